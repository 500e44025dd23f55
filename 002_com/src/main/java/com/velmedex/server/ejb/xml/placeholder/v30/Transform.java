package com.velmedex.server.ejb.xml.placeholder.v30;

import java.io.Serializable;

/**
 * Holds rotation, scale and skew values. Every field starts at "" or 0 rather than null, but the
 * setters store whatever they are given, null included.
 */
public class Transform implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String rot             = "";
	private Float  rotX            = new Float(0);
	private Float  rotY            = new Float(0);
	/**
	 * Scale also starts at 0, not 1, so a Transform left at its defaults carries zero scale on
	 * both axes.
	 */
	private Float  scaleX          = new Float(0);
	private Float  scaleY          = new Float(0);
	/**
	 * Rotation and skew each have a string form next to their numeric X and Y values. Nothing here
	 * keeps the string and the numbers in step.
	 */
	private String skew           = "";
	private Float skewX = new Float(0);
	private Float skewY = new Float(0);
	
	/**
	 * @return the rot
	 */
	public String getRot() {
		return rot;
	}
	
	/**
	 * @param rot the rot to set
	 */
	public void setRot(String rot) {
		this.rot = rot;
	}
	
	/**
	 * @return the rotX
	 */
	public Float getRotX() {
		return rotX;
	}
	
	/**
	 * @param rotX the rotX to set
	 */
	public void setRotX(Float rotX) {
		this.rotX = rotX;
	}
	
	/**
	 * @return the rotY
	 */
	public Float getRotY() {
		return rotY;
	}
	
	/**
	 * @param rotY the rotY to set
	 */
	public void setRotY(Float rotY) {
		this.rotY = rotY;
	}
	
	/**
	 * @return the scaleX
	 */
	public Float getScaleX() {
		return scaleX;
	}
	
	/**
	 * @param scaleX the scaleX to set
	 */
	public void setScaleX(Float scaleX) {
		this.scaleX = scaleX;
	}
	
	/**
	 * @return the scaleY
	 */
	public Float getScaleY() {
		return scaleY;
	}
	
	/**
	 * @param scaleY the scaleY to set
	 */
	public void setScaleY(Float scaleY) {
		this.scaleY = scaleY;
	}
	
	/**
	 * @return the skew
	 */
	public String getSkew() {
		return skew;
	}
	
	/**
	 * @param skew the skew to set
	 */
	public void setSkew(String skew) {
		this.skew = skew;
	}
	
	/**
	 * @return the skewX
	 */
	public Float getSkewX() {
		return skewX;
	}
	
	/**
	 * @param skewX the skewX to set
	 */
	public void setSkewX(Float skewX) {
		this.skewX = skewX;
	}
	
	/**
	 * @return the skewY
	 */
	public Float getSkewY() {
		return skewY;
	}
	
	/**
	 * @param skewY the skewY to set
	 */
	public void setSkewY(Float skewY) {
		this.skewY = skewY;
	}
	
}
