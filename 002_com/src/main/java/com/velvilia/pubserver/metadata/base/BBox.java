package com.velvilia.pubserver.metadata.base;

import java.util.List;

/**
 * Bounding box of a frame, given as rectangles.
 */
public interface BBox {

  List<Rect> getRect();

  void setRect(List<Rect> rect);
}
