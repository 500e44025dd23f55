/*
 * JPA entity for the quoted table "additionalproperty", holding a keyname/value pair with a
 * description under a string id. Each row also carries a range and three cross-reference pairs,
 * each made of a type of at most 45 characters plus an ID. None of these columns is declared
 * non-null. There is a named query for every persistent field, and each one is an exact-match
 * filter on that field alone. equals, hashCode and toString use only id.
 */
package com.velmedex.server.entities;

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
 * SOFT lets the cache drop instances under memory pressure. INVALIDATE_CHANGED_OBJECTS makes
 * coordinated caches mark changed objects stale instead of receiving their new state.
 */
@Cache(type=CacheType.SOFT, coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"additionalproperty\"")
@NamedQueries({
	// Every query filters on a single field with '='. Matching on several conditions, such as a
	// cross type together with its ID, needs a separate query.
	@NamedQuery(name = "Additionalproperty.findAll", query = "SELECT a FROM Additionalproperty a"),
	@NamedQuery(name = "Additionalproperty.findById", query = "SELECT a FROM Additionalproperty a WHERE a.id = :id"),
	@NamedQuery(name = "Additionalproperty.findByRange", query = "SELECT a FROM Additionalproperty a WHERE a.range = :range"),
	@NamedQuery(name = "Additionalproperty.findByCrossType1", query = "SELECT a FROM Additionalproperty a WHERE a.crossType1 = :crossType1"),
	@NamedQuery(name = "Additionalproperty.findByCrossId1", query = "SELECT a FROM Additionalproperty a WHERE a.crossId1 = :crossId1"),
	@NamedQuery(name = "Additionalproperty.findByCrossType2", query = "SELECT a FROM Additionalproperty a WHERE a.crossType2 = :crossType2"),
	@NamedQuery(name = "Additionalproperty.findByCrossId2", query = "SELECT a FROM Additionalproperty a WHERE a.crossId2 = :crossId2"),
	@NamedQuery(name = "Additionalproperty.findByCrossType3", query = "SELECT a FROM Additionalproperty a WHERE a.crossType3 = :crossType3"),
	@NamedQuery(name = "Additionalproperty.findByCrossId3", query = "SELECT a FROM Additionalproperty a WHERE a.crossId3 = :crossId3"),
	@NamedQuery(name = "Additionalproperty.findByKeyname", query = "SELECT a FROM Additionalproperty a WHERE a.keyname = :keyname"),
	@NamedQuery(name = "Additionalproperty.findByValue", query = "SELECT a FROM Additionalproperty a WHERE a.value = :value"),
	@NamedQuery(name = "Additionalproperty.findByDescription", query = "SELECT a FROM Additionalproperty a WHERE a.description = :description")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Additionalproperty implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@XmlAttribute
	@Id
	@Column(name = "\"ID\"")
	private String id;
	
	// The column names are quoted, so the database treats them as exact identifiers. This also
	// allows words that some SQL dialects reserve, such as RANGE and VALUE, to be used as column
	// names.
	@Column(name = "\"RANGE\"", length = 45)
	private String range;
			
	@Column(name = "\"CROSS_TYPE_1\"", length = 45)
	private String crossType1;
	
	// The ID columns set no length, so JPA's default length of 255 applies when the provider
	// generates the schema.
	@Column(name = "\"CROSS_ID_1\"")
	private String crossId1;
	
	@Column(name = "\"CROSS_TYPE_2\"", length = 45)
	private String crossType2;
			
	@Column(name = "\"CROSS_ID_2\"")
	private String crossId2;
	
	@Column(name = "\"CROSS_TYPE_3\"", length = 45)
	private String crossType3;
			
	@Column(name = "\"CROSS_ID_3\"")
	private String crossId3;
	
	// This mapping puts no unique constraint on keyname, so findByKeyname may match several rows.
	@Column(name = "\"KEYNAME\"")
	private String keyname;
			
	@Column(name = "\"VALUE\"")
	private String value;
		
	@Column(name = "\"DESCRIPTION\"")
	private String description;
		
	public Additionalproperty() {
	}
	
	// Only id is set here; every other field stays null until its setter is called.
	public Additionalproperty(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getRange() {
		return range;
	}
	
	public void setRange(String range) {
		this.range = range;
	}
	
	public String getCrossType1() {
		return crossType1;
	}
	
	public void setCrossType1(String crossType1) {
		this.crossType1 = crossType1;
	}
	
	public String getCrossId1() {
		return crossId1;
	}
	
	public void setCrossId1(String crossId1) {
		this.crossId1 = crossId1;
	}
	
	public String getCrossType2() {
		return crossType2;
	}
	
	public void setCrossType2(String crossType2) {
		this.crossType2 = crossType2;
	}
	
	public String getCrossId2() {
		return crossId2;
	}
	
	public void setCrossId2(String crossId2) {
		this.crossId2 = crossId2;
	}
	
	public String getCrossType3() {
		return crossType3;
	}
	
	public void setCrossType3(String crossType3) {
		this.crossType3 = crossType3;
	}
	
	public String getCrossId3() {
		return crossId3;
	}
	
	public void setCrossId3(String crossId3) {
		this.crossId3 = crossId3;
	}
	
	public String getKeyname() {
		return keyname;
	}
	
	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	@Override
	public int hashCode() {
		int hash = 0;
		// The hash depends on id alone, which keeps it consistent with equals; an instance with a
		// null id hashes to 0.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}
	
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Additionalproperty)) {
			return false;
		}
		Additionalproperty other = (Additionalproperty) object;
		// Instances with null ids compare equal to each other. Fields other than id are never
		// compared, so two instances with the same id but different values are equal.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		return "com.velmedex.cas.demo.Additionalproperty[id=" + id + "]";
	}
	
}
