/*
 * JPA entity for the quoted table "accessrights", keyed by keyname and holding a ranges string
 * plus an optional label and description of up to 4000 characters each. EclipseLink keeps
 * instances in a soft-reference cache and, under cache coordination, invalidates changed objects
 * on other nodes. JAXB serializes the fields directly, writing keyname as an XML attribute.
 * equals, hashCode and toString rest on keyname alone.
 */
package com.velmedex.server.entities;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * fields of table accessrights
 *
 * **/
@Cache(type=CacheType.SOFT, coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name="\"accessrights\"")
@NamedQueries({
	// Each named query compares one column for exact equality and binds a parameter of the same
	// name, such as :keyname.
	@NamedQuery(name = "Accessrights.findAll", query = "SELECT a FROM Accessrights a"),
	@NamedQuery(name = "Accessrights.findByKeyname", query = "SELECT a FROM Accessrights a WHERE a.keyname = :keyname"),
	@NamedQuery(name = "Accessrights.findByRanges", query = "SELECT a FROM Accessrights a WHERE a.ranges = :ranges")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Accessrights implements Serializable {	
	private static final long serialVersionUID = 1L;

	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

	@XmlAttribute
	@Id
	@Column( name= "\"KEYNAME\"")
	private String keyname;
	
	// A new instance starts with "RSWAE". Because setRanges refuses null and empty values, the
	// setter cannot clear this field, which fits the nullable=false column of at most 5
	// characters.
	@Column(name = "\"RANGES\"", nullable = false, length = 5)
	private String ranges = "RSWAE";
	
	@Column(name = "\"LABEL\"", length = 4000)
	private String label;
	
	@Column(name = "\"DESCRIPTION\"", length = 4000)
	private String description;
	
	public Accessrights() {
		super();
	}

	public Accessrights(String keyname) {
		super();
		this.keyname = keyname;
	}

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}

	public String getRanges() {
		return ranges;
	}

	public void setRanges(String ranges) {
		// Both checks are needed: null fails the first one and "" fails isEmpty. Either case
		// throws NullArgumentException naming the field with mustNotBeEmptyOrNull and leaves the
		// stored value unchanged. A whitespace-only string such as " " passes.
		if (ranges != null && !ranges.isEmpty()) {
			this.ranges = ranges;
		} else {
			throw (new NullArgumentException("Accessrights.ranges", mustNotBeEmptyOrNull));
		}
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (keyname != null ? keyname.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Accessrights)) {
			return false;
		}
		Accessrights other = (Accessrights) object;
		if ((this.keyname == null && other.keyname != null) || (this.keyname != null && !this.keyname.equals(other.keyname))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.security.entities.Accessrights[keyname=" + keyname + "]";
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
}
