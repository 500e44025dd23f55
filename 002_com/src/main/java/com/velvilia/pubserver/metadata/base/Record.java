package com.velvilia.pubserver.metadata.base;

/**
 * Record (object) ids an object is linked to.
 */
public interface Record {

  int getId();

  void setId(int id);

  int getId2();

  void setId2(int id2);

  int getId3();

  void setId3(int id3);

  String getStringId();

  void setStringId(String stringId);
}
