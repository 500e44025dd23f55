/*
 * Reads workflow work items from the caller's data set through JPA queries, using an EntityManager
 * that the persistence bean supplies for the session id and data set name. Each method first
 * resolves the session info, then runs one query and returns the first match or the full list. An
 * exception raised inside a query block is printed or logged and not rethrown, so the method
 * returns null. Callers therefore get null both when nothing matches and when the lookup failed.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "WfmWorkitemBean", mappedName = "WfmWorkitemBean")
@Local(WfmWorkitemLocal.class)
public class WfmWorkitemBean implements WfmWorkitemLocal {
	private static final Logger LOGGER = LoggerFactory.getLogger(WfmWorkitemBean.class);

	@EJB
	private CometPersistenceLocal persistence;

	@Override
	public String getObjectIdByTodoId(String sessionID, String todoId) throws ServerException {

		// The session info supplies the data set name, which selects the EntityManager the query
		// runs against.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());

		String result = null;

		try {
			EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			Query q = em.createQuery("SELECT w.objectId FROM WfmWorkitem w, WfmWorkitemsxtodos wxd"
					+ " WHERE wxd.id=:id AND wxd.workitemId=w.id");
			q.setParameter("id", todoId);
			List<String> resultList = q.getResultList();
			// When several work items match, only the first row is used; an empty list leaves the
			// result null.
			if (resultList != null && resultList.size() > 0) {
				result = resultList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public WfmWorkitem getWorkitemById(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		List<WfmWorkitem> l = null;
		WfmWorkitem workitem = null;
		try {
			EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (em == null) {
			    LOGGER.error(">>> WfmWorkitemBean: EntityManager = NULL");
			}
			// The named query is declared on the WfmWorkitem entity and is bound here by the
			// single parameter "id".
			Query q = em.createNamedQuery("WfmWorkitem.findById");
			q.setParameter("id", id);
			if (q.getResultList()!=null) {
				l = q.getResultList();
				// An empty list yields null; otherwise the first element is returned.
				workitem = l.isEmpty() ? null : l.get(0);
			}
		} catch (Exception e) 
		{
		    LOGGER.error(e.getMessage(), e);
		}
		return workitem;
	}
	
	/**
	 * Returns every work item whose objectId and type both equal the arguments; no match gives an
	 * empty list, while a failure in the query block gives null.
	 */
	public List<WfmWorkitem> getWorkItemByObjectIdAndType(String sessionID, String objectID, String type) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		List<WfmWorkitem> listResult = null;
		WfmWorkitem workitem = null;
		try {
			EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (em == null) {
			    LOGGER.error(">>> WfmWorkitemBean: EntityManager = NULL");
			}
			
			Query q = em.createQuery("SELECT OBJECT(u) FROM WfmWorkitem u WHERE u.objectId=:_objectID AND u.type=:_type");
			q.setParameter("_objectID", objectID);
			q.setParameter("_type", type);
			if (q.getResultList()!=null) {
				listResult = q.getResultList();
			}
		} catch (Exception e) {
		    // Only the message is logged, at info level, and the method then returns null.
		    LOGGER.info(e.getMessage());
		} 
		return listResult;
	}
}
