/*
 * Maps the puc_fr_setxpublication table to a JPA entity, where each row assigns one required
 * PucFindandreplaceSet to an optional PucPublication and an optional PucDocument, with an integer
 * sort value. Caching, JAXB field binding and the ID references match the other link entities in
 * this package. No setter validates its input. Equality, hashing and toString use only the id.
 */
package com.velmedex.server.entities.cometStandard;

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

/**
 * The PUC_FR_SETXPUBLICATION record decribes which F&R set (@see
 * puc_findandreplace_set) is used in which publication (@see puc_publication).
 * <p>
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_fr_setxpublication\"")
@NamedQueries({
    // Every query binds a single parameter on id, sort or an audit column; none filters by set,
    // publication or document.
    @NamedQuery(name = "PucFrSetxpublication.findAll", query = "SELECT p FROM PucFrSetxpublication p"),
    @NamedQuery(name = "PucFrSetxpublication.findById", query = "SELECT p FROM PucFrSetxpublication p WHERE p.id = :id"),
    @NamedQuery(name = "PucFrSetxpublication.findBySort", query = "SELECT p FROM PucFrSetxpublication p WHERE p.sort = :sort"),
    @NamedQuery(name = "PucFrSetxpublication.findByCreatedby", query = "SELECT p FROM PucFrSetxpublication p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucFrSetxpublication.findByCreatedon", query = "SELECT p FROM PucFrSetxpublication p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucFrSetxpublication.findByUpdatedby", query = "SELECT p FROM PucFrSetxpublication p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucFrSetxpublication.findByUpdatedon", query = "SELECT p FROM PucFrSetxpublication p WHERE p.updatedon = :updatedon") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucFrSetxpublication implements Serializable {
	private static final long serialVersionUID = 1L;
	@XmlAttribute
	@Id
	@Column(name = "\"ID\"")
	private Integer id;
	// Defaults to 0 for the not-null column and takes any int through setSort.
	@Column(name = "\"SORT\"", nullable = false)
	private int sort = 0;
	@Column(name = "\"CREATEDBY\"", length = 50)
	private String createdby;
	@Column(name = "\"CREATEDON\"", length = 14)
	private String createdon;
	@Column(name = "\"UPDATEDBY\"", length = 50)
	private String updatedby;
	@Column(name = "\"UPDATEDON\"", length = 14)
	private String updatedon;
	// The document and publication links are plain @ManyToOne with no nullable = false, so either
	// or both may be null; nothing in this class requires that one of them be set.
	@JoinColumn(name = "\"DOCUMENT_ID\"", referencedColumnName = "id")
	@ManyToOne
	@XmlIDREF
	private PucDocument documentID;
	// The set link is the only required reference: its join column is not null and optional =
	// false.
	@JoinColumn(name = "\"FINDANDREPLACE_SET_ID\"", referencedColumnName = "id", nullable = false)
	@ManyToOne(optional = false)
	@XmlIDREF
	private PucFindandreplaceSet findAndReplaceSetID;
	@JoinColumn(name = "\"PUBLICATION_ID\"", referencedColumnName = "id")
	@ManyToOne
	@XmlIDREF
	private PucPublication publicationID;

	public PucFrSetxpublication() {
	}

	public PucFrSetxpublication(Integer id) {
		this.id = id;
	}

	// Fills only id and sort; the set, publication and document are left null until their setters
	// are called.
	public PucFrSetxpublication(Integer id, int sort) {
		this.id = id;
		this.sort = sort;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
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

	public PucDocument getDocumentID() {
		return documentID;
	}

	public void setDocumentID(PucDocument documentID) {
		this.documentID = documentID;
	}

	public PucFindandreplaceSet getFindAndReplaceSetID() {
		return findAndReplaceSetID;
	}

	public void setFindAndReplaceSetID(PucFindandreplaceSet findAndReplaceSetID) {
		this.findAndReplaceSetID = findAndReplaceSetID;
	}

	public PucPublication getPublicationID() {
		return publicationID;
	}

	public void setPublicationID(PucPublication publicationID) {
		this.publicationID = publicationID;
	}

	@Override
	public int hashCode() {
		// The hash comes from the id alone, so it is 0 until an id is assigned.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);

		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucFrSetxpublication)) {
			return false;
		}
		PucFrSetxpublication other = (PucFrSetxpublication) object;
        // Compares ids only; for example, id 4 equals id 4 even when the publications differ, and
        // two null ids also compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
        }
		return true;
	}

	@Override
	public String toString() {
		// Prints only the class name and id, for example PucFrSetxpublication[id=4] with the
		// package prefix.
		return "com.velmedex.server.entities.cometStandard.PucFrSetxpublication[id=" + id + "]";
	}

}
