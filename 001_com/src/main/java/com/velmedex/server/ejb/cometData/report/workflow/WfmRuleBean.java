package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmRule;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to manage Rules (Workflow)
 * in COMET
 */
@Stateless(name="WfmRuleBean", mappedName="WfmRuleBean")
@Local(WfmRuleLocal.class)
public class WfmRuleBean implements WfmRuleLocal {
	private static final Logger LOGGER = LoggerFactory.getLogger(WfmRuleBean.class);
	
	@EJB private CometPersistenceLocal persistence;
	
	
	/**
	 * Retruns a Rule by ID
	 * @param sessionID
	 * @param id
	 * @return
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public WfmRule getRuleById(String sessionID, String id) throws ServerException {
		
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		List<WfmRule> l = null;
		WfmRule rul = null;
		
		try {
				EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName() );
				
				if(em == null)
				   	LOGGER.error(">>> WfmRuleBean: EntityManager = NULL");
				// Only the first match is returned. When nothing matches, null is returned.
				Query q = em.createNamedQuery( "WfmRule.findById");
				q.setParameter("id", id );
				// The null check calls getResultList once and the assignment calls it again, so
				// the query runs twice; the second result is the list actually used.
				if( q.getResultList() != null ) {
					l = (List<WfmRule>)q.getResultList();
					if( !l.isEmpty() ) rul = l.get(0);
				}
			}
		catch( Exception e )
			{
				LOGGER.error(e.getMessage(), e);
				throw new EJBException(e);
			}
		
		return rul;
	}
	
	/**
	 * Retruns a Rule list by todo id
	 * @param sessionID
	 * @param id
	 * @return
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public List<WfmRule> getRuleByTodoId(String sessionID, String id) throws ServerException {
		
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		List<WfmRule> l = null;
		
		try {
				EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName() );
				
				if(em == null)
				   	LOGGER.error(">>> WfmRuleBean: EntityManager = NULL");
				// The list comes back exactly as the named query returns it and may be empty; it
				// stays null only if getResultList returned null.
				Query q = em.createNamedQuery( "WfmRule.findByTodoId");
				q.setParameter("todoId", id );
				if( q.getResultList() != null ) {
					l = (List<WfmRule>)q.getResultList();
				}
			}
		catch( Exception e )
			{
				LOGGER.error(e.getMessage(), e);
				throw new EJBException(e);
			}
		
		return l;
	}

}
