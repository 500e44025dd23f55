/*
 * Declares the remote document service. Every operation takes a session id as its first argument
 * and declares ServerException for failures. Calls cover the document lifecycle (create, open,
 * save, close, upload, download, checkin, checkout), layer visibility, placeholder filling,
 * template and script execution, and export to PDF or IDML parts. Binary payloads travel as
 * DataHandler or byte arrays. Structured results come back as strings, arrays, Vectors or the
 * ServerDocument, DocumentStatus and Coordinates types. The nested Renderer enum is the choice
 * that createPDF accepts.
 */
package com.velmedex.server.ejb.document;

import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.xml.cometelement.v30.Element;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.exception.ServerException;

import java.util.List;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.transform.Source;

public interface DocumentRemote {

	boolean close(String sessionid, String documentID) throws ServerException;

	boolean closeSynchronized(String sessionid, String documentID) throws ServerException;

	/**
	 * create and createAs both take a template name, and createAs adds a preferredDocumentID. Both
	 * answer with a String rather than the boolean that open, save and close return.
	 */
	String create(String sessionid, String documentID, String template) throws ServerException;

	String createAs(String sessionid, String documentID, String template, String preferredDocumentID)
			throws ServerException;

	/**
	 * duplicate names both the source and the target document id. tmpCopy further down takes only
	 * a source id.
	 */
	String duplicate(String sessionid, String documentID, String targetDocumentID) throws ServerException;

	/**
	 * The layer is passed as an int here, while the layer methods below use names. coords is the
	 * Coordinates holder declared at the end of this interface, whose fields are all zero unless
	 * the caller sets them.
	 */
	String execTemplate(String sessionid, String documentID, RecordID record, int layer, String templateName,
			Coordinates coords) throws ServerException;

	/**
	 * generatePDF takes only a profile name and a hint. createPDF below adds a template
	 * DataHandler and a Renderer choice.
	 */
	DataHandler generatePDF(String sessionid, String documentID, String pdfProfile, String documentHint)
			throws ServerException;

	/**
	 * getCometGroups, getElements and getSpreads share the previewPreferences argument and return
	 * their whole result as one String. getCometGroupsAsObjects and getElementsAsObject return
	 * typed Vectors instead and take a filter.
	 */
	String getCometGroups(String sessionid, String documentID, String previewPreferences) throws ServerException;

	String getElements(String sessionid, String documentID, String previewPreferences) throws ServerException;

	String getNotes(String sessionid, String documentID, String cdata) throws ServerException;

	String getPlaceholders(String sessionid, String documentID, boolean force, String recordID) throws ServerException;

	int getSpreadCount(String sessionid, String documentID) throws ServerException;

	int getPageCount(String sessionid, String documentID) throws ServerException;

	String getSpreads(String sessionid, String documentID, String previewPreferences) throws ServerException;

	boolean open(String sessionid, String documentID, String mode) throws ServerException;

	/**
	 * 
	 * @param sessionid
	 * @param documentID
	 * @param basePage    starting page
	 * @param reorganizeLevelNumber level in ReorganizeLevel
	 * @return
	 * @throws ServerException
	 */
	boolean reorganize(String sessionid, String documentID, int basePage, Comet.ReorganizeLevel reorganizeLevelNumber)
			throws ServerException;

	boolean save(String sessionid, String documentID) throws ServerException;

	String saveAs(String sessionid, String documentID, String saveName) throws ServerException;

	void setNotes(String sessionid, String documentID, String javascript) throws ServerException;

	boolean setup(String sessionid, String documentID, String cdata, boolean putreadonly) throws ServerException;

	boolean updatePlaceholders(String sessionid, String documentID) throws ServerException;

	/**
	 * upload and uploadAs take the whole document as one in-memory byte array, and uploadAs adds a
	 * filename. download and the checkin/checkout pair move content as a DataHandler instead.
	 */
	String upload(String sessionid, String documentID, byte[] indd) throws ServerException;

	String uploadAs(String sessionid, String documentID, byte[] indd, String filename) throws ServerException;

	String register(String sessionid, String documentID, String filename) throws ServerException;

	DataHandler download(String sessionid, String documentID) throws ServerException;

