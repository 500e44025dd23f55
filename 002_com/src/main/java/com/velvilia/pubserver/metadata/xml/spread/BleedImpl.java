package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Bleed;

import java.io.Serializable;

public class BleedImpl implements Bleed, Serializable {

  private static final long serialVersionUID = -6438665790814990479L;

  private double left;
  private double top;
  private double right;
  private double bottom;

  @Override
  public double getLeft() {
    return left;
  }

  @Override
  public void setLeft(final double left) {
    this.left = left;
  }

  @Override
  public double getTop() {
    return top;
  }

  @Override
  public void setTop(final double top) {
    this.top = top;
  }

  @Override
  public double getRight() {
    return right;
  }

  @Override
  public void setRight(final double right) {
    this.right = right;
  }

  @Override
  public double getBottom() {
    return bottom;
  }

  @Override
  public void setBottom(final double bottom) {
    this.bottom = bottom;
  }
}
