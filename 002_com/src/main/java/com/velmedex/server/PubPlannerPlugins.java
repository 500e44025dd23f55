/*
 * Holds language codes, plugin parameter names and a starter parameter map; the private
 * constructor blocks instantiation.
 */
package com.velmedex.server;

import java.util.HashMap;
import java.util.Map;

public class PubPlannerPlugins {
  private PubPlannerPlugins() {}
  
  public static final String EN = "en";
  public static final String DE = "de";
  public static final String JA = "ja";
  public static final String FR = "fr";
  
  public enum ParameterNames { PUBLICATIONID, DOCUMENTID, SESSIONID, LANG, COUNT, STARTPAGE, PAGES_IN_MASTER_DOC, SOURCEDOCUEMNTS, NAMESOFDOCUMENTS, TARGETPUBLICATIONS }
  
  /**
   * Returns a new HashMap on each call, keyed by enum names such as "PUBLICATIONID". Only four of
   * the ten keys are filled, with LANG set to uppercase "EN" rather than the lowercase EN
   * constant.
   */
  public static final Map<String,String> getEmptyParams() {
    Map<String,String> params = new HashMap<String,String>();
    
    params.put(ParameterNames.PUBLICATIONID.toString(), "");
    params.put(ParameterNames.DOCUMENTID.toString(), "");
    params.put(ParameterNames.SESSIONID.toString(), "");
    params.put(ParameterNames.LANG.toString(), "EN");
    
    return params;
  }
}
