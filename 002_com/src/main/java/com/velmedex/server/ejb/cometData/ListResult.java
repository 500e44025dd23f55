/*
 * Carries one item of a tree or list view as a serializable bean. It holds identity and label,
 * branch and open state, publication and document references, file and master document locations,
 * the Float values wmm and hmm, open-on-server and open-on-desktop indicators, error details, and
 * link and spread data. All state sits in private fields behind plain accessors that store and
 * return values without checks or conversions. The no-argument constructor gives spreadType an
 * empty-string start, while other reference fields except foreignSystemKey begin as null.
 * Serializable with a fixed serialVersionUID lets instances be written with Java serialization.
 */
package com.velmedex.server.ejb.cometData;

import java.io.Serializable;

/**
 * ListResult stores information needed in a tree node object.
 */
public class ListResult implements Serializable {
    /**
     * The fixed value keeps the serialized class version stable across recompiles. Changing it
     * makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2951380933726501293L;
    
    // Standard:
    private String id;
    private String label; // >> caption - show for item
    /**
     * isBranch is a primitive and defaults to false, so a new item reports that it is not a branch
     * until setBranch(true) is called.
     */
    private boolean isBranch;
    private String description;
    private int sort;
    private int active;
    private String publicationID;
    private String publicationTypeID;
    private String createdOn;
    private String createdBy;
    private String updatedOn;
    private String updatedBy;
    private String itemType;
    /**
     * isOpens backs two accessor pairs, setIsOpen/getIsopen and setOpens/isOpens, which read and
     * write the same field. A value set through either pair is therefore seen through both, and
     * the last write wins.
     */
    private boolean isOpens;
    private boolean exist;
    private String icon;
    private String documentID;
    private int level;
    private String opened;
    private String iconID;
    private String rootID;
    private String fileID;
    private String fileName;
    private String filePath;
    /**
     * This is a Boolean wrapper, unlike the other flags, so it is null until set. Unboxing
     * getIsAvaliable() into a boolean before then throws NullPointerException.
     */
    private Boolean isAvaliable;
    private String spreadType;
    private String publicationTypeLabel;
    private int panelStatementID;
    /**
     * wmm and hmm are Float wrappers that stay null until set, so arithmetic on them needs a null
     * check first.
     */
    private Float wmm;
    private Float hmm;
    private int pages;
    private int firstPqSeq;
    private String masterDocumentFileName;
    private String masterDocumentFilePath;
    private boolean hasMetadata;
    private boolean hasException;
    private String exceptionMessage;
    private int archivePlaceholder;
    private boolean isOpenOnServer;
    private boolean isOpenOnDesktop;
    private String isOpenByWho;
    private String openedOn;
    private String label2;//FYI Link Document on other publication Information
    private String sourceDocumentID;//FYI Link Document on other publication Information
    private boolean link;//FYI Link Document on other publication Information
    private int spreadIndex;
    private int spreadCount;
    /**
     * Initialized to the empty string, so getForeignSystemKey() returns "" rather than null on a
     * new instance.
     */
    private String foreignSystemKey ="";
    
    public  String getForeignSystemKey() {
		return foreignSystemKey;
	}

	public void setForeignSystemKey(String foreignSystemKey) {
		this.foreignSystemKey = foreignSystemKey;
	}
	
    /**
     * Used by the Panel. Each panel has 1 to many Intermediates which are enumerated by this panel index.
     */
    public int getSpreadIndex() {
		return spreadIndex;
	}

	/**
	 * There is no range check against spreadCount, so any int, including a negative one, is
	 * stored.
	 */
	public void setSpreadIndex(int spreadIndex) {
		this.spreadIndex = spreadIndex;
	}
    
    /**
     * 
     * Used by the Panel. Each panel has 1 to many Intermediates which are enumerated by this panel count.
     */
	public int getSpreadCount() {
		return spreadCount;
	}

	public void setSpreadCount(int spreadCount) {
		this.spreadCount = spreadCount;
	}

    /**
     * @return the link
     * NOTE: see label2 and sourceDocumentID
     */
    public boolean isLink(){
        return link;
    }
    /**
     * @param link the link to set
     */
    public void setLink(boolean link){
        this.link=link;
    }

    /**
     * @return the sourceDocumentID
     */
    public String getSourceDocumentID(){
        return sourceDocumentID;
    }
    /**
     * @param sourceDocumentID the sourceDocumentID to set
     */
    public void setSourceDocumentID(String sourceDocumentID){
        this.sourceDocumentID=sourceDocumentID;
    }

    /**
     * @return the label2
     * NOTE: show the linked document label and thus create link
     */
    public String getLabel2(){
        return label2;
    }
    /**
     * @param label2 the label2 to set
     */
    public void setLabel2(String label2){
        this.label2=label2;
    }
    
    public String getOpenedOn() {
        return openedOn;
    }
    public void setOpenedOn(String openedOn) {
        this.openedOn = openedOn;
    }

    /**
     * isOpenOnServer and isOpenOnDesktop are separate flags with separate setters, and nothing
     * here keeps them consistent with isOpenByWho or openedOn.
     */
    public boolean isOpenOnServer() {
        return isOpenOnServer;
    }

    public void setOpenOnServer(boolean isOpenOnServer) {
        this.isOpenOnServer = isOpenOnServer;
    }

