/*
 * Maps one row of the quoted comet_preview table to an object that can be cached and bound to XML.
 * The row is keyed by an embedded CometPreviewPK made of id and importId, and holds preview bytes,
 * client and version strings and a changed flag, all reached through plain accessors. Equality and
 * hashing rest entirely on the key object, so CometPreviewPK's own equals and hashCode decide
 * whether two previews match.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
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
 * Uses the same soft-reference cache and invalidate-on-change coordination as the planning entity,
 * so other coordinated sessions reload a preview after it is committed here.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_preview\"")
@NamedQueries({
    // findById and findByImportId each match only one part of the composite key through
    // cometPreviewPK, so each can return several rows. The other queries match a plain column
    // exactly.
    @NamedQuery(name = "CometPreview.findAll", query = "SELECT c FROM CometPreview c"),
    @NamedQuery(name = "CometPreview.findById", query = "SELECT c FROM CometPreview c WHERE c.cometPreviewPK.id = :id"),
    @NamedQuery(name = "CometPreview.findByClientId", query = "SELECT c FROM CometPreview c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometPreview.findByImportId", query = "SELECT c FROM CometPreview c WHERE c.cometPreviewPK.importId = :importId"),
    @NamedQuery(name = "CometPreview.findByVersionId", query = "SELECT c FROM CometPreview c WHERE c.versionId = :versionId"),
    @NamedQuery(name = "CometPreview.findByChanged", query = "SELECT c FROM CometPreview c WHERE c.changed = :changed")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometPreview implements Serializable {

    private static final long serialVersionUID = 1L;
    // The embedded key is public as well as reachable through its accessors. Since only fields are
    // bound, it is written to XML as a nested element.
    @XmlElement
    @EmbeddedId
    public CometPreviewPK cometPreviewPK;
    @Lob
    @Column(name = "\"PREVIEW\"")
    private byte[] preview;
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    @Column(name = "\"VERSION_ID\"")
    private String versionId;
    // Starts at 0, so a new preview already has a value for this non-nullable column.
    @Column(name = "\"CHANGED\"", nullable = false)
    private Integer changed = 0;

    public CometPreview() {
    }

    public CometPreview(CometPreviewPK cometPreviewPK) {
        this.cometPreviewPK = cometPreviewPK;
    }

    // Builds the key from id and importId, in that order.
    public CometPreview(String id, String importId) {
        this.cometPreviewPK = new CometPreviewPK(id, importId);
    }

    public CometPreviewPK getCometPreviewPK() {
        return cometPreviewPK;
    }

    public void setCometPreviewPK(CometPreviewPK cometPreviewPK) {
        this.cometPreviewPK = cometPreviewPK;
    }

    public byte[] getPreview() {
        return preview;
    }

    public void setPreview(byte[] preview) {
        this.preview = preview;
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
        // Delegates to the key's hashCode and gives 0 when there is no key.
        hash += (cometPreviewPK != null ? cometPreviewPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Warning - two instances without a key are considered equal
        if (!(object instanceof CometPreview)) {
            return false;
        }
        CometPreview other = (CometPreview) object;
        // Compares only the keys, through CometPreviewPK.equals. The preview bytes, client and
        // version are ignored.
        if ((this.cometPreviewPK == null && other.cometPreviewPK != null) || (this.cometPreviewPK != null && !this.cometPreviewPK.equals(other.cometPreviewPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The concatenation calls the key's toString.
        return "com.velmedex.server.entities.cometStandard.CometPreview[cometPreviewPK=" + cometPreviewPK + "]";
    }

}
