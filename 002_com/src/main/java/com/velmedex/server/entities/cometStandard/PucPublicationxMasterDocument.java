/*
 * Stores a link between a publication and a master document as two plain string ids plus an
 * optional ACTIVE integer, without JPA relations to the linked records. The setters for both ids
 * reject null or empty text with NullArgumentException, but JPA and JAXB fill the fields directly
 * and skip those checks. Equality and hashing use only the id, so instances with the same id count
 * as the same link whatever the other fields hold.
 */
package com.velmedex.server.entities.cometStandard;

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
 *
 * Verlinkung von Publikationen und Stammdokumenten.
 */
@Entity
@Table(name = "\"puc_publicationxmasterdocument\"")
@Cache(
    type=CacheType.SOFT,
    coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Indexes({
    // Declares an index on PUBLICATION_ID for schema generation, which suits lookups through
    // findByPublicationId.
    @Index(name = "fk_puc_publication_3", columnNames = {"PUBLICATION_ID"})
    })
@NamedQueries({
    @NamedQuery(name = "PucPublicationxMasterDocument.findAll", query = "SELECT p FROM PucPublicationxMasterDocument p"),
    @NamedQuery(name = "PucPublicationxMasterDocument.findById", query = "SELECT p FROM PucPublicationxMasterDocument p WHERE p.id = :id"),
    @NamedQuery(name = "PucPublicationxMasterDocument.findByPublicationId", query = "SELECT p FROM PucPublicationxMasterDocument p WHERE p.publicationId = :publicationId"),
    @NamedQuery(name = "PucPublicationxMasterDocument.findByMasterDocumentId", query = "SELECT p FROM PucPublicationxMasterDocument p WHERE p.masterDocumentId = :masterDocumentId")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPublicationxMasterDocument implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Message text shared by both validating setters and passed along with the qualified field
    // name.
    private static final String mustNotBeEmptyOrNull  = "must not be empty or null.";

    
    @Id
    @XmlAttribute
    @Column(name = "\"ID\"")
    private String id;
    
    @Column(name = "\"PUBLICATION_ID\"", nullable = false)
    private String publicationId;
    
    @Column(name = "\"MASTERDOCUMENT_ID\"", nullable = false)
    private String masterDocumentId;
    
    @Column(name = "\"ACTIVE\"")
    private Integer active;

    // JPA and JAXB need this no-argument constructor to create instances.
    public PucPublicationxMasterDocument() {
    }

    public PucPublicationxMasterDocument(String id) {
        this.id = id;
    }

    // Only masterDocumentId goes through its validating setter here; publicationId is assigned as
    // given, so this constructor accepts a null or empty publication id.
    public PucPublicationxMasterDocument(String id, String publicationId, String masterDocumentId) {
        this.id = id;
        this.publicationId = publicationId;
        setMasterDocumentId(masterDocumentId);
    }
    
    

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(String publicationId) {
        // Null is tested before isEmpty so that a null argument raises NullArgumentException
        // rather than a NullPointerException.
        if(publicationId == null || publicationId.isEmpty()) {
            throw new NullArgumentException("PucPublicationxMasterDocument.publicationId",mustNotBeEmptyOrNull);
        } else {
            this.publicationId = publicationId;
        }
    }

    // Derives the hash from the id alone, giving 0 for a null id, which keeps it consistent with
    // equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucPublicationxMasterDocument)) {
            return false;
        }
        PucPublicationxMasterDocument other = (PucPublicationxMasterDocument) object;
        // Traced cases: ids "a" and "a" are equal; null and null are equal, so two instances
        // without ids match; null against "a" differs in either order. Subclass instances also
        // pass the instanceof test.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.PucPublicationxMasterDocument[id=" + id + "]";
    }

    public void setMasterDocumentId(String masterDocumentId) {
        if(masterDocumentId == null || masterDocumentId.isEmpty()) {
            throw new NullArgumentException("PucPublicationxMasterDocument.masterDocumentId",mustNotBeEmptyOrNull);
        } else {
            this.masterDocumentId = masterDocumentId;
        }
    }

    public String getMasterDocumentId() {
        return masterDocumentId;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public Integer getActive() {
        return active;
    }
   
    
}
