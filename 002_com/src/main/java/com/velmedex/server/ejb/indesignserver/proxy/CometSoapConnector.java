/*
 * Adapts the Comet interface to a SOAP web-service client so that every Comet operation runs on a
 * remote renderer. The static queryComet builds a JAX-WS port from a WSDL bundled on the class
 * path. It points the port at the parent instance's endpoint, applies timeouts, pings, runs a
 * bootstrap script to learn the remote operating system, and returns a connector bound to that
 * port. Each forwarding method sends the path through translatePath and puts connectVerifier in
 * front of the caller's options. It calls the proxy and turns any exception into a ServerException
 * through ExceptionHelper. Static endpoint histories, shared by all connectors, limit connect
 * success and failure logging to state changes.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentUtils;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.ejb.indesignserver.IDSUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.BinaryTransportException;
import com.velmedex.server.exception.ErrorCodes;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.soap.comet.CometSoap;
import com.velmedex.server.soap.comet.CometSoapConnectorService;
import com.velmedex.server.utils.ByteArrayDataSource;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.soap.MTOMFeature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

/**
 * Instances built by queryComet get the detected OS and their parent instance. Instances built
 * directly through a constructor keep OS UNKNOWN and a null parent, so getServer returns null for
 * them.
 */
public class CometSoapConnector implements Comet {

    /**
     * Implementation of {@link com.velmedex.server.ejb.indesignserver.Comet} which forwards all invocations to a given {@link com.velmedex.server.soap.comet.CometSoap}.
     */

    // the SOAP client proxy all calls are forwarded to.
    private final CometSoap target;
    /**
     * Set only through setConnectVerifier and joined to options with no separator, so any
     * delimiter has to be part of the verifier text. While it is null, Java string concatenation
     * puts the four characters null in front of every options string.
     */
    private String connectVerifier;
    /**
     * Read once from settings.getTmpPath() in the two-argument constructor and null after the
     * no-argument one. The image upload methods build their temporary file names under this root
     * and send only the file name to the renderer, not the image bytes.
     */
    private String tmpRootPath;

    // the operating system on which the server we are connected is running.
    private InDesignServer.OS os = InDesignServer.OS.UNKNOWN;

    @Override
    public InDesignServer.OS getOS() {
        return os;
    }

