package com.velmedex.server.ejb.amf;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.standarddb.StandardDBLocal;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.PageTemplateAMF;
import com.velmedex.server.ejb.amf.input.ProductBuildItemAMF;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.result.AMFActions;
import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFSnippet;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.amf.result.ItemAMF;
import com.velmedex.server.ejb.cometConfig.CometConfigLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.pageitems.PageItemsLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.placeholder.PlaceholderLocal;
import com.velmedex.server.ejb.products.ProductsLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.ejb.xml.item.ItemParser;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.entities.cometStandard.CometSnippets;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.transform.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry bean for AMF clients. It delegates to the other beans and wraps failures as
 * ServerException with a method-specific code from 140 to 152 and a translated "exColon" prefix.
 */
@Stateless(name = "AMFBean", mappedName = "AMFBean")
@Local(AMFLocal.class)
@Interceptors({AMFBeanInterceptor.class})
@EJB(name = "AMFLocal", beanInterface = AMFLocal.class)
public class AMFBean implements AMFLocal, AMFRemote {

	private  static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);

	@EJB
    private ProductsLocal productsLocal;

    @EJB
    private PageItemsLocal pageItemsLocal;

    @EJB
    private PageTemplatesLocal pageTemplatesLocal;

	@EJB
	private AdminLocal admin;

	@EJB
	private DocumentLocal document;

	@EJB
	private SpreadLocal spread;

	@EJB
	private CometConfigLocal cometConfig;

	@EJB
	private CometDataLocal cometData;

    @EJB
    private StandardDBLocal standardDB;
	
	@EJB
	private PlaceholderLocal placeholder;

	@EJB
	private PublicationsDBLocal publicationsDB;

    @EJB
    private InDesignServerSettings settings;

    @EJB
    private InDesignServerProxyLocal indesignProxy;

	private Vector<AMFGroup> documentGetCometGroups(String sessionID, String documentID, String options, boolean checkDuplicatedCometGroups) throws ServerException {

		Vector<AMFGroup> result = null;

		// Returns null, not an empty vector, outside InDesign mode, so callers must handle both
		// null and empty.
		if (!this.admin.isWithIndesignMode(sessionID)) {
			return result;
		}

		result = new Vector<AMFGroup>();

		try {

			// The caller may pass a file name. The file ID found for it is used when the lookup
			// returns non-null, otherwise the given value is used as the document ID.
			String theDocumentID = CASUtils.ifnull(this.publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

			SpreadInfo[] spreads = document_getSpreads(sessionID, theDocumentID, "");
			if ((spreads != null) && (spreads.length > 0)) {

				Map<Integer, AMFGroup> groupsMap = null;
				Map<String, String> groupsTemplatesCache = null;

				// The cache and the map exist only when the check is requested, and
				// checkDuplicatedCometGroups dereferences both. It must only be called under this
				// same flag.
				if (checkDuplicatedCometGroups) {
					groupsTemplatesCache = this.prepareGroupsTemplatesCache(sessionID, theDocumentID);
					groupsMap = new HashMap<Integer, AMFGroup>();
                }
                
				// The spread index passed on is the position in the spread array, starting at 0.
				for (int spreadIndex = 0; spreadIndex < spreads.length; spreadIndex++) {

					// comet groups per spread
					Vector<Group> groups = this.spread.getCometGroupsAsObjects(sessionID, theDocumentID, spreadIndex, options);

					if (groups != null) {

						for (int i = 0; i < groups.size(); i++) {
							if (groups.get(i) != null) {

								AMFGroup singroup = groups.get(i).toAMF(1, spreadIndex);

								if (checkDuplicatedCometGroups) {
									this.checkDuplicatedCometGroups(sessionID, documentID, groupsMap, singroup, groupsTemplatesCache);
								}

								result.add(singroup);
							}

						}
					}

				}
			}

			return result;

		} catch (Exception e) {
            LOGGER.error(" documentGetCometGroups Exception: " + e.getMessage());
			throw new ServerException(140,
					"AMFBean",
					this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	// Maps each group ID to the page item ID of the first item listed for that group, and later
	// items of the same group are ignored. If the item lookup fails, the error is logged and an
	// empty map is returned. Every repeated group then counts as having no smart template and is
	// flagged as duplicated.
	private Map<String, String> prepareGroupsTemplatesCache(String sessionID, String documentID) {

		Map<String, String> result = new HashMap<String, String>();

		try {

			Vector<ItemAMF> items = documentGetItems(sessionID, documentID, "");

			if (null != items) {
				for (ItemAMF item : items) {
					if (!result.containsKey(item.getGroupID())) {
						result.put(item.getGroupID(), item.getPageItemID());
					}
				}
			}

		} catch (ServerException e) {
			LOGGER.error(" prepareGroupsTemplatesCache Exception: " + e.getMessage(), e);
		}

		return result;
	}

	// The first group seen with an ID is stored and never flagged on its own. A later group with
	// the same ID is flagged unless its page item's template has a continue value above zero. When
	// a later group is flagged, the stored first group is flagged too, and it is the same object
	// already in the result vector. Once the stored group is flagged, every further group with
	// that ID is flagged without another template lookup.
	private void checkDuplicatedCometGroups(String sessionID, String documentID,
			Map<Integer, AMFGroup> groupsMap, AMFGroup singroup, Map<String, String> groupsTemplatesCache) {

		if (groupsMap.containsKey(singroup.getId())) {

			AMFGroup group = groupsMap.get(singroup.getId());

			if (group.isDuplicated()) {
				singroup.setDuplicated(true);
			} else {
				singroup.setDuplicated(!this.hasGroupSmartTemplate(sessionID, documentID, singroup, groupsTemplatesCache));
				if (singroup.isDuplicated()) {
					group.setDuplicated(true);
				}
			}
		} else {
			groupsMap.put(singroup.getId(), singroup);
		}
	}

	// The group ID is looked up in the cache as its decimal string, for example 12 becomes "12".
	// This is true only when a template with exactly that ID has a continue value above zero. The
	// full template list is fetched again on every call.
	private boolean hasGroupSmartTemplate(String sessionID, String documentID,
				AMFGroup singroup, Map<String, String> groupsTemplatesCache) {

		AMFTemplate[] templates = this.standardDB.getTemplatesEM(sessionID, "", "");
		String templateID = groupsTemplatesCache.get(Integer.toString(singroup.getId()));

		if ((templates != null) && (templateID != null)) {
			for (AMFTemplate template : templates) {
				if (template.getId().equals(templateID)) {
					return (template.getContinue() > 0);
				}
			}
		}

		return false;
	}

	// The field is static, so it is shared by all bean instances, and clearing it affects every
	// caller.
	private static final ConcurrentHashMap<String, String> productsNames = new ConcurrentHashMap<String, String>();
	public static final void cleanProductNamesCache() {
		productsNames.clear();
	}

	// Expands each requested item through getProductForBuild up to deepLevel and sends all results
	// as one items XML to the document for matching. The matched items are then enriched with
	// template names, labels, indexes and the page data of their comet group. Null input or an
	// empty expansion returns null.
	public Vector<ItemAMF> documentMathItems(
			String sessionID,
			String documentID,
			ProductBuildItemAMF[] items,
			int deepLevel,
			String options) throws ServerException {
		
		Vector<ItemAMF> result = null;
		List<ProductBuildItemAMF> productsToBuild = new ArrayList<ProductBuildItemAMF>();
		// The session is checked before the document ID is resolved or any product is expanded,
		// and its info is later used for the item labels.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, "AMF");
		
		// This lookup runs outside the try block, so its exceptions reach the caller unwrapped
		// rather than as error 143.
		String theDocumentID = CASUtils.ifnull(this.publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

		StringBuffer itemsXML = new StringBuffer();

		try {

			if ((items != null) && (items.length > 0)) {

				// get all products to build
				for (int itemIndex = 0; itemIndex < items.length; itemIndex++) {

					ProductBuildItemAMF singleItem = items[itemIndex];

					if (singleItem != null) {

						List<ProductBuildItemAMF> subRes = this.productsLocal.getProductForBuild(sessionID, singleItem, deepLevel);

						// collect sub results into 1 collection
						if ((subRes != null) && (!subRes.isEmpty())) {
							for (ProductBuildItemAMF sinResItem : subRes) {
								if (sinResItem != null) {
									productsToBuild.add(sinResItem);
								}
							}
						}
					}
				}

				if ((productsToBuild != null) && (!productsToBuild.isEmpty())) {

					// generate XML
					int itemIndex = 0;

					itemsXML.append("<items version=\"1.0\">");

					for (ProductBuildItemAMF singleItem : productsToBuild) {

						if (singleItem != null) {
							// IDs are reassigned by position in the expanded list, so three
							// products become "0", "1" and "2", all with parent "0".
							// productsToBuild holds no nulls, so the index always matches the
							// item's position.
							singleItem.setItemID(itemIndex + "");
							singleItem.setParentItemID("0");
							itemsXML.append(singleItem.toXML(false));
						}
						itemIndex++;
					}

					itemsXML.append("</items>");

					try {

						Source src = CASUtils.getXMLSource(itemsXML.toString());
						if (src != null) {

							DataHandler data = this.document.matchItems(sessionID, theDocumentID, src, options);
							if (data != null) {

								// parse the returned items
								byte[] bytes = CASUtils.getBytes(data);
								if (bytes != null) {

									// The bytes are decoded with the platform default charset.
									String str = new String(bytes);

									result = ItemParser.parse(str);

									if ((result != null) && (!result.isEmpty())) {

										int index = 0;

										HashMap<String, AMFGroup> groupsHash = null;
										HashMap<String, Integer> groupsIndexHash = null;
										try {
											// The groups are fetched without the duplicate check.
											// groupsIndexHash records each group's position in
											// that vector, and that position becomes the old index
											// of items whose status is "moved".
											Vector<AMFGroup> groups = this.documentGetCometGroups(sessionID, theDocumentID, "", false);
											groupsHash = new HashMap<String, AMFGroup>();
											groupsIndexHash = new HashMap<String, Integer>();
											if (groups != null) {
												for (int i = 0; i < groups.size(); i++) {
													AMFGroup p = groups.get(i);
													if (p != null) {
														groupsIndexHash.put(p.getId() + "", i);
														groupsHash.put(p.getId() + "", p);

													}
												}
											}
										} catch (ServerException e) {
											throw e;
										}

										try {

											for (; index < result.size(); index++) {

												ItemAMF itemAMF = result.get(index);

												if (itemAMF != null) {

													// Page template items receive page template info.
													// Every other item receives a page item name and a
													// label.
													if (itemAMF.getType().equals("pagetemplate")) {

														if (this.pageTemplatesLocal != null) {
															//involve page template info
															setItemAMFPageTemplateInfo(sessionID, itemAMF);
														}

													} else {

														if (this.pageItemsLocal != null) {
															//involve template info
															PageItem pi = this.pageItemsLocal.getPageItem(sessionID, Integer.parseInt(itemAMF.getPageItemID()));
															if (pi != null) {
																itemAMF.setPageItemName(CASUtils.ifnull(pi.getName(), "Template " + itemAMF.getPageItemID()));
															} else {
																// A missing page item is reported by its id1 and
																// shown with a red background.
																itemAMF.setPageItemName("Template " + itemAMF.getId1() + " does not exists!");
																itemAMF.setBgColor("#ff0000");
															}
														}
														//involve label info
														setLabel4ItemAMF(sessionInfo, itemAMF);
													}

													setItemAMFIndexes(index, itemAMF);

													if (groupsHash != null) {
														AMFGroup group = groupsHash.get(itemAMF.getGroupID());
														if (group != null) {
															itemAMF.setPageID(group.getParents_pageID() + "");
															itemAMF.setProportion(group.getHeight() / group.getWidth());
															// The page number shown is one more than the page
															// ID, so page ID 0 is shown as page 1.
															itemAMF.setPageNumber((group.getParents_pageID() + 1) + "");
														}

														if ((groupsIndexHash != null) &&
																itemAMF.getStatus().equals("moved")) {
															Integer indexGroup = groupsIndexHash.get(itemAMF.getGroupID());
															if (indexGroup != null) {
																itemAMF.setOldIdx(indexGroup);
															}
														}
													}
												}
											}

										} catch (Exception e) {

											throw new ServerException(141,
													"AMFBean",
													Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
													e);
										}
									}
								}
							}
						}

					} catch (Exception e) {
						throw new ServerException(142,
							"AMFBean",
							Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
							e);
					}
				}
			}

			return result;
		} catch (ServerException e) {
			throw new ServerException(143,
				"AMFBean",
				Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
				e);
		}
	}

	//============================================================
	// placeCometSnippet
	//============================================================
	public boolean placeCometSnippet(String sessionID,
			String documentID, int spreadIndex, Integer snippetID, double absLeft, double absTop, boolean createCometGroup, String options)
			throws ServerException {

		// Only the first snippet found is placed. True is returned even when no snippet or no
		// preview exists and nothing is placed, and false is never returned.
		Boolean result = Boolean.TRUE;

		try {

			CometSnippets[] snippetList = this.cometData.getCometSnippet(sessionID, snippetID, "", "", "");

			if ((snippetList != null) && (snippetList.length > 0)) {

				CometSnippets sinSnippet = snippetList[0];
				if ((sinSnippet != null) && (sinSnippet.getPreview() != null)) {

					ByteArrayDataSource dataSource = new ByteArrayDataSource(sinSnippet.getPreview(), "application/octet-stream");
					DataHandler data = new DataHandler(dataSource);

					this.spread.placeDocument(sessionID, documentID, spreadIndex, data, absLeft, absTop, createCometGroup, options);
				}
			}

		} catch (Exception e) {
            LOGGER.error(" placeCometSnippet Exception: " + e.getMessage());
			throw new ServerException(144,
					"AMFBean",
					this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
					e);
		}

		return result.booleanValue();
	}

	//============================================================
	// documentGetIDMLStyles
	//============================================================
	public String documentGetIDMLStyles(String sessionID,
			String documentID, String options)
			throws ServerException {

		// An empty string is returned when the document yields no style data.
		String result = "";

		try {

			DataHandler dh = document.getIDMLStyles(sessionID, documentID, options);

			if (dh != null) {

				// convert the returned data to a string
				byte[] bytes = CASUtils.getBytes(dh);
				if (bytes != null) {
					result = new String(bytes);
				}
			}

			return result;

		} catch (Exception e) {
            LOGGER.error(" documentGetIDMLStyles Exception: " + e.getMessage());
			throw new ServerException(145,
					"AMFBean",
					this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}	

	//============================================================
	// placeholders_groupsGetPlaceholders
	//============================================================
	public Vector<AMFPlaceholder> placeholders_groupsGetPlaceholders(String sessionID,
			String documentID, String spreadID, SimpleRecordAMF[] pageAndGroups, String evaluateSyncState, String options)
			throws ServerException {

		Vector<AMFPlaceholder> resList;

		// Null is returned outside InDesign mode. Otherwise placeholders of all page and group
		// pairs are concatenated in input order.
		if (!this.admin.isWithIndesignMode(sessionID)) {
			return null;
		}

		resList = new Vector<AMFPlaceholder>();

		try {

			String theDocumentID = CASUtils.ifnull(this.publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

			if (pageAndGroups != null && pageAndGroups.length > 0) {

				for (int index = 0; index < pageAndGroups.length; index++) {

					Vector<AMFPlaceholder> subRes = this.placeholder.groupGetPlaceholders(sessionID, theDocumentID,
							spreadID, pageAndGroups[index].getKey(), pageAndGroups[index].getValue(), evaluateSyncState, options);

					if (subRes != null && !subRes.isEmpty()) {
						resList.addAll(subRes);
					}
				}
			}

			return resList;

		} catch (Exception e) {
            LOGGER.error(" placeholders_groupsGetPlaceholders Exception: " + e.getMessage());
			throw new ServerException(146,
					"AMFBean",
					this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	//============================================================
	// getCScriptsForLayer
	//============================================================
	public AMFActions[] getCScriptsForLayer(String sessionID, String layerName, Integer typeID) throws ServerException {

		AMFActions[] result = null;

		List<AMFActions> resList = new ArrayList<AMFActions>();
		List<Integer> classList = new ArrayList<Integer>();

		try {
			
			String strResult = "";

			// Layer names match case-insensitively and must be spelled exactly as the settings
			// getters expect. An unrecognised name leaves strResult empty, so the method returns
			// null.
			if (layerName.equalsIgnoreCase("layer_page_templates")) {
				strResult = this.settings.getLayerPageTemplates();
			} else if (layerName.equalsIgnoreCase("layer_comet_groups")) {
				strResult = this.settings.getLayerCometGroups();
			} else if (layerName.equalsIgnoreCase("layer_elements")) {
				strResult = this.settings.getLayerElements();
			} else if (layerName.equalsIgnoreCase("layer_planning")) {
				strResult = this.settings.getLayerPlanning();
			} else if (layerName.equalsIgnoreCase("layer_notes")) {
				strResult = this.settings.getLayerNotes();
			} else if (layerName.equalsIgnoreCase("layer_placeholders")) {
				strResult = this.settings.getLayerPlaceholders();
			} else if (layerName.equalsIgnoreCase("layer_placeholders_history")) {
				strResult = this.settings.getLayerPlaceholdersHistory();
			} else if (layerName.equalsIgnoreCase("layer_alignment_guides")) {
				strResult = this.settings.getLayerAlignmentGuides();
			} else if (layerName.equalsIgnoreCase("layer_digital_layouot")) {
				strResult = this.settings.getLayerDigitalLayouot();
			}

			if (!strResult.equals("")) {

				String[] tabResult = strResult.split(",");
				if (tabResult != null && tabResult.length > 0) {
					for (int index = 0; index < tabResult.length; index++) {
						String sinTabRes = tabResult[index];
						if (sinTabRes != null) {
							try {
								// Entries are not trimmed, so a setting of "1, 2" yields only
								// class 1. The " 2" entry fails to parse and is skipped.
								Integer intRes = Integer.parseInt(sinTabRes);
								classList.add(intRes);
							} catch (Exception e) {
								// entries that are no class IDs are skipped
							}
						}
					}
				}
			}

			if (classList != null && !classList.isEmpty()) {

				for (Integer classID : classList) {
					if (classID != null) {

						// Actions from all class IDs are collected in the order of the setting,
						// and an action listed under two classes appears twice. When no action is
						// found, the result is null rather than an empty array.
						Actions res = this.cometConfig.getActions(sessionID, 0, typeID, classID);

						if (res != null && !res.isEmpty()) {
							result = new AMFActions[res.size()];

							for (Action act : res) {
								AMFActions singleRes = new AMFActions();
								singleRes.setId(act.getId());
								singleRes.setLabel(act.getName());
								resList.add(singleRes);
							}

						}
					}
				}
			}

			if (resList != null && !resList.isEmpty()) {
				result = new AMFActions[resList.size()];
				result = resList.toArray(result);
			}

			return result;
		} catch (ServerException e) {
			throw new ServerException(147,
					"AMFBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	//============================================================
	// insertCometSnippet
	//============================================================
	public AMFSnippet insertCometSnippet(String sessionID, String documentID, String infoobjectID, String label, Integer magnets,
			byte[] preview, String type, String pubPath, Integer createdFrom, String lang, int[] ids, int spreadIndex) throws ServerException {

		try {

			return this.cometData.insertCometSnippet(sessionID, documentID, infoobjectID, label,
					magnets, preview, type, pubPath, createdFrom, lang, ids, spreadIndex);

		} catch (ServerException e) {
			throw new ServerException(148,
					"AMFBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	//============================================================
	// setLog
	//============================================================
	public boolean setLog(String sessionID, String messageBody, boolean infoLevel) throws ServerException {

		boolean result = true;

		try {

			if (infoLevel) {
				LOGGER.info(messageBody);
			} else {
				// With infoLevel false, the message is logged at trace level, which is below info.
				LOGGER.trace(messageBody);
			}

			return result;
		} catch (Exception e) {
            LOGGER.error(" setLog Exception: " + e.getMessage());
			throw new ServerException(149,
					"AMFBean",
					this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	//============================================================
	// deletePageTemplatePreCheck
	//============================================================
	public int deletePageTemplatePreCheck(
			String sessionID, 
			String pageTemplateID, 
			String elementID) throws ServerException {
		
		try {
			return this.cometData.deletePageTemplatePreCheck(sessionID, pageTemplateID, elementID);
		} catch (ServerException e) {
			throw new ServerException(150,
				"AMFBean",
				Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
				e);
		}
	}

	//============================================================
	// isIDAvailable
	//============================================================
	private Boolean isIDAvailable(String sessionID) throws ServerException {

		// True as soon as any InDesign Server instance reports running, and false when none do or
		// none exist.
		Boolean result = false;

		try {

			InDesignServerInstance[] res = this.indesignProxy.getAllInDesignServerInstances();

			if ((res != null) && (res.length > 0)) {
				for (int index = 0; index < res.length; index++) {
					if (res[index].getInfo().isRunning()) {
						result = true;
						break;
					}
				}
			}

			return result;
		} catch (ServerException e) {
			result = false;
			throw new ServerException(151,
					"AMFBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	//============================================================
	// isIndesignAvailable
	//============================================================
	@Override
	@Deprecated
	public SimpleRecordAMF isIndesignAvailable(String sessionID, String documentID) throws ServerException {

		// The key starts as "true". When an InvalidSessionException arrives here, the key keeps
		// that value and the value field carries the invalid-session marker. Other
		// ServerExceptions propagate to the caller.
		SimpleRecordAMF result = new SimpleRecordAMF();
		result.setKey("true");

		try {
		    result.setKey(isIDAvailable(sessionID).toString());
		} catch (com.velmedex.server.exception.InvalidSessionException ise) {
		    result.setValue("INVALID_SESSION_EXCEPTION");
            LOGGER.info("isIndesignAvailable InvalidSessionException[" + ise.getErrorCode() + "]: " + ise.getMessage());
        }
		
		return result;
	}

	//============================================================
	// getPagetemplates4documents
	//============================================================
    @Override
    public PageTemplateAMF[] getPagetemplates4documents(String sessionID, Integer langID, String[] documentIDs)throws ServerException {

        try {
            ArrayList<PageTemplateAMF> result = this.pageTemplatesLocal.getPageTemplates(sessionID, langID, documentIDs, PageTemplateAMF.class);
            return result.toArray(new PageTemplateAMF[] {});
        } catch (Exception e) {
            LOGGER.error(" getPagetemplates4documents Exception: " + e.getMessage());
            throw new ServerException(152,
                    "AMFBean",
                    this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
                    e);
        }
    }

    
}
