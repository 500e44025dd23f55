/*
 * JAXB root element for the servers file: field access binds each repeated inDesignServer element
 * to one entry of the list, with no wrapper element.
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
 * The rendering servers, as stored in InDesignServers.xml.
 */
@XmlRootElement(name = "inDesignServers")
@XmlAccessorType(XmlAccessType.FIELD)
public class InDesignServers implements Serializable {

  private static final long serialVersionUID = -2052212994618408457L;

  @XmlElement(name = "inDesignServer")
  private List<InDesignServer> inDesignServers = new ArrayList<InDesignServer>();

  public List<InDesignServer> getInDesignServers() {
    return inDesignServers;
  }

  /**
   * Unlike the instances root, this list can be replaced; passing null makes getInDesignServers
   * return null.
   */
  public void setInDesignServers(final List<InDesignServer> inDesignServers) {
    this.inDesignServers = inDesignServers;
  }
}
