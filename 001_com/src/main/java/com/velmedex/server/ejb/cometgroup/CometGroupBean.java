/*
 * Exposes Comet group operations as a stateless session bean, handing nearly every call to the
 * injected indesignServer proxy with the Comet group scope or a group-specific proxy method. Each
 * delegating method first validates the session ID through SessionInfo.requireNormalSession, then
 * normalises its arguments through ParamUtils, then logs and rethrows any ServerException.
 * groupGetPreviews instead goes through the bean's own local interface and turns errors into a
 * null result. getGroupByGroupID and getGroupByElementID walk the document's spreads through the
 * document and spread beans to find a group and convert it to an AMFGroup. The remaining members
 * report fixed component metadata and register the bean with CometServerLicense.
 */
package com.velmedex.server.ejb.cometgroup;

import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.amf.result.AMFInDesignSpreadPreview;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.cometelement.v30.Element;
import com.velmedex.server.ejb.xml.cometelement.v30.ElementParser;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.ejb.xml.spread.v29.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v29.SpreadInfo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.ParamUtils;

import java.util.Iterator;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Session Bean implementation class CometGroup
 */
@Local(CometGroupLocal.class)
@Stateless(name = "CometGroupBean", mappedName = "CometGroupBean")
public class CometGroupBean implements CometGroupLocal, CometGroupRemote,
		CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometGroupBean.class);

	private static final long serialVersionUID = 1L;

	/**
	 * The delegating methods below send their Comet group operations here, passing the validated
	 * SessionInfo with each call.
	 */
	@EJB
	private InDesignServerProxyLocal indesignServer;

	/**
	 * Container-injected reference to this bean's own local interface. groupGetPreviews calls
	 * getPreviews through it, so that call is handled by the container like a client call rather
	 * than as a plain method call on this instance.
	 */
	@EJB
	private CometGroupLocal group;

	/**
	 * Supplies the spread list for the two group lookups and resolves image paths in
	 * setPlaceholderImagePath.
	 */
	@EJB
	private DocumentLocal document;

	/**
	 * Provides the default preview resolution and the base preview options used by
	 * groupGetPreviews.
	 */
	@EJB
	private InDesignServerSettings settings;
	
	@EJB
	private AMFLocal amf;
	
	/**
	 * Queried once per spread for groups or elements by the two lookup methods at the end of the
	 * class.
	 */
	@EJB
	private SpreadLocal spread;
	
	/**
	 * Consulted at the start of both lookup methods to build the document ID used for the
	 * per-spread queries.
	 */
	@EJB
	private PublicationsDBLocal publicationDB;	
	
	
	public CometGroupBean() {
	}

	/**
	 * Session validation sits before the try block, so a rejected session ID propagates without
	 * the info log below. The reorganize level is parsed with Comet.ReorganizeLevel.NONE as its
	 * default, and options is forwarded without parsing.
	 */
	@Override
	public void deleteGroup(String sessionID, String documentID, int groupID, Comet.ReorganizeLevel reorganize, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			indesignServer.cometGroupDeleteGroup(session, 
					ParamUtils.parseString(documentID, false, null), 
					ParamUtils.parseInt(groupID, false), 
					ParamUtils.parseReorganizeLevel(reorganize, true, Comet.ReorganizeLevel.NONE), 
					options);
			
		} catch (ServerException e) {
			// Logs at info level and rethrows the same exception, so callers still see the
			// original failure; most delegating methods below follow this pattern.
			LOGGER.info("CometGroup.deleteCometGroup () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * Returns the int that cometGroupReplaceGroup yields. The proxy takes templateID before
	 * recordID, the reverse of this method's parameter order, so keep that order when editing the
	 * call.
	 */
	@Override
	public int replaceGroup(String sessionID, String documentID, int groupID, RecordID recordID, int templateID, Comet.ReorganizeLevel reorganizeLevel, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.cometGroupReplaceGroup(session, 
					ParamUtils.parseString(documentID, false, null), 
					ParamUtils.parseInt(groupID, false), 
					ParamUtils.parseInt(templateID, false), 
					ParamUtils.parseRecordID(recordID, true), 
					ParamUtils.parseReorganizeLevel(reorganizeLevel, true, Comet.ReorganizeLevel.NONE), 
					options);
		} catch (ServerException e) {
			LOGGER.info("CometGroup.replaceCometGroup () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}

	
	/**
	 * Requests the group's elements with a fixed xmlversion:3.0 option, since this method takes no
	 * caller options, then parses the XML into Element objects via ElementParser. A null reply
	 * yields null rather than an empty Vector.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Vector<Element> getElementsAsObject(String sessionID,
			String documentID, int groupID) throws ServerException {
    	SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
    	try {
    		String xml = indesignServer.getElements(session, 
    				ParamUtils.parseString(documentID, false, null), 
    				Comet.Scope.COMETGROUP,
    				groupID, 
    				ParamUtils.parseString("xmlversion:3.0;", true, ""));
    		if ( xml == null ) return null;
    		return ElementParser.parse(xml, false);
    	} catch (ServerException e) {
    		LOGGER.info("Spread.getCometElemntsAsObjects () failed for the following reason: " + e.getMessage());
    		throw e;
    	}
    }
	/**
	 * Fetches the same XML as getElementsAsObject but only counts elements through
	 * ElementParser.getElementsCount. A null reply and a group with no elements both give 0, so
	 * callers cannot tell them apart.
	 */
	@Override
	public int getElementsCount(String sessionID, String documentID, int groupID) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			String xml = indesignServer.getElements(session, 
					ParamUtils.parseString(documentID, false, null), 
					Comet.Scope.COMETGROUP,
					groupID, 
					ParamUtils.parseString("xmlversion:3.0;", true, ""));
			if ( xml == null ) return 0;
			return ElementParser.getElementsCount(xml); 
		} catch (ServerException e) {
			LOGGER.info("Spread.getCometElemntsAsObjects () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Unlike the two methods above, returns the raw XML and passes the caller's options through,
	 * parsed with an empty string as the default.
	 */
	@Override
	public String getElements(String sessionID, String documentID, int groupID, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.getElements(session, ParamUtils.parseString(documentID, false, null), 
					Comet.Scope.COMETGROUP, ParamUtils.parseInt(groupID, false), ParamUtils.parseString(options, true, ""));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.getElements () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Options reach the proxy without ParamUtils parsing here, unlike getElements.
	 */
	@Override
	public String getNotes(String sessionID, String documentID, int groupID, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.getNotes(session, ParamUtils.parseString(documentID, false, null), 
					Comet.Scope.COMETGROUP, ParamUtils.parseInt(groupID, false), options);
		} catch (ServerException e) {
			LOGGER.info("CometGroup.getNotes () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * evaluateSyncState is parsed with false as its default; the proxy's XML string is returned
	 * unchanged.
	 */
	@Override
	public String getPlaceholders(String sessionID, String documentID, int groupID, boolean evaluateSyncState, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.getPlaceholders(session, ParamUtils.parseString(documentID, false, null), 
					Comet.Scope.COMETGROUP, 
					ParamUtils.parseInt(groupID, false), 
					ParamUtils.parseBoolean(evaluateSyncState, true, false), 
					ParamUtils.parseString(options, true, ""));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.getPlaceholders () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * Returns the proxy's boolean result unchanged; this call takes no options.
	 */
	@Override
	public boolean updatePlaceholders(String sessionID, String documentID, int groupID) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.updatePlaceholders(session, ParamUtils.parseString(documentID, false, null), 
					Comet.Scope.COMETGROUP, ParamUtils.parseInt(groupID, false));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.updatePlaceholders () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Returns the proxy's array of preview DataHandlers. Resolution is parsed with no default
	 * here, whereas groupGetPreviews supplies the configured one.
	 */
	@Override
	public DataHandler[] getPreviews(String sessionID, String documentID, int groupID, double resolution, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.cometGroupGetPreviews(session,ParamUtils.parseString(documentID, false, null), 
					ParamUtils.parseInt(groupID, false), ParamUtils.parseDouble(resolution, false), ParamUtils.parseString(options, true, ""));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.getPreviews () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	
	/**
	 * notes is parsed with the same flag and null default as documentID, unlike the options
	 * strings elsewhere, which default to an empty string.
	 */
	@Override
	public boolean setNotes(String sessionID, String documentID, int groupID,	String notes) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.setNotes(session, ParamUtils.parseString(documentID, false, null), 
					Comet.Scope.COMETGROUP, ParamUtils.parseInt(groupID, false), ParamUtils.parseString(notes, false, null));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.setNotes () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * Like replaceGroup, forwards templateID ahead of recordID; here recordID is parsed with flag
	 * false, where replaceGroup passes true.
	 */
	@Override
	public int insertAfter(String sessionID,	String documentID, int groupID, RecordID recordID, int templateID,	Comet.ReorganizeLevel reorganize, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.cometGroupInsertAfter(session, ParamUtils.parseString(documentID, false, null), 
					ParamUtils.parseInt(groupID, false), 
					ParamUtils.parseInt(templateID, false),
					ParamUtils.parseRecordID(recordID, false), 
					ParamUtils.parseReorganizeLevel(reorganize, true, Comet.ReorganizeLevel.NONE), 
					options);
		} catch (ServerException e) {
			LOGGER.info("CometGroup.insertAfter () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * Mirrors insertAfter and differs only in the proxy method, so keep the argument handling of
	 * the two in step.
	 */
	@Override
	public int insertBefore(String sessionID,	String documentID, int groupID, RecordID recordID, int templateID,	Comet.ReorganizeLevel reorganize, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.cometGroupInsertBefore(session, ParamUtils.parseString(documentID, false, null), 
					ParamUtils.parseInt(groupID, false), 
					ParamUtils.parseInt(templateID, false), 
					ParamUtils.parseRecordID(recordID, false), 
					ParamUtils.parseReorganizeLevel(reorganize, true, Comet.ReorganizeLevel.NONE), 
					options);
		} catch (ServerException e) {
			LOGGER.info("CometGroup.insertBefore () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * Both offsets are parsed with flag true while groupID uses false; the proxy's boolean is
	 * returned unchanged.
	 */
	@Override
	public boolean moveBy(String sessionID, String documentID, int groupID, double offsetX,	double offsetY, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.cometGroupMoveBy(session, ParamUtils.parseString(documentID, false, null), 
					ParamUtils.parseInt(groupID, false), 
					ParamUtils.parseDouble(offsetX, true), 
					ParamUtils.parseDouble(offsetY, true), 
					options);
		} catch (ServerException e) {
			LOGGER.info("CometGroup.moveBy () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * Takes its IDs and resolution as strings and never lets a ServerException out: a failure is
	 * logged and null is returned. Resolution is parsed with settings.getPreviewRes() as its
	 * default, and the options are the configured preview options with extract:true; appended.
	 * Only the first DataHandler becomes bytes, so with three previews, previews[1] and
	 * previews[2] are dropped; a null or empty array gives null.
	 */
	@Override
	public byte[] groupGetPreviews(String sessionID, String documentID, String groupUID, String resolution) throws ServerException {
		byte[] result = null;
		try {
			DataHandler[] previews = group.getPreviews(sessionID, 
					documentID, 
					ParamUtils.parseInt(groupUID, false), 
					ParamUtils.parseDouble(resolution, true, settings.getPreviewRes()), 					
					settings.getPreviewOptionsString()+"extract:true;");
			if ( previews != null && previews.length > 0) {
			    result = CASUtils.getBytes(previews[0]);
			}			
		}catch (ServerException e) {
			e.printStackTrace();
			LOGGER.error("groupGetPreviews("+documentID+","+groupUID+","+resolution+") -> " + e.getLocalizedMessage());				
		}
		finally {
			// Runs on success and failure alike, so every call logs a done line, even after an
			// error.
			LOGGER.info("groupGetPreviews("+documentID+","+groupUID+","+resolution+") done ");
		}
		return result;
	}
	
	/**
	 * placeholderIDs and recordID are both parsed with flag true, and the group scope and ID
	 * select which group's placeholders the proxy loads.
	 */
	@Override
	public void loadPlaceholders(String sessionID, String documentID, int groupID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			indesignServer.loadPlaceholders(session, 
					ParamUtils.parseString(documentID, false, null), 
					Comet.Scope.COMETGROUP, 
					ParamUtils.parseInt(groupID, false), 
					ParamUtils.parseIntArray(placeholderIDs, true),
					ParamUtils.parseRecordID(recordID, true));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.loadPlaceholders () failed for the following reason: " + e.getMessage());
			throw e;	
		}		
	}	
	/**
	 * Same argument handling as loadPlaceholders; only the proxy call differs.
	 */
	@Override
	public void syncPlaceholders(String sessionID, String documentID, int groupID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			indesignServer.syncPlaceholders(session,
					ParamUtils.parseString(documentID, false, null), 
					Comet.Scope.COMETGROUP, 
					ParamUtils.parseInt(groupID, false), 
					ParamUtils.parseIntArray(placeholderIDs, true),
					ParamUtils.parseRecordID(recordID, true));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.syncPlaceholders () failed for the following reason: " + e.getMessage());
			throw e;			
		}
	}	
	
	/**
	 * Here groupID is parsed with flag true, unlike most group methods, while placeholderID and
	 * recordID use false. value defaults to an empty string and executeSaveMethod to false.
	 */
	@Override
	public void setPlaceholderValue(String sessionID, String documentID,
			int groupID, int placeholderID, RecordID recordID, String value, boolean executeSaveMethod) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			indesignServer.placeholderSetValue(session, 
					ParamUtils.parseString(documentID, false, null), 
					Comet.Scope.COMETGROUP, 
					ParamUtils.parseInt(groupID, true), 
					ParamUtils.parseInt(placeholderID, false), 
					ParamUtils.parseRecordID(recordID, false), 
					ParamUtils.parseString(value, true, ""), 
					ParamUtils.parseBoolean(executeSaveMethod, true, false));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.setPlaceholderValue () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * Sends the image data itself as a DataHandler, parsed with null as its default; otherwise
	 * matches setPlaceholderValue.
	 */
	@Override
	public void setPlaceholderImage(String sessionID, String documentID,
			int groupID, int placeholderID, RecordID recordID, DataHandler value, boolean executeSaveMethod) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			indesignServer.setPlaceholderImage(session, 
					ParamUtils.parseString(documentID, false, null), 
					Comet.Scope.COMETGROUP, 
					ParamUtils.parseInt(groupID, true), 
					ParamUtils.parseInt(placeholderID, false), 
					ParamUtils.parseRecordID(recordID, false), 
					ParamUtils.parseDataHandler(value, true, null), 
					ParamUtils.parseBoolean(executeSaveMethod, true, false));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.setPlaceholderImage () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Differs from the two setters above by first resolving imgPath through
	 * document.documentImage. It then sends the resolved path, not the caller's, to the proxy.
	 */
	@Override
	public void setPlaceholderImagePath(String sessionID, String documentID,
			int groupID, int placeholderID, RecordID recordID,	String imgPath, boolean executeSaveMethod)	throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			String thePath = document.documentImage(session, documentID, imgPath);
			// recordID is dereferenced in this message, so a null recordID throws
			// NullPointerException here before the proxy is called.
			LOGGER.info("CometGroup.setPlaceholderImagePath (documentID=" + documentID
					+ ", groupID=" + groupID
					+ ", placeholderID=" + placeholderID
					+ ", recordID=[" + recordID.toString()
					+ "], imgPath=" + imgPath
					+ ") -> " + thePath );

			indesignServer.setPlaceholderImagePath(session, 
					ParamUtils.parseString(documentID, false, null), 
					Comet.Scope.COMETGROUP, 
					ParamUtils.parseInt(groupID, true), 
					ParamUtils.parseInt(placeholderID, false), 
					ParamUtils.parseRecordID(recordID, false), 
					ParamUtils.parseString(thePath, true, ""), 
					ParamUtils.parseBoolean(executeSaveMethod, true, false));
		} catch (ServerException e) {
			// Logged at error level, where the other delegating methods use info.
			LOGGER.error("CometGroup.setPlaceholderImagePath () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * resolveSubGroups is parsed with false as its default; the proxy's boolean is returned
	 * unchanged.
	 */
	@Override
	public boolean resolveCometGroup(String sessionID, String documentID, int groupID, boolean resolveSubGroups, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.resolveCometGroup(session, ParamUtils.parseString(documentID, false, null), 
					ParamUtils.parseInt(groupID, true), 
					ParamUtils.parseBoolean(resolveSubGroups, true, false), 
					ParamUtils.parseString(options, true, ""));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.resolveCometGroup () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * elementIDs is parsed with flag false, as in addToCometGroup, whereas joinCometGroups parses
	 * its ID array with true.
	 */
	@Override
	public boolean removeFromCometGroup(String sessionID, String documentID, int groupID, int[] elementIDs, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.removeFromCometGroup(session, ParamUtils.parseString(documentID, false, null), 
					ParamUtils.parseInt(groupID, true), 
					ParamUtils.parseIntArray(elementIDs, false), 
					ParamUtils.parseString(options, true, ""));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.removeFromCometGroup () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * asSubGroup is parsed with false as its default; the proxy's boolean is returned unchanged.
	 */
	@Override
	public boolean addToCometGroup(String sessionID, String documentID, int groupID, int[] elementIDs, boolean asSubGroup, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.addToCometGroup(session, ParamUtils.parseString(documentID, false, null), 
					ParamUtils.parseInt(groupID, true), 
					ParamUtils.parseIntArray(elementIDs, false), 
					ParamUtils.parseBoolean(asSubGroup, true, false), 
					ParamUtils.parseString(options, true, ""));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.addToCometGroup () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * Takes several group IDs at once and returns the int the proxy yields for the join.
	 */
	@Override
	public int joinCometGroups(String sessionID, String documentID, int[] groupIDs, boolean asSubGroups, String options) throws ServerException {
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			return indesignServer.joinCometGroups(session, ParamUtils.parseString(documentID, false, null), 
					ParamUtils.parseIntArray(groupIDs, true), 
					ParamUtils.parseBoolean(asSubGroups, true, false), 
					ParamUtils.parseString(options, true, ""));
		} catch (ServerException e) {
			LOGGER.info("CometGroup.joinCometGroups () failed for the following reason: " + e.getMessage());
			throw e;
		}
	}
	
	
	

	/**
	 * @see CometServerBeanInterface#getComponentName()
	 */
	@Override
	public String getComponentName() {
		// Also used as the registration name in registerBean and as the Name line of getBeanInfo.
		return "CometGroup";
	}

	/**
	 * @see CometServerBeanInterface#getVersion()
	 */
	@Override
	public String getVersion() {
		return "1.0.0";
	}

	/**
	 * @see CometServerBeanInterface#getSerialNumber()
	 */
	@Override
	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX";
	}

	/**
	 * @see CometServerBeanInterface#getProvider()
	 */
	@Override
	public String getProvider() {
		return "Example Vendor";
	}

	/**
	 * @see CometServerBeanInterface#getID()
	 */
	@Override
	public String getID() {
		return CometGroupBean.class.getSimpleName();
	}

	/**
	 * @see CometServerBeanInterface#getInfoString()
	 */
	@Override
	public String getInfoString() {
		return "http://www.vendor.example";
	}

	/**
	 * @see CometServerBeanInterface#getBeanInfo()
	 */
	@Override
	public String getBeanInfo() {
		// Builds its text from the five accessors above, so changing any of them changes this
		// block.
		return "Comet Server Bean Info:\n" + "     Name: "
				+ getComponentName() + "\n" + " Provider: " + getProvider()
				+ "\n" + "  Version: " + getVersion() + "\n" + "       ID: "
				+ getID() + "\n" + "       SN: " + getSerialNumber() + "\n"
				+ "Info:\n" + getInfoString();
	}

	/**
	 * @see CometServerBeanInterface#isLicenseValid()
	 */
	@Override
	public boolean isLicenseValid() throws ServerException {
		// Always reports the license as valid; no check is made.
		return true;
	}

	/**
	 * @see CometServerBeanInterface#registerBean()
	 */
	@Override
	public void registerBean() {
		// Registers the component name together with the value of getSerialNumber.
		CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
	}
	/**
	 * Searches the document's spreads in order and returns the first group whose ID, as text,
	 * equals groupID, converted with toAMF(-1, -1). Returns null if no spread holds such a group.
	 */
	@Override
	public AMFGroup getGroupByGroupID(String sessionID, String groupID, String documentID) throws ServerException {
		// document.getSpreads below still receives the caller's documentID, while the per-spread
		// group queries use theDocumentID built here from the publicationDB lookup and documentID.
		String theDocumentID = CASUtils.ifnull(this.publicationDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
		AMFGroup result = null;
		
		
		AMFInDesignSpreadPreview[] spreadList = null;
		
		
		try {
			// Wraps the spread listing returned by document.getSpreads, called with empty options.
			DocumentSpreadInfo dsi = new DocumentSpreadInfo(document.getSpreads(sessionID, documentID, ""));
			if ( dsi != null && dsi.getSpreads() != null) {

				Vector<SpreadInfo> spreads = dsi.getSpreads();
		      	
				if ( spreads != null && spreads.size() > 0  ) {
					for ( int spreadIndex = 0; spreadIndex < spreads.size(); spreadIndex++ ) {
						final SpreadInfo spreadInfo = spreads.get(spreadIndex);
						if ( spreadInfo != null ) {
							
							// Integer.parseInt on the spread's ID throws NumberFormatException for
							// a non-numeric ID, and the ServerException handler below does not
							// catch it.
							Vector<Group> groupList = spread.getCometGroupsAsObjects(sessionID, theDocumentID,Integer.parseInt(spreadInfo.getId()), "");								
							if ( groupList != null && groupList.size() > 0 ) { 
								
								Iterator<Group> spreadGroupIt = groupList.iterator();
								while ( spreadGroupIt.hasNext() ) {
									Group singleGroup = spreadGroupIt.next();
									// Matches by string: group ID 42 becomes "42" and equals a
									// groupID of "42", but not "042" or " 42".
									if ( singleGroup != null && groupID.equals(singleGroup.getId()+"")) {
										result = singleGroup.toAMF(-1, -1);							
										break;
									}
								}
								
							}
						}
						// Stops scanning further spreads once a match has set result; the break
						// above only leaves the group loop.
						if ( result != null ) {
							
							LOGGER.info("getGroupByGroupID 10");
								break;
						}
					}
			}
			
			}
		} catch (ServerException e) {
			LOGGER.info("getGroupByGroupID () failed for the following reason: " + e.getMessage(),e);
			throw e;			
		}
		LOGGER.info("getGroupByGroupID 11");
		return result;
	}
	/**
	 * Works in two passes. First it scans the spreads for the element with the given ID and reads
	 * its parent group and spread IDs. Then it fetches that spread's groups and returns the one
	 * with the parent group ID as an AMFGroup. Returns null if the element or its group is not
	 * found.
	 */
	@Override
	public AMFGroup getGroupByElementID(String sessionID, String elementID, String documentID) throws ServerException {
		String theDocumentID = CASUtils.ifnull(this.publicationDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
		AMFGroup result = null;
		
		
		
		try {
			// Keeps its initial value until an element matches; it both ends the spread loop and
			// decides whether the second pass runs.
			String spreadID = "";
			String groupID = "";
			
			
			DocumentSpreadInfo dsi = new DocumentSpreadInfo(document.getSpreads(sessionID, documentID, ""));
			if ( dsi != null && dsi.getSpreads() != null) {

				Vector<SpreadInfo> spreads = dsi.getSpreads();				
				if ( spreads != null && spreads.size() > 0  ) {
					for ( int spreadIndex = 0; spreadIndex < spreads.size(); spreadIndex++ ) {
						final SpreadInfo spreadInfo = spreads.get(spreadIndex);
						if ( spreadInfo != null ) {
							
							// Elements are requested by the loop position spreadIndex, while the
							// later group query uses the spread ID read from the matched element.
							Vector<Element> elements = spread.getElementsAsObject(sessionID, theDocumentID, spreadIndex, "");								
							if ( elements != null && elements.size() > 0 ) { 
								
								Iterator<Element> elementIt = elements.iterator();
								while ( elementIt.hasNext() ) {
									Element singleElement = elementIt.next();									
									// Same string comparison as the group match: element ID 7
									// matches an elementID of "7" only.
									if ( singleElement != null && elementID.equals(singleElement.getId()+"")) {
										groupID = singleElement.getParents_groupID() + "";
										spreadID = singleElement.getParents_spreadID() + "";
										break;
									}
								}
							}
						}
						
						// Leaves the spread loop at the first spread holding a matching element.
						if ( !spreadID.equals("") ) break;
					}
					
					
					if ( !spreadID.equals("") ) {
						// As in getGroupByGroupID, a non-numeric spread ID here throws
						// NumberFormatException, which the ServerException handler does not catch.
						Vector<Group> groupList = spread.getCometGroupsAsObjects(sessionID, theDocumentID,Integer.parseInt(spreadID), "");								
						if ( groupList != null && groupList.size() > 0 ) { 							
							Iterator<Group> spreadGroupIt = groupList.iterator();
							while ( spreadGroupIt.hasNext() ) {
								Group singleGroup = spreadGroupIt.next();
								// Compares against the parent group ID captured in the first pass;
								// if no group in that spread matches, result stays null.
								if ( singleGroup != null && groupID.equals(singleGroup.getId()+"")) {
									result = singleGroup.toAMF(-1, -1);							
									break;
								}
							}							
						}						
					}
					

					
				}
			}
			
		} catch (ServerException e) {
			// Logs with the exception attached, then rethrows it unchanged.
			LOGGER.info("getGroupByElementID () failed for the following reason: " + e.getMessage(),e);
			throw e;			
		}
		return result;
	}
}
