/*
 * Serves page templates and their previews from the Comet bridge, which getCometBridgeLocal looks
 * up over JNDI on every call. getPageTemplatesFromCometBridge fetches the full list and, for a
 * positive ID, narrows it to the matching entries; the list getters build on it. Each template is
 * either passed through or turned into a PageTemplateAMF. That conversion copies the element list
 * and edge boxes field by field into strings and fetches one preview per template.
 * getPageTemplateElements separately converts element boxes from edge form into origin plus size.
 * Bridge failures become ServerException with code 1 for previews and 2 for template lists.
 */
package com.velmedex.server.ejb.pagetemplates;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velmedex.server.ejb.amf.input.PageTemplateAMF;
import com.velmedex.server.ejb.amf.input.PageTemplateElementAMF;
import com.velmedex.server.ejb.amf.input.PageTemplateElementBBoxAMF;
import com.velmedex.server.ejb.xml.base.BBox;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

@Stateless
public class PageTemplatesBean implements PageTemplatesLocal {

    /**
     * Only PAGETEMPLATEAMF changes the behaviour of getDataObject; every other value passes the
     * bridge object through.
     */
    private enum OutputType {
        PAGETEMPLATEAMF, PAGETEMPLATES, PAGETEMPLATE_V40;
    }
    
    /**
     * Created lazily by getCometBridgeLocal and reused for later lookups within this bean
     * instance.
     */
    private InitialContext initialContext = null;

    /**
     * Each call performs a fresh JNDI lookup. Naming errors are printed and rethrown for the
     * caller to wrap.
     */
    private com.velvilia.pubserver.comet.bridge.CometBridgeLocal getCometBridgeLocal() throws javax.naming.NamingException {        
        com.velvilia.pubserver.comet.bridge.CometBridgeLocal result = null;
        try {
            if (initialContext == null) {
                initialContext = new InitialContext();
            }
            result = (com.velvilia.pubserver.comet.bridge.CometBridgeLocal) initialContext.lookup("java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal");
        } catch (NamingException e) {
            e.printStackTrace();
            throw e;
        }
        return result;
    }    
    
    /**
     * With a positive ID the bridge list is already narrowed to that ID, and the loop still stops
     * at the first match, so at most one entry is returned. With a null or non-positive ID, every
     * non-null template with a positive ID is returned. The result is an empty list, never null,
     * when nothing matches.
     */
    public <T> ArrayList<T> getPageTemplates(String sessionID, Integer id, String[] documentIDs, Class<?> outputType) throws ServerException {
        ArrayList<T> result = new ArrayList<T>();
        com.velvilia.pubserver.comet3.entity.PageTemplates pts = getPageTemplatesFromCometBridge(sessionID, id);
        if ((pts != null) && (pts.getList() != null) && (pts.getList().size() > 0)) {
            OutputType _outputType = OutputType.PAGETEMPLATE_V40;
            // isInstance is true for PageTemplateAMF and its supertypes, so Object.class also
            // selects conversion. Any other class gets the raw PageTemplate objects.
            if (outputType.isInstance(new PageTemplateAMF())) {
                _outputType = OutputType.PAGETEMPLATEAMF;
            }
            for (PageTemplate pt : pts) {
                if ((pt != null) && (pt.getId() > 0)) {
                    // if id is set, only return the one with the given id
                    T data = null;
                    if ((id != null) && (id > 0)) {
                        if (id == pt.getId()) {
                            data = getDataObject(sessionID, _outputType, pt);
                            if (data != null) {
                                result.add(data);
                            }
                            break;
                        }
                    } else {
                        data = getDataObject(sessionID, _outputType, pt);
                        if (data != null) {
                            result.add(data);
                        }
                    }
                }
            }            
        }
        return result;
    }

    /**
     * The cast to T is unchecked. If the caller's T does not match what the output type produces,
     * the ClassCastException surfaces where the caller reads the element.
     */
    private <T> T getDataObject(String sessionID, OutputType outputType, PageTemplate pt) throws ServerException {
        T data;
        if (outputType == OutputType.PAGETEMPLATEAMF) {
            data = (T) convertToPageTemplateAMF(sessionID, pt);
        } else {
            data = (T) pt;
        }
        return data;
    }

