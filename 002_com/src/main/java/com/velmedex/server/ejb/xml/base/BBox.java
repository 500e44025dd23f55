/*
 * Bean with no logic of its own. Seven numeric fields are primitive doubles: position, size,
 * stroke width, opacity and rotation. A new instance therefore reads 0.0 for each of them, while
 * fill and stroke are strings that stay null until set. The fixed serialVersionUID keeps
 * serialized copies readable as long as the fields are unchanged.
 */
package com.velmedex.server.ejb.xml.base;

import java.io.Serializable;

/**
 * One rectangle of a frame's bounding box as InDesign Server reports it, with its fill, stroke
 * and the rotation taken from its transform.
 */
public class BBox implements Serializable {

	private static final long serialVersionUID = -2243601968203327115L;

	private double x;
	private double y;
	private double width;
	private double height;
	/**
	 * Fill and stroke are kept as the text given to their setters; nothing here parses them into
	 * colour values.
	 */
	private String fill;
	private String stroke;
	private double strokeWidth;
	private double opacity;
	/**
	 * Only the angle is kept, not the rest of the transform it was taken from.
	 */
	private double rotation;

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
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

	public double getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(double strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public double getOpacity() {
		return opacity;
	}

	public void setOpacity(double opacity) {
		this.opacity = opacity;
	}

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}
}
