/*
 * Declares what a server-side connection to a Comet renderer offers: opening, saving and closing
 * documents, and queries that return text, previews or exported data. It also covers edits to
 * placeholders, elements, comet groups, spreads and pages. Most document calls take the session's
 * SessionInfo first and end with a callback URL, and a Scope paired with a scope id picks the part
 * of the document a call acts on. Nested enums hold the integers returned by getRendererValue for
 * scopes and reorganize levels, the file types a connection may support, and a list of operation
 * kinds. Most methods declare ServerException.
 */
package com.velmedex.server.ejb.indesignserver;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.ServerException;

import java.io.Serializable;

import javax.activation.DataHandler;
import javax.xml.transform.Source;

public interface Comet {

	/**
	 * Interface fields are implicitly public static final, so this is a constant null that callers
	 * can pass where a String profile is expected, such as in documentGeneratePDF or generatePDF.
	 */
	public String DEFAULT_PDF_PROFILE = null;
	/**
	 * Implicitly static final like every interface field, including initscript below. That
	 * script's body picks a "mac@", "windows@" or "unknown@" prefix from system::os, appends
	 * system::host using a 4096-byte buffer it then releases, and shows the result in a message.
	 */
	public String NO_SCRIPT_ARGUMENTS = "";

	// cScript that reports the renderer's OS and host name
	public String initscript = "int main() { \n    int os = system::os ();\n    char * host = alloc (4096);    if (os == 1) strcpy (gOutput, \"mac@\");\n    else if (os == 2) strcpy (gOutput, \"windows@\");\n    else strcpy (gOutput, \"unknown@\");\n    strcat (gOutput, system::host (host));\n    showmessage (\"Hello %s from CometServer.\", gOutput);\n    release (host);\n    return 0;\n}";

	/**
	 * Enums are already Serializable through java.lang.Enum, so the implements clause adds no
	 * behaviour; a constant serializes by its name, not by its renderer value.
	 */
	public enum ReorganizeLevel implements Serializable {

		/**
		 * Each constant is built with a fixed int that getRendererValue returns unchanged; UNKNOWN
		 * is the only one given 0, and no two constants share a value.
		 */
		FULL( 1766937158 ), NONE( 1766937166 ), PAGE( 1766937155 ), SUBSEQUENT( 1766937171 ), SPREAD( 1766937203 ), UNKNOWN( 0 );

		/**
		 * Assigned only by the constructor, and being private it cannot be changed from outside
		 * the enum.
		 */
		private int rendererValue;

		/**
		 * Enum constructors are implicitly private, so only the constant list above can create
		 * values.
		 */
		ReorganizeLevel ( int rendererValue ) {

			this.rendererValue = rendererValue;
		}

		/**
		 * Returns the stored code as it is; for example, PAGE yields 1766937155.
		 */
		public int getRendererValue () {

			return rendererValue;
		}

	};

	/**
	 * Paired with a scope id in most methods below to choose what a call targets; generatePDF is
	 * the only one that takes that id as a String, and getSWF takes no id at all.
	 */
	public enum Scope implements Serializable {

		/**
		 * GLOBAL carries 0 and the others carry distinct nonzero codes; the enum offers no lookup
		 * from a code back to a constant, so that would need a loop over values().
		 */
		GLOBAL( 0 ), DOCUMENT( 1766936692 ), SPREAD( 1766936644 ), PAGE( 1766936650 ), COMETGROUP( 1766936688 ), ELEMENT( 1766936676 );

		private int rendererValue;

		Scope ( int rendererValue ) {

			this.rendererValue = rendererValue;
		}

		/**
		 * Same accessor pattern as ReorganizeLevel; for example, DOCUMENT returns 1766936692.
		 */
		public int getRendererValue () {

			return rendererValue;
		}

	}

	/**
	 * Enum types nested in an interface are implicitly public and static, so this one is reachable
	 * as Comet.FileType, and supportsFileType takes one of its constants.
	 */
	enum FileType {

		/**
		 * Constructor arguments become extension and then uiName; INDD, for example, gives ".indd"
		 * and "InDesign Document (.indd)".
		 */
		INDD( ".indd", "InDesign Document (.indd)" ),
		W2ML( ".w2ml", "Comet Interchange Format (.w2ml)" ),
		/**
		 * UNKOWN and OMIT_CHECK carry the extensions ".*" and "*", which differ only by the
		 * leading dot.
		 */
		UNKOWN( ".*", "Unknown Document Type" ),
		OMIT_CHECK( "*", "Omit File Type Check" );

