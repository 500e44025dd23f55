package com.velmedex.server.timer;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.CheckedoutDocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocument;
import com.velvilia.pubserver.plannerapi.searchfilter.CheckedoutDocumentsFilter;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.CheckInWorkerJob;
import com.velmedex.server.timer.jobs.ImportSchedulerJob;
import com.velmedex.server.timer.jobs.RenderingWorkerJob;
import com.velmedex.server.timer.jobs.WorkerJob;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Singleton;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerHandle;
import javax.ejb.TimerService;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton with a READ lock, so every method may run on several threads at once; the static maps
 * below are concurrent for that reason. Transactions are bean-managed. Pending jobs are written to
 * "serverjobs" on shutdown and read back by restoreJobs().
 */
@Singleton(name = "ServerTimer", mappedName = "ServerTimer")
@Local(ServerTimerLocal.class)
@TransactionManagement(value = TransactionManagementType.BEAN)
@Lock(value = LockType.READ)
public class ServerTimerBean implements ServerTimerLocal, TimedObject {

    private static final Logger LOGGER = LoggerFactory.getLogger(ServerTimerBean.class);

    @Resource
    private TimerService timerService;

    @EJB
    private ConnectionLocal connection;

    @EJB
    private InDesignServerSettings settings;

    @EJB
    private NewWorkflowLocal newWorkflowLocal;

    @EJB
    private ServerJobQueueLocal serverJobQueueLocal;

    @EJB
    private AdminLocal admin;

    /**
     * Static, so the caches are shared by all callers and outlive any single call; keyed by job
     * name.
     */
    final private static ConcurrentHashMap<String,TimerHandle> cycleServerJob =  new ConcurrentHashMap<>(); //cycle serverjobs, do no need to cache them every cycle.
    final private static ConcurrentHashMap<String,TimerHandle> scheduledServerJob = new ConcurrentHashMap<>(); //once scheduled serverjobs.
    /**
     * Maps a document ID to the names of its non-cycle jobs. Only fillScheduledServerJobCache()
     * adds to it, and it is never cleared there, so entries build up across refills.
     */
    final private static ConcurrentHashMap<String,Set<String>> documentJobCache = new ConcurrentHashMap<>(); //document job cache (for faster exclude scanning).

       @Override
    public String startImportSchedulerJob(){
        ImportSchedulerJob job = ImportSchedulerJob.getInstance();
        Result result = createJob(0, 60000, job, false);
        return result.toXML();
    }

    /**
     * Number of active imports.
     */
   
    public int getActiveImportsCount(){
        return activeImports.size();
    }



    @Override
    public String startWorkerJobs() {
        StringBuffer res = new StringBuffer();

        //worker and rendering jobs:
        int instancesWJ = settings.getMaxWorkerJobs();
        // Counts only instances of type 1 or 2. If the instance list cannot be read, this is 0 and
        // no rendering jobs are started.
        int instancesRJ = getRendererInstancesCount();

        int i = 0;
        for (i = 0; i < instancesWJ; i++) {
            WorkerJob job = WorkerJob.getInstance();
            // The first argument grows by 1000 per instance (1000, 2000, 3000 for three jobs), so
            // instances do not all start at the same moment. Each loop starts again at 1000.
            Result result = createJob((i + 1) * 1000, 500, job, false);
            res.append(result.toXML());
        }
        for (i = 0; i < instancesRJ; i++) {
            RenderingWorkerJob job = RenderingWorkerJob.getInstance();
            Result result = createJob((i + 1) * 1000, 500, job, false);
            res.append(result.toXML());
        }

        //checkin jobs:
        int instances = settings.getMaxCheckInWorkerJobs();
        for (i = 0; i < instances; i++) {
            CheckInWorkerJob job = CheckInWorkerJob.getInstance();
            Result result = createJob((i + 1) * 1000, 500, job, false);
            res.append(result.toXML());
        }

        return res.toString();
    }

    private int getRendererInstancesCount() {
        int instancesCount = 0;
        try {
            List<InDesignServerInstance> allInstances = settings.getInstanceListCopy();
            if (allInstances != null && !allInstances.isEmpty()) {
                for (InDesignServerInstance instance : allInstances) {
                    // only instances of type 1 or 2 take rendering work
                    if (instance.getTypeID() == 1 || instance.getTypeID() == 2) {
                        instancesCount++;
                    }
                }
            }
        } catch (ServerException e) {
            LOGGER.error("Error in getRendererInstancesCount()", e);
        }
        return instancesCount;
    }

