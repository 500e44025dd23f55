package com.velmedex.server.ejb.cometData;

import com.velvilia.pubserver.connector.jpa.api.DatabaseUtils;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentStatus;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is owner for data users. Object PucPublications 
 * and objects PucDocuments are here intensively treated. 
 */

@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {
    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class); 

    
    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private DocumentLocal document;
    
    /**
     * Builds a path by appending the label of the publication found for publicationID plus "/" and
     * then recursing into its parent, so labels accumulate outward from the start node after
     * pathSufix. If each lookup returns the publication with the requested ID, an empty suffix
     * with "B" under "A" (whose parent lookup yields nothing) gives "B/A/".
     */
    @Override
    public String getLogicPathForPublication(String sessionID, String publicationID, String pathSufix) throws ServerException {
        String result = pathSufix;
        
        try {            
            PucPublication[] pubs = getPucPublications(sessionID, publicationID, "", "", "", "");
            
            if (null != pubs && pubs.length > 0) {
                PucPublication pub = pubs[0];
                
                // The walk stops when the lookup yields no publication, or one whose ID is "0" or
                // empty.
                if (null != pub && !pub.getId().equals("0") && !"".equals(pub.getId())) {
                    result += this.getLogicPathForPublication(sessionID, pub.getPublicationId().getId(), pub.getLabel() + "/");
                }
            }       
        } catch (Exception e) {
            // Each recursion level wraps failures again as code 152, so an error deep in the chain
            // reaches the caller nested once per level.
            throw new ServerException(152,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
                                      e);
        } 
        
        return result;
    }    
    
    /**
     * Find PucDocument master object - finds only master documents
     * 
     * @param sessionID Identifier of the session to be checked in the cache.     
     * @param likeName String filter for object
     * 
     * @return PucDocument[]
     * @throws ServerException the basic server infrastructure exception
     */        
    @Override
    public PucDocument[] findPucMasterDocuments(String sessionID, 
                                                String likeName) throws ServerException {
        // The license check runs before session validation, so an invalid license is reported as
        // code 1 whatever the session state.
        if (!this.isLicenseValid()) {
            throw new ServerException(1,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());// nie anaonimny        
        PucDocument[] result = null;
        
        List<PucDocument> subRes = new ArrayList<PucDocument>();
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                Query q = em.createNamedQuery("PucDocument.findMasterByLikeName");                                
                // The LIKE pattern is built from likeName together with the dataset's driver name,
                // so the same input can yield different patterns on different databases.
                String searchStr = DatabaseUtils.getLikeStr(likeName, persistence.getDatabaseDriverName(sessionID, sessionInfo.getDataSetName()));
                q.setParameter("_name", searchStr);
                
                List<PucDocument> l = q.getResultList();
                Object[] objects = l.toArray();                
                // create result 
                for (int index = 0; index < objects.length; index++) {
                    PucDocument document = (PucDocument) objects[index];
                    subRes.add(document);
                }     
                
                // An empty result gives null, not an empty array; a missing EntityManager also
                // gives null, so callers must test for null.
                if (null != subRes && !subRes.isEmpty()) {
                    result = subRes.toArray(new PucDocument[subRes.size()]);
                }                
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
            return result;             
        } catch (Exception e) {
            throw new ServerException(79,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
                                      e);
        }        
    }    
    
    /**
     * Changes sort for publication.
     * 
     * @param sessionID Identifier of the session to be checked in the cache.
     * @param parentPublicationID String Id.     
     * @param publicationID String Id.
     * @param oldSort String old sort (not used)
     * @param newSort String new sort
     * 
     * @return Boolean
     * @throws ServerException the basic server infrastructure exception
     */        
    @Override
    public Boolean changeSortForPublication(String sessionID, 
                                            String parentPublicationID,
                                            String publicationID, 
                                            String oldSort,
                                            String newSort) throws ServerException {
        
        Boolean result = new Boolean(true);
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
                                                                   this.getClass().getName());// nie anaonimny
        try {    
            // oldSort is never read. If no publication is found, nothing is written and true is
            // still returned.
            PucPublication[] pubs = getPucPublications(sessionID, publicationID, "", "", "","");
            
            if (null != pubs && pubs.length > 0) {
                PucPublication pub = pubs[0];
                if (null != pub) {
                    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
                    EntityTransaction t = em.getTransaction();
                    t.begin();
                    // newSort must parse as an int; otherwise the NumberFormatException is
                    // reported as code 90 and the transaction is never committed.
                    pub.setSort(Integer.parseInt(newSort));
                    em.merge(pub);
                    em.flush();
                    t.commit();
                }
            }
        } catch (Exception e) {
            result = new Boolean(false);
            throw new ServerException(90,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
                                      e);
        }         
        return result;        
    }
    
    /**
     * Returns deleted documents satisfying the settings parameters.
     * 
     * @param sessionID Identifier of the session to be checked in the cache.
     * @param id String Document Id.
     * @param publicationID String Id.
     * @param documentIndID String Id of document index like meaning templateId.
     * 
     * @return PucDocument[]
     * @throws ServerException the basic server infrastructure exception
     */       
    @Override
    public PucDocument[] getDeletedPucDocuments(
            String sessionID,
            String id,
            String publicationID,
            String documentIndID) throws ServerException {
        
        if (!this.isLicenseValid()) {
            throw new ServerException(1,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());// nie anaonimny
        PucDocument[] result = null;
        
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // Any id other than "" and "0" switches to a primary-key lookup, and the
                // publication and template filters are then ignored. A null id also takes this
                // path, and JPA rejects a null key, which surfaces as code 23.
                if (!"".equals(id) && !"0".equals(id)) {
                    // find by id 
                    PucDocument document = em.find(PucDocument.class, id);
                    if (null != document) {
                        // The reload makes the active and deleted flags reflect the database
                        // rather than a copy already held in the persistence context.
                        em.refresh(document);
                        if (null != document && document.getActive() == 1 && document.getDeleted() == 1) {
                            result = new PucDocument[1];
                            result[0] = document;
                        }
                    }
                } else {
                    // Rows with an ID of 0 or less are never returned by this query.
                    String queryStr = "SELECT OBJECT(u) FROM PucDocument u WHERE u.id>0 AND u.active =1 AND u.deleted =1";
        
                    // publicationID 
                    if (!"".equals(publicationID)) {
                        // Only "" disables this filter; a null publicationID adds the clause and
                        // binds null, which matches no row.
                        queryStr += " AND u.publicationId.id=:_publicationID";
                    }    
                    // document index id
                    if (!"".equals(documentIndID)) {
                        queryStr += " AND u.documentId=:_documentID";
                    }        
                    queryStr += " ORDER BY u.sort";
        
                    // Each clause and its parameter are guarded by the same condition. JPA throws
                    // IllegalArgumentException when binding a name the query lacks, so change both
                    // together.
                    Query q = em.createQuery(queryStr);
        
                    // publicationID 
                    if (!"".equals(publicationID)) {
                        q.setParameter("_publicationID", publicationID);
                    }   
                    // document index id
                    if (!"".equals(documentIndID)) {
                        q.setParameter("_documentID", documentIndID);
                    }  
                    List<PucDocument> l = q.getResultList();
            
                    // check result 
                    if (null != l && !l.isEmpty()) {
                        Object[] objects = l.toArray();
                        result = new PucDocument[objects.length];
                        
                        // create result 
                        for (int index = 0; index < objects.length; index++) {
                            PucDocument document = (PucDocument) objects[index];
                            result[index] = document;
                        } 
                    }
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }            
            return result;             
        } catch (Exception e) {
            throw new ServerException(23,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
                                      e);
        }        
    }
    
    /**
     * Returns deleted publications satisfying the settings parameters. 
     * 
     * @param sessionID Identifier of the session to be checked in the cache.
     * @param id String Id of publication.
     * @param projectID String Id of project.
     * @param publicationID String Id.
     * @param likeName String filter for object
     * @param publicationTypeID String type of publication.
     * 
     * @return PucPublication[]
     * @throws ServerException the basic server infrastructure exception
     */        
    @Override
    public PucPublication[] getDeletedPucPublications(
            String sessionID,
            String id,
            String projectID,
            String publicationID,
            String likeName,
            String publicationTypeID) throws ServerException {
       
        if (!this.isLicenseValid()) {
            throw new ServerException(1,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());// nie anaonimny
        PucPublication[] result = null;
        
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if (!"".equals(id) && !"0".equals(id)) {
                    // find by id 
                    PucPublication pub = em.find(PucPublication.class, id);
                    if (null != pub) {
                        em.refresh(pub);
                        if (null != pub && pub.getActive() == 1 && pub.getDeleted() == 1) {
                            // In the lookup by ID, likeName is matched in Java as a
                            // case-insensitive prefix after trimming both sides. For example,
                            // "Spring Catalog" matches " spr". The length check compares untrimmed
                            // lengths.
                            if (null != likeName && !"".equals(likeName)) {
                                if (pub.getLabel().length() >= likeName.length()
                                        && pub.getLabel().trim().toLowerCase().startsWith(likeName.trim().toLowerCase())) {
                                    result = new PucPublication[1];
                                    result[0] = pub;
                                }
                            } else {
                                result = new PucPublication[1];
                                result[0] = pub;
                            }
                        }
                    }
                } else {
                    // Unlike the deleted-documents query, there is no ID bound here.
                    String sqlQ = "SELECT OBJECT(u) FROM PucPublication u WHERE u.active =1 AND u.deleted =1";
        
                    // project id 
                    if (!"".equals(projectID)) {
                        sqlQ += " AND u.projectId=:_projectID";
                    }  
                    // publicationID 
                    if (!"".equals(publicationID)) {
                        sqlQ += " AND u.publicationId.id=:_publicationID";
                    }     
                    // likeName 
                    if (null != likeName && !"".equals(likeName)) {
                        sqlQ += " AND u.label LIKE :_name";
                    }  
                    // search by publication type
                    if (null != publicationTypeID && !"".equals(publicationTypeID)) {
                        sqlQ += " AND u.publicationtypeId =:_publicationTypeID";
                    }
                    // Results are ordered by sort, then by label within equal sort values.
                    sqlQ += " ORDER BY u.sort, u.label";
        
                    Query q = em.createQuery(sqlQ);
        
                    // project id 
                    if (!"".equals(projectID)) {
                        q.setParameter("_projectID", projectID);
                    }   
                    // publicationID 
                    if (!"".equals(publicationID)) {
                        q.setParameter("_publicationID", publicationID);
                    }    
                    // likeName 
                    if (null != likeName && !"".equals(likeName)) {
                        StringBuilder sb = new StringBuilder();
                        // In the query path, matching is done by the database through LIKE, so
                        // case handling depends on the database rather than on the lowercasing
                        // used in the lookup by ID.
                        String searchStr = DatabaseUtils.getStartWithStr(likeName, persistence.getDatabaseDriverName(sessionID, sessionInfo.getDataSetName()));
                        sb.append(searchStr);
                        q.setParameter("_name", sb.toString());
                    }  
                    // publicationTypeID 
                    if (null != publicationTypeID && !"".equals(publicationTypeID)) {
                        q.setParameter("_publicationTypeID", publicationTypeID);
                    }            
                    List<PucPublication> l = q.getResultList();
                    l.toArray();
            
                    // check result            
                    if (null != l && !l.isEmpty()) {
                        // The presized array is filled in place by toArray.
                        result = new PucPublication[l.size()];
                        result = l.toArray(result); 
                    }
                }

            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }              
                
            return result;            
        } catch (Exception e) {
            throw new ServerException(30,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
                                      e);
        }
    }

    /**
     * Checks all main parameters you need to execute script. 
     * 
     * @param sessionID Identifier of the session to be checked in the cache.
     * @param nodeID String Id of an object (publication or document).
     * @param nodeType type of publication /document/.
     * @param recursiveLevel input parameter.
     *  
     * @return Boolean Right boolean value.
     * @throws ServerException the basic server infrastructure exception
     */ 
    @Override
    public Boolean preCheckBeforeExecCscript(String sessionID, 
                                             String nodeID,
                                             String nodeType,
                                             int recursiveLevel) throws ServerException {
        
        if (!this.isLicenseValid()) {
            throw new ServerException(1,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        
        // Stays null when nothing is checked: a level-1 publication without documents, a document
        // whose first entry is null, or a nodeType other than "publication" or "document".
        Boolean result = null;
        
        try {
            // input parameter
            if (recursiveLevel == 1) {
                if (nodeType.equals("publication")) {
                    // find all first level documents in nodeID                          
                    PucDocument[] documents2 = this.getPucDocuments(sessionID, "", nodeID, "");
                    if (null != documents2 && documents2.length > 0) {
                        for (int index = 0; index < documents2.length; index++) {
                            PucDocument doc = documents2[index];
                            if (null == doc) {
                                result = false;
                                throw new ServerException(167,
                                                          "CometDataBean",
                                                          Constants.getTranslate(sessionID, "exColon") + " " + Constants.getTranslate(sessionID, "noDocuments"));
                            }  

                            DocumentStatus docStatus = null;
                            try {
                                // A failed status lookup marks the current document as not
                                // allowed.
                                docStatus = this.document.getDetailedDocumentStatus(sessionID, doc.getId(), false);
                            } catch (Exception e) {
                                result = false;
                            }
                            
                            if (docStatus != null) {
                                // A document passes only if it is not opened remotely and is
                                // either not opened on the server or opened by this same session.
                                result = !docStatus.isOpenedRemote() && (!docStatus.isOpenedOnServer() || docStatus.isOpenedBySession(sessionID));
                            }

                            // Stops at the first blocked document, leaving result false.
                            if (!result) {
                                break;
                            }
                        }
                    }
                } else if (nodeType.equals("document")) {
                    PucDocument[] documents2 = this.getPucDocuments(sessionID, nodeID, "", "");
                    if (null == documents2 || documents2.length <= 0) {
                        result = false;
                        throw new ServerException(168,
                                                  "CometDataBean",
                                                  Constants.getTranslate(sessionID, "exColon") + " " + Constants.getTranslate(sessionID, "noDocuments"));
                    } 
                    PucDocument doc = documents2[0];
                    if (null != doc) {
                        DocumentStatus docStatus = null;
                        try {
                            docStatus = this.document.getDetailedDocumentStatus(sessionID, doc.getId(), false);
                        } catch (Exception e) {
                            result = false;
                        }
                        
                        if (docStatus != null) {
                            result = !docStatus.isOpenedRemote() && (!docStatus.isOpenedOnServer() || docStatus.isOpenedBySession(sessionID));
                        }
                    }
                }
            } else {
                if (nodeType.equals("publication")) {
                    // find all first level documents in nodeID                          
                    PucDocument[] documents2 = this.getPucDocuments(sessionID, "", nodeID, "");
                    if (null != documents2 && documents2.length > 0) {
                        for (int index = 0; index < documents2.length; index++) {
                            PucDocument doc = documents2[index];
                            if (null == doc) {
                                result = false;
                                throw new ServerException(169,
                                                          "CometDataBean",
                                                          Constants.getTranslate(sessionID, "exColon") + " " + Constants.getTranslate(sessionID, "noDocuments"));
                            }       
                            
                            DocumentStatus docStatus = null;
                            try {
                                docStatus = this.document.getDetailedDocumentStatus(sessionID, doc.getId(), false);
                            } catch (Exception e) {
                                result = false;
                            }
                            
                            if (docStatus != null) {
                                result = !docStatus.isOpenedRemote() && (!docStatus.isOpenedOnServer() || docStatus.isOpenedBySession(sessionID));
                            }
                                 
                            if (!result) {
                                break;
                            }                    
                        }
                    } else {
                        // A publication without documents does not block, and TRUE lets the check
                        // continue into its subpublications.
                        if (result == null) {
                            result = Boolean.TRUE;
                        }
                    }

                    if (result) {
                        // call this method itself 
                        PucPublication[] pubs = this.getPucPublications(sessionID, nodeID);
                        if (null != pubs && pubs.length > 0) {
                            for (int index = 0; index < pubs.length; index++) {
                                PucPublication pub = pubs[index];
                                if (null != pub) {
                                    // Each level passes recursiveLevel - 1, so a start of 3 checks
                                    // the node and two further levels below it.
                                    result = this.preCheckBeforeExecCscript(sessionID, pub.getId(), "publication", (recursiveLevel - 1));
                                }
                            }
                        }
                    }                    
                } else if (nodeType.equals("document")) {
                    PucDocument[] documents2 = this.getPucDocuments(sessionID, nodeID, "", "");
                    if (null == documents2 || documents2.length <= 0) {
                        result = false;
                        throw new ServerException(170,
                                                  "CometDataBean",
                                                  Constants.getTranslate(sessionID, "exColon") + " " + Constants.getTranslate(sessionID, "noDocuments"));
                    } 
                    PucDocument doc = documents2[0]; 
                    if (null != doc) {
                        DocumentStatus docStatus = null;
                        try {
                            docStatus = this.document.getDetailedDocumentStatus(sessionID, doc.getId(), false);
                        } catch (Exception e) {
                            result = false;
                        }
                        
                        if (docStatus != null) {
                            result = !docStatus.isOpenedRemote() && (!docStatus.isOpenedOnServer() || docStatus.isOpenedBySession(sessionID));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The codes 167 to 170 thrown above are caught here too, so callers always see code 30
            // carrying the inner message.
            throw new ServerException(30,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
                                      e);
        }
        
        return result;
    }
    
    /**
     * Returns all documents which will be involved in the script execution.
     * 
     * @param sessionID Identifier of the session to be checked in the cache.
     * @param nodeID String Id of an object (publication or document).
     * @param nodeType type of publication /document/.
     * @param recursiveLevel input parameter.
     *  
     * @return List<String>
     * @throws ServerException the basic server infrastructure exception
     */
    @Override
    public List<String> getListOfDocsForExecScript(
                                                 String sessionID, 
                                                 String nodeID,
                                                 String nodeType,
                                                 int recursiveLevel) throws ServerException {
        if (!this.isLicenseValid()) {
            throw new ServerException(1,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        
        List<String> result = new ArrayList<String>();
        // Map keys remove duplicate IDs collected from several levels. The returned order follows
        // hash iteration, not document sort order.
        HashMap<String, String> resHash = new HashMap<String, String>();
        
        try {
            // input parameter
            if (recursiveLevel == 1) {
                if (nodeType.equals("publication")) {
                    // find all first level documents in nodeID                          
                    PucDocument[] documents2 = this.getPucDocuments(sessionID, "", nodeID, "");
                    if (null != documents2 && documents2.length > 0) {
                        for (int index = 0; index < documents2.length; index++) {
                            PucDocument doc = documents2[index];
                            if (null != doc) {
                                resHash.put(doc.getId(), doc.getId());
                            }                            
                        }
                    }
                } else if (nodeType.equals("document")) {
                    // At level 1 a document node is returned as given, without checking that it
                    // exists.
                    result.add(nodeID);
                }
            } else {
                // test documents
                if (nodeType.equals("publication")) {
                    // find all first level documents in nodeID                          
                    PucDocument[] documents2 = this.getPucDocuments(sessionID, "", nodeID, "");
                    if (null != documents2 && documents2.length > 0) {
                        for (int index = 0; index < documents2.length; index++) {
                            PucDocument doc = documents2[index];
                            if (null != doc) {
                                resHash.put(doc.getId(), doc.getId());
                            }                       
                        }
                    }
                 
                    PucPublication[] pubs = this.getPucPublications(sessionID, nodeID);
                    if (null != pubs && pubs.length > 0) {
                        for (int index = 0; index < pubs.length; index++) {
                            PucPublication pub = pubs[index];
                            if (null != pub) {
                                // For example, publication P with documents d1 and d2 and a child
                                // Q holding d2 and d3, at level 2, yields d1, d2 and d3 once each.
                                List<String> subRes = this.getListOfDocsForExecScript(sessionID, pub.getId(), "publication", recursiveLevel - 1);
                                if (null != subRes && !subRes.isEmpty()) {
                                    for (String docID : subRes) {
                                        resHash.put(docID, docID);
                                    }
                                }                            
                            }
                        }
                    }
                } else if (nodeType.equals("document")) {
                    resHash.put(nodeID, nodeID);
                }
            }
                
            if (!resHash.isEmpty()) {
                Set<String> keySet = resHash.keySet();
                Iterator<String> keyIt = keySet.iterator();
                while (keyIt.hasNext()) {
                    String docId = keyIt.next();
                    result.add(docId);
                }
            }
        } catch (Exception e) {
            throw new ServerException(30,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
                                      e);
        }
        return result;
    }
 
    /**
     * Checks whether a document with the given name exists in the publication.
     * 
     * @param sessionID Identifier of the session to be checked in the cache.
     * @param publicationID String Id of an object (publication).
     * @param checkName name for check.        
     *  
     * @return int 0 document not exists, 1 document exists, 2 document exists and exist in trash
     * @throws ServerException the basic server infrastructure exception
     */
    @Override
    public int docPreCheck(String sessionID, 
                              String publicationID,
                              String checkName) throws ServerException {
        
        if (!this.isLicenseValid()) {
            throw new ServerException(1,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());// nie anaonimny
        
        try {    
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // Deleted documents are included on purpose, so a name found only in the trash can
                // be reported as 2.
                String queryStr = "SELECT OBJECT(u) FROM PucDocument u WHERE u.id>0 AND u.publicationId.id =:_pubID ORDER BY u.sort";
                
                Query qDoc = em.createQuery(queryStr);
                qDoc.setParameter("_pubID", publicationID);
                List<PucDocument> ldoc = qDoc.getResultList();
                Object[] objectsDoc = ldoc.toArray();
                
                if (null != objectsDoc && objectsDoc.length > 0) {
                    for (int index = 0; index < objectsDoc.length; index++) {
                        PucDocument doc = (PucDocument) objectsDoc[index];
                        // The first document in sort order whose label equals checkName exactly
                        // and case-sensitively decides the answer; a null checkName never matches.
                        if (null != doc && doc.getLabel().equals(checkName)) {
                            // Any deleted value other than 0 counts as trash and reports 2.
                            if (doc.getDeleted() == 0) {
                                return 1;
                            } else {
                                return 2;
                            }
                        }                        
                    }
                } else {
                    return 0;
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }             
        } catch (Exception e) {
            throw new ServerException(30,
                                      "CometDataBean",
                                      Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
                                      e);
        }
        // Reached when no label matches or the EntityManager is missing; both report 0.
        return 0;              
    }  
}
