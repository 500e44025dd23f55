/*
 * Holds one row of publication or document tree data as a serializable bean and renders it as a
 * single XML element. Callers fill the fields through setters and then call toXML, which reads
 * each value back through its getter, so the getters decide what reaches the output. Two private
 * helpers join the id parts and the parent id parts into combined keys, and a third derives the
 * documentType attribute from subStatementID. The setters assign without checking how fields
 * relate to each other, so the XML shows whatever was last set.
 */
package com.velmedex.cas.server.publications;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

/**
 * Setters store values as given, with no validation and no synchronization, so an instance shared
 * between threads while it is being filled needs outside locking; every field is a String, a boxed
 * value or a primitive, so default serialization covers the whole state.
 */
public class PublicationResult implements Serializable {
	
	
	/**
	 * Fixed so the serialized form keeps the same version across edits to the class; changing it
	 * makes previously serialized instances fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -3552420643095298911L;
	private int sort;
	/**
	 * Read and written through getDescription and setDescription and emitted as the description
	 * attribute, despite the field's own spelling.
	 */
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
	 * Stays null until setIsBranch is called; after that it is never null, because the setter
	 * parses a String.
	 */
	private Boolean isBranch;
	private String icon;
	/**
	 * Boxed, so it can be null; toXML emits it as the isOpen attribute.
	 */
	private Boolean isOpen;
	private String id;
	private String publicationID;
	private String previewID;
	private String fileAllPath;
	private String filePath;
	private String fileName;
	private String masterFileAllPath;
	private String masterfilepath;
	private String mastrFilename;
	/**
	 * Capitalized field name; its accessors are getFilelabel and setFilelabel and the attribute is
	 * lowercase filelabel.
	 */
	private String Filelabel;
	private String fileDescription;
	private String fileType;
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
	 * These explicit defaults match Java's own zero and false, so an unset row still produces the
	 * same values in toXML.
	 */
	private boolean exists = false;
	private int iconID = 0;
	/**
	 * Left at 0, this makes getDocType report "page" for a row whose subStatementID was never set.
	 */
	private int subStatementID = 0;
	private int doubleClickID = 0;
	/**
	 * The three numeric parts and stringID are joined by getCombinedId into the id attribute; the
	 * parent_ fields below feed getCombinedParentId the same way.
	 */
	private long id1;
	private long id2;
	private long id3;
	private String stringID;
	private long parent_id1;
	private long parent_id2;
	private long parent_id3;
	private String parent_stringID;
	private int level = 0;
	private String documentType;
	private String previewType;
	/**
	 * Written by toXML as firstPageSEQ, lastPageSEQ and lastDocPageSEQ; as primitives they read 0
	 * until set.
	 */
	private int firstPageSEQ;
	private int lastPageSEQ;
	private int documentLastPageSEQ;
	/**
	 * Boxed and null until set; toXML calls toString on it, so the null guard there has to run
	 * before that call.
	 */
	private Double proportion;
	
	
	
	public void setProportion(Double proportion) {
		this.proportion = proportion;
	}
	public Double getProportion() {
		return proportion;
	}
	public void setIsOpen(Boolean isOpen) {
		this.isOpen = isOpen;
	}
	public Boolean getIsOpen() {
		return isOpen;
	}
	/**
	 * The accessor pair uses the name FirsPageSEQ while the field is firstPageSEQ, so bean tools
	 * see the property as firsPageSEQ.
	 */
	public void setFirsPageSEQ(int firsPageSEQ) {
		this.firstPageSEQ = firsPageSEQ;
	}
	public void setLastPageSEQ(int lastPageSEQ) {
		this.lastPageSEQ = lastPageSEQ;
	}
	
	public void setDocumentLastPageSEQ(int documentLastPageSEQ) {
		this.documentLastPageSEQ = documentLastPageSEQ;
	}
	
	public int getFirsPageSEQ() {
		return this.firstPageSEQ;
	}
	public int getLastPageSEQ() {
		return this.lastPageSEQ;
	}
	
