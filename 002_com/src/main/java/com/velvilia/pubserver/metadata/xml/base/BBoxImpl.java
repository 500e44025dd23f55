/*
 * Holds a bounding box as a list of rectangles behind the BBox interface, as a plain serializable
 * bean.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.base.Rect;

import java.io.Serializable;
import java.util.List;

public class BBoxImpl implements BBox, Serializable {

  private static final long serialVersionUID = 8533769803348427236L;

  /**
   * Starts null; the setter stores the given list itself.
   */
  private List<Rect> rect;

  @Override
  public List<Rect> getRect() {
    return rect;
  }

  @Override
  public void setRect(final List<Rect> rect) {
    this.rect = rect;
  }
}