    /**
     * The ID is passed as the filter, so a positive ID returns the first match, or null when there
     * is none. For zero or a negative ID no filter applies, and the first template of the whole
     * list is returned.
     */
    public com.velvilia.pubserver.comet3.entity.PageTemplate getPageTemplate(String sessionID, int pageTemplateID) throws ServerException {
        com.velvilia.pubserver.comet3.entity.PageTemplate result = null;
        com.velvilia.pubserver.comet3.entity.PageTemplates pTemplates = getPageTemplatesFromCometBridge(sessionID, pageTemplateID);
        if (pTemplates != null && pTemplates.size() > 0) {
            result = pTemplates.get(0);
        }
        return result;
    }
        
    /**
     * No ID check is made here: every ID, including zero, is sent to the bridge.
     */
    public byte[] getPageTemplatePreview(String sessionId, int pageTemplateId) throws ServerException {
        try {
            return getCometBridgeLocal().getPageTemplatePreview(pageTemplateId);
        } catch (CometException e) {
            throw new ServerException(1, this.getClass().getName(), e.getLocalizedMessage(), e);
        } catch (InvalidSessionException e) {
            throw new ServerException(1, this.getClass().getName(), e.getLocalizedMessage(), e);
        } catch (NamingException e) {
            throw new ServerException(1, this.getClass().getName(), e.getLocalizedMessage(), e);
        }
    }

    /**
     * Returns an empty PageTemplateAMF for a null template or one with ID zero or below. Page size
     * and margins go through floatValue, so those getters must return non-null numbers. Each
     * conversion makes one preview call to the bridge.
     */
    private PageTemplateAMF convertToPageTemplateAMF(String sessionID, PageTemplate pt) throws ServerException {
        PageTemplateAMF result = new PageTemplateAMF();
        if ((pt != null) && (pt.getId() > 0)) {
            result.setId(pt.getId());
            result.setOwnerID(pt.getOwnerId());
            result.setPageWidth(pt.getPageWidth().floatValue());
            result.setPageHeight(pt.getPageHeight().floatValue());
            result.setPageNum(pt.getPageNum());
            result.setMarginLeft(pt.getMarginLeft().floatValue());
            result.setMarginTop(pt.getMarginTop().floatValue());
            result.setMarginRight(pt.getMarginRight().floatValue());
            result.setMarginBottom(pt.getMarginBottom().floatValue());
            result.setActive(pt.getActive());
            result.setName(pt.getName());
            result.setPageType(pt.getPageType());
            result.setBarrier(pt.getBarrier());
            // Only the IDs of the opposite and successor templates are carried over, and those
            // fields stay unset when the link is null.
            if (pt.getOpposite() != null) {
                result.setOpositeID(pt.getOpposite().getId());
            }
            if (pt.getSuccessor() != null) {
                result.setSuccessorID(pt.getSuccessor().getId());
            }
            result.setMasterpages(pt.getMasterpages());
            result.setAutoOposite(pt.getAutoOpposite());
            result.setAutoSuccessor(pt.getAutoSuccessor());
            PageTemplate.Templates templates = pt.getTemplates();
            ArrayList<PageTemplateElementAMF> ptElems = convertTemplatesToPageTemplateElementAMF(templates);
            PageTemplateElementAMF[] templatesAMF = ptElems.toArray(new PageTemplateElementAMF[]{});
            result.setTemplates(templatesAMF);
            result.setPreview(getPageTemplatePreview(sessionID, pt.getId()));
            result.setDocName(pt.getDocName());
        }
        return result;
    }   

