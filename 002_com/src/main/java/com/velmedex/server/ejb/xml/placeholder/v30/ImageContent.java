/*
 * Holds an image's path together with its position and transform.
 */
package com.velmedex.server.ejb.xml.placeholder.v30;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ImageContent implements Serializable {
	private static final long serialVersionUID = -3359102348231872043L;
	private String path = "";
	private Position pos;
	private Transform transform;

	/**
	 * Creates fresh Position and Transform objects, so a new instance returns non-null values from
	 * getPos and getTransform until a setter replaces them with null.
	 */
	public ImageContent() {
		this.path = "";
		this.pos = new Position();
		this.transform = new Transform();
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Position getPos() {
		return pos;
	}

	public void setPos(Position pos) {
		this.pos = pos;
	}

	public Transform getTransform() {
		return transform;
	}

	public void setTransform(Transform transform) {
		this.transform = transform;
	}

}
