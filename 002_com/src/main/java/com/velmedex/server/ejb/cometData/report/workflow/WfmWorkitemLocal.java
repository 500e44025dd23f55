/*
 * Declares local EJB lookups for workitems: by workitem id, by object id and type, and the object
 * id for a to-do id.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;

@Local 
public interface WfmWorkitemLocal {
	public String getObjectIdByTodoId(final String sessionId, String todoId)throws ServerException;
	
	public WfmWorkitem getWorkitemById(final String sessionId, final String  workItemId) throws ServerException;
	
	/**
	 * Returns a List, so one object id and type pair may yield several workitems.
	 */
	public List<WfmWorkitem> getWorkItemByObjectIdAndType(final String sessionId, final String objectId, final String objectType) throws ServerException;
}
