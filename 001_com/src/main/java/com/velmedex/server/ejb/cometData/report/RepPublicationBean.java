package com.velmedex.server.ejb.cometData.report;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkfolderLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.publication.DocumentListResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucAttribute;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationxMasterDocument;
import com.velmedex.server.entities.cometStandard.report.RepArticle;
import com.velmedex.server.entities.cometStandard.report.RepArticlexperson;
import com.velmedex.server.entities.cometStandard.report.RepParagraph;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.jws.WebMethod;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declared stateless, so the container may give any pooled instance to any caller; the fields hold
 * only injected references and a static logger, and all data state lives in the EntityManager
 * fetched per call.
 */
@Local(RepPublicationLocal.class)
@Stateless(name="RepPublicationBean", mappedName="RepPublicationBean")
public class RepPublicationBean implements RepPublicationLocal {
    
    /**
     * The container creates instances through this no-argument constructor and fills the injected
     * fields only afterwards, so nothing here may use them.
     */
    public RepPublicationBean() {
        
    }
    
    /**
     * Article bean whose deleteArticleVersionByArticleId, deleteParagraphsByArticleId and
     * removePersonFromArticle clear an article's dependents in deleteArticleWithWorlflow; a local
     * variable in addParagraph and a parameter in addArticle2Person share this name and shadow it
     * there.
     */
    @EJB
    RepArticleLocal article;
    
    /**
     * Workflow bean used only by editArticle to record an article's status; statusOfObjectLocal
     * below has the same type and serves deleteArticleWithWorlflow and editDocument.
     */
    @EJB
     WorkflowLocal statusOfObject;
    
    /**
     * Used by editDocument for renaming and re-sorting a document, by
     * addMasterDocumentToPublication to list child publications, and by the master-document lists
     * to look up a document's files.
     */
    @EJB
	private CometDataLocal cometDataLocal;
    
    /**
     * Source of every primary key written by this class: each inserted row draws one value from
     * the "ids" sequence, so a call inserting n rows consumes n ids, and a rolled-back call still
     * consumes them.
     */
    @EJB
	private CometServer cometServer;

	/**
	 * Hands out the EntityManager for a session id and data set name; methods fetch it on each
	 * call unless a caller passes one in.
	 */
	@EJB
	private CometPersistenceLocal persistence;
    
        @EJB
    private WorkflowLocal statusOfObjectLocal;
        
        
        
            /**
             * Resolves a status id to its WfmStatus for getAllMasterDocument and
             * getPublicationsByMasterDocument, which show the status name.
             */
            @EJB
    WfmStatusLocal statusLocal;
    
    
        /**
         * Removes the workitems bound to an object id; deleteArticleWithWorlflow calls it first
         * when deleting an article.
         */
        @EJB
	private WfmWorkfolderLocal wFolder;
    
    //helper logger
        private static final Logger LOGGER = LoggerFactory.getLogger(RepPublicationBean.class);

    
    /**
     * Returns every publication of the data set whose deleted flag is 0, from the named query
     * PucPublication.findAll, so a publication flagged by deletePublication (deleted = 1) is left
     * out.
     */
    @Override
    public List<PucPublication> getAllPublications(String sessionID) throws ServerException {
        List l=new ArrayList<PucPublication>();
        
        Query q;
      
        // The session check sits outside the try, so its failure reaches the caller; a failure
        // while querying is only logged, and the caller then gets an empty list.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            q = em.createNamedQuery("PucPublication.findAll");
            List<PucPublication> tmpList = q.getResultList();
            
            for(PucPublication pucPublication : tmpList) {
                if(pucPublication.getDeleted() == 0) {
                     l.add(pucPublication);
                }
            }
        } catch (Exception e) {
            LOGGER.info(e.getMessage());
        }

