package com.velmedex.server.ejb.spread;

import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.xml.cometelement.v30.Element;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.exception.ServerException;

import java.util.Vector;

import javax.activation.DataHandler;

/**
 * Server command interface for spreads.
 */
public interface SpreadRemote {

	/**
	 * Get preview of a spread.
	 *
	 * @param sessionID			ID of the current session.
	 * @param keyname			Keyname of the INDD document.
	 * @param spreadID			ID of the spread.
	 * @param scale				scaling factor (1 = 100 %).
	 * @param format			preview format.
	 * @return					spread preview.
	 */
	public DataHandler getPreview(String sessionID, String keyname, int spreadID, double scale, String format) throws ServerException;

	/**
	 * Get preview of a spread.
	 *
	 * @param sessionID			ID of the current session.
	 * @param keyname			Keyname of the INDD document.
	 * @param spreadID			ID of the spread.
	 * @param scale				scaling factor (1 = 100 %).
	 * @param format			preview format.
	 * @return					spread preview.
	 */
	public byte[] getBPreview(String sessionID, String keyname, int spreadID, double scale, String format) throws ServerException;

	/**
	 * Get preview of a spread's clipping rectangle.
	 *
	 * @param sessionID			ID of the current session.
	 * @param keyname			Keyname of the INDD document.
	 * @param spreadID			ID of a spread.
	 * @param x					Abscissa of the top-left corner of the clipping rectangle.
	 * @param y					Ordinate of the top-left corner of the clipping rectangle.
	 * @param width				Width of the clipping rectangle.
	 * @param height			Height of the clipping rectangle.
	 * @param scale				scaling factor (1 = 100 %)
	 * @param format			preview format.
	 * @return					spread preview clipping.
	 */
	public DataHandler getPreviewOfClipping(String sessionID, String keyname, int spreadID, double x, double y, double width, double height, double scale, String format) throws ServerException;

	/**
	 * Returns a list of UIDs of pages belonging to a spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Document key.
	 * @param spreadUID     UID of the spread.
	 * @return 		UIDs of the pages of the spread.
	 * @throws ServerException
	 */
	public int[] getPageUIDs(String sessionID, String keyname, int spreadUID) throws ServerException;

	/*************************************************************************************************
	 * Placeholders.
	 *************************************************************************************************/

	/**
	 * Returns placeholders and their data for a spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the document to scan.
	 * @param spreadID		ID of the spread to scan.
	 * @param onlySync		Whether to return only synced objects (TRUE) or all objects (FALSE).
	 * @return	Placeholders and their data or just coordinates.
	 */
	public String getPlaceholders(String sessionID, String keyname, int spreadID, boolean onlySync, String defaultRecord) throws ServerException;

	/**
	 * Returns Comet groups on a spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the document to scan.
	 * @param spreadID		ID of the spread to scan.
	 * @param defaultRecord	Default record.
	 * @return	Comet groups on a spread.
	 */
	public String getCometGroups(String sessionID, String keyname, int spreadID, String defaultRecord) throws ServerException;

	/**
	 * Returns Comet groups on a spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the document to scan.
	 * @param spreadID		ID of the spread to scan.
	 * @param defaultRecord	Default record.
	 * @return	Comet groups on a spread.
	 */
	public Vector<Group> getCometGroupsAsObjects(String sessionID, String keyname, int spreadID, String defaultRecord) throws ServerException;

	/**
	 * Returns Milano notes for a spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the document to scan.
	 * @param spreadID		ID of the spread to scan.
	 * @param options		Options.
	 * @return	Milano notes.
	 */
	public String getNotes(String sessionID, String keyname, int spreadID, String options) throws ServerException;

	/**
	 * Sets Milano notes for a spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the document to scan.
	 * @param spreadID		ID of the spread to scan.
	 * @param milanoNotes	Milano notes.
	 * @return	Whether the update was successful, or not.
	 */
	public boolean setNotes(String sessionID, String keyname, int spreadID, String milanoNotes) throws ServerException;

