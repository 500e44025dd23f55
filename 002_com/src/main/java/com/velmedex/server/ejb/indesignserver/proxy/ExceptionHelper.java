/*
 * Turns failures from the InDesignServer SOAP link, or bare numeric error codes, into typed
 * ServerException subclasses. The two SOAP methods take the first space-separated integer from the
 * exception message. They report a lost connection first when the exception or its direct cause is
 * an IOException, and otherwise pass a code and a built message to mapException. mapException is
 * one switch: most codes get their own exception type with the module text "InDesignServer", a
 * large group of plugin codes share CScriptOrCometPluginException with the code kept, and
 * unmatched codes become a plain ServerException that also keeps the code. Every method is static
 * and builds a new exception on each call.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.comet.util.Utils;
import com.velmedex.server.exception.AccessDeniedException;
import com.velmedex.server.exception.AuthorizationErrorException;
import com.velmedex.server.exception.BadPositionException;
import com.velmedex.server.exception.BinaryTransportException;
import com.velmedex.server.exception.CScriptOrCometPluginException;
import com.velmedex.server.exception.CheckConfigurationException;
import com.velmedex.server.exception.ClassInstantiationException;
import com.velmedex.server.exception.CometCScriptErrorException;
import com.velmedex.server.exception.CometNoLicenseException;
import com.velmedex.server.exception.CometSOAPClientException;
import com.velmedex.server.exception.ConnectionFailedException;
import com.velmedex.server.exception.ConnectionRequiredException;
import com.velmedex.server.exception.DocumentCloseTimeoutException;
import com.velmedex.server.exception.DocumentCorruptedException;
import com.velmedex.server.exception.DocumentExistsException;
import com.velmedex.server.exception.DocumentInUseException;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.DocumentNotFoundException;
import com.velmedex.server.exception.DocumentNotOpenedException;
import com.velmedex.server.exception.DocumentNotRegisteredException;
import com.velmedex.server.exception.DocumentNotUniqueException;
import com.velmedex.server.exception.DocumentOutdatedException;
import com.velmedex.server.exception.DocumentRequiresConversionException;
import com.velmedex.server.exception.DocumentSaveException;
import com.velmedex.server.exception.DocumentVanishedException;
import com.velmedex.server.exception.ElementNotFoundException;
import com.velmedex.server.exception.EndpointNotFoundException;
import com.velmedex.server.exception.ErrorCodes;
import com.velmedex.server.exception.GenericBuildErrorException;
import com.velmedex.server.exception.GroupNotFoundException;
import com.velmedex.server.exception.IllegalDocumentStateException;
import com.velmedex.server.exception.IllegalEndpointStateException;
import com.velmedex.server.exception.InDesignServerNoConnectionException;
import com.velmedex.server.exception.InitializationErrorException;
import com.velmedex.server.exception.InvalidBoundsException;
import com.velmedex.server.exception.InvalidGridIDException;
import com.velmedex.server.exception.InvalidParameterFormatException;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.InvalidSetupParamsException;
import com.velmedex.server.exception.InvalidTemplateIDException;
import com.velmedex.server.exception.InvalidXMLException;
import com.velmedex.server.exception.MalformedXMLException;
import com.velmedex.server.exception.NoDatabaseConnectionException;
import com.velmedex.server.exception.NoInDesignServerInstanceAvailableException;
import com.velmedex.server.exception.NotATmpFileException;
import com.velmedex.server.exception.NotYetImplementedException;
import com.velmedex.server.exception.PageNotFoundException;
import com.velmedex.server.exception.PathException;
import com.velmedex.server.exception.PlaceholderNotFoundException;
import com.velmedex.server.exception.RepositoryNotFoundException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.ServerStateException;
import com.velmedex.server.exception.SpreadNotFoundException;
import com.velmedex.server.exception.TargetInvocationException;
import com.velmedex.server.exception.UncaughtException;
import com.velmedex.server.exception.UnknownExportFormatException;
import com.velmedex.server.exception.UnknownPDFProfileException;
import com.velmedex.server.exception.UnknownPoolException;
import com.velmedex.server.exception.UnknownServiceException;
import com.velmedex.server.exception.UnrecoverableErrorException;
import com.velmedex.server.exception.UnsufficientPrivilegesException;
import com.velmedex.server.exception.UnsupportedProtocolException;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Used only through its static members; nothing here needs an instance.
 */
public class ExceptionHelper {

