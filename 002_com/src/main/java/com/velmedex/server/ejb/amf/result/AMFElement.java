/*
 * Carries one layout element as a serializable bean. Its fields cover ids and group, the record
 * keys it shows, its parent group, page and spread, its sizes, its overset and text chain state,
 * its text, and two full sets of geometry and style values. The second set repeats the first under
 * a 2 suffix, with no rotation. There is no logic: each field is read and written as is.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFElement implements Serializable {

	/**
	 * Fixed serialization id: changing it breaks the reading of serialized elements.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so an element that was never given an id reads 0.
	 */
	private int id;
	/**
	 * visible is a string, not a boolean, and nothing here parses it.
	 */
	private String visible;
	private String type;
	private int idGroupID;
	private String origin;
	/**
	 * ext_id and the record keys are primitive ints and read 0 when unset. record_id, record_id2
	 * and record_id3 together with record_sid follow the same three-numbers-plus-string shape as
	 * the ids of AMFAttribute.
	 */
	private int ext_id;
	private int record_id;
	private int record_id2;
	private int record_id3;
	private String record_sid;
	/**
	 * The parent group, page and spread ids also read 0 when unset, so 0 cannot be told apart from
	 * a missing parent.
	 */
	private int parents_groupID;
	private int parents_pageID;
	private int parents_spreadID;
	/**
	 * Both sizes are kept as strings. Nothing here converts units or checks that they are numbers.
	 */
	private String relativeSize;
	private String absoluteSize;
	private String oversetChars;
	/**
	 * chainPrevious and chainNext are plain ints that read 0 when unset. Nothing in this class
	 * checks them against other elements' ids.
	 */
	private int chainPrevious;
	private int chainNext;
	/**
	 * Both overset flags start false and are independent of oversetChars. Setting one does not
	 * update the others.
	 */
	private boolean chainHasOverset;
	private boolean hasOversetInTables;
	private String textContent;
	/**
	 * The geometry values are primitive doubles that read 0.0 when unset.
	 */
	private double x;
	private double y;
	private double width;
	private double height;
	/**
	 * fill and stroke are free strings with no colour format enforced here.
	 */
	private String fill;
	private String stroke;
	private double strokeWidth;
	/**
	 * opacity is stored without any check on its range.
	 */
	private double opacity;
	/**
	 * Only the first set of values has a rotation; there is no rotation2.
	 */
	private double rotation;
	/**
	 * The second set, x2 through opacity2, is stored independently of the first. Setting a field
	 * in one set never changes its partner in the other.
	 */
	private double x2;
	private double y2;
	private double width2;
	private double height2;
	private String fill2;
	private String stroke2;
	private double strokeWidth2;
	private double opacity2;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIdGroupID() {
		return idGroupID;
	}

	public void setIdGroupID(int idGroupID) {
		this.idGroupID = idGroupID;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * The accessors keep the underscores of the fields, so JavaBeans property names such as ext_id
	 * and parents_pageID come out exactly as spelled. Renaming an accessor changes the name under
	 * which any name-based mapping sees the property.
	 */
	public int getExt_id() {
		return ext_id;
	}

	public void setExt_id(int ext_id) {
		this.ext_id = ext_id;
	}

	public int getRecord_id() {
		return record_id;
	}

	public void setRecord_id(int record_id) {
		this.record_id = record_id;
	}

	public int getRecord_id2() {
		return record_id2;
	}

	public void setRecord_id2(int record_id2) {
		this.record_id2 = record_id2;
	}

	public int getRecord_id3() {
		return record_id3;
	}

	public void setRecord_id3(int record_id3) {
		this.record_id3 = record_id3;
	}

	public String getRecord_sid() {
		return record_sid;
	}

	public void setRecord_sid(String record_sid) {
		this.record_sid = record_sid;
	}

	public int getParents_groupID() {
		return parents_groupID;
	}

	public void setParents_groupID(int parents_groupID) {
		this.parents_groupID = parents_groupID;
	}

	public int getParents_pageID() {
		return parents_pageID;
	}

	public void setParents_pageID(int parents_pageID) {
		this.parents_pageID = parents_pageID;
	}

	public int getParents_spreadID() {
		return parents_spreadID;
	}

	public void setParents_spreadID(int parents_spreadID) {
		this.parents_spreadID = parents_spreadID;
	}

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

	public String getOversetChars() {
		return oversetChars;
	}

	public void setOversetChars(String oversetChars) {
		this.oversetChars = oversetChars;
	}

	public int getChainPrevious() {
		return chainPrevious;
	}

	public void setChainPrevious(int chainPrevious) {
		this.chainPrevious = chainPrevious;
	}

	public int getChainNext() {
		return chainNext;
	}

	public void setChainNext(int chainNext) {
		this.chainNext = chainNext;
	}

	public boolean isChainHasOverset() {
		return chainHasOverset;
	}

	public void setChainHasOverset(boolean chainHasOverset) {
		this.chainHasOverset = chainHasOverset;
	}

	public boolean isHasOversetInTables() {
		return hasOversetInTables;
	}

	public void setHasOversetInTables(boolean hasOversetInTables) {
		this.hasOversetInTables = hasOversetInTables;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public String getFill() {
		return fill;
	}

	public void setFill(String fill) {
		this.fill = fill;
	}

	public String getStroke() {
		return stroke;
	}

	public void setStroke(String stroke) {
		this.stroke = stroke;
	}

	public double getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(double strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public double getOpacity() {
		return opacity;
	}

	public void setOpacity(double opacity) {
		this.opacity = opacity;
	}

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public double getX2() {
		return x2;
	}

	public void setX2(double x2) {
		this.x2 = x2;
	}

	public double getY2() {
		return y2;
	}

	public void setY2(double y2) {
		this.y2 = y2;
	}

	public double getWidth2() {
		return width2;
	}

	public void setWidth2(double width2) {
		this.width2 = width2;
	}

	public double getHeight2() {
		return height2;
	}

	public void setHeight2(double height2) {
		this.height2 = height2;
	}

	public String getFill2() {
		return fill2;
	}

	public void setFill2(String fill2) {
		this.fill2 = fill2;
	}

	public String getStroke2() {
		return stroke2;
	}

	public void setStroke2(String stroke2) {
		this.stroke2 = stroke2;
	}

	public double getStrokeWidth2() {
		return strokeWidth2;
	}

	public void setStrokeWidth2(double strokeWidth2) {
		this.strokeWidth2 = strokeWidth2;
	}

	public double getOpacity2() {
		return opacity2;
	}

	public void setOpacity2(double opacity2) {
		this.opacity2 = opacity2;
	}
}
