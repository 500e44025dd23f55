package com.velmedex.server.timer;

import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.ejb.cometConfig.CometConfigLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerPoolLocal;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.AbstractWorkerJob;
import com.velmedex.server.timer.jobs.CScriptJob;
import com.velmedex.server.timer.jobs.PublicationImportJob;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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

@Singleton(name = "ServerTimer", mappedName = "ServerTimer")
@Local(ServerTimerLocal.class)
@TransactionManagement(TransactionManagementType.BEAN)
@Lock(LockType.READ)
public class ServerTimerBean implements ServerTimerLocal, TimedObject {

    private static final Logger LOGGER = LoggerFactory.getLogger(ServerTimerBean.class);

    @Resource
    private TimerService timerService;

    @EJB
    private CometConfigLocal cometConfig;

    @EJB
    private ServerJobQueueLocal serverJobQueueLocal;



    private static final ConcurrentHashMap<String, TimerHandle> scheduledServerJob = new ConcurrentHashMap<String, TimerHandle>();

    @Override
    public Result startCScriptJob(String sessionID, String scriptID, String link, List<String> selectionList, boolean parallel, boolean recreateDocument) throws ServerException {
        Result result = new Result();

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        result.action = scriptID;
        result.operationType = "startCScriptJob";

        LOGGER.info(this.getClass().getName() + "startCScriptJob() -> method begin scriptID=" + scriptID + " sessionID=" + sessionID + ", parallel=" + parallel);
        result.resultCode = 0;

        if (sessionInfo != null && selectionList != null && selectionList.size() > 0) {
            if (parallel) {
                InDesignServerPoolLocal serverPool = LocalBeans.getInDesignServerPool();
                int instancesRunning = getRunningInstanceCount(serverPool);
                int instancesConfigured = getAllInstanceCount(serverPool);
                int instancesRunningAllTypes = getRunningInstanceCountAllTypes(serverPool);
                int instancesConfiguredAllTypes = getAllInstanceCountAllTypes(serverPool);

                LOGGER.info("startCScriptJob[parallel] -> ID Server instance(s) " + instancesRunning + " running, " + instancesConfigured + " configured, " + instancesRunningAllTypes + " running (all types), " + instancesConfiguredAllTypes + " configured (all types)");

                if (instancesRunning > 0) {
                    int index = 0;
                    int docsProcessed = 0;
                    int restDocuments = selectionList.size() % instancesRunning;
                    int maxDocForInstance = selectionList.size() / instancesRunning;
                    String xmlSelection = "";
                    boolean isGetFromRest = false;
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    List<String> docsIDs = new ArrayList<String>();

                    for (String documentID : selectionList) {
                        isGetFromRest = false;
                        if (documentID != null && !documentID.equals("")) {
                            if (index == 0) { //first document
                                xmlSelection = "<publicationsselections>";
                            }
                            xmlSelection = xmlSelection + "<selection id=\"" + documentID + "\" type=\"document\" />";
                            docsIDs.add(documentID);
                            index++;

                            if (index == maxDocForInstance + 1) {
                                isGetFromRest = true;
                                restDocuments--;
                            }

                            if ((index == maxDocForInstance && restDocuments == 0) || (index == maxDocForInstance + 1 && isGetFromRest) || docsProcessed == selectionList.size() - 1) { //last document for current instance

                                LOGGER.info("startCScriptJob(maxDocForInstance=" + maxDocForInstance + ") -> Creating a server JOB for " + index + " document(s)...");
                                xmlSelection = xmlSelection + "</publicationsselections>";
                                params = new HashMap<String, Object>();
                                params.put("publicationsselections", xmlSelection);
                                params.put("documentsList", docsIDs);
                                params.put("registerInDB", "true");
                                params.put("recreateDocument", "" + recreateDocument);

                                index = 0;
                                docsIDs = new ArrayList<String>();

                                String scriptName = "";
                                Actions res = cometConfig.getActions(sessionID, Integer.parseInt(CASUtils.ifEmptyOrNull(scriptID, "0")), 47, 0);
                                if (res != null && res.size() > 0) {
                                    Action act = (Action) res.get(0);
                                    if (act != null) {
                                        scriptName = act.getName();
                                    } else {
                                        LOGGER.info(this.getClass().getName() + " scripname act==null");
                                    }
                                } else {
                                    LOGGER.info(this.getClass().getName() + " scripname res==null or empty");
                                }
                                LOGGER.info(this.getClass().getName() + " scripname ==" + scriptName);

                                CScriptJob job = new CScriptJob(null, scriptID, params, link, parallel, scriptName);
                                job.initSessionInfoParams4Job(sessionInfo);

                                result = this.createJob(0L, 0L, job);
                            }
                        }
                        docsProcessed++;
                    }
                }
            } else {
                LOGGER.info("startCScriptJob[parallel=false]");
                List<String> docsIDs = new ArrayList<String>();
                String xmlSelection = "<publicationsselections>";
                LOGGER.info("startCScriptJob() preparing document list -> " + (selectionList != null ? (selectionList.size() + "") : "<NULL>") + " documents");
                for (String documentID : selectionList) {
                    if (documentID != null && !documentID.equals("")) {
                        xmlSelection = xmlSelection + "<selection id=\"" + documentID + "\" type=\"document\" />";
                        docsIDs.add(documentID);
                    }
                }
                xmlSelection = xmlSelection + "</publicationsselections>";
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("publicationsselections", xmlSelection);
                params.put("documentsList", docsIDs);
                params.put("registerInDB", "true");
                params.put("recreateDocument", "" + recreateDocument);

                String scriptName = "";
                Actions res = cometConfig.getActions(sessionID, Integer.parseInt(CASUtils.ifEmptyOrNull(scriptID, "0")), 47, 0);
                if (res != null && res.size() > 0) {
                    Action act = (Action) res.get(0);
                    if (act != null) {
                        scriptName = act.getName();
                    } else {
                        LOGGER.info(this.getClass().getName() + " scripname act==null");
                    }
                } else {
                    LOGGER.info(this.getClass().getName() + " scripname res==null or empty");
                }
                LOGGER.info(this.getClass().getName() + " scripname ==" + scriptName);

                CScriptJob job = new CScriptJob(null, scriptID, params, link, scriptName);
                job.initSessionInfoParams4Job(sessionInfo);
                result = this.createJob(0L, 0L, job);

            }
        } else {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";

        }

        LOGGER.info(this.getClass().getName() + "startCScriptJob() -> begin scriptID=" + scriptID + " sessionID=" + sessionID + ", parallel=" + parallel + ", result=[" + result.resultCode + "], errorMessage='" + result.errorMessage + "'");

        return result;
    }

