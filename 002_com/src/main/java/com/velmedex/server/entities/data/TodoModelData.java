package com.velmedex.server.entities.data;

import java.io.Serializable;
import java.util.HashMap;

public class TodoModelData implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the other id fields, which start as "0", the id starts empty, so a fresh instance has
	 * an empty id until setId is called.
	 */
	private String id = "";
	private String name = "";
	private String description = "";
	/**
	 * Reference ids are strings that start as "0" rather than null. Their setters store whatever
	 * they get, including null, so a reader cannot count on a non-null value once a setter has
	 * run.
	 */
	private String personId = "0";
	private String fatherId = "0";
	private String processId = "0";
	/**
	 * Kept as Integer: the Integer setter can store null, while the String setter always stores 0
	 * or 1.
	 */
	private Integer emailsend = 0;
	private String emailsubject = "";
	private String emailtext = "";
	private String teamId = "0";
	private Integer finishSet = 0;
	/**
	 * A primitive int, unlike the neighbouring Integer flags, so it can never be null.
	 */
	private int deleted = 0;
	/**
	 * getFirstTodo and getLastTodo return Integer, so assigning a stored null to an int throws
	 * NullPointerException through auto-unboxing.
	 */
	private Integer firstTodo = 0;
	private Integer lastTodo = 0;
	private String addPersonRule = "";
	private Integer sort = 0;
	private int todoType = 0;
	private int generateTodo = 0;
	private Integer automaticGenerateTodo = 0;
	private int defaultDurationType = 0;
	private String defaultDurationValue = "";

	private String serverJobName = "";
	private String serverJobLabel = "";
	private String serverJobHelptext = "";
	private int serverJobExecutionType = 0;
	private String serverJobExecutionDatetime = "";
	private int repeatAfterMinutes = 0;
	private String nextProcessId = "0";
	private boolean isServerJob = false;
	
	/**
	 * Has no initializer, so it stays null until setMethodParameters is called.
	 */
	private HashMap<String, String> methodParameters;
	private String nextActionOnSuccessId = "0";
	private String nextActionOnBusinessError = "0";
	private String nextActionOnTechnicalId = "0";
	private int assignPubRights = 0;
	private int priority = 0;
	
	/**
	 * Private, so newInstance is the only way to create an instance from outside.
	 */
	private TodoModelData() {

	}
	/**
	 * Returns an object with every field at its declared default, ready for chained calls such as
	 * newInstance().setId(x).setName(y).
	 */
	public static TodoModelData newInstance() {
		return new TodoModelData();
	}
	public TodoModelData setId(String id) {
		this.id = id;
		return this;
	}
	
	public String getName() {
		return name;
	}
	/**
	 * The matching setter, setPriority, is the last method of the class.
	 */
	public int getPriority() {
		return priority;
	}
	public TodoModelData setName(String name) {
		this.name = name;
		return this;
	}
	public String getDescription() {
		return description;
	}
	public TodoModelData setDescription(String description) {
		this.description = description;
		return this;
	}
	public String getPersonId() {
		return personId;
	}
	public TodoModelData setPersonId(String personId) {
		this.personId = personId;
		return this;
	}
	public String getFatherId() {
		return fatherId;
	}
	public TodoModelData setFatherId(String fatherId) {
		this.fatherId = fatherId;
		return this;
	}
	public String getProcessId() {
		return processId;
	}
	public TodoModelData setProcessId(String processId) {
		this.processId = processId;
		return this;
	}
	public Integer getEmailsend() {
		return emailsend;
	}

	public TodoModelData setEmailsend(Integer emailsend) {
		this.emailsend = emailsend;
		return this;
	}
	/**
	 * Stores 1 only when the text is exactly "1". Null, "0", "true" and " 1" all store 0.
	 */
	public TodoModelData setEmailsend(String emailsend) {
		if ((emailsend != null) && emailsend.equals("1"))
			this.emailsend = 1;
		else
			this.emailsend = 0;
		return this;
	}
	public String getEmailsubject() {
		return emailsubject;
	}
	public TodoModelData setEmailsubject(String emailsubject) {
		this.emailsubject = emailsubject;
		return this;
	}

	public String getEmailtext() {
		return emailtext;
	}
	public TodoModelData setEmailtext(String emailtext) {
		this.emailtext = emailtext;
		return this;
	}
	public String getTeamId() {
		return teamId;
	}
	public TodoModelData setTeamId(String teamId) {
		this.teamId = teamId;
		return this;
	}
	public Integer getFinishSet() {
		return finishSet;
	}

	/**
	 * Stores the value as given, including null or numbers other than 0 and 1, unlike the Boolean
	 * overload.
	 */
	public TodoModelData setFinishSet(Integer finishSet) {
		this.finishSet = finishSet;
		return this;
	}
	public TodoModelData setFinishSet(Boolean finishSet) {
		// A null Boolean counts as false: TRUE gives 1, while FALSE or null gives 0.
		this.finishSet = ((finishSet != null) && finishSet) ? 1 : 0;
		return this;
	}
	public int getDeleted() {
		return deleted;
	}
	public TodoModelData setDeleted(int deleted) {
		this.deleted = deleted;
		return this;
	}
	public Integer getFirstTodo() {
		return firstTodo;
	}

	public TodoModelData setFirstTodo(Integer firstTodo) {
		this.firstTodo = firstTodo;
		return this;
	}
	/**
	 * Same conversion as the Boolean setFinishSet: only TRUE stores 1.
	 */
	public TodoModelData setFirstTodo(Boolean firstTodo) {
		this.firstTodo = ((firstTodo != null) && firstTodo) ? 1 : 0;
		return this;
	}
	public Integer getLastTodo() {
		return lastTodo;
	}

	public TodoModelData setLastTodo(Integer lastTodo) {
		this.lastTodo = lastTodo;
		return this;
	}
	/**
	 * Same conversion: only TRUE stores 1, and null stores 0.
	 */
	public TodoModelData setLastTodo(Boolean lastTodo) {
		this.lastTodo = ((lastTodo != null) && lastTodo) ? 1 : 0;
		return this;
	}
	public String getAddPersonRule() {
		return addPersonRule;
	}
	public TodoModelData setAddPersonRule(String addPersonRule) {
		this.addPersonRule = addPersonRule;
		return this;
	}

	public Integer getSort() {
		return sort;
	}

	public TodoModelData setSort(Integer sort) {
		this.sort = sort;
		return this;
	}
	public int getTodoType() {
		return todoType;
	}
	public TodoModelData setTodoType(int todoType) {
		this.todoType = todoType;
		return this;
	}
	public int getGenerateTodo() {
		return generateTodo;
	}
	public TodoModelData setGenerateTodo(int generateTodo) {
		this.generateTodo = generateTodo;
		return this;
	}

	public Integer getAutomaticGenerateTodo() {
		return automaticGenerateTodo;
	}

	public TodoModelData setAutomaticGenerateTodo(Integer automaticGenerateTodo) {
		this.automaticGenerateTodo = automaticGenerateTodo;
		return this;
	}
	public int getDefaultDurationType() {
		return defaultDurationType;
	}
	public TodoModelData setDefaultDurationType(int defaultDurationType) {
		this.defaultDurationType = defaultDurationType;
		return this;
	}
	public String getDefaultDurationValue() {
		return defaultDurationValue;
	}
	public TodoModelData setDefaultDurationValue(String defaultDurationValue) {
		this.defaultDurationValue = defaultDurationValue;
		return this;
	}

	public String getServerJobName() {
		return serverJobName;
	}

	public TodoModelData setServerJobName(String serverJobName) {
		this.serverJobName = serverJobName;
		return this;
	}
	
	public String getServerJobLabel() {
		return serverJobLabel;
	}

	public TodoModelData setServerJobLabel(String serverJobLabel) {
		this.serverJobLabel = serverJobLabel;
		return this;
	}
	
	public String getServerJobHelptext() {
		return serverJobHelptext;
	}

	public TodoModelData setServerJobHelptext(String serverJobHelptext) {
		this.serverJobHelptext = serverJobHelptext;
		return this;
	}
	
	public int getServerJobExecutionType() {
		return serverJobExecutionType;
	}

	public TodoModelData setServerJobExecutionType(int serverJobExecutionType) {
		this.serverJobExecutionType = serverJobExecutionType;
		return this;
	}
	
	public String getServerJobExecutionDatetime() {
		return serverJobExecutionDatetime;
	}

	public TodoModelData setServerJobExecutionDatetime(String serverJobExecutionDatetime) {
		this.serverJobExecutionDatetime = serverJobExecutionDatetime;
		return this;
	}
	public int getRepeatAfterMinutes() {
		return repeatAfterMinutes;
	}
	public TodoModelData setRepeatAfterMinutes(int repeatAfterMinutes) {
		this.repeatAfterMinutes = repeatAfterMinutes;
		return this;
	}
	public String getNextProcessId() {
		return nextProcessId;
	}
	public TodoModelData setNextProcessId(String nextProcessId) {
		this.nextProcessId = nextProcessId;
		return this;
	}
	/**
	 * Returns null unless a map was set, and otherwise the stored map itself, so changes made by
	 * the caller show up in this object.
	 */
	public HashMap<String, String> getMethodParameters() {
		return methodParameters;
	}
	/**
	 * Keeps the caller's map reference. Later changes to that map are visible through
	 * getMethodParameters.
	 */
	public TodoModelData setMethodParameters(HashMap<String, String> methodParameters) {
		this.methodParameters = methodParameters;
		return this;
	}
	
	public String getId() {
		return id;
	}
	
	public boolean isServerJob() {
		return isServerJob;
	}
	
	public TodoModelData setServerJob(boolean isServerJob) {
		this.isServerJob = isServerJob;
		return this;
	}
	/**
	 * Only exactly 1 gives true. 0, 2 and -1 all give false.
	 */
	public TodoModelData setServerJob(int isServerJob) {
		this.isServerJob = (isServerJob==1);
		return this;
	}
	public String getNextActionOnSuccessId() {
		return nextActionOnSuccessId;
	}
	public TodoModelData setNextActionOnSuccessId(String nextActionOnSuccessId) {
		this.nextActionOnSuccessId = nextActionOnSuccessId;
		return this;
	}
	public String getNextActionOnBusinessError() {
		return nextActionOnBusinessError;
	}
	public TodoModelData setNextActionOnBusinessError(String nextActionOnBusinessError) {
		this.nextActionOnBusinessError = nextActionOnBusinessError;
		return this;
	}
	public String getNextActionOnTechnicalId() {
		return nextActionOnTechnicalId;
	}
	public TodoModelData setNextActionOnTechnicalId(String nextActionOnTechnicalId) {
		this.nextActionOnTechnicalId = nextActionOnTechnicalId;
		return this;
	}
	public int getAssignPubRights() {
		return assignPubRights;
	}
	public TodoModelData setAssignPubRights(int assignPubRights) {
		this.assignPubRights = assignPubRights;
		return this;
	}
	public TodoModelData setPriority(int priority) {
		this.priority = priority;
		return this;
	}
}