       return l; 
       
    }
    
    
    /**
     * Returns the non-deleted direct children of one publication; getPublicationIDs calls it at
     * every level of its walk down the tree.
     */
    @Override
    public List<PucPublication> getAllPublications(String sessionID,String pubId) throws ServerException {
        List<PucPublication> l=new ArrayList<PucPublication>();
        
          
        
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            PucPublication publication=em.find(PucPublication.class,pubId);
            // The child collection is the cached one, which addPublication keeps in step. An
            // unknown pubId gives null from find and fails before any child is read, ending in
            // the catch with an empty list.
            em.refresh(publication);
            Collection<PucPublication> pubs=publication.getPucPublicationCollection();
            // A publication without children yields an empty list, never null, which
            // getPublicationIDs relies on when it recurses.
            if(pubs != null && pubs.size() > 0){
                Iterator<PucPublication> pubIt=pubs.iterator();
                while(pubIt.hasNext()){
                    PucPublication pub=pubIt.next();
                    if(pub.getDeleted() == 0) {
                        l.add(pub);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.info(e.getMessage());
        }

       return l; 
       
    }
        
       /**
        * Returns the publication with that key, or null from em.find when none exists; the deleted
        * flag is not checked, so soft-deleted publications are returned too.
        */
       @Override 
    public PucPublication getPublicationById(String sessionID, String publicationId) throws ServerException {
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            return em.find(PucPublication.class,publicationId);
        }catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }
       
       
    /**
     * Builds a map from keyname to attribute from the named query
     * PucAttribute.findByPublicationId; an unknown publication id gives an empty map.
     */
    public Map<String,PucAttribute> getAttributesOfPublication(String sessionID,String publicationId) throws ServerException {
       
        List<PucAttribute> attributesList=null;
        Query q;
        
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            q = em.createNamedQuery("PucAttribute.findByPublicationId");
            q.setParameter("publicationId",publicationId);
            attributesList = q.getResultList();
            
            Map<String,PucAttribute> result=new HashMap<String, PucAttribute>();
            
            // HashMap.put replaces on equal keys, so if two attributes share a keyname only the
            // one the query returns last stays in the map.
            for(PucAttribute attribute: attributesList){
                  result.put(attribute.getKeyname(),attribute);
                 
            }
            
            return result;
        }catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Returns the articles whose pucPublicationid is the given chapter, found with a JPQL query on
     * the related publication's id.
     */
    @Override
    public List<RepArticle> getArticles(String sessionID,String chapterID) throws ServerException {
        LOGGER.info("getArticles:"+chapterID);
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            List<RepArticle> result=new ArrayList<RepArticle>() ;
            
            PucPublication chapter=em.find(PucPublication.class,chapterID);
            LOGGER.info("Chapter "+chapterID+" Chapter="+chapter);
            // An unknown chapter id skips the query and returns the empty list created above, so
            // callers get an empty list and not null.
            if(chapter!=null){
                    Query q = em.createQuery("SELECT OBJECT(u) FROM RepArticle u WHERE u.pucPublicationid.id=:_pubID");		
                            q.setParameter("_pubID",chapterID);
			 
                   result=q.getResultList();
            }
            LOGGER.info("Article for Chapter "+chapterID+ " =: "+(result!=null?result.size():"0")    );
            return result;
        }catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Collects the articles of every publication below publicationId, reached through
     * getPublicationIDs with depth 5. Example: root R with one child C that has no children gives
     * the id list ["C"], so only C's articles are returned; the root's own articles are not part
     * of the result.
     */
    @Override
    public List<RepArticle> getAllArticles(String sessionID,String publicationId) throws ServerException {
        List<RepArticle> allArticles=new ArrayList<RepArticle>() ;
        List<RepArticle> result=new ArrayList<RepArticle>();
        try {
            LOGGER.info("getAllArticles publicationId="+publicationId);
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        
            // The depth bounds the recursion: each level issues one child lookup per publication
            // reached, and nothing deeper than five levels below the root is walked.
            List<String> ids=getPublicationIDs(sessionID,publicationId,5);
            LOGGER.info("List ids="+ids);
            if(ids != null && ids.size() > 0){
                for(String pubId : ids){
            
                    // Ids that no longer resolve to a publication are skipped without a query.
                    PucPublication publication=em.find(PucPublication.class,pubId);
               
                    if(publication != null){
                        LOGGER.info("publication= "+publication);
			result.clear();
                        Query q = em.createQuery("SELECT OBJECT(u) FROM RepArticle u WHERE u.pucPublicationid.id=:_pubID");					q.setParameter("_pubID",pubId);
			 
			result=q.getResultList();
                        
                         LOGGER.info("Article List "+publicationId+ " = "+result.size()+" pubID:"+pubId);
                        for(RepArticle article:result){
                            allArticles.add(article);
                        }
                    }
                }
            }
        }catch (ServerException se) {
            se.printStackTrace();
            throw se;
        }catch (Exception e) {
            e.printStackTrace();
        }
         LOGGER.info("ALL Article List "+publicationId+ " = "+allArticles.size());
        return allArticles;
        
    }

    
    /**
     * Lists publication ids by walking the tree in pre-order: each non-deleted child's id comes
     * first, followed by the ids returned for that child one level deeper. Example with R having
     * children A and B, and A having child A1, at level 2: the result is [A, A1-list..., B, ...],
     * where the level-0 calls return their own id.
     */
    public List<String> getPublicationIDs(String sessionID,String publicationId, int recursiveLevel){
        LOGGER.info("getPublicationIDs publicationId="+publicationId+" recursiveLevel "+recursiveLevel);
        List<String> ids=new ArrayList<String>();
        List<PucPublication> list; 
        try{
            // Level 0, and any negative level, returns just the given id, which ends the
            // recursion.
            if(recursiveLevel == 0){
                ids.add(publicationId);
            }else if(recursiveLevel > 0){
                list=getAllPublications(sessionID,publicationId);
                if(list != null){
                    for(PucPublication item:list){
                        ids.add(item.getId());
                        // Recurses with recursiveLevel - 1, so the depth passed by the caller is
                        // the maximum number of levels walked.
                        List<String> subIds=getPublicationIDs(sessionID,item.getId(),recursiveLevel-1);
                        if(subIds != null){
				for(String subitem:subIds){
                                    ids.add(subitem);
                                }
                        }
                    }
                }else{
                    ids.add(publicationId);
                }
            }else{
                ids.add(publicationId);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return ids;
    }    
    
    
    /**
     * Returns the paragraphs of one article via the named query RepParagraph.findByArticleid; the
     * query's ordering is defined with that named query.
     */
    @Override
    public List<RepParagraph> getParagraphs(String sessionID,String articleID) throws ServerException {
        LOGGER.info("getParagraphs(String articleID)");
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            Query q=em.createNamedQuery("RepParagraph.findByArticleid");
            q.setParameter("articleid",articleID);
            return q.getResultList();
        }catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Overwrites one paragraph's text. With addTransaction true the method begins the
     * EntityManager's transaction itself; with false it writes into whatever transaction the
     * caller runs.
     */
    @Override
    public void setParagraphText(String sessionID,String paragraphId, String text, boolean addTransaction) throws ServerException {
        EntityTransaction trans = null;
        
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
				trans = em.getTransaction();
				if(trans!=null)trans.begin();
            }
            RepParagraph paragraph = em.find(RepParagraph.class,paragraphId);
            // An unknown paragraph id makes find return null and this call throw, which ends in
            // the catch, rolls back when the transaction was begun here, and is not reported to
            // the caller.
            paragraph.setText(text);
            em.merge(paragraph);
        }catch (Exception e) {
            if(addTransaction){
				// Setting trans to null after rollback is what keeps the commit after the try from
				// running on a rolled-back transaction.
				if(trans!=null) {trans.rollback(); trans=null;}
            }
            e.printStackTrace();
        }
        // The commit sits outside the try, so a failure during commit is not caught here and
        // reaches the caller as an unchecked exception.
        if(addTransaction){
			if(trans!=null)trans.commit();
        }
    }

    /**
     * Reads one paragraph's text inside a transaction of its own, which it always begins and
     * commits regardless of any caller's state.
     */
    @Override
    public String getParagraphText(String sessionID,String paragraphId) throws ServerException {
        EntityTransaction trans = null;
        
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            trans = em.getTransaction();
            if(trans!=null)trans.begin();
			RepParagraph paragraph = em.find(RepParagraph.class,paragraphId);
			// The transaction is committed before the text is read, so an unknown id, where find
			// gives null, throws from getText after the commit; that unchecked exception is not
			// caught by the ServerException handler and reaches the caller.
			if(trans!=null)trans.commit();
			return paragraph.getText();
		}catch (ServerException e) {
            if(trans!=null) {trans.rollback(); trans=null;}
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Creates a paragraph under an article with a new key from the "ids" sequence and returns that
     * key as a string; "-1" is returned when the failure happens before an id is drawn.
     */
    @Override
    public String addParagraph(String sessionID,String articleId, String text, String name, boolean addTransaction) throws ServerException {
        String newId = "-1";
        EntityTransaction trans = null;
        
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
				trans = em.getTransaction();
				if(trans!=null)trans.begin();
            }
            RepArticle article = em.find(RepArticle.class,articleId);
                       
            Integer iNewId = -1;
            iNewId = cometServer.getNextID("ids",sessionInfo);
            newId = iNewId.toString();
            
            // The paragraph is built with the article entity found above, so it is tied to the
            // managed article of this EntityManager rather than to a bare id.
            RepParagraph paragraph = new RepParagraph(newId,article);
            paragraph.setText(text);
            paragraph.setName(name);
            em.persist(paragraph);
            
        }catch (Exception e) {
            e.printStackTrace();
            if(addTransaction){
				if(trans!=null) {trans.rollback(); trans=null;}
            }
        }
        if(addTransaction){
			if(trans!=null)trans.commit();
        }
        return newId;
    }

    /**
     * Updates an existing paragraph from a caller-supplied object. The merge at the end copies the
     * state of the passed paragraph onto the managed one with the same id, so every field of the
     * passed object is written, not only the text set just before.
     */
    @Override
    public void editParagraph(String sessionID,RepParagraph paragraph, boolean addTransaction) throws ServerException {
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
				trans = em.getTransaction();
				if(trans!=null)trans.begin();
            }
            RepParagraph paragraphEntity = em.find(RepParagraph.class,paragraph.getId());
            paragraphEntity.setText(paragraph.getText());
            em.merge(paragraph);
        }catch (Exception e) {
            if(addTransaction){
				if(trans!=null) {trans.rollback(); trans=null;}
            }
            e.printStackTrace();
        }
        if(addTransaction){
			if(trans!=null)trans.commit();
        }
    }

    /**
     * Deletes one paragraph row by id; nothing is done here about other rows that refer to it.
     */
    public void deleteParagraph(String sessionID,String paragraphId, boolean addTransaction) throws ServerException {
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
				trans = em.getTransaction();
				if(trans!=null)trans.begin();
            }
            RepParagraph paragraph = em.find(RepParagraph.class,paragraphId);
    
            em.remove(paragraph);
            // Flushing forces the delete statement to run inside the try, so a database error
            // lands in the catch and triggers the rollback instead of surfacing later at commit.
            em.flush();
        }catch (Exception e) {
            e.printStackTrace();
            if(addTransaction){
				if(trans!=null) {trans.rollback(); trans=null;}
            }
        }
        if(addTransaction){
			if(trans!=null)trans.commit();        
        }
    }
    
    /**
     * Creates an article with a new id and the given name under the chapter publication chapterId
     * and returns the new id as a string.
     */
    @Override
    public String addArticle(String sessionID,String chapterId, String name, boolean addTransaction) throws ServerException {
        System.out.println("addArticle sessionID"+sessionID);
        String newId = "-1";
        Integer iNewId = -1;
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            
            if(addTransaction){
				trans = em.getTransaction();
				if(trans!=null)trans.begin();
            }
           
                       
            iNewId = cometServer.getNextID("ids",sessionInfo);
            newId = iNewId.toString();
            
            RepArticle article = new RepArticle(newId,name);
            // An unknown chapterId makes find return null, so the article is stored without a
            // publication and getArticles will not list it.
            article.setPucPublicationid(em.find(PucPublication.class, chapterId));
            em.persist(article);
            // The flush makes the insert execute inside the try, so a constraint error is handled
            // by the catch and rollback rather than at commit.
            em.flush();
        
        }catch (Exception e1) {
            e1.printStackTrace();
            if(addTransaction){
				if(trans!=null) {trans.rollback(); trans=null;}
            }
        }
        if(addTransaction){
			if(trans!=null)trans.commit();
            
        
        }      
        System.out.println("addArticle newId"+newId);
        return newId;
    }
    
    
     /**
      * Same as the other addArticle, but stores the caller's entity with all its fields, after
      * giving it a new key and the chapter publication.
      */
     @Override
    public String addArticle(String sessionID,RepArticle article,String chapterId, boolean addTransaction) throws ServerException {
       
        String newId = "-1";
        Integer iNewId = -1;
        System.out.println("addArticle2 sessionID="+sessionID);
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            
            if(addTransaction){
				trans = em.getTransaction();
				if(trans!=null)trans.begin();
            }
           
                       
            iNewId = cometServer.getNextID("ids",sessionInfo);
            newId = iNewId.toString();
            
            // Any id already on the passed article is overwritten, so callers cannot choose the
            // key; they must read it from the return value or from the object afterwards.
            article.setId(newId);
            article.setPucPublicationid(em.find(PucPublication.class, chapterId));
            em.persist(article);
            em.flush();
        
        }catch (Exception e1) {
            e1.printStackTrace();
            if(addTransaction){
				if(trans!=null) {trans.rollback(); trans=null;}
            }
        }
        if(addTransaction){
			if(trans!=null)trans.commit();
        
        }        
        System.out.println("addArticle2 newId"+newId);
        return newId;
    }
    
    
     
    /**
     * Stores an article under a chapter and then one RepArticlexperson link per id in lektorenIDs,
     * each with its own new key and the role "proofreader". Example: two ids in the list draw
     * three keys, one for the article and one per link, and the returned value is the article's
     * key.
     */
    @Override
    public String addArticle2Person(String sessionID,String chapterId, RepArticle article ,List<String> lektorenIDs, boolean addTransaction) throws ServerException {
        LOGGER.info("addArticleAufgabe beginning");
        String newId = "-1";
        Integer iNewId = -1;
        
        // The session check and the EntityManager lookup sit outside the try, so their
        // ServerException reaches the caller directly with no transaction begun.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
        
        EntityTransaction trans = null;
        
        try {
            if(addTransaction){
                trans = em.getTransaction();
                if(trans!=null)trans.begin();
            }
            iNewId = cometServer.getNextID("ids",sessionInfo);
            newId = iNewId.toString();
            LOGGER.info("new id is:"+newId); 
            article.setId(newId);
          
            article.setPucPublicationid(em.find(PucPublication.class, chapterId));
            
            em.persist(article);
            LOGGER.info("article persisted");
            
            
            
            // The article is persisted before its links. A null list throws inside the try, and
            // with addTransaction the article insert is rolled back as well. Exceptions in this
            // method are logged but not rethrown.
            for(String lektorenId : lektorenIDs){
                
                String newIdArticleXPerson ;
                iNewId = cometServer.getNextID("ids",sessionInfo);
                newIdArticleXPerson = iNewId.toString();
                LOGGER.info("newIdArticleXPerson: "+newIdArticleXPerson+ " artID="+newId+" lektorenId="+lektorenId);
                RepArticlexperson articleXPerson = new RepArticlexperson( newIdArticleXPerson,  newId,  lektorenId,"proofreader");
                em.persist(articleXPerson);  
             
            }
        }catch (Exception e) {
            LOGGER.error("addArticle2Person error", e);
            if(addTransaction){
                // With addTransaction true a failure rolls back the article and all links and the
                // method returns "-1"; without it the article's key is returned even after a
                // failure.
                if(trans!=null) {trans.rollback(); trans=null; newId = "-1";}
            }
        }
        if(addTransaction){
            if(trans!=null)trans.commit();
        }
        
        return newId;
    }
    
     
 
    
    
    /**
     * Delegates with a null EntityManager, which makes the four-argument version fetch one for the
     * session.
     */
    @Override
    public void deleteArticleWithWorlflow(String sessionID,String articleId, boolean addTransaction) throws ServerException {
        this.deleteArticleWithWorlflow(sessionID,articleId,addTransaction,null);
    }
    
    /**
     * Deletes an article together with its dependents, in this order: workitems, article versions,
     * paragraphs, person links, workflow status of the object, and finally the article row. Each
     * nested call receives the same EntityManager and false for its own transaction handling, so
     * when addTransaction is true all the deletions commit or roll back together.
     */
    public void deleteArticleWithWorlflow(String sessionID,String articleId, boolean addTransaction,EntityManager em) throws ServerException {
        LOGGER.info("deleteArticleWithWorlflow start");
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            // A caller that passes its own EntityManager keeps the deletions inside its unit of
            // work; passing null lets this method fetch one.
            if(em==null)em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
                trans = em.getTransaction();
                if(trans!=null)trans.begin();
            }
            
            LOGGER.info("deleteArticleWithWorlflow deleteWorkitemByObjectID articleId "+articleId);
            wFolder.deleteWorkitemByObjectID(sessionID, articleId,false,em);
            
            LOGGER.info("deleteArticleWithWorlflow deleteArticleVersionByArticleId");
            article.deleteArticleVersionByArticleId(sessionID, articleId,false,em);
            
            LOGGER.info("deleteArticleWithWorlflow deleteParagraphsByArticleId");
            article.deleteParagraphsByArticleId(sessionID, articleId,false,em);
            
            LOGGER.info("deleteArticleWithWorlflow removePersonFromArticle");
            article.removePersonFromArticle(sessionID, articleId,false,em);
            
            LOGGER.info("deleteArticleWithWorlflow deleteStatusOfObjectByObjectId");
            statusOfObjectLocal.deleteStatusOfObjectByObjectId(sessionID, articleId,em,false);
            
            // The article row is removed only after all dependents, and only through this
            // EntityManager, so the removal is written at the same commit as the dependent
            // deletions.
            RepArticle repArticle = em.find(RepArticle.class,articleId);
            em.remove(repArticle);
            LOGGER.info("deleteArticleWithWorlflow end");
            
        }catch (Exception e) {
            e.printStackTrace();
            if(addTransaction){
				if(trans!=null) {trans.rollback(); trans=null;}
            }
        }
        if(addTransaction){
			if(trans!=null)trans.commit();
			
            
            
        }
    }
    
    /**
     * Removes only the article row, with none of the dependent cleanup that
     * deleteArticleWithWorlflow performs.
     */
    public void deleteArticle(String sessionID,String articleId, boolean addTransaction) throws ServerException {
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
                trans = em.getTransaction();
                if(trans!=null)trans.begin();
            }
        
            RepArticle article = em.find(RepArticle.class,articleId);
           
            
            em.remove(article);
            
        }catch (Exception e) {
            e.printStackTrace();
            if(addTransaction){
				if(trans!=null) {trans.rollback(); trans=null;}
            }
        }
        if(addTransaction){
			if(trans!=null)trans.commit();
			
            
            
        }
    }
    
     /**
      * Updates name, status id, author id and co-author id of an article and records the new
      * status in the workflow tables under the entity type "rep_article".
      */
     @Override
    public void editArticle(String sessionID,String articleId, String articleName, String articleStatusId, String articleAuthorId, String articleCoAuthorId, String articleStartDate, String articleEndDate, boolean addTransaction) throws ServerException {
        LOGGER.info("editArticle(RepArticle article)");
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
		trans = em.getTransaction();
		if(trans!=null){
                    // When a transaction is already active on this EntityManager, addTransaction
                    // is switched off so the method neither begins, rolls back nor commits and its
                    // changes ride on the running transaction.
                    if(trans.isActive()){
                        addTransaction=false;
                        LOGGER.info("editArticle(RepArticle article) trans.isActive()="+trans.isActive());
                    }else{
                        trans.begin();
                    }
                }
            }
            RepArticle articleEntity = em.find(RepArticle.class,articleId);
            articleEntity.setName(articleName);
            articleEntity.setStatusId(articleStatusId);
            articleEntity.setAuthorid(articleAuthorId);
            articleEntity.setCoauthorid(articleCoAuthorId);
            em.merge(articleEntity);
            // The workflow status write uses the same EntityManager with false as the last
            // argument, so it belongs to the same transaction as the article update above.
            statusOfObject.insertUpdateWfmStatusOfObject( sessionID,articleId,articleStatusId,"rep_article",em,false);
        }catch (Exception e) {
            if(addTransaction){
				if(trans!=null) {trans.rollback(); trans=null;}
            }
            e.printStackTrace();
        }
        if(addTransaction){
			if(trans!=null)trans.commit();
        }
    }

    /**
     * Soft-deletes a publication; an unknown id is ignored without error.
     */
    @Override
    public void deletePublication(String sessionID,String publicationId, boolean addTransaction) throws ServerException {
        EntityTransaction trans = null;

        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
                trans = em.getTransaction();
                if(trans!=null)trans.begin();
            }
            PucPublication pucPublication = em.find(PucPublication.class,publicationId);
            if(pucPublication != null){
                // soft delete: the publication is only flagged as deleted
                pucPublication.setDeleted(1);
                // Only this row is flagged, but because getAllPublications skips deleted children,
                // getPublicationIDs and getAllArticles no longer reach anything below it.
                em.merge(pucPublication);
            }
                       
        }catch (Exception e) {
            if(addTransaction){
				if(trans!=null) {trans.rollback(); trans=null;}
            }
            e.printStackTrace();

        }
        if(addTransaction){
			if(trans!=null)trans.commit();
        }        
        
    }

   /**
    * Writes the given value into a document's deleted flag, so the same call both marks a document
    * deleted and, with 0, restores it.
    */
   @Override
   public void deleteDocument(String sessionID,String documentId,Integer delete, boolean addTransaction) throws ServerException{
        LOGGER.info("deleteDocument"+documentId);
        EntityTransaction trans=null;

        try{

            SessionInfo sessionInfo=SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
            EntityManager em=persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

            if(addTransaction){
		trans=em.getTransaction();
		if(trans !=null)trans.begin();

            }

            PucDocument documentEntity=em.find(PucDocument.class,documentId);
            
            // An unknown document id throws here from the null entity; the catch rolls back when
            // the transaction was begun here and the caller is not told.
            LOGGER.info(" publicationEntity: "+documentEntity.getId());
            
            documentEntity.setDeleted(delete);
          
            em.merge(documentEntity);


        }catch(Exception e){
            if(addTransaction){
		if(trans !=null){ trans.rollback();
                    trans=null;}
            }
            e.printStackTrace();
        }
        if(addTransaction){
	if(trans !=null)trans.commit();
        }
    }
   
    /**
     * Updates a document's workflow status, names and sort position, delegating the name and sort
     * changes to cometDataLocal. addTransaction is not used, so no transaction is begun or
     * committed here.
     */
    @Override
    public void editDocument(String sessionID, String documentId, Integer sort, String label,String statusId, boolean addTransaction, String label2) throws ServerException{
          
        LOGGER.info("editDocument(documentId documentId)"+documentId+" statusId="+statusId);
        EntityTransaction trans=null;

        try{

            SessionInfo sessionInfo=SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
            EntityManager em=persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

           
            // A null, empty or "0" status id means no status change; any other value is written
            // with true as the last argument of insertUpdateWfmStatusOfObject.
            if(statusId != null && !statusId.equals("") && !statusId.equals("0") ) {
            
            statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, documentId,statusId ,"puc_document",em,true);
            }
            PucDocument documentEntity=em.find(PucDocument.class,documentId);
                        
            if(documentEntity != null){
                // The rename runs when the first label differs, when the stored second label is
                // null, or when it differs from label2. Example: stored "A"/"B" with arguments
                // "A"/"B" skips the rename, while a stored null second label triggers it even with
                // equal first labels.
                if(!documentEntity.getLabel().equals(label) || (documentEntity.getLabel2() == null) || (documentEntity.getLabel2() != null && !documentEntity.getLabel2().equals(label2))){
                    this.cometDataLocal.documentChangeName(sessionID, documentId, label, label2);
                }
                // A sort change is passed to cometDataLocal with the publication id and the old
                // and new sort values as strings.
                if(documentEntity.getSort()!=sort)
                        this.cometDataLocal.changeSortForPublicationDocument(sessionID,documentEntity.getPublicationId().getId(),documentId,documentEntity.getSort()+"",sort+"");
            }

        }catch(ServerException e){
            e.printStackTrace();
        }
       
    }
    
    /**
     * Copies label, description, dates, updater, sort, active flag and deleted flag from the
     * passed publication onto the stored one with the same id; the parent link and created fields
     * are not touched.
     */
    @Override
    public void editPublication(String sessionID,PucPublication publication, boolean addTransaction) throws ServerException {
        LOGGER.info("editPublication(PucPublication publication)");
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
                trans = em.getTransaction();
                if(trans!=null)trans.begin();
            }
            PucPublication publicationEntity = em.find(PucPublication.class,publication.getId());
            LOGGER.info("znalazlem publicationEntity: "+publicationEntity.getLabel());
            publicationEntity.setLabel(publication.getLabel());
            publicationEntity.setDescription(publication.getDescription());
            publicationEntity.setStartdate(publication.getStartdate());
            publicationEntity.setEnddate(publication.getEnddate());
            LOGGER.info("updatedon: "+publication.getUpdatedon());
            // updatedon and statusID are copied only when set, so a null in the passed object
            // keeps the stored value, unlike the other fields, which are copied even when null.
            if(publication.getUpdatedon() != null)
                publicationEntity.setUpdatedon(publication.getUpdatedon());
            LOGGER.info("updatedby: "+publication.getUpdatedby());
            publicationEntity.setUpdatedby(publication.getUpdatedby());
            LOGGER.info("Sort: "+publication.getSort());
            publicationEntity.setSort(publication.getSort());
            LOGGER.info("active: "+publication.getActive());
            publicationEntity.setActive(publication.getActive());
            LOGGER.info("label: "+publication.getLabel());
            // The deleted flag is copied as well, so passing 1 soft-deletes the publication and
            // passing 0 restores it.
            publicationEntity.setDeleted(publication.getDeleted());
            if(publication.getStatusID() != null)
                publicationEntity.setStatusID(publication.getStatusID());
            em.merge(publicationEntity);
            
        }catch (Exception e) {
            if(addTransaction){
                if(trans!=null) {trans.rollback(); trans=null;}
            }
            e.printStackTrace();
        }
        if(addTransaction){
            if(trans!=null)trans.commit();
        }
    }
    
    
    /**
     * Creates a child publication under parentId with a new key, project id "0" and created and
     * updated stamps from CASUtils, and returns the new key, or "-1" on failure.
     */
    @Override
    public String addPublication(String sessionID,PucPublication publication, String parentId, boolean addTransaction) throws ServerException {
        String newId = "-1";
        Integer iNewId = -1;
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
                trans = em.getTransaction();
                if(trans!=null)trans.begin();
            }
            iNewId = cometServer.getNextID("ids",sessionInfo);
            newId = iNewId.toString();
            LOGGER.warn("zwiekszylem sequence a nowy Id to: "+newId);

            publication.setId(newId);
            // An unknown parentId gives null and throws on the next line, so the publication is
            // not stored and "-1" is returned.
            PucPublication parent = em.find(PucPublication.class,parentId);
            LOGGER.info("id parent : "+parent.getId());
            publication.setPublicationId(parent);
            // Setting the parent on the child and adding the child to the parent's collection
            // keeps both sides of the relation consistent in this EntityManager.
            parent.getPucPublicationCollection().add(publication);
            publication.setProjectId("0");
            
            publication.setCreatedon(CASUtils.getFormattedActualDate(true));
            publication.setUpdatedon(CASUtils.getFormattedActualDate(true));

            em.persist(publication);
        }catch (Exception e) {
            e.printStackTrace();
            // Unlike the article and paragraph inserts, a failure here always resets the returned
            // key to "-1", whether or not the transaction was begun here.
            newId = "-1";
            if(addTransaction){
				if(trans!=null) {trans.rollback(); trans=null;}
            }
        }
        if(addTransaction){
			if(trans!=null)trans.commit();
        }
            
        return newId;
          
    }
    
    /**
     * Returns all documents of a publication by comparing the relation with the publication entity
     * found first; deleted documents are included.
     */
    @Override
    public List<com.velmedex.server.entities.cometStandard.PucDocument> getDocumentsByPublication(String sessionID,String publicationId) throws ServerException {
        LOGGER.info("getDocumentsByPublication(String publicationId)");
       
        Query q;
        
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
           
            q = em.createQuery("SELECT p FROM PucDocument p WHERE p.publicationId = :publicationId");
            PucPublication publicationParent = em.find(PucPublication.class,publicationId);
            q.setParameter("publicationId",publicationParent);
            List<PucDocument> result = q.getResultList();
            LOGGER.info("getDocumentsByPublication(String publicationId) >> Result List size: "+ (result != null ? result.size() : "null"));
            return result;
        }catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }

    
    /**
     * Returns the largest paragraph id of the data set, read from the single row of a MAX query.
     */
    public String test(String sessionID) throws ServerException {
       
        Query q;
        
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            q = em.createQuery("SELECT MAX(p.id) FROM RepParagraph p");
            List<String> result = q.getResultList();
            return result.get(0);
        }catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns the publication types whose keynameOfEntity is "publication_lang", the same set
     * getLanguageByName searches.
     */
    @Override
    public List<PucPublicationtype> getLanguages(String sessionID) throws ServerException {
        Query q;
        
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            q = em.createNamedQuery("PucPublicationtype.findByKeynameOfEntity");
            q.setParameter("keynameOfEntity","publication_lang");
            return q.getResultList();
        }catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns the first "publication_lang" type whose label equals name, or null when none
     * matches; with several matches the choice follows the query's row order.
     */
    @Override
    public PucPublicationtype getLanguageByName(String sessionID, String name) throws ServerException {
        Query q;
        
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            q = em.createQuery("SELECT p FROM PucPublicationtype p WHERE p.label = :label AND p.keynameOfEntity = :keynameOfEntity");
            q.setParameter("label",name);
            q.setParameter("keynameOfEntity","publication_lang");
            List<PucPublicationtype> result = q.getResultList();
            if(result == null || result.size() == 0)
                return null;
            else
                return result.get(0);
        }catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Creates a document under a publication with a new key, the given label and description,
     * master flag "0" and sort 0, and returns the new key.
     */
    @Override
    public String insertDocument(String sessionID, String publicationId, String label, String description, boolean addTransaction) throws ServerException {
        LOGGER.info("insertDocument(String publicationId)");
        
        String newId = "-1";
        Integer iNewId = -1;
       
        EntityTransaction trans = null;
        try{
            
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
                trans = em.getTransaction();
                if(trans!=null)trans.begin();
            }
            iNewId = cometServer.getNextID("ids",sessionInfo);
            newId = iNewId.toString();
            
            PucDocument documentEntity=new PucDocument(newId);
            documentEntity.setLabel(label);
            documentEntity.setDescription(description);
            PucPublication publicationEntity = em.find(PucPublication.class,publicationId);
            
            documentEntity.setPublicationId(publicationEntity);
            // "0" marks an ordinary document; getAllMasterDocument selects only documents whose
            // flag is '1', so documents inserted here never appear in that list.
            documentEntity.setMasterDocument("0");
            // the readers of the publication's documents (tree, duplication) expect a sort value
            documentEntity.setSort(0);

            em.persist(documentEntity);
            
            
        }catch(Exception e){
            if(addTransaction){
                if(trans!=null) {trans.rollback(); trans=null;}
            }
            e.printStackTrace();
            
            }
        if(addTransaction){
            if(trans!=null)trans.commit();
        }        
        
        return newId;
        
    }   
  
    /**
     * Returns the document with that key, or null from em.find when none exists.
     */
    @Override
    @WebMethod
    public PucDocument getDocumentById(String sessionID,String id) throws ServerException {
        LOGGER.info("getDocumentById(String id), ,id="+id);
        
       
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
           
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            return em.find(PucDocument.class,id);
        }catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Stores the document id on the article, so an article links to at most one document and a
     * second call replaces the first link.
     */
    @Override
    public void linkArticleToDocument(String sessionID, String articleId, String documentId, boolean addTransaction) throws ServerException {
        
        LOGGER.info("linkArticleToDocument(String articleId, String documentId), articleId ="+articleId);
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
                trans = em.getTransaction();
                if(trans!=null)trans.begin();
            }
            RepArticle articleEntity = em.find(RepArticle.class,articleId);
            articleEntity.setDocumentId(documentId);
            em.merge(articleEntity);
        }catch (Exception e) {
            if(addTransaction){
				if(trans!=null) {trans.rollback(); trans=null;}
            }
            e.printStackTrace();
        }
        if(addTransaction){
			if(trans!=null)trans.commit();
        }
    }

    /**
     * Returns the articles whose stored documentId equals the given id, the link written by
     * linkArticleToDocument.
     */
    @Override
    public List<RepArticle> getArticlesForDocument(String sessionID, String documentId) throws ServerException {
        LOGGER.info("getArticlesForDocument(String documentId)"+documentId);
        Query q;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            q = em.createQuery("SELECT r FROM RepArticle r WHERE r.documentId = :documentId");
            q.setParameter("documentId",documentId);
            return q.getResultList();
        }catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }

   
    /**
     * Builds printable HTML from the articles that getArticlesForPublicationOrChapter returns and
     * counts its lines. The map holds the HTML under "text" and the count under "linecount"; on a
     * ServerException neither key is set.
     */
    @Override
    public HashMap<String,Object> getPrintoutHtmlTextForPublicationOrChapter(String sessionID, String publicationId,String publicationLangId,String chapterId) {
        HashMap<String,Object> hm=new HashMap<String,Object>();
        String htmlText="";
        try {
            List<RepArticle> listIfArticle=getArticlesForPublicationOrChapter(sessionID,publicationId,publicationLangId,chapterId);
            
            if(listIfArticle!=null){
                for(RepArticle art:listIfArticle){
                    // Each article contributes a heading with its name and author id followed by a
                    // newline, then its text, then a span that forces a page break before the next
                    // article.
                    htmlText+="<h1>"+"Name:"+art.getName() +" Author Id:"+art.getAuthorid()+"</h1>"+"\n";
                    
                    htmlText+=art.getText();
                    htmlText+="<span style=\"page-break-before: always;\"></span>";
                }
            }
            hm.put("text", htmlText);
            // Lines are the tokens between "\n" characters. Example: two articles with texts "A"
            // and "B" and no newlines inside give three tokens: the first heading, "A" with its
            // span and the second heading, and "B" with its span, so the count is 3; no articles
            // give 0.
            int countLine=0;
            Scanner scanner = new Scanner(htmlText);
            scanner.useDelimiter("\n");
            while(scanner.hasNext())
            {
                countLine++;
                scanner.next() ;
            }
            System.out.println("countLine->"+countLine);
            hm.put("linecount",new Integer(countLine));

 
        }catch( ServerException e){
            e.printStackTrace();
        }
        return hm;
    }
    
    /**
     * Collects the articles for printing, choosing the scope by which argument is non-empty, in
     * the order chapter, publication, language publication. Deleted flags are not checked at any
     * level.
     */
    public List<RepArticle> getArticlesForPublicationOrChapter(String sessionID,String publicationId,String publicationLangId, String chapterId) throws ServerException {
        LOGGER.info("getArticlesForPublicationOrChapter(String publicationId)"+publicationId+" chapterId="+chapterId);
        Query q;
        List<RepArticle> listIfArticle = new ArrayList<RepArticle>();
        List<PucPublication> listOfPublicationLang = new ArrayList<PucPublication>();
        List<PucPublication> listOfChapter = new ArrayList<PucPublication>();
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            // A chapter id wins: only the articles attached directly to that chapter are returned.
            if((chapterId!=null) && (!chapterId.isEmpty()) ) {
                q = em.createQuery("SELECT r FROM RepArticle r WHERE r.pucPublicationid.id = :pucPublicationid");
                q.setParameter("pucPublicationid",chapterId);
                listIfArticle =q.getResultList();
                if(listIfArticle!=null){
                    LOGGER.info("listIfArticle="+listIfArticle.size());
                }else{
                    LOGGER.info("listIfArticle=null");
                }
            }else if((publicationId!=null) && (!publicationId.isEmpty()) ) {
                // A publication is taken as two levels above the articles: its children are the
                // language publications, their children are the chapters, and the articles of all
                // those chapters are returned together.
                q = em.createQuery("SELECT r FROM PucPublication r WHERE r.publicationId.id = :pucPublicationid");
                q.setParameter("pucPublicationid",publicationId);
                listOfPublicationLang = q.getResultList();
                if(listOfPublicationLang!=null) {
                    LOGGER.info("listOfPublicationLang="+listOfPublicationLang.size());
                    for(PucPublication itemPucLang:listOfPublicationLang){
                        q = em.createQuery("SELECT r FROM PucPublication r WHERE r.publicationId.id = :pucPublicationid");
                        q.setParameter("pucPublicationid",itemPucLang.getId());
                        if(q!=null ){
                            LOGGER.info("listOfChapter="+q.getResultList());
                            listOfChapter.addAll(q.getResultList());
                        }
                    }
                    if(listOfChapter!=null){
                        LOGGER.info("listOfChapter="+listOfChapter.size());
                        for(PucPublication itemChapter:listOfChapter){
                            q = em.createQuery("SELECT r FROM RepArticle r WHERE r.pucPublicationid.id = :pucPublicationid");
                            q.setParameter("pucPublicationid",itemChapter.getId());
                            if(q!=null ){
                                listIfArticle.addAll(q.getResultList());
                            }
                        }
                        if(listIfArticle!=null){
                            LOGGER.info("listIfArticle="+listIfArticle.size());
                        }else{
                            LOGGER.info("listIfArticle=null");
                        }
                    }else{
                        LOGGER.info("listOfChapter=null");
                    }
                }else{
                    LOGGER.info("listOfPublicationLang=null");
                }
            }else if((publicationLangId!=null) && (!publicationLangId.isEmpty())){
                q = em.createQuery("SELECT r FROM PucPublication r WHERE r.publicationId.id = :pucPublicationid");
                q.setParameter("pucPublicationid",publicationLangId);
                if(q!=null  ){
                    LOGGER.info("listOfChapter="+q.getResultList());
                    listOfChapter.addAll(q.getResultList());
                }
                
                if(listOfChapter!=null){
                    LOGGER.info("listOfChapter="+listOfChapter.size());
                    for(PucPublication itemChapter:listOfChapter){
                        q = em.createQuery("SELECT r FROM RepArticle r WHERE r.pucPublicationid.id = :pucPublicationid");
                        q.setParameter("pucPublicationid",itemChapter.getId());
                        if(q!=null ){
                            listIfArticle.addAll(q.getResultList());
                        }
                    }
                    if(listIfArticle!=null){
                        LOGGER.info("listIfArticle="+listIfArticle.size());
                    }else{
                        LOGGER.info("listIfArticle=null");
                    }
                }else{
                    LOGGER.info("listOfChapter=null");
                }
            }
            
            // With all three ids null or empty no query runs and the empty list is returned.
            return listIfArticle;
        }catch (ServerException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    
    /**
     * Links a publication to a list of master documents, optionally for all its non-deleted
     * descendants. With onlyInsert false the publication's existing links are removed first, so
     * the list replaces them; with true the links are added beside the old ones. Example:
     * publication P with children C1 and a deleted C2, list [M1, M2], recursive: P and C1 each end
     * with links to M1 and M2, four keys are drawn, and C2 and anything below it are skipped.
     */
    @Override
    public Boolean addMasterDocumentToPublication(String sessionID,String publicationID, List<String> listMasterDocId, boolean recursiveForChildren, boolean addTransaction, EntityManager em, boolean onlyInsert){
        Boolean result=false;
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            if(em==null)em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
		trans = em.getTransaction();
		if(trans!=null)trans.begin();
            }
			
            // The removal and the inserts use the same EntityManager, so with addTransaction true
            // the replace commits or rolls back as one step.
            if(onlyInsert==false){
                Query q = em.createQuery("SELECT OBJECT(u) FROM PucPublicationxMasterDocument u WHERE u.publicationId=:_publicationID");
                q.setParameter("_publicationID",publicationID);
                for(PucPublicationxMasterDocument toRemCross:(List<PucPublicationxMasterDocument>) q.getResultList()){
                    em.remove(toRemCross);
                }
            }

            for(String masterDocId:listMasterDocId){
               Integer iNewId = cometServer.getNextID("ids",sessionInfo);
               String newID = iNewId.toString();
               PucPublicationxMasterDocument singleInsert=new PucPublicationxMasterDocument(newID, publicationID,masterDocId);
               singleInsert.setActive(1);
               em.persist(singleInsert);

           }
           	
           // The recursive calls pass false and the same EntityManager, so all levels join the
           // transaction begun by the outermost call.
           if(recursiveForChildren==true){
                PucPublication[] subPublication=cometDataLocal.getPucPublications(sessionID,"","", publicationID,"","");
                if(subPublication != null && subPublication.length > 0){
                    for (int subIndex=0;subIndex<subPublication.length;subIndex++){
                        PucPublication subPub=subPublication[subIndex];
                        if(subPub != null && subPub.getDeleted() == 0){
                            result=addMasterDocumentToPublication(sessionID,subPub.getId(), listMasterDocId, recursiveForChildren, false,em,onlyInsert);    
                        }
                    }
                }
            }
        }catch(Exception ex){
            if(addTransaction){
				if(trans!=null) { trans.rollback(); trans=null;}
            }
            ex.printStackTrace();
        }finally{
            // The finally block sets the result after any catch, so the method returns true
            // whenever it returns normally; a failure shows only in the printed stack trace.
            result=true;
        }
        if(addTransaction){
            if(trans!=null)trans.commit();
        }
        
        
        return result;
    }

    /**
     * The mirror of addMasterDocumentToPublication keyed by the master document: it replaces, or
     * with onlyInsert adds to, the document's links with one row per publication id, each active
     * and with a new key, without any recursion.
     */
    @Override
    public Boolean addPublicationToMasterDocument(String sessionID, String masterDocumentID, List<String> listPublicationId, boolean addTransaction, EntityManager em, boolean onlyInsert){
        Boolean result=false;
        EntityTransaction trans = null;
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            if(em==null)em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(addTransaction){
		trans = em.getTransaction();
		if(trans!=null)trans.begin();
            }
			
            if(onlyInsert==false){
                Query q = em.createQuery("SELECT OBJECT(u) FROM PucPublicationxMasterDocument u WHERE u.masterDocumentId=:_masterDocumentId");
                q.setParameter("_masterDocumentId", masterDocumentID);
                for(PucPublicationxMasterDocument toRemCross:(List<PucPublicationxMasterDocument>) q.getResultList()){
                    em.remove(toRemCross);
                }
            }

            for(String publicationId:listPublicationId){
               Integer iNewId = cometServer.getNextID("ids",sessionInfo);
               String newID = iNewId.toString();
               PucPublicationxMasterDocument singleInsert=new PucPublicationxMasterDocument(newID, publicationId,masterDocumentID);
               singleInsert.setActive(1);
               em.persist(singleInsert);

            }

        }catch(Exception ex){
            if(addTransaction){
		if(trans!=null) { trans.rollback(); trans=null;}
            }
            ex.printStackTrace();
        }finally{
            // As in addMasterDocumentToPublication, the finally block makes every normal return
            // true.
            result=true;
        }
        if(addTransaction){
            if(trans!=null)trans.commit();
        }


        return result;
    }
    
    
    /**
     * Lists every non-deleted master document ordered by id, each turned into a DocumentListResult
     * with its first file and its workflow status name.
     */
    @Override
    public List<DocumentListResult> getAllMasterDocument(String sessionID) throws ServerException {
        LOGGER.info("getMasterDocument ");
        
        List<DocumentListResult> result=new ArrayList<DocumentListResult>();
        
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if(em!=null) {
                String queryStr="SELECT OBJECT(d) FROM PucDocument d WHERE d.masterDocument='1' AND d.deleted = 0 ORDER BY d.id";
                Query q=em.createQuery(queryStr);
               
                List<PucDocument> mainList=q.getResultList();
                
                if(mainList!=null && mainList.size()>0){
                    for(PucDocument pucDocument : mainList){
                        if(pucDocument!=null){
                            DocumentListResult singleResult=new DocumentListResult();
                            singleResult.setId(pucDocument.getId());
                            singleResult.setCreatedBy(pucDocument.getCreatedby());
                            singleResult.setCreatedOn(pucDocument.getCreatedon());
                            singleResult.setUpdatedBy(pucDocument.getUpdatedby());
                            singleResult.setUpdatedOn(pucDocument.getUpdatedon());
                            singleResult.setLabel(pucDocument.getLabel());
                            singleResult.setLabel2(pucDocument.getLabel2());
                            
                            // File fields start empty so a document without files, or a failing
                            // file lookup, still gives a complete row.
                            singleResult.setFileID("");
                            singleResult.setFileName("");
                            singleResult.setFilePath("");
                            
                            try{
                                // Only the first file returned for the document is shown, with
                                // null fields replaced through CASUtils.ifnull by an empty string.
                                PucFile fileList[] = cometDataLocal.getPucFiles(sessionID, "", "", pucDocument.getId());
                                if(fileList != null && fileList.length > 0){
                                    singleResult.setFileID(CASUtils.ifnull(fileList[0].getId(), ""));
                                    singleResult.setFileName(CASUtils.ifnull(fileList[0].getFilename(), ""));
                                    singleResult.setFilePath(CASUtils.ifnull(fileList[0].getFilepath(), ""));
                                }
                            }catch(Exception e){
                                System.err.println("setFileID ERROR -> "+e.getMessage());
                            }
                            
                            try {
                                
                                // A status id that resolves to no status gives "-1" and "--", no
                                // status id gives "-1" and "-"; a ServerException from the lookup
                                // leaves both fields unset and the row is still added.
                                if(pucDocument.getStatusID() != null && !pucDocument.getStatusID().equals("")){
                                    WfmStatus status=statusLocal.getStatusById(sessionID,pucDocument.getStatusID(),null);

                                    if(status!=null){
                                        singleResult.setStatusId(status.getId());
                                        singleResult.setStatusName(status.getName());
                                    }else{
                                        singleResult.setStatusId("-1");
                                        singleResult.setStatusName("--");
                                    }
                                }else{
                                    singleResult.setStatusId("-1");
                                    singleResult.setStatusName("-");
                                }
                            } catch (ServerException e) {
                                    e.printStackTrace();
                            }
                            result.add(singleResult);
                        }
                    }
                }
            }else{ LOGGER.error("Entity manager is equals NULL"); }
            return result;
        }catch (ServerException e) {
            LOGGER.error("getAllMasterDocument (String sessionID) error: "+e.getMessage());
            throw e;
        }
    }
    
    /**
     * Lists the non-deleted master documents linked to one publication, ordered by id, with
     * first-file data and the deleted flag.
     */
    @Override
    public List<DocumentListResult> getMasterDocumentByPublicationID(String sessionID, String publicationID) throws ServerException {
        LOGGER.info("getMasterDocumentByPublicationID "+publicationID);
        
        List<DocumentListResult> result=new ArrayList<DocumentListResult>();
        
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if ( em != null ) {
                // The join goes through the link table, so a master document appears once per link
                // row naming this publication.
                String queryStr = "SELECT OBJECT(d) FROM PucPublicationxMasterDocument u,PucDocument d WHERE d.deleted= 0 AND u.publicationId=:_publicationID AND u.masterDocumentId=d.id ORDER BY d.id";
                Query q = em.createQuery(queryStr);
                q.setParameter("_publicationID", publicationID);
                List<PucDocument> mainList = (List<PucDocument>) q.getResultList();

                if ( mainList != null && mainList.size() > 0 ) {
                    for ( PucDocument pucDocument : mainList ) {
                        if ( pucDocument != null ) {
                            DocumentListResult singleResult = new DocumentListResult();
                            singleResult.setId(pucDocument.getId());
                            singleResult.setCreatedBy(pucDocument.getCreatedby());
                            singleResult.setCreatedOn(pucDocument.getCreatedon());
                            singleResult.setUpdatedBy(pucDocument.getUpdatedby());
                            singleResult.setUpdatedOn(pucDocument.getUpdatedon());
                            singleResult.setLabel(pucDocument.getLabel());
                            singleResult.setLabel2(pucDocument.getLabel2());
                            
                            singleResult.setDeleted(pucDocument.getDeleted());
                            
                            singleResult.setFileID("");
                            singleResult.setFileName("");
                            singleResult.setFilePath("");

                            try{
                                
                                PucFile fileList[] = cometDataLocal.getPucFiles(sessionID, "", "", pucDocument.getId());
                                if(fileList != null && fileList.length > 0){
                                    singleResult.setFileID(CASUtils.ifnull(fileList[0].getId(), ""));
                                    singleResult.setFileName(CASUtils.ifnull(fileList[0].getFilename(), ""));
                                    singleResult.setFilePath(CASUtils.ifnull(fileList[0].getFilepath(), ""));
                                }
                            }catch(Exception e){
                                System.err.println("setFileID ERROR -> "+e.getMessage());
                            }
                            
                            // The stored status id is copied with an empty name and no status
                            // lookup, unlike getAllMasterDocument; without a status id both fields
                            // are "-1" and "-".
                            if(pucDocument.getStatusID() != null && !pucDocument.getStatusID().equals("")){
                                singleResult.setStatusId(pucDocument.getStatusID());
                                singleResult.setStatusName("");
                            }
                            else{
                                singleResult.setStatusId("-1");
                                singleResult.setStatusName("-");
                            }
                            
                            result.add(singleResult);
                        }
                    }
                }
            } else {
                LOGGER.error("Entity manager is equals NULL");
            }
            return result;
        } catch(ServerException e) {
            LOGGER.error("getMasterDocumentByPublicationID (String sessionID) error: "+e.getMessage());
            throw e;
        }
    }
    
    /**
     * Lists the publications linked to one master document, ordered by id, with the status name
     * looked up through statusLocal; deleted publications are included.
     */
    @Override
    public List<DocumentListResult> getPublicationsByMasterDocument(String sessionID,String masterDocumentID) throws ServerException {
        LOGGER.info(" getPublicationsByMasterDocument"+masterDocumentID);
        
        List<DocumentListResult> result=new ArrayList<DocumentListResult>();
        try {
            SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            
            if(em!=null) {
                String queryStr="SELECT OBJECT(d) FROM PucPublicationxMasterDocument u,PucPublication d WHERE u.masterDocumentId=:_masterDocumentId AND u.publicationId=d.id ORDER BY d.id";
                Query q = em.createQuery(queryStr);
                q.setParameter("_masterDocumentId",masterDocumentID);
                List<PucPublication> mainList=q.getResultList();
                if(mainList!=null && mainList.size()>0){
                    for(PucPublication pucPublication : mainList){
                        if(pucPublication!=null){
                            DocumentListResult singleResult=new DocumentListResult();
                            singleResult.setId(pucPublication.getId());
                            singleResult.setCreatedBy(pucPublication.getCreatedby());
                            singleResult.setCreatedOn(pucPublication.getCreatedon());
                            singleResult.setUpdatedBy(pucPublication.getUpdatedby());
                            singleResult.setUpdatedOn(pucPublication.getUpdatedon());
                            singleResult.setLabel(pucPublication.getLabel());

                            try {
                                
                                // A missing status and an unresolvable status id both give "-1"
                                // and "-"; a ServerException from the lookup leaves the status
                                // fields unset but keeps the row.
                                if(pucPublication.getStatusID() != null && !pucPublication.getStatusID().equals("")){
                                
                                    WfmStatus status=statusLocal.getStatusById(sessionID,pucPublication.getStatusID(),null);

                                    if(status!=null){
                                        singleResult.setStatusId(status.getId());
                                        singleResult.setStatusName(status.getName());
                                    }else{
                                        singleResult.setStatusId("-1");
                                        singleResult.setStatusName("-");
                                    }
                                }
                                else{
                                    singleResult.setStatusId("-1");
                                    singleResult.setStatusName("-");
                                }
                            } catch (ServerException e) {
                                    e.printStackTrace();
                            }
                            result.add(singleResult);
                        }
                    }
                }
            }else{ LOGGER.error("Entity manager is equals NULL"); }
            return result;
        }catch (ServerException e) {
            LOGGER.error("getPublicationsByMasterDocument (String sessionID) error: "+e.getMessage());
            throw e;
        }
    }
    
}