	/**
	 * moveTmpFile and tmpCopy identify their source by a temporary file name or a source document
	 * id rather than by a documentID parameter.
	 */
	String moveTmpFile(String sessionid, String tmpFilename, String targetDocumentID) throws ServerException;

	String tmpCopy(String sessionid, String sourceDocumentID) throws ServerException;

	boolean deleteFile(String sessionid, String documentID) throws ServerException;

	boolean documentExists(final String sessionid, final String documentID) throws ServerException;

	int[] getPageUIDs(final String sessionid, final String documentID) throws ServerException;

	long getLastModificationTS(final String sessionid, final String documentID) throws ServerException;

	/**
	 * showLayers and hideLayers work on a list of layer names. showAllLayers, hideAllLayers and
	 * useDefaultLayers take no list.
	 */
	boolean showLayers(final String sessionid, final String documentID, final List<String> layers) throws ServerException;

	boolean hideLayers(final String sessionid, final String documentID, final List<String> layers) throws ServerException;

	boolean showAllLayers(final String sessionid, final String documentID) throws ServerException;

	boolean hideAllLayers(final String sessionid, final String documentID) throws ServerException;

	/**
	 * The layer getters return names as String arrays, the same form setActiveLayer takes and
	 * getActiveLayer returns.
	 */
	String[] getLayers(final String sessionid, final String documentID) throws ServerException;
	String[] getVisibleLayers(final String sessionid, final String documentID) throws ServerException;
	boolean setActiveLayer(final String sessionid, final String documentID, final String layerName) throws ServerException;
	String getActiveLayer(String sessionid, String documentID) throws ServerException;
	boolean useDefaultLayers(final String sessionid, final String documentID) throws ServerException;

	boolean unregister(final String sessionid, final String documentID) throws ServerException;

	boolean unlockDocument(String sessionid, String documentID, boolean force, boolean unlock) throws ServerException;

	/**
	 * perform a checkin in a single call + metadata update
	 * 
	 * 
	 * @param sessionid
	 * @param document
	 * 
	 *  Content should be available as a DataHandler (attach ByteArrayDataSource for smaller documents)
	 *  
	 *  
	 * @param comment
	 * @return
	 */
	boolean checkinDocument(final String sessionid, final ServerDocument document, final String comment)
			throws ServerException;

	boolean revertDocument(final String sessionid, final String documentID, final String filename)
			throws ServerException;

	/**
	 * 
	 * use this method to pull a document from the integration server
	 * 
	 * 
	 * @param sessionid
	 * @param documentID
	 * @return
	 */
	ServerDocument checkoutDocument(final String sessionid, final String documentID, final String localFileName,
			final String localFilePath, final String filter, final boolean readOnly) throws ServerException;

	/**
	 * getDocumentStatus answers with a bare int. getDetailedDocumentStatus returns a
	 * DocumentStatus that adds read and write access flags and the owning session id, and it takes
	 * an extra verify flag.
	 */
	int getDocumentStatus(final String sessionid, final String documentID, final String filter) throws ServerException;

	DocumentStatus getDetailedDocumentStatus(String sessionid, String documentID, boolean verify)
			throws ServerException;

	boolean uploadMetaData(final String sessionid, final String documentID, final DataHandler filecontent, String ext)
			throws ServerException;

	/**
	 * loadPlaceholders and syncPlaceholders share one signature: an array of layer UIDs and a
	 * RecordID. Both return nothing, so their outcome shows only through later reads or a thrown
	 * ServerException.
	 */
	void loadPlaceholders(String sessionid, String documentID, int[] layerUIDs, RecordID record)
			throws ServerException;

	void syncPlaceholders(String sessionid, String documentID, int[] layerUIDs, RecordID record)
			throws ServerException;

	/**
	 * The three setPlaceholder methods address a placeholder by int index and record. They differ
	 * only in what they supply: text, an image as a DataHandler, or an image path. Each takes the
	 * same preserveAspectRatio flag.
	 */
	void setPlaceholderValue(String sessionid, String documentID, int index, RecordID record, String value,
			boolean preserveAspectRatio) throws ServerException;

	void setPlaceholderImage(String sessionid, String documentID, int index, RecordID record, DataHandler image,
			boolean preserveAspectRatio) throws ServerException;

