/*
 * Persistent container row in comet_container, identified by a composite CometContainerPK of id
 * and importId rather than by id alone, so one container id can appear once per importId.
 * EclipseLink caches rows in a soft cache with invalidate-on-change coordination, and an index on
 * IMPORT_ID backs lookups by import. The named queries each filter on one field, reaching into the
 * embedded key for id and importId. equals and hashCode take identity only from the key, and toXML
 * writes the fields as a container element.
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
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

@Cache(
        type=CacheType.SOFT,
        coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Entity
@Table(name = "\"comet_container\"")
@Indexes({
    // Index on IMPORT_ID for findByImportId, which matches on the key's importId without its id.
    @Index(name = "k_import_id", columnNames = {"IMPORT_ID"})})
@NamedQueries({
    // findById matches only the id part of the key, so it can return several rows for the same id,
    // one per importId.
    @NamedQuery(name = "CometContainer.findById", query = "SELECT c FROM CometContainer c WHERE c.cometContainerPK.id = :id"),
    @NamedQuery(name = "CometContainer.findByLabel", query = "SELECT c FROM CometContainer c WHERE c.label = :label"),
    @NamedQuery(name = "CometContainer.findByLang", query = "SELECT c FROM CometContainer c WHERE c.lang = :lang"),
    @NamedQuery(name = "CometContainer.findByCountry", query = "SELECT c FROM CometContainer c WHERE c.country = :country"),
    @NamedQuery(name = "CometContainer.findByClientId", query = "SELECT c FROM CometContainer c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometContainer.findByContainerId", query = "SELECT c FROM CometContainer c WHERE c.containerId = :containerId"),
    @NamedQuery(name = "CometContainer.findBySort", query = "SELECT c FROM CometContainer c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometContainer.findByTypeName", query = "SELECT c FROM CometContainer c WHERE c.typeName = :typeName"),
    @NamedQuery(name = "CometContainer.findByPageitemId", query = "SELECT c FROM CometContainer c WHERE c.pageitemId = :pageitemId"),
    @NamedQuery(name = "CometContainer.findByActive", query = "SELECT c FROM CometContainer c WHERE c.active = :active"),
    @NamedQuery(name = "CometContainer.findByImportId", query = "SELECT c FROM CometContainer c WHERE c.cometContainerPK.importId = :importId"),
    @NamedQuery(name = "CometContainer.findByVersionId", query = "SELECT c FROM CometContainer c WHERE c.versionId = :versionId"),
    @NamedQuery(name = "CometContainer.findByForeignsystemkey", query = "SELECT c FROM CometContainer c WHERE c.foreignsystemkey = :foreignsystemkey"),
    @NamedQuery(name = "CometContainer.findByChanged", query = "SELECT c FROM CometContainer c WHERE c.changed = :changed")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometContainer implements Serializable {

    private static final long serialVersionUID = 1L;
    // Embedded composite key. It is also marked as a JAXB element, while the remaining fields are
    // mapped by field access under their default names.
    @XmlElement
    @EmbeddedId
    protected CometContainerPK cometContainerPK;
    @Column(name = "\"LABEL\"")
    private String label;
    @Column(name = "\"LANG\"", length = 10)
    private String lang;
    @Column(name = "\"COUNTRY\"", length = 10)
    private String country;
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    @Column(name = "\"CONTAINER_ID\"")
    private String containerId;
    @Column(name = "\"SORT\"")
    private Integer sort;
    @Column(name = "\"TYPE_NAME\"", length = 50)
    private String typeName;
    @Column(name = "\"PAGEITEM_ID\"")
    private Integer pageitemId;
    // active starts at 1 and changed at 0 because both columns are declared non-null. The other
    // columns may stay null.
    @Column(name = "\"ACTIVE\"", nullable = false)
    private Integer active = 1;
    @Column(name = "\"VERSION_ID\"")
    private String versionId;
    @Column(name = "\"FOREIGNSYSTEMKEY\"")
    private String foreignsystemkey;
    @Column(name = "\"CHANGED\"", nullable = false)
    private Integer changed = 0;

    public CometContainer() {
    }

    public CometContainer(CometContainerPK cometContainerPK) {
        this.cometContainerPK = cometContainerPK;
    }

    // Sets only the key and foreignsystemkey, so active and changed keep their defaults of 1 and
    // 0.
    public CometContainer(CometContainerPK cometContainerPK, String foreignsystemkey) {
        this.cometContainerPK = cometContainerPK;
        this.foreignsystemkey = foreignsystemkey;
    }

    // Builds the key from its two parts in the order id, then importId: new CometContainer("c1",
    // "7") gets key id "c1", importId "7".
    public CometContainer(String id, String importId) {
        this.cometContainerPK = new CometContainerPK(id, importId);
    }

    public CometContainerPK getCometContainerPK() {
        return cometContainerPK;
    }

    public void setCometContainerPK(CometContainerPK cometContainerPK) {
        this.cometContainerPK = cometContainerPK;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getPageitemId() {
        return pageitemId;
    }

    public void setPageitemId(Integer pageitemId) {
        this.pageitemId = pageitemId;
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
        // Delegates to the key's hash, so instances with equal keys share a hash. With a null key
        // the hash is 0.
        int hash = 0;
        hash += (cometContainerPK != null ? cometContainerPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two containers with null keys compare equal here. Two with equal keys also compare equal
        // even if other fields, such as label, differ.
        if (!(object instanceof CometContainer)) {
            return false;
        }
        CometContainer other = (CometContainer) object;
        if ((this.cometContainerPK == null && other.cometContainerPK != null) || (this.cometContainerPK != null && !this.cometContainerPK.equals(other.cometContainerPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.CometContainer[cometContainerPK=" + cometContainerPK + "]";
    }

    // Reads id and importId through cometContainerPK without a null check, so calling this before
    // a key is set throws NullPointerException. Each field passes through CASUtils.ifnull with an
    // empty-string fallback and then string2xml. The id uses string2attribute because it sits
    // inside a double-quoted attribute.
    public String toXML() {
        // sort is the only value not passed to string2xml: its ifnull result is concatenated as it
        // is. The elements appear with import_id before foreignsystemkey and version_id, not in
        // field order.
        return "<container id=\"" + CASUtils.string2attribute(CASUtils.ifnull(this.cometContainerPK.getId(), ""))+"\"> \n"
                + "<label>" + CASUtils.string2xml(CASUtils.ifnull(this.getLabel(), "")) + "</label>\n"
                + "<lang>" + CASUtils.string2xml(CASUtils.ifnull(this.getLang(), "")) + "</lang>\n"
                + "<country>" + CASUtils.string2xml(CASUtils.ifnull(this.getCountry(), "")) + "</country>\n"
                + "<client_id>" + CASUtils.string2xml(CASUtils.ifnull(this.getClientId(), "")) + "</client_id>\n"
                + "<container_id>" + CASUtils.string2xml(CASUtils.ifnull(this.getContainerId(), "")) + "</container_id>\n"
                + "<sort>" + CASUtils.ifnull(this.getSort(), "") + "</sort>\n"
                + "<type_name>" + CASUtils.string2xml(CASUtils.ifnull(this.getTypeName(), "")) + "</type_name>\n"
                + "<pageitem_id>" + CASUtils.string2xml(CASUtils.ifnull(this.getPageitemId(), "")) + "</pageitem_id>\n"
                + "<active>" + CASUtils.string2xml(CASUtils.ifnull(this.getActive(), "")) + "</active>\n"
                + "<import_id>" + CASUtils.string2xml(CASUtils.ifnull(this.cometContainerPK.getImportId(), "")) + "</import_id>\n"
                + "<foreignsystemkey>" + CASUtils.string2xml(CASUtils.ifnull(this.getForeignsystemkey(), "")) + "</foreignsystemkey>\n"
                + "<version_id>" + CASUtils.string2xml(CASUtils.ifnull(this.getVersionId(), "")) + "</version_id>\n"
                + "<changed>" + CASUtils.string2xml(CASUtils.ifnull(this.getChanged(), "")) + "</changed>\n"
                + "</container>\n";
    }
}
