/*
 * Serializable bean describing one placeholder: its ids, three record ids plus a string record id,
 * group and main frame uids, two boxes (bbox and area), sync state, content, page id and number,
 * and an overset flag. It holds values only; each setter stores its argument with no checks, and
 * no method derives one field from another.
 */
package com.velmedex.server.ejb.xml.placeholder.v29;

import com.velmedex.server.ejb.xml.placeholder.Bbox;

import java.io.Serializable;

public class Placeholder implements Serializable {

	private static final long serialVersionUID = 3297454678473144968L;

	private String uid;
	private String id;
	private String name;
	private String type;

	private String recordID1;
	private String recordID2;
	private String recordID3;

	private String recordStringID;

	private String groupMainUID;
	private String mainFrameUID;

	private Bbox bbox;
	private Bbox area;

	private String syncState;
	private String content;
	private String pageID;
	private String pageNumber;

	private String overset;

	/**
	 * Every string field starts as "" except pageID, which is never set here and stays null, and
	 * overset, which starts as "no". Code reading a new object must therefore allow a null page
	 * id.
	 */
	public Placeholder() {
		uid = "";
		id = "";
		name = "";
		type = "";

		recordID1 = "";
		recordID2 = "";
		recordID3 = "";

		recordStringID = "";

		groupMainUID = "";
		mainFrameUID = "";

		// Each placeholder starts with its own empty Bbox objects, so getBbox and getArea return
		// non-null until a setter passes null.
		bbox = new Bbox();
		area = new Bbox();

		syncState = "";
		content = "";
		pageNumber = "";

		overset = "no";

	}

	public String getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * Returns null on a newly built object until setPageID is called, unlike the other string
	 * getters.
	 */
	public String getPageID() {
		return pageID;
	}

	public void setPageID(String pageID) {
		this.pageID = pageID;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRecordID1() {
		return recordID1;
	}

	public void setRecordID1(String recordID1) {
		this.recordID1 = recordID1;
	}

	public String getRecordID3() {
		return recordID3;
	}

	public void setRecordID3(String recordID3) {
		this.recordID3 = recordID3;
	}

	public String getRecordStringID() {
		return recordStringID;
	}

	public void setRecordStringID(String recordStringID) {
		this.recordStringID = recordStringID;
	}

	public String getGroupMainUID() {
		return groupMainUID;
	}

	public void setGroupMainUID(String groupMainUID) {
		this.groupMainUID = groupMainUID;
	}

	public String getMainFrameUID() {
		return mainFrameUID;
	}

	public void setMainFrameUID(String mainFrameUID) {
		this.mainFrameUID = mainFrameUID;
	}

	public Bbox getBbox() {
		return bbox;
	}

	/**
	 * Stores the given reference, so two placeholders given the same Bbox share it and a change
	 * through one is seen by the other.
	 */
	public void setBbox(Bbox bbox) {
		this.bbox = bbox;
	}

	public Bbox getArea() {
		return area;
	}

	public void setArea(Bbox area) {
		this.area = area;
	}

	public String getSyncState() {
		return syncState;
	}

	public void setSyncState(String syncState) {
		this.syncState = syncState;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRecordID2() {
		return recordID2;
	}

	public void setRecordID2(String recordID2) {
		this.recordID2 = recordID2;
	}

	public String getOverset() {
		return overset;
	}

	public void setOverset(String overset) {
		this.overset = overset;
	}

}
