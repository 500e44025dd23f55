/*
 * Prepares the inputs for business-rule runs on one document and summarises their results
 * afterwards. Client rule descriptions become BusinessRule objects, and each rule's "needs" flags
 * decide which document data is loaded into one shared map keyed by BusinessRulesParamTypes. That
 * data comes from a DocumentMetadata built from the ".meta" file beside the document's local path,
 * found through the document bean. Groups, elements and placeholders are loaded only while their
 * SDK key is still null, but spreads and items are loaded again for every rule that asks. Rule
 * results are turned into per-object valid, warning and error counts, and each count is also added
 * to the object's parents.
 */
package com.velmedex.server.ejb.businessrules;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRuleResultStatus;
import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesParamTypes;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.ExecuteBusinessRuleScope;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.ResultObjectType;
import com.velvilia.pubserver.metadata.element.Element;
import com.velvilia.pubserver.metadata.group.Group;
import com.velvilia.pubserver.metadata.item.Item;
import com.velvilia.pubserver.metadata.placeholder.Placeholder;
import com.velvilia.pubserver.metadata.spread.Spread;
import com.velvilia.pubserver.metadata.xml.item.ItemImpl;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRuleResultInfo;
import com.velmedex.server.ejb.amf.result.AMFElement;
import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.ItemAMF;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless session bean, so no call state is kept between invocations; everything a call needs
 * travels through its parameters and the map it builds.
 */
@Stateless(name = "BusinessRulesExecParamsBean", mappedName = "BusinessRulesExecParamsBean")
public class BusinessRulesExecParamsBean implements BusinessRulesExecParamsLocal {
    private static final Logger LOGGER = LoggerFactory.getLogger(BusinessRulesExecParamsBean.class);

    /**
     * Injected document bean; getDocumentInfo delegates to it to resolve a document ID within a
     * session.
     */
    @EJB
    DocumentLocal documentBean;
    @EJB
    AMFLocal amfBean;
    @EJB
    AdminLocal admin;

