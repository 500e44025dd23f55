/*
 * Maps the wfm_workfolder table as a JPA entity with a string key of up to 20 characters, a name
 * of up to 100, and a one-to-many list of WfmWorkitemsxtodos, and serializes it to XML by field.
 * The id is also the JAXB XmlID, which lets WfmWorkitem refer to a folder by that value. Named
 * queries look folders up by id or name, and equals and hashCode compare id only.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

@Cache(
	type = CacheType.SOFT,
	coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_workfolder\"")
@NamedQueries({ @NamedQuery(name = "WfmWorkfolder.findAll", query = "SELECT w FROM WfmWorkfolder w"),
        @NamedQuery(name = "WfmWorkfolder.findById", query = "SELECT w FROM WfmWorkfolder w WHERE w.id = :id"),
        @NamedQuery(name = "WfmWorkfolder.findByName", query = "SELECT w FROM WfmWorkfolder w WHERE w.name = :name") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmWorkfolder implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @XmlAttribute
    @Id
    @XmlID
    @Column(name = "\"ID\"", length = 20)
    private String id;
    
    @Column(name = "\"NAME\"", length = 100)
    private String name;
    
    // The foreign key is owned by the workFolderId mapping on WfmWorkitemsxtodos, so changing only
    // this list does not store a link. Cascade ALL still carries persist, merge and remove to the
    // entries. In XML each entry appears as its id in an idref element inside a wrapper.
    @XmlIDREF
    @XmlElement(name = "idref")
    @XmlElementWrapper
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "workFolderId")
    private List<WfmWorkitemsxtodos> todoslist;
    
    public List<WfmWorkitemsxtodos> getTodosList() {
		return todoslist;
	}

	// The given list is kept as is, so later changes the caller makes to it show in this folder.
	public void setTodosList(List<WfmWorkitemsxtodos> todoslist) {
		this.todoslist = todoslist;
	}
	
	// Creates the list on first use when it is still null, as after the no-arg constructor. It
	// then appends without checking for duplicates or setting the entry's owning field.
	public void addTodosList(WfmWorkitemsxtodos todos) {
		if (todoslist == null) {
			todoslist = new ArrayList<WfmWorkitemsxtodos>();
		}
		todoslist.add(todos);
	}

    public WfmWorkfolder() {
    }

    public WfmWorkfolder(String id) {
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

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof WfmWorkfolder)) {
            return false;
        }
        WfmWorkfolder other = (WfmWorkfolder) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.report.entities.WfmWorkfolder[id=" + id + "]";
    }

}
