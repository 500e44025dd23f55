/*
 * Maps one row of the puc_document_x_libraryasset table to a JPA entity that ties a library asset
 * to a document, spread and page, with a position, a size, an optional rotation and opacity, and
 * creation and update stamps held as strings. EclipseLink caches the instances and JAXB marshals
 * them field by field. The setters for the three string references reject null or empty input,
 * while the constructors and all other setters assign values unchecked. Identity, hashing and
 * equality rest on the string id alone.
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

/**
 * Soft references let the garbage collector drop cached instances under memory pressure, and the
 * coordination setting sends invalidations for changed objects to the other coordinated caches
 * rather than copying their state.
 */
@Cache(
	    type=CacheType.SOFT, //use SoftReferences to hold the cache objects so the GC can control memory
	    coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS //Pass invalidation messages when objects are modified, which will invalidate them in other caches
	)
@Entity
@Table(name = "\"puc_document_x_libraryasset\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries({
    // The named queries are looked up by their string names, so renaming one breaks every caller
    // that passes the old name. Each WHERE clause refers to entity field names, not column names,
    // and findBycreatedOn keeps its lower-case c.
    @NamedQuery(name = "PucDocumentXLibraryasset.findAll", query = "SELECT p FROM PucDocumentXLibraryasset p"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findById", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.id = :id"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByDocumentId", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.documentId = :documentId"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findBySpreadId", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.spreadId = :spreadId"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByPageId", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.pageId = :pageId"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByLibraryAssetId", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.libraryAssetId = :libraryAssetId"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByXPos", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.xPos = :xPos"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByYPos", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.yPos = :yPos"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByWidth", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.width = :width"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByHeight", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.height = :height"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByRotation", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.rotation = :rotation"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByOpacity", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.opacity = :opacity"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByCreatedBy", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.createdBy = :createdBy"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findBycreatedOn", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.createdOn = :createdOn"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByUpdatedBy", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.updatedBy = :updatedBy"),
    @NamedQuery(name = "PucDocumentXLibraryasset.findByUpdatedOn", query = "SELECT p FROM PucDocumentXLibraryasset p WHERE p.updatedOn = :updatedOn")})

public class PucDocumentXLibraryasset implements Serializable {
    // This fixed value keeps Java serialization compatible for as long as the field layout stays
    // compatible.
    private static final long serialVersionUID = -5103897169425820644L;
	// This message is shared by the three checked setters and is appended after the qualified
	// field name they pass to NullArgumentException.
	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

