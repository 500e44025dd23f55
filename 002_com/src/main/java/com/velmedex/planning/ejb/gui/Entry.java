/*
 * Maps one language variant of a text through JAXB: lang comes from an XML attribute and value
 * from the element's text content. The class has no setters, so only unmarshalling fills it.
 */
package com.velmedex.planning.ejb.gui;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * A text in one language, e.g. lang "zh_cn".
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Entry implements Serializable {

  private static final long serialVersionUID = -3279810054431285687L;

  /**
   * Field access lets JAXB write these private fields directly.
   */
  @XmlAttribute
  private String lang;
  @XmlValue
  private String value;

  public String getLang() {
    return lang;
  }

  public String getValue() {
    return value;
  }
}
