/*
 * Maps one row of the quoted comet_planning table to an object that can be persisted, cached and
 * bound to XML, and that can nest other rows of the same table. Each row holds labels, record ids,
 * page placement, image geometry, audit strings and a deletion flag, all read and written through
 * plain accessors. Rows form a tree: planningId names the parent through the PLANNING_ID column,
 * and cometPlanningCollection holds the eagerly fetched children that point back at this row.
 * Equality and hashing rest on id alone, so set id before an instance goes into a hash-based
 * collection.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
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
 * EclipseLink holds cached instances behind soft references, so the JVM may drop them under memory
 * pressure. When cache coordination is active, a change committed here invalidates the copies held
 * by the other coordinated sessions instead of sending them the new data, and their next read goes
 * back to the database.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_planning\"")
@NamedQueries({
    // Apart from findAll, each named query is an exact equality match on one mapped attribute,
    // bound through a parameter of the same name. For example, findBySort with sort = 3 returns
    // every row whose SORT column is 3, deleted rows included, because no query here filters on
    // deleted.
    @NamedQuery(name = "CometPlanning.findAll", query = "SELECT c FROM CometPlanning c"),
    @NamedQuery(name = "CometPlanning.findById", query = "SELECT c FROM CometPlanning c WHERE c.id = :id "),
    @NamedQuery(name = "CometPlanning.findByLabel", query = "SELECT c FROM CometPlanning c WHERE c.label = :label "),
    @NamedQuery(name = "CometPlanning.findByType", query = "SELECT c FROM CometPlanning c WHERE c.type = :type "),
    @NamedQuery(name = "CometPlanning.findByRecordId", query = "SELECT c FROM CometPlanning c WHERE c.recordId = :recordId "),
    @NamedQuery(name = "CometPlanning.findByRecordId2", query = "SELECT c FROM CometPlanning c WHERE c.recordId2 = :recordId2 "),
    @NamedQuery(name = "CometPlanning.findByRecordId3", query = "SELECT c FROM CometPlanning c WHERE c.recordId3 = :recordId3 "),
    @NamedQuery(name = "CometPlanning.findByRecordStringid", query = "SELECT c FROM CometPlanning c WHERE c.recordStringid = :recordStringid "),
    @NamedQuery(name = "CometPlanning.findByPanelstatement", query = "SELECT c FROM CometPlanning c WHERE c.panelstatement = :panelstatement "),
    @NamedQuery(name = "CometPlanning.findByPageitemId", query = "SELECT c FROM CometPlanning c WHERE c.pageitemId = :pageitemId "),
    @NamedQuery(name = "CometPlanning.findByPageelementId", query = "SELECT c FROM CometPlanning c WHERE c.pageelementId = :pageelementId "),
    @NamedQuery(name = "CometPlanning.findByPageId", query = "SELECT c FROM CometPlanning c WHERE c.pageId = :pageId "),
    @NamedQuery(name = "CometPlanning.findByDocumentId", query = "SELECT c FROM CometPlanning c WHERE c.documentId = :documentId "),
    @NamedQuery(name = "CometPlanning.findByMainimage", query = "SELECT c FROM CometPlanning c WHERE c.mainimage = :mainimage "),
    @NamedQuery(name = "CometPlanning.findBySort", query = "SELECT c FROM CometPlanning c WHERE c.sort = :sort "),
    @NamedQuery(name = "CometPlanning.findByPagetemplateId", query = "SELECT c FROM CometPlanning c WHERE c.pagetemplateId = :pagetemplateId "),
    @NamedQuery(name = "CometPlanning.findByPath", query = "SELECT c FROM CometPlanning c WHERE c.path = :path "),
    @NamedQuery(name = "CometPlanning.findByCreatedby", query = "SELECT c FROM CometPlanning c WHERE c.createdby = :createdby "),
    @NamedQuery(name = "CometPlanning.findByCreatedon", query = "SELECT c FROM CometPlanning c WHERE c.createdon = :createdon "),
    @NamedQuery(name = "CometPlanning.findByUpdatedby", query = "SELECT c FROM CometPlanning c WHERE c.updatedby = :updatedby "),
    @NamedQuery(name = "CometPlanning.findByUpdatedon", query = "SELECT c FROM CometPlanning c WHERE c.updatedon = :updatedon "),
    @NamedQuery(name = "CometPlanning.findByELeft", query = "SELECT c FROM CometPlanning c WHERE c.eLeft = :eLeft "),
    @NamedQuery(name = "CometPlanning.findByERight", query = "SELECT c FROM CometPlanning c WHERE c.eRight = :eRight "),
    @NamedQuery(name = "CometPlanning.findByETop", query = "SELECT c FROM CometPlanning c WHERE c.eTop = :eTop "),
    @NamedQuery(name = "CometPlanning.findByEBottom", query = "SELECT c FROM CometPlanning c WHERE c.eBottom = :eBottom "),
    @NamedQuery(name = "CometPlanning.findBySnippetId", query = "SELECT c FROM CometPlanning c WHERE c.snippetId = :snippetId "),
    @NamedQuery(name = "CometPlanning.findByImgX", query = "SELECT c FROM CometPlanning c WHERE c.imgX = :imgX "),
    @NamedQuery(name = "CometPlanning.findByImgY", query = "SELECT c FROM CometPlanning c WHERE c.imgY = :imgY "),
    @NamedQuery(name = "CometPlanning.findByImgWidth", query = "SELECT c FROM CometPlanning c WHERE c.imgWidth = :imgWidth "),
    @NamedQuery(name = "CometPlanning.findByImgHeight", query = "SELECT c FROM CometPlanning c WHERE c.imgHeight = :imgHeight  "),
    @NamedQuery(name = "CometPlanning.findByGroupId", query = "SELECT c FROM CometPlanning c WHERE c.groupId = :groupId  ")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometPlanning implements Serializable {

    // Pins the serialized form's version, so Serializable copies stay readable across rebuilds
    // while the fields stay compatible.
    private static final long serialVersionUID = -3457522942372916183L;
    /**
     * id of the entity
     */
    @XmlAttribute
    @XmlID
    @Id
    @Column(name = "\"ID\"", length = 40)
    private String id;
    /**
     * label of the panelstatement
     */
    @Column(name = "\"LABEL\"", length = 4000, nullable = false)
    private String label;
    /**
     * type of the panelstatement
     */
    @Column(name = "\"TYPE\"", length = 50, nullable = false)
    private String type;
    /**
     * record_id of the panelstatement
     */
    @Column(name = "\"RECORD_ID\"", nullable = false)
    private int recordId;
    /**
     * record_id2 of the panelstatement
     */
    @Column(name = "\"RECORD_ID2\"", nullable = false)
    private int recordId2;
    /**
     * record_id3 of the panelstatement
     */
    @Column(name = "\"RECORD_ID3\"", nullable = false)
    private int recordId3;
    /**
     * string record id of the panelstatement
     */
    @Column(name = "\"RECORD_STRINGID\"", nullable = false)
    private String recordStringid;
    /**
     * panelstatement of the panelstatement
     */
    @Column(name = "\"PANELSTATEMENT\"")
    private Integer panelstatement;
    /**
     * id of the pageitem the planning is part of
     */
    @Column(name = "\"PAGEITEM_ID\"", nullable = false)
    private int pageitemId;
    /**
     * id of the pageelement the planning is part of
     */
    @Column(name = "\"PAGEELEMENT_ID\"", length = 50, nullable = false)
    private String pageelementId;
    /**
     * id of the page the planning is part of
     */
    @Column(name = "\"PAGE_ID\"", length = 50, nullable = false)
    private String pageId;
    /**
     * id of the document the planning is part of
     */
    @Column(name = "\"DOCUMENT_ID\"", length = 50, nullable = false)
    private String documentId;
    // Starts at 0, like sort and most of the float and integer columns below, so a new instance
    // already has values for these non-nullable columns. Label, type, recordStringid,
    // pageelementId, pageId and documentId have no default and stay null until set.
    @Column(name = "\"MAINIMAGE\"", nullable = false)
    private int mainimage = 0;
    /**
     * sortindex for planning
     */
    @Column(name = "\"SORT\"", nullable = false)
    private int sort = 0;
    /**
     * id of the page template
     */
    @Column(name = "\"PAGETEMPLATE_ID\"", length = 50)
    private String pagetemplateId;
    // This @Lob still applies to path even though a block comment sits between it and the field,
    // so path is mapped as a large object.
    @Lob
    /**
     * path for planning
     */
    @Column(name = "\"PATH\"")
    private String path;
    // Mapped as a large object. getPreview and setPreview pass the same array reference in and out
    // without copying it, so a caller who changes the array changes this entity's state.
    @Lob
    /**
     * preview
     */
    @Column(name = "\"PREVIEW\"")
    private byte[] preview;
    // The audit columns are plain strings, up to 50 characters for the user columns and 14 for the
    // date columns. Nothing in this class fills them, and findByCreatedon and findByUpdatedon
    // compare them as text.
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
    // The edge values and the image position are boxed Floats that start at 0F. The defaults do
    // not stop a setter from storing null.
    @Column(name = "\"E_LEFT\"", nullable = false)
    private Float eLeft = 0F;
    @Column(name = "\"E_RIGHT\"", nullable = false)
    private Float eRight = 0F;
    @Column(name = "\"E_TOP\"", nullable = false)
    private Float eTop = 0F;
    @Column(name = "\"E_BOTTOM\"", nullable = false)
    private Float eBottom = 0F;
    /**
     * snippet the planning element belongs to
     */
    @Column(name = "\"SNIPPET_ID\"", nullable = false)
    private Integer snippetId = 0;
    /**
     * x-position of the image
     */
    @Column(name = "\"IMG_X\"", nullable = false)
    private Float imgX = 0F;
    /**
     * y-position of the image
     */
    @Column(name = "\"IMG_Y\"", nullable = false)
    private Float imgY = 0F;
    /**
     * the width of the image
     */
    @Column(name = "\"IMG_WIDTH\"")
    private Integer imgWidth;
    /**
     * the height of the image
     */
    @Column(name = "\"IMG_HEIGHT\"")
    private Integer imgHeight;
    /**
     * group the object belongs to
     */
    @Column(name = "\"GROUP_ID\"", nullable = false)
    private String groupId="";
    /**
     * deletion flag
     */
    @Column(name = "\"DELETED\"", nullable = false)
    private Integer deleted = 0;
    // A nullable text column with no length given, so the JPA default length of 255 applies.
    @Column(name = "\"IMAGESETTINGS\"")
    private String imagesettings;
   // Inverse side of the parent link. Because of mappedBy, JPA writes the relationship only from
   // each child's planningId, so adding a child here without setting its planningId leaves
   // PLANNING_ID unchanged in the database. Eager fetching loads the children whenever a row
   // loads, and each child has the same eager collection, so the whole subtree below a row is
   // read. In XML, each child is written only as its id inside an idref element wrapped by
   // cometPlanningCollection, which keeps the parent-child cycle from recursing.
   @XmlIDREF
   @XmlElement(name="idref")
   @XmlElementWrapper
   @OneToMany(fetch = FetchType.EAGER, mappedBy = "planningId")
    private Collection<CometPlanning> cometPlanningCollection = new ArrayList<>();
    // reference to the planning element this planning element refers to

    @JoinColumn(name = "\"PLANNING_ID\"", referencedColumnName = "id")
    @ManyToOne
       @XmlIDREF
    private CometPlanning planningId=null;

    // JPA and JAXB need this no-argument constructor to create instances before they fill the
    // fields.
    public CometPlanning() {
    }

    // Leaves every other field at its declared default, so the non-nullable text columns that have
    // no default are still null.
    public CometPlanning(String id) {
        this.id = id;
    }

    // Sets the fourteen core columns. Panelstatement, path, preview, the audit strings,
    // imagesettings, imgWidth, imgHeight and the parent link stay null, and the geometry,
    // snippetId, groupId and deleted keep their defaults.
    public CometPlanning(String id, String label, String type, int recordId, int recordId2, int recordId3, String recordStringid, int pageitemId, String pageelementId, String pageId, String documentId, int mainimage, int sort, String pagetemplateId) {
        this.id = id;
        this.label = label;
        this.type = type;
        this.recordId = recordId;
        this.recordId2 = recordId2;
        this.recordId3 = recordId3;
        this.recordStringid = recordStringid;
        this.pageitemId = pageitemId;
        this.pageelementId = pageelementId;
        this.pageId = pageId;
        this.documentId = documentId;
        this.mainimage = mainimage;
        this.sort = sort;
        this.pagetemplateId = pagetemplateId;
    }

    public String getId() {
        return id;
    }

    // Changing id changes hashCode and equals. An instance already stored in a HashSet or used as
    // a HashMap key must be removed before the change and added again after it.
    public void setId(String id) {
        this.id = id;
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

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getRecordId2() {
        return recordId2;
    }

    public void setRecordId2(int recordId2) {
        this.recordId2 = recordId2;
    }

    public int getRecordId3() {
        return recordId3;
    }

    public void setRecordId3(int recordId3) {
        this.recordId3 = recordId3;
    }

    public String getRecordStringid() {
        return recordStringid;
    }

    public void setRecordStringid(String recordStringid) {
        this.recordStringid = recordStringid;
    }

    public Integer getPanelstatement() {
        return panelstatement;
    }

    public void setPanelstatement(Integer panelstatement) {
        this.panelstatement = panelstatement;
    }

    public int getPageitemId() {
        return pageitemId;
    }

    public void setPageitemId(int pageitemId) {
        this.pageitemId = pageitemId;
    }

    public String getPageelementId() {
        return pageelementId;
    }

    public void setPageelementId(String pageelementId) {
        this.pageelementId = pageelementId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public int getMainimage() {
        return mainimage;
    }

    public void setMainimage(int mainimage) {
        this.mainimage = mainimage;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPagetemplateId() {
        return pagetemplateId;
    }

    public void setPagetemplateId(String pagetemplateId) {
        this.pagetemplateId = pagetemplateId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public byte[] getPreview() {
        return preview;
    }

    public void setPreview(byte[] preview) {
        this.preview = preview;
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

    public Float getELeft() {
        return eLeft;
    }

    public void setELeft(Float eLeft) {
        this.eLeft = eLeft;
    }

    public Float getERight() {
        return eRight;
    }

    public void setERight(Float eRight) {
        this.eRight = eRight;
    }

    public Float getETop() {
        return eTop;
    }

    public void setETop(Float eTop) {
        this.eTop = eTop;
    }

    public Float getEBottom() {
        return eBottom;
    }

    public void setEBottom(Float eBottom) {
        this.eBottom = eBottom;
    }

    public Integer getSnippetId() {
        return snippetId;
    }

    public void setSnippetId(Integer snippetId) {
        this.snippetId = snippetId;
    }

    public Float getImgX() {
        return imgX;
    }

    public void setImgX(Float imgX) {
        this.imgX = imgX;
    }

    public Float getImgY() {
        return imgY;
    }

    public void setImgY(Float imgY) {
        this.imgY = imgY;
    }

    public Integer getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(Integer imgWidth) {
        this.imgWidth = imgWidth;
    }

    public Integer getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(Integer imgHeight) {
        this.imgHeight = imgHeight;
    }

    // Returns the live collection, so callers can change it directly. Only changes that are
    // mirrored on each child's planningId reach the database.
    public Collection<CometPlanning> getCometPlanningCollection() {
        return cometPlanningCollection;
    }

    // Replacing the collection does not touch any child's planningId, and planningId is what JPA
    // persists.
    public void setCometPlanningCollection(Collection<CometPlanning> cometPlanningCollection) {
        this.cometPlanningCollection = cometPlanningCollection;
    }

    // Owning side of the parent link: this reference fills the PLANNING_ID column, joined to the
    // parent's id, and null marks a root row. In XML it is written as the parent's id.
    public CometPlanning getPlanningId() {
        return planningId;
    }

    // This setter does not add the instance to the new parent's collection or remove it from the
    // old parent's. Update both collections yourself to keep the tree in memory consistent with
    // this link.
    public void setPlanningId(CometPlanning planningId) {
        this.planningId = planningId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public String getImagesettings() {
        return imagesettings;
    }

    public void setImagesettings(String imagesettings) {
        this.imagesettings = imagesettings;
    }

    // Returns the id's hash, or 0 when id is null, which matches equals comparing only id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // The instanceof test rejects null and other types but accepts subclasses. Two instances
    // compare equal exactly when their ids are equal or both null.
    @Override
    public boolean equals(Object object) {
        // Warning - two instances without an id are considered equal
        if (!(object instanceof CometPlanning)) {
            return false;
        }
        CometPlanning other = (CometPlanning) object;
        // Returns false when exactly one id is null or when the ids differ. Every other field is
        // ignored, so two instances with the same id but different labels are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id goes into the text, so printing an instance never walks its children or its
        // parent.
        return "com.velmedex.cas.server.CometPlanning[id=" + id + "]";
    }

}
