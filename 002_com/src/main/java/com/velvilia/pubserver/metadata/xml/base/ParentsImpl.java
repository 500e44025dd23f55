/*
 * Holds the group, page and spread ids a node sits under, as a plain serializable bean.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Parents;

import java.io.Serializable;

public class ParentsImpl implements Parents, Serializable {

  private static final long serialVersionUID = 7682807886083548763L;

  /**
   * Each id is an int defaulting to 0, so an unset parent reads the same as an id of 0.
   */
  private int groupId;
  private int pageId;
  private int spreadId;

  @Override
  public int getGroupId() {
    return groupId;
  }

  @Override
  public void setGroupId(final int groupId) {
    this.groupId = groupId;
  }

  @Override
  public int getPageId() {
    return pageId;
  }

  @Override
  public void setPageId(final int pageId) {
    this.pageId = pageId;
  }

  @Override
  public int getSpreadId() {
    return spreadId;
  }

  @Override
  public void setSpreadId(final int spreadId) {
    this.spreadId = spreadId;
  }
}
