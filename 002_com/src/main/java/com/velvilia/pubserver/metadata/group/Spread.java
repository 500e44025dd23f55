package com.velvilia.pubserver.metadata.group;

import java.util.List;

/**
 * Spread a group lies on.
 */
public interface Spread {

  int getId();

  void setId(int id);

  List<Page> getPages();

  void setPages(List<Page> pages);
}
