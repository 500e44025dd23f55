/*
 * Declares a layout page of a spread: its id, its side, the page template it came from, a linked
 * record, its dimensions and its guides.
 */
package com.velvilia.pubserver.metadata.spread;

import com.velvilia.pubserver.metadata.base.Record;

import java.util.List;

/**
 * Page of a spread.
 */
public interface Page {

  int getId();

  void setId(int id);

  PageType getType();

  void setType(PageType type);

  PageTemplate getPagetemplate();

  void setPagetemplate(PageTemplate pagetemplate);

  Record getRecord();

  void setRecord(Record record);

  Dimensions getDimensions();

  void setDimensions(Dimensions dimensions);

  List<Guide> getGuides();

  void setGuides(List<Guide> guides);
}
