package com.velmedex.server.ejb.page;

import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.ServerException;

import javax.activation.DataHandler;

/**
 * Remote page operations.
 */
public interface PageRemote {

    /**
     * Rearranges page groups onto a grid layout with given number of columns and rows.
     *
     * @param username
     * @param idDocument
     * @param pageNumber
     * @param cols
     * @param rows
     * @param rbl
     * @return success status
     * @throws ServerException
     */
    boolean applyGrid(String username, String idDocument, int pageNumber, int cols, int rows, Comet.ReorganizeLevel rbl)
            throws ServerException;

    /**
     *
     * Returns all page groups of a page in XML.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param type
     * @return XML
     * @throws ServerException
     */
    String getCometGroups(String username, String idDocument, int pagenumber, String type) throws ServerException;

    /**
     *
     * Returns all physical elements of a single page in XML.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param filter
     * @return XML string
     * @throws ServerException
     */
    String getElements(String username, String idDocument, int pagenumber, String filter) throws ServerException;

    /**
     *
     * Returns all notes of a single page in XML.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param filter
     * @return XML representation
     * @throws ServerException
     */
    String getNotes(String username, String idDocument, int pagenumber, String filter) throws ServerException;

    /**
     *
     * Returns all placeholders of a single page in XML.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param includeImages
     *            always include large image data
     * @param type
     * @return XML representation
     * @throws ServerException
     */
    String getPlaceholders(String username, String idDocument, int pagenumber, boolean includeImages, String type)
            throws ServerException;

    /**
     *
     * Renders a preview of the given page at given scale.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param scale
     * @param format
     * @return <code>DataHandler</code> of the preview image
     * @throws ServerException
     */

    DataHandler getPreview(String username, String idDocument, int pagenumber, double scale, String format)
            throws ServerException;

    /**
     * Works like getPreview but takes a clipping rectangle on the page as four doubles. Their
     * order is left, top, right, bottom, so passing a width and height in the last two positions
     * describes a different area. Scale and format come after the rectangle.
     */
    public DataHandler getPreviewOfClipping(String username, String idDocument, int pagenumber, double left, double top,
            double right, double bottom, double scale, String format) throws ServerException;

    /**
     *
     * Returns the ID of the template group of the page.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @return id of group
     * @throws ServerException
     */
    int getTemplateID(String username, String idDocument, int pagenumber) throws ServerException;

    /**
     *
     * Sets the template group of the page.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param groupId
     * @param idTemplate
     * @return success status
     * @throws ServerException
     */
    boolean setTemplateID(String username, String idDocument, int pagenumber, int groupId, String idTemplate)
            throws ServerException;

    /**
     *
     * Places a template as a group of elements at the given x & y coordinates of the referenced document.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param idRecord
     * @param idTemplate
     * @param x
     * @param y
     * @param rbl
     * @param layer
     * @return index element groups
     * @throws ServerException
     */
    int placeTemplate(String username, String idDocument, int pagenumber, RecordID idRecord, int idTemplate, double x,
            double y, Comet.ReorganizeLevel rbl, String layer) throws ServerException;

    /**
     *
     * Builds page elements for the given record at the given page number.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param idRecord
     *            ID of Record in Client database
     * @param options
     *            build options
     * @return number of built elements
     */
    int build(String username, String idDocument, int pagenumber, String idRecord, String options) throws ServerException;

    /**
     * Variant of build that also takes a target position. x and y sit between idRecord and
     * options, so the argument order differs from build. Like build, it returns an int.
     */
    int buildAt(String username, String idDocument, int pagenumber, String idRecord, double x, double y, String options)
            throws ServerException;

    /**
     * Updates all placeholders of the given document at given page.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @return success status
     */
    boolean updatePlaceholders(String username, String idDocument, int pagenumber) throws ServerException;

    /**
     *
     * Moves a component group to the given position.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param pageGroupId
     * @param x
     * @param y
     * @param updateSelect
     * @return <code>true</code> if moved successfully
     * @throws ServerException
     */
    boolean moveCometGroupTo(String username, String idDocument, int pagenumber, int pageGroupId, double x,
            double y, String updateSelect) throws ServerException;

