package com.velmedex.server.ejb.amf;
import com.velmedex.cas.server.standarddb.StandardDBLocal;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.result.AMFInDesignSpreadPreview;
import com.velmedex.server.ejb.amf.result.AMFProductTreeElement;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.CometOfflineConnector;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.products.ProductsLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.base.BBox;
import com.velmedex.server.ejb.xml.cometelement.v30.Element;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadPageInfo;
import com.velmedex.server.entities.cometStandard.CometSnippets;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.entities.cometStandard.PucStatusofobject;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.exception.CometOfflineException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains all methods used by AMF to call the AMF server.
 * 
 */
@Stateless(name = "AMFBean", mappedName = "AMFBean")
@Local({ AMFLocal.class })
@EJB(name = "AMFLocal", beanInterface=AMFLocal.class)
@Interceptors({AMFBeanInterceptor.class})
public class AMFBean implements AMFLocal, AMFRemote {
	/**
	 * Logger for a non-remote entity. 
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);

	/** ProductsLocal. */
	@EJB
	private ProductsLocal productsLocal;

	/** AdminLocal. */
	@EJB
	private AdminLocal admin;

	/** DocumentLocal. */
	@EJB
	private DocumentLocal document;

	/** SpreadLocal. */
	@EJB
	private SpreadLocal spread;

	/** CometDataLocal. */
	@EJB
	private CometDataLocal cometData;

	/** PageLocal. */
	@EJB
	private PageLocal page;

	/** StandardDBLocal. */
	@EJB
	private StandardDBLocal standardDB;

	/** NotesLocal. */
	@EJB
	private NotesLocal notes;

	/** PublicationsDBLocal. */
	@EJB
	private PublicationsDBLocal publicationsDB;

	/** WfmStatusLocal. */
	@EJB
	private WfmStatusLocal statusLocal;

	/** InDesignServerSettings. */
	@EJB
	private InDesignServerSettings settings;

