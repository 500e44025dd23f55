package com.velmedex.server.timer;

import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.CheckInWorkerJob;
import com.velmedex.server.timer.jobs.RenderingWorkerJob;
import com.velmedex.server.timer.jobs.WorkerJob;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The READ lock lets any number of callers run at once. Shared state is the static concurrent
 * cache and the job queue, not bean fields.
 */
@Singleton(name = "ServerTimer", mappedName = "ServerTimer")
@Local(ServerTimerLocal.class)
@TransactionManagement(TransactionManagementType.BEAN)
@Lock(LockType.READ)
public class ServerTimerBean implements ServerTimerLocal, TimedObject {

    private static final Logger LOGGER = LoggerFactory.getLogger(ServerTimerBean.class);

    @Resource
    private TimerService timerService;

    @EJB
    private InDesignServerSettings settings;

    @EJB
    private ServerJobQueueLocal serverJobQueueLocal;

    /**
     * Maps a cycle job name to its timer handle. Only ServerJob timers with isCycle() set go in,
     * and only fillCycleServerJobCache fills it, so it reflects the timers as of the last fill.
     */
    private static final ConcurrentHashMap<String, TimerHandle> cycleServerJob = new ConcurrentHashMap<>();


    /**
     * Stop workers
     *
     * @throws ServerException
     * @param stoppedTillServerRestart if false, the workers are set to ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART
     */
    @Override
    public void stopWorkers(String sessonId, Set<String> jobsName, boolean stoppedTillServerRestart) throws ServerException {

        LOGGER.debug("stopRenderingWorkers(stoppedTillServerRestart=" + stoppedTillServerRestart + "), documentJobCache= size" + ServerTimerBean.cycleServerJob.size());
        // true sets STOPPED, which lasts only until the server restarts. false sets
        // STOPPED_KEEP_STOPPED_AFTER_RESTART, which survives a restart.
        if (stoppedTillServerRestart) {
            changeAbstractWorkerStatus(WorkerJob.class, ServerJob.WorkerStatus.STOPPED, jobsName);
        } else {
            changeAbstractWorkerStatus(WorkerJob.class, ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART, jobsName);
        }

    }


    /**
     * Start Rendering workers
     *
     * @throws ServerException
     */
    @Override
    public void startRenderingWorkers(String sessonId, Set<String> jobsName) throws ServerException {
        changeAbstractWorkerStatus(RenderingWorkerJob.class, ServerJob.WorkerStatus.RUNNING, jobsName);
    }

    /**
     * Stop Rendering workers
     *
     * @throws ServerException
     * @param stoppedTillServerRestart if false, the workers are set to ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART
     */
    @Override
    public void stopRenderingWorkers(String sessonId, Set<String> jobsName, boolean stoppedTillServerRestart) throws ServerException {

        LOGGER.debug("stopRenderingWorkers(stoppedTillServerRestart=" + stoppedTillServerRestart + "), documentJobCache= size" + ServerTimerBean.cycleServerJob.size());
        if (stoppedTillServerRestart) {
            changeAbstractWorkerStatus(RenderingWorkerJob.class, ServerJob.WorkerStatus.STOPPED, jobsName);
        } else {
            changeAbstractWorkerStatus(RenderingWorkerJob.class, ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART, jobsName);
        }

    }

    /**
     * Start CheckIn workers
     *
     * @throws ServerException
     */
    @Override
    public void startCheckInWorkers(String sessonId, Set<String> jobsName) throws ServerException {
        changeAbstractWorkerStatus(CheckInWorkerJob.class, ServerJob.WorkerStatus.RUNNING, jobsName);
    }

    /**
     * Stop CheckIn workers
     *
     * @throws ServerException
     * @param stoppedTillServerRestart if false, the workers are set to ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART
     */
    @Override
    public void stopCheckInWorkers(String sessonId, Set<String> jobsName, boolean stoppedTillServerRestart) throws ServerException {

        LOGGER.debug("stopCheckInWorkers(stoppedTillServerRestart=" + stoppedTillServerRestart + "), documentJobCache= size" + ServerTimerBean.cycleServerJob.size());
        if (stoppedTillServerRestart) {
            changeAbstractWorkerStatus(CheckInWorkerJob.class, ServerJob.WorkerStatus.STOPPED, jobsName);
        } else {
            changeAbstractWorkerStatus(CheckInWorkerJob.class, ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART, jobsName);
        }

    }


