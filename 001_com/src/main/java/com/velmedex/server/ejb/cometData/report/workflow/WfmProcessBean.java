/*
 * Creates, reads, edits and soft-deletes workflow process entities in the data set of the caller's
 * session. Each method first checks the session with SessionInfo.requireNormalSession and then
 * uses the session's EntityManager from persistence, unless the caller hands one in. The shorter
 * overloads fill in defaults: priority 1000 and sort 0. The addTransaction flag decides who owns
 * the transaction: when true the method begins, commits or rolls back its own resource-local
 * transaction, and when false the caller's transaction carries the changes.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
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
 * 
 * Class to manage Process (Workflow)
 * in COMET
 */
@Stateless(name="WfmProcessBean", mappedName="WfmProcessBean")
@Local(WfmProcessLocal.class)
public class WfmProcessBean implements WfmProcessLocal {
	private static final Logger LOGGER = LoggerFactory.getLogger(WfmProcessBean.class);
	
	/**
	 * Supplies the EntityManager for a session and its data set name; every method here that is
	 * not given an EntityManager takes it from this bean.
	 */
	@EJB private CometPersistenceLocal persistence;
	@EJB WfmTodosLocal todos;
	/**
	 * Source of new numeric ids; the addProcess methods turn them into the String primary key of
	 * WfmProcess.
	 */
	@EJB private CometServer cometServer;
	
	/**
	 * Retrieve all processes from DB
	 * @param sessionID
	 * @return
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public List<WfmProcess> getAllProcessess(String sessionID) throws ServerException {

		// The session check sits outside the try, so its failure is not caught here. Any failure
		// in the query is caught and printed, and the method then returns null rather than an
		// empty list.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		List<WfmProcess> resultList = null;
		try {
			EntityManager em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );

			Query q = em.createNamedQuery( "WfmProcess.findAll");
			resultList = (List<WfmProcess>)q.getResultList();
		} 
		catch( Exception e ) {
			e.printStackTrace();
		}
		
		return resultList;
	}
	
	/**
	 * Retrieve processes by type from DB
	 * @param sessionID
	 * @param type
	 * @return
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public List<WfmProcess> getProcessessByType(String sessionID, String type) throws ServerException {

		
		// Unlike getAllProcessess, a query failure here is rethrown wrapped in EJBException.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		List<WfmProcess> resultList = null;
		try {
			EntityManager em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );

			// Leaves out processes flagged deleted = 1 by deleteProcess and orders the rest by the
			// sort column.
			Query q = em.createQuery("SELECT w FROM WfmProcess w WHERE w.type = :type AND w.deleted <> 1 ORDER BY w.sort " );
			q.setParameter("type", type );
			resultList = (List<WfmProcess>)q.getResultList();
		} 
		catch( Exception e ) {
			e.printStackTrace();
			throw new EJBException(e);
		}
		
		return resultList;
	}
	
	/**
	 * Retruns a process by ID
	 * @param sessionID
	 * @param id
	 * @return
	 * @throws ServerException
	 *
	 */
	public WfmProcess getProcessessById(String sessionID, String id, EntityManager em ) throws ServerException {

		// Reuses the caller's EntityManager when one is given, so the lookup sees entities already
		// managed in that context; a null one is replaced by the session's. An unknown id gives
		// null from em.find, and any exception also ends in null.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		WfmProcess wfmProcess = null;
		try {
			
			if( em == null ) {
				em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
			}

			wfmProcess =  em.find(WfmProcess.class, id);
			
		} 
		catch( Exception e ) {
			e.printStackTrace();
		}
		
		return wfmProcess;
	}
	
	/**
	 * Overloaded method. Ends up calling getProcessessById with a null em
	 * @param sessionID
	 * @param id
	 * @return
	 * @throws ServerException
	 */
	public WfmProcess getProcessessById(String sessionID, String id ) throws ServerException {
		return this.getProcessessById(sessionID, id, null);
	}
	
	@Override
	@Deprecated
	public void editProcess(String sessionID, String processId, String newName, String processType, boolean addTransaction) throws ServerException {
		// Deprecated path: priority defaults to 1000, and the next overload then sets sort to 0.
		this.editProcess(sessionID, processId, newName, processType, 1000, addTransaction);
	}
	
	public void editProcess(String sessionID, String processId, String newName, String processType, int priority, boolean addTransaction) throws ServerException {
		this.editProcess(sessionID, processId, newName, processType, priority, 0, addTransaction);
	}
	
