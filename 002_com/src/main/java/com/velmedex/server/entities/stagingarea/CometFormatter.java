/*
 * Maps one row of the quoted comet_formatter table to a JPA entity keyed by a single string id.
 * The entity holds a format string, a label, a client id, a language, a country and a changed
 * value. JAXB binds the fields and writes the id as an XML attribute, while toXML builds a
 * separate hand-written XML form through CASUtils. equals and hashCode use only the id, which
 * starts as an empty string instead of null.
 */
package com.velmedex.server.entities.stagingarea;

import com.velmedex.server.utils.CASUtils;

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
 * The soft EclipseLink cache lets the JVM reclaim cached formatters, and a changed formatter is
 * invalidated in coordinated caches rather than pushed to them.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)

@Cache(type= CacheType.SOFT, coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_formatter\"")
@NamedQueries({
    @NamedQuery(name = "CometFormatter.findAll", query = "SELECT c FROM CometFormatter c"),
    @NamedQuery(name = "CometFormatter.findById", query = "SELECT c FROM CometFormatter c WHERE c.id = :id"),
    @NamedQuery(name = "CometFormatter.findByFormatString", query = "SELECT c FROM CometFormatter c WHERE c.formatString = :formatString"),
    @NamedQuery(name = "CometFormatter.findByLabel", query = "SELECT c FROM CometFormatter c WHERE c.label = :label"),
    @NamedQuery(name = "CometFormatter.findByClientId", query = "SELECT c FROM CometFormatter c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometFormatter.findByCountry", query = "SELECT c FROM CometFormatter c WHERE c.country = :country"),
    @NamedQuery(name = "CometFormatter.findByLang", query = "SELECT c FROM CometFormatter c WHERE c.lang = :lang"),
    @NamedQuery(name = "CometFormatter.findByChanged", query = "SELECT c FROM CometFormatter c WHERE c.changed = :changed")})


public class CometFormatter implements Serializable {
    private static final long serialVersionUID = 1L;
    // Starts as "" instead of null, so formatters built with the no-argument constructor have a
    // non-null id and compare equal to each other. @XmlAttribute makes JAXB write the id as an
    // attribute of the root element.
    @XmlAttribute    @Id    @Column(name = "\"ID\"")
    private String id = "";
    
    @Column(name = "\"FORMAT_STRING\"")
    private String formatString;
    
    @Column(name = "\"LABEL\"")
    private String label;
    
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    
    // length=10 limits the generated column to 10 characters; lang has the same limit.
    @Column(name = "\"COUNTRY\"", length=10)
    private String country;
    
    @Column(name = "\"LANG\"", length=10)
    private String lang;
    
    // Defaults to 0 and is declared non-nullable, so a new formatter stores 0 unless setChanged is
    // called.
    @Column(name = "\"CHANGED\"", nullable=false)
    private Integer changed = 0;

    
    public CometFormatter() {
    }

    // Passing null here leads to the null-id branches in equals and hashCode.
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

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    @Override
    public int hashCode() {
        // The hash is the id's String hash, or 0 for a null id, so changing the id moves the
        // object to another bucket.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometFormatter)) {
            return false;
        }
        CometFormatter other = (CometFormatter) object;
        // Returns false if only this id is null or the ids differ as strings; two null ids reach
        // true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.CometFormatter[id=" + id + "]";
    }
    public String toXML() {
        // Concatenates the XML by hand. Each value goes to CASUtils.ifnull with "" as the second
        // argument; the id then goes to string2attribute and every other value to string2xml.
        // Elements follow in the order format_string, label, client_id, lang, country, changed.
        return "<formatter id=\"" + CASUtils.string2attribute(CASUtils.ifnull(getId(), "")) + "\">\n "
+ "<format_string>" + CASUtils.string2xml(CASUtils.ifnull(getFormatString(), "")) + "</format_string>\n"
+ "<label>" + CASUtils.string2xml(CASUtils.ifnull(getLabel(), "")) + "</label>\n"
+ "<client_id>" + CASUtils.string2xml(CASUtils.ifnull(getClientId(), "")) + "</client_id>\n"
+ "<lang>" + CASUtils.string2xml(CASUtils.ifnull(getLang(), "")) + "</lang>\n"
+ "<country>" + CASUtils.string2xml(CASUtils.ifnull(getCountry(), "")) + "</country>\n"
+ "<changed>" + CASUtils.string2xml(CASUtils.ifnull(getChanged(), "")) + "</changed>\n"
+ "</formatter>\n";
    }
}
