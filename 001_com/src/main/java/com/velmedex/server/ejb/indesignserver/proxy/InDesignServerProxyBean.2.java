package com.velmedex.server.ejb.indesignserver.proxy;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.Comet.Operation;
import com.velmedex.server.ejb.indesignserver.Comet.Scope;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.IDSUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.InDesignServerStatusException;
import com.velmedex.server.exception.NoInDesignServerInstanceAvailableException;
import com.velmedex.server.exception.ServerException;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless proxy for document operations: each one locks an InDesign Server
 * instance, opens the document, calls the matching Comet command and releases
 * the instance again, retrying on another instance when the current one fails.
 */
@Stateless(name = "InDesignServerProxyBean", mappedName = "InDesignServerProxyBean")
@Local(InDesignServerProxyLocal.class)
public class InDesignServerProxyBean
    implements InDesignServerProxyLocal, InDesignServerProxyRemote, CometServerBeanInterface {

  private static final Logger LOGGER = LoggerFactory.getLogger(InDesignServerProxyBean.class);

  
  
  @EJB
  private InDesignServerSettings settings;

  @EJB
  private RepositoryLocal repository;

  /**
   * The pool is used only to unregister an instance that failed with a status error.
   */
  @EJB
  private InDesignServerPoolLocal indesignServerPool;

  /**
   * The manager hands out and takes back instances per operation. Every successful lock is paired
   * with a release in a finally block.
   */
  @EJB
  private InDesignServerManager indesignServerManager;


  // ############################################################################################################
  // Document operations via Comet
  // ############################################################################################################

  @Override
  public DataHandler documentGeneratePDF(SessionInfo session, String documentID, String pdfprofile, String options) throws ServerException
  {
    CometOperation operation = new CometOperation(session,Operation.DOCUMENT_GENERATEPDF, documentID, Scope.DOCUMENT, 0);
    DataHandler result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    // This check sits outside the try, so the finally block never calls releaseInstance with a
    // null instance. It also stops a chain of retries once no instance can be locked.
    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", "Document.generatePDF");

    try
    {
      // If the connection cannot be set up, no command is sent. The method then returns null and
      // the instance is released as failed.
      if(initConnection(instance, session))
      {
        DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        // The options are built a second time, with the session's layer params put in front of the
        // caller's options without a separator. For example, layer params "a" and options "b" give
        // "ab". The first build, used for tryOpen, carries only the caller's options.
        result = comet.documentGeneratePDF(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), pdfprofile, getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
      }
    }
    catch(final InDesignServerStatusException e)
    {
      // The failed instance is unregistered before the retry asks the manager for an instance
      // again. The session ID, document ID, operation name and failure message go with it.
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      // Retry by recursion: the call locks a fresh instance and runs the whole operation again,
      // and there is no retry counter. The failed instance's finally block runs only after the
      // retry returns. Because the retry's value is returned directly and never stored in the
      // local result, that release always reports failure. For example, if instance A fails and B
      // succeeds, B is released with true, then A with false.
      return documentGeneratePDF(session, documentID, pdfprofile, options);
    }
    catch(final ServerException ex)
    {
      // The error code and server module are kept. Only the message is rebuilt to name the
      // instance and document, in the form "Instance: X, documentID=Y\n ErrorMessage=Z".
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    }
    finally
    {
      // The third argument is the success flag: true only when the Comet call produced a non-null
      // result. A failed initConnection, any exception or a retry all leave it false.
      indesignServerManager.releaseInstance(instance, operation, (result != null));
    }
    return result;
  }

  @Override
  public DataHandler getIDML(SessionInfo session, String documentID, Scope scope, int parentID, String idmlPart, String options) throws ServerException
  {
    // The operation always carries Scope.DOCUMENT and parent 0, whatever scope and parentID the
    // caller passes. Those two arguments reach only the Comet call.
    CometOperation operation = new CometOperation(session,Operation.DOCUMENT_GETIDML, documentID, Scope.DOCUMENT, 0);
    DataHandler result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", "Document.getIDML");

    try
    {
      // Unlike most operations here, getIDML opens the document without calling initConnection
      // first. Its second options build also leaves out the layer params.
      DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
      Comet comet = instance.getComet();
      // The caller's scope, parentID and idmlPart are passed through unchanged.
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
    // Only the caller's scope goes into the operation; the parent is always 0 here.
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
    // Scope and parentID both go into the operation, so the lock request carries the same target
    // as the Comet call.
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
    CometOperation operation = new CometOperation(session,Operation.GETNOTES, documentID, scope, parentID);
    String result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));

    try
    {
      // No initConnection step here: the document is opened and queried on the locked instance
      // directly.
      DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
      Comet comet = instance.getComet();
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
      // This is the only operation that logs the failure reason before retrying. The log line is
      // written after the instance has been unregistered.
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
    CometOperation operation = new CometOperation(session,Operation.DOCUMENT_OPEN, documentID, Scope.DOCUMENT, 0);
    boolean result = false;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", " Document.open");

    try
    {
      // tryOpen returning without an exception counts as success; result is set only after it
      // returns.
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
      // The boolean result is passed straight through, so a failed open is released as
      // unsuccessful.
      indesignServerManager.releaseInstance(instance, operation, result);
    }
    return result;
  }

  @Override
  public boolean documentSave(SessionInfo session, String documentID) throws ServerException
  {
    CometOperation operation = new CometOperation(session,Operation.DOCUMENT_SAVE, documentID, Scope.DOCUMENT, 0);
    boolean result = false;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));

    try
    {
      // Save and Save As open the document before checking the connection, the reverse of the
      // other operations. Both pass empty caller options, so no caller options and no layer params
      // are sent.
      DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
      if(initConnection(instance, session))
      {
        Comet comet = instance.getComet();
        // The instance counts as successful only if Comet reports the save as done.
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
    CometOperation operation = new CometOperation(session,Operation.DOCUMENT_SAVEAS, documentID, Scope.DOCUMENT, 0);
    String result = null;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

    if(instance == null)
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));

    try
    {
      DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
      // The target's document info is fetched from the repository by newDocumentID before the
      // connection check. A lookup failure surfaces as a ServerException and is rewrapped with the
      // source documentID.
      DocumentInfo targetInfo = repository.getRefreshedDocumentInfo(session.getSessionid(), newDocumentID);
      if(initConnection(instance, session))
      {
        Comet comet = instance.getComet();
        // The source path honours the checkout setting through calculateDocumentTargetPath. The
        // target path comes straight from the target's info for this instance's server.
        boolean success = comet.documentSaveAs(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                                               targetInfo.getPath(instance.getServer()), getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), documentID);
        // The returned value is the target's document ID as the repository reports it, and only
        // after a successful save. Otherwise the method returns null.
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

}
