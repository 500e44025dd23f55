/*
 * Runs the tasks of one staging-area import set through step classes found by JNDI name, and
 * records task statuses and run-detail rows. Only startJob(cometServer, em) does the work: it
 * stores the server and entity manager in fields that getEntityManager, taskSetStatus and
 * insertUpdateRunDetails use, then loads the set and its tasks. For each task it builds a
 * parameter map, waits for the import file, runs the step, stores the status and may send a mail.
 * newId must be fetched from the server before each run-detail insert. The timer entry point
 * delegates to the one-argument startJob, which returns null.
 */
package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.stagingarea.ImpImpmethod;
import com.velmedex.server.entities.stagingarea.ImpImportset;
import com.velmedex.server.entities.stagingarea.ImpRunDetail;
import com.velmedex.server.entities.stagingarea.ImpTask;
import com.velmedex.server.exception.CancelException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.FlushModeType;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  This class realizes the job for performing of a importset. The job is added to the timer service
 *  and is going to be executed there
 *
 */
public class ImportJob extends ServerJob {
	private static final Logger LOGGER = LoggerFactory.getLogger(ImportJob.class);
    private static final String STATUS_ERROR = "ERROR";									//	Import Task Error
    private static final String STATUS_FINISHED = "FINISHED";							//	Import Task Finished 
    /**
     * Holds the same text as STATUS_IMPORTING, so a task marked at its start and a task marked
     * after its step class has loaded both read "IMPORTING" in the store.
     */
    private static final String STATUS_IMPORTING_STEP_1 = "IMPORTING";					//	Import Task is going to be Import Step 1
    private static final String STATUS_CANCELLED = "CANCELLED";
	private static final String STATUS_IMPORTING = "IMPORTING";
	/**
	 * Passed as the code prefix to every ServerException and to the cometServer.logError calls
	 * made by this job.
	 */
	private static final String errorPrefix = "IMJ";
	private static final long serialVersionUID = -1414284591196815807L;
	/**
	 * Key of the ImpImportset that startJob loads with find, and part of the job name given to the
	 * superclass.
	 */
	String importSetID = null;
    private String settingPath = "";
	/**
	 * Id for the next ImpRunDetail row; startJob sets it from cometServer.getNextID("ids",
	 * session) just before each insert, and insertUpdateRunDetails only reads it.
	 */
	Integer newId = 0;
	/**
	 * Stays null when the three-argument constructor is used; startJob then passes an empty string
	 * as PUBLICATIONID.
	 */
	private String publicationID; 
	/**
	 * Transient, so it is not part of the serialized job; startJob overwrites it with its
	 * argument, and getEntityManager replaces it when it is null or closed.
	 */
	private transient EntityManager em = null;
	/**
	 * Set by startJob and read by getEntityManager to reach the "persistence" bean; also
	 * transient.
	 */
	private transient CometServer cometServer = null;

	/**
	 * Creates an import job for the given import set
	 */
	public ImportJob(String importSetID, String sessionID, String settingPath) {
		// The job name embeds the set id, e.g. set "42" gives "ImportJob[42]".
		super("ImportJob[" + importSetID + "]", null);
		
		setRenderingJob(false);
		
		setType("ImportJob");
		
		this.importSetID = importSetID;
		
		this.settingPath = settingPath;
		
		// Binds the job to a session; startJob refuses to run without one, throwing
		// ServerException code 3, which its own handlers turn into a returned result.
		initSession(sessionID);
	}


	public ImportJob(String importSetID, String sessionID, String settingpath, String publicationID) {
		// Delegates the shared setup, so both constructors leave the job in the same state except
		// for publicationID.
		this(importSetID, sessionID, settingpath);
		this.publicationID = publicationID ;
	}

	

