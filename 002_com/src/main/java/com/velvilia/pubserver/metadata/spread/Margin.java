/*
 * Declares the four page margins, left, top, right and bottom, as doubles held by Dimensions.
 */
package com.velvilia.pubserver.metadata.spread;

/**
 * Margins of a page.
 */
public interface Margin {

  double getLeft();

  void setLeft(double left);

  double getTop();

  void setTop(double top);

  double getRight();

  void setRight(double right);

  double getBottom();

  void setBottom(double bottom);
}
