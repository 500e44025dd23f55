/*
 * Plain serializable bean for one condition menu that holds only an id and a name and has no
 * logic; ConditionMenues collects these.
 */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

/**
 * A menu of conditions of the comet configuration.
 */
public class ConditionMenue implements Serializable {

  private static final long serialVersionUID = -7337943781445450918L;

  /**
   * Primitive, so an unset id reads as 0.
   */
  private int id;
  private String name;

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
}
