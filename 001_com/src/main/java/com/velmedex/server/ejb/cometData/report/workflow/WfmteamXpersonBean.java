/*
 * Looks up a person's team memberships in the session's data set with a JPQL query over
 * WfmTeamxperson. Unlike the sibling work item bean, a failure during the query is wrapped in a
 * ServerException with code 1 and thrown. A missing EntityManager is only logged and yields null.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
@Stateless(name = "WfmteamXpersonBean", mappedName = "WfmteamXpersonBean")
@Local(WfmTeamXpersonLocal.class)
public class WfmteamXpersonBean implements WfmTeamXpersonLocal {
	private static final Logger LOGGER = LoggerFactory.getLogger(WfmteamXpersonBean.class);
	/**
	 * Passed as the source name of the ServerException thrown on query failure.
	 */
	private static final String errorPrefix = "WfmteamXpersonBean";
	
	@EJB
	private CometPersistenceLocal persistence;

	@Override
	@SuppressWarnings("unchecked")
	public List<WfmTeamxperson> getTeamByPersonId(String sessionID, String personID) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		List<WfmTeamxperson> result = null;
		try {
			EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (em != null) {
				// personId is a relation, so the path navigates to the related person's id instead
				// of comparing a plain column.
				Query query = em.createQuery("SELECT OBJECT(u) FROM WfmTeamxperson u WHERE u.personId.id=:_personID");
				query.setParameter("_personID", personID);
				// With AUTO, pending changes in the persistence context are flushed before the
				// query runs, so the result reflects them.
				query.setFlushMode(FlushModeType.AUTO);
				result = (List<WfmTeamxperson>)query.getResultList();
			} else {
				LOGGER.error(">>> WfmteamXpersonBean: EntityManager = NULL");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(1, WfmteamXpersonBean.errorPrefix, "Exception: " + e.getMessage(), e);
		}
		return result;
	}
}
