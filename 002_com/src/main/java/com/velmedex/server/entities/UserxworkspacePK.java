package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Primary key class for the user - workspace relation table.
 *
 */
@Embeddable
public class UserxworkspacePK implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Login and workspace together form the key of userxworkspace. The quoted names keep the
	 * column case.
	 */
	@Column(name = "\"LOGIN\"")
	private String login;

	@Column(name = "\"WORKSPACE\"")
	private String workspace;

	/**
	 * Creates an instance with an empty key.
	 *
	 */
	public UserxworkspacePK() {
	}

	/**
	 * Creates an instance, setting the key values.
	 *
	 * @param login Login
	 * @param workspace Workspace
	 */
	public UserxworkspacePK(String login, String workspace) {
		this.login = login;
		this.workspace = workspace;
	}

	/**
	 * Returns the login.
	 *
	 * @return Login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * Sets the login.
	 *
	 * @param login Login
	 */
	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 * Returns the workspace.
	 *
	 * @return Workspace
	 */
	public String getWorkspace() {
		return workspace;
	}

	/**
	 * Sets the workspace.
	 *
	 * @param workspace Workspace
	 */
	public void setWorkspace(String workspace) {
		this.workspace = workspace;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Additive hash: login "x", workspace "y" hashes like login "y", workspace "x"; equals
		// tells them apart.
		hash += (login != null ? login.hashCode() : 0);
		hash += (workspace != null ? workspace.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof UserxworkspacePK)) {
			return false;
		}
		UserxworkspacePK other = (UserxworkspacePK) object;
		// Each field matches when both are null or String.equals holds, so comparison is
		// case-sensitive.
		if ((this.login == null && other.login != null) || (this.login != null && !this.login.equals(other.login))) {
			return false;
		}
		if ((this.workspace == null && other.workspace != null)
				|| (this.workspace != null && !this.workspace.equals(other.workspace))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.UserxworkspacePK[login=" + login + ", workspace=" + workspace + "]";
	}

}
