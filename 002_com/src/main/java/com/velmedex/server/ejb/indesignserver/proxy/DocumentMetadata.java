/*
 * Keeps a document's layout metadata in a directory and answers layout queries from it without the
 * document itself. A static map shares one instance per directory path: getDocumentMetadata
 * creates it lazily, open or openAll reads the XML parts and preview files into fields, save and
 * setNotes write them back, and close clears the opened flag and, when invalidating, the cached
 * text and the map entry. Queries either return stored XML unchanged or parse it on each call,
 * turning missing or unparsable parts into null and malformed numbers into 0. Reading, saving,
 * closing and manifest writing are synchronized on the instance; plain getters, setters and
 * queries are not.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.metadata.element.Element;
import com.velvilia.pubserver.metadata.group.Group;
import com.velvilia.pubserver.metadata.item.Item;
import com.velvilia.pubserver.metadata.placeholder.Placeholder;
import com.velvilia.pubserver.metadata.spread.Spread;
import com.velvilia.pubserver.metadata.xml.item.ItemImpl;
import com.velmedex.server.ejb.amf.result.ItemAMF;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.xml.cometelement.v30.ElementParser;
import com.velmedex.server.ejb.xml.cometgroup.v30.GroupParser;
import com.velmedex.server.ejb.xml.item.ItemParser;
import com.velmedex.server.ejb.xml.placeholder.v30.PlaceholderList;
import com.velmedex.server.ejb.xml.placeholder.v30.PlaceholderParser;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadPageInfo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.ByteArrayDataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The metadata of a document, kept in the directory beside it (document path plus ".meta"): the
 * XML of its notes, spreads, placeholders, elements, comet groups and items, and the spread
 * previews in "previews/N.jpg" (or .png). The offline connector and the PDF renderer answer
 * document queries from it. Instances are shared per metadata path; an opened instance counts as
 * an opened document.
 */
public class DocumentMetadata {

	private static final Logger LOGGER = LoggerFactory.getLogger(DocumentMetadata.class);

	/**
	 * Instances keyed by metadata path. Entries are added by getDocumentMetadata and removed only
	 * by close(true), so an instance stays cached after a plain close.
	 */
	private static final Map<String, DocumentMetadata> documents = new ConcurrentHashMap<String, DocumentMetadata>();

	/**
	 * File names inside the metadata directory; previews sit in the previews subdirectory, named
	 * by spread index plus .jpg or .png.
	 */
	private static final String NOTES = "notes.xml";
	private static final String SPREADS = "spreads.xml";
	private static final String PLACEHOLDERS = "placeholders.xml";
	private static final String ELEMENTS = "elements.xml";
	private static final String GROUPS = "groups.xml";
	private static final String ITEMS = "items.xml";
	private static final String PREVIEWS = "previews";
	private static final String MANIFEST = "manifest.xml";

	private final String metadataPath;
	private final String documentID;
	/**
	 * True only after open() found spreads.xml; getDocumentList counts a document as opened by
	 * this flag alone, and close resets it.
	 */
	private boolean opened = false;

	/**
	 * Each part is the raw file text decoded as UTF-8, or null when the file was missing,
	 * unreadable, never loaded or dropped by close(true); the has methods and write treat null as
	 * absent.
	 */
	private String notesXML;
	private String spreadsXML;
	private String placeholdersXML;
	private String elementsXML;
	private String groupsXML;
	private String itemsXML;
	/**
	 * Paths of the preview files for spreads 0, 1, 2 and so on in order, as found by openAll;
	 * addSpreadPreviewEntry can append other paths.
	 */
	private final List<String> spreadPreviews = new ArrayList<String>();

	/**
	 * With load set, the metadata found in the directory is read at once.
	 */
	public DocumentMetadata(String metadataPath, String documentID, boolean load) {
		this.metadataPath = metadataPath;
		this.documentID = documentID;
		// openAll fills the fields but, unlike open, leaves opened false, so a loaded instance is
		// not listed by getDocumentList.
		if (load) {
			openAll();
		}
	}

	public static boolean exists(String metadataPath) {
		// Only a directory counts; a plain file of the same name, or a null path, gives false.
		return metadataPath != null && new File(metadataPath).isDirectory();
	}

