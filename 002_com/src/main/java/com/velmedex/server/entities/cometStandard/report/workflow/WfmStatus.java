/*
 * Persistent workflow status, stored as one row of the quoted table wfm_status and bindable to XML
 * through JAXB, with the id as an attribute. Statuses are grouped by statustype and ordered by
 * sort, and findByType returns the statuses of a type in sort order, backed by a combined index.
 * Nothing here is soft-deleted, so every named query sees all rows. defaultStatus is the one field
 * whose setter enforces a rule: it starts as "0" and rejects null or empty values.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import com.velvilia.pubserver.exception.NullArgumentException;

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
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * EclipseLink caches statuses through soft references and, when cache coordination is configured,
 * invalidates changed objects on other nodes instead of sending their new state.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_status\"")
@Indexes({
        // The single-column indexes serve lookups by statustype or by sort alone, while
        // k_statustype_sort covers findByType, which filters on STATUSTYPE and orders by SORT.
        @Index(name = "k_statustype", columnNames = {"STATUSTYPE"}),
        @Index(name = "k_sort", columnNames = {"SORT"}),
        @Index(name = "k_statustype_sort", columnNames = {"STATUSTYPE", "SORT"})
})
@NamedQueries({
        // No query here filters on a flag, and only findByType has an ORDER BY; the others return
        // rows in no defined order, so callers that need a sequence must sort the rows themselves.
        @NamedQuery(name = "WfmStatus.findAll", query = "SELECT w FROM WfmStatus w"),
        @NamedQuery(name = "WfmStatus.findById", query = "SELECT w FROM WfmStatus w WHERE w.id = :id"),
        @NamedQuery(name = "WfmStatus.findByName", query = "SELECT w FROM WfmStatus w WHERE w.name = :name"),
        @NamedQuery(name = "WfmStatus.findByTodoId", query = "SELECT w FROM WfmStatus w WHERE w.todoId = :todoId"),
        @NamedQuery(name = "WfmStatus.findByType", query = "SELECT w FROM WfmStatus w WHERE w.statustype = :statustype order " +
                "by w.sort"),
        @NamedQuery(name = "WfmStatus.findByNameType", query = "SELECT w FROM WfmStatus w WHERE w.name = :name AND w" + ".statustype = :statustype"),
        @NamedQuery(name = "WfmStatus.findByDefaultStatus", query = "SELECT w FROM WfmStatus w WHERE w.defaultStatus = " + ":defaultStatus"),
        @NamedQuery(name = "WfmStatus.findByKeynameOfEntity", query = "SELECT w FROM WfmStatus w WHERE w" + ".keynameOfEntity = :keynameOfEntity"),
        @NamedQuery(name = "WfmStatus.findByKeyname", query = "SELECT w FROM WfmStatus w WHERE w.keyname = :keyname"),
        @NamedQuery(name = "WfmStatus.findByLabel", query = "SELECT w FROM WfmStatus w WHERE w.label = :label")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    // Message passed together with the field name to NullArgumentException when setDefaultStatus
    // receives null or an empty string.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    // Caller-assigned key of up to 20 characters; equals and hashCode use it alone.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"", length = 20)
    private String id;
    @Column(name = "\"NAME\"", length = 100)
    private String name;

    @Column(name = "\"TODO_ID\"")
    private Integer todoId;
    @Column(name = "\"STATUSTYPE\"", length = 100)
    private String statustype;

    @Column(name = "\"SORT\"")
    private Integer sort;
    // The audit values are plain strings, with the two date columns limited to 15 characters; this
    // class neither fills nor checks any of the four.
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 15)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 15)
    private String updatedon;
    // Non-null column, initialised to "0" so that a new status meets the constraint without a
    // setter call; findByDefaultStatus compares it as text, so its parameter must be a String.
    @Column(name = "\"DEFAULT_STATUS\"", length = 45, nullable = false)
    private String defaultStatus = "0";
    @Column(name = "\"KEYNAME_OF_ENTITY\"")
    private String keynameOfEntity;
    @Column(name = "\"KEYNAME\"")
    private String keyname;
    @Column(name = "\"LABEL\"")
    private String label;

    public WfmStatus() {
    }

    public WfmStatus(final String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getStatustype() {
        return this.statustype;
    }

    public void setStatustype(final String statustype) {
        this.statustype = statustype;
    }

    public Integer getTodoId() {
        return this.todoId;
    }

    public void setTodoId(final Integer todoId) {
        this.todoId = todoId;
    }

    public Integer getSort() {
        return this.sort;
    }

    public void setSort(final Integer sort) {
        this.sort = sort;
    }

    public String getCreatedby() {
        return this.createdby;
    }

    public void setCreatedby(final String createdby) {
        this.createdby = createdby;
    }

    public String getCreatedon() {
        return this.createdon;
    }

    public void setCreatedon(final String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedby() {
        return this.updatedby;
    }

    public void setUpdatedby(final String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdatedon() {
        return this.updatedon;
    }

    public void setUpdatedon(final String updatedon) {
        this.updatedon = updatedon;
    }

    public String getDefaultStatus() {
        return this.defaultStatus;
    }

    // Rejects null and "" alike. For example, setDefaultStatus("") throws and keeps the previous
    // value, while any non-empty text, whitespace included, is stored.
    public void setDefaultStatus(final String defaultStatus) {
        if ((defaultStatus != null) && !defaultStatus.isEmpty()) {
            this.defaultStatus = defaultStatus;
        } else {
            throw new NullArgumentException("WfmStatus.defaultStatus", WfmStatus.mustNotBeEmptyOrNull);
        }
    }

    public String getKeynameOfEntity() {
        return this.keynameOfEntity;
    }

    public void setKeynameOfEntity(final String keynameOfEntity) {
        this.keynameOfEntity = keynameOfEntity;
    }

    public String getKeyname() {
        return this.keyname;
    }

    public void setKeyname(final String keyname) {
        this.keyname = keyname;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    @Override
    public int hashCode() {
        // Uses the id alone so that it agrees with equals; a null id yields 0.
        int hash = 0;
        hash += (this.id != null ? this.id.hashCode() : 0);
        return hash;
    }

    // Equality depends only on the ids: both null or equal strings make two statuses equal
    // whatever their other fields hold.
    @Override
    public boolean equals(final Object object) {
        // TODO: Warning - this method won't work in the case the id fields are
        // not set
        if (!(object instanceof WfmStatus)) {
            return false;
        }
        final WfmStatus other = (WfmStatus) object;
        if (((this.id == null) && (other.id != null))
                || ((this.id != null) && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id; a status with id S7 gives text ending in [id=S7].
        return "com.velmedex.server.report.entities.WfmStatus[id=" + this.id
                + "]";
    }

}