    private int getInstanceCount(InDesignServerPoolLocal serverPool, boolean onlyRunning, boolean allTypes) throws ServerException {
        int count = 0;

        if (serverPool != null) {
            List<InDesignServerInstance> instances = (onlyRunning ? serverPool.getRunningInstances() : serverPool.getAllInstances());

            for (InDesignServerInstance instance : instances) {
                if (allTypes || instance.getTypeID() == 1 || instance.getTypeID() == 2) {
                    count++;
                }
            }
        } else {
            throw new ServerException(-1, this, "Could not get InDesignServerPool");
        }

        return count;
    }

    private int getRunningInstanceCount(InDesignServerPoolLocal serverPool) throws ServerException {
        return getInstanceCount(serverPool, true, false);
    }

    private int getAllInstanceCount(InDesignServerPoolLocal serverPool) throws ServerException {
        return getInstanceCount(serverPool, false, false);
    }

    private int getRunningInstanceCountAllTypes(InDesignServerPoolLocal serverPool) throws ServerException {
        return getInstanceCount(serverPool, true, true);
    }

    private int getAllInstanceCountAllTypes(InDesignServerPoolLocal serverPool) throws ServerException {
        return getInstanceCount(serverPool, false, true);
    }

    public Result startPublicationImportJob(String sessionID, String xml, HashMap<String, Object> params) throws ServerException {
        Result result = new Result();

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        result.operationType = "startPublicationImportJob";

        LOGGER.info(this.getClass().getName() + " startPublicationImportJob method begin sessionID=" + sessionID);
        result.resultCode = 0;

        if (sessionInfo != null) {
            PublicationImportJob job = new PublicationImportJob(null, xml, params);
            LOGGER.info(this.getClass().getName() + " start PublicationImportJob method begin sessionID=" + sessionID);
            result = this.createJob(0L, 0L, job);
            LOGGER.info(this.getClass().getName() + " start PublicationImportJob method begin sessionID=" + sessionID);
        } else {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        }

        LOGGER.info(this.getClass().getName() + " PublicationImportJob method begin sessionID=" + sessionID);

        return result;
    }


