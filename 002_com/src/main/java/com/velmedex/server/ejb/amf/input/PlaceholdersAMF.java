/*
 * Serializable bean grouping a document identifier, an int index, an array of placeholder
 * identifiers and a RecordID. The index reads 0 when never set; the other three read null.
 */
package com.velmedex.server.ejb.amf.input;

import com.velmedex.server.ejb.placeholder.RecordID;

import java.io.Serializable;

public class PlaceholdersAMF implements Serializable {

    private static final long serialVersionUID = -4473087431072059593L;
    private String documentID;
    private int index;
    private int[] placeholderIDs;
    private RecordID recordID;

    
    public String getDocumentID() {
        return documentID;
    }

    
    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    
    public int getIndex() {
        return index;
    }

    
    public void setIndex(int index) {
        this.index = index;
    }

    
    public int[] getPlaceholderIDs() {
        return placeholderIDs;
    }

    
    /**
     * Stores the caller's array itself, and the getter returns that same array, so changes made to
     * it afterwards by either side show through this bean.
     */
    public void setPlaceholderIDs(int[] placeholderIDs) {
        this.placeholderIDs = placeholderIDs;
    }

    
    public RecordID getRecordID() {
        return recordID;
    }

    
    public void setRecordID(RecordID recordID) {
        this.recordID = recordID;
    }
}
