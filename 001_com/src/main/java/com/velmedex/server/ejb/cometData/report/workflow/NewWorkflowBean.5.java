package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.standarddb.TaskResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJobResult;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CASUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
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

/**
 * Stateless session bean that creates workflow task entries (WfmWorkitemsxtodos) for documents and
 * publications, moves them on after server jobs, and reads them back per object.
 */
@Local(NewWorkflowLocal.class)
@Stateless(name = "NewWorkflowBean", mappedName = "NewWorkflowBean")
public class NewWorkflowBean implements NewWorkflowLocal{

	private static final Logger LOGGER = LoggerFactory.getLogger(NewWorkflowBean.class);

    @EJB
    private CometServer cometServer;
    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private WfmActionLocal actionsLocal;

    @EJB
    private WfmTodosLocal wfmTodoLocal;
    
    @EJB
    private WorkflowLocal statusOfObjectLocal;

	@EJB
	private ServerTimerLocal serverTimer;
    
    private static final Integer TODO_TYPE_SERVER_JOB = 1;

    /**
     * Pairs the object-type name stored on each task entry with the entity name passed on when the
     * object's workflow status is written.
     */
    private enum TodoObjectType {
        DOCUMENT("document", "puc_document"),
        PUBLICATION("publication", "puc_publication");

        private String objectTypeName;
        private String entityName;

        TodoObjectType(String objectTypeName, String entityName) {
            this.setObjectTypeName(objectTypeName);
            this.entityName = entityName;
        }

        public String getObjectTypeName() {
            return objectTypeName;
        }

        public void setObjectTypeName(String objectTypeName) {
            this.objectTypeName = objectTypeName;
        }

        public String getEntityName() {
            return entityName;
        }
    }

    /**
     * Creates the first task entry of a process for an object. When em is null, one is opened for
     * the session's dataset. When addTransaction is true, this method begins and commits its own
     * transaction; otherwise the caller owns it. Any exception is rolled back and printed, not
     * rethrown. The return is then the entity built so far, or null if the failure came before it
     * was created.
     */
    private WfmWorkitemsxtodos addFirstTodoToObject(String sessionID, WfmTodo firstTodo, String objectId, TodoObjectType todoObjectType, EntityManager em, boolean addTransaction) throws ServerException {

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        String newID = "-1";
        Integer iNewID = -1;
        if (em == null) {
            em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        }
        EntityTransaction trans = null;
        WfmWorkitemsxtodos newWfmWorkitemsxtodos = null;
        boolean existMethod = Boolean.TRUE;
        boolean doCommit = Boolean.TRUE;
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }

            // The start action's object status becomes this entry's status and, below, the
            // object's status.
            WfmAction newAction = getFirstActionForTodo(sessionID, firstTodo.getId(), em);

            iNewID = cometServer.getNextID("ids", sessionInfo);
            newID = iNewID.toString();

            newWfmWorkitemsxtodos = new WfmWorkitemsxtodos(newID);
            Date date = new Date();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

            String currDate = sdf.format(date);
            String startDate = currDate;
            String endDate = calculateEndDate(firstTodo);

            newWfmWorkitemsxtodos.setObjectId(objectId);
            newWfmWorkitemsxtodos.setObjecttype(todoObjectType.getObjectTypeName());
            newWfmWorkitemsxtodos.setDescription("");

            newWfmWorkitemsxtodos.setActionId(newAction.getId());
            newWfmWorkitemsxtodos.setPersonId("0");
            newWfmWorkitemsxtodos.setWorkitemId("0");
            newWfmWorkitemsxtodos.setTodoId(firstTodo.getId());
            newWfmWorkitemsxtodos.setStartdate(CASUtils.convertStringDate2RawDate(startDate));
            newWfmWorkitemsxtodos.setEnddate(CASUtils.convertStringDate2RawDate(endDate));
            newWfmWorkitemsxtodos.setSetId("0");
            newWfmWorkitemsxtodos.setEmailText("");

