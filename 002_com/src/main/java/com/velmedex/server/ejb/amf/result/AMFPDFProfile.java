/*
 * Pairs a profile identifier with a profile name as two strings, both null until set, in a
 * serializable bean with plain accessors.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFPDFProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String profileID;
	private String profileName;

	public String getProfileID() {
		return profileID;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
}
