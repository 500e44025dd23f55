/*
 * Maps each row of the quoted client table to a JPA entity holding a string id and a label, cached
 * by EclipseLink and written by JAXB as an XML root element. Equality and hashing depend only on
 * the id.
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
 * Soft-referenced caching lets the garbage collector drop cached clients under memory pressure;
 * when a client changes, coordinated caches elsewhere are told to invalidate their copy.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"client\"")
@NamedQueries({
    @NamedQuery(name = "Client.findAll", query = "SELECT c FROM Client c"),
    @NamedQuery(name = "Client.findById", query = "SELECT c FROM Client c WHERE c.id = :id"),
    @NamedQuery(name = "Client.findByLabel", query = "SELECT c FROM Client c WHERE c.label = :label")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Client implements Serializable {

    private static final long serialVersionUID = 1L;
    // Field access means JAXB serialises both fields as they are, with id as an attribute and
    // label as an element.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"LABEL\"")
    private String label;

    public Client() {
    }

    public Client(String id) {
        this.id = id;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Only id feeds the hash, so a client with a null id hashes to 0, and two clients that
        // share an id but have different labels land in the same bucket.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Client)) {
            return false;
        }
        Client other = (Client) object;
        // Clients with equal ids are equal whatever their labels; two clients with null ids are
        // equal as well.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.Client[id=" + id + "]";
    }

}
