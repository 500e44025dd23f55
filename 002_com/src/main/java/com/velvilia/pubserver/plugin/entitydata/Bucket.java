package com.velvilia.pubserver.plugin.entitydata;

/**
 * One record of an entity in one context, as the entity manager returns it, with its label.
 */
public class Bucket extends EntityData {

  private static final long serialVersionUID = 2817705436934119566L;

  private String label;

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
  }
}
