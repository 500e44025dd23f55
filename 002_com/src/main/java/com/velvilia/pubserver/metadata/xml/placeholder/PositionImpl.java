/*
 * Keeps the four float values x, y, w and h of a placeholder Position as a plain serializable
 * bean: each setter stores its argument and each getter returns it, with no checks.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.placeholder.Position;

import java.io.Serializable;

public class PositionImpl implements Position, Serializable {

  private static final long serialVersionUID = 6499511857573777391L;

  /**
   * Fields left unset read as 0.0f, the float default, so a missing value cannot be told apart
   * from a real zero.
   */
  private float x;
  private float y;
  private float w;
  private float h;

  @Override
  public float getX() {
    return x;
  }

  @Override
  public void setX(final float x) {
    this.x = x;
  }

  @Override
  public float getY() {
    return y;
  }

  @Override
  public void setY(final float y) {
    this.y = y;
  }

  @Override
  public float getW() {
    return w;
  }

  @Override
  public void setW(final float w) {
    this.w = w;
  }

  @Override
  public float getH() {
    return h;
  }

  @Override
  public void setH(final float h) {
    this.h = h;
  }
}
