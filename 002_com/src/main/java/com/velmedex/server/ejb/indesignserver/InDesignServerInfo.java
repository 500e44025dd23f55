package com.velmedex.server.ejb.indesignserver;

import java.io.Serializable;

/**
 * Serializable summary of one InDesign Server instance: its id, name and connection type
 * ("LOCAL", "COMETOFFLINE", "REMOTE" or "UNKNOWN").
 */
public class InDesignServerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long id;
	private final String name;
	private final String type;

	public InDesignServerInfo(long id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
