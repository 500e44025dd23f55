/*
 * Serializable holder for a document identifier and name, a sort order, page count and start page,
 * proportion, height and width, two string arrays and a byte array. Getters and setters store and
 * return values unchanged.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFInDesignSpreadPreview implements Serializable {

	private static final long serialVersionUID = 1L;

	private String documentID;
	private String documentName;
	/**
	 * Primitive int and double fields default to 0 and 0.0 when unset, so an unset count or size
	 * cannot be told apart from a real zero.
	 */
	private int sort;
	private int pagescount;
	private double proportion;
	private int startpage;
	private double height;
	private double width;
	/**
	 * The array getters return the stored arrays themselves, and the setters keep the caller's
	 * arrays, so a change to an array on either side shows up in this object.
	 */
	private String[] pageTemplates;
	private String[] todoNotesIds;
	private byte[] preview;

	public String getDocumentID() {
		return documentID;
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getPagescount() {
		return pagescount;
	}

	public void setPagescount(int pagescount) {
		this.pagescount = pagescount;
	}

	public double getProportion() {
		return proportion;
	}

	public void setProportion(double proportion) {
		this.proportion = proportion;
	}

	public int getStartpage() {
		return startpage;
	}

	public void setStartpage(int startpage) {
		this.startpage = startpage;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public String[] getPageTemplates() {
		return pageTemplates;
	}

	public void setPageTemplates(String[] pageTemplates) {
		this.pageTemplates = pageTemplates;
	}

	public String[] getTodoNotesIds() {
		return todoNotesIds;
	}

	public void setTodoNotesIds(String[] todoNotesIds) {
		this.todoNotesIds = todoNotesIds;
	}

	public byte[] getPreview() {
		return preview;
	}

	public void setPreview(byte[] preview) {
		this.preview = preview;
	}
}
