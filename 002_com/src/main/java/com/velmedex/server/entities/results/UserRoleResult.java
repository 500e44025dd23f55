/*
 * Extends Userrole with useractive and changed ints, both starting at 0, and writes the role as a
 * self-closing UserRole XML element holding the name and those two values. toXML reads whatever
 * the two ints hold when it is called, which is 0 if they were never set.
 */
package com.velmedex.server.entities.results;

import com.velmedex.server.entities.Userrole;
import com.velmedex.server.utils.CASUtils;

public class UserRoleResult extends Userrole {
	private static final long serialVersionUID = 8544612073276232798L;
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
	 * Name passes through CASUtils.string2attribute. A null becomes the text
	 * null.
	 */
	public String toXML() {
		return
			"<UserRole" +
			" name=\"" + CASUtils.string2attribute(String.valueOf(this.getName())) + "\"" +
			" useractive=\"" + this.getUserActive() + "\"" +
			" changed=\"" + this.getChanged() + "\"" +
			"/>";
	}
}
