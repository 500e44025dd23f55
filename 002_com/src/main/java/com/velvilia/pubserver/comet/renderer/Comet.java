/*
 * Declares the calls a job can make on a renderer, on top of the type, status and ping methods of
 * Renderer. Most calls take a DocumentTarget, which names the document by id and path and the part
 * of it by scope and parent. execCScript and execCScriptCode take the plain Target, while
 * getDocumentCount, getDocumentList, reloadConfig and use take no target. Every call except
 * getDocumentCount and getDocumentList takes an Options argument with per-call settings such as
 * CROP. Every call can throw PubServerException.
 */
package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.util.FileDataHandler;

import javax.activation.DataHandler;
import javax.xml.transform.Source;

/**
 * The comet calls a job makes on a rendering server. A document call names its document and the
 * part of it in a {@link Renderer.DocumentTarget}; options add settings to a single call.
 */
public interface Comet extends Renderer {

  /**
   * Takes a count and a masterpage name, so one call can add several spreads or pages.
   * deleteSpreadOrPage takes the same count but no masterpage.
   */
  boolean addSpreadOrPage(DocumentTarget target, int count, String masterpageName, Options options) throws PubServerException;

  boolean applyMasterpage(DocumentTarget target, String masterpageName, Options options) throws PubServerException;

  /**
   * Takes the items as an XML string plus an x, y position and answers with an int. matchItems and
   * setItems take their items as a Source instead.
   */
  int build(DocumentTarget target, String itemsXML, double x, double y, Options options) throws PubServerException;

  /**
   * ReorganizeLevel is one of FULL, NONE, PAGE, SUBSEQUENT, SPREAD or UNKNOWN. The group insert,
   * replace and place calls below take one as well.
   */
  boolean cometDeleteCometGroup(DocumentTarget target, ReorganizeLevel reorganize, Options options) throws PubServerException;

  /**
   * Returns an array of DataHandlers, where getPreview returns a single one, both at a given
   * resolution.
   */
  DataHandler[] cometGroupGetPreviews(DocumentTarget target, double resolution, Options options) throws PubServerException;

  /**
   * Takes a source path, a group id and left and top values. cometGroupMoveTo takes the same group
   * id and position without a path.
   */
  int cometGroupImport(DocumentTarget target, String fromPath, int groupId, double left, double top, Options options) throws PubServerException;

  /**
   * The RecordId carries the record's three numbers and string id with the template id.
   * cometGroupInsertBefore and cometGroupReplaceGroup take the same parameters.
   */
  int cometGroupInsertAfter(DocumentTarget target, int templateId, RecordId recordId, ReorganizeLevel reorganize, Options options) throws PubServerException;

  int cometGroupInsertBefore(DocumentTarget target, int templateId, RecordId recordId, ReorganizeLevel reorganize, Options options) throws PubServerException;

  /**
   * Takes x and y offsets rather than the left and top position that cometGroupMoveTo takes.
   */
  boolean cometGroupMoveBy(DocumentTarget target, double offsetX, double offsetY, Options options) throws PubServerException;

  boolean cometGroupMoveTo(DocumentTarget target, int groupId, double left, double top, Options options) throws PubServerException;

  int cometGroupReplaceGroup(DocumentTarget target, int templateId, RecordId recordId, ReorganizeLevel reorganize, Options options) throws PubServerException;

  boolean deleteSpreadOrPage(DocumentTarget target, int count, Options options) throws PubServerException;

  boolean documentClose(DocumentTarget target, Options options) throws PubServerException;

  boolean documentCreate(DocumentTarget target, Options options) throws PubServerException;

  /**
   * documentDuplicate and documentSaveAs both take a newPath besides the path in the target.
   */
  boolean documentDuplicate(DocumentTarget target, String newPath, Options options) throws PubServerException;

  /**
   * Takes a PDF profile name. generatePDF also takes a parentList string, and getPDFProfiles
   * returns an array of profile names.
   */
  DataHandler documentGeneratePDF(DocumentTarget target, String pdfprofile, Options options) throws PubServerException;

