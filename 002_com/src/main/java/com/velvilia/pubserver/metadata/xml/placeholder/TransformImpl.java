/*
 * Serializable bean for a placeholder Transform holding rotation, scale and skew values, with
 * separate X and Y variants, as eight independent strings. The setters store and the getters
 * return them unchanged. Nothing here parses them, handles units or keeps skew consistent with
 * skewX and skewY, so a caller that needs numbers must parse them itself.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.placeholder.Transform;

import java.io.Serializable;

public class TransformImpl implements Transform, Serializable {

  private static final long serialVersionUID = -3714737316181215138L;

  /**
   * Kept as String, so an absent value stays null instead of defaulting to 0 as a numeric field
   * would.
   */
  private String rot;
  private String rotX;
  private String rotY;
  private String scaleX;
  private String scaleY;
  private String skew;
  private String skewX;
  private String skewY;

  @Override
  public String getRot() {
    return rot;
  }

  @Override
  public void setRot(final String rot) {
    this.rot = rot;
  }

  @Override
  public String getRotX() {
    return rotX;
  }

  @Override
  public void setRotX(final String rotX) {
    this.rotX = rotX;
  }

  @Override
  public String getRotY() {
    return rotY;
  }

  @Override
  public void setRotY(final String rotY) {
    this.rotY = rotY;
  }

  @Override
  public String getScaleX() {
    return scaleX;
  }

  @Override
  public void setScaleX(final String scaleX) {
    this.scaleX = scaleX;
  }

  @Override
  public String getScaleY() {
    return scaleY;
  }

  @Override
  public void setScaleY(final String scaleY) {
    this.scaleY = scaleY;
  }

  @Override
  public String getSkew() {
    return skew;
  }

  @Override
  public void setSkew(final String skew) {
    this.skew = skew;
  }

  @Override
  public String getSkewX() {
    return skewX;
  }

  @Override
  public void setSkewX(final String skewX) {
    this.skewX = skewX;
  }

  @Override
  public String getSkewY() {
    return skewY;
  }

  @Override
  public void setSkewY(final String skewY) {
    this.skewY = skewY;
  }
}
