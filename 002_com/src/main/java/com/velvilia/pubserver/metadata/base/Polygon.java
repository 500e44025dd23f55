package com.velvilia.pubserver.metadata.base;

/**
 * Polygon of an area; points is the raw point list, for example "10,20 30,40".
 */
public interface Polygon {

  String getFill();

  void setFill(String fill);

  String getStroke();

  void setStroke(String stroke);

  double getStrokeWidth();

  void setStrokeWidth(double strokeWidth);

  String getPoints();

  void setPoints(String points);
}
