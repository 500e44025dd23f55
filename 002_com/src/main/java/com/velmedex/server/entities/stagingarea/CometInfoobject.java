/*
 * Maps one row of a staging table to a JPA entity whose identity is the embedded composite key of
 * id and import id. The same data is exposed three ways: named JPQL queries for lookups, JAXB
 * binding of the fields, and an XML fragment built by hand in toXML. Equality and hashing depend
 * only on that key, so set the key before putting an instance in a hash set or map, and leave it
 * unchanged while it is there. New instances start with active at 1 and changed at 0.
 */
package com.velmedex.server.entities.stagingarea;

import com.velmedex.server.utils.CASUtils;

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
 * EclipseLink keeps these instances in a soft-reference cache. When cache coordination is
 * configured, it invalidates changed objects on other nodes rather than sending their new state.
 * Table and column names are wrapped in double quotes, so the database treats them as
 * case-sensitive identifiers in exactly the case written here.
 */
@Entity
@Cache(coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS, type = CacheType.SOFT)
@Table(name = "\"" + "comet_infoobject" + "\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries({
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
public class CometInfoobject implements Serializable {
    private static final long serialVersionUID = 1L;
    // The whole composite key lives in this embedded object. It is public and bound as an XML
    // element, so callers can reach it directly as well as through its getter.
    @XmlElement
    @EmbeddedId
    public CometInfoobjectPK cometInfoobjectPK;
    // The length values are mapping metadata for schema generation and the column; the setters
    // below store strings of any length without checking.
    @Column(name = "\"" + "KEYNAME" + "\"", length = 50)
    private String keyname;
    @Column(name = "\"" + "NAME" + "\"", length = 500)
    private String name;
    @Column(name = "\"" + "HAS_CHILDREN" + "\"")
    private Integer hasChildren;
    @Column(name = "\"" + "LANG" + "\"", length = 10)
    private String lang;
    @Column(name = "\"" + "COUNTRY" + "\"", length = 10)
    private String country;
    @Column(name = "\"" + "INFOOBJECT_ID" + "\"")
    private String infoobjectId;
    @Column(name = "\"" + "CLIENT_ID" + "\"")
    private String clientId;
    @Column(name = "\"" + "SORT" + "\"")
    private Integer sort;
    // Declared not nullable and initialised to 1, so a new entity persisted without calling
    // setActive is written with 1. The mapping does not allow null here.
    @Column(name = "\"" + "ACTIVE" + "\"", nullable = false)
    private Integer active = 1;
    @Column(name = "\"" + "VERSION_ID" + "\"")
    private String versionId;
    @Column(name = "\"" + "FOREIGNSYSTEMKEY" + "\"")
    private String foreignsystemkey;
    // Starts at 0 for new instances. Unlike active, it is mapped as nullable, so a null set
    // through setChanged is stored as null.
    @Column(name = "\"" + "CHANGED" + "\"")
    private Integer changed = 0;

    // JPA needs this no-argument constructor to build instances when it reads rows. The key stays
    // null until it is set, which affects equals, hashCode and toXML as noted there.
    public CometInfoobject() {
    }

    // Keeps the passed key reference instead of building a new one; a null argument leaves the
    // entity without a key.
    public CometInfoobject(CometInfoobjectPK cometInfoobjectPK) {
        this.cometInfoobjectPK = cometInfoobjectPK;
    }

    // Builds a new key from the two parts, id first and import id second, in the order the key
    // constructor takes them.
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
        // Uses the key's hash alone, or 0 when no key is set, so equal keys give equal hashes as
        // equals requires. Every instance without a key hashes to 0.
        int hash = 0;
        hash += (cometInfoobjectPK != null ? cometInfoobjectPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometInfoobject)) {
            return false;
        }
        CometInfoobject other = (CometInfoobject) object;
        // Two instances are equal when their keys are equal by the key's own equals, or when both
        // keys are null. For example, two new CometInfoobject() objects compare equal. Fields such
        // as name or active never take part, and a null argument already returned false at the
        // instanceof test.
        if ((this.cometInfoobjectPK == null && other.cometInfoobjectPK != null) || (this.cometInfoobjectPK != null && !this.cometInfoobjectPK.equals(other.cometInfoobjectPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, through the key's toString, and prints null when no key is set.
        return "com.velmedex.server.entities.stagingarea.CometInfoobject[cometInfoobjectPK=" + cometInfoobjectPK + "]";
    }

    // Concatenates one infoobject element. The key's id goes into the id attribute through
    // string2attribute, and every other value becomes a child element in a fixed order. Each value
    // first passes through CASUtils.ifnull with an empty-string fallback, and all but active then
    // pass through string2xml. The import id appears as a child element even though it is part of
    // the key. The key is dereferenced without a null check, so calling this on an instance
    // without a key throws NullPointerException.
    public String toXML() {
        return "<infoobject id=\"" + CASUtils.string2attribute(CASUtils.ifnull(cometInfoobjectPK.getId(), "")) + "\"> \n" +
                "<keyname>" + CASUtils.string2xml(CASUtils.ifnull(getKeyname(), "")) + "</keyname>\n" +
                "<name>" + CASUtils.string2xml(CASUtils.ifnull(getName(), "")) + "</name>\n" +
                "<has_children>" + CASUtils.string2xml(CASUtils.ifnull(getHasChildren(), "")) + "</has_children>\n" +
                "<lang>" + CASUtils.string2xml(CASUtils.ifnull(getLang(), "")) + "</lang>\n" +
                "<country>" + CASUtils.string2xml(CASUtils.ifnull(getCountry(), "")) + "</country>\n" +
                "<infoobject_id>" + CASUtils.string2xml(CASUtils.ifnull(getInfoobjectId(), "")) + "</infoobject_id>\n" +
                "<client_id>" + CASUtils.string2xml(CASUtils.ifnull(getClientId(), "")) + "</client_id>\n" +
                "<sort>" + CASUtils.string2xml(CASUtils.ifnull(getSort(), "")) + "</sort>\n" +
                "<active>" + CASUtils.ifnull(getActive(), "") + "</active>\n" +
                "<import_id>" + CASUtils.string2xml(CASUtils.ifnull(cometInfoobjectPK.getImportId(), "")) + "</import_id>\n" +
                "<version_id>" + CASUtils.string2xml(CASUtils.ifnull(getVersionId(), "")) + "</version_id>\n" +
                "<foreignsystemkey>" + CASUtils.string2xml(CASUtils.ifnull(getForeignsystemkey(), "")) + "</foreignsystemkey>\n" +
                "<changed>" + CASUtils.string2xml(CASUtils.ifnull(getChanged(), "")) + "</changed>\n" +
                "</infoobject>\n";
    }
}
