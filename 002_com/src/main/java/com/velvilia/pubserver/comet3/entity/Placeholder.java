/*
 * Serializable bean for one placeholder of the comet configuration: id, name, description, domain
 * id, type string and two sync settings. It holds data only, and Placeholders collects these in a
 * list.
 */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

/**
 * A placeholder of the comet configuration, with its domain, type and sync settings.
 */
public class Placeholder implements Serializable {

  private static final long serialVersionUID = -7914463410834787752L;

  private int id;
  private String name;
  private String description;
  /**
   * Stores only the domain's id as an Integer, null when unset, unlike PageItem, which holds a
   * Domain object.
   */
  private Integer domain;
  /**
   * Kept as free text; no check limits the values it may take.
   */
  private String type;
  /**
   * Primitive ints, so both sync settings read as 0 when never set.
   */
  private int sync;
  private int syncStateInvisible;

  public int getId() {
    return id;
  }

  public void setId(final int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public Integer getDomain() {
    return domain;
  }

  public void setDomain(final Integer domain) {
    this.domain = domain;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public int getSync() {
    return sync;
  }

  public void setSync(final int sync) {
    this.sync = sync;
  }

  public int getSyncStateInvisible() {
    return syncStateInvisible;
  }

  public void setSyncStateInvisible(final int syncStateInvisible) {
    this.syncStateInvisible = syncStateInvisible;
  }
}
