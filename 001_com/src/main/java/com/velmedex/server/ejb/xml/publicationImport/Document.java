/*
 * Holds one imported document as a mutable serializable bean. Each getter and setter reads or
 * writes its field directly, with no checks and no copying, so the bean only stores what the code
 * that builds it sets.
 */
package com.velmedex.server.ejb.xml.publicationImport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Document of an imported publication. The fields follow the document elements listed in Structure.
 */
public class Document implements Serializable {

	/**
	 * Fixed serialization id: Document objects serialized with this id can be read back only while
	 * it stays the same, so changing it makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = -2609512830471662938L;

	private String foreignsystemkey;
	private String name;
	private String description;
	private String masterdocumentName;
	private int sort;
	/**
	 * Starts at 1, so a document built without a call to setActive counts as active, while sort
	 * and deleted start at 0.
	 */
	private int active = 1;
	private int deleted;
	/**
	 * Both dates are kept as plain strings, and nothing in this class parses or checks their
	 * format.
	 */
	private String startDate;
	private String endDate;
	private String status;
	/**
	 * Starts as an empty list, so getRights returns null only after setRights(null). The getter
	 * returns the list itself, so a caller can add rights to it directly.
	 */
	private List<Right> rights = new ArrayList<Right>();

	public String getForeignsystemkey() {
		return foreignsystemkey;
	}

	public void setForeignsystemkey(String foreignsystemkey) {
		this.foreignsystemkey = foreignsystemkey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMasterdocumentName() {
		return masterdocumentName;
	}

	public void setMasterdocumentName(String masterdocumentName) {
		this.masterdocumentName = masterdocumentName;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Right> getRights() {
		return rights;
	}

	public void setRights(List<Right> rights) {
		this.rights = rights;
	}
}
