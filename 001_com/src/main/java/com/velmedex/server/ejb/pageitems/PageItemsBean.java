/*
 * Serves page items, their previews and domains from the Comet bridge, which getCometBridgeLocal
 * looks up over JNDI on every call. The list calls fetch either the top-level items or the full
 * list from the bridge and skip null items and items with ID zero or below. Each remaining item is
 * either passed through or turned into an AMFTemplate, depending on the requested output class.
 * The AMFTemplate conversion fetches previews on demand. It decides accessibility by matching the
 * template ID against the publication-template cross table of the given document, read through
 * CometDataLocal. Bridge failures are rethrown as ServerException with code 1 for previews, 2 for
 * item lists and 3 for domains.
 */
package com.velmedex.server.ejb.pageitems;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Domain;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velmedex.cas.server.standarddb.StandardDBLocal;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashMap;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless
public class PageItemsBean implements PageItemsLocal {

    /**
     * Created on first use by getCometBridgeLocal and then reused for every later lookup made by
     * this bean instance.
     */
    private InitialContext initialContext = null;

    @EJB
    private InDesignServerSettings settings;

    /**
     * Looks the bridge up anew on every call; only the naming context is cached. A naming failure
     * is printed and rethrown, and the callers wrap it in a ServerException.
     */
    private CometBridgeLocal getCometBridgeLocal() throws javax.naming.NamingException {
        CometBridgeLocal result = null;
        try {
            if (initialContext == null) {
                initialContext = new InitialContext();
            }
            result = (CometBridgeLocal) initialContext.lookup("java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal");
        } catch (NamingException e) {
            e.printStackTrace();
            throw e;
        }
        return result;
    }

    public PageItemsBean() {
        super();
    }

    @Override
    public PageItem getPageItem(String sessionID, int pageItemID) throws ServerException {
        PageItem result = null;
        PageItems pItems = getPageItemsFromCometBridgeUnfiltered(sessionID);
        for (PageItem item : pItems.getList()) {
            if (item.getId() == pageItemID){
                result = item;
                break;                
            }            
        }
        return result;
    }

    @EJB
    private CometDataLocal cometData;

    @EJB
    private StandardDBLocal standardDB;
    
    @Override
    public byte[] getPageItemPreview(String sessionID, int pageItemId) throws ServerException {
        byte[] result = null;
        if (pageItemId > 0) {
            try {
                result = getCometBridgeLocal().getPageItemPreview(pageItemId);
            } catch (CometException e) {
                throw new ServerException(1, this.getClass().getName(), e.getLocalizedMessage(), e);
            } catch (InvalidSessionException e) {
                throw new ServerException(1, this.getClass().getName(), e.getLocalizedMessage(), e);
            } catch (NamingException e) {
                throw new ServerException(1, this.getClass().getName(), e.getLocalizedMessage(), e);
            }
        }
        return result;
    }

    @Override    
    public <T> ArrayList<T> getPageItems(String sessionID, boolean withPreviews, String search, String documentID, Class<?> outputType) throws ServerException {
        com.velvilia.pubserver.comet3.entity.PageItems pItems = this.getPageItemsFromCometBridge(sessionID);
        ArrayList<T> result = new ArrayList<T>();
        if ((pItems != null) && (pItems.getList() != null) && (pItems.getList().size() > 0)) {
            T data = null;
            // isInstance is true for AMFTemplate and any of its supertypes, so passing
            // Object.class also selects conversion. Any other class gets the raw PageItem objects
            // through an unchecked cast.
            boolean toAMFTemplate = outputType.isInstance(new AMFTemplate());
            for (PageItem pi : pItems) {
                if ((pi != null) && (pi.getId() > 0)) {
                    if (toAMFTemplate) {
                        data = (T) convertToAMFTemplate(sessionID,pi, documentID, withPreviews);
                    } else {
                        data = (T) pi;
                    }
                    result.add(data);
                }
            }
        }
        return result;
    }

    @Override    
    public <T> ArrayList<T> getPageItemsUnfiltered(String sessionID, boolean withPreviews, String search, String documentID, Class<?> outputType) throws ServerException {
        com.velvilia.pubserver.comet3.entity.PageItems pItems = this.getPageItemsFromCometBridgeUnfiltered(sessionID);
        ArrayList<T> result = new ArrayList<T>();
        if ((pItems != null) && (pItems.getList() != null) && (pItems.getList().size() > 0)) {
            T data = null;
            boolean toAMFTemplate = outputType.isInstance(new AMFTemplate());
            for (PageItem pi : pItems) {
                if ((pi != null) && (pi.getId() > 0)) {
                    if (toAMFTemplate) {
                        data = (T) convertToAMFTemplate(sessionID,pi, documentID, withPreviews);
                    } else {
                        data = (T) pi;
                    }
                    result.add(data);
                }
            }
        }
        return result;
    }    

