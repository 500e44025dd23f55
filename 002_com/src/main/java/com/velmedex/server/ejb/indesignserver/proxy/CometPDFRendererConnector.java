package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.comet.pdfremote.client.Argument;
import com.velvilia.pubserver.comet.pdfremote.client.CometPdfRemoteService;
import com.velvilia.pubserver.comet.pdfremote.client.CometPdfRemoteServiceService;
import com.velvilia.pubserver.comet.pdfremote.client.Parameter;
import com.velvilia.pubserver.comet.pdfremote.client.PubServerException_Exception;
import com.velvilia.pubserver.comet.pdfremote.client.Result;
import com.velvilia.pubserver.comet.renderer.Option;
import com.velvilia.pubserver.comet.renderer.Options;
import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;
import com.velvilia.pubserver.util.XMLUtils;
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
import com.velmedex.server.exception.CheckConfigurationException;
import com.velmedex.server.exception.DocumentNotFoundException;
import com.velmedex.server.exception.EndpointNotFoundException;
import com.velmedex.server.exception.IllegalEndpointStateException;
import com.velmedex.server.exception.NotYetImplementedException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.ByteArrayDataSource;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import javax.activation.DataHandler;
import javax.naming.NamingException;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.soap.MTOMFeature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * This connector implements the {@link Comet} interface for the Comet PDF
 * Renderer. In general this is achieved by wrapping the comet_pdf command
 * (locally) or by calling a remote PDF renderer service.
 */
public class CometPDFRendererConnector implements Comet {
  private static List<String> connectedEndpoints = Collections
      .synchronizedList(new ArrayList<String>());
  private static List<String> disconnectedEndpoints = Collections
      .synchronizedList(new ArrayList<String>());

  /** Login type passed to the PDF renderer. */
  private static final String SOAP_UTF8 = "soap_utf8";

  /** The Constant DEFAULT_W2ML. */
  public static final String DEFAULT_W2ML = "default.w2ml";

  /** The parent. */
  private InDesignServerInstance parent;
  private String tmpRootPath;

  /** Passed as save path to leave out the SAVE argument. */
  private static final String USE_INPUT = null;
  /** The pdf renderer module. */
  private static final String module = "PDF Renderer";

  /** Whether checked out documents may be used. */
  private boolean allowCheckout;

  /**
   * The two static lists are shared by all instances. An endpoint moves from one list to the
   * other, so success and failure are each logged once per change of state rather than on every
   * call.
   */
  private static void logConnectedTo(final String endpoint,
      final int connectTimeout, final int requestTimeout) {
    if (!connectedEndpoints.contains(endpoint)) {
      connectedEndpoints.add(endpoint);
      disconnectedEndpoints.remove(endpoint);
      // Timeouts of 0 or less are shown as "system default", matching initRemoteService, which
      // only sets positive ones.
      LOGGER.debug("Connecting to '" + endpoint + "', timeouts: connect="
          + (connectTimeout > 0 ? connectTimeout : "system default")
          + ", request="
          + (requestTimeout > 0 ? requestTimeout : "system default")
          + " SUCCEEDED");
    }
  }

  private static void logDisconnectedTo(final String endpoint,
      final int connectTimeout, final int requestTimeout) {
    if (!disconnectedEndpoints.contains(endpoint)) {
      disconnectedEndpoints.add(endpoint);
      connectedEndpoints.remove(endpoint);
      LOGGER.warn("Connecting  to '" + endpoint + "', timeouts: connect="
          + (connectTimeout > 0 ? connectTimeout : "system default")
          + ", request="
          + (requestTimeout > 0 ? requestTimeout : "system default")
          + " FAILED!");
    }
  }

  /**
   * Query the PDF Renderer connected to the endpoint configuration stored in
   * the passed instance.
   * 
   * @param parent
   * @param settings
   * @return
   * @throws ServerException
   * @throws IllegalStateException
   */
  public static Comet queryComet(InDesignServerInstance parent,
      InDesignServerSettings settings) throws ServerException {
    // The settings constructor ignores settings; every configured value is set on the instance
    // below.
    CometPDFRendererConnector instance = new CometPDFRendererConnector(settings);
    instance.parent = parent;
    // Platform code "2" gives MAC, and "1" gives WINDOWS plus the ".exe" extender. Any other code
    // gives UNKNOWN, which isRunningOnLinux treats as Linux.
    if (CASUtils.getOSPlatform().equals(CASUtils.OS_MACOSX)) {
      instance.setOS(InDesignServer.OS.MAC);
    } else if (CASUtils.getOSPlatform().equals(CASUtils.OS_WINDOWS)) {
      instance.setCommandExtender(".exe");
      instance.setOS(InDesignServer.OS.WINDOWS);
    } else {
      instance.setOS(InDesignServer.OS.UNKNOWN);
    }

    ConnectionType ct = CometPDFRendererConnector.getConnectionType(parent
        .getEndpoint());
    if (ct == null) {
      throw new CheckConfigurationException(module,
          "Illegal endpoint schema '" + parent.getEndpoint()
              + ", must be prefixed with either 'local://', 'http://' or 'https://'");
    }
    instance.setConnectionType(ct);
    String pdfRendererPath = CometPDFRendererConnector.getInstallationPath(
        parent.getEndpoint(), ct);
    if (pdfRendererPath == null) {
      throw new CheckConfigurationException(module,
          "Illegal endpoint schema '" + parent.getEndpoint()
              + ", could not parse PDF Renderer installation path from endpoint.");
    }

    instance.setPdfRendererPath(pdfRendererPath);
    String pdfRendererAddress = CometPDFRendererConnector.getAddress(
        parent.getEndpoint(), ct);
    instance.setPdfRendererAddress(pdfRendererAddress);
    instance.setPdfRendererName(parent.getName());
    instance.setLogin(parent.getLogin());
    // Only the encrypted form is kept. It is sent as LOGIN_PASSWORD and masked in logs.
    String cryptedPasswd = settings.getEncryptedString(parent.getPassword());
    instance.setCryptedPasswd(cryptedPasswd);
    instance.setWorkingDirectoryPrefix(settings.getRendererWorkingDirectory());
    instance.setLogRendererCalls(settings.getLogRendererCalls());
    instance.setWriteLogs(settings.getRendererWriteLogs());
    // PID files are off for every instance built here. The ping below and all later local calls
    // run without PIDSTART/PIDDONE unless setUsePID(true) is called.
    instance.setUsePID(false);
    instance.setUseTransparentSession(settings.getTransparentSessionHandling());
    instance.allowCheckout = settings.getUseCheckoutDocuments();
    instance.tmpRootPath = settings.getTmpPath();

    // Must run before the ping, because the REMOTE ping goes through remoteService.
    if (ct == ConnectionType.REMOTE) {
      // now initialize the remote service
      instance.initRemoteService(parent, settings, pdfRendererAddress);
    }

    try {
      // A failed ping makes queryComet fail. ServerExceptions pass through unchanged; anything
      // else becomes an IllegalStateException naming the instance and the endpoint.
      instance.ping(0);
      return instance;
    } catch (ServerException e) {
      throw e;
    } catch (Exception e) {
      throw new IllegalStateException("Could not ping instance '"
          + parent.getName() + "@" + parent.getEndpoint() + ", reason: '"
          + e.getMessage() + "'", e);
    }
  }

  /**
   * Returns the endpoint address (for remote connection type: server address
   * http://localhost:8080; for local connection type: local installation path
   * of comet_pdf command) based on the passed endpoint configuration in
   * renderer configuration.
   * 
   * @param endpoint
   * @param ct
   *          the ct
   * @return
   */
  private static String getAddress(String endpoint, ConnectionType ct) {
    if (ct == null)
      return null;
    switch (ct) {
    case LOCAL:
      return endpoint.substring("local://".length());
    case REMOTE:
      return endpoint;
    }
    return null;
  }

  /**
   * Returns the installation path for the comet_pdf command on local
   * installation.
   * 
   * @param endpoint
   *          the endpoint
   * @param ct
   *          the ct
   * @return
   */
  private static String getInstallationPath(String endpoint, ConnectionType ct) {
    if (ct == null)
      return null;
    switch (ct) {
    case LOCAL:
      return endpoint.substring("local://".length());
    case REMOTE:
      // REMOTE gives "" rather than null, so queryComet's null check passes for remote endpoints.
      return "";
    }
    return null;
  }

