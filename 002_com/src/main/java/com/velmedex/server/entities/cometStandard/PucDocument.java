/*
 * Maps one row of the puc_document table to an entity that EclipseLink persists and JAXB marshals
 * field by field. Named queries look documents up by single columns or by combined filters on the
 * active, deleted and master-document flags. Entries sit in a soft cache, and changed entries are
 * invalidated in coordinated caches. A document cascades to its status, file and document-part
 * children, refers to params and error messages without cascading, and points to one publication.
 * Only setLabel and setMasterDocument validate input, and equals and hashCode depend on id alone.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.CascadeType;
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
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * The entity for table puc_document
 */

@Cache(type = CacheType.SOFT,
       coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@NamedQueries({
    // findByDocumentId returns only active, non-master documents sorted by label.
    // findMasterByLikeName passes :_name straight to LIKE, so the caller must supply any
    // wildcards. It also skips the row whose id is '0' and sorts by label2. findPublicationIdById
    // returns the publication's id string rather than an entity.
    @NamedQuery(name = "PucDocument.findAll", query = "SELECT p FROM PucDocument p"),
    @NamedQuery(name = "PucDocument.findById", query = "SELECT p FROM PucDocument p WHERE p.id = :id"),
    @NamedQuery(name = "PucDocument.findPublicationIdById", query = "SELECT p.publicationId.id FROM PucDocument p WHERE p.id = :id"),
    @NamedQuery(name = "PucDocument.findByLabel", query = "SELECT p FROM PucDocument p WHERE p.label = :label"),
    @NamedQuery(name = "PucDocument.findByHandlingkey", query = "SELECT p FROM PucDocument p WHERE p.handlingkey = :handlingkey"),
    @NamedQuery(name = "PucDocument.findByDescription", query = "SELECT p FROM PucDocument p WHERE p.description = :description"),
    @NamedQuery(name = "PucDocument.findByForeignsystemkey", query = "SELECT p FROM PucDocument p WHERE p.foreignsystemkey = :foreignsystemkey"),
    @NamedQuery(name = "PucDocument.findByCreatedby", query = "SELECT p FROM PucDocument p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucDocument.findByCreatedon", query = "SELECT p FROM PucDocument p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucDocument.findByUpdatedby", query = "SELECT p FROM PucDocument p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucDocument.findByUpdatedon", query = "SELECT p FROM PucDocument p WHERE p.updatedon = :updatedon"),
    @NamedQuery(name = "PucDocument.findBySort", query = "SELECT p FROM PucDocument p WHERE p.sort = :sort"),
    @NamedQuery(name = "PucDocument.findByPublicationId", query = "SELECT p FROM PucDocument p WHERE p.publicationId.id = :publicationId"),
    @NamedQuery(name = "PucDocument.findByActive", query = "SELECT p FROM PucDocument p WHERE p.active = :active"),
    @NamedQuery(name = "PucDocument.findByContainerId", query = "SELECT p FROM PucDocument p WHERE p.containerId = :containerId"),
    @NamedQuery(name = "PucDocument.findByDeleted", query = "SELECT p FROM PucDocument p WHERE p.deleted = :deleted"),
    @NamedQuery(name = "PucDocument.findByMasterDocument", query = "SELECT p FROM PucDocument p WHERE p.masterDocument = :masterDocument"),
    @NamedQuery(name = "PucDocument.findByDocumentId", query = "SELECT p FROM PucDocument p WHERE p.documentId = :documentId AND p.active=1 AND p.masterDocument<>1 ORDER BY p.label"),
    @NamedQuery(name = "PucDocument.findByPlaceholderHistory", query = "SELECT p FROM PucDocument p WHERE p.placeholderHistory = :placeholderHistory"),
    @NamedQuery(name = "PucDocument.findByStartpage", query = "SELECT p FROM PucDocument p WHERE p.startpage = :startpage"),
    @NamedQuery(name = "PucDocument.findByAutomaticPageNumbering", query = "SELECT p FROM PucDocument p WHERE p.automaticPageNumbering = :automaticPageNumbering"),
    @NamedQuery(name = "PucDocument.findByPublicationIDnotDeleted", query = "SELECT p FROM PucDocument p WHERE p.deleted=0 AND p.active=1 AND p.publicationId.id = :publicationID"),
    @NamedQuery(name = "PucDocument.findMasterByLikeName", query = "SELECT p FROM PucDocument p WHERE p.id<>'0' AND p.active =1 AND p.masterDocument=1 AND p.label2 LIKE :_name ORDER BY p.label2 "),
    @NamedQuery(name = "PucDocument.findBySourceDocumentIdDeleted", query = "SELECT p FROM PucDocument p WHERE p.sourcedocumentId = :sourcedocumentId AND p.deleted = 1 "),
    @NamedQuery(name = "PucDocument.findBySourceDocumentIdNotDeleted", query = "SELECT p FROM PucDocument p WHERE p.sourcedocumentId = :sourcedocumentId AND p.deleted =0 "),


})
@Indexes({
        // EclipseLink creates these indexes when it generates the schema. The deleted index and
        // the label/deleted/master index cover columns that the named queries filter on.
        @Index(name = "k_pd_deleted", columnNames = {"DELETED"})
        , @Index(name = "k_puc_doc_label_del_master_doc", columnNames = {"LABEL", "DELETED", "MASTER_DOCUMENT"})
        , @Index(name = "k_id_deleted", columnNames = {"ID", "DELETED"})
})
@Entity
@Table(name = "\"puc_document\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)

public class PucDocument implements Serializable {


    private static final long serialVersionUID = 1L;
    // Shared message for the two setters that reject null or empty strings.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

    // The primary key is also the JAXB XmlID and is written as an XML attribute, so other
    // marshalled objects refer to this document by this value through XmlIDREF.
    @Id
    @XmlID
    @Column(name = "\"ID\"")
    @XmlAttribute
    private String id;

    public String getStatusID() {
        return statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    // The column is non-nullable with at most 100 characters. setLabel rejects null and empty
    // values, but the constructors do not check them.
    @Column(name = "\"LABEL\"", nullable = false, length = 100)
    private String label;


    @Column(name = "\"HANDLINGKEY\"", length = 50)
    private String handlingkey;
    @Column(name = "\"DESCRIPTION\"", length = 2000)
    private String description;
    @Column(name = "\"FOREIGNSYSTEMKEY\"")
    private String foreignsystemkey;
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
    @Column(name = "\"SORT\"")
    private Integer sort;
    // New instances start as active = 1 and deleted = 0. That is the state
    // findByPublicationIDnotDeleted and findBySourceDocumentIdNotDeleted select, so changing these
    // defaults changes which new rows those queries return.
    @Column(name = "\"ACTIVE\"", nullable = false)
    private int active = 1;
    @Column(name = "\"CONTAINER_ID\"")
    private String containerId;
    @Column(name = "\"DELETED\"", nullable = false)
    private int deleted = 0;
    /**
     * 0 = normal_document , 1 = master_document
     */
    @Column(name = "\"MASTER_DOCUMENT\"", nullable = false, length = 45)
    private String masterDocument = "0";

    // With XmlIDREF, JAXB writes only each child's XmlID inside idref elements, so the children
    // must also appear elsewhere in the marshalled graph. CascadeType.ALL makes persist, merge and
    // remove on this document reach the status entries. The child's documentId field owns the
    // foreign key, so adding to this collection alone does not link a child in the database.
    @XmlIDREF
    @XmlElement(name = "idref")
    @XmlElementWrapper(nillable = false)
    @OneToMany(cascade = {CascadeType.ALL}, mappedBy = "documentId")
    private Collection<PucStatusofobject> pucStatusofobjectCollection;

    @XmlIDREF
    @XmlElement(name = "idref")
    @XmlElementWrapper
    @OneToMany(cascade = {CascadeType.ALL}, mappedBy = "documentId")
    private Collection<PucFile> pucFileCollection;

    @XmlIDREF
    @XmlElement(name = "idref")
    @XmlElementWrapper
    @OneToMany(cascade = {CascadeType.ALL}, mappedBy = "documentId")
    private Collection<PucDocumentpart> pucDocumentpartCollection;

    // Unlike files and parts, params get no cascade. They must be persisted and removed on their
    // own, and removing the document leaves them in place.
    @XmlIDREF
    @XmlElement(name = "idref")
    @XmlElementWrapper
    @OneToMany(mappedBy = "documentId")
    private Collection<PucDocumentParam> pucDocumentParamCollection;


    // This holds the whole publication entity, not an id string; the queries reach its key as
    // p.publicationId.id. Under XmlIDREF it is marshalled as that publication's XmlID.
    @JoinColumn(name = "\"PUBLICATION_ID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private PucPublication publicationId;

    // A plain string column rather than a relation; findByDocumentId filters on it directly.
    @Column(name = "\"DOCUMENT_ID\"")
    private String documentId;

    // These three non-nullable int columns get their starting values here, and no setter in this
    // class checks their range.
    @Column(name = "\"PLACEHOLDER_HISTORY\"", nullable = false)
    private int placeholderHistory = 0;

    @Column(name = "\"STARTPAGE\"", nullable = false)
    private int startpage = 0;

    @Column(name = "\"AUTOMATIC_PAGE_NUMBERING\"", nullable = false)
    private int automaticPageNumbering = 1;

    // findMasterByLikeName matches and orders on this column, not on label.
    @Column(name = "\"LABEL2\"", length = 1000)
    private String label2;

    // Two named queries split the documents sharing a source id into deleted = 1 and deleted = 0.
    @Column(name = "\"SOURCEDOCUMENT_ID\"")
    private String sourcedocumentId;

    @Column(name = "\"STATUS_ID\"")
    private String statusID;

    // No cascade, so error messages are persisted and removed independently of the document.
    @XmlIDREF
    @XmlElement(name = "idref")
    @XmlElementWrapper
    @OneToMany(mappedBy = "documentId")
    private Collection<ErrorMessage> errorMessageCollection;

    @Column(name = "\"MASTER_PAGE\"")
    private String masterPage;

    // The no-argument constructor is needed by JPA to load rows and by JAXB to unmarshal.
    public PucDocument() {
    }

    public PucDocument(String id) {
        this.id = id;
    }

    // Assigns label and masterDocument directly, so unlike the setters it accepts null or empty
    // values for them.
    public PucDocument(String id, String label, int active, int deleted, String masterDocument) {
        this.id = id;
        this.label = label;
        this.active = active;
        this.deleted = deleted;
        this.masterDocument = masterDocument;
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

    // For example, setLabel("") or setLabel(null) throws NullArgumentException and leaves the
    // previous label in place.
    public void setLabel(String label) {
        if (label != null && ! label.isEmpty()) {
            this.label = label;
        } else {
            throw new NullArgumentException("PucDocument.label",mustNotBeEmptyOrNull);
        }
    }

    public String getHandlingkey() {
        return handlingkey;
    }

    public void setHandlingkey(String handlingkey) {
        this.handlingkey = handlingkey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getForeignsystemkey() {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(String foreignsystemkey) {
        this.foreignsystemkey = foreignsystemkey;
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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    // Returns the field itself, not a copy, so changes made through it affect the entity. It is
    // null on a new instance until it is set or loaded.
    public Collection<PucStatusofobject> getPucStatusofobjectCollection() {
        return pucStatusofobjectCollection;
    }

    public void setPucStatusofobjectCollection(Collection<PucStatusofobject> pucStatusofobjectCollection) {
        this.pucStatusofobjectCollection = pucStatusofobjectCollection;
    }

    public Collection<PucFile> getPucFileCollection() {
        return pucFileCollection;
    }

    public void setPucFileCollection(Collection<PucFile> pucFileCollection) {
        this.pucFileCollection = pucFileCollection;
    }

    public Collection<PucDocumentpart> getPucDocumentpartCollection() {
        return pucDocumentpartCollection;
    }

    public void setPucDocumentpartCollection(Collection<PucDocumentpart> pucDocumentpartCollection) {
        this.pucDocumentpartCollection = pucDocumentpartCollection;
    }

    // Returns the related publication entity; callers needing the key read its id.
    public PucPublication getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(PucPublication publicationId) {
        this.publicationId = publicationId;
    }

    public Collection<PucDocumentParam> getPucDocumentParamCollection() {
        return pucDocumentParamCollection;
    }

    public void setPucDocumentParamCollection(Collection<PucDocumentParam> pucDocumentParamCollection) {
        this.pucDocumentParamCollection = pucDocumentParamCollection;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getMasterDocument() {
        return masterDocument;
    }

    // Only null and empty strings are rejected. Any other text, such as "2", is stored unchanged.
    public void setMasterDocument(String masterDocument) {
        if (masterDocument != null && ! masterDocument.isEmpty()) {
            this.masterDocument = masterDocument;
        } else {
            throw new NullArgumentException("PucDocument.masterDocument",mustNotBeEmptyOrNull);
        }
    }


    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public int getPlaceholderHistory() {
        return placeholderHistory;
    }

    public void setPlaceholderHistory(int placeholderHistory) {
        this.placeholderHistory = placeholderHistory;
    }

    public int getStartpage() {
        return startpage;
    }

    public void setStartpage(int startpage) {
        this.startpage = startpage;
    }

    public int getAutomaticPageNumbering() {
        return automaticPageNumbering;
    }

    public void setAutomaticPageNumbering(int automaticPageNumbering) {
        this.automaticPageNumbering = automaticPageNumbering;
    }

    public Collection<ErrorMessage> getErrorMessageCollection() {
        return errorMessageCollection;
    }

    public void setErrorMessageCollection(Collection<ErrorMessage> errorMessageCollection) {
        this.errorMessageCollection = errorMessageCollection;
    }

    // Compares only id. Two documents with the same id are equal whatever their other fields, and
    // two instances that both have a null id are also equal. A null argument fails the instanceof
    // test and returns false.
    @Override
    public boolean equals(Object object) {
        if (! (object instanceof PucDocument)) {
            return false;
        }
        PucDocument other = (PucDocument) object;
        if ((this.id == null && other.id != null) || (this.id != null && ! this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0. Changing id after the object is placed in
        // a hash-based collection makes it unfindable there.
        return (id != null ? id.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Reads only id, so printing a document does not touch any of its relations.
        return "com.velmedex.server.entities.cometStandard.PucDocument[id=" + id + "]";
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getSourcedocumentId() {
        return sourcedocumentId;
    }

    public void setSourcedocumentId(String sourcedocumentId) {
        this.sourcedocumentId = sourcedocumentId;
    }

    public String getMasterPage() {
        return masterPage;
    }

    // Plain setter for the MASTER_PAGE column, with no check on the value.
    public void setMasterPage(String masterPage) {
        this.masterPage = masterPage;
    }

}
