/*
 * Maps the imp_profile table to a JPA entity of plain columns. These hold a label and two Lob
 * texts; string ids for client, import method, and source and target data source; task and file
 * names; sort and status; language and country strings; two Short settings; start date and time as
 * strings; and four created/updated audit strings. No field is a mapped relation. JAXB writes the
 * id as an attribute and the rest as elements, and equals and hashCode depend on id alone.
 */
package com.velmedex.server.entities.stagingarea;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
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
 * EclipseLink caches profiles through soft references the JVM may clear under memory pressure, and
 * with coordination configured, a changed profile is invalidated on other nodes rather than
 * copied.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"imp_profile\"")
@NamedQueries({
    // Every field except the two Lob fields, description and impDescription, has an exact-match
    // named query. Each JPQL string names the Java field, so renaming a field means editing its
    // query string too.
    @NamedQuery(name = "ImpProfile.findAll", query = "SELECT i FROM ImpProfile i"),
    @NamedQuery(name = "ImpProfile.findById", query = "SELECT i FROM ImpProfile i WHERE i.id = :id"),
    @NamedQuery(name = "ImpProfile.findByLabel", query = "SELECT i FROM ImpProfile i WHERE i.label = :label"),
    @NamedQuery(name = "ImpProfile.findByClientId", query = "SELECT i FROM ImpProfile i WHERE i.clientId = :clientId"),
    @NamedQuery(name = "ImpProfile.findByImportMethodId", query = "SELECT i FROM ImpProfile i WHERE i.importMethodId = :importMethodId"),
    @NamedQuery(name = "ImpProfile.findByDataSourceId", query = "SELECT i FROM ImpProfile i WHERE i.dataSourceId = :dataSourceId"),
    @NamedQuery(name = "ImpProfile.findByTargetDataSourceId", query = "SELECT i FROM ImpProfile i WHERE i.targetDataSourceId = :targetDataSourceId"),
    @NamedQuery(name = "ImpProfile.findByTaskName", query = "SELECT i FROM ImpProfile i WHERE i.taskName = :taskName"),
    @NamedQuery(name = "ImpProfile.findByFileName", query = "SELECT i FROM ImpProfile i WHERE i.fileName = :fileName"),
    @NamedQuery(name = "ImpProfile.findBySort", query = "SELECT i FROM ImpProfile i WHERE i.sort = :sort"),
    @NamedQuery(name = "ImpProfile.findByStatus", query = "SELECT i FROM ImpProfile i WHERE i.status = :status"),
    @NamedQuery(name = "ImpProfile.findByImpLanguage", query = "SELECT i FROM ImpProfile i WHERE i.impLanguage = :impLanguage"),
    @NamedQuery(name = "ImpProfile.findByImpCountry", query = "SELECT i FROM ImpProfile i WHERE i.impCountry = :impCountry"),
    @NamedQuery(name = "ImpProfile.findByImpStartImm", query = "SELECT i FROM ImpProfile i WHERE i.impStartImm = :impStartImm"),
    @NamedQuery(name = "ImpProfile.findByImpDependentTask", query = "SELECT i FROM ImpProfile i WHERE i.impDependentTask = :impDependentTask"),
    @NamedQuery(name = "ImpProfile.findByStartDate", query = "SELECT i FROM ImpProfile i WHERE i.startDate = :startDate"),
    @NamedQuery(name = "ImpProfile.findByStartTime", query = "SELECT i FROM ImpProfile i WHERE i.startTime = :startTime"),
    @NamedQuery(name = "ImpProfile.findByCreatedby", query = "SELECT i FROM ImpProfile i WHERE i.createdby = :createdby"),
    @NamedQuery(name = "ImpProfile.findByCreatedon", query = "SELECT i FROM ImpProfile i WHERE i.createdon = :createdon"),
    @NamedQuery(name = "ImpProfile.findByUpdatedby", query = "SELECT i FROM ImpProfile i WHERE i.updatedby = :updatedby"),
    @NamedQuery(name = "ImpProfile.findByUpdatedon", query = "SELECT i FROM ImpProfile i WHERE i.updatedon = :updatedon")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ImpProfile implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"LABEL\"")
    private String label;
    // Lob maps description to a large-object column, and no named query filters on it.
    @Lob
    @Column(name = "\"DESCRIPTION\"")
    private String description;
    // clientId, importMethodId, dataSourceId and targetDataSourceId are plain strings, not mapped
    // relations, so JPA neither loads nor checks any row they may name.
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    @Column(name = "\"IMPORT_METHOD_ID\"")
    private String importMethodId;
    @Column(name = "\"DATA_SOURCE_ID\"")
    private String dataSourceId;
    @Column(name = "\"TARGET_DATA_SOURCE_ID\"")
    private String targetDataSourceId;
    @Column(name = "\"TASK_NAME\"")
    private String taskName;
    // fileName allows 4000 characters in the generated schema, far above the 45 used for the
    // status and audit columns; setFileName itself enforces no limit.
    @Column(name = "\"FILE_NAME\"", length = 4000)
    private String fileName;
    // sort is a boxed Integer: null when unset and compared numerically, so 9 orders before 10.
    @Column(name = "\"SORT\"")
    private Integer sort;
    // As with every length here, 45 shapes only the generated column; setStatus checks nothing.
    @Column(name = "\"STATUS\"", length = 45)
    private String status;
    // A second large-object text, separate from description, also without a named query.
    @Lob
    @Column(name = "\"IMP_DESCRIPTION\"")
    private String impDescription;
    // impLanguage and impCountry are 45-character strings with exact-match queries.
    @Column(name = "\"IMP_LANGUAGE\"", length = 45)
    private String impLanguage;
    @Column(name = "\"IMP_COUNTRY\"", length = 45)
    private String impCountry;
    // impStartImm and impDependentTask are boxed Short values, so an unset row reads back as null
    // rather than 0. Their queries need a Short parameter, and a null parameter matches no rows.
    @Column(name = "\"IMP_START_IMM\"")
    private Short impStartImm;
    @Column(name = "\"IMP_DEPENDENT_TASK\"")
    private Short impDependentTask;
    // startDate and startTime are strings of up to 45 characters, so queries on them compare text
    // exactly, with no date parsing.
    @Column(name = "\"START_DATE\"", length = 45)
    private String startDate;
    @Column(name = "\"START_TIME\"", length = 45)
    private String startTime;
    // The four audit fields are ordinary columns; no lifecycle callback in this class fills
    // createdby, createdon, updatedby or updatedon.
    @Column(name = "\"CREATEDBY\"", length = 45)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 45)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 45)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 45)
    private String updatedon;

    // The no-argument constructor is the one JPA and JAXB use to create an instance before filling
    // its fields.
    public ImpProfile() {
    }

    // Sets only the key; every other field stays null until set.
    public ImpProfile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getImportMethodId() {
        return importMethodId;
    }

    public void setImportMethodId(String importMethodId) {
        this.importMethodId = importMethodId;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public String getTargetDataSourceId() {
        return targetDataSourceId;
    }

    public void setTargetDataSourceId(String targetDataSourceId) {
        this.targetDataSourceId = targetDataSourceId;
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

    public String getImpDescription() {
        return impDescription;
    }

    public void setImpDescription(String impDescription) {
        this.impDescription = impDescription;
    }

    public String getImpLanguage() {
        return impLanguage;
    }

    public void setImpLanguage(String impLanguage) {
        this.impLanguage = impLanguage;
    }

    public String getImpCountry() {
        return impCountry;
    }

    public void setImpCountry(String impCountry) {
        this.impCountry = impCountry;
    }

    public Short getImpStartImm() {
        return impStartImm;
    }

    public void setImpStartImm(Short impStartImm) {
        this.impStartImm = impStartImm;
    }

    public Short getImpDependentTask() {
        return impDependentTask;
    }

    public void setImpDependentTask(Short impDependentTask) {
        this.impDependentTask = impDependentTask;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    @Override
    public int hashCode() {
        // The hash is the id's String hash, or 0 for a null id. Keep id fixed while an instance is
        // in a HashSet or serves as a HashMap key, since changing it strands the instance under
        // its old hash.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null or other-typed argument fails instanceof, and two profiles with null ids compare
        // equal even when every other field differs.
        if (!(object instanceof ImpProfile)) {
            return false;
        }
        ImpProfile other = (ImpProfile) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the qualified class name and id appear, so log output shows no other field.
        return "com.velmedex.server.entities.stagingarea.ImpProfile[id=" + id + "]";
    }

}