    public boolean isOpenOnDesktop() {
        return isOpenOnDesktop;
    }

    public void setOpenOnDesktop(boolean isOpenOnDesktop) {
        this.isOpenOnDesktop = isOpenOnDesktop;
    }

    public String getIsOpenByWho() {
        return isOpenByWho;
    }
    
    public void setIsOpenByWho(String isOpenByWho) {
        this.isOpenByWho = isOpenByWho;
    }

    public int getArchivePlaceholder() {
        return archivePlaceholder;
    }

    public void setArchivePlaceholder(int archivePlaceholder) {
        this.archivePlaceholder = archivePlaceholder;
    }

    /**
     * Pairs with setHasException and exceptionMessage, but setting one of them does not set or
     * clear the other.
     */
    public boolean isHasException() {
        return hasException;
    }

    public void setHasException(boolean hasException) {
        this.hasException = hasException;
    }
   
    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    /**
     * This accessor has no get or is prefix, so JavaBeans introspection finds no read method for a
     * hasMetadata property even though setHasMetadata exists.
     */
    public boolean hasMetadata() {
        return hasMetadata;
    }

    public void setHasMetadata(boolean metadata) {
        this.hasMetadata = metadata;
    }

    public Float getWmm() {
        return wmm;
    }

    public void setWmm(Float wmm) {
        this.wmm = wmm;
    }

    public Float getHmm() {
        return hmm;
    }

    public void setHmm(Float hmm) {
        this.hmm = hmm;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getFirstPqSeq() {
        return firstPqSeq;
    }

    public void setFirstPqSeq(int firstPqSeq) {
        this.firstPqSeq = firstPqSeq;
    }

    /**
     * panelStatementID is a primitive int, so an unset value reads as 0 and cannot be told apart
     * from an ID of 0.
     */
    public int getPanelStatementID() {
        return panelStatementID;
    }

    public void setPanelStatementID(int panelStatementID) {
        this.panelStatementID = panelStatementID;
    }

    public String getPublicationTypeLabel() {
        return publicationTypeLabel;
    }

    public void setPublicationTypeLabel(String publicationTypeLabel) {
        this.publicationTypeLabel = publicationTypeLabel;
    }

    /**
     * Setting spreadCount and spreadIndex to 0 repeats the int default, so only spreadType
     * actually changes, from null to "".
     */
    public ListResult() {
        this.spreadType="";
        this.spreadCount=0;
        this.spreadIndex=0;
    }
    
    public String getSpreadType() {
        return spreadType;
    }

    public void setSpreadType(String spreadType) {
        this.spreadType = spreadType;
    }

    public Boolean getIsAvaliable() {
        return isAvaliable;
    }

    public void setIsAvaliable(Boolean isAvaliable) {
        this.isAvaliable = isAvaliable;
    }

    // Standard Getter/Setter.
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isBranch() {
        return isBranch;
    }

    public void setBranch(boolean isBranch) {
        this.isBranch = isBranch;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * sort is an int that is 0 on a new instance. active is also an int rather than a boolean, so
     * any integer can be stored in it.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getPublicationID() {
        return publicationID;
    }

    public void setPublicationID(String publicationID) {
        this.publicationID = publicationID;
    }

    public String getPublicationTypeID() {
        return publicationTypeID;
    }

    public void setPublicationTypeID(String publicationTypeID) {
        this.publicationTypeID = publicationTypeID;
    }

    /**
     * Created and updated timestamps are kept as Strings, so their format is whatever the setter
     * was given; this class neither parses nor formats them.
     */
    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDocumentID() {
        return documentID;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpens=isOpen;
    }

    public boolean getIsopen() {
        return this.isOpens;
    }

    public void setExist(boolean exist) {
        this.exist=exist;
    }

    /**
     * exist is a primitive boolean read through getExist rather than isExist, and it is false on a
     * new instance.
     */
    public boolean getExist() {
        return this.exist;
    }
    
    public boolean isOpens() {
        return isOpens;
    }

    public void setOpens(boolean isOpens) {
        this.isOpens = isOpens;
    }
    

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public String getIconID() {
        return iconID;
    }

    public void setIconID(String iconID) {
        this.iconID = iconID;
    }

    public String getRootID() {
        return rootID;
    }

    public void setRootID(String rootID) {
        this.rootID = rootID;
    }

    /**
     * File ID, name and path are three independent fields, so setting the path does not update the
     * name, and the reverse holds too.
     */
    public void setFileID(String fileID) {
        this.fileID = fileID;
    }
    
    public String getFileID() {
        return this.fileID;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public String getFileName() {
        return this.fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
    public String getFilePath() {
        return this.filePath;
    }

    /**
     * The master document name and path are held apart from fileName and filePath, so one item can
     * report both its own file and a master file.
     */
    public void setMasterDocumentFileName(String masterDocumentFileName) {
        this.masterDocumentFileName = masterDocumentFileName;
    }
    
    public String getMasterDocumentFileName() {
        return this.masterDocumentFileName;
    }

    public void setMasterDocumentFilePath(String masterDocumentFilePath) {
        this.masterDocumentFilePath = masterDocumentFilePath;
    }
    
    public String getMasterDocumentFilePath() {
        return this.masterDocumentFilePath;
    }
}
