/*
 * Maps one row of a staging table that pairs two info object ids, held in infoobjectId1 and
 * infoobjectId2, and is keyed by the embedded pair of id and import id. It follows the same
 * pattern as CometInfoobject: named JPQL lookups, JAXB field binding, and a hand-built XML
 * fragment, with equality and hashing based only on the key. The two ids are plain strings rather
 * than JPA relationships, so the provider neither loads nor checks the rows they name.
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
 * Uses the same soft-reference EclipseLink cache with invalidation of changed objects across
 * coordinated nodes. The quoted names keep the exact case of the table and columns.
 */
@Entity
@Cache(coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS, type = CacheType.SOFT)
@Table(name = "\"" + "comet_infoobjectlink" + "\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries({
    @NamedQuery(name = "CometInfoobjectlink.findAll", query = "SELECT c FROM CometInfoobjectlink c"),
    @NamedQuery(name = "CometInfoobjectlink.findById", query = "SELECT c FROM CometInfoobjectlink c WHERE c.cometInfoobjectlinkPK.id = :id"),
    @NamedQuery(name = "CometInfoobjectlink.findBySort", query = "SELECT c FROM CometInfoobjectlink c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometInfoobjectlink.findByInfoobjectId1", query = "SELECT c FROM CometInfoobjectlink c WHERE c.infoobjectId1 = :infoobjectId1"),
    @NamedQuery(name = "CometInfoobjectlink.findByInfoobjectId2", query = "SELECT c FROM CometInfoobjectlink c WHERE c.infoobjectId2 = :infoobjectId2"),
    @NamedQuery(name = "CometInfoobjectlink.findByClientId", query = "SELECT c FROM CometInfoobjectlink c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometInfoobjectlink.findByImportId", query = "SELECT c FROM CometInfoobjectlink c WHERE c.cometInfoobjectlinkPK.importId = :importId"),
    @NamedQuery(name = "CometInfoobjectlink.findByVersionId", query = "SELECT c FROM CometInfoobjectlink c WHERE c.versionId = :versionId"),
    @NamedQuery(name = "CometInfoobjectlink.findByChanged", query = "SELECT c FROM CometInfoobjectlink c WHERE c.changed = :changed")})
public class CometInfoobjectlink implements Serializable {

    private static final long serialVersionUID = 1L;
    // The public embedded key is bound as an XML element and is the only input to equals and
    // hashCode.
    @XmlElement
    @EmbeddedId
    public CometInfoobjectlinkPK cometInfoobjectlinkPK;
    @Column(name = "\"" + "SORT" + "\"")
    private Integer sort;
    @Column(name = "\"" + "INFOOBJECT_ID1" + "\"")
    private String infoobjectId1;
    @Column(name = "\"" + "INFOOBJECT_ID2" + "\"")
    private String infoobjectId2;
    @Column(name = "\"" + "CLIENT_ID" + "\"")
    private String clientId;
    @Column(name = "\"" + "VERSION_ID" + "\"")
    private String versionId;
    // Unlike in CometInfoobject, changed is mapped not nullable here, and new links start at 0.
    @Column(name = "\"" + "CHANGED" + "\"", nullable = false)
    private Integer changed = 0;

    // JPA builds instances through this constructor when it reads rows; the key stays null until
    // it is set.
    public CometInfoobjectlink() {
    }

    public CometInfoobjectlink(CometInfoobjectlinkPK cometInfoobjectlinkPK) {
        this.cometInfoobjectlinkPK = cometInfoobjectlinkPK;
    }

    // Creates a new key from id and import id, in that order.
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
        // Returns the key's hash, or 0 when no key is set, so every link without a key lands in
        // the same hash bucket.
        int hash = 0;
        hash += (cometInfoobjectlinkPK != null ? cometInfoobjectlinkPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometInfoobjectlink)) {
            return false;
        }
        CometInfoobjectlink other = (CometInfoobjectlink) object;
        // Equal when the keys are equal or both are null. The sort, both info object ids and the
        // other fields are ignored, so two links with the same key but different ends compare
        // equal.
        if ((this.cometInfoobjectlinkPK == null && other.cometInfoobjectlinkPK != null) || (this.cometInfoobjectlinkPK != null && !this.cometInfoobjectlinkPK.equals(other.cometInfoobjectlinkPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key and prints null for a link without one.
        return "com.velmedex.server.entities.stagingarea.CometInfoobjectlink[cometInfoobjectlinkPK=" + cometInfoobjectlinkPK + "]";
    }

    public String toXML() {
        // Concatenates one infoobjectlink element, with the key's id as the attribute and seven
        // child elements in a fixed order, import id included. Every value passes through
        // CASUtils.ifnull with an empty-string fallback and then string2xml. The key is read
        // without a null check, so a link without a key throws NullPointerException here.
        return "<infoobjectlink id=\"" + CASUtils.string2attribute(CASUtils.ifnull(cometInfoobjectlinkPK.getId(), "")) + "\">\n" +
                " <sort>" + CASUtils.string2xml(CASUtils.ifnull(getSort(), "")) + "</sort>\n" +
                "<infoobject_id1>" + CASUtils.string2xml(CASUtils.ifnull(getInfoobjectId1(), "")) + "</infoobject_id1>\n" +
                "<infoobject_id2>" + CASUtils.string2xml(CASUtils.ifnull(getInfoobjectId2(), "")) + "</infoobject_id2>\n" +
                "<client_id>" + CASUtils.string2xml(CASUtils.ifnull(getClientId(), "")) + "</client_id>\n" +
                "<import_id>" + CASUtils.string2xml(CASUtils.ifnull(cometInfoobjectlinkPK.getImportId(), "")) + "</import_id>\n" +
                "<version_id>" + CASUtils.string2xml(CASUtils.ifnull(getVersionId(), "")) + "</version_id>\n" +
                "<changed>" + CASUtils.string2xml(CASUtils.ifnull(getChanged(), "")) + "</changed>\n" +
                "</infoobjectlink>\n";
    }
}
