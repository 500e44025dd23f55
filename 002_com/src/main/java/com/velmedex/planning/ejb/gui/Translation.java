package com.velmedex.planning.ejb.gui;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A text of the user interface, by its identifier, in each language it has.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Translation implements Serializable {

  private static final long serialVersionUID = 4710365981328416624L;

  @XmlAttribute
  private String identifier;
  @XmlElement(name = "entry")
  private List<Entry> entries;

  public String getIdentifier() {
    return identifier;
  }

  public List<Entry> getEntries() {
    return entries;
  }
}
