/*
 * Holds one rectangle's geometry and paint as a plain serializable bean: position, size, fill and
 * stroke text, stroke width and opacity.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Rect;

import java.io.Serializable;

public class RectImpl implements Rect, Serializable {

  /**
   * Changing this value breaks reading instances serialized before the change.
   */
  private static final long serialVersionUID = 3476888483675287003L;

  /**
   * Position and size are independent doubles. Nothing checks that width or height is positive, so
   * a zero or negative rectangle is stored as given.
   */
  private double x;
  private double y;
  private double width;
  private double height;
  private String fill;
  private String stroke;
  private double strokeWidth;
  /**
   * Opacity defaults to 0 when never set, as do all the doubles here, while fill and stroke
   * default to null.
   */
  private double opacity;

  @Override
  public double getX() {
    return x;
  }

  @Override
  public void setX(final double x) {
    this.x = x;
  }

  @Override
  public double getY() {
    return y;
  }

  @Override
  public void setY(final double y) {
    this.y = y;
  }

  @Override
  public double getWidth() {
    return width;
  }

  @Override
  public void setWidth(final double width) {
    this.width = width;
  }

  @Override
  public double getHeight() {
    return height;
  }

  @Override
  public void setHeight(final double height) {
    this.height = height;
  }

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
  public double getOpacity() {
    return opacity;
  }

  @Override
  public void setOpacity(final double opacity) {
    this.opacity = opacity;
  }
}
