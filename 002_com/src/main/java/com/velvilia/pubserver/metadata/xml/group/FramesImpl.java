/*
 * Holds the bounding box of a group's frames on one page, as a plain serializable bean used by the
 * group PageImpl.
 */
package com.velvilia.pubserver.metadata.xml.group;

import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.group.Frames;

import java.io.Serializable;

public class FramesImpl implements Frames, Serializable {

  private static final long serialVersionUID = 2872243489967783718L;

  private BBox bbox;

  @Override
  public BBox getBbox() {
    return bbox;
  }

  @Override
  public void setBbox(final BBox bbox) {
    this.bbox = bbox;
  }
}
