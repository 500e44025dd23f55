package com.velvilia.pubserver.comet3.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * The page items of the comet configuration.
 */
public class PageItems extends EntityList<PageItem> {

  private static final long serialVersionUID = -7719270751839342466L;

  /**
   * The items that stand on their own: an item that another item names as the item of its right
   * page is left out, since it is placed together with that item.
   */
  public PageItems getTopPageItems() {
    Set<Integer> rightItems = new HashSet<Integer>();
    for (PageItem item : this) {
      if (item != null && item.getSpread() != null && item.getSpread().getRightitem() > 0) {
        rightItems.add(item.getSpread().getRightitem());
      }
    }
    PageItems result = new PageItems();
    for (PageItem item : this) {
      if (item != null && !rightItems.contains(item.getId())) {
        result.add(item);
      }
    }
    return result;
  }
}
