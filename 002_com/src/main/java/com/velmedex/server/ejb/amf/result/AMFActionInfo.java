package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFActionInfo implements Serializable {
	
	private static final long serialVersionUID = -423191541872488726L;
	
	private String actionName;
	private String actionId;
	private String todoName;
	private String todoId;
	private String statusId; 
	private String statusName;
	private String nextActionName;
	private String nextActionId;
	private String nextTodoName;
	private String nextTodoId;


	/**
	 * Both flags start false. isLastAction can be written through either setIsLastAction or
	 * setLastAction, and both setters assign the same field.
	 */
	private boolean hasNextTodo;
	private boolean isLastAction;
	
	/**
	 * The e-mail text fields and url start as empty strings rather than null, so reading them
	 * before they are set gives "".
	 */
	private String emailSubject = "";
	private String emailText = "";
	private String url = "";
	private boolean sendEmail = false;
	
	/**
	 * Child actions of the same type, so a chain of follow-ups can nest to any depth. The array is
	 * stored and returned as the same reference.
	 */
	private AMFActionInfo[] nextAMFActionList;
	
	//personList fuer die es eine faktische timelog gibt... (offene und geschlossene!)
	private AMFPersonInfo[] personList;
	
	private boolean isServerJob = false;
	
	private boolean isAutomaticallyGeneratedTodo = false;
	
	//if isAutomaticallyGeneratedTodo == true => assigned to...
	private AMFPersonInfo automaticallyGeneratedTodoForPerson;
	
	/**
	 * Unlike the other flags, generateTodo starts true, so it stays true until
	 * setGenerateTodo(false) is called.
	 */
	private boolean generateTodo = true;
	
	
	
	
	/**
	 * The boolean accessors do not share one naming pattern: get, is and getIs prefixes are all
	 * used. Bean-based tools take property names from these method names, so renaming an accessor
	 * also renames the property they expose.
	 */
	public boolean getGenerateTodo() {
		return generateTodo;
	}

	public void setGenerateTodo(boolean generateTodo) {
		this.generateTodo = generateTodo;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getActionId() {
		return actionId;
	}

	public void setNextActionName(String nextActionName) {
		this.nextActionName = nextActionName;
	}

	public String getNextActionName() {
		return nextActionName;
	}

	public void setIsLastAction(boolean isLastAction) {
		this.isLastAction = isLastAction;
	}

	public boolean getIsLastAction() {
		return isLastAction;
	}

	public void setNextActionId(String nextActionId) {
		this.nextActionId = nextActionId;
	}

	public String getNextActionId() {
		return nextActionId;
	}

	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}

	public String getEmailSubject() {
		return emailSubject;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setEmailText(String emailText) {
		this.emailText = emailText;
	}

	public String getEmailText() {
		return emailText;
	}

	public void setSendEmail(boolean sendEmail) {
		this.sendEmail = sendEmail;
	}

	public boolean isSendEmail() {
		return sendEmail;
	}

	public void setNextAMFActionList(AMFActionInfo[] nextAMFActionList) {
		this.nextAMFActionList = nextAMFActionList;
	}

	public AMFActionInfo[] getNextAMFActionList() {
		return nextAMFActionList;
	}

	public void setTodoName(String todoName) {
		this.todoName = todoName;
	}

	public String getTodoName() {
		return todoName;
	}

	public void setTodoId(String todoId) {
		this.todoId = todoId;
	}

	public String getTodoId() {
		return todoId;
	}
	
	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}
	
	public String getStatusId() {
		return statusId;
	}
	
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	
	public String getStatusName() {
		return statusName;
	}

	public void setNextTodoName(String nextTodoName) {
		this.nextTodoName = nextTodoName;
	}

	public String getNextTodoName() {
		return nextTodoName;
	}

	public void setNextTodoId(String nextTodoId) {
		this.nextTodoId = nextTodoId;
	}

	public String getNextTodoId() {
		return nextTodoId;
	}
	
	public void setPersonList(AMFPersonInfo[] personList) {
		this.personList = personList;
	}
	
	public AMFPersonInfo[] getPersonList() {
		return personList;
	}
	 
	public void setHasNextTodo(boolean hasNextTodo) {
		this.hasNextTodo = hasNextTodo;
	}

	public boolean isHasNextTodo() {
		return hasNextTodo;
	}
	 
	
	/**
	 * @return the isServerJob
	 */
	public boolean getIsServerJob() {
		return isServerJob;
	}

	/**
	 * @param isServerJob
	 *            the isServerJob to set
	 */
	public void setIsServerJob(boolean isServerJob) {
		this.isServerJob = isServerJob;
	}

	/**
	 * Writes the same field as setIsLastAction; the two setters are interchangeable.
	 */
	public void setLastAction(boolean isLastAction) {
		this.isLastAction = isLastAction;
	}
	
	public AMFPersonInfo getAutomaticallyGeneratedTodoForPerson() {
		return automaticallyGeneratedTodoForPerson;
	}
	public void setAutomaticallyGeneratedTodoForPerson(AMFPersonInfo automaticallyGeneratedTodoForPerson) {
		this.automaticallyGeneratedTodoForPerson = automaticallyGeneratedTodoForPerson;
	}
	
	public boolean getIsAutomaticallyGeneratedTodo() {
		return isAutomaticallyGeneratedTodo;
	}
	
	public void setIsAutomaticallyGeneratedTodo(boolean isAutomaticallyGeneratedTodo) {
		this.isAutomaticallyGeneratedTodo = isAutomaticallyGeneratedTodo;
	}
	
	
}
