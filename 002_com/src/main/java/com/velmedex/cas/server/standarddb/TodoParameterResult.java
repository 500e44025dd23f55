package com.velmedex.cas.server.standarddb;

import java.io.Serializable;

public class TodoParameterResult implements Serializable {

	/**
	 * Fixed serialization id: changing it breaks the reading of serialized parameters.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String todoId;
	private String identifier;
	private String name;
	private String label;
	/**
	 * type is stored only as text. value is a string whatever type says, and nothing here converts
	 * it or checks it against type.
	 */
	private String type;
	private String value;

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

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
