/*
 * Declares a width and height as doubles for Dimensions.
 */
package com.velvilia.pubserver.metadata.spread;

/**
 * Width and height.
 */
public interface Size {

  double getWidth();

  void setWidth(double width);

  double getHeight();

  void setHeight(double height);
}
