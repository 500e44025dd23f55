package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocument;
import com.velvilia.pubserver.plannerapi.searchfilter.CheckedoutDocumentsFilter;

import java.util.List;

import javax.ejb.Local;

/**
 * The planner API's service for documents that are checked out (reserved) for editing.
 */
@Local
public interface CheckedoutDocumentsServiceLocal {

  List<CheckedoutDocument> getCheckedoutDocuments(CheckedoutDocumentsFilter filter) throws ServiceException;

  /**
   * @return true when the document's reservation was removed
   */
  boolean unlockCheckedoutDocument(String documentID) throws ServiceException;
}
