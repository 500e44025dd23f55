/*
 * Maps one row of the quoted "wfm_process" table to a JPA entity that JAXB can also write as XML.
 * Besides its name and description, it holds a status type and a type as strings, integer sort and
 * priority values, and a deleted flag kept as a number. Identity is the string id. The named
 * queries find processes by exact match on one field, including the deleted flag.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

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
 * Uses the same soft-reference cache, with invalidation across coordinated caches, as the other
 * entities of this model.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_process\"")
@NamedQueries({
    @NamedQuery(name = "WfmProcess.findAll", query = "SELECT w FROM WfmProcess w"),
    @NamedQuery(name = "WfmProcess.findById", query = "SELECT w FROM WfmProcess w WHERE w.id = :id"),
    @NamedQuery(name = "WfmProcess.findByName", query = "SELECT w FROM WfmProcess w WHERE w.name = :name"),
    @NamedQuery(name = "WfmProcess.findByDescription", query = "SELECT w FROM WfmProcess w WHERE w.description = :description"),
    @NamedQuery(name = "WfmProcess.findByStatustype", query = "SELECT w FROM WfmProcess w WHERE w.statustype = :statustype"),
    @NamedQuery(name = "WfmProcess.findByType", query = "SELECT w FROM WfmProcess w WHERE w.type = :type"),
    @NamedQuery(name = "WfmProcess.findBySort", query = "SELECT w FROM WfmProcess w WHERE w.sort = :sort"),
    @NamedQuery(name = "WfmProcess.findByPriority", query = "SELECT w FROM WfmProcess w WHERE w.priority = :priority"),
    @NamedQuery(name = "WfmProcess.findByDeleted", query = "SELECT w FROM WfmProcess w WHERE w.deleted = :deleted")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmProcess implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"NAME\"")
    private String name;
    // 4000 is the column length the provider uses if it generates the table.
    @Column(name = "\"DESCRIPTION\"", length = 4000)
    private String description;
    // The status type is a plain string column, not a mapped relation, so JPA neither loads nor
    // checks a matching status type.
    @Column(name = "\"STATUSTYPE\"")
    private String statustype;
    @Column(name = "\"TYPE\"")
    private String type;
    // sort and priority are Integer wrappers, so a NULL column loads as null, and unboxing that
    // value into an int throws a NullPointerException.
    @Column(name = "\"SORT\"")
    private Integer sort;
    @Column(name = "\"PRIORITY\"")
    private Integer priority;
    // The field starts at 0 for every new instance, so a process saved without calling setDeleted
    // still meets the column's not-null declaration.
    @Column(name = "\"DELETED\"", nullable = false)
    private Integer deleted = 0;

    public WfmProcess() {
    }

    public WfmProcess(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatustype() {
        return statustype;
    }

    public void setStatustype(String statustype) {
        this.statustype = statustype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getDeleted() {
        return deleted;
    }

    // Callers must pass a non-null value, since the DELETED column is declared not null.
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the id feeds the hash, with 0 for a null id.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof WfmProcess)) {
            return false;
        }
        WfmProcess other = (WfmProcess) object;
        // Processes are equal when their ids are equal or both null; name, flags and the other
        // fields play no part.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess[id=" + id + "]";
    }

}
