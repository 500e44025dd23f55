/*
 * Composite primary key of five String columns, embedded by an entity so that a row is identified
 * by id, keyname, lang, country and importId together. The fields carry defaults, so after the
 * no-arg constructor only id starts out null. equals and hashCode compare all five parts
 * null-safely, which keeps them consistent when the key is used in maps or the persistence
 * context.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CometAttributePK implements Serializable {
    
    /**
     * Defaults give a fresh key the keyname "keyname", lang and country "-", and importId "0",
     * matching the non-null columns. nullable=false only shapes generated DDL and is not checked
     * here.
     */
    @Column(name = "\"KEYNAME\"", length = 360, nullable = false)
    private String keyname = "keyname";
    @Column(name = "\"LANG\"", length = 10, nullable = false)
    private String lang = "-";
    @Column(name = "\"COUNTRY\"", length = 10, nullable = false)
    private String country = "-";
    @Column(name = "\"ID\"", nullable = false)
    private String id;
    @Column(name = "\"IMPORT_ID\"", nullable = false)
    private String importId = "0";

    public CometAttributePK() {
    }

    /**
     * Parameters come in the order id, keyname, lang, country, importId. Every argument replaces
     * its default, even when the argument is null.
     */
    public CometAttributePK(String id, String keyname, String lang, String country, String importId) {
        this.keyname = keyname;
        this.lang = lang;
        this.country = country;
        this.id = id;
        this.importId = importId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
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

    public String getImportId() {
        return importId;
    }

    public void setImportId(String importId) {
        this.importId = importId;
    }

    @Override
    public int hashCode() {
        // Adds up the hash of each part, with a null part counting as 0. Equal keys sum to equal
        // values, and int overflow just wraps around.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        hash += (keyname != null ? keyname.hashCode() : 0);
        hash += (lang != null ? lang.hashCode() : 0);
        hash += (country != null ? country.hashCode() : 0);
        hash += (importId != null ? importId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometAttributePK)) {
            return false;
        }
        CometAttributePK other = (CometAttributePK) object;
        // Each part is checked the same way: both null match, one null fails, and otherwise
        // String.equals decides, so the comparison is case-sensitive.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        if ((this.keyname == null && other.keyname != null) || (this.keyname != null && !this.keyname.equals(other.keyname))) {
            return false;
        }
        if ((this.lang == null && other.lang != null) || (this.lang != null && !this.lang.equals(other.lang))) {
            return false;
        }
        if ((this.country == null && other.country != null) || (this.country != null && !this.country.equals(other.country))) {
            return false;
        }
        if ((this.importId == null && other.importId != null) || (this.importId != null && !this.importId.equals(other.importId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.CometAttributePK[id=" + id + ", keyname=" + keyname + ", lang=" + lang + ", country=" + country + ", importId=" + importId + "]";
    }
    
}
