/*
 * Maps one row of the quoted "wfm_server_job_param" table to a JPA entity that can also be written
 * as XML. Each row ties a parameter (its identifier, name, label, type and a text value in a
 * column of length 4000) to a to-do through the to-do id. The string id is the key for equality
 * and hashing. The named queries match on one field each, so findByTodoId gathers the parameters
 * that carry one to-do id.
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
 * Uses soft cache references and invalidates changed objects in coordinated caches, the same cache
 * setting as the other workflow entities here.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_server_job_param\"")
@NamedQueries({
    @NamedQuery(name = "WfmServerJobParam.findAll", query = "SELECT w FROM WfmServerJobParam w"),
    @NamedQuery(name = "WfmServerJobParam.findById", query = "SELECT w FROM WfmServerJobParam w WHERE w.id = :id"),
    @NamedQuery(name = "WfmServerJobParam.findByTodoId", query = "SELECT w FROM WfmServerJobParam w WHERE w.todoId = :todoId"),
    @NamedQuery(name = "WfmServerJobParam.findByIdentifier", query = "SELECT w FROM WfmServerJobParam w WHERE w.identifier = :identifier"),
    @NamedQuery(name = "WfmServerJobParam.findByName", query = "SELECT w FROM WfmServerJobParam w WHERE w.name = :name"),
    @NamedQuery(name = "WfmServerJobParam.findByLabel", query = "SELECT w FROM WfmServerJobParam w WHERE w.label = :label"),
    @NamedQuery(name = "WfmServerJobParam.findByType", query = "SELECT w FROM WfmServerJobParam w WHERE w.type = :type"),
    @NamedQuery(name = "WfmServerJobParam.findByValue", query = "SELECT w FROM WfmServerJobParam w WHERE w.value = :value")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmServerJobParam implements Serializable {

    private static final long serialVersionUID = 1L;
    // Written as an XML attribute; because access is by field, the other fields become child
    // elements.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // This is a plain string column, not a mapped relation, so loading a parameter does not load
    // its to-do.
    @Column(name = "\"TODO_ID\"")
    private String todoId;
    @Column(name = "\"IDENTIFIER\"")
    private String identifier;
    @Column(name = "\"NAME\"")
    private String name;
    @Column(name = "\"LABEL\"")
    private String label;
    // The type is a string with no enumeration here, and the value is always text; this class does
    // not convert the value according to the type.
    @Column(name = "\"TYPE\"")
    private String type;
    @Column(name = "\"VALUE\"", length = 4000)
    private String value;

    public WfmServerJobParam() {
    }

    public WfmServerJobParam(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        int hash = 0;
        // Uses the id alone, giving 0 for a null id, so parameters with equal ids land in the same
        // bucket.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof WfmServerJobParam)) {
            return false;
        }
        WfmServerJobParam other = (WfmServerJobParam) object;
        // Equal ids, or two null ids, make two parameters equal whatever their values.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam[id=" + id + "]";
    }

}
