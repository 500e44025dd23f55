/*
 * Local EJB contract for preference records. It returns a menu by session and language and entries
 * by preference id, edits an entry by key, value and value description, and checks whether a
 * parent id has children.
 */
package com.velmedex.server.ejb.admin;

import com.velmedex.server.entities.cometStandard.report.admin.Preferences;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RepAdminLocal
{
  public List<Preferences> getPreferencesMenu(String ssid,
                                              String lang) throws ServerException;
  
  public List<Preferences> getPreferencesByPrefId(String ssid,String prefId)throws ServerException;
    
  public void editPreference(final String ssid,final String prefId, final String prefKey,final String prefValue, final String prefValue_desc)throws ServerException;      
    
  public boolean hasChildren(final String ssid, final String prefId_parent)throws ServerException;
      
}