	/**
	 * The shared instance for the path. A new one is made when the directory exists or create is
	 * set; otherwise null.
	 */
	public static DocumentMetadata getDocumentMetadata(String metadataPath, String documentID, boolean create) {
		if (metadataPath == null) {
			return null;
		}
		// A plain lookup first; if two threads both miss, each builds an instance, but putIfAbsent
		// keeps the first one stored and the other thread adopts it, so every caller for a path
		// gets the same object.
		DocumentMetadata result = documents.get(metadataPath);
		// Without create, an instance is made only when the directory already exists, so lookups
		// for documents without metadata give null and leave the map unchanged.
		if (result == null && (create || exists(metadataPath))) {
			// The new instance is empty: nothing is read until open or openAll is called.
			result = new DocumentMetadata(metadataPath, documentID, false);
			DocumentMetadata previous = documents.putIfAbsent(metadataPath, result);
			if (previous != null) {
				result = previous;
			}
		}
		return result;
	}

	public static DocumentMetadata getDocumentMetadata(String metadataPath) {
		// Whichever call creates the instance fixes its final document id; through this overload
		// it is null, and later calls that pass an id reuse the instance unchanged.
		return getDocumentMetadata(metadataPath, null, false);
	}

	public static DocumentMetadata getDocumentMetadata(DocumentInfo info, boolean create) {
		if (info == null || info.getLocalPath() == null) {
			return null;
		}
		// The metadata path is the local path with .meta appended, e.g. /data/a.indd gives
		// /data/a.indd.meta; getDocumentList cuts the same suffix off again.
		return getDocumentMetadata(info.getLocalPath() + ".meta", info.getDocumentID(), create);
	}

	public static DocumentMetadata getDocumentMetadata(DocumentInfo info) {
		// Creates the instance even when no directory exists yet, so the result is non-null
		// whenever the document has a local path.
		return getDocumentMetadata(info, true);
	}

