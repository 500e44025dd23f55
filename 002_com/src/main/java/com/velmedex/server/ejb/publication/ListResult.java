/*
 * Models one node of a tree of rows, each holding text, number and flag fields plus an array of
 * child nodes, and offers operations over the whole subtree reached through that array.
 * getAllChildrenCount and getList walk the children recursively to count the subtree and flatten
 * it in preorder. filterPublications prunes it in place to nodes typed as publications, and
 * getAllElements collects matching nodes into a caller's Vector. toXML and toXMLSpread write a
 * node, and optionally its subtree, as a flat run of <row .../> lines whose hierarchy is carried
 * only by the id and parentId attributes built from the id parts. The children array is the only
 * link these walks follow; the parent reference is kept apart, set only by setParent, and left
 * null in every copy made by clone and cloneWithoutChildren.
 */
package com.velmedex.server.ejb.publication;

import static com.velmedex.server.utils.CASUtils.getFormattedDate;
import static com.velmedex.server.utils.CASUtils.ifnull;
import static com.velmedex.server.utils.CASUtils.string2attribute;
import static com.velmedex.server.utils.CASUtils.string2xml;

import java.io.Serializable;

/**
 * Implements Cloneable, but clone() builds its copy with new ListResult() instead of
 * super.clone(), so a copy is always a plain ListResult. Because it is Serializable and the parent
 * and children fields are not transient, serializing one node also writes every node reachable
 * through those two links.
 */
public class ListResult implements Serializable, Cloneable {

	private static final long serialVersionUID = 3833077318239871518L;
	/**
	 * Downward links of the tree; null or empty for a leaf. getList, getAllChildrenCount,
	 * filterPublications and getAllElements tolerate null slots, while toXML and toXMLSpread
	 * dereference every slot.
	 */
	private ListResult[] children = null;
	/**
	 * Returns the live array, not a copy, so writing into it alters this node's subtree directly.
	 */
	public ListResult[] getChildren() {
		return children;
	}
	
	/**
	 * Flattens this node and every descendant into one array in preorder. For a root with children
	 * A (holding A1) and B, getAllChildrenCount gives 3, the array gets 4 slots and ends up as
	 * [copy of root, A, A1, B]; B's own getList returns just [copy of B], so nothing more follows
	 * it.
	 */
	public ListResult[] getList(){
	
		// One slot for this node plus the count of descendants; that count includes null slots of
		// children arrays, which the loop below skips, so for each null slot one position at the
		// end of the array stays null.
		ListResult[] result = new  ListResult[getAllChildrenCount()+1];
		int i=0;
		// Only the head is a copy, made without children; every later entry is the original node
		// object, still holding its own children, so changes made through those entries affect the
		// tree.
		result[i] = this.cloneWithoutChildren();
		i++;
		if( children != null && children.length > 0 ){
			
			for( int j=0;j< this.children.length; j++ ){
				if( this.children[j] != null ){
					result[i] = this.children[j];
					i++;
				
					// Recursing gives the child's whole subtree in preorder, so its descendants
					// land right after the child and before the child's next sibling.
					ListResult[] result2 = this.children[j].getList();
			
					if( result2 != null && result2.length > 0 ){
						
						// result2[0] is a copy of the child already added above
						for( int k=1; k < result2.length; k++ ){
							result[i] = result2[k];
							i++;
						}
					}
				}
			}
		}
		
		
		return result;
	}
	
	/**
	 * Upward link, changed only by setParent; setChildren, clone and cloneWithoutChildren never
	 * set it, so copies hold null and children keep whatever a caller last set.
	 */
	private ListResult parent = null;
	private boolean root = false;
	private int sort;
	private String descrtiption;
	private String active;
	private String publicationTypeID;
	private String createdOn;
	private String createdBy;
	private String updatedOn;
	private String updatedBy;
	private String handlingkey;
	private String deleted;
	private String documentID;
	/**
	 * Boxed, so it stays null until a setter runs; isBranch() overrides it with TRUE when the node
	 * has children or a positive subStatementID.
	 */
	private Boolean isBranch;
	private String icon;
	private Boolean isOpen;
	private String id;
	private String publicationID;

	private String previewID;
	private String fileAllPath;
	private String filePath;
	private String fileName;
	private String masterFileAllPath;
	private String masterFilePath;

	private String masterFilename;
	private String fileLabel;
	private String fileDescription;
	private String fileType;

	private String name;
	/**
	 * Read by getDocType, where exactly "Document" or "Spread" (case-sensitive) pick those types
	 * before any other test.
	 */
	private String state;
	private String documentInfo;
	private String market;
	private String info1;
	private String info2;
	private String domain;
	/**
	 * Reachable only through getPath, setPath and the copy methods; neither XML method writes it,
	 * since their path attribute comes from filePath.
	 */
	private String path;
	private String url;
	private boolean canOverrideURL;
	private boolean canOverrideLocal;
	/**
	 * Written by the XML methods under the attribute name document_exists.
	 */
	private boolean exists = false;
	/**
	 * Written only by toXML, as the isMaster attribute.
	 */
	private boolean masterDoc = false;
	private int iconID = 0;
	/**
	 * Besides its own attribute, it feeds isBranch(), where a positive value marks a branch, and
	 * the "0" test in getDocType.
	 */
	private int subStatementID = 0;
	private int doubleClickID = 0;
	/**
	 * These three numbers and stringID are joined in order into the id attribute by getCombinedId.
	 */
	private long id1;
	private long id2;
	private long id3;
	private String stringID;
	/**
	 * Joined the same way into the parentId attribute, which is what lets a flat XML row point to
	 * its parent row.
	 */
	private long parent_id1;
	private long parent_id2;
	private long parent_id3;
	private String parent_stringID;
	private int level = 0;
	/**
	 * Read through getDocumentType, which filterPublications matches against "publication"; it is
	 * not written to XML, where documentType comes from getDocType instead.
	 */
	private String documentType;
	private String previewType;
	private int firstPageSEQ;
	private int lastPageSEQ;
	private int documentLastPageSEQ;
	private Double proportion;
	
	/**
	 * Written as a raw number by toXML, but left out of the row that toXMLSpread is called on.
	 */
	private int spreadCountInDoc;
	
	

	/**
	 * Counts every descendant: each slot of children, null ones included, plus the recursive count
	 * of each non-null child, but not the node itself. For a root whose children are A (holding
	 * A1) and B, this gives 2 + (1 + 0) + 0 = 3.
	 */
	public int getAllChildrenCount()
	{
		int res = 0;
		
		if( this.children != null && this.children.length > 0 ){
			res = res+this.children.length;
		
			for( int i=0; i < this.children.length; i++ ){
				if( this.children[i] != null ){
					res = res+this.children[i].getAllChildrenCount();
				}
			}
		}
		
		return res;
	}
	
