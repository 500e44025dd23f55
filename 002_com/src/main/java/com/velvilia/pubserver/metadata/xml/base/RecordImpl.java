/*
 * Holds a record reference of three int ids and a text id, as a plain serializable bean.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Record;

import java.io.Serializable;

public class RecordImpl implements Record, Serializable {

  /**
   * Changing this value makes instances serialized before the change fail to deserialize.
   */
  private static final long serialVersionUID = 2281502496707236931L;

  /**
   * The int ids default to 0 and stringId to null, so a fresh instance carries no ids until the
   * setters run.
   */
  private int id;
  private int id2;
  private int id3;
  private String stringId;

  @Override
  public int getId() {
    return id;
  }

  @Override
  public void setId(final int id) {
    this.id = id;
  }

  @Override
  public int getId2() {
    return id2;
  }

  @Override
  public void setId2(final int id2) {
    this.id2 = id2;
  }

  @Override
  public int getId3() {
    return id3;
  }

  @Override
  public void setId3(final int id3) {
    this.id3 = id3;
  }

  @Override
  public String getStringId() {
    return stringId;
  }

  @Override
  public void setStringId(final String stringId) {
    this.stringId = stringId;
  }
}
