package com.velmedex.server.ejb.amf;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.result.AMFLayerInfo;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFRights;
import com.velmedex.server.ejb.clipboard.AMFDocumentClipboard;
import com.velmedex.server.ejb.clipboard.ClipboardLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometgroup.CometGroupLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.element.ElementLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.proxy.CometOfflineConnector;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.placeholder.PlaceholderLocal;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless facade for the client. Nearly every method hands off to one injected local bean and
 * rewraps any failure in a ServerException. Each method has its own code (65 to 93) and a message
 * that starts with the translated "exColon" text. Keep the codes distinct when adding methods, so
 * a client error points back to one entry.
 */
@Stateless(name = "AMFBean", mappedName = "AMFBean")
@Local(AMFLocal.class)
@EJB(name = "AMFLocal", beanInterface = AMFLocal.class)
@Interceptors({AMFBeanInterceptor.class})
public class AMFBean implements AMFLocal, AMFRemote {
	private static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);
	@EJB
	private AdminLocal admin;
	@EJB
	private DocumentLocal document;
	@EJB
	private SpreadLocal spread;
	@EJB
	private CometDataLocal cometData;
	@EJB
	private PageLocal page;
	@EJB
	private CometGroupLocal cometGroup;
	@EJB
	private PlaceholderLocal placeholder;
	@EJB
	private ElementLocal element;
	@EJB
	private PublicationsDBLocal publicationsDB;
	@EJB
	private ClipboardLocal clipboard;

	// Static, so one map is shared by every pooled instance of this bean and by every session. The
	// key includes login and data set label, so entries never cross users. Nothing in this class
	// removes entries, so rights changed after the first lookup for a key are not seen for that
	// key while the class stays loaded.
	private static final HashMap<String, AMFRights[]> accesRights = new HashMap<String, AMFRights[]>();

	/**
	 * <b>Description:</b>
	 * <p> Fetches the rights for various operations on the objects in question based on the <b>roleName</b> of the user used to login. 
	 * @param sessionID String -
	 * @param palettes String[] - the ojects that are supposed to be determined
	 * @param rightType String - one of the following rights to check: "read", "update", "delete", "create", "exec". If an empty string <b>""</b> is given then all rights are determined.
	 * @param roleName String - Name of the role for which the rights are to be determined
	 * @return AMFRights[] - 
	 * @throws ServerException
	 */
	@Override
	public AMFRights[] requestAccess(String sessionID, String[] palettes, String rightType, String roleName)
			throws ServerException {
		AMFRights[] result = null;
		Vector<AMFRights> rightsV = new Vector<AMFRights>();
		// The session check runs before the cache lookup, so it applies to every call, including
		// those answered from the cache.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getClass().getName());

		// Every input that affects the answer is joined with "|" into the key. A new parameter
		// that changes the result must be added here too, or callers will get another caller's
		// cached answer.
		String key = CASUtils.arrayToString(palettes) + "|" + rightType
				+ "|" + roleName + "|" + sessionInfo.getDataSetLabel() + "|"
				+ sessionInfo.getLogin();
		// A stored null cannot be told apart from a miss, so a call that found no rights is
		// computed again every time.
		result = accesRights.get(key);
		if (result != null) {
			return result;
		}

		try {
			// Rights are only computed when the session holds the role, or the role is empty, and
			// palettes has at least one entry. Otherwise the result stays null, and null is what
			// gets cached and returned.
			if ((sessionInfo.isInRole(roleName) || roleName.equals(""))
					&& (palettes != null) && (palettes.length > 0)) {
				// Retrieve roleName rights:
				HashMap<String, String> allAvailableAccess = null;
				// A named role takes its access names from that role. An empty role takes every
				// known access name, as built below.
				if (!roleName.equals("")) {
					allAvailableAccess = admin.getAccesForRole(sessionID,
							roleName);
				} else {
					List<Accessrights> allAccess = admin
							.getAllAccessNames();
					// Key and value are the same keyname. The map is only used for containsKey on
					// palette names.
					allAvailableAccess = new HashMap<String, String>();
					for (Accessrights singleAccess : allAccess) {
						if (singleAccess != null) {
							allAvailableAccess.put(singleAccess.getKeyname(),
									singleAccess.getKeyname());
						}
					}
				}
				for (int index = 0; index < palettes.length; index++) {
					String palette = palettes[index];
					// Null palette names, and names the role does not know, are skipped without an
					// entry. A name listed twice yields two entries.
					if ((palette != null) && allAvailableAccess.containsKey(palette)) {
						AMFRights right = new AMFRights(palette);
						// An empty rightType fills all five flags, which costs up to five admin
						// calls per palette. A named type fills only its own flag. Only a return
						// value of 1 counts as granted; any other value becomes FALSE.
						if (rightType.equals("read") || rightType.equals("")) {
							right.setRead(admin.requestAccess(sessionID, palette, roleName, "read") == 1 ? Boolean.TRUE : Boolean.FALSE);
						}
						if (rightType.equals("update") || rightType.equals("")) {
							right.setUpdate(admin.requestAccess(sessionID, palette, roleName, "update") == 1 ? Boolean.TRUE : Boolean.FALSE);
						}
						if (rightType.equals("delete") || rightType.equals("")) {
							right.setDelete(admin.requestAccess(sessionID, palette, roleName, "delete") == 1 ? Boolean.TRUE : Boolean.FALSE);
						}
						if (rightType.equals("create") || rightType.equals("")) {
							right.setCreate(admin.requestAccess(sessionID, palette, roleName, "create") == 1 ? Boolean.TRUE : Boolean.FALSE);
						}
						if (rightType.equals("exec") || rightType.equals("")) {
							right.setExec(admin.requestAccess(sessionID, palette, roleName, "exec") == 1 ? Boolean.TRUE : Boolean.FALSE);
						}
						rightsV.add(right);
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error("requestAccess Exception: " + e.getMessage());
			throw new ServerException(65, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		} finally {
			// Runs on the exception path as well, but the ServerException thrown above still
			// propagates, so nothing built here is cached then.
			if (!rightsV.isEmpty()) {
				result = new AMFRights[rightsV.size()];
				result = rightsV.toArray(result);
			}
		}

		// Result may be null here (no matching palette). It is stored anyway.
		accesRights.put(key, result);
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> resize an element
	 * 
	 * @param sessionID String
	 * @param documentID String
	 * @param elementID int
	 * @param width double
	 * @param height double
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean element_resize(String sessionID, String documentID,
			int elementID, double width, double height) throws ServerException {
		try {
			return this.element.resize(sessionID, documentID, elementID, width, height);
		} catch (Exception e) {
			LOGGER.error("element_resize Exception: " + e.getMessage());
			throw new ServerException(66, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
	}

	/**
	 * <b>Description:</b>
	 * <p>Scale an element by a factor
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param elementID
	 *            int
	 * @param size
	 *            double
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean element_resize(String sessionID, String documentID,
			int elementID, double size) throws ServerException {
		try {
			return this.element.resize(sessionID, documentID, elementID, size);
		} catch (Exception e) {
			LOGGER.error("element_resize Exception: " + e.getMessage());
			throw new ServerException(67, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
	}

	/**
	 * <b>Description:</b>
	 * <p>registers a document under a new document id
	 * 
	 * @param sessionID
	 *            String
	 * @param newDocumentID
	 *            String
	 * @param filepath
	 *            String
	 * @return String
	 * @throws ServerException
	 */
	public String document_register(String sessionID, String newDocumentID,
			String filepath) throws ServerException {
		try {
			return this.document.register(sessionID, newDocumentID, filepath);
		} catch (Exception e) {
			LOGGER.error("document_register Exception: " + e.getMessage());
			throw new ServerException(68, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
	}

	/**
	 * <b>Description:</b>
	 * <p>returns the layer names of a document in an array
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @return String[]
	 * @throws ServerException
	 */
	public String[] document_getLayers(String sessionID, String documentID)
			throws ServerException {
		String[] result = null;
		try {
			result = this.document.getLayers(sessionID, documentID);
		} catch (Exception e) {
			LOGGER.error("document_getLayers Exception: " + e.getMessage());
			throw new ServerException(69, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> hides all layers
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean document_hideAllLayers(String sessionID, String documentID)
			throws ServerException {
		boolean result = false;
		try {
			result = this.document.hideAllLayers(sessionID, documentID);
		} catch (Exception e) {
			LOGGER.error("document_hideAllLayers Exception: " + e.getMessage());
			throw new ServerException(70, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> hide one or more layers
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param layers
	 *            List&lt;String&gt;
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean document_hideLayers(String sessionID, String documentID,
			List<String> layers) throws ServerException {
		boolean result = false;
		try {
			result = this.document.hideLayers(sessionID, documentID, layers);
		} catch (Exception e) {
			LOGGER.error("document_hideLayers Exception: " + e.getMessage());
			throw new ServerException(71, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> activate the given layer
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param layerName
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean document_setActiveLayer(String sessionID, String documentID,
			String layerName) throws ServerException {
		boolean result = false;
		try {
			result = this.document.setActiveLayer(sessionID, documentID,
					layerName);
		} catch (Exception e) {
			LOGGER.error("document_setActiveLayer Exception: "
					+ e.getMessage());

			throw new ServerException(72, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> set all layers visible
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean document_showAllLayers(String sessionID, String documentID)
			throws ServerException {
		boolean result = false;
		try {
			result = this.document.showAllLayers(sessionID, documentID);
		} catch (Exception e) {
			LOGGER.error("document_showAllLayers Exception: " + e.getMessage());
			throw new ServerException(73, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> set the given layers visible
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param layers
	 *            List&lt;String&gt;
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean document_showLayers(String sessionID, String documentID,
			List<String> layers) throws ServerException {
		boolean result = false;
		try {
			result = this.document.showLayers(sessionID, documentID, layers);
		} catch (Exception e) {
			LOGGER.error("document_showAllLayers Exception: " + e.getMessage());
			throw new ServerException(74, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> move and resize an element
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param elementID
	 *            String
	 * @param width
	 *            double
	 * @param height
	 *            double
	 * @param spreadID
	 *            String
	 * @param absLeft
	 *            String
	 * @param absTop
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean element_moveAndResize(String sessionID, String documentID,
			String elementID, double width, double height, String spreadID,
			String absLeft, String absTop) throws ServerException {
		boolean result = false;
		try {
			// Resolves a file name to its file id. If the lookup returns null, the given
			// documentID is used unchanged.
			String theDocumentID = CASUtils.ifnull(publicationsDB
					.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			spreadMoveElementTo(sessionID, theDocumentID, spreadID, elementID, absLeft, absTop);
			// Resize gets the caller's documentID as given, while the move above and the history
			// call below get the resolved file id. A non-numeric elementID throws
			// NumberFormatException, which the catch below does not wrap.
			element_resize(sessionID, documentID, Integer.parseInt(elementID), width, height);
			result = true;
			// Result is already true when this runs. If the history call throws, the method still
			// ends with ServerException 75, not with false.
			synchronizeUpdateDeletePlaceholderHIstory(sessionID, "", elementID, theDocumentID);
		} catch (ServerException e) {
			result = false;

			throw new ServerException(75, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> returns layerInfos containing still the visibility and the active status
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @return AMFLayerInfo[]
	 * @throws ServerException
	 */
	public AMFLayerInfo[] document_getLayersInfos(String sessionID,
			String documentID) throws ServerException {
		AMFLayerInfo[] result = null;
		try {
			String activeLayer = this.document.getActiveLayer(sessionID, documentID);
			int i = 0;
			String[] allLayers = this.document.getLayers(sessionID, documentID);
			// A document with no layers yields null, not an empty array, and no layer gets
			// activated.
			if ((allLayers != null) && (allLayers.length > 0)) {
				String[] visibleLayers = this.document.getVisibleLayers(sessionID, documentID);
				// Visible names go into a map so each layer's visibility is one lookup instead of
				// a scan of the array.
				HashMap<String, String> visibleLayersHM = new HashMap<String, String>();
				result = new AMFLayerInfo[allLayers.length];
				i = 0;
				if ((visibleLayers != null) && (visibleLayers.length > 0)) {
					for (; i < visibleLayers.length; i++) {
						visibleLayersHM.put(visibleLayers[i], visibleLayers[i]);
					}
				}
				for (i = 0; i < allLayers.length; i++) {
					AMFLayerInfo layer = new AMFLayerInfo();
					layer.setName(allLayers[i]);
					// If activeLayer is not null but matches none of the names, no entry is marked
					// active and the fallback below does not run.
					if ((activeLayer != null)
							&& activeLayer.equals(layer.getName())) {
						layer.setActive(true);
					}
					if (visibleLayersHM.get(layer.getName()) != null) {
						layer.setVisible(true);
					}
					result[i] = layer;
				}
				// no active layer: activate the last one
				if (activeLayer == null) {
					// The loop above leaves i equal to allLayers.length, so --i points at the last
					// layer. With three layers, i goes from 3 to 2. The choice is written back to
					// the document, not only to the returned info.
					result[--i].setActive(true);
					this.document.setActiveLayer(sessionID, documentID, (result[i]).getName());
				}
			}
			return result;
		} catch (Exception e) {
			LOGGER.error("document_getLayersInfos Exception: " + e.getMessage());
			throw new ServerException(76, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> replaces a comet group with another content
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param groupID
	 *            int
	 * @param recordID
	 *            String
	 * @param templateID
	 *            int
	 * @param reorganize
	 *            String
	 * @param options
	 *            String
	 * @param pageID
	 *            String
	 * @param label
	 *            String
	 * @param path
	 *            String
	 * @param panelStatementID
	 *            String
	 * @return int
	 * @throws ServerException
	 */
	public int documentReplaceGroup(String sessionID, String documentID,
			int groupID, String recordID, int templateID, String reorganize,
			String options, String pageID, String label, String path,
			String panelStatementID) throws ServerException {
		int result = 0;
		try {
			result = this.cometGroup.replaceGroup(sessionID, documentID,
					groupID, RecordID.parseString(recordID), templateID,
					getReorganizationLevel(reorganize), options);
			return result;
		} catch (Exception e) {
			throw new ServerException(77, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> creates a new product in the DB from the given template
	 * 
	 * @param sessionID
	 *            String
	 * @param articleNumber
	 *            String
	 * @param identifier
	 *            String
	 * @return String
	 * @throws ServerException
	 */
	public String hybris_createNewProduct(String sessionID,
			String articleNumber, String identifier) throws ServerException {
		StringBuilder templateBuffer = new StringBuilder();
		templateBuffer.append("#include \"").append("[soap]")
				.append("/actions/58135.crpt").append("\"\n");
		templateBuffer.append("int main() {\n");
		// Both strings are passed through cleantext4cscript before they are put inside the
		// script's double quotes. identifier is written first and articleNumber second, the
		// reverse of the parameter order.
		templateBuffer.append("\tcreateNewProduct(\"")
				.append(CASUtils.cleantext4cscript(identifier)).append("\",\"")
				.append(CASUtils.cleantext4cscript(articleNumber))
				.append("\");\n");
		templateBuffer.append("   return 0;\n");
		templateBuffer.append("}\n");
		String myScript = templateBuffer.toString();
		try {
			// Runs the generated script with null as the document argument.
			return this.document.execCScriptCode(sessionID, null, myScript,
					null, Comet.DEFAULT_PDF_PROFILE);
		} catch (Exception e) {
			LOGGER.error("hybris_createNewProduct Exception: " + e.getMessage());
			throw new ServerException(78, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> Sets the document status value
	 * 
	 * @param sessionID
	 *            String
	 * @param statusIndex
	 *            int
	 * @param docPk
	 *            The Document PrimaryKey as a string
	 * @return String
	 * @throws ServerException
	 */
	public String hybris_setDocumentStatus(String sessionID, int statusIndex,
			String docPk) throws ServerException {
		StringBuilder templateBuffer = new StringBuilder();
		templateBuffer.append("#include \"").append("[soap]").append("/actions/58138.crpt").append("\"\n");
		templateBuffer.append("int main() {\n");
		// statusIndex is written as a plain decimal without quotes, and only docPk is cleaned and
		// quoted. For example, 3 and "X" give setPageStatus(3,"X");.
		templateBuffer.append("\tsetPageStatus(").append(statusIndex).append(",\"");
		templateBuffer.append(CASUtils.cleantext4cscript(docPk)).append("\");\n");
		templateBuffer.append("   return 0;\n");
		templateBuffer.append("}\n");
		String myScript = templateBuffer.toString();
		try {
			return this.document.execCScriptCode(sessionID, null, myScript, null, Comet.DEFAULT_PDF_PROFILE);
		} catch (Exception e) {
			LOGGER.error("hybris_setDocumentStatus Exception: " + e.getMessage());
			throw new ServerException(79, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> get the selected clipboard document
	 * 
	 * @param sessionID String
	 * @param clipboardID String
	 * @return AMFDocumentClipboard
	 * @throws ServerException
	 */
	public AMFDocumentClipboard clipboard_getDocument(String sessionID,
			String clipboardID) throws ServerException {
		try {
			return this.clipboard.getDocument(sessionID, clipboardID);
		} catch (Exception e) {
			LOGGER.error("clipboard_getDocument Exception: " + e.getMessage());
			throw new ServerException(80, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> get all clipboard documents
	 * 
	 * @param sessionID
	 *            String
	 * @return AMFDocumentClipboard[]
	 * @throws ServerException
	 */
	public AMFDocumentClipboard[] clipboard_getDocuments(String sessionID) throws ServerException {
		try {
			return this.clipboard.getDocuments(sessionID);
		} catch (Exception e) {
			LOGGER.error("clipboard_getDocument Exception: " + e.getMessage());
			throw new ServerException(81, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> place all elements of the clipboard to the document
	 * 
	 * @param sessionID String
	 * @param documentID String
	 * @param spreadIndex int
	 * @param clipboardID String
	 * @param absLeft double
	 * @param absTop double
	 * @param createCometGroup boolean
	 * @param options String
	 * @return int
	 * @throws ServerException
	 */
	public int clipboard_placeDocument(String sessionID, String documentID,
			int spreadIndex, String clipboardID, double absLeft, double absTop,
			boolean createCometGroup, String options) throws ServerException {
		try {
			return this.clipboard.placeDocument(sessionID, documentID,
					spreadIndex, clipboardID, absLeft, absTop,
					createCometGroup, options);
		} catch (Exception e) {
			LOGGER.error("clipboard_placeDocument Exception: " + e.getMessage());
			throw new ServerException(82, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> put the selected elements of a document into the clipboard
	 * 
	 * @param sessionID String
	 * @param documentID String
	 * @param spreadIndex int
	 * @param idList int[]
	 * @param resolution double
	 * @param options String
	 * @param containsGroups boolean
	 * @param width double
	 * @param height double
	 * @return AMFDocumentClipboard
	 * @throws ServerException
	 */
	public AMFDocumentClipboard clipboard_putDocument(String sessionID,
			String documentID, int spreadIndex, int[] idList,
			double resolution, String options, boolean containsGroups,
			double width, double height) throws ServerException {
		try {
			return this.clipboard.putDocument(sessionID, documentID,
					spreadIndex, idList, resolution, options, containsGroups,
					width, height);
		} catch (Exception e) {
			LOGGER.error(" clipboard_putDocument Exception: "
					+ e.getMessage());
			throw new ServerException(83, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> delete the document named clipboardID from the clipboard
	 * 
	 * @param sessionID
	 *            String
	 * @param clipboardID
	 *            String
	 * @return String
	 * @throws ServerException
	 */
	public String clipboard_deleteDocumentFromClipboard(String sessionID,
			String clipboardID) throws ServerException {
		try {
			return this.clipboard.deleteDocumentFromClipboard(sessionID,
					clipboardID);
		} catch (Exception e) {
			LOGGER.error(" clipboard_deleteDocumentFromClipboard Exception: "
					+ e.getMessage());
			throw new ServerException(84, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * 
	 * @param sessionID String 
	 * @param documentID String
	 * @return  String publication id of the document, "0" if there is none
	 * @throws ServerException 
	 */
	private String document_getPublicationID(String sessionID, String documentID)
			throws ServerException {
		// Returned unchanged when no document is found, the first one is null, or it has no
		// publication.
		String id = "0";
		try {
			// Convert file_name to file_id if necessary:
			String theDocumentID = CASUtils
					.ifnull(this.publicationsDB
							.getPucFileIdByFilename_WORKAROUND(
									sessionID, documentID), documentID);
			PucDocument[] documents = cometData.getPucDocuments(sessionID,
					theDocumentID, "", "");
			if ((documents == null) || (documents.length <= 0)) {
				return id;
			}
			// Only the first matching document is consulted.
			PucDocument document = documents[0];
			if (document == null) {
				return id;
			}
			PucPublication pub = document.getPublicationId();
			if (pub == null) {
				return id;
			}
			return pub.getId();
		} catch (Exception e) {
			LOGGER.error(" document_getPublicationID Exception: " + e.getMessage());
			throw new ServerException(85, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> saves the document, if activated, register the document at the DB
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param registerInDatabase
	 *            boolean
	 * @return boolean
	 * @throws ServerException
	 */
	private boolean documentSave(String sessionID, String documentID,
			boolean registerInDatabase) throws ServerException {
		boolean result = false;
		try {
			// Convert file_name to file_id if necessary:
			String theDocumentID = CASUtils
					.ifnull(this.publicationsDB
							.getPucFileIdByFilename_WORKAROUND(
									sessionID, documentID), documentID);
			boolean saved = this.document.save(sessionID, theDocumentID);
			// Registration needs both the flag and a successful save. It is also skipped while the
			// offline connector reports it is working.
			if (registerInDatabase && saved) {
				if (!CometOfflineConnector.isWorking()) {
					this.publicationDB_registerInPublicationDB(
							sessionID, theDocumentID);
				}
			}

			try {
				// Fixed half-second pause after saving and registering. An interruption is caught
				// here and not rethrown.
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				result = false;
			}
		} catch (ServerException e) {
			throw new ServerException(86, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		} finally {
			// Runs on every path, so a normal return is always true, even when save reported false
			// or the pause was interrupted.
			result = true;
		}

		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> saves the document, register the document at the DB
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean documentSave(String sessionID, String documentID)
			throws ServerException {
		try {
			// A ServerException from the private overload arrives already wrapped as 86 and is
			// wrapped again here as 87.
			return this.documentSave(sessionID, documentID, true);
		} catch (Exception e) {
			LOGGER.error(" documentSave Exception: "
					+ e.getMessage());
			throw new ServerException(87, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> delete pages
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param firstPage
	 *            int
	 * @param numberOfPages
	 *            int
	 * @param options
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean pageDeletePages(String sessionID, String documentID,
			int firstPage, int numberOfPages, String options)
			throws ServerException {
		boolean result = true;
		try {
			result = this.page.deletePages(sessionID, documentID, firstPage,
					numberOfPages, options);
			return result;
		} catch (Exception e) {
			LOGGER.error(" pageDeletePages Exception: "
					+ e.getMessage());
			throw new ServerException(88, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> delete spreads
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param firstSpread
	 *            int
	 * @param numberOfSpreads
	 *            int
	 * @param options
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean spreadDeleteSpreads(String sessionID, String documentID,
			int firstSpread, int numberOfSpreads, String options)
			throws ServerException {
		boolean result = true;
		try {
			result = this.spread.deleteSpreads(sessionID, documentID,
					firstSpread, numberOfSpreads, options);
			return result;
		} catch (Exception e) {
			LOGGER.error(" spreadDeleteSpreads Exception: "
					+ e.getMessage());
			throw new ServerException(89, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> add pages
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param behindePage
	 *            int
	 * @param numberOfPages
	 *            int
	 * @param masterpageName
	 *            String
	 * @param options
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean pageAddPages(String sessionID, String documentID,
			int behindePage, int numberOfPages, String masterpageName,
			String options) throws ServerException {
		boolean result;
		try {
			result = this.page.addPages(sessionID, documentID, behindePage,
					numberOfPages, masterpageName, options);
		} catch (Exception e) {
			LOGGER.error(" pageAddPages Exception: " + e.getMessage());
			throw new ServerException(90, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> add spreads
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param behindSpread
	 *            int
	 * @param numberOfSpreads
	 *            int
	 * @param masterpageName
	 *            String
	 * @param options
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean spreadAddSpreads(String sessionID, String documentID,
			int behindSpread, int numberOfSpreads, String masterpageName,
			String options) throws ServerException {
		boolean result;
		try {
			result = this.spread.addSpreads(sessionID, documentID,
					behindSpread, numberOfSpreads, masterpageName, options);
		} catch (Exception e) {
			LOGGER.error(" spreadAddSpreads Exception: " + e.getMessage());
			throw new ServerException(91, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> get [placeholder informations] from spread
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param spreadID
	 *            String
	 * @param evaluateSyncState
	 *            String
	 * @param options
	 *            String
	 * @return Vector&lt;AMFPlaceholder&gt;
	 * @throws ServerException
	 */
	public Vector<AMFPlaceholder> spreadGetPlaceholders(String sessionID,
			String documentID, String spreadID, String evaluateSyncState,
			String options) throws ServerException {
		// Without InDesign mode this returns null rather than an empty vector. The check sits
		// outside the try, so anything it throws is not wrapped as 92.
		if (!admin.isWithIndesignMode(sessionID)) {
			return null;
		}

		try {
			String theDocumentID = CASUtils.ifnull(this.publicationsDB
					.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),
					documentID);
			// The spread lookup goes through pageGetPlaceholders with null as the fourth argument.
			return this.placeholder.pageGetPlaceholders(sessionID,
					theDocumentID, spreadID, null, evaluateSyncState, options);
		} catch (Exception e) {
			LOGGER.error(" spreadGetPlaceholders Exception: " + e.getMessage());
			throw new ServerException(92, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> return all placeholders from document
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param evaluateSyncState
	 *            String
	 * @param options
	 *            String
	 * @return Vector&lt;AMFPlaceholder&gt;
	 * @throws ServerException
	 */
	public Vector<AMFPlaceholder> documentGetPlaceholders(String sessionID,
			String documentID, String evaluateSyncState, String options)
			throws ServerException {
		// Same rule as for spreads: null without InDesign mode, and this check is not wrapped as
		// 93.
		if (!admin.isWithIndesignMode(sessionID)) {
			return null;
		}
		try {

			String theDocumentID = CASUtils.ifnull(this.publicationsDB
					.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),
					documentID);
			return this.placeholder.documentGetPlaceholders(sessionID, theDocumentID,
					evaluateSyncState, options);
		} catch (Exception e) {
			LOGGER.error(" documentGetPlaceholders Exception: " + e.getMessage());
			throw new ServerException(93, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

}
