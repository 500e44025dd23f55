/*
 * Maps each row of the wfm_teamxperson table to an entity that pairs a plain team id string with a
 * WfmPerson, which JPA reaches through the PERSON_ID foreign key. The named queries select rows by
 * id, team or person. JAXB writes the id as an XML attribute and the person as an ID reference.
 * Both equals and hashCode rest on id alone, so changing id after an instance is placed in a
 * hash-based collection leaves it filed under its old hash.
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

/**
 * EclipseLink holds cached instances through soft references, which the JVM may clear under memory
 * pressure. When cache coordination is configured, another node drops its copy of a changed object
 * instead of receiving the new state.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_teamxperson\"")
@NamedQueries({
    // In JPQL, w.personId is the entity-valued relation, so findByPersonId needs a WfmPerson
    // instance as its parameter, while findByTeamId takes a plain string.
    @NamedQuery(name = "WfmTeamxperson.findAll", query = "SELECT w FROM WfmTeamxperson w"),
    @NamedQuery(name = "WfmTeamxperson.findById", query = "SELECT w FROM WfmTeamxperson w WHERE w.id = :id"),
    @NamedQuery(name = "WfmTeamxperson.findByTeamId", query = "SELECT w FROM WfmTeamxperson w WHERE w.teamId = :teamId"),
    @NamedQuery(name = "WfmTeamxperson.findByPersonId", query = "SELECT w FROM WfmTeamxperson w WHERE w.personId = :personId")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmTeamxperson implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"TEAM_ID\"")
    private String teamId;
    // The person is loaded eagerly, which is the JPA default for ManyToOne, and XmlIDREF makes
    // JAXB write the person's XML ID instead of nesting the whole person.
    @JoinColumn(name = "\"PERSON_ID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private WfmPerson personId;

    public WfmTeamxperson() {
    }

    public WfmTeamxperson(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public WfmPerson getPersonId() {
        return personId;
    }

    public void setPersonId(WfmPerson personId) {
        this.personId = personId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof WfmTeamxperson)) {
            return false;
        }
        WfmTeamxperson other = (WfmTeamxperson) object;
        // Two instances whose ids are both null compare equal, and a null or foreign-typed
        // argument already failed the instanceof test above.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson[id=" + id + "]";
    }

}
