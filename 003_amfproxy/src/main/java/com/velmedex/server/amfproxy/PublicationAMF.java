/*
 * Exposes the remote AMF service as a thin proxy. Each public method records its arguments through
 * addLogEntry, notes a start time and fetches the AMFLocal bean from LocalBeans.getAMFLocal(). It
 * forwards the call unchanged, and in a finally block reports the elapsed milliseconds to
 * AMFCall.registerCall under the method's name. When no bean is found, each method returns a fixed
 * fallback (an empty array or Vector, null, false, 0, -1, 1, an empty string or the caller's own
 * ID) instead of failing. The class keeps no per-call state; its only shared state is the static
 * logger and string constants. connection_login, requestAccess, notes_applyChanges,
 * elementGetPreview, document_register and buildProducts2 add work around the delegation, and the
 * two planning methods answer false without delegating.
 */
package com.velmedex.server.amfproxy;

import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.AMFLogger;
import com.velmedex.server.ejb.amf.AMFRemote;
import com.velmedex.server.ejb.amf.input.ElementMoveInputAMF;
import com.velmedex.server.ejb.amf.input.GroupMoveInputAMF;
import com.velmedex.server.ejb.amf.input.NoteInputAMF;
import com.velmedex.server.ejb.amf.input.PageTemplateAMF;
import com.velmedex.server.ejb.amf.input.PageTemplateElementAMF;
import com.velmedex.server.ejb.amf.input.PlaceholderInputAMF;
import com.velmedex.server.ejb.amf.input.ProductBuildItemAMF;
import com.velmedex.server.ejb.amf.input.ProductInfo;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.input.SyncLoadInputPlaceholderAMF;
import com.velmedex.server.ejb.amf.result.AMFActionInfo;
import com.velmedex.server.ejb.amf.result.AMFActions;
import com.velmedex.server.ejb.amf.result.AMFAligmentLine;
import com.velmedex.server.ejb.amf.result.AMFAttribute;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRulesResults;
import com.velmedex.server.ejb.amf.result.AMFElement;
import com.velmedex.server.ejb.amf.result.AMFElementPreview;
import com.velmedex.server.ejb.amf.result.AMFFindStatement;
import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.amf.result.AMFInDesignSpreadPreview;
import com.velmedex.server.ejb.amf.result.AMFLayerInfo;
import com.velmedex.server.ejb.amf.result.AMFLibrary;
import com.velmedex.server.ejb.amf.result.AMFLibraryAsset;
import com.velmedex.server.ejb.amf.result.AMFLibraryXDocument;
import com.velmedex.server.ejb.amf.result.AMFPDFProfile;
import com.velmedex.server.ejb.amf.result.AMFPageSetTemplateIdResult;
import com.velmedex.server.ejb.amf.result.AMFPersonInfo;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFPreviewStatementInfo;
import com.velmedex.server.ejb.amf.result.AMFPreviewStatements;
import com.velmedex.server.ejb.amf.result.AMFProductTreeElement;
import com.velmedex.server.ejb.amf.result.AMFRights;
import com.velmedex.server.ejb.amf.result.AMFSnippet;
import com.velmedex.server.ejb.amf.result.AMFSpreadInfo;
import com.velmedex.server.ejb.amf.result.AMFSpreadPreview;
import com.velmedex.server.ejb.amf.result.AMFTeamInfo;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.amf.result.AMFTodoInfo;
import com.velmedex.server.ejb.amf.result.AMFimgList;
import com.velmedex.server.ejb.amf.result.GroupPreviewResult;
import com.velmedex.server.ejb.amf.result.ItemAMF;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.ejb.clipboard.AMFDocumentClipboard;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.xml.note.Area;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.ejb.xml.note.PathPoint;
import com.velmedex.server.ejb.xml.note.Reference;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.entities.cometStandard.CometSnippets;
import com.velmedex.server.entities.cometStandard.PucDocumentXLibraryasset;
import com.velmedex.server.exception.DocumentExistsException;
import com.velmedex.server.exception.DocumentInUseException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import flex.messaging.FlexContext;
import flex.messaging.io.amf.ASObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declares an EJB reference named AMFLocal of type AMFLocal for this component. No field receives
 * the bean by injection; every method asks LocalBeans.getAMFLocal() for it on each call and
 * handles a null answer itself.
 */
@EJB(name="AMFLocal", beanInterface=AMFLocal.class)
public class PublicationAMF implements AMFRemote {

	/**
	 * Builds an AMFLogger entry from the method label and the argument list, and files it under
	 * the text of the first argument. Every caller in this class passes the session ID first,
	 * except connection_login, which passes the user name first. Nothing is built while
	 * AMFLogger.enabled is false. Arrays.asList wraps params as a fixed-size list view without
	 * copying it.
	 */
	private static void addLogEntry(String method, Object... params) {
		try {
			if (AMFLogger.enabled) {
				AMFLogger log = new AMFLogger();
				List<Object> plist = Arrays.asList(params);
				log.setMethod(method);
				log.setParams(plist);
				// If the first argument is null, toString() throws NullPointerException here. That
				// is caught below, so the entry is lost but the remote call itself continues. An
				// array argument appears in the list as one element, the array object, not its
				// items.
				AMFLogger.addLogEntry(plist.get(0).toString(), log);
			}
		} catch (Exception e) {
			// Any failure while building or filing the entry is only written to LOG and never
			// propagates, so enabling AMF logging can't make a remote call fail.
			LOG.error(e.getMessage(), e);
		}
	}

