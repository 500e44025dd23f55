package com.velmedex.cas.server.standarddb;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;
import java.util.Vector;

/**
 * This Class contains all important Method and Information to represent a Tree
 * Element in Comet, especially the main tree. A tree object consists of several
 * TreeElement objects.
 * 
 */
public class TreeElement implements Serializable {
	
	/**
	 * Icon file names for the different states of a tree element, e.g.:
	 * 
	 * TreeElement element = new TreeElement();
	 * element.setIcon(TreeElement.ITEM_OK) // icon: "item_ok.png"
	 **/
	public static final String ITEM_DELETED = "item_deleted.png";
	public static final String ITEM_DIFFERENT = "item_different.png";
	public static final String ITEM_MOVED_PARENT_RED = "item_moved_parent_red.png";
	public static final String ITEM_MOVED_PARENT = "item_moved_parent.png";
	public static final String ITEM_MOVED_RED ="item_moved_red.png";
	public static final String ITEM_MOVED = "item_moved.png";
	public static final String ITEM_NEW = "item_new.png";
	public static final String ITEM_OK = "item_ok.png";

	/**
	 * Standard Constructor.
	 */
	public TreeElement() {

	}

	/**
	 * Sets only treeTable. All other fields keep their defaults, for example isBranch "true" and
	 * level "0".
	 */
	public TreeElement(String treeTable){
		this.treeTable = treeTable;
	}
	
	/**
	 * This is the first ID to identify the Tree Element in a specific Comet
	 * Tree It contains e.g. the container ID or infoobject ID, etc.
	 **/
	private String id1 = null;

	/**
	 * This is the second ID to identify the Tree Element in a specific Comet
	 * Tree It contains e.g. the container ID or infoobject ID, etc. of the
	 * parent.
	 **/
	private String id2 = null;

	/**
	 * This is the third ID to identify the Tree Element in a specific Comet
	 * Tree It contains e.g. the container ID or infoobject ID, etc. of the
	 * parent parent.
	 **/
	private String id3 = null;

	/**
	 * It defines the path to a element in the tree. It can be exported to an
	 * XML or another representation also.
	 **/
	private String stringID = null;

	/**
	 * Define a reference to the element under which the current tree element
	 * should be ordered. It can be matched with the stringID of another
	 * element.
	 **/
	private String parentStringID = null;

	/**
	 * The Position of the element in his parent.
	 **/
	private String pos = null;

	/**
	 * Either null or a value which identifies a class in comet.
	 **/
	private String classID = null;

	/**
	 * Contains the name of an image that should be shown for the element.
	 **/
	private String icon = null;

	/**
	 * This is a second image name, which should be shown additional to the
	 * image in icon.
	 **/
	private String new_icon = null;

	/**
	 * This represents the Text/Description/Display string of the Element in
	 * the Tree
	 **/
	private String label = null;

	/**
	 * For the second Text/Desription/Displaystring in the tree-element
	 **/
	private String label2 = null;

	/**
	 * if it is that element can be physically deleted from the database
	 * ("true","false")
	 **/
	private String forceDelete = null;

	/**
	 * This should represents the ID for a presentation and is only used for
	 * that.
	 **/
	private String panelStatementID = null;

	/**
	 * This should represents the ID for a document and is only used for that.
	 **/
	private String docID = null;

	/**
	 * A URL ressource to a masterpage if a Tree Element is only a masterpage
	 **/
	private String masterPage = null;

	/**
	 * This attribute should contain a URL to a grid ressource, if the current
	 * tree element is a Present Grid-Layout
	 **/
	private String gridName = null;

	/**
	 * This attribute could contain a URL to a grid ressource, if the current
	 * tree element is a Present Grid-Layout, but its not the father of a grid.
	 * For intsance: Tree Element, which is representing the last grid in a tree
	 * of a document of master page.
	 */
	private String gridElementName = null;

	/**
	 * This is the ID that identifies a Comet Grid
	 **/
	private String gridID = null;

	/**
	 * This variable can be used for various things, for instance for containing
	 * a attribute-ID of a grid-attribute.
	 **/
	private String gridElementID = null;
	
	/** 
	 * Contains the ID of a Pageitem
	 **/
	private String pageitemID = null;
	
	/**
	 * Contains the name of a pageitem
	 */
	private String pageitemName = null;

	/**
	 * Only used in the main tree. It says which tree table the tree element
	 * represents.
	 */
	private String treeTable = "0";