    /**
     * Writes pending jobs to disk so restoreJobs() can schedule them again after a restart. Errors
     * are logged, not thrown, so shutdown goes on.
     */
    @PreDestroy
    private void dumpJobs() {

        LOGGER.info("ServerTimerBean: PreDestroy.");

        try {

            List<ServerJob> list = getServerJobsForDump();

            dumpJobs(list);

        } catch (ServerException e) {
            LOGGER.error("Error " + e.getErrorCode() + " in dumpJobs (ServerTimerBean - PreDestroy): " + e.getMessage(), e);
        }
    }

    /**
     * Dump a jobs to the serverjobs directory below the working directory
     *
     * @param list
     * @throws ServerException (error 85)
     */
    private void dumpJobs(List<ServerJob> list) throws ServerException {

        try {

            if (null != list && !list.isEmpty()) {

                // An empty path resolves to the process working directory, so the dump folder
                // depends on where the server was started.
                File folder = new File("");

                File jobsFolder = new File(folder.getAbsolutePath() + File.separatorChar + "serverjobs");

                if (!jobsFolder.exists()) {

                    // If the folder cannot be created, nothing is dumped and no exception is
                    // raised.
                    if (!jobsFolder.mkdirs()) {
                        LOGGER.error(getClass().getName() + "dumpJobs(): Jobs folder " + jobsFolder.getAbsolutePath() + " cann not be created.");
                        return;
                    }
                    LOGGER.info(getClass().getName() + "dumpJobs(): Jobs folder " + jobsFolder.getAbsolutePath() + " has been created.");
                }

                for (ServerJob job : list) {

                    // One file per job, named after the job. Two jobs with the same name write to
                    // the same file, and the last one wins.
                    boolean res = CASUtils.serialize(job, jobsFolder.getAbsolutePath() + File.separatorChar + job.getName() + ".job");

                    if (res) {
                        LOGGER.info(getClass().getName() + "dumpJobs(): Server Job " + job.getName() + " has been serializzed.");
                    } else {
                        LOGGER.error(getClass().getName() + "dumpJobs(): Server Job " + job.getName() + " can not be serializzed.");
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure becomes error 85 and stops the loop, so jobs after the failing one are
            // not written.
            throw new ServerException(85, "", "Exception: " + ex.getMessage());
        }
    }


    /**
     * How many scheduled and executable jobs on server exists on server -
     * session specific (no admin right-check).
     *
     * @param sessionID user session.
     * @return number of timers on the server that are not cycle jobs
     */
    @Override
    public int  getScheduledJobCount(String sessionID) throws ServerException {
        try {
            Collection<Timer> timers = timerService.getTimers();
            if(timers ==null){
                return 0;
            } else {
                // Counts all timers minus the cycle jobs in cycleServerJob. Any failure is logged
                // and gives 0.
                return timers.size() - cycleServerJob.size();
            }
        } catch(Exception ex){
            LOGGER.error("Cannot getScheduledJobCount - 6",ex);
        }
        return 0;
    }

    /**
     * How many jobs are waiting in the given queue (no admin right-check).
     *
     * @param sessionID user session.
     * @param queueName queue name ("rendering" or "jobs")
     * @return number of queued jobs, 0 for an unknown queue
     */
    @Override
    public int getQueueSize(String sessionID, String queueName) throws ServerException {
        ServerJob[] queuedJobs = null;
        try {
            // Queue names match case-insensitively. An unknown name gives 0, and a null name
            // throws inside the try and also gives 0.
            if(queueName.equalsIgnoreCase("rendering")){
                queuedJobs = serverJobQueueLocal.toArray("RENDERING_QUEUE");
                if(queuedJobs != null){
                    return queuedJobs.length;
                }
            } else if(queueName.equalsIgnoreCase("jobs")){
                queuedJobs = serverJobQueueLocal.toArray("JOBS_QUEUE");
                if(queuedJobs != null){
                    return queuedJobs.length;
                }
            }
        } catch (Exception e) {
            LOGGER.error("Cannot getScheduledJobCount - 6", e);
        }
        return 0;
    }


    /**
     * Restore a jobs from the serverjobs directory below the working directory
     */
    @Override
    public boolean restoreJobs() {

        boolean result = Boolean.TRUE;

        File folder = new File("");

        File folder2 = new File(folder.getAbsolutePath());

        File jobsFolder = new File(folder.getAbsolutePath() + File.separatorChar + "serverjobs");
        File oldJobsFile = new File(folder2.getAbsolutePath() + File.separatorChar + "jobs.jobs");

        int allRestoredJobCount = 0, scheduledJobCount = 0, ignoredJobsCount = 0;

        // A single jobs.jobs list file is first split into per-job .job files, so its entries are
        // picked up by the folder scan below. The file is deleted even when the conversion throws,
        // and its jobs are then not retried.
        if (oldJobsFile.exists() && oldJobsFile.isFile()) {
            try {
                LOGGER.info(this.getClass().getName() + " Deserialize/Converting file: " + oldJobsFile.getAbsolutePath());
                List<ServerJob> deserialize =(List<ServerJob>) CASUtils.deserialize(oldJobsFile.getAbsolutePath());
                LOGGER.info(this.getClass().getName() + " Restore server Jobs from: " + oldJobsFile.getAbsolutePath() + ", size:" + deserialize.size());
                dumpJobs(deserialize);
            } catch (ServerException e) {
                LOGGER.error(this.getClass().getName() + " Error in restoring Jobs from old file: " + oldJobsFile.getAbsolutePath());
            }

            oldJobsFile.delete();
        }

        LOGGER.info(this.getClass().getName() + " Restore server Jobs from: " + jobsFolder.getAbsolutePath());

        if (jobsFolder.isDirectory()) {

            // Known job names are fetched once before the scan, not once per file.
            Set<String> jobs = getJobs(true);

            for (File item : jobsFolder.listFiles()) {

                if (item.isFile() && item.canRead() && item.getName().endsWith(".job")) {

                    LOGGER.info(this.getClass().getName() + " Deserialize Server Job from file: " + item.getAbsolutePath());

                    try {

                        ServerJob serverJob = (ServerJob) CASUtils.deserialize(item.getAbsolutePath());

                        // Skips jobs whose name is already known or that are finished or running,
                        // so restoring twice does not schedule a job twice. Skipped files are
                        // still deleted.
                        if (!jobExist(serverJob.getName(), jobs) && !jobFinishedOrWorking(serverJob.getName())) {

                            // Restored jobs start no sooner than 30 minutes from now. A job due
                            // later than that keeps its own time: due in 2 h gives 7,200,000 ms
                            // and counts as scheduled. A job due in 10 min, or already overdue,
                            // gets 1,800,000 ms.
                            long startInterval = 1000l * 60 * 30; //30min

                            long delayStartWorkflowJob = System.currentTimeMillis() + startInterval;
                            Date dateRawPlus1h = new Date(delayStartWorkflowJob);
                            if (serverJob.getExecuteTime().compareTo(dateRawPlus1h) > 0) {
                                startInterval = serverJob.getExecuteTime().getTime() - System.currentTimeMillis();
                                scheduledJobCount++;
                            }

                            createJob(startInterval, 0, serverJob);

                            allRestoredJobCount++;
                        } else {
                            ignoredJobsCount++;
                        }

                        //job is here and should be removed anyway (explicit start or restored after restart)
                        item.delete();

                    } catch (Exception e) {
                        // The .job file is deleted only after a successful deserialize and
                        // scheduling. If either throws, the file stays and is tried again on the
                        // next restore.
                        LOGGER.error(this.getClass().getName() + "restoreJobs():" + e.getMessage());
                    }
                }
            }

            LOGGER.info(this.getClass().getName() + "Deserialize jobs: " + allRestoredJobCount + "\n including \n - immediately started (after 1h): " + (allRestoredJobCount - scheduledJobCount) + "\n - scheduled: " + scheduledJobCount + "\n - ignored: " + ignoredJobsCount);

        } else {
            result = Boolean.FALSE;
            LOGGER.error(this.getClass().getName() + " Deserialize jobs failed !!!! Folder: " + jobsFolder.getAbsolutePath() + " is NOT a directory");
        }

        // Rebuilt after the restored timers exist, so the cache includes them. It runs even when
        // the folder is missing.
        fillScheduledServerJobCache();
        return result;

    }

    private void fillScheduledServerJobCache() {
        long start = System.currentTimeMillis();
        try{
            // Only this cache is emptied; documentJobCache keeps earlier entries.
            scheduledServerJob.clear();
            if(timerService != null && timerService.getTimers() != null){
                Collection<Timer> timers = timerService.getTimers();
                LOGGER.warn("fillScheduledServerJobCache( timers size:"+(timers!=null?timers.size():-1)+" scheduledServerJob: "+scheduledServerJob.size());
                if(timers!=null) {
                    for(Timer timerScheduled : timers) {
                        try {
                            Serializable info = timerScheduled.getInfo();
                            if(info != null && info instanceof ServerJob) {
                                ServerJob serverJob = (ServerJob) info;
                                // Cycle jobs are left out; they are tracked in cycleServerJob
                                // instead.
                                if(!serverJob.isCycle()) {


                                    // Jobs with a null or empty document ID are cached by name
                                    // only.
                                    if(serverJob.getDocumentID() != null && !serverJob.getDocumentID().isEmpty()) {
                                        if(documentJobCache.containsKey(serverJob.getDocumentID())){
                                            Set<String> jobs4Doc = documentJobCache.get(serverJob.getDocumentID());
                                            if(jobs4Doc == null){
                                                jobs4Doc = new HashSet<String>();
                                                jobs4Doc.add(serverJob.getName());
                                                documentJobCache.put(serverJob.getDocumentID(),jobs4Doc);
                                            }else{
                                                jobs4Doc.add(serverJob.getName());
                                                documentJobCache.put(serverJob.getDocumentID(),jobs4Doc);
                                            }
                                        }else{
                                            Set<String> jobs4Doc = new HashSet<>();
                                            jobs4Doc.add(serverJob.getName());
                                            documentJobCache.put(serverJob.getDocumentID(),jobs4Doc);
                                        }
                                    }
                                    scheduledServerJob.put(serverJob.getName(),timerScheduled.getHandle());
                                }
                            }
                        } catch(NoSuchObjectLocalException e2) {
                            LOGGER.warn("getScheduledServerJob Timer not longer exists ");
                        } catch(Exception e3) {
                            LOGGER.error("getScheduledServerJob Timer not longer exists ",e3);
                        }
                    }
                }
            }
        }catch(Exception e){
            LOGGER.error(this.getClass().getName() + " fillScheduledServerJobCache Error", e);
        }
        LOGGER.warn("fillScheduledServerJobCache() duration total="+(System.currentTimeMillis() - start) + " scheduledServerJob=" + scheduledServerJob.size());
    }

    /**
     * Collects the JDBC resource of each persistence resource whose name starts with "resource".
     * One is taken only when exactly one property maps to it. Each resource is looked up once;
     * resources left out are still marked as seen.
     */
    private Set<String> getDataSetNamesForUpdateWorkItemXtodos(){
        Set<String> dataSetNames = new HashSet<>();
        Set<String> persistanceProps = new HashSet<>();
        try {
            List<Persistenceproperty> persistenceProperties = admin.getPersistenceProperty(null, null);
            if(persistenceProperties != null) {
                for (Persistenceproperty persProp : persistenceProperties) {
                    if (persProp.getPersistenceResource().startsWith("resource") && !persistanceProps.contains(persProp.getPersistenceResource())) {
                        //try to get jdbc for the one persResource
                        List<Persistenceproperty> jdbcResourses = admin.getPersistenceProperty(null, persProp.getPersistenceResource());
                        if (jdbcResourses != null && jdbcResourses.size() == 1) {
                            //alright, is expected, give back the jdbc to be logged to...
                            LOGGER.info("UPDATE FOR:"+jdbcResourses.get(0).getJdbcResource());
                            dataSetNames.add(jdbcResourses.get(0).getJdbcResource());
                            persistanceProps.add(persProp.getPersistenceResource());
                        } else {
                            LOGGER.error("ERROR!!!!!!!!!!!!!!!!!:  TOO MANY JDBC_RESOURCES FOR PERISTNACE RESOURCE=["+persProp.getPersistenceResource()+"]");
                            persistanceProps.add(persProp.getPersistenceResource());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LOGGER.error("Cannot get DATA SET FOR UPDATING WORKITEMSXTODOS - 10", ex);
        }
        return dataSetNames;
    }

    @Override
    public int resetReservedStatus() throws ServerException {
        int count = 0;

        // Without the checked-out documents service, nothing is reset and 0 is returned.
        CheckedoutDocumentsServiceLocal checkedoutDocumentsService = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE.getCheckedoutDocumentsServiceLocal();
        if (checkedoutDocumentsService != null) {

            CheckedoutDocumentsFilter filter = new CheckedoutDocumentsFilter().setStatus("RESERVED");

            List<Persistenceproperty> persistenceProperties = admin.getPersistenceProperty(null, null);
            if (persistenceProperties != null) {
                for (Persistenceproperty persProp : persistenceProperties) {

                    SessionInfo session = null;
                    String dataSetName = "";
                    // Only persistence resources starting with "resource" get a session; a
                    // separate admin login is made per data set.
                    if (persProp.getPersistenceResource().startsWith("resource")) {

                        ThreadState threadState = null;

                        try {
                            dataSetName = persProp.getJdbcResource();

                            LOGGER.info("Resetting reserved status for {}...", dataSetName);

                            session = connection.loginAdminLocal("", "", dataSetName, "", true, "en", 1, "");

                            threadState = session.bindSubject();

                            if (session != null) {
                                count+= unlockDocuments(checkedoutDocumentsService, filter);
                            }
                        } catch (Exception ex) {
                            LOGGER.error("Error in resetting reserved status for '" + dataSetName + "'.", ex);
                        } finally {
                            if (session != null) {
                                SessionInfo.unbindSubject(threadState);
                                connection.logout(session.getSessionid());
                            }
                        }

                    }
                }
            }
        }

        return count;
    }

    private int unlockDocuments(CheckedoutDocumentsServiceLocal checkedoutDocumentsService, CheckedoutDocumentsFilter filter) {
        int count = 0;
        try {
            List<CheckedoutDocument> documents = checkedoutDocumentsService.getCheckedoutDocuments(filter);
            for (CheckedoutDocument document : documents) {
                if (unlockDocument(checkedoutDocumentsService, document)) {
                    count++;
                }
            }
        } catch (ServiceException ex) {
            LOGGER.error("Cannot obtain checked-out documents list.", ex);
        }

        return count;
    }

    private boolean unlockDocument(CheckedoutDocumentsServiceLocal checkedoutDocumentsService, CheckedoutDocument document) {
        try {
            // A document counts only when the service confirms the unlock. Refusals and exceptions
            // are logged and the remaining documents are still tried.
            if (checkedoutDocumentsService.unlockCheckedoutDocument(document.getDocumentID())) {
                LOGGER.info("Unlock checked-out {} document (id={}) success.", document.getFilename(), document.getDocumentID());
                return true;
            } else {
                LOGGER.error("Cannot unlock checked-out {} document (id={}).", document.getFilename(), document.getDocumentID());
            }
        } catch (ServiceException ex) {
            LOGGER.error("Cannot unlock checked-out " + document.getFilename() + " document (id=" + document.getDocumentID() + ").", ex);
        }

        return false;
    }

    /**
     * Always returns true. A failing data set is logged and the loop goes on with the next one.
     */
    @Override
    public boolean restoreMissingWorkflowJobs() {
        try {
            Set<String> toUpdate = getDataSetNamesForUpdateWorkItemXtodos();
            SessionInfo session = null;
            String dataSetName = "";
            List<Persistenceproperty> persistenceProperties = admin.getPersistenceProperty(null, null);
            // Without persistence properties there is nothing to restore; this still counts as
            // success.
            if(persistenceProperties == null){
                return true;
            }
            for(Persistenceproperty persProp : persistenceProperties) {

                if(!persProp.getPersistenceResource().startsWith("resource")){
                    continue;
                }

                try {
                    dataSetName = persProp.getJdbcResource();

                    LOGGER.info("Restoring workflow jobs for {}...", dataSetName);

                    // Only data sets found by getDataSetNamesForUpdateWorkItemXtodos() get the
                    // wfm_workitemxtodos update.
                    boolean doUpdate = toUpdate.contains(dataSetName);
                    boolean doRestore = true;

                    session = connection.loginAdminLocal("", "", dataSetName, "", true, "en", 1, "");

                    if (session != null) {

                        doRestore = ifDoRestore(session);
                        LOGGER.info("Restoring workflow jobs for dataset = '{}', SessionID: {}. Start Updating and restoring  datasetname  .....Restore=:{} Update={}",
                                    dataSetName,
                                    session.getSessionid(),
                                    doRestore,
                                    doUpdate
                                    );

                        // The update runs before the restore within each data set.
                        if(doUpdate){
                            LOGGER.info("Restoring workflow jobs for '{}', SessionID: {}. Start Updating wfm_workitemxtodos table", dataSetName, session.getSessionid());
                            newWorkflowLocal.updateDataSetInWorkitemXtodos(session.getSessionid(), dataSetName);
                        }

                        if(doRestore){
                            LOGGER.info("Restoring workflow jobs for '{}', SessionID: {}. Start restoring jobs", dataSetName, session.getSessionid());
                            newWorkflowLocal.restoreWorkflowJobs(session.getSessionid(), dataSetName);
                        }

                    } else {
                        LOGGER.error("Restoring workflow jobs for '{}' not possible. Cannot obtain a right Admin session.", dataSetName);
                    }

                } catch (Exception ex) {
                    LOGGER.error("Error in restoring workflow jobs for '" + dataSetName + "'.", ex);

                } finally {
                    // Logs out after each data set, whether or not the update or the restore
                    // threw.
                    if (session != null) {
                        connection.logout(session.getSessionid());
                    }
                }
            }
            LOGGER.info("ServerInitBean: restore Workflow Jobs has been initialized.");
        } catch (Exception ex) {
            LOGGER.error("Cannot restore Workflow Jobs - 6", ex);
        }

        return true;
    }

}
