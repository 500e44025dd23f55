/*
 * Maps one row of the quoted comet_setting table to a JPA entity. JAXB can also marshal it field
 * by field, with id as an XML attribute. Identity rests on id alone: equals and hashCode ignore
 * every other column. The name and value setters replace null or empty input with a single space.
 * toXML builds its own setting element by string concatenation, apart from JAXB.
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
 * EclipseLink holds cached instances through soft references, so the garbage collector may drop
 * them under memory pressure; with cache coordination, a commit that changes a row invalidates
 * that object in the other coordinated caches instead of sending its new state.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)

@Entity
@Table(name = "\"comet_setting\"")
@NamedQueries({
    // Each named query compares one attribute by equality and runs through createNamedQuery with a
    // parameter of the same name, e.g. findByName with setParameter("name", ...); rows saved
    // through the setters with an empty name or value hold a single space, so that is what
    // findByName or findByValue must be given to match them.
    @NamedQuery(name = "CometSetting.findById", query = "SELECT c FROM CometSetting c WHERE c.id = :id"),
    @NamedQuery(name = "CometSetting.findByName", query = "SELECT c FROM CometSetting c WHERE c.name = :name"),
    @NamedQuery(name = "CometSetting.findByValue", query = "SELECT c FROM CometSetting c WHERE c.value = :value"),
    @NamedQuery(name = "CometSetting.findByClientId", query = "SELECT c FROM CometSetting c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometSetting.findByUsername", query = "SELECT c FROM CometSetting c WHERE c.username = :username"),
    @NamedQuery(name = "CometSetting.findByActive", query = "SELECT c FROM CometSetting c WHERE c.active = :active"),
    @NamedQuery(name = "CometSetting.findByCountry", query = "SELECT c FROM CometSetting c WHERE c.country = :country"),
    @NamedQuery(name = "CometSetting.findByLang", query = "SELECT c FROM CometSetting c WHERE c.lang = :lang"),
    @NamedQuery(name = "CometSetting.findByChanged", query = "SELECT c FROM CometSetting c WHERE c.changed = :changed")})
@XmlRootElement

@XmlAccessorType(XmlAccessType.FIELD)
public class CometSetting implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generated-value annotation is present, so the id has to be assigned before persisting;
    // JAXB writes it as an attribute of the root element.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // Starts as a single space, as value does, so a new instance already meets the not-null
    // constraint before any setter runs.
    @Column(name = "\"NAME\"", nullable = false)
    private String name = " ";
    // The column allows up to 4000 characters; the entity itself does not check the length.
    @Column(name = "\"VALUE\"", nullable = false, length = 4000)
    private String value = " ";
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    @Column(name = "\"USERNAME\"", length = 45)
    private String username;
    // A primitive int, so it can never be null and defaults to 0.
    @Column(name = "\"ACTIVE\"", nullable = false)
    private int active = 0;
    @Column(name = "\"COUNTRY\"", length = 10)
    private String country;
    @Column(name = "\"LANG\"", length = 10)
    private String lang;
    // Boxed Integer defaulting to 0; setChanged accepts null even though the column is declared
    // not nullable.
    @Column(name = "\"CHANGED\"", nullable = false)
    private Integer changed = 0;

    public CometSetting() {
    }

    public CometSetting(String id) {
        this.id = id;
    }

    // Assigns name and value directly, so unlike the setters it can leave them null or empty.
    public CometSetting(String id, String name, String value, int active) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.active = active;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // null or "" becomes " ", e.g. setName("") stores " "; a name already made only of spaces
        // is kept as given.
        if (name == null || name.isEmpty()) {
            name = " ";
        }
        this.name = name;

    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // Same substitution as setName, so after this setter value never holds null or "".
        if (value == null || value.isEmpty()) {
            value = " ";
        }
        this.value = value;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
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
        // A null id gives 0, matching equals, which treats two instances without an id as equal.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometSetting)) {
            return false;
        }
        CometSetting other = (CometSetting) object;
        // Unequal when exactly one id is null, or both are set and differ; two null ids fall
        // through to true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.CometSetting[id=" + id + "]";
    }

    public String toXML() {
        // The id goes through CASUtils.string2attribute and the text fields through
        // CASUtils.string2xml, each after CASUtils.ifnull with "" as its second argument; the
        // space after the first newline indents the name element by one space.
        String res = "<setting id=\"" + CASUtils.string2attribute(CASUtils.ifnull(getId(), "")) + "\">\n ";
        res += "<name>" + CASUtils.string2xml(CASUtils.ifnull(getName(), "")) + "</name>\n";
        res += "<value>" + CASUtils.string2xml(CASUtils.ifnull(getValue(), "")) + "</value>\n";
        res += "<client_id>" + CASUtils.string2xml(CASUtils.ifnull(getClientId(), "")) + "</client_id>\n";
        res += "<username>" + CASUtils.string2xml(CASUtils.ifnull(getUsername(), "")) + "</username>\n";
        // active is a boxed int that skips string2xml, while changed, also numeric, goes through
        // it; lang is written before country, the reverse of the field order.
        res += "<active>" + CASUtils.ifnull(getActive(), "") + "</active>\n";
        res += "<lang>" + CASUtils.string2xml(CASUtils.ifnull(getLang(), "")) + "</lang>\n";
        res += "<country>" + CASUtils.string2xml(CASUtils.ifnull(getCountry(), "")) + "</country>\n";
        res += "<changed>" + CASUtils.string2xml(CASUtils.ifnull(getChanged(), "")) + "</changed>\n";
        res += "</setting>\n";
        return res;
    }
}
