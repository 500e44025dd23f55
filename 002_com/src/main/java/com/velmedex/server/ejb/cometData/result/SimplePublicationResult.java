/*
 * Serializable bean of four strings describing one publication; the deleted marker is text rather
 * than a boolean, so no value is checked or converted here, and every field starts null.
 */
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

public class SimplePublicationResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String path;
	private String deleted;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
}