	/**
	 * @return the clone
	 */
	@Override
	public ListResult clone() {
		// A shallow copy. parent is not copied, so the copy holds null there.
		ListResult c = new ListResult();
		// Every field except parent is copied one by one, so a new field needs a line here and in
		// cloneWithoutChildren or copies will silently lose its value.
		c.masterDoc = this.masterDoc;
		c.iconID = this.iconID;
		
	
		c.active = this.active;
		c.canOverrideLocal = this.canOverrideLocal;
		c.canOverrideURL = this.canOverrideURL;
		// Cloning the array means replacing a slot in the copy's array leaves the original's array
		// unchanged, but both arrays point at the same child nodes, so changes to a child show
		// through both trees.
		c.children = this.children == null ? null : this.children.clone();
		c.createdBy = this.createdBy;
		c.createdOn = this.createdOn;
		
		c.deleted = this.deleted;
		c.descrtiption = this.descrtiption;
		c.documentID = this.documentID;
		c.documentInfo = this.documentInfo;
		c.documentLastPageSEQ = this.documentLastPageSEQ;
		c.documentType = this.documentType;
		c.domain = this.domain;
		c.doubleClickID = this.doubleClickID;
		c.exists = this.exists;
		c.fileAllPath = this.fileAllPath;
		c.fileDescription = this.fileDescription;
		c.fileLabel = this.fileLabel;
		c.fileName = this.fileName;
		c.filePath = this.filePath;
		c.fileType = this.fileType;
		c.firstPageSEQ = this.firstPageSEQ;
		c.handlingkey = this.handlingkey;
		c.icon = this.icon;
		c.id = this.id;
		
		
		c.id1 = this.id1;
		c.id2 = this.id2;
		c.id3 = this.id3;
		c.info1 = this.info1;
		c.info2 = this.info2;
		c.isBranch = this.isBranch;
		c.isOpen = this.isOpen;
		c.lastPageSEQ = this.lastPageSEQ;
		c.level = this.level;
		c.market = this.market;
		c.masterFileAllPath = this.masterFileAllPath;
		c.masterFilePath = this.masterFilePath;
		c.masterFilename = this.masterFilename;
		c.masterFilePath = this.masterFilePath;
		c.name = this.name;
		c.parent_id1 = this.parent_id1;
		c.parent_id2 = this.parent_id2;
		c.parent_id3 = this.parent_id3;
		c.parent_stringID = this.parent_stringID;
		c.path = this.path;
		c.previewID = this.previewID;
		c.previewType = this.previewType;
		c.proportion = this.proportion;
		c.publicationID = this.publicationID;
		c.publicationTypeID = this.publicationTypeID;
		c.root = this.root;
		c.sort = this.sort;
		c.state = this.state;
		c.stringID = this.stringID;
		c.subStatementID = this.subStatementID;
		c.updatedBy = this.updatedBy;
		c.updatedOn = this.updatedOn;
		c.url = this.url;	
		c.spreadCountInDoc = this.spreadCountInDoc;
		
		
		return c;
	}

	/**
	 * cloneWithoutChildren
	 */
	public ListResult cloneWithoutChildren(){
			// Copies the same fields as clone, but children stays null. parent is also left at
			// its default.
			ListResult c = new ListResult();
			c.masterDoc = this.masterDoc;
			c.iconID = this.iconID;
				

			c.active = this.active;
			c.canOverrideLocal = this.canOverrideLocal;
			c.canOverrideURL = this.canOverrideURL;
			c.createdBy = this.createdBy;
			c.createdOn = this.createdOn;
			c.deleted = this.deleted;
			c.descrtiption = this.descrtiption;
			c.documentID = this.documentID;
			c.documentInfo = this.documentInfo;
			c.documentLastPageSEQ = this.documentLastPageSEQ;
			c.documentType = this.documentType;
			c.domain = this.domain;
			c.doubleClickID = this.doubleClickID;
			c.exists = this.exists;
			c.fileAllPath = this.fileAllPath;
			c.fileDescription = this.fileDescription;
			c.fileLabel = this.fileLabel;
			c.fileName = this.fileName;
			c.filePath = this.filePath;
			c.fileType = this.fileType;
			c.firstPageSEQ = this.firstPageSEQ;
			c.handlingkey = this.handlingkey;
			c.icon = this.icon;
			c.id = this.id;
			
			c.id1 = this.id1;
			c.id2 = this.id2;
			c.id3 = this.id3;
			c.info1 = this.info1;
			c.info2 = this.info2;
			c.isBranch = this.isBranch;
			c.isOpen = this.isOpen;
			c.lastPageSEQ = this.lastPageSEQ;
			c.level = this.level;
			c.market = this.market;
			c.masterFileAllPath = this.masterFileAllPath;
			c.masterFilePath = this.masterFilePath;
			c.masterFilename = this.masterFilename;
			c.masterFilePath = this.masterFilePath;
			c.name = this.name;
			c.parent_id1 = this.parent_id1;
			c.parent_id2 = this.parent_id2;
			c.parent_id3 = this.parent_id3;
			c.parent_stringID = this.parent_stringID;
			c.path = this.path;
			c.previewID = this.previewID;
			c.previewType = this.previewType;
			c.proportion = this.proportion;
			c.publicationID = this.publicationID;
			c.publicationTypeID = this.publicationTypeID;
			c.root = this.root;
			c.sort = this.sort;
			c.state = this.state;
			c.stringID = this.stringID;
			c.subStatementID = this.subStatementID;
			c.updatedBy = this.updatedBy;
			c.updatedOn = this.updatedOn;
			c.url = this.url;
			
			c.spreadCountInDoc = this.spreadCountInDoc;

			// getList uses this copy as the head of its flattened array, so the head carries no
			// subtree while the later entries keep theirs.
			return c;
		}
	
	public boolean getMasterDoc(){
		return this.masterDoc;
	}
	public void setMasterDoc(boolean isMasterDoc){
		this.masterDoc = isMasterDoc;
	}
	
	public void setProportion(Double proportion) {
		this.proportion = proportion;
	}

	public Double getProportion() {
		return proportion;
	}
	public void setIsOpen(Boolean open) {
		this.isOpen = open;
	}

	public Boolean getIsOpen() {
		return isOpen;
	}
	
	/**
	 * Same field as setFirstPageSEQ further down; both names write firstPageSEQ, and
	 * getFirsPageSEQ and getFirstPageSEQ both read it.
	 */
	public void setFirsPageSEQ(int seq) {
		this.firstPageSEQ = seq;
	}
	public void setLastPageSEQ(int seq) {
		this.lastPageSEQ = seq;
	}
public void setDocumentLastPageSEQ(int seq) {
		this.documentLastPageSEQ = seq;
	}
	public int getFirsPageSEQ() {
		return this.firstPageSEQ;
	}
	public int getLastPageSEQ() {
		return this.lastPageSEQ;
	}
	public int getDocumentLastPageSEQ(){
		return this.documentLastPageSEQ;
	}
	
	

