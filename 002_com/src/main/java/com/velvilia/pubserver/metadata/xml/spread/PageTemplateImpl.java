/*
 * Serializable bean naming a PageTemplate by int id and string name, stored and returned as set;
 * an unset id reads 0 and an unset name null.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.PageTemplate;

import java.io.Serializable;

public class PageTemplateImpl implements PageTemplate, Serializable {

  private static final long serialVersionUID = -6493674735646736259L;

  private int id;
  private String name;

  @Override
  public int getId() {
    return id;
  }

  @Override
  public void setId(final int id) {
    this.id = id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(final String name) {
    this.name = name;
  }
}
