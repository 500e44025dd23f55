/*
 * Declares the mutable record of a placeholder. It holds two numeric ids, a name and type, overset
 * and two info strings as text, and relative and absolute size. It links to its external id,
 * record, parents and sync state, and keeps its frames as a list. It also has separate text and
 * image content slots, and nothing here ties the filled slot to the type.
 */
package com.velvilia.pubserver.metadata.placeholder;

import com.velvilia.pubserver.metadata.base.Ext;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;

import java.util.List;

/**
 * Placeholder of a document.
 */
public interface Placeholder {

  int getPlaceholderId();

  void setPlaceholderId(int placeholderId);

  int getId();

  void setId(int id);

  String getName();

  void setName(String name);

  PlaceholderType getType();

  void setType(PlaceholderType type);

  String getOverset();

  void setOverset(String overset);

  String getInfos1();

  void setInfos1(String infos1);

  String getInfos2();

  void setInfos2(String infos2);

  String getSizeRelative();

  void setSizeRelative(String sizeRelative);

  double getSizeAbsolute();

  void setSizeAbsolute(double sizeAbsolute);

  Ext getExt();

  void setExt(Ext ext);

  Record getRecord();

  void setRecord(Record record);

  Parents getParents();

  void setParents(Parents parents);

  State getState();

  void setState(State state);

  List<Frame> getFrames();

  void setFrames(List<Frame> frames);

  /**
   * This TextContent is the placeholder package's format-and-string type, not the element
   * package's paragraph type.
   */
  TextContent getTextContent();

  void setTextContent(TextContent textContent);

  ImageContent getImageContent();

  void setImageContent(ImageContent imageContent);
}
