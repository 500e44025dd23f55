/*
 * Maps each row of the quoted adm_user_property table to a JPA entity that pairs a string key with
 * a value of up to 4000 characters, and lets JAXB write it as an XML root element. Identity,
 * equals and hashCode rest on id alone, so changing value never changes whether two instances are
 * equal or where they sit in a hash set.
 */
package com.velmedex.server.entities.cometStandard;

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
 * EclipseLink holds instances through soft references that the garbage collector may clear when
 * memory runs short; with cache coordination on, a change to an instance sends an invalidation so
 * other coordinated caches reload it from the database.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"adm_user_property\"")
@NamedQueries({
    // Each query matches one exact column value; findByValue compares the whole stored text, not a
    // part of it.
    @NamedQuery(name = "AdmUserProperty.findAll", query = "SELECT a FROM AdmUserProperty a"),
    @NamedQuery(name = "AdmUserProperty.findById", query = "SELECT a FROM AdmUserProperty a WHERE a.id = :id"),
    @NamedQuery(name = "AdmUserProperty.findByValue", query = "SELECT a FROM AdmUserProperty a WHERE a.value = :value")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class AdmUserProperty implements Serializable {

    private static final long serialVersionUID = 1L;
    // With field access chosen above, JAXB reads fields directly, so id is written as an attribute
    // and value as a child element.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"VALUE\"", length = 4000)
    private String value;

    public AdmUserProperty() {
    }

    public AdmUserProperty(String id) {
        this.id = id;
    }

    public AdmUserProperty(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash uses id only, which keeps it in step with equals; an instance whose id is null
        // hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails the instanceof test and yields false; subclass instances pass it.
        if (!(object instanceof AdmUserProperty)) {
            return false;
        }
        AdmUserProperty other = (AdmUserProperty) object;
        // Two instances with null ids count as equal, so two new AdmUserProperty() objects compare
        // true even when their values differ.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The class name is written out in full here, so moving or renaming the class leaves this
        // text unchanged.
        return "com.velmedex.server.entities.cometStandard.AdmUserProperty[id=" + id + "]";
    }

}
