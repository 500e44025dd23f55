package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

/**
 * Serializable result bean for one placeholder. Geometry and ids are kept as strings, and some
 * getters replace null or empty values with defaults. Because of that, getX, getY, getWidth,
 * getHeight, getPageNumber, getPageID and getSpreadID never return null.
 */
public class AMFPlaceholder implements Serializable
{

	// Placeholder fields
	private static final long		serialVersionUID	= -7473309967024528539L;

	/**
	 * Setters store null or empty strings unchanged; the fallbacks are applied only when the value
	 * is read.
	 */
	private String					x;
	private String					y;
	private String					width;
	private String					height;
	private String					fill;
	private String					stroke;

	private String					strokeWidth;
	private String					opacity;
	private String					placeholderUid;
	private String					id;

	private String					name;
	private String					type;
	private String					record_id;

	private String					record_id2;

	private String					record_id3;
	private String					record_stringid;
	private String					group_main_uid;
	private String					main_frameUid;

	private String					content;
	private String					syncState;
	private String					pageID;
	private String					pageNumber;
	private boolean					dontShowSyncPlaceholder;
	private boolean					validSyncID;
	private String					relativeSize;
	private String					absoluteSize;
	/**
	 * The array reference is stored and returned as is, so changes made to it by a caller are
	 * visible through this object.
	 */
	private AMFPlaceholderHistory	historyList[];
	private String					iconX;
	private String					iconY;
	private String					spreadID;
	private String					overset;

	/**
	 * @return the iconX
	 */
	public String getIconX()
	{
		return iconX;
	}

	/**
	 * @param iconX
	 *            the iconX to set
	 */
	public void setIconX(String iconX)
	{
		this.iconX = iconX;
	}

	/**
	 * @return the iconY
	 */
	public String getIconY()
	{
		return iconY;
	}

	/**
	 * @param iconY
	 *            the iconY to set
	 */
	public void setIconY(String iconY)
	{
		this.iconY = iconY;
	}

	/**
	 * @return the relativeSize
	 */
	public String getRelativeSize()
	{
		return relativeSize;
	}

	/**
	 * @param relativeSize
	 *            the relativeSize to set
	 */
	public void setRelativeSize(String relativeSize)
	{
		this.relativeSize = relativeSize;
	}

	/**
	 * @return the absoluteSize
	 */
	public String getAbsoluteSize()
	{
		return absoluteSize;
	}

	/**
	 * @param absoluteSize
	 *            the absoluteSize to set
	 */
	public void setAbsoluteSize(String absoluteSize)
	{
		this.absoluteSize = absoluteSize;
	}

	public boolean getDontShowSyncPlaceholder()
	{
		return this.dontShowSyncPlaceholder;
	}

	public void setDontShowSyncPlaceholder(boolean dontShowSyncPlaceholder)
	{
		this.dontShowSyncPlaceholder = dontShowSyncPlaceholder;
	}

	/**
	 * @return the validSyncID
	 */
	public boolean getValidSyncID()
	{
		return validSyncID;
	}

	/**
	 * @param validSyncID
	 *            the validSyncID to set
	 */
	public void setValidSyncID(boolean validSyncID)
	{
		this.validSyncID = validSyncID;
	}

	/**
	 * @return the historyList
	 */
	public AMFPlaceholderHistory[] getHistoryList()
	{
		return historyList;
	}

	/**
	 * @param historyList
	 *            the historyList to set
	 */
	public void setHistoryList(AMFPlaceholderHistory[] historyList)
	{
		this.historyList = historyList;
	}

	/**
	 * @return the pageNumber
	 */
	public String getPageNumber()
	{
		// Returns "0" for null or "". A blank string such as " " is not empty and is returned
		// unchanged.
		return pageNumber != null && !pageNumber.isEmpty()	? pageNumber
															: "0";
	}