	/**
	 * Returns a list of products.
	 * 
	 * @param sessionID
	 * @param panelstatmentID
	 * @param id1
	 * @param id2
	 * @param id3
	 * @param stringID
	 * @param treeTable
	 * @param allRows
	 * @param forFindStmt
	 * @param searchV1
	 * @param searchV2
	 * @param searchV3
	 * @param searchV4
	 * @param level
	 * @param documentID
	 * @return AMFProductTreeElement[]
	 * @throws ServerException
	 */
	public AMFProductTreeElement[] getProductList(String sessionID,
			String panelstatmentID, String id1, String id2, String id3,
			String stringID, String treeTable, String allRows,
			String forFindStmt, String searchV1, String searchV2,
			String searchV3, String searchV4, int level, String documentID)
			throws ServerException {
		AMFProductTreeElement[] result = null;

		try {
			ArrayList<AMFProductTreeElement> res = productsLocal.getProducts(
					sessionID, panelstatmentID, id1, id2, id3, stringID,
					treeTable, allRows, forFindStmt, searchV1, searchV2,
					searchV3, searchV4, level, documentID);
			if (res != null) {
				// A null product list is returned as null, not as an empty array.
				result = (AMFProductTreeElement[]) res
						.toArray(new AMFProductTreeElement[0]);
			}
		} catch (ServerException e) {
			// Each wrapper rethrows with its own error code and a translated "exColon" prefix
			// before the original message. The original exception is not attached as the cause.
			throw new ServerException(17, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}

		return result;
	}

	/**
	 * Marks a treeElement as deleted.
	 * 
	 * @param sessionID
	 * @param elementType
	 * @param elementID
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean cometData_markDeleteTreeElement(String sessionID,
			String elementType, String elementID) throws ServerException {
		try {
			return this.cometData.markDeleteTreeElement(sessionID, elementType,
					elementID);
		} catch (ServerException e) {
			throw new ServerException(18, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	/**
	 * Moves a treeElement to a new parent.
	 * 
	 * @param sessionID
	 * @param elementType
	 * @param elementID
	 * @param newParentID
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean cometData_moveTreeElement(String sessionID,
			String elementType, String elementID, String newParentID)
			throws ServerException {
		try {
			return this.cometData.moveTreeElement(sessionID, elementType,
					elementID, newParentID);
		} catch (ServerException e) {
			throw new ServerException(19, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	/**
	 * Returns a list of specified CometSnippet entries.
	 * 
	 * @param sessionID
	 * @param id
	 * @param documentID
	 * @return CometSnippets[]
	 * @throws ServerException
	 */
	public CometSnippets[] cometData_getCometSnippet(String sessionID,
			Integer id, String documentID) throws ServerException {
		try {
			return this.cometData.getCometSnippet(sessionID, id, documentID, "", "");
		} catch (ServerException e) {
			throw new ServerException(20, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	/**
	 * Returns a list of all available status for specified object type.
	 * 
	 * @param sessionID
	 * @param keynameOfObject
	 * @param keyname
	 * @return StatusObjectlistAMF[]
	 * @throws ServerException
	 */
	public StatusObjectlistAMF[] cometData_getStatusListOfObject(
			String sessionID, String keynameOfObject, String keyname)
			throws ServerException {

		StatusObjectlistAMF[] result = null;

		try {
			// Statuses are always fetched for the type "document", with null as the third
			// argument.
			List<WfmStatus> listStatuses = this.statusLocal.getStatusByType(
					sessionID, "document", null);

			if ((listStatuses != null) && (!listStatuses.isEmpty())) {
				result = new StatusObjectlistAMF[listStatuses.size()];

				int resIndex = 0;
				for (WfmStatus wfmStatus : listStatuses) {
					if (wfmStatus != null) {
						StatusObjectlistAMF singleResult = new StatusObjectlistAMF();
						singleResult.setId(wfmStatus.getId());
						singleResult.setLabel(wfmStatus.getName());
						result[resIndex] = singleResult;
					}

					// The index advances even for a null status, so each result slot matches the
					// position in listStatuses and a null entry leaves a null slot rather than
					// shifting later entries forward.
					resIndex++;
				}
			}

		} catch (Exception e) {
			LOGGER.error("cometData_getStatusListOfObject Exception: " + e.getMessage());

			throw new ServerException(21, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}

		return result;
	}

	/**
	 * Returns a list of status objects for an array of objects based on object
	 * typ and id.
	 * 
	 * @param sessionID
	 * @param arrayOfEntity
	 * @return StatusObjectlistAMF[]
	 * @throws ServerException
	 */
	public StatusObjectlistAMF[] cometData_getStatusOfObject(String sessionID,
			StatusObjectInputAMF[] arrayOfEntity) throws ServerException {
		try {
			return this.cometData
					.getStatusOfObject(sessionID, arrayOfEntity);
		} catch (ServerException e) {
			throw new ServerException(22, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	/**
	 * Update or inserts a status object for an object based on object type and
	 * id.
	 * 
	 * @param sessionID
	 * @param id
	 * @param documentID
	 * @param documentPartID
	 * @param publicationID
	 * @param spreadID
	 * @param spreadPartID
	 * @param statusID
	 * @return String with inserted or updated id.
	 * @throws ServerException
	 */
	public String cometData_insertUpdatePucStatusOfObject(String sessionID,
			String id, String documentID, String documentPartID,
			String publicationID, String spreadID, String spreadPartID,
			String statusID) throws ServerException {

		try {
			PucStatusofobject[] statuses = cometData.getPucStatusOfObjects(
					sessionID, "", "", documentID, "", "", "", "");

			// Only documentID is used to find an existing status. The first match is updated by
			// its id, and "-1" is passed when no usable match exists.
			if ((statuses != null) && (statuses.length > 0)) {
				PucStatusofobject status = statuses[0];

				if (status != null) {
					return this.cometData.insertUpdatePucStatusOfObject(
							sessionID, status.getId(), documentID,
							documentPartID, publicationID, spreadID,
							spreadPartID, statusID);
				} else {
					return this.cometData.insertUpdatePucStatusOfObject(
							sessionID, "-1", documentID,
							documentPartID, publicationID, spreadID,
							spreadPartID, statusID);
				}

			} else {
				return this.cometData.insertUpdatePucStatusOfObject(sessionID,
						"-1", documentID, documentPartID, publicationID,
						spreadID, spreadPartID, statusID);
			}

		} catch (Exception e) {
			throw new ServerException(23, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}

	}

	/**
	 * Returns a list of Spread preview objects of a document.
	 * 
	 * @param sessionID
	 * @param documentID
	 * @return AMFInDesignSpreadPreview[]
	 * @throws ServerException
	 */
	public AMFInDesignSpreadPreview[] document_getSpreadPreviews(
			String sessionID, String documentID) throws ServerException {
		// Outside InDesign mode this returns null, not an empty array.
		if (!this.admin.isWithIndesignMode(sessionID)) {
			return null;
		}

		LOGGER.info("\n\nWhiteboard sessionId=" + sessionID
				+ ", documentID = " + documentID);

		String xml = null;

		try {
			xml = this.document.getSpreads(sessionID, documentID,
					"xmlversion:3.0;");
			LOGGER.trace("SPREAD_XML = " + xml);
			// A missing spread XML is only an error while the offline connector is working.
			// Otherwise the null is passed to DocumentSpreadInfo below.
			if ((xml == null) && (CometOfflineConnector.isWorking())) {
				throw new CometOfflineException("AMFBean",
						"Document Metadata is missing.");
			}
		} catch (ServerException e) {
			throw e;
		}

		AMFInDesignSpreadPreview[] result = null;
		String documentName = "";

		try {
			PucDocument[] docs = this.cometData.getPucDocuments(sessionID,
					documentID, "", "");
			if ((docs != null) && (docs.length > 0)) {
				PucDocument doc = docs[0];

				if (doc != null) {
					documentName = doc.getLabel();
				}
			}

			DocumentSpreadInfo dsi = new DocumentSpreadInfo(xml);

			if ((dsi != null) && (dsi.getSpreads() != null)) {
				Vector<SpreadInfo> spreads = dsi.getSpreads();

				if ((spreads != null) && (!spreads.isEmpty())) {
					result = new AMFInDesignSpreadPreview[spreads.size()];

					for (int i = 0; i < spreads.size(); i++) {
						SpreadInfo si = (SpreadInfo) spreads.get(i);
						AMFInDesignSpreadPreview sp = new AMFInDesignSpreadPreview();
						sp.setDocumentID(documentID);
						sp.setDocumentName(documentName);

						try {
							// The sort key comes from the spread id. If it is not an integer, the
							// position in the list is used instead, for example id "x" at position
							// 3 gives sort 3.
							sp.setSort(Integer.parseInt(si.getId()));
						} catch (Exception e) {
							sp.setSort(i);
						}

						try {
							sp.setPagescount(si.getPages().size());
						} catch (Exception e) {
							sp.setPagescount(0);
						}

						sp.setProportion(si.getProportion(true));

						try {
							// The start page is taken from the spread's start page number, then
							// from the id of its first page, and is 0 if neither parses.
							sp.setStartpage(Integer
									.parseInt(si.getStartPageNumber()));
						} catch (Exception e) {
							try {
								sp
										.setStartpage(Integer
												.parseInt(((SpreadPageInfo) si
														.getPages().get(0))
														.getId()));
							} catch (Exception e1) {
								sp.setStartpage(0);
							}
						}

						// An unparsable height aborts the whole call, while the width below does
						// not.
						try {
							sp.setHeight(Double.parseDouble(si
									.getDimensions_size_height()));
						} catch (Exception e) {
							LOGGER.error("document_getSpreadPreviews Exception: " + e.getMessage());
							throw new ServerException(21, "AMFBean",
									"document_getSpreadPreviews: "
											+ e.getMessage() + "'", e);
						}

						try {
							sp.setWidth(Double.parseDouble(si
									.getDimensions_size_width()));
						} catch (Exception e) {
						}

						try {
							Vector<SpreadPageInfo> pages = si.getPages();
							if ((pages != null) && (!pages.isEmpty())) {

								int index = 0;
								String[] pagetemplates = new String[pages.size()];
								Iterator<SpreadPageInfo> pageIt = pages.iterator();
								while (pageIt.hasNext()) {

									SpreadPageInfo page = pageIt.next();

									if (page != null) {
										String ptID = page
												.getPagetemplate_id();

										if ((ptID == null)
												|| (ptID.equals(""))) {
											// An empty or missing page template id is reported as
											// "0", so a non-null page never yields an empty entry.
											ptID = "0";
										}

										pagetemplates[index] = ptID;
									}
									// The index advances for null pages too, so pagetemplates[k]
									// always belongs to page k and a null page leaves a null slot.
									index++;
								}
								sp.setPageTemplates(pagetemplates);
							}
						} catch (Exception e) {
							LOGGER.error("document_getSpreadPreviews Exception: " + e.getMessage());

							throw new ServerException(24, "AMFBean",
									"document_getSpreadPreviews: "
											+ e.getMessage() + "'", e);
						}

						try {
							// The preview is requested by position i in the spread list, not by
							// the sort value.
							byte[] data = this.spread.getBPreview(sessionID,
									documentID, i, 20.0, this.settings
											.getPreviewOptionsString());
							sp.setPreview(data);
						} catch (Exception e) {
							LOGGER.error("document_getSpreadPreviews Exception: " + e.getMessage());
							throw new ServerException(25, "AMFBean",
									"document_getSpreadPreviews: "
											+ e.getMessage() + "'", e);
						}

						// Hashmap für Todos
						HashMap<String, String> notesList = new HashMap<String, String>();

						Vector<Note> allNotes = this.notes.getNotes(sessionID,
								documentID, "");

						if ((allNotes != null)
								&&(!allNotes.isEmpty())) {

							for (int noteIndex = 0; noteIndex < allNotes.size(); noteIndex++) {

								Note singleNote = (Note) allNotes
										.get(noteIndex);

								if (singleNote != null) {
									if ((singleNote.getChanged() != null)
											&& (singleNote.getChanged()
													.getState() != null)
											&& (singleNote.getChanged()
													.getState().toLowerCase()
													.trim().equals("todo"))) {
										// A note counts for this spread only if its parent spread
										// id equals the sort value as text, for example sort 2
										// matches "2". If the sort fell back to the loop index,
										// that index is what gets compared.
										if (((singleNote.getType().trim()
												.toLowerCase().equals("todo")))
												&& (singleNote.getReference() != null)
												&& (singleNote.getReference()
														.getType() != null)
												&& (singleNote
														.getParentIDs() != null)
												&& (singleNote.getParentIDs()
														.getSpread() != null)
												&& ((singleNote.getParentIDs()
														.getSpread()).equals(sp
														.getSort() + ""))) {

											// The map is keyed by note id, so a repeated id
											// appears once, and the array built below follows
											// HashMap order, not the order of the notes.
											notesList.put(singleNote.getId(),
													singleNote.getId());

										}
									}
								}

							}
						}
						if ((notesList != null)
								&& (!notesList.isEmpty())) {
							// Keys and values are the same note ids, so the values can be used
							// directly as the id list.
							Collection<String> noteTodoColection = notesList
									.values();
							String[] todoNotesForSpread = noteTodoColection
									.toArray(new String[notesList.size()]);
							sp.setTodoNotesIds(todoNotesForSpread);
						}

						result[i] = sp;
					}
				}
			}

		} catch (Exception e) {
			// Every failure inside this block ends here, including the ServerExceptions with codes
			// 21, 24 and 25 thrown above, so callers only ever see code 26, with the inner
			// exception kept as the cause.
			LOGGER.error("document_getSpreadPreviews Exception: " + e.getMessage());
			throw new ServerException(26, "AMFBean",
					"document_getSpreadPreviews: " + e.getMessage() + "'", e);
		}

		return result;
	}

	/**
	 * Returns a list of notes for an document or spread, with
	 * spread/page/frame/group reference points.
	 * 
	 * @param sessionID
	 * @param documentID
	 * @param noteID
	 * @param withParentCoordinates
	 * @return the notes, with parent coordinates if requested
	 */
	public Vector<Note> notes_getNotes(String sessionID, String documentID,
			String noteID, boolean withParentCoordinates) throws ServerException {

		// Outside InDesign mode this returns null whatever withParentCoordinates is.
		if (!this.admin.isWithIndesignMode(sessionID)) {
			return null;
		}

		// Later calls use theDocumentID, which may differ from the documentID passed in.
		String theDocumentID = CASUtils.ifnull(this.publicationsDB
				.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),
				documentID);

		Vector<Note> res = this.notes.getNotes(sessionID, theDocumentID, noteID);

		// Without coordinates the fetched list is returned as it is, including nulls and single
		// comments. Below, null notes are dropped, single comments are cleared, and a null fetch
		// gives an empty vector instead of null.
		if (!withParentCoordinates) {
			return res;
		}

		Vector<Note> resList = new Vector<Note>();

		if ((res != null) && (!res.isEmpty())) {

			HashMap<String, Element> elementsHash = new HashMap<String, Element>();
			HashMap<String, Group> groupsHash = new HashMap<String, Group>();
			// These sets record which spread indexes have already been loaded, so each spread's
			// elements or groups are fetched at most once per call, however many notes point to
			// it.
			HashSet<String> eHS = new HashSet<String>();
			HashSet<String> gHS = new HashSet<String>();

			for (int index = 0; index < res.size(); index++) {

				Note note = (Note) res.get(index);

				if (note != null) {
					note.setSingleComment(null);
					if (note.getReference().getType().equals("frame")) {
						try {
							this.loadElements2HashMap(sessionID,
									theDocumentID, elementsHash, Integer
											.parseInt(note.getParentIDs()
													.getSpread()), eHS);
						} catch (Exception e) {
							LOGGER.error("notes_getNotes Exception: " + e.getMessage());
							throw new ServerException(21, "AMFBean",
									"document_getSpreadPreviews: "
											+ e.getMessage() + "'", e);
						}

						// Elements are looked up by frame id alone across every spread loaded so
						// far. Where two spreads share an id, the one loaded later has replaced
						// the earlier one.
						Element el = elementsHash.get(
								note.getParentIDs().getFrame());

						if (el != null) {
							if ((el.getBboxes() != null)
									&& (!el.getBboxes().isEmpty())) {
								// The parent position is the top-left of the element's first
								// bounding box. -1.0 on both axes marks a position that could not
								// be determined.
								note.setParentX(((BBox) el.getBboxes().get(0)).getX());
								note.setParentY(((BBox) el.getBboxes().get(0)).getY());
							} else {
								note.setParentX(-1.0);
								note.setParentY(-1.0);
							}
						} else {
							note.setParentX(-1.0);
							note.setParentY(-1.0);
						}

						resList.add(note);

					} else if (note.getReference().getType().equals("group")) {
						try {
							this.loadGroups2HashMap(sessionID, theDocumentID,
									groupsHash, Integer.parseInt(note
											.getParentIDs().getSpread()), gHS);
						} catch (Exception e) {
							LOGGER.error("notes_getNotes Exception: " + e.getMessage());
							throw new ServerException(21, "AMFBean",
									"document_getSpreadPreviews: "
											+ e.getMessage() + "'", e);
						}

						Group gr = (Group) groupsHash
								.get(note.getParentIDs().getGroup());

						if (gr != null) {

							// The group's position comes from its toAMF form for its own parent
							// spread.
							note.setParentX(gr
									.toAMF(1, gr.getParents_spreadID()).getX());
							note.setParentY(gr
									.toAMF(1, gr.getParents_spreadID()).getY());

						} else {
							note.setParentX(-1.0);
							note.setParentY(-1.0);
						}

						resList.add(note);
					} else {
						note.setParentX(-1.0);
						note.setParentY(-1.0);

						resList.add(note);
					}
				}
			}
		}

		return resList;
	}

	private final void loadGroups2HashMap(String sessionID,
			String theDocumentID, HashMap<String, Group> groupsHash,
			int spreadIndex, HashSet<String> gHS) throws ServerException {

		try {

			if (!gHS.contains(spreadIndex + "")) {
				Vector<Group> groups = this.spread.getCometGroupsAsObjects(sessionID,
						theDocumentID, spreadIndex, "");
				if ((groups != null)
						&& (!groups.isEmpty())) {

					Iterator<Group> grIt = groups.iterator();
					while (grIt.hasNext()) {

						Group gr = grIt.next();

						if (gr != null) {
							groupsHash.put(gr.getId() + "", gr);
						}
					}
				}
				// The spread is marked as loaded even when it has no groups, so it is not fetched
				// again. A failed fetch throws before the spread is marked.
				gHS.add(spreadIndex + "");
			}

		} catch (Exception e) {
			LOGGER.error("loadGroups2HashMap Exception: " + e.getMessage());
			throw new ServerException(27, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	private final void loadElements2HashMap(String sessionID,
			String theDocumentID, HashMap<String, Element> elementsHash,
			int spreadIndex, HashSet<String> eHS) throws ServerException {

		try {

			if (!eHS.contains(spreadIndex + "")) {
				Vector<Element> elements = this.spread.getElementsAsObject(sessionID,
						theDocumentID, spreadIndex, "");
				if ((elements != null)
						&& (!elements.isEmpty())) {

					Iterator<Element> elIt = elements.iterator();
					while (elIt.hasNext()) {

						Element el = (Element) elIt.next();

						if (el != null) {
							elementsHash.put(el.getId() + "", el);
						}
					}
				}

				// The spread is marked as loaded even when it has no elements. A failed fetch
				// throws before the spread is marked.
				eHS.add(spreadIndex + "");
			}

		} catch (Exception e) {
			LOGGER.error("loadElements2HashMap Exception: " + e.getMessage());
			throw new ServerException(28, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	/**
	 * Returns a list of templates available for all accessible publications for
	 * current user or in publication for specified document id.
	 * 
	 * @param sessionID
	 * @param withPreviews
	 * @param search
	 * @param documentID
	 * @return the templates, marked as accessible or not
	 */
	@Override
	public AMFTemplate[] standardDB_getTemplatesEM(String sessionID,
			String withPreviews, String search, String documentID)
			throws ServerException {
		AMFTemplate[] result = null;

		List<AMFTemplate> listRes = new ArrayList<AMFTemplate>();

		try {
			// initial suche den CrossTab in den der entsprechente String -
			// documentID
			PucDocument[] docs = this.cometData.getPucDocuments(sessionID,
					documentID, "", "");
			// When the document is found, a template is accessible only if it is linked to the
			// document's publication. When no document is found, every template is marked
			// accessible.
			if ((docs != null) && (docs.length > 0)) {

				PucDocument docu = (PucDocument) docs[0];
				// A null first document adds no templates, so the method returns null.
				if (docu != null) {

					// ermittelt alle TemplateIDs für die Publikation und fügt
					// diese in einen Hash
					PucPublicationxtemplate[] crossTab = this.cometData
							.getPucPublicationxtemplate(sessionID, "", "", docu
									.getPublicationId().getId());

					HashMap<String, String> crossHash = new HashMap<String, String>();

					if ((crossTab != null) && (crossTab.length > 0)) {
						for (int index = 0; index < crossTab.length; index++) {
							PucPublicationxtemplate cross = (PucPublicationxtemplate) crossTab[index];

							if (cross != null) {
								crossHash.put(cross.getTemplateID(), cross
										.getTemplateID());
							}
						}
					}

					// ermittelt alle Templates
					AMFTemplate[] rawResult = this.standardDB
							.getTemplatesEM(sessionID, withPreviews, search);

					if ((rawResult != null) && (rawResult.length > 0)) {
						for (int index = 0; index < rawResult.length; index++) {

							AMFTemplate template = rawResult[index];

							if (template != null) {
								// prüft ob die TemplateID im Hash enthalten ist
								// ggf. wird diese Template auf accessible = true
								// gesetzt

								if (crossHash.containsKey(template.getId())) {
									template.setAccesible(true);
								} else {
									template.setAccesible(false);
								}

								listRes.add(template);
							}
						}
					}
				}
			} else {
				AMFTemplate[] rawResult = this.standardDB
						.getTemplatesEM(sessionID, withPreviews, search);

				if ((rawResult != null) && (rawResult.length > 0)) {
					for (int index = 0; index < rawResult.length; index++) {
						AMFTemplate template = rawResult[index];

						if (template != null) {
							template.setAccesible(true);
							listRes.add(template);
						}
					}
				}
			}

			// An empty list gives null, not an empty array.
			if ((listRes != null) && (!listRes.isEmpty())) {

				result = (AMFTemplate[]) listRes
						.toArray(new AMFTemplate[listRes.size()]);
			}

		} catch (Exception e) {

			throw new ServerException(29, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage(), e);

		}

		return result;
	}

}