    /**
     *
     * Imports a page group to given document.
     *
     * @param username
     * @param idDocument
     * @param idSource
     * @param pagenumber
     * @param groupidx
     * @param x
     * @param y
     * @return result
     * @throws ServerException
     */
    int importGroup(String username, String idDocument, String idSource, int pagenumber, int groupidx, double x, double y)
            throws ServerException;

    /**
     * Returns the next grid position for given page of document to place an item in a grid with given dimensions.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param cols
     * @param rows
     * @return grid position
     * @throws ServerException
     */
    double[] getNextGridPosition(String username, String idDocument, int pagenumber, int cols, int rows)
            throws ServerException;

    /**
     * Returns information about a document page.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @return page information
     */
    String getInfo(String username, String idDocument, int pagenumber) throws ServerException;

    /**
     * apply a masterpage
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param masterpage
     * @return success state
     */
    boolean applyMasterpage(String username, String idDocument, int pagenumber, String masterpage)
            throws ServerException;

    /**
     * move element defined by element number.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param idx
     *            index of element on page
     * @param x
     * @param y
     * @return success status
     */
    boolean moveElementTo(String username, String idDocument, int pagenumber, int idx, double x, double y)
            throws ServerException;

    /**
     * prints a document to PDF
     *
     * @param username
     * @param idDocument
     * @param what
     * @param page_spreads
     * @param formats
     * @return dataHandler pdf file
     * @throws ServerException
     */
    DataHandler generatePDF(String username, String idDocument, String what, String page_spreads, String formats)
            throws ServerException;

    /**
     * sets an entire notes array to the given page
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param xml
     * @return success status
     * @throws ServerException
     */
    boolean setNotes(String username, String idDocument, int pagenumber, String xml) throws ServerException;

    /**
     * load placeholder from given ID(s).
     *
     * @param idContentIndex
     *            ID of placeholders to load
     * @param recordID
     *            selected record for placeholders
     * @throws ServerException
     */
    void loadPlaceholders(String username, String idDocument, int pagenumber, int[] idContentIndex,
            RecordID recordID) throws ServerException;

    /**
     * Takes the same arguments as loadPlaceholders: an array of content index IDs and the record
     * they apply to.
     */
    void syncPlaceholders(String username, String idDocument, int pagenumber, int[] idContentIndex,
            RecordID recordID) throws ServerException;

    /**
     * Targets one placeholder by a single contentIndexID rather than an array. The new value is
     * passed as a String together with the update flag.
     */
    void setPlaceholderValue(String username, String idDocument, int pagenumber, int contentIndexID,
            RecordID recordID, String newValue, boolean update) throws ServerException;

    /**
     * Same target parameters as setPlaceholderValue, but the payload is image data in a
     * DataHandler.
     */
    void setPlaceholderImage(String username, String idDocument, int pagenumber, int contentIndexID,
            RecordID recordID, DataHandler dh, boolean update) throws ServerException;

    /**
     * Same target parameters as setPlaceholderImage, but the image is given as a path String
     * instead of as data.
     */
    void setPlaceholderImagePath(String username, String idDocument, int pagenumber, int contentIndexID,
            RecordID recordID, String path, boolean update) throws ServerException;

    /**
     *
     * Adds the number of page provided to the document.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param amount
     * @param masterpage
     * @param loc
     * @return <code>true</code> if added
     * @throws ServerException
     */
    boolean addPages(final String username, final String idDocument, final int pagenumber, final int amount,
            final String masterpage, final String loc) throws ServerException;

    /**
     *
     * Removes the number of pages given from document after given page.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param amount
     * @param masterpage
     * @return <code>true</code>if pages were removed
     * @throws ServerException
     */
    boolean deletePages(final String username, final String idDocument, final int pagenumber, final int amount,
            final String masterpage) throws ServerException;

    /**
     *
     * Move pages to a new pagenumber in a document.
     *
     * @param username
     * @param idDocument
     * @param pagenumber
     * @param amount
     * @param tooffset
     * @param insertPageSide
     * @return <code>true</code> if pages moved
     */
    boolean movePages(String username, String idDocument, int pagenumber, int amount, int tooffset, String insertPageSide)
            throws ServerException;
}
