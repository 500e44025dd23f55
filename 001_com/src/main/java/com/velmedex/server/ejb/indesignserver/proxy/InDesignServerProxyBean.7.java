package com.velmedex.server.ejb.indesignserver.proxy;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.IDSUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.exception.InDesignServerStatusException;
import com.velmedex.server.exception.NoInDesignServerInstanceAvailableException;
import com.velmedex.server.exception.ServerException;
import java.util.Collection;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.xml.transform.Source;

/**
 * InDesign Server proxy bean. Its operations lock a pooled InDesign Server instance, open the
 * target document on it, call the matching Comet method and release the instance again,
 * retrying on another instance when the locked one reports a status failure.
 */
@Stateless(name = "InDesignServerProxyBean", mappedName = "InDesignServerProxyBean")
@Local({InDesignServerProxyLocal.class})
public class InDesignServerProxyBean implements InDesignServerProxyLocal, InDesignServerProxyRemote, CometServerBeanInterface {

  // Injected by the container; the proxy keeps no state of its own between calls.
  @EJB
  private InDesignServerSettings settings;
  @EJB
  private InDesignServerPoolLocal indesignServerPool;
  @EJB
  private InDesignServerManager indesignServerManager;

  // Exports the given elements of one spread as a snippet. This returns null when initConnection
  // refuses the instance, and the instance is then released as failed.
  @Override
  public DataHandler exportElements(SessionInfo session, String documentID, int spreadIndex, int[] elementIDs, String options) throws ServerException {
    CometOperation operation = new CometOperation(session, Comet.Operation.SPREAD_ELEMENTSSNIPPET, documentID, Comet.Scope.SPREAD, spreadIndex);
    DataHandler result = null;
    // The lock is taken before the try block so that a null instance is rejected without ever
    // reaching the release in the finally block.
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }
    try {
      if (initConnection(instance, session)) {
        // The options are built again for the Comet call below, so both calls get the same
        // settings-dependent value.
        DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
        Comet comet = instance.getComet();
        result = comet.spreadExportElements(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                spreadIndex, elementIDs, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()) , documentID);
      }

    } catch (InDesignServerStatusException e) {
      // Unregistering has to come before the retry, or the retry could lock this same instance
      // again.
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      result = this.exportElements(session, documentID, spreadIndex, elementIDs, options);
      return result;
    } catch (ServerException ex) {
      // The error code and module are kept, and the instance name and document ID are added to the
      // message. This also covers failures from tryOpen and path calculation, not only the Comet
      // call.
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      // This still runs after a retry has returned. The first, already unregistered instance is
      // released with the success flag of the retry's result.
      indesignServerManager.releaseInstance(instance, operation, result != null);
    }
    return result;
  }

  // Renders a preview of the given Comet groups on one spread at the requested resolution. This
  // path has no initConnection check before the document is opened.
  @Override
  public DataHandler getCometGroupsPreview(SessionInfo session, String documentID, int spreadIndex, int[] groupIDs, double resolution, String options) throws ServerException {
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
      // Success here means a non-null preview.
      indesignServerManager.releaseInstance(instance, operation, result != null);
    }
    return result;
  }

  // Renders a preview of single elements on one spread. Locking, retry and release work as in
  // getCometGroupsPreview.
  @Override
  public DataHandler getElementsPreview(SessionInfo session, String documentID, int spreadIndex, int[] elementIDs, double resolution, String options) throws ServerException {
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

  // Shows or hides elements by running a modify command with group ID 0. The boolean result of the
  // command is discarded, so the caller only learns of failures through exceptions.
  @Override
  public void setElementsVisible(SessionInfo session, String documentID, int[] elementIDs, boolean visibleState, String options) throws ServerException {
    runModifyGroupCommand(session, documentID, 0, elementIDs, visibleState ? "show" : "hide", options);
  }

  // Places the data into a spread at the given absolute position and returns the Comet result.
  @Override
  public int placeDocument(SessionInfo session, String documentID, int spreadIndex, DataHandler data, double absLeft, double absTop, boolean createCometGroup, String options) throws ServerException {
    CometOperation operation = new CometOperation(session, Comet.Operation.SPREAD_PLACEDOCUMENT, documentID, Comet.Scope.SPREAD, spreadIndex);
    // This starts at 0. If initConnection refuses the instance, 0 is returned and the release
    // below counts it as a success, because 0 >= 0.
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
      // Unlike the other operations, success is judged by a non-negative int, so only negative
      // Comet results count as failures.
      indesignServerManager.releaseInstance(instance, operation, result >= 0);
    }
    return result;
  }

  // Reads the items of the given scope under parentID. The result is null when initConnection
  // refuses the instance.
  @Override
  public DataHandler getItems(SessionInfo session, String documentID, Comet.Scope scope, int parentID, String options) throws ServerException {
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

  // Writes items into the given scope under parentID. The operation used for locking and logging
  // is built with Comet.Operation.GETITEMS.
  @Override
  public boolean setItems(SessionInfo session, String documentID, Comet.Scope scope, int parentID, Source items, String options) throws ServerException {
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
      // The boolean Comet result is passed on directly as the success flag, so a false result
      // releases the instance as failed.
      indesignServerManager.releaseInstance(instance, operation, result);
    }
    return result;
  }

  // Adds count spreads or pages relative to parentID, optionally based on the named master page.
  @Override
  public boolean addSpreadOrPage(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int count, String masterpageName, String options) throws ServerException {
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

  // Deletes count spreads or pages relative to parentID. Success handling is the same as in
  // addSpreadOrPage.
  @Override
  public boolean deleteSpreadOrPage(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int count, String options) throws ServerException {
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

  // Shared path for Comet group modifications. The operation is always at document scope with ID
  // 0, whatever groupID is passed in.
  private boolean runModifyGroupCommand(SessionInfo session, String documentID, int groupID, int[] targetElements, String cmd, String options) throws ServerException {
    CometOperation operation = new CometOperation(session, Comet.Operation.MODIFY_COMETGROUP, documentID, Comet.Scope.DOCUMENT, 0);
    boolean result = false;
    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
    if (instance == null) {
      throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
    }

    try {

      // The document is opened before initConnection is checked here, which is the reverse of the
      // other methods.
      DocumentInfo docInfo = this.tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
      if (initConnection(instance, session)) {
        Comet comet = instance.getComet();
        result = comet.modifyCometGroup(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                Comet.Scope.DOCUMENT, groupID, targetElements, cmd, getOperationOptions(session, operation, options, this.settings.getTransparentSessionHandling()), documentID);
      }
    } catch (InDesignServerStatusException e) {
      indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
      // The retry result is returned directly, without being stored in result. The finally block
      // therefore releases the failed instance with result still false.
      return this.runModifyGroupCommand(session, documentID, groupID, targetElements, cmd, options);
    } catch (ServerException ex) {
      throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());
    } finally {
      indesignServerManager.releaseInstance(instance, operation, result);
    }
    return result;
  }

  // Returns the PDF profile names. With no document ID, they come from the pool without locking
  // any instance.
  @Override
  public String[] getPDFProfiles(SessionInfo session, String documentID, String options) throws ServerException {
    // Both null and the empty string take the pool path. The method returns null when the pool has
    // no collection.
    if ((documentID == null) || (documentID.isEmpty())) {
      Collection<String> profiles = indesignServerPool.getAllPDFProfiles();
      return profiles != null ? profiles.toArray(new String[profiles.size()]) : null;
    }
    // With a document ID, an instance is locked, but no document is opened. The Comet call
    // receives only the session and the options.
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
      // A null profile array counts as a failed operation.
      indesignServerManager.releaseInstance(instance, operation, result != null);
    }
    return result;
  }
  
  // Matches the supplied items XML against the given scope of the document and returns the Comet
  // response.
  @Override
  public DataHandler matchItems(SessionInfo session,String documentID, Comet.Scope scope, int parentID, Source itemsXML, String options) throws ServerException{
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
      // As in the other DataHandler operations, only a non-null response counts as success.
      this.indesignServerManager.releaseInstance(instance, operation, result  != null);
    }
  return result;
  }
}