    /**
     * Turns each template element into a PageTemplateElementAMF whose numeric fields are decimal
     * strings; for example, uid 7 becomes "7" and a minimum distance of 2.5 becomes "2.5". Returns
     * an empty list when the templates or their list are null or empty.
     */
    public ArrayList<PageTemplateElementAMF> convertTemplatesToPageTemplateElementAMF(PageTemplate.Templates templates) throws ServerException {
        ArrayList<PageTemplateElementAMF> result = new ArrayList<PageTemplateElementAMF>();
        if ((templates != null) && (templates.getList() != null) && (templates.getList().size() > 0)) {
            for (PageTemplate.Template t : templates) {
                PageTemplateElementAMF pt = new PageTemplateElementAMF(); 
                pt.setName(t.getName());
                pt.setuID(Integer.toString(t.getUid()));
                pt.setActive(Integer.toString(t.getActive()));
                pt.setSequ(Integer.toString(t.getSequ()));
                pt.setColorIndex(Integer.toString(t.getColorIndex()));
                pt.setType(Integer.toString(t.getType()));
                pt.setAutoLink(Integer.toString(t.getAutolink()));
                pt.setVerticalJust(Integer.toString(t.getVerticalJust()));
                pt.setMinimumVJ(Double.toString(t.getMinimumVerticalJust()));
                pt.setStylesVJ(t.getStylesVerticalJust());
                pt.setMinimumVJEnabled(Integer.toString(t.getMinimumVerticalJustEnabled()));
                pt.setStylesVJEnabled(Integer.toString(t.getStylesVerticalJustEnabled()));
                pt.setHasMoreObjects(Integer.toString(t.getHasMultipleObjects()));
                pt.setHasMoreFrames(Integer.toString(t.getHasMultipleFrames()));
                pt.setBuildDirection(Integer.toString(t.getBuildDirection()));
                pt.setMinDistX(Double.toString(t.getMinimumDistX()));
                pt.setMinDistY(Double.toString(t.getMinimumDistY()));
                pt.setJustificationEnabled(Integer.toString(t.getJustificationEnabled()));
                pt.setJustificationX(Double.toString(t.getJustificationX()));
                pt.setJustificationY(Double.toString(t.getJustificationY()));
                pt.setJustificationScript(Integer.toString(t.getJustificationScript()));
                pt.setBbox(convertBBox(t.getBbox()));
                // Every element is marked for planning and labelled with its own name, whatever
                // the bridge data says.
                pt.setUseInPlanning("1");
                pt.setLabel(t.getName());
                result.add(pt);
            }
        }
        return result;
    }

    /**
     * Copies the four edges as strings without changing their form; bbox must not be null.
     */
    private PageTemplateElementBBoxAMF convertBBox(PageTemplate.BBox bbox) {
        PageTemplateElementBBoxAMF result = new PageTemplateElementBBoxAMF();
        result.setLeft(Double.toString(bbox.getLeft()));
        result.setRight(Double.toString(bbox.getRight()));
        result.setTop(Double.toString(bbox.getTop()));
        result.setBottom(Double.toString(bbox.getBottom()));
        return result;
    }

    /**
     * Filtering happens only for a non-empty result and a positive ID, so a null ID returns the
     * full list. The ServerException thrown here carries only the message, not the original
     * exception.
     */
    private com.velvilia.pubserver.comet3.entity.PageTemplates getPageTemplatesFromCometBridge(String sessionID, Integer id) throws ServerException {
        com.velvilia.pubserver.comet3.entity.PageTemplates result = null;
        try {
            result = getCometBridgeLocal().getPageTemplates();
            if ((result != null) && (result.size() > 0) && (id != null) && (id > 0)) {
                result = filterResultByID(result, id);
            }
            
        } catch (CometException e) {
            throw new ServerException(2, this.getClass().getName(), e.getLocalizedMessage());
        } catch (InvalidSessionException e) {
            throw new ServerException(2, this.getClass().getName(), e.getLocalizedMessage());
        } catch (NamingException e) {
            throw new ServerException(2, this.getClass().getName(), e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Builds a new PageTemplates holding every non-null entry whose ID equals id. The result is
     * empty when none match and may hold several entries if IDs repeat.
     */
    private PageTemplates filterResultByID(PageTemplates pageTemplates, Integer id) {
        PageTemplates result = new PageTemplates();
        for (PageTemplate pt : pageTemplates.getList()) {
            if((pt != null) && (pt.getId() == id)) {
                result.add(pt);
            }
                
        }
        return result;
    }    
    
    /**
     * Returns the full, unfiltered bridge list.
     */
    public PageTemplates getPageTemplates(String sessionID) throws ServerException {
        return getPageTemplatesFromCometBridge(sessionID, null);
    }

    @Override
    public ArrayList<BBox> getPageTemplateElements(PageTemplate.Templates pageTemplateTemplates) {
        ArrayList<BBox> result = new ArrayList<BBox>();
        for (PageTemplate.Template templ : pageTemplateTemplates) {
            com.velvilia.pubserver.comet3.entity.PageTemplate.BBox box = templ.getBbox();
            BBox bbox = new BBox();
            bbox.setX(box.getLeft());
            bbox.setY(box.getTop());
            bbox.setWidth(box.getRight() - box.getLeft());
            bbox.setHeight(box.getBottom() - box.getTop());
            result.add(bbox);
        }
        return result;
    }

    @Override
    public ArrayList<PageTemplateElementAMF> getPageTemplateElementAMF(PageTemplate.Templates pageTemplateTemplates) {
        ArrayList<PageTemplateElementAMF> result = null;
        try {
            result = convertTemplatesToPageTemplateElementAMF(pageTemplateTemplates);
        } catch (ServerException e) {
            e.printStackTrace();
        }
        return result;
    }
}
