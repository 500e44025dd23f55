package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.exception.PubServerException;

import java.util.Map;

/**
 * Control view of a plugin that keeps configurations of its own.
 */
public interface PluginControl {

  /**
   * Creates a configuration of the given custom type from the initial values.
   *
   * @return the identifier of the new configuration
   */
  String createConfiguration(String sessionId, String customTypeName, Map<String, Object> initialValues) throws PubServerException;
}
