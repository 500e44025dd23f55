/*
 * Declares an image transform whose rotation, scale and skew values are held as text, not numbers.
 * Rotation and skew are each split into plain, X and Y parts.
 */
package com.velvilia.pubserver.metadata.placeholder;

/**
 * Rotation, scale and skew of an image, as text.
 */
public interface Transform {

  String getRot();

  void setRot(String rot);

  String getRotX();

  void setRotX(String rotX);

  String getRotY();

  void setRotY(String rotY);

  String getScaleX();

  void setScaleX(String scaleX);

  String getScaleY();

  void setScaleY(String scaleY);

  String getSkew();

  void setSkew(String skew);

  String getSkewX();

  void setSkewX(String skewX);

  String getSkewY();

  void setSkewY(String skewY);
}
