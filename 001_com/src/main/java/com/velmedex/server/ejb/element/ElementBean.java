/*
 * Exposes element-level editing operations (image, text, table cell, paragraph, preview, move,
 * transform, placeholder and visibility calls) as a stateless bean and forwards each one to the
 * server proxy. Every operation follows the same path: resolve a normal session from the session
 * ID, normalise the raw arguments through ParamUtils, call the matching proxy method, and on
 * ServerException log the message and rethrow. Resize, scale and rotate build a transform string
 * and go through transform, so they share its session check and logging. setImagePath also calls
 * the document bean before the proxy. The remaining getters describe the bean's identity, which
 * registerBean hands to CometServerLicense.
 */
package com.velmedex.server.ejb.element;

import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.ParamUtils;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An ElementBean provides methods to
 * manage an element and its associated text or image content.
 */
@Stateless(name = "ElementBean", mappedName = "ElementBean")
@Local(ElementLocal.class)
public class ElementBean implements ElementLocal, ElementRemote, CometServerBeanInterface {

	/**
	 * The logger.
	 */
	private final static Logger LOGGER = LoggerFactory.getLogger(ElementBean.class);

	/**
	 * Serial version id.
	 */
	private static final long serialVersionUID = 1722287655776124506L;

	/**
	 * The InDesignServerProxyLocal proxy to forward the requests.
	 */
	@EJB
	private InDesignServerProxyLocal indesignServer;

	/**
	 * Document bean, used only by setImagePath to record the image path before the element is
	 * changed.
	 */
	@EJB
	private DocumentLocal document;
	/**
	 * Constructor.
	 */
	public ElementBean() {

	}

