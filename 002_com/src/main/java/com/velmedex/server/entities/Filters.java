/*
 * JPA and JAXB entity for the filters table, keyed by a string id. It holds a label, audit fields
 * stored as plain strings, a required window id, a user name, a database name and a collection of
 * FiltersPos rows. The named queries each select by one column. Equality and hashing use only the
 * id. In XML, the id is an XML ID and the positions are written as references rather than nested
 * objects.
 */
package com.velmedex.server.entities;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;
import java.util.Collection;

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
 * In a soft EclipseLink cache the garbage collector may drop entries under memory pressure.
 * INVALIDATE_CHANGED_OBJECTS makes other coordinated sessions discard changed instances instead of
 * receiving their new state.
 */
@Cache(
        type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Entity
@Table(name = "\"filters\"")
@NamedQueries({@NamedQuery(name = "Filters.findAll", query = "SELECT f FROM Filters f"), @NamedQuery(name = "Filters.findById", query = "SELECT f FROM Filters f WHERE f.id = :id"), @NamedQuery(name = "Filters.findByLabel", query = "SELECT f FROM Filters f WHERE f.label = :label"), @NamedQuery(name = "Filters.findByCreatedby", query = "SELECT f FROM Filters f WHERE f.createdby = :createdby"), @NamedQuery(name = "Filters.findByCreatedon", query = "SELECT f FROM Filters f WHERE f.createdon = :createdon"), @NamedQuery(name = "Filters.findByUpdatedby", query = "SELECT f FROM Filters f WHERE f.updatedby = :updatedby"), @NamedQuery(name = "Filters.findByUpdatedon", query = "SELECT f FROM Filters f WHERE f.updatedon = :updatedon"), @NamedQuery(name = "Filters.findByDescription", query = "SELECT f FROM Filters f WHERE f.description = :description"), @NamedQuery(name = "Filters.findByWindowId", query = "SELECT f FROM Filters f WHERE f.windowId = :windowId"), @NamedQuery(name = "Filters.findByUserName", query = "SELECT f FROM Filters f WHERE f.userName = :userName"), @NamedQuery(name = "Filters.findByDbName", query = "SELECT f FROM Filters f WHERE f.dbName = :dbName")})
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class Filters implements Serializable {
    private static final long serialVersionUID = 1L;
    // This detail text is passed to NullArgumentException when a required value is missing.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

    // The id is both the JPA primary key and the XML ID that references elsewhere in the XML point
    // to.
    @XmlAttribute
    @Id
    @XmlID
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"LABEL\"", length = 100)
    private String label;
    @Column(name = "\"CREATEDBY\"", length = 45)
    private String createdby;
    // The created and updated timestamps are stored as strings of up to 45 characters, not as date
    // types.
    @Column(name = "\"CREATEDON\"", length = 45)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 45)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 45)
    private String updatedon;
    @Column(name = "\"DESCRIPTION\"")
    private String description;
    // The column is NOT NULL. The setter also rejects empty values, but the one-argument
    // constructor and JPA loading bypass the setter.
    @Column(name = "\"WINDOW_ID\"", nullable = false, length = 45)
    private String windowId;
    @Column(name = "\"USER_NAME\"", length = 45)
    private String userName;
    @Column(name = "\"DB_NAME\"")
    private String dbName;
    // The collection is mapped by FiltersPos.filters, so that side owns the foreign key. Changing
    // this collection alone does not relink rows in the database. In XML, each position appears as
    // an idref element inside a wrapper.
    @XmlIDREF
    @XmlElement(name = "idref")
    @XmlElementWrapper
    @OneToMany(mappedBy = "filters")
    private Collection<FiltersPos> positions;

    public Filters() {
    }

    public Collection<FiltersPos> getPositions() {
        return positions;
    }

    // Stores the caller's collection itself, so later changes to it show through this entity.
    public void setPositions(Collection<FiltersPos> filtersPosCollection) {
        this.positions = filtersPosCollection;
    }

    public Filters(String id) {
        this.id = id;
    }

    // The windowId passed here is not checked, unlike setWindowId.
    public Filters(String id, String windowId) {
        this.id = id;
        this.windowId = windowId;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        // Rejects only null and "" by throwing NullArgumentException. A string of blanks such as "
        // " passes, because isEmpty checks only for length 0.
        if (windowId != null && !windowId.isEmpty())
            this.windowId = windowId;
        else
            throw new NullArgumentException("Filters.windowId", mustNotBeEmptyOrNull);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    @Override
    public int hashCode() {
        // The hash comes from the id alone, so every instance without an id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Filters)) {
            return false;
        }
        Filters other = (Filters) object;
        // Equality uses the id only. Two filters with null ids compare as equal, whatever their
        // other fields hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.Filters[id=" + id + "]";
    }

}
