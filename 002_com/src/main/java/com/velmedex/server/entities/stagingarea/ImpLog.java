/*
 * Maps the imp_log table to a JPA entity holding a log type, a large text body and a creation
 * string, and linking to its ImpTask through the IMPORTTASK_ID foreign key. JPA resolves that key
 * into an ImpTask object. JAXB writes the task as an ID reference and the id as an attribute.
 * equals and hashCode use id alone.
 */
package com.velmedex.server.entities.stagingarea;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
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
 * Soft-referenced EclipseLink cache: instances may be cleared under memory pressure, and with
 * coordination configured, other nodes invalidate a changed log entry.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"imp_log\"")
@NamedQueries({
    // findByImporttaskId compares the entity-valued field, so its parameter is an ImpTask instance
    // rather than a key string. findByCreatedon matches the stored text exactly and cannot select
    // a range.
    @NamedQuery(name = "ImpLog.findAll", query = "SELECT i FROM ImpLog i"),
    @NamedQuery(name = "ImpLog.findById", query = "SELECT i FROM ImpLog i WHERE i.id = :id"),
    @NamedQuery(name = "ImpLog.findByImporttaskId", query = "SELECT i FROM ImpLog i WHERE i.importtaskId = :importtaskId"),
    @NamedQuery(name = "ImpLog.findByLogType", query = "SELECT i FROM ImpLog i WHERE i.logType = :logType"),
    @NamedQuery(name = "ImpLog.findByCreatedon", query = "SELECT i FROM ImpLog i WHERE i.createdon = :createdon")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ImpLog implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // ManyToOne loads eagerly by default, so reading a log also reads its task. XmlIDREF makes
    // JAXB emit the task's XML ID instead of the whole task.
    @JoinColumn(name = "\"IMPORTTASK_ID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private ImpTask importtaskId;
    @Column(name = "\"LOG_TYPE\"", length = 45)
    private String logType;
    // logData maps to a large-object column, and none of the named queries filters on it.
    @Lob
    @Column(name = "\"LOG_DATA\"")
    private String logData;
    // createdon is text of at most 45 characters in the generated schema, so its format is
    // whatever the code that sets it supplies.
    @Column(name = "\"CREATEDON\"", length = 45)
    private String createdon;

    public ImpLog() {
    }

    public ImpLog(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImpTask getImporttaskId() {
        return importtaskId;
    }

    public void setImporttaskId(ImpTask importtaskId) {
        this.importtaskId = importtaskId;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getLogData() {
        return logData;
    }

    public void setLogData(String logData) {
        this.logData = logData;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ImpLog)) {
            return false;
        }
        ImpLog other = (ImpLog) object;
        // Two logs with null ids are equal regardless of their other fields, and any non-ImpLog
        // argument returns false above.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.ImpLog[id=" + id + "]";
    }

}
