package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(WfmTodosLocal.class)
@Stateless(name = "WfmTodosBean", mappedName = "WfmTodosBean")
public class WfmTodosBean implements WfmTodosLocal {
    private static final Logger LOGGER = LoggerFactory.getLogger(WfmTodosBean.class);
    
    @EJB private CometPersistenceLocal persistence;
    @EJB private WfmPersonLocal person;
    @EJB private CometServer cometServer;

    @EJB private WfmActionLocal actionsLocal;
    @EJB private WfmStatusLocal statusLocal;
    @EJB private WfmProcessLocal processLocal;
    

    @Override
    public String addTodoAndActionAndStatus(String sessionID,   String todoName, String processId, String description, Integer todoType, boolean addTransaction) throws ServerException
    {
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        String newTodoID = "-1";
       
        EntityManager em     = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
        	// When addTransaction is false, the caller owns the transaction and must commit it.
        	// This holds for every method here with that flag.
        	if( addTransaction ) {
        		trans = em.getTransaction();
        		if (trans!=null ) trans.begin();
        	}
        	WfmProcess wfmProcess = processLocal.getProcessessById(sessionID, processId, em); 

        	//Status: Neuen Status anlegen
        	String statusId = "0";
        	int sort = 1000;
        	
        	WfmStatus wfmStatus = statusLocal.addStatus(sessionID, todoName, wfmProcess.getStatustype(), 
        																wfmProcess.getStatustype(), wfmProcess.getType(), false, em);
        	if( wfmStatus != null ) {
        		statusId = wfmStatus.getId();
        		sort = wfmStatus.getSort();
        	}
        	
        	// Todo anlegen, Sortierung vom neuen Status
        	newTodoID = addTodo(sessionID, todoName, processId, description, todoType, sort, false, em);
        	
        	//Action anlegen
        	//Action: Todo-Id auf Status 
        	actionsLocal.addAction(sessionID, todoName, newTodoID, statusId, false, em);
        	
        } catch (Exception e) {
        	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
        	e.printStackTrace();
        } 
        if( addTransaction && trans != null ) trans.commit();
        
