/*
 * Extends Customer with two int values, useractive and changed, both starting at 0, and renders
 * the record as one self-closing Customer XML element. Only the name passes through
 * CASUtils.string2attribute. Id, active and the two values are concatenated as returned.
 */
package com.velmedex.server.entities.results;

import com.velmedex.server.entities.Customer;
import com.velmedex.server.utils.CASUtils;

public class CustomerResult extends Customer {
	private static final long serialVersionUID = 811734800562695121L;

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
			"<Customer" +
			" id=\"" + this.getId() + "\"" +
			" name=\"" + CASUtils.string2attribute(this.getName()) + "\"" +
			" active=\"" + this.getActive() + "\"" +
			" useractive=\"" + this.getUserActive() + "\"" +
			" changed=\"" + this.getChanged() + "\"" +
			"/>";
	}
}
