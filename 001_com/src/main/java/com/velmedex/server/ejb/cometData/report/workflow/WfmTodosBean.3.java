package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(WfmTodosLocal.class)
@Stateless(name="WfmTodosBean", mappedName="WfmTodosBean")
public class WfmTodosBean implements WfmTodosLocal {
	/**
	 * Shared by all instances; stateless beans keep no per-call state in fields.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(WfmTodosBean.class);

	@EJB
	private CometPersistenceLocal persistence;
	
	/**
	 * Returns null, not an empty list, when the EntityManager is missing or the query fails;
	 * callers must check for null.
	 */
	public List<WfmTodoxteam> getWfmTodoxteamByTodoId(String sessionID, String todoId) throws ServerException {
		// The session check runs before the try, so its ServerException reaches the caller, while
		// query errors are only logged.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		 List<WfmTodoxteam> result = null; 
		 try {
			 EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			 if (em != null) {
				 Query query = em.createNamedQuery("WfmTodoxteam.findByTodoId");
				 query.setParameter("todoId", todoId);
				 result = query.getResultList();
			 } else {
				 LOGGER.error(">>> WfmteamXpersonBean: EntityManager = NULL");
			 }
		 } catch (Exception e) {
			 LOGGER.error(e.getMessage());
		 }		
		return result;
	}
	
	@Override
	public String getToDoActionName(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		 List<WfmWorkitemsxtodos> l=null; 
		 List<WfmAction> lstat=null;
		 // Stays "" when either lookup finds nothing, because the exception from get(0) on an
		 // empty list is caught below.
		 String name="";
		 String status_id="";
		 
		 try {
			 EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			 
			 if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			 // The action id from the link row is the key for the WfmAction lookup below, so this
			 // query must run first.
			 Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
			 q.setParameter("id", id);
			 if(q.getResultList()!=null) {
				 l=q.getResultList();
			     status_id=l.get(0).getActionId();
			 }
			 
			 Query q2 = em.createNamedQuery("WfmAction.findById");
			 q2.setParameter("id", status_id);
			 if(q2.getResultList()!=null) {
				 lstat=q2.getResultList();
				 name=lstat.get(0).getName();
		      } 
	     } catch (Exception e) {
	    	 LOGGER.error(e.getMessage());
		 }
	    return name;
	}

