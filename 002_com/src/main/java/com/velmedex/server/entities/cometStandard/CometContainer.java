/*
 * Maps one row of the quoted table comet_container to a JPA entity that JAXB can also bind to XML.
 * Each row is identified by an embedded composite key of id and importId, held in
 * CometContainerPK. Every other column is a plain field reached through a getter and setter pair.
 * The named queries each select rows by equality on one column. equals and hashCode both defer
 * entirely to the key, so two instances with equal keys behave as the same element in sets and
 * maps.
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
 * EclipseLink holds cached instances behind soft references, so the garbage collector may drop
 * them under memory pressure. When cache coordination is configured, a change to an instance makes
 * other nodes invalidate their copy rather than receive the new state.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_container\"" )
@Indexes({
    // Declares an EclipseLink index on CONTAINER_ID, used when the schema is generated, to back
    // lookups such as findByContainerId.
    @Index(name = "k_container_id_2", columnNames = {"CONTAINER_ID"}
    )
})
@NamedQueries({
    // findById and findByImportId reach into the embedded key, and each covers only half of it, so
    // either can return several rows. Binding null to any parameter yields no rows, because SQL
    // equality with NULL is never true.
    @NamedQuery(name = "CometContainer.findAll", query = "SELECT c FROM CometContainer c"),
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
    // The composite key is public and carries @XmlElement. With FIELD access, JAXB binds every
    // non-static, non-transient field, private ones included, so the column fields below also
    // appear in the XML.
    @XmlElement
    @EmbeddedId
    public CometContainerPK cometContainerPK;
    // Table and column names are quoted so the database keeps their exact case instead of folding
    // it.
    @Column(name = "\"LABEL\"")
    private String label;
    // LANG and COUNTRY are sized to 10 characters and TYPE_NAME to 50 in generated DDL. JPA itself
    // does not check these lengths, so overlong values are caught only by the database when the
    // row is written.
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
    // The column is NOT NULL, so the initializer supplies 1 for every new instance. A null passed
    // to setActive would be rejected by the database when the row is written.
    @Column(name = "\"ACTIVE\"", nullable = false)
    private Integer active = 1;
    @Column(name = "\"VERSION_ID\"")
    private String versionId;
    @Column(name = "\"FOREIGNSYSTEMKEY\"")
    private String foreignsystemkey;
    // Also NOT NULL; it starts at 0 for new instances, and that is the value findByChanged sees
    // until a setter changes it.
    @Column(name = "\"CHANGED\"" , nullable = false)
    private Integer changed = 0;

    public CometContainer() {
    }

    public CometContainer(CometContainerPK cometContainerPK) {
        this.cometContainerPK = cometContainerPK;
    }

    // Builds the embedded key by passing id and then importId to the CometContainerPK constructor.
    // The other fields keep their initial values, so active is 1 and changed is 0.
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
        // Hashes only the key, or gives 0 when the key is null. Changing the key of an instance
        // already stored in a hash-based collection therefore leaves it in the wrong bucket.
        int hash = 0;
        hash += (cometContainerPK != null ? cometContainerPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometContainer)) {
            return false;
        }
        CometContainer other = (CometContainer) object;
        // Returns false when only this key is null, or when this key is set but does not equal the
        // other key. Two instances whose keys are both null therefore compare equal.
        if ((this.cometContainerPK == null && other.cometContainerPK != null) || (this.cometContainerPK != null && !this.cometContainerPK.equals(other.cometContainerPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds the text from the fully qualified class name and the key's own toString, which
        // prints as null when the key is unset.
        return "com.velmedex.server.entities.cometStandard.CometContainer[cometContainerPK=" + cometContainerPK + "]";
    }

}
