/*
 * Holds a group's page entry, the page id and the Frames box of the group on that page, as a plain
 * serializable bean.
 */
package com.velvilia.pubserver.metadata.xml.group;

import com.velvilia.pubserver.metadata.group.Frames;
import com.velvilia.pubserver.metadata.group.Page;

import java.io.Serializable;

public class PageImpl implements Page, Serializable {

  private static final long serialVersionUID = 5070072387451627089L;

  private int id;
  /**
   * Null until setFrames is called.
   */
  private Frames frames;

  @Override
  public int getId() {
    return id;
  }

  @Override
  public void setId(final int id) {
    this.id = id;
  }

  @Override
  public Frames getFrames() {
    return frames;
  }

  @Override
  public void setFrames(final Frames frames) {
    this.frames = frames;
  }
}