	// @Id sits on a field, so JPA reads and writes this entity through its fields and not through
	// the getters. The id is written as an XML attribute, and the other fields become child
	// elements under FIELD access.
	@XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"DOCUMENT_ID\"", nullable = false)
    private String documentId;
    @Column(name = "\"SPREAD_ID\"", nullable = false)
    private String spreadId;
    @Column(name = "\"PAGE_ID\"", nullable = false)
    private String pageId;
    @Column(name = "\"LIBRARY_ASSET_ID\"", nullable = false)
    private int libraryAssetId;
    // The escaped quotes around the column names make them quoted SQL identifiers, so the database
    // keeps their exact upper-case spelling.
    @Column(name = "\"X_POS\"", nullable = false)
    private float xPos;
    @Column(name = "\"Y_POS\"", nullable = false)
    private float yPos;
    // Width and height are primitives, so an instance that never had them set holds 0.0f, never
    // null.
    @Column(name = "\"WIDTH\"")
    private float width;
    @Column(name = "\"HEIGHT\"")
    private float height;
    // Rotation and opacity are boxed Floats, so null can stand for "not set", unlike the primitive
    // position and size fields.
    @Column(name = "\"ROTATION\"")
    private Float rotation;
    @Column(name = "\"OPACITY\"")
    private Float opacity;
    @Column(name = "\"CREATED_BY\"")
    private String createdBy;
    @Column(name = "\"CREATED_ON\"")
    private String createdOn;
    @Column(name = "\"UPDATED_BY\"")
    private String updatedBy;
    @Column(name = "\"UPDATED_ON\"")
    private String updatedOn;

    // JPA and JAXB both need this no-argument constructor to build instances before filling in
    // their fields.
    public PucDocumentXLibraryasset() {
    }

    public PucDocumentXLibraryasset(String id) {
        this.id = id;
    }

    // The fields are assigned directly here, so the non-empty checks in setDocumentId, setSpreadId
    // and setPageId do not apply to values passed through this constructor. Rotation, opacity and
    // the stamp fields stay null.
    public PucDocumentXLibraryasset(String id, String documentId, String spreadId, String pageId, int libraryAssetId, float xPos, float yPos, float width, float height) {
        this.id = id;
        this.documentId = documentId;
        this.spreadId = spreadId;
        this.pageId = pageId;
        this.libraryAssetId = libraryAssetId;
        this.xPos = xPos;
        this.yPos = yPos;
        this.width = width;
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocumentId() {
        return documentId;
    }

    // Null and "" both throw NullArgumentException named "PucDocumentXLibraryasset.documentId". A
    // blank string such as " " passes, because only isEmpty is tested.
    public void setDocumentId(String documentId) {
    	if(documentId != null && !documentId.isEmpty())
    		this.documentId = documentId;
    	else throw new NullArgumentException(PucDocumentXLibraryasset.class.getSimpleName()+".documentId", mustNotBeEmptyOrNull);
    }

    public String getSpreadId() {
        return spreadId;
    }

    // This uses the same rule as setDocumentId: null or "" throws, naming ".spreadId", and the
    // field keeps its old value.
    public void setSpreadId(String spreadId) {
    	if(spreadId != null && !spreadId.isEmpty())
    		this.spreadId = spreadId;
    	else throw new NullArgumentException(PucDocumentXLibraryasset.class.getSimpleName()+".spreadId", mustNotBeEmptyOrNull);
    }

    public String getPageId() {
        return pageId;
    }

    // This uses the same rule again for pageId: null or "" throws before any assignment.
    public void setPageId(String pageId) {
    	if(pageId != null && !pageId.isEmpty())
    		this.pageId = pageId;
    	else throw new NullArgumentException(PucDocumentXLibraryasset.class.getSimpleName()+".pageId", mustNotBeEmptyOrNull);
    }

    public int getLibraryAssetId() {
        return libraryAssetId;
    }

    public void setLibraryAssetId(int libraryAssetId) {
        this.libraryAssetId = libraryAssetId;
    }

    public float getXPos() {
        return xPos;
    }

    public void setXPos(float xPos) {
        this.xPos = xPos;
    }

    public float getYPos() {
        return yPos;
    }

    public void setYPos(float yPos) {
        this.yPos = yPos;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public Float getRotation() {
        return rotation;
    }

    public void setRotation(Float rotation) {
        this.rotation = rotation;
    }

    public Float getOpacity() {
        return opacity;
    }

    public void setOpacity(Float opacity) {
        this.opacity = opacity;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    // The accessor pair is spelled CraetedOn, but it reads and writes the createdOn field. Field
    // access means JPA and the metamodel use createdOn, while bean-style tools see a property
    // named craetedOn.
    public String getCraetedOn() {
        return createdOn;
    }

    public void setCraetedOn(String craetedOn) {
        this.createdOn = craetedOn;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    @Override
    public int hashCode() {
        // The hash uses only the id, with a null id giving 0. This matches equals, so two
        // instances with the same id land in the same hash bucket whatever their other fields
        // hold.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucDocumentXLibraryasset)) {
            return false;
        }
        // Two instances with ids "a" and "a" are equal even if their positions differ. Two
        // instances with null ids are also equal, because neither branch below fires.
        PucDocumentXLibraryasset other = (PucDocumentXLibraryasset) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id appears in the text, so two rows that differ in every other field print the
        // same.
        return "com.velmedex.server.entities.cometStandard.PucDocumentXLibraryasset[id=" + id + "]";
    }
    
}
