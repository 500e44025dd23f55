/*
 * Maps each row of the quoted comet_formatter table to a JPA entity holding a format string
 * together with a label, a client id and country and language codes of up to 10 characters, plus a
 * not-null changed counter. EclipseLink caches instances and JAXB writes them as XML root elements
 * with the id as an attribute. Equality and hashing depend only on id, so two formatters with the
 * same id are treated as one whatever their other fields.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * Instances are held through soft references that the garbage collector may clear; a change to a
 * formatter sends an invalidation so coordinated caches drop their copy rather than serve the old
 * format string.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_formatter\"")
@NamedQueries({
    // Each query filters on one column by exact equality; the clientId, country and lang queries
    // return every matching formatter, so callers get a list and not a single row.
    @NamedQuery(name = "CometFormatter.findAll", query = "SELECT c FROM CometFormatter c"),
    @NamedQuery(name = "CometFormatter.findById", query = "SELECT c FROM CometFormatter c WHERE c.id = :id"),
    @NamedQuery(name = "CometFormatter.findByFormatString", query = "SELECT c FROM CometFormatter c WHERE c.formatString = :formatString"),
    @NamedQuery(name = "CometFormatter.findByLabel", query = "SELECT c FROM CometFormatter c WHERE c.label = :label"),
    @NamedQuery(name = "CometFormatter.findByClientId", query = "SELECT c FROM CometFormatter c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometFormatter.findByCountry", query = "SELECT c FROM CometFormatter c WHERE c.country = :country"),
    @NamedQuery(name = "CometFormatter.findByLang", query = "SELECT c FROM CometFormatter c WHERE c.lang = :lang"),
    @NamedQuery(name = "CometFormatter.findByChanged", query = "SELECT c FROM CometFormatter c WHERE c.changed = :changed")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometFormatter implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // The format string is stored as given; nothing in this entity checks or parses it.
    @Column(name = "\"FORMAT_STRING\"")
    private String formatString;
    @Column(name = "\"LABEL\"")
    private String label;
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    // Country and lang share a 10-character column length, which is used when the schema is
    // generated from these mappings.
    @Column(name = "\"COUNTRY\"", length = 10)
    private String country;
    @Column(name = "\"LANG\"", length = 10)
    private String lang;
    // The column is declared not null, and the field starts at 0, so a formatter built through
    // either constructor and saved without setChanged is written with 0.
    @Column(name = "\"CHANGED\"", nullable = false)
    private Integer changed = 0;

    public CometFormatter() {
    }

    public CometFormatter(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormatString() {
        return formatString;
    }

    public void setFormatString(String formatString) {
        this.formatString = formatString;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Integer getChanged() {
        return changed;
    }

    // Passing null replaces the default 0, which the not-null column cannot store.
    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only id is hashed, matching equals; formatters with a null id hash to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CometFormatter)) {
            return false;
        }
        CometFormatter other = (CometFormatter) object;
        // Ids are compared null-safely, so two formatters with null ids compare equal even when
        // their format strings differ.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.CometFormatter[id=" + id + "]";
    }

}