	/**
	 * With addTransaction false the changes are only applied to the managed entity, and the
	 * caller's transaction flushes them. With true the method begins a transaction here, rolls it
	 * back and rethrows as EJBException on failure, and commits after the try.
	 */
	public void editProcess(String sessionID, String processId, String newName, String processType, int priority, int sort, boolean addTransaction) throws ServerException {

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		
		EntityManager em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		EntityTransaction trans = null;

		try {
			
			if ( addTransaction ) {
				trans = em.getTransaction();
				if ( trans != null ) {
					trans.begin();
				}
			}
			
			if ( em != null) {
				WfmProcess processEntity =  em.find(WfmProcess.class, processId);

				// An unknown processId is ignored: nothing changes and no error is raised.
				if (processEntity != null) {
					processEntity.setName(newName);
					processEntity.setType(processType);
					processEntity.setPriority(priority);
					processEntity.setSort(sort);
					// The entity is already managed after find, so the setters alone are tracked,
					// and merge leaves it managed.
					em.merge(processEntity);
				}
			} else {
				LOGGER.error("editProcess(String processId, String newName) >> em is equals NULL");
			}
			
		} catch (Exception e) {
			
			if ( addTransaction ) {
				if ( trans != null ) {
					trans.rollback();
					trans = null;
				}
			}			
			
			e.printStackTrace();
			throw new EJBException(e);
		}
		
		// Reached only when the try succeeded, because the catch always rethrows; a failing commit
		// propagates to the caller.
		if( addTransaction ) {		
			if (trans != null) {
				trans.commit();
			}
		}
		
	}
	

		
	@Override
	@Deprecated
	public void editWorkflowProcess(String sessionID, String processId, String newName, String description) throws ServerException {
		// Deprecated: defaults priority to 1000, and the next overload then defaults sort to 0.
		editWorkflowProcess(sessionID, processId, newName, description, 1000);
	}
	
	@Override
	@Deprecated
	public void editWorkflowProcess(String sessionID, String processId, String newName, String description, int priority) throws ServerException {
		editWorkflowProcess(sessionID, processId, newName, description, priority, 0);
	}
	
	/**
	 * Unlike editProcess, this always opens its own transaction and sets description instead of
	 * type. On failure it rolls back, logs only the message and rethrows as EJBException.
	 */
	@Override
	public void editWorkflowProcess(String sessionID, String processId, String newName, String description, int priority, int sort) throws ServerException {

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		
		EntityManager em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		EntityTransaction trans = null;

		try {
	
			trans = em.getTransaction();
			if ( trans != null ) {
				trans.begin();
			}
			
			if ( em != null) {
				WfmProcess processEntity =  em.find(WfmProcess.class, processId);

				if (processEntity != null) {
					processEntity.setName(newName);
					processEntity.setDescription(description);
					processEntity.setPriority(priority);
					processEntity.setSort(sort);
					em.merge(processEntity);
				}
			} else {
				LOGGER.error("editProcess(String processId, String newName) >> em is equals NULL");
			}
			
		} catch (Exception e) {
				
			if ( trans != null ) {
				trans.rollback();
				trans = null;
			}
			
			LOGGER.error(e.getMessage());
			throw new EJBException(e);
		}
		
		if (trans != null) {
			trans.commit();
		}
	}
	
	@Override
	public String addProcess( String sessionID, String name, boolean addTransaction ) throws ServerException {
		// Creates a process with only name and deleted = 0 set. Any failure in the try, including
		// id allocation, resets the result to "-1" and returns it instead of throwing, so callers
		// must test for "-1".
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		
		Integer iNewId = 0;		
		String newId = "-1";		
		
		EntityManager em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		EntityTransaction trans = null;

		try {
			
			if ( addTransaction ) {
				trans = em.getTransaction();
				if ( trans != null ) {
					trans.begin();
				}
			}
	
			// Example: getNextID returning 4711 gives the process key "4711".
			iNewId = cometServer.getNextID( "ids", sessionInfo); 
			newId = iNewId.toString();
			
			WfmProcess newProcess = new WfmProcess(newId);
			newProcess.setName(name);
			newProcess.setDeleted(0);
			
			// persist only schedules the insert; with addTransaction false the row is written when
			// the caller's transaction commits.
			em.persist( newProcess );
			
		} 
		catch ( Exception e ) {
			newId = "-1";
			
			if ( addTransaction ) {
				if ( trans != null ) {
					trans.rollback();
					trans = null;
				}
			}
			
			e.printStackTrace();
		}
		
		if( addTransaction ) {
			if ( trans != null ) {
				trans.commit();
			}
		}
		
		return newId;

	}
	
	@Override
	public String addProcess( String sessionID, String name, String type, String statusType, boolean addTransaction, EntityManager em) throws ServerException {
		// Defaults priority to 1000; the next overload then defaults sort to 0.
		return addProcess( sessionID, name, type, statusType, 1000, addTransaction, em);
	}
	
