/*
 * Holds four state values of a placeholder (sync, visible, created and changed) as strings, with
 * plain getters and setters.
 */
package com.velmedex.server.ejb.xml.placeholder.v30;

import java.io.Serializable;

/**
 * State of a placeholder. All values are kept as text.
 */
public class State implements Serializable {

	private static final long serialVersionUID = 8127905452380412395L;

	/**
	 * Each field starts as an empty string rather than null, so a fresh State can be read without
	 * null checks. The setters still accept null.
	 */
	private String sync = "";
	private String visible = "";
	private String created = "";
	private String changed = "";

	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getChanged() {
		return changed;
	}

	public void setChanged(String changed) {
		this.changed = changed;
	}
}
