/*
 * Maps one row of the comet_infoobject table to an object that JPA persists, EclipseLink caches
 * and JAXB can marshal as XML. Identity rests wholly on the embedded CometInfoobjectPK: hashCode,
 * equals and toString read only that field, and the two-argument constructor builds it from an id
 * and an importId. The other columns are plain properties with getters and setters. The named
 * queries select rows by matching one of them or one key part.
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
 * EclipseLink holds instances under soft references, so the JVM may drop them under memory
 * pressure. With cache coordination on, a change invalidates that object in other nodes' caches
 * instead of sending its new state.
 */
@Cache(
		type=CacheType.SOFT,
		coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
		)
@Entity
@Table(name = "\"comet_infoobject\"")
@NamedQueries({
    // Each query tests one attribute for equality with a named parameter. findById and
    // findByImportId reach into the composite key, so an id alone can match several rows that
    // differ in importId.
    @NamedQuery(name = "CometInfoobject.findAll", query = "SELECT c FROM CometInfoobject c"),
    @NamedQuery(name = "CometInfoobject.findById", query = "SELECT c FROM CometInfoobject c WHERE c.cometInfoobjectPK.id = :id"),
    @NamedQuery(name = "CometInfoobject.findByKeyname", query = "SELECT c FROM CometInfoobject c WHERE c.keyname = :keyname"),
    @NamedQuery(name = "CometInfoobject.findByName", query = "SELECT c FROM CometInfoobject c WHERE c.name = :name"),
    @NamedQuery(name = "CometInfoobject.findByHasChildren", query = "SELECT c FROM CometInfoobject c WHERE c.hasChildren = :hasChildren"),
    @NamedQuery(name = "CometInfoobject.findByLang", query = "SELECT c FROM CometInfoobject c WHERE c.lang = :lang"),
    @NamedQuery(name = "CometInfoobject.findByCountry", query = "SELECT c FROM CometInfoobject c WHERE c.country = :country"),
    @NamedQuery(name = "CometInfoobject.findByInfoobjectId", query = "SELECT c FROM CometInfoobject c WHERE c.infoobjectId = :infoobjectId"),
    @NamedQuery(name = "CometInfoobject.findByClientId", query = "SELECT c FROM CometInfoobject c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometInfoobject.findBySort", query = "SELECT c FROM CometInfoobject c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometInfoobject.findByActive", query = "SELECT c FROM CometInfoobject c WHERE c.active = :active"),
    @NamedQuery(name = "CometInfoobject.findByImportId", query = "SELECT c FROM CometInfoobject c WHERE c.cometInfoobjectPK.importId = :importId"),
    @NamedQuery(name = "CometInfoobject.findByVersionId", query = "SELECT c FROM CometInfoobject c WHERE c.versionId = :versionId"),
    @NamedQuery(name = "CometInfoobject.findByForeignsystemkey", query = "SELECT c FROM CometInfoobject c WHERE c.foreignsystemkey = :foreignsystemkey"),
    @NamedQuery(name = "CometInfoobject.findByChanged", query = "SELECT c FROM CometInfoobject c WHERE c.changed = :changed")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometInfoobject implements Serializable {
    private static final long serialVersionUID = 1L;
    // Public and bound by JAXB as an element. Because equals and hashCode use it, replacing it
    // while the object is in a HashSet or is a HashMap key leaves the object under its old hash.
    @XmlElement
    @EmbeddedId
    public CometInfoobjectPK cometInfoobjectPK;
    @Column(name = "\"KEYNAME\"", length = 50)
    private String keyname;
    @Column(name = "\"NAME\"", length = 500)
    private String name;
    @Column(name = "\"HAS_CHILDREN\"")
    private Integer hasChildren;
    @Column(name = "\"LANG\"", length = 10)
    private String lang;
    @Column(name = "\"COUNTRY\"", length = 10)
    private String country;
    @Column(name = "\"INFOOBJECT_ID\"")
    private String infoobjectId;
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    @Column(name = "\"SORT\"")
    private Integer sort;
    // The column is declared non-nullable; the initializer gives new objects 1, so it is filled
    // even if setActive is never called.
    @Column(name = "\"ACTIVE\"", nullable = false)
    private Integer active = 1;
    @Column(name = "\"VERSION_ID\"")
    private String versionId;
    @Column(name = "\"FOREIGNSYSTEMKEY\"")
    private String foreignsystemkey;
    // Starts at 0 for objects built in code. Loading a row overwrites it with the stored value,
    // which may be null because this column is not marked non-nullable.
    @Column(name = "\"CHANGED\"")
    private Integer changed = 0;

    // JPA and JAXB use this constructor to create the object before filling its fields; the key
    // stays null until it is set.
    public CometInfoobject() {
    }

    public CometInfoobject(CometInfoobjectPK cometInfoobjectPK) {
        this.cometInfoobjectPK = cometInfoobjectPK;
    }

    // The arguments go to the key's constructor in the order id, then importId; swapping them
    // creates a different key.
    public CometInfoobject(String id, String importId) {
        this.cometInfoobjectPK = new CometInfoobjectPK(id, importId);
    }

    public CometInfoobjectPK getCometInfoobjectPK() {
        return cometInfoobjectPK;
    }

    public void setCometInfoobjectPK(CometInfoobjectPK cometInfoobjectPK) {
        this.cometInfoobjectPK = cometInfoobjectPK;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(Integer hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getInfoobjectId() {
        return infoobjectId;
    }

    public void setInfoobjectId(String infoobjectId) {
        this.infoobjectId = infoobjectId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getForeignsystemkey() {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(String foreignsystemkey) {
        this.foreignsystemkey = foreignsystemkey;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    @Override
    public int hashCode() {
        // Starts from 0 and adds the key's hash, so the result equals the key's hashCode, or 0
        // when no key is set. This matches equals, which also looks at the key alone.
        int hash = 0;
        hash += (cometInfoobjectPK != null ? cometInfoobjectPK.hashCode() : 0);
        return hash;
    }

    // Rejects null and non-CometInfoobject arguments through instanceof, then compares keys only.
    // A null key against a non-null one gives false, and a non-null key delegates to the key's
    // equals. Two null keys fall through to true, so two objects without keys count as equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometInfoobject)) {
            return false;
        }
        CometInfoobject other = (CometInfoobject) object;
        if ((this.cometInfoobjectPK == null && other.cometInfoobjectPK != null) || (this.cometInfoobjectPK != null && !this.cometInfoobjectPK.equals(other.cometInfoobjectPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, formatted by its toString, so objects with the same key print alike
        // whatever their other fields hold.
        return "com.velmedex.server.entities.cometStandard.CometInfoobject[cometInfoobjectPK=" + cometInfoobjectPK + "]";
    }
    
}
