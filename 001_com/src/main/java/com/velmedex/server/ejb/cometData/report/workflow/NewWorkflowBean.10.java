package com.velmedex.server.ejb.cometData.report.workflow;

import com.velvilia.pubserver.plugin.PluginMethod;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus;
import com.velmedex.server.ejb.cometData.result.PublicationChangeStatus;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJobResult;
import com.velmedex.server.timer.ServerTimerLocal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(value = {NewWorkflowLocal.class})
@Stateless(name = "NewWorkflowBean", mappedName = "NewWorkflowBean")
public class NewWorkflowBean implements NewWorkflowLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(NewWorkflowBean.class);

    @EJB
    private CometPersistenceLocal persistence;

    @EJB
    private WfmActionLocal actionsLocal;

    @EJB
    private WfmTodosLocal wfmTodoLocal;

    @EJB
    private WfmStatusLocal wfmStatusLocal;

    @EJB
    private WorkflowLocal statusOfObjectLocal;

    @EJB
    private ServerTimerLocal serverTimer;

    @EJB
    private CometDataLocal cometDataLocal;

    @EJB
    PublishingPlannerFacadeLocal publishingPlannerFacadeLocal;

    private static final Integer TODO_TYPE_SERVER_JOB = 1;

    private DocumentChangeStatus.DocumentChangeError changeStepAdminByAdmin(String sessionID, WfmWorkitemsxtodos wfmWorkitemsxtodo, String documentId,
            WfmTodo nextStep, boolean doClose, EntityManager em, boolean addTransaction) throws ServerException {

        DocumentChangeStatus.DocumentChangeError retValue = DocumentChangeStatus.DocumentChangeError.UNKNOWN_ERROR;

        try {
            // A server-job step checks again that the document is available. The step is closed
            // and the new workitem entry is created before the job starts, so the job runs against
            // the new entry.
            if (nextStep.getTodoType() == TODO_TYPE_SERVER_JOB) {
                if (isDocumentAvailable(sessionID, documentId)) {
                    if (doClose) {
                        closeWorkitemsxtodos(sessionID, wfmWorkitemsxtodo, wfmWorkitemsxtodo.getActionId(), em, addTransaction);
                    }
                    // Get first action in next todo
                    WfmAction firstAction = actionsLocal.getFirstAction(sessionID, nextStep.getId(), em);

                    WfmWorkitemsxtodos newWfmWorkitemsxtodos = addTodoToWorkitem(sessionID, nextStep, wfmWorkitemsxtodo, "Chanaged By Admin",
                            "Chanaged By Admin", em, addTransaction);

                    String statusObjectType = TodoObjectType.DOCUMENT.getEntityName();

                    statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, documentId, firstAction.getObjectStatus(), statusObjectType, em, addTransaction);

                    // Any exception here, including one from starting the job, is caught below.
                    // The caller then sees only ERROR_DURING_CHANGING_STATUSES, even though the
                    // close and status update may already have run.
                    executeWFMServerJob(sessionID, newWfmWorkitemsxtodos, 0, em, false);
                    retValue = DocumentChangeStatus.DocumentChangeError.OK;
                } else {
                    retValue = DocumentChangeStatus.DocumentChangeError.DOCUMENT_IS_OPENED;
                }
            } else {
                if (doClose) {
                    closeWorkitemsxtodos(sessionID, wfmWorkitemsxtodo, wfmWorkitemsxtodo.getActionId(), em, addTransaction);
                }
                // Get first action in next todo
                WfmAction firstAction = actionsLocal.getFirstAction(sessionID, nextStep.getId(), em);
                // A step that is not a server job is handed to the team with addTaskToTeam instead
                // of addTodoToWorkitem, and no job is started.
                addTaskToTeam(sessionID, nextStep, wfmWorkitemsxtodo, "Chanaged By Admin", "Chanaged By Admin", em, addTransaction);

                String statusObjectType = TodoObjectType.DOCUMENT.getEntityName();

                statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, documentId, firstAction.getObjectStatus(), statusObjectType, em, addTransaction);
                retValue = DocumentChangeStatus.DocumentChangeError.OK;
            }
        } catch (Exception e) {
            // The stack trace goes to standard error rather than LOGGER.
            e.printStackTrace();
            retValue = DocumentChangeStatus.DocumentChangeError.ERROR_DURING_CHANGING_STATUSES;
        }
        return retValue;
    }

    @Override
    public HashMap<String, String> changeDocumentsWorkflowStepByAdmin(String sessionID, List<String> documentIds, String newTodoId, boolean allowToChangeServerJob) throws ServerException {
        HashMap<String, String> returValue = new HashMap<>();
        try {
            // The result maps each failed document id to its error message. An empty map means
            // every document was changed, the list was null, or an exception stopped the loop
            // before any failure was recorded.
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (documentIds != null) {
                for (String documentId : documentIds) {
                    // allowToChangeServerJob is always passed as true here.
                    DocumentChangeStatus.DocumentChangeError errorMessage = changeDocumentWorkflowStepAdmin(sessionID, documentId, newTodoId, true, em);
                    if (errorMessage != DocumentChangeStatus.DocumentChangeError.OK) {
                        returValue.put(documentId, errorMessage.getErrorMessage());
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return returValue;

    }

    private DocumentChangeStatus.DocumentChangeError changeDocumentWorkflowStepAdmin(String sessionID, String documentId, String newTodoId, boolean allowToChangeServerJob,
            EntityManager em) throws ServerException {
        DocumentChangeStatus.DocumentChangeError retValue = DocumentChangeStatus.DocumentChangeError.UNKNOWN_ERROR;

        LOGGER.info(">>> WfmTodosBean.changeDocumentWorkflowStep isDocumentAvailable: documentID {}", documentId);
        // The availability check comes before any lookup, so an opened document is rejected
        // without touching its workflow entries.
        if (!isDocumentAvailable(sessionID, documentId)) {
            LOGGER.info(">>> WfmTodosBean.changeDocumentWorkflowStep isDocumentAvailable: documentID {} FALSE", documentId);
            return DocumentChangeStatus.DocumentChangeError.DOCUMENT_IS_OPENED;
        }

        PucDocument pucDocument = cometDataLocal.getPucDocument(sessionID, documentId);

        // A missing document falls through and returns UNKNOWN_ERROR.
        if (pucDocument != null) {
            List<WfmWorkitemsxtodos> workitemxtodos = getOpenTasksByObject(sessionID, documentId);
            WfmWorkitemsxtodos wfmWorkitemsxtodo = null;
            if (workitemxtodos != null && workitemxtodos.size() > 0) {
                // Only the first open task is changed; any further open tasks of the document are
                // left as they are.
                wfmWorkitemsxtodo = workitemxtodos.get(0);
                String currTodoId = wfmWorkitemsxtodo.getTodoId();
                WfmTodo currWfmTodo = wfmTodoLocal.getTodoById(sessionID, currTodoId);
                // Get next step
                WfmTodo nextStep = wfmTodoLocal.getTodoById(sessionID, newTodoId);

                if (currWfmTodo.getTodoType().intValue() == 1) {
                    if (allowToChangeServerJob) {
                        Set<String> docIDs = new HashSet<>();
                        Set<String> wfServerJobs = new HashSet<>();
                        docIDs.add(documentId);
                        // The current step is a server job, so pending jobs of type "WorkflowJob"
                        // for this document are removed first, before the step is changed, so that
                        // no job can run on a step that is being replaced. Jobs of other types are
                        // left alone.
                        ServerJobResult[] docJobs = serverTimer.getServerJobsForDocuments(sessionID, docIDs);
                        if (docJobs != null && docJobs.length > 0) {
                            for (ServerJobResult sjr : docJobs) {
                                if (sjr.getType() != null && sjr.getType().equals("WorkflowJob")) {
                                    wfServerJobs.add(sjr.getName());
                                }
                            }
                            HashMap<String, Result> results = serverTimer.removeJobs(wfServerJobs, false);
                            boolean canChange = true;
                            for (String key : results.keySet()) {
                                Result result = results.get(key);
                                // Any removal result with a positive result code blocks the change
                                // and the document gets CANNOT_CHANGE_SERVERJOB; null results are
                                // ignored. The step is changed only when no removal failed.
                                if (result != null && result.resultCode > 0) {
                                    canChange = false;
                                    break;
                                }
                            }
                            if (canChange) {
                                retValue = changeStepAdminByAdmin(sessionID, wfmWorkitemsxtodo, documentId, nextStep, true, em, true);
                                return retValue;
                            } else {
                                retValue = DocumentChangeStatus.DocumentChangeError.CANNOT_CHANGE_SERVERJOB;
                                return retValue;
                            }
                        } else {
                            retValue = changeStepAdminByAdmin(sessionID, wfmWorkitemsxtodo, documentId, nextStep, true, em, true);
                        }
                    } else {
                        retValue = DocumentChangeStatus.DocumentChangeError.CANNOT_CHANGE_SERVERJOB;
                    }
                } else {
                    retValue = changeStepAdminByAdmin(sessionID, wfmWorkitemsxtodo, documentId, nextStep, true, em, true);
                }
            } else {
                // With no open task, the first of all tasks of the document is used. doClose is
                // false because there is no open entry to close.
                List<WfmWorkitemsxtodos> docuemntTasks = getAllTasksByObject(sessionID, documentId);
                if (docuemntTasks != null && docuemntTasks.size() > 0) {
                    wfmWorkitemsxtodo = docuemntTasks.get(0);
                    // Get next step
                    WfmTodo nextStep = wfmTodoLocal.getTodoById(sessionID, newTodoId);
                    retValue = changeStepAdminByAdmin(sessionID, wfmWorkitemsxtodo, documentId, nextStep, false, em, true);
                } else {
                    retValue = DocumentChangeStatus.DocumentChangeError.WORKFLOW_NOT_DEFINED;
                }
            }
        }

        return retValue;
    }

    public List<WfmWorkitemsxtodos> getOpenWorkItemXtodosByTodoIdAndObjectType(String sessionID, String todoId, String objecttype, EntityManager em) throws ServerException {
        List<WfmWorkitemsxtodos> wfmWorkitemsxtodos = new ArrayList<>();

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            // Without a given EntityManager, one for the session's data set is used.
            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }

            Query q = em.createNamedQuery("WfmWorkitemsxtodos.findByTodoIdAndObjectTypeNotFinished", WfmWorkitemsxtodos.class);
            q.setParameter("todoId", todoId);
            q.setParameter("objecttype", objecttype);

            // An empty list is returned both when nothing matches and when the query fails, so
            // callers cannot tell the two apart.
            if (q.getResultList() != null && q.getResultList().size() > 0) {
                wfmWorkitemsxtodos = q.getResultList();

            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            e.printStackTrace();
        }

        return wfmWorkitemsxtodos;
    }

    /**
     * verifies that the method exists in this service
     */
    private boolean existsServerJobPluginMethod(String sessionID, String serverJobName) {
        // Plugin methods of type "workflowJob" are searched first and "publicationWorkflowJob"
        // only if nothing matched. The mapped name must match exactly. On a ServerException the
        // result is false.
        boolean existMethod = Boolean.FALSE;
        try {
            // for added workflow jobs
            if (!serverJobName.equals("")) {
                List<PluginMethod> methodForJob = publishingPlannerFacadeLocal.getPluginMethodsByType(sessionID, "workflowJob", "de");
                for (PluginMethod method : methodForJob) {
                    if (method.getPluginMappedName().equals(serverJobName)) {
                        existMethod = Boolean.TRUE;
                        break;
                    }
                }

                if (!existMethod) {
                    // for added publication workflow jobs
                    methodForJob = publishingPlannerFacadeLocal.getPluginMethodsByType(sessionID, "publicationWorkflowJob", "de");
                    for (PluginMethod method : methodForJob) {
                        if (method.getPluginMappedName().equals(serverJobName)) {
                            existMethod = Boolean.TRUE;
                            break;
                        }
                    }
                }

            } // an empty job name counts as existing
            else {
                existMethod = Boolean.TRUE;
            }

        } catch (ServerException e) {
            LOGGER.error(e.getMessage(), e);
        }

        return existMethod;
    }

    /**
     * generates a technical error on workflow job when its plugin method is not found
     */
    private WfmWorkitemsxtodos generateOnTechnicalErrorOnPluginMethodDoesNotExists(String sessionID, WfmWorkitemsxtodos wfmWorkitemsxtodos,
            EntityManager em, WfmTodo nextTodo, String serverJobName) throws ServerException {
        String tempMsg = Constants.getTranslate(sessionID, "todoWithInvalidmethod");
        tempMsg = tempMsg.replace("{}", "\"" + nextTodo.getName() + "\"");
        tempMsg = tempMsg.replace("{METHODNAME}", "\"" + serverJobName + "\"");

        List<WfmAction> wfmActions = actionsLocal.getActionsByTodoId(sessionID, nextTodo.getId(), em);

        for (WfmAction wfmAction : wfmActions) {
            if (wfmAction.getServerJobActionType() != null && wfmAction.getServerJobActionType().intValue() == 3) { //3 = technical error type
                WfmTodo nextTodoTE = null;

                if (wfmAction.getNextTodoId() != null) {
                    nextTodoTE = em.find(WfmTodo.class, wfmAction.getNextTodoId());

                    if (nextTodoTE != null) {
                        return changeStep(sessionID, wfmWorkitemsxtodos, wfmAction, "", tempMsg, false);
                    }
                }

            }

        }

        return wfmWorkitemsxtodos;

    }

    // Only failed publication ids appear in the map, each with its error message. A null list
    // gives an empty map.
    public Map<String, String> changePublicationsWorkflowStep(String sessionID, List<String> publicationIds, String statusId) throws ServerException {
        Map<String, String> returValue = new HashMap<>();
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (publicationIds != null) {
                for (String publicationId : publicationIds) {
                    PublicationChangeStatus.PublicationChangeError errorMessage = changePublicationWorkflowStep(sessionID, publicationId, statusId, em);
                    if (errorMessage != PublicationChangeStatus.PublicationChangeError.OK) {
                        returValue.put(publicationId, errorMessage.getErrorMessage());
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return returValue;
    }

    private PublicationChangeStatus.PublicationChangeError changePublicationWorkflowStep(String sessionID, String publicationId, String statusId, EntityManager entityManager) throws ServerException {
        EntityManager em = entityManager;

        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }

            // check if exists publication with publicationId
            if (publicationId == null || publicationId.isEmpty() || publicationId.equals("0")) {
                return PublicationChangeStatus.PublicationChangeError.PUBLICATION_NOT_FOUND;
            }

            PucPublication[] publications = cometDataLocal.getPucPublications(sessionID, publicationId, "", "", "", "");
            if (publications == null || publications.length == 0) {
                // not found publication
                return PublicationChangeStatus.PublicationChangeError.PUBLICATION_NOT_FOUND;
            } else {
                List<WfmWorkitemsxtodos> workitemxtodos = getOpenTasksByObject(sessionID, publicationId);
                WfmWorkitemsxtodos wfmWorkitemsxtodo = null;

                if (workitemxtodos == null || workitemxtodos.isEmpty()) {
                    // cannot change status, workflow is not defined
                    return PublicationChangeStatus.PublicationChangeError.WORKFLOW_NOT_DEFINED;
                }

                wfmWorkitemsxtodo = workitemxtodos.get(0);
                if (wfmWorkitemsxtodo.getTodoId() != null) {
                    WfmTodo wfmTodo = this.getTodoById(sessionID, wfmWorkitemsxtodo.getTodoId(), em);
                    if (wfmTodo != null && wfmTodo.getTodoType() != null && wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
                        // the current step is a server job and cannot be changed
                        return PublicationChangeStatus.PublicationChangeError.CANNOT_CHANGE_SERVERJOB;
                    }
                }

                // The status must exist before the next actions are looked at. An unknown id gives
                // STATUS_DOES_NOT_EXIST even when there are no next steps.
                WfmStatus nextStatus = wfmStatusLocal.getStatusById(sessionID, statusId, em);
                if (nextStatus == null) {
                    //status does not exist!
                    return PublicationChangeStatus.PublicationChangeError.STATUS_DOES_NOT_EXIST;
                }

                // Get all possible next steps
                List<WfmAction> possibleNextSteps = actionsLocal.getNextActions(sessionID, wfmWorkitemsxtodo.getActionId(), em);

                if (possibleNextSteps == null || possibleNextSteps.isEmpty()) {
                    //no possible next steps found!
                    return PublicationChangeStatus.PublicationChangeError.NEXT_STEP_NOT_FOUND;
                }
                // Check if next step exist
                return changeObjectWorkflowStepIfNextStausIsCorrect(sessionID, publicationId, nextStatus, possibleNextSteps);
            }

        } catch (ServerException e) {
            LOGGER.error(e.getMessage(), e);
            return PublicationChangeStatus.PublicationChangeError.ERROR_DURING_CHANGING_STATUSES;
        }
    }

    /**
     * change workflow step to new step, if next step exist (if next step
     * contains given status)
     */
    private PublicationChangeStatus.PublicationChangeError changeObjectWorkflowStepIfNextStausIsCorrect(String sessionID, String publicationId,
            WfmStatus nextStatus, List<WfmAction> possibleNextSteps) throws ServerException {
        // The first next action whose object status equals the requested status id wins, so the
        // list order decides when several match. OK is returned whatever changeStep does.
        for (WfmAction action : possibleNextSteps) {
            if (action.getObjectStatus() != null && action.getObjectStatus().equals(nextStatus.getId())) {
                //next step exist
                String newActionId = action.getId();
                changeStep(sessionID, publicationId, newActionId, false);
                //successfully change status!
                return PublicationChangeStatus.PublicationChangeError.OK;
            }
        }
        // Requerd status is not defined in next step!
        return PublicationChangeStatus.PublicationChangeError.NOT_CORRECT_NEXT_STEP;
    }

    public WfmStatus getPublicationWfmStatus(String sessionId, String publicationId) {
        SessionInfo sessionInfo;
        EntityManager em;
        WfmStatus wfmStatus = null;
        try {
            sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
            em = persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
            // get the statusID of object
            String wfmStatusofobject = "";
            // Only the first publication found is used. The result is null when no publication
            // matches, its status id is null or empty, or the lookup fails.
            PucPublication publications[] = cometDataLocal.getPucPublications(sessionId, publicationId, "", "", "", "");
            if (null != publications && publications.length > 0) {
                if (null != publications[0].getStatusID() && !publications[0].getStatusID().equals("")) {
                    wfmStatusofobject = publications[0].getStatusID();
                }
            }

            if (wfmStatusofobject == null || wfmStatusofobject.equals("")) {
                return wfmStatus;
            }

            wfmStatus = em.find(WfmStatus.class, wfmStatusofobject);

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return wfmStatus;
    }

    // The entity name is the object type under which a workflow status is stored for an object.
    // DOCUMENT's name is used when a document's status is set.
    private enum TodoObjectType {
        DOCUMENT("document", "puc_document"),
        PUBLICATION("publication", "puc_publication");

        private String objectTypeName;
        private String entityName;

        private TodoObjectType(String objectTypeName, String entityName) {
            this.setObjectTypeName(objectTypeName);
            this.entityName = entityName;
        }

        /**
         * @return the objectTypeName
         */
        public String getObjectTypeName() {
            return objectTypeName;
        }

        /**
         * @param objectTypeName the objectTypeName to set
         */
        public void setObjectTypeName(String objectTypeName) {
            this.objectTypeName = objectTypeName;
        }

        /**
         * @return the entityName
         */
        public String getEntityName() {
            return entityName;
        }

    }
}
