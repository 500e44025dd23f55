package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;
import javax.persistence.EntityManager;

/**
 * Local view only; the EntityManager overloads let callers keep loaded actions in their own
 * persistence context.
 */
@Local
public interface WfmActionLocal
{
	/**
	 * Function for loading a specific action of a Todo into cache
	 *
	 *
	 * @param sessionId
	 * @param actionId  - ID of the requested action
	 * @param em
	 * @return - The requested action
	 * @throws ServerException - If the action cannot be loaded
	 */
	WfmAction getActionById(String sessionId, String actionId, EntityManager em)
		throws ServerException;

	/**
	 * Function for getting the follow actions of a specific action
	 *
	 *
	 * @param sessionId
	 * @param actionId  - ID of the requested action
	 * @param em
	 * @return - The requested action
	 * @throws ServerException - If the action cannot be loaded
	 */
	List<WfmAction> getNextActions(String sessionId, String actionId, EntityManager em)
		throws ServerException;

	/**
	 * Function for loading a the first action of a Todo into cache
	 *
	 *
	 * @param sessionId
	 * @param todoId    - ID of the todo
	 * @param em
	 * @return - The requested action
	 * @throws ServerException - If the action cannot be loaded
	 */
	WfmAction getFirstAction(String sessionId, String todoId, EntityManager em)
		throws ServerException;

	List<WfmAction> getActionsByTodoId(String sessionId, String wfmTodoId, EntityManager em)
		throws ServerException;

	/**
	 * The full edit takes the follow action, the from and to statuses, the business-intelligence
	 * id, the person, the team and the active flag in one call.
	 */
	void editAction(String sessionId, String wfmActionId, String follow_wActionId, String wfmStatusIdFrom, String wfmStatusIdTo,
		String wfmBuisnessIntelligenceId, String wfmPersonId, String wfmTeamId, boolean isActive)
		throws ServerException;

	String addAction(String sessionId, String follow_wActionId, String wfmStatusIdFrom, String wfmStatusIdTo,
		boolean isActive)
		throws ServerException;

	void deleteAction(String sessionId, String wfmActionId, boolean isSession)
		throws ServerException;

	/**
	 * Of the three addAction overloads, only this one and the next take an EntityManager and join
	 * the caller's persistence context.
	 */
	String addAction(String sessionId, String wfmActionId, String follow_wActionId, String wfmStatusIdFrom,
		boolean isSession, EntityManager em)
		throws ServerException;

	/**
	 * startJobIndex is an Integer, so null can be passed here, unlike the int job indexes in
	 * WfmProcessLocal.
	 */
	String addAction(String sessionId, String wfmTodoId, String pWfmProcessId, String sortOrder, String statusFromId, String statusToId, Integer startJobIndex,
		String ruleId, boolean isSession, EntityManager em)
		throws ServerException;

	/**
	 * Overload without an EntityManager.
	 */
	WfmAction getActionById(String sessionId, String actionId)
		throws ServerException;

	WfmAction getOnSuccessAction(String sessionId, String todoId, EntityManager em)
		throws ServerException;

	WfmAction getServerJobAction(String sessionId, String todoId, Integer startJobIndex, EntityManager em)
		throws ServerException;

	WfmAction getOnBusinessErrorAction(String sessionId, String docId, EntityManager em)
		throws ServerException;

	WfmAction getOnTechnicalErrorAction(String sessionId, String docId, EntityManager em)
		throws ServerException;
}
