package com.velvilia.pubserver.comet.entity;

import java.io.Serializable;

/**
 * A comet project: the configuration a data set works with, and the entity model of its data.
 */
public class CometProject implements Serializable {

  private static final long serialVersionUID = -4750136185232624331L;

  private String identifier;
  private String entityModel;

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(final String identifier) {
    this.identifier = identifier;
  }

  public String getEntityModel() {
    return entityModel;
  }

  public void setEntityModel(final String entityModel) {
    this.entityModel = entityModel;
  }
}
