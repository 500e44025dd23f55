package com.velvilia.pubserver.comet.renderer;

/**
 * An option a single renderer call can be given: its key in the option string and the type of its
 * value.
 */
public enum Option {
  CROP("crop", Boolean.class);

  private final String key;
  private final Class<?> valueType;

  private Option(final String key, final Class<?> valueType) {
    this.key = key;
    this.valueType = valueType;
  }

  public String getKey() {
    return key;
  }

  public Class<?> getValueType() {
    return valueType;
  }
}