	/**
	 * The metadata directory of the document packed as a zip.
	 */
	public static DataHandler getDocumentMetadataPackage(DocumentInfo info) throws ServerException {
		// create is false, so packing never adds a map entry; null comes back when there is
		// neither a cached instance nor a directory.
		DocumentMetadata metadata = getDocumentMetadata(info, false);
		if (metadata == null) {
			return null;
		}
		File dir = new File(metadata.getMetadataPath());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// try-with-resources closes the zip before toByteArray, and closing writes the zip's
		// central directory; taking the bytes inside the try would give an incomplete archive.
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			addToZip(zip, dir, "");
		} catch (IOException e) {
			throw new ServerException(1, DocumentMetadata.class.getName(), "Metadata of document " + info.getDocumentID() + " cannot be packed: " + e.getMessage(), e);
		}
		// The archive is held wholly in memory and named after the directory, e.g.
		// a.indd.meta.zip.
		return new DataHandler(new ByteArrayDataSource("application/zip", dir.getName() + ".zip", bytes.toByteArray()));
	}

	private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		// A path that is not a listable directory adds no entries, so an instance without a
		// directory yields an empty zip rather than an error.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Entry names use forward slashes relative to the metadata directory, e.g.
				// previews/0.jpg; directories get no entries of their own, so empty ones are not
				// packed.
				addToZip(zip, f, prefix + f.getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(prefix + f.getName()));
				zip.write(Files.readAllBytes(f.toPath()));
				zip.closeEntry();
			}
		}
	}

	public static Comet.FileType getFileTypeByPath(String path) {
		// The path is lowered before the suffix tests, and null becomes empty text so it matches
		// neither type.
		String lower = path == null ? "" : path.toLowerCase();
		if (lower.endsWith(Comet.FileType.INDD.getExtension())) {
			return Comet.FileType.INDD;
		}
		if (lower.endsWith(Comet.FileType.W2ML.getExtension())) {
			return Comet.FileType.W2ML;
		}
		return Comet.FileType.UNKOWN;
	}

	public static int getDocumentCount() {
		// Builds the whole list just to count it, so the cost grows with the number of cached
		// instances.
		return getDocumentList().length;
	}

	/**
	 * The paths of the opened documents.
	 */
	public static String[] getDocumentList() {
		List<String> result = new ArrayList<String>();
		for (DocumentMetadata metadata : documents.values()) {
			if (metadata.opened) {
				// Gives the document path back by cutting the five characters of the .meta suffix
				// that the DocumentInfo overloads append.
				result.add(metadata.metadataPath.substring(0, metadata.metadataPath.length() - ".meta".length()));
			}
		}
		return result.toArray(new String[result.size()]);
	}

	public String getMetadataPath() {
		return metadataPath;
	}

	public String getDocumentID() {
		return documentID;
	}

	/**
	 * Reads the metadata; it opens only when the spreads are known.
	 */
	public synchronized boolean open() {
		// Unsaved parts set through the setters are replaced by the file contents, or by null
		// where a file is missing, so save must come before reopening.
		openAll();
		// spreads.xml alone decides whether the document counts as opened; any other part may be
		// missing.
		opened = spreadsXML != null;
		return opened;
	}

	/**
	 * Reads every part the directory holds.
	 */
	public synchronized void openAll() {
		notesXML = read(NOTES);
		spreadsXML = read(SPREADS);
		placeholdersXML = read(PLACEHOLDERS);
		elementsXML = read(ELEMENTS);
		groupsXML = read(GROUPS);
		itemsXML = read(ITEMS);
		// The list is rebuilt from disk, so entries added by addSpreadPreviewEntry are dropped.
		spreadPreviews.clear();
		// Scans indexes from 0 up to the first spread with neither a jpg nor a png, e.g. files
		// 0.jpg, 1.png and 3.jpg give two entries because 2 is missing.
		for (int s = 0; hasSpreadPreview(s); s++) {
			spreadPreviews.add(getSpreadPreviewFile(s).getPath());
		}
	}

	/**
	 * With invalidate set the read metadata is dropped, so the next use reads it again.
	 */
	public synchronized boolean close(boolean invalidate) {
		opened = false;
		if (invalidate) {
			notesXML = spreadsXML = placeholdersXML = elementsXML = groupsXML = itemsXML = null;
			spreadPreviews.clear();
			// Removes the entry only if it still maps to this instance, so the next lookup builds
			// a fresh instance that rereads the files; the files on disk are untouched.
			documents.remove(metadataPath, this);
		}
		return true;
	}

	/**
	 * Writes the parts held in memory into the metadata directory, which is created if missing.
	 */
	public synchronized boolean save() {
		File dir = new File(metadataPath);
		// The directory is created only when it is missing; if mkdirs fails, nothing is written.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			LOGGER.error("Metadata folder " + metadataPath + " cannot be created");
			return false;
		}
		// The non-short-circuit & tries every part even after one fails, and the result is true
		// only if all writes succeed. Null parts are skipped and count as success, so their old
		// files stay on disk.
		return write(NOTES, notesXML) & write(SPREADS, spreadsXML) & write(PLACEHOLDERS, placeholdersXML)
				& write(ELEMENTS, elementsXML) & write(GROUPS, groupsXML) & write(ITEMS, itemsXML);
	}

	/**
	 * Lists the parts named in metaDataProperties (e.g. "Notes,Spreads,Previews") that the
	 * metadata holds, with the preview resolution, in manifest.xml.
	 */
	public synchronized void createManifest(String metaDataProperties, double previewResolution) {
		// Part names are matched as substrings of the whole string, so "Spreads,Previews" selects
		// two parts; a null list selects none.
		String properties = metaDataProperties == null ? "" : metaDataProperties;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<manifest documentID=\"")
				.append(documentID == null ? "" : documentID).append("\">\n");
		// Notes are listed whenever held, whatever the property list says; items are never listed.
		xml.append(manifestEntry("notes", NOTES, notesXML));
		if (properties.contains("Spreads")) xml.append(manifestEntry("spreads", SPREADS, spreadsXML));
		if (properties.contains("Placeholders")) xml.append(manifestEntry("placeholders", PLACEHOLDERS, placeholdersXML));
		if (properties.contains("Elements")) xml.append(manifestEntry("elements", ELEMENTS, elementsXML));
		if (properties.contains("Groups")) xml.append(manifestEntry("groups", GROUPS, groupsXML));
		if (properties.contains("Previews")) {
			// The resolution is written in Java's double format, e.g. 72.0, and the previews
			// element appears even when no preview exists.
			xml.append(" <previews resolution=\"").append(previewResolution).append("\">\n");
			for (int s = 0; s < spreadPreviews.size(); s++) {
				// Only the file name of each stored path is kept, so the file attribute reads
				// previews/0.jpg and the like; the spread attribute is the position in the list.
				xml.append("  <preview spread=\"").append(s).append("\" file=\"").append(PREVIEWS).append('/')
						.append(new File(spreadPreviews.get(s)).getName()).append("\"/>\n");
			}
			xml.append(" </previews>\n");
		}
		xml.append("</manifest>\n");
		// write does not create directories, so the directory is made here first; success of the
		// manifest write is not reported to the caller.
		new File(metadataPath).mkdirs();
		write(MANIFEST, xml.toString());
	}

	private static String manifestEntry(String type, String file, String content) {
		// A part the instance does not hold yields no entry, so a requested but missing part is
		// left out silently.
		return content == null ? "" : " <entry type=\"" + type + "\" file=\"" + file + "\"/>\n";
	}

	public boolean hasNotes() {
		return notesXML != null;
	}

	public boolean hasSpreads() {
		return spreadsXML != null;
	}

	public boolean hasPlaceholders() {
		return placeholdersXML != null;
	}

	public boolean hasElements() {
		return elementsXML != null;
	}

	public boolean hasGroups() {
		return groupsXML != null;
	}

	public String getSpreadsXML() {
		return spreadsXML;
	}

	public void setNotesXML(String notesXML) {
		this.notesXML = notesXML;
	}

	public void setSpreadsXML(String spreadsXML) {
		this.spreadsXML = spreadsXML;
	}

	public void setPlaceholdersXML(String placeholdersXML) {
		this.placeholdersXML = placeholdersXML;
	}

	public void setElementsXML(String elementsXML) {
		this.elementsXML = elementsXML;
	}

	public void setGroupsXML(String groupsXML) {
		this.groupsXML = groupsXML;
	}

	public boolean hasSpreadPreview(int spreadIndex) {
		// True when either preview file for the 0-based index exists; the jpg is chosen when both
		// do.
		return getSpreadPreviewFile(spreadIndex).isFile();
	}

	public synchronized void addSpreadPreviewEntry(String previewFile) {
		// Duplicates are detected by exact string comparison of the paths.
		if (!spreadPreviews.contains(previewFile)) {
			spreadPreviews.add(previewFile);
		}
	}

	/**
	 * The stored preview of the spread, null if there is none.
	 */
	public byte[] getSpreadPreview(int spreadIndex) {
		File f = getSpreadPreviewFile(spreadIndex);
		try {
			// Reads the disk on every call rather than consulting spreadPreviews, so this result
			// and the list can disagree.
			return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
		} catch (IOException e) {
			LOGGER.error("Preview " + f + " cannot be read: " + e.getMessage());
			return null;
		}
	}

	private File getSpreadPreviewFile(int spreadIndex) {
		File dir = new File(metadataPath, PREVIEWS);
		File jpg = new File(dir, spreadIndex + ".jpg");
		// A jpg wins when both exist; when neither exists the png File is returned, and callers
		// then find that isFile is false.
		return jpg.isFile() ? jpg : new File(dir, spreadIndex + ".png");
	}

	// Document queries answered from the metadata. The stored XML describes the whole document and
	// is returned as it is.

	public String getCometGroups(SessionInfo session, Comet.Scope scope, int parentID) {
		return groupsXML;
	}

	public String getElements(SessionInfo session, Comet.Scope scope, int parentID) {
		return elementsXML;
	}

	public String getNotes(SessionInfo session, Comet.Scope scope, int parentID, String notifyDefaultLayerName) {
		return notesXML;
	}

	public synchronized boolean setNotes(SessionInfo session, Comet.Scope scope, int parentID, String notes) {
		// The field is set before the write, so memory holds the new notes even when the write
		// fails and false is returned; null clears the notes in memory and leaves notes.xml on
		// disk.
		notesXML = notes;
		return write(NOTES, notes);
	}

	public String getPlaceholders(SessionInfo session, Comet.Scope scope, int parentID) {
		return placeholdersXML;
	}

	public String getSpreads(SessionInfo session, Comet.Scope scope, int parentID) {
		return spreadsXML;
	}

	/**
	 * The stored preview of spread parentID.
	 */
	public DataHandler getPreview(SessionInfo session, Comet.Scope scope, int parentID, double resolution) {
		// scope and resolution are ignored: parentID is taken as a spread index in every scope,
		// and the image comes back at its stored resolution.
		return toDataHandler(parentID);
	}

	public byte[] getBPreview(SessionInfo session, Comet.Scope scope, int parentID, double resolution) {
		return getSpreadPreview(parentID);
	}

	/**
	 * No previews of single comet groups are stored.
	 */
	public DataHandler[] cometGroupGetPreviews(SessionInfo session, int groupID) {
		return new DataHandler[0];
	}

	public DataHandler getPreviewOfClipping(SessionInfo session, Comet.Scope scope, int parentID, double x, double y,
			double width, double height, double resolution) {
		// The clipping rectangle and resolution are ignored; the whole preview of spread parentID
		// is returned.
		return toDataHandler(parentID);
	}

	public DataHandler spreadCometGroupsPreview(SessionInfo session, int spreadIndex, int[] groupIDs) {
		// The ids do not crop or filter the image; the whole spread preview comes back, here and
		// in spreadElementsPreview.
		return toDataHandler(spreadIndex);
	}

	public DataHandler spreadElementsPreview(SessionInfo session, int spreadIndex, int[] elementIDs) {
		return toDataHandler(spreadIndex);
	}

	private DataHandler toDataHandler(int spreadIndex) {
		byte[] preview = getSpreadPreview(spreadIndex);
		if (preview == null) {
			return null;
		}
		String name = getSpreadPreviewFile(spreadIndex).getName();
		// The MIME type follows the chosen file's extension, e.g. 3.png gives image/png and 3.jpg
		// gives image/jpeg.
		return new DataHandler(new ByteArrayDataSource(name.endsWith(".png") ? "image/png" : "image/jpeg", name, preview));
	}

	/**
	 * The page template of the page parentID (PAGE scope) or of the first page of the spread
	 * parentID (SPREAD scope), 0 if unknown.
	 */
	public int getTemplateID(SessionInfo session, Comet.Scope scope, int parentID) {
		// The spreads XML is parsed again on every call.
		DocumentSpreadInfo spreads = getSpreads();
		if (spreads != null && spreads.getSpreads() != null) {
			for (SpreadInfo spread : spreads.getSpreads()) {
				if (spread == null || spread.getPages() == null) {
					continue;
				}
				for (SpreadPageInfo page : spread.getPages()) {
					// Ids are compared as strings with the decimal form of parentID, so a stored "
					// 12" or "012" does not match 12. In SPREAD scope the first page of the
					// matching spread wins, because the loop returns at once.
					if (page != null && ((scope == Comet.Scope.PAGE && (parentID + "").equals(page.getId()))
							|| (scope == Comet.Scope.SPREAD && (parentID + "").equals(spread.getId())))) {
						// A missing or non-numeric template id gives 0, the same value as not
						// found.
						return toInt(page.getPagetemplate_id());
					}
				}
			}
		}
		return 0;
	}

	public int[] spreadGetPages(SessionInfo session, int spreadIndex) {
		DocumentSpreadInfo spreads = getSpreads();
		// spreadIndex is a 0-based position in the spreads list, not a spread id; an index out of
		// range gives an empty array.
		if (spreads != null && spreads.getSpreads() != null && spreadIndex >= 0 && spreadIndex < spreads.getSpreads().size()) {
			return pageIDs(spreads.getSpreads().get(spreadIndex));
		}
		return new int[0];
	}

	public int documentGetSpreadCount() {
		DocumentSpreadInfo spreads = getSpreads();
		return spreads != null && spreads.getSpreads() != null ? spreads.getSpreads().size() : 0;
	}

	public int documentGetPageCount() {
		// Counts by collecting every page id, so pages whose ids are missing or non-numeric still
		// count, as 0.
		return documentGetPageIDs().length;
	}

	public int[] documentGetPageIDs() {
		List<Integer> ids = new ArrayList<Integer>();
		DocumentSpreadInfo spreads = getSpreads();
		if (spreads != null && spreads.getSpreads() != null) {
			for (SpreadInfo spread : spreads.getSpreads()) {
				// Ids come in spread order, then page order within each spread; a null spread adds
				// nothing.
				for (int id : pageIDs(spread)) {
					ids.add(id);
				}
			}
		}
		int[] result = new int[ids.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ids.get(i);
		}
		return result;
	}

	public int[] documentGetSpreadIDs() {
		DocumentSpreadInfo spreads = getSpreads();
		if (spreads == null || spreads.getSpreads() == null) {
			return new int[0];
		}
		int[] result = new int[spreads.getSpreads().size()];
		for (int i = 0; i < result.length; i++) {
			SpreadInfo spread = spreads.getSpreads().get(i);
			// A null spread or a non-numeric id yields 0 at that position, so the array keeps one
			// slot per spread.
			result[i] = spread != null ? toInt(spread.getId()) : 0;
		}
		return result;
	}

	private static int[] pageIDs(SpreadInfo spread) {
		if (spread == null || spread.getPages() == null) {
			return new int[0];
		}
		int[] result = new int[spread.getPages().size()];
		for (int i = 0; i < result.length; i++) {
			SpreadPageInfo page = spread.getPages().get(i);
			result[i] = page != null ? toInt(page.getId()) : 0;
		}
		return result;
	}

	private static int toInt(String value) {
		try {
			// Trims before parsing, so " 7 " gives 7; null, empty, non-numeric or out-of-range
			// values give 0.
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// The parsed metadata. A part that is missing or cannot be parsed gives null.

	public Vector<ItemAMF> getItems() {
		try {
			// Parsed on every call, so each caller gets its own Vector; unlike the other parts,
			// any exception is caught here, not just ServerException.
			return itemsXML == null ? null : ItemParser.parse(itemsXML);
		} catch (Exception e) {
			LOGGER.error("Items of " + metadataPath + " cannot be parsed: " + e.getMessage());
			return null;
		}
	}

	public List<Item> getSdkItems() {
		// Converts each parsed item to the library Item type; numeric id strings go through toInt,
		// so bad ones become 0.
		List<ItemAMF> items = getItems();
		if (items == null) {
			return null;
		}
		List<Item> result = new ArrayList<Item>();
		for (ItemAMF amf : items) {
			Item item = new ItemImpl();
			item.setClassId(toInt(amf.getClassID()));
			item.setDocumentPosition(amf.getDocumentPosition());
			item.setElementId(toInt(amf.getElementID()));
			item.setId(amf.getId1());
			item.setId2(amf.getId2());
			item.setId3(amf.getId3());
			item.setGroupId(toInt(amf.getGroupID()));
			item.setLayoutLayers(amf.getLayoutLayers());
			item.setTemplateId(toInt(amf.getPageItemID()));
			// Type names match case-insensitively; any other type leaves the type unset here.
			if (ItemAMF.PRODUCT_TYPE.equalsIgnoreCase(amf.getType())) {
				item.setType(ItemImpl.ItemType.PRODUCT);
			} else if (ItemAMF.PAGE_TEMPLATE_TYPE.equalsIgnoreCase(amf.getType())) {
				item.setType(ItemImpl.ItemType.PAGETEMPLATE);
			}
			item.setPreRuleId(toInt(amf.getPreRuleID()));
			item.setPostRuleId(toInt(amf.getPostRuleID()));
			item.setPreRuleParams(amf.getPreRuleParams());
			item.setPostRuleParams(amf.getPostRuleParams());
			// Page types other than left, neutral and right leave the page type unset here.
			if (amf.getPageType() == ItemAMF.PAGE_TYPE_LEFT) {
				item.setPageType(ItemImpl.PageType.LEFTPAGE);
			} else if (amf.getPageType() == ItemAMF.PAGE_TYPE_NEUTRAL) {
				item.setPageType(ItemImpl.PageType.UNISEXPAGE);
			} else if (amf.getPageType() == ItemAMF.PAGE_TYPE_RIGHT) {
				item.setPageType(ItemImpl.PageType.RIGHTPAGE);
			}
			result.add(item);
		}
		return result;
	}

	public PlaceholderList getPlaceholders() {
		// Only ServerException is caught here and in the element, group and spread parsers; other
		// runtime failures reach the caller.
		try {
			return placeholdersXML == null ? null : PlaceholderParser.parse(placeholdersXML, false);
		} catch (ServerException e) {
			LOGGER.error("Placeholders of " + metadataPath + " cannot be parsed: " + e.getMessage());
			return null;
		}
	}

	public List<Placeholder> getSdkPlaceholders() {
		PlaceholderList placeholders = getPlaceholders();
		// A parsed list without an inner list is treated like a missing part and gives null rather
		// than an empty list.
		if (placeholders == null || placeholders.getPlaceholders() == null) {
			return null;
		}
		List<Placeholder> result = new ArrayList<Placeholder>();
		for (com.velmedex.server.ejb.xml.placeholder.v30.Placeholder p : placeholders.getPlaceholders()) {
			// Null entries are skipped, so the result can be shorter than the parsed list; the
			// element, group and spread conversions do the same.
			if (p != null) {
				result.add(p.toSDKPlaceholder());
			}
		}
		return result;
	}

	public Vector<com.velmedex.server.ejb.xml.cometelement.v30.Element> getElements() {
		try {
			return elementsXML == null ? null : ElementParser.parse(elementsXML, false);
		} catch (ServerException e) {
			LOGGER.error("Elements of " + metadataPath + " cannot be parsed: " + e.getMessage());
			return null;
		}
	}

	public List<Element> getSdkElements() {
		Vector<com.velmedex.server.ejb.xml.cometelement.v30.Element> elements = getElements();
		if (elements == null) {
			return null;
		}
		List<Element> result = new ArrayList<Element>();
		for (com.velmedex.server.ejb.xml.cometelement.v30.Element e : elements) {
			if (e != null) {
				result.add(e.toSDKElement());
			}
		}
		return result;
	}

	public Vector<com.velmedex.server.ejb.xml.cometgroup.Group> getGroups() {
		try {
			return groupsXML == null ? null : GroupParser.parse(groupsXML, true, false);
		} catch (ServerException e) {
			LOGGER.error("Comet groups of " + metadataPath + " cannot be parsed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Each group with the geometry on its own spread.
	 */
	public List<Group> getSdkGroups() {
		Vector<com.velmedex.server.ejb.xml.cometgroup.Group> groups = getGroups();
		if (groups == null) {
			return null;
		}
		List<Group> result = new ArrayList<Group>();
		for (com.velmedex.server.ejb.xml.cometgroup.Group g : groups) {
			if (g != null) {
				result.add(g.toSDKGroup(com.velmedex.server.ejb.xml.cometgroup.Group.SPREAD, g.getParents_spreadID()));
			}
		}
		return result;
	}

	public DocumentSpreadInfo getSpreads() {
		try {
			// A new DocumentSpreadInfo is built from the text on each call; a caller needing
			// several answers can keep the returned object.
			return spreadsXML == null ? null : new DocumentSpreadInfo(spreadsXML);
		} catch (ServerException e) {
			LOGGER.error("Spreads of " + metadataPath + " cannot be parsed: " + e.getMessage());
			return null;
		}
	}

	public List<Spread> getSdkSpreads() {
		DocumentSpreadInfo spreads = getSpreads();
		if (spreads == null || spreads.getSpreads() == null) {
			return null;
		}
		List<Spread> result = new ArrayList<Spread>();
		for (SpreadInfo s : spreads.getSpreads()) {
			if (s != null) {
				result.add(s.toSdkSpread());
			}
		}
		return result;
	}

	private String read(String name) {
		File f = new File(metadataPath, name);
		try {
			// A missing file gives null rather than empty text, so its has method stays false;
			// bytes are decoded as UTF-8 whatever the file's XML declaration says.
			return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			LOGGER.error("Metadata file " + f + " cannot be read: " + e.getMessage());
			return null;
		}
	}

	private boolean write(String name, String content) {
		// Null means nothing to write and counts as success, keeping any old file; a missing
		// directory makes Files.write throw, so false is returned.
		if (content == null) {
			return true;
		}
		File f = new File(metadataPath, name);
		try {
			// Files.write creates or truncates the file, so the old content is replaced wholly.
			Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			LOGGER.error("Metadata file " + f + " cannot be written: " + e.getMessage());
			return false;
		}
	}
}
