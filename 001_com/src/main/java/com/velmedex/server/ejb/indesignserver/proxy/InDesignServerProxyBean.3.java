package com.velmedex.server.ejb.indesignserver.proxy;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentUtils;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.ejb.indesignserver.IDSUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.ejb.indesignserver.InDesignServerInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstanceInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.InDesignServerStatusException;
import com.velmedex.server.exception.NoInDesignServerInstanceAvailableException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

// Each operation locks an InDesignServer instance, opens the document, calls into Comet and
// releases the instance again; on an instance status failure the instance is unregistered
// and the operation is retried.
@Stateless(name = "InDesignServerProxyBean", mappedName = "InDesignServerProxyBean")
@Local(InDesignServerProxyLocal.class)
public class InDesignServerProxyBean implements InDesignServerProxyLocal, InDesignServerProxyRemote,
        CometServerBeanInterface {

    @EJB
    private InDesignServerSettings settings;
    @EJB
    private RepositoryLocal repository;
    @EJB
    private InDesignServerPoolLocal indesignServerPool;
    @EJB
    private InDesignServerManager indesignServerManager;

    @Override
    public String documentCreate(SessionInfo session, String newDocumentID, String setupParams) throws ServerException {


        // The document info is read before an instance is locked, so this repository lookup does
        // not hold an instance.
        DocumentInfo newDocInfo = repository.getDocumentInfo(session.getSessionid(), newDocumentID);
        CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_CREATE, newDocumentID, Comet.Scope.DOCUMENT, 0);
        // Stays false when initConnection returns false, which skips both the create and the
        // repository updates below.
        boolean success = false;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }
        try {

            if (initConnection(instance, session)) {

                Comet comet = instance.getComet();
                success = comet.documentCreate(session,
                        newDocInfo.getPath(instance.getServer()),
                        getOperationOptions(session, operation, setupParams, settings.getTransparentSessionHandling()),
                        newDocumentID);
            }

            if (success) {
                // The order matters: the must-open flag is cleared and the document registered as
                // open for this session before it is marked as opened here.
                repository.setDocumentMustOpen(session, newDocInfo, false);
                repository.openDocumentForSession(session, newDocInfo);
                setDocumentOpened(session, newDocInfo);
                CASUtils.chmod666(new File(newDocInfo.getLocalPath()));
            }

        } catch (InDesignServerStatusException e) {

            // The document ID is passed as "" because the new document was not opened on this
            // instance yet.
            indesignServerPool.unregisterInstance(instance, session.getSessionid(), "", operation.getOperation().name(), e.getMessage());
            // The retry runs inside this catch, so the finally block below releases the failed
            // instance with success=false only after the retried call has returned; each retry
            // locks a fresh instance of its own.
            return documentCreate(session, newDocumentID, setupParams);

        } catch (ServerException ex) {
            // rethrow
            throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + newDocumentID + "\n ErrorMessage=" + ex.getMessage());

        } finally {
            // Runs on every path, including the retry and the rethrow, so the instance locked
            // above is always handed back; success tells the manager whether the Comet call went
            // through.
            indesignServerManager.releaseInstance(instance, operation, success);
        }
        // The ID is returned even when initConnection or the Comet call reported false; callers
        // cannot tell a failed create from the return value.
        return newDocInfo.getDocumentID();
    }

    public String documentDuplicate(SessionInfo session, String documentID, String newDocumentID) throws ServerException {
        return null;
    }

    @Override
    public boolean documentSetup(SessionInfo session, String documentID, String setupParams, boolean applyAdaption) throws ServerException {
        CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_SETUP, documentID, Comet.Scope.DOCUMENT, 0);
        boolean result = false;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }
        try {
            if (initConnection(instance, session)) {
                // The open uses empty extra options; setupParams reach only the documentSetup call
                // below.
                DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);

                Comet comet = instance.getComet();
                // The target path depends on the checkout setting, so the same document can map to
                // different paths per configuration.
                result = comet.documentSetup(session,
                        calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                        applyAdaption,
                        getOperationOptions(session, operation, setupParams, settings.getTransparentSessionHandling()),
                        documentID);
            }


        } catch (InDesignServerStatusException e) {

            indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
            // documentID stays in the unregister record because the failure happened while this
            // document was in use.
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
                // Layer params come from this session's status of the document, so two sessions
                // may send different options for the same document.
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

        CometOperation operation = new CometOperation(session, Comet.Operation.EXECCSCRIPT, documentID, Comet.Scope.DOCUMENT, 0);
        String result = null;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }

        try {
            if (initConnection(instance, session)) {
                Comet comet = instance.getComet();
                // A null documentID runs the script with no document: nothing is opened and the
                // target path is null.
                if (documentID != null) {
                    // This call passes a trailing true to tryOpen, unlike the preview and package
                    // operations.
                    DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance, true);

                    result = comet.execCScript(session,
                            calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
                            actionid,
                            argument,
                            getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()),
                            pdfProfile, documentID);
                } else {
                    result = comet.execCScript(session,
                            null,
                            actionid,
                            argument,
                            getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()),
                            pdfProfile, documentID);
                }
            }

        } catch (InDesignServerStatusException e) {
            indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());

            return documentExecCScript(session, documentID, actionid, argument, pdfProfile);

        } catch (ServerException ex) {
            // rethrow
            throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());

        } finally {

            // Success for the release is derived from a non-null script result, so a script
            // returning null counts as a failed operation.
            indesignServerManager.releaseInstance(instance, operation, result != null);
        }

        return result;
    }

    @Override
    public String documentExecCScriptCode(SessionInfo session, String documentID, String cscript, String argument, String pdfProfile) throws ServerException {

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

            // Retries with the same script code and argument, so the script runs again from the
            // start on the next instance.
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



        // A fresh document ID is taken, a managed file is saved under it and a temp file is
        // registered before any instance is locked.
        String newDocumentID = repository.getNonEmptyID(null);
        DocumentUtils.saveManagedFile(session, newDocumentID, null, settings);
        // For template 5 the name is "<dataset label>_<recordid>_5.indd".
        String filename = session.getDataSetLabel() + "_" + recordid.toString() + "_" + templateID + ".indd";
        DocumentInfo docInfo = repository.registerTmpFile(session.getSessionid(), newDocumentID, filename);

        CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_EXECTEMPLATE, docInfo.getDocumentID(), Comet.Scope.DOCUMENT, 0);
        boolean success = false;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }

        // Declared outside the try so the ServerException handler can ask it for the document
        // count; it stays null if initConnection returned false or failed.
        Comet comet = null;
        try {

            if (initConnection(instance, session)) {

                comet = instance.getComet();
                // Layer params and options are joined without a separator, so options must carry
                // their own leading delimiter if one is needed.
                if (comet.execTemplate(session, templateID, recordid, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), newDocumentID)) {
                    success = true;
                    repository.setDocumentMustOpen(session, docInfo, false);
                    repository.openDocumentForSession(session, docInfo);
                }
            }

        } catch (InDesignServerStatusException e) {

            // A retry registers another temp document under a new ID, since the whole method,
            // including the ID allocation, runs again.
            indesignServerPool.unregisterInstance(instance, session.getSessionid(), "", operation.getOperation().name(), e.getMessage());
            return documentExecTemplate(session, templateID, recordid, options);

        } catch (ServerException se) {

            // -1 in the message means the count is unknown: Comet was never reached or
            // getDocumentCount threw.
            int docCount = -1;
            try {
                if (comet != null) {
                    docCount = comet.getDocumentCount();
                }
            } catch (Exception e) {
                // ignore
            }

            // Unlike the other operations, this message carries the document count but not the
            // instance name.
            throw new ServerException(se.getErrorCode(), se.getServerModule(), se.getLocalizedMessage() + ", documents=" + docCount);

        } finally {

            indesignServerManager.releaseInstance(instance, operation, success);
        }

        return docInfo.getDocumentID();
    }

    public InDesignServerInstanceInfo[] getAllInDesignServerInstances(SessionInfo session) throws ServerException {
        List<InDesignServerInstance> instances = indesignServerPool.getAllInstances();
        // The array is sized from the list taken once, so it matches exactly the instances
        // iterated below.
        InDesignServerInstanceInfo[] result = new InDesignServerInstanceInfo[instances.size()];
        // Starts at -1 because of the pre-increment: the first instance lands in slot 0.
        int i = -1;
        for (InDesignServerInstance instance : instances) {
            result[++i] = instance.getInfo();
        }
        return result;
    }

    public InDesignServerInfo[] getAllInDesignServers(SessionInfo info) throws ServerException {
        List<InDesignServerInstance> instances = indesignServerPool.getAllInstances();
        ArrayList<InDesignServerInfo> servers = new ArrayList<InDesignServerInfo>();

        InDesignServer current = null;
        for (InDesignServerInstance instance : instances) {
            // A server is added only when it differs from the previous instance's server, by
            // reference. Instances ordered A, A, B give [A, B]; A, B, A gives [A, B, A].
            if (instance.getServer() != current) {
                servers.add(instance.getServer().getInfo());
            }
            current = instance.getServer();
        }

        return servers.toArray(new InDesignServerInfo[servers.size()]);
    }

    @Override
    public DataHandler getPreviewOfClipping(SessionInfo session, String documentID, Comet.Scope scope, int parentID, double resolution, double x, double y, double width, double height, String options) throws ServerException {
        CometOperation operation = new CometOperation(session, Comet.Operation.GETPREVIEWOFCLIPPING, documentID, scope, parentID);
        DataHandler result = null;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }

        try {
            // Unlike documentSetup and setNotes, no initConnection call precedes the open here,
            // and the request options are passed to tryOpen as well.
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

            // A null preview marks the operation as failed in the release.
            indesignServerManager.releaseInstance(instance, operation, result != null);
        }

        return result;
    }

    @Override
    public DataHandler getPreview(SessionInfo session, String documentID, Comet.Scope scope, int parentID, double resolution, String options) throws ServerException {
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
        // The parent ID is 0 in the operation record; the actual parent IDs travel only as the
        // string passed to getSWF.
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
            // parentIDs is passed unchanged to the retry, so the same selection is rendered on the
            // next instance.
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
        CometOperation operation = new CometOperation(session, Comet.Operation.GETPACKAGE, documentID, Comet.Scope.DOCUMENT, 0);
        FileDataHandler result = null;

        InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
        }

        try {
            // The request options are used for the open and again, behind the layer params, for
            // the package call.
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

            // Success is recorded only when Comet returned a package handler.
            indesignServerManager.releaseInstance(instance, operation, result != null);
        }

        return result;

    }

}
