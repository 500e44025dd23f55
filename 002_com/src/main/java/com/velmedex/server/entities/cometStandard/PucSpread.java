/*
 * Maps one row of the quoted puc_spread table: a spread within a document, carrying a label, page
 * data, audit strings, a sort position, a preview type and a size in points. Rows belong to a
 * document through documentId. The findByDocumentId query returns a document's spreads in sort
 * order and skips those whose id is not positive. JPA and JAXB access the fields directly, so the
 * checks in setDocumentId and setPreviewType apply only to application calls. Equality and hashing
 * depend only on the integer id.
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
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * Soft-reference EclipseLink cache; on commit, peer caches invalidate the changed spreads instead
 * of receiving their new state.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_spread\"")
@Indexes({
    // A single-column index on DOCUMENT_ID and a composite one on DOCUMENT_ID plus SORT; the
    // composite one covers the columns that findByDocumentId filters and orders by.
    @Index(name = "fk_puc_spread_document", columnNames = {"DOCUMENT_ID"})
    ,
    @Index(name = "k_documentid_sort", columnNames = {"DOCUMENT_ID", "SORT"})}
)
@NamedQueries({
    // In findByDocumentId, "p.id>0" drops spreads whose id is 0 or negative, and ORDER BY p.sort
    // ranks the rest. For example, spreads of one document with (id, sort) pairs (5, 2), (0, 0)
    // and (3, 1) come back as id 3 then id 5.
    @NamedQuery(name = "PucSpread.findAll", query = "SELECT p FROM PucSpread p"),
    @NamedQuery(name = "PucSpread.findById", query = "SELECT p FROM PucSpread p WHERE p.id = :id"),
    @NamedQuery(name = "PucSpread.findByLabel", query = "SELECT p FROM PucSpread p WHERE p.label = :label"),
    @NamedQuery(name = "PucSpread.findByDescription", query = "SELECT p FROM PucSpread p WHERE p.description = :description"),
    @NamedQuery(name = "PucSpread.findByStartpage", query = "SELECT p FROM PucSpread p WHERE p.startpage = :startpage"),
    @NamedQuery(name = "PucSpread.findByPagecount", query = "SELECT p FROM PucSpread p WHERE p.pagecount = :pagecount"),
    @NamedQuery(name = "PucSpread.findByForeignsystemkey", query = "SELECT p FROM PucSpread p WHERE p.foreignsystemkey = :foreignsystemkey"),
    @NamedQuery(name = "PucSpread.findByDocumentId", query = "SELECT p FROM PucSpread p WHERE p.documentId = :documentId AND p.id>0 ORDER BY p.sort"),
    @NamedQuery(name = "PucSpread.findByCreatedby", query = "SELECT p FROM PucSpread p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucSpread.findByCreatedon", query = "SELECT p FROM PucSpread p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucSpread.findByUpdatedby", query = "SELECT p FROM PucSpread p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucSpread.findByUpdatedon", query = "SELECT p FROM PucSpread p WHERE p.updatedon = :updatedon"),
    @NamedQuery(name = "PucSpread.findBySort", query = "SELECT p FROM PucSpread p WHERE p.sort = :sort"),
    @NamedQuery(name = "PucSpread.findByPreviewType", query = "SELECT p FROM PucSpread p WHERE p.previewType = :previewType")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucSpread implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    // The id starts at 0 rather than null, so a spread created with the no-argument constructor is
    // excluded by findByDocumentId until a positive id is set.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private Integer id = 0;
    @Column(name = "\"LABEL\"", length = 200)
    private String label;
    @Column(name = "\"DESCRIPTION\"", length = 2000)
    private String description;
    @Column(name = "\"STARTPAGE\"", length = 45)
    private String startpage;
    @Column(name = "\"PAGECOUNT\"")
    private Integer pagecount;
    @Column(name = "\"FOREIGNSYSTEMKEY\"")
    private String foreignsystemkey;

    // Links the spread to its document; the setter refuses null or empty values, but the
    // three-argument constructor does not check.
    @Column(name = "\"DOCUMENT_ID\"", nullable = false)
    private String documentId;

    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
    // A primitive int, so it can never be null and defaults to 0; findByDocumentId orders by it.
    @Column(name = "\"SORT\"", nullable = false)
    private int sort = 0;

    // Starts as "center", so a new spread already meets the nullable = false column without a
    // setter call.
    @Column(name = "\"PREVIEWTYPE\"", length = 45, nullable = false)
    private String previewType = "center";
    
    // Width and height are boxed Floats that start at 0.0 but may be set to null through their
    // setters.
    @Column(name = "\"WIDTH_PT\"")
    private Float widthPt = 0.0F;
    
    @Column(name = "\"HEIGHT_PT\"")
    private Float heightPt = 0.0F;

    public Float getWidthPt() {
        return widthPt;
    }

    public void setWidthPt(Float widthPt) {
        this.widthPt = widthPt;
    }

    public Float getHeightPt() {
        return heightPt;
    }

    public void setHeightPt(Float heightPt) {
        this.heightPt = heightPt;
    }
    

    public PucSpread() {
    }

    // Only the key is set; documentId stays null and sort stays 0.
    public PucSpread(Integer id) {
        this.id = id;
    }

    // Sets the three fields that findByDocumentId depends on, without the empty check that
    // setDocumentId performs.
    public PucSpread(Integer id, String documentId, int sort) {
        this.id = id;
        this.documentId = documentId;
        this.sort = sort;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartpage() {
        return startpage;
    }

    public void setStartpage(String startpage) {
        this.startpage = startpage;
    }

    public Integer getPagecount() {
        return pagecount;
    }

    public void setPagecount(Integer pagecount) {
        this.pagecount = pagecount;
    }

    public String getForeignsystemkey() {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(String foreignsystemkey) {
        this.foreignsystemkey = foreignsystemkey;
    }

    public String getDocumentId() {
        return documentId;
    }

    // Throws NullArgumentException for null or "", leaving the current documentId in place.
    public void setDocumentId(String documentId) {
        if (documentId == null || documentId.isEmpty()) {
            throw new NullArgumentException("PucSpread.documentId", mustNotBeEmptyOrNull);
        }
        this.documentId = documentId;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPreviewType() {
        return previewType;
    }

    // Null and "" are rejected, so previewType keeps the "center" default or its last valid value.
    public void setPreviewType(String previewType) {
        if (previewType == null || previewType.isEmpty()) {
            throw new NullArgumentException("PucSpread.previewType", mustNotBeEmptyOrNull);
        }
        this.previewType = previewType;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode is the int value itself, e.g. id 42 hashes to 42 and a null id to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucSpread)) {
            return false;
        }
        PucSpread other = (PucSpread) object;
        // Integer.equals compares numeric values, so two separate Integer objects holding 7 are
        // equal, and other fields are ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Yields the fully qualified class name and the id, e.g. "...PucSpread[id=0]" for a spread
        // still at the default id.
        return "com.velmedex.server.entities.cometStandard.PucSpread[id=" + id + "]";
    }

}
