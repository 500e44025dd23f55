package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkfolder;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to manage Workfolder
 * in COMET
 */
@Stateless(name="WfmWorkfolderBean", mappedName="WfmWorkfolderBean")
@Local(WfmWorkfolderLocal.class)
public class WfmWorkfolderBean implements WfmWorkfolderLocal {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(WfmWorkfolderBean.class);
	
	@EJB private CometServer cometServer;
	@EJB private CometPersistenceLocal persistence;
	
	
	/**
	 * Retruns a Workfolder by ID
	 * @param sessionID
	 * @param id
	 * @return WfmWorkfolder
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public WfmWorkfolder getWorkfolderById(String sessionID, String id) throws ServerException {
		
		// An empty result makes l.get(0) throw IndexOutOfBoundsException, which the catch logs at
		// info level, so an unknown id returns null. Other query failures end the same way.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		List<WfmWorkfolder> l = null;
		WfmWorkfolder wFolder = null;
		
		try {
				EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName() );
				
				if(em == null)
				   	LOGGER.error(">>> WfmWorkfolderBean: EntityManager = NULL");
				Query q = em.createNamedQuery( "WfmWorkfolder.findById");
				q.setParameter("id", id );
				if( q.getResultList() != null ){
					l = (List<WfmWorkfolder>)q.getResultList();
					wFolder = l.get(0);
				}
			}
		catch( Exception e )
			{
				LOGGER.info(e.getMessage());
			}
		
		return wFolder;
	}
	
	/**
	 * Retruns a Workitem by ObjectId
	 * @param sessionID
	 * @param id
	 * @return WfmWorkitem
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public WfmWorkitem getWorkitemByObjectID(String sessionID, String id) throws ServerException {
		
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		List<WfmWorkitem> l = null;
		WfmWorkitem wItem = null;
		
		try {
				EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName() );
				
				if(em == null)
				   	LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
				// When several workitems share one object id only the first row is returned, while
				// deleteWorkitemByObjectID removes all of them.
				Query q = em.createNamedQuery( "WfmWorkitem.findByObjectId");
				q.setParameter("objectId", id );
				if( q.getResultList() != null ) {
					l = (List<WfmWorkitem>)q.getResultList();
					wItem = l.get(0);
				}
			}
		catch( Exception e )
			{
				LOGGER.info(e.getMessage());
			}
		
		return wItem;
	}

	
	/**
	 * Adding WfmWorkfolder to a database.
	 */
	@Override
	public WfmWorkfolder addWorkFolder(String sessionID, String name, EntityManager em, boolean addTransaction) throws ServerException {
		
		// Unlike the lookups, failures here propagate. A ServerException is rethrown as it is and
		// anything else is wrapped in EJBException, after a rollback when this method began the
		// transaction.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		String newID = "-1";
    	Integer iNewID = -1;
    	EntityTransaction trans = null;
    	WfmWorkfolder workitem = null;
    	
    	if ( em == null ) {
 			em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
 		}
    	
    	// The transaction begins before the try, so a failure in begin itself is not rolled back
    	// here.
    	if( addTransaction ) {
			trans = em.getTransaction();
			if( trans != null )
				trans.begin();
    	}

    	try {  
    			iNewID = cometServer.getNextID( "ids", sessionInfo); 
    			newID = iNewID.toString();
			
    			workitem = new WfmWorkfolder(newID);
    			workitem.setName(name);
			
    			// The new entity itself is returned, not its id; with addTransaction false it is
    			// inserted only when the caller's transaction commits.
    			em.persist( workitem );
    			
		} 
		catch( Exception e ) {
			
			if ( addTransaction ) {
				if ( trans != null ) {
					trans.rollback();
					trans = null;
				}
			}
			
			e.printStackTrace();
			if ( e instanceof ServerException ) {
				throw (ServerException) e;
			}
			throw new EJBException( e );
		}
		
		if( addTransaction ) {
			if ( trans != null ) {
				trans.commit();
			}
		}
    	
    	return workitem;
			

	}
	
	
	@Override
	public void deleteWorkitemByObjectID(String sessionID, String id, boolean addTransaction) throws ServerException {
		// A null EntityManager makes the full overload use the session's own.
		this.deleteWorkitemByObjectID(sessionID, id, addTransaction, null);
	}
	
