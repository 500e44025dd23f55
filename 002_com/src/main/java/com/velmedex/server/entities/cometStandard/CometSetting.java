/*
 * Maps one row of the quoted comet_setting table to a JPA entity that JAXB can also marshal to
 * XML, reading and writing the fields directly. Each named query selects rows whose single column
 * equals the bound parameter, and each parameter has the same name as its field. Identity rests on
 * the string id alone. The equals and hashCode methods ignore every other column, and toString
 * prints only the id.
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
 * EclipseLink keeps instances in a soft-reference cache, so the garbage collector can drop them
 * under memory pressure. With coordination on, a change committed on one node invalidates that
 * object in the other coordinated caches instead of copying its new state there.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_setting\"")
@NamedQueries({
    // The escaped quotes in the table and column names make them delimited identifiers, so the
    // database matches their exact case.
    @NamedQuery(name = "CometSetting.findAll", query = "SELECT c FROM CometSetting c"),
    @NamedQuery(name = "CometSetting.findById", query = "SELECT c FROM CometSetting c WHERE c.id = :id"),
    @NamedQuery(name = "CometSetting.findByName", query = "SELECT c FROM CometSetting c WHERE c.name = :name"),
    @NamedQuery(name = "CometSetting.findByValue", query = "SELECT c FROM CometSetting c WHERE c.value = :value"),
    @NamedQuery(name = "CometSetting.findByClientId", query = "SELECT c FROM CometSetting c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometSetting.findByUsername", query = "SELECT c FROM CometSetting c WHERE c.username = :username"),
    @NamedQuery(name = "CometSetting.findByHostname", query = "SELECT c FROM CometSetting c WHERE c.hostname = :hostname"),
    @NamedQuery(name = "CometSetting.findByActive", query = "SELECT c FROM CometSetting c WHERE c.active = :active"),
    @NamedQuery(name = "CometSetting.findByCountry", query = "SELECT c FROM CometSetting c WHERE c.country = :country"),
    @NamedQuery(name = "CometSetting.findByLang", query = "SELECT c FROM CometSetting c WHERE c.lang = :lang"),
    @NamedQuery(name = "CometSetting.findByChanged", query = "SELECT c FROM CometSetting c WHERE c.changed = :changed")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometSetting implements Serializable {

    private static final long serialVersionUID = 1L;
    // The id becomes an XML attribute on the root element rather than a child element. It is also
    // the primary key, and no generator is declared, so the caller must set it before persisting.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"NAME\"", nullable = false)
    private String name;
    // Name and value are declared not null, and the length of 4000 feeds schema generation.
    // Nothing in this class checks length or null before a flush.
    @Column(name = "\"VALUE\"", nullable = false, length = 4000)
    private String value;
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    @Column(name = "\"USERNAME\"", length = 45)
    private String username;
    @Column(name = "\"HOSTNAME\"")
    private String hostname;
    // Both flags start at 0 on a new instance, so the not-null columns are filled even if the
    // setter is never called. Passing null to the setter still clears the value.
    @Column(name = "\"ACTIVE\"", nullable = false)
    private Integer active = 0;
    @Column(name = "\"COUNTRY\"", length = 10)
    private String country;
    @Column(name = "\"LANG\"", length = 10)
    private String lang;
    @Column(name = "\"CHANGED\"", nullable = false)
    private Integer changed = 0;

    public CometSetting() {
    }

    public CometSetting(String id) {
        this.id = id;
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
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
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

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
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
        // Returns the id's hash, or 0 when the id is null, so every instance without an id lands
        // in the same bucket.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CometSetting)) {
            return false;
        }
        CometSetting other = (CometSetting) object;
        // Two instances with null ids count as equal, and any subclass passes the instanceof
        // check. For example, new CometSetting("a") equals another CometSetting("a") whatever
        // their names or values.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.CometSetting[id=" + id + "]";
    }

}
