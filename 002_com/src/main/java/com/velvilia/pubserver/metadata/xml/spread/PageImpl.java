/*
 * Serializable bean for one Page: its int id, PageType, PageTemplate, the Record it is bound to,
 * its own Dimensions and its list of Guides. Setters store references as given and getters return
 * them, so the page shares its objects with whoever set them.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.spread.Dimensions;
import com.velvilia.pubserver.metadata.spread.Guide;
import com.velvilia.pubserver.metadata.spread.Page;
import com.velvilia.pubserver.metadata.spread.PageTemplate;
import com.velvilia.pubserver.metadata.spread.PageType;

import java.io.Serializable;
import java.util.List;

public class PageImpl implements Page, Serializable {

  private static final long serialVersionUID = 655062839398391411L;

  /**
   * Defaults to 0 when unset, so 0 cannot be told apart from a missing id.
   */
  private int id;
  private PageType type;
  private PageTemplate pagetemplate;
  private Record record;
  private Dimensions dimensions;
  /**
   * Stored and returned by reference: adding to getGuides() changes this page, and it stays null
   * until setGuides is called, so callers must check before iterating.
   */
  private List<Guide> guides;

  @Override
  public int getId() {
    return id;
  }

  @Override
  public void setId(final int id) {
    this.id = id;
  }

  @Override
  public PageType getType() {
    return type;
  }

  @Override
  public void setType(final PageType type) {
    this.type = type;
  }

  @Override
  public PageTemplate getPagetemplate() {
    return pagetemplate;
  }

  @Override
  public void setPagetemplate(final PageTemplate pagetemplate) {
    this.pagetemplate = pagetemplate;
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
  public List<Guide> getGuides() {
    return guides;
  }

  @Override
  public void setGuides(final List<Guide> guides) {
    this.guides = guides;
  }
}
