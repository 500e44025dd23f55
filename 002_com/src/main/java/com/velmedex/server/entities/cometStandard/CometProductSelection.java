/*
 * Maps each row of the quoted comet_product_selection table to a JPA entity describing a stored
 * selection: up to three integer record ids and a string record id, group, label, type, path, sort
 * position, template id and name, panel statement, document and page ids, a deleted flag, and who
 * created or last updated the row and when. EclipseLink caches instances and JAXB writes them as
 * XML root elements with the id as an attribute. One extra field, exist, is kept in memory only
 * and is never read from or written to the database. Equality and hashing depend only on id, so
 * two selections with the same id are treated as the same entity whatever their other fields.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * Instances live in a soft-referenced cache that the garbage collector may clear; a change to one
 * selection sends an invalidation so coordinated caches drop their stale copy.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_product_selection\"")
@NamedQueries({
    // There is one exact-match query per persistent column; none of them sorts its results or
    // filters out rows by the deleted column, so callers that need either must handle it
    // themselves.
    @NamedQuery(name = "CometProductSelection.findAll", query = "SELECT c FROM CometProductSelection c"),
    @NamedQuery(name = "CometProductSelection.findById", query = "SELECT c FROM CometProductSelection c WHERE c.id = :id"),
    @NamedQuery(name = "CometProductSelection.findByRecordId", query = "SELECT c FROM CometProductSelection c WHERE c.recordId = :recordId"),
    @NamedQuery(name = "CometProductSelection.findByRecordId2", query = "SELECT c FROM CometProductSelection c WHERE c.recordId2 = :recordId2"),
    @NamedQuery(name = "CometProductSelection.findByRecordId3", query = "SELECT c FROM CometProductSelection c WHERE c.recordId3 = :recordId3"),
    @NamedQuery(name = "CometProductSelection.findByRecordStringid", query = "SELECT c FROM CometProductSelection c WHERE c.recordStringid = :recordStringid"),
    @NamedQuery(name = "CometProductSelection.findByGroupId", query = "SELECT c FROM CometProductSelection c WHERE c.groupId = :groupId"),
    @NamedQuery(name = "CometProductSelection.findByLabel", query = "SELECT c FROM CometProductSelection c WHERE c.label = :label"),
    @NamedQuery(name = "CometProductSelection.findByType", query = "SELECT c FROM CometProductSelection c WHERE c.type = :type"),
    @NamedQuery(name = "CometProductSelection.findByPath", query = "SELECT c FROM CometProductSelection c WHERE c.path = :path"),
    @NamedQuery(name = "CometProductSelection.findBySort", query = "SELECT c FROM CometProductSelection c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometProductSelection.findByTemplateId", query = "SELECT c FROM CometProductSelection c WHERE c.templateId = :templateId"),
    @NamedQuery(name = "CometProductSelection.findByTemplateName", query = "SELECT c FROM CometProductSelection c WHERE c.templateName = :templateName"),
    @NamedQuery(name = "CometProductSelection.findByPanelstatement", query = "SELECT c FROM CometProductSelection c WHERE c.panelstatement = :panelstatement"),
    @NamedQuery(name = "CometProductSelection.findByDocumentId", query = "SELECT c FROM CometProductSelection c WHERE c.documentId = :documentId"),
    @NamedQuery(name = "CometProductSelection.findByPageId", query = "SELECT c FROM CometProductSelection c WHERE c.pageId = :pageId"),
    @NamedQuery(name = "CometProductSelection.findByDeleted", query = "SELECT c FROM CometProductSelection c WHERE c.deleted = :deleted"),
    @NamedQuery(name = "CometProductSelection.findByCreatedby", query = "SELECT c FROM CometProductSelection c WHERE c.createdby = :createdby"),
    @NamedQuery(name = "CometProductSelection.findByCreatedon", query = "SELECT c FROM CometProductSelection c WHERE c.createdon = :createdon"),
    @NamedQuery(name = "CometProductSelection.findByUpdatedby", query = "SELECT c FROM CometProductSelection c WHERE c.updatedby = :updatedby"),
    @NamedQuery(name = "CometProductSelection.findByUpdatedon", query = "SELECT c FROM CometProductSelection c WHERE c.updatedon = :updatedon")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometProductSelection implements Serializable {

    private static final long serialVersionUID = 1L;
    // With field access, JAXB reads fields directly: id becomes an attribute and every other
    // field, exist included, becomes a child element.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // The three integer record ids and the string record id are separate nullable columns; none of
    // them is required, and nothing here ties one to another.
    @Column(name = "\"RECORD_ID\"")
    private Integer recordId;
    @Column(name = "\"RECORD_ID2\"")
    private Integer recordId2;
    @Column(name = "\"RECORD_ID3\"")
    private Integer recordId3;
    @Column(name = "\"RECORD_STRINGID\"")
    private String recordStringid;
    @Column(name = "\"GROUP_ID\"")
    private String groupId;
    @Column(name = "\"LABEL\"")
    private String label;
    @Column(name = "\"TYPE\"")
    private String type;
    @Column(name = "\"PATH\"")
    private String path;
    // Sort is a nullable Integer, so a selection saved without setSort stores null rather than 0.
    @Column(name = "\"SORT\"")
    private Integer sort;
    @Column(name = "\"TEMPLATE_ID\"")
    private Integer templateId;
    @Column(name = "\"TEMPLATE_NAME\"")
    private String templateName;
    @Column(name = "\"PANELSTATEMENT\"")
    private Integer panelstatement;
    @Column(name = "\"DOCUMENT_ID\"")
    private String documentId;
    @Column(name = "\"PAGE_ID\"")
    private String pageId;
    // Deleted is a nullable Integer rather than a boolean, so null, 0 and other numbers are three
    // distinct stored states, and findByDeleted matches only the exact number passed in.
    @Column(name = "\"DELETED\"")
    private Integer deleted;
    // The audit columns are plain strings; creator and updater names hold up to 50 characters and
    // the two date columns up to 14, and this class never fills them in itself.
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
    // Whether the selected record still exists; worked out per request, not stored.
    @Transient
    private boolean exist;

    public CometProductSelection() {
    }

    public CometProductSelection(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Integer getRecordId2() {
        return recordId2;
    }

    public void setRecordId2(Integer recordId2) {
        this.recordId2 = recordId2;
    }

    public Integer getRecordId3() {
        return recordId3;
    }

    public void setRecordId3(Integer recordId3) {
        this.recordId3 = recordId3;
    }

    public String getRecordStringid() {
        return recordStringid;
    }

    public void setRecordStringid(String recordStringid) {
        this.recordStringid = recordStringid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public Integer getPanelstatement() {
        return panelstatement;
    }

    public void setPanelstatement(Integer panelstatement) {
        this.panelstatement = panelstatement;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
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

    // The getter is named get rather than is, so tools that expect the usual is prefix for a
    // boolean property may not find it as a bean property.
    public boolean getExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only id is hashed, keeping the hash in step with equals; a selection whose id is null
        // hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails the instanceof test and yields false; subclasses of this entity
        // pass it.
        if (!(object instanceof CometProductSelection)) {
            return false;
        }
        CometProductSelection other = (CometProductSelection) object;
        // Selections with equal ids are equal regardless of record ids, labels or the exist flag;
        // two unsaved selections with null ids also compare equal, so a hash set keeps only one of
        // them.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id appears in this text, so two selections with the same id print identically
        // even when their other fields differ.
        return "com.velmedex.server.entities.cometStandard.CometProductSelection[id=" + id + "]";
    }

}
