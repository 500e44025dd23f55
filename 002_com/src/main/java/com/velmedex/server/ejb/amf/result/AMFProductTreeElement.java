package com.velmedex.server.ejb.amf.result;

import com.velmedex.cas.server.standarddb.TreeElement;

import java.io.Serializable;

/**
 * Serializable tree node for a product tree, either built empty or copied from a TreeElement.
 */
public class AMFProductTreeElement implements Serializable
{
	private static final long	serialVersionUID		= 4243601804399685602L;
	
	/**
	 * Image file names kept as constants. This class itself never reads them.
	 */
	public static final String ITEM_DELETED = "item_deleted.png";
	public static final String ITEM_DIFFERENT = "item_different.png";
	public static final String ITEM_MOVED_PARENT_RED = "item_moved_parent_red.png";
	public static final String ITEM_MOVED_PARENT = "item_moved_parent.png";
	public static final String ITEM_MOVED_RED = "item_moved_red.png";
	public static final String ITEM_MOVED = "item_moved.png";
	public static final String ITEM_NEW = "item_new.png";
	public static final String ITEM_OK = "item_ok.png";
	
	/**
	 * Leaves the field defaults in place. Ids, names and labels are null, treeTable is "0",
	 * isBranch is true, selected is "false", level is "0", and the remaining strings are "".
	 */
	public AMFProductTreeElement(){
		
	}
	
	/**
	 * A null element leaves every field at its default, the same as the no-arg constructor.
	 */
	public AMFProductTreeElement(TreeElement element){
		if(element!=null){
			// Each copied value replaces the field default, including with null if the source
			// returns null. This applies to treeTable, selected and level, which otherwise default
			// to "0", "false" and "0".
			this.id1 = element.getId1();
			this.id2 = element.getId2();
			this.id3 = element.getId3();
			this.stringID = element.getStringID();
			this.parentStringID = element.getParentStringID();
			this.pos = element.getPos();
			this.classID = element.getClassID();	
			this.icon = element.getIcon();
			this.new_icon = element.getNew_icon();
			this.label = element.getLabel();
			this.label2 = element.getLabel2();
			this.forceDelete = element.getForceDelete();
			this.panelStatementID = element.getPanelStatementID();
			this.docID = element.getDocID();
			this.masterPage = element.getMasterPage();
			this.gridName = element.getGridName();
			this.gridElementName = element.getGridElementName();
			this.gridID = element.getGridID();
			this.gridElementID = element.getGridElementID();
			this.pageitemID = element.getPageitemID();
			this.pageitemName = element.getPageitemName();
			this.treeTable = element.getTreeTable();
			// Boolean.parseBoolean is true only for "true" in any case; null or any other string
			// gives false. A copied element can therefore lose the default true.
			this.isBranch = Boolean.parseBoolean(element.getIsBranch());
			this.selected = element.getSelected();
			this.level = element.getLevel();
			this.tableName = element.getTableName();
			this.importID = element.getImportID();
			// A copied node always starts closed, whatever the source says.
			this.isOpen = false; 
			this.newValue = element.getNewValue();
			this.oldValue = element.getOldValue();
			this.changesDescription = element.getChangesDescription();
			this.image_url = element.getImage_url();
			this.type = element.getType();
			this.path = element.getPath();				
			
		}		
	}
		
