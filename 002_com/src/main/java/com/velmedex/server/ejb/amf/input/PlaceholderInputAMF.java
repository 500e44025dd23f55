/*
 * Serializable bean of eleven string fields: document, page, placeholder, record, spread, group,
 * element and restored identifiers, plus a value, an executeSaveMethod setting and an action. All
 * fields start null and every accessor only reads or writes its field, so identifiers, flags and
 * the action arrive as unchecked text.
 */
package com.velmedex.server.ejb.amf.input;

import java.io.Serializable;

/**
 * A POJO for PlaceholderAMF data, which is used in client-server AMF communication.
 */
public class PlaceholderInputAMF implements Serializable {

    private static final long serialVersionUID = 2517397072741350135L;
    /**
     * Identifiers are strings here, while PlaceholdersAMF holds placeholder identifiers as an int
     * array, so code moving between the two beans has to convert them.
     */
    private String documentID;
    private String pageID;
    private String placeholderID;
    private String recordID;
    private String spreadID;
    private String groupID;
    private String elementID;
    private String restoredID;
    private String value;
    /**
     * executeSaveMethod and action are free text; the bean defines no allowed values, so callers
     * comparing them must agree on spelling and case.
     */
    private String executeSaveMethod;
    private String action;

    public String getDocumentID() {
        return documentID;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public String getPlaceholderID() {
        return placeholderID;
    }

    public void setPlaceholderID(String placeholderID) {
        this.placeholderID = placeholderID;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getSpreadID() {
        return spreadID;
    }

    public void setSpreadID(String spreadID) {
        this.spreadID = spreadID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getElementID() {
        return elementID;
    }

    public void setElementID(String elementID) {
        this.elementID = elementID;
    }

    public String getRestoredID() {
        return restoredID;
    }

    public void setRestoredID(String restoredID) {
        this.restoredID = restoredID;
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores the value unchanged, including null or an empty string.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getExecuteSaveMethod() {
        return executeSaveMethod;
    }

    public void setExecuteSaveMethod(String executeSaveMethod) {
        this.executeSaveMethod = executeSaveMethod;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
