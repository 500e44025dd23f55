package com.velmedex.server.entities.results;

import com.velmedex.server.entities.Workspace;
import com.velmedex.server.utils.CASUtils;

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
	 * Name passes through CASUtils.string2attribute; active goes in as returned by its getter. A null becomes
	 * the text null.
	 */
	public String toXML() {
		return
			"<Workspace" +
			" name=\"" + CASUtils.string2attribute(String.valueOf(this.getName())) + "\"" +
			" active=\"" + this.getActive() + "\"" +
			" useractive=\"" + this.getUserActive() + "\"" +
			" changed=\"" + this.getChanged() + "\"" +
			"/>";
	}
}
