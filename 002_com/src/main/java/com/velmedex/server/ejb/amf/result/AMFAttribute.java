/*
 * Carries one attribute as a serializable bean: three numeric ids and a string id, a name, a unit,
 * a sort position and an active flag.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ids are primitive ints, so an unset id reads 0, the same as a real id of 0. ProductInfo
	 * holds the same three ids as Strings, so copying between the two needs an explicit parse or
	 * format step.
	 */
	private int id1;
	private int id2;
	private int id3;
	private String stringID;
	private String name;
	private String unit;
	private int sort;
	/**
	 * active is an int rather than a boolean, and no setter restricts it to 0 or 1.
	 */
	private int active;

	public int getId1() {
		return id1;
	}

	public void setId1(int id1) {
		this.id1 = id1;
	}

	public int getId2() {
		return id2;
	}

	public void setId2(int id2) {
		this.id2 = id2;
	}

	public int getId3() {
		return id3;
	}

	public void setId3(int id3) {
		this.id3 = id3;
	}

	public String getStringID() {
		return stringID;
	}

	public void setStringID(String stringID) {
		this.stringID = stringID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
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
}
