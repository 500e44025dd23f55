package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

/**
 * Serializable result bean for a preview statement. Numeric ids are ints, and the string ids
 * default to "" rather than null.
 */
public class AMFPreviewStatements implements Serializable
{
	/**
	 * Public and not final. Reassigning it changes the limit only for instances created
	 * afterwards, because each instance copies it into recordsCountLimit when it is constructed.
	 */
	public static int			RECORDS_LIMIT		= 250;

	private static final long	serialVersionUID	= -7810183962516864622L;
	/**
	 * Has no initializer, so it starts at 0.
	 */
	private int					index;
	/**
	 * id starts at 1, while id2, id3 and all parent and root ids start at 0.
	 */
	private int					id					= 1;
	private int					id2					= 0;
	private int					id3					= 0;
	private String				stringId			= "";
	private int					parentId			= 0;
	private int					parentId2			= 0;
	private int					parentId3			= 0;
	private String				parentStringId		= "";
	private int					rootId				= 0;
	private int					rootId2				= 0;
	private int					rootId3				= 0;
	private String				rootStringId		= "";

	private int					panelStatementID;
	private int					defaultSelectionPanelStatementID;
	private float				snippetWidth;
	private float				snippetHeight;
	/**
	 * setRecordsCount does not compare the count against recordsCountLimit.
	 */
	private int					recordsCount		= 0;
	/**
	 * Copied from RECORDS_LIMIT when the instance is created, for example 250 unless the static
	 * field was changed first.
	 */
	private int					recordsCountLimit	= RECORDS_LIMIT;

	public int getPanelStatementID()
	{
		return panelStatementID;
	}

	public void setPanelStatementID(int panelStatementID)
	{
		this.panelStatementID = panelStatementID;
	}

	/**
	 * @return the parentId
	 */
	public int getParentId()
	{
		return parentId;
	}

	/**
	 * @param parentId
	 *            the parentId to set
	 */
	public void setParentId(int parentId)
	{
		this.parentId = parentId;
	}

	/**
	 * @return the parentId2
	 */
	public int getParentId2()
	{
		return parentId2;
	}

	/**
	 * @param parentId2
	 *            the parentId2 to set
	 */
	public void setParentId2(int parentId2)
	{
		this.parentId2 = parentId2;
	}

	/**
	 * @return the parentId3
	 */
	public int getParentId3()
	{
		return parentId3;
	}

	/**
	 * @param parentId3
	 *            the parentId3 to set
	 */
	public void setParentId3(int parentId3)
	{
		this.parentId3 = parentId3;
	}

	/**
	 * @return the parentIdStringId
	 */
	public String getParentStringId()
	{
		return parentStringId;
	}

	/**
	 * @param parentIdStringId
	 *            the parentIdStringId to set
	 */
	public void setParentStringId(String parentIdStringId)
	{
		this.parentStringId = parentIdStringId;
	}

	/**
	 * @return the rootId
	 */
	public int getRootId()
	{
		return rootId;
	}

	/**
	 * @param rootId
	 *            the rootId to set
	 */
	public void setRootId(int rootId)
	{
		this.rootId = rootId;
	}

	/**
	 * @return the rootId2
	 */
	public int getRootId2()
	{
		return rootId2;
	}

	/**
	 * @param rootId2
	 *            the rootId2 to set
	 */
	public void setRootId2(int rootId2)
	{
		this.rootId2 = rootId2;
	}

	/**
	 * @return the rootId3
	 */
	public int getRootId3()
	{
		return rootId3;
	}

	/**
	 * @param rootId3
	 *            the rootId3 to set
	 */
	public void setRootId3(int rootId3)
	{
		this.rootId3 = rootId3;
	}

	/**
	 * @return the rootStringId
	 */
	public String getRootStringId()
	{
		return rootStringId;
	}

	/**
	 * @param rootIdStringId
	 *            the rootIdStringId to set
	 */
	public void setRootStringId(String rootIdStringId)
	{
		this.rootStringId = rootIdStringId;
	}

	/**
	 * existPreview is declared further down. A method may use a field declared later, and an unset
	 * boolean reads as false.
	 */
	public boolean isExistPreview()
	{
		return existPreview;
	}

	public void setExistPreview(boolean existPreview)
	{
		this.existPreview = existPreview;
	}

