package com.velmedex.server.ejb.amf;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.PageTemplateAMF;
import com.velmedex.server.ejb.amf.input.PageTemplateElementAMF;
import com.velmedex.server.ejb.amf.input.PlaceholderInputAMF;
import com.velmedex.server.ejb.amf.result.AMFInDesignSpreadPreview;
import com.velmedex.server.ejb.amf.result.AMFLibraryXDocument;
import com.velmedex.server.ejb.amf.result.AMFPersonInfo;
import com.velmedex.server.ejb.amf.result.AMFTeamInfo;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.proxy.CometOfflineConnector;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadPageInfo;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentXLibraryasset;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.exception.CometOfflineException;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * AMF
 * 
 * Content
 * 
 * - document
 * - page
 * - cometData
 * 
 * 
 */
@Interceptors(AMFBeanInterceptor.class)
@Local(AMFLocal.class)
@EJB(name = "AMFLocal", beanInterface = AMFLocal.class)
@Stateless(name = "AMFBean", mappedName = "AMFBean")
public class AMFBean implements AMFLocal, AMFRemote {

	private static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);

	@EJB
	private PageTemplatesLocal pageTemplatesLocal;

	@EJB
	private AdminLocal admin;

	@EJB
	private DocumentLocal document;
	
	@EJB
	private CometDataLocal cometData;

	@EJB
	private PageLocal page;

	@EJB
	private NotesLocal notes;
	
	@EJB
	private WfmPersonLocal personLocal;
		
	@EJB
	private WfmStatusLocal statusLocal;
		
	/**
	 * Builds the list of active page templates, filtered by whether they are linked to the given
	 * publication. The result is an empty array, not null, when nothing matches.
	 */
	private PageTemplateAMF[] getPageTemplatesForPublication(String sessionID,
			String publicationID, boolean onlyNotLinked)
			throws ServerException {
		PageTemplateAMF[] result = null;
		List<PageTemplateAMF> pageTemplatesList = new ArrayList<PageTemplateAMF>();
		try {
			// Only the publication filter is set, so every cross row for that publication is read.
			// The map serves as a set of linked template ids.
			PucPublicationxpagetemplate[] crossTab = cometData.getPucPublicationxpagetemplate(sessionID, "", "", publicationID);
			Map<String, String> crossHash = new HashMap<String, String>();
			if (crossTab != null && crossTab.length > 0) {
				for (int index = 0; index < crossTab.length; index++) {
					PucPublicationxpagetemplate cross = crossTab[index];
					if (cross != null) {
						crossHash.put(cross.getPageTemplateID(), cross.getPageTemplateID());
					}
				}
			}
			List<Object> templates = pageTemplatesLocal.getPageTemplates(sessionID, null, null, PageTemplateAMF.class);
			if (templates != null && !templates.isEmpty()) {
				for (int index = 0; index < templates.size(); index++) {
					if (templates.get(index) instanceof PageTemplateAMF) {
						PageTemplateAMF template = (PageTemplateAMF)templates.get(index);
						// Templates whose name contains ".indd_" in any letter case are never
						// offered, whether linked or not.
						if (template != null && !template.getName().toLowerCase().contains(".indd_")) {
							if (template.getActive().intValue() == 1) {
								// onlyNotLinked keeps active templates with no row in the
								// publication's cross table, and false keeps only the linked ones.
								// Keys are compared as strings, so a numeric id of 7 matches the
								// cross entry "7".
								if ((onlyNotLinked && !crossHash.containsKey(template.getId()+"")) || (!onlyNotLinked && crossHash.containsKey(template.getId()+"")) ) {
									pageTemplatesList.add(template);
								}
							}
						}
					}
				}
			}
		} catch (ServerException e) {
			// The cause's message is appended after the translated "exColon" prefix, and the
			// original exception is kept as the cause.
			throw new ServerException(153, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		result = pageTemplatesList.toArray(new PageTemplateAMF[pageTemplatesList.size()]);
		return result;
}
	
	@Override
	public PageTemplateAMF[] getPagetemplates4document(String sessionID, Integer id, String documentID) throws ServerException {
		try {
			// Resolves the document's publication and returns only the templates linked to it.
			String publicationId = document_getPublicationID(sessionID, documentID);
			return getPageTemplatesForPublication(sessionID, publicationId, false);
		} catch (Exception e) {
			LOGGER.error(" getPagetemplates4documents Exception: " + e.getMessage());
			throw new ServerException(154, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public PageTemplateAMF insertUpdatePagetemplate(String sessionID,
                    Integer id, Integer ownerID, Float pageWidth,
                    Float pageHeight, Integer pageNum, Float marginLeft,
                    Float marginTop, Float marginRight, Float marginBottom,
                    Integer active, String name, Integer pageType, Integer barrier,
                    Integer opositeID, Integer successorID, String masterpages,
                    Integer autoOposite, Integer autoSuccessor,
                    PageTemplateElementAMF[] templates, byte[] preview, byte[] data,
                    String docName) throws ServerException {
		return null;
	}
	
	public PageTemplateAMF updatePagetemplate(String sessionID, Integer id,
                    PageTemplateElementAMF[] templates, byte[] preview) throws ServerException {
		return null;
	}
	
	/**
	 * ServerExceptions pass through unchanged here, unlike the insert method, which rewraps them.
	 */
	public boolean deletePucDocumentXLibraryAssets(String sessionID, String[] iDs) throws ServerException {
		try {
			return cometData.deletePucDocumentXLibraryAsset(sessionID, iDs);
		} catch (ServerException e) {
			throw e;
		}
	}

	public boolean deletePucDocumentXLibraryAsset(String sessionID, String id, 
			String documentID,
			String spreadID,
			String pageID,
			int libraryAssetID) throws ServerException {
					try {
						return cometData.deletePucDocumentXLibraryAsset(sessionID, id, documentID, spreadID, pageID, libraryAssetID);
					} catch (ServerException e) {
				throw e;
			}
			}
	
	public AMFLibraryXDocument[] getPucDocumentXLibraryAsset(String sessionID, String id, 
			String documentID,
			String spreadID,
			String pageID,
			int libraryAssetID) throws ServerException {
		return null;		
	}
	
	public PucDocumentXLibraryasset[] insertUpdatePucDocumentXlibraryAsset(String sessionID, PucDocumentXLibraryasset[] objectList) throws ServerException {
		try {
			return cometData.insertUpdatePucDocumentXlibraryAsset(sessionID, objectList);
		} catch (ServerException e) {
			throw new ServerException(155, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	public String todo_getDocumentStatusName(String sessionID, String statusId) throws ServerException {
		// Returns "" when the status is not found or has no name.
		String documentStatusName = "";
		try {
			WfmStatus wfmStaus = statusLocal.getStatusById(sessionID, statusId, null);
			if (wfmStaus != null && wfmStaus.getName() != null) {
				documentStatusName = wfmStaus.getName();
			}
			return documentStatusName;
		} catch (Exception e) {
			LOGGER.error(" todo_getDocumentStatusName Exception: " + e.getMessage());
			throw new ServerException(156, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
		
	public boolean placeholders_setValue(String sessionID, PlaceholderInputAMF[] inputs) throws ServerException {
		// Each input overwrites result, so the return value reflects only the last non-null input.
		// It stays true when inputs are null or empty.
		boolean result = Boolean.TRUE;
		try {
			if (inputs != null && inputs.length > 0) {
				for (int index = 0; index < inputs.length; index++) {
					PlaceholderInputAMF input = inputs[index];
					if (input != null) {
						LOGGER.error("!!!xxxxxx placeholderID from input = " + input.getPlaceholderID());
						result = placeholder_setValue(sessionID, input.getDocumentID(), input.getPageID(), input.getPlaceholderID(), input.getRecordID(), input.getSpreadID(), input.getGroupID(), input.getElementID(), input.getRestoredID(), input.getValue(), input.getExecuteSaveMethod(), input.getAction());
					}
				}
			}
			return result;
		} catch (ServerException e) {
			result = Boolean.FALSE;
			throw e;
		} catch (Exception e) {
			LOGGER.error(" placeholders_setValue Exception: " + e.getMessage());
			throw new ServerException(157, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	public AMFPersonInfo getAmfPerson(String sessionID, String personId) throws ServerException {
		try {
			WfmPerson person = personLocal.getPersonById(sessionID, personId);			
			// Returns null when no person has the given id.
			AMFPersonInfo amfPerson = null;
			if (person != null) {
				amfPerson = new AMFPersonInfo();
				amfPerson.setId(person.getId());
				// Null person fields are sent as "" so the client never receives null strings.
				amfPerson.setName(person.getName() != null ? person.getName() : "");
				amfPerson.setLogin(person.getLogin() != null ? person.getLogin() : "");
				amfPerson.setSurname(person.getSurname() != null ? person.getSurname() : "");
				amfPerson.setEmail(person.getEmail() != null ? person.getEmail() : "");
			}
			return amfPerson;
		} catch (Exception e) {
			LOGGER.error(" getAmfPerson Exception: " + e.getMessage());
			throw new ServerException(158, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public AMFPersonInfo[] getPerson(String sessionID) throws ServerException {
		try {
			List<WfmPerson> personList = personLocal.getAllPersons(sessionID);
			// The set collapses persons that compare equal, and its iteration order is not the
			// list order.
			Set<WfmPerson> personSet = new HashSet<WfmPerson>();
			AMFPersonInfo[] arrayPerson = null;
			if (personList != null) {
				for (WfmPerson person : personList) {
					personSet.add(person);
				}
				// The array length follows the list, not the set.
				arrayPerson = new AMFPersonInfo[personList.size()];
				int i = 0;
				for (WfmPerson person : personSet) {
					AMFPersonInfo personInfo = new AMFPersonInfo();
					personInfo.setId(person.getId());
					personInfo.setName(person.getName() != null ? person.getName() : "");
					personInfo.setLogin(person.getLogin() != null ? person.getLogin() : "");
					personInfo.setSurname(person.getSurname() != null ? person.getSurname() : "");
					personInfo.setEmail(person.getEmail() != null ? person.getEmail() : "");										
					arrayPerson[i] = personInfo;
					i++;
				}
			}
			return arrayPerson;
		} catch (Exception e) {
			LOGGER.error(" getPerson Exception: " + e.getMessage());
			throw new ServerException(159, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public AMFTeamInfo[] getTeam(String sessionID) throws ServerException {
		try {
			List<WfmTeam> teamList = personLocal.getAllTeams(sessionID);
			// Null is returned when the team lookup itself yields null, and an empty array when
			// there are no teams.
			AMFTeamInfo[] arrayTeam = null;
			if (teamList != null) {
				arrayTeam = new AMFTeamInfo[teamList.size()];				
				int i = 0;
				for (WfmTeam team : teamList) {
					AMFTeamInfo teamInfo = new AMFTeamInfo();
					teamInfo.setId(team.getId());
					teamInfo.setName(team.getName() != null ? team.getName() : "");					
					arrayTeam[i] = teamInfo;
					i++;
				}
			}
			return arrayTeam;
		} catch (Exception e) {
			LOGGER.error(" getTeam Exception: " + e.getMessage());
			throw new ServerException(160, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public AMFTeamInfo[] getTeamByLogin(String sessionID, String login) throws ServerException {
		// Null when the login is unknown or the person has no id.
		AMFTeamInfo[] arrayTeam = null;
		try {
			WfmPerson wfmPerson = personLocal.getPersonByLogin(sessionID, login);
			if (wfmPerson != null && wfmPerson.getId() != null) {
				List<WfmTeam> listTeam = personLocal.getTeamByPersonId(sessionID, wfmPerson.getId());				
				if (listTeam != null) {					
					arrayTeam = new AMFTeamInfo[listTeam.size()];
					int i = 0;
					for (WfmTeam team : listTeam) {
						AMFTeamInfo teamInfo = new AMFTeamInfo();
						teamInfo.setId(team.getId());
						teamInfo.setName(team.getName() != null ? team.getName() : "");
						arrayTeam[i] = teamInfo;
						i++;
					} 
				}
			}
			return arrayTeam;
		} catch (Exception e) {
			LOGGER.error(" getTeamByLogin Exception: " + e.getMessage());
			throw new ServerException(161, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public AMFInDesignSpreadPreview[] publication_getSpreadPreviews(String sessionID, String publicationID) throws ServerException {
		AMFInDesignSpreadPreview[] result = null;
		try {
			// A null or empty publicationID returns null without any lookup.
			if (publicationID != null && !publicationID.equals("")) {
				List<AMFInDesignSpreadPreview> resList = new ArrayList<AMFInDesignSpreadPreview>();
				PucDocument[] documents = cometData.getPucDocuments(sessionID, "", publicationID, "");
				if (documents != null && documents.length > 0) {
					for (int index = 0; index < documents.length; index++) {
						PucDocument doc = documents[index];
						if (doc != null) {
							// Null previews from each document are dropped, and the previews are
							// concatenated in document order.
							AMFInDesignSpreadPreview[] subRes = document_getSpreadPreviews(sessionID, doc.getId());							
							if (subRes != null && subRes.length > 0) {
								for (int subIndex = 0; subIndex < subRes.length; subIndex++) {
									AMFInDesignSpreadPreview sinSubres = subRes[subIndex];
									if (sinSubres != null) {
										resList.add(sinSubres);
									}
								}
							}							
						}
					}
				}
				// Null, not an empty array, when no document yielded a preview.
				if (resList != null && !resList.isEmpty()) {
					result = resList.toArray(new AMFInDesignSpreadPreview[resList.size()]);
				}
				
			}
			return result;
		} catch (ServerException e) {
			throw new ServerException(162, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public AMFInDesignSpreadPreview[] offlineGetSpreadPreviews(String sessionID, String documentID, String publicationID) throws ServerException {
		try {
			// A non-empty publicationID other than "0" selects the aggregate branch. The
			// document's own previews are then never read, and documentID is ignored.
			if (publicationID != null && !publicationID.equals("") && !publicationID.equals("0")) {
				PucDocument[] docs = cometData.getPucDocuments(sessionID, "", publicationID, "");
				List<AMFInDesignSpreadPreview> subResList = new ArrayList<AMFInDesignSpreadPreview>();
				if (docs != null && docs.length > 0) {
					for (int index = 0; index < docs.length; index++) {
						PucDocument doc = docs[index];
						if (doc != null) {
							// Recursing with an empty publicationID forces the per-document branch
							// for each document. Every returned preview is relabeled with that
							// document's label.
							AMFInDesignSpreadPreview[] subRes = offlineGetSpreadPreviews(sessionID, doc.getId(), "");
							if (subRes != null && subRes.length > 0) {
								for (int subIndex = 0; subIndex < subRes.length; subIndex++) {
									AMFInDesignSpreadPreview sinSubres = subRes[subIndex];
									sinSubres.setDocumentName(doc.getLabel());
									if (sinSubres != null) {
										subResList.add(sinSubres);
									}
								}
							}
						}
					}
				}
				AMFInDesignSpreadPreview[] result = null;
				if (subResList != null && !subResList.isEmpty()) {
					result = subResList.toArray(new AMFInDesignSpreadPreview[subResList.size()]);
				}
				// Both branches return null, not an empty array, when there are no previews.
				return result;
			} else {
				String xml = null;
				try {
					// Asks for the 3.0 spread XML, the format the v30 spread classes parse.
					xml = document.getSpreads(sessionID, documentID, "xmlversion:3.0;");
					LOGGER.trace("SPREAD_XML = " + xml);					
					// Missing XML is an error only while the offline connector is working.
					// Otherwise the null XML is passed on to the parser.
					if (xml == null && CometOfflineConnector.isWorking()) {
                        throw new CometOfflineException("AMFBean", "Document Metadata is missing.");
                    }			
				} catch (ServerException e) {
					throw new ServerException(163, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
				}
				
				String documentName = "";
				PucDocument[] docs = cometData.getPucDocuments(sessionID, documentID, "", "");
				if (docs != null && docs.length > 0) {
					// Only the first matching document's label is used as the name.
					PucDocument doc = docs[0];
					if (doc != null) {
						documentName = doc.getLabel();
					}
				}
				
				DocumentSpreadInfo dsi = new DocumentSpreadInfo(xml);	
				AMFInDesignSpreadPreview[] result = null;
				if (dsi != null && dsi.getSpreads() != null) {
					Vector<SpreadInfo> spreads = dsi.getSpreads();
					if (spreads != null && !spreads.isEmpty()) {
						result = new AMFInDesignSpreadPreview[spreads.size()];
						for (int i = 0; i < spreads.size(); i ++) {
							SpreadInfo si = (SpreadInfo)spreads.get(i);
							AMFInDesignSpreadPreview sp = new AMFInDesignSpreadPreview();
							sp.setDocumentName(documentName);
							try {
								// Sort falls back to the loop position when the spread id is not
								// numeric. For example, spreads "a","b" get sorts 0 and 1.
								sp.setSort(Integer.parseInt(si.getId()));
							} catch (Exception e) {
								sp.setSort(i);			
							}
							try {
								sp.setPagescount(si.getPages().size());			
							} catch (Exception e) {
								sp.setPagescount(0);				
							}
							try {
								// A failure here is rethrown and aborts the whole call, unlike the
								// neighbouring fields, which fall back.
								sp.setProportion(si.getProportion(true));			
							} catch (Exception e) {
								throw e;			
							}
							try {
								// The start page comes from the spread's start page number. If
								// that fails, it comes from the first page's id, and if that also
								// fails it is 0.
								sp.setStartpage(Integer.parseInt(si.getStartPageNumber()));	
							} catch (Exception e) {
								try {
									sp.setStartpage(Integer.parseInt(((SpreadPageInfo)si.getPages().get(0)).getId()));	
								} catch (Exception ewd) {
									sp.setStartpage(0);	
								}
							}
							// An unparsable height or width is left unset, not zeroed.
							try {
								sp.setHeight(Double.parseDouble(si.getDimensions_size_height()));			
							} catch (Exception e) {
							}
							try {
								sp.setWidth(Double.parseDouble(si.getDimensions_size_width()));			
							} catch (Exception e) {							
							}
							try {
								Vector<SpreadPageInfo> pages = si.getPages();
								if (pages != null && !pages.isEmpty()) {
									int index = 0;
									String[] pagetemplates = new String[pages.size()];
									Iterator<SpreadPageInfo> pageIt = pages.iterator();
									while (pageIt.hasNext()) {
										SpreadPageInfo page = pageIt.next();
										// A null page leaves a null slot, so array positions stay
										// aligned with page order.
										if (page != null) {
											pagetemplates[index] = page.getPagetemplate_id(); 
										}	
										index++;
									}									
									sp.setPageTemplates(pagetemplates);
								}									
							} catch (Exception e) {								
							}
							// This pass overwrites the same page templates, but any exception here
							// is rethrown and aborts the call.
							try {
								Vector<SpreadPageInfo> pages = si.getPages();
								if (pages != null && !pages.isEmpty()) {
									int index = 0;
									String[] pagetemplates = new String[pages.size()];
									Iterator<SpreadPageInfo> pageIt = pages.iterator();
									while (pageIt.hasNext()) {
										SpreadPageInfo page = pageIt.next();
										if (page != null) {
											pagetemplates[index] = page.getPagetemplate_id(); 
										}	
										index++;
									}									
									sp.setPageTemplates(pagetemplates);
								}									
							} catch (Exception e) {
								throw e;			
							}

							// Notes are read again for every spread. The map keyed by note id
							// drops repeated ids.
							HashMap<String, String> notesList = new HashMap<String, String>();
							Vector<Note> allNotes = notes.getNotes(sessionID, documentID, "");
							if (allNotes != null && !allNotes.isEmpty()) {
								for (int noteIndex = 0; noteIndex < allNotes.size(); noteIndex++) {
									Note singleNote = allNotes.get(noteIndex);
									if (singleNote != null) {
										if (singleNote.getChanged() != null && singleNote.getChanged().getState() != null) {
											if (singleNote.getChanged().getState().toLowerCase().trim().equals("todo")) {
												if (singleNote.getType().trim().toLowerCase().equals("todo")) {
													if (singleNote.getReference() != null && singleNote.getReference().getType() != null) {
														if (singleNote.getParentIDs() != null && singleNote.getParentIDs().getSpread() != null) {
															// Matched against the spread's sort, so when the id
															// was unparsable the note's spread must equal the
															// loop position.
															if (singleNote.getParentIDs().getSpread().equals(sp.getSort()+"")) {
																notesList.put(singleNote.getId(), singleNote.getId());
															}
														}	
													}
												}
											}
										}
									}
								}
							}
							if (notesList != null && !notesList.isEmpty()) {
								Collection<String> noteTodoColection = notesList.values();
								String[] todoNotesForSpread = noteTodoColection.toArray(new String[notesList.size()]);
								sp.setTodoNotesIds(todoNotesForSpread);
							}
							sp.setDocumentID(documentID);
							// The slot is filled for every spread, so no entry of the returned
							// array is null.
							result[i] = sp;
						}
					}
				}
				return result;
			}
		} catch (Exception e) {
			LOGGER.error(" offlineGetSpreadPreviews Exception: " + e.getMessage());
			throw new ServerException(164, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

}