	public void setPreviewType(String previewType) {
		this.previewType = previewType;
	}
	public String getPreviewType() {
		return this.previewType;
	}
	public String getPreviewID() {
		return this.previewID;
	}

	public String getFileAllPath() {
		return this.fileAllPath;
	}

	public String getFilePath() {
		return this.filePath;
	}

	public String getFileName() {
		return this.fileName;
	}

	public String getMasterFileAllPath() {
		return this.masterFileAllPath;
	}
	public String getMasterFilePath() {
		return this.masterFilePath;
	}
	public String getMasterFilename() {
		return this.masterFilename;
	}

	public String getFileLabel() {
		return this.fileLabel;
	}

	public String getFileDescription() {
		return this.fileDescription;
	}

	public String getFileType() {
		return this.fileType;
	}

	public void setPreviewID(String previewID) {
		this.previewID = previewID;
	}

	public void setFileAllPath(String fileAllPath) {
		this.fileAllPath = fileAllPath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setMasterFileAllPath(String masterFileAllPath) {
		this.masterFileAllPath = masterFileAllPath;
	}
	/**
	 * Despite the lower-case name it writes masterFilePath, which getMasterFilePath reads and the
	 * XML methods emit as masterfilepath.
	 */
	public void setMasterfilepath(String masterFilePath) {
		this.masterFilePath = masterFilePath;
	}
	public void setMasterFilename(String masterFilename) {
		this.masterFilename = masterFilename;
	}

	public void setFileLabel(String fileLabel) {
		this.fileLabel = fileLabel;
	}

	public void setFileDescription(String fileDescription) {
		this.fileDescription = fileDescription;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public String getIcon() {
		return this.icon;
	}
	
	public void setPublicationID(String publicationID) {
		this.publicationID = publicationID;
	}
	
	public String getPublicationID() {
		return this.publicationID;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	/**
	 * Writes the descrtiption field, the same one setDescrtiption and getDescrtiption use, so
	 * either pair can be used.
	 */
	public void setDescription(String description) {
		this.descrtiption = description;
	}
	
	public void setActive(String active) {
		this.active= active;
	}
	
	public void setPublicationTypeID(String publicationTypeID) {
		this.publicationTypeID = publicationTypeID;
	}
	
	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}
	
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	
	public void setUpdatedOn(String updatedOn) {
		this.updatedOn = updatedOn;
	}
	
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}
	
	public void setHandlingkey(String handlingkey) {
		this.handlingkey = handlingkey;
	}
	
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	
	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}
	
	/**
	 * Boolean.valueOf yields TRUE only for "true" in any letter case; null, "yes", "1" or any
	 * other text yield FALSE, never null. The setIsBranch(Boolean) overload further down stores
	 * its argument as given, null included.
	 */
	public void setIsBranch(String isBranch) {
		this.isBranch = Boolean.valueOf(isBranch);
	}

	public int getSort() {
		return this.sort;
	}
	
	public String getDescription() {
		return this.descrtiption;
	}
	
	public String getActive() {
		return this.active;
	}
	
	public String getPublicationTypeID() {
		return this.publicationTypeID;
	}
	
	public String getCreatedOn() {
		return this.createdOn;
	}
	
	public String getCreatedBy() {
		return this.createdBy;
	}
	
	public String getUpdatedOn() {
		return this.updatedOn;
	}
	
	public String getUpdatedBy() {
		return this.updatedBy;
	}

	public String getHandlingkey() {
		return this.handlingkey;
	}
	
	public String getDeleted() {
		return this.deleted;
	}
	
	public String getDocumentID() {
		return this.documentID;
	}
	
