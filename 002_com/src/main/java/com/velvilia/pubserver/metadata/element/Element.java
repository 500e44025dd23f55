/*
 * Getter and setter contract for a frame's metadata. It combines the shared base types Origin,
 * Ext, Record, Parents and BBox with the element's own ElementType and TextContent, and leaves
 * storage to the implementations.
 */
package com.velvilia.pubserver.metadata.element;

import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.base.Ext;
import com.velvilia.pubserver.metadata.base.Origin;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;

/**
 * Comet element (frame) of a document.
 */
public interface Element {

  int getId();

  void setId(int id);

  int getIdGroupId();

  void setIdGroupId(int idGroupId);

  ElementType getType();

  void setType(ElementType type);

  Origin getOrigin();

  void setOrigin(Origin origin);

  Ext getExt();

  void setExt(Ext ext);

  Record getRecord();

  void setRecord(Record record);

  Parents getParents();

  void setParents(Parents parents);

  /**
   * The size is given twice, as a relative String and as an absolute double, and this interface
   * does not relate the two.
   */
  String getSizeRelative();

  void setSizeRelative(String sizeRelative);

  double getSizeAbsolute();

  void setSizeAbsolute(double sizeAbsolute);

  TextContent getTextcontent();

  void setTextcontent(TextContent textcontent);

  BBox getBbox();

  void setBbox(BBox bbox);
}
