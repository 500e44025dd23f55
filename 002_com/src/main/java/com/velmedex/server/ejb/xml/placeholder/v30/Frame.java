/*
 * Describes one frame of a placeholder: its id and primary marker, relative and absolute size as
 * text, bounding and area rectangles, an optional area polygon, text content and a visibility
 * string.
 */
package com.velmedex.server.ejb.xml.placeholder.v30;

import com.velmedex.server.ejb.xml.placeholder.Rect;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Frame implements Serializable {
	private static final long serialVersionUID = 5333143233198486856L;

	private String id;
	private String primary;
	private String sizeRelative;
	private String sizeAbsotule;

	private Rect bboxRect;
	private Rect areaRect;
	
	private Polygon areaPolygon;

	private TextContent textContent;
	
	private String visible;

	/**
	 * String fields start non-null: id and primary are empty and visible is "true". Both
	 * rectangles, the polygon and the text content start null, so readers must check those for
	 * null before use.
	 */
	public Frame() {
		id = "";
		primary = "";
		// Sizes keep their textual form, a plain number and a percentage with its "%" sign, and
		// are never parsed here.
		sizeAbsotule = "0.0";
		sizeRelative = "0%";
		bboxRect = null;
		areaRect = null;
		areaPolygon = null;
		textContent = null;
		visible = "true";
	}
	
	public String getSizeRelative() {
		return sizeRelative;
	}

	public void setSizeRelative(String sizeRelative) {
		this.sizeRelative = sizeRelative;
	}

	public String getSizeAbsotule() {
		return sizeAbsotule;
	}

	public void setSizeAbsotule(String sizeAbsotule) {
		this.sizeAbsotule = sizeAbsotule;
	}

	public TextContent getTextContent() {
		return textContent;
	}

	public void setTextContent(TextContent textContent) {
		this.textContent = textContent;
	}

	public Polygon getAreaPolygon() {
		return areaPolygon;
	}

	public void setAreaPolygon(Polygon areaPolygon) {
		this.areaPolygon = areaPolygon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrimary() {
		return primary;
	}

	public void setPrimary(String primary) {
		this.primary = primary;
	}

	public Rect getBboxRect() {
		return bboxRect;
	}

	public void setBboxRect(Rect bboxRect) {
		this.bboxRect = bboxRect;
	}

	public Rect getAreaRect() {
		return areaRect;
	}

	public void setAreaRect(Rect areaRect) {
		this.areaRect = areaRect;
	}
	
	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	

}
