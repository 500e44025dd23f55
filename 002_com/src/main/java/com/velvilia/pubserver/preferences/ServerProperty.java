package com.velvilia.pubserver.preferences;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One server setting: a key and its value in the domain its type names (see {@link PropertyTypes}).
 * Two properties are equal when type and key are, so a custom setting replaces the standard one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serverProperty", propOrder = { "type", "propertyKey", "value" })
public class ServerProperty implements Serializable {

  private static final long serialVersionUID = -8693393516424405040L;

  /**
   * The domains of the settings: the id is stored in a property's type, the type names the domain.
   */
  public enum PropertyTypes {
    COMET_SERVER("1", "CometServer"),
    INDESIGN_SERVER("2", "InDesignServer"),
    PLANNING("3", "Planning");

    private final String id;
    private final String type;

    PropertyTypes(final String id, final String type) {
      this.id = id;
      this.type = type;
    }

    public String getId() {
      return id;
    }

    public String getType() {
      return type;
    }

    /**
     * @return the domain whose type is the given one, ignoring case, or null
     */
    public static PropertyTypes findByType(final String type) {
      for (PropertyTypes propertyType : values()) {
        if (propertyType.type.equalsIgnoreCase(type)) {
          return propertyType;
        }
      }
      return null;
    }
  }

  private String type;
  private String propertyKey;
  private String value;

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public String getPropertyKey() {
    return propertyKey;
  }

  public void setPropertyKey(final String propertyKey) {
    this.propertyKey = propertyKey;
  }

  public String getValue() {
    return value;
  }

  public void setValue(final String value) {
    this.value = value;
  }

  @Override
  public boolean equals(final Object other) {
    if (!(other instanceof ServerProperty)) {
      return false;
    }
    final ServerProperty property = (ServerProperty) other;
    return Objects.equals(type, property.type) && Objects.equals(propertyKey, property.propertyKey);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, propertyKey);
  }
}
