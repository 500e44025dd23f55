/*
 * Declares a layout spread: its id, linked record, dimensions and pages. The pages are this
 * package's Page, with type, template and guides.
 */
package com.velvilia.pubserver.metadata.spread;

import com.velvilia.pubserver.metadata.base.Record;

import java.util.List;

/**
 * Spread of a document with its pages.
 */
public interface Spread {

  int getId();

  void setId(int id);

  Record getRecord();

  void setRecord(Record record);

  Dimensions getDimensions();

  void setDimensions(Dimensions dimensions);

  List<Page> getPages();

  void setPages(List<Page> pages);
}
