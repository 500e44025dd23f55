package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The options of a single renderer call, in the order they were added.
 */
public class Options implements Serializable {

  private static final long serialVersionUID = -1727318016251409040L;

  private final Map<Option, Object> values = new LinkedHashMap<Option, Object>();

  /**
   * Sets an option; the value must be of the option's type.
   */
  public void add(final Option option, final Object value) throws InvalidArgumentException {
    if (!option.getValueType().isInstance(value)) {
      throw new InvalidArgumentException(this, "Option " + option + " takes a " + option.getValueType().getSimpleName() + ", not '" + value + "'");
    }
    values.put(option, value);
  }

  /**
   * The option string the renderer reads: "key:value;" for each option, for example "crop:true;".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<Option, Object> entry : values.entrySet()) {
      sb.append(entry.getKey().getKey()).append(':').append(entry.getValue()).append(';');
    }
    return sb.toString();
  }
}
