/*
 * Maps rows of the quoted filter_controls table to a JPA entity that JAXB marshals by field, with
 * id as an XML attribute. Each row carries a window id, a control type, a description, a user
 * name, a sort number and a search-filter flag. No setter validates its input. equals and hashCode
 * rest on id alone.
 */
package com.velmedex.server.entities.stagingarea;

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
 * Soft-reference EclipseLink cache; a committed change invalidates the object in coordinated
 * caches, so they reload it on the next read.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)

@Entity
@Table(name = "\"filter_controls\"")
@NamedQueries({
    // Each query matches one attribute by equality; findBySearchFilterFlag takes a boolean
    // parameter and findBySort an int.
    @NamedQuery(name = "FilterControls.findById", query = "SELECT f FROM FilterControls f WHERE f.id = :id"),
    @NamedQuery(name = "FilterControls.findByWindowId", query = "SELECT f FROM FilterControls f WHERE f.windowId = :windowId"),
    @NamedQuery(name = "FilterControls.findByControlType", query = "SELECT f FROM FilterControls f WHERE f.controlType = :controlType"),
    @NamedQuery(name = "FilterControls.findByDescription", query = "SELECT f FROM FilterControls f WHERE f.description = :description"),
    @NamedQuery(name = "FilterControls.findByUserName", query = "SELECT f FROM FilterControls f WHERE f.userName = :userName"),
    @NamedQuery(name = "FilterControls.findBySort", query = "SELECT f FROM FilterControls f WHERE f.sort = :sort"),
    @NamedQuery(name = "FilterControls.findBySearchFilterFlag", query = "SELECT f FROM FilterControls f WHERE f.searchFilterFlag = :searchFilterFlag")})
@XmlRootElement

@XmlAccessorType(XmlAccessType.FIELD)
public class FilterControls implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generated-value annotation, so the id has to be set before persisting.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"WINDOW_ID\"", length = 45)
    private String windowId;
    @Column(name = "\"CONTROL_TYPE\"", length = 45)
    private String controlType;
    @Column(name = "\"DESCRIPTION\"", length = 45)
    private String description;
    @Column(name = "\"USER_NAME\"")
    private String userName;
    // Primitive fields with defaults of 1 and true, so even an instance built with the
    // one-argument constructor meets both not-null columns.
    @Column(name = "\"SORT\"", nullable = false)
    private int sort=1;
    @Column(name = "\"SEARCH_FILTER_FLAG\"", nullable = false)
    private boolean searchFilterFlag=true;

    public FilterControls() {
    }

    public FilterControls(String id) {
        this.id = id;
    }

    // Sets the two not-null columns explicitly; windowId and the other text columns stay null.
    public FilterControls(String id, int sort, boolean searchFilterFlag) {
        this.id = id;
        this.sort = sort;
        this.searchFilterFlag = searchFilterFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    // JPA uses field access here because @Id sits on a field, so the mapping reads
    // searchFilterFlag directly rather than through this getter.
    public boolean getSearchFilterFlag() {
        return searchFilterFlag;
    }

    public void setSearchFilterFlag(boolean searchFilterFlag) {
        this.searchFilterFlag = searchFilterFlag;
    }

    @Override
    public int hashCode() {
        // The hash is the id's hashCode, or 0 when id is null, which keeps it consistent with
        // equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FilterControls)) {
            return false;
        }
        FilterControls other = (FilterControls) object;
        // Only id is compared: two instances with different sort or flag but the same id are
        // equal, and so are two with null ids.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, not the other columns.
        return "com.velmedex.server.entities.stagingarea.FilterControls[id=" + id + "]";
    }
    
}
