/*
 * Holds a name and two independent boolean flags, active and visible, which start false until set;
 * their is-prefixed getters make them boolean bean properties.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFLayerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private boolean active;
	private boolean visible;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