	/**
	 * Returns the comet groups of the given spread.
	 */
	public Vector<AMFGroup> spread_getCometGroups(String sessionID, String documentID, int spreadIndex, String options, String groupID) throws ServerException {
		
		// Arguments are logged before the clock starts, so the time spent on logging is not part
		// of the figure registered for this call. The same order is kept in the other delegating
		// methods.
		addLogEntry("spread_getCometGroups", sessionID, documentID, spreadIndex,  options, groupID);
		
		// start first holds the wall-clock start in milliseconds and is reused in finally to hold
		// the elapsed time. For example, a start of 1000 and an end of 1250 registers 250.
		long start = System.currentTimeMillis();
		try {
			// The bean lookup is repeated on every call; this class keeps no reference to the bean
			// between calls, so each method handles a null result on its own.
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.spread_getCometGroups(sessionID, documentID, spreadIndex, options, groupID);
			}
			// Without a bean the client gets an empty Vector, not null, so a caller can loop over
			// the result without a null check.
			return new Vector<AMFGroup>();
		} finally {
			// The finally block runs after a normal return, after the fallback return and when the
			// bean throws, so failed calls are timed too. The exception itself still propagates to
			// the client.
			start = System.currentTimeMillis() - start;
			// registerCall receives the literal method name, so timing statistics are kept per
			// public method name.
			AMFCall.registerCall("spread_getCometGroups", start);
		}		
	}

	/**
	 * Returns the elements of the given spread.
	 */
	public Vector<AMFElement> spread_getElements(String sessionID, String documentID, int spreadIndex, String options) throws ServerException {
		
		// Same delegation as spread_getCometGroups but without a group filter; options is passed
		// through as an opaque string and not inspected here.
		addLogEntry("spread_getElements", sessionID, documentID, spreadIndex,  options);
		
		long start = System.currentTimeMillis();

		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				// The bean's Vector is returned as it is; no filtering or copying happens in this
				// layer.
				return local.spread_getElements(sessionID, documentID, spreadIndex,  options);
			}
			// An empty Vector is the no-bean answer, so an unavailable bean looks to the client
			// like a spread with no elements.
			return new Vector<AMFElement>();
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spread_getElements", start);
		}		
	}

	/**
	 * Returns the spreads of the given document.
	 */
	public SpreadInfo[] document_getSpreads(String sessionID, String documentID, String options) throws ServerException {
		
		// documentID and options are logged and then forwarded unchanged; no validation of either
		// happens here.
		addLogEntry("document_getSpreads", sessionID, documentID, options);

		long start = System.currentTimeMillis();
		try {
			
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.document_getSpreads(sessionID, documentID, options);
			}
			// An empty SpreadInfo array, not null, is returned when no bean is found, which reads
			// to the client as a document without spreads.
			return new SpreadInfo[]{};
		
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("document_getSpreads", start);
		}		
	}

	
	/**
	 * Returns the values of the given property keys.
	 * 
	 * An empty array is returned if no AMF bean is available.
	 */
	public String[] getProperty(String sessionID, String[] key) throws ServerException {
		
		// key is an array and appears in the logged list as a single element, the array object,
		// rather than as one entry per key.
		addLogEntry("getProperty", sessionID, key);

		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				// The values come straight from the bean; this method doesn't check that one value
				// is returned per key.
				return local.getProperty(sessionID, key);
			}
			// Without a bean an empty array is returned whatever was asked. For example, a request
			// for three keys yields zero values, so callers can't index the result by key
			// position.
			return new String[] {};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getProperty", start);
		}		
	}

	/**
	 * Set the given properties
	 */
	public void setProperty(String sessionID, SimpleRecordAMF[] values) throws ServerException {
		
		// values is logged as one element; its records are not expanded in the log entry.
		addLogEntry("setProperty", sessionID, values);

		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			// This method returns nothing, so when no bean is found the values are dropped
			// silently and the client gets no signal that nothing was stored.
			if (local != null) {
				local.setProperty(sessionID, values);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("setProperty", start);
		}		
	}


	/**
	 * Get the browser type
	 * 
	 * @param request
	 * @return String
	 */
	protected String getBrowserType(HttpServletRequest request) {
		// Reads the user-agent header (servlet header lookup ignores case) and passes it, with the
		// UNKNOWN text as fallback, to CASUtils.ifnull. The result becomes the session's browser
		// ID in connection_login and requestAccess. request must not be null, because getHeader is
		// called on it directly.
		return CASUtils.ifnull(request.getHeader(USER_AGENT), UNKNOWN);
	}

	
	/**
	 * Logs in to the AMF service
	 */
	public SessionInfo connection_login(String user, String password, String customerID, String role,
			String dataSetName, String workspaceName, String language, boolean traceEnabled) throws ServerException {
		
		// The password is replaced by a fixed mask, so the entry keeps every argument's position
		// but never holds the real password. Because user comes first, login entries are filed
		// under the user name rather than a session ID, which does not exist yet.
		addLogEntry("connection_login", user, "****", customerID, role, dataSetName, workspaceName, language, traceEnabled);
		
		// The client address is captured before the bean is called, so it is ready when the new
		// session needs it.
		String clientIP;
		try {
			// Reads the remote address of the HTTP request that Flex is currently serving for this
			// call.
			clientIP = FlexContext.getHttpRequest().getRemoteAddr();
		} catch (Exception e) {
			// If the request or its address can't be read for any reason, the text unknown is used
			// and the error is logged, so a missing request never blocks login.
			clientIP = "unknown";
			LOG.error(e.getMessage(), e);
		}
		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// Without a bean, login yields null rather than a session, so a caller has to
				// treat null as a login that did not happen.
				return null;
			}
			SessionInfo session = local.connection_login(user, password, customerID, role, dataSetName, workspaceName,
					language, traceEnabled);
			// The session is completed only while its client IP still reads exactly unknown, that
			// is, when the bean did not set one. A session that already carries any other address
			// is returned untouched.
			if (session != null && session.getClientIP().equals("unknown")) {
				// The address captured before the bean call is stored here, not re-read, so the
				// stored IP is the one seen when the request arrived.
				session.setClientIP(clientIP);
				session.setBrowserID(getBrowserType(FlexContext.getHttpRequest()));
				// saveSession is called after both fields are set, so the IP and browser ID are
				// written together in one step.
				session.saveSession();
			}
			return session;
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("connection_login", start);
		}		
	}

	
	/**
	 * Returns information about the given spread
	 */
	public AMFSpreadInfo spread_getInfo(String sessionID, String documentID, int spreadIndex) throws ServerException {
		// Logs the document and spread index; the clock starts only after the entry is recorded.
		addLogEntry("spread_getInfo", sessionID, documentID, spreadIndex);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is the no-bean answer here; no empty AMFSpreadInfo object is built, so
				// callers must check for null.
				return null;
			}
			return local.spread_getInfo(sessionID, documentID, spreadIndex);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spread_getInfo", start);
		}		
	}

	
	/**
	 * Returns a preview of the given spread.
	 */
	public AMFSpreadPreview spread_getPreview(String sessionID, String documentID, int spreadIndex) throws ServerException {
		// The spread index is logged as a boxed Integer because addLogEntry takes Object
		// arguments.
		addLogEntry("spread_getPreview", sessionID, documentID, spreadIndex);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is returned when no bean is found, the same convention as spread_getInfo.
				return null;
			}
			return local.spread_getPreview(sessionID, documentID, spreadIndex);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spread_getPreview", start);
		}		
	}

	
	/**
	 * Replaces the template of the given page with the new one
	 */
	public AMFPageSetTemplateIdResult page_setTemplateID(String sessionID, String documentID, int pageIndex, int newTemplateID, int oldTemplateID,
			String options) throws ServerException {
		
		// Both the new and the old template IDs are forwarded; this layer doesn't compare them, so
		// equal IDs reach the bean as well.
		addLogEntry("page_setTemplateID", sessionID, documentID, pageIndex, newTemplateID, oldTemplateID, options);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// Without a bean the result is null rather than an AMFPageSetTemplateIdResult
				// describing a failure.
				return null;
			}
			return local.page_setTemplateID(sessionID, documentID, pageIndex, newTemplateID, oldTemplateID, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("page_setTemplateID", start);
		}		
	}


	/**
	 * Forwards the deletion request for the given page template id and returns the bean's boolean.
	 * id is a boxed Integer and reaches the bean unchecked, null included. false is returned when
	 * no bean is found.
	 */
	public boolean cometconfig_deletepagetemplate(String sessionID, Integer id) throws ServerException {
		
		addLogEntry("cometconfig_deletepagetemplate", sessionID, id);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return false;
			}
			return local.cometconfig_deletepagetemplate(sessionID, id);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("cometconfig_deletepagetemplate", start);
		}		
	}

	
	/**
	 * Forwards classID and returns the bean's find statements unchanged; an empty AMFFindStatement
	 * array is returned when no bean is found.
	 */
	public AMFFindStatement[] cometconfig_getFindStatments(String sessionID, int classID) throws ServerException {
		
		addLogEntry("cometconfig_getFindStatments", sessionID, classID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.cometconfig_getFindStatments(sessionID, classID);
			}
			return new AMFFindStatement[] {};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("cometconfig_getFindStatments", start);
		}		
	}

	
	/**
	 * Returns the product list
	 */
	public AMFProductTreeElement[] getProductList(String sessionID, String panelstatmentID, String id1, String id2, String id3, String stringID,
			String treeTable, String allRows, String forFindStmt, String searchV1, String searchV2, String searchV3, String searchV4, int level,
			String documentID) throws ServerException {
	
		// All fifteen arguments are logged in signature order, so a log entry can be matched to
		// the parameters by position.
		addLogEntry("getProductList", sessionID, panelstatmentID, id1, id2, id3, stringID, treeTable, allRows, forFindStmt, searchV1, searchV2, searchV3, searchV4, level,
			documentID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				// The search values and flags such as treeTable and allRows are strings forwarded
				// unparsed; only level is an int.
				return local.getProductList(sessionID, panelstatmentID, id1, id2, id3, stringID, treeTable, allRows, 
						forFindStmt, searchV1, searchV2, searchV3, searchV4, level, documentID);
			}
			// An empty array is returned without a bean, which the client sees as an empty product
			// tree.
			return new AMFProductTreeElement[] {};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getProductList", start);
		}		
	}

	
	/**
	 * Forwards the element type and ID as strings without interpreting them; false is the answer
	 * when no bean is found.
	 */
	public boolean cometData_markDeleteTreeElement(String sessionID, String elementType, String elementID) throws ServerException {
		
		addLogEntry("cometData_markDeleteTreeElement", sessionID, elementType, elementID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return false;
			}
			return local.cometData_markDeleteTreeElement(sessionID, elementType, elementID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("cometData_markDeleteTreeElement", start);
		}		
	}

	
	/**
	 * Returns the comet snippets with the given id
	 */
	public CometSnippets[] cometData_getCometSnippet(String sessionID, Integer id, String documentID) throws ServerException {
		// id is a boxed Integer and may be null; it reaches the bean without a check.
		addLogEntry("cometData_getCometSnippet", sessionID, id, documentID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.cometData_getCometSnippet(sessionID, id, documentID);
			}
			// An empty CometSnippets array is returned when no bean is found.
			return new CometSnippets[] {};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("cometData_getCometSnippet", start);
		}		
	}

	
	/**
	 * Returns the StatusList for the given Object
	 */
	public StatusObjectlistAMF[] cometData_getStatusListOfObject(String sessionID, String keynameOfObject, String keyname) throws ServerException {
		
		// Both key names are forwarded unchanged; the bean decides how they are matched.
		addLogEntry("cometData_getStatusListOfObject", sessionID, keynameOfObject, keyname);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.cometData_getStatusListOfObject(sessionID, keynameOfObject, keyname);
			}
			// An empty status list is returned when no bean is found.
			return new StatusObjectlistAMF[] {};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("cometData_getStatusListOfObject", start);
		}		
	}

	
	/**
	 * Returns the Status Object for the given Objects
	 */
	public StatusObjectlistAMF[] cometData_getStatusOfObject(String sessionID, StatusObjectInputAMF[] arrayOfEntity) throws ServerException {
		
		// The cast to Object keeps the input array as a single element in the logged list.
		addLogEntry("cometData_getStatusOfObject", sessionID, (Object)arrayOfEntity);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.cometData_getStatusOfObject(sessionID, arrayOfEntity);
			}
			// Without a bean an empty array comes back, with no entry per input object.
			return new StatusObjectlistAMF[] {};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("cometData_getStatusOfObject", start);
		}		
	}

	
	/**
	 * Sets the Status of Object
	 */
	public String cometData_insertUpdatePucStatusOfObject(String sessionID, String id, String documentID, String documentPartID, String publicationID, 
			String spreadID, String spreadPartID, String statusID) throws ServerException {
		
		// Eight identifiers are logged and forwarded in signature order, ending with statusID.
		addLogEntry("cometData_insertUpdatePucStatusOfObject", sessionID, id, documentID, documentPartID, publicationID, spreadID, spreadPartID, statusID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// A null String is returned when no bean is found; the bean's own result is passed
				// back unchanged otherwise.
				return null;
			}
			return local.cometData_insertUpdatePucStatusOfObject(sessionID, id, documentID, documentPartID, publicationID, spreadID,
					spreadPartID, statusID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("cometData_insertUpdatePucStatusOfObject", start);
		}		
	}

	
	/**
	 * Returns the notes of the given document
	 */
	public Vector<Note> notes_getNotes(String sessionID, String documentID, String noteID, boolean withParentCoordinates) throws ServerException {
	
		// withParentCoordinates is logged as a boxed Boolean and forwarded as the primitive value.
		addLogEntry("notes_getNotes", sessionID, documentID, noteID, withParentCoordinates);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				// The notes are returned exactly as the bean built them; this layer doesn't change
				// note coordinates or path points on the way out.
				return local.notes_getNotes(sessionID, documentID, noteID, withParentCoordinates);
			}
			// An empty Vector is returned when no bean is found.
			return new Vector<Note>();
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("notes_getNotes", start);
		}		
	}

	
	
	/**
	 * Rebuilds a note's reference-area path points so the list holds only PathPoint objects. AMF
	 * deserialization can leave Flex ASObject maps in a list declared as List<PathPoint>, because
	 * generic types are erased at run time. Reading such an element as PathPoint would throw
	 * ClassCastException. The note is changed in place and the same instance is returned.
	 */
	private Note repairNote(Note note) {
		// Notes without a reference, or whose reference has no area, are returned unchanged.
		if (note.getReference() != null && note.getReference().getArea() != null) {

			Reference repaired = note.getReference();
			Area an = repaired.getArea();
			List<PathPoint> pp = an.getPathPoints();
			// A null or empty path-point list is left as it is; only lists with at least one entry
			// are rebuilt.
			if (pp != null && !pp.isEmpty()) {
				List<PathPoint> repairedPP = new ArrayList<PathPoint>();
				// The iterator is read as Object. A typed for-each over List<PathPoint> would cast
				// each element to PathPoint and fail on the first ASObject.
				Iterator<?> i = pp.iterator();
				while (i.hasNext()) {
					Object obj = i.next();
					// Null entries are skipped without a message, so the rebuilt list can be
					// shorter than the original.
					if (obj != null) {
						if (obj instanceof PathPoint) {
							// Real PathPoint entries are kept as the same objects and in their
							// original order.
							repairedPP.add((PathPoint) obj);
						} else if (obj instanceof ASObject) {
							// An ASObject is a map keyed by property name. Each known key is
							// copied into a new PathPoint only when its value is present, so
							// missing keys leave that PathPoint field unset.
							ASObject temp = (ASObject) obj;
							PathPoint pathp = new PathPoint();
							if (temp.get(NUM) != null) {
								// Values go through toString() and are parsed, so a num whose text
								// is "3" gives 3. Text that doesn't parse as an int throws
								// NumberFormatException, which is not caught here and reaches the
								// client of notes_applyChanges.
								pathp.setNum(Integer.parseInt(temp.get(NUM).toString()));
							}
							if (temp.get(TYPE) != null) {
								// type is copied as its string form, with no check against a set
								// of known types.
								pathp.setType(temp.get(TYPE).toString());
							}
							if (temp.get(Y) != null) {
								// The coordinates are parsed as float; an entry with y text "12.5"
								// gives 12.5f. The same rule applies to x and the four t1/t2
								// values below.
								pathp.setY(Float.parseFloat(temp.get(Y).toString()));
							}
							if (temp.get(X) != null) {
								pathp.setX(Float.parseFloat(temp.get(X).toString()));
							}
							if (temp.get(T1X) != null) {
								pathp.setT1X(Float.parseFloat(temp.get(T1X).toString()));
							}
							if (temp.get(T2X) != null) {
								pathp.setT2X(Float.parseFloat(temp.get(T2X).toString()));
							}
							if (temp.get(T1Y) != null) {
								pathp.setT1Y(Float.parseFloat(temp.get(T1Y).toString()));
							}
							if (temp.get(T2Y) != null) {
								pathp.setT2Y(Float.parseFloat(temp.get(T2Y).toString()));
							}
							// The converted point is added at the position where the ASObject
							// stood, so point order is preserved.
							repairedPP.add(pathp);
						} else {
							// Any other element type is dropped from the rebuilt list after an
							// error entry naming its class and toString() text; the check on
							// isErrorEnabled avoids building that message when error logging is
							// off.
							if (LOG.isErrorEnabled()) {
								LOG.error("Area.toXML() -> expected PathPoint received {}, toString()->{}", 
										obj.getClass().getName(), obj.toString());
							}
						}
					}
				}
				// The rebuilt list replaces the original as a new Vector. For example, [PathPoint
				// A, null, ASObject with num "2", a String] becomes [A, PathPoint with num 2].
				an.setPathPoints(new Vector<PathPoint>(repairedPP));
				// The area and reference set back here are the same objects read above, so the
				// note keeps its other reference and area data.
				repaired.setArea(an);
				note.setReference(repaired);
				// Returns the same note instance that came in, now holding the rebuilt list.
				return note;
			}
		}
		return note;
	}

	
	/**
	 * Create, update, delete the given notes.
	 */
	public Vector<Note> notes_applyChanges(String sessionID, String documentID, Note[] arrayOfNotes) throws ServerException {
		
		// The note array is logged as one element, before any path-point repair, so the entry
		// shows the notes as the client sent them.
		addLogEntry("notes_applyChanges", sessionID, documentID, arrayOfNotes);		
		long start = System.currentTimeMillis();

		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				// path points may arrive as ASObject instead of PathPoint
				for (int i = 0; i < arrayOfNotes.length; i++) {
					// Each array slot is overwritten with its repaired note, so the bean receives
					// the caller's own array with PathPoint-only lists. The repair runs only when
					// a bean exists. A null arrayOfNotes throws NullPointerException at the length
					// check, and a null element throws inside repairNote.
					arrayOfNotes[i] = repairNote(arrayOfNotes[i]);
				}
				// The Vector returned by the bean goes back to the client unchanged.
				return local.notes_applyChanges(sessionID, documentID, arrayOfNotes);
			}
			// Without a bean the notes are neither repaired nor stored, and an empty Vector is
			// returned.
			return new Vector<Note>();
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("notes_applyChanges", start);
		}		
	}

	
	/**
	 * Returns the templates.
	 */
	public AMFTemplate[] standardDB_getTemplatesEM(String sessionID, String withPreviews, String search, String documentID) throws ServerException {

		// withPreviews and search are logged as the client sent them; withPreviews is a string and
		// is not turned into a boolean here.
		addLogEntry("standardDB_getTemplatesEM", sessionID, withPreviews, search, documentID);		
		long start = System.currentTimeMillis();
		try {
			
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				// All four arguments go to the bean unchanged.
				return local.standardDB_getTemplatesEM(sessionID, withPreviews, search, documentID);
			}
			// An empty AMFTemplate array is the no-bean answer.
			return new AMFTemplate[]{};
		
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("standardDB_getTemplatesEM", start);
		}		
	}

	
	/**
	 * Returns the previews of the given comet group.
	 */
	public GroupPreviewResult cometGroup_groupGetPreviews(String sessionID, String documentID, String groupUID, String resolution, String additionalOptions) throws ServerException {
		
		// resolution is forwarded unchanged here, unlike elementGetPreview, which caps its
		// resolution at 60.0.
		addLogEntry("cometGroup_groupGetPreviews", sessionID, documentID, groupUID, resolution, additionalOptions);		
		long start = System.currentTimeMillis();
		try {
			
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// Without a bean the result is null, so callers must check before reading
				// previews.
				return null;
			}
			return local.cometGroup_groupGetPreviews(sessionID, documentID, groupUID, resolution, additionalOptions);
			
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("cometGroup_groupGetPreviews", start);
		}		
	}

	
	/**
	 * Returns the placeholders of the given comet group.
	 */
	public Vector<AMFPlaceholder> placeholder_groupGetPlaceholders(String sessionID, String documentID, String spreadID, String pageID, String groupUID, String evaluateSyncState, String options) throws ServerException {

		// evaluateSyncState and options are opaque strings logged and forwarded unchanged.
		addLogEntry("placeholder_groupGetPlaceholders", sessionID, documentID, spreadID, pageID, groupUID, evaluateSyncState, options);		
		long start = System.currentTimeMillis();
		try {
			
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.placeholder_groupGetPlaceholders(sessionID, documentID, spreadID, pageID, groupUID, evaluateSyncState, options);
			}
			// An empty Vector is returned when no bean is found.
			return new Vector<AMFPlaceholder>();
		
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("placeholder_groupGetPlaceholders", start);
		}		
	}

	
	/**
	 * Set the (image-)value of the given placeholder element
	 */
	public boolean placeholder_SetImage(String sessionID, String documentID, String pageID, String placeholderID, String recordID, String spreadID,
			String groupID, String elementID, String restoredID, String value, String executeSaveMethod, String action) throws ServerException {
		
		// All twelve arguments, including value, executeSaveMethod and action, are logged, so the
		// raw value sent by the client appears in the AMF log whenever logging is enabled.
		addLogEntry("placeholder_SetImage", sessionID, documentID, pageID, placeholderID, recordID, spreadID, groupID, elementID, restoredID, value,
				executeSaveMethod, action);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is the no-bean answer, the same value a failed update from the bean would
				// give.
				return false;
			}
			return local.placeholder_SetImage(sessionID, documentID, pageID, placeholderID, recordID, spreadID, groupID, elementID, restoredID,
					value, executeSaveMethod, action);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("placeholder_SetImage", start);
		}		
	}

	
	/**
	 * Returns a list of all uploaded images.
	 */
	public AMFimgList[] placeholder_getUploadedImgList(String sessionID) throws ServerException {

		// Only the session ID is sent; which uploads are listed is left to the bean.
		addLogEntry("placeholder_getUploadedImgList", sessionID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.placeholder_getUploadedImgList(sessionID);
			}
			// An empty AMFimgList array is returned when no bean is found.
			return new AMFimgList[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("placeholder_getUploadedImgList", start);
		}		
	}

	
	/**
	 * Set the value of the given placeholder element.
	 */
	public boolean placeholder_setValue(String sessionID, String documentID, String pageID, String placeholderID, String recordID, String spreadID,
			String groupID, String elementID, String restoredID, String value, String executeSaveMethod, String action) throws ServerException {
	
		// Takes the same twelve arguments as placeholder_SetImage and forwards them in the same
		// order; the two differ only in the bean method they call.
		addLogEntry("placeholder_setValue", sessionID, documentID, pageID, placeholderID, recordID, spreadID, groupID, elementID, restoredID, value,
				executeSaveMethod, action);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned without a bean.
				return false;
			}
			return local.placeholder_setValue(sessionID, documentID, pageID, placeholderID, recordID, spreadID, groupID, elementID, restoredID,
					value, executeSaveMethod, action);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("placeholder_setValue", start);
		}		
	}

	
	/**
	 * Moves the given comet group to the given location within the given spread
	 */
	public int spread_moveCometGroupTo(String sessionID, String documentID, int spreadIndex, int groupID, double absLeft, double absTop, String options) throws ServerException {

		// absLeft and absTop are doubles forwarded without range checks; groupID is an int here,
		// unlike the string group IDs used elsewhere.
		addLogEntry("spread_moveCometGroupTo", sessionID, documentID, spreadIndex, groupID, absLeft, absTop, options);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// -1 is returned when no bean is found; otherwise the bean's int result is passed
				// back unchanged.
				return -1;
			}
			return local.spread_moveCometGroupTo(sessionID, documentID, spreadIndex, groupID, absLeft, absTop, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spread_moveCometGroupTo", start);
		}		
	}

	
	/**
	 * Forwards width and height as strings without parsing them.
	 */
	public String adapterGetINDD(String sessionID, String documentID, String width, String height) throws ServerException {

		addLogEntry("adapterGetINDD", sessionID, documentID, width, height);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// An empty string, not null, is returned when no bean is found.
				return "";
			}
			return local.adapterGetINDD(sessionID, documentID, width, height);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("adapterGetINDD", start);
		}
	}

	
	/**
	 * Create the given notes.
	 */
	public Note[] addNote(String sessionID, String documentID, NoteInputAMF[] newNotes) throws ServerException {

		// newNotes is logged as one element before being forwarded.
		addLogEntry("addNote", sessionID, documentID, newNotes);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				// Unlike notes_applyChanges, these inputs are NoteInputAMF objects and get no
				// path-point repair in this layer.
				return local.addNote(sessionID, documentID, newNotes);
			}
			// An empty Note array is returned when no bean is found.
			return new Note[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("addNote", start);
		}		
	}

	
	/**
	 * Deletes the given cometgroup.
	 */
	public boolean deleteGroup(String sessionID, String documentID, String groupUID, String reorganize, String pageID) throws ServerException {
		
		// reorganize and pageID are strings forwarded unparsed.
		addLogEntry("deleteGroup", sessionID, documentID, groupUID, reorganize, pageID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is the no-bean answer.
				return false;
			}
			return local.deleteGroup(sessionID, documentID, groupUID, reorganize, pageID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("deleteGroup", start);
		}		
	}

	
	/**
	 * Deletes the given groups.
	 */
	public String[] deleteGroups(String sessionID, String documentID, SimpleRecordAMF[] groups, String reorganize) throws ServerException {

		// The group records are logged as one array element.
		addLogEntry("deleteGroups", sessionID, documentID, groups, reorganize);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.deleteGroups(sessionID, documentID, groups, reorganize);
			}
			// An empty String array is returned without a bean, so no entries are reported.
			return new String[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("deleteGroups", start);
		}		
	}

	
	/**
	 * Deletes the given note.
	 */
	public int deleteNote(String sessionID, String documentID, String noteID) throws ServerException {

		// The note ID is a string and is forwarded without checks.
		addLogEntry("deleteNote", sessionID, documentID, noteID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// 0 is returned when no bean is found; otherwise the bean's int is passed through.
				return 0;
			}
			return local.deleteNote(sessionID, documentID, noteID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("deleteNote", start);
		}		
	}

	
	/**
	 * Closes the given document
	 */
	public boolean documentClose(String sessionID, String documentID) throws ServerException {

		// Logs the session and document before closing is delegated.
		addLogEntry("documentClose", sessionID, documentID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found; the document is then not touched by
				// this layer.
				return false;
			}
			return local.documentClose(sessionID, documentID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentClose", start);
		}		
	}

	
	/**
	 * Generates a PDF of the given document using the given profile and page range.
	 */
	public AMFimgList documentGeneratePDF(String sessionID, String documentID, String pdfProfileName, String pageRange) throws ServerException {
		
		// The profile name and page range are strings forwarded unparsed; no check is made that
		// the page range is well formed.
		addLogEntry("documentGeneratePDF", sessionID, documentID, pdfProfileName, pageRange);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is returned when no bean is found, so callers must check before reading the
				// result list.
				return null;
			}
			return local.documentGeneratePDF(sessionID, documentID, pdfProfileName, pageRange);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentGeneratePDF", start);
		}		
	}

	
	/**
	 * Saves the given document
	 */
	public boolean documentSave(String sessionID, String documentID) throws ServerException {

		// Saving is delegated entirely; this layer adds only logging and timing.
		addLogEntry("documentSave", sessionID, documentID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.documentSave(sessionID, documentID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentSave", start);
		}		
	}

	
	/**
	 * Deletes the given elements
	 */
	public boolean elementsDelete(String sessionID, String documentID, SimpleRecordAMF[] elements) throws ServerException {

		// elements is logged as one array element before being forwarded.
		addLogEntry("elementsDelete", sessionID, documentID, elements);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.elementsDelete(sessionID, documentID, elements);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("elementsDelete", start);
		}		
	}

	
	/**
	 * Returns a preview image of the given element.
	 * @param resolution
	 * 	The resolution of the image in DPI, limited to 60.0.
	 */
	public AMFElementPreview elementGetPreview(String sessionID, String documentID, String elementID, String resolution) throws ServerException {

		// The resolution is logged as the client sent it, before it is capped below.
		addLogEntry("elementGetPreview", sessionID, documentID, elementID, resolution);
		long start = System.currentTimeMillis();
		try {
			// 60.0 is both the default and the upper limit for the resolution sent to the bean.
			String res = "60.0";
			AMFLocal local = LocalBeans.getAMFLocal();
			// The resolution is worked out before the bean check, so it is computed even when the
			// method then returns null; a null resolution keeps the default.
			if(resolution != null)
				try {
					// Math.min caps the parsed value: "150" gives "60.0" and "30" gives "30.0".
					// "-5" passes as "-5.0" because only an upper bound is applied. String.valueOf
					// rebuilds the text, so the bean always gets a decimal form.
					res = String.valueOf(Math.min(Double.parseDouble(resolution), Double.parseDouble(res)));
				} catch (NumberFormatException e) {
					// Text that isn't a number, such as "high", falls back to 60.0 instead of
					// failing the request.
					res = "60.0";
				}
			if (local == null) {
				return null;
			}
			// res, not the original resolution, is what the bean receives.
			return local.elementGetPreview(sessionID, documentID, elementID, res);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("elementGetPreview", start);
		}		
	}

	
	/**
	 * Moves the given element relative to its current position
	 */
	public boolean elementMoveBy(String sessionID, String documentID, String elementID, String offsetX, String offsetY) throws ServerException {

		// offsetX and offsetY stay strings; no parsing happens in this layer.
		addLogEntry("elementMoveBy", sessionID, documentID, elementID, offsetX, offsetY);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.elementMoveBy(sessionID, documentID, elementID, offsetX, offsetY);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("elementMoveBy", start);
		}		
	}

	
	/**
	 * Sets the image path of the image element
	 */
	public boolean elementSetImagePath(String sessionID, String documentID, String elementID, String path) throws ServerException {

		// The image path is forwarded as given, without any normalisation here.
		addLogEntry("elementSetImagePath", sessionID, documentID, elementID, path);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.elementSetImagePath(sessionID, documentID, elementID, path);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("elementSetImagePath", start);
		}		
	}

	
	/**
	 * Sets the text of the given element
	 */
	public boolean elementSetValue(String sessionID, String documentID, String elementID, String paragraph, String value) throws ServerException {

		// paragraph and value are strings forwarded unchanged, and both appear in the AMF log when
		// logging is enabled.
		addLogEntry("elementSetValue", sessionID, documentID, elementID, paragraph, value);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.elementSetValue(sessionID, documentID, elementID, paragraph, value);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("elementSetValue", start);
		}		
	}

	
	/**
	 * Builds the given items on the given page.
	 * 
	 * @param autosaveDocument
	 * 		Should the document be autosaved when all items are processed?
	 */
	public String pageBuild(String sessionID, String documentID, String pageIndex, ProductBuildItemAMF[] items, String options, boolean autosaveDocument) throws ServerException {

		// items and autosaveDocument are forwarded; whether to save after building is left to the
		// bean.
		addLogEntry("pageBuild", sessionID, documentID, pageIndex, items, options, autosaveDocument);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// An empty string, not null, is returned without a bean; spreadBuild returns null
				// in the same case, so callers must handle both.
				return "";
			}
			return local.pageBuild(sessionID, documentID, pageIndex, items, options, autosaveDocument);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("pageBuild", start);
		}		
	}

	
	/**
	 * Sets the template of the page
	 */
	public boolean pageSetTemplateID(String sessionID, String documentID, String pageIndex, String templateID, String options) throws ServerException {

		// String-typed counterpart of page_setTemplateID. pageIndex and templateID arrive as
		// strings, no old template ID is involved, and the result is a plain boolean.
		addLogEntry("pageSetTemplateID", sessionID, documentID, pageIndex, templateID, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.pageSetTemplateID(sessionID, documentID, pageIndex, templateID, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("pageSetTemplateID", start);
		}		
	}

	
	/**
	 * Builds the given items on the given spread.
	 */
	public String spreadBuild(String sessionID, String documentID, String spreadIndex, ProductBuildItemAMF[] items, String options, boolean autosaveDocument) throws ServerException {

		// Same arguments as pageBuild, with a spread index instead of a page index.
		addLogEntry("spreadBuild", sessionID, documentID, spreadIndex, items, options, autosaveDocument);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is returned here when no bean is found, while pageBuild returns an empty
				// string in the same situation.
				return null;
			}
			return local.spreadBuild(sessionID, documentID, spreadIndex, items, options, autosaveDocument);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spreadBuild", start);
		}		
	}

	
	/**
	 * classID and typeID are boxed and may be null; they reach the bean unchanged.
	 */
	public AMFActions[] getCScripts(String sessionID, Integer classID, Integer typeID) throws ServerException {

		addLogEntry("getCScripts", sessionID, classID, typeID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getCScripts(sessionID, classID, typeID);
			}
			// An empty AMFActions array is the no-bean answer.
			return new AMFActions[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getCScripts", start);
		}		
	}

	
	/**
	 * Saves the notes
	 * 
	 * @return Boolean
	 * 	Flag for success or failure of the operation
	 */
	public boolean saveNotes(String sessionID, String documentID) throws ServerException {
		// Only the session and document are needed; the notes to save are chosen by the bean.
		addLogEntry("saveNotes", sessionID, documentID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.saveNotes(sessionID, documentID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("saveNotes", start);
		}		
	}
	
	
	/**
	 * Places the given template on the given page
	 */
	public int pagePlaceTemplate(String sessionID, String documentID, String pageID, String recordID, String templateID,
			String x, String y, String reorganizeLevel, String panelStatementID, String path, String label,
			String options) throws ServerException {
		// The coordinates x and y, the reorganize level and the other arguments are strings logged
		// and forwarded without parsing.
		addLogEntry("pagePlaceTemplate", sessionID, documentID, pageID, recordID, templateID, x, y,
				reorganizeLevel, panelStatementID, path, label, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// 1 is returned when no bean is found. documentReplaceGroup uses the same value,
				// whereas cometGroup_insertAfter and cometGroup_insertBefore return -1.
				return 1;
			}
			return local.pagePlaceTemplate(sessionID, documentID, pageID, recordID, templateID, x,
					y, reorganizeLevel, panelStatementID, path, label, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("pagePlaceTemplate", start);
		}	
	}

	
	/**
	 * Forwards the document for registration and returns the bean's boolean, or false without a
	 * bean.
	 */
	public boolean publicationDB_registerInPublicationDB(String sessionID, String documentID) throws ServerException {
		
		addLogEntry("publicationDB_registerInPublicationDB", sessionID, documentID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return false;
			}
			return local.publicationDB_registerInPublicationDB(sessionID, documentID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("publicationDB_registerInPublicationDB", start);
		}	
	}

	
	/**
	 * Moves the given element to the given location given as two Strings absLeft, absTop
	 */
	public boolean spreadMoveElementTo(String sessionID, String documentID, String spreadID, String elementID, String absLeft,
			String absTop) throws ServerException {
		
		// absLeft and absTop are strings here, unlike spread_moveCometGroupTo, which takes
		// doubles.
		addLogEntry("spreadMoveElementTo", sessionID, documentID, spreadID, elementID, absLeft,
				absTop);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.spreadMoveElementTo(sessionID, documentID, spreadID, elementID, absLeft, absTop);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spreadMoveElementTo", start);
		}	
	}


	/**
	 * pageID and the reorganize option are strings forwarded unchanged; false is returned when no
	 * bean is found.
	 */
	public boolean documentReorganize(String sessionID, String documentID, String pageID, String reorganize) throws ServerException {

		addLogEntry("documentReorganize", sessionID, documentID, pageID, reorganize);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return false;
			}
			return local.documentReorganize(sessionID, documentID, pageID, reorganize);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentReorganize", start);
		}		
	}

	
	/**
	 * Reorganize the given spread.
	 */
	public boolean spreadReorganize(String sessionID, String documentID, int spreadIndex, String reorganize) throws ServerException {

		// The spread is addressed by its int index; reorganize is forwarded as an opaque string.
		addLogEntry("spreadReorganize", sessionID, documentID, spreadIndex, reorganize);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.spreadReorganize(sessionID, documentID, spreadIndex, reorganize);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spreadReorganize", start);
		}		
	}


	/**
	 * Forwards the workspace name and returns the bean's boolean, or false when no bean is found.
	 */
	public boolean deleteUserProperty(String sessionID, String workspaceName) throws ServerException {

		addLogEntry("deleteUserProperty", sessionID, workspaceName);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return false;
			}
			return local.deleteUserProperty(sessionID, workspaceName);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("deleteUserProperty", start);
		}		
	}

	
	/**
	 * Request the right to edit the given palette
	 */
	public AMFRights[] requestAccess(String sessionID, String[] palettes, String rightType, String roleName) throws ServerException {
		
		// The palettes array is logged as a single element.
		addLogEntry("requestAccess", sessionID, palettes, rightType, roleName);
		try {
			// The session is looked up with this class's name as the caller. Any failure here,
			// including an unknown session, is only logged, so the access request is still
			// forwarded to the bean below.
			SessionInfo sInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			// As in connection_login, the IP and browser ID are filled in only while the session
			// still reads unknown, and saveSession follows; an address already recorded is never
			// overwritten.
			if (sInfo != null && sInfo.getClientIP().equals("unknown")) {
				String clientIP = FlexContext.getHttpRequest().getRemoteAddr();
				sInfo.setClientIP(clientIP);
				sInfo.setBrowserID(getBrowserType(FlexContext.getHttpRequest()));
				sInfo.saveSession();
			}
		} catch (Exception e) {
			// Errors from the session update are logged with their stack trace and otherwise
			// ignored.
			LOG.error(e.getMessage(), e);
		}
		
		// The clock starts after the session update, so the time registered for requestAccess
		// covers only the bean call.
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.requestAccess(sessionID, palettes, rightType, roleName);
			}
			// An empty AMFRights array is returned when no bean is found.
			return new AMFRights[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("requestAccess", start);
		}		
	}

	
	/**
	 * Returns the spread previews of the given document.
	 */
	public AMFInDesignSpreadPreview[] document_getSpreadPreviews(String sessionID, String documentID) throws ServerException {

		// Logs the document whose spread previews are requested.
		addLogEntry("document_getSpreadPreviews", sessionID, documentID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.document_getSpreadPreviews(sessionID, documentID);
			}
			// An empty preview array is returned when no bean is found.
			return new AMFInDesignSpreadPreview[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("document_getSpreadPreviews", start);
		}		
	}

	
	/**
	 * Resize the element to the given width and height
	 */
	public boolean element_resize(String sessionID, String documentID, int elementID, double width, double height) throws ServerException {
		
		// Both resize overloads log under element_resize, but this width-and-height overload
		// registers its time under a different label.
		addLogEntry("element_resize", sessionID, documentID, elementID, width, height);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.element_resize(sessionID, documentID, elementID, width, height);
		} finally {
			start = System.currentTimeMillis() - start;
			// element_resizeWH keeps this overload's timing separate from the single-size
			// overload, which registers as element_resize.
			AMFCall.registerCall("element_resizeWH", start);
		}		
	}


	/**
	 * Resize the element to the given size
	 */
	public boolean element_resize(String sessionID, String documentID, int elementID, double size) throws ServerException {
		
		// The single size value is logged as a boxed Double.
		addLogEntry("element_resize", sessionID, documentID, elementID, size);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return false;
			}
			return local.element_resize(sessionID, documentID, elementID, size);
		} finally {
			start = System.currentTimeMillis() - start;
			// Registers under element_resize; only the log label is shared with the
			// width-and-height overload.
			AMFCall.registerCall("element_resize", start);
		}		
	}


	/**
	 * Registers newDocumentID with the given file path and returns the ID reported by the bean.
	 * The caller's own newDocumentID comes back when no bean is found and when the bean throws
	 * DocumentInUseException or DocumentExistsException. Those two are logged and not rethrown,
	 * while any other ServerException still propagates.
	 */
	public String document_register(String sessionID, String newDocumentID, String filepath) throws ServerException {
		
		addLogEntry("document_register", sessionID, newDocumentID, filepath);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// Without a bean the requested ID is echoed back unchanged.
				return newDocumentID;
			}
			// The inner try catches only the two document exceptions; the outer finally still
			// times the call whichever way it ends.
			try {
				return local.document_register(sessionID, newDocumentID, filepath);
			} catch (DocumentInUseException e) {
				// A document that is in use is logged with its stack trace and then treated like
				// the no-bean case.
				LOG.error("Error in document_register(): " + e.getMessage(), e);
			} catch (DocumentExistsException e) {
				LOG.error("Error in document_register(): " + e.getMessage(), e);
			}
			// Reached only after one of the two caught exceptions, returning the requested ID as
			// given.
			return newDocumentID;
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("document_register", start);
		}		
	}


	/**
	 * Returns the list of Layers of the given document.
	 */
	public String[] document_getLayers(String sessionID, String documentID) throws ServerException {

		// Logs the document before its layer names are requested.
		addLogEntry("document_getLayers", sessionID, documentID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.document_getLayers(sessionID, documentID);
			}
			// An empty String array is returned when no bean is found, which reads as a document
			// without layers.
			return new String[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("document_getLayers", start);
		}		
	}


	/**
	 * Hide all layers
	 */
	public boolean document_hideAllLayers(String sessionID, String documentID) throws ServerException {

		// Forwards the document and returns the bean's boolean.
		addLogEntry("document_hideAllLayers", sessionID, documentID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.document_hideAllLayers(sessionID, documentID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("document_hideAllLayers", start);
		}		
	}


	/**
	 * Hide the given layers
	 */
	public boolean document_hideLayers(String sessionID, String documentID, List<String> layers) throws ServerException {
		
		// The layers list is logged as one element and forwarded as the same list object.
		addLogEntry("document_hideLayers", sessionID, documentID, layers);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.document_hideLayers(sessionID, documentID, layers);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("document_hideLayers", start);
		}		
	}


	/**
	 * Set the given layer active
	 */
	public boolean document_setActiveLayer(String sessionID, String documentID, String layerName) throws ServerException {

		// The layer is named by a string; no check is made here that it exists.
		addLogEntry("document_setActiveLayer", sessionID, documentID, layerName);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.document_setActiveLayer(sessionID, documentID, layerName);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("document_setActiveLayer", start);
		}		
	}


	/**
	 * Show all layers
	 */
	public boolean document_showAllLayers(String sessionID, String documentID) throws ServerException {
		
		// Forwards the document and returns the bean's boolean.
		addLogEntry("document_showAllLayers", sessionID, documentID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.document_showAllLayers(sessionID, documentID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("document_showAllLayers", start);
		}		
	}


	/**
	 * Show the given layers
	 */
	public boolean document_showLayers(String sessionID, String documentID, List<String> layers) throws ServerException {
		
		// The layers list is forwarded as the same object the client sent.
		addLogEntry("document_showLayers", sessionID, documentID, layers);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.document_showLayers(sessionID, documentID, layers);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("document_showLayers", start);
		}		
	}


	/**
	 * Moves the given element to the given location and resize it
	 */
	public boolean element_moveAndResize(String sessionID, String documentID, String elementID, double width, double height, String spreadID,
			String absLeft, String absTop) throws ServerException {

		// width and height are doubles while spreadID and the position are strings; all are
		// forwarded in signature order.
		addLogEntry("element_moveAndResize", sessionID, documentID, elementID, width, height, spreadID, absLeft, absTop);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.element_moveAndResize(sessionID, documentID, elementID, width, height, spreadID, absLeft, absTop);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("element_moveAndResize", start);
		}		
	}

	
	/**
	 * Returns a list of the layers and their visibility state
	 */
	public AMFLayerInfo[] document_getLayersInfos(String sessionID, String documentID) throws ServerException {
	
		// Logs the document whose layer visibility is requested.
		addLogEntry("document_getLayersInfos", sessionID, documentID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.document_getLayersInfos(sessionID, documentID);
			}
			// An empty AMFLayerInfo array is returned when no bean is found.
			return new AMFLayerInfo[] {};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("document_getLayersInfos", start);
		}		
	}


	/**
	 * Replace a Group in the Document
	 * 
	 * @param groupID
	 *            The ID of the group to replace
	 */
	public int documentReplaceGroup(String sessionID, String documentID, int groupID, String recordID, int templateID,
			String reorganize, String options, String pageID, String label, String path, String panelStatementID) throws ServerException {

		// All eleven arguments are logged in signature order, the int groupID and templateID as
		// boxed Integers.
		addLogEntry("documentReplaceGroup", sessionID, documentID, groupID, recordID, templateID, reorganize, options, pageID, label, path,
				panelStatementID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// 1 is returned without a bean, the same value pagePlaceTemplate uses.
				return 1;
			}
			return local.documentReplaceGroup(sessionID, documentID, groupID, recordID, templateID, reorganize, options, pageID,
					label, path, panelStatementID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentReplaceGroup", start);
		}		
	}


	/**
	 * Forwards one clipboard ID and returns the bean's clipboard object.
	 */
	public AMFDocumentClipboard clipboard_getDocument(String sessionID, String clipboardID) throws ServerException {

		addLogEntry("clipboard_getDocument", sessionID, clipboardID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is returned when no bean is found.
				return null;
			}
			return local.clipboard_getDocument(sessionID, clipboardID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("clipboard_getDocument", start);
		}		
	}

	
	/**
	 * Returns a list of all clipboards used by the currently connected user.
	 */
	public AMFDocumentClipboard[] clipboard_getDocuments(String sessionID) throws ServerException {
		
		// Only the session ID is sent; which clipboards belong to the user is decided by the bean.
		addLogEntry("clipboard_getDocuments", sessionID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.clipboard_getDocuments(sessionID);
			}
			// An empty clipboard array is returned when no bean is found.
			return new AMFDocumentClipboard[] {};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("clipboard_getDocuments", start);
		}		
	}

	
	/**
	 * Places a clipboard into the given spread at the given location.
	 */
	public int clipboard_placeDocument(String sessionID, String documentID, int spreadIndex, String clipboardID, double absLeft, double absTop,
			boolean createCometGroup, String options) throws ServerException {
		
		// The position is given as doubles and createCometGroup as a flag; all are forwarded
		// without checks.
		addLogEntry("clipboard_placeDocument", sessionID, documentID, spreadIndex, clipboardID, absLeft, absTop, createCometGroup, options);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// -1 is returned when no bean is found.
				return -1;
			}
			return local.clipboard_placeDocument(sessionID, documentID, spreadIndex, clipboardID, absLeft, absTop, createCometGroup, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("clipboard_placeDocument", start);
		}		
	}

	
	/**
	 * Puts the given elements of the given spread to the clipboard.
	 */
	public AMFDocumentClipboard clipboard_putDocument(String sessionID, String documentID, int spreadIndex, int[] idList,
			double resolution, String options, boolean containsGroups, double width, double height) throws ServerException {

		// idList is an int array logged as one element. resolution is a double and, unlike
		// elementGetPreview, is not capped here.
		addLogEntry("clipboard_putDocument", sessionID, documentID, spreadIndex, idList, resolution, options, containsGroups, width, height);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is returned when no bean is found.
				return null;
			}
			return local.clipboard_putDocument(sessionID, documentID, spreadIndex, idList, resolution, options, containsGroups, width, height);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("clipboard_putDocument", start);
		}		
	}

	
	/**
	 * Inserts a group behind the given one
	 */
	public int cometGroup_insertAfter(String sessionID, String documentID, int groupID, String recordID,
			int templateID, String reorganize, String options, String pageID, String label, String path,
			String panelStatementID) throws ServerException {

		// Same eleven arguments as documentReplaceGroup, forwarded in the same order.
		addLogEntry("cometGroup_insertAfter", sessionID, documentID, groupID, recordID, templateID, reorganize, options, pageID, label, path,
				panelStatementID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			// -1 is returned without a bean, unlike documentReplaceGroup, which returns 1.
			if (local == null) {
				return -1;
			}
			return local.cometGroup_insertAfter(sessionID, documentID, groupID, recordID, templateID, reorganize, options,
					pageID, label, path, panelStatementID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("cometGroup_insertAfter", start);
		}		
	}


	/**
	 * Inserts a group before the given one
	 */
	public int cometGroup_insertBefore(String sessionID, String documentID, int groupID, String recordID, int templateID,
			String reorganize, String options, String pageID, String label, String path, String panelStatementID)
			throws ServerException {
		
		// Mirror of cometGroup_insertAfter with the same arguments and order.
		addLogEntry("cometGroup_insertBefore", sessionID, documentID, groupID, recordID, templateID, reorganize, options,
				pageID, label, path, panelStatementID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			// -1 is returned when no bean is found.
			if (local == null) {
				return -1;
			}
			return local.cometGroup_insertBefore(sessionID, documentID, groupID, recordID, templateID, reorganize,
					options, pageID, label, path, panelStatementID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("cometGroup_insertBefore", start);
		}		
	}


	/**
	 * Delete the given document from the clipboard
	 * @return String
	 * 	ID on the clipboard
	 */
	public String clipboard_deleteDocumentFromClipboard(String sessionID, String clipboardID) throws ServerException {

		// Logs the clipboard ID before deletion is delegated.
		addLogEntry("clipboard_deleteDocumentFromClipboard", sessionID, clipboardID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// Without a bean the given clipboardID is echoed back, which is also the form of a
				// normal result.
				return clipboardID;
			}
			return local.clipboard_deleteDocumentFromClipboard(sessionID, clipboardID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("clipboard_deleteDocumentFromClipboard", start);
		}		
	}


	/**
	 * Creates a new product with the given article number.
	 */
	@Deprecated
	public String hybris_createNewProduct(String sessionID, String articleNumber, String identifier) throws ServerException {

		// Although annotated @Deprecated, this method still logs, times and delegates like the
		// others.
		addLogEntry("hybris_createNewProduct", sessionID, articleNumber, identifier);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is returned when no bean is found.
				return null;
			}
			return local.hybris_createNewProduct(sessionID, articleNumber, identifier);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("hybris_createNewProduct", start);
		}		
	}


	/**
	 * Set the document workflow status of the given document.
	 */
	@Deprecated
	public String hybris_setDocumentStatus(String sessionID, int statusIndex, String docPk) throws ServerException {
		
		// statusIndex is an int and docPk a string, both forwarded unchanged.
		addLogEntry("hybris_setDocumentStatus", sessionID, statusIndex, docPk);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is returned when no bean is found.
				return null;
			}
			return local.hybris_setDocumentStatus(sessionID, statusIndex, docPk);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("hybris_setDocumentStatus", start);
		}		
	}


	/**
	 * Delete the given number of pages starting with the given page
	 * @return boolean
	 *  Flag for success or failure of the operation 
	 */
	public boolean pageDeletePages(String sessionID, String documentID, int firstPage, int numberOfPages, String options) throws ServerException {

		// firstPage and numberOfPages are not range-checked here; a count of 0 is forwarded as 0.
		addLogEntry("pageDeletePages", sessionID, documentID, firstPage, numberOfPages, options);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.pageDeletePages(sessionID, documentID, firstPage, numberOfPages, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("pageDeletePages", start);
		}		
	}


	/**
	 * Delete the given number of Spreads starting with the given spread
	 * @return boolean
	 *  Flag for success or failure of the operation 
	 */
	public boolean spreadDeleteSpreads(String sessionID, String documentID, int firstSpread, int numberOfSpreads, String options) throws ServerException {

		// Same shape as pageDeletePages, with spreads instead of pages.
		addLogEntry("spreadDeleteSpreads", sessionID, documentID, firstSpread, numberOfSpreads, options);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.spreadDeleteSpreads(sessionID, documentID, firstSpread, numberOfSpreads, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spreadDeleteSpreads", start);
		}		
	}

	
	/**
	 * Add the given number of empty pages at the given location of the document
	 * 
	 * @return boolean
	 * 	Flag for success or failure of the operation
	 */
	public boolean pageAddPages(String sessionID, String documentID, int behindPage, int numberOfSpreads, String masterpageName, String options)
			throws ServerException {
		
		// behindPage, the count and the master page name are forwarded unchanged; no check is made
		// that the master page exists.
		addLogEntry("pageAddPages", sessionID, documentID, behindPage, numberOfSpreads, masterpageName, options);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.pageAddPages(sessionID, documentID, behindPage, numberOfSpreads, masterpageName, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("pageAddPages", start);
		}		
	}

	
	/**
	 * Add the given number of empty spreads at the given location of the document
	 * 
	 * @return boolean
	 * 	Flag for success or failure of the operation
	 */
	public boolean spreadAddSpreads(String sessionID, String documentID, int behindSpread, int numberOfSpreads, String masterpageName,
			String options) throws ServerException {
		
		// Same arguments as pageAddPages, with a spread position instead of a page position.
		addLogEntry("spreadAddSpreads", sessionID, documentID, behindSpread, numberOfSpreads, masterpageName, options);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.spreadAddSpreads(sessionID, documentID, behindSpread, numberOfSpreads, masterpageName, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spreadAddSpreads", start);
		}		
	}

	
	/**
	 * Returns a list of placeholders of the given spread
	 */
	public Vector<AMFPlaceholder> spreadGetPlaceholders(String sessionID, String documentID, String spreadID, String evaluateSyncState, String options) 
			throws ServerException {
		
		// spreadID is a string here, while most spread methods take an int index.
		addLogEntry("spreadGetPlaceholders", sessionID, documentID, spreadID, evaluateSyncState, options);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.spreadGetPlaceholders(sessionID, documentID, spreadID, evaluateSyncState, options);
			}
			// An empty Vector is returned when no bean is found.
			return new Vector<AMFPlaceholder>();
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spreadGetPlaceholders", start);
		}		
	}
	
	
	/**
	 * Returns a list of placeholders of the given document
	 */
	public Vector<AMFPlaceholder> documentGetPlaceholders(String sessionID, String documentID, String evaluateSyncState, String options)
			throws ServerException {

		// The log call and the start time share one line; logging still happens before timing
		// starts.
		addLogEntry("documentGetPlaceholders", sessionID, documentID, evaluateSyncState, options);		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.documentGetPlaceholders(sessionID, documentID, evaluateSyncState, options);
			}
			// An empty Vector is returned when no bean is found.
			return new Vector<AMFPlaceholder>();
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentGetPlaceholders", start);
		}		
	}

	
	/**
	 * Set the given properties
	 */
	public void setSessionProperties(String sessionID, SimpleRecordAMF[] values) throws ServerException {

		// The values array is cast to Object and logged as a single element.
		addLogEntry("setSessionProperties", sessionID, (Object)values);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			// This method returns nothing, so with no bean the session properties are dropped
			// without notice.
			if (local != null) {
				local.setSessionProperties(sessionID,values);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("setSessionProperties", start);
		}		
	}


	/**
	 * Returns an array of product status in same order as in the given products
	 */
	public Integer[] checkProductsStatuses(String sessionID, String documentID, ProductInfo[] productsInfo) throws ServerException {

		// The product array is logged as one element.
		addLogEntry("checkProductsStatuses", sessionID, documentID, (Object)productsInfo);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				// The bean's array is returned from inside the try, so the statement after the
				// finally block runs only when no bean exists.
				return local.checkProductsStatuses(sessionID, documentID, productsInfo);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("checkProductsStatuses", start);
		}		
		// The empty array has no entry per product, so a client can't pair its length with
		// productsInfo.
		return new Integer[0];
	}
	
	
	/**
	 * Loads the given placeholders
	 */
	public boolean documentLoadPlaceholders(String sessionID, String documentID, int[] placeholderIDs, RecordID recordID) throws ServerException {

		// placeholderIDs and recordID pass through unchanged; recordID is a RecordID object, not a
		// string.
		addLogEntry("documentLoadPlaceholders", sessionID, documentID, placeholderIDs, recordID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.documentLoadPlaceholders(sessionID, documentID, placeholderIDs, recordID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentLoadPlaceholders", start);
		}		
	}
	
	
	/**
	 * Upload the given placeholders
	 */
	public boolean documentSyncPlaceholders(String sessionID, String documentID, int[] placeholderIDs, RecordID recordID) throws ServerException {

		// Same arguments as documentLoadPlaceholders, sent to the synchronizing bean method
		// instead.
		addLogEntry("documentSyncPlaceholders", sessionID, documentID, placeholderIDs, recordID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.documentSyncPlaceholders(sessionID, documentID, placeholderIDs, recordID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentSyncPlaceholders", start);
		}		
	}
	

	/**
	 * Loads the given placeholders of the given element.
	 */
	public boolean elementLoadPlaceholders(String sessionID, String documentID, int elementID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		
		// Narrows placeholder loading to one element by its int ID; the other arguments match
		// documentLoadPlaceholders.
		addLogEntry("elementLoadPlaceholders", sessionID, documentID, elementID, placeholderIDs, recordID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.elementLoadPlaceholders(sessionID, documentID, elementID, placeholderIDs, recordID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("elementLoadPlaceholders", start);
		}		
	}
	
	
	/**
	 * Synchronizes the given placeholders of the given element.
	 */
	public boolean elementSyncPlaceholders(String sessionID, String documentID, int elementID, int[] placeholderIDs, RecordID recordID) throws ServerException {

		// Element-level counterpart of documentSyncPlaceholders.
		addLogEntry("elementSyncPlaceholders", sessionID, documentID, elementID, placeholderIDs, recordID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.elementSyncPlaceholders(sessionID, documentID, elementID, placeholderIDs, recordID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("elementSyncPlaceholders", start);
		}		
	}	

	
	/**
	 * Loads the given placeholders of the given group.
	 */
	public boolean groupLoadPlaceholders(String sessionID, String documentID, int groupID, int[] placeholderIDs, RecordID recordID) throws ServerException {

		// Narrows placeholder loading to one group by its int ID.
		addLogEntry("groupLoadPlaceholders", sessionID, documentID, groupID, placeholderIDs, recordID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.groupLoadPlaceholders(sessionID, documentID, groupID, placeholderIDs, recordID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("groupLoadPlaceholders", start);
		}		
	}
	

	/**
	 * Synchronizes the given placeholders of the given group.
	 */
	public boolean groupSyncPlaceholders(String sessionID, String documentID, int groupID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		
		// Group-level counterpart of groupLoadPlaceholders, with the same arguments.
		addLogEntry("groupSyncPlaceholders", sessionID, documentID, groupID, placeholderIDs, recordID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.groupSyncPlaceholders(sessionID, documentID, groupID, placeholderIDs, recordID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("groupSyncPlaceholders", start);
		}		
	}

	
	/**
	 * Synchronizes all placeholders of the given groups
	 */
	public boolean groupsSyncAllPlaceholders(String sessionID, String documentID, int[] groupIDs) throws ServerException {
		
		// Takes group IDs but no placeholder list or record ID; the whole group set is handed to
		// the bean.
		addLogEntry("groupsSyncAllPlaceholders", sessionID, documentID, groupIDs);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.groupsSyncAllPlaceholders(sessionID, documentID, groupIDs);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("groupsSyncAllPlaceholders", start);
		}		
	}

	
	/**
	 * Loads all placeholders of the given groups
	 */
	public boolean groupsLoadAllPlaceholders(String sessionID, String documentID, int[] groupIDs) throws ServerException {
		
		// Load counterpart of groupsSyncAllPlaceholders, with the same arguments.
		addLogEntry("groupsLoadAllPlaceholders", sessionID, documentID, groupIDs);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.groupsLoadAllPlaceholders(sessionID, documentID, groupIDs);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("groupsLoadAllPlaceholders", start);
		}		
	}
	

	/**
	 * Loads the given placeholders of the given spread.
	 */
	public boolean spreadLoadPlaceholders(String sessionID, String documentID, int spreadIndex, int[] placeholderIDs, RecordID recordID)
			throws ServerException {
		
		// Narrows placeholder loading to one spread by its int index.
		addLogEntry("spreadLoadPlaceholders", sessionID, documentID, spreadIndex, placeholderIDs, recordID);		
		long start = System.currentTimeMillis();

		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.spreadLoadPlaceholders(sessionID, documentID, spreadIndex, placeholderIDs, recordID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spreadLoadPlaceholders", start);
		}		
	}
	

	/**
	 * Synchronizes the given placeholders of the given spread.
	 */
	public boolean spreadSyncPlaceholders(String sessionID, String documentID, int spreadIndex, int[] placeholderIDs, RecordID recordID)
			throws ServerException {
		
		// Spread-level counterpart of spreadLoadPlaceholders.
		addLogEntry("spreadSyncPlaceholders", sessionID, documentID, spreadIndex, placeholderIDs, recordID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.spreadSyncPlaceholders(sessionID, documentID, spreadIndex, placeholderIDs, recordID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spreadSyncPlaceholders", start);
		}		
	}

	
    /**
     * Not supported, always returns false.
     */
	public boolean synchronizePlanning(String sessionID, String documentID) throws ServerException {
		// Answers false at once with no log entry, no bean lookup and no timing, so these calls
		// never appear in the AMF call statistics.
		return false;
	}

    /**
     * Not supported, always returns false.
     */
	public boolean synchronizeInsertPlanning(String sessionID, String documentID, String pageTemplateID, String pageElementID, String pageItemID,
			String panelstatement, String groupID, String spreadID, String pageID) 
			throws ServerException {
		// Like synchronizePlanning, every argument is ignored and nothing is logged or timed.
		return false;
	}


	/**
	 * @return AMFActionInfo[]
	 * 	Returns the next possible actions that are available at the given action.
	 */
	public AMFActionInfo[] action_getNextActions(String sessionID, String actionId, String todoId, String witodoId) throws ServerException {

		// The cast to Object has no effect on the logged list, which holds all four arguments in
		// order.
		addLogEntry("action_getNextActions", sessionID, (Object)actionId, todoId, witodoId);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.action_getNextActions(sessionID, actionId, todoId, witodoId);
			}
			// An empty AMFActionInfo array is returned when no bean is found.
			return new AMFActionInfo[] {};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("action_getNextActions", start);
		}		
	}
	
	
	/**
	 * @return AMFTodoInfo
	 * 	Returns the todo information for the given todo
	 */
	public AMFTodoInfo todo_getWorkitemXtodo(String sessionID, String witemTodoId) throws ServerException {

		addLogEntry("todo_getWorkitemXtodo", sessionID, (Object)witemTodoId);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is returned when no bean is found.
				return null;
			}
			return local.todo_getWorkitemXtodo(sessionID, witemTodoId);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("todo_getWorkitemXtodo", start);
		}		
	}
	

	/**
	 * Changes the todo action of the given documents todo to the given action.
	 * @return boolean
	 *      Flag for success or failure of the operation
	 */
	public boolean todo_changeDocumentToDoAction(String sessionID, String witodoId, String newActionId, String todoId, String url)
			throws ServerException {
		
		// url is logged and forwarded with the other IDs, all as strings.
		addLogEntry("todo_changeDocumentToDoAction", sessionID, witodoId, newActionId, todoId, url);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.todo_changeDocumentToDoAction(sessionID, witodoId, newActionId, todoId, url);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("todo_changeDocumentToDoAction", start);
		}		
	}
	

	/**
	 * @return String
	 * 	Returns the status name of the given status
	 */
	public String todo_getDocumentStatusName(String sessionID, String statusId) throws ServerException {

		// Logs the status ID whose name is requested.
		addLogEntry("todo_getDocumentStatusName", sessionID, (Object)statusId);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// An empty string, not null, is returned when no bean is found.
				return "";
			}
			return local.todo_getDocumentStatusName(sessionID, statusId);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("todo_getDocumentStatusName", start);
		}		
	}
	
	
	/**
	 * Restore the previous ToDoAction of the given ToDo
	 * @return boolean
	 *      Flag for success or failure of the operation
	 */
	public boolean todo_restorePreviewTodoAction(String sessionID, String witodoId) throws ServerException {

		addLogEntry("todo_restorePreviewTodoAction", sessionID, (Object)witodoId);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.todo_restorePreviewTodoAction(sessionID, witodoId);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("todo_restorePreviewTodoAction", start);
		}		
	}

	
	/**
	 * Loads the given placeholders
	 */
	public boolean elementsLoadPlaceholders(String sessionID, String documentID, SyncLoadInputPlaceholderAMF[] loadPlaceholders) throws ServerException {

		// The input array is logged as a single element.
		addLogEntry("elementsLoadPlaceholders", sessionID, documentID, (Object)loadPlaceholders);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.elementsLoadPlaceholders(sessionID, documentID, loadPlaceholders);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("elementsLoadPlaceholders", start);
		}		
	}

	
	/**
	 * Synchronizes the given placeholders
	 */
	public boolean elementsSyncPlaceholders(String sessionID, String documentID, SyncLoadInputPlaceholderAMF[] syncPlaceholders) throws ServerException {
				
		// Sync counterpart of elementsLoadPlaceholders, with the same input type.
		addLogEntry("elementsSyncPlaceholders", sessionID, documentID, (Object)syncPlaceholders);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.elementsSyncPlaceholders(sessionID, documentID, syncPlaceholders);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("elementsSyncPlaceholders", start);
		}		
	}


	/**
	 * @return AMFPersonInfo[]
	 * 	The list of person of the workflow.
	 */
	public AMFPersonInfo[] person_getPersonList(String sessionID) throws ServerException {
		
		// Only the session ID is sent to the bean.
		addLogEntry("person_getPersonList", sessionID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.person_getPersonList(sessionID);
			}
			// An empty AMFPersonInfo array is returned when no bean is found.
			return new AMFPersonInfo[] {};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("person_getPersonList", start);
		}		
	}


	/**
	 * Adds a ToDo to the given persons
	 */
	public String addTodoToPerson(String sessionID, AMFPersonInfo[] personList, AMFActionInfo amfActionInfo, String documentId,
			String startDate, String endDate, String emailSubject, String emailText, boolean sendEmail, String url) {

		// This method declares no ServerException. All ten arguments, including the email subject
		// and text, are logged.
		addLogEntry("addTodoToPerson", sessionID, (Object)personList, amfActionInfo, documentId, startDate, endDate, emailSubject, emailText,
				sendEmail, url);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// An empty string is returned when no bean is found.
				return "";
			}
			return local.addTodoToPerson(sessionID, personList, amfActionInfo, documentId, startDate, endDate, emailSubject, emailText, sendEmail, url);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("addTodoToPerson", start);
		}		
	}


	/**
	 * Synchronize placeholder history
	 * @param documentIDs	that should be synchronized
	 */
	public boolean synchronizePlaceholderHistory(String sessionID, String[] documentIDs) throws ServerException {

		// The document ID array is logged as one element.
		addLogEntry("synchronizePlaceholderHistory", sessionID, (Object)documentIDs);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.synchronizePlaceholderHistory(sessionID, documentIDs);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("synchronizePlaceholderHistory", start);
		}		
	}


	/**
	 * Starts the given condition script
	 * @param documentID
	 * 	The document on that the script should be executed
	 * @param scriptID
	 * 	The ID of the script
	 * @param params
	 * 	Parameters of the script
	 */
	public boolean documentExecCscript(String sessionID, String documentID, int scriptID, String params) throws ServerException {

		// scriptID is an int and params a single string forwarded unparsed.
		addLogEntry("documentExecCscript", sessionID, documentID, scriptID, params);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.documentExecCscript(sessionID, documentID, scriptID, params);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentExecCscript", start);
		}		
	}


	/**
	 * Returns the list of preview statements
	 */
	public AMFPreviewStatementInfo[] getPreviewStatements(String sessionID, int classID) throws ServerException {
		
		// classID is autoboxed to Integer before the cast to Object for logging.
		addLogEntry("getPreviewStatements", sessionID, (Object)classID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getPreviewStatements(sessionID, classID);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getPreviewStatements", start);
		}		
		// Reached only when no bean exists; an empty array is returned.
		return new AMFPreviewStatementInfo[] {};
	}


	/**
	 * Assigns the given status to the given document
	 */
	public Boolean setDocumentStatus(String sessionID, String documentID, String statusID) throws ServerException {
		
		// Logs the document and the status ID to assign.
		addLogEntry("setDocumentStatus", sessionID, documentID, statusID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.setDocumentStatus(sessionID, documentID, statusID);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("setDocumentStatus", start);
		}		
		// The declared type is Boolean, so false is autoboxed on this no-bean path.
		return false;
	}


	/**
	 * Returns the data of the preview palette.
	 * 
	 * @param selection
	 * 		Preview Objects that must be selected in the palette result
	 */
	public AMFPreviewStatements[] getPreviewPaletteData(String sessionID, String previewStatementID, SimpleRecordAMF[] selection, String documentID,
			String layer, int pageNr, int pageCount, String searchV1, String searchV2) throws ServerException {
		
		// pageNr and pageCount are ints forwarded without range checks, and the selection array is
		// logged as one element.
		addLogEntry("getPreviewPaletteData", sessionID, previewStatementID, selection, documentID, layer, pageNr, pageCount, searchV1, searchV2);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getPreviewPaletteData(sessionID, previewStatementID, selection, documentID, layer, pageNr, pageCount, searchV1, searchV2);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getPreviewPaletteData", start);
		}		
		// Reached only when no bean exists; an empty array is returned.
		return new AMFPreviewStatements[] {};
	}
	
	
	/**
	 * Returns the library assets of the given library
	 */
	public AMFLibraryAsset[] getLibrarryAsssets(String sessionID, Integer libraryID) throws ServerException {

		// libraryID is a boxed Integer and may be null; it is forwarded without a check.
		addLogEntry("getLibrarryAsssets", sessionID, (Object)libraryID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getLibrarryAsssets(sessionID, libraryID);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getLibrarryAsssets", start);
		}		
		// Reached only when no bean exists; an empty asset array is returned.
		return new AMFLibraryAsset[] {};
	}
	
	
	/**
	 * Returns the library list of the given document
	 */
	public AMFLibrary[] getLibraryList(String sessionID, String documentID) throws ServerException {

		// Logs the document whose libraries are requested.
		addLogEntry("getLibraryList", sessionID, (Object)documentID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getLibraryList(sessionID, documentID);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getLibraryList", start);
		}		
		// Reached only when no bean exists; an empty library array is returned.
		return new AMFLibrary[] {};
	}
	
	
	/**
	 * Place a library asset to the given position
	 */
	public Boolean place_libraryAsset(String sessionID, String documentID, int spreadIndex, Integer assetID, double absLeft, double absTop,
			boolean createCometGroup, String options) throws ServerException {
		
		// assetID is a boxed Integer and the position is given as doubles, all forwarded
		// unchanged.
		addLogEntry("place_libraryAsset", sessionID, (Object)documentID, spreadIndex, assetID, absLeft, absTop, createCometGroup, options);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.place_libraryAsset(sessionID, documentID, spreadIndex, assetID, absLeft, absTop, createCometGroup, options);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("place_libraryAsset", start);
		}		
		// Boolean.FALSE is returned when no bean is found.
		return Boolean.FALSE;
	}

		
	/**
	 * Moves the given list of groups
	 */
	public int[] spreadMoveCometGropsTo(String sessionID, String documentID, GroupMoveInputAMF[] groups) throws ServerException {
		
		// The group move inputs are logged as one array element.
		addLogEntry("spreadMoveCometGropsTo", sessionID, (Object)documentID, groups);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.spreadMoveCometGropsTo(sessionID, documentID, groups);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spreadMoveCometGropsTo", start);
		}		
		
		// Reached only when no bean exists; an empty int array is returned.
		return new int[] {};
	}

	
	/**
	 * Moves the given list of elements
	 */
	public boolean spreadMoveElementsTo(String sessionID, String documentID, ElementMoveInputAMF[] elements) throws ServerException {
		
		// The element move inputs are forwarded as one array.
		addLogEntry("spreadMoveElementsTo", sessionID, (Object)documentID, elements);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.spreadMoveElementsTo(sessionID, documentID, elements);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spreadMoveElementsTo", start);
		}		
	}

	
	/**
	 * Adds the given alignment lines to the given spread
	 */
	public AMFAligmentLine[] addSpreadAligmentLines(String sessionID, String documentID, String spreadID, AMFAligmentLine[] coordinates) throws ServerException {
		
		// The coordinates array is forwarded and the bean's array of lines is returned unchanged.
		addLogEntry("addSpreadAligmentLines", sessionID, (Object)documentID, spreadID, coordinates);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.addSpreadAligmentLines(sessionID, documentID, spreadID, coordinates);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("addSpreadAligmentLines", start);
		}		
		// Reached only when no bean exists; an empty line array is returned.
		return new AMFAligmentLine[] {};
	}

	
	/**
	 * Delete the given alignment lines
	 */
	public Boolean deleteSpreadAligmentLines(String sessionID, String documentID, String spreadID, String[] lineIDs) throws ServerException {

		// The line IDs are strings forwarded as one array.
		addLogEntry("deleteSpreadAligmentLines", sessionID, (Object)documentID, spreadID, lineIDs);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.deleteSpreadAligmentLines(sessionID, documentID, spreadID, lineIDs);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("deleteSpreadAligmentLines", start);
		}		
		// Boolean.FALSE is returned when no bean is found.
		return Boolean.FALSE;
	}

	
	/**
	 * Returns the alignment lines of the given spread
	 */
	public AMFAligmentLine[] getSpreadAligmentLines(String sessionID, String documentID, String spreadID) throws ServerException {
		
		// Logs the document and spread whose lines are requested.
		addLogEntry("getSpreadAligmentLines", sessionID, (Object)documentID, spreadID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getSpreadAligmentLines(sessionID, documentID, spreadID);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getSpreadAligmentLines", start);
		}		
		// Reached only when no bean exists; an empty line array is returned.
		return new AMFAligmentLine[] {};
	}

	
	/**
	 * Replaces the given lines 
	 */
	public Boolean setSpreadAlligmentLines(String sessionID, String documentID, String spreadID, AMFAligmentLine[] linesToSet) throws ServerException {
		
		// linesToSet is forwarded as the same array the client sent.
		addLogEntry("setSpreadAlligmentLines", sessionID, (Object)documentID, spreadID, linesToSet);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.setSpreadAlligmentLines(sessionID, documentID, spreadID, linesToSet);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("setSpreadAlligmentLines", start);
		}		
		// false is autoboxed to Boolean on the no-bean path.
		return false;
	}
	
	
	/**
	 * Align the given elements
	 */
	public Boolean setCometElementAligment(String sessionID, String documentID, String spreadID, AMFElement[] elements, String aligmnetType) throws ServerException {

		// The alignment type is a string forwarded without being checked against known values.
		addLogEntry("setCometElementAligment", sessionID, (Object)documentID, spreadID, elements, aligmnetType);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.setCometElementAligment(sessionID, documentID, spreadID, elements, aligmnetType);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("setCometElementAligment", start);
		}		
		// false is autoboxed to Boolean on the no-bean path.
		return false;
	}
	
	
	
	/**
	 * Align the given groups
	 */
	public Boolean setCometGroupsAligment(String sessionID, String documentID, String spreadID, AMFGroup[] groups, String aligmnetType)
			throws ServerException {
		
		// Group counterpart of setCometElementAligment, taking AMFGroup objects instead of
		// elements.
		addLogEntry("setCometGroupsAligment", sessionID, (Object)documentID, spreadID, groups, aligmnetType);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.setCometGroupsAligment(sessionID, documentID, spreadID, groups, aligmnetType);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("setCometGroupsAligment", start);
		}		
		// false is autoboxed to Boolean on the no-bean path.
		return false;
	}
	
	
	/**
	 * Adapt the given document to the given size.
	 */
	public Boolean documentAdapt(String sessionID, String documentID, String width, String height) throws ServerException {
		
		// width and height are strings forwarded unparsed.
		addLogEntry("documentAdapt", sessionID, (Object)documentID, width, height);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.documentAdapt(sessionID, documentID, width, height);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentAdapt", start);
		}		
		// Boolean.FALSE is returned when no bean is found.
		return Boolean.FALSE;
	}

	
	/**
	 * Get the preview image of the given template
	 * @param templateID
	 * @return byte[]
	 * 		Image as byte array
	 */
	public byte[] getTemplatePreview(String sessionID, int templateID) throws ServerException {
		
		// templateID is autoboxed for logging; the bean receives the int.
		addLogEntry("getTemplatePreview", sessionID, (Object)templateID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getTemplatePreview(sessionID, templateID);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getTemplatePreview", start);
		}		
		// An empty byte array is returned without a bean, so callers should check the length
		// before treating the result as an image.
		return new byte[] {};
	}
	
	
	/**
	 * Returns the PDF profiles for the given document
	 */
	public AMFPDFProfile[] get_PDFProfiles(String sessionID, String documentID) throws ServerException {

		// Logs the document whose PDF profiles are requested.
		addLogEntry("get_PDFProfiles", sessionID, (Object)documentID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.get_PDFProfiles(sessionID, documentID);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("get_PDFProfiles", start);
		}		
		// Reached only when no bean exists; an empty profile array is returned.
		return new AMFPDFProfile[] {};
	}

	
	/**
	 * Returns a preview of the given element
	 * @return byte[]
	 * 		Image as byte array
	 */
	public byte[] getElementPreview(String sessionID, int elementID, String documentID, int spreadID) throws ServerException {
		
		// Both elementID and spreadID are ints here, unlike the string spread IDs used by other
		// methods.
		addLogEntry("getElementPreview", sessionID, (Object)elementID, documentID, spreadID);		
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getElementPreview(sessionID, elementID, documentID, spreadID);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getElementPreview", start);
		}		
		// An empty byte array is returned when no bean is found.
		return new byte[] {};
	}

	
	/**
	 * Returns the attributes of the given product
	 */
	public AMFAttribute[] getAttribute(String sessionID, ProductInfo parentRecordID) throws ServerException {
		
		// Only the product record is sent; the attributes come from the bean.
		addLogEntry("getAttribute", sessionID, (Object)parentRecordID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getAttribute(sessionID, parentRecordID);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getAttribute", start);
		}		
		// Reached only when no bean exists; an empty attribute array is returned.
		return new AMFAttribute[] {};
	}
	
	
	/**
	 * Activates/deactivates the given attribute
	 */
	public boolean setAttributeActive(String sessionID, ProductInfo recordID, int active) throws ServerException {
		
		// active is an int forwarded as is; it is not mapped to a boolean here.
		addLogEntry("setAttributeActive", sessionID, (Object)recordID, active);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.setAttributeActive(sessionID, recordID, active);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("setAttributeActive", start);
		}		
	}

	
	/**
	 * Forwards the attribute array and returns the bean's boolean, or false when no bean is found.
	 */
	public boolean setAttributesSort(String sessionID, AMFAttribute[] attributes) throws ServerException {

		addLogEntry("setAttributesSort", sessionID, (Object)attributes);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return false;
			}
			return local.setAttributesSort(sessionID, attributes);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("setAttributesSort", start);
		}		
	}
	
		
	/**
	 * Build the products.
	 * @param autosaveDocument
	 */
	public boolean buildProducts2(String sessionID, ProductBuildItemAMF[] items,
			String documentID, int pageIndex, int recursiveDeep, String options, boolean autosaveDocument) throws ServerException {

		// items is logged as one element, followed by the build position, the recursion depth and
		// the options.
		addLogEntry("buildProducts2", sessionID, items, documentID, pageIndex, recursiveDeep, options, autosaveDocument);
		long start = System.currentTimeMillis();
		// errorString starts as OK! and appears in the finish log line. It changes only when an
		// exception is caught, so a successful call and a no-bean call both log OK!.
		String errorString = OK;
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found; the finish log still records the
				// duration.
				return false;
			}
			return local.buildProducts2(sessionID, items, documentID, pageIndex, recursiveDeep, options, autosaveDocument);
		} catch (ServerException se) {
			// A ServerException from the bean is passed on unchanged after its localized message
			// is recorded for the finish log.
			errorString = se.getLocalizedMessage();
			throw se;
		} catch (Exception e) {
			// Any other exception, unchecked ones included, is wrapped in a ServerException with
			// code -1 and the AMF source text. The original is kept as its cause, so the client
			// always receives the declared exception type.
			ServerException se = new ServerException(-1, AMF, e.getLocalizedMessage());
			se.initCause(e);
			errorString = e.getLocalizedMessage();
			throw se;
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("buildProducts2", start);
			// The finish log shows whole seconds by integer division: 2500 ms shows as 2 and 900
			// ms as 0, while registerCall above receives the full milliseconds.
			LOG.info("PublicationAMF -> buildProducts2 finished in {}s. Erorr:{}", start / 1000, errorString);
		}
	}

	
	/**
	 * Returns the items of the given document
	 */
	public Vector<ItemAMF> documentGetItems(String sessionID, String documentID, String options) throws ServerException {
		
		// Logs the document and options before the items are requested.
		addLogEntry("documentGetItems", sessionID, documentID, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.documentGetItems(sessionID, documentID, options);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentGetItems", start);
		}		
		// Reached only when no bean exists; an empty Vector is returned.
		return new Vector<ItemAMF>();
	}

	
	/**
	 * Sets the given items of the given document
	 */
	public boolean documentSetItems(String sessionID, String documentID, ItemAMF[] items, String options) throws ServerException {

		// items is logged as one array element before being forwarded.
		addLogEntry("documentSetItems", sessionID, documentID, items, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.documentSetItems(sessionID, documentID, items, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentSetItems", start);
		}		
	}


	/**
	 * Moves the given pages to the given position
	 */
	public boolean pageMovePages(String sessionID, String documentID, int behindPage, int startPage, int numPages, String options) throws ServerException {
		
		// behindPage, startPage and numPages are forwarded unchanged; no check is made here that
		// the target lies outside the moved range.
		addLogEntry("pageMovePages", sessionID, documentID, behindPage, startPage, numPages, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.pageMovePages(sessionID, documentID, behindPage, startPage, numPages, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("pageMovePages", start);
		}		
	}


	/**
	 * Moves the given spreads to the given position
	 */
	public boolean spreadMoveSpreads(String sessionID, String documentID, int behindSpread, int startSpread, int numSpreads, String options)
			throws ServerException {
		
		// Spread counterpart of pageMovePages, with the same argument order.
		addLogEntry("spreadMoveSpreads", sessionID, documentID, behindSpread, startSpread, numSpreads, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.spreadMoveSpreads(sessionID, documentID, behindSpread, startSpread, numSpreads, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("spreadMoveSpreads", start);
		}		
	}


	/**
	 * Returns the comet groups of the given document
	 */
	public Vector<AMFGroup> documentGetCometGroups(String sessionID, String documentID, String options) throws ServerException {
		
		// Document-wide counterpart of spread_getCometGroups, with no spread index or group
		// filter.
		addLogEntry("documentGetCometGroups", sessionID, documentID, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.documentGetCometGroups(sessionID, documentID, options);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentGetCometGroups", start);
		}		
		// Reached only when no bean exists; an empty Vector is returned.
		return new Vector<AMFGroup>();
	}


	/**
	 * Forwards the build items with deepLevel and options and returns the bean's item Vector, or
	 * an empty Vector when no bean is found.
	 */
	public Vector<ItemAMF> documentMathItems(String sessionID, String documentID, ProductBuildItemAMF[] items, int deepLevel, String options)
			throws ServerException {
		
		addLogEntry("documentMathItems", sessionID, documentID, items, deepLevel, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.documentMathItems(sessionID, documentID, items, deepLevel, options);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentMathItems", start);
		}		
		return new Vector<ItemAMF>();
	}


	/**
	 * Places the given snippet id to the given position
	 */
	public boolean placeCometSnippet(String sessionID, String documentID, int spreadIndex, Integer snippetID, double absLeft, double absTop,
			boolean createCometGroup, String options) throws ServerException {
		
		// snippetID is a boxed Integer; the position and createCometGroup flag are forwarded
		// unchanged.
		addLogEntry("placeCometSnippet", sessionID, documentID, spreadIndex, snippetID, absLeft, absTop, createCometGroup, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.placeCometSnippet(sessionID, documentID, spreadIndex, snippetID, absLeft, absTop, createCometGroup, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("placeCometSnippet", start);
		}		
	}


	/**
	 * Returns the IDML styles of the given document.
	 */
	public String documentGetIDMLStyles(String sessionID, String documentID, String options) throws ServerException {
		
		// Logs the document whose styles are requested.
		addLogEntry("documentGetIDMLStyles", sessionID, documentID, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.documentGetIDMLStyles(sessionID, documentID, options);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("documentGetIDMLStyles", start);
		}
		// null, not an empty string, is returned when no bean is found.
		return null;
	}


	/**
	 * Returns the placeholders of the given pages and groups.
	 */
	public Vector<AMFPlaceholder> placeholders_groupsGetPlaceholders(String sessionID, String documentID, String spreadID, SimpleRecordAMF[] pageAndGroups,
			String evaluateSyncState, String options) throws ServerException {
		// The page and group records are logged as one array element.
		addLogEntry("placeholders_groupsGetPlaceholders", sessionID, documentID, spreadID, pageAndGroups, evaluateSyncState, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.placeholders_groupsGetPlaceholders(sessionID, documentID, spreadID, pageAndGroups, evaluateSyncState, options);
			}
			// An empty Vector is returned when no bean is found.
			return new Vector<AMFPlaceholder>();
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("placeholders_groupsGetPlaceholders", start);
		}		
	}
	
	
	/**
	 * Returns the scripts assigned to the given layer.
	 */
	public AMFActions[] getCScriptsForLayer(String sessionID, String layerName, Integer typeID) throws ServerException {
		
		// typeID is a boxed Integer and may be null; it is forwarded without a check.
		addLogEntry("getCScriptsForLayer", sessionID, layerName, typeID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getCScriptsForLayer(sessionID, layerName, typeID);
			}
			// An empty AMFActions array is returned when no bean is found.
			return new AMFActions[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getCScriptsForLayer", start);
		}		
	}


	/**
	 * Insert a comet snippet
	 */
	public AMFSnippet insertCometSnippet(String sessionID, String documentID, String infoobjectID, String label, Integer magnets, byte[] preview,
			String type, String pubPath, Integer createdFrom, String lang, int[] ids, int spreadIndex) throws ServerException {
		
		// All twelve arguments are logged, the preview byte array and the ids array each as a
		// single element.
		addLogEntry("insertCometSnippet", sessionID, documentID, infoobjectID, label, magnets, preview, type, pubPath, createdFrom, lang, ids, spreadIndex);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is returned when no bean is found.
				return null;
			}
			return local.insertCometSnippet(sessionID, documentID, infoobjectID, label, magnets, preview, type, pubPath, createdFrom, lang, ids, spreadIndex);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("insertCometSnippet", start);
		}		
	}


	/**
	 * Forwards messageBody with the infoLevel flag unchanged and returns the bean's boolean, or
	 * false when no bean is found. The message text is also part of this method's own log entry.
	 */
	public boolean setLog(String sessionID, String messageBody, boolean infoLevel) throws ServerException {

		addLogEntry("setLog", sessionID, messageBody, infoLevel);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return false;
			}
			return local.setLog(sessionID, messageBody, infoLevel);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("setLog", start);
		}		
	}


	/**
	 * Forwards the page template and element IDs as strings and returns the bean's int, or -1 when
	 * no bean is found.
	 */
	public int deletePageTemplatePreCheck(String sessionID, String pageTemplateID, String elementID) throws ServerException {

		addLogEntry("deletePageTemplatePreCheck", sessionID, pageTemplateID, elementID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return -1;
			}
			return local.deletePageTemplatePreCheck(sessionID, pageTemplateID, elementID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("deletePageTemplatePreCheck", start);
		}		
	}


	/**
	 * Checks whether InDesign is available for the given document.
	 */
	public SimpleRecordAMF isIndesignAvailable(String sessionID, String documentID) throws ServerException {

		// Logs the document for which availability is asked.
		addLogEntry("isIndesignAvailable", sessionID, (Object)documentID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.isIndesignAvailable(sessionID, documentID);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("isIndesignAvailable", start);
		}		
		// null is returned when no bean is found, so callers must check before reading the record.
		return null;
	}


	/**
	 * Returns the page templates for the given document.
	 */
	public PageTemplateAMF[] getPagetemplates4document(String sessionID, Integer id, String documentID) throws ServerException {
		
		// id is a boxed Integer forwarded without a check.
		addLogEntry("getPagetemplates4document", sessionID, id, documentID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getPagetemplates4document(sessionID, id, documentID);
			}
			// An empty PageTemplateAMF array is returned when no bean is found.
			return new PageTemplateAMF[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getPagetemplates4document", start);
		}		
	}

	
	/**
	 * Returns the page templates for the given documents.
	 */
	public PageTemplateAMF[] getPagetemplates4documents(String sessionID, Integer id, String[] documentIDs) throws ServerException {

		// Multi-document counterpart of getPagetemplates4document; the ID array is logged as one
		// element.
		addLogEntry("getPagetemplates4documents", sessionID, id, documentIDs);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getPagetemplates4documents(sessionID, id, documentIDs);
			}
			// An empty PageTemplateAMF array is returned when no bean is found.
			return new PageTemplateAMF[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getPagetemplates4documents", start);
		}	
	}


	/**
	 * Create or update the given page template.
	 */
	public PageTemplateAMF insertUpdatePagetemplate(String sessionID, Integer id, Integer ownerID, Float pageWidth, Float pageHeight,
			Integer pageNum, Float marginLeft, Float marginTop, Float marginRight, Float marginBottom, Integer active, String name, Integer pageType,
			Integer barrier, Integer opositeID, Integer successorID, String masterpages, Integer autoOposite,	Integer autoSuccessor,
			PageTemplateElementAMF[] templates, byte[] preview, byte[] data, String docName)
			throws ServerException {

		// All twenty-three arguments are logged in signature order, including the preview and data
		// byte arrays as single elements.
		addLogEntry("insertUpdatePagetemplate", sessionID, id, ownerID, pageWidth, pageHeight, pageNum, marginLeft, marginTop, marginRight, marginBottom,
				active,
				name, pageType, barrier, opositeID, successorID, masterpages,  autoOposite,  autoSuccessor, templates,
				preview,
				data, docName);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is returned when no bean is found.
				return null;
			}
			// The boxed measurements and flags may be null and are forwarded without checks.
			return local.insertUpdatePagetemplate(sessionID, id, ownerID, pageWidth, pageHeight, pageNum, marginLeft, marginTop, marginRight, marginBottom,
					active, name, pageType, barrier, opositeID, successorID, masterpages, autoOposite, autoSuccessor,
					templates, preview, data, docName);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("insertUpdatePagetemplate", start);
		}		
	}

	
	/**
	 * Updates the elements and the preview of the given page template
	 */
	public PageTemplateAMF updatePagetemplate(String sessionID, Integer id, PageTemplateElementAMF[] templates, byte[] preview)
			throws ServerException {
		
		// Only the elements and the preview are sent, unlike insertUpdatePagetemplate, which sends
		// the full template description.
		addLogEntry("updatePagetemplate", sessionID, id, templates, preview);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// null is returned when no bean is found.
				return null;
			}
			return local.updatePagetemplate(sessionID, id, templates, preview);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("updatePagetemplate", start);
		}
		
	}

	
	/**
	 * Forwards the link identified by id, document, spread, page and asset, and returns the bean's
	 * boolean, or false when no bean is found.
	 */
	public boolean deletePucDocumentXLibraryAsset(String sessionID, String id, String documentID, String spreadID, String pageID,
			int libraryAssetID) throws ServerException {
		
		addLogEntry("deletePucDocumentXLibraryAsset", sessionID, id, documentID, spreadID, pageID, libraryAssetID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return false;
			}
			return local.deletePucDocumentXLibraryAsset(sessionID, id, documentID, spreadID, pageID, libraryAssetID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("deletePucDocumentXLibraryAsset", start);
		}
		
	}

	
	/**
	 * Bulk counterpart taking only an array of IDs; false is returned when no bean is found.
	 */
	public boolean deletePucDocumentXLibraryAssets(String sessionID, String[] iDs) throws ServerException {

		addLogEntry("deletePucDocumentXLibraryAssets", sessionID, iDs);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return false;
			}
			return local.deletePucDocumentXLibraryAssets(sessionID, iDs);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("deletePucDocumentXLibraryAssets", start);
		}
	}

	
	/**
	 * Takes the same identifying arguments as deletePucDocumentXLibraryAsset and returns the
	 * matching records from the bean.
	 */
	public AMFLibraryXDocument[] getPucDocumentXLibraryAsset(String sessionID, String id, String documentID, String spreadID, String pageID,
			int libraryAssetID) throws ServerException {

		addLogEntry("getPucDocumentXLibraryAsset", sessionID, id, documentID, spreadID, pageID, libraryAssetID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getPucDocumentXLibraryAsset(sessionID, id, documentID, spreadID, pageID, libraryAssetID);
			}
			// An empty array is returned when no bean is found.
			return new AMFLibraryXDocument[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getPucDocumentXLibraryAsset", start);
		}
	}

	
	/**
	 * The entity array is logged as a single element and forwarded unchanged.
	 */
	public PucDocumentXLibraryasset[] insertUpdatePucDocumentXlibraryAsset(String sessionID, PucDocumentXLibraryasset[] objectList)
			throws ServerException {
		
		addLogEntry("insertUpdatePucDocumentXlibraryAsset", sessionID, (Object)objectList);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.insertUpdatePucDocumentXlibraryAsset(sessionID, objectList);
			}
			// An empty array is returned when no bean is found, so nothing was stored.
			return new PucDocumentXLibraryasset[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("insertUpdatePucDocumentXlibraryAsset", start);
		}
		
	}

	
	/**
	 * Only the session ID is sent; the team is resolved by the bean.
	 */
	public AMFTeamInfo[] getTeam(String sessionID) throws ServerException {

		addLogEntry("getTeam", sessionID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getTeam(sessionID);
			}
			// An empty AMFTeamInfo array is returned when no bean is found.
			return new AMFTeamInfo[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getTeam", start);
		}
		
	}


	/**
	 * Like getTeam but for the given login, which is logged alongside the session.
	 */
	public AMFTeamInfo[] getTeamByLogin(String sessionID, String login) throws ServerException {

		addLogEntry("getTeamByLogin", sessionID, login);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getTeamByLogin(sessionID, login);
			}
			// An empty array is returned when no bean is found.
			return new AMFTeamInfo[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getTeamByLogin", start);
		}
		
	}


	/**
	 * Only the session ID is sent to the bean.
	 */
	public AMFPersonInfo[] getPerson(String sessionID) throws ServerException {

		addLogEntry("getPerson", sessionID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.getPerson(sessionID);
			}
			// An empty AMFPersonInfo array is returned when no bean is found.
			return new AMFPersonInfo[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getPerson", start);
		}
		
	}


	/**
	 * Sets the value of the given placeholders
	 */
	public boolean placeholders_setValue(String sessionID, PlaceholderInputAMF[] inputs) throws ServerException {
		// The input array is logged as a single element.
		addLogEntry("placeholders_setValue", sessionID, (Object)inputs);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				// false is returned when no bean is found.
				return false;
			}
			return local.placeholders_setValue(sessionID, inputs);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("placeholders_setValue", start);
		}
	}


	/**
	 * Returns the spread previews of the given publication
	 */
	public AMFInDesignSpreadPreview[] publication_getSpreadPreviews(String sessionID, String publicationID) throws ServerException {

		// Publication-level counterpart of document_getSpreadPreviews.
		addLogEntry("publication_getSpreadPreviews", sessionID, (Object)publicationID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.publication_getSpreadPreviews(sessionID, publicationID);
			}
			// An empty preview array is returned when no bean is found.
			return new AMFInDesignSpreadPreview[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("publication_getSpreadPreviews", start);
		}
		
	}


	/**
	 * Takes both a document and a publication ID and forwards both.
	 */
	public AMFInDesignSpreadPreview[] offlineGetSpreadPreviews(String sessionID, String documentID, String publicationID)
			throws ServerException {
		
		addLogEntry("offlineGetSpreadPreviews", sessionID, documentID, publicationID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.offlineGetSpreadPreviews(sessionID, documentID, publicationID);
			}
			// An empty preview array is returned when no bean is found.
			return new AMFInDesignSpreadPreview[]{};
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("offlineGetSpreadPreviews", start);
		}
		
	}


	/**
	 * Forwards the group IDs and the asSubGroups flag and returns the bean's int, or -1 when no
	 * bean is found.
	 */
	public int cometGroup_joinCometGroups(String sessionID, String documentID, int[] groupIDs, boolean asSubGroups, String options)
			throws ServerException {
		
		addLogEntry("cometGroup_joinCometGroups", sessionID, documentID, groupIDs, asSubGroups, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return -1;
			}
			return local.cometGroup_joinCometGroups(sessionID, documentID, groupIDs, asSubGroups, options);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("cometGroup_joinCometGroups", start);
		}
	}


	/**
	 * Forwards the element IDs and the visibility flag; it returns nothing, so with no bean the
	 * request is dropped without notice.
	 */
	public void element_setVisible(String sessionID, String documentID, int[] elementIDs, boolean visibleState, String options) throws ServerException {
		
		addLogEntry("element_setVisible", sessionID, documentID, elementIDs, visibleState, options);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				local.element_setVisible(sessionID, documentID, elementIDs, visibleState, options);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("element_setVisible", start);
		}
	}


	/**
	 * Starts a PDF job for the given document
	 */
	public Result startPDFJob(String sessionID, String documentID, String pdfProfileName, boolean sendMail, String uid)
			throws ServerException {
		
		// Logs the profile name, the mail flag and uid with the document.
		addLogEntry("startPDFJob", sessionID, documentID, pdfProfileName, sendMail, uid);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				return local.startPDFJob(sessionID, documentID, pdfProfileName, sendMail, uid);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("startPDFJob", start);
		}
		
		// Reached only when no bean exists. The client gets a Result with resultCode -1 and a
		// fixed error message instead of null.
		Result res = new Result();
		res.errorMessage = "Unknown error in startPDFJob.";
		res.resultCode = -1;
		return res;
	}


	/**
	 * Forwards the document name and uid and returns the bean's boolean, or false when no bean is
	 * found.
	 */
	public boolean isPDFAvailable(String sessionID, String documentName, String uid) throws ServerException {
		
		addLogEntry("isPDFAvailable", sessionID, documentName, uid);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return false;
			}
			return local.isPDFAvailable(sessionID, documentName, uid);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("isPDFAvailable", start);
		}
		
	}


	/**
	 * Returns the bean's rule list, or the empty list built below when no bean is found.
	 */
	public ArrayList<AMFBusinessRule> getBusinessRules(String sessionID) throws ServerException {
		
		addLogEntry("getBusinessRules", sessionID);
		// result starts as an empty list, so the no-bean path returns an empty ArrayList, not
		// null.
		ArrayList<AMFBusinessRule> result = new ArrayList<AMFBusinessRule>();
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return result;
			}
			result = local.getBusinessRules(sessionID);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getBusinessRules", start);
		}
		
		return result;
	}


	/**
	 * Forwards the rules, scope and stop-on-first-error flag together with the spread index.
	 */
	public AMFBusinessRulesResults execBusinessRules(String sessionID, String documentID, int spreadIndex, AMFBusinessRule[] rulesToExecute, String scope,
			boolean stopOn1stError) throws ServerException {

		addLogEntry("execBusinessRules", sessionID, documentID, spreadIndex, rulesToExecute, scope, stopOn1stError);
		// result starts as null, and that null is what the client gets without a bean.
		AMFBusinessRulesResults result = null;
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return result;
			}
			result = local.execBusinessRules(sessionID, documentID, spreadIndex, rulesToExecute, scope, stopOn1stError);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("execBusinessRules", start);
		}
		
		return result;
	}


	/**
	 * Returns the results of the given business rules for the given document.
	 */
	public AMFBusinessRulesResults getBusinessRulesResults(String sessionID, List<Integer> rulesIds, String documentId)
			throws ServerException {
		
		// result starts as null and is returned as null when no bean is found; here it is set
		// before the log entry, which doesn't change the outcome.
		AMFBusinessRulesResults result = null;
		addLogEntry("getBusinessRulesResults", sessionID, rulesIds, documentId);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return result;
			}
			// The rule ID list is forwarded as the same List object.
			result = local.getBusinessRulesResults(sessionID, rulesIds, documentId);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getBusinessRulesResults", start);
		}
		
		return result;
	}


	/**
	 * Deletes the business rules results of the given document.
	 */
	public int deleteBusinessRulesResults(String sessionID, String documentId) throws ServerException {

		// result starts at 0, which is returned when no bean is found.
		int result = 0;
		addLogEntry("deleteBusinessRulesResults", sessionID, documentId);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local == null) {
				return result;
			}
			// The bean's int is passed back unchanged.
			result = local.deleteBusinessRulesResults(sessionID, documentId);
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("deleteBusinessRulesResults", start);
		}
		
		return result;
	}


	/**
	 * Executes the given WFM server job
	 */
	public boolean todo_executeWFMServerJob(String sessionID, String workitemXtodoId, String nextTodoId, String objectId, String objectType,
			String lang) throws ServerException {
		
		// result starts as false and keeps that value when no bean is found.
		boolean result = false;
		addLogEntry("todo_executeWFMServerJob", sessionID, workitemXtodoId, nextTodoId, objectId, objectType, lang);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				// Every argument is forwarded as a string in signature order.
				result = local.todo_executeWFMServerJob(sessionID, workitemXtodoId, nextTodoId, objectId, objectType, lang);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("todo_executeWFMServerJob", start);
		}
		
		return result;
	}


	/**
	 * Returns the results of the given business rules for the given spread.
	 */
	public AMFBusinessRulesResults getBusinessRulesResultsForSpread(String sessionID, List<Integer> rulesIds, String documentId,
			int spreadIndex) throws ServerException {
		
		// result stays null when no bean is found, as in getBusinessRulesResults.
		AMFBusinessRulesResults result = null;
		addLogEntry("getBusinessRulesResultsForSpread", sessionID, rulesIds, documentId, spreadIndex);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				// Spread-level counterpart of getBusinessRulesResults, adding the spread index.
				result = local.getBusinessRulesResultsForSpread(sessionID, rulesIds, documentId, spreadIndex);
			}
			
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getBusinessRulesResultsForSpread", start);
		}
		
		return result;
	}


	/**
	 * Forwards the rotation amount for the element and returns the bean's boolean, or false when
	 * no bean is found.
	 */
	public boolean rotateOnCenter(String sessionID, String documentID, int elementID, double rotateBy) throws ServerException {
		
		boolean result = false;
		addLogEntry("rotateOnCenter", sessionID, documentID, elementID, rotateBy);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				result = local.rotateOnCenter(sessionID, documentID, elementID, rotateBy);
			}
			
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("rotateOnCenter", start);
		}
		
		return result;
	}


	/**
	 * Like rotateOnCenter but around the given reference point; refPointX and refPointY are
	 * forwarded unchanged.
	 */
	public boolean rotate(String sessionID, String documentID, int elementID, double rotateBy, double refPointX, double refPointY)
			throws ServerException {
		
		boolean result = false;
		addLogEntry("rotate", sessionID, documentID, elementID, rotateBy, refPointX, refPointY);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				result = local.rotate(sessionID, documentID, elementID, rotateBy, refPointX, refPointY);
			}
			
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("rotate", start);
		}
		
		return result;
	}


	/**
	 * Returns the bean's boolean, or false when no bean is found.
	 */
	public boolean isInesignForWhiteboardAvailable(String sessionID) throws ServerException {
		
		boolean result = false;
		// The log and timing label is spelled differently from the method name, so this call's
		// statistics are filed under isIndesignForWhiteboardAvailable.
		addLogEntry("isIndesignForWhiteboardAvailable", sessionID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				result = local.isInesignForWhiteboardAvailable(sessionID);
			}
			
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("isIndesignForWhiteboardAvailable", start);
		}
		
		return result;
	}


	/**
	 * Returns the bean's string, or an empty string when no bean is found.
	 */
	public String mailIt(String sessionID, String from, String to, String subject, String textmessage) throws ServerException {
		
		String result = "";
		// Only the session ID is logged; sender, recipient, subject and text are not written to
		// the AMF log.
		addLogEntry("mailIt", sessionID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				result = local.mailIt(sessionID, from, to, subject, textmessage);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("mailIt", start);
		}
		
		return result;
	}


	/**
	 * Returns the bean's address string, or an empty string when no bean is found.
	 */
	public String getUserMailAddress(String sessionID, String userLogin) throws ServerException {

		String result = "";
		// userLogin is not logged; only the session ID appears in the entry.
		addLogEntry("getUserMailAddress", sessionID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				result = local.getUserMailAddress(sessionID, userLogin);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getUserMailAddress", start);
		}
		
		return result;
		
	}


	/**
	 * Returns the bean's result for the given id, or null when no bean is found.
	 */
	public BusinessRuleResult getBusinessRuleResultByID(String sessionID, Integer id) throws ServerException {
		
		BusinessRuleResult result = null;
		// id is not part of the log entry.
		addLogEntry("getBusinessRuleResultByID", sessionID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				result = local.getBusinessRuleResultByID(sessionID, id);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getBusinessRuleResultByID", start);
		}
		
		return result;
	}


	/**
	 * Returns the bean's translation list for the locale.
	 */
	public List<String> getTranslations(String sessionID, String locale) throws ServerException {

		// result stays null without a bean, so callers get null rather than an empty list.
		List<String> result = null;
		addLogEntry("getTranslations", sessionID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				result = local.getTranslations(sessionID, locale);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("getTranslations", start);
		}
		
		return result;
	}


	/**
	 * Forwards the transform string unparsed and returns the bean's boolean, or false when no bean
	 * is found.
	 */
	public boolean transform(String sessionID, String documentID, int elementID, String transformString) throws ServerException {

		boolean result = false;
		// Only the session ID is logged; the element and transform string are not.
		addLogEntry("transform", sessionID);
		long start = System.currentTimeMillis();
		try {
			AMFLocal local = LocalBeans.getAMFLocal();
			if (local != null) {
				result = local.transform(sessionID, documentID, elementID, transformString);
			}
		} finally {
			start = System.currentTimeMillis() - start;
			AMFCall.registerCall("transform", start);
		}
		
		return result;
	}
	
	/**
	 * Shared logger for this class. Static fields are initialized when the class loads, before any
	 * method runs, so the static addLogEntry can use it even though it is declared at the end.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(PublicationAMF.class.getName());
	


	/**
	 * This and the following method-name strings hold the same text as the literal labels the
	 * methods pass to addLogEntry and AMFCall.registerCall.
	 */
	private static final String GET_BUSINESS_RULE_RESULT_BY_ID = "getBusinessRuleResultByID";

	
	/**
	 * Spelled like the log and timing label of isInesignForWhiteboardAvailable, not like the
	 * method name itself.
	 */
	private static final String IS_INDESIGN_FOR_WHITEBOARD_AVAILABLE = "isIndesignForWhiteboardAvailable";


	private static final String EXEC_BUSINESS_RULES = "execBusinessRules";
	private static final String GET_BUSINESS_RULES = "getBusinessRules";
	private static final String IS_PDF_AVAILABLE = "isPDFAvailable";
	private static final String START_PDF_JOB = "startPDFJob";
	private static final String ELEMENT_SET_VISIBLE = "element_setVisible";
	private static final String COMET_GROUP_JOIN_COMET_GROUPS = "cometGroup_joinCometGroups";
	
	
	private static final String OFFLINE_GET_SPREAD_PREVIEWS = "offlineGetSpreadPreviews";
	private static final String PUBLICATION_GET_SPREAD_PREVIEWS = "publication_getSpreadPreviews";

	
	private static final String PLACEHOLDERS_SET_VALUE = "placeholders_setValue";
	private static final String GET_PERSON = "getPerson";
	private static final String GET_TEAM_BY_LOGIN = "getTeamByLogin";
	private static final String GET_TEAM = "getTeam";
	private static final String INSERT_UPDATE_PUC_DOCUMENT_XLIBRARY_ASSET = "insertUpdatePucDocumentXlibraryAsset";
	private static final String GET_PUC_DOCUMENT_X_LIBRARY_ASSET = "getPucDocumentXLibraryAsset";
	private static final String DELETE_PUC_DOCUMENT_X_LIBRARY_ASSETS = "deletePucDocumentXLibraryAssets";
	private static final String DELETE_PUC_DOCUMENT_X_LIBRARY_ASSET = "deletePucDocumentXLibraryAsset";
	private static final String UPDATE_PAGETEMPLATE = "updatePagetemplate";
	private static final String INSERT_UPDATE_PAGETEMPLATE = "insertUpdatePagetemplate";
	private static final String GET_PAGETEMPLATES4DOCUMENTS = "getPagetemplates4documents";
	private static final String GET_PAGETEMPLATES4DOCUMENT = "getPagetemplates4document";
	private static final String IS_INDESIGN_AVAILABLE = "isIndesignAvailable";
	private static final String DELETE_PAGE_TEMPLATE_PRE_CHECK = "deletePageTemplatePreCheck";
	private static final String SET_LOG = "setLog";
	private static final String INSERT_COMET_SNIPPET = "insertCometSnippet";
	private static final String GET_C_SCRIPTS_FOR_LAYER = "getCScriptsForLayer";
	private static final String PLACEHOLDERS_GROUPS_GET_PLACEHOLDERS = "placeholders_groupsGetPlaceholders";
	private static final String DOCUMENT_GET_IDML_STYLES = "documentGetIDMLStyles";
	private static final String PLACE_COMET_SNIPPET = "placeCometSnippet";

	private static final String DOCUMENT_MATH_ITEMS = "documentMathItems";
	private static final String DOCUMENT_GET_COMET_GROUPS = "documentGetCometGroups";
	private static final String SPREAD_MOVE_SPREADS = "spreadMoveSpreads";
	private static final String PAGE_MOVE_PAGES = "pageMovePages";
	private static final String DOCUMENT_SET_ITEMS = "documentSetItems";
	private static final String DOCUMENT_GET_ITEMS = "documentGetItems";
	/**
	 * Source text given to the ServerException that buildProducts2 builds when it wraps any
	 * exception other than a ServerException.
	 */
	private static final String AMF = "AMF";
	/**
	 * Starting value of errorString in buildProducts2, kept in the finish log when no exception
	 * was caught.
	 */
	private static final String OK = "OK!";
	private static final String BUILD_PRODUCTS2 = "buildProducts2";
	private static final String SET_ATTRIBUTES_SORT = "setAttributesSort";
	private static final String SET_ATTRIBUTE_ACTIVE = "setAttributeActive";
	private static final String GET_ATTRIBUTE = "getAttribute";
	private static final String GET_ELEMENT_PREVIEW = "getElementPreview";
	private static final String GET_PDF_PROFILES = "get_PDFProfiles";
	private static final String GET_TEMPLATE_PREVIEW = "getTemplatePreview";
	private static final String DOCUMENT_ADAPT = "documentAdapt";
	private static final String SET_COMET_GROUPS_ALIGMENT = "setCometGroupsAligment";
	private static final String SET_COMET_ELEMENT_ALIGMENT = "setCometElementAligment";
	private static final String SET_SPREAD_ALLIGMENT_LINES = "setSpreadAlligmentLines";
	private static final String GET_SPREAD_ALIGMENT_LINES = "getSpreadAligmentLines";
	private static final String DELETE_SPREAD_ALIGMENT_LINES = "deleteSpreadAligmentLines";
	private static final String ADD_SPREAD_ALIGMENT_LINES = "addSpreadAligmentLines";
	private static final String SPREAD_MOVE_ELEMENTS_TO = "spreadMoveElementsTo";
	private static final String SPREAD_MOVE_COMET_GROPS_TO = "spreadMoveCometGropsTo";
	private static final String PLACE_LIBRARY_ASSET = "place_libraryAsset";
	private static final String GET_LIBRARY_LIST = "getLibraryList";
	private static final String GET_LIBRARRY_ASSSETS = "getLibrarryAsssets";
	private static final String GET_PREVIEW_PALETTE_DATA = "getPreviewPaletteData";
	private static final String SET_DOCUMENT_STATUS = "setDocumentStatus";
	private static final String GET_PREVIEW_STATEMENTS = "getPreviewStatements"; 
	private static final String DOCUMENT_EXEC_CSCRIPT = "documentExecCscript"; 
	private static final String SYNCHRONIZE_PLACEHOLDER_HISTORY = "synchronizePlaceholderHistory";
	private static final String ADD_TODO_TO_PERSON = "addTodoToPerson";
	private static final String PERSON_GET_PERSON_LIST = "person_getPersonList";
	private static final String ELEMENTS_SYNC_PLACEHOLDERS = "elementsSyncPlaceholders";
	private static final String ELEMENTS_LOAD_PLACEHOLDERS = "elementsLoadPlaceholders";
	private static final String TODO_RESTORE_PREVIEW_TODO_ACTION = "todo_restorePreviewTodoAction";
	private static final String TODO_GET_DOCUMENT_STATUS_NAME = "todo_getDocumentStatusName";
	private static final String TODO_CHANGE_DOCUMENT_TO_DO_ACTION = "todo_changeDocumentToDoAction";
	private static final String TODO_EXECUTE_WFM_JOB = "todo_executeWFMServerJob";
	private static final String TODO_GET_WORKITEM_XTODO = "todo_getWorkitemXtodo";
	private static final String ACTION_GET_NEXT_ACTIONS = "action_getNextActions";
	private static final String SPREAD_SYNC_PLACEHOLDERS = "spreadSyncPlaceholders";
	private static final String SPREAD_LOAD_PLACEHOLDERS = "spreadLoadPlaceholders";
	private static final String GROUPS_LOAD_ALL_PLACEHOLDERS = "groupsLoadAllPlaceholders";
	private static final String GROUPS_SYNC_ALL_PLACEHOLDERS = "groupsSyncAllPlaceholders";
	private static final String GROUP_SYNC_PLACEHOLDERS = "groupSyncPlaceholders";
	private static final String GROUP_LOAD_PLACEHOLDERS = "groupLoadPlaceholders";
	private static final String ELEMENT_SYNC_PLACEHOLDERS = "elementSyncPlaceholders";
	private static final String ELEMENT_LOAD_PLACEHOLDERS = "elementLoadPlaceholders";
	private static final String DOCUMENT_SYNC_PLACEHOLDERS = "documentSyncPlaceholders";
	private static final String DOCUMENT_LOAD_PLACEHOLDERS = "documentLoadPlaceholders";
	private static final String CHECK_PRODUCTS_STATUSES = "checkProductsStatuses";
	private static final String SET_SESSION_PROPERTIES = "setSessionProperties";
	private static final String DOCUMENT_GET_PLACEHOLDERS = "documentGetPlaceholders";
	private static final String SPREAD_GET_PLACEHOLDERS = "spreadGetPlaceholders";
	private static final String SPREAD_ADD_SPREADS = "spreadAddSpreads";
	private static final String PAGE_ADD_PAGES = "pageAddPages";
	private static final String SPREAD_DELETE_SPREADS = "spreadDeleteSpreads";
	private static final String PAGE_DELETE_PAGES = "pageDeletePages";
	private static final String HYBRIS_SET_DOCUMENT_STATUS = "hybris_setDocumentStatus";
	private static final String HYBRIS_CREATE_NEW_PRODUCT = "hybris_createNewProduct";
	private static final String CLIPBOARD_DELETE_DOCUMENT_FROM_CLIPBOARD = "clipboard_deleteDocumentFromClipboard";
	private static final String COMET_GROUP_INSERT_BEFORE = "cometGroup_insertBefore";
	private static final String COMET_GROUP_INSERT_AFTER = "cometGroup_insertAfter";
	private static final String CLIPBOARD_PUT_DOCUMENT = "clipboard_putDocument";
	private static final String CLIPBOARD_PLACE_DOCUMENT = "clipboard_placeDocument";
	private static final String CLIPBOARD_GET_DOCUMENTS = "clipboard_getDocuments";
	private static final String CLIPBOARD_GET_DOCUMENT = "clipboard_getDocument";
	private static final String DOCUMENT_REPLACE_GROUP = "documentReplaceGroup";
	private static final String DOCUMENT_GET_LAYERS_INFOS = "document_getLayersInfos";
	private static final String ELEMENT_MOVE_AND_RESIZE = "element_moveAndResize";
	private static final String DOCUMENT_SHOW_LAYERS = "document_showLayers";
	private static final String DOCUMENT_SHOW_ALL_LAYERS = "document_showAllLayers";
	private static final String DOCUMENT_SET_ACTIVE_LAYER = "document_setActiveLayer";
	private static final String DOCUMENT_HIDE_LAYERS = "document_hideLayers";
	private static final String DOCUMENT_HIDE_ALL_LAYERS = "document_hideAllLayers";
	private static final String DOCUMENT_GET_LAYERS = "document_getLayers";
	private static final String DOCUMENT_REGISTER = "document_register";
	/**
	 * Matches the label of the single-size resize overload; the width-and-height overload
	 * registers its time as element_resizeWH.
	 */
	private static final String ELEMENT_RESIZE = "element_resize";
	private static final String DOCUMENT_GET_SPREAD_PREVIEWS = "document_getSpreadPreviews";
	private static final String REQUEST_ACCESS = "requestAccess";
	private static final String DELETE_USER_PROPERTY = "deleteUserProperty";
	private static final String SPREAD_REORGANIZE = "spreadReorganize";
	private static final String DOCUMENT_REORGANIZE = "documentReorganize";
	private static final String SPREAD_MOVE_ELEMENT_TO = "spreadMoveElementTo";
	private static final String PUBLICATION_DB_REGISTER_IN_PUBLICATION_DB = "publicationDB_registerInPublicationDB";
	private static final String PAGE_PLACE_TEMPLATE = "pagePlaceTemplate";
	private static final String SAVE_NOTES = "saveNotes";
	private static final String GET_C_SCRIPTS = "getCScripts";
	private static final String SPREAD_BUILD = "spreadBuild";
	/**
	 * The 2 suffix keeps this constant apart from PAGE_SET_TEMPLATE_ID, whose text
	 * page_setTemplateID belongs to the other template-setting method.
	 */
	private static final String PAGE_SET_TEMPLATE_ID2 = "pageSetTemplateID";
	private static final String PAGE_BUILD = "pageBuild";
	private static final String ELEMENT_SET_VALUE = "elementSetValue";
	private static final String ELEMENT_SET_IMAGE_PATH = "elementSetImagePath";
	private static final String ELEMENT_MOVE_BY = "elementMoveBy";
	private static final String ELEMENT_GET_PREVIEW = "elementGetPreview";
	private static final String ELEMENTS_DELETE = "elementsDelete";
	private static final String DOCUMENT_SAVE = "documentSave";
	private static final String DOCUMENT_GENERATE_PDF = "documentGeneratePDF";
	private static final String DOCUMENT_CLOSE = "documentClose";
	private static final String DELETE_NOTE = "deleteNote";
	private static final String DELETE_GROUPS = "deleteGroups";
	private static final String DELETE_GROUP = "deleteGroup";
	private static final String ADD_NOTE = "addNote";
	private static final String ADAPTER_GET_INDD = "adapterGetINDD";
	private static final String SPREAD_MOVE_COMET_GROUP_TO = "spread_moveCometGroupTo";
	private static final String PLACEHOLDER_SET_VALUE = "placeholder_setValue";
	private static final String PLACEHOLDER_GET_UPLOADED_IMG_LIST = "placeholder_getUploadedImgList";
	private static final String PLACEHOLDER_SET_IMAGE = "placeholder_SetImage";
	private static final String PLACEHOLDER_GROUP_GET_PLACEHOLDERS = "placeholder_groupGetPlaceholders";
	private static final String COMET_GROUP_GROUP_GET_PREVIEWS = "cometGroup_groupGetPreviews";
	private static final String STANDARD_DB_GET_TEMPLATES_EM = "standardDB_getTemplatesEM";
	private static final String NOTES_APPLY_CHANGES = "notes_applyChanges";
	/**
	 * Property names read from an ASObject path point in repairNote. The lookup is by exact
	 * string, so a key spelled differently by the client is treated as absent.
	 */
	private static final String T2Y = "t2Y";
	private static final String T1Y = "t1Y";
	private static final String T2X = "t2X";
	private static final String T1X = "t1X";
	private static final String X = "x";
	private static final String Y = "y";
	private static final String TYPE = "type";
	private static final String NUM = "num";
	private static final String NOTES_GET_NOTES = "notes_getNotes";
	private static final String COMET_DATA_INSERT_UPDATE_PUC_STATUS_OF_OBJECT = "cometData_insertUpdatePucStatusOfObject";
	private static final String COMET_DATA_GET_STATUS_OF_OBJECT = "cometData_getStatusOfObject";
	private static final String COMET_DATA_GET_STATUS_LIST_OF_OBJECT = "cometData_getStatusListOfObject";
	private static final String COMET_DATA_GET_COMET_SNIPPET = "cometData_getCometSnippet";	
	private static final String COMET_DATA_MARK_DELETE_TREE_ELEMENT = "cometData_markDeleteTreeElement";
	private static final String GET_PRODUCT_LIST = "getProductList";
	private static final String COMETCONFIG_GET_FIND_STATMENTS = "cometconfig_getFindStatments";
	private static final String COMETCONFIG_DELETEPAGETEMPLATE = "cometconfig_deletepagetemplate";
	private static final String PAGE_SET_TEMPLATE_ID = "page_setTemplateID";
	private static final String SPREAD_GET_PREVIEW = "spread_getPreview";
	private static final String SPREAD_GET_INFO = "spread_getInfo";
	private static final String CONNECTION_LOGIN = "connection_login";
	private static final String SET_PROPERTY = "setProperty";
	private static final String GET_PROPERTY = "getProperty";
	private static final String DOCUMENT_GET_SPREADS = "document_getSpreads";
	private static final String SPREAD_GET_ELEMENTS = "spread_getElements";
	private static final String SPREAD_GET_COMET_GROUPS = "spread_getCometGroups";
	/**
	 * Fallback browser ID for getBrowserType. connection_login and requestAccess use the same text
	 * as a literal when testing and setting the client IP.
	 */
	private static final String UNKNOWN = "unknown";
	/**
	 * Header name read by getBrowserType; servlet header lookup ignores case, so User-Agent
	 * matches as well.
	 */
	private static final String USER_AGENT = "user-agent";
	
	

	private static final String GET_BUSINESS_RULES_RESULTS = "getBusinessRulesResults";
	private static final String DELETE_BUSINESS_RULES_RESULTS = "deleteBusinessRulesResults";
	private static final String GET_BUSINESS_RULES_RESULTS_FOR_SPREADS = "getBusinessRulesResultsForSpread";
	private static final String ROTATE_ON_CENTER = "rotateOnCenter";
	private static final String ROTATE = "rotate";
	private static final String MAIL_IT = "mailIt";
	private static final String GET_MAIL_ADDRESS = "getUserMailAddress";

	private static final String GET_TRANSLATIONS = "getTranslations";
	private static final String TRANSFORM = "transform";

}
