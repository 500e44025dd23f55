/*
 * Holds an image placeholder's content as a plain serializable bean: the image path, its position
 * and size, and its transform.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.placeholder.ImageContent;
import com.velvilia.pubserver.metadata.placeholder.Position;
import com.velvilia.pubserver.metadata.placeholder.Transform;

import java.io.Serializable;

public class ImageContentImpl implements ImageContent, Serializable {

  private static final long serialVersionUID = -8948257706268706051L;

  /**
   * All three start null, and the path is stored as given with no check.
   */
  private String path;
  private Position pos;
  /**
   * Writing this object fails with NotSerializableException unless the Position and Transform set
   * here are serializable too.
   */
  private Transform transform;

  @Override
  public String getPath() {
    return path;
  }

  @Override
  public void setPath(final String path) {
    this.path = path;
  }

  @Override
  public Position getPos() {
    return pos;
  }

  @Override
  public void setPos(final Position pos) {
    this.pos = pos;
  }

  @Override
  public Transform getTransform() {
    return transform;
  }

  @Override
  public void setTransform(final Transform transform) {
    this.transform = transform;
  }
}
