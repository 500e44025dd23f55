/*
 * Holds one SVG rectangle's position, size and styling as strings, with a getter and setter per
 * attribute and no checks or conversion; Svg keeps a list of these as its rects.
 */
package com.velmedex.server.ejb.xml.placeholder;

import java.io.Serializable;

/**
 * SVG rect of a placeholder's bbox or area. Values are kept as the text of the attributes.
 */
public class Rect implements Serializable {

	private static final long serialVersionUID = 6957301185522387140L;

	/**
	 * All eight fields start as null, so an attribute that was never set reads back as null, not
	 * as an empty string. Any numeric use needs parsing by the caller.
	 */
	private String x;
	private String y;
	private String width;
	private String height;
	private String fill;
	private String stroke;
	private String strokeWidth;
	private String opacity;

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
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

	public String getFill() {
		return fill;
	}

	public void setFill(String fill) {
		this.fill = fill;
	}

	public String getStroke() {
		return stroke;
	}

	public void setStroke(String stroke) {
		this.stroke = stroke;
	}

	public String getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(String strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public String getOpacity() {
		return opacity;
	}

	public void setOpacity(String opacity) {
		this.opacity = opacity;
	}
}
