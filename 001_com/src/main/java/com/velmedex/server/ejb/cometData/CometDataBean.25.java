package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentStatus;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadPageInfo;
import com.velmedex.server.entities.cometStandard.DlPlanning;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless local bean for Comet data. Every public method checks the license before doing any
 * work and fails with ServerException code 1 if it is invalid.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local({CometDataLocal.class})
public class CometDataBean
        implements CometDataLocal, CometDataRemote, CometServerBeanInterface
{
    private static final Logger LOGGER =
            LoggerFactory.getLogger(CometDataBean.class);
    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private DocumentLocal document;

    // Returns the ordinal of the first page of spread "0" as a string, or "0" if there is none.
    // Any other nodeType also returns "0". Any exception is rethrown as ServerException code 46.
    @Override
    public String getCurrentFirstPage(String sessionID, String nodeType, String id)
            throws ServerException
    {
        if (!isLicenseValid()) {
            throw new ServerException(
                    1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " +
                    getComponentName() + " " +
                    Constants.getTranslate(sessionID, "moduleDot"));
        }
        // 0 kein Eintrag
        // ansonsten die Ordinal der ersten Seite
        String result = "0";

        try {
            if(nodeType.equalsIgnoreCase("publication"))
            {
                String publicationID = id;

                PucDocument[] docs = getPucDocuments(sessionID, "", publicationID, "");
                if (docs != null && docs.length > 0) {
                    PucDocument doc = docs[0];
                    if(doc != null)
                    {
                        // Only the first document of the publication counts, and it is resolved
                        // through the "document" branch.
                        result = getCurrentFirstPage(sessionID, "document", doc.getId() );
                    }
                }

            }
            else if(nodeType.equalsIgnoreCase("document"))
            {
                String documentID = id;

                // A document with no spread records keeps "0", and getSpreads is never called, so
                // it is not opened.
                PucSpread[] spreads = getPucSpreads(sessionID,"",documentID);
                if (spreads != null && spreads.length > 0) {
                    PucSpread sinSpread = spreads[0];
                    if(sinSpread != null)
                    {
                        // Requests the 3.0 spread XML that the v30 DocumentSpreadInfo parser
                        // reads.
                        String options = "xmlversion:3.0;";


                        // Read before getSpreads so that a document that was not open when the
                        // call began can be closed again afterwards.
                        boolean isOpen = this.document.isDocumentOpenedOnServer(sessionID, documentID);

                        boolean shouldBeClosed = false;

                        String xmls =  this.document.getSpreads(sessionID, documentID, options);

                        // Only a document that was closed at the start is closed here. A document
                        // that was already open stays open for its other users.
                        if(!isOpen){
                            DocumentStatus docStatus = this.document.getDetailedDocumentStatus(sessionID, documentID, false);
                            if(docStatus != null){
                                // After getSpreads the document may now be open on the server or
                                // held by this session. Either case is closed below.
                                shouldBeClosed = docStatus.isOpenedOnServer() || docStatus.isOpenedBySession(sessionID);
                            }
                        }

                        if(!isOpen && shouldBeClosed){
                            System.out.println("------------------- document.forceClose(" + documentID + ") in getCurrentFirstPage");
                            this.document.closeSynchronized(sessionID, documentID);
                        }


                        DocumentSpreadInfo spreadInfo = null;


                        // An empty XML string means no spread data, so the result stays "0".
                        if(!"".equals(xmls))
                        {
                            LOGGER.error("SpreadXML: " + xmls);
                            spreadInfo = new DocumentSpreadInfo(xmls);
                            if(spreadInfo != null)
                            {
                                //TODO eventuell schon erste Spread holen?
                                if( (spreadInfo.getSpread("0") != null) )
                                {
                                    // Takes page index 0 of spread "0". A spread with an empty
                                    // page list throws here, which ends in ServerException 46.
                                    result = ((SpreadPageInfo) spreadInfo.getSpread("0").getPages().get(0)).getOrdinal() +"";
                                }
                            }

                        }

                    }
                }
            }

            return result;
        }
        catch (Exception e)
        {
            result = "-1";
            throw new ServerException( 46, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    // If id is "" or "0", bulk-deletes DlPlanning rows that match the given criteria. Otherwise it
    // removes the single row with that primary key. A criterion counts only when it is set:
    // strings must be non-empty, numbers must be >= 0 (so -1 ignores it), and panelstatement must
    // be non-null and non-zero. A null Float or Integer criterion fails on unboxing and ends in
    // ServerException 146. Returns true on success.
    public boolean deleteDigitalPlanings(String sessionID, String id, String label, String type, int id1, int id2,
                                         int id3, String stringid, int rootId1, int rootId2, int rootId3, String rootStringid,int parentId1, int parentId2,int parentId3, String parentStringid,
                                         Integer panelstatement, int pageitemId, String pageelementId, String pageId, String documentId, int mainimage, int sort, String pagetemplateId,
                                         String path, Float eLeft, Float eRight, Float eTop, Float eBottom, Integer snippetId, Float imgX, Float imgY, Integer imgWidth, Integer imgHeight,
                                         Integer deleted, String imagesettings, String templateID, String dlPlanningID) throws ServerException
    {
        if (!isLicenseValid()) {
            throw new ServerException(
                    1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " +
                            getComponentName() + " " +
                            Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo =  SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        boolean result = true;

        EntityTransaction et = null;

        try
        {

            // The dataset name of the session selects the entity manager. If it is null, nothing
            // is deleted and the method still returns true.
            EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if(null != em)
            {
                et = em.getTransaction();
                // With no transaction there is nothing to roll back or commit, and the changes
                // follow the entity manager's own handling.
                if (et != null)
                {
                et.begin();
                }
                if("".equals(id) || "0".equals(id))
                {
                    // The base condition id>0 lets every filter be appended with AND. With no
                    // criteria set, every row with a positive id is deleted.
                    String queryStr = "DELETE FROM DlPlanning u WHERE u.id>0";

                    if (!"".equals(label)){queryStr += " AND u.label=:_label";}
                    if (!"".equals(type)){  queryStr += " AND u.type=:_type";}
                    if (id1 >= 0){        queryStr += " AND u.id1=:_id1";}
                    if (id2 >= 0){        queryStr += " AND u.id2=:_id2";}
                    if (id3 >= 0){        queryStr += " AND u.id3=:_id3";}
                    if (!"".equals(stringid)){  queryStr += " AND u.stringid=:_stringid";}

                    if (parentId1 >= 0){        queryStr += " AND u.parentId1=:_parentId1";}
                    if (parentId2 >= 0){        queryStr += " AND u.parentId2=:_parentId2";}
                    if (parentId3 >= 0){        queryStr += " AND u.parentId3=:_parentId3";}
                    if (!"".equals(parentStringid)){  queryStr += " AND u.parentStringid=:_parentStringid";}

                    if (rootId1 >= 0){        queryStr += " AND u.rootId1=:_rootId1";}
                    if (rootId2 >= 0){        queryStr += " AND u.rootId2=:_rootId2";}
                    if (rootId3 >= 0){        queryStr += " AND u.rootId3=:_rootId3";}
                    if (!"".equals(rootStringid)){  queryStr += " AND u.rootStringid=:_rootStringid";}

                    if(panelstatement != null && panelstatement != 0){queryStr += " AND u.panelstatement=:_panelstatement";}
                    if (pageitemId >= 0){ queryStr += " AND u.pageitemId=:_pageitemId";}
                    if (!"".equals(pageelementId)){queryStr += " AND u.pageelementId=:_pageelementId";}
                    if (!"".equals(pageId)){queryStr += " AND u.pageId=:_pageId";}
                    if (!"".equals(documentId)){queryStr += " AND u.documentId=:_documentId";}
                    if (mainimage >= 0){queryStr += " AND u.mainimage=:_mainimage";}
                    if (sort >= 0){queryStr += " AND u.sort=:_sort";}
                    if (!"".equals(pagetemplateId)){queryStr += " AND u.pagetemplateId=:_pagetemplateId";}
                    if (!"".equals(path)){queryStr += " AND u.path=:_path";}
                    if (eLeft >= 0){queryStr += " AND u.eLeft=:_eLeft";}
                    if (eRight >= 0){queryStr += " AND u.eRight=:_eRight";}
                    if (eTop >= 0){queryStr += " AND u.eTop=:_eTop";}
                    if (eBottom >= 0){queryStr += " AND u.eBottom=:_eBottom";}
                    if (snippetId >= 0){queryStr += " AND u.snippetId=:_snippetId";}
                    if (imgX >= 0){queryStr += " AND u.imgX=:_imgX";}
                    if (imgY >= 0){queryStr += " AND u.imgY=:_imgY";}
                    if (imgWidth >= 0){queryStr += " AND u.imgWidth=:_imgWidth";}
                    if (imgHeight >= 0){queryStr += " AND u.imgHeight=:_imgHeight";}
                    if (deleted >= 0){queryStr += " AND u.deleted=:_deleted";}
                    if (!"".equals(imagesettings)){queryStr += " AND u.imagesettings=:_imagesettings";}
                    if (!"".equals(templateID)){queryStr += " AND u.templateID=:_templateID";}
                    if (!"".equals(dlPlanningID)){queryStr += " AND u.dlPlanningId=:_dlPlanningID";}


                    LOGGER.error(queryStr);

                    // Parameters are bound under exactly the same conditions that added them to
                    // the query. Both lists must be kept in step, or a named parameter ends up
                    // unbound or unknown and the query fails.
                    Query q = em.createQuery(queryStr);


                    if (!"".equals(label)){q.setParameter("_label", label);}
                    if (!"".equals(type)){q.setParameter("_type", type);}
                    if (id1 >= 0){q.setParameter("_id1", id1);}
                    if (id2 >= 0){q.setParameter("_id2", id2);}
                    if (id3 >= 0){q.setParameter("_id3", id3);}
                    if (!"".equals(stringid)){q.setParameter("_stringid", stringid);}

                    if (parentId1 >= 0){q.setParameter("_parentId1", parentId1);}
                    if (parentId2 >= 0){q.setParameter("_parentId2", parentId2);}
                    if (parentId3 >= 0){q.setParameter("_parentId3", parentId3);}
                    if (!"".equals(parentStringid)){q.setParameter("_parentStringid", parentStringid);}

                    if (rootId1 >= 0){q.setParameter("_rootId1", rootId1);}
                    if (rootId2 >= 0){q.setParameter("_rootId2", rootId2);}
                    if (rootId3 >= 0){q.setParameter("_rootId3", rootId3);}
                    if (!"".equals(rootStringid)){q.setParameter("_rootStringid", rootStringid);}

                    if(panelstatement != null && panelstatement != 0){q.setParameter("_panelstatement", panelstatement);}
                    if (pageitemId >= 0){ q.setParameter("_pageitemId", pageitemId);}
                    if (!"".equals(pageelementId)){q.setParameter("_pageelementId", pageelementId);}
                    if (!"".equals(pageId)){q.setParameter("_pageId", pageId);}
                    if (!"".equals(documentId)){q.setParameter("_documentId", documentId);}
                    if (mainimage >= 0){q.setParameter("_mainimage", mainimage);}
                    if (sort >= 0){q.setParameter("_sort", sort);}
                    if (!"".equals(pagetemplateId)){q.setParameter("_pagetemplateId", pagetemplateId);}
                    if (!"".equals(path)){q.setParameter("_path", path);}
                    if (eLeft >= 0){q.setParameter("_eLeft", eLeft);}
                    if (eRight >= 0){q.setParameter("_eRight", eRight);}
                    if (eTop >= 0){q.setParameter("_eTop", eTop);}
                    if (eBottom >= 0){q.setParameter("_eBottom", eBottom);}
                    if (snippetId >= 0){q.setParameter("_snippetId", snippetId);}
                    if (imgX >= 0){q.setParameter("_imgX", imgX);}
                    if (imgY >= 0){q.setParameter("_imgY", imgY);}
                    if (imgWidth >= 0){q.setParameter("_imgWidth", imgWidth);}
                    if (imgHeight >= 0){q.setParameter("_imgHeight", imgHeight);}
                    if (deleted >= 0){q.setParameter("_deleted", deleted);}
                    if (!"".equals(imagesettings)){q.setParameter("_imagesettings", imagesettings);}
                    if (!"".equals(templateID)){q.setParameter("_templateID", templateID);}
                    if (!"".equals(dlPlanningID)){q.setParameter("_dlPlanningID", dlPlanningID);}

                    q.executeUpdate();


                }
                else
                {
                    // A missing row is not an error. Nothing is removed and the result stays true.
                    DlPlanning digitalPlanning = em.find(DlPlanning.class, id);
                    if (digitalPlanning != null)
                    {
                        em.remove(digitalPlanning);
                    }
                }

            }
            else
            {
                LOGGER.error("EM is null !");
            }

        }
        catch(Exception e)
        {
            // break in transaction
            if (et != null)
            {
                // Rollback makes the transaction inactive, so the finally block does not commit
                // it.
                et.rollback();
            }
            result = false;
            throw new ServerException( 146, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);

        }
        finally {

            // only commit when the transaction was not rolled back
            if (et != null && et.isActive())
            {
            // Reached on success, including when no row matched. This is the single place where
            // the delete becomes permanent.
            et.commit();
            }
        }

        return result;
    }

}