		String extension;
		String uiName;

		/**
		 * The parameter uiName has the same name as the field, which is why the this qualifier is
		 * needed on both assignments.
		 */
		FileType ( String eXtension, String uiName ) {

			this.extension = eXtension;
			this.uiName = uiName;
		}

		/**
		 * Returns the stored string, for example ".w2ml" for W2ML.
		 */
		public String getExtension () {

			return extension;
		}

		/**
		 * Returns the display label, for example "Omit File Type Check" for OMIT_CHECK.
		 */
		public String getUiName () {

			return uiName;
		}

	}

	/**
	 * Has no fields or methods, so a constant's name and ordinal are its only data; inserting a
	 * constant mid-list shifts every later ordinal().
	 */
	enum Operation implements Serializable {
		SETENVIRONMENT, SHUTDOWN, PING, DOCUMENT_OPEN, DOCUMENT_OPENCACHED, DOCUMENT_CLOSE, DOCUMENT_GETCOUNT, DOCUMENT_GETLIST, DOCUMENT_EXECTEMPLATE, DOCUMENT_CREATE, USE, RELOAD_CONFIG, DOCUMENT_READERS, DOCUMENT_SAVE, DOCUMENT_SAVEAS, DOCUMENT_DUPLICATE, GETSPREADS, DOCUMENT_GETPAGECOUNT, DOCUMENT_GETSPREADCOUNT, DOCUMENT_GETPAGEIDS, DOCUMENT_GETSPREADIDS, DOCUMENT_GETLAYERS, SPREAD_GETPAGES, SPREAD_GETPAGEIDS, GETCOMETGROUPS, GETELEMENTS, GETPLACEHOLDERS, GETNOTES, DOCUMENT_GENERATEPDF, GENERATEPDF, GETPREVIEW, GETSWF, GETPREVIEWOFCLIPPING, COMETGROUP_GETPREVIEWS, GETTEMPLATEID, GETTEMPLATE, GETNEXTGRIDPOSITION, SPREAD_ELEMENTSPREVIEW, SPREAD_COMETGROUPSPREVIEW, SPREAD_ELEMENTSSNIPPET, SPREAD_COMETGROUPSSNIPPET, GETITEMS, GETPACKAGE, PAGE_GETINFO, SPREAD_GETINFO, PAGE_GETSEQUENCEFROMPAGEUID, GET_PDF_PROFILES, MATCH_ITEMS, DOCUMENT_GETIDML, DOCUMENT_WRITERS, EXECCSCRIPTCODE, EXECCSCRIPT, SETNOTES, PLACEHOLDER_LOAD, PLACEHOLDER_SYNC, PLACEHOLDER_SETVALUE, PLACEHOLDER_SETIMAGE, PLACEHOLDER_SETIMAGEPATH, PLACEHOLDER_UPDATE, COMETGROUP_DELETEGROUP, COMETGROUP_REPLACEGROUP, COMETGROUP_INSERTAFTER, COMETGROUP_INSERTBEFORE, COMETGROUP_MOVEBY, COMETGROUP_MOVETO, COMETGROUP_IMPORT, PLACETEMPLATE, BUILD, APPLYGRID, DOCUMENT_REORGANIZE, DOCUMENT_SETUP, ELEMENT_SETIMAGE, ELEMENT_SETVALUE, ELEMENT_SETCELLVALUE, ELEMENT_SETIMAGEPATH, ELEMENT_DELETE, ELEMENT_DELETEPARA, ELEMENT_INSERTPARA_BEFORE, ELEMENT_INSERTPARA_AFTER, ELEMENT_MOVE, ELEMENT_TRANSFORM, SETTEMPLATEID, APPLYMASTERPAGE, SPREAD_PLACEDOCUMENT, SETITEMS, PAGE_MOVEGROUP, ADDSPREADORPAGE, DELETESPREADORPAGE, MODIFY_COMETGROUP, MOVE_SPREADS_OR_PAGES, OPEN;
	}

	/**
	 * Takes no arguments and, unlike most methods here, declares no checked exception;
	 * resetConnectionStatus below has the same shape.
	 */
	public void resetStatus ();

	/**
	 * getOS and setOS both use the OS type nested in InDesignServer.
	 */
	public InDesignServer.OS getOS ();

	public void setOS ( InDesignServer.OS sOS );