	public String addProcess( String sessionID, String name, String type, String statusType, int priority, boolean addTransaction, EntityManager em) throws ServerException {
		return addProcess( sessionID, name, type, statusType, priority, 0, addTransaction, em);
	}
	
	@Override
	public String addProcess( String sessionID, String name, String type, String statusType, int priority, int sort, boolean addTransaction, EntityManager em) throws ServerException {
		// A caller-supplied EntityManager lets the new process join that persistence context, and
		// null falls back to the session's. Type, status type, priority and sort are set as well
		// as name, and any failure in the try returns "-1", as in the two-argument form.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		
		String newId = "-1";
		Integer iNewId = -1;

		if ( em == null ) {
			em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		}
		EntityTransaction trans = null;
		

		try {
			if ( addTransaction ) {
				trans = em.getTransaction();
				if ( trans != null ) {
					trans.begin();
				}
			}
			
			iNewId = cometServer.getNextID( "ids", sessionInfo); 
			newId = iNewId.toString();
			
			WfmProcess newProcess = new WfmProcess(newId);
			newProcess.setName(name);
			newProcess.setType(type);
			newProcess.setStatustype(statusType);
			newProcess.setDeleted(0);
			newProcess.setPriority(priority);
			newProcess.setSort(sort);
			
			em.persist( newProcess );
			
		} 
		catch ( Exception e ) {
			newId = "-1";
			
			if ( addTransaction ) {
				if ( trans != null ) {
					trans.rollback();
					trans = null;
				}
			}
			
			e.printStackTrace();
		}
		
		if( addTransaction ) {
			if ( trans != null ) {
				trans.commit();
			}
		}
		
		return newId;
	}

	
	/**
	 * Sets only name, type and deleted = 0. Exceptions are printed and not rethrown.
	 */
	public String addProcess( String sessionID, String name, String type, boolean addTransaction, EntityManager em) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		
		String newId = "-1";
		Integer iNewId = -1;
		
		
		if ( em == null ) {
			em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		}
		EntityTransaction trans = null;
		

		try {
			if ( addTransaction ) {
				trans = em.getTransaction();
				if ( trans != null ) {
					trans.begin();
				}
			}
			
			iNewId = cometServer.getNextID( "ids", sessionInfo); 
			newId = iNewId.toString();
			
			WfmProcess newProcess = new WfmProcess(newId);
			newProcess.setName(name);
			newProcess.setType(type);
			newProcess.setDeleted(0);
			
			em.persist( newProcess );
			
		} 
		catch ( Exception e ) {
			
			if ( addTransaction ) {
				if ( trans != null ) {
					trans.rollback();
					trans = null;
				}
			}
			
			e.printStackTrace();
		}
		
		if( addTransaction ) {
			if ( trans != null ) {
				trans.commit();
			}
		}
		
		return newId;
		
	}
		
	@Override
	public String addProcess( String sessionID, String name, String type, boolean addTransaction ) throws ServerException {
		// Passes a null EntityManager so the session's own is used.
		String newId = this.addProcess(sessionID, name, type, addTransaction, null);
		
		return newId;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void deleteProcess( String sessionID, String processId, boolean addTransaction) throws ServerException {
		
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName() );
		
		EntityManager em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		EntityTransaction trans = null;
		
		try {
			
			if ( addTransaction ) {
				trans = em.getTransaction();
				if ( trans != null ) {
					trans.begin();
				}
			}

			// An unknown id leaves nothing to change, and the method returns normally.
			WfmProcess process =  em.find(WfmProcess.class, processId);
			
			
			if (process != null) {
				
				// set process to deleted
				process.setDeleted(1);
				em.merge(process);
				
				// set todos to deleted
				Query q = em.createNamedQuery("WfmTodo.findByProcessId");
				q.setParameter("processId", processId);
				
				List<WfmTodo> todosList = q.getResultList();
				
				for (WfmTodo todo : todosList) {
					todos.deleteTodo(sessionID, todo.getId(), false, em);
				}
				
			}
			

			
		} catch (Exception e) {
			
			if ( addTransaction ) {
				if ( trans != null ) {
					trans.rollback();
					trans = null;
				}
			}		
			
			e.printStackTrace();
			// The failure is rethrown only when the caller owns the transaction. With
			// addTransaction true it is rolled back and printed, and the method returns normally;
			// trans is then null, so the commit below is skipped.
			if ( !addTransaction ) {
				throw new EJBException(e);
			}
		}
		
		if( addTransaction ) {
			if ( trans != null ) {
				trans.commit();
			}
		}	
		
	}
	
	
}
