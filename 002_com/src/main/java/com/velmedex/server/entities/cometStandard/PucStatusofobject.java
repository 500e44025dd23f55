/*
 * Maps the quoted puc_statusofobject table, where each row links one required PucStatus to an
 * object through optional many-to-one references to a document, a document part or a publication,
 * plus spread-part and spread ids kept as plain strings. In XML every entity reference is written
 * as an id reference, so the referenced objects must carry matching XmlID values in the same
 * document. The getters for the two string ids replace a null with an empty string, while the
 * setters store whatever they receive. Equality and hashing depend only on the string id.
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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * Saves states of objects (publications, documents..). @see {@link PucStatus}
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_statusofobject\"")
@NamedQueries({
		@NamedQuery(name = "PucStatusofobject.findAll", query = "SELECT p FROM PucStatusofobject p"),
		@NamedQuery(name = "PucStatusofobject.findById", query = "SELECT p FROM PucStatusofobject p WHERE p.id = :id"),
		@NamedQuery(name = "PucStatusofobject.findByCreatedby", query = "SELECT p FROM PucStatusofobject p WHERE p.createdby = :createdby"),
		@NamedQuery(name = "PucStatusofobject.findByCreatedon", query = "SELECT p FROM PucStatusofobject p WHERE p.createdon = :createdon"),
		@NamedQuery(name = "PucStatusofobject.findByUpdatedby", query = "SELECT p FROM PucStatusofobject p WHERE p.updatedby = :updatedby"),
		@NamedQuery(name = "PucStatusofobject.findByUpdatedon", query = "SELECT p FROM PucStatusofobject p WHERE p.updatedon = :updatedon"),
		@NamedQuery(name = "PucStatusofobject.findBySpreadpartId", query = "SELECT p FROM PucStatusofobject p WHERE p.spreadpartId = :spreadpartId"),
		@NamedQuery(name = "PucStatusofobject.findBySpreadId", query = "SELECT p FROM PucStatusofobject p WHERE p.spreadId = :spreadId") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucStatusofobject implements Serializable {
	private static final long serialVersionUID = 1L;
	// The id is both the primary key and the JAXB XmlID, which lets other elements in the same XML
	// document refer to this row by that string.
	@Id()
	@Column(name = "\"ID\"")
	@XmlAttribute
	@XmlID
	private String id;
	@Column(name = "\"CREATEDBY\"", length = 50)
	private String createdby;
	@Column(name = "\"CREATEDON\"", length = 14)
	private String createdon;
	@Column(name = "\"UPDATEDBY\"", length = 50)
	private String updatedby;
	@Column(name = "\"UPDATEDON\"", length = 14)
	private String updatedon;
	// Both string ids start as "0" for instances made through the no-argument or id-only
	// constructor; a value loaded from the database or passed to the setter replaces it.
	@Column(name = "\"SPREADPART_ID\"")
	private String spreadpartId = "0";
	@Column(name = "\"SPREAD_ID\"")
	private String spreadId = "0";
	// Each of the three object references may be left null because the many-to-one mappings are
	// optional; only the reference being set is written as a foreign key.
	@JoinColumn(name = "\"DOCUMENT_ID\"", referencedColumnName = "id")
	@ManyToOne
	@XmlIDREF
	private PucDocument documentId;
	@JoinColumn(name = "\"DOCUMENTPART_ID\"", referencedColumnName = "id")
	@ManyToOne
	@XmlIDREF
	private PucDocumentpart documentpartId;
	@JoinColumn(name = "\"PUBLICATION_ID\"", referencedColumnName = "id")
	@ManyToOne
	@XmlIDREF
	private PucPublication publicationId;
	// This association is both optional = false and nullable = false, so the status has to be set
	// before persisting; it is also the owning side of PucStatus.pucStatusofobjectCollection, so
	// this field controls the stored STATUS_ID.
	@JoinColumn(name = "\"STATUS_ID\"", referencedColumnName = "id", nullable = false)
	@ManyToOne(optional = false)
	@XmlIDREF
	private PucStatus statusId;

	public PucStatusofobject() {
	}

	public PucStatusofobject(String id) {
		this.id = id;
	}

	// Sets the two string ids directly, so passing null here keeps null in the fields until a
	// getter replaces it.
	public PucStatusofobject(String id, String spreadpartId, String spreadId) {
		this.id = id;
		this.spreadpartId = spreadpartId;
		this.spreadId = spreadId;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreatedby() {
		return this.createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public String getCreatedon() {
		return this.createdon;
	}

	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}

	public String getUpdatedby() {
		return this.updatedby;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public String getUpdatedon() {
		return this.updatedon;
	}

	public void setUpdatedon(String updatedon) {
		this.updatedon = updatedon;
	}

	public String getSpreadpartId() {
		// The getter overwrites a null field with an empty string, so after the first call the
		// entity itself holds "" rather than null; JAXB reads the field directly with FIELD
		// access, so XML output still shows the value as stored.
		if (this.spreadpartId == null) {
			this.spreadpartId = "";
		}
		return this.spreadpartId;
	}

	public void setSpreadpartId(String spreadpartId) {
		this.spreadpartId = spreadpartId;
	}

	public String getSpreadId() {
		if (this.spreadId == null) {
			this.spreadId = "";
		}
		return this.spreadId;
	}

	public void setSpreadId(String spreadId) {
		this.spreadId = spreadId;
	}

	public PucDocument getDocumentId() {
		return this.documentId;
	}

	public void setDocumentId(PucDocument documentId) {
		this.documentId = documentId;
	}

	public PucDocumentpart getDocumentpartId() {
		return this.documentpartId;
	}

	public void setDocumentpartId(PucDocumentpart documentpartId) {
		this.documentpartId = documentpartId;
	}

	public PucPublication getPublicationId() {
		return this.publicationId;
	}

	public void setPublicationId(PucPublication publicationId) {
		this.publicationId = publicationId;
	}

	public PucStatus getStatusId() {
		return this.statusId;
	}

	// Setting the status here does not add this entry to the status's collection; code that reads
	// that collection within the same persistence context has to update it as well.
	public void setStatusId(PucStatus statusId) {
		this.statusId = statusId;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (this.id != null ? this.id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof PucStatusofobject)) {
			return false;
		}
		PucStatusofobject other = (PucStatusofobject) object;
		// As in the other entities, two entries are equal exactly when their ids are equal strings
		// or both null; the referenced status and objects are not compared.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.cometStandard.PucStatusofobject[id=" + this.id + "]";
	}

}
