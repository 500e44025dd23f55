/*
 * Holds an area as two lists, rectangles and polygons, behind the Area interface, as a plain
 * serializable bean.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.Polygon;
import com.velvilia.pubserver.metadata.base.Rect;

import java.io.Serializable;
import java.util.List;

public class AreaImpl implements Area, Serializable {

  private static final long serialVersionUID = 5894923481231074528L;

  /**
   * Both lists start null, and the setters keep the caller's list itself rather than a copy, so
   * later changes to that list show through here.
   */
  private List<Rect> rect;
  private List<Polygon> polygon;

  @Override
  public List<Rect> getRect() {
    return rect;
  }

  @Override
  public void setRect(final List<Rect> rect) {
    this.rect = rect;
  }

  @Override
  public List<Polygon> getPolygon() {
    return polygon;
  }

  @Override
  public void setPolygon(final List<Polygon> polygon) {
    this.polygon = polygon;
  }
}
