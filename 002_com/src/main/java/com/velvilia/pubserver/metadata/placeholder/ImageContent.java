/*
 * Declares an image placeholder's content: the image path as text, its position and size, and its
 * transform.
 */
package com.velvilia.pubserver.metadata.placeholder;

/**
 * Image of an image placeholder.
 */
public interface ImageContent {

  String getPath();

  void setPath(String path);

  Position getPos();

  void setPos(Position pos);

  Transform getTransform();

  void setTransform(Transform transform);
}
