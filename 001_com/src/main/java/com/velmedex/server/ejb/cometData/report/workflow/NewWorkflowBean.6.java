package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus.DocumentChangeError;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "NewWorkflowBean", mappedName = "NewWorkflowBean")
@Local(NewWorkflowLocal.class)
public class NewWorkflowBean implements NewWorkflowLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(NewWorkflowBean.class);

    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private WfmActionLocal actionsLocal;
    @EJB
    private WfmTodosLocal wfmTodoLocal;
    @EJB
    private WfmPersonLocal personLocal;
    @EJB
    private WfmStatusLocal wfmStatusLocal;
    @EJB
    private ServerTimerLocal serverTimer;
    @EJB
    private CometDataLocal cometDataLocal;

    private final static Integer TODO_TYPE_SERVER_JOB = 1;


    /**
     * Replaces the workflow process of a publication. It returns "" on success or when
     * publicationId is null, and otherwise returns a message. Exceptions after the session check
     * are logged and returned as their message instead of being thrown.
     */
    public String changeWFMProcessToPublication(String sessionID, String publicationId, String processId)
            throws ServerException {
        String retValue = "";
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        try {
            if (publicationId == null) {
                return retValue;
            }
            WfmTodo firstTodo = getFirstTodoByProcessId(sessionID, processId, null);
            if (firstTodo != null) {
                List<WfmWorkitemsxtodos> openTasks = getOpenTasksByObject(sessionID, publicationId);
                if (openTasks != null && !openTasks.isEmpty()) {
                    // close the open tasks of the previous process
                    for (WfmWorkitemsxtodos workitemxTodo : openTasks) {
                        WfmTodo wfmTodo = wfmTodoLocal.getTodoById(sessionID, workitemxTodo.getTodoId());
                        // If any open task already belongs to the requested process, the change is
                        // refused with a message instead of restarting the same process.
                        if (wfmTodo != null && wfmTodo.getProcessId() != null &&
                                wfmTodo.getProcessId().equals(processId)) {
                            return "Selected publication has already defined the same Process";
                        }
                        // The scheduled job of each open task is removed before the task is
                        // closed, so no timer fires for a task of the replaced process.
                        serverTimer.removeWorkflowJob(workitemxTodo.getId());
                        closeWorkitemsxtodos(sessionID, workitemxTodo, "0", em, true);
                    }
                }
                WfmWorkitemsxtodos wfmWorkitemsxtodos = addWfmProcessToPublication(sessionID, processId, publicationId);
                if (wfmWorkitemsxtodos != null) {
                    return retValue;
                }
                return "Error during change Workflow process for the publication";
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return e.getMessage();
        }
        retValue = "First step does not exist for selected Process. Please check the Workflow Configuration";
        return retValue;
    }

    /**
     * The document counterpart of changeWFMProcessToPublication with the same return convention.
     * An opened document is refused before anything else is looked up.
     */
    public String changeWFMProcessToDocument(String sessionID, String documentId, String processId)
            throws ServerException {
        String retValue = "";
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        if (!isDocumentAvailable(sessionID, documentId)) {
            return DocumentChangeError.DOCUMENT_IS_OPENED.getErrorMessage();
        }
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        try {
            if (documentId == null) {
                return retValue;
            }
            WfmTodo firstTodo = getFirstTodoByProcessId(sessionID, processId, null);
            if (firstTodo != null) {
                List<WfmWorkitemsxtodos> workitemxTodos = getOpenTasksByObject(sessionID, documentId);
                if (workitemxTodos != null) {
                    // close the open tasks of the previous process
                    for (WfmWorkitemsxtodos workitemxTodo : workitemxTodos) {
                        WfmTodo wfmTodo = wfmTodoLocal.getTodoById(sessionID, workitemxTodo.getTodoId());
                        if (wfmTodo != null && wfmTodo.getProcessId() != null &&
                                wfmTodo.getProcessId().equals(processId)) {
                            return "Selected document has already defined the same Process";
                        }
                        // Unlike the publication variant, a document whose open server-job task
                        // has a planned or running job is refused rather than having its job
                        // removed.
                        if (wfmTodo != null && wfmTodo.getTodoType() != null &&
                                wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB &&
                                workitemxTodo.getObjectId() != null &&
                                checkIsJobForDocument(sessionID, workitemxTodo.getObjectId())) {
                            return "Workflow server job is planned or is running on selected decument";
                        }
                        closeWorkitemsxtodos(sessionID, workitemxTodo, "0", em, true);
                    }
                }
                WfmWorkitemsxtodos wfmWorkitemsxtodos = addWfmProcessToDocument(sessionID, processId, documentId, false);
                if (wfmWorkitemsxtodos != null) {
                    return retValue;
                }
                return "Error during change Workflow process for the document";
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return e.getMessage();
        }
        retValue = "First step does not exist for selected process. Please check Workflow Configuration";
        return retValue;
    }

    /**
     * The returned map holds an entry only for documents whose step change failed, so an empty map
     * means every document was changed or the list was null. An exception ends the loop, and
     * documents not yet processed get no entry.
     */
    @Override
    public HashMap<String, String> changeDocumentsWorkflowStep(String sessionID, List<String> documentIds,
                                                               String stepsNameOrId,
                                                               String url, boolean searchById) throws ServerException {
        HashMap<String, String> returValue = new HashMap<String, String>();
        try {
            if (documentIds != null) {
                for (String documentId : documentIds) {
                    DocumentChangeError errorMessage = changeDocumentWorkflowStep(sessionID, documentId, stepsNameOrId, searchById);
                    if (errorMessage != DocumentChangeError.OK) {
                        returValue.put(documentId,errorMessage.getErrorMessage());
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return returValue;
    }


    /**
     * The object id is looked up as a document first and as a publication only when no document is
     * found. A null or empty status id, an unknown object, or a failure all yield null.
     */
    public WfmStatus getWfmStatusByObjectId(String sessionID, String objectId) throws ServerException {
        WfmStatus wfmStatus = null;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        try {
            if (objectId != null) {
                PucDocument[] docs = cometDataLocal.getPucDocuments(sessionID, objectId, "",
                        "");
                if (null != docs && docs.length > 0) {
                    if (null != docs[0].getStatusID() && !docs[0].getStatusID().equals("")) {
                        wfmStatus = (WfmStatus) em.find(WfmStatus.class, docs[0].getStatusID());
                    }
                } else {
                    PucPublication[] pubs = cometDataLocal.getPucPublications(sessionID, objectId, "",
                            "", "", "");
                    if (null != pubs && pubs.length > 0 && null != pubs[0].getStatusID() &&
                            !pubs[0].getStatusID().equals("")) {
                        wfmStatus = (WfmStatus) em.find(WfmStatus.class, pubs[0].getStatusID());
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);

        }
        return wfmStatus;
    }

    /**
     * Uses the same lookup order as getWfmStatusByObjectId but compares the stored status id
     * directly, without loading the status entity. Returns false on any failure.
     */
    public boolean isObjectInStatusId(String sessionID, String objectId, String statusId) throws ServerException {
        boolean retValue = false;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        try {
            if (objectId != null && statusId != null && objectId != null) {

                PucDocument[] docs = cometDataLocal.getPucDocuments(sessionID, objectId, "",
                        "");
                if (null != docs && docs.length > 0) {
                    if (null != docs[0].getStatusID() && !docs[0].getStatusID().equals("")) {
                        retValue = docs[0].getStatusID().equals(statusId);
                    }
                } else {
                    PucPublication[] pubs = cometDataLocal.getPucPublications(sessionID, objectId, "",
                            "", "", "");
                    if (null != pubs && pubs.length > 0 && null != pubs[0].getStatusID() &&
                            !pubs[0].getStatusID().equals("")) {
                        retValue = pubs[0].getStatusID().equals(statusId);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return retValue;
    }

    /**
     * Several statuses may share a name, so the object counts as being in the status if its status
     * equals any of them.
     */
    public boolean isObjectInStatusName(String sessionID, String objectId, String statusName) throws ServerException {
        boolean retValue = false;
        List<WfmStatus> wfmStatuses = new ArrayList<WfmStatus>();
        WfmStatus objectWfmStatus = null;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        try {
            objectWfmStatus = getWfmStatusByObjectId(sessionID, objectId);
            if (objectWfmStatus == null) {
                return false;
            }
            wfmStatuses = wfmStatusLocal.getStatusesByName(sessionID, statusName, em);
            if (wfmStatuses == null) {
                return false;
            }
            for (WfmStatus status : wfmStatuses) {
                if (objectWfmStatus.equals(status)) {
                    return true;
                }
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return retValue;
    }

    @Override
    public DocumentChangeError changeDocumentWorkflowStep(String sessionID, String documentId,
                                                          String statusNameOrId, boolean searchById) throws ServerException {
        // Same as the full variant with checkUserRights set to false, so the caller's rights on
        // the task are not checked.
        return changeDocumentWorkflowStep(sessionID, documentId, statusNameOrId, searchById,false);
    }

    /**
     * Moves the document's first open task on to the action whose object status matches the
     * requested status, and reports the outcome as an error code. A ServerException raised inside
     * the try, including from the session or the lookups, is reported as
     * STATUS_WAS_CHANGED_IN_THE_MEANTIME. Any other exception becomes
     * ERROR_DURING_CHANGING_STATUSES.
     */
    @Override
    public DocumentChangeError changeDocumentWorkflowStep(String sessionID, String documentId,
                                                          String statusNameOrId, boolean searchById,
                                                          boolean checkUserRights) throws ServerException {
        DocumentChangeError retValue = DocumentChangeError.UNKNOWN_ERROR;

        if (!isDocumentAvailable(sessionID, documentId)) {
            return DocumentChangeError.DOCUMENT_IS_OPENED;
        }

        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            PucDocument pucDocument = cometDataLocal.getPucDocument(sessionID, documentId);
            if (pucDocument != null) {
                List<WfmWorkitemsxtodos> workitemxtodos = getOpenTasksByObject(sessionID, documentId);

                WfmWorkitemsxtodos wfmWorkitemsxtodo = null;
                boolean nextStepOk = false;
                if (workitemxtodos != null && workitemxtodos.size() > 0) {
                    // Only the first open task is considered. Any other open tasks of the document
                    // are neither checked nor moved.
                    wfmWorkitemsxtodo = workitemxtodos.get(0);
                    if (wfmWorkitemsxtodo.getTodoId() != null) {
                        WfmTodo wfmTodo = getTodoById(sessionID, wfmWorkitemsxtodo.getTodoId(), em);
                        // Steps run as server jobs cannot be moved by hand. This check runs before
                        // the rights check, so it applies to every caller.
                        if (wfmTodo != null && wfmTodo.getTodoType() != null &&
                                wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
                            retValue = DocumentChangeError.CANNOT_CHANGE_SERVERJOB;
                            return retValue;
                        }
                        if (checkUserRights) {
                            WfmPerson wfmPerson = personLocal.getPersonByLogin(sessionID, sessionInfo.getLogin());
                            if (wfmPerson == null || !hasPersonRightToTask(sessionID, wfmPerson, wfmWorkitemsxtodo)) {
                                retValue = DocumentChangeError.USER_HAS_NO_RIGHTS_TO_CHANGE_TASK;
                                return retValue;
                            }
                        }
                    }
                    List<WfmStatus> wfmStatuses = null;
                    // searchById selects how statusNameOrId is read. An unknown id leaves the list
                    // null, which is reported as STATUS_DOES_NOT_EXIST.
                    if (!searchById) {
                        wfmStatuses = wfmStatusLocal.getStatusesByName(sessionID, statusNameOrId, em);
                    } else {
                        WfmStatus wfmStatus = wfmStatusLocal.getStatusById(sessionID, statusNameOrId, em);
                        if (wfmStatus != null) {
                            wfmStatuses = new ArrayList<WfmStatus>();
                            wfmStatuses.add(wfmStatus);
                        }
                    }
                    // Candidate actions are those that follow the current task's action, so only a
                    // status reachable in one step from the current action can be selected.
                    List<WfmAction> actions = actionsLocal.getNextActions(sessionID, wfmWorkitemsxtodo.getActionId(),
                            em);
                    if (wfmStatuses != null) {
                        // A name can match several statuses. Every action whose object status
                        // matches any of them triggers changeStep, so one call can change the step
                        // more than once.
                        for (WfmStatus wfmStatus : wfmStatuses) {
                            if (actions != null && actions.size() > 0) {
                                for (WfmAction action : actions) {
                                    if (action.getObjectStatus() != null &&
                                            action.getObjectStatus().equals(wfmStatus.getId())) {
                                        String newActionId = action.getId();
                                        changeStep(sessionID, documentId, newActionId, false);
                                        nextStepOk = true;
                                        retValue = DocumentChangeError.OK;
                                    }
                                }
                            } else {
                                retValue = DocumentChangeError.NEXT_STEP_NOT_FOUND;
                            }
                        }
                        // Takes precedence over the results set inside the loop. Unless at least
                        // one action matched, the result is always NOT_CORRECT_NEXT_STEP,
                        // including when the status list is empty.
                        if (!nextStepOk) {
                            retValue = DocumentChangeError.NOT_CORRECT_NEXT_STEP;
                        }
                    } else {
                        retValue = DocumentChangeError.STATUS_DOES_NOT_EXIST;
                    }
                } else {
                    retValue = DocumentChangeError.WORKFLOW_NOT_DEFINED;
                }
            } else {
                retValue = DocumentChangeError.DOCUMENT_NOT_FOUND;
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            if (e instanceof ServerException) {
                retValue = DocumentChangeError.STATUS_WAS_CHANGED_IN_THE_MEANTIME;
            } else {
                retValue = DocumentChangeError.ERROR_DURING_CHANGING_STATUSES;
            }
        }


        return retValue;
    }

    @Override
    public List<String> getDocumentsForPublication(String sessionID, String publicationId, boolean subPublications)
            throws ServerException {
        return cometDataLocal.getDocumentsForPublication(sessionID, publicationId, subPublications);
    }





    private Set<WfmPerson> getPersonsForTodoByObject(String sessionID, WfmTodo todo, String objectId,
                                                     String objectType) throws ServerException {
        Set<WfmPerson> person4Todo = new HashSet<WfmPerson>();

        try {
            if (todo != null && todo.getAutomaticGenerateTodo() != null && todo.getAutomaticGenerateTodo() == 1) {
                if (todo.getPersonId() != null && !todo.getPersonId().equals("0")) {
                    WfmPerson person = personLocal.getPersonById(sessionID, todo.getPersonId());
                    if (person != null) {
                        person4Todo.add(person);
                    }
                }
            }

            if (todo != null && todo.getTodoType() != null && todo.getTodoType() == 1) {
                WfmPerson person = personLocal.getPersonByLogin(sessionID, "admin");
                if (person != null) {
                    person4Todo.add(person);
                }
            }

            List<WfmTeam> listTeam = getTeamTodoByTodoId(sessionID, todo.getId());
            if (listTeam != null) {
                for (WfmTeam team : listTeam) {
                    List<WfmPerson> listPerson = personLocal.getPersonsByTeamId(sessionID, team.getId());
                    for (WfmPerson person : listPerson) {
                        if (person != null) {
                            person4Todo.add(person);
                        }
                    }

                }
            }
            // AssignPubRights 0 returns the collected people unchanged. With 1, an empty set is
            // filled with every person who has rights on the publication, and a non-empty set is
            // reduced to those who have such rights. Any other value leaves the set unfiltered.
            if (todo.getAssignPubRights() == 0) {
                return person4Todo;
            } else if (todo.getAssignPubRights() == 1 && person4Todo != null && person4Todo.isEmpty()) {
                List<WfmPerson> allPerson = personLocal.getAllPersons(sessionID);
                for (WfmPerson person : allPerson) {
                    // Any objectType other than "publication" is treated as a document id, and
                    // rights are checked against the publication the document belongs to.
                    if (objectType.equals("publication")) {
                        if (hasAssignedPublicationRight(sessionID, person.getId(), objectId)) {
                            person4Todo.add(person);
                        }
                    } else {
                        PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
                        if (hasAssignedPublicationRight(sessionID, person.getId(), document.getPublicationId().getId())) {
                            person4Todo.add(person);
                        }
                    }
                }
            } else if (todo.getAssignPubRights() == 1 && person4Todo != null && !person4Todo.isEmpty()) {
                Set<WfmPerson> personWithPubAccess = new HashSet<WfmPerson>();
                for (WfmPerson person : person4Todo) {
                    if (objectType.equals("publication")) {
                        if (hasAssignedPublicationRight(sessionID, person.getId(), objectId) &&
                                person4Todo.contains(person)) {
                            personWithPubAccess.add(person);
                        }
                    } else {
                        PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
                        if (hasAssignedPublicationRight(sessionID, person.getId(), document.getPublicationId().getId()) &&
                                person4Todo.contains(person)) {
                            personWithPubAccess.add(person);
                        }
                    }
                }
                person4Todo = personWithPubAccess;
            }
        } catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
        return person4Todo;
    }



    private Set<WfmPerson> getPersonsForTodo(String sessionID, WfmTodo todo) throws ServerException {

        Set<WfmPerson> person4Todo = new HashSet<WfmPerson>();
        try {
            if (todo != null && todo.getAutomaticGenerateTodo() != null && todo.getAutomaticGenerateTodo() == 1) {
                if (todo.getPersonId() != null && !todo.getPersonId().equals("0")) {
                    WfmPerson person = personLocal.getPersonById(sessionID, todo.getPersonId());
                    if (person != null) {
                        person4Todo.add(person);
                    }
                }
            }
            if (todo != null && todo.getTodoType() != null && todo.getTodoType() == 1) {
                WfmPerson person = personLocal.getPersonByLogin(sessionID, "admin");
                if (person != null) {
                    person4Todo.add(person);
                }
            }
            List<WfmTeam> listTeam = getTeamTodoByTodoId(sessionID, todo.getId());
            if (listTeam != null) {
                for (WfmTeam team : listTeam) {
                    List<WfmPerson> listPerson = personLocal.getPersonsByTeamId(sessionID, team.getId());
                    for (WfmPerson person : listPerson) {
                        if (person != null) {
                            person4Todo.add(person);
                        }
                    }

                }
            }
        } catch (ServerException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        }

        return person4Todo;
    }

    private List<WfmTeam> getTeamTodoByTodoId(String sessionID, String todoId) throws ServerException {
        return getTeamTodoByTodoId(sessionID, todoId, null);
    }

    /**
     * Uses the given EntityManager or obtains one for the session when it is null. Errors are
     * logged and give an empty list, and team links whose team cannot be loaded are left out.
     */
    private List<WfmTeam> getTeamTodoByTodoId(String sessionID, String todoId, EntityManager em) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        List<WfmTeam> listOfTeams = new ArrayList<WfmTeam>();
        WfmTeam wfmTeam = null;
        List<WfmTodoxteam> l = null;
        try {
            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }
            Query q = em.createNamedQuery("WfmTodoxteam.findByTodoId",
                    WfmTodoxteam.class);
            q.setParameter("todoId", todoId);
            if (q.getResultList() != null) {
                l = q.getResultList();
                if (l != null) {
                    for (WfmTodoxteam team : l) {
                        if (team != null && team.getId() != null) {
                            wfmTeam = personLocal.getTeamById(sessionID, team.getTeamId(), em);
                            if (wfmTeam != null) {
                                listOfTeams.add(wfmTeam);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return listOfTeams;
    }

}