	@Override
	public String getToDoPerson4WfmWorkitemsxtodos(String sessionID, String person_id)
			throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        String name = getToDoPerson4WfmWorkitemsxtodos(sessionID, person_id, em);
		return name;
	}

	@Override
	public String getToDoPerson(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        String name = getToDoPerson(sessionID, id, em);
		return name;
	}

	/**
	 * This overload does no session check of its own and uses the caller's EntityManager. It
	 * returns "" when no person matches or the person has no name.
	 */
	public String getToDoPerson4WfmWorkitemsxtodos(String sessionID, String person_id, EntityManager em)
			throws ServerException {
		List<WfmPerson> lPerson=null; 
		String name="";
		
		try {
			if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");

			Query q2 = em.createNamedQuery("WfmPerson.findById");
			q2.setParameter("id", person_id);
			if(q2.getResultList()!=null) {
				lPerson=q2.getResultList();
				if(lPerson!=null && lPerson.size()>0){
					// A person with a null name yields "", so callers never receive null from this
					// path.
					name=lPerson.get(0).getName()!=null?lPerson.get(0).getName():"";
				}
			} 
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		
		return name;
	}
	
	/**
	 * This overload does no session check of its own; the public overload does it and passes its
	 * EntityManager in, so several lookups can share one.
	 */
	public String getToDoPerson(String sessionID, String id, EntityManager em)
			throws ServerException {
		List<WfmWorkitemsxtodos> l=null;
		List<WfmPerson> lPerson=null; 
		String name="";
		// "0" is the fallback key. When no link row matches or it has no person, the person query
		// still runs with "0", and name stays "" unless a person with that id exists.
		String person_id="0";
		
		try {
			if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
			q.setParameter("id", id);
			if(q.getResultList()!=null) {
				l=q.getResultList();
			    if(l!=null && l.size()>0){
				   if(l.get(0).getPersonId()!=null) person_id=l.get(0).getPersonId().toString();
			    }
		    }

			// This second lookup depends on person_id from the first, so the two queries must stay
			// in this order.
			Query q2 = em.createNamedQuery("WfmPerson.findById");
			q2.setParameter("id", person_id);
			if(q2.getResultList()!=null) {
				lPerson=q2.getResultList();
				if(lPerson!=null && lPerson.size()>0){
					name=lPerson.get(0).getName()!=null?lPerson.get(0).getName():"";
				}
			} 
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	    return name;
	}

	@Override
	public String getToDoPersonId(String sessionID, String id) throws ServerException {
		List<WfmWorkitemsxtodos> l=null;
		List<WfmPerson> lPerson=null; 
		String name="";
		String person_id="0";
		
		try {
			// Unlike the other lookups, the session check sits inside the try here, so a rejected
			// session is logged and "0" is returned instead of a ServerException reaching the
			// caller.
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			
			if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");

			Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");

			q.setParameter("id", id);
			if(q.getResultList()!=null) {
				l=q.getResultList();
				person_id=l.get(0).getPersonId().toString();
		    }
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	    return person_id;
	}

	@Override
	public PucDocument getDocumentsById(String sessionID, String documentId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		PucDocument pucDocument = null;
	    try
	    {
	      EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	      if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	      // Returns the first match, or null when no document has this id or the query fails.
	      Query q = em.createQuery("SELECT p FROM PucDocument p WHERE p.id = :id");
	      q.setParameter("id" , documentId);
	      if(q.getResultList()!=null) {
	    	  List<PucDocument> listOfDocument = q.getResultList();
	    	  if(listOfDocument != null && listOfDocument.size() > 0){
	    	      pucDocument = listOfDocument.get(0);
	    	  }
	      }
	    } catch (Exception e) {
	    	LOGGER.error(e.getMessage(), e);
	    }
	    return pucDocument;
	}

	@Override
	public List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(String sessionID, String publicationId) throws ServerException {
		List<WfmWorkitemsxtodos> listOfTodo = new ArrayList<WfmWorkitemsxtodos>();
		List<PucDocument> listOfDocument = null;
		
		try {
			listOfTodo = getDocumentsToDo4Publication(sessionID, publicationId, "");
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return listOfTodo;
	}

	@Override
	public List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(String sessionID, String publicationId, String personId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitemsxtodos> listOfTodo = new ArrayList<WfmWorkitemsxtodos>();
		List<PucDocument> listOfDocument = null;
		
		try {
		    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());    
		    if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		    // Documents are matched through their publication relation's id, not a plain column.
		    Query q = em.createQuery("SELECT p FROM PucDocument p WHERE p.publicationId.id = :id");
		    q.setParameter("id" , publicationId);
		    if(q.getResultList()!=null) {
		    	listOfDocument = q.getResultList();
		    	for(PucDocument itemDoc : listOfDocument) {
		    		List<WfmWorkitemsxtodos> tempLisOfToDo = null;
		    		if(personId != null && personId.length() > 0){
		    			tempLisOfToDo = getTodosByObjectIdAndPersonID(sessionID, itemDoc.getId(), personId);
		    		} else {
		    			tempLisOfToDo = getTodosByObjectID(sessionID, itemDoc.getId());
		    		}
			    	if(tempLisOfToDo != null && tempLisOfToDo.size() > 0){
			    		listOfTodo.addAll(tempLisOfToDo);
		    		}
		    	}
		    }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return listOfTodo;
	}

	@Override
	public String getToDoObjectID4WfmWorkitemsxtodos(String sessionID, String witemId)
			throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		
		List<WfmWorkitem> lwitem=null;
		// "0" is returned when no work item matches or the query fails.
		String objectId="0";
		
		try {
	         EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		     if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		  
		     Query q2 = em.createNamedQuery("WfmWorkitem.findById");
		     q2.setParameter("id", witemId );
		     if(q2.getResultList()!=null) {
			 lwitem=q2.getResultList();
			 if(lwitem!=null && lwitem.size()>0){
	             objectId=lwitem.get(0).getObjectId();
			 }
		    }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
        	
		return objectId;
	}
	
	@Override
	public String getToDoObjectID(String sessionID, String id) throws ServerException {
		 SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		  
		 List<WfmWorkitemsxtodos> l=null; 
		 List<WfmWorkitem> lwitem=null;
		 // "0" is carried into the work item query when the link row is missing, and objectId
		 // stays "0" unless a work item with id "0" exists.
		 String witemId="0"; 
		 String objectId="0";
		 
		 try {
	         EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		     if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		  
		     Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		     q.setParameter("id", id );
		     if(q.getResultList()!=null) {
			 l=q.getResultList();
			 if(l!=null && l.size()>0){
	             witemId=l.get(0).getWorkitemId();
			 }
		    }
		 
		    // This needs the work item id from the first query, so the two lookups must stay in
		    // this order.
		    Query q2 = em.createNamedQuery("WfmWorkitem.findById");
		    q2.setParameter("id", witemId );
		    if(q2.getResultList()!=null) {
			lwitem=q2.getResultList();
			if(lwitem!=null && lwitem.size()>0){
	             objectId=lwitem.get(0).getObjectId();
			}
		    }
		 }catch (Exception e) {
			 LOGGER.error(e.getMessage(), e);
		 }
         	
		return objectId;
	}

	@Override
	public String getToDoObjectType4WfmWorkitemsxtodos(String sessionID, String witemId)
			throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitem> lwitem=null;
		// Stays "" when no work item matches, because the failing get(0) is caught below.
		String objectType="";
		
		try {
	         EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		     if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		  
		     Query q2 = em.createNamedQuery("WfmWorkitem.findById");
		     q2.setParameter("id", witemId );
		     if(q2.getResultList()!=null) {
			 lwitem=q2.getResultList();
			 objectType=lwitem.get(0).getType();
		    }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return objectType;
	}
	
	@Override
	public String getToDoObjectType(String sessionID, String id) throws ServerException {
		 SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		  
		 List<WfmWorkitemsxtodos> l=null; 
		 List<WfmWorkitem> lwitem=null;
		 String witemId="0"; 
		 // Both lookups share the work item id, so an empty result in either one ends in the
		 // catch, and "" is returned.
		 String objectType="";
		 
		 try {
	         EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		     if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
		  
		     Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		     q.setParameter("id", id );
		     if(q.getResultList()!=null) {
			 l=q.getResultList();
	         witemId=l.get(0).getWorkitemId();
		    }
		 
		    Query q2 = em.createNamedQuery("WfmWorkitem.findById");
		    q2.setParameter("id", witemId );
		    if(q2.getResultList()!=null) {
			lwitem=q2.getResultList();
			objectType=lwitem.get(0).getType();
		    }
		 }catch (Exception e) {
			 LOGGER.error(e.getMessage(), e);
		 }
         	
		return objectType;
	}

	@Override
	public String getStartDate(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitemsxtodos> l=null; 
		// The date is returned as the entity stores it, as a String, with no parsing or
		// formatting.
		String startDate="";

		try {
		   EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		   if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	 
		   Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		   q.setParameter("id", id );
		   if(q.getResultList()!=null) {
		   l=q.getResultList();
		   startDate=l.get(0).getStartdate();
		   }
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	 return startDate;
	}

	@Override
	public String getEmailText(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitemsxtodos> l=null; 
		// Returns "" when no link row matches; the size check avoids relying on the catch.
		String emailText="";

		try {
		   EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		   if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	 
		   Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		   q.setParameter("id", id );
		   if(q.getResultList()!=null) {
		     l=q.getResultList();
		     if(l!=null && l.size()>0){
		    	 emailText=l.get(0).getEmailText();
		     }
		   }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}	
	 return emailText;
	}

	@Override
	public String getEndDate(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitemsxtodos> l=null; 
		String endDate="";

		try {
		    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		    if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	 
		    Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		    q.setParameter("id", id );
		    if(q.getResultList()!=null) {
		    l=q.getResultList();
		    endDate=l.get(0).getEnddate();
		 }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		} 
		return endDate;
	}

	@Override
	public String getFinishedDate(String sessionID, String id) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		List<WfmWorkitemsxtodos> l=null; 
		String finishedDate="";

		try {
		    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		    if(em == null) LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
	 
		    Query q = em.createNamedQuery("WfmWorkitemsxtodos.findById");
		    q.setParameter("id", id );
		    if(q.getResultList()!=null) {
		     l=q.getResultList();
		     finishedDate=l.get(0).getFinisheddate();
		   }
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		} 
		return finishedDate;
	}

	@Override
	public boolean isLastTodoByProcessId(String sessionID, String todoId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		
	 	// Starts as an empty list so the loop below always has something to iterate.
	 	List<WfmTodo> lastTodos = new ArrayList<WfmTodo>();
	 	boolean retValue = false;
	 	
	 	try	{
	 		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	 		WfmTodo currTodo = getTodoById(sessionID, todoId, em);
	 		Query q = em.createQuery("SELECT r FROM WfmTodo r WHERE r.processId = :processid AND r.deleted = 0 AND r.lastTodo=1");
	 	 	q.setParameter("processid", currTodo.getProzessId());
	 		if (q.getResultList() != null) {
	 	 		lastTodos = q.getResultList();
	 	 		if(lastTodos != null) {
		 	 		for(WfmTodo wfmTodo : lastTodos) {
		 	 			// Ids are compared as strings with equals, so "7" and "07" do not match.
		 	 			if(wfmTodo.getId().equals(todoId)) {
		 	 				return true;
		 	 			}
		 	 		}	
	 	 		}
	 		}
	 		
	 	}
	 	catch (Exception e) {
	 		// Errors here are printed to standard error rather than to LOGGER, and the method then
	 		// returns false.
	 		e.printStackTrace();
	 	}
	 	return retValue;
	}
	
	public boolean isLastTodoByProcessId(String sessionID, String processId, String todoId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		
	 	List<WfmTodo> lastTodos = new ArrayList<WfmTodo>();
	 	boolean retValue = false;
	 	
	 	try	{
	 		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	 		Query q = em.createQuery("SELECT r FROM WfmTodo r WHERE r.processId = :processid AND r.deleted = 0 AND r.lastTodo=1");
	 	 	q.setParameter("processid", processId);
	 		if (q.getResultList() != null) {
	 	 		lastTodos = q.getResultList();
	 	 		if(lastTodos != null) {
		 	 		for(WfmTodo wfmTodo : lastTodos) {
		 	 			if(wfmTodo.getId().equals(todoId)) {
		 	 				return true;
		 	 			}
		 	 		}	
	 	 		}
	 		}
	 		
	 	}
	 	catch (Exception e) {
	 		e.printStackTrace();
	 	}
	 	return retValue;
	}
	
	public List<WfmTodo> getLastTodoByProcessId(String sessionID, String processId) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	 	List<WfmTodo> lastTodos = new ArrayList<WfmTodo>();
	 	
	 	try	{
	 		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	 		Query q = em.createQuery("SELECT r FROM WfmTodo r WHERE r.processId = :processid AND r.deleted = 0 AND r.lastTodo=1");
	 	 	q.setParameter("processid", processId);
	 		if (q.getResultList() != null) {
	 	 		lastTodos = q.getResultList();
	 		}
	 		
	 	}
	 	catch (Exception e) {
	 		e.printStackTrace();
	 	}
	 	return lastTodos;
	}
	
	@Override
	public WfmTodo getFirstTodoByProcessId(String sessionID, String processId) throws ServerException {
		return getFirstTodoByProcessId(sessionID, processId, null);
	}
	
	/**
	 * A null em makes this method open its own from the session's data set; passing one lets a
	 * caller run this inside its own persistence context.
	 */
	public WfmTodo getFirstTodoByProcessId(String sessionID, String processId, EntityManager em) throws ServerException {
		 SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		 WfmTodo firstTodo = null;
		 
		 try	{
			 if(em == null){
				 em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			 }
			 Query q = em.createQuery("SELECT r FROM WfmTodo r WHERE r.processId = :processid  AND r.deleted = 0 AND r.firstTodo=1");
			 q.setParameter("processid", processId);
			 if (q.getResultList() != null) {
		  		 List<WfmTodo> l = q.getResultList();
		  		 if(l.size() > 0){
		  			 firstTodo = l.get(0);
		  		 }
			 }
		 }
		 catch (Exception e) {
		 	 e.printStackTrace();
		 }
		 return firstTodo;
	}

}
