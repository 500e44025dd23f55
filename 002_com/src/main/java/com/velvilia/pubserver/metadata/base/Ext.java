package com.velvilia.pubserver.metadata.base;

/**
 * Extension a frame or placeholder belongs to.
 */
public interface Ext {

  String getId();

  void setId(String id);
}
