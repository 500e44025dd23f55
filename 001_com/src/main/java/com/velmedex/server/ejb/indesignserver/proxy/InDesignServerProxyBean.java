/*
 * Exposes layout operations on pooled server instances through one stateless bean: element,
 * paragraph, table, group, placeholder, page, spread, preview, export and script calls, plus
 * runners for script, document, publication and renderer jobs. The single-call operations share
 * one sequence: build a CometOperation, lock an instance through indesignServerManager, bind it to
 * the session's data set with initConnection, open the document with tryOpen (which calls doOpen
 * when an open command is needed), make one Comet call, and release the instance in finally with a
 * success flag derived from the result. An InDesignServerStatusException unregisters the instance
 * from indesignServerPool and repeats the same public call recursively. Most other
 * ServerExceptions are rethrown with the instance name and document ID in the message. The job
 * runners add repository locking, polling loops, forced closing, timing reports and error strings
 * of the form code|type|message built by generateExceptionString.
 */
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
import com.velmedex.server.ejb.indesignserver.Comet.Operation;
import com.velmedex.server.ejb.indesignserver.Comet.Scope;
import javax.activation.DataHandler;
import com.velmedex.server.ejb.document.DocumentUtils;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.ejb.indesignserver.InDesignServerInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstanceInfo;
import com.velmedex.server.utils.CASUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Collection;
import javax.xml.transform.Source;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.DocumentNotFoundException;
import com.velmedex.server.exception.DocumentNotRegisteredException;
import com.velmedex.server.exception.DocumentRequiresConversionException;
import com.velmedex.server.exception.InDesignServerNoConnectionException;
import com.velmedex.server.exception.InDesignServerWasDownException;
import java.util.Date;
import com.velmedex.server.utils.ParamUtils;
import java.io.IOException;
import java.nio.file.Files;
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
import java.nio.file.Path;
import java.util.Map;
import com.velvilia.pubserver.comet.renderer.RendererJob;
import com.velmedex.server.utils.StringDataSource;

// Each operation locks an InDesignServer instance, opens the document, calls into Comet and
// releases the instance again; on an instance status failure the instance is unregistered
// and the operation is retried.
/*
 * Element and document operations: each one locks an InDesign server instance,
 * opens the document, runs a Comet call against it and releases the instance
 * again. When the instance reports a bad status it is unregistered and the
 * operation is retried on another instance.
 */
/**
 * Stateless facade that runs one Comet operation on a pooled InDesign Server instance per call.
 * Each method locks an instance, connects and opens the document there, makes one Comet call and
 * releases the instance in finally. Every public operation follows this pattern.
 *
 * Stateless proxy for document operations: each one locks an InDesign Server
 * instance, opens the document, calls the matching Comet command and releases
 * the instance again, retrying on another instance when the current one fails.
 *
 * Facade that runs Comet operations on a locked InDesign Server instance.
 *
 * Stateless proxy that runs each Comet operation on one InDesign Server instance. Every method
 * follows the same order: describe the operation, lock an instance for it, open the document
 * there, make the Comet call, and release the instance in finally. If an instance fails its status
 * check, it is unregistered from the pool and the whole call is repeated.
 *
 * InDesign Server proxy bean. Its operations lock a pooled InDesign Server instance, open the
 * target document on it, call the matching Comet method and release the instance again,
 * retrying on another instance when the locked one reports a status failure.
 *
 * Stateless bean that sends Comet operations to pooled InDesignServer instances and keeps the
 * repository's document state in step.
 *
 * Stateless bean; all per-call state lives in locals and parameters, and documents and server
 * instances are locked and released within one call.
 */
@Stateless(name = "InDesignServerProxyBean", mappedName = "InDesignServerProxyBean")
@Local(InDesignServerProxyLocal.class)
public class InDesignServerProxyBean implements InDesignServerProxyLocal, InDesignServerProxyRemote, CometServerBeanInterface
{
	private static final Logger LOGGER = LoggerFactory.getLogger(InDesignServerProxyBean.class);

	/**
	 * Message fragments for the rethrown ServerException text: with instance "ids1" and document
	 * "d1" the new message becomes "Instance: ids1, documentID=d1", a line break, " ErrorMessage="
	 * and then the original message. Later methods spell the same literals out inline.
	 */
	private final static String ERRORMESSAGE_EQUALS = "\n ErrorMessage=";
	private final static String DOCUMENTID_EQUALS = ", documentID=";
	private final static String INSTANCE_EQUALS = "Instance: ";
	private final static String ERROR_OPENING = "Error while trying to open document \"";
	public static final String PUBPLANNER_FACADE_JNDI_NAME = "java:global/PubPlannerPlugins/PubPlannerFacade!com.velvilia.pubserver.plugins.pubplanner.integration.PubPlannerFacadeLocal";

	@PostConstruct
	public void init()
	{
	}

	/**
	 * Reports readiness unconditionally; every collaborator is injected by the container, so there
	 * is nothing to wait for.
	 */
	@Override
	public boolean initialized()
	{
		return true;
	}

