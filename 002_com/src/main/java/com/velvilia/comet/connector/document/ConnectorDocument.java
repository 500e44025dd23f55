package com.velvilia.comet.connector.document;

import com.velvilia.comet.connector.Connector;

/**
 * Declares only nested enums and no methods, so implementing it adds nothing beyond Connector.
 */
public interface ConnectorDocument extends Connector {

  /**
   * UNKNOWN is declared first in both this enum and AccessType, so its ordinal is zero.
   */
  public enum DocumentStatus {
      UNKNOWN, AVAILABLE, LOCKED, NOTEXISTING
  }
  
  public enum AccessType {
      UNKNOWN, REMOTE, LOCAL, TMPFILE
  }
  
  public enum CheckoutMode {
      /** only this user can modify a document */
      DOCUMENT_EXCLUSIVE, 
      /** only this user can modify a document, but gets notified when its ready. */
      NOTIFY_EXCLUSIVE, 
      /** many users can edit a document simultaneously, each gets notified */
      NOTIFY_PARALLEL
  }
}
