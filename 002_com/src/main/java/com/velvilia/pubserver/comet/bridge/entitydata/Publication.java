package com.velvilia.pubserver.comet.bridge.entitydata;

/**
 * An entry of a publication selection: a publication, or a document of it with its id and its path
 * on the renderer.
 */
public class Publication extends RecordId {

  private static final long serialVersionUID = 8263771830584736092L;

  private boolean document;
  private String documentId;
  private String path;

  public boolean isDocument() {
    return document;
  }

  public void setDocument(final boolean document) {
    this.document = document;
  }

  public String getDocumentId() {
    return documentId;
  }

  public void setDocumentId(final String documentId) {
    this.documentId = documentId;
  }

  public String getPath() {
    return path;
  }

  public void setPath(final String path) {
    this.path = path;
  }
}