    @Override
    public boolean changeJobExecuteDate(String sessionID, Set<String> jobNames, Date startDate) throws ServerException {
        boolean result = Boolean.FALSE;

        for (String job : jobNames) {
            if (scheduledServerJob.containsKey(job)) {
                try {
                    TimerHandle timerHandle = scheduledServerJob.get(job);
                    Timer timer = timerHandle != null ? timerHandle.getTimer() : null;
                    if (timer != null) {
                        if (timer != null && timer.getInfo() != null && timer.getInfo() instanceof ServerJob) {
                            ServerJob sj = (ServerJob) timer.getInfo();
                            removeJobInside(job);
                            long startInterval = 0;
                            Calendar calendar = Calendar.getInstance();
                            Date dateRaw = calendar.getTime();
                            if (startDate.compareTo(dateRaw) > 0) {
                                startInterval = startDate.getTime() - dateRaw.getTime();
                            }

                            if (startInterval <= 0) {
                                startInterval = 10000; //if date before now we fire job after 10 seconds
                            }

                            Result res = this.createJob(startInterval, 0L, sj, false);
                            if (res != null) {
                                result = Boolean.TRUE;
                            }
                        }
                    }
                } catch (NoSuchObjectLocalException e2) {
                    LOGGER.warn("Timer does not longer exists. " + "We do nothing for job:" + job + " e2:" + e2.getMessage());
                } catch (Exception e) {
                    LOGGER.error("changeJobExecuteDate " + "ERROR while changeExecutionDay for job:" + job + " e:" + e.getMessage());
                }
            } else {
                LOGGER.warn("JOB DOES NOT EXIST IN CACHE");
            }
        }
        return result;
    }

    @Override
    public ServerJobResult[] getOwnServerDownloadJobs(String sessionID, String user) throws ServerException {

        List<ServerJobResult> listRes = new ArrayList<ServerJobResult>();
        if (user == null || (user != null && user.isEmpty())) {
            return null;
        }
        //1.) ziehe aktuelle Rendering Queue Liste
        List<ServerJobResult> jobsInRenderingQueue = getJobFromQueue(sessionID, "RENDERING_QUEUE");
        if (jobsInRenderingQueue != null) {
            for (ServerJobResult serverJobResult : jobsInRenderingQueue) {
                if (serverJobResult.getLoginName() != null && serverJobResult.getLoginName().equals(user)) {
                    listRes.add(serverJobResult);
                }
            }
        }
        //2.) ziehe alle aktuellen Timer Jobs
        ServerJobResult[] result = getCycleServerJob(sessionID);
        if (result != null && result.length > 0) {
            for (ServerJobResult job : result) {
                if (job.getType().equals("PubPlannerDownloadJob")) {
                    if (job.getCurrentWokerJobLoginName() != null && job.getCurrentWokerJobLoginName().equals(user)) {
                        listRes.add(job);
                    }
                }
            }
        }

        if (!listRes.isEmpty()) {
            result = listRes.toArray(new ServerJobResult[listRes.size()]);
        } else {
            result = null;
        }

        return result;
    }


