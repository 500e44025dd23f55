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
	/**
	 * Kept as the text of the attribute, "true" when it is absent.
	 */
	private String visible = "true";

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

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}
}
