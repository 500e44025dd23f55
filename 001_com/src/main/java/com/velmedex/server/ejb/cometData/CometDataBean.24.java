package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadPageInfo;
import com.velmedex.server.entities.cometStandard.Languages;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentXLanguage;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.entities.cometStandard.PucSpread;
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

/**
 * Stateless bean for languages, document-language links, placeholder archive flags, publication
 * page-template links and start pages. Every public method checks the license first and most also
 * require a normal session. Failures are wrapped in a ServerException with a method-specific code.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
    @EJB
    private CometPersistenceLocal persistence;
    
    @EJB
    private CometServer cometServer;
    
    @EJB
    private DocumentLocal document;
    
    @EJB
    private AMFLocal amfLocal;
    
    // Script that sets the document start page; <valNumber> is replaced by the new page number
    private static String firstPageScript = "int main(){ return document::set_startpage(<valNumber>, 0, gDocument);}";

    /**
     * A publication is set first. Then, when applyRecursive is true and isActive is not 2, every
     * sub-publication is handled recursively and every document in it is handled. Documents take
     * only a boolean, so isActive 2 leaves documents untouched. Any other nodeType changes nothing
     * and returns true. The returned flag is whatever the last sub-call returned, or true if none
     * ran.
     */
    @Override
    public boolean setCrossPlaceholderArchive(String sessionID, String nodeType, String nodeID, boolean applyRecursive, int isActive) throws ServerException {
    	if (!isLicenseValid()) {
			throw new ServerException(
					1,
					"CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
    	SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		boolean functioCall = Boolean.TRUE;
		try {
			if (nodeType.equals("publication")) {
				setPublicationPlaceholderArchive(sessionID, nodeID, isActive);
				if (applyRecursive && isActive != 2) {
					//get all pubsub
					PucPublication subPublications[] = getPucPublications(sessionID, "", "", nodeID, "", "");
					if (subPublications != null && subPublications.length > 0) {
						 for(int recInd=0; recInd<subPublications.length; recInd++){
							 PucPublication sinSubPublication = subPublications[recInd];
							 if (sinSubPublication != null)
							 {
								 functioCall = setCrossPlaceholderArchive(sessionID, "publication", sinSubPublication.getId(), applyRecursive, isActive);
							 }
						 }
					} 
					//get all doc
					PucDocument subDocuments[] = getPucDocuments(sessionID, "", nodeID, "");
					if (subDocuments != null && subDocuments.length > 0) {
						 for(int recInd=0; recInd<subDocuments.length; recInd++){
							 PucDocument sinSubDocument = subDocuments[recInd];
							 if (sinSubDocument != null){
								 // The Integer is unboxed and compared by value, so this is true
								 // only for 1.
								 functioCall = setDocumentPlaceholderArchive(sessionID, sinSubDocument.getId(), isActive == Integer.valueOf(1));
							 }
						 }
					} 
				}
			}
			else if (nodeType.equals("document")) {
				if (isActive != 2) functioCall = setDocumentPlaceholderArchive(sessionID, nodeID, isActive == Integer.valueOf(1));
			}
		}
		catch (Exception ex) {
			functioCall = Boolean.FALSE;
			throw new ServerException(140, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
		return functioCall;
        
    }
    
    /**
     * A non-empty id deletes that single row and returns false if it does not exist. An empty id
     * deletes in bulk, filtered by documentId and/or languageId; with both empty, every row is
     * deleted. An already active transaction is joined and left uncommitted here; only a
     * transaction begun here is committed. Returns false when no EntityManager is available.
     */
    @Override
    public boolean deleteDocumentXLanguage(String sessionID, String id, String documentId, String languageId) throws ServerException {
    	if (!isLicenseValid()) {
			throw new ServerException(
					1,
					"CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    	boolean functioCall=false;
    	EntityManager em = null;
 	    EntityTransaction et = null;
 	    boolean inTransaction=false;
 	    try {
 	    	if (em == null){
				 em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	    	}
	        if (null != em) {
	            et = em.getTransaction();
	            if (et != null) {
	                if (et.isActive()) {
	                    inTransaction=true;
	                }
	                if (!inTransaction)
	                    et.begin();
	            }
	            if (!"".equals(id)) {
		            PucDocumentXLanguage docLangCross = (PucDocumentXLanguage) em.find(PucDocumentXLanguage.class, id);
		            if (docLangCross != null) {
		            	em.remove(docLangCross);
		            	em.flush();
		            	functioCall=Boolean.TRUE;
		            }
	            }
	            else {
	            	// The first non-empty filter adds WHERE and the second adds AND. With both
	            	// set, this gives "WHERE u.documentId=:_documentID AND
	            	// u.languageId=:_languageID".
	            	String queryStr = "DELETE FROM PucDocumentXLanguage u";
		            boolean whereExists=false;
		            if (!"".equals(documentId)) {
		            	queryStr += " WHERE u.documentId=:_documentID";
		            	whereExists = Boolean.TRUE;
		            }
		            if (!"".equals(languageId)) {
		            	if (!whereExists) {
		            		queryStr += " WHERE u.languageId=:_languageID";
		            		whereExists = Boolean.TRUE;
		            	}
		            	else {
		            		queryStr += " AND u.languageId=:_languageID";
		            	}
		            }
		            Query q = em.createQuery(queryStr);
		            if (!"".equals(documentId)) {
		            	q.setParameter("_documentID", documentId);
		            }
		            if (!"".equals(languageId)) {
		            	q.setParameter("_languageID", languageId);
		            }
		            q.executeUpdate();
		            em.flush();
		            functioCall=true;
	            }
	            if (et != null && !inTransaction) {
	                et.commit();
	            }
	        }
	        else {
	            LOGGER.error("EM is NULL");
	        }

        } catch (Exception ex) {
        	throw new ServerException(140, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
     
      return functioCall;

    }
    
    /**
     * An empty id deletes every language row. Otherwise only the row with that id is deleted,
     * returning false if none exists. Transaction handling matches deleteDocumentXLanguage.
     */
    public boolean deleteLanguages(String sessionID, String id) throws ServerException {
    	if (!isLicenseValid()) {
			throw new ServerException(
					1,
					"CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    	boolean functioCall=false;
    	EntityManager em = null;
 	    EntityTransaction et = null;
 	    boolean inTransaction=false;
 	    try {
 	    	if (em == null){
				 em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
				 
	    	}
	        if (null != em) {
	            et = em.getTransaction();
	            if (et != null) {
	                if (et.isActive()) {
	                    inTransaction=true;
	                }
	                if (!inTransaction)
	                    et.begin();
	            }
	            if (!"".equals(id)) {
	            	Languages lan =  (Languages)em.find(Languages.class, id);
	            	if (lan!=null) {
	            		em.remove(lan);
	            		em.flush();
	            		functioCall = true;
	            	}
	            }
	            else {
	            	String queryStr = "DELETE FROM Languages l";
	            	Query q = em.createQuery(queryStr);
	            	q.executeUpdate();
	            	em.flush();
	            	functioCall=true;
	            }
	            if (et != null && !inTransaction) {
	                et.commit();
	            }
	        }
	        else {
	            LOGGER.error("EM is NULL");
	        }

        }
	    catch (Exception ex) {
	    	throw new ServerException(141, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
    	return functioCall;

    }
    
    /**
     * An id of "" or "0" means a query using the optional documentId and languageId filters; with
     * both empty, every row is returned. Returns null when the id is not found or no EntityManager
     * is available. The query path returns a possibly empty array.
     */
    @Override
    public PucDocumentXLanguage[] getDocumentXLanguage(String sessionID, String id, String documentId, String languageId) throws ServerException {
    	if (!isLicenseValid()) {
			throw new ServerException(
					1,
					"CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    	PucDocumentXLanguage functioCall[] = null;
 	    try {
 	    	EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
             if (null != em) {
	 	    	if (!"".equals(id) && !"0".equals(id)) {
	 	    		PucDocumentXLanguage pucdoxlan = (PucDocumentXLanguage)em.find(PucDocumentXLanguage.class, id);
	 	    		if (pucdoxlan!=null) {
	 	    			functioCall = new PucDocumentXLanguage[1];
	 	    			functioCall[0]=pucdoxlan;
	 	    		}
	 	    	}
	 	    	else {
	 	    		
	 	    		String queryStr = "SELECT OBJECT(u) FROM PucDocumentXLanguage u";
		            boolean whereExists=false;
		            if (!"".equals(documentId)) {
		            	queryStr += " WHERE u.documentId=:_documentID";
		            	whereExists = Boolean.TRUE;
		            }
		            if (!"".equals(languageId)) {
		            	if (!whereExists) {
		            		queryStr += " WHERE u.languageId=:_languageID";
		            		whereExists = Boolean.TRUE;
		            	}
		            	else {
		            		queryStr += " AND u.languageId=:_languageID";
		            	}
		            }
		            Query q = em.createQuery(queryStr);
		            if (!"".equals(documentId)) {
		            	q.setParameter("_documentID", documentId);
		            }
		            if (!"".equals(languageId)) {
		            	q.setParameter("_languageID", languageId);
		            }
		            
		            List<PucDocumentXLanguage> cross = (List<PucDocumentXLanguage>)q.getResultList();	 		
		            functioCall = cross.toArray(new PucDocumentXLanguage[cross.size()]);
		            
	 	    	}
	 	    }
	 	    else {
	 	    	LOGGER.error("EM is null !!!!!!!!!!!!!!");
	 	    }
        } catch (Exception ex) {
        	throw new ServerException(142, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
        return functioCall;
 	    

    }
    
    /**
     * An id of "" or "0" returns every language. Returns null when the id is not found or no
     * EntityManager is available.
     */
    @Override
    public Languages[] getLanguages(String sessionID, String id) throws ServerException {
    	 	
    	
    	if (!isLicenseValid()) {
			throw new ServerException(
					1,
					"CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    	Languages functioCall[] = null;
 	    try {
 	    	EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
             if (null != em) {
	 	    	if (!"".equals(id) && !"0".equals(id)) {
	 	    		Languages language = (Languages)em.find(Languages.class, id);
	 	    		if (language!=null) {
	 	    			functioCall = new Languages[1];
	 	    			functioCall[0]=language;
	 	    		}
	 	    	}
	 	    	else {
	 	    		
	 	    		String queryStr = "SELECT OBJECT(u) FROM Languages u";
		            Query q = em.createQuery(queryStr);
		            List<Languages> cross = (List<Languages>)q.getResultList();	 		
		            functioCall = cross.toArray(new Languages[cross.size()]);
		            
	 	    	}
	 	    }
	 	    else {
	 	    	LOGGER.error("EM is null !!!!!!!!!!!!!!");
	 	    }
        } catch (Exception ex) {
        	throw new ServerException(143, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + ex.getMessage());
        }
        return functioCall;
 	    

    }
    
    /**
     * An id of "-1" or "" inserts a row with a new id from the "ids" sequence and returns that id.
     * Any other id updates that row and returns the id, or returns "" with no change if the row
     * does not exist. defaultUse is stored as 1 or 0. Unlike the delete methods, this always
     * begins its own transaction, and JPA's begin throws IllegalStateException if one is already
     * active.
     */
    @Override
    public String insertUpdatePucDocumentXlanguage(String sessionID, String id, String documentId, String languageId, boolean defaultUse) throws ServerException {
    	if (!isLicenseValid()) {
			throw new ServerException(
					7,
					"CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
    	String functioCall="";
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    	EntityTransaction transaction = null;
        boolean inTransaction = false;
        EntityManager em = null;
 	    try {
 	    	if (em == null){
				 em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	            inTransaction = true;
	            transaction = em.getTransaction();
	            if (transaction != null) {
	                transaction.begin();
	            }
	        }
	        if (null != em) {
	        	if (!id.equals("-1") && !"".equals(id)) {
	                PucDocumentXLanguage cross = (PucDocumentXLanguage) em.find(PucDocumentXLanguage.class, id);
	                if (cross != null) {
	                	cross.setDefaultUse((defaultUse ? 1 : 0));
	                    cross.setDocumentId(documentId);
	                    cross.setLanguageId(languageId);
	                    em.merge(cross);
	                    em.flush();
	                    functioCall=id;
	                }
	            } else {
	                Integer newId = cometServer.getNextID("ids", sessionInfo);
	                String newid = newId.toString();
	                PucDocumentXLanguage cross = new PucDocumentXLanguage();
	                cross.setId(newid);
	                cross.setDefaultUse((defaultUse ? 1 : 0));
	                cross.setDocumentId(documentId);
	                cross.setLanguageId(languageId);
	                em.persist(cross);
	                em.flush();
	                functioCall=newid;
	            }
	            if (inTransaction && transaction != null) {
	                transaction.commit();
	            }
	        }
        } catch (Exception ex) {
        	if (transaction != null) {
                transaction.rollback();
            } else {
                transaction = em.getTransaction();
                if (transaction != null) {
                    if (transaction.isActive()) {
                        transaction.rollback();
                    }
                }
            }
        	throw new ServerException(124, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + ex.getMessage());
        }
        return functioCall;
    	
    }
    
    /**
     * An id of "-1" or "" inserts a language with a new id from the "ids" sequence. Any other id
     * renames that row, or returns "" with no change if it does not exist. This always begins its
     * own transaction.
     */
    @Override
    public String insertUpdateLanguages(String sessionID, String id, String language ) throws ServerException {
    	if (!isLicenseValid()) {
			throw new ServerException(
					7,
					"CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
    	String functioCall="";
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    	EntityTransaction transaction = null;
        boolean inTransaction = false;
        EntityManager em = null;
 	    try {
 	    	if (em == null){
				 em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	            inTransaction = true;
	            transaction = em.getTransaction();
	            if (transaction != null) {
	                transaction.begin();
	            }
	        }
	        if (null != em) {
	        	if (!id.equals("-1") && !"".equals(id)) {
	                Languages lang = (Languages) em.find(Languages.class, id);
	                if (lang != null) {
	                	lang.setLanguage(language);
	                	em.merge(lang);
	                    em.flush();
	                    functioCall=id;
	                }
	            } else {
	                Integer newId = cometServer.getNextID("ids", sessionInfo);
	                String newid = newId.toString();
	                Languages lang = new Languages();
	                lang.setId(newid);
	                lang.setLanguage(language);
	                em.persist(lang);
	                em.flush();
	                functioCall=newid;
	            }
	            em.flush();
	            if (inTransaction && transaction != null) {
	                transaction.commit();
	            }
	        }
        } catch (Exception ex) {
        	if (transaction != null) {
                transaction.rollback();
            } else {
                transaction = em.getTransaction();
                if (transaction != null) {
                    if (transaction.isActive()) {
                        transaction.rollback();
                    }
                }
            }
        	throw new ServerException(124, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
        return functioCall;
    	
    }

    @Override
    public boolean setDefaultLanguageForDocument(String sessionID, String id, String documentId, String newLanguageId) throws ServerException {
    	if (!isLicenseValid()) {
			throw new ServerException(
					7,
					"CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
    	boolean functioCall=Boolean.TRUE;
    	SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    	try {
    		// The default flag is cleared on every row of the document first, so the row marked
    		// below is the only default left. Each insertUpdate call commits in its own
    		// transaction, so earlier steps stay committed if a later one throws.
    		PucDocumentXLanguage crossNotX[] = getDocumentXLanguage(sessionID, "", documentId, "");
			if (crossNotX != null && crossNotX.length > 0) {
				 for(int recInd=0; recInd<crossNotX.length; recInd++){
					 PucDocumentXLanguage sinNotDef = crossNotX[recInd];
					 if (sinNotDef != null)
					 {
						 insertUpdatePucDocumentXlanguage(sessionID, sinNotDef.getId(), documentId, sinNotDef.getLanguageId(), Boolean.FALSE);
					 }
				 }
			} 
			// With a non-empty id other than "0", the row is looked up by id alone and documentId
			// and newLanguageId are ignored. The update then rewrites that row's document and
			// language. Without a match, a new row is inserted through the "-1" id.
			PucDocumentXLanguage crossX[] = getDocumentXLanguage(sessionID, id, documentId, newLanguageId);
			if (crossX != null && crossX.length > 0 ) {
				PucDocumentXLanguage defLang = crossX[0];
				if ( defLang != null) {
					insertUpdatePucDocumentXlanguage(sessionID, defLang.getId(), documentId, newLanguageId, Boolean.TRUE);
				}
				else {
					insertUpdatePucDocumentXlanguage(sessionID, "-1", documentId, newLanguageId, Boolean.TRUE);
				}
			}
			else {
				insertUpdatePucDocumentXlanguage(sessionID, "-1", documentId, newLanguageId, Boolean.TRUE);
			}
    	}
    	catch (Exception ex) {
    		functioCall=Boolean.FALSE;
    		throw new ServerException(124, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
    	return functioCall;
    	
    }
    
    /**
     * An empty id or "0" deletes in bulk. With both filters empty, every row with an id above 0 is
     * deleted. This always begins a new transaction. Returns true even when the id is not found,
     * and also when no transaction is available, in which case nothing is deleted.
     */
    @Override
    public Boolean deletePucPublicationxpageTemplate(String sessionID, String id, String templateId, String publicationId ) throws ServerException {
        
		if (!isLicenseValid()) {
			throw new ServerException(
					1,
					"CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		boolean result = Boolean.TRUE;
		 EntityTransaction et = null;
	        try {
	        	EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	            if (null != em) {
	            	et = em.getTransaction();
	                if (et != null) {
	                    et.begin();
	                    if (!"".equals(id) && !id.equals("0")) {
	                    	PucPublicationxpagetemplate sinResult = (PucPublicationxpagetemplate) em.find(PucPublicationxpagetemplate.class, id);
	                    	if (sinResult != null) em.remove(sinResult);
	                    }
	                    else {
	                    	// The fixed "u.id>0" condition lets each optional filter be appended
	                    	// with AND.
	                    	String queryStr="DELETE FROM PucPublicationxpagetemplate u WHERE u.id>0 ";
	                    	if (!"".equals(templateId)) {
	                    		queryStr += " AND u.pageTemplateID=:_templateID";
	        		        }
	        		        if (!"".equals(publicationId)) {
	        		        	queryStr += " AND u.publicationID=:_publicationID";
	        		        }
	        		        Query q = em.createQuery(queryStr);
	        		        if (!"".equals(templateId)) {
	        		        	q.setParameter("_templateID", templateId);
	        		        }
	        		        if (!"".equals(publicationId)) {
	        		        	q.setParameter("_publicationID", publicationId);
	        		        }
	        		        q.executeUpdate();
	                    }
	                    em.flush();
	                    et.commit();
	                    	
	                }
	            } else {
	            	result=false;
	                LOGGER.error("EM is null !!!!!!!!!!!!!!");
	            }
	        } catch (Exception ex) {
	        	result=false;
	        	throw new ServerException(144, "CometDataBean",
						Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
	        }
	        return result;
    }
    
    /**
     * For a document, sets its start page and returns the page number after its last spread.
     * Returns -1 when the spread XML is empty or lacks the last spread. For a publication,
     * renumbers its documents in sequence starting at newValue.
     */
    @Override
    public int setStartPage(String sessionID, String nodeType, String id, int newValue) throws ServerException {
    	if (!isLicenseValid()) {
			throw new ServerException(
					1,
					"CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
							+ getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
    	int functioCall = 0;
    	try {
    		// This branch never assigns functioCall, so a publication always returns 0 whatever
    		// its documents returned.
    		if (nodeType.equalsIgnoreCase("publication")) {
    			int startValue = newValue;
    			PucDocument[] docs = getPucDocuments(sessionID, "", id, "");
    			if (docs!=null && docs.length>0) {
    				for (int docInd=0; docInd<docs.length; docInd++) {
    					PucDocument doc = docs[docInd];
    					if (doc!=null && startValue>=0) {
    						int retvalue = setStartPage(sessionID,"document", doc.getId(), startValue);
    						// Each document starts where the previous one ended. Once a document
    						// returns -1, startValue stays negative and the remaining documents
    						// are skipped. A document with no spreads returns 0, so the next one
    						// starts at page 0.
    						startValue = retvalue;
    					}
    				}
    			}
    		}
    		else if (nodeType.equalsIgnoreCase("document")) {
				String scrippt = firstPageScript;
				// For example, newValue 5 yields set_startpage(5, 0, gDocument).
				scrippt=scrippt.replace("<valNumber>", newValue+"");
				
				try {
					document.execCScriptCode(sessionID, id, scrippt, "", Comet.DEFAULT_PDF_PROFILE);
					// Runs before getPucSpreads, which reads the spread rows used below.
					amfLocal.publicationDB_registerInPublicationDB(sessionID, id);
					
					//get the last spread information.
					PucSpread[] spreads = getPucSpreads(sessionID, "", id);
					if (spreads!=null && spreads.length>0) {
						PucSpread sinSpread = spreads[spreads.length-1];
						if (sinSpread != null) {
							// Asks for version 3.0 spread XML, the format the v30
							// DocumentSpreadInfo parser reads.
							String options = "xmlversion:3.0;";
							String xmls = document.getSpreads(sessionID, id, options);
							DocumentSpreadInfo dspreadinfo=null;
							if (!"".equals(xmls)) {
								dspreadinfo = new DocumentSpreadInfo(xmls);
								if (dspreadinfo != null && dspreadinfo.getSpread(""+(spreads.length-1))!=null) {
									//get last spread start page.
									functioCall = ((SpreadPageInfo) dspreadinfo.getSpread(""+(spreads.length-1)).getPages().get(0)).getOrdinal() + sinSpread.getPagecount().intValue();  
								}
								else {
									functioCall=-1;
								}
							}
							else {
								functioCall=-1;
							}
						}
					}
					
				}
				finally {
					// Runs even when the script or the spread lookup throws, so the document is
					// saved and closed on every path.
					document.save(sessionID, id);
					document.closeSynchronized(sessionID, id);
				}
    		}
    	}
    	catch (Exception ex) {
    		functioCall=-1;
    		throw new ServerException(145, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
    	}
    	return functioCall;
    }  
}
