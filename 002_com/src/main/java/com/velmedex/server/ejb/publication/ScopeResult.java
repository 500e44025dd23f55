package com.velmedex.server.ejb.publication;

import java.io.Serializable;

/**
 * One data set a customer may work in: its id and name.
 */
public class ScopeResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int id;
	private final String name;

	public ScopeResult(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
