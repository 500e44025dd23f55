package com.velmedex.server.ejb.indesignserver.proxy;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.IDSUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.InDesignServerStatusException;
import com.velmedex.server.exception.NoInDesignServerInstanceAvailableException;
import com.velmedex.server.exception.ServerException;
import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless facade that runs one Comet operation on a pooled InDesign Server instance per call.
 * Each method locks an instance, connects and opens the document there, makes one Comet call and
 * releases the instance in finally. Every public operation follows this pattern.
 */
@Stateless(name = "InDesignServerProxyBean", mappedName = "InDesignServerProxyBean")
@Local(InDesignServerProxyLocal.class)
public class InDesignServerProxyBean implements InDesignServerProxyLocal, InDesignServerProxyRemote, CometServerBeanInterface
{
	private static final Logger LOGGER = LoggerFactory.getLogger(InDesignServerProxyBean.class);

	/**
	 * Fragments of the context message built when a ServerException is rewrapped, joined in the
	 * order instance, document ID, error message.
	 */
	private final static String ERRORMESSAGE_EQUALS = "\n ErrorMessage=";
	private final static String DOCUMENTID_EQUALS = ", documentID=";
	private final static String INSTANCE_EQUALS = "Instance: ";
	private final static String ERROR_OPENING = "Error while trying to open document \"";
	/**
	 * Lookup string in the portable java:global form. The part after '!' selects the local
	 * interface.
	 */
	public static final String PUBPLANNER_FACADE_JNDI_NAME = "java:global/PubPlannerPlugins/PubPlannerFacade!com.velvilia.pubserver.plugins.pubplanner.integration.PubPlannerFacadeLocal";

	@PostConstruct
	public void init()
	{
	}

	@Override
	public boolean initialized()
	{
		// Always reports ready. The bean holds no state that needs setting up, and init does
		// nothing.
		return true;
	}

	// implementation of com.velmedex.server.ejb.CometServerBeanInterface
	@Override
	public boolean cometGroupDeleteGroup(SessionInfo session, String documentID, int groupID, Comet.ReorganizeLevel reorganize, String options) throws ServerException
	{
		// The operation carries session, kind, document and target group. The manager uses it to
		// choose and lock an instance, and it is also used in the pool's unregister record.
		CometOperation operation = new CometOperation(session, Comet.Operation.COMETGROUP_DELETEGROUP, documentID, Comet.Scope.COMETGROUP, groupID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		// The operation name is included so the caller can see which request found no free
		// instance.
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			// If the connection cannot be initialised, nothing is opened or changed. The method
			// quietly returns the default result (false here, 0 in the int variants) and raises no
			// exception.
			if (initConnection(instance, session))
			{
				// Options are built twice. For opening, only the caller's options are used. For
				// the Comet call below, the document's session layer parameters are prepended to
				// them, so the call can only be built once tryOpen has returned docInfo.
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();
				// The target path depends on the opened document, the instance's server and
				// whether checkout documents are configured. The same document ID can therefore
				// resolve to a different path on each instance.
				result = comet.cometDeleteCometGroup(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), groupID, reorganize, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
			}
		}
		catch (InDesignServerStatusException e)
		{
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			// Retry: the failed instance is unregistered, then the same method runs again, and
			// that call locks a fresh instance. No retry counter exists. The chain ends only when
			// a call succeeds, throws something else, or lockInstance returns null and
			// NoInDesignServerInstanceAvailableException is thrown. The outer finally still
			// releases the failed instance, but only after the nested retry has returned.
			return cometGroupDeleteGroup(session, documentID, groupID, reorganize, options);
		}
		finally
		{
			// Runs on every path, including after a retry and when initConnection returned false.
			// The third argument reports success, so a failed or skipped call passes false here.
			indesignServerManager.releaseInstance(instance, operation, result);
		}
		return result;
	}

