/*
 * Maps rows of the quoted filters table to a JPA entity. Each row holds a label, a description, a
 * window id, a user name, and creation and update stamps. JAXB marshals it through its fields,
 * with id as an XML attribute. The window id is the one required column besides id: setWindowId
 * rejects null or empty values with an unchecked NullArgumentException, while the constructors
 * assign it unchecked. Identity for equals and hashCode uses only id.
 */
package com.velmedex.server.entities.stagingarea;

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
 * Soft-reference EclipseLink cache; coordinated caches invalidate an object once a change to it is
 * committed.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)

@Entity
@Table(name = "\"filters\"")
@NamedQueries({
    // findByCreatedon and findByUpdatedon compare strings, so a match needs the exact stored text,
    // not a date range.
    @NamedQuery(name = "Filters.findById", query = "SELECT f FROM Filters f WHERE f.id = :id"),
    @NamedQuery(name = "Filters.findByLabel", query = "SELECT f FROM Filters f WHERE f.label = :label"),
    @NamedQuery(name = "Filters.findByCreatedby", query = "SELECT f FROM Filters f WHERE f.createdby = :createdby"),
    @NamedQuery(name = "Filters.findByCreatedon", query = "SELECT f FROM Filters f WHERE f.createdon = :createdon"),
    @NamedQuery(name = "Filters.findByUpdatedby", query = "SELECT f FROM Filters f WHERE f.updatedby = :updatedby"),
    @NamedQuery(name = "Filters.findByUpdatedon", query = "SELECT f FROM Filters f WHERE f.updatedon = :updatedon"),
    @NamedQuery(name = "Filters.findByDescription", query = "SELECT f FROM Filters f WHERE f.description = :description"),
    @NamedQuery(name = "Filters.findByWindowId", query = "SELECT f FROM Filters f WHERE f.windowId = :windowId"),
    @NamedQuery(name = "Filters.findByUserName", query = "SELECT f FROM Filters f WHERE f.userName = :userName")})
@XmlRootElement

@XmlAccessorType(XmlAccessType.FIELD)
public class Filters implements Serializable {
    
    private static final long serialVersionUID = 1L;
     // Message passed, with the field name, to NullArgumentException in setWindowId.
     private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    // No generated-value annotation, so the id must be assigned before persisting.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"LABEL\"", length = 45)
    private String label;
    @Column(name = "\"CREATEDBY\"", length = 45)
    private String createdby;
    // Creation and update stamps are stored as strings of at most 45 characters; nothing in this
    // class fills or formats them, so callers set them through the setters.
    @Column(name = "\"CREATEDON\"", length = 45)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 45)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 45)
    private String updatedon;
    @Column(name = "\"DESCRIPTION\"")
    private String description;
    // A new instance leaves this required column null until the two-argument constructor or
    // setWindowId sets it.
    @Column(name = "\"WINDOW_ID\"", nullable = false, length = 45)
    private String windowId;
    @Column(name = "\"USER_NAME\"", length = 45)
    private String userName;

    public Filters() {
    }

    public Filters(String id) {
        this.id = id;
    }

    // Assigns windowId without the null-or-empty check that setWindowId applies.
    public Filters(String id, String windowId) {
        this.id = id;
        this.windowId = windowId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        // setWindowId("") and setWindowId(null) both throw, leaving the previous windowId in
        // place.
        if (windowId != null && !windowId.isEmpty()) {
            this.windowId = windowId;
        } else {
            throw new NullArgumentException("Filters.windowId", mustNotBeEmptyOrNull);
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hashCode, or 0 when id is null, matching equals.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Filters)) {
            return false;
        }
        Filters other = (Filters) object;
        // Only id is compared; differing labels or window ids do not matter, and two null ids
        // compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.Filters[id=" + id + "]";
    }
    
}
