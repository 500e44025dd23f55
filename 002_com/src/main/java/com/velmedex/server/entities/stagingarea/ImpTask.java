/*
 * Maps one row of the quoted table imp_task to a JPA entity that JAXB can also write as XML. Each
 * task points to one ImpImportset and one ImpImpmethod, and is the inverse side of a one-to-many
 * link from ImpLog. The named queries look tasks up by any single field. Identity rests on the id
 * alone, so equals, hashCode and the XML ID/IDREF links all depend on that one string.
 */
package com.velmedex.server.entities.stagingarea;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * EclipseLink holds cached instances through soft references, so the garbage collector may drop
 * them under memory pressure; under cache coordination a changed object is invalidated in the
 * other caches rather than copied into them.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"imp_task\"")
@NamedQueries({
    // Each query filters one field by equality; findByImportId and findByImportMethodId compare
    // relations, so their parameters must be ImpImportset and ImpImpmethod entities, not ID
    // strings.
    @NamedQuery(name = "ImpTask.findAll", query = "SELECT i FROM ImpTask i"),
    @NamedQuery(name = "ImpTask.findById", query = "SELECT i FROM ImpTask i WHERE i.id = :id"),
    @NamedQuery(name = "ImpTask.findByImportId", query = "SELECT i FROM ImpTask i WHERE i.importId = :importId"),
    @NamedQuery(name = "ImpTask.findByImportMethodId", query = "SELECT i FROM ImpTask i WHERE i.importMethodId = :importMethodId"),
    @NamedQuery(name = "ImpTask.findByTaskName", query = "SELECT i FROM ImpTask i WHERE i.taskName = :taskName"),
    @NamedQuery(name = "ImpTask.findByFileName", query = "SELECT i FROM ImpTask i WHERE i.fileName = :fileName"),
    @NamedQuery(name = "ImpTask.findByDataSourceId", query = "SELECT i FROM ImpTask i WHERE i.dataSourceId = :dataSourceId"),
    @NamedQuery(name = "ImpTask.findByTargetSourceId", query = "SELECT i FROM ImpTask i WHERE i.targetSourceId = :targetSourceId"),
    @NamedQuery(name = "ImpTask.findBySort", query = "SELECT i FROM ImpTask i WHERE i.sort = :sort"),
    @NamedQuery(name = "ImpTask.findByStatus", query = "SELECT i FROM ImpTask i WHERE i.status = :status"),
    @NamedQuery(name = "ImpTask.findByCreatedby", query = "SELECT i FROM ImpTask i WHERE i.createdby = :createdby"),
    @NamedQuery(name = "ImpTask.findByCreatedon", query = "SELECT i FROM ImpTask i WHERE i.createdon = :createdon"),
    @NamedQuery(name = "ImpTask.findByUpdatedby", query = "SELECT i FROM ImpTask i WHERE i.updatedby = :updatedby"),
    @NamedQuery(name = "ImpTask.findByUpdatedon", query = "SELECT i FROM ImpTask i WHERE i.updatedon = :updatedon")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ImpTask implements Serializable {

    private static final long serialVersionUID = 1L;
    // Primary key, written as an XML attribute; @XmlID lets other elements point at a task by this
    // value, so IDREF links resolve only while it is unique within one XML document.
    @XmlAttribute
    @Id
    @XmlID
    @Column(name = "\"ID\"")
    private String id;
    // Owning side of the link to the import set; the foreign key is in this table, and XML carries
    // only the set's @XmlID value, which ImpImportset must declare.
    @JoinColumn(name = "\"IMPORT_ID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private ImpImportset importId;
    // Same pattern as importId, for the import method.
    @JoinColumn(name = "\"IMPORT_METHOD_ID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private ImpImpmethod importMethodId;
    @Column(name = "\"TASK_NAME\"")
    private String taskName;
    // The only text column here with a 4000 length; taskName, dataSourceId and targetSourceId give
    // none and take the JPA default of 255 when the schema is generated.
    @Column(name = "\"FILE_NAME\"", length = 4000)
    private String fileName;
    @Column(name = "\"DATA_SOURCE_ID\"")
    private String dataSourceId;
    @Column(name = "\"TARGET_SOURCE_ID\"")
    private String targetSourceId;
    @Column(name = "\"SORT\"")
    private Integer sort;
    @Column(name = "\"STATUS\"", length = 45)
    private String status;
    @Column(name = "\"CREATEDBY\"", length = 45)
    private String createdby;
    // Timestamps are stored as text of at most 45 characters, so findByCreatedon and
    // findByUpdatedon match the exact stored string, not a date.
    @Column(name = "\"CREATEDON\"", length = 45)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 45)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 45)
    private String updatedon;
    // Inverse side owned by ImpLog.importtaskId: adding a log only to this collection writes
    // nothing; the ImpLog itself must point at this task.
    @OneToMany(mappedBy = "importtaskId")
    private Collection<ImpLog> impLogCollection;

    // JPA and JAXB both need a no-argument constructor to create instances before filling fields.
    public ImpTask() {
    }

    // Sets only the key; relations and all other columns stay null.
    public ImpTask(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImpImportset getImportId() {
        return importId;
    }

    public void setImportId(ImpImportset importId) {
        this.importId = importId;
    }

    public ImpImpmethod getImportMethodId() {
        return importMethodId;
    }

    public void setImportMethodId(ImpImpmethod importMethodId) {
        this.importMethodId = importMethodId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public String getTargetSourceId() {
        return targetSourceId;
    }

    public void setTargetSourceId(String targetSourceId) {
        this.targetSourceId = targetSourceId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public Collection<ImpLog> getImpLogCollection() {
        return impLogCollection;
    }

    public void setImpLogCollection(Collection<ImpLog> impLogCollection) {
        this.impLogCollection = impLogCollection;
    }

    // Hashes only the id, so a null id gives 0, and the hash changes if the id is set after the
    // task is put in a hash-based collection.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equal when both ids are equal or both are null; instanceof also accepts subclasses, so two
    // unsaved tasks without ids compare equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ImpTask)) {
            return false;
        }
        ImpTask other = (ImpTask) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.ImpTask[id=" + id + "]";
    }

}
