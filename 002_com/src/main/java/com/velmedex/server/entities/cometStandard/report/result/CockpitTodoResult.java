/*
 * Carries the data of one cockpit to-do as a plain serializable bean with no persistence mapping.
 * Every field is a string except the server-job flag, and nothing here checks, derives or links
 * the values. Whoever builds the result fills it through the setters, and readers get exactly what
 * was set, with null for any string never set.
 */
package com.velmedex.server.entities.cometStandard.report.result;

import java.io.Serializable;

/**
 * One workflow task as shown in the cockpit, with its traffic-light colour (green, yellow or red).
 */
public class CockpitTodoResult implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable across builds as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String todoId;
    private String todoName;
    private String actionId;
    private String actionName;
    private String statusId;
    private String statusName;
    private String description;
    /**
     * The object fields and the two publication names are kept as plain display strings, and no
     * reference to another entity is held.
     */
    private String objectId;
    private String objectType;
    private String objectName;
    private String parentPublicationName;
    private String rootPublicationName;
    /**
     * The person and team are held only as ids and a name; the class keeps no link to any person
     * or team record.
     */
    private String personId;
    private String personName;
    private String teamId;
    /**
     * The three dates are strings, so their format is whatever the producer chose. Sorting or
     * comparing them would go by text, not by time.
     */
    private String startDate;
    private String targetDate;
    private String finishedDate;
    /**
     * The colour is free text, and nothing in this class limits it to particular values.
     */
    private String todoStatusColor;
    /**
     * This is a primitive boolean, so a result whose flag is never set reads as false rather than
     * null.
     */
    private boolean isServerJob;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public String getTodoName() {
        return todoName;
    }

    public void setTodoName(String todoName) {
        this.todoName = todoName;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getParentPublicationName() {
        return parentPublicationName;
    }

    public void setParentPublicationName(String parentPublicationName) {
        this.parentPublicationName = parentPublicationName;
    }

    public String getRootPublicationName() {
        return rootPublicationName;
    }

    public void setRootPublicationName(String rootPublicationName) {
        this.rootPublicationName = rootPublicationName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public String getFinishedDate() {
        return finishedDate;
    }

    public void setFinishedDate(String finishedDate) {
        this.finishedDate = finishedDate;
    }

    public String getTodoStatusColor() {
        return todoStatusColor;
    }

    public void setTodoStatusColor(String todoStatusColor) {
        this.todoStatusColor = todoStatusColor;
    }

    /**
     * Because the getter is named getIsServerJob, bean introspection exposes the property as
     * isServerJob rather than serverJob.
     */
    public boolean getIsServerJob() {
        return isServerJob;
    }

    public void setIsServerJob(boolean isServerJob) {
        this.isServerJob = isServerJob;
    }
}