	public int getDocumentLastPageSEQ() {
		return this.documentLastPageSEQ;
	}
	public void setPreviewType(String previewType) {
		this.previewType = previewType;
	}
	public String getPreviewType() {
		return previewType;
	}
	public String getPreviewID() {
		return previewID;
	}
	public String getFileAllPath() {
		return fileAllPath;
	}
	public String getFilePath() {
		return filePath;
	}
	public String getFileName() {
		return fileName;
	}
	public String getMasterFileAllPath() {
		return masterFileAllPath;
	}
	public String getMasterfilepath() {
		return masterfilepath;
	}
	public String getMastrFilename() {
		return mastrFilename;
	}
	public String getFilelabel() {
		return Filelabel;
	}
	public String getFileDescription() {
		return fileDescription;
	}
	public String getFileType() {
		return fileType;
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
	public void setMasterfilepath(String masterfilepath) {
		this.masterfilepath = masterfilepath;
	}
	public void setMastrFilename(String mastrFilename) {
		this.mastrFilename = mastrFilename;
	}
	public void setFilelabel(String filelabel) {
		Filelabel = filelabel;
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
		return icon;
	}
	public void setPublicationID(String publicationID) {
		this.publicationID = publicationID;
	}
	public String getPublicationID() {
		return publicationID;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setDescription(String descrtiption) {
		this.descrtiption = descrtiption;
	}
	public void setActive(String active) {
		this.active = active;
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
	 * Takes a String rather than a Boolean: Boolean.valueOf yields true only for "true" in any
	 * letter case, and false for null or any other text such as "1" or "yes".
	 */
	public void setIsBranch(String isBranch) {
		this.isBranch = Boolean.valueOf(isBranch);
	}
	public int getSort() {
		return sort;
	}
	public String getDescription() {
		return descrtiption;
	}
	public String getActive() {
		return active;
	}
	public String getPublicationTypeID() {
		return publicationTypeID;
	}
	public String getCreatedOn() {
		return createdOn;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public String getUpdatedOn() {
		return updatedOn;
	}
	public String getUpdatedBy() {
		return updatedBy;
	}
	public String getHandlingkey() {
		return handlingkey;
	}
	public String getDeleted() {
		return deleted;
	}
	public String getDocumentID() {
		return documentID;
	}
	/**
	 * Returns the boxed field, so it gives null if setIsBranch was never called; unboxing that
	 * result directly would throw a NullPointerException.
	 */
	public Boolean isBranch() {
		return isBranch;
	}
	public void setDocumentType(String s) {
		documentType = s;
	}
	public String getDocumentType() {  
		return documentType;
	}
	/**
	 * From here on the accessors are final, so a subclass cannot change what toXML reads through
	 * them.
	 */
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
	 * Concatenates id1, id2, id3 and stringID, each passed through CASUtils.ifnull with an empty
	 * fallback, with no separator between the parts.
	 */
	private final String getCombinedId() {
		return CASUtils.ifnull(getId1(),"")+CASUtils.ifnull(getId2(),"")+CASUtils.ifnull(getId3(),"")+CASUtils.ifnull(getStringID(),"");
	}

	/**
	 * Builds the parent key from the four parent parts in the same order and the same way as
	 * getCombinedId, so a child's parentId can be compared to its parent's id.
	 */
	private final String getCombinedParentId() {  
		return CASUtils.ifnull(getParentId1(),"")+CASUtils.ifnull(getParentId2(),"")+CASUtils.ifnull(getParentId3(),"")+CASUtils.ifnull(getParentStringID(),""); 
	}
	
	// a sub statement id of 0 marks a single page, anything else a publication
	private final String getDocType() {  
		// The int is turned into text by CASUtils.ifnull before the comparison, so only a value
		// whose text is exactly "0" picks "page".
		if(CASUtils.ifnull(getSubStatementID(),"").equals("0"))
			return ("page");
		else
			return("publication"); 
	}
	
	/**
	 * Builds one self-closing row element with attributes in a fixed order. Most attributes are
	 * added only when their value, run through CASUtils.ifnull with an empty fallback and trimmed,
	 * is not blank. canOverrideLocal, canOverrideURL, isBranch, document_exists and sort are
	 * always written, with a fallback of "false" for the flags and "0" for sort.
	 */
	public String toXML() {
		// StringBuffer synchronizes each append; the buffer is local to this call, so that locking
		// does not protect the fields being read.
		StringBuffer res = new StringBuffer();
		
		res.append("<row");
		// The id1 attribute is taken from the String id field; the long id1 reaches the output
		// only inside the combined id attribute further down.
		if(!CASUtils.ifnull(getId(),"").trim().equals("")) res.append(" id1=\""+CASUtils.string2attribute(getId())+"\"");
		// id2 and id3 are appended as plain numbers without string2attribute, since the text of a
		// long cannot contain quote or markup characters.
		if(!CASUtils.ifnull(getId2(),"").trim().equals("")) res.append(" id2=\""+getId2()+"\"");
		if(!CASUtils.ifnull(getId3(),"").trim().equals("")) res.append(" id3=\""+getId3()+"\"");
		// stringID is tested for blankness after string2xml, but the value written goes through
		// string2attribute.
		if(!CASUtils.string2xml(CASUtils.ifnull(getStringID(),"")).trim().equals("")) res.append(" stringID= \""+CASUtils.string2attribute(getStringID())+"\"");
		// These flags are written even when false, so a reader of the row always finds them.
		res.append(" canOverrideLocal=\""+CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(isCanOverrideLocal(),"false")))+"\"");
		res.append(" canOverrideURL=\""+CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(isCanOverrideURL(),"false")))+"\"");
		res.append(" isBranch=\""+CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(isBranch(),"false")))+"\"");
		if(!CASUtils.ifnull(getDocumentInfo(),"").trim().equals("")) res.append(" documentInfo= \""+CASUtils.string2attribute(getDocumentInfo())+"\"");
		if(!CASUtils.ifnull(getDomain(),"").trim().equals("")) res.append(" domain= \""+CASUtils.string2attribute(getDomain())+"\"");
		if(!String.valueOf(CASUtils.ifnull(getDoubleClickID(),"")).trim().equals("")) res.append(" doubleClickID=\""+CASUtils.string2attribute(String.valueOf(getDoubleClickID()))+"\"");
		res.append(" document_exists=\""+CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(isExists(),"false")))+"\"");
		if(!String.valueOf(CASUtils.ifnull(getIconID(),"")).trim().equals("")) res.append(" iconID= \""+CASUtils.string2attribute(String.valueOf(getIconID()))+"\"");
		// info1 is passed through CASUtils.getFormattedDate instead of string2attribute, so its
		// text takes whatever form that formatter gives it.
		if(!CASUtils.ifnull(getInfo1(),"").trim().equals("")) res.append(" info1= \""+CASUtils.getFormattedDate(getInfo1())+"\"");
		if(!CASUtils.ifnull(getInfo2(),"").trim().equals("")) res.append(" info2= \""+CASUtils.string2attribute(getInfo2())+"\"");
		if(!String.valueOf(CASUtils.ifnull(getLevel(),"")).trim().equals("")) res.append(" level=\""+CASUtils.string2attribute(String.valueOf(getLevel()))+"\"");
		if(!CASUtils.ifnull(getMarket(),"").trim().equals("")) res.append(" market= \""+CASUtils.string2attribute(getMarket())+"\"");
		if(!CASUtils.ifnull(getName(),"").trim().equals("")) res.append(" name= \""+CASUtils.string2attribute(getName())+"\"");
		if(!String.valueOf(CASUtils.ifnull(getParentId1(),"")).trim().equals("")) res.append(" parent_id1=\""+CASUtils.string2attribute(String.valueOf(getParentId1()))+"\"");
		if(!String.valueOf(CASUtils.ifnull(getParentId2(),"")).trim().equals("")) res.append(" parent_id2=\""+CASUtils.string2attribute(String.valueOf(getParentId2()))+"\"");
		if(!String.valueOf(CASUtils.ifnull(getParentId3(),"")).trim().equals("")) res.append(" parent_id3=\""+CASUtils.string2attribute(String.valueOf(getParentId3()))+"\"");
		if(!CASUtils.ifnull(getParentStringID(),"").trim().equals("")) res.append(" parent_stringID= \""+CASUtils.string2attribute(getParentStringID())+"\"");
		// The path attribute is filled from filePath, the same value that is written again as
		// filePath below.
		if(!CASUtils.ifnull(getFilePath(),"").trim().equals("")) res.append(" path= \""+CASUtils.string2attribute(getFilePath())+"\"");
		if(!CASUtils.ifnull(getState(),"").trim().equals("")) res.append(" state= \""+CASUtils.string2attribute(getState())+"\"");
		if(!String.valueOf(CASUtils.ifnull(getSubStatementID(),"")).trim().equals("")) res.append(" subStatementID=\""+CASUtils.string2attribute(String.valueOf(getSubStatementID()))+"\"");
		if(!String.valueOf(CASUtils.ifnull(getUrl(),"")).trim().equals("")) res.append(" url=\""+CASUtils.string2attribute(String.valueOf(getUrl()))+"\"");
		// The id and parentId attributes carry the joined keys from getCombinedId and
		// getCombinedParentId, which let a reader link each row to its parent.
		if(!String.valueOf(CASUtils.ifnull(getCombinedId(),"")).trim().equals("")) res.append(" id=\""+CASUtils.string2attribute(String.valueOf(getCombinedId()))+"\"");
		if(!String.valueOf(CASUtils.ifnull(getCombinedParentId(),"")).trim().equals("")) res.append(" parentId=\""+CASUtils.string2attribute(String.valueOf(getCombinedParentId()))+"\"");
		// sort is always written; being an int it cannot be null, so the "0" fallback only matters
		// inside CASUtils.ifnull.
		res.append(" sort=\""+CASUtils.string2attribute(String.valueOf(CASUtils.ifnull(getSort(),"0")))+"\"");
		if(!CASUtils.ifnull(getDescription(),"").trim().equals("")) res.append(" description=\""+CASUtils.string2attribute(getDescription())+"\"");
		if(!CASUtils.ifnull(getActive(),"").trim().equals("")) res.append(" active=\""+CASUtils.string2attribute(getActive())+"\"");
		if(!CASUtils.ifnull(getPublicationID(),"").trim().equals("")) res.append(" publicationID=\""+CASUtils.string2attribute(getPublicationID())+"\"");
		if(!CASUtils.ifnull(getPublicationTypeID(),"").trim().equals("")) res.append(" publicationTypeId=\""+CASUtils.string2attribute(getPublicationTypeID())+"\"");
		if(!CASUtils.ifnull(getCreatedOn(),"").trim().equals("")) res.append(" createdOn=\""+CASUtils.string2attribute(getCreatedOn())+"\"");
		if(!CASUtils.ifnull(getCreatedBy(),"").trim().equals("")) res.append(" createdBy=\""+CASUtils.string2attribute(getCreatedBy())+"\"");
		if(!CASUtils.ifnull(getUpdatedOn(),"").trim().equals("")) res.append(" updatedOn=\""+CASUtils.string2attribute(getUpdatedOn())+"\"");
		if(!CASUtils.ifnull(getUpdatedBy(),"").trim().equals("")) res.append(" updatedBy=\""+CASUtils.string2attribute(getUpdatedBy())+"\"");
		if(!CASUtils.ifnull(getHandlingkey(),"").trim().equals("")) res.append(" handlingkey=\""+CASUtils.string2attribute(getHandlingkey())+"\"");
		if(!CASUtils.ifnull(getDeleted(),"").trim().equals("")) res.append(" deleted=\""+CASUtils.string2attribute(getDeleted())+"\"");
		if(!CASUtils.ifnull(getDocumentID(),"").trim().equals("")) res.append(" documentID=\""+CASUtils.string2attribute(getDocumentID())+"\"");
		if(!CASUtils.ifnull(getIcon(),"").trim().equals("")) res.append(" icon=\""+CASUtils.string2attribute(getIcon())+"\"");
		if(!CASUtils.ifnull(getPreviewID(),"").trim().equals("")) res.append(" previewID=\""+CASUtils.string2attribute(getPreviewID())+"\"");
		if(!CASUtils.ifnull(getFileAllPath(),"").trim().equals("")) res.append(" fileAllPath=\""+CASUtils.string2attribute(getFileAllPath())+"\"");
		if(!CASUtils.ifnull(getFilePath(),"").trim().equals("")) res.append(" filePath=\""+CASUtils.string2attribute(getFilePath())+"\"");
		if(!CASUtils.ifnull(getFileName(),"").trim().equals("")) res.append(" fileName=\""+CASUtils.string2attribute(getFileName())+"\"");
		if(!CASUtils.ifnull(getMasterFileAllPath(),"").trim().equals("")) res.append(" masterFileAllPath=\""+CASUtils.string2attribute(getMasterFileAllPath())+"\"");
		if(!CASUtils.ifnull(getMasterfilepath(),"").trim().equals("")) res.append(" masterfilepath=\""+CASUtils.string2attribute(getMasterfilepath())+"\"");
		if(!CASUtils.ifnull(getMastrFilename(),"").trim().equals("")) res.append(" mastrFilename=\""+CASUtils.string2attribute(getMastrFilename())+"\"");
		if(!CASUtils.ifnull(getFilelabel(),"").trim().equals("")) res.append(" filelabel=\""+CASUtils.string2attribute(getFilelabel())+"\"");
		if(!CASUtils.ifnull(getFileDescription(),"").trim().equals("")) res.append(" fileDescription=\""+CASUtils.string2attribute(getFileDescription())+"\"");
		if(!CASUtils.ifnull(getFileType(),"").trim().equals("")) res.append(" fileType=\""+CASUtils.string2attribute(getFileType())+"\"");
		if(!CASUtils.ifnull(getPreviewType(),"").trim().equals("")) res.append(" previewType=\""+CASUtils.string2attribute(getPreviewType())+"\"");
		// The three page sequence numbers go through the same blank check as the other attributes
		// before being written.
		if(!CASUtils.ifnull(getFirsPageSEQ(),"").trim().equals("")) res.append(" firstPageSEQ=\""+CASUtils.string2attribute(String.valueOf(getFirsPageSEQ()))+"\"");
		if(!CASUtils.ifnull(getLastPageSEQ(),"").trim().equals("")) res.append(" lastPageSEQ=\""+CASUtils.string2attribute(String.valueOf(getLastPageSEQ()))+"\"");
		if(!CASUtils.ifnull(getDocumentLastPageSEQ(),"").trim().equals("")) res.append(" lastDocPageSEQ=\""+CASUtils.string2attribute(String.valueOf(getDocumentLastPageSEQ()))+"\"");
		if(!String.valueOf(CASUtils.ifnull(getIsOpen(),"")).trim().equals("")) res.append(" isOpen=\""+CASUtils.string2attribute(String.valueOf(getIsOpen()))+"\"");
		// documentType here comes from getDocType, derived from subStatementID, not from the
		// documentType field set by setDocumentType.
		if(!CASUtils.ifnull(getDocType(),"").trim().equals("")) res.append(" documentType=\""+CASUtils.string2attribute(getDocType())+"\"");
		// The guard checks getProportion through CASUtils.ifnull before toString is called on the
		// same getter result.
		if(!CASUtils.ifnull(getProportion(),"").trim().equals("")) res.append(" proportion=\""+CASUtils.string2attribute(getProportion().toString())+"\"");
		// The trailing newline lets callers concatenate several rows one per line.
		res.append(" />\n");
		return res.toString();
	}
	
}
