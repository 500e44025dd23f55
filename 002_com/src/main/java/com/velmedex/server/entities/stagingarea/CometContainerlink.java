/*
 * Maps one row of the quoted comet_containerlink table to a JPA entity whose fields JAXB can also
 * marshal directly. Each row is keyed by an embedded CometContainerlinkPK made of id and importId.
 * The row also carries a sort value, two container ids, a client id, a version id and a changed
 * flag. equals, hashCode and toString use only that key, so set it before comparing instances or
 * storing them in hash-based collections.
 */
package com.velmedex.server.entities.stagingarea;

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
 * The SOFT EclipseLink cache holds loaded rows through soft references, so the JVM may reclaim
 * them under memory pressure. INVALIDATE_CHANGED_OBJECTS makes coordinated caches drop a changed
 * row instead of receiving its new state.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)

@Cache(type= CacheType.SOFT, coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_containerlink\"")
@NamedQueries({
    // findById and findByImportId each filter on only one half of the composite key, so either can
    // return several rows that differ in the other half.
    @NamedQuery(name = "CometContainerlink.findAll", query = "SELECT c FROM CometContainerlink c"),
    @NamedQuery(name = "CometContainerlink.findById", query = "SELECT c FROM CometContainerlink c WHERE c.cometContainerlinkPK.id = :id"),
    @NamedQuery(name = "CometContainerlink.findBySort", query = "SELECT c FROM CometContainerlink c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometContainerlink.findByContainerId1", query = "SELECT c FROM CometContainerlink c WHERE c.containerId1 = :containerId1"),
    @NamedQuery(name = "CometContainerlink.findByContainerId2", query = "SELECT c FROM CometContainerlink c WHERE c.containerId2 = :containerId2"),
    @NamedQuery(name = "CometContainerlink.findByClientId", query = "SELECT c FROM CometContainerlink c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometContainerlink.findByImportId", query = "SELECT c FROM CometContainerlink c WHERE c.cometContainerlinkPK.importId = :importId"),
    @NamedQuery(name = "CometContainerlink.findByVersionId", query = "SELECT c FROM CometContainerlink c WHERE c.versionId = :versionId"),
    @NamedQuery(name = "CometContainerlink.findByChanged", query = "SELECT c FROM CometContainerlink c WHERE c.changed = :changed")})

public class CometContainerlink implements Serializable {
    private static final long serialVersionUID = 1L;

	// Public and marked @XmlElement, so JAXB writes the whole key as a nested element; @EmbeddedId
	// makes the key's attributes this table's primary key.
	@XmlElement 	@EmbeddedId 	public CometContainerlinkPK cometContainerlinkPK;


	@Column(name = "\"SORT\"")
    private Integer sort;
	
	@Column(name = "\"CONTAINER_ID1\"")
    private String containerId1;
	
	@Column(name = "\"CONTAINER_ID2\"")
    private String containerId2;
	
	@Column(name = "\"CLIENT_ID\"")
    private String clientId;
	
	@Column(name = "\"VERSION_ID\"")
    private String versionId;
	
	// Starts at 0, so a row persisted without a setChanged call stores 0 rather than null.
	@Column(name = "\"CHANGED\"")
    private Integer changed = 0;

    
    // JPA uses this no-argument constructor when loading rows; the key stays null until it is set.
    public CometContainerlink() {
    }

    public CometContainerlink(CometContainerlinkPK cometContainerlinkPK) {
        this.cometContainerlinkPK = cometContainerlinkPK;
    }

    // Passes id and importId, in that order, to the CometContainerlinkPK constructor.
    public CometContainerlink(String id, String importId) {
        this.cometContainerlinkPK = new CometContainerlinkPK(id, importId);
    }
        
    public CometContainerlinkPK getCometContainerlinkPK() {
        return cometContainerlinkPK;
    }

    public void setCometContainerlinkPK(CometContainerlinkPK cometContainerlinkPK) {
        this.cometContainerlinkPK = cometContainerlinkPK;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getContainerId1() {
        return containerId1;
    }

    public void setContainerId1(String containerId1) {
        this.containerId1 = containerId1;
    }

    public String getContainerId2() {
        return containerId2;
    }

    public void setContainerId2(String containerId2) {
        this.containerId2 = containerId2;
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
        // The hash is the key's hash, or 0 when the key is null, so it changes if the key is
        // replaced while the object sits in a hash set.
        int hash = 0;
        hash += (cometContainerlinkPK != null ? cometContainerlinkPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometContainerlink)) {
            return false;
        }
        CometContainerlink other = (CometContainerlink) object;
        // Returns false if this key is null and the other is not, or if this key's equals rejects
        // the other key; two null keys fall through to true, so two unkeyed instances compare
        // equal. A null argument already fails the instanceof test.
        if ((this.cometContainerlinkPK == null && other.cometContainerlinkPK != null) || (this.cometContainerlinkPK != null && !this.cometContainerlinkPK.equals(other.cometContainerlinkPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.CometContainerlink[cometContainerlinkPK=" + cometContainerlinkPK + "]";
    }
    
}