    /**
     * Copies the id, name, plugin, description, active flag and the seven "needs" flags into a new
     * BusinessRule; a null argument gives null.
     */
    public final BusinessRule toBusinessRule(AMFBusinessRule r) {
        if (r != null) {
            BusinessRule result = new BusinessRule();
            result.setId(r.getId());
            result.setName(r.getName());
            result.setPlugin(r.getPlugin());
            result.setDescription(r.getDescription());
            result.setActive(r.isActive());
            result.setNeedsCometGroups(r.isNeedsCometGroups());
            result.setNeedsElements(r.isNeedsElements());
            result.setNeedsParameters(r.isNeedsParameters());
            result.setNeedsPlaceholders(r.isNeedsPlaceholders());
            result.setNeedsPlanning(r.isNeedsPlanning());
            result.setNeedsProductsSelection(r.isNeedsProductsSelection());
            result.setNeedsSpreads(r.isNeedsSpreads());

            return result;
        }
        return null;
    }
    /**
     * Builds one info entry per distinct (object ID, object type) pair and counts every result
     * against its own object and its parents: a group also counts for its spread, an element for
     * its group and spread, and a placeholder for its main frame as an ELEMENT, its group and its
     * spread. Spreads count only for themselves. A null or empty list gives an empty list. An
     * exception on one result is logged and the loop goes on with the next, and any counts already
     * added for that result stay.
     */
    @Override
    public ArrayList<AMFBusinessRuleResultInfo> getResultsInfos(ArrayList<BusinessRuleResult> rulesResults) {
        ArrayList<AMFBusinessRuleResultInfo> result = new ArrayList<>();

        if (rulesResults != null && rulesResults.size() > 0) {
            for (BusinessRuleResult br : rulesResults) {
                try {
                    String id = "";

                    if(br != null && br.getObjectType() != null) {
                        switch(br.getObjectType()) {
                            case COMET_GROUP:
                                // A null status would make the switch in incrementResultCount
                                // throw, so results without an object or a status add no counts.
                                if(br.getObject() != null && br.getObjectType() != null && br.getStatus() != null) {
                                    AMFGroup group = (AMFGroup)br.getObject();
                                    if(group != null) {
                                        // IDs are compared as text, so numeric IDs are turned into
                                        // strings here; a group with id 12 in spread 3 adds to the
                                        // entries ("12", COMET_GROUP) and ("3", SPREAD).
                                        id = group.getId() +"";
                                        incrementResultCount(result, id, br.getObjectType(), br.getStatus());
                                        incrementResultCount(result,group.getParents_spreadID()+"", ResultObjectType.SPREAD, br.getStatus());
                                    }
                                }
                                break;
                            case ELEMENT:
                                if(br.getObject() != null && br.getObjectType() != null && br.getStatus() != null) {
                                    AMFElement element = (AMFElement)br.getObject();
                                    if(element != null) {
                                        id = element.getId() + "";
                                        incrementResultCount(result, id, br.getObjectType(), br.getStatus());
                                        incrementResultCount(result,element.getParents_groupID() + "", ResultObjectType.COMET_GROUP, br.getStatus());
                                        incrementResultCount(result,element.getParents_spreadID() + "", ResultObjectType.SPREAD, br.getStatus());

                                    }
                                }
                                break;
                            case PLACEHOLDER:
                                if(br.getObject() != null && br.getObjectType() != null && br.getStatus() != null) {
                                    AMFPlaceholder placeholder = (AMFPlaceholder)br.getObject();
                                    if(placeholder != null) {
                                        // The placeholder key joins its id, spread ID, x and y
                                        // with no separator, so the same id at another position or
                                        // on another spread becomes a separate entry.
                                        id = placeholder.getId() + placeholder.getSpreadID() + placeholder.getX() + placeholder.getY();
                                        incrementResultCount(result, id, br.getObjectType(), br.getStatus());

                                        // Main-frame and group UIDs are used as keys directly, so
                                        // their counts merge with ELEMENT or COMET_GROUP entries
                                        // only when the text matches those objects' IDs exactly.
                                        incrementResultCount(result,placeholder.getMain_frameUid(), ResultObjectType.ELEMENT, br.getStatus());
                                        incrementResultCount(result,placeholder.getGroup_main_uid(), ResultObjectType.COMET_GROUP, br.getStatus());
                                        incrementResultCount(result,placeholder.getSpreadID(), ResultObjectType.SPREAD, br.getStatus());
                                    }
                                }
                                break;
                            case SPREAD:
                                if(br.getObject() != null && br.getObjectType() != null && br.getStatus() != null) {
                                    SpreadInfo spread = (SpreadInfo)br.getObject();
                                    if(spread != null) {
                                        id = spread.getId();
                                        incrementResultCount(result, id, br.getObjectType(), br.getStatus());
                                    }
                                }
                                break;

                        }
                    }
                } catch (Exception e) {
                    LOGGER.error("Error in BusinessRulesExecParamsBean.getResultsInfos()", e);
                }
            }
        }


        return result;
    }
    /**
     * Finds the entry for (id, type) or appends a new one, then raises the counter that matches
     * the status. Counters start as null and become 1 on the first hit: two WARNING results for
     * element "5" give warningsCount 2 and leave the other two counts null. A status outside OK,
     * WARNING and ERROR still creates the entry but changes no count.
     */
    private void incrementResultCount(ArrayList<AMFBusinessRuleResultInfo> result, String id, ResultObjectType objectType, BusinessRuleResultStatus status) {

        AMFBusinessRuleResultInfo info = getAMFBusinessRuleInfo(result, id, objectType);
        if(info == null) {
            info = new AMFBusinessRuleResultInfo();
            info.setObjectID(id);
            info.setTypeOfObject(objectType);
            result.add(info);
        }
        switch(status) {
            case OK:
                info.setValidCount(info.getValidCount() == null ? 1 : info.getValidCount() + 1);
                break;
            case WARNING:
                info.setWarningsCount(info.getWarningsCount() == null ? 1 :  info.getWarningsCount() + 1);
                break;
            case ERROR:
                info.setErrorsCount(info.getErrorsCount() == null ? 1 : info.getErrorsCount() + 1);
                break;
        }

    }
    /**
     * Linear search of the list, so building the summary takes time quadratic in the number of
     * distinct objects. IDs are matched with Objects.equals, so two null IDs match, and types are
     * compared by identity, which is sound for enum constants.
     */
    private AMFBusinessRuleResultInfo getAMFBusinessRuleInfo(ArrayList<AMFBusinessRuleResultInfo> fromList, String id, ResultObjectType objectType) {
        AMFBusinessRuleResultInfo result = null;
        if(fromList != null && !fromList.isEmpty()) {
            for(AMFBusinessRuleResultInfo tmp : fromList) {
                if(tmp != null) {
                    if(Objects.equals(tmp.getObjectID(), id) && tmp.getTypeOfObject() == objectType) {
                        result = tmp;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * A null or empty array gives null rather than an empty list, so callers must check for null.
     * Null entries are skipped.
     */
    @Override
    public ArrayList<BusinessRule> getListOfBusinessRules(AMFBusinessRule[] rulesToExecute) {
        ArrayList<BusinessRule> result = null;
        if(rulesToExecute != null && rulesToExecute.length > 0) {
            result = new ArrayList<>();
            for(AMFBusinessRule r : rulesToExecute) {
                if(r != null) {
                    BusinessRule br = toBusinessRule(r);
                    if(br != null) {
                        result.add(br);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Always returns input data with a map attached; when there are no rules the map stays empty.
     * Each rule's flags call the matching prepare method on the same map, so later rules see what
     * earlier ones loaded.
     */
    @Override
    public BusinessRulesInputData getHashMapOfParametersToExecute(String sessionID, ArrayList<BusinessRule> rulesToExecute
            ,ExecuteBusinessRuleScope scope, String documentID, int spreadIndex) throws ServerException {
        Map<BusinessRulesParamTypes, Object> params = new HashMap<>();
        BusinessRulesInputData result = new BusinessRulesInputData();
        result.setInputData(params);

        if(rulesToExecute != null && rulesToExecute.size() > 0) {
            // Lets a server error from the document lookup reach the caller.
            getDocumentInfo(sessionID, documentID);
            // Each prepare call builds its own DocumentMetadata, so a rule that needs several
            // kinds of data reads the metadata file once per kind.
            for(BusinessRule br : rulesToExecute) {
                if(br.isNeedsCometGroups()) {
                    prepareCometGroups(sessionID, scope, documentID, spreadIndex, params);
                }
                if(br.isNeedsElements()) {
                    prepareElements(sessionID, scope, documentID, spreadIndex, params);
                }
                if(br.isNeedsPlaceholders()) {
                    preaparePlaceholders(sessionID, scope, documentID, spreadIndex, params);
                }
                if(br.isNeedsPlanning()) {

                }
                if(br.isNeedsParameters()){

                }
                if(br.isNeedsProductsSelection()) {
                    preapareItemList(sessionID, scope, documentID, spreadIndex, params);
                }
                if(br.isNeedsSpreads()) {
                    preapareSpreads(sessionID,scope, documentID, spreadIndex, params);
                }

            }
        }

        return result;
    }

    /**
     * Items are not filtered by scope. Both keys are always written, and both are null when the
     * metadata can't be read or has no AMF items. The SDK list is read only when the AMF list is
     * non-empty.
     */
    private void preapareItemList(String sessionID, ExecuteBusinessRuleScope scope, String documentID, int spreadIndex, Map<BusinessRulesParamTypes, Object> params) {


        List<ItemAMF> items = null;
        DocumentMetadata dm = getDocumentMetadata(sessionID, documentID);
        List<Item> sdkItems = null;
        if(dm != null && dm.getItems() != null && !dm.getItems().isEmpty()) {
            items = dm.getItems();
            sdkItems= dm.getSdkItems();
        }

        params.put(BusinessRulesParamTypes.AMFITEMS, items);
        params.put(BusinessRulesParamTypes.ITEMS, sdkItems);
    }

    /**
     * Converts AMF items field by field into SDK items. Text IDs go through string2int, so a
     * missing ID becomes 0 and non-numeric text throws. The type is matched after trimming and
     * lower-casing, so " Product " becomes PRODUCT, and any other value leaves the type unset.
     * Page type 0, 1 and 2 map to left, unisex and right pages, and other numbers leave it unset.
     * A null or empty list gives an empty list.
     */
    private List<Item> amfItemsToSdk(List<ItemAMF> items) {
        List<Item> sdkItems = new ArrayList<>();
        if(items != null && !items.isEmpty()) {
            for(ItemAMF amf : items) {
                Item sdkItem = new ItemImpl();
                sdkItem.setClassId(string2int(amf.getClassID()));
                sdkItem.setDocumentPosition(amf.getDocumentPosition());
                sdkItem.setElementId(string2int(amf.getElementID()));
                sdkItem.setId(amf.getId1());
                sdkItem.setId2(amf.getId2());
                sdkItem.setId3(amf.getId3());
                sdkItem.setGroupId(string2int(amf.getGroupID()));
                sdkItem.setLayoutLayers(amf.getLayoutLayers());
                sdkItem.setTemplateId(string2int(amf.getPageItemID()));
                String iType = amf.getType();
                if(iType != null) {
                   switch(iType.trim().toLowerCase()) {
                       case "product":
                           sdkItem.setType(ItemImpl.ItemType.PRODUCT);
                           break;
                       case "pagetemplate":
                           sdkItem.setType(ItemImpl.ItemType.PAGETEMPLATE);
                           break;
                   }
                }
                sdkItem.setPreRuleId(string2int(amf.getPreRuleID()));
                sdkItem.setPostRuleId(string2int(amf.getPostRuleID()));
                sdkItem.setPreRuleParams(amf.getPreRuleParams());
                sdkItem.setPostRuleParams(amf.getPostRuleParams());
                int iPageType = amf.getPageType();
                switch(iPageType) {
                    case 0:
                        sdkItem.setPageType(ItemImpl.PageType.LEFTPAGE);
                        break;
                    case 1:
                        sdkItem.setPageType(ItemImpl.PageType.UNISEXPAGE);
                        break;
                    case 2:
                        sdkItem.setPageType(ItemImpl.PageType.RIGHTPAGE);
                        break;
                }


                sdkItems.add(sdkItem);
            }
        }
        return sdkItems;
    }
    /**
     * Null or empty text gives 0. Any other text goes to Integer.parseInt, so surrounding spaces
     * or letters throw NumberFormatException.
     */
    private Integer string2int(String s) {

        if(s != null && !s.isEmpty()) {
            return  Integer.parseInt(s);
        }

        return 0;
    }

    /**
     * Skipped when the placeholder SDK key already holds a value. The SDK list is taken whole from
     * the metadata, and only the AMF list is filtered by scope. Both keys are written as null when
     * no metadata or no placeholders are found.
     */
    private void preaparePlaceholders(String sessionID,ExecuteBusinessRuleScope scope, String documentID, int spreadIndex, Map<BusinessRulesParamTypes, Object> params) {
        if(params.get(BusinessRulesParamTypes.PLACEHOLDERS) == null) {
            ArrayList<AMFPlaceholder> placeholders = null;
            List<Placeholder> sdkPlaceholders = null;
            DocumentMetadata dm = getDocumentMetadata(sessionID, documentID);
            if(dm != null && dm.getPlaceholders() != null && dm.getPlaceholders().getPlaceholders() != null && !dm.getPlaceholders().getPlaceholders().isEmpty()) {
                placeholders = new ArrayList<>();
                sdkPlaceholders = dm.getSdkPlaceholders();
                for( com.velmedex.server.ejb.xml.placeholder.v30.Placeholder pl : dm.getPlaceholders().getPlaceholders()) {
                    if(pl != null ) {
                        // SPREAD scope compares the parent spread ID as text with the decimal form
                        // of spreadIndex: index 4 keeps "4" but not "04". DOCUMENT scope keeps
                        // every placeholder, and any other scope keeps none.
                        if((scope == ExecuteBusinessRuleScope.SPREAD && pl.getParentSpreadID().equals(spreadIndex+"")) || scope == ExecuteBusinessRuleScope.DOCUMENT) {
                            placeholders.add(pl.toAMFPlaceholder(null));
                        }
                    }
                }
            }
            params.put(BusinessRulesParamTypes.AMFPLACEHOLDERS, placeholders);
            params.put(BusinessRulesParamTypes.PLACEHOLDERS, sdkPlaceholders);
        }
    }

    /**
     * Skipped when the element SDK key already holds a value. Under SPREAD scope the parent spread
     * ID is compared as a number with spreadIndex. Only the AMF list is filtered, and both keys
     * become null when nothing is found.
     */
    private void prepareElements(String sessionID, ExecuteBusinessRuleScope scope, String documentID, int spreadIndex, Map<BusinessRulesParamTypes, Object> params) {
        if(params.get(BusinessRulesParamTypes.ELEMENTS) == null) {
            ArrayList<AMFElement> elements = null;
            List<Element> sdkElements = null;
            DocumentMetadata dm = getDocumentMetadata(sessionID, documentID);
            if(dm != null && dm.getElements() != null && !dm.getElements().isEmpty()) {
                elements = new ArrayList<>();
                sdkElements = dm.getSdkElements();
                for( com.velmedex.server.ejb.xml.cometelement.v30.Element pl : dm.getElements()) {
                    if(pl != null ) {
                        if((scope == ExecuteBusinessRuleScope.SPREAD && pl.getParents_spreadID() == spreadIndex) || scope == ExecuteBusinessRuleScope.DOCUMENT) {
                            elements.add(pl.toAMF());
                        }
                    }
                }
            }
            params.put(BusinessRulesParamTypes.AMFELEMENTS, elements);
            params.put(BusinessRulesParamTypes.ELEMENTS, sdkElements);
        }
    }

    /**
     * Same pattern as prepareElements, for comet groups, keyed on COMET_GROUPS and
     * AMF_COMET_GROUPS; spreadIndex is also passed to each group's AMF conversion.
     */
    private void prepareCometGroups(String sessionID, ExecuteBusinessRuleScope scope, String documentID, int spreadIndex, Map<BusinessRulesParamTypes, Object> params) {
        if(params.get(BusinessRulesParamTypes.COMET_GROUPS) == null) {
            ArrayList<AMFGroup> groups = null;
            List<Group> sdkGroups = null;
            DocumentMetadata dm = getDocumentMetadata(sessionID, documentID);
            if(dm != null && dm.getGroups() != null && !dm.getGroups().isEmpty()) {
                sdkGroups = dm.getSdkGroups();
                groups = new ArrayList<>();
                for( com.velmedex.server.ejb.xml.cometgroup.Group pl : dm.getGroups()) {
                    if(pl != null ) {
                        if((scope == ExecuteBusinessRuleScope.SPREAD && pl.getParents_spreadID() == spreadIndex) || scope == ExecuteBusinessRuleScope.DOCUMENT) {
                            groups.add(pl.toAMF(1, spreadIndex));
                        }
                    }
                }
            }
            params.put(BusinessRulesParamTypes.AMF_COMET_GROUPS, groups);
            params.put(BusinessRulesParamTypes.COMET_GROUPS, sdkGroups);
        }
    }

    /**
     * Builds the metadata from the document's local path plus ".meta", so "/data/a.indd" is read
     * from "/data/a.indd.meta". A missing document or any exception gives null after the stack
     * trace is printed, and callers treat that as "no data".
     */
    private DocumentMetadata getDocumentMetadata(String sessionID, String documentID) {
        try {
            DocumentInfo doc = getDocumentInfo(sessionID, documentID);
            if(doc == null) return null;

            String metadataPath = doc.getLocalPath() + ".meta";
            return new DocumentMetadata(metadataPath, documentID, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the other loaders, this one has no "already loaded" check and writes its keys only
     * when spreads exist, so a missing metadata file leaves the keys absent instead of null.
     * Spread IDs are parsed with Integer.parseInt under SPREAD scope. A non-numeric ID throws, and
     * nothing here catches it, so the exception leaves getHashMapOfParametersToExecute.
     */
    private void preapareSpreads(String sessionID, ExecuteBusinessRuleScope scope, String documentID, int spreadIndex, Map<BusinessRulesParamTypes, Object> params) {
        ArrayList<SpreadInfo> spreads = null;
        List<Spread> sdkSpreads = null;
        DocumentMetadata dm = getDocumentMetadata(sessionID, documentID);
        if(dm != null && dm.getSpreads() != null && dm.getSpreads().getSpreads() != null && !dm.getSpreads().getSpreads().isEmpty()) {
            spreads = new ArrayList<>();
            sdkSpreads = dm.getSdkSpreads();
            for(SpreadInfo pl : dm.getSpreads().getSpreads()) {
                if( pl != null) {
                    if((scope == ExecuteBusinessRuleScope.SPREAD && Integer.parseInt(pl.getId()) == spreadIndex) || scope == ExecuteBusinessRuleScope.DOCUMENT) {
                        spreads.add(pl);
                    }
                }
            }
            params.put(BusinessRulesParamTypes.AMFSPREADS, spreads);
            params.put(BusinessRulesParamTypes.SPREADS, sdkSpreads);
        }
    }

    /**
     * Delegates to the document bean and lets its ServerException reach the caller;
     * getDocumentMetadata catches it, but the lookup at the start of
     * getHashMapOfParametersToExecute does not.
     */
    private DocumentInfo getDocumentInfo(String sessionID,
                                         String documentId) throws ServerException {
        return documentBean.getDocumentInfo(sessionID, documentId);
    }
}
