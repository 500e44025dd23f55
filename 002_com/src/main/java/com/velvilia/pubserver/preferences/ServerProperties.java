/*
 * JAXB root for the server settings file, binding each serverProperty element to one list entry
 * through field access.
 */
package com.velvilia.pubserver.preferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The server settings of all domains, as stored in ServerProperties.xml.
 */
@XmlRootElement(name = "serverProperties")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerProperties implements Serializable {

  private static final long serialVersionUID = 3580905063367567307L;

  @XmlElement(name = "serverProperty")
  private List<ServerProperty> serverProperties = new ArrayList<ServerProperty>();

  /**
   * Returns the live list. ServerProperty equality uses only type and key, so contains or remove
   * on this list match an entry whatever its value.
   */
  public List<ServerProperty> getServerProperties() {
    return serverProperties;
  }
}
