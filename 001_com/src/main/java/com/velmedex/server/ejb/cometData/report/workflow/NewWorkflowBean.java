package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ErrorCodes;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import java.io.StringWriter;
import javax.persistence.EntityTransaction;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Element;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.utils.CASUtils;
import java.text.SimpleDateFormat;
import com.velmedex.cas.server.standarddb.TaskResult;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.timer.jobs.DocumentShortInfo;
import com.velmedex.server.timer.jobs.WorkflowJob;
import com.velmedex.server.timer.ServerJobResult;
import java.util.Calendar;
import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus.DocumentChangeError;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;
import java.io.Serializable;
import org.quartz.CronExpression;
import com.velmedex.cas.server.standarddb.TodoParameterResult;
import java.util.stream.Collectors;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus;
import com.velmedex.server.ejb.cometData.result.PublicationChangeStatus;
import java.util.Map;

/**
 * Session Bean implementation class NewWorkflowBean
 *
 * Stateless session bean that creates workflow task entries (WfmWorkitemsxtodos) for documents and
 * publications, moves them on after server jobs, and reads them back per object.
 *
 * Stateless local bean that builds TaskResult views of workflow work items and resolves document
 * workflow status. All lookups first require a normal session for the given session id.
 */
@Local(NewWorkflowLocal.class)
@Stateless(name = "NewWorkflowBean", mappedName = "NewWorkflowBean")
public class NewWorkflowBean implements NewWorkflowLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(NewWorkflowBean.class);
    @EJB
    private CometServer cometServer;
    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private WfmActionLocal actionsLocal;
    @EJB
    private WfmTeamXpersonLocal personXteam;
    @EJB
    private WfmTodosLocal wfmTodoLocal;
    @EJB
    private WfmProcessLocal wfmProcessLocal;
    @EJB
    private MailLocal mailLocal;
    @EJB
    private WfmPersonLocal personLocal;
    @EJB
    private WfmWorkfolderLocal workfolderLocal;
    @EJB
    private WfmStatusLocal wfmStatusLocal;
    @EJB
    private WorkflowLocal statusOfObjectLocal;
    @EJB
    private RepPublicationLocal pub;
    /**
     * Schedules WorkflowJob instances for server-job steps and removes them when a process is
     * replaced, a task is exchanged or an admin moves a step. It also lists pending jobs, so
     * restoreWorkflowJobs can tell which active server-job entries have lost their job.
     */
    @EJB
    private ServerTimerLocal serverTimer;
    @EJB
    private WfmWorkitemLocal workItemLocal;
    @EJB
    private CometDataLocal cometDataLocal;
    @EJB
    private DocumentLocal documentLocal;
    @EJB
    PublishingPlannerFacadeLocal publishingPlannerFacadeLocal;
    private static final String NEWLINE_NEWLINE = "\n\n";

    private static final String NEW_LINE = "\n";
    private static final String PERSON = "person";
    private static final String TODO_ID = "todoId";
    private static final String LOCALE = "locale";
    private static final String QUERY_GET_WORKITEMXTODS_BY_OBJECT_NOT_FINISHED = "WfmWorkitemsxtodos.findByObjectIdNotFinished";
    private static final String QUERY_GET_WORKITEMXTODS_BY_OBJECT = "WfmWorkitemsxtodos.findByObjectId";
    private static final String QUERY_GET_ALL_WORKITEMXTODS_BY_SET_ID = "WfmWorkitemsxtodos.findAllOrderBySetId";
    private static final String QUERY_GET_ALL_ACTIVE_WORKITEMXTODS = "WfmWorkitemsxtodos.findAllByActive";
    private static final String TODO_OBJECT_TYPE_DOCUMENT = "document";
    private static final String TODO_OBJECT_TYPE_PUBLICATION = "publication";
    private static final Integer TODO_TYPE_SERVER_JOB = 1;
    private static final String DOCUMENT_IS_OPENED_OR_NOT_AVAILABEL = "Document is opened or not avalaible.";
    private static final String CANNOT_CHANGE_WORKFLOW_STEP = "Cannot change the document status";
    /**
     * Error code of the ServerException thrown by addWfmProcessToDocument and changeStep when
     * isDocumentAvailable reports the document as not available.
     */
    private static final int ERROR_CODE_DOCUMENT_IS_OPENED = 1001;
    private static final String SQL_GET_ACTIVE_TASK_BY_PERSON_ID =
            "SELECT w\n" + "FROM \n" + "\tWfmWorkitemsxtodos w, \n" + "\tWfmTodo t" + "\nWHERE\n" + "\tw.todoId = t.id\n"
                    + "\tAND w.active = 1\n" + "\tAND w.actionId != 0\n" + "\tAND t.deleted =0 \n" + "\tAND\n" +
                    "\t"
                    + "(exists  \t\t( SELECT\n" + "\t\t\t  x1.todoId\n" + "\t\t  FROM \n"
                    + "\t\t  \t  WfmTodoxteam x1,\n" + "\t\t  \t  WfmTeamxperson x2\n" + "\t\t  WHERE\n"
                    + "\t\t\t  x1.teamId = x2.teamId AND\n" + "\t\t\t  x1.todoId = t.id  AND \n"
                    + "\t\t\t  x2.personId.id =  :person1\n" + "\t\t)" + "\n\tOR\n" + "\t\tt.personId = "
                    + " :person2" + "\n\t)\n" + "ORDER BY \n" + "\t w.startdate DESC, w.id desc";

    /**
     * Same filters as SQL_GET_ACTIVE_TASK_BY_PERSON_ID without the person condition;
     * getTasksForPerson uses it when the person id is the empty string.
     */
    private static final String SQL_GET_ACTIVE_TASK =
            "SELECT w\n" + "FROM \n" + "\tWfmWorkitemsxtodos w, \n" + "\tWfmTodo t" + "\nWHERE\n" + "\tw.todoId = t.id\n"
                    + "\tAND w.active = 1\n" + "\tAND w.actionId != 0\n" + "\tAND t.deleted =0 \n" + "ORDER BY \n"
                    + "\t w.startdate DESC,  w.id desc";
    private static final String SQL_GET_ACTIVE_USER_TASK_BY_PERSON_ID =
            "SELECT w\n" + "FROM \n" + "\tWfmWorkitemsxtodos w, \n" + "\tWfmTodo t" + "\nWHERE\n" + "\tw.todoId = t.id\n"
                    + "\tAND w.active = 1\n" + "\tAND w.actionId != 0\n" + "\tAND t.deleted =0 \n" + "\tAND t.personId =  "
                    + ":person\n" + "ORDER BY \n" + "\t w.startdate DESC, w.id desc";
    /**
     * As SQL_GET_ACTIVE_USER_TASK_BY_PERSON_ID without the active filter, so finished entries are
     * included.
     */
    private static final String SQL_GET_ALL_USER_TASK_BY_PERSON_ID =
            "SELECT w\n" + "FROM \n" + "\tWfmWorkitemsxtodos w, \n" + "\tWfmTodo t" + "\nWHERE\n" + "\tw.todoId = t.id\n"
                    + "\tAND w.actionId != 0\n" + "\tAND t.deleted =0 \n" + "\tAND t.personId =  " + ":person\n"
                    + "ORDER BY \n" + "\t w.startdate DESC, w.id desc";


    /**
     * As SQL_GET_ACTIVE_TASK_BY_PERSON_ID without the active filter; getTasksForPerson chooses it
     * when onlyActiveTasks is false.
     */
    private static final String SQL_GET_ALL_TASK_BY_PERSON_ID =
            "SELECT w\n" + "FROM \n" + "\tWfmWorkitemsxtodos w, \n" + "\tWfmTodo t" + "\nWHERE\n" + "\tw.todoId = t.id\n"
                    + "\tAND w.actionId != 0\n" + "\tAND t.deleted =0 \n" + "\tAND\n" +
                    "\t"
                    + "(exists  \t\t( SELECT\n" + "\t\t\t  x1.todoId\n" + "\t\t  FROM \n"
                    + "\t\t  \t  WfmTodoxteam x1,\n" + "\t\t  \t  WfmTeamxperson x2\n" + "\t\t  WHERE\n"
                    + "\t\t\t  x1.teamId = x2.teamId AND\n" + "\t\t\t  x1.todoId = t.id  AND \n"
                    + "\t\t\t  x2.personId.id =  :person1\n" + "\t\t)" + "\n\tOR\n" + "\t\tt.personId = "
                    + " :person2" + "\n\t)\n" + "ORDER BY \n" + "\t w.startdate DESC, w.id desc";


    private static final String SQL_GET_ALL_TASK =
            "SELECT w\n" + "FROM \n" + "\tWfmWorkitemsxtodos w, \n" + "\tWfmTodo t" + "\nWHERE\n" + "\tw.todoId = t.id\n"
                    + "\tAND w.actionId != 0\n" + "\tAND t.deleted =0 \n" + "ORDER BY \n" + "\t w.startdate DESC, w.id desc";

    private static final String SQL_GET_ACTIVE_WORKFLOWJOB =
            "SELECT w\n" + "FROM \n" + "\tWfmWorkitemsxtodos w, \n" + "\tWfmTodo t" + "\nWHERE\n" + "\tw.todoId = t.id\n"
                    + "\tAND w.active = 1\n" + "\tAND w.actionId != 0\n" + "\tAND t.deleted =0 \n" + "\tAND t.todoType=1\n" + "ORDER BY \n" + "\t w.startdate DESC, w.id desc";

    private static final String SQL_GET_ALL_WORKFLOWJOB =
            "SELECT w\n" + "FROM \n" + "\tWfmWorkitemsxtodos w, \n" + "\tWfmTodo t" + "\nWHERE\n" + "\tw.todoId = t.id\n"
                    + "\tAND w.actionId != 0\n" + "\tAND t.deleted =0 \n" + "\tAND t.todoType=1\n" + "ORDER BY \n" + "\t w.startdate DESC, w.id desc";

    /**
     * Active server-job entries of one dataset, matched on the datasetname stored when the entry
     * was created; getAllActiveWorkflowJobsTasks builds the same text inline for
     * restoreWorkflowJobs.
     */
    private static final String SQL_GET_ACTIVE_WORKFLOWJOB_TO_RESTORE =
            "SELECT w\n" + "FROM \n" + "\tWfmWorkitemsxtodos w, \n" + "\tWfmTodo t" + "\nWHERE\n" + "\tw.todoId = t.id\n"
                    + "\tAND w.active = 1\n" + "\tAND w.actionId != 0\n" + "\tAND t.deleted =0 \n" + "\tAND t.todoType=1\n"
                    + "\tAND w.datasetname=:datasetname\n";

    /**
     * Bulk update that stamps a dataset name on every active entry; updateDataSetInWorkitemXtodos
     * runs the same statement text.
     */
    private static final String UPDATE_WORKITEMXTODOS_SET_DATASET =
            "UPDATE WfmWorkitemsxtodos w\n" + "SET w.datasetname=:datasetname1\n" + "WHERE\n" + "\tw.active = 1  \n";


    /* **************************************************************************************
     * TaskCache
     */

    private static final ConcurrentHashMap<String, Set<WfmPerson>> cacheTodo = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<String, Set<WfmPerson>> cacheTask = new ConcurrentHashMap<>();

    /**
     * Document id to its display name (label2 when set, else label), written in
     * convertWfmWorkitemxtods2TaskResult the first time a document is shown; whether this map
     * holds the key decides if the document branch reads the caches or loads the document.
     */
    private static final ConcurrentHashMap<String, String> cacheDocumentName = new ConcurrentHashMap<String, String>();

    /**
     * Filled together with cacheDocumentName for the same document id, so the lookup branch reads
     * all three once cacheDocumentName holds the key; cacheRootPublicationForDocument only when the
     * document has a root publication, so a document without a publication reads null there.
     */
    private static final ConcurrentHashMap<String, String> cachePublicationNameForDocument = new ConcurrentHashMap<String, String>();

    private static final ConcurrentHashMap<String, PucPublication> cacheRootPublicationForDocument = new ConcurrentHashMap<String, PucPublication>();

    /**
     * Publication counterparts of the document caches, keyed by publication id and filled together
     * in convertWfmWorkitemxtods2TaskResult: the publication's label, its parent's label (or its
     * own label when it has no parent), and its root publication.
     */
    private static final ConcurrentHashMap<String, String> cachePublicationName = new ConcurrentHashMap<String, String>();

    private static final ConcurrentHashMap<String, String> cacheParentPublicationName = new ConcurrentHashMap<String, String>();

    private static final ConcurrentHashMap<String, PucPublication> cacheRootPublication = new ConcurrentHashMap<String, PucPublication>();

    private static final ConcurrentHashMap<String, WfmTodo> cacheWfmTodo = new ConcurrentHashMap<String, WfmTodo>();

    private static final ConcurrentHashMap<String, WfmProcess> cacheWfmProcess = new ConcurrentHashMap<String, WfmProcess>();

    private static final String DOCUMENT_TASK = " SELECT w \n"
            + " FROM WfmWorkitemsxtodos w, "
            + "  WfmTodo t, PucDocument a \n"
            + " WHERE  w.todoId=t.id AND w.objectid=a.id AND w.objecttype='document' AND a.deleted=0\n"
            + " AND t.deleted=0\n ";

    private static final String PUBLICATION_TASK = " SELECT w \n"
            + " FROM WfmWorkitemsxtodos w, "
            + "  WfmTodo t, PucPublication a \n"
            + " WHERE  w.todoId=t.id AND w.objectid=a.id AND w.objecttype='publication' AND a.deleted=0\n"
            + " AND t.deleted=0\n ";

    /**
     * Filling cache
     *
     * @param sessionID ID of user session
     * @throws ServerException in case of error
     */
    public void fillCacheTask(String sessionID) throws ServerException {
        // Any failure, an invalid session included, is wrapped into a ServerException with code 1
        // and a translated prefix.
        try {
            // The map is cleared before reloading, so while the reload runs getFromCacheTask
            // returns null for entries not yet put back.
            cacheTask.clear();

            List<WfmWorkitemsxtodos> tasks = getAllTasks(sessionID, null);
            if (null != tasks) {
                for (WfmWorkitemsxtodos task : tasks) {
                    if (null != task && null != task.getTodoId()) {
                        WfmTodo wfmTodo = getTodoById(sessionID, task.getTodoId(), null);
                        if (null != wfmTodo) {
                            Set<WfmPerson> persons4Todo = getPersonsForTodo(sessionID, wfmTodo);
                            cacheTask.put(task.getId(), persons4Todo);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            throw new ServerException(1, NewWorkflowBean.class.getName(),
                    Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
    }

    /**
     * Cleaning cache
     *
     * @param sessionID ID of user session
     * @param taskID    ID of task
     * @throws ServerException in case of error
     */
    public void cleanCacheTask(String sessionID, String taskID) throws ServerException {
        try {
            // The entry is dropped first and only put back if the reload below still finds a task
            // with this id, so a deleted task ends up uncached.
            if (cacheTask.containsKey(taskID)) {
                cacheTask.remove(taskID);
            }
            // Loads every entry and scans for the matching id.
            List<WfmWorkitemsxtodos> tasks = getAllTasks(sessionID, null);
            if (null != tasks) {
                for (WfmWorkitemsxtodos task : tasks) {
                    if (null != task && null != task.getTodoId() && taskID.equals(task.getId())) {
                        WfmTodo wfmTodo = getTodoById(sessionID, task.getTodoId(), null);
                        if (null != wfmTodo) {
                            Set<WfmPerson> persons4Todo = getPersonsForTodo(sessionID, wfmTodo);
                            cacheTask.put(taskID, persons4Todo);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            throw new ServerException(2, NewWorkflowBean.class.getName(),
                    Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
    }

    /**
     * Reading from cache
     *
     * @param sessionID ID of user session
     * @param taskID    ID of task
     * @return cached persons of the task or null if the task is not cached
     * @throws ServerException in case of error
     */
    public Set<WfmPerson> getFromCacheTask(String sessionID, String taskID) throws ServerException {
        try {
            // Never loads from the database: an uncached task gives null, unlike getFromCacheTodo,
            // which fills misses.
            if (!cacheTask.containsKey(taskID)) {
                return null;
            }
            return cacheTask.get(taskID);

        } catch (Exception ex) {
            throw new ServerException(3, NewWorkflowBean.class.getName(),
                    Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
    }


    /**
     * Filling cache
     *
     * @param sessionID ID of user session
     * @throws ServerException in case of error
     */
    @Override
    public void fillCacheTodo(String sessionID) throws ServerException {
        try {
            cacheTodo.clear();

            List<WfmTodo> todoList = wfmTodoLocal.getAllTodos(sessionID);
            if (null != todoList) {
                for (WfmTodo todo : todoList) {
                    if (null != todo) {
                        Set<WfmPerson> persons4Todo = getPersonsForTodo(sessionID, todo);
                        cacheTodo.put(todo.getId(), persons4Todo);
                    }
                }
            }

        } catch (Exception ex) {
            throw new ServerException(4, NewWorkflowBean.class.getName(),
                    Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
    }

    /**
     * Cleaning cache
     *
     * @param sessionID ID of user session
     * @param todoID    ID of todo
     * @throws ServerException in case of error
     */
    @Override
    public void cleanCacheTodo(String sessionID, String todoID) throws ServerException {
        try {
            if (cacheTodo.containsKey(todoID)) {
                cacheTodo.remove(todoID);
            }

            WfmTodo wfmTodo = getTodoById(sessionID, todoID, null);
            if (wfmTodo != null) {
                Set<WfmPerson> persons4Todo = getPersonsForTodo(sessionID, wfmTodo);
                cacheTodo.put(wfmTodo.getId(), persons4Todo);
            }


        } catch (Exception ex) {
            throw new ServerException(5, NewWorkflowBean.class.getName(),
                    Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
    }

    /**
     * Reading from cache, loading the todo's persons into the cache if they are missing
     *
     * @param sessionID ID of user session
     * @param todoID    ID of todo
     * @return persons of the todo or an empty set if the todo does not exist
     * @throws ServerException in case of error
     */
    public Set<WfmPerson> getFromCacheTodo(String sessionID, String todoID) throws ServerException {
        try {
            // A hit returns the stored set itself, not a copy, so all callers share the same Set
            // object.
            if (cacheTodo.containsKey(todoID)) {
                return cacheTodo.get(todoID);
            } else {
                WfmTodo wfmTodo = getTodoById(sessionID, todoID, null);
                if (wfmTodo != null) {
                    Set<WfmPerson> persons4Todo = getPersonsForTodo(sessionID, wfmTodo);
                    cacheTodo.put(todoID, persons4Todo);
                    return persons4Todo;
                }
            }


        } catch (Exception ex) {
            throw new ServerException(6, NewWorkflowBean.class.getName(),
                    Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
        return new HashSet<>();
    }

    // The object type name is the value stored as a task's object type. Rights checks compare that
    // value with "publication".
    // The entity name is the object type under which a workflow status is stored for an object.
    // DOCUMENT's name is used when a document's status is set.
    /**
     * objectTypeName matches a work item's objecttype. entityName is the object type stored with
     * the workflow status.
     *
     * Pairs the object-type name stored on each task entry with the entity name passed on when the
     * object's workflow status is written.
     */
    private enum TodoObjectType {
        DOCUMENT(TODO_OBJECT_TYPE_DOCUMENT, "puc_document"), PUBLICATION(TODO_OBJECT_TYPE_PUBLICATION, "puc_publication");


        private TodoObjectType(String objectTypeName, String entityName) {
            this.setObjectTypeName(objectTypeName);
            this.entityName = entityName;
        }

        private String objectTypeName;
        private String entityName;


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

    @Override
    @Deprecated
    public List<WfmWorkitemsxtodos> getOpenTasksForPerson(String sessionId, String personId) throws ServerException {
        // requireNormalSession throws for a session id that is not a valid normal session, before
        // any lookup runs.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
        if (sessionInfo.getLogin().equals("admin")) {
            return getServerJobTasks(sessionId, true);
        }
        return getTasksForPerson(sessionId, personId, true);
    }

    @Override
    @Deprecated
    public List<WfmWorkitemsxtodos> getAllTasksForPerson(String sessionId, String personId) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
        // Same admin rule as getOpenTasksForPerson, but finished entries are included.
        if (sessionInfo.getLogin().equals("admin")) {
            return getServerJobTasks(sessionId, false);
        }
        return getTasksForPerson(sessionId, personId, false);
    }

    @Override
    public HashMap<String, String> getWfmTodosByIDs(String sessionID, List<String> todoIDs) throws ServerException {
        HashMap<String, String> result = new HashMap<>();
        if (todoIDs == null)
            return result;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        WfmTodo wfmTodo = null;
        try {
            for (String id : todoIDs) {
                wfmTodo = em.find(WfmTodo.class, id);
                if (wfmTodo != null)
                    result.put(id, wfmTodo.getName() != null ? wfmTodo.getName() : "");
            }
        } catch (Exception e) {
            // A lookup failure is printed and the entries collected so far are returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the tasks of a person, or the tasks of all persons if the person id is empty.
     *
     * @param sessionId       id of Session
     * @param personId        id of person
     * @param onlyActiveTasks whether only active tasks are returned
     * @return List of tasks or empty List in case of exception
     * @throws ServerException in case of an invalid session
     */
    @Deprecated
    public List<WfmWorkitemsxtodos> getTasksForPerson(String sessionId, String personId, boolean onlyActiveTasks)
            throws ServerException {
        List<WfmWorkitemsxtodos> tasks4perosn = new ArrayList<>();
        Date start = new Date();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
        // Only the empty string selects the tasks of all persons; any other value, null included,
        // goes to the person branch.
        if("".equals(personId)){
            String sql = SQL_GET_ALL_TASK;
            if (onlyActiveTasks) {
                sql = SQL_GET_ACTIVE_TASK;
            }
            try {
                EntityManager em = this.persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
                Query q = em.createQuery(sql, WfmWorkitemsxtodos.class);
                // Query failures are logged and leave the empty list in place.
                if (q.getResultList() != null) {
                    tasks4perosn = q.getResultList();
                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }

        }else {
            // An unknown person yields an empty list without querying tasks.
            WfmPerson wfmPeron = this.personLocal.getPersonById(sessionId, personId);
            if (wfmPeron == null) {
                return tasks4perosn;
            }
            String sql = SQL_GET_ALL_TASK_BY_PERSON_ID;
            if (onlyActiveTasks) {
                sql = SQL_GET_ACTIVE_TASK_BY_PERSON_ID;
            }
            try {
                EntityManager em = this.persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
                Query q = em.createQuery(sql, WfmWorkitemsxtodos.class);
                // The same id fills both parameters: the team subquery and the direct-assignment
                // branch each refer to it.
                q.setParameter(PERSON + "1", personId);
                q.setParameter(PERSON + "2", personId);
                if (q.getResultList() != null) {
                    tasks4perosn = q.getResultList();
                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
        Date end = new Date();
        // Elapsed time in milliseconds is logged under the name getOpenTasksForPerson.
        LOGGER.info(">>> getOpenTasksForPerson: " + (end.getTime() - start.getTime()));
        return tasks4perosn;
    }

    @Override
    public List<WfmWorkitemsxtodos> getDedicatedUserTasks(String sessionId, String personId, boolean onlyActive)
            throws ServerException {
        SessionInfo.requireNormalSession(sessionId, this.getClass().getName());

        String sql = SQL_GET_ALL_USER_TASK_BY_PERSON_ID;
        if (onlyActive) {
            sql = SQL_GET_ACTIVE_USER_TASK_BY_PERSON_ID;
        }
        return getTasksForPersonBySql(sessionId, personId, sql);
    }

  private List<WfmWorkitemsxtodos> getTasksForPersonBySql(String sessionId,
      String personId, String sql) throws ServerException {
    List<WfmWorkitemsxtodos> tasks4perosn = new ArrayList<WfmWorkitemsxtodos>();
    Date start = new Date();
    // Person check
    WfmPerson wfmPeron = personLocal.getPersonById(sessionId, personId);
    if (wfmPeron == null) {
      // Person does not exist
      return tasks4perosn;
    }
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
    try {
      EntityManager em = persistence
          .getEntityManager(sessionId, sessionInfo.getDataSetName());
      Query q = em.createQuery(sql, WfmWorkitemsxtodos.class);
      // The SQL passed in must use exactly one parameter named :person, which both user-task
      // queries do; the team-based queries use :person1 and :person2 and cannot be run through
      // here.
      q.setParameter("person", personId);
      if (q.getResultList() != null) {
        tasks4perosn = q.getResultList();
      }
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }
    Date end = new Date();
    LOGGER.info(">>> getOpenTasksForPerson: " + (end.getTime() - start.getTime()));
    return tasks4perosn;
  }

  private List<WfmWorkitemsxtodos> getServerJobTasks(String sessionId,
      boolean onlyActiveTasks) throws ServerException {
    List<WfmWorkitemsxtodos> tasks4perosn = new ArrayList<WfmWorkitemsxtodos>();
    Date start = new Date();
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
    // Inline equivalent of SQL_GET_ALL_WORKFLOWJOB; replaced below by the active-only form when
    // onlyActiveTasks is true.
    String sql = "SELECT w\nFROM \n\tWfmWorkitemsxtodos w, \n\tWfmTodo t\n"
        + "WHERE\n\tw.todoId = t.id\n\tAND w.actionId != 0\n\tAND t.deleted =0 " //
        + "\n\tAND t.todoType=1\nORDER BY \n\t w.startdate DESC, w.id desc";
    if (onlyActiveTasks) {
      sql = "SELECT w\nFROM \n\tWfmWorkitemsxtodos w, \n\tWfmTodo t\n"
          + "WHERE\n\tw.todoId = t.id\n\tAND w.active = 1\n\tAND w.actionId != 0" //
          + "\n\tAND t.deleted =0 \n\tAND t.todoType=1\n" //
          + "ORDER BY \n\t w.startdate DESC, w.id desc";
    }
    try {
      EntityManager em = persistence
          .getEntityManager(sessionId, sessionInfo.getDataSetName());
      Query q = em.createQuery(sql, WfmWorkitemsxtodos.class);
      if (q.getResultList() != null) {
        tasks4perosn = q.getResultList();
      }
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }
    Date end = new Date();
    LOGGER.info(">>> getOpenTasksForPerson: " + (end.getTime() - start.getTime()));
    return tasks4perosn;
  }

  @Override
  public WfmWorkitemsxtodos getTaskForPersonByObjectId(String sessionID,
      String personId, String objectId) throws ServerException {
    // Person check
    WfmPerson wfmPeron = personLocal.getPersonById(sessionID, personId);
    if (wfmPeron == null) {
      // Person does not exist
      return null;
    }
    WfmWorkitemsxtodos task = null;
    List<WfmWorkitemsxtodos> tasks = getOpenTasksByObject(sessionID, objectId);
    if (tasks != null && tasks.size() > 0) {
      task = tasks.get(0);
      if (task.getTodoId() != null) {
        WfmTodo wfmTodo = getTodoById(sessionID, task.getTodoId(), null);
        if (wfmTodo != null) {
          Set<WfmPerson> person4Todo = getFromCacheTodo(sessionID, wfmTodo.getId());
          if (wfmTodo.getAssignPubRights() == 0 && person4Todo != null
              && person4Todo.size() > 0 && person4Todo.contains(wfmPeron)) {
            return task;
          } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null
              && person4Todo.isEmpty()) {
            // have assigned publication rights??
            if (task.getObjecttype().equals("publication")) {
              if (this.hasAssignedPublicationRight(sessionID, personId, objectId)) {
                return task;
              }
            } else {
              PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
              if (hasAssignedPublicationRight(sessionID, personId,
                  document.getPublicationId().getId())) {
                return task;
              }
            }
          } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null
              && !person4Todo.isEmpty()) {
            // assigned persons && publication rights ?
            if (task.getObjecttype().equals("publication")) {
              if (this.hasAssignedPublicationRight(sessionID, personId, objectId)
                  && person4Todo.contains(wfmPeron)) {
                return task;
              }
            } else {
              PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
              if (hasAssignedPublicationRight(sessionID, personId,
                  document.getPublicationId().getId()) && person4Todo.contains(wfmPeron)) {
                return task;
              }
            }
          }
        }
      }
    }
    return null;
  }

  private WfmWorkitemsxtodos hasPersonRightToTask(String sessionID,
      WfmPerson wfmPeron, WfmTodo wfmTodo, Set<WfmPerson> person4Todo, String objectId)
      throws ServerException {
    WfmWorkitemsxtodos task = null;
    if (wfmTodo.getAssignPubRights() == 0 && person4Todo != null && person4Todo.size() > 0
        && person4Todo.contains(wfmPeron)) {
      return task;
    } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null && person4Todo
        .isEmpty()) {
      // have assigned publication rights??
      if (task.getObjecttype().equals("publication")) {
        if (this.hasAssignedPublicationRight(sessionID, wfmPeron.getId(), objectId)) {
          return task;
        }
      } else {
        PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
        if (hasAssignedPublicationRight(sessionID, wfmPeron.getId(),
            document.getPublicationId().getId())) {
          return task;
        }
      }
    } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null && !person4Todo
        .isEmpty()) {
      // assigned persons && publication rights ?
      if (task.getObjecttype().equals("publication")) {
        if (this.hasAssignedPublicationRight(sessionID, wfmPeron.getId(), objectId)
            && person4Todo.contains(wfmPeron)) {
          return task;
        }
      } else {
        PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
        if (hasAssignedPublicationRight(sessionID, wfmPeron.getId(),
            document.getPublicationId().getId()) && person4Todo.contains(wfmPeron)) {
          return task;
        }
      }
    }
    return null;
  }

  /**
   * Same rights rule as getTaskForPersonByObjectId, applied to a given entry; getTasks and
   * changeDocumentWorkflowStep use it. An assignPubRights value other than 0 or 1 gives false.
   */
  private boolean hasPersonRightToTask(String sessionID, WfmPerson wfmPeron,
      WfmWorkitemsxtodos task) throws ServerException {
    Set<WfmPerson> person4Todo = getFromCacheTodo(sessionID, task.getTodoId());
    WfmTodo wfmTodo = getTodoById(sessionID, task.getTodoId(), null);
    if (wfmTodo.getAssignPubRights() == 0 && person4Todo != null && person4Todo.size() > 0
        && person4Todo.contains(wfmPeron)) {
      return true;
    } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null && person4Todo
        .isEmpty()) {
      // have assigned publication rights??
      if (task.getObjecttype().equals("publication")) {
        if (this
            .hasAssignedPublicationRight(sessionID, wfmPeron.getId(), task.getObjectId())) {
          return true;
        }
      } else {
        PucDocument document = cometDataLocal.getPucDocument(sessionID, task.getObjectId());
        if (hasAssignedPublicationRight(sessionID, wfmPeron.getId(),
            document.getPublicationId().getId())) {
          return true;
        }
      }
    } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null && !person4Todo
        .isEmpty()) {
      // assigned persons && publication rights ?
      if (task.getObjecttype().equals("publication")) {
        if (this.hasAssignedPublicationRight(sessionID, wfmPeron.getId(), task.getObjectId())
            && person4Todo.contains(wfmPeron)) {
          return true;
        }
      } else {
        PucDocument document = cometDataLocal.getPucDocument(sessionID, task.getObjectId());
        if (hasAssignedPublicationRight(sessionID, wfmPeron.getId(),
            document.getPublicationId().getId()) && person4Todo.contains(wfmPeron)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * True when the person holds a workflow right on the publication either directly (team argument
   * empty) or through any of its teams (person argument empty). Only the first element of each
   * rights array is looked at. Example: no own right, teams T1 and T2, T2 has a workflow right, so
   * the loop returns true at T2.
   */
  private boolean hasAssignedPublicationRight(String sessionID, String personID,
      String publicationId) throws ServerException {
    try {
      PublicationRightResult[] publicationRights = cometDataLocal
          .getRightPub(sessionID, publicationId, "", personID);
      if (publicationRights != null && publicationRights.length > 0) {
        PublicationRightResult resRight = publicationRights[0];
        if (resRight != null && resRight.isWorkflow()) {
          // person has the rigth - return
          return true;
        }
      }
      List<WfmTeamxperson> teams = personXteam.getTeamByPersonId(sessionID, personID);
      if (teams != null) {
        for (WfmTeamxperson team : teams) {
          publicationRights = cometDataLocal
              .getRightPub(sessionID, publicationId, team.getTeamId(), "");
          if (publicationRights != null && publicationRights.length > 0) {
            PublicationRightResult resRight = publicationRights[0];
            if (resRight != null && resRight.isWorkflow()) {
              return true;
            }
          }
        }
      } else {
        return false;
      }
    } catch (ServerException e) {
      // A ServerException from a rights lookup is logged and counts as no right.
      LOGGER.error(e.getMessage(), e);
    }
    return false;
  }

  /**
   * Unlike getTaskForPersonByObjectId, checks every entry of the object, finished ones included,
   * and returns an empty list when none qualify, but null for an unknown person.
   */
  @Override
  public List<WfmWorkitemsxtodos> getAllTaskForPersonByObjectId(String sessionID,
      String personId, String objectId) throws ServerException {
    List<WfmWorkitemsxtodos> retList = new ArrayList<WfmWorkitemsxtodos>();
    // Person check
    WfmPerson wfmPeron = personLocal.getPersonById(sessionID, personId);
    if (wfmPeron == null) {
      // Person does not exist
      return null;
    }
    List<WfmWorkitemsxtodos> tasks = getAllTasksByObject(sessionID, objectId);
    if (tasks != null && tasks.size() > 0) {
      for (WfmWorkitemsxtodos task : tasks) {
        if (task.getTodoId() != null) {
          WfmTodo wfmTodo = getTodoById(sessionID, task.getTodoId(), null);
          if (wfmTodo != null) {
            Set<WfmPerson> person4Todo = getFromCacheTodo(sessionID, wfmTodo.getId());
            if (wfmTodo.getAssignPubRights() == 0 && person4Todo != null
                && person4Todo.size() > 0 && person4Todo.contains(wfmPeron)) {
              retList.add(task);
            }
            // Starts a new if chain, but since the test above needs assignPubRights 0 and these
            // need 1, an entry is added at most once.
            if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null && person4Todo
                .isEmpty()) {
              // have assigned publication rights??
              if (task.getObjecttype().equals("publication")) {
                if (this.hasAssignedPublicationRight(sessionID, personId, objectId)) {
                  retList.add(task);
                }
              } else {
                // The document is fetched again for each entry, although all entries here share
                // the same objectId.
                PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
                if (hasAssignedPublicationRight(sessionID, personId,
                    document.getPublicationId().getId())) {
                  retList.add(task);
                }
              }
            } else if (wfmTodo.getAssignPubRights() == 1 && person4Todo != null
                && !person4Todo.isEmpty()) {
              // assigned persons && publication rights ?
              if (task.getObjecttype().equals("publication")) {
                if (this.hasAssignedPublicationRight(sessionID, personId, objectId)
                    && person4Todo.contains(wfmPeron)) {
                  retList.add(task);
                }
              } else {
                PucDocument document = cometDataLocal.getPucDocument(sessionID, objectId);
                if (hasAssignedPublicationRight(sessionID, personId,
                    document.getPublicationId().getId()) && person4Todo.contains(wfmPeron)) {
                  retList.add(task);
                }
              }
            }
          }
        }
      }
    }
    return retList;
  }

  /**
   * Serialises status counts as XML: a status-types root, one status-type element per type with
   * name and id, and one status child per status with status-name, status-id and count. Element
   * order follows HashMap iteration. Example child: status-name Draft, status-id 7, count 3.
   */
  private String convertHashMapResultToXML(
      HashMap<WfmStatustype, HashMap<WfmStatus, Long>> hm) throws ServerException {
    String xml = "";
    // Null or empty input gives the empty string, not an empty root element.
    if ((hm != null && hm.size() == 0) || hm == null) {
      return xml;
    }
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      org.w3c.dom.Document doc = db.newDocument();
      Element rootElement = doc.createElement("status-types");
      doc.appendChild(rootElement);
      for (WfmStatustype wfmStatustype : hm.keySet()) {
        Element statusTypeElement = doc.createElement("status-type");
        statusTypeElement.setAttribute("name", wfmStatustype.getName());
        statusTypeElement.setAttribute("id", wfmStatustype.getId());
        rootElement.appendChild(statusTypeElement);
        HashMap<WfmStatus, Long> hm1 = hm.get(wfmStatustype);
        for (WfmStatus wfmStatus : hm1.keySet()) {
          Element statusElement = doc.createElement("status");
          statusElement.setAttribute("status-name", wfmStatus.getName());
          statusElement.setAttribute("status-id", wfmStatus.getId());
          statusElement.setAttribute("count", hm1.get(wfmStatus) + "");
          statusTypeElement.appendChild(statusElement);
        }
      }
      // write the content into a string
      DOMSource source = new DOMSource(doc);
      StringWriter writer = new StringWriter();
      StreamResult result = new StreamResult(writer);
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = transformerFactory.newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      // The indent-amount key is the one the JDK's built-in XSLT transformer reads; output is
      // indented four spaces per level.
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
      transformer.transform(source, result);
      xml = writer.toString();
    } catch (Exception e) {
      // On any failure the stack trace is printed and the empty string is returned.
      e.printStackTrace();
    }
    return xml;
  }

  /**
   * Sets the active flag on entries whose value is neither 0 nor 1. In the order getAllTasks
   * returns them, the first entry of each run of equal set ids becomes 1, or 0 when it has a
   * non-empty finished date, and later entries of the same run get -1; an entry without set id is
   * merged unchanged. Each entry is committed in its own transaction.
   */
  @Override
  public void convertWorkflow(String sessionID) throws ServerException {
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    EntityTransaction trans = null;
    try {
      LOGGER.info(">>> NewWorkflowBean: CONVERT TASK START ");
      List<WfmWorkitemsxtodos> witods = getAllTasks(sessionID, em);
      if (witods != null) {
        // Starting value; the first entry whose set id differs from it starts a run.
        String setId = "-1";
        for (WfmWorkitemsxtodos witod : witods) {
          if (witod.getActive() != null && (witod.getActive() == 0 || witod.getActive() == 1
              || witod.getActive() == 0)) {
            LOGGER.info(">>> NewWorkflowBean: CONVERT TASK START - continure ");
            continue;
          }
          LOGGER.info(">>> NewWorkflowBean: CONVERT TASK START id=" + witod.getId());
          trans = em.getTransaction();
          if (trans != null) {
            trans.begin();
          }
          if (witod.getSetId() != null) {
            if (!witod.getSetId().equals(setId)) {
              setId = witod.getSetId();
              getTodoById(sessionID, witod.getTodoId(), em);
              // In effect a non-null, non-empty finished date closes the entry (0); otherwise it
              // is open (1).
              if (witod.getFinisheddate() != null&& (witod.getFinisheddate() == null || !witod
                  .getFinisheddate().isEmpty())) {
                witod.setActive(0);
              }else {
              witod.setActive(1);
              }
              // Copies the object id from the referenced work item when one exists.
              if (witod.getWorkitemId() != null) {
                WfmWorkitem workItem = workItemLocal
                    .getWorkitemById(sessionID, witod.getWorkitemId());
                if (workItem != null && workItem.getObjectId() != null) {
                  witod.setObjectId(workItem.getObjectId());
                }
              }
            } else {
              witod.setActive(-1);
            }
          }
          em.merge(witod);
          em.flush();
          if (trans != null) {
            trans.commit();
            trans = null;
          }
        }
      }
    } catch (Exception e) {
      // A failure rolls back only the current entry; entries committed earlier stay converted, and
      // the loop ends because the catch is outside it.
      if (trans != null) {
        trans.rollback();
        trans = null;
      }
      e.printStackTrace();
    }
  }

  @Override
  public WfmWorkitemsxtodos addWfmProcessToPublication(String sessionID,
      String processId, String objectId) throws ServerException {
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
    // get the first task in process
    WfmTodo todo = getFirstTodoByProcessId(sessionID, processId, em);
    if (todo != null) {
      wfmWorkitemsxtodos = addFirstTodoToObject(sessionID, todo, objectId,
          TodoObjectType.PUBLICATION, em, true);
    }
    return wfmWorkitemsxtodos;
  }

  @Override
  public WfmWorkitemsxtodos addWfmProcessToDocument(String sessionID, String processId,
      String objectId, boolean chceckDocumentStatus) throws ServerException {
    // With the check on, a document that isDocumentAvailable rejects makes this throw code 1001
    // before any session or database work; changeWFMProcessToDocument and addTaskToTeam pass
    // false.
    if (chceckDocumentStatus && !this.isDocumentAvailable(sessionID, objectId)) {
      throw new ServerException(ERROR_CODE_DOCUMENT_IS_OPENED, "Cannot change the document status",
          "Document is opened or not avalaible.");
    }
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
    // get the first task in process
    WfmTodo todo = getFirstTodoByProcessId(sessionID, processId, em);
    WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
    if (todo != null) {
      wfmWorkitemsxtodos = addFirstTodoToObject(sessionID, todo, objectId,
          TodoObjectType.DOCUMENT, em, true);
    }
    return wfmWorkitemsxtodos;
  }

  private WfmAction getFirstActionForTodo(String sessionID, String todoId,
      EntityManager em) throws ServerException {
    return actionsLocal.getFirstAction(sessionID, todoId, em);
  }

  private WfmTodo getFirstTodoByProcessId(String sessionID, String processId,
      EntityManager em) throws ServerException {
    SessionInfo sessionInfo =
        SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    WfmTodo firstTodo = null;
    try {
      if (em == null) {
        em = persistence
            .getEntityManager(sessionID, sessionInfo.getDataSetName());
      }
      Query q = em.createNamedQuery("WfmTodo.findFirstTodoByProcess", WfmTodo.class);
      q.setParameter("processId", processId);
      if (q.getResultList() != null) {
        List<WfmTodo> l = q.getResultList();
        if (l.size() > 0) {
          firstTodo = l.get(0);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return firstTodo;
  }

;

	/**
	 * Public step change by action id. An unknown action gives null with nothing changed;
	 * otherwise the document-id overload below validates the move.
	 */
	@Override
	public WfmWorkitemsxtodos changeStep(String sessionID, String documentId, String nextActionId, boolean chceckDocumentStatus)
			throws ServerException {
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		try {
			WfmAction action = actionsLocal.getActionById(sessionID, nextActionId);
			if (action != null) {
				wfmWorkitemsxtodos = changeStep(sessionID, documentId, action, chceckDocumentStatus);
			}
			return wfmWorkitemsxtodos;
		} catch (ServerException e) {
			throw e;
		}
	}

	private boolean isTaskisServerJobType(WfmTodo wfmTodo) {
		if (wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Validates and performs a user step change. The current entry is the first open entry of the
	 * object, and the requested action must be one of the current action's next actions. Example:
	 * current action A1 with next actions A2 and A3: A3 is carried out, A1 gives code 10074, A5
	 * gives code 10073, and an entry with action 0 or none gives code 10072. With no open entry
	 * the result is null and nothing changes.
	 */
	private WfmWorkitemsxtodos changeStep(String sessionID, String documentId, WfmAction nextAction, boolean chceckDocumentStatus)
			throws ServerException {
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		try {
			List<WfmWorkitemsxtodos> activeTask = getOpenTasksByObject(sessionID, documentId);
			if (activeTask != null && activeTask.size() > 0) {

				WfmWorkitemsxtodos currentTask = activeTask.get(0);
				WfmTodo wfmTodo = null;
				String currentTakName = "";

				if (currentTask.getTodoId() != null) {
					wfmTodo = getTodoById(sessionID, currentTask.getTodoId(), null);
					currentTakName = (wfmTodo.getName() != null) ? wfmTodo.getName() : "";
					// A server-job step is left to its job: the entry is returned unchanged and
					// only an error is logged.
					if (wfmTodo.getTodoType() != null && wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
						LOGGER.error(
								"Cannot change the Workflow step.The Workflow step was changed in the meantime by another user.Current task id :{} ",
								currentTask.getId());
						return currentTask;
					}
				}

				boolean allowChange = false;
				// An entry whose action id is null or '0' cannot be moved; see the 10072 branch.
				if (currentTask.getActionId() != null && !currentTask.getActionId().equals("0")) {
					List<WfmAction> nextActions = actionsLocal.getNextActions(sessionID, currentTask.getActionId(),
							null);
					// Labelled block, so the break leaves the search at the first match.
					check: if (nextActions != null) {
						for (WfmAction action : nextActions) {
							if (action.getId().equals(nextAction.getId())) {
								allowChange = true;
								break check;
							}
						}
					}
					// Checked before allowChange: if the requested action is already the current
					// one, code 10074 is thrown even when that action is also listed as a next
					// action, and the message reports it as a change by another user.
					if (currentTask.getActionId().equals(nextAction.getId())) {
						throw new ServerException(10074, this,
								"Cannot change the Workflow step.\nThe Workflow step was changed in the meantime by another user.\nCurrent task :["
										+ currentTakName + "]");
					}
					if (allowChange) {
						wfmWorkitemsxtodos = changeStep(sessionID, currentTask, nextAction, "", "",
								chceckDocumentStatus);
					} else {
						throw new ServerException(10073, this,
								"Cannot change the Workflow step.\nThe Workflow step was changed in the meantime by another user.\nCurrent task :["
										+ currentTakName + "]");
					}
				} else {
					throw new ServerException(10072, this,
							"Cannot change Workflow step.\nActionId=0 or is null.\nCurrent task :[" + currentTakName
									+ "]");
				}

			}
			return wfmWorkitemsxtodos;
		} catch (ServerException e) {
			throw e;
		}
	}

	public void exchangeTask4Import(String sessionID, String newTodoId, String oldTodoId) throws ServerException {
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			// An invalid session is logged and rethrown unchanged, not wrapped.
			throw e;
		}
		EntityManager em = null;
		try {
			em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			WfmTodo newWfmTodo = em.find(WfmTodo.class, newTodoId);
			if (newWfmTodo != null) {
				WfmAction newWfmAction = getFirstActionForTodo(sessionID, newWfmTodo.getId(), em);
				if (newWfmAction != null) {
					List<WfmWorkitemsxtodos> openTasks = getOpenWorkItemXtodosByTodoId(sessionID, oldTodoId, em);
					if (openTasks != null && openTasks.size() > 0) {
						for (WfmWorkitemsxtodos wfmWorkitemsxtodos : openTasks) {
							WfmWorkitemsxtodos newWorkitemsxtodos = addTaskToTeam(sessionID, newWfmTodo,
									wfmWorkitemsxtodos, "", "", em, true);

							if (newWfmTodo.getEmailsend() != null && newWfmTodo.getEmailsend() == 1) {
								List<WfmPerson> personList = personLocal.getPersonsByTeamId(sessionID,
										newWfmTodo.getTeamId());
								if (personList != null) {
									for (WfmPerson person : personList) {
										sendTaskEmail(sessionID, person, newWorkitemsxtodos);
									}
								}
							}
							if (newWfmAction != null) {
								String statusId = newWfmAction.getObjectStatus();
								if (statusId != null) {
									// The document entity name is used for every entry here,
									// whatever its object type.
									statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID,
											wfmWorkitemsxtodos.getObjectId(), statusId, TodoObjectType.DOCUMENT.getEntityName(), em, true);
								}
							}
							if (newWfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
								// Scheduled with no business-error delay.
								executeWFMServerJob(sessionID, newWorkitemsxtodos, 0, em);
							}

							WfmTodo oldWfmTodo = em.find(WfmTodo.class, oldTodoId);
							if(oldWfmTodo.getTodoType() != null && oldWfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
								// A failure removing the old timer job is printed and ignored, so
								// the old entry is still deleted below.
								try {
									serverTimer.removeWorkflowJob(wfmWorkitemsxtodos.getId());
								}catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Deleted in its own transaction (last argument true).
							wfmTodoLocal.deleteWorkitemsxtodos(sessionID, wfmWorkitemsxtodos, em, true);
						}

					}
				}
			}

		} catch (Exception e) {
			// Any failure is printed and wrapped with code 10072; entries handled before it stay
			// moved.
			e.printStackTrace();
			throw new ServerException(10072, NewWorkflowBean.class.getName(), e.getMessage(), e);
		}
	}

	private List<WfmWorkitemsxtodos> getOpenWorkItemXtodosByTodoId(String sessionID, String todoId, EntityManager em) throws ServerException {
		List<WfmWorkitemsxtodos> wfmWorkitemsxtodos = new ArrayList<WfmWorkitemsxtodos>();
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
		try {
			if (em == null)  {
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			}
			Query q = em.createNamedQuery("WfmWorkitemsxtodos.findByTodoIdNotFinished", WfmWorkitemsxtodos.class);
			q.setParameter("todoId", todoId);
			if (q.getResultList() != null && q.getResultList().size() > 0) {
				wfmWorkitemsxtodos = q.getResultList();
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
		return wfmWorkitemsxtodos;
	}

	private WfmWorkitemsxtodos changeStep(String sessionID, WfmWorkitemsxtodos currentTask, WfmAction nextAction,
			String description, String errorMessage, boolean checkDocumentStatus) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		// Moving an entry that is already closed is only logged; the move still goes ahead.
		if(currentTask.getActive() != null && currentTask.getActive() == 0) {
			String finishedDate = "NO DATE";
			if(currentTask.getFinisheddate() != null) {
				finishedDate = currentTask.getFinisheddate();
			}
			LOGGER.info(">>>Warning!. MK73 NwwWorkflowBean.changeStep curruntTaskWasClosedBefore "+finishedDate+" workitemId="+currentTask.getId()+", objectId="+currentTask.getObjectId());
		}
		// Checked before the transaction starts, so a rejected document changes nothing.
		if (checkDocumentStatus) {
			LOGGER.info(">>> NwwWorkflowBean.changeStep isDocumentAvailable: documentID"+currentTask.getObjectId());
			if (isDocumentAvailable(sessionID, currentTask.getObjectId()) == false) {
				LOGGER.info(">>> NwwWorkflowBean.changeStep isDocumentAvailable: documentID"+currentTask.getObjectId()+" false");
				throw new ServerException(ERROR_CODE_DOCUMENT_IS_OPENED, "Cannot change the document status", "Document is opened or not avalaible.");
			} else {
				LOGGER.info(">>> NwwWorkflowBean.changeStep isDocumentAvailable: documentID"+currentTask.getObjectId()+" true");
			}

		}
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		EntityTransaction trans = null;
		boolean existMethod = true;
		boolean doCommit = true;
		try {
			trans = em.getTransaction();
			if (trans != null)
				trans.begin();
			WfmTodo wfmTodo = getTodoById(sessionID, nextAction.getNextTodoId(), em);
			if (wfmTodo != null && wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB
					&& currentTask.getTodoId().equals(nextAction.getNextTodoId())) // buiness
																						// error
																						// repate
																						// action

			{
				LOGGER.info("BUINESS ERROR REPATE ACTION {}",currentTask.getTodoId());
				int repeatOnBussinessErrorAfterMinutes = wfmTodo.getRepeatAfterMinutes();
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
				String currDate = sdf.format(date);
				// New end date from now by calculateEndDate: 20 minutes for a server job, plus the
				// cron delay when its execution type is 2.
				String endDate = calculateEndDate(wfmTodo);
				currentTask.setStartdate(CASUtils.convertStringDate2RawDate(currDate));
				currentTask.setEnddate(CASUtils.convertStringDate2RawDate(endDate));
				em.merge(currentTask);
				em.flush();
				WfmTodo nextTodo = getTodoById(sessionID, currentTask.getTodoId(), em);
				String serverJobName = (nextTodo.getServerJobName() != null) ? nextTodo.getServerJobName() : "";
				existMethod = existsServerJobPluginMethod(sessionID, serverJobName);
				if (trans != null) {
					// Committed before scheduling, so the new dates are stored before the job is
					// handed to the timer.
					trans.commit();
				}
				// Marks the transaction as finished so the commit after the try block is skipped.
				doCommit = false;
				if (existMethod == false) {
					// A job name with no registered plugin method is routed to the technical-error
					// action instead of being scheduled.
					return generateOnTechnicalErrorOnPluginMethodDoesNotExists(sessionID, currentTask, em, nextTodo,
							serverJobName);
				}
				// repeatAfterMinutes becomes the delay; for example 30 schedules the job 1,800,000
				// ms ahead, while 0 runs it without delay.
				executeWFMServerJob(sessionID, currentTask, repeatOnBussinessErrorAfterMinutes, em);
			} else {
				// Closed inside this method's transaction, not in one of its own.
				closeWorkitemsxtodos(sessionID, currentTask, nextAction.getId(), em, false);
				if (nextAction.getNextTodoId() != null && wfmTodo != null) {
					wfmWorkitemsxtodos = addTaskToTeam(sessionID, wfmTodo, currentTask,
							(wfmTodo.getDescription() != null) ? wfmTodo.getDescription() : "", errorMessage, em, false);

					if (wfmTodo.getEmailsend() != null && wfmTodo.getEmailsend() == 1) {
						Set<WfmPerson> personList = getPersonsForTodoByObject(sessionID, wfmTodo, currentTask.getObjectId(), currentTask.getObjecttype());
						if (personList != null) {
							for (WfmPerson person : personList) {
								sendTaskEmail(sessionID, person, wfmWorkitemsxtodos);
							}
						}
					}

					// 'puc_publication' for publication entries, 'puc_document' for all others.
					String statusObjectType = TodoObjectType.DOCUMENT.getEntityName();
					if (currentTask != null && currentTask.getObjecttype() != null
							&& currentTask.getObjecttype().equals(TodoObjectType.PUBLICATION.getObjectTypeName())) {
						statusObjectType = TodoObjectType.PUBLICATION.getEntityName();
					}
					if (nextAction != null) {
						WfmProcess nextProcessID = null;
						if (wfmTodo.getLastTodo() != null && wfmTodo.getLastTodo() == 1
								&& wfmTodo.getNextProcessId() != null
								&& (!wfmTodo.getNextProcessId().equals("0") && !wfmTodo.getNextProcessId().isEmpty())) {
							nextProcessID = wfmProcessLocal.getProcessessById(sessionID, wfmTodo.getNextProcessId(),
									em);
						}
						String statusId = nextAction.getObjectStatus();
						if (nextProcessID == null && statusId != null) {

							statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, currentTask.getObjectId(),
									statusId, statusObjectType, em, false);
						}

					}
					if (wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
						int repeatOnBussinessErrorAfterMinutes = 0;
						if (currentTask.getTodoId().equals(wfmWorkitemsxtodos.getTodoId())) // buiness
						// error
						// repate
						// action
						{
							LOGGER.info("BUINESS ERROR REPATE ACTION " + currentTask.getTodoId());
							repeatOnBussinessErrorAfterMinutes =  wfmTodo.getRepeatAfterMinutes();
						}
						WfmTodo nextTodo = getTodoById(sessionID, wfmWorkitemsxtodos.getTodoId(), em);
						String serverJobName = (nextTodo.getServerJobName() != null) ? nextTodo.getServerJobName() : "";
						existMethod = Boolean.FALSE;
						existMethod = existsServerJobPluginMethod(sessionID, serverJobName);
						// Committed so the new entry is stored before its job is scheduled.
						if (trans != null) {
							trans.commit();
						}
						doCommit =false;
						if (existMethod == false) {
							return generateOnTechnicalErrorOnPluginMethodDoesNotExists(sessionID, wfmWorkitemsxtodos, em,
									nextTodo, serverJobName);
						}
						executeWFMServerJob(sessionID, wfmWorkitemsxtodos, repeatOnBussinessErrorAfterMinutes, em);
					}
				}
			}
		} catch (Exception e) {
			// Rolls back whatever is not yet committed; ServerExceptions pass through as they are,
			// others are wrapped with code 10072.
			if (trans != null) {
				trans.rollback();
				trans = null;
			}
			LOGGER.error(e.getMessage(), e);
			if (e instanceof ServerException) {
				throw (ServerException) e;
			}
			throw new ServerException(10072, NewWorkflowBean.class.getName(), e.getMessage(), e);
		}
		// Normal path: one commit covers close, create, mail and status.
		if (trans != null && doCommit) {
			trans.commit();
		}
		return wfmWorkitemsxtodos;
	}

	/**
	 * True only when the document's internal status is 0; a missing document or a failed lookup
	 * also gives false, so callers cannot tell those cases from an opened document.
	 */
	private boolean isDocumentAvailable(String sessionID, String documentId) throws ServerException {
		try {
			DocumentInfo info = documentLocal.getDocumentInfo(sessionID, documentId);
			if (info == null) {
				return false;
			}
			// only internal status 0 allows the status change
			switch (info.getInternalStatus()) {
			case 0:
				return true;
			case -1:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return false;
			default:
				return false;
			}
		} catch (ServerException e) {
			return false;
		}
	}

	private List<WfmServerJobParam> getWfmServerJobParams(String sessionId, String todoId, EntityManager em) throws ServerException {
		LOGGER.info(">>> WfmTodosBean.getWfmServerJobParams:" + todoId);
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
		List<WfmServerJobParam> params = new ArrayList<WfmServerJobParam>();
		WfmTodo todo = null;
		try {
			if (em == null)
				em = persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			Query q = em.createQuery("SELECT w FROM WfmServerJobParam w WHERE w.todoId = :todoId");
			q.setParameter("todoId", todoId);

			if (q.getResultList() != null && q.getResultList().size() > 0) {
				params = q.getResultList();
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		return params;
	}

	/**
	 * Normal scheduling, without the one-hour minimum used when restoring.
	 */
	private void executeWFMServerJob(String sessionID, WfmWorkitemsxtodos workitemXtodo,
			int repeatOnBussinessErrorAfterMinutes, EntityManager em) {

		executeWFMServerJob(sessionID, workitemXtodo, repeatOnBussinessErrorAfterMinutes, em, false);
	}

    /**
     * Builds and schedules the WorkflowJob for a server-job entry. The parameter map holds
     * workitemXtodoId, <DOCUMENT_ID>, lang, every configured server-job parameter,
     * <WORKFLOW_ACTION_NAME> and the object's path and labels. All failures are logged only, so
     * the caller gets no sign that nothing was scheduled.
     */
    private void executeWFMServerJob(String sessionID, WfmWorkitemsxtodos workitemXtodo, int repeatOnBussinessErrorAfterSeconds, EntityManager em, boolean forRestoring) {
        try {

            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }

            WfmTodo nextTodo = this.getTodoById(sessionID, workitemXtodo.getTodoId(), em);

            // Job language: the session's language, or 'de' when none is set.
            String lang = "de";
            if (sessionInfo.getLanguage() != null && !sessionInfo.getLanguage().isEmpty()) {
                lang = sessionInfo.getLanguage();
            }

            LOGGER.warn(">>>XXXX DEV01 NewWorkflowBean.executeWFMServerJob workitemXtodoId: " + workitemXtodo.getId() + "nextTodo=" + nextTodo.getServerJobName() + " isActive:" + workitemXtodo.getActive());

            // An entry closed in the meantime is not scheduled again.
            if (workitemXtodo.getActive() != null && workitemXtodo.getActive() == 0) {
                String objectId = workitemXtodo.getObjectId() != null ? workitemXtodo.getObjectId() : "";
                String finishedDate = workitemXtodo.getFinisheddate() != null ? workitemXtodo.getFinisheddate() : "";
                LOGGER.info(">>>XXXX DEV01 NewWorkflowBean.executeWFMServerJob workitemXtodoId: " + workitemXtodo.getId() + "nextTodo=" + nextTodo.getServerJobName() + " Job was finished:"+finishedDate +" ,documentId="+objectId );

                return;
            }

            HashMap<String, Object> params = new HashMap<>();

            // fill the Params
            params.put("workitemXtodoId", workitemXtodo.getId());
            params.put("<DOCUMENT_ID>", workitemXtodo.getObjectId());
            params.put("lang", lang);

            // Configured parameters are put after the first three keys, so one named 'lang'
            // replaces the session language; the keys put afterwards (<WORKFLOW_ACTION_NAME> and
            // the document keys) replace configured ones with the same name.
            List<WfmServerJobParam> serverJobparams = this.getWfmServerJobParams(sessionID, workitemXtodo.getTodoId(), em);
            if (serverJobparams != null) {
                for (WfmServerJobParam wfmServerJobParam : serverJobparams) {
                    //add each parameter from configuration
                    params.put(wfmServerJobParam.getIdentifier(), wfmServerJobParam.getValue());
                }
            }

            String serverJobName = nextTodo.getServerJobName() != null ? nextTodo.getServerJobName() : "";

            String nextActionName = nextTodo.getName() != null ? nextTodo.getName() : "";
            params.put("<WORKFLOW_ACTION_NAME>", nextActionName);

            // For a publication the three document keys are first set to empty strings so they
            // exist even when the publication is not found; both labels then take the
            // publication's label.
            if (workitemXtodo.getObjectType() != null && workitemXtodo.getObjectType().equals("publication")) {
                params.put("<DOCUMENT_PATH>", "");
                params.put("<DOCUMENT_LABEL>", "");
                params.put("<DOCUMENT_LABEL2>", "");
                PucPublication[] publications = cometDataLocal.getPucPublications(sessionID, workitemXtodo.getObjectId(), "", "", "", "");
                if (publications != null && publications.length > 0) {
                    params.put("<DOCUMENT_PATH>", cometDataLocal.getPublicationPath(sessionID, publications[0].getId()));
                    params.put("<DOCUMENT_LABEL>", publications[0].getLabel());
                    params.put("<DOCUMENT_LABEL2>", publications[0].getLabel());
                }
            } else {
                // For a document the keys are set only when short info is found; <DOCUMENT_LABEL2>
                // takes its visible name.
                DocumentShortInfo documentShortInfo = cometDataLocal.getDocumentShortInfo(sessionID, workitemXtodo.getObjectId());
                if (documentShortInfo != null) {
                    params.put("<DOCUMENT_PATH>", documentShortInfo.getPath());
                    params.put("<DOCUMENT_LABEL>", documentShortInfo.getLabel());
                    params.put("<DOCUMENT_LABEL2>", documentShortInfo.getVisableName());
                }
            }

            // The job is created with the entry id, the same id placed in the map under
            // workitemXtodoId.
            WorkflowJob job = new WorkflowJob(params, serverJobName, workitemXtodo.getId());

            job.setWorkflowJobObjectType(workitemXtodo.getObjectType());

            if (nextTodo.getPriority() != 0) {
                job.setPriority(nextTodo.getPriority());
            } else {
                WfmProcess wfmProcess = wfmProcessLocal.getProcessessById(sessionID, nextTodo.getProcessId());
                int priority = wfmProcess.getPriority() != null ? wfmProcess.getPriority().intValue() : 1000;
                job.setPriority(priority);
            }

            //1.immediate - long initialDuration = 0, delay job
            long initialDuration = 0;

            //2.delay
            if (nextTodo.getServerJobExecutionType() != null && nextTodo.getServerJobExecutionType() == 2 && nextTodo.getServerJobExecutionDatetime() != null && !nextTodo.getServerJobExecutionDatetime().equals("")) {
                // Execution type 2 with a cron text delays the job until the expression's next
                // fire time, as computed by wfmTodoLocal.
                initialDuration = wfmTodoLocal.getServerJobExecutionTime(nextTodo.getServerJobExecutionDatetime());
            }

            //3.on bussiness error
            if (repeatOnBussinessErrorAfterSeconds > 0) {
                // A business-error retry replaces any configured delay. The value is given in
                // minutes and converted to milliseconds, so 30 becomes 1,800,000 ms.
                initialDuration = repeatOnBussinessErrorAfterSeconds * 60L * 1000L;
            }

            // Restored jobs wait at least one hour, 3,600,000 ms. Example: an immediate job (0)
            // waits one hour, while a cron delay of two hours is kept.
            if (forRestoring && (initialDuration < 60 * 60 * 1000)) {
                initialDuration = 60 * 60 * 1000;
            }

            LOGGER.info(">>>XXXX DEV01 NewWorkflowBean.executeWFMServerJob workitemXtodoId: schedule WorkflowJob:"+initialDuration + "   forRestore:"+forRestoring);

            serverTimer.scheduleWorkflowJob(sessionID, job, initialDuration);

        } catch (ServerException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Team ids of the person's memberships; memberships without a team id are skipped, and an
     * empty set is returned when there are none.
     */
    private Set<String> getTeamsForPerson(String sessionID, String personID) throws ServerException {
        Set<String> teams = new HashSet<>();
        List<WfmTeamxperson> txps = this.personXteam.getTeamByPersonId(sessionID, personID);
        if (txps != null) {
            for (WfmTeamxperson txp : txps) {
                if (txp.getTeamId() != null) {
                    teams.add(txp.getTeamId());
                }
            }
        }

        return teams;
    }

    /**
     * Close todo/workitem
     *
     * @param sessionID
     * @param workitemsxtodos
     * @param em
     * @throws ServerException
     */

    private void closeWorkitemsxtodos(String sessionID, WfmWorkitemsxtodos workitemsxtodos, String actionId, EntityManager em, boolean addTransaction) throws ServerException {


        // Closes an entry: stamps the current time as finished date, stores the action that closed
        // it ('0' when a process change closed it) and sets active to 0. Failures are logged and
        // swallowed, so callers carry on even if nothing was stored.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        if (em == null) {
            em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        }
        EntityTransaction trans = null;

        LOGGER.info("NewWorkflowBean closeWorkitemsxtodos {} ", workitemsxtodos.getId());
        try {
            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }

            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

            String currDate = sdf.format(date);

            LOGGER.info("NewWorkflowBean Start closeWorkitemsxtodos:" + workitemsxtodos.getId() + " currDate:" + CASUtils.convertStringDate2RawDate(currDate));

            // Re-read by id, so the stored row is updated through this EntityManager.
            WfmWorkitemsxtodos record2change = em.find(WfmWorkitemsxtodos.class, workitemsxtodos.getId());
            if (record2change != null) {
                // Closing an already closed entry is only logged; its finished date and action are
                // overwritten.
                if(record2change.getActive() != null && record2change.getActive() == 0 ) {
                    String closedDate =  record2change.getFinisheddate() !=null ?  record2change.getFinisheddate() : "NO DATE";
                    LOGGER.info("DEV01 NewWorkflowBean closeWorkitemsxtodos id:" + workitemsxtodos.getId()  + " was closed before on:"+ closedDate + " objectId=" + workitemsxtodos.getObjectId());

                }
                record2change.setFinisheddate(CASUtils.convertStringDate2RawDate(currDate));
                record2change.setActionId(actionId);
                record2change.setActive(0);
                em.merge(record2change);
                em.flush();
            } else {
                // If no stored row exists, the passed object is persisted as a new, already closed
                // entry.
                workitemsxtodos.setFinisheddate(CASUtils.convertStringDate2RawDate(currDate));
                workitemsxtodos.setActionId(actionId);
                workitemsxtodos.setActive(0);
                em.persist(workitemsxtodos);
                em.flush();
            }


        } catch (Exception e) {
            // Rolled back only when this method owns the transaction; otherwise the caller's
            // transaction is left as it is.
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            LOGGER.error(e.getMessage(), e);
        }
        if (addTransaction && trans != null) {
            trans.commit();
        }
    }

    /**
     * Sends the task email to each person assigned to the todo.
     *
     * @param wfmTodo
     * @param workitemXtodo
     * @throws ServerException
     */
    private void sendTaskEmail(String sessionID, WfmTodo wfmTodo, WfmWorkitemsxtodos workitemXtodo) throws ServerException {

        // Recipients come from getPersonsForTodo, so publication rights are not applied here.
        Set<WfmPerson> personList = getPersonsForTodo(sessionID, wfmTodo);
        if (personList != null) {
            for (WfmPerson person : personList) {
                this.sendTaskEmail(sessionID, person, workitemXtodo);
            }
        }
    }

    /**
     * Sends the task email for the given workitem to one person.
     */

    private void sendTaskEmail(String sessionID, WfmPerson wfmPerson, WfmWorkitemsxtodos workitemXtodo) throws ServerException {
        // Builds and sends the plain-text task mail to one person. A ServerException is logged, so
        // a failed mail does not stop the step change; other exceptions propagate.
        try {

            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            int wordWithBlankLength = 22;

            String textFirstLine = Constants.getTranslate(sessionID, "theNewTodoIsCreatedForYou");
            String textTodoName = Constants.getTranslate(sessionID, "todoName", wordWithBlankLength);
            String textTodoDesciption = Constants.getTranslate(sessionID, "todoDescription", wordWithBlankLength);
            String textDocument = Constants.getTranslate(sessionID, "document", wordWithBlankLength);

            String textCreatedOn = Constants.getTranslate(sessionID, "createdOn", wordWithBlankLength);
            String textDescription = Constants.getTranslate(sessionID, "description", wordWithBlankLength);
            String textTitle = Constants.getTranslate(sessionID, "title", wordWithBlankLength);
            String textStartDate = Constants.getTranslate(sessionID, "startDate", wordWithBlankLength);
            String textEndDate = Constants.getTranslate(sessionID, "endDate", wordWithBlankLength);


            String textUrl = Constants.getTranslate(sessionID, "URL", wordWithBlankLength);
            String textMessageFromWorkflow = Constants.getTranslate(sessionID, "textFromWorkflowMethod", wordWithBlankLength);

            // Locale for the link: the session language, or 'de' when missing or blank.
            String lang = "de";
            if (sessionInfo.getLanguage() != null) {
                lang = "".equals(sessionInfo.getLanguage().trim()) ? "de" : sessionInfo.getLanguage();
            }

            String newUrl = publishingPlannerFacadeLocal.getURL(sessionID);

            //get the todo object corres. to the workitemXtodo  todoId
            WfmTodo tdo = getTodoById(sessionID, workitemXtodo.getTodoId(), null);

            String subject = tdo.getEmailsubject();


            // "VelviliaSuite/VelviliaSuite.html" is appended when the name is absent, and also when it
            // sits at index 0.
            if (newUrl.indexOf("VelviliaSuite") <= 0) {
                newUrl += "VelviliaSuite/VelviliaSuite.html";
            }

            newUrl += "?" + "person" + "=" +
                    wfmPerson.getLogin() + "&" +
                    "todoId" + "=" + workitemXtodo.getId() +
                    "&" + "locale" + "=" + lang + "\n";
            String documentName = "";

            // Document name only for document entries: label2 when set, else label, else empty.
            if(workitemXtodo.getObjectType() != null && (workitemXtodo.getObjectType().equalsIgnoreCase(WfmWorkitemsxtodos.ObejctType.DOCUMENT.toString())) && workitemXtodo.getObjectId() != null) {
                PucDocument document = pub.getDocumentById(sessionID,workitemXtodo.getObjectId());
                if (document != null) {
                    if (document.getLabel2() != null && !document.getLabel2().isEmpty()) {
                        documentName = document.getLabel2();
                    } else if (document.getLabel() != null && !document.getLabel().isEmpty()) {
                        documentName = document.getLabel();
                    }
                }
            }

            // Values are joined by string concatenation, so a missing subject, text or description
            // appears as 'null' in the mail.
            String text = textFirstLine
                    + "\n\n" + textTitle + subject
                    + "\n" + textTodoDesciption + tdo.getEmailtext()
                    + "\n" + textDocument + documentName
                    + "\n" + textTodoName + tdo.getName()
                    + "\n" + textDescription + workitemXtodo.getDescription()
                    + "\n" + textStartDate + CASUtils.getFormattedYMDHMSDate(workitemXtodo.getStartdate(), false)
                    + "\n" + textEndDate + CASUtils.getFormattedYMDHMSDate(workitemXtodo.getEnddate(), false)
                    + "\n" + textMessageFromWorkflow + "\n" + workitemXtodo.getEmailText()
                    + "\n\n" + textUrl + newUrl
                    + "\n";

            mailLocal.mailIt(mailLocal.getMailFrom(), wfmPerson.getEmail(), subject, text);

        } catch (ServerException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    private boolean isLastTodoByProcessId(String sessionID, String processId, String todoId) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmTodo> lastTodos = new ArrayList<WfmTodo>();
        boolean retValue = false;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            Query q = em.createNamedQuery("WfmTodo.findLastTodoByProcess", WfmTodo.class);
            q.setParameter("processId", processId);
            if (q.getResultList() != null) {
                lastTodos = (List<WfmTodo>) q.getResultList();
                if (lastTodos != null) {
                    for (WfmTodo wfmTodo : lastTodos) {
                        if (wfmTodo.getId().equals(todoId)) {
                            return true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retValue;
    }

    private WfmWorkitemsxtodos addTaskToTeam(String sessionID, WfmTodo wfmTodo, WfmWorkitemsxtodos prevWfmWorkitemsxtodos, String description, String emailText, EntityManager em, boolean addTransaction) throws ServerException {
        EntityTransaction trans = null;
        WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
        WfmProcess nextProcessID = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, "WfmtodosBean");

            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }

            if (addTransaction) {
                trans = em.getTransaction();
                if (trans != null) {
                    trans.begin();
                }
            }

            boolean isLastTask = isLastTodoByProcessId(sessionID, wfmTodo.getProzessId(), wfmTodo.getId());
            wfmWorkitemsxtodos = addTodoToWorkitem(sessionID, wfmTodo, prevWfmWorkitemsxtodos, description, emailText, em, false);

            if (isLastTask) {
                closeWorkitemsxtodos(sessionID, wfmWorkitemsxtodos, wfmWorkitemsxtodos.getActionId() != null ? wfmWorkitemsxtodos.getActionId() : "0", em, false);
                //chain the next process
                if (wfmTodo.getNextProcessId() != null && !wfmTodo.getNextProcessId().equals("0")) {
                    nextProcessID = wfmProcessLocal.getProcessessById(sessionID, wfmTodo.getNextProcessId(), em);
                }
            }


        } catch (Exception se) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            se.printStackTrace();
            throw new ServerException(10072, NewWorkflowBean.class.getName(), se.getMessage(), se);
        }

        if (addTransaction && trans != null) {
            trans.commit();
        }

        // The next process starts only after the commit above and runs its own transaction;
        // documents start without the availability check.
        if (nextProcessID != null) {
            // Entries with any object type other than the document name start the next process as
            // a publication.
            if (prevWfmWorkitemsxtodos.getObjecttype().equals(TaskResult.TaskObjectType.DOCUMENT.getObjectTypeName())) {
                addWfmProcessToDocument(sessionID, nextProcessID.getId(), prevWfmWorkitemsxtodos.getObjectId(), false);
            } else {
                addWfmProcessToPublication(sessionID, nextProcessID.getId(), prevWfmWorkitemsxtodos.getObjectId());
            }
        }
        return wfmWorkitemsxtodos;
    }

    /**
     * Creates the first task entry of a process for an object. When em is null, one is opened for
     * the session's dataset. When addTransaction is true, this method begins and commits its own
     * transaction; otherwise the caller owns it. Any exception is rolled back and printed, not
     * rethrown. The return is then null.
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

            WfmAction newAction = getFirstActionForTodo(sessionID, firstTodo.getId(), em);

            // One number from the shared 'ids' sequence serves as entry id and as sort value.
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

            newWfmWorkitemsxtodos.setSort(iNewID);

            // The dataset label lets restoreWorkflowJobs and updateDataSetInWorkitemXtodos select
            // entries per dataset.
            newWfmWorkitemsxtodos.setDatasetname(sessionInfo.getDataSetLabel());
            newWfmWorkitemsxtodos.setCreatedby(sessionInfo.getLogin());
            newWfmWorkitemsxtodos.setUpdatedby(sessionInfo.getLogin());
            newWfmWorkitemsxtodos.setCreatedon(CASUtils.convertStringDate2RawDate(startDate));
            newWfmWorkitemsxtodos.setUpdatedon(CASUtils.convertStringDate2RawDate(startDate));
            newWfmWorkitemsxtodos.setActive(1);
            newWfmWorkitemsxtodos.setStatusID(newAction.getObjectStatus());

            em.persist(newWfmWorkitemsxtodos);
            em.flush();

            // The object's status is written in the same transaction, so a rollback undoes it
            // together with the entry.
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
                if (!existMethod) {

                    return generateOnTechnicalErrorOnPluginMethodDoesNotExists(sessionID, newWfmWorkitemsxtodos, em, firstTodo, serverJobName);

                }
                // Scheduled right away, with no business-error delay.
                executeWFMServerJob(sessionID, newWfmWorkitemsxtodos, 0, em);
            }

        } catch (Exception e) {
            if (addTransaction && trans != null) {
                trans.rollback();
                trans = null;
            }
            newWfmWorkitemsxtodos = null;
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
            // Both type and value must be present; otherwise the end date equals the start.
            if (firstTodo.getDefaultDurationType() != null && firstTodo.getDefaultDurationValue() != null) {

                endDate = sdf.format(getDateTo(firstTodo.getDefaultDurationType(), firstTodo.getDefaultDurationValue()));

            }
        }

        return endDate;
    }

    /**
     * Creates a follow-up task entry for the same object as prevWfmWorkitemsxtodos. em must not be
     * null here, because there is no fallback. Transaction handling matches addFirstTodoToObject,
     * except that no status, email or server job is triggered and a failure is rethrown.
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

            // The follow-up keeps the same object id and type as the entry it replaces.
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
            throw new ServerException(10072, NewWorkflowBean.class.getName(), e.getMessage(), e);
        }
        if (addTransaction && trans != null) {
            trans.commit();
        }
        return newWfmWorkitemsxtodos;
    }

    /**
     * Now plus a default duration: unit 0 adds hours, unit 1 adds days expressed in minutes, any
     * other unit adds nothing. Example: unit 1 with '3' adds 4,320 minutes, three days.
     */
    private Date getDateTo(int unit, String value) {
        int amount = 0;
        try {
            // A value that is not an integer counts as 0, giving the current time.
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
     * TaskResult view of every entry of the object, finished ones included. forDocument sets the
     * view's object type and which name caches are used, whatever the entry's stored type.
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
     * Active entries via the named query WfmWorkitemsxtodos.findAllByActive; null on error.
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
     * All entries via WfmWorkitemsxtodos.findAllOrderBySetId; null rather than an empty list on
     * error, which the callers check.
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
     * Entries of one object, open ones only (findByObjectIdNotFinished) or all (findByObjectId).
     * Callers take the first element as the current entry, so the named query's order decides
     * which one that is. Null on error.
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
            wfmTodo = em.find(WfmTodo.class, wfmWorkitemXtodo.getTodoId());

            if (wfmTodo == null) {
                return;
            }
            // A result arriving after the entry was closed does nothing, so a late job outcome
            // cannot move the object again.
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
                        nextTodo = em.find(WfmTodo.class, wfmAction.getNextTodoId());
                        if (nextTodo != null) {
                            // Several matching actions are applied in list order, each against the
                            // same entry.
                            changeStep(sessionId, wfmWorkitemXtodo, wfmAction, "", errorMsg, false);
                        }
                    }

                }
            }

        } catch (ServerException e) {
           LOGGER.error(e.getMessage(), e);
        }

    }

    private WfmTodo getTodoById(String sessionID, String id, EntityManager em) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        WfmTodo todo = null;

        try {

            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }
            todo = em.find(WfmTodo.class, id);

            return todo;

        } catch (Exception e) {
             LOGGER.error(e.getMessage(), e);
            throw e;
        }

    }

    /**
     * Entry by id; errors are logged and give null.
     */
    public WfmWorkitemsxtodos getWorkItemXTodoById(String sessionID, String id, EntityManager em) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        WfmWorkitemsxtodos todo = null;

        try {

            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }
            todo = em.find(WfmWorkitemsxtodos.class, id);

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            e.printStackTrace();
        }
        return todo;
    }

    /**
     * The result holds only publications whose change produced a message; successful ones are
     * absent. An unexpected exception ends the loop and returns what was collected.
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
     * True when the server timer reports any server job for the document; lookup errors count as
     * no job.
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

    /**
     * Replaces a publication's running process with processId; returns the empty string on success
     * and a message otherwise. Open entries are checked and closed one by one, so entries before
     * the one that shows the same process are already closed when that message is returned.
     */
    public String changeWFMProcessToPublication(String sessionID, String publicationId, String processId)
            throws ServerException {
        String retValue = "";
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        try {
            // A null id returns the empty string, the same value as success.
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
                        if (wfmTodo != null && wfmTodo.getProcessId() != null &&
                                wfmTodo.getProcessId().equals(processId)) {
                            return "Selected publication has already defined the same Process";
                        }
                        // Any timer job of the entry is removed before it is closed with action
                        // '0', so a pending job cannot act on the old process.
                        serverTimer.removeWorkflowJob(workitemxTodo.getId());
                        closeWorkitemsxtodos(sessionID, workitemxTodo, "0", em, true);
                    }
                }
                // The new process starts in its own transaction; a null result means its first
                // entry could not be created.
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
     * Document counterpart of changeWFMProcessToPublication. The document must pass
     * isDocumentAvailable first, and instead of removing timer jobs, a server-job step with a job
     * planned or running for the document blocks the change with a message.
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
                        if (wfmTodo != null && wfmTodo.getTodoType() != null &&
                                wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB &&
                                workitemxTodo.getObjectId() != null &&
                                checkIsJobForDocument(sessionID, workitemxTodo.getObjectId())) {
                            return "Workflow server job is planned or is running on selected decument";
                        }
                        // Closed in its own transaction with action '0'.
                        closeWorkitemsxtodos(sessionID, workitemxTodo, "0", em, true);
                    }
                }
                // Availability was checked at the top, so the check is off here.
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
     * The result maps each document whose change did not return OK to the error's message.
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
     * Reads the object as a document first and as a publication only when no document is found. A
     * document with an empty status gives null without trying the publication lookup. Errors are
     * logged and give null.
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
                        wfmStatus = em.find(WfmStatus.class, docs[0].getStatusID());
                    }
                } else {
                    PucPublication[] pubs = cometDataLocal.getPucPublications(sessionID, objectId, "",
                            "", "", "");
                    if (null != pubs && pubs.length > 0 && null != pubs[0].getStatusID() &&
                            !pubs[0].getStatusID().equals("")) {
                        wfmStatus = em.find(WfmStatus.class, pubs[0].getStatusID());
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);

        }
        return wfmStatus;
    }

    /**
     * Same lookup order as getWfmStatusByObjectId, comparing the stored status id with statusId;
     * false when either id is null or nothing is found.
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
     * True when the object's status equals, by WfmStatus.equals, any status with the given name;
     * several statuses can share a name.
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
        return changeDocumentWorkflowStep(sessionID, documentId, statusNameOrId, searchById,false);
    }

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
                    wfmWorkitemsxtodo = workitemxtodos.get(0);
                    if (wfmWorkitemsxtodo.getTodoId() != null) {
                        WfmTodo wfmTodo = getTodoById(sessionID, wfmWorkitemsxtodo.getTodoId(), em);
                        if (wfmTodo != null && wfmTodo.getTodoType() != null &&
                                wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
                            retValue = DocumentChangeError.CANNOT_CHANGE_SERVERJOB;
                            return retValue;
                        }
                        if (checkUserRights) {
                            WfmPerson wfmPerson = personLocal.getPersonByLogin(sessionID, sessionInfo.getLogin());
                            // An unknown session person counts as having no rights.
                            if (wfmPerson == null || !hasPersonRightToTask(sessionID, wfmPerson, wfmWorkitemsxtodo)) {
                                retValue = DocumentChangeError.USER_HAS_NO_RIGHTS_TO_CHANGE_TASK;
                                return retValue;
                            }
                        }
                    }
                    List<WfmStatus> wfmStatuses = null;
                    // By name several statuses may match; by id at most one.
                    if (!searchById) {
                        wfmStatuses = wfmStatusLocal.getStatusesByName(sessionID, statusNameOrId, em);
                    } else {
                        WfmStatus wfmStatus = wfmStatusLocal.getStatusById(sessionID, statusNameOrId, em);
                        if (wfmStatus != null) {
                            wfmStatuses = new ArrayList<WfmStatus>();
                            wfmStatuses.add(wfmStatus);
                        }
                    }
                    List<WfmAction> actions = actionsLocal.getNextActions(sessionID, wfmWorkitemsxtodo.getActionId(),
                            em);
                    if (wfmStatuses != null) {
                        for (WfmStatus wfmStatus : wfmStatuses) {
                            if (actions != null && actions.size() > 0) {
                                for (WfmAction action : actions) {
                                    if (action.getObjectStatus() != null &&
                                            action.getObjectStatus().equals(wfmStatus.getId())) {
                                        String newActionId = action.getId();
                                        // Each matching action goes through the public changeStep,
                                        // which validates it again against the entry current at
                                        // that moment.
                                        changeStep(sessionID, documentId, newActionId, false);
                                        nextStepOk = true;
                                        retValue = DocumentChangeError.OK;
                                    }
                                }
                            } else {
                                retValue = DocumentChangeError.NEXT_STEP_NOT_FOUND;
                            }
                        }
                        // With no match among the next actions the result is
                        // NOT_CORRECT_NEXT_STEP, also when the current action has no next actions.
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
            // ServerExceptions, such as codes 10073 or 10074 from changeStep, are reported as
            // STATUS_WAS_CHANGED_IN_THE_MEANTIME; anything else as ERROR_DURING_CHANGING_STATUSES.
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
            // Any assignPubRights value other than 0 or 1 keeps the collected set unchanged.
            if (todo.getAssignPubRights() == 0) {
                return person4Todo;
            } else if (todo.getAssignPubRights() == 1 && person4Todo != null && person4Todo.isEmpty()) {
                // Every person is checked with at least one rights lookup, and for documents the
                // document is loaded again per person.
                List<WfmPerson> allPerson = personLocal.getAllPersons(sessionID);
                for (WfmPerson person : allPerson) {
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

    /**
     * Same collection as getPersonsForTodoByObject without the publication-rights step; feeds the
     * caches and the first-step mail.
     */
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

	/**
	 * Same result as the overload taking an EntityManager, but through the named query
	 * WfmServerJobParam.findByTodoId on a fresh EntityManager; an empty list when none or on
	 * error.
	 */
	private List<WfmServerJobParam> getWfmServerJobParams(String sessionId, String todoId) throws ServerException
	{
		LOGGER.info(">>> WfmTodosBean.getWfmServerJobParams:" + todoId);

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
		List<WfmServerJobParam> params = new ArrayList<WfmServerJobParam>();

		try {
			EntityManager em = persistence.getEntityManager( sessionId, sessionInfo.getDataSetName() );

			if (em == null)
			{
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			}

			final Query q = em.createNamedQuery("WfmServerJobParam.findByTodoId", WfmServerJobParam.class);

			q.setParameter("todoId", todoId);

			if (q.getResultList() != null && q.getResultList().size() > 0)
				params = q.getResultList();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		return params;
	}

	private boolean entityExists(EntityManager em, Class<? extends Serializable> entityClass, String entityId) throws ServerException
	{
		return em.find(entityClass, entityId) != null;
	}

	/**
	 * True when the process id exists.
	 */
	public boolean checkIDsWfmProcessExist(String sessionID, String processId) throws ServerException
	{
		Set<String> ids = new HashSet<String>();
		ids.add(processId);

		return checkIDsExists(sessionID,  ids, WfmProcess.class);
	}

	public boolean checkIDsWfmTodoExist(String sessionID, Set<String> ids) throws ServerException
	{
		return checkIDsExists(sessionID,  ids, WfmTodo.class);
	}

	public boolean checkIDsWfmActionExist(String sessionID, Set<String> ids) throws ServerException
	{
		return checkIDsExists(sessionID,  ids, WfmAction.class);
	}

	// true as soon as one of the given IDs exists
	private boolean checkIDsExists(String sessionID, Set<String> ids, Class<? extends Serializable> entityClass) throws ServerException
	{
		// An empty set gives false; lookup errors are logged and return the value reached so far.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		boolean exist = false;

		try {

			final EntityManager em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
			for (String id : ids)
			{
				exist = entityExists(em, entityClass, id);
				if (exist)
					break;
			}
			return exist;

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return exist;
		}
	}

	@Override
	public void duplicateWfmProcess(String sessionID, String processId, String newName) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		try {

			EntityManager em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );

			WfmProcess wfmProcess = em.find(WfmProcess.class,processId);
			//Neues Prozess mit gleiche Daten anlegen.
			String newProcessId = wfmProcessLocal.addProcess(sessionID,newName, wfmProcess.getType()!=null ? wfmProcess.getType() : "",
					wfmProcess.getStatustype()!= null?wfmProcess.getStatustype() : "",true, em);
			//Neues Prozess sollte auch gleiche Todos haben.
			List<WfmTodo> todos = publishingPlannerFacadeLocal.getTodosByProcessId(sessionID, processId);
			HashMap<String,String> hmTodoIds = new HashMap<String,String>();
			if (todos != null)
			{
				for (WfmTodo todo : todos)
				{
					// Todo anlegen
					String newTodoId = duplicateWfmTodo(sessionID, todo, newProcessId, true, em);
	    			//Einfügen in der Liste. ALt ID -> neu ID
					hmTodoIds.put(todo.getId(), newTodoId);
					//Teams duplizieren;
					duplicateTeamTodo(sessionID, todo.getId(), newTodoId, true);

					//Actions anlegen
					List<WfmAction> actions = publishingPlannerFacadeLocal.getActionsByTodoId(sessionID, todo.getId(), em);
					if ( actions != null)
					{
						for (WfmAction action : actions)
						{
							// A null or deleted action is not copied and maps to '-1' here.
							String newActionId = duplicateWfmAction(sessionID, action, newTodoId, true, em);
			    			//Einfügen in der Liste. ALt ID -> neu ID
							hmTodoIds.put(action.getId(), newActionId);
						}
					}

					//Wenn TodoType = 1 ( Server job)
					if (todo.getTodoType() != null && todo.getTodoType() == TODO_TYPE_SERVER_JOB)
					{
						//Parametern anlegen.
						duplicateWfmServerJobParameters(sessionID, todo.getId(), newTodoId, true, em);
					}
				}
			}

			// Father_IDs der Todos mit neue IDs updaten
			updateTodoIDsAfterDuplicationProcess(sessionID, em, newProcessId , hmTodoIds);

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	private void updateTodoIDsAfterDuplicationProcess(String sessionID, EntityManager em,  String newProcessId, HashMap<String,String> hmTodoIds)
	{
		EntityTransaction trans = null;
		try {
			trans = em.getTransaction();
			if (trans != null)
				trans.begin();
			List<WfmTodo> newTodos = publishingPlannerFacadeLocal.getTodosByProcessId(sessionID, newProcessId);
			if (newTodos != null)
			{
				for (WfmTodo newTodo : newTodos)
				{
					if ( newTodo.getFatherId() != null && ! newTodo.getFatherId().isEmpty() && hmTodoIds.containsKey(newTodo.getFatherId()) )
					{
						newTodo.setFatherId(hmTodoIds.get(newTodo.getFatherId()));
						em.merge(newTodo);
						em.flush();
					}
					List<WfmAction> wfmActions =  publishingPlannerFacadeLocal.getActionsByTodoId(sessionID, newTodo.getId(), em);
					if ( wfmActions != null)
					{
						for (WfmAction wfmAction : wfmActions)
						{
							// updaten  todoId   prevAction   nextActionId nextTodoId
							//	todoId werde auf neue ID gesetzt bei dem dublizieren
							if (wfmAction.getNextActionId() != null && ! wfmAction.getNextActionId().isEmpty() && hmTodoIds.containsKey(wfmAction.getNextActionId()))
								wfmAction.setNextActionId(hmTodoIds.get(wfmAction.getNextActionId()));
							if (wfmAction.getPrevAction() != null && ! wfmAction.getPrevAction().isEmpty() && hmTodoIds.containsKey(wfmAction.getPrevAction()))
								wfmAction.setPrevAction(hmTodoIds.get(wfmAction.getPrevAction()));
							if (wfmAction.getNextTodoId() != null && ! wfmAction.getNextTodoId().isEmpty() && hmTodoIds.containsKey(wfmAction.getNextTodoId()))
								wfmAction.setNextTodoId(hmTodoIds.get(wfmAction.getNextTodoId()));
							wfmAction.setDeleted(0);
							em.merge(wfmAction);
							em.flush();
						}
					}
				}
			}

			if (trans != null)
				trans.commit();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			if (trans != null) {
				trans.rollback();
				trans = null;
			}
		}

	}

	private String duplicateWfmTodo(String sessionID, WfmTodo wfmTodo, String processId, boolean addTransaction,EntityManager em) throws ServerException
	{
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		String newID = "-1";

		Integer iNewID = -1;

		if (em == null)
			em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		EntityTransaction trans = null;
		try {

			if ( addTransaction )
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}

			iNewID = cometServer.getNextID("ids", sessionInfo);
			newID = iNewID.toString();

			WfmTodo todo = new WfmTodo(newID);

			todo.setName(wfmTodo.getName());
			todo.setProzessId(processId);
			todo.setFatherId( wfmTodo.getFatherId() != null ? wfmTodo.getFatherId() : "0");
			todo.setFinishSet(wfmTodo.getFinishSet() != null ? wfmTodo.getFinishSet() : 1);
			todo.setTeamId(wfmTodo.getTeamId() != null ? wfmTodo.getTeamId() : "0");
			todo.setDefaultDurationValue(wfmTodo.getDefaultDurationValue() != null ? wfmTodo.getDefaultDurationValue() : "0");
			todo.setDefaultDurationType(wfmTodo.getDefaultDurationType() != null ? wfmTodo.getDefaultDurationType() : 0);
			todo.setAutomaticGenerateTodo(wfmTodo.getAutomaticGenerateTodo() != null ? wfmTodo.getAutomaticGenerateTodo() : 0);
			todo.setGenerateTodo(wfmTodo.getGenerateTodo() != null ? wfmTodo.getGenerateTodo() : 1);
			todo.setEmailsend(wfmTodo.getEmailsend() != null ? wfmTodo.getEmailsend() : 0);
			todo.setEmailtext(wfmTodo.getEmailtext() != null ? wfmTodo.getEmailtext() : "");
			todo.setEmailsubject(wfmTodo.getEmailsubject() != null ? wfmTodo.getEmailsubject() : "");
			todo.setDescription(wfmTodo.getDescription() != null ? wfmTodo.getDescription() : "");
			todo.setDeleted(wfmTodo.getDeleted() != null ? wfmTodo.getDeleted() : 0);
			todo.setFirstTodo(wfmTodo.getFirstTodo() != null ? wfmTodo.getFirstTodo() : 0);
			todo.setLastTodo(wfmTodo.getLastTodo() != null ? wfmTodo.getLastTodo() : 0);
			todo.setPersonId(wfmTodo.getPersonId() != null ? wfmTodo.getPersonId() : "0");
			todo.setTodoType(wfmTodo.getTodoType() != null ? wfmTodo.getTodoType() : 0);
			todo.setSort(wfmTodo.getSort() != null ? wfmTodo.getSort() : 0);
			todo.setServerJobName(wfmTodo.getServerJobName() != null ? wfmTodo.getServerJobName() : "");
			todo.setServerJobLabel(wfmTodo.getServerJobLabel() != null ? wfmTodo.getServerJobLabel() : "");
			todo.setServerJobHelptext(wfmTodo.getServerJobHelptext() != null ? wfmTodo.getServerJobHelptext() : "");
			todo.setServerJobExecutionDatetime(wfmTodo.getServerJobExecutionDatetime() != null ? wfmTodo.getServerJobExecutionDatetime() : "");
			todo.setServerJobExecutionType(wfmTodo.getServerJobExecutionType() != null ? wfmTodo.getServerJobExecutionType() : 0);
			todo.setRepeatAfterMinutes(wfmTodo.getRepeatAfterMinutes());
			todo.setNextProcessId(wfmTodo.getNextProcessId() != null ? wfmTodo.getNextProcessId() : "0");


			em.persist(todo);
			em.flush();

		} catch (Exception e) {
			if (addTransaction)
			if (trans != null)
			{
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}

		if (addTransaction)
		if (trans != null)
		{
			trans.commit();
		}

		return newID;
	}

	/**
	 * Copies every server-job parameter of oldTodoId to newTodoId, each under a new id. Returns
	 * the last new id, or '-1' when there were none. The parameters are read through a separate
	 * EntityManager.
	 */
	private String duplicateWfmServerJobParameters(String sessionID, String oldTodoId, String newTodoId, boolean addTransaction,EntityManager em) throws ServerException
	{
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		String newID = "-1";

		Integer iNewID = -1;

		if (em == null)
			em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		EntityTransaction trans = null;
		try {

			if ( addTransaction )
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}

			//get old WfmServerJobParams to duplicate
			List<WfmServerJobParam> parameters = getWfmServerJobParams(sessionID, oldTodoId);

			if (parameters != null)
			{
				for (WfmServerJobParam wfmServerJobParam : parameters)
				{

					iNewID = cometServer.getNextID("ids", sessionInfo);
					newID = iNewID.toString();

					WfmServerJobParam param = new WfmServerJobParam(newID);
					param.setTodoId(newTodoId);
					param.setIdentifier(wfmServerJobParam.getIdentifier() != null ? wfmServerJobParam.getIdentifier() : "");
					param.setLabel(wfmServerJobParam.getLabel() != null ? wfmServerJobParam.getLabel() : "");
					param.setName(wfmServerJobParam.getName() != null ? wfmServerJobParam.getName() : "");
					param.setValue(wfmServerJobParam.getValue() != null ? wfmServerJobParam.getValue() : "");

					LOGGER.info("addWfmTodo(WfmTodo todo)   new 1 ID" + param.getId());

					em.persist(param);
					em.flush();

				}
			}


		} catch (Exception e) {
			if (addTransaction)
			if (trans != null)
			{
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}

		if (addTransaction)
		if (trans != null)
		{
			trans.commit();
		}

		return newID;
	}

	/*
	 * Teams kopieren
	 */
	private void duplicateTeamTodo(String sessionID, String oldTodoID, String newTodoID, boolean addTransaction) throws ServerException
	{
		try {

			// Team links are copied by id through the facade; errors are printed only.
			List<WfmTeam> teams = publishingPlannerFacadeLocal.getTeamTodoByTodoId(sessionID, oldTodoID);
			if (teams != null && teams.size() > 0)
			{
				List<String> teamIDs = new ArrayList<String>();
				for (WfmTeam team : teams)
				{
					teamIDs.add(team.getId());
				}
				publishingPlannerFacadeLocal.addTeamsToTodo(sessionID, newTodoID, teamIDs, addTransaction);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Create WfmActions (copy for the new Todo)
	 */
	private String duplicateWfmAction(String sessionID, WfmAction wfmAction, String newTodoID, boolean addTransaction, EntityManager em) throws ServerException{
		// Copies an action onto newTodoID under a new id. Null or deleted actions are not copied
		// and give '-1'. Link fields keep the old ids until updateTodoIDsAfterDuplicationProcess
		// rewrites them.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		if (wfmAction == null)
			return "-1";
		if (wfmAction.getDeleted()!=null && wfmAction.getDeleted().intValue() == 1)
			return "-1";

		String newId = "-1";

		Integer iNewId = -1;

		if (em == null)
			em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		EntityTransaction trans = null;
		try {

			if ( addTransaction )
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}

				iNewId = cometServer.getNextID("ids", sessionInfo);
				newId = iNewId.toString();

				WfmAction action = new WfmAction(newId);

				action.setName(wfmAction.getName() != null ? wfmAction.getName() : "");
				action.setTodoId(newTodoID);
				action.setObjectStatus(wfmAction.getObjectStatus() != null ? wfmAction.getObjectStatus() : "0");
				action.setSort(wfmAction.getSort() != null ? wfmAction.getSort() : 0);
				if (wfmAction.getServerJobActionType() != null) action.setServerJobActionType(wfmAction.getServerJobActionType());
				if (wfmAction.getPrevAction() != null) action.setPrevAction(wfmAction.getPrevAction());
				if (wfmAction.getNextActionId()!= null) action.setNextActionId(wfmAction.getNextActionId());
				if (wfmAction.getNextTodoId() != null) action.setNextTodoId(wfmAction.getNextTodoId());
				action.setEmailsend(wfmAction.getEmailsend() != null ? wfmAction.getEmailsend() : 0);
				action.setEmailtext(wfmAction.getEmailtext() != null ? wfmAction.getEmailtext() : "");
				action.setEmailsubject(wfmAction.getEmailsubject() != null ? wfmAction.getEmailsubject() : "");
				action.setDeleted(0);

				em.persist(action);
				em.flush();



		} catch (Exception se) {
			if (addTransaction)
			if (trans != null)
			{
				trans.rollback();
				trans = null;
			}
			se.printStackTrace();
		}

		if (addTransaction)
		if (trans != null)
		{
			trans.commit();
		}

		return newId;
	}

	/**
	 * XML summary of workflow statuses over all documents of the given publications and their
	 * sub-publications, per status type. Any failure, the empty-list check included, surfaces as a
	 * ServerException with code 2 and a generic message, because the catch below rewraps it.
	 */
	public String getWorkflowStatusOfPublication(String sessionID, List<String> publicationIDs, List<String> statusTypeIDs) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		try {
			if ( publicationIDs == null ||
			     (publicationIDs != null && publicationIDs.isEmpty()))
				throw new ServerException(2, "", "Publications list cannot be null or empty");


			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			HashMap<WfmStatustype, HashMap<WfmStatus, Long>> hm  = getWorkflowStatusOfPublication(sessionID, publicationIDs, statusTypeIDs, em);


			//Convert to XML

			return convertHashMapResultToXML(hm);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new ServerException(2, "", "getWorkflowStatusOfPublication. Error during creation XML for Workflow Statuses of Publication", e);
		}
	}

	/**
	 * Collects document ids, builds per-type counts for the requested types, or for all types when
	 * none are given, and drops types whose counts are all zero.
	 */
	private HashMap<WfmStatustype, HashMap<WfmStatus, Long>> getWorkflowStatusOfPublication(String sessionID, List<String> publicationIDs, List<String> statusTypeIDs, EntityManager em ) throws ServerException
	{
		HashMap<WfmStatustype, HashMap<WfmStatus, Long>> result = new HashMap<WfmStatustype, HashMap<WfmStatus,Long>>();
		try {

			Set<String> documentIDs = new HashSet<String>();

			for (String publicationID : publicationIDs)
			{
				// true includes documents of sub-publications; the set drops documents reached
				// twice.
				List<String> documetsForpublication = cometDataLocal.getDocumentsForPublication(sessionID, publicationID, true);
				if (documetsForpublication != null) documentIDs.addAll(documetsForpublication);
			}


			// für alle übergebene statustypeID első for Schleife
			if ( statusTypeIDs != null && ( statusTypeIDs == null || ( statusTypeIDs != null && ! statusTypeIDs.isEmpty()) ) )
			{
				// Ids that do not resolve to a status type are skipped.
				for ( String statusTypeId : statusTypeIDs)
				{
					//		Status-Daten holen   zu der Documente
					WfmStatustype wfmStatustype = em.find(WfmStatustype.class, statusTypeId);
					if (wfmStatustype != null)
						result.put(wfmStatustype, getWorkflowStatusOfDocuments4StatusType(sessionID, documentIDs, wfmStatustype, em));

				}
			}

			//wenn statustypeID leer ist, muss für alle Statustype
			if ( statusTypeIDs == null || ( statusTypeIDs != null && statusTypeIDs.isEmpty()) )
			{
				List<WfmStatustype> statusTypes = wfmStatusLocal.getAllStatusType(sessionID, em);
				if (statusTypes != null)
				{
					for (WfmStatustype wfmStatustype : statusTypes )
						result.put(wfmStatustype, getWorkflowStatusOfDocuments4StatusType(sessionID, documentIDs, wfmStatustype, em));

				}
			}

			// Removes types whose counts add up to zero.
			removeEmptyResultFromWorkflowStatusOfPublication(result);
		return result;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new ServerException(2, "", "getWorkflowStatusOfPublication. Error during creation XML for Workflow Statuses of Publication", e);

		}

	}

	/*
	 * Entferne HashMap <WfmStatustype, HashMap<WfmStatus, Long>> , wenn in Hashmap<Status, Anzahl> nur gleiche Werte mit Anzahl 0 stehen.
	 */
	private void removeEmptyResultFromWorkflowStatusOfPublication( HashMap<WfmStatustype, HashMap<WfmStatus, Long>> result )
	{
		// Keys are collected first and removed afterwards, since removing from the map while
		// iterating its keySet would fail.
		List<WfmStatustype> toRemove = new ArrayList<WfmStatustype>();
		for ( WfmStatustype wfmStatustype : result.keySet() )
		{

			long i = 0;
			HashMap<WfmStatus, Long> hm = result.get(wfmStatustype);
			if ( hm != null)
			{
				for ( WfmStatus wfmStatus : hm.keySet() )
				{
					long j = hm.get(wfmStatus);
					i = i + j;
				}
				if ( i == 0){
					toRemove.add(wfmStatustype);
				}
			}
		}

		for (WfmStatustype wfmStatustype : toRemove)
		{
			LOGGER.info("REMOVE :"+ wfmStatustype.getName());
			result.remove(wfmStatustype);
		}


	}

    /**
     * Maps each status of the type to the number of entries found across the documents. Example:
     * three documents with counts 1, 0 and 1 for a status give 2. No documents give an empty map.
     */
    private HashMap<WfmStatus, Long> getWorkflowStatusOfDocuments4StatusType(final String sessionID, final Set<String> documentIDs, final WfmStatustype wfmStatusType, EntityManager em) throws ServerException {

        HashMap<WfmStatus, Long> retValue = new HashMap<WfmStatus, Long>();
        try {
            if (documentIDs == null || (documentIDs != null && documentIDs.isEmpty())) {
                return retValue;
            }

            // Statuses are found through the type's statustype value, not its id.
            List<WfmStatus> statuses = wfmStatusLocal.getStatusByType(sessionID, wfmStatusType.getStatustype(), em);
            if (statuses != null) {
                long documentCount = 0;
                for (WfmStatus status : statuses) {
                    documentCount = 0;
                    String statusID = status.getId();

                    for (String documentID : documentIDs) {
                        documentCount = documentCount + getStausOccureCountForDocument(sessionID, documentID, statusID, em).longValue();
                    }

                    retValue.put(status, new Long(documentCount));
                }
            }
            return retValue;
        } catch (ServerException e) {
            LOGGER.error(e.getMessage(), e);
            throw new ServerException(3, "", "getWorkflowStatusOfDocuments4StatusType. Error during creation XML for Workflow Statuses of Publication", e);
        }
    }

    private Long getStausOccureCountForDocument(final String sessionID, final String documentID, final String statusID, EntityManager em) throws ServerException {

        Long count = new Long(0);
        try {

            String queryStr = "SELECT COUNT(w) FROM WfmWorkitemsxtodos w, WfmAction a \n";
            queryStr += "WHERE w.todoId= a.todoId \n";
            queryStr += "    AND a.deleted=0\n";
            queryStr += "    AND a.sort=0\n";
            queryStr += "    AND w.active=1\n";
            queryStr += "    AND a.objectStatus=:_object_status\n";
            queryStr += "    AND w.objectid=:_documentID\n";

            Query q = em.createQuery(queryStr, Long.class);
            q.setParameter("_documentID", documentID);
            q.setParameter("_object_status", statusID);
            count = (Long) q.getSingleResult();

            if (count.longValue() == 0) {
                queryStr = "SELECT COUNT(w) FROM WfmWorkitemsxtodos w, WfmAction a, WfmTodo t \n";
                queryStr += "WHERE a.id = w.actionId\n \n";
                queryStr += "    AND a.nextTodoId=t.id\n";
                queryStr += "    AND a.deleted=0\n";
                queryStr += "    AND w.active=0\n";
                queryStr += "    AND a.objectStatus=:_object_status\n";
                queryStr += "    AND t.lastTodo=1\n";
                queryStr += "    AND w.objectid=:_documentID\n";
                q = em.createQuery(queryStr, Long.class);
                q.setParameter("_documentID", documentID);
                q.setParameter("_object_status", statusID);
                count = (Long) q.getSingleResult();
            }

            return count;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new ServerException(3, "", "getStausOccureCountForDocument(documentId=" + documentID + ",statusId=" + statusID + ") . Error during creation XML for Workflow Statuses of Publication", e);
        }
    }

    /**
     * Milliseconds from now to the next fire time of a Quartz cron expression; 0 for an empty,
     * invalid or never-firing expression, with the error logged. Example: next fire in 90 seconds
     * gives 90,000.
     */
    private Long getServerJobExecutionTime(String expression) {
        long result = 0;
        try {
            if (expression != null && !expression.isEmpty()) {
                CronExpression cron = new CronExpression(expression);
                Calendar currentTime = Calendar.getInstance();

                Date fireDate = cron.getNextValidTimeAfter(currentTime.getTime());

                Calendar fireTime = Calendar.getInstance();
                fireTime.setTime(fireDate);

                result = fireTime.getTimeInMillis() - currentTime.getTimeInMillis();
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Stamps dataSetName on every active entry in one bulk update and commits; finished entries
     * keep their value. On failure the transaction is rolled back and code 10072 is thrown without
     * the cause.
     */
    @Override
    public void updateDataSetInWorkitemXtodos(final String sessionID, String dataSetName) throws ServerException {
        EntityTransaction trans = null;
        LOGGER.info("updateDataSetInWorkitemXtodos start "+dataSetName);
        try {

            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            trans = em.getTransaction();
            if (trans != null) {
                trans.begin();
            }

            String queryStr = "UPDATE WfmWorkitemsxtodos w\n"
                    + "SET w.datasetname=:datasetname1\n"
                    + "WHERE\n"
                    + "\tw.active = 1  \n";
            Query q = em.createQuery(queryStr);
            q.setParameter("datasetname1", dataSetName);
            // A JPQL bulk update goes straight to the database; entries already loaded in this
            // EntityManager keep their old value.
            int result = q.executeUpdate();
            LOGGER.info("updateDataSetInWorkitemXtodos done "+dataSetName+" result="+result);

            em.flush();

            if (trans != null) {
                trans.commit();
                trans = null;
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            if (trans != null) {
                trans.rollback();
                trans = null;
            }
            throw new ServerException(10072, this, "Cannot update datasource:[" + dataSetName + "]");
        }

    }

    /**
     * Reschedules server jobs missing from the timer: each active server-job entry of dataSetName
     * without a WorkflowJob in the timer is re-read and, if still active and its document has no
     * cycle server job, scheduled again with at least one hour delay. Errors are logged only.
     */
    @Override
    public void restoreWorkflowJobs(String sessionID, String dataSetName) throws ServerException {
        try {

            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            List<WfmWorkitemsxtodos> activeWorkflowJobTasks = getAllActiveWorkflowJobsTasks(sessionID, dataSetName);
            if (!activeWorkflowJobTasks.isEmpty()) {

                // Entry ids that already have a WorkflowJob; those entries are skipped.
                List<WorkflowJob> workflowJobs = serverTimer.getJobs(true, WorkflowJob.class);
                Set<String> witodsIDs = new HashSet<String>();
                for (WorkflowJob workflowJob : workflowJobs) {
                    if (workflowJob.getWorkitemXtodoId() != null) {
                        witodsIDs.add(workflowJob.getWorkitemXtodoId());
                    }
                }

                for (WfmWorkitemsxtodos wfmWorkitemsxtodos : activeWorkflowJobTasks) {
                    if (witodsIDs.contains(wfmWorkitemsxtodos.getId())) {
                        continue;
                    }
                    boolean doRestore = true;
                    // Re-read by id; the active check below uses this copy's flag.
                    WfmWorkitemsxtodos newWfmWorkitemsxtodos = em.find(WfmWorkitemsxtodos.class, wfmWorkitemsxtodos.getId());
                    if (newWfmWorkitemsxtodos.getObjectType().equals(TaskResult.TaskObjectType.DOCUMENT.getObjectTypeName())) {

                        // Only documents are checked against cycle server jobs; active publication
                        // entries are always restored.
                        if (checkDocumentWorkingJobs(sessionID, newWfmWorkitemsxtodos.getObjectId())) {
                            doRestore = false;
                        }
                    }
                    LOGGER.info("Restoring missing NEW WorkflowJob " + newWfmWorkitemsxtodos.getId() + " isActive=" + newWfmWorkitemsxtodos.getActive() + " doRestore " + doRestore);
                    if (!doRestore || (newWfmWorkitemsxtodos.getActive() == null || !(newWfmWorkitemsxtodos.getActive().intValue() == 1))) {
                        LOGGER.warn("CANNOT restorr missing WorkflowJob " + newWfmWorkitemsxtodos.getId() + " .Job was executed in the meantime docId=" + newWfmWorkitemsxtodos.getObjectId() + " finishedDate:" + newWfmWorkitemsxtodos.getFinisheddate() + " do restore:" + doRestore);
                        continue;
                    }
                    // forRestoring true raises the delay to at least one hour.
                    executeWFMServerJob(sessionID, newWfmWorkitemsxtodos, 0, em, true);
                }
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Active server-job entries whose datasetname equals dataSetName; an empty list on error.
     */
    private List<WfmWorkitemsxtodos> getAllActiveWorkflowJobsTasks(String sessionID, String dataSetName) throws ServerException {
        List<WfmWorkitemsxtodos> activeWorkflowJobTasks = new ArrayList<WfmWorkitemsxtodos>();
        try {

            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            String queryStr = "SELECT w\n"
                    + "FROM \n"
                    + "\tWfmWorkitemsxtodos w, \n"
                    + "\tWfmTodo t\n"
                    + "WHERE\n"
                    + "\tw.todoId = t.id\n"
                    + "\tAND w.active = 1\n"
                    + "\tAND w.actionId != 0\n"
                    + "\tAND t.deleted =0 \n"
                    + "\tAND t.todoType=1\n"
                    + "\tAND w.datasetname=:datasetname\n";
            Query q = em.createQuery(queryStr, WfmWorkitemsxtodos.class);
            q.setParameter("datasetname", dataSetName);
            if (q.getResultList() != null) {
                activeWorkflowJobTasks = q.getResultList();
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return activeWorkflowJobTasks;
    }

    /**
     * True when any cycle server job reported by the timer belongs to the document; false when
     * there are none or on error.
     */
    private boolean checkDocumentWorkingJobs(String sessionID, String documentId) throws ServerException {

        try {
            ServerJobResult[] tabRes = serverTimer.getCycleServerJob(sessionID);
            if (tabRes != null && tabRes.length > 0) {

                for (int index = 0; index < tabRes.length; index++) {
                    ServerJobResult singleRes = tabRes[index];
                    if (singleRes != null) {
                        if (singleRes.getDocumentID().equals(documentId)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

    private List<WfmWorkitemsxtodos> getAllActiveWorkflowJobsTasks(String sessionID) throws ServerException {
        List<WfmWorkitemsxtodos> activeWorkflowJobTasks = new ArrayList<WfmWorkitemsxtodos>();
        try {

            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            String queryStr = "SELECT w\n"
                    + "FROM \n"
                    + "\tWfmWorkitemsxtodos w, \n"
                    + "\tWfmTodo t\n"
                    + "WHERE\n"
                    + "\tw.todoId = t.id\n"
                    + "\tAND w.active = 1\n"
                    + "\tAND w.actionId != 0\n"
                    + "\tAND t.deleted =0 \n"
                    + "\tAND t.todoType=1\n"
                    + "\tAND w.datasetname=:datasetname\n";
            Query q = em.createQuery(queryStr, WfmWorkitemsxtodos.class);
            if (q.getResultList() != null) {
                activeWorkflowJobTasks = q.getResultList();
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return activeWorkflowJobTasks;
    }

    /**
     * Deletes every entry of the object, finished ones too, each in its own transaction. An error
     * ends the loop; entries deleted before it stay deleted.
     */
    @Override
    public void deleteWfmWorkitemsxtodosByObjectId(String sessionID, String objectId) throws ServerException {
        List<WfmWorkitemsxtodos> workitemxtodosToDelete = new ArrayList<WfmWorkitemsxtodos>();
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            workitemxtodosToDelete = getAllTasksByObject(sessionID, objectId);

            if (workitemxtodosToDelete != null) {
                for (WfmWorkitemsxtodos workitemxtodoToDelete : workitemxtodosToDelete) {
                    wfmTodoLocal.deleteWorkitemsxtodos(sessionID, workitemxtodoToDelete, em, true);
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Root publication of a document's publication, or null when the document or its publication
     * is missing.
     */
    private PucPublication getRootPublication(PucDocument document) {

        PucPublication rootPublication = null;
        if (document != null && document.getPublicationId() != null) {
            rootPublication = getRootPublication(document.getPublicationId());

        }
        return rootPublication;
    }

    /**
     * Follows parent links until a publication has no parent or its parent has id '0'. Example: P3
     * under P2 under P1, P1's parent is '0', so the result is P1.
     */
    private PucPublication getRootPublication(PucPublication publication) {

        if (publication.getPublicationId() != null
                && !(publication.getPublicationId() != null && publication.getPublicationId().getId().equals("0"))) {
            return getRootPublication(publication.getPublicationId());
        }
        return publication;
    }

    private Query getQueryForTasks(String sessionID,
            String personId,
            String rootPublicationId, String parentPublicationId,
            List<String> workflowProcessIDs, List<String> taskIDs,
            String startDate, String endDate,
            boolean showCompleted, boolean onlyMyTask, boolean excluded, boolean forDocument) throws ServerException {

        String sql = " SELECT w \n"
                + " FROM WfmWorkitemsxtodos w, "
                + "  WfmTodo t, PucDocument a \n"
                + " WHERE  w.todoId=t.id AND w.objectid=a.id AND w.objecttype='document' AND a.deleted=0\n"
                + " AND t.deleted=0\n ";

        if (!forDocument) {
            sql = " SELECT w \n"
                    + " FROM WfmWorkitemsxtodos w, "
                    + "  WfmTodo t, PucPublication a \n"
                    + " WHERE  w.todoId=t.id AND w.objectid=a.id AND w.objecttype='publication' AND a.deleted=0\n"
                    + " AND t.deleted=0\n ";
        }
        Query q = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            System.out.println("MK73 START Start getQueryForTasks");
            int i = 0;

            HashMap<String, Object> params = new HashMap<String, Object>();
            // Finished entries are included only when showCompleted is true.
            if (!showCompleted) {
                sql += " AND w.active=:active ";
                params.put("active", new Integer(1));
            }

            // The parent filter needs both ids set and not '0'; a root-only request is filtered
            // later in getTasks on the converted results.
            if (rootPublicationId != null && !rootPublicationId.isEmpty() && !rootPublicationId.equals("0")
                    && parentPublicationId != null && !parentPublicationId.isEmpty() && !parentPublicationId.equals("0")) {
                sql += "\n    AND a.publicationId.id=:publicationId ";

                params.put("publicationId", parentPublicationId);
            }

            if (taskIDs != null && taskIDs.size() > 0) {

                if (taskIDs.size() == 1) {
                    if (excluded) {
                        sql += " AND w.todoId!=:todoId ";
                    } else {
                        sql += " AND w.todoId=:todoId ";
                    }

                    params.put("todoId", taskIDs.get(0));
                } else {
                    if (excluded) {
                        sql += " AND w.todoId NOT IN ( ";
                    } else {
                        sql += " AND w.todoId IN ( ";
                    }

                    // one bound parameter per id instead of inlining the values
                    i = 0;
                    for (String taskID : taskIDs) {
                        if (i == 0) {
                            sql += ":todoId" + i;
                        } else {
                            sql += " ,:todoId" + i;
                        }
                        params.put("todoId" + i, taskID);
                        i++;
                    }

                    sql += " ) ";
                }
            }

            if (workflowProcessIDs != null && workflowProcessIDs.size() == 1) {
                if (excluded) {
                    sql += " AND t.processId!=:processId ";
                } else {
                    sql += " AND t.processId=:processId ";
                }

                params.put("processId", workflowProcessIDs.get(0));
            } else if (workflowProcessIDs != null && workflowProcessIDs.size() > 1) {
                if (excluded) {
                    sql += " AND t.processId NOT IN ( ";
                } else {
                    sql += " AND t.processId IN ( ";
                }

                // one bound parameter per id instead of inlining the values
                i = 0;
                for (String workflowProcessID : workflowProcessIDs) {
                    if (i == 0) {
                        sql += ":processId" + i;
                    } else {
                        sql += ", :processId" + i;
                    }
                    params.put("processId" + i, workflowProcessID);
                    i++;
                }

                sql += " ) ";
            }

            // Start dates are compared as strings with the stored value.
            if (startDate != null && !startDate.isEmpty()) {
                sql += " AND w.startdate>=:startdate ";
                params.put("startdate", startDate);
            }

            if (endDate != null && !endDate.isEmpty()) {
                // The upper bound is one day after endDate, converted to its raw form and cut to
                // the first eight characters.
                Date dEndDate = CASUtils.getDate(endDate);
                Calendar c = Calendar.getInstance();
                c.setTime(dEndDate);
                c.add(Calendar.DATE, 1);
                Date dEndDateTo = c.getTime();
                String endDateTo = CASUtils.getRAWDate(dEndDateTo);
                endDateTo = endDateTo.substring(0, 8);

                System.out.println("EndDate from:" + endDate);
                System.out.println("EndDate to:" + endDateTo);

                sql += " AND w.startdate<=:enddate ";
                params.put("enddate", endDateTo);

            }

            // A to-do is a person's when it is given to the person or to a team the person is in.
            if (personId != null && !personId.isEmpty()) {
                sql += " AND (EXISTS (SELECT x1.todoId FROM WfmTodoxteam x1, WfmTeamxperson x2 WHERE x1.teamId = x2.teamId"
                        + " AND x1.todoId = t.id AND x2.personId.id = :person) OR t.personId = :person) ";
                params.put("person", personId);
            }

            System.out.println("MK73 START Start getQueryForTasks:" + sql);
            q = em.createQuery(sql, WfmWorkitemsxtodos.class);

            // Parameters are collected in a map while the text grows and bound in one pass once
            // the query exists.
            for (String paramName : params.keySet()) {
                q.setParameter(paramName, params.get(paramName));
            }

            return q;

        } catch (Exception e) {
            e.printStackTrace();
            throw new ServerException(ErrorCodes.UNCAUGHT_EXCEPTION, "createSqlForTaskList", e.getMessage());
        }

    }

    /**
     * No person filter unless onlyMyTask selects the session's own person.
     */
    @Override
    public List<TaskResult> getTasks(String sessionID, String rootPublicationId, String parentPublicationId, List<String> workflowProcessIDs, List<String> taskIDs, String startDate, String endDate, boolean showCompleted, boolean onlyMyTask, boolean excluded) throws ServerException {
        return getTasks(sessionID, "", rootPublicationId, parentPublicationId, workflowProcessIDs, taskIDs, startDate, endDate, showCompleted, onlyMyTask, excluded);

    }

	/**
	 * Single TaskResult by entry id, typed by the entry's stored object type; null when the entry
	 * does not exist. Any failure becomes UNCAUGHT_EXCEPTION.
	 */
	@Override
	public TaskResult getTaskById(String sessionID, String taskId) throws ServerException {

		TaskResult taskResult = null;
		try 
		{

			SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
			
			WfmWorkitemsxtodos wfmWorkitemsxtodos = wfmTodoLocal.getWorkItemXTodoById(sessionID, taskId);
			if(wfmWorkitemsxtodos == null) return taskResult;
			
			if(wfmWorkitemsxtodos.getObjectType() != null && wfmWorkitemsxtodos.getObjectType().equals("publication"))
				taskResult = convertWfmWorkitemxtods2TaskResult(sessionID,wfmWorkitemsxtodos, false);
			else
				taskResult = convertWfmWorkitemxtods2TaskResult(sessionID,wfmWorkitemsxtodos, true);
			
			addParameterToTaskResult(sessionID, taskResult, wfmWorkitemsxtodos);
			
			
			return taskResult;
		
		}
		catch(Exception ex)
		{
			throw new ServerException(ErrorCodes.UNCAUGHT_EXCEPTION, "createSqlForTaskList", ex.getMessage());
		}
		
	}

	/**
	 * Task list for the session user: runs the document query, then the publication query, and
	 * keeps each entry that the session's own person may work on per hasPersonRightToTask,
	 * whatever personId filters. Documents come before publications in the result.
	 */
	@Override
	public List<TaskResult> getTasks(String sessionID, String personId, String rootPublicationId, String parentPublicationId, List<String> workflowProcessIDs, List<String> taskIDs, String startDate, String endDate, boolean showCompleted, boolean onlyMyTask, boolean excluded) throws ServerException 
	{
		List<TaskResult> tasks = new ArrayList<>();
		try 
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
			String sessionIDNew = sessionID;
			
			Date t1 = new Date();
			
			WfmPerson wfmPeron = personLocal.getPersonByLogin(sessionIDNew, sessionInfo.getLogin());
			// onlyMyTask asks for the tasks of the session's own person
			if(onlyMyTask && wfmPeron != null)
				personId = wfmPeron.getId();
			
			TaskResult taskResult = null;
			boolean findForRootPublication = false;
			// Root-only request: entries are kept when their TaskResult's root publication id
			// equals rootPublicationId, since the query does not filter by root.
			if(rootPublicationId != null && !rootPublicationId.isEmpty() && !rootPublicationId.equals("0") && 
			   (parentPublicationId == null || parentPublicationId.isEmpty() || parentPublicationId.equals("0")))
				findForRootPublication = true;
			
			boolean forDocumentTodos = true;
			Query q = getQueryForTasks(sessionIDNew,personId,rootPublicationId,parentPublicationId,workflowProcessIDs,taskIDs,startDate,endDate,showCompleted,onlyMyTask,excluded,forDocumentTodos);
			if(q == null) return tasks;
			
			if(q.getResultList() != null)
			{
				List<WfmWorkitemsxtodos> resultList = (List<WfmWorkitemsxtodos>) q.getResultList();
				Date t2 = new Date();
				long x1 = t2.getTime() - t1.getTime();
				System.out.println("MK73 Excute Query:2=" + (x1/1000) + " s ms="+x1);
				for(WfmWorkitemsxtodos workitemxtodo:resultList)
				{
					if(hasPersonRightToTask(sessionIDNew, wfmPeron, workitemxtodo))
					{
						taskResult = convertWfmWorkitemxtods2TaskResult(sessionIDNew,workitemxtodo, forDocumentTodos);
						addParameterToTaskResult(sessionIDNew, taskResult, workitemxtodo);
						if(findForRootPublication)
						{
							if(taskResult.getPublicationId() != null && taskResult.getPublicationId().equals(rootPublicationId))
								tasks.add(taskResult);
						}
						else
							tasks.add(taskResult);
					}
				}
				
				Date t3 = new Date();
				long x2 = t3.getTime() - t2.getTime();
				System.out.println("MK t3 fetchdata=" + (x2/1000) + " s. ms="+x2 + "    result size:" + tasks.size());

			}
			
			forDocumentTodos = false;
			q = getQueryForTasks(sessionIDNew,personId,rootPublicationId,parentPublicationId,workflowProcessIDs,taskIDs,startDate,endDate,showCompleted,onlyMyTask,excluded,forDocumentTodos);
			if(q.getResultList() != null)
			{
				List<WfmWorkitemsxtodos> resultList = (List<WfmWorkitemsxtodos>) q.getResultList();
				Date t2 = new Date();
				long x1 = t2.getTime() - t1.getTime();
				System.out.println("MK73 Excute Query:2=" + (x1/1000) + " s ms="+x1);
				for(WfmWorkitemsxtodos workitemxtodo:resultList)
				{
					if(hasPersonRightToTask(sessionIDNew, wfmPeron, workitemxtodo))
					{
						taskResult = convertWfmWorkitemxtods2TaskResult(sessionIDNew,workitemxtodo, forDocumentTodos);
						addParameterToTaskResult(sessionIDNew, taskResult, workitemxtodo);
						if(findForRootPublication)
						{
							if(taskResult.getPublicationId() != null && taskResult.getPublicationId().equals(rootPublicationId))
								tasks.add(taskResult);
						}
						else
							tasks.add(taskResult);
					}
				}
				
				Date t3 = new Date();
				long x2 = t3.getTime() - t2.getTime();
				System.out.println("MK t3 fetchdata=" + (x2/1000) + " s. ms="+x2 + "    result size:" + tasks.size());

			}
			return tasks;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new ServerException(ErrorCodes.UNCAUGHT_EXCEPTION, "createSqlForTaskList", e.getMessage());
		}
	}

	private void addParameterToTaskResult(String sessionID, TaskResult taskResult, WfmWorkitemsxtodos workitemxtodo) throws ServerException {
		WfmTodo wfmTodo = getTodoById(sessionID, workitemxtodo.getTodoId(), null);
		if(wfmTodo != null)
		{
			taskResult.setTodoId(wfmTodo.getId());
			taskResult.setMethodName(wfmTodo.getServerJobName());
			taskResult.setMethodLabel(wfmTodo.getServerJobLabel());
			// This helper never returns null, so an empty parameter list is set when there are
			// none.
			List<WfmServerJobParam> jobsParameter = getWfmServerJobParams(sessionID, wfmTodo.getId());
			if(jobsParameter != null)
			{
				List<TodoParameterResult> todoParameters = jobsParameter.stream()
														.map(e->convertWfmServerJobParam2TodoParameterResult(sessionID,e))
														.collect(Collectors.toList());
				taskResult.setParameters(todoParameters);
			}
		}
	}

	private TodoParameterResult convertWfmServerJobParam2TodoParameterResult(String sessionID, WfmServerJobParam wfmServerJobParam) {
		TodoParameterResult todoParameterResult = new TodoParameterResult();
		todoParameterResult.setId(wfmServerJobParam.getId());
		todoParameterResult.setIdentifier(wfmServerJobParam.getIdentifier());
		todoParameterResult.setLabel(wfmServerJobParam.getLabel());
		todoParameterResult.setName(wfmServerJobParam.getName());
		todoParameterResult.setTodoId(wfmServerJobParam.getTodoId());
		todoParameterResult.setType(wfmServerJobParam.getType());
		todoParameterResult.setValue(wfmServerJobParam.getValue());
		return todoParameterResult;
	}

	private TaskResult convertWfmWorkitemxtods2TaskResult(String sessionID, WfmWorkitemsxtodos workitemxtodo, boolean forDocument) throws ServerException 
	{
		TaskResult taskResult = new TaskResult();
		
		String objectName = "";
		String publicationName = "";
		String objectId = "-1";
		PucPublication rootPublication = null;
		WfmTodo wfmTodo = null;
		Date curruntDate = new Date();
		
		String actionId = "0";
		
		taskResult.setWorkitemxtodoId(workitemxtodo.getId());
		taskResult.setTaskName("");
		// A missing object id becomes '-1'.
		objectId = (workitemxtodo.getObjectId()!=null)?workitemxtodo.getObjectId():"-1";
		taskResult.setObjectId(objectId);
		taskResult.setObjectType(workitemxtodo.getObjectType());
		taskResult.setStartDate(workitemxtodo.getStartdate());
		taskResult.setEndDate(workitemxtodo.getEnddate());
		taskResult.setFinishedDate(workitemxtodo.getFinisheddate());
		// The entry's email text, not its description, fills the result's description.
		taskResult.setDescription(workitemxtodo.getEmailText());
		if( workitemxtodo.getActionId() != null){
			actionId =workitemxtodo.getActionId();
		}
		taskResult.setActionId(actionId);
		// forDocument, not the entry's stored type, decides the object type and which caches are
		// used.
		if(forDocument)
		{
			taskResult.setTodoObjectType(TaskResult.TaskObjectType.DOCUMENT);
			taskResult.setObjectType(TaskResult.TaskObjectType.DOCUMENT.getObjectTypeName());
			
			// A cached document skips loading; a document without a root publication has no root
			// cache entry, so the root stays null.
			if(cacheDocumentName.containsKey(objectId))
			{
				objectName = cacheDocumentName.get(objectId);
				publicationName = cachePublicationNameForDocument.get(objectId);
				rootPublication = cacheRootPublicationForDocument.get(objectId);
				taskResult.setObjectName(objectName);
				taskResult.setParentPublicationName(publicationName);
				if(rootPublication != null)
				{
					taskResult.setPublicationId(rootPublication.getId());
					taskResult.setPublicationName(rootPublication.getLabel());
				}
			}
			else
			{
				PucDocument pucDocument = publishingPlannerFacadeLocal.getDocumentsById(sessionID, objectId);
				if(pucDocument != null)
				{
					// Name: label2 when set, else label, else empty.
					if(pucDocument.getLabel2() != null && !pucDocument.getLabel2().isEmpty())
						objectName = pucDocument.getLabel2();
					else 
						objectName = (pucDocument.getLabel()!=null)?pucDocument.getLabel():"";
					
					// Parent publication name is the label of the publication the document belongs
					// to, or empty.
					if(pucDocument.getPublicationId() != null)
						publicationName = (pucDocument.getPublicationId().getLabel()!=null)?pucDocument.getPublicationId().getLabel():"";
					else
						publicationName = "";
					
					rootPublication = (getRootPublication(pucDocument)!=null)?getRootPublication(pucDocument):null;
					
					taskResult.setObjectName(objectName);
					taskResult.setParentPublicationName(publicationName);
					if(rootPublication != null)
					{
						taskResult.setPublicationName(rootPublication.getLabel());
						taskResult.setPublicationId(rootPublication.getId());
						cacheRootPublicationForDocument.put(objectId, rootPublication);
					}
					
					// Written only for documents that were found, so a missing document is looked
					// up again on each call.
					cachePublicationNameForDocument.put(objectId, publicationName);
					cacheDocumentName.put(objectId, objectName);
				}
			}
		}
		else
		{
			taskResult.setTodoObjectType(TaskResult.TaskObjectType.PUBLICATION);
			taskResult.setObjectType(TaskResult.TaskObjectType.PUBLICATION.getObjectTypeName());
			
			// Publication branch: the name is the label, the parent name is the parent's label or
			// the publication's own label at the top, and the root comes from getRootPublication,
			// which returns at least the publication itself.
			if(cachePublicationName.containsKey(objectId))
			{
				objectName = cachePublicationName.get(objectId);
				publicationName = cacheParentPublicationName.get(objectId);
				rootPublication = cacheRootPublication.get(objectId);
				taskResult.setObjectName(objectName);
				taskResult.setParentPublicationName(publicationName);
				taskResult.setPublicationId(rootPublication.getId());
				taskResult.setPublicationName(rootPublication.getLabel());
			}
			else
			{
				PucPublication pucPublication = publishingPlannerFacadeLocal.getPublicationById(sessionID, objectId);
				if(pucPublication != null)
				{
					if(pucPublication.getLabel() != null && !pucPublication.getLabel().isEmpty())
						objectName = pucPublication.getLabel();
					else 
						objectName = "";
					
					if(pucPublication.getPublicationId() != null)
						publicationName = (pucPublication.getPublicationId().getLabel()!=null)? pucPublication.getPublicationId().getLabel():"";
					else
						publicationName = objectName;
					
					rootPublication = (getRootPublication(pucPublication)!=null)?getRootPublication(pucPublication):null;
					
					taskResult.setObjectName(objectName);
					taskResult.setParentPublicationName(publicationName);
					taskResult.setPublicationName(rootPublication.getLabel());
					taskResult.setPublicationId(rootPublication.getId());
					
					cachePublicationName.put(objectId, objectName);
					cacheParentPublicationName.put(objectId, publicationName);
					cacheRootPublication.put(objectId, rootPublication);
				}
			}
		}
		
		if(workitemxtodo.getTodoId() != null)
		{
			if( cacheWfmTodo.containsKey(workitemxtodo.getTodoId()))
			{
				wfmTodo = cacheWfmTodo.get(workitemxtodo.getTodoId());
				if(wfmTodo!=null && wfmTodo.getName()!=null)
				{
					String taskName = (wfmTodo.getName()!=null)?wfmTodo.getName():"";
					taskResult.setTaskName(taskName);
					
					if(wfmTodo.getTodoType()!=null && wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB)
					{
						taskResult.setServerJob(true);
					}
					else
						taskResult.setServerJob(false);
					
					WfmProcess wfmProcess = null;
					if(wfmTodo.getProcessId() != null)
					{
						if(cacheWfmProcess.containsKey(wfmTodo.getProcessId()))
						{
							wfmProcess = cacheWfmProcess.get(wfmTodo.getProcessId());
							taskResult.setProcessId(wfmProcess.getId());
							taskResult.setProcessName((wfmProcess.getName()!=null)?wfmProcess.getName():"");
						}
						else
						{
							wfmProcess = wfmProcessLocal.getProcessessById(sessionID, wfmTodo.getProcessId());
							if(wfmProcess != null)
							{
								taskResult.setProcessId(wfmProcess.getId());
								taskResult.setProcessName((wfmProcess.getName()!=null)?wfmProcess.getName():"");
								
								cacheWfmProcess.put(wfmTodo.getProcessId(), wfmProcess);
							}
							else
							{
								taskResult.setProcessId("");
								taskResult.setProcessName("");
							}
						}
					}
					
				}
			}
			else
			{
				wfmTodo = publishingPlannerFacadeLocal.getTodoById(sessionID, workitemxtodo.getTodoId());
				if(wfmTodo!=null && wfmTodo.getName()!=null)
				{
					String taskName = (wfmTodo.getName()!=null)?wfmTodo.getName():"";
					taskResult.setTaskName(taskName);
					
					if(wfmTodo.getTodoType()!=null && wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB)
					{
						taskResult.setServerJob(true);
					}
					else
						taskResult.setServerJob(false);
					
					cacheWfmTodo.put(workitemxtodo.getTodoId(), wfmTodo);
					
					WfmProcess wfmProcess = null;
					if(wfmTodo.getProcessId() != null)
					{
						if(cacheWfmProcess.containsKey(wfmTodo.getProcessId()))
						{
							wfmProcess = cacheWfmProcess.get(wfmTodo.getProcessId());
							taskResult.setProcessId(wfmProcess.getId());
							taskResult.setProcessName((wfmProcess.getName()!=null)?wfmProcess.getName():"");
						}
						else
						{
							wfmProcess = wfmProcessLocal.getProcessessById(sessionID, wfmTodo.getProcessId());
							if(wfmProcess != null)
							{
								taskResult.setProcessId(wfmProcess.getId());
								taskResult.setProcessName((wfmProcess.getName()!=null)?wfmProcess.getName():"");
								
								cacheWfmProcess.put(wfmTodo.getProcessId(), wfmProcess);
							}
							else
							{
								taskResult.setProcessId("");
								taskResult.setProcessName("");
							}
						}
					}
					
				}
			}
		}
		
		
		// GREEN while the end date is after now, RED once it is not; an entry without end date
		// gets no status. Example: end at 17:00, shown at 16:00 is GREEN, at 17:30 RED.
		if(taskResult.getEndDate() != null && !taskResult.getEndDate().isEmpty())
		{
			if(CASUtils.getDate(taskResult.getEndDate()).after(curruntDate))
				taskResult.setTaskStatus(TaskResult.TaskStatus.GREEN);
			else
				taskResult.setTaskStatus(TaskResult.TaskStatus.RED);	
		}
		
		return taskResult;
	}

	/**
	 * True when the named count query WfmWorkitemsxtodos.findCountByObjectId reports at least one
	 * entry for the object; errors are logged and thrown as code 10072.
	 */
	@Override
	public boolean hasTodoByObjectId(String sessionID, String objectId) throws ServerException {
		boolean hasTodo = false;
		
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		String sessionIDNew = sessionID;

        try {
        	EntityManager em = persistence.getEntityManager(sessionIDNew, sessionInfo.getDataSetName());
            Query q = em.createNamedQuery("WfmWorkitemsxtodos.findCountByObjectId");
            q.setParameter("objectid", objectId);
            
            if(q.getResultList() != null)
    		{
            	Long todoCount = (Long) q.getSingleResult();
            	if(todoCount > 0)
            		hasTodo = true;
    		}
			return hasTodo;
		}
        catch (Exception ex) 
        {

            LOGGER.error(ex.getMessage(), ex);
            throw new ServerException(10072, this, "hasTodoByObjectId[objectId=" + objectId + "]");

        } 
	}

	/**
	 * Name of the document's status; the empty string when the document, its status id or the
	 * status is missing, or on error.
	 */
	public String getDocumentStatusName(String sessionId, String documentId) throws ServerException
	{
		String statusName = "";
		
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
			
			EntityManager em = persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
			
			String wfmStatusofobject = "";
			PucDocument[] docs = this.cometDataLocal.getPucDocuments(sessionId,documentId,"","");
			if(null != docs && docs.length > 0)
			{
				if(null != docs[0].getStatusID() && !docs[0].getStatusID().equals(""))
				{
					wfmStatusofobject = docs[0].getStatusID();
				}
			}
			
			// A document with no status id stops here without a status lookup.
			if(wfmStatusofobject == null || wfmStatusofobject.equals("")) return statusName;

			WfmStatus wfmStatus = em.find(WfmStatus.class, wfmStatusofobject);
			
			if(wfmStatus == null || wfmStatus.getName() == null) return statusName;
				
			return wfmStatus.getName();
		}
		catch(Exception ex)
		{
			LOGGER.error(ex.getMessage(), ex);
			return statusName;
		}
		
	}

	/**
	 * Status entity of a document, or null when it is missing or on error.
	 */
	public WfmStatus getDocumentWfmStatus(String sessionId, String documentId) throws ServerException
	{
		WfmStatus wfmStatus = null;
		
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
			
			EntityManager em = persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
			
			String wfmStatusofobject = "";
			PucDocument[] docs = this.cometDataLocal.getPucDocuments(sessionId,documentId,"","");
			if(null != docs && docs.length > 0)
			{
				if(null != docs[0].getStatusID() && !docs[0].getStatusID().equals(""))
					wfmStatusofobject = docs[0].getStatusID();
			}
			
			if(wfmStatusofobject == null || wfmStatusofobject.equals("")) return wfmStatus;

			wfmStatus = em.find(WfmStatus.class, wfmStatusofobject);
			
			if(wfmStatus == null) return wfmStatus;
				
			return wfmStatus;
		}
		catch(Exception ex)
		{
			LOGGER.error(ex.getMessage(), ex);
			return wfmStatus;
		}
		
	}

    private DocumentChangeStatus.DocumentChangeError changeStepAdminByAdmin(String sessionID, WfmWorkitemsxtodos wfmWorkitemsxtodo, String documentId,
            WfmTodo nextStep, boolean doClose, EntityManager em, boolean addTransaction) throws ServerException {

        DocumentChangeStatus.DocumentChangeError retValue = DocumentChangeStatus.DocumentChangeError.UNKNOWN_ERROR;

        try {
            if (nextStep.getTodoType() == TODO_TYPE_SERVER_JOB) {
                if (isDocumentAvailable(sessionID, documentId)) {
                    // The current entry is closed with its own action id, not a new one.
                    if (doClose) {
                        closeWorkitemsxtodos(sessionID, wfmWorkitemsxtodo, wfmWorkitemsxtodo.getActionId(), em, addTransaction);
                    }
                    // Get first action in next todo
                    WfmAction firstAction = actionsLocal.getFirstAction(sessionID, nextStep.getId(), em);

                    WfmWorkitemsxtodos newWfmWorkitemsxtodos = addTodoToWorkitem(sessionID, nextStep, wfmWorkitemsxtodo, "Chanaged By Admin",
                            "Chanaged By Admin", em, addTransaction);

                    String statusObjectType = TodoObjectType.DOCUMENT.getEntityName();

                    // The target's first action supplies the status; a target without one fails
                    // here into ERROR_DURING_CHANGING_STATUSES.
                    statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, documentId, firstAction.getObjectStatus(), statusObjectType, em, addTransaction);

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
                addTaskToTeam(sessionID, nextStep, wfmWorkitemsxtodo, "Chanaged By Admin", "Chanaged By Admin", em, addTransaction);

                String statusObjectType = TodoObjectType.DOCUMENT.getEntityName();

                statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, documentId, firstAction.getObjectStatus(), statusObjectType, em, addTransaction);
                retValue = DocumentChangeStatus.DocumentChangeError.OK;
            }
        } catch (Exception e) {
            e.printStackTrace();
            retValue = DocumentChangeStatus.DocumentChangeError.ERROR_DURING_CHANGING_STATUSES;
        }
        return retValue;
    }

    /**
     * The result maps each document whose admin move did not return OK to its message; an
     * unexpected exception ends the loop and returns what was collected.
     */
    @Override
    public HashMap<String, String> changeDocumentsWorkflowStepByAdmin(String sessionID, List<String> documentIds, String newTodoId, boolean allowToChangeServerJob) throws ServerException {
        HashMap<String, String> returValue = new HashMap<>();
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if (documentIds != null) {
                for (String documentId : documentIds) {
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

    /**
     * Admin move of one document to newTodoId. With an open entry, a server-job current step first
     * has its WorkflowJob timer jobs removed, and the move happens only if no removal reports a
     * positive result code; other steps move directly. Without an open entry the document's first
     * entry, even a finished one, is the base and is not closed again. No entries at all give
     * WORKFLOW_NOT_DEFINED; a missing document leaves UNKNOWN_ERROR.
     */
    private DocumentChangeStatus.DocumentChangeError changeDocumentWorkflowStepAdmin(String sessionID, String documentId, String newTodoId, boolean allowToChangeServerJob,
            EntityManager em) throws ServerException {
        DocumentChangeStatus.DocumentChangeError retValue = DocumentChangeStatus.DocumentChangeError.UNKNOWN_ERROR;

        LOGGER.info(">>> WfmTodosBean.changeDocumentWorkflowStep isDocumentAvailable: documentID {}", documentId);
        if (!isDocumentAvailable(sessionID, documentId)) {
            LOGGER.info(">>> WfmTodosBean.changeDocumentWorkflowStep isDocumentAvailable: documentID {} FALSE", documentId);
            return DocumentChangeStatus.DocumentChangeError.DOCUMENT_IS_OPENED;
        }

        PucDocument pucDocument = cometDataLocal.getPucDocument(sessionID, documentId);

        if (pucDocument != null) {
            List<WfmWorkitemsxtodos> workitemxtodos = getOpenTasksByObject(sessionID, documentId);
            WfmWorkitemsxtodos wfmWorkitemsxtodo = null;
            if (workitemxtodos != null && workitemxtodos.size() > 0) {
                wfmWorkitemsxtodo = workitemxtodos.get(0);
                String currTodoId = wfmWorkitemsxtodo.getTodoId();
                WfmTodo currWfmTodo = wfmTodoLocal.getTodoById(sessionID, currTodoId);
                // Get next step
                WfmTodo nextStep = wfmTodoLocal.getTodoById(sessionID, newTodoId);

                if (currWfmTodo.getTodoType().intValue() == TODO_TYPE_SERVER_JOB) {
                    if (allowToChangeServerJob) {
                        Set<String> docIDs = new HashSet<>();
                        Set<String> wfServerJobs = new HashSet<>();
                        docIDs.add(documentId);
                        ServerJobResult[] docJobs = serverTimer.getServerJobsForDocuments(sessionID, docIDs);
                        if (docJobs != null && docJobs.length > 0) {
                            for (ServerJobResult sjr : docJobs) {
                                // Only timer jobs of type WorkflowJob are removed; other jobs on
                                // the document stay.
                                if (sjr.getType() != null && sjr.getType().equals("WorkflowJob")) {
                                    wfServerJobs.add(sjr.getName());
                                }
                            }
                            HashMap<String, Result> results = serverTimer.removeJobs(wfServerJobs, false);
                            boolean canChange = true;
                            for (String key : results.keySet()) {
                                Result result = results.get(key);
                                // Any positive result code blocks the move.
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
            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }

            Query q = em.createNamedQuery("WfmWorkitemsxtodos.findByTodoIdAndObjectTypeNotFinished", WfmWorkitemsxtodos.class);
            q.setParameter("todoId", todoId);
            q.setParameter("objecttype", objecttype);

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
        // A plugin method matches when its mapped name equals the job name; workflowJob methods
        // are searched first, then publicationWorkflowJob, both requested in language 'de'. A
        // ServerException from the lookup gives false.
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

        // Without such an action the entry is returned unchanged: still active and without a
        // scheduled job.
        return wfmWorkitemsxtodos;

    }

    /**
     * The result maps each publication whose change did not return OK to its message.
     */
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

    /**
     * Checks in order: id set and not '0', publication exists, an open entry exists, the current
     * step is not a server job, the status id exists, the current action has next actions; then
     * carries out the first next action leading to that status. A ServerException at any point,
     * including from changeStep, gives ERROR_DURING_CHANGING_STATUSES.
     */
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
        // Only the first matching action is carried out, unlike the document path, which runs
        // every match.
        for (WfmAction action : possibleNextSteps) {
            if (action.getObjectStatus() != null && action.getObjectStatus().equals(nextStatus.getId())) {
                //next step exist
                String newActionId = action.getId();
                // The document-id overload of changeStep works for any object id, since it reads
                // the open entries by object id.
                changeStep(sessionID, publicationId, newActionId, false);
                //successfully change status!
                return PublicationChangeStatus.PublicationChangeError.OK;
            }
        }
        // Requerd status is not defined in next step!
        return PublicationChangeStatus.PublicationChangeError.NOT_CORRECT_NEXT_STEP;
    }

    /**
     * Status entity of a publication, or null when it is missing; errors, an invalid session
     * included, are logged and give null.
     */
    public WfmStatus getPublicationWfmStatus(String sessionId, String publicationId) {
        SessionInfo sessionInfo;
        EntityManager em;
        WfmStatus wfmStatus = null;
        try {
            sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
            em = persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
            // get the statusID of object
            String wfmStatusofobject = "";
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
}
