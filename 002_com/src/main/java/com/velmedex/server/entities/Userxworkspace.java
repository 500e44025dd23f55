package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * JPA entity class for the user - workspace relation table
 *
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name="\"userxworkspace\"")
@NamedQueries({
		// Paths go through the embedded key, so renaming its login or workspace fields breaks
		// these queries when they are parsed.
		@NamedQuery(name = "Userxworkspace.findByLogin", query = "SELECT u FROM Userxworkspace u WHERE u.userxworkspacePK.login = :login"),
		@NamedQuery(name = "Userxworkspace.findByWorkspace", query = "SELECT u FROM Userxworkspace u WHERE u.userxworkspacePK.workspace = :workspace"),
		@NamedQuery(name = "Userxworkspace.findByDefaultval", query = "SELECT u FROM Userxworkspace u WHERE u.defaultval = :defaultval") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Userxworkspace implements Serializable {
	private static final long serialVersionUID = 1L;

	// Public key field marked for JAXB, so XML output carries login and workspace.
	@XmlElement
	@EmbeddedId
	public UserxworkspacePK userxworkspacePK;

	// No length or not-null constraint and no initial value; the getter covers null.
	@Column(name = "\"DEFAULTVAL\"")
	private String defaultval;

	/**
	 * Creates an instance with an empty key.
	 *
	 */
	public Userxworkspace() {
	}

	/**
	 * Creates an instance with the specified key.
	 *
	 * @param userxworkspacePK Primary key
	 */
	public Userxworkspace(UserxworkspacePK userxworkspacePK) {
		this.userxworkspacePK = userxworkspacePK;
	}

	/**
	 * Creates an instance with the specified key and default value.
	 *
	 * @param userxworkspacePK Primary key
	 * @param defaultval Default value
	 */
	public Userxworkspace(UserxworkspacePK userxworkspacePK, String defaultval) {
		this.userxworkspacePK = userxworkspacePK;
		// Stored as given, null included.
		this.defaultval = defaultval;
	}

	/**
	 * Creates an instance, setting the primary key values.
	 *
	 * @param login Login
	 * @param workspace Workspace
	 */
	public Userxworkspace(String login, String workspace) {
		this.userxworkspacePK = new UserxworkspacePK(login, workspace);
	}

	/**
	 * Returns the primary key.
	 *
	 * @return Primary key
	 */
	public UserxworkspacePK getUserxworkspacePK() {
		return userxworkspacePK;
	}

	/**
	 * Sets the primary key.
	 *
	 * @param userxworkspacePK Primary key
	 */
	public void setUserxworkspacePK(UserxworkspacePK userxworkspacePK) {
		this.userxworkspacePK = userxworkspacePK;
	}

	/**
	 * Returns the default value.
	 *
	 * @return Default value
	 */
	public String getDefaultval() {
		// Null becomes "" and is written back to the field, so callers never get null from here.
		if (this.defaultval == null) {
			this.defaultval = "";
		}
		return defaultval;
	}

	public void setDefaultval(String defaultval) {
		// No check: null is accepted and only replaced on the next get.
		this.defaultval = defaultval;
	}

	// Hashing and equality depend on the key alone, matching equals.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (userxworkspacePK != null ? userxworkspacePK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Userxworkspace)) {
			return false;
		}
		Userxworkspace other = (Userxworkspace) object;
		// Null keys equal each other and nothing else.
		if ((this.userxworkspacePK == null && other.userxworkspacePK != null)
				|| (this.userxworkspacePK != null && !this.userxworkspacePK.equals(other.userxworkspacePK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.Userxworkspace[userxworkspacePK=" + userxworkspacePK + "]";
	}

}
