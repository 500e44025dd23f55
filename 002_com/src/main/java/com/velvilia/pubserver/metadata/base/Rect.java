/*
 * Getter and setter contract for one rectangle in the BBox and Area lists. This interface does not
 * fix units or ranges for its double values.
 */
package com.velvilia.pubserver.metadata.base;

/**
 * Rectangle with its fill and stroke.
 */
public interface Rect {

  double getX();

  void setX(double x);

  double getY();

  void setY(double y);

  double getWidth();

  void setWidth(double width);

  double getHeight();

  void setHeight(double height);

  String getFill();

  void setFill(String fill);

  String getStroke();

  void setStroke(String stroke);

  double getStrokeWidth();

  void setStrokeWidth(double strokeWidth);

  double getOpacity();

  void setOpacity(double opacity);
}