    /**
     * Shared SLF4J logger named after this class; being static, there is one logger for the class
     * rather than one per object.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(ExceptionHelper.class);

    /**
     * Module name given to every CScriptOrCometPluginException built in mapException, in place of
     * the "InDesignServer" text that the other cases pass.
     */
    public static final String COMET_PLUGIN_MODULE_NAME = "Comet Plugin";

    /**
     * Maps exception from SOAP to the correct exception
     */
    public static ServerException mapSOAPException(final Exception remoteExc) {
        // A null message is treated as empty text, so no code is found in it.
        String errorDescription = remoteExc.getMessage() != null ? remoteExc.getMessage() : "";
        // Splits on single spaces only, so a code must stand as its own token: "error 42 occurred"
        // yields 42, but "error=42" or "42," do not parse. An empty message gives one empty token,
        // which fails to parse and leaves the code at 0. Two spaces in a row produce empty tokens,
        // which the failed parse simply skips.
        String[] parts = errorDescription.split(" ");
        // 0 doubles as "no code found", so a message whose first numeric token is literally 0 is
        // treated as having no code.
        int errorCode = 0;
        // Walks the tokens in order; errorCode changes only when a parse succeeds, so tokens that
        // fail leave it at 0.
        for (String part : parts) {
            // A token that is not a bare integer throws here, and the catches below turn that into
            // "try the next token".
            try {
                // Integer.parseInt accepts a leading sign, so "-7" gives -7, a non-zero code that
                // goes on to mapException. A token beyond int range, such as "9999999999", throws
                // NumberFormatException and is skipped.
                errorCode = Integer.parseInt(part);
                // Stops at the first token that parses. For "code 0 then 42" the loop stops at 0,
                // so 42 is never seen and the message counts as having no code.
                break;
            } catch (final NumberFormatException e) {
                // ignore
            } catch (final Exception e) {
                // ignore
            }
        }

        // Connection loss is checked before the parsed code, so an IOException, or an exception
        // whose direct cause is one, always yields InDesignServerNoConnectionException even when
        // the message carried a number. Only the first cause level is examined; an IOException
        // nested deeper falls through to code mapping.
        if (Utils.isSubclassOf(remoteExc.getClass(), IOException.class) || (remoteExc.getCause() != null && Utils.isSubclassOf(remoteExc.getCause().getClass(), IOException.class))) {
            // The hint uses getLocalizedMessage, while the code path below uses getMessage; the
            // two differ only if the exception class overrides getLocalizedMessage.
            return new InDesignServerNoConnectionException("InDesignServer", "Connection to InDesignServer was lost. Error hint: '" + remoteExc.getLocalizedMessage() + "'");
        }

        // Reached only when no IOException was found. A non-zero code, negative ones included,
        // goes to mapException, which falls back to a plain ServerException for values it does not
        // list.
        if (errorCode != 0) {
            // The remote message is embedded in the new text, so for message "Error 5 busy" the
            // result reads code='5', message='Error 5 busy'; null is passed for userData.
            return mapException(errorCode, "InDesignServer Exception, code='" + errorCode + "', message='" + remoteExc.getMessage() + "'", null);
        }

        // No usable code, so 1 is passed. The type returned is whichever case ErrorCodes assigns
        // to 1, or the default ServerException carrying 1 if no case does.
        return mapException(1, "Unknown InDesignServer Exception.", null);
    }


    /**
     * Maps exception from SOAP to the correct exception
     * only use during connect
     */
    public static ServerException mapSOAPExceptionDuringConnection(final Exception remoteExc) {
        // Follows the same steps as mapSOAPException: the first space-separated integer token
        // becomes the code, 0 means none was found, and a null message is read as empty text.
        String errorDescription = remoteExc.getMessage() != null ? remoteExc.getMessage() : "";
        String[] parts = errorDescription.split(" ");
        int errorCode = 0;
        for (String part : parts) {
            try {
                errorCode = Integer.parseInt(part);
                // The first parsable token wins; later numbers in the message are ignored, as
                // above.
                break;
            } catch (final NumberFormatException e) {
                // ignore
            } catch (final Exception e) {
                // ignore
            }
        }

        // As in mapSOAPException, an IOException at the top or first cause level wins over any
        // code, so a failed connect reports a lost connection rather than a code-based type.
        if (Utils.isSubclassOf(remoteExc.getClass(), IOException.class) || (remoteExc.getCause() != null && Utils.isSubclassOf(remoteExc.getCause().getClass(), IOException.class))) {
            return new InDesignServerNoConnectionException("InDesignServer", "Connection to InDesignServer was lost. Error hint: '" + remoteExc.getLocalizedMessage() + "'");
        }

        // A non-zero code is wrapped with the same message layout as in mapSOAPException.
        if (errorCode != 0) {
            return mapException(errorCode, "InDesignServer Exception, code='" + errorCode + "', message='" + remoteExc.getMessage() + "'", null);
        }

        // Same fallback to code 1 as mapSOAPException, so both methods give the same exception
        // type and message text for the same input.
        return mapException(1, "Unknown InDesignServer Exception.", null);
    }

