/*
 * Serializable bean for a spread Guide: x and y coordinates, a color string, a short flag and
 * Direction and Origin values, each stored and returned as set.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.base.Direction;
import com.velvilia.pubserver.metadata.base.Origin;
import com.velvilia.pubserver.metadata.spread.Guide;

import java.io.Serializable;

public class GuideImpl implements Guide, Serializable {

  private static final long serialVersionUID = 745858305344460249L;

  /**
   * Both coordinates are always kept; nothing here picks one by Direction or converts by Origin,
   * and unset numbers read 0.0.
   */
  private double x;
  private double y;
  /**
   * A free string, null until set and never parsed here.
   */
  private String color;
  /**
   * Named shortLine because short is a Java keyword; the interface's isShort and setShort map onto
   * it, and it is false until set.
   */
  private boolean shortLine;
  private Direction direction;
  private Origin origin;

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
  public String getColor() {
    return color;
  }

  @Override
  public void setColor(final String color) {
    this.color = color;
  }

  @Override
  public boolean isShort() {
    return shortLine;
  }

  @Override
  public void setShort(final boolean shortLine) {
    this.shortLine = shortLine;
  }

  @Override
  public Direction getDirection() {
    return direction;
  }

  @Override
  public void setDirection(final Direction direction) {
    this.direction = direction;
  }

  @Override
  public Origin getOrigin() {
    return origin;
  }

  @Override
  public void setOrigin(final Origin origin) {
    this.origin = origin;
  }
}
