/*
 * Maps the quoted puc_status table to a JPA entity that names a status through a keyname, a label
 * and the keyname of the entity it applies to, along with a default-status string and audit
 * fields. It owns the inverse side of a one-to-many association with PucStatusofobject: each of
 * those rows points here through its statusId field, and this class lists them. The id is marked
 * as a JAXB XmlID, so status-of-object entries refer to a status by id in XML instead of nesting
 * it. setDefaultStatus is the one member that validates its input.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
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
 * Stores Status with keynames and Id's.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_status\"")
@NamedQueries({
		// Each query filters on a single field with exact equality; findByKeyname and
		// findByKeynameOfEntity are the lookups that take a symbolic name rather than a generated
		// id.
		@NamedQuery(name = "PucStatus.findAll", query = "SELECT p FROM PucStatus p"),
		@NamedQuery(name = "PucStatus.findById", query = "SELECT p FROM PucStatus p WHERE p.id = :id"),
		@NamedQuery(name = "PucStatus.findByForeignsystemkey", query = "SELECT p FROM PucStatus p WHERE p.foreignsystemkey = :foreignsystemkey"),
		@NamedQuery(name = "PucStatus.findByLabel", query = "SELECT p FROM PucStatus p WHERE p.label = :label"),
		@NamedQuery(name = "PucStatus.findByKeyname", query = "SELECT p FROM PucStatus p WHERE p.keyname = :keyname"),
		@NamedQuery(name = "PucStatus.findByKeynameOfEntity", query = "SELECT p FROM PucStatus p WHERE p.keynameOfEntity = :keynameOfEntity"),
		@NamedQuery(name = "PucStatus.findByCreatedby", query = "SELECT p FROM PucStatus p WHERE p.createdby = :createdby"),
		@NamedQuery(name = "PucStatus.findByCreatedon", query = "SELECT p FROM PucStatus p WHERE p.createdon = :createdon"),
		@NamedQuery(name = "PucStatus.findByUpdatedby", query = "SELECT p FROM PucStatus p WHERE p.updatedby = :updatedby"),
		@NamedQuery(name = "PucStatus.findByUpdatedon", query = "SELECT p FROM PucStatus p WHERE p.updatedon = :updatedon"),
		@NamedQuery(name = "PucStatus.findByDefaultStatus", query = "SELECT p FROM PucStatus p WHERE p.defaultStatus = :defaultStatus") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	// Message text passed to NullArgumentException together with the qualified field name when
	// setDefaultStatus rejects its argument.
	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

	// As an XmlID this value must be unique within one XML document, because XmlIDREF fields
	// elsewhere, such as PucStatusofobject.statusId, resolve to the status by matching this
	// string.
	@Id()
	@XmlAttribute
	@XmlID
	@Column(name = "\"ID\"")
	private String id;
	@Column(name = "\"FOREIGNSYSTEMKEY\"")
	private String foreignsystemkey;
	@Column(name = "\"LABEL\"")
	private String label;
	@Column(name = "\"KEYNAME\"")
	private String keyname;
	@Column(name = "\"KEYNAME_OF_ENTITY\"")
	private String keynameOfEntity;
	@Column(name = "\"CREATEDBY\"", length = 50)
	private String createdby;
	@Column(name = "\"CREATEDON\"", length = 14)
	private String createdon;
	@Column(name = "\"UPDATEDBY\"", length = 50)
	private String updatedby;
	@Column(name = "\"UPDATEDON\"", length = 14)
	private String updatedon;
	// The column is declared not nullable, and the field starts as "0" so a new instance built
	// with the no-argument or id-only constructor already has a value to insert.
	@Column(name = "\"DEFAULT_STATUS\"", length = 45, nullable = false)
	private String defaultStatus = "0";
	// mappedBy = "statusId" makes PucStatusofobject.statusId the owning side, so only that field
	// decides the stored foreign key, and adding to this collection alone writes nothing.
	// CascadeType.ALL passes persist, merge, remove, refresh and detach on to every linked entry.
	// In XML each entry is written as an idref element inside a wrapper element and holds only the
	// entry's id.
	@XmlIDREF
	@XmlElement(name = "idref")
	@XmlElementWrapper
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "statusId")
	private Collection<PucStatusofobject> pucStatusofobjectCollection;

	public PucStatus() {
	}

	public PucStatus(String id) {
		this.id = id;
	}

	// The value is stored as given, without the null or empty check that setDefaultStatus applies.
	public PucStatus(String id, String defaultStatus) {
		this.id = id;
		this.defaultStatus = defaultStatus;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getForeignsystemkey() {
		return this.foreignsystemkey;
	}

	public void setForeignsystemkey(String foreignsystemkey) {
		this.foreignsystemkey = foreignsystemkey;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getKeyname() {
		return this.keyname;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}

	public String getKeynameOfEntity() {
		return this.keynameOfEntity;
	}

	public void setKeynameOfEntity(String keynameOfEntity) {
		this.keynameOfEntity = keynameOfEntity;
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

	public String getDefaultStatus() {
		return this.defaultStatus;
	}

	/**
	 * @throws NullArgumentException if defaultStatus is null or empty
	 */
	public void setDefaultStatus(String defaultStatus) {
		// Both null and "" are rejected before assignment, so a failing call leaves the earlier
		// value in place.
		if (defaultStatus == null || defaultStatus.isEmpty()) {
			throw new NullArgumentException("PucStatus.defaultStatus", mustNotBeEmptyOrNull);
		}
		this.defaultStatus = defaultStatus;
	}

	public Collection<PucStatusofobject> getPucStatusofobjectCollection() {
		return this.pucStatusofobjectCollection;
	}

	// The collection is stored by reference, not copied, so later changes the caller makes to it
	// show up in this entity.
	public void setPucStatusofobjectCollection(Collection<PucStatusofobject> pucStatusofobjectCollection) {
		this.pucStatusofobjectCollection = pucStatusofobjectCollection;
	}

	@Override
	public int hashCode() {
		// Only id contributes, so the result matches equals; the collection is never read, and
		// hashing does not load the lazy association.
		int hash = 0;
		hash += (this.id != null ? this.id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof PucStatus)) {
			return false;
		}
		PucStatus other = (PucStatus) object;
		// Status entries compare by id value alone; labels, keynames and default status play no
		// part.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.cometStandard.PucStatus[id=" + this.id + "]";
	}

}
