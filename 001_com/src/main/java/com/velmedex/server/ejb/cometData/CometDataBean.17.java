package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPage;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
 * Stateless bean serving the documents, files, spreads and page data of a session's data set.
 * Public methods wrap failures in ServerException with a numeric code, most prefixed with the
 * translated "exColon" text, and the duplicate methods check the license first.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(value = CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    /** The slf4j logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

    /** The persistence. */
    @EJB
    private CometPersistenceLocal persistence;

    /** The spread. */
    @EJB
    private SpreadLocal spread;

    /** The indesign server settingslocal. */
    @EJB
    private InDesignServerSettings indesignServerSettingslocal;

    /**
     * Gets the all documents.
     *
     * @param sessionID the session id
     * @param withMaster the with master
     * @return the all documents
     * @throws ServerException the server exception
     */
    public ListResult[] getAllDocuments(String sessionID, boolean withMaster) throws ServerException {
        // Stays null, not an empty array, when no active, undeleted document is found.
        ListResult[] result = null;
        Vector<ListResult> vectResult = new Vector<ListResult>();
        try {
            PucDocument[] docs = getPucDocuments(sessionID, "", "", "");
            if (docs != null && docs.length > 0) {
                for (int index = 0; index < docs.length; index++) {
                    PucDocument doc = docs[index];
                    if (doc != null && doc.getActive() == 1 && doc.getDeleted() == 0) {
                        ListResult singleResult = new ListResult();
                        //Convert PucDocument to ListResult
                        singleResult.setBranch(false);//Is no branch
                        singleResult.setCreatedBy(CASUtils.ifnull(doc.getCreatedby(), ""));
                        singleResult.setCreatedOn(CASUtils.ifnull(doc.getCreatedon(), ""));
                        singleResult.setDescription(CASUtils.ifnull(doc.getDescription(), ""));
                        singleResult.setIcon("document.ico");//Type of document
                        singleResult.setId(CASUtils.ifnull(doc.getId(), ""));
                        singleResult.setItemType("document");//Type of document
                        singleResult.setLabel(CASUtils.ifnull(doc.getLabel(), ""));
                        singleResult.setLevel(1);//Set level to 1 = top level
                        singleResult.setPublicationID(doc.getPublicationId().getId());//Set ID of the publication of this document
                        singleResult.setPublicationTypeID("");//No type of publication
                        singleResult.setSort(doc.getSort());//Set sort of this document
                        singleResult.setUpdatedOn(CASUtils.ifnull(doc.getUpdatedon(), ""));//Last changed on
                        singleResult.setUpdatedBy(CASUtils.ifnull(doc.getUpdatedby(), ""));//Last changed by
                        singleResult.setExist(false);
                        singleResult.setFileID("");//Set id of document (PucFile)
                        singleResult.setFileName("");//Set name of document (PucFile)
                        singleResult.setFilePath("");//Set path of document (PucFile)
                        singleResult.setOpened(doc.getMasterDocument());//If is master doument = 1
                        //Get filename and filepath of this document (PucFile)
                        try {
                            // Only the first file of a document is reported. A failure here is
                            // printed and the document is still listed with empty file fields.
                            PucFile[] fileList = this.getPucFiles(sessionID, "", "", doc.getId());//get all files with the id of document
                            if (fileList != null && fileList.length > 0) {
                                singleResult.setFileID(CASUtils.ifnull(fileList[0].getId(), ""));//Set id of document (PucFile)
                                singleResult.setFileName(CASUtils.ifnull(fileList[0].getFilename(), ""));//Set name of document (PucFile)
                                singleResult.setFilePath(CASUtils.ifnull(fileList[0].getFilepath(), ""));//Set path of document (PucFile)
                            }
                        } catch (Exception e) {
                            System.err.println("setFileID ERROR -> " + e.getMessage());//ignore ERROR
                        }

                        if (withMaster) {//Add all documents(+ master documents) to the list
                            vectResult.add(singleResult);//Add single document with its attributes to result vector
                        } else {//Add all documents withOUT master documents to the list
                            if (doc.getMasterDocument().equals("0")) {//Add only document that are NOT master documents
                                vectResult.add(singleResult);//Add single document with its attributes to result vector
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new ServerException(83,
                    "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        } finally {
            // Runs after a failure as well, but the ServerException from the catch still
            // propagates.
            try {
                if (!vectResult.isEmpty()) {
                    result = new ListResult[vectResult.size()];//Convert vector with all documents to result list
                    result = vectResult.toArray(result);
                }
            } catch (Exception e) {
                throw new ServerException(21, "CometDataBean", Constants.getTranslate(sessionID, "exColon")
                        + e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * Gets the documents of the publication and of its sub publications recursively.
     *
     * @param sessionID the session id
     * @param publicationID the publication id
     * @return the document recursive
     * @throws ServerException the server exception
     */
    private Vector<PucDocument> getDocumentRecursive(String sessionID, String publicationID) throws ServerException {
        // Depth-first: a publication's own documents come first, then those of each sub
        // publication in the order returned. An error at any depth is wrapped again with code 84
        // at every level above it.
        Vector<PucDocument> result = new Vector<PucDocument>();
        LOGGER.info("getDocumentRecursive:" + publicationID);
        try {
            PucDocument[] docs = getPucDocuments(sessionID, "", publicationID, "");//Get all documents from current publication
            if (docs != null && docs.length > 0) {//Check if publicationID is found or NOT
                for (int index = 0; index < docs.length; index++) {//Iterate every single document
                    PucDocument doc = docs[index];
                    if (doc != null) {//Check if result value is null or not
                        result.add(doc);//Add document to result vector
                    }
                }
            }
            PucPublication[] pubs = getPucPublications(sessionID, "", "", publicationID, "", "");//Get all publications in current publication
            if (pubs != null && pubs.length > 0) {//Check if publicationID is found or NOT
                for (int index = 0; index < pubs.length; index++) {//Iterate every single publication
                    PucPublication pub = pubs[index];
                    if (pub != null) {//Check if result value is null or not

                        Vector<PucDocument> subRes = getDocumentRecursive(sessionID, pub.getId());//Get sub publications and sub documents recursively
                        if (subRes != null && !subRes.isEmpty()) {//Check result value
                            Iterator<PucDocument> subDocsIt = subRes.iterator();
                            while (subDocsIt.hasNext()) {//iterate every single sub document
                                PucDocument singleSubDoc = subDocsIt.next();
                                if (singleSubDoc != null) {
                                    result.add(singleSubDoc);//Add sub document to result vector
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            throw new ServerException(84,
                    "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Gets the documents withOUT subProject nodes.
     *
     * @param sessionID the session id
     * @param parents the parents
     * @return the documents
     * @throws ServerException the server exception
     */
    @Override
    public Collection<PucDocument> getDocuments(String sessionID, Map<String, String> parents) throws ServerException {
        Collection<PucDocument> result = new ArrayList<PucDocument>();
        Map<String, Object> map = new HashMap<String, Object>();
        LOGGER.info("getDocuments");
        try {
            // A value other than "document" or "publication" is ignored, and a null value throws
            // and ends as code 85. Documents reached through more than one key appear more than
            // once in the result.
            if (parents != null) {//Map with IDs (key = ID of publication or document, value = "publication" or "document")
                Set<String> keys = parents.keySet();//Get all publication or document IDs
                if (keys != null) {
                    Iterator<String> keyIt = keys.iterator();
                    while (keyIt.hasNext()) {//Iterate every single ID of document or publication
                        String key = keyIt.next();//Key = publicationID or documentID
                        String singleParent = parents.get(key);//singleParent = "document" or "publication"
                        if (singleParent.equals("document")) {//Get document with documentID
                            PucDocument[] docs = getPucDocuments(sessionID, key, "", "");
                            if (docs != null && docs.length > 0) {
                                // Only the first document found for an ID is used.
                                PucDocument doc = docs[0];
                                if (doc != null) {
                                    result.add(doc);//Add document to result vector
                                }
                            }
                        } else {
                            if (singleParent.equals("publication")) {//Get publication with publicationID

                                Vector<PucDocument> subRes = getDocumentRecursive(sessionID, key);
                                if (subRes != null && !subRes.isEmpty()) {//Add all documents that has been found in publication with publicationID to result vector
                                    Iterator<PucDocument> subResIt = subRes.iterator();
                                    while (subResIt.hasNext()) {
                                        PucDocument doc = subResIt.next();//Get every single document and add it to result vector
                                        if (doc != null) {
                                            result.add(doc);//Add document to result vector
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new ServerException(85,
                    "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Exist document.
     *
     * @param sessionID the session id
     * @param pathForDocument the path for document
     * @param documentName the document name
     * @return the puc file
     * @throws ServerException the server exception
     */
    private PucFile existDocument(String sessionID, String pathForDocument, String documentName) throws ServerException {
        PucFile result = null;
        try {
            PucDocument[] listOfDocment = getPucDocuments(sessionID, "", "", "");
            if (listOfDocment != null && listOfDocment.length > 0) {
                for (int index = 0; index < listOfDocment.length; index++) {
                    PucDocument singleDocument = listOfDocment[index];
                    if (singleDocument != null) {
                        PucFile[] listOfFiles = getPucFiles(sessionID, "", "", singleDocument.getId());
                        if (listOfFiles != null && listOfFiles.length > 0) {
                            PucFile singlePucFile = listOfFiles[0];
                            // Path and file name are compared after trimming and lower-casing, and
                            // in the path backslashes become slashes. So "C:\Docs\A " equals
                            // "c:/docs/a". Only the first file of each document is checked, and
                            // the first match ends the search.
                            if (singlePucFile != null && singlePucFile.getFilepath().trim().toLowerCase().replace("\\", "/").equals(pathForDocument.trim().toLowerCase().replace("\\", "/")) && singlePucFile.getFilename().toLowerCase().trim().equals(documentName.trim().toLowerCase())) {
                                result = singlePucFile;
                                return result;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new ServerException(87, "cometDataBean", e.getLocalizedMessage(), e);
        }
        // Null when no document owns a matching file.
        return result;
    }

    /**
     * Change sort for publication document.
     *
     * @param sessionID the session id
     * @param publicationID the publication id
     * @param documentID the document id
     * @param oldSort the old sort
     * @param newSort the new sort
     * @return the boolean
     * @throws ServerException the server exception
     */
    @Override
    public Boolean changeSortForPublicationDocument(String sessionID, String publicationID, String documentID, String oldSort, String newSort) throws ServerException {
        Boolean result = new Boolean(true);
        // Called outside the try, so a session failure surfaces as it is rather than as code 90.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        try {
            // When no document matches documentID nothing changes and true is still returned.
            PucDocument[] docs = getPucDocuments(sessionID, documentID, "", "");//Find document with documentID
            if (null != docs && docs.length > 0) {
                PucDocument doc = docs[0];
                if (doc != null) {
                    EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
                    EntityTransaction t = em.getTransaction();
                    t.begin();

                    // A non-numeric newSort throws here and the call ends as code 90.
                    doc.setSort(Integer.parseInt(newSort));//Set new sort value to document
                    em.merge(doc);//Save change to data base
                    em.flush();
                    t.commit();
                }
            }
        } catch (Exception e) {
            result = new Boolean(false);
            throw new ServerException(90,
                    "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Gets the page count of one document.
     *
     * @param sessionID the session id
     * @param documentID the document id
     * @return the document page count
     * @throws ServerException the server exception
     */
    @Override
    public Integer getDocumentPageCount(String sessionID, String documentID) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        Integer pageCount = 0;
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // JPQL SUM over an integer field yields a Long, hence the cast below. It yields
                // null rather than 0 when the document has no spreads.
                Query queryStr = em.createQuery("SELECT SUM(u.pagecount) FROM PucSpread u WHERE u.documentId=:_documentID");
                queryStr.setParameter("_documentID", documentID);
                if (queryStr.getSingleResult() != null) {
                    pageCount = ((Long) queryStr.getSingleResult()).intValue();
                }
            } else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            }
        } catch (Exception e) {
            // Any failure of the query ends as a page count of 0, so callers cannot tell an error
            // from an empty document.
            LOGGER.error("CometDataBean->getPucDocuments " + e.getLocalizedMessage());
            pageCount = 0;
        }
        return pageCount;
    }

    /**
     * Find documents without specified page numbers.
     *
     * @param sessionID the session id
     * @param publicationID the publication id
     * @param lang the lang ("en", "de" or "pl")
     * @return the publication free pages
     * @throws ServerException the server exception
     */
    @Override
    public List<Integer> getPublicationFreePages(String sessionID, String publicationID, String lang) throws ServerException {
        List<Integer> result = new ArrayList<Integer>();
        List<PucDocument> acceptableDocList = new ArrayList<PucDocument>();
        List<Integer> allPages = new ArrayList<Integer>();
        try {
            //get all documents with specified prefix (system languages)
            PucDocument[] docs = getPucDocuments(sessionID, "", publicationID, "");
            if (docs != null && docs.length > 0) {
                for (int docIndex = 0; docIndex < docs.length; docIndex++) {
                    PucDocument doc = docs[docIndex];
                    //regard only documents that starts with one of the specified prefixes
                    if (doc != null) {
                        // Prefix per language: "en" keeps wp_, "de" keeps as_ and "pl" keeps sr_.
                        // Any other code accepts all three. Matching ignores case, and a null
                        // label or lang ends as code 92.
                        if (lang.equals("en")) {
                            if (doc.getLabel().toLowerCase().startsWith("wp_")) {
                                acceptableDocList.add(doc);
                            }
                        } else if (lang.equals("de")) {
                            if (doc.getLabel().toLowerCase().startsWith("as_")) {
                                acceptableDocList.add(doc);
                            }
                        } else {
                            if (lang.equals("pl")) {
                                if (doc.getLabel().toLowerCase().startsWith("sr_")) {
                                    acceptableDocList.add(doc);
                                }
                            } else {//other language
                                String docLabel = doc.getLabel().toLowerCase();
                                if (docLabel.startsWith("wp_") || docLabel.startsWith("as_") || docLabel.startsWith("sr_")) {
                                    acceptableDocList.add(doc);
                                }
                            }
                        }
                    }
                }
                //regard only acceptable documents for further process
                if (acceptableDocList != null && !acceptableDocList.isEmpty()) {
                    for (int indexDocAcc = 0; indexDocAcc < acceptableDocList.size(); indexDocAcc++) {
                        PucDocument doc = acceptableDocList.get(indexDocAcc);
                        if (doc != null) {
                            String docLabel = doc.getLabel().toLowerCase();
                            if (docLabel.length() > 3) {
                                // Labels of three characters or fewer are kept whole. Longer
                                // labels lose the two-letter prefix and underscore, so wp_10-19
                                // becomes 10-19.
                                docLabel = docLabel.substring(3);//get all behind the prefix of the document (2 letter + _)
                            }
                            if (docLabel.endsWith(indesignServerSettingslocal.getRendererFileType()))//cut the renderer file type from label
                            {
                                // A fixed five characters are cut, which matches the suffix only
                                // when the renderer file type is exactly five characters long.
                                docLabel = docLabel.substring(0, docLabel.length() - 5);//get only values behind the prefix of the document
                            }

                            // A label that is not numbers joined by "-" makes Integer.parseInt
                            // throw, and the whole call fails with code 92. Empty parts count as
                            // 0.
                            String pagesStr[] = docLabel.split("-");
                            if (pagesStr != null && pagesStr.length > 0) {
                                for (int subPagesIndex = 0; subPagesIndex < pagesStr.length; subPagesIndex++) {
                                    int startP = 0;
                                    int endP = 0;
                                    if (subPagesIndex == 0) {
                                        startP = Integer.parseInt(CASUtils.ifEmptyOrNull(pagesStr[0], "0"));
                                    } else if (subPagesIndex == 1) {
                                        endP = Integer.parseInt(CASUtils.ifEmptyOrNull(pagesStr[subPagesIndex], "0"));
                                    }
                                    if (startP != 0 || endP != 0) {
                                        int zaehler = startP;
                                        while (zaehler <= endP) {
                                            allPages.add(zaehler);//generate all page numbers between start and end to one array of all pages
                                            zaehler++;
                                        }
                                    }

                                }
                            }
                        }
                    }
                } else {
                    // With no matching documents allPages stays empty, so the result is just 0.
                    result.add(new Integer(0));//return only 0 element, if no other pages were found
                }
                if (allPages != null && !allPages.isEmpty()) {
                    Collections.sort(allPages);//sort all page numbers, smallest number on begin and biggest number on end of list
                    // With a highest used page of 237, the list below holds 0 to 237 and then 238,
                    // which makes 239 entries before used pages are removed.
                    Integer endWhile = allPages.get(allPages.size() - 1);//get biggest number, e.g. 237
                    int index = 0;
                    while (index <= endWhile) {
                        result.add(index);//copy all entries in result array  0, 1, 2, 3, ....,237
                        index++;
                    }
                    // The page after the highest used one is always offered as free, since no used
                    // page can equal it.
                    result.add(index);//add +1 for last entry

                    int allIndex = allPages.size() - 1;//get biggest index
                    while (allIndex > 0) {//start with biggest index
                        Integer i = allPages.get(allIndex);//get page value with index
                        // Because i is an Integer, this calls List.remove(Object) and drops the
                        // page value itself. With an int it would remove by position and shift
                        // every later entry. A value not in the list, or a repeated page number
                        // already removed, leaves the list unchanged.
                        result.remove(i);//remove page value from array
                        allIndex--;//decrease index (next step)
                    }
                }
            } else {
                result.add(new Integer(0));//only 0 element added, no other pages present
            }
        } catch (Exception e) {
            throw new ServerException(92,
                    "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        // Callers never receive an empty list; a lone 0 stands for nothing found.
        if (result == null || result.isEmpty()) {
            result.add(new Integer(0));//copy only 0 element, if nothing was found
        }
        return result;
    }

    /**
     * Multi dupicate document.
     *
     * @param sessionID the session id
     * @param newParentID the new parent id
     * @param masterDocumentID the master document id
     * @param lang the lang
     * @param documentCount the document and master page count
     * @param startPage the start page
     * @param pageByDoc the page by doc
     * @param saveInFileSystem the save in file system
     * @return true, if successful
     * @throws ServerException the server exception
     */
    @Override
    public boolean multiDupicateDocument(String sessionID, String newParentID, String masterDocumentID, String lang, int documentCount, int startPage, int pageByDoc, boolean saveInFileSystem) throws ServerException {
        // Checked before the session, so an invalid license fails the call whatever the session.
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        Boolean result = true;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        try {
            // Only an empty lang falls back to the session language, or to "" if that is null. Any
            // language other than "pl" or "en" then gets the as_ prefix.
            if ("".equals(lang)) {
                lang = CASUtils.ifnull(sessionInfo.getLanguage(), "");
            }
            PucDocument[] docs = getPucDocuments(sessionID, masterDocumentID, "", "");
            PucDocument doc = null;
            if (docs != null && docs.length > 0) {
                doc = docs[0];
            }
            if (pageByDoc != 0) {
                // Integer division already truncates before Math.round sees the value, so leftover
                // pages are dropped. documentCount 50 with pageByDoc 8 gives 6 documents covering
                // 48 pages. A pageByDoc of 0 skips this block and the method returns true without
                // creating anything.
                Integer docCount = Math.round(documentCount / pageByDoc);//integer division drops the remainder
                //only if doc is not null
                if (doc != null) {
                    int index = 0;
                    int startingName = startPage;//first page number in the name of the next document

                    String docName = "";
                    startingName = startPage;
                    index = startPage;
                    while (index < startPage + docCount) {
                        docName = "as_";
                        if (lang.equals("pl")) {
                            docName = "sr_";
                        } else if (lang.equals("en")) {
                            docName = "wp_";
                        }
                        // Names follow the prefix_start-end pattern that getPublicationFreePages
                        // parses. With lang "en", startPage 1 and pageByDoc 8, the first two names
                        // are wp_1-8 and wp_9-16, each followed by the renderer file type.
                        docName += startingName + "-" + (startingName + pageByDoc - 1) + indesignServerSettingslocal.getRendererFileType();
                        startingName += pageByDoc;
                        String subRes = duplicateDocument(sessionID, doc, docName, newParentID, true, true, -1, docName, true, "", saveInFileSystem, new HashMap<String, Object>(), doc.getMasterPage());
                        // The loop stops at the first empty or "-1" result. Documents created
                        // before it stay, and the method returns false.
                        if (!result || "".equals(subRes) || subRes.equals("-1")) {
                            result = false;
                            break;
                        }
                        index++;
                    }
                }
            }
        } catch (Exception e) {
            result = false;
            throw new ServerException(93, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Multi dupicate document. with own document name
     *
     * @param sessionID the session id
     * @param newParentID the new parent id
     * @param masterDocumentID the master document id
     * @param namesOfDocuments the names of documents
     * @param saveInFileSystem the save in file system
     * @param parameters the parameters list
     * @param masterPage the master page name
     * @return the results of the successful duplications (empty and "-1" results are left out)
     * @throws ServerException the server exception
     */
    @Override
    public List<String> multiDupicateDocument2(String sessionID, String newParentID, String masterDocumentID, List<String> namesOfDocuments, boolean saveInFileSystem, Map<String, Object> parameters, String masterPage) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, "CometDataBean",
                    Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
        }
        List<String> result = new ArrayList<String>();
        SessionInfo.requireNormalSession(sessionID, getClass().getName());
        try {
            if (namesOfDocuments != null && !namesOfDocuments.isEmpty()) {
                PucDocument[] docs = getPucDocuments(sessionID, masterDocumentID, "", "");//get documents with specified docIDs
                PucDocument doc = null;
                if (docs != null && docs.length > 0) {//documents have been found?
                    doc = docs[0];//specified masterDocument
                } else {
                    // Thrown inside the try, so the catch below wraps it again in a second
                    // ServerException with the same code 93.
                    throw new ServerException(93, "CometDataBean", "No specified masterDocuments in system");
                }
                for (String name : namesOfDocuments) {
                    String subRes = duplicateDocument(sessionID, doc, "", newParentID, true, true, -1, name, true, "", saveInFileSystem, parameters, masterPage);
                    // A failed name is skipped and the loop goes on, so the returned list can be
                    // shorter than namesOfDocuments. Its positions need not match the input names.
                    if (!"".equals(subRes) && !subRes.equals("-1")) {
                        result.add(subRes);//add result to result list
                    }
                }
            }
        } catch (Exception e) {
            throw new ServerException(93, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Gets the first page sequence number for the next spread.
     *
     * @param sessionID The session ID
     * @param documentID The document ID
     * @param behindSpreadIndex The spread index behind which the next page sequence number
     * should be determined
     * @return The first page sequence number for the next spread, if no page is present it is 0
     * @throws ServerException
     */
    private String getFirstPageSeqForNextSpread(String sessionID, String documentID, int behindSpreadIndex) throws ServerException {
        String result = "0";
        int intRes = 0;
        try {
            PucSpread spreads[] = this.getPucSpreads(sessionID, "", documentID);
            if (spreads != null && spreads.length > 0) {
                for (int spreadIndex = 0; spreadIndex < spreads.length; spreadIndex++) {
                    PucSpread spread = spreads[spreadIndex];
                    if (spread != null) {
                        // If several spreads share this sort, the last one wins; with none the
                        // result stays "0". A spread starting at page "5" with 2 pages gives "7".
                        if (spread.getSort() == behindSpreadIndex) {
                            intRes = Integer.parseInt(spread.getStartpage()) + spread.getPagecount();
                        }
                    }

                }
            }
        } catch (Exception ex) {
            throw new ServerException(95, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        } finally {
            // Runs on failure too, but the ServerException from the catch still propagates, so the
            // string is returned only on success.
            result = intRes + "";
        }
        return result;
    }

    /**
     * Gets the master page name for the given spread sort.
     *
     * @param sessionID The session ID
     * @param documentID The Document ID
     * @param spreadSort The spread sort
     * @return the master page name
     * @throws ServerException
     */
    private String getMasterPageName(String sessionID, String documentID, int spreadSort) throws ServerException {
        String result = "";
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        result = "A-Mustervorlage";//Standard-Name für Master Page für deutsch
        if (!sessionInfo.getLanguage().toLowerCase().equals("de")) {
            result = "A-Master";//Standard-Name für Master Page soll in English sein
        }
        try {
            PucSpread spreads[] = this.getPucSpreads(sessionID, "", documentID);
            if (spreads != null && spreads.length > 0) {
                for (int spreadIndex = 0; spreadIndex < spreads.length; spreadIndex++) {
                    PucSpread spread = spreads[spreadIndex];
                    if (spread != null) {
                        if (spread.getSort() == spreadSort) {
                            PucPage pages[] = this.getPucPages(sessionID, "", documentID, spread.getId() + "");
                            if (pages != null && pages.length > 0) {
                                PucPage page = pages[0];
                                if (page != null) {
                                    // The first page of the matching spread overrides the language
                                    // default, even with a null name. If several spreads share the
                                    // sort, the last one decides.
                                    result = page.getMasterPageName();
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception ex) {
            throw new ServerException(95, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
        return result;
    }

    /**
     * Adds the count of blank spreads to the passed document.<br>
     *
     * @param sessionID The session ID
     * @param documentID The Document ID
     * @param behindSpread The spread sort behind which the spreads should be added
     * @param numberOfSpreads The number of spreads
     * @param masterpageName The master page name
     * @param options Additional options
     * @return true, if successful
     * @throws ServerException
     */
    @Override
    public boolean addSpreads(String sessionID, String documentID, int behindSpread, int numberOfSpreads, String masterpageName, String options) throws ServerException {
        boolean result = true;
        try {
            Integer lastPageSeq = 0;
            // -1 means behind the last spread, taken as the spread count minus one, which relies
            // on sorts running from 0 without gaps. With no spreads it stays -1.
            if (behindSpread == -1) {
                PucSpread spreadsC[] = this.getPucSpreads(sessionID, "", documentID);
                if (spreadsC != null && spreadsC.length > 0) {
                    behindSpread = spreadsC.length - 1;
                }

            }
            // Runs before the loop, so the lookups by sort below see the sorts as changed here.
            changeSortForSpread(sessionID, documentID, behindSpread + 1, numberOfSpreads);
            // A numberOfSpreads of 0 or less adds nothing, though the sort change above has
            // already run.
            for (int index = behindSpread; index < (behindSpread + numberOfSpreads); index++) {
                String startPageForSpread = this.getFirstPageSeqForNextSpread(sessionID, documentID, index);//= "0", if no spread with this sort is found, else start page + page count of that spread
                // Spreads are read again on every pass so the lookup sees what earlier passes
                // wrote. If no spread has sort index, null is passed on to duplicateSpread.
                PucSpread spreads[] = this.getPucSpreads(sessionID, "", documentID);
                PucSpread spread = null;
                if (spreads != null && spreads.length > 0) {
                    for (int spreadIndex = 0; spreadIndex < spreads.length; spreadIndex++) {
                        PucSpread checkSpread = spreads[spreadIndex];
                        if (checkSpread != null) {
                            if (checkSpread.getSort() == index) {//Get spread with spreadnumber
                                spread = checkSpread;
                                break;
                            }
                        }
                    }
                }

                String masterPageName = this.getMasterPageName(sessionID, documentID, index);
                lastPageSeq = this.duplicateSpread(sessionID, spread, documentID, documentID, startPageForSpread, masterPageName);
            }
        } catch (Exception ex) {
            result = false;
            throw new ServerException(96, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);

        }
        return result;
    }

    /**
     * Delete count of spreads from the passed document and close the gap of removed
     * spreads.
     *
     * @param sessionID The session ID
     * @param documentID The Document ID
     * @param firstSpread The number of spread ( top-down ) from which the count of
     * spreads should be deleted
     * @param numberOfSpreads The number of spreads
     * @param options Additional options
     * @return true, if successful
     * @throws ServerException
     */
    public boolean deleteSpreads(String sessionID, String documentID, int firstSpread, int numberOfSpreads, String options) throws ServerException {
        boolean result = true;
        // Here spread is the injected SpreadLocal; in addSpreads and the helpers a local variable
        // of the same name hides it. Failures arrive as exceptions, so true is the only value
        // returned.
        spread.deleteSpreads(sessionID, documentID, firstSpread, numberOfSpreads, options);
        return result;
    }
}
