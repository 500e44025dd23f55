/*
 * Declares the local EJB contract for a per-object workflow status. The status is read as a String
 * by object id and type. It is inserted or updated from one object and action id or from a map in
 * bulk. It is deleted by object id, with or without a caller EntityManager.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.exception.ServerException;

import java.util.HashMap;

import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local 
public interface WorkflowLocal {
	
	public String getStatusByObjectIdAndType(final String sessionId, final String objectId, final String objectType) throws ServerException;
	
	void insertUpdateWfmStatusOfObject(String sessionId, String objectId, String actionId, String objectType, EntityManager em, boolean historyLog) throws ServerException; 
	
	/**
	 * Handles a HashMap of String pairs in one call, and every pair shares the single objectType
	 * given.
	 */
	void insertUpdateWfmStatusOfObject(String sessionId, HashMap<String, String> action4Object, String objectType, EntityManager em, boolean historyLog) throws ServerException;
	
	public void deleteStatusOfObjectByObjectId(final String sessionId, final String objectId, final boolean historyLog)throws ServerException;
	
	public void deleteStatusOfObjectByObjectId(final String sessionId, final String objectId, EntityManager em, final boolean historyLog)throws ServerException;
}
