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
     * Same filters as the per-person query, but without any person restriction.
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
     * Unlike the active variant, this one has no w.active filter, so finished work items are
     * included.
     */
    private static final String SQL_GET_ALL_USER_TASK_BY_PERSON_ID =
            "SELECT w\n" + "FROM \n" + "\tWfmWorkitemsxtodos w, \n" + "\tWfmTodo t" + "\nWHERE\n" + "\tw.todoId = t.id\n"
                    + "\tAND w.actionId != 0\n" + "\tAND t.deleted =0 \n" + "\tAND t.personId =  " + ":person\n"
                    + "ORDER BY \n" + "\t w.startdate DESC, w.id desc";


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
     * Without ORDER BY, the row order is not fixed. It also matches active server jobs of one
     * dataset name only.
     */
    private static final String SQL_GET_ACTIVE_WORKFLOWJOB_TO_RESTORE =
            "SELECT w\n" + "FROM \n" + "\tWfmWorkitemsxtodos w, \n" + "\tWfmTodo t" + "\nWHERE\n" + "\tw.todoId = t.id\n"
                    + "\tAND w.active = 1\n" + "\tAND w.actionId != 0\n" + "\tAND t.deleted =0 \n" + "\tAND t.todoType=1\n"
                    + "\tAND w.datasetname=:datasetname\n";

    /**
     * Sets the dataset name on every active work item. Only w.active limits which rows change.
     */
    private static final String UPDATE_WORKITEMXTODOS_SET_DATASET =
            "UPDATE WfmWorkitemsxtodos w\n" + "SET w.datasetname=:datasetname1\n" + "WHERE\n" + "\tw.active = 1  \n";


    /* **************************************************************************************
     * TaskCache
     */

    private static final ConcurrentHashMap<String, Set<WfmPerson>> cacheTodo = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<String, Set<WfmPerson>> cacheTask = new ConcurrentHashMap<>();

    /**
     * Filling cache
     *
     * @param sessionID ID of user session
     * @throws ServerException in case of error
     */
    public void fillCacheTask(String sessionID) throws ServerException {
        try {
            // The map is emptied before it is rebuilt. Until the loop refills it, getFromCacheTask
            // returns null for every task, and on an exception it stays partly filled.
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
            // The first argument is an error code, 1 to 6, that tells apart the six cache methods
            // in this bean.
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
            // ConcurrentHashMap rejects null keys, so a null taskID throws here and surfaces as
            // ServerException 2.
            if (cacheTask.containsKey(taskID)) {
                cacheTask.remove(taskID);
            }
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
            // Returns null rather than an empty set for an uncached task. A removal by another
            // thread between the check and the get also yields null.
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
            // Same clear-then-rebuild order as fillCacheTask. Readers in between fall back to
            // getFromCacheTodo's lazy load.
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

    private enum TodoObjectType {
        DOCUMENT(TODO_OBJECT_TYPE_DOCUMENT, "puc_document"), PUBLICATION(TODO_OBJECT_TYPE_PUBLICATION, "puc_publication");


        private TodoObjectType(String objectTypeName, String entityName) {
            this.setObjectTypeName(objectTypeName);
            this.entityName = entityName;
        }

        private String objectTypeName;
        private String entityName;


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
     * For the login "admin" the personId is ignored and server job tasks are returned instead.
     */
    @Override
    @Deprecated
    public List<WfmWorkitemsxtodos> getOpenTasksForPerson(String sessionId, String personId) throws ServerException {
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
        if (sessionInfo.getLogin().equals("admin")) {
            return getServerJobTasks(sessionId, false);
        }
        return getTasksForPerson(sessionId, personId, false);
    }

    /**
     * A null list returns an empty map before the session is checked. Ids not found are skipped,
     * and a null name is mapped to "".
     */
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
            // On an exception the entries gathered so far are returned.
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
        // Only an empty string selects the tasks of all persons. Any other value, including null,
        // takes the per-person path.
        if("".equals(personId)){
            String sql = SQL_GET_ALL_TASK;
            if (onlyActiveTasks) {
                sql = SQL_GET_ACTIVE_TASK;
            }
            try {
                EntityManager em = this.persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
                Query q = em.createQuery(sql, WfmWorkitemsxtodos.class);
                if (q.getResultList() != null) {
                    tasks4perosn = q.getResultList();
                }
            } catch (Exception e) {
                // Query failures are logged and leave the result as the empty list created above.
                LOGGER.error(e.getMessage(), e);
            }

        }else {
            WfmPerson wfmPeron = this.personLocal.getPersonById(sessionId, personId);
            if (wfmPeron == null) {
                // An unknown person yields an empty list, not an exception.
                return tasks4perosn;
            }
            String sql = SQL_GET_ALL_TASK_BY_PERSON_ID;
            if (onlyActiveTasks) {
                sql = SQL_GET_ACTIVE_TASK_BY_PERSON_ID;
            }
            try {
                EntityManager em = this.persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
                Query q = em.createQuery(sql, WfmWorkitemsxtodos.class);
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
        // Logs the elapsed milliseconds for both branches.
        LOGGER.info(">>> getOpenTasksForPerson: " + (end.getTime() - start.getTime()));
        return tasks4perosn;
    }

    @Override
    public List<WfmWorkitemsxtodos> getDedicatedUserTasks(String sessionId, String personId, boolean onlyActive)
            throws ServerException {
        List<WfmWorkitemsxtodos> tasks = new ArrayList<>();
        SessionInfo.requireNormalSession(sessionId, this.getClass().getName());

        String sql = SQL_GET_ALL_USER_TASK_BY_PERSON_ID;
        if (onlyActive) {
            sql = SQL_GET_ACTIVE_USER_TASK_BY_PERSON_ID;
        }
        tasks = getTasksForPersonBySql(sessionId, personId, sql);
        return tasks;
    }

}
