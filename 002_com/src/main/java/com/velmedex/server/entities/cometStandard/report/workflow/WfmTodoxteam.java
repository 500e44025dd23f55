package com.velmedex.server.entities.cometStandard.report.workflow;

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

/**
 * A soft cache holds entities through soft references that the JVM may clear under memory
 * pressure. Coordination only invalidates changed objects in other caches rather than sending
 * their new state.
 */
@Cache(
	type = CacheType.SOFT,
	coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS) 
@Entity
@Table(name = "\"wfm_todoxteam\"")
@NamedQueries({
    // findAllActive compares with 1 exactly, so a row whose active is null, 0 or 2 is left out.
    @NamedQuery(name =  "WfmTodoxteam.findAll",
    			query = "SELECT p FROM WfmTodoxteam p"),
    @NamedQuery(name =  "WfmTodoxteam.findById",
    			query = "SELECT p FROM WfmTodoxteam p WHERE p.id = :id"),
    @NamedQuery(name =  "WfmTodoxteam.findByTeamId",
    			query = "SELECT p FROM WfmTodoxteam p WHERE p.teamId = :teamId"),
    @NamedQuery(name =  "WfmTodoxteam.findByTeamIdAndTodoId",
    			query = "SELECT p FROM WfmTodoxteam p WHERE p.teamId = :teamId and p.todoId = :todoId"),
    @NamedQuery(name =  "WfmTodoxteam.findAllActive",
    			query = "SELECT p FROM WfmTodoxteam p WHERE p.active = 1"),
    @NamedQuery(name = "WfmTodoxteam.findByTodoId",
    			query = "SELECT p FROM WfmTodoxteam p WHERE p.todoId = :todoId")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmTodoxteam implements Serializable {

    private static final long serialVersionUID = 1L;
    // Both setter checks pass this as the message for NullArgumentException.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    
    @Column(name = "\"TEAM_ID\"", nullable = false)
    private String teamId;
    
    @Column(name = "\"TODO_ID\"", nullable = false)
    private String todoId;
    
    @Column(name = "\"ACTIVE\"")
    private Integer active;    
    
    public WfmTodoxteam() {
    }
    
    public WfmTodoxteam(String id) {
        this.id = id;        
    }
    
    public WfmTodoxteam(String id, String team_id, String todo_id) {
        this.id = id;
        setTeamId(team_id);
        setTodoId(todo_id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0, which agrees with equals, since equals treats two null ids as
        // equal.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof WfmTodoxteam)) {
            return false;
        }
        WfmTodoxteam other = (WfmTodoxteam) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam[id=" + id + "]";
    }

	public void setActive(Integer active) {
		this.active = active;
	}
	
	
	
	public Integer getActive() {
		return active;
	}

	public void setTeamId(String teamId) {
		// isEmpty only rejects length zero, so a blank value such as a single space is accepted.
		if(teamId == null || teamId.isEmpty()) {
			throw new NullArgumentException("WfmTodoxteam.teamId", mustNotBeEmptyOrNull);
		}
		
		this.teamId = teamId;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTodoId(String todoId) {
		if(todoId == null || todoId.isEmpty()) {
			throw new NullArgumentException("WfmTodoxteam.todoId", mustNotBeEmptyOrNull);
		}
		
		this.todoId = todoId;
	}

	public String getTodoId() {
		return todoId;
	}
}