  /**
   * Returns the connectiontype identified by the endpoint configation in
   * renderer configuration. This is either LOCAL (wrapping the comet_pdf
   * command locally on the application server) or REMOTE (calling a remote
   * comet remote service).
   * 
   * @see ConnectionType
   * 
   * @param endpoint
   *          the endpoint
   * @return
   */
  private static ConnectionType getConnectionType(final String endpoint) {
    if (endpoint.startsWith("local://")) {
      return ConnectionType.LOCAL;
    }
    if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) {
      return ConnectionType.REMOTE;
    }
    return null;
  }

  /**
   * Escape a string for XML.
   * 
   * @param target
   *          the target
   * @return
   */
  private static String escapeXml(String target) {
    // Lets the XML transformer do the escaping by serializing a single DOM text node, so "a<b&c"
    // becomes "a&lt;b&amp;c".
    try {
      Document document = DocumentBuilderFactory.newInstance()
          .newDocumentBuilder().newDocument();
      Text text = document.createTextNode(target);

      Transformer transformer = TransformerFactory.newInstance()
          .newTransformer();
      DOMSource source = new DOMSource(text);
      StringWriter writer = new StringWriter();
      StreamResult result = new StreamResult(writer);

      // Without this the returned text would start with an XML declaration.
      transformer.setOutputProperty("omit-xml-declaration", "yes");
      transformer.transform(source, result);

      return writer.toString();
    } catch (Exception e) {
    }
    // Any failure gives "", so the parameter is then sent as an empty element.
    return "";
  }

  /**
   * The Connection Type (dependent on endpoint configuration).
   */
  public enum ConnectionType {

    /**
     * LOCAL connection type means this connector is calling comet_pdf locally
     * on application server and endpoint = path to comet_pdf installation
     * directory.
     */
    LOCAL,
    /**
     * REMOTE connection type means this connector is calling
     * CometPdfRemoteService on a remote server to call comet_pdf command and
     * endpoint = server address.
     */
    REMOTE
  }

  /**
   * Represents an XML API call parameter which is a simple string parameter
   * (consisting of name and a value represented by a string).
   */
  public static class APIParameter {
    private String name;
    private String value;

    /**
     * Instantiates a new API parameter.
     * 
     * @param name
     *          the name
     * @param value
     *          the value
     */
    public APIParameter(String name, String value) {
      this.name = name;
      this.value = value;
    }

    /**
     * Instantiates a new API parameter.
     * 
     * @param name
     *          the name
     * @param value
     *          the value
     */
    public APIParameter(String name, int value) {
      this.name = name;
      this.value = value + "";
    }

    /**
     * Instantiates a new API parameter.
     * 
     * @param name
     *          the name
     * @param value
     *          the value
     */
    public APIParameter(String name, double value) {
      this.name = name;
      // Uses Java's double to string conversion, so 0d gives "0.0" and 12.5 gives "12.5".
      this.value = value + "";
    }

    /**
     * Instantiates a new API parameter ("1" for true, "0" for false).
     * 
     * @param name
     *          the name
     * @param value
     *          the value
     */
    public APIParameter(String name, boolean value) {
      this.name = name;
      this.value = value ? "1" : "0";
    }

    /**
     * Instantiates a new API parameter.
     * 
     * @param name
     *          the name
     * @param scope
     *          the scope
     */
    public APIParameter(String name, Scope scope) {
      this.name = name;
      // Sends the enum constant name, e.g. Scope.SPREAD gives "SPREAD".
      this.value = scope.name();
    }

    /**
     * Instantiates a new API parameter.
     * 
     * @param name
     *          the name
     * @param reorganize
     *          the reorganize
     */
    public APIParameter(String name, ReorganizeLevel reorganize) {
      this.name = name;
      this.value = reorganize.name();
    }

    /**
     * Instantiates a new API parameter with a comma separated list of values.
     * 
     * @param name
     *          the name
     * @param values
     *          the values
     */
    public APIParameter(String name, int[] values) {
      // {3, 7, 12} gives "3,7,12"; a null or empty array gives "".
      this.name = name;
      this.value = "";
      if (values != null) {
        boolean first = true;
        for (int v : values) {
          this.value += (first ? "" : ",") + v;
          first = false;
        }
      }
    }

    /**
     * Get name of the parameter.
     * 
     * @return
     */
    public String getName() {
      return name;
    }

    /**
     * Set name of the parameter.
     * 
     * @param name
     *          the name
     */
    public void setName(String name) {
      this.name = name;
    }

    /**
     * Get string value of the parameter.
     * 
     * @return
     */
    public String getValue() {
      return value;
    }

    /**
     * Get XML representation of the parameter.
     * 
     * @return the string representation
     */
    public String getXmlValue() {
      // A null value is sent as an empty element.
      return value == null ? "" : escapeXml(value);
    }

    /**
     * Set string value of the parameter.
     * 
     * @param value
     *          the value
     */
    public void setValue(String value) {
      this.value = value;
    }
  }

  /**
   * Create the XML representing a API call (format specific for the PDF
   * Renderer) for the current object.
   * 
   * @param methodName
   *          the method name
   * @param parameters
   *          the parameters
   * @return
   */
  private static String createAPICall(String methodName,
      APIParameter... parameters) {
    // Only parameter values are escaped. The method name and parameter names are inserted as they
    // are and must be valid XML names. ignoreError is always "0", and the text always ends with
    // "</j></js>", which appendResultPath depends on.
    StringBuilder result = new StringBuilder(
        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<js>\n");
    result.append("  <j method=\"" + methodName + "\" ignoreError=\"0\">\n");
    for (APIParameter parameter : parameters) {
      result.append("    <" + parameter.getName() + ">"
          + parameter.getXmlValue() + "</" + parameter.getName() + ">\n");
    }
    result.append("</j></js>");
    return result.toString();
  }

  /**
   * Append the result path (or the tmp file, if fromTmp is set) to the
   * specified XML API call.
   * 
   * @param apiXml
   *          the api xml
   * @param resultPath
   *          the result path
   * @param fromTmp
   *          whether to append the path as tmpFile
   * @return
   */
  public static String appendResultPath(final String apiXml,
      final String resultPath, boolean fromTmp) {
    int length = apiXml.length();
    // Cuts the trailing "</j></js>" (4 + 5 = 9 characters) and closes again after the inserted
    // element, so apiXml must end exactly as createAPICall ends it. Example:
    // "...<options>x</options>\n</j></js>" becomes
    // "...<options>x</options>\n<resultPath>/tmp/1.ppp</resultPath></j></js>".
    return apiXml.substring(0, length - 9)
        + (fromTmp ? "<tmpFile>" + resultPath + "</tmpFile>" : "<resultPath>"
            + resultPath + "</resultPath>") + "</j></js>";
  }

  /**
   * Instantiates a new Comet PDF renderer connector.
   */
  public CometPDFRendererConnector() {
    this.initTime = System.currentTimeMillis();
  }

  /**
   * Instantiates a new Comet PDF renderer connector.
   * 
   * @param settings
   *          the settings
   */
  public CometPDFRendererConnector(InDesignServerSettings settings) {
    this();
  }

  @Override
  public InDesignServerInstance getServer() {
    return this.parent;
  }

  @Override
  public void resetStatus() {
  }

  /** The os. */
  private InDesignServer.OS os;

  /**
   * Gets the operating system
   * 
   * @return the oS
   */
  @Override
  public InDesignServer.OS getOS() {
    return os;
  }

  /**
   * Sets the operating system of the renderer
   * 
   * @param os
   *          oS to set
   */
  @Override
  public void setOS(final InDesignServer.OS os) {
    this.os = os;
  }

  /** The current file. */
  private String currentFile = "";
  /** The current connection name. */
  private String currentConnectionName = "";
  /** The notify default layer name. */
  private String notifyDefaultLayerName = "";
  /** The connect verifier. */
  private String connectVerifier = "";

  /**
   * Sets the connection verifier
   * 
   * @param verifier
   *          the verifier
   */
  @Override
  public void setConnectVerifier(final String verifier) {
    this.connectVerifier = verifier;
  }

  /** The login. */
  private String login = "";
  /** The crypted passwd. */
  private String cryptedPasswd = "";

  /** The service callback. */
  private String serviceCallback = "";
  /** The path to the comet_pdf executable. */
  private String pdfRendererPath;
  /** The server address for remote call. */
  private String pdfRendererAddress;

  /** The pdf renderer name. */
  private String pdfRendererName;

  /**
   * The command extender for different OS (exe on windows: ".exe", otherwise
   * "").
   */
  private String commandExtender = "";
  /** The log pdf renderer calls. */
  private boolean logRendererCalls = false;
  /**
   * The working directory prefix (e.g. /tmp). The working directory for the PDF
   * Renderer will be built dynamically from this prefix by appending a file
   * separator and the pdf renderer name.
   */
  private String workingDirectoryPrefix = "";
  /**
   * The working directory (PDF Renderer logs will be saved in this directory).
   * It is dynamically built from working directory prefix by appending a file
   * separator and the pdf renderer name.
   */
  private String workingDirectory = "";

  /** The write logs. */
  private boolean writeLogs = true;
  /**
   * Whether to use PID files or no
   * 
   * @see #setUsePID(boolean)
   */
  private boolean usePID = true;

  /** The init time. */
  private long initTime = 0;

  /** The stdout. */
  private String stdout = "";
  /** The stderr. */
  private String stderr = "";

  /** Whether the session id is passed to the renderer. */
  private boolean useTransparentSession = false;

  /** The port of the remote PDF renderer service. */
  private CometPdfRemoteService remoteService = null;

  /**
   * Initializes the port of the remote PDF renderer service.
   * 
   * @param parent
   *          the parent
   * @param settings
   *          the settings
   * @param serverAdress
   *          the server address
   * @throws ServerException
   */
  private void initRemoteService(InDesignServerInstance parent,
      InDesignServerSettings settings, String serverAdress)
      throws ServerException {
    int requestTimeout = settings.getRendererRequestTimeout();
    int connectTimeout = settings.getRendererConnectTimeout();
    try {
      // The WSDL comes from the class path of the parent's class loader. A missing resource fails
      // on the next line, and the catch below maps that failure.
      URL wsdlEncoded = parent.getClass().getClassLoader()
          .getResource("META-INF/CometPdfRemoteService.wsdl");
      // Spaces in the resource location are encoded as %20 so the string parses as a URL again.
      wsdlEncoded = new URL(wsdlEncoded.toString().replaceAll(" ", "%20"));
      CometPdfRemoteServiceService service = new CometPdfRemoteServiceService(
          wsdlEncoded, new QName(
              "http://pdfremote.comet.pubserver.velvilia.com/",
              "CometPdfRemoteServiceService"));
      // MTOM lets binary data, such as DATA results, travel as attachments instead of inline
      // base64.
      CometPdfRemoteService port = service
          .getCometPdfRemoteServicePort(new MTOMFeature());
      Map<String, Object> context = ((BindingProvider) port)
          .getRequestContext();
      context.put("javax.xml.ws.service.endpoint.address", serverAdress
          + "/CometPdfRemoteServiceService/CometPdfRemoteService");
      // Timeouts of 0 or less leave the JAX-WS defaults in place. These property names are the
      // ones read by the JAX-WS reference implementation.
      if (requestTimeout > 0) {
        context.put("com.sun.xml.ws.request.timeout", requestTimeout);
      }
      if (connectTimeout > 0) {
        context.put("com.sun.xml.ws.connect.timeout", connectTimeout);
      }
      this.remoteService = port;
    } catch (Exception e) {
      // Every failure, including a missing WSDL, surfaces as the ServerException built by
      // ExceptionHelper.
      throw ExceptionHelper.mapSOAPException(e);
    }
  }

  /**
   * Sets the service callback.
   * 
   * @param session
   *          the session
   * @param initroot
   *          the initroot
   * @param instanceID
   *          the instance id
   * @param serviceCall
   *          the service call
   * @return the environment
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean setEnvironment(SessionInfo session, String initroot,
      int instanceID, String serviceCall) throws ServerException {
    // serviceCall becomes LOGIN_SERVICE, whose presence also enables sending the session id.
    this.serviceCallback = serviceCall;
    return true;
  }

  /**
   * Not supported by this renderer.
   * 
   * @return the template
   */
  @Override
  public String getTemplate(SessionInfo session, int templateID, String options) throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "getTemplate is not supported any more. It may be implemented for some types of renderers, but actually not for this one. Please report this to support@vendor.example, if this appears to be a limitation for your client application");

  }

  /**
   * Sets the current connection name.
   * 
   * @param session
   *          the session
   * @param service
   *          the service
   * @param user
   *          the user
   * @param password
   *          the password
   * @param forcereconnect
   *          the forcereconnect
   * @return true, if successful
   */
  @Override
  public boolean use(SessionInfo session, String service, String user,
      String password, boolean forcereconnect, String options) throws ServerException {
    // Only the service name is kept and later sent as LOGIN_PROJECT. User, password and
    // forcereconnect are not used; the login comes from the instance configuration.
    this.currentConnectionName = service;
    return true;
  }

  /**
   * Runs documentSetup as XML API call.
   * 
   * @param session
   *          the session
   * @param path
   *          the path
   * @param applyAdaption
   *          the apply adaption
   * @return true, if successful
   * @throws ServerException
   */
  @Override
  public boolean documentSetup(SessionInfo session, String path,
      boolean applyAdaption, String options, String documentID) throws ServerException {
    // Like every document-changing call, this invalidates cached metadata first. It then runs with
    // USE_INPUT, so no SAVE argument is passed; runAPICall adds AUTOSAVE.
    this.invalidateMetadata(path, documentID, session);
    return runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("documentSetup", new APIParameter("path", path),
            new APIParameter("applyAdaption", applyAdaption),
            new APIParameter("options", options)), Boolean.class);
  }

  /**
   * Binds <elementlist><layers><layer name="A"/>...</layers></elementlist>. Only the layer names
   * are read.
   */
  @XmlRootElement(name = "elementlist")
  @XmlType(name = "W2MLCoreDocumentInformation", namespace = "psc")
  public static class W2MLCoreDocumentInformation implements Serializable {
    private static final long serialVersionUID = -8421132048631242942L;
    private List<Layer> layers;

    /**
     * @return the layers
     */
    @XmlElementWrapper(name = "layers")
    @XmlElement(name = "layer")
    public List<Layer> getLayers() {
      return layers;
    }

    /**
     * @param layers
     *          the layers to set
     * @see #getLayers()
     */
    public void setLayers(List<Layer> layers) {
      this.layers = layers;
    }

    @XmlType(name = "W2MLDocumentLayer")
    public static class Layer implements Serializable {
      private static final long serialVersionUID = -7103602092081973006L;
      private String name;

      /**
       * @return the name
       */
      @XmlAttribute(name = "name")
      public String getName() {
        return name;
      }

      /**
       * @param name
       *          the name to set
       * @see #getName()
       */
      public void setName(String name) {
        this.name = name;
      }
    }
  }

  @Override
  public String[] documentGetLayers(SessionInfo session, String path,
      String options, String documentID) throws ServerException {
    if (new File(path).exists()) {
      try {
        // Decoded with the platform default charset.
        String xml = new String(CASUtils.getBytes(new File(path)));
        // Prepends the UTF-8 declaration when the file does not start with exactly this one.
        if (!xml.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?>")) {
          xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xml;
        }
        // Strips the psc: prefix from element names so they match the unprefixed names bound by
        // W2MLCoreDocumentInformation. Attribute names are left untouched.
        xml = xml.replace("<psc:", "<").replace("</psc:", "</");
        W2MLCoreDocumentInformation document = (W2MLCoreDocumentInformation) XMLUtils
            .objectFromXML(xml, W2MLCoreDocumentInformation.class);
        String[] result = new String[document.getLayers().size()];
        int i = -1;
        for (W2MLCoreDocumentInformation.Layer layer : document.getLayers()) {
          i++;
          result[i] = layer.getName();
        }
        return result;
      } catch (Exception e) {
      }
    }
    // A missing file or any read or parse failure gives an empty array rather than an exception.
    return new String[0];
  }

  /**
   * Get comet groups of the document, as loaded DocumentMetadata is used.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @return the comet groups
   * @throws ServerException
   *           the server exception
   */
  @Override
  public String getCometGroups(SessionInfo session, String path, Scope scope,
      int parentID, String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.getCometGroups(session, scope, parentID);
  }

  /**
   * Get elements of current document, instance method (outperform static), as
   * loaded DocumentMetadata is used. Document has to be open.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @return the elements
   * @throws ServerException
   *           the server exception
   */
  @Override
  public String getElements(SessionInfo session, String path, Scope scope,
      int parentID, String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.getElements(session, scope, parentID);

  }

  /**
   * Get notes of current document, instance method (outperform static), as
   * loaded DocumentMetadata is used. Document has to be open.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @return the notes
   * @throws ServerException
   *           the server exception
   */
  @Override
  public String getNotes(SessionInfo session, String path, Scope scope,
      int parentID, String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.getNotes(session, scope, parentID, notifyDefaultLayerName);
  }

  /**
   * Set notes of current document, instance method (outperform static), as
   * loaded DocumentMetadata is used. Document has to be open.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @param notes
   *          the notes
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean setNotes(SessionInfo session, String path, Scope scope,
      int parentID, String notes, String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.setNotes(session, scope, parentID, notes);
  }

  /**
   * Get placeholders of current document, instance method (outperform static),
   * as loaded DocumentMetadata is used. Document has to be open.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @param evaluateSyncState
   *          the evaluate sync state
   * @return the placeholders
   * @throws ServerException
   *           the server exception
   */
  @Override
  public String getPlaceholders(SessionInfo session, String path, Scope scope,
      int parentID, boolean evaluateSyncState, String options,
      String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.getPlaceholders(session, scope, parentID);
  }

  /**
   * Get spreads of current document, instance method (outperform static), as
   * loaded DocumentMetadata is used. Document has to be open.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @return the spreads
   * @throws ServerException
   *           the server exception
   */
  @Override
  public String getSpreads(SessionInfo session, String path, Scope scope,
      int parentID, String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.getSpreads(session, scope, parentID);
  }

  /**
   * Get number of opened documents, currently set path to documents is not
   * considered.
   * 
   * @return the document count
   * @throws ServerException
   *           the server exception
   * @see DocumentMetadata#getDocumentCount()
   */
  @Override
  public int getDocumentCount() throws ServerException {
    return DocumentMetadata.getDocumentCount();
  }

  /**
   * Get list of opened documents, currently set path to documents is not
   * considered.
   * 
   * @return the document list
   * @throws ServerException
   *           the server exception
   * @see DocumentMetadata#getDocumentList()
   */
  @Override
  public String[] getDocumentList() throws ServerException {
    return DocumentMetadata.getDocumentList();
  }

  /**
   * Document specific action - instance method (outperform static), as loaded
   * DocumentMetadata is used. Document has to be open.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @param resolution
   *          the resolution
   * @return the preview
   * @throws ServerException
   *           the server exception
   */
  @Override
  public DataHandler getPreview(SessionInfo session, String path, Scope scope,
      int parentID, double resolution, String options, String documentID) throws ServerException {
    // Only SPREAD scope is supported; any other scope fails before metadata is loaded.
    if (scope != Scope.SPREAD) {
      throw new NotYetImplementedException(
          "PDF Renderer",
          "At the time getPreview is only implemented for SPREAD scope. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
    }

    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.getPreview(session, scope, parentID, resolution);
  }

  /**
   * Spread specific action - instance method (outperform static), as loaded
   * DocumentMetadata is used. Document has to be open.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @return the b preview
   * @throws ServerException
   *           the server exception
   */
  @Override
  public byte[] getBPreview(SessionInfo session, String path, Scope scope,
      int parentID, double resolution, String options, String documentID) throws ServerException {
    // Only SPREAD scope is supported, as for getPreview.
    if (scope != Scope.SPREAD) {
      throw new NotYetImplementedException(
          "PDF Renderer",
          "At the time getBPreview is only implemented for SPREAD scope. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
    }
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.getBPreview(session, scope, parentID, resolution);
  }

  /**
   * Comet group specific action - instance method (outperform static), as
   * loaded DocumentMetadata is used. Document has to be open.
   * 
   * @param session
   *          the session
   * @param groupID
   *          the group id
   * @param resolution
   *          the resolution
   * @return the DataHandler[]
   * @throws ServerException
   *           the server exception
   */
  @Override
  public DataHandler[] cometGroupGetPreviews(SessionInfo session, String path,
      int groupID, double resolution, String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.cometGroupGetPreviews(session, groupID);
  }

  /**
   * Get Preview of clipped area
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @param x
   *          the x
   * @param y
   *          the y
   * @param width
   *          the width
   * @param height
   *          the height
   * @param resolution
   *          the resolution
   * @return the DataHandler
   * @throws ServerException
   *           the server exception
   */
  @Override
  public DataHandler getPreviewOfClipping(SessionInfo session, String path,
      Scope scope, int parentID, double x, double y, double width,
      double height, double resolution, String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.getPreviewOfClipping(session, scope, parentID, x, y, width,
        height, resolution);
  }

  /**
   * Get preview, having all selected comet groups rendered into it.
   * 
   * @param session
   *          the session
   * @param spreadIndex
   *          the spread index
   * @param groupIDs
   *          the group i ds
   * @param resolution
   *          the resolution
   * @return the DataHandler
   * @throws ServerException
   *           the server exception
   */
  @Override
  public DataHandler spreadCometGroupsPreview(SessionInfo session, String path,
      int spreadIndex, int[] groupIDs, double resolution,
      String operationOptions, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.spreadCometGroupsPreview(session, spreadIndex, groupIDs);
  }

  /**
   * Get preview, having all selected spread specific elements rendered into it.
   * 
   * @param session
   *          the session
   * @param spreadIndex
   *          the spread index
   * @param elementIDs
   *          the element i ds
   * @param resolution
   *          the resolution
   * @return the DataHandler
   * @throws ServerException
   *           the server exception
   */
  @Override
  public DataHandler spreadElementsPreview(SessionInfo session, String path,
      int spreadIndex, int[] elementIDs, double resolution,
      String operationOptions, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.spreadElementsPreview(session, spreadIndex, elementIDs);
  }

  /**
   * Gets the template id.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @return the template id
   * @throws ServerException
   *           the server exception
   */
  @Override
  public int getTemplateID(SessionInfo session, String path, Scope scope,
      int parentID, String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.getTemplateID(session, scope, parentID);
  }

  @Override
  public boolean setTemplateID(SessionInfo session, String path, Scope scope,
      int parentID, int templateID, String options, String documentID) throws ServerException {
    // Always false; nothing is sent to the renderer.
    return false;

  }

  /**
   * Pings the renderer to check connectivity.
   * 
   * @return the initialization time in milliseconds
   * @throws ServerException
   *           the server exception
   */
  @Override
  public long ping(int run) throws ServerException {
    // connectionType is only set through setConnectionType, which queryComet calls before pinging.
    if (this.getConnectionType() == null) {
      throw new IllegalEndpointStateException(this.getClass().getName(),
          "Pdf Renderer instance is not properly initialized");
    }
    switch (this.getConnectionType()) {
    case LOCAL:
      // check executable exists and can be executed
      String pdfRendererCommand = this.getPdfRendererPath() + File.separator
          + "comet_pdf" + this.getCommandExtender();
      File workingDirectory = new File(this.getPdfRendererPath());
      if (!workingDirectory.exists() || !(workingDirectory.isDirectory())) {
        throw new EndpointNotFoundException(this.getClass().getName(),
            "PDF Installation path '" + this.getPdfRendererPath()
                + "' doesn't exist or is not a directory");
      } else {
        File commandFile = new File(pdfRendererCommand);
        if (!commandFile.exists() || !(commandFile.isFile())) {
          throw new EndpointNotFoundException(this.getClass().getName(),
              "PDF Installation path '" + this.getPdfRendererPath()
                  + "' does not contain a pdf 'comet_pdf"
                  + this.getCommandExtender() + "' executable as expected.");
        } else if (!commandFile.canExecute()) {
          throw new IllegalEndpointStateException(this.getClass().getName(),
              "PDF command '" + this.getPdfRendererPath() + File.separator
                  + "comet_pdf" + this.getCommandExtender()
                  + "' exists, but cannot be executed in Java Application Server context.");
        } else {
          // Beyond the file checks, a real renderer run writes the PDF preset list into a
          // temporary file to prove the executable starts. The file is deleted in every case.
          File test = null;
          try {
            test = File.createTempFile("test-pdfpresets", ".txt");
            runLocalCommand(null, true,
                new PdfArgumentInstance(PdfArgument.PDFPRESETLIST, test
                    .getAbsolutePath()));
          } catch (IOException | ServerException e) {
            throw ExceptionHelper.mapSOAPExceptionDuringConnection(e);
          } finally {
            if (test != null) {
              // Deleted whether the preset run succeeded or failed.
              test.delete();
            }
          }
        }
      }
      break;
    case REMOTE:
      // ping
      try {
        // A null remoteService raises a RuntimeException here, which is mapped like any other
        // connection failure.
        this.remoteService.ping();
      } catch (RuntimeException | PubServerException_Exception e) {
        throw ExceptionHelper.mapSOAPExceptionDuringConnection(e);
      }
      break;
    default:
      throw new IllegalEndpointStateException(
          this.getClass().getName(),
          "PDF ping failed, unknown PDF Renderer connection type");
    }
    // Returns the constructor's timestamp in milliseconds, not a round-trip time; repeated pings
    // return the same value.
    return this.initTime;
  }

  /**
   * Document specific action - instance method (outperform static), as loaded
   * DocumentMetadata is used. Document has to be open.
   * 
   * @param session
   *          the session
   * @param spreadIndex
   *          the spread index
   * @return the int[]
   * @throws ServerException
   *           the server exception
   */
  @Override
  public int[] spreadGetPages(SessionInfo session, String path,
      int spreadIndex, String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.spreadGetPages(session, spreadIndex);
  }

  /**
   * Gets the spread count of the document.
   * 
   * @param session
   *          the session
   * @return the int
   * @throws ServerException
   *           the server exception
   */
  @Override
  public int documentGetSpreadCount(SessionInfo session, String path,
      String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.documentGetSpreadCount();
  }

  /**
   * Not working for PDF Renderer.
   * 
   * @return true
   */
  @Override
  public boolean documentSave(SessionInfo session, String path, String options, String documentID)
      throws ServerException {
    return true;
  }

  /**
   * Not working for PDF Renderer.
   * 
   * @param session
   *          the session
   * @param path
   *          the path
   * @param newPath
   *          the new path
   * @return false
   */
  @Override
  public boolean documentSaveAs(SessionInfo session, String path,
      String newPath, String options, String documentID) throws ServerException {
    return false;
  }

  /**
   * Not working for PDF Renderer.
   * 
   * @param session
   *          the session
   * @param path
   *          the path
   * @param newPath
   *          the new path
   * @return false
   */
  @Override
  public boolean documentDuplicate(SessionInfo session, String path,
      String newPath, String options, String documentID) throws ServerException {
    return false;
  }

  /**
   * Creates a document from the default w2ml and saves it to the given path.
   * 
   * @param session
   *          the session
   * @param path
   *          the path
   * @return true, if successful
   */
  @Override
  public boolean documentCreate(SessionInfo session, String path, String options, String documentID)
      throws ServerException {
    // For LOCAL, an '@' path gives an empty SAVE value, from which no OUT_DOCUMENT is derived.
    if (this.connectionType == ConnectionType.LOCAL) {
      runLocalCommand(
          session,
          false,
          new PdfArgumentInstance(PdfArgument.IN_DOCUMENT, DEFAULT_W2ML),
          new PdfArgumentInstance(PdfArgument.SAVE,
              this.translatePath(path)),
          new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
          new PdfArgumentInstance(PdfArgument.METADATA,
              getMetadataArgument(session)));
    } else {
      runRemoteCommand(
          session,
          false,
          PdfRemoteCommand.RENDER,
          new PdfArgumentInstance(PdfArgument.IN_DOCUMENT, DEFAULT_W2ML),
          new PdfArgumentInstance(PdfArgument.SAVE,
              this.translatePath(path)),
          new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
          new PdfArgumentInstance(PdfArgument.METADATA,
              getMetadataArgument(session)));
    }
    return true;
  }

  /**
   * Gets the page count.
   * 
   * @param session
   *          the session
   * @return the page count
   * @throws ServerException
   *           the server exception
   */
  @Override
  public int documentGetPageCount(SessionInfo session, String path,
      String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.documentGetPageCount();
  }

  /**
   * Gets the page i ds.
   * 
   * @param session
   *          the session
   * @return the page i ds
   * @throws ServerException
   *           the server exception
   */
  @Override
  public int[] documentGetPageIDs(SessionInfo session, String path,
      String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.documentGetPageIDs();
  }

  /**
   * Gets the spread i ds.
   * 
   * @param session
   *          the session
   * @return the spread i ds
   * @throws ServerException
   *           the server exception
   */
  @Override
  public int[] documentGetSpreadIDs(SessionInfo session, String path,
      String options, String documentID) throws ServerException {
    DocumentMetadata document = initDocumentMetadata(path, documentID, session);
    return document.documentGetSpreadIDs();
  }

  /**
   * Reload config.
   * 
   * @param session
   *          the session
   * @param service
   *          the service
   * @param config
   *          the config
   * @return true
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean reloadConfig(SessionInfo session, String service,
      String config, String options) throws ServerException {
    return true;
  }

  /**
   * Not implemented for this renderer.
   * 
   * @throws ServerException
   *           the server exception
   */
  @Override
  public DataHandler spreadExportCometGroups(SessionInfo session, String path,
      int spreadIndex, int[] groupIDs, String operationOptions, String documentID)
      throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "At the time spreadExportCometGroups isn't implemented for this type of renderer. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
  }

  /**
   * Not implemented for this renderer.
   * 
   * @throws ServerException
   *           the server exception
   */
  @Override
  public DataHandler spreadExportElements(SessionInfo session, String path,
      int spreadIndex, int[] elementIDs, String operationOptions, String documentID)
      throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "At the time spreadElementss isn't implemented for this type of renderer. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
  }

  /**
   * Checks that the document exists and remembers it as current file. Without
   * a path, returns whether checked out documents may be used.
   * 
   * @param session
   *          the session
   * @param path
   *          the path
   * @param openoriginal
   *          the openoriginal
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean documentOpen(SessionInfo session, String path,
      boolean openoriginal, String options, String documentID) throws ServerException {
    String pathTranslated = this.translatePath(path);
    // An empty or '@' path opens nothing and only reports whether checked-out documents may be
    // used.
    if ((pathTranslated == null) || pathTranslated.isEmpty()) {
      return this.allowCheckout;
    } else {
      File w2mlFile = new File(pathTranslated);
      if (w2mlFile.exists()) {
        // Only remembered here; the file must already exist, or DocumentNotFoundException is
        // thrown.
        this.currentFile = pathTranslated;
        return true;
      } else {
        throw new DocumentNotFoundException(module, "Document '" + path
            + "' does not exist.");
      }
    }
  }

  /**
   * Closes the metadata of the document.
   * 
   * @param session
   *          the session
   * @param path
   *          the path
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean documentClose(SessionInfo session, String path, String options, String documentID)
      throws ServerException {
    // localPath lets '@' paths find their metadata. close(false) here differs from close(true) in
    // invalidateMetadata.
    DocumentMetadata document = DocumentMetadata.getDocumentMetadata(localPath(path) +
        ".meta");

    if (document != null)
      return document.close(false);
    else {
      throw new DocumentNotFoundException(module, "Document '" + path
          + "' does not exist.");
    }
  }

  /**
   * Places the template into the default document and saves it to path.
   * 
   * @param session
   *          the session
   * @param templateID
   *          the template id
   * @param recordid
   *          the recordid
   * @param path
   *          the path
   * @param options
   *          the options
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean execTemplate(SessionInfo session, int templateID,
      RecordID recordid, String path, String options, String documentID)
      throws ServerException {
    invalidateMetadata(path, documentID, session);
    try {
      Options additionalOptions = new Options();
      // The CROP option is put in front of the caller's options. If Options rejects it, the
      // caller's options are used unchanged.
      additionalOptions.add(Option.CROP, true);
      options = additionalOptions.toString() + options;
    } catch (InvalidArgumentException e) {
    }
    // The input is always default.w2ml and path is the SAVE target, so the result of placing the
    // template into the default document is saved under path.
    Integer groupId = this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        DEFAULT_W2ML,
        path,
        documentID,
        createAPICall("placeTemplate", new APIParameter("path", DEFAULT_W2ML),
            new APIParameter("scope", Scope.SPREAD),
            new APIParameter("parent", 0),
            new APIParameter("templateID", templateID),
            new APIParameter("recordID", IDSUtils.serialize(recordid)),
            new APIParameter("x", 0d), new APIParameter("y", 0D),
            new APIParameter("reorganize", ReorganizeLevel.NONE),
            new APIParameter("options", options)), Integer.class);
    // runAPICall never returns null for Integer.class, so this is true whenever no exception was
    // thrown.
    return groupId != null; 
  }

  /**
   * Loads placeholders via XML API call.
   * 
   * @param session
   *          the session
   * @param placeholderIDs
   *          the placeholder ids
   * @param recordid
   *          the record id
   * @param options
   *          the options
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean loadPlaceholders(SessionInfo session, String path, Scope scope,
      int parentID, int[] placeholderIDs, RecordID recordid, String options,
      String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("loadPlaceholders", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("placeholderID",
                placeholderIDs), new APIParameter("parent", parentID),
            new APIParameter("recordID", IDSUtils.serialize(recordid)),
            new APIParameter("options", options)), Boolean.class);
  }

  /**
   * Syncs placeholders via XML API call.
   * 
   * @param session
   *          the session
   * @param placeholderIDs
   *          the placeholder ids
   * @param recordid
   *          the record id
   * @param options
   *          the options
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean syncPlaceholders(SessionInfo session, String path,
      Scope scope, int parentID, int[] placeholderIDs, RecordID recordid,
      String options, String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("placeholderSync", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter(
                "placeholderID", placeholderIDs),
            new APIParameter("parent", parentID), new APIParameter("recordID",
                IDSUtils.serialize(recordid)),
            new APIParameter("options", options)), Boolean.class);
  }

  /**
   * Sets a placeholder value via XML API call.
   * 
   * @param session
   *          the session
   * @param placeholderid
   *          the placeholderid
   * @param options
   *          the options
   * @param execsavemethod
   *          the execsavemethod
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean placeholderSetValue(SessionInfo session, String path,
      Scope scope, int parentID, int placeholderid, RecordID recordid,
      String value, boolean execsavemethod, String options, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("placeholderSetValue", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter(
                "placeholderID", placeholderid), new APIParameter("parent",
                parentID), new APIParameter("recordID",
                IDSUtils.serialize(recordid)), new APIParameter("value", value),
            new APIParameter("execSaveMethod", execsavemethod),
            new APIParameter("options", options)), Boolean.class);
  }

  @Override
  public boolean pageSetPlaceholderImage(SessionInfo session, String path,
      Scope scope, int parentID, int placeholderid, RecordID recordid,
      DataHandler value, boolean execsavemethod, String options, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    String basePath = session.getTmpPath();
    String filename = "";
    File tmpFile = null;
    // Takes the current millisecond as file name in the session's tmp path, retrying until no file
    // of that name exists.
    do {
      filename = basePath + File.separator + System.currentTimeMillis();
      tmpFile = new File(filename);
    } while (tmpFile.exists());

    // If the image cannot be written, the call fails before the renderer is started.
    if (!CASUtils.saveBytes(tmpFile, value)) {
      throw new BinaryTransportException(module,
          "Could not save image data to temporary file '" + filename + "'.");
    }
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("placeholderSetImage", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter(
                "placeholderID", placeholderid), new APIParameter("parent",
                parentID), new APIParameter("recordID",
                IDSUtils.serialize(recordid)), new APIParameter("imagePath",
                tmpFile.getAbsolutePath()), new APIParameter("execSaveMethod",
                execsavemethod), new APIParameter("options", options)),
        Boolean.class);
  }

  @Override
  public boolean pageSetPlaceholderImagePath(SessionInfo session, String path,
      Scope scope, int parentID, int placeholderid, RecordID recordid,
      String imgPath, boolean execsavemethod, String options, String documentID)
      throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "At the time pageSetPlaceholderImagePath isn't implemented for this type of renderer. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
  }

  /**
   * Inserts a template before the comet group via XML API call.
   * 
   * @param session
   *          the session
   * @param groupID
   *          the group id
   * @param templateID
   *          the template id
   * @param recordid
   *          the recordid
   * @param reorganize
   *          the reorganize
   * @param options
   *          the options
   * @return the result of the API call
   * @throws ServerException
   *           the server exception
   */
  @Override
  public int cometGroupInsertBefore(SessionInfo session, String path,
      int groupID, int templateID, RecordID recordid, ReorganizeLevel reorganize,
      String options, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("cometGroupInsertBefore", new APIParameter("path", path),
            new APIParameter("groupUID", groupID), new APIParameter("templateID", templateID),
            new APIParameter("recordID", IDSUtils.serialize(recordid)),
            new APIParameter("reorganize", reorganize), new APIParameter(
                "options", options)), Integer.class);
  }

  /**
   * Inserts a template after the comet group via XML API call.
   * 
   * @param session
   *          the session
   * @param groupID
   *          the comet group id
   * @param templateID
   *          the template id
   * @param recordid
   *          the recordid
   * @param reorganize
   *          the reorganize
   * @param options
   *          the options
   * @return the result of the API call
   * @throws ServerException
   *           the server exception
   */
  @Override
  public int cometGroupInsertAfter(SessionInfo session, String path,
      int groupID, int templateID, RecordID recordid,
      ReorganizeLevel reorganize, String options, String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("cometGroupInsertAfter", new APIParameter("path", path),
            new APIParameter("groupUID", groupID), new APIParameter("templateID",
                templateID),
            new APIParameter("recordID", IDSUtils.serialize(recordid)),
            new APIParameter("reorganize", reorganize), new APIParameter(
                "options", options)), Integer.class);
  }

  /**
   * Replaces the comet group by a template via XML API call.
   * 
   * @param session
   *          the session
   * @param groupID
   *          the comet group id
   * @param templateID
   *          the template id
   * @param recordid
   *          the recordid
   * @param reorganize
   *          the reorganize
   * @param options
   *          the options
   * @return the result of the API call
   * @throws ServerException
   *           the server exception
   */
  @Override
  public int cometGroupReplaceGroup(SessionInfo session, String path,
      int groupID, int templateID, RecordID recordid,
      ReorganizeLevel reorganize, String options, String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("cometGroupReplaceGroup", new APIParameter("path", path),
            new APIParameter("groupUID", groupID), new APIParameter("templateID", templateID),
            new APIParameter("recordID", IDSUtils.serialize(recordid)),
            new APIParameter("reorganize", reorganize), new APIParameter(
                "options", options)), Integer.class);
  }

  /**
   * Reorganizes the document via XML API call.
   * 
   * @param session
   *          the session
   * @param pageIndex
   *          the page index
   * @param options
   *          the options
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean documentReorganize(SessionInfo session, String path,
      int pageIndex, ReorganizeLevel reorganize, String options, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("documentReorganize", new APIParameter("path", path),
            new APIParameter("pageIndex", pageIndex), new APIParameter(
                "reorganize", reorganize), new APIParameter("options", options)),
        Boolean.class);
  }

  /**
   * Applies a grid via XML API call.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @param gridid
   *          the grid id
   * @param reorganize
   *          the reorganize
   * @param options
   *          the options
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean applyGrid(SessionInfo session, String path, Scope scope, int parentID,
      int gridid, ReorganizeLevel reorganize, String options, String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("pageApplyGrid", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("parent", parentID),
            new APIParameter("reorganize", reorganize),
            new APIParameter("gridId", gridid),
            new APIParameter("options", options)), Boolean.class);
  }

  /**
   * Places a template via XML API call.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @param templateID
   *          the template id
   * @param recordid
   *          the recordid
   * @param x
   *          the x
   * @param y
   *          the y
   * @param reorganize
   *          the reorganize
   * @param options
   *          the options
   * @return the result of the API call
   * @throws ServerException
   *           the server exception
   */
  @Override
  public int placeTemplate(SessionInfo session, String path, Scope scope,
      int parentID, int templateID, RecordID recordid, double x, double y,
      ReorganizeLevel reorganize, String options, String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("placeTemplate", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("parent", parentID),
            new APIParameter("templateID", templateID),
            new APIParameter("recordID", IDSUtils.serialize(recordid)),
            new APIParameter("x", x), new APIParameter("y", y),
            new APIParameter("reorganize", reorganize), new APIParameter(
                "options", options)), Integer.class);
  }

  /**
   * Updates placeholders via XML API call.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @param options
   *          the options
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean placeholderUpdate(SessionInfo session, String path, Scope scope,
      int parentID, String options, String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("placeholderUpdate", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("parent", parentID),
            new APIParameter("options", options)), Boolean.class);
  }

  /**
   * Moves a comet group by an offset via XML API call.
   * 
   * @param session
   *          the session
   * @param groupID
   *          the group id
   * @param offsetX
   *          the x offset
   * @param offsetY
   *          the y offset
   * @param options
   *          the options
   * @param documentID
   *          the document id
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean cometGroupMoveBy(SessionInfo session, String path, int groupID,
      double offsetX, double offsetY, String options, String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("cometGroupMoveBy", new APIParameter("path", path),
            new APIParameter("groupUID", groupID), new APIParameter("offsetX", offsetX),
            new APIParameter("offsetY", offsetY), new APIParameter("options",
                options)),
        Boolean.class);
  }

  /**
   * Moves a comet group to a position via XML API call.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @param groupID
   *          the group id
   * @param left
   *          the left
   * @param top
   *          the top
   * @param options
   *          the options
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean cometGroupMoveTo(SessionInfo session, String path, Scope scope,
      int parentID, int groupID, double left, double top,
      String options, String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("cometGroupMoveTo", new APIParameter("path", path),
            new APIParameter("groupUID", groupID), new APIParameter("scope", scope),
            new APIParameter("parent", parentID), new APIParameter("left", left),
            new APIParameter("top", top), new APIParameter("options", options)),
        Boolean.class);
  }

  @Override
  public int cometGroupImport(SessionInfo session, String path,
      String fromPath, Scope scope, int parentID, int groupID, double left,
      double top, String options, String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("importGroup", new APIParameter("path", path),
            new APIParameter("source", fromPath), new APIParameter("scope", scope),
            new APIParameter("parent", parentID),
            new APIParameter("groupUID", groupID), new APIParameter("left", left),
            new APIParameter("top", top),
            new APIParameter("options", options)), Integer.class);
  }

  /**
   * Not implemented for this renderer.
   * 
   * @throws ServerException
   *           the server exception
   */
  @Override
  public double[] getNextGridPosition(SessionInfo session, String path,
      Scope scope, int parentID, int groupID, double searchX,
      double searchY, String options, String documentID) throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "At the time getNextGridPosition isn't implemented for this type of renderer and most probably wont be, because the grids functionality has been replaced by page templates. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
  }

  @Override
  public int build(SessionInfo session, String path, Scope scope,
      int parentID, String itemsXML, double x, double y, String options,
      String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("build", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("parent", parentID),
            new APIParameter("x", x), new APIParameter("y", y),
            new APIParameter("itemsXML", itemsXML),
            new APIParameter("options", options)), Integer.class);
  }

  @Override
  public boolean applyMasterpage(SessionInfo session, String path,
      Scope scope, int parentID, String masterpage, String options,
      String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("applyMasterpage", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("parent", parentID),
            new APIParameter("masterPageName", masterpage), new APIParameter(
                "options", options)), Boolean.class);
  }

  @Override
  public boolean elementSetValue(SessionInfo session, String path,
      int elementID, int paragraph, String value, String options, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("elementSetValue", new APIParameter("path", path),
            new APIParameter("elementID", elementID), new APIParameter(
                "elementFragment", paragraph), new APIParameter("value", value),
            new APIParameter("options", options)), Boolean.class);
  }

  @Override
  public boolean elementSetImage(SessionInfo session, String path,
      int elementID, DataHandler value, String options, String documentID)
      throws ServerException {
    // The image data goes to a file named from tmpRootPath, and that file name is passed to the
    // renderer as imagePath.
    String tmpFilename = DocumentUtils.getTmpFilename(tmpRootPath);
    IDSUtils.dumpDataInFile(value, tmpFilename);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("elementSetImage", new APIParameter("path", path),
            new APIParameter("elementID", elementID), new APIParameter(
                "imagePath", tmpFilename), new APIParameter("options", options)),
        Boolean.class);
  }

  @Override
  public boolean elementSetImagePath(SessionInfo session, String path,
      int elementID, String imgPath, String options, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("elementSetImage", new APIParameter("path", path),
            new APIParameter("elementID", elementID), new APIParameter(
                "imagePath", imgPath), new APIParameter("options", options)),
        Boolean.class);
  }

  @Override
  public boolean elementSetCellValue(SessionInfo session, String path,
      int tableID, int col, int row, String value, String options, String documentID)
      throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "At the time elementSetCellValue isn't implemented for this type of renderer. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
  }

  @Override
  public boolean elementMove(SessionInfo session, String path, Scope scope,
      int parentID, int elementID, double left, double top, String options,
      String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("elementMove", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("parent", parentID),
            new APIParameter("elementID", elementID),
            new APIParameter("left", left), new APIParameter("top", top),
            new APIParameter("options", options)), Boolean.class);
  }

  @Override
  public boolean elementTransform(SessionInfo session, String path,
      int elementID, String options, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("elementTransform", new APIParameter("path", path),
            new APIParameter("elementID", elementID), new APIParameter(
                "options", options)), Boolean.class);
  }

  @Override
  public boolean elementDelete(SessionInfo session, String path,
      int elementID, String options, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("elementDelete", new APIParameter("path", path),
            new APIParameter("elementID", elementID), new APIParameter(
                "options", options)), Boolean.class);
  }

  @Override
  public boolean elementDeletePara(SessionInfo session, String path,
      int elementID, int paragraph, String options, String documentID)
      throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "At the time elementDeletePara isn't implemented for this type of renderer. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
  }

  @Override
  public boolean elementInsertPara(SessionInfo session, String path,
      int elementID, int paragraph, boolean before, String value,
      String options, String documentID) throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "At the time elementInsertPara isn't implemented for this type of renderer. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
  }

  @Override
  public int placeDocument(SessionInfo session, String path, int spreadIndex,
      DataHandler data, double absLeft, double absTop,
      boolean createCometGroup, String operationOptions, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);

    String basePath = session.getTmpPath();
    String filename = "";
    File tmpFile = null;
    // Same naming scheme as for placeholder images: the current millisecond in the session's tmp
    // path, retried until unused.
    do {
      filename = basePath + File.separator + System.currentTimeMillis();
      tmpFile = new File(filename);
    } while (tmpFile.exists());

    if (!CASUtils.saveBytes(tmpFile, data)) {
      throw new BinaryTransportException(module,
          "Could not save document data to temporary file '" + filename + "'.");
    } else {
      return this.runAPICall(
          session,
          PdfRemoteCommand.APICALL,
          path,
          USE_INPUT,
          documentID,
          createAPICall("spreadPlaceDocument", new APIParameter("path", path),
              new APIParameter("scope", Scope.SPREAD), new APIParameter(
                  "parent", spreadIndex), new APIParameter("x", absLeft),
              new APIParameter("y", absTop), new APIParameter("createGroup",
                  createCometGroup), new APIParameter("tmpFile",
                  tmpFile.getAbsolutePath()), new APIParameter("options",
                  operationOptions)), Integer.class);
    }
  }

  @Override
  public DataHandler getItems(SessionInfo session, String path, Scope scope,
      int parentID, String options, String documentID) throws ServerException {
    String items = this.runAPICall(
        session,
        PdfRemoteCommand.APICALL_READFROMTMP,
        path,
        USE_INPUT,
        documentID,
        createAPICall("getItems", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("parent", parentID),
            new APIParameter("options", options)), String.class);
    return new DataHandler(new ByteArrayDataSource("text/xml", "items.xml",
        items.getBytes()));
  }

  @Override
  public boolean setItems(SessionInfo session, String path, Scope scope,
      int parentID, Source items, String options, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    // LOCAL passes the items to the renderer as a file; REMOTE sends them inline as the ITEMS
    // value.
    switch (connectionType) {
    case LOCAL:
      return setItemsLocal(session, path, scope, parentID, items, options, documentID);
    case REMOTE:
      return setItemsRemote(session, path, scope, parentID, items, options, documentID);
    // Only LOCAL and REMOTE are dispatched; any other constant gives false.
    default:
      return false;
    }
  }

  private boolean setItemsLocal(SessionInfo session, String path, Scope scope,
      int parentID, Source items, String options, String documentID)
      throws ServerException {
    File tmpFile = null;

    try {
      tmpFile = File.createTempFile("items", ".xml");
      // The items are decoded with the platform default charset and written back with it below.
      String xml = new String(getBytes(items));
      int expectedSize = xml.length();
      CASUtils.saveBytes(tmpFile, xml.getBytes());
      // Polls every 100 ms until the file holds at least as many bytes as the string has
      // characters. An interrupt during the wait is printed and polling goes on.
      while (tmpFile.length() < expectedSize) {
        LOGGER.debug("Waiting for file write action to finish...");
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      runLocalCommand(
          session,
          false,
          new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
          new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
              this.serviceCallback),
          new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
          new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
              this.cryptedPasswd),
          new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
              this.currentConnectionName),
          new PdfArgumentInstance(PdfArgument.IN_DOCUMENT,
              this.translatePath(path)),
          new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
          new PdfArgumentInstance(PdfArgument.ITEMS,
              tmpFile.getAbsolutePath()),
          new PdfArgumentInstance(PdfArgument.METADATA,
              getMetadataArgument(session)),
          new PdfArgumentInstance(PdfArgument.AUTOSAVE, ""));
      // The items file is only deleted after the renderer has returned.
      if(tmpFile.exists()) {
        tmpFile.delete();
      }
      return true;
    } catch (IOException e) {
      throw new BinaryTransportException(module,
          "IOException while building product list: '" + e.getMessage() + "'",
          e);
    }
  }

  private boolean setItemsRemote(SessionInfo session, String path, Scope scope,
      int parentID, Source items, String options, String documentID)
      throws ServerException {
    try {
      String xml = new String(getBytes(items));
      runRemoteCommand(
          session,
          false,
          PdfRemoteCommand.SETITEMS,
          new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
          new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
              this.serviceCallback),
          new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
          new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
              this.cryptedPasswd),
          new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
              this.currentConnectionName),
          new PdfArgumentInstance(PdfArgument.IN_DOCUMENT,
              this.translatePath(path)),
          new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
          new PdfArgumentInstance(PdfArgument.ITEMS, xml),
          new PdfArgumentInstance(PdfArgument.METADATA,
              getMetadataArgument(session)),
          new PdfArgumentInstance(PdfArgument.AUTOSAVE, ""));  
      return true;
    } catch (Exception e) {
      // Every failure, including a ServerException from runRemoteCommand, is rethrown as
      // BinaryTransportException.
      throw new BinaryTransportException(module,
          "Exception while building product list: '" + e.getMessage() + "'",
          e);
    }
  }

  /**
   * Adds spreads or pages via XML API call.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @param count
   *          the count
   * @param masterpageName
   *          the masterpage name
   * @param documentID
   *          the document id
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean addSpreadOrPage(SessionInfo session, String path,
      Scope scope, int parentID, int count, String masterpageName, String options,
      String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("addSpreadOrPage", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("parent", parentID),
            new APIParameter("count", count), new APIParameter(
                "masterPageName", masterpageName), new APIParameter("options",
                options)), Boolean.class);
  }

  /**
   * Deletes spreads or pages via XML API call.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param parentID
   *          the parent id
   * @param count
   *          the count
   * @param documentID
   *          the document id
   * @return true, if successful
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean deleteSpreadOrPage(SessionInfo session, String path,
      Scope scope, int parentID, int count, String options, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("deleteSpreadOrPage", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("parent", parentID),
            new APIParameter("count", count), new APIParameter("options",
                options)), Boolean.class);
  }

  /**
   * Modifies a comet group via XML API call.
   * 
   * @param session
   *          the session
   * @param scope
   *          the scope
   * @param groupID
   *          the group id
   * @param elementIDs
   *          the target elements
   * @param cmd
   *          the modify command
   * @param documentID
   *          the document id
   * @return result
   * @throws ServerException
   *           the server exception
   */
  @Override
  public boolean modifyCometGroup(SessionInfo session, String path,
      Scope scope, int groupID, int[] elementIDs, String cmd, String options,
      String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("modifyCometGroup", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("parent", groupID),
            new APIParameter("targetElements", elementIDs), new APIParameter(
                "command", cmd), new APIParameter("options", options)),
        Boolean.class);
  }

  /**
   * Not implemented for this renderer.
   * 
   * @throws ServerException
   */
  @Override
  public DataHandler getSWF(SessionInfo session, String path, Scope scope,
      String parentIDs, String operationOptions, String documentID) throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "At the time getSWF isn't implemented for this type of renderer. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
  }

  /**
   * Not implemented for this renderer.
   * 
   * @throws ServerException
   */
  @Override
  public DataHandler getIDML(SessionInfo session, String path,
      Scope scope, int parentID, String idmlPart, String options,
      String documentID) throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "At the time getIDML isn't implemented for this type of renderer. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
  }

  /**
   * Not implemented for this renderer.
   * 
   * @throws ServerException
   */
  @Override
  public FileDataHandler getDocumentPackage(SessionInfo session, String path,
      String options, String documentID) throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "At the time getDocumentPackage isn't implemented for this type of renderer. Please report this to support@vendor.example, if this appears to be a limitation for your client application");
  }

  /**
   * Gets the renderer type.
   * 
   * @return the renderer type supported by this renderer instance
   */
  @Override
  public InDesignServer.Renderer getRendererType() {
    return InDesignServer.Renderer.PDF_RENDERER;
  }

  /**
   * Extracts bytes from a XML source.
   * 
   * @param source
   *          the source
   * @return the bytes
   */
  public static byte[] getBytes(final Source source) {
    // Returns null on any failure instead of throwing.
    try {
      InputSource src = SAXSource.sourceToInputSource(source);
      return CASUtils.getBytes(src.getByteStream());
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Verify server's support for a particular file format.
   * 
   * @param type
   *          to check
   * @return <code>true</code> if type is supported. Else, this method returns
   *         <code>false</code>.
   */
  @Override
  public boolean supportsFileType(Comet.FileType type) {
    // Only W2ML is reported as supported; null gives false.
    return (type != null) && (type == FileType.W2ML);
  }

  @Override
  public void resetConnectionStatus() {
  }

  /**
   * Convert input path: a path starting with '@' is translated to an empty
   * path.
   * 
   * @param in
   *          the in
   * @return the string
   */
  private static String translatePath(final String in) {
    // A leading '@' gives an empty input path, which the command runners then send as ''.
    // localPath below keeps the path without the '@' for the .meta lookup.
    if (in.startsWith("@")) {
      return "";
    }
    return in;
  }

  /**
   * Just get the path (remove leading @).
   * 
   * @param in
   *          the in
   * @return the string
   */
  private static String localPath(final String in) {
    // "@/docs/a.w2ml" gives "/docs/a.w2ml"; paths without '@' are returned as they are.
    if (in.startsWith("@")) {
      return in.substring(1);
    }
    return in;
  }

  /**
   * Gets the stdout of last call - for debugging only.
   * 
   * @return last String to stdout
   */
  @Override
  public String getStdout() {
    // Holds the output of the most recent local or remote call on this instance.
    return stdout;
  }

  /**
   * Gets the stderr of last call - for debugging only.
   * 
   * @return last String to stderr
   */
  @Override
  public String getStderr() {
    return stderr;
  }

  /**
   * Returns the login passed to the PDF renderer.
   * 
   * @return
   */
  public String getLogin() {
    return login;
  }

  /**
   * Sets the login passed to the PDF renderer.
   * 
   * @param login
   */
  public void setLogin(String login) {
    this.login = login;
  }

  /**
   * Returns the crypted passwd passed to the PDF renderer.
   * 
   * @return
   */
  public String getCryptedPasswd() {
    return cryptedPasswd;
  }

  /**
   * Sets the crypted passwd passed to the PDF renderer.
   * 
   * @param cryptedPasswd
   */
  public void setCryptedPasswd(String cryptedPasswd) {
    this.cryptedPasswd = cryptedPasswd;
  }

  /**
   * Returns the service callback passed to the PDF renderer as login service.
   * 
   * @return the service callback
   */
  public String getServiceCallback() {
    return serviceCallback;
  }

  /**
   * Sets the service callback passed to the PDF renderer as login service.
   * 
   * @param serviceCallback
   *          the service callback
   */
  public void setServiceCallback(String serviceCallback) {
    this.serviceCallback = serviceCallback;
  }

  /** The connection type. */
  private ConnectionType connectionType;

  /**
   * Gets the connection type.
   * 
   * @return the connection type
   */
  public ConnectionType getConnectionType() {
    return connectionType;
  }

  /**
   * Sets the connection type.
   * 
   * @param connectionType
   *          the new connection type
   */
  public void setConnectionType(ConnectionType connectionType) {
    this.connectionType = connectionType;
  }

  /**
   * Returns the path to the comet_pdf command.
   * 
   * @return
   */
  public String getPdfRendererPath() {
    return pdfRendererPath;
  }

  /**
   * Sets the path to the comet_pdf command.
   * 
   * @param pdfRendererPath
   */
  public void setPdfRendererPath(String pdfRendererPath) {
    this.pdfRendererPath = pdfRendererPath;
  }

  /**
   * Returns the command extender - this is appended to the comet_pdf command
   * name (e.g. ".exe").
   * 
   * @return
   */
  public String getCommandExtender() {
    return commandExtender;
  }

  /**
   * Sets the command extender - this is appended to the comet_pdf command
   * name (e.g. ".exe").
   * 
   * @param commandExtender
   */
  public void setCommandExtender(String commandExtender) {
    this.commandExtender = commandExtender;
  }

  /**
   * Returns true or false, if PDF Renderer calls should be logged or no.
   * 
   * @return
   */
  public boolean getLogRendererCalls() {
    return logRendererCalls;
  }

  /**
   * Set true or false, if PDF Renderer calls should be logged or no.
   * 
   * @param logRendererCalls
   */
  public void setLogRendererCalls(boolean logRendererCalls) {
    this.logRendererCalls = logRendererCalls;
  }

  /**
   * Get server address (for connection type REMOTE).
   * 
   * @return
   */
  public String getPdfRendererAddress() {
    return pdfRendererAddress;
  }

  /**
   * Sets the server address (for connection type REMOTE).
   * 
   * @param pdfRendererAddress
   */
  public void setPdfRendererAddress(String pdfRendererAddress) {
    this.pdfRendererAddress = pdfRendererAddress;
  }

  /**
   * Get PDF Renderer name (identifies the instance).
   * 
   * @return
   */
  public String getPdfRendererName() {
    return pdfRendererName;
  }

  /**
   * Sets the PDF Renderer name.
   * 
   * @param pdfRendererName
   *          the new pdf renderer name
   */
  public void setPdfRendererName(String pdfRendererName) {
    this.pdfRendererName = pdfRendererName;
    buildWorkingDirectory();
  }

  /**
   * True or false: decides if the renderer writes log files.
   * 
   * @return the write logs
   */
  public boolean getWriteLogs() {
    return this.writeLogs;
  }

  /**
   * Set true or false: decides if the renderer writes log files.
   * 
   * @param writeLogs
   *          the write logs
   */
  public void setWriteLogs(boolean writeLogs) {
    this.writeLogs = writeLogs;
  }
  
  /**
   * Whether to use PID files or no.
   * 
   * @return
   */
  public boolean getUsePID() {
    return this.usePID;
  }

  public void setUsePID(boolean usePID) {
    this.usePID = usePID;
  }

  /**
   * @return the workingDirectoryPrefix
   */
  public String getWorkingDirectoryPrefix() {
    return workingDirectoryPrefix;
  }

  /**
   * @param workingDirectoryPrefix
   *          the workingDirectoryPrefix to set
   */
  public void setWorkingDirectoryPrefix(String workingDirectoryPrefix) {
    this.workingDirectoryPrefix = workingDirectoryPrefix;
    buildWorkingDirectory();
  }

  /**
   * Builds the working directory (prefix + File.separator + pdfRendererName).
   */
  private void buildWorkingDirectory() {
    // Ends with a separator so file names such as "comet.log" can be appended directly. Prefix
    // "/tmp" gives "/tmp" + separator + safe name + separator. Both setters call this, so the
    // order of setPdfRendererName and setWorkingDirectoryPrefix does not change the final value.
    this.workingDirectory = this.workingDirectoryPrefix + File.separator
        + DocumentUtils.getSafePath(this.pdfRendererName) + File.separator;
  }

  public String getWorkingDirectory() {
    return this.workingDirectory;
  }

  public boolean useTransparentSession() {
    return this.useTransparentSession;
  }

  public void setUseTransparentSession(boolean useTransparentSession) {
    this.useTransparentSession = useTransparentSession;
  }

  /**
   * Prepares PID files by deleting existing ones (only if {@link #usePID} is
   * set).
   * 
   * @param pidStart
   *          the pid start
   * @param pidDone
   *          the pid done
   * @see PdfArgument#PIDSTART
   * @see PdfArgument#PIDDONE
   */
  private void preparePIDFiles(File pidStart, File pidDone) {
    // With usePID off, nothing is deleted, and waitForPIDFiles returns at once as well.
    if(!this.getUsePID()) {
      return;
    }
    if ((pidStart != null) && pidStart.exists()) {
      pidStart.delete();
    }
    if ((pidDone != null) && pidDone.exists()) {
      pidDone.delete();
    }
  }

  /**
   * Delete pid files. See {@link #preparePIDFiles(File, File)} above.
   * 
   * @param pidStart
   *          the pid start
   * @param pidDone
   *          the pid done
   */
  private void cleanupPIDFiles(File pidStart, File pidDone) {
    // Deleting is the same step as the preparation, and it also only runs when usePID is set.
    preparePIDFiles(pidStart, pidDone);
  }

  /**
   * Wait for PID files. See {@link #preparePIDFiles(File, File)} above.
   * 
   * @param pidStart
   *          the pid start
   * @param pidDone
   *          the pid done
   */
  private void waitForPIDFiles(File pidStart, File pidDone) {
    if(!this.getUsePID()) {
      return;
    }
    // Polls every 10 ms for the start file, then for the done file. Interrupts are ignored and
    // polling goes on.
    if (pidStart != null) {
      while (!pidStart.exists()) {
        try {
          Thread.sleep(10);
        } catch (InterruptedException e) {

        }
      }
    }
    if (pidDone != null) {
      while (!pidDone.exists()) {
        try {
          Thread.sleep(10);
        } catch (InterruptedException e) {
        }
      }
    }
  }

  /**
   * Maps commands to remote commands to be passed via SOAP
   * 
   * @param command
   *          the command
   * @return the pdf remote service command
   */
  static com.velvilia.pubserver.comet.pdfremote.client.PdfRemoteCommand mapCommand(
      PdfRemoteCommand command) {
    // Maps one-to-one onto the remote client's command enum; an unlisted command gives null.
    switch (command) {
    case EXECCSCRIPT:
      return com.velvilia.pubserver.comet.pdfremote.client.PdfRemoteCommand.EXECCSCRIPT;
    case EXECCSCRIPTCODE:
      return com.velvilia.pubserver.comet.pdfremote.client.PdfRemoteCommand.EXECCSCRIPTCODE;
    case GET_PDF_PROFILES:
      return com.velvilia.pubserver.comet.pdfremote.client.PdfRemoteCommand.GET_PDF_PROFILES;
    case RENDER:
      return com.velvilia.pubserver.comet.pdfremote.client.PdfRemoteCommand.RENDER;
    case SETITEMS:
      return com.velvilia.pubserver.comet.pdfremote.client.PdfRemoteCommand.SETITEMS;
    case APICALL:
      return com.velvilia.pubserver.comet.pdfremote.client.PdfRemoteCommand.APICALL;
    case APICALL_READFROMTMP:
      return com.velvilia.pubserver.comet.pdfremote.client.PdfRemoteCommand.APICALL_READFROMTMP;
    }
    return null;
  }

  /**
   * Gets the metadata argument.
   * 
   * @param session
   *          the session
   * @return the metadata argument
   */
  private final String getMetadataArgument(SessionInfo session) {
    // A metadataHandling setting of "ALWAYS" (any case) makes every session type use "9". Without
    // that setting, or if the lookup fails with NamingException, only session types 0, 2 and 3 get
    // "9" and all others get "0".
    boolean alwaysCreateMetadata = false;
    try {
      String metadataHandling = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE
          .getInDesignServerSettings().getPdfRendererMetadataHandling();
      alwaysCreateMetadata = (metadataHandling != null)
          && metadataHandling.equalsIgnoreCase("ALWAYS");
    } catch (NamingException e) {

    }
    switch (session.getSessionType()) {
    case 0:
    case 2:
    case 3:
      return "9"; // save metadata
    case 1:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
      return alwaysCreateMetadata ? "9" : "0"; // save metadata only if configured
    default:
      return alwaysCreateMetadata ? "9" : "0"; // save metadata only if configured
    }
  }

  /**
   * Run an XML API call.
   * 
   * @param <T>
   *          the generic type
   * @param session
   *          the session
   * @param remoteCommand
   *          the remote command
   * @param path
   *          the path
   * @param outPath
   *          the out path
   * @param documentID
   *          the document id
   * @param xmlapi
   *          the xmlapi
   * @param returnType
   *          the return type
   * @return the t
   * @throws ServerException
   *           the server exception
   */
  private final <T> T runAPICall(SessionInfo session,
      PdfRemoteCommand remoteCommand, String path, String outPath,
      String documentID, String xmlapi, Class<T> returnType)
      throws ServerException {
    String result = null;
    // With APICALL_READFROMTMP the local result path is written as <tmpFile> instead of
    // <resultPath>. Remote calls pass the command on unchanged.
    boolean fromTmp = remoteCommand == PdfRemoteCommand.APICALL_READFROMTMP;
    // A null or empty path becomes "/", so IN_DOCUMENT is never empty for XML API calls.
    if( path == null || path.isEmpty()) {
      path = "/";
    }
    if (this.connectionType == ConnectionType.LOCAL) {
      try {
        // The result file already exists, empty, before the call. If the renderer writes nothing
        // into it, result is "" and converts to 0 or false below.
        File apiResultFile = File.createTempFile(
            System.currentTimeMillis() + "", ".ppp");
        xmlapi = appendResultPath(xmlapi, apiResultFile.getAbsolutePath(),
            fromTmp);
        // The local renderer gets the XML request as a file path. The remote service receives it
        // inline as the APICALL value.
        File xmlapifile = File.createTempFile("xmlapi", ".xml");
        CASUtils.saveBytes(xmlapifile, xmlapi.getBytes());
        runLocalCommand(session, false,
            new PdfArgumentInstance(PdfArgument.IN_DOCUMENT,
                this.translatePath(path)),
            new PdfArgumentInstance(PdfArgument.SAVE, outPath),
            new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
            new PdfArgumentInstance(PdfArgument.METADATA,
                getMetadataArgument(session)),
            new PdfArgumentInstance(PdfArgument.AUTOSAVE, ""),
            new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
            new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
                this.serviceCallback),
            new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
            new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
                this.cryptedPasswd),
            new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
                this.currentConnectionName),
            new PdfArgumentInstance(PdfArgument.APICALL,
                xmlapifile.getAbsolutePath()));
        if (apiResultFile != null && apiResultFile.exists()) {
          result = new String(CASUtils.getBytes(apiResultFile));
          apiResultFile.delete();
        }
        if(xmlapifile.exists()) {
          xmlapifile.delete();
        }
      } catch (IOException e) {
        // Only temporary file handling throws IOException here; renderer failures arrive as
        // ServerException from runLocalCommand.
        throw new ServerException(17, this,
            "Error when saving api call to file " + e.getMessage());
      }
    } else {
      result = runRemoteCommand(session, false,
          remoteCommand, new PdfArgumentInstance(PdfArgument.IN_DOCUMENT,
              this.translatePath(path)),
          new PdfArgumentInstance(PdfArgument.SAVE, outPath),
          new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
          new PdfArgumentInstance(PdfArgument.METADATA,
              getMetadataArgument(session)),
          new PdfArgumentInstance(PdfArgument.AUTOSAVE, ""),
          new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
          new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
              this.serviceCallback),
          new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
          new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
              this.cryptedPasswd),
          new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
              this.currentConnectionName),
          new PdfArgumentInstance(PdfArgument.SCRIPT_OUT, ""),
              // xml request
          new PdfArgumentInstance(PdfArgument.APICALL, xmlapi));
    }
    // Integer results give 0 for null or non-numeric text ("" or "abc"), and "42" gives 42.
    // Boolean results are true only for "true" in any case, so "1" gives false. Any other return
    // type gives null.
    if (returnType == String.class) {
      return (T)result;
    } else if (returnType == Integer.class) {
      try {
        return result == null? (T)new Integer(0) : (T)new Integer(Integer.parseInt(result));  
      } catch (NumberFormatException e) {
        return (T)new Integer(0); 
      }
    } else if (returnType == Boolean.class) {
      try {
        return result == null? (T)Boolean.FALSE : (T)new Boolean(Boolean.parseBoolean(result));  
      } catch (NumberFormatException e) {
        return (T)Boolean.FALSE; 
      }
    } else {
      return null;
    }
  }

  /**
   * Whether the value of the argument must not appear in logs.
   * 
   * @param argument
   *          the argument
   * @return true for password and session arguments
   */
  private static boolean isSecret(PdfArgument argument) {
    // Both the local and the remote logging paths use this check, so these two values only ever
    // appear in logs as ***.
    return argument == PdfArgument.LOGIN_PASSWORD
        || argument == PdfArgument.LOGIN_SESSION;
  }

  /**
   * Delegate call to remote service.
   * 
   * @param session
   *          the session
   * @param remoteCommand
   *          the command
   * @param arguments
   *          the arguments
   * @return the string
   * @throws ServerException
   *           the server exception
   */
  private final String runRemoteCommand(SessionInfo session,
      boolean suppressLog, PdfRemoteCommand remoteCommand,
      PdfArgumentInstance... arguments) throws ServerException {
    try {
      // remoteService is only set by initRemoteService, which queryComet calls for REMOTE
      // endpoints.
      if(this.remoteService == null) {
        throw new ServerException(-1, this, "Service port is null, though this renderer instance should be connected to a remote server.");
      }
      String result = "";
      StringBuilder commandLine = new StringBuilder();
      Parameter parameter = new Parameter();
      boolean usesConnection = false;
      for (PdfArgumentInstance argument : arguments) {
        // Arguments with a null value are never sent; with USE_INPUT this drops SAVE.
        if (argument.getValue() != null) {
          Argument argumentItem = new Argument();
          argumentItem.setName(argument.getArgument().getArgumentName());
          argumentItem.setValue(argument.getValue());
          // An empty input document is sent as the literal '', the same as in runLocalCommand.
          if(argument.getArgument().equals(PdfArgument.IN_DOCUMENT) && (argument.getValue() == null || argument.getValue().isEmpty())) {
            
            argumentItem.setValue("''");
          }
          parameter.getArguments().add(argumentItem);
          // LOGIN_SERVICE marks a call that logs in through the service callback. Only such calls
          // get the session id below.
          if(argument.getArgument().equals(PdfArgument.LOGIN_SERVICE)) {
            usesConnection = true; 
          }
          // commandLine is only used for logging; password and session values appear as ***.
          commandLine.append("\t" + argumentItem.getName() + "="
              + (isSecret(argument.getArgument()) ? "***" : argumentItem.getValue()) + "\n");
        }
      }
      if(usesConnection && this.useTransparentSession() && session != null) {
        Argument argumentItem = new Argument();
        argumentItem.setName(PdfArgument.LOGIN_SESSION.getArgumentName());
        argumentItem.setValue(session.getSessionid());
        parameter.getArguments().add(argumentItem);
        commandLine.append("\t" + argumentItem.getName()
        + "=***\n");
      }
      if (!suppressLog && this.getLogRendererCalls()) {
        LOGGER.info("PDF RENDERER Remote call:\n" + commandLine.toString());
      }
      Result callResult = this.remoteService.callPdfRenderer(
          this.pdfRendererName, mapCommand(remoteCommand), parameter);
      if (callResult == null) {
        throw new ServerException(-1, this,
            "Result from remote PDF Renderer call was null");
      }
      // Any non-zero result code fails the call. The message carries the remote result code and
      // both output streams.
      if (callResult.getResultCode() != 0) {
        String errorMessage = callResult.getStderr();
        String stdout = callResult.getStdout();
        throw new ServerException(callResult.getResultCode(), this,
            "Error when calling PDF Remote service.\nPDF Renderer stderr: '"
                + errorMessage + "'.\nPDF Renderer stdout: '" + stdout + "'\n");
      }
      // Every result type is turned into a string: DATA from its bytes, INTEGER as decimal text. A
      // missing value or an unlisted type leaves the result as "".
      switch (callResult.getResultType()) {
      case DATA:
        if (callResult.getResultData() != null) {
          try (InputStream data = callResult.getResultData().getInputStream()) {
            result = new String(CASUtils.getBytes(data));
          }
        }
        break;
      case INTEGER:
        if (callResult.getResultInteger() != null) {
          result = callResult.getResultInteger() + "";
        }
        break;
      case STRING:
        result = callResult.getResultString();
        break;
      case URI:
        result = callResult.getResultURI();
        break;
      default:
        // do nothing
      }
      if (!suppressLog && this.getLogRendererCalls()) {
        LOGGER.info("PDF RENDERER Remote stdout: " + callResult.getStdout());
      }
      // stderr is logged as an error whenever it is non-empty, even when the call succeeded and
      // even when suppressLog is set.
      if ((callResult.getStderr() != null)
          && !callResult.getStderr().isEmpty()) {
        LOGGER.error("PDF RENDERER Remote stderr ("
            + callResult.getResultCode() + "): " + callResult.getStderr());
      }
      // Kept for getStdout and getStderr; each call overwrites them.
      this.stdout = callResult.getStdout();
      this.stderr = callResult.getStderr();
      return result;
    } catch (PubServerException_Exception | IOException e) {
      throw ExceptionHelper.mapSOAPException(e);
    }
  }

  /**
   * Checks if is running on linux.
   * 
   * @return true, if is running on linux
   */
  private boolean isRunningOnLinux() {
    // Every OS other than MAC and WINDOWS counts as Linux. This includes UNKNOWN, which queryComet
    // sets for any platform code other than "1" and "2".
    return (!this.getOS().equals(InDesignServer.OS.MAC) && !this.getOS().equals(InDesignServer.OS.WINDOWS));
  }

  /**
   * Quotes a value as a single word for the shell command line. Empty values
   * and the empty word '' are passed as they are.
   * 
   * @param value
   *          the value
   * @return the quoted value
   */
  private static String shellQuote(final String value) {
    // Null and empty values stay unquoted, so a flag-only option such as AUTOSAVE with "" ends up
    // as the bare option on the command line. The literal '' used for an empty input document
    // stays the shell's empty word.
    if (value == null || value.isEmpty() || value.equals("''")) {
      return value;
    }
    // Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
    // quote, reopen), so "it's" becomes 'it'\''s' and reaches the renderer as one word with no
    // shell expansion.
    return "'" + value.replace("'", "'\\''") + "'";
  }

  /**
   * Runs the comet command for given arguments in the configured working directory.
   * 
   * @param session
   *          the session
   * @param arguments
   *          the arguments
   * @throws ServerException
   */
  private final void runLocalCommand(SessionInfo session, boolean suppressLog,
      PdfArgumentInstance... arguments) throws ServerException {
    // define variables
    List<PdfArgumentInstance> processedArguments = new ArrayList<PdfArgumentInstance>();

    File pidStart = null;
    File pidDone = null;
    // PID arguments are only added when usePID is set. An IOException here is swallowed, and the
    // call then runs without PID arguments.
    if (getUsePID()) {
      try {
        pidStart = File.createTempFile("pdfstart", ".pid");
        pidDone = File.createTempFile("pdfdone", ".pid");
        processedArguments.add(new PdfArgumentInstance(PdfArgument.PIDSTART,
            pidStart.getAbsolutePath()));
        processedArguments.add(new PdfArgumentInstance(PdfArgument.PIDDONE,
            pidDone.getAbsolutePath()));
      } catch (IOException e) {
      }
    }
    if (!suppressLog && this.getWriteLogs()) {
      processedArguments.add(new PdfArgumentInstance(PdfArgument.LOG,
          getWorkingDirectory() + "comet.log"));
      processedArguments.add(new PdfArgumentInstance(PdfArgument.LOGX,
          getWorkingDirectory() + "api.log"));
    }
    // The cache directory is always passed. The two log files are only passed when writeLogs is
    // set and logging is not suppressed. getWorkingDirectory() ends with a separator, so the plain
    // file names land inside it.
    processedArguments.add(new PdfArgumentInstance(PdfArgument.CACHE,
        getWorkingDirectory() + "cache"));

    boolean usesConnection = false;
    PdfArgumentInstance outDocument = null;
    // Arguments with a null value are dropped here. This is how USE_INPUT (null) leaves out the
    // SAVE argument.
    for (PdfArgumentInstance argument : arguments) {
      if (argument.getValue() != null) {
        processedArguments.add(argument);
        if (argument.getArgument() == PdfArgument.IN_DOCUMENT) {
          String inDocumentPath = argument.getValue();
          // An empty input path becomes the literal '' so the option still has a value. Through
          // ProcessBuilder it arrives as two quote characters.
          if(inDocumentPath == null || inDocumentPath.isEmpty()) {
            inDocumentPath = "''";
            argument.setValue(inDocumentPath);
          }
          // A .w2ml input gives the PDF output beside it, unless a SAVE path already set it.
          if (inDocumentPath.endsWith(".w2ml")) {
            if (outDocument == null) {
              String base = inDocumentPath.substring(0, inDocumentPath.length() - 5);
              outDocument = new PdfArgumentInstance(PdfArgument.OUT_DOCUMENT, base + ".pdf");
            }
          }
        }
        // A non-empty SAVE path also sets the PDF output by replacing the last five characters, so
        // "/docs/a.w2ml" gives OUT_DOCUMENT "/docs/a.pdf". This relies on a five-character
        // extension such as ".w2ml".
        if (argument.getArgument() == PdfArgument.SAVE) {
          String saveDocumentPath = argument.getValue();
          if (saveDocumentPath != null && !saveDocumentPath.isEmpty()) {
            String base = saveDocumentPath.substring(0,
                saveDocumentPath.length() - 5);
            outDocument = new PdfArgumentInstance(PdfArgument.OUT_DOCUMENT,
                base + ".pdf");
          }
        }
        if(argument.getArgument() == PdfArgument.LOGIN_SERVICE) {
          usesConnection = true; 
        }
      }
    }

    // OUT_DOCUMENT is appended once, after all caller arguments, and is taken from the last SAVE
    // value seen, or else from a .w2ml input document.
    if (outDocument != null) {
      processedArguments.add(outDocument);
    }
    
    // The session id is sent only for calls that carry LOGIN_SERVICE, only with transparent
    // session handling enabled, and only when a session is given. Every log line shows it as ***.
    if(usesConnection && this.useTransparentSession() && session != null) {
      PdfArgumentInstance sessionArgument = new PdfArgumentInstance(PdfArgument.LOGIN_SESSION,
          session.getSessionid());
      processedArguments.add(sessionArgument);
    }


    String pdfRendererCommand = this.getPdfRendererPath() + File.separator
        + "comet_pdf" + this.getCommandExtender();

    // Deletes the PID files that createTempFile just created, so their reappearance can only come
    // from the renderer. waitForPIDFiles below depends on this.
    preparePIDFiles(pidStart, pidDone);

    ProcessBuilder pb = null;
    String linuxCommand = shellQuote(pdfRendererCommand);
    if (isRunningOnLinux()) {
      StringBuilder sb = new StringBuilder(linuxCommand);
      StringBuilder logLine = new StringBuilder(linuxCommand);

      for (PdfArgumentInstance argument : processedArguments) {
        sb.append(" ");
        sb.append(argument.getArgument().getCommandLineOption());
        sb.append(" ");
        sb.append(shellQuote(argument.getValue()));
        logLine.append(" " + argument.getArgument().getCommandLineOption() + " "
            + (isSecret(argument.getArgument()) ? "***" : argument.getValue()));
      }

      linuxCommand = sb.toString();

      LOGGER.info("PDF RENDERER linux command line:\n" + logLine.toString());

    } else {
      // Non-Linux platforms start the executable directly, with each option and its value as
      // separate argv entries.
      pb = new ProcessBuilder(pdfRendererCommand);
      for (PdfArgumentInstance argument : processedArguments) {
        pb.command().add(argument.getArgument().getCommandLineOption());
        pb.command().add(argument.getValue());
      }
    }

    // This log line is only built for the ProcessBuilder branch, because pb stays null on Linux.
    if (!suppressLog && this.getLogRendererCalls() && pb != null) {
      StringBuilder command = new StringBuilder(pdfRendererCommand + " ");
      for (PdfArgumentInstance argument : processedArguments) {
        command.append(argument.getArgument().getCommandLineOption() + " ");
        command.append((isSecret(argument.getArgument()) ? "***" : argument.getValue()) + " ");
      }
      LOGGER.info("PDF RENDERER command line:\n{}", command.toString());
    }

    try {

      Process p = null;

      if (isRunningOnLinux()) {
        if(!suppressLog) {
          LOGGER.info("Executing pdf command using Runtime.getRuntime().exec()");
        }
        // The whole command goes through /bin/sh -c as one string. This is why every value passes
        // through shellQuote above, while the ProcessBuilder branch hands each value over as its
        // own argv entry with no quoting.
        p = Runtime.getRuntime().exec(new String[] { "/bin/sh", "-c", linuxCommand });
      } else {
        if(!suppressLog) {
          LOGGER.info("Executing pdf command using ProcessBuilder.start()");
        }
        p = pb.start();
      }

      InputStream stdoutStream = p.getInputStream();
      InputStream errorStream = p.getErrorStream();
      // stderr is drained on its own thread while stdout is read, so a full pipe can't block.
      FutureTask<byte[]> stderrTask = new FutureTask<>(() -> CASUtils.getBytes(errorStream));
      new Thread(stderrTask).start();
      String stdoutStr = new String(CASUtils.getBytes(stdoutStream));
      String stderrStr = new String(stderrTask.get());

      this.stdout = stdoutStr;
      this.stderr = stderrStr;

      if (!suppressLog && this.getLogRendererCalls()) {
        LOGGER.info("PDF RENDERER stdout:\n{}", stdoutStr);
        if (!stderrStr.isEmpty()) {
          LOGGER.error("PDF RENDERER stderr:\n{}", stderrStr);
        }
      }

      // Runs after stdout and stderr have been read. Blocks until the renderer has created the
      // start file and then the done file, and deletes both again right after.
      waitForPIDFiles(pidStart, pidDone);
      cleanupPIDFiles(pidStart, pidDone);
      int exitValue = 0;
      // On Linux p is the /bin/sh process, whose exit code is that of the command it ran.
      if (isRunningOnLinux()) {
        exitValue = p.waitFor();
        // exit code 8 is treated as success on linux
        if (exitValue == 8) {
          exitValue = 0;
        }
      } else {
        exitValue = p.exitValue();
      }

      if (exitValue != 0) {
        throw new ServerException(-1, this,
            "Error when calling PDF Renderer, result code=" + exitValue
                + ". Please examine PDF Renderer log file ('"
                + getWorkingDirectory()
                + "comet.log) to find out the error reason.");
      }
    } catch (Exception e) {
      // Catches every failure, including the ServerException for a non-zero exit thrown just
      // above, and rewraps it with code -1 and the original as cause.
      throw new ServerException(-1, this,
          "Error when calling PDF Renderer: '" + e.getMessage() + "'", e);
    }

  }

  /**
   * Runs before every call that changes the document and closes cached metadata with close(true).
   * Nothing happens when no .meta exists for the path. Example: "@/docs/a.w2ml" gives
   * "/docs/a.w2ml.meta".
   */
  private void invalidateMetadata(String path, String documentID,
      SessionInfo session) {
    String metadataPath = localPath(path) + ".meta";
    DocumentMetadata metadata = null;
    if(DocumentMetadata.exists(metadataPath) ) {
      metadata = DocumentMetadata
          .getDocumentMetadata(metadataPath, documentID,
              true);
      metadata.close(true);
    }
  }

  /**
   * Gets a specific DocumentMetadata instance for the PDF Renderer. If
   * necessary, it is generated by the renderer first.
   * 
   * @param path
   *          the path
   * @param documentID
   *          the document id
   * @param session
   *          the session
   * @return the document metadata
   * @throws ServerException
   */
  private DocumentMetadata initDocumentMetadata(String path,
      String documentID, SessionInfo session) throws ServerException {
    String metadataPath = localPath(path) + ".meta";
    DocumentMetadata metadata = null;
    // An existing .meta that opens is reused without running the renderer.
    if (DocumentMetadata.exists(metadataPath)) {
      metadata = DocumentMetadata.getDocumentMetadata(metadataPath,
          documentID, true);
      if (metadata.open()) {
        return metadata;
      }
    }
    // Otherwise the renderer runs on the document with METADATA "9" and with no SAVE or AUTOSAVE.
    // The metadata is then loaded from metadataPath below.
    if (this.connectionType == ConnectionType.LOCAL) {
      runLocalCommand(
          session,
          WITH_LOGGING,
          new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
          new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
              this.serviceCallback),
          new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
          new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
              this.cryptedPasswd),
          new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
              this.currentConnectionName),
          new PdfArgumentInstance(PdfArgument.IN_DOCUMENT,
              this.translatePath(path)),
          new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
          new PdfArgumentInstance(PdfArgument.METADATA, "9"));
    } else {
      // ws call to auto-generate the metadata
      runRemoteCommand(
          session,
          WITH_LOGGING,
          PdfRemoteCommand.RENDER,
          new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
          new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
              this.serviceCallback),
          new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
          new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
              this.cryptedPasswd),
          new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
              this.currentConnectionName),
          new PdfArgumentInstance(PdfArgument.IN_DOCUMENT,
              this.translatePath(path)),
          new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
          new PdfArgumentInstance(PdfArgument.METADATA, "9"));
    }
    metadata = DocumentMetadata.getDocumentMetadata(metadataPath, documentID,
        true);
    // Both a missing and an unopenable result are reported as DocumentNotFoundException with the
    // document id and path.
    if (metadata == null) {
      throw new DocumentNotFoundException(
          module,
          "DocumentMetadata could not be found or created for document "
              + documentID + ", path='" + path + "'");
    }
    if (!metadata.open()) {
      throw new DocumentNotFoundException(module,
          "DocumentMetadata could not be opened for document " + documentID
          + ", path='" + path + "'");
    }
    return metadata;

  }

  /**
   * Gets the pDF profiles.
   * 
   * @param session
   *          the session
   * @param options
   *          the options
   * @return the pDF profiles
   * @throws ServerException
   */
  @Override
  public String[] getPDFProfiles(SessionInfo session, String options)
      throws ServerException {
    boolean usedPID = getUsePID();
    // PID files are switched off for this call, and the previous setting is restored in finally
    // even if the call fails.
    setUsePID(false);
    File presetFile = null;
    try {
      if (this.connectionType == ConnectionType.LOCAL) {
        presetFile = File.createTempFile("pdfpresets", ".txt");
        runLocalCommand(
            session,
            WITH_LOGGING,
            new PdfArgumentInstance(PdfArgument.PDFPRESETLIST, presetFile
                .getAbsolutePath()));
        String presets = new String(CASUtils.getBytes(presetFile));
        // One profile per line: "A\nB\n" gives ["A", "B"] because split drops trailing empty
        // strings, and an empty file gives [""].
        return presets.split("\n");
      } else {
        String presets = runRemoteCommand(session, WITH_LOGGING,
            PdfRemoteCommand.GET_PDF_PROFILES,
            new PdfArgumentInstance(PdfArgument.PDFPRESETLIST, ""));
        return presets.split("\n");
      }
    } catch (IOException e) {
      throw new BinaryTransportException(module,
          "IOException while loading PDF presets: '" + e.getMessage() + "'", e);
    } finally {
      setUsePID(usedPID);
      // The preset file is deleted even when reading it failed.
      if (presetFile != null) {
        presetFile.delete();
      }
    }
  }

  @Override
  public DataHandler matchItems(SessionInfo session, String path,
      Scope scope, int parentID, Source items, String options, String documentID)
      throws ServerException {
    // Uses APICALL_READFROMTMP, so the local result path is written as <tmpFile>. The items XML is
    // embedded as escaped text in the items parameter.
    String diff = this.runAPICall(
        session,
        PdfRemoteCommand.APICALL_READFROMTMP,
        path,
        USE_INPUT,
        documentID,
        createAPICall("matchItems", new APIParameter("path", path),
            new APIParameter("scope", scope), new APIParameter("parent", parentID),
            new APIParameter("items", new String(com.velmedex.server.utils.XMLUtils.getBytes(items))),
            new APIParameter("options", options)), String.class);
    // The returned text is wrapped as application/xml named "items".
    return new DataHandler(new ByteArrayDataSource("application/xml", "items",
        diff.getBytes()));
  }

  @Override
  public boolean moveSpreadsOrPages(SessionInfo session, String path,
      Scope scope, int behindSpreadOrPage, int startSpreadOrPage, int count,
      String options, String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("moveSpreadsOrPages", new APIParameter("path", path),
            new APIParameter("parent", behindSpreadOrPage), new APIParameter(
                "start", startSpreadOrPage), new APIParameter("count", count),
            new APIParameter("options", options)), Boolean.class);
  }

  @Override
  public boolean cometDeleteCometGroup(SessionInfo session, String path,
      int groupID, ReorganizeLevel reorganize, String options, String documentID)
      throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    return this.runAPICall(
        session,
        PdfRemoteCommand.APICALL,
        path,
        USE_INPUT,
        documentID,
        createAPICall("cometGroupDeleteGroup", new APIParameter("path", path),
            new APIParameter("groupUID", groupID), new APIParameter("reorganize", reorganize),
            new APIParameter("options", options)), Boolean.class);
  }
  
  /**
   * Static and shared by all instances, keyed by path exactly as passed, so "@/a.w2ml" and
   * "/a.w2ml" are different keys.
   */
  private static Map<String,String> usedPdfProfiles = Collections.synchronizedMap(new HashMap<String, String>());
  
  /**
   * These are passed as the suppressLog parameter, which is why WITH_LOGGING is false.
   */
  private static final boolean SUPPRESS_LOGGING = true;
  private static final boolean WITH_LOGGING = false;
  
  /**
   * Remembers the profile for the document and returns whether it equals the
   * previously remembered one.
   */
  private static boolean isLastProfileUsedForDocument(String path, String pdfProfileName) {
    // Always records the bracketed name for path, even null, before comparing. Returns true when
    // old and new are both null or the new one equals the old one. The first call for a path with
    // a profile name therefore returns false.
    try {
      String safeProfileName = safePdfProfileName(pdfProfileName);
      String lastProfile = usedPdfProfiles.get(path);
      usedPdfProfiles.put(path, safeProfileName);
      if(lastProfile == null && safeProfileName == null) {
        return true;
      }
      if(safeProfileName == null) {
        return false;
      }
      return safeProfileName.equals(lastProfile);
    } catch(Exception e) {
      // Any exception, e.g. from the map, counts as a different profile.
      return false;
    }
  }

  /**
   * Returns the PDF file of the document, generating it first if needed.
   * 
   * @param session
   *          the session
   * @param path
   *          the path
   * @param pdfprofile
   *          the pdf profile name
   * @param options
   *          the options
   * @param documentID
   *          the document id
   * @return the data handler
   * @throws ServerException
   *           the server exception
   */
  @Override
  public DataHandler documentGeneratePDF(SessionInfo session, String path,
      String pdfprofile, String options, String documentID)
      throws ServerException {
    String pdfPath = path;
    // A profile other than the one last used for this path means the PDF must be made anew.
    // isLastProfileUsedForDocument also records pdfprofile for this path, so the next call
    // compares against it.
    boolean mustRegenerate = !isLastProfileUsedForDocument(path, pdfprofile);
    // Replaces the five-character extension, so "/docs/a.w2ml" gives "/docs/a.pdf". With any other
    // extension pdfPath stays equal to path.
    if (path.endsWith(".w2ml") || path.endsWith(".indd")) {
      pdfPath = path.substring(0, path.length() - 5) + ".pdf";
    }
    LOGGER.info("Trying to read data from PDF file '{}'", pdfPath);
    File test = new File(pdfPath);
    if (mustRegenerate || !test.exists()) {
      LOGGER.info("PDF file '{}' does not exist, generating ... ", pdfPath);
      this.createPDFWithProfile(session, path, documentID, pdfprofile);
      int run = 0;
      // Polls up to 100 times at 100 ms, about 10 seconds, then falls through to the existence
      // check below.
      while (!test.exists()) {
        run++;
        LOGGER.info(
            "PDF file '{}' still doesn't exist, retrying in 100ms (run {})",
            pdfPath, run);
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          // Restores the interrupt flag. Every later sleep in this method then throws at once, so
          // the remaining polls run without delay.
          Thread.currentThread().interrupt();
        }
        test = new File(pdfPath);
        if (run == 100) {
          break;
        }
      }
      // One more second once the PDF has been generated here; skipped when an existing file is
      // reused.
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
      }
    }
    if (!test.exists()) {
      LOGGER.info("PDF file '" + pdfPath
          + "' still doesn't exist, aborting");
      throw new DocumentNotFoundException(module,
          "Could not create PDF for document '" + documentID + "', path='"
              + path + "'");
    }
    // The whole PDF is read into memory and served as application/x-pdf under the file's own name.
    return new DataHandler(new ByteArrayDataSource("application/x-pdf", test
        .getName(), CASUtils.getBytes(test)));
  }

  @Override
  public DataHandler generatePDF(SessionInfo session, String path,
      Scope scope, String parentList, String pdfProfile, String options,
      String documentID) throws ServerException {
    throw new NotYetImplementedException(
        "PDF Renderer",
        "At the time generatePDF isn't supported for particular pages or scope. Please use documentGeneratePDF instead and report this to support@vendor.example, if this appears to be a limitation for your client application");
  }

  /**
   * Wraps the profile name in square brackets, if not already done.
   */
  private static final String safePdfProfileName(final String profileName) {
    String safeProfileName = profileName;
    if (safeProfileName != null) {
      // "Print" gives "[Print]", "[Print]" stays as it is, "[Print" gives "[[Print]", and null
      // stays null.
      if (!(safeProfileName.startsWith("[") && safeProfileName.endsWith("]"))) {
        safeProfileName = "[" + profileName + "]";
      }
    }
    return safeProfileName;
  }

  /**
   * Creates the pdf with profile.
   * 
   * @param documentID
   *          the doc id
   * @param pdfProfileName
   *          the pdf profile name
   * @throws ServerException
   *           the server exception
   */
  private void createPDFWithProfile(SessionInfo session, String path,
      String documentID, String pdfProfileName) throws ServerException {
    // The PDF preset is always passed in brackets; see safePdfProfileName.
    String safeProfileName = safePdfProfileName(pdfProfileName);
    if (this.connectionType == ConnectionType.LOCAL) {
      // must use local command
      runLocalCommand(
          session,
          WITH_LOGGING,
          new PdfArgumentInstance(PdfArgument.IN_DOCUMENT,
              translatePath(path)),
          new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
          new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
          new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
              this.serviceCallback),
          new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
          new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
              this.cryptedPasswd),
          new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
              this.currentConnectionName),
          new PdfArgumentInstance(PdfArgument.METADATA,
              getMetadataArgument(session)),
          new PdfArgumentInstance(PdfArgument.PDFPRESET, safeProfileName),
          new PdfArgumentInstance(PdfArgument.AUTOSAVE, ""));
    } else {
      runRemoteCommand(session, WITH_LOGGING,
          PdfRemoteCommand.RENDER, new PdfArgumentInstance(
              PdfArgument.IN_DOCUMENT, translatePath(path)),
          new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
          new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
          new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
              this.serviceCallback),
          new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
          new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
              this.cryptedPasswd),
          new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
              this.currentConnectionName),
          new PdfArgumentInstance(PdfArgument.METADATA,
              getMetadataArgument(session)),
          new PdfArgumentInstance(PdfArgument.PDFPRESET, safeProfileName),
          new PdfArgumentInstance(PdfArgument.AUTOSAVE, ""));
    }
  }

  private static final Logger LOGGER = LoggerFactory
      .getLogger(CometPDFRendererConnector.class.getName());

  @Override
  public String execCScriptCode(SessionInfo session, String path,
      String cscript, String argument, String pdfOptions, String pdfProfile,
      String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    try {
      // Only records the profile for path. The result is not used, so a later documentGeneratePDF
      // compares against this profile.
      isLastProfileUsedForDocument(path, pdfProfile);
      String safeProfileName = safePdfProfileName(pdfProfile);
      if (this.connectionType == ConnectionType.LOCAL) {
        // Local calls pass code, input and output through temporary files. The returned text is
        // whatever the script wrote into the output file.
        File scriptCodeFile = File.createTempFile("script_code", ".c");
        File scriptInfile = File.createTempFile("script_in", ".txt");
        File scriptOutfile = File.createTempFile("script_out", ".txt");
        CASUtils.saveBytes(scriptInfile, argument.getBytes());
        CASUtils.saveBytes(scriptCodeFile, cscript.getBytes());
        runLocalCommand(
            session,
            WITH_LOGGING,
            new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
            new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
                this.serviceCallback),
            new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
            new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
                this.cryptedPasswd),
            new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
                this.currentConnectionName),
            new PdfArgumentInstance(PdfArgument.IN_DOCUMENT,
                translatePath(path)),
            new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
            new PdfArgumentInstance(PdfArgument.SCRIPT_CODE, scriptCodeFile
                .getAbsolutePath()),
            new PdfArgumentInstance(PdfArgument.SCRIPT_IN, scriptInfile
                .getAbsolutePath()),
            new PdfArgumentInstance(PdfArgument.SCRIPT_OUT, scriptOutfile
                .getAbsolutePath()),
            new PdfArgumentInstance(PdfArgument.AUTOSAVE, ""),
            new PdfArgumentInstance(PdfArgument.METADATA,
                getMetadataArgument(session)),
            new PdfArgumentInstance(PdfArgument.PDFPRESET, safeProfileName));
        String result = new String(CASUtils.getBytes(scriptOutfile));
        if (scriptInfile.exists()) {
          scriptInfile.delete();
        }
        if (scriptOutfile.exists()) {
          scriptOutfile.delete();
        }
        if (scriptCodeFile.exists()) {
          scriptCodeFile.delete();
        }
        File elements = new File(path + ".meta" + File.separator
            + "elements.xml");
        return result;
      } else {
        // Remote calls pass code and input inline and return the service's result string, with an
        // empty SCRIPT_OUT.
        return runRemoteCommand(
            session,
            WITH_LOGGING,
            PdfRemoteCommand.EXECCSCRIPTCODE,
            new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
            new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
                this.serviceCallback),
            new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
            new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
                this.cryptedPasswd),
            new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
                this.currentConnectionName),
            new PdfArgumentInstance(PdfArgument.IN_DOCUMENT,
                translatePath(path)),
            new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
            new PdfArgumentInstance(PdfArgument.SCRIPT_CODE, cscript),
            new PdfArgumentInstance(PdfArgument.SCRIPT_IN, argument),
            new PdfArgumentInstance(PdfArgument.SCRIPT_OUT, ""),
            new PdfArgumentInstance(PdfArgument.METADATA,
                getMetadataArgument(session)),
            new PdfArgumentInstance(PdfArgument.AUTOSAVE, ""),
            new PdfArgumentInstance(PdfArgument.PDFPRESET, safeProfileName));
      }
    } catch (IOException e) {
      throw new BinaryTransportException(module,
          "IOException while running script: '" + e.getMessage() + "'", e);
    }
  }

  @Override
  public String execCScript(SessionInfo session, String path, int actionid,
      String argument, String pdfOptions, String pdfProfile,
      String documentID) throws ServerException {
    this.invalidateMetadata(path, documentID, session);
    try {
      // Only records the profile for path, as in execCScriptCode.
      isLastProfileUsedForDocument(path, pdfProfile);
      String safeProfileName = safePdfProfileName(pdfProfile);

      if (this.connectionType == ConnectionType.LOCAL) {
        // The script input goes through a temporary file, and the result is read back from the
        // output file, which is then deleted.
        File scriptInfile = File.createTempFile("script_in", ".txt");
        File scriptOutfile = File.createTempFile("script_out", ".txt");
        CASUtils.saveBytes(scriptInfile, argument.getBytes());
        runLocalCommand(
            session,
            WITH_LOGGING,
            new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
            new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
                this.serviceCallback),
            new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
            new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
                this.cryptedPasswd),
            new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
                this.currentConnectionName),
            new PdfArgumentInstance(PdfArgument.IN_DOCUMENT, translatePath(path)),
            new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
            new PdfArgumentInstance(PdfArgument.SCRIPT_ID, actionid + ""),
            new PdfArgumentInstance(PdfArgument.SCRIPT_IN, scriptInfile
                .getAbsolutePath()),
            new PdfArgumentInstance(PdfArgument.SCRIPT_OUT, scriptOutfile
                .getAbsolutePath()),
            new PdfArgumentInstance(PdfArgument.METADATA,
                getMetadataArgument(session)),
            new PdfArgumentInstance(PdfArgument.AUTOSAVE, ""),
            new PdfArgumentInstance(PdfArgument.PDFPRESET, safeProfileName)
            );
        String result = new String(CASUtils.getBytes(scriptOutfile));
        if (scriptInfile.exists()) {
          scriptInfile.delete();
        }
        if (scriptOutfile.exists()) {
          scriptOutfile.delete();
        }
        return result;
      } else {
        return runRemoteCommand(session, WITH_LOGGING,
            PdfRemoteCommand.EXECCSCRIPTCODE,
            new PdfArgumentInstance(PdfArgument.LOGIN_TYPE, SOAP_UTF8),
            new PdfArgumentInstance(PdfArgument.LOGIN_SERVICE,
                this.serviceCallback),
            new PdfArgumentInstance(PdfArgument.LOGIN_USER, this.login),
            new PdfArgumentInstance(PdfArgument.LOGIN_PASSWORD,
                this.cryptedPasswd),
            new PdfArgumentInstance(PdfArgument.LOGIN_PROJECT,
                this.currentConnectionName),
            new PdfArgumentInstance(PdfArgument.IN_DOCUMENT,
                translatePath(path)),
            new PdfArgumentInstance(PdfArgument.DOCUMENT_ID, documentID),
            new PdfArgumentInstance(PdfArgument.SCRIPT_ID, actionid + ""),
            new PdfArgumentInstance(PdfArgument.SCRIPT_IN, argument),
            new PdfArgumentInstance(PdfArgument.SCRIPT_OUT, ""),
            new PdfArgumentInstance(PdfArgument.METADATA,
                getMetadataArgument(session)),
            new PdfArgumentInstance(PdfArgument.AUTOSAVE, ""),
            new PdfArgumentInstance(PdfArgument.PDFPRESET, safeProfileName));
      }
    } catch (IOException e) {
      throw new BinaryTransportException(module,
          "IOException while running script: '" + e.getMessage() + "'", e);
    }
  }
}
