/*
 * Maps one row of the quoted "wfm_statustype" table to a JPA entity that JAXB can write as XML. A
 * row holds a name and short name, a status type string, a group name, an entity key name, and an
 * integer flag for hiding the status in an overview. The string id is the key for equality and
 * hashing, and each named query matches one field exactly.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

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
 * Held in EclipseLink's soft cache and invalidated in coordinated caches after a change is
 * committed elsewhere.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_statustype\"")
@NamedQueries({
    // The queries use field names such as notShowStatusOverview. These resolve because the @Id on
    // a field gives the entity field access, so JPQL ignores the accessor names.
    @NamedQuery(name = "WfmStatustype.findAll", query = "SELECT w FROM WfmStatustype w"),
    @NamedQuery(name = "WfmStatustype.findById", query = "SELECT w FROM WfmStatustype w WHERE w.id = :id"),
    @NamedQuery(name = "WfmStatustype.findByName", query = "SELECT w FROM WfmStatustype w WHERE w.name = :name"),
    @NamedQuery(name = "WfmStatustype.findByShortName", query = "SELECT w FROM WfmStatustype w WHERE w.shortName = :shortName"),
    @NamedQuery(name = "WfmStatustype.findByStatustype", query = "SELECT w FROM WfmStatustype w WHERE w.statustype = :statustype"),
    @NamedQuery(name = "WfmStatustype.findByGroupName", query = "SELECT w FROM WfmStatustype w WHERE w.groupName = :groupName"),
    @NamedQuery(name = "WfmStatustype.findByKeynameOfEntity", query = "SELECT w FROM WfmStatustype w WHERE w.keynameOfEntity = :keynameOfEntity"),
    @NamedQuery(name = "WfmStatustype.findByNotShowStatusOverview", query = "SELECT w FROM WfmStatustype w WHERE w.notShowStatusOverview = :notShowStatusOverview")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmStatustype implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"NAME\"")
    private String name;
    @Column(name = "\"SHORT_NAME\"")
    private String shortName;
    // statustype is a string column on this row, and nothing in this class relates it to other
    // rows.
    @Column(name = "\"STATUSTYPE\"")
    private String statustype;
    @Column(name = "\"GROUP_NAME\"")
    private String groupName;
    @Column(name = "\"KEYNAME_OF_ENTITY\"")
    private String keynameOfEntity;
    // This is an Integer rather than a boolean, so the column may hold null as well as numbers;
    // this class gives no meaning to particular values.
    @Column(name = "\"NOT_SHOW_STATUS_OVERVIEW\"")
    private Integer notShowStatusOverview;

    public WfmStatustype() {
    }

    public WfmStatustype(String id) {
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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getStatustype() {
        return statustype;
    }

    public void setStatustype(String statustype) {
        this.statustype = statustype;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getKeynameOfEntity() {
        return keynameOfEntity;
    }

    public void setKeynameOfEntity(String keynameOfEntity) {
        this.keynameOfEntity = keynameOfEntity;
    }

    // The accessor names differ from the field. Bean-based tools therefore see a property
    // notShowInStatusOverView, while JPQL and JAXB, which use the field, see
    // notShowStatusOverview.
    public Integer getNotShowInStatusOverView() {
        return notShowStatusOverview;
    }

    public void setNotShowInStatusOverView(Integer notShowStatusOverview) {
        this.notShowStatusOverview = notShowStatusOverview;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hash, or 0 without an id.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof WfmStatustype)) {
            return false;
        }
        WfmStatustype other = (WfmStatustype) object;
        // Only ids are compared, and two status types without an id count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype[id=" + id + "]";
    }

}
