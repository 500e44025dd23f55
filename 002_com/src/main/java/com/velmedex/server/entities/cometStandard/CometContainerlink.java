/*
 * Maps a row of comet_containerlink to a JPA entity with JAXB XML binding. Each row is keyed by an
 * embedded id and importId pair held in CometContainerlinkPK. Besides the key, a row carries
 * containerId1, containerId2, a sort value, a client id, a version id and a changed value, all
 * plain fields with getters and setters. The named queries each filter on one column, and equals
 * and hashCode defer to the key alone.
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
 * Uses the same soft-referenced EclipseLink cache, with invalidation on change, as CometContainer.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_containerlink\"" )

@NamedQueries({
    // No index is declared for this table, so findByContainerId1 and findByContainerId2 rely on
    // whatever indexes the database schema provides. The id and importId queries each match only
    // one half of the composite key and may return several rows.
    @NamedQuery(name = "CometContainerlink.findAll", query = "SELECT c FROM CometContainerlink c"),
    @NamedQuery(name = "CometContainerlink.findById", query = "SELECT c FROM CometContainerlink c WHERE c.cometContainerlinkPK.id = :id"),
    @NamedQuery(name = "CometContainerlink.findBySort", query = "SELECT c FROM CometContainerlink c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometContainerlink.findByContainerId1", query = "SELECT c FROM CometContainerlink c WHERE c.containerId1 = :containerId1"),
    @NamedQuery(name = "CometContainerlink.findByContainerId2", query = "SELECT c FROM CometContainerlink c WHERE c.containerId2 = :containerId2"),
    @NamedQuery(name = "CometContainerlink.findByClientId", query = "SELECT c FROM CometContainerlink c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometContainerlink.findByImportId", query = "SELECT c FROM CometContainerlink c WHERE c.cometContainerlinkPK.importId = :importId"),
    @NamedQuery(name = "CometContainerlink.findByVersionId", query = "SELECT c FROM CometContainerlink c WHERE c.versionId = :versionId"),
    @NamedQuery(name = "CometContainerlink.findByChanged", query = "SELECT c FROM CometContainerlink c WHERE c.changed = :changed")})

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometContainerlink implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is public and XML-bound, as in the other entities; FIELD access also puts the
    // private column fields into the XML.
    @XmlElement
    @EmbeddedId
    public CometContainerlinkPK cometContainerlinkPK;
    @Column(name = "\"SORT\"")
    private Integer sort;
    // The two container id columns are independent strings, each with its own query. Nothing here
    // checks that they name existing comet_container rows.
    @Column(name = "\"CONTAINER_ID1\"")
    private String containerId1;
    @Column(name = "\"CONTAINER_ID2\"")
    private String containerId2;
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    @Column(name = "\"VERSION_ID\"")
    private String versionId;
    // Unlike in the other two entities, this column is not declared NOT NULL, so null may be
    // stored; new instances still start at 0.
    @Column(name = "\"CHANGED\"" )
    private Integer changed = 0;

    public CometContainerlink() {
    }

    public CometContainerlink(CometContainerlinkPK cometContainerlinkPK) {
        this.cometContainerlinkPK = cometContainerlinkPK;
    }

    // Builds the key by passing id and then importId to the CometContainerlinkPK constructor; sort
    // and the id columns stay null and changed stays 0.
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
        int hash = 0;
        // The hash is the key's hash, or 0 for a missing key, which keeps it consistent with
        // equals.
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
        // Two links are equal when their keys are equal or both null. Any argument that is not a
        // link, null included, fails the instanceof test first.
        if ((this.cometContainerlinkPK == null && other.cometContainerlinkPK != null) || (this.cometContainerlinkPK != null && !this.cometContainerlinkPK.equals(other.cometContainerlinkPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name followed by the key's string form.
        return "com.velmedex.server.entities.cometStandard.CometContainerlink[cometContainerlinkPK=" + cometContainerlinkPK + "]";
    }

}
