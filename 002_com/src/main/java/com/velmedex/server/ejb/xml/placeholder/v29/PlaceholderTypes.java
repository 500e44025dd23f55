/*
 * Holds the id and name of one placeholder type as strings, both null until set, with plain
 * getters and setters and no validation.
 */
package com.velmedex.server.ejb.xml.placeholder.v29;

import java.io.Serializable;

/**
 * One placeholder type of a 2.9 placeholder list.
 */
public class PlaceholderTypes implements Serializable {

	private static final long serialVersionUID = -5617720453208924357L;

	private String id;
	private String name;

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
}