	@Override
	public int cometGroupReplaceGroup(SessionInfo session, String documentID, int groupID, int templateID, RecordID recordid, Comet.ReorganizeLevel reorganize, String options) throws ServerException
	{
		CometOperation operation = new CometOperation(session, Comet.Operation.COMETGROUP_REPLACEGROUP, documentID, Comet.Scope.COMETGROUP, groupID);
		int result = 0;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			if (initConnection(instance, session))
			{
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();
				result = comet.cometGroupReplaceGroup(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), groupID, templateID, recordid, reorganize, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
			}
		}
		catch (InDesignServerStatusException e)
		{
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return cometGroupReplaceGroup(session, documentID, groupID, templateID, recordid, reorganize, options);
		}
		catch (ServerException ex)
		{
			// Rewraps the error with the same error code and server module. Only the message gains
			// context. The original exception is not passed on as a cause, so its stack trace is
			// lost here. Example message: "Instance: ids1, documentID=42\n ErrorMessage=boom".
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), INSTANCE_EQUALS + instance.getName() + DOCUMENTID_EQUALS + documentID + ERRORMESSAGE_EQUALS + ex.getMessage());
		}
		finally
		{
			// A non-zero result counts as success for the release. A Comet call that returns 0 is
			// reported to the manager as a failure even though it did not throw.
			indesignServerManager.releaseInstance(instance, operation, result != 0);
		}
		return result;
	}

	@Override
	public int cometGroupInsertBefore(SessionInfo session, String documentID, int groupID, int templateID, RecordID recordid, Comet.ReorganizeLevel reorganize, String options) throws ServerException
	{
		CometOperation operation = new CometOperation(session, Comet.Operation.COMETGROUP_INSERTBEFORE, documentID, Comet.Scope.COMETGROUP, groupID);
		int result = 0;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			if (initConnection(instance, session))
			{
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();
				result = comet.cometGroupInsertBefore(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), groupID, templateID, recordid, reorganize, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
			}
		}
		catch (InDesignServerStatusException e)
		{
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return cometGroupInsertBefore(session, documentID, groupID, templateID, recordid, reorganize, options);
		}
		catch (ServerException ex)
		{
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), INSTANCE_EQUALS + instance.getName() + DOCUMENTID_EQUALS + documentID + ERRORMESSAGE_EQUALS + ex.getMessage());
		}
		finally
		{
			indesignServerManager.releaseInstance(instance, operation, result != 0);
		}
		return result;
	}

	@Override
	public int cometGroupInsertAfter(SessionInfo session, String documentID, int groupID, int templateID, RecordID recordid, Comet.ReorganizeLevel reorganize, String options) throws ServerException
	{
		CometOperation operation = new CometOperation(session, Comet.Operation.COMETGROUP_INSERTAFTER, documentID, Comet.Scope.COMETGROUP, groupID);
		int result = 0;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			if (initConnection(instance, session))
			{
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();
				result = comet.cometGroupInsertAfter(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), groupID, templateID, recordid, reorganize, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
			}
		}
		catch (InDesignServerStatusException e)
		{
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return cometGroupInsertAfter(session, documentID, groupID, templateID, recordid, reorganize, options);
		}
		catch (ServerException ex)
		{
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), INSTANCE_EQUALS + instance.getName() + DOCUMENTID_EQUALS + documentID + ERRORMESSAGE_EQUALS + ex.getMessage());
		}
		finally
		{
			indesignServerManager.releaseInstance(instance, operation, result != 0);
		}
		return result;
	}

	@Override
	public boolean reorganize(SessionInfo session, String documentID, Comet.Scope scope, int parentID, Comet.ReorganizeLevel reorganize) throws ServerException
	{
		CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_REORGANIZE, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			if (initConnection(instance, session))
			{
				// Reorganize takes no caller options. The document is opened with empty options,
				// and the Comet call gets only the layer parameters.
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();
				result = comet.documentReorganize(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), parentID, reorganize, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		}
		catch (InDesignServerStatusException e)
		{
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return reorganize(session, documentID, scope, parentID, reorganize);
		}
		catch (ServerException ex)
		{
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), INSTANCE_EQUALS + instance.getName() + DOCUMENTID_EQUALS + documentID + ERRORMESSAGE_EQUALS + ex.getMessage());
		}
		finally
		{
			// The boolean result is passed straight through as the success flag.
			indesignServerManager.releaseInstance(instance, operation, result);
		}
		return result;
	}

	@Override
	public int placeTemplate(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int templateID, RecordID recordid, double x, double y, Comet.ReorganizeLevel reorganize, String options) throws ServerException
	{
		// The scope and parentID given by the caller select where the template is placed. x and y
		// are forwarded unchanged.
		CometOperation operation = new CometOperation(session, Comet.Operation.PLACETEMPLATE, documentID, scope, parentID);
		int result = 0;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			if (initConnection(instance, session))
			{
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();
				result = comet.placeTemplate(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, templateID, recordid, x, y, reorganize, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
			}
		}
		catch (InDesignServerStatusException e)
		{
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return placeTemplate(session, documentID, scope, parentID, templateID, recordid, x, y, reorganize, options);
		}
		catch (ServerException ex)
		{
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), INSTANCE_EQUALS + instance.getName() + DOCUMENTID_EQUALS + documentID + ERRORMESSAGE_EQUALS + ex.getMessage());
		}
		finally
		{
			indesignServerManager.releaseInstance(instance, operation, result != 0);
		}
		return result;
	}

	@Override
	public int build(SessionInfo session, String documentID, Comet.Scope scope, int parentID, String itemsXML, double x, double y, String options) throws ServerException
	{
		// itemsXML is forwarded to Comet as is. It is not parsed or checked here.
		CometOperation operation = new CometOperation(session, Comet.Operation.BUILD, documentID, scope, parentID);
		int result = 0;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			if (initConnection(instance, session))
			{
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();
				result = comet.build(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, itemsXML, x, y, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
			}
		}
		catch (InDesignServerStatusException e)
		{
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return build(session, documentID, scope, parentID, itemsXML, x, y, options);
		}
		catch (ServerException ex)
		{
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), INSTANCE_EQUALS + instance.getName() + DOCUMENTID_EQUALS + documentID + ERRORMESSAGE_EQUALS + ex.getMessage());
		}
		finally
		{
			indesignServerManager.releaseInstance(instance, operation, result != 0);
		}
		return result;
	}

	@Override
	public boolean applyGrid(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int gridid, Comet.ReorganizeLevel reorganize) throws ServerException
	{
		CometOperation operation = new CometOperation(session, Comet.Operation.APPLYGRID, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			if (initConnection(instance, session))
			{
				// Grid and master page operations use empty options for both opening and the call.
				// Layer parameters are not passed to them.
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();
				result = comet.applyGrid(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, gridid, reorganize, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), documentID);
			}
		}
		catch (InDesignServerStatusException e)
		{
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return applyGrid(session, documentID, scope, parentID, gridid, reorganize);
		}
		catch (ServerException ex)
		{
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), INSTANCE_EQUALS + instance.getName() + DOCUMENTID_EQUALS + documentID + ERRORMESSAGE_EQUALS + ex.getMessage());
		}
		finally
		{
			indesignServerManager.releaseInstance(instance, operation, result);
		}
		return result;
	}

	@Override
	public boolean applyMasterpage(SessionInfo session, String documentID, Comet.Scope scope, int parentID, String masterpageName) throws ServerException
	{
		CometOperation operation = new CometOperation(session, Comet.Operation.APPLYMASTERPAGE, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			if (initConnection(instance, session))
			{
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();
				result = comet.applyMasterpage(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, masterpageName, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), documentID);
			}
		}
		catch (InDesignServerStatusException e)
		{
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return applyMasterpage(session, documentID, scope, parentID, masterpageName);
		}
		catch (ServerException ex)
		{
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), INSTANCE_EQUALS + instance.getName() + DOCUMENTID_EQUALS + documentID + ERRORMESSAGE_EQUALS + ex.getMessage());
		}
		finally
		{
			indesignServerManager.releaseInstance(instance, operation, result);
		}
		return result;
	}

	private static final String STR_CONSTANT_TECHNICAL_ERROR = "TechnicalError";
	private static final long serialVersionUID = -9163880243657686725L;

	/*--------------------- EJB stuff ----------------------------*/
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

	@EJB
	private AMFLocal amfLocal;

	private static final String STR_CONSTANT_EXEC_JOB_RUNNER = "InDesignServerProxyBean.execJobRunner(";
	private static final String STR_CONSTANT_EXEC_DOCUMENT_JOB_RUNNER = "InDesignServerProxyBean.execDocumentJobRunner(";
	private static final String STR_CONSTANT_EXEC_CSCRIPT = "CScriptJob.execCScript(";
	private static final String STR_CONSTANT_MS_WITH_RESULT = "] ms. with result='";
	private static final String STR_CONSTANT_GIVING_UP_WAITING = "Giving up waiting for document '";
	private static final String STR_CONSTANT_ATTEMPT = " attempt.";
	private static final String STR_CONSTANT_DOCUMENT_IN_USE = " millisconds. Obviously this document is currently used by another processed and not available for processing.";
	private static final String STR_CONSTANT_AFTER = "' after ";
	private static final String STR_CONSTANT_ERROR_WHILE_CLOSING = ")-> error while closing document: '";
	private static final String STR_CONSTANT_JOB = ")-> job ";
	private static final String STR_CONSTANT_STATUS_EXCEPTION = ")-> status exception while executing script";
	private static final String STR_CONSTANT_TRY_AGAIN_OTHER_INSTANCE = ")-> try again with another InDesignServer instance...'";
	private static final String STR_CONSTANT_ABORTING_JOB = "). Aborting job.";

}