	/**
	 * @param pageNumber
	 *            the pageNumber to set
	 */
	public void setPageNumber(String pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	/**
	 * @return the placeholderUid
	 */
	public String getPlaceholderUid()
	{
		return placeholderUid;
	}

	/**
	 * @param placeholderUid
	 *            the placeholderUid to set
	 */
	public void setPlaceholderUid(String placeholderUid)
	{
		this.placeholderUid = placeholderUid;
	}

	/**
	 * @return the x
	 */
	public String getX()
	{
		// Returns "0.0" for null or "", so a caller cannot tell an unset x from an explicit "0.0".
		// The field itself stays null.
		return x != null && !x.isEmpty()	? x
											: "0.0";
	}

	/**
	 * @param x
	 *            the x to set
	 */
	public void setX(String x)
	{
		this.x = x;
	}

	/**
	 * @return the y
	 */
	public String getY()
	{
		return y != null && !y.isEmpty()	? y
											: "0.0";
	}

	/**
	 * @param y
	 *            the y to set
	 */
	public void setY(String y)
	{
		this.y = y;
	}

	/**
	 * @return the width
	 */
	public String getWidth()
	{
		// Same fallback as x: "0.0" for null or "".
		return width != null && !width.isEmpty()	? width
													: "0.0";
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(String width)
	{
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public String getHeight()
	{
		// Same fallback as x: "0.0" for null or "".
		return height != null && !height.isEmpty()	? height
													: "0.0";
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(String height)
	{
		this.height = height;
	}

	/**
	 * @return the fill
	 */
	public String getFill()
	{
		return fill;
	}

	/**
	 * @param fill
	 *            the fill to set
	 */
	public void setFill(String fill)
	{
		this.fill = fill;
	}

	/**
	 * @return the stroke
	 */
	public String getStroke()
	{
		return stroke;
	}

	/**
	 * @param stroke
	 *            the stroke to set
	 */
	public void setStroke(String stroke)
	{
		this.stroke = stroke;
	}

	/**
	 * @return the strokeWidth
	 */
	public String getStrokeWidth()
	{
		return strokeWidth;
	}

	/**
	 * @param strokeWidth
	 *            the strokeWidth to set
	 */
	public void setStrokeWidth(String strokeWidth)
	{
		this.strokeWidth = strokeWidth;
	}

	/**
	 * @return the opacity
	 */
	public String getOpacity()
	{
		return opacity;
	}

	/**
	 * @param opacity
	 *            the opacity to set
	 */
	public void setOpacity(String opacity)
	{
		this.opacity = opacity;
	}

	/**
	 * @return the uid
	 */
	public String getUid()
	{
		// Alias of getPlaceholderUid. setUid and setPlaceholderUid write the same field, so the
		// last call wins.
		return placeholderUid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(String uid)
	{
		this.placeholderUid = uid;
	}

	/**
	 * @return the id
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * @return the record_id
	 */
	public String getRecord_id()
	{
		return record_id;
	}

	/**
	 * @param record_id
	 *            the record_id to set
	 */
	public void setRecord_id(String record_id)
	{
		this.record_id = record_id;
	}

	/**
	 * @return the record_id2
	 */
	public String getRecord_id2()
	{
		return record_id2;
	}

	/**
	 * @param record_id2
	 *            the record_id2 to set
	 */
	public void setRecord_id2(String record_id2)
	{
		this.record_id2 = record_id2;
	}

	/**
	 * @return the record_id3
	 */
	public String getRecord_id3()
	{
		return record_id3;
	}

	/**
	 * @param record_id3
	 *            the record_id3 to set
	 */
	public void setRecord_id3(String record_id3)
	{
		this.record_id3 = record_id3;
	}

	/**
	 * @return the record_stringid
	 */
	public String getRecord_stringid()
	{
		return record_stringid;
	}

	/**
	 * @param record_stringid
	 *            the record_stringid to set
	 */
	public void setRecord_stringid(String record_stringid)
	{
		this.record_stringid = record_stringid;
	}

	/**
	 * @return the group_main_uid
	 */
	public String getGroup_main_uid()
	{
		return group_main_uid;
	}

	/**
	 * @param group_main_uid
	 *            the group_main_uid to set
	 */
	public void setGroup_main_uid(String group_main_uid)
	{
		this.group_main_uid = group_main_uid;
	}

	/**
	 * @return the main_frameUid
	 */
	public String getMain_frameUid()
	{
		return main_frameUid;
	}

	/**
	 * @param main_frameUid
	 *            the main_frameUid to set
	 */
	public void setMain_frameUid(String main_frameUid)
	{
		this.main_frameUid = main_frameUid;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	/**
	 * @return the syncState
	 */
	public String getSyncState()
	{
		return syncState;
	}

	/**
	 * @param syncState
	 *            the syncState to set
	 */
	public void setSyncState(String syncState)
	{
		this.syncState = syncState;
	}

	public void setPageID(String pageID)
	{
		this.pageID = pageID;
	}

	public String getPageID()
	{
		// Falls back to "0", not "0.0" like the coordinates, when pageID is null or "".
		return pageID != null && !pageID.isEmpty()	? pageID
													: "0";
	}

	/**
	 * @return the spreadID
	 */
	public String getSpreadID()
	{
		// Falls back to "0" when spreadID is null or "".
		return spreadID != null && !spreadID.isEmpty()	? spreadID
														: "0";
	}

	/**
	 * @param spreadID
	 *            the spreadID to set
	 */
	public void setSpreadID(String spreadID)
	{
		this.spreadID = spreadID;
	}

	/**
	 * @return the overset
	 */
	public String getOverset()
	{
		return overset;
	}

	/**
	 * @param overset
	 *            the overset to set
	 */
	public void setOverset(String overset)
	{
		this.overset = overset;
	}

}
