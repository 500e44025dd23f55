/*
 * Holds one placeholder frame as a plain serializable bean: visible and primary flags, its area
 * and its bounding box.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.placeholder.Frame;

import java.io.Serializable;

public class FrameImpl implements Frame, Serializable {

  private static final long serialVersionUID = -2263180308828242554L;

  /**
   * Both flags default to false, so a new frame is neither visible nor primary until set.
   */
  private boolean visible;
  private boolean primary;
  /**
   * Area and bbox start null, and serializing needs the objects set here to be serializable too.
   */
  private Area area;
  private BBox bbox;

  @Override
  public boolean isVisible() {
    return visible;
  }

  @Override
  public void setVisible(final boolean visible) {
    this.visible = visible;
  }

  @Override
  public boolean isPrimary() {
    return primary;
  }

  @Override
  public void setPrimary(final boolean primary) {
    this.primary = primary;
  }

  @Override
  public Area getArea() {
    return area;
  }

  @Override
  public void setArea(final Area area) {
    this.area = area;
  }

  @Override
  public BBox getBbox() {
    return bbox;
  }

  @Override
  public void setBbox(final BBox bbox) {
    this.bbox = bbox;
  }
}
