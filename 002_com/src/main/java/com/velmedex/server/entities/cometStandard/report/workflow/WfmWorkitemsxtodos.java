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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * Linking workitems with objects
 */
@Entity
@Cache(
        type = CacheType.SOFT,
        coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Table(name = "\"wfm_workitemsxtodos\"")
@Indexes({
        @Index(name = "k_wfm_workitemsxtodos_id", columnNames = {"ID", "ACTIVE"}),
        @Index(name = "k_wfm_active", columnNames = {"ACTIVE"}),
        @Index(name = "k_wfm_object_id", columnNames = {"OBJECT_ID"}),
        @Index(name = "k_wfm_todo_id", columnNames = {"TODO_ID"}),
        @Index(name = "k_wfm_action_id", columnNames = {"ACTION_ID"}),
        @Index(name = "k_active_todo_id_action_id", columnNames = {"ACTIVE", "TODO_ID", "ACTION_ID"})
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries({
        // Queries named NotFinished use one of two tests: most require active = 1, while the SetId
        // variants and findByWorkItemNotFinished treat a null or empty finisheddate as open, so a
        // row with active = 0 and no finish date counts as open only for those. Parameter names
        // are case sensitive, e.g. findBySetId binds :setid, not :setId. findByObjectId and
        // findByDocumentId filter alike but order by startdate and by sort respectively.
        @NamedQuery(name = "WfmWorkitemsxtodos.findAll", query = "SELECT w FROM WfmWorkitemsxtodos w ORDER BY w.sort DESC"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findAllByActive", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.active = :active ORDER BY w.id DESC"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findAllOrderBySetId", query = "SELECT w FROM WfmWorkitemsxtodos w ORDER BY w.setId"),

        @NamedQuery(name = "WfmWorkitemsxtodos.findByWorkitemId", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.workitemId = :workitemId"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByTodoId", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.todoId = :todoId"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByActionId", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.actionId = :actionId"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByPersonId", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.personId = :personId ORDER BY w.sort DESC,  w.id desc"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findById", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.id = :id"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByObjectId", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.objectid = :objectid ORDER BY w.startdate DESC,  w.id desc"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByObjectIdNotFinished", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.objectid = :objectid AND w.active = 1 ORDER BY w.startdate DESC,  w.id desc"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findCountByObjectId", query = "SELECT count(w.id) FROM WfmWorkitemsxtodos w WHERE w.objectid = :objectid "),
        @NamedQuery(name = "WfmWorkitemsxtodos.findBySetId", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.setId = :setid"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findBySetIdNotFinished", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.setId = :setid AND (w.finisheddate is null OR w.finisheddate='')"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findBySetIdAndPersonIdNotFinished", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.setId = :setid AND w.personId = :personId AND (w.finisheddate is null OR w.finisheddate='')"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByPersonNotFinished", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.personId = :personId AND w.active = 1 ORDER BY w.sort DESC"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByPersonAndWorkItemNotFinished", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.personId = :personId AND w.workitemId = :workitemId AND w.active = 1 ORDER BY w.sort DESC,  w.id desc"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByWorkItemNotFinished", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.workitemId = :workitemId AND (w.finisheddate is null OR w.finisheddate='') ORDER BY w.sort DESC,  w.id desc"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByDocumentId", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.objectid = :objectid  ORDER BY w.sort DESC"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByDocumentIdNotFinished", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.objectid = :objectid AND  w.active = 1 ORDER BY w.sort DESC"),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByTodoIdNotFinished", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.todoId = :todoId AND w.active = 1 ORDER BY w.setId DESC "),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByTodoIdAndObjectTypeNotFinished", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.todoId = :todoId AND w.active = 1 AND w.objecttype = :objecttype ORDER BY w.setId DESC,  w.id desc "),
        @NamedQuery(name = "WfmWorkitemsxtodos.findByObjectTypeId", query = "SELECT w FROM WfmWorkitemsxtodos w WHERE w.objectid = :objectid and w.objecttype = :objecttype")
})
public class WfmWorkitemsxtodos implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key, a string of up to 20 characters set by the caller since no generator is
    // declared; @XmlID lets other XML elements refer to this row by it.
    @Id
    @XmlAttribute
    @XmlID
    @Column(name = "\"ID\"", length = 20)
    private String id;
    @Column(name = "\"WORKITEM_ID\"", length = 20)
    private String workitemId;
    @Column(name = "\"TODO_ID\"", length = 20)
    private String todoId;
    @Column(name = "\"ACTION_ID\"", length = 20)
    private String actionId;
    @Column(name = "\"PERSON_ID\"", length = 20)
    private String personId;
    // Dates are kept as text of up to 50 characters, so ordering by startdate in findByObjectId is
    // lexical and follows time order only when every value uses the same fixed-width format.
    @Column(name = "\"STARTDATE\"", length = 50)
    private String startdate;
    @Column(name = "\"ENDDATE\"", length = 50)
    private String enddate;
    @Column(name = "\"OBJECT_ID\"", length = 100)
    private String objectid;
    @Column(name = "\"OBJECTTYPE\"", length = 100)
    private String objecttype;
    @Column(name = "\"DESCRIPTION\"", length = 300)
    private String description;
    // Integer flag; the named queries treat exactly 1 as active, so null or any other value is
    // left out of the active = 1 queries.
    @Column(name = "\"ACTIVE\"")
    private Integer active;
    @Column(name = "\"STATUS_ID\"")
    private String statusID;
    // Despite its name this holds the WfmWorkfolder entity, joined through WORKFOLDER_ID to the
    // folder's id; @XmlIDREF writes it to XML as a reference to the folder's ID instead of nesting
    // the folder.
    @JoinColumn(name = "\"WORKFOLDER_ID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private WfmWorkfolder workFolderId;
    // Null and empty both mean unfinished for the queries that test finisheddate.
    @Column(name = "\"FINISHEDDATE\"", length = 50)
    private String finisheddate;
    @Column(name = "\"SET_ID\"", length = 45)
    private String setId;
    @Column(name = "\"EMAIL_TEXT\"", length = 1000)
    private String emailText;

    public String getStatusID() {
        return statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    // The column is NOT NULL and defaults to 0, so a new row meets that rule unless setSort is
    // given null.
    @Column(name = "\"SORT\"", nullable = false)
    private Integer sort = 0;
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    // Creation and update stamps are capped at 14 characters, while the matching by-fields allow
    // 50.
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
    @Column(name = "\"DATASETNAME\"", length = 50)
    private String datasetname;

    // JPA and JAXB need this no-argument constructor to create instances before filling fields.
    public WfmWorkitemsxtodos() {
    }

    // Sets only the key; every other field stays null except sort, which keeps its default 0.
    public WfmWorkitemsxtodos(String id) {
        this.id = id;
    }

    public String getFinisheddate() {
        return finisheddate;
    }

    public void setFinisheddate(String finisheddate) {
        this.finisheddate = finisheddate;
    }

    public String getWorkitemId() {
        return workitemId;
    }

    public void setWorkitemId(String workitemId) {
        this.workitemId = workitemId;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    // Exposes the objectid field under the name ObjectId, yet JPQL must still say objectid,
    // because @Id on a field makes JPA use field access.
    public String getObjectId() {
        return objectid;
    }

    public void setObjectId(String objectid) {
        this.objectid = objectid;
    }

    // getObjectType and getObjecttype return the same field; only the setObjecttype spelling has a
    // setter.
    public String getObjectType() {
        return objecttype;
    }

    public void setObjecttype(String objecttype) {
        this.objecttype = objecttype;
    }

    public String getObjecttype() {
        return this.objecttype;
    }

    @SuppressWarnings("UnusedDeclaration")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // Getter and setter differ in case, WorkFolder against Workfolder, so bean tools see them as
    // two separate properties.
    public WfmWorkfolder getWfmWorkFolder() {
        return this.workFolderId;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setWfmWorkfolder(WfmWorkfolder workFolderId) {
        this.workFolderId = workFolderId;
    }

    public Integer getActive() {
        return active;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setActive(Integer active) {
        this.active = active;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getSetId() {
        return setId;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    public String getEmailText() {
        return emailText;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setSort(Integer sort) {
        this.sort = sort;
    }

    @SuppressWarnings("UnusedDeclaration")
    public Integer getSort() {
        return sort;
    }

    public String getCreatedby() {
        return this.createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getCreatedon() {
        return this.createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedby() {
        return this.updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdatedon() {
        return this.updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getDatasetname() {
        return this.datasetname;
    }

    public void setDatasetname(String datasetname) {
        this.datasetname = datasetname;
    }

    // The hash is the id's hash, or 0 for a null id, matching equals; a row's id must not change
    // while it sits in a hash-based set.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof WfmWorkitemsxtodos)) {
            return false;
        }
        WfmWorkitemsxtodos other = (WfmWorkitemsxtodos) object;
        // True when both ids are null or both are equal: this.id null and other.id "A" gives
        // false, but two new rows with null ids compare equal. Subclass instances also pass the
        // instanceof check.
        return !((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)));
    }

    @Override
    public String toString() {
        // Output shows only the id, in the form ...WfmWorkitemsxtodos[d=<id>].
        return "com.velmedex.server.report.entities.WfmWorkitemsxtodos[d=" + id + "]";
    }

    // Nothing in this class stores this enum; objecttype is a free string column of up to 100
    // characters.
    public enum ObejctType {
        DOCUMENT, PUBLICATION;
    }
}
