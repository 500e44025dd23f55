/*
 * JPA entity for one page row of the "puc_page" table, also bound to XML by JAXB through its
 * fields. Callers find pages through the named queries, one per column, or through the PucPage_
 * metamodel, then read and change them with the accessors. Only setSpreadId validates its input.
 * Identity for equals and hashCode rests on id alone, which matches the shared EclipseLink cache
 * that keys instances by that id.
 */
package com.velmedex.server.entities.cometStandard;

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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * Entität für Seiten
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_page\"")
@Indexes({
		// These indexes back findByDocumentId and findBySpreadId, the lookups that fetch all pages
		// of one document or one spread.
		@Index(name = "fk_puc_page_puc_document", columnNames = { "DOCUMENT_ID" }),
		@Index(name = "k_spread_id", columnNames = { "SPREAD_ID" }) })
@NamedQueries({
		// Each query binds a named parameter spelled like the entity field, not the column; for
		// example findByLeft compares field left, which is stored in column MLEFT.
		@NamedQuery(name = "PucPage.findAll", query = "SELECT p FROM PucPage p"),
		@NamedQuery(name = "PucPage.findById", query = "SELECT p FROM PucPage p WHERE p.id = :id"),
		@NamedQuery(name = "PucPage.findByLabel", query = "SELECT p FROM PucPage p WHERE p.label = :label"),
		@NamedQuery(name = "PucPage.findBySort", query = "SELECT p FROM PucPage p WHERE p.sort = :sort"),
		@NamedQuery(name = "PucPage.findByCreatedby", query = "SELECT p FROM PucPage p WHERE p.createdby = :createdby"),
		@NamedQuery(name = "PucPage.findByCreatedon", query = "SELECT p FROM PucPage p WHERE p.createdon = :createdon"),
		@NamedQuery(name = "PucPage.findByUpdatedby", query = "SELECT p FROM PucPage p WHERE p.updatedby = :updatedby"),
		@NamedQuery(name = "PucPage.findByUpdatedon", query = "SELECT p FROM PucPage p WHERE p.updatedon = :updatedon"),
		@NamedQuery(name = "PucPage.findByForeingnsystemkey", query = "SELECT p FROM PucPage p WHERE p.foreingnsystemkey = :foreingnsystemkey"),
		@NamedQuery(name = "PucPage.findByDocumentId", query = "SELECT p FROM PucPage p WHERE p.documentId = :documentId"),
		@NamedQuery(name = "PucPage.findByDeleted", query = "SELECT p FROM PucPage p WHERE p.deleted = :deleted"),
		@NamedQuery(name = "PucPage.findBySpreadId", query = "SELECT p FROM PucPage p WHERE p.spreadId = :spreadId"),
		@NamedQuery(name = "PucPage.findByPageTemplateId", query = "SELECT p FROM PucPage p WHERE p.pageTemplateId = :pageTemplateId"),
		@NamedQuery(name = "PucPage.findByWidth", query = "SELECT p FROM PucPage p WHERE p.width = :width"),
		@NamedQuery(name = "PucPage.findByHeight", query = "SELECT p FROM PucPage p WHERE p.height = :height"),
		@NamedQuery(name = "PucPage.findByLeft", query = "SELECT p FROM PucPage p WHERE p.left = :left"),
		@NamedQuery(name = "PucPage.findByRight", query = "SELECT p FROM PucPage p WHERE p.right = :right"),
		@NamedQuery(name = "PucPage.findByTop", query = "SELECT p FROM PucPage p WHERE p.top = :top"),
		@NamedQuery(name = "PucPage.findByBottom", query = "SELECT p FROM PucPage p WHERE p.bottom = :bottom"),
		@NamedQuery(name = "PucPage.findByMasterPageName", query = "SELECT p FROM PucPage p WHERE p.masterPageName = :masterPageName"),
		@NamedQuery(name = "PucPage.findBySeqInSpread", query = "SELECT p FROM PucPage p WHERE p.seqInSpread = :seqInSpread") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPage implements Serializable {

    private static final long	serialVersionUID	= 1L;

    // Message text shared by the validation in setSpreadId.
    private static final String	mustNotBeEmptyOrNull	= "must not be empty or null.";

    // The id is the JPA primary key and is written as an XML attribute. XmlID lets other XML
    // elements point at this page by that string.
    @XmlAttribute
    @Id
    @XmlID
    @Column(name = "\"ID\"")
    private String				id;

    @Column(name = "\"LABEL\"")
    private String				label;

    @Column(name = "\"SORT\"")
    private Integer				sort;

    @Column(name = "\"CREATEDBY\"", length = 50)
    private String				createdby;

    // Timestamps are kept as plain strings of at most 14 characters, so findByCreatedon and
    // findByUpdatedon match the exact stored text, not a date range.
    @Column(name = "\"CREATEDON\"", length = 14)
    private String				createdon;

    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String				updatedby;

    @Column(name = "\"UPDATEDON\"", length = 14)
    private String				updatedon;

    @Column(name = "\"FOREINGNSYSTEMKEY\"", length = 100)
    private String				foreingnsystemkey;

    @Column(name = "\"DOCUMENT_ID\"")
    private String				documentId;

    // The column cannot be null and the Java default is 0, so a page built with a constructor that
    // omits it is persisted with 0.
    @Column(name = "\"DELETED\"", nullable = false)
    private int					deleted				= 0;

    // The column is NOT NULL, but only the setter checks for this. The no-argument and single-id
    // constructors leave it null until setSpreadId is called.
    @Column(name = "\"SPREAD_ID\"", nullable = false)
    private String				spreadId;

    @Column(name = "\"PAGE_TEMPLATE_ID\"")
    private Integer				pageTemplateId;

    @Column(name = "\"WIDTH\"")
    private Float				width;		// width of the page

    @Column(name = "\"HEIGHT\"")
    private Float				height;

    // MLEFT, MRIGHT, MTOP and MBOTTOM hold the four print space values next to the page WIDTH and
    // HEIGHT; all are nullable wrappers, so null means unset rather than zero.
    @Column(name = "\"MLEFT\"")
    private Float				left;		// printspace left

    @Column(name = "\"MRIGHT\"")
    private Float				right;

    @Column(name = "\"MTOP\"")
    private Float				top;

    @Column(name = "\"MBOTTOM\"")
    private Float				bottom;

    @Column(name = "\"MASTER_PAGE_NAME\"", length = 45)
    private String				masterPageName;

    @Column(name = "\"SEQ_IN_SPREAD\"")
    private Integer				seqInSpread;

    // JPA and JAXB both need this public no-argument constructor to build instances before filling
    // fields.
    public PucPage() {
    }

    public PucPage(String id) {
        this.id = id;
    }

    // Assigns spreadId directly, so the null-or-empty check in setSpreadId is not applied here.
    public PucPage(String id, int deleted, String spreadId) {
        this.id = id;
        this.deleted = deleted;
        this.spreadId = spreadId;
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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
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

    public String getForeingnsystemkey() {
        return foreingnsystemkey;
    }

    public void setForeingnsystemkey(String foreingnsystemkey) {
        this.foreingnsystemkey = foreingnsystemkey;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getSpreadId() {
        return spreadId;
    }

    public void setSpreadId(String spreadId) {
        // Null and "" are both rejected with NullArgumentException naming the field, so a page
        // whose spread was set through the setter always has a non-empty spreadId.
        if (spreadId == null || spreadId.isEmpty()) {
            throw new NullArgumentException("PucPage.spreadId", mustNotBeEmptyOrNull);
        }
        this.spreadId = spreadId;
    }

    public Integer getPageTemplateId() {
        return pageTemplateId;
    }

    public void setPageTemplateId(Integer pageTemplateId) {
        this.pageTemplateId = pageTemplateId;
    }

    public Float getWidth() {
        return width;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getLeft() {
        return left;
    }

    public void setLeft(Float left) {
        this.left = left;
    }

    public Float getRight() {
        return right;
    }

    public void setRight(Float right) {
        this.right = right;
    }

    public Float getTop() {
        return top;
    }

    public void setTop(Float top) {
        this.top = top;
    }

    public Float getBottom() {
        return bottom;
    }

    public void setBottom(Float bottom) {
        this.bottom = bottom;
    }

    public String getMasterPageName() {
        return masterPageName;
    }

    public void setMasterPageName(String masterPageName) {
        this.masterPageName = masterPageName;
    }

    public Integer getSeqInSpread() {
        return seqInSpread;
    }

    public void setSeqInSpread(Integer seqInSpread) {
        this.seqInSpread = seqInSpread;
    }

    @Override
    public int hashCode() {
        // The hash comes only from id, so it matches equals: two pages with id "A" and different
        // labels hash alike. A null id gives 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are
        // not set
        if (!(object instanceof PucPage)) {
            return false;
        }
        PucPage other = (PucPage) object;
        // The first clause makes two pages with null ids equal. The second falls back to
        // String.equals, so ids "A" and "A" match even when the other fields differ. A null
        // argument fails the instanceof test above and returns false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the id only, for example "...PucPage[id=A]",
        // so logging never loads or shows other fields.
        return "com.velmedex.server.entities.cometStandard.PucPage[id=" + id + "]";
    }

}