	/**
	 * Sends the image content in the DataHandler to the proxy for the element and returns the
	 * proxy's boolean result unchanged.
	 */
	public boolean setImage(final String sessionID, final String documentID, final int elementID, final DataHandler value)
			throws ServerException {
		// The session lookup sits outside the try block, so a ServerException it raises reaches
		// the caller without the info log line below.
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			return this.indesignServer.elementSetImage(session,
					ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(elementID, false),
					value);
		} catch (final ServerException e) {
			// Only ServerException is caught and logged; any other exception propagates without a
			// log entry, and the original exception is rethrown rather than wrapped.
			LOGGER.info("Element.setImage () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Sets an image by path rather than by content, in two steps that share one session.
	 */
	public boolean setImagePath(final String sessionID, final String documentID, final int elementID, final String imgPath)
			throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			// This runs first, so if it throws a ServerException the proxy call is skipped and the
			// same catch block logs and rethrows. Note that the raw documentID and imgPath go
			// here, not the ParamUtils-parsed values used in the proxy call.
			document.documentImage(session, documentID,imgPath);
			return this.indesignServer.elementSetImagePath(session,
					ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(elementID, false),
					imgPath);
		} catch (final ServerException e) {
			LOGGER.info("Element.setImagePath () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Writes text into the element; paragraph, value and options are parsed with the true flag
	 * and, for strings, an empty-string third argument, unlike documentID and elementID.
	 */
	public boolean setValue(final String sessionID, final String documentID, final int elementID, final int paragraph,
			final String value, final String options) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			return this.indesignServer.elementSetValue(session,
					ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(elementID, false),
					ParamUtils.parseInt(paragraph, true), ParamUtils.parseString(value, true, ""),
					ParamUtils.parseString(options, true, ""));
		} catch (final ServerException e) {
			LOGGER.info("Element.setValue () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Writes a value into one table cell, addressed by table ID, column and row; col and row are
	 * parsed with the true flag while tableID uses false.
	 */
	public boolean setCellValue(final String sessionID, final String documentID, final int tableID, final int col,
			final int row, final String value, final String options) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			return this.indesignServer.elementSetCellValue(session,
					ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(tableID, false),
					ParamUtils.parseInt(col, true), ParamUtils.parseInt(row, true),
					ParamUtils.parseString(value, true, ""), ParamUtils.parseString(options, true, ""));
		} catch (final ServerException e) {
			LOGGER.info("Element.setCellValue () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Removes the element from the document and returns the proxy's result.
	 */
	public boolean deleteElement(final String sessionID, final String documentID, final int elementID)
			throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			return this.indesignServer.elementDelete(session,
					ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(elementID, false));
		} catch (final ServerException e) {
			LOGGER.info("Element.deleteElement () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Unlike setValue, the paragraph number here is parsed with the false flag, the same as the
	 * IDs.
	 */
	public boolean deleteParagraph(final String sessionID, final String documentID, final int elementID,
			final int paragraph) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			return this.indesignServer.elementDeletePara(session,
					ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(elementID, false),
					ParamUtils.parseInt(paragraph, false));
		} catch (final ServerException e) {
			LOGGER.info("Element.deleteParagraph () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Inserts a paragraph ahead of the given one. Value and options use the false flag with a null
	 * third argument, which differs from setValue's true and empty-string pair.
	 */
	public boolean insertParagraphBefore(final String sessionID, final String documentID, final int elementID,
			final int paragraph, final String value, final String options) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			return this.indesignServer.elementInsertParaBefore(session,
					ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(elementID, false),
					ParamUtils.parseInt(paragraph, false), ParamUtils.parseString(value, false, null),
					ParamUtils.parseString(options, false, null));
		} catch (final ServerException e) {
			LOGGER.info("Element.insertParagraphBefore () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Mirror of insertParagraphBefore with identical argument parsing; only the proxy method
	 * differs.
	 */
	public boolean insertParagraphAfter(final String sessionID, final String documentID, final int elementID,
			final int paragraph, final String value, final String options) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			return this.indesignServer.elementInsertParaAfter(session,
					ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(elementID, false),
					ParamUtils.parseInt(paragraph, false), ParamUtils.parseString(value, false, null),
					ParamUtils.parseString(options, false, null));
		} catch (final ServerException e) {
			LOGGER.info("Element.insertParagraphAfter () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Returns a rendered preview of one element at the given resolution as a DataHandler.
	 */
	public DataHandler getPreview(final String sessionID, final String documentID, final int elementID,
			final double resolution, final String options) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			// documentID, elementID and options go to the proxy as received, with no ParamUtils
			// step; the scope ELEMENT selects element-level rendering.
			return this.indesignServer.getPreview(session, documentID, Comet.Scope.ELEMENT, elementID, resolution,
					options);
		} catch (final ServerException e) {
			LOGGER.info("Element.getPreview () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Moves the element by an offset relative to its current position.
	 */
	public boolean moveBy(final String sessionID, final String documentID, final int elementID, final double offsetX,
			final double offsetY) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			// elementID is passed twice, and the fixed option string "move-relative:true;" makes
			// the offsets relative rather than absolute.
			return this.indesignServer.elementMove(session, documentID, Comet.Scope.ELEMENT, elementID, elementID,
					offsetX, offsetY, "move-relative:true;");
		} catch (final ServerException e) {
			LOGGER.info("Element.moveBy () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Central entry for geometry changes: the other shape methods below only build a key:value;
	 * string and call this, so session and error handling for them lives here.
	 */
	public boolean transform(final String sessionID, final String documentID, final int elementID,
			final String transformString) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			return this.indesignServer.elementTransform(session,
					ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(elementID, false),
					ParamUtils.parseString(transformString, true, ""));
		} catch (final ServerException e) {
			LOGGER.info("Element.transform () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	public boolean resize(final String sessionID, final String documentID, final int elementID, final double width,
			final double height) throws ServerException {
		LOGGER.info("Element.resize ('" + documentID + "', '" + elementID + "', '" + width + "', '"
				+ height + "')");
		// Example: width 10 and height 20 give "height:20.0;width:10.0;" because a double
		// concatenates with its decimal part. The log line above runs before the session is
		// checked inside transform.
		return transform(sessionID, documentID, elementID, "height:" + height + ";" + "width:" + width + ";");
	}

	/**
	 * Single-value overload; size 5 becomes "size:5.0;".
	 */
	public boolean resize(final String sessionID, final String documentID, final int elementID, final double size)
			throws ServerException {
		return transform(sessionID, documentID, elementID, "size:" + size + ";");
	}

	public boolean scale(final String sessionID, final String documentID, final int elementID, final double scaleX,
			final double scaleY) throws ServerException {
		// Example: scaleX 2 and scaleY 0.5 produce "scale-x:2.0;scale-y:0.5;".
		return transform(sessionID, documentID, elementID, "scale-x:" + scaleX + ";" + "scale-y:" + scaleY + ";");
	}

	/**
	 * Uniform overload; scale 1.5 produces "scale:1.5;".
	 */
	public boolean scale(final String sessionID, final String documentID, final int elementID, final double scale)
			throws ServerException {
		return transform(sessionID, documentID, elementID, "scale:" + scale + ";");
	}

	/**
	 * Loads placeholders of the element for the given placeholder IDs and record ID; both are
	 * parsed with the true flag, and nothing is returned.
	 */
	public void loadPlaceholders(final String sessionID, final String documentID, final int elementID,
			final int[] placeholderIDs, final RecordID recordID) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			this.indesignServer.loadPlaceholders(session,
					ParamUtils.parseString(documentID, false, null), Comet.Scope.ELEMENT,
					ParamUtils.parseInt(elementID, false), ParamUtils.parseIntArray(placeholderIDs, true),
					ParamUtils.parseRecordID(recordID, true));
		} catch (final ServerException e) {
			LOGGER.info("Element.loadPlaceholders () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Same arguments and parsing as loadPlaceholders, routed to the proxy's sync method instead.
	 */
	public void syncPlaceholders(final String sessionID, final String documentID, final int elementID,
			final int[] placeholderIDs, final RecordID recordID) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			this.indesignServer.syncPlaceholders(session,
					ParamUtils.parseString(documentID, false, null), Comet.Scope.ELEMENT,
					ParamUtils.parseInt(elementID, false), ParamUtils.parseIntArray(placeholderIDs, true),
					ParamUtils.parseRecordID(recordID, true));
		} catch (final ServerException e) {
			LOGGER.info("Element.syncPlaceholders () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Returns the proxy's placeholder description as a string; evaluateSyncState is parsed with
	 * false as its third argument.
	 */
	public String getPlaceholders(final String sessionID, final String documentID, final int elementID,
			final boolean evaluateSyncState, final String options) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			return this.indesignServer.getPlaceholders(session,
					ParamUtils.parseString(documentID, false, null), Comet.Scope.ELEMENT,
					ParamUtils.parseInt(elementID, false), ParamUtils.parseBoolean(evaluateSyncState, true, false),
					ParamUtils.parseString(options, true, ""));
		} catch (final ServerException e) {
			LOGGER.info("Element.getPlaceholders () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Updates the element's placeholders with no ID list or record, only document and element.
	 */
	public boolean updatePlaceholders(final String sessionID, final String documentID, final int elementID)
			throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			return this.indesignServer.updatePlaceholders(session,
					ParamUtils.parseString(documentID, false, null), Comet.Scope.ELEMENT,
					ParamUtils.parseInt(elementID, false));
		} catch (final ServerException e) {
			LOGGER.info("Element.updatePlaceholders () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Sets the visibility of several elements in one call; the ID array goes through parseIntArray
	 * with the true flag.
	 */
	public void setVisible(final String sessionID, final String documentID, final int[] elementIDs,
			final boolean visibleState, final String options) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			this.indesignServer.setElementsVisible(session,
					ParamUtils.parseString(documentID, false, null), ParamUtils.parseIntArray(elementIDs, true),
					ParamUtils.parseBoolean(visibleState, true, false), ParamUtils.parseString(options, true, ""));
		} catch (final ServerException e) {
			LOGGER.info("Element.setVisible () failed" + " for the following reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Example: rotateBy 90 around (0, 0) yields "rotate:90.0;reference-x:0.0;reference-y:0.0;".
	 */
	public boolean rotate(final String sessionID, final String documentID, final int elementID, final double rotateBy,
			final double refPointX, final double refPointY) throws ServerException {
		LOGGER.info("Element.rotate ('" + documentID + "', '" + elementID + "', '" + rotateBy
				+ "', '" + refPointX + "', '" + refPointY + "')");
		return transform(sessionID, documentID, elementID,
				"rotate:" + rotateBy + ";" + "reference-x:" + refPointX + ";" + "reference-y:" + refPointY + ";");
	}

	/**
	 * Sends only the angle, with no reference keys, e.g. 45 gives "rotate:45.0;".
	 */
	public boolean rotateOnCenter(final String sessionID, final String documentID, final int elementID,
			final double rotateBy) throws ServerException {
		LOGGER.info("Element.rotateOnCenter ('" + documentID + "', '" + elementID + "', '"
				+ rotateBy + "', ')");
		return transform(sessionID, documentID, elementID, "rotate:" + rotateBy + ";");
	}

	/**
	 * {@inheritDoc}
	 */
	public String getComponentName() {
		// This name feeds both getBeanInfo and registerBean.
		return "Element";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getVersion() {
		return "1.0.0";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getSerialNumber() {
		// Passed to CometServerLicense by registerBean together with the component name.
		return "SERIAL-NUMBER-PLACEHOLDER";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getProvider() {
		return "Example Vendor Ltd";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getID() {
		// Derived from the class, so it follows a rename of ElementBean.
		return ElementBean.class.getSimpleName();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getInfoString() {
		return "http://www.vendor.example";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getBeanInfo() {
		// Builds a multi-line text block by calling the other identity getters, so any change to
		// them shows here too.
		return "Comet Server Bean Info:" + "\n     Name: " + this.getComponentName() + "\n Provider: "
				+ this.getProvider() + "\n  Version: " + this.getVersion() + "\n       ID: " + this.getID() + "\n       SN: "
				+ this.getSerialNumber() + "\nInfo:\n" + this.getInfoString();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isLicenseValid() throws ServerException {
		// Returns true without inspecting a session or license.
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void registerBean() {
		// Registers this bean under its component name and serial number with CometServerLicense.
		CometServerLicense.registerCometBean(this.getComponentName(), this.getSerialNumber());
	}

}
