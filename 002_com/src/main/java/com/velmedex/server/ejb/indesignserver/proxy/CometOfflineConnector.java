/*
 * Serves Comet requests without a running layout server by answering read-style calls from saved
 * ".meta" files through DocumentMetadata. Each such call strips a leading "@" from the path,
 * appends ".meta", looks up the metadata and forwards the call to it. If no metadata is found, the
 * call throws DocumentNotFoundException. Most editing, export and script calls return fixed values
 * (false, 0, null or "") without doing any work. Connectors are kept one per settings key in a
 * static map filled by queryComet, and isWorking reports whether that map holds any entry.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.DocumentNotFoundException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.util.HashMap;

import javax.activation.DataHandler;
import javax.xml.transform.Source;

/**
 * The connector keeps no open document handles of its own: every document call does a fresh
 * DocumentMetadata lookup, so any state between calls lives in DocumentMetadata.
 */
public class CometOfflineConnector implements Comet
{
	/**
	 * Registry shared by all threads and keyed by settings under HashMap equality, so settings
	 * objects that compare equal share one connector; entries are only ever added, never removed
	 * here.
	 */
	private static final HashMap<InDesignServerSettings, CometOfflineConnector> instances = new HashMap<>();

	/**
	 * Layer name taken from the settings at construction and passed to DocumentMetadata.getNotes;
	 * it stays null when the no-argument constructor is used.
	 */
	private String notifyDefaultLayerName;

	/**
	 * Owning server instance, set only by queryComet right after construction and returned
	 * unchanged by getServer.
	 */
	private InDesignServerInstance parent;

	/**
	 * Module tag given to every DocumentNotFoundException thrown by this class.
	 */
	private static final String module = "OFFLINE";

	private String connectVerifier;
	
	/**
	 * Platform of the machine running this JVM, not of any remote server; queryComet fills it, and
	 * a connector built directly keeps null until setOS is called.
	 */
	private InDesignServer.OS os;

	/**
	 * True once queryComet has registered at least one connector; it reads the shared map without
	 * taking the class lock that queryComet holds.
	 */
	public static final boolean isWorking()
	{
		return instances.size() > 0;
	}

	/**
	 * Synchronized on the class so that two callers with the same settings cannot both create and
	 * register a connector. First call for a settings key registers a new connector and returns
	 * null; each later call with an equal key returns that same registered connector. With null
	 * settings, HashMap.get(null) finds nothing, nothing is registered, and null is returned.
	 */
	public static synchronized Comet queryComet(InDesignServerInstance parent, final InDesignServerSettings settings)
	{
		// Lookup comes first so an already registered connector is returned without touching its
		// parent or OS, even if a different parent is passed this time.
		CometOfflineConnector result = instances.get(settings);

		if (result != null)
		{
			return result;
		}

		// Guard needed because the settings constructor dereferences settings right away.
		if (settings != null)
		{
			// Parent is assigned after construction, so only connectors made through this method
			// have a server instance.
			result = new CometOfflineConnector(settings);
			result.parent = parent;
			// Platform string is compared against the two known constants; any other value, for
			// example a Linux host, falls through to OS.UNKNOWN.
			if (CASUtils.getOSPlatform().equals(CASUtils.OS_MACOSX))
			{
				result.setOS(InDesignServer.OS.MAC);
			}
			else if (CASUtils.getOSPlatform().equals(CASUtils.OS_WINDOWS))
			{
				result.setOS(InDesignServer.OS.WINDOWS);
			}
			else
			{
				result.setOS(InDesignServer.OS.UNKNOWN);
			}
			// Registered only after parent and OS are set, so a connector returned by a later
			// query is fully set up.
			instances.put(settings, result);
		}

		// a newly created instance is only registered; later queries return it
		return null;
	}

	/**
	 * Leaves layer name, parent and OS null; getNotes then passes a null layer name through.
	 */
	public CometOfflineConnector()
	{
		super();
	}

	/**
	 * Settings must not be null, since getNotifyDefaultLayerName is called on it right away.
	 */
	public CometOfflineConnector(final InDesignServerSettings settings)
	{
		this.notifyDefaultLayerName = settings.getNotifyDefaultLayerName();
	}

