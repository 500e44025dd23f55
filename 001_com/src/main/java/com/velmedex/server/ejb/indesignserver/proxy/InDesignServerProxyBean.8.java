package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.util.PubServerUtils;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.IDSUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.DocumentNotFoundException;
import com.velmedex.server.exception.DocumentNotRegisteredException;
import com.velmedex.server.exception.DocumentRequiresConversionException;
import com.velmedex.server.exception.InDesignServerNoConnectionException;
import com.velmedex.server.exception.InDesignServerStatusException;
import com.velmedex.server.exception.InDesignServerWasDownException;
import com.velmedex.server.exception.NoInDesignServerInstanceAvailableException;
import com.velmedex.server.exception.ServerException;
import java.util.Date;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean that sends Comet operations to pooled InDesignServer instances and keeps the
 * repository's document state in step.
 */
@Stateless(name = "InDesignServerProxyBean", mappedName = "InDesignServerProxyBean")
@Local(InDesignServerProxyLocal.class)
public class InDesignServerProxyBean implements InDesignServerProxyLocal, InDesignServerProxyRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(InDesignServerProxyBean.class);

    @EJB
    private InDesignServerSettings settings;

    @EJB
    private RepositoryLocal repository;

    @EJB
    private DocumentLocal documentLocal;

    @EJB
    private InDesignServerPoolLocal indesignServerPool;

    @EJB
    private InDesignServerManager indesignServerManager;

	@Override
	public boolean moveSpreadsOrPages(SessionInfo session, String documentID, Comet.Scope scope, int behindSpreadOrPage, int startSpreadOrPage, int count, String options) throws ServerException {
		CometOperation operation = new CometOperation(session, Comet.Operation.MOVE_SPREADS_OR_PAGES, documentID, scope, behindSpreadOrPage);
		boolean result = false;

		// A null instance means none could be locked for this operation.
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try {
			if (initConnection(instance, session)) {
				Comet comet = instance.getComet();
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				result = comet.moveSpreadsOrPages(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, behindSpreadOrPage, startSpreadOrPage, count, options, documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			// The failing instance is dropped from the pool and the whole call repeats, locking a
			// fresh instance. The finally block still releases the original instance with result
			// false, and the caller gets the retry's result.
			return moveSpreadsOrPages(session, documentID, scope, behindSpreadOrPage, startSpreadOrPage, count, options);
		} catch (ServerException ex) {
			// The error is rethrown with the same code and module, and the message gets the
			// instance name and document ID.
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
		} finally {

			// The instance is released on every path, with the outcome of this attempt.
			indesignServerManager.releaseInstance(instance, operation, result);
		}
		return result;
	}
	
	@Override
	public boolean resolveCometGroup(SessionInfo session, String documentID, int groupID, boolean resolveSubGroups, String options) throws ServerException {
		return runModifyGroupCommand(session, documentID, groupID, null, "resolve", options);
	}
	
	@Override
	public boolean removeFromCometGroup(SessionInfo session, String documentID, int groupID, int[] elementIDs, String options) throws ServerException {
		return runModifyGroupCommand(session, documentID, groupID, elementIDs, "remove", options);
	}
	
	@Override
	public boolean addToCometGroup(SessionInfo session, String documentID, int groupID, int[] elementIDs, boolean asSubGroup, String options) throws ServerException {
		// The subgroup flag is appended to the caller's options as one more key:value pair.
		return runModifyGroupCommand(session, documentID, groupID, elementIDs, "add", options + ";subgroup:" + (asSubGroup ? "true;" : "false;"));
	}

	@Override
	public int joinCometGroups(SessionInfo session, String documentID, int[] groupIDs, boolean asSubGroups, String options) throws ServerException {
        // first groupID will remain, all other groups will be removed. Thus return group id of remaining group
		boolean result = runModifyGroupCommand(session, documentID, 0, groupIDs, "join", options + ";subgroup:" + (asSubGroups ? "true;" : "false;"));
		// runModifyGroupCommand gets 0 as group ID and all groups as elements. On success
		// groupIDs[0] is returned, so the array must not be empty; -1 signals failure.
		if (result)
			return groupIDs[0];
		return -1;
	}
	
	private boolean initConnection(InDesignServerInstance instance, SessionInfo session) throws ServerException {
		boolean success = false;

		String connName = session.getDataSetLabel();

		// A new use command is sent only when a config reload is forced or the instance is bound
		// to a different dataset label; otherwise the existing connection is reused.
		boolean mustConnect = instance.getStatus().getForceReloadConfig() || !instance.isConnectedTo(connName);
		if (mustConnect) {
			success = instance.getComet().use(session, connName, instance.getLogin(), instance.getPassword(), mustConnect, getOperationOptions(session, Comet.Operation.USE, "", settings.getTransparentSessionHandling()));
			if (!success) {
				// The connection state is reset before throwing so the next call on this instance
				// is forced to connect again.
				instance.resetConnection();
				throw new InDesignServerNoConnectionException(this.getClass().getName(), "InDesignServer instance '" + instance.getName() + "' could not be connected to the required datasource '" + connName + "'");
			}

			// The pool records the connection and clears the reload flag only after use succeeded;
			// a failed attempt leaves the flag set.
			indesignServerPool.setConnection(instance, connName, instance.getLogin(), instance.getPassword());
			indesignServerPool.setForceReloadConfig(instance, false);

		} else {
			success = true;
		}
		return success;
	}


    public static String getOperationOptions(SessionInfo session, Comet.Operation operation, String moreOptions, boolean transparentSession) {
        // Options are key:value pairs ended by semicolons. Example: session "s1", operation USE,
        // transparent true and moreOptions "x:1;" give
        // session:"s1";userdata:"<path>";transparent-session:true;x:1;.
        String options = "session:\"" + session.getSessionid() + "\";";
        if (operation.equals(Comet.Operation.USE))
            options += "userdata:\"" + session.getUserPropertiesPath() + "\";";
        if (transparentSession)
            options += "transparent-session:true;";
        return options + (moreOptions != null ? moreOptions : "");
    }


    public static String getOperationOptions(SessionInfo session, CometOperation operation, String moreOptions, boolean transparentSession) {
        String result = getOperationOptions(session, operation.getOperation(), moreOptions, transparentSession);
        // A non-empty document ID is put in front, as documentId:"<id>"; followed by the rest.
        if (operation.getDocumentID() != null && !operation.getDocumentID().isEmpty())
            result = "documentId:\"" + operation.getDocumentID() + "\";" + result;
        return result;
    }


    private DocumentInfo tryOpen(SessionInfo session, String documentID, String options, InDesignServerInstance instance) throws ServerException {
        return tryOpen(session, documentID, options, instance, false);
    }


    private static boolean canOpen(SessionInfo session, DocumentInfo info) {
        int sessionStatus = info.getSessionStatus(session, true);

        // Only session statuses 1, 2, 4 and 5 allow opening; tryOpen rejects any other value as a
        // locked document.
        return sessionStatus == 1 || sessionStatus == 4 || sessionStatus == 5 || sessionStatus == 2;
    }


    private DocumentInfo tryOpen(SessionInfo session, String documentID, String options, InDesignServerInstance instance, boolean forceSendCommand) throws ServerException {
        DocumentInfo info = null;

        // Flag to unlock in case of problem.
        boolean discard = true;
        // discard stays true until every step has succeeded, so any exception unlocks the document
        // in the repository with whatever info holds at that moment.
        try {
            // always try to get a fresh DocumentInfo object from Repository
            // because we don't now what the user did with the object after he
            // has opened the Document
            // after an appropriated documentClose() and documentOpen()-cycle
            // the DocumentInfo object must be a new one from repository
            // for instance to get a valid document path on server
            info = repository.getRefreshedDocumentInfo(session.getSessionid(), documentID);
			if (info == null)
				throw new DocumentNotRegisteredException("InDesignServer", "Error while trying to open document \"" + DocumentInfo.getQualifiedID(session, documentID) + "\", info returned from Repository is NULL.");
			
			AdmDocument doc = info.getDocument();
			if (doc == null)
				throw new DocumentNotRegisteredException("InDesignServer", "Error while trying to open document \"" + DocumentInfo.getQualifiedID(session, documentID) + "\", no status object available for document.");
			
			int status = doc.getStatus();
			// 6: document is corrupted
			if (status == 6) {
				InDesignServerWasDownException e = new InDesignServerWasDownException("InDesignServer", "Error while trying to open document \"" + DocumentInfo.getQualifiedID(session, documentID) + "\", most probably InDesignServer has crashed and the document must be reopened.", info.getErrorDocumentID(), info.getErrorOperation(), info.getErrorReason());
				setDocumentClosed(session, info);
				
				repository.setDocumentError(session, info, null, null, null);
				throw e;
			}
			
			if (!canOpen(session, info))
				throw new DocumentLockedException("InDesignServer", "Error while trying to open document \"" + DocumentInfo.getQualifiedID(session, documentID) + "\", illegal status: " + info.getSessionStatus(session, true));

            // Siempre hay que tener en cuenta si existe una Read Only Copy. Si existe, se utiliza sin cargar el archivo original.
            if (repository.findOpenedDocument(info.getQualifiedID() + "[READ ONLY COPY]") != null)
                info = repository.findOpenedDocument(info.getQualifiedID() + "[READ ONLY COPY]");
            else if (info.mustOpen() && !info.hasWriteAccess(session, true, false)) {
				// Without write access to a document that still has to be opened, a copy obtained
				// from the repository is opened instead of the original.
				info = repository.getDocumentCopyInfo(session.getSessionid(), info);
			}

            repository.openDocumentForSession(session, info);	// Associates this session with the Document in the repository
			
			// Send the open command to the server only if forced or needed
			if (forceSendCommand || info.mustOpen()) {
			    doOpen(session, info, options, instance, forceSendCommand);
			}
			
			discard = false;
		} finally {
			// Unlock document on error
			if (discard) {
				repository.unlock(session.getSessionid(), info);
			}
		}
		
		return info;
	}

    private String getOutdatedDocFormatBehaviourOption(String options) {
        String result = "";
        String pref = settings.getOutdatedDocFormatBehaviour();
        // Values other than reject and convert add no option.
        switch (pref) {
            case "reject":
                result = "require-native:true;";
                break;
            case "convert":
                result = "require-native:false;auto-convert:true;";
                break;
            case "ignore":
            default:
                // no specific command i.e. ignore, this is the default value
                break;
        }
        // Example: convert with options "a:1;" gives require-native:false;auto-convert:true;a:1;.
        // Empty or null options return the preference option alone.
        return options != null && !options.isEmpty() ? result + options : result;
    }

    /**
     * Does the real documentOpen command on inDesignServer instance.
     *
     * @param session
     * @param docInfo
     * @param instance
     * @throws ServerException
     */
    private void doOpen(SessionInfo session, DocumentInfo docInfo, String options, InDesignServerInstance instance, boolean forceOpen) throws ServerException {
        if (forceOpen || docInfo.mustOpen()) {

            InDesignServerInstance target = docInfo.getServerInstance();
            // With no instance assigned, the instance locked by the caller is used.
            if (target == null) {
                LOGGER.warn("Warning! Document '{}' is not assigned to a server instance. Using instance '{}' as provided by InDesignServerProxyBean, but this could be a hint for a malfunction in InDesignServer pooling.", docInfo, instance);
                target = instance;
            } else if (!target.getEndpoint().equals(instance.getEndpoint())) {
                LOGGER.error("Warning! Inconsistent InDesignServer target.\n\tInDesignServerProxyBean={}\n\tDocumentInfo={}\nUsing target like suggested from InDesignServerProxyBean.", instance, docInfo.getServerInstance());
                target = docInfo.getServerInstance();
            }

            if (target == null)
                throw new NoInDesignServerInstanceAvailableException("InDesignServer", "Shouldn't get here with uninitialized server instance");

            if (initConnection(target, session)) {
                Comet comet = target.getComet();

                // The original is opened only with write access; otherwise the open is read-only.
                boolean openOriginal = docInfo.hasWriteAccess(session, false, false);
                // The document file is created before the open command is sent.
                documentLocal.createDocumentFile(session.getSessionid(), docInfo.getDocumentID());
                try {
                    if (comet.documentOpen(session, calculateDocumentTargetPath(docInfo, target.getServer(), settings.getUseCheckoutDocuments()), openOriginal, getOperationOptions(session, new CometOperation(session, Comet.Operation.OPEN, docInfo.getDocumentID(), Comet.Scope.DOCUMENT, 0), getOutdatedDocFormatBehaviourOption(options), settings.getTransparentSessionHandling()), docInfo.getDocumentID())) {
                        setDocumentOpened(session, docInfo);
					} else {
                        LOGGER.error("\n#\n#\n#  {}, {} -> doOpen(Instance: {}) not possible! {}\n#\n#\n", session.getLogin(), session.getSessionid(), target.getName(), docInfo);
					}
				}
				catch (DocumentRequiresConversionException e) {		// tries to close the document again, catches all exceptions so that it doesn't throw another exception
					try {
						comet.documentClose(session, calculateDocumentTargetPath(docInfo, target.getServer(), settings.getUseCheckoutDocuments()), "", docInfo.getDocumentID());
					} 
					catch (Exception e2) {
						LOGGER.warn("Document " + docInfo.getPath(target.getServer()) + " could not be opened. Additionally, an error occured while trying to close this document again", e);
					}
				
					throw e;
				}
			} 
		}
	}
	
	private void setDocumentClosed(SessionInfo session, DocumentInfo docInfo) throws ServerException {
		repository.setDocumentClosedWithSessionCheck(session, docInfo);
	}
	
	
	private void setDocumentOpened(SessionInfo session, DocumentInfo docInfo) throws ServerException {

        // With checkout documents, type 4 documents keep their repository status.
        if (settings.getUseCheckoutDocuments() && docInfo.getType() == 4)
            return;     // don't change the status of the Read Only Copies.
        repository.setDocumentOpenedOnServer(session, docInfo);
	}
	
	
	private DocumentInfo openOnInstance(SessionInfo session, String documentID, String options, InDesignServerInstance instance, CometOperation operation) throws ServerException {

        DocumentInfo info = repository.getRefreshedDocumentInfo(session.getSessionid(), documentID);
        if (info == null)
            throw new DocumentNotFoundException("InDesignServer", documentID);

		// detect to open documents for read-only that are already opened on this
		// instance by the same user
		if (info.getServerInstance() == null || instance != info.getServerInstance()) { 

			repository.setDocumentServerInstance(info, instance);
			info = repository.openDocumentForSession(session, info);		// Associates this session with the Document in the repository
			
			// Send the open command to the server only if needed
			if (info.mustOpen()) {
				// The open command is forced, even though mustOpen was just checked.
				doOpen(session, info, options, instance, true);
			}
		}
		else if (info.getServerInstance() != instance) {
			info.getReaders().add(instance);
			if (initConnection(instance, session)) {
                documentLocal.createDocumentFile(session.getSessionid(), documentID);
				instance.getComet().documentOpen(session, calculateDocumentTargetPath(info, instance.getServer(), settings.getUseCheckoutDocuments()), false, getOperationOptions(session, operation, getOutdatedDocFormatBehaviourOption(options), settings.getTransparentSessionHandling()), documentID);
			}
			
			info = repository.openDocumentForSession(session, info);
			if (info.mustOpen()) {
				doOpen(session, info, options, instance, false);
			}
		}
		else {
			// The document is already on this instance, so only the session is associated and no
			// command goes to the server.
			info = repository.openDocumentForSession(session, info);
		}
		
		return info;
	}
	
	
	@Override
	public InDesignServerInstance[] getAllInDesignServerInstances() throws ServerException {
		try {
			List<InDesignServerInstance> instances = indesignServerPool.getAllInstances();
			return instances.toArray(new InDesignServerInstance[instances.size()]);
		} catch (Exception e) {
			throw new ServerException(-1, "InDesignServer", e.getLocalizedMessage());
		}
	}
	
	
	public InDesignServerInstance getInstanceByID(long id) throws ServerException {
		List<InDesignServerInstance> instances = indesignServerPool.getAllInstances();
		for (InDesignServerInstance instance : instances) {
			// The first instance with a matching ID wins; null if none matches.
			if (instance.getID() == id)
				return instance;
		}
		return null;
	}
	
	
	/**
	 * Any failure to read the pool is logged and counted as 0 instead of being thrown.
	 */
	public int getCountAllInDesignServerInstances() {
		try {
			InDesignServerInstance[] instances = getAllInDesignServerInstances();
			if (instances == null)
				return 0;
			else
				return instances.length;
		} catch (ServerException e) {
            LOGGER.warn("Exception during InDesignServer instance count", e);
            return 0;
		}
	}
	
	
	// ****************************************************************************************************************************
	// BEAN DECLARATION
	// ****************************************************************************************************************************
	
	public String getComponentName() {
		return "InDesignServerProxy";
	}
	
	
	public String getVersion() {
		return "1.0.0";
	}
	
	
	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX";
	}
	
	
	public String getProvider() {
		return "Example Vendor";
	}
	
	
	public String getID() {
		return InDesignServerProxyBean.class.getSimpleName();
	}
	
	
	public String getInfoString() {
		return "http://www.vendor.example";
	}
	
	
	public String getBeanInfo() {
		StringBuilder result = new StringBuilder();
		//@formatter:off
		result.append("Comet Server Bean Info:\n");
		result.append("     Name: ").append(getComponentName()).append("\n");
		result.append(" Provider: ").append(getProvider()).append("\n");
		result.append("  Version: ").append(getVersion()).append("\n");
		result.append("       ID: ").append(getID()).append("\n");
		result.append("       SN: ").append(getSerialNumber()).append("\n");
		result.append("Info:\n").append(getInfoString());
		//@formatter:on
		return result.toString();
	}
	
	
	public boolean isLicenseValid() throws ServerException {
		return true;
	}
	
	
	public void registerBean() {
		// The bean is registered under its component name and serial number.
		CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
	}

    /**
     * Builds "code|type|message". Example: 500 with null type and null message gives
     * 500|TechnicalError|.
     */
    private static final String generateExceptionString(int errorCode, String exceptionType, String exceptionMessage) {
        StringBuilder sb = new StringBuilder();
        sb.append(errorCode);
        sb.append("|");
        sb.append(exceptionType == null ? "TechnicalError" : exceptionType);
        sb.append("|");
        sb.append(exceptionMessage == null ? "" : exceptionMessage);
        return sb.toString();
    }

    private String getScriptName(int scriptId) {
        return scriptId + "";
    }

    private static String logDebugCScript(String message, StringBuilder log) {
        LOGGER.debug(message);
        // Each line goes to the logger and, with a timestamp, to the caller's buffer; the message
        // is returned so it can be reused, for example in an exception.
        log.append("[" + PubServerUtils.formatDateTime(new Date()) + "] " + message + "\n");
        return message;
    }

    private static String logErrorCScript(String message, StringBuilder log) {
        LOGGER.error(message);
        log.append("[" + PubServerUtils.formatDateTime(new Date()) + "] " + message + "\n");
        return message;
    }

    private static String logErrorCScript(String message, StringBuilder log, Exception e) {
        LOGGER.error(message, e);
        log.append("[" + PubServerUtils.formatDateTime(new Date()) + "] " + message + "\n");
        return message;
    }

    private static void logTimings(boolean success, long startTime, long timePreparationDone, long waitForInstanceDuration, long timeConnectionDone, long timeRenderingDone, long timeFinishingDone, long timeClosingDocument, long timeReleaseInstance, StringBuilder log) {
        // Each phase is the difference between two consecutive timestamps. Example: start 1000 and
        // preparation done 1250 report Preparation as 250ms.
        log.append("Finished in " + (System.currentTimeMillis() - startTime) + " millisecondes with status " + (success ? "=> SUCCESS" : "=> ERROR"));
        //@formatter:off
        log.append("\nTiming details:\n"
				+"Preparation: "+pad(timePreparationDone-startTime, 6)+"ms (setup document, wait for rendering instance: "+waitForInstanceDuration+"ms)\n"
				+"Connecting:  "+pad(timeConnectionDone-timePreparationDone, 6)+"ms (verify renderer data connection)\n"
				+"Rendering:   "+pad(timeRenderingDone-timeConnectionDone, 6)+"ms (execution of rendering job)\n"
				+"Finishing:   "+pad(timeFinishingDone-timeRenderingDone, 6)+"ms (closing document: "+timeClosingDocument
				+"ms, release instance: "+timeReleaseInstance+"ms)\n");
        //@formatter:on
	}
	
	/**
	 * The script log is collected separately and added to the caller's buffer in the finally
	 * block, so it is passed on even when execution throws.
	 */
	public String execCScript(String sessionID, String docID, String scriptID, String scriptArguments, String pdfProfile, boolean registerInDB, boolean recreateDocument, StringBuffer log) throws ServerException {
		StringBuilder execLog = new StringBuilder();
		try {
			return execCScriptWaiter(sessionID, docID, scriptID, scriptArguments, pdfProfile, registerInDB, recreateDocument, execLog);
		} finally {
			log.append(execLog.toString());
		}
	}
	
	private String getStatusName(int internalStatus) {
		// Maps internal status codes to names; any other value yields "unknown [n]".
		switch (internalStatus) {
		case -1:
			return "INTERNAL_STATUS_UNKNOWN";
		case 0:
			return "INTERNAL_STATUS_CLOSED";
		case 1:
			return "INTERNAL_STATUS_OPENED_ON_SERVER";
		case 2:
			return "INTERNAL_STATUS_OPENED_ON_CLIENT";
		case 3:
			return "INTERNAL_STATUS_CHECKED_OUT";
		case 4:
			return "INTERNAL_STATUS_CHECKED_IN";
		case 5:
			return "INTERNAL_STATUS_CHECKIN_PENDING";
		case 6:
			return "INTERNAL_STATUS_CORRUPTED";
		case 7:
			return "INTERNAL_STATUS_RESERVED";
		case 8:
			return "INTERNAL_STATUS_READ_ONLY_COPY";
		default:
			return "unknown [" + internalStatus + "]";
		}
	}
	
}
