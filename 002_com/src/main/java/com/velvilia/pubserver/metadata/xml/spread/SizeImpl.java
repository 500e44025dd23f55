/*
 * Serializable bean for a Size as two doubles, width and height, set and returned unchanged;
 * nothing rejects zero or negative values, and unset fields read 0.0.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Size;

import java.io.Serializable;

public class SizeImpl implements Size, Serializable {

  private static final long serialVersionUID = 2738544591027790627L;

  private double width;
  private double height;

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
}