	void setPlaceholderImagePath(String sessionid, String documentID, int index, RecordID record, String imagePath,
			boolean preserveAspectRatio) throws ServerException;

	/**
	 * getItems returns a DataHandler while setItems takes a javax.xml.transform Source, so items
	 * are read and written in different forms; both are narrowed by a filter string.
	 */
	DataHandler getItems(String sessionid, String documentID, String filter) throws ServerException;

	boolean setItems(String sessionid, String documentID, Source items, String filter) throws ServerException;

	boolean isDocumentOpened(String sessionid, String documentID) throws ServerException;

	boolean isDocumentOpenedOnServer(String sessionid, String documentID) throws ServerException;

	/**
	 * execCScript targets a single page by number and names both the script and a ruleSet.
	 */
	String execCScript(String sessionid, String documentID, int pageNumber, String scriptName, String ruleSet)
			throws ServerException;

	boolean hasDocumentMetadata(String sessionid, String documentID) throws ServerException;

	String[] getPDFProfiles(String sessionid, String documentID) throws ServerException;

	/**
	 * matchItems takes its input as a Source and its options as a string, and returns a
	 * DataHandler like getItems.
	 */
	DataHandler matchItems(String sessionid, String documentID, Source sourceItems, String matchPreferences)
			throws ServerException;

	/**
	 * The three IDML getters share one signature and each returns the part selected by filter as a
	 * DataHandler.
	 */
	DataHandler getIDMLStyles(String sessionid, String documentID, String filter) throws ServerException;

	DataHandler getIDMLGraphic(String sessionid, String documentID, String filter) throws ServerException;

	DataHandler getIDMLFonts(String sessionid, String documentID, String filter) throws ServerException;

	DataHandler getDocumentMetadata(String sessionid, String documentID, boolean overwrite, boolean includeImages)
			throws ServerException;

	enum Renderer {
		DEFAULT, // default renderer selected by the server
		INDESIGNSERVER, // InDesign Server renderer
		TEX // selects the tex renderer if installed on the server
	}

	/**
	 * create pdf using a given rendering engine
	 * 
	 * either the indesignserver default or the TEX/ConTeXt pipeline
	 * 
	 * 
	 * @param sessionid
	 * @param documentID
	 * @param useThisRenderer
	 * @return
	 * @throws ServerException
	 */
	DataHandler createPDF(String sessionid, String documentID, DataHandler template, Renderer useThisRenderer,
			String pdfProfile, String documentHint) throws ServerException;

	/**
	 * The master document id comes first and the target document id second.
	 */
	String copyMasterdocument(String sessionid, String masterdocumentID, String documentID) throws ServerException;

	void removeLock(String sessionid, String documentID) throws ServerException;

	Vector<Group> getCometGroupsAsObjects(String sessionid, String documentID, String filter) throws ServerException;

	Vector<Element> getElementsAsObject(String sessionid, String documentID, String filter) throws ServerException;

	/**
	 * createDocumentFile and deleteFileFromDisk return nothing, so failure is reported only by
	 * ServerException.
	 */
	void createDocumentFile(final String sessionid, final String documentID) throws ServerException;

	void deleteFileFromDisk(final String sessionid, final String documentID) throws ServerException;

	/**
	 * A container for transporting compound documents including a binary
	 * subdocument
	 */
	class ServerDocument {

		private DataHandler content = null;
		/**
		 * filename, path and content start as null until a setter fills them; documentID has no
		 * initializer but gets the same null default.
		 */
		private String filename = null;
		private String documentID;
		private String path = null;

		@XmlMimeType("application/octet-stream")
		public DataHandler getContent() {
			return content;
		}

		public void setContent(@XmlMimeType("application/octet-stream") DataHandler content) {
			this.content = content;
		}

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		/**
		 * @return the documentID
		 */
		public String getDocumentID() {
			return documentID;
		}

		/**
		 * @param documentID the documentID to set
		 */
		public void setDocumentID(String documentID) {
			this.documentID = documentID;
		}

	}

	/**
	 * Plain holder with public mutable fields and no logic, passed to execTemplate. A new instance
	 * has 0.0 for every edge and 0 for id.
	 */
	class Coordinates {
		public double left;
		public double top;
		public double right;
		public double bottom;
		public int id;
	}
}