	/**
	 * && binds tighter than ||, so the test reads (children non-empty) or subStatementID > 0. With
	 * no children and subStatementID 3 it returns TRUE; with no children and subStatementID 0 it
	 * returns the stored flag, which is null if no setter ran. The XML methods report this derived
	 * value, not getIsBranch.
	 */
	public Boolean isBranch() {
		if (children != null && children.length > 0 || subStatementID > 0) return Boolean.TRUE;
		return this.isBranch;
	}
	
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}
	
	/**
	 * Returns the documentType field through ifnull with an empty-string fallback;
	 * filterPublications lowercases this value and compares it with "publication", unlike
	 * getAllElements, which uses getDocType.
	 */
	public String getDocumentType() {
		return ifnull(documentType,"");
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the state
	 */
	public final String getState() {
		return this.state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public final void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the documentInfo
	 */
	public final String getDocumentInfo() {
		return this.documentInfo;
	}

	/**
	 * @param documentInfo
	 *            the documentInfo to set
	 */
	public final void setDocumentInfo(String documentInfo) {
		this.documentInfo = documentInfo;
	}

	/**
	 * @return the market
	 */
	public final String getMarket() {
		return this.market;
	}

	/**
	 * @param market
	 *            the market to set
	 */
	public final void setMarket(String market) {
		this.market = market;
	}

	/**
	 * @return the info1
	 */
	public final String getInfo1() {
		return this.info1;
	}

	/**
	 * @param info1
	 *            the info1 to set
	 */
	public final void setInfo1(String info1) {
		this.info1 = info1;
	}

	/**
	 * @return the info2
	 */
	public final String getInfo2() {
		return this.info2;
	}

	/**
	 * @param info2
	 *            the info2 to set
	 */
	public final void setInfo2(String info2) {
		this.info2 = info2;
	}

	/**
	 * @return the domain
	 */
	public final String getDomain() {
		return this.domain;
	}

	/**
	 * @param domain
	 *            the domain to set
	 */
	public final void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * @return the path
	 */
	public final String getPath() {
		return this.path;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public final void setPath(String path) {
		this.path = path;
	}

	/**
	 * @return the url
	 */
	public final String getUrl() {
		return this.url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the canOverrideURL
	 */
	public final boolean isCanOverrideURL() {
		return this.canOverrideURL;
	}

	/**
	 * @param canOverrideURL
	 *            the canOverrideURL to set
	 */
	public final void setCanOverrideURL(boolean canOverrideURL) {
		this.canOverrideURL = canOverrideURL;
	}

	/**
	 * @return the canOverrideLocal
	 */
	public final boolean isCanOverrideLocal() {
		return this.canOverrideLocal;
	}

	/**
	 * @param canOverrideLocal
	 *            the canOverrideLocal to set
	 */
	public final void setCanOverrideLocal(boolean canOverrideLocal) {
		this.canOverrideLocal = canOverrideLocal;
	}

	/**
	 * @return the exists
	 */
	public final boolean isExists() {
		return this.exists;
	}

	/**
	 * @param exists
	 *            the exists to set
	 */
	public final void setExists(boolean exists) {
		this.exists = exists;
	}

	/**
	 * @return the iconID
	 */
	public final int getIconID() {
		return this.iconID;
	}

	/**
	 * @param iconID
	 *            the iconID to set
	 */
	public final void setIconID(int iconID) {
		this.iconID = iconID;
	}

	/**
	 * @return the subStatementID
	 */
	public final int getSubStatementID() {
		return this.subStatementID;
	}

	/**
	 * @param subStatementID
	 *            the subStatementID to set
	 */
	public final void setSubStatementID(int subStatementID) {
		this.subStatementID = subStatementID;
	}

	/**
	 * @return the doubleClickID
	 */
	public final int getDoubleClickID() {
		return this.doubleClickID;
	}

	/**
	 * @param doubleClickID
	 *            the doubleClickID to set
	 */
	public final void setDoubleClickID(int doubleClickID) {
		this.doubleClickID = doubleClickID;
	}

	/**
	 * @return the id1
	 */
	public final long getId1() {
		return this.id1;
	}

	/**
	 * @param id1
	 *            the id1 to set
	 */
	public final void setId1(long id1) {
		this.id1 = id1;
	}

	/**
	 * @return the id2
	 */
	public final long getId2() {
		return this.id2;
	}

	/**
	 * @param id2
	 *            the id2 to set
	 */
	public final void setId2(long id2) {
		this.id2 = id2;
	}

	/**
	 * @return the id3
	 */
	public final long getId3() {
		return this.id3;
	}

	/**
	 * @param id3
	 *            the id3 to set
	 */
	public final void setId3(long id3) {
		this.id3 = id3;
	}

	/**
	 * @return the stringID
	 */
	public final String getStringID() {
		return this.stringID;
	}

	/**
	 * @param stringID
	 *            the stringID to set
	 */
	public final void setStringID(String stringID) {
		this.stringID = stringID;
	}

	/**
	 * @return the parent_id1
	 */
	public final long getParentId1() {
		return this.parent_id1;
	}

	/**
	 * @param parent_id1
	 *            the parent_id1 to set
	 */
	public final void setParentId1(long parent_id1) {
		this.parent_id1 = parent_id1;
	}

	/**
	 * @return the parent_id2
	 */
	public final long getParentId2() {
		return this.parent_id2;
	}

	/**
	 * @param parent_id2
	 *            the parent_id2 to set
	 */
	public final void setParentId2(long parent_id2) {
		this.parent_id2 = parent_id2;
	}

	/**
	 * @return the parent_id3
	 */
	public final long getParentId3() {
		return this.parent_id3;
	}

	/**
	 * @param parent_id3
	 *            the parent_id3 to set
	 */
	public final void setParentId3(long parent_id3) {
		this.parent_id3 = parent_id3;
	}

	/**
	 * @return the parent_stringID
	 */
	public final String getParentStringID() {
		return this.parent_stringID;
	}

	/**
	 * @param parent_stringID
	 *            the parent_stringID to set
	 */
	public final void setParentStringID(String parent_stringID) {
		this.parent_stringID = parent_stringID;
	}

	/**
	 * @return the level
	 */
	public final int getLevel() {
		return this.level;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * concat(id1, id2, id3, stringId) as id,
	 * 
	 * @return concatenated ids
	 */
	private final String getCombinedId() {
		// The parts are appended in order with nothing between them; toXML and toXMLSpread write
		// the result as the id attribute when it is not blank.
		return ifnull(getId1(), "")
				+ ifnull(getId2(), "")
				+ ifnull(getId3(), "")
				+ ifnull(getStringID(), "");
	}

	/**
	 * concat(parent_id1, parent_id2, parent_id3, parent_stringID) as parentId,
	 * 
	 * @return concatenated parentIds
	 */
	private final String getCombinedParentId() {
		// Built from the parent_ fields exactly as getCombinedId is built from the node's own
		// fields, and written as the parentId attribute.
		return ifnull(getParentId1(), "")
				+ ifnull(getParentId2(), "")
				+ ifnull(getParentId3(), "")
				+ ifnull(getParentStringID(), "");
	}

	/**
	 * "document" for state Document, "spread" for state Spread or a
	 * subStatementID of 0, otherwise "publication"
	 * 
	 * @deprecated
	 * @return value
	 */
	@Deprecated
	public final String getDocType() {
		// The comparisons are case-sensitive, so a state of "document" falls through to the
		// subStatementID test. Because the state checks run first, a row with state Document keeps
		// that type whatever its subTatementID is. getAllElements selects nodes by this value.
		if (state != null && state.equals("Document"))
			return "document";
		else if (state != null && state.equals("Spread"))
			return "spread";
		else if (ifnull(getSubStatementID(),"").equals("0"))
			return "spread";
		else
			return "publication";
	}



	/**
	 * creates xml representation of this entity and optional of its children
	 * entities
	 * 
	 * @param withChildren
	 *            output children as well if true
	 * @return xml string
	 */
	public String toXML(boolean withChildren) {
		// Starts an empty buffer and delegates to the two-argument form; with withChildren set,
		// the returned string holds one line per row of the subtree.
		StringBuilder res = new StringBuilder();
		toXML(res, withChildren);
		return res.toString();
	}

	/**
	 * adds xml representation of this entity and optional of its children
	 * entities
	 * 
	 * @param res	StringBuilder instance
	 * @param withChildren
	 *            output children as well if true
	 */
	@SuppressWarnings("deprecation")
	public void toXML(StringBuilder res, boolean withChildren) {
		// Each row is a self-closing element, so a subtree comes out as a flat run of sibling rows
		// in preorder rather than nested elements; the tree shape survives only in the id and
		// parentId attributes.
		res.append("<row");

		// The id1 attribute is filled from the string id field, not from the numeric id1; the id2
		// and id3 attributes below take the numeric fields and append them without
		// string2attribute.
		if (!ifnull(this.getId(),"").trim().equals("")) {
			res.append(" id1=\"" + string2attribute(this.getId()) + "\"");
		}

		if (!ifnull(this.getId2(),"").trim().equals("")) {
			res.append(" id2=\"" + this.getId2() + "\"");
		}

		if (!ifnull(this.getId3(),"").trim().equals("")) {
			res.append(" id3=\"" + this.getId3() + "\"");
		}

		if (!string2xml(ifnull(this.getStringID(),"")).trim().equals("")) {
			res.append(" stringID= \"" + string2attribute(this.getStringID()) + "\"");
		}

		// These three attributes are always written. isBranch comes from the derived isBranch(),
		// so a node with children is reported as a branch even when its stored flag is FALSE.
		res.append(
				" canOverrideLocal=\"" + string2attribute(
						String.valueOf(ifnull(this.isCanOverrideLocal(),"false"))) +
				"\" canOverrideURL=\"" + string2attribute(
						String.valueOf(ifnull(this.isCanOverrideURL(),"false"))) +
				"\" isBranch=\"" + string2attribute(
						String.valueOf(ifnull(this.isBranch(),"false"))) + 
				"\"");

		if (!ifnull(this.getDocumentInfo(),"").trim().equals("")) {
			res.append(" documentInfo= \"" + string2attribute(this.getDocumentInfo()) + "\"");
		}

		if (!ifnull(this.getDomain(),"").trim().equals("")) {
			res.append(" domain= \"" + string2attribute(this.getDomain()) + "\"");
		}

		if (!String.valueOf(ifnull(this.getDoubleClickID(),"")).trim().equals("")) {
			res.append(" doubleClickID=\"" + string2attribute(String.valueOf(this.getDoubleClickID())) + "\"");
		}

		// Always written, under the name document_exists rather than the field name exists.
		res.append(" document_exists=\"" + string2attribute(String.valueOf(ifnull(this.isExists(),"false"))) +"\"");

		if (!String.valueOf(ifnull(this.getIconID(),"")).trim().equals("")) {
			res.append(" iconID= \"" + string2attribute(String.valueOf(this.getIconID())) + "\"");
		}

		if (!ifnull(this.getInfo1(),"").trim().equals("")) {
			// info1 goes through getFormattedDate instead of string2attribute, unlike the other
			// text attributes.
			res.append(" info1= \"" + getFormattedDate(this.getInfo1()) + "\"");
		}

		if (!ifnull(this.getInfo2(),"").trim().equals("")) {
			res.append(" info2= \"" + string2attribute(this.getInfo2()) + "\"");
		}

		if (!String.valueOf(ifnull(this.getLevel(),"")).trim().equals("")) {
			res.append(" level=\"" + string2attribute(String.valueOf(this.getLevel())) + "\"");
		}

		if (!ifnull(this.getMarket(),"").trim().equals("")) {
			res.append(" market= \"" + string2attribute(this.getMarket()) + "\"");
		}

		if (!ifnull(this.getName(),"").trim().equals("")) {
			res.append(" name= \"" + string2attribute(this.getName()) + "\"");
		}

		if (!String.valueOf(ifnull(this.getParentId1(),"")).trim().equals("")) {
			res.append(" parent_id1=\"" + string2attribute(String.valueOf(this.getParentId1())) + "\"");
		}

		if (!String.valueOf(ifnull(this.getParentId2(),"")).trim().equals("")) {
			res.append(" parent_id2=\"" + string2attribute(String.valueOf(this.getParentId2())) + "\"");
		}

		if (!String.valueOf(ifnull(this.getParentId3(),"")).trim().equals("")) {
			res.append(" parent_id3=\"" + string2attribute(String.valueOf(this.getParentId3())) + "\"");
		}

		if (!ifnull(this.getParentStringID(),"").trim().equals("")) {
			res.append(" parent_stringID= \"" + string2attribute(this.getParentStringID()) + "\"");
		}

		// The path attribute is filled from filePath, not from the path field, so filePath appears
		// twice in each row: as path here and as filePath further down.
		if (!ifnull(this.getFilePath(),"").trim().equals("")) {
			res.append(" path= \"" + string2attribute(this.getFilePath()) + "\"");
		}

		if (!ifnull(this.getState(),"").trim().equals("")) {
			res.append(" state= \"" + string2attribute(this.getState()) + "\"");
		}

		if (!String.valueOf(ifnull(this.getSubStatementID(),"")).trim().equals("")) {
			res.append(" subStatementID=\"" + string2attribute(String.valueOf(this.getSubStatementID())) + "\"");
		}

		if (!String.valueOf(ifnull(this.getUrl(),"")).trim().equals("")) {
			res.append(" url=\"" + string2attribute(String.valueOf(this.getUrl())) + "\"");
		}

		if (!String.valueOf(ifnull(this.getCombinedId(),"")).trim().equals("")) {
			res.append(" id=\"" + string2attribute(String.valueOf(this.getCombinedId())) + "\"");
		}

		if (!String.valueOf(ifnull(this.getCombinedParentId(),"")).trim().equals("")) {
			res.append(" parentId=\"" + string2attribute(String.valueOf(this.getCombinedParentId())) + "\"");
		}

		// sort is always written, unlike most attributes here, which are skipped when their value
		// is empty after trimming.
		res.append(" sort=\"" + string2attribute(String.valueOf(ifnull(this.getSort(),"0"))) + "\"");

		if (!ifnull(this.getDescription(),"").trim().equals("")) {
			res.append( " description=\"" + string2attribute(this.getDescription()) + "\"");
		}

		if (!ifnull(this.getActive(),"").trim().equals("")) {
			res.append(" active=\"" + string2attribute(this.getActive()) + "\"");
		}

		if (!ifnull(this.getPublicationID(),"").trim().equals("")) {
			res.append(" publicationID=\"" + string2attribute(this.getPublicationID()) + "\"");
		}

		if (!ifnull(this.getPublicationTypeID(),"").trim().equals("")) {
			res.append(" publicationTypeId=\"" + string2attribute(this.getPublicationTypeID()) + "\"");
		}

		if (!ifnull(this.getCreatedOn(),"").trim().equals("")) {
			res.append(" createdOn=\"" + string2attribute(getCreatedOn()) + "\"");
		}

		if (!ifnull(this.getCreatedBy(),"").trim().equals("")) {
			res.append(" createdBy=\"" + string2attribute(this.getCreatedBy()) + "\"");
		}

		if (!ifnull(this.getUpdatedOn(),"").trim().equals("")) {
			res.append(" updatedOn=\"" + string2attribute(this.getUpdatedOn()) + "\"");
		}

		if (!ifnull(this.getUpdatedBy(),"").trim().equals("")) {
			res.append(" updatedBy=\"" + string2attribute(this.getUpdatedBy()) + "\"");
		}

		if (!ifnull(this.getHandlingkey(),"").trim().equals("")) {
			res.append(" handlingkey=\"" + string2attribute(this.getHandlingkey()) + "\"");
		}

		if (!ifnull(this.getDeleted(),"").trim().equals("")) {
			res.append(" deleted=\"" + string2attribute(this.getDeleted()) + "\"");
		}

		if (!ifnull(this.getDocumentID(),"").trim().equals("")) {
			res.append(" documentID=\"" + string2attribute(this.getDocumentID()) + "\"");
		}

		if (!ifnull(this.getIcon(),"").trim().equals("")) {
			res.append(" icon=\"" + string2attribute(this.getIcon()) + "\"");
		}

		if (!ifnull(this.getPreviewID(),"").trim().equals("")) {
			res.append(" previewID=\"" + string2attribute(this.getPreviewID()) + "\"");
		}

		if (!ifnull(this.getFileAllPath(),"").trim().equals("")) {
			res.append(" fileAllPath=\"" + string2attribute(this.getFileAllPath()) + "\"");
		}

		if (!ifnull(this.getFilePath(),"").trim().equals("")) {
			res.append(" filePath=\"" + string2attribute(this.getFilePath()) + "\"");
		}

		if (!ifnull(this.getFileName(),"").trim().equals("")) {
			res.append(" fileName=\"" + string2attribute(this.getFileName()) + "\"");
		}

		if (!ifnull(this.getMasterFileAllPath(),"").trim().equals("")) {
			res.append(" masterFileAllPath=\"" + string2attribute(this.getMasterFileAllPath()) + "\"");
		}

		if (!ifnull(this.getMasterFilePath(),"").trim().equals("")) {
			// Attribute names here differ from the getters in spelling and case (masterfilepath,
			// mastrFilename, filelabel, and publicationTypeId and lastDocPageSEQ above); they are
			// part of the output format as written, so renaming one changes what readers of the
			// XML get.
			res.append(" masterfilepath=\"" + string2attribute(this.getMasterFilePath()) + "\"");
		}
		if (!ifnull(this.getMasterFilename(),"").trim().equals("")) {
			res.append(" mastrFilename=\"" + string2attribute(this.getMasterFilename()) + "\"");
		}
		if (!ifnull(this.getFileLabel(),"").trim().equals("")) {
			res.append(" filelabel=\"" + string2attribute(this.getFileLabel()) + "\"");
		}
		if (!ifnull(this.getFileDescription(),"").trim().equals("")) {
			res.append(" fileDescription=\"" + string2attribute(getFileDescription()) + "\"");
		}
		if (!ifnull(this.getFileType(),"").trim().equals("")) {
			res.append(" fileType=\"" + string2attribute(getFileType()) + "\"");
		}
		if (!ifnull(this.getPreviewType(),"").trim().equals("")) {
			res.append(" previewType=\"" + string2attribute(getPreviewType()) + "\"");
		}
		if (!ifnull(this.getFirsPageSEQ(),"").trim().equals("")) {
			res.append(" firstPageSEQ=\"" + string2attribute(String.valueOf(getFirsPageSEQ())) + "\"");
		}
		if (!ifnull(this.getLastPageSEQ(),"").trim().equals("")) {
			res.append(" lastPageSEQ=\"" + string2attribute(String.valueOf(getLastPageSEQ())) + "\"");
		}
		if (!ifnull(this.getDocumentLastPageSEQ(),"").trim().equals("")) {
			res.append(" lastDocPageSEQ=\"" + string2attribute(String.valueOf(getDocumentLastPageSEQ())) + "\"");
		}
		if (!String.valueOf(ifnull(this.getIsOpen(),"")).trim().equals("")) {
			res.append(" isOpen=\"" + string2attribute(String.valueOf(this.getIsOpen())) + "\"");
		}
		// The documentType attribute comes from the deprecated getDocType, derived from state and
		// subStatementID, not from the documentType field; this call is what the deprecation
		// suppression on the method covers.
		if (!ifnull(this.getDocType(),"").trim().equals("")) {
			res.append( " documentType=\"" + string2attribute(this.getDocType()) + "\"");
		}
		if (!ifnull(this.getProportion(),"").trim().equals("")) {
			res.append( " proportion=\"" + string2attribute(this.getProportion().toString()) + "\"");
		}

		// isMaster and spreadCountInDoc are written only here, not by toXMLSpread;
		// spreadCountInDoc is an int, so it is appended without escaping.
		res.append(" isMaster=\"" + string2attribute(String.valueOf(this.getMasterDoc())) + "\"");
		
		res.append(" spreadCountInDoc=\""+spreadCountInDoc+"\"");

		// The trailing newline puts each row on its own line in the output.
		res.append(" />\n");

		// Each child is written right after this row and recurses with the same flag, giving
		// preorder. Every slot of children is dereferenced, so the array must hold no null entries
		// when withChildren is true.
		if (this.children != null && children.length > 0 && withChildren) {

			for (int i = 0; i < this.children.length; i++) {
				this.children[i].toXML(res, withChildren);
			}
		}
	}

	/**
	 * creates xml representation of this entity and optional of its children
	 * entities
	 * 
	 * @param res	StringBuilder instance
	 * @param withChildren
	 *            output children as well if true
	 */
	@SuppressWarnings("deprecation")
	public void toXMLSpread(StringBuilder res, boolean withChildren) {
		// Writes the same row as toXML, minus the isMaster and spreadCountInDoc attributes.
		res.append("<row");

		if (!ifnull(this.getId(),"").trim().equals("")) {
			res.append(" id1=\"" + string2attribute(this.getId()) + "\"");
		}

		if (!ifnull(this.getId2(),"").trim().equals("")) {
			res.append(" id2=\"" + this.getId2() + "\"");
		}

		if (!ifnull(this.getId3(),"").trim().equals("")) {
			res.append(" id3=\"" + this.getId3() + "\"");
		}

		if (!string2xml(ifnull(this.getStringID(),"")).trim().equals("")) {
			res.append(" stringID= \"" + string2attribute(this.getStringID()) + "\"");
		}

		res.append(
				" canOverrideLocal=\"" + string2attribute(
						String.valueOf(ifnull(this.isCanOverrideLocal(),"false"))) +
				"\" canOverrideURL=\"" + string2attribute(
						String.valueOf(ifnull(this.isCanOverrideURL(),"false"))) +
				"\" isBranch=\"" + string2attribute(
						String.valueOf(ifnull(this.isBranch(),"false"))) + 
				"\"");

		if (!ifnull(this.getDocumentInfo(),"").trim().equals("")) {
			res.append(" documentInfo= \"" + string2attribute(this.getDocumentInfo()) + "\"");
		}

		if (!ifnull(this.getDomain(),"").trim().equals("")) {
			res.append(" domain= \"" + string2attribute(this.getDomain()) + "\"");
		}

		if (!String.valueOf(ifnull(this.getDoubleClickID(),"")).trim().equals("")) {
			res.append(" doubleClickID=\"" + string2attribute(String.valueOf(this.getDoubleClickID())) + "\"");
		}

		res.append(" document_exists=\"" + string2attribute(String.valueOf(ifnull(this.isExists(),"false"))) +"\"");

		if (!String.valueOf(ifnull(this.getIconID(),"")).trim().equals("")) {
			res.append(" iconID= \"" + string2attribute(String.valueOf(this.getIconID())) + "\"");
		}

		if (!ifnull(this.getInfo1(),"").trim().equals("")) {
			res.append(" info1= \"" + getFormattedDate(this.getInfo1()) + "\"");
		}

		if (!ifnull(this.getInfo2(),"").trim().equals("")) {
			res.append(" info2= \"" + string2attribute(this.getInfo2()) + "\"");
		}

		if (!String.valueOf(ifnull(this.getLevel(),"")).trim().equals("")) {
			res.append(" level=\"" + string2attribute(String.valueOf(this.getLevel())) + "\"");
		}

		if (!ifnull(this.getMarket(),"").trim().equals("")) {
			res.append(" market= \"" + string2attribute(this.getMarket()) + "\"");
		}

		if (!ifnull(this.getName(),"").trim().equals("")) {
			res.append(" name= \"" + string2attribute(this.getName()) + "\"");
		}

		if (!String.valueOf(ifnull(this.getParentId1(),"")).trim().equals("")) {
			res.append(" parent_id1=\"" + string2attribute(String.valueOf(this.getParentId1())) + "\"");
		}

		if (!String.valueOf(ifnull(this.getParentId2(),"")).trim().equals("")) {
			res.append(" parent_id2=\"" + string2attribute(String.valueOf(this.getParentId2())) + "\"");
		}

		if (!String.valueOf(ifnull(this.getParentId3(),"")).trim().equals("")) {
			res.append(" parent_id3=\"" + string2attribute(String.valueOf(this.getParentId3())) + "\"");
		}

		if (!ifnull(this.getParentStringID(),"").trim().equals("")) {
			res.append(" parent_stringID= \"" + string2attribute(this.getParentStringID()) + "\"");
		}

		if (!ifnull(this.getFilePath(),"").trim().equals("")) {
			res.append(" path= \"" + string2attribute(this.getFilePath()) + "\"");
		}

		if (!ifnull(this.getState(),"").trim().equals("")) {
			res.append(" state= \"" + string2attribute(this.getState()) + "\"");
		}

		if (!String.valueOf(ifnull(this.getSubStatementID(),"")).trim().equals("")) {
			res.append(" subStatementID=\"" + string2attribute(String.valueOf(this.getSubStatementID())) + "\"");
		}

		if (!String.valueOf(ifnull(this.getUrl(),"")).trim().equals("")) {
			res.append(" url=\"" + string2attribute(String.valueOf(this.getUrl())) + "\"");
		}

		if (!String.valueOf(ifnull(this.getCombinedId(),"")).trim().equals("")) {
			res.append(" id=\"" + string2attribute(String.valueOf(this.getCombinedId())) + "\"");
		}

		if (!String.valueOf(ifnull(this.getCombinedParentId(),"")).trim().equals("")) {
			res.append(" parentId=\"" + string2attribute(String.valueOf(this.getCombinedParentId())) + "\"");
		}

		res.append(" sort=\"" + string2attribute(String.valueOf(ifnull(this.getSort(),"0"))) + "\"");

		if (!ifnull(this.getDescription(),"").trim().equals("")) {
			res.append( " description=\"" + string2attribute(this.getDescription()) + "\"");
		}

		if (!ifnull(this.getActive(),"").trim().equals("")) {
			res.append(" active=\"" + string2attribute(this.getActive()) + "\"");
		}

		if (!ifnull(this.getPublicationID(),"").trim().equals("")) {
			res.append(" publicationID=\"" + string2attribute(this.getPublicationID()) + "\"");
		}

		if (!ifnull(this.getPublicationTypeID(),"").trim().equals("")) {
			res.append(" publicationTypeId=\"" + string2attribute(this.getPublicationTypeID()) + "\"");
		}

		if (!ifnull(this.getCreatedOn(),"").trim().equals("")) {
			res.append(" createdOn=\"" + string2attribute(getCreatedOn()) + "\"");
		}

		if (!ifnull(this.getCreatedBy(),"").trim().equals("")) {
			res.append(" createdBy=\"" + string2attribute(this.getCreatedBy()) + "\"");
		}

		if (!ifnull(this.getUpdatedOn(),"").trim().equals("")) {
			res.append(" updatedOn=\"" + string2attribute(this.getUpdatedOn()) + "\"");
		}

		if (!ifnull(this.getUpdatedBy(),"").trim().equals("")) {
			res.append(" updatedBy=\"" + string2attribute(this.getUpdatedBy()) + "\"");
		}

		if (!ifnull(this.getHandlingkey(),"").trim().equals("")) {
			res.append(" handlingkey=\"" + string2attribute(this.getHandlingkey()) + "\"");
		}

		if (!ifnull(this.getDeleted(),"").trim().equals("")) {
			res.append(" deleted=\"" + string2attribute(this.getDeleted()) + "\"");
		}

		if (!ifnull(this.getDocumentID(),"").trim().equals("")) {
			res.append(" documentID=\"" + string2attribute(this.getDocumentID()) + "\"");
		}

		if (!ifnull(this.getIcon(),"").trim().equals("")) {
			res.append(" icon=\"" + string2attribute(this.getIcon()) + "\"");
		}

		if (!ifnull(this.getPreviewID(),"").trim().equals("")) {
			res.append(" previewID=\"" + string2attribute(this.getPreviewID()) + "\"");
		}

		if (!ifnull(this.getFileAllPath(),"").trim().equals("")) {
			res.append(" fileAllPath=\"" + string2attribute(this.getFileAllPath()) + "\"");
		}

		if (!ifnull(this.getFilePath(),"").trim().equals("")) {
			res.append(" filePath=\"" + string2attribute(this.getFilePath()) + "\"");
		}

		if (!ifnull(this.getFileName(),"").trim().equals("")) {
			res.append(" fileName=\"" + string2attribute(this.getFileName()) + "\"");
		}

		if (!ifnull(this.getMasterFileAllPath(),"").trim().equals("")) {
			res.append(" masterFileAllPath=\"" + string2attribute(this.getMasterFileAllPath()) + "\"");
		}

		if (!ifnull(this.getMasterFilePath(),"").trim().equals("")) {
			res.append(" masterfilepath=\"" + string2attribute(this.getMasterFilePath()) + "\"");
		}
		if (!ifnull(this.getMasterFilename(),"").trim().equals("")) {
			res.append(" mastrFilename=\"" + string2attribute(this.getMasterFilename()) + "\"");
		}
		if (!ifnull(this.getFileLabel(),"").trim().equals("")) {
			res.append(" filelabel=\"" + string2attribute(this.getFileLabel()) + "\"");
		}
		if (!ifnull(this.getFileDescription(),"").trim().equals("")) {
			res.append(" fileDescription=\"" + string2attribute(getFileDescription()) + "\"");
		}
		if (!ifnull(this.getFileType(),"").trim().equals("")) {
			res.append(" fileType=\"" + string2attribute(getFileType()) + "\"");
		}
		if (!ifnull(this.getPreviewType(),"").trim().equals("")) {
			res.append(" previewType=\"" + string2attribute(getPreviewType()) + "\"");
		}
		if (!ifnull(this.getFirsPageSEQ(),"").trim().equals("")) {
			res.append(" firstPageSEQ=\"" + string2attribute(String.valueOf(getFirsPageSEQ())) + "\"");
		}
		if (!ifnull(this.getLastPageSEQ(),"").trim().equals("")) {
			res.append(" lastPageSEQ=\"" + string2attribute(String.valueOf(getLastPageSEQ())) + "\"");
		}
		if (!ifnull(this.getDocumentLastPageSEQ(),"").trim().equals("")) {
			res.append(" lastDocPageSEQ=\"" + string2attribute(String.valueOf(getDocumentLastPageSEQ())) + "\"");
		}
		if (!String.valueOf(ifnull(this.getIsOpen(),"")).trim().equals("")) {
			res.append(" isOpen=\"" + string2attribute(String.valueOf(this.getIsOpen())) + "\"");
		}
		if (!ifnull(this.getDocType(),"").trim().equals("")) {
			res.append( " documentType=\"" + string2attribute(this.getDocType()) + "\"");
		}
		if (!ifnull(this.getProportion(),"").trim().equals("")) {
			res.append( " proportion=\"" + string2attribute(this.getProportion().toString()) + "\"");
		}

		res.append(" />\n");

		if (this.children != null && children.length > 0 && withChildren) {

			for (int i = 0; i < this.children.length; i++) {
				// Children go through toXML, not toXMLSpread, so only the starting row lacks
				// isMaster and spreadCountInDoc; every descendant row carries them.
				this.children[i].toXML(res, withChildren);
			}
		}
	}

	/**
	 * @return the parent
	 */
	public final ListResult getParent() {
		return parent;
	}

	/**
	 * @param parent the parent to set
	 */
	public final void setParent(ListResult parent) {
		// Sets only this node's upward link; it does not add this node to the parent's children
		// array.
		this.parent = parent;
	}

	/**
	 * @return the root
	 */
	public final boolean isRoot() {
		return root;
	}

	/**
	 * @param root the root to set
	 */
	public final void setRoot(boolean root) {
		this.root = root;
	}

	/**
	 * @return the descrtiption
	 */
	public final String getDescrtiption() {
		return descrtiption;
	}

	/**
	 * @param descrtiption the descrtiption to set
	 */
	public final void setDescrtiption(String descrtiption) {
		this.descrtiption = descrtiption;
	}

	/**
	 * @return the isBranch
	 */
	public final Boolean getIsBranch() {
		// Returns the stored flag alone, without the children and subStatementID checks that
		// isBranch() applies.
		return isBranch;
	}

	/**
	 * @param isBranch the isBranch to set
	 */
	public final void setIsBranch(Boolean isBranch) {
		this.isBranch = isBranch;
	}

	/**
	 * @return the parent_id1
	 */
	public final long getParent_id1() {
		return parent_id1;
	}

	/**
	 * @param parent_id1 the parent_id1 to set
	 */
	public final void setParent_id1(long parent_id1) {
		this.parent_id1 = parent_id1;
	}

	/**
	 * @return the parent_id2
	 */
	public final long getParent_id2() {
		return parent_id2;
	}

	/**
	 * @param parent_id2 the parent_id2 to set
	 */
	public final void setParent_id2(long parent_id2) {
		this.parent_id2 = parent_id2;
	}

	/**
	 * @return the parent_id3
	 */
	public final long getParent_id3() {
		return parent_id3;
	}

	/**
	 * @param parent_id3 the parent_id3 to set
	 */
	public final void setParent_id3(long parent_id3) {
		this.parent_id3 = parent_id3;
	}

	/**
	 * @return the parent_stringID
	 */
	public final String getParent_stringID() {
		return parent_stringID;
	}

	/**
	 * @param parent_stringID the parent_stringID to set
	 */
	public final void setParent_stringID(String parent_stringID) {
		this.parent_stringID = parent_stringID;
	}

	/**
	 * @return the firstPageSEQ
	 */
	public final int getFirstPageSEQ() {
		return firstPageSEQ;
	}

	/**
	 * @param firstPageSEQ the firstPageSEQ to set
	 */
	public final void setFirstPageSEQ(int firstPageSEQ) {
		this.firstPageSEQ = firstPageSEQ;
	}

	/**
	 * @param children the children to set
	 */
	public final void setChildren(ListResult[] children) {
		// Stores the caller's array itself and sets no parent links in the children, so later
		// writes to that array change this node's subtree.
		this.children = children;
	}
	
	/**
	 * Prunes the subtree in place so that only nodes whose documentType field, lowercased, equals
	 * "publication" remain; a dropped child takes its whole subtree with it. For children [P1
	 * holding [D, P2], S], where only P1 and P2 are publications, P1 is first reduced to [P2], and
	 * then this node's children become [copy of P1].
	 */
	public void filterPublications(){

		if( this.children == null || this.children.length == 0 ) return;
		
		// the collected publications replace the children
		java.util.Vector<ListResult> res = new java.util.Vector<ListResult>();
		
		for( int i = 0; i < this.children.length; i++ ){
			
			ListResult element = this.children[i];
	
			if( element != null ){
			
			if( element.getDocumentType().toLowerCase().equals("publication") ){
			
					// The child is filtered before it is cloned, so the clone's copied children
					// array already holds only publications. The stored entry is a copy with a
					// null parent, while the original child object is the one whose children were
					// replaced.
					element.filterPublications();
					res.add(element.clone());	
				}
			}
		
		}
		// Null slots and non-publication children are left out of the new array, so it holds no
		// nulls and may be empty.
		this.children = res.toArray(new ListResult[res.size()]);

	}
	
	/**
	 * Appends, in preorder, the non-null descendants that getDocType calls "publication", reached
	 * only through publication ancestors; a child that does not match is skipped along with
	 * everything under it. Nothing is added unless type equals ListCache.TYPE_PUBLICATIONS.
	 * Selection uses getDocType, while filterPublications uses the documentType field, so the two
	 * can pick different nodes.
	 */
	public void getAllElements(java.util.Vector<ListResult> res, int type){
		
		if( this.children == null || this.children.length == 0 ) return;
		// A null Vector turns the call into a no-op, and it is passed unchanged into every
		// recursive call.
		if( res == null ) return;
		
		for( int i = 0; i < this.children.length; i++ ){
		
			ListResult element = this.children[i];
	
			if( element != null ){
				if( element.getDocType().toLowerCase().equals("publication") && type == ListCache.TYPE_PUBLICATIONS ){
					
					// Writes one line to standard output for each node that is added.
					System.out.println("getAllElements -> "+element.getStringID()+", "+
							element.getSubStatementID());
					
					// The node itself is added, not a copy, so the caller's Vector shares it with
					// the tree; the recursion then appends its matching descendants right after
					// it.
					res.add(element);
					element.getAllElements(res, type);
					
				}
			}
		
		}
	}

	public void setSpreadCountInDoc(int spreadCountInDoc) {
		this.spreadCountInDoc = spreadCountInDoc;
	}

	public int getSpreadCountInDoc() {
		return spreadCountInDoc;
	}




}