	/**
	 * Determines if an TreeElement is a a folder or a leaf. Can be value
	 * ("true", "false") where "true" indicates it is a branch.
	 **/
	private String isBranch = "true";

	/** Determines if the treeelement is selected or not **/
	private String selected = "false";

	/**
	 * The child elements of this tree element.
	 **/
	private Vector<TreeElement> children = new Vector<>();

	/** Level of the tree element within the tree. **/
	private String level = "0";

	/**
	 * Specifies which table is represented by this tree element.
	 */
	private String tableName = "";

	/**
	 * Specifies which is the concerning import for the tree element
	 */
	private String importID = "";

	/**
	 * In some tree structures we need a new value for the display of the tree
	 * element in the tree. Therefor we also need an object saved with the
	 * following attribute in it.
	 */
	private String newValue = "";

	/**
	 * In some tree structures we need a description of the changes which are
	 * represented by this tree element for the display of a tree element in the
	 * tree. Therefore we also need an object saved with the following attribute
	 * in it.
	 */
	private String changesDescription = "";

	/**
	 * Base URL which is put in front of the icon name in toSmallXML.
	 */
	private String image_url = "";

	/**
	 * Planning ID of parent element
	 */
	private String parentPlanningID = "";
	
	/**
	 * Written only by toSmallXML, together with newValue and changesDescription.
	 */
	private String oldValue = "";
	
	private String type = "";
	
	private String path = "";
	

	/**
	 * Builds a node element for this element and, for a branch, for its whole subtree by
	 * recursion. Fields that are still null, such as id1 by default, come out as the text "null",
	 * because Java string concatenation turns null into "null".
	 */
	public String toXML() {

		String xmlresult;

		xmlresult = "\t<node id1=\"" + id1 + "\"" + 
				" id2=\"" + id2 + "\"" + 
				" id3=\"" + id3 + "\"" + 
				" string_id=\"" + CASUtils.string2attribute(stringID) + "\"" + 
				" parent_string_id=\"" + CASUtils.string2attribute(parentStringID) + "\"" + 
				" planningParentID=\"" + CASUtils.string2attribute(parentPlanningID) + "\"" + 
				" position=\"" + pos + "\"" +
				" level=\"" + level + "\"" + 
				" class_id=\"" + classID + "\"" + 
				" icon=\"" + icon + "\"" + 
				" new_icon=\"" + new_icon + "\"" +
				" label=\"" + CASUtils.string2attribute(label) + "\"" + 
				" label2=\"" + CASUtils.string2attribute(label2) + "\"" + 
				" force_delete=\"" + forceDelete + "\"" + 
				" panel_statment_id=\"" + panelStatementID + "\"" + 
				" doc_id=\"" + docID + "\"" + 
				" master_page=\"" + CASUtils.string2attribute(masterPage) + "\"" + 
				" grid_name=\"" + CASUtils.string2attribute(gridName) + "\"" +
				" grid_element_name=\"" + CASUtils.string2attribute(gridElementName) + "\"" + 
				" grid_id=\"" + gridID + "\"" + 
				" grid_element_id=\"" + gridElementID + "\"" +
				" pageitem_id=\"" + pageitemID +"\"" +
				" pageitem_name=\"" + CASUtils.string2attribute( pageitemName ) +"\"" +
				" selected=\"" + selected + "\"" + 
				" table_name=\""+ CASUtils.string2attribute( tableName ) + "\"" + 
				" import_id=\"" + importID + "\"" + 
				" type=\"" + CASUtils.string2attribute( type ) + "\"" + 
				" path=\"" + CASUtils.string2attribute( path ) + "\"" + 
				" isBranch=\"" + isBranch;

		// Only the exact string "true" opens an element with children. Any other value, including
		// "TRUE", gives a self-closing node and leaves the children out. A null isBranch throws
		// NullPointerException.
		if (isBranch.equals("true")) {
			xmlresult += "\">\n";
			
			// Recursion depth equals tree depth. A null child throws NullPointerException, and a
			// child list that contains an ancestor recurses until StackOverflowError.
			for (int i = 0; i < children.size(); i++) {
				xmlresult += children.get(i).toXML();
			}
			
			xmlresult += "</node>\n";
			
		} else
			xmlresult += "\"/>\n";

		return xmlresult;
	}

	
	/**
	 * Getter of the ID of the parent Planning Element
	 * @return String of ID of parent Planning Element
	 */
	public String getParentPlanningID() {
		return parentPlanningID;
	}

	
	/**
	 * Setter for Planning ID of the parent Planning Element
	 * @param parentPlanningID String of ID of parent Planning Element
	 */
	public void setParentPlanningID(String parentPlanningID) {
		this.parentPlanningID = parentPlanningID;
	}
	

