/*
 * Maps the datatranslation table as a JPA entity that stores one text value for each combination
 * of a keyname and a lang, the two parts of its embedded DatatranslationPK. The named queries list
 * all rows or filter by keyname, by lang or by exact value. setValue rejects null or empty text,
 * but the constructors assign the value without that check. Identity (equals, hashCode, toString)
 * comes only from the key.
 */
package com.velmedex.server.entities;

import com.velvilia.pubserver.exception.NullArgumentException;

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

@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"datatranslation\"")
@NamedQueries({
    // findByKeyname and findByLang each filter on one key part, so they can return several rows,
    // for example one row per language for a single keyname.
    @NamedQuery(name = "DataTranslation.findAll", query = "SELECT d FROM DataTranslation d"),
    @NamedQuery(name = "DataTranslation.findByKeyname", query = "SELECT d FROM DataTranslation d WHERE d.datatranslationPK.keyname = :keyname"),
    @NamedQuery(name = "DataTranslation.findByValue", query = "SELECT d FROM DataTranslation d WHERE d.value = :value"),
    @NamedQuery(name = "DataTranslation.findByLang", query = "SELECT d FROM DataTranslation d WHERE d.datatranslationPK.lang = :lang") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DataTranslation implements Serializable {
    private static final long serialVersionUID = 1L;
    // Error text passed to NullArgumentException by setValue.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    @XmlElement
    @EmbeddedId
    public DatatranslationPK datatranslationPK;
    // The column holds at most 1000 characters and cannot be null, and this class does not check
    // the length.
    @Column(name = "\"VALUE\"", nullable = false, length = 1000)
    private String value;

    public DataTranslation() {
    }

    public DataTranslation(DatatranslationPK datatranslationPK) {
	this.datatranslationPK = datatranslationPK;
    }

    public DataTranslation(DatatranslationPK datatranslationPK, String value) {
	this.datatranslationPK = datatranslationPK;
	// Stores the value as given, without the null or empty check that setValue applies.
	this.value = value;
    }

    public DataTranslation(String keyname, String lang) {
	this.datatranslationPK = new DatatranslationPK(keyname, lang);
    }

    public DatatranslationPK getDatatranslationPK() {
	return datatranslationPK;
    }

    public void setDatatranslationPK(DatatranslationPK datatranslationPK) {
	this.datatranslationPK = datatranslationPK;
    }

    public String getValue() {
	return value;
    }

    public void setValue(String value) {
	// isEmpty checks only the length, so blank text such as " " is accepted.
	if (value != null && !value.isEmpty()) {
	    this.value = value;
	} else {
	    throw new NullArgumentException("DataTranslation.value",
		    mustNotBeEmptyOrNull);
	}
    }

    @Override
    public int hashCode() {
	int hash = 0;
	// The hash equals the key's hash, or 0 when no key is set.
	hash += (datatranslationPK != null ? datatranslationPK.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof DataTranslation)) {
	    return false;
	}
	DataTranslation other = (DataTranslation) object;
	// Translations that both lack a key count as equal. Otherwise the result comes from the key's
	// equals, and value is ignored.
	if ((this.datatranslationPK == null && other.datatranslationPK != null)
		|| (this.datatranslationPK != null && !this.datatranslationPK
			.equals(other.datatranslationPK))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	return "com.velmedex.server.entities.DataTranslation[datatranslationPK="
		+ datatranslationPK + "]";
    }

}
