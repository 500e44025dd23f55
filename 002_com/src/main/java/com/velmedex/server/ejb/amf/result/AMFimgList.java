/*
 * Holds a single name string and a single path string rather than a collection; both are null
 * until set and are returned unchanged.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFimgList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String path;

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
}
