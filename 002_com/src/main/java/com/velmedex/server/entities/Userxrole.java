/*
 * Maps the userxrole table, where each row links a login to a rolename through the embedded
 * UserxrolePK key and carries a DEFAULTVAL string. Named queries select rows by either key part or
 * by defaultval, and the index on LOGIN is on the column that findByLogin filters. Identity rests
 * on the key alone: hashCode and equals defer to UserxrolePK, so defaultval never affects
 * equality.
 */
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
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Indexes({
		@Index(name = "k_login", columnNames = { "LOGIN" })
})
@Table(name="\"userxrole\"")
@NamedQueries({
		@NamedQuery(name = "Userxrole.findByLogin", query = "SELECT u FROM Userxrole u WHERE u.userxrolePK.login = :login"),
		@NamedQuery(name = "Userxrole.findByRolename", query = "SELECT u FROM Userxrole u WHERE u.userxrolePK.rolename = :rolename"),
		@NamedQuery(name = "Userxrole.findByDefaultval", query = "SELECT u FROM Userxrole u WHERE u.defaultval = :defaultval") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Userxrole implements Serializable {
	private static final long serialVersionUID = 1L;

	@XmlElement
	@EmbeddedId
	public UserxrolePK userxrolePK;

	@Column(name = "\"DEFAULTVAL\"")
	private String defaultval;

	public Userxrole() {
	}

	public Userxrole(UserxrolePK userxrolePK) {
		this.userxrolePK = userxrolePK;
	}

	public Userxrole(UserxrolePK userxrolePK, String defaultval) {
		this.userxrolePK = userxrolePK;
		this.defaultval = defaultval;
	}

	public Userxrole(String login, String rolename) {
		this.userxrolePK = new UserxrolePK(login, rolename);
	}

	public UserxrolePK getUserxrolePK() {
		return userxrolePK;
	}

	public void setUserxrolePK(UserxrolePK userxrolePK) {
		this.userxrolePK = userxrolePK;
	}

	// Swaps a stored null for an empty string and keeps it, so callers never see null; a null set
	// through setDefaultval or a constructor reads back as "".
	public String getDefaultval() {
		if (this.defaultval == null) {
			this.defaultval = "";
		}
		return defaultval;
	}

	public void setDefaultval(String defaultval) {
		this.defaultval = defaultval;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// A null key hashes to 0, otherwise the key's own hash, so two rows with the same login
		// and rolename share a bucket whatever their defaultval.
		hash += (userxrolePK != null ? userxrolePK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Userxrole)) {
			return false;
		}
		Userxrole other = (Userxrole) object;
		// Two null keys count as equal; otherwise UserxrolePK.equals decides, so Userxrole("a",
		// "admin") equals another built from the same pair even when defaultval differs.
		if ((this.userxrolePK == null && other.userxrolePK != null)
				|| (this.userxrolePK != null && !this.userxrolePK.equals(other.userxrolePK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.Userxrole[userxrolePK=" + userxrolePK + "]";
	}

}