	/**
	 * Returns elements on a spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the document to scan.
	 * @param spreadID		ID of the spread to scan.
	 * @param options		Options.
	 * @return	Elements on a spread.
	 */
	public String getElements(String sessionID, String keyname, int spreadID, String options) throws ServerException;


	/**
	 * Returns elements on a spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the document to scan.
	 * @param spreadID		ID of the spread to scan.
	 * @param options		Options.
	 * @return	Elements on a spread.
	 */
	public Vector<Element> getElementsAsObject(String sessionID, String keyname, int spreadID, String options) throws ServerException;

	/**
	 * Places a labeled template.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Document keyname.
	 * @param spreadID		ID of the spread to place template on.
	 * @param recordID		Record ID.
	 * @param templateVariantID   ID of the variant to place.
	 * @param x				x position where to place the template.
	 * @param y				y position where to place the template.
	 * @param reorganizeFlag	Reorganize level.
	 * @param templateKeyName	Keyname of the template INDD file.
	 * @return				The created group ID.
	 */
	public int placeTemplate(String sessionID, String keyname, int spreadID, RecordID recordID, int templateVariantID, double x, double y, Comet.ReorganizeLevel reorganizeFlag, String templateKeyName) throws ServerException;

	/**
	 * Returns the ID of the template which is applied to a spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the INDD document with the spread.
	 * @param spreadID		The spread, for which the template ID should be returned.
	 * @return			ID of the the template which is applied to the spread or '-1' if no template is applied.
	 */
	public int getTemplateID(String sessionID, String keyname, int spreadID) throws ServerException;

	/**
	 * Changes the applied template for a spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Document key.
	 * @param spreadID		ID of the spread.
	 * @param templateID	ID of the template to apply.
	 * @param options		Options.
	 * @return				<true> if the template has been applied, otherwise <code>false</code>
	 * @throws ServerException
	 */
	public boolean setTemplateID(String sessionID, String keyname, int spreadID, int templateID, String options) throws ServerException;

	/**
	 * Builds a newly created spread using a specific template or just considers existing placeholders to generate
	 * a spread.
	 * See the JavaDoc of 'Comet.build' for details.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the document to build.
	 * @param spreadID		ID of the spread to build.
	 * @param defaultRecord	Default record.
	 * @param optionsXML	XML-string with options for generation the content of the spread.
	 * @throws ServerException
	 */
	public int build(String sessionID, String keyname, int spreadID, String defaultRecord, String optionsXML) throws ServerException;

	/**
	 * Builds a newly created spread using a specific template or just considers existing placeholders to generate
	 * a spread.
	 * See the JavaDoc of 'Comet.build' for details.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the document to build.
	 * @param spreadID		ID of the spread to build.
	 * @param defaultRecord	Default record.
	 * @param x				x position where to place the contents of the spread.
	 * @param y				y position where to place the contents of the spread.
	 * @param optionsXML	XML-string with options for generation the content of the spread.
	 * @throws ServerException
	 */
	public int buildAt(String sessionID, String keyname, int spreadID, String defaultRecord, double x, double y, String optionsXML) throws ServerException;

	/**
	 * Applies a masterpage to a spread.
	 *
	 * @param sessionID
	 * @param keyname		document key.
	 * @param spreadUID		ID of the spread.
	 * @param masterpageKey	Keyname of the INDT-file. Set value to "" if you want to remove the master from the spread.
	 * @return				<true> if the master has been applied, otherwise <code>false</code>
	 * @throws ServerException
	 */
	public boolean applyMasterpage(String sessionID, String keyname, int spreadUID, String masterpageKey) throws ServerException;

