/*
 * Serializable bean of twenty-one fields: string ids for itself, a document, a page, a page
 * element and a page template; label, path, type and image-settings strings; int and Integer
 * numeric fields; and four created and updated strings. Every accessor stores or returns its field
 * unchanged, with no validation or cross-field rules.
 */
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

public class CometPlanningResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String label;
	private String documentId;
	private String pageId;
	private String pageelementId;
	/**
	 * pageitemId is a primitive int while the neighbouring page ids are strings, so an unset
	 * pageitemId reads as 0 rather than null.
	 */
	private int pageitemId;
	private String pagetemplateId;
	/**
	 * panelstatement and deleted use Integer, so they can be null and must be null-checked before
	 * unboxing; the int fields beside them cannot hold null.
	 */
	private Integer panelstatement;
	private String path;
	/**
	 * The three record ids and recordStringid are separate fields; setting one does not clear or
	 * fill the others, so a consumer must know which of them carries a value.
	 */
	private int recordId;
	private int recordId2;
	private int recordId3;
	private String recordStringid;
	/**
	 * sort is an int stored as given; this class does not order instances by it.
	 */
	private int sort;
	private String type;
	private String imagesettings;
	private Integer deleted;
	/**
	 * createdon and updatedon are plain strings, so this class does no date parsing, ordering or
	 * time zone conversion.
	 */
	private String createdby;
	private String createdon;
	private String updatedby;
	private String updatedon;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPageelementId() {
		return pageelementId;
	}

	public void setPageelementId(String pageelementId) {
		this.pageelementId = pageelementId;
	}

	public int getPageitemId() {
		return pageitemId;
	}

	public void setPageitemId(int pageitemId) {
		this.pageitemId = pageitemId;
	}

	public String getPagetemplateId() {
		return pagetemplateId;
	}

	public void setPagetemplateId(String pagetemplateId) {
		this.pagetemplateId = pagetemplateId;
	}

	public Integer getPanelstatement() {
		return panelstatement;
	}

	public void setPanelstatement(Integer panelstatement) {
		this.panelstatement = panelstatement;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public int getRecordId2() {
		return recordId2;
	}

	public void setRecordId2(int recordId2) {
		this.recordId2 = recordId2;
	}

	public int getRecordId3() {
		return recordId3;
	}

	public void setRecordId3(int recordId3) {
		this.recordId3 = recordId3;
	}

	public String getRecordStringid() {
		return recordStringid;
	}

	public void setRecordStringid(String recordStringid) {
		this.recordStringid = recordStringid;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImagesettings() {
		return imagesettings;
	}

	public void setImagesettings(String imagesettings) {
		this.imagesettings = imagesettings;
	}

	public Integer getDeleted() {
		return deleted;
	}

	public void setDeleted(Integer deleted) {
		this.deleted = deleted;
	}

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public String getCreatedon() {
		return createdon;
	}

	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}

	public String getUpdatedby() {
		return updatedby;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public String getUpdatedon() {
		return updatedon;
	}

	public void setUpdatedon(String updatedon) {
		this.updatedon = updatedon;
	}
}
