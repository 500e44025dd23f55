package com.velmedex.server.timer;

import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.cometConfig.CometConfigLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.stagingarea.ImpImportset;
import com.velmedex.server.entities.stagingarea.ImpTask;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.CScriptJob;
import com.velmedex.server.timer.jobs.ImportJob;
import com.velmedex.server.timer.jobs.PDFJob;
import com.velmedex.server.timer.jobs.PubPlannerDownloadJob;
import com.velmedex.server.utils.CASUtils;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Singleton;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.FlushModeType;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * READ lock lets every method run concurrently, so the duplicate checks in startImportForPub read
 * timers and activeImports with no exclusion between callers. Bean-managed transactions mean the
 * container starts none around these calls.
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
    private CometPersistenceLocal persistence;

    @EJB
    private ConnectionLocal connection;

    @EJB
    private CometConfigLocal cometConfig;

    @EJB
    private InDesignServerSettings settings;

    /**
     * Result codes: -1 invalid session, -100 same import set already scheduled or running, -200
     * conflict with a scheduled import, -300 conflict with a running import, -2 exception during
     * the checks. Only code 0 goes on to createJob.
     */
    public Result startImportForPub(String sessionID, String importSetID, String publicationID) throws ServerException {
        Result result = new Result();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        result.action = importSetID;
        result.operationType = "startImport";

        LOGGER.info(this.getClass().getName() + " START_IMPORT method begin setId=" + importSetID + " sessionID=" + sessionID);
        result.resultCode = 0;
        if (sessionInfo == null) {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        } else {
            try {

                // Scheduled imports are checked through the timer service below, and imports
                // already running through this collection.
                Collection<ServerJob> importsRunning = activeImports.values();
                // first checks if there is no import job with same ID running
                ImpImportset importSet = persistence.getStagingAreaEntityManagerFormFactory().find(ImpImportset.class, importSetID);

                Query q = persistence.getStagingAreaEntityManagerFormFactory().createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
                q.setParameter("import_id", importSetID);
                q.setFlushMode(FlushModeType.AUTO);
                List<ImpTask> listImpTasks = q.getResultList();
                // A set with no tasks skips every duplicate check and is scheduled straight away.
                if (listImpTasks != null) {
                    Object[] impTasks = listImpTasks.toArray();
                    if (impTasks.length > 0) {
                        // Only the first task by sort order is compared, so only its file name
                        // counts toward a conflict.
                        ImpTask impTask = (ImpTask) impTasks[0];
                        for (Object obj : timerService.getTimers()) {
                            Timer timerScheduled = (Timer) obj;
                            // Timers carrying other job types are ignored; only ImportJob infos
                            // can block an import.
                            if (timerScheduled.getInfo() instanceof ImportJob) {
                                String importSetIDRunning = ((ImportJob) timerScheduled.getInfo()).getImportSetID();
                                // An identical import set returns at once, so -100 wins over any
                                // -200 or -300 set earlier in the scan.
                                if (importSetIDRunning.equals(importSetID)) {
                                    result.resultCode = -100;
                                    result.errorMessage = "Import already running.";
                                    return result;
                                } else {
                                    // check, nothing with same Profile ID and same publication id
                                    // if that imports are not equal, must not be running another with same profile ID and filename
                                    ImpImportset importSetRunning = persistence.getStagingAreaEntityManagerFormFactory().find(ImpImportset.class, importSetIDRunning);
                                    q = persistence.getStagingAreaEntityManagerFormFactory().createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
                                    q.setParameter("import_id", importSetIDRunning);
                                    q.setFlushMode(FlushModeType.AUTO);
                                    List<ImpTask> listImptTasksRunning = q.getResultList();
                                    if (listImptTasksRunning != null) {
                                        Object[] impTasksRunning = listImptTasksRunning.toArray();
                                        if (impTasksRunning.length > 0) {
                                            ImpTask impTaskRunning = (ImpTask) impTasksRunning[0];
                                            // A conflict does not stop the scan. A later identical
                                            // set still returns -100, and a later running conflict
                                            // overwrites this with -300.
                                            if (importSet.getProfileId().equals(importSetRunning.getProfileId()) && impTask.getFileName().equals(impTaskRunning.getFileName())
                                                    && importSet.getPublicationID().equals(publicationID)) {
                                                result.resultCode = -200;
                                                result.errorMessage = "ProfileID with the same filename and publication is running";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Jobs that already left the timer queue are only visible here, so both
                        // scans are needed to catch every duplicate.
                        Iterator<ServerJob> iterator = importsRunning.iterator(); // iterator through running jobs
                        while (iterator.hasNext()) {
                            ServerJob sj = iterator.next();
                            if (sj instanceof ImportJob) {
                                String importSetIDRunning = ((ImportJob) sj).getImportSetID();
                                if (importSetIDRunning.equals(importSetID)) {
                                    result.resultCode = -100;
                                    result.errorMessage = "Import already running.";
                                    return result;
                                } else {
                                    ImpImportset importSetRunning = persistence.getStagingAreaEntityManagerFormFactory().find(ImpImportset.class, importSetIDRunning);
                                    q = persistence.getStagingAreaEntityManagerFormFactory().createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
                                    q.setParameter("import_id", importSetIDRunning);
                                    q.setFlushMode(FlushModeType.AUTO);
                                    List<ImpTask> listImptTasksRunning = q.getResultList();
                                    if (listImptTasksRunning != null) {
                                        Object[] impTasksRunning = listImptTasksRunning.toArray();
                                        if (impTasksRunning.length > 0) {
                                            ImpTask impTaskRunning = (ImpTask) impTasksRunning[0];
                                            if (importSet.getProfileId().equals(importSetRunning.getProfileId()) && impTask.getFileName().equals(impTaskRunning.getFileName())
                                                    && importSet.getPublicationID().equals(publicationID)) {
                                                result.resultCode = -300;
                                                result.errorMessage = "ProfileID with the same filename and publication is running";
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while checking, including a missing set or task, blocks the job,
                // because only code 0 proceeds.
                result.resultCode = -2;
                result.errorMessage = "Exception: " + e.getMessage();
            }

            if (result.resultCode == 0) {
                ImportJob job = new ImportJob(importSetID, null, settings.getUploadDirectory(), publicationID);
                job.initSessionInfoParams4Job(sessionInfo);
                LOGGER.info(this.getClass().getName() + " START_IMPORT method inline start setId=" + importSetID + " sessionID=" + sessionID);
                // The Result built so far is replaced by the one createJob returns. The zero first
                // argument means no delay, as the delay computed in startCScriptJob shows.
                result = this.createJob(0, 0, job);
                LOGGER.info(this.getClass().getName() + " START_IMPORT method after inline setId=" + importSetID + " sessionID=" + sessionID + " resiltcode="+result.resultCode);
            }
        }
        LOGGER.info(this.getClass().getName() + " START_IMPORT method finish setId=" + importSetID + " sessionID=" + sessionID);
        return result;
    }


    @Override
    public Result cancelImportJob(String sessionID, String importSetID) throws ServerException {

        Result result = new Result();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        result.action = importSetID;
        result.operationType = "cancelJob";

        if (sessionInfo == null) {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        } else {
            // Every scheduled timer for this set is cancelled, not just the first match.
            for (Object obj : timerService.getTimers()) {
                Timer timerScheduled = (Timer) obj;
                if (timerScheduled.getInfo() instanceof ImportJob) {
                    String scheduled = ((ImportJob) timerScheduled.getInfo()).getImportSetID();
                    if (scheduled.equals(importSetID)) {
                        try {
                            timerScheduled.cancel();
                            LOGGER.info("The Timer " + ((ImportJob) timerScheduled.getInfo()).getName() + " has been cancelled.");
                            // rows counts cancelled timers only. Running jobs stopped further down
                            // are not counted, so rows 0 does not mean nothing was stopped.
                            result.rows++;
                        } catch (IllegalStateException e1) {
                            // Errors do not end the loop, so a later error overwrites this message
                            // and code.
                            result.errorMessage = e1.getLocalizedMessage();
                            result.resultCode = -1;
                        } catch (NoSuchObjectLocalException e) {
                            // Nothing to do
                        } catch (EJBException e3) {
                            result.errorMessage = e3.getLocalizedMessage();
                            result.resultCode = -3;
                        }
                    }
                }
            }
            Collection<ServerJob> serverJobs = activeImports.values();
            Iterator<ServerJob> iterator = serverJobs.iterator();
            while (iterator.hasNext()) {
                ServerJob sj = iterator.next();
                if (sj instanceof ImportJob && ((ImportJob) sj).getImportSetID().equals(importSetID)) {
                    // Running jobs get cancel() in place of removal, and the returned Result does
                    // not wait for them to stop.
                    sj.cancel();
                    LOGGER.info("The ImportJob " + sj.getName() + " has been marked to stop.");
                }
            }
        }
        return result;
    }

    @Override
    public Result startPDFJob(String sessionID, String documentID, String pdfProfileName, Boolean sendMail, HashMap<String, Object> params, String UID) throws ServerException {
        Result result = new Result();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        result.action = documentID;
        result.operationType = "startPDFJob";


        LOGGER.info(this.getClass().getName() + " 1 startPDFJob [UID=" + UID + "] method begin documentID=" + documentID + " sessionID=" + sessionID);
        result.resultCode = 0;
        if (sessionInfo == null) {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        } else {
            try {
                if (params != null) {
                    if (sessionInfo != null) {
                        if (params.size() > 0) {
                            Set<String> keys = params.keySet();
                            Iterator<String> keyIt = keys.iterator();
                            while (keyIt.hasNext()) {
                                String key = keyIt.next();
                                // Empty keys are skipped and not stored as user properties.
                                if (!key.equals("")) {
                                    Object objValue = params.get(key);
                                    // Each value must be a String. Any other type throws
                                    // ClassCastException, giving -2 with no job, and properties
                                    // stored before it stay set.
                                    connection.setUserProperty(sessionInfo.getSessionid(),
                                            key,
                                            (String) objValue);

                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                result.resultCode = -2;
                result.errorMessage = "Exception: " + e.getMessage();
                LOGGER.error(this.getClass().getName() + " 5 startPDFJob [UID=" + UID + "] method begin documentID=" + documentID + " sessionID=" + sessionID + " " + e.getMessage());
            }

            if (result.resultCode == 0) {
                // The same params map is also handed to the job itself.
                PDFJob job = new PDFJob(sessionInfo.getSessionid(), documentID, pdfProfileName, sendMail, params, UID);

                LOGGER.info(this.getClass().getName() + " 2 startPDFJob [UID=" + UID + "] method begin documentID=" + documentID + " sessionID=" + sessionID);
                result = this.createJob(0, 0, job);
                LOGGER.info(this.getClass().getName() + " 3 startPDFJob [UID=" + UID + "] method begin documentID=" + documentID + " sessionID=" + sessionID);
            }
        }
        LOGGER.info(this.getClass().getName() + " 4 startPDFJob [UID=" + UID + "] method begin documentID=" + documentID + " sessionID=" + sessionID);
        return result;
    }

    @Override
    public Result startCScriptJob(String sessionID, String scriptID, HashMap<String, Object> params, String link, Date startDate) throws ServerException {
        Result result = new Result();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        result.action = scriptID;
        result.operationType = "startCScriptJob";

        LOGGER.info(this.getClass().getName() + " 1 startCScriptJob method begin scriptID="
                + scriptID + ", sessionID=" + sessionID + ", params=" + getParamsAsString(params)
                + ", startDate=" + (startDate != null ? startDate.toString(): "<DATE=NULL>"));

        result.resultCode = 0;
        if (sessionInfo == null) {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        } else {
            //get script name

            String scriptName = "";

            // A scriptID that is not a number makes parseInt throw out of this method uncaught.
            // Only the first returned action supplies the name.
            Actions res = cometConfig.getActions(sessionID, Integer.parseInt(CASUtils.ifEmptyOrNull(scriptID, "0")), 47, 0);
            if (res != null && res.size() > 0) {
                Action act = (Action) res.get(0);
                if (act != null) {
                    scriptName = act.getName();
                } else {
                    LOGGER.warn(this.getClass().getName() + " scripname act==null");
                }
            } else {
                LOGGER.warn(this.getClass().getName() + " scripname res==null or empty");
            }

            LOGGER.info(this.getClass().getName() + " scripname ==" + scriptName);

            // The job is created even when no action was found, with an empty script name.
            CScriptJob job = new CScriptJob(null, scriptID, params, link, scriptName);

            LOGGER.info(this.getClass().getName() + " 2 startCScriptJob method begin scriptID=" + scriptID + ", sessionID=" + sessionID);
            
            //delay until the requested start date, if it lies in the future
            long startInterval = 0;
            if(startDate != null){
                Calendar calendar = Calendar.getInstance();
                    Date dateRaw = calendar.getTime();  
                    // Dates at or before now leave the delay at 0, so the job runs at once.
                    // Example: startDate 90 seconds ahead gives startInterval 90000 ms.
                    if(startDate.compareTo(dateRaw) > 0) { 
                        startInterval = startDate.getTime() - dateRaw.getTime();
                    } 
            }

            //process priority
            if(params != null && params.containsKey("CSCRIPT_JOB_PRIORITY")) {
                // The value must be a String. The cast sits outside the try, so only a failed
                // parse is caught.
                String sPriority = (String)params.get("CSCRIPT_JOB_PRIORITY");
                try {
                    int priority = Integer.parseInt(sPriority);
                    job.setPriority(priority);
                } catch(Exception e) {
                    // On an unparsable value the job keeps the priority it was created with.
                    LOGGER.info(this.getClass().getName() + " Cannot parse priority value [" + sPriority + "]");
                }
            }
            
            job.initSessionInfoParams4Job(sessionInfo);
            // The computed delay is passed as createJob's first argument.
            result = this.createJob(startInterval, 0, job);
            LOGGER.info(this.getClass().getName() + " 3 startCScriptJob method begin scriptID=" + scriptID + ", sessionID=" + sessionID);
        }
        LOGGER.info(this.getClass().getName() + " 4 startCScriptJob method begin scriptID=" + scriptID + " sessionID=" + sessionID);
        return result;
    }


    @Override
    public Result startDownloadJob(String sessionID, Map<String, Object> methodParams, List<String> documents, String jndiName, String methodName, String UID, List<String> selectionList, List<String> documentsList) throws ServerException {
        Result result = new Result();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        result.action = methodName;
        result.operationType = "startDownloadJob";

        LOGGER.info(this.getClass().getName() + " 1 startDownloadJob [UID=" + UID + "] method begin methodName=" + methodName + " sessionID=" + sessionID);
        result.resultCode = 0;
        if (sessionInfo == null) {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        } else {
            PubPlannerDownloadJob job = new PubPlannerDownloadJob(null, methodParams, documents, jndiName, methodName, UID, selectionList,documentsList);


            LOGGER.info(this.getClass().getName() + " 2 startDownloadJob [UID=" + UID + "] method begin methodName=" + methodName + " sessionID=" + sessionID);
            job.initSessionInfoParams4Job(sessionInfo);
            result = this.createJob(0, 0, job);
            LOGGER.info(this.getClass().getName() + " 3 startDownloadJob [UID=" + UID + "] method begin methodName=" + methodName + " sessionID=" + sessionID);
        }
        LOGGER.info(this.getClass().getName() + " 4 startDownloadJob [UID=" + UID + "] method begin methodName=" + methodName + " sessionID=" + sessionID);
        return result;
    }

    @Override
    public Result startCScriptJob(String sessionID, String scriptID, HashMap<String, Object> params, String link) throws ServerException {
        // A null start date means no delay.
        return startCScriptJob(sessionID, scriptID, params, link, null);
    }

    /**
     * Builds log text from four fixed keys only; absent keys print as null, and null params give
     * an empty string. Example: {documentID=7} gives
     * "[sessionID,null][documentID,7][registerInDB,null][recreateDocument,null]".
     */
    private static final String getParamsAsString(HashMap<String, Object> params){
        StringBuffer sb = new StringBuffer();
        if( params != null ){
            sb.append("[sessionID,"); sb.append(params.get("sessionID")); sb.append("]");
            sb.append("[documentID,"); sb.append(params.get("documentID")); sb.append("]");
            sb.append("[registerInDB,"); sb.append(params.get("registerInDB")); sb.append("]");
            sb.append("[recreateDocument,"); sb.append(params.get("recreateDocument")); sb.append("]");
        }
        return sb.toString();
    }

}
