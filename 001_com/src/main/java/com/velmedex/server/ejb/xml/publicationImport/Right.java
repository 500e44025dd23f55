package com.velmedex.server.ejb.xml.publicationImport;

import java.io.Serializable;

/**
 * Right of a team or person on an imported publication or document; mask holds the rights as text.
 */
public class Right implements Serializable {

	private static final long serialVersionUID = 6316580945174389013L;

	private String team;
	private String person;
	private String mask;

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}
}
