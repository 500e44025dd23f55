/*
 * Groups server-wide settings as interface constants (implicitly public static final) alongside
 * getters that implementations supply. Most getters share a name with a constant, while
 * getStringDocumentOverwritePolicy and getPropertyValue(type, key, value) have none. The constants
 * cover mail texts, document storage paths, layer class IDs, preview and publication-window
 * limits, and worker and timeout values. mailDefaultFooter and uploadDirectory call CASUtils when
 * the interface is initialized, so their values are fixed once per class loading.
 */
package com.velmedex.server;

import com.velmedex.cas.server.Constants;
import com.velmedex.server.utils.CASUtils;

public interface CometServerSettings {
  String mailFrom = "changeme@example.com";

  /** mail recipients for info mails at server start and InDesign server crash / start */
  String mailToServerStart = " ";
  String mailToIDServerCrash = " ";
  String mailToIDServerStart = " ";

  /**
   * The release value is concatenated into the subject prefix, giving a bracketed suite tag
   * followed by V and that value.
   */
  String mailDefaultSubject = "[velvilia:suite][V" + Constants.RELEASE + "]";
  /**
   * CASUtils.getIPs() is evaluated once, at interface initialization, so the footer keeps the IP
   * text returned at that moment.
   */
  String mailDefaultFooter = "\n\n\n" + "_________________________________________\n"
    + "The Message was generated automatically from: " + CASUtils.getIPs()
    + ".\n";
  String mailDefaultContactInfo = "If you have any questions, please sent an E-Mail to support@helpdesk.example.";

  /**
   * Angle-bracket tokens such as <FILENAME> and <RESULTCODE> stay as literal text here; nothing in
   * this interface replaces them.
   */
  String mailAfterImportSubject = "Import \"<FILENAME>\" was finished with status code [<RESULTCODE>].";
  /**
   * The body repeats <FILENAME> in two places and ends with <RESULTMESSAGE><ERRORMESSAGE> joined
   * without a separator, so a replacement has to cover every occurrence.
   */
  String mailAfterImportBody = "\n\n\n" + "_________________________________________\n"
    + "Import was completed for \"<FILENAME>\".\n" + "\n" + "Job-ID: <IMPORTSETID>\n"
    + "Filename: <FILENAME>\n" + "Import-Method: <IMPORTMETHODNAME>\n"
    + "Date: <CURRENTDATE>\n" + "<RESULTMESSAGE><ERRORMESSAGE>";

  String PROPERTYTYPE_NAME = "CometServer";

  /**
   * 10000 ms, that is ten seconds.
   */
  long documentCloseTimeoutMS = 10000;
  String documentRootPath = "Documents";
  String documentIDPrefix = "CometServer_";
  String tmpPath = "tmp";
  boolean archivePlaceholders = false;
  boolean saveDocumentVersion = false;

  /**
   * Each layer class ID has its own getter, for example layer_digital_layouot_classID through
   * getLayerDigitalLayouot().
   */
  String layer_page_templates_classID = "";
  String layer_comet_groups_classID = "";
  String layer_elements_classID = "";
  String layer_planning_classID = "";
  String layer_notes_classID = "";
  String layer_placeholders_classID = "";
  String layer_placeholders_history_classID = "";
  String layer_alignment_guides_classID = "";
  String layer_digital_layouot_classID = "";
  int heightOfPreviewInGrids = 120;
  int heightOfPreviewInLists = 120;
  /**
   * Comma-separated list of six type names, with no spaces after the commas.
   */
  String allowMetadataTypes = "Groups,Elements,Placeholders,Spreads,Items,Previews";
  /**
   * comma separated list of registration types
   */
  String documentRegistration = "publication,extern,managed,tmp";
  boolean methodLogging = false;
  int maxPreviewSize = 512;
  String uploadDirectory = CASUtils.getUploadDir().getAbsolutePath();
  String physicalPublicationPresentation = "TREE";
  boolean allowDuplicatesInProductSelection = true;
  String notifyDefaultLayerName = "";
  int notifyDefaultFillIndex = -1;

  /**
   * Key:value pairs ended by a semicolon; the single default entry sets resolution to 120.0.
   */
  String metadataOptions = "resolution:120.0;";

  String parameterMasterPageName = "";

  int maxWorkerJobs = 10;
  String url = "";
  int maxCheckInWorkerJobs = 5;

  boolean useLabel2 = true;

  boolean useMasterDocument = false;

  boolean mailExecutingCScript = true;

  /**
   * Two thresholds for unfolding items in the publication window; the warning value 200 is kept
   * below the error value 500.
   */
  int publicationWindowUnfoldMaxItemWarning = 200;
  int publicationWindowUnfoldMaxItemError = 500;
  int fileSystemLatency = 0;
  String doubleClickOnTheDocument = "Spread Editor";

  /**
   * 1000 ms x 60 x 60 = 3,600,000 ms, which is one hour.
   */
  int cScriptWaiterTimeoutInMs = 1000 * 60/*secs*/ * 60/*mins*/;

  String getMailFrom();

  String getMailToServerStart();

  String getMailToIDServerCrash();

  String getMailToIDServerStart();

  String getMailDefaultSubject();

  String getMailDefaultFooter();

  String getMailDefaultContactInfo();

  String getStringDocumentOverwritePolicy();

  String getDocumentRootPath();

  String getDocumentIDPrefix();

  String getTmpPath();

  String getDocumentRegistration();

  boolean getArchivePlaceholders();

  boolean getSaveDocumentVersion();

  String getLayerPageTemplates();

  String getLayerCometGroups();

  String getLayerElements();

  String getLayerPlanning();

  String getLayerNotes();

  String getLayerPlaceholders();

  String getLayerPlaceholdersHistory();

  String getLayerAlignmentGuides();

  String getLayerDigitalLayouot();

  int getHeightOfPreviewInGrids();

  int getHeightOfPreviewInLists();

  boolean getMethodLogging();

  String getAllowMetadataTypes();

  int getMaxPreviewSize();

  boolean getAllowDuplicatesInProductSelection();

  String getUploadDirectory();

  String getPhysicalPublicationPresentation();

  String getPropertyValue(String type, String key, String value);

  String getNotifyDefaultLayerName();

  int getNotifyDefaultFillIndex();

  String getMailAfterImportSubject();

  String getMailAfterImportBody();

  String getMetadataOptions();

  String getParameterMasterPageName();

  int getMaxWorkerJobs();

  String getURL();

  int getMaxCheckInWorkerJobs();

  boolean isUseLabel2();

  boolean isUseMasterDocument();

  boolean getMailExecutingCScript();

  int getFileSystemLatencyMilliseconds();

  String getDoubleClickOnTheDocument();

  int getPublicationWindowUnfoldMaxItemWarning();

  int getPublicationWindowUnfoldMaxItemError();

  int getCScriptWaiterTimeoutInMs();
}
