/*
 * Maps puc_publicationximp_profile rows, each tying a profile, held as a string id, to at most one
 * PucPublication through a many-to-one relation, along with created/updated strings. JPA and JAXB
 * both access the fields directly, so the profile id check in setProfileID runs only when callers
 * use that setter. In XML the publication is written as a reference to its XML ID instead of being
 * nested. Equality, hashing and toString depend only on the integer id.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * Soft references let cached rows be collected under memory pressure, and changes committed
 * elsewhere invalidate the cached copy.
 */
@Entity
@Table(name = "\"puc_publicationximp_profile\"")
@Cache(type=CacheType.SOFT, coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Indexes({
    // Index on PROFILE_ID for schema generation, serving lookups through findByProfileID.
    @Index(name = "fk_puc_publicationximp_profile_profile_id", columnNames = {"PROFILE_ID"})
    })
@NamedQueries({
    // Each query matches one scalar column by equality; profileID is compared as a string.
    @NamedQuery(name = "PucPublicationximpProfile.findAll", query = "SELECT p FROM PucPublicationximpProfile p"),
    @NamedQuery(name = "PucPublicationximpProfile.findById", query = "SELECT p FROM PucPublicationximpProfile p WHERE p.id = :id"),
    @NamedQuery(name = "PucPublicationximpProfile.findByProfileID", query = "SELECT p FROM PucPublicationximpProfile p WHERE p.profileID = :profileID"),

   
    @NamedQuery(name = "PucPublicationximpProfile.findByCreatedby", query = "SELECT p FROM PucPublicationximpProfile p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucPublicationximpProfile.findByCreatedon", query = "SELECT p FROM PucPublicationximpProfile p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucPublicationximpProfile.findByUpdatedby", query = "SELECT p FROM PucPublicationximpProfile p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucPublicationximpProfile.findByUpdatedon", query = "SELECT p FROM PucPublicationximpProfile p WHERE p.updatedon = :updatedon")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPublicationximpProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String mustNotBeEmptyOrNull  = "must not be empty or null.";
        @Id
       @XmlAttribute
    @Column(name = "\"ID\"")
    private Integer id;
    
    // NOT NULL column holding the profile id as text; setProfileID also refuses null or empty
    // values.
    @Column(name = "Profile_ID", nullable = false)
    private String profileID;
    
    
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
     // The join column is nullable, so a row may exist without a publication; in XML only the
     // publication's XML ID is written, and unmarshalling resolves it against an object carrying
     // that ID in the same document.
     @XmlIDREF
    @JoinColumn(name = "\"PUBLICATION_ID\"", referencedColumnName = "id")
    @ManyToOne
    private PucPublication publicationID;

    public PucPublicationximpProfile() {
    }

    public PucPublicationximpProfile(Integer id) {
        this.id = id;
    }

    // Assigns profileID without the null or empty check that setProfileID applies.
    public PucPublicationximpProfile(Integer id, String profileID) {
        this.id = id;
        this.profileID = profileID;
    }
    

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProfileID() {
        return profileID;
    }

    public void setProfileID(String profileID) {
       // Checks null before isEmpty, so both cases raise NullArgumentException with the qualified
       // field name and the shared message.
       if (profileID == null || profileID.isEmpty()) {
            throw new NullArgumentException("PucPublicationximpProfile.profileID",mustNotBeEmptyOrNull);
        } else {
            this.profileID = profileID;
        }
    }

  

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public PucPublication getPublicationID() {
        return publicationID;
    }

    public void setPublicationID(PucPublication publicationID) {
        this.publicationID = publicationID;
    }

    // The hash comes from the id only, 0 when it is null, consistent with equals below.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucPublicationximpProfile)) {
            return false;
        }
        PucPublicationximpProfile other = (PucPublicationximpProfile) object;
        // Ids 5 and 5 compare equal through Integer.equals, two null ids also compare equal, and 5
        // against null fails in either order.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.PucPublicationximpProfile[id=" + id + "]";
    }
  
    
}