            // Sort is the same number as the new id, so ordering by sort follows the order ids
            // were handed out.
            newWfmWorkitemsxtodos.setSort(iNewID);

            newWfmWorkitemsxtodos.setDatasetname(sessionInfo.getDataSetLabel());
            newWfmWorkitemsxtodos.setCreatedby(sessionInfo.getLogin());
            newWfmWorkitemsxtodos.setUpdatedby(sessionInfo.getLogin());
            newWfmWorkitemsxtodos.setCreatedon(CASUtils.convertStringDate2RawDate(startDate));
            newWfmWorkitemsxtodos.setUpdatedon(CASUtils.convertStringDate2RawDate(startDate));
            newWfmWorkitemsxtodos.setActive(1);
            newWfmWorkitemsxtodos.setStatusID(newAction.getObjectStatus());

            // Flushed before the status update and the server job so that both see the new row in
            // the database.
            em.persist(newWfmWorkitemsxtodos);
            em.flush();

            // If the start action has no object status, the object's stored workflow status is
            // left unchanged.
            if (newAction != null && newAction.getObjectStatus() != null) {
                statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, objectId, newAction.getObjectStatus(), todoObjectType.getEntityName(), em, false);
            }

            if (firstTodo.getEmailsend() != null && firstTodo.getEmailsend() == 1) {
                sendTaskEmail(sessionID, firstTodo, newWfmWorkitemsxtodos);
            }
            if (firstTodo.getTodoType() != null && firstTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {

                String serverJobName = firstTodo.getServerJobName() != null ? firstTodo.getServerJobName() : "";

                existMethod = Boolean.FALSE;

                existMethod = existsServerJobPluginMethod(sessionID, serverJobName);

                // the server job runs outside of this transaction, so commit before starting it
                doCommit = Boolean.FALSE;
                if (trans != null) {
                    trans.commit();
                }
                // The entry is already committed at this point. A missing plugin method therefore
                // turns it into a technical-error result instead of undoing it.
                if (!existMethod) {

                    return generateOnTechnicalErrorOnPluginMethodDoesNotExists(sessionID, newWfmWorkitemsxtodos, em, firstTodo, serverJobName);

                }
                // Runs only after the commit above, so the job sees the committed entry.
                executeWFMServerJob(sessionID, newWfmWorkitemsxtodos, 0, em);
            }

        } catch (Exception e) {
            // Setting trans to null stops the commit after the catch from running on a rolled-back
            // transaction.
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null && doCommit) {
            trans.commit();
        }
        return newWfmWorkitemsxtodos;
    }

    private String calculateEndDate(WfmTodo firstTodo) throws ServerException {
        long initialDuration = 1200000L;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

        String currDate = sdf.format(date);
        String endDate = currDate;
        if (firstTodo.getTodoType() != null && firstTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {

            if (firstTodo.getServerJobExecutionType() != null && firstTodo.getServerJobExecutionType() == 2 && firstTodo.getServerJobExecutionDatetime() != null && !firstTodo.getServerJobExecutionDatetime().equals("")) {

                initialDuration += wfmTodoLocal.getServerJobExecutionTime(firstTodo.getServerJobExecutionDatetime());

                long endDataX = date.getTime() + initialDuration;

                endDate = sdf.format(new Date(endDataX));

            } else {
                long endDataX = date.getTime() + initialDuration;

                endDate = sdf.format(new Date(endDataX));
            }

        } else {
            if (firstTodo.getDefaultDurationType() != null && firstTodo.getDefaultDurationValue() != null) {

                endDate = sdf.format(getDateTo(firstTodo.getDefaultDurationType(), firstTodo.getDefaultDurationValue()));

            }
        }

        return endDate;
    }

    /**
     * Creates a follow-up task entry for the same object as prevWfmWorkitemsxtodos. em must not be
     * null here, because there is no fallback. Transaction handling and failure behaviour match
     * addFirstTodoToObject, except that no status, email or server job is triggered.
     */
    private WfmWorkitemsxtodos addTodoToWorkitem(String sessionID, WfmTodo todo, WfmWorkitemsxtodos prevWfmWorkitemsxtodos, String description, String emailText, EntityManager em, boolean addTransaction) throws ServerException {

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        String newID = "-1";
        Integer iNewID = -1;

        EntityTransaction trans = null;
        WfmWorkitemsxtodos newWfmWorkitemsxtodos = null;

        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }

            WfmAction newAction = actionsLocal.getFirstAction(sessionID, todo.getId(), em);

            iNewID = cometServer.getNextID("ids", sessionInfo);
            newID = iNewID.toString();

            newWfmWorkitemsxtodos = new WfmWorkitemsxtodos(newID);
            Date date = new Date();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            String currDate = sdf.format(date);
            String startDate = currDate;
            String endDate = calculateEndDate(todo);

            newWfmWorkitemsxtodos.setObjectId(prevWfmWorkitemsxtodos.getObjectId());
            newWfmWorkitemsxtodos.setObjecttype(prevWfmWorkitemsxtodos.getObjectType());
            newWfmWorkitemsxtodos.setDescription(description);

            newWfmWorkitemsxtodos.setActionId(newAction.getId());
            newWfmWorkitemsxtodos.setPersonId("0");
            newWfmWorkitemsxtodos.setWorkitemId("0");
            newWfmWorkitemsxtodos.setTodoId(todo.getId());
            newWfmWorkitemsxtodos.setStartdate(CASUtils.convertStringDate2RawDate(startDate));
            newWfmWorkitemsxtodos.setEnddate(CASUtils.convertStringDate2RawDate(endDate));
            newWfmWorkitemsxtodos.setSetId("0");
            newWfmWorkitemsxtodos.setEmailText(emailText);

            newWfmWorkitemsxtodos.setSort(iNewID);
            newWfmWorkitemsxtodos.setActive(1);

            newWfmWorkitemsxtodos.setDatasetname(sessionInfo.getDataSetLabel());
            newWfmWorkitemsxtodos.setCreatedby(sessionInfo.getLogin());
            newWfmWorkitemsxtodos.setUpdatedby(sessionInfo.getLogin());
            newWfmWorkitemsxtodos.setCreatedon(CASUtils.convertStringDate2RawDate(startDate));
            newWfmWorkitemsxtodos.setUpdatedon(CASUtils.convertStringDate2RawDate(startDate));
            newWfmWorkitemsxtodos.setStatusID(newAction.getObjectStatus());

            em.persist(newWfmWorkitemsxtodos);
            em.flush();


        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
        }
        if (addTransaction && trans != null) {
            trans.commit();
        }
        return newWfmWorkitemsxtodos;
    }

    /**
     * Unit 0 adds hours and unit 1 adds days, counted in minutes: for example, value "2" with unit
     * 1 adds 2 * 24 * 60 = 2880 minutes. A non-numeric value adds 0, and any other unit also
     * returns the current time.
     */
    private Date getDateTo(int unit, String value) {
        int amount = 0;
        try {
            amount = Integer.parseInt(value);
        } catch (Exception e) {

        }
        Calendar result = Calendar.getInstance();
        switch (unit) {
            case 0:
                result.add(Calendar.HOUR, amount);
                break;
            case 1:
                int minuts = amount * 24 * 60;
                result.add(Calendar.MINUTE, minuts);
                break;

            default:
                break;
        }
        return result.getTime();
    }
  
    @Override
    public List<WfmWorkitemsxtodos> getOpenTasksByObject(String sessionID, String documentID)
            throws ServerException {
        return getTasksByObject(sessionID, documentID, true);

    }

    @Override
    public List<WfmWorkitemsxtodos> getAllTasksByObject(String sessionID, String documentID)
            throws ServerException {
        return getTasksByObject(sessionID, documentID, false);
    }

    /**
     * Entries whose conversion yields null are left out. A failed lookup, which returns null,
     * gives an empty list.
     */
    @Override
    public List<TaskResult> getAllTasksByObject(String sessionID, String objectId, boolean forDocument)
            throws ServerException {
        List<TaskResult> tasks = new ArrayList<TaskResult>();

        List<WfmWorkitemsxtodos> workitemXtodos = getTasksByObject(sessionID, objectId, false);

        if (workitemXtodos != null) {

            TaskResult taskResult = null;
            for (WfmWorkitemsxtodos workitemxtodo : workitemXtodos) {
                taskResult = convertWfmWorkitemxtods2TaskResult(sessionID, workitemxtodo, forDocument);
                if (taskResult != null) {
                    
                   addParameterToTaskResult(sessionID, taskResult, workitemxtodo);
                   
                    tasks.add(taskResult);
                }
            }
        }
        return tasks;
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    private List<WfmWorkitemsxtodos> getOpenTasks(String sessionID, EntityManager em) throws ServerException {
        
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        List<WfmWorkitemsxtodos> l = null;
        try {

            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }
            Query q
                    = em.createNamedQuery("WfmWorkitemsxtodos.findAllByActive", WfmWorkitemsxtodos.class);
            q.setParameter("active", 1);

            if (q.getResultList() != null) {
                l = q.getResultList();
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return l;
    }

    /**
     * The em argument is always replaced by a fresh entity manager for the session's dataset.
     */
    private List<WfmWorkitemsxtodos> getAllTasks(String sessionID, EntityManager em) throws ServerException {
        
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        List<WfmWorkitemsxtodos> l = null;
        try {
            em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (em == null) {
                LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
            }
            Query q
                    = em.createNamedQuery("WfmWorkitemsxtodos.findAllOrderBySetId", WfmWorkitemsxtodos.class);

            if (q.getResultList() != null) {
                l = q.getResultList();
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return l;
    }

    /**
     * getNotFinished picks the named query that limits results to unfinished entries. Failures are
     * logged and give null.
     */
    private List<WfmWorkitemsxtodos> getTasksByObject(String sessionID, String objectID, boolean getNotFinished)
            throws ServerException {
        String query;
        if (getNotFinished) {
            query = "WfmWorkitemsxtodos.findByObjectIdNotFinished";
        } else {
            query = "WfmWorkitemsxtodos.findByObjectId";
        }
        
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        List<WfmWorkitemsxtodos> l = null;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (em == null) {
                LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
            }
            Query q
                    = em.createNamedQuery(query, WfmWorkitemsxtodos.class);
            q.setParameter("objectid", objectID);

            if (q.getResultList() != null) {
                l = q.getResultList();
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return l;
    }

    public void generateServerJobNextTodo(String sessionId, String workitemXtodoId, int serverJobActionType, String errorMsg) throws ServerException {
        LOGGER.info(" NewWorkflowBean - >startJob generateServerJobNextTodo serverJobActionType:" + serverJobActionType + "\nworkitemXtodoId " + workitemXtodoId);
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, getClass().getName());

            WfmTodo wfmTodo = null;

            EntityManager em = persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());

            WfmWorkitemsxtodos wfmWorkitemXtodo = wfmTodoLocal.getWorkItemXTodoById(sessionId, workitemXtodoId);
            if (wfmWorkitemXtodo == null || wfmWorkitemXtodo.getTodoId() == null) {
                return;
            }
            wfmTodo = (WfmTodo) em.find(WfmTodo.class, wfmWorkitemXtodo.getTodoId());

            if (wfmTodo == null) {
                return;
            }
            if (wfmWorkitemXtodo != null && wfmWorkitemXtodo.getActive() != null && wfmWorkitemXtodo.getActive() == 0) {
                String objectId = wfmWorkitemXtodo.getObjectId() != null ? wfmWorkitemXtodo.getObjectId() : "";
                String finishedDate = wfmWorkitemXtodo.getFinisheddate() != null ? wfmWorkitemXtodo.getFinisheddate() : "";
                LOGGER.info(">>>XXXX MK73 NewWorkflowBean.executeWFMServerJob workitemXtodoId: " + wfmWorkitemXtodo.getId() + " Job was finished:" + finishedDate + " ,documentId=" + objectId);
                return;
            }

            List<WfmAction> wfmActions = actionsLocal.getActionsByTodoId(sessionId, wfmTodo.getId(), em);

            for (WfmAction wfmAction : wfmActions) {

                if (wfmAction.getServerJobActionType() != null && wfmAction.getServerJobActionType() == serverJobActionType) {

                    WfmTodo nextTodo = null;
                    if (wfmAction.getNextTodoId() != null) {
                        nextTodo = (WfmTodo) em.find(WfmTodo.class, wfmAction.getNextTodoId());
                        if (nextTodo != null) {
                            changeStep(sessionId, wfmWorkitemXtodo, wfmAction, "", errorMsg, false);
                        }
                    }

                }
            }

        } catch (ServerException e) {
           LOGGER.error(e.getMessage(), e);
        }

    }

    /**
     * Unlike the lookups around it, failures are logged and then rethrown.
     */
    private WfmTodo getTodoById(String sessionID, String id, EntityManager em) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        WfmTodo todo = null;

        try {

            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }
            todo = (WfmTodo) em.find(WfmTodo.class, id);

            return todo;

        } catch (Exception e) {
             LOGGER.error(e.getMessage(), e);
            throw e;
        }

    }

    /**
     * Returns null when the id is unknown or the lookup fails.
     */
    public WfmWorkitemsxtodos getWorkItemXTodoById(String sessionID, String id, EntityManager em) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        WfmWorkitemsxtodos todo = null;

        try {

            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }
            todo = (WfmWorkitemsxtodos) em.find(WfmWorkitemsxtodos.class, id);

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            e.printStackTrace();
        }
        return todo;
    }

    /**
     * The map holds only publications whose change returned a non-empty message, keyed by
     * publication id. An exception stops the loop and returns the messages collected so far.
     */
    @Override
    public HashMap<String, String> changeWFMProcessToPublications(String sessionID, List<String> publicationIDs, String processId) throws ServerException {
        HashMap<String, String> result = new HashMap<String, String>();
        
        try {
            if (publicationIDs != null) {
                for (String publicationId : publicationIDs) {
                    String msg = changeWFMProcessToPublication(sessionID, publicationId, processId);

                    if (msg != null && (!msg.isEmpty())) {
                        result.put(publicationId, msg);
                    }
                }
            }
        } catch (Exception e) {
           LOGGER.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Same contract as changeWFMProcessToPublications, keyed by document id.
     */
    @Override
    public HashMap<String, String> changeWFMProcessToDocuments(String sessionID, List<String> documents, String processId) throws ServerException {
        HashMap<String, String> result = new HashMap<String, String>();
        try {
            if (documents != null) {
                for (String doc : documents) {
                    String msg = changeWFMProcessToDocument(sessionID, doc, processId);

                    if (msg != null && (!msg.isEmpty())) {
                        result.put(doc, msg);
                    }
                }
            }
        } catch (Exception e) {
             LOGGER.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * True when at least one server job is registered for the document. A ServerException is
     * logged and reported as false.
     */
    private Boolean checkIsJobForDocument(String sessionID, String documntID) throws ServerException {
        
        try {
            Set<String> documentsIds = new HashSet<>();
            documentsIds.add(documntID);
            ServerJobResult[] tabRes = serverTimer.getServerJobsForDocuments(sessionID, documentsIds);
            if (tabRes != null && tabRes.length > 0) 
                return true;

        } catch (ServerException ex) {
            LOGGER.error(ex.getMessage(), ex);
        }
        return false;
    }
}
