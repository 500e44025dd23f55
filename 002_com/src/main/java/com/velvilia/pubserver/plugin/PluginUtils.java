package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.exception.PubServerException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Access to other plugins through the plugin manager.
 */
public final class PluginUtils {

  private static final String PLUGIN_MANAGER_JNDI = "java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal";

  private PluginUtils() {
  }

  /**
   * Looks up the plugin of the given name for the given session. The session becomes the current
   * session of this thread, so the plugin's calls run under it.
   */
  public static Object getPlugin(final String pluginName, final String sessionId, final Class<?> view) throws PubServerException {
    try {
      PluginManagerLocal pm = (PluginManagerLocal) new InitialContext().lookup(PLUGIN_MANAGER_JNDI);
      Object plugin = pm.lookupPlugin(pluginName, sessionId, view);
      if (plugin == null) {
        throw new PubServerException("Plugin '" + pluginName + "' not found", null, 404, PluginUtils.class);
      }
      return plugin;
    } catch (NamingException e) {
      throw new PubServerException("Lookup of plugin '" + pluginName + "' failed: " + e.getMessage(), e, 500, PluginUtils.class);
    }
  }
}
