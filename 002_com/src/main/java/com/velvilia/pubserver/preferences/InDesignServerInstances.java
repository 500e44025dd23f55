/*
 * Root element that JAXB binds to the instances file; with field access, each
 * inDesignServerInstance element becomes one list entry, with no wrapper element.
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
 * The instances of all rendering servers, as stored in InDesignServerInstances.xml.
 */
@XmlRootElement(name = "inDesignServerInstances")
@XmlAccessorType(XmlAccessType.FIELD)
public class InDesignServerInstances implements Serializable {

  private static final long serialVersionUID = 6433384734569233504L;

  /**
   * Starts as an empty list. There is no setter, so callers add instances to the live list the
   * getter returns.
   */
  @XmlElement(name = "inDesignServerInstance")
  private List<InDesignServerInstance> inDesignServerInstances = new ArrayList<InDesignServerInstance>();

  public List<InDesignServerInstance> getInDesignServerInstances() {
    return inDesignServerInstances;
  }
}
