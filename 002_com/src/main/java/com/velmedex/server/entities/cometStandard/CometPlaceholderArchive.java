/*
 * Maps comet_placeholder_archive rows for JPA, EclipseLink's soft cache and JAXB. Each row holds
 * an Integer PLACEHOLDER_ID as its simple primary key and an int ACTIVE value, and JAXB writes
 * both as XML attributes. hashCode, equals and toString use the placeholder id alone.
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
 * Soft-referenced entries may be reclaimed by the JVM, and a change invalidates the object in
 * coordinated caches.
 */
@Cache(
		type=CacheType.SOFT,
		coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
		)
@Entity
@Table(name = "\"comet_placeholder_archive\"")
@NamedQueries({
    @NamedQuery(name = "CometPlaceholderArchive.findAll", query = "SELECT c FROM CometPlaceholderArchive c"),
    @NamedQuery(name = "CometPlaceholderArchive.findByPlaceholderId", query = "SELECT c FROM CometPlaceholderArchive c WHERE c.placeholderId = :placeholderId"),
    @NamedQuery(name = "CometPlaceholderArchive.findByActive", query = "SELECT c FROM CometPlaceholderArchive c WHERE c.active = :active")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometPlaceholderArchive implements Serializable {
    private static final long serialVersionUID = 1L;
    // No value-generation annotation is present, so the id must be set through a constructor or
    // the setter before the object is persisted.
    @XmlAttribute
    @Id
    @Column(name = "\"PLACEHOLDER_ID\"")
    private Integer placeholderId;
    // A primitive int defaulting to 0, so it can never be null and always fills the non-nullable
    // column; the one-argument constructor leaves it at 0.
    @XmlAttribute
    @Column(name = "\"ACTIVE\"", nullable = false)
    private int active = 0;

    public CometPlaceholderArchive() {
    }

    public CometPlaceholderArchive(Integer placeholderId) {
        this.placeholderId = placeholderId;
    }

    public CometPlaceholderArchive(Integer placeholderId, int active) {
        this.placeholderId = placeholderId;
        this.active = active;
    }

    public Integer getPlaceholderId() {
        return placeholderId;
    }

    public void setPlaceholderId(Integer placeholderId) {
        this.placeholderId = placeholderId;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    // The result is the Integer hash of the placeholder id, which is the value itself: id 42
    // hashes to 0 + 42 = 42. A null id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (placeholderId != null ? placeholderId.hashCode() : 0);
        return hash;
    }

    // Compares placeholder ids with Integer.equals, so two distinct Integer objects holding 7
    // match. Two objects with null ids are equal, and active is ignored.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometPlaceholderArchive)) {
            return false;
        }
        CometPlaceholderArchive other = (CometPlaceholderArchive) object;
        if ((this.placeholderId == null && other.placeholderId != null) || (this.placeholderId != null && !this.placeholderId.equals(other.placeholderId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.CometPlaceholderArchive[placeholderId=" + placeholderId + "]";
    }
    
}
