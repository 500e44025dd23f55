package com.velmedex.server.ejb.amf;

import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.ProductBuildItemAMF;
import com.velmedex.server.ejb.amf.input.ProductInfo;
import com.velmedex.server.ejb.amf.result.AMFAttribute;
import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.amf.result.AMFPDFProfile;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.amf.result.ItemAMF;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.pageitems.PageItemsLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.products.ProductsLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.cometelement.v30.Element;
import com.velmedex.server.ejb.xml.item.ItemParser;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.transform.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless facade over the document, page, spread and data beans. Each public method wraps
 * failures into a ServerException with its own numeric code, and the message is prefixed with the
 * translation of "exColon".
 */
@Stateless(name = "AMFBean", mappedName = "AMFBean")
@Local({ AMFLocal.class })
@Interceptors(AMFBeanInterceptor.class)
@EJB(name = "AMFLocal", beanInterface = AMFLocal.class)
public class AMFBean implements AMFLocal, AMFRemote {
    private static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);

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
    private CometDataLocal cometData;

    @EJB
    private PageLocal page;

    @EJB
    private PublicationsDBLocal publicationsDB;

    @EJB
    private WfmTodosLocal todoLocal;

    // Static, so every pooled instance of this stateless bean and every session share it. That is
    // why the key carries the data set label as well as the ids. A ConcurrentHashMap is used
    // because concurrent calls read and write it.
    private static final ConcurrentHashMap<String, String> productsNames = new ConcurrentHashMap<String, String>();

    public Boolean documentAdapt(String sessionID, String documentID, String width, String height) throws ServerException {
        Boolean result = Boolean.TRUE;
        try {
            // If the filename lookup yields null, the caller's documentID is used unchanged.
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            // Builds the setup options string, for example width "100" and height "200" give
            // "width:100;height:200;".
            result = document.setup(sessionID, theDocumentID, "width:" + width + ";height:" + height + ";", true);
            return result;
        } catch (Exception e) {
            LOGGER.error(" documentAdapt Exception: " + e.getMessage());
            throw new ServerException(125, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public byte[] getTemplatePreview(String sessionID, int templateID) throws ServerException {
        byte[] result = null;
        try {
            result = pageItemsLocal.getPageItemPreview(sessionID, templateID);
            return result;
        } catch (Exception e) {
            LOGGER.error(" getTemplatePreview Exception: " + e.getMessage());
            throw new ServerException(126, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public AMFPDFProfile[] get_PDFProfiles(String sessionID, String documentID) throws ServerException {
        AMFPDFProfile[] result = null;
        try {
            String[] tmpRes = document.getPDFProfiles(sessionID, documentID);
            if (tmpRes != null) {
                result = new AMFPDFProfile[tmpRes.length];
                for (int i = 0; i < tmpRes.length; i++) {
                    AMFPDFProfile single = new AMFPDFProfile();
                    // Profile ids are 1-based positions in the returned name list, so the third
                    // name gets "3". A null list yields null, not an empty array.
                    single.setProfileID((i + 1) + "");
                    single.setProfileName(tmpRes[i]);
                    result[i] = single;
                }
            }
            return result;
        } catch (Exception e) {
            LOGGER.error(" get_PDFProfiles Exception: " + e.getMessage());
            throw new ServerException(127, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public byte[] getElementPreview(String sessionID, int elementID, String documentID, int spreadID) throws ServerException {
        byte[] result = null;
        try {

            // An empty path means no element matched. The first element with the requested id and
            // a non-empty image path wins.
            String path = "";

            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            Vector<Element> elements = spread.getElementsAsObject(sessionID, theDocumentID, spreadID, "");
            if (elements != null) {
                for (int i = 0; i < elements.size(); i++) {
                    Element el = elements.get(i);
                    if (el != null && el.getImageContent() != null && el.getId() == elementID) {
                        if (el.getImageContent().getPath() != null && !el.getImageContent().getPath().equals("")) {
                            path = el.getImageContent().getPath();
                            break;
                        }
                    }
                }
            }
            if (!path.equals("")) {
                File file = new File(path);
                // Falls back to the same path with ".jpg" appended. If neither file exists, null
                // is returned.
                if (!file.exists()) {
                    file = new File(path + ".jpg");
                }
                if (file.exists()) {
                    result = CASUtils.getBytes(file);
                }
            }
            return result;
        } catch (Exception e) {
            LOGGER.error(" getElementPreview Exception: " + e.getMessage());
            throw new ServerException(128, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public AMFAttribute[] getAttribute(String sessionID, ProductInfo parentRecordID) throws ServerException {
        AMFAttribute[] result = null;
        try {

            result = cometData.getAttribute(sessionID, parentRecordID);
            return result;
        } catch (Exception e) {
            LOGGER.error(" getAttribute Exception: " + e.getMessage());
            throw new ServerException(129, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);

        }
    }

    public boolean setAttributeActive(String sessionID, ProductInfo recordID, int active) throws ServerException {
        boolean result = Boolean.TRUE;
        try {
            result = cometData.setAttributeActive(sessionID, recordID, active);
            return result;
        } catch (Exception e) {
            LOGGER.error(" setAttributeActive Exception: " + e.getMessage());
            throw new ServerException(130, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);

        }
    }

    public boolean setAttributesSort(String sessionID, AMFAttribute[] attributes) throws ServerException {
        boolean result = Boolean.TRUE;
        try {
            if (attributes != null && attributes.length > 0) {
                for (int i = 0; i < attributes.length; i++) {
                    AMFAttribute attribute = attributes[i];
                    if (attribute != null) {
                        ProductInfo productInfo = new ProductInfo();
                        // Numeric ids are turned into strings because ProductInfo holds them as
                        // strings.
                        productInfo.setId1(attribute.getId1() + "");
                        productInfo.setId2(attribute.getId2() + "");
                        productInfo.setId3(attribute.getId3() + "");
                        productInfo.setStringID(attribute.getStringID());
                        int sort = attribute.getSort();
                        // Each call overwrites result, so the return value reflects only the last
                        // non-null attribute. A null or empty array returns true.
                        result = cometData.setAttributeSort(sessionID, productInfo, sort);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            LOGGER.error(" setAttributesSort Exception: " + e.getMessage());
            throw new ServerException(131, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);

        }
    }

    public boolean buildProducts2(String sessionID, ProductBuildItemAMF[] items, String documentID, int pageIndex,
            int recursiveDeep, String options, boolean autosaveDocument) throws ServerException {
        // Outside this mode nothing is built and false is returned. Callers cannot tell this apart
        // from any other false.
        if (!admin.isWithIndesignMode(sessionID)) {
            return false;
        }

        boolean result = Boolean.TRUE;

        List<ProductBuildItemAMF> productsToBuild = new ArrayList<ProductBuildItemAMF>();

        StringBuffer itemsXML = new StringBuffer();

        try {
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    ProductBuildItemAMF singleItem = items[i];
                    if (singleItem != null) {
                        // Each input item is expanded to the products to build, down to
                        // recursiveDeep. Null entries are dropped.
                        List<ProductBuildItemAMF> subRes = productsLocal.getProductForBuild(sessionID, singleItem, recursiveDeep);
                        if (subRes != null && !subRes.isEmpty()) {
                            for (ProductBuildItemAMF sinResItem : subRes) {
                                if (sinResItem != null) {
                                    productsToBuild.add(sinResItem);
                                }
                            }
                        }
                    }
                }
                // When the expansion yields nothing, no build is requested and true is still
                // returned.
                if (productsToBuild != null && !productsToBuild.isEmpty()) {
                    int itemIndex = 0;
                    itemsXML.append("<items version=\"1.0\">");
                    for (ProductBuildItemAMF singleItem : productsToBuild) {
                        if (singleItem != null) {
                            // Null entries were filtered out when the list was filled, so ids run
                            // consecutively. Three products get itemIDs "0", "1" and "2", all with
                            // parent "0", which makes a flat list.
                            singleItem.setItemID(itemIndex + "");
                            singleItem.setParentItemID("0");
                            itemsXML.append(singleItem.toXML(true));
                        }
                        itemIndex++;
                    }
                    itemsXML.append("</items>");

                    LOGGER.info("bulildProducts->itemsaXML: " + itemsXML);
                    String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

                    try {
                        // The save runs only after a successful build. A ServerException from
                        // build propagates and skips it.
                        page.build(sessionID, theDocumentID, pageIndex, itemsXML.toString(), options);
                        if (autosaveDocument) {
                            documentSave(sessionID, theDocumentID, true);
                        }
                    } catch (ServerException serverException) {
                        throw serverException;
                    }
                }
            }
            return result;
        } catch (ServerException e) {
            throw new ServerException(132, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public Vector<ItemAMF> documentGetItems(String sessionID, String documentID, String options) throws ServerException {
        Vector<ItemAMF> result = null;
        // These two calls sit outside the try, so their failures are not wrapped into code 133.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
        try {

            HashMap<String, AMFTemplate> itemsHash = null;
            HashMap<String, AMFGroup> groupsHash = null;

            DataHandler data = document.getItems(sessionID, theDocumentID, options);
            if (data != null) {
                byte[] bytes = CASUtils.getBytes(data);
                if (bytes != null) {
                    // Decodes with the platform default charset.
                    String str = new String(bytes);
                    result = ItemParser.parse(str);
                    if (!result.isEmpty()) {
                        itemsHash = new HashMap<String, AMFTemplate>();
                        if (pageItemsLocal != null) {
                            ArrayList<AMFTemplate> templates = pageItemsLocal.getPageItemsUnfiltered(sessionID, false, "", theDocumentID,AMFTemplate.class);
                            if (templates != null && !templates.isEmpty()) {
                                for (AMFTemplate template : templates) {
                                    if (template != null) {
                                        // Keyed by the id as a string to match getPageItemID() in
                                        // setItemAMFInfo.
                                        itemsHash.put(template.getId() + "", template);
                                    }
                                }
                            }
                        }
                        try {
                            // Passes false, while the public three-argument overload passes true.
                            Vector<AMFGroup> groups = documentGetCometGroups(sessionID, theDocumentID, "", false);
                            groupsHash = new HashMap<>();
                            if (groups != null) {
                                for (int i = 0; i < groups.size(); i++) {
                                    AMFGroup p = groups.get(i);
                                    if (p != null) {
                                        groupsHash.put(p.getId() + "", p);
                                    }
                                }
                            }
                        } catch (ServerException e) {
                            throw e;
                        }

                    }
                }
            }
            if (result != null && !result.isEmpty()) {
                // Walks backwards so that result.remove(index) only shifts entries already
                // visited, and no unvisited item is skipped.
                for (int index = result.size() - 1; index >= 0; index--) {
                    ItemAMF itemAMF = result.get(index);
                    if (itemAMF != null) {
                        // Page templates bypass the id check below, so they are kept even when all
                        // their ids are zero or blank.
                        if (itemAMF.getType().equals("pagetemplate")) { // is Page Template
                            setItemAMFPageTemplateInfo(sessionID, itemAMF);
                        } else {
                            if (itemAMFInvalid(itemAMF)) {
                                result.remove(index);
                                continue;
                            }
                            setItemAMFInfo(sessionInfo, itemsHash, itemAMF);

                        }

                        // The index stored is the item's position in the parsed list. A later
                        // removal at a lower index moves the item in the vector but does not
                        // update these values.
                        setItemAMFIndexes(index, itemAMF);

                        setItemAMFSizeInfo(groupsHash, itemAMF);

                    } else {
                        result.remove(index);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(133, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }

    }

    private boolean itemAMFInvalid(ItemAMF itemAMF) {
        // An item counts as invalid only when all three numeric ids are 0 and the string id is
        // null or blank. For example, ids 0/0/0 with string id " " is removed, while ids 0/0/7 is
        // kept.
        boolean result = itemAMF.getId1() == 0 && itemAMF.getId2() == 0 && itemAMF.getId3() == 0
                && (itemAMF.getStringID() == null || itemAMF.getStringID().trim().equals(""));
        return result;
    }

    private void setItemAMFIndexes(int index, ItemAMF itemAMF) {
        itemAMF.setOldIdx(index);
        itemAMF.setNewIdx(index);
    }

    private void setItemAMFInfo(SessionInfo sessionInfo, HashMap<String, AMFTemplate> itemsHash, ItemAMF itemAMF) throws Exception {

        if (itemsHash != null && itemsHash.containsKey(itemAMF.getPageItemID())) {
            itemAMF.setPageItemName(CASUtils.ifnull(itemsHash.get(itemAMF.getPageItemID()).getName(), "Template " + itemAMF.getId1()));
        } else {
            itemAMF.setPageItemName("Template " + itemAMF.getId1() + " does not exists!");
            // A red background marks an item whose template is missing.
            itemAMF.setBgColor("#ff0000");
        }

        setLabel4ItemAMF(sessionInfo, itemAMF);
    }

    private void setItemAMFSizeInfo(HashMap<String, AMFGroup> groupsHash, ItemAMF itemAMF) {
        // copy page and proportion of the item's group into the item
        if (groupsHash != null) {
            AMFGroup group = groupsHash.get(itemAMF.getGroupID());
            if (group != null) {
                itemAMF.setPageID(group.getParents_pageID() + "");
                // Proportion is height divided by width of the item's group.
                itemAMF.setProportion(group.getHeight() / group.getWidth());
                // Evaluated left to right, so a numeric page id 0 gives page number "1", not "01".
                itemAMF.setPageNumber(group.getParents_pageID() + 1 + "");
            }
        }
    }

    private void setItemAMFPageTemplateInfo(String sessionID, ItemAMF itemAMF) throws ServerException {
        // For page template items, id1 is the page template id.
        PageTemplate pt = pageTemplatesLocal.getPageTemplate(sessionID, itemAMF.getId1());
        if (pt != null) {
            itemAMF.setLabel(CASUtils.ifnull(pt.getName(), "Page Template " + itemAMF.getId1()));
        } else {
            itemAMF.setLabel("Page Template " + itemAMF.getId1() + " does not exists!");
            itemAMF.setBgColor("#ff0000");
        }
    }

    // Resolved by global JNDI name on every call. A NamingException reaches the caller unchanged.
    private CometConfigurationLocal getCometConfiguration() throws NamingException {
        CometConfigurationLocal c4c = null;
        try {
            InitialContext initialContext = new InitialContext();
            c4c = (CometConfigurationLocal) initialContext
                    .lookup("java:global/CometConfiguration/CometConfiguration!com.velvilia.pubserver.comet.config.CometConfigurationLocal");
        } catch (NamingException e) {
            throw e;
        }
        return c4c;
    }

    public String getModelName(String sessionID) throws CometException, NamingException {
        try {
            String result = "";
            CometConfigurationLocal configuration = getCometConfiguration();
            CometProject project = configuration.getSessionProject();
            result = project.getEntityModel();
            return result;
        } catch (InvalidSessionException e) {
            throw new CometException(this, "Exception while getting session project: '" + e.getMessage() + "'", e);
        }
    }

    private void setLabel4ItemAMF(SessionInfo sessionInfo, ItemAMF itemAMF) throws EntityManagerException, CometException, NamingException, ServerException {
        // Cache key, for example data set label "main", ids 12/0/0 and string id "x" gives
        // "main|12|0|0|x".
        String key = sessionInfo.getDataSetLabel() + "|" + itemAMF.getId1() + "|" + itemAMF.getId2() + "|" + itemAMF.getId3() + "|" + itemAMF.getStringID();
        String itemLabel = "";
        if (productsNames.containsKey(key)) {
            itemAMF.setLabel(productsNames.get(key));
        } else {
            EntityManagerLocal em = getEntityManager(sessionInfo.getSessionid());
            // The entity and record used for the lookup come only from the string id. The numeric
            // ids take part in the cache key only.
            MappingUtils.PubServerId serverID = MappingUtils.getPubServerId(itemAMF.getStringID());
            String entityId = serverID.getEntityId();
            String recordId = serverID.getRecordId();
            String modelName = "";
            try {
                modelName = getModelName(sessionInfo.getSessionid());
            } catch (CometException e) {
                throw e;
            }
            List<Bucket> result = em.getEntityBucketsByIdentifier(sessionInfo.getSessionid(), modelName, recordId, entityId, null, "");
            if (result != null) {
                Bucket bucket = null;
                if (result.size() == 1) {
                    bucket = result.get(0);
                } else if (result.size() > 1) {
                    // prefer the bucket in the session language, else the first one
                    bucket = result.get(0);
                    for (Bucket b : result) {
                        if (b.getContext() != null && b.getContext().getLanguage().equals(sessionInfo.getLanguage())) {
                            bucket = b;
                            break;
                        }
                    }
                }
                if (bucket != null) {
                    itemLabel = bucket.getLabel();
                }
            }
            itemAMF.setLabel(itemLabel);
            // The empty label is cached as well when no bucket matched, so that lookup is not
            // repeated for this key.
            productsNames.put(key, itemAMF.getLabel());
        }
    }

    private EntityManagerLocal getEntityManager(String sessionID) throws ServerException {
        try {
            // The plugin is looked up on each call. Any failure becomes code 135.
            return (EntityManagerLocal) PluginUtils.getPlugin("EntityManager", sessionID, EntityManagerLocal.class);
        } catch (Exception e) {
            throw new ServerException(135, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public boolean documentSetItems(String sessionID, String documentID, ItemAMF[] items, String options) throws ServerException {
        boolean result = Boolean.FALSE;

        try {
            // With null or no items, setItems is never called and false is returned.
            if (items != null && items.length > 0) {
                StringBuffer itemString = new StringBuffer();
                itemString.append("<items>\n");
                for (int i = 0; i < items.length; i++) {
                    ItemAMF item = items[i];
                    if (item != null) {
                        // Skips only items that are both of type pagetemplate and of status
                        // removed, compared case-insensitively. Removed items of other types are
                        // still written.
                        if (!item.getType().equalsIgnoreCase("pagetemplate") || !item.getStatus().equalsIgnoreCase("removed")) {
                            itemString.append(item.toXML());
                        }
                    }
                }
                itemString.append("</items>\n");

                try {
                    Source src = CASUtils.getXMLSource(itemString.toString());
                    // A null Source also leaves the result false.
                    if (src != null) {
                        result = document.setItems(sessionID, documentID, src, options);
                    }
                } catch (Exception e) {
                    // Inner failures carry code 6 and are then wrapped again as 136 by the outer
                    // catch, so the message holds both prefixes.
                    throw new ServerException(6, AMFBean.class.getSimpleName(),
                            Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
                }
            }
            return result;
        } catch (ServerException e) {
            throw new ServerException(136, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public boolean todo_restorePreviewTodoAction(String sessionID, String witodoId) throws ServerException {
        // Returns true whenever the call does not throw. Failures surface only as exceptions.
        boolean retValue = true;
        try {
            todoLocal.restorePreviewTodoAction(sessionID, witodoId, true);
            return retValue;
        } catch (Exception e) {
            LOGGER.error(" todo_restorePreviewTodoAction Exception: " + e.getMessage());
            throw new ServerException(137, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public boolean pageMovePages(String sessionID, String documentID, int behindPage, int startPage, int numPages, String options) throws ServerException {
        boolean result = Boolean.FALSE;
        try {
            result = page.movePages(sessionID, documentID, behindPage, startPage, numPages, options);
            return result;
        } catch (ServerException e) {
            throw new ServerException(138, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    @Override
    public boolean spreadMoveSpreads(String sessionID, String documentID, int behindSpread, int startSpread, int numSpreads, String options)
            throws ServerException {
        boolean result = Boolean.FALSE;
        try {
            result = spread.moveSpreads(sessionID, documentID, behindSpread, startSpread, numSpreads, options);
            return result;
        } catch (ServerException e) {
            throw new ServerException(139, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public Vector<AMFGroup> documentGetCometGroups(String sessionID, String documentID, String options) throws ServerException {
        // Delegates with true as the fourth argument.
        return documentGetCometGroups(sessionID, documentID, options, true);
    }
}