	/**
	 * Inserts (id "-1") or updates one ImpRunDetail row and returns its id; every exception is
	 * caught here. result is assigned before persist or merge, so a failed persist, flush or
	 * commit still returns the id, while a missing update row returns "". It begins and commits a
	 * transaction only when none is active. The time arguments map in order to start1, stop1,
	 * start2, stop2, start3, stop3.
	 */
	private String insertUpdateRunDetails(EntityManager emX, String id, String importID, String start1step, String stop1step, 
			String start2step, String stop2step, String start3step, String stop3step, String login, String description) {
        String result = "";
        EntityTransaction et = null;
        boolean inTransaction = false;
        try {
            et = emX.getTransaction();
            // Remembers whether the transaction was already running, so that the commit and
            // rollback below only touch a transaction this call began.
            inTransaction = et != null && et.isActive();
            
            if (et != null && !inTransaction)
                et.begin();
            
            // The id "-1" asks for a new row, and any other id updates that existing row. A new
            // row always takes newId, which startJob fetches before each insert, so every
            // row created during one run is given its own value.
            if (id.equals("-1")) {
                String newid = newId.toString();
                result = newid;
                
                ImpRunDetail impRunDetail = new ImpRunDetail();
                impRunDetail.setId(newid);
                impRunDetail.setImportId(importID);
                impRunDetail.setDescription(description);
                impRunDetail.setStart1step(start1step);
                impRunDetail.setStart2step(start2step);
                impRunDetail.setStart3step(start3step);
                impRunDetail.setStop1step(stop1step);
                impRunDetail.setStop2step(stop2step);
                impRunDetail.setStop3step(stop3step);
                impRunDetail.setLogin(login);		
                emX.persist(impRunDetail);
                emX.flush();
            } else {
                // A missing row raises ServerException, which the catch below handles, so the
                // caller receives "" instead of an exception.
                ImpRunDetail impRunDetail = emX.find(ImpRunDetail.class, id);
                
                if (impRunDetail == null) {
                    throw new ServerException(6, errorPrefix, "ImportDatasource " + id + " does not exist.");
                }
                
                result = id;
                // importId and description are always written on update, even when empty, while
                // the step times below are written only when non-empty.
                impRunDetail.setImportId(importID);
                impRunDetail.setDescription(description);
                // An empty string keeps the stored time; e.g. the call after step 1 passes only
                // stop1step, so the start1step written at insert survives.
                if (!start1step.equals(""))
                    impRunDetail.setStart1step(start1step);
                if (!start2step.equals(""))
                    impRunDetail.setStart2step(start2step);
                if (!start3step.equals(""))
                    impRunDetail.setStart3step(start3step);
                if (!stop1step.equals(""))
                    impRunDetail.setStop1step(stop1step);
                if (!stop2step.equals(""))
                    impRunDetail.setStop2step(stop2step);
                if (!stop3step.equals(""))
                    impRunDetail.setStop3step(stop3step);
                
                emX.merge(impRunDetail);
                emX.flush();
            }
            if (et != null && !inTransaction)
                et.commit();
        } catch (Exception ex) {
            // Only a transaction begun here is rolled back and logged; when the caller owned the
            // transaction, the failure shows only in the printed stack trace.
            try { if (et!=null && !inTransaction) {
                    et.rollback();
                    LOGGER.error("[IMP->" + importID + "][1] insertUpdateRunDetails -> " + ex.getMessage());
                }
            } catch (Exception exe) {
                LOGGER.error("[IMP->" + importID + "][2] insertUpdateRunDetails -> " + exe.getMessage());
            }
            ex.printStackTrace();	
        } finally {
			et = null;
		}

        return result;
    }
	
	private EntityManager getEntityManager() {

		try {
			if (this.em != null && em.isOpen())	{
				return this.em;
			} else {
				// Looks the persistence bean up by the name "persistence"; a null cometServer
				// throws here and ends in the catch below, which returns null.
				CometPersistenceLocal persistence = (CometPersistenceLocal) this.cometServer.getExternalBean("persistence");
				if (persistence != null) {
					// The new manager is cached in the field, so later calls reuse it while it
					// stays open.
					this.em = persistence.getStagingAreaEntityManagerFormFactory();
				} else {
					LOGGER.error("Error in ImportJob.getEntityManager(): Cannot obtain instance of CometPersistenceLocal.");
				}
				// When the bean is missing, the error is logged and whatever the field holds is
				// returned.
				return this.em;
			}
		}
		catch (Exception e) {
			LOGGER.error("Error in ImportJob.getEntityManager(): " + e.getLocalizedMessage(), e);		
		}
		return null;
	}

