package com.velmedex.server.ejb.xml.cometgroup;

import java.io.Serializable;

/**
 * Frame of a comet group on a page.
 */
public class Frame implements Serializable {

	private static final long serialVersionUID = 4613926180325710042L;

	private int id;
	private String origin;
	private boolean primary;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public boolean isPrimary() {
		return primary;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}
}
