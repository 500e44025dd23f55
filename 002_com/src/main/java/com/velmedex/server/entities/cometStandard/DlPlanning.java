/*
 * Maps one row of the dl_planning table to a JPA entity that EclipseLink caches and that JAXB can
 * marshal to XML straight from its fields. The class only holds state: each column is a private
 * field with a plain getter and setter, and no accessor checks or derives a value. Callers find
 * rows through the named queries, each of which matches one attribute by equality. Rows are
 * identified solely by the string id, which equals, hashCode and toString all depend on. Every
 * column marked nullable = false is filled either by the full constructor or by a field
 * initialiser.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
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

/**
 * EclipseLink keeps instances in a soft-reference cache that the JVM may clear under memory
 * pressure. When caches are coordinated, a committed change invalidates the changed object in the
 * other caches instead of sending its new state, so the next read there reloads it from the table.
 */
@Cache(
        type = CacheType.SOFT,
        coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Entity
@Table(name = "\"dl_planning\"")
@NamedQueries({
    // Each query selects the rows where one mapped attribute equals a parameter of the same name.
    // For example, DlPlanning.findBySort with setParameter("sort", 3) returns every row whose SORT
    // is 3, and findAll applies no filter. Only path, preview and note have no query here.
    @NamedQuery(name = "DlPlanning.findAll", query = "SELECT d FROM DlPlanning d"),
    @NamedQuery(name = "DlPlanning.findById", query = "SELECT d FROM DlPlanning d WHERE d.id = :id"),
    @NamedQuery(name = "DlPlanning.findByLabel", query = "SELECT d FROM DlPlanning d WHERE d.label = :label"),
    @NamedQuery(name = "DlPlanning.findByType", query = "SELECT d FROM DlPlanning d WHERE d.type = :type"),
    @NamedQuery(name = "DlPlanning.findById1", query = "SELECT d FROM DlPlanning d WHERE d.id1 = :id1"),
    @NamedQuery(name = "DlPlanning.findById2", query = "SELECT d FROM DlPlanning d WHERE d.id2 = :id2"),
    @NamedQuery(name = "DlPlanning.findById3", query = "SELECT d FROM DlPlanning d WHERE d.id3 = :id3"),
    @NamedQuery(name = "DlPlanning.findByStringid", query = "SELECT d FROM DlPlanning d WHERE d.stringid = :stringid"),
    @NamedQuery(name = "DlPlanning.findByRootId1", query = "SELECT d FROM DlPlanning d WHERE d.rootId1 = :rootId1"),
    @NamedQuery(name = "DlPlanning.findByRootId2", query = "SELECT d FROM DlPlanning d WHERE d.rootId2 = :rootId2"),
    @NamedQuery(name = "DlPlanning.findByRootId3", query = "SELECT d FROM DlPlanning d WHERE d.rootId3 = :rootId3"),
    @NamedQuery(name = "DlPlanning.findByRootStringid", query = "SELECT d FROM DlPlanning d WHERE d.rootStringid = :rootStringid"),
    @NamedQuery(name = "DlPlanning.findByParentId1", query = "SELECT d FROM DlPlanning d WHERE d.parentId1 = :parentId1"),
    @NamedQuery(name = "DlPlanning.findByParentId2", query = "SELECT d FROM DlPlanning d WHERE d.parentId2 = :parentId2"),
    @NamedQuery(name = "DlPlanning.findByParentId3", query = "SELECT d FROM DlPlanning d WHERE d.parentId3 = :parentId3"),
    @NamedQuery(name = "DlPlanning.findByParentStringid", query = "SELECT d FROM DlPlanning d WHERE d.parentStringid = :parentStringid"),
    @NamedQuery(name = "DlPlanning.findByPanelstatement", query = "SELECT d FROM DlPlanning d WHERE d.panelstatement = :panelstatement"),
    @NamedQuery(name = "DlPlanning.findByPageitemId", query = "SELECT d FROM DlPlanning d WHERE d.pageitemId = :pageitemId"),
    @NamedQuery(name = "DlPlanning.findByPageelementId", query = "SELECT d FROM DlPlanning d WHERE d.pageelementId = :pageelementId"),
    @NamedQuery(name = "DlPlanning.findByPageId", query = "SELECT d FROM DlPlanning d WHERE d.pageId = :pageId"),
    @NamedQuery(name = "DlPlanning.findByDocumentId", query = "SELECT d FROM DlPlanning d WHERE d.documentId = :documentId"),
    @NamedQuery(name = "DlPlanning.findByMainimage", query = "SELECT d FROM DlPlanning d WHERE d.mainimage = :mainimage"),
    @NamedQuery(name = "DlPlanning.findBySort", query = "SELECT d FROM DlPlanning d WHERE d.sort = :sort"),
    @NamedQuery(name = "DlPlanning.findByPagetemplateId", query = "SELECT d FROM DlPlanning d WHERE d.pagetemplateId = :pagetemplateId"),
    @NamedQuery(name = "DlPlanning.findByCreatedby", query = "SELECT d FROM DlPlanning d WHERE d.createdby = :createdby"),
    @NamedQuery(name = "DlPlanning.findByCreatedon", query = "SELECT d FROM DlPlanning d WHERE d.createdon = :createdon"),
    @NamedQuery(name = "DlPlanning.findByUpdatedby", query = "SELECT d FROM DlPlanning d WHERE d.updatedby = :updatedby"),
    @NamedQuery(name = "DlPlanning.findByUpdatedon", query = "SELECT d FROM DlPlanning d WHERE d.updatedon = :updatedon"),
    @NamedQuery(name = "DlPlanning.findByELeft", query = "SELECT d FROM DlPlanning d WHERE d.eLeft = :eLeft"),
    @NamedQuery(name = "DlPlanning.findByERight", query = "SELECT d FROM DlPlanning d WHERE d.eRight = :eRight"),
    @NamedQuery(name = "DlPlanning.findByETop", query = "SELECT d FROM DlPlanning d WHERE d.eTop = :eTop"),
    @NamedQuery(name = "DlPlanning.findByEBottom", query = "SELECT d FROM DlPlanning d WHERE d.eBottom = :eBottom"),
    @NamedQuery(name = "DlPlanning.findBySnippetId", query = "SELECT d FROM DlPlanning d WHERE d.snippetId = :snippetId"),
    @NamedQuery(name = "DlPlanning.findByImgX", query = "SELECT d FROM DlPlanning d WHERE d.imgX = :imgX"),
    @NamedQuery(name = "DlPlanning.findByImgY", query = "SELECT d FROM DlPlanning d WHERE d.imgY = :imgY"),
    @NamedQuery(name = "DlPlanning.findByImgWidth", query = "SELECT d FROM DlPlanning d WHERE d.imgWidth = :imgWidth"),
    @NamedQuery(name = "DlPlanning.findByImgHeight", query = "SELECT d FROM DlPlanning d WHERE d.imgHeight = :imgHeight"),
    @NamedQuery(name = "DlPlanning.findByDeleted", query = "SELECT d FROM DlPlanning d WHERE d.deleted = :deleted"),
    @NamedQuery(name = "DlPlanning.findByImagesettings", query = "SELECT d FROM DlPlanning d WHERE d.imagesettings = :imagesettings"),
    @NamedQuery(name = "DlPlanning.findByName", query = "SELECT d FROM DlPlanning d WHERE d.name = :name"),
    @NamedQuery(name = "DlPlanning.findByDescription", query = "SELECT d FROM DlPlanning d WHERE d.description = :description"),
    @NamedQuery(name = "DlPlanning.findByDlPlanningId", query = "SELECT d FROM DlPlanning d WHERE d.dlPlanningId = :dlPlanningId"),
    @NamedQuery(name = "DlPlanning.findByRotation", query = "SELECT d FROM DlPlanning d WHERE d.rotation = :rotation"),
    @NamedQuery(name = "DlPlanning.findByCroppingX", query = "SELECT d FROM DlPlanning d WHERE d.croppingX = :croppingX"),
    @NamedQuery(name = "DlPlanning.findByCroppingY", query = "SELECT d FROM DlPlanning d WHERE d.croppingY = :croppingY"),
    @NamedQuery(name = "DlPlanning.findByCroppingWidth", query = "SELECT d FROM DlPlanning d WHERE d.croppingWidth = :croppingWidth"),
    @NamedQuery(name = "DlPlanning.findByCroppingHeight", query = "SELECT d FROM DlPlanning d WHERE d.croppingHeight = :croppingHeight"),
    @NamedQuery(name = "DlPlanning.findByInfoX", query = "SELECT d FROM DlPlanning d WHERE d.infoX = :infoX"),
    @NamedQuery(name = "DlPlanning.findByInfoY", query = "SELECT d FROM DlPlanning d WHERE d.infoY = :infoY")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)

public class DlPlanning implements Serializable {

    // Fixed so that serialized instances stay readable across builds; changing it makes previously
    // serialized streams fail to deserialize.
    private static final long serialVersionUID = 1L;
    // String primary key of up to 50 characters with no generator, so the caller must assign it
    // before persisting. Under field access, @XmlAttribute writes it as an attribute of the root
    // element, while the other fields become child elements.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"", length = 50)
    private String id;
    // Column names are quoted identifiers, so the database matches their exact uppercase spelling;
    // a renamed column must keep the same case. Label is not null and holds up to 4000 characters;
    // among the constructors, only the full one sets it.
    @Column(name = "\"LABEL\"", length = 4000, nullable = false)
    private String label;
    @Column(name = "\"TYPE\"", length = 50, nullable = false)
    private String type;
    // id1, id2 and id3 are primitive ints on NOT NULL columns, so an instance that never sets them
    // stores 0 instead of being rejected.
    @Column(name = "\"ID1\"", nullable = false)
    private int id1;
    @Column(name = "\"ID2\"", nullable = false)
    private int id2;
    @Column(name = "\"ID3\"", nullable = false)
    private int id3;
    @Column(name = "\"STRINGID\"", nullable = false)
    private String stringid;
    // The ROOT_ columns mirror the shape of id1..id3 and stringid; nothing in this class ties them
    // to another row or checks them against each other.
    @Column(name = "\"ROOT_ID1\"", nullable = false)
    private int rootId1;
    @Column(name = "\"ROOT_ID2\"", nullable = false)
    private int rootId2;
    @Column(name = "\"ROOT_ID3\"", nullable = false)
    private int rootId3;
    @Column(name = "\"ROOT_STRINGID\"", nullable = false)
    private String rootStringid;
    // The PARENT_ columns follow the same layout as the ROOT_ ones, and their consistency is
    // likewise not checked here.
    @Column(name = "\"PARENT_ID1\"", nullable = false)
    private int parentId1;
    @Column(name = "\"PARENT_ID2\"", nullable = false)
    private int parentId2;
    @Column(name = "\"PARENT_ID3\"", nullable = false)
    private int parentId3;
    @Column(name = "\"PARENT_STRINGID\"", nullable = false)
    private String parentStringid;
    // Unlike the int columns around it, panelstatement is a nullable Integer, so its getter can
    // return null, and unboxing that into an int throws NullPointerException.
    @Column(name = "\"PANELSTATEMENT\"")
    private Integer panelstatement;
    @Column(name = "\"PAGEITEM_ID\"", nullable = false)
    private int pageitemId;
    @Column(name = "\"PAGEELEMENT_ID\"", length = 50, nullable = false)
    private String pageelementId;
    @Column(name = "\"PAGE_ID\"", length = 50, nullable = false)
    private String pageId;
    @Column(name = "\"DOCUMENT_ID\"", length = 50, nullable = false)
    private String documentId;
    // The explicit 0 matches Java's default for int, so mainimage and sort are 0 after any
    // constructor that does not pass them.
    @Column(name = "\"MAINIMAGE\"", nullable = false)
    private int mainimage = 0;
    @Column(name = "\"SORT\"", nullable = false)
    private int sort = 0;
    @Column(name = "\"PAGETEMPLATE_ID\"", length = 50, nullable = false)
    private String pagetemplateId;
    // Mapped as a large object with no length, so the mapping does not bound its size.
    @Lob
    @Column(name = "\"PATH\"")
    private String path;
    // Raw bytes stored as a LOB; JAXB writes a byte[] field as base64 text in XML.
    @Lob
    @Column(name = "\"PREVIEW\"")
    private byte[] preview;
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    // Created and updated timestamps are kept as text of at most 14 characters rather than as
    // temporal types, so findByCreatedon matches the exact string and any ordering on them is
    // lexical.
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
    // The E_ and IMG_ values are boxed Floats on NOT NULL columns, initialised to 0f so that a new
    // object meets the constraint. The default does not prevent a later setter call from passing
    // null.
    @Column(name = "\"E_LEFT\"", nullable = false)
    private Float eLeft = 0f;
    @Column(name = "\"E_RIGHT\"", nullable = false)
    private Float eRight = 0f;
    @Column(name = "\"E_TOP\"", nullable = false)
    private Float eTop = 0f;
    @Column(name = "\"E_BOTTOM\"", nullable = false)
    private Float eBottom = 0f;
    // snippetId and deleted are boxed Integers on NOT NULL columns and default to 0 on the same
    // terms as the Float columns above.
    @Column(name = "\"SNIPPET_ID\"", nullable = false)
    private Integer snippetId = 0;
    @Column(name = "\"IMG_X\"", nullable = false)
    private Float imgX = 0f;
    @Column(name = "\"IMG_Y\"", nullable = false)
    private Float imgY = 0f;
    @Column(name = "\"IMG_WIDTH\"", nullable = false)
    private Float imgWidth = 0f;
    @Column(name = "\"IMG_HEIGHT\"", nullable = false)
    private Float imgHeight = 0f;
    @Column(name = "\"DELETED\"", nullable = false)
    private Integer deleted = 0;
    // A nullable string with no declared length, so the provider's default column length applies.
    @Column(name = "\"IMAGESETTINGS\"")
    private String imagesettings;
    @Column(name = "\"NAME\"", length = 1000)
    private String name;
    @Column(name = "\"DESCRIPTION\"", length = 4000)
    private String description;
    // A plain 50-character string column, not a JPA relationship, so loading a row never fetches
    // another entity through it.
    @Column(name = "\"DL_PLANNING_ID\"", length = 50)
    private String dlPlanningId;
    // Rotation, cropping and info coordinates are nullable Floats with no initialiser, so they
    // start as null on a new instance, unlike the zero-defaulted IMG_ fields.
    @Column(name = "\"ROTATION\"")
    private Float rotation;
    @Column(name = "\"CROPPING_X\"")
    private Float croppingX;
    @Column(name = "\"CROPPING_Y\"")
    private Float croppingY;
    @Column(name = "\"CROPPING_WIDTH\"")
    private Float croppingWidth;
    @Column(name = "\"CROPPING_HEIGHT\"")
    private Float croppingHeight;
    @Column(name = "\"INFO_X\"")
    private Float infoX;
    @Column(name = "\"INFO_Y\"")
    private Float infoY;
    // Free text stored as a LOB; as with path and preview, no named query filters on it.
    @Lob
    @Column(name = "\"NOTE\"")
    private String note;

    // Required by JPA and JAXB, which create the object first and then fill its fields. String
    // columns such as label, type and documentId stay null until they are set.
    public DlPlanning() {
    }

    // Sets only the key; every other String column stays null, and numeric fields keep their
    // defaults.
    public DlPlanning(String id) {
        this.id = id;
    }

    // Takes, in column order, exactly the NOT NULL columns that have no field initialiser.
    // Together with the defaulted Float and Integer fields, this covers every nullable = false
    // column. For example, new DlPlanning("P1", "Plan", "T", 1, 0, 0, "s", ...) fills id through
    // pagetemplateId.
    public DlPlanning(String id, String label, String type, int id1, int id2, int id3, String stringid, int rootId1, int rootId2, int rootId3, String rootStringid, int parentId1, int parentId2, int parentId3, String parentStringid, int pageitemId, String pageelementId, String pageId, String documentId, int mainimage, int sort, String pagetemplateId) {
        this.id = id;
        this.label = label;
        this.type = type;
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.stringid = stringid;
        this.rootId1 = rootId1;
        this.rootId2 = rootId2;
        this.rootId3 = rootId3;
        this.rootStringid = rootStringid;
        this.parentId1 = parentId1;
        this.parentId2 = parentId2;
        this.parentId3 = parentId3;
        this.parentStringid = parentStringid;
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

    public int getId1() {
        return id1;
    }

    public void setId1(int id1) {
        this.id1 = id1;
    }

    public int getId2() {
        return id2;
    }

    public void setId2(int id2) {
        this.id2 = id2;
    }

    public int getId3() {
        return id3;
    }

    public void setId3(int id3) {
        this.id3 = id3;
    }

    public String getStringid() {
        return stringid;
    }

    public void setStringid(String stringid) {
        this.stringid = stringid;
    }

    public int getRootId1() {
        return rootId1;
    }

    public void setRootId1(int rootId1) {
        this.rootId1 = rootId1;
    }

    public int getRootId2() {
        return rootId2;
    }

    public void setRootId2(int rootId2) {
        this.rootId2 = rootId2;
    }

    public int getRootId3() {
        return rootId3;
    }

    public void setRootId3(int rootId3) {
        this.rootId3 = rootId3;
    }

    public String getRootStringid() {
        return rootStringid;
    }

    public void setRootStringid(String rootStringid) {
        this.rootStringid = rootStringid;
    }

    public int getParentId1() {
        return parentId1;
    }

    public void setParentId1(int parentId1) {
        this.parentId1 = parentId1;
    }

    public int getParentId2() {
        return parentId2;
    }

    public void setParentId2(int parentId2) {
        this.parentId2 = parentId2;
    }

    public int getParentId3() {
        return parentId3;
    }

    public void setParentId3(int parentId3) {
        this.parentId3 = parentId3;
    }

    public String getParentStringid() {
        return parentStringid;
    }

    public void setParentStringid(String parentStringid) {
        this.parentStringid = parentStringid;
    }

    // Returns the boxed value, which is null when the column is NULL.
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

    // Returns the stored array itself, not a copy, so writing into it changes this entity's state.
    public byte[] getPreview() {
        return preview;
    }

    // Keeps the caller's array reference, so later changes to that array are seen through this
    // entity.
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

    // The mapping annotations sit on fields, so JPA uses field access, and JPQL in the named
    // queries refers to the field name eLeft, not to this accessor's spelling.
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

    public Float getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(Float imgWidth) {
        this.imgWidth = imgWidth;
    }

    public Float getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(Float imgHeight) {
        this.imgHeight = imgHeight;
    }

    // Returns 0 on a new instance and null only if null was set or loaded.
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

    public String getDlPlanningId() {
        return dlPlanningId;
    }

    public void setDlPlanningId(String dlPlanningId) {
        this.dlPlanningId = dlPlanningId;
    }

    public Float getRotation() {
        return rotation;
    }

    public void setRotation(Float rotation) {
        this.rotation = rotation;
    }

    public Float getCroppingX() {
        return croppingX;
    }

    public void setCroppingX(Float croppingX) {
        this.croppingX = croppingX;
    }

    public Float getCroppingY() {
        return croppingY;
    }

    public void setCroppingY(Float croppingY) {
        this.croppingY = croppingY;
    }

    public Float getCroppingWidth() {
        return croppingWidth;
    }

    public void setCroppingWidth(Float croppingWidth) {
        this.croppingWidth = croppingWidth;
    }

    public Float getCroppingHeight() {
        return croppingHeight;
    }

    public void setCroppingHeight(Float croppingHeight) {
        this.croppingHeight = croppingHeight;
    }

    public Float getInfoX() {
        return infoX;
    }

    public void setInfoX(Float infoX) {
        this.infoX = infoX;
    }

    public Float getInfoY() {
        return infoY;
    }

    public void setInfoY(Float infoY) {
        this.infoY = infoY;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    // Derived from id alone, which keeps it consistent with equals: objects with the same id
    // always share a hash.
    @Override
    public int hashCode() {
        int hash = 0;
        // Contributes 0 when id is unset. For example, every instance with id "P-7" hashes to
        // "P-7".hashCode(), whatever its other fields hold.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DlPlanning)) {
            // Also covers null, since instanceof is false for a null reference.
            return false;
        }
        // The cast cannot fail after the instanceof check, and it also accepts subclasses of
        // DlPlanning.
        DlPlanning other = (DlPlanning) object;
        // Returns false when exactly one id is null, or when both are set and differ; for example,
        // "A" against "B" gives false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        // Reached when both ids are null or equal strings; all other fields are ignored, so two
        // instances with id "A" but different labels are equal.
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, printing id=null when it is unset; the class name is a fixed literal,
        // not taken from getClass().
        return "com.velmedex.server.entities.cometStandard.DlPlanning[id=" + id + "]";
    }
    
}