	/**
	 * Runs all tasks of the import set through the import method configured for each task.
	 * 
	 * @param cometServer
	 * 		server instance
	 * @param em
	 * 		entity manager for the staging area
	 * @return - result of the import
	 */
	public CometServer4Job.Result startJob(final CometServer cometServer, EntityManager em) {
    	// Used only for the per-task merge after a step has run.
    	EntityTransaction et = null;
    	
    	// Both fields are set before any getEntityManager call, so a null or closed em argument
    	// makes getEntityManager fetch a new manager through this server.
    	this.em = em;
    	this.cometServer = cometServer;
        // One result object serves all tasks: each task that reaches a step overwrites resultCode,
        // and an errorMessage left by an earlier task is not cleared when a later task succeeds.
        CometServer4Job.Result result = new CometServer4Job.Result();
        try {
            ImpTask task;
            ImpImportset importSet = null;
            Collection<ImpTask> tasks;

            // The ServerException is not propagated; it is caught by the handlers at the end of
            // this method, which fill the returned result.
            if (getEntityManager() == null)
                throw new ServerException(2, errorPrefix, "Cannot initialize Entity Manager for Staging Area.");

            if (cometServer != null && getSession() != null) {
                String sessionID = getSession().getSessionid();

                // If the set is missing, importSet stays null, which ends the job with -9 below;
                // a database error ends it with -10. The refresh replaces any state
                // cached in this manager with the stored state.
                importSet= getEntityManager().find(ImpImportset.class, importSetID);
                if (importSet != null)
                    getEntityManager().refresh(importSet);

                if (importSet != null) {						
                    LOGGER.info("[IMP->" + importSet.getId() + "] " + importSet.getDescription());
                    // The mapped task collection is used when it has entries, in its own iteration
                    // order; only a null or empty collection triggers the query below, which
                    // orders by sort.
                    tasks = importSet.getImpTaskCollection();
                    if (tasks != null && tasks.size() != 0) {
                        LOGGER.info("[IMP->" + importSet.getId() + "] List of Tasks has " + tasks.size() + " tasks.");
                    } else {
                        LOGGER.info("[IMP->" + importSet.getId() + "] List of Tasks is empty.");
                        Query q = getEntityManager().createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
                        q.setParameter("import_id", importSet.getId());
                        // AUTO flush mode lets pending changes in this manager be written before
                        // the query runs, so the query sees them.
                        q.setFlushMode(FlushModeType.AUTO);
                        tasks = q.getResultList();
                    }
                    // If the list is still empty after the query, the job ends with -8, and no
                    // task, mail or run detail is touched.
                    if (tasks != null && tasks.size() > 0) {

                        Iterator<ImpTask> iterator = tasks.iterator();

                        while (iterator.hasNext()) {
                            task = iterator.next();

                            // Cancel is checked once before each task, not during a step. On
                            // cancel the current task is marked CANCELLED and -10 is returned at
                            // once, skipping the mail, the final merge and the clear, and later
                            // tasks keep their status.
                            if (isCancel()) {
                                CometServer4Job.Result res = new CometServer4Job.Result();
                                res.resultCode = -10;
                                res.errorMessage = "ImportJob has detected cancel and returned when processing task: " + task.getTaskName() + ", " + task.getId();
                                LOGGER.info("[IMP->" + importSet.getId() + "] has been cancelled in task: " + task.getTaskName() + ", id=" + task.getId());
                                task = taskSetStatus(getEntityManager(), importSet, task, STATUS_CANCELLED);		//start task 

                                return res;
                            } else {
                                // A null element is skipped with no status change and no mail.
                                if (task != null) {
                                    LOGGER.info("[IMP->" + importSet.getId() + "] Trying start task " + task.getTaskName() + ", id=" + task.getId());
                                    
                                    // Marks the task as started before its parameters are built;
                                    // if a later step throws out of the loop, this status is what
                                    // stays stored.
                                    task = taskSetStatus(getEntityManager(), importSet, task, STATUS_IMPORTING_STEP_1);		//start type_1 import task
                                    LOGGER.info("[1]");
                                    HashMap<String, Object> params = new HashMap<>();
                                    LOGGER.info("[1a]");
                                    
                                    LOGGER.info("[1b]=" + settingPath);
                                    // Example: settingPath "/data", import id "7" and file "a.CSV"
                                    // give IMPPATH "/data/a.CSV", CSVPATH "/data/imp_7/a.CSV" and
                                    // "" for XMLPATH, XLSPATH, XLSXPATH and ZIPPATH. Only IMPPATH
                                    // omits the imp_<id> folder.
                                    params.put("IMPPATH", settingPath + "/" + task.getFileName());
                                    LOGGER.info("[2]");
                                    
                                    // The extension checks ignore case, and at most one of the
                                    // five path keys gets a value; ".xls" does not match "b.xlsx"
                                    // because the last four characters differ.
                                    if (task.getFileName().toLowerCase().endsWith(".csv"))
                                        params.put("CSVPATH", settingPath + "/imp_" + task.getImportId().getId() + "/" + task.getFileName());
                                    else 
                                        params.put("CSVPATH", "");
                                    
                                    LOGGER.info("[3");
                                    
                                    if (task.getFileName().toLowerCase().endsWith(".xml"))
                                        params.put("XMLPATH", settingPath + "/imp_" + task.getImportId().getId() + "/" + task.getFileName());
                                    else 
                                        params.put("XMLPATH", "");
                                    
                                    if (task.getFileName().toLowerCase().endsWith(".xls"))
                                        params.put("XLSPATH", settingPath + "/imp_" + task.getImportId().getId() + "/" + task.getFileName());
                                    else 
                                        params.put("XLSPATH", "");
                                    
                                    if (task.getFileName().toLowerCase().endsWith(".xlsx"))
                                        params.put("XLSXPATH", settingPath + "/imp_" + task.getImportId().getId() + "/" + task.getFileName());
                                    else 
                                        params.put("XLSXPATH", "");
                                    
                                    if (task.getFileName().toLowerCase().endsWith(".zip"))
                                        params.put("ZIPPATH", settingPath + "/imp_" + task.getImportId().getId() + "/" + task.getFileName());
                                    else 
                                        params.put("ZIPPATH", "");
                                    
                                    LOGGER.info("[4");
                                    
                                    // The keys below hand the step the session, the task and set
                                    // ids, the set's client, country and language, and the
                                    // profile's database details.
                                    params.put("SESSIONID", sessionID);
                                    params.put("IMPORTTASKID", task.getId());
                                    params.put("CLIENTID", importSet.getClientId());
                                    params.put("COUNTRY", importSet.getCountry());
                                    params.put("LANG", importSet.getLanguage());
                                    params.put("IMPORTID", importSet.getId());
                                    // The version is always passed as "1".
                                    params.put("VERSIONID", "1");
                                    params.put("FILENAME", task.getFileName());
                                    
                                    String profileID = importSet.getProfileId();
                                    params.put("PROFILEID", profileID);
                                    // Database name, connection string and user name each come
                                    // from the server for the set's profile id.
                                    params.put("STANDARDDB", cometServer.getDBNameFromImportProfile(profileID));
                                    params.put("CONNECTIONSTRING", cometServer.getConnectionStringFromImportProfile(profileID));
                                    params.put("USERNAME", cometServer.getUserNameFromImportProfile(profileID));
                                    // The job, its session and the server go into the map as
                                    // objects, so the step can call back into them while it runs.
                                    params.put("IMPORTJOB", this);
                                    params.put("SESSION", getSession());
                                    // A null publication id is passed as "".
                                    params.put("PUBLICATIONID", (publicationID != null ? publicationID : ""));
                                    params.put("COMETSERVER", cometServer);

                                    LOGGER.info("[5");
                                    // CHECK CLASS FILE FROM THAT METHOD
                                    ImpImpmethod impMethod = task.getImportMethodId();
                                    // Without an import method the error is logged and the task is
                                    // set to ERROR, result is left as it was, and the merge, mail
                                    // and clear below still run.
                                    if (impMethod != null) {
                                        LOGGER.info("[6");
                                        if (task.getFileName() != null) {
                                            // Waits for the import file: it is checked, then the
                                            // thread sleeps 5 s, for up to 5 * 60 * 1000 = 300000
                                            // ms, which is about 60 checks. When the time runs out
                                            // the step is started anyway. An interrupt is printed
                                            // and ends the job.
                                            long startup = System.currentTimeMillis();
                                            long waitingTime = 0;
                                            //Check import file existence (maximum 5 minutes)
                                            File file = new File(settingPath + "/imp_" + task.getImportId().getId() + "/" + task.getFileName());
                                            LOGGER.info("[7");
                                            while ((waitingTime = System.currentTimeMillis() - startup) < (5 * 60 * 1000)) {
                                                LOGGER.info("[8");
                                                if (file.exists())
                                                    break;

                                                try {
                                                    // The logged waitingTime was measured before this
                                                    // sleep, so the first message shows about 0 ms and
                                                    // the last one less than 300000.
                                                    Thread.sleep(5000);
                                                    LOGGER.info("Waiting for Import File (" + file.getPath() + ")... (" + waitingTime + ")");
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                    // Restores the interrupt flag before rethrowing; the
                                                    // exception leaves the loop through the outer
                                                    // handler with -10, and the task keeps the IMPORTING
                                                    // status set earlier.
                                                    Thread.currentThread().interrupt();
                                                    throw e;
                                                }
                                            }
                                        }

                                        String runDetailId = "";
                                        LOGGER.info("[IMP->" + importSet.getId() + "] imp method = " + impMethod.getStep1class());
                                        try {
                                            // A null or empty step1class runs nothing: no further
                                            // status change, no run detail and no result change,
                                            // but the task is still merged and a mail may be sent.
                                            if (impMethod.getStep1class() != null && !impMethod.getStep1class().equals("")) {
                                                Context ctx = new InitialContext();
                                                
                                                // step1class is used as a JNDI name; a failed lookup
                                                // throws a NamingException, which falls to the
                                                // generic handler below with -5.
                                                Object instance = ctx.lookup(impMethod.getStep1class());
                                                // Any object that is not a CometServer4Job sets
                                                // result -1 and the task to ERROR.
                                                if (instance instanceof CometServer4Job) {
                                                    LOGGER.info("[IMP->" + importSet.getId() + "] imp method-step1 has been succesfully loaded ->" + instance.getClass().getName());
                                                    task = taskSetStatus(getEntityManager(), importSet, task, STATUS_IMPORTING);
                                                    // A fresh id is drawn right before the insert, so
                                                    // each run-detail row created in this job gets its
                                                    // own value.
                                                    newId = cometServer.getNextID("ids", getSession());
                                                    // New row with only start1step set to the current
                                                    // time, the login taken from the session and an
                                                    // empty description.
                                                    runDetailId = insertUpdateRunDetails(getEntityManager(), "-1", importSet.getId(), CASUtils.getFormattedActualDate(true), "", "", "", "", "", getSession().getLogin(), "");
                                                    CometServer4Job.Result res = null;
                                                    CometServer4Job is1 = (CometServer4Job) instance;

                                                    try {
                                                        // The step runs synchronously on this thread with
                                                        // the parameter map; the loop moves on only after it
                                                        // returns or throws.
                                                        res = is1.startJob(params);
                                                        LOGGER.info("[IMP->" + importSet.getId() + "] TEST ->  " + res.xmlresult);
                                                    } catch (CancelException ce) {
                                                        // Cancellation from inside the step ends the whole
                                                        // job at once with -50: progress is reported as 100
                                                        // and "Canceled", the task is set to CANCELLED, and
                                                        // the cancel time goes into the stop3step column;
                                                        // the mail and final merge are skipped.
                                                        if (cometServer != null) {
                                                            cometServer.progressInfo(importSet.getId(), "Canceled", new Float("100.0"), true);
                                                            cometServer.logInfo("IMPORTJOB", "Import JOB has been Canceled", sessionID, importSet.getId());
                                                        }
                                                        res = new CometServer4Job.Result();
                                                        res.resultCode = -50;
                                                        res.errorMessage = " CancelException [Class '" + impMethod.getStep1class() + "']: " + ce.getLocalizedMessage();
                                                        task = taskSetStatus(getEntityManager(), importSet, task, STATUS_CANCELLED);
                                                        insertUpdateRunDetails(getEntityManager(), runDetailId, importSet.getId(), "", "", "", "", "", CASUtils.getFormattedActualDate(true), getSession().getLogin(), "");
                                                        return res;
                                                    } catch (Exception e) {
                                                        // Other exceptions are logged and rethrown to the
                                                        // handlers below, which set a code by type and mark
                                                        // the task ERROR; the run-detail row then keeps no
                                                        // stop time.
                                                        LOGGER.error("[IMP->" + importSet.getId() + "] Error ->  " + e.getCause());
                                                        throw e;
                                                    }

                                                    // Writes the step-1 stop time into the row inserted
                                                    // above; only stop1step is non-empty, so the start
                                                    // time stays.
                                                    runDetailId = insertUpdateRunDetails(getEntityManager(), runDetailId, importSet.getId(), "", CASUtils.getFormattedActualDate(true), "", "", "", "", getSession().getLogin(), "");
                                                    // A step code of 0 finishes the task and copies the
                                                    // step's xmlresult; any other code becomes -6, with
                                                    // the step's message prefixed by the class name, and
                                                    // the task goes to ERROR.
                                                    if (res.resultCode == 0) {
                                                        task = taskSetStatus(getEntityManager(), importSet, task, STATUS_FINISHED);
                                                        result.resultCode = 0;
                                                        result.xmlresult = res.xmlresult;
                                                    } else {
                                                        result.resultCode = -6;
                                                        result.errorMessage = "Error [Class '" + impMethod.getStep1class() + "']: " + res.errorMessage;
                                                        if (cometServer != null) {
                                                            cometServer.logError(errorPrefix, res.errorMessage, null, sessionID, importSet.getId());
                                                        }
                                                        task = taskSetStatus(getEntityManager(), importSet, task, STATUS_ERROR);
                                                    }
                                                    instance = null;


                                                } else {
                                                    result.resultCode = -1;
                                                    result.errorMessage = "Error: Class '" + impMethod.getStep1class() + "' is not instance of ImportStep.";
                                                    if (cometServer != null) {
                                                        cometServer.logError(errorPrefix, result.errorMessage, null, sessionID, importSet.getId());
                                                    }
                                                    task = taskSetStatus(getEntityManager(), importSet, task, STATUS_ERROR);		// set error task status 
                                                }
                                                instance = null;
                                            }
                                        } catch (ClassNotFoundException ex) {
                                            // Exception types map to codes: -2
                                            // ClassNotFoundException, -3 IllegalAccessException,
                                            // -4 InstantiationException, -5 anything else; each
                                            // handler logs through the server and sets the task to
                                            // ERROR.
                                            result.resultCode = -2;
                                            result.errorMessage = "ClassNotFoundException: " + ex.getLocalizedMessage();
                                            if (cometServer != null)
                                                cometServer.logError(errorPrefix, result.errorMessage, null, sessionID, importSet.getId());

                                            task = taskSetStatus(getEntityManager(), importSet, task, STATUS_ERROR);		// set error task status
                                        } catch (IllegalAccessException ex) {
                                            result.resultCode = -3;
                                            result.errorMessage = "IllegalAccessException: " + ex.getLocalizedMessage();
                                            if (cometServer != null)
                                                cometServer.logError(errorPrefix, result.errorMessage, null, sessionID, importSet.getId());

                                            task = taskSetStatus(getEntityManager(), importSet, task, STATUS_ERROR);		// set error task status
                                        } catch (InstantiationException ex) {
                                            result.resultCode = -4;
                                            result.errorMessage = "InstantiationException: " + ex.getLocalizedMessage();
                                            if (cometServer != null)
                                                cometServer.logError(errorPrefix, result.errorMessage, null, sessionID, importSet.getId());

                                            task = taskSetStatus(getEntityManager(), importSet, task, STATUS_ERROR);		// set error task status
                                        } catch (Exception e) {
                                            result.resultCode = -5;
                                            result.errorMessage = "Exception: " + e.getLocalizedMessage();
                                            if (cometServer != null)
                                                cometServer.logError(errorPrefix, result.errorMessage, null, sessionID, importSet.getId());

                                            task = taskSetStatus(getEntityManager(), importSet, task, STATUS_ERROR);		// set error task status
                                        }
                                    } else {
                                        if (cometServer != null)
                                            cometServer.logError(errorPrefix, "ERROR: Import Method is missing.", null, sessionID, importSet.getId());

                                        task = taskSetStatus(getEntityManager(), importSet, task, STATUS_ERROR);
                                    }
                                    // Stores the task's final state in a separate transaction; a
                                    // failure is rolled back and logged but does not change
                                    // result.
                                    try {
                                        et = getEntityManager().getTransaction();
                                        if (et != null) {
                                            et.begin();
                                        }
                                        
                                        task = getEntityManager().merge(task);  
                                        
                                        getEntityManager().flush();
                                        if (et != null) {
                                            et.commit();
                                        }

                                        LOGGER.info("[IMP->" + importSet.getId() + "] Task " + task.getTaskName() + ", id=" + task.getId() + " has Status -> " + task.getStatus());
                                    } catch (Exception ex) {
                                        try {
                                            if (et != null) {
                                                et.rollback();
                                                LOGGER.info("[IMP->" + importSet.getId() + "][38] UserTransaction has failed " + task.getTaskName() + ", id=" + task.getId());
                                            }
                                        } catch (Exception exe) {
                                            LOGGER.info("[IMP->" + importSet.getId() + "][39] Rollback of UserTransaction has failed " + task.getTaskName() + ", id=" + task.getId());
                                        }
                                    } finally {
                                    	// Runs after every task that got this far, whether or not
                                    	// the merge committed: it reloads the set, logs the first
                                    	// task's status, sends the mail, then clears the manager.
                                    	et = null;
                                        try {
                                        	// Finding the set again and refreshing it reads the
                                        	// statuses just committed rather than the copies held
                                        	// in this loop.
                                        	importSet = getEntityManager().find(ImpImportset.class, importSetID);
                                            getEntityManager().refresh(importSet);
                                            Collection<ImpTask> tasksColl = importSet.getImpTaskCollection();
                                            if (tasksColl.size() > 0) {
                                            	LOGGER.info("[IMP->" + importSet.getId() + "] Status -> " + tasksColl.iterator().next().getStatus());
                                            }
                                            
                                            // The mail is considered per task, with the shared
                                            // result as it stands after this task.
                                            sendMail(cometServer, result, importSet, params, impMethod);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        
                                        try {
                                            // Clearing detaches every managed entity, including
                                            // the tasks still to be iterated; taskSetStatus
                                            // attaches each of them again through merge.
                                            getEntityManager().clear();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } //while
                        
                        // Returns the shared result, which holds the code of the last task that
                        // set one.
                        return result;
                    } else {
                        result.resultCode = -8;
                        result.errorMessage = "Import " + importSetID + " has not any Tasks.";
                    }
                } else {
                    result.resultCode = -9;
                    result.errorMessage = "Import " + importSetID + " does not exist.";
                }
            } else {
                (new Exception("comet server is eq NULL or job is not connected to any session")).printStackTrace();
                // Caught by the handlers below, which fill the returned result instead of letting
                // it propagate.
                throw new ServerException(3, errorPrefix, "comet server is eq NULL or job is not connected to any session");
            }
        } catch (CancelException ce) {
            if (cometServer != null) {
                result.errorMessage = "Import " + importSetID + " cancelled.";
                result.resultCode = -50;
            }
        } catch (Exception e) {
            // The message joins the exception's message and its cause, e.g. "null, null" when both
            // are absent.
            result.resultCode = -10;
            result.errorMessage = e.getLocalizedMessage() + ", " + e.getCause();
        }

        return result;
    }

    /**
     * Sends a mail only when the set's description holds the marker "; send email to:", a
     * MailLocal "mail" bean and an InDesignServerSettings "indesignserversettings" bean exist, the
     * address contains "@", and a sender is configured; otherwise it does nothing.
     */
    private void sendMail(final CometServer cometServer, CometServer4Job.Result result, ImpImportset importSet,
            HashMap<String, Object> params, ImpImpmethod impMethod) {
        // SEND MAIL AFTER IMPORT

        if (importSet.getDescription().contains("; send email to:")) {
            Object mail = cometServer.getExternalBean("mail");
            MailLocal mailBean = null;
            if (mail != null && mail instanceof MailLocal)
                mailBean = (MailLocal) mail;

            if (mailBean != null) {
                // Takes everything after the last marker without trimming, so a space after the
                // colon becomes part of the address.
                String email = importSet.getDescription().substring(importSet.getDescription().lastIndexOf("; send email to:") + ("; send email to:").length());
                // Logged as soon as the address is read, before the checks below decide whether a
                // mail is actually sent.
                LOGGER.info("ImportJob has sent !!!!!!!!!!!!!!!E-Mail to " + email);
                if (email.contains("@")) {
                    Object settings = cometServer.getExternalBean("indesignserversettings");
                    if (settings != null && settings instanceof InDesignServerSettings) {
                        InDesignServerSettings settingsBean = (InDesignServerSettings) settings;

                        if (settingsBean != null) {
                            String mailFrom = settingsBean.getMailFrom();
                            String mailSubject = settingsBean.getMailAfterImportSubject();
                            String mailBody = settingsBean.getMailAfterImportBody();
                            
                            // A null or empty subject or body is passed to mailIt unchanged; only
                            // the sender must be set.
                            if (mailFrom != null && !mailFrom.equals("")) {
                                if (mailSubject != null && !mailSubject.equals("")) {
                                    // "<FILENAME>" becomes the task file name ("null" if absent)
                                    // and "<RESULTCODE>" the code, e.g. "-6".
                                    mailSubject = mailSubject.replace("<FILENAME>", params.get("FILENAME") + "");
                                    mailSubject = mailSubject.replace("<RESULTCODE>", result.resultCode + "");
                                }
                                
                                if (mailBody != null && !mailBody.equals("")) {
                                    Date d = new Date();
                                    mailBody = mailBody.replace("<FILENAME>", params.get("FILENAME") + "");
                                    mailBody = mailBody.replace("<RESULTCODE>", result.resultCode + "");
                                    // This line and the date line use replaceAll, whose pattern is
                                    // a regex and whose replacement treats "$" and "\" specially;
                                    // the other placeholders use literal replace.
                                    mailBody = mailBody.replaceAll("<IMPORTSETID>", importSet.getId() + "");
                                    mailBody = mailBody.replace("<IMPORTMETHODNAME>", (impMethod != null ? impMethod.getName() : ""));
                                    // The date text comes from Date.toString.
                                    mailBody = mailBody.replaceAll("<CURRENTDATE>", d + "");
                                    
                                    //Valid import - show import result message
                                    if (result.resultCode == 0) {
                                        // Code 0 fills RESULTMESSAGE with the step's xmlresult and
                                        // blanks ERRORMESSAGE; any other code blanks RESULTMESSAGE
                                        // and fills ERRORMESSAGE with the result's error message.
                                        mailBody = mailBody.replace("<RESULTMESSAGE>", "Import result message: " +  result.xmlresult);
                                        mailBody = mailBody.replace("<ERRORMESSAGE>", "");
                                    } else { //Import error - show error message
                                        mailBody = mailBody.replace("<RESULTMESSAGE>", "");
                                        mailBody = mailBody.replace("<ERRORMESSAGE>", "Error message: " +  result.errorMessage);
                                    }
                                }
                                
                                MailLocal.SentStatus status = mailBean.mailIt(mailFrom,
                                                                              email, 
                                                                              mailSubject,
                                                                              mailBody
                                                            );
                                // The status from mailIt is only logged; a failed send does not
                                // affect the import result.
                                LOGGER.info("ImportJob has sent E-Mail to " + email + " -> Status: " + status);
                            }
                        }
                    }
                }
            }
        }
    }

	/**
	 * Static, so one table is shared by all ImportJob instances; it maps an import-set id to the
	 * last task passed to taskSetStatus for that set, the given instance rather than the merged
	 * one. The entry is written before the flush, so it remains even when the commit then fails;
	 * Hashtable synchronizes each call.
	 */
	public static final Hashtable<String, ImpTask> impTaskHM = new Hashtable<String, ImpTask>();

    /**
     * Sets the status of the task and stores it in its own transaction
     * 
     * @param task
     * 		task whose status is set
     * @return the merged task, or the given task if storing was not possible
     */
    private ImpTask taskSetStatus(final EntityManager em, ImpImportset importSet, ImpTask task, String status) {
        // Any null argument returns the task untouched, without setting its status.
        if (em == null || importSet == null || task == null || status == null)
            return task;

        ImpTask result = task;
        
        EntityTransaction et = null;
        boolean inTransaction = false;
        
        try {	
            et = em.getTransaction();
            if (et != null) {
                et.begin();
            }

            // The status is set on the caller's instance before the merge, so that object carries
            // the new status even when storing fails.
            task.setStatus(status);  
            // If the flush or commit fails after this line, the merged copy, not the given task,
            // is returned.
            result = em.merge(task);
            impTaskHM.put(importSet.getId(), task);
            em.flush();

            if (et != null) {
                et.commit();
            }
        } catch (Exception ex) {
            try {
                if (et != null) {
                    et.rollback();
                    LOGGER.info("[IMP->" + importSet.getId() + "][1] ImportJob.taskSetStatus -> " + task.getTaskName() + ", id=" + task.getId());
                }
            } catch (Exception exe) {
                LOGGER.info("[IMP->" + importSet.getId() + "][2] ImportJob.taskSetStatus -> " + task.getTaskName() + ", id=" + task.getId());
            }
        } finally {
            et = null;
        }

        return result;
    }

	/**
	 * Removes this job after it has been executed
	 */
	@Override
	public boolean removeAfterExecute() {
		return true;
	}

	
	@Override
	public boolean usesJTA() {
		// Matches the resource-local EntityTransaction handling used throughout this class.
		return false;
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer) {		
		// This overload does no import work; the run happens only in the overload that takes an
		// entity manager.
		return null;
	}


	/**
	 * @return importSetID
	 */
	public String getImportSetID() {
		return importSetID;
	}
	
	/**
	 * Start informations are shown for this type of job
	 */
	@Override
	public boolean showStartInfo() {
		return true;
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer) throws Exception {
		
		// The timer entry point therefore returns null as well, without touching the import set.
		return startJob(cometServer);
	}
}