    /**
     * Generic exception mapping for Basic and CometPluginExceptions
     */
    public static ServerException mapException(final int errorCode, final String errorMsg, final Object[] userData) {
        // Cases match by exact int value. Every label must be a compile-time constant and no two
        // labels may share a value. Each branch only builds and returns a new exception; throwing
        // it is left to the caller.
        switch (errorCode) {
            case ErrorCodes.UNCAUGHT_EXCEPTION:
                // These constructors take no code argument, so the incoming errorCode survives
                // only if errorMsg contains it, as the text built by the SOAP methods does.
                return new UncaughtException("InDesignServer", errorMsg);
            case ErrorCodes.INVALID_SESSION:
                return new InvalidSessionException("InDesignServer", errorMsg);
            case ErrorCodes.ACCESS_DENIED:
                return new AccessDeniedException("InDesignServer", errorMsg);
            case ErrorCodes.ENDPOINT_NOT_FOUND:
                return new EndpointNotFoundException("InDesignServer", errorMsg);
            case ErrorCodes.ILLEGAL_ENDPOINT_STATE:
                return new IllegalEndpointStateException("InDesignServer", errorMsg);
            case ErrorCodes.NO_IDS_INSTANCE_AVAILABLE:
                return new NoInDesignServerInstanceAvailableException("InDesignServer", errorMsg);
            case ErrorCodes.UNSUPPORTED_PROTOCOL:
                return new UnsupportedProtocolException("InDesignServer", errorMsg);
            case ErrorCodes.DOCUMENT_NOT_OPENED:
                return new DocumentNotOpenedException("InDesignServer", errorMsg);
            case ErrorCodes.BINARYTRANSPORT_ERROR:
                return new BinaryTransportException("InDesignServer", errorMsg);
            case ErrorCodes.INVALID_PARAMETER_FORMAT:
                return new InvalidParameterFormatException("InDesignServer", errorMsg);
            case ErrorCodes.NOTYETIMPLEMENTED:
                // errorMsg is not passed on for this code; the constructor receives the literal 0
                // instead.
                return new NotYetImplementedException("InDesignServer", 0);
            case ErrorCodes.CLASSINSTANTIATION_ERROR:
                return new ClassInstantiationException("InDesignServer", errorMsg);
            case ErrorCodes.PATH_EXCEPTION:
                return new PathException("InDesignServer", errorMsg);
            case ErrorCodes.DOCUMENT_EXISTS:
                return new DocumentExistsException("InDesignServer", errorMsg);
            case ErrorCodes.DOCUMENT_SAVE_ERROR:
                return new DocumentSaveException("InDesignServer", errorMsg);
            case ErrorCodes.DOCUMENT_IN_USE:
                return new DocumentInUseException("InDesignServer", errorMsg);
            case ErrorCodes.DOCUMENT_CLOSE_TIMEOUT:
                return new DocumentCloseTimeoutException("InDesignServer", errorMsg);
            case ErrorCodes.NOT_A_TMPFILE:
                return new NotATmpFileException("InDesignServer", errorMsg);
            case ErrorCodes.SERVER_STATE_EXCEPTION:
                return new ServerStateException("InDesignServer", errorMsg);
            case ErrorCodes.NO_DATABASE_CONNECTION:
                return new NoDatabaseConnectionException("InDesignServer", errorMsg);
            case ErrorCodes.COMET_SOAP_CLIENT_EXCEPTION:
                return new CometSOAPClientException("InDesignServer", errorMsg);
            case ErrorCodes.DOCUMENT_NOT_REGISTERED:
                return new DocumentNotRegisteredException("InDesignServer", errorMsg);
            case ErrorCodes.DOCUMENT_NOT_UNIQUE:
                return new DocumentNotUniqueException("InDesignServer", errorMsg);
            case ErrorCodes.TARGET_INVOCATION_EXCEPTION:
                // Besides the message, a new Exception built from the same text is passed as the
                // third argument. That Exception's stack trace points into this method, not into
                // the remote failure.
                return new TargetInvocationException("InDesignServer", errorMsg, new Exception(errorMsg));
            case ErrorCodes.REPOSITORY_NOT_FOUND:
                return new RepositoryNotFoundException("InDesignServer", errorMsg);
            case ErrorCodes.UNSUFFICIENT_PRIVILEGES:
                return new UnsufficientPrivilegesException("InDesignServer", errorMsg);
            case ErrorCodes.UNKNOWN_SERVICE:
                return new UnknownServiceException("InDesignServer", errorMsg);
            case ErrorCodes.AUTHORIZATION_ERROR:
                return new AuthorizationErrorException("InDesignServer", errorMsg);
            case ErrorCodes.UNKNOWN_POOL:
                return new UnknownPoolException("InDesignServer", errorMsg);
            case ErrorCodes.CONNECTION_FAILED:
                return new ConnectionFailedException("InDesignServer", errorMsg);
            // Matched by a literal value rather than an ErrorCodes constant; if an ErrorCodes
            // constant with the same value were added as another label, the switch would no longer
            // compile.
            case 538658:
                return new DocumentCorruptedException("InDesignServer", errorMsg);
            case ErrorCodes.UNKNOWN_EXPORT_FORMAT:
                return new UnknownExportFormatException("InDesignServer", errorMsg);
            case ErrorCodes.REQUIRES_CONVERSION:
                return new DocumentRequiresConversionException("InDesignServer", errorMsg);
            case ErrorCodes.ILLEGAL_ARGUMENT:
                // Shares InvalidParameterFormatException with INVALID_PARAMETER_FORMAT above, so
                // the two codes can be told apart only through the message text.
                return new InvalidParameterFormatException("InDesignServer", errorMsg);
            case ErrorCodes.DOCUMENT_LOCKED:
                // Last of the basic cases. The plugin group follows and must use different values,
                // because all labels share one switch.
                return new DocumentLockedException("InDesignServer", errorMsg);
            /*** Plugin Errors ***/

            /*** General Plugin Errors ***/
            // This block, from 538001 down to 539273, yields one type,
            // CScriptOrCometPluginException, which keeps errorCode and uses
            // COMET_PLUGIN_MODULE_NAME. Callers tell these errors apart by code. A code added here
            // must not repeat a label used elsewhere in the switch, because Java rejects duplicate
            // case labels.
            case ErrorCodes.TABLEREF_ERROR:
            case ErrorCodes.TABLEINDEX_ERROR:
            case ErrorCodes.TABLETEXTMODEL_ERROR:
            case ErrorCodes.NOTABLES_ERROR:
            case ErrorCodes.TABLENOTFOUND_ERROR:
            case ErrorCodes.TABLECREATECOMMAND_ERROR:
            case ErrorCodes.TABLETEXTCONTAINER_ERROR:
            case ErrorCodes.COLOR_ERROR:
            case ErrorCodes.NOIMAGE_ERROR:
            case ErrorCodes.TEXTATTRIBUTE_ERROR:
            case ErrorCodes.TEXTVARIANTE_ERROR:
            case ErrorCodes.TEXTCOMMAND_ERROR:
            case ErrorCodes.TEXTNOMODEL_ERROR:
            case ErrorCodes.TEXTSIZE_ERROR:
            case ErrorCodes.TEXTFONTMGR_ERROR:
            case ErrorCodes.TEXTFONTNOTFOUND_ERROR:
            case ErrorCodes.TEXTCOLOR_ERROR:
            case ErrorCodes.TEXTTINT_ERROR:
            case ErrorCodes.TEXTALIGN_ERROR:
            case ErrorCodes.TEXTDELETE_ERROR:
            case ErrorCodes.TEXTREPLACE_ERROR:
            case ErrorCodes.NOFRONTDOCUMENT_ERROR:
            case ErrorCodes.NOFRAMEGEOMETRY_ERROR:
            case ErrorCodes.SELECTIONOUTOFRANGE_ERROR:
            case ErrorCodes.DOCUMENTCREATE_ERROR:
            case ErrorCodes.DOCUMENTOPEN_ERROR:
            case ErrorCodes.DOCUMENTSAVE_ERROR:
            case ErrorCodes.DOCUMENTCLOSE_ERROR:
            case ErrorCodes.IDLETIMERSTART_ERROR:
            case ErrorCodes.CANNOTCREATETMPFILE_ERROR:
            case ErrorCodes.CANNOTOPENTMPFILE_ERROR:
            case ErrorCodes.TEXTMODEL_ERROR:
            case ErrorCodes.DOCNOTFOUND_ERROR:
            case ErrorCodes.DOCFONTMGRNOTFOUND_ERROR:
            case ErrorCodes.FONTCOMMANDCREATE_ERROR:
            case ErrorCodes.FONTFACENOTFOUND_ERROR:
            case ErrorCodes.FONTNOTFOUND_ERROR:
            case ErrorCodes.CANNOTSETFONT_ERROR:
            case ErrorCodes.CANNOTSETFONTFACE_ERROR:
            case ErrorCodes.SKEWOUTOF85_ERROR:
            case ErrorCodes.COLORNOTFOUND_ERROR:
            case ErrorCodes.TEXTFRAMELIST_ERROR:
            case ErrorCodes.TEXTLINK_ERROR:
            case ErrorCodes.ACTIONWITHNODESTINATION_ERROR:
            case ErrorCodes.PROFILENOTFOUND_ERROR:
            case ErrorCodes.CANNOTSETPROFILE_ERROR:
            case ErrorCodes.FILEVERSIONTONEW_ERROR:
            case ErrorCodes.FILEVERSIONTOOLD_ERROR:
            case ErrorCodes.NOTEXTMODEL_ERROR:
            case ErrorCodes.NODESTTEXTMODEL_ERROR:
            case ErrorCodes.RANG_ERROR:
            case ErrorCodes.LENGTH_ERROR:
            case ErrorCodes.UIDDATANOTFOUND_ERROR:
            case ErrorCodes.RANGEDATANOTFOUND_ERROR:
            case ErrorCodes.PROCESSCOMMAND_ERROR:
            case ErrorCodes.EMPTYSETTINGNAME_ERROR:
            case ErrorCodes.SETTINGNOTFOUND_ERROR:
            case ErrorCodes.NOWORKSPACE_ERROR:
            case ErrorCodes.PARASTYLETABLENOTFOUND_ERROR:
            case ErrorCodes.PANELNOTFOUND_ERROR:
            case ErrorCodes.NOFRAMELIST_ERROR:
            case ErrorCodes.NOSELECTION_ERROR:
            case ErrorCodes.NODATABASE_ERROR:
            case ErrorCodes.SQLEXEC_ERROR:
            case ErrorCodes.SQLNOPROCEDURE_ERROR:
            case ErrorCodes.SCRIPTEXEC_ERROR:
            case ErrorCodes.NOSCRIPTPARSER_ERROR:
            case ErrorCodes.CREATEQUERY_ERROR:
            case ErrorCodes.NODATAFOUND_ERROR:
            case ErrorCodes.NOXMLELEMENT_ERROR:
            case ErrorCodes.NODATUM_ERROR:
            case ErrorCodes.NOSENDER_ERROR:
            case ErrorCodes.NOSTARTTIME_ERROR:
            case ErrorCodes.UNKNOWNSENDER_ERROR:
            case ErrorCodes.PROGLINKLISTLOAD_ERROR:
            case ErrorCodes.CONDITIONLISTLOAD_ERROR:
            case ErrorCodes.OUTPUTCMDLISTLOAD_ERROR:
            case ErrorCodes.FINDANDREPLACELISTLOAD_ERROR:
            case ErrorCodes.CONDITIONOUTPUTCMD_ERROR:
            case ErrorCodes.UNKNOWNBUILTIN_ERROR:
            case ErrorCodes.LISTINGISOVERSET_ERROR:
            case ErrorCodes.INSERTTAGGEDTEXT_ERROR:
            case ErrorCodes.TAGGEDTEXT_ERROR:
            case ErrorCodes.CREATECMDSEQU_ERROR:
            case ErrorCodes.CREATECMD_ERROR:
            case ErrorCodes.CREATECMDDATA_ERROR:
            case ErrorCodes.CREATEFITFRAMECMD_ERROR:
            case ErrorCodes.FITFRAMECMD_ERROR:
            case ErrorCodes.CREATERESIZECMD_ERROR:
            case ErrorCodes.RESIZEFRAMECMD_ERROR:
            case ErrorCodes.CREATEMOVECMD_ERROR:
            case ErrorCodes.MOVEFRAMECMD_ERROR:
            case ErrorCodes.ROTATEFRAMECMD_ERROR:
            case ErrorCodes.XMLNOTEXTFRAME_ERROR:
            case ErrorCodes.XMLINVALIDTEXTFRAME_ERROR:
            case ErrorCodes.INVALIDUID_ERROR:
            case ErrorCodes.OUTOFMEM_ERROR:
            case ErrorCodes.BEGINTAGNOTFOUND_ERROR:
            case ErrorCodes.ENDTAGNOTFOUND_ERROR:
            case ErrorCodes.TAGATTRIBUTES_ERROR:
            case ErrorCodes.DELETEDISPLAYEDTAGS_ERROR:
            case ErrorCodes.REPLACETAGTEXT_ERROR:
            case ErrorCodes.APPLYTAG_ERROR:
            case ErrorCodes.DISPLAYTAGS_ERROR:
            case ErrorCodes.TAGGENERELLSYNTAX_ERROR:
            case ErrorCodes.TAGOPEN_ERROR:
            case ErrorCodes.TAGCLOSE_ERROR:
            case ErrorCodes.CREATEIMPORTCMD_ERROR:
            case ErrorCodes.CREATEPLACEFILEDATA_ERROR:
            case ErrorCodes.CREATEIMPORTCMDDATA_ERROR:
            case ErrorCodes.NOSERVICEREGISTRY_ERROR:
            case ErrorCodes.NOSERVICEPROVIDER_ERROR:
            case ErrorCodes.NOIMPORTMANAGEROPTIONS_ERROR:
            case ErrorCodes.NOSTREAM_ERROR:
            case ErrorCodes.CANNOTOPENSTREAM:
            case ErrorCodes.PLACEHOLDERSTMTNOTFOUND_ERROR:
            case ErrorCodes.PLACEHOLDERTYPECLASH_ERROR:
            case ErrorCodes.CANNOSETPLACEHOLDER_ERROR:
            case ErrorCodes.CANNOREMOVEPLACEHOLDER_ERROR:
            case ErrorCodes.STARTDAYMISSING:
            case ErrorCodes.LIBRARYCMDNOTFOUND_ERROR:
            case ErrorCodes.LIBRARYNIL_ERROR:
            case ErrorCodes.LIBRARYASSETCOLLECT_ERROR:
            case ErrorCodes.LIBRARYASSETMETADATA_ERROR:
            case ErrorCodes.LIBRARYASSETNOTFOUND_ERROR:
            case ErrorCodes.LIBRARYPLACEITEM_ERROR:
            case ErrorCodes.LAYOUTCONTROLDATA_ERROR:
            case ErrorCodes.HIERARCHYNOTFOUND_ERROR:
            case ErrorCodes.GETSCRAPCONTROLLER_ERROR:
            case ErrorCodes.DATAEXCHANGEHANDLER_ERROR:
            case ErrorCodes.DATAEXCHANGEINTERNALIZE_ERROR:
            case ErrorCodes.SCRAPDATAEMPTY_ERROR:
            case ErrorCodes.GEOMETRYNOTFOUND_ERROR:
            case ErrorCodes.GEOMETRYNOTVALID_ERROR:
            case ErrorCodes.COPYCMD_ERROR:
            case ErrorCodes.PARAMETERMISSING_ERROR:
            case ErrorCodes.ITEMEMPTY_ERROR:
            case ErrorCodes.TEXTSCRIPT_ERROR:
            case ErrorCodes.TEXTSQL_ERROR:
            case ErrorCodes.FRAMESCRIPT_ERROR:
            case ErrorCodes.FRAMESQL_ERROR:
            case ErrorCodes.PARENTFRAMENOTFOUND_ERROR:
            case ErrorCodes.CANNOTFINDLAYER_ERROR:
            case ErrorCodes.FRONTLAYOUTNOTFOUND_ERROR:
            case ErrorCodes.SELECTLAYER_ERROR:
            case ErrorCodes.SETVISIBLELAYER_ERROR:
            case ErrorCodes.MERGELAYER_ERROR:
            case ErrorCodes.DELETELAYER_ERROR:
            case ErrorCodes.MOVELAYER_ERROR:
            case ErrorCodes.REMOVELAYER_ERROR:
            case ErrorCodes.ADDLAYER_ERROR:
            case ErrorCodes.RENAMELAYER_ERROR:
            case ErrorCodes.TOOMANYLAYERS_ERROR:
            case ErrorCodes.DUPLICATELAYERNAME_ERROR:
            case ErrorCodes.LAYERLISTNOTFOUND_ERROR:
            case ErrorCodes.CREATEPAGEITEMDATA_ERROR:
            case ErrorCodes.DATABASEEMPTY_ERROR:
            case ErrorCodes.CANNOTCREATETEXTFRAME_ERROR:
            case ErrorCodes.CANNOTCREATECOLUMNS_ERROR:
            case ErrorCodes.INVALIDOBJECT_ERROR:
            case ErrorCodes.PAGELISTNOTFOUND_ERROR:
            case ErrorCodes.PAGENOTFOUND_ERROR:
            case ErrorCodes.MASTERSPREADNOTFOUND_ERROR:
            case ErrorCodes.NOSPREADLIST_ERROR:
            case ErrorCodes.METADATACREATE_ERROR:
            case ErrorCodes.APPLYMULTATTRIBUTESCMD_ERROR:
            case ErrorCodes.XPATTRIBUTEUTILS_ERROR:
            case ErrorCodes.PATHGEOMETRY_ERROR:
            case ErrorCodes.CANNOTCHANGEPATHGEOMTRY_ERROR:
            case ErrorCodes.SCRAPITEM_ERROR:
            case ErrorCodes.DELETEFRAME_ERROR:
            case ErrorCodes.SETSELECTIONTOOL_ERROR:
            case ErrorCodes.SELECTFRAME_ERROR:
            case ErrorCodes.LINKLISTTYPE_ERROR:
            case ErrorCodes.LINKLISTEMPTY_ERROR:
            case ErrorCodes.ACCESSDENIED_ERROR:
            case ErrorCodes.XMLPATHMISSING_ERROR:
            case ErrorCodes.XMLPATHNOTFOUND_ERROR:
            case ErrorCodes.INLINEDATANOTFOUND_ERROR:
            case ErrorCodes.TEXTFRAMENOTFOUND_ERROR:
            case ErrorCodes.XMLQUERY_ERROR:
            case ErrorCodes.CREATEPRINTERCMD_ERROR:
            case ErrorCodes.CREATEPRINTERCMDDATA_ERROR:
            case ErrorCodes.PRINTERPROFILESLISTNOFOUND_ERROR:
            case ErrorCodes.PRINTERPROFILENOTDEFINED_ERROR:
            case ErrorCodes.GRAPHXMLFILENOTVALID_ERROR:
            case ErrorCodes.FRAMENOTFOUND_ERROR:
            case ErrorCodes.EMPTYGRAPH_ERROR:
            case ErrorCodes.CANNOTASKPAGEITEMTYPE_ERROR:
            case ErrorCodes.PAGEITEMNOTDEFINED_ERROR:
            case ErrorCodes.CANNOTSETFIRSTPAGETYPE_ERROR:
            case ErrorCodes.BOOKMARKNOTFOUND_ERROR:
            case ErrorCodes.BOOKMARKEMPTY_ERROR:
            case ErrorCodes.KCANNOTGROUP_ERROR:
            case ErrorCodes.KCANNOTUNGROUP_ERROR:
            case ErrorCodes.SIZE_ERROR:
            case ErrorCodes.OVERLAP_ERROR:
            case ErrorCodes.PAGETOOSMALL_ERROR:
            case ErrorCodes.CIRCLE_ERROR:
            case ErrorCodes.SELFLINK_ERROR:
            case ErrorCodes.DOCCROSSLINK_ERROR:
            case ErrorCodes.TABLEINOVERSET_ERROR:
            case ErrorCodes.TOCSTYLETABLENOTFOUND_ERROR:
            case ErrorCodes.TOCSTYLENOTFOUND_ERROR:
            case ErrorCodes.CANNOTCREATETOC_ERROR:
            case ErrorCodes.CANNOTFORMATTOC_ERROR:
            case ErrorCodes.PAGEADAPT_ERROR:
            case ErrorCodes.CONCURRENTACCESS_ERROR:
            case ErrorCodes.WRONGCOLUMNSFORCOMPRESS_ERROR:
            case ErrorCodes.NOPAGEADAPTERLICENSE_ERROR:
            case ErrorCodes.NOCOMETLICENSE_ERROR:
            case ErrorCodes.PAGETEMPLATENOTFOUND_ERROR:
            case ErrorCodes.PAGETEMPLATEOPOSITENOTFOUND_ERROR:
            case ErrorCodes.PAGETEMPLATEEMPTY_ERROR:
            case ErrorCodes.PASTEBOARDDOC_ERROR:
            case ErrorCodes.NOTFORSERVER_ERROR:
                // The incoming code is passed on here, unlike most single-type cases, because this
                // one type stands for the whole group.
                return new CScriptOrCometPluginException(errorCode, COMET_PLUGIN_MODULE_NAME, errorMsg);

            /*** Comet Plugin Errors ***/
            case ErrorCodes.COMET_CSCRIPT_ERROR:
                // The Comet plugin cases from here on each get a dedicated type with the
                // "InDesignServer" module text, unlike the shared plugin group above.
                return new CometCScriptErrorException("InDesignServer", errorMsg);
            // Another literal label; the same duplicate-value rule as the earlier literal case
            // applies.
            case 538625:
                return new CometNoLicenseException("InDesignServer", errorMsg);
            case ErrorCodes.NOT_YET_IMPLEMENTED:
                // As with NOTYETIMPLEMENTED above, errorMsg is not passed and 0 is given instead.
                // The two constants are separate labels, so they must hold different values or the
                // switch would not compile.
                return new NotYetImplementedException("InDesignServer", 0);
            case ErrorCodes.INITIALIZATION_ERROR:
                return new InitializationErrorException("InDesignServer", errorMsg);
            case ErrorCodes.DOCUMENT_NOT_FOUND:
                return new DocumentNotFoundException("InDesignServer", errorMsg);
            case ErrorCodes.ILLEGAL_DOCUMENT_STATE:
                // This case and the UnrecoverableError and GenericBuildError cases pass errorCode
                // as the first argument alongside the module text, so the returned exception gets
                // the code as well as the message.
                return new IllegalDocumentStateException(errorCode, "InDesignServer", errorMsg);
            case ErrorCodes.DOCUMENT_OUTDATED:
                return new DocumentOutdatedException("InDesignServer", errorMsg);
            case ErrorCodes.DOCUMENT_VANISHED:
                return new DocumentVanishedException("InDesignServer", errorMsg);
            case ErrorCodes.MALFORMED_XML:
                return new MalformedXMLException("InDesignServer", errorMsg);
            case ErrorCodes.INVALID_XML:
                return new InvalidXMLException("InDesignServer", errorMsg);
            case ErrorCodes.PAGE_NOT_FOUND:
                return new PageNotFoundException("InDesignServer", errorMsg);
            case ErrorCodes.INVALID_BOUNDS:
                return new InvalidBoundsException("InDesignServer", errorMsg);
            case ErrorCodes.SPREAD_NOT_FOUND:
                return new SpreadNotFoundException("InDesignServer", errorMsg);
            case ErrorCodes.GROUP_NOT_FOUND:
                return new GroupNotFoundException("InDesignServer", errorMsg);
            case ErrorCodes.ELEMENT_NOT_FOUND:
                return new ElementNotFoundException("InDesignServer", errorMsg);
            case ErrorCodes.PLACEHOLDER_NOT_FOUND:
                return new PlaceholderNotFoundException("InDesignServer", errorMsg);
            case ErrorCodes.UNKNOWN_PDF_PROFILE:
                return new UnknownPDFProfileException("InDesignServer", errorMsg);
            case ErrorCodes.INVALID_TEMPLATE_ID:
                return new InvalidTemplateIDException("InDesignServer", errorMsg);
            case ErrorCodes.INVALID_SETUP_PARAMS:
                return new InvalidSetupParamsException("InDesignServer", errorMsg);
            case ErrorCodes.CONNECTION_REQUIRED:
                return new ConnectionRequiredException("InDesignServer", errorMsg);
            case ErrorCodes.UNRECOVERABLE_ERROR:
                // Keeps the code, like the IllegalDocumentState case.
                return new UnrecoverableErrorException(errorCode, "InDesignServer", errorMsg);
            case ErrorCodes.BAD_POSITION:
                return new BadPositionException("InDesignServer", errorMsg);
            case ErrorCodes.INVALID_GRID_ID:
                return new InvalidGridIDException("InDesignServer", errorMsg);
            case ErrorCodes.GENERIC_BUILD_ERROR:
                // Keeps the code, like the IllegalDocumentState case.
                return new GenericBuildErrorException(errorCode, "InDesignServer", errorMsg);
            case ErrorCodes.PLEASE_CHECK_CONFIGURATION:
                // Last explicit case; any other value reaches default.
                return new CheckConfigurationException("InDesignServer", errorMsg);
            default:
                // Any value that matches no label, including codes unknown to ErrorCodes, becomes
                // a plain ServerException that keeps the number, so no code is dropped on this
                // path.
                return new ServerException(errorCode, "InDesignServer", errorMsg);
        }
    }

}
