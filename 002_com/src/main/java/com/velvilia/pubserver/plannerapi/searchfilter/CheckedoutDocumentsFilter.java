package com.velvilia.pubserver.plannerapi.searchfilter;

import java.io.Serializable;

/**
 * Selects the checked-out documents to list; a criterion left null selects all.
 */
public class CheckedoutDocumentsFilter implements Serializable {

  private static final long serialVersionUID = 2457702419153187315L;

  /** the documents' status, e.g. "RESERVED" */
  private String status;

  public String getStatus() {
    return status;
  }

  public CheckedoutDocumentsFilter setStatus(final String status) {
    this.status = status;
    return this;
  }
}
