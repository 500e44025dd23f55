/*
 * Maps the quoted puc_jobtype table to a JPA entity with a string id, a label and four audit
 * columns, which JAXB reads and writes straight from the fields. Each named query matches exactly
 * on one column. In hash-based collections, two job types count as the same when their ids match.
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
 * EclipseLink caches instances with soft references, and after a commit it invalidates changed
 * objects in coordinated caches.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_jobtype\"")
@NamedQueries({
    @NamedQuery(name = "PucJobtype.findAll", query = "SELECT p FROM PucJobtype p"),
    @NamedQuery(name = "PucJobtype.findById", query = "SELECT p FROM PucJobtype p WHERE p.id = :id"),
    @NamedQuery(name = "PucJobtype.findByLabel", query = "SELECT p FROM PucJobtype p WHERE p.label = :label"),
    @NamedQuery(name = "PucJobtype.findByCreatedby", query = "SELECT p FROM PucJobtype p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucJobtype.findByCreatedon", query = "SELECT p FROM PucJobtype p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucJobtype.findByUpdatedby", query = "SELECT p FROM PucJobtype p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucJobtype.findByUpdatedon", query = "SELECT p FROM PucJobtype p WHERE p.updatedon = :updatedon")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucJobtype implements Serializable {

    private static final long serialVersionUID = 1L;
    // A string primary key with no generator, written as an XML attribute. It must be set before
    // persist, for instance through the one-argument constructor.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // The label has no length limit in the mapping, unlike the audit columns below.
    @Column(name = "\"LABEL\"")
    private String label;
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    // Stored as text of at most 14 characters in the generated schema. The findByCreatedon and
    // findByUpdatedon queries therefore match the exact string, not a range.
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;

    public PucJobtype() {
    }

    public PucJobtype(String id) {
        this.id = id;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Zero for a null id, otherwise the string hash of the id.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PucJobtype)) {
            return false;
        }
        PucJobtype other = (PucJobtype) object;
        // Only the ids are compared, so two job types with the same id but different labels are
        // equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name with only the id, so log lines for two equal
        // instances look the same.
        return "com.velmedex.server.entities.cometStandard.PucJobtype[id=" + id + "]";
    }

}
