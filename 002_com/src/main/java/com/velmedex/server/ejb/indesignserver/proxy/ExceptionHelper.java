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
 * Turns InDesignServer faults into ServerException subclasses. Every result carries
 * "InDesignServer" as module name, except the general plugin codes, which use
 * COMET_PLUGIN_MODULE_NAME.
 */
public class ExceptionHelper {

    public static final Logger LOGGER = LoggerFactory.getLogger(ExceptionHelper.class);

    /**
     * Module name given only to CScriptOrCometPluginException, for the general plugin error block
     * in mapException.
     */
    public static final String COMET_PLUGIN_MODULE_NAME = "Comet Plugin";

    /**
     * Maps exception from SOAP to the correct exception
     */
    public static ServerException mapSOAPException(final Exception remoteExc) {
        // A null message is treated as empty text, so no code is found in it.
        String errorDescription = remoteExc.getMessage() != null ? remoteExc.getMessage() : "";
        String[] parts = errorDescription.split(" ");
        int errorCode = 0;
        // The first space-separated token that parses as an int becomes the code. Example: "SOAP
        // fault 538628 in request 7" gives 538628. Tokens with punctuation such as "538628," or
        // "(538628)" do not parse and are skipped, while a leading "-" does parse.
        for (String part : parts) {
            try {
                errorCode = Integer.parseInt(part);
                // Stop at the first number so later numbers in the text, such as ids or counts,
                // are not taken as the code.
                break;
            } catch (final NumberFormatException e) {
                // ignore
            } catch (final Exception e) {
                // ignore
            }
        }

        // An I/O failure on the exception or its direct cause always wins, even when the message
        // holds a code. Only one level of cause is inspected.
        if (Utils.isSubclassOf(remoteExc.getClass(), IOException.class) || (remoteExc.getCause() != null && Utils.isSubclassOf(remoteExc.getCause().getClass(), IOException.class))) {
            return new InDesignServerNoConnectionException("InDesignServer", "Connection to InDesignServer was lost. Error hint: '" + remoteExc.getLocalizedMessage() + "'");
        }

        // Zero means no numeric token was found, or the first one was "0". Both fall through to
        // the unknown case.
        if (errorCode != 0) {
            return mapException(errorCode, "InDesignServer Exception, code='" + errorCode + "', message='" + remoteExc.getMessage() + "'", null);
        }

        // No case handles 1, so this ends in the default branch: a plain ServerException with code
        // 1 and this fixed text, without the original message.
        return mapException(1, "Unknown InDesignServer Exception.", null);
    }


    /**
     * Maps exception from SOAP to the correct exception
     * only use during connect
     */
    public static ServerException mapSOAPExceptionDuringConnection(final Exception remoteExc) {
        // Same parsing and the same I/O-first rule as mapSOAPException. The bodies are identical,
        // so a change to one must be made to the other to keep connect-time and normal mapping
        // alike.
        String errorDescription = remoteExc.getMessage() != null ? remoteExc.getMessage() : "";
        String[] parts = errorDescription.split(" ");
        int errorCode = 0;
        for (String part : parts) {
            try {
                errorCode = Integer.parseInt(part);
                break;
            } catch (final NumberFormatException e) {
                // ignore
            } catch (final Exception e) {
                // ignore
            }
        }

        if (Utils.isSubclassOf(remoteExc.getClass(), IOException.class) || (remoteExc.getCause() != null && Utils.isSubclassOf(remoteExc.getCause().getClass(), IOException.class))) {
            return new InDesignServerNoConnectionException("InDesignServer", "Connection to InDesignServer was lost. Error hint: '" + remoteExc.getLocalizedMessage() + "'");
        }

        if (errorCode != 0) {
            return mapException(errorCode, "InDesignServer Exception, code='" + errorCode + "', message='" + remoteExc.getMessage() + "'", null);
        }

        return mapException(1, "Unknown InDesignServer Exception.", null);
    }

