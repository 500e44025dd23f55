package com.velmedex.server.ejb.cometData;
import com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
 * Stateless bean that deletes Comet documents and pages with their dependent data.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

    @EJB
    private CometPersistenceLocal persistence;

    @EJB
    private SpreadLocal spread;

    /**
     * Singleton service locator instance
     */
    private PlannerAPIServiceLocator.ServiceLocatorEnum plannerAPIserviceLocaltor = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Deletes one document (id), or every document of a publication (non-empty publicationID),
     * together with dependent rows, spread previews, table-of-contents entries and the files on
     * disk. A non-null em means the caller's transaction is joined and nothing is begun or
     * committed here. Returns true once the document delete has run, and false if no EntityManager
     * is available.
     */
    @Override
    public boolean deletePucDocument(String sessionID, String id, String publicationID, EntityManager em) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        boolean result = false;
        EntityTransaction et = null;
        boolean inTransaction = false;

        LOGGER.error("deletepucDocument id=" + id + ", pubID=" + publicationID);

        try {
            // With no EntityManager passed in, this method obtains its own and owns its
            // transaction. Otherwise inTransaction stops begin and commit below.
            if (em == null) {
                em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
                if (null != em) {
                    et = em.getTransaction();
                }
            } else { // Get info we task run in transaction (we have the same EM like in parent context)
                inTransaction = true;
            }

            if (null != em) {
                LOGGER.error("deletepucDocument em != null");
                Query q;
                String queryStr;

                List<String> docList = new ArrayList<String>();
                List<String> fileList = new ArrayList<String>();
                String thisPubID = "";

                // A non-empty publicationID takes precedence: the documents and files to clear are
                // collected for the whole publication and id is not used here.
                if (!"".equals(publicationID)) {
                    thisPubID = publicationID;

                    queryStr = "SELECT OBJECT(u) FROM PucDocument u WHERE u.id>0 AND u.publicationId.id=:_publicationID ORDER BY u.sort";
                    Query qDoc = em.createQuery(queryStr);
                    qDoc.setParameter("_publicationID", publicationID);
                    List<PucDocument> ldoc = qDoc.getResultList();
                    Object[] objectsDoc = ldoc.toArray();
                    for (int index = 0; index < objectsDoc.length; index++) {
                        PucDocument doc = (PucDocument) objectsDoc[index];
                        if (null != doc) {

                            // Get files to remove
                            String queryFileStr = "SELECT OBJECT(u) FROM PucFile u WHERE u.id>0 AND u.documentId.id=:_documentID";
                            Query qFile = em.createQuery(queryFileStr);
                            qFile.setParameter("_documentID", doc.getId());
                            List<PucFile> lFile = qFile.getResultList();
                            Object[] objectsFile = lFile.toArray();
                            for (int indexFile = 0; indexFile < objectsFile.length; indexFile++) {
                                PucFile pucFile = (PucFile) objectsFile[indexFile];
                                // The key format is filepath + "/" + filename, e.g. "/data/docs" +
                                // "/" + "a.indd" gives "/data/docs/a.indd". The pathesHash keys
                                // below use the same format, so the two must match.
                                fileList.add(pucFile.getFilepath() + "/" + pucFile.getFilename());
                            }

                            // Get docs to remove
                            docList.add(doc.getId());
                        }
                    }
                } else {
                    // thisPubID is looked up only so the later file-sharing check can scan the
                    // publication. It stays "" if the document is not found.
                    Query gDoc = em.createQuery("SELECT OBJECT(u) FROM PucDocument u WHERE u.id=:_documentID");
                    gDoc.setParameter("_documentID", id);
                    List<PucDocument> lDocs = gDoc.getResultList();
                    Object[] objectsDocs = lDocs.toArray();
                    if (objectsDocs != null && objectsDocs.length > 0) {
                        PucDocument thisDoc = (PucDocument) objectsDocs[0];
                        if (null != thisDoc) {
                            thisPubID = thisDoc.getPublicationId().getId();
                        }
                    }

                    // Get files to remove
                    String queryFileStr = "SELECT OBJECT(u) FROM PucFile u WHERE u.id>0 AND u.documentId.id=:_documentID";
                    Query qFile = em.createQuery(queryFileStr);
                    qFile.setParameter("_documentID", id);
                    List<PucFile> lFile = qFile.getResultList();
                    Object[] objectsFile = lFile.toArray();
                    for (int indexFile = 0; indexFile < objectsFile.length; indexFile++) {
                        PucFile pucFile = (PucFile) objectsFile[indexFile];
                        fileList.add(pucFile.getFilepath() + "/" + pucFile.getFilename());
                    }

                    // Get docs to remove
                    docList.add(id);
                }

                // All spread from docs
                List<Integer> spreadList = new ArrayList<Integer>();

                // Spread ids are read before any delete because the PucSpread rows are removed
                // further down and the preview delete needs their ids.
                if (docList != null && !docList.isEmpty()) {
                    Iterator docListIt = docList.iterator();
                    while (docListIt.hasNext()) {
                        String documentID = (String) docListIt.next();
                        if (documentID != null && !"".equals(documentID)) {
                            queryStr = "SELECT OBJECT(u) FROM PucSpread u WHERE u.documentId=:_docID";
                            Query qDoc = em.createQuery(queryStr);
                            qDoc.setParameter("_docID", documentID);
                            List<PucSpread> ldoc = qDoc.getResultList();
                            Object[] objectsDoc = ldoc.toArray();
                            for (int index = 0; index < objectsDoc.length; index++) {
                                PucSpread spread = (PucSpread) objectsDoc[index];
                                if (null != spread) {
                                    spreadList.add(spread.getId());
                                }
                            }
                        }
                    }
                }

                // The transaction opens only after all reads, and only when this method owns it.
                if (et != null && !inTransaction) {
                    et.begin(); // Open a database transaction
                }

                // Clear spreads previews
                if (spreadList != null && !spreadList.isEmpty()) {
                    Iterator spreadListIt = spreadList.iterator();
                    while (spreadListIt.hasNext()) {
                        Integer spreadID = (Integer) spreadListIt.next();
                        if (spreadID != null && !"".equals(spreadID)) {
                            queryStr = "DELETE FROM PucPreview u WHERE u.fktype=\"spread\" AND u.fkid=:_spreadID";
                            q = em.createQuery(queryStr);
                            q.setParameter("_spreadID", spreadID);
                            q.executeUpdate();
                        }
                    }
                }

                // Clear tables by docID list
                if (docList != null && !docList.isEmpty()) {
                    Iterator docListIt = docList.iterator();
                    while (docListIt.hasNext()) {
                        String documentID = (String) docListIt.next();
                        if (documentID != null && !"".equals(documentID)) {

                            // Bulk JPQL deletes do not cascade, so each dependent table is cleared
                            // by its own statement before the document row is removed.
                            queryStr = "DELETE FROM PucFile u WHERE u.id>0 AND u.documentId.id=:_documentID";
                            q = em.createQuery(queryStr);
                            q.setParameter("_documentID", documentID);
                            int rows = q.executeUpdate();

                            queryStr = "DELETE FROM PucStatusofobject u WHERE u.id>0 AND u.documentId.id=:_documentID";
                            q = em.createQuery(queryStr);
                            q.setParameter("_documentID", documentID);
                            rows = q.executeUpdate();

                            queryStr = "DELETE FROM PucSpread u WHERE u.id>0 AND u.documentId=:_documentID";
                            q = em.createQuery(queryStr);
                            q.setParameter("_documentID", documentID);
                            rows = q.executeUpdate();

                            queryStr = "DELETE FROM WfmWorkitemsxtodos u WHERE u.objectid =:_documentID ";
                            q = em.createQuery(queryStr);
                            q.setParameter("_documentID", documentID);
                            q.executeUpdate();

                            queryStr = "DELETE FROM WfmWorkitem w WHERE w.objectId=:_documentID AND w.type=\"document\"";
                            q = em.createQuery(queryStr);
                            q.setParameter("_documentID", documentID);
                            q.executeUpdate();

                            queryStr = "DELETE FROM DlPlanning w WHERE w.documentId=:_documentID";
                            q = em.createQuery(queryStr);
                            q.setParameter("_documentID", documentID);
                            q.executeUpdate();

                            queryStr = "DELETE FROM PucDocumentParam u WHERE u.id>0 AND u.documentId.id=:_documentID";
                            q = em.createQuery(queryStr);
                            q.setParameter("_documentID", documentID);
                            q.executeUpdate();

                            queryStr = "DELETE FROM PucDocumentXLanguage u WHERE u.documentId=:_documentID";
                            q = em.createQuery(queryStr);
                            q.setParameter("_documentID", documentID);
                            q.executeUpdate();

                            queryStr = "DELETE FROM PucFrSetxpublication u WHERE u.id>0 AND u.documentID.id=:_documentID";
                            q = em.createQuery(queryStr);
                            q.setParameter("_documentID", documentID);
                            q.executeUpdate();

                            // Table-of-contents entries are removed per document through the
                            // planner API, with every other filter left empty.
                            CometTableOfContentsLocal cometTOC = plannerAPIserviceLocaltor.getCometTableOfContents();
                            cometTOC.deleteCometTocEntries("", "", "", documentID, "", "");
                        }
                    }
                }

                // Only this step looks at id when publicationID is given. If both are given,
                // dependent rows of every document in the publication are deleted above, but only
                // document id is removed here. If id is "" or "0", all documents with id>0 are
                // bulk deleted, and with an empty publicationID as well that means every document.
                if (!"".equals(id) && !id.equals("0")) {
                    final PucDocument doc = em.find(PucDocument.class, id);
                    if (null != doc) {
                        // Bulk deletes do not update managed entities, so the loaded collections
                        // are emptied before em.remove to match the rows already deleted.
                        doc.getPucFileCollection().clear();
                        doc.getPucDocumentpartCollection().clear();
                        doc.getPucStatusofobjectCollection().clear();
                        em.remove(doc);
                        result = true;
                    }
                } else {
                    queryStr = "DELETE FROM PucDocument u WHERE u.id>0";
                    if (!"".equals(publicationID)) {
                        queryStr += " AND u.publicationId.id=:_publicationID";
                    }
                    q = em.createQuery(queryStr);
                    if (!"".equals(publicationID)) {
                        q.setParameter("_publicationID", publicationID);
                    }
                    q.executeUpdate();
                    result = true;
                }

                // Clearing after the commit detaches entities made stale by the bulk deletes, so
                // the file check below reads current rows.
                if (et != null && !inTransaction) {
                    et.commit();
                    em.clear();
                }

                // Physical remove files after commit transaction
                if (fileList != null && !fileList.isEmpty()) {
                    HashMap<String, String> pathesHash = new HashMap<String, String>();
                    // Maps each path still referenced by a PucFile of the publication to its
                    // document. For example, if document "9" also holds "/x/a.indd" while "7" is
                    // deleted, the file stays. When id is "", the map stays empty, so every
                    // collected file is deleted.
                    if (!"".equals(id)) {
                        queryStr = "SELECT OBJECT(u) FROM PucDocument u WHERE u.id>0 AND u.publicationId.id=:_publicationID ORDER BY u.sort";
                        Query qDoc = em.createQuery(queryStr);
                        qDoc.setParameter("_publicationID", thisPubID);
                        List<PucDocument> ldoc = qDoc.getResultList();
                        Object[] objectsDoc = ldoc.toArray();
                        for (int index = 0; index < objectsDoc.length; index++) {
                            PucDocument doc = (PucDocument) objectsDoc[index];
                            if (null != doc) {

                                // check another files in publication (in all doc from publication)
                                String queryFileStr = "SELECT OBJECT(u) FROM PucFile u WHERE u.id>0 AND u.documentId.id=:_documentID";
                                Query qFile = em.createQuery(queryFileStr);
                                qFile.setParameter("_documentID", doc.getId());
                                List<PucFile> lFile = qFile.getResultList();
                                Object[] objectsFile = lFile.toArray();
                                for (int indexFile = 0; indexFile < objectsFile.length; indexFile++) {
                                    PucFile pucFile = (PucFile) objectsFile[indexFile];
                                    pathesHash.put(pucFile.getFilepath() + "/" + pucFile.getFilename(), doc.getId());
                                }
                            }
                        }
                    }

                    Iterator fileListIt = fileList.iterator();
                    while (fileListIt.hasNext()) {
                        String path = (String) fileListIt.next();
                        if (path != null && !"".equals(path)) {
                            // Check that another document with physical path is exist in publication before removing file
                            if (pathesHash.containsKey(path) && !pathesHash.get(path).equals(id)) {
                                LOGGER.error("In publication(id=" + thisPubID + ") system found other document with too same physical path like deleting document(id=" + id + ") . File system is unchanged !!!!!!!!!!!!!!!!");
                                continue;
                            }
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                            // The ".meta" sidecar directory is emptied two levels deep.
                            // File.delete does not remove a non-empty directory and its result is
                            // ignored, so deeper content stays.
                            File dir = new File(path + ".meta");
                            if (dir.exists()) {
                                if (dir.isDirectory()) {
                                    File[] filesList = dir.listFiles();
                                    if (filesList != null && filesList.length > 0) {
                                        for (int index = 0; index < filesList.length; index++) {
                                            File f = (File) filesList[index];
                                            if (f.exists()) {
                                                if (f.isDirectory()) {
                                                    File[] filesListIn = f.listFiles();
                                                    if (filesListIn != null && filesListIn.length > 0) {
                                                        for (int indexIn = 0; indexIn < filesListIn.length; indexIn++) {
                                                            File fIn = (File) filesListIn[indexIn];
                                                            if (fIn.exists()) {
                                                                fIn.delete();
                                                            }
                                                        }
                                                    }
                                                }
                                                f.delete();
                                            }
                                        }
                                    }
                                }
                                dir.delete();
                            }
                        }
                    }

                }
            } else {
                LOGGER.error("EM is NULL");
            }
        } catch (Exception e) {
            // Any failure, including one from commit, is reported as error code 37 with the cause
            // attached.
            throw new ServerException(37, "CometDataBean", Constants.getTranslate(sessionID, "exColon")
                    + e.getMessage(), e);
        } finally {
            LOGGER.info("deletePucDocument(documentID=" + id + ", publicationID=" + publicationID + ")=" + result);
        }

        LOGGER.error("deletepucDocument FINISH");
        return result;
    }

    @Override
    public boolean deletePucFile(String sessionID, Integer id) throws ServerException {
        return false;
    }

    /**
     * Deletes PucPage rows matching every non-empty filter, combined with AND, always in its own
     * EntityManager and transaction. With an empty id it does nothing and returns false.
     */
    @Override
    public boolean deletePucPage(String sessionID, String id, String documentID, String spreadID) throws ServerException {
        // The license is checked before the session. Failure is reported as error code 1.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());

        boolean result = false;
        EntityTransaction et;
        int rows = 0;
        try {
            final EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                if (!"".equals(id)) {
                    et = em.getTransaction();
                    if (et != null) {
                        et.begin(); // Open a database transaction
                    }

                    String strQuery = "DELETE FROM PucPage u";
                    // Since id is non-empty here, the WHERE clause always starts with u.id. For
                    // example, id "5" and documentID "2" give "DELETE FROM PucPage u WHERE
                    // u.id=:_id AND u.documentId=:_documentID".
                    if (!"".equals(id) || !"".equals(documentID) || !"".equals(spreadID)) {
                        strQuery += " WHERE";
                        boolean isAnd = false;
                        if (!"".equals(id)) {
                            strQuery += " u.id=:_id";
                            isAnd = true;
                        }
                        if (!"".equals(documentID)) {
                            if (isAnd) {
                                strQuery += " AND";
                                isAnd = false;
                            }
                            strQuery += " u.documentId=:_documentID";
                            isAnd = true;
                        }
                        if (!"".equals(spreadID)) {
                            if (isAnd) {
                                strQuery += " AND";
                                isAnd = false;
                            }
                            strQuery += " u.spreadId=:_spreadID";
                            isAnd = true;
                        }
                    }
                    final Query q = em.createQuery(strQuery);
                    // Parameters are bound under the same conditions that added their
                    // placeholders, so the query never has an unbound or unused name.
                    if (!"".equals(id)) {
                        q.setParameter("_id", id);
                    }
                    if (!"".equals(documentID)) {
                        q.setParameter("_documentID", documentID);
                    }
                    if (!"".equals(spreadID)) {
                        q.setParameter("_spreadID", spreadID);
                    }

                    rows = q.executeUpdate();
                    // Flushing and clearing before the commit keeps managed PucPage instances from
                    // holding rows the bulk delete has removed.
                    em.flush();
                    em.clear();

                    if (et != null) {
                        et.commit();
                    }
                    result = true;
                }
            } else {
                LOGGER.error("EM is NULL");
            }
        } catch (Exception e) {
            throw new ServerException(38, "CometDataBean", Constants.getTranslate(sessionID, "exColon")
                    + e.getMessage(), e);
        }

        return result;
    }

    @Override
    public boolean deletePucPageElement(String sessionID, Integer id) throws ServerException {
        return false;
    }

    @Override
    public boolean deletePucPageNote(String sessionID, Integer id) throws ServerException {
        return false;
    }

    @Override
    public boolean deletePucPreview(String sessionID, Integer id) throws ServerException {
        return false;
    }
}
