/*
 * Serializable bean for a Spread: an int id, its Record, the Dimensions of the whole spread and
 * the list of Pages it holds, each stored and returned as given.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.spread.Dimensions;
import com.velvilia.pubserver.metadata.spread.Page;
import com.velvilia.pubserver.metadata.spread.Spread;

import java.io.Serializable;
import java.util.List;

public class SpreadImpl implements Spread, Serializable {

  private static final long serialVersionUID = -4491608291931188710L;

  private int id;
  private Record record;
  private Dimensions dimensions;
  /**
   * Stored by reference and null until set; getPages() hands out this same list, so changes
   * through it change the spread, and callers must check for null first.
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
  public Record getRecord() {
    return record;
  }

  @Override
  public void setRecord(final Record record) {
    this.record = record;
  }

  @Override
  public Dimensions getDimensions() {
    return dimensions;
  }

  @Override
  public void setDimensions(final Dimensions dimensions) {
    this.dimensions = dimensions;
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
