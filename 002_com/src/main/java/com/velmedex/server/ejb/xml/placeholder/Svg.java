/*
 * Holds an SVG element's version, width, height and viewBox as strings, together with an ordered
 * list of Rect objects, through plain getters and setters.
 */
package com.velmedex.server.ejb.xml.placeholder;

import java.io.Serializable;
import java.util.Vector;

/**
 * SVG element of a placeholder's bbox with its rects.
 */
public class Svg implements Serializable {

	private static final long serialVersionUID = -1430967411239806313L;

	private String version;
	private String width;
	private String height;
	private String viewBox;
	/**
	 * Starts as an empty Vector, but setRects stores whatever it gets, null included. getRects
	 * returns this same list, so adding to it changes this Svg.
	 */
	private Vector<Rect> rects = new Vector<Rect>();

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getViewBox() {
		return viewBox;
	}

	public void setViewBox(String viewBox) {
		this.viewBox = viewBox;
	}

	public Vector<Rect> getRects() {
		return rects;
	}

	public void setRects(Vector<Rect> rects) {
		this.rects = rects;
	}
}
