package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

/**
 * A domain (class) of comet objects such as page items and placeholders.
 */
public class Domain implements Serializable {

  private static final long serialVersionUID = 4304103671628895943L;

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
