/*
 * Keeps a pool of external rendering-server instances in two lists: pending (not yet reachable)
 * and registered (verified and usable). Each instance moves between the lists as timer jobs
 * started at startup probe it. init loads the configured instances into pending and schedules a
 * starter job, an observer job and a statistics dump job. updateServerInstanceStatus promotes or
 * demotes one instance: registering sets up its environment and rebuilds its document mapping in
 * the repository, and unregistering resets that mapping and releases the instance. Callers pick
 * the least loaded free instance through getAndLockLaciestInstance, and pair startRequest with
 * stopRequest so that idle and processing times reach the statistics.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.IDSUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.statistics.DumpStatisticsJob;
import com.velmedex.server.ejb.indesignserver.statistics.InDesignServerStatistics;
import com.velmedex.server.ejb.indesignserver.statistics.InstanceUsageInfo;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.repository.RepositoryRemote;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.EJB;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Startup singleton with container-managed locking: every method defaults to a shared READ lock,
 * and the WRITE-locked methods run one at a time and exclude all readers, so the two lists are
 * only changed under the exclusive lock.
 */
@Singleton
@Startup
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
public class InDesignServerPool implements InDesignServerPoolLocal {
   
	private static final Logger LOGGER = LoggerFactory.getLogger(InDesignServerPool.class);
	
    // instances that are not (yet) registered as running
    private List<InDesignServerInstance> pending = new ArrayList<InDesignServerInstance>();
    // instances that are registered as running
    private List<InDesignServerInstance> registered = new ArrayList<InDesignServerInstance>();
   
    /**
     * Source of the instance list, the mail recipients, the bridge address and the job intervals.
     */
    @EJB
    private InDesignServerSettings settings;
    @EJB
    private ConnectionLocal connection;
    @EJB
    private ServerTimerLocal serverTimer;
    @EJB
    private RepositoryLocal repository;
    
    // Indicates if sending mail is supported (true if to-mail-address is set in configuration)
    private boolean mailSupported;
    
    // JNDI lookups
    private InitialContext initialContext = null;
	
    /**
     * Created lazily on the first call and reused afterwards; the WRITE lock keeps two concurrent
     * first calls from each building a context.
     */
    @Lock(LockType.WRITE)
	public InitialContext getInitialContext() throws NamingException {
		if(initialContext==null) {
			initialContext = new InitialContext();
		}
		return initialContext;
	}
    
    @PostConstruct
    public void init() {		
        try {        	
            // If this throws, pending stays empty and no timer job is created.
            pending = settings.getInstanceListCopy();
                        
            // Mail counts as supported if either the start recipient or the crash recipient is
            // non-blank; it can later be switched off by a failed send.
            mailSupported = (settings.getMailToIDServerStart() != null && !settings.getMailToIDServerStart().trim().isEmpty()) || 
                     		(settings.getMailToIDServerCrash() != null && !settings.getMailToIDServerCrash().trim().isEmpty());
            
            if (!mailSupported) {
                LOGGER.warn("\n\n\n"
                          + "*******************************************************************\n"
                          + "* No mail recipient for InDesignServer crash or start event set.  *\n"
                          + "* Please configure mail environment, if you want to receive       *\n"
                          + "* notification about relevant IDS events                          *\n"
                          + "*******************************************************************\n\n\n");
            }

            // Job management
            startServerInstanceStarterJob();
            // Both jobs are scheduled on every start, while the statistics job is only scheduled
            // when none exists yet (see startDumpStatisticsJob).
            startServerInstanceObserverJob();
            startDumpStatisticsJob();
            
        } catch (ServerException e) {
            LOGGER.error("Could not load InDesignServer instance settings", e);
        }
    }
    
    @Override
    @Lock(LockType.WRITE)
    public void flushServerList() {        
        // Reloading before touching anything means a failing reload leaves both lists exactly as
        // they were.
        List<InDesignServerInstance> reloaded;
        try {
            reloaded = settings.getInstanceListCopy();
        } catch (ServerException e) {
            LOGGER.error("Could not reload InDesignServer instance list, keeping current instances", e);
            return;
        }
        // iterate over a copy, unregisterInstance removes from the registered list
        for (InDesignServerInstance instance : new ArrayList<InDesignServerInstance>(registered)) {
            // Each call resets the instance's document mapping with the no-error constants,
            // releases it and appends it to pending, so clearing pending afterwards is needed to
            // drop these old objects.
            unregisterInstance(instance, null, null, null, null);
        }        
        registered.clear();        
        pending.clear();
        // The reloaded instances all start as pending and must be probed again by the jobs before
        // they can be chosen.
        pending = reloaded;
    }

