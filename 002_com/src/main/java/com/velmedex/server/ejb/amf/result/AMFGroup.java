/*
 * Serializable description of one layout group. It holds the group's id, three numeric record ids
 * and one string record id, and the ids of its parent group, page and spread. It also holds its
 * page sequence, position and size as doubles, fill and stroke strings, a label, relative and
 * absolute sizes stored as strings, a duplicated flag and a panel statement id. All accessors only
 * read or write their field; toString reports just the id and the geometry.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFGroup implements Serializable{

	private static final long serialVersionUID = -5311605326676091189L;

	/**
	 * All int fields default to 0 when not set, so 0 cannot be told apart from an id that was
	 * never assigned.
	 */
	private int id,
				record_id,
				record_id2, 
				record_id3; 
	private String record_sid;
	/**
	 * References to the group, page and spread that contain this group, stored by int id rather
	 * than by object.
	 */
	private int parents_groupID,
				parents_pageID, 
				parents_spreadID; 	// ID_spreadpage
	
	private int pageSequence;
	
	/**
	 * The geometry values are stored as given; nothing here checks them or converts their units.
	 */
	private double width,
				height, 
				x,
				y;
	
	private String fill,
				stroke;	
	
	private String label;
	/**
	 * Both sizes are kept as strings; no method here parses them or relates them to width and
	 * height.
	 */
	private String relativeSize;
	private String absoluteSize;
	//indicates if group is duplicated to resolve ambiguousity
	private boolean duplicated=false;
	//last product status 
	private String panelStatementID;
	
	
	public String getRelativeSize() {
		return relativeSize;
	}

	public void setRelativeSize(String relativeSize) {
		this.relativeSize = relativeSize;
	}

	public String getAbsoluteSize() {
		return absoluteSize;
	}

	public void setAbsoluteSize(String absoluteSize) {
		this.absoluteSize = absoluteSize;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPanelStatementID() {
		return panelStatementID;
	}
	
	public void setPanelStatementID(String panelStatementID) {
		this.panelStatementID = panelStatementID;
	}
	
	
	/**
	 * Only the id and the geometry are printed. For example, id 5, width 10, height 20, x 0 and y
	 * 0 give "AMFGroup id=5, w=10.0, h=20.0, x=0.0, y=0.0"; labels, colours and record ids are
	 * left out.
	 */
	@Override
	public String toString() {		
		StringBuilder sb = new StringBuilder();
		sb.append("AMFGroup");
		sb.append(" id=").append(id);
		sb.append(", w=").append(width);
		sb.append(", h=").append(height);
		sb.append(", x=").append(x);
		sb.append(", y=").append(y);		
		
		
		return sb.toString();
	}

	
	
	
	/**
	 * @return pageSeqence
	 */
	public final int getPageSequence() {
		return pageSequence;
	}
	
	/**
	 * @param pageSequence
	 */
	public final void setPageSequence(int pageSequence) {
		this.pageSequence = pageSequence;
	}

	/**
	 * @return width
	 */
	public final double getWidth() {
		return width;
	}

	/**
	 * @param width
	 */
	public final void setWidth(double width) {
		this.width = width;
	}

	/**
	 * @return height
	 */
	public final double getHeight() {
		return height;
	}

	/**
	 * @param height
	 */
	public final void setHeight(double height) {
		this.height = height;
	}

	/**
	 * @return x
	 */
	public final double getX() {
		return x;
	}

	/**
	 * @param x
	 */
	public final void setX(double x) {
		this.x = x;
	}

	/**
	 * @return y
	 */
	public final double getY() {
		return y;
	}

	/**
	 * @param y
	 */
	public final void setY(double y) {
		this.y = y;
	}

	/**
	 * @return fill
	 */
	public final String getFill() { 
		return fill;
	}
	
	/**
	 * @param fill
	 */
	public final void setFill(String fill) {
		this.fill = fill;
	}

	/**
	 * @return stroke
	 */
	public final String getStroke() {
		return stroke;
	}

	/**
	 * @param stroke
	 */
	public final void setStroke(String stroke) {
		this.stroke = stroke;
	}

	/**
	 * @return id
	 */
	public final int getId() {
		return id;
	}

	/**
	 * @param id
	 */
	public final void setId(int id) {
		this.id = id;
	}

	/**
	 * @return record_id
	 */
	public final int getRecord_id() {
		return record_id;
	}

	/**
	 * @param record_id
	 */
	public final void setRecord_id(int record_id) {
		this.record_id = record_id;
	}

	/**
	 * @return record_id2
	 */
	public final int getRecord_id2() {
		return record_id2;
	}

	/**
	 * @param record_id2
	 */
	public final void setRecord_id2(int record_id2) {
		this.record_id2 = record_id2;
	}

	/**
	 * @return record_id3
	 */
	public final int getRecord_id3() {
		return record_id3;
	}

	/**
	 * @param record_id3
	 */
	public final void setRecord_id3(int record_id3) {
		this.record_id3 = record_id3;
	}

	/**
	 * @return record_sid
	 */
	public final String getRecord_sid() {
		return record_sid;
	}

	/**
	 * @param record_sid
	 */
	public final void setRecord_sid(String record_sid) {
		this.record_sid = record_sid;
	}

	/**
	 * @return parents_groupID
	 */
	public final int getParents_groupID() {
		return parents_groupID;
	}

	/**
	 * @param parents_groupID
	 */
	public final void setParents_groupID(int parents_groupID) {
		this.parents_groupID = parents_groupID;
	}

	/**
	 * @return parents_pageID
	 */
	public final int getParents_pageID() {
		return parents_pageID;
	}

	/**
	 * @param parents_pageID
	 */
	public final void setParents_pageID(int parents_pageID) {
		this.parents_pageID = parents_pageID;
	}

	/**
	 * @return parents_spreadID
	 */
	public final int getParents_spreadID() {
		return parents_spreadID;
	}

	/**
	 * @param parents_spreadID
	 */
	public final void setParents_spreadID(int parents_spreadID) {
		this.parents_spreadID = parents_spreadID;
	}

	/**
	 * @return duplicated
	 */
	public boolean isDuplicated() {
		return duplicated;
	}

	/**
	 * if this group is duplicated
	 * @param duplicated
	 */
	public void setDuplicated(boolean duplicated) {
		this.duplicated = duplicated;
	}
	
	
}
