package com.velvilia.pubserver.comet.bridge.toc;

import com.velvilia.pubserver.comet.exception.CometException;

import javax.ejb.Local;

/**
 * The table of contents that comet keeps of the products placed in documents.
 */
@Local
public interface CometTableOfContentsLocal {

  /**
   * Deletes the entries that match every filter given; an empty filter matches every entry.
   *
   * @return the number of entries deleted
   */
  int deleteCometTocEntries(String entryId, String publicationId, String pageId, String documentId, String recordId, String stringId)
          throws CometException;
}
