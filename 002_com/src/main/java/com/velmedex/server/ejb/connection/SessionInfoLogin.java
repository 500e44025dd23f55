/*
 * Serializable bean gathering the facts of one session login as plain strings: identifiers for the
 * session and customer, where its data lives by data set, database and workspace name, and the
 * user's login, role and language. Nothing is derived or validated; each field starts null and
 * holds whatever its setter was given.
 */
package com.velmedex.server.ejb.connection;

import java.io.Serializable;

public class SessionInfoLogin implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sessionId;
	private String context;
	private String customerId;
	private String dataSetName;
	private String dbName;
	private String language;
	/**
	 * Kept as a string, so no date format or time zone is imposed here; the code that fills it
	 * decides.
	 */
	private String timestamp;
	private String login;
	private String role;
	private String workspaceName;
	/**
	 * A free string; no set of allowed values is enforced.
	 */
	private String type;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getDataSetName() {
		return dataSetName;
	}

	public void setDataSetName(String dataSetName) {
		this.dataSetName = dataSetName;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getWorkspaceName() {
		return workspaceName;
	}

	public void setWorkspaceName(String workspaceName) {
		this.workspaceName = workspaceName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
