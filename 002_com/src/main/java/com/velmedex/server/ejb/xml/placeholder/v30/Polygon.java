/*
 * Holds a polygon's fill, stroke and stroke width together with its point list, all as strings
 * that stay null until set.
 */
package com.velmedex.server.ejb.xml.placeholder.v30;

import java.io.Serializable;

/**
 * Polygon of a frame's area. points holds the raw point list, for example "10,20 30,40".
 */
public class Polygon implements Serializable {

	private static final long serialVersionUID = 2782960383371012512L;

	private String fill;
	private String stroke;
	private String strokeWidth;
	/**
	 * The point list is neither parsed nor checked here, so a malformed or odd-length list is
	 * stored and returned unchanged.
	 */
	private String points;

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

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}
}