    /**
     * Returns an empty AMFTemplate for a null item or one with ID zero or below. With previews,
     * each call makes one or two extra bridge calls, and every call also queries the document and
     * cross table for accessibility.
     */
    private AMFTemplate convertToAMFTemplate(String sessionID, PageItem pi, String documentID, boolean withPreviews) throws ServerException {
        AMFTemplate result = new AMFTemplate();
        if (pi != null && pi.getId() > 0) {
            result.setId(Integer.toString(pi.getId()));
            result.setName(pi.getName());
            result.setLabel(pi.getName());
            // Width is right minus left and height is top minus bottom. For example, left 10,
            // right 110, top 200 and bottom 50 give 100 by 150.
            result.setWidth((float) (pi.getRightpos() - pi.getLeftpos()));
            result.setHeight((float) (pi.getToppos() - pi.getBottompos()));
            LOGGER.info("convertToAMFTemplate: " + pi.getId());
            if (withPreviews) {
                result.setPreview(getPageItemPreview(sessionID, pi.getId()));    
            }
            if (pi.getDomain() != null) {
                result.setDomainID(Integer.toString(pi.getDomain().getId()));
                result.setDomainName(pi.getDomain().getName());
            }
            // The mirrored value is used as a page item ID. Its preview fills the opposite-preview
            // field, and only when previews were requested.
            if (pi.getMirrored() != null) {
                if (withPreviews) {
                    result.setOpositePreview(getPageItemPreview(sessionID, pi.getMirrored()));
                }
            }
            result.setAccesible(getAccessible(sessionID, documentID, pi.getId()));
            if (pi.getSpread() != null) {
                result.setContinue(pi.getSpread().getContinue());
            }
        }
        return result;
    }
    
    
    
    /**
     * Returns false for a document ID of "" or "0", and also when a ServerException is caught,
     * since the result then keeps its initial value. When the document query returns nothing, the
     * template counts as accessible. Otherwise the first document decides: a null entry leaves
     * false, else its publication must list the template ID.
     */
    private boolean getAccessible(String sessionID, String documentID, int templateID) {
        boolean result = false;
        // if no existing documentID -> not accessible
        if (!(documentID.equals("") || documentID.equals("0"))) {
            // else check for templateID in crossTable (needs documentID)
            try {
                PucDocument[] docs = cometData.getPucDocuments(sessionID, documentID, "", "");
                if (docs != null && docs.length > 0) {
                    PucDocument docu = docs[0];
                    if (docu != null) {
                        HashMap<String, String> crossHash = getCrossHash(sessionID, docu);      
                        // Keys are template ID strings, so the int ID is matched in its decimal
                        // form; for example, 42 is looked up as "42".
                        result = crossHash.containsKey(Integer.toString(templateID));
                    }
                } else {
                    result = true;    
                }
            } catch (ServerException e) {
                e.printStackTrace();
            }
        }        
        return result;
    }    
      
    /**
     * Maps each template ID of the document's publication to itself, so the map acts as a set.
     * Null rows are skipped, and an empty map results when the cross table is null or empty.
     */
    private HashMap<String,String> getCrossHash(String sessionID, PucDocument docu) throws ServerException {
        HashMap<String,String> crossHash = new HashMap<String,String>();
        PucPublicationxtemplate[] crossTab = cometData.getPucPublicationxtemplate(sessionID, "", "", docu.getPublicationId().getId());
        if (crossTab != null && crossTab.length > 0) {
            for (int index=0;index < crossTab.length;index++) {
                PucPublicationxtemplate cross = crossTab[index];
                if (cross != null) {
                    crossHash.put(cross.getTemplateID(), cross.getTemplateID());    
                }
            }
        }
        return crossHash;    
    }

    /**
     * getTopPageItems narrows the bridge list before it reaches getPageItems; a null bridge result
     * is passed back as null.
     */
    private PageItems getPageItemsFromCometBridge(String sessionID) throws ServerException {
        PageItems result = null;
        try {
            result = getCometBridgeLocal().getPageItems();
            if (result != null) {
                result = result.getTopPageItems();    
            }
        } catch (CometException e) {
            throw new ServerException(2, this.getClass().getName(), e.getLocalizedMessage(), e);
        } catch (InvalidSessionException e) {
            throw new ServerException(2, this.getClass().getName(), e.getLocalizedMessage(), e);
        } catch (NamingException e) {
            throw new ServerException(2, this.getClass().getName(), e.getLocalizedMessage(), e);
        }
        return result;
    }
    
    /**
     * Returns the bridge list as delivered, without narrowing it to top-level items.
     */
    private PageItems getPageItemsFromCometBridgeUnfiltered(String sessionID) throws ServerException {
        PageItems result = null;
        try {
            result = getCometBridgeLocal().getPageItems();
        } catch (CometException e) {
            throw new ServerException(2, this.getClass().getName(), e.getLocalizedMessage(), e);
        } catch (InvalidSessionException e) {
            throw new ServerException(2, this.getClass().getName(), e.getLocalizedMessage(), e);
        } catch (NamingException e) {
            throw new ServerException(2, this.getClass().getName(), e.getLocalizedMessage(), e);
        }
        return result;
    }
    
    private static final Logger LOGGER = LoggerFactory.getLogger(PageItemsBean.class);

    @Override
    public ArrayList<Domain> getDomains(String sessionID)  throws ServerException{
        ArrayList<Domain> result = null;
        try {
            // The cast through Object returns the bridge result directly as ArrayList<Domain>. It
            // requires the runtime object to be an ArrayList.
            result = (ArrayList<Domain>) (Object) getCometBridgeLocal().getDomains();
        } catch (CometException e) {
            throw new ServerException(3, this.getClass().getName(), e.getLocalizedMessage(), e);
        } catch (InvalidSessionException e) {
            throw new ServerException(3, this.getClass().getName(), e.getLocalizedMessage(), e);
        } catch (NamingException e) {
            throw new ServerException(3, this.getClass().getName(), e.getLocalizedMessage(), e);
        }
        return result;
    }

}
