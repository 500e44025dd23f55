/*
 * Maps one row of the quoted "wfm_team" table to a JPA entity with an XML form, holding only a
 * string id and a name. The id is the primary key and the sole basis of equals and hashCode. The
 * named queries find teams by id or by exact name, or return all of them.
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
 * Uses a soft cache with invalidation of changed objects across coordinated caches.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_team\"")
@NamedQueries({
    @NamedQuery(name = "WfmTeam.findAll", query = "SELECT w FROM WfmTeam w"),
    @NamedQuery(name = "WfmTeam.findById", query = "SELECT w FROM WfmTeam w WHERE w.id = :id"),
    @NamedQuery(name = "WfmTeam.findByName", query = "SELECT w FROM WfmTeam w WHERE w.name = :name")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmTeam implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // No uniqueness rule is declared for the name here, so findByName may return several teams.
    @Column(name = "\"NAME\"")
    private String name;

    public WfmTeam() {
    }

    public WfmTeam(String id) {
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
        // The hash comes from the id only, or is 0 when the id is null.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof WfmTeam)) {
            return false;
        }
        WfmTeam other = (WfmTeam) object;
        // Two teams are equal exactly when their ids are equal or both null.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam[id=" + id + "]";
    }

}
