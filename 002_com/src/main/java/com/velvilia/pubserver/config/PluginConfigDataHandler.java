package com.velvilia.pubserver.config;

import com.velvilia.pubserver.util.XMLUtils;

import java.io.Serializable;

import javax.xml.bind.JAXBException;

/**
 * The XML data of a configuration resource with the JAXB classes that read it. readConfig gives the
 * configuration; writeConfig puts a changed one back, to be checked in with the config manager.
 */
public class PluginConfigDataHandler implements Serializable {

  private static final long serialVersionUID = 2920915768187303585L;

  private final Class<?>[] classes;
  private String xml;

  public PluginConfigDataHandler(final String xml, final Class<?>[] classes) {
    this.xml = xml;
    this.classes = classes;
  }

  public String getXML() {
    return xml;
  }

  public PluginConfig readConfig() throws JAXBException {
    return new PluginConfig(XMLUtils.objectFromXML(xml, classes));
  }

  /**
   * @throws IllegalArgumentException when the configuration cannot be written with the handler's classes
   */
  public void writeConfig(final PluginConfig config) {
    try {
      xml = XMLUtils.objectToXML(config.getCustomConfig(Object.class), classes);
    } catch (JAXBException e) {
      throw new IllegalArgumentException("Cannot write configuration: " + e.getMessage(), e);
    }
  }
}
