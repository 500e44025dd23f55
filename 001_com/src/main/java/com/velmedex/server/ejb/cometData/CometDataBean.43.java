package com.velmedex.server.ejb.cometData;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.result.AMFSpeadList;
import com.velmedex.server.ejb.cometData.result.CometPlanningResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.CometPlanning;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local({ CometDataLocal.class })

public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	@EJB
	private CometPersistenceLocal persistence;

	@EJB
	private SpreadLocal spread;

	// Runs every plugin method of type PUB_PLANNER_PARAMETER_CHANGED named afterCreateDocument,
	// ignoring case. Arguments go in this order: document id, name, parameters, context. The
	// return value is that of the last call, or false when none ran. Any failure is wrapped in
	// ServerException 125.
	public Boolean afterCreateDocument(final String sessionID, final String documentID, final String documentName,
			final HashMap<String, String> params) throws ServerException {
		Boolean result = false;
		try {
			Context c = null;
			final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			// The context stays null when no session info is returned.
			if (null != sessionInfo) {
				final String contextString = sessionInfo.getContext();
				c = this.getContextFromLoginLanguage(contextString);
			}
			final PluginManagerLocal pluginmanager = this.getPluginManager();
			if (null != pluginmanager) {
				final List<PluginMethod> pluginmethods = pluginmanager
						.getPluginMethodsByType(PluginMethod.MethodType.PUB_PLANNER_PARAMETER_CHANGED.name());
				if (null != pluginmethods && !pluginmethods.isEmpty()) {
					for (final PluginMethod m : pluginmethods) {
						if ((m != null) && m.getMethodName().equalsIgnoreCase("afterCreateDocument")) {
							final Object[] paramsToCall = new Object[4];
							paramsToCall[0] = documentID;
							paramsToCall[1] = documentName;
							paramsToCall[2] = params;
							paramsToCall[3] = c;
							result = ((Boolean) ReflectionAPIUtils.callPluginMethod(
									"com.velvilia.pubserver.param.CometParamRemote", m.getMethodName(), paramsToCall))
									.booleanValue();
						}
					}
				}
			}
			return result;
		} catch (final Exception e) {
			throw new ServerException(125, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	// Builds identifier-to-value pairs from the publication's parameters, using only the first
	// PucParam and dropdown value found per entry. Any failure becomes ServerException 302.
	public HashMap<String, String> getParamsForPublication(final String sessionID, final String publicationID)
			throws ServerException {
		LOGGER.trace("getParamsForPublication()");
		final HashMap<String, String> result = new HashMap<>();
		try {
			final PucPublicationParam[] crossX = this.getPucPublicationParam(sessionID, 0, 0, publicationID, "", "", 0,
					"", "", "", "", 0, "", "", "", "");
			if (crossX != null && crossX.length > 0) {
				for (int indexIn = 0; indexIn < crossX.length; indexIn++) {
					final PucPublicationParam sinParamCross = crossX[indexIn];
					if (sinParamCross != null) {
						final PucParam[] params = this.getPucParam(sessionID, sinParamCross.getParamID().getId(), "", "", "",
								0, 0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "", 0);
						if (params != null && params.length > 0) {
							final PucParam param = params[0];
							if (param != null) {
								// There is no expanded form here, and every type from 3 upward is
								// read as a checkbox.
								if (param.getType() == 1) {
									String value = sinParamCross.getValue();
									if (param.getMountofTextfields() >= 2) {
										value += ":" + sinParamCross.getValue2();
									}
									if (param.getMountofTextfields() == 3) {
										value += ":" + sinParamCross.getValue3();
									}
									result.put(param.getIdentifier(), value);
								} else if (param.getType() == 2) {
									final PucParamDropdownValue[] ddVTab = this.getPucParamDropDownValue(sessionID,
											sinParamCross.getParamDropDownValueID(), "", "", "", 0, 0, "", "", "", "");
									if (ddVTab != null && ddVTab.length > 0) {
										final PucParamDropdownValue ddV = ddVTab[0];
										if (ddV != null) {
											String value = ddV.getIValue();
											if (!"".equals(ddV.getIValue2())) {
												value += ":" + ddV.getIValue2();
											}
											if (!"".equals(ddV.getIValue3())) {
												value += ":" + ddV.getIValue3();
											}
											result.put(param.getIdentifier(), value);
										}
									}
								} else if (param.getType() >= 3) {
									// "true" only for the exact value "1". Any other value gives
									// "false".
									result.put(param.getIdentifier(), sinParamCross.getValue().equals("1") ? "true" : "false");
								}
							}
						}
					}
				}
			}
			return result;

		} catch (final Exception e) {

			throw new ServerException(302, "CometDataBean", e.getMessage(), e);
		}
	}

	/**
	 * Returns the document parameters; compound values are additionally
	 * expanded into separate keys (Identifier + ordinal)
	 */
	public HashMap<String, String> getExpandedParamsForDocument(String sessionID, String documentID)
			throws Exception {
		return this.getParamsForDocument(sessionID, documentID, true);
	}

	/** Non-expanded version **/
	public HashMap<String, String> getParamsForDocument(String sessionID, String documentID)
			throws Exception {
		return this.getParamsForDocument(sessionID, documentID, false);
	}

	/** Implementation of method used by the two calls above */
	private HashMap<String, String> getParamsForDocument(String sessionID, String documentID, boolean expanded)
			throws Exception {
		LOGGER.trace("getParamsForPublication()");
		final HashMap<String, String> result = new HashMap<>();
		try {
			final PucDocumentParam[] crossX = this.getPucDocumentParam(sessionID, 0, 0, documentID, "", "", 0, "", "", "", "",
					0, "", "", "", "");
			if (crossX != null && crossX.length > 0) {
				for (int indexIn = 0; indexIn < crossX.length; indexIn++) {
					final PucDocumentParam sinParamCross = crossX[indexIn];
					if (sinParamCross != null) {
						final PucParam[] params = this.getPucParam(sessionID, sinParamCross.getParamId().getId(), "", "", "",
								0, 0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "", 0);
						if (params != null && params.length > 0) {
							final PucParam param = params[0];
							if (param != null) {
								//Normal text
								if (param.getType() == 1) {
									String value = sinParamCross.getValue();
									
									//Compound text param
									if (param.getMountofTextfields() >= 2) {
										//Expanded version adds keys (Identifier + ordinal)
										//for each of the values entered
										if (expanded) {
											result.put(param.getIdentifier() + "_1", sinParamCross.getValue() );
											result.put(param.getIdentifier() + "_2", sinParamCross.getValue2() );
										}
										value += ":" + sinParamCross.getValue2();
									}
									// The third text value is appended only when there are exactly
									// three text fields. With "A", "B", "C" the plain key gets
									// "A:B:C", and the expanded keys "_1" to "_3" hold the parts.
									if (param.getMountofTextfields() == 3) {
										if (expanded) {
											result.put(param.getIdentifier() + "_3", sinParamCross.getValue3() );				
										}
										value += ":" + sinParamCross.getValue3();
									}
									// The plain key is written in both modes. A later parameter
									// with the same identifier overwrites an earlier one.
									result.put(param.getIdentifier(), value);	
								}
								//Dropdown
								else if ( param.getType() == 2 ) {
									final PucParamDropdownValue[] ddVTab = this.getPucParamDropDownValue(sessionID,
											sinParamCross.getParamDropDownValueID(), "", "", "", 0, 0, "", "", "", "");
									if (ddVTab != null && ddVTab.length > 0) {
										final PucParamDropdownValue ddV = ddVTab[0];
										if ( ddV != null ) {
											String value = ddV.getIValue();
											//Compound dropdown
											if (!"".equals(ddV.getIValue2())) {
												if (expanded) {
													result.put(param.getIdentifier() + "_1", ddV.getIValue() );
													result.put(param.getIdentifier() + "_2", ddV.getIValue2() );
												}
												value += ":" + ddV.getIValue2();
											}
											//Third value
											if (!"".equals(ddV.getIValue3())) {
												if (expanded) {
													result.put(param.getIdentifier() + "_3", ddV.getIValue3() );
												}
												value += ":" + ddV.getIValue3();
											}
											result.put(param.getIdentifier(), value);
										}
									}
								}
								//Checkbox
								else if ( param.getType() == 3 ) {
									result.put(param.getIdentifier(), sinParamCross.getValue().equals("1") ? "true" : "false");
								}
								//Variable 
								else if ( param.getType() >= 4  ) {
									String recordStringId = sinParamCross.getRecordstringID();
									// A non-empty record string id wins over the composed id
									// below.
									if ( recordStringId != null && !recordStringId.isEmpty() ) {
										result.put(param.getIdentifier(), sinParamCross.getRecordstringID());
									} else {
										// Type 4 and any type above 9 fall back to "Bucket".
										String entityClass = "Bucket"; //Default (type=4)
										switch ( param.getType() ) {
											case 5: entityClass = "Cord"; break;
											case 6: entityClass = "Text"; break;
											case 7: entityClass = "MediaAsset"; break;
											case 8: entityClass = "Price"; break;
											case 9:	entityClass = "KeyValue"; break;
										}
										//No recordGroupId is set
										String recordGroupId = "";
										
										// Record id made of value, an empty group id, entity id
										// and class name. Value "42", entity id "E7" and type 5
										// give "42##E7#Cord####".
										String recordId = sinParamCross.getValue() + "#" + recordGroupId + "#" + sinParamCross.getEntityID() + "#" + entityClass + "####";
										result.put(param.getIdentifier(), recordId );
									}								
								}
							}
						}
					}
				}
			}
		} catch (final Exception e) {
			throw e;
		}
		return result;
	}

	@Override
	public boolean afterCreateUpdateDocument(String sessionID, String documentID, String documentname)
			throws ServerException {
		try {
			final HashMap<String, String> params = this.getParamsForDocument(sessionID, documentID);
			// An empty name is replaced by the stored label. If no document is found the hook is
			// skipped, yet true is still returned. A null name is passed on unchanged.
			if ("".equals(documentname)) {
				final PucDocument[] documents = this.getPucDocuments(sessionID, documentID, "", "");
				if (null != documents && documents.length > 0) {
					final PucDocument doc = documents[0];
					if (null != doc) {
						this.afterCreateDocument(sessionID, documentID, doc.getLabel(), params);
					}
				}
			} else {
				this.afterCreateDocument(sessionID, documentID, documentname, params);
			}
		} catch (final Exception e) {
			throw new ServerException(45, "CometDataBean", "Exception: " + e.getMessage(), e);
		}
		return true;
	}

	@Override
	public boolean afterCreateUpdatePublication(String sessionID, String publicationID, String publicationName)
			throws ServerException {
		try {
			final HashMap<String, String> params = this.getParamsForPublication(sessionID, publicationID);
			// An empty name is replaced by the stored label. If no publication is found the hook
			// is skipped, yet true is still returned.
			if ("".equals(publicationName)) {
				final PucPublication[] pubs = this.getPucPublications(sessionID, publicationID, "", "", "", "");
				if (null != pubs && pubs.length > 0) {
					final PucPublication pub = pubs[0];
					if (null != pub) {
						this.afterCreatePublication(sessionID, publicationID, pub.getLabel(), params);
					}
				}
			} else {
				this.afterCreatePublication(sessionID, publicationID, publicationName, params);
			}
		} catch (final Exception e) {
			throw new ServerException(45, "CometDataBean", "Exception: " + e.getMessage(), e);
		}
		return true;
	}

	// Maps a login language string to a Context. Null or empty gives an empty tag. With a dash,
	// the part before it is the language and the part after it the country, so "de-DE" gives "de"
	// and "DE"; "de-" has no second part and ends in the ServerException below. Without a dash,
	// exactly five characters split 3 + 2, so "deuDE" gives "deu" and "DE". Four or more than five
	// characters become the first two, a dash and the rest, so "deDE" gives "de-DE". Up to three
	// characters are doubled, so "de" gives "de-de".
	private Context getContextFromLoginLanguage(final String language) throws ServerException {
		try {
			if (language == null || language.isEmpty()) {
				return Context.fromLanguageTag("");
			} else if (language.contains("-")) {
				final String[] parts = language.split("-");
				return Context.fromLanguageAndCountry(parts[0], parts[1]);
			} else if (language.length() > 3) {
				if (language.length() == 5) {
					return Context.fromLanguageAndCountry(language.substring(0, 3), language.substring(3));
				} else {
					return Context.fromLanguageTag(language.substring(0, 2) + "-" + language.substring(2));
				}
			} else {
				return Context.fromLanguageTag(language + "-" + language);
			}
		} catch (final Exception e) {
			throw new ServerException(45, "CometDataBean",
					"Unsupported language: '" + language + "'", e);
		}
	}

	// Walks the parent chain upward and returns the last publication id reached: with P3 -> P2 ->
	// "0" it returns "P2". An id with no matching row is returned as it is.
	private String getParentPublicationId(final String sessionID, final String childId) throws ServerException {
		String result = "";
		try {
			final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());
			final EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em) {
				final Query q = em.createNamedQuery("PucPublication.findPublicationIdById");
				if (null != q) {
					q.setParameter("id", childId);
					// Check if list result is empty, only call getSingleResult() if it is not
					// If the result is empty, there is no parent and we don't need to follow
					// publication chain
					final List listResult = q.getResultList();
					result = childId; // Default is not to follow publication chain
					if (!listResult.isEmpty()) {
						// getSingleResult runs the query a second time. It is reached only after
						// the list proved non-empty, since an empty result would make it throw.
						final String pubId = (String) q.getSingleResult();
						if (!pubId.equals("0")) {
							result = this.getParentPublicationId(sessionID, pubId);
						}
					}
				}
			}
		} catch (final ServerException e) {
			throw e;
		}
		return result;
	}

	// Same walk as the two-argument version, with publicationType handed on to each recursive
	// call.
	private String getParentPublicationId(final String sessionID, final String childId, final String publicationType)
			throws ServerException {
		String result = "";
		try {
			final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());
			final EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em) {
				final Query q = em.createNamedQuery("PucPublication.findPublicationIdById");
				if (null != q) {
					q.setParameter("id", childId);
					// Check if list result is empty, only call getSingleResult() if it is not
					// If the result is empty, there is no parent and we don't need to follow
					// publication chain
					final List listResult = q.getResultList();
					result = childId; // Default is not to follow publication chain
					if (!listResult.isEmpty()) {
						final String pubId = (String) q.getSingleResult();
						if (!pubId.equals("0")) {
							result = this.getParentPublicationId(sessionID, pubId, publicationType);
						}
					}
				}
			}
		} catch (final ServerException e) {
			throw e;
		}
		return result;
	}

	/**
	 * Get the root publication id for a document
	 * 
	 * @param sessionID  The session id.
	 * @param documentId The document id.
	 * @return The publication id.
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public String getRootPublicationForDocument(final String sessionID, final String documentId)
			throws ServerException {
		// Returns "" when no entity manager is available or the document has no row. Otherwise
		// returns the top of the publication chain starting at the document's publication.
		String result = "";
		final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());
		final EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		if (null != em) {
			try {
				final Query q = em.createNamedQuery("PucDocument.findPublicationIdById");
				if (null != q) {
					q.setParameter("id", documentId);
					// If the result is empty, there is no document and we don't need to follow
					// publication chain
					final List listResult = q.getResultList();
					if (!listResult.isEmpty()) {
						final String pubId = (String) listResult.get(0);
						result = this.getParentPublicationId(sessionID, pubId);
					}
				}
			} catch (final Exception e) {
				throw new ServerException(300, "CometDataBean", e.getMessage().toString(), e);
			}
		}
		return result;
	}

	/**
	 * Get the root publication id for a document
	 * 
	 * @param sessionID       The session id.
	 * @param documentId      The document id.
	 * @param publicationType The publication type.
	 * @return The publication id.
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	public String getRootPublicationForDocument(final String sessionID, final String documentId,
			final String publicationType) throws ServerException {
		// Returns "" when no entity manager is available or the document has no row. Otherwise the
		// chain walk receives publicationType.
		String result = "";
		final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());
		final EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		if (null != em) {
			try {
				final Query q = em.createNamedQuery("PucDocument.findPublicationIdById");
				if (null != q) {
					q.setParameter("id", documentId);
					// If the result is empty, there is no document and we don't need to follow
					// publication chain
					final List listResult = q.getResultList();
					if (!listResult.isEmpty()) {
						final String pubId = (String) listResult.get(0);
						result = this.getParentPublicationId(sessionID, pubId, publicationType);
					}
				}
			} catch (final Exception e) {
				throw new ServerException(300, "CometDataBean", e.getMessage().toString(), e);
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> getDocumentsForPublication(final String sessionID, final String publicationId,
			final boolean subPublications) throws ServerException {
		List<String> result = null;
		List<PucDocument> docList = null;
		// The recursive lookup runs outside the try block, so its failures are not mapped to error
		// 301.
		if (subPublications) {
			docList = this.getDocumentRecursive(sessionID, publicationId);
		} else {
			try {
				final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());
				final EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
				if (null != em) {
					final Query q = em.createNamedQuery("PucDocument.findByPublicationId");
					if (null != q) {
						q.setParameter("publicationId", publicationId);
						docList = q.getResultList();
					}
				}
			} catch (final Exception e) {
				throw new ServerException(301, "CometDataBean", e.getMessage().toString(), e);
			}
		}
		// The result is null, not an empty list, when no document list could be read.
		if (null != docList) {
			result = new ArrayList<>();
			for (final PucDocument doc : docList) {
				result.add(doc.getId());
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public CometPlanningResult[] getCometPlannings(final String sessionID, final String parentType,
			final String parentID, final String typeNode) throws ServerException {
		// The license is checked before any lookup.
		if (!this.isLicenseValid()) {
			throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
					+ this.getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}

		CometPlanningResult[] result = null;
		final Vector<CometPlanningResult> vectRes = new Vector<>();
		try {
			AMFSpeadList[] spreads = null;
			// Any other parentType leaves spreads null, so the result is null. A null parentType
			// fails here and is reported as error 80.
			if (parentType.equals("publication")) {
				spreads = this.getSpreads(sessionID, parentID, "", 100, 0);
			} else if (parentType.equals("document")) {
				spreads = this.getSpreads(sessionID, "", parentID, 100, 0);
			} else if (parentType.equals("spread")) {

				final PucSpread[] pomSpread = this.getPucSpreads(sessionID, parentID, "");
				if (null != pomSpread && pomSpread.length > 0) {
					final PucSpread spread = pomSpread[0];
					if (null != spread) {
						final AMFSpeadList amfSpread = new AMFSpeadList();
						amfSpread.setId(spread.getId().toString());
						amfSpread.setDocumentID(spread.getDocumentId());
						amfSpread.setDescription(spread.getDescription());
						amfSpread.setLabel(spread.getLabel());
						amfSpread.setSort(spread.getSort());
						// A missing start page defaults to "0"
						amfSpread.setFirstPageSEQ(Integer.parseInt(CASUtils.ifnull(spread.getStartpage(), "0")));
						amfSpread.setPageCount(spread.getPagecount());
						amfSpread.setColourDoc("");
						// Spreads with more than one page preview centered, single pages
						// left-aligned.
						if (amfSpread.getPageCount().intValue() > 1) {
							amfSpread.setPreviewType("center");
						} else {
							amfSpread.setPreviewType("left");
						}
						spreads = new AMFSpeadList[1];
						spreads[0] = amfSpread;
					}
				}

			}
			if (null != spreads && spreads.length > 0) {
				for (int index = 0; index < spreads.length; index++) {
					final AMFSpeadList singleSpread = spreads[index];
					int idx = singleSpread.getFirstPageSEQ();
					// Pages run from the first page up to, but not including, first page plus page
					// count. First page 3 with two pages queries pages 3 and 4, passed as strings.
					final Integer pageCount = idx + singleSpread.getPageCount().intValue();
					for (; idx < pageCount.intValue(); idx++) {
						final CometPlanning[] planinngs = this.getCometPlanning(sessionID, "", 0, "", "", "", "",
								idx + "", singleSpread.getDocumentID(), "", typeNode, "");
						if (null != planinngs && planinngs.length > 0) {
							for (int indexInline = 0; indexInline < planinngs.length; indexInline++) {
								final CometPlanning planning = planinngs[indexInline];
								if (null != planning) {
									final CometPlanningResult singleResult = new CometPlanningResult();
									singleResult.setCreatedby(planning.getCreatedby());
									singleResult.setCreatedon(planning.getCreatedon());
									singleResult.setDocumentId(planning.getDocumentId());
									singleResult.setId(planning.getId());
									singleResult.setLabel(planning.getLabel());
									singleResult.setPageelementId(planning.getPageelementId());
									singleResult.setPageId(planning.getPageId());
									singleResult.setPageitemId(planning.getPageitemId());
									singleResult.setPagetemplateId(planning.getPagetemplateId());
									singleResult.setPanelstatement(planning.getPanelstatement());
									singleResult.setPath(planning.getPath());
									singleResult.setRecordId(planning.getRecordId());
									singleResult.setRecordId2(planning.getRecordId2());
									singleResult.setRecordId3(planning.getRecordId3());
									singleResult.setRecordStringid(planning.getRecordStringid());
									singleResult.setSort(planning.getSort());
									singleResult.setType(planning.getType());
									singleResult.setUpdatedby(planning.getUpdatedby());
									singleResult.setUpdatedon(planning.getUpdatedon());
									singleResult.setDeleted(planning.getDeleted());
									singleResult.setImagesettings(planning.getImagesettings());
									vectRes.add(singleResult);
								}
							}
						}

					}
				}
			}
		} catch (final Exception e) {
			throw new ServerException(80, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		} finally {
			// Runs after a failure too, and the collected results are still turned into an array.
			// The exception still propagates unless this block throws, in which case error 81
			// replaces error 80. The result stays null, not an empty array, when no planning was
			// found.
			try {
				if (null != vectRes && !vectRes.isEmpty()) {
					result = new CometPlanningResult[vectRes.size()];
					result = vectRes.toArray(result);
				}
			} catch (final Exception ex) {
				throw new ServerException(81, "CometDataBean",
						Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
			}
		}
		return result;
	}

}
