/*
 * Declares the read-write shape of a group. It holds an id and a template id, parent and record
 * links, a relative size as text beside an absolute size as a double, and the spreads it covers.
 */
package com.velvilia.pubserver.metadata.group;

import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;

import java.util.List;

/**
 * Comet group of a document.
 */
public interface Group {

  int getId();

  void setId(int id);

  int getTemplateId();

  void setTemplateId(int templateId);

  Parents getParents();

  void setParents(Parents parents);

  Record getRecord();

  void setRecord(Record record);

  String getSizeRelative();

  void setSizeRelative(String sizeRelative);

  double getSizeAbsolute();

  void setSizeAbsolute(double sizeAbsolute);

  List<Spread> getSpreads();

  void setSpreads(List<Spread> spreads);
}
