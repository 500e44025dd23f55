package com.velmedex.server.ejb.cometData;
import com.velvilia.pubserver.connector.jpa.api.DatabaseUtils;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.CometPlanning;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.exception.ServerException;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean serving planning lookups and building document detail-search queries. Every query
 * goes through the entity manager of the session's data set.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	@EJB
	private CometPersistenceLocal persistence;

	/**
	 * ** PLANNING ****
	 */

	@Override
	public CometPlanning[] getCometPlanning(String sessionID, String id, Integer panelstatement, String pagetemplateID, String pageitemID, String planningID, String pageelementID,
			String pageID, String documentID, String publicationID, String type, String deleted) throws ServerException {
		// The license check runs before the session is checked, so an unlicensed call fails with
		// code 1 whatever the session state.
		if (!isLicenseValid()) {
			throw new ServerException(1, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
					+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		// The data set name from the session picks which entity manager, and so which database, is
		// used.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		CometPlanning result[] = null;
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			// With no entity manager the error is only logged and the method returns null rather
			// than an empty array.
			if (null != em) {
				// An id of "" or "0" means "search by filters"; any other value is a primary-key
				// lookup. Callers pass "" (not null) for unused filters, because only "" skips a
				// clause.
				if (!"".equals(id) && !"0".equals(id)) {
					CometPlanning cometPlanning = em.find(CometPlanning.class, id);
					// touch the lazy collections so they are loaded
					if (cometPlanning != null && cometPlanning.getCometPlanningCollection() != null) {
						// Calling size() forces the lazy collections to load while the entity
						// manager is still open, so callers can read them after the entity
						// detaches.
						cometPlanning.getCometPlanningCollection().size();
						if (cometPlanning.getPlanningId() != null && cometPlanning.getPlanningId().getCometPlanningCollection() != null)
							cometPlanning.getPlanningId().getCometPlanningCollection().size();
					}
					// A lookup by id always returns a one-element array; the element is null when
					// no row has that id.
					result = new CometPlanning[1];
					result[0] = cometPlanning;
				} else {
					// "u.id>0" gives a base condition, so every optional filter can be appended
					// with " AND" and no first-clause case is needed.
					String queryStr = "SELECT OBJECT(u) FROM CometPlanning u WHERE u.id>0";
					if (panelstatement != null && panelstatement != 0)
						queryStr += " AND u.panelstatement=:_panelstatement";
					if (!"".equals(pagetemplateID))
						queryStr += " AND u.pagetemplateId=:_pagetemplateID";
					if (!"".equals(pageitemID))
						queryStr += " AND u.pageitemId=:_pageitemID";
					if (!"".equals(planningID))
						queryStr += " AND u.planningId.id=:_planningID";
					if (!"".equals(pageelementID))
						queryStr += " AND u.pageelementId=:_pageelementID";
					if (!"".equals(pageID))
						queryStr += " AND u.pageId=:_pageID";
					if (!"".equals(documentID))
						queryStr += " AND u.documentId=:_documentID";
					if (!"".equals(publicationID))
						queryStr += " AND u.publicationId=:_publicationID";
					if (!"".equals(type))
						queryStr += " AND u.type=:_type";
					if (!"".equals(deleted))
						queryStr += " AND u.deleted=:_deleted";
					// Binding repeats each test used when the clauses were appended. Both lists
					// must change together, or the query fails on an unbound or unknown parameter.
					Query q = em.createQuery(queryStr);
					if (panelstatement != null && panelstatement != 0)
						q.setParameter("_panelstatement", panelstatement);
					if (!"".equals(pagetemplateID))
						q.setParameter("_pagetemplateID", pagetemplateID);
					if (!"".equals(pageitemID))
						q.setParameter("_pageitemID", pageitemID);
					if (!"".equals(planningID))
						q.setParameter("_planningID", planningID);
					if (!"".equals(pageelementID))
						q.setParameter("_pageelementID", pageelementID);
					if (!"".equals(pageID))
						q.setParameter("_pageID", pageID);
					if (!"".equals(documentID))
						q.setParameter("_documentID", documentID);
					if (!"".equals(publicationID))
						q.setParameter("_publicationID", publicationID);
					if (!"".equals(type))
						q.setParameter("_type", type);
					// deleted is parsed as an integer; a non-numeric value throws here and is
					// reported as error 17 below.
					if (!"".equals(deleted))
						q.setParameter("_deleted", Integer.parseInt(deleted));
					List<CometPlanning> l = q.getResultList();
					result = new CometPlanning[l.size()];
					result = l.toArray(result);
					for (int i = 0; i < result.length; i++) {
						CometPlanning cometPlanning = result[i];
						if (cometPlanning != null && cometPlanning.getCometPlanningCollection() != null) {
							cometPlanning.getCometPlanningCollection().size();
						}
					}
				}
			} else {
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			// Every failure inside, including query and parse errors, becomes a ServerException
			// with code 17 carrying the original message.
			throw new ServerException(17, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * True only when the search is purely by document ids: no publication, name, status or
	 * parameter filter is set, useIDs is on and documentIds is not empty.
	 */
	private boolean checkIfCanSearchByDocumentsID(String sessionID, List<String> publicationsIDs, List<String> subPublicationsIDs, String documentName, String workflowStatusId1,
			String workflowStatusId2, String workflowStatusId3, String param1, String value11, String value12, String value13, String param2, String value21, String value22, String value23,
			String param3, String value31, String value32, String value33, String orOrAndCheckbox, boolean recursively, boolean notStatus1, boolean notStatus2, boolean notStatus3,
			String process1ID, String process2ID, String process3ID, boolean useIDs, String documentIds) {
		if (((publicationsIDs != null) && (!publicationsIDs.isEmpty())) || ((subPublicationsIDs != null) && (!subPublicationsIDs.isEmpty())) || ((documentName != null) && (!documentName.isEmpty()))
				|| ((workflowStatusId1 != null) && (!workflowStatusId1.isEmpty())) || ((workflowStatusId2 != null) && (!workflowStatusId2.isEmpty()))
				|| ((workflowStatusId3 != null) && (!workflowStatusId3.isEmpty()))
				|| ((param1 != null) && (!param1.isEmpty())) || ((param2 != null) && (!param2.isEmpty())) || ((param3 != null) && (!param3.isEmpty())) || (!useIDs)
				|| (documentIds == null) || (documentIds.isEmpty()))
			return false;
		return true;
	}

	/**
	 * Same rule as the overload above, reading the values from the filter and also covering the
	 * fourth status and parameter.
	 */
	private boolean checkIfCanSearchByDocumentsID(String sessionID, List<String> publicationsIDs, List<String> subPublicationsIDs, DetailSearchDocumentFilter parameters) {

		String documentName = parameters.getDocumentName();
		String workflowStatusId1 = parameters.getWorkflowStatusId1();
		String workflowStatusId2 = parameters.getWorkflowStatusId2();
		String workflowStatusId3 = parameters.getWorkflowStatusId3();
		String workflowStatusId4 = parameters.getWorkflowStatusId4();
		String param1 = parameters.getParam1();
		String param2 = parameters.getParam2();
		String param3 = parameters.getParam3();
		String param4 = parameters.getParam4();
		boolean useIDs = parameters.isUseIDs();
		String documentIds = parameters.getDocumentIds();

		if (((publicationsIDs != null) && (!publicationsIDs.isEmpty())) || ((subPublicationsIDs != null) && (!subPublicationsIDs.isEmpty())) || ((documentName != null) && (!documentName.isEmpty()))
				|| ((workflowStatusId1 != null) && (!workflowStatusId1.isEmpty())) || ((workflowStatusId2 != null) && (!workflowStatusId2.isEmpty()))
				|| ((workflowStatusId3 != null) && (!workflowStatusId3.isEmpty()))
				|| ((workflowStatusId4 != null) && (!workflowStatusId4.isEmpty()))
				|| ((param1 != null) && (!param1.isEmpty())) || ((param2 != null) && (!param2.isEmpty())) || ((param3 != null) && (!param3.isEmpty()))
				|| ((param4 != null) && (!param4.isEmpty())) || (!useIDs) || (documentIds == null) || (documentIds.isEmpty()))
			return false;
		return true;
	}

	/**
	 * Fills the %STATUS% placeholder and appends the status clause to the end of the query.
	 * Matching status names are collected into sqlParams under "__workflowStatusIdN".
	 */
	private String getWorkflowCondition(String queryStr, HashMap<String, Object> sqlParams, DetailSearchDocumentFilter parameters, String pucDocumentPrefix) {
		boolean notStatus1 = parameters.isExcludedStatus1();
		boolean notStatus2 = parameters.isExcludedStatus2();
		boolean notStatus3 = parameters.isExcludedStatus3();
		boolean notStatus4 = parameters.isExcludedStatus4();

		// If any status is marked as excluded, status filtering is dropped entirely and the query
		// has no status clause.
		if (notStatus1 || notStatus2 || notStatus3 || notStatus4) {
			queryStr = queryStr.replace("%STATUS%", "");
		} else {
			boolean useIDs = parameters.isUseIDs();
			String workflowStatusId1 = parameters.getWorkflowStatusId1();
			String workflowStatusId2 = parameters.getWorkflowStatusId2();
			String workflowStatusId3 = parameters.getWorkflowStatusId3();
			String workflowStatusId4 = parameters.getWorkflowStatusId4();

			// With useIDs the statusID column is compared directly. Otherwise WfmStatus is joined
			// as "s" and its name is compared.
			if (useIDs) {
				boolean conditionPresent = false;
				if ("".equals(workflowStatusId1) && "".equals(workflowStatusId2) && "".equals(workflowStatusId3) && "".equals(workflowStatusId4)) {
					queryStr = queryStr.replace("%STATUS%", "");
				} else {
					queryStr = queryStr.replace("%STATUS%", "");
					// The %W1%..%W4% placeholders are appended only after %STATUS% is gone, and
					// each one is then replaced with a condition or "". For example, statuses 1
					// and 3 set with prefix "d" give "and ( d.statusID =:__workflowStatusId1  or
					// d.statusID =:__workflowStatusId3  )".
					queryStr += "and ( %W1% %W2% %W3% %W4% )";
					if (!"".equals(workflowStatusId1)) {
						String notString = "";
						if (notStatus1) {
							notString = "!";
						}
						queryStr = queryStr.replace("%W1%", pucDocumentPrefix + ".statusID " + notString + "=:__workflowStatusId1");
						sqlParams.put("__workflowStatusId1", workflowStatusId1);
						conditionPresent = true;
					} else
						queryStr = queryStr.replace("%W1%", "");
					if (!"".equals(workflowStatusId2)) {
						String orStr = "";
						String notString = "";
						if (notStatus2) {
							notString = "!";
						}
						// conditionPresent decides whether a later condition needs a leading " or
						// ", so the first non-empty status has no connector.
						if (conditionPresent)
							orStr = " or ";
						else
							conditionPresent = true;
						queryStr = queryStr.replace("%W2%", orStr + pucDocumentPrefix + ".statusID " + notString + "=:__workflowStatusId2");
						sqlParams.put("__workflowStatusId2", workflowStatusId2);
					} else
						queryStr = queryStr.replace("%W2%", "");
					if (!"".equals(workflowStatusId3)) {
						String orStr = "";
						String notString = "";
						if (notStatus3) {
							notString = "!";
						}
						if (conditionPresent)
							orStr = " or ";
						queryStr = queryStr.replace("%W3%", orStr + pucDocumentPrefix + ".statusID " + notString + "=:__workflowStatusId3");
						sqlParams.put("__workflowStatusId3", workflowStatusId3);
					} else
						queryStr = queryStr.replace("%W3%", "");
					if (!"".equals(workflowStatusId4)) {
						String orStr = "";
						String notString = "";
						if (notStatus4) {
							notString = "!";
						}
						if (conditionPresent)
							orStr = " or ";
						queryStr = queryStr.replace("%W4%", orStr + pucDocumentPrefix + ".statusID " + notString + "=:__workflowStatusId4");
						sqlParams.put("__workflowStatusId4", workflowStatusId4);
					} else
						queryStr = queryStr.replace("%W4%", "");
				}
			} else {
				boolean conditionPresent = false;
				if ("".equals(workflowStatusId1) && "".equals(workflowStatusId2) && "".equals(workflowStatusId3) && "".equals(workflowStatusId4)) {
					queryStr = queryStr.replace("%STATUS%", "");
				} else {
					queryStr = queryStr.replace("%STATUS%", ", WfmStatus s");
					queryStr += "and " + pucDocumentPrefix + ".statusID =s.id and ( %W1% %W2% %W3% %W4%)";
				}
				if (!"".equals(workflowStatusId1)) {
					queryStr = queryStr.replace("%W1%", "s.name=:__workflowStatusId1");
					sqlParams.put("__workflowStatusId1", workflowStatusId1);
					conditionPresent = true;
				} else
					queryStr = queryStr.replace("%W1%", "");
				if (!"".equals(workflowStatusId2)) {
					String orStr = "";
					if (conditionPresent)
						orStr = " or ";
					else
						conditionPresent = true;
					queryStr = queryStr.replace("%W2%", orStr + "s.name=:__workflowStatusId2");
					sqlParams.put("__workflowStatusId2", workflowStatusId2);
				} else
					queryStr = queryStr.replace("%W2%", "");
				if (!"".equals(workflowStatusId3)) {
					String orStr = "";
					if (conditionPresent)
						orStr = " or ";
					queryStr = queryStr.replace("%W3%", orStr + "s.name=:__workflowStatusId3");
					sqlParams.put("__workflowStatusId3", workflowStatusId3);
				} else
					queryStr = queryStr.replace("%W3%", "");
				if (!"".equals(workflowStatusId4)) {
					String orStr = "";
					if (conditionPresent)
						orStr = " or ";
					queryStr = queryStr.replace("%W4%", orStr + "s.name=:__workflowStatusId4");
					sqlParams.put("__workflowStatusId4", workflowStatusId4);
				} else
					queryStr = queryStr.replace("%W4%", "");
			}
		}
		return queryStr;
	}

	/**
	 * Fills %PARAMS% with the param table join or joins and appends one bracketed condition per
	 * non-empty parameter. The condition text and values come from getConditionForParam.
	 */
	private String getParamCondition(SessionInfo session, HashMap<String, Object> sqlParams, String queryStr, DetailSearchDocumentFilter parameters, String pucDocumentPrefix)
			throws ServerException {
		String param1 = parameters.getParam1();
		String param2 = parameters.getParam2();
		String param3 = parameters.getParam3();
		String param4 = parameters.getParam4();
		boolean isOr = parameters.isOr();

		String value11 = parameters.getParam1Value1();
		String value12 = parameters.getParam1Value2();
		String value13 = parameters.getParam1Value3();
		String value21 = parameters.getParam2Value1();
		String value22 = parameters.getParam2Value2();
		String value23 = parameters.getParam2Value3();
		String value31 = parameters.getParam3Value1();
		String value32 = parameters.getParam3Value2();
		String value33 = parameters.getParam3Value3();
		String value41 = parameters.getParam4Value1();
		String value42 = parameters.getParam4Value2();
		String value43 = parameters.getParam4Value3();

		if ((param1 == null || "".equals(param1)) && (param2 == null || "".equals(param2)) && (param3 == null || "".equals(param3)) && (param4 == null || "".equals(param4))) {
			queryStr = queryStr.replace("%PARAMS%", "");
		} else {

			boolean conditionPresent = false;
			String condition = "";
			String operation = "";
			String tableSufix = "";
			// "and" needs one joined param table per parameter, "or" shares a single one
			boolean isAnd = !isOr;
			// In "or" mode one shared alias "param" is joined. tableSufix stays "" in that mode,
			// so each parameter condition refers to "param".
			if (isOr) {
				queryStr = queryStr.replace("%PARAMS%", ", PucDocumentParam param") + " and param.documentId.id=" + pucDocumentPrefix + ".id and (%P1% %P2% %P3% %P4%)";
			} else {
				// In "and" mode each used parameter gets its own alias param1..param4 with its own
				// join condition, so one document can match different parameters in different
				// rows. For example, param1 and param2 set with prefix "d" give "from PucDocument
				// d , PucDocumentParam param1 , PucDocumentParam param2 ... and
				// param1.documentId.id=d.id  and param2.documentId.id=d.id".
				queryStr = queryStr.replace("%PARAMS%", "%TAB1% %TAB2% %TAB3% %TAB4%") + " %CONDITION1% %CONDITION2% %CONDITION3% %CONDITION4% and (%P1% %P2% %P3% %P4%)";
			}

			if (param1 != null && !"".equals(param1)) {
				if (isAnd) {
					tableSufix = "1";
					queryStr = queryStr.replace("%TAB1%", ", PucDocumentParam param" + tableSufix).replace("%CONDITION1%",
							" and param" + tableSufix + ".documentId.id=" + pucDocumentPrefix + ".id ");
				}
				// Looks up the parameter definition that getConditionForParam uses to build the
				// comparison for this parameter.
				PucParam pucParam = getParamInfo(session, param1);
				condition = "(" + getConditionForParam(pucParam, sqlParams, tableSufix, param1, value11, value12, value13, 1) + ")";
				queryStr = queryStr.replace("%P1%", condition);
				conditionPresent = true;
			} else
				queryStr = clearQueryParams(queryStr, isAnd, "1");

			if (param2 != null && !"".equals(param2)) {
				if (isAnd) {
					tableSufix = "2";
					queryStr = queryStr.replace("%TAB2%", ", PucDocumentParam param" + tableSufix).replace("%CONDITION2%",
							" and param" + tableSufix + ".documentId.id=" + pucDocumentPrefix + ".id ");
				}
				PucParam pucParam = getParamInfo(session, param2);
				condition = "(" + getConditionForParam(pucParam, sqlParams, tableSufix, param2, value21, value22, value23, 2) + ")";
				// Only a condition after the first one gets the " or "/" and " connector.
				if (conditionPresent)
					operation = isOr ? " or " : " and ";
				else
					operation = "";
				queryStr = queryStr.replace("%P2%", operation + condition);
				conditionPresent = true;
			} else
				queryStr = clearQueryParams(queryStr, isAnd, "2");

			if (param3 != null && !"".equals(param3)) {
				if (isAnd) {
					tableSufix = "3";
					queryStr = queryStr.replace("%TAB3%", ", PucDocumentParam param" + tableSufix).replace("%CONDITION3%",
							" and param" + tableSufix + ".documentId.id=" + pucDocumentPrefix + ".id ");
				}
				PucParam pucParam = getParamInfo(session, param3);
				condition = "(" + getConditionForParam(pucParam, sqlParams, tableSufix, param3, value31, value32, value33, 3) + ")";
				if (conditionPresent)
					operation = isOr ? " or " : " and ";
				else
					operation = "";
				queryStr = queryStr.replace("%P3%", operation + condition);

			} else
				queryStr = clearQueryParams(queryStr, isAnd, "3");

			if (param4 != null && !"".equals(param4)) {
				if (isAnd) {
					tableSufix = "4";
					queryStr = queryStr.replace("%TAB4%", ", PucDocumentParam param" + tableSufix).replace("%CONDITION4%",
							" and param" + tableSufix + ".documentId.id=" + pucDocumentPrefix + ".id ");
				}
				PucParam pucParam = getParamInfo(session, param4);
				condition = "(" + getConditionForParam(pucParam, sqlParams, tableSufix, param4, value41, value42, value43, 4) + ")";
				if (conditionPresent)
					operation = isOr ? " or " : " and ";
				else
					operation = "";
				queryStr = queryStr.replace("%P4%", operation + condition);

			} else
				queryStr = clearQueryParams(queryStr, isAnd, "4");

		}
		return queryStr;
	}

	/**
	 * Builds the JPQL detail search for one publication's non-deleted documents. The caller must
	 * bind :PUBLICATION_ID itself, because it is not added to sqlParams here.
	 */
	private String createGetDetailSearchDocumentSQL(SessionInfo session, HashMap<String, Object> sqlParams, DetailSearchDocumentFilter parameters, boolean withWorkflow,
			String pucDocumentPrefix) throws ServerException {

		String queryStr = "";
		String documentName = parameters.getDocumentName();
		String documentIds = parameters.getDocumentIds();
		// Only the workflow variant carries %STATUS%, which getWorkflowCondition fills. Both
		// variants carry %PARAMS%, which getParamCondition fills.
		if (withWorkflow) {
			queryStr = "select distinct " + pucDocumentPrefix + " from PucDocument " + pucDocumentPrefix + " %STATUS% %PARAMS% where " + pucDocumentPrefix + ".deleted=0 "
					+ "and " + pucDocumentPrefix + ".publicationId.id=:PUBLICATION_ID " + addDocumentIdsCondition(documentIds, pucDocumentPrefix, sqlParams);
		} else {
			queryStr = "select distinct " + pucDocumentPrefix + " from PucDocument " + pucDocumentPrefix + " %PARAMS% where " + pucDocumentPrefix + ".deleted=0 "
					+ "and " + pucDocumentPrefix + ".publicationId.id=:PUBLICATION_ID " + addDocumentIdsCondition(documentIds, pucDocumentPrefix, sqlParams);
		}
		if (!"".equals(documentName)) {
			queryStr += "and (" + pucDocumentPrefix + ".label2 like :__label) ";
			// The LIKE pattern is built for the data set's database driver, so wildcard handling
			// follows that database.
			String searchString = DatabaseUtils.getLikeStr(documentName, persistence.getDatabaseDriverName(session.getSessionid(), session.getDataSetName()));
			sqlParams.put("__label", searchString);
		}

		// The workflow and parameter steps each replace a placeholder in the FROM part and then
		// append to the end of the WHERE part. Both must run after the name condition so the
		// appended clauses join the same WHERE.
		if (withWorkflow) {
			queryStr = getWorkflowCondition(queryStr, sqlParams, parameters, pucDocumentPrefix);
		}

		queryStr = getParamCondition(session, sqlParams, queryStr, parameters, pucDocumentPrefix);
		LOGGER.debug("createGetDetailSearchDocumentSQL ----------------->qstr:{}", queryStr);
		return queryStr;
	}

}