    @Override
    public List<InDesignServerInstance> getAllInstances() {
        // Returns a fresh list, registered first and then pending, so callers may change it
        // without affecting the pool.
        List<InDesignServerInstance> result = new ArrayList<InDesignServerInstance>();
        result.addAll(registered);
        result.addAll(pending);
        return result;
    }
    
    @Override
    public List<InDesignServerInstance> getRunningInstances() {
        List<InDesignServerInstance> result = new ArrayList<InDesignServerInstance>();
        result.addAll(registered);
        return result;
    }

    @Override
    public List<InDesignServerInstance> getPendingInstances() {
        List<InDesignServerInstance> result = new ArrayList<InDesignServerInstance>();
        result.addAll(pending);
        return result;
    }    
    
    /**
     * Shown once for each failed send; the callers then set mailSupported to false, so later
     * status changes are only logged.
     */
    private void printMailWarning() {
        LOGGER.error("\n\n\n"
                   + "**********************************************************************\n"
                   + "* Exception occured while trying to send InDesignServer status mail. *\n"
                   + "* Sending status mails will now be disabled until the next server    *\n"
                   + "* restart.                                                           *\n"
                   + "* Please configure mail environment, if you want to receive          *\n"
                   + "* notification about relevant IDS events.                            *\n"
                   + "**********************************************************************\n\n\n");
    }
    
