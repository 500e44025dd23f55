package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.config.ConfigManagerLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the plugin beans that other plugins use as a library.
 */
public abstract class PluginLibraryControl extends PluginControlDefault {

  private static final Logger LOGGER = LoggerFactory.getLogger(PluginLibraryControl.class);

  private static final String CONFIG_MANAGER_JNDI = "java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal";

  /**
   * A plugin is deployed with its name as mapped name, and the server binds a bean's mapped name
   * as its global JNDI name; a name that is already a JNDI name is kept.
   */
  public static String getJNDINameForPlugin(final String pluginName) {
    return pluginName;
  }

  /**
   * The configuration manager that keeps the plugins' configuration files, looked up on each
   * call; null if the lookup fails.
   */
  protected ConfigManagerLocal getConfigManager() {
    try {
      return (ConfigManagerLocal) new InitialContext().lookup(CONFIG_MANAGER_JNDI);
    } catch (NamingException e) {
      LOGGER.error("Lookup of the ConfigManager failed: " + e.getMessage(), e);
      return null;
    }
  }
}
