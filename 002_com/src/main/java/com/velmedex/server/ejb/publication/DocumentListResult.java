/*
 * Models one node of a document tree, a page or a publication, as a Serializable bean, and renders
 * the node and its subtree as nested XML row elements. Callers fill the fields through setters,
 * link nodes with setChildren and setParent, then call one of the two toXML methods on the top
 * node, which recurses through the children array in order. getAllChildrenCount walks the same
 * array to count descendants. The second group of fields, from id to statusName, is only read and
 * written through accessors and plays no part in the XML.
 */
package com.velmedex.server.ejb.publication;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

/**
 * Because the class is Serializable, the parent link and the children array are serialized with
 * each node, so serializing one node also carries every node reachable through them.
 */
public class DocumentListResult implements Serializable {

	/**
	 * Counts every descendant below this node, not the node itself. Each level adds the length of
	 * its children array, then recurses into each non-null child. Example: a node with two
	 * children, the first holding three leaves, returns 2 + 3 = 5. A null or empty array returns
	 * 0.
	 */
	public int getAllChildrenCount() {
		int res = 0;
		if (children != null && children.length > 0) {
			// Null slots still count here because the length is added before the loop skips them,
			// so an array of three with one null slot adds 3.
			res = res + children.length;
			for (int i = 0; i < children.length; i++) {
				if (children[i] != null)
					res = res + children[i].getAllChildrenCount();
			}
		}
		return res;
	}

	/**
	 * A fixed serialVersionUID keeps Java serialization from rejecting streams written before a
	 * compatible change to this class. Changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 3922418989791873081L;
	/**
	 * The three numeric parts and stringID together make up the node's identity, and getCombinedId
	 * joins them for the id attribute in the XML.
	 */
	private long id1;
	private long id2;
	private long id3;
	private String stringID;	
	/**
	 * Parent identity in the same four-part form, joined by getCombinedParentId for the parentId
	 * attribute. It is stored separately from the parent object reference.
	 */
	private long parent_id1;
	private long parent_id2;
	private long parent_id3;
	private String parent_stringID;
	private String name;
	private String state;
	private String documentInfo;
	private String market;
	private String info1;
	private String info2;	
	private String domain;	
	private String path;
	private String url;
	private boolean canOverrideURL;
	private boolean canOverrideLocal;	
	/**
	 * Written as document_exists in the XML and defaults to false.
	 */
	private boolean exists = false;
	private int iconID = 0;
	/**
	 * Drives both isBranch and getDocType. The default 0 makes a new node a non-branch.
	 */
	private int subStatementID = 0;
	private int doubleClickID = 0;
	private int level = 0;
	/**
	 * Neither toXML method writes this field. The documentType attribute comes from getDocType
	 * instead.
	 */
	private String documentType;

	/**
	 * Returns the stored array itself, so changes a caller makes to its slots change this node's
	 * subtree.
	 */
	public DocumentListResult[] getChildren() {
		return children;
	}

	/**
	 * getAllChildrenCount and both toXML methods treat null and empty alike: the node counts as a
	 * leaf and renders as a self-closing row.
	 */
	private DocumentListResult[] children = null;
	/**
	 * Set only through setParent. Nothing in this class keeps it in step with the children array,
	 * and it is not written into the XML.
	 */
	private DocumentListResult parent= null;
	private boolean root = false;
	
	public final boolean isRoot() {
		return root;
	}

	public final void setRoot(boolean root) {
		this.root = root;
	}