	public InDesignServerInstance getServer()
	{
		return parent;
	}

	/**
	 * Nothing to reset because this connector keeps no connection status.
	 */
	public void resetStatus()
	{
		// Empty Method (Status doesn't change)
	}

	public InDesignServer.OS getOS()
	{
		return os;
	}

	/**
	 * Plain setter; queryComet uses it to record the detected platform.
	 */
	public void setOS(final InDesignServer.OS os)
	{
		this.os = os;		
	}
	
	@Override
	public boolean documentOpen(final SessionInfo session, String path, final boolean openoriginal, final String options,
			final String documentID) throws ServerException
	{
		// The returned value comes from the metadata's own open(), so success or failure is
		// decided there.
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta", documentID, true);

		if (meta != null)
		{
			return meta.open();
		}

		// Message quotes the path as given, still with any leading "@", not the translated lookup
		// path.
		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	@Override
	public boolean documentClose(final SessionInfo session, String path, final String options, final String documentID)
			throws ServerException
	{
		// Close forwards false to meta.close; the meaning of that flag is decided inside
		// DocumentMetadata.
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.close(false);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * operationOptions and documentID are not forwarded; only session, scope and parentID reach
	 * the metadata.
	 */
	@Override
	public String getCometGroups(final SessionInfo session, String path, final Scope scope, final int parentID, 
			final String operationOptions, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.getCometGroups(session, scope, parentID);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	@Override
	public String getElements(final SessionInfo session, String path, final Scope scope, final int expGroupID, 
			final String operationOptions, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.getElements(session, scope, expGroupID);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * Only notes lookup uses the configured default layer name, which is forwarded as the last
	 * argument.
	 */
	@Override
	public String getNotes(final SessionInfo session, String path, final Scope scope, final int parentID, 
			final String operationOptions, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.getNotes(session, scope, parentID, notifyDefaultLayerName);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * Notes are written through the metadata object; whether they persist depends on a later
	 * documentSave, which calls meta.save().
	 */
	@Override
	public boolean setNotes(final SessionInfo session, String path, final Scope scope, final int parentID, 
			final String notes, final String operationOptions, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.setNotes(session, scope, parentID, notes);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * fShowSyncState is not forwarded, so the result does not depend on it.
	 */
	@Override
	public String getPlaceholders(final SessionInfo session, String path, final Scope scope, final int parentID,
			final boolean fShowSyncState, final String operationOptions, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.getPlaceholders(session, scope, parentID);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	@Override
	public String getSpreads(final SessionInfo session, String path, final Scope scope, final int parentID, 
			final String operationOptions, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.getSpreads(session, scope, parentID);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * Counts come from DocumentMetadata's static state, not from this connector, so all connectors
	 * report the same value.
	 */
	@Override
	public int getDocumentCount() throws ServerException
	{
		return DocumentMetadata.getDocumentCount();
	}

	/**
	 * Also static, so every registered connector returns the same list.
	 */
	@Override
	public String[] getDocumentList() throws ServerException
	{
		return DocumentMetadata.getDocumentList();
	}

	/**
	 * Preview is produced by the metadata, with the scale passed through unchanged.
	 */
	@Override
	public DataHandler getPreview(final SessionInfo session, String path, final Scope scope, final int parentID,
			final double fScale, final String operationOptions, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.getPreview(session, scope, parentID, fScale);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * Byte-array variant of getPreview with the same lookup and arguments.
	 */
	@Override
	public byte[] getBPreview(SessionInfo session, String path, Scope scope, int parentID, double fScale,
			String operationOptions, String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.getBPreview(session, scope, parentID, fScale);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * Only session and groupID reach the metadata; fScale is not forwarded, so every scale yields
	 * the same previews.
	 */
	@Override
	public DataHandler[] cometGroupGetPreviews(SessionInfo session, String path, int groupID, double fScale,
			String operationOptions, String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.cometGroupGetPreviews(session, groupID);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}
	
	/**
	 * All clipping coordinates and the scale are forwarded in order: x, y, width, height, scale.
	 */
	@Override
	public DataHandler getPreviewOfClipping(final SessionInfo session, String path, final Scope scope,
			final int parentID, final double x, final double y, final double width, final double height, final double scale,
			final String operationOptions, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.getPreviewOfClipping(session,scope,parentID,x,y,width,height,scale);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	
	/**
	 * fScale is not forwarded; the metadata gets only the spread index and group IDs.
	 */
	@Override
	public DataHandler spreadCometGroupsPreview(SessionInfo session, String path, int spreadIndex, int[] cometGroupIDs, double fScale,
			String operationOptions, String documentID) throws ServerException {

		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null) {
			return meta.spreadCometGroupsPreview(session, spreadIndex, cometGroupIDs);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * Same pattern as the group preview, keyed by element IDs, with fScale not forwarded.
	 */
	@Override
	public DataHandler spreadElementsPreview(SessionInfo session, String path, int spreadIndex, int[] elementIDs,
			double fScale, String operationOptions, String documentID) throws ServerException {
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null) {
			return meta.spreadElementsPreview(session, spreadIndex, elementIDs);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}
	
	/**
	 * Template ID is read from the metadata for the given scope and parent.
	 */
	@Override
	public int getTemplateID(final SessionInfo session, String path, final Scope scope, final int parentID, 
			final String operationOptions, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.getTemplateID(session, scope, parentID);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * Returns false without looking up any metadata, so template IDs can be read but not changed
	 * here.
	 */
	@Override
	public boolean setTemplateID(final SessionInfo session, String path, final Scope scope, final int parentID, 
			final int templateID, final String operationOptions, final String documentID) throws ServerException
	{
		return false;
	}

	/**
	 * Set once when the connector is constructed, so its value is that construction time in
	 * milliseconds.
	 */
	long time = System.currentTimeMillis();

	/**
	 * Returns the same construction timestamp on every call, whatever override is, so successive
	 * pings never differ.
	 */
	@Override
	public long ping(final int override) throws ServerException
	{
		return time;
	}

	/**
	 * Page IDs for one spread come from the metadata; spread index range checks, if any, happen
	 * there.
	 */
	@Override
	public int[] spreadGetPages(final SessionInfo session, String path, final int spreadIndex, 
			final String operationOptions, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.spreadGetPages(session, spreadIndex);
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * Spread count uses only the resolved metadata; options and documentID are not forwarded.
	 */
	@Override
	public int documentGetSpreadCount(final SessionInfo session, String path, final String operationOptions, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.documentGetSpreadCount();
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * Save delegates to meta.save(), which is how notes changed through setNotes get written.
	 */
	@Override
	public boolean documentSave(final SessionInfo session, String path, final String options, final String documentID)
			throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.save();
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * Save-as, duplicate and create return false without touching any file or metadata.
	 */
	@Override
	public boolean documentSaveAs(final SessionInfo session, final String path, final String newPath, final String options,
			final String documentID) throws ServerException
	{
		return false;
	}

	@Override
	public boolean documentDuplicate(final SessionInfo session, final String path, final String newPath,final String options,
			final String documentID) throws ServerException
	{
		return false;
	}

	@Override
	public boolean documentCreate(final SessionInfo session, final String path,final String options, final String documentID) throws ServerException
	{
		return false;
	}

	/**
	 * Stores the verifier; no other method in this class reads it.
	 */
	@Override
	public void setConnectVerifier(final String connectVerifier)
	{
		this.connectVerifier = connectVerifier;
	}

	/**
	 * Page count, page IDs and spread IDs all use the same lookup and differ only in which
	 * metadata accessor is called.
	 */
	@Override
	public int documentGetPageCount(final SessionInfo session, String path,final String options, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.documentGetPageCount();
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	@Override
	public int[] documentGetPageIDs(final SessionInfo session, String path, final String options, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.documentGetPageIDs();
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	@Override
	public int[] documentGetSpreadIDs(final SessionInfo session, String path, final String options, final String documentID) throws ServerException
	{
		DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(translatePath(path) + ".meta");

		if (meta != null)
		{
			return meta.documentGetSpreadIDs();
		}

		throw new DocumentNotFoundException(module, "DocumentMetadata not found in " + path + ".meta path.");
	}

	/**
	 * Reports success without reading service, config or options.
	 */
	@Override
	public boolean reloadConfig(final SessionInfo session, final String service, final String config, final String options) throws ServerException
	{
		return true;
	}

	/**
	 * Both spread export calls return null without looking up any metadata.
	 */
	@Override
	public DataHandler spreadExportCometGroups(final SessionInfo session, final String path, final int spreadIndex, final int[] groupIDs,final String operationOptions, final String documentID) throws ServerException
	{
		return null;
	}
	@Override
	public DataHandler spreadExportElements(final SessionInfo session, final String path, final int spreadIndex, final int[] elementIDs,final String operationOptions, final String documentID) throws ServerException
	{
		return null;
	}
	
	/**
	 * Like use and reloadConfig, reports true without changing anything.
	 */
	@Override
	public boolean setEnvironment(final SessionInfo session, final String initroot, final int instanceID, final String serviceCallback) throws ServerException
	{
		return true;
	}

	/**
	 * No template is looked up; callers get null for every templateID.
	 */
	@Override
	public String getTemplate(final SessionInfo session, final int templateID,final String options) throws ServerException
	{
		return null;
	}

	/**
	 * Accepts any service and credentials and returns true without checking them.
	 */
	@Override
	public boolean use(final SessionInfo session, final String service, final String user, final String password, final boolean forcereconnect, final String options) throws ServerException
	{
		return true;
	}

	/**
	 * Setup is not carried out here and always reports false.
	 */
	@Override
	public boolean documentSetup(final SessionInfo session, final String path, final boolean applyAdaption, final String options, final String documentID) throws ServerException
	{
		return false;
	}

	/**
	 * Does not read the path; every document reports a single layer named "offline".
	 */
	@Override
	public String[] documentGetLayers(final SessionInfo session, final String path, final String options, final String documentID) throws ServerException
	{
		return new String[] { "offline" };
	}


	/**
	 * Item listing and matching return null without reading the metadata.
	 */
	@Override
	public DataHandler getItems(final SessionInfo session, final String path, final Scope scope,
			final int parentID, final String options, final String documentID) throws ServerException
	{
		return null;
	}

	/**
	 * No PDF profiles are available, signalled by null rather than an empty array.
	 */
	@Override
	public String[] getPDFProfiles(final SessionInfo session, final String options) throws ServerException
	{
		return null;
	}

	@Override
	public DataHandler matchItems(final SessionInfo session, final String path, final Scope scope, 
			final int parentID, final Source itemsXML, final String options, final String documentID) throws ServerException
	{
		return null;
	}

	/**
	 * Structural edits to spreads and pages report false and change nothing.
	 */
	@Override
	public boolean moveSpreadsOrPages(final SessionInfo session, final String path,
			final Scope scope, final int behindSpreadOrPage, final int startSpreadOrPage, final int count, final String options, final String documentID) throws ServerException
	{
		return false;
	}

	/**
	 * Group deletion is not carried out and reports false.
	 */
	@Override
	public boolean cometDeleteCometGroup(SessionInfo session, String path, int groupID, ReorganizeLevel reorganize, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	/**
	 * Both PDF generation calls return null, so no PDF data is produced by this connector.
	 */
	@Override
	public DataHandler documentGeneratePDF(SessionInfo session, String path, String pdfprofile, String options, String documentID)
			throws ServerException
	{
		return null;
	}

	@Override
	public DataHandler generatePDF(SessionInfo session, String path, Scope scope, String parentList, String pdfProfile, String options,
			String documentID) throws ServerException
	{
		return null;
	}

	/**
	 * Both script calls return an empty string instead of null, and no script is run.
	 */
	@Override
	public String execCScriptCode(SessionInfo session, String path, String cscript, String argument, String options, String pdfProfile, String documentID)
			throws ServerException
	{
		return "";
	}

	@Override
	public String execCScript(SessionInfo session, String path, int actionid, String argument, String options, String pdfProfile, String documentID)
			throws ServerException
	{
		return "";
	}

	/**
	 * Template execution and placeholder load, sync and set calls all return false without any
	 * lookup.
	 */
	@Override
	public boolean execTemplate(SessionInfo session, int templateID, RecordID recordid, String path, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public boolean loadPlaceholders(SessionInfo session, String path, Scope scope, int parentID, int[] placeholderIDs, RecordID recordid, String options,
			String documentID) throws ServerException
	{
		return false;
	}

	@Override
	public boolean syncPlaceholders(SessionInfo session, String path, Scope scope, int parentID, int[] placeholderIDs, RecordID recordid, String options,
			String documentID) throws ServerException
	{
		return false;
	}

	@Override
	public boolean placeholderSetValue(SessionInfo session, String path, Scope scope, int parentID, int placeholderid, RecordID recordid, String value,
			boolean execsavemethod, String options, String documentID) throws ServerException
	{
		return false;
	}

	@Override
	public boolean pageSetPlaceholderImage(SessionInfo session, String path, Scope scope, int parentID, int placeholderid, RecordID recordid,
			DataHandler value, boolean execsavemethod, String options, String documentID) throws ServerException
	{
		return false;
	}

	@Override
	public boolean pageSetPlaceholderImagePath(SessionInfo session, String path, Scope scope, int parentID, int placeholderid, RecordID recordid,
			String imgPath, boolean execsavemethod, String options, String documentID) throws ServerException
	{
		return false;
	}
	
	/**
	 * Group insert and replace calls return 0 instead of a new group ID.
	 */
	@Override
	public int cometGroupInsertBefore(SessionInfo session, String path, int groupID, int templateID, RecordID recordid, ReorganizeLevel reorganize,
			String options, String documentID) throws ServerException
	{
		return 0;
	}

	@Override
	public int cometGroupInsertAfter(SessionInfo session, String path, int groupID, int templateID, RecordID recordid, ReorganizeLevel reorganize,
			String options, String documentID) throws ServerException
	{
		return 0;
	}

	@Override
	public int cometGroupReplaceGroup(SessionInfo session, String path, int groupID, int templateID, RecordID recordid, ReorganizeLevel reorganize,
			String options, String documentID) throws ServerException
	{
		return 0;
	}

	@Override
	public boolean documentReorganize(SessionInfo session, String path, int pageIndex, ReorganizeLevel reorganize, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public boolean applyGrid(SessionInfo session, String path, Scope scope, int parentID, int gridid, ReorganizeLevel reorganize, String options,
			String documentID) throws ServerException
	{
		return false;
	}

	/**
	 * Template placement returns 0, the same value the insert calls use when nothing is created.
	 */
	@Override
	public int placeTemplate(SessionInfo session, String path, Scope scope, int parentID, int templateID, RecordID recordid, double x, double y, ReorganizeLevel reorganize,
			String options, String documentID) throws ServerException
	{
		return 0;
	}

	@Override
	public boolean placeholderUpdate(SessionInfo session, String path, Scope scope, int parentID, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public boolean cometGroupMoveBy(SessionInfo session, String path, int groupID, double offsetX, double offsetY, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public boolean cometGroupMoveTo(SessionInfo session, String path, Scope scope, int parentID, int groupID, double left, double top, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public int cometGroupImport(SessionInfo session, String path, String fromPath, Scope scope, int parentID, int groupID, double left, double top, String options,
			String documentID) throws ServerException
	{
		return 0;
	}

	/**
	 * No grid search is done; callers get null instead of a coordinate pair.
	 */
	@Override
	public double[] getNextGridPosition(SessionInfo session, String path, Scope scope, int parentID, int groupID, double searchX, double searchY,
			String options, String documentID) throws ServerException
	{
		return null;
	}

	@Override
	public int build(SessionInfo session, String path, Scope scope, int parentID, String itemsXML, double x, double y, String options,
			String documentID) throws ServerException
	{
		return 0;
	}

	@Override
	public boolean applyMasterpage(SessionInfo session, String path, Scope scope, int parentID, String masterpageName, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	/**
	 * Element edit, image, cell, move, transform, delete and paragraph calls all return false and
	 * leave the document as it is.
	 */
	@Override
	public boolean elementSetValue(SessionInfo session, String path, int elementID, int paragraph, String value, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public boolean elementSetImage(SessionInfo session, String path, int elementID, DataHandler value, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public boolean elementSetImagePath(SessionInfo session, String path, int elementID, String imgPath, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public boolean elementSetCellValue(SessionInfo session, String path, int tableID, int col, int row, String value, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public boolean elementMove(SessionInfo session, String path, Scope scope, int parentID, int elementID, double x, double y, String options,
			String documentID) throws ServerException
	{
		return false;
	}

	@Override
	public boolean elementTransform(SessionInfo session, String path, int elementID, String options, String documentID) throws ServerException
	{
		return false;
	}

	@Override
	public boolean elementDelete(SessionInfo session, String path, int elementID, String options, String documentID) throws ServerException
	{
		return false;
	}

	@Override
	public boolean elementDeletePara(SessionInfo session, String path, int elementID, int paragraph, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public boolean elementInsertPara(SessionInfo session, String path, int elementID, int paragraph, boolean before, String value, String options,
			String documentID) throws ServerException
	{
		return false;
	}

	/**
	 * Document placement returns 0 and ignores the supplied data.
	 */
	@Override
	public int placeDocument(SessionInfo session, String path, int spreadIndex, DataHandler data, double absLeft, double absTop, boolean createCometGroup, String operationOptions,
			String documentID) throws ServerException
	{
		return 0;
	}

	@Override
	public boolean setItems(SessionInfo session, String path, Scope scope, int parentID, Source items, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public boolean addSpreadOrPage(SessionInfo session, String path, Scope scope, int parentID, int count, String masterpageName, String options,
			String documentID) throws ServerException
	{
		return false;
	}

	@Override
	public boolean deleteSpreadOrPage(SessionInfo session, String path, Scope scope, int parentID, int count, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	@Override
	public boolean modifyCometGroup(SessionInfo session, String path, Scope scope, int groupID, int[] targetElements, String cmd, String options, String documentID)
			throws ServerException
	{
		return false;
	}

	/**
	 * SWF, IDML and package exports all return null.
	 */
	@Override
	public DataHandler getSWF(SessionInfo session, String path, Scope scope, String parentIDs, String operationOptions, String documentID)
			throws ServerException
	{
		return null;
	}

	@Override
	public DataHandler getIDML(SessionInfo session, String path, Scope scope, int parentID, String idmlPart, String options, String documentID)
			throws ServerException
	{
		return null;
	}

	@Override
	public FileDataHandler getDocumentPackage(SessionInfo session, String path, String options, String documentID) throws ServerException
	{
		return null;
	}
	
	/**
	 * Identifies this connector as the OFFLINE renderer, the one fixed value that tells it apart
	 * from other Comet implementations.
	 */
	@Override
	public InDesignServer.Renderer getRendererType()
	{
		return InDesignServer.Renderer.OFFLINE;
	}

	/**
	 * Returns false for every file type.
	 */
	@Override
	public boolean supportsFileType(FileType filetype)
	{
		return false;
	}

	/**
	 * There is no child process, so both output streams are reported as null.
	 */
	@Override
	public String getStdout()
	{
		return null;
	}

	@Override
	public String getStderr()
	{
		return null;
	}
	
	/**
	 * Like resetStatus, there is no connection state to reset.
	 */
	@Override
	public void resetConnectionStatus()
	{
		// Empty method (Status doesn't change)
	}

	/**
	 * Path must not be null, since startsWith is called on it; a null path throws
	 * NullPointerException before any metadata lookup.
	 */
	private static String translatePath(final String path)
	{
		// Only one leading "@" is removed: "@@x" becomes "@x", and "x" is returned as it is.
		if (path.startsWith("@"))
		{
			return path.substring(1);
		}

		return path;
	}
	
}