  String[] documentGetLayers(DocumentTarget target, Options options) throws PubServerException;

  /**
   * documentGetPageCount and documentGetSpreadCount answer with an int count rather than a success
   * flag.
   */
  int documentGetPageCount(DocumentTarget target, Options options) throws PubServerException;

  int documentGetSpreadCount(DocumentTarget target, Options options) throws PubServerException;

  boolean documentOpen(DocumentTarget target, boolean openoriginal, Options options) throws PubServerException;

  boolean documentReorganize(DocumentTarget target, int pageIndex, ReorganizeLevel reorganize, Options options) throws PubServerException;

  boolean documentSave(DocumentTarget target, Options options) throws PubServerException;

  boolean documentSaveAs(DocumentTarget target, String newPath, Options options) throws PubServerException;

  boolean documentSetup(DocumentTarget target, boolean applyAdaption, Options options) throws PubServerException;

  boolean elementDelete(DocumentTarget target, int elementId, Options options) throws PubServerException;

  boolean elementDeletePara(DocumentTarget target, int paragraph, Options options) throws PubServerException;

  /**
   * Takes a paragraph number, a before flag and the text value. elementDeletePara takes the
   * paragraph number alone.
   */
  boolean elementInsertPara(DocumentTarget target, int paragraph, boolean before, String value, Options options) throws PubServerException;

  boolean elementMove(DocumentTarget target, int elementId, double x, double y, Options options) throws PubServerException;

  boolean elementSetCellValue(DocumentTarget target, int col, int row, String value, Options options) throws PubServerException;

  /**
   * Sends the image content as a DataHandler, where elementSetImagePath names a path.
   * pageSetPlaceholderImage and pageSetPlaceholderImagePath pair up the same way.
   */
  boolean elementSetImage(DocumentTarget target, DataHandler value, Options options) throws PubServerException;

  boolean elementSetImagePath(DocumentTarget target, String imgPath, Options options) throws PubServerException;

  boolean elementSetValue(DocumentTarget target, int paragraph, String value, Options options) throws PubServerException;

  boolean elementTransform(DocumentTarget target, Options options) throws PubServerException;

  /**
   * Takes an action id and an argument string, with the PDF profile after the options.
   * execCScriptCode takes script code in place of the action id.
   */
  String execCScript(Target target, int actionId, String argument, Options options, String pdfProfile) throws PubServerException;

  String execCScriptCode(Target target, String cscript, String argument, Options options, String pdfProfile) throws PubServerException;

  boolean execTemplate(DocumentTarget target, int templateId, RecordId recordId, String path, Options options) throws PubServerException;

  DataHandler generatePDF(DocumentTarget target, String parentList, String pdfProfile, Options options) throws PubServerException;

  String getCometGroups(DocumentTarget target, Options options) throws PubServerException;

  /**
   * getDocumentCount and getDocumentList take no target and no options.
   */
  int getDocumentCount() throws PubServerException;

  String[] getDocumentList() throws PubServerException;

  /**
   * Returns the package's own FileDataHandler, where the other content calls return a plain
   * DataHandler.
   */
  FileDataHandler getDocumentPackage(DocumentTarget target, Options options) throws PubServerException;

  String getElements(DocumentTarget target, Options options) throws PubServerException;

  DataHandler getIdML(DocumentTarget target, String idmlPart, Options options) throws PubServerException;

  DataHandler getItems(DocumentTarget target, Options options) throws PubServerException;

  String getNotes(DocumentTarget target, Options options) throws PubServerException;

  String[] getPDFProfiles(DocumentTarget target, Options options) throws PubServerException;

  /**
   * Takes an evaluateSyncState flag besides the target and answers with a string.
   */
  String getPlaceholders(DocumentTarget target, boolean evaluateSyncState, Options options) throws PubServerException;

