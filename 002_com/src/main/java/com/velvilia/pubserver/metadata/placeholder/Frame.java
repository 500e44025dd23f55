/*
 * Declares a placeholder frame: visible and primary flags, an area of rectangles and polygons, and
 * a bounding box of rectangles.
 */
package com.velvilia.pubserver.metadata.placeholder;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;

/**
 * One frame of a placeholder.
 */
public interface Frame {

  boolean isVisible();

  void setVisible(boolean visible);

  boolean isPrimary();

  void setPrimary(boolean primary);

  Area getArea();

  void setArea(Area area);

  BBox getBbox();

  void setBbox(BBox bbox);
}
