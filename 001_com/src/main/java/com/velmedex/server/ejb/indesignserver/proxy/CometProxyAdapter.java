/*
 * Forwards calls made through the pubserver Comet interface to one velmedex-side Comet renderer,
 * which is held in a single field. Most document operations take the same steps in order. First
 * they resolve a normal session from the plugin's current session id. Next they choose the path to
 * send: the caller's path, or in checkout mode a path computed from the repository's record for
 * the document id. Then they build an option string from the shared CometProxy options plus this
 * adapter's publication settings. Pubserver enums and record ids are translated into their
 * velmedex counterparts before forwarding. Status, ping, counting and OS/type calls skip the
 * session and path steps.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.comet.renderer.Comet;
import com.velvilia.pubserver.comet.renderer.Options;
import com.velvilia.pubserver.comet.renderer.Renderer;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.util.FileDataHandler;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import javax.activation.DataHandler;
import javax.xml.transform.Source;

/**
 * Adapts the velmedex Comet renderer to the Comet renderer interface. Most document calls follow the
 * same pattern: resolve the caller's session, map the target path, append this adapter's
 * publication options, then forward with the document id as the last argument.
 */
public class CometProxyAdapter implements Comet {

	/**
	 * Backend that receives every forwarded call. It is set only in the constructor and no method
	 * here reassigns it, so an adapter always talks to the same renderer.
	 */
	private com.velmedex.server.ejb.indesignserver.Comet renderer;

	/**
	 * Passed to CometProxy.createOptionString each time an option string is built. The
	 * createOptionString parameter of the same name always receives this field from the callers in
	 * this class.
	 */
	private boolean transparentSession = false;
	/**
	 * When true, targetPath ignores the caller's path and computes one from the repository's
	 * record for the document id. When false, the caller's path is sent unchanged and no
	 * repository lookup happens.
	 */
	private boolean useCheckoutDocument = false;

	/**
	 * The publication fields start null and change only through the setters at the end of the
	 * class. createOptionString reads them again on each call, so a change affects the next
	 * forwarded operation. A null or empty value adds no entry to the options.
	 */
	private String publicationId;
	private String publicationXml;
	private String destinationPath;

	/**
	 * Neither flag has a setter, so session and checkout behaviour stay fixed for the adapter's
	 * life. Only the three publication fields can change after construction.
	 */
	public CometProxyAdapter(com.velmedex.server.ejb.indesignserver.Comet renderer, boolean transparentSession,
			boolean useCheckoutDocument) {
		super();
		this.renderer = renderer;
		this.transparentSession = transparentSession;
		this.useCheckoutDocument = useCheckoutDocument;
	}

	/**
	 * Builds the option string for one call. CometProxy's base string, built from session,
	 * document id, session flag and caller options, always comes first. The adapter's own entries
	 * follow in a fixed order: publication id, publication list, destination path. Each entry has
	 * the form key:value; with a trailing semicolon. For example, with publicationId P7 and the
	 * other two fields null, the result is the base string followed by publicationId:P7;. The
	 * document id may be null, as in reloadConfig and use, or empty, as in the script calls for
	 * non-document targets.
	 */
	private String createOptionString(SessionInfo session, String documentId, boolean transparentSession, Options moreOptions) {

		StringBuilder options = new StringBuilder();

		if (getPublicationId() != null && !getPublicationId().isEmpty()) {
			options.append("publicationId:" + getPublicationId() + ";");
		}

		if (getPublicationXml() != null && !getPublicationXml().isEmpty()) {
			// The XML value is wrapped in double quotes, so each double quote inside it gets a
			// backslash first. For example, <p id="4"/> becomes publication-list:"<p id=\"4\"/>";.
			// The stored field itself is not changed.
			options.append("publication-list:\"" + getPublicationXml().replace("\"", "\\\"") + "\";");
		}

		if (getDestinationPath() != null && !getDestinationPath().isEmpty()) {
			// The destination path is wrapped in double quotes exactly as stored, with no
			// character replacement.
			options.append("destination-path:\"" + getDestinationPath() + "\";");
		}

		// The adapter's entries are appended after the base string, never inserted into it, so
		// they appear last in the combined options.
		return CometProxy.createOptionString(session, documentId, transparentSession, moreOptions) + options.toString();
	}

