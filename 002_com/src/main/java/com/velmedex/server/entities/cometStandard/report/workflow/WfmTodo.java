package com.velmedex.server.entities.cometStandard.report.workflow;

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
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_todo\"")
@Indexes(
        @Index(name = "k_id_deleted_todo_type", columnNames = {"ID", "DELETED", "TODO_TYPE"})
)
@NamedQueries({
    @NamedQuery(name = "WfmTodo.findAll", query = "SELECT w FROM WfmTodo w WHERE w.deleted = 0")
    , @NamedQuery(name = "WfmTodo.findById", query = "SELECT w FROM WfmTodo w WHERE w.id = :id AND w.deleted = 0")
    , @NamedQuery(name = "WfmTodo.findByName", query = "SELECT w FROM WfmTodo w WHERE w.name = :name AND w.deleted = 0")
    , @NamedQuery(name = "WfmTodo.findByDescription", query = "SELECT w FROM WfmTodo w WHERE w.description = :description AND w.deleted = 0")
    , @NamedQuery(name = "WfmTodo.findByPersonId", query = "SELECT w FROM WfmTodo w WHERE w.personId = :personId AND w.deleted = 0")
    , @NamedQuery(name = "WfmTodo.findByFatherId", query = "SELECT w FROM WfmTodo w WHERE w.fatherId = :fatherId AND w.deleted = 0")
    , @NamedQuery(name = "WfmTodo.findFirstTodoByProcess", query = "SELECT w FROM WfmTodo w WHERE w.processId = :processId AND w.deleted = 0 AND w.firstTodo = 1")
    , @NamedQuery(name = "WfmTodo.findLastTodoByProcess", query = "SELECT w FROM WfmTodo w WHERE w.processId = :processId AND w.deleted = 0 AND w.lastTodo = 1")
    , @NamedQuery(name = "WfmTodo.findByProcessId", query = "SELECT w FROM WfmTodo w WHERE w.processId = :processId AND w.deleted = 0")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmTodo implements Serializable {

    private static final long serialVersionUID = 1L;
    // String key of up to 20 characters, supplied by the caller because no generator is declared.
    @Id
    @Column(name = "\"ID\"", length = 20)
    @XmlAttribute
    private String id;
    @Column(name = "\"NAME\"")
    private String name;
    @Column(name = "\"DESCRIPTION\"", length = 500)
    private String description;
    @Column(name = "\"PERSON_ID\"", length = 20)
    private String personId;
    @Column(name = "\"FATHER_ID\"", length = 20)
    private String fatherId;
    @Column(name = "\"PROCESS_ID\"", length = 20)
    private String processId;
    @Column(name = "\"EMAILSEND\"")
    private Integer emailsend;
    @Column(name = "\"EMAILSUBJECT\"")
    private String emailsubject;
    // Mapped as a large object, so the email body has no column length cap, unlike the
    // 500-character description.
    @Lob
    @Column(name = "\"EMAILTEXT\"")
    private String emailtext;
    @Column(name = "\"TEAM_ID\"", length = 20)
    private String teamId;
    @Column(name = "\"FINISH_SET\"")
    private Integer finishSet;
    @Column(name = "\"DELETED\"", nullable = false)
    private int deleted = 0;
    @Column(name = "\"FIRSTTODO\"")
    private Integer firstTodo;
    @Column(name = "\"LASTTODO\"")
    private Integer lastTodo;
    @Column(name = "\"ADDPERSONRULE\"", length = 100)
    private String addPersonRule;
    @Column(name = "\"SORT\"")
    private Integer sort;
    // Like the other nullable = false fields, this is a primitive defaulting to 0, so inserts
    // never write NULL even if the setter is never called.
    @Column(name = "\"TODO_TYPE\"", nullable = false)
    private int todoType = 0;
    @Column(name = "\"GENERATE_TODO\"", nullable = false)
    private int generateTodo = 0;
    @Column(name = "\"AUTOMATIC_GENERATE_TODO\"")
    private Integer automaticGenerateTodo;
    @Column(name = "\"DEFAULT_DURATION_TYPE\"", nullable = false)
    private int defaultDurationType = 0;
    @Column(name = "\"DEFAULT_DURATION_VALUE\"")
    private String defaultDurationValue;
    @Column(name = "\"SERVER_JOB_NAME\"")
    private String serverJobName;
    @Column(name = "\"SERVER_JOB_LABEL\"")
    private String serverJobLabel;
    @Column(name = "\"SERVER_JOB_HELPTEXT\"")
    private String serverJobHelptext;
    @Column(name = "\"SERVER_JOB_EXECUTION_TYPE\"", nullable = false)
    private int serverJobExecutionType = 0;
    @Column(name = "\"SERVER_JOB_EXECUTION_DATETIME\"")
    private String serverJobExecutionDatetime;
    // A primitive with no nullable constraint. It defaults to 0, and its accessors take and return
    // int, unlike the Integer-typed accessors of the other primitive fields.
    @Column(name = "\"REPEAT_AFTER_MINUTES\"")
    private int repeatAfterMinutes = 0;
    @Column(name = "\"ASSIGNPUBRIGHTS\"", nullable = false)
    private int assignPubRights = 0;
    @Column(name = "\"PRIORITY\"", nullable = false)
    private int priority = 0;
    @Column(name = "\"NEXT_PROCESS_ID\"")
    private String nextProcessId;

    public int getAssignPubRights() {
        return assignPubRights;
    }

    public void setAssignPubRights(int assignPubRights) {
        this.assignPubRights = assignPubRights;
    }

    public WfmTodo() {
    }

    public WfmTodo(String id) {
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

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    // Same field as getProcessId and setProcessId. Both spellings read and write processId, so
    // either pair can be used and they always agree.
    public String getProzessId() {
        return processId;
    }

    public void setProzessId(String processId) {
        this.processId = processId;
    }

    public Integer getEmailsend() {
        return emailsend;
    }

    public void setEmailsend(Integer emailsend) {
        this.emailsend = emailsend;
    }

    public String getEmailsubject() {
        return emailsubject;
    }

    public void setEmailsubject(String emailsubject) {
        this.emailsubject = emailsubject;
    }

    public String getEmailtext() {
        return emailtext;
    }

    public void setEmailtext(String emailtext) {
        this.emailtext = emailtext;
    }

    // The hash comes from id only. A null id gives 0, and two instances with id "T1" hash the same
    // whatever their other fields hold, which keeps it consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof WfmTodo)) {
            return false;
        }
        WfmTodo other = (WfmTodo) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, for example ending in WfmTodo[id=T1] for id T1, so no other field
        // appears in logs.
        return "com.velmedex.server.report.entities.WfmTodo[id=" + id + "]";
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setFinishSet(Integer finishSet) {
        this.finishSet = finishSet;
    }

    public Integer getFinishSet() {
        return finishSet;
    }

    // Unboxes into the primitive field, so passing null throws NullPointerException. The same
    // holds for setGenerateTodo, setDefaultDurationType, setServerJobExecutionType and
    // setTodoType.
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public Integer getFirstTodo() {
        return firstTodo;
    }

    public void setFirstTodo(Integer firstTodo) {
        this.firstTodo = firstTodo;
    }

    public Integer getLastTodo() {
        return lastTodo;
    }

    public void setLastTodo(Integer lastTodo) {
        this.lastTodo = lastTodo;
    }

    public String getAddPersonRule() {
        return addPersonRule;
    }

    public void setAddPersonRule(String addPersonRule) {
        this.addPersonRule = addPersonRule;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getGenerateTodo() {
        return generateTodo;
    }

    public void setGenerateTodo(Integer generateTodo) {
        this.generateTodo = generateTodo;
    }

    public Integer getAutomaticGenerateTodo() {
        return automaticGenerateTodo;
    }

    public void setAutomaticGenerateTodo(Integer automaticGenerateTodo) {
        this.automaticGenerateTodo = automaticGenerateTodo;
    }

    public Integer getDefaultDurationType() {
        return defaultDurationType;
    }

    public void setDefaultDurationType(Integer defaultDurationType) {
        this.defaultDurationType = defaultDurationType;
    }

    public String getDefaultDurationValue() {
        return defaultDurationValue;
    }

    public void setDefaultDurationValue(String defaultDurationValue) {
        this.defaultDurationValue = defaultDurationValue;
    }

    public String getServerJobName() {
        return serverJobName;
    }

    public void setServerJobName(String serverJobName) {
        this.serverJobName = serverJobName;
    }

    public String getServerJobLabel() {
        return serverJobLabel;
    }

    public void setServerJobLabel(String serverJobLabel) {
        this.serverJobLabel = serverJobLabel;
    }

    public String getServerJobHelptext() {
        return serverJobHelptext;
    }

    public void setServerJobHelptext(String serverJobHelptext) {
        this.serverJobHelptext = serverJobHelptext;
    }

    public Integer getServerJobExecutionType() {
        return serverJobExecutionType;
    }

    public void setServerJobExecutionType(Integer serverJobExecutionType) {
        this.serverJobExecutionType = serverJobExecutionType;
    }

    public String getServerJobExecutionDatetime() {
        return serverJobExecutionDatetime;
    }

    public void setServerJobExecutionDatetime(String serverJobExecutionDatetime) {
        this.serverJobExecutionDatetime = serverJobExecutionDatetime;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public Integer getTodoType() {
        return todoType;
    }

    public void setTodoType(Integer todoType) {
        this.todoType = todoType;
    }

    public int getRepeatAfterMinutes() {
        return repeatAfterMinutes;
    }

    public void setRepeatAfterMinutes(int repeatAfterMinutes) {
        this.repeatAfterMinutes = repeatAfterMinutes;
    }

    public String getNextProcessId() {
        return nextProcessId;
    }

    public void setNextProcessId(String nextProcessId) {
        this.nextProcessId = nextProcessId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