  DataHandler getPreview(DocumentTarget target, double resolution, Options options) throws PubServerException;

  /**
   * Takes a clipping rectangle, given as x, y, width and height, plus the resolution used by the
   * other preview calls.
   */
  DataHandler getPreviewOfClipping(DocumentTarget target, double x, double y, double width, double height, double resolution, Options options) throws PubServerException;

  String getSpreads(DocumentTarget target, Options options) throws PubServerException;

  DataHandler getSWF(DocumentTarget target, String parentIds, Options options) throws PubServerException;

  int getTemplateId(DocumentTarget target, Options options) throws PubServerException;

  /**
   * Takes an array of placeholder ids and one RecordId for all of them. syncPlaceholders takes the
   * same parameters.
   */
  boolean loadPlaceholders(DocumentTarget target, int[] placeholderIds, RecordId recordId, Options options) throws PubServerException;

  DataHandler matchItems(DocumentTarget target, Source itemsXML, Options options) throws PubServerException;

  boolean modifyCometGroup(DocumentTarget target, int[] targetElements, String cmd, Options options) throws PubServerException;

  boolean moveSpreadsOrPages(DocumentTarget target, int startSpreadOrPage, int count, Options options) throws PubServerException;

  /**
   * The execsavemethod flag is also taken by pageSetPlaceholderImagePath and placeholderSetValue.
   */
  boolean pageSetPlaceholderImage(DocumentTarget target, int placeholderid, RecordId recordId, DataHandler value, boolean execsavemethod, Options options) throws PubServerException;

  boolean pageSetPlaceholderImagePath(DocumentTarget target, int placeholderid, RecordId recordId, String imgPath, boolean execsavemethod, Options options) throws PubServerException;

  /**
   * Takes the content as a DataHandler, an absLeft and absTop position and a createCometGroup
   * flag, and answers with an int.
   */
  int placeDocument(DocumentTarget target, DataHandler data, double absLeft, double absTop, boolean createCometGroup, Options options) throws PubServerException;

  boolean placeholderSetValue(DocumentTarget target, int placeholderid, RecordId recordId, String value, boolean execsavemethod, Options options) throws PubServerException;

  boolean placeholderUpdate(DocumentTarget target, Options options) throws PubServerException;

  int placeTemplate(DocumentTarget target, int templateId, RecordId recordId, double x, double y, ReorganizeLevel reorganize, Options options) throws PubServerException;

  /**
   * Names a service and a config rather than a target.
   */
  boolean reloadConfig(String service, String config, Options options) throws PubServerException;

  boolean setItems(DocumentTarget target, Source items, Options options) throws PubServerException;

  boolean setNotes(DocumentTarget target, String notes, Options options) throws PubServerException;

  boolean setTemplateId(DocumentTarget target, int templateId, Options options) throws PubServerException;

  /**
   * spreadCometGroupsPreview and spreadElementsPreview take an array of ids and a resolution.
   * spreadExportCometGroups and spreadExportElements take the ids without a resolution.
   */
  DataHandler spreadCometGroupsPreview(DocumentTarget target, int[] groupIds, double resolution, Options options) throws PubServerException;

  DataHandler spreadElementsPreview(DocumentTarget target, int[] elementIds, double resolution, Options options) throws PubServerException;

  DataHandler spreadExportCometGroups(DocumentTarget target, int[] groupIds, Options options) throws PubServerException;

  DataHandler spreadExportElements(DocumentTarget target, int[] elementIds, Options options) throws PubServerException;

  /**
   * Returns an int array rather than a count.
   */
  int[] spreadGetPages(DocumentTarget target, Options options) throws PubServerException;

  boolean syncPlaceholders(DocumentTarget target, int[] placeholderIds, RecordId recordId, Options options) throws PubServerException;

  /**
   * Takes a service, a user, a password and a forcereconnect flag. Like reloadConfig, it has no
   * target.
   */
  boolean use(String service, String user, String password, boolean forcereconnect, Options options) throws PubServerException;
}
