/*
 * Describes one line by id, position, size and type as a serializable bean. The coordinates are
 * primitive doubles, so an unset value reads 0.0 and cannot be told apart from a real zero.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFAligmentLine implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private double x;
	private double y;
	private double width;
	private double height;
	/**
	 * type is free text that this class never checks against a fixed set of values.
	 */
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
