package com.velmedex.server.entities.results;

import com.velmedex.server.entities.Workspace;

/**
 * Workspace plus useractive and changed, which default to 0.
 */
public class WorkspaceResult extends Workspace {
	private static final long serialVersionUID = 4487029711722311345L;
	private int useractive = 0;
	private int changed = 0;
	
	public int getUserActive() {
		return useractive;
	}

	public void setUserActive(int useractive) {
		this.useractive = useractive;
	}

	public int getChanged() {
		return changed;
	}

	public void setChanged(int changed) {
		this.changed = changed;
	}

	/**
	 * Name and active go in as returned by their getters, without string2attribute. A null becomes
	 * the text null.
	 */
	public String toXML() {
		return
			"<Workspace" +
			" name=\"" + this.getName() + "\"" +
			" active=\"" + this.getActive() + "\"" +
			" useractive=\"" + this.getUserActive() + "\"" +
			" changed=\"" + this.getChanged() + "\"" +
			"/>";
	}
}
