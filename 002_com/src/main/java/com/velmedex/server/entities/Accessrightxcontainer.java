/*
 * JPA entity for the link table "accessrightxcontainer", whose only state is an embedded composite
 * key pairing a right container ID with an access right ID. Each row therefore records one such
 * pair. The named queries reach into that key to filter by one side of the pair. Caching and JAXB
 * field access use the same settings as the other entities, with the key written as an XML
 * element. equals, hashCode and toString all delegate to the key.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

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

@Cache(type=CacheType.SOFT, coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"accessrightxcontainer\"")
@NamedQueries({
	// Paths such as a.accessrightxcontainerPK.rightcontainerID work because the key is an
	// @EmbeddedId. Renaming the field or the key's properties means updating these query strings
	// too.
	@NamedQuery(name = "Accessrightxcontainer.findAll", query = "SELECT a FROM Accessrightxcontainer a"),
	@NamedQuery(name = "Accessrightxcontainer.findByRightcontainerID", query = "SELECT a FROM Accessrightxcontainer a WHERE a.accessrightxcontainerPK.rightcontainerID = :rightcontainerID"),
	@NamedQuery(name = "Accessrightxcontainer.findByAccessRightID", query = "SELECT a FROM Accessrightxcontainer a WHERE a.accessrightxcontainerPK.accessRightID = :accessRightID")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Accessrightxcontainer implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@XmlElement
	@EmbeddedId
	public AccessrightxcontainerPK accessrightxcontainerPK;
	
	public Accessrightxcontainer() {
	}
	
	public Accessrightxcontainer(AccessrightxcontainerPK accessrightxcontainerPK) {
		this.accessrightxcontainerPK = accessrightxcontainerPK;
	}
	
	// Argument order matches the key constructor: rightcontainerID first, accessRightID second.
	// Both are Strings, so swapping them quietly stores a different key.
	public Accessrightxcontainer(String rightcontainerID, String accessRightID) {
		this.accessrightxcontainerPK = new AccessrightxcontainerPK(rightcontainerID, accessRightID);
	}
	
	public AccessrightxcontainerPK getAccessrightxcontainerPK() {
		return accessrightxcontainerPK;
	}
	
	public void setAccessrightxcontainerPK(AccessrightxcontainerPK accessrightxcontainerPK) {
		this.accessrightxcontainerPK = accessrightxcontainerPK;
	}
	
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (accessrightxcontainerPK != null ? accessrightxcontainerPK.hashCode() : 0);
		return hash;
	}
	
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Accessrightxcontainer)) {
			return false;
		}
		Accessrightxcontainer other = (Accessrightxcontainer) object;
		// Two links whose keys are both null compare equal. Otherwise the result comes from the
		// key's field-by-field equals.
		if ((this.accessrightxcontainerPK == null && other.accessrightxcontainerPK != null) || (this.accessrightxcontainerPK != null && !this.accessrightxcontainerPK.equals(other.accessrightxcontainerPK))) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		return "com.velmedex.server.entities.Accessrightxcontainer[accessrightxcontainerPK=" + accessrightxcontainerPK + "]";
	}
	
}
