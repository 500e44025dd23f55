/*
 * Maps the quoted comet_attribute_type table to a JPA entity keyed by one String id. Its other
 * fields are a label, a description of up to 4000 characters, an icon number, a sort value and a
 * changed value. It uses the same soft EclipseLink cache setup as the label entity, and JAXB
 * marshals its fields with the id written as an XML attribute. Named queries look up by each
 * column, and equality and hashing depend only on id.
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

@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_attribute_type\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries({
    // Each query filters one column by equality. findById goes straight to the id column because
    // the key here is not embedded.
    @NamedQuery(name = "CometAttributeType.findAll", query = "SELECT c FROM CometAttributeType c"),
    @NamedQuery(name = "CometAttributeType.findById", query = "SELECT c FROM CometAttributeType c WHERE c.id = :id"),
    @NamedQuery(name = "CometAttributeType.findByLabel", query = "SELECT c FROM CometAttributeType c WHERE c.label = :label"),
    @NamedQuery(name = "CometAttributeType.findByDescription", query = "SELECT c FROM CometAttributeType c WHERE c.description = :description"),
    @NamedQuery(name = "CometAttributeType.findByIconnr", query = "SELECT c FROM CometAttributeType c WHERE c.iconnr = :iconnr"),
    @NamedQuery(name = "CometAttributeType.findBySort", query = "SELECT c FROM CometAttributeType c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometAttributeType.findByChanged", query = "SELECT c FROM CometAttributeType c WHERE c.changed = :changed")})
public class CometAttributeType implements Serializable {

    private static final long serialVersionUID = 1L;
    // The id defaults to the empty string rather than null, so a new instance already has a
    // non-null key and hashes by "".
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id = "";
    @Column(name = "\"LABEL\"")
    private String label;
    @Column(name = "\"DESCRIPTION\"", length = 4000)
    private String description;
    @Column(name = "\"ICONNR\"")
    private Integer iconnr;
    @Column(name = "\"SORT\"")
    private Integer sort;
    // Only changed has a default, 0; iconnr and sort stay null until they are set.
    @Column(name = "\"CHANGED\"")
    private Integer changed = 0;

    // No-arg constructor for JPA and JAXB; it leaves id as the empty string.
    public CometAttributeType() {
    }

    // Passing null here replaces the empty-string default.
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
        int hash = 0;
        // A null id contributes 0, and the default empty string also hashes to 0, so both end up
        // in the same bucket.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometAttributeType)) {
            return false;
        }
        CometAttributeType other = (CometAttributeType) object;
        // Two instances with equal id strings are equal whatever their labels, and two null ids
        // also count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id.
        return "com.velmedex.server.entities.cometStandard.CometAttributeType[id=" + id + "]";
    }
    
}