	/**
	 * Applies a grid to a spread.
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the INDD document.
	 * @param spreadID		ID of the spread.
	 * @param gridXML		Grid to apply.
	 * @param reorganizeFlag	Reorganize level.
	 * @return 				Whether the grid has been applied.
	 * @throws ServerException
	 */
	public boolean applyGrid(String sessionID, String keyname, int spreadID, int gridXML, Comet.ReorganizeLevel reorganizeFlag) throws ServerException;

	/**
	 * Update all placeholders for a spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the document to scan.
	 * @param spreadID		ID of spread.
	 * @return		'true' if at least one placeholder has been updated.
	 */
	public boolean updatePlaceholders(String sessionID, String keyname, int spreadID) throws ServerException;

	/**
	 * Moves a Comet group to a specified position.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Document keyname.
	 * @param spreadID		ID of the spread.
	 * @param groupUID		ID of the group on the spread which should be moved.
	 * @param x				x-coordinate to set the object to.
	 * @param y				y-coordinate to set the object to.
	 * @param moveLevel		Move mode.
	 */
	public boolean moveCometGroupTo(String sessionID, String keyname, int spreadID, int groupUID, double x, double y, String moveLevel) throws ServerException;

	/**
	 * Imports a Comet group from an INDD document.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Document keyname.
	 * @param masterDocKeyname	Keyname of the document to import from.
	 * @param spreadID			ID of the spread.
	 * @param groupXML		Group to import.
	 * @param x				x-coordinate where to import the group.
	 * @param y				y-coordinate where to import the group.
	 * @return				ID of the inserted Comet group.
	 */
	public int importGroup(String sessionID, String keyname, String masterDocKeyname, int spreadID, int groupXML, double x, double y) throws ServerException;

	/**
	 * Returns the next grid position for a specific grid.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the INDD document with the spread.
	 * @param spreadID			ID of the spread, where the grid should be added.
	 * @param width			Width of the grid element.
	 * @param height		Height of the grid element.
	 * @param referencePage	A reference page for the grid.
	 * @return	The grid position or 'value[0] < 0' if normal position is applicable.
	 * @throws ServerException
	 */
	public double[] getNextGridPosition(String sessionID, String keyname, int spreadID, int width, double height, double referencePage) throws ServerException;

	/**
	 * Returns spread information (e.g. flow direction). Returned XML-string contains CDATA section.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Document key.
	 * @param spreadID     	Spread ID.
	 * @return 			The CDATA-block (XML) also includes much more document information.
	 */
	public String getInfo(String sessionID, String keyname, int spreadID) throws ServerException;

	/**
	 * Moves a placeholder or a graphic to a specific position.
	 *
	 * @param sessionID		ID of the session.
	 * @param keyname		Document keyname.
	 * @param spreadID     	ID of spread.
	 *
	 * @param uid           	ID of the object.
	 *
	 * @param x			    	x position.
	 * @param y             	y position.
	 */
	public boolean moveElementTo(String sessionID, String keyname, int spreadID, int uid, double x, double y) throws ServerException;

	/**
	 * Generate a PDF of a document.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Document key.
	 * @param pdfPreset		The name of the PDF preset.
	 * @param pageRange		Page range to consider.
	 * @param replacements	Replacement rules, if the replacement algorithm is specified in the XMP preset.
	 *						The replacement rules can be specified in the following form:<br>
	 *						$TITLE~SectionA;$PUBLICATION_DATE~2009-01-01
	 * @return					The generated PDF file.
	 */
	public DataHandler generatePDF(String sessionID, String keyname, String pdfPreset, String pageRange, String replacements) throws ServerException;

	/**
	 * Load placeholder data (from repository) for the specified placeholder IDs.
	 *
	 * @param sessionID			Session-ID.
	 * @param keyname			Keyname of the INDD document.
	 * @param spreadID			ID of the spread, where the placeholders should be loaded.
	 * @param placeholderIDs	Placeholder IDs to load data for (-1 for all).
	 * @param recordID			Record ID to use for loading.
	 */
	public void loadPlaceholders(String sessionID, String keyname, int spreadID, int placeholderIDs[], RecordID recordID) throws ServerException;

