/*
 * Declares the local EJB contract for workflow folders and for workitems found or deleted by
 * object id. The folder lookup, the workitem lookup and the workitem delete each come with and
 * without a caller-supplied EntityManager. addWorkFolder exists only in the EntityManager form.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkfolder;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.exception.ServerException;

import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local 
public interface WfmWorkfolderLocal {
	
	/**get one workfolder via workfolder id
	 * @param sessionId
	 * @param workfolderId
	 * @throws ServerException
	 * @return WfmWorkfolder
	 * */
	public WfmWorkfolder getWorkfolderById(final String sessionId, final String  workfolderId) throws ServerException; 
	
	/**get workItem via objectId
	 * @param sessionId
	 * @param objectId
	 * @throws ServerException
	 * @return WfmWorkitem
	 * */
	public WfmWorkitem getWorkitemByObjectID(final String sessionId, final String objectId, EntityManager em) throws ServerException;
	
	public WfmWorkfolder getWorkfolderById(final String sessionId, final String  workfolderId, EntityManager em) throws ServerException;
	
	public WfmWorkitem getWorkitemByObjectID(final String sessionId, final String objectId)  throws ServerException;
	
	/**
	 * Returns the WfmWorkfolder entity, which is the type WfmTodosLocal.addTodoToWorkitem expects
	 * as its workfolder argument.
	 */
	public WfmWorkfolder  addWorkFolder(final String sessionId, final String workflowFolderName, EntityManager em, boolean historyLog)throws ServerException;
	
	/**
	 * Here historyLog comes before the EntityManager, the reverse of addWorkFolder's order.
	 */
	public void deleteWorkitemByObjectID(final String sessionId, final String objectId, boolean historyLog, EntityManager em) throws ServerException;
	
	public void deleteWorkitemByObjectID(final String sessionId, final String objectId, boolean historyLog) throws ServerException;
	
}