	/**
	 * Field initializers run before the constructor body even though they are written below it, so
	 * the copy overwrites them.
	 */
	private String		id1 			= null;
	private String 		id2 			= null;
	private String 		id3 			= null;
	private String 		stringID 		= null;
	private String 		parentStringID 	= null;
	private String 		pos 			= null;
	private String 		classID 		= null;
	private String 		icon 			= null;
	private String 		new_icon 		= null;
	private String 		label 			= null;
	private String 		label2 			= null;
	private String 		forceDelete 	= null;
	private String 		panelStatementID = null;
	private String 		docID 			= null;
	private String 		masterPage 		= null;
	private String 		gridName 		= null;
	private String 		gridElementName = null;
	private String 		gridID 			= null;
	private String 		gridElementID 	= null;
	private String 		pageitemID = null;
	private String 		pageitemName = null;
	private String 		treeTable = "0";
	private boolean 	isBranch = true;
	/**
	 * Selection is held as the string "false" or similar, not as a boolean.
	 */
	private String 		selected = "false";
	private String 		level = "0";
	private String tableName = "";
	private String 		importID = "";
	private boolean		isOpen = false;	
	private String								newValue = "";
	private String								oldValue = "";
	private String								changesDescription = "";
	private String								image_url = "";
	private String								type = "";
	private String								path = "";


	
	/**
	 * @return the id1
	 */
	public String getId1()
	{
		return id1;
	}
	/**
	 * @param id1 the id1 to set
	 */
	public void setId1(String id1)
	{
		this.id1 = id1;
	}
	/**
	 * @return the id2
	 */
	public String getId2()
	{
		return id2;
	}
	/**
	 * @param id2 the id2 to set
	 */
	public void setId2(String id2)
	{
		this.id2 = id2;
	}
	/**
	 * @return the id3
	 */
	public String getId3()
	{
		return id3;
	}
	/**
	 * @param id3 the id3 to set
	 */
	public void setId3(String id3)
	{
		this.id3 = id3;
	}
	/**
	 * @return the stringID
	 */
	public String getStringID()
	{
		return stringID;
	}
	/**
	 * @param stringID the stringID to set
	 */
	public void setStringID(String stringID)
	{
		this.stringID = stringID;
	}
	/**
	 * @return the parentStringID
	 */
	public String getParentStringID()
	{
		return parentStringID;
	}
	/**
	 * @param parentStringID the parentStringID to set
	 */
	public void setParentStringID(String parentStringID)
	{
		this.parentStringID = parentStringID;
	}
	/**
	 * @return the pos
	 */
	public String getPos()
	{
		return pos;
	}
	/**
	 * @param pos the pos to set
	 */
	public void setPos(String pos)
	{
		this.pos = pos;
	}
	/**
	 * @return the classID
	 */
	public String getClassID()
	{
		return classID;
	}
	/**
	 * @param classID the classID to set
	 */
	public void setClassID(String classID)
	{
		this.classID = classID;
	}
	/**
	 * @return the icon
	 */
	public String getIcon()
	{
		return icon;
	}
	/**
	 * @param icon the icon to set
	 */
	public void setIcon(String icon)
	{
		this.icon = icon;
	}
	/**
	 * @return the new_icon
	 */
	public String getNew_icon()
	{
		return new_icon;
	}
	/**
	 * @param newIcon the new_icon to set
	 */
	public void setNew_icon(String newIcon)
	{
		new_icon = newIcon;
	}
	/**
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label)
	{
		this.label = label;
	}
	/**
	 * @return the label2
	 */
	public String getLabel2()
	{
		return label2;
	}
	/**
	 * @param label2 the label2 to set
	 */
	public void setLabel2(String label2)
	{
		this.label2 = label2;
	}
	/**
	 * @return the forceDelete
	 */
	public String getForceDelete()
	{
		return forceDelete;
	}
	/**
	 * @param forceDelete the forceDelete to set
	 */
	public void setForceDelete(String forceDelete)
	{
		this.forceDelete = forceDelete;
	}
	/**
	 * @return the panelStatementID
	 */
	public String getPanelStatementID()
	{
		return panelStatementID;
	}
	/**
	 * @param panelStatementID the panelStatementID to set
	 */
	public void setPanelStatementID(String panelStatementID)
	{
		this.panelStatementID = panelStatementID;
	}
	/**
	 * @return the docID
	 */
	public String getDocID()
	{
		return docID;
	}
	/**
	 * @param docID the docID to set
	 */
	public void setDocID(String docID)
	{
		this.docID = docID;
	}
	/**
	 * @return the masterPage
	 */
	public String getMasterPage()
	{
		return masterPage;
	}
	/**
	 * @param masterPage the masterPage to set
	 */
	public void setMasterPage(String masterPage)
	{
		this.masterPage = masterPage;
	}
	/**
	 * @return the gridName
	 */
	public String getGridName()
	{
		return gridName;
	}
	/**
	 * @param gridName the gridName to set
	 */
	public void setGridName(String gridName)
	{
		this.gridName = gridName;
	}
	/**
	 * @return the gridElementName
	 */
	public String getGridElementName()
	{
		return gridElementName;
	}
	/**
	 * @param gridElementName the gridElementName to set
	 */
	public void setGridElementName(String gridElementName)
	{
		this.gridElementName = gridElementName;
	}
	/**
	 * @return the gridID
	 */
	public String getGridID()
	{
		return gridID;
	}
	/**
	 * @param gridID the gridID to set
	 */
	public void setGridID(String gridID)
	{
		this.gridID = gridID;
	}
	/**
	 * @return the gridElementID
	 */
	public String getGridElementID()
	{
		return gridElementID;
	}
	/**
	 * @param gridElementID the gridElementID to set
	 */
	public void setGridElementID(String gridElementID)
	{
		this.gridElementID = gridElementID;
	}
	/**
	 * @return the pageitemID
	 */
	public String getPageitemID()
	{
		return pageitemID;
	}
	/**
	 * @param pageitemID the pageitemID to set
	 */
	public void setPageitemID(String pageitemID)
	{
		this.pageitemID = pageitemID;
	}
	/**
	 * @return the pageitemName
	 */
	public String getPageitemName()
	{
		return pageitemName;
	}
	/**
	 * @param pageitemName the pageitemName to set
	 */
	public void setPageitemName(String pageitemName)
	{
		this.pageitemName = pageitemName;
	}
	/**
	 * @return the treeTable
	 */
	public String getTreeTable()
	{
		return treeTable;
	}
	/**
	 * @param treeTable the treeTable to set
	 */
	public void setTreeTable(String treeTable)
	{
		this.treeTable = treeTable;
	}
	/**
	 * @return the isBranch
	 */
	public boolean getIsBranch()
	{
		// isBranch is exposed twice for writing, through setIsBranch and setBranch, but is read
		// only through getIsBranch.
		return isBranch;
	}
	/**
	 * @param isBranch the isBranch to set
	 */
	public void setIsBranch(boolean isBranch)
	{
		this.isBranch = isBranch;
	}
	/**
	 * @return the selected
	 */
	public String getSelected()
	{
		return selected;
	}
	/**
	 * @param selected the selected to set
	 */
	public void setSelected(String selected)
	{
		this.selected = selected;
	}
	/**
	 * @return the level
	 */
	public String getLevel()
	{
		return level;
	}
	/**
	 * @param level the level to set
	 */
	public void setLevel(String level)
	{
		this.level = level;
	}
	/**
	 * @return the tableName
	 */
	public String getTableName()
	{
		return tableName;
	}
	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}
	/**
	 * @return the importID
	 */
	public String getImportID()
	{
		return importID;
	}
	/**
	 * @param importID the importID to set
	 */
	public void setImportID(String importID)
	{
		this.importID = importID;
	}
	/**
	 * @return the newValue
	 */
	public String getNewValue()
	{
		return newValue;
	}
	/**
	 * @param newValue the newValue to set
	 */
	public void setNewValue(String newValue)
	{
		this.newValue = newValue;
	}
	/**
	 * @return the oldValue
	 */
	public String getOldValue()
	{
		return oldValue;
	}
	/**
	 * @param oldValue the oldValue to set
	 */
	public void setOldValue(String oldValue)
	{
		this.oldValue = oldValue;
	}
	/**
	 * @return the changesDescription
	 */
	public String getChangesDescription()
	{
		return changesDescription;
	}
	/**
	 * @param changesDescription the changesDescription to set
	 */
	public void setChangesDescription(String changesDescription)
	{
		this.changesDescription = changesDescription;
	}
	/**
	 * @return the image_url
	 */
	public String getImage_url()
	{
		return image_url;
	}
	/**
	 * @param imageUrl the image_url to set
	 */
	public void setImage_url(String imageUrl)
	{
		image_url = imageUrl;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	public String getType()
	{
		return this.type;
	}
	
	public void setPath(String path)
	{
		this.path = path;
	}
	public String getPath()
	{
		return this.path;
	}	
	
	/**
	 * @return the isOpen
	 */
	public boolean isOpen()
	{
		// Paired with setOpen, so the bean property is named "open" rather than "isOpen".
		return isOpen;
	}

	/**
	 * @param isOpen the isOpen to set
	 */
	public void setOpen(boolean isOpen)
	{
		this.isOpen = isOpen;
	}

	/**
	 * @param isBranch the isBranch to set
	 */
	public void setBranch(boolean isBranch)
	{
		this.isBranch = isBranch;
	}
}
