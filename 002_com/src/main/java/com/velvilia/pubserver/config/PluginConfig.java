package com.velvilia.pubserver.config;

import java.io.Serializable;

/**
 * A configuration resource as read: the object its XML describes.
 */
public class PluginConfig implements Serializable {

  private static final long serialVersionUID = -4320561390851924467L;

  private final Object customConfig;

  public PluginConfig(final Object customConfig) {
    this.customConfig = customConfig;
  }

  /**
   * @throws ClassCastException when the configuration is of another type
   */
  public <T> T getCustomConfig(final Class<T> type) {
    return type.cast(customConfig);
  }
}
