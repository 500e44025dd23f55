/*
 * Composite key embedded in Userxrole, holding the LOGIN and ROLENAME columns; equals and hashCode
 * compare both parts so the persistence context and hash-based collections identify a row by the
 * pair.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class UserxrolePK implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(name = "\"LOGIN\"")
	private String login;

	@Column(name = "\"ROLENAME\"")
	private String rolename;

	public UserxrolePK() {
	}

	public UserxrolePK(String login, String rolename) {
		this.login = login;
		this.rolename = rolename;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Sums the two string hashes with null as 0, so ("a", null) hashes to 97; swapped values
		// give the same sum, but equals still tells them apart.
		hash += (login != null ? login.hashCode() : 0);
		hash += (rolename != null ? rolename.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof UserxrolePK)) {
			return false;
		}
		UserxrolePK other = (UserxrolePK) object;
		// Each part matches when both are null or equal by String.equals.
		if ((this.login == null && other.login != null) || (this.login != null && !this.login.equals(other.login))) {
			return false;
		}
		if ((this.rolename == null && other.rolename != null)
				|| (this.rolename != null && !this.rolename.equals(other.rolename))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.UserxrolePK[login=" + login + ", rolename=" + rolename + "]";
	}

}
