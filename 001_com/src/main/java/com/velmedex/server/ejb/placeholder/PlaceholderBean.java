/*
 * Serves placeholder operations for layout documents as a stateless bean. Single-placeholder
 * writes (load, text value, image data, image path) check for a normal session, run each argument
 * through ParamUtils and forward the call to the indesignServer proxy at page scope, logging and
 * rethrowing failures. The listing methods ask the group, spread or document bean for placeholder
 * XML with fixed option suffixes, then convert it into AMFPlaceholder vectors through one of two
 * private converters. The version 3.0 converter can attach edit history; the version 2.9 converter
 * maps fields by hand and sorts by position. Both set sync flags from the placeholderV40 map,
 * which is read only while the offline connector is not working.
 */
package com.velmedex.server.ejb.placeholder;

import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFPlaceholderHistory;
import com.velmedex.server.ejb.amf.result.AMFRights;
import com.velmedex.server.ejb.amf.result.AMFimgList;
import com.velmedex.server.ejb.cometConfig.CometConfigLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometgroup.CometGroupLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.proxy.CometOfflineConnector;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.placeholderV40.PlaceholderV40Local;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.placeholder.Bbox;
import com.velmedex.server.ejb.xml.placeholder.Page;
import com.velmedex.server.ejb.xml.placeholder.Rect;
import com.velmedex.server.ejb.xml.placeholder.Svg;
import com.velmedex.server.ejb.xml.placeholder.v29.PlaceholderList;
import com.velmedex.server.ejb.xml.placeholder.v29.PlaceholderParser;
import com.velmedex.server.ejb.xml.placeholder.v30.AMFPlaceholderList;
import com.velmedex.server.ejb.xml.placeholder.v30.AMFPlaceholderParser;
import com.velmedex.server.entities.cometStandard.CometPlaceholderHistory;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.ParamUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(PlaceholderLocal.class)
@Stateless(name="PlaceholderBean", mappedName="PlaceholderBean")
public class PlaceholderBean implements PlaceholderLocal, PlaceholderRemote,CometServerBeanInterface {
	private static final Logger LOGGER = LoggerFactory.getLogger(PlaceholderBean.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Serves as the source label of every ServerException this bean creates and as the prefix of
	 * the sort-timing log line.
	 */
	private static final String errorPrefix = "PlaceholderBean";
	@EJB
	private InDesignServerProxyLocal indesignServer;
	@EJB
	private DocumentLocal document;
	@EJB
	private PageLocal page;
	@EJB
	private CometGroupLocal group;
	@EJB
	private ConnectionLocal connection;
	@EJB
	private CometDataLocal cometData;
	@EJB
	private AdminLocal admin;
	@EJB
	private CometConfigLocal cometConfig;
	@EJB
	private AMFLocal amfBean;
	@EJB
	private SpreadLocal spread;
	@EJB
	private PlaceholderV40Local placeholderV40;

	@Override
	public void load(String sessionID, String documentID, int pageIndex, int placeholderID, RecordID recordID) throws ServerException {
		// The session must be a normal session before anything is forwarded; the single
		// placeholder ID is wrapped in a one-element array because the proxy method takes an int
		// array.
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			indesignServer.loadPlaceholders(session, //
					ParamUtils.parseString(documentID, false, null),//
					Comet.Scope.PAGE, //
					ParamUtils.parseInt(pageIndex, true),//
					new int[] {ParamUtils.parseInt(placeholderID, true)},//
					ParamUtils.parseRecordID(recordID, false)//
			);
		}catch (ServerException e) {
			// Only the message is logged; the same exception object is rethrown, so callers see
			// its original code.
			LOGGER.info("Placeholder.load () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}

	@Override
	public void setValue(String sessionID, String documentID,  int pageIndex, int placeholderID, RecordID recordID, String value, boolean execSave) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			
			// Unlike load, the placeholder ID is parsed with the flag false, the text value gets
			// an empty-string fallback argument, and execSave goes through parseBoolean with false
			// as its fallback argument.
			indesignServer.placeholderSetValue(session
					, ParamUtils.parseString(documentID, false, null)//
					, Comet.Scope.PAGE //
					, ParamUtils.parseInt(pageIndex, true)//
					, ParamUtils.parseInt(placeholderID, false)//
					, ParamUtils.parseRecordID(recordID, false)//
					, ParamUtils.parseString(value, true, "")//
					, ParamUtils.parseBoolean(execSave,true,false)//
			);
		}catch (ServerException e) {
			LOGGER.info("Placeholder.setValue () failed for the following reason: " + e.getMessage(), e);
			throw e;
		}
	}

	@Override
	public void setImage(String sessionID, String documentID, int pageIndex, int placeholderID, RecordID recordID, DataHandler value, String options) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			
			// The options string is converted by ParamUtils.parseBoolean with false as its
			// fallback argument, so the proxy receives a boolean here rather than the options
			// text.
			indesignServer.setPlaceholderImage(session //
					, ParamUtils.parseString(documentID, false, null)//
					, Comet.Scope.PAGE 									//
					,	ParamUtils.parseInt(pageIndex, true)					//
					, ParamUtils.parseInt(placeholderID, false)		//
					, ParamUtils.parseRecordID(recordID, false)			//
					,	ParamUtils.parseDataHandler(value, true, null)//
					, ParamUtils.parseBoolean(options, true, false)//
			);
		}catch (ServerException e) {
			LOGGER.info("Placeholder.setImage () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}

	@Override
	public void setImagePath(String sessionID, String documentID, int pageIndex, int placeholderID, RecordID recordID, String imgPath, boolean execSave) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		try {
			// The given image path is first resolved by the document bean for this document, and
			// only the resolved path reaches the proxy; the log line records both the input and
			// the resolved path.
			String thePath = document.documentImage(session, documentID, imgPath);
			LOGGER.info("setImagePath(" + sessionID + "," + documentID + "," + pageIndex + "," + placeholderID + "," + recordID + "," + imgPath + ") -> " + thePath);
			indesignServer.setPlaceholderImagePath(session, //
					ParamUtils.parseString(documentID, false, null)	//
					, Comet.Scope.PAGE //
					, ParamUtils.parseInt(pageIndex, true)			//
					, ParamUtils.parseInt(placeholderID, false)		//
					, ParamUtils.parseRecordID(recordID, false)		//
					, ParamUtils.parseString(thePath, true, "")	//
					, ParamUtils.parseBoolean(execSave, true, false)//
			);

		}catch (ServerException e) {
			LOGGER.info("Placeholder.setImagePath () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	
	@Override
	public String getComponentName() {
		return "Placeholder";
	}

	@Override
	public String getVersion() {
		return "1.0.0";
	}

	@Override
	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX";
	}

	@Override
	public String getProvider() {
		return "Example Vendor GmbH";
	}

	@Override
	public String getID() {
		return PlaceholderBean.class.getSimpleName();
	}

	@Override
	public String getInfoString() {
		return "http://www.vendor.example";
	}

	/**
	 * Joins name, provider, version, ID, serial number and info text into one newline-separated
	 * block with right-aligned labels.
	 */
	@Override
	public String getBeanInfo() {
		final String newline = "\n";
		return //
		"Comet Server Bean Info:" + newline //
				+ "     Name: " + this.getComponentName() + newline //
				+ " Provider: " + this.getProvider() + newline //
				+ "  Version: " + this.getVersion() + newline //
				+ "       ID: " + this.getID() + newline //
				+ "       SN: " + this.getSerialNumber() + newline //
				+ "Info:" + newline //
				+ this.getInfoString() //
		;
	}

	@Override
	public boolean isLicenseValid() throws ServerException {
		// Returns true unconditionally, so the license gate in getPlaceholderHistory always
		// passes.
		return true;
	}

	@Override
	public void registerBean() {
		// Registration is keyed by the component name and serial number returned by the getters of
		// this bean.
		CometServerLicense.registerCometBean(this.getComponentName(), this.getSerialNumber());
	}

	@Override
	public Vector<AMFPlaceholder> groupGetPlaceholders(String sessionID,String documentID,String spreadID, String pageID,
			String groupUID, String evaluateSyncState, String options)
			throws ServerException {
		Vector<AMFPlaceholder> result = null;
		String xml = null;
		try {
			//there is no need to combine a single group into one.
			options = options + "combine-groups:false;xmlversion:3.0;xmlindent:off;xmlschema:false;content:plain;svg-group:none;svg-frame:bbox;svg-text:bbox;oversets:true;";
			xml = group.getPlaceholders(sessionID, documentID, ParamUtils.parseInt(groupUID, false), ParamUtils.parseBoolean(evaluateSyncState, true, false), options);
		} catch (ServerException e1) {
			e1.printStackTrace();
			throw e1;
		}catch (Exception e1) {
			e1.printStackTrace();
			throw new ServerException(19, errorPrefix, "Exception: " + e1.getMessage());
		}
		// The version 3.0 converter receives groupUID as the group ID for history lookups. The
		// version 2.9 converter assigns pageID to each placeholder unless pageID is empty.
		if (options.contains("xmlversion:3.0;")) {
			result = this.getPlaceholders(sessionID,xml,groupUID,documentID);
		}else {
			result = this.getPlaceholders(sessionID,xml,pageID);
		}
		return result;
	}

	@Override
	public Vector<AMFPlaceholder> pageGetPlaceholders(String sessionID, String documentID,String spreadID, String pageID, String evaluateSyncState,
			String options) throws ServerException {
		String xml = null;
		try {
			options = options + "xmlversion:3.0;xmlindent:off;xmlschema:false;content:plain;oversets:true;";
			// The spread ID must be a decimal integer; otherwise Integer.parseInt throws
			// NumberFormatException, which the generic catch turns into ServerException code 19.
			xml = spread.getPlaceholders(sessionID, documentID, Integer.parseInt(spreadID), ParamUtils.parseBoolean(evaluateSyncState, true, false), options);
		} catch (ServerException e1) {
			e1.printStackTrace();
			throw e1;
		}catch (Exception e1) {
			e1.printStackTrace();
			throw new ServerException(19, errorPrefix, "Exception: " + e1.getMessage());
		}
		// Spread results go through the version 3.0 converter with an empty group ID passed on to
		// any history lookup.
		return this.getPlaceholders(sessionID,xml,"",documentID);
	}
	/**
	 * Converts version 3.0 XML. The parser already yields AMFPlaceholder objects, so this method
	 * only adds history and sync flags and drops null entries. It keeps parser order without
	 * sorting and returns an empty vector when the parse result or its list is null or empty.
	 */
	private final Vector<AMFPlaceholder> getPlaceholders(String sessionID,String xml,String groupID,String documentID) throws ServerException{
		AMFPlaceholderList placeholderList = AMFPlaceholderParser.parse(xml,false);
		AMFPlaceholder placeholder = null;
		Placeholder p = null;
		Vector<AMFPlaceholder> vectorRes = new Vector<AMFPlaceholder>();
		// Starts as an empty map, so it stays usable when the V40 call is skipped or throws; that
		// call can still replace it with null, which the lookup further down checks for.
		HashMap<String, Placeholder> placeholderHash = new HashMap<>();
		if (placeholderList != null) {
			if (placeholderList.getPlaceholders() != null) {
				if (placeholderList.getPlaceholders().size()>0) {
					Vector<AMFPlaceholder> placeholders = placeholderList.getPlaceholders();
					// The sync map is fetched once per call, not per placeholder. Load errors are
					// only printed, which leaves every sync flag at false.
					if(!CometOfflineConnector.isWorking()) {
						try{
							placeholderHash = placeholderV40.getPlaceholdersAsHashMap(sessionID);
						}catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (placeholders != null) {
						if (placeholders.size()>0) {
							@SuppressWarnings("unchecked")
							Vector<AMFPlaceholder> placeholders2 = (Vector<AMFPlaceholder>) placeholders.clone();
							for(Iterator<AMFPlaceholder> plIt = placeholders2.iterator();plIt.hasNext();) {
								placeholder = plIt.next();
								if (placeholder != null) {
									//history part
									if (admin.getPlacecholderArchive(sessionID) && !CometOfflineConnector.isWorking()) {
										AMFRights[] rights = this.amfBean.requestAccess(sessionID, new String[] { "FLEX_LAYER_PLACEHOLDERS_HISTORY" }, "", "");
										// Only the first returned right is read; a null rights
										// array skips the history lookup for this placeholder.
										if(rights!= null && rights[0].getRead()) {
											// The ID fields pass through CASUtils.ifEmptyOrNull
											// with fallback "0" before Integer.parseInt. A
											// non-numeric value throws NumberFormatException out
											// of this method and ends the whole conversion.
											placeholder.setHistoryList(this.getPlaceholderHistory(sessionID, Integer.parseInt(CASUtils.ifEmptyOrNull(placeholder.getId(), "0")), Integer.parseInt(CASUtils.ifEmptyOrNull(placeholder.getRecord_id(), "0")), Integer.parseInt(CASUtils.ifEmptyOrNull(placeholder.getRecord_id2(), "0")), Integer.parseInt(CASUtils.ifEmptyOrNull(placeholder.getRecord_id3(), "0")), placeholder.getRecord_stringid(), (placeholder.getPageID()), documentID, groupID));
										}
									}
									
									// Both flags are reset first, so a placeholder missing from
									// the sync map, or any placeholder while offline or without a
									// map, reports neither a hidden state nor a valid sync.
									placeholder.setDontShowSyncPlaceholder(false);
									placeholder.setValidSyncID(false);
									if(placeholderHash != null && !CometOfflineConnector.isWorking()) {
										 p = placeholderHash.get(placeholder.getId());
										if (p != null) {
											placeholder.setDontShowSyncPlaceholder((p.getSyncStateInvisible() == 1));
											// A sync value counts as valid when it is positive or
											// exactly -1: 7 and -1 give true, while 0 and -2 give
											// false. The hidden flag is set only when
											// syncStateInvisible equals 1.
											placeholder.setValidSyncID((p.getSync() > 0 || p.getSync() == -1));
										}
									}
									vectorRes.add(placeholder);
								}
							}
						}
					}
				}
			}
		}
		return vectorRes;
	}
	/**
	 * Converts version 2.9 XML, which groups placeholders by page. It copies each field into a new
	 * AMFPlaceholder and returns the list sorted by position.
	 */
	private Vector<AMFPlaceholder> getPlaceholders(String sessionID,String xml,String pageID) throws ServerException{
		
		Page page;
		com.velmedex.server.ejb.xml.placeholder.v29.Placeholder placeholder;
		AMFPlaceholder amfPlaceholder;
		Bbox bbox;
		Svg svg;
		Rect rectInIt;
		Placeholder p;
		int index;
		HashMap<String, Placeholder> placeholderHash = null;
		
		// Here the map stays null when the V40 call is skipped or fails, and the null check before
		// each lookup handles that.
		if(!CometOfflineConnector.isWorking()) {
			try{
				placeholderHash = placeholderV40.getPlaceholdersAsHashMap(sessionID);
			}catch (Exception ex) { ex.printStackTrace();}
		}
		
		PlaceholderList placeholderList = PlaceholderParser.parse(xml);
		Vector<Page> pages = placeholderList.getPages();
		Vector<AMFPlaceholder> vectorRes = new Vector<AMFPlaceholder>();
		
		
		for(Iterator<Page> pageIt = pages.iterator();pageIt.hasNext();) {
			page = pageIt.next();
			if(page != null) {
				Vector<com.velmedex.server.ejb.xml.placeholder.v29.Placeholder> placeholders = page.getPlaceholders();
				for(Iterator<com.velmedex.server.ejb.xml.placeholder.v29.Placeholder> placeholderIt = placeholders.iterator();placeholderIt.hasNext();) {
					// A new AMFPlaceholder is created before the null check but is added to the
					// result only when the parsed placeholder is non-null.
					amfPlaceholder = new AMFPlaceholder();
					placeholder = placeholderIt.next();
					if(placeholder != null) {
						amfPlaceholder.setGroup_main_uid(placeholder.getGroupMainUID());
						amfPlaceholder.setId(placeholder.getId());
						amfPlaceholder.setMain_frameUid(placeholder.getMainFrameUID());
						amfPlaceholder.setName(placeholder.getName());
						amfPlaceholder.setRecord_id(placeholder.getRecordID1());
						amfPlaceholder.setRecord_id2(placeholder.getRecordID2());
						amfPlaceholder.setRecord_id3(placeholder.getRecordID3());
						amfPlaceholder.setRecord_stringid(placeholder.getRecordStringID());
						amfPlaceholder.setType(placeholder.getType());
						amfPlaceholder.setUid(placeholder.getUid());
						amfPlaceholder.setOverset(placeholder.getOverset());
						amfPlaceholder.setContent(placeholder.getContent());
						amfPlaceholder.setSyncState(placeholder.getSyncState());

						// An empty pageID keeps the page ID from the XML, and any other value
						// replaces it, while the page number always comes from the XML. pageID
						// must be non-null because equals is called on it.
						if (pageID.equals(""))
						{
							amfPlaceholder.setPageID(placeholder.getPageID());
							amfPlaceholder.setPageNumber(placeholder.getPageNumber());
						}
						else
						{
							amfPlaceholder.setPageID(pageID);
							amfPlaceholder.setPageNumber(placeholder.getPageNumber());
						}

						// only the first rectangle of the bounding box is used
						bbox = placeholder.getBbox();
						if(bbox != null) {
							svg = bbox.getSvg();
							if(svg != null) {
								Vector<Rect> rects = svg.getRects();
								// The loop still visits every rect. With no rects, svg or bbox,
								// the position, size and style fields stay unset.
								index = 0;
								for(Iterator<Rect> rectIt = rects.iterator();rectIt.hasNext();) {
									rectInIt = rectIt.next();
									if(index == 0) {
										amfPlaceholder.setX(rectInIt.getX());
										amfPlaceholder.setY(rectInIt.getY());
										amfPlaceholder.setWidth(rectInIt.getWidth());
										amfPlaceholder.setHeight(rectInIt.getHeight());
										amfPlaceholder.setFill(rectInIt.getFill());
										amfPlaceholder.setStroke(rectInIt.getStroke());
										amfPlaceholder.setStrokeWidth(rectInIt.getStrokeWidth());
										amfPlaceholder.setOpacity(rectInIt.getOpacity());
									}
									index++;
								}
							}
						}

						// No history is fetched on this path; the list is cleared only when the
						// archive setting is off.
						if(!admin.getPlacecholderArchive(sessionID))
						{
							amfPlaceholder.setHistoryList(null);
						}
						amfPlaceholder.setDontShowSyncPlaceholder(false);
						amfPlaceholder.setValidSyncID(false);
						if(placeholderHash != null && !CometOfflineConnector.isWorking()) {
							 p = placeholderHash.get(placeholder.getId());
							if (p != null) {
								amfPlaceholder.setDontShowSyncPlaceholder((p.getSyncStateInvisible() == 1));
								amfPlaceholder.setValidSyncID((p.getSync() > 0 ||p.getSync() == -1));
							}
						}
						vectorRes.add(amfPlaceholder);
					}
				}
			}
		}
		// Only this converter sorts. The comparator parses the X and Y strings, so a placeholder
		// whose coordinates are missing or non-numeric makes the sort throw.
		return this.sortPlaceholder(vectorRes);
	}

	/**
	 * Sorts the given vector in place and returns the same instance; because timing is logged in
	 * finally, a duration is logged even when the comparator throws.
	 */
	private Vector<AMFPlaceholder> sortPlaceholder(final Vector<AMFPlaceholder> param) {
		long time = System.currentTimeMillis();
		try {
			Collections.sort(param, PlaceholderComparator.getInstance()); 
			return param;
		} finally {
			time = System.currentTimeMillis()-time;
			LOGGER.info(errorPrefix + ".sortPlaceholder -> " + time + "ms.");
		}
	}
	
	
	@Override
	public boolean pageSetPlaceholderImage(String sessionID,String documentID, String pageID,
			String placeholderID, String recordID, String value,
			String executeSaveMethod, String action) {
		boolean result = false;
		try {
			// The string IDs are parsed here and passed as values to setImagePath, which parses
			// them again. Saving is always off, and executeSaveMethod and action appear only in
			// the error log.
			this.setImagePath(sessionID, documentID, ParamUtils.parseInt(pageID, true), ParamUtils.parseInt(placeholderID, false), ParamUtils.parseRecordID(recordID, false), value, false);
			result = true;
		} catch (ServerException e) {
			result = false;
			LOGGER.error( "pageSetPlaceholderImage(" + sessionID + "," + documentID + "," + pageID + "," + placeholderID + "," + recordID + "," + value + "," + executeSaveMethod + "," + action + ") -> " + e.getLocalizedMessage());
		}
		return result;
	}
	@Override
	public AMFimgList[] getUploadedImgList(String sessionID)
			throws ServerException {
		// The result holds one entry per uploaded file, in the order the connection bean returns
		// them, with the name and absolute path. It is null when that list is null or when the
		// lookup throws a ServerException, which is only printed.
		AMFimgList[] result = null;
		try {
			File[] fileNameList = connection.getUploadedImg(sessionID);
			if(fileNameList!=null) {
				result = new AMFimgList[fileNameList.length];
				for(int index=0;index<fileNameList.length;index++) {
					AMFimgList singleImg = new AMFimgList();
					singleImg.setName(fileNameList[index].getName());
					singleImg.setPath(fileNameList[index].getAbsolutePath());
					result[index] = singleImg;
				}
			}
		} catch (ServerException e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public boolean placeholderSetValue(String sessionID,
			String documentID, String pageID, String placeholderID,
			String recordID, String value, String executeSaveMethod,
			String action) throws ServerException {
		LOGGER.info( "placeholderSetValue(" + sessionID + "," + documentID + "," + pageID + "," + placeholderID + "," + recordID + "," + value + "," + executeSaveMethod + "," + action + ") -> ");
		boolean result = true;
		try {
			// Runs through setValue, so the same session check and proxy call apply; on failure
			// the error is logged with all arguments and rethrown, so callers get either true or
			// an exception.
			this.setValue(sessionID,documentID,ParamUtils.parseInt(pageID, true),ParamUtils.parseInt(placeholderID, false),ParamUtils.parseRecordID(recordID, false),value,ParamUtils.parseBoolean(executeSaveMethod,true,false));
		} catch (ServerException e) {
			result=false;
			e.printStackTrace();
			LOGGER.error( "placeholderSetValue(" + sessionID + "," + documentID + "," + pageID + "," + placeholderID + "," + recordID + "," + value + "," + executeSaveMethod + "," + action + ") -> " + e.getLocalizedMessage());
			throw e;
		}
		return result;
	}
	@Override
	public Vector<AMFPlaceholder> documentGetPlaceholders(String sessionID,
			String documentID, String evaluateSyncState, String options)
			throws ServerException {
		Vector<AMFPlaceholder> result = null;
		String xml = null;
		long time = System.currentTimeMillis();
		try {
			// Only xmlversion:3.0; is appended here, so every other XML option comes from the
			// caller, and the check below picks the version 3.0 converter with an empty group ID.
			options = options + "xmlversion:3.0;";
			xml = document.getPlaceholders(sessionID,documentID, ParamUtils.parseBoolean(evaluateSyncState, true, false), options);
			if (options.contains("xmlversion:3.0;")) {
				result = this.getPlaceholders(sessionID,xml,"",documentID);
			}else {
				result = this.getPlaceholders(sessionID,xml,"");
			}
		} catch (ServerException e1) {
			e1.printStackTrace();
			throw e1;
		}catch (Exception e1) {
			e1.printStackTrace();
			throw new ServerException(19, errorPrefix, "Exception: " + e1.getMessage());
		}finally {
			// Runs on success and failure alike and reports total time, including conversion and
			// any history lookups.
			LOGGER.info( "pageGetPlaceholders(" + sessionID + "," + documentID + ", " + evaluateSyncState + "," + options + ") done in " + (System.currentTimeMillis() - time) + "ms");
		}
		return result;
	}
	/**
	 * Reads the stored edits for one placeholder and record from the data bean, passing document,
	 * page and group IDs plus a fixed "0" last argument. It maps each edit to an
	 * AMFPlaceholderHistory with creator, creation time, old and new value.
	 */
	public AMFPlaceholderHistory[] getPlaceholderHistory(String sessionID, int placeholderID, Integer id1, Integer id2, Integer id3, String StringID, String pageID, String documentID, String groupID) throws ServerException
	{
		if (!this.isLicenseValid()) 
		{
			throw new ServerException(1, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		}
		else 
		{
			AMFPlaceholderHistory[] result = null;

			try
			{
				CometPlaceholderHistory[] placeholderHistories = this.cometData.getCometPlaceholderHistory4AMF(sessionID, placeholderID, id1, id2, id3, StringID, documentID, pageID, groupID, "0");
				// A null or empty history gives null rather than an empty array, and null entries
				// inside the data leave null slots at the same index.
				if (placeholderHistories != null) {
					if (placeholderHistories.length > 0) {
						result = new AMFPlaceholderHistory[placeholderHistories.length];
						for (int historyIndex = 0; historyIndex < placeholderHistories.length; historyIndex++) 
						{
							CometPlaceholderHistory sinHistory = placeholderHistories[historyIndex];
							if (sinHistory != null) 
							{
								AMFPlaceholderHistory sinResult = new AMFPlaceholderHistory();
								sinResult.setCreatedBy(sinHistory.getCreatedBy());
								sinResult.setCreatedOn(sinHistory.getCreatedOn());
								sinResult.setOldValue(sinHistory.getOldValue());
								sinResult.setNewValue(sinHistory.getNewValue());
								result[historyIndex] = sinResult;
							}
						}
					}
				}

				return result;
			}
			catch (Exception e)
			{
				throw new ServerException(19, errorPrefix, "Exception: " + e.getMessage());
			}
		}
	}
}
