package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.standarddb.TaskResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJobResult;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.timer.jobs.WorkflowJob;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.Calendar;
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
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.quartz.CronExpression;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(NewWorkflowLocal.class)
@Stateless(name = "NewWorkflowBean", mappedName = "NewWorkflowBean")
public class NewWorkflowBean implements NewWorkflowLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(NewWorkflowBean.class);
    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private WfmTodosLocal wfmTodoLocal;
    @EJB
    private WfmStatusLocal wfmStatusLocal;
    @EJB
    private ServerTimerLocal serverTimer;

    private HashMap<WfmStatus, Long> getWorkflowStatusOfDocuments4StatusType(final String sessionID, final Set<String> documentIDs, final WfmStatustype wfmStatusType, EntityManager em) throws ServerException {

        HashMap<WfmStatus, Long> retValue = new HashMap<WfmStatus, Long>();
        try {
            // Null or empty documentIDs give an empty map without loading any statuses.
            if (documentIDs == null || (documentIDs != null && documentIDs.isEmpty())) {
                return retValue;
            }

            List<WfmStatus> statuses = wfmStatusLocal.getStatusByType(sessionID, wfmStatusType.getStatustype(), em);
            if (statuses != null) {
                long documentCount = 0;
                // Per status the counts of all documents are summed; for example, with two
                // documents that have counts 2 and 0, the status maps to 2.
                for (WfmStatus status : statuses) {
                    documentCount = 0;
                    String statusID = status.getId();

                    for (String documentID : documentIDs) {
                        documentCount = documentCount + getStausOccureCountForDocument(sessionID, documentID, statusID, em).longValue();
                    }

                    // A status with no matching work items is still put into the map, with count
                    // 0.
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
     * Returns the milliseconds until the next fire time of the cron expression. For example, if it
     * is 10:00:00 and the expression fires at 10:05:00, the result is 300000.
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

    @Override
    public void updateDataSetInWorkitemXtodos(final String sessionID, String dataSetName) throws ServerException {
        EntityTransaction trans = null;
        LOGGER.info("updateDataSetInWorkitemXtodos start "+dataSetName);
        try {

            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            trans = em.getTransaction();
            // A transaction is begun and committed only when the entity manager returns one;
            // otherwise the update runs without explicit demarcation.
            if (trans != null) {
                trans.begin();
            }

            // Only active work items are retagged with the new data set name; inactive rows keep
            // their old one.
            String queryStr = "UPDATE WfmWorkitemsxtodos w\n"
                    + "SET w.datasetname=:datasetname1\n"
                    + "WHERE\n"
                    + "\tw.active = 1  \n";
            Query q = em.createQuery(queryStr);
            q.setParameter("datasetname1", dataSetName);
            int result = q.executeUpdate();
            LOGGER.info("updateDataSetInWorkitemXtodos done "+dataSetName+" result="+result);

            em.flush();

            if (trans != null) {
                trans.commit();
                // Cleared after commit so the catch block never tries to roll back a transaction
                // that has already been committed.
                trans = null;
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            if (trans != null) {
                trans.rollback();
                trans = null;
            }
            // The original exception is only logged; the thrown ServerException carries the data
            // set name but not the cause.
            throw new ServerException(10072, this, "Cannot update datasource:[" + dataSetName + "]");
        }

    }

    @Override
    public void restoreWorkflowJobs(String sessionID, String dataSetName) throws ServerException {
        try {

            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            List<WfmWorkitemsxtodos> activeWorkflowJobTasks = getAllActiveWorkflowJobsTasks(sessionID, dataSetName);
            if (!activeWorkflowJobTasks.isEmpty()) {

                List<WorkflowJob> workflowJobs = (List<WorkflowJob>) serverTimer.getJobs(true, WorkflowJob.class);
                Set<String> witodsIDs = new HashSet<String>();
                for (WorkflowJob workflowJob : workflowJobs) {
                    if (workflowJob.getWorkitemXtodoId() != null) {
                        witodsIDs.add(workflowJob.getWorkitemXtodoId());
                    }
                }

                for (WfmWorkitemsxtodos wfmWorkitemsxtodos : activeWorkflowJobTasks) {
                    // Items that already have a scheduled WorkflowJob are left alone, so only
                    // missing jobs are recreated.
                    if (witodsIDs.contains(wfmWorkitemsxtodos.getId())) {
                        continue;
                    }
                    boolean doRestore = true;
                    // Re-reads the item by id so that the active flag and object type checked
                    // below come from the entity manager's current state.
                    WfmWorkitemsxtodos newWfmWorkitemsxtodos = em.find(WfmWorkitemsxtodos.class, wfmWorkitemsxtodos.getId());
                    if (newWfmWorkitemsxtodos.getObjectType().equals(TaskResult.TaskObjectType.DOCUMENT.getObjectTypeName())) {

                        // A document that already has a cycle server job running is not restored,
                        // so it does not get a second job.
                        if (checkDocumentWorkingJobs(sessionID, newWfmWorkitemsxtodos.getObjectId())) {
                            doRestore = false;
                        }
                    }
                    LOGGER.info("Restoring missing NEW WorkflowJob " + newWfmWorkitemsxtodos.getId() + " isActive=" + newWfmWorkitemsxtodos.getActive() + " doRestore " + doRestore);
                    // Items whose active flag is null or anything other than 1 were finished after
                    // the list was read and are not scheduled again.
                    if (!doRestore || (newWfmWorkitemsxtodos.getActive() == null || !(newWfmWorkitemsxtodos.getActive().intValue() == 1))) {
                        LOGGER.warn("CANNOT restorr missing WorkflowJob " + newWfmWorkitemsxtodos.getId() + " .Job was executed in the meantime docId=" + newWfmWorkitemsxtodos.getObjectId() + " finishedDate:" + newWfmWorkitemsxtodos.getFinisheddate() + " do restore:" + doRestore);
                        continue;
                    }
                    executeWFMServerJob(sessionID, newWfmWorkitemsxtodos, 0, em, true);
                }
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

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
     * Returns true if any cycle server job belongs to this document; a null or empty job array, or
     * an error, yields false.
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
     * These caches are static, so they are shared by all bean instances; being ConcurrentHashMaps,
     * they take neither null keys nor null values.
     */
    private static final ConcurrentHashMap<String, String> cacheDocumentName = new ConcurrentHashMap<String, String>();
    private static final ConcurrentHashMap<String, String> cachePublicationNameForDocument = new ConcurrentHashMap<String, String>();
    private static final ConcurrentHashMap<String, PucPublication> cacheRootPublicationForDocument = new ConcurrentHashMap<String, PucPublication>();
    private static final ConcurrentHashMap<String, String> cachePublicationName = new ConcurrentHashMap<String, String>();
    private static final ConcurrentHashMap<String, String> cacheParentPublicationName = new ConcurrentHashMap<String, String>();
    private static final ConcurrentHashMap<String, PucPublication> cacheRootPublication = new ConcurrentHashMap<String, PucPublication>();
    private static final ConcurrentHashMap<String, WfmTodo> cacheWfmTodo = new ConcurrentHashMap<String, WfmTodo>();
    private static final ConcurrentHashMap<String, WfmProcess> cacheWfmProcess = new ConcurrentHashMap<String, WfmProcess>();

    /**
     * Returns null when the document is null or has no publication.
     */
    private PucPublication getRootPublication(PucDocument document) {

        PucPublication rootPublication = null;
        if (document != null && document.getPublicationId() != null) {
            rootPublication = getRootPublication(document.getPublicationId());

        }
        return rootPublication;
    }

    /**
     * Walks up the parent chain until a publication has no parent or its parent has id "0"; for C
     * under B under A under "0", A is returned.
     */
    private PucPublication getRootPublication(PucPublication publication) {

        if (publication.getPublicationId() != null
                && !(publication.getPublicationId() != null && publication.getPublicationId().getId().equals("0"))) {
            return getRootPublication(publication.getPublicationId());
        }
        return publication;
    }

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

        // Publication tasks use the same joins against PucPublication and the 'publication' object
        // type.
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
            // Without showCompleted only active work items (active = 1) are returned.
            if (!showCompleted) {
                sql += " AND w.active=:active ";
                params.put("active", new Integer(1));
            }

            // The parent filter applies only when both root and parent ids are non-empty and not
            // "0"; the filter itself uses only the parent id.
            if (rootPublicationId != null && !rootPublicationId.isEmpty() && !rootPublicationId.equals("0")
                    && parentPublicationId != null && !parentPublicationId.isEmpty() && !parentPublicationId.equals("0")) {
                sql += "\n    AND a.publicationId.id=:publicationId ";

                params.put("publicationId", parentPublicationId);
            }

            if (taskIDs != null && taskIDs.size() > 0) {

                if (taskIDs.size() == 1) {
                    // excluded inverts both the task filter and the process filter; it does not
                    // affect the date or publication filters.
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

            if (startDate != null && !startDate.isEmpty()) {
                sql += " AND w.startdate>=:startdate ";
                params.put("startdate", startDate);
            }

            if (endDate != null && !endDate.isEmpty()) {
                // The bound is moved one day past endDate and cut to its first 8 characters, so
                // tasks started on the end day itself still pass the <= test.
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

            System.out.println("MK73 START Start getQueryForTasks:" + sql);
            q = em.createQuery(sql, WfmWorkitemsxtodos.class);

            // Every placeholder appended above has a matching entry in params, so all parameters
            // are bound before the query is returned.
            for (String paramName : params.keySet()) {
                q.setParameter(paramName, params.get(paramName));
            }

            return q;

        } catch (Exception e) {
            e.printStackTrace();
            // Only the message of the original exception is passed on; its stack trace is printed,
            // not logged.
            throw new ServerException(1111, "createSqlForTaskList", e.getMessage());
        }

    }

    @Override
    public List<TaskResult> getTasks(String sessionID, String rootPublicationId, String parentPublicationId, List<String> workflowProcessIDs, List<String> taskIDs, String startDate, String endDate, boolean showCompleted, boolean onlyMyTask, boolean excluded) throws ServerException {
        // Delegates with an empty person id.
        return getTasks(sessionID, "", rootPublicationId, parentPublicationId, workflowProcessIDs, taskIDs, startDate, endDate, showCompleted, onlyMyTask, excluded);

    }

}