	/**
	 * Sync the data for the specified placeholder IDs.
	 *
	 * @param sessionID			Session-ID.
	 * @param keyname			Keyname of the INDD document.
	 * @param spreadID			ID of the spread, where the placeholders should be loaded.
	 * @param placeholderIDs	Placeholder IDs to load data for (-1 for all).
	 * @param recordID			Record ID to use for syncing.
	 */
	public void syncPlaceholders(String sessionID, String keyname, int spreadID, int placeholderIDs[], RecordID recordID) throws ServerException;

	/**
	 * Place a placeholder sample.
	 *
	 * @param sessionID         Session-ID.
	 * @param keyname           Keyname of the INDD file.
	 * @param spreadID				ID of spread.
	 * @param placeholderID     ID of the placeholder, which should be set.
	 * @param recordID          Record reference.
	 * @param value				Set placeholder value.
	 * @param sync              Whether to sync after setting the value.
	 */
	public void setPlaceholderValue(String sessionID, String keyname, int spreadID, int placeholderID, RecordID recordID, String value, boolean sync) throws ServerException;

	/**
	 * Place a placeholder sample.
	 *
	 * @param sessionID         Session-ID.
	 * @param keyname           Keyname of the INDD file.
	 * @param spreadID				ID of spread.
	 * @param placeholderID     ID of the placeholder, which should be set.
	 * @param recordID          Record reference.
	 * @param image             Image to place.
	 * @param sync              Whether to sync after setting the value.
	 */
	public void setPlaceholderImage(String sessionID, String keyname, int spreadID, int placeholderID, RecordID recordID, DataHandler image, boolean sync) throws ServerException;

	/**
	 * Place a image given by an image path.
	 *
	 * @param sessionID         Session-ID.
	 * @param keyname           Keyname of the INDD file.
	 * @param spreadID				ID of spread.
	 * @param placeholderID     ID of the placeholder, which should be set.
	 * @param recordID          Record reference.
	 * @param imagePath		    Path to the image to place.
	 * @param sync              Whether to sync after setting the value.
	 */
	public void setPlaceholderImagePath(String sessionID, String keyname, int spreadID, int placeholderID, RecordID recordID, String imagePath, boolean sync) throws ServerException;

	/*************************************************************************************************
	 * Import/export.
	 *************************************************************************************************/

	/**
	 * Exports specific elements and returns an Adobe CMS file.
	 * Works for placeholders and graphics.
	 *
	 * @param sessionID		    Session-ID.
	 * @param keyname			Keyname of the INDD document with the spread.
	 * @param spreadID			ID of the spread.
	 * @param elementIDs		IDs of placeholders ore graphics to export (0 for all elements with export flag set)
	 * @param exportFormat	    Export format.
	 * @return	Exported CMS data
	 */
	public DataHandler exportElements(final String sessionID, final String keyname, final int spreadID, int[] elementIDs, final String exportFormat) throws ServerException;

	/**
	 * Exports Comet groups from a document. If no Comet groups are specified it exports all synchronizable groups.
	 *
	 * @param sessionID		    Session-ID.
	 * @param keyname			Keyname of the INDD document with the spread.
	 * @param spreadID			ID of the spread.
	 * @param groupIDs		    IDs of groups to export.
	 * @param exportFormat	    Export format.
	 * @return	                Exported CMS data
	 */
	public DataHandler exportCometGroups(final String sessionID, final String keyname, final int spreadID, int[] groupIDs, final String exportFormat) throws ServerException;

