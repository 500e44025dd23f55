/*
 * Maps the quoted rep_colors table to a JPA entity for one named colour: two name columns, red,
 * green and blue components as Floats, and a CSS name, which JAXB marshals straight from the
 * fields. Each named query matches one column by exact equality, so findByRed with 0.5 returns
 * only rows stored as exactly that Float. Equality and hashing use only the string id.
 */
package com.velmedex.server.entities.cometStandard.report;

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
 * EclipseLink caches colours with soft references, and committed changes invalidate the colour in
 * coordinated caches.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"rep_colors\"")
@NamedQueries({
    @NamedQuery(name = "RepColors.findAll", query = "SELECT r FROM RepColors r"),
    @NamedQuery(name = "RepColors.findById", query = "SELECT r FROM RepColors r WHERE r.id = :id"),
    @NamedQuery(name = "RepColors.findByName", query = "SELECT r FROM RepColors r WHERE r.name = :name"),
    @NamedQuery(name = "RepColors.findByName2", query = "SELECT r FROM RepColors r WHERE r.name2 = :name2"),
    @NamedQuery(name = "RepColors.findByRed", query = "SELECT r FROM RepColors r WHERE r.red = :red"),
    @NamedQuery(name = "RepColors.findByGreen", query = "SELECT r FROM RepColors r WHERE r.green = :green"),
    @NamedQuery(name = "RepColors.findByBlue", query = "SELECT r FROM RepColors r WHERE r.blue = :blue"),
    @NamedQuery(name = "RepColors.findByCssName", query = "SELECT r FROM RepColors r WHERE r.cssName = :cssName")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class RepColors implements Serializable {

    private static final long serialVersionUID = 1L;
    // The primary key and XML attribute, assigned by the caller since no generator is declared.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"NAME\"")
    private String name;
    @Column(name = "\"NAME2\"")
    private String name2;
    // The components are nullable Floats with no range check here, so any value, null included, is
    // accepted and stored as given.
    @Column(name = "\"RED\"")
    private Float red;
    @Column(name = "\"GREEN\"")
    private Float green;
    @Column(name = "\"BLUE\"")
    private Float blue;
    // The CSS name has no length or null constraint in the mapping.
    @Column(name = "\"CSS_NAME\"")
    private String cssName;

    public RepColors() {
    }

    public RepColors(String id) {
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

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public Float getRed() {
        return red;
    }

    public void setRed(Float red) {
        this.red = red;
    }

    public Float getGreen() {
        return green;
    }

    public void setGreen(Float green) {
        this.green = green;
    }

    public Float getBlue() {
        return blue;
    }

    public void setBlue(Float blue) {
        this.blue = blue;
    }

    public String getCssName() {
        return cssName;
    }

    public void setCssName(String cssName) {
        this.cssName = cssName;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Zero for a null id, otherwise the hash of the id string.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RepColors)) {
            return false;
        }
        RepColors other = (RepColors) object;
        // Colours with equal ids are equal whatever their components, and two colours with null
        // ids are also equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the id, not the colour values.
        return "com.velmedex.server.entities.cometStandard.report.RepColors[id=" + id + "]";
    }

}
