/*
 * Holds a polygon's fill, stroke, stroke width and points as a plain serializable bean used inside
 * Area.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Polygon;

import java.io.Serializable;

public class PolygonImpl implements Polygon, Serializable {

  private static final long serialVersionUID = 3913796075933552738L;

  /**
   * Fill and stroke are text and stay null until set; stroke width defaults to 0.
   */
  private String fill;
  private String stroke;
  private double strokeWidth;
  /**
   * The points are kept as one string, not parsed into coordinates, so their format is up to the
   * code that writes and reads them.
   */
  private String points;

  @Override
  public String getFill() {
    return fill;
  }

  @Override
  public void setFill(final String fill) {
    this.fill = fill;
  }

  @Override
  public String getStroke() {
    return stroke;
  }

  @Override
  public void setStroke(final String stroke) {
    this.stroke = stroke;
  }

  @Override
  public double getStrokeWidth() {
    return strokeWidth;
  }

  @Override
  public void setStrokeWidth(final double strokeWidth) {
    this.strokeWidth = strokeWidth;
  }

  @Override
  public String getPoints() {
    return points;
  }

  @Override
  public void setPoints(final String points) {
    this.points = points;
  }
}
