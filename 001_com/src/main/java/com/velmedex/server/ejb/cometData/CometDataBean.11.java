package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.cometData.result.SimpleDuplicateResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class CometDataBean is the default implementation for
 * {@link CometDataLocal} or {@link CometDataRemote}.
 * 
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface
{
	private static final Logger LOGGER = LoggerFactory
			.getLogger(CometDataBean.class);

	/**
	 * A reference to the {@link CometPersistenceLocal} Bean.
	 */
	@EJB
	private CometPersistenceLocal persistence;

	@EJB
	private CometServer cometServer;
	
	@EJB
	private SpreadLocal spread;

	@EJB
	private InDesignServerSettings indesignServerSettingslocal;
	
	@EJB
	private PublicationLocal publication;
	
	@EJB
	private PublishingPlannerFacadeLocal facadeLocal;

	@Override
	public HashMap<String, SimpleDuplicateResult> duplicateTreeElement(
			String sessionID, String elementType, String elementID,
			String newParentID, String newName, Map<String, Object> parameters)
			throws ServerException
	{
		// The license is checked before any lookup or write.
		if (!isLicenseValid())
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		LOGGER.trace("DUPLICATE Start, type=" + elementType + ", id="
				+ elementID + ", parentID=" + newParentID);
		HashMap<String, SimpleDuplicateResult> result = new HashMap<>();
		int sort = 0;
		try
		{
			// Type matching ignores case and surrounding spaces. An unrecognised type returns an
			// empty map. A null type fails inside the try and is reported as code 48.
			if (elementType.toLowerCase().trim().equals("publication"))
			{
				PucPublication publications[] = getPucPublications(sessionID,
						elementID, "", "", "", "");
				// Only the first publication returned for the ID is duplicated.
				if (publications != null && publications.length > 0)
				{
					PucPublication publication = publications[0];
					if (publication != null)
					{
						String newId = "";
						// With an empty newName the copy keeps the source label and sort. With a
						// new name, the sort is taken from getLastPublicationSort for the new
						// parent.
						if ("".equals(newName))
							newId = insertUpdatePucPublication(sessionID, "-1",
									publication.getLabel(),
									publication.getDescription(),
									publication.getForeignsystemkey(),
									publication.getPublicationtypeId(),
									publication.getProjectId(),
									publication.getSort(),
									publication.getActive(),
									publication.getDeleted(),
									publication.getDocumentId(), newParentID,
									false, false, false, false, false, false,false,false);
						else
						{
							sort = getLastPublicationSort(sessionID,
									newParentID);
							newId = insertUpdatePucPublication(sessionID, "-1",
									newName, publication.getDescription(),
									publication.getForeignsystemkey(),
									publication.getPublicationtypeId(),
									publication.getProjectId(), sort,
									publication.getActive(),
									publication.getDeleted(),
									publication.getDocumentId(), newParentID,
									false, false, false, false, false, false,false,false);
						}
						// An empty ID means no publication was created, so nothing below runs and
						// no entry is recorded for this element.
						if (!"".equals(newId))
						{
							duplicatePublicationRight(sessionID,
									publication.getId(), newId);
							duplicatePublicationXlibrary(sessionID,
									publication.getId(), newId);
							duplicatePublicationXmasterDocuments(sessionID,
									publication.getId(), newId);
							duplicatePublicationXpageTemplate(sessionID,
									publication.getId(), newId);
							duplicatePublicationXtemplate(sessionID,
									publication.getId(), newId);
							duplicatePublicationParameters(sessionID,
									publication.getId(), newId);

							// The hook runs only after the parameters have been copied, so it
							// reads the copied set for the new publication. Its failures are
							// swallowed so that one failing hook does not stop the copy.
							try
							{
								HashMap<String, String> params = getParamsForPublication(
										sessionID, newId);
								if ("".equals(newName))
									afterCreatePublication(sessionID, newId,
											publication.getLabel(), params).booleanValue();
								else
									afterCreatePublication(sessionID, newId,
											newName, params).booleanValue();
							} catch (Exception e)
							{
								// fail gracefully
							}
							// Search-and-replace data and import profiles are copied after the
							// hook has run.
							duplicatePublicationSearchNreplace(sessionID,
									publication.getId(), newId);
							duplicatePublicationXimpProfile(sessionID,
									publication.getId(), newId);
							SimpleDuplicateResult res = new SimpleDuplicateResult();
							res.setNewID(newId);
							res.setType("publication");
							// The result maps each source ID to its new ID and type. Entries from
							// recursive calls are merged in, and a repeated key keeps the last
							// value.
							result.put(elementID, res);
							if (publication.getPucPublicationCollection() != null)
							{
								Iterator<PucPublication> subPublicationIt = publication
										.getPucPublicationCollection()
										.iterator();
								while (subPublicationIt.hasNext())
								{
									PucPublication subPublication = subPublicationIt
											.next();
									if (subPublication != null)
									{
										// Sub-publications are copied under the new publication
										// with an empty name, so each keeps its own label and
										// sort.
										HashMap<String, SimpleDuplicateResult> subRes = duplicateTreeElement(
												sessionID, "publication",
												subPublication.getId(), newId,
												"", parameters);
										if (subRes != null && !subRes.isEmpty())
										{
											Set<String> keys = subRes.keySet();
											Iterator<String> keyIt = keys
													.iterator();
											while (keyIt.hasNext())
											{
												String singleKey = keyIt.next();
												if (singleKey != null)
												{
													SimpleDuplicateResult singleSubRes = subRes
															.get(singleKey);
													if (singleSubRes != null)
														result.put(singleKey,
																singleSubRes);
												}
											}

										}
									}
								}
							}
							PucDocument docs[] = getPucDocuments(sessionID,
									publication.getId());
							if (docs != null)
							{
								List<String> documentNames = new ArrayList< >();
								// Mapped names are fetched only when the caller passes a
								// "createNameMappedName" key. The parameters map is written into
								// here and then passed on to each recursive call, so it must be
								// mutable. Every publication in the tree overwrites these four
								// keys.
								if (parameters != null && !parameters.isEmpty())
									if (parameters.containsKey("createNameMappedName"))
									{
										List<Integer> pagesInMasterDocs = new ArrayList<Integer>();
										Iterator<PucDocument> documentsIt = publication
												.getPucDocumentCollection()
												.iterator();
										while (documentsIt.hasNext())
										{
											PucDocument doc = documentsIt.next();
											if (doc != null)
											{
												
												// One page count is added per non-null entry of the
												// publication's document collection, in iteration
												// order. COUNT below is the collection size, nulls
												// included.
												pagesInMasterDocs.add(getDocumentPageCount(sessionID, doc.getId()));
											}
												
										}
										parameters.put("PUBLICATIONID", newId);
										parameters.put("COUNT", publication.getPucDocumentCollection().size()+"");
										parameters.put("PAGES_IN_MASTER_DOC", pagesInMasterDocs);
										parameters.put("USAGECONTEXT", "CLONEPUBLICATION");
										documentNames = facadeLocal.getDocumentNames(sessionID, (String)parameters.get("createNameMappedName"), parameters);
									}
								// index advances for every slot in docs, null ones included, so
								// the mapped names stay aligned with array positions. For example,
								// with three documents and two mapped names, the third copy keeps
								// its own label2.
								int index = 0;
								for (int i = 0; i < docs.length; i++)
								{
									PucDocument doc = docs[i];
									if (doc != null)
									{
										String newestName = doc.getLabel2();
										// If fewer names exist than documents, the remaining
										// documents keep their label2.
										if (documentNames != null)
											if (index + 1 <= documentNames.size())
												newestName = (String)documentNames.get(index);
										HashMap<String, SimpleDuplicateResult> subRes = duplicateTreeElement(
												sessionID, "document",
												doc.getId(), newId, newestName, parameters);
										if (subRes != null && !subRes.isEmpty())
										{
											Set<String> keys = subRes.keySet();
											Iterator<String> keyIt = keys
													.iterator();
											while (keyIt.hasNext())
											{
												String singleKey = keyIt.next();
												if (singleKey != null)
												{
													SimpleDuplicateResult singleSubRes = subRes
															.get(singleKey);
													if (singleSubRes != null)
														result.put(singleKey,
																singleSubRes);
												}
											}

										}
									}
									index++;
								}
							}
						}
					}
				}

			}
			else if (elementType.toLowerCase().trim().equals("document"))
			{
				PucDocument docs[] = getPucDocuments(sessionID, elementID, "",
						"");
				if (docs != null && docs.length > 0)
				{
					PucDocument doc = docs[0];
					if (doc != null)
					{
						// An empty newName keeps the source label2. The same newName, possibly
						// empty, is what the hook below receives.
						String docNewID = duplicateDocument(sessionID, doc,
								"", newParentID, false, false, doc.getSort(),
								"".equals(newName) ? doc.getLabel2() : newName,
								Boolean.FALSE, doc.getDescription(),
								Boolean.FALSE,
								parameters, doc.getMasterPage());
						duplicateDocumentXlanguage(sessionID, doc.getId(),
								docNewID);
						duplicateDocumentParameters(sessionID, doc.getId(),
								docNewID);

						// Hook failures are swallowed so the remaining copy steps still run.
						try
						{
							HashMap<String, String> params = getParamsForDocument(
									sessionID, docNewID);
							afterCreateDocument(sessionID, docNewID, newName,
									params);
						} catch (Exception e)
						{
							// fail gracefully
						}

						duplicateDocumentSearchNreplace(sessionID, doc.getId(),
								docNewID);
						duplicateProductSelection(sessionID, doc.getId(),
								docNewID);
						duplicateDocumentUserAligmentLines(sessionID,
								doc.getId(), docNewID);
						duplicatePlanningAndBriefing(sessionID, doc.getId(),
								docNewID);
						SimpleDuplicateResult res = new SimpleDuplicateResult();
						res.setNewID(docNewID);
						res.setType("document");
						result.put(elementID, res);
					}
				}
			} else if (elementType.toLowerCase().trim().equals("spread"))
			{
				PucSpread spreads[] = getPucSpreads(sessionID, elementID, "");
				if (spreads != null && spreads.length > 0)
				{
					PucSpread spread = spreads[0];
					if (spread != null)
					{
						// Here newParentID is a document ID, and only the first document found is
						// used as the target. No entry is added to the result for a spread.
						PucDocument doc[] = getPucDocuments(sessionID,
								newParentID, "", "");
						if (doc != null)
							if (doc[0] != null)
							{
								PucDocument singleDoc = doc[0];

								duplicateSpread(sessionID, spread, newParentID,
										singleDoc.getDocumentId(), "", "");

							}
					}
				}
			}

		} catch (Exception e)
		{
			// Every failure inside, including a ServerException from nested calls, is wrapped as
			// code 48. Each level of recursion wraps it again.
			throw new ServerException(48, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon")
							+ e.getMessage(), e);
		}
		LOGGER.trace("DUPLICATE RETURN=" + result + ", type=" + elementType
				+ ", id=" + elementID + ", parentID=" + newParentID);
		return result;
	}

	private boolean insertPucPublication(String sessionID, PucPublication pub)
			throws ServerException
	{
		if (!isLicenseValid())
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());

		boolean result = false;
		try
		{

			EntityManager em = persistence.getEntityManager(sessionID,
					sessionInfo.getDataSetName());
			if (em != null && pub != null)
			{
				// A null transaction means persist and flush run here without begin or commit.
				EntityTransaction trans = em.getTransaction();
				try
				{
					// The entity is flushed inside the transaction, so constraint errors surface
					// here and are reported as code 49.
					if (trans != null)
						trans.begin();
					em.persist(pub);
					em.flush();
				} catch (Exception ex)
				{
					if (trans != null)
						trans.rollback();
					throw new ServerException(49, "CometDataBean",
							Constants.getTranslate(sessionID, "exColon")
									+ ex.getMessage());
				} finally
				{
					if (trans != null)
					{
						trans.commit();
					}
					em.flush();
				}

			} else
			{
				LOGGER.error("EM is NULL");
			}

		} catch (Exception e)
		{
			// Any failure, including code 49 from the inner block, is rewrapped as code 50.
			throw new ServerException(50, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon")
							+ e.getMessage(), e);
		}
		return result;
	}

	
	public String insertUpdatePucDocument(String sessionID, String id,
			String label, String handlingkey, String description,
			String foreignsystemkey, Integer sort, int active,
			String containerId, int deleted, String masterDocument,
			String publicationId, String documentID, int placeholderHistory,
			int startpage, int automaticPageNumbering, boolean paramsFromPub, String alterDocName, String sourceDocumentID, String masterPage) throws ServerException
	{
		if (!isLicenseValid())
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));

		String result = "";

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		EntityManager em = persistence.getEntityManager(sessionID,
				sessionInfo.getDataSetName());
		PucPublication parentPublication = null;
		// Without an entity manager nothing is written, the problem is only logged, and "" is
		// returned.
		if (null != em)
		{
			EntityTransaction transaction = em.getTransaction();
			try
			{
				if (transaction != null)
					transaction.begin();
				// The ID "-1" means create a new document with an ID from the "ids" sequence. Any
				// other ID updates that row. If no row has that ID, nothing changes and "" is
				// returned.
				if (id.equals("-1"))
				{
					Integer newId = cometServer.getNextID("ids",
							sessionInfo);
					String newid = newId.toString();
					PucDocument doc = new PucDocument();
					doc.setId(newid);
					// On insert the label parameter is ignored. The label is the new ID followed
					// by the renderer file type; with ID 1234 it starts with "1234". The label
					// parameter is applied only on update.
					doc.setLabel(newid+indesignServerSettingslocal.getRendererFileType());
					doc.setHandlingkey(handlingkey);
					doc.setDescription(description);
					doc.setForeignsystemkey(foreignsystemkey);
					doc.setSort(sort);
					doc.setActive(active);
					doc.setContainerId(containerId);
					doc.setDeleted(deleted);
					doc.setMasterDocument(masterDocument);
					parentPublication = em.find(PucPublication.class,
							publicationId);
					// A missing publication is only logged, and the document is still persisted
					// without a parent.
					if (parentPublication != null)
					{
						doc.setPublicationId(parentPublication);
					} else
						LOGGER.error("CometDataBean method:insertUpdatePucDocument; Can't find publication id="
								+ publicationId);

					doc.setCreatedby(sessionInfo.getLogin());
					doc.setCreatedon(CASUtils.getFormattedActualDate(true));
					doc.setUpdatedby(sessionInfo.getLogin());
					doc.setUpdatedon(CASUtils.getFormattedActualDate(true));
					doc.setDocumentId(documentID);
					doc.setLabel2(alterDocName);
					doc.setSourcedocumentId(sourceDocumentID);
					doc.setMasterPage(masterPage);
					em.persist(doc);
					em.flush();
					result = newid;
				} else {
					// On update the creation fields are left untouched; only the updated-by fields
					// and the document fields are rewritten.
					PucDocument doc = em.find(PucDocument.class, id);
					if (doc != null)
					{
						doc.setLabel(label);
						doc.setHandlingkey(handlingkey);
						doc.setDescription(description);
						doc.setForeignsystemkey(foreignsystemkey);
						doc.setSort(sort);
						doc.setActive(active);
						doc.setContainerId(containerId);
						doc.setDeleted(deleted);
						doc.setMasterDocument(masterDocument);
						parentPublication = em.find(PucPublication.class,
								publicationId);
						if (parentPublication != null)
							doc.setPublicationId(parentPublication);
						else
							LOGGER.error("CometDataBean method:insertUpdatePucDocument; Can't find publication id="
									+ publicationId);
						doc.setUpdatedby(sessionInfo.getLogin());
						doc.setUpdatedon(CASUtils.getFormattedActualDate(true));
						doc.setDocumentId(documentID);
						doc.setLabel2(alterDocName);
						doc.setSourcedocumentId(sourceDocumentID);
						doc.setMasterPage(masterPage);
						em.merge(doc);
						em.flush();
						result = id;
					}
				}
				em.flush();
			} catch (Exception e)
			{
				transaction.rollback();
				throw new ServerException(51, "CometDataBean",
						Constants.getTranslate(sessionID, "exColon")
								+ e.getMessage(), e);
			} finally
			{
				// Commit happens only while the transaction is still active. After the rollback in
				// the catch block it is no longer active, so nothing is committed. The parent is
				// refreshed so that its document collection reflects the new row.
				if (transaction != null)
				{
					if (transaction.isActive()) {
						transaction.commit();
						if (null != parentPublication)
							em.refresh(parentPublication);
					}
				}
					// Parameter copying runs after the commit, so the new document ID in result is
					// already stored when parameters are attached to it. It applies only to newly
					// created documents and only when paramsFromPub is set.
					if (id.equals("-1") && paramsFromPub) {
						Collection<PucPublicationParam> paramsForDoc = getParamsForNewDocuments(
								sessionID, publicationId);
						if (paramsForDoc != null && !paramsForDoc.isEmpty()) {
							for (PucPublicationParam sinCross : paramsForDoc) {
								if (sinCross != null)
									insertUpdatePucDocumentParam(sessionID, -1,
											sinCross.getParamID().getId(),
											result, sinCross.getName(),
											sinCross.getGroupname(), sinCross
													.getSort(), sinCross
													.getIdentifier(), sinCross
													.getValue(), sinCross
													.getValue2(), sinCross
													.getValue3(),
											sinCross.getParamDropDownValueID(),
											sinCross.getEntityID(), sinCross
													.getEntityModel(),
											sinCross.getRecordstringID());
							}
						}
						String identifierMasterPage = "";
						// The master page is stored in the parameter named by the server settings.
						// Type 1 stores it as text in value. Type 2 parses it as an int, for
						// example "3" becomes 3, and a non-numeric value throws
						// NumberFormatException. For other types nothing is written.
						if (null != masterPage && !"".equals(masterPage)) {
							identifierMasterPage = indesignServerSettingslocal
									.getParameterMasterPageName();
							if (null != identifierMasterPage
									&& !"".equals(identifierMasterPage)) {
								PucDocumentParam docParam[] = getPucDocumentParam(
										sessionID, 0, 0, result, "", "", 0,
										identifierMasterPage, "", "", "", 0,
										"", "", "", "");
								// If the new document already holds this parameter, the first
								// match is updated in place by its ID. Otherwise a new one is
								// created with -1 and sort 0.
								if (null != docParam && docParam.length > 0) {
									if (null != docParam[0]) {
										PucParam param[] = getPucParam(
												sessionID, 0, "", "",
												identifierMasterPage, 0, 0, 0,
												0, "", "", "", 0, "", 0, 0, "",
												"", "", "", 0);
										// Only the first parameter definition matching the
										// identifier is used.
										if (null != param && param.length > 0) {
											if (null != param[0])
												if (1 == param[0].getType())
													insertUpdatePucDocumentParam(
															sessionID,
															docParam[0].getId(),
															docParam[0]
																	.getParamId()
																	.getId(),
															docParam[0]
																	.getDocumentId()
																	.getId(),
															docParam[0]
																	.getName(),
															docParam[0]
																	.getGroupname(),
															docParam[0]
																	.getSort(),
															docParam[0]
																	.getIdentifier(),
															masterPage, "",
															"", 0,
															docParam[0]
																	.getEntityID(),
															docParam[0]
																	.getEntityModel(),
															docParam[0]
																	.getRecordstringID());
												else if (2 == param[0]
														.getType())
													insertUpdatePucDocumentParam(
															sessionID,
															docParam[0].getId(),
															docParam[0]
																	.getParamId()
																	.getId(),
															docParam[0]
																	.getDocumentId()
																	.getId(),
															docParam[0]
																	.getName(),
															docParam[0]
																	.getGroupname(),
															docParam[0]
																	.getSort(),
															docParam[0]
																	.getIdentifier(),
															"",
															"",
															"",
															Integer.parseInt(masterPage),
															docParam[0]
																	.getEntityID(),
															docParam[0]
																	.getEntityModel(),
															docParam[0]
																	.getRecordstringID());
										}
									} else {
										PucParam param[] = getPucParam(
												sessionID, 0, "", "",
												identifierMasterPage, 0, 0, 0,
												0, "", "", "", 0, "", 0, 0, "",
												"", "", "", 0);
										if (null != param && param.length > 0) {
											if (null != param[0])
												if (1 == param[0].getType())
													insertUpdatePucDocumentParam(
															sessionID,
															-1,
															param[0].getId(),
															result,
															param[0].getName(),
															param[0]
																	.getGroupname(),
															0,
															param[0]
																	.getIdentifier(),
															masterPage, "",
															"", 0, param[0]
																	.getEntityID(),
															param[0]
																	.getEntityModel(),
															param[0]
																	.getRecordstringID());
												else if (2 == param[0]
														.getType())
													insertUpdatePucDocumentParam(
															sessionID,
															-1,
															param[0].getId(),
															result,
															param[0].getName(),
															param[0]
																	.getGroupname(),
															0,
															param[0]
																	.getIdentifier(),
															"",
															"",
															"",
															Integer.parseInt(masterPage),
															param[0]
																	.getEntityID(),
															param[0]
																	.getEntityModel(),
															param[0]
																	.getRecordstringID());
										}
									}
								} else {
									PucParam param[] = getPucParam(sessionID,
											0, "", "", identifierMasterPage, 0,
											0, 0, 0, "", "", "", 0, "", 0, 0,
											"", "", "", "", 0);
									if (null != param && param.length > 0) {
										if (null != param[0])
											if (1 == param[0].getType())
												insertUpdatePucDocumentParam(
														sessionID, -1,
														param[0].getId(),
														result,
														param[0].getName(),
														param[0].getGroupname(),
														0, param[0].getIdentifier(),
														masterPage, "", "", 0,
														param[0].getEntityID(),
														param[0].getEntityModel(),
														param[0].getRecordstringID());
											else if (2 == param[0].getType())
												insertUpdatePucDocumentParam(
														sessionID, -1,
														param[0].getId(),
														result,
														param[0].getName(),
														param[0].getGroupname(),
														0, param[0].getIdentifier(),
														"", "", "",
														Integer.parseInt(masterPage),
														param[0].getEntityID(),
														param[0].getEntityModel(),
														param[0].getRecordstringID());
									}
								}
							}
						}

						// Hook failures for the new document are swallowed, so the ID is still
						// returned.
						try {
							HashMap<String, String> params = getParamsForDocument(
									sessionID, result);
							afterCreateDocument(sessionID, result, label,
									params);
						} catch (Exception e) {
							// fail gracefully
						}
					}
					
				}
			
		} else
		{
			LOGGER.error("EM is NULL");
		}
		return result;
	}
}
