/*
 * Shared base for the Bleed, Slug and Margin beans, which add only their own serialVersionUID: it
 * stores left, top, right and bottom as doubles and returns them unchanged.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import java.io.Serializable;

/**
 * The four edge distances that bleed, slug and margins are given by.
 */
public abstract class EdgesImpl implements Serializable {

  private static final long serialVersionUID = 2193651417245720963L;

  /**
   * Unset edges read as 0.0, the double default, and negative values are accepted as given.
   */
  private double left;
  private double top;
  private double right;
  private double bottom;

  public double getLeft() {
    return left;
  }

  public void setLeft(final double left) {
    this.left = left;
  }

  public double getTop() {
    return top;
  }

  public void setTop(final double top) {
    this.top = top;
  }

  public double getRight() {
    return right;
  }

  public void setRight(final double right) {
    this.right = right;
  }

  public double getBottom() {
    return bottom;
  }

  public void setBottom(final double bottom) {
    this.bottom = bottom;
  }
}
