/*
 * Holds the single text id of an Ext as a plain serializable bean; the id stays null until setId
 * is called.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Ext;

import java.io.Serializable;

public class ExtImpl implements Ext, Serializable {

  private static final long serialVersionUID = -4272053409555239538L;

  private String id;

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(final String id) {
    this.id = id;
  }
}