	/**
	 * Resolves the caller's session from the plugin's current session id, requires a normal
	 * session and names this class as the requester. Each document method calls this first. An
	 * invalid session therefore fails before targetPath can query the repository and before the
	 * renderer is contacted.
	 */
	private static SessionInfo getSession() throws InvalidSessionException {
		try {
			return SessionInfo.requireNormalSession(PluginControlDefault.getSessionId(), CometProxyAdapter.class.getName());
		} catch (com.velmedex.server.exception.InvalidSessionException e) {
			// The velmedex exception is rethrown as the pubserver type, with its message and the
			// original exception kept as the cause.
			throw new InvalidSessionException(CometProxyAdapter.class, e.getMessage(), e);
		}
	}

	/**
	 * Translates a pubserver scope to the velmedex constant of the same name. Any constant not
	 * listed falls back to GLOBAL. A null scope throws NullPointerException at the switch, so the
	 * renderer call is never made.
	 */
	private static com.velmedex.server.ejb.indesignserver.Comet.Scope getScope(Renderer.Scope scope) {
		switch (scope) {
		case COMETGROUP:
			return com.velmedex.server.ejb.indesignserver.Comet.Scope.COMETGROUP;
		case DOCUMENT:
			return com.velmedex.server.ejb.indesignserver.Comet.Scope.DOCUMENT;
		case ELEMENT:
			return com.velmedex.server.ejb.indesignserver.Comet.Scope.ELEMENT;
		case GLOBAL:
			return com.velmedex.server.ejb.indesignserver.Comet.Scope.GLOBAL;
		case PAGE:
			return com.velmedex.server.ejb.indesignserver.Comet.Scope.PAGE;
		case SPREAD:
			return com.velmedex.server.ejb.indesignserver.Comet.Scope.SPREAD;
		default:
			return com.velmedex.server.ejb.indesignserver.Comet.Scope.GLOBAL;
		}
	}

	/**
	 * Copies the three numeric parts and the string part of the pubserver record id into a new
	 * velmedex RecordID, keeping their order. A null record id throws NullPointerException here,
	 * before the forwarded call starts.
	 */
	private static RecordID getRecordID(RecordId recordId) {
		return new RecordID(recordId.getId(), recordId.getId2(), recordId.getId3(), recordId.getStringId());
	}

	/**
	 * Maps each reorganize level to the velmedex constant of the same name. UNKNOWN also serves as
	 * the fallback for any unlisted constant. A null level throws NullPointerException at the
	 * switch.
	 */
	private static com.velmedex.server.ejb.indesignserver.Comet.ReorganizeLevel getReorganizeLevel(Renderer.ReorganizeLevel reorganize) {
		switch (reorganize) {
		case FULL:
			return com.velmedex.server.ejb.indesignserver.Comet.ReorganizeLevel.FULL;
		case NONE:
			return com.velmedex.server.ejb.indesignserver.Comet.ReorganizeLevel.NONE;
		case PAGE:
			return com.velmedex.server.ejb.indesignserver.Comet.ReorganizeLevel.PAGE;
		case SPREAD:
			return com.velmedex.server.ejb.indesignserver.Comet.ReorganizeLevel.SPREAD;
		case SUBSEQUENT:
			return com.velmedex.server.ejb.indesignserver.Comet.ReorganizeLevel.SUBSEQUENT;
		case UNKNOWN:
			return com.velmedex.server.ejb.indesignserver.Comet.ReorganizeLevel.UNKNOWN;
		default:
			return com.velmedex.server.ejb.indesignserver.Comet.ReorganizeLevel.UNKNOWN;
		}
	}

