/*
 * JPA entity for the repository table. It holds a string id as primary key, a dataset name as
 * plain text, an integer type, a local path, and three remote paths in the REMOTEPATH_WIN,
 * REMOTEPATH_MAC and REMOTEPATH_UNIX columns. It binds to XML with id as an attribute. Named
 * queries match all rows or one exact column value each. Identity for equals and hashCode is the
 * id alone.
 */
package com.velmedex.server.entities;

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
 * Soft shared cache; coordinated nodes invalidate their copy of a changed row.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"repository\"")
@NamedQueries({
    @NamedQuery(name = "Repository.findAll", query = "SELECT r FROM Repository r"),
    @NamedQuery(name = "Repository.findById", query = "SELECT r FROM Repository r WHERE r.id = :id"),
    @NamedQuery(name = "Repository.findByDataset", query = "SELECT r FROM Repository r WHERE r.dataset = :dataset"),
    @NamedQuery(name = "Repository.findByType", query = "SELECT r FROM Repository r WHERE r.type = :type"),
    @NamedQuery(name = "Repository.findByLocalpath", query = "SELECT r FROM Repository r WHERE r.localpath = :localpath"),
    @NamedQuery(name = "Repository.findByRemotepath_win", query = "SELECT r FROM Repository r WHERE r.remotepath_win = :remotepath_win"),
    @NamedQuery(name = "Repository.findByRemotepath_mac", query = "SELECT r FROM Repository r WHERE r.remotepath_mac = :remotepath_mac"),
    @NamedQuery(name = "Repository.findByRemotepath_unix", query = "SELECT r FROM Repository r WHERE r.remotepath_unix = :remotepath_unix")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Repository implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // dataset is a plain string column, not a relationship, so the mapping ties it to no other
    // entity and findByDataset compares text.
    @Column(name = "\"DATASET\"")
    private String dataset;
    // An Integer, so type may be null when the column is empty.
    @Column(name = "\"TYPE\"")
    private Integer type;
    @Column(name = "\"LOCALPATH\"")
    private String localpath;
    @Column(name = "\"REMOTEPATH_WIN\"")
    private String remotepath_win;
    @Column(name = "\"REMOTEPATH_MAC\"")
    private String remotepath_mac;
    @Column(name = "\"REMOTEPATH_UNIX\"")
    private String remotepath_unix;

    public Repository() {
    }

    // Sets only the key; every other column stays null until set.
    public Repository(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataset() {
        return dataset;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    // The accessor names drop the underscore, but JAXB with FIELD access names the XML elements
    // after the fields, such as remotepath_win.
    public String getRemotepathWin() {
        return remotepath_win;
    }

    public void setRemotepathWin(String remotepath_win) {
        this.remotepath_win = remotepath_win;
    }

    public String getRemotepathMac() {
        return remotepath_mac;
    }

    public void setRemotepathMac(String remotepath_mac) {
        this.remotepath_mac = remotepath_mac;
    }

    public String getRemotepathUnix() {
        return remotepath_unix;
    }

    public void setRemotepathUnix(String remotepath_unix) {
        this.remotepath_unix = remotepath_unix;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0, and two instances with null ids count as equal.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Repository)) {
            return false;
        }
        Repository other = (Repository) object;
        // Null-safe: two null ids match, while a null id against a non-null id does not.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.Repository[id=" + id + "]";
    }

}
