/*
 * Keeps a container-managed singleton that hands typed configuration values and the list of active
 * renderer instances to the rest of the server. At construction it reads the ServerProperties
 * configuration into one key/value map per domain. It then builds the instance list from the
 * InDesignServers and InDesignServerInstances configuration files and fills a table of HTML help
 * texts per key. Each named getter calls one of five typed helpers, and all five read through
 * getServerProperty. That method reloads on demand when a domain is missing, and the helper
 * returns its hard-coded default when a key is absent or, for numbers, unparsable. The two flush
 * methods take the write lock to rebuild the cached settings or instance list, while the other
 * business methods run concurrently under the read lock.
 */
package com.velmedex.server.ejb.indesignserver;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.ConfigMergeUtility;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.preferences.InDesignServerInstances;
import com.velvilia.pubserver.preferences.InDesignServers;
import com.velvilia.pubserver.preferences.ServerProperties;
import com.velvilia.pubserver.preferences.ServerProperty;
import com.velvilia.pubserver.preferences.ServerProperty.PropertyTypes;
import com.velmedex.server.CometServerSettings;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerPoolLocal;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.InternalUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class-level READ lock lets any number of callers run getters at once through the container,
 * while the methods marked WRITE wait for running readers and block new ones, so a rebuild is not
 * interleaved with getter calls that enter through the container.
 */
