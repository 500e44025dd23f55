/*
 * Maps rows of the quoted imp_run_detail table to a JPA entity that JAXB can also bind to XML.
 * Each row records one run: three pairs of start and stop values, a description, a login and the
 * id of its import. importId is a plain string column, not an association, so reaching the
 * ImpImportset takes a separate lookup such as the ImpImportset.findById query. Identity, hashing
 * and toString rest only on id.
 */
package com.velmedex.server.entities.stagingarea;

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
 * Soft cache entries may be collected under memory pressure and then reread from the database.
 * With coordination configured, changed objects are invalidated on other nodes.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"imp_run_detail\"")
@XmlRootElement
@NamedQueries({
    // There is one exact-match query for every field except login. For example,
    // "ImpRunDetail.findByImportId" returns each run detail that stores a given import id.
    @NamedQuery(name = "ImpRunDetail.findById", query = "SELECT i FROM ImpRunDetail i WHERE i.id = :id"),
    @NamedQuery(name = "ImpRunDetail.findByImportId", query = "SELECT i FROM ImpRunDetail i WHERE i.importId = :importId"),
    @NamedQuery(name = "ImpRunDetail.findByStart1step", query = "SELECT i FROM ImpRunDetail i WHERE i.start1step = :start1step"),
    @NamedQuery(name = "ImpRunDetail.findByStop1step", query = "SELECT i FROM ImpRunDetail i WHERE i.stop1step = :stop1step"),
    @NamedQuery(name = "ImpRunDetail.findByStart2step", query = "SELECT i FROM ImpRunDetail i WHERE i.start2step = :start2step"),
    @NamedQuery(name = "ImpRunDetail.findByStop2step", query = "SELECT i FROM ImpRunDetail i WHERE i.stop2step = :stop2step"),
    @NamedQuery(name = "ImpRunDetail.findByStart3step", query = "SELECT i FROM ImpRunDetail i WHERE i.start3step = :start3step"),
    @NamedQuery(name = "ImpRunDetail.findByStop3step", query = "SELECT i FROM ImpRunDetail i WHERE i.stop3step = :stop3step"),
    @NamedQuery(name = "ImpRunDetail.findByDescription", query = "SELECT i FROM ImpRunDetail i WHERE i.description = :description")})
@XmlAccessorType(XmlAccessType.FIELD)
public class ImpRunDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    // id is an XML attribute here but not an @XmlID, so other XML elements cannot reference this
    // object by id.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"IMPORT_ID\"")
    private String importId;
    // The step values are stored as text, so the queries compare them as exact strings, not as
    // times.
    @Column(name = "\"START1STEP\"")
    private String start1step;
    @Column(name = "\"STOP1STEP\"")
    private String stop1step;
    @Column(name = "\"START2STEP\"")
    private String start2step;
    @Column(name = "\"STOP2STEP\"")
    private String stop2step;
    @Column(name = "\"START3STEP\"")
    private String start3step;
    @Column(name = "\"STOP3STEP\"")
    private String stop3step;
    @Column(name = "\"DESCRIPTION\"")
    private String description;
    // login has no named query, so filtering on it needs a Criteria query through
    // ImpRunDetail_.login or a JPQL string.
    @Column(name = "\"LOGIN\"")
    private String login;

    // JPA and JAXB need this constructor: they create the object first and then fill its fields.
    public ImpRunDetail() {
    }

    public ImpRunDetail(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImportId() {
        return importId;
    }

    public void setImportId(String importId) {
        this.importId = importId;
    }

    public String getStart1step() {
        return start1step;
    }

    public void setStart1step(String start1step) {
        this.start1step = start1step;
    }

    public String getStop1step() {
        return stop1step;
    }

    public void setStop1step(String stop1step) {
        this.stop1step = stop1step;
    }

    public String getStart2step() {
        return start2step;
    }

    public void setStart2step(String start2step) {
        this.start2step = start2step;
    }

    public String getStop2step() {
        return stop2step;
    }

    public void setStop2step(String stop2step) {
        this.stop2step = stop2step;
    }

    public String getStart3step() {
        return start3step;
    }

    public void setStart3step(String start3step) {
        this.start3step = start3step;
    }

    public String getStop3step() {
        return stop3step;
    }

    public void setStop3step(String stop3step) {
        this.stop3step = stop3step;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from id alone, or 0 when id is null, in line with equals.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ImpRunDetail)) {
            return false;
        }
        ImpRunDetail other = (ImpRunDetail) object;
        // Only the ids decide equality. Two objects with the same id but different step values or
        // login compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.ImpRunDetail[id=" + id + "]";
    }
    
}
