/*
 * A new Transform has scale 0, not 1, on both axes until setScaleX and setScaleY are called. No
 * check ties rotation or skew to their X and Y fields, so each is set on its own.
 */
package com.velmedex.server.ejb.xml.cometelement.v30;

import java.io.Serializable;

/**
 * Transform of an image in its element. Scale is numeric; rotation and skew are kept as text.
 */
public class Transform implements Serializable {

	private static final long serialVersionUID = -7316083360702475858L;

	private float scaleX;
	private float scaleY;
	/**
	 * These six text fields start as empty strings, so their getters return "" rather than null
	 * unless a setter stores null.
	 */
	private String rot = "";
	private String rotX = "";
	private String rotY = "";
	private String skew = "";
	private String skewX = "";
	private String skewY = "";

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public String getRot() {
		return rot;
	}

	public void setRot(String rot) {
		this.rot = rot;
	}

	public String getRotX() {
		return rotX;
	}

	public void setRotX(String rotX) {
		this.rotX = rotX;
	}

	public String getRotY() {
		return rotY;
	}

	public void setRotY(String rotY) {
		this.rotY = rotY;
	}

	public String getSkew() {
		return skew;
	}

	public void setSkew(String skew) {
		this.skew = skew;
	}

	public String getSkewX() {
		return skewX;
	}

	public void setSkewX(String skewX) {
		this.skewX = skewX;
	}

	public String getSkewY() {
		return skewY;
	}

	public void setSkewY(String skewY) {
		this.skewY = skewY;
	}
}