@Local(InDesignServerSettings.class)
@Singleton(name = "InDesignServerSettingsBean", mappedName = "InDesignServerSettingsBean")
@Lock(LockType.READ)
public class InDesignServerSettingsBean implements InDesignServerSettings, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(InDesignServerSettingsBean.class);

    private static final long serialVersionUID = 5432754001602465039L;

    /**
     * The outer key is the domain string stored by initSettings; each inner map is the full
     * key/value set of one domain, put whole and afterwards only read, so a reload replaces a
     * domain in one step. Null means not initialised yet, and an empty map means cleared and due
     * for a reload.
     */
    private Map<String, HashMap<String, String>> settings;
    // inhalt ist dann vom typ:
    // domain | name | wert

    private List<InDesignServerInstance> servers;
    /**
     * Help texts keyed by setting or field name, filled by initDescriptions and served by
     * getDescription.
     */
    private Map<String, String> descriptions;
    
    /**
     * Each getter reads the cached map on every call, so a changed configuration value is seen
     * only after the domain has been reloaded. The default of 120000 ms is two minutes.
     */
    @Override
    public final long getWaitForInstanceTimeoutMS() {
        return getSettingLongValue("waitForInstanceTimeoutMS", 120000, "InDesignServer");
    }

    @Override
    public long getServerInstancePingIntervall() {
        // Falls back to 20000 when the key is missing or not a whole number; for example "20s" or
        // "2e4" both give the default, because Long.parseLong rejects them.
        return getSettingLongValue("serverInstancePingIntervall", 20000, "InDesignServer");
    }

    @Override
    public long getServerInstanceStartupIntervall() {
        return getSettingLongValue("serverInstanceStartupIntervall", 10000, "InDesignServer");
    }

    @Override
    public long getDumpStatisticsIntervall() {
        return getSettingLongValue("dumpStatisticsIntervall", 60000, "InDesignServer");
    }

    @Override
    public String getDocumentRootPath() {
        return getSettingStringValue("documentRootPath", "Documents", "CometServer");
    }

    @Override
    public String getDocumentIDPrefix() {
        return getSettingStringValue("documentIDPrefix", "CometServer_", "CometServer");
    }

    @Override
    public final String getTmpPath() {
        return getSettingStringValue("tmpPath", "tmp", "CometServer");
    }

    @Override
    public String getStringDocumentOverwritePolicy() {
        // Upper-casing makes the result independent of how the value was typed: "force" and
        // "Force" both come back as "FORCE".
        String result = getSettingStringValue("documentAllowOverwrite", "FORCE", "CometServer");
        return result.toUpperCase();
    }

    @Override
    public String getDocumentRegistration() {
        return getSettingStringValue("documentRegistration", "publication,extern,managed,tmp", "CometServer");
    }

    @Override
    public String getMailDefaultFooter() {
        // The default footer is built on every call, even when the key is set, and ends with
        // today's formatted date plus a newline, so calls on different days produce different
        // defaults.
        return getSettingStringValue("mailDefaultFooter", CometServerSettings.mailDefaultFooter + CASUtils.getFormattedDate(
                CASUtils.getFormattedActualDate(true)) + "\n", "CometServer");
    }

    @Override
    public String getMailDefaultSubject() {
        return getSettingStringValue("mailDefaultSubject", CometServerSettings.mailDefaultSubject, "CometServer");
    }

    @Override
    public String getMailFrom() {
        return getSettingStringValue("mailFrom", "changeme@example.com", "CometServer");
    }

    @Override
    public String getMailToIDServerCrash() {
        // The default is a single space, so an unset recipient comes back as a non-null, non-empty
        // string; the two start-mail getters below use the same default.
        return getSettingStringValue("mailToIDServerCrash", " ", "CometServer");
    }

    @Override
    public String getMailToIDServerStart() {
        return getSettingStringValue("mailToIDServerStart", " ", "CometServer");
    }

    @Override
    public String getMailToServerStart() {
        return getSettingStringValue("mailToServerStart", " ", "CometServer");
    }

    @Override
    public String getMailDefaultContactInfo() {
        return getSettingStringValue("mailDefaultContactInfo", "If you have any questions, please sent an E-Mail to support@vendor.example.", "CometServer");
    }

    @Override
    public boolean getArchivePlaceholders() {
        // A stored value that is present but not one of the spellings accepted by
        // getSettingBooleanValue reads as false, whatever default is passed here.
        return getSettingBooleanValue("archivePlaceholders", false, "CometServer");
    }

    @Override
    public boolean getSaveDocumentVersion() {
        return getSettingBooleanValue("saveDocumentVersion", false, "CometServer");
    }

    @Override
    public boolean getPreviewAntialiasing() {
        // The default true applies only when the key is absent; a stored "false" or unrecognised
        // text such as "enabled" yields false.
        return getSettingBooleanValue("previewAntialiasing", true, "InDesignServer");
    }

    @Override
    public boolean getPreviewFullRess() {
        return getSettingBooleanValue("previewFullRess", false, "InDesignServer");
    }

    @Override
    public String getPreviewGreekBelow() {
        // Returned as text and inserted verbatim by getPreviewOptionsString after "greek-below:",
        // so a value like "4.5" passes through without any parsing.
        return getSettingStringValue("previewGreekBelow", "4", "InDesignServer");
    }

    @Override
    public double getPreviewRes() {
        // Parsed with Double.parseDouble; text such as "50dpi" makes the parse fail, and the
        // default 50 is returned.
        return getSettingDoubleValue("previewRes", 50, "InDesignServer");
    }

    @Override
    public double getPreviewHiRes() {
        return getSettingDoubleValue("previewHiRes", 120, "InDesignServer");
    }

    @Override
    public double getPreviewLowRes() {
        return getSettingDoubleValue("previewLowRes", 30, "InDesignServer");
    }

    @Override
    public String getPreviewQuality() {
        return getSettingStringValue("previewQuality", "excellent", "InDesignServer");
    }

    @Override
    public String getPreviewTransparency() {
        return getSettingStringValue("previewTransparency", "high", "InDesignServer");
    }

    @Override
    public int getFileSystemLatencyMilliseconds() {
        // Default 0 when the key is absent or not an integer; a value too large for int, such as
        // "3000000000", also gives 0 because Integer.parseInt throws.
        return getSettingIntValue("fileSystemLatency", 0, "CometServer");
    }

    @Override
    public boolean getUseCheckoutDocuments() {
        return getSettingBooleanValue("useCheckoutDocuments", false, "InDesignServer");
    }

    @Override
    public String getPdfRendererMetadataHandling() {
        return getSettingStringValue("pdfRendererMetadataHandling", "ON_DEMAND", "InDesignServer");
    }

    @Override
    public String getLayerAlignmentGuides() {
        // The layer getters return the raw stored text unsplit; the help texts for these keys say
        // several classes may be chosen, so the value can hold more than one entry.
        return getSettingStringValue("layer_alignment_guides_classID", "", "CometServer");
    }

    @Override
    public String getLayerCometGroups() {
        return getSettingStringValue("layer_comet_groups_classID", "", "CometServer");
    }

    @Override
    public String getLayerDigitalLayouot() {
        return getSettingStringValue("layer_digital_layouot_classID", "", "CometServer");
    }

    @Override
    public String getLayerElements() {
        return getSettingStringValue("layer_elements_classID", "", "CometServer");
    }

    @Override
    public String getLayerNotes() {
        return getSettingStringValue("layer_notes_classID", "", "CometServer");
    }

    @Override
    public String getLayerPageTemplates() {
        return getSettingStringValue("layer_page_templates_classID", "", "CometServer");
    }

    @Override
    public String getLayerPlaceholders() {
        return getSettingStringValue("layer_placeholders_classID", "", "CometServer");
    }

    @Override
    public String getLayerPlaceholdersHistory() {
        return getSettingStringValue("layer_placeholders_history_classID", "", "CometServer");
    }

    @Override
    public String getLayerPlanning() {
        return getSettingStringValue("layer_planning_classID", "", "CometServer");
    }

    @Override
    public int getHeightOfPreviewInGrids() {
        return getSettingIntValue("heightOfPreviewInGrids", 120, "CometServer");
    }

    @Override
    public int getHeightOfPreviewInLists() {
        return getSettingIntValue("heightOfPreviewInLists", 120, "CometServer");
    }

    @Override
    public String getAllowMetadataTypes() {
        // Comma-separated list returned as one string, without splitting or validation of the
        // names.
        return getSettingStringValue("allowMetadataTypes", "Groups,Elements,Placeholders,Spreads,Items,Previews", "CometServer");
    }

    @Override
    public String getMetadataOptions() {
        // The default is a semicolon-terminated key:value string, the same shape that
        // getPreviewOptionsString builds.
        return getSettingStringValue("metadataOptions", "resolution:120.0;", "CometServer");
    }

    @Override
    public boolean getMethodLogging() {
        return getSettingBooleanValue("methodLogging", false, "CometServer");
    }

    @Override
    public int getMaxPreviewSize() {
        return getSettingIntValue("maxPreviewSize", 512, "CometServer");
    }

    @Override
    public String getUploadDirectory() {
        return getSettingStringValue("uploadDirectory", CometServerSettings.uploadDirectory, "CometServer");
    }

    @Override
    public String getPhysicalPublicationPresentation() {
        return getSettingStringValue("physicalPublicationPresentation", "TREE", "CometServer");
    }

    @Override
    public boolean getAllowDuplicatesInProductSelection() {
        return getSettingBooleanValue("allowDuplicatesInProductSelection", true, "CometServer");
    }

    @Override
    public String getPreviewOptionsString() {
        // With every preview key unset this yields
        // "greek-below:4;quality:excellent;transparency:high;antialiasing:true;fullres:false;",
        // and each part goes through its own getter, so it follows the same default rules.
        return "greek-below:" + getPreviewGreekBelow() + ";" + "quality:" + getPreviewQuality() + ";" + "transparency:"
                + getPreviewTransparency() + ";" + "antialiasing:" + getPreviewAntialiasing() + ";" + "fullres:"
                + getPreviewFullRess() + ";";
    }

    @Override
    public String getNotifyDefaultLayerName() {
        return getSettingStringValue("notifyDefaultLayerName", "", "CometServer");
    }

    @Override
    public int getNotifyDefaultFillIndex() {
        return getSettingIntValue("notifyDefaultFillIndex", -1, "CometServer");
    }

    @Override
    public String getMailAfterImportSubject() {
        // The default subject keeps <FILENAME> and <RESULTCODE> as literal placeholders; no
        // substitution happens in this getter.
        return getSettingStringValue("mailAfterImportSubject", "Import \"<FILENAME>\" was finished with status code [<RESULTCODE>].", "CometServer");
    }

    @Override
    public String getMailAfterImportBody() {
        // The body template is returned with all its placeholders unreplaced, whether it comes
        // from configuration or from the default.
        return getSettingStringValue(
                "mailAfterImportBody",
                "\n\n\n_________________________________________\nImport was completed for \"<FILENAME>\".\n\nJob-ID: <IMPORTSETID>\n"
                        + "Filename: <FILENAME>\nImport-Method: <IMPORTMETHODNAME>\nDate: <CURRENTDATE>\n<RESULTMESSAGE><ERRORMESSAGE>",
                "CometServer");
    }

    @Override
    public String getBridgeAddress() {
        return getSettingStringValue("bridgeAddress", "", "InDesignServer");
    }

    @Override
    public String getBridgeLogin() {
        return getSettingStringValue("bridgeLogin", "", "InDesignServer");
    }

    @Override
    public String getBridgePassword() {
        // Read from the cached map that initSettings filled; in the startup log this key's value
        // is masked because its name contains "password".
        return getSettingStringValue("bridgePassword", "", "InDesignServer");
    }

    @Override
    public int getRendererRequestTimeout() {
        // Default -1, which the help text for this key describes as disabled.
        return getSettingIntValue("rendererRequestTimeout", -1, "InDesignServer");
    }

    @Override
    public int getRendererConnectTimeout() {
        return getSettingIntValue("rendererConnectTimeout", 5000, "InDesignServer");
    }

    @Override
    public String getRendererWorkingDirectory() {
        return getSettingStringValue("rendererWorkingDirectory", "var", "InDesignServer");
    }

    @Override
    public boolean getLogRendererCalls() {
        return getSettingBooleanValue("logRendererCalls", true, "InDesignServer");
    }

    @Override
    public boolean getRendererWriteLogs() {
        return getSettingBooleanValue("rendererWriteLogs", true, "InDesignServer");
    }

    @Override
    public String getRendererFileType() {
        return getSettingStringValue("rendererFileType", ".indd", "InDesignServer");
    }

    @Override
    public String getOutdatedDocFormatBehaviour() {
        return getSettingStringValue("outdatedDocFormatBehaviour", "reject", "InDesignServer");
    }

    @Override
    public boolean getCheckRendererFileType() {
        return getSettingBooleanValue("checkRendererFileType", false, "InDesignServer");
    }

    @Override
    public String getParameterMasterPageName() {
        return getSettingStringValue("parameterMasterPageName", "", "CometServer");
    }

    @Override
    public boolean getTransparentSessionHandling() {
        return getSettingBooleanValue("transparentSessionHandling", false, "InDesignServer");
    }

    @Override
    @Lock(LockType.WRITE)
    public void flushSettings() {
        // The write lock is taken, but the shared init path refills domains only when the cache is
        // empty. Unless clearSettings ran first, loaded values stay as they are, and the instance
        // list is rebuilt only if it is null; the help texts are put again either way.
        initAllSettings();
        LOGGER.info("flushSettings -> CometServer Document Root Path: {}", getDocumentRootPath());
    }

    @Override
    @Lock(LockType.WRITE)
    public void flushServerList() {
        // The local list is rebuilt before the pool is told. The current list is dropped first so
        // that initServerList reads the configuration again; a failed read keeps it. LocalBeans
        // may return null, and then only the local step runs.
        List<InDesignServerInstance> current = servers;
        servers = null;
        initServerList();
        if (servers == null) {
            servers = current;
        }
        InDesignServerPoolLocal pool = LocalBeans.getInDesignServerPool();
        if (pool != null) {
            pool.flushServerList();
        }
    }

    @PostConstruct
    public void init() {
        // The fields are reset first so that initAllSettings takes its first-time path and loads
        // every domain, the instance list and the help texts from scratch.
        settings = null;
        servers = null;
        descriptions = null;
        initAllSettings();
    }

    /**
     * Shared by init, flushSettings and getServerProperty: fills all three domains when the cache
     * is null or empty, then makes sure the instance list and help texts exist.
     */
    private final void initAllSettings() {
        if (settings == null) {
            // A concurrent map, because getters running together under the READ lock can reach
            // initAllSettings through getServerProperty and write domains into it at the same
            // time.
            settings = new ConcurrentHashMap<>();
            initSettings(PropertyTypes.INDESIGN_SERVER);
            initSettings(PropertyTypes.COMET_SERVER);
            initSettings(PropertyTypes.PLANNING);

        } else {
            // An existing but empty map, as clearSettings leaves it, is refilled; a non-empty map
            // is kept, so a domain that failed while the others loaded is not retried on this
            // path.
            if (settings.isEmpty()) {
                initSettings(PropertyTypes.INDESIGN_SERVER);
                initSettings(PropertyTypes.COMET_SERVER);
                initSettings(PropertyTypes.PLANNING);
            }
        }

        // The instance list is built after the domains because loadServerInstanceList reads
        // bridgeLogin and bridgePassword from the already filled "InDesignServer" domain.
        initServerList();
        initDescriptions();

    }

    /**
     * Loads one domain and stores it under the type string of its PropertyTypes value; the getters
     * look domains up by the literal strings "InDesignServer" and "CometServer", so they find data
     * only where those match the type strings.
     */
    private final void initSettings(PropertyTypes propertyType) {
        try {
            HashMap<String, String> loaded = getServerProperties(propertyType);
            settings.put(propertyType.getType(), loaded);
        } catch (ServerException e) {
            LOGGER.error(e.getMessage());
            // Removing the key on failure makes getServerProperty see the domain as missing and
            // attempt a reload, instead of serving an older map for it.
            settings.remove(propertyType.getType());
        }
    }

    /**
     * Loads only while the list is null, so repeated calls do no work; flushServerList nulls the
     * field first to force a rebuild.
     */
    private final void initServerList() {
        if (servers == null) {
            try {
                servers = loadServerInstanceList();
            } catch (ServerException e) {
                LOGGER.error(e.getMessage());
                // A failed load leaves the field null; getInDesignServerInstanceCount then reports
                // 0 and getInstanceListCopy returns an empty list.
                servers = null;
            }
        }
    }

    /**
     * Creates the map once and puts every entry again on each call; keys and texts are fixed, so
     * repeated calls leave the contents unchanged.
     */
    private final void initDescriptions() {
        if (null == descriptions) {
            descriptions = new ConcurrentHashMap<>();
        }
        descriptions
                .put("layer_alignment_guides_classID",
                        "<div>On layer 'alignment guides' in the print:whiteboard you can choose scripts you can execute.\n As filter criteria for this list we use cscript class id. You can choose many classes.</div>");
        descriptions
                .put("layer_placeholders_history_classID",
                        "<div>On layer 'placeholders history' in the print:whiteboard you can choose scripts you can execute.\n As filter criteria for this list we use cscript class id. You can choose many classes.</div>");
        descriptions
                .put("layer_placeholders_classID",
                        "<div>On layer 'placeholders' in the print:whiteboard you can choose scripts you can execute.\n As filter criteria for this list we use cscript class id. You can choose many classes.</div>");
        descriptions.put("layer_notes_classID",
                "<div>On layer 'notes' in the print:whiteboard you can choose scripts you can execute.\n As filter criteria for this list we use cscript class id. You can choose many classes.</div>");
        descriptions
                .put("layer_planning_classID",
                        "<div>On layer 'planning' in the print:whiteboard you can choose scripts you can execute.\n As filter criteria for this list we use cscript class id. You can choose many classes.</div>");
        descriptions
                .put("layer_elements_classID",
                        "<div>On layer 'elements' in the print:whiteboard you can choose scripts you can execute.\n As filter criteria for this list we use cscript class id. You can choose many classes.</div>");
        descriptions
                .put("layer_comet_groups_classID",
                        "<div>On layer 'comet groups' in the print:whiteboard you can choose scripts you can execute.\n As filter criteria for this list we use cscript class id. You can choose many classes.</div>");
        descriptions
                .put("layer_page_templates_classID",
                        "<div>On layer 'page templates' in the print:whiteboard you can choose scripts you can execute.\n As filter criteria for this list we use cscript class id. You can choose many classes.</div>");
        descriptions.put("archivePlaceholders",
                "<div>Enables tracing of changes placeholder values in velvilia:whitebaord.</div>");
        descriptions
                .put("url",
                        "<div>this property is used to generate link to the workflow task.\nAfter click on this URL and login to the print:suite application the task will be shown</div>");
        descriptions
                .put("allowDuplicatesInProductSelection",
                        "<div>Controls, whether duplicates in product selection lists are allowed or not.</div>");
        descriptions
                .put("allowMetadataTypes",
                        "<div>Controls, which meta data files are generated, when a document is saved with InDesignServer or checked in with InDesign Desktop. Usually, all types of meta data should be enabled, except for special applications (e.g. mass page generation with no post editing needed).</div>");
        descriptions
                .put("documentIDPrefix",
                        "<div>The prefix for document IDs managed by the rendering servers (i.e. not temporary and not publication documents).\nTo avoid ID conflicts with documents from other domains, a proper prefix (such as the default 'CometServer_') should be used.</div>");
        descriptions
                .put("documentRegistration",
                        "<div>Allowed domains and path resolution order for documents in this system.\nAll documents are referred by an unique ID, which must be resolved to the physical document path. \nThere are four domains supported in standard installations:\n\t- publication: documents are managed by the Publication Planner\n\t- extern: an extern document with a mapping entry managed by the rendering server\n\t- managed: documents uploaded to the rendering server directly\n\t- tmp: temporary documents</div>");
        descriptions
                .put("documentRootPath",
                        "<div>The root directory for documents on this server. Can be a relative (to the config directory of the glassfish domain) or absolute path (on the local file system or network mount).</div>");
        descriptions
                .put("fileSystemLatency",
                        "<div>When CometServer / PubServer and InDesignServer operate on a network file system, we might have to wait for a certain amount of time before InDesignServer can start processing a document just created by CometServer, because of file system synchronization issues.\nDefault value for this setting is 0, which means: not to wait at all. If you encounter DocumentNotFound errors on InDesignServer (Error code 538628) typically when running publication jobs from the Publication Planner, you should try to change this setting to an appropriate value.</div>");
        descriptions
                .put("heightOfPreviewInGrids",
                        "<div>The height (in pixel) of previews in grid views. This affects several panels, where page previews, templates or similar are shown in a grid view.</div>");
        descriptions
                .put("heightOfPreviewInLists",
                        "<div>The height (in pixel) of previews in list views. This affects several dialogs and panels, where page previews, templates or similar are shown in a list views.</div>");
        descriptions
                .put("mailAfterImportBody",
                        "<div>The email message body to be sent after an import job has finished.\nThe text template can contain certain placeholders, which are replaced for the actual mal being sent:\n  - <FILENAME>: the name of the import file\n  - <RESULTCODE>: the result code (0 or error code) of the import job\n  - <IMPORTSETID>: id of the import set\n  - <IMPORTMETHODNAME>: the name of the method used for import\n  - <CURRENTDATE>: date / timestamp, when import has finished\n  - <RESULTMESSAGE>: status message of import\n  - <ERRORMESSAGE>: error message, if errors occurred</div>");
        descriptions
                .put("mailAfterImportSubject",
                        "<div>The email message subject to be sent after an import job has finished.\nThe text template can contain placeholders, which are replaced before the actual mail is being sent:\n - <FILENAME>: the name of the import file\n  - <RESULTCODE>: result code of the import job (0 or error code)</div>");
        descriptions
                .put("mailDefaultContactInfo",
                        "<div>Contact information for renderer status emails.\nThe information provided here should help the email receiver to find support for any unusual events on this server.</div>");
        descriptions.put("mailDefaultFooter", "<div>Footer for renderer status emails.</div>");
        descriptions.put("mailDefaultSubject", "<div>Subject for renderer status emails.</div>");
        descriptions.put("mailFrom", "<div>The sender for all emails sent from this server.</div>");
        descriptions.put("mailToIDServerCrash",
                "<div>Email receiver for report emails, when renderer instances have crashed.</div>");
        descriptions.put("mailToIDServerStart",
                "<div>Email receiver for report emails, when renderer instances have started up.</div>");
        descriptions.put("mailToServerStart",
                "<div>Email receiver for report emails, when the server has started up.</div>");
        descriptions.put("maxCheckInWorkerJobs",
                "<div>The maximum number of checkin jobs, that can run simultaneously.</div>");
        descriptions.put("maxPreviewSize",
                "<div>The maximum size (in kilobytes) of previews shown in the Whiteboard preview panel.</div>");
        descriptions.put("maxWorkerJobs",
                "<div>The maximum number of worker jobs, that can run simultaneously. </div>");
        descriptions
                .put("metadataOptions",
                        "<div>Options for meta data generated with InDesignServer, InDesign Desktop or PDF Renderer.\nThis option allows to fine-control the meta information being generated for documents, e.g., which placeholder information should be included, preview quality and size, whether to calculate oversets or not etc.\nFor detailed options information refer to the Comet PlugIn documentation.</div>");
        descriptions
                .put("methodLogging",
                        "<div>Controls, whether 'AMF' method calls (i.e. method calls sent from the Flex SpreadEditor UI) should be logged or not.\nThe server must be restarted for changes to take effect.</div>");
        descriptions
                .put("notifyDefaultFillIndex",
                        "<div>The color index (in comet plugin color table) of the color to be used as fill color for notes by default.</div>");
        descriptions.put("notifyDefaultLayerName",
                "<div>The layer name to be used for notes created in Whiteboard.</div>");
        descriptions.put("parameterMasterPageName",
                "<div>The identifier of the parameter used to specify the master page name.</div>");
        descriptions
                .put("physicalPublicationPresentation",
                        "<div>Specifies, if publication documents should be stored in a flat structure (FLAT) or according to the publication hierarchy (TREE).\nTREE storage may cause problems with deep publication structures due to path length limitations</div>");
        descriptions
                .put("saveDocumentVersion",
                        "<div>If enabled, a snapshot of the previous  document  version is preserved, whenever saving a document.</div>");
        descriptions
                .put("tmpPath",
                        "<div>The path for temporary files, e.g. session files or temporary documents.\nPath can be relative (to the domain config directory) or an absolute path. The destination must be accessible (read / write) and resolvable for all components, i.e. for the Java application server user and for renderer instances (InDesignServer, velvilia:pdf renderer) running on the same or other hosts.</div>");
        descriptions.put("uploadDirectory", "<div>Path for temporary upload files.</div>");
        descriptions
                .put("useLabel2",
                        "<div>If set to true, the document / publication label is used as the name of downloaded files (such as documents or rendered PDFs).</div>");
        descriptions
                .put("useMasterDocument",
                        "<div>Controls, whether using the master document should be the default option in several planner dialogs or not.</div>");
        descriptions
                .put("bridgeAddress",
                        "<div>The callback address (IP and port) of the publishing server. Usually, this is 'localhost' or the local IP of the PubServer host. The address must be resolvable for all renderers configured for this server.</div>");
        descriptions.put("bridgeLogin", "<div>The login for renderer connections.</div>");
        descriptions.put("bridgePassword", "<div>The password for renderer connections.</div>");
        descriptions
                .put("checkRendererFileType",
                        "<div>Check, if a renderer is capable for processing a document.\nIf set to true, only certain file extensions are allowed for renderer instances, e.g. '.indd' for InDesignServer and '.w2ml' for PDF Renderer. </div>");
        descriptions.put("logRendererCalls",
                "<div>Log renderer calls (i.e. the generated command line) for LOCAL PDF renderers.</div>");
        descriptions
                .put("outdatedDocFormatBehaviour",
                        "<div>Handling of outdated document formats.\nWhen opening outdated files with InDesignServer (e.g. CS6 documents with CC2015 server), the documents must be converted before saving.\nThe default behaviour is to just ignore the document format version when opening, which will cause errors when saving these documents.\nOther valid options are - reject (recommended): reject opening outdated documents\n  - convert: silently convert outdated documents to the required format </div>");
        descriptions
                .put("previewAntialiasing",
                        "<div>Use font antialiasing for previews generated for Whiteboard and missing meta data.This option does NOT apply for previews generated by InDesignServer / InDesign Desktop or PDF renderer. </div>");
        descriptions
                .put("previewFullRess",
                        "<div>Use full resolution graphic for previews generated for Whiteboard and missing meta data. For better preview quality, this should be set to true, while for better performance this value should be false.\nThis option does NOT apply for previews generated by InDesignServer / InDesign Desktop or PDF renderer. </div>");
        descriptions
                .put("previewGreekBelow",
                        "<div>Minimum font size (in point) to render for previews used in Whiteboard and missing meta data. Smaller text will be displayed as grey bars. This option does NOT apply for previews generated by InDesignServer / InDesign Desktop or PDF renderer. </div>");
        descriptions.put("previewHiRes", "<div>Resolution for high resolution previews.</div>");
        descriptions.put("previewLowRes", "<div>Resolution for low resolution previews (such as thumbnails etc.).</div>");
        descriptions
                .put("previewQuality",
                        "<div>JPEG quality for previews used in Whiteboard and missing meta data.\nThis option does NOT apply for previews generated by InDesignServer / InDesign Desktop or PDF renderer. </div>");
        descriptions.put("previewRes",
                "<div>Other preview resolution, e.g. for group / element previews, previews stored in database etc.</div>");
        descriptions
                .put("previewTransparency",
                        "<div>Accuracy of transparency calculation for previews used in Whiteboard and missing meta data.\nThis option does NOT apply for previews generated by InDesignServer / InDesign Desktop or PDF renderer. </div>");
        descriptions
                .put("rendererConnectTimeout",
                        "<div>Timeout in milliseconds to establish network connection to a renderer (InDesignServer or PDF Renderer).</div>");
        descriptions
                .put("rendererFileType",
                        "<div>File extension for documents uploaded to the planner.\nThe default is '.indd', which allows to upload InDesign documents only, if changed to '.w2ml', only Comet Interchange documents can be uploaded.</div>");
        descriptions
                .put("rendererRequestTimeout",
                        "<div>Request timeout in milliseconds for renderer method calls.\nDefault is disabled (-1), if problems are encountered with long running method calls, this should be changed to a (very) high value. In some environments, timeout cannot be just disabled and therefore must be explicitly set.</div>");
        descriptions.put("rendererWorkingDirectory",
                "<div>The working directory (i.e. base directory for cache / log files) for LOCAL PDF renderers.</div>");
        descriptions.put("rendererWriteLogs",
                "<div>Enable / disable logging for LOCAL PDF renderer instances.</div>");
        descriptions
                .put("serverInstancePingIntervall",
                        "<div>Interval in milliseconds to check a renderer instance status by sending a 'ping' command.\nThe default value (20000) should be a good choice for most environments.</div>");
        descriptions
                .put("serverInstanceStartupIntervall",
                        "<div>Interval in milliseconds to check for renderer instances status and updated availability information.</div>");
        descriptions
                .put("transparentSessionHandling",
                        "<div>Should renderers use the session from the UI user in Planner?</div>");
        descriptions
                .put("waitForInstanceTimeoutMS",
                        "<div>Timeout in milliseconds allowed to wait for renderer instances.\nIf problems are encountered with multiple long running parallel jobs, this value should be increased.</div>");
        // From here on the keys, such as "server name", "End point" and "Type", are not read by
        // any getter in this class; getDescription serves them like any other key.
        descriptions.put("server name", "<div>Name for this server.</div>");
        descriptions
                .put("server protocol",
                        "<div>Protocol of this server. Can be either\n  - REMOTE: InDesignServer connected via SOAP\n  - OFFLINE: virtual renderer using pregenerated meta data\n  - PDFRENDERER: PDF renderer either local o connected via SOAP</div>");
        descriptions
                .put("Instance name",
                        "<div>Name for this instance. The name should - in case of PDF Renderers MUST - be unique per physical server.</div>");
        descriptions.put("End point", "<div>Communication endpoint for this renderer instance. In case of\n"
                + " - InDesignServer: this is the protocol (http: or https:) plus IP plus port, e.g. http://myhost:12345\n"
                + " - Offline instances: this is the number of virtual instances running parallel\n"
                + " - PDF Renderer: this is either protocol plus IP plus port (e.g. https://myhost:12345) for PDF renderer instances running on remote servers or local:// followed by the LOCAL installation directory of the PDF renderer</div>");
        descriptions
                .put("Active",
                        "<div>Whether this instance is active or not. Changes require server restart to take effect.</div>");
        descriptions
                .put("Type",
                        "<div>Type / purpose of this instance. Valid types are\n  - JOB: this instance may only be used for publication or workflow jobs\n  - MIXED: this instance may be used for any purpose\n  - WHITEBOARD: this instance may only be used for online editing\n  - PRIINTONDEMAND: this instance may only be used for API rendering calls\n  - UNKNOWN: unknown purpose</div>");
        descriptions
                .put("Login",
                        "<div>Optional login for this particular instance. Overrides the global setting 'bridgeLogin'.</div>");
        descriptions
                .put("Password",
                        "<div>Optional password for this particular instance. Overrides the global setting 'bridgePassword'.</div>");
        descriptions
                .put("doubleClickOnTheDocument",
                        "<div>The choice determines the system's behavior (which panel: 'Spread Editor' or 'Planning and Briefing' is to open) after a double click on the document in the panels: \n"
                                + " - publicationTree \n" + " - documentSearch\n" + " - documentDetail. \n"
                                + "if 'Planning and Briefing' was chosen and the user should have rights to this panel.</div>");
        descriptions.put("mailExecutingCScript", "<div>Enable sending the render status email.</div>");
        descriptions
                .put("publicationWindowUnfoldMaxItemWarning",
                        "<div>The maximum number of sub-publications and documents for which Warrnig message will not appear when attempting to unfold a publication.</div>");
        descriptions
                .put("publicationWindowUnfoldMaxItemError",
                        "<div>The maximum number of sub-publications and documents that allows opening the publication.</div>");
        descriptions.put("useCheckoutDocuments",
                "<div>Whether to open documents directly from file system on server (false) or checkout and open a copy instead (true).</div>");
        descriptions.put("cScriptWaiterTimeoutInMs",
                "<div>Waiting for document closed status timeout during of execution CScript Job.</div>");
    }

    /**
     * Resolves one key in one domain from the cache, loading on demand. A null cache or a missing
     * domain triggers initAllSettings before a second lookup, while a missing key in a present
     * domain returns null with no reload; the typed helpers turn null into their defaults.
     */
    private final String getServerProperty(String settingName, final String domain) {
        if (null != settings) {
            Map<String, String> domainMap = settings.get(domain);
            if (domainMap == null) {
                // initAllSettings refills only an empty map, so a domain missing next to loaded
                // ones usually stays missing here, and null is returned.
                initAllSettings();
                if (null != settings.get(domain)) {
                    return settings.get(domain).get(settingName);
                }
                return null;
            }
            return domainMap.get(settingName);
        } else {
            // Reached only while settings is null, for example before init has run;
            // initAllSettings creates and fills the map before the lookup below.
            initAllSettings();
            if (null != settings.get(domain)) {
                return settings.get(domain).get(settingName);
            }
            return null;
        }
    }

    /**
     * Gives the default both for an absent key and for text Long.parseLong rejects, such as "
     * 5000" with a leading space or "5000ms"; a stored "0" or negative number is returned
     * unchanged.
     */
    private long getSettingLongValue(String settingName, long defaultValue, final String domain) {
        try {
            String value = getServerProperty(settingName, domain);
            if (value == null) {
                return defaultValue;
            } else {
                return Long.parseLong(value);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Same contract as the long helper: absent or unparsable text gives the default, so "high"
     * stored for previewRes yields 50.
     */
    private double getSettingDoubleValue(String settingName, double defaultValue, final String domain) {
        try {
            String value = getServerProperty(settingName, domain);
            if (value == null) {
                return defaultValue;
            } else {
                return Double.parseDouble(value);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Besides bad text, numbers outside the int range also fall back to the default, for example
     * "2147483648".
     */
    private int getSettingIntValue(String settingName, int defaultValue, final String domain) {
        try {
            String value = getServerProperty(settingName, domain);
            if (value == null) {
                return defaultValue;
            } else {
                return Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Public and with no parsing: whatever text is stored is returned, blank values included; only
     * a missing key or domain yields the default.
     */
    public String getSettingStringValue(String settingName, String defaultValue, final String domain) {
        String value = getServerProperty(settingName, domain);
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    private boolean getSettingBooleanValue(String settingName, boolean defaultValue, final String domain) {
        String value = getServerProperty(settingName, domain);
        if (value == null) {
            return defaultValue;
        } else {
            // Accepts TRUE, ON and YES in any letter case, or exactly "1"; surrounding blanks make
            // every comparison fail, so " yes" or "2" reads as false.
            return value.compareToIgnoreCase("TRUE") == 0 || value.compareToIgnoreCase("ON") == 0 || value.compareToIgnoreCase("YES") == 0 || value.compareTo("1") == 0;
        }
    }

    /**
     * Left-justifies the text to at least n characters with trailing spaces and never truncates;
     * with n = 48, "[tmpPath]:" (10 characters) gains 38 spaces.
     */
    private final String padRight(String in, int n) {
        return String.format("%1$-" + n + "s", in);
    }

    /**
     * Plain lookup in whatever is already loaded, with no reload, so building the instance list
     * does not call back into initAllSettings. A null cache, missing domain or missing key all
     * yield defaultValue.
     */
    private String getLoadedSettingValue(String settingName, String defaultValue, final String domain) {
        Map<String, String> domainMap = settings == null ? null : settings.get(domain);
        String value = domainMap == null ? null : domainMap.get(settingName);
        return value == null ? defaultValue : value;
    }

    /**
     * Set by each getServerProperties call: a failed lookup of jdbc/import turns it false, and
     * nothing in this class sets it back to true, so one failed probe keeps it false for this
     * instance.
     */
    private boolean isImportDbAvailable = true;

    /**
     * Reads all properties of one domain straight from configuration, logs them, and returns them
     * as a new map; any problem leaves as a ServerException with code 62.
     */
    private HashMap<String, String> getServerProperties(final PropertyTypes propertyType) throws ServerException {
        HashMap<String, String> result = null;
        try {
            // The object found is discarded; the lookup only probes whether the name jdbc/import
            // is bound.
            new InitialContext().lookup("jdbc/import");
        } catch (NamingException e) {
            isImportDbAvailable = Boolean.FALSE;
        }
        try {

            StringBuilder message = new StringBuilder("\nServerSettings TYPE: \"" + propertyType + "\", ID: \"");
            result = new HashMap<String, String>();

            String folder = "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.ServerProperties/custom/";

            // Asks ConfigMergeUtility for the configuration built from the base and custom file
            // names in the given folder; only a null result is handled as "not found".
            ServerProperties properties = ConfigMergeUtility.getConfigByMerge("ServerProperties.xml",
                    "custom_ServerProperties.xml", folder, ServerProperties.class, null);

            if (properties == null) {
                // This exception is thrown inside the try, so the catch below replaces it with a
                // new ServerException of the same code 62 and a generic title.
                throw new ServerException(62, "InDesignServerSettingsBean",
                        "ServerProperties.xml wasn't found at the expected repository location ('com.velvilia.pubserver.preferences.ServerProperties/custom/'), probably migration of server settings failed during last update. Please check the installer.log.");
            }
            List<ServerProperty> serverProperties = properties.getServerProperties();
            // Keeps only entries whose type equals the id of the requested PropertyTypes; all
            // domains share one file and each call picks out one of them.
            List<ServerProperty> filteredProperties = serverProperties.stream()
                    .filter(e -> e.getType().equals(propertyType.getId())).collect(Collectors.toList());

            message.append(propertyType.getId() + "\"\n");
            for (ServerProperty serverproperty : filteredProperties) {
                String key = serverproperty.getPropertyKey();
                String value = serverproperty.getValue();
                // keep password values out of the log
                String loggedValue = key != null && key.toLowerCase().contains("password") ? "********" : value;
                message.append("\t\t" + padRight("[" + key + "]:", 48) + loggedValue + "\"\n");
                // For a key that appears twice in one domain the later entry wins, since put
                // overwrites, while the log shows both lines.
                result.put(key, value);
            }
            message.append("\t\t" + padRight("[isImportDbAvailable]:", 48) + isImportDbAvailable + "\"\n");
            LOGGER.info(message.toString());
            return result;
        } catch (Exception e) {
            throw new ServerException(62, "Exception while reading Server Settings",
                    "Exception: " + e.getMessage());
        }
    }

    /**
     * Looks up the config manager under its global JNDI name with a new InitialContext on every
     * call; on NamingException it logs and returns null.
     */
    public ConfigManagerLocal getConfigManager() {
        ConfigManagerLocal cm = null;
        InitialContext initialContext = null;
        try {
            initialContext = new InitialContext();
            cm = (ConfigManagerLocal) initialContext
                    .lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
        } catch (NamingException e) {
            LOGGER.error("FATAL ERROR: Failed to lookup ConfigManager., reason=" + e.getMessage() + "", e);
        }
        return cm;
    }

    /**
     * Counts list entries, so an offline server expanded into 8 virtual instances adds 8; 0 when
     * no list is loaded.
     */
    public int getInDesignServerInstanceCount() {
        return servers != null ? servers.size() : 0;
    }

    /**
     * Maps one configured server entry to an InDesignServer carrying id, name and protocol;
     * instances are attached afterwards by loadServerInstanceList.
     */
    private InDesignServer createInDesignServer(final com.velvilia.pubserver.preferences.InDesignServer indesignserver) {

        InDesignServer server = new InDesignServer();
        InDesignServer.Protocol p = null;
        // Protocol names are matched ignoring case: "remote" maps to HTTP_SOAP, "pdfrenderer" to
        // PDF_RENDERER_LOCAL, and REMOTE_EJB, LOCAL or any other text to UNKNOWN.
        switch (indesignserver.getServerProtocol().toUpperCase()) {
        case "REMOTE":
            p = InDesignServer.Protocol.HTTP_SOAP;
            break;
        case "COMETOFFLINE":
            p = InDesignServer.Protocol.COMETOFFLINE;
            break;
        case "PDFRENDERER":
            p = InDesignServer.Protocol.PDF_RENDERER_LOCAL;
            break;
        case "REMOTE_EJB":
        case "LOCAL":
        default:
            p = InDesignServer.Protocol.UNKNOWN;
        }

        // A non-numeric server id is logged and setID is skipped, so the server keeps the id it
        // was created with but still gets its name and protocol.
        try {
            long serverID = Long.parseLong(indesignserver.getServerId());
            server.setID(serverID);
        } catch (NumberFormatException e) {
            LOGGER.error("Illegal number format while reading settings: '" + e.getMessage() + "'", e);
        }

        server.setName(indesignserver.getServerName());
        server.setProtocol(p);
        return server;
    }

    /**
     * Builds the flat list of active instances: each configured server becomes an InDesignServer,
     * its instances are matched by server id, inactive ones are skipped, and an offline server
     * turns its first active instance into numbered virtual instances. Any exception fails the
     * whole load with code 63.
     */
    private List<InDesignServerInstance> loadServerInstanceList() throws ServerException {
        List<InDesignServerInstance> result = null;
        try {
            String path = "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.InDesignServers/custom/"
                    + "InDesignServers.xml";
            PluginConfig config = null;
            // If getConfigManager returned null, the exception raised on this call is caught below
            // and rethrown as code 63.
            PluginConfigDataHandler configHandler = getConfigManager().getConfig(path, new Class[] { InDesignServers.class });
            config = configHandler.readConfig();

            InDesignServers inDesignServersConfig = config.getCustomConfig(InDesignServers.class);
            List<com.velvilia.pubserver.preferences.InDesignServer> inDesignServers = inDesignServersConfig
                    .getInDesignServers();
            // Read once for all servers and then filtered per server in the loop below.
            List<com.velvilia.pubserver.preferences.InDesignServerInstance> inDesignServerInstances = getIndesignServerInstance();
            // A synchronized list, since it becomes the shared servers field that getters read
            // under the READ lock.
            result = Collections.synchronizedList(new ArrayList<InDesignServerInstance>());

            for (com.velvilia.pubserver.preferences.InDesignServer indesignserver : inDesignServers) {

                InDesignServer server = createInDesignServer(indesignserver);
                // Matches instances by string equality of the server ids as stored, before any
                // numeric parsing, so "7" and "07" do not match.
                List<com.velvilia.pubserver.preferences.InDesignServerInstance> instances = inDesignServerInstances
                        .stream().filter(e -> e.getServerID().equals(indesignserver.getServerId()))
                        .collect(Collectors.toList());

                for (com.velvilia.pubserver.preferences.InDesignServerInstance indesignserverinstance : instances) {

                    // Only instances with a non-zero active flag are used; for an offline server
                    // the first active one is expanded into virtual instances.
                    if (indesignserverinstance.getActive() != 0
                            && server.getProtocol().equals(InDesignServer.Protocol.COMETOFFLINE)) {
                        // The endpoint of an offline instance holds the count of virtual
                        // instances: " 4 " is trimmed to 4, while "abc" or a null endpoint falls
                        // back to 8.
                        int instancesCount = 8;
                        try {
                            instancesCount = Integer.parseInt(indesignserverinstance.getEndpoint().trim());
                        } catch (Exception e) {
                            instancesCount = 8;
                        }

                        // Virtual ids run from 1 to the count and names get a suffix, so instance
                        // "Offline" with endpoint "3" gives "Offline [1]" to "Offline [3]"; a
                        // count of 0 or below creates none.
                        for (int i = 1; i <= instancesCount; i++) {
                            InDesignServerInstance inst = new InDesignServerInstance();
                            inst.setID(i);
                            inst.setName(indesignserverinstance.getInstanceName() + " [" + i + "]");
                            inst.setEndpoint(indesignserverinstance.getEndpoint());
                            inst.setServer(server);
                            inst.setTypeID(indesignserverinstance.getTypeID());
                            // Global credentials are set first, then non-empty per-instance login
                            // and password replace them; a global value missing from the loaded
                            // domain becomes an empty string.
                            inst.setLogin(getLoadedSettingValue("bridgeLogin", "", "InDesignServer"));
                            inst.setPassword(getLoadedSettingValue("bridgePassword", "", "InDesignServer"));
                            if (indesignserverinstance.getLogin() != null
                                    && !indesignserverinstance.getLogin().isEmpty()) {
                                inst.setLogin(indesignserverinstance.getLogin());
                            }
                            if (indesignserverinstance.getPassword() != null
                                    && !indesignserverinstance.getPassword().isEmpty()) {
                                inst.setPassword(indesignserverinstance.getPassword());
                            }
                            server.addInstance(inst);
                            result.add(inst);
                        }

                        // Leaving the loop here means later instances of the same offline server,
                        // active or not, are ignored.
                        break; // only one iteration over instances required for Comet
                               // offline

                    } else if (indesignserverinstance.getActive() != 0) {
                        InDesignServerInstance inst = new InDesignServerInstance();
                        // Instance ids must be numeric: a NumberFormatException here reaches the
                        // outer catch and fails the whole list with code 63, not just this
                        // instance.
                        long instanceID = Long.parseLong(indesignserverinstance.getInstanceID());
                        inst.setID(instanceID);
                        inst.setName(indesignserverinstance.getInstanceName());
                        inst.setEndpoint(indesignserverinstance.getEndpoint());
                        inst.setServer(server);
                        inst.setTypeID(indesignserverinstance.getTypeID());
                        inst.setLogin(getLoadedSettingValue("bridgeLogin", "", "InDesignServer"));
                        inst.setPassword(getLoadedSettingValue("bridgePassword", "", "InDesignServer"));
                        if (indesignserverinstance.getLogin() != null && !indesignserverinstance.getLogin().isEmpty()) {
                            inst.setLogin(indesignserverinstance.getLogin());
                        }
                        if (indesignserverinstance.getPassword() != null
                                && !indesignserverinstance.getPassword().isEmpty()) {
                            inst.setPassword(indesignserverinstance.getPassword());
                        }
                        // Each instance is linked both ways: the server receives it through
                        // addInstance, it holds the server, and it also goes into the flat result
                        // list.
                        server.addInstance(inst);
                        result.add(inst);
                    }

                }

            }
        } catch (Exception ex) {
            // The stack trace is logged here; the ServerException thrown next carries only the
            // message text, not the cause.
            LOGGER.error("Error while loading server instance list", ex);
            throw new ServerException(63, "InDesignServerSettings",
                    "Exception: " + ex.getMessage());
        }
        return result;
    }

    /**
     * Reads InDesignServerInstances.xml through the config manager. A null handler yields an empty
     * list, so no server gets instances, while any exception, including one from a null config
     * manager, is rethrown with code -1 and then becomes code 63 in loadServerInstanceList.
     */
    private List<com.velvilia.pubserver.preferences.InDesignServerInstance> getIndesignServerInstance()
            throws ServerException {
        try {
            String path = "/pubserver/pluginconfig/com.velvilia.pubserver.preferences.InDesignServerInstances/custom/"
                    + "InDesignServerInstances.xml";
            PluginConfig config = null;
            PluginConfigDataHandler configHandler = getConfigManager().getConfig(path,
                    new Class[] { InDesignServerInstances.class });
            if (configHandler != null) {
                config = configHandler.readConfig();
                InDesignServerInstances serverConfigs = config
                        .getCustomConfig(InDesignServerInstances.class);
                return serverConfigs.getInDesignServerInstances();
            }
        } catch (Exception ex) {
            throw new ServerException(-1, "PREFIX",
                    "CANNOT READ CONFIG FILE" + ex.getMessage(), ex);
        }
        return Collections.emptyList();
    }

    /**
     * Returns a new ArrayList holding the current entries, so callers may add or remove entries
     * without touching the shared list; the instance objects themselves are the same ones. The
     * list is empty when none is loaded.
     */
    @Override
    public final List<InDesignServerInstance> getInstanceListCopy() {
        List<InDesignServerInstance> result = new ArrayList<InDesignServerInstance>();
        if (servers != null && !servers.isEmpty()) {
            result.addAll(servers);
        }
        return result;
    }

    public String getComponentName() {
        return "InDesignServerSettings";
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
        return InDesignServerSettingsBean.class.getSimpleName();
    }

    public String getInfoString() {
        return "http://www.vendor.example";
    }

    /**
     * Builds a multi-line text from the metadata getters above, starting "Comet Server Bean Info:"
     * followed by lines such as "     Name: InDesignServerSettings", with labels right-aligned by
     * leading spaces.
     */
    public String getBeanInfo() {
        return "Comet Server Bean Info:" + "\n     Name: " + getComponentName() + "\n Provider: " + getProvider()
                + "\n  Version: " + getVersion() + "\n       ID: " + getID() + "\n       SN: " + getSerialNumber()
                + "\n" + "Info:\n" + getInfoString();
    }

    /**
     * Always true; this bean performs no license check itself.
     */
    public boolean isLicenseValid() throws ServerException {
        return true;
    }

    /**
     * Registers under its component name and the fixed serial from getSerialNumber.
     */
    public void registerBean() {
        CometServerLicense.registerCometBean(this.getComponentName(), this.getSerialNumber());
    }

    /**
     * Reads the domain straight from configuration on every call, bypassing the cache, so it sees
     * values flushSettings has not loaded. Each call also repeats the jdbc/import probe and writes
     * the full domain listing to the info log; a ServerException or an absent key yields
     * defaultValue.
     */
    public String getPropertyValue(String propertyTypeName, String propertyKeyName, String defaultValue) {
        try {
            HashMap<String, String> props = getServerProperties(PropertyTypes.findByType(propertyTypeName));
            String result = props.get(propertyKeyName);
            return result == null ? defaultValue : result;

        } catch (ServerException e) {
            LOGGER.info("Exception while getting property value {} / {}: {}", propertyTypeName, propertyKeyName, e);
            return defaultValue;

        }
    }

    /**
     * Empties the cache without reloading; the next getter finds its domain missing, and
     * getServerProperty then reloads all three domains through initAllSettings because the map is
     * empty.
     */
    @Override
    public void clearSettings() {
        settings.clear();
    }

    /**
     * Starts true and is only ever set false, so it is true only if every jdbc/import probe so far
     * found the name bound.
     */
    @Override
    public boolean existImportDB() {
        return isImportDbAvailable;
    }

    @Override
    public int getMaxWorkerJobs() {
        return getSettingIntValue("maxWorkerJobs", 10, "CometServer");
    }

    @Override
    public String getURL() {
        return getSettingStringValue("url", "", "CometServer");
    }

    @Override
    public int getMaxCheckInWorkerJobs() {
        return getSettingIntValue("maxCheckInWorkerJobs", 5, "CometServer");
    }

    /**
     * Passes the input and 13 to InternalUtils.crypt, narrows each returned char to a byte,
     * keeping only its low eight bits, and returns those bytes Base64-encoded.
     */
    public String getEncryptedString(String in) {
        char[] encoded = InternalUtils.crypt(in, 13);
        byte[] asBytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            asBytes[i] = (byte) encoded[i];
        }
        return CASUtils.getBase64Encoded(asBytes);
    }

    @Override
    public boolean isUseLabel2() {
        return getSettingBooleanValue("useLabel2", true, "CometServer");
    }

    @Override
    public boolean isUseMasterDocument() {
        return getSettingBooleanValue("useMasterDocument", false, "CometServer");
    }

    /**
     * Builds the help texts if this runs before init has filled them; keys are case-sensitive, so
     * "End point" is found but "end point" is not, and an unknown key gives an empty string.
     */
    @Override
    public String getDescription(String key) {
        if (null == descriptions) {
            initDescriptions();
        }
        if (descriptions.containsKey(key)) {
            return descriptions.get(key);
        } else {
            return "";
        }
    }

    @Override
    public String getDoubleClickOnTheDocument() {
        return getSettingStringValue("doubleClickOnTheDocument", "Spread Editor", "CometServer");
    }

    @Override
    public boolean getMailExecutingCScript() {
        return getSettingBooleanValue("mailExecutingCScript", true, "CometServer");
    }

    /**
     * Variant of getConfigManager that uses the caller's context instead of creating one; same
     * JNDI name, and null after a logged NamingException.
     */
    public ConfigManagerLocal getConfigManager(InitialContext initialContext) {
        ConfigManagerLocal cm = null;
        try {
            cm = (ConfigManagerLocal) initialContext
                    .lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
        } catch (NamingException e) {
            LOGGER.error("FATAL ERROR: Failed to lookup ConfigManager., reason=" + e.getMessage() + "", e);
        }
        return cm;
    }

    @Override
    public int getPublicationWindowUnfoldMaxItemWarning() {
        // Default 200 here and 500 for the error limit below; the help texts describe the first as
        // the warning threshold and the second as the upper bound for opening.
        return getSettingIntValue("publicationWindowUnfoldMaxItemWarning", 200, "CometServer");
    }

    @Override
    public int getPublicationWindowUnfoldMaxItemError() {
        return getSettingIntValue("publicationWindowUnfoldMaxItemError", 500, "CometServer");
    }

    @Override
    public int getCScriptWaiterTimeoutInMs() {
        // Default 3600000 ms, which is one hour.
        return getSettingIntValue("cScriptWaiterTimeoutInMs", 3600000, "CometServer");
    }
}
