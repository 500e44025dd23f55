/*
 * JPA entity mapped to the quoted wfm_status_change_log table. Each row records one status
 * transition: the old and new status ids, who made the change and when, and the publication it
 * concerns by path and by id. Rows are read through eight named queries, each an unfiltered
 * equality match on a single column, and the class is bound to XML through direct field access.
 * Every column, the key included, is a plain string with no relationship mappings, so linking a
 * row to status or publication records is left to the caller.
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
 * The soft-referenced EclipseLink cache lets the garbage collector drop unused entries. With
 * INVALIDATE_CHANGED_OBJECTS, a commit that changes a row makes other coordinated caches discard
 * their copy rather than receive the new state.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_status_change_log\"")
@NamedQueries({
    // Parameter names differ per query (old_status_id, changedby, publication_path and so on) and
    // must be bound exactly as written here; setParameter rejects any other name.
    @NamedQuery(name = "WfmStatusChangeLog.findAll", query = "SELECT w FROM WfmStatusChangeLog w")
    , @NamedQuery(name = "WfmStatusChangeLog.findById", query = "SELECT w FROM WfmStatusChangeLog w WHERE w.id = :id")
    , @NamedQuery(name = "WfmStatusChangeLog.findByOldStatus", query = "SELECT w FROM WfmStatusChangeLog w WHERE w.oldStatusId = :old_status_id")
    , @NamedQuery(name = "WfmStatusChangeLog.findByNewStatus", query = "SELECT w FROM WfmStatusChangeLog w WHERE w.newStatusId = :new_status_id")
    , @NamedQuery(name = "WfmStatusChangeLog.findByChangedBy", query = "SELECT w FROM WfmStatusChangeLog w WHERE w.changedBy = :changedby")
    , @NamedQuery(name = "WfmStatusChangeLog.findByChangedOn", query = "SELECT w FROM WfmStatusChangeLog w WHERE w.changedOn = :changedon")
    , @NamedQuery(name = "WfmStatusChangeLog.findByPublicationPath", query = "SELECT w FROM WfmStatusChangeLog w WHERE w.publicationPath = :publication_path")
    , @NamedQuery(name = "WfmStatusChangeLog.findByPublicationId", query = "SELECT w FROM WfmStatusChangeLog w WHERE w.publicationId = :publication_id")
    })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmStatusChangeLog implements Serializable {

    private static final long serialVersionUID = -5245909701355317197L;

    // The key is a caller-supplied string with no generator, so it must be set before persisting,
    // through the one-argument constructor or setId. It is written as an XML attribute, while the
    // other fields become child elements.
    @Id
    @Column(name = "\"ID\"")
    @XmlAttribute
    private String id;
    @Column(name = "\"OLD_STATUS_ID\"")
    private String oldStatusId;
    @Column(name = "\"NEW_STATUS_ID\"")
    private String newStatusId;
    @Column(name = "\"CHANGEDBY\"", length = 50)
    private String changedBy;
    // Held as text of at most 14 characters, so findByChangedOn matches only the exact stored
    // string, not a range of times.
    @Column(name = "\"CHANGEDON\"", length = 14)
    private String changedOn;
    @Column(name = "\"PUBLICATION_PATH\"", length = 2000)
    private String publicationPath;
    @Column(name = "\"PUBLICATION_ID\"")
    private String publicationId;

    public WfmStatusChangeLog() {
    }

    public WfmStatusChangeLog(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOldStatusId() {
        return oldStatusId;
    }

    public void setOldStatusId(String oldStatusId) {
        this.oldStatusId = oldStatusId;
    }

    public String getNewStatusId() {
        return newStatusId;
    }

    public void setNewStatusId(String newStatusId) {
        this.newStatusId = newStatusId;
    }

    public String getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(String changedBy) {
        this.changedBy = changedBy;
    }

    public String getChangedOn() {
        return changedOn;
    }

    public void setChangedOn(String changedOn) {
        this.changedOn = changedOn;
    }

    public String getPublicationPath() {
        return publicationPath;
    }

    public void setPublicationPath(String publicationPath) {
        this.publicationPath = publicationPath;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
    }

}