	/**
	 * Besides the group id, this takes a ReorganizeLevel and a second document id,
	 * documentIdOperationTarget.
	 */
	public boolean cometDeleteCometGroup ( SessionInfo pSessionInfo, String documentId, int groupId, ReorganizeLevel
			pReorganizeLevel, String documentIdOperationTarget, String callbackURL ) throws ServerException;

	public boolean documentClose ( SessionInfo pSessionInfo, String documentId, String filename, String
			callbackURL ) throws ServerException;

	/**
	 * documentGeneratePDF has no scope arguments, while generatePDF below adds a Scope with a
	 * String scope id; both return the PDF as a DataHandler.
	 */
	public DataHandler documentGeneratePDF ( SessionInfo pSessionInfo, String documentId, String parameters, String
			profile, String pdfFileName ) throws ServerException;

	public DataHandler generatePDF ( SessionInfo pSessionInfo, String documentId, Scope scope, String scopeId,
									 String parameters, String profile, String pdfFileName ) throws ServerException;

	/**
	 * getCometGroups, getElements, getNotes, getPlaceholders and getSpreads share the shape
	 * document id, Scope, int scope id, ePath and callback URL, and each returns a String;
	 * getPlaceholders adds the boolean bNull.
	 */
	public String getCometGroups ( SessionInfo pSessionInfo, String documentId, Scope scope, int scopeId, String
			ePath, String callbackURL ) throws ServerException;

	public String getElements ( SessionInfo pSessionInfo, String documentId, Scope scope, int scopeId, String ePath,
								String callbackURL ) throws ServerException;

	public String getNotes ( SessionInfo pSessionInfo, String documentId, Scope scope, int scopeId, String ePath,
							 String callbackURL ) throws ServerException;

	public String getPlaceholders ( SessionInfo pSessionInfo, String documentId, Scope scope, int scopeId, boolean
			bNull, String ePath, String callbackURL ) throws ServerException;

	public String getSpreads ( SessionInfo pSessionInfo, String documentId, Scope scope, int scopeId, String ePath,
							   String callbackURL ) throws ServerException;

	/**
	 * The readonly flag comes before the file path.
	 */
	public boolean documentOpen ( SessionInfo pSessionInfo, String documentId, boolean readonly, String filePath, String
			callbackURL ) throws ServerException;

	public boolean setNotes ( SessionInfo pSessionInfo, String documentId, Scope scope, int scopeId, String data,
							  String filePath, String callback ) throws ServerException;

	/**
	 * Two ways to run a script: execCScriptCode takes the script source as a String, such as
	 * initscript, while execCScript below takes an int script id; both return a String.
	 */
	public String execCScriptCode ( SessionInfo pSessionInfo, String readerId, String scriptCode, String
			pathOfLiveObject, String pathOfReturnValue, String parameters, String callback ) throws ServerException;

	public String execCScript ( SessionInfo pSessionInfo, String readerId, int scriptId, String pathOfLiveObject,
								String pathOfReturnValue,
								String parameters, String callback ) throws ServerException;

	/**
	 * Takes no document or reader id, only a template id, a RecordID and two paths.
	 */
	public boolean execTemplate ( SessionInfo pSessionInfo, int templateId, RecordID record, String pSDocPath, String
			pPDFfilePath, String callbackURL ) throws ServerException;

	/**
	 * Neither this nor getDocumentList takes any argument, not even a SessionInfo.
	 */
	public int getDocumentCount () throws ServerException;

	public String[] getDocumentList () throws ServerException;

	/**
	 * getPreview and getBPreview take the same parameters; the first returns a DataHandler and the
	 * second returns a raw byte array.
	 */
	public DataHandler getPreview ( SessionInfo pSessionInfo, String documentId, Scope scope,
									int scopeId, double resolution, String callbackURL, String pFile ) throws
			ServerException;

	public byte[] getBPreview ( SessionInfo pSessionInfo, String documentId, Scope scope, int scopeId, double
			resolution, String callbackURL, String pFile ) throws ServerException;

	public int getTemplateID ( SessionInfo pSessionInfo, String documentId, Scope scope, int scopeId, String filePath,
							   String callbackURL ) throws ServerException;

	/**
	 * Mirrors getTemplateID's arguments, adding the int templateID to write.
	 */
	public boolean setTemplateID ( SessionInfo pSessionInfo, String documentId, Scope scope, int scopeId, int
			templateID, String filePath, String callbackURL ) throws ServerException;

