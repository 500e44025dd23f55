/*
 * JPA and JAXB entity for the persistenceproperty table. It holds a database-generated Long id, a
 * required persistence resource name, an indexed JDBC resource name, and source and view database
 * names. The named queries return all rows or filter by either resource name. Equality and hashing
 * rely only on the generated id, so an instance's identity settles only after the insert assigns
 * that id.
 */
package com.velmedex.server.entities;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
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
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * A soft cache lets the garbage collector drop cached rows. Coordination invalidates changed
 * objects in other sessions rather than copying their state.
 */
@Cache(
        type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Entity
@Table(name = "\"persistenceproperty\"")
@Indexes(
        {
                // This index on JDBC_RESOURCE supports the findByJdbcResource query.
                @Index(name = "k_jdbc_resource", columnNames = {"JDBC_RESOURCE"})
        }
)

@NamedQueries({@NamedQuery(name = "Persistenceproperty.findAll", query = "SELECT p FROM Persistenceproperty p"), @NamedQuery(name = "Persistenceproperty.findByPersistenceResource", query = "SELECT p FROM Persistenceproperty p WHERE p.persistenceResource = :persistenceResource"), @NamedQuery(name = "Persistenceproperty.findByJdbcResource", query = "SELECT p FROM Persistenceproperty p WHERE p.jdbcResource = :jdbcResource")})
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class Persistenceproperty implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

    // The column is NOT NULL. Objects built with the one-argument constructor leave it null and
    // fail on insert unless setPersistenceResource is called first.
    @Column(name = "\"PERSISTENCE_RESOURCE\"", nullable = false, length = 45)
    private String persistenceResource;
    // The database identity column assigns the id on insert. It stays null until the insert is
    // flushed, and without @Column it maps to the default column name.
    @XmlAttribute
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Column(name = "\"JDBC_RESOURCE\"", length = 45)
    private String jdbcResource;
    @Column(name = "\"SOURCEDB\"", length = 45)
    private String sourceDB;
    @Column(name = "\"VIEWDB\"", length = 45)
    private String viewDB;

    public Persistenceproperty() {
    }

    public Persistenceproperty(String jdbcResource) {
        this.jdbcResource = jdbcResource;
    }

    // Sets both resource names without validating either of them.
    public Persistenceproperty(String jdbcResource, String persistenceResource) {
        this.jdbcResource = jdbcResource;
        this.persistenceResource = persistenceResource;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSourceDB() {
        return sourceDB;
    }

    public void setSourceDB(String sourceDB) {
        this.sourceDB = sourceDB;
    }

    public String getViewDB() {
        return viewDB;
    }

    public void setViewDB(String viewDB) {
        this.viewDB = viewDB;
    }

    public String getPersistenceResource() {
        return persistenceResource;
    }

    public void setPersistenceResource(String persistenceResource) {
        // Throws NullArgumentException for null or "". Any other string, including blanks, is
        // stored.
        if (persistenceResource != null && !persistenceResource.isEmpty())
            this.persistenceResource = persistenceResource;
        else
            throw new NullArgumentException("Persistenceproperty.persistenceResource", mustNotBeEmptyOrNull);
    }

    public String getJdbcResource() {
        return jdbcResource;
    }

    public void setJdbcResource(String jdbcResource) {
        this.jdbcResource = jdbcResource;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is 0 while the id is null and changes once the database assigns it. Do not keep
        // unsaved instances in hash-based sets across a persist.
        hash += (id != null ? id.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Persistenceproperty)) {
            return false;
        }
        Persistenceproperty other = (Persistenceproperty) object;
        // Any two unsaved instances are equal because both ids are null.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.Persistenceproperty[id=" + id + "]";
    }

}
