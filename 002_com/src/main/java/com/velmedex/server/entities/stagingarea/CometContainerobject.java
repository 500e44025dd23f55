/*
 * Maps one row of the quoted comet_containerobject table to a JPA entity that JAXB can bind and
 * that can also render itself as hand-built XML through toXML. Rows are keyed by an embedded
 * CometContainerobjectPK of id and importId. Each row links an info object, a container and a page
 * item, and carries sort, language, country, client, version, foreign-system key, active and
 * changed values. equals and hashCode depend only on the key, and toXML reads both key parts
 * directly, so the key must be set before any of them is used.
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

/**
 * Uses the same soft, invalidating EclipseLink cache as CometContainerlink: the JVM may reclaim
 * entries, and changed rows are invalidated in coordinated caches.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)

@Cache(type= CacheType.SOFT, coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_containerobject\"")
@Indexes( {  @Index(name = "k_cco_import_id", columnNames = {"IMPORT_ID"})  })
@NamedQueries({
    // findByImportId filters on the importId key column, which the k_cco_import_id index covers
    // when EclipseLink generates the schema. findById matches only the id part, so it can return
    // several rows.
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
    @NamedQuery(name = "CometContainerobject.findByChanged", query = "SELECT c FROM CometContainerobject c WHERE c.changed = :changed")})



public class CometContainerobject implements Serializable {
    private static final long serialVersionUID = 1L;
	// Marked @XmlElement, so JAXB marshals the key as a nested element; @EmbeddedId makes its id
	// and importId the primary key.
	@XmlElement 	@EmbeddedId 	protected CometContainerobjectPK cometContainerobjectPK;


	@Column(name = "\"SORT\"")
    private Integer sort;
	
	@Column(name = "\"INFOOBJECT_ID\"")
    private String infoobjectId;
	
	@Column(name = "\"CONTAINER_ID\"")
    private String containerId;
	
	// Typed Integer, while the other reference fields are strings, so page item ids are stored and
	// compared as numbers.
	@Column(name = "\"PAGEITEM_ID\"")
    private Integer pageitemId;
	
	@Column(name = "\"CLIENT_ID\"")
    private String clientId;
	
	// Defaults to 1, so a new row counts as active unless setActive is called; nullable=false
	// makes the generated column NOT NULL, so a null set here is rejected on write.
	@Column(name = "\"ACTIVE\"", nullable=false)
    private Integer active = 1;
	
	@Column(name = "\"VERSION_ID\"")
    private String versionId;
	
	// length=10 limits the generated column to 10 characters; country below has the same limit.
	@Column(name = "\"LANG\"", length=10)
    private String lang;
	
	@Column(name = "\"COUNTRY\"", length=10)
    private String country;
	
	@Column(name = "\"FOREIGNSYSTEMKEY\"")
    private String foreignsystemkey;
	
	// Defaults to 0 and is non-nullable, following the same pattern as active.
	@Column(name = "\"CHANGED\"", nullable=false)
    private Integer changed = 0;

    
    // JPA uses this no-argument constructor when loading rows; the key stays null until it is set.
    public CometContainerobject() {
    }

    public CometContainerobject(CometContainerobjectPK cometContainerobjectPK) {
        this.cometContainerobjectPK = cometContainerobjectPK;
    }

    // Sets only the key and the foreign-system key; every other field keeps its default, so active
    // is 1 and changed is 0.
    public CometContainerobject(CometContainerobjectPK cometContainerobjectPK, String foreignsystemkey) {
        this.cometContainerobjectPK = cometContainerobjectPK;
        this.foreignsystemkey = foreignsystemkey;
    }

    // Passes id and importId, in that order, to the CometContainerobjectPK constructor.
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

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    @Override
    public int hashCode() {
        // The hash is the key's hash, or 0 for a null key, so replacing the key changes the hash
        // of an object already stored in a hash set.
        int hash = 0;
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
        // Returns false if only this key is null, or if this non-null key's equals rejects the
        // other key; two null keys reach true. A null argument already fails the instanceof test.
        if ((this.cometContainerobjectPK == null && other.cometContainerobjectPK != null) || (this.cometContainerobjectPK != null && !this.cometContainerobjectPK.equals(other.cometContainerobjectPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.CometContainerobject[cometContainerobjectPK=" + cometContainerobjectPK + "]";
    }
    // Builds the XML by string concatenation rather than through JAXB. Each value goes to
    // CASUtils.ifnull with "" as the second argument. String values then go through string2xml,
    // the id attribute through string2attribute, while sort, pageitem_id and active are appended
    // directly. The key is dereferenced without a null check, so an unkeyed instance throws
    // NullPointerException. foreignsystemkey is not written.
    public String toXML() {
        return "<containerobject id=\"" + CASUtils.string2attribute(CASUtils.ifnull(cometContainerobjectPK.getId(), "")) + "\"> \n"
+ "<sort>" + CASUtils.ifnull(getSort(), "") + "</sort>\n"
+ "<infoobject_id>" + CASUtils.string2xml(CASUtils.ifnull(getInfoobjectId(), "")) + "</infoobject_id>\n"
+ "<container_id>" + CASUtils.string2xml(CASUtils.ifnull(getContainerId(), "")) + "</container_id>\n"
+ "<pageitem_id>" + CASUtils.ifnull(getPageitemId(), "") + "</pageitem_id>\n"
+ "<client_id>" + CASUtils.string2xml(CASUtils.ifnull(getClientId(), "")) + "</client_id>\n"
+ "<active>" + CASUtils.ifnull(getActive(), "") + "</active>\n"
+ "<import_id>" + CASUtils.string2xml(CASUtils.ifnull(cometContainerobjectPK.getImportId(), "")) + "</import_id>\n"
+ "<version_id>" + CASUtils.string2xml(CASUtils.ifnull(getVersionId(), "")) + "</version_id>\n"
+ "<lang>" + CASUtils.string2xml(CASUtils.ifnull(getLang(), "")) + "</lang>\n"
+ "<country>" + CASUtils.string2xml(CASUtils.ifnull(getCountry(), "")) + "</country>\n"
+ "<changed>" + CASUtils.string2xml(CASUtils.ifnull(getChanged(), "")) + "</changed>\n"
+ "</containerobject>\n";
    }
}
