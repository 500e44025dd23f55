package com.velmedex.server.ejb.xml.cometelement.v30;

import java.io.Serializable;

/**
 * Java serialization needs every non-transient field to be serializable, so Pos and Transform must
 * be too.
 */
public class ImageContent implements Serializable {
	
	/**
	 * The unique serial ID
	 */
	private static final long serialVersionUID = -4832919432854223974L;
	
	/**
	 * Interpretation for the path attribute 
	 */
	private String path;
	
	/**
	 * Interpretation for the pos element 
	 */
	private Pos pos;
	
	/**
	 * Interpretation for the transform element 
	 */
	private Transform transform;

	/**
	 * The fields start non-null so that a parse without a path, pos or transform still yields
	 * usable defaults.
	 */
	public ImageContent() {
		path = "";
		pos = new Pos();
		transform = new Transform();
	}
	
	/**
	 * Get value of path attribute
	 * @return The path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Set value of the path attribute
	 * @param path
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Get value of the pos element
	 * @return The position
	 */
	public Pos getPos() {
		return pos;
	}

	/**
	 * Set value of the pos element
	 * @param pos
	 */
	public void setPos(Pos pos) {
		this.pos = pos;
	}

	/**
	 * Get value of the transform element
	 * @return The transform
	 */
	public Transform getTransform() {
		return transform;
	}

	/**
	 * Set value of the transform element
	 * @param transform
	 */
	public void setTransform(Transform transform) {
		this.transform = transform;
	}
}
