/*
 * Embeddable composite key for Accessrightxcontainer that maps two quoted string columns. Equality
 * and hashing cover both fields, and implementing Serializable lets it serve as a JPA identifier.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class AccessrightxcontainerPK implements Serializable {
	@Column(name = "\"RIGHTCONTAINERID\"")
	private String rightcontainerID;
	@Column(name = "\"ACCESSRIGHTID\"")
	private String accessRightID;
	
	
	public AccessrightxcontainerPK() {
	}
	
	/**
	 * Values are stored as given, so a key may hold nulls, and hashCode and equals both tolerate
	 * them.
	 */
	public AccessrightxcontainerPK(String rightcontainerID, String accessRightID) {
		this.rightcontainerID = rightcontainerID;
		this.accessRightID = accessRightID;
	}
	
	public String getRightcontainerID() {
		return rightcontainerID;
	}
	
	public void setRightcontainerID(String rightcontainerID) {
		this.rightcontainerID = rightcontainerID;
	}
	
	public String getAccessRightID() {
		return accessRightID;
	}
	
	public void setAccessRightID(String accessRightID) {
		this.accessRightID = accessRightID;
	}
	
	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is the sum of both field hashes, with null counting as 0. Keys ("a","b") and
		// ("b","a") therefore share a hash, while equals still tells them apart because it
		// compares the fields by position.
		hash += (rightcontainerID != null ? rightcontainerID.hashCode() : 0);
		hash += (accessRightID != null ? accessRightID.hashCode() : 0);
		return hash;
	}
	
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof AccessrightxcontainerPK)) {
			return false;
		}
		AccessrightxcontainerPK other = (AccessrightxcontainerPK) object;
		// Each field matches when both sides are null or when String.equals holds, and both fields
		// must match.
		if ((this.rightcontainerID == null && other.rightcontainerID != null) || (this.rightcontainerID != null && !this.rightcontainerID.equals(other.rightcontainerID))) {
			return false;
		}
		if ((this.accessRightID == null && other.accessRightID != null) || (this.accessRightID != null && !this.accessRightID.equals(other.accessRightID))) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		return "com.velmedex.server.entities.AccessrightxcontainerPK[rightcontainerID=" + rightcontainerID + ", accessRightID=" + accessRightID + "]";
	}
	
}
