package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import com.velvilia.pubserver.comet.bridge.entitydata.Publication;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A list of publication entries that is written as XML for the renderer, one publication element
 * each.
 */
@XmlRootElement(name = "publications")
@XmlAccessorType(XmlAccessType.NONE)
public class XmlPublicationList extends ArrayList<Publication> {

  private static final long serialVersionUID = -3958210660618104623L;

  @XmlElement(name = "publication")
  public List<Publication> getPublications() {
    return this;
  }
}