	/**
	 * Only a positive sub statement ID marks a branch, so zero and negative values give false.
	 */
	public final boolean isBranch() {
		return subStatementID > 0;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getState() {
		return state;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final String getDocumentInfo() {
		return documentInfo;
	}

	public final void setDocumentInfo(String documentInfo) {
		this.documentInfo = documentInfo;
	}

	public final String getMarket() {
		return market;
	}

	public final void setMarket(String market) {
		this.market = market;
	}

	public final String getInfo1() {
		return info1;
	}

	public final void setInfo1(String info1) {
		this.info1 = info1;
	}

	public final String getInfo2() {
		return info2;
	}

	public final void setInfo2(String info2) {
		this.info2 = info2;
	}

	public final String getDomain() {
		return domain;
	}

	public final void setDomain(String domain) {
		this.domain = domain;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final boolean isCanOverrideURL() {
		return canOverrideURL;
	}

	public final void setCanOverrideURL(boolean canOverrideURL) {
		this.canOverrideURL = canOverrideURL;
	}

	public final boolean isCanOverrideLocal() {
		return canOverrideLocal;
	}

	public final void setCanOverrideLocal(boolean canOverrideLocal) {
		this.canOverrideLocal = canOverrideLocal;
	}

	public final boolean isExists() {
		return exists;
	}

	public final void setExists(boolean exists) {
		this.exists = exists;
	}

	public final int getIconID() {
		return iconID;
	}

	public final void setIconID(int iconID) {
		this.iconID = iconID;
	}

	public final int getSubStatementID() {
		return subStatementID;
	}

	public final void setSubStatementID(int subStatementID) {
		this.subStatementID = subStatementID;
	}

	public final int getDoubleClickID() {
		return doubleClickID;
	}

	public final void setDoubleClickID(int doubleClickID) {
		this.doubleClickID = doubleClickID;
	}

	public final long getId1() {
		return id1;
	}

	public final void setId1(long id1) {
		this.id1 = id1;
	}

	public final long getId2() {
		return id2;
	}

	public final void setId2(long id2) {
		this.id2 = id2;
	}

	public final long getId3() {
		return id3;
	}

	public final void setId3(long id3) {
		this.id3 = id3;
	}

	public final String getStringID() {
		return stringID;
	}

	public final void setStringID(String stringID) {
		this.stringID = stringID;
	}

	/**
	 * getParentId1 to getParentStringID read and write the same fields as getParent_id1 to
	 * getParent_stringID further down, so either set may be used.
	 */
	public final long getParentId1() {
		return parent_id1;
	}

	public final void setParentId1(long parent_id1) {
		this.parent_id1 = parent_id1;
	}

	public final long getParentId2() {
		return parent_id2;
	}

	public final void setParentId2(long parent_id2) {
		this.parent_id2 = parent_id2;
	}

	public final long getParentId3() {
		return parent_id3;
	}

	public final void setParentId3(long parent_id3) {
		this.parent_id3 = parent_id3;
	}

	public final String getParentStringID() {
		return parent_stringID;
	}

	public final void setParentStringID(String parent_stringID) {
		this.parent_stringID = parent_stringID;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Concatenates the four id parts in the order id1, id2, id3, stringID with no separator
	 * between them. Only the two toXML methods use the result, for the id attribute.
	 */
	private final String getCombinedId() {
		return CASUtils.ifnull(getId1(), "") + CASUtils.ifnull(getId2(), "")
				+ CASUtils.ifnull(getId3(), "") + CASUtils.ifnull(getStringID(), "");
	}

	/**
	 * Same joining as getCombinedId, applied to the parent id parts, for the parentId attribute.
	 */
	private final String getCombinedParentId() {
		return CASUtils.ifnull(getParentId1(), "")
				+ CASUtils.ifnull(getParentId2(), "")
				+ CASUtils.ifnull(getParentId3(), "")
				+ CASUtils.ifnull(getParentStringID(), "");
	}

	// Rows without a sub statement are plain pages
	private final String getDocType() {
		// Only an ifnull result equal to the string "0" yields page. Any other result yields
		// publication, so the text form of the ID decides the type.
		if (CASUtils.ifnull(getSubStatementID(), "").equals("0"))
			return "page";
		else
			return "publication";
	}

	/**
	 * Builds this node's row element as one string and recurses into the children, returning the
	 * whole subtree. documentType is added last because the closing differs: a node with children
	 * ends its start tag with > and gets a closing </row>, while a leaf ends with />.
	 */
	public String toXML() {
		String res = "<row id1=\"" + CASUtils.ifnull(getId1(), "") + "\" id2=\"" +
				CASUtils.ifnull(getId2(), "") + "\" id3=\"" +
				CASUtils.ifnull(getId3(), "") + "\" stringID= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getStringID(), "")) +
				"\" canOverrideLocal=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(isCanOverrideLocal(), "false"))) +
				"\" canOverrideURL=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(isCanOverrideURL(), "false"))) + "\" isBranch=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(isBranch(), "false"))) + "\" documentInfo= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getDocumentInfo(), "")) +
				"\" domain= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getDomain(), "")) +
				"\" doubleClickID=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getDoubleClickID(), ""))) +
				"\" document_exists=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(isExists(),
						"false"))) + "\" iconID= \"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getIconID(), ""))) + "\" info1= \"" +
				CASUtils.getFormattedDate(CASUtils.ifnull(getInfo1(),"")) + "\" info2= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getInfo2(), "")) +
				"\" level=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getLevel(),
						""))) + "\" market= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getMarket(), "")) +
				"\" name= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getName(), "")) +
				"\" parent_id1=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getParentId1(), ""))) +
				"\" parent_id2=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(getParentId2(), ""))) + "\" parent_id3=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(getParentId3(), ""))) + "\" parent_stringID= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getParentStringID(), "")) +
				"\" path= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getPath(), "")) + "\" state= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getState(), "")) +
				"\" subStatementID=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getSubStatementID(), ""))) +
				"\" url=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getUrl(),
						""))) + "\" id=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(getCombinedId(), ""))) + "\" parentId=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(getCombinedParentId(), "")));
		// With children, each child's full XML string is appended to this one in array order, so
		// nested rows follow the children array exactly.
		if (children != null && children.length > 0) {
			res = res + "\" documentType=\"" +
					CASUtils.string2attribute(getDocType()) + "\">\n";
			// Each child slot must hold an object here, since toXML is called on it directly
			// without the null check that getAllChildrenCount makes.
			for (int i = 0; i < children.length; i++)
				res = res + children[i].toXML();
			res = res + "\n</row>\n";
		}
		else {
			res = res + "\" documentType=\"" +
					CASUtils.string2attribute(getDocType()) + "\"/>\n";
		}
		return res;
	}

	/**
	 * Writes the same XML as toXML() but appends every node's text into one shared buffer, so a
	 * deep tree is not rebuilt as a new string at each level of recursion.
	 */
	public void toXML(StringBuffer buff) {
		String res = "<row id1=\"" + CASUtils.ifnull(getId1(), "") + "\" id2=\"" +
				CASUtils.ifnull(getId2(), "") + "\" id3=\"" +
				CASUtils.ifnull(getId3(), "") + "\" stringID= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getStringID(), "")) +
				"\" canOverrideLocal=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(isCanOverrideLocal(), "false"))) +
				"\" canOverrideURL=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(isCanOverrideURL(), "false"))) + "\" isBranch=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(isBranch(), "false"))) + "\" documentInfo= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getDocumentInfo(), "")) +
				"\" domain= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getDomain(), "")) +
				"\" doubleClickID=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getDoubleClickID(), ""))) +
				"\" document_exists=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(isExists(),
						"false"))) + "\" iconID= \"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getIconID(), ""))) + "\" info1= \"" +
				CASUtils.getFormattedDate(CASUtils.ifnull(getInfo1(),"")) + "\" info2= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getInfo2(), "")) +
				"\" level=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getLevel(),
						""))) + "\" market= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getMarket(), "")) +
				"\" name= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getName(), "")) +
				"\" parent_id1=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getParentId1(), ""))) +
				"\" parent_id2=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(getParentId2(), ""))) + "\" parent_id3=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(getParentId3(), ""))) + "\" parent_stringID= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getParentStringID(), "")) +
				"\" path= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getPath(), "")) + "\" state= \"" +
				CASUtils.string2attribute(CASUtils.ifnull(getState(), "")) +
				"\" subStatementID=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getSubStatementID(), ""))) +
				"\" url=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getUrl(),
						""))) + "\" id=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(getCombinedId(), ""))) + "\" parentId=\"" +
				CASUtils.string2attribute(String.valueOf(CASUtils
						.ifnull(getCombinedParentId(), "")));
		// The row head goes in before the closing is chosen, so the buffer holds an open attribute
		// list until one of the two documentType endings is appended.
		buff.append(res);
		if (children != null && children.length > 0) {
			res = "\" documentType=\"" +
					CASUtils.string2attribute(getDocType()) + "\">\n";
			buff.append(res);
			// Children write into the same buffer in array order, between this row's start and end
			// tags. Each slot must hold an object here too.
			for (int i = 0; i < children.length; i++)
				children[i].toXML(buff);
			res = "\n</row>\n";
			buff.append(res);
		}
		else {
			res = "\" documentType=\"" +
					CASUtils.string2attribute(getDocType()) + "\"/>\n";
			buff.append(res);
		}
	}

	public final DocumentListResult getParent() {
		return parent;
	}

	public final void setParent(DocumentListResult parent) {
		this.parent = parent;
	}

	/**
	 * Stores the caller's array directly. It sets neither the children's parent links nor their
	 * level, so those must be set separately where they are needed.
	 */
	public final void setChildren(DocumentListResult[] children) {
		this.children = children;
	}

	/**
	 * Second set of accessor names for the parent id fields, sharing storage with getParentId1 and
	 * its siblings.
	 */
	public final long getParent_id1() {
		return parent_id1;
	}

	public final void setParent_id1(long parent_id1) {
		this.parent_id1 = parent_id1;
	}

	public final long getParent_id2() {
		return parent_id2;
	}

	public final void setParent_id2(long parent_id2) {
		this.parent_id2 = parent_id2;
	}

	public final long getParent_id3() {
		return parent_id3;
	}

	public final void setParent_id3(long parent_id3) {
		this.parent_id3 = parent_id3;
	}

	public final String getParent_stringID() {
		return parent_stringID;
	}

	public final void setParent_stringID(String parent_stringID) {
		this.parent_stringID = parent_stringID;
	}

	public final String getDocumentType() {
		return documentType;
	}

	public final void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	/**
	 * Row data of a master document or publication as listed by the report beans: its id,
	 * labels, audit fields, file and workflow status.
	 */
	private String id;
	private String label;
	private String label2;
	private String createdBy;
	private String createdOn;
	private String updatedBy;
	private String updatedOn;
	private int deleted;
	private String fileID;
	private String fileName;
	private String filePath;
	private String statusId;
	private String statusName;

	/**
	 * The fields from id to statusName are handled only through these accessors. Neither toXML
	 * method nor getAllChildrenCount reads them.
	 */
	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel2() {
		return label2;
	}

	public final void setLabel2(String label2) {
		this.label2 = label2;
	}

	public final String getCreatedBy() {
		return createdBy;
	}

	public final void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public final String getCreatedOn() {
		return createdOn;
	}

	public final void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public final String getUpdatedBy() {
		return updatedBy;
	}

	public final void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public final String getUpdatedOn() {
		return updatedOn;
	}

	public final void setUpdatedOn(String updatedOn) {
		this.updatedOn = updatedOn;
	}

	/**
	 * deleted is held as an int rather than a boolean, so any value may be stored, and this class
	 * attaches no meaning to it.
	 */
	public final int getDeleted() {
		return deleted;
	}

	public final void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public final String getFileID() {
		return fileID;
	}

	public final void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public final String getFileName() {
		return fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final String getStatusId() {
		return statusId;
	}

	public final void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public final String getStatusName() {
		return statusName;
	}

	public final void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
