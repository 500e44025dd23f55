/*
 * Serializable page record holding four string identifiers (uid, sequence, number and id) and the
 * Vector of v29 placeholders on that page. The four strings stay null until set, and no check ties
 * them to each other.
 */
package com.velmedex.server.ejb.xml.placeholder;

import com.velmedex.server.ejb.xml.placeholder.v29.Placeholder;

import java.io.Serializable;
import java.util.Vector;

/**
 * Page of a 2.9 placeholder list with the placeholders on it.
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 3190858747470153606L;

	private String uid;
	private String sequence;
	private String number;
	private String id;
	/**
	 * The list starts as an empty Vector, so getPlaceholders returns a list that can be added to
	 * before any setter runs. setPlaceholders replaces it, and can also store null.
	 */
	private Vector<Placeholder> placeholders = new Vector<Placeholder>();

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Vector<Placeholder> getPlaceholders() {
		return placeholders;
	}

	public void setPlaceholders(Vector<Placeholder> placeholders) {
		this.placeholders = placeholders;
	}
}
