package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentStatus;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.cometStandard.CometPlaceholderArchive;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentXLibraryasset;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean for Comet data operations. Each call resolves the session's data set and works
 * through that data set's entity manager.
 */
@Stateless(name="CometDataBean", mappedName = "CometDataBean")
@Local (CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface
{
    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

    // Persistence manager
    @EJB
    private CometPersistenceLocal persistence;

    @EJB
    private CometServer cometServer;

    @EJB
    private DocumentLocal document;

    @EJB
    private InDesignServerSettings indesignServerSettingslocal;

    @EJB
    private RepositoryLocal repository;

    


    /**
     * @see CometDataLocal#insertUpdateCometPlaceholdersArchive(String, SimpleRecordAMF[], Integer[])
     */
    @Override
    public boolean insertUpdateCometPlaceholdersArchive (String sessionID, SimpleRecordAMF[] toSave, Integer[] toDel) throws
            ServerException {
        // Check for valid license
        if (!isLicenseValid ()) {
            // The license is checked before the session, so an unlicensed call fails with code 7
            // even for an unknown session.
            throw new ServerException (7, "CometDataBean",
                    Constants.getTranslate (sessionID, "invalidLicenseOf") + " " + getComponentName ()
                            + " " + Constants.getTranslate (sessionID, "moduleDot"));
        }
        LOGGER.info ("insertUpdateCometPlaceholdersArchive");
        // Stays true on every path that returns normally; failures are reported only by exception.
        boolean result = true;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, this.getClass ().getName ());
        EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName ());
        EntityTransaction transaction = em.getTransaction ();
        try {
            if (null != em) {
                if (toSave != null && toSave.length > 0) {
                    if (transaction != null)
                        transaction.begin ();
                    for (int plIndex = 0; plIndex < toSave.length; plIndex++) {
                        SimpleRecordAMF sinToSave = toSave[plIndex];
                        if (sinToSave != null) {
                            // The key is used as the archive primary key both for lookup and for a
                            // new row. A non-numeric key makes Integer.parseInt throw, which ends
                            // in a rollback and ServerException 110.
                            CometPlaceholderArchive plArchiveFind =
                                    (CometPlaceholderArchive)em.find (CometPlaceholderArchive.class,
                                            Integer.parseInt (CASUtils.ifEmptyOrNull (sinToSave.getKey (), "0")));
                            if (plArchiveFind != null) {
                                // Update element
                                plArchiveFind.setActive (sinToSave.getValue ().equals ("1") ? 1 : 0);
                                em.merge (plArchiveFind);
                            }
                            else {
                                // Add new in archive
                                CometPlaceholderArchive plArchive = new CometPlaceholderArchive ();
                                plArchive.setPlaceholderId (Integer.parseInt (CASUtils.ifEmptyOrNull (sinToSave.getKey (), "0")));
                                plArchive.setActive (sinToSave.getValue ().equals ("1") ? 1 : 0);
                                em.persist (plArchive);
                            }
                        }
                    }
                    // Archive changes are committed before the deletions below run, so a failing
                    // deletion still leaves these saves in place. Deletions are reached only when
                    // toSave is non-empty; a call with only toDel does nothing.
                    if (transaction != null)
                        transaction.commit ();
                    // delete from placeholders
                    if (toDel != null && toDel.length > 0) {
                        for (int index = 0; index < toDel.length; index++) {
                            // Entries equal to 0 are skipped.
                            if (toDel[index] != 0) {
                                deleteCometPlaceholderHistory (sessionID, "", "", toDel[index].intValue (), null, null, null, "", "", "", "", "", "", "", "");
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            transaction.rollback ();
            // The translated "exColon" text is prefixed to the cause's message, and the cause is
            // chained.
            throw new ServerException (110, "CometDataBean",
                    Constants.getTranslate (sessionID, "exColon") + e.getMessage (), e);
        }
        finally {
            LOGGER.info ("insertUpdateCometPlaceholdersArchive FINISH");
        }
        return result;
    }

    @Override
    public boolean preCheckDocumentCloseOpenBy (String sessionID, String documentID) throws ServerException {
        boolean result = false;
        SessionInfo session = SessionInfo.requireNormalSession (sessionID, this.getClass ().getName ());
        try {
            DocumentInfo[] documentsInfo = repository.getOpenedDocuments ();
            for (int j = 0; j < documentsInfo.length; j++) {
                if (documentID.equals (documentsInfo[j].getDocumentID ())) {
                    AdmDocument doc = documentsInfo[j].getDocument ();
                    if (doc != null && session.getLogin ().equals (doc.getOpenedby () != null ? doc.getOpenedby () : "")) {
                        result = true;
                    }
                }
            }
        }
        catch (Exception ex) {
            result = Boolean.FALSE;
            // The cause is not chained here; only its message reaches the caller.
            throw new ServerException (163, "CometDataBean", Constants.getTranslate (
                    sessionID,
                    "exColon") + ex.getMessage ());
        }
        return result;
    }

    @Override
    public boolean preCheckDocumentCloseOpenOn (String sessionID, String documentID) throws ServerException {
        boolean result = true;
        try {
            PucDocument[] documents = getPucDocuments (sessionID, documentID, "", "");
            if (documents != null && documents.length > 0) {
                PucDocument doc = documents[0];
                if (doc != null) {
                    DocumentStatus docStatus = null;
                    try {
                        docStatus = document.getDetailedDocumentStatus (sessionID, doc.getId (), false);
                    }
                    catch (Exception e) {
                        // A failed status lookup is not rethrown; it makes the check fail instead.
                        result = false;
                    }
                    if (docStatus != null) {
                        result = !docStatus.isOpenedRemote ();
                    }
                }
            }

        }
        catch (ServerException ex) {
            result = Boolean.FALSE;
            throw new ServerException (164, "CometDataBean",
                    Constants.getTranslate (sessionID, "exColon") + ex.getMessage ());
        }
        return result;
    }

    @Override
    public int deletePageTemplatePreCheck (String sessionID, String pageTemplateID, String elementID) throws ServerException {
        int result = 0;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, this.getClass ().getName ());
        try {
            EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName ());
            if (null != em) {
                // Counts distinct documents whose planning rows use the page template, narrowed to
                // one page element when elementID is given. The parameter names in this string
                // must stay identical to those passed to setParameter below.
                String queryStr =
                        "SELECT COUNT(distinct u.document_id) FROM dl_planning u WHERE u.pageTemplate_id=#teplateID";
                if (elementID != null && !"".equals (elementID)) {
                    queryStr += " AND u.pageelement_id=#elementID";
                }
                Query q = em.createNativeQuery (queryStr);
                q.setParameter ("teplateID", pageTemplateID);
                // This condition must mirror the one that appended the element clause, or the
                // parameter is bound without a placeholder.
                if (elementID != null && !"".equals (elementID)) {
                    q.setParameter ("elementID", elementID);
                }
                Vector<Number> res = (Vector<Number>)q.getSingleResult ();
                // The count is taken from the first entry; an empty result yields 0.
                if (res != null && !res.isEmpty ()) {
                    result = res.get (0).intValue ();
                }
            }
            
        }
        catch (Exception e) {
            throw new ServerException (165, "CometDataBean",
                    Constants.getTranslate (sessionID, "exColon") + e.getMessage (), e);
        }
        return result;
    }
    
    // Returns true when a file of the given name exists in the data set's master_documents folder
    // below the InDesign Server document root. A missing folder gives false, not an error.
    @Override
    public boolean chackMasterDocument(String sessionID, String masterDocName) throws ServerException
    {
    	boolean result = Boolean.FALSE;
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, this.getClass ().getName ());
    	try {
		    String parentDirPath = indesignServerSettingslocal.getDocumentRootPath ();
		    // UNC roots (starting with two backslashes) keep backslashes; all other roots switch
		    // to forward slashes. For example, root "C:\docs" and label "ds1" give
		    // "C:/docs/ds1/master_documents".
		    if (!parentDirPath.startsWith ("\\\\"))
		        parentDirPath = parentDirPath.replace ("\\", "/");
		    String masterPubPath = "";
		    if (parentDirPath.startsWith ("\\\\"))
		       masterPubPath = parentDirPath + "\\" + sessionInfo.getDataSetLabel () + "\\master_documents";
		    else
		    	masterPubPath = parentDirPath + "/" + sessionInfo.getDataSetLabel () + "/master_documents";
		    File masterDir = new File (masterPubPath);
		    if(masterDir != null && masterDir.exists () && masterDir.isDirectory ())
		    {
		    	// listFiles returns null on an I/O error, which is treated like an empty folder.
		    	File[] masterDocuments = masterDir.listFiles ();
		    	if(masterDocuments != null && masterDocuments.length > 0)
		    	{
		    		for (int index = 0; index < masterDocuments.length; index++)
		    		{
		    			File masterDoc = masterDocuments[index];
		    			// The file name is trimmed and compared case-insensitively, but
		    			// masterDocName is not trimmed. For example, "Master.indd " on disk
		    			// matches "master.indd". Subdirectories are compared too.
		    			if(masterDoc != null && masterDoc.getName ().trim ().equalsIgnoreCase (masterDocName))
			    		{
			    			result = Boolean.TRUE;
			    		}
		    		}
		    	}
		    }
		    
		}
		catch (Exception e) {
			throw new ServerException (166, "CometDataBean",
	                Constants.getTranslate (sessionID, "exColon") + e.getMessage (), e);
		}
    	
    	return result;
    	
    }


    // DOCUMENT LIBRARY ASSET

    
  
    @Override
    public boolean deletePucDocumentXLibraryAsset (String sessionID, String[] iDs) throws ServerException {
        // Check for valid license
        if (!isLicenseValid ()) {
            throw new ServerException (1, "CometDataBean",
                    Constants.getTranslate (sessionID, "invalidLicenseOf") + " " + getComponentName ()
                            + " " + Constants.getTranslate (sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, this.getClass ().getName ());
        boolean result = true;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName ());
            if (iDs != null && iDs.length > 0) {
                if (null != em) {
                    et = em.getTransaction ();
                    if (et != null) {
                        et.begin ();
                    }
                    for (int index = 0; index < iDs.length; index++) {
                        String id = iDs[index];
                        // Empty ids and "0" are skipped.
                        if (!"".equals (id)) {
                            if (!"0".equals (id)) {
                                PucDocumentXLibraryasset cross = (PucDocumentXLibraryasset)em.find (PucDocumentXLibraryasset.class, id);
                                em.remove (cross);
                            }
                        }
                    }

                }
                else {
                    LOGGER.error ("EM is null !!!!!!!!!!!!!!");
                    result = false;
                }
            }
        }
        catch (Exception e) {
            if (et != null) {
                et.rollback ();
            }
            result = false;
            throw new ServerException (146, "CometDataBean", Constants.getTranslate (
                    sessionID, "exColon") +
                    e.getMessage (), e);
        }
        finally {
            if (et != null) {
                et.commit ();
            }
        }
        return result;
    }

    @Override
    public PucDocumentXLibraryasset[] getPucDocumentXLibraryAsset (String sessionID, String id, String documentID, String spreadID,
            String pageID, int libraryAssetID) throws ServerException {
        // Check for valid license
        if (!isLicenseValid ()) {
            throw new ServerException (1, "CometDataBean",
                    Constants.getTranslate (sessionID, "invalidLicenseOf") + " " + getComponentName ()
                            + " " + Constants.getTranslate (sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, this.getClass ().getName ());
        PucDocumentXLibraryasset[] result = null;
        try {
            EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName ());
            if (null != em) {
                // A non-empty id other than "0" returns a one-element array, which holds null when
                // no row has that id. Otherwise empty strings and libraryAssetID 0 mean "no
                // filter".
                if (!"".equals (id) && !"0".equals (id)) {
                    PucDocumentXLibraryasset cross = (PucDocumentXLibraryasset)em.find (PucDocumentXLibraryasset.class, id);
                    result = new PucDocumentXLibraryasset[1];
                    result[0] = cross;
                }
                else {
                    // u.id>0 lets every optional filter be appended with AND.
                    String sqlQ = "SELECT OBJECT(u) FROM PucDocumentXLibraryasset u WHERE u.id>0";
                    if (!"".equals (documentID)) {
                        sqlQ += " AND u.documentId=:_documentID";
                    }
                    if (!"".equals (spreadID)) {
                        sqlQ += " AND u.spreadId=:_spreadID";
                    }
                    if (!"".equals (pageID)) {
                        sqlQ += " AND u.pageId=:_pageID";
                    }
                    if (libraryAssetID != 0) {
                        sqlQ += " AND u.libraryAssetId=:_libraryAssetID";
                    }
                    // Each setParameter below must follow the same condition as its clause above.
                    Query q = em.createQuery (sqlQ);
                    if (!"".equals (documentID)) {
                        q.setParameter ("_documentID", documentID);
                    }
                    if (!"".equals (spreadID)) {
                        q.setParameter ("_spreadID", spreadID);
                    }
                    if (!"".equals (pageID)) {
                        q.setParameter ("_pageID", pageID);
                    }
                    if (libraryAssetID != 0) {
                        q.setParameter ("_libraryAssetID", libraryAssetID);
                    }
                    @SuppressWarnings("unchecked")
                    List<PucDocumentXLibraryasset> l = (List<PucDocumentXLibraryasset>)q.getResultList ();
                    Object[] objects = l.toArray ();
                    result = new PucDocumentXLibraryasset[objects.length];
                    for (int index = 0; index < objects.length; index++) {
                        PucDocumentXLibraryasset cross = (PucDocumentXLibraryasset)objects[index];
                        result[index] = cross;
                    }
                }
            }
            else {
                // A null entity manager leaves the result null rather than throwing.
                LOGGER.error ("EM is null !!!!!!!!!!!!!!");
            }
        }
        catch (Exception e) {
            throw new ServerException (34, "CometDataBean", Constants.getTranslate (
                    sessionID, "exColon") +
                    e.getMessage (), e);
        }
        return result;
    }

    @Override
    public PucDocumentXLibraryasset[] insertUpdatePucDocumentXlibraryAsset (String sessionID, PucDocumentXLibraryasset[] objectList)
            throws ServerException {
        // Check for valid license
        if (!isLicenseValid ()) {
            throw new ServerException (1, "CometDataBean",
                    Constants.getTranslate (sessionID, "invalidLicenseOf") + " " + getComponentName ()
                            + " " + Constants.getTranslate (sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, this.getClass ().getName ());
        PucDocumentXLibraryasset[] result = null;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName ());
            if (objectList != null && objectList.length > 0) {
                // The result keeps the input order and length; null input entries leave null at
                // the same index, so callers can match results by position.
                result = new PucDocumentXLibraryasset[objectList.length];
                if (null != em) {
                    et = em.getTransaction ();
                    if (et != null) {
                        et.begin ();
                        for (int index = 0; index < objectList.length; index++) {
                            PucDocumentXLibraryasset cross = objectList[index];
                            if (cross != null) {
                                // An id of "", "0" or "-1" marks a new row that receives the next
                                // value of the "ids" counter.
                                if ("".equals (cross.getId ()) || cross.getId ().equals ("0") || cross.getId ().equals ("-1")) {
                                    // Insert
                                    Integer newId = cometServer.getNextID ("ids", sessionInfo);
                                    // Created and updated stamps get the same formatted time on
                                    // insert.
                                    cross.setId (newId.toString ());
                                    cross.setCreatedBy (sessionInfo.getLogin ());
                                    cross.setCraetedOn (CASUtils.getFormattedActualDate (true));
                                    cross.setUpdatedBy (sessionInfo.getLogin ());
                                    cross.setUpdatedOn (CASUtils.getFormattedActualDate (true));
                                    result[index] = cross;
                                    em.persist (cross);
                                }
                                else {
                                    // Update
                                    result[index] = cross;
                                    // On update only the updated stamps change; created fields are
                                    // kept as sent.
                                    cross.setUpdatedBy (sessionInfo.getLogin ());
                                    cross.setUpdatedOn (CASUtils.getFormattedActualDate (true));
                                    em.merge (cross);
                                }
                            }
                        }
                        et.commit ();
                    }
                    else {
                        // Without a transaction nothing is stored, and the returned array holds
                        // only nulls.
                        LOGGER.error ("Entity Transaction is null !!!!!!!!!!!!!!");
                    }
                }
                else {
                    LOGGER.error ("EM is null !!!!!!!!!!!!!!");
                }
            }
        }
        catch (Exception e) {
            if (et != null) {
                et.rollback ();
            }
            throw new ServerException (149, "CometDataBean", Constants.getTranslate (
                    sessionID, "exColon") +
                    e.getMessage (), e);
        }
        return result;
    }

    @Override
    public boolean deletePucDocumentXLibraryAsset (String sessionID, String id, String documentID, String spreadID, String pageID,
            int libraryAssetID)
            throws ServerException {
        // Check for valid license
        if (!isLicenseValid ()) {
            throw new ServerException (1, "CometDataBean",
                    Constants.getTranslate (sessionID, "invalidLicenseOf") + " " + getComponentName ()
                            + " " + Constants.getTranslate (sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, this.getClass ().getName ());
        boolean result = true;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName ());
            if (null != em) {
                et = em.getTransaction ();
                if (et != null) {
                    et.begin ();
                }
                // A non-empty id other than "0" takes precedence, and the document, spread, page
                // and asset filters are then ignored.
                if (!"".equals (id) && !"0".equals (id)) {
                    PucDocumentXLibraryasset cross = (PucDocumentXLibraryasset)em.find (PucDocumentXLibraryasset.class, id);
                    em.remove (cross);
                }
                else {
                    // With neither id nor any filter given, the delete is bounded only by u.id>0,
                    // so every such row in the data set is removed in one statement.
                    String sqlQ = "DELETE FROM PucDocumentXLibraryasset u WHERE u.id>0";
                    if (!"".equals (documentID)) {
                        sqlQ += " AND u.documentId=:_documentID";
                    }
                    if (!"".equals (spreadID)) {
                        sqlQ += " AND u.spreadId=:_spreadID";
                    }
                    if (!"".equals (pageID)) {
                        sqlQ += " AND u.pageId=:_pageID";
                    }
                    if (libraryAssetID != 0) {
                        sqlQ += " AND u.libraryAssetId=:_libraryAssetID";
                    }
                    Query q = em.createQuery (sqlQ);
                    if (!"".equals (documentID)) {
                        q.setParameter ("_documentID", documentID);
                    }
                    if (!"".equals (spreadID)) {
                        q.setParameter ("_spreadID", spreadID);
                    }
                    if (!"".equals (pageID)) {
                        q.setParameter ("_pageID", pageID);
                    }
                    if (libraryAssetID != 0) {
                        q.setParameter ("_libraryAssetID", libraryAssetID);
                    }
                    q.executeUpdate ();

                }
            }
            else {
                LOGGER.error ("EM is null !!!!!!!!!!!!!!");
                result = false;
            }
        }
        catch (Exception e) {
            if (et != null) {
                et.rollback ();
            }
            result = false;
            throw new ServerException (146, "CometDataBean", Constants.getTranslate (
                    sessionID, "exColon") +
                    e.getMessage (), e);
        }
        finally {
            if (et != null) {
                et.commit ();
            }
        }
        return result;
    }

    
    // PUBLICATION X TEMPLATES
    @Override
    public boolean deletePucPublicationxTemplates (String sessionID, List<String> templateIDs, String publicationID) throws ServerException {
        // Check for valid license
        if (!isLicenseValid ()) {
            throw new ServerException (1, "CometDataBean",
                    Constants.getTranslate (sessionID, "invalidLicenseOf") + " " + getComponentName ()
                            + " " + Constants.getTranslate (sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, this.getClass ().getName ());
        boolean result = true;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName ());
            if (null != em) {
                et = em.getTransaction ();
                if (et != null) {
                    // The transaction is begun only for a non-empty list, so an empty or null list
                    // returns true without touching the database.
                    if (templateIDs != null && !templateIDs.isEmpty ()) {
                        et.begin ();
                        for(String id : templateIDs) {
	                        if (id != null && !"".equals (id)) {
	                            if (!id.equals ("0")) {
	                                String queryStr = "DELETE FROM PucPublicationxtemplate u WHERE u.id>0 ";
	                                if (!"".equals (id)) {
	                                    queryStr += " AND u.templateID=:_templateID";
	                                }
	                                // With an empty publicationID, the template is removed from
	                                // every publication.
	                                if (!"".equals (publicationID)) {
	                                    queryStr += " AND u.publicationID=:_publicationID";
	                                }
	                                Query q = em.createQuery (queryStr);
	                                if (!"".equals (id)) {
	                                    q.setParameter ("_templateID", id);
	                                }
	                                if (!"".equals (publicationID)) {
	                                    q.setParameter ("_publicationID", publicationID);
	                                }
	                                q.executeUpdate ();
	                            }
	                        }
                        }
                        // Pending changes are flushed before the commit so that errors surface
                        // inside this try block and trigger the rollback.
                        em.flush ();
                        et.commit ();
                    }
                }
            }
            else {
                result = false;
                LOGGER.error ("EM is null !!!!!!!!!!!!!!");
            }
        }
        catch (Exception e) {
            if (et != null) {
                et.rollback ();
            }
            result = false;
            throw new ServerException (120, "CometDataBean", Constants.getTranslate (
                    sessionID, "exColon") +
                    e.getMessage (), e);
        }
        return result;
    }

    @Override
    public boolean deletePucPublicationxpageTemplates (String sessionID, List<String> templateIDs, String publicationID) throws ServerException {
        // Check for valid license
        if (!isLicenseValid ()) {
            throw new ServerException (1, "CometDataBean",
                    Constants.getTranslate (sessionID, "invalidLicenseOf") + " " + getComponentName ()
                            + " " + Constants.getTranslate (sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession (sessionID, this.getClass ().getName ());
        boolean result = true;
        EntityTransaction et = null;
        try {
            EntityManager em = persistence.getEntityManager (sessionID, sessionInfo.getDataSetName ());
            if (null != em) {
                et = em.getTransaction ();
                if (et != null) {
                    if (templateIDs != null && !templateIDs.isEmpty ()) {
                        et.begin ();
                        for(String templateID : templateIDs) {
	                        if (!"".equals (templateID)) {
	                            if (!templateID.equals ("0")) {
	                                String queryStr = "DELETE FROM PucPublicationxpagetemplate u WHERE u.id>0 ";
	                                if (!"".equals (templateID)) {
	                                    queryStr += " AND u.pageTemplateID=:_templateID";
	                                }
	                                // With an empty publicationID, the page template is removed
	                                // from every publication.
	                                if (!"".equals (publicationID)) {
	                                    queryStr += " AND u.publicationID=:_publicationID";
	                                }
	                                Query q = em.createQuery (queryStr);
	                                if (!"".equals (templateID)) {
	                                    q.setParameter ("_templateID", templateID);
	                                }
	                                if (!"".equals (publicationID)) {
	                                    q.setParameter ("_publicationID", publicationID);
	                                }
	                                q.executeUpdate ();
	                            }
	                        }
                        }
                        // Flushing before the commit surfaces errors while the rollback in the
                        // catch can still run.
                        em.flush ();
                        et.commit ();
                    }
                }
            }
            else {
                result = false;
                LOGGER.error ("EM is null !!!!!!!!!!!!!!");
            }
        }
        catch (Exception e) {
            if (et != null) {
                et.rollback ();
            }
            result = false;
            throw new ServerException (144, "CometDataBean", Constants.getTranslate (
                    sessionID, "exColon") +
                    e.getMessage (), e);
        }
        return result;
    }

}
