/*
 * Maps one row of puc_documentpart to a JPA entity for a part of a PucDocument, holding a label, a
 * sort value, stamp strings, a foreign-system key, a container id and an active flag. Each part
 * belongs to exactly one document through a required many-to-one link, and its page and status
 * collections are mapped by their children's documentpartId field. For XML the id serves as the
 * part's XML ID, so the document, pages and statuses are written as idref references rather than
 * nested objects. Equality and hashing use only the id.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * Instances are cached through soft references, and changes are propagated to coordinated caches
 * as invalidations.
 */
@Cache(
    type=CacheType.SOFT, //use SoftReferences to hold the cache objects so the GC can control memory
    coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS //Pass invalidation messages when objects are modified, which will invalidate them in other caches
	)
@Entity
@Table(name = "\"puc_documentpart\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries({
    // Callers reach these queries by name. Each parameter binds to the entity field of the same
    // name in the WHERE clause.
    @NamedQuery(name = "PucDocumentpart.findAll", query = "SELECT p FROM PucDocumentpart p"),
    @NamedQuery(name = "PucDocumentpart.findById", query = "SELECT p FROM PucDocumentpart p WHERE p.id = :id"),
    @NamedQuery(name = "PucDocumentpart.findByLabel", query = "SELECT p FROM PucDocumentpart p WHERE p.label = :label"),
    @NamedQuery(name = "PucDocumentpart.findBySort", query = "SELECT p FROM PucDocumentpart p WHERE p.sort = :sort"),
    @NamedQuery(name = "PucDocumentpart.findByCreatedby", query = "SELECT p FROM PucDocumentpart p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucDocumentpart.findByCreatedon", query = "SELECT p FROM PucDocumentpart p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucDocumentpart.findByUpdatedby", query = "SELECT p FROM PucDocumentpart p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucDocumentpart.findByUpdatedon", query = "SELECT p FROM PucDocumentpart p WHERE p.updatedon = :updatedon"),
    @NamedQuery(name = "PucDocumentpart.findByForeignsystemkey", query = "SELECT p FROM PucDocumentpart p WHERE p.foreignsystemkey = :foreignsystemkey"),
    @NamedQuery(name = "PucDocumentpart.findByContainerId", query = "SELECT p FROM PucDocumentpart p WHERE p.containerId = :containerId"),
    @NamedQuery(name = "PucDocumentpart.findByActive", query = "SELECT p FROM PucDocumentpart p WHERE p.active = :active")})
public class PucDocumentpart implements Serializable {
    // With a constant of 1L, serialized forms stay compatible only while the field layout stays
    // compatible.
    private static final long serialVersionUID = 1L;
    // @XmlID makes this id the target that @XmlIDREF references resolve against, so it must be set
    // before marshalling for those references to come out.
    @XmlAttribute
    @Id
    @XmlID
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"LABEL\"")
    private String label;
    @Column(name = "\"SORT\"")
    private Integer sort;
    // These length limits apply when the provider generates the schema, capping the by-columns at
    // 50 characters and the on-columns at 14.
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
    @Column(name = "\"FOREIGNSYSTEMKEY\"")
    private String foreignsystemkey;
    @Column(name = "\"CONTAINER_ID\"")
    private String containerId;
    // The field starts at 1, so a part built with the no-argument or id-only constructor is active
    // unless setActive or the two-argument constructor changes it.
    @Column(name = "\"ACTIVE\"", nullable = false)
    private int active = 1;
    // @XmlIDREF writes each page as an idref element that holds only its id, all under a wrapper
    // element. mappedBy makes the documentpartId field in PucDocumentpartpage the owner of this
    // link.
    @XmlIDREF
    @XmlElement(name = "idref")    
    @XmlElementWrapper
    @OneToMany(mappedBy = "documentpartId")
    private Collection<PucDocumentpartpage> pucDocumentpartpageCollection;
    // Statuses are marshalled as idref elements and linked through
    // PucStatusofobject.documentpartId, in the same way as the pages.
    @XmlIDREF
    @XmlElement(name = "idref")    
    @XmlElementWrapper
    @OneToMany(mappedBy = "documentpartId")
    private Collection<PucStatusofobject> pucStatusofobjectCollection;
    // This side owns the foreign key. DOCUMENT_ID holds the referenced document's id, and
    // optional=false means a part cannot be persisted without a document. In XML only the
    // document's id is written.
    @JoinColumn(name = "\"DOCUMENT_ID\"", referencedColumnName = "id", nullable = false)
    @ManyToOne(optional = false)
    @XmlIDREF
    private PucDocument documentId;

    public PucDocumentpart() {
    }

    public PucDocumentpart(String id) {
        this.id = id;
    }

    // The constructor sets id and active and leaves every other field null.
    public PucDocumentpart(String id, int active) {
        this.id = id;
        this.active = active;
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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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

    public String getForeignsystemkey() {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(String foreignsystemkey) {
        this.foreignsystemkey = foreignsystemkey;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public Collection<PucDocumentpartpage> getPucDocumentpartpageCollection() {
        return pucDocumentpartpageCollection;
    }

    // The collection is the inverse side, so replacing it changes nothing in the database. Links
    // are stored only through the documentpartId field on each page.
    public void setPucDocumentpartpageCollection(Collection<PucDocumentpartpage> pucDocumentpartpageCollection) {
        this.pucDocumentpartpageCollection = pucDocumentpartpageCollection;
    }

    public Collection<PucStatusofobject> getPucStatusofobjectCollection() {
        return pucStatusofobjectCollection;
    }

    // Status links are likewise persisted only through each status row's documentpartId.
    public void setPucStatusofobjectCollection(Collection<PucStatusofobject> pucStatusofobjectCollection) {
        this.pucStatusofobjectCollection = pucStatusofobjectCollection;
    }

    // The getter returns the whole PucDocument entity, not a key, despite its name.
    public PucDocument getDocumentId() {
        return documentId;
    }

    // This setter writes the owning side of the document link, so the DOCUMENT_ID stored on the
    // next flush follows whatever document is set here.
    public void setDocumentId(PucDocument documentId) {
        this.documentId = documentId;
    }

    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 for a null id, which keeps it consistent with the
        // id-only equals below.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucDocumentpart)) {
            return false;
        }
        // Parts with equal non-null ids are equal whatever their labels or documents hold, and two
        // parts with null ids also compare equal.
        PucDocumentpart other = (PucDocumentpart) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is printed.
        return "com.velmedex.server.entities.cometStandard.PucDocumentpart[id=" + id + "]";
    }
    
}