    /**
     * Generic exception mapping for Basic and CometPluginExceptions
     */
    public static ServerException mapException(final int errorCode, final String errorMsg, final Object[] userData) {
        // Codes fall into three groups: server codes (1111 to 1246, some 5386xx values and 4711),
        // a block of general plugin codes sharing one type, and Comet plugin codes 538624 to
        // 538647 with a type each. Any unlisted code, including 0, gives a plain ServerException
        // that keeps the code. userData does not affect the result.
        switch (errorCode) {
            case 1111:
                return new UncaughtException("InDesignServer", errorMsg);
            case 1200:
                return new InvalidSessionException("InDesignServer", errorMsg);
            case 1201:
                return new AccessDeniedException("InDesignServer", errorMsg);
            case 1223:
                return new EndpointNotFoundException("InDesignServer", errorMsg);
            case 1224:
                return new IllegalEndpointStateException("InDesignServer", errorMsg);
            case 1225:
                return new NoInDesignServerInstanceAvailableException("InDesignServer", errorMsg);
            case 1226:
                return new UnsupportedProtocolException("InDesignServer", errorMsg);
            case 1227:
                return new DocumentNotOpenedException("InDesignServer", errorMsg);
            case 1228:
                return new BinaryTransportException("InDesignServer", errorMsg);
            case 1229:
                return new InvalidParameterFormatException("InDesignServer", errorMsg);
            case 1230:
                // errorMsg is not passed here. The exception receives 0 instead, so the server's
                // text is not kept. The same holds for 538626 below.
                return new NotYetImplementedException("InDesignServer", 0);
            case 1231:
                return new ClassInstantiationException("InDesignServer", errorMsg);
            case 1232:
                return new PathException("InDesignServer", errorMsg);
            case 1233:
                return new DocumentExistsException("InDesignServer", errorMsg);
            case 1234:
                return new DocumentSaveException("InDesignServer", errorMsg);
            case 1235:
                return new DocumentInUseException("InDesignServer", errorMsg);
            case 1236:
                return new DocumentCloseTimeoutException("InDesignServer", errorMsg);
            case 1237:
                return new NotATmpFileException("InDesignServer", errorMsg);
            case 1238:
                return new ServerStateException("InDesignServer", errorMsg);
            case 1239:
                return new NoDatabaseConnectionException("InDesignServer", errorMsg);
            case 1240:
                return new CometSOAPClientException("InDesignServer", errorMsg);
            case 1241:
                return new DocumentNotRegisteredException("InDesignServer", errorMsg);
            case 1242:
                return new DocumentNotUniqueException("InDesignServer", errorMsg);
            case 1243:
                // No original cause exists at this point, so the cause is a new Exception built
                // from the same message.
                return new TargetInvocationException("InDesignServer", errorMsg, new Exception(errorMsg));
            case 1244:
                return new RepositoryNotFoundException("InDesignServer", errorMsg);
            case 1245:
                return new UnsufficientPrivilegesException("InDesignServer", errorMsg);
            case 538654:
                return new UnknownServiceException("InDesignServer", errorMsg);
            case 538655:
                return new AuthorizationErrorException("InDesignServer", errorMsg);
            case 538656:
                return new UnknownPoolException("InDesignServer", errorMsg);
            case 538657:
                return new ConnectionFailedException("InDesignServer", errorMsg);
            case 538658:
                return new DocumentCorruptedException("InDesignServer", errorMsg);
            case 538659:
                return new UnknownExportFormatException("InDesignServer", errorMsg);
            case 538662:
                return new DocumentRequiresConversionException("InDesignServer", errorMsg);
            // 538674 and 1229 both map to InvalidParameterFormatException without the code, so
            // callers can tell them apart only by the message text.
            case 538674:
                return new InvalidParameterFormatException("InDesignServer", errorMsg);
            // Case order does not matter in a switch. 1246 sits here among the server codes even
            // though it follows the 5386xx values.
            case 1246:
                return new DocumentLockedException("InDesignServer", errorMsg);
            /*** Plugin Errors ***/

            /*** General Plugin Errors ***/
            // This block, from 538001 down to 539273, yields one type,
            // CScriptOrCometPluginException, which keeps errorCode and uses
            // COMET_PLUGIN_MODULE_NAME. Callers tell these errors apart by code. A code added here
            // must not repeat a label used elsewhere in the switch, because Java rejects duplicate
            // case labels.
            case 538001:
            case 538002:
            case 538003:
            case 538004:
            case 538005:
            case 538006:
            case 538007:
            case 538100:
            case 538101:
            case 538102:
            case 538103:
            case 538104:
            case 538105:
            case 538106:
            case 538107:
            case 538108:
            case 538109:
            case 538110:
            case 538111:
            case 538112:
            case 538113:
            case 538114:
            case 538115:
            case 538116:
            case 538117:
            case 538118:
            case 538119:
            case 538120:
            case 538121:
            case 538122:
            case 538123:
            case 538200:
            case 538201:
            case 538202:
            case 538203:
            case 538204:
            case 538205:
            case 538206:
            case 538207:
            case 538208:
            case 538209:
            case 538210:
            case 538211:
            case 538212:
            case 538213:
            case 538214:
            case 538215:
            case 538216:
            case 538300:
            case 538301:
            case 538302:
            case 538303:
            case 538304:
            case 538305:
            case 538306:
            case 538307:
            case 538308:
            case 538309:
            case 538310:
            case 538311:
            case 538312:
            case 538313:
            case 538400:
            case 538401:
            case 538402:
            case 538403:
            case 538404:
            case 538405:
            case 538406:
            case 538500:
            case 538501:
            case 538502:
            case 538503:
            case 538504:
            case 538505:
            case 538506:
            case 538507:
            case 538508:
            case 538509:
            case 538510:
            case 538511:
            case 538512:
            case 538513:
            case 538514:
            case 538515:
            case 538516:
            case 538517:
            case 538518:
            case 538519:
            case 538520:
            case 538521:
            case 538522:
            case 538523:
            case 538600:
            case 538601:
            case 538602:
            case 538700:
            case 538800:
            case 538801:
            case 538802:
            case 538803:
            case 538804:
            case 538805:
            case 538806:
            case 538807:
            case 538808:
            case 538809:
            case 538900:
            case 538901:
            case 538902:
            case 538903:
            case 538904:
            case 538905:
            case 538906:
            case 538907:
            case 538908:
            case 538909:
            case 538910:
            case 538911:
            case 539000:
            case 539100:
            case 539101:
            case 539102:
            case 539103:
            case 539104:
            case 539105:
            case 539106:
            case 539107:
            case 539108:
            case 539109:
            case 539110:
            case 539111:
            case 539112:
            case 539113:
            case 539114:
            case 539115:
            case 539116:
            case 539117:
            case 539118:
            case 539119:
            case 539120:
            case 539121:
            case 539200:
            case 539201:
            case 539202:
            case 539203:
            case 539204:
            case 539205:
            case 539206:
            case 539207:
            case 539208:
            case 539209:
            case 539210:
            case 539211:
            case 539212:
            case 539213:
            case 539214:
            case 539215:
            case 539216:
            case 539217:
            case 539218:
            case 539219:
            case 539220:
            case 539221:
            case 539222:
            case 539223:
            case 539224:
            case 539225:
            case 539226:
            case 539227:
            case 539228:
            case 539229:
            case 539230:
            case 539231:
            case 539232:
            case 539233:
            case 539234:
            case 539235:
            case 539236:
            case 539237:
            case 539238:
            case 539239:
            case 539240:
            case 539241:
            case 539242:
            case 539243:
            case 539244:
            case 539245:
            case 539246:
            case 539247:
            case 539248:
            case 539249:
            case 539250:
            case 539251:
            case 539252:
            case 539253:
            case 539254:
            case 539255:
            case 539256:
            case 539257:
            case 539258:
            case 539259:
            case 539260:
            case 539261:
            case 539262:
            case 539263:
            case 539264:
            case 539265:
            case 539266:
            case 539267:
            case 539268:
            case 539269:
            case 539270:
            case 539271:
            case 539272:
            case 539273:
                // Adding a code to the list above changes its result from the default
                // ServerException to this type.
                return new CScriptOrCometPluginException(errorCode, COMET_PLUGIN_MODULE_NAME, errorMsg);

            /*** Comet Plugin Errors ***/
            case 538624:
                return new CometCScriptErrorException("InDesignServer", errorMsg);
            case 538625:
                return new CometNoLicenseException("InDesignServer", errorMsg);
            case 538626:
                return new NotYetImplementedException("InDesignServer", 0);
            case 538627:
                return new InitializationErrorException("InDesignServer", errorMsg);
            case 538628:
                return new DocumentNotFoundException("InDesignServer", errorMsg);
            case 538629:
                // Among the Comet plugin codes only this one, UnrecoverableErrorException and
                // GenericBuildErrorException receive errorCode. The others keep just the message.
                return new IllegalDocumentStateException(errorCode, "InDesignServer", errorMsg);
            case 538630:
                return new DocumentOutdatedException("InDesignServer", errorMsg);
            case 538631:
                return new DocumentVanishedException("InDesignServer", errorMsg);
            case 538632:
                return new MalformedXMLException("InDesignServer", errorMsg);
            case 538633:
                return new InvalidXMLException("InDesignServer", errorMsg);
            case 538634:
                return new PageNotFoundException("InDesignServer", errorMsg);
            case 538635:
                return new InvalidBoundsException("InDesignServer", errorMsg);
            case 538636:
                return new SpreadNotFoundException("InDesignServer", errorMsg);
            case 538637:
                return new GroupNotFoundException("InDesignServer", errorMsg);
            case 538638:
                return new ElementNotFoundException("InDesignServer", errorMsg);
            case 538639:
                return new PlaceholderNotFoundException("InDesignServer", errorMsg);
            case 538640:
                return new UnknownPDFProfileException("InDesignServer", errorMsg);
            case 538641:
                return new InvalidTemplateIDException("InDesignServer", errorMsg);
            case 538642:
                return new InvalidSetupParamsException("InDesignServer", errorMsg);
            case 538643:
                return new ConnectionRequiredException("InDesignServer", errorMsg);
            case 538644:
                return new UnrecoverableErrorException(errorCode, "InDesignServer", errorMsg);
            case 538645:
                return new BadPositionException("InDesignServer", errorMsg);
            case 538646:
                return new InvalidGridIDException("InDesignServer", errorMsg);
            case 538647:
                return new GenericBuildErrorException(errorCode, "InDesignServer", errorMsg);
            case 4711:
                return new CheckConfigurationException("InDesignServer", errorMsg);
            default:
                // Unknown codes, including 1 from the SOAP mappers and 0, keep their numeric value
                // here. For example, mapException(99, msg, null) gives ServerException(99,
                // "InDesignServer", msg).
                return new ServerException(errorCode, "InDesignServer", errorMsg);
        }
    }

}
