/*
 * Maps one row of the quoted puc_spreadpart table to a JPA entity that JAXB can also write as XML,
 * holding a label, four float coordinates, a foreign-system key, the ids of a spread and a
 * container as plain strings, and audit strings. The class has no relationships to other entities,
 * so spreadId and containerId are kept as raw id values and any join has to be done in queries.
 * Identity rests only on the string id: equals, hashCode and toString all read that field alone.
 * The named queries each filter on one attribute with exact equality.
 */
package com.velmedex.server.entities.cometStandard;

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

/**
 * EclipseLink keeps instances in its shared cache through soft references, so the garbage
 * collector may drop them under memory pressure. With cache coordination, a commit that changes an
 * object sends an invalidation to other nodes, and they reload it on their next read.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_spreadpart\"")
@NamedQueries({
		// Each query binds one named parameter spelled like the entity field it compares, and
		// matches only on exact equality; findByX1pos and the other Float queries therefore hit
		// only rows whose stored value is bit-for-bit the bound Float.
		@NamedQuery(name = "PucSpreadpart.findAll", query = "SELECT p FROM PucSpreadpart p"),
		@NamedQuery(name = "PucSpreadpart.findById", query = "SELECT p FROM PucSpreadpart p WHERE p.id = :id"),
		@NamedQuery(name = "PucSpreadpart.findByLabel", query = "SELECT p FROM PucSpreadpart p WHERE p.label = :label"),
		@NamedQuery(name = "PucSpreadpart.findByX1pos", query = "SELECT p FROM PucSpreadpart p WHERE p.x1pos = :x1pos"),
		@NamedQuery(name = "PucSpreadpart.findByY1pos", query = "SELECT p FROM PucSpreadpart p WHERE p.y1pos = :y1pos"),
		@NamedQuery(name = "PucSpreadpart.findByX2pos", query = "SELECT p FROM PucSpreadpart p WHERE p.x2pos = :x2pos"),
		@NamedQuery(name = "PucSpreadpart.findByY2pos", query = "SELECT p FROM PucSpreadpart p WHERE p.y2pos = :y2pos"),
		@NamedQuery(name = "PucSpreadpart.findByForeignsystemkey", query = "SELECT p FROM PucSpreadpart p WHERE p.foreignsystemkey = :foreignsystemkey"),
		@NamedQuery(name = "PucSpreadpart.findBySpreadId", query = "SELECT p FROM PucSpreadpart p WHERE p.spreadId = :spreadId"),
		@NamedQuery(name = "PucSpreadpart.findByContainerId", query = "SELECT p FROM PucSpreadpart p WHERE p.containerId = :containerId"),
		@NamedQuery(name = "PucSpreadpart.findByCreatedby", query = "SELECT p FROM PucSpreadpart p WHERE p.createdby = :createdby"),
		@NamedQuery(name = "PucSpreadpart.findByCreatedon", query = "SELECT p FROM PucSpreadpart p WHERE p.createdon = :createdon"),
		@NamedQuery(name = "PucSpreadpart.findByUpdatedby", query = "SELECT p FROM PucSpreadpart p WHERE p.updatedby = :updatedby"),
		@NamedQuery(name = "PucSpreadpart.findByUpdatedon", query = "SELECT p FROM PucSpreadpart p WHERE p.updatedon = :updatedon") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucSpreadpart implements Serializable {
	private static final long serialVersionUID = 1L;
	// Because the accessor type is FIELD, JAXB reads this field directly and writes the id as an
	// XML attribute on the root element rather than as a child element.
	@XmlAttribute
	@Id
	@Column(name = "\"ID\"")
	private String id;
	@Column(name = "\"LABEL\"")
	private String label;
	// The coordinates use Float wrappers rather than float, so a NULL column loads as null and
	// callers must check before unboxing.
	@Column(name = "\"X1POS\"")
	private Float x1pos;
	@Column(name = "\"Y1POS\"")
	private Float y1pos;
	@Column(name = "\"X2POS\"")
	private Float x2pos;
	@Column(name = "\"Y2POS\"")
	private Float y2pos;
	// The length attributes here and below take part in schema generation and validation; they do
	// not trim or check values when a setter is called.
	@Column(name = "\"FOREIGNSYSTEMKEY\"", length = 200)
	private String foreignsystemkey;
	@Column(name = "\"SPREAD_ID\"")
	private String spreadId;
	@Column(name = "\"CONTAINER_ID\"")
	private String containerId;
	@Column(name = "\"CREATEDBY\"", length = 50)
	private String createdby;
	@Column(name = "\"CREATEDON\"")
	private String createdon;
	@Column(name = "\"UPDATEDBY\"")
	private String updatedby;
	@Column(name = "\"UPDATEDON\"", length = 14)
	private String updatedon;

	// JPA needs the public no-argument constructor to build instances when loading rows, and JAXB
	// needs it when unmarshalling; every field then stays null until set.
	public PucSpreadpart() {
	}

	// Sets only the primary key; all other columns stay null until their setters are called.
	public PucSpreadpart(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	// Changing the id also changes hashCode and equals, so an instance already stored in a HashSet
	// or used as a HashMap key can no longer be found after this call.
	public void setId(String id) {

		this.id = id;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Float getX1pos() {
		return this.x1pos;
	}

	public void setX1pos(Float x1pos) {
		this.x1pos = x1pos;
	}

	public Float getY1pos() {
		return this.y1pos;
	}

	public void setY1pos(Float y1pos) {
		this.y1pos = y1pos;
	}

	public Float getX2pos() {
		return this.x2pos;
	}

	public void setX2pos(Float x2pos) {
		this.x2pos = x2pos;
	}

	public Float getY2pos() {
		return this.y2pos;
	}

	public void setY2pos(Float y2pos) {
		this.y2pos = y2pos;
	}

	public String getForeignsystemkey() {
		return this.foreignsystemkey;
	}

	public void setForeignsystemkey(String foreignsystemkey) {
		this.foreignsystemkey = foreignsystemkey;
	}

	public String getSpreadId() {

		return this.spreadId;
	}

	public void setSpreadId(String spreadId) {

		this.spreadId = spreadId;
	}

	public String getContainerId() {

		return this.containerId;
	}

	public void setContainerId(String containerId) {

		this.containerId = containerId;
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

	@Override
	public int hashCode() {
		// The hash comes only from id: a null id gives 0, otherwise it is id.hashCode(), which
		// keeps it consistent with equals.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof PucSpreadpart)) {
			return false;
		}
		PucSpreadpart other = (PucSpreadpart) object;
		// Ids are compared by value; for example, two instances built with new PucSpreadpart("7")
		// are equal, one with "7" and one with null are not, and two instances whose ids are both
		// null compare equal.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Gives the fully qualified class name plus the id, e.g.
		// "com.velmedex.server.entities.cometStandard.PucSpreadpart[id=7]".
		return "com.velmedex.server.entities.cometStandard.PucSpreadpart[id=" + id + "]";
	}

}
