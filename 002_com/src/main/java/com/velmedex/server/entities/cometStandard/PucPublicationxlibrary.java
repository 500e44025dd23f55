/*
 * Stores a link between a publication, held as a string id of up to 45 characters, and a library,
 * held as a primitive int, under its own string key. Only setPublicationId validates its input;
 * the constructors and setLibraryId assign values directly. JPA and JAXB bind the fields directly,
 * and equality rests on the id alone.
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

 @Entity
@Table(name = "\"puc_publicationxlibrary\"") 
@Cache(
    type=CacheType.SOFT,
    coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@NamedQueries({
    @NamedQuery(name = "PucPublicationxlibrary.findAll", query = "SELECT p FROM PucPublicationxlibrary p"),
    @NamedQuery(name = "PucPublicationxlibrary.findById", query = "SELECT p FROM PucPublicationxlibrary p WHERE p.id = :id"),
    @NamedQuery(name = "PucPublicationxlibrary.findByPublicationId", query = "SELECT p FROM PucPublicationxlibrary p WHERE p.publicationId = :publicationId"),
    @NamedQuery(name = "PucPublicationxlibrary.findByLibraryId", query = "SELECT p FROM PucPublicationxlibrary p WHERE p.libraryId = :libraryId")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPublicationxlibrary implements Serializable
{
    private static final long serialVersionUID = 1L;

    
    private static final String mustNotBeEmptyOrNull  = "must not be empty or null.";
    // String primary key with no generation declared here, so callers must supply it before
    // persisting.
    @Id
    @XmlAttribute
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"PUBLICATION_ID\"", length = 45, nullable = false)
    private String publicationId;
    // As a primitive int, libraryId reads as 0 when never assigned and cannot hold null.
    @Column(name = "\"LIBRARY_ID\"", nullable = false)
    private int libraryId;


    public PucPublicationxlibrary()
    {
    }


    public PucPublicationxlibrary(String id)
    {
        this.id = id;
    }


    // Assigns publicationId as given, so this constructor accepts null or empty values that
    // setPublicationId would reject.
    public PucPublicationxlibrary(String id, String publicationId, int libraryId)
    {
        this.id = id;
        this.publicationId = publicationId;
        this.libraryId = libraryId;
    }


    public String getId()
    {
        return id;
    }


    public void setId(String id)
    {
        this.id = id;
    }


    public String getPublicationId()
    {
        return publicationId;
    }


    public void setPublicationId(String publicationId)
    {
       // Null is tested first so that isEmpty is never called on null; either case throws
       // NullArgumentException.
       if (publicationId == null || publicationId.isEmpty()) {
            throw new NullArgumentException("PucPublicationxlibrary.publicationId",mustNotBeEmptyOrNull);
        } else {
            this.publicationId = publicationId;
        }
    }


    public int getLibraryId()
    {
        return libraryId;
    }


    public void setLibraryId(int libraryId)
    {
        this.libraryId = libraryId;
    }


    // Hash of the id alone, or 0 for a null id, matching equals.
    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }


    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucPublicationxlibrary)) {
            return false;
        }
        PucPublicationxlibrary other = (PucPublicationxlibrary) object;
        // Example: ids "x" and "x" are equal while "x" and null are not; two null ids are equal,
        // so two links without ids count as one element in a HashSet.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }


    @Override
    public String toString()
    {
        return "com.velmedex.server.entities.cometStandard.PucPublicationxlibrary[id=" + id + "]";
    }
    
}
