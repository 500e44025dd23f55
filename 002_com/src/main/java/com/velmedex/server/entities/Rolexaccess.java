/*
 * Maps rows of the "rolexaccess" table, each holding five Integer rights for one pair of role name
 * and key name held in the embedded RolexaccessPK. The named queries filter by role, by key, by
 * both together, or by the value of a single right. Every right starts at 0 unless a constructor
 * or setter changes it. Equality and hashing delegate wholly to the embedded key, so two rows for
 * the same role and key are equal whatever their rights.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * Soft caching with invalidation of changed objects across coordinated caches, the same as the
 * other entities here.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"rolexaccess\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries( {
		@NamedQuery(name = "Rolexaccess.findAll", query = "SELECT r FROM Rolexaccess r"),
		@NamedQuery(name = "Rolexaccess.findByRoleName", query = "SELECT r FROM Rolexaccess r "
				+ "WHERE r.rolexaccessPK.roleName = :roleName"),
		@NamedQuery(name = "Rolexaccess.findByRoleNameAndKeyname", query = "SELECT r FROM Rolexaccess r "
				+ "WHERE r.rolexaccessPK.roleName = :roleName AND r.rolexaccessPK.keyname = :keyname"),
		@NamedQuery(name = "Rolexaccess.findByKeyname", query = "SELECT r FROM Rolexaccess r "
				+ "WHERE r.rolexaccessPK.keyname = :keyname"),
		@NamedQuery(name = "Rolexaccess.findByReadRight", query = "SELECT r FROM Rolexaccess r WHERE r.readRight = :readRight"),
		@NamedQuery(name = "Rolexaccess.findByUpdateRight", query = "SELECT r FROM Rolexaccess r "
				+ "WHERE r.updateRight = :updateRight"),
		@NamedQuery(name = "Rolexaccess.findByDeleteRight", query = "SELECT r FROM Rolexaccess r "
				+ "WHERE r.deleteRight = :deleteRight"),
		@NamedQuery(name = "Rolexaccess.findByCreateRight", query = "SELECT r FROM Rolexaccess r "
				+ "WHERE r.createRight = :createRight"),
		@NamedQuery(name = "Rolexaccess.findByExecRight", query = "SELECT r FROM Rolexaccess r "
				+ "WHERE r.execRight = :execRight") })
public class Rolexaccess implements Serializable{
	private static final long serialVersionUID = 1L;
	
	// The key is public and is marshalled as a nested XML element holding roleName and keyname,
	// not as an attribute.
	@XmlElement
    @EmbeddedId
    public RolexaccessPK rolexaccessPK;
    // Each right defaults to 0, so an object built by a constructor that takes only a key persists
    // zeros rather than nulls.
    @Column(name = "\"READ_RIGHT\"")
    private Integer readRight  = 0;
    @Column(name = "\"UPDATE_RIGHT\"")
    private Integer updateRight = 0;
    @Column(name = "\"DELETE_RIGHT\"")
    private Integer deleteRight  = 0;
    @Column(name = "\"CREATE_RIGHT\"")
    private Integer createRight  = 0;
    @Column(name = "\"EXEC_RIGHT\"")
    private Integer execRight  = 0;

    public Rolexaccess() {
    }

    public Rolexaccess(RolexaccessPK rolexaccessPK) {
        this.rolexaccessPK = rolexaccessPK;
    }

    // Arguments are stored as given, so passing null here replaces the default 0 with null.
    public Rolexaccess(RolexaccessPK rolexaccessPK, Integer readRight, Integer updateRight, Integer deleteRight, Integer createRight, Integer execRight) {
        this.rolexaccessPK = rolexaccessPK;
        this.readRight = readRight;
        this.updateRight = updateRight;
        this.deleteRight = deleteRight;
        this.createRight = createRight;
        this.execRight = execRight;
    }

    // Builds the embedded key from the two names, so callers need not create a RolexaccessPK
    // themselves.
    public Rolexaccess(String roleName, String keyname) {
        this.rolexaccessPK = new RolexaccessPK(roleName, keyname);
    }

    public RolexaccessPK getRolexaccessPK() {
        return rolexaccessPK;
    }

    public void setRolexaccessPK(RolexaccessPK rolexaccessPK) {
        this.rolexaccessPK = rolexaccessPK;
    }

    public Integer getReadRight() {
        return readRight;
    }

    public void setReadRight(Integer readRight) {
        this.readRight = readRight;
    }

    public Integer getUpdateRight() {
        return updateRight;
    }

    public void setUpdateRight(Integer updateRight) {
        this.updateRight = updateRight;
    }

    public Integer getDeleteRight() {
        return deleteRight;
    }

    public void setDeleteRight(Integer deleteRight) {
        this.deleteRight = deleteRight;
    }

    public Integer getCreateRight() {
        return createRight;
    }

    public void setCreateRight(Integer createRight) {
        this.createRight = createRight;
    }

    public Integer getExecRight() {
        return execRight;
    }

    public void setExecRight(Integer execRight) {
        this.execRight = execRight;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses the key's hash, which is the sum of the role and key name hashes, or 0 when no key
        // is set.
        hash += (rolexaccessPK != null ? rolexaccessPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Rolexaccess)) {
            return false;
        }
        Rolexaccess other = (Rolexaccess) object;
        // The key is compared with RolexaccessPK.equals, so role and key name must both match; two
        // objects with no key count as equal.
        if ((this.rolexaccessPK == null && other.rolexaccessPK != null) || (this.rolexaccessPK != null && !this.rolexaccessPK.equals(other.rolexaccessPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The output nests the key's own toString, for example
        // "...Rolexaccess[rolexaccessPK=...RolexaccessPK[roleName=admin, keyname=report]]".
        return "com.velmedex.server.security.entities.Rolexaccess[rolexaccessPK=" + rolexaccessPK + "]";
    }
}
