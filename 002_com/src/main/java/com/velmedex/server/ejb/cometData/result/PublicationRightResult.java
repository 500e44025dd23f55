/*
 * Serializable bean for one set of rights on a publication, tied to a publication id plus a person
 * id and a team id, with separate read, write, delete and workflow flags. The flags are primitive
 * booleans, so a fresh instance has all four false, while the three ids start null until set.
 */
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

public class PublicationRightResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String publicationID;
	private String personID;
	private String teamID;
	private boolean read;
	private boolean write;
	private boolean delete;
	private boolean workflow;

	public String getPublicationID() {
		return publicationID;
	}

	public void setPublicationID(String publicationID) {
		this.publicationID = publicationID;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getTeamID() {
		return teamID;
	}

	public void setTeamID(String teamID) {
		this.teamID = teamID;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isWrite() {
		return write;
	}

	public void setWrite(boolean write) {
		this.write = write;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public boolean isWorkflow() {
		return workflow;
	}

	public void setWorkflow(boolean workflow) {
		this.workflow = workflow;
	}
}
