/*
 * Wraps another Comet and forwards every interface call to it, so that several sessions can share
 * one InDesign server connection. Each method that takes an options string rebuilds it through
 * createOptionString, which puts the caller's session ID, user properties path, the
 * transparent-session flag and, when given, the document ID in front of the caller's own options.
 * Calls without such an options string, like OS, status, ping, document count and list, renderer,
 * stdout/stderr and server access, go straight to the target unchanged. The proxy stores no
 * per-call state, so one instance can serve many calls and sessions.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.comet.renderer.Options;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.ServerException;

import javax.activation.DataHandler;
import javax.xml.transform.Source;

/**
 * Proxy Add on which transparently adds SessionID and UserData to all calls of a Comet class to allow multiple sessions on same InDesign server
 * Used to allow multiple connections to the same InDesignServer
 * 
 * @warning Make sure you do not add any methods not in interface {@link Comet}!
 */
public class CometProxy implements Comet {

	/**
	 * Proxy for another class
	 */
	private Comet target;

	/**
	 * If true each operation will be executed in the session context of the InDesign Server
	 */
	private boolean transparentSession = false;
	
	/**
	 * Whether checkout documents should be used
	 */
	private boolean useCheckoutDocuments = false;
	
	
	
	// Methods
	/**
	 * Constructor
	 * @param target The target object
	 * @param transparentSession Set to true to execute the commands in the context of the current session on the server
	 * @param useCheckoutDocuments Whether checkout documents should be used
	 */
	public CometProxy(Comet target, boolean transparentSession, boolean useCheckoutDocuments){
		// The target is stored as given with no null check, so a null target only shows up later
		// as a NullPointerException on the first forwarded call.
		this.target = target;
		// Fixed for the proxy's lifetime: every wrapped call writes this value as the literal true
		// or false into the transparent-session entry of the option string.
		this.transparentSession = transparentSession;		
		this.useCheckoutDocuments = useCheckoutDocuments;
	}
	
	
	
	
	
	/**
	 * Create an option string for InDesignServer Comet operations hiding session and user data
	 * @param session SessionInfo
	 * @param documentId DocumentID for additional document context (Set to null to disable additional context)
	 * @param transparentSession Whether the operation runs in the context of the current session
	 * @param moreOptions Additional Options
	 * @return The option string
	 */
	public static String createOptionString(SessionInfo session, String documentId, boolean transparentSession, Options moreOptions){
		// Converts the Options object with toString and hands the text to the String overload, so
		// both overloads produce the same layout; a null moreOptions throws NullPointerException
		// here, unlike the String overload.
		return createOptionString(session, documentId, transparentSession, moreOptions.toString());
	}
	
	/**
	 * Create an option string for InDesignServer Comet operations hiding session and user data
	 * @param session SessionInfo
	 * @param documentId DocumentID for additional document context (Set to null or empty to disable additional context)
	 * @param transparentSession Whether the operation runs in the context of the current session
	 * @param moreOptions Additional Options (Key:value pairs)
	 * @return The option string
	 */
	public static String createOptionString(SessionInfo session, String documentId, boolean transparentSession, String moreOptions){
		// Builds the header in a fixed order: session, userdata, transparent-session, optional
		// documentId, then the caller's options appended verbatim with no separator added.
		// Example: session ID abc, user path /u, transparent true, documentId d1 and moreOptions
		// x:1; give session:"abc";userdata:"/u";transparent-session:true;documentId:"d1";x:1; . A
		// null or empty documentId drops that entry entirely. A null moreOptions String is
		// appended by Java string concatenation as the text null. Values are inserted between
		// quotes as they are, without escaping, and a null session throws NullPointerException.
		return "session:\""+session.getSessionid()+"\";"+
				"userdata:\""+session.getUserPropertiesPath()+"\";"+
				"transparent-session:"+(transparentSession ? "true" : "false")+";"+
				((documentId != null && !documentId.isEmpty()) ? "documentId:\""+documentId+"\";" : "")+
				moreOptions;
	}
	
	@Override
	public void resetStatus(){
		// Pure pass-through: no session is involved, so the status reset acts on the shared target
		// and is seen by every proxy wrapping the same target.
		target.resetStatus();
	}
	
