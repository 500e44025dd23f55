package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProviderLocal;
import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlPublicationList;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.renderer.DocumentJob;
import com.velvilia.pubserver.comet.renderer.JobExecutionFlag;
import com.velvilia.pubserver.comet.renderer.PublicationJob;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.util.ByteArrayDataSource;
import com.velvilia.pubserver.util.XMLUtils;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.ServerException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean; all per-call state lives in locals and parameters, and documents and server
 * instances are locked and released within one call.
 */
@Stateless(name = "InDesignServerProxyBean", mappedName = "InDesignServerProxyBean")
@Local(InDesignServerProxyLocal.class)
public class InDesignServerProxyBean implements InDesignServerProxyLocal, InDesignServerProxyRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(InDesignServerProxyBean.class);


    @EJB
    private InDesignServerPoolLocal indesignServerPool;
    @EJB
    private RepositoryLocal repository;
    @EJB
    private InDesignServerSettings settings;

    @EJB
    private InDesignServerManager indesignServerManager;


    @Override
    public void cleanCache(String sessionId) throws ServerException {
        // The session id is not used; the whole pool cache is cleared.
        indesignServerPool.cleanCache();
    }

    
    /**
     * Retrieve the current publication plugin. It may be used to retrieve the list of involved
     * documents for complex publications. 
     * 
     * @param sessionId the current sessionid of the active publication session
     * @return the publication plugin implementation
     * @throws CometException normally a wrapper exception and there will be more details
     */
    private PublicationDataProviderLocal getPublicationPlugin(final String sessionId) throws CometException {
        try {
        	return (PublicationDataProviderLocal)PluginUtils.getPlugin("com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProvider", sessionId, PublicationDataProviderLocal.class);
        } catch (final Exception e) {
            LOGGER.error("FATAL ERROR: Failed to lookup PubPlannerFacade, reason='" + e.getMessage() + "'", e);
            // Any lookup failure, including a missing plugin, is wrapped into a CometException.
            throw new CometException(this, "Unable to lookup publication plugin, it look's like it is not (properly) deployed on this system.", e);
        }    	
    }
    
    /**
     * Collect all publication InDesign documents that will be involved within a particular publication parameter set.
     * All involved documents will be collected and returned.
     * 
     * @param sessionID the current session id where the document will be locked
     * @param parameters the current parameter set
     * @return the list of documents to be collected for this publication
     * @throws CometException normally a wrapper exception and there will be more details
     */    
    private List<Publication> collectPublicationDocuments(String sessionID, Map<String,Object> parameters) throws CometException {
        final PublicationDataProviderLocal publications = getPublicationPlugin(sessionID);

        // The resolved list may contain entries that are not documents; callers filter with
        // isDocument.
        return publications.resolvePublicationSelection(parameters);
    } 
           

    /**
     * Method helper used to lock all documents in a publication session. The method waits until
     * all documents could be locked and throws an exception once the timeout has passed.
     * 
     * @param sessionId the current session id where the document will be locked
     * @param documents the list of documents tobe locked
     * @param timeout time out when giving up waiting for all resources to be available at all
     * @throws ServerException normally a wrapper exception and there will be more details
     */
    private void lockDocuments(String sessionId, List<Publication> documents, long timeout) throws ServerException {
    	lockDocuments(sessionId, documents, timeout, new ArrayList<String>());
    }


    /**
     * Method helper used to lock all documents in a publication session. The method waits until
     * all documents could be locked and throws an exception once the timeout has passed.
     * 
     * @param sessionId the current session id where the document will be locked
     * @param documents the list of documents tobe locked
     * @param timeout time out when giving up waiting for all resources to be available at all
     * @param alreadyLocked this list contains all currently locked documents within this particular lock session
     * @throws ServerException normally a wrapper exception and there will be more details
     */
    private void lockDocuments(String sessionId, List<Publication> documents, long timeout, List<String> alreadyLocked) throws ServerException {
    	// Retries by recursion: each round tries only the documents that failed last time, sleeps
    	// 100 ms, and goes again until every one is locked or the deadline passes. alreadyLocked
    	// carries the ids locked in earlier rounds, so a document is locked once even if it is
    	// listed twice.
    	List<Publication> lockedDocuments = new ArrayList<Publication>();

    	for (final Publication doc : documents) {

    		try {
    			if (doc.isDocument()) {
    				if (!alreadyLocked.contains(doc.getDocumentId())) {
    					repository.getAndLockDocumentInfo(sessionId, doc.getDocumentId());
    				}
    				alreadyLocked.add(doc.getDocumentId());
    			}
    		} catch (final DocumentLockedException e) {
    			if (!alreadyLocked.contains(doc.getDocumentId())) {
    				lockedDocuments.add(doc);
    			}
    		}
    	}

    	// check for requested waiting
    	if (!lockedDocuments.isEmpty()) {
    		// timeout is an absolute deadline in epoch milliseconds, not a duration. With 0
    		// (waiting not allowed) the first conflict throws at once.
    		if (System.currentTimeMillis() > timeout) 
    			throw new ServerException(-1, this, "Timeout when trying to lock publication documents");

    		if (LOGGER.isInfoEnabled())
    			LOGGER.info("Waiting for the following documents to be available: {}", Utils.listToString(lockedDocuments));

    		// give up current cpu slice, waiting for resources to be available now
    		try {
    			Thread.sleep(100);
    		} catch (final InterruptedException e) {
    			LOGGER.warn("Interrupted while waiting for locked publications", e);
    			// Restores the interrupt flag; the retry still continues.
    			Thread.currentThread().interrupt();
    		}
    		lockDocuments(sessionId, lockedDocuments, timeout, alreadyLocked);
    	}
    }


    /**
     * Method helper used to unlock all documents in a publication session.
     * 
     * @param sessionId the current session id where the document was locked
     * @param documents the list of documents to be unlocked
     * @throws ServerException normally a wrapper exception and there will be more details
     */
    private void unlockDocuments(String sessionId, List<Publication> documents) throws ServerException {
    	for (final Publication doc : documents) {
    		// Only entries that are documents are released, mirroring the isDocument check when
    		// locking.
    		if (doc.isDocument()) repository.forceCloseDocument(sessionId, doc.getStringId());
    	}
    }


    /**
     * Generate a close script that can be directly used to close all open documents
     * of a particular collection of publication documents.
     * 
     * @param publications collection of all documents each containing a path information
     * @return the C-Script mass-close script
     */
    private static String generateCloseScript(List<Publication> publications) {
        StringBuilder script = new StringBuilder();

        script.append("int main() {\n");
        for (Publication publication : publications) {
        	// Non-document entries have no file to close and are skipped.
        	if (publication.isDocument()) {
	        	String path = publication.getPath();
	        	// Backslashes are doubled first and quotes escaped second, so the backslash added
	        	// in front of a quote is not doubled again; a path C:\a"b becomes C:\\a\"b inside
	        	// the C-Script string literal.
	        	path = path.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
	            script.append("  document::close_by_name(\"" + path + "\", 0);\n");
        	}
        }
        script.append("  return 0;\n}");

        return script.toString();
    }
        
    private void setDefaultParameters(Map<String, Object> parameters) {
    	// Only a missing or empty value is replaced. A non-String value fails the cast. If the
    	// temp directory cannot be created the parameter stays unset and only a warning is logged.
    	if (parameters.get("<DESTINATION_PATH>") == null || ((String)parameters.get("<DESTINATION_PATH>")).isEmpty()) {
    		try {
				final Path tmpPath = Files.createTempDirectory("renderer");
				parameters.put("<DESTINATION_PATH>", tmpPath.toAbsolutePath().toString());
			} catch (IOException e) {
				LOGGER.warn("Exception while setting default parameters", e);
			}
    	}
    }

    /**
     * Execute a publication job that applied to a multiple selections of documents and parameters
     * 
     * @param sessionId the current session id where the document will be locked
     * @param parameters the selected parameters scope the document will be processed
     * @param job the job with the return type DataHandler to be executed on this document resource
     * @return flexible return type through DataHandler
     * @throws ServerException normally a wrapper exception and there will be more details
     */
    public DataHandler execPublicationJob(String sessionId, Map<String, Object> parameters, PublicationJob job) throws ServerException {
		try {
        	final SessionInfo session = SessionInfo.requireNormalSession(sessionId, getClass().getName());
			final String publicationId = (String)parameters.get("<DOCUMENT_ID>");
	        XmlPublicationList publications = new XmlPublicationList();
	        
	        // collect and lock all output documents safely (better now then in the middle of a comet operation
	        publications.addAll(collectPublicationDocuments(sessionId, parameters));
	
	        // 0 means no waiting: lockDocuments fails on the first document held elsewhere.
	        long timeout = 0L;
	        boolean allowWaiting = DocumentJobAdapter.booleanValue(job.getJobExecutionFlag(JobExecutionFlag.ALLOW_WAITING));
	        if (allowWaiting) {
	        	// WAIT_MAX_TIME is relative; 0 falls back to 300000 ms and the sum makes it a
	        	// deadline, e.g. started at T it becomes T+300000.
	        	timeout = DocumentJobAdapter.longValue(job.getJobExecutionFlag(JobExecutionFlag.WAIT_MAX_TIME));
	        	// default waiting time: 5 minutes
	        	if (timeout == 0L) 
	        		timeout = 300000L;
	        	timeout = timeout + System.currentTimeMillis();
	        }
	
	        InDesignServerInstance instance = null; 
	        // This operation object is the key for both lockInstance and releaseInstance.
	        CometOperation operation = new CometOperation(session, Comet.Operation.EXECCSCRIPT, null, Comet.Scope.GLOBAL, 0);
            boolean succeeded = false;
            
            // Must run before the adapters read <DESTINATION_PATH>.
            setDefaultParameters(parameters);
	
	    	DataHandler result = null;
	        try {
	            // Documents are locked before an InDesign server instance is taken, so waiting for
	            // documents never holds an instance.
	            lockDocuments(sessionId, publications, timeout);

	            instance = indesignServerManager.lockInstance(operation);
	
	            // Initialise the connection with the Comet server
	            initConnection(instance, session);

	    		if (!DocumentJobAdapter.booleanValue(job.getJobExecutionFlag(JobExecutionFlag.PARTITION_JOB))) {
		        	// The whole selection is serialized once and passed to a single job run.
		        	String publicationXml = XMLUtils.objectToXML(publications, new Class[] {XmlPublicationList.class});
		
		            // call our report
		        	final CometProxyAdapter adapter = new CometProxyAdapter(instance.getComet(), settings.getTransparentSessionHandling(), settings.getUseCheckoutDocuments());
		        	adapter.setPublicationId(publicationId);
		        	adapter.setPublicationXml(publicationXml);
		        	adapter.setDestinationPath((String)parameters.get("<DESTINATION_PATH>"));
		
		        	result = job.executeJob(publicationId, publications, adapter);
	                succeeded = true;
	    		} else {
		        	final CometProxyAdapter adapter = new CometProxyAdapter(instance.getComet(), settings.getTransparentSessionHandling(), settings.getUseCheckoutDocuments());
		        	// One adapter is reused and each entry is run on its own. result keeps only
		        	// the value of the last entry, and with an empty list it stays null and
		        	// succeeded stays false.
		        	for (Publication publication : publications) {
		        		XmlPublicationList singleDocument = new XmlPublicationList();
		        		singleDocument.add(publication);
			        	String publicationXml = XMLUtils.objectToXML(singleDocument, new Class[] {XmlPublicationList.class});
			        	adapter.setPublicationId(publicationId);
			        	adapter.setPublicationXml(publicationXml);
			        	adapter.setDestinationPath((String)parameters.get("<DESTINATION_PATH>"));
			        	
			        	result = job.executeJob(publicationId, singleDocument, adapter);
		                succeeded = true;
		        	}
	    		}
	        } finally {
	        	// close all remaining documents in this particular case (will allow pooling to work)
	        	if (instance != null) {
	        		try {
	        			// Closes every document of the selection on the instance before it goes
	        			// back to the pool. A failure here is only logged, so the release below
	        			// still happens.
	        			instance.getComet().execCScriptCode(session, "", generateCloseScript(publications), "", "", "", ""); 
	        		} catch (ServerException e) {
	                    LOGGER.info("Exception during close call", e);
	        		}
		            // succeeded is false when the job threw, and the same operation object used
		            // for lockInstance must be passed back.
		            indesignServerManager.releaseInstance(instance, operation, succeeded);
	        	}
	        	// In the finally block this also runs when locking timed out or no instance was
	        	// ever taken.
	        	unlockDocuments(sessionId, publications);
	    		
	        }

	        return result;
        } catch (Exception e) {
        	LOGGER.warn("Exception during publication job execution ", e);
        	// Every failure, including a ServerException, is rewrapped with code -1 and the
        	// original message.
        	throw new ServerException(-1, this, e.getMessage(), e);
        }
    }

    
    /**
     * Execute a document-based job that applied to an InDesign document resource
     * 
     * @param sessionID the current session id where the document will be locked
     * @param parameters all parameters that inhibit a documen id (see DOCUMENT_ID)
     * @param job the job with the return type DataHandler to be executed on this document resource
     * @return flexible return type through DataHandler
     * @throws ServerException normally a wrapper exception and there will be more details
     */
    public DataHandler execDocumentJob(String sessionID, Map<String, Object> parameters, DocumentJob job) throws ServerException {
    	ExecResult execResult = new ExecResult();
    	String result = execDocumentJob(sessionID, (String) parameters.get("<DOCUMENT_ID>"), new DocumentJobAdapter(job, settings.getTransparentSessionHandling(), settings.getUseCheckoutDocuments()), execResult);
    	// A DataHandler set by the job takes precedence; otherwise the string result is wrapped as
    	// bytes in the platform default charset, and a null result gives empty data.
    	if (execResult.result != null) return execResult.result;
    	return new DataHandler(new ByteArrayDataSource(result != null ? result.getBytes() : new byte[0]));
    }

    /**
     * Execute a document-based job that applied to an InDesign document resource, 
     * 
     * @param sessionID the current session id where the document will be locked
     * @param documentID the particular document reference involved
     * @param job the job to be executed on this document resource
     * @return the result string of the job
     * @throws ServerException normally a wrapper exception and there will be more details
     */
    public String execDocumentJob(String sessionID, String documentID, com.velmedex.server.ejb.indesignserver.DocumentJob job) throws ServerException {
    	// No ExecResult: only the string result is returned.
    	return execDocumentJob(sessionID, documentID, job, null);
    }

    
   /**
    * Cheap reference helper class. Allows returning a DataHandler of normal external jobs while using the 
    * genericDocumentJob call internally for recycling some of the logic.
    */