	private String			label		= "";
	private String			path		= "";
	private String			imgFormat	= "";
	private int				buttonState	= 0;
	private String			textName	= "";
	private String			info1		= "";
	private String			info2		= "";
	private String			text		= "";

	/**
	 * Null until set. The array is stored and returned by reference.
	 */
	private byte[]			prevValue	= null;
	/**
	 * Defaults to "text" when no type is set.
	 */
	private String			type		= "text";

	private boolean			existPreview;

	/**
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label)
	{
		this.label = label;
	}

	/**
	 * @return the path
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path)
	{
		this.path = path;
	}

	/**
	 * @return the imgFormat
	 */
	public String getImgFormat()
	{
		return imgFormat;
	}

	/**
	 * @param imgFormat
	 *            the imgFormat to set
	 */
	public void setImgFormat(String imgFormat)
	{
		this.imgFormat = imgFormat;
	}

	/**
	 * @return the buttonState
	 */
	public int getButtonState()
	{
		return buttonState;
	}

	/**
	 * @param buttonState
	 *            the buttonState to set
	 */
	public void setButtonState(int buttonState)
	{
		this.buttonState = buttonState;
	}

	/**
	 * @return the textName
	 */
	public String getTextName()
	{
		return textName;
	}

	/**
	 * @param textName
	 *            the textName to set
	 */
	public void setTextName(String textName)
	{
		this.textName = textName;
	}

	/**
	 * @return the info1
	 */
	public String getInfo1()
	{
		return info1;
	}

	/**
	 * @param info1
	 *            the info1 to set
	 */
	public void setInfo1(String info1)
	{
		this.info1 = info1;
	}

	/**
	 * @return the info2
	 */
	public String getInfo2()
	{
		return info2;
	}

	/**
	 * @param info2
	 *            the info2 to set
	 */
	public void setInfo2(String info2)
	{
		this.info2 = info2;
	}

	/**
	 * @return the text
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text)
	{
		this.text = text;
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
	 * @return the id
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * @return the prevValue
	 */
	public byte[] getPrevValue()
	{
		return prevValue;
	}

	/**
	 * @param prevValue
	 *            the prevValue to set
	 */
	public void setPrevValue(byte[] prevValue)
	{
		this.prevValue = prevValue;
	}

	/**
	 * @return the id2
	 */
	public int getId2()
	{
		return id2;
	}

	/**
	 * @param id2
	 *            the id2 to set
	 */
	public void setId2(int id2)
	{
		this.id2 = id2;
	}

	/**
	 * @return the id3
	 */
	public int getId3()
	{
		return id3;
	}

	/**
	 * @param id3
	 *            the id3 to set
	 */
	public void setId3(int id3)
	{
		this.id3 = id3;
	}

	/**
	 * @return the stringId
	 */
	public String getStringId()
	{
		return stringId;
	}

	/**
	 * @param stringId
	 *            the stringId to set
	 */
	public void setStringId(String stringId)
	{
		this.stringId = stringId;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(int index)
	{
		this.index = index;
	}

	/**
	 * @return the index
	 */
	public int getIndex()
	{
		return index;
	}

	public int getDefaultSelectionPanelStatementID()
	{
		return this.defaultSelectionPanelStatementID;
	}

	public void setDefaultSelectionPanelStatementID(int defaultSelectionPanelStatementID)
	{
		this.defaultSelectionPanelStatementID = defaultSelectionPanelStatementID;
	}

	public float getSnippetWidth()
	{
		return this.snippetWidth;
	}

	public void setSnippetWidth(float snippetWidth)
	{
		this.snippetWidth = snippetWidth;
	}

	public float getSnippetHeight()
	{
		return this.snippetHeight;
	}

	public void setSnippetHeight(float snippetHeight)
	{
		this.snippetHeight = snippetHeight;
	}
	
	public int getRecordsCount()
	{
		return recordsCount;
	}

	public void setRecordsCount(int recordsCount)
	{
		this.recordsCount = recordsCount;
	}

	public int getRecordsCountLimit()
	{
		return recordsCountLimit;
	}

	public void setRecordsCountLimit(int recordsCountLimit)
	{
		this.recordsCountLimit = recordsCountLimit;
	}
}
