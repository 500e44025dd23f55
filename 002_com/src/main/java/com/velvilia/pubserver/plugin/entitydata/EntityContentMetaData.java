package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;

/**
 * The definition of a kind of content metadata in the entity model, with its tags.
 */
public class EntityContentMetaData implements Serializable {

  private static final long serialVersionUID = 2695487651280446320L;

  private String identifier;
  private String tag;

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(final String identifier) {
    this.identifier = identifier;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(final String tag) {
    this.tag = tag;
  }
}