	@SuppressWarnings("unchecked")
	public void deleteWorkitemByObjectID(String sessionID, String id, boolean addTransaction, EntityManager em) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		List<WfmWorkitem> l = null;
		List<WfmWorkitemsxtodos> l2 = null;
		
		EntityTransaction trans = null;
		
		if ( em == null ) {
			em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		}
    	
    	if( addTransaction ) {
			trans = em.getTransaction();
			if( trans != null ) {
				trans.begin();
			}
    	}
    	
		
		try {
					
				if(em == null)
			   		LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
				Query q = em.createNamedQuery( "WfmWorkitem.findByObjectId");
				q.setParameter("objectId", id );
				
				if (q.getResultList() != null) {
					
					l = (List<WfmWorkitem>)q.getResultList();
					
					if (!(l == null) && !(l.size() == 0)) {
						
						// For every match the link rows are removed first and then the workitem.
						// An object id with no workitems only logs at info level and commits
						// nothing.
						for (WfmWorkitem wItem : l) {
							
							//1. Delete the associated references from WfmWorkitemsxtodos entity
							Query q2 = em.createNamedQuery( "WfmWorkitemsxtodos.findByWorkitemId");
							q2.setParameter("workitemId", wItem.getId());
							
							
							if (q2.getResultList() != null) {
								l2 = (List<WfmWorkitemsxtodos>)q2.getResultList();
								if (! (l2 == null)) {
									for (WfmWorkitemsxtodos wfmWorkitemsxtodos : l2) {
										em.remove(wfmWorkitemsxtodos);
									}
								}
							}
							
							//2. delete WfmWorkitem
							if (wItem != null) {
								em.remove(wItem);
							}
							
						}
					}
					
					else
						LOGGER.info(">>>deleteWorkitemByObjectID Result: list=null");
						
				}
					

			}
		catch( Exception e )
		{	
			// Any failure is logged, rolled back when this method began the transaction, and
			// rethrown as EJBException. So with addTransaction true, a partial deletion is never
			// committed here.
			LOGGER.error(">>> WfmWorkfolderBean: " + e.getMessage());
			
			if( addTransaction ) {
				if ( trans != null ) {
					trans.rollback();
					trans = null;
				}
			}
			throw new EJBException( e );
			
		}
		
		if( addTransaction ) {
			if ( trans != null ) {
				trans.commit();
			}
		}
	}

	
	/**
	 * Retruns a Workfolder by ID
	 * @param sessionID
	 * @param id
	 * @return WfmWorkfolder
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public WfmWorkfolder getWorkfolderById(String sessionID, String id, EntityManager em) throws ServerException {
		
		// Uses only the caller's EntityManager and does no session check. Otherwise it behaves
		// like the two-argument form, giving null for an unknown id.
		List<WfmWorkfolder> l = null;
		WfmWorkfolder wFolder = null;
		
		try {
				
				if(em == null)
				   	LOGGER.error(">>> WfmWorkfolderBean: EntityManager = NULL");
				Query q = em.createNamedQuery( "WfmWorkfolder.findById");
				q.setParameter("id", id );
				if( q.getResultList() != null ) {
					l = (List<WfmWorkfolder>)q.getResultList();
					wFolder = l.get(0);
				}
			}
		catch( Exception e )
			{
				LOGGER.info(e.getMessage());
			}
		
		return wFolder;
	}
	
	/**
	 * Retruns a Workitem by ObjectId
	 * @param sessionID
	 * @param id
	 * @return WfmWorkitem
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public WfmWorkitem getWorkitemByObjectID(String sessionID, String id, EntityManager em) throws ServerException {
		
		// Same lookup as the two-argument getWorkitemByObjectID, but it runs in the caller's
		// persistence context, so it sees workitems that context already manages.
		List<WfmWorkitem> l = null;
		WfmWorkitem wItem = null;
		
		try {
			
				
				if(em == null)
				   	LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
				Query q = em.createNamedQuery( "WfmWorkitem.findByObjectId");
				q.setParameter("objectId", id );
				if( q.getResultList() != null ) {
					l = (List<WfmWorkitem>)q.getResultList();
					wItem = l.get(0);
				}
			}
		catch( Exception e )
			{
				LOGGER.info(e.getMessage());
			}
		
		return wItem;
	}

}