	public String getTemplate ( SessionInfo pSessionInfo, int templateId, String callbackURL ) throws ServerException;

	/**
	 * Takes an int named sec, returns a long, and needs no SessionInfo.
	 */
	public long ping ( int sec ) throws ServerException;

	public boolean loadPlaceholders ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId,
									  int[] records, RecordID record, String eInputURI, String callbackURL ) throws
			ServerException;

	/**
	 * Same parameter list as loadPlaceholders: an int array named records alongside a single
	 * RecordID.
	 */
	public boolean syncPlaceholders ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId,
									  int[] records, RecordID record, String eInputURI, String callbackURL ) throws
			ServerException;

	/**
	 * These three setters share their arguments up to the value, which is a String here, a
	 * DataHandler in pageSetPlaceholderImage and a path String in pageSetPlaceholderImagePath; all
	 * three take bDontTouch.
	 */
	public boolean placeholderSetValue ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, int
			placeholderId, RecordID record, String placeholderValue, boolean bDontTouch, String eInputURI, String
			callbackURL ) throws ServerException;

	public boolean pageSetPlaceholderImage ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, int
			placeholderId, RecordID record, DataHandler image, boolean bDontTouch, String eInputURI, String callbackURL
	) throws ServerException;

	public boolean pageSetPlaceholderImagePath ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId,
												 int placeholderId, RecordID record, String imagePath, boolean
														 bDontTouch, String eInputURI, String callbackURL ) throws
			ServerException;

	public boolean setEnvironment ( SessionInfo pSessionInfo, String readerId, int environmentId, String callbackURL )
			throws ServerException;

	public boolean use ( SessionInfo pSessionInfo, String readerId, String resourceName, String resoureDir, boolean
			isRead, String callbackURL ) throws ServerException;

	/**
	 * The insert and replace calls share one signature and return an int; the second group id is
	 * named afterGroupId in both inserts and withGroupId in the replace.
	 */
	public int cometGroupInsertBefore ( SessionInfo pSessionInfo, String readerId, int groupId, int afterGroupId,
										RecordID record,
										ReorganizeLevel pReorganizeLevel, String eInputURI, String callbackURL )
			throws ServerException;

	public int cometGroupInsertAfter ( SessionInfo pSessionInfo, String readerId, int groupId, int afterGroupId,
									   RecordID record,
									   ReorganizeLevel pReorganizeLevel, String eInputURI, String callbackURL )
			throws ServerException;

	public int cometGroupReplaceGroup ( SessionInfo pSessionInfo, String readerId, int groupId, int withGroupId,
										RecordID record,
										ReorganizeLevel pReorganizeLevel, String eInputURI, String callbackURL )
			throws ServerException;

	/**
	 * Takes a starting sequence number, from_sequence, together with the ReorganizeLevel.
	 */
	public boolean documentReorganize ( SessionInfo pSessionInfo, String readerId, int from_sequence,
										ReorganizeLevel
												pReorganizeLevel, String eInputURI, String callbackURL ) throws
			ServerException;

	public boolean applyGrid ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, int gridStyleId,
							   ReorganizeLevel pReorganizeLevel, String
									   eInputURI, String callbackURL ) throws ServerException;

	/**
	 * Returns an array of DataHandler previews for one group at the given resolution.
	 */
	public DataHandler[] cometGroupGetPreviews ( SessionInfo pSessionInfo, String readerId, int groupId,
												 double resolution,
												 String pFile, String callbackURL ) throws ServerException;

	public int[] spreadGetPages ( SessionInfo pSessionInfo, String readerId, int sequence, String eInputURI, String
			callbackURL )
			throws ServerException;

	/**
	 * Starts with a document path, sDocPath, instead of a reader id, as cometGroupMoveTo does too.
	 */
	public int placeTemplate ( SessionInfo pSessionInfo, String sDocPath, Scope scope, int scopeId, int templateId,
							   RecordID record, double aX,
							   double aY, ReorganizeLevel pReorganizeLevel, String eInputURI, String callbackURL )
			throws
			ServerException;

	public int documentGetSpreadCount ( SessionInfo pSessionInfo, String readerId, String eInputURI, String
			callbackURL )
			throws
			ServerException;

	public boolean documentSave ( SessionInfo pSessionInfo, String readerId, String filepath, String callbackURL ) throws
			ServerException;

	/**
	 * documentSaveAs and documentDuplicate share the same source and destination path parameters.
	 */
	public boolean documentSaveAs ( SessionInfo pSessionInfo, String readerId, String eSourcePath, String
			eDestinationPath,
									String callbackURL ) throws ServerException;

	public boolean documentDuplicate ( SessionInfo pSessionInfo, String readerId, String eSourcePath, String
			eDestinationPath,
									   String callbackURL ) throws ServerException;

	public boolean documentSetup ( SessionInfo pSessionInfo, String readerId, boolean open, String eInputURI, String
			callbackURL )
			throws ServerException;

	public boolean documentCreate ( SessionInfo pSessionInfo, String readerId, String eInputURI,
									String callbackURL ) throws ServerException;

	public boolean placeholderUpdate ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, String
			eInputURI, String callbackURL ) throws ServerException;

	/**
	 * Returns nothing and declares no ServerException.
	 */
	public void setConnectVerifier ( final String verifier );

	public int documentGetPageCount ( SessionInfo pSessionInfo, final String readerId, String eInputURI, String
			callbackURL ) throws ServerException;

	/**
	 * The area is given as aX, aY, width and height, followed by a resolution.
	 */
	public DataHandler getPreviewOfClipping ( SessionInfo pSessionInfo, String readerId, Scope scope,
											  int scopeId, double aX,
											  double aY, double width, double height, double resolution,
											  String pFile,
											  String callbackURL ) throws ServerException;

	/**
	 * Takes translationX and translationY, while cometGroupMoveTo instead takes a Scope target, a
	 * to_group id and an ax, ay pair.
	 */
	public boolean cometGroupMoveBy ( SessionInfo pSessionInfo, String readerId, int groupId, double translationX,
									  double translationY, String eInputURI, String callbackURL ) throws ServerException;

	public boolean cometGroupMoveTo ( SessionInfo pSessionInfo, String sDocPath, Scope scope, int scopeId, int to_group,
									  double ax, double ay, String filePath, String callbackURL ) throws
			ServerException;

	public int cometGroupImport ( SessionInfo pSessionInfo, String readerId, String template, Scope scope,
								  int scopeId, int
										templateSpreadSeq, double aX, double aY, String filepath, String callbackURL
	) throws
			ServerException;

	/**
	 * Has no public modifier, but interface methods are implicitly public; it returns a double
	 * array.
	 */
	double[] getNextGridPosition ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, int gridId,
								   double data1, double
										   data2, String filePath, String callbackURL ) throws ServerException;

	public int build ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, String mode, double width,
					   double height, String filePath, String callbackURL ) throws
			ServerException;

	public boolean applyMasterpage ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, String
			masterDocPath,
									 String filePath, String callbackURL ) throws ServerException;

	/**
	 * Marked deprecated, so callers compile with a deprecation warning; the same applies to
	 * documentGetSpreadIDs below.
	 */
	@Deprecated
	public int[] documentGetPageIDs ( SessionInfo pSessionInfo, String readerId, String eInputURI, String callbackURL )
			throws
			ServerException;

	@Deprecated
	public int[] documentGetSpreadIDs ( SessionInfo pSessionInfo, String readerId, String eInputURI, String callbackURL
	)
			throws
			ServerException;

	/**
	 * These element calls identify the element by a document id and an int eId.
	 */
	public boolean elementSetValue ( SessionInfo pSessionInfo, String documentId, int eId, int index, String value,
									 String eInputURI, String
											 callback ) throws ServerException;

	public boolean elementSetImage ( SessionInfo pSessionInfo, String documentId, int eId, DataHandler image, String
			eInputURI,
									 String callback ) throws ServerException;

	public boolean elementSetImagePath ( SessionInfo pSessionInfo, String documentId, int eId, String filename, String
			eInputURI,
										 String callback ) throws ServerException;

	/**
	 * Note the order: y is passed before x.
	 */
	public boolean elementSetCellValue ( SessionInfo pSessionInfo, String documentId, int eId, int y, int x, String
			value, String eInputURI,
										 String callback ) throws ServerException;

	/**
	 * Targets by Scope and scope id rather than by an element id.
	 */
	public boolean elementMove ( SessionInfo pSessionInfo, String documentId, Scope scope, int scopeId, int must_be_1,
								 double dx, double dy, String eInputURI, String callback ) throws ServerException;

	public boolean elementTransform ( SessionInfo pSessionInfo, String documentId, int eId, String
			eInputURI,
									  String callback ) throws ServerException;

	public boolean elementDelete ( SessionInfo pSessionInfo, String documentId, int eId, String eInputURI, String
			callback )
			throws ServerException;

	public boolean elementDeletePara ( SessionInfo pSessionInfo, String documentId, int eId, int paraNum, String
			eInputURI, String callback ) throws ServerException;

	/**
	 * A single method covers both sides through before_or_after, and unlike its neighbours it has
	 * no eInputURI.
	 */
	public boolean elementInsertPara ( SessionInfo pSessionInfo, String documentId, int eId, int paraNum, boolean
			before_or_after, String text, String aStyle,
									   String callback ) throws ServerException;

	public String[] documentGetLayers ( SessionInfo pSessionInfo, String readerId, String eInputURI, String aCallback )
			throws
			ServerException;

	public boolean reloadConfig ( SessionInfo pSessionInfo, String readerId, String eInputURI, String aCallback )
			throws
			ServerException;

	/**
	 * The spread export and preview calls take int arrays of group or element ids within the
	 * spread given by sequence.
	 */
	public DataHandler spreadExportCometGroups ( SessionInfo pSessionInfo, String docId, int sequence,
												 int[] to_groups,
												 String eInputURI, String aCallback ) throws ServerException;

	public DataHandler spreadExportElements ( SessionInfo pSessionInfo, String docId, int sequence, int[]
			to_elements,
											  String eInputURI, String aCallback ) throws ServerException;

	public DataHandler spreadCometGroupsPreview ( SessionInfo pSessionInfo, String readerId, int sequence,
												  int[] groups,
												  double resolution, String eInputURI, String callback ) throws
			ServerException;

	public DataHandler spreadElementsPreview ( SessionInfo pSessionInfo, String readerId, int sequence, int[] elements,
											   double resolution, String eInputURI, String callback ) throws
			ServerException;

	/**
	 * The document to place arrives as a DataHandler, along with a relayout flag.
	 */
	public int placeDocument ( SessionInfo pSessionInfo, String readerId, int tSpreadSeq, DataHandler sDoc, double aX,
							   double aY, boolean
									   relayout, String eInputURI, String callback ) throws ServerException;

	public DataHandler getItems ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, String
			eInputURI,
								  String callback ) throws ServerException;

	/**
	 * Items are passed in as a javax.xml.transform Source, while getItems above returns a
	 * DataHandler.
	 */
	public boolean setItems ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, Source items, String
			eInputURI,
							  String callback ) throws ServerException;

	public boolean addSpreadOrPage ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, int
			newPosition,
									 String templateDocument, String masterDoc, String callback ) throws ServerException;

	/**
	 * perform_cleanup is passed as a String.
	 */
	public boolean deleteSpreadOrPage ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, int
			targetSpread,
										String perform_cleanup, String callback ) throws ServerException;

	/**
	 * orientation comes last, after the callback.
	 */
	public boolean modifyCometGroup ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, int[]
			groupIds,
									  String eInputURI, String callback, String orientation ) throws ServerException;

	public String[] getPDFProfiles ( SessionInfo pSessionInfo, String callback ) throws ServerException;

	/**
	 * Takes the content record as a Source plus an options String.
	 */
	public DataHandler matchItems ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, Source
			contentRecord, String options,
									String callback ) throws ServerException;

	public boolean moveSpreadsOrPages ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, int
			fromSpread,
										int toSpread, String eInputURI, String callback ) throws ServerException;

	/**
	 * Takes a Scope but no scope id.
	 */
	public DataHandler getSWF ( SessionInfo pSessionInfo, String readerId, Scope scope, String eInputURI, String
			profile,
								String callback ) throws ServerException;

	public DataHandler getIDML ( SessionInfo pSessionInfo, String readerId, Scope scope, int scopeId, String
			eInputURI,
								 String profile, String callback ) throws ServerException;

	/**
	 * Returns a FileDataHandler and has no callback parameter.
	 */
	public FileDataHandler getDocumentPackage ( SessionInfo pSessionInfo, String readerId, String eInputURI,
												String profile )
			throws
			ServerException;

	/**
	 * The accessors from here to the end declare no checked exception.
	 */
	public InDesignServer.Renderer getRendererType ();

	public boolean supportsFileType ( FileType type );

	public void resetConnectionStatus ();

	public String getStdout ();

	public String getStderr ();

	public InDesignServerInstance getServer ();

}
