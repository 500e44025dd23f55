/*
 * Declares the four bleed distances of a spread, left, top, right and bottom, as doubles.
 */
package com.velvilia.pubserver.metadata.spread;

/**
 * Bleed of a spread.
 */
public interface Bleed {

  double getLeft();

  void setLeft(double left);

  double getTop();

  void setTop(double top);

  double getRight();

  void setRight(double right);

  double getBottom();

  void setBottom(double bottom);
}
