/*
 * Holds a document's status as a serializable value: two integer codes, read and write access
 * flags and the owning session id. Its query methods turn the codes into yes-or-no answers. A new
 * instance has status 0, intStatus -1 and no access, so exists(), isOpenedOnServer() and
 * isOpenedRemote() all return false until the setters fill it in.
 */
package com.velmedex.server.ejb.document;

import java.io.Serializable;

public class DocumentStatus implements Serializable {

	private static final long serialVersionUID = 4104320193419706152L;

	private int status = 0;

	private int intStatus;

	private boolean readAccess;

	private boolean writeAccess;

	/**
	 * This field is package-private rather than private, so classes in this package can assign it
	 * directly as well as through the setter.
	 */
	String ownerSessionID;

	/**
	 * @return the ownerSessionID
	 */
	public String getOwnerSessionID() {
		return ownerSessionID;
	}

	/**
	 * @param ownerSessionID the ownerSessionID to set
	 */
	public void setOwnerSessionID(String ownerSessionID) {
		this.ownerSessionID = ownerSessionID;
	}

	public DocumentStatus() {
		this.setIntStatus(-1);
		this.readAccess = false;
		this.writeAccess = false;
	}

	public void setHasReadAccess(boolean bool) {
		this.readAccess = bool;
	}

	public boolean hasReadAccess() {
		return readAccess;
	}

	public void setHasWriteAccess(boolean bool) {
		this.writeAccess = bool;
	}

	public boolean hasWriteAccess() {
		return writeAccess;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Example: status 2 or 5 gives true, while 1, 3 and every other code give false.
	 */
	public boolean isOpenedOnServer() {
		if (status == 1) {
			return false;
		} else {
			return (status == 2 || status == 5);
		}
	}

	/**
	 * A null on either side yields false, so a status with no recorded owner matches no session.
	 */
	public boolean isOpenedBySession(String sessionid) {
		if (sessionid == null || ownerSessionID == null)
			return false;
		return ownerSessionID.equals(sessionid);
	}

	/**
	 * Codes 0, 6 and 7 count as absent; every other value, negatives included, counts as existing.
	 */
	public boolean exists() {
		return (status != 6 
				&& status != 7 
				&& status != 0);
	}

	/**
	 * Unlike the other checks, this one also reads intStatus: it is true for status 3, or for
	 * intStatus 2 or 3.
	 */
	public boolean isOpenedRemote() {
		return status == 3 || intStatus == 3
				|| intStatus == 2;
	}

	public void setIntStatus(int intStatus) {
		this.intStatus = intStatus;
	}

	public int getIntStatus() {
		return intStatus;
	}

}
