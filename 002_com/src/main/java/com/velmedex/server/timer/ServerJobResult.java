/*
 * Serializable snapshot of a job's details, with fields for name, type, schedule, script,
 * document, queue, worker state and priority. Nothing in it links to a live ServerJob: values are
 * copied in through the setters, and the object only carries them. The constructor and field
 * initializers give most strings "" and the two Boolean flags false, so their getters start
 * non-null.
 */
package com.velmedex.server.timer;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ServerJobResult implements Serializable {

	private static final long serialVersionUID = 7229230304386300499L;

	private String name;
	private String type;
	private String loginName;
	private String dataBaseName;
	private String timeShedule;
	private Boolean cycle;
	private String documentPath;
	private String scriptID;
	private String scriptName;
	private Boolean parallel;
	private String documentID;
	private Date rawDatetimeShedule;
	private String jndiName;
	private String UID;
	private List<String> selectionList;
	private List<String> documentsList;
	/**
	 * Initialized here rather than in the constructor, like jobTypeName and workflowJobObjectType,
	 * so it also starts as "".
	 */
	private String qName = "";
	private String documentName;
	private String documentLabel;
	private String currentWokerJobLoginName;
	/**
	 * Not set by the constructor, so getIsStooped returns null until a value is stored; the same
	 * holds for rawDatetimeShedule, selectionList and documentsList.
	 */
	private Boolean isStooped;
	private String workerStatus;
	private String jobTypeName = "";
	private String workflowJobObjectType = "";
	/**
	 * Defaults to 100, while ServerJob's own priority field defaults to 1000, so the two defaults
	 * differ.
	 */
	private Integer priority = 100;

	/**
	 * @return the jobTypeName
	 */
	public String getJobTypeName() {
		return jobTypeName;
	}

	/**
	 * @param jobTypeName the jobTypeName to set
	 */
	public void setJobTypeName(String jobTypeName) {
		this.jobTypeName = jobTypeName;
	}

	/**
	 * @return the isStooped
	 */
	public Boolean getIsStooped() {
		return isStooped;
	}

	/**
	 * @param isStooped the isStooped to set
	 */
	public void setIsStooped(Boolean isStooped) {
		this.isStooped = isStooped;
	}

	/**
	 * @return the workerStatus
	 */
	public String getWorkerStatus() {
		return workerStatus;
	}

	/**
	 * @param workerStatus the workerStatus to set
	 */
	public void setWorkerStatus(String workerStatus) {
		this.workerStatus = workerStatus;
	}

	/**
	 * @return the qName
	 */
	public String getqName() {
		return qName;
	}

	/**
	 * @param qName the qName to set
	 */
	public void setqName(String qName) {
		this.qName = qName;
	}

	public Date getRawDatetimeShedule() {
		return rawDatetimeShedule;
	}

	public void setRawDatetimeShedule(Date rawDatetimeShedule) {
		this.rawDatetimeShedule = rawDatetimeShedule;
	}

	/**
	 * Empties every string field the declarations leave null and sets cycle and parallel to false.
	 */
	public ServerJobResult() {
		name = "";
		type = "";
		loginName = "";
		dataBaseName = "";
		timeShedule = "";
		cycle = false;
		documentPath = "";
		scriptID = "";
		scriptName = "";
		parallel = false;
		documentID = "";
		jndiName = "";
		UID = "";
		documentName = "";
		documentLabel = "";
		setCurrentWokerJobLoginName("");
		setWorkerStatus("");
		setWorkflowJobObjectType("");
	}

	public Boolean getParallel() {
		return parallel;
	}

	public void setParallel(Boolean parallel) {
		this.parallel = parallel;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	public String getScriptID() {
		return scriptID;
	}

	public void setScriptID(String scriptID) {
		this.scriptID = scriptID;
	}

	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getDataBaseName() {
		return dataBaseName;
	}

	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
	}

	public String getTimeShedule() {
		return timeShedule;
	}

	public void setTimeShedule(String timeShedule) {
		this.timeShedule = timeShedule;
	}

	public Boolean getCycle() {
		return cycle;
	}

	public void setCycle(Boolean cycle) {
		this.cycle = cycle;
	}

	public String getDocumentID() {
		return documentID;
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public String getJndiName() {
		return jndiName;
	}

	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}

	public String getUID() {
		return UID;
	}

	public void setUID(String uID) {
		UID = uID;
	}

	public List<String> getSelectionList() {
		return selectionList;
	}

	public void setSelectionList(List<String> selectionList) {
		this.selectionList = selectionList;
	}

	public List<String> getDocumentsList() {
		return documentsList;
	}

	public void setDocumentsList(List<String> documentsList) {
		this.documentsList = documentsList;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentLabel() {
		return documentLabel;
	}

	public void setDocumentLabel(String documentLabel) {
		this.documentLabel = documentLabel;
	}

	public String getCurrentWokerJobLoginName() {
		return currentWokerJobLoginName;
	}

	public void setCurrentWokerJobLoginName(String currentWokerJobLoginName) {
		this.currentWokerJobLoginName = currentWokerJobLoginName;
	}

	public String getWorkflowJobObjectType() {
		return workflowJobObjectType;
	}

	public void setWorkflowJobObjectType(String workflowJobObjectType) {
		this.workflowJobObjectType = workflowJobObjectType;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}
}
