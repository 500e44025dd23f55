/*
 * Maps the quoted languages table to a JPA entity that JAXB marshals by field, with the string id
 * as an XML attribute and the language column as a child element. Its three named queries list all
 * rows or match exactly on id or on language, and equality and hashing use only the id.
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
 * EclipseLink caches instances with soft references. A committed change invalidates the object in
 * coordinated caches, so they reload it.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"languages\"")
@NamedQueries({
    @NamedQuery(name = "Languages.findAll", query = "SELECT l FROM Languages l"),
    @NamedQuery(name = "Languages.findById", query = "SELECT l FROM Languages l WHERE l.id = :id"),
    @NamedQuery(name = "Languages.findByLanguage", query = "SELECT l FROM Languages l WHERE l.language = :language")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Languages implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // The mapping sets no nullable flag or length here, so the column takes the provider's
    // defaults.
    @Column(name = "\"LANGUAGE\"")
    private String language;

    public Languages() {
    }

    public Languages(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0, which fits equals treating two null ids as equal.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Languages)) {
            return false;
        }
        Languages other = (Languages) object;
        // Two languages are equal when both ids are null or both ids are equal. The language text
        // is never compared.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.Languages[id=" + id + "]";
    }

}
