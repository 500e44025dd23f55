package com.velvilia.pubserver.metadata.base;

import java.util.List;

/**
 * Area of a frame, given as rectangles and polygons.
 */
public interface Area {

  List<Rect> getRect();

  void setRect(List<Rect> rect);

  List<Polygon> getPolygon();

  void setPolygon(List<Polygon> polygon);
}
