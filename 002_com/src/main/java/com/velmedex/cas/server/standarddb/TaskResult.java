package com.velmedex.cas.server.standarddb;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable view of one workflow work item (a to-do on a document or publication).
 */
public class TaskResult implements Serializable {

	/**
	 * Fixed serialization id: changing it breaks the reading of TaskResult objects serialized
	 * before.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * GREEN while the end date lies ahead, RED once it has passed.
	 */
	public enum TaskStatus {
		/**
		 * Java serializes enum constants by name, so renaming GREEN or RED breaks stored or
		 * transferred values.
		 */
		GREEN, RED
	}

	/**
	 * The kind of object a work item belongs to, with the object type name stored on the work item.
	 */
	public enum TaskObjectType {
		/**
		 * Each constant keeps the lower-case type name that getObjectTypeName returns. For
		 * example, DOCUMENT gives "document", while DOCUMENT.name() gives "DOCUMENT".
		 */
		DOCUMENT("document"), PUBLICATION("publication");

		private final String objectTypeName;

		TaskObjectType(String objectTypeName) {
			this.objectTypeName = objectTypeName;
		}

		public String getObjectTypeName() {
			return objectTypeName;
		}
	}

	private String workitemxtodoId;
	private String todoId;
	private String taskName;
	private String actionId;
	private String objectId;
	private String objectType;
	private String objectName;
	private TaskObjectType todoObjectType;
	private String description;
	/**
	 * The start, end and finished dates are plain strings that this class neither parses nor
	 * compares.
	 */
	private String startDate;
	private String endDate;
	private String finishedDate;
	private String publicationId;
	private String publicationName;
	private String parentPublicationName;
	private String processId;
	private String processName;
	private String methodName;
	private String methodLabel;
	/**
	 * Starts false until setServerJob(true) is called.
	 */
	private boolean serverJob;
	/**
	 * Stays null until set, because this class derives no status from endDate.
	 */
	private TaskStatus taskStatus;
	/**
	 * Stays null until setParameters is called, unlike the lists of the import beans. The getter
	 * returns the list itself, not a copy.
	 */
	private List<TodoParameterResult> parameters;

	public String getWorkitemxtodoId() {
		return workitemxtodoId;
	}

	public void setWorkitemxtodoId(String workitemxtodoId) {
		this.workitemxtodoId = workitemxtodoId;
	}

	public String getTodoId() {
		return todoId;
	}

	public void setTodoId(String todoId) {
		this.todoId = todoId;
	}

	/**
	 * The task of a work item is its to-do, so this is the to-do id.
	 */
	public String getTaskId() {
		return todoId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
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

	public TaskObjectType getTodoObjectType() {
		return todoObjectType;
	}

	public void setTodoObjectType(TaskObjectType todoObjectType) {
		this.todoObjectType = todoObjectType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getFinishedDate() {
		return finishedDate;
	}

	public void setFinishedDate(String finishedDate) {
		this.finishedDate = finishedDate;
	}

	public String getPublicationId() {
		return publicationId;
	}

	public void setPublicationId(String publicationId) {
		this.publicationId = publicationId;
	}

	public String getPublicationName() {
		return publicationName;
	}

	public void setPublicationName(String publicationName) {
		this.publicationName = publicationName;
	}

	public String getParentPublicationName() {
		return parentPublicationName;
	}

	public void setParentPublicationName(String parentPublicationName) {
		this.parentPublicationName = parentPublicationName;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodLabel() {
		return methodLabel;
	}

	public void setMethodLabel(String methodLabel) {
		this.methodLabel = methodLabel;
	}

	public boolean isServerJob() {
		return serverJob;
	}

	public void setServerJob(boolean serverJob) {
		this.serverJob = serverJob;
	}

	public TaskStatus getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(TaskStatus taskStatus) {
		this.taskStatus = taskStatus;
	}

	public List<TodoParameterResult> getParameters() {
		return parameters;
	}

	public void setParameters(List<TodoParameterResult> parameters) {
		this.parameters = parameters;
	}
}
