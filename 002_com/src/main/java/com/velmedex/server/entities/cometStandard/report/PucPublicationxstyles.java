/*
 * Maps a row of puc_publicationxstyles, which ties one publication id to one style id under its
 * own string id, for JPA and JAXB. The two link columns are non-null, and their setters enforce
 * that by rejecting null or empty strings with NullArgumentException, while the constructors
 * assign directly without that check. Because @Id sits on a field, JPA reads and writes the fields
 * directly, so rows loaded from the database do not pass through the setter checks either.
 * Equality and hashing use the id alone.
 */
package com.velmedex.server.entities.cometStandard.report;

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
 * The persistent class for the "puc_publicationxstyles" database table.
 *
 */
@Cache(
	    type=CacheType.SOFT,
	    coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
	)
@Entity
@Table(name="\"puc_publicationxstyles\"")
@Indexes({
    // Index on the publication column, the column findByPublicationId filters on.
    @Index(name = "fk_puc_publication_2", columnNames = {"PUBLICATION_ID"})})
@NamedQueries({
    @NamedQuery(name = "PucPublicationxstyles.findAll", query = "SELECT p FROM PucPublicationxstyles p"),
    @NamedQuery(name = "PucPublicationxstyles.findById", query = "SELECT p FROM PucPublicationxstyles p WHERE p.id = :id"),
    @NamedQuery(name = "PucPublicationxstyles.findByPublicationId", query = "SELECT p FROM PucPublicationxstyles p WHERE p.publicationId = :publicationId"),
    @NamedQuery(name = "PucPublicationxstyles.findByStyleId", query = "SELECT p FROM PucPublicationxstyles p WHERE p.styleId = :styleId")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPublicationxstyles implements Serializable {
    private static final long serialVersionUID = 1L;
    // Shared message suffix for the setter checks; the field name passed with it tells which value
    // was rejected.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    // The id is written as an XML attribute of the root element, not as a child element.
    @XmlAttribute
    @Id
    @Column(name="\"ID\"")
    private String id;
    @Column(name="\"PUBLICATION_ID\"", nullable = false)
    private String publicationId;
    @Column(name="\"STYLE_ID\"", nullable = false)
    private String styleId;

    public PucPublicationxstyles() {
    }

    public PucPublicationxstyles(String id) {
        this.id = id;
    }

    public PucPublicationxstyles(String id, String publicationId, String styleId) {
        this.id = id;
        this.publicationId = publicationId;
        this.styleId = styleId;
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
		// Empty is rejected as well as null, so "" cannot be stored through this setter; a blank
		// string such as " " still passes because isEmpty checks length only.
		if (null == publicationId || publicationId.isEmpty()) {
			throw new NullArgumentException("PucPublicationxstyles.publicationId", mustNotBeEmptyOrNull);
		}    	
        this.publicationId = publicationId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
		if (null == styleId || styleId.isEmpty()) {
			throw new NullArgumentException("PucPublicationxstyles.styleId", mustNotBeEmptyOrNull);
		}    	
        this.styleId = styleId;
    }

    @Override
    public int hashCode() {
        // Id-only hash, 0 when the id is unset, consistent with equals, which also compares the id
        // alone.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucPublicationxstyles)) {
            return false;
        }
        PucPublicationxstyles other = (PucPublicationxstyles) object;
        // Two instances that both lack an id compare equal here.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.report.entities.PucPublicationxstyles[id=" + id + "]";
    }
    
}
