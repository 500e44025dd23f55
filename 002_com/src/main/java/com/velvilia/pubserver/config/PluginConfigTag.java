package com.velvilia.pubserver.config;

/**
 * Tags of configuration entries that mark how the server treats them.
 */
public enum PluginConfigTag {

  /** content metadata that is copied when its planning is duplicated */
  METADATA_ALLOW_DUPLICATION("metadata.allowDuplication");

  private final String tag;

  PluginConfigTag(final String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }
}
