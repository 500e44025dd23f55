package com.velvilia.pubserver.metadata.base;

/**
 * Ids of the group, page and spread an object lies in.
 */
public interface Parents {

  int getGroupId();

  void setGroupId(int groupId);

  int getPageId();

  void setPageId(int pageId);

  int getSpreadId();

  void setSpreadId(int spreadId);
}