    // --------------------------------
    // ----- Cache
    // -------------------------------

    /**
     * Filling Cycle Job into cache.
     */
    private void fillCycleServerJobCache() {

        long start4total = System.currentTimeMillis();
        try {
            // Clearing first means timers that are gone drop out. An exception while filling
            // leaves the cache holding only what was added before it.
            ServerTimerBean.cycleServerJob.clear();
            if ((timerService != null) && (timerService.getTimers() != null)) {
                Collection<Timer> timers = timerService.getTimers();
                LOGGER.warn("fillCycleServerJobCache( timers size:" + (timers != null ? timers.size() : -1) + " cycleServerJob: " + ServerTimerBean.cycleServerJob.size());
                if (timers != null) {
                    for (Timer timerScheduled : timers) {
                        try {
                            Serializable info = timerScheduled.getInfo();

                            if ((info != null) && (info instanceof ServerJob)) {

                                ServerJob serverJob = (ServerJob) info;

                                if (serverJob.isCycle()) {
                                    // With two cycle timers under one name, the later one seen
                                    // overwrites the earlier handle.
                                    ServerTimerBean.cycleServerJob.put(serverJob.getName(), timerScheduled.getHandle());
                                }
                            }
                        } catch (NoSuchObjectLocalException e2) {
                            LOGGER.warn("getScheduledServerJob Timer not longer exists ");
                        } catch (Exception e3) {
                            LOGGER.error("getScheduledServerJob Timer not longer exists ", e3);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(this.getClass().getName() + " fillScheduledServerJobCache Error", e);
        }
        LOGGER.warn("fillCycleServerJobCache() duration total=" + (System.currentTimeMillis() - start4total) + " cycleServerJob=" + ServerTimerBean.cycleServerJob.size());

    }


    /**
     * Stop all cycle worker jobs
     *
     */
    private void removeAllCycleWorkerJobs() {
        // Removal works on a fixed name range of 100 per type, not on the cache. Suffixes are
        // padded to two digits, e.g. i=5 gives "WorkerJob-05" and i=42 gives "WorkerJob-42", so
        // instances 00 to 99 are covered.
        int instancesWJ = 100;
        int instancesRJ = 100;
        int instancesCJ = 100;

        int i = 0;
        Set<String> workerAndRenderingJobs = new HashSet<>();
        while (i < instancesWJ) {
            String workerName = "WorkerJob-" + (i < 10 ? "0" + i : i);
            workerAndRenderingJobs.add(workerName);
            i++;
        }

        //RenderingWorkerJob
        i = 0;
        while (i < instancesRJ) {
            String renderingWorkerName = "RenderingWorkerJob-" + (i < 10 ? "0" + i : i);
            workerAndRenderingJobs.add(renderingWorkerName);
            i++;
        }

        //CheckInWorkerJob
        i = 0;
        while (i < instancesCJ) {
            String checkInWorkerJobName = "CheckInWorkerJob-" + (i < 10 ? "0" + i : i);
            workerAndRenderingJobs.add(checkInWorkerJobName);
            i++;
        }

        try {
            // Every entry in the returned map is treated as a job that was not removed and is
            // logged.
            HashMap<String, Result> result = removeJobsFromTable(workerAndRenderingJobs, false);
            if (result != null) {
                Iterator<String> keys = result.keySet().iterator();
                String jobName;
                Result res1;
                while (keys.hasNext()) {
                    jobName = keys.next();
                    res1 = result.get(jobName);
                    LOGGER.warn(getClass().getName() + "Server Job " + jobName + "  not removed. Result:" + res1.resultCode + " msg=" + res1.errorMessage);
                }
            }

        } catch (ServerException e) {
            e.printStackTrace();
        }

    }

      /**
     * Kill all cycle jobs
     *
     * @param sessonId
     * @throws ServerException
     */
    @Override
    public void killAllCycleJob(String sessonId) throws ServerException {
        removeAllCycleWorkerJobs();
    }

    /**
     * Cancel the given cycle worker jobs and remove them from the cache
     *
     * @param sessonId
     */
    @Override
    public void killWokerJob(String sessonId, Set<String> jobs) throws ServerException {

        for (String job : jobs) {

            // The name must already be in the cycle cache, so fillCycleCache has to run first. The
            // entry is removed only after cancel succeeds. If the timer no longer exists, the
            // exception is swallowed and the stale entry stays.
            TimerHandle timerHandle = cycleServerJob.get(job);
            try {
                timerHandle.getTimer().cancel();
                ServerTimerBean.cycleServerJob.remove(job);
            } catch (NoSuchObjectLocalException n) {
            }
        }

    }

    /**
     * Create all worker jobs with status RUNNING.
     * Start them
     * @return status as XML
     */

    private String restartWorerkJobs() {
        StringBuffer res = new StringBuffer();
        int instances = settings.getMaxWorkerJobs();
        // Instances run from 1 to the configured count inclusive. The first argument grows by 1000
        // per instance, e.g. instance 1 gets 2000 and instance 3 gets 4000. A count of 0 creates
        // nothing.
        for (int i = 1; i < instances+1; i++) {
            WorkerJob job = WorkerJob.getInstance(i);
            job.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
            Result result = createJob((1 + i) * 1000, 500, job, false);
            res.append(result.toXML());
        }
        return res.toString();
    }


    /**
     * Create all rendering worker jobs with status RUNNING.
     * Start them
     * @return status as XML
     */

    private String restartRenderingWorkerJobs(){
        StringBuffer res = new StringBuffer();
        int instancesRJ = getRendererInstancesCount();
        for (int i = 1; i < instancesRJ+1; i++) {
            RenderingWorkerJob job = RenderingWorkerJob.getInstance(i);
            job.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
            Result result = createJob((1 + i) * 1000, 500, job, false);
            res.append(result.toXML());
        }
        return res.toString();
    }


    /**
     * Create all check-in worker jobs with status RUNNING.
     * Start them
     * @return status as XML
     */

    private String  restartCheckInWorkerJobs(){
        StringBuffer res = new StringBuffer();

        int instances = settings.getMaxCheckInWorkerJobs();
        for (int i = 1; i < instances+1; i++) {
            CheckInWorkerJob job = CheckInWorkerJob.getInstance(i);
            job.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
            Result result = createJob((1 + i) * 1000, 500, job, false);
            res.append(result.toXML());
        }
        return res.toString();
    }





    /**
     * Kill the given worker jobs and create them again with status RUNNING
     */
    @Override
    public void restartWorkerJobsByName(String sessonId, Set<String> jobNames) throws ServerException {
        //filter only worker jobs
        Set<String> checkedJobNames = jobNames.stream().filter(s -> s.contains("WorkerJob")).collect(Collectors.toSet());
        // The filter keeps every name containing "WorkerJob", which also covers RenderingWorkerJob
        // and CheckInWorkerJob names.
        try {
            killWokerJob(sessonId, checkedJobNames);
        } catch (ServerException e) {
            LOGGER.error("Error witch try to killing job", e);
        }
        // Restart runs even when the kill above failed, since that failure is only logged.
        checkedJobNames.forEach(this::restartWorkerJobByName);
    }

    public Result restartWorkerJobByName(String jobName) {
        // A name must have exactly one hyphen, e.g. "RenderingWorkerJob-03" gives type
        // "RenderingWorkerJob" and instance "03", parsed as 3, so the first argument is (1+3)*1000
        // = 4000. Any other shape leaves type empty, hits default and returns null. A non-numeric
        // suffix throws NumberFormatException.
        String[] split = jobName.split("-");
        Result result = null;
        String type = "";
        String instance = "";
        if(split.length == 2) {
            type = split[0];
            instance = split[1];
        } else{
            LOGGER.error("Job " + jobName + " is not supported");
        }
        switch (type) {
            case "WorkerJob":
                WorkerJob wjob = WorkerJob.getInstance(Integer.parseInt(instance));
                wjob.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
                // The multiplication is done in long here.
                result = createJob((1 + Integer.parseInt(instance)) * 1000L, 500, wjob,false);
                break;
            case "RenderingWorkerJob":
                RenderingWorkerJob rwjob = RenderingWorkerJob.getInstance(Integer.parseInt(instance));
                rwjob.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
                result = createJob((1 + Integer.parseInt(instance)) * 1000L, 500, rwjob,false);
                break;
            case "CheckInWorkerJob":
                CheckInWorkerJob chiwjob = CheckInWorkerJob.getInstance(Integer.parseInt(instance));
                chiwjob.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
                result = createJob((1 + Integer.parseInt(instance)) * 1000L, 500, chiwjob,false);
                break;

            default:
                LOGGER.error("Job " + jobName + " is not supported");
                break;
        }
        return result;
    }


    /**
     * Remove all cycle worker jobs and create them again with status RUNNING
     */
    @Override
    public void recreateCycleJobs(String sessonId) throws ServerException {
        //remove all cycle jobs
        removeAllCycleWorkerJobs();
        //create new cycle jobs with status RUNNING
        restartWorerkJobs();
        // The removal above runs before any creation, so the new jobs are not caught by it. The
        // XML returned by each restart is discarded.
        restartRenderingWorkerJobs();
        restartCheckInWorkerJobs();
    }


    /**
     * Restore the jobs and the missing workflow jobs.
     */

    public void restoreMissingWorkflowJobs(String sessonId) throws ServerException {
        restoreJobs();
        restoreMissingWorkflowJobs();
    }

    /**
     * Filling schedule Jobs into cache.
     *
     * @param sessonId
     * @throws ServerException
     */
    @Override
    public void fillScheduledChache(String sessonId) throws ServerException {
        fillScheduledServerJobCache();
    }

    /**
     * List all Cycle jobs and cache them
     *
     * @param sessonId
     * @throws ServerException
     */
    @Override
    public void fillCycleCache(String sessonId) throws ServerException {
        fillCycleServerJobCache();
    }

      /**
     * The timers of the timer service are converted to ServerJobResult
     *
     * @param sessonId
     * @throws ServerException
     */
    @Override
    public List<ServerJobResult> getTimers(String sessonId) throws ServerException {
        long start4total = System.currentTimeMillis();

        List<ServerJobResult> results = new ArrayList<>();
        ServerJobResult result = null;
         try {
            if ((timerService != null) && (timerService.getTimers() != null)) {
                Collection<Timer> timers = timerService.getTimers();
                LOGGER.warn("getTimers( timers size:" + (timers != null ? timers.size() : -1));
                if (timers != null) {
                    for (Timer timerScheduled : timers) {

                        try {
                            Serializable info = timerScheduled.getInfo();
                            if ((info != null) && (info instanceof ServerJob)) {

                                ServerJob serverJob = (ServerJob) info;

                                // Non-cycle and cycle timers go through different converters. A
                                // null result is left out of the list.
                                if (!serverJob.isCycle())
                                {
                                    result = convertScheduledServerJobToServerJobResult(sessonId, timerScheduled);
                                    if (result != null) {
                                        results.add(result);
                                    }
                                } else {
                                    result = convertCycleServerJobToServerJobResult(sessonId, timerScheduled);
                                    if (result != null) {
                                        results.add(result);
                                    }
                                }
                            }
                        } catch (NoSuchObjectLocalException e2) {
                            LOGGER.warn("getTimers Timer not longer exists ");
                        } catch (Exception e3) {
                            LOGGER.error("getTimers Timer not longer exists ", e3);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(this.getClass().getName() + " getTimers Error", e);
        }
        LOGGER.warn("getTimers() duration total=" + (System.currentTimeMillis() - start4total) + " result=" + results.size());
        return results;
    }


    @Override
    public boolean changeServerJobPriority(String sessionID, Set<String> jobNames, String queueName, int priority) throws ServerException{
        boolean result = Boolean.FALSE;
        BlockingQueue<ServerJob> bq = serverJobQueueLocal.getQueue("RENDERING_QUEUE");
        Stream<ServerJob> serverJobs = bq.stream();
        serverJobs.filter(s -> jobNames.contains(s.getName())).forEach(s -> changePriority(bq, s, priority));
        return result;

    }

    /**
     * Callers run concurrently under the READ lock, so this is synchronized to make each
     * remove-then-add one step within this bean. If the job has already left the queue, remove
     * returns false and nothing is re-added. Removing and re-adding lets a priority-ordered queue
     * place the job by its new priority; changing the priority in place would not move it.
     */
    private synchronized void changePriority(final BlockingQueue<ServerJob> bq, ServerJob serverJob, int priority) {
        boolean removed = bq.remove(serverJob);
        if(removed) {
            serverJob.setPriority(priority);
            bq.add(serverJob);
        }

    }

}
