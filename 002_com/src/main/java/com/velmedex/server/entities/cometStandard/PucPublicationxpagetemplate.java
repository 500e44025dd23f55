/*
 * Maps one row of the quoted puc_publicationxpagetemplate table, which pairs a publication ID with
 * a page template ID under its own string key, and lets JAXB turn it into XML. JPA reads and
 * writes the fields directly because @Id sits on a field, and JAXB does the same under FIELD
 * access. So the non-empty checks in the two link setters run only when application code calls
 * them. Equality, hashing and each of the four named lookups rest on a single column, and equals
 * and hashCode use the id alone.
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
 * EclipseLink holds instances in a soft-reference cache that the garbage collector may clear. On
 * commit, other coordinated caches are told to drop the changed objects rather than being sent
 * their new state.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_publicationxpagetemplate\"")
@NamedQueries({
    @NamedQuery(name = "PucPublicationxpagetemplate.findAll", query = "SELECT p FROM PucPublicationxpagetemplate p"),
    @NamedQuery(name = "PucPublicationxpagetemplate.findById", query = "SELECT p FROM PucPublicationxpagetemplate p WHERE p.id = :id"),
    @NamedQuery(name = "PucPublicationxpagetemplate.findByPublicationID", query = "SELECT p FROM PucPublicationxpagetemplate p WHERE p.publicationID = :publicationID"),
    @NamedQuery(name = "PucPublicationxpagetemplate.findByPageTemplateID", query = "SELECT p FROM PucPublicationxpagetemplate p WHERE p.pageTemplateID = :pageTemplateID")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPublicationxpagetemplate implements Serializable {

    private static final long serialVersionUID = 1L;
    // Shared message text for the NullArgumentException thrown by the setters; the first
    // constructor argument names the offending field.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"PUBLICATIONID\"", nullable = false)
    private String publicationID;
    @Column(name = "\"PAGETEMPLATEID\"", nullable = false)
    private String pageTemplateID;

    public PucPublicationxpagetemplate() {
    }

    // Sets only the key, so both link fields stay null even though their columns are declared
    // nullable = false.
    public PucPublicationxpagetemplate(String id) {
        this.id = id;
    }

    // Assigns all three fields as given, without the null or empty checks that the setters apply.
    public PucPublicationxpagetemplate(String id, String publicationID, String pageTemplateID) {
        this.id = id;
        this.publicationID = publicationID;
        this.pageTemplateID = pageTemplateID;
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

    // Rejects null and "" alike. For example, setPublicationID("") throws before the assignment,
    // so the previous value is kept.
    public void setPublicationID(String publicationID) {
        if(publicationID == null || publicationID.isEmpty()){
            throw new NullArgumentException("PucPublicationxpagetemplate.publicationID", mustNotBeEmptyOrNull);
        }
        this.publicationID = publicationID;
    }

    /**
     * 
     * @return
     * actually the fk of the pagetemplate-element
     */
    public String getPageTemplateID() {
        return pageTemplateID;
    }

    public void setPageTemplateID(String pageTemplateID) {
        if(pageTemplateID == null || pageTemplateID.isEmpty()){
            throw new NullArgumentException("PucPublicationxpagetemplate.pageTemplateID", mustNotBeEmptyOrNull);
        }
        this.pageTemplateID = pageTemplateID;
    }

    @Override
    public int hashCode() {
        // Only the id feeds the hash, which keeps it consistent with equals; an instance with no
        // id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucPublicationxpagetemplate)) {
            return false;
        }
        PucPublicationxpagetemplate other = (PucPublicationxpagetemplate) object;
        // Ids are compared with String.equals, so two instances with equal ids are equal whatever
        // their link fields hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate[id=" + id + "]";
    }

}
