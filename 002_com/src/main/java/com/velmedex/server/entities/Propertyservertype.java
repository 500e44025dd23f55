/*
 * JPA entity for the propertyservertype table: a string id as primary key with a type string, also
 * bound to XML with id as an attribute. Named queries return all rows or match an exact id or
 * type. equals, hashCode and toString use the id only, so type plays no part in identity.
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
 * Soft shared cache; a change invalidates the copies held by coordinated nodes.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"propertyservertype\"")
@NamedQueries({
    @NamedQuery(name = "Propertyservertype.findAll", query = "SELECT p FROM Propertyservertype p"),
    @NamedQuery(name = "Propertyservertype.findById", query = "SELECT p FROM Propertyservertype p WHERE p.id = :id"),
    @NamedQuery(name = "Propertyservertype.findByType", query = "SELECT p FROM Propertyservertype p WHERE p.type = :type")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Propertyservertype implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // type is plain text with no check on its content; findByType matches the stored string
    // exactly.
    @Column(name = "\"TYPE\"")
    private String type;

    public Propertyservertype() {
    }

    // Sets only the key; type stays null until set.
    public Propertyservertype(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0, and equals treats two instances with null ids as equal.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Propertyservertype)) {
            return false;
        }
        Propertyservertype other = (Propertyservertype) object;
        // Subclass instances pass the instanceof test, so they can equal a plain
        // Propertyservertype with the same id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.Propertyservertype[id=" + id + "]";
    }

}