    @Override
    public void setOS(InDesignServer.OS os) {
        this.os = os;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(CometSoapConnector.class.getName());

    /**
     * Static, so the history covers every connector in this class loader, keyed by the endpoint
     * string. Each log call moves the endpoint into one list and takes it out of the other. An
     * endpoint is therefore found in one list at a time in sequential use.
     */
    private static List<String> connectedEndpoints = Collections.synchronizedList(new ArrayList<String>());
    private static List<String> disconnectedEndpoints = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Holds the exception class of the last logged failure per endpoint. It is compared in
     * logDisconnectedTo so that a repeated failure of the same class is not warned again. It is
     * cleared only by a successful connect in logConnectedTo.
     */
    private static Map<String, Class<? extends Throwable>> disconnectedCauses =
            Collections.synchronizedMap(new HashMap<String, Class<? extends Throwable>>());

    public static final int BUFFER_SIZE = 8192;

    /**
     * Takes the text after the last "format:" up to the next ';' and lowercases it. Examples:
     * "scale:2;format:PNG;" gives "png" and "format:JPEG;" gives "jpg". A missing key, a value
     * with no closing ';' such as "format:tiff", and an empty value "format:;" all give "" and
     * then "jpg". The result is used both as the file extension and as the content-type subtype of
     * returned previews.
     */
    private static String parseImageFormatFromOptions(String options) {
        String result = "";
        int formatSpecifier = options.lastIndexOf("format:");
        if (formatSpecifier >= 0) {
            // The colon found here is always the one inside the matched key, six characters after
            // formatSpecifier, so s is never 0 and only the e > s test can reject the value.
            int s = options.indexOf(':', formatSpecifier);
            int e = options.indexOf(';', formatSpecifier);
            if (s > 0 && e > s) {
                result = options.substring(s + 1, e).toLowerCase();
            }
        }
        // An empty result and "jpeg" are both turned into "jpg", so a caller that names no format
        // gets the same extension as one that asks for JPEG.
        switch (result) {
            case "":
            case "jpeg":
                return "jpg";
            default:
                break;
        }
        return result;
    }

    /**
     * Only the first success for an endpoint, or the first success after a logged failure, writes
     * a debug line; repeated successful connects stay silent. A timeout of zero or less is shown
     * as "system default", the same values for which queryComet sets no property.
     */
    private static void logConnectedTo (final String endpoint, final int connectTimeout, final int requestTimeout) {
        if (connectedEndpoints.contains (endpoint))
            ;// that's the common case
        else {
            connectedEndpoints.add (endpoint);// remember
            disconnectedEndpoints.remove (endpoint);// clear resolved problem
            disconnectedCauses.remove (endpoint);// clear resolved problem
            LOGGER.debug ("Connecting to '" + endpoint + "', timeouts: connect=" + (connectTimeout > 0 ? connectTimeout : "system default") + ", request=" + (requestTimeout > 0 ? requestTimeout : "system default") + " SUCCEEDED");
        }
    }

    /**
     * Warns once per distinct failure class per endpoint. Example: two IOExceptions in a row give
     * one warning, and a later WebServiceException gives a second warning and replaces the stored
     * cause. A success in between clears the stored cause, so the next failure warns again.
     */
    private static void logDisconnectedTo (final String endpoint, final int connectTimeout, final int requestTimeout, Class<? extends Throwable> cause) {
        // ensure that there is a consistent history
        if (! disconnectedEndpoints.contains(endpoint)) {
            disconnectedEndpoints.add(endpoint);
            connectedEndpoints.remove (endpoint);
        }
        // probably a retry, but we still haven't resolved the problem
        if (disconnectedCauses.get(endpoint) == null || disconnectedCauses.get(endpoint) != cause) {
            LOGGER.warn("Connecting  to '" + endpoint + "', timeouts: connect=" + (connectTimeout > 0 ? connectTimeout : "system default") + ", request=" + (requestTimeout > 0 ? requestTimeout : "system default") + " FAILED!");
            disconnectedCauses.put(endpoint, cause);// update log status
        }
    }

    /**
     * Any exception during setup, from loading the WSDL to the bootstrap script, is logged with
     * its class and rethrown through mapSOAPExceptionDuringConnection, so callers only see
     * ServerException. The port is discarded on failure, and a new call builds everything again.
     * If the WSDL resource is absent, getResource returns null and the resulting
     * NullPointerException takes that same path.
     */
    public static Comet queryComet(final InDesignServerInstance parent, final InDesignServerSettings settings) throws ServerException {

        // Both values are in milliseconds for the JAX-WS reference implementation; zero or
        // negative values set no property and leave the library defaults in force.
        final int requestTimeout = settings.getRendererRequestTimeout();
        final int connectTimeout = settings.getRendererConnectTimeout();

        try {
            // The WSDL is looked up through the class loader of the parent instance's class, so it
            // has to be visible to that loader under this exact resource name.
            URL wsdlEncoded = parent.getClass().getClassLoader().getResource("META-INF/CometSoapConnectorService.wsdl");
            // Escapes only spaces, so a class path location with spaces in its directory names
            // still forms a well-formed URL for the WSDL reader; other characters pass unchanged.
            wsdlEncoded = new URL(wsdlEncoded.toString().replaceAll(" ", "%20"));

            // The namespace and local name must match the service declared in the WSDL, otherwise
            // the JAX-WS runtime refuses to create the service.
            CometSoapConnectorService service = new CometSoapConnectorService(wsdlEncoded,
                    new QName("http://comet.soap.server.velmedex.com/", "CometSoapConnectorService"));

            // MTOMFeature turns on MTOM, so DataHandler payloads such as previews, PDFs and placed
            // documents travel as binary attachments instead of inline base64 text.
            CometSoap port = service.getCometSoapPort(new MTOMFeature());

            Map<String, Object> context = ((BindingProvider) port).getRequestContext();
            // Overrides the address written in the WSDL, so one bundled WSDL serves every renderer
            // endpoint; the setting lives in this port's own request context.
            context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, parent.getEndpoint());
            if (requestTimeout > 0)
                context.put("com.sun.xml.ws.request.timeout", requestTimeout);
            if (connectTimeout > 0)
                context.put("com.sun.xml.ws.connect.timeout", connectTimeout);

            // The ping fails fast on an unreachable endpoint before any script runs; its return
            // value is not used.
            port.ping();

            // bootstrap a command and extract valuable initial info about remote renderer
            final String out = port.execCScriptCode (""
                    , "int main() {"
                            + " \n    int os = system::os ();"
                            + "\n    char * host = alloc (4096);"
                            + "    if (os == 1) strcpy (gOutput, \"mac@\");"
                            + "\n    else if (os == 2) strcpy (gOutput, \"windows@\");"
                            + "\n    else strcpy (gOutput, \"unknown@\");"
                            + "\n    strcat (gOutput, system::host (host));"
                            + "\n    showmessage (\"Hello %s from CometServer.\", gOutput);"
                            + "\n    release (host);"
                            + "\n    return 0;"
                            + "\n}", "", "");

            // Reached only after both the ping and the bootstrap script have succeeded, so a
            // renderer that answers pings but fails scripts is logged as disconnected.
            logConnectedTo(parent.getEndpoint(), connectTimeout, requestTimeout);

            // switch to another strategy and initialize remaining values
            final CometSoapConnector cometLocal = new CometSoapConnector(port, settings);

            // The bootstrap script returns "mac@", "windows@" or "unknown@" followed by the host
            // name, and only the prefix is checked. For example, "windows@render01" gives WINDOWS,
            // while "unknown@render01" matches neither test and gives UNKNOWN.
            if (out.startsWith("mac"))
                cometLocal.setOS(InDesignServer.OS.MAC);
            else if (out.startsWith("win"))
                cometLocal.setOS(InDesignServer.OS.WINDOWS);
            else
                cometLocal.setOS(InDesignServer.OS.UNKNOWN);

            // Set here because neither constructor takes the parent; getServer returns this
            // reference.
            cometLocal.parent = parent;

            return cometLocal;

        } catch (Exception e) {
            // Records the failure under the endpoint with the exception class, so the warning is
            // written only when the class differs from the one already stored.
            logDisconnectedTo(parent.getEndpoint(), connectTimeout, requestTimeout, e.getClass());
            throw ExceptionHelper.mapSOAPExceptionDuringConnection (e);
        }
    }

    private InDesignServerInstance parent;
    @Override
    public InDesignServerInstance getServer() {
        return parent;
    }

    /**
     * Creates a comet object without a SOAP port; it cannot forward any calls.
     */
    public CometSoapConnector() { target = null; }

    /**
     * Creates a new soap connector using the given client proxy.
     * @param port the underlying Comet SOAP client proxy.
     * @param settings the server configuration.
     */
    public CometSoapConnector(final CometSoap port, final InDesignServerSettings settings) {
        this.target = port;
        // Copied once, so a later change to the settings object does not move this connector's
        // temporary files.
        tmpRootPath = settings.getTmpPath();
    }

    @Override
    public void resetStatus() {}
    /**
     * Clears the shared histories for every endpoint and every connector, so the next successful
     * connect to any endpoint writes its debug line again. disconnectedCauses is kept, so a repeat
     * failure of the same class after a reset stays unlogged.
     */
    @Override
    public void resetConnectionStatus() {
        connectedEndpoints.clear();
        disconnectedEndpoints.clear();
    }