    	return newTodoID;
    }

    
    
    
    
    
    public String addTodo(String sessionID,   String todoName,     String processId, String description, Integer todoType, int sort, boolean addTransaction) throws ServerException
    {
    	return addTodo( sessionID,   todoName,     processId,description,todoType,sort, addTransaction,  null);
    }
    
    public String addTodo(String sessionID,   String todoName,     String processId, String description, Integer todoType, int sort, boolean addTransaction, EntityManager em) throws ServerException
    {
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        String newID = "-1";
        Integer iNewID = -1;

        if( em == null ) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
        	if( addTransaction ) {
        		trans = em.getTransaction();
        		if (trans!=null ) trans.begin();
        	}

            // Ids come from the server counter "ids", not from the database. The number's string
            // form becomes the primary key.
            iNewID = cometServer.getNextID("ids", sessionInfo);
            newID = iNewID.toString();
            
            WfmTodo todo = new WfmTodo(newID);
            
            todo.setName(todoName);
            todo.setProzessId(processId);
            todo.setFatherId("0");
            todo.setFinishSet(1);
            todo.setTeamId("0");
            
            todo.setEmailsend(0);
            todo.setEmailtext("");
            todo.setEmailsubject("");
            todo.setAutomaticGenerateTodo(0);
            todo.setGenerateTodo(1);
            todo.setServerJobExecutionType(1);
            todo.setDescription(description);
            
            
            todo.setSort(sort);
            if (todoType != null ) todo.setTodoType(todoType); else todo.setTodoType(0);
            todo.setDeleted(0);
            todo.setRepeatAfterMinutes(0);
            todo.setNextProcessId("0"); // per default auf "0" setzen
            em.persist(todo);
        } catch (Exception e) {
        	// Exceptions are printed, not rethrown. If the id could not be allocated, "-1" is
        	// returned.
        	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
        	e.printStackTrace();
        } 
        if( addTransaction && trans != null ) trans.commit();
        
    	return newID;
    }
    
    
    
    @Override
    public String addTodo(String sessionID,   String todoName,     String processId, boolean addTransaction, EntityManager em) throws ServerException
    {
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        String newID = "-1";
        Integer iNewID = -1;

        if( em == null ) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
        	if( addTransaction ) {
        		trans = em.getTransaction();
        		if (trans!=null ) trans.begin();
        	}

            iNewID = cometServer.getNextID("ids", sessionInfo);
            newID = iNewID.toString();
            
            WfmTodo todo = new WfmTodo(newID);
            
            todo.setName(todoName);
            todo.setProzessId(processId);
            todo.setFatherId("0");
            todo.setFinishSet(1);
            todo.setTeamId("0");
            
            
            todo.setDefaultDurationValue("0");
            todo.setDefaultDurationType(0);
            todo.setAutomaticGenerateTodo(0);
            todo.setGenerateTodo(1);
            
            todo.setEmailsend(0);
            todo.setEmailtext("");
            todo.setEmailsubject("");
            todo.setDescription(todoName);
            
            
            
            
            todo.setDeleted(0);
            todo.setRepeatAfterMinutes(0);
            todo.setNextProcessId("0"); // per default auf "0" setzen
            em.persist(todo);
        } catch (Exception e) {
        	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
        	e.printStackTrace();
        } 
        if( addTransaction && trans != null ) trans.commit();
        
    	return newID;
    }
    
    
    
    
    
    @Override
    public String addTodo(String sessionID,   String todoName,     String processId, boolean addTransaction) throws ServerException
    {
    	return addTodo(  sessionID,    todoName,     processId, addTransaction, null);
    }

    
    @Override
    public void setFinishedDate(String sessionID, WfmWorkitemsxtodos workitemTodo, boolean addTransaction) throws ServerException
    {
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
    	EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    	EntityTransaction trans = null;
    	try {
    		if( addTransaction ) {
    			trans = em.getTransaction();
    			if (trans!=null ) trans.begin();
    		}
    		// If no row has this id, obj is null. The resulting exception is caught and rolled
    		// back, and the finished date is not set.
    		WfmWorkitemsxtodos obj = (WfmWorkitemsxtodos) em.find(WfmWorkitemsxtodos.class, workitemTodo.getId());
    		obj.setFinisheddate(CASUtils.getFormattedActualDate(true));
    		// This only reassigns the local parameter. The caller's reference still points to the
    		// object it passed in.
    		workitemTodo = obj;
    		em.merge(obj);
    		// The flush writes the new date now, so database errors are caught by the catch below.
    		em.flush();

    	} catch (Exception e) {

    		if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
    		e.printStackTrace();
    	} 
    	if( addTransaction && trans != null ) trans.commit();
    }
    
    
    public void deleteTeamTodo(String sessionID,String todoId, boolean addTransaction) throws ServerException
    {
    	deleteTeamTodo( sessionID, todoId, addTransaction, null);
    }
    
    
    @Override
    public void deleteTeamTodoByTeamId(String sessionID, String teamId, boolean addTransaction) throws ServerException
	{
    	deleteTeamTodoByTeamId(sessionID, teamId, addTransaction, null);
	}
    
    
    public void deleteTeamTodoByTeamId(String sessionID, String teamId, boolean addTransaction, EntityManager em) throws ServerException
	{
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
    	
    	if( em == null ) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    	
    	List<WfmTodoxteam> l = null;
		EntityTransaction trans = null;
			
		try {
			if( addTransaction ) {
				trans = em.getTransaction();
				if (trans!=null ) trans.begin();
			}
			
			Query q = em.createNamedQuery("WfmTodoxteam.findByTeamId");
			q.setParameter("teamId", teamId);
			if(q.getResultList() != null) {
				l  = q.getResultList();	
				if(l != null) {
					// Removes every team link of the team. Errors are rolled back and swallowed.
					for( WfmTodoxteam teamXtodo : l) { em.remove(teamXtodo); }
				}
			}
	    } catch (Exception e) {
	    	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
	    } 
	    
	    if( addTransaction && trans != null ) trans.commit();
		
	}
    
    
    
    @Override
    public void  deleteTeamTodoByTeamIdAndTodoId(String sessionID, String todoId, String teamId, boolean addTransaction, EntityManager em) throws ServerException
	{
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		LOGGER.info("deleteTeamTodoByTeamIdAndTodoId(String todoId="+todoId+" , teamId="+teamId+")");
		
		if( em == null ) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

		List<WfmTodoxteam> l = null;
		EntityTransaction trans = null;

		try {
			if( addTransaction ) {
				trans = em.getTransaction();
				if (trans!=null ) trans.begin();
			}

			//=> Nur die Relation Todo löschen, bei der die jeweilige Team-Id existiert
			Query q = em.createNamedQuery("WfmTodoxteam.findByTeamIdAndTodoId");
			q.setParameter("teamId", teamId);
			q.setParameter("todoId", todoId);
			if(q.getResultList() != null) {
				l  = q.getResultList();	
				if(l != null) {
					for( WfmTodoxteam teamXtodo : l) { em.remove(teamXtodo); }
				}
			}

		} catch (Exception e) {

			if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
		} 

		if( addTransaction && trans != null ) trans.commit();

	}
    
    
    
    public void deleteTeamTodo(String sessionID, String todoId, boolean addTransaction,  EntityManager em) throws ServerException
	{
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());

		if( em == null ) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		
		List<WfmTodoxteam> l = null;
		EntityTransaction trans = null;
			
		try {
			if( addTransaction ) {
				trans = em.getTransaction();
				if (trans!=null ) trans.begin();
			}
			
			Query q = em.createNamedQuery("WfmTodoxteam.findByTodoId");
			q.setParameter("todoId", todoId);
			if(q.getResultList() != null) {
				l  = q.getResultList();	
				if(l != null) {
					for( WfmTodoxteam teamXtodo : l) { em.remove(teamXtodo); }
				}
			}
	    } catch (Exception e) {
	    	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
	    } 
	    
	    if( addTransaction && trans != null ) trans.commit();
		
	}
    
    
    
    
    
    
    /**
     * Setzt den Todo zum Löschen auf deleted = 1
     * Alle Actions für diesen Todo löschen => deleted auf 1
     */
    @Override
    public void deleteTodo(String sessionID, String todoId, boolean addTransaction) throws ServerException
    {
    	deleteTodo( sessionID,  todoId, addTransaction, null);
    }
    
    
    @Override
    public void deleteTodo(String sessionID, String todoId, boolean addTransaction,  EntityManager em) throws ServerException
	{
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
    	if( em == null )
    		em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    	
    	
    	EntityTransaction trans = null;
			
		try {
			if( addTransaction ) {
				trans = em.getTransaction();
				if (trans!=null ) trans.begin();
			}
			
			
			WfmTodo todo = (WfmTodo)em.find(WfmTodo.class, todoId);
			
			if( todo != null)
			{
				todo.setDeleted(1);
				em.merge(todo);
			
				//auf die Todo Action finden und auf Deleted=1 setzen
				Query q = em.createNamedQuery("WfmAction.findByTodoId");
				q.setParameter("todoId", todoId);
				
				for( WfmAction action : ((List<WfmAction>) q.getResultList() ))
				{
					action.setDeleted(1);
					em.merge(action);
				}
			
				
				Query qTodos = em.createNamedQuery("WfmTodo.findByFatherId");
				qTodos.setParameter("fatherId", todoId);
				
				for( WfmTodo todoNext : ((List<WfmTodo>) qTodos.getResultList() ))
				{
					todoNext.setFatherId("0");
					em.merge(todoNext);
				}
				
				
				Query qActions = em.createNamedQuery("WfmAction.findByNextTodoId");
				qActions.setParameter("nextTodoId", todoId);
				
				for( WfmAction actionEntity : ((List<WfmAction>) qActions.getResultList() ))
				{
					actionEntity.setDeleted(1);
					em.merge(actionEntity);
				}
			}

		} catch (Exception e) {
			// Failures are rolled back but neither logged nor rethrown, so the caller sees a
			// normal return.
			if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
		} 

		if( addTransaction && trans != null ) trans.commit();
	}
    
    
    
    /**
     * Löscht alle Workitems eines Objekts samt ihrer Todo-Zuordnungen
     */
    public void deleteTodosByObjectID(String sessionID, String objectId, boolean addTransaction) throws ServerException
	{
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());

		List<WfmWorkitemsxtodos>	lWorkitemXtodo  = null;
    	List<WfmWorkitem> 			lWorkflowItem   = null;
    	EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    	
    	EntityTransaction trans = null;
			
		try {
			if( addTransaction ) {
				trans = em.getTransaction();
				if (trans!=null ) trans.begin();
			}
			
			if( em == null )
			{
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			}
			
			Query q = em.createNamedQuery("WfmWorkitem.findByObjectId");
			q.setParameter("objectId", objectId);
			if(q.getResultList() != null) {
				lWorkflowItem = q.getResultList();
				if(lWorkflowItem != null) {
					
					for( WfmWorkitem wItem : lWorkflowItem)
					{
						Query q2 = em.createNamedQuery("WfmWorkitemsxtodos.findByWorkitemId");
						q2.setParameter("workitemId", wItem.getId());
						if(q2.getResultList() != null) 
						{
							lWorkitemXtodo = q2.getResultList();
							// Link rows are removed before their workitem, so no link is left
							// pointing at a deleted workitem.
							for( WfmWorkitemsxtodos wWorkItemXtodo : lWorkitemXtodo) { em.remove(wWorkItemXtodo); }
						}
						em.remove(wItem);
					}
				}
				// Flushing here makes delete errors surface inside the try, where they are logged
				// and rolled back, rather than at commit.
				em.flush();
			}
	    } catch (Exception e) {
	    	LOGGER.error(">>> WfmTodoBean: "+e.getMessage());
	    	if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
	    	LOGGER.error(e.getMessage(),e);
	    } 
	    
	    if( addTransaction && trans != null ) trans.commit();
		
	}
    
    
    
    @Override
    public List<WfmWorkitemsxtodos> getRemainingWorkItemXTodo(String sessionID, String setId, String witodoId) throws ServerException
	{
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		
    	List<WfmWorkitemsxtodos> l = null;
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if( em == null )
			{
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			}
			
			// Returns the other links of the same set, leaving out witodoId itself. It returns
			// null if the query fails.
			Query q = em.createQuery("SELECT OBJECT(u) FROM WfmWorkitemsxtodos u WHERE u.setId=:_setId AND u.id<>:_id ");
			q.setParameter("_setId", setId);
			q.setParameter("_id", witodoId);
			if(q.getResultList() != null) { l = q.getResultList(); }
			
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			e.printStackTrace();
		}

        return l;
    }
    
    @Override
    public PucPublication getPublicationById(String sessionID, String publicationId) throws ServerException {
    	
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
    	PucPublication pucPublication = null;
    	try {
    		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    		if( em == null )
    		{
    			LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
    		}
    		
    		// Returns the first match, or null when there is none or the query fails.
    		Query q = em.createQuery("SELECT p FROM PucPublication p WHERE p.id = :id");
    		q.setParameter("id", publicationId);
    		if(q.getResultList() != null) { 
    			List<PucPublication> listOfPublication = q.getResultList();
    			
    			if( listOfPublication!= null && listOfPublication.size() > 0)
    			{
    			pucPublication = listOfPublication.get(0);
    			}
    		}
    	} catch (Exception e) {
    		LOGGER.error(e.getMessage(),e);
    	}

    	return pucPublication;
    }
    
    
    @Override
    public List<String> getPersonsForTodo(String sessionID, String todoId) throws ServerException
    {
    	List<String> listPersonIDs = new ArrayList<String>();
    	HashMap<String, String> hmPerson = new HashMap<String, String>();
    	
    	
    	
    	try {
    		WfmTodo todo = getTodoById( sessionID, todoId);
    		if(    todo !=null 
    				&& todo.getAutomaticGenerateTodo()!=null 
    				&& todo.getAutomaticGenerateTodo().intValue() == 1
    				&& todo.getPersonId()!=null
    				&& !todo.getPersonId().equals("0")
    		)
    		{
    			WfmPerson wfmPerson = person.getPersonById(sessionID, todo.getPersonId());
    			if( wfmPerson != null ) hmPerson.put(todo.getPersonId(), (wfmPerson.getName()!=null ? wfmPerson.getName():""));
    		}
    		

    		if(    todo !=null 
    				&& todo.getTodoType()!=null 
    				&& todo.getTodoType().intValue() == 1                  // Admin
    		)
    		{
    			WfmPerson wfmPerson = person.getPersonByLogin(sessionID, "admin");
    			if( wfmPerson != null ) hmPerson.put(wfmPerson.getId(), (wfmPerson.getName()!=null ? wfmPerson.getName():""));
    		}
    		
    		List<WfmTeam> listTeam =  getTeamTodoByTodoId(sessionID, todoId);
    		if( listTeam != null )
    		{
    			for( WfmTeam team : listTeam)
    			{
    				List<WfmPerson> listPerson = person.getPersonsByTeamId(sessionID, team.getId());
    				// Inside this loop the name person is the loop variable and hides the person
    				// field used on the line above.
    				for( WfmPerson person : listPerson )
    				{
    					// Team members without an id or a name are skipped. Names are only map
    					// values; the method returns only the ids.
    					if( person != null && person.getId()!= null && person.getName()!= null)
    					hmPerson.put(person.getId(), person.getName());
    				}
    			}
    		}
    		
    		
    		
    		// The HashMap removes duplicates when the same person comes from several sources. The
    		// order of the returned ids follows the HashMap and is not defined.
    		for (String item : hmPerson.keySet()) {
			      listPersonIDs.add(item);
			    }
    		
    		
    		
    		
    	} catch (ServerException e) {
    		e.printStackTrace();
    		throw e;
    	}
    	
    	
    	
    	return listPersonIDs;
    }
    
    
    
    
   
    
    @Override
    public HashMap<String, WfmTodo> checkProcess(String sessionID, String processId, boolean addTransaction) throws ServerException
    {
    	return checkProcess(sessionID, processId, addTransaction, null);
    }
    
    /**
     * Sucht die Start-Todos des Prozesses, also alle Todos, auf die keine Action
     * mit Next-Todo = Todo zeigt, setzt deren Father Id auf "0" und gibt sie zurück.
     * 
     * @param sessionID
     * @param processId
     * @return
     * @throws ServerException
     */
    
    public HashMap<String, WfmTodo> checkProcess(String sessionID, String processId, boolean addTransaction,
    		EntityManager em) throws ServerException
    {
    	HashMap<String, WfmTodo> firstTodoIDs =  new HashMap<String, WfmTodo>(); //<id, todo>
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());

    	if( em == null )em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    	EntityTransaction trans = null;

    	try {
    		if( addTransaction ) {
    			trans = em.getTransaction();
    			if (trans!=null ) trans.begin();
    		}
    		
    		List<WfmTodo> listOfTodo = getTodosByProcessId(sessionID, processId);
    		
        	for(WfmTodo wfmTodo : listOfTodo)
    		{
    				Query q2 = em.createNamedQuery("WfmAction.findByNextTodoId");
    				q2.setParameter("nextTodoId", wfmTodo.getId());
    				if (q2.getResultList() != null && q2.getResultList().size() > 0) 
    				{
    					continue;
    				} else 
    				{ //Das erste ToDo hat keinen Vaterknoten
    					firstTodoIDs.put(wfmTodo.getId(), wfmTodo);
        				//Father Id auf "0"
        				wfmTodo.setFatherId("0");
        				em.merge(wfmTodo);
        				
    				}
    		}
        	
    		

    	} catch (Exception e) {
    		if( addTransaction && trans != null ) { trans.rollback(); trans = null;}
    		e.printStackTrace();
    	} 
    	if( addTransaction && trans != null ) trans.commit();

    	return firstTodoIDs;
    }
    
    
    
    
}
