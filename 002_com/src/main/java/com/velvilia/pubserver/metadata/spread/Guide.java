/*
 * Declares a page guide: x and y position, colour as text, a short flag, and a direction and
 * origin.
 */
package com.velvilia.pubserver.metadata.spread;

import com.velvilia.pubserver.metadata.base.Direction;
import com.velvilia.pubserver.metadata.base.Origin;

/**
 * Guide (alignment line) of a page.
 */
public interface Guide {

  double getX();

  void setX(double x);

  double getY();

  void setY(double y);

  String getColor();

  void setColor(String color);

  boolean isShort();

  /**
   * The parameter is named shortLine because short is a Java keyword.
   */
  void setShort(boolean shortLine);

  Direction getDirection();

  void setDirection(Direction direction);

  Origin getOrigin();

  void setOrigin(Origin origin);
}
