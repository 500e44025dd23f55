/*
 * Maps one row of the quoted puc_publicationxtemplate table, which links a publication ID to a
 * template ID under its own string key, and exposes it to JAXB as XML. Field-level @Id and FIELD
 * accessor type mean that neither JPA nor JAXB goes through the setters. The setters' non-empty
 * checks therefore guard only direct calls. Lookups by id, publication or template go through the
 * named queries, and identity rests on the id alone.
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

/**
 * A soft cache lets unused instances be collected under memory pressure, and coordination only
 * invalidates changed objects in peer caches, which then reload them from the database.
 */
@Cache(type=CacheType.SOFT,coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name="\"puc_publicationxtemplate\"")
@NamedQueries({
    @NamedQuery(name = "PucPublicationxtemplate.findAll", query = "SELECT p FROM PucPublicationxtemplate p"),
    @NamedQuery(name = "PucPublicationxtemplate.findById", query = "SELECT p FROM PucPublicationxtemplate p WHERE p.id = :id"),
    @NamedQuery(name = "PucPublicationxtemplate.findByPublicationID", query = "SELECT p FROM PucPublicationxtemplate p WHERE p.publicationID = :publicationID"),
    @NamedQuery(name = "PucPublicationxtemplate.findByTemplateID", query = "SELECT p FROM PucPublicationxtemplate p WHERE p.templateID = :templateID")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPublicationxtemplate implements Serializable {
    private static final long serialVersionUID = 1L;
    // Used as the message for every NullArgumentException raised here, paired with a "Class.field"
    // name.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    @XmlAttribute
    
    @Id 
    @Column(name="\"ID\"")
    private String id;
    @Column(name="\"PUBLICATIONID\"", nullable=false)
    private String publicationID;
    @Column(name="\"TEMPLATEID\"", nullable=false)
    private String templateID;

    public PucPublicationxtemplate() {
    }

    // Leaves publicationID and templateID null, so they must be set before the row satisfies its
    // nullable = false columns.
    public PucPublicationxtemplate(String id) {
        this.id = id;
    }

    // Values go straight into the fields, so an empty or null publicationID or templateID is
    // accepted here but not by the setters.
    public PucPublicationxtemplate(String id, String publicationID, String templateID) {
        this.id = id;
        this.publicationID = publicationID;
        this.templateID = templateID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     * actually the fk of the publication-element
     */
    public String getPublicationID() {
        return publicationID;
    }

    // Both null and the empty string throw, and the field is left unchanged when they do.
    public void setPublicationID(String publicationID) {
        if(publicationID == null || publicationID.isEmpty()){
            throw new NullArgumentException("PucPublicationxtemplate.publicationID", mustNotBeEmptyOrNull);
        }
        this.publicationID = publicationID;
    }

    /**
     * 
     * @return
     * actually the fk of the template-element
     */
    public String getTemplateID() {
        return templateID;
    }

    // Same guard as setPublicationID, applied to the template link.
    public void setTemplateID(String templateID) {
        if(templateID == null || templateID.isEmpty()){
            throw new NullArgumentException("PucPublicationxtemplate.templateID", mustNotBeEmptyOrNull);
        }
        this.templateID = templateID;
    }

    @Override
    public int hashCode() {
        // The hash comes from the id only and is 0 when the id is null, matching the id-only
        // equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucPublicationxtemplate)) {
            return false;
        }
        PucPublicationxtemplate other = (PucPublicationxtemplate) object;
        // Returns false when exactly one id is null or when the ids differ, and true otherwise.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name with the key, e.g. id "abc" gives
        // "...PucPublicationxtemplate[id=abc]".
        return "com.velmedex.server.entities.cometStandard.PucPublicationxtemplate[id=" + id + "]";
    }
    
}
