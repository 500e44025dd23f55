/*
 * Holds a set of string identifiers and names, email and date text, a nested AMFActionInfo and
 * several boolean flags as a serializable bean. Its accessors store or return each value as given,
 * with no validation, parsing or cross-field checks. Any consistency between an id and its
 * matching name, such as statusId and statusName, is therefore left to whoever fills the object.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFTodoInfo implements Serializable 
{
	/**
	 * Fixed so already serialized instances stay readable; changing it breaks their
	 * deserialization with InvalidClassException.
	 */
	private static final long serialVersionUID = 1132529280187310331L;
	public void AMFTodoInfo(){}

	public void setWitodoId(String witodoId) 
	{
		this.witodoId = witodoId;
	}
	public String getWitodoId() 
	{
		return witodoId;
	}
	public void setObjectId(String objectId) 
	{
		this.objectId = objectId;
	}
	public String getObjectId() 
	{
		return objectId;
	}
	public void setObjectName(String objectName) 
	{
		this.objectName = objectName;
	}
	public String getObjectName() 
	{
		return objectName;
	}
	public void setStatusId(String statusId) 
	{
		this.statusId = statusId;
	}
	public String getStatusId()
	{
		return statusId;
	}
	public void setStatusName(String statusName) 
	{
		this.statusName = statusName;
	}
	public String getStatusName() {
	
		return statusName;
	}
	public void setActionName(String actionName) 
	{
		this.actionName = actionName;
	}
	public String getActionName() 
	{
		return actionName;
	}
	public void setActionId(String actionId) 
	{
		this.actionId = actionId;
	}
	public String getActionId() 
	{
		return actionId;
	}
	public void setTodoId(String todoId) 
	{
		this.todoId = todoId;
	}
	public String getTodoId() {
		return todoId;
	}
	public void setTodoName(String todoName) 
	{
		this.todoName = todoName;
	}
	public String getTodoName()
	{
		return todoName;
	}
	public void setResponsibleName(String responsibleName) 
	{
		this.responsibleName = responsibleName;
	}
	public String getResponsibleName() 
	{
		return responsibleName;
	}
	public void setResponsibleId(String responsibleId)
	{
		this.responsibleId = responsibleId;
	}
	public String getResponsibleId()
	{
		return responsibleId;
	}
	public void setSetId(String setId) 
	{
		this.setId = setId;
	}
	public String getSetId()
	{
		return setId;
	}
	public void setFinishSet(boolean finishSet) 
	{
		this.finishSet = finishSet;
	}
	public boolean isFinishSet()
	{
		return finishSet;
	}
	public void setSendEmail(boolean sendEmail)
	{
		this.sendEmail = sendEmail;
	}
	public boolean isSendEmail()
	{
		return sendEmail;
	}
	/**
	 * Dates are kept as plain strings, and nothing here parses startData or orders it against
	 * endDate.
	 */
	public void setStartData(String startData)
	{
		this.startData = startData;
	}
	public String getStartData()
	{
		return startData;
	}
	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
	}
	public String getEndDate()
	{
		return endDate;
	}
	public void setEmailSubject(String emailSubject)
	{
		this.emailSubject = emailSubject;
	}
	public String getEmailSubject()
	{
		return emailSubject;
	}
	public void setEmailText(String emailText)
	{
		this.emailText = emailText;
	}
	public String getEmailText()
	{
		return emailText;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
	public String getUrl()
	{
		return url;
	}
	public void setIsLastTodoAction(boolean isLastTodoAction)
	{
		this.isLastTodoAction = isLastTodoAction;
	}
	/**
	 * The getter uses the get prefix instead of is, so bean introspection sees the property under
	 * the name isLastTodoAction.
	 */
	public boolean getIsLastTodoAction()
	{
		return isLastTodoAction;
	}
	/**
	 * Stores the reference as given; null is allowed and is also the default.
	 */
	public void setActionInfo(AMFActionInfo actionInfo) 
	{
		this.actionInfo = actionInfo;
	}
	public AMFActionInfo getActionInfo()
	{
		return actionInfo;
	}
	public boolean isServerJob() 
	{
		return isServerJob;
	}
	public void setServerJob(boolean isServerJob)
	{
		this.isServerJob = isServerJob;
	}
	public boolean isAutomaticallyGeneratedTODO()
	{
		return isAutomaticallyGeneratedTODO;
	}
	public void setAutomaticallyGeneratedTODO(boolean isAutomaticallyGeneratedTODO) 
	{
		this.isAutomaticallyGeneratedTODO = isAutomaticallyGeneratedTODO;
	}
	public boolean isGenerateTODO() {
	
		return generateTODO;
	}
	public void setGenerateTODO(boolean generateTODO) 
	{
		this.generateTODO = generateTODO;
	}
	
	/**
	 * Strings default to "", so getters return empty text rather than null unless a setter stores
	 * null.
	 */
	private String witodoId = "";
	private String objectId = "";
	private String objectName = "";
	private String statusId = "";
	private String statusName = "";
	private String actionId = "";
	private String actionName = "";
	private String todoId = "";
	private String todoName = "";
	private String responsibleId = "";
	private String responsibleName = "";
	private String setId = "";
	private String startData = "";
	private String endDate = "";
	private String emailSubject = "";
	private String emailText = "";
	private String url = "";
	
	/**
	 * Flags default to false except generateTODO, which starts true, so a new instance reports
	 * isGenerateTODO() as true until setGenerateTODO(false) is called.
	 */
	private boolean sendEmail = false;
	private boolean finishSet= false;
	private boolean isLastTodoAction = false;
	private AMFActionInfo actionInfo = null;
	private boolean isServerJob = false;
	private boolean isAutomaticallyGeneratedTODO = false;
	private boolean generateTODO = true;
}
