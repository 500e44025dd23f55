/*
 * Reads and updates RepParagraph entities through JPA: lookups by id and by a to-do's object id,
 * plus writes of name and status, table HTML, tagged text and note image names. The two id lookups
 * accept the session id "soap", in which case they open a local session on the given database
 * first and log it out in their finally block. Write methods begin and commit their own
 * resource-local transaction only when addTransaction is true. Any exception in a write method
 * rolls back the transaction it began and is rethrown wrapped in a RuntimeException.
 */
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkitemLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.RepParagraph;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "RepParagraphBean", mappedName = "RepParagraphBean")
@Local(RepParagraphLocal.class)
public class RepParagraphBean implements RepParagraphLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(RepParagraphBean.class);

    @EJB
    private CometPersistenceLocal persistence;

    /**
     * Maps a to-do id to the object id that getImageByTodoId then looks up as a paragraph id.
     */
    @EJB
    private WfmWorkitemLocal workitem;

    /**
     * Used only for the local login and logout around "soap" sessions.
     */
    @EJB
    ConnectionLocal connection;
    /**
     * Records the workflow status of an edited image in editImage.
     */
    @EJB
    WorkflowLocal statusOfObjectLocal;

    /**
     * Liefert das Objekt zur eingegebenen ID
     */
    public RepParagraph getParagraphById(String sessionID, String id, String dbName, EntityManager em) throws ServerException {
        // Looks up one paragraph by id, reusing the caller's entity manager when one is passed. No
        // match, or more than one, makes getSingleResult throw; the generic catch logs this at
        // info level and null is returned, while a ServerException is printed and rethrown.
        RepParagraph repParagraph = null;
        SessionInfo sessionInfo = null;
        boolean soapSession = sessionID.equals("soap");
        try {
            // For "soap" the local login replaces sessionID, so the session check, the entity
            // manager and the logout all use the new session.
            if(soapSession){
                sessionID = connection.loginLocal("admin", "", "admin", dbName, "", true, "", 6, "")
                        .getSessionid();
                sessionInfo =  SessionInfo.requireNormalSession(sessionID, "RepParagraphBean");
                if(em == null) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }else{
                sessionInfo =  SessionInfo.requireNormalSession(sessionID, "RepParagraphBean");
                if(em == null) em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }

            if (em == null) {
                LOGGER.error(">>> RepArtikelBean: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("RepParagraph.findById");
            q.setParameter("id", id);
            if (q.getSingleResult() != null) {
                repParagraph = (RepParagraph)q.getSingleResult();
            }
        } catch (ServerException se) {
            se.printStackTrace();
            throw se;
        }catch (Exception e) {
            LOGGER.info(e.getMessage());
        }finally{
            // Logout happens only for a session opened here and only once the session check
            // passed; a caller's own session is never logged out.
            if(soapSession&&sessionInfo != null&&connection != null){
                connection.logout(sessionID);
            }
        }
        return repParagraph;
    }

    /**
     * Liefert das Objekt zur eingegebenen ID
     */
    @Override
    public List<RepParagraph> getParagraphById(String sessionID, String id, String dbName) throws ServerException {
        // List variant: it always takes a new entity manager for the session. JPA returns an empty
        // list rather than null when no row matches, so the result is null only after a caught
        // exception.
        List<RepParagraph> l = null;
        SessionInfo sessionInfo = null;
        boolean soapSession = sessionID.equals("soap");
        EntityManager em = null;   
        try {
            if(soapSession){
                sessionID = connection.loginLocal("admin", "", "admin", dbName, "", true, "", 6, "")
                        .getSessionid();
                sessionInfo =  SessionInfo.requireNormalSession(sessionID, "RepParagraphBean");
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }else{
                sessionInfo =  SessionInfo.requireNormalSession(sessionID, "RepParagraphBean");
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }

            if (em == null) {
                LOGGER.error(">>> RepArtikelBean: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("RepParagraph.findById");
            q.setParameter("id", id);
            if (q.getResultList() != null) {
                l = q.getResultList();
            }
        } catch (ServerException se) {
            se.printStackTrace();
            throw se;
        }catch (Exception e) {
            LOGGER.info(e.getMessage());
        }finally{
            if(soapSession&&sessionInfo != null&&connection != null){
                connection.logout(sessionID);
            }
        }
        return l;
    }


    public void deleteParagraph(String sessionID, String id, boolean addTransaction) throws ServerException {
    }
 
    
    /**
     * Resolves the to-do to its object id and returns the first paragraph with that id. An empty
     * result makes get(0) throw; that and any other non-ServerException are printed and give null.
     */
    @Override
    public RepParagraph getImageByTodoId(String sessionID, String todoId) throws ServerException {
        RepParagraph paragraph = null;

        try{
            SessionInfo sessionInfo =  SessionInfo.requireNormalSession(sessionID, "RepParagraphBean");
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            String imageId = workitem.getObjectIdByTodoId(sessionID, todoId);
            LOGGER.info("getImageByTodoId(String todoId) >> image id: " + imageId);
            Query q = em.createNamedQuery("RepParagraph.findById");
            q.setParameter("id", imageId);
            List<RepParagraph> paragraphList = q.getResultList();
            paragraph = paragraphList.get(0);
            LOGGER.info("getImageByTodoId(String todoId) >> image name: " + paragraph.getName());
        } catch (ServerException se) {
            se.printStackTrace();
            throw se;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paragraph;
    }

    /**
     * Same lookup by paragraph id. Errors from the query itself are logged and null is returned,
     * while session failures propagate as ServerException.
     */
    @Override
    public RepParagraph getTableById(String sessionID, String paragraphId) throws ServerException {
        LOGGER.info("RepParagraphBean.getTableById(String paragraphId)");
        try{
            SessionInfo sessionInfo =  SessionInfo.requireNormalSession(sessionID, "RepParagraphBean");
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            RepParagraph result = null;
            try {
                Query q = em.createNamedQuery("RepParagraph.findById");
                q.setParameter("id", paragraphId);
                List<RepParagraph> paragraphList = q.getResultList();
                result = paragraphList.get(0);

            } catch (Exception e) {
                LOGGER.error("RepParagraphBean.getTableById(String paragraphId) >> error: " + e.getMessage());
            }
            return result;
        } catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Copies only name and status id from the given paragraph onto the managed entity, then writes
     * the workflow status row for table "rep_paragraph" through the same entity manager.
     */
    @Override
    public void editImage(String sessionID, RepParagraph image, boolean addTransaction) throws ServerException {

        EntityTransaction trans = null;

        try{
            LOGGER.info("editImage(RepParagraph image)");
            SessionInfo sessionInfo =  SessionInfo.requireNormalSession(sessionID, "RepParagraphBean");
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            // transaction
            if(addTransaction){
                // With addTransaction false no transaction is begun or committed here, so
                // committing is left to the caller.
                trans = em.getTransaction();
                if(trans != null){
                    trans.begin();
                }
            }

            // An unknown id makes find return null, and the following getId call throws into the
            // catch block, which rolls back and rethrows.
            RepParagraph imageEntity = em.find(RepParagraph.class, image.getId());
            LOGGER.info("editImage(RepParagraph image) >> imageEntity.getId() : " + imageEntity.getId());
            imageEntity.setName(image.getName());
            imageEntity.setStatusId(image.getStatusId());
            LOGGER.info("editImage(RepParagraph image) >> imageEntity.getName() : " + imageEntity.getName());
            em.merge(imageEntity);

            statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, image.getId(), image.getStatusId(), "rep_paragraph", em, false);

        } catch (Exception e) {
            // This catch also takes the ServerException from the session check, so callers receive
            // it wrapped in a RuntimeException despite the throws clause.
            if(addTransaction && trans != null){
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // commit if transaction
        if(addTransaction && trans != null){
            // Commit runs after the try block, so a commit failure propagates directly without the
            // rollback above.
            trans.commit();
        }

    }

    /**
     * Sets the image name of every note found for the article to actionId; the named query gets
     * the fixed values "note" for asset and "0" for imageName. With no matches nothing changes,
     * and a transaction begun here still commits.
     */
    @Override
    public void updateNote(String sessionID, String articleId, String actionId, boolean addTransaction) throws ServerException {

        EntityTransaction trans = null;
        LOGGER.info("updateNote articleId=" + articleId + " ,actionId=" +actionId);
        try{
            SessionInfo sessionInfo =  SessionInfo.requireNormalSession(sessionID, "RepParagraphBean");
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            // transaction
            if(addTransaction){
                trans = em.getTransaction();
                if(trans != null){
                    trans.begin();
                }
            }

            Query q = em.createNamedQuery("RepParagraph.findNote");
            q.setParameter("articleid", articleId);
            q.setParameter("asset", "note");
            q.setParameter("imageName", "0");
            List<RepParagraph> l = q.getResultList();
            if (l != null) {
            	for (RepParagraph repParagraph : l) {
            		repParagraph.setImageName(actionId);
            		em.merge(repParagraph);
				}
            }

        } catch (Exception e) {
            if(addTransaction && trans != null){
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // commit if transaction
        if(addTransaction && trans != null){
            trans.commit();
        }

    }

    /**
     * Replaces the table HTML of one paragraph. An unknown id is skipped silently, and any
     * transaction begun here still commits.
     */
    public void updateTableHtml(String sessionID,String tableId,String tableHtml, boolean addTransaction) throws ServerException {

        EntityTransaction trans = null;
        LOGGER.info("updateTableHtml+"+tableId);
        try{
            SessionInfo sessionInfo =  SessionInfo.requireNormalSession(sessionID, "RepParagraphBean");
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if(addTransaction){
                trans = em.getTransaction();
                if(trans != null){
                    trans.begin();
                }
            }
            RepParagraph tableEntity = em.find(RepParagraph.class, tableId);
            if(tableEntity != null){
                tableEntity.setTableHtml(tableHtml);
                em.merge(tableEntity);
            }
        } catch (Exception e) {
            if(addTransaction && trans != null){
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        if(addTransaction && trans != null){
            trans.commit();
        }
    }

    /**
     * Same pattern as updateTableHtml, but writes the tagged text field.
     */
    public void updateTableTT(String sessionID,String tableId,String tableTT, boolean addTransaction) throws ServerException {
        LOGGER.info("updateTableHtml+"+tableId);
        EntityTransaction trans = null;
        try{
            SessionInfo sessionInfo =  SessionInfo.requireNormalSession(sessionID, "RepParagraphBean");
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if(addTransaction){
                trans = em.getTransaction();
                if(trans != null){
                    trans.begin();
                }
            }
            RepParagraph tableEntity = em.find(RepParagraph.class, tableId);
            if(tableEntity != null){
                tableEntity.setTaggedText(tableTT);
                em.merge(tableEntity);
            }
        } catch (Exception e) {
            if(addTransaction && trans != null){
                trans.rollback();
                trans = null;
            }
            e.printStackTrace();
            LOGGER.error("Exception e:"+e.getMessage());
            throw new RuntimeException(e);
        }
        if(addTransaction && trans != null){
            trans.commit();
        }
    }

}