	/**
	 * This method returns a String which contains an XML Tag for this object.
	 * In the contrast to the tree element XML this bring less information with
	 * but has a image_url.
	 **/
	public String toSmallXML() {
		String xmlresult;
		
		// toSmallXML follows the same isBranch rule as toXML but writes fewer ids, plus the old
		// and new values. image_url is the plain concatenation of image_url and icon: "img/" and
		// "item_ok.png" give "img/item_ok.png". With the default empty image_url only the icon
		// name remains, and a null icon gives "null".
		xmlresult = "\t<node id1=\"" + id1 + "\"" + 
					" id2=\"" + id2 + "\"" + 
					" id3=\"" + id3 + "\"" +
					" string_id=\"" + CASUtils.string2attribute(stringID) + "\"" +
					" icon=\"" + icon + "\"" +
					" label=\"" + CASUtils.string2attribute(label) + "\""+
					" newValue=\"" + CASUtils.string2attribute(newValue) + "\"" +
					" oldValue=\"" + CASUtils.string2attribute(oldValue) + "\"" +
					" changesDescription=\"" + CASUtils.string2attribute(changesDescription) + "\"" +
					" image_url=\"" + image_url + icon + "\"" + 
					" type=\"" +CASUtils.string2attribute(type) + "\"" +
					" path=\"" + CASUtils.string2attribute(path) + "\"" +
					" isBranch=\"" + isBranch;

		if (isBranch.equals("true")) {
			xmlresult += "\">\n";
			for (int i = 0; i < children.size(); i++) {
				// Children also use toSmallXML, so the whole subtree comes out in the short form.
				xmlresult += children.get(i).toSmallXML();
			}
			xmlresult += "</node>\n";
		} else
			xmlresult += "\"/>\n";

		return xmlresult;
	}

	public String getId1() {
		return id1;
	}

	public void setId1(String id1) {
		this.id1 = id1;
	}

	public String getId2() {
		return id2;
	}

	public void setId2(String id2) {
		this.id2 = id2;
	}

	public String getId3() {
		return id3;
	}

	public void setId3(String id3) {
		this.id3 = id3;
	}

	public String getStringID() {
		return stringID;
	}
	
	/**
	 * Returns the part before the first "|". For example, "a|b|c" gives "a" and "|b" gives "".
	 * Without "|" the whole value is returned. A null stringID throws NullPointerException.
	 */
	public String getStringIDWithoutImportID(){
		if(stringID.contains("|"))
			return stringID.substring(0,stringID.indexOf("|",0));
		else
			return stringID;
	}

	public void setStringID(String stringID) {
		this.stringID = stringID;
	}

	public String getParentStringID() {
		return parentStringID;
	}
	/**
	 * Applies the same rule to parentStringID: cut at the first "|", or return the whole value if
	 * there is none. A null value throws NullPointerException.
	 */
	public String getParentStringIDWithoutImportID() {
		if (parentStringID.contains("|")) {
			return parentStringID.substring(0, parentStringID.indexOf("|", 0));
		} else
			return parentStringID;
	}
	
	/**
	 * Static form of the same rule for any string, for callers that have no TreeElement.
	 */
	public static final String getStringIDWithoutImportID(String stringID) {
		if (stringID.contains("|")) {
			return stringID.substring(0, stringID.indexOf("|", 0));
		} else
			return stringID;
	}


