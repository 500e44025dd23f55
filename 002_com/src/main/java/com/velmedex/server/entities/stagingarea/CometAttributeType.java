/*
 * Persistent lookup type for attributes, stored in comet_attribute_type and keyed by a single
 * string id. EclipseLink keeps instances in a soft cache, and cache coordination sends
 * invalidations for changed objects rather than their data. JAXB maps it field by field, with id
 * written as an XML attribute. Each named query filters on one column, and toXML renders the same
 * data as a hand-built attribute_type element string.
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

@Cache(
        type=CacheType.SOFT,
        coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Entity
@Table(name = "\"comet_attribute_type\"")
@NamedQueries({
    @NamedQuery(name = "CometAttributeType.findById", query = "SELECT c FROM CometAttributeType c WHERE c.id = :id"),
    @NamedQuery(name = "CometAttributeType.findByLabel", query = "SELECT c FROM CometAttributeType c WHERE c.label = :label"),
    @NamedQuery(name = "CometAttributeType.findByDescription", query = "SELECT c FROM CometAttributeType c WHERE c.description = :description"),
    @NamedQuery(name = "CometAttributeType.findByIconnr", query = "SELECT c FROM CometAttributeType c WHERE c.iconnr = :iconnr"),
    @NamedQuery(name = "CometAttributeType.findBySort", query = "SELECT c FROM CometAttributeType c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometAttributeType.findByChanged", query = "SELECT c FROM CometAttributeType c WHERE c.changed = :changed")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometAttributeType implements Serializable {

    private static final long serialVersionUID = 1L;
    // id defaults to the empty string, not null, so two unsaved instances made with the
    // no-argument constructor compare equal under equals and share a hash.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"", nullable = false)
    private String id = "";
    @Column(name = "\"LABEL\"")
    private String label;
    @Column(name = "\"DESCRIPTION\"", length = 4000)
    private String description;
    @Column(name = "\"ICONNR\"")
    private Integer iconnr;
    @Column(name = "\"SORT\"")
    private Integer sort;
    // changed starts at 0 because its column is declared non-null, while label, description,
    // iconnr and sort may stay null.
    @Column(name = "\"CHANGED\"", nullable = false)
    private Integer changed = 0;

    public CometAttributeType() {
    }

    public CometAttributeType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getIconnr() {
        return iconnr;
    }

    public void setIconnr(Integer iconnr) {
        this.iconnr = iconnr;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals. Changing id after the object sits in a hash set or map
        // leaves it in the wrong bucket, so lookups no longer find it.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two types with the same id are equal whatever their label, description or other fields
        // hold.
        if (!(object instanceof CometAttributeType)) {
            return false;
        }
        CometAttributeType other = (CometAttributeType) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.CometAttributeType[id=" + id + "]";
    }

    // Each value goes through CASUtils.ifnull with a fallback and then CASUtils.string2xml, or
    // string2attribute for the id, which is placed inside a double-quoted attribute value. The
    // fallback passed is "" for every field except sort, which passes "0".
    public String toXML() {
        return "<attribute_type id=\"" + CASUtils.string2attribute(CASUtils.ifnull(this.getId(), ""))
                + "\">\n" + "<label>" + CASUtils.string2xml(CASUtils.ifnull(this.getLabel(), ""))
                + "</label>\n" + "<description>" + CASUtils.string2xml(CASUtils.ifnull(this.getDescription(), ""))
                + "</description>\n" + "<iconnr>" + CASUtils.string2xml(CASUtils.ifnull(this.getIconnr(), ""))
                + "</iconnr>\n" + "<sort>" + CASUtils.string2xml(CASUtils.ifnull(this.getSort(), "0"))
                + "</sort>\n" + "<changed>" + CASUtils.string2xml(CASUtils.ifnull(this.getChanged(), ""))
                + "</changed>\n"
                + "</attribute_type>\n";
    }
}
