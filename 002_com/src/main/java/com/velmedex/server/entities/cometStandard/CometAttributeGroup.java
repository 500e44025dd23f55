/*
 * Maps one row of comet_attribute_group as a JPA entity: a group with a keyname, a sort position
 * and an optional attribute id. JAXB writes id as an XML attribute and each other instance field
 * as an element, reading fields directly. Identity is the string id alone, which equals and
 * hashCode use. Of the code here, only setKeyname validates keyname. Caching matches
 * CometAttribute: soft references, with changed objects invalidated across coordinated nodes.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;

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
@Table(name = "\"comet_attribute_group\"")
@NamedQueries({
    @NamedQuery(name = "CometAttributeGroup.findAll", query = "SELECT c FROM CometAttributeGroup c")
    , @NamedQuery(name = "CometAttributeGroup.findById", query = "SELECT c FROM CometAttributeGroup c WHERE c.id = :id")
    , @NamedQuery(name = "CometAttributeGroup.findByKeyname", query = "SELECT c FROM CometAttributeGroup c WHERE c.keyname = :keyname")
    , @NamedQuery(name = "CometAttributeGroup.findBySort", query = "SELECT c FROM CometAttributeGroup c WHERE c.sort = :sort")
    , @NamedQuery(name = "CometAttributeGroup.findByAttributeId", query = "SELECT c FROM CometAttributeGroup c WHERE c.attributeId = :attributeId")
    , @NamedQuery(name = "CometAttributeGroup.findByChanged", query = "SELECT c FROM CometAttributeGroup c WHERE c.changed = :changed")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometAttributeGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    // Shared message suffix for the keyname check; being static, JAXB does not marshal it.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    @XmlAttribute @Id @Column(name = "\"ID\"") private String id;
    // Mapped as NOT NULL with at most 512 characters.
    @Column(name = "\"KEYNAME\"", nullable = false, length = 512) private String keyname;
    // Primitive int, so it is 0 when never set and can never be null.
    @Column(name = "\"SORT\"", nullable = false) private int sort;
    @Column(name = "\"ATTRIBUTE_ID\"") private String attributeId;
    // Starts at 0 on new instances; loading replaces it with the stored value.
    @Column(name = "\"CHANGED\"") private Integer changed = 0;

    public CometAttributeGroup() {}

    public CometAttributeGroup(String id) {
        this.id = id;
    }

    // Assigns keyname directly, so setKeyname's null/empty check does not apply here. Field-access
    // loading by JPA also skips that check.
    public CometAttributeGroup(String id, String keyname, int sort) {
        this.id = id;
        this.keyname = keyname;
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyname() {
        return keyname;
    }

    // Rejects null and "" by throwing NullArgumentException with the field name and the shared
    // message. A blank value such as " " has length 1, passes isEmpty, and is stored.
    public void setKeyname(String keyname) {
        if (keyname == null || keyname.isEmpty()) {
			throw new NullArgumentException("CometAttributeGroup.keyname", mustNotBeEmptyOrNull);
		}
        this.keyname = keyname;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }


    // Hashes only id and returns 0 when id is null, consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometAttributeGroup)) {
            return false;
        }
        CometAttributeGroup other = (CometAttributeGroup)object;
        // Equal when both ids are null or the ids are equal strings; keyname, sort and the other
        // fields are ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.CometAttributeGroup[id=" + id + "]";
    }

}
