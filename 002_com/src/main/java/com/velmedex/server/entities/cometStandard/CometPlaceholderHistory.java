/*
 * Maps one row of the quoted table comet_placeholder_history to a JPA entity that records a change
 * to a placeholder. Each row holds the old and new text, the identifiers that locate the
 * placeholder, who made the change, when it was made, and a soft-delete flag. Named queries look
 * rows up by a single column or, in the two find4AMF variants, by a full set of locating
 * identifiers with the newest row first. Equality and hashing rest on the string id alone, and
 * JAXB binds the same fields to XML.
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
 * EclipseLink holds cached instances through soft references, so the garbage collector may drop
 * them when memory is short. Under cache coordination, a change to an object invalidates that
 * object in the other caches instead of sending its new state.
 */
@Cache(
        type = CacheType.SOFT,
        coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Entity
@Table(name = "\"comet_placeholder_history\"")
@NamedQueries( {
        // Each simple finder matches one attribute against a parameter with the same name. Both
        // find4AMF queries leave out the row whose id is '0' and need every parameter bound:
        // placeholderID, id1, id2, id3, stringId, documentID, pageID and deleted, plus groupID in
        // the withGroup variant. They sort by createdOn descending. Under SQL null rules, an
        // equality with a null parameter or a null column is unknown, so such rows never match.
        @NamedQuery( name = "CometPlaceholderHistory.findAll", query = "SELECT c FROM CometPlaceholderHistory c" ),
        @NamedQuery( name = "CometPlaceholderHistory.findById", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.id = :id" ),
        @NamedQuery( name = "CometPlaceholderHistory.findByRestoredId", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.restoredId = :restoredId" ),
        @NamedQuery( name = "CometPlaceholderHistory.findByPlaceholderId", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.placeholderId = :placeholderId" ),
        @NamedQuery( name = "CometPlaceholderHistory.findById1", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.id1 = :id1" ),
        @NamedQuery( name = "CometPlaceholderHistory.findById2", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.id2 = :id2" ),
        @NamedQuery( name = "CometPlaceholderHistory.findById3", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.id3 = :id3" ),
        @NamedQuery( name = "CometPlaceholderHistory.findByStringId", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.stringId = :stringId" ),
        @NamedQuery( name = "CometPlaceholderHistory.findByDocumentId", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.documentId = :documentId" ),
        @NamedQuery( name = "CometPlaceholderHistory.findBySpreadId", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.spreadId = :spreadId" ),
        @NamedQuery( name = "CometPlaceholderHistory.findByPageId", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.pageId = :pageId" ),
        @NamedQuery( name = "CometPlaceholderHistory.findByGroupId", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.groupId = :groupId" ),
        @NamedQuery( name = "CometPlaceholderHistory.findByElementId", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.elementId = :elementId" ),
        @NamedQuery( name = "CometPlaceholderHistory.findByCreatedBy", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.createdBy = :createdBy" ),
        @NamedQuery( name = "CometPlaceholderHistory.findByCreatedOn", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.createdOn = :createdOn" ),
        @NamedQuery( name = "CometPlaceholderHistory.findByExecuteSaveMethod", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.executeSaveMethod = :executeSaveMethod" ),
        @NamedQuery( name = "CometPlaceholderHistory.findByDeleted", query = "SELECT c FROM CometPlaceholderHistory c WHERE c.deleted = :deleted" ),
        @NamedQuery( name = "CometPlaceholderHistory.find4AMFwithGroup", query = "SELECT OBJECT(u) FROM CometPlaceholderHistory u WHERE u.id<>'0' AND u.placeholderId=:_placeholderID AND u.id1=:_id1 AND u.id2=:_id2 AND u.id3=:_id3 AND u.stringId=:_stringId AND u.documentId=:_documentID AND u.pageId=:_pageID AND u.groupId=:_groupID AND u.deleted=:_deleted ORDER BY u.createdOn DESC" ),
        @NamedQuery( name = "CometPlaceholderHistory.find4AMF", query = "SELECT OBJECT(u) FROM CometPlaceholderHistory u WHERE u.id<>'0' AND u.placeholderId=:_placeholderID AND u.id1=:_id1 AND u.id2=:_id2 AND u.id3=:_id3 AND u.stringId=:_stringId AND u.documentId=:_documentID AND u.pageId=:_pageID AND u.deleted=:_deleted ORDER BY u.createdOn DESC" )
} )
@XmlRootElement
@XmlAccessorType( XmlAccessType.FIELD )
public class CometPlaceholderHistory implements Serializable {
    // Serialization version tag; it must change if the serialized form changes incompatibly.
    private static final long serialVersionUID = 1L;
    // The primary key is a string the caller assigns, since no generation strategy is declared, so
    // it must be set before persisting. With field access, JAXB writes it as an attribute of the
    // root element, and the other fields become child elements.
    @Id
    @Column( name = "\"ID\"" )
    @XmlAttribute
    private String id;
    @Column( name = "\"RESTORED_ID\"" )
    private String restoredId;
    // Being a primitive int, it holds 0 until set, so the NOT NULL column never receives null from
    // this field.
    @Column( name = "\"PLACEHOLDER_ID\"", nullable = false )
    private int placeholderId;
    @Column( name = "\"ID_1\"" )
    private Integer id1;
    @Column( name = "\"ID_2\"" )
    private Integer id2;
    @Column( name = "\"ID_3\"" )
    private Integer id3;
    @Column( name = "\"STRING_ID\"" )
    private String stringId;
    @Column( name = "\"DOCUMENT_ID\"" )
    private String documentId;
    // The length of 45 only shapes generated DDL for these location columns; the entity itself
    // does not check string length.
    @Column( name = "\"SPREAD_ID\"", length = 45 )
    private String spreadId;
    @Column( name = "\"PAGE_ID\"", length = 45 )
    private String pageId;
    @Column( name = "\"GROUP_ID\"", length = 45 )
    private String groupId;
    @Column( name = "\"ELEMENT_ID\"", length = 45 )
    private String elementId;
    // Marked as a large object so the before and after text is not capped by a varchar length.
    @Lob
    @Column( name = "\"OLD_VALUE\"" )
    private String oldValue;
    @Lob
    @Column( name = "\"NEW_VALUE\"" )
    private String newValue;
    @Column( name = "\"CREATED_BY\"", length = 45 )
    private String createdBy;
    // Stored as text of at most 14 characters, so the ORDER BY in the find4AMF queries compares it
    // as a string, not as a timestamp.
    @Column( name = "\"CREATED_ON\"", length = 14 )
    private String createdOn;
    @Column( name = "\"EXECUTESAVEMETHOD\"", length = 1 )
    private String executeSaveMethod;
    // Soft-delete marker that starts at 0 on each new instance, which keeps the NOT NULL column
    // filled when a caller never sets it; the queries filter on it instead of removing rows.
    @Column( name = "\"DELETED\"", nullable = false )
    private Integer deleted = 0;

    // JPA and JAXB need this no-argument constructor to create an instance before filling its
    // fields.
    public CometPlaceholderHistory() {
    }

    public CometPlaceholderHistory( String id ) {
        this.id = id;
    }

    // Sets the key and the required placeholder column; the other fields stay null, except
    // deleted, which is 0.
    public CometPlaceholderHistory( String id, int placeholderId ) {
        this.id = id;
        this.placeholderId = placeholderId;
    }

    public String getId() {
        return this.id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public String getRestoredId() {
        return this.restoredId;
    }

    public void setRestoredId( String restoredId ) {
        this.restoredId = restoredId;
    }

    public int getPlaceholderId() {
        return this.placeholderId;
    }

    public void setPlaceholderId( int placeholderId ) {
        this.placeholderId = placeholderId;
    }

    public Integer getId1() {
        return this.id1;
    }

    public void setId1( Integer id1 ) {
        this.id1 = id1;
    }

    public Integer getId2() {
        return this.id2;
    }

    public void setId2( Integer id2 ) {
        this.id2 = id2;
    }

    public Integer getId3() {
        return this.id3;
    }

    public void setId3( Integer id3 ) {
        this.id3 = id3;
    }

    public String getStringId() {
        return this.stringId;
    }

    public void setStringId( String stringId ) {
        this.stringId = stringId;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public void setDocumentId( String documentId ) {
        this.documentId = documentId;
    }

    public String getSpreadId() {
        return this.spreadId;
    }

    public void setSpreadId( String spreadId ) {
        this.spreadId = spreadId;
    }

    public String getPageId() {
        return this.pageId;
    }

    public void setPageId( String pageId ) {
        this.pageId = pageId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId( String groupId ) {
        this.groupId = groupId;
    }

    public String getElementId() {
        return this.elementId;
    }

    public void setElementId( String elementId ) {
        this.elementId = elementId;
    }

    public String getOldValue() {
        return this.oldValue;
    }

    public void setOldValue( String oldValue ) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return this.newValue;
    }

    public void setNewValue( String newValue ) {
        this.newValue = newValue;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public void setCreatedBy( String createdBy ) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return this.createdOn;
    }

    public void setCreatedOn( String createdOn ) {
        this.createdOn = createdOn;
    }

    public String getExecuteSaveMethod() {
        return this.executeSaveMethod;
    }

    public void setExecuteSaveMethod( String executeSaveMethod ) {
        this.executeSaveMethod = executeSaveMethod;
    }

    public Integer getDeleted() {
        return this.deleted;
    }

    public void setDeleted( Integer deleted ) {
        this.deleted = deleted;
    }

    @Override
    public int hashCode() {
        // The hash comes only from id and is 0 when id is null, which matches equals, so equal
        // instances hash alike.
        int hash = 0;
        hash += ( id != null ? id.hashCode() : 0 );
        return hash;
    }

    @Override
    public boolean equals( Object object ) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if ( !( object instanceof CometPlaceholderHistory ) ) {
            return false;
        }
        // The instanceof test above already returned false for a null argument or another type, so
        // this cast cannot fail.
        CometPlaceholderHistory other = ( CometPlaceholderHistory ) object;
        // Two instances are equal when their ids are equal or both null; no other field is
        // compared.
        if ( ( this.id == null && other.id != null ) || ( this.id != null && !this.id.equals( other.id ) ) ) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the fully qualified class name and the id, so instances with the same id
        // print the same.
        return "com.velmedex.server.entities.cometStandard.CometPlaceholderHistory[id=" + id + "]";
    }

}
