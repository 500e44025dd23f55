/*
 * Maps a row of comet_infoobjectlink for JPA, EclipseLink's cache and JAXB. Each row holds two
 * string columns, INFOOBJECT_ID1 and INFOOBJECT_ID2, with sort, client, version and changed
 * values. As in CometInfoobject, identity comes only from the embedded CometInfoobjectlinkPK,
 * built from an id and an importId, and hashCode, equals and toString read nothing else.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * Cache entries are soft-referenced and may be reclaimed by the JVM. A changed object is
 * invalidated in coordinated caches instead of having its new state sent.
 */
@Cache(
		type=CacheType.SOFT,
		coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
		)
@Entity
@Table(name = "\"comet_infoobjectlink\"")
@NamedQueries({
    // Each query matches one attribute. findByInfoobjectId1 and findByInfoobjectId2 search each
    // column separately, so finding every row that holds a given id in either column takes both
    // queries.
    @NamedQuery(name = "CometInfoobjectlink.findAll", query = "SELECT c FROM CometInfoobjectlink c"),
    @NamedQuery(name = "CometInfoobjectlink.findById", query = "SELECT c FROM CometInfoobjectlink c WHERE c.cometInfoobjectlinkPK.id = :id"),
    @NamedQuery(name = "CometInfoobjectlink.findBySort", query = "SELECT c FROM CometInfoobjectlink c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometInfoobjectlink.findByInfoobjectId1", query = "SELECT c FROM CometInfoobjectlink c WHERE c.infoobjectId1 = :infoobjectId1"),
    @NamedQuery(name = "CometInfoobjectlink.findByInfoobjectId2", query = "SELECT c FROM CometInfoobjectlink c WHERE c.infoobjectId2 = :infoobjectId2"),
    @NamedQuery(name = "CometInfoobjectlink.findByClientId", query = "SELECT c FROM CometInfoobjectlink c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometInfoobjectlink.findByImportId", query = "SELECT c FROM CometInfoobjectlink c WHERE c.cometInfoobjectlinkPK.importId = :importId"),
    @NamedQuery(name = "CometInfoobjectlink.findByVersionId", query = "SELECT c FROM CometInfoobjectlink c WHERE c.versionId = :versionId"),
    @NamedQuery(name = "CometInfoobjectlink.findByChanged", query = "SELECT c FROM CometInfoobjectlink c WHERE c.changed = :changed")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometInfoobjectlink implements Serializable {
    private static final long serialVersionUID = 1L;
    // Public and exposed to JAXB as an element. equals and hashCode depend on it, so it must not
    // change while the object is in a hash-based collection.
    @XmlElement
    @EmbeddedId
    public CometInfoobjectlinkPK cometInfoobjectlinkPK;
    @Column(name = "\"SORT\"")
    private Integer sort;
    @Column(name = "\"INFOOBJECT_ID1\"")
    private String infoobjectId1;
    @Column(name = "\"INFOOBJECT_ID2\"")
    private String infoobjectId2;
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    @Column(name = "\"VERSION_ID\"")
    private String versionId;
    // Declared non-nullable and defaulted to 0, so objects built in code carry a value; this
    // entity has no ACTIVE column.
    @Column(name = "\"CHANGED\"", nullable = false)
    private Integer changed = 0;

    // JPA and JAXB need this constructor to create instances; the key is left null.
    public CometInfoobjectlink() {
    }

    public CometInfoobjectlink(CometInfoobjectlinkPK cometInfoobjectlinkPK) {
        this.cometInfoobjectlinkPK = cometInfoobjectlinkPK;
    }

    // The arguments go to the key in the order id, then importId.
    public CometInfoobjectlink(String id, String importId) {
        this.cometInfoobjectlinkPK = new CometInfoobjectlinkPK(id, importId);
    }

    public CometInfoobjectlinkPK getCometInfoobjectlinkPK() {
        return cometInfoobjectlinkPK;
    }

    public void setCometInfoobjectlinkPK(CometInfoobjectlinkPK cometInfoobjectlinkPK) {
        this.cometInfoobjectlinkPK = cometInfoobjectlinkPK;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getInfoobjectId1() {
        return infoobjectId1;
    }

    public void setInfoobjectId1(String infoobjectId1) {
        this.infoobjectId1 = infoobjectId1;
    }

    public String getInfoobjectId2() {
        return infoobjectId2;
    }

    public void setInfoobjectId2(String infoobjectId2) {
        this.infoobjectId2 = infoobjectId2;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    @Override
    public int hashCode() {
        // Equals the key's hash, or 0 when there is no key, matching equals, which also looks at
        // the key alone.
        int hash = 0;
        hash += (cometInfoobjectlinkPK != null ? cometInfoobjectlinkPK.hashCode() : 0);
        return hash;
    }

    // null and any argument that is not a CometInfoobjectlink fail the instanceof test. Otherwise
    // only the keys are compared, and two objects whose keys are both null are equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometInfoobjectlink)) {
            return false;
        }
        CometInfoobjectlink other = (CometInfoobjectlink) object;
        if ((this.cometInfoobjectlinkPK == null && other.cometInfoobjectlinkPK != null) || (this.cometInfoobjectlinkPK != null && !this.cometInfoobjectlinkPK.equals(other.cometInfoobjectlinkPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the key, nothing else.
        return "com.velmedex.server.entities.cometStandard.CometInfoobjectlink[cometInfoobjectlinkPK=" + cometInfoobjectlinkPK + "]";
    }
    
}