    /**
     * Probes a running instance. Any exception or a null Comet becomes the text of the reason, but
     * the decision to unregister rests only on the status flag read after the probe. Every
     * exception, including one from unregistering, is caught and dropped here, so the observer job
     * never sees a failure.
     */
    private void updateRunningServerInstanceStatus(InDesignServerInstance instance) throws ServerException {
        try {
            
            // Prepare all possible error messages
            String reason = "";
            
            try {                
                Comet comet = instance.queryComet();
                if (comet == null) {
                    throw new ServerException(0, "InDesignServer", "queryComet returned null");
                }
                // if we come this far, the ID server instance is up and running
            } catch (Exception e) {
                reason = e.toString() + ": \"" + e.getMessage() + "\"";                
            }
            
            // The status is read again after queryComet, so the probe itself may have changed it;
            // an instance that still reports running is left registered.
            if (!instance.getStatus().isRunning()) {
                
                // Print an error message
                LOGGER.warn("\n\n\n"
                          + "*************************\n"
                          + "Unregistering InDesignServerInstance " + instance.getName() + "@" + instance.getEndpoint() + "(" + instance.getServer().getProtocol() + " / " + instance.getTypeName() + ")\n"
                          + "Reason: " + reason + "\n"
                          + "*************************\n\n\n");

            	try {
            		if(mailSupported) {
            			MailLocal mail = LocalBeans.getMail();
            			// The mail bean's own crash recipient is checked again, so a blank
            			// recipient skips the send without disabling mail.
            			if (mail != null && mail.getMailToIDServerCrash() != null && !mail.getMailToIDServerCrash().trim().equals("")) {
            				// Inform admins per mail, that this instance is not available anymore
            				mail.mailIt(
            						mail.getMailFrom(), mail.getMailToIDServerCrash(),
            						"[WARNING]" + mail.getMailDefaultSubject() + " InDesign Server Instance is down!",
            						"Hello!\n\n"
            						+ "The InDesign Server Instance (" + instance.getName() + "@" + instance.getEndpoint() + "<" + instance.getServer().getProtocol() + " / " + instance.getTypeName() + ">) is not available! "
            						+ "If this is not a maintenance shutdown, please check if everything works fine.\n\n"
            						+ mail.getMailDefaultContactInfo() + "\n" + mail.getMailDefaultFooter());
            			}
            		}
            	} catch (Exception e) {
            		printMailWarning();
            		mailSupported=false;
            	}
            	
                // The observer name and message are stored as the error operation and reason when
                // the repository resets this instance's documents.
                unregisterInstance(instance, null, null, 
                                   "InDesignServerInstanceObserver", 
                                   "Could not verify InDesignServer status in InDesignServerInstanceObserver Job, instance was unregistered and all documents closed.");
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
        }
    }    
    
    /**
     * Probes a pending instance. A null Comet or any exception ends the method silently, so the
     * instance stays pending until the next run of the job.
     */
    private void updateSleepingServerInstanceStatus(InDesignServerInstance instance) throws ServerException {
        try {
            Comet comet = instance.queryComet();
            if (comet == null)
                throw new ServerException(0, "InDesignServer", "queryComet returned null");
            // if we come this far, the ID server instance is up and running
            
            if (instance.getStatus().isRunning()) {
            	
                // Print an info message
                LOGGER.info("\n\n\n"
                          + "*************************\n"
                          + "Registering InDesignServerInstance " + instance.getName() + "@" + instance.getEndpoint() + "(" + instance.getServer().getProtocol() + " / " + instance.getTypeName() + ")\n"
                          + "*************************\n\n\n");
                // registerInstance logs and swallows its own failures, so membership in registered
                // is the only sign of success; without this check a failed registration would
                // still send the "available" mail.
                registerInstance(instance);
                if (!registered.contains(instance)) {
                    return;
                }
                
                try {
                    // Inform admins per mail, that this instance is now available
                    if(mailSupported) {
                    	MailLocal mail = LocalBeans.getMail();
                    	if (mail != null && mail.getMailToIDServerStart() != null && !mail.getMailToIDServerStart().trim().equals("")) {
                    		mail.mailIt(
                    				mail.getMailFrom(), mail.getMailToIDServerStart(),
                    				"[INFO]" + mail.getMailDefaultSubject() + " InDesign Server Instance is available!",
                    				"Hello!\n\n"
                    				+ "The InDesign Server Instance (" + instance.getName() + "@" + instance.getEndpoint() + "<" + instance.getServer().getProtocol() + " / " + instance.getTypeName() + ">) is now available.\n\n"
                    				+ mail.getMailDefaultContactInfo()+"\n"+mail.getMailDefaultFooter());
                    	}
                    }
                } catch(Exception e) {
                	printMailWarning();
                	mailSupported=false;
                }                
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    @Lock(LockType.WRITE)
    public void updateServerInstanceStatus(InDesignServerInstance instance) throws ServerException {
    	
    	// Three cases: a free running instance is probed, a busy running instance with no opened
    	// documents in the repository is released, and a non-running instance is probed for
    	// promotion.
    	if (instance.getStatus().isRunning()) {
    		if (!instance.isBusy()) {
    			updateRunningServerInstanceStatus(instance);
    		} else {
    			// If there are no documents, release it!
    			if (repository.getOpenedDocumentsCount(instance) == 0) {
    				instance.release();
    			}
    		}    			
    	} else {
    		updateSleepingServerInstanceStatus(instance);
    	}
    }
    
    @Lock(LockType.WRITE)
    public void registerInstance(InDesignServerInstance instance) {
        try {            
            // The order matters: the environment is set before the document list is read from the
            // server, and the instance only joins registered after both have succeeded. On any
            // exception it stays in pending and the next job run retries it.
            initServerInstance(instance);
            updateDocumentMaps(instance);            
            pending.remove(instance);
            if (!registered.contains(instance))
                registered.add(instance);
        } catch (RuntimeException e) {
            LOGGER.error("Could not register InDesignServerInstance " + instance.getName(), e);
        } catch (Exception e) {
            LOGGER.error("Could not register InDesignServerInstance " + instance.getName(), e);
        }
    }
    
    
    @Override
    @Lock(LockType.WRITE)
    public void unregisterInstance(InDesignServerInstance instance, String sessionId,
    					  		   String errorDocumentId, String errorOperation, String errorReason) {
        // Null error arguments are replaced by the repository's no-error constants, while a null
        // sessionId is passed on unchanged.
        registered.remove(instance);
        cleanupDocumentMaps(instance, sessionId,
                            errorDocumentId != null ? errorDocumentId : RepositoryRemote.NO_ERROR_DOCUMENT,
                            errorOperation != null ? errorOperation : RepositoryRemote.NO_ERROR_OPERATION,
                            errorReason != null ? errorReason : RepositoryRemote.NO_ERROR_REASON);
        // Releasing clears any hold from obtainIfAvailable, so the instance is free when it is
        // promoted again.
        instance.release();
        // The contains check keeps repeated unregistering, for example from flushServerList and
        // the observer, from adding duplicates to pending.
        if (!pending.contains(instance))
            pending.add(instance);
    }
    
    private void initServerInstance(InDesignServerInstance instance) throws ServerException {
        try {
            // Resolved against the process working directory, so the environment path depends on
            // where the server was started.
            File f = new File("CometEnvironment");
            String path = f.getAbsolutePath();
            boolean usePubServerAddress = false;
            String bridgeAddress = settings.getBridgeAddress();
            String bridgeEndpoint = null;
            String login = instance.getLogin();
            String password = instance.getPassword();
            if (bridgeAddress != null && !bridgeAddress.isEmpty() &&
                login != null && !login.isEmpty() &&
                password != null && !password.isEmpty()) {
                usePubServerAddress = true;
                bridgeEndpoint = "http://" + bridgeAddress + "/CometBridge/Comet3Service";
            }
            startRequest(instance, new CometOperation(Comet.Operation.SETENVIRONMENT));
            if (usePubServerAddress) {
                instance.getComet().setEnvironment(null, "", (int)instance.getID(), bridgeEndpoint);
            } else {
                // Without a bridge the stored credentials are blanked, so a later registration
                // cannot switch this instance to the bridge unless they are set again, for example
                // through setConnection.
                instance.setLogin("");
                instance.setPassword("");
                instance.getComet().setEnvironment(null, path, (int)instance.getID(), "");
            }
            // Reset after setEnvironment so that later calls use a connection set up for the new
            // environment.
            instance.resetConnection();
        } finally {
            // Runs even when setEnvironment throws, so the time of a failed attempt is still
            // recorded as processing time.
            stopRequest(instance, new CometOperation(Comet.Operation.SETENVIRONMENT));
        }
    }

    
    /**
     * Rebuilds the repository's document-to-instance mapping from what the server reports as open.
     * Existing mappings are reset first, then each open path is resolved through a reverse lookup
     * and assigned to this instance.
     */
    private void updateDocumentMaps(InDesignServerInstance inst) throws ServerException{
        SessionInfo tmpSession = null;
        try {
            // Clean up the server instance document maps
            cleanupDocumentMaps(inst, RepositoryRemote.NO_SESSION, RepositoryRemote.NO_ERROR_DOCUMENT, RepositoryRemote.NO_ERROR_OPERATION, RepositoryRemote.NO_ERROR_REASON);
            // Now query the server for open documents
            startRequest(inst, new CometOperation(Comet.Operation.DOCUMENT_GETCOUNT));
            int count = inst.getComet().getDocumentCount();
            stopRequest(inst, new CometOperation(Comet.Operation.DOCUMENT_GETCOUNT));
            
            if ((inst.getRendererType() != null) && (inst.getRendererType() == InDesignServer.Renderer.INDESIGN_SERVER)) {
                LOGGER.info("Initializing \"" + inst.getName() + "\", " +
                              count + " documents to register");
            }
            
            // A temporary local session is created only when documents exist. The finally block
            // discards it even if a lookup throws, and a null tmpSession means nothing was
            // created.
            if (count > 0) {
                tmpSession = connection.createLocalTmpSession("", "", 0);
                startRequest(inst, new CometOperation(Comet.Operation.DOCUMENT_GETLIST));
                String[] documents = inst.getComet().getDocumentList();
                stopRequest(inst, new CometOperation(Comet.Operation.DOCUMENT_GETLIST));
                for (int i = 0; i < documents.length; i++) { 
                    String docpath = documents[i];
                    DocumentInfo info = repository.reverseLookupDocument(
                                                    tmpSession.getSessionid(), docpath, inst);
                    // Paths the repository cannot resolve return null and are skipped, so
                    // documents opened outside the repository remain unmapped.
                    if (info != null) {
                        repository.setInDesignServerForDocument(tmpSession, info, inst);
                    }
                }
            }
        } catch (ServerException e) {
            throw e;
        } finally {
            if (connection != null && tmpSession != null) {
                connection.discardLocalTmpSession(tmpSession);
            }
        }
    }
    
    private void cleanupDocumentMaps(InDesignServerInstance inst,
			String sessionId, 
			String errorDocumentID,
			String errorOperation,
			String errorReason) {
        // Failures are logged and swallowed, so unregistering and registering carry on even when
        // the repository reset fails.
        try {			
			repository.resetInDesignServer(inst, sessionId, errorDocumentID, errorOperation, errorReason);
		} catch (Exception e) {
			LOGGER.error("Exception while cleaning document map", e);
		}
	}

	/**
	 * The gap since the last access counts as idle time and the gap between start and stop as
	 * processing time. For example, last access at 1000 ms, start at 1500 and stop at 1800 give
	 * 500 ms idle and 300 ms processing. A null instance is ignored, and the operation is only
	 * used by stopRequest, where it names the statistics entry.
	 */
	@Override
    public void startRequest(InDesignServerInstance instance, CometOperation operation) {
        if (instance == null)
            return;
        long now = System.currentTimeMillis();
        InDesignServerStatistics.addIdleTime(instance, now - instance.getStatus().getLastAccessTime());
        instance.getStatus().setLastAccessTime(now);
    }
    
    @Override
    public void stopRequest(InDesignServerInstance instance, CometOperation operation) {
        if (instance == null)
            return;
        long now = System.currentTimeMillis();
        InDesignServerStatistics.addProcessingTime(instance, now - instance.getStatus().getLastAccessTime(), IDSUtils.getOperationName(operation));
        instance.getStatus().setLastAccessTime(now);
    }
    
    @Lock(LockType.WRITE)
    @Override
    public boolean obtainIfAvailable(InDesignServerInstance instance) {
    	return instance.obtainIfAvailable();
    }
    
    @Lock(LockType.WRITE)
    @Override
    public void releaseInstance(InDesignServerInstance instance) {
    	instance.release();
    }

    /**
     * Picking and obtaining happen under one WRITE lock, so two callers cannot both be handed the
     * same instance. Null means no candidate was found or the chosen one could not be obtained.
     */
    @Lock(LockType.WRITE)
	@Override
    public InDesignServerInstance getAndLockLaciestInstance(SessionInfo session,
														    Comet.FileType fileType) {
		InDesignServerInstance instance = getLaciestInstance(session, fileType);
		if (instance!=null && obtainIfAvailable(instance) ) {
			return instance;
		}
		return null;
	}
    
    /**
     * Returns the laciest instance matching the session's type and renderer
     */
    public InDesignServerInstance getLaciestInstance(SessionInfo session,
												   	 Comet.FileType fileType) {
        // A best value of -1 means no candidate yet. Any free matching instance that reports zero
        // open documents is returned at once; otherwise the lowest load ratio wins.
        double best = -1;
        InDesignServerInstance result = null;
        
        // Always try to choose a running(!) instance with the requested type
        // and renderer that has no open document yet
        for (InDesignServerInstance instance : registered) {
        	if(instance.isBusy()) {
        		continue;
        	}
        	if (!typeMatchesExact(session.getSessionType(), instance, session.getPreferedRenderer(), fileType)) {
                continue;        		
        	}
            InstanceUsageInfo usage = InDesignServerStatistics.getInstanceInfo(instance);
            try {
                // Asks the server itself through Comet instead of the repository; a
                // ServerException only prints a stack trace and skips the instance.
                if (instance.getComet().getDocumentCount() == 0) {
                    // Use it!
                    return instance;            
                }

                double f = usage.getLoadRatio();
                // A negative ratio always replaces the current choice, and a negative best is
                // always replaced by the next candidate. For example, ratios 0.7, 0.4, 0.9 select
                // 0.4, while ratios -1, 0.5 select the 0.5 instance.
                if ((f < 0) || (f < best) || (best < 0)) {
                    result = instance;
                    best = f;
                }
            } catch (ServerException e) {
                e.printStackTrace();
            }
        }
        // If no instance with the requested type
        // could be found, try to chose at least a running(!) instance with the requested renderer that also has no open document yet
        if (result != null) {
            return result;
        } else {
            // The second pass starts over with no candidate and uses typeMatches, which also
            // accepts instances of type ID 2 with a suitable renderer.
            best = -1;
        }
        // result is always null here because the non-null case returned above.
        if (result == null) {
            for (InDesignServerInstance instance : registered) {
            	if(instance.isBusy()) {
            		continue;
            	}
            	if(! typeMatches(session.getSessionType(), session.getPreferedRenderer(), instance, fileType)) {
            		continue;
            	}
	                InstanceUsageInfo usage = InDesignServerStatistics.getInstanceInfo(instance);
	                try {
	                    if (instance.getComet().getDocumentCount() == 0) {
	                        // Use it!
	                        return instance;            
	                    }
	
	                    double f = usage.getLoadRatio();
	                    if ((f < 0) || (f < best) || (best < 0)) {
	                        result = instance;
	                        best = f;
	                    }
	                } catch (ServerException e) {
	                    e.printStackTrace();
	                }
                }
            }
        return result;
    }

    public boolean typeMatchesExact(int requestedTypeId, InDesignServerInstance inst, InDesignServer.Renderer rendererType, Comet.FileType fileType) {
        // A null or UNKNOWN renderer accepts any renderer, but the type ID must be equal. The
        // file-type check is skipped for a null file type or OMIT_CHECK.
        boolean result = (inst.getTypeID() == requestedTypeId) &&
                         ((rendererType == null) || (rendererType == InDesignServer.Renderer.UNKNOWN) || (rendererType == inst.getRendererType()));
        if (result && fileType != null && fileType != Comet.FileType.OMIT_CHECK) {
        	result=inst.supportsFileType(fileType);
        }
        return result;
    }

    @Override
    public boolean typeMatches(int requestedTypeId, InDesignServer.Renderer rendererType, InDesignServerInstance inst, Comet.FileType fileType) {
        // Type ID 2 instances must still satisfy the same renderer rule as the exact match.
        boolean result = typeMatchesExact(requestedTypeId, inst, rendererType, fileType) || 
        					// otherwise also accept instances of type 2
                         ((inst.getTypeID() == 2) &&
                          ((rendererType == null) || (rendererType == InDesignServer.Renderer.UNKNOWN) || (rendererType == inst.getRendererType())));
        // Needed because the type-2 branch does not check the file type; for an exact match the
        // check is simply run a second time with the same result.
        if (result && fileType != null && fileType != Comet.FileType.OMIT_CHECK) {
        	result=inst.supportsFileType(fileType);
        }
        return result;
    }
    
    @Override
    public boolean hasInstancesOfType(int typeId, SessionInfo sessionInfo, Comet.FileType fileType) {
        // Pending instances count too, so true does not mean that an instance can be obtained
        // right now. Only a complete absence is logged as a warning.
        boolean result = hasRegisteredInstancesOfType(typeId, sessionInfo, fileType) ||
                         hasPendingInstancesOfType(typeId, sessionInfo, fileType);
        if (!result) {
            String message = "Warning, Renderer instance of type " + SessionInfo.getSessionTypeName(typeId) + ", renderer=" + sessionInfo.getPreferedRenderer() + " was requested.";
            LOGGER.warn(message);
        }
        return result;
    }
    
    @Override
    public boolean hasRegisteredInstancesOfType(int typeId, SessionInfo sessionInfo, Comet.FileType fileType) {
        for (InDesignServerInstance instance : registered) {
            if (typeMatches(typeId, sessionInfo.getPreferedRenderer(), instance, fileType))
                return true;
        }
        return false;
    }    
    
    @Override
    public boolean hasPendingInstancesOfType(int typeId, SessionInfo sessionInfo, Comet.FileType fileType) {
        for (InDesignServerInstance instance : pending) {
            if (typeMatches(typeId, sessionInfo.getPreferedRenderer(), instance, fileType))
                return true;
        }
        return false;
    }
    
    /**
     * A null array gives an empty set, and duplicate names collapse.
     */
    private Set<String> fromArray(String[] values) {
        Set<String> result = new HashSet<String>();
        if (values != null) {
            for (String v : values) {
                result.add(v);
            }
        }
        return result;
    }
    
    /**
     * Intersection over all instances, registered and pending alike. With no instances the result
     * is empty, and a single instance without profiles empties the whole result.
     */
    public Collection<String> getCommonPDFProfiles() {
        Set<String> intersection = new HashSet<String>();
        boolean first = true;

        // For example, profiles {A,B,C}, {B,C} and {C,D} give {C}.
        for (InDesignServerInstance inst : getAllInstances()) {
            Set<String> instProfiles = fromArray(inst.getPDFProfiles());
            // start with the profiles of the first instance
            if (first) {
                intersection.addAll(instProfiles);
                first = false;
            } else {
                intersection.retainAll(instProfiles);
            }
        }
        return intersection;
    }
    
    @Override
    public Collection<String> getAllPDFProfiles() {
        Set<String> union = new HashSet<String>();

        for (InDesignServerInstance inst : getAllInstances()) {
            Set<String> instProfiles = fromArray(inst.getPDFProfiles());
            union.addAll(instProfiles);
        }
        return union;
    }
    
    private String startServerInstanceObserverJob() {
        InDesignServerInstanceObserver job = new InDesignServerInstanceObserver();
        // Created on every call, so calling this again would schedule a second observer; it is
        // only called from init.
        Result r = serverTimer.createJob(0, settings.getServerInstancePingIntervall(), job);
        return r.toXML();
    }
    
    /**
     * Skipped when a DumpStatisticsJob already exists, so repeated starts keep a single statistics
     * job.
     */
    private void startDumpStatisticsJob() {
        // the job of an earlier start outlives a restart (its timer is persistent) and keeps running
        if (serverTimer.getJobs(false, DumpStatisticsJob.class).isEmpty()) {
            serverTimer.createJob(0, settings.getDumpStatisticsIntervall(), new DumpStatisticsJob());
        }
    }

    private String startServerInstanceStarterJob() {
        InDesignServerInstanceStarter job = new InDesignServerInstanceStarter();
        Result r = serverTimer.createJob(0, settings.getServerInstanceStartupIntervall(), job);
        return r.toXML();
    }
    
    /**
     * Treats an instance without a Comet as passing. Otherwise the start time from ping must equal
     * the one recorded in the status, so a server that restarted since it was recorded fails, and
     * so does any exception.
     */
    @Override
    public boolean runPrivilegedSanityCheck(InDesignServerInstance instance) {
        try {
            Comet comet = instance.getComet();
            if (comet == null)
                return true;
            return instance.getStatus().getServerStartTime() == comet.ping(0);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    @Lock(LockType.READ)
    public boolean documentInfoHasInDesignServerInstance(DocumentInfo docInfo){
    	return	(docInfo.getServerInstance() != null);
    }

    /**
     * First assignment wins: an instance already set on the document is returned unchanged, and
     * the given instance is ignored. The WRITE lock keeps two callers from assigning different
     * instances to the same document at once.
     */
    @Override
    @Lock(LockType.WRITE)
    public InDesignServerInstance setDocumentServerInstance(InDesignServerInstance instance, DocumentInfo docInfo) throws ServerException{
		if (docInfo.getServerInstance() == null) {
			return repository.setDocumentServerInstance(docInfo, instance);
		}
		else {
			return docInfo.getServerInstance();
		}
    }

	/**
	 * Only registered instances that have a last connection project get the reload flag, so
	 * pending instances are not touched.
	 */
	@Override
	@Lock(LockType.WRITE)
	public void cleanCache() {
        // force clients to reload the configuration from the server,
        // in case that we served stale IDS instances out of our internal data structures
        for (InDesignServerInstance instance : registered) {
            InDesignServerInstance.InDesignServerInstanceStatus status = instance.getStatus();
            if (status != null) {
                if ((status.getLastConnectionProject() != null)) {
                    status.setForceReloadConfig(true);
                }
            }
        }
        
        InDesignServerCacheSweeper sweeper = new InDesignServerCacheSweeper();
        // Schedules the sweeper with both times set to 0, the same values used for the other jobs'
        // start argument.
        serverTimer.createJob(0, 0, sweeper);
	}

    /**
     * Holding one WRITE lock across both steps means no other write-locked call runs between
     * recording the time and freeing the instance.
     */
    @Override    
    @Lock(LockType.WRITE)
    public void stopRequestAndReleaseInstance(InDesignServerInstance instance, CometOperation operation) {
		stopRequest(instance, operation);
		releaseInstance(instance);
    }

    @Override
    @Lock(LockType.WRITE)
    public void setForceReloadConfig(InDesignServerInstance inst, boolean forceReload) {
        inst.getStatus().setForceReloadConfig(forceReload);    	
    }

    @Override
    @Lock(LockType.WRITE)
    public void setConnection(InDesignServerInstance instance, String connectionName, String login, String password) {
    	instance.setConnection(connectionName, login, password);
    }
    
}
