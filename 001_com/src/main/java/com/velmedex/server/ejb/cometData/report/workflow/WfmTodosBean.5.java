package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.entities.data.TodoModelData;
import com.velmedex.server.exception.ServerException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "WfmTodosBean", name = "WfmTodosBean")
@Local(value = { WfmTodosLocal.class })
public class WfmTodosBean implements WfmTodosLocal
{

  private static final Logger LOGGER = LoggerFactory.getLogger (WfmTodosBean.class);

  @EJB
  private CometPersistenceLocal persistence;

  @EJB
  private CometServer cometServer;

   @Override
    public String editWitemXtodo(String sessionID,
                                 String witemtodoId,  
                                 String emailText,
                                 String startDate,
                                 String endDate,
                                 String personId,
                                 String url,
                                 boolean addTransaction) throws ServerException
    {

      SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, getClass().getName());
      EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName());
      EntityTransaction trans = null;
      // Stays "0" unless the link row is found.
      String oldPersonId = "0";
      try
      {
        if (addTransaction)
        {
          
           // Without addTransaction the caller owns the transaction, and nothing here begins,
           // commits or rolls it back.
           trans = em.getTransaction();
           if (trans != null)
               trans.begin();
        }
        WfmWorkitemsxtodos witemxtodo = em.find(WfmWorkitemsxtodos.class, witemtodoId);
        
        if (witemxtodo != null)
        {
          oldPersonId  = witemxtodo.getPersonId(); 
          witemxtodo.setEmailText(emailText);
          witemxtodo.setStartdate(startDate);
          witemxtodo.setEnddate(endDate);
          witemxtodo.setPersonId(personId);
          em.merge(witemxtodo);
        }
      }
      catch (Exception e)
      {
           if (addTransaction && trans != null)
           {
               trans.rollback();
               // Clearing trans keeps the commit below from running after a rollback.
               trans = null;
           }
            e.printStackTrace();
            return oldPersonId;
      }
      // Reached only when the try block completed, since the catch block returns.
      if (addTransaction && trans != null)
          trans.commit();
      return oldPersonId;
    }

  
  // Kept for older callers; forwards to the overload with null for the extra final argument.
  @Override
  @Deprecated
  public void editTodo (String sessionID,
                        String todoId,
                        String description,
                        String sendEmail,
                        String emailSubject,
                        String emailText,
                        boolean finishSet,
                        boolean firstTodo,
                        boolean lastTodo,
                        boolean addTransaction) throws ServerException{
    editTodo(sessionID, todoId, description, sendEmail, emailSubject,
               emailText, finishSet, firstTodo, lastTodo, addTransaction, null);			
  }

  @EJB
  private WfmActionLocal actionsLocal;

  @EJB
  private NewWorkflowLocal newWorkflowLocal;
 
  /**
   * Updates a todo of a process step from the given model data, including its
   * server job actions and server job parameters.
   */
  @Override
  public void editWfmTodo(String sessionID,
                          TodoModelData todoModelData, boolean addTransaction) throws ServerException
  {
  // Throws ServerException when the session is not a normal session, before any transaction is
  // opened.
  SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, getClass().getName());
  LOGGER.info (
        "MK73 editWfmTodo2(WfmTodo todo) ");
  Integer iNewId = -1;
  String newId = "-1";
  EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName());
  EntityTransaction trans = null;
  boolean doCleanTodoCache=false;
    try
    {
      // The bean opens and commits its own transaction only when addTransaction is set; otherwise
      // all changes join the caller's transaction.
      if (addTransaction)
      {
       trans = em.getTransaction();
       if (trans != null)
        trans.begin();
      }
      
      WfmTodo todo = (em.find(WfmTodo.class, todoModelData.getId()));
      if (todo != null)
      {
        if(todoModelData.getAutomaticGenerateTodo()!=null && todoModelData.getAutomaticGenerateTodo()==1 && !todoModelData.getPersonId().equals("0"))
        {
                if(todo.getPersonId()!=null)
                {
                    if(todo.getPersonId().equals(todoModelData.getPersonId()))
                    {
                      doCleanTodoCache=false;
                    }
                    else
                    {
                       doCleanTodoCache=true;
                    }
                }
                else
                {
                    doCleanTodoCache=true;
                }
            
        }
        else
        {
            if(todo.getPersonId()!=null && !todo.getPersonId().isEmpty() && !todo.getPersonId().equals("0"))
            {
               doCleanTodoCache=true;    
            }
            else
            {
               doCleanTodoCache=false;
            }
            
           
        }
           todo.setEmailsend(todoModelData.getEmailsend());
           todo.setEmailsubject(todoModelData.getEmailsubject());
           todo.setEmailtext(todoModelData.getEmailtext());
           todo.setDescription(todoModelData.getDescription());
           // Any value other than 1 is stored as 0; the same holds for firstTodo and lastTodo.
           if (todoModelData.getFinishSet()==1)
                todo.setFinishSet(1);
            else
                todo.setFinishSet(0);
            if (todoModelData.getFirstTodo()==1)
            {
                WfmTodo currFirstTodo = getFirstTodoByProcessId(sessionID, todo.getProzessId(), em);   
                if (currFirstTodo != null)
                {
                        currFirstTodo.setFirstTodo(0);
                        em.merge(currFirstTodo);
                        em.flush();
                }
                todo.setFirstTodo(1);
            }
            else
            {
                 todo.setFirstTodo(0);
            }
            if (todoModelData.getLastTodo()==1)
                todo.setLastTodo(1);
             else
                todo.setLastTodo(0);
             // server job actions are only updated when the todo already has a first action
             if( todoModelData.isServerJob())
             {
                 WfmAction firstAction = actionsLocal.getFirstAction(sessionID, todoModelData.getId(), em);
                 if(firstAction != null) {
                    // Codes 1, 2 and 3 select the next action on success, on business error and on
                    // technical error.
                    insertUpdateServerJobAction(sessionID, todoModelData.getId(), todoModelData.getNextActionOnSuccessId(), 1, sessionInfo, em, firstAction);
                    insertUpdateServerJobAction(sessionID, todoModelData.getId(), todoModelData.getNextActionOnBusinessError(), 2, sessionInfo, em, firstAction);
                    insertUpdateServerJobAction(sessionID, todoModelData.getId(), todoModelData.getNextActionOnTechnicalId(), 3, sessionInfo, em, firstAction);
                 }
                 
             }
             todo.setTodoType(todoModelData.getTodoType());
             todo.setName(todoModelData.getName());
             todo.setServerJobName(todoModelData.getServerJobName());
             todo.setServerJobLabel(todoModelData.getServerJobName());
             
             todo.setServerJobHelptext(todoModelData.getServerJobHelptext());
             todo.setPersonId(todoModelData.getPersonId());
             todo.setAutomaticGenerateTodo(todoModelData.getAutomaticGenerateTodo());
             todo.setGenerateTodo(todoModelData.getGenerateTodo());
        
             todo.setDefaultDurationType(todoModelData.getDefaultDurationType());
             todo.setDefaultDurationValue(todoModelData.getDefaultDurationValue());;
             todo.setServerJobExecutionType(todoModelData.getServerJobExecutionType());
             todo.setServerJobExecutionDatetime(todoModelData.getServerJobExecutionDatetime());
             todo.setRepeatAfterMinutes(todoModelData.getRepeatAfterMinutes());
              // nextProcessId, assignPubRights and repeatAfterMinutes are written only by this
              // overload; the deprecated parameter-list overload leaves them unchanged.
              todo.setNextProcessId( todoModelData.getNextProcessId());
              todo.setAssignPubRights(todoModelData.getAssignPubRights());
             
             todo.setPriority(todoModelData.getPriority());
             
             em.merge(todo);
             em.flush();
             // With a null or empty map the stored server job params are left as they are, not
             // deleted.
             if(todoModelData.getMethodParameters()!=null && todoModelData.getMethodParameters().size()>0)
             {
               LOGGER.info (
                    "editWfmTodo(WfmTodo todo)   methodParameters!=null and size >0");  
               // existing server job params are updated or deleted, missing ones are created
                List<WfmServerJobParam> parameters = getWfmServerJobParams(sessionID, todo.getId());
                if(parameters != null && parameters.size()>0)
                {
                     // Holds the identifiers present both in the database and in the incoming map;
                     // every incoming identifier not collected here is created in the loop below.
                     // Example: stored {a, b} and incoming {b, c} removes a, updates b only if its
                     // value differs, and creates c.
                     Set<String> dbParamIdentifiers = new HashSet<>();
                    for(WfmServerJobParam wfmParam: parameters)
                    {
                        if(todoModelData.getMethodParameters().containsKey((wfmParam.getIdentifier())))
                        {
                          dbParamIdentifiers.add(wfmParam.getIdentifier());
                          // A null stored value counts as "", so a null in the database and an
                          // incoming "" are treated as equal and not merged. An incoming null
                          // never equals dbValue and is written as null.
                          String dbValue = wfmParam.getValue() != null ? wfmParam.getValue() : "";
                          // Map values must be Strings; any other type fails this cast, and the
                          // exception ends the whole edit, rolled back when addTransaction is set.
                          String pluginValue = (String) todoModelData.getMethodParameters().get(wfmParam.getIdentifier());
                          if(!dbValue.equals(pluginValue))
                          {
                            wfmParam.setValue(pluginValue);
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   merge ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());  
                            em.merge(wfmParam);                           
                            em.flush();
                            continue;
                          }
                          else
                          {
                             LOGGER.info (
                             "editWfmTodo(WfmTodo todo)   tha same valueu not merage ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());  
                          }
                        }
                        else
                        {
                             LOGGER.info (
                             "editWfmTodo(WfmTodo todo)   remove ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());        
                             // remove() accepts only a managed instance, and the listed params may
                             // be detached, so the row is merged first and the returned managed
                             // copy is removed.
                             WfmServerJobParam toBeRemoved = em.merge(wfmParam);
                             em.remove(toBeRemoved);
                             em.flush();
                             continue;
                        }
                    }
                    for(String identifier : todoModelData.getMethodParameters().keySet()){
                        if(!dbParamIdentifiers.contains(identifier)) {                            
                            // Each new param gets its id from the "ids" sequence of the server,
                            // stored as a string.
                            iNewId = cometServer.getNextID ("ids", sessionInfo);
                            newId = iNewId.toString();
                            
                            WfmServerJobParam param = new WfmServerJobParam(newId);
                            param.setTodoId(todo.getId());
                            param.setIdentifier(identifier);
                            param.setLabel(identifier);
                            param.setName(identifier);
                            param.setValue((String) todoModelData.getMethodParameters().get(identifier));
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   new 1 ID" + param.getId());        
                            em.persist(param);
                            em.flush();
                        }               
                    }
                }
                else
                {
                    LOGGER.info (
                    "editWfmTodo(WfmTodo todo)  parameters does not exist for " + todo.getId());        
                    for(String identifier : todoModelData.getMethodParameters().keySet())
                      {
                           iNewId = cometServer.getNextID ("ids", sessionInfo);
                            newId = iNewId.toString();
                            WfmServerJobParam param = new WfmServerJobParam(newId);
                            param.setTodoId(todo.getId());
                            param.setIdentifier(identifier);
                            param.setLabel(identifier);
                            param.setName(identifier);
                            param.setValue((String) todoModelData.getMethodParameters().get(identifier));
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   new 2 ID" + param.getId());   
                            em.persist(param);
                            em.flush();
                      }
                }
             }
             else
             {
               LOGGER.info (
               "editWfmTodo(WfmTodo todo)  delete all parameters not implemented!!!");   
             }
           LOGGER.info (
             "editToDo(WfmTodo todo) >> todo merged successfuly");
        }
      }
      catch (Exception e)
      {
               if (addTransaction && trans != null)
               {
                   trans.rollback();
                   // Clearing trans keeps the commit after the catch block from running on a
                   // rolled-back transaction.
                   trans = null;
               }
               e.printStackTrace();
      }
    if (addTransaction && trans != null)
       trans.commit();
    // This runs after the commit or rollback, so it also runs when the edit failed after the flag
    // was set. Errors from cleaning are ignored and never reach the caller.
    if(doCleanTodoCache)
    {
       try {
           newWorkflowLocal.cleanCacheTodo(sessionID, todoModelData.getId());
       } catch (Exception ex) {
         
       }
    }
  }
   @Override
  @Deprecated
  public void editWfmTodo (String sessionID,
                           String todoId,
                           String name,
                           String description,
                           String sendEmail,
                           String emailSubject,
                           String emailText,
                           boolean finishSet,
                           boolean firstTodo,
                           boolean lastTodo,
                           Integer isServerJob,
                           Integer defaultDurationType,
                           String defaultDurationValue,
                           Integer doNotCreateTodo,
                           Integer automaticCreateTodo,
                           String automaticCreateTodoForPersonId,
                           String methodName,
                           String methodDescription,
                           Integer serverJobExecutionType,
                           String serverJobExecutionValue,
                           String nextActionIdOnSucess,
                           String nextActionIdOnBussinessError,
                           String nextActionIdOnTechnicalError,
                           HashMap<String,String> methodParameters,
                           boolean addTransaction) throws ServerException{
      
        // Forwards with priority 0, so editing through this overload always resets the priority to
        // 0.
        editWfmTodo (sessionID, todoId,name,description, sendEmail,
          emailSubject, emailText,
           finishSet, firstTodo,
           lastTodo, isServerJob,
           defaultDurationType, defaultDurationValue,
           doNotCreateTodo, automaticCreateTodo,
           automaticCreateTodoForPersonId,
           methodName, methodDescription,
           serverJobExecutionType, serverJobExecutionValue,
           nextActionIdOnSucess,  nextActionIdOnBussinessError,
           nextActionIdOnTechnicalError,0 , methodParameters,
           addTransaction);
   
  }
 
  // Parameter-list variant of the model-data update. The person test uses
  // automaticCreateTodoForPersonId alone, not the automatic-generation flag.
  @Deprecated
  public void editWfmTodo (String sessionID,
                           String todoId,
                           String name,
                           String description,
                           String sendEmail,
                           String emailSubject,
                           String emailText,
                           boolean finishSet,
                           boolean firstTodo,
                           boolean lastTodo,
                           Integer isServerJob,
                           Integer defaultDurationType,
                           String defaultDurationValue,
                           Integer doNotCreateTodo,
                           Integer automaticCreateTodo,
                           String automaticCreateTodoForPersonId,
                           String methodName,
                           String methodDescription,
                           Integer serverJobExecutionType,
                           String serverJobExecutionValue,
                           String nextActionIdOnSucess,
                           String nextActionIdOnBussinessError,
                           String nextActionIdOnTechnicalError,
                           int priority,
                           HashMap<String,String> methodParameters,
                           boolean addTransaction) throws ServerException{
    SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, getClass().getName());
    LOGGER.info (
        "MK73 editWfmTodo(WfmTodo todo) nextActionIdOnSucess="+nextActionIdOnSucess + " ,nextActionIdOnBussinessError:"+nextActionIdOnBussinessError + " ,nextActionIdOnTechnicalError:"+nextActionIdOnTechnicalError);
    Integer iNewId = -1;
    String newId = "-1";
    EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName());
    EntityTransaction trans = null;
    boolean doCleanTodoCache=false;
    try
    {
      if (addTransaction)
      {
       trans = em.getTransaction();
       if (trans != null)
        trans.begin();
      }
      
      WfmTodo todo = (em.find(WfmTodo.class, todoId));
      if (todo != null)
      {
        // A person id that is null, empty or "0" counts as no person. When a person is given, the
        // cache is cleaned only if it differs from the stored one.
        if(automaticCreateTodoForPersonId!=null && !automaticCreateTodoForPersonId.isEmpty() && !automaticCreateTodoForPersonId.equals("0"))
        {
                if(todo.getPersonId()!=null)
                {
                    if(todo.getPersonId().equals(automaticCreateTodoForPersonId))
                    {
                      doCleanTodoCache=false;
                    }
                    else
                    {
                       doCleanTodoCache=true;
                    }
                }
                else
                {
                    doCleanTodoCache=true;
                }
            
        }
        else
        {
            if(todo.getPersonId()!=null && !todo.getPersonId().isEmpty() && !todo.getPersonId().equals("0"))
            {
               doCleanTodoCache=true;    
            }
            else
            {
               doCleanTodoCache=false;
            }
            
           
        }
           // sendEmail must hold an integer; null or non-numeric text throws
           // NumberFormatException, and the whole edit is dropped.
           todo.setEmailsend(Integer.valueOf(sendEmail));
           todo.setEmailsubject(emailSubject);
           todo.setEmailtext(emailText);
           todo.setDescription(description);
           if (finishSet)
                todo.setFinishSet(1);
            else
                todo.setFinishSet(0);
            if (firstTodo)
            {
                WfmTodo currFirstTodo = getFirstTodoByProcessId(sessionID, todo.getProzessId(), em);   
                if (currFirstTodo != null)
                {
                        currFirstTodo.setFirstTodo(0);
                        em.merge(currFirstTodo);
                        em.flush();
                }
                todo.setFirstTodo(1);
            }
            else
            {
                 todo.setFirstTodo(0);
            }
            if (lastTodo)
                todo.setLastTodo(1);
             else
                todo.setLastTodo(0);
             // server job actions are only updated when the todo already has a first action
             if(isServerJob!=null && isServerJob==1)
             {
                 WfmAction firstAction = actionsLocal.getFirstAction(sessionID, todoId, em);
                 if(firstAction != null) {
                    insertUpdateServerJobAction(sessionID, todoId, nextActionIdOnSucess, 1, sessionInfo, em, firstAction);
                    insertUpdateServerJobAction(sessionID, todoId, nextActionIdOnBussinessError, 2, sessionInfo, em, firstAction);
                    insertUpdateServerJobAction(sessionID, todoId, nextActionIdOnTechnicalError, 3, sessionInfo, em, firstAction);
                 }
                 
             }
             todo.setTodoType(isServerJob);
             todo.setName(name);
             todo.setServerJobName(methodName);
             todo.setServerJobLabel(methodName);
             
             todo.setServerJobHelptext(methodDescription);
             todo.setPersonId(automaticCreateTodoForPersonId);
             todo.setAutomaticGenerateTodo(automaticCreateTodo);
             todo.setGenerateTodo(doNotCreateTodo);
        
             todo.setDefaultDurationType(defaultDurationType);
             todo.setDefaultDurationValue(defaultDurationValue);;
             todo.setServerJobExecutionType(serverJobExecutionType);
             todo.setServerJobExecutionDatetime(serverJobExecutionValue);
             todo.setPriority(priority);
             em.merge(todo);
             em.flush();
             if(methodParameters!=null && methodParameters.size()>0)
             {
               LOGGER.info (
                    "editWfmTodo(WfmTodo todo)   methodParameters!=null and size >0");  
               // existing server job params are updated or deleted, missing ones are created
                List<WfmServerJobParam> parameters = getWfmServerJobParams(sessionID, todo.getId());
                if(parameters != null && parameters.size()>0)
                {
                    Set<String> dbParamIdentifiers = new HashSet<>();
                    for(WfmServerJobParam wfmParam: parameters)
                    {
                        if(methodParameters.containsKey((wfmParam.getIdentifier())))
                        {
                          dbParamIdentifiers.add(wfmParam.getIdentifier());
                          // Null stored values compare as "", so an incoming "" does not trigger a
                          // merge.
                          String dbValue = wfmParam.getValue() != null ? wfmParam.getValue() : "";
                          String pluginValue = methodParameters.get(wfmParam.getIdentifier());
                          if(!dbValue.equals(pluginValue))
                          {
                            wfmParam.setValue(pluginValue);
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   merge ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());  
                            em.merge(wfmParam);                           
                            em.flush();
                            continue;
                          }
                          else
                          {
                             LOGGER.info (
                             "editWfmTodo(WfmTodo todo)   tha same valueu not merage ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());  
                          }
                        }
                        else
                        {
                             LOGGER.info (
                             "editWfmTodo(WfmTodo todo)   remove ID" + wfmParam.getId() +" name:" + wfmParam.getIdentifier());        
                             // The param is merged first because remove() requires a managed
                             // instance.
                             WfmServerJobParam toBeRemoved = em.merge(wfmParam);
                             em.remove(toBeRemoved);
                             em.flush();
                             continue;
                        }
                    }
                    // Identifiers in the map but not stored yet are created with fresh ids.
                    for(String identifier : methodParameters.keySet()){
                        if(!dbParamIdentifiers.contains(identifier)) {                            
                            iNewId = cometServer.getNextID ("ids", sessionInfo);
                            newId = iNewId.toString();
                            
                            WfmServerJobParam param = new WfmServerJobParam(newId);
                            param.setTodoId(todo.getId());
                            param.setIdentifier(identifier);
                            param.setLabel(identifier);
                            param.setName(identifier);
                            param.setValue(methodParameters.get(identifier));
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   new 1 ID" + param.getId());        
                            em.persist(param);
                            em.flush();
                        }               
                    }
                }
                else
                {
                    LOGGER.info (
                    "editWfmTodo(WfmTodo todo)  parameters does not exist for " + todo.getId());        
                    // With no stored params, every map entry is created.
                    for(String identifier : methodParameters.keySet())
                      {
                           iNewId = cometServer.getNextID ("ids", sessionInfo);
                            newId = iNewId.toString();
                            WfmServerJobParam param = new WfmServerJobParam(newId);
                            param.setTodoId(todo.getId());
                            param.setIdentifier(identifier);
                            param.setLabel(identifier);
                            param.setName(identifier);
                            param.setValue(methodParameters.get(identifier));
                            LOGGER.info (
                            "editWfmTodo(WfmTodo todo)   new 2 ID" + param.getId());   
                            em.persist(param);
                            em.flush();
                      }
                }
             }
             else
             {
               LOGGER.info (
               "editWfmTodo(WfmTodo todo)  delete all parameters not implemented!!!");   
             }
           LOGGER.info (
             "editToDo(WfmTodo todo) >> todo merged successfuly");
        }
      }
      catch (Exception e)
      {
               if (addTransaction && trans != null)
               {
                   trans.rollback();
                   // Clearing trans keeps the commit below from running after a rollback.
                   trans = null;
               }
               e.printStackTrace();
      }
    if (addTransaction && trans != null)
       trans.commit();
    // Runs even when the edit was rolled back; cleaning errors are ignored.
    if(doCleanTodoCache)
    {
       try {
           newWorkflowLocal.cleanCacheTodo(sessionID, todoId);
       } catch (Exception ex) {
         
       }
          
    }
  }
 
}
