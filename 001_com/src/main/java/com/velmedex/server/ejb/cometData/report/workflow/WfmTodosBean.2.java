package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkfolder;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "WfmTodosBean", mappedName = "WfmTodosBean")
@Local( {WfmTodosLocal.class} )
public class WfmTodosBean implements WfmTodosLocal {

	private static final Logger LOGGER = LoggerFactory.getLogger(WfmTodosBean.class);

	@EJB	private CometPersistenceLocal persistence;
	@EJB	private CometServer cometServer;
	
	
	/**
	 * Löscht alle Wfmworkflowitemxtodos für ein Objekt
	 * @param objectId
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public void  deleteTodosByObjectID(String sessionID, String objectId, boolean addTransaction,EntityManager em) throws ServerException{
		
		// Only an invalid session escapes this method as an exception. Everything inside the try
		// is logged and swallowed.
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		List<WfmWorkitemsxtodos> lWorkflowItemXtodos = null;
		EntityTransaction trans = null;;
		
		try
		{
			// A caller-supplied EntityManager is reused so that the work shares the caller's
			// persistence context. Only when none is given is one opened for the session's data
			// set.
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		    
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");

			// A transaction is started and committed here only when addTransaction is true.
			// Otherwise the removals join whatever transaction the caller has open on the supplied
			// EntityManager.
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)  trans.begin();
			}
				
		    Query q =em.createNamedQuery("WfmWorkitemsxtodos.findByObjectId");
			q.setParameter("objectId", objectId);
	        if(q.getResultList() != null){
	        	lWorkflowItemXtodos = q.getResultList();
	        
	        	if(lWorkflowItemXtodos !=null && !lWorkflowItemXtodos.isEmpty()){
	        		Iterator<WfmWorkitemsxtodos> it = lWorkflowItemXtodos.iterator();
	        		while (it.hasNext()) {
						WfmWorkitemsxtodos workitemxtodos = it.next();
						em.remove(workitemxtodos);
					}
	        	}
	        }
	        
	        if (addTransaction && trans != null)
	        	trans.commit();

		}catch(Exception e){
	        LOGGER.error(">>> WfmTodoBean: " + e.getMessage());

	        if (addTransaction && trans != null)
           {
        	   trans.rollback();
        	   // Clearing trans after the rollback leaves no open transaction reference behind.
        	   // All errors end here and are never rethrown; the caller cannot tell a failed
        	   // delete from a successful one.
        	   trans = null;
           }
		    LOGGER.error("deleteTodo(String todoId) >> " + e.getMessage());
		}
	}
	

	@Override
	public WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(
				String sessionID, String objectId, String personId)	throws ServerException {
					// Passing null makes the callee open its own EntityManager for the session.
					return  getActiveWorkitemForPersonByObjectId(sessionID,  objectId,  personId,null);

	}
	@Override
	public boolean hasOpenTasksByTodoId(String sessionID, String todoId)	throws ServerException {
		
		return hasOpenTasksByTodoId(sessionID, todoId,null);
		
	}
	
	@Override
	public boolean hasOpenTasksByTodoId(String sessionID, String todoId,EntityManager em)	throws ServerException {
		SessionInfo sessionInfo  =  SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		
		boolean retValue = false;
		try {
			
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		    
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");

			List<WfmWorkitemsxtodos> wfmWorkitemsxtodos = getOpenWorkItemXtodosByTodoId(sessionID,todoId,em);
			if(wfmWorkitemsxtodos != null && wfmWorkitemsxtodos.size() > 0)
				retValue = true;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
		return retValue;
	}

	@Override
	public void updateTaskforUsersAfterAddToTeam(String sessionID,
				Set<String> personList, String teamId) throws ServerException {

			SessionInfo sessionInfo  = null;
			EntityManager em;
			try {
					// The session check sits inside the try, so an invalid session is logged and
					// swallowed here instead of propagating.
					sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

					// One EntityManager is shared by the updates for all persons in the set. A
					// null set does nothing.
					em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
					if(personList != null){
						for (String personId : personList) {
							updateTaskforUserAfterAddToTeam(sessionID, personId, teamId,em);
						}
					}
		
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				e.printStackTrace();
			}
		
	}

	@Override
	public void deleteUserTaskAfterRemoveFromTeam(String sessionID,
				Set<String> personIDs, String teamId) throws ServerException {
			
			SessionInfo sessionInfo  = null;
			EntityManager em;
			try {
				sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
				
				// One EntityManager is shared across all persons. A null set does nothing.
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
				if(personIDs != null){
					for (String personId : personIDs) {
						deleteUserTaskAfterRemoveFromTeam(sessionID, personId, teamId,em);
					}
				}			
				
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				e.printStackTrace();
			}
		
	}


	private void deleteUserTaskAfterRemoveFromTeam(String sessionID,
				String personId, String teamId, EntityManager em) throws ServerException {

			SessionInfo sessionInfo  = null;
			
			try {
				sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			
				if (em == null)
					em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			    
				Set<String> todoIDs = new HashSet<String>();
				//Ermittle Id's der Todo's des Teams
				List<WfmTodoxteam> todoXteams = getWfmTodoxteamByTeamId(sessionID,teamId,em);
				if(todoXteams != null){
					for (WfmTodoxteam todoXteam : todoXteams) {
						if(todoXteam != null && todoXteam.getTodoId() != null)
							todoIDs.add(todoXteam.getTodoId());
						
					}
				
					//Ermittle alle WfmWorkitemsxtodos der aktuellen Person, die nicht beendet sind
					List<WfmWorkitemsxtodos> wixtods = getTodosByPersonNotFinished( sessionID, personId);
					if(wixtods != null){
						for (WfmWorkitemsxtodos wixtod : wixtods) {
							//Nur Einträge zu Todo's dieses Teams entfernen
							if(wixtod != null && todoIDs.contains(wixtod.getTodoId()))
								deleteWfmWorkitemsxtodos( sessionID, wixtod, em, true);
						}
					}
					
				}
				
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				e.printStackTrace();
			}
	}


	private void updateTaskforUserAfterAddToTeam(String sessionID,
					String personId, String teamId, EntityManager em) throws ServerException {
			SessionInfo sessionInfo = null;
			try {
				
			    sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
				if (em == null)
					em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
					
					List<WfmTodoxteam> todoXteams = getWfmTodoxteamByTeamId(sessionID,teamId,em);
					if(todoXteams != null){
						for (WfmTodoxteam todoXteam : todoXteams) {
							if(todoXteam != null && todoXteam.getTodoId() != null){
								List<WfmWorkitemsxtodos> wixtods = getOpenWorkItemXtodosByTodoId( sessionID, todoXteam.getTodoId(), em);
								if(wixtods != null){
									// The copy step runs only when an entry's setId differs from
									// the previous entry's, so a run of entries sharing one set
									// yields one copy. Entries with a null setId are skipped.
									// Example: setIds A, A, B, B give two copies, one for A and
									// one for B. The starting value "-1" only ensures the first
									// non-null setId always triggers a copy.
									String setId = "-1";
									for (WfmWorkitemsxtodos wixtod : wixtods) {
										//Vermeiden von Doppelten enträgen durch neuanlage unterhalb mehrfacher -> hier erfolgt nur pro Setid ein Insert
										if(wixtod.getSetId() != null && !(wixtod.getSetId().equals(setId))){
											setId = wixtod.getSetId();
											duplicateWfmWorkitemsxtodos(sessionID, personId, wixtod, em, true);
										}
									}
								}
							}
						}
					}
				
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				e.printStackTrace();
			}
	}

	private void deleteWfmWorkitemsxtodos(String sessionID,
					WfmWorkitemsxtodos wfmWorkitemsxtodos, EntityManager em, boolean addTransaction) throws ServerException {
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		
			try {
			
				if (em == null)
					em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

				// This counts all open entries in the set of the given entry, and the count
				// includes the entry about to be deleted.
				List<WfmWorkitemsxtodos> l = getOpenTaskBySetId(sessionID, wfmWorkitemsxtodos.getSetId(),em);
				if(l != null){
					int taskSize = l.size();
					//Letzter Task wird nicht gelöscht
					if(taskSize > 1){
						deleteWorkitemsxtodos( sessionID, wfmWorkitemsxtodos,em, addTransaction);
					}
				}
				

			} catch (Exception e) {
				LOGGER.error(e.getMessage(),e); 
				e.printStackTrace();
			}

	}
	
	private void duplicateWfmWorkitemsxtodos(String sessionID,
					String personId,WfmWorkitemsxtodos wfmWorkitemsxtodos, EntityManager em, boolean addTransaction) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			
			try {
				if (em == null)
					em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());				

				//Prüfen ob bereits ein zu erzeugender Eintrag existiert
				List<WfmWorkitemsxtodos> l = getWorkItemXTodoBySetIdAndPersonId( sessionID, wfmWorkitemsxtodos.getSetId(),  personId,em);
				//Wenn kein Eintrag gefunden wurde kann dieser erzeugt werden
				if(l == null || (l != null  && l.size() == 0)  ){
					
					String newID = "-1";
					Integer iNewID= -1;
					
					EntityTransaction trans = null;
					WfmWorkitemsxtodos witodo = null;
					try {
						if (addTransaction)
						{
							trans = em.getTransaction();
							if (trans != null) trans.begin();
						}
						
						// One generated id serves both as the new entry's primary key and as its
						// sort value.
						iNewID = cometServer.getNextID("ids", sessionInfo);
						newID = iNewID.toString();	
						witodo = new WfmWorkitemsxtodos(newID);
						
						// Missing text fields are stored as empty strings. The work folder and the
						// setId are copied as they are, including null.
						witodo.setObjectId(wfmWorkitemsxtodos.getObjectId() != null ? wfmWorkitemsxtodos.getObjectId() : "");
						witodo.setObjecttype(wfmWorkitemsxtodos.getObjectType() != null ? wfmWorkitemsxtodos.getObjectType() : "");
						witodo.setDescription(wfmWorkitemsxtodos.getDescription() != null ? wfmWorkitemsxtodos.getDescription() : "");
						witodo.setActionId(wfmWorkitemsxtodos.getActionId() != null ? wfmWorkitemsxtodos.getActionId() : "");
						witodo.setPersonId(personId);
						witodo.setWorkitemId(wfmWorkitemsxtodos.getWorkitemId() != null ? wfmWorkitemsxtodos.getWorkitemId() : "");
						witodo.setTodoId(wfmWorkitemsxtodos.getTodoId() != null ? wfmWorkitemsxtodos.getTodoId() : "");
						witodo.setWfmWorkfolder(wfmWorkitemsxtodos.getWfmWorkFolder());
						witodo.setStartdate(wfmWorkitemsxtodos.getStartdate() != null ? wfmWorkitemsxtodos.getStartdate() : "");
						witodo.setEnddate(wfmWorkitemsxtodos.getEnddate() != null ? wfmWorkitemsxtodos.getEnddate() : "");
						witodo.setSetId(wfmWorkitemsxtodos.getSetId());
						witodo.setEmailText(wfmWorkitemsxtodos.getEmailText() != null ? wfmWorkitemsxtodos.getEmailText() : "");
						witodo.setSort(iNewID);
						
						em.persist(witodo);
					
					}catch(Exception e) {
						if (addTransaction && trans != null) 
						{
							trans.rollback();
							trans = null;
						}
	               
						e.printStackTrace();
					}
			
					// A failed persist rolls back and clears trans, so this commit runs only when
					// the insert step did not throw.
					if (addTransaction && trans != null) trans.commit();
				}
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				e.printStackTrace();
			}
		
	}

	// Never returns null. With no results, or on any error, the result is an empty list. A session
	// failure is only warned about, and it matters only when no EntityManager was passed in.
	private List<WfmWorkitemsxtodos> getOpenWorkItemXtodosByTodoId(String sessionID, String todoId, EntityManager em)	 {
				List<WfmWorkitemsxtodos> wfmWorkitemsxtodos  = new ArrayList<WfmWorkitemsxtodos>();

		SessionInfo sessionInfo = null;

		try {
					sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
					LOGGER.warn("Unable to get session for session id '" + sessionID + "'",
								e);
					sessionInfo = null;
		}		
		
		boolean retValue = false;

		try {
			
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		        
			Query q =em.createNamedQuery("WfmWorkitemsxtodos.findByTodoIdNotFinished");
			q.setParameter("todoId", todoId);
	        if(q.getResultList() != null && q.getResultList().size() > 0){
	        	wfmWorkitemsxtodos = q.getResultList();
	        }
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
				
		
	return wfmWorkitemsxtodos;
	}
	
	/**
	 * Sucht nach aktiven WorkitemsxTodos für das angegebene Objekt und den angegebenen Benutzer
	 */
	@Override
	public WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(
			String sessionID, String objectId, String personId,EntityManager em)	throws ServerException {
	
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;

		List<WfmWorkitem> lWorkflowItem = null;
		
		WfmWorkfolder workFolder = null;
		try {
	    	if (em == null)
	    		em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			
	        // An entry counts as active when its finisheddate is null or an empty string. It is
	        // matched through its workitem's objectId, and only the first hit is returned, or null
	        // when there is none.
	        Query q =em.createQuery("SELECT OBJECT(u) FROM WfmWorkitemsxtodos u, WfmWorkitem i" +
				" WHERE  u.workitemId=i.id AND (u.finisheddate is null OR u.finisheddate='') AND "+
					" u.personId = :_personId  AND i.objectId=:_objectId");

	
	        q.setParameter("_personId", personId);
			q.setParameter("_objectId", objectId);
			
	        if(q.getResultList() != null &&  q.getResultList().size() > 0){
	        	wfmWorkitemsxtodos = (WfmWorkitemsxtodos) q.getResultList().get(0);

	        }
	        
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
		return wfmWorkitemsxtodos;
	}
		
	
	/**
	 * Holt die WfmWorkitemsxtodos f&uuml;r das angegebene Objekt.
	 * @param sessionID
	 * @param objectId Objekt, f&uuml;r das die WfmWorkitemsxtodos geholt werden sollen
	 * @return Ergebnis
	 */
	public List<WfmWorkitemsxtodos> getTodosByObjectID(String sessionID, String objectId,EntityManager em) throws ServerException {
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	
		List<WfmWorkitemsxtodos> l = null;
		List<WfmWorkitem> lWorkflowItem = null;

		WfmWorkfolder workFolder = null;
		
		try {
			
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		    
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	
	        // On error the result stays null. Otherwise it holds the query's list, which may be
	        // empty.
	        Query q =em.createQuery("SELECT OBJECT(u) FROM WfmWorkitemsxtodos u" +
				" WHERE u.objectid=:_objectId");
	
	        q.setParameter("_objectId", objectId);
	        if(q.getResultList() != null){
	        	l = q.getResultList();
	        }
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
		
		return l;
	}
	
	@Override
	public List<WfmWorkitemsxtodos> getTodosByObjectID(String sessionID, String objectId) throws ServerException {
		return  getTodosByObjectID(sessionID,objectId,null);

	}
	
	
	/**
	 * Holt den ToDo-Namen zur angegebenen ToDo-Id.
	 */
	@Override
	public String getToDoName4WfmWorkitemsxtodos(String sessionID, String todo_id) throws ServerException {
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	
		List<WfmTodo> lTodo = null;
		List<WfmWorkitemsxtodos> l = null;
		String name =""; 
		
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());	
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			
			// The id "0" is answered with an empty name without querying.
			if(!todo_id.equals("0")){
				Query q2 =em.createNamedQuery("WfmTodo.findById");
				q2.setParameter("id", todo_id);
				if(q2.getResultList() != null){
					lTodo=q2.getResultList();
	        		if(lTodo != null && lTodo.size() > 0)
	        			name = lTodo.get(0).getName() != null ?  lTodo.get(0).getName() : "";
	        		else
	        			name = "";
				}
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		return name;
	}
	
	/**
	 * Holt aus einem WfmWorkitemsxtodos den korrespondierenden ToDo -Namen. Parameter ist die Id des WfmWorkitemsxtodos.
	 */
	@Override
	public String getToDoName(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	
		List<WfmTodo> lTodo = null;
		List<WfmWorkitemsxtodos> l = null;

		String name =""; 
		String todo_id="0"; 
		
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			
			Query q =em.createNamedQuery("WfmWorkitemsxtodos.findById");
			q.setParameter("id", id);
			if(q.getResultList() != null){
				l = q.getResultList();
	        	todo_id = l.get(0).getTodoId();
			}

			Query q2 =em.createNamedQuery("WfmTodo.findById");
			q2.setParameter("id", todo_id);
			if(q2.getResultList() != null){
				lTodo=q2.getResultList();
        		name = lTodo.get(0).getName();				
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		return name;
	}
	
	/**
	 * Holt den Namen der WfmAction mit der angegebenen Id.
	 */
	@Override
	public String getToDoActionName4WfmWorkitemsxtodos(String sessionID, String status_id) throws ServerException {
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	
		List<WfmWorkitemsxtodos> l = null;
		List<WfmAction> lstat = null;
		String name =""; 
		
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());	
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			
			Query q2 =em.createNamedQuery("WfmAction.findById");
			q2.setParameter("id", status_id);
			// An unknown action id yields an empty name rather than null.
			if(q2.getResultList() != null){
				lstat = q2.getResultList();
				if(lstat != null && lstat.size() > 0)
	        		name = lstat.get(0).getName() != null ? lstat.get(0).getName() : "";
	        	else
	        		name = "";
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage());
		}

		return name;
	}
	
	public List<WfmTodoxteam> getAllWfmTodoxteam(String sessionID) throws ServerException {
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmTodoxteam> result = null;
		
		try
          {
			  EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	    	  // Returns null when no EntityManager is available or the query fails.
	    	  if (em != null)
	    	  {
	    		  Query query = em.createNamedQuery("WfmTodoxteam.findAll");
	    		  result = query.getResultList();
	    	  }
        	  else
        		  LOGGER.error(">>> WfmteamXpersonBean: EntityManager = NULL");
          } catch (Exception e)
          {
        	  LOGGER.error(e.getMessage());
          }
		
        return result;
	}
	

	private List<WfmTodoxteam> getWfmTodoxteamByTeamId(String sessionID, String teamId,EntityManager em) throws ServerException {
		SessionInfo sessionInfo  = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmTodoxteam> result = null;
		
		try
          {			  
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			
    		  // Returns null on error. Both callers test for null before iterating.
    		  Query query = em.createNamedQuery("WfmTodoxteam.findByTeamId");
    	      query.setParameter("teamId", teamId);
    		  result = query.getResultList();
	    	  
          } catch (Exception e)
          {
        	  LOGGER.error(e.getMessage());
          }
		
        return result;
		
	}
	


}
