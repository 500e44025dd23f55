package com.velvilia.pubserver.config;

import com.velvilia.pubserver.config.exception.ConfigManagerException;

import javax.ejb.Local;

/**
 * The kernel's configuration repository, deployed as java:global/PubServerKernel/ConfigManager.
 * Resources are named by paths such as
 * "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.ServerProperties/custom/ServerProperties.xml".
 */
@Local
public interface ConfigManagerLocal {

  /**
   * @param classes the JAXB classes the resource is read with
   * @return the resource's data, or null when there is no such resource
   */
  PluginConfigDataHandler getConfig(String path, Class<?>[] classes) throws ConfigManagerException;

  /**
   * Stores the data of the handler as the resource, on behalf of the session's user.
   */
  void checkinConfig(String sessionID, String path, PluginConfigDataHandler data, Class<?>[] classes) throws ConfigManagerException;

  void deleteFileOrFolder(String sessionID, String path) throws ConfigManagerException;

  boolean exists(String path);

  /**
   * @param persist true stores the counter, so that the id is not given again after a restart
   * @return the next free id of the server-wide counter
   */
  int getNextID(boolean persist);

  /**
   * Reserves count ids at once.
   * @return the first of the reserved ids
   */
  int getNextIDs(boolean persist, int count);
}
