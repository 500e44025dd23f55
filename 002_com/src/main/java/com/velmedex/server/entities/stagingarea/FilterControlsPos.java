/*
 * Maps rows of the quoted filter_controls_pos table, each holding a property name, value and
 * description. Each row also carries a filterControlsId string, which is indexed but has no JPA
 * relationship mapping. JAXB marshals the entity by field, with id as an attribute. equals and
 * hashCode depend on id alone. Only setFilterControlsId validates input, rejecting null or empty
 * strings, while the constructors assign that field without the check.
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
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * Soft-reference EclipseLink cache whose coordinated copies are invalidated when a changed object
 * is committed.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)

@Entity
@Table(name = "\"filter_controls_pos\"")
@Indexes({
    // EclipseLink uses this index definition on FILTER_CONTROLS_ID when it generates the schema
    // DDL; it serves lookups such as findByFilterControlsId.
    @Index(name = "fk_filter_controls_id", columnNames = {"FILTER_CONTROLS_ID"})})
@NamedQueries({
    @NamedQuery(name = "FilterControlsPos.findById", query = "SELECT f FROM FilterControlsPos f WHERE f.id = :id"),
    @NamedQuery(name = "FilterControlsPos.findByFilterControlsId", query = "SELECT f FROM FilterControlsPos f WHERE f.filterControlsId = :filterControlsId"),
    @NamedQuery(name = "FilterControlsPos.findByPropertyName", query = "SELECT f FROM FilterControlsPos f WHERE f.propertyName = :propertyName"),
    @NamedQuery(name = "FilterControlsPos.findByPropertyValue", query = "SELECT f FROM FilterControlsPos f WHERE f.propertyValue = :propertyValue"),
    @NamedQuery(name = "FilterControlsPos.findByPropertyDescription", query = "SELECT f FROM FilterControlsPos f WHERE f.propertyDescription = :propertyDescription")})
@XmlRootElement

@XmlAccessorType(XmlAccessType.FIELD)
public class FilterControlsPos implements Serializable {

    private static final long serialVersionUID = 1L;
    // Message text passed, with the qualified field name, to the NullArgumentException thrown from
    // setFilterControlsId.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // Not nullable in the table, yet a new instance starts with null here, so the two-argument
    // constructor or the setter must fill it before persisting.
    @Column(name = "\"FILTER_CONTROLS_ID\"", nullable = false)
    private String filterControlsId;
    @Column(name = "\"PROPERTY_NAME\"", length = 45)
    private String propertyName;
    @Column(name = "\"PROPERTY_VALUE\"", length = 45)
    private String propertyValue;
    @Column(name = "\"PROPERTY_DESCRIPTION\"")
    private String propertyDescription;

    public FilterControlsPos() {
    }

    public FilterControlsPos(String id) {
        this.id = id;
    }

    // Assigns filterControlsId without the null-or-empty check that the setter applies.
    public FilterControlsPos(String id, String filterControlsId) {
        this.id = id;
        this.filterControlsId = filterControlsId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilterControlsId() {
        return filterControlsId;
    }

    public void setFilterControlsId(String filterControlsId) {
        // Both null and "" are rejected, and the field keeps its old value when the exception is
        // thrown; NullArgumentException needs no throws clause here, so it is unchecked.
        if (filterControlsId != null && !filterControlsId.isEmpty()) {
            this.filterControlsId = filterControlsId;
        } else {
            throw new NullArgumentException("FilterControlsPos.filterControlsId", mustNotBeEmptyOrNull);
        }

    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyDescription() {
        return propertyDescription;
    }

    public void setPropertyDescription(String propertyDescription) {
        this.propertyDescription = propertyDescription;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hashCode, or 0 for a null id, in line with equals.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FilterControlsPos)) {
            return false;
        }
        FilterControlsPos other = (FilterControlsPos) object;
        // Only id decides equality; two instances with null ids count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.FilterControlsPos[id=" + id + "]";
    }
    
}