	public void setParentStringID(String parentStringID) {
		this.parentStringID = parentStringID;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getClassID() {
		return classID;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public String getIcon() {
		return icon;
	}

	public String getTableName(){
		return this.tableName;
	}

	/**
	 * Changes the Icon for this object and if
	 * the changeChildren Boolean is set true for all Children of this TreeElement.
	 * 
	 * @param icon Value of String which should be set.
	 * @param changeChildren If the icon string should be changed for all elements 
	 * under this element. True means yes.
	 */
	public void setIcon(String icon, boolean changeChildren) {
		this.icon = icon;
		// changeChildren is passed on, so true replaces the icon in the whole subtree, not only in
		// the direct children. Null children are skipped.
		if (changeChildren) {
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i) != null)
					children.get(i).setIcon(icon, changeChildren);
			}

		}
	}
	/**
	 * Changes only this element's icon and leaves the children untouched.
	 */
	public void setIcon(String icon){
		setIcon(icon, false);
	}
	
	public String getNew_icon() {
		return new_icon;
	}

	public void setNew_icon(String new_icon) {
		this.new_icon = new_icon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel2() {
		return label2;
	}

	public void setLabel2(String label2) {
		this.label2 = label2;
	}

	public String getForceDelete() {
		return forceDelete;
	}

	public void setForceDelete(String forceDelete) {
		this.forceDelete = forceDelete;
	}

	public String getPanelStatementID() {
		return panelStatementID;
	}

	public void setPanelStatementID(String panelStatementID) {
		this.panelStatementID = panelStatementID;
	}

	public String getDocID() {
		return docID;
	}

	public void setDocID(String docID) {
		this.docID = docID;
	}

	public String getMasterPage() {
		return masterPage;
	}

	public void setMasterPage(String masterPage) {
		this.masterPage = masterPage;
	}

	public String getGridName() {
		return gridName;
	}

	public void setGridName(String gridName) {
		this.gridName = gridName;
	}

	public String getGridElementName() {
		return gridElementName;
	}

	public void setGridElementName(String gridElementName) {
		this.gridElementName = gridElementName;
	}

	public String getGridID() {
		return gridID;
	}

	public void setGridID(String gridID) {
		this.gridID = gridID;
	}

	public String getGridElementID() {
		return gridElementID;
	}

	public void setGridElementID(String gridElementID) {
		this.gridElementID = gridElementID;
	}

	public String getPageitemID() {
		return pageitemID;
	}

	public void setPageitemID(String pageitemID) {
		this.pageitemID = pageitemID;
	}

	public String getPageitemName() {
		return pageitemName;
	}


	public void setPageitemName(String pageitemName) {
		this.pageitemName = pageitemName;
	}


	public String getTreeTable() {
		return treeTable;
	}
	
	public void setTreeTable(String treeTable){
		this.treeTable = treeTable;
	}
	
	public String getIsBranch() {
		return isBranch;
	}

	/**
	 * toXML and toSmallXML compare this against "true" exactly, and null makes both of them throw.
	 */
	public void setIsBranch(String isBranch) {
		this.isBranch = isBranch;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	/**
	 * Returns the internal Vector itself. Adding or removing through it changes this element's
	 * children and its XML output.
	 */
	public Vector<TreeElement> getChildren() {
		return children;
	}

	/**
	 * Stores the given reference. A null vector makes toXML or toSmallXML on a branch, and setIcon
	 * with changeChildren true, throw NullPointerException.
	 */
	public void setChildren(Vector<TreeElement> children) {
		this.children = children;
	}

	public String getLevel() {
		return level;
	}

	/**
	 * Stored as text and written into toXML unchanged. Nothing in this class derives it from the
	 * real tree depth.
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * @return the newValue
	 */
	public String getNewValue() {
		return newValue;
	}

	/**
	 * @param newValue
	 *            the newValue to set
	 */
	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	/**
	 * @return the changesDescription
	 */
	public String getChangesDescription() {
		return changesDescription;
	}

	/**
	 * @param changesDescription
	 *            the changesDescription to set
	 */
	public void setChangesDescription(String changesDescription) {
		this.changesDescription = changesDescription;
	}


	/**
	 * @return String of oldValue
	 */
	public String getOldValue() {
		return oldValue;
	}


	/**
	 * Setter method for the old value.
	 * @param oldValue String of oldValue
	 */
	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}


	/**
	 * @return String of image_url
	 */
	public String getImage_url() {
		return image_url;
	}


	/**
	 * Setter for the image url which is used in TreeElement Method toSmallXML.
	 * @param image_url String of image_url
	 */
	public void setImage_url(String image_url) {
		// toSmallXML puts this directly in front of icon without a separator, so any trailing
		// slash must be part of this value.
		this.image_url = image_url;
	}


	/**
	 * Setter for the tablename which represents the tree element.
	 * @param tableName String of tablename
	 */
	public void setTableName(String tableName) {
	    this.tableName = tableName;
    }
	/** 
	 * Sets the import ID of the tree element.
	 * 
	 * @param importID String of the import ID
	 */
	public void setImportID(String importID){
		this.importID = importID;
	}
	
	/**
	 * Getter for the current import ID of the tree element.
	 * @return String of importID
	 */
	public String getImportID(){
		return importID;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	public void setPath(String path) {
		this.path = path;
	}

    public String getPath() {
	    return path;
    }		
}
