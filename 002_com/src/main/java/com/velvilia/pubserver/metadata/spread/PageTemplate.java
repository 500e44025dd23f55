package com.velvilia.pubserver.metadata.spread;

/**
 * Page template a page was built from.
 */
public interface PageTemplate {

  int getId();

  void setId(int id);

  String getName();

  void setName(String name);
}
