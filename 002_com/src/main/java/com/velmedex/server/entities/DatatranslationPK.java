/*
 * Embeddable value that pairs a key name with a language code and is meant to serve as a composite
 * key. Equality and hashing both use the two fields, so two instances with the same name and
 * language count as the same key. JPA fills the fields through the no-arg constructor and the
 * setters.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DatatranslationPK implements Serializable {
    private static final long serialVersionUID = 7453077456176358763L;
    /**
     * The quoted column name keeps the identifier's exact case in the database.
     */
    @Column(name = "\"KEYNAME\"")
    private String keyname;
    @Column(name = "\"LANG\"", length = 45)
    private String lang;

    public DatatranslationPK() {
    }

    public DatatranslationPK(String keyname, String lang) {
        this.keyname = keyname;
        this.lang = lang;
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

    @Override
    public int hashCode() {
        // The hash is the sum of both component hashes, with null counting as 0. Two nulls give 0,
        // and swapped values can collide, but equals still tells them apart.
        int hash = 0;
        hash += (keyname != null ? keyname.hashCode() : 0);
        hash += (lang != null ? lang.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DatatranslationPK)) {
            return false;
        }
        DatatranslationPK other = (DatatranslationPK) object;
        // This is a null-safe comparison: two null names match, while one null and one non-null
        // name fail.
        if ((this.keyname == null && other.keyname != null) || (this.keyname != null && !this.keyname.equals(other.keyname))) {
            return false;
        }
        if ((this.lang == null && other.lang != null) || (this.lang != null && !this.lang.equals(other.lang))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.DatatranslationPK[keyname=" + keyname + ", lang=" + lang + "]";
    }

}
