/*
 * Hands planning document lists between calls by session id through one static map shared by all
 * instances: set stores or replaces the list, get removes and returns it, so a second get returns
 * null.
 */
package com.velmedex.server.ejb.document;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.Local;
import javax.ejb.Stateless;

@Stateless
@Local(PlanningDocumentsLocal.class)
public class PlanningDocumentsBean implements PlanningDocumentsLocal {

	private final static Map<String, List<PlanningDocumentInfo>> documentsMap = new ConcurrentHashMap<String, List<PlanningDocumentInfo>>();

	@Override
	public List<PlanningDocumentInfo> getListOfPlanningDocuments(String sessionId) {
		return documentsMap.remove(sessionId);
	}

	@Override
	public void setListOfPlanningDocuments(String sesssionId, final List<PlanningDocumentInfo> documents) {
		// ConcurrentHashMap rejects null keys and values, so a null session id or list throws
		// NullPointerException.
		documentsMap.put(sesssionId, documents);
	}

}
