/*
 * Maps one row of the quoted "wfm_rule" table to a JPA entity with an XML form, holding a name, a
 * description and a to-do id. The string id is the primary key and the sole basis of equality.
 * Each named query matches one field exactly, so findByTodoId returns the rules that carry a given
 * to-do id.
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
 * Instances are soft-cached by EclipseLink and invalidated in coordinated caches when a change to
 * them is committed elsewhere.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_rule\"")
@NamedQueries({
    @NamedQuery(name = "WfmRule.findAll", query = "SELECT w FROM WfmRule w"),
    @NamedQuery(name = "WfmRule.findById", query = "SELECT w FROM WfmRule w WHERE w.id = :id"),
    @NamedQuery(name = "WfmRule.findByName", query = "SELECT w FROM WfmRule w WHERE w.name = :name"),
    @NamedQuery(name = "WfmRule.findByDescription", query = "SELECT w FROM WfmRule w WHERE w.description = :description"),
    @NamedQuery(name = "WfmRule.findByTodoId", query = "SELECT w FROM WfmRule w WHERE w.todoId = :todoId")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmRule implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"NAME\"")
    private String name;
    @Column(name = "\"DESCRIPTION\"", length = 4000)
    private String description;
    // The to-do id is a bare string column rather than a mapped relation, so JPA loads no to-do
    // together with the rule.
    @Column(name = "\"TODO_ID\"")
    private String todoId;

    public WfmRule() {
    }

    public WfmRule(String id) {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash depends only on the id, so two rules with the same id share it whatever their
        // other fields hold.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof WfmRule)) {
            return false;
        }
        WfmRule other = (WfmRule) object;
        // A null id equals only another null id, and a non-null id is compared with String.equals.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.report.workflow.WfmRule[id=" + id + "]";
    }

}
