package com.velvilia.pubserver.metadata.group;

/**
 * Page a group lies on, with the group's frames on it.
 */
public interface Page {

  int getId();

  void setId(int id);

  Frames getFrames();

  void setFrames(Frames frames);
}
