/*
 * JPA entity for the dataset table, keyed by its name, with an active flag kept as a string. It
 * also binds to XML, with the name as an attribute. Named queries return all rows or match name or
 * active exactly. equals, hashCode and toString use only the name.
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
 * Soft shared cache whose entries can be dropped under memory pressure; a change invalidates the
 * copies held by coordinated nodes.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"dataset\"")
@NamedQueries({
    @NamedQuery(name = "Dataset.findAll", query = "SELECT d FROM Dataset d"),
    @NamedQuery(name = "Dataset.findByName", query = "SELECT d FROM Dataset d WHERE d.name = :name"),
    @NamedQuery(name = "Dataset.findByActive", query = "SELECT d FROM Dataset d WHERE d.active = :active")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Dataset implements Serializable {

    private static final long serialVersionUID = 1L;
    // The name is the primary key and the only input to equals and hashCode, so changing it while
    // the object sits in a hash set loses it there.
    @XmlAttribute
    @Id
    @Column(name = "\"NAME\"")
    private String name;
    @Column(name = "\"ACTIVE\"")
    private String active;

    public Dataset() {
    }

    public Dataset(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (name != null ? name.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Dataset)) {
            return false;
        }
        Dataset other = (Dataset) object;
        // Null-safe: two null names match; a null name and a non-null name do not.
        if ((this.name == null && other.name != null) || (this.name != null && !this.name.equals(other.name))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.Dataset[name=" + name + "]";
    }

}
