package com.velvilia.pubserver.metadata.placeholder;

/**
 * Position and size of an image in its frame.
 */
public interface Position {

  float getX();

  void setX(float x);

  float getY();

  void setY(float y);

  float getW();

  void setW(float w);

  float getH();

  void setH(float h);
}
