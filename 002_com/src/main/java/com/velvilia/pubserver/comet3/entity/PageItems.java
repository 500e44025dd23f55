package com.velvilia.pubserver.comet3.entity;

/**
 * The page items of the comet configuration.
 */
public class PageItems extends EntityList<PageItem> {

  private static final long serialVersionUID = -7719270751839342466L;

  /**
   * The items of the list, all at its top: the right-hand item of a spread stays in it, where its
   * callers look it up as the opposite of its left-hand item.
   */
  public PageItems getTopPageItems() {
    return this;
  }
}
