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

/**
 *
 * The Class WfmAction does define a single aktion in a process.
 *
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_action\"")
@NamedQueries({
        @NamedQuery(name = "WfmAction.findAll", query = "SELECT w FROM WfmAction w WHERE w.deleted = 0"),
        @NamedQuery(name = "WfmAction.findById", query = "SELECT w FROM WfmAction w WHERE w.id = :id AND w" + ".deleted = 0"),
        @NamedQuery(name = "WfmAction.findByName", query = "SELECT w FROM WfmAction w WHERE w.name = :name AND w" + ".deleted = 0"),
        @NamedQuery(name = "WfmAction.findByNextActionId", query = "SELECT w FROM WfmAction w WHERE w.nextActionId = :nextActionId AND w" + ".deleted = 0"),
        @NamedQuery(name = "WfmAction.findByNextTodoId", query = "SELECT w FROM WfmAction w WHERE w.nextTodoId = :nextTodoId AND w.deleted = 0"),
        @NamedQuery(name = "WfmAction.findByTodoId", query = "SELECT w FROM WfmAction w WHERE w.todoId = :todoId AND w" + ".deleted = 0"),
        @NamedQuery(name = "WfmAction.findBySort", query = "SELECT w FROM WfmAction w WHERE w.sort = :sort AND w.deleted = 0"),
        @NamedQuery(name = "WfmAction.findNextActions", query = "SELECT w FROM WfmAction w WHERE w.prevAction " + "= :id AND w.deleted = 0"),
        @NamedQuery(name = "WfmAction.findByObjectStatus", query = "SELECT w FROM WfmAction w WHERE w.objectStatus = " + ":objectStatus AND w.deleted = 0"),

        @NamedQuery(name = "WfmAction.findOnSuccessAction", query = "SELECT w FROM WfmAction w WHERE  w" + ".todoId = :todoId AND w" +
                ".serverJobActionType = 1 AND w.deleted = 0"),

        @NamedQuery(name = "WfmAction.findOnBusinessErrorAction", query = "SELECT w FROM WfmAction w WHERE  w" + ".todoId = :todoId AND w" +
                ".serverJobActionType = 2 AND w.deleted = 0"),

        @NamedQuery(name = "WfmAction.findOnTechnicalErrorAction", query = "SELECT w FROM WfmAction w WHERE  w" + ".todoId = :todoId AND w" +
                ".serverJobActionType = 3 AND w.deleted = 0"),

        @NamedQuery(name = "WfmAction.findByServerJobType", query = "SELECT w FROM WfmAction w WHERE  w.todoId = :todoId AND w" + "" +
                ".serverJobActionType = :serverJobActionType AND w.deleted = 0"),

        @NamedQuery(name = "WfmAction.findFirstAction", query = "SELECT w FROM WfmAction w WHERE " +
                "" + "w.todoId = :todoId and w.sort = 0 AND w" + ".deleted = 0")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmAction implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key of up to 20 characters with no generation strategy, so the caller must set it
    // through the constructor or setId before persisting; equals and hashCode depend on it alone.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"", length = 20)
    private String id;
    @Column(name = "\"NAME\"", length = 255)
    private String name;
    @Column(name = "\"NEXT_ACTION_ID\"", length = 20)
    private String nextActionId;
    @Column(name = "\"NEXT_TODO_ID\"", length = 20)
    private String nextTodoId;
    @Column(name = "\"TODO_ID\"", length = 20)
    private String todoId;
    @Column(name = "\"SORT\"")
    private Integer sort;
    @Column(name = "\"EMAILSEND\"")
    private Integer emailsend;
    @Column(name = "\"EMAILSUBJECT\"")
    private String emailsubject;
    // Mapped as a large object, so the mail body is not bound by a column length.
    @Lob
    @Column(name = "\"EMAILTEXT\"")
    private String emailtext;
    @Column(name = "\"OBJECTSTATUS\"", length = 20)
    private String objectStatus;
    // Id of the preceding action; findNextActions selects by this column, so the followers of an
    // action are found through that action's own id.
    @Column(name = "\"PREVACTION\"", length = 20)
    private String prevAction;
    // Soft-delete flag: 0 means live, and only rows holding 0 are returned by the named queries.
    // The column is non-null, and a new row gets the primitive default 0.
    @Column(name = "\"DELETED\"", nullable = false)
    private int deleted = 0;

    // Outcome category compared with the literals 1, 2 and 3 in the named queries; it starts at 0
    // and cannot be null in the database.
    @Column(name = "\"SERVERJOB_ACTION_TYPE\"", nullable = false)
    private int serverJobActionType = 0;



    public WfmAction() {
    }

    // Sets only the key; the other references stay null and both int flags stay 0.
    public WfmAction(final String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getNextActionId() {
        return this.nextActionId;
    }

    public void setNextActionId(final String nextActionId) {
        this.nextActionId = nextActionId;
    }

    public String getNextTodoId() {
        return this.nextTodoId;
    }

    public void setNextTodoId(final String nextTodoId) {
        this.nextTodoId = nextTodoId;
    }

    public String getTodoId() {
        return this.todoId;
    }

    public void setTodoId(final String todoId) {
        this.todoId = todoId;
    }

    public Integer getSort() {
        return this.sort;
    }

    public void setSort(final Integer sort) {
        this.sort = sort;
    }

    /**
     * @return the emailsend
     */
    public Integer getEmailsend() {
        return emailsend;
    }

    /**
     * @param emailsend the emailsend to set
     */
    public void setEmailsend(Integer emailsend) {
        this.emailsend = emailsend;
    }

    /**
     * @return the emailsubject
     */
    public String getEmailsubject() {
        return emailsubject;
    }

    /**
     * @param emailsubject the emailsubject to set
     */
    public void setEmailsubject(String emailsubject) {
        this.emailsubject = emailsubject;
    }

    /**
     * @return the emailtext
     */
    public String getEmailtext() {
        return emailtext;
    }

    /**
     * @param emailtext the emailtext to set
     */
    public void setEmailtext(String emailtext) {
        this.emailtext = emailtext;
    }

    /**
     * @return the objectStatus
     */
    public String getObjectStatus() {
        return objectStatus;
    }

    /**
     * @param objectStatus the objectStatus to set
     */
    public void setObjectStatus(String objectStatus) {
        this.objectStatus = objectStatus;
    }

    /**
     * @return the prevAction
     */
    public String getPrevAction() {
        return prevAction;
    }

    /**
     * @param prevAction the prevAction to set
     */
    public void setPrevAction(String prevAction) {
        this.prevAction = prevAction;
    }


    @Override
    public int hashCode() {
        // Uses the id alone so that it agrees with equals; a null id yields 0.
        int hash = 0;
        hash += (this.id != null ? this.id.hashCode() : 0);
        return hash;
    }

    // Two actions are equal when both ids are null or both ids are equal strings; other fields,
    // deleted included, play no part.
    @Override
    public boolean equals(final Object object) {
        // TODO: Warning - this method won't work in the case the id fields are
        // not set
        if (!(object instanceof WfmAction)) {
            return false;
        }
        final WfmAction other = (WfmAction) object;
        if (this.id == null && other.id != null
                || this.id != null && !this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id; an action with id A1 gives text ending in [id=A1].
        return "com.velmedex.server.workflow.entities.WfmAction[id=" + this.id
                + "]";
    }

    // The argument is unboxed into the int field, so passing null throws NullPointerException.
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    // Boxes the int field, so the result is never null.
    public Integer getDeleted() {
        return deleted;
    }


    public Integer getServerJobActionType() {
        return serverJobActionType;
    }


    // Unboxed like setDeleted, so null throws NullPointerException; only the values 1, 2 and 3
    // make an action reachable through the fixed outcome lookups.
    public void setServerJobActionType(Integer serverJobActionType) {
        this.serverJobActionType = serverJobActionType;
    }


}
