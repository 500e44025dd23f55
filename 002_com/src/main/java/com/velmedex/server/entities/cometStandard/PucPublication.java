/*
 * Maps the quoted puc_publication table to a JPA entity for a publication that can sit in a tree:
 * publicationId refers to a parent publication and pucPublicationCollection lists the children
 * that refer back. Soft deletion and activation are int flags, and the not-deleted queries keep
 * rows with deleted = 0 and active = 1. Several string keys default to "0" both in their
 * initialisers and in their setters, while setLabel rejects null or empty input. For JAXB, id is
 * the XML ID, and the parent link and each collection are written as id references rather than
 * nested elements.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;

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
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * Same soft caching and changed-object invalidation as PucPreview: a cached publication may be
 * dropped by the JVM and is reread after a coordinated node commits a change to it.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_publication\"")
@Indexes({
    // k_active_deleted_id leads with the two flags the not-deleted queries filter on, and
    // k_puc_publ_publ_id indexes the parent key those queries compare with :publicationID.
    @Index(name = "k_sort_label",      columnNames = {"SORT", "LABEL"}),
    @Index(name = "k_active_deleted_id",columnNames = {"ACTIVE", "DELETED", "ID"}),
    @Index(name = "k_deleted",         columnNames = {"DELETED"}),
    @Index(name = "k_puc_publ_publ_id", columnNames = {"PUBLICATION_ID"}) })

@NamedQueries({
    // findAll returns only rows with deleted = 0, unlike findByDeleted, which takes the flag as a
    // parameter. findPublicationIdById returns the parent's id string rather than an entity, and
    // because JPQL path navigation is an inner join it yields no row when the parent is null. The
    // two getNotDeleted queries require deleted = 0, active = 1 and a parent with id
    // :publicationID; the second also requires an exact label match.
    @NamedQuery(name = "PucPublication.findAll",                      query = "SELECT p FROM PucPublication p WHERE p.deleted=0"),
    @NamedQuery(name = "PucPublication.findById",                     query = "SELECT p FROM PucPublication p WHERE p.id = :id"),
    @NamedQuery(name = "PucPublication.findPublicationIdById",        query = "SELECT p.publicationId.id FROM PucPublication p WHERE p.id = :id"),
    @NamedQuery(name = "PucPublication.findByLabel",                  query = "SELECT p FROM PucPublication p WHERE p.label = :label"),
    @NamedQuery(name = "PucPublication.findByDescription",            query = "SELECT p FROM PucPublication p WHERE p.description = :description"),
    @NamedQuery(name = "PucPublication.findByForeignsystemkey",       query = "SELECT p FROM PucPublication p WHERE p.foreignsystemkey = :foreignsystemkey"),
    @NamedQuery(name = "PucPublication.findByPublicationtypeId",      query = "SELECT p FROM PucPublication p WHERE p.publicationtypeId = :publicationtypeId"),
    @NamedQuery(name = "PucPublication.findByProjectId",              query = "SELECT p FROM PucPublication p WHERE p.projectId = :projectId"),
    @NamedQuery(name = "PucPublication.findByCreatedby",              query = "SELECT p FROM PucPublication p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucPublication.findByCreatedon",              query = "SELECT p FROM PucPublication p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucPublication.findByUpdatedby",              query = "SELECT p FROM PucPublication p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucPublication.findByUpdatedon",              query = "SELECT p FROM PucPublication p WHERE p.updatedon = :updatedon"),
    @NamedQuery(name = "PucPublication.findBySort",                   query = "SELECT p FROM PucPublication p WHERE p.sort = :sort"),
    @NamedQuery(name = "PucPublication.findByActive",                 query = "SELECT p FROM PucPublication p WHERE p.active = :active"),
    @NamedQuery(name = "PucPublication.findByDeleted",                query = "SELECT p FROM PucPublication p WHERE p.deleted = :deleted"),
    @NamedQuery(name = "PucPublication.findByDocumentId",             query = "SELECT p FROM PucPublication p WHERE p.documentId = :documentId"),
    @NamedQuery(name = "PucPublication.getNotDeletedByPublicationID", query = "SELECT p FROM PucPublication p WHERE p.deleted = 0 AND p.active = 1 AND p.publicationId.id = :publicationID"),
    @NamedQuery(name = "PucPublication.getNotDeletedByPublicationIDandLabel", query = "SELECT p FROM PucPublication p WHERE p.deleted = 0 AND p.active = 1 AND p.publicationId.id = :publicationID AND p.label = :label")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPublication implements Serializable {
  
  private static final long serialVersionUID = 1L;
  
  // Message text passed to NullArgumentException when setLabel receives null or an empty string.
  private final static String mustNotBeEmptyOrNull = "must not be empty or null.";
  
  // Serves as both the JPA key and the JAXB XML ID, so each @XmlIDREF field that refers to a
  // publication is written as this string.
  @XmlAttribute
  @XmlID
  @Id
  @Column(name = "\"ID\"")
  private String id;

  // Declared non-null with at most 200 characters; the empty check exists only in setLabel.
  @Column(name = "\"LABEL\"", length = 200, nullable = false)
  private String label;

  @Column(name = "\"DESCRIPTION\"", length = 2000)
  private String description;

  @Column(name = "\"FOREIGNSYSTEMKEY\"")
  private String foreignsystemkey;

  // Starts as "0" rather than null, so an instance built with the no-argument constructor still
  // has a value for this non-null column; projectId and documentId follow the same rule.
  @Column(name = "\"PUBLICATIONTYPE_ID\"", nullable = false) // per default "0"
  private String publicationtypeId = "0";

  @Column(name = "\"PROJECT_ID\"", nullable = false) // per default "0"
  private String projectId = "0";

  @Column(name = "\"CREATEDBY\"", length = 50)
  private String createdby;

  @Column(name = "\"CREATEDON\"", length = 14)
  private String createdon;

  @Column(name = "\"UPDATEDBY\"", length = 50)
  private String updatedby;

  @Column(name = "\"UPDATEDON\"", length = 14)
  private String updatedon;

  @Column(name = "\"STARTDATE\"", length = 50)
  private String startdate;

  @Column(name = "\"ENDDATE\"", length = 50)
  private String enddate;

  @Column(name = "\"SORT\"")
  private Integer sort;

  // A new publication starts active and not deleted, so findAll and both getNotDeleted queries
  // return it without further flag changes.
  @Column(name = "\"ACTIVE\"", nullable = false)
  private int active = 1;

  @Column(name = "\"DELETED\"", nullable = false)
  private int deleted = 0;

  @Column(name = "\"DOCUMENT_ID\"", nullable = false) // per default "0"
  private String documentId = "0";

  // Int flag that starts at 0 for new instances and is written to a non-null column.
  @Column(name = "\"PLACEHOLDER_HISTORY\"", nullable = false)
  private int placeholderHistory = 0;

  @Column(name = "\"STATUS_ID\"")
  private String statusID;


  public String getStatusID() {
      return statusID;
  }

  public void setStatusID( String statusID) {
      this.statusID = statusID;
  }

  // Returns the same field as getStatusID; there is no setStatusId to match it.
  public String getStatusId() {
      return statusID;
  }

  public String getStartdate() {
	  return startdate;
  }

  public void setStartdate(String startdate) {
	  this.startdate = startdate;
  }

  public String getEnddate() {
      return enddate;
  }

  public void setEnddate(String enddate) {
	  this.enddate = enddate;
  }

  public PucPublication() {
  }

  public PucPublication(String id) {
    this.id = id;
  }

  // Assigns fields directly, so setLabel's check and setDocumentId's "0" default do not run; a
  // null label or documentId given here is stored as is.
  public PucPublication(String id, String label, int active, int deleted, String documentId) {
    this.id = id;
    this.label = label;
    this.active = active;
    this.deleted = deleted;
    this.documentId = documentId;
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
    // label may not be empty or null
    if (label != null && !label.isEmpty()) {
      this.label = label;
    } else {
      // Null and "" both throw, while a blank string such as " " is accepted, because isEmpty only
      // checks the length.
      throw new NullArgumentException("PucPublication.label", mustNotBeEmptyOrNull);
    }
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

  public String getPublicationtypeId() {
    return publicationtypeId;
  }

  // per default "0"
  public void setPublicationtypeId(String publicationtypeId) {
    // Null or empty input becomes "0": setPublicationtypeId("") stores "0", and reassigning the
    // parameter leaves a single store below.
    if (publicationtypeId == null || publicationtypeId.isEmpty()) {
      publicationtypeId = "0";
    }
    this.publicationtypeId = publicationtypeId;
  }

  public String getProjectId() {
    return projectId;
  }

  // per default "0"
  public void setProjectId(String projectId) {
    // Same defaulting as setPublicationtypeId, keeping the non-null PROJECT_ID column filled.
    if (projectId == null || projectId.isEmpty()) {
      projectId = "0";
    }
    this.projectId = projectId;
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

  public int getActive() {
    return active;
  }

  public void setActive(int active) {
    this.active = active;
  }

  public int getDeleted() {
    return deleted;
  }

  public void setDeleted(int deleted) {
    this.deleted = deleted;
  }

  public String getDocumentId() {
    return documentId;
  }

  // per default "0"
  public void setDocumentId(String documentId) {
    // Same defaulting, so the initial "0" cannot be replaced by null or "" through this setter.
    if (documentId == null || documentId.isEmpty()) {
      documentId = "0";
    }
    this.documentId = documentId;
  }

  // Returns the live collection held by the entity, which is null on an instance built here
  // because the collection fields have no initialiser.
  public Collection<PucPublicationtype> getPucPublicationtypeCollection() {
    return pucPublicationtypeCollection;
  }

  public void setPucPublicationtypeCollection(Collection<PucPublicationtype> pucPublicationtypeCollection) {
    this.pucPublicationtypeCollection = pucPublicationtypeCollection;
  }

  public Collection<PucPublication> getPucPublicationCollection() {
    return pucPublicationCollection;
  }

  public void setPucPublicationCollection(Collection<PucPublication> pucPublicationCollection) {
    this.pucPublicationCollection = pucPublicationCollection;
  }

  // Returns the parent publication entity, not an id string, despite the getter's name.
  public PucPublication getPublicationId() {
    return publicationId;
  }

  // Sets only the owning side; the parent's pucPublicationCollection is not updated here, so an
  // in-memory children list does not show the change until the parent is reloaded.
  public void setPublicationId(PucPublication publicationId) {
    this.publicationId = publicationId;
  }

  public Collection<PucStatusofobject> getPucStatusofobjectCollection() {
    return pucStatusofobjectCollection;
  }

  public void setPucStatusofobjectCollection(Collection<PucStatusofobject> pucStatusofobjectCollection) {
    this.pucStatusofobjectCollection = pucStatusofobjectCollection;
  }

  public Collection<PucDocument> getPucDocumentCollection() {
    return pucDocumentCollection;
  }

  public void setPucDocumentCollection(Collection<PucDocument> pucDocumentCollection) {
    this.pucDocumentCollection = pucDocumentCollection;
  }

  public Collection<PucPublicationParam> getPucPublicationParamCollection() {
    return pucPublicationParamCollection;
  }

  public void setPucPublicationParamCollection(Collection<PucPublicationParam> pucPublicationParamCollection) {
    this.pucPublicationParamCollection = pucPublicationParamCollection;
  }

  public int getPlaceholderHistory() {
    return placeholderHistory;
  }

  public void setPlaceholderHistory(int placeholderHistory) {
    this.placeholderHistory = placeholderHistory;
  }

  public Collection<ErrorMessage> getErrorMessageCollection() {
    return errorMessageCollection;
  }

  public void setErrorMessageCollection(Collection<ErrorMessage> errorMessageCollection) {
    this.errorMessageCollection = errorMessageCollection;
  }

  // Owning side of the self-reference, stored in PUBLICATION_ID and joined to this table's id;
  // assigning null stores a null PUBLICATION_ID.
  @XmlIDREF
  @JoinColumn(name = "\"PUBLICATION_ID\"", referencedColumnName = "id")
  @ManyToOne
  private PucPublication publicationId;

  // Inverse side mapped by publicationId in PucPublicationtype; JPA persists the link only through
  // that field, and JAXB writes each element as an idref inside a wrapper named after the
  // collection.
  @XmlIDREF
  @XmlElement(name = "idref")
  @XmlElementWrapper
  @OneToMany(mappedBy = "publicationId")  
  private Collection<PucPublicationtype> pucPublicationtypeCollection;

  // Children of this publication, the inverse of publicationId above; adding to this collection
  // alone does not change any PUBLICATION_ID.
  @XmlIDREF
  @XmlElement(name = "idref")
  @XmlElementWrapper
  @OneToMany(mappedBy = "publicationId")
  private Collection<PucPublication> pucPublicationCollection;

  @XmlIDREF
  @XmlElement(name = "idref")
  @XmlElementWrapper
  @OneToMany(mappedBy = "publicationId")
  private Collection<PucStatusofobject> pucStatusofobjectCollection;

  @XmlIDREF
  @XmlElement(name = "idref")
  @XmlElementWrapper
  @OneToMany(mappedBy = "publicationId")
  private Collection<PucDocument> pucDocumentCollection;

  // Unlike the other collections, this one is mapped by a field named pucPublication in
  // PucPublicationParam.
  @XmlIDREF
  @XmlElement(name = "idref")
  @XmlElementWrapper
  @OneToMany(mappedBy = "pucPublication")
  private Collection<PucPublicationParam> pucPublicationParamCollection;

  @XmlIDREF
  @XmlElement(name = "idref")
  @XmlElementWrapper
  @OneToMany(mappedBy = "publicationId")
  private Collection<ErrorMessage> errorMessageCollection;

  @Override
  public int hashCode() {
    // Derived from id alone, so a null id hashes to 0, and the value changes whenever setId
    // assigns a different id.
    int hash = 0;
    hash += (id != null ? id.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof PucPublication)) {
      return false;
    }
    PucPublication other = (PucPublication) object;
    // Returns false when exactly one id is null or both are set and differ; two instances with
    // null ids fall through to true.
    if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // Prints only the id, so no collection or the parent link is touched.
    return "com.velmedex.server.entities.cometStandard.PucPublication[id=" + id + "]";
  }
}
