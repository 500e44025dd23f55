package com.velmedex.server.ejb.page;

import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.NotYetImplementedException;
import com.velmedex.server.exception.PageNotFoundException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.UnrecoverableErrorException;
import com.velmedex.server.utils.ParamUtils;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Page operations, delegated to the InDesign server proxy with page scope
 */
@Local({PageLocal.class})
@Stateless(name = "PageBean", mappedName = "PageBean")
public class PageBean implements PageLocal, PageRemote, CometServerBeanInterface {

   private final static Logger LOGGER = LoggerFactory.getLogger(PageBean.class);

   private final static long serialVersionUID = 1;

   @EJB
   private InDesignServerProxyLocal indesignServer;
   @EJB
   private DocumentLocal document;
   @EJB
   private CometDataLocal cometData;

   /**
    *  Get the groups which are associated with this page
    *
    *@param  sessionID         id of the session
    *@param  documentID        id of the document
    *@param  pageIndex         index of the page for which the groups should be
    *      retrieved
    *@param  options           the options passed to the InDesign server
    *@return                   the group data as XML String
    *@exception  ServerException  contains information about the error
    */
   public String getCometGroups(String sessionID, String documentID, int pageIndex, String options) throws ServerException {

      // The session check runs before the try block. A rejected session therefore leaves the
      // method without the info log below, and the same holds for every method in this bean.
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      String result = null;
      try {
         // options reaches the proxy exactly as given, without going through ParamUtils.
         // documentID is parsed with no fallback.
         result = indesignServer.getCometGroups(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               options);
      } catch (ServerException e) {
         // The exception is logged at info and rethrown unchanged, so the caller still gets the
         // original exception type and message. Every method in this bean follows the same
         // pattern.
         LOGGER.info("Page.getCometGroups () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return result;
   }

   /**
    *  Gets the elements of a page
    *
    *@param  sessionID         id of the session
    *@param  documentID        id of the document
    *@param  pageIndex         index of the page
    *@param  options           the options passed to the InDesign server
    *@return                   the elements
    *@exception  ServerException  contains information about the error
    */
   public String getElements(String sessionID, String documentID, int pageIndex, String options) throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      String result = null;
      try {
         result = indesignServer.getElements(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseString(options, true, ""));
      } catch (ServerException e) {
         LOGGER.info("Page.getElements () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return result;
   }

   // Renders a rectangular part of a page. x and y give the origin and width and height the size
   // of the clipped area. Resolution is passed with a 72.0 fallback, the same value that
   // getPreview documents for a missing resolution.
   public DataHandler getPreviewOfClipping(String sessionID,
         String documentID,
         int pageIndex,
         double resolution, double x, double y, double width, double height,
         String options) throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      DataHandler dataHandler = null;
      try {
         dataHandler = indesignServer.getPreviewOfClipping(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseDouble(resolution, true, 72.0),
               ParamUtils.parseDouble(x, true),
               ParamUtils.parseDouble(y, true),
               ParamUtils.parseDouble(width, false),
               ParamUtils.parseDouble(height, false),
               ParamUtils.parseString(options, true, ""));
      } catch (ServerException e) {
         LOGGER.info("Page.getPreviewOfClipping () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return dataHandler;
   }

   /**
    *  gets the associated notes
    *
    *@param  sessionID         id of the session
    *@param  documentID        id of the document
    *@param  pageIndex         index of the page
    *@param  options           the options passed to the InDesign server
    *@return                   the notes
    *@exception  ServerException  contains information about the error
    */
   public String getNotes(String sessionID, String documentID, int pageIndex, String options) throws ServerException {

      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      String toSRetVal = null;
      try {
         toSRetVal = indesignServer.getNotes(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseString(options, true, null));
      } catch (ServerException e) {
         LOGGER.info("Page.getNotes () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return toSRetVal;
   }

   /**
    *  sets the notes of a page
    *
    *@param  sessionID         id of the session
    *@param  documentID        id of the document
    *@param  pageIndex         index of the page
    *@param  notes             the notes to set
    *@return                   the result of the InDesign server call
    *@exception  ServerException  contains information about the error
    */
   public boolean setNotes(String sessionID, String documentID, int pageIndex, String notes) throws ServerException {

      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      boolean toBRetVal = false;
      try {
         toBRetVal = indesignServer.setNotes(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseString(notes, false, null));

      } catch (ServerException e) {
         LOGGER.info("Page.setNotes () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return toBRetVal;
   }

   /**
    *  Gets the placeholders of a page
    *
    *@param  sessionID             id of the session
    *@param  documentID            id of the document
    *@param  pageIndex             index of the page
    *@param  evaluateSyncState     whether the sync state should be evaluated
    *@param  options               the options passed to the InDesign server
    *@return                       the placeholders
    *@exception  ServerException     contains information about the error
    */
   public String getPlaceholders(
         String sessionID,
         String documentID,
         int pageIndex,
         boolean evaluateSyncState,
         String options) throws ServerException {

      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      String toSRetVal = null;
      try {
         toSRetVal = indesignServer.getPlaceholders(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseBoolean(evaluateSyncState, true, false),
               ParamUtils.parseString(options, true, ""));
      } catch (ServerException e) {
         LOGGER.info("Page.getPlaceholders () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return toSRetVal;
   }

   /**
    *  Updates all placeholders of a page
    *
    *@param  sessionID             id of the session
    *@param  documentID            id of the document
    *@param  pageIndex             index of the page
    *@return                       the result of the InDesign server call
    *@exception  ServerException     contains information about the error
    */
   public boolean updatePlaceholders( String sessionID,
         String documentID,
         int pageIndex) throws ServerException {

      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      boolean toBRetVal = false;
      try {
         toBRetVal = indesignServer.updatePlaceholders(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true));
      } catch (ServerException e) {
         LOGGER.info("Page.updatePlaceholders () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return toBRetVal;
   }

   /**
    *  exports a preview file from a page
    *
    *@param  sessionID the session id as string, which identifies the user
    *@param  documentID the document id as string, which identifies the document
    *@param  pageIndex the page index
    *@param  resolution the resolution of the preview, 72 if not given
    *@param  options the options passed to the InDesign server
    *@return                   the preview file
    *@exception  ServerException  contains information about the error
    */
   @Override
   public DataHandler getPreview(String sessionID,
         String documentID,
         int pageIndex, double resolution,
         String options)
         throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      DataHandler dataHandler = null;
      try {
         dataHandler = indesignServer.getPreview(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseDouble(resolution, true, 72.0),
               ParamUtils.parseString(options, true, ""));
      } catch (ServerException e) {
         LOGGER.info("Page.getPreview () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return dataHandler;
   }

   /**
    *  gets the id of the template associated with a page
    *
    *@param  sessionID          the id of the session
    *@param  documentID         the id of the document
    *@param  pageIndex          the index of the page
    *@return                    the templateID
    *@exception  ServerException  contains information about the error
    */
   public int getTemplateID(String sessionID, String documentID, int pageIndex) throws ServerException {

      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      // The -1 is never returned. Either the proxy call assigns a value, or its exception leaves
      // the method.
      int toIRetVal = -1;
      try {
         toIRetVal = indesignServer.getTemplateID(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true));
      } catch (ServerException e) {
         LOGGER.info("Page.getTemplateID () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return toIRetVal;
   }

   /**
    *  associates a template with a page
    *
    *@param  sessionID          the id of the session
    *@param  documentID         the id of a document
    *@param  pageIndex          the index of the page
    *@param  templateID         the template ID to associate to the page
    *@param  options            the options passed to the InDesign server
    *@return                    true, if it was set
    *@exception  ServerException  contains information about the error
    */
   @Override
   public boolean setTemplateID(String sessionID, String documentID, int pageIndex, int templateID, String options)
         throws ServerException {

      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      boolean toBRetVal = false;
      try {
         toBRetVal = indesignServer.setTemplateID(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseInt(templateID, true),
               ParamUtils.parseString(options, true, ""));
      } catch (ServerException e) {
         LOGGER.info("Page.setTemplateID () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return toBRetVal;
   }

   /**
    *  Places a template on a page
    *
    *@param  sessionID        the id of the session
    *@param  documentID       the id of the document
    *@param  pageIndex        the index of the page
    *@param  recordID         the record id
    *@param  templateID       the id of the template to place
    *@param  x                the horizontal position
    *@param  y                the vertical position
    *@param  reorganizeLevel  the reorganize level, NONE if not given
    *@param  options          the options passed to the InDesign server
    *@return                  the result of the InDesign server call
    *@exception  ServerException  contains information about the error
    */
   @Override
   public int placeTemplate(String sessionID,
         String documentID, int pageIndex,
         RecordID recordID, int templateID,
         double x, double y,
         Comet.ReorganizeLevel reorganizeLevel,

         String options)
         throws ServerException {

      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      int toIRetVal = -1;
      try {
         // The proxy takes templateID before recordID, which is the reverse of this method's
         // parameter order. Keep the two in this order when editing the call.
         toIRetVal = indesignServer.placeTemplate(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseInt(templateID, false),
               ParamUtils.parseRecordID(recordID, false),
               ParamUtils.parseDouble(x, true),
               ParamUtils.parseDouble(y, true),
               ParamUtils.parseReorganizeLevel(reorganizeLevel, true, Comet.ReorganizeLevel.NONE),
               ParamUtils.parseString(options, true, ""));
      } catch (ServerException e) {
         // Only this handler passes the exception itself as a second logger argument, so the stack
         // trace is logged as well as the message.
         LOGGER.info("Page.placeTemplate () failed for the following reason: " + e.getMessage(), e);
         throw e;
      }
      return toIRetVal;
   }

   /**
    *  builds a page from an xml string
    *
    *@param  sessionID   the id of the session
    *@param  documentID  the id of the document
    *@param  pageIndex   the index of the page
    *@param  itemsXML    the xml string which describes the page
    *@param  options     the options passed to the InDesign server
    *@return             the result of the InDesign server call
    *@exception  ServerException  contains information about the error
    */
   @Override
   public int build(String sessionID,
         String documentID,
         int pageIndex,
         String itemsXML,
         String options)
         throws ServerException {

      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      int pageID = -1;

      try {
         // -1000 for x and y: no explicit position
         pageID = indesignServer.build(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseString(itemsXML, false, ""),
               - 1000,
               - 1000,
               ParamUtils.parseString(options, true, ""));

      } catch (ServerException e) {
         LOGGER.info("Page.build () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return pageID;
   }

   /**
    *  builds a page from an xml string at a given position
    *
    *@param  sessionID     the id of the session
    *@param  documentID    the id of the document
    *@param  pageIndex     the index of the page
    *@param  itemsXML      the xml string which describes the page
    *@param  x             the horizontal position
    *@param  y             the vertical position
    *@param  options       the options passed to the InDesign server
    *@return               the result of the InDesign server call
    *@exception  ServerException  contains information about the error
    */
   public int buildAt(String sessionID,
         String documentID,
         int pageIndex,
         String itemsXML, double x, double y,
         String options)
         throws ServerException {

      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      int toIRetVal = - 1;
      try {
         // This is the same proxy call as build, but with the caller's x and y in place of the
         // fixed -1000 pair.
         toIRetVal = indesignServer.build(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseString(itemsXML, false, ""),
               ParamUtils.parseDouble(x, true),
               ParamUtils.parseDouble(y, true),
               ParamUtils.parseString(options, true, ""));
      } catch (ServerException e) {
         LOGGER.info("Page.build () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return toIRetVal;
   }

   /**
    *  Generate a pdf from a document
    *
    *@param  sessionID         session id
    *@param  documentID        document id
    *@param  pageList          list of pages
    *@param  pdfProfile        name of the pdf profile to use
    *@param  options           the options passed to the InDesign server
    *@return                   the pdf data
    *@exception  ServerException  containing the exception message
    */
   public DataHandler generatePDF(String sessionID,
         String documentID,
         String pageList,
         String pdfProfile,
         String options)
         throws ServerException {

      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      DataHandler dh = null;

      try {

         // Pages are selected by the pageList string rather than by a single pageIndex. The string
         // is handed on unchanged, with an empty-string fallback.
         dh = indesignServer.generatePDF(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseString(pageList, true, ""),
               ParamUtils.parseString(pdfProfile, true, ""),
               ParamUtils.parseString(options, true, ""));

      } catch (ServerException e) {
         LOGGER.info("Page.generatePDF () failed for the following reason: " + e.getMessage());
         throw e;
      }

      return dh;
   }

   /**
    *  Applies a grid to a given page of a given document
    *
    *@param  sessionID          id of the session
    *@param  documentID         id of the document
    *@param  pageIndex          the index of the page the grid should be applied
    *      to
    *@param  gridID             the grid id
    *@param  reorganizeLevel    the reorganization that should be applied, NONE
    *      if not given
    *@return                    true, if the grid was successfully applied
    *@exception  ServerException  contains information about the error
    */
   public boolean applyGrid(
         String sessionID,
         String documentID,
         int pageIndex,
         int gridID,
         Comet.ReorganizeLevel reorganizeLevel) throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      boolean toBRetVal = false;
      try {
         toBRetVal = indesignServer.applyGrid(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseInt(gridID, false),
               ParamUtils.parseReorganizeLevel(reorganizeLevel, true, Comet.ReorganizeLevel.NONE));

      } catch (ServerException e) {
         LOGGER.info("Page.applyGrid () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return toBRetVal;
   }

   /**
    *  this method applies a masterpage to a page
    *
    *@param  sessionID          the id of the session
    *@param  documentID         the id of the document
    *@param  pageIndex          the index of the page to which the master page
    *      should be applied
    *@param  masterpageName     the name of the master page
    *@return                    true, if the master page was successfully applied
    *@exception  ServerException  contains the exception data
    */
   public boolean applyMasterpage(String sessionID,
         String documentID,
         int pageIndex,
         String masterpageName)
         throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      boolean rResult = false;
      try {
         rResult = indesignServer.applyMasterpage(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseString(masterpageName, false, ""));
      } catch (ServerException e) {
         LOGGER.info("Page.applyMasterpage () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return rResult;
   }

   /**
    *  returns the next grid position for a group on a page
    *
    *@param  sessionID         the id of the session
    *@param  documentID        the id of the document
    *@param  pageIndex         the index of a page
    *@param  groupID           the id of the group
    *@return                   the position of the next grid
    *@exception  ServerException  contains the exception data if errors occur
    */
   public double[] getNextGridPosition(String sessionID,
         String documentID,
         int pageIndex,
         int groupID)
         throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      double[] rPosition = null;
      try {
         // The last two arguments are fixed at 0, so callers of this method cannot set them.
         rPosition = indesignServer.getNextGridPosition(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseInt(groupID, false),
               0, 0);
      } catch (ServerException e) {
         LOGGER.info("Page.getNextGridPosition () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return rPosition;
   }

   /**
    *  The renderer addresses a grid by its id, not by columns and rows: use the
    *  variant with the grid id.
    */
   public boolean applyGrid(String sessionID, String documentID, int pageIndex, int cols, int rows,
         Comet.ReorganizeLevel reorganizeLevel) throws ServerException {
      throw new NotYetImplementedException(getComponentName(),
            "applyGrid by columns and rows is not implemented, the renderer addresses grids by id");
   }

   /**
    *  The renderer addresses a grid by its id, not by columns and rows: use the
    *  variant with the group id.
    */
   public double[] getNextGridPosition(String sessionID, String documentID, int pageIndex, int cols, int rows)
         throws ServerException {
      throw new NotYetImplementedException(getComponentName(),
            "getNextGridPosition by columns and rows is not implemented, the renderer addresses grids by id");
   }

   /**
    *  moves a group to the new position.
    *
    *@param  sessionID         the id of the session
    *@param  documentID        the document id in which the operation is carried
    *      out
    *@param  pageID            the index of the page on which the group is
    *@param  groupID           the group id of the group which is moved
    *@param  absX              the absolute x position of the group
    *@param  absY              the absolute y position of the group
    *@param  options           the options passed to the InDesign server
    *@return                   the result of the InDesign server call
    *@exception  ServerException  if an exception occurs
    */
   public boolean moveCometGroupTo(
         String sessionID,
         String documentID,
         int pageID,
         int groupID,
         double absX,
         double absY, String options) throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

      boolean ok = false;
      try {

         ok = indesignServer.cometGroupMoveTo(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               pageID,
               ParamUtils.parseInt(groupID, false),
               ParamUtils.parseDouble(absX, true),
               ParamUtils.parseDouble(absY, true),
               options);
      } catch (ServerException e) {
         LOGGER.info("Page.moveCometGroupTo () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return ok;
   }

   /**
    *  imports a group
    *
    *@param  sessionID          the id of the session
    *@param  documentID         the id of the document
    *@param  documentIDFrom     the id of the source document
    *@param  pageIndex          the page index
    *@param  groupID            the group id
    *@param  rX                 the absolute x origin of the group
    *@param  rY                 the absolute y origin of the group
    *@return                    the result of the InDesign server call
    *@exception  ServerException  contains additional information about the
    *      exception thrown
    */
   public int importGroup(String sessionID,
         String documentID,
         String documentIDFrom,
         int pageIndex,
         int groupID, double rX, double rY)
         throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      int rTargetGroupID = -1;
      try {
         rTargetGroupID = indesignServer.cometGroupImport(
               session,
               ParamUtils.parseString(documentID, false, null),
               ParamUtils.parseString(documentIDFrom, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseInt(groupID, false),
               ParamUtils.parseDouble(rX, true),
               ParamUtils.parseDouble(rY, true));
      } catch (ServerException e) {
         LOGGER.info("Page.importGroup () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return rTargetGroupID;
   }

   /**
    *  Gets information about a page
    *
    *@param  sessionID         id of the session
    *@param  documentID        id of the document
    *@param  pageIndex         index of the page
    *@return                   the page information
    *@exception  ServerException  contains information about the error
    */
   public String getInfo(String sessionID, String documentID, int pageIndex) throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      String rInfo = null;
      try {
         // Page information comes from the spread query restricted to page scope. null is passed
         // where the other methods pass options.
         rInfo = indesignServer.getSpreads(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               null);
      } catch (ServerException e) {
         LOGGER.info("Page.getInfo () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return rInfo;
   }

   /**
    *  moves an element to a certain location
    *
    *@param  sessionID  the id of the session
    *@param  documentID the id of the document
    *@param  pageIndex  the index of the page on which the element is
    *@param  elementID  the element id
    *@param  absleft    the absolute x coordinate
    *@param  abstop     the absolute y coordinate
    *@return            the result of the InDesign server call
    *@exception  ServerException  contains information about the error
    */
   public boolean moveElementTo(String sessionID,
         String documentID,
         int pageIndex,
         int elementID,
         double absleft,
         double abstop)
         throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      boolean toBRetVal = false;
      try {
         // The fixed option string requests absolute placement, matching the absleft and abstop
         // parameters. A relative move is not possible through this method.
         toBRetVal = indesignServer.elementMove(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseInt(elementID, false),
               ParamUtils.parseDouble(absleft, true),
               ParamUtils.parseDouble(abstop, true),
               "move-relative:false;");
      } catch (ServerException e) {
         LOGGER.info("Spread.moveElementTo () failed for the following reason: " + e.getMessage());
         throw e;
      }
      return toBRetVal;
   }

   // Loads the given placeholders on one page for a record. Nothing is returned, so a failure
   // shows only as a ServerException.
   public void loadPlaceholders(String sessionID,
         String documentID, int pageIndex,
         int[] placeholderIDs,
         RecordID recordID)
            throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      try {
         indesignServer.loadPlaceholders(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, false),
               ParamUtils.parseIntArray(placeholderIDs, true),
               ParamUtils.parseRecordID(recordID, false));
      } catch (ServerException e) {
         LOGGER.info("Page.loadPlaceholders () failed for the following reason: " + e.getMessage());
         throw e;
      }
   }

   // Synchronizes the given placeholders on one page for a record. As in loadPlaceholders, nothing
   // is returned, and errors arrive only as a ServerException.
   public void syncPlaceholders(String sessionID,
         String documentID,
         int pageIndex,
         int[] placeholderIDs,
         RecordID recordID)
            throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      try {
         indesignServer.syncPlaceholders(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, false),
               ParamUtils.parseIntArray(placeholderIDs, true),
               ParamUtils.parseRecordID(recordID, false));
      } catch (ServerException e) {
         LOGGER.info("Page.syncPlaceholders () failed for the following reason: " + e.getMessage());
         throw e;
      }
   }

   /**
    *  sets the value of a placeholder
    *
    *@param  sessionID          the id of the session
    *@param  documentID         the id of the document
    *@param  pageIndex          the page index
    *@param  placeholderID      the id of the placeholder
    *@param  recordID           the record id
    *@param  placeholderValue   the value to set
    *@param  executeSaveMethod  whether the save method should be executed
    *@exception  ServerException  contains additional information about the
    *      exception
    */
   public void setPlaceholderValue(String sessionID,
         String documentID, int pageIndex,
         int placeholderID, RecordID recordID, String placeholderValue,
         boolean executeSaveMethod)
            throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      try {
         indesignServer.placeholderSetValue(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseInt(placeholderID, false),
               ParamUtils.parseRecordID(recordID, false),
               ParamUtils.parseString(placeholderValue, true, ""),
               ParamUtils.parseBoolean(executeSaveMethod, true, false));
      } catch (ServerException e) {
         LOGGER.info("Page.setPlaceholderValue () failed for the following reason: " + e.getMessage());
         throw e;
      }
   }

   // Sets a placeholder's image from the supplied DataHandler. The handler is passed with a null
   // fallback, and executeSaveMethod falls back to false.
   public void setPlaceholderImage(String sessionID,
         String documentID,
         int pageIndex,
         int placeholderID,
         RecordID recordID,
         DataHandler value,
         boolean executeSaveMethod)
            throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      try {

         indesignServer.setPlaceholderImage(
               session,
               ParamUtils.parseString(documentID, false, null),
               Comet.Scope.PAGE,
               ParamUtils.parseInt(pageIndex, true),
               ParamUtils.parseInt(placeholderID, false),
               ParamUtils.parseRecordID(recordID, false),
               ParamUtils.parseDataHandler(value, true, null),
               ParamUtils.parseBoolean(executeSaveMethod, true, false));
      } catch (ServerException e) {
         LOGGER.info("Page.setPlaceholderImage () failed for the following reason: " + e.getMessage());
         throw e;
      }
   }

   // Sets a placeholder's image by path. The path is resolved against the document first, and only
   // the resolved path is sent to the proxy.
   public void setPlaceholderImagePath(String sessionID,
         String documentID,
         int pageIndex,
         int placeholderID,
         RecordID recordID,
         String imgPath,
         boolean executeSaveMethod)
            throws ServerException {
      SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      try {
        // This call receives the raw documentID and imgPath, not the ParamUtils-parsed values. It
        // sits inside the try, so a ServerException from it is logged and rethrown like one from
        // the proxy.
        String thePath = document.documentImage(session,documentID,imgPath) ;
        indesignServer.setPlaceholderImagePath(
              session,
              ParamUtils.parseString(documentID, false, null),
              Comet.Scope.PAGE,
              ParamUtils.parseInt(pageIndex, true),
              ParamUtils.parseInt(placeholderID, false),
              ParamUtils.parseRecordID(recordID, false),
              ParamUtils.parseString(thePath, true, ""),
              ParamUtils.parseBoolean(executeSaveMethod, true, false));

      } catch (ServerException e) {
         LOGGER.info("Page.setPlaceholderImagePath () failed for the following reason: " + e.getMessage());
         throw e;
      }
   }



    /**
     * Adds pages to a document
     *
     * @param documentID the id of the document
     * @param behindePage where to insert pages
     *
     * @param numberOfPages   the number of pages to be inserted
     */
    @Override
    public boolean addPages(
            String sessionID, String documentID,
            int behindePage,
            int numberOfPages, String masterpageName,
            String options)
            throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean toBRetVal = false;
        try {
            // This proxy call is shared with spreads. Comet.Scope.PAGE selects page handling for
            // behindePage and numberOfPages.
            toBRetVal = indesignServer.addSpreadOrPage(
                    session,
                    ParamUtils.parseString(documentID, false, null),
                    Comet.Scope.PAGE,
                    ParamUtils.parseInt(behindePage, true),
                    ParamUtils.parseInt(numberOfPages, false),
                    ParamUtils.parseString(masterpageName, true, ""),
                    ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Page.addPages () failed for the following reason: " + e.getMessage());
            throw e;
        }
        return toBRetVal;
    }


    // Removes numberOfPages pages starting at firstPage, using the proxy call shared with spreads.
    @Override
    public boolean deletePages(
            String sessionID, String documentID,
            int firstPage,
            int numberOfPages, String options)
            throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean toBRetVal = false;
        try {
            toBRetVal = indesignServer.deleteSpreadOrPage(
                    session,
                    ParamUtils.parseString(documentID, false, null),
                    Comet.Scope.PAGE,
                    ParamUtils.parseInt(firstPage, true),
                    ParamUtils.parseInt(numberOfPages, false),
                    ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Page.deletePages () failed for the following reason: " + e.getMessage());
            throw e;
        }
        return toBRetVal;
    }

    @Deprecated
    /**
     * retrieves the current sequence id of a pageUid
     * @param sessionID the id of the session
     * @param documentID the documentID
     * @param pageUID the pageUID to retrieve sequence for
     * @return the current sequence id for the provided pageUID
     * @throws com.velmedex.server.exception.ServerException if something goes wrong
     */
    public int getPageSequenceFromPageUID(String sessionID, String documentID, int pageUID) throws ServerException {
        // Returns the zero-based position of the first entry in the document's page-ID list that
        // equals pageUID. For example, IDs {17, 42, 8} with pageUID 42 give 1. If an ID appears
        // twice, the earlier position wins.
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            int[] pages = indesignServer.documentGetPageIDs(session, ParamUtils.parseString(documentID, false, null));
            // A null list is treated as an unrecoverable error rather than as a document without
            // pages.
            if (pages == null) {
                throw new UnrecoverableErrorException(this.getClass().getName(), "pages == null");
            }
            for (int i = 0; i < pages.length; i++) {
                if (pages[i] == pageUID) {
                    return i;
                }
            }
            // This is reached both for an empty list and for a pageUID that is not in the list.
            throw new PageNotFoundException(this.getClass().getName(), "Page " + pageUID + " could not be found");
        } catch (ServerException e) {
            LOGGER.info("Page.getPageSequenceFromPageUID () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }


    // Moves numberOfPages pages, starting at startPage, to behind behindPage, using the proxy call
    // shared with spreads.
    @Override
    public boolean movePages(String sessionID, String documentID,
            int behindPage,
            int startPage,
            int numberOfPages,
            String options)
            throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean toBRetVal = false;
        try {
            toBRetVal = indesignServer.moveSpreadsOrPages(
                    session,
                    ParamUtils.parseString(documentID, false, null),
                    Comet.Scope.PAGE,
                    ParamUtils.parseInt(behindPage, true),
                    ParamUtils.parseInt(startPage, true),
                    ParamUtils.parseInt(numberOfPages, false),
                    ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Page.movePages () failed for the following reason: " + e.getMessage());
            throw e;
        }
        return toBRetVal;

    }




    /* **********************************************************************
     * COMETSERVER BEAN IMPLEMENTATION
     */

   public String getComponentName() {
      // This name is the key used by registerBean, and it is the Name line in getBeanInfo.
      return "Page";
   }

   public String getVersion() {
      return "1.0.0";
   }

   public String getSerialNumber() {
      return "XXXX-XXXX-XXXX-XXXX-XXXX";
   }

   public String getProvider() {
      return "Sample Vendor GmbH";
   }

   public String getID() {
      // Yields "PageBean", which is not the same as the component name "Page".
      return PageBean.class.getSimpleName();
   }

   public String getInfoString() {
      return "http://www.vendor.example";
   }

   // Each label is right-aligned with leading spaces. For example, the output begins "Comet Server
   // Bean Info:", then "     Name: Page", then a Provider line, then "  Version: 1.0.0" and "
   // ID: PageBean".
   public String getBeanInfo() {
      return "Comet Server Bean Info:"
            + "\n     Name: " + this.getComponentName()
            + "\n Provider: " + this.getProvider()
            + "\n  Version: " + this.getVersion()
            + "\n       ID: " + this.getID()
            + "\n       SN: " + this.getSerialNumber()
            + "\nInfo:"
            + "\n" + this.getInfoString();
   }

   // Always reports a valid license; no check is made in this method.
   public boolean isLicenseValid() throws ServerException {
      return true;
   }

   public void registerBean() {
      // The bean is registered under its component name together with the serial number returned
      // by getSerialNumber.
      CometServerLicense.registerCometBean(this.getComponentName(), this.getSerialNumber());
   }



}