	@Override
	public InDesignServer.OS getOS() {
		// Reads the OS straight from the target; the proxy keeps no copy.
		return target.getOS();
	}

	@Override
	public void setOS(InDesignServer.OS os) {
		// Sets the OS on the target itself, so the change applies to all callers using that
		// target, not just this proxy.
		target.setOS(os);
	}

	@Override
	public boolean cometDeleteCometGroup(SessionInfo session, String path, int groupID, ReorganizeLevel reorganize, String options,String documentID) throws ServerException {
		// The documentID goes to the target twice: once inside the rebuilt option string as the
		// documentId entry (when non-empty) and once as its own argument, so the target can use
		// either form.
		return target.cometDeleteCometGroup( session, path, groupID,reorganize, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public boolean documentClose(SessionInfo session, String path, String options,String documentID) throws ServerException {
		// Closing follows the same pattern: only the options argument is replaced; path and
		// documentID reach the target unchanged.
		return target.documentClose( session, path, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public javax.activation.DataHandler documentGeneratePDF(SessionInfo session, String path, String pdfprofile, String options,String documentID) throws ServerException {
		// The PDF profile name is passed as its own argument and not folded into the option
		// string; only options is rewritten.
		return target.documentGeneratePDF( session, path, pdfprofile, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public javax.activation.DataHandler generatePDF(SessionInfo session, String path, Scope scope, String parentList, String pdfProfile, String options,String documentID) throws ServerException {
		// parentList is forwarded as the caller's text without parsing; only the options argument
		// gains the session header.
		return target.generatePDF( session, path, scope, parentList, pdfProfile, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public String getCometGroups(SessionInfo session, String path, Scope scope, int parentID, String options,String documentID)	throws ServerException {
		// Scope and parentID select what the target lists; the proxy does not check them and
		// passes them through.
		return target.getCometGroups( session, path, scope, parentID, createOptionString(session, documentID, transparentSession, options) ,documentID);
	}

	@Override
	public String getElements(SessionInfo session, String path, Scope scope, int parentID, String options,String documentID)	throws ServerException {
		return target.getElements( session, path, scope, parentID, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public String getNotes(SessionInfo session, String path, Scope scope, int parentID, String options,String documentID)
			throws ServerException {
		return target.getNotes( session, path, scope, parentID, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public String getPlaceholders(SessionInfo session, String path, Scope scope, int parentID, boolean evaluateSyncState, String options,String documentID) throws ServerException {
		// evaluateSyncState is forwarded unchanged alongside the rewritten options.
		return target.getPlaceholders( session, path, scope, parentID, evaluateSyncState, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public String getSpreads(SessionInfo session, String path, Scope scope, int parentID, String options,String documentID) throws ServerException {
		return target.getSpreads( session, path, scope, parentID, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public boolean documentOpen(SessionInfo session, String path, boolean openoriginal, String options,String documentID) throws ServerException {
		// The openoriginal flag passes straight through; the session header in options is what
		// ties the opened document to this caller's session on the server.
		return target.documentOpen( session, path, openoriginal, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public boolean setNotes(SessionInfo session, String path, Scope scope, int parentID, String notes, String options,String documentID) throws ServerException {
		// The notes text is passed as its own argument, so it is not affected by the option-string
		// layout or its quoting.
		return target.setNotes( session, path, scope, parentID, notes, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public String execCScriptCode(SessionInfo session, String path, String cscript,String argument, String options,String pdfProfile,String documentID) throws ServerException {
		// The argument order to the target is options then pdfProfile, matching the interface; the
		// pdfProfile is kept out of the option string.
		return target.execCScriptCode( session, path, cscript, argument,  createOptionString(session, documentID, transparentSession, options),pdfProfile,documentID);
	}

	@Override
	public String execCScript(SessionInfo session, String path, int actionid, String argument, String options,String pdfProfile,String documentID)
			throws ServerException {
		// Same layout as execCScriptCode but selects the script by actionid instead of by source
		// text.
		return target.execCScript( session, path, actionid, argument, createOptionString(session, documentID, transparentSession, options),pdfProfile,documentID);
	}

	@Override
	public boolean execTemplate(SessionInfo session, int templateID,	RecordID recordid, String path, String options,String documentID) throws ServerException {
		// templateID and recordid are passed as given; only options is wrapped with the session
		// and document context.
		return target.execTemplate( session, templateID, recordid, path, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public int getDocumentCount() throws ServerException {
		// Has no session parameter, so no header can be built; the count is the target's answer
		// for the whole server connection, not per session.
		return target.getDocumentCount();
	}

	@Override
	public String[] getDocumentList() throws ServerException {
		// Like getDocumentCount, this lists documents through the target without session filtering
		// by the proxy.
		return target.getDocumentList();
	}

	@Override
	public javax.activation.DataHandler getPreview(SessionInfo session, String path, Scope scope, int parentID, double resolution, String options,String documentID) throws ServerException {
		// getPreview and getBPreview differ only in return type, a DataHandler versus a raw byte
		// array; both wrap options identically.
		return target.getPreview( session, path, scope, parentID, resolution, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public byte[] getBPreview(SessionInfo session, String path, Scope scope, int parentID, double resolution, String options,String documentID) throws ServerException {
		return target.getBPreview( session, path, scope, parentID, resolution, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public int getTemplateID(SessionInfo session, String path, Scope scope, int parentID, String options,String documentID) throws ServerException {
		// getTemplateID and setTemplateID share the same scope and parentID addressing; the setter
		// only adds the templateID argument.
		return target.getTemplateID( session, path, scope, parentID, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public boolean setTemplateID(SessionInfo session, String path, Scope scope, int parentID, int templateID, String options,	String documentID) throws ServerException {
		return target.setTemplateID( session, path, scope, parentID, templateID, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public String getTemplate(SessionInfo session, int templateID, String options) throws ServerException {
		// A template is not tied to a document, so null is passed as the document ID and the
		// documentId entry is left out of the option string.
		return target.getTemplate( session, templateID, createOptionString(session, null, transparentSession, options));
	}

	@Override
	public long ping(int run) throws ServerException {
		// Pings are session-free: the run value goes straight to the target and its long result is
		// returned as is.
		return target.ping(run);
	}
	
	@Override
	public boolean loadPlaceholders(SessionInfo session, String path, Scope scope, int parentID, int[] placeholderIDs, RecordID recordid, String options,String documentID) throws ServerException {
		// The placeholderIDs array is handed to the target as the same reference; the proxy
		// neither copies nor reads it.
		return target.loadPlaceholders( session, path, scope, parentID, placeholderIDs, recordid, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public boolean syncPlaceholders(SessionInfo session, String path, Scope scope, int parentID, int[] placeholderIDs, RecordID recordid, String options, String documentID) throws ServerException {
		// syncPlaceholders mirrors loadPlaceholders argument for argument; only the target method
		// differs.
		return target.syncPlaceholders( session, path, scope, parentID, placeholderIDs, recordid, createOptionString(session, documentID, transparentSession, options), documentID);
	}

	@Override
	public boolean placeholderSetValue(SessionInfo session, String path, Scope scope, int parentID, int placeholderid, RecordID recordid, String value, boolean execsavemethod,  String options,String documentID) throws ServerException {
		// value and execsavemethod are forwarded as given; the option string carries the session
		// context the target needs to apply them.
		return target.placeholderSetValue( session, path, scope, parentID, placeholderid, recordid, value, execsavemethod, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public boolean pageSetPlaceholderImage(SessionInfo session, String path, Scope scope, int parentID, int placeholderid, RecordID recordid, DataHandler value, boolean execsavemethod, String options,String documentID) throws ServerException {
		// The image data handler is passed through without being read, so streaming and ownership
		// of its content stay with the target.
		return target.pageSetPlaceholderImage( session, path, scope, parentID, placeholderid, recordid, value, execsavemethod, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean pageSetPlaceholderImagePath(SessionInfo session, String path, Scope scope, int parentID, int placeholderid, RecordID recordid, String imgPath, boolean execsavemethod, String options,String documentID) throws ServerException {
		return target.pageSetPlaceholderImagePath( session, path, scope, parentID, placeholderid, recordid, imgPath, execsavemethod, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	

	@Override
	public boolean setEnvironment(SessionInfo session, String initroot, int instanceID, String serviceCallback) throws ServerException {
		// Takes a session but no options string, so no session header is built here; the session
		// object itself is passed to the target.
		return target.setEnvironment( session, initroot, instanceID, serviceCallback);
	}

	@Override
	public boolean use(SessionInfo session, String service, String user, String password, boolean forcereconnect,	String options) throws ServerException {
		// use is not document-bound, so null is passed for the document ID; the service name,
		// user, password and forcereconnect flag go to the target unchanged.
		return target.use( session, service, user, password, forcereconnect, createOptionString(session, null, transparentSession, options));
	}

	
	
	
	@Override
	public int cometGroupInsertBefore(SessionInfo session, String path, int groupID, int templateID, RecordID recordid,ReorganizeLevel reorganize, String options,String documentID) throws ServerException {
		// Insert-before, insert-after and replace-group below share one signature and differ only
		// in the target method called; each returns the target's int result.
		return target.cometGroupInsertBefore( session, path, groupID, templateID, recordid, reorganize, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public int cometGroupInsertAfter(SessionInfo session, String path, int groupID, int templateID, RecordID recordid, ReorganizeLevel reorganize, String options,String documentID) throws ServerException {
		return target.cometGroupInsertAfter( session, path, groupID, templateID, recordid, reorganize, createOptionString(session, documentID, transparentSession, options),documentID );
	}
	
	@Override
	public int cometGroupReplaceGroup(SessionInfo session, String path, int groupID, int templateID, RecordID recordid, ReorganizeLevel reorganize, String options,String documentID) throws ServerException {
		return target.cometGroupReplaceGroup( session, path, groupID, templateID, recordid, reorganize, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public boolean documentReorganize(SessionInfo session, String path, int pageIndex, ReorganizeLevel reorganize, String options, String documentID) throws ServerException {
		// pageIndex and the ReorganizeLevel are passed as given; only options is wrapped.
		return target.documentReorganize( session, path, pageIndex, reorganize, createOptionString(session, documentID, transparentSession, options), documentID );
	}

	@Override
	public boolean applyGrid(SessionInfo session, String path, Scope scope, int parentID, int gridid, ReorganizeLevel reorganize, String options,String documentID) throws ServerException {
		return target.applyGrid( session, path,  scope,  parentID,  gridid,  reorganize, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public DataHandler[] cometGroupGetPreviews(SessionInfo session, String path, int groupID, double resolution, String options,String documentID) throws ServerException {
		return target.cometGroupGetPreviews( session, path, groupID, resolution, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public int[] spreadGetPages(SessionInfo session, String path, int spreadIndex, String options,String documentID) throws ServerException {
		// Returns the target's array unchanged; the proxy adds nothing to page lookup beyond the
		// session header.
		return target.spreadGetPages( session, path, spreadIndex, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public int placeTemplate(SessionInfo session, String path, Scope scope, int parentID, int templateID, RecordID recordid,double x, double y, ReorganizeLevel reorganize, String options,String documentID) throws ServerException {
		// The x and y placement coordinates are forwarded as doubles without rounding or checking.
		return target.placeTemplate( session, path, scope, parentID, templateID, recordid, x, y, reorganize, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public int documentGetSpreadCount(SessionInfo session, String path, String options,String documentID) throws ServerException {
		return target.documentGetSpreadCount( session, path, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean documentSave(SessionInfo session, String path, String options,String documentID) throws ServerException {
		// Save, save-as and duplicate below all forward the same way; save-as and duplicate add
		// newPath as a separate argument, not part of the options.
		return target.documentSave( session, path, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	@Override
	public boolean documentSaveAs(SessionInfo session, String path, String newPath, String options,String documentID) throws ServerException {
		return target.documentSaveAs( session, path, newPath, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	
	
	@Override
	public boolean documentDuplicate(SessionInfo session, String path, String newPath, String options,String documentID) throws ServerException {
		return target.documentDuplicate( session, path, newPath, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	
	@Override
	public boolean documentSetup(SessionInfo session, String path, boolean applyAdaption, String options,String documentID) throws ServerException {
		// applyAdaption is forwarded unchanged with the wrapped options.
		return target.documentSetup( session, path, applyAdaption, createOptionString(session, documentID, transparentSession, options),documentID );
		
	}
	
	@Override
	public boolean documentCreate(SessionInfo session, String path, String options,String documentID) throws ServerException {
		// Creation also gets the documentId entry when documentID is non-empty, so the new
		// document can be tied to the caller's document context.
		return target.documentCreate( session, path, createOptionString(session, documentID, transparentSession, options),documentID );
	}

	
	
	
	@Override
	public boolean placeholderUpdate(SessionInfo session, String path, Scope scope, int parentID, String options,String documentID) throws ServerException {
		// Forwards with scope and parentID unchanged; the rewritten options are the only change.
		return target.placeholderUpdate( session, path, scope, parentID, createOptionString(session, documentID, transparentSession, options) ,documentID);
	}

	

	
	@Override
	public void setConnectVerifier(String verifier) {
		// The verifier is set on the target, so it applies to every proxy that wraps the same
		// target.
		target.setConnectVerifier(verifier);
	}
	
	@Override
	public int documentGetPageCount(SessionInfo session, String path, String options,String documentID) throws ServerException {
		// documentGetPageCount, documentGetPageIDs and documentGetSpreadIDs below all take only
		// path and options besides the document ID, and each wraps options the same way.
		return target.documentGetPageCount( session, path,createOptionString(session, documentID, transparentSession, options),documentID);
	}

	
	
	@Override
	public DataHandler getPreviewOfClipping(SessionInfo session, String path, Scope scope, int parentID, double x, double y, double width, double height, double resolution, String options,String documentID) throws ServerException {
		// The clipping rectangle (x, y, width, height) and the resolution are passed through as
		// given.
		return target.getPreviewOfClipping( session, path, scope,parentID, x, y, width, height, resolution,createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean cometGroupMoveBy(SessionInfo session, String path, int groupID, double offsetX, double offsetY, String options,String documentID) throws ServerException {
		// cometGroupMoveBy takes relative offsets, while cometGroupMoveTo below takes absolute
		// left and top plus a scope and parent; both wrap options alike.
		return target.cometGroupMoveBy( session, path, groupID, offsetX, offsetY, createOptionString(session, documentID, transparentSession, options),documentID);
	}


	@Override
	public boolean cometGroupMoveTo(SessionInfo session, String path, Scope scope, int parentID, int groupID, double left, double top, String options,String documentID) throws ServerException {
		return target.cometGroupMoveTo( session, path, scope, parentID, groupID, left, top, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	
	
	
	
	@Override
	public int cometGroupImport(SessionInfo session, String path, String fromPath, Scope scope, int parentID,int groupID, double left, double top, String options,String documentID)throws ServerException {
		// fromPath names the source document and is passed as its own argument, separate from the
		// target document's path and documentID.
		return target.cometGroupImport( session, path, fromPath, scope, parentID, groupID, left, top, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	
	
	
	@Override
	public double[] getNextGridPosition(SessionInfo session, String path, Scope scope, int parentID, int groupID, double searchX, double searchY, String options,String documentID) throws ServerException {
		// Returns the target's coordinate array as is; searchX and searchY are passed without
		// change.
		return target.getNextGridPosition( session, path, scope, parentID, groupID, searchX, searchY, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public int build(SessionInfo session, String path, Scope scope, int parentID, String itemsXML, double x, double y, String options,String documentID) throws ServerException {
		// itemsXML is forwarded as a plain string, unlike setItems and matchItems, which take a
		// javax.xml.transform.Source.
		return target.build( session, path, scope, parentID, itemsXML, x, y,createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean applyMasterpage(SessionInfo session, String path, Scope scope, int parentID, String masterpageName, String options,String documentID) throws ServerException {
		return target.applyMasterpage( session, path, scope, parentID, masterpageName,createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public int[] documentGetPageIDs(SessionInfo session, String path, String options,String documentID) throws ServerException {
		return target.documentGetPageIDs( session, path, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public int[] documentGetSpreadIDs(SessionInfo session, String path, String options,String documentID) throws ServerException {
		return target.documentGetSpreadIDs( session, path, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean elementSetValue(SessionInfo session, String path, int elementID, int paragraph, String value, String options,String documentID) throws ServerException {
		// The element methods below all forward elementID and their own arguments unchanged and
		// differ only in the target method and extra parameters such as paragraph, table column
		// and row, or coordinates.
		return target.elementSetValue( session, path,  elementID,  paragraph,  value, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean elementSetImage(SessionInfo session, String path, int elementID, DataHandler value, String options,String documentID) throws ServerException {
		return target.elementSetImage( session, path,  elementID,  value,  createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean elementSetImagePath(SessionInfo session, String path, int elementID,	String imgPath, String options,String documentID) throws ServerException {
		return target.elementSetImagePath( session, path,  elementID,  imgPath,  createOptionString(session, documentID, transparentSession, options),documentID);
	}
	
	

	@Override
	public boolean elementSetCellValue(SessionInfo session, String path, int tableID, int col,	int row, String value, String options,String documentID) throws ServerException {
		return target.elementSetCellValue( session, path,  tableID,  col,  row,  value,  createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean elementMove(SessionInfo session, String path, Scope scope, int parentID, int elementID, double x,	double y, String options,String documentID) throws ServerException {
		return target.elementMove( session, path,  scope,parentID,  elementID,  x,  y,  createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean elementTransform(SessionInfo session, String path, int elementID, String options,String documentID) throws ServerException {
		return target.elementTransform( session, path,  elementID,  createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean elementDelete(SessionInfo session, String path, int elementID, String options,String documentID) throws ServerException {
		return target.elementDelete( session, path, elementID,  createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean elementDeletePara(SessionInfo session, String path, int elementID, int paragraph, String options,String documentID) throws ServerException {
		return target.elementDeletePara( session, path, elementID, paragraph,  createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean elementInsertPara(SessionInfo session, String path, int elementID, int paragraph,	boolean before, String value, String options,String documentID) throws ServerException {
		// The before flag and the value text go to the target untouched; only options gains the
		// session header.
		return target.elementInsertPara( session, path, elementID, paragraph, before, value,  createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public String[] documentGetLayers(SessionInfo session, String path,	String options,String documentID) throws ServerException {
		return target.documentGetLayers( session, path, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean reloadConfig(SessionInfo session, String service, String config,	String options) throws ServerException {
		// reloadConfig is not document-bound, so null is passed for the document ID and the
		// documentId entry is left out.
		return target.reloadConfig( session, service, config, createOptionString(session, null, transparentSession, options));		
	}




	@Override
	public DataHandler spreadExportCometGroups(SessionInfo session, String path, int spreadIndex, int[] groupIDs, String operationOptions,String documentID) throws ServerException {
		// The parameter is named operationOptions here and in the spread methods below, but it is
		// wrapped exactly like options elsewhere.
		return target.spreadExportCometGroups( session, path,  spreadIndex, groupIDs, createOptionString(session, documentID, transparentSession, operationOptions),documentID);
	}

	@Override
	public DataHandler spreadExportElements(SessionInfo session, String path, int spreadIndex,	int[] elementIDs, String operationOptions,String documentID)
			throws ServerException {
		return target.spreadExportElements( session, path,  spreadIndex,  elementIDs,  createOptionString(session, documentID, transparentSession, operationOptions),documentID);
	}

	@Override
	public DataHandler spreadCometGroupsPreview(SessionInfo session, String path, int spreadIndex,	int[] groupIDs, double resolution, String operationOptions,String documentID)
			throws ServerException {
		return target.spreadCometGroupsPreview(session, path, spreadIndex, groupIDs, resolution, createOptionString(session, documentID, transparentSession, operationOptions),documentID);
	}

	@Override
	public DataHandler spreadElementsPreview(SessionInfo session, String path,	int spreadIndex, int[] elementIDs, double resolution, String operationOptions,String documentID) throws ServerException {
		return target.spreadElementsPreview(session, path, spreadIndex, elementIDs, resolution, createOptionString(session, documentID, transparentSession, operationOptions),documentID);
	}

	@Override
	public int placeDocument(SessionInfo session, String path,	int spreadIndex, DataHandler data, double absLeft, double absTop,	boolean createCometGroup, String operationOptions,String documentID) throws ServerException {
		// The document data handler and the createCometGroup flag are forwarded as given, with
		// absLeft and absTop as the placement position.
		return target.placeDocument(session, path, spreadIndex, data, absLeft, absTop, createCometGroup, createOptionString(session, documentID, transparentSession, operationOptions),documentID);
	}
	
	


	@Override
	public DataHandler getItems(SessionInfo session, String path, Scope scope,	int parentID, String options,String documentID) throws ServerException {
		return target.getItems( session, path, scope, parentID, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean setItems(SessionInfo session, String path, Scope scope, int parentID, Source items, String options,String documentID) throws ServerException {
		// The Source is passed as the same object; because a Source may be readable only once, the
		// proxy does not read it before forwarding.
		return target.setItems( session, path, scope, parentID, items, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean addSpreadOrPage(SessionInfo session, String path, Scope scope,	int parentID, int count, String masterpageName, String options,String documentID) throws ServerException {
		// addSpreadOrPage and deleteSpreadOrPage use count and scope as given; only the add
		// variant takes a master page name.
		return target.addSpreadOrPage( session, path, scope, parentID, count, masterpageName, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean deleteSpreadOrPage(SessionInfo session, String path, Scope scope,	int parentID, int count, String options,String documentID) throws ServerException {
		return target.deleteSpreadOrPage( session, path, scope, parentID, count, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public boolean modifyCometGroup(SessionInfo session, String path, Scope scope, int groupID, int[] targetElements, String cmd, String options,String documentID) throws ServerException {
		// The cmd text and targetElements array are forwarded unchanged; the proxy does not
		// interpret the command.
		return target.modifyCometGroup( session, path, scope, groupID, targetElements, cmd, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public String[] getPDFProfiles(SessionInfo session, String options) throws ServerException {
		// Profile listing is not document-bound, so null is passed for the document ID.
		return target.getPDFProfiles( session, createOptionString(session, null, transparentSession, options));
	}

	@Override
	public DataHandler matchItems(SessionInfo session, String path, Scope scope,	int parentID, Source itemsXML, String options,String documentID) throws ServerException {
		return target.matchItems( session, path, scope, parentID, itemsXML, createOptionString(session, documentID, transparentSession, options),documentID);
	}
	
	
	
	@Override
	public boolean moveSpreadsOrPages(SessionInfo session, String path, Scope scope,	int behindSpreadOrPage, int startSpreadOrPage, int count, String options,String documentID) throws ServerException {
		// The three int positions are forwarded in the same order; the proxy does no range or
		// overlap check.
		return target.moveSpreadsOrPages( session, path, scope, behindSpreadOrPage, startSpreadOrPage, count, createOptionString(session, documentID, transparentSession, options),documentID);
	}

	@Override
	public DataHandler getSWF(SessionInfo session, String path, Scope scope,	String parentIDs, String operationOptions,String documentID) throws ServerException {
		// parentIDs is a string of IDs passed as given, unlike the single int parentID used
		// elsewhere.
		return target.getSWF( session, path, scope, parentIDs, createOptionString(session, documentID, transparentSession, operationOptions),documentID );
	}

	@Override
	public DataHandler getIDML(SessionInfo session, String path, Scope scope,int parentID, String idmlPart, String options,String documentID) throws ServerException {
		// idmlPart selects the part to return and is forwarded unchanged.
		return target.getIDML( session, path, scope, parentID, idmlPart, createOptionString(session, documentID, transparentSession, options),documentID );
	}
	

	@Override
	public FileDataHandler getDocumentPackage(SessionInfo session, String path, String options,String documentID) throws ServerException {
		// Returns the target's FileDataHandler; the proxy does not wrap or buffer it.
		return target.getDocumentPackage(session, path, createOptionString(session, documentID, transparentSession, options),documentID);
	}
	
	

	@Override
	public InDesignServer.Renderer getRendererType() {
		// The remaining methods take no session and forward directly, so several proxies built
		// over one target all report the same renderer, file support, output and server.
		return target.getRendererType();
	}

	@Override
	public boolean supportsFileType(FileType type) {
		return target.supportsFileType(type);
	}

	@Override
	public void resetConnectionStatus() {
		// Resets the connection status on the shared target, which every proxy over that target
		// will see.
		target.resetConnectionStatus();
		
	}

	@Override
	public String getStdout() {
		// The captured standard output comes from the target; the proxy keeps no buffer of its
		// own.
		return target.getStdout();
	}

	@Override
	public String getStderr() {
		return target.getStderr();
	}

	@Override
	public InDesignServerInstance getServer() {
		// Hands back the target's server instance reference unchanged.
		return target.getServer();
	}

	
}
