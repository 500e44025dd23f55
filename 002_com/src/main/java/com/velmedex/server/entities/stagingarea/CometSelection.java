/*
 * Maps the comet_selection table to a JPA entity with a string id and six more string columns:
 * selectionID, three numbered ids, stringID and sort. Every field has an exact-match named query.
 * JAXB writes the id as an attribute and the other fields as elements, and identity in both equals
 * and hashCode comes from id alone.
 */
package com.velmedex.server.entities.stagingarea;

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
 * EclipseLink keeps instances through soft references that the JVM may clear under memory
 * pressure, and with coordination configured, other nodes invalidate a changed selection instead
 * of copying it.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_selection\"")
@NamedQueries({
    // Each query matches exactly on one field. The JPQL uses Java field names, so
    // findBySelectionID must stay in step with the field selectionID, not the column SELECTIONID.
    // A null parameter matches no rows, because SQL treats comparison with NULL as unknown.
    @NamedQuery(name = "CometSelection.findAll", query = "SELECT c FROM CometSelection c"),
    @NamedQuery(name = "CometSelection.findById", query = "SELECT c FROM CometSelection c WHERE c.id = :id"),
    @NamedQuery(name = "CometSelection.findBySelectionID", query = "SELECT c FROM CometSelection c WHERE c.selectionID = :selectionID"),
    @NamedQuery(name = "CometSelection.findById1", query = "SELECT c FROM CometSelection c WHERE c.id1 = :id1"),
    @NamedQuery(name = "CometSelection.findById2", query = "SELECT c FROM CometSelection c WHERE c.id2 = :id2"),
    @NamedQuery(name = "CometSelection.findById3", query = "SELECT c FROM CometSelection c WHERE c.id3 = :id3"),
    @NamedQuery(name = "CometSelection.findByStringID", query = "SELECT c FROM CometSelection c WHERE c.stringID = :stringID"),
    @NamedQuery(name = "CometSelection.findBySort", query = "SELECT c FROM CometSelection c WHERE c.sort = :sort")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometSelection implements Serializable {

    private static final long serialVersionUID = 1L;
    // Only id is an XML attribute; with FIELD access, JAXB writes every other non-static field as
    // a child element.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"SELECTIONID\"")
    private String selectionID;
    @Column(name = "\"ID1\"")
    private String id1;
    @Column(name = "\"ID2\"")
    private String id2;
    @Column(name = "\"ID3\"")
    private String id3;
    @Column(name = "\"STRINGID\"")
    private String stringID;
    // sort is a String column, so any ordering on it compares text, and "10" sorts before "9".
    @Column(name = "\"SORT\"")
    private String sort;

    public CometSelection() {
    }

    public CometSelection(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelectionID() {
        return selectionID;
    }

    public void setSelectionID(String selectionID) {
        this.selectionID = selectionID;
    }

    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getId3() {
        return id3;
    }

    public void setId3(String id3) {
        this.id3 = id3;
    }

    public String getStringID() {
        return stringID;
    }

    public void setStringID(String stringID) {
        this.stringID = stringID;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public int hashCode() {
        // An unsaved instance with a null id hashes to 0, so all such instances land in the same
        // bucket.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CometSelection)) {
            return false;
        }
        CometSelection other = (CometSelection) object;
        // Two null ids compare equal even when every other field differs; a null argument already
        // failed instanceof above.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.CometSelection[id=" + id + "]";
    }

}
