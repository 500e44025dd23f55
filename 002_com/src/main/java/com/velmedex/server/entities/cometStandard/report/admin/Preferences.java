/*
 * Maps one row of the quoted "preferences" table to an object that JPA can load, cache and save
 * and that JAXB can write as XML. Each row pairs a preference key (prefId) with a label, a type
 * and a text value. The string id is the primary key and the only input to equality and hashing,
 * and callers find rows through named queries that each match one field exactly.
 */
package com.velmedex.server.entities.cometStandard.report.admin;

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
 * EclipseLink keeps loaded instances behind soft references, so the cache may drop them when
 * memory runs short. A committed change invalidates that object in the other coordinated caches
 * instead of sending them its new state.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"preferences\"")
@NamedQueries({
    // Every query name carries the entity prefix because named query names must be unique across
    // the persistence unit; each binds a parameter named after the field it matches.
    @NamedQuery(name = "Preferences.findAll", query = "SELECT p FROM Preferences p"),
    @NamedQuery(name = "Preferences.findById", query = "SELECT p FROM Preferences p WHERE p.id = :id"),
    @NamedQuery(name = "Preferences.findByPrefId", query = "SELECT p FROM Preferences p WHERE p.prefId = :prefId"),
    @NamedQuery(name = "Preferences.findByLabel", query = "SELECT p FROM Preferences p WHERE p.label = :label"),
    @NamedQuery(name = "Preferences.findByType", query = "SELECT p FROM Preferences p WHERE p.type = :type"),
    @NamedQuery(name = "Preferences.findByValue", query = "SELECT p FROM Preferences p WHERE p.value = :value")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Preferences implements Serializable {

    private static final long serialVersionUID = 1L;
    // The id is written as an XML attribute, while field access turns the other fields into child
    // elements.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"PREF_ID\"")
    private String prefId;
    @Column(name = "\"LABEL\"")
    private String label;
    @Column(name = "\"TYPE\"")
    private String type;
    // Length 4000 is the size the provider uses when it generates this column.
    @Column(name = "\"VALUE\"", length = 4000)
    private String value;

    public Preferences() {
    }

    public Preferences(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrefId() {
        return prefId;
    }

    public void setPrefId(String prefId) {
        this.prefId = prefId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        // The hash comes from the id alone, or is 0 for a null id, which keeps it consistent with
        // equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Preferences)) {
            return false;
        }
        Preferences other = (Preferences) object;
        // Ids alone decide equality, and two instances whose ids are both null count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.report.admin.Preferences[id=" + id + "]";
    }

}
