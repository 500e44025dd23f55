/*
 * Maps the wfm_workitem table as a JPA entity with a process id, an object id with the linked
 * object's type, an integer workitemId and an optional many-to-one link to a WfmWorkfolder, all
 * bound to XML by field. Named queries select by id, process, object or type, and the k_object_id
 * index on the object column backs the object lookup. The folder link is written to XML as the
 * folder's XmlID only. Equality and hashing use id alone.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * WfmWorkitem. Links a process to an object.
 */
@Cache(
	type = CacheType.SOFT,
	coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_workitem\"")
@NamedQueries({ @NamedQuery(name = "WfmWorkitem.findAll", query = "SELECT w FROM WfmWorkitem w"),
        @NamedQuery(name = "WfmWorkitem.findById", query = "SELECT w FROM WfmWorkitem w WHERE w.id = :id"),
        @NamedQuery(name = "WfmWorkitem.findByProcessId", query = "SELECT w FROM WfmWorkitem w WHERE w.processId = :processId"),
        @NamedQuery(name = "WfmWorkitem.findByObjectId", query = "SELECT w FROM WfmWorkitem w WHERE w.objectId = :objectId"),
        @NamedQuery(name = "WfmWorkitem.findByType", query = "SELECT w FROM WfmWorkitem w WHERE w.type = :type") })
@Indexes({ @Index(columnNames = { "OBJECT_ID" }, name = "k_object_id") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmWorkitem implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // No generated value is declared, so the caller must assign this key, at most 20 characters,
    // before persisting.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"", length = 20)
    private String id;

    @Column(name = "\"PROCESS_ID\"", length = 20)
    private String processId;
    
    @Column(name = "\"OBJECT_ID\"", length = 20)
    private String objectId;
    
    // type of the linked object
    @Column(name = "\"TYPE\"", length = 100)
    private String type;

    // A numeric value kept apart from the string key; nothing in this class derives one from the
    // other.
    @Column(name = "\"WORKITEM_ID\"", length = 20)
    private Integer workitemId;
  

    // This side owns the WORKFOLDER_ID foreign key, which references the folder's id column, so
    // setWfmWorkfolder is what stores the link. A null value means no folder.
    @JoinColumn(name = "\"WORKFOLDER_ID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private WfmWorkfolder wfmWorkfolder;

    public WfmWorkitem() {
    }

    // Persistence and XML both use field access here, so this getter's spelling, which differs
    // from the setter's, does not affect either mapping.
    public WfmWorkfolder getWfmWorkFolder() {
        return wfmWorkfolder;
    }

    public void setWfmWorkfolder(WfmWorkfolder wfmWorkfolder) {
        this.wfmWorkfolder = wfmWorkfolder;
    }
    
    public WfmWorkitem(String id) {
        this.id = id;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

	public Integer getWorkitemId() {
    	return workitemId;
    }

	public void setWorkitemId(Integer workitemId) {
    	this.workitemId = workitemId;
    }

	public String getType() {
    	return type;
    }

	public void setType(String type) {
    	this.type = type;
    }


    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0. This agrees with equals, under which two unsaved items with null
        // ids are equal.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof WfmWorkitem)) {
            return false;
        }
        WfmWorkitem other = (WfmWorkitem) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.report.entities.WfmWorkitem[id=" + id + "]";
    }

}