private static class ExecResult {
    /**
     * Stays null unless set during the run; the caller then falls back to the string result.
     */
    DataHandler result = null;
   }
   /**
    * Execute a document-based job that applied to an InDesign document resource, 
    * 
    * @param sessionID the current session id where the document will be locked
    * @param documentID the particular document reference involved
    * @param job the job to be executed on this document resource
    * @param execResult used to normalize all call-styles on the same back-end logic
    * @return the result string of the job
    * @throws ServerException normally a wrapper exception and there will be more details
    */
   private String execDocumentJob(String sessionID, String documentID, com.velmedex.server.ejb.indesignserver.DocumentJob job, ExecResult execResult) throws ServerException {
	   StringBuilder log = new StringBuilder();
	   
	   // The name is only used for logging, so a null job still gives a readable name here.
	   String jobName = job!=null? job.getClass().getName() : "<null>";
	   long start = System.currentTimeMillis();
	   String result = execDocumentJob(sessionID, documentID, job, log, execResult);
	   // Each line of the collected log is indented by a tab inside the summary block.
	   if (LOGGER.isInfoEnabled()) LOGGER.info("InDesignServerProxy.execDocumentJob({}, {}, {}) execution summary:\nExecution time :[{}] ms.\n================================================================\n\t{}\n================================================================\n", sessionID, documentID, jobName, (System.currentTimeMillis() - start), log.toString().replaceAll("\n", "\n\t"));
	   return result;
   }

   /**
    * Execute a document-based job that applied to an InDesign document resource, 
    * 
    * @param sessionID the current session id where the document will be locked
    * @param documentID the particular document reference involved
    * @param job the job to be executed on this document resource
    * @param log collects the log messages of this execution
    * @param execResult used to normalize all call-styles on the same back-end logic
    * @return the result string of the job
    * @throws ServerException normally a wrapper exception and there will be more details
    */
   private String execDocumentJob(String sessionID, String documentID, com.velmedex.server.ejb.indesignserver.DocumentJob job, StringBuilder log, ExecResult execResult) throws ServerException {
	   SessionInfo session = null;
	
	   try {
	   	session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
	   } catch (ServerException e) {
		   // A session that is not a normal session is not thrown; the job is told and an error
		   // string is returned.
		   job.preconditionsFailed(documentID, e);
	       return InDesignServerProxyBean.generateExceptionString(-7, "TechnicalError", e.getMessage());
       }

	   // basic parameter validation
       if (documentID == null || documentID.isEmpty()) {
    	   // An empty or null documentID is rejected before any repository access.
    	   String error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner("+documentID+")-> cannot execute script, reason: documentID is null or empty", log);
   		   ServerException cause = new ServerException(0, this, "InDesignServerProxyBean.execDocumentJobRunner("+documentID+")-> cannot execute script, reason: documentID is null or empty");
   		   job.preconditionsFailed(documentID, cause);
	       return InDesignServerProxyBean.generateExceptionString(-7, "TechnicalError", error);
       }
              
       // just run the job
       if (!job.recreateDocumentBeforeStart()) {
    	   return execDocumentJobRunner(session, documentID, job, 1, log, execResult);
       }
       
       
       // publication mode (pausing and refresh may be done internally)
       final long TIMEOUT_MS = job.waitMaxTime();
       // Deadline in epoch ms. The do-while makes at least one attempt even when waitMaxTime is 0.
       long timeout = System.currentTimeMillis() + TIMEOUT_MS;
       
       long start = System.currentTimeMillis();
       do {
           try {
    	       DocumentInfo info = repository.getDocumentInfo(session.getSessionid(), documentID);
               int status = info.getInternalStatus();
               switch (status) {
               	// document is not in use by another process
               	case 0:
               		// Status 0 is checked and the lock taken in two steps; if the lock returns
               		// null the loop sleeps and polls again.
               		DocumentInfo fetchSuccess = repository.getAndLockDocumentInfo(sessionID, documentID);
               		if (fetchSuccess != null) {
               			return execDocumentJobRunner(session, documentID, job, 1, log, execResult);              			
               		}
               		break;
               	
                default:
                	// check if this particular operation is allowed
                	if (job.allowBusyWaiting()) {
                       	break;
                	}
                	
                	// done waiting internally
                	String error = logErrorCScript("document '" + documentID + "' is opened in another process, but job '" + job.getName()+"' does not allow busy waiting. Aborting job.", log);
                	ServerException cause = new ServerException(0, this, "Document '" + documentID + "' is opened n another process, but Job does not allow busy waiting");
                	job.preconditionsFailed(documentID, cause);
                    return InDesignServerProxyBean.generateExceptionString(-7, "TechnicalError", error);
               }

        	   logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner("+documentID+")-> waiting for document to be available (time passed: "+(System.currentTimeMillis() - start)+" millisconds).", log);
               // A ServerException from the repository or an interrupt counts as one failed
               // attempt; polling continues until the deadline.
               Thread.sleep(100L);
               
           } catch (InterruptedException | ServerException e) {
               // also could not be successful yet !!!
           }
       } while (timeout >= System.currentTimeMillis());
       
   		// done waiting internally
   		String error = logErrorCScript("Giving up waiting for document '" + documentID + "' after " + (System.currentTimeMillis()-timeout+TIMEOUT_MS) + " millisconds. Obviously this document is currently used by another processed and not available for processing.", log);
   		// now - timeout + TIMEOUT_MS is the time spent waiting: with waitMaxTime 60000 started at
   		// T and giving up at T+60050, the message reports 60050.
   		ServerException cause = new ServerException(0, this, "Giving up waiting for document '" + documentID + "' after " + (System.currentTimeMillis()-timeout+TIMEOUT_MS) + " millisconds. Obviously this document is currently used by another processed and not available for processing.");
   		job.preconditionsFailed(documentID, cause);
       // Failures here are reported to the job through preconditionsFailed and returned as a -7
       // error string, not thrown.
       return InDesignServerProxyBean.generateExceptionString(-7, "TechnicalError", error);
   }

}
