/*
 * Reads colour entries through JPA named queries: either the full list, or the single colour
 * referenced by a workflow person's colour id. Both methods validate the session and obtain the
 * entity manager for the session's data set. A ServerException has its stack trace printed and is
 * then rethrown.
 */
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.RepColors;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Session Bean implementation class RepColorsBean
 */
@Local(RepColorsLocal.class)
@Stateless(name = "RepColorsBean", mappedName = "RepColorsBean")
public class RepColorsBean implements RepColorsLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(RepColorsBean.class);
    
    @EJB
    private CometPersistenceLocal persistence;


	/**
	 * Query failures are logged and turn into a null return, so callers must tell a null result
	 * apart from an empty list, which means the query ran and found no colours.
	 */
	@Override
	public List<RepColors> getAllColors(String sessionID) throws ServerException {

        List<RepColors> result = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
                        "RepColorsBean");

            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            try {
                Query q = em.createNamedQuery("RepColors.findAll");
                result = (List<RepColors>) q.getResultList();
            } catch (Exception e) {
                LOGGER.error(">>> RepColorsBean.getAllColors() ERROR: " + e.getMessage());
            }

            return result;

        } catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
	}


	@Override
	public RepColors getColorFromPerson(String sessionID, String personId) throws ServerException {
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
                        "RepColorsBean");

        	EntityManager em = persistence.getEntityManager(sessionID,
        	                sessionInfo.getDataSetName());

            WfmPerson person = em.find(WfmPerson.class, personId);

            if(person == null){
            	return null;
            }
            // Refresh reloads the person from the database, overwriting any state cached in the
            // persistence context, so the colour id used below is the stored one; a missing person
            // has already returned null.
            em.refresh(person);

        	Query q = em.createNamedQuery("RepColors.findById");
        	q.setParameter("id", person.getColorId());

        	List<RepColors> colorResult = q.getResultList();
        	// Only the first match is returned; no match yields null, just like an unknown person.
        	if(colorResult != null && colorResult.size() > 0){
        		return colorResult.get(0);
        	}else
        		return null;

        } catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
	}

}
