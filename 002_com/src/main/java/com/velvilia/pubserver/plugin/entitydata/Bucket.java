package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;

/**
 * One record of an entity in one context, as the entity manager returns it: its identifier, the
 * entity it belongs to and its label.
 */
public class Bucket implements Serializable {

  private static final long serialVersionUID = 2817705436934119566L;

  private String identifier;
  private String entityIdentifier;
  private String label;
  private Context context;

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(final String identifier) {
    this.identifier = identifier;
  }

  public String getEntityIdentifier() {
    return entityIdentifier;
  }

  public void setEntityIdentifier(final String entityIdentifier) {
    this.entityIdentifier = entityIdentifier;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
  }

  public Context getContext() {
    return context;
  }

  public void setContext(final Context context) {
    this.context = context;
  }
}
