/*
 * Maps one row of the quoted imp_importset table to a JPA entity that JAXB can also bind to XML.
 * Each row is an import set with scheduling fields, audit strings, locale fields and the tasks
 * that belong to it. The persistence provider fills the fields directly, and EclipseLink keeps
 * instances in a soft shared cache. Each named query fetches rows by equality on a single
 * attribute. Identity rests only on the string id, which equals, hashCode and toString all read.
 */
package com.velmedex.server.entities.stagingarea;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * EclipseLink holds cached instances through soft references, so they may be dropped under memory
 * pressure and reread from the database. When cache coordination is configured, a commit makes
 * other nodes invalidate the changed objects instead of receiving their new state.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"imp_importset\"")
@XmlRootElement
@NamedQueries({
    // Each query compares one entity attribute, not a column, by equality, so renaming a field
    // means editing its query string. Callers run a query by name, for example
    // "ImpImportset.findByClientId" with a clientId parameter.
    @NamedQuery(name = "ImpImportset.findById", query = "SELECT i FROM ImpImportset i WHERE i.id = :id"),
    @NamedQuery(name = "ImpImportset.findByCreatedon", query = "SELECT i FROM ImpImportset i WHERE i.createdon = :createdon"),
    @NamedQuery(name = "ImpImportset.findByLanguage", query = "SELECT i FROM ImpImportset i WHERE i.language = :language"),
    @NamedQuery(name = "ImpImportset.findByClientId", query = "SELECT i FROM ImpImportset i WHERE i.clientId = :clientId"),
    @NamedQuery(name = "ImpImportset.findByDependentTask", query = "SELECT i FROM ImpImportset i WHERE i.dependentTask = :dependentTask"),
    @NamedQuery(name = "ImpImportset.findByUpdatedon", query = "SELECT i FROM ImpImportset i WHERE i.updatedon = :updatedon"),
    @NamedQuery(name = "ImpImportset.findByCreatedby", query = "SELECT i FROM ImpImportset i WHERE i.createdby = :createdby"),
    @NamedQuery(name = "ImpImportset.findByUpdatedby", query = "SELECT i FROM ImpImportset i WHERE i.updatedby = :updatedby"),
    @NamedQuery(name = "ImpImportset.findByStartImm", query = "SELECT i FROM ImpImportset i WHERE i.startImm = :startImm"),
    @NamedQuery(name = "ImpImportset.findByStartDate", query = "SELECT i FROM ImpImportset i WHERE i.startDate = :startDate"),
    @NamedQuery(name = "ImpImportset.findByStartTime", query = "SELECT i FROM ImpImportset i WHERE i.startTime = :startTime"),
    @NamedQuery(name = "ImpImportset.findByCountry", query = "SELECT i FROM ImpImportset i WHERE i.country = :country"),
    @NamedQuery(name = "ImpImportset.findByProfileId", query = "SELECT i FROM ImpImportset i WHERE i.profileId = :profileId"),
    @NamedQuery(name = "ImpImportset.findByPublicationID", query = "SELECT i FROM ImpImportset i WHERE i.publicationID = :publicationID")})
@XmlAccessorType(XmlAccessType.FIELD)
public class ImpImportset implements Serializable {

    private static final long serialVersionUID = 1L;
    // id is written as an XML attribute, and @XmlID lets other XML elements refer to this import
    // set by that value. JAXB only accepts @XmlID on a String.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    @XmlID
    private String id;
    // The created, updated, start date and start time values are kept as text of up to 45
    // characters, so the queries match them as exact strings, not as dates.
    @Column(name = "\"CREATEDON\"", length = 45)
    private String createdon;
    // @Lob maps description to a large-object column, so the 45-character length given to the
    // other text fields does not apply.
    @Lob
    @Column(name = "\"DESCRIPTION\"")
    private String description;
    @Column(name = "\"LANGUAGE\"", length = 45)
    private String language;
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    // This is a Boolean wrapper that defaults to true, so a new instance already holds a value for
    // this non-null column.
    @Column(name = "\"DEPENDENT_TASK\"", nullable = false)
    private Boolean dependentTask = true;
    @Column(name = "\"UPDATEDON\"", length = 45)
    private String updatedon;
    @Column(name = "\"CREATEDBY\"", length = 45)
    private String createdby;
    @Column(name = "\"UPDATEDBY\"", length = 45)
    private String updatedby;
    // This is a primitive, so it is never null; it starts as false unless the two-argument
    // constructor or the setter changes it.
    @Column(name = "\"START_IMM\"", nullable = false)
    private boolean startImm = false;
    @Column(name = "\"START_DATE\"", length = 45)
    private String startDate;
    @Column(name = "\"START_TIME\"", length = 45)
    private String startTime;
    @Column(name = "\"COUNTRY\"", length = 45)
    private String country;
    @Column(name = "\"PROFILE_ID\"")
    private String profileId;
    // This is the inverse side, because mappedBy names ImpTask.importId as the owner. A task added
    // only to this collection is not linked when saved; its importId must point at this import
    // set.
    @OneToMany(mappedBy = "importId")
    private Collection<ImpTask> impTaskCollection;
    @Column(name = "\"PUBLICATION_ID\"")
    private String publicationID;

    public ImpImportset() {
    }

    public ImpImportset(String id) {
        this.id = id;
    }

    // Sets the id and the immediate-start flag and leaves dependentTask at its default of true.
    public ImpImportset(String id, boolean startImm) {
        this.id = id;
        this.startImm = startImm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Boolean getDependentTask() {
        return dependentTask;
    }

    public void setDependentTask(Boolean dependentTask) {
        this.dependentTask = dependentTask;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public boolean getStartImm() {
        return startImm;
    }

    public void setStartImm(boolean startImm) {
        this.startImm = startImm;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getPublicationID() {
        return publicationID;
    }

    public void setPublicationID(String publicationID) {
        this.publicationID = publicationID;
    }

    // Returns the collection as held, which is null on a new instance until a collection is set.
    public Collection<ImpTask> getImpTaskCollection() {
        return impTaskCollection;
    }

    public void setImpTaskCollection(Collection<ImpTask> impTaskCollection) {
        this.impTaskCollection = impTaskCollection;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, or 0 when it is null, so instances that equals accepts share a
        // hash.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ImpImportset)) {
            // instanceof is false for null and for other classes, so both cases return false here.
            return false;
        }
        ImpImportset other = (ImpImportset) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the class name and id, for example ...ImpImportset[id=42] when the id is
        // "42".
        return "com.velmedex.server.entities.stagingarea.ImpImportset[id=" + id + "]";
    }
    
}
