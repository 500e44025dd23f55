/*
 * Composite primary key for a staging-area attribute row, built from five non-null string columns:
 * id, keyname, lang, country and importId. An entity embeds it as a value object, so equals and
 * hashCode compare all five fields and must stay in step for the persistence context to find a row
 * by its key. Every field except id has a default, so a key made with the no-argument constructor
 * needs only setId before it can identify a row.
 */
package com.velmedex.server.entities.stagingarea;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CometAttributePK implements Serializable {

    /**
     * The quoted column names make the database treat them as delimited, case-sensitive
     * identifiers. id has no default and stays null until it is set.
     */
    @Column(name = "\"ID\"", nullable = false)
    private String id;
    /**
     * keyname, lang, country and importId start at fixed non-null values because their columns are
     * declared non-null. The five-argument constructor overwrites all of them with whatever is
     * passed, null included.
     */
    @Column(name = "\"KEYNAME\"", nullable = false, length = 360)
    private String keyname = "keyname";
    @Column(name = "\"LANG\"", nullable = false, length = 10)
    private String lang = "-";
    @Column(name = "\"COUNTRY\"", nullable = false, length = 10)
    private String country = "-";
    @Column(name = "\"IMPORT_ID\"", nullable = false)
    private String importId = "0";

    public CometAttributePK() {
    }

    public CometAttributePK(String id, String keyname, String lang, String country, String importId) {
        this.id = id;
        this.keyname = keyname;
        this.lang = lang;
        this.country = country;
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
        // Adds the five field hashes, so the result ignores which field holds which value: lang
        // "de" with country "-" hashes the same as lang "-" with country "de", and equals then
        // tells them apart. Int overflow simply wraps.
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
        // A null argument fails this instanceof test and returns false. Each field check after it
        // treats two null fields as equal and otherwise uses String.equals.
        if (!(object instanceof CometAttributePK)) {
            return false;
        }
        CometAttributePK other = (CometAttributePK) object;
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
        return "com.velmedex.server.entities.stagingarea.CometAttributePK[id=" + id + ", keyname=" + keyname + ", lang=" + lang + ", country=" + country + ", importId=" + importId + "]";
    }
    
}