    @Override
    public <T extends ServerJob> List<T> getJobs(boolean searchAlsoInQueues, Class<T> clazz) {
        List<T> jobs = new ArrayList<T>();
        LOGGER.info("getJobs=[" + clazz + "] , searchAlsoInQueues=" + searchAlsoInQueues);
        if (searchAlsoInQueues && serverJobQueueLocal != null) {
            /*JOBS_QUEUE*/
            ServerJob[] queuedJobs = serverJobQueueLocal.toArray("JOBS_QUEUE");
            if (queuedJobs != null) {
                LOGGER.info("timerScheduled queuedJobs.len=" + (queuedJobs.length));
                for (ServerJob job : queuedJobs) {
                    LOGGER.info("queuedJobs getJobs=[" + clazz + "] , job.getClass()=" + job.getClass());
                    if (clazz.isInstance(job)) {
                        jobs.add((T) job);
                    }
                }
            }

            /*RENDERING_QUEUE*/
            queuedJobs = serverJobQueueLocal.toArray("RENDERING_QUEUE");
            if (queuedJobs != null) {
                LOGGER.info("timerScheduled queuedRederingJobs.len=" + (queuedJobs.length));
                for (ServerJob job : queuedJobs) {
                    LOGGER.info("queuedRederingJobs getJobs=[" + clazz + "] , job.getClass()=" + job.getClass());
                    if (clazz.isInstance(job)) {
                        jobs.add((T) job);
                    }
                }
            }

            /*JOBS_CHECKIN*/
            queuedJobs = serverJobQueueLocal.toArray("JOBS_CHECKIN");
            if (queuedJobs != null) {
                LOGGER.info("timerScheduled queuedCheckInJobs.len=" + (queuedJobs.length));
                for (ServerJob job : queuedJobs) {
                    LOGGER.info("queuedCheckInJobs getJobs=[" + clazz + "] , job.getClass()=" + job.getClass());
                    if (clazz.isInstance(job)) {
                        jobs.add((T) job);
                    }
                }
            }
        }

        try {
            if (timerService != null) {
                Collection<Timer> timers = timerService.getTimers();
                if (timers != null && !timers.isEmpty()) {
                    LOGGER.info("timerScheduled timerszie=" + timers.size());
                    for (Timer timerScheduled : timers) {
                        try {
                            if (timerScheduled != null && timerScheduled.getInfo() != null && timerScheduled.getInfo() instanceof AbstractWorkerJob) {
                                AbstractWorkerJob abstractWorkerJob = (AbstractWorkerJob) timerScheduled.getInfo();
                                if (abstractWorkerJob.getCurrentServerJob() != null && clazz.isInstance(abstractWorkerJob.getCurrentServerJob())) {
                                    jobs.add((T) abstractWorkerJob.getCurrentServerJob());
                                }
                            } else if (timerScheduled != null && timerScheduled.getInfo() != null && clazz.isInstance(timerScheduled.getInfo())) {
                                jobs.add((T) (ServerJob) timerScheduled.getInfo());
                            }
                        } catch (NoSuchObjectLocalException e2) {
                            LOGGER.warn("getServerJobs for Restoring Timer not loger exist!!!");
                        } catch (Exception e) {
                            LOGGER.error("getServerJobs for Restoring other Error" + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("Error in getJobs=[" + clazz + "] , searchAlsoInQueues=" + searchAlsoInQueues + " Error:" + e.getMessage(), e);
        }

        return jobs;
    }

    public static final boolean jobExist(String jobName, Set<String> jobsSet) {

        try {
            return jobsSet != null && jobsSet.contains(jobName) ? true : false;
        } catch (Exception e) {
            LOGGER.error("Error in jobExist(): " + e.getMessage(), e);
        }

        return false;
    }

    public Set<String> getJobs(boolean searchAlsoInQueues) {
        Set<String> result = new HashSet<String>();
        try {
            if (timerService != null) {
                Collection<Timer> timers = timerService.getTimers();
                for (Timer timerScheduled : timers) {
                    try {
                        ServerJob serverJob = (ServerJob) timerScheduled.getInfo();
                        result.add(serverJob.getName());
                    } catch (NoSuchObjectLocalException e2) {
                        LOGGER.warn("Error in getJobs(= " + searchAlsoInQueues + "): Timer not longer exist");
                    } catch (Exception e) {
                        LOGGER.error("Error in getJobs(searchAlsoInQueues=" + searchAlsoInQueues + "): " + e.getMessage(), e);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("Error in getJobs(searchAlsoInQueues=" + searchAlsoInQueues + "): " + e.getMessage(), e);
        }

        if (searchAlsoInQueues && serverJobQueueLocal != null) {
            ServerJob[] queuedJobs = serverJobQueueLocal.toArray("JOBS_QUEUE");
            if (queuedJobs != null) {
                for (ServerJob job : queuedJobs) {
                    result.add(job.getName());
                }
            }
            queuedJobs = serverJobQueueLocal.toArray("RENDERING_QUEUE");
            if (queuedJobs != null) {
                for (ServerJob job : queuedJobs) {
                    result.add(job.getName());
                }
            }

            queuedJobs = serverJobQueueLocal.toArray("JOBS_CHECKIN");
            if (queuedJobs != null) {
                for (ServerJob job : queuedJobs) {
                    result.add(job.getName());
                }
            }
        }

        return result;
    }


}
