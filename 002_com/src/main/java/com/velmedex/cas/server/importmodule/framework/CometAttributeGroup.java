/*
 * JPA entity for rows of comet_attribute_group. It has one named query per field and one for all
 * rows. Identity comes from id alone. Besides normal JPA persistence, saveData writes the object
 * straight into the table over a JDBC connection that the caller supplies. It logs SQL errors
 * rather than throwing them.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EclipseLink's soft cache lets entries that are no longer referenced be reclaimed. Under cache
 * coordination, an object that changes is invalidated in the other caches rather than sent to
 * them.
 */
@Cache(type = CacheType.SOFT, coordinationType = 
        CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "comet_attribute_group")
@NamedQueries({
    // Each named query except findAll compares one field for equality with a parameter of the same
    // name. findAll returns every row.
    @NamedQuery(name = "CometAttributeGroup.findAll", query = "SELECT c FROM CometAttributeGroup c"),
    @NamedQuery(name = "CometAttributeGroup.findById", query = "SELECT c FROM CometAttributeGroup c WHERE c.id = :id"),
    @NamedQuery(name = "CometAttributeGroup.findByKeyname", query = "SELECT c FROM CometAttributeGroup c WHERE c.keyname = :keyname"),
    @NamedQuery(name = "CometAttributeGroup.findBySort", query = "SELECT c FROM CometAttributeGroup c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometAttributeGroup.findByAttributeId", query = "SELECT c FROM CometAttributeGroup c WHERE c.attributeId = :attributeId"),
    @NamedQuery(name = "CometAttributeGroup.findByChanged", query = "SELECT c FROM CometAttributeGroup c WHERE c.changed = :changed")})
public class CometAttributeGroup implements Serializable {
		private static final Logger LOGGER = LoggerFactory.getLogger(CometAttributeGroup.class);
    private static final long serialVersionUID = -3680977607094943918L;
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private String id;
    @Basic(optional = false)
    @Column(name = "keyname")
    private String keyname;
    // sort is a primitive int, so an unset value reads as 0, not null, unlike attributeId and
    // changed.
    @Basic(optional = false)
    @Column(name = "sort")
    private int sort;
    @Column(name = "attribute_id")
    private String attributeId;
    @Column(name = "changed")
    private Integer changed;
    

    public CometAttributeGroup() {
    }

    public CometAttributeGroup(String id) {
        this.id = id;
    }

    public CometAttributeGroup(String id, String keyname, int sort) {
        this.id = id;
        this.keyname = keyname;
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometAttributeGroup)) {
            return false;
        }
        CometAttributeGroup other = (CometAttributeGroup) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea2.CometAttributeGroup[id=" + id + "]";
    }

    // Inserts this object as a new row in comet_attribute_group on the caller's connection, with
    // no commit of its own. A failed insert, such as one with an id that already exists, is logged
    // and swallowed, so the caller gets no error back.
    public void saveData(Connection conn, String rootID) {
        String sql = "INSERT INTO comet_attribute_group (id, keyname, sort, attribute_id, changed) VALUES (?,?,?,?,?)";
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(sql);
            ps.setString(1, this.getId());
            ps.setString(2, this.getKeyname());
            // sort goes through CASUtils.ifnull with "0" as the default and is then parsed with
            // Integer.parseInt. A NumberFormatException from that parse is not caught here,
            // because the catch below only handles SQLException.
            ps.setInt(3, Integer.parseInt(CASUtils.ifnull(this.getSort(),"0")));
            ps.setString(4, this.getAttributeId());
            // changed goes through the same ifnull-and-parse step, so the column is always bound
            // as an int even though the field is an Integer.
            ps.setInt(5, Integer.parseInt(CASUtils.ifnull(this.getChanged(),"0")));
            ps.executeUpdate();
        } catch (SQLException ex) {
        	LOGGER.error("SQL Exception caught", ex);
        } finally {
            // The statement is closed whether or not the insert succeeded, and any error from
            // close is ignored.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
        }        
    }
    
}
