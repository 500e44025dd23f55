/*
 * Bundles an Integer id, name, user and color strings, and a Vector of Integer ids, exposed
 * through plain getters and setters.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;
import java.util.Vector;

public class AMFPlaceholderGroups implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String user;
	private String color;
	/**
	 * getPlaceholderIDs hands out the stored Vector itself, so callers that add or remove ids
	 * change this object; the Vector is null when never set.
	 */
	private Vector<Integer> placeholderIDs;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Vector<Integer> getPlaceholderIDs() {
		return placeholderIDs;
	}

	public void setPlaceholderIDs(Vector<Integer> placeholderIDs) {
		this.placeholderIDs = placeholderIDs;
	}
}
