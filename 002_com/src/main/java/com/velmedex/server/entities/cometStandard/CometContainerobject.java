/*
 * Maps a row of comet_containerobject to a JPA entity with JAXB XML binding. Each row is keyed by
 * an embedded id and importId pair held in CometContainerobjectPK. A row carries infoobjectId and
 * containerId, both indexed, plus pageitemId, clientId, versionId, lang, country and
 * foreignsystemkey. It also holds active and changed values and four float coordinates: x1, y1, x2
 * and y2. The named queries look up rows by equality on a single column, and equals and hashCode
 * depend on the key alone.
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
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * The same soft-referenced EclipseLink cache as the other entities; coordinated nodes drop their
 * copy when an instance changes.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_containerobject\"" )
@Indexes({
    // Two EclipseLink indexes, on INFOOBJECT_ID and CONTAINER_ID, are declared for schema
    // generation to back findByInfoobjectId and findByContainerId.
    @Index(name = "k_infoobject_id_2", columnNames = {"INFOOBJECT_ID"}
        ),
    @Index(name = "k_container_id_3", columnNames = {"CONTAINER_ID"}
        )})
@NamedQueries({
    // Each query compares one attribute for equality, and a null parameter matches no row. The
    // coordinate queries compare Float values exactly: a stored 0.1f matches only a parameter with
    // that identical float value, not a nearby one computed differently.
    @NamedQuery(name = "CometContainerobject.findAll", query = "SELECT c FROM CometContainerobject c"),
    @NamedQuery(name = "CometContainerobject.findById", query = "SELECT c FROM CometContainerobject c WHERE c.cometContainerobjectPK.id = :id"),
    @NamedQuery(name = "CometContainerobject.findBySort", query = "SELECT c FROM CometContainerobject c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometContainerobject.findByInfoobjectId", query = "SELECT c FROM CometContainerobject c WHERE c.infoobjectId = :infoobjectId"),
    @NamedQuery(name = "CometContainerobject.findByContainerId", query = "SELECT c FROM CometContainerobject c WHERE c.containerId = :containerId"),
    @NamedQuery(name = "CometContainerobject.findByPageitemId", query = "SELECT c FROM CometContainerobject c WHERE c.pageitemId = :pageitemId"),
    @NamedQuery(name = "CometContainerobject.findByClientId", query = "SELECT c FROM CometContainerobject c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometContainerobject.findByActive", query = "SELECT c FROM CometContainerobject c WHERE c.active = :active"),
    @NamedQuery(name = "CometContainerobject.findByImportId", query = "SELECT c FROM CometContainerobject c WHERE c.cometContainerobjectPK.importId = :importId"),
    @NamedQuery(name = "CometContainerobject.findByVersionId", query = "SELECT c FROM CometContainerobject c WHERE c.versionId = :versionId"),
    @NamedQuery(name = "CometContainerobject.findByLang", query = "SELECT c FROM CometContainerobject c WHERE c.lang = :lang"),
    @NamedQuery(name = "CometContainerobject.findByCountry", query = "SELECT c FROM CometContainerobject c WHERE c.country = :country"),
    @NamedQuery(name = "CometContainerobject.findByForeignsystemkey", query = "SELECT c FROM CometContainerobject c WHERE c.foreignsystemkey = :foreignsystemkey"),
    @NamedQuery(name = "CometContainerobject.findByX1", query = "SELECT c FROM CometContainerobject c WHERE c.x1 = :x1"),
    @NamedQuery(name = "CometContainerobject.findByY1", query = "SELECT c FROM CometContainerobject c WHERE c.y1 = :y1"),
    @NamedQuery(name = "CometContainerobject.findByX2", query = "SELECT c FROM CometContainerobject c WHERE c.x2 = :x2"),
    @NamedQuery(name = "CometContainerobject.findByY2", query = "SELECT c FROM CometContainerobject c WHERE c.y2 = :y2"),
    @NamedQuery(name = "CometContainerobject.findByChanged", query = "SELECT c FROM CometContainerobject c WHERE c.changed = :changed")})

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometContainerobject implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is public and XML-bound. With FIELD access, JAXB also writes every private column
    // field below.
    @XmlElement
    @EmbeddedId
    public CometContainerobjectPK cometContainerobjectPK;
    @Column(name = "\"SORT\"")
    private Integer sort;
    @Column(name = "\"INFOOBJECT_ID\"")
    private String infoobjectId;
    @Column(name = "\"CONTAINER_ID\"")
    private String containerId;
    @Column(name = "\"PAGEITEM_ID\"")
    private Integer pageitemId;
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    // NOT NULL, so the initializer gives every new instance the value 1. A null set through
    // setActive would be rejected by the database when the row is written.
    @Column(name = "\"ACTIVE\"" , nullable = false)
    private Integer active = 1;
    @Column(name = "\"VERSION_ID\"")
    private String versionId;
    // LANG and COUNTRY are sized to 10 characters in generated DDL only. JPA does not check the
    // length before writing, so an overlong value is caught only by the database.
    @Column(name = "\"LANG\"", length = 10)
    private String lang;
    @Column(name = "\"COUNTRY\"", length = 10)
    private String country;
    @Column(name = "\"FOREIGNSYSTEMKEY\"")
    private String foreignsystemkey;
    // The four coordinates are nullable Float wrappers, so an unset coordinate stays null rather
    // than 0.
    @Column(name = "\"X1\"")
    private Float x1;
    @Column(name = "\"Y1\"")
    private Float y1;
    @Column(name = "\"X2\"")
    private Float x2;
    @Column(name = "\"Y2\"")
    private Float y2;
    // NOT NULL and starts at 0 for new instances, unlike the nullable changed column of
    // CometContainerlink.
    @Column(name = "\"CHANGED\"", nullable = false)
    private Integer changed = 0;

    public CometContainerobject() {
    }

    public CometContainerobject(CometContainerobjectPK cometContainerobjectPK) {
        this.cometContainerobjectPK = cometContainerobjectPK;
    }

    // Builds the key by passing id and then importId to the CometContainerobjectPK constructor.
    // Every other field keeps its initial value: nulls, with active 1 and changed 0.
    public CometContainerobject(String id, String importId) {
        this.cometContainerobjectPK = new CometContainerobjectPK(id, importId);
    }

    public CometContainerobjectPK getCometContainerobjectPK() {
        return cometContainerobjectPK;
    }

    public void setCometContainerobjectPK(CometContainerobjectPK cometContainerobjectPK) {
        this.cometContainerobjectPK = cometContainerobjectPK;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getInfoobjectId() {
        return infoobjectId;
    }

    public void setInfoobjectId(String infoobjectId) {
        this.infoobjectId = infoobjectId;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public Integer getPageitemId() {
        return pageitemId;
    }

    public void setPageitemId(Integer pageitemId) {
        this.pageitemId = pageitemId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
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

    public String getForeignsystemkey() {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(String foreignsystemkey) {
        this.foreignsystemkey = foreignsystemkey;
    }

    public Float getX1() {
        return x1;
    }

    public void setX1(Float x1) {
        this.x1 = x1;
    }

    public Float getY1() {
        return y1;
    }

    public void setY1(Float y1) {
        this.y1 = y1;
    }

    public Float getX2() {
        return x2;
    }

    public void setX2(Float x2) {
        this.x2 = x2;
    }

    public Float getY2() {
        return y2;
    }

    public void setY2(Float y2) {
        this.y2 = y2;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Adds the key's hash to 0, so an instance without a key hashes to 0. The key must not
        // change while the instance sits in a hash-based collection.
        hash += (cometContainerobjectPK != null ? cometContainerobjectPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometContainerobject)) {
            return false;
        }
        CometContainerobject other = (CometContainerobject) object;
        // The first clause returns false when this key is null but the other is set. The second
        // returns false when this key is set and its equals rejects the other key, which may be
        // null. Only if both keys are null, or the keys are equal, does the method return true.
        if ((this.cometContainerobjectPK == null && other.cometContainerobjectPK != null) || (this.cometContainerobjectPK != null && !this.cometContainerobjectPK.equals(other.cometContainerobjectPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Combines the fully qualified class name with the key's string form, which reads null
        // when no key is set.
        return "com.velmedex.server.entities.cometStandard.CometContainerobject[cometContainerobjectPK=" + cometContainerobjectPK + "]";
    }

}