	/**
	 * Chooses the path sent to the renderer for a given document id. Each document method
	 * evaluates it after getSession and before createOptionString, because Java evaluates
	 * arguments left to right.
	 */
	private String targetPath(String path, String documentId) throws PubServerException {
		// With checkout mode off, the caller's path is returned without touching the document id,
		// so an unknown or null id cannot fail at this step.
		if (!useCheckoutDocument) {
			return path;
		}
		// The repository comes from the service locator's singleton. The lookup uses the plugin's
		// raw session id, not the SessionInfo the calling method resolved.
		RepositoryLocal repository = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getRepository();
		DocumentInfo info = repository.getDocumentInfo(PluginControlDefault.getSessionId(), documentId);
		// The result depends only on the document record and on the server reported by the
		// renderer's server; the caller's path is not used in this branch. useCheckoutDocument is
		// always true at this point, since the false case returned above.
		return InDesignServerProxyBean.calculateDocumentTargetPath(info, renderer.getServer().getServer(), useCheckoutDocument);
	}

	@Override
	public boolean addSpreadOrPage(Renderer.DocumentTarget target, int count, String masterpageName, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// A typical forwarding call. The session is resolved, then the path is mapped, then scope
		// is translated, then options are built; the document id goes last. The count and master
		// page name pass through untouched, and the renderer's boolean is returned as is.
		return renderer.addSpreadOrPage(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), count, masterpageName,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean applyMasterpage(Renderer.DocumentTarget target, String masterpageName, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Same argument shape as addSpreadOrPage but without a count. The master page name is
		// forwarded untouched.
		return renderer.applyMasterpage(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), masterpageName,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public int build(Renderer.DocumentTarget target, String itemsXML, double x, double y, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// The item XML string and the x and y position pass through unchanged. The renderer's int
		// result is returned directly.
		return renderer.build(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), itemsXML, x, y,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean cometDeleteCometGroup(Renderer.DocumentTarget target, Renderer.ReorganizeLevel reorganize, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Unlike the page calls, no scope is sent, only the parent. The reorganize level is
		// converted first, so a null level fails before the renderer is reached.
		return renderer.cometDeleteCometGroup(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(),
				getReorganizeLevel(reorganize),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public DataHandler[] cometGroupGetPreviews(Renderer.DocumentTarget target, double resolution, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Scope is not sent here either. The resolution passes through, and the renderer's array
		// of data handlers is returned.
		return renderer.cometGroupGetPreviews(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(),
				resolution, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public int cometGroupImport(Renderer.DocumentTarget target, String fromPath, int groupId, double left, double top, Options options)
			throws PubServerException {

		SessionInfo session = getSession();

		// Only the target document's path goes through targetPath. fromPath is sent exactly as
		// given, even in checkout mode.
		return renderer.cometGroupImport(session, targetPath(target.getPath(), target.getDocumentId()), fromPath,
				getScope(target.getScope()), target.getParent(), groupId, left, top,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public int cometGroupInsertAfter(Renderer.DocumentTarget target, int templateId, RecordId recordId, Renderer.ReorganizeLevel reorganize, Options options)
			throws PubServerException {

		SessionInfo session = getSession();

		// Both the record id and the reorganize level are converted before the call. A null value
		// for either throws before any renderer work starts.
		return renderer.cometGroupInsertAfter(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(),
				templateId, getRecordID(recordId), getReorganizeLevel(reorganize),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public int cometGroupInsertBefore(Renderer.DocumentTarget target, int templateId, RecordId recordId, Renderer.ReorganizeLevel reorganize, Options options)
			throws PubServerException {

		SessionInfo session = getSession();

		// Argument order and conversions match cometGroupInsertAfter; only the renderer method
		// differs.
		return renderer.cometGroupInsertBefore(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(),
				templateId, getRecordID(recordId), getReorganizeLevel(reorganize),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean cometGroupMoveBy(Renderer.DocumentTarget target, double offsetX, double offsetY, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Sends the two offsets with the parent and no scope. cometGroupMoveTo below also sends
		// scope and a group id.
		return renderer.cometGroupMoveBy(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), offsetX,
				offsetY, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean cometGroupMoveTo(Renderer.DocumentTarget target, int groupId, double left, double top, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Scope, parent, group id and left and top coordinates are forwarded in that order.
		return renderer.cometGroupMoveTo(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), groupId, left, top,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public int cometGroupReplaceGroup(Renderer.DocumentTarget target, int templateId, RecordId recordId, Renderer.ReorganizeLevel reorganize, Options options)
			throws PubServerException {

		SessionInfo session = getSession();

		// Uses the same conversions as the insert calls: record id and reorganize level are
		// translated first.
		return renderer.cometGroupReplaceGroup(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(),
				templateId, getRecordID(recordId), getReorganizeLevel(reorganize),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean deleteSpreadOrPage(Renderer.DocumentTarget target, int count, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// The count is forwarded with scope and parent, mirroring addSpreadOrPage but without a
		// master page.
		return renderer.deleteSpreadOrPage(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), count,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean documentClose(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Document-level calls like this send only session, mapped path, options and document id;
		// no scope or parent.
		return renderer.documentClose(session, targetPath(target.getPath(), target.getDocumentId()),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean documentCreate(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// In checkout mode even creation depends on a repository record for the document id,
		// because targetPath looks it up before this call.
		return renderer.documentCreate(session, targetPath(target.getPath(), target.getDocumentId()),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean documentDuplicate(Renderer.DocumentTarget target, String newPath, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Only the source path is mapped. newPath is sent exactly as the caller gave it.
		return renderer.documentDuplicate(session, targetPath(target.getPath(), target.getDocumentId()), newPath,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public DataHandler documentGeneratePDF(Renderer.DocumentTarget target, String pdfprofile, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// The PDF profile name passes through between the mapped path and the options.
		return renderer.documentGeneratePDF(session, targetPath(target.getPath(), target.getDocumentId()), pdfprofile,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public String[] documentGetLayers(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Returns the renderer's layer names directly, with no scope or parent sent.
		return renderer.documentGetLayers(session, targetPath(target.getPath(), target.getDocumentId()),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public int documentGetPageCount(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.documentGetPageCount(session, targetPath(target.getPath(), target.getDocumentId()),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public int documentGetSpreadCount(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.documentGetSpreadCount(session, targetPath(target.getPath(), target.getDocumentId()),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean documentOpen(Renderer.DocumentTarget target, boolean openoriginal, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// openoriginal is forwarded as given. The path it applies to is still the one targetPath
		// chose.
		return renderer.documentOpen(session, targetPath(target.getPath(), target.getDocumentId()), openoriginal,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean documentReorganize(Renderer.DocumentTarget target, int pageIndex, Renderer.ReorganizeLevel reorganize, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// The page index is forwarded untouched, next to the translated reorganize level.
		return renderer.documentReorganize(session, targetPath(target.getPath(), target.getDocumentId()), pageIndex,
				getReorganizeLevel(reorganize), createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean documentSave(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.documentSave(session, targetPath(target.getPath(), target.getDocumentId()),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean documentSaveAs(Renderer.DocumentTarget target, String newPath, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// As with documentDuplicate, only the current path is mapped and newPath goes through
		// unchanged.
		return renderer.documentSaveAs(session, targetPath(target.getPath(), target.getDocumentId()), newPath,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean documentSetup(Renderer.DocumentTarget target, boolean applyAdaption, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// applyAdaption passes straight through, after the mapped path.
		return renderer.documentSetup(session, targetPath(target.getPath(), target.getDocumentId()), applyAdaption,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean elementDelete(Renderer.DocumentTarget target, int elementId, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Identifies the element by id alone. Neither parent nor scope of the target is sent.
		return renderer.elementDelete(session, targetPath(target.getPath(), target.getDocumentId()), elementId,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean elementDeletePara(Renderer.DocumentTarget target, int paragraph, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Unlike elementDelete, the target's parent is sent along with the paragraph number.
		return renderer.elementDeletePara(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), paragraph,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean elementInsertPara(Renderer.DocumentTarget target, int paragraph, boolean before, String value, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// The paragraph number, the before flag and the value follow the parent in the same order
		// as in the interface.
		return renderer.elementInsertPara(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), paragraph, before,
				value, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean elementMove(Renderer.DocumentTarget target, int elementId, double x, double y, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// This element call also sends scope, followed by parent, element id and the x and y
		// position.
		return renderer.elementMove(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), elementId, x, y,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean elementSetCellValue(Renderer.DocumentTarget target, int col, int row, String value, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Column comes before row, in both the interface and the forwarded call.
		return renderer.elementSetCellValue(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), col, row, value,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean elementSetImage(Renderer.DocumentTarget target, DataHandler value, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// The image data handler is passed along as received. elementSetImagePath below sends a
		// path string instead.
		return renderer.elementSetImage(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), value,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean elementSetImagePath(Renderer.DocumentTarget target, String imgPath, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.elementSetImagePath(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), imgPath,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean elementSetValue(Renderer.DocumentTarget target, int paragraph, String value, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Paragraph number and value follow the parent. No scope is sent.
		return renderer.elementSetValue(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), paragraph, value,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean elementTransform(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.elementTransform(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public String execCScript(Renderer.Target target, int actionId, String argument, Options options, String pdfProfile) throws PubServerException {

		SessionInfo session = getSession();

		// Starting values for targets that are not document targets. In that case the renderer
		// receives an empty path and an empty id, and the option string is built with the empty
		// id.
		String path = "";
		String id = "";
		// Only a DocumentTarget supplies path and id. targetPath is not used in either script
		// call, so checkout mode never changes the path sent for scripts.
		if ((Object) target instanceof Renderer.DocumentTarget) {
			path = ((Renderer.DocumentTarget) (Object) target).getPath();
			id = ((Renderer.DocumentTarget) (Object) target).getDocumentId();
		}

		// The PDF profile sits between the options and the id in the renderer's argument list.
		return renderer.execCScript(session, path, actionId, argument, createOptionString(session, id, transparentSession, options), pdfProfile, id);
	}

	@Override
	public String execCScriptCode(Renderer.Target target, String cscript, String argument, Options options, String pdfProfile) throws PubServerException {

		SessionInfo session = getSession();

		// Target handling matches execCScript, but the script source text is sent instead of an
		// action id.
		String path = "";
		String id = "";
		if ((Object) target instanceof Renderer.DocumentTarget) {
			path = ((Renderer.DocumentTarget) (Object) target).getPath();
			id = ((Renderer.DocumentTarget) (Object) target).getDocumentId();
		}

		return renderer.execCScriptCode(session, path, cscript, argument, createOptionString(session, id, transparentSession, options), pdfProfile,
				id);
	}

	@Override
	public boolean execTemplate(Renderer.DocumentTarget target, int templateId, RecordId recordId, String path, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Here the template id and the converted record id come before the mapped path in the
		// renderer's argument order.
		return renderer.execTemplate(session, templateId, getRecordID(recordId), targetPath(target.getPath(), target.getDocumentId()),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public DataHandler generatePDF(Renderer.DocumentTarget target, String parentList, String pdfProfile, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Scope and the parentList string are sent; target.getParent() is not.
		return renderer.generatePDF(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), parentList,
				pdfProfile, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public String getCometGroups(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.getCometGroups(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public int getDocumentCount() throws PubServerException {
		// Needs no session or target. The count comes straight from the renderer.
		return renderer.getDocumentCount();
	}

	@Override
	public String[] getDocumentList() throws PubServerException {
		// Also needs no session; the renderer's array is returned as is.
		return renderer.getDocumentList();
	}

	@Override
	public FileDataHandler getDocumentPackage(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.getDocumentPackage(session, targetPath(target.getPath(), target.getDocumentId()),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public String getElements(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.getElements(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), target.getParent(),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public DataHandler getIdML(Renderer.DocumentTarget target, String idmlPart, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Forwards to the renderer method spelled getIDML. The idmlPart selector passes through
		// unchanged.
		return renderer.getIDML(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), target.getParent(),
				idmlPart, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public DataHandler getItems(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.getItems(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), target.getParent(),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public String getNotes(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.getNotes(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), target.getParent(),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public String[] getPDFProfiles(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Neither path nor document id reaches the renderer, but the document id still feeds the
		// option string. targetPath is not called, so there is no repository lookup even in
		// checkout mode.
		return renderer.getPDFProfiles(session, createOptionString(session, target.getDocumentId(), transparentSession, options));
	}

	@Override
	public String getPlaceholders(Renderer.DocumentTarget target, boolean evaluateSyncState, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// evaluateSyncState is forwarded after scope and parent.
		return renderer.getPlaceholders(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), evaluateSyncState, createOptionString(session, target.getDocumentId(), transparentSession, options),
				target.getDocumentId());
	}

	@Override
	public DataHandler getPreview(Renderer.DocumentTarget target, double resolution, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.getPreview(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), target.getParent(),
				resolution, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public DataHandler getPreviewOfClipping(Renderer.DocumentTarget target, double x, double y, double width, double height, double resolution, Options options)
			throws PubServerException {

		SessionInfo session = getSession();

		// The clipping rectangle is forwarded as x, y, width and height, followed by the
		// resolution.
		return renderer.getPreviewOfClipping(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), x, y, width, height, resolution,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public Renderer.OS getRendererOS() {
		// Maps the renderer's OS back to the pubserver constant. Any value not listed yields
		// UNKNOWN.
		switch (renderer.getOS()) {
		case MAC:
			return Renderer.OS.MAC;
		case UNIX:
			return Renderer.OS.UNIX;
		case UNKNOWN:
			return Renderer.OS.UNKNOWN;
		case WINDOWS:
			return Renderer.OS.WINDOWS;
		default:
			return Renderer.OS.UNKNOWN;
		}
	}

	@Override
	public String getSpreads(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.getSpreads(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), target.getParent(),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public String getStderr() {
		// The renderer's output text is returned without a session check, as is getStdout below.
		return renderer.getStderr();
	}

	@Override
	public String getStdout() {
		return renderer.getStdout();
	}

	@Override
	public DataHandler getSWF(Renderer.DocumentTarget target, String parentIds, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Like generatePDF, the parentIds string is sent in place of target.getParent().
		return renderer.getSWF(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), parentIds,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public int getTemplateId(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Forwards to the renderer's getTemplateID and returns its int.
		return renderer.getTemplateID(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public Renderer.Type getType() {
		// Maps the renderer type back to the pubserver constant. Any type other than the three
		// listed yields UNKNOWN.
		switch (renderer.getRendererType()) {
		case INDESIGN_SERVER:
			return Renderer.Type.INDESIGN_SERVER;
		case OFFLINE:
			return Renderer.Type.OFFLINE;
		case PDF_RENDERER:
			return Renderer.Type.PDF_RENDERER;
		default:
			return Renderer.Type.UNKNOWN;
		}
	}

	@Override
	public boolean loadPlaceholders(Renderer.DocumentTarget target, int[] placeholderIds, RecordId recordId, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Placeholder ids and the converted record id follow scope and parent.
		return renderer.loadPlaceholders(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), placeholderIds, getRecordID(recordId),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public DataHandler matchItems(Renderer.DocumentTarget target, Source itemsXML, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.matchItems(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), target.getParent(),
				itemsXML, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean modifyCometGroup(Renderer.DocumentTarget target, int[] targetElements, String cmd, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// The cmd string and the element id array are forwarded untouched, after scope and parent.
		return renderer.modifyCometGroup(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), targetElements, cmd, createOptionString(session, target.getDocumentId(), transparentSession, options),
				target.getDocumentId());
	}

	@Override
	public boolean moveSpreadsOrPages(Renderer.DocumentTarget target, int startSpreadOrPage, int count, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// The start index and the count are forwarded as given.
		return renderer.moveSpreadsOrPages(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), startSpreadOrPage, count, createOptionString(session, target.getDocumentId(), transparentSession, options),
				target.getDocumentId());
	}

	@Override
	public boolean pageSetPlaceholderImage(Renderer.DocumentTarget target, int placeholderid, RecordId recordId, DataHandler value, boolean execsavemethod,
			Options options) throws PubServerException {

		SessionInfo session = getSession();

		// The image data and the execsavemethod flag come after the converted record id.
		return renderer.pageSetPlaceholderImage(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), placeholderid, getRecordID(recordId), value, execsavemethod,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean pageSetPlaceholderImagePath(Renderer.DocumentTarget target, int placeholderid, RecordId recordId, String imgPath, boolean execsavemethod,
			Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Same shape as pageSetPlaceholderImage, with an image path string in place of the data
		// handler.
		return renderer.pageSetPlaceholderImagePath(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), placeholderid, getRecordID(recordId), imgPath, execsavemethod,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public long ping(int run) throws PubServerException {
		// Bypasses sessions and targets. run passes through and the renderer's long is returned.
		return renderer.ping(run);
	}

	@Override
	public int placeDocument(Renderer.DocumentTarget target, DataHandler data, double absLeft, double absTop, boolean createCometGroup, Options options)
			throws PubServerException {

		SessionInfo session = getSession();

		// No scope is sent when placing a document. The data handler, absolute position and group
		// flag follow the parent.
		return renderer.placeDocument(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), data, absLeft, absTop,
				createCometGroup, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean placeholderSetValue(Renderer.DocumentTarget target, int placeholderid, RecordId recordId, String value, boolean execsavemethod,
			Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Argument order matches pageSetPlaceholderImagePath, with the value string in the same
		// position.
		return renderer.placeholderSetValue(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), placeholderid, getRecordID(recordId), value, execsavemethod,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean placeholderUpdate(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.placeholderUpdate(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public int placeTemplate(Renderer.DocumentTarget target, int templateId, RecordId recordId, double x, double y, Renderer.ReorganizeLevel reorganize, Options options)
			throws PubServerException {

		SessionInfo session = getSession();

		// Scope, parent, template id, converted record id, x and y, and the reorganize level all
		// come before options and id.
		return renderer.placeTemplate(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), target.getParent(),
				templateId, getRecordID(recordId), x, y, getReorganizeLevel(reorganize),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean reloadConfig(String service, String config, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// No document is involved, so the option builder gets null as document id and targetPath
		// is not consulted.
		return renderer.reloadConfig(session, service, config, createOptionString(session, null, transparentSession, options));
	}

	@Override
	public void resetConnectionStatus() {
		// Status resets and the connect verifier below go straight to the renderer, with no
		// session check.
		renderer.resetConnectionStatus();
	}

	@Override
	public void resetStatus() {
		renderer.resetStatus();
	}

	@Override
	public void setConnectVerifier(String verifier) {
		renderer.setConnectVerifier(verifier);
	}

	@Override
	public boolean setItems(Renderer.DocumentTarget target, Source items, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.setItems(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), target.getParent(),
				items, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean setNotes(Renderer.DocumentTarget target, String notes, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Notes text follows scope and parent.
		return renderer.setNotes(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), target.getParent(),
				notes, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public void setRendererOS(Renderer.OS os) {
		// Uses InDesignServer.OS constants. With no default branch, a constant not listed makes no
		// call and leaves the renderer's OS as it was. A null os throws NullPointerException.
		switch (os) {
		case MAC:
			renderer.setOS(InDesignServer.OS.MAC);
			break;
		case UNIX:
			renderer.setOS(InDesignServer.OS.UNIX);
			break;
		case UNKNOWN:
			renderer.setOS(InDesignServer.OS.UNKNOWN);
			break;
		case WINDOWS:
			renderer.setOS(InDesignServer.OS.WINDOWS);
			break;
		}
	}

	@Override
	public boolean setTemplateId(Renderer.DocumentTarget target, int templateId, Options options) throws PubServerException {
		SessionInfo session = getSession();

		// Forwards to setTemplateID with the template id after scope and parent.
		return renderer.setTemplateID(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()), target.getParent(),
				templateId, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public DataHandler spreadCometGroupsPreview(Renderer.DocumentTarget target, int[] groupIds, double resolution, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Group ids and resolution follow the parent; no scope is sent, as in the other spread
		// calls below.
		return renderer.spreadCometGroupsPreview(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), groupIds,
				resolution, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public DataHandler spreadElementsPreview(Renderer.DocumentTarget target, int[] elementIds, double resolution, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.spreadElementsPreview(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), elementIds,
				resolution, createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public DataHandler spreadExportCometGroups(Renderer.DocumentTarget target, int[] groupIds, Options options) throws PubServerException {

		SessionInfo session = getSession();

		return renderer.spreadExportCometGroups(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), groupIds,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public DataHandler spreadExportElements(Renderer.DocumentTarget target, int[] elementIds, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// The element id array follows the parent, mirroring spreadExportCometGroups.
		return renderer.spreadExportElements(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(), elementIds,
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public int[] spreadGetPages(Renderer.DocumentTarget target, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Sends only the parent, without scope, and returns the renderer's int array.
		return renderer.spreadGetPages(session, targetPath(target.getPath(), target.getDocumentId()), target.getParent(),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean supportsFileType(Renderer.FileType type) {
		// Only the four listed file types are checked with the renderer. Any other constant
		// returns false without asking it.
		switch (type) {
		case INDD:
			return renderer.supportsFileType(com.velmedex.server.ejb.indesignserver.Comet.FileType.INDD);
		case OMIT_CHECK:
			return renderer.supportsFileType(com.velmedex.server.ejb.indesignserver.Comet.FileType.OMIT_CHECK);
		case UNKOWN:
			return renderer.supportsFileType(com.velmedex.server.ejb.indesignserver.Comet.FileType.UNKOWN);
		case W2ML:
			return renderer.supportsFileType(com.velmedex.server.ejb.indesignserver.Comet.FileType.W2ML);
		default:
			return false;
		}
	}

	@Override
	public boolean syncPlaceholders(Renderer.DocumentTarget target, int[] placeholderIds, RecordId recordId, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Same arguments as loadPlaceholders, forwarded to the sync method.
		return renderer.syncPlaceholders(session, targetPath(target.getPath(), target.getDocumentId()), getScope(target.getScope()),
				target.getParent(), placeholderIds, getRecordID(recordId),
				createOptionString(session, target.getDocumentId(), transparentSession, options), target.getDocumentId());
	}

	@Override
	public boolean use(String service, String user, String password, boolean forcereconnect, Options options) throws PubServerException {

		SessionInfo session = getSession();

		// Credentials and the reconnect flag pass through unchanged. As in reloadConfig, the
		// option string gets a null document id.
		return renderer.use(session, service, user, password, forcereconnect, createOptionString(session, null, transparentSession, options));
	}

	public String getPublicationId() {
		return publicationId;
	}

	/**
	 * Setting null or an empty string removes the publicationId entry from later option strings.
	 */
	public void setPublicationId(String publicationId) {
		this.publicationId = publicationId;
	}

	public String getPublicationXml() {
		return publicationXml;
	}

	/**
	 * Quotes in the XML are escaped only when the option string is built; the value is stored here
	 * as given.
	 */
	public void setPublicationXml(String publicationXml) {
		this.publicationXml = publicationXml;
	}

	public String getDestinationPath() {
		return destinationPath;
	}

	/**
	 * Read by createOptionString on each later call; null or empty leaves out the destination-path
	 * entry.
	 */
	public void setDestinationPath(String destinationPath) {
		this.destinationPath = destinationPath;
	}

}