	/**
	 * Places a document.
	 *
	 * @param sessionID		Session-ID.
	 * @param documentKey	Keyname of the INDD document.
	 * @param spread        ID of the spread.
	 * @param document		Document to place.
	 * @param x             x position of the top-left corner of the document to place.
	 * @param y             y position of the top-left corner of the document to place.
	 * @param fitToPage     Whether to resize the placed document to fit to the target page.
	 * @param optionsXML	XML-string with options for import.
	 * @return	ID of the new Comet group.
	 */
	public int placeDocument(final String sessionID, final String documentKey, final int spread, DataHandler document, final double x, final double y, final boolean fitToPage, final String optionsXML) throws ServerException;

	/*************************************************************************************************
	 * Previews.
	 *************************************************************************************************/

	/**
	 * Returns preview images with specified IDs. Works for placeholders and graphics.
	 *
	 * @param sessionID			ID of the current session.
	 * @param keyname			Keyname of the document to scan.
	 * @param spreadID			ID of the spread to scan.
	 * @param elementIDs        Element IDs to get the preview for.
	 * @param scale				scaling factor (1 = 100 %)
	 * @param format	        Preview format.
	 * @return	Preview of objects.
	 */
	public DataHandler getElementsPreview(final String sessionID, final String keyname, final int spreadID, final int[] elementIDs, double scale, final String format) throws ServerException;

	/**
	 * Returns preview images with specified IDs. Works for Comet groups.
	 *
	 * @param sessionID			ID of the current session.
	 * @param keyname			Keyname of the INDD document with the spread.
	 * @param spreadID			ID of the spread to scan.
	 * @param groupIDs        Group IDs to get the preview for.
	 * @param scale				scaling factor (1 = 100 %)
	 * @param format	        Preview format.
	 * @return	Preview of Comet groups.
	 */
	public DataHandler getCometGroupsPreview(final String sessionID, final String keyname, final int spreadID, final int[] groupIDs, double scale, final String format) throws ServerException;

	/**
	 * Reorganizes all Comet placeholders on the spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the document with the spread.
	 * @param spreadID		ID of the spread.
	 * @param level			Reorganize level.
	 * @return	TRUE if reorganization increased the group pool size.
	 */
	public boolean reorganize(final String sessionID, final String keyname, final int spreadID, final Comet.ReorganizeLevel level) throws ServerException;

	/**
	 * Adds new spreads after the specified spread.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the INDD document to add pages to.
	 * @param spreadID		ID of the spread after which new spreads should be added.
	 * @param noOfNewSpreads	Number of spreads to add.
	 * @param templateKey	Keyname of an INDT-file to apply a tempalte.
	 * @param options		Options for this spread.
	 * @return
	 */
	public boolean addSpreads(final String sessionID, final String keyname, final int spreadID, final int noOfNewSpreads, final String templateKey, final String options) throws ServerException;

	/**
	 * Delete specified spreads.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the INDD document to delete pages from.
	 * @param spreaduid		ID of the first spread to delete.
	 * @param spreads		Number of spreads to delete.
	 * @param options		Options for this spread.
	 * @return
	 * @throws ServerException
	 */
	public boolean deleteSpreads(final String sessionID, final String keyname, final int spreaduid, final int spreads, final String options) throws ServerException;

	/**
	 * Moves a spread or multiple spreads.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the INDD document to move spreads within.
	 * @param spreadID		ID of the first spread to move.
	 * @param noOfMovedSpreads	Number of spreads to move.
	 * @param moveAfterUID	UID of the spread after which the spreads should be moved.
	 * @param options		Options for this spread.
	 * @return
	 */
	public boolean moveSpreads(final String sessionID, final String keyname, final int spreadID, final int noOfMovedSpreads, final int moveAfterUID, final String options) throws ServerException;

	/**
	 * Returns spread contents. The actual content depends on the format specified in options.
	 *
	 * @param sessionID		ID of the current session.
	 * @param keyname		Keyname of the INDD document to generate the SWF file for.
	 * @param scale			scaling factor (1 = 100 %).
	 * @param options		Options for this spread.
	 */
	public DataHandler getSWF(String sessionID, String keyname, String scale, String options) throws ServerException;
}
