/*
 * Extends Dataset with useractive and changed ints, both 0 until set, and turns the record into
 * one self-closing Dataset XML element. The name goes through CASUtils.string2attribute, active
 * and the two ints are written as returned, and no id attribute is emitted.
 */
package com.velmedex.server.entities.results;

import com.velmedex.server.entities.Dataset;
import com.velmedex.server.utils.CASUtils;

public class DatasetResult extends Dataset {
	private static final long serialVersionUID = -3751834782503965207L;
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

	public String toXML() {
		return
			"<Dataset" +
			" name=\"" + CASUtils.string2attribute(this.getName()) + "\"" +
			" active=\"" + this.getActive() + "\"" +
			" useractive=\"" + this.getUserActive() + "\"" +
			" changed=\"" + this.getChanged() + "\"" +
			"/>";
	}
}
