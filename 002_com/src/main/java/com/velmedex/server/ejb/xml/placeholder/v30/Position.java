package com.velmedex.server.ejb.xml.placeholder.v30;

import java.io.Serializable;

/**
 * Position and size of an image in its frame, read from the x, y, w and h attributes.
 */
public class Position implements Serializable {

	private static final long serialVersionUID = -6683290016458407263L;

	private Float x = new Float(0);
	private Float y = new Float(0);
	private Float width = new Float(0);
	private Float height = new Float(0);

	public Float getX() {
		return x;
	}

	public void setX(Float x) {
		this.x = x;
	}

	public Float getY() {
		return y;
	}

	public void setY(Float y) {
		this.y = y;
	}

	public Float getWidth() {
		return width;
	}

	public void setWidth(Float width) {
		this.width = width;
	}

	public Float getHeight() {
		return height;
	}

	public void setHeight(Float height) {
		this.height = height;
	}
}
