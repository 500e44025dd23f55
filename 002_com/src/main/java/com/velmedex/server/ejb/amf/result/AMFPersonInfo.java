/*
 * Serializable bean of six string fields for one person, each stored and returned exactly as
 * given, with no trimming, formatting or checks.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFPersonInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * name is a separate field from surname and givenname; nothing here derives it from them or
	 * keeps the three consistent.
	 */
	private String name;
	private String login;
	private String surname;
	private String givenname;
	private String email;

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

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getGivenname() {
		return givenname;
	}

	public void setGivenname(String givenname) {
		this.givenname = givenname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
