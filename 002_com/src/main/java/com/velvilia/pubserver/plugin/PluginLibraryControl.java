package com.velvilia.pubserver.plugin;

/**
 * Base of the plugin beans that other plugins use as a library.
 */
public abstract class PluginLibraryControl extends PluginControlDefault {

  /**
   * A plugin is deployed with its name as mapped name, and the server binds a bean's mapped name
   * as its global JNDI name; a name that is already a JNDI name is kept.
   */
  public static String getJNDINameForPlugin(final String pluginName) {
    return pluginName;
  }
}
