/*
 * Composite primary key embedded in Rolexaccess, pairing a role name with a key name in the
 * ROLE_NAME and KEYNAME columns. Value equality and hashing over both parts let the provider and
 * hash-based collections match keys built separately.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class RolexaccessPK implements Serializable {
	
	@Column(name = "\"ROLE_NAME\"")
    private String roleName;
    @Column(name = "\"KEYNAME\"")
    private String keyname;

    /**
     * JPA needs this no-argument constructor to create the embeddable before setting its columns.
     */
    public RolexaccessPK() {
    }

    public RolexaccessPK(String roleName, String keyname) {
        this.roleName = roleName;
        this.keyname = keyname;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Adds the two string hashes, counting null as 0, so swapped values such as ("a","b") and
        // ("b","a") get the same hash but are not equal.
        hash += (roleName != null ? roleName.hashCode() : 0);
        hash += (keyname != null ? keyname.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RolexaccessPK)) {
            return false;
        }
        RolexaccessPK other = (RolexaccessPK) object;
        // Each part is compared null-safely: a null matches only a null, and otherwise
        // String.equals decides.
        if ((this.roleName == null && other.roleName != null) || (this.roleName != null && !this.roleName.equals(other.roleName))) {
            return false;
        }
        if ((this.keyname == null && other.keyname != null) || (this.keyname != null && !this.keyname.equals(other.keyname))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.security.entities.RolexaccessPK[roleName=" + roleName + ", keyname=" + keyname + "]";
    }

}
