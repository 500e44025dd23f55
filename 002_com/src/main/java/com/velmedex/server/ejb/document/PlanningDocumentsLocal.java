/*
 * Local interface that reads and replaces a list of PlanningDocumentInfo entries, with each call
 * keyed by session id.
 */
package com.velmedex.server.ejb.document;

import java.util.List;

public interface PlanningDocumentsLocal {

	List<PlanningDocumentInfo> getListOfPlanningDocuments(String sessionid);

	void setListOfPlanningDocuments(String sessionid,
			List<PlanningDocumentInfo> planningDocuments);

}