    /**
     * The pattern used by the forwarding methods below: call the proxy, return its value
     * unchanged, and pass any exception, including a NullPointerException from local conversion,
     * through ExceptionHelper.mapSOAPException.
     */
    @Override
    public int getDocumentCount () throws ServerException {
        try {
            return this.target.getDocumentCount();
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public String[] getDocumentList () throws ServerException {
        try {
            // Copies the proxy's list into a new array of the same size and order.
            List<String> result = this.target.getDocumentList();
            return result.toArray (new String[result.size()]);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * The run argument is not sent; the value returned is whatever the remote ping reports.
     */
    @Override
    public long ping(final int run) throws ServerException {
        try {
            return target.ping();
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public void setConnectVerifier (final String verifier) {
        // prefixed to the options of every call
        this.connectVerifier = verifier;
    }

    /**
     * Neither the session nor any options are sent here, so the connect verifier is not part of
     * this call, unlike the document operations.
     */
    @Override
    public boolean setEnvironment (
            SessionInfo session, String initroot,
            int instanceID, String serviceCallback
    ) throws ServerException {
        try {
            return target.setEnvironment (initroot, instanceID, serviceCallback);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Scope and ReorganizeLevel are sent as their renderer values, and session and documentID stay
     * local. A null scope or reorganize level fails in getRendererValue before the call and comes
     * back as a mapped ServerException.
     */
    @Override
    public boolean applyGrid (SessionInfo session, String path, Scope scope, int parentID, int gridid, ReorganizeLevel reorganize, String options, String documentID) throws ServerException {
        try {
            return target.applyGrid (translatePath (path), scope.getRendererValue (), parentID, gridid, reorganize.getRendererValue (), connectVerifier + options);
        } catch (Exception soapException) {
           throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

   /**
    * Same forwarding as applyGrid; the master page is sent by name.
    */
   @Override
   public boolean applyMasterpage (
            SessionInfo session, String path, Scope scope,
            int parentID, String masterpageName, String options, String documentID
    ) throws ServerException {
        try {
            return target.applyMasterpage (translatePath (path), scope.getRendererValue (), parentID, masterpageName, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Deletes the group on the renderer, with the reorganize level sent as its renderer value.
     */
    @Override
    public boolean cometDeleteCometGroup (
            SessionInfo session, String path, int groupID,
            ReorganizeLevel reorganize, String options,  String documentID
    ) throws ServerException {
        try {
            return target.cometDeleteCometGroup (translatePath (path), groupID, reorganize.getRendererValue (), connectVerifier + options);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Each returned handler is copied into memory and renamed with a running index starting at 0.
     * Example: path "/data/cat.indd", group 12 and options "format:png;" give
     * "cat.indd_group_12_0.png", "cat.indd_group_12_1.png" and so on. A null list gives a null
     * result, not an empty array.
     */
    @Override
    public DataHandler[] cometGroupGetPreviews (
            SessionInfo session,String path, int groupID,
            double resolution, String options, String documentID
    ) throws ServerException {
        try {
            DataHandler[] result = null;
            final List<DataHandler> files = target.cometGroupGetPreviews (translatePath (path), groupID, resolution, connectVerifier + options);

            // Parsed from the caller's options alone, so text in the verifier never changes the
            // extension.
            String imageFormat = parseImageFormatFromOptions (options);

            if (files != null) {
                result = new DataHandler[files.size()];

                // Starts at -1 because the loop pre-increments, so the first handler is stored and
                // named at index 0.
                int i = -1;
                for (DataHandler dh : files) {
                    result[++i] = naiveDataHandler (dh, documentName (path)+ "_group_" +groupID+"_"+i+"."+imageFormat, "image/" + imageFormat);
                }
            } // else no result

            return result;
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * The RecordID is sent in the string form produced by IDSUtils.serialize, and the renderer's
     * integer reply is returned unchanged.
     */
    @Override
    public int cometGroupInsertAfter (
            SessionInfo session, String path, int groupID, int templateID,
             RecordID recordid, ReorganizeLevel reorganize, String options,
            String documentID
    ) throws ServerException {
        try {
            return target.cometGroupInsertAfter (translatePath (path), groupID, templateID, IDSUtils.serialize (recordid), reorganize.getRendererValue (), connectVerifier + options);
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * Same forwarding as cometGroupInsertAfter with the insert-before operation.
     */
    @Override
    public int cometGroupInsertBefore (
            SessionInfo session, String path, int groupID, int templateID,
             RecordID recordid, ReorganizeLevel reorganize, String options,
            String documentID
    ) throws ServerException {
        try {
            return target.cometGroupInsertBefore (translatePath (path), groupID, templateID, IDSUtils.serialize (recordid), reorganize.getRendererValue (), connectVerifier + options);
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * Moves by a relative offset; the offsets go to the renderer unchanged.
     */
    @Override
    public boolean cometGroupMoveBy (SessionInfo session, String path, int groupID, double offsetX, double offsetY, String options, String documentID) throws ServerException {
        try {
            return target.cometGroupMoveBy (translatePath (path), groupID, offsetX, offsetY, connectVerifier + options);
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * Moves to an absolute position within the given scope and parent.
     */
    @Override
    public boolean cometGroupMoveTo (
            SessionInfo session, String path, Scope scope, int parentID,
            int groupID, double left, double top, String options, String documentID
    ) throws ServerException {
        try {
            return target.cometGroupMoveTo (translatePath (path), scope.getRendererValue (), parentID, groupID, left, top, connectVerifier + options);
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * Forwards to the proxy's importGroup. Only the target path goes through translatePath;
     * pathFrom is sent exactly as given, so an '@' prefix there is not cleared.
     */
    @Override
    public int cometGroupImport (SessionInfo session, String path, String pathFrom, Scope scope, int parentID, int groupID, double left, double top, String options, String documentID) throws ServerException {
        try {
            return target.importGroup (translatePath (path), pathFrom, scope.getRendererValue (), parentID, groupID, left, top, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }
    /**
     * Same serialized-RecordID forwarding as the insert methods.
     */
    @Override
    public int cometGroupReplaceGroup (
            SessionInfo session, String path, int groupID, int templateID,
             RecordID recordid, ReorganizeLevel reorganize, String options,
            String documentID
    ) throws ServerException {
        try {
            return target.cometGroupReplaceGroup (translatePath (path), groupID, templateID, IDSUtils.serialize (recordid), reorganize.getRendererValue (), connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * The translated path names the open document to close.
     */
    @Override
    public boolean documentClose (SessionInfo session, String path, String options, String documentID) throws ServerException {
        try {
            return target.documentClose (translatePath (path), connectVerifier + options);
        } catch (Exception soapException) {
           throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    @Override
    public boolean documentCreate (SessionInfo session, String path, String options, String documentID) throws ServerException {
        try {
            return target.documentCreate (translatePath (path), connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * newPath is sent as given, without translatePath.
     */
    @Override
    public boolean documentDuplicate (SessionInfo session, String path, String newPath, String options, String documentID) throws ServerException {
        try {
            return target.documentDuplicate (translatePath (path), newPath, connectVerifier + options);
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * The PDF is copied into memory and named after the last element of the path plus ".pdf", so
     * "/jobs/a.indd" gives "a.indd.pdf".
     */
    @Override
    public DataHandler documentGeneratePDF (SessionInfo session, String path, String pdfprofile, String options, String documentID) throws ServerException {
        try {
            return naiveDataHandler (target.documentGeneratePDF (translatePath (path), pdfprofile, connectVerifier + options), documentName (path) + ".pdf", "application/pdf");
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public int documentGetPageCount (SessionInfo session, String path, String options, String documentID) throws ServerException {
        try {
            return target.documentGetPageCount (translatePath (path), connectVerifier + options);
        } catch (Exception e) {
             throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public int[] documentGetPageIDs(SessionInfo session, String path, String options, String documentID) throws ServerException  {
        return null;
    }

    /**
     * Counts spreads for the translated path and returns the renderer's number unchanged.
     */
    @Override
    public int documentGetSpreadCount(SessionInfo session, String path, String options, String documentID) throws ServerException {
        try {
            return target.documentGetSpreadCount(translatePath (path), connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public int[] documentGetSpreadIDs(SessionInfo session, String path, String options, String documentID) throws ServerException  {
        return null;
    }

    /**
     * Starts the retrying variant with no time waited yet.
     */
    @Override
    public boolean documentOpen (SessionInfo session, String path, boolean openoriginal, String options, String documentID) throws ServerException {
        return this.documentOpen (session, path, openoriginal, options, documentID, 0);
    }

    /**
     * If the renderer reports DOCUMENT_NOT_FOUND while the file exists locally, it waits 100 ms
     * and retries, adding 100 each time, while the waited total is below the configured file
     * system latency. Example with a latency of 250: attempts run at 0, 100, 200 and 300, and the
     * fourth failure is thrown because 300 is not below 250. A negative latency rethrows at once,
     * and a latency of 0 allows no retry.
     */
    public boolean documentOpen (SessionInfo session, String path, boolean openoriginal, String options, String documentID, int sleep) throws ServerException {
        // Existence is checked for the untranslated path on this JVM's file system, not on the
        // renderer's.
        File f = new File (path);
        try {
            return target.documentOpen (translatePath (path), openoriginal, connectVerifier + options);
        } catch (Exception e) {
            ServerException exception = ExceptionHelper.mapSOAPException (e);
            if (exception.getErrorCode() == ErrorCodes.DOCUMENT_NOT_FOUND && f.exists ()) {
                // Any exception here, including the ServerException of a deeper retry, ends in
                // rethrowing this attempt's exception. Each level of the recursion therefore
                // passes up its own failure, and the caller sees the first attempt's exception.
                try {
                    // The latency is read from the global settings at failure time, not from the
                    // settings given to the constructor.
                    InDesignServerSettings settings = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getInDesignServerSettings();
                    long wait = settings.getFileSystemLatencyMilliseconds ();
                    if (wait < 0) throw exception;
                    LOGGER.info ("Waiting for " + wait + " milliseconds for file system to finish document ("+ path +") open operation...");
                    if (sleep < wait) {
                        // An interrupt during the pause is logged, and the retry still takes
                        // place.
                        try { Thread.sleep (100l); } catch (InterruptedException ie) { LOGGER.error ("Interrupted while waiting!", ie); }
                        // The increased total is passed on to the next attempt.
                        return documentOpen (session, path, openoriginal, options, documentID, sleep += 100);
                    }// else recursion rolls back
                } catch (Exception ex) { throw exception; }
            }
            throw exception;
        }
    }

    /**
     * Reorganizes the document starting at the given page index, with the level sent as its
     * renderer value.
     */
    @Override
    public boolean documentReorganize (SessionInfo session, String path, int pageIndex, ReorganizeLevel reorganize, String options, String documentID) throws ServerException {
        try {
            return target.documentReorganize (translatePath (path), pageIndex, reorganize.getRendererValue (), connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public boolean documentSave (SessionInfo session, String path, String options, String documentID) throws ServerException {
        try {
            return  target.documentSave (translatePath (path), connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Like documentDuplicate, newPath is sent without translatePath.
     */
    @Override
    public boolean documentSaveAs (SessionInfo session, String path, String newPath, String options, String documentID) throws ServerException {
        try {
            return target.documentSaveAs (translatePath (path), newPath, connectVerifier + options);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * applyAdaption is forwarded as given.
     */
    @Override
    public boolean documentSetup (SessionInfo session,  String path, boolean applyAdaption, String options, String documentID) throws ServerException {
        try {
            return target.documentSetup (translatePath (path), applyAdaption, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * pdfProfile and documentID stay local; only the action id and argument are sent with the
     * path.
     */
    @Override
    public String execCScript (SessionInfo session,  String path, int actionid, String argument, String options, String pdfProfile, String documentID) throws ServerException {
        try {
            return target.execCScript (translatePath (path), actionid, argument, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * This connector keeps no script output, so both stream getters return null.
     */
    @Override
    public String getStdout () {
        return null;
    }

    @Override
    public String getStderr () {
        return null;
    }

    /**
     * The script source text is sent as given, together with its argument.
     */
    @Override
    public String execCScriptCode (SessionInfo session, String path, String cscript, String argument,
                                   String options, String pdfProfile, String documentID) throws ServerException {
        try {
            return target.execCScriptCode (translatePath (path), cscript, argument, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Unlike most methods, the path is sent untranslated, so a null or '@' path reaches the proxy
     * as it is.
     */
    @Override
    public boolean execTemplate (
            SessionInfo session, int templateID, RecordID recordid,
            String path, String options, String documentID
    ) throws ServerException {
        try {
            return  target.execTemplate (templateID, IDSUtils.serialize (recordid), path, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * The proxy's reply is turned into a String through CASUtils.getString.
     */
    @Override
    public String getCometGroups (SessionInfo session, String path, Scope scope, int parentID, String options, String documentID) throws ServerException {
        try {
            return CASUtils.getString (target.getCometGroups (translatePath (path), scope.getRendererValue (), parentID, connectVerifier + options));
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Same String conversion of the reply as getCometGroups.
     */
    @Override
    public String getElements (SessionInfo session,  String path, Scope scope, int parentID, String options, String documentID) throws ServerException {
        try {
            return CASUtils.getString (target.getElements (translatePath (path), scope.getRendererValue (), parentID, connectVerifier + options));
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Copies at most the first two values of the reply. Extra values are ignored, and a shorter
     * reply leaves zeros, so [10.5] gives {10.5, 0.0}. A null reply gives null.
     */
    @Override
    public double[] getNextGridPosition (
            SessionInfo session,  String path, Scope scope,
            int parentID, int groupID, double searchX, double searchY, String options, String documentID
    ) throws ServerException {
        try {
            double [] result = null;
            List<Double> xy = target.getNextGridPosition (translatePath (path), scope.getRendererValue (), parentID, groupID, searchX, searchY, connectVerifier + options);
            if (xy != null) {
                result = new double[2];
                int i = 0;
                for (Double d : xy) {
                    if (i < result.length)
                        result [i++] = d;
                }
            } // else no result
            return result;
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Notes come back as a String through CASUtils.getString.
     */
    @Override
    public String getNotes (SessionInfo session, String path, Scope scope, int parentID, String options, String documentID) throws ServerException {
        try {
            return CASUtils.getString (target.getNotes (translatePath (path), scope.getRendererValue (), parentID, connectVerifier + options));
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * The fifth proxy argument is always false; no parameter of this method reaches it.
     */
    @Override
    public String getPlaceholders (SessionInfo session,  String path, Scope scope, int parentID, boolean evaluateSyncState, String options, String documentID) throws ServerException {
        try {
            return CASUtils.getString (target.getPlaceholders (translatePath (path), scope.getRendererValue (), parentID, evaluateSyncState, false, connectVerifier + options));
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Named after the document, the scope's string form and the parent ID. Example: "cat.indd",
     * scope PAGE, parent 3 and "format:png;" give "cat.indd_PAGE_3.png", assuming the scope prints
     * its constant name.
     */
    @Override
    public DataHandler getPreview (
            SessionInfo session,  String path, Scope scope,
            int parentID, double resolution, String options, String documentID
    ) throws ServerException {
        try {
            String imageFormat = parseImageFormatFromOptions (options);
            return naiveDataHandler (target.getPreview (translatePath (path), scope.getRendererValue (), parentID, resolution, connectVerifier + options), documentName (path) + "_" + scope + "_" + parentID + "." + imageFormat, "image/" + imageFormat);
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * The proxy's handler is returned as received, without the in-memory copy and renaming done
     * for previews; parentID is a String here.
     */
    @Override
    public DataHandler getSWF (SessionInfo session,  String path, Scope scope, String parentID, String options, String documentID) throws ServerException {
        try {
            return target.getSWF (translatePath (path), scope.getRendererValue (), parentID, connectVerifier + options);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Reuses the getSWF operation with document scope and an empty parent, with
     * "package-format:package;" appended after the caller's options. The reply is written to a
     * file-backed handler using documentID as prefix and "zip" as suffix. Catching ServerException
     * first lets a BinaryTransportException from writing that file pass through unmapped.
     */
    @Override
    public FileDataHandler getDocumentPackage(SessionInfo session, String path, String options, String documentID) throws ServerException {
        try {
            return safeBigDataDataHandler (target.getSWF (translatePath (path), Scope.DOCUMENT.getRendererValue (), "", connectVerifier + options + ("package-format:package;")), documentID, "zip");
        } catch (ServerException e) {
            // a failed write of the file, which is no lost connection to the renderer
            throw e;
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * Returns the raw preview bytes with no file name or content type.
     */
    @Override
    public byte[] getBPreview(SessionInfo session, String path, Scope scope, int parentID, double resolution, String options, String documentID) throws ServerException {
        try {
            DataHandler dh = target.getPreview (translatePath (path), scope.getRendererValue (), parentID, resolution, connectVerifier + options);
            return CASUtils.getBytes (dh);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Uses the same name pattern as getPreview, so the clipping rectangle does not appear in the
     * name, and two clippings of one parent share a name.
     */
    @Override
    public DataHandler getPreviewOfClipping(SessionInfo session, String path, Scope scope, int parentID, double x, double y, double width, double height, double resolution, String options, String documentID) throws ServerException {
        try {
            String imageFormat = parseImageFormatFromOptions (options);
            return naiveDataHandler (target.getPreviewOfClipping (translatePath (path), scope.getRendererValue (), parentID, x, y, width, height, resolution, connectVerifier + options), documentName (path) + "_" + scope + "_" + parentID + "." + imageFormat, "image/" + imageFormat);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public String getSpreads (SessionInfo session, String path, Scope scope, int parentID, String options, String documentID) throws ServerException {
        try {
            return CASUtils.getString (target.getSpreads (translatePath (path), scope.getRendererValue (), parentID, connectVerifier + options));
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * No document path is involved; the template is looked up by ID, and the reply is converted to
     * a String.
     */
    @Override
    public String getTemplate (SessionInfo session, int templateID, String options) throws ServerException {
        try {
            return CASUtils.getString (target.getTemplate (templateID, connectVerifier + options));
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Reads the template ID stored for the given scope and parent.
     */
    @Override
    public int getTemplateID (SessionInfo session, String path, Scope scope, int parentID, String options, String documentID) throws ServerException {
        try {
            return target.getTemplateID (translatePath (path), scope.getRendererValue (), parentID, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public boolean setTemplateID (SessionInfo session, String path, Scope scope, int parentID, int templateID, String options, String documentID) throws ServerException {
        try {
            return target.setTemplateID (translatePath (path), scope.getRendererValue (), parentID, templateID, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Not part of the interface; reuses the getSpreads operation with PAGE scope and the page
     * index as parent ID.
     */
    public String pageGetInfo (String path, int pageIndex, String options) throws ServerException {
        try {
            return CASUtils.getString (target.getSpreads (translatePath (path), Scope.PAGE.getRendererValue (), pageIndex, connectVerifier + options));
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    public boolean pageMoveGroup (String path, int pageIndex, double x, double y, double width, double height, double x1, double y1) throws ServerException {
        return false;
    }

    /**
     * The RecordID is serialized and the reorganize level converted before the call, so a null in
     * either fails before anything is sent.
     */
    @Override
    public int placeTemplate (
            SessionInfo session, String path ,  Scope scope, int parentID,
            int templateID, RecordID recordid, double x, double y,
            ReorganizeLevel reorganize, String options, String documentID
    ) throws ServerException {
        try {
            return target.placeTemplate (translatePath (path), scope.getRendererValue (), parentID,
                                         templateID, IDSUtils.serialize (recordid), x, y, reorganize.getRendererValue (), connectVerifier + options);
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * The items XML string is wrapped into an XML Source by CASUtils.toXmlSource before sending.
     */
    @Override
    public int build (SessionInfo session,  String path,  Scope scope, int parentID, String itemsXML, double x, double y, String options, String documentID) throws ServerException {
        try {
            return target.build (translatePath (path), scope.getRendererValue (), parentID, CASUtils.toXmlSource (itemsXML), x, y, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * A null ID array is sent as an empty list, never as null.
     */
    @Override
    public boolean loadPlaceholders (SessionInfo session,  String path, Scope scope, int parentID, int[] placeholderIDs, RecordID recordid, String options, String documentID) throws ServerException {
        try {
            final List<Integer> placeholderList = new ArrayList<Integer>();
            if (placeholderIDs != null)
                for (int e : placeholderIDs)
                    placeholderList.add (e);
            return target.placeholderLoad (translatePath (path), scope.getRendererValue (), parentID, placeholderList, IDSUtils.serialize (recordid), connectVerifier + options);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Same null-to-empty-list handling as loadPlaceholders.
     */
    @Override
    public boolean syncPlaceholders (SessionInfo session,  String path, Scope scope, int parentID, int[] placeholderIDs, RecordID recordid, String options, String documentID) throws ServerException {
        try {
            final List<Integer> placeholderList = new ArrayList<Integer>();
            if (placeholderIDs != null)
                for (int e : placeholderIDs)
                    placeholderList.add (e);
            return target.placeholderSync (translatePath (path), scope.getRendererValue (), parentID, placeholderList, IDSUtils.serialize (recordid), connectVerifier + options);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * The image bytes are written to a new temporary file under tmpRootPath first, and only that
     * file name is then sent to the renderer. If writing fails, the renderer is not called, and
     * the error is mapped like a SOAP failure.
     */
    @Override
    public boolean pageSetPlaceholderImage (
            SessionInfo session,  String path, Scope scope, int parentID,
             int placeholderid, RecordID recordid, DataHandler value,
            boolean execsavemethod, String options, String documentID
    ) throws ServerException {
        try {
            final String tmpFilename = DocumentUtils.getTmpFilename(tmpRootPath);
            IDSUtils.dumpDataInFile(value, tmpFilename);
            return target.placeholderSetImage (translatePath (path), scope.getRendererValue (), parentID, placeholderid, IDSUtils.serialize (recordid), tmpFilename, execsavemethod, connectVerifier + options);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Here the image path is sent as given; nothing is written locally.
     */
    @Override
    public boolean pageSetPlaceholderImagePath (
            SessionInfo session,  String path, Scope scope, int parentID,
             int placeholderid, RecordID recordid, String imgPath,
            boolean execsavemethod, String options, String documentID
    ) throws ServerException {
        try {
            return target.placeholderSetImage (translatePath (path), scope.getRendererValue (), parentID, placeholderid, IDSUtils.serialize (recordid), imgPath, execsavemethod, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * The value string is sent as given together with the serialized RecordID.
     */
    @Override
    public boolean placeholderSetValue (
            SessionInfo session,  String path, Scope scope, int parentID,
             int placeholderid, RecordID recordid, String value,
            boolean execsavemethod, String options, String documentID
    ) throws ServerException {
        try {
            return target.placeholderSetValue (translatePath (path), scope.getRendererValue (), parentID, placeholderid, IDSUtils.serialize (recordid), value, execsavemethod, connectVerifier + options);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public boolean placeholderUpdate (SessionInfo session, String path, Scope scope, int parentID, String options, String documentID) throws ServerException {
        try {
            return target.placeholderUpdate (translatePath (path), scope.getRendererValue (), parentID, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * The notes string is wrapped as an XML Source before sending.
     */
    @Override
    public boolean setNotes (SessionInfo session,  String path, Scope scope, int parentID, String notes, String options, String documentID) throws ServerException {
        try {
            return target.setNotes (translatePath (path), scope.getRendererValue (), parentID, CASUtils.toXmlSource (notes), connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Not part of the interface; reuses getSpreads with SPREAD scope and the spread index as
     * parent ID.
     */
    public String spreadGetInfo (String path, int spreadIndex, String options) throws ServerException {
        try {
            return CASUtils.getString (target.getSpreads (translatePath (path), Scope.SPREAD.getRendererValue (), spreadIndex, connectVerifier + options));
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * Unboxes each page number in order; a null reply gives null, and an empty reply gives an
     * empty array.
     */
    @Override
    public int [] spreadGetPages (
            SessionInfo session,  String path, int spreadIndex, String options, String documentID
    ) throws ServerException {
        try {
            int [] result = null;
            List<Integer> pages = target.spreadGetPages (translatePath (path), spreadIndex, connectVerifier + options);
            if (pages != null) {
                result = new int[pages.size()];
                int i = 0;
                for (Integer n : pages) {
                    result[i++] = n;
                }
            } // else no result

            return result;
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Service name and credentials are forwarded as given, with no document path.
     */
    @Override
    public boolean use (SessionInfo session, String  service, String user, String password, boolean forcereconnect, String options) throws ServerException {
        try {
            return target.use (service, user, password, forcereconnect, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Uses the same temporary file upload as pageSetPlaceholderImage.
     */
    @Override
    public boolean elementSetImage (SessionInfo session, String  path, int elementID, DataHandler value, String options, String documentID) throws ServerException {
        try {
            final String tmpFilename = DocumentUtils.getTmpFilename(tmpRootPath);
            IDSUtils.dumpDataInFile(value, tmpFilename);
            return target.elementSetImage (translatePath (path), elementID, tmpFilename, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public boolean elementSetImagePath (SessionInfo session, String  path, int elementID, String imgPath, String options, String documentID) throws ServerException {
        try {
            return target.elementSetImage (translatePath (path), elementID, imgPath, connectVerifier + options);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public boolean elementSetValue (SessionInfo session, String  path, int elementID, int paragraph, String value, String options, String documentID) throws ServerException {
        try {
            // The paragraph is sent as an address built by IDSUtils.getParagraphAdress from the
            // element ID and the paragraph number.
            return target.elementSetValue (translatePath (path), elementID, IDSUtils.getParagraphAdress (elementID, paragraph), value, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Sends element ID 0 and a cell address built from the table ID, column and row, passed in
     * that order after a leading 0.
     */
    @Override
    public boolean elementSetCellValue (SessionInfo session, String  path, int tableID, int col, int row, String value, String options, String documentID) throws ServerException {
        try {
            return target.elementSetValue (translatePath (path), 0, IDSUtils.getCellAdress (0, tableID, col, row), value, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public boolean elementDelete (SessionInfo session, String path, int elementID, String options, String documentID) throws ServerException {
        try {
            return target.elementDelete (translatePath (path), elementID, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public boolean elementMove (SessionInfo session,  String path, Scope scope, int parentID, int elementID, double x, double y, String options, String documentID) throws ServerException {
        try {
            return target.elementMove (translatePath (path), scope.getRendererValue (), parentID, elementID, x, y, connectVerifier + options);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public boolean elementTransform (SessionInfo session, String  path, int elementID, String options, String documentID) throws ServerException {
        try {
            return target.elementTransform (translatePath (path), elementID, connectVerifier + options);
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * Uses the same paragraph addressing as elementSetValue.
     */
    @Override
    public boolean elementDeletePara (SessionInfo session, String  path, int elementID, int paragraph, String options, String documentID) throws ServerException {
        try {
            return target.elementDeletePara (translatePath (path), elementID, IDSUtils.getParagraphAdress (elementID, paragraph), connectVerifier + options);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * before is forwarded as given to insert the new paragraph relative to the addressed one.
     */
    @Override
    public boolean elementInsertPara (SessionInfo session, String  path, int elementID, int paragraph, boolean before, String value, String options, String documentID) throws ServerException {
        try {
            return target.elementInsertPara (translatePath (path), elementID, IDSUtils.getParagraphAdress (elementID, paragraph), before, value, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public DataHandler generatePDF (SessionInfo session,  String path, Scope scope, String parentList, String pdfProfile, String options, String documentID) throws ServerException {
        try {
            return naiveDataHandler (
                    target.generatePDF (translatePath (path), scope.getRendererValue (), parentList, pdfProfile, connectVerifier + options),
                    documentName (path) + "_" + scope + ".pdf", "application/pdf");
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public String[] documentGetLayers (SessionInfo session, String path, String options, String documentID) throws ServerException {
        try {
            // The layer names come back in the proxy's order and are copied into an array of the
            // same size.
            final List<String> layers = target.documentGetLayers (translatePath (path), connectVerifier + options);
            final String [] result = new String [layers.size ()];
            layers.toArray (result);
            return result;
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Forwards service and configuration names with no document path.
     */
    @Override
    public boolean reloadConfig (SessionInfo session, String service, String config, String options) throws ServerException {
        try {
            return target.reloadConfig (service, config, connectVerifier + options);
        } catch (Exception soapException) {
            throw ExceptionHelper.mapSOAPException (soapException);
        }
    }

    /**
     * The document data is passed straight to the proxy, so with MTOM it travels as an attachment.
     */
    @Override
    public int placeDocument(SessionInfo session, String path, int spreadIndex, DataHandler data, double absLeft, double absTop, boolean createCometGroup, String options, String documentID) throws ServerException {
        try {
            return target.placeDocument(translatePath (path), spreadIndex, data, absLeft, absTop, createCometGroup, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * groupIDs must not be null here; unlike the element variant there is no null check, and a
     * null array ends as a mapped ServerException. The group IDs are not part of the generated
     * name.
     */
    @Override
    public DataHandler spreadCometGroupsPreview(SessionInfo session, String path, int spreadIndex, int[] groupIDs, double resolution, String options, String documentID) throws ServerException {
        try {
            final List<Integer> groupList = new ArrayList<Integer>();
            for (int g : groupIDs) groupList.add(g);
            final String imageFormat = parseImageFormatFromOptions (options);
            return naiveDataHandler (
                    target.spreadCometGroupsPreview(translatePath (path), spreadIndex, groupList, resolution, connectVerifier + options),
                    documentName (path)+ "_spread_" + spreadIndex + "_groups_." + imageFormat, "image/" + imageFormat);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * A null ID array is sent as an empty list, and the name uses the same "_groups_" pattern as
     * the group preview.
     */
    @Override
    public DataHandler spreadElementsPreview(SessionInfo session, String path, int spreadIndex, int[] elementIDs, double resolution, String options, String documentID) throws ServerException {
        try {
            final List<Integer> elementList = new ArrayList<Integer>();
            if (elementIDs != null) for(int e : elementIDs) elementList.add(e);
            final String imageFormat = parseImageFormatFromOptions (options);
            return naiveDataHandler(
                    target.spreadElementsPreview(translatePath (path), spreadIndex, elementList, resolution, connectVerifier + options),
                    documentName (path)+ "_spread_" + spreadIndex + "_groups_." + imageFormat, "image/" + imageFormat);
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public DataHandler spreadExportCometGroups(SessionInfo session, String path, int spreadIndex, int[] groupIDs, String options, String documentID) throws ServerException {
        try {
            final List<Integer> groupList = new ArrayList<Integer>();
            for (int e : groupIDs) groupList.add(e);
            return naiveDataHandler(
                    target.spreadExportCometGroups(translatePath (path), spreadIndex, groupList, connectVerifier + options),
                    documentName (path)+ "_spread__groups_.indd", "application/octet-stream");
        } catch (Exception e) {
           throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * This name does contain the spread index, for example "cat.indd_spread_2_groups_.indd".
     */
    @Override
    public DataHandler spreadExportElements(SessionInfo session, String path, int spreadIndex, int[] elementIDs, String options, String documentID) throws ServerException {
        try {
            final List<Integer> elementList = new ArrayList<Integer>();
            if (elementIDs != null) for (int e : elementIDs) elementList.add(e);

            return naiveDataHandler(
                    target.spreadExportElements (translatePath (path), spreadIndex, elementList, connectVerifier + options),
                    documentName (path) + "_spread_" + spreadIndex + "_groups_." + "indd", "application/octet-stream");
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * sourceToInputSource handles SAX and stream sources and returns null for other types. The
     * byte stream it yields is read fully into an in-memory "items.xml" with type "text/xml", and
     * any failure is mapped like a SOAP error.
     */
    @Override
    public DataHandler getItems(SessionInfo session, String path, Scope scope, int parentID, String options, String documentID) throws ServerException {
        try {
            final Source source = target.getItems(translatePath (path), scope.getRendererValue(), parentID, connectVerifier + options);
            final InputSource input = SAXSource.sourceToInputSource(source);
            return new DataHandler(new ByteArrayDataSource("text/xml", "items.xml", CASUtils.getBytes (input.getByteStream())));
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public boolean setItems(SessionInfo session, String path, Scope scope, int parentID, Source items, String options, String documentID) throws ServerException {
        try {
           // The caller's Source is passed through unchanged.
           return target.setItems(translatePath (path), scope.getRendererValue(), parentID, items, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * count and the master page name are forwarded unchanged.
     */
    @Override
    public boolean addSpreadOrPage(SessionInfo session, String path, Scope scope, int parentID, int count, String masterpageName, String options, String documentID) throws ServerException {
        try {
            return target.addSpreadOrPage(translatePath (path), scope.getRendererValue(),parentID, count, masterpageName, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public boolean deleteSpreadOrPage(SessionInfo session, String path, Scope scope, int parentID, int count, String options, String documentID) throws ServerException {
        try {
            return target.deleteSpreadOrPage(translatePath (path), scope.getRendererValue(), parentID, count, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Forwards to the proxy's modifyGroup; a null element array is sent as an empty list.
     */
    @Override
    public boolean modifyCometGroup(SessionInfo session, String path, Scope scope, int groupID, int[] targetElements, String cmd, String options, String documentID) throws ServerException {
        try {
            final List<Integer> elementList = new ArrayList<Integer>();
            if (targetElements != null) for(int e : targetElements) elementList.add (e);

            return target.modifyGroup(translatePath (path), scope.getRendererValue(), groupID, elementList, cmd, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    @Override
    public String[] getPDFProfiles(SessionInfo session, String options) throws ServerException {
        try {
            final List<String> profiles = target.getPDFProfiles(connectVerifier + options);
            // A null reply from the proxy is passed on as null, while an empty list gives an empty
            // array.
            if (profiles == null)
                // no result - valid state.
                return null;
            return profiles.toArray(new String[profiles.size()]);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Converts the reply the same way as getItems.
     */
    @Override
    public DataHandler matchItems(SessionInfo session, String path, Scope scope, int parentID, Source itemsXML, String options, String documentID) throws ServerException {
        try {
            final Source source = target.matchItems(translatePath (path), scope.getRendererValue(), parentID, itemsXML, connectVerifier + options);
            final InputSource input = SAXSource.sourceToInputSource(source);
            return new DataHandler(new ByteArrayDataSource("text/xml", "items.xml", CASUtils.getBytes (input.getByteStream())));
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException(e);
        }
    }

    @Override
    public boolean moveSpreadsOrPages(SessionInfo session, String path, Scope scope, int behindSpreadOrPage, int startSpreadOrPage, int count, String options, String documentID) throws ServerException {
        try {
            return target.moveSpreadsOrPages(translatePath (path), scope.getRendererValue(), behindSpreadOrPage, startSpreadOrPage, count, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    // paths starting with '@' and no path (a script without a document) are sent to the renderer as an empty path
    private static String translatePath (final String in) {
        // Examples: "@cache/a.indd" and null both give "", while "/docs/a.indd" is returned
        // unchanged.
        if (in == null || in.startsWith ("@"))
            return "";
        else return in;
    }

    @Override
    public boolean supportsFileType(FileType type) {
        // Only INDD is supported; null and every other file type give false.
        if (type != null && type == FileType.INDD)
            return true;
        return false;
    }

    @Override
    public InDesignServer.Renderer getRendererType() { return InDesignServer.Renderer.INDESIGN_SERVER; }

    @Override
    public DataHandler getIDML(SessionInfo session, String path, Scope scope, int parentID, String idmlPart, String options, String documentID) throws ServerException {
        try {
            // The IDML part name is forwarded, and the proxy's handler is returned without
            // copying.
            return target.getIDML (translatePath (path), scope.getRendererValue (), parentID, idmlPart, connectVerifier + options);
        } catch (Exception e) {
            throw ExceptionHelper.mapSOAPException (e);
        }
    }

    /**
     * Reads the whole payload into memory through CASUtils.getBytes, so a reply's size is bounded
     * by the heap, unlike the file-backed handler used for document packages.
     */
    private DataHandler naiveDataHandler (DataHandler source, String name, String contentType) {
        // the data is labeled with the given content type
        final byte[] data = CASUtils.getBytes(source);
        return new DataHandler(new ByteArrayDataSource(contentType, name, data));
    }

    /**
     * Null input gives null. An IOException while writing the file is logged and rethrown as a
     * BinaryTransportException, so callers can tell it apart from an empty reply.
     */
    private FileDataHandler safeBigDataDataHandler(DataHandler source, String prefix, String suffix) throws ServerException {
            // Writing is done by FileDataHandler.toFileDataHandler with the given prefix and
            // suffix.
            if (source != null) {
                try {
                    return FileDataHandler.toFileDataHandler(source, prefix, suffix);
                } catch (IOException e) {
                    LOGGER.error("Error in safeDataHandler() method:" + e.getLocalizedMessage(), e);
                    throw new BinaryTransportException("InDesignServer", e.getMessage());
                }
            }
        return null;
    }

    /**
     * Returns the last element of the path, so "/a/b/report.indd" gives "report.indd". A null path
     * throws NullPointerException from the File constructor, which callers map to ServerException.
     */
    private String documentName(String path) {
        return (new File(path)).getName();
    }
}
