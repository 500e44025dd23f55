package com.velvilia.pubserver.metadata.group;

import com.velvilia.pubserver.metadata.base.BBox;

/**
 * Frames of a group on one page.
 */
public interface Frames {

  BBox getBbox();

  void setBbox(BBox bbox);
}
