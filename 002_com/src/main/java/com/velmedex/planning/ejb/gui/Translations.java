/*
 * Root of the translations XML. JAXB turns each translation element into a Translation, and each
 * Translation holds one Entry per language. There are no setters, so only unmarshalling fills the
 * list.
 */
package com.velmedex.planning.ejb.gui;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The translations of the planner's user interface texts.
 */
@XmlRootElement(name = "translations")
@XmlAccessorType(XmlAccessType.FIELD)
public class Translations implements Serializable {

  private static final long serialVersionUID = -1740212389547785911L;

  @XmlElement(name = "translation")
  private List<Translation> translations;

  /**
   * Returns the unmarshalled list itself, not a copy.
   */
  public List<Translation> getTranslations() {
    return translations;
  }
}
