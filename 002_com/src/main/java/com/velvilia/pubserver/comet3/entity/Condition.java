package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

/**
 * A search condition of the comet configuration: an SQL fragment and the type of the value it takes (1 text, 2 number, 3 text).
 */
public class Condition implements Serializable {

  private static final long serialVersionUID = -166252813123317079L;

  private int id;
  private int typeid;
  private String value;

  public int getId() {
    return id;
  }

  public void setId(final int id) {
    this.id = id;
  }

  public int getTypeid() {
    return typeid;
  }

  public void setTypeid(final int typeid) {
    this.typeid = typeid;
  }

  public String getValue() {
    return value;
  }

  public void setValue(final String value) {
    this.value = value;
  }
}
