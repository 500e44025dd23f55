/*
 * Serializable bean pairing a checked-out document's ID with its file name, the items
 * CheckedoutDocumentsServiceLocal lists; both are plain strings, null until set.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

/**
 * A document that is checked out (reserved) for editing.
 */
public class CheckedoutDocument implements Serializable {

  private static final long serialVersionUID = -6418907322716503957L;

  private String documentID;
  private String filename;

  public String getDocumentID() {
    return documentID;
  }

  public void setDocumentID(final String documentID) {
    this.documentID = documentID;
  }

  public String getFilename() {
    return filename;
  }

  public void setFilename(final String filename) {
    this.filename = filename;
  }
}
