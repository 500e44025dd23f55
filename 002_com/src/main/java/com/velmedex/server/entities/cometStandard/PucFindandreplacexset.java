/*
 * Maps the puc_findandreplacexset table to a JPA entity, where each row links one
 * PucFindandreplace to one PucFindandreplaceSet and carries an integer sort value. It uses the
 * same EclipseLink soft caching and JAXB field binding as the other entities, and both links are
 * marshalled as ID references. No setter validates its input. Equality, hashing and toString
 * depend only on the id.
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
 * The PUC_FINDANDREPLACEXSET record describes which F&R is related to which F&R
 * set.
 * <p>
 * 
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_findandreplacexset\"")
@NamedQueries({
    // These queries filter only on id, sort and the audit columns; none selects rows by the linked
    // entry or set.
    @NamedQuery(name = "PucFindandreplacexset.findAll", query = "SELECT p FROM PucFindandreplacexset p"),
    @NamedQuery(name = "PucFindandreplacexset.findById", query = "SELECT p FROM PucFindandreplacexset p WHERE p.id = :id"),
    @NamedQuery(name = "PucFindandreplacexset.findBySort", query = "SELECT p FROM PucFindandreplacexset p WHERE p.sort = :sort"),
    @NamedQuery(name = "PucFindandreplacexset.findByCreatedby", query = "SELECT p FROM PucFindandreplacexset p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucFindandreplacexset.findByCreatedon", query = "SELECT p FROM PucFindandreplacexset p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucFindandreplacexset.findByUpdatedby", query = "SELECT p FROM PucFindandreplacexset p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucFindandreplacexset.findByUpdatedon", query = "SELECT p FROM PucFindandreplacexset p WHERE p.updatedon = :updatedon") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucFindandreplacexset implements Serializable {
	private static final long serialVersionUID = 4314810707213416401L;
	@XmlAttribute
	@Id
	@Column(name = "\"ID\"")
	private Integer id;
	// A primitive int that starts at 0, so the not-null column always gets a value; setSort
	// accepts any int, including negatives.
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
	// Both join columns are not null and optional = false, so a stored row needs both references;
	// the setters still accept null.
	@JoinColumn(name = "\"FINDANDREPLACE_ID\"", referencedColumnName = "id", nullable = false)
	@ManyToOne(optional = false)
	@XmlIDREF
	private PucFindandreplace findAndReplaceID;
	@JoinColumn(name = "\"FINDANDREPLACE_SET_ID\"", referencedColumnName = "id", nullable = false)
	@ManyToOne(optional = false)
	@XmlIDREF
	private PucFindandreplaceSet findAndReplaceSetID;

	public PucFindandreplacexset() {
	}

	public PucFindandreplacexset(Integer id) {
		this.id = id;
	}

	// Sets only id and sort; the two required links have to be set through their setters before
	// the row can be stored.
	public PucFindandreplacexset(Integer id, int sort) {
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

	public PucFindandreplace getFindAndReplaceID() {
		return findAndReplaceID;
	}

	public void setFindAndReplaceID(PucFindandreplace findAndReplaceID) {
		this.findAndReplaceID = findAndReplaceID;
	}

	public PucFindandreplaceSet getFindAndReplaceSetID() {
		return findAndReplaceSetID;
	}

	public void setFindAndReplaceSetID(PucFindandreplaceSet findAndReplaceSetID) {
		this.findAndReplaceSetID = findAndReplaceSetID;
	}

	@Override
	public int hashCode() {
		// Depends only on the id, so every unsaved instance with a null id hashes to 0.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);

		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof PucFindandreplacexset)) {
			return false;
		}
		PucFindandreplacexset other = (PucFindandreplacexset) object;
        // Equal when both ids are null or Integer.equals holds; for example, ids 3 and 3 match
        // whatever the linked entry, set or sort.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
        }
		return true;
	}

	@Override
	public String toString() {
		// Yields text such as
		// com.velmedex.server.entities.cometStandard.PucFindandreplacexset[id=7], so rows with
		// null ids print the same.
		return "com.velmedex.server.entities.cometStandard.PucFindandreplacexset[id=" + id + "]";
	}

}
