/*
 * Maps one row of the quoted puc_preview table to a JPA entity holding an image byte array, audit
 * strings and a link to an owning row through fkid and fktype, classified by previewtype and
 * proportion. Callers fetch rows through the named queries declared on the class; the spread
 * queries keep only rows whose fktype is 'spread' and join PucSpread through its id. The same
 * class is JAXB-bindable, with id written as an XML attribute and the other fields as elements.
 * equals and hashCode depend on id alone, so changing id after an instance is in a hash-based
 * collection moves its hash bucket.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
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
 * EclipseLink holds cached instances through soft references, which the JVM may clear under memory
 * pressure, and on commit sends invalidations for changed objects to coordinated caches so they
 * reread the row from the database.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_preview\"")
@Indexes({
    // Each index lists its columns in order, so a filter on a leading prefix such as ID alone or
    // ID with FKTYPE can use a wider composite index; the last index covers ID, FKID, FKTYPE,
    // PREVIEWTYPE and PROPORTION.
    @Index(name = "k_fkid", columnNames = {"FKID"}),
    @Index(name = "k_id_fktype", columnNames = {"ID", "FKTYPE"}),
    @Index(name = "k_id_fkid_fktype", columnNames = {"ID", "FKID", "FKTYPE"}),
    @Index(name = "k_id_fkid_typ_prevtyp", columnNames = {"ID", "FKID", "FKTYPE", "PREVIEWTYPE", "PROPORTION"}) })
            
@NamedQueries({
    // The single-field finders bind one parameter typed like the field of the same name, for
    // example an Integer for :fkid. find4FileDownload joins PucSpread on p.fkid = s.id for the
    // spread at position :sort of document :documentID. findProportion uses the same filter as
    // findSpreadPrevByID but returns distinct proportion values, so three previews with
    // proportions 0.5, 0.5 and 1.0 yield two values.
    @NamedQuery(name = "PucPreview.findAll", query = "SELECT p FROM PucPreview p"),
    @NamedQuery(name = "PucPreview.findById", query = "SELECT p FROM PucPreview p WHERE p.id = :id"),
    @NamedQuery(name = "PucPreview.findByCreatedby", query = "SELECT p FROM PucPreview p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucPreview.findByCreatedon", query = "SELECT p FROM PucPreview p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucPreview.findByUpdatedby", query = "SELECT p FROM PucPreview p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucPreview.findByUpdatedon", query = "SELECT p FROM PucPreview p WHERE p.updatedon = :updatedon"),
    @NamedQuery(name = "PucPreview.findByFsize", query = "SELECT p FROM PucPreview p WHERE p.fsize = :fsize"),
    @NamedQuery(name = "PucPreview.findByKind", query = "SELECT p FROM PucPreview p WHERE p.kind = :kind"),
    @NamedQuery(name = "PucPreview.findByPucPageId", query = "SELECT p FROM PucPreview p WHERE p.pucPageId = :pucPageId"),
    @NamedQuery(name = "PucPreview.findByFkid", query = "SELECT p FROM PucPreview p WHERE p.fkid = :fkid"),
    @NamedQuery(name = "PucPreview.findByFktype", query = "SELECT p FROM PucPreview p WHERE p.fktype = :fktype"),
    @NamedQuery(name = "PucPreview.findByPreviewtype", query = "SELECT p FROM PucPreview p WHERE p.previewtype = :previewtype"),
    @NamedQuery(name = "PucPreview.findByProportion", query = "SELECT p FROM PucPreview p WHERE p.proportion = :proportion"),
    /* dlPlanningWith, dlPlanningWithout and normalPageTemplates previews are excluded from these spread queries */
    @NamedQuery(name = "PucPreview.findSpreadPrevByID", query = "SELECT p FROM PucPreview p WHERE p.id<>'0' AND p.fkid=:_fkID AND p.fktype='spread' AND p.previewtype<>'dlPlanningWith' AND p.previewtype<>'dlPlanningWithout' AND p.previewtype<>'normalPageTemplates'"),
    @NamedQuery(name = "PucPreview.find4FileDownload", query = "SELECT OBJECT(p) FROM PucPreview p, PucSpread s WHERE s.documentId=:documentID AND s.sort=:sort and p.fkid=s.id and p.fktype='spread'"),
    @NamedQuery(name = "PucPreview.find4FileDownloadWithPreviewType", query = "SELECT OBJECT(p) FROM PucPreview p, PucSpread s WHERE s.documentId=:documentID AND s.sort=:sort and p.fkid=s.id and p.fktype='spread' and p.previewtype=:previewtype"),
    @NamedQuery(name = "PucPreview.findProportion", query = "SELECT DISTINCT u.proportion FROM PucPreview u WHERE u.id<>'0' AND u.fkid=:_fkID AND u.fktype='spread' AND u.previewtype<>'dlPlanningWith' AND u.previewtype<>'dlPlanningWithout' AND u.previewtype<>'normalPageTemplates'")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPreview implements Serializable {

    // Kept fixed so serialized instances stay readable while the field layout is compatible.
    private static final long serialVersionUID = 1L;
    // Primary key and the only field read by equals and hashCode; it is a String, which is why the
    // spread queries compare it with the literal '0'.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    // Creation and update timestamps are plain strings capped at 14 characters by the column
    // definition; no format is checked in this class.
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
    /*the preview byte-array is loaded lazily, only when it is explicitly requested*/
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "\"PREVIEW\"")
    private byte[] preview;    
    @Column(name = "\"FSIZE\"", length = 45)
    private String fsize;
    @Column(name = "\"KIND\"", length = 45)
    private String kind;
    @Column(name = "\"PUC_PAGE_ID\"")
    private String pucPageId;
    // Integer key of the owning row; the spread queries match it against PucSpread.id, while
    // fktype tells which kind of owner the key refers to.
    @Column(name = "\"FKID\"")
    private Integer fkid;
    @Column(name = "\"FKTYPE\"", length = 45)
    private String fktype;
    @Column(name = "\"PREVIEWTYPE\"", length = 45)
    private String previewtype;
    // Nullable Double, so a preview with no proportion is still stored; findProportion returns
    // such a null as one of its distinct values.
    @Column(name = "\"PROPORTION\"")
    private Double proportion;

    // JPA and JAXB both build instances through this no-argument constructor.
    public PucPreview() {
    }

    public PucPreview(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
    
    // Returns the stored array itself rather than a copy, so writing into it changes the entity's
    // state; on a managed instance the first call may trigger the deferred load.
    public byte[] getPreview() {
      return this.preview;
    }

    // Stores the given reference without copying, so later changes made by the caller to that
    // array show up in the entity.
    public void setPreview( byte[] preview) {
        this.preview = preview;
    }      

    public String getFsize() {
        return fsize;
    }

    public void setFsize(String fsize) {
        this.fsize = fsize;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getPucPageId() {
        return pucPageId;
    }

    public void setPucPageId(String pucPageId) {
        this.pucPageId = pucPageId;
    }

    public Integer getFkid() {
        return fkid;
    }

    public void setFkid(Integer fkid) {
        this.fkid = fkid;
    }

    public String getFktype() {
        return fktype;
    }

    public void setFktype(String fktype) {
        this.fktype = fktype;
    }

    public String getPreviewtype() {
        return previewtype;
    }

    public void setPreviewtype(String previewtype) {
        this.previewtype = previewtype;
    }

    public Double getProportion() {
        return proportion;
    }

    public void setProportion(Double proportion) {
        this.proportion = proportion;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and adds the id hash, so a null id hashes to 0 and equal ids always give
        // equal hashes, as equals requires.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucPreview)) {
            return false;
        }
        PucPreview other = (PucPreview) object;
        // Returns false when exactly one id is null or both are set and differ: ids "a" and "a"
        // compare equal, "a" and null do not, and two null ids fall through to true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Includes only the id, so the byte array is never read when an instance is printed.
        return "com.velmedex.server.entities.cometStandard.PucPreview[id=" + id + "]";
    }
}