	// implementation of com.velmedex.server.ejb.CometServerBeanInterface
	@Override
	public boolean cometGroupDeleteGroup(SessionInfo session, String documentID, int groupID, Comet.ReorganizeLevel reorganize, String options) throws ServerException
	{
		// The descriptor names operation, document, scope and group; the same object must go to
		// lockInstance and releaseInstance, because the manager takes back the instance for the
		// operation it handed it out for.
		CometOperation operation = new CometOperation(session, Comet.Operation.COMETGROUP_DELETEGROUP, documentID, Comet.Scope.COMETGROUP, groupID);
		boolean result = false;
		// lockInstance can return null; the caller then gets
		// NoInDesignServerInstanceAvailableException before the try block starts, so the finally
		// below is only reached with a real instance.
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			// initConnection either returns true or throws, so the body runs after the instance
			// has been bound to the session's data set label.
			if (initConnection(instance, session))
			{
				// tryOpen refreshes the document from the repository, checks its status, locks it
				// for the session and sends an open command when required; the options here carry
				// document ID, session and caller options but no layer parameters.
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();
				// The Comet call gets a second options string with the document's per-session
				// layer parameters placed before the caller's options; the target path gains an
				// "@" prefix only for type-4 documents while checkout documents are enabled.
				result = comet.cometDeleteCometGroup(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), groupID, reorganize, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
			}
		}
		catch (InDesignServerStatusException e)
		{
			// The failing instance is unregistered with session ID, document ID, operation name
			// and reason before the retry, so it is removed from the pool before another lock is
			// attempted.
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			// The retry is a recursive call with identical arguments, which locks an instance
			// again; its value becomes the result, and the finally still releases the first
			// instance with result false. Other ServerExceptions leave this method without the
			// instance name being added to their message.
			return cometGroupDeleteGroup(session, documentID, groupID, reorganize, options);
		}
		finally
		{
			// Any path that leaves result false, thrown exceptions included, releases the instance
			// as failed.
			indesignServerManager.releaseInstance(instance, operation, result);
		}
		return result;
	}

	@Override
	public int cometGroupReplaceGroup(SessionInfo session, String documentID, int groupID, int templateID, RecordID recordid, Comet.ReorganizeLevel reorganize, String options) throws ServerException
	{
		// Same lock, connect, open, call and release sequence as cometGroupDeleteGroup, but the
		// Comet call returns an int and the template and record select what replaces the group.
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
			// The return inside the catch makes the retry's number the method result; the finally
			// then releases the unregistered first instance with result still 0, that is as
			// failed.
			return cometGroupReplaceGroup(session, documentID, groupID, templateID, recordid, reorganize, options);
		}
		catch (ServerException ex)
		{
			// The rethrown exception keeps error code and server module; the message gains
			// instance name and document ID, and the original exception object is not passed to
			// the new one.
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), INSTANCE_EQUALS + instance.getName() + DOCUMENTID_EQUALS + documentID + ERRORMESSAGE_EQUALS + ex.getMessage());
		}
		finally
		{
			// A returned number of 0 is treated as failure when releasing; any other value,
			// negative ones included, counts as success.
			indesignServerManager.releaseInstance(instance, operation, result != 0);
		}
		return result;
	}

	@Override
	public int cometGroupInsertBefore(SessionInfo session, String documentID, int groupID, int templateID, RecordID recordid, Comet.ReorganizeLevel reorganize, String options) throws ServerException
	{
		// Inserts before the group identified by groupID; control flow matches
		// cometGroupReplaceGroup, only the operation tag and the Comet method differ.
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
				// Caller options are appended after the layer parameters in the same way as in the
				// replace call.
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
		// Insert after the group; the sibling of cometGroupInsertBefore with the same release rule
		// that 0 means failure.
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
		// The descriptor carries the caller's scope and parentID instead of a fixed document
		// scope, so the manager sees which part of the document is reorganized.
		CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_REORGANIZE, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			if (initConnection(instance, session))
			{
				// This call has no caller options, so the open options hold only document and
				// session data, and the Comet call receives just the layer parameters.
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();
				result = comet.documentReorganize(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), parentID, reorganize, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		}
		catch (InDesignServerStatusException e)
		{
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			// A status failure retries with the same scope, parent and reorganize level.
			return reorganize(session, documentID, scope, parentID, reorganize);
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
	public int placeTemplate(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int templateID, RecordID recordid, double x, double y, Comet.ReorganizeLevel reorganize, String options) throws ServerException
	{
		// Places a template with a record at x and y inside the given scope and parent; both
		// coordinates go to Comet unchanged.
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
			// The returned number decides the release flag: 0 is failure, anything else success.
			indesignServerManager.releaseInstance(instance, operation, result != 0);
		}
		return result;
	}

	@Override
	public int build(SessionInfo session, String documentID, Comet.Scope scope, int parentID, String itemsXML, double x, double y, String options) throws ServerException
	{
		// Builds items from itemsXML at x and y; the XML string is forwarded to Comet without
		// parsing here.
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
		// Applies grid gridid in the given scope with the given reorganize level.
		CometOperation operation = new CometOperation(session, Comet.Operation.APPLYGRID, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try
		{
			if (initConnection(instance, session))
			{
				// Neither options string carries layer parameters or caller options here: both are
				// built from an empty extra part.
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
		// Applies the named master page in the given scope; like applyGrid it sends no layer
		// parameters.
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
				// masterpageName is passed to Comet as given; an unknown name is left for Comet to
				// report.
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

	/**
	 * Same text as the error type that generateExceptionString writes when none is given.
	 */
	private static final String STR_CONSTANT_TECHNICAL_ERROR = "TechnicalError";
	private static final long serialVersionUID = -9163880243657686725L;

	/*--------------------- EJB stuff ----------------------------*/
	// Settings are read on every call, so transparent session handling and checkout use follow the
	// current settings for each operation.
	// Injected by the container; the proxy keeps no state of its own between calls.
	@EJB
	private InDesignServerSettings settings;

	/**
	 * Document registry: resolves, refreshes, locks, opens and closes documents per session and
	 * tracks their status; tryOpen, openOnInstance and the job runners rely on it.
	 */
	@EJB
	private RepositoryLocal repository;

	/**
	 * Used only by doOpen and openOnInstance, to create the document file before an open command
	 * is sent to an instance.
	 */
	@EJB
	private DocumentLocal documentLocal;

	/**
	 * Pool view of the instances: unregisters failing instances, records connections and the
	 * force-reload flag, lists instances and collects PDF profiles.
	 */
	@EJB
	private InDesignServerPoolLocal indesignServerPool;

	/**
	 * Hands out and takes back instances per CometOperation; lockInstance may return null, and
	 * releaseInstance receives a success flag.
	 */
	@EJB
	private InDesignServerManager indesignServerManager;

	/**
	 * Registers a changed document in the publication database after script and document jobs.
	 */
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

  // ############################################################################################################
  // Document operations via Comet
  // ############################################################################################################

  @Override
  public DataHandler documentGeneratePDF(SessionInfo session, String documentID, String pdfprofile, String options) throws ServerException
  {
    // The descriptor uses document scope and parent 0 whatever the PDF profile or options ask for.
    CometOperation operation = new CometOperation(session,Operation.DOCUMENT_GENERATEPDF, documentID, Scope.DOCUMENT, 0);
    DataHandler result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", "Document.generatePDF");

    try
    {
      if(initConnection(instance, session))
      {
        DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        // The PDF comes back as a DataHandler; null means failure when the instance is released.
        result = comet.documentGeneratePDF(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), pdfprofile, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
      }
    }
    catch(final InDesignServerStatusException e)
    {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return documentGeneratePDF(session, documentID, pdfprofile, options);
    }
    catch(final ServerException ex)
    {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      indesignServerManager.releaseInstance(instance, operation, (result != null));
    }
    return result;
  }

  @Override
  public DataHandler getIDML(SessionInfo session, String documentID, Scope scope, int parentID, String idmlPart, String options) throws ServerException
  {
    // The descriptor is fixed to document scope and parent 0; the caller's scope and parentID only
    // select what Comet exports as the IDML part.
    CometOperation operation = new CometOperation(session,Operation.DOCUMENT_GETIDML, documentID, Scope.DOCUMENT, 0);
    DataHandler result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", "Document.getIDML");

    try
    {
      // No initConnection here: the document is opened at once, and doOpen connects the instance
      // itself only when it actually sends an open command.
      DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
      Comet comet = instance.getComet();
      // Both options strings use the caller's options without the layer parameters.
      result = comet.getIDML(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, idmlPart, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), documentID);
    }
    catch(final InDesignServerStatusException e)
    {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return getIDML(session, documentID, scope, parentID, idmlPart, options);
    }
    catch(final ServerException ex)
    {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      indesignServerManager.releaseInstance(instance, operation, (result != null));
    }
    return result;
  }

  @Override
  public DataHandler generatePDF(SessionInfo session, String documentID, Scope scope, String parentList, String pdfprofile, String options) throws ServerException
  {
    // parentList is a string of parents forwarded as given; the descriptor's parent is fixed at 0
    // while scope comes from the caller.
    CometOperation operation = new CometOperation(session, Operation.GENERATEPDF, documentID, scope, 0);
    DataHandler result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", " Document.open");

    try
    {
      if(initConnection(instance, session))
      {
        DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
       // The PDF profile name is forwarded unchanged; the layer parameters precede the caller's
       // options.
       result = comet.generatePDF(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentList, pdfprofile, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
      }
    }
    catch(final InDesignServerStatusException e)
    {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return generatePDF(session, documentID, scope, parentList, pdfprofile, options);
    }
    catch(final ServerException ex)
    {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      indesignServerManager.releaseInstance(instance, operation, (result != null));
    }
    return result;
  }

  @Override
  public String getCometGroups(SessionInfo session, String documentID, Scope scope, int parentID, String options) throws ServerException
  {
    // Lists the groups inside the given scope and parent as a string; null means failure at
    // release.
    CometOperation operation = new CometOperation(session,Operation.GETCOMETGROUPS, documentID, scope, parentID);
    String result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));

    try
    {
      if(initConnection(instance, session))
      {
        DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.getCometGroups(session,  calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,  getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
      }
    }
    catch(final InDesignServerStatusException e)
    {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return getCometGroups(session, documentID, scope, parentID,  options);
    }
    catch(final ServerException ex)
    {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      indesignServerManager.releaseInstance(instance, operation, (result != null));
    }
    return result;
  }

  @Override
  public String getElements(SessionInfo session, String documentID, Scope scope, int parentID, String options) throws ServerException
  {
    // Lists the elements inside the given scope and parent as a string.
    CometOperation operation = new CometOperation(session,Operation.GETELEMENTS, documentID, scope, parentID);
    String result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));

    try
    {
      if(initConnection(instance, session))
      {
        DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.getElements(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
      }
    }
    catch(final InDesignServerStatusException e)
    {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return getElements(session, documentID, scope, parentID, options);
    }
    catch(final ServerException ex)
    {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      indesignServerManager.releaseInstance(instance, operation, (result != null));
    }
    return result;
  }

  @Override
  public String getNotes(SessionInfo session, String documentID, Scope scope, int parentID, String options) throws ServerException
  {
    // Like getIDML, this opens the document without a prior initConnection call.
    CometOperation operation = new CometOperation(session,Operation.GETNOTES, documentID, scope, parentID);
    String result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));

    try
    {
      DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
      Comet comet = instance.getComet();
      // Notes come back as a string; a null string is released as failure.
      result = comet.getNotes(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
    }
    catch(final InDesignServerStatusException e)
    {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return getNotes (session, documentID, scope, parentID, options);
    }
    catch(final ServerException ex)
    {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      indesignServerManager.releaseInstance(instance, operation, (result != null));
    }
    return result;
  }

  @Override
  public String getPlaceholders(SessionInfo session, String documentID, Scope scope, int parentID, boolean evaluateSyncState, String options) throws ServerException
  {
    // evaluateSyncState is forwarded to Comet unchanged; the placeholder list comes back as a
    // string.
    CometOperation operation = new CometOperation(session,Operation.GETPLACEHOLDERS, documentID, scope, parentID);
    String result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));

    try
    {
      if(initConnection(instance, session))
      {
        DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.getPlaceholders(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, evaluateSyncState, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
      }
    }
    catch(InDesignServerStatusException e)
    {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return getPlaceholders(session, documentID, scope, parentID, evaluateSyncState, options);
    }
    catch(ServerException ex)
    {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      indesignServerManager.releaseInstance(instance, operation, (result != null));
    }
    return result;
  }

  @Override
  public String getSpreads(SessionInfo session, String documentID, Scope scope, int parentID, String options) throws ServerException
  {
    // Returns the spreads of the given scope as a string.
    CometOperation operation = new CometOperation(session,Operation.GETSPREADS, documentID, scope, parentID);
    String result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", " Document.getSpreads");

    try
    {
      if(initConnection(instance, session))
      {
        DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.getSpreads(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
      }
    }
    catch(final InDesignServerStatusException e)
    {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      // Besides the usual unregister, this method logs the failure reason at info level before
      // retrying.
      LOGGER.info("IndesignServerProxy.getSpreads () failed for the following reason: " + e.getMessage());
      return getSpreads(session, documentID, scope, parentID, options);
    }
    catch(final ServerException ex)
    {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      indesignServerManager.releaseInstance(instance, operation, (result != null));
    }
    return result;
  }

  @Override
  public boolean documentOpen(SessionInfo session, String documentID, String options) throws ServerException
  {
    // Opening is the whole operation: success means tryOpen returned without throwing, so result
    // is set right after it.
    CometOperation operation = new CometOperation(session,Operation.DOCUMENT_OPEN, documentID, Scope.DOCUMENT, 0);
    boolean result = false;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", " Document.open");

    try
    {
      // The DocumentInfo is not needed further; the effect is the repository association and, when
      // required, the open command sent by doOpen.
      tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
      result = true;
    }
    catch(final InDesignServerStatusException e)
    {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return documentOpen(session, documentID, options);
    }
    catch(final ServerException ex)
    {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      indesignServerManager.releaseInstance(instance, operation, result);
    }
    return result;
  }

  @Override
  public boolean documentSave(SessionInfo session, String documentID) throws ServerException
  {
    // The document is opened before the connection check here, the reverse of the order used by
    // most operations.
    CometOperation operation = new CometOperation(session,Operation.DOCUMENT_SAVE, documentID, Scope.DOCUMENT, 0);
    boolean result = false;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));

    try
    {
      DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
      if(initConnection(instance, session))
      {
        Comet comet = instance.getComet();
        // The save call receives no layer parameters and no caller options, only document and
        // session data.
        result = comet.documentSave(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), documentID);
      }
    }
    catch(final InDesignServerStatusException e)
    {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return documentSave(session, documentID);
    }
    catch(final ServerException ex)
    {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      indesignServerManager.releaseInstance(instance, operation, result);
    }
    return result;
  }

  @Override
  public String documentSaveAs(SessionInfo session, String documentID, String newDocumentID) throws ServerException
  {
    // Saves the open document under the path of another registered document and returns that
    // document's ID.
    CometOperation operation = new CometOperation(session,Operation.DOCUMENT_SAVEAS, documentID, Scope.DOCUMENT, 0);
    String result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));

    try
    {
      DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
      // The target's refreshed info supplies the destination path on this instance's server; the
      // target path gets no "@" prefix treatment.
      DocumentInfo targetInfo = repository.getRefreshedDocumentInfo(session.getSessionid(), newDocumentID);
      if(initConnection(instance, session))
      {
        Comet comet = instance.getComet();
        boolean success = comet.documentSaveAs(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                                               targetInfo.getPath(instance.getServer()), getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), documentID);
        // Only a successful save yields the target's document ID; otherwise null is returned and
        // the instance is released as failed.
        if(success)
          result = targetInfo.getDocumentID();
      }
    }
    catch(final InDesignServerStatusException e)
    {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return documentSaveAs(session, documentID, newDocumentID);
    }
    catch(final ServerException ex)
    {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      indesignServerManager.releaseInstance(instance, operation, (result != null));
    }
    return result;
  }

    @Override
    public String documentCreate(SessionInfo session, String newDocumentID, String setupParams) throws ServerException {


        // The new document's info is read before an instance is locked; its path on the instance's
        // server is the creation target.
        DocumentInfo newDocInfo = repository.getDocumentInfo(session.getSessionid(), newDocumentID);
        CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_CREATE, newDocumentID, Comet.Scope.DOCUMENT, 0);
        boolean success = false;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }
        try {

            if (initConnection(instance, session)) {

                Comet comet = instance.getComet();
                // setupParams become the extra part of the options string sent with the create
                // command.
                success = comet.documentCreate(session,
                        newDocInfo.getPath(instance.getServer()),
                        getOperationOptions(session, operation, setupParams, settings.getTransparentSessionHandling()),
                        newDocumentID);
            }

            // After creation the repository is told no open command is needed, the session is
            // associated with the document, its status is set to opened on the server, and
            // CASUtils.chmod666 is applied to its local file.
            if (success) {
                repository.setDocumentMustOpen(session, newDocInfo, false);
                repository.openDocumentForSession(session, newDocInfo);
                setDocumentOpened(session, newDocInfo);
                CASUtils.chmod666(new File(newDocInfo.getLocalPath()));
            }

        } catch (InDesignServerStatusException e) {

            // No document is registered on the instance yet, so the unregister call logs an empty
            // document ID.
            indesignServerPool.unregisterInstance(instance, session.getSessionid(), "", operation.getOperation().name(), e.getMessage());
            return documentCreate(session, newDocumentID, setupParams);

        } catch (ServerException ex) {
            // rethrow
            throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + newDocumentID + "\n ErrorMessage=" + ex.getMessage());

        } finally {
            indesignServerManager.releaseInstance(instance, operation, success);
        }
        // Returns the new document's ID whenever no exception escaped; success only drives the
        // repository updates and the release flag.
        return newDocInfo.getDocumentID();
    }

    public String documentDuplicate(SessionInfo session, String documentID, String newDocumentID) throws ServerException {
        return null;
    }

    @Override
    public boolean documentSetup(SessionInfo session, String documentID, String setupParams, boolean applyAdaption) throws ServerException {
        // Runs document setup with setupParams and the applyAdaption flag.
        CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_SETUP, documentID, Comet.Scope.DOCUMENT, 0);
        boolean result = false;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }
        try {
            if (initConnection(instance, session)) {
                DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);

                Comet comet = instance.getComet();
                // setupParams go only into the setup call's options, not into the options used for
                // opening.
                result = comet.documentSetup(session,
                        calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                        applyAdaption,
                        getOperationOptions(session, operation, setupParams, settings.getTransparentSessionHandling()),
                        documentID);
            }


        } catch (InDesignServerStatusException e) {

            indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
            return documentSetup(session, documentID, setupParams, applyAdaption);

        } catch (ServerException ex) {
            // rethrow
            throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());

        } finally {
            indesignServerManager.releaseInstance(instance, operation, result);
        }
        return result;

    }

    @Override
    public boolean setNotes(SessionInfo session, String documentID, Comet.Scope scope, int parentID, String notes) throws ServerException {
        // Writes notes into the given scope and parent; the notes text travels as a plain
        // argument.
        CometOperation operation = new CometOperation(session, Comet.Operation.SETNOTES, documentID, scope, parentID);
        boolean result = false;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }
        try {
            if (initConnection(instance, session)) {
                DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);

                Comet comet = instance.getComet();
                // The options string here is built from the layer parameters alone.
                result = comet.setNotes(session,
                        calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                        scope,
                        parentID,
                        notes,
                        getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()),
                        documentID);
            }

        } catch (InDesignServerStatusException e) {

            indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
            return setNotes(session, documentID, scope, parentID, notes);

        } catch (ServerException ex) {
            // rethrow
            throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());

        } finally {
            indesignServerManager.releaseInstance(instance, operation, result);
        }

        return result;
    }

    @Override
    public String documentExecCScript(SessionInfo session, String documentID, int actionid, String argument, String pdfProfile) throws ServerException {

        // Runs a script by action ID, optionally against a document, with an argument and a PDF
        // profile.
        CometOperation operation = new CometOperation(session, Comet.Operation.EXECCSCRIPT, documentID, Comet.Scope.DOCUMENT, 0);
        String result = null;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }

        try {
            if (initConnection(instance, session)) {
                Comet comet = instance.getComet();
                // With a document, tryOpen is called with forceSendCommand true, so doOpen sends
                // the open command even when the repository does not require one.
                if (documentID != null) {
                    DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance, true);

                    result = comet.execCScript(session,
                            calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                            actionid,
                            argument,
                            getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()),
                            pdfProfile, documentID);
                } else {
                    // Without a document, Comet receives a null path, options without layer
                    // parameters, and documentID as null.
                    result = comet.execCScript(session,
                            null,
                            actionid,
                            argument,
                            getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()),
                            pdfProfile, documentID);
                }
            }

        } catch (InDesignServerStatusException e) {
            // In the no-document branch the unregister call logs a null document ID.
            indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());

            return documentExecCScript(session, documentID, actionid, argument, pdfProfile);

        } catch (ServerException ex) {
            // rethrow
            throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());

        } finally {

            indesignServerManager.releaseInstance(instance, operation, result != null);
        }

        return result;
    }

    @Override
    public String documentExecCScriptCode(SessionInfo session, String documentID, String cscript, String argument, String pdfProfile) throws ServerException {

        // Runs script source code instead of a script ID; otherwise identical to
        // documentExecCScript, including the branch for a null documentID.
        CometOperation operation = new CometOperation(session, Comet.Operation.EXECCSCRIPTCODE, documentID, Comet.Scope.DOCUMENT, 0);
        String result = null;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }

        try {
            if (initConnection(instance, session)) {
                Comet comet = instance.getComet();
                if (documentID != null) {
                    // Forced open again, so the code always meets a document loaded on this
                    // instance after doOpen succeeds.
                    DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance, true);

                    result = comet.execCScriptCode(session,
                            calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                            cscript,
                            argument,
                            getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()),
                            pdfProfile, documentID);
                } else {
                    result = comet.execCScriptCode(session,
                            null,
                            cscript,
                            argument,
                            getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()),
                            pdfProfile, documentID);


                }
            }

        } catch (InDesignServerStatusException e) {
            indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());

            return documentExecCScriptCode(session, documentID, cscript, argument, pdfProfile);


        } catch (ServerException ex) {
            // rethrow
            throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());

        } finally {

            indesignServerManager.releaseInstance(instance, operation, result != null);
        }

        return result;
    }

    @Override
    public String documentExecTemplate(SessionInfo session, int templateID, RecordID recordid, String options) throws ServerException {



        // getNonEmptyID(null) supplies a fresh ID; the managed file is saved and a temporary file
        // registered before any instance is locked.
        String newDocumentID = repository.getNonEmptyID(null);
        DocumentUtils.saveManagedFile(session, newDocumentID, null, settings);
        // File name example: data set label "cat", record ID printing as "7" and template 42 give
        // "cat_7_42.indd".
        String filename = session.getDataSetLabel() + "_" + recordid.toString() + "_" + templateID + ".indd";
        DocumentInfo docInfo = repository.registerTmpFile(session.getSessionid(), newDocumentID, filename);

        // The descriptor is built from the registered document ID, which is the ID the caller gets
        // back.
        CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_EXECTEMPLATE, docInfo.getDocumentID(), Comet.Scope.DOCUMENT, 0);
        boolean success = false;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }

        Comet comet = null;
        try {

            if (initConnection(instance, session)) {

                comet = instance.getComet();
                // On success the document is marked as needing no open command and associated with
                // the session; unlike documentCreate, its status is not set to opened on the
                // server here.
                if (comet.execTemplate(session, templateID, recordid, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), newDocumentID)) {
                    success = true;
                    repository.setDocumentMustOpen(session, docInfo, false);
                    repository.openDocumentForSession(session, docInfo);
                }
            }

        } catch (InDesignServerStatusException e) {

            // The temporary document is not passed on; the unregister call logs an empty document
            // ID.
            indesignServerPool.unregisterInstance(instance, session.getSessionid(), "", operation.getOperation().name(), e.getMessage());
            return documentExecTemplate(session, templateID, recordid, options);

        } catch (ServerException se) {

            // On failure the number of documents open in the Comet connection is appended to the
            // message, or -1 when comet was never obtained or the count query fails; errors from
            // that query are swallowed so the original failure is what gets thrown.
            int docCount = -1;
            try {
                if (comet != null) {
                    docCount = comet.getDocumentCount();
                }
            } catch (Exception e) {
                // ignore
            }

            // This rewrap uses the localized message and does not add the instance name.
            throw new ServerException(se.getErrorCode(), se.getServerModule(), se.getLocalizedMessage() + ", documents=" + docCount);

        } finally {

            indesignServerManager.releaseInstance(instance, operation, success);
        }

        // Returns the temporary document's ID whenever no exception escaped.
        return docInfo.getDocumentID();
    }

    /**
     * Maps the pool's instances to info objects in pool order; i starts at -1 so the pre-increment
     * fills index 0 first. The session argument is not read.
     */
    public InDesignServerInstanceInfo[] getAllInDesignServerInstances(SessionInfo session) throws ServerException {
        List<InDesignServerInstance> instances = indesignServerPool.getAllInstances();
        InDesignServerInstanceInfo[] result = new InDesignServerInstanceInfo[instances.size()];
        int i = -1;
        for (InDesignServerInstance instance : instances) {
            result[++i] = instance.getInfo();
        }
        return result;
    }

    /**
     * Collects one info per run of instances sharing a server object, comparing each server by
     * reference with the previous instance's; for servers A, A, B, A the result is A, B, A.
     */
    public InDesignServerInfo[] getAllInDesignServers(SessionInfo info) throws ServerException {
        List<InDesignServerInstance> instances = indesignServerPool.getAllInstances();
        ArrayList<InDesignServerInfo> servers = new ArrayList<InDesignServerInfo>();

        InDesignServer current = null;
        for (InDesignServerInstance instance : instances) {
            if (instance.getServer() != current) {
                servers.add(instance.getServer().getInfo());
            }
            current = instance.getServer();
        }

        return servers.toArray(new InDesignServerInfo[servers.size()]);
    }

    @Override
    public DataHandler getPreviewOfClipping(SessionInfo session, String documentID, Comet.Scope scope, int parentID, double resolution, double x, double y, double width, double height, String options) throws ServerException {
        // Renders a preview of a clipping rectangle at the given resolution; x, y, width and
        // height go to Comet unchanged.
        CometOperation operation = new CometOperation(session, Comet.Operation.GETPREVIEWOFCLIPPING, documentID, scope, parentID);
        DataHandler result = null;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }

        try {
            // No initConnection before opening, like getIDML and getNotes.
            DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);

            Comet comet = instance.getComet();
            result = comet.getPreviewOfClipping(session,
                    calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                    scope,
                    parentID,
                    resolution, x, y, width, height,
                    getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()),
                    documentID);

        } catch (InDesignServerStatusException e) {

            indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
            return getPreviewOfClipping(session, documentID, scope, parentID, resolution, x, y, width, height, options);

        } catch (ServerException ex) {
            // rethrow
            throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());

        } finally {

            indesignServerManager.releaseInstance(instance, operation, result != null);
        }

        return result;
    }

    @Override
    public DataHandler getPreview(SessionInfo session, String documentID, Comet.Scope scope, int parentID, double resolution, String options) throws ServerException {
        // Renders a preview of the given scope at the given resolution as a DataHandler.
        CometOperation operation = new CometOperation(session, Comet.Operation.GETPREVIEW, documentID, scope, parentID);
        DataHandler result = null;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }

        try {
            DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);

            Comet comet = instance.getComet();
            result = comet.getPreview(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, resolution,
                    getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);

        } catch (InDesignServerStatusException e) {

            indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
            return getPreview(session, documentID, scope, parentID, resolution, options);

        } catch (ServerException ex) {
            // rethrow
            throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());

        } finally {

            indesignServerManager.releaseInstance(instance, operation, result != null);
        }

        return result;
    }

    @Override
    public DataHandler getSWF(SessionInfo session, String documentID, Comet.Scope scope, String parentIDs, String options) throws ServerException {
        // parentIDs is a string of parents forwarded as given; the descriptor's parent is fixed at
        // 0.
        CometOperation operation = new CometOperation(session, Comet.Operation.GETSWF, documentID, scope, 0);
        DataHandler result = null;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }

        try {
            DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);

            Comet comet = instance.getComet();
            result = comet.getSWF(session,
                    calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                    scope,
                    parentIDs,
                    getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()),
                    documentID);

        } catch (InDesignServerStatusException e) {

            indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
            return getSWF(session, documentID, scope, parentIDs, options);

        } catch (ServerException ex) {
            // rethrow
            throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());

        } finally {

            indesignServerManager.releaseInstance(instance, operation, result != null);
        }

        return result;
    }

    @Override
    public FileDataHandler getDocumentPackage(SessionInfo session, String documentID, String options) throws ServerException {
        // Packages the document and returns a FileDataHandler; null means failure at release.
        CometOperation operation = new CometOperation(session, Comet.Operation.GETPACKAGE, documentID, Comet.Scope.DOCUMENT, 0);
        FileDataHandler result = null;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }

        try {
            DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);

            Comet comet = instance.getComet();
            result = comet.getDocumentPackage(session,
                    calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                    getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()),
                    documentID);

        } catch (InDesignServerStatusException e) {

            indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
            return getDocumentPackage(session, documentID, options);

        } catch (ServerException ex) {
            // rethrow
            throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());

        } finally {

            indesignServerManager.releaseInstance(instance, operation, result != null);
        }

        return result;

    }

	/**
	 * Grab a preview image as byte array from the choosen scope.
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param resolution Optional higher resolution request
	 * @param options Optional operation options (e.g. layer filter)
	 * @return Byte array image buffer holding preview image on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public byte[] getBPreview(SessionInfo session, String documentID, Comet.Scope scope, int parentID, double resolution, String options) throws ServerException {
		// Tagged with the same GETPREVIEW operation as getPreview; only the return type, a byte
		// array, differs.
		CometOperation operation = new CometOperation(session, Comet.Operation.GETPREVIEW, documentID, scope, parentID);
		byte[] result = null;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
			Comet comet = instance.getComet();

			result = comet.getBPreview(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, resolution,
					getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
		} catch(InDesignServerStatusException e) {
			/*
			 * On a server status exception the instance is unregistered and the operation is run again.
			 */
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return getBPreview(session, documentID, scope, parentID, resolution, options);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());

		} finally {
			indesignServerManager.releaseInstance(instance, operation, (result != null));
		}
		return result;
	}

	/**
	 * Get the template id for given parameters
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @return the current template id 
	 * @throws ServerException Thrown on error
	 */
	@Override
	public int getTemplateID(SessionInfo session, String documentID, Comet.Scope scope, int parentID) throws ServerException {
		// A separate done flag marks success because the returned template ID is not inspected:
		// the release succeeds whenever the Comet call returned, whatever the value, 0 included.
		CometOperation operation = new CometOperation(session, Comet.Operation.GETTEMPLATEID, documentID, scope, parentID);
		int result = 0;
		boolean done = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				result = comet.getTemplateID(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), documentID);
				done = true;
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return getTemplateID(session, documentID, scope, parentID);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, done);
		}

		return result;
	}

	/**
	 * Set the template id for given parameters
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param templateID the new template id which should be set
	 * @param options Optional operation options (e.g. overwrite template)
	 * @return true on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean setTemplateID(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int templateID, String options) throws ServerException {
		// Both options strings use the caller's options without layer parameters.
		CometOperation operation = new CometOperation(session, Comet.Operation.SETTEMPLATEID, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				result = comet.setTemplateID(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, templateID,
						getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return setTemplateID(session, documentID, scope, parentID, templateID, options);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Get a template content as xml string
	 * @param session default parameter for comet server interface
	 * @param templateID the template id which should be fetched
	 * @param options operation options
	 * @return String containing the template as XML structure
	 * @throws ServerException Thrown on error
	 */
	public String getTemplate(SessionInfo session, int templateID, String options) throws ServerException {
		// A global operation without a document: documentID is null, so getOperationOptions adds
		// no documentId entry, and the template ID takes the descriptor's parent slot.
		CometOperation operation = new CometOperation(session, Comet.Operation.GETTEMPLATE, null, Comet.Scope.GLOBAL, templateID);
		String result = null;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			if(initConnection(instance, session)) {

				Comet comet = instance.getComet();

				// Only session options go to Comet; no document is opened and no target path is
				// computed.
				result = comet.getTemplate(session, templateID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()));
			}
		} catch(InDesignServerStatusException e) {
			// No document is involved, so the unregister call logs an empty document ID.
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), "", operation.getOperation().name(), e.getMessage());
			return getTemplate(session, templateID, options);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", temlateID=" + templateID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, (result != null));
		}

		return result;
	}

	/**
	 * Loads the given placeholders to the given context from the data source and places them on the page object
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param placeholderIDs an array of placeholder ids, which should be inserted on the given page object
	 * @param recordid Optional record id of the data source
	 * @return true on success false on error
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean loadPlaceholders(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int[] placeholderIDs, RecordID recordid) throws ServerException {
		// Loads the listed placeholders in the given scope, optionally for one record.
		CometOperation operation = new CometOperation(session, Comet.Operation.PLACEHOLDER_LOAD, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				// placeholderIDs and recordid are forwarded unchanged; the options string is the
				// layer parameters alone.
				result = comet.loadPlaceholders(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						placeholderIDs, recordid,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return loadPlaceholders(session, documentID, scope, parentID, placeholderIDs, recordid);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Add and load missed placeholders
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @return true on success false on error
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean syncPlaceholders(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int[] placeholderIDs, RecordID recordid) throws ServerException {
		// Synchronizes placeholders in the given scope; the same argument shape as
		// loadPlaceholders, with a different Comet call and operation tag.
		CometOperation operation = new CometOperation(session, Comet.Operation.PLACEHOLDER_SYNC, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}

		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				result = comet.syncPlaceholders(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						placeholderIDs, recordid,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return syncPlaceholders(session, documentID, scope, parentID, placeholderIDs, recordid);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Sets the given placeholder with the given content
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param placeholderid the key which is set in the layout template
	 * @param recordid Optional record id of the data source
	 * @param value the replacement value should be a text string
	 * @param execsavemethod if true the modified document will be saved 
	 * @return true on success false on error
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean placeholderSetValue(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int placeholderid, RecordID recordid, String value, boolean execsavemethod)
			throws ServerException {
		// Sets one placeholder's value; execsavemethod is forwarded to Comet as given.
		CometOperation operation = new CometOperation(session, Comet.Operation.PLACEHOLDER_SETVALUE, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				result = comet.placeholderSetValue(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						placeholderid, recordid, value, execsavemethod,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return placeholderSetValue(session, documentID, scope, parentID, placeholderid, recordid, value, execsavemethod);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Replaces the given image placeholder with the given image data
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param placeholderID the key which is set in the layout template
	 * @param recordid Optional record id of the data source
	 * @param data a Java data handle which holds the image data
	 * @param execsavemethod if true the modified document will be saved 
	 * @return true on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean setPlaceholderImage(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int placeholderID, RecordID recordid, DataHandler data, boolean execsavemethod)
			throws ServerException {
		// Replaces a placeholder's image with the handed-in data through Comet's
		// pageSetPlaceholderImage.
		CometOperation operation = new CometOperation(session, Comet.Operation.PLACEHOLDER_SETIMAGE, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}

		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				result = comet.pageSetPlaceholderImage(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						placeholderID, recordid, data, execsavemethod,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return setPlaceholderImage(session, documentID, scope, parentID, placeholderID, recordid, data, execsavemethod);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Replaces the given image placeholder with the given image path (has to be accessable from IDS)
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param placeholderID the key which is set in the layout template
	 * @param recordid Optional record id of the data source
	 * @param imgPath the absolute path to an image, has to be accessable from IDS
	 * @param execsavemethod if true the modified document will be saved 
	 * @return true on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean setPlaceholderImagePath(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int placeholderID, RecordID recordid, String imgPath, boolean execsavemethod)
			throws ServerException {
		// Like setPlaceholderImage, but passes an image path that the instance must be able to
		// reach.
		CometOperation operation = new CometOperation(session, Comet.Operation.PLACEHOLDER_SETIMAGEPATH, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}

		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				result = comet.pageSetPlaceholderImagePath(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						placeholderID, recordid, imgPath, execsavemethod,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return setPlaceholderImagePath(session, documentID, scope, parentID, placeholderID, recordid, imgPath, execsavemethod);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Replaces a table cell content with an new value
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param tableID the walkthrough id of the table
	 * @param col the absolute number of a table column
	 * @param row the absolute number of a table row
	 * @param value the replacement value should be a text string
	 * @param options operation options
	 * @return true on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean elementSetCellValue(SessionInfo session, String documentID, int tableID, int col, int row, String value, String options) throws ServerException {
		// The table ID becomes the parent of an ELEMENT-scoped descriptor; column and row go to
		// Comet only.
		CometOperation operation = new CometOperation(session, Comet.Operation.ELEMENT_SETCELLVALUE, documentID, Comet.Scope.ELEMENT, tableID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}

		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				// The caller's options follow the layer parameters in the options string.
				result = comet.elementSetCellValue(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), tableID, col, row, value,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return elementSetCellValue(session, documentID, tableID, col, row, value, options);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Replaces the given image element  with the given image data
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param elementID the walkthrought id of the image element
	 * @param value a Java data handle which holds the image data
	 * @return true on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean elementSetImage(SessionInfo session, String documentID, int elementID, DataHandler value) throws ServerException {
		// Replaces an image element's content with the handed-in data.
		CometOperation operation = new CometOperation(session, Comet.Operation.ELEMENT_SETIMAGE, documentID, Comet.Scope.ELEMENT, elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}

		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				result = comet.elementSetImage(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), elementID, value,
						getOperationOptions(session, operation,
						docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return elementSetImage(session, documentID, elementID, value);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	@Override
	public boolean elementSetImagePath(SessionInfo session, String documentID,
			int elementID, String imgPath) throws ServerException {
		// Replaces an image element's content with an image path; the path is forwarded without
		// checks.
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_SETIMAGEPATH, documentID, Comet.Scope.ELEMENT,
				elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "",
								settings.getTransparentSessionHandling()), instance);
				// The target path is computed once into a local before the call; it is the same
				// path the other operations compute inline.
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet.elementSetImagePath(session,
						calculatedFilename, elementID, imgPath,
						getOperationOptions(session, operation,
								docInfo.getSessionDocumentStatus(session).getLayerParams(),
								settings.getTransparentSessionHandling()), documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementSetImagePath(session, documentID, elementID, imgPath);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	@Override
	public boolean elementInsertParaBefore(SessionInfo session,
			String documentID, int elementID, int paragraph, String value,
			String options) throws ServerException {
		// Inserts a paragraph before the given paragraph of an element.
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_INSERTPARA_BEFORE, documentID,
				Comet.Scope.ELEMENT, elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, options,
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				// The boolean true selects insertion before the paragraph; elementInsertParaAfter
				// passes false to the same Comet method.
				result = comet
						.elementInsertPara(session, calculatedFilename,
								elementID, paragraph, true, value,
								getOperationOptions(
										session,
										operation,
										docInfo
												.getSessionDocumentStatus(
														session)
												.getLayerParams()
												+ options,
										settings.getTransparentSessionHandling()), documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementInsertParaBefore(session, documentID, elementID,
					paragraph, value, options);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	@Override
	public boolean elementInsertParaAfter(SessionInfo session,
			String documentID, int elementID, int paragraph, String value,
			String options) throws ServerException {
		// Inserts a paragraph after the given paragraph; it differs from the before variant only
		// in the operation tag and the false flag.
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_INSERTPARA_AFTER, documentID,
				Comet.Scope.ELEMENT, elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, options,
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet
						.elementInsertPara(session, calculatedFilename,
								elementID, paragraph, false, value,
								getOperationOptions(
										session,
										operation,
										docInfo
												.getSessionDocumentStatus(
														session)
												.getLayerParams()
												+ options,
										settings.getTransparentSessionHandling()), documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementInsertParaAfter(session, documentID, elementID,
					paragraph, value, options);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	@Override
	public boolean elementSetValue(SessionInfo session, String documentID,
			int elementID, int paragraph, String value, String options)
			throws ServerException {
		// Sets an element's value, optionally for one paragraph, with caller options after the
		// layer parameters.
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_SETVALUE, documentID, Comet.Scope.ELEMENT,
				elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, options,
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet.elementSetValue(session, calculatedFilename,
						elementID, paragraph, value, getOperationOptions(
								session,
								operation,
								docInfo.getSessionDocumentStatus(session)
										.getLayerParams()
										+ options,
								settings.getTransparentSessionHandling()),
						documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementSetValue(session, documentID, elementID,
					paragraph, value, options);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	@Override
	public boolean elementDelete(SessionInfo session, String documentID,
			int elementID) throws ServerException {
		// Deletes an element; the options string is the layer parameters alone.
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_DELETE, documentID, Comet.Scope.ELEMENT,
				elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "",
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet.elementDelete(session, calculatedFilename,
						elementID, getOperationOptions(session, operation,
								docInfo.getSessionDocumentStatus(session)
										.getLayerParams(),
								settings.getTransparentSessionHandling()),
						documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementDelete(session, documentID, elementID);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	@Override
	public boolean elementDeletePara(SessionInfo session, String documentID,
			int elementID, int paragraph) throws ServerException {
		// Deletes one paragraph of an element.
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_DELETEPARA, documentID, Comet.Scope.ELEMENT,
				elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "",
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet.elementDeletePara(session, calculatedFilename,
						elementID, paragraph, getOperationOptions(session,
								operation,
								docInfo.getSessionDocumentStatus(session)
										.getLayerParams(),
								settings.getTransparentSessionHandling()),
						documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementDeletePara(session, documentID, elementID,
					paragraph);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	@Override
	public boolean elementMove(SessionInfo session, String documentID,
			Comet.Scope scope, int parentID, int elementID, double x, double y,
			String options) throws ServerException {
		// The descriptor names the moved element with ELEMENT scope, while the caller's scope and
		// parentID go only to Comet together with x and y.
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_MOVE, documentID, Comet.Scope.ELEMENT,
				elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, options,
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet.elementMove(session, calculatedFilename,
						scope, parentID, elementID, x, y,
						getOperationOptions(
								session,
								operation,
								docInfo.getSessionDocumentStatus(session)
										.getLayerParams()
										+ options,
								settings.getTransparentSessionHandling()), documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementMove(session, documentID, scope, parentID,
					elementID, x, y, options);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	@Override
	public boolean elementTransform(SessionInfo session, String documentID,
			int elementID, String transformString) throws ServerException {
		// Transforms an element by a transform string.
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_TRANSFORM, documentID, Comet.Scope.ELEMENT,
				elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "",
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				// The transform string is appended to the layer parameters and travels as the
				// options string; there is no separate argument for it.
				result = comet.elementTransform(session, calculatedFilename,
						elementID, getOperationOptions(
								session,
								operation,
								docInfo.getSessionDocumentStatus(session)
										.getLayerParams()
										+ transformString,
								settings.getTransparentSessionHandling()),
						documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementTransform(session, documentID, elementID,
					transformString);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	@Override
	public DataHandler[] cometGroupGetPreviews(SessionInfo session,
			String documentID, int groupID, double resolution, String options)
			throws ServerException {
		// Returns one preview per group member as a DataHandler array; null means failure at
		// release.
		CometOperation operation = new CometOperation(session,
				Comet.Operation.COMETGROUP_GETPREVIEWS, documentID,
				Comet.Scope.COMETGROUP, groupID);
		DataHandler[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			DocumentInfo docInfo = tryOpen(session, documentID,
					getOperationOptions(session, operation, options,
							settings.getTransparentSessionHandling()), instance);
			String calculatedFilename = calculateDocumentTargetPath(docInfo,
					instance.getServer(),
					settings.getUseCheckoutDocuments());
			Comet comet = instance.getComet();
			result = comet.cometGroupGetPreviews(session,
					calculatedFilename, groupID, resolution,
					getOperationOptions(session, operation, docInfo
							.getSessionDocumentStatus(session)
							.getLayerParams()
							+ options, settings.getTransparentSessionHandling()),
					documentID);
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return cometGroupGetPreviews(session, documentID, groupID,
					resolution, options);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result != null);
		}
		return result;
	}

	@Override
	public int documentGetSpreadCount(SessionInfo session, String documentID)
			throws ServerException {
		// -1 is the failure marker here: release treats any other count, 0 included, as success.
		CometOperation operation = new CometOperation(session,
				Comet.Operation.DOCUMENT_GETSPREADCOUNT, documentID,
				Comet.Scope.DOCUMENT, 0);
		int result = -1;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			DocumentInfo docInfo = tryOpen(session, documentID,
					getOperationOptions(session, operation, "",
							settings.getTransparentSessionHandling()), instance);
			String calculatedFilename = calculateDocumentTargetPath(docInfo,
					instance.getServer(),
					settings.getUseCheckoutDocuments());
			Comet comet = instance.getComet();
			result = comet.documentGetSpreadCount(session,
					calculatedFilename,
					getOperationOptions(session, operation, "",
							settings.getTransparentSessionHandling()), documentID);
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return documentGetSpreadCount(session, documentID);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result != -1);
		}
		return result;
	}

	@Override
	public int documentGetPageCount(SessionInfo session, String documentID)
			throws ServerException {
		// Counts the document's pages.
		CometOperation operation = new CometOperation(session,
				Comet.Operation.DOCUMENT_GETPAGECOUNT, documentID, Comet.Scope.DOCUMENT,
				0);
		int result = -1;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			DocumentInfo docInfo = tryOpen(session, documentID,
					getOperationOptions(session, operation, "",
							settings.getTransparentSessionHandling()), instance);
			String calculatedFilename = calculateDocumentTargetPath(docInfo,
					instance.getServer(),
					settings.getUseCheckoutDocuments());
			Comet comet = instance.getComet();
			// Comet receives null options, skipping getOperationOptions; release succeeds for any
			// non-negative count.
			result = comet.documentGetPageCount(session,
					calculatedFilename,
					null, documentID);
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return documentGetPageCount(session, documentID);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result >= 0);
		}
		return result;
	}

	@Override
	public int[] spreadGetPageIDs(SessionInfo session, String documentID,
			int spreadIndex) throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.SPREAD_GETPAGEIDS, documentID, Comet.Scope.SPREAD,
				spreadIndex);
		// Calls Comet's spreadGetPages, the same call as spreadGetPages below, but the descriptor
		// carries SPREAD_GETPAGEIDS.
		int[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {

				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()),
								instance);

				Comet comet = instance.getComet();
				result = comet.spreadGetPages(session, calculateDocumentTargetPath(
						docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), spreadIndex,
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()), documentID);

			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				return spreadGetPageIDs(session, documentID, spreadIndex);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

    /**
     * Returns the pages of the spread at spreadIndex; tagged SPREAD_GETPAGES, otherwise identical
     * to spreadGetPageIDs.
     */
    public int[] spreadGetPages(SessionInfo session, String documentID, int spreadIndex)
            throws ServerException {
        // Reserve an instance for the operation
        CometOperation operation = new CometOperation(session,
                Comet.Operation.SPREAD_GETPAGES, documentID, Comet.Scope.SPREAD,
                spreadIndex);
        int[] result = null;
        InDesignServerInstance instance = indesignServerManager
                .lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException(
                    "InDesignServer",
                    IDSUtils.getOperationName(operation));
        } else {
            try {
                DocumentInfo docInfo = tryOpen(session, documentID,
                        getOperationOptions(session, operation, "", settings
                                .getTransparentSessionHandling()),
                                instance);

                Comet comet = instance.getComet();
                result = comet.spreadGetPages(session, calculateDocumentTargetPath(
                        docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), spreadIndex,
                        getOperationOptions(session, operation, "", settings
                                .getTransparentSessionHandling()), documentID);

            } catch (InDesignServerStatusException e) {
                indesignServerPool.unregisterInstance(instance,
                        session.getSessionid(), documentID, operation
                        .getOperation().name(), e.getMessage());
                return spreadGetPages(session, documentID, spreadIndex);
            } catch (ServerException ex) {
                throw new ServerException(ex.getErrorCode(),
                        ex.getServerModule(), "Instance: " + instance.getName()
                        + ", documentID=" + documentID + "\n ErrorMessage="
                        + ex.getMessage());
            } finally {
                indesignServerManager.releaseInstance(instance, operation,
                        result != null);
            }
        }
        return result;
    }

	@Override
	public boolean updatePlaceholders(SessionInfo session, String documentID,
			Comet.Scope scope, int parentID) throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.PLACEHOLDER_UPDATE, documentID, scope, parentID);
		// Updates the placeholders in the given scope with only the layer parameters as options.
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				if (initConnection(instance, session)) {
					DocumentInfo docInfo = tryOpen(session, documentID,
							getOperationOptions(session, operation, "", settings
									.getTransparentSessionHandling()),
									instance);

					Comet comet = instance.getComet();
					result = comet.placeholderUpdate(session, calculateDocumentTargetPath(
							docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
							getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings
									.getTransparentSessionHandling()), 
									documentID);
				}
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				// Here the retry's value is assigned instead of returned, so the finally releases
				// the unregistered instance with the retry's result as its success flag before
				// that value is returned.
				result = updatePlaceholders(session, documentID, scope, parentID);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result);
			}
		}
		return result;
	}

	@Override
	public boolean cometGroupMoveBy(SessionInfo session, String documentID,
			int groupID, double offsetX, double offsetY, String options)
					throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.COMETGROUP_MOVEBY, documentID,
				Comet.Scope.COMETGROUP, groupID);
		// Moves a group by offsetX and offsetY; a status failure assigns the retry's result like
		// updatePlaceholders.
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				if (initConnection(instance, session)) {
					DocumentInfo docInfo = tryOpen(session, documentID,
							getOperationOptions(session, operation, options,
									settings.getTransparentSessionHandling()),
									instance);

					Comet comet = instance.getComet();
					result = comet.cometGroupMoveBy(session, calculateDocumentTargetPath(
							docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
							groupID, offsetX, offsetY,
							getOperationOptions(
									session,
									operation,
									docInfo.getSessionDocumentStatus(session).getLayerParams() + options,
									settings.getTransparentSessionHandling()), 
									documentID);
				}
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = cometGroupMoveBy(session, documentID, groupID, offsetX,
						offsetY, options);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result);
			}
		}
		return result;
	}

	@Override
	public int[] documentGetPageIDs(SessionInfo session, String documentID)
			throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.DOCUMENT_GETPAGEIDS, documentID,
				Comet.Scope.DOCUMENT, 0);
		// Returns the IDs of all pages; null means failure at release.
		int[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {

				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()),
								instance);

				Comet comet = instance.getComet();
				result = comet.documentGetPageIDs(session, calculateDocumentTargetPath(
						docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()), 
								documentID);

			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = documentGetPageIDs(session, documentID);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

	@Override
	public int[] documentGetSpreadIDs(SessionInfo session, String documentID)
			throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.DOCUMENT_GETSPREADIDS, documentID,
				Comet.Scope.DOCUMENT, 0);
		// Returns the IDs of all spreads; same shape as documentGetPageIDs.
		int[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {

				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()),
								instance);

				Comet comet = instance.getComet();
				result = comet.documentGetSpreadIDs(session, calculateDocumentTargetPath(
						docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()), 
								documentID);

			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = documentGetSpreadIDs(session, documentID);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

	@Override
	public boolean cometGroupMoveTo(SessionInfo session, String documentID,
			Comet.Scope scope, int parentID, int groupID, double absLeft,
			double absTop, String options) throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.COMETGROUP_MOVETO, documentID, scope, parentID);
		// Moves a group to absolute left and top; the descriptor carries the caller's scope and
		// parentID, and groupID goes only to Comet.
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				if (initConnection(instance, session)) {
					DocumentInfo docInfo = tryOpen(session, documentID,
							getOperationOptions(session, operation, options,
									settings.getTransparentSessionHandling()),
									instance);

					Comet comet = instance.getComet();
					result = comet.cometGroupMoveTo(session, calculateDocumentTargetPath(
							docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
							groupID, absLeft, absTop, 
							getOperationOptions(
									session, 
									operation, 
									docInfo.getSessionDocumentStatus(session).getLayerParams() + options, 
									settings.getTransparentSessionHandling()), 
									documentID);
				}
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = cometGroupMoveTo(session, documentID, scope, parentID,
						groupID, absLeft, absTop, options);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result);
			}
		}
		return result;
	}

	@Override
	public int cometGroupImport(SessionInfo session, String documentID,
			String documentIDFrom, Comet.Scope scope, int parentID, int groupID,
			double absLeft, double absTop) throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.COMETGROUP_IMPORT, documentID, scope, parentID);
		// Imports a group from a second document into this one at absLeft and absTop; 0 means
		// failure at release.
		int result = 0;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				if (initConnection(instance, session)) {
					DocumentInfo docInfo = tryOpen(session, documentID,
							getOperationOptions(session, operation, "", settings
									.getTransparentSessionHandling()),
									instance);

					// The source document is opened on the same locked instance through
					// openOnInstance, so both documents are handled by one instance; its path on
					// this server, without the "@" prefix rule, becomes the import source.
					DocumentInfo docInfoFrom = openOnInstance(
							session,
							documentIDFrom,
							getOperationOptions(session, operation, "", settings
									.getTransparentSessionHandling()),
									instance, operation);

					Comet comet = instance.getComet();
					result = comet.cometGroupImport(session, calculateDocumentTargetPath(
							docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
							docInfoFrom.getPath(instance.getServer()), scope,
							parentID, groupID, absLeft, absTop,
							getOperationOptions(session, operation, "", settings
									.getTransparentSessionHandling()),
									documentID);
				}
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = cometGroupImport(session, documentID, documentIDFrom, scope,
						parentID, groupID, absLeft, absTop);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result != 0);
			}
		}
		return result;
	}

	@Override
	public double[] getNextGridPosition(SessionInfo session,
			String documentID, Comet.Scope scope, int parentID, int groupID, double directionX, double directionY)
					throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.GETNEXTGRIDPOSITION, documentID, scope,
				parentID);
		// Asks for the next grid position of a group in a direction; the double array is null on
		// failure.
		double[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {

				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()),
								instance);

				Comet comet = instance.getComet();
				result = comet.getNextGridPosition(session, calculateDocumentTargetPath(
						docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
						scope, parentID, groupID, directionX, directionY,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings
								.getTransparentSessionHandling()), documentID);

			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = getNextGridPosition(session, documentID, scope,
						parentID, groupID, directionX, directionY);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

	@Override
	public String[] documentGetLayers(SessionInfo session, String documentID, String options)
			throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.DOCUMENT_GETLAYERS, documentID, Comet.Scope.GLOBAL, 0);
		// The descriptor is GLOBAL although a document is named; the options carry the caller's
		// options without layer parameters.
		String[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, options, settings
								.getTransparentSessionHandling()),
								instance);

				Comet comet = instance.getComet();
				result = comet.documentGetLayers(session, calculateDocumentTargetPath(
						docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
						getOperationOptions(session, operation, options, settings
								.getTransparentSessionHandling()), 
								documentID);
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = documentGetLayers(session, documentID, options);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

	@Override
	public DataHandler exportCometGroups(SessionInfo session, String documentID,
			int spreadIndex, int[] groupIDs, String options)
					throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.SPREAD_COMETGROUPSSNIPPET, documentID,
				Comet.Scope.SPREAD, spreadIndex);
		// Exports the listed groups of one spread as a snippet DataHandler.
		DataHandler result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				if (initConnection(instance, session)) {
					DocumentInfo docInfo = tryOpen(session, documentID,
							getOperationOptions(session, operation, options, settings
									.getTransparentSessionHandling()),
									instance);

					Comet comet = instance.getComet();
					result = comet.spreadExportCometGroups(session, calculateDocumentTargetPath(
							docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), spreadIndex,
							groupIDs, getOperationOptions(session, operation, options, settings
									.getTransparentSessionHandling()), 
									documentID);

				}
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = exportCometGroups(session, documentID, spreadIndex, groupIDs, options);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

  @Override
  public DataHandler exportElements(SessionInfo session, String documentID, int spreadIndex, int[] elementIDs, String options) throws ServerException {
    // Exports the listed elements of one spread as a snippet DataHandler.
    CometOperation operation = new CometOperation(session, Comet.Operation.SPREAD_ELEMENTSSNIPPET, documentID, Comet.Scope.SPREAD, spreadIndex);
    DataHandler result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }
    try {
      if (initConnection(instance, session)) {
        DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.spreadExportElements(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                spreadIndex, elementIDs, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()) , documentID);
      }

    } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      result = this.exportElements(session, documentID, spreadIndex, elementIDs, options);
      return result;
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      indesignServerManager.releaseInstance(instance, operation, result != null);
    }
    return result;
  }

  @Override
  public DataHandler getCometGroupsPreview(SessionInfo session, String documentID, int spreadIndex, int[] groupIDs, double resolution, String options) throws ServerException {
    // Renders a preview of the listed groups on one spread at the given resolution.
    CometOperation operation = new CometOperation(session, Comet.Operation.SPREAD_COMETGROUPSPREVIEW, documentID, Comet.Scope.SPREAD, spreadIndex);
    DataHandler result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }
    try {
      DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
      Comet comet = instance.getComet();
      result = comet.spreadCometGroupsPreview(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
              spreadIndex, groupIDs, resolution, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()) ,documentID);
    } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      result = this.getCometGroupsPreview(session, documentID, spreadIndex, groupIDs, resolution, options);
      return result;
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      indesignServerManager.releaseInstance(instance, operation, result != null);
    }
    return result;
  }

  @Override
  public DataHandler getElementsPreview(SessionInfo session, String documentID, int spreadIndex, int[] elementIDs, double resolution, String options) throws ServerException {
    // Renders a preview of the listed elements on one spread at the given resolution.
    CometOperation operation = new CometOperation(session, Comet.Operation.SPREAD_ELEMENTSPREVIEW, documentID, Comet.Scope.SPREAD, spreadIndex);
    DataHandler result = null;
    InDesignServerInstance instance = this.indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }
    try {
      DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
      Comet comet = instance.getComet();
      result = comet.spreadElementsPreview(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
              spreadIndex, elementIDs, resolution, getOperationOptions(session, operation, options, this.settings.getTransparentSessionHandling()), documentID);

    } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      result = this.getElementsPreview(session, documentID, spreadIndex, elementIDs, resolution, options);
      return result;
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      indesignServerManager.releaseInstance(instance, operation, result != null);
    }
    return result;
  }

  @Override
  public void setElementsVisible(SessionInfo session, String documentID, int[] elementIDs, boolean visibleState, String options) throws ServerException {
    // Visibility is a group modification with group 0 and the command "show" or "hide"; the
    // boolean result of runModifyGroupCommand is dropped.
    runModifyGroupCommand(session, documentID, 0, elementIDs, visibleState ? "show" : "hide", options);
  }

  @Override
  public int placeDocument(SessionInfo session, String documentID, int spreadIndex, DataHandler data, double absLeft, double absTop, boolean createCometGroup, String options) throws ServerException {
    // Places the handed-in document data on a spread at absLeft and absTop, optionally wrapped in
    // a new group.
    CometOperation operation = new CometOperation(session, Comet.Operation.SPREAD_PLACEDOCUMENT, documentID, Comet.Scope.SPREAD, spreadIndex);
    int result = 0;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }
    try {
      if (initConnection(instance, session)) {
        DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.placeDocument(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                spreadIndex, data, absLeft, absTop, createCometGroup, getOperationOptions(session, operation, options, this.settings.getTransparentSessionHandling()), documentID);
      }
    } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      result = this.placeDocument(session, documentID, spreadIndex, data, absLeft, absTop, createCometGroup, options);
      return result;
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      // Release treats any non-negative result, 0 included, as success.
      indesignServerManager.releaseInstance(instance, operation, result >= 0);
    }
    return result;
  }

  @Override
  public DataHandler getItems(SessionInfo session, String documentID, Comet.Scope scope, int parentID, String options) throws ServerException {
    // Returns the items of the given scope as a DataHandler.
    CometOperation operation = new CometOperation(session, Comet.Operation.GETITEMS, documentID, scope, parentID);
    DataHandler result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }
    try {
      if (initConnection(instance, session)) {
        DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.getItems(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                scope, parentID, getOperationOptions(session, operation, options, this.settings.getTransparentSessionHandling()), documentID);
      }
    } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      result = this.getItems(session, documentID, scope, parentID, options);
      return result;
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      indesignServerManager.releaseInstance(instance, operation, result != null);
    }
    return result;
  }

  @Override
  public boolean setItems(SessionInfo session, String documentID, Comet.Scope scope, int parentID, Source items, String options) throws ServerException {
    // Writes the items from the Source into the given scope; the descriptor carries
    // Operation.GETITEMS, the same tag as getItems.
    CometOperation operation = new CometOperation(session, Comet.Operation.GETITEMS, documentID, scope, parentID);
    boolean result = false;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }
    try {
      if (initConnection(instance, session)) {
        DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.setItems(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                scope, parentID, items, getOperationOptions(session, operation, options, this.settings.getTransparentSessionHandling()), documentID);

      }
    } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      result = this.setItems(session, documentID, scope, parentID, items, options);
      return result;
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      indesignServerManager.releaseInstance(instance, operation, result);
    }
    return result;
  }

  @Override
  public boolean addSpreadOrPage(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int count, String masterpageName, String options) throws ServerException {
    // Adds count spreads or pages with the named master page after the given parent.
    CometOperation operation = new CometOperation(session, Comet.Operation.ADDSPREADORPAGE, documentID, scope, parentID);
    boolean result = false;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }
    try {
      if (initConnection(instance, session)) {
        DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.addSpreadOrPage(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                scope, parentID, count, masterpageName, getOperationOptions(session, operation, options, this.settings.getTransparentSessionHandling()), documentID);
      }
    } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      result = this.addSpreadOrPage(session, documentID, scope, parentID, count, masterpageName, options);
      return result;
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      indesignServerManager.releaseInstance(instance, operation, result);
    }
    return result;
  }

  @Override
  public boolean deleteSpreadOrPage(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int count, String options) throws ServerException {
    // Deletes count spreads or pages starting at the given parent.
    CometOperation operation = new CometOperation(session, Comet.Operation.DELETESPREADORPAGE, documentID, scope, parentID);
    boolean result = false;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }
    try {
      if (initConnection(instance, session)) {
        DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.deleteSpreadOrPage(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                scope, parentID, count, getOperationOptions(session, operation, options, this.settings.getTransparentSessionHandling()), documentID);

      }
    } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      result = this.deleteSpreadOrPage(session, documentID, scope, parentID, count, options);
      return result;
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      indesignServerManager.releaseInstance(instance, operation, result);
    }
    return result;
  }

  /**
   * Shared helper for show, hide, resolve, remove, add and join: it opens the document and sends
   * modifyCometGroup with document scope, the group, the target elements and the command word.
   */
  private boolean runModifyGroupCommand(SessionInfo session, String documentID, int groupID, int[] targetElements, String cmd, String options) throws ServerException {
    // The descriptor uses document scope and parent 0 whatever group is modified.
    CometOperation operation = new CometOperation(session, Comet.Operation.MODIFY_COMETGROUP, documentID, Comet.Scope.DOCUMENT, 0);
    boolean result = false;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }

    try {

      // The document is opened before the connection check, the order also used by documentSave.
      DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
      if (initConnection(instance, session)) {
        Comet comet = instance.getComet();
        result = comet.modifyCometGroup(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                Comet.Scope.DOCUMENT, groupID, targetElements, cmd, getOperationOptions(session, operation, options, this.settings.getTransparentSessionHandling()), documentID);
      }
    } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return this.runModifyGroupCommand(session, documentID, groupID, targetElements, cmd, options);
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      indesignServerManager.releaseInstance(instance, operation, result);
    }
    return result;
  }

  @Override
  public String[] getPDFProfiles(SessionInfo session, String documentID, String options) throws ServerException {
    // Without a document ID no instance is locked: the pool's collected profiles are returned as
    // an array, or null when the pool returns no collection.
    if ((documentID == null) || (documentID.isEmpty())) {
      Collection<String> profiles = indesignServerPool.getAllPDFProfiles();
      return profiles != null ? profiles.toArray(new String[profiles.size()]) : null;
    }
    // With a document ID an instance is locked, but the document is neither opened nor is a
    // connection set up; the profiles come from the instance.
    CometOperation operation = new CometOperation(session, Comet.Operation.GET_PDF_PROFILES, documentID, Comet.Scope.GLOBAL, 0);
    String[] result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }
    try {
      Comet comet = instance.getComet();
      result = comet.getPDFProfiles(session, options);
    } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      return this.getPDFProfiles(session, documentID, options);
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      indesignServerManager.releaseInstance(instance, operation, result != null);
    }
    return result;
  }

  @Override
  public DataHandler matchItems(SessionInfo session,String documentID, Comet.Scope scope, int parentID, Source itemsXML, String options) throws ServerException{
    // Matches the items in the Source against the given scope and returns the outcome as a
    // DataHandler.
    CometOperation operation = new CometOperation(session, Comet.Operation.MATCH_ITEMS, documentID, scope, parentID);
    DataHandler result = null;
    InDesignServerInstance instance = this.indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }
    try {
       if (initConnection(instance, session)) {
        DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.matchItems(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, itemsXML, getOperationOptions(session, operation, options, this.settings.getTransparentSessionHandling()), documentID);
       }
     } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      result = this.matchItems(session, documentID, scope, parentID, itemsXML, options);
      return result;
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      this.indesignServerManager.releaseInstance(instance, operation, result  != null);
    }
  return result;
  }

	@Override
	public boolean moveSpreadsOrPages(SessionInfo session, String documentID, Comet.Scope scope, int behindSpreadOrPage, int startSpreadOrPage, int count, String options) throws ServerException {
		// behindSpreadOrPage becomes the descriptor's parent; start and count go only to Comet.
		CometOperation operation = new CometOperation(session, Comet.Operation.MOVE_SPREADS_OR_PAGES, documentID, scope, behindSpreadOrPage);
		boolean result = false;

		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		if (instance == null)
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		try {
			if (initConnection(instance, session)) {
				Comet comet = instance.getComet();
				// Comet is obtained before the document is opened, a different order from most
				// operations, with no effect on the call made.
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				result = comet.moveSpreadsOrPages(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, behindSpreadOrPage, startSpreadOrPage, count, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return moveSpreadsOrPages(session, documentID, scope, behindSpreadOrPage, startSpreadOrPage, count, options);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
		} finally {

			indesignServerManager.releaseInstance(instance, operation, result);
		}
		return result;
	}

	@Override
	public boolean resolveCometGroup(SessionInfo session, String documentID, int groupID, boolean resolveSubGroups, String options) throws ServerException {
		// Sends the "resolve" command for groupID with a null element list.
		return runModifyGroupCommand(session, documentID, groupID, null, "resolve", options);
	}

	@Override
	public boolean removeFromCometGroup(SessionInfo session, String documentID, int groupID, int[] elementIDs, String options) throws ServerException {
		// Sends the "remove" command for the listed elements of groupID.
		return runModifyGroupCommand(session, documentID, groupID, elementIDs, "remove", options);
	}

	@Override
	public boolean addToCometGroup(SessionInfo session, String documentID, int groupID, int[] elementIDs, boolean asSubGroup, String options) throws ServerException {
		// The sub-group choice is appended to the options; with options "a:1" and asSubGroup true
		// the string becomes "a:1;subgroup:true;".
		return runModifyGroupCommand(session, documentID, groupID, elementIDs, "add", options + ";subgroup:" + (asSubGroup ? "true;" : "false;"));
	}

	@Override
	public int joinCometGroups(SessionInfo session, String documentID, int[] groupIDs, boolean asSubGroups, String options) throws ServerException {
        // first groupID will remain, all other groups will be removed. Thus return group id of remaining group
		boolean result = runModifyGroupCommand(session, documentID, 0, groupIDs, "join", options + ";subgroup:" + (asSubGroups ? "true;" : "false;"));
		// Example: joining groupIDs {12, 15, 20} successfully returns 12; a failed join returns
		// -1.
		if (result)
			return groupIDs[0];
		return -1;
	}

	/**
	 * Binds the instance to the session's data set label; returns true or throws
	 * InDesignServerNoConnectionException, so it never returns false.
	 */
	private boolean initConnection(InDesignServerInstance instance, SessionInfo session) throws ServerException {
		boolean success = false;

		String connName = session.getDataSetLabel();

		// Reconnection is needed when the instance status asks for a config reload or when it is
		// not connected to this label; otherwise the existing connection is reused and success is
		// true.
		boolean mustConnect = instance.getStatus().getForceReloadConfig() || !instance.isConnectedTo(connName);
		if (mustConnect) {
			// The USE options add the session's user-properties path; the instance's own login and
			// password are sent.
			success = instance.getComet().use(session, connName, instance.getLogin(), instance.getPassword(), mustConnect, getOperationOptions(session, Comet.Operation.USE, "", settings.getTransparentSessionHandling()));
			if (!success) {
				// The instance's connection state is reset before the error is thrown.
				instance.resetConnection();
				throw new InDesignServerNoConnectionException(this.getClass().getName(), "InDesignServer instance '" + instance.getName() + "' could not be connected to the required datasource '" + connName + "'");
			}

			// After a successful use the pool records the connection and clears the force-reload
			// flag, which is one of the two triggers for reconnecting above.
			indesignServerPool.setConnection(instance, connName, instance.getLogin(), instance.getPassword());
			indesignServerPool.setForceReloadConfig(instance, false);

		} else {
			success = true;
		}
		return success;
	}

    /**
     * Builds the options string; with session "s1", operation USE, user path "u" and transparent
     * sessions on, it is session:"s1";userdata:"u";transparent-session:true; followed by
     * moreOptions, a null moreOptions adding nothing.
     */
    public static String getOperationOptions(SessionInfo session, Comet.Operation operation, String moreOptions, boolean transparentSession) {
        String options = "session:\"" + session.getSessionid() + "\";";
        if (operation.equals(Comet.Operation.USE))
            options += "userdata:\"" + session.getUserPropertiesPath() + "\";";
        if (transparentSession)
            options += "transparent-session:true;";
        return options + (moreOptions != null ? moreOptions : "");
    }

    /**
     * Puts the documentId entry first when the descriptor names a non-empty document: document
     * "d1" gives documentId:"d1";session:"s1"; and then the rest.
     */
    public static String getOperationOptions(SessionInfo session, CometOperation operation, String moreOptions, boolean transparentSession) {
        String result = getOperationOptions(session, operation.getOperation(), moreOptions, transparentSession);
        if (operation.getDocumentID() != null && !operation.getDocumentID().isEmpty())
            result = "documentId:\"" + operation.getDocumentID() + "\";" + result;
        return result;
    }

    /**
     * Default path: the open command is sent only when the repository says the document must be
     * opened.
     */
    private DocumentInfo tryOpen(SessionInfo session, String documentID, String options, InDesignServerInstance instance) throws ServerException {
        return tryOpen(session, documentID, options, instance, false);
    }

    /**
     * Accepts session statuses 1, 2, 4 and 5; any other value makes tryOpen throw
     * DocumentLockedException.
     */
    private static boolean canOpen(SessionInfo session, DocumentInfo info) {
        int sessionStatus = info.getSessionStatus(session, true);

        return sessionStatus == 1 || sessionStatus == 4 || sessionStatus == 5 || sessionStatus == 2;
    }

    /**
     * Prepares a document for one operation: refresh from the repository, check status, pick a
     * read-only copy when needed, associate it with the session, and open it on the instance when
     * forced or required.
     */
    private DocumentInfo tryOpen(SessionInfo session, String documentID, String options, InDesignServerInstance instance, boolean forceSendCommand) throws ServerException {
        DocumentInfo info = null;

        // Flag to unlock in case of problem.
        boolean discard = true;
        try {
            // always try to get a fresh DocumentInfo object from Repository
            // because we don't now what the user did with the object after he
            // has opened the Document
            // after an appropriated documentClose() and documentOpen()-cycle
            // the DocumentInfo object must be a new one from repository
            // for instance to get a valid document path on server
            info = repository.getRefreshedDocumentInfo(session.getSessionid(), documentID);
			// A null info or a missing status entity both mean the document is not registered and
			// throw DocumentNotRegisteredException.
			if (info == null)
				throw new DocumentNotRegisteredException("InDesignServer", "Error while trying to open document \"" + DocumentInfo.getQualifiedID(session, documentID) + "\", info returned from Repository is NULL.");
			
			AdmDocument doc = info.getDocument();
			if (doc == null)
				throw new DocumentNotRegisteredException("InDesignServer", "Error while trying to open document \"" + DocumentInfo.getQualifiedID(session, documentID) + "\", no status object available for document.");
			
			int status = doc.getStatus();
			// 6: document is corrupted
			if (status == 6) {
				// The exception is built first so it still carries the stored error document,
				// operation and reason; the document is then marked closed and those error fields
				// cleared with nulls before it is thrown.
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
				// A document that must be opened but gives no write access is replaced by a copy's
				// info from the repository.
				info = repository.getDocumentCopyInfo(session.getSessionid(), info);
			}

            repository.openDocumentForSession(session, info);	// Associates this session with the Document in the repository
			
			// Send the open command to the server only if forced or needed
			if (forceSendCommand || info.mustOpen()) {
			    // forceSendCommand is passed on so doOpen applies the same decision again.
			    doOpen(session, info, options, instance, forceSendCommand);
			}
			
			// Reached only when nothing threw; clearing the flag keeps the lock for the caller's
			// operation.
			discard = false;
		} finally {
			// Unlock document on error
			if (discard) {
				// On any exception the repository lock is released with whatever info was obtained
				// at that point, which can be the copy's info or null.
				repository.unlock(session.getSessionid(), info);
			}
		}
		
		return info;
	}

    /**
     * Turns the outdated-format setting into open options: "reject" gives require-native:true;,
     * "convert" gives require-native:false;auto-convert:true;, and "ignore" or any other value
     * gives nothing.
     */
    private String getOutdatedDocFormatBehaviourOption(String options) {
        String result = "";
        String pref = settings.getOutdatedDocFormatBehaviour();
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
        // The flag part comes first; with "convert" and options "x:1;" the result is
        // require-native:false;auto-convert:true;x:1;, and null or empty options yield the flag
        // part alone.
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
        // Repeats the caller's condition, so doOpen does nothing when neither forced nor required.
        if (forceOpen || docInfo.mustOpen()) {

            // The document's assigned instance is used only if its endpoint equals the locked one;
            // an unassigned or mismatched document falls back to the locked instance with a
            // warning or error log.
            InDesignServerInstance target = docInfo.getServerInstance();
            if (target == null) {
                LOGGER.warn("Warning! Document '{}' is not assigned to a server instance. Using instance '{}' as provided by InDesignServerProxyBean, but this could be a hint for a malfunction in InDesignServer pooling.", docInfo, instance);
                target = instance;
            } else if (!target.getEndpoint().equals(instance.getEndpoint())) {
                LOGGER.error("Warning! Inconsistent InDesignServer target.\n\tInDesignServerProxyBean={}\n\tDocumentInfo={}\nUsing target like suggested from InDesignServerProxyBean.", instance, docInfo.getServerInstance());
                target = instance;
            }

            if (target == null)
                throw new NoInDesignServerInstanceAvailableException("InDesignServer", "Shouldn't get here with uninitialized server instance");

            if (initConnection(target, session)) {
                Comet comet = target.getComet();

                // Write access checked with both flags false decides whether Comet opens the
                // original file; the document file is created before the open command.
                boolean openOriginal = docInfo.hasWriteAccess(session, false, false);
                documentLocal.createDocumentFile(session.getSessionid(), docInfo.getDocumentID());
                try {
                    // The open options carry the outdated-format flags before the caller's options
                    // and use an OPEN descriptor for this document.
                    if (comet.documentOpen(session, calculateDocumentTargetPath(docInfo, target.getServer(), settings.getUseCheckoutDocuments()), openOriginal, getOperationOptions(session, new CometOperation(session, Comet.Operation.OPEN, docInfo.getDocumentID(), Comet.Scope.DOCUMENT, 0), getOutdatedDocFormatBehaviourOption(options), settings.getTransparentSessionHandling()), docInfo.getDocumentID())) {
                        // Only a successful open changes the repository status to opened on the
                        // server.
                        setDocumentOpened(session, docInfo);
					} else {
                        // A false return is only logged, so the caller continues with the document
                        // not marked as opened.
                        LOGGER.error("\n#\n#\n#  {}, {} -> doOpen(Instance: {}) not possible! {}\n#\n#\n", session.getLogin(), session.getSessionid(), target.getName(), docInfo);
					}
				}
				catch (DocumentRequiresConversionException e) {		// tries to close the document again, catches all exceptions so that it doesn't throw another exception
					// A document that needs conversion is closed again on the instance; a failed
					// close is logged together with the conversion exception, which is then
					// rethrown.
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

	/**
	 * Marks the document closed only through the repository's session-checked variant.
	 */
	private void setDocumentClosed(SessionInfo session, DocumentInfo docInfo) throws ServerException {
		repository.setDocumentClosedWithSessionCheck(session, docInfo);
	}

	private void setDocumentOpened(SessionInfo session, DocumentInfo docInfo) throws ServerException {

        // With checkout documents enabled, type-4 documents keep their status; all others are
        // marked opened on the server.
        if (settings.getUseCheckoutDocuments() && docInfo.getType() == 4)
            return;     // don't change the status of the Read Only Copies.
        repository.setDocumentOpenedOnServer(session, docInfo);
	}

	/**
	 * Opens a second document on an already locked instance, choosing among three cases by the
	 * document's assigned instance; an unknown ID throws DocumentNotFoundException.
	 */
	private DocumentInfo openOnInstance(SessionInfo session, String documentID, String options, InDesignServerInstance instance, CometOperation operation) throws ServerException {

        DocumentInfo info = repository.getRefreshedDocumentInfo(session.getSessionid(), documentID);
        if (info == null)
            throw new DocumentNotFoundException("InDesignServer", documentID);

		// detect to open documents for read-only that are already opened on this
		// instance by the same user
		if (info.getServerInstance() == null) { 

			// Unassigned: the document is bound to this instance, associated with the session and
			// opened when required.
			repository.setDocumentServerInstance(info, instance);
			info = repository.openDocumentForSession(session, info);		// Associates this session with the Document in the repository
			
			// Send the open command to the server only if needed
			if (info.mustOpen()) {
				doOpen(session, info, options, instance, true);
			}
		}
		else if (info.getServerInstance() != instance) {
			// Assigned elsewhere: this instance is added as a reader, connected, and the file
			// opened here without the original (openOriginal false); the usual association and
			// mustOpen check follow.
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
			// Assigned to this very instance: only the session association is refreshed.
			info = repository.openDocumentForSession(session, info);
		}
		
		return info;
	}

	/**
	 * Any exception from the pool is wrapped into a ServerException with code -1 and module
	 * "InDesignServer".
	 */
	@Override
	public InDesignServerInstance[] getAllInDesignServerInstances() throws ServerException {
		try {
			List<InDesignServerInstance> instances = indesignServerPool.getAllInstances();
			return instances.toArray(new InDesignServerInstance[instances.size()]);
		} catch (Exception e) {
			throw new ServerException(-1, "InDesignServer", e.getLocalizedMessage());
		}
	}

	/**
	 * Linear search over the pool's instances by numeric ID; null when none matches.
	 */
	public InDesignServerInstance getInstanceByID(long id) throws ServerException {
		List<InDesignServerInstance> instances = indesignServerPool.getAllInstances();
		for (InDesignServerInstance instance : instances) {
			if (instance.getID() == id)
				return instance;
		}
		return null;
	}

	/**
	 * Count of pool instances, or 0 when the lookup returns null or fails; the failure is only
	 * logged.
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
		// Component name used in the bean info text and in license registration.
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

	/**
	 * Builds a multi-line description from the identity getters, one labelled line each, followed
	 * by the info string.
	 */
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

	/**
	 * Reports a valid license unconditionally.
	 */
	public boolean isLicenseValid() throws ServerException {
		return true;
	}

	/**
	 * Registers this bean with CometServerLicense under its component name and serial number.
	 */
	public void registerBean() {
		CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
	}

    /**
     * Builds the error string returned by the job runners; code -7, no type and message "m" give
     * "-7|TechnicalError|m", and a null message leaves the last field empty.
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

    /**
     * Script IDs are shown as their decimal number.
     */
    private String getScriptName(int scriptId) {
        return scriptId + "";
    }

    /**
     * Logs at debug level and appends a timestamped line to the run log; returns the message so
     * callers can reuse it as error text.
     */
    private static String logDebugCScript(String message, StringBuilder log) {
        LOGGER.debug(message);
        log.append("[" + PubServerUtils.formatDateTime(new Date()) + "] " + message + "\n");
        return message;
    }

    /**
     * Error-level counterpart of logDebugCScript with the same timestamped log line.
     */
    private static String logErrorCScript(String message, StringBuilder log) {
        LOGGER.error(message);
        log.append("[" + PubServerUtils.formatDateTime(new Date()) + "] " + message + "\n");
        return message;
    }

    /**
     * Error-level variant that also hands the exception to the logger; only the message enters the
     * run log.
     */
    private static String logErrorCScript(String message, StringBuilder log, Exception e) {
        LOGGER.error(message, e);
        log.append("[" + PubServerUtils.formatDateTime(new Date()) + "] " + message + "\n");
        return message;
    }

    /**
     * Appends total time, status and a per-phase breakdown; with start 1000 and preparation done
     * at 1200 the line reads "Preparation:    200ms". Phases not reached keep their zero
     * timestamps, so their differences can be negative.
     */
    private static void logTimings(boolean success, long startTime, long timePreparationDone, long waitForInstanceDuration, long timeConnectionDone, long timeRenderingDone, long timeFinishingDone, long timeClosingDocument, long timeReleaseInstance, StringBuilder log) {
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
	 * The run log is collected in a local builder and copied to the caller's StringBuffer in
	 * finally, so it arrives even when an exception escapes.
	 */
	public String execCScript(String sessionID, String docID, String scriptID, String scriptArguments, String pdfProfile, boolean registerInDB, boolean recreateDocument, StringBuffer log) throws ServerException {
		StringBuilder execLog = new StringBuilder();
		try {
			return execCScriptWaiter(sessionID, docID, scriptID, scriptArguments, pdfProfile, registerInDB, recreateDocument, execLog);
		} finally {
			log.append(execLog.toString());
		}
	}

	/**
	 * Names internal document statuses -1 to 8 for log text; other values print as unknown with
	 * the number.
	 */
	private String getStatusName(int internalStatus) {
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

    private String execCScriptWaiter(String sessionID, String docID, String scriptID, String scriptArguments, String pdfProfile, boolean registerInDB, boolean recreateDocument, StringBuilder log) throws ServerException {
        // Without recreation the script runs at once as first attempt and nothing waits for the
        // document.
        if (!recreateDocument) {
            return execCScript(sessionID, docID, scriptID, scriptArguments, pdfProfile, registerInDB, recreateDocument, 1, log);
        }

        // With recreation the repository is polled until the configured waiter timeout; a setting
        // of 30000 ms starting at time T gives a deadline of T + 30000.
        long timeout = System.currentTimeMillis() + settings.getCScriptWaiterTimeoutInMs();
        int counter = 0;
        do {
            counter++;
            try {
                DocumentInfo info = repository.getDocumentInfo(sessionID, docID);
                int status = info.getInternalStatus();
                switch (status) {
                    case 0:
                        // Only internal status 0, INTERNAL_STATUS_CLOSED in getStatusName, leads
                        // to a lock attempt; a successful lock starts the first attempt, otherwise
                        // polling continues.
                        if (repository.getAndLockDocumentInfo(sessionID, docID) != null) {
                            return execCScript(sessionID, docID, scriptID, scriptArguments, pdfProfile, registerInDB, recreateDocument, 1, log);
                        }
                        break;
                }
                // Logs on the first pass, on each thousandth pass and once past the deadline;
                // passes take at least 100 ms each, so logging recurs after at least 100 seconds.
                if (counter % 1000 == 0 || counter == 1 || timeout < System.currentTimeMillis()) {
                    // Elapsed time is now minus deadline plus timeout: at T + 500 with timeout
                    // 30000 it gives T + 500 - (T + 30000) + 30000 = 500 ms.
                    logDebugCScript("CScriptJob.execCScript(" + docID + ", status: " + getStatusName(status) + ") -> waiting for document to be available (time passed: " + (System.currentTimeMillis() - timeout + settings.getCScriptWaiterTimeoutInMs()) + " millisconds).", log);
                }
                Thread.sleep(100L);  // 10 times / second
            } catch (InterruptedException | ServerException ign) {
                // ignore
            }
        } while (timeout >= System.currentTimeMillis());

        // Giving up returns a -7 error string instead of throwing, so callers must inspect the
        // returned text.
        String error = "Giving up waiting for document '" + docID + "' after " + (System.currentTimeMillis() - timeout + settings.getCScriptWaiterTimeoutInMs()) + " millisconds. Obviously this document is currently used by another processed and not available for processing.";
        logErrorCScript(error, log);
        return generateExceptionString(-7, "TechnicalError", error);
    }

    /**
     * This method will execute a specfic CScript for a document in repository and returns the result of that cscript
     */
    private String execCScript(String sessionID, String docID, String scriptID, String scriptArguments, String pdfProfile, boolean registerInDB, boolean recreateDocument, int run, StringBuilder log) throws ServerException {
        // Phase timestamps start at 0 and are set as phases finish, feeding logTimings at the end.
        String result = "";
        boolean success = false;
        boolean tryAgain = false;
        long startTime = System.currentTimeMillis();
        long timePreparationDone = 0L;
        long timeConnectionDone = 0L;
        long timeRenderingDone = 0L;
        long timeFinishingDone = 0L;
        long waitForInstanceDuration = 0L;
        long timeClosingDocument = 0L;
        long timeReleaseInstance = 0L;
        // Fails with a ServerException before any logging when the session is not a normal one.
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        // Each "break job" jumps to the retry-or-report step after the block with result already
        // holding a code|type|message string.
        job:
        {
            // Document and script IDs must both be non-empty; scriptID must also parse as an int
            // for the log line.
            if (docID != null && !docID.isEmpty() && scriptID != null && !scriptID.isEmpty()) {
                logDebugCScript("CScriptJob.execCScript(" + docID + ")-> executing script '" + getScriptName(Integer.parseInt(scriptID)) + "' " + numberAsOrdinal(run) + " attempt.", log);

                DocumentInfo info;
                logDebugCScript("CScriptJob.execCScript(" + docID + ")-> lookup document in opened documents", log);
                String qualifiedID = DocumentInfo.getQualifiedID(session, docID);
                logDebugCScript("CScriptJob.execCScript(" + docID + ")-> lookup for document '" + qualifiedID + "' in opened documents", log);
                info = repository.findOpenedDocument(qualifiedID);
                // An opened document with internal status other than 0 (closed) or 7 (reserved)
                // blocks the run: status 1 is force-closed, status 2 throws
                // DocumentLockedException, and any other value ends with a -7 error string.
                if (info != null && info.getInternalStatus() != 0 && info.getInternalStatus() != 7) {
                    logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document currently has '" + info.getInternalStatus() + "' Status (run=" + run + ").", log);
                    if (info.getInternalStatus() == 1) {
                        logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document is currently opened, trying to close ...", log);
                        if (!repository.forceCloseDocument(sessionID, docID)) {
                            String error = "CScriptJob.execCScript(" + docID + ")-> document could not be closed. Aborting job.";
                            logErrorCScript(error, log);
                            result = generateExceptionString(-7, "TechnicalError", error);
                            break job;
                        }
                        logDebugCScript("CScriptJob.execCScript(" + docID + ")-> successfully closed document.", log);
                    } else if (info.getInternalStatus() == 2) {
                        String error = "CScriptJob.execCScript(" + docID + ")-> document cannot be closed, because it is currently checked out (" + info.getStatus() + "). Aborting job.";
                        logErrorCScript(error, log);
                        throw new DocumentLockedException("CScriptJob", "Dockument " + docID + " is locked.");
                    } else {
                        String error = "CScriptJob.execCScript(" + docID + ")-> document cannot be closed, because it is either checked out or in an illegal state (" + info.getStatus() + "). Aborting job.";
                        logErrorCScript(error, log);
                        result = generateExceptionString(-7, "TechnicalError", error);
                        break job;
                    }
                }
                // A document absent from the opened ones is looked up in the repository; a miss
                // ends the run with -7.
                if (info == null && (info = repository.getDocumentInfo(session.getSessionid(), docID)) == null) {
                    String error = "CScriptJob.execCScript(" + docID + ")-> document ID cannot be resolved.";
                    logErrorCScript(error, log);
                    result = generateExceptionString(-7, "TechnicalError", error);
                } else {
                    CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_OPEN, docID, Comet.Scope.DOCUMENT, 0);
                    long waitForInstanceStart = System.currentTimeMillis();
                    // The wait for an instance is timed separately so logTimings can report it
                    // inside preparation.
                    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
                    waitForInstanceDuration = System.currentTimeMillis() - waitForInstanceStart;
                    if (instance == null) {
                        throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
                    }
                    // With recreation the existing local file is deleted before the run.
                    if (recreateDocument) {
                        File file = new File(DocumentInfo.calculateLocalPath(info));
                        try {
                            logDebugCScript("CScriptJob.execCScript(" + docID + ")-> delete file if exists (" + file.exists() + "): '" + file.toPath() + "'", log);
                            Files.deleteIfExists(file.toPath());
                        } catch (IOException ioe) {
                            String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> error during deleting file: '" + ioe + "'", log, ioe);
                            result = generateExceptionString(-7, "TechnicalError", error);

                            // On a delete failure the instance goes straight back to the pool, and
                            // a document found in internal status 7 is force-closed before the run
                            // ends with -7.
                            indesignServerPool.releaseInstance(instance);

                            DocumentInfo currentDocumentInfo = repository.findOpenedDocument(qualifiedID);
                            if (currentDocumentInfo != null && currentDocumentInfo.getInternalStatus() != 0 && currentDocumentInfo.getInternalStatus() == 7) {
                                logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document currently has '" + info.getInternalStatus() + "' Status (run=" + run + ").", log);
                                if (!repository.forceCloseDocument(sessionID, docID)) {
                                    logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document could not be unlocked.", log);
                                } else {
                                    logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document has been unlocked.", log);
                                }
                            }

                            break job;
                        }
                    }

                    // Records the task on the session and saves it; the inner finally resets the
                    // task to null.
                    session.setTaskName("execCScript(" + docID + ")");
                    session.saveSession();

                    timePreparationDone = System.currentTimeMillis();
                    try {
                        // Run CScript
                        if (initConnection(instance, session)) {
                            timeConnectionDone = System.currentTimeMillis();

                            Comet comet = instance.getComet();

                            // Open document
                            info = tryOpen(session, docID, getOperationOptions(session, operation, info.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), instance, true);

                            // Execute CScript
                            operation = new CometOperation(session, Comet.Operation.EXECCSCRIPT, docID, Comet.Scope.DOCUMENT, 0);
                            // The script runs on the document opened with a forced open; scriptID
                            // is parsed to an int and the arguments pass through
                            // ParamUtils.parseString with an empty-string default.
                            result = comet.execCScript(session, calculateDocumentTargetPath(info, instance.getServer(), settings.getUseCheckoutDocuments()), ParamUtils.parseInt(scriptID, false), ParamUtils.parseString(scriptArguments, true, ""), getOperationOptions(session, operation, info.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), pdfProfile, docID);


                            logDebugCScript("CScriptJob.execCScript(" + docID + ")-> script [id=" + scriptID + "] has been executed successfully in [" + (System.currentTimeMillis() - startTime) + "] ms. with result='" + result + "'.", log);

                            timeRenderingDone = System.currentTimeMillis();

                            // Save document to its target path
                            operation = new CometOperation(session, Comet.Operation.DOCUMENT_SAVE, docID, Comet.Scope.DOCUMENT, 0);
                            // The descriptor is replaced first, so a status failure during the
                            // save unregisters under DOCUMENT_SAVE, and the release below uses
                            // this descriptor.
                            boolean saved = comet.documentSave(session, calculateDocumentTargetPath(info, instance.getServer(), settings.getUseCheckoutDocuments()), getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), docID);

                            if (saved) {
                                // After a successful save, the metadata obtained with false is
                                // closed with true, then the metadata obtained with true is
                                // opened; a null from either lookup is skipped.
                                DocumentMetadata metadata = DocumentMetadata.getDocumentMetadata(info, false);
                                if (metadata != null) {
                                    metadata.close(true);
                                }
                                metadata = DocumentMetadata.getDocumentMetadata(info, true);
                                if (metadata != null) {
                                    metadata.open();
                                }
                                logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document has been saved in [" + (System.currentTimeMillis() - startTime) + "] ms. with status='" + saved + "'.", log);
                            } else {
                                // An unsaved document ends the run with a -1 error string even
                                // though the script itself ran.
                                String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> document has not been saved.", log);
                                result = generateExceptionString(-1, "TechnicalError", error);
                                break job;
                            }
                        }
                    } catch (InDesignServerStatusException ise) {
                        // A status failure unregisters the instance; runs 1 and 2 retry and run 3
                        // ends with -8, so at most three attempts are made.
                        logErrorCScript("CScriptJob.execCScript(" + docID + ")-> status exception while executing script", log, ise);
                        indesignServerPool.unregisterInstance(instance, session.getSessionid(), docID, operation.getOperation().name(), ise.getMessage());
                        if (run < 3) {
                            logDebugCScript("CScriptJob.execCScript(" + docID + ")-> try again with another InDesignServer instance...'", log);
                            tryAgain = true;
                        } else {
                            String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> permanent server status exception while executing script: '" + ise.getLocalizedMessage() + "'", log, ise);
                            result = generateExceptionString(-8, "TechnicalError", error);
                        }
                        break job;
                    } catch (DocumentLockedException dle) {
                        // A locked document ends the run with -8 and no retry.
                        String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> DocumentLockedException while executing script run=" + run, log, dle);
                        result = generateExceptionString(-8, "TechnicalError", error);
                        break job;
                    } catch (Exception ex) {
                        // Other failures give -8 with the exception's localized message rather
                        // than the log line.
                        logErrorCScript("CScriptJob.execCScript(" + docID + ")-> error while executing script: '" + ex.getLocalizedMessage() + "'", log, ex);
                        result = generateExceptionString(-8, "TechnicalError", ex.getLocalizedMessage());
                        break job;
                    } finally {
                        try {
                            long startClosing = System.currentTimeMillis();
                            // Closing through the repository runs on every exit path of the try; a
                            // failure marks the document closed and sets -8. Because this catch
                            // breaks out of job, an exception still pending from the try is
                            // discarded and the run ends with this error string.
                            repository.closeDocumentInTransaction(sessionID, docID);
                            timeClosingDocument = System.currentTimeMillis() - startClosing;
                        } catch (Exception e) {
                            repository.setDocumentClosed(session, info);
                            String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> error while closing document: '" + e.getLocalizedMessage() + "'", log, e);
                            result = generateExceptionString(-8, "TechnicalError", error);
                            break job;
                        } finally {
                            try {
                                logDebugCScript("Wait for 1 second until the document is actually closed", log);
                                // The one-second pause gives the document time to close before the
                                // instance is released; an interrupt restores the thread's
                                // interrupt flag.
                                Thread.sleep(1000L);
                            } catch (InterruptedException ise) {
                                logErrorCScript("Interrupted while waiting", log, ise);
                                Thread.currentThread().interrupt();
                            }
                            long startReleasing = System.currentTimeMillis();
                            // The instance is released with a success flag of true on every path
                            // through this finally, status failures included.
                            indesignServerManager.releaseInstance(instance, operation, true);
                            timeReleaseInstance = System.currentTimeMillis() - startReleasing;
                            session.setTaskName(null);
                        }
                    }

                    // Registration in the publication database happens only after a successful run
                    // reached this point; its failure gives -2.
                    if (registerInDB) {
                        try {
                            long registerStartTime = System.currentTimeMillis();
                            logDebugCScript("CScriptJob.execCScript(" + docID + ")-> register in DB.", log);
                            amfLocal.publicationDB_registerInPublicationDB(sessionID, docID);
                            logDebugCScript("CScriptJob.execCScript(" + docID + ")-> register in DB in [" + (System.currentTimeMillis() - registerStartTime) + "] ms .", log);
                        } catch (Exception ex) {
                            String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> cannot register in DB -> " + ex.getLocalizedMessage(), log, ex);
                            result = generateExceptionString(-2, "TechnicalError", error);
                            break job;
                        }
                    } else {
                        logDebugCScript("CScriptJob.execCScript(" + docID + ")-> we do not register in DB because registerInDB=" + registerInDB, log);
                    }
                    success = true;
                    timeFinishingDone = System.currentTimeMillis();
                }
            } else {
                // Missing IDs end the run with a -7 error string naming both values.
                String error = "CScriptJob.execCScript(" + docID + ")-> cannot execute script, reason: wrong parameters: documentID=" + docID + ", scriptID=" + scriptID;
                logErrorCScript(error, log);
                result = generateExceptionString(-7, "TechnicalError", error);
                break job;
            }
        }

        // A status failure with retries left starts the next attempt with run + 1 and the same
        // log; timings are reported only by the final attempt.
        if (!success && tryAgain) {
            return execCScript(sessionID, docID, scriptID, scriptArguments, pdfProfile, registerInDB, recreateDocument, run + 1, log);
        } else {
            logTimings(success, startTime, timePreparationDone, waitForInstanceDuration, timeConnectionDone, timeRenderingDone, timeFinishingDone, timeClosingDocument, timeReleaseInstance, log);
            return result;
        }
    }

    @Override
    public void cleanCache(String sessionId) throws ServerException {
        // Clears the pool's cache; the session ID is not passed on.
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
        // Looks up the publication data provider plugin for the session by interface name; any
        // lookup failure becomes a CometException after an error log.
        try {
        	return (PublicationDataProviderLocal)PluginUtils.getPlugin("com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProvider", sessionId, PublicationDataProviderLocal.class);
        } catch (final Exception e) {
            LOGGER.error("FATAL ERROR: Failed to lookup PubPlannerFacade, reason='" + e.getMessage() + "'", e);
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
        // Delegates the parameter-to-document resolution entirely to the plugin.
        final PublicationDataProviderLocal publications = getPublicationPlugin(sessionID);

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
    	// Starts a lock round with an empty record of locked IDs.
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
    	// Each round locks the documents not yet recorded; a document whose lock throws
    	// DocumentLockedException and is not yet recorded is kept for the next round.
    	List<Publication> lockedDocuments = new ArrayList<Publication>();

    	for (final Publication doc : documents) {

    		try {
    			if (doc.isDocument()) {
    				if (!alreadyLocked.contains(doc.getDocumentId())) {
    					repository.getAndLockDocumentInfo(sessionId, doc.getDocumentId());
    				}
    				// IDs are recorded after a successful lock or when already recorded, so
    				// repeated IDs can appear in the list more than once.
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
    		// With a timeout of 0, meaning waiting is not allowed, any busy document fails on the
    		// first round, since the current time is always past 0.
    		if (System.currentTimeMillis() > timeout) 
    			throw new ServerException(-1, this, "Timeout when trying to lock publication documents");

    		if (LOGGER.isInfoEnabled())
    			LOGGER.info("Waiting for the following documents to be available: {}", Utils.listToString(lockedDocuments));

    		// give up current cpu slice, waiting for resources to be available now
    		try {
    			Thread.sleep(100);
    		} catch (final InterruptedException e) {
    			LOGGER.warn("Interrupted while waiting for locked publications", e);
    			Thread.currentThread().interrupt();
    		}
    		// The next round retries only the documents that were busy, after a 100 ms pause,
    		// until all are locked or the timeout passes.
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
    	// Releases documents by force-closing them through the repository, keyed by their string
    	// ID.
    	for (final Publication doc : documents) {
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
        // Builds a script with one close_by_name call per document entry and a final return 0.
        StringBuilder script = new StringBuilder();

        script.append("int main() {\n");
        for (Publication publication : publications) {
        	if (publication.isDocument()) {
	        	String path = publication.getPath();
	        	// Backslashes are doubled and quotes escaped so the path survives as a script
	        	// string literal: C:\a"b becomes C:\\a\"b.
	        	path = path.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
	            script.append("  document::close_by_name(\"" + path + "\", 0);\n");
        	}
        }
        script.append("  return 0;\n}");

        return script.toString();
    }

    /**
     * When no destination path is set, a fresh temporary directory prefixed "renderer" is created
     * and stored; a failure is only logged, leaving the parameter unset.
     */
    private void setDefaultParameters(Map<String, Object> parameters) {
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
			// The publication ID is read from the "<DOCUMENT_ID>" parameter.
			final String publicationId = (String)parameters.get("<DOCUMENT_ID>");
	        XmlPublicationList publications = new XmlPublicationList();
	        
	        // collect and lock all output documents safely (better now then in the middle of a comet operation
	        publications.addAll(collectPublicationDocuments(sessionId, parameters));
	
	        long timeout = 0L;
	        // Waiting is opt-in through the job's execution flags; without it the timeout stays 0
	        // and lockDocuments fails on the first busy document.
	        boolean allowWaiting = DocumentJobAdapter.booleanValue(job.getJobExecutionFlag(JobExecutionFlag.ALLOW_WAITING));
	        if (allowWaiting) {
	        	timeout = DocumentJobAdapter.longValue(job.getJobExecutionFlag(JobExecutionFlag.WAIT_MAX_TIME));
	        	// default waiting time: 5 minutes
	        	if (timeout == 0L) 
	        		timeout = 300000L;
	        	// The wait time becomes an absolute deadline; a WAIT_MAX_TIME of 0 turns into
	        	// 300000 ms from now.
	        	timeout = timeout + System.currentTimeMillis();
	        }
	
	        InDesignServerInstance instance = null; 
	        // A global descriptor without a document, used for locking and releasing the one
	        // instance of the job.
	        CometOperation operation = new CometOperation(session, Comet.Operation.EXECCSCRIPT, null, Comet.Scope.GLOBAL, 0);
            boolean succeeded = false;
            
            setDefaultParameters(parameters);
            List<String> lockedIds = new ArrayList<String>();
	
	    	DataHandler result = null;
	        try {
	            // The locked IDs are collected in lockedIds so the finally can unlock exactly the
	            // documents this call locked.
	            lockDocuments(sessionId, publications, timeout, lockedIds);

	            // The instance is locked only after all documents are locked; initConnection then
	            // throws if the data set cannot be reached.
	            instance = indesignServerManager.lockInstance(operation);
	
	            // Initialise the connection with the Comet server
	            initConnection(instance, session);

	    		// Unpartitioned jobs run once over the whole publication list serialized to XML.
	    		if (!DocumentJobAdapter.booleanValue(job.getJobExecutionFlag(JobExecutionFlag.PARTITION_JOB))) {
		        	String publicationXml = XMLUtils.objectToXML(publications, new Class[] {XmlPublicationList.class});
		
		            // call our report
		        	final CometProxyAdapter adapter = new CometProxyAdapter(instance.getComet(), settings.getTransparentSessionHandling(), settings.getUseCheckoutDocuments());
		        	adapter.setPublicationId(publicationId);
		        	adapter.setPublicationXml(publicationXml);
		        	adapter.setDestinationPath((String)parameters.get("<DESTINATION_PATH>"));
		
		        	// The adapter carries the publication ID, its XML and the destination path
		        	// into the job.
		        	result = job.executeJob(publicationId, publications, adapter);
	                succeeded = true;
	    		} else {
		        	// Partitioned jobs reuse one adapter, replacing its publication XML per
		        	// publication; result keeps the last job's DataHandler.
		        	final CometProxyAdapter adapter = new CometProxyAdapter(instance.getComet(), settings.getTransparentSessionHandling(), settings.getUseCheckoutDocuments());
		        	for (Publication publication : publications) {
		        		XmlPublicationList singleDocument = new XmlPublicationList();
		        		singleDocument.add(publication);
			        	String publicationXml = XMLUtils.objectToXML(singleDocument, new Class[] {XmlPublicationList.class});
			        	adapter.setPublicationId(publicationId);
			        	adapter.setPublicationXml(publicationXml);
			        	adapter.setDestinationPath((String)parameters.get("<DESTINATION_PATH>"));
			        	
			        	// succeeded is set after the first completed partition, so the release
			        	// flag reflects that at least one partition finished.
			        	result = job.executeJob(publicationId, singleDocument, adapter);
		                succeeded = true;
		        	}
	    		}
	        } finally {
	        	// close all remaining documents in this particular case (will allow pooling to work)
	        	if (instance != null) {
	        		try {
	        			// The generated close script runs as raw code with empty path and options,
	        			// closing the publication's document paths on this instance before
	        			// release; a ServerException there is only logged.
	        			instance.getComet().execCScriptCode(session, "", generateCloseScript(publications), "", "", "", ""); 
	        		} catch (ServerException e) {
	                    LOGGER.info("Exception during close call", e);
	        		}
		            indesignServerManager.releaseInstance(instance, operation, succeeded);
	        	}
	        	// Only documents both marked as documents and recorded in lockedIds are unlocked.
	        	List<Publication> lockedPublications = new ArrayList<Publication>();
	        	for (Publication p : publications) {
	        		if (p.isDocument() && lockedIds.contains(p.getDocumentId())) lockedPublications.add(p);
	        	}
	        	unlockDocuments(sessionId, lockedPublications);
	    		
	        }

	        return result;
        } catch (Exception e) {
        	LOGGER.warn("Exception during publication job execution ", e);
        	// Any exception, ServerExceptions included, is logged and rethrown as a
        	// ServerException with code -1 and the original as cause.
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
    	// A DocumentJobAdapter stores its raw DataHandler in execResult, which takes precedence
    	// over the string result.
    	if (execResult.result != null) return execResult.result;
    	// Otherwise the result string is wrapped as bytes in the platform default charset, or as
    	// an empty array when null.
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
    	// String-only entry point: no ExecResult, so raw job data has nowhere to go.
    	return execDocumentJob(sessionID, documentID, job, null);
    }

/**
 * Cheap reference helper class. Allows returning a DataHandler of normal external jobs while using the
 * genericDocumentJob call internally for recycling some of the logic.
 *
 * Mutable holder so a raw DataHandler from a DocumentJobAdapter can reach the caller across
 * recursive retry calls; the String return value is left empty in that case.
 */
private static class ExecResult {
    /**
     * Stays null unless a DocumentJobAdapter run stores its raw DataHandler here.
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
	   
	   String jobName = job!=null? job.getClass().getName() : "<null>";
	   long start = System.currentTimeMillis();
	   String result = execDocumentJob(sessionID, documentID, job, log, execResult);
	   // The summary tab-indents every log line so the collected log reads as one block in the
	   // server log.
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
	   	// A session that is not a normal one is reported to the job and returned as a -7 error
	   	// string instead of being thrown.
	   	session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
	   } catch (ServerException e) {
		   job.preconditionsFailed(documentID, e);
	       return InDesignServerProxyBean.generateExceptionString(-7, "TechnicalError", e.getMessage());
       }

	   // basic parameter validation
       if (documentID == null || documentID.isEmpty()) {
    	   // An empty or null document ID is reported through preconditionsFailed and returned as
    	   // -7.
    	   String error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner("+documentID+")-> cannot execute script, reason: documentID is null or empty", log);
   		   ServerException cause = new ServerException(0, this, "InDesignServerProxyBean.execDocumentJobRunner("+documentID+")-> cannot execute script, reason: documentID is null or empty");
   		   job.preconditionsFailed(documentID, cause);
	       return InDesignServerProxyBean.generateExceptionString(-7, "TechnicalError", error);
       }
              
       // just run the job
       if (!job.recreateDocumentBeforeStart()) {
    	   // Jobs that do not recreate the document start immediately as first attempt, without
    	   // waiting.
    	   return execDocumentJobRunner(session, documentID, job, 1, log, execResult);
       }
       
       
       // publication mode (pausing and refresh may be done internally)
       final long TIMEOUT_MS = job.waitMaxTime();
       // Recreating jobs poll the document until job.waitMaxTime milliseconds have passed.
       long timeout = System.currentTimeMillis() + TIMEOUT_MS;
       
       long start = System.currentTimeMillis();
       do {
           try {
    	       DocumentInfo info = repository.getDocumentInfo(session.getSessionid(), documentID);
               int status = info.getInternalStatus();
               switch (status) {
               	// document is not in use by another process
               	case 0:
               		// Internal status 0 leads to a lock attempt; a successful lock starts the
               		// first attempt, otherwise polling continues.
               		DocumentInfo fetchSuccess = repository.getAndLockDocumentInfo(sessionID, documentID);
               		if (fetchSuccess != null) {
               			return execDocumentJobRunner(session, documentID, job, 1, log, execResult);              			
               		}
               		break;
               	
                // For any other status the job decides: allowBusyWaiting keeps polling, otherwise
                // the job gets preconditionsFailed and a -7 string is returned.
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

        	   // Each pass logs elapsed time and then sleeps 100 ms; interrupts and repository
        	   // errors are swallowed and polling continues.
        	   logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner("+documentID+")-> waiting for document to be available (time passed: "+(System.currentTimeMillis() - start)+" millisconds).", log);
               Thread.sleep(100L);
               
           } catch (InterruptedException | ServerException e) {
               // also could not be successful yet !!!
           }
       } while (timeout >= System.currentTimeMillis());
       
   		// done waiting internally
   		String error = logErrorCScript("Giving up waiting for document '" + documentID + "' after " + (System.currentTimeMillis()-timeout+TIMEOUT_MS) + " millisconds. Obviously this document is currently used by another processed and not available for processing.", log);
   		// After the deadline the job is notified through preconditionsFailed and a -7 string is
   		// returned.
   		ServerException cause = new ServerException(0, this, "Giving up waiting for document '" + documentID + "' after " + (System.currentTimeMillis()-timeout+TIMEOUT_MS) + " millisconds. Obviously this document is currently used by another processed and not available for processing.");
   		job.preconditionsFailed(documentID, cause);
       return InDesignServerProxyBean.generateExceptionString(-7, "TechnicalError", error);
   }

	/**
	 * Runs one attempt of a document job: precondition checks, instance lock, optional file
	 * deletion, prepareJob, open, execution, close, release, finishJob and optional database
	 * registration, retrying on status failures.
	 */
	private String execDocumentJobRunner(final SessionInfo session, final String documentID, final com.velmedex.server.ejb.indesignserver.DocumentJob job, final int run, final StringBuilder log, final ExecResult execResult) throws ServerException {
		String result = "";

		boolean success = false;
		boolean tryAgain = false;

		long startTime = System.currentTimeMillis();
		long timePreparationDone = 0;
		long timeConnectionDone = 0;
		long timeRenderingDone = 0;
		long timeFinishingDone = 0;
		long waitForInstanceDuration = 0;
		long timeClosingDocument = 0;
		long timeReleaseInstance = 0;

		String error;
		DocumentInfo info = null;

		logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> execute job '" + job.getName() + "' " + numberAsOrdinal(run) + " attempt.", log);
		logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> lookup document in opened documents", log);

		// Each "break execution" jumps to the retry-or-report step with result already set to an
		// error string.
		execution: {
			// Check if document is opened
			final String qualifiedID = DocumentInfo.getQualifiedID(session, documentID);
			logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> lookup for document '" + qualifiedID + "' in opened documents", log);
			info = this.repository.findOpenedDocument(qualifiedID);
			// A non-0, non-7 status blocks the run unless the job needs the document closed and it
			// has status 1, in which case it is force-closed; status 2 throws
			// DocumentLockedException after notifying the job, other statuses end with -7.
			if (info != null && info.getInternalStatus() != 0 && info.getInternalStatus() != 7) {
				logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document currently has status '" + info.getInternalStatus() + "' (run=" + run + ").", log);
				if (job.documentMustBeClosed()) {
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document must be closed before job execution.", log);
				}
				if (job.documentMustBeClosed() && info.getInternalStatus() == 1) {
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document is currently opened, trying to close ...", log);
					if (!this.repository.forceCloseDocument(session.getSessionid(), documentID)) {
						error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document could not be closed. Aborting job.", log);
						result = generateExceptionString(-7, "TechnicalError", error);
						job.preconditionsFailed(documentID, new ServerException(0, this, error));
						break execution;
					}
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> successfully closed document.", log);
				} else {
					if (info.getInternalStatus() == 2) {
						logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document cannot be closed, because it is currently checked out (" + info.getStatus() + "). Aborting job.", log);
						DocumentLockedException ex = new DocumentLockedException("CScriptJob", "Dockument " + documentID + " is locked.");
						job.preconditionsFailed(documentID, ex);
						throw ex;
					}
					error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document cannot be processed, because it is either checked out or in an illegal state (" + info.getStatus() + "). Aborting job.", log);
					result = generateExceptionString(-7, "TechnicalError", error);
					job.preconditionsFailed(documentID, new ServerException(0, this, error));
					break execution;
				}
			}

			// A document not among the opened ones is looked up in the repository; a miss notifies
			// the job and ends with -7.
			if (info == null) {
				info = this.repository.getDocumentInfo(session.getSessionid(), documentID);
			}

			if (info == null) {
				error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document ID cannot be resolved.", log);
				job.preconditionsFailed(documentID, new ServerException(0, this, error));
				result = generateExceptionString(-7, "TechnicalError", error);
				break execution;
			}

			CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_OPEN, documentID, Comet.Scope.DOCUMENT, 0);
			long start = System.currentTimeMillis();
			// The wait for an instance is timed for the report; the descriptor starts as
			// DOCUMENT_OPEN.
			InDesignServerInstance instance = this.indesignServerManager.lockInstance(operation);
			waitForInstanceDuration = System.currentTimeMillis() - start;

			// With recreation the local file is deleted; a delete failure releases the instance as
			// failed and ends with -7.
			if (job.recreateDocumentBeforeStart()) {
				File file = new File(DocumentInfo.calculateLocalPath(info));
				try {
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> delete file if exists (" + file.exists() + "): '" + file.toPath() + "'", log);
					Files.deleteIfExists(file.toPath());
				} catch (IOException e) {
					error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> error during deleting file: '" + e + "'", log, e);
					result = generateExceptionString(-7, "TechnicalError", error);
					job.preconditionsFailed(documentID, new ServerException(0, this, error));
					this.indesignServerManager.releaseInstance(instance, operation, false);
					break execution;
				}
			}
			try {
				// prepareJob gets the document's path on this instance's server; failures release
				// the instance as failed and end with -7.
				job.prepareJob(session, documentID, info.getPath(instance.getServer()));
			} catch (Exception e) {
				error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> error during prepareJob call: '" + e + "'", log, e);
				result = generateExceptionString(-7, "TechnicalError", error);
				job.preparationFailed(documentID, new ServerException(0, this, error));
				this.indesignServerManager.releaseInstance(instance, operation, false);
				break execution;
			}

			session.setTaskName("executeDocumentJob(" + documentID + ", " + job.getName() + ")");
			session.saveSession();
			timePreparationDone = System.currentTimeMillis();

			try {
				// The steps from here to the end of the try are wrapped by the closing and release
				// finally below.
				if (initConnection(instance, session)) {

					timeConnectionDone = System.currentTimeMillis();

					Comet comet = instance.getComet();
					// The document is opened with empty options and a forced open command, so the
					// job works on a document loaded on this instance.
					info = tryOpen(session, documentID, "", instance, true);

					// The descriptor switches to EXECCSCRIPT, so unregistering and release use
					// that operation name.
					operation = new CometOperation(session, Comet.Operation.EXECCSCRIPT, documentID, Comet.Scope.DOCUMENT, 0);

					boolean failed = false;
					try {
						// Adapter jobs deliver raw data through execResult and return an empty
						// string; other jobs return their result string directly.
						if (job instanceof DocumentJobAdapter) {
							DataHandler data = ((DocumentJobAdapter) job).executeJobRaw(session, documentID, info.getPath(instance.getServer()), new CometProxy(comet, settings.getTransparentSessionHandling(), settings.getUseCheckoutDocuments()));
							if (execResult != null) {
								execResult.result = data;
							}
							result = "";
						} else {
							result = job.executeJob(session, documentID, info.getPath(instance.getServer()), new CometProxy(comet, settings.getTransparentSessionHandling(), settings.getUseCheckoutDocuments()));
						}
					} catch (Exception e) {
						// Job exceptions are handed to executionFailed and logged, and the run
						// then continues to closing and finishing like a normal run.
						failed = true;
						job.executionFailed(documentID, e);
						logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> job " + job.getName() + " has reported error during execution", log, e);
					}

					if (!failed) {
						logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> job " + job.getName() + " has been executed successfully in [" + (System.currentTimeMillis() - startTime) + "] ms. with result='" + result + "'.", log);
					}
					timeRenderingDone = System.currentTimeMillis();
				}
			} catch (InDesignServerStatusException e) {
				job.executionFailed(documentID, e);
				logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> status exception while executing script", log, e);
				indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
				// Retries while run is below job.retryTimes(); a value of 3 allows attempts 1, 2
				// and 3.
				if (run < job.retryTimes()) {
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> try again with another InDesignServer instance...'", log);
					tryAgain = true;
				} else {
					error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> permanent server status exception while running job: '" + e.getLocalizedMessage() + "'", log, e);
					result = generateExceptionString(-8, "TechnicalError", error);
				}
				break execution;
			} catch (DocumentLockedException e) {
				job.executionFailed(documentID, e);
				error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> DocumentLockedException while running job. run=" + run, log, e);
				result = generateExceptionString(-8, "TechnicalError", error);
				break execution;
			} catch (Exception e) {
				job.executionFailed(documentID, e);
				logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> error while running job: '" + e.getLocalizedMessage() + "'", log, e);
				result = generateExceptionString(-8, "TechnicalError", e.getLocalizedMessage());
				break execution;
			} finally {
				try {
					long startClosing = System.currentTimeMillis();
					// Closing runs on every exit path of the try; a failure marks the document
					// closed, sets -8 and breaks out, discarding any exception still pending from
					// the try.
					this.repository.closeDocumentInTransaction(session.getSessionid(), documentID);
					timeClosingDocument = System.currentTimeMillis() - startClosing;
				} catch (Exception e) {
					job.finishingFailed(documentID, e);
					this.repository.setDocumentClosed(session, info);
					error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> error while closing document: '" + e.getLocalizedMessage() + "'", log, e);
					result = generateExceptionString(-8, "TechnicalError", error);
					// closing failed: skip finishing and end this run
					break execution;
				} finally {
					try {
						logDebugCScript("Wait for 1 second until the document is actually closed", log);
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						logErrorCScript("Interrupted while waiting", log, e);
						Thread.currentThread().interrupt();
					}
					long startReleasing = System.currentTimeMillis();
					// The instance is released with success true after the one-second pause,
					// whatever happened above.
					this.indesignServerManager.releaseInstance(instance, operation, true);
					timeReleaseInstance = System.currentTimeMillis() - startReleasing;
					session.setTaskName(null);
				}
			}

			try {
				// finishJob runs after closing and release; its failure ends with -7.
				job.finishJob(session, documentID, info.getPath(instance.getServer()));
			} catch (Exception e) {
				error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> error during finishJob call: '" + e + "'", log, e);
				result = generateExceptionString(-7, "TechnicalError", error);
				job.finishingFailed(documentID, new ServerException(0, this, error));
				break execution;
			}
			// Only jobs reporting a changed document are registered in the publication database; a
			// registration failure gives -2.
			if (job.documentHasChanged()) {
				try {
					long registerInDBStart = System.currentTimeMillis();
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document has changed, register in DB.", log);
					amfLocal.publicationDB_registerInPublicationDB(session.getSessionid(), documentID);
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> register in DB in [" + (System.currentTimeMillis() - registerInDBStart) + "] ms .", log);
				} catch (Exception e) {
					job.finishingFailed(documentID, e);
					error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> cannot register in DB -> " + e.getLocalizedMessage(), log, e);
					result = generateExceptionString(-2, "TechnicalError", error);
					break execution;
				}
			} else {
				logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> we do not register in DB because according to job information, the document has not changed.", log);
			}
			success = true;
			timeFinishingDone = System.currentTimeMillis();
		}

		if (!success) {
			if (tryAgain) {
				if (!job.recreateDocumentBeforeStart()) {
				}
				// A status failure with retries left starts the next attempt with the same log and
				// execResult.
				return execDocumentJobRunner(session, documentID, job, run + 1, log, execResult);
			}
			if (!job.recreateDocumentBeforeStart()) {
			}
		}
		logTimings(success, startTime, timePreparationDone, waitForInstanceDuration, timeConnectionDone, timeRenderingDone, timeFinishingDone, timeClosingDocument, timeReleaseInstance, log);
		return result;
	}

	/**
	 * Ordinal text for log lines: 1, 2 and 3 have fixed forms, and other numbers get a trailing
	 * dot, so 4 gives "4.".
	 */
	private static String numberAsOrdinal(final int n) {
		switch (n) {
		case 1:
			return "1st";
		case 2:
			return "2nd";
		case 3:
			return "3d";
		}
		return n + ".";
	}

	/**
	 * Left-pads with spaces to n characters: 42 with n 6 gives "    42"; longer values stay
	 * unchanged.
	 */
	private static String pad(long in, int n) {
		final StringBuilder result = new StringBuilder();
		result.append(in);
		while (result.length() < n) {
			result.insert(0, " ");
		}
		return result.toString();
	}

	@Override
	public DataHandler execRendererJob(final String sessionID, final Map<String, Object> parameters,
			final RendererJob job) throws ServerException {
		SessionInfo session = null;
		long start = System.currentTimeMillis();
		try {
			// A session that is not a normal one is reported to the job and returned as an error
			// DataHandler with code -7.
			session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (ServerException t) {
			job.preconditionsFailed(null, t);
			return new DataHandler(new StringDataSource(generateExceptionString(-7, "TechnicalError", t.getMessage())));
		}
		StringBuilder log = new StringBuilder();
		// Attempts start at trial 1 and share one log, printed as a summary afterwards.
		DataHandler result = execRendererJobRunner(session, job, 1, log);

		if (LOGGER.isInfoEnabled()) {
			LOGGER.info("InDesignServerProxy.execRendererJob({}, job={}) execution summary:\n Execution time :[{}] ms. \n================================================================\n\t{}\n================================================================\n", sessionID, job.getName(),
					System.currentTimeMillis() - start, log.toString().replaceAll("\n", "\n\t"));
		}
		return result;
	}

	private DataHandler execRendererJobRunner(SessionInfo sessionInfo,
			RendererJob job, int trial, StringBuilder log) throws ServerException
	{
		boolean successfullyFinished = false;
		DataHandler result = null;
		boolean tryAgain = false;
		long startTime = System.currentTimeMillis();
		long timePreparationDone = 0;
		long timeConnectionDone = 0;
		long timeRenderingDone = 0;
		long timeFinishingDone = 0;
		long durationOfTimeWaitingForInstance = 0;
		long timeClosingDocument = 0;
		long timeReleaseInstance = 0;
		logDebugCScript("InDesignServerProxyBean.execJobRunner()-> " + "execute job '" + job.getName() + "' " + numberAsOrdinal(trial)
				+ " attempt.", log);

		// Each attempt registers a new temporary document; the job renders into its path.
		String docId = repository.getNonEmptyID(null);
		DocumentUtils.saveManagedFile(sessionInfo, docId, null, settings);
		// File name is data set label, job name and renderer file type joined without separator:
		// "cat", "Report" and ".idml" give "catReport.idml".
		String filename = sessionInfo.getDataSetLabel() + job.getName() + settings.getRendererFileType();
		DocumentInfo docInfo = repository.registerTmpFile(sessionInfo.getSessionid(), docId, filename);
		// simulate document open, because a closeDocument() call follows at the end
		repository.openDocumentForSession(sessionInfo, docInfo);
		// The descriptor is tagged DOCUMENT_EXECTEMPLATE for the temporary document.
		CometOperation operation = new CometOperation(sessionInfo, Comet.Operation.DOCUMENT_EXECTEMPLATE, docInfo.getDocumentID(),
				Comet.Scope.DOCUMENT, 0);
		long startOfTimeWaitingForInstance = System.currentTimeMillis();
		// The time spent waiting for an instance is reported separately inside preparation.
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		durationOfTimeWaitingForInstance = System.currentTimeMillis() - startOfTimeWaitingForInstance;
		
		// Each "break runner" skips to the retry-or-report step with result set to an error
		// DataHandler.
		runner:
		{
			try
			{
				// prepare job
				job.prepareJob(docInfo.getDocumentID(), calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()));
			}
			catch (Exception exception)
			{
				String message = logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
						+ ")-> error during prepareJob call: " + "'" + exception + "'", log, exception);
				result = new DataHandler(new StringDataSource(generateExceptionString(-7,
						"TechnicalError", message)));
				job.preparationFailed(docInfo.getDocumentID(), new ServerException(0, this, message));
				try
				{
					// A prepareJob failure still closes the temporary document, falling back to
					// marking it closed, and releases the instance as failed.
					repository.closeDocumentInTransaction(sessionInfo.getSessionid(), docInfo.getDocumentID());
				}
				catch (Exception e)
				{
					repository.setDocumentClosed(sessionInfo, docInfo);
				}
				finally
				{
					indesignServerManager.releaseInstance(instance, operation, false);
				}
				break runner;
			}
			
			// store DocumentId in session
			sessionInfo.setTaskName("executeJob(" + docInfo.getDocumentID() + ", " + job.getName() + ")");
			// The task name is stored on the session and cleared again in the release finally.
			sessionInfo.saveSession();
			
			timePreparationDone = System.currentTimeMillis();
			
			try
			{
				// execute job
				if (initConnection(instance, sessionInfo))
				{
					timeConnectionDone = System.currentTimeMillis();
					boolean rendererFailed = false;
					try
					{
						// The job renders through a CometProxyAdapter on this instance's Comet;
						// its DataHandler is the result.
						result = job.executeJob(docInfo.getDocumentID(), calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
								new CometProxyAdapter(instance.getComet(), settings.getTransparentSessionHandling(), settings.getUseCheckoutDocuments()));
					}
					catch (Exception e)
					{
						rendererFailed = true;
						job.executionFailed(docInfo.getDocumentID(), e);
						logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID() + ")-> job " + job.getName()
								+ " has reported error during execution", log, e);
						// The exception is rethrown so the outer handlers decide between retry and
						// an error result.
						throw e;
					}
					timeRenderingDone = System.currentTimeMillis();
					if (!rendererFailed)
					{
						logDebugCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID() + ")-> " + "job " + job.getName()
								+ " has been executed successfully in [" + (System.currentTimeMillis() - startTime) + "] ms. with result='" + result + "'.", log);
					}
				}
			}
			catch (InDesignServerStatusException statusException)
			{
				job.executionFailed(docInfo.getDocumentID(), statusException);
				logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID() + ")-> status exception while executing script", log,
						statusException);
				
				indesignServerPool.unregisterInstance(instance, sessionInfo.getSessionid(), 
						docInfo.getDocumentID(), operation.getOperation().name(), statusException.getMessage());
				// The RETRY_TIMES flag must hold an Integer; a status failure retries while the
				// trial is below it.
				if (trial < (Integer) job.getJobExecutionFlag(JobExecutionFlag.RETRY_TIMES))
				{
					logDebugCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID() + ")-> "
							+ "try again with another InDesignServer instance...'", log);
					tryAgain = true;
				}
				else
				{
					String message = logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
							+ ")-> permanent server status exception " + "while running job: '" + statusException.getLocalizedMessage() + "'", log,
							statusException);
					result = new DataHandler(new StringDataSource(generateExceptionString(-8, "TechnicalError",
							message)));
				}
				break runner;
			}
			catch (DocumentLockedException e)
			{
				job.executionFailed(docInfo.getDocumentID(), e);
				String message = logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
						+ ")-> DocumentLockedException " + "while running job. run=" + trial, log, e);
				result = new DataHandler(new StringDataSource(generateExceptionString(-8, "TechnicalError",
						message)));
				break runner;
			}
			catch (Exception e)
			{
				job.executionFailed(docInfo.getDocumentID(), e);
				logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
						+ ")-> error while running job: " + "'" + e.getLocalizedMessage() + "'", log, e);
				result = new DataHandler(new StringDataSource(generateExceptionString(-8, "TechnicalError",
						e.getLocalizedMessage())));
				break runner;
			}
			finally
			{
				try
				{
					// close document
					long timeStart = System.currentTimeMillis();
					// The temporary document is closed on every exit path; a failure marks it
					// closed and produces a -8 error DataHandler.
					repository.closeDocumentInTransaction(sessionInfo.getSessionid(), docInfo.getDocumentID());
					timeClosingDocument = System.currentTimeMillis() - timeStart;
				}
				catch (Exception e)
				{
					job.finishingFailed(docInfo.getDocumentID(), e);
					repository.setDocumentClosed(sessionInfo, docInfo);
					String message = logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
							+ ")-> error while closing document: " + "'" + e.getLocalizedMessage() + "'", log, e);
					result = new DataHandler(new StringDataSource(generateExceptionString(-8, "TechnicalError",
							message)));
					break runner;
				}
				finally
				{
					// release instance
					long timeStart = System.currentTimeMillis();
					// The instance is released with success true on every path through this
					// finally.
					indesignServerManager.releaseInstance(instance, operation, true);
					sessionInfo.setTaskName(null);
					timeReleaseInstance = System.currentTimeMillis() - timeStart;
				}
			}
			
			try
			{
				// finishJob
				job.finishJob(docInfo.getDocumentID(), calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()));
			}
			catch (Exception exception)
			{
				// finishJob runs after release; its failure yields a -7 error DataHandler.
				String message = logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
						+ ")-> error during finishJob call: " + "'" + exception + "'", log, exception);
				result = new DataHandler(new StringDataSource(generateExceptionString(-7, "TechnicalError",
						message)));
				job.finishingFailed(docInfo.getDocumentID(), new ServerException(0, this, message));
				break runner;
			}
			successfullyFinished = true;
			timeFinishingDone = System.currentTimeMillis();
		}
		// A retry is a recursive attempt with a new temporary document and trial + 1; timings are
		// logged only by the last attempt.
		if (tryAgain)
		{
			// Recursive call of renderer
			return execRendererJobRunner(sessionInfo, job, trial + 1, log);
		}
		else
		{
			logTimings(successfullyFinished, startTime, timePreparationDone, durationOfTimeWaitingForInstance, timeConnectionDone, timeRenderingDone,
					timeFinishingDone, timeClosingDocument, timeReleaseInstance, log);
		}
		return result;
	}

	public static String calculateDocumentTargetPath(DocumentInfo docInfo, InDesignServer server, boolean useCheckoutDocument)
	{
		// Type-4 documents get an "@" in front of their path only while checkout documents are
		// used: "/docs/a.indd" becomes "@/docs/a.indd", and all others use the plain path.
		if (useCheckoutDocument && docInfo.getType() == 4)
			return "@" + docInfo.getPath(server);
		else
			return docInfo.getPath(server);
	}
}
