/*
 * Carries a record's identity as a mutable, serializable value. The four-argument constructor
 * fills it in one step, or the setters fill it after the empty constructor.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import java.io.Serializable;

/**
 * The id of a record as comet knows it: three numbers and a string id.
 */
public class RecordId implements Serializable {

  private static final long serialVersionUID = -2164797104407046731L;

  private int id;
  private int id2;
  private int id3;
  /**
   * Starts empty, not null, so a record built with the empty constructor returns "". The
   * four-argument constructor stores whatever it is given, null included.
   */
  private String stringId = "";

  public RecordId() {
  }

  public RecordId(final int id, final int id2, final int id3, final String stringId) {
    this.id = id;
    this.id2 = id2;
    this.id3 = id3;
    this.stringId = stringId;
  }

  public int getId() {
    return id;
  }

  public void setId(final int id) {
    this.id = id;
  }

  public int getId2() {
    return id2;
  }

  public void setId2(final int id2) {
    this.id2 = id2;
  }

  public int getId3() {
    return id3;
  }

  public void setId3(final int id3) {
    this.id3 = id3;
  }

  public String getStringId() {
    return stringId;
  }

  public void setStringId(final String stringId) {
    this.stringId = stringId;
  }
}
