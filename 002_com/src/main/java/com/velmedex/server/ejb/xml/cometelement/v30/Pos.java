/*
 * Four float fields for x, y, width and height. They read 0 until their setters run, and nothing
 * here checks that width or height is positive.
 */
package com.velmedex.server.ejb.xml.cometelement.v30;

import java.io.Serializable;

/**
 * Position and size of an image in its element.
 */
public class Pos implements Serializable {

	private static final long serialVersionUID = 5071633612306284172L;

	private float x;
	private float y;
	private float w;
	private float h;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getW() {
		return w;
	}

	public void setW(float w) {
		this.w = w;
	}

	public float getH() {
		return h;
	}

	public void setH(float h) {
		this.h = h;
	}
}
