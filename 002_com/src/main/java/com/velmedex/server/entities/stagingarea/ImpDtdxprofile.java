/*
 * Maps the quoted imp_dtdxprofile table, linking a profile id to a DTD id as plain strings rather
 * than entity relations. The profile id is the primary key, so each profile has at most one row
 * and therefore one DTD id, while one DTD id may appear in many rows. The entity is bound to XML
 * by field. Equality, hashing and toString use only profileId.
 */
package com.velmedex.server.entities.stagingarea;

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

@Cache(type=CacheType.SOFT,  coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"imp_dtdxprofile\"")
@NamedQueries({
    @NamedQuery(name = "ImpDtdxprofile.findAll", query = "SELECT i FROM ImpDtdxprofile i"),
    @NamedQuery(name = "ImpDtdxprofile.findByProfileId", query = "SELECT i FROM ImpDtdxprofile i WHERE i.profileId = :profileId"),
    @NamedQuery(name = "ImpDtdxprofile.findByDtdId", query = "SELECT i FROM ImpDtdxprofile i WHERE i.dtdId = :dtdId")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ImpDtdxprofile implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

    // The profile id is both the primary key and the XML attribute, and nothing generates it, so
    // callers must supply it.
    @XmlAttribute
    @Id
    @Column(name = "\"PROFILE_ID\"")
    private String profileId;
    
    @Column(name = "\"DTD_ID\"", nullable = false)
    private String dtdId;

    public ImpDtdxprofile() {
    }

    public ImpDtdxprofile(String profileId) {
        this.profileId = profileId;
    }

    public ImpDtdxprofile(String profileId, String dtdId) {
        this.profileId = profileId;
        this.dtdId = dtdId;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getDtdId() {
        return dtdId;
    }

    // A null or empty value throws NullArgumentException labelled ImpDtdxprofile.dtdId. The
    // two-argument constructor and JPA loading assign the field directly and bypass this check.
    public void setDtdId(String dtdId) {
        if(dtdId == null || dtdId.isEmpty() )
            throw new NullArgumentException(ImpDtdxprofile.class.getSimpleName() + ".dtdId", mustNotBeEmptyOrNull);
        this.dtdId = dtdId;
    }

    // The hash comes from profileId alone, and is 0 when it is null; equals below compares the
    // same field.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (profileId != null ? profileId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {        
        if (!(object instanceof ImpDtdxprofile)) {
            return false;
        }
        ImpDtdxprofile other = (ImpDtdxprofile) object;
        if ((this.profileId == null && other.profileId != null) || (this.profileId != null && !this.profileId.equals(other.profileId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.ImpDtdxprofile[profileId=" + profileId + "]";
    }
    
}
