package com.velvilia.pubserver.plugin;

import java.util.List;

import javax.ejb.Local;
import javax.naming.NamingException;

/**
 * Registry of the deployed plugins and of the methods they offer.
 */
@Local
public interface PluginManagerLocal {

  /**
   * @param methodType the name of a {@link PluginMethod.MethodType}
   * @return the plugin methods of that type, each with the mapped name of its plugin
   */
  List<PluginMethod> getPluginMethodsByType(String methodType);

  boolean pluginExist(String mappedName);

  /**
   * Returns the plugin of the given name as the given view, acting for the given session.
   */
  Object lookupPlugin(String pluginName, String sessionId, Class<?> view) throws NamingException;
}
