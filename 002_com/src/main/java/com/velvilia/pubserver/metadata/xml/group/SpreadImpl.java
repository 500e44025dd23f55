/*
 * Holds a group's spread entry, the spread id and the list of group pages on it, as a plain
 * serializable bean.
 */
package com.velvilia.pubserver.metadata.xml.group;

import com.velvilia.pubserver.metadata.group.Page;
import com.velvilia.pubserver.metadata.group.Spread;

import java.io.Serializable;
import java.util.List;

public class SpreadImpl implements Spread, Serializable {

  private static final long serialVersionUID = -3211066812642328888L;

  private int id;
  /**
   * Null until setPages is called; the list is shared with the caller, not copied.
   */
  private List<Page> pages;

  @Override
  public int getId() {
    return id;
  }

  @Override
  public void setId(final int id) {
    this.id = id;
  }

  @Override
  public List<Page> getPages() {
    return pages;
  }

  @Override
  public void setPages(final List<Page> pages) {
    this.pages = pages;
  }
}
