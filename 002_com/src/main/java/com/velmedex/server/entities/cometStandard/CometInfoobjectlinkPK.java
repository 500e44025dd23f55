/*
 * Embeddable key of ID and IMPORT_ID, both columns declared not null, which lets one id recur once
 * per import. Keys are equal only when both parts match, and the hash sums both parts.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CometInfoobjectlinkPK implements Serializable {

    private static final long serialVersionUID = 1L;
    @Column(name = "\"ID\"", nullable = false)
    private String id;
    @Column(name = "\"IMPORT_ID\"", nullable = false)
    private String importId;

    public CometInfoobjectlinkPK() {
    }

    public CometInfoobjectlinkPK(String id, String importId) {
        this.id = id;
        this.importId = importId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImportId() {
        return importId;
    }

    public void setImportId(String importId) {
        this.importId = importId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Since the hash is a plain sum, ("e","f") and ("f","e") collide; they still differ under
        // equals, which compares each part in its own position.
        hash += (id != null ? id.hashCode() : 0);
        hash += (importId != null ? importId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CometInfoobjectlinkPK)) {
            return false;
        }
        CometInfoobjectlinkPK other = (CometInfoobjectlinkPK) object;
        // A null part matches only another null part, so ("a", null) is not equal to ("a","b"),
        // while two keys with all parts null are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        if ((this.importId == null && other.importId != null) || (this.importId != null && !this.importId.equals(other.importId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.CometInfoobjectlinkPK[id=" + id + ", importId=" + importId + "]";
    }

}
