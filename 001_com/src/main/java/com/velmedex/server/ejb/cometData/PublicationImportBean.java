/*
 * Imports a tree of publications and their documents, parsed from XML, into the Comet data store.
 * importPublications hands each top-level publication to the recursive importPublication. That
 * call opens one entity manager and transaction, and every nested publication and importDocument
 * call shares it. Existing publications are reused when their foreign key matches, and documents
 * get files copied from a named master document. Along the way two instance fields collect each
 * created document with its master id and every publication id touched. After the walk has
 * committed, each recorded document is duplicated from its master, with spreads, pages and
 * previews rebuilt, and every template is linked to every collected publication.
 */
package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.standarddb.StandardDBLocal;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.publicationImport.Document;
import com.velmedex.server.ejb.xml.publicationImport.Publication;
import com.velmedex.server.ejb.xml.publicationImport.PublicationParser;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPage;
import com.velmedex.server.entities.cometStandard.PucPreview;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.ScaleJPG;

import java.io.File;
import java.io.IOException;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "PublicationImportBean", mappedName = "PublicationImportBean")
@Local(PublicationImportLocal.class)
public class PublicationImportBean
        implements PublicationImportLocal, PublicationImportRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(PublicationImportBean.class);

    private static final long serialVersionUID = -1534890168628184624L;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private static final String errorPrefix = "PublicationImportBean";

    @EJB
    private CometDataLocal cometData;
    @EJB
    private CometPersistenceLocal persistence;
    @EJB
    private CometServer cometServer;
    @EJB
    private PublicationsDBLocal publicationDB;
    @EJB
    private DocumentLocal documentLocal;
    @EJB
    private SpreadLocal spreadLocal;
    @EJB
    private StandardDBLocal standardDB;
    @EJB
    private InDesignServerSettings settings;
    @EJB
    private RepositoryLocal repository;


    /*-- CometServerBeanInterface ----------------------------*/
    @Override
    public String getBeanInfo() {
        // Builds a multi-line description from the other CometServerBeanInterface getters, ending
        // with the info string.
        return "Comet Server Bean Info:\n" +
                "     Name: " + getComponentName() + "\n" +
                " Provider: " + getProvider() + "\n" +
                "  Version: " + getVersion() + "\n" +
                "       ID: " + getID() + "\n" +
                "       SN: " + getSerialNumber() + "\n" +
                "Info:\n" + getInfoString();
    }

    @Override
    public String getComponentName() {
        return "PublicationImportBean";
    }

    @Override
    public String getID() {
        return PublicationImportBean.class.getSimpleName();
    }

    @Override
    public String getInfoString() {
        return "http://www.vendor.example";
    }

    @Override
    public String getProvider() {
        return "Example Vendor";
    }

    @Override
    public String getSerialNumber() {
        return "-1534890168628184624L";
    }

    @Override
    public String getVersion() {
        return "1.0.1";
    }

    @Override
    public boolean isLicenseValid()
            throws ServerException {
        return true;
    }

    @Override
    public void registerBean() {
        return;
    }

    /**
     * Maps each PucDocument created by importDocument to the id of the master document it must be
     * duplicated from; importPublications consumes it after the recursive import.
     */
    private HashMap<PucDocument, String> docToMasterHash = new HashMap<PucDocument, String>();
    /**
     * Ids of every publication visited during one import, whether newly created or found by
     * foreign key; each one is later linked to every template.
     */
    private List<String> publicationlist = new ArrayList<String>();

    /* ------------------------------------------------------------------------------------------------
   ********                                                                  public methods   *****************
    ------------------------------------------------------------------------------------------------*/

	/* ----------- importPublications ---------- */


    @Override
	public boolean importPublications(String sessionID, String xml)
	                          throws ServerException
	 {
	   // importPublication returns true or throws, so on normal completion this stays true; each
	   // loop pass overwrites it rather than combining results.
	   boolean result = true;
	   // These fields belong to this bean instance, and each call starts
	   // them fresh here. The recursive import fills them, and the two loops below read them only
	   // after every top-level publication has finished.
	   docToMasterHash = new HashMap<PucDocument, String>();
	   publicationlist = new ArrayList<String>();
	   try {

	     // A null or empty XML string skips parsing, but the duplication and template steps below
	     // still run on the freshly reset (empty) collections and so do nothing.
	     if ((xml != null) && (!xml.equals("")))

	     {
	       List pubs = PublicationParser.parse(xml);
	       if ((pubs != null) && (pubs.size() > 0)) {
	         Publication pub;
	         for (Iterator it = pubs.iterator(); it.hasNext(); )
	         {
	           pub = (Publication)it.next();
               if (pub != null) {
                  // Top-level publications get parent id "0", no entity manager (so each opens and
                  // commits its own transaction) and an empty folder path.
                  result = importPublication(sessionID, pub, "0", null, "");
    	       }
	         }
	       }
	     }
	     PucDocument doc;
	     // Duplication runs only here, after every top-level import has committed its transaction,
	     // because duplicateDocument opens a separate entity manager and works on the stored
	     // document rows.
	     if (docToMasterHash.size() > 0)
	     {
	       Set keys = docToMasterHash.keySet();
	       Iterator keysIt = keys.iterator();
	       while (keysIt.hasNext()) {
	         doc = (PucDocument)keysIt.next();
	         if (doc != null) {
	           LOGGER.info("PublicationImportBean document duplicate id=" + doc);
	           // Each document is duplicated from the master id recorded for it; a failure throws
	           // out of the loop, so later documents are left unduplicated.
	           duplicateDocument(sessionID, docToMasterHash.get(doc), doc);
	         }
	       }
	     }
	     AMFTemplate at;
	     if ((publicationlist != null) && (publicationlist.size() > 0)) {
	       // Links every template to every imported publication: for example 3 templates and 2
	       // publication ids give 6 insertUpdatePucPublicationxtemplate calls. Empty ids are
	       // skipped.
	       AMFTemplate[] templates = standardDB.getTemplatesEM(sessionID, "0", "");
	       if ((templates != null) && (templates.length > 0)) {
	         for (int templateIndex = 0; templateIndex < templates.length; templateIndex++)
	         {
	           at = templates[templateIndex];
	           if (at != null) {
	             String singlePublicationID = "";
	             for (Iterator publicationlistIt = publicationlist.iterator(); publicationlistIt.hasNext(); )
	             {
	               singlePublicationID = (String)publicationlistIt.next();
	               if ((singlePublicationID != null) && (!singlePublicationID.equals(""))) {
	                 this.cometData.insertUpdatePucPublicationxtemplate(sessionID, at.getId(), singlePublicationID);
	               }
	             }
	           }
	         }
	       }
	     }
	   } catch (Exception ex) {
	     result = false;
	     ex.printStackTrace();
	     // Any failure, including a ServerException from the nested calls, is wrapped again with
	     // code 1.
	     throw new ServerException(1, "PublicationImportBean", "Exception: " + ex.getMessage(), ex);
	   }
	   LOGGER.error("PublicationImportBean method:importPublications: FINISH");
	   return result;
	 }

	/**
	 * Returns the id of the first publication whose foreign system key equals extId, or extId
	 * itself when none matches. Callers detect "not found" only by the result being equal to the
	 * key they passed. Any exception during the lookup is rethrown as a ServerException.
	 */
	private String checkPubExist(String sessionID, String extId)
	                       throws ServerException
	  {
	    String result = extId;
	    try {
	      PucPublication[] publications = this.cometData.getPucPublications(sessionID, "", "", "", "", "");
	      if ((publications != null) && (publications.length > 0)) {
	        for (int index = 0; index < publications.length; index++) {
	          PucPublication pub = publications[index];
	          if ((pub != null) && (pub.getForeignsystemkey() != null) &&

	            (pub.getForeignsystemkey().equals(extId))) {
	            // The first publication with a matching foreign key wins; later ones with the same
	            // key are ignored.
	            result = pub.getId();
	            break;
	          }
	        }
	      }
	    } catch (Exception ex) {
	      throw new ServerException(2, "PublicationImportBean", "Exception: " + ex.getMessage(), ex);
	    }
	    LOGGER.error("PublicationImportBean extId result=" + result);
	    return result;
  }

	  /**
	   * Creates or reuses one publication, then recurses into its sub-publications and imports its
	   * documents. pubPath is the folder path of the parent, grown by one sanitized name per
	   * level, so folders mirror the publication tree.
	   */
	  private boolean importPublication(String sessionID, Publication publication, String parentPublicationID,EntityManager em, String pubPath)
	          throws ServerException
	  {
	    boolean result = true;
	    EntityTransaction et = null;
	    boolean inTransaction = false;
	    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
	    try
	    {
	      if (publication != null)
	      {
	        // Only the top-level call arrives with em null; it opens the entity manager and begins
	        // the transaction that all nested calls share, so one top-level tree commits or rolls
	        // back as a whole.
	        if (em == null) {
	          em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	          inTransaction = true;
	          et = em.getTransaction();
	          if (et != null) {
	            et.begin();
	          }
	        }
	        if (em != null)
	        {
	          // An id is drawn before the existence check; when the publication already exists it
	          // is replaced below by the stored id.
	          Integer newId = this.cometServer.getNextID("ids", sessionInfo);
	          String newid = newId.toString();

	          // checkPubExist returns the key unchanged when nothing matches, so equality here
	          // means "no publication with this foreign key yet".
	          if (checkPubExist(sessionID, publication.getForeignsystemkey()).equals(publication.getForeignsystemkey()))
	          {
	            PucPublication publicationEM = new PucPublication();
	            publicationEM.setId(newid);
	            publicationEM.setLabel(publication.getLabel());
	            publicationEM.setDescription(publication.getDescription());
	            publicationEM.setForeignsystemkey(publication.getForeignsystemkey());
	            PucPublicationtype publicationType = null;
	            PucPublicationtype[] publicationsType = this.cometData.getPucPublicationTypes(sessionID, "", "", "");
	            if ((publicationsType != null) && (publicationsType.length > 0)) {
	              for (int index = 0; index < publicationsType.length; index++) {
	                PucPublicationtype pubType = publicationsType[index];
	                // The publication type is matched by label, ignoring case, and the first match
	                // is used; if none matches, a new type is created in the same entity manager.
	                if ((pubType != null) && (pubType.getLabel().equalsIgnoreCase(publication.getPublicationType()))) {
	                  publicationType = pubType;
	                  break;
	                }

	              }

	            }

	            String typeID = "";
	            if (publicationType == null) {
	              typeID = this.cometData.insertUpdatePucPublicationType(sessionID, "-1", publication.getPublicationType(), "publication", em);
	            }
	            else {
	              typeID = publicationType.getId();
	            }

	            // If the type id comes back empty the publication is stored without a type id.
	            if (!typeID.equals("")) {
	              publicationEM.setPublicationtypeId(CASUtils.ifnull(typeID, "0"));
	            }

	            publicationEM.setProjectId("0");

	            publicationEM.setSort(publication.getSort());

	            publicationEM.setActive(publication.getActive());
	            publicationEM.setDeleted(publication.getDeleted());
	            publicationEM.setDocumentId("0");

	            // For top-level publications this looks up id "0"; if no such row exists the
	            // publication is stored without a parent and only an error is logged.
	            PucPublication parentPublication = em.find(PucPublication.class, parentPublicationID);
	            if (parentPublication != null) {
	              publicationEM.setPublicationId(parentPublication);
	            }
	            else {
	              LOGGER.error("PublicationImportBean method:importPublication; Can't find publication id=" + parentPublicationID);
	            }

	            publicationEM.setCreatedby(sessionInfo.getLogin());
	            publicationEM.setCreatedon(CASUtils.getFormattedActualDate(true));
	            publicationEM.setUpdatedby(sessionInfo.getLogin());
	            publicationEM.setUpdatedon(CASUtils.getFormattedActualDate(true));

	            em.persist(publicationEM);
	            // Flushing writes the new row before sub-publications, which look this id up with
	            // em.find as their parent, are processed.
	            em.flush();
	          }
	          else {
	            LOGGER.info("PublicationImportBean Publication foreignSystemID=\"" + publication.getForeignsystemkey() + "\" was imported earlier !");

	            // Re-runs the lookup to get the id of the earlier import, so children and
	            // documents attach to the existing publication.
	            newid = checkPubExist(sessionID, publication.getForeignsystemkey());
	          }

	          publicationlist.add(newid);

	          // The folder name is label plus "_" plus id, with every character other than ASCII
	          // letters, digits and underscore turned into "_": label "Main Cat. A" with id 57
	          // gives "Main_Cat__A_57".
	          String singlePucName = publication.getLabel() + "_" + newid;
	          String replacePubName = "";
	          for (int index2 = 0; index2 < singlePucName.length(); index2++) {
	            char s = singlePucName.charAt(index2);
	            if ((s >= '0') && (s <= '9')) {
	              replacePubName = replacePubName + s;
	            }
	            else if ((s >= 'A') && (s <= 'Z')) {
	              replacePubName = replacePubName + s;
	            }
	            else if ((s >= 'a') && (s <= 'z')) {
	              replacePubName = replacePubName + s;
	            }
	            else if (s == '_') {
	              replacePubName = replacePubName + s;
	            }
	            else {
	              replacePubName = replacePubName + "_";
	            }
	          }
	          singlePucName = replacePubName;

	          List subPublications = publication.getSubPublications();
	          if ((subPublications != null) && (subPublications.size() > 0)) {
	            for (Iterator pubIt = subPublications.iterator(); pubIt.hasNext(); ) {
	              Publication subPublication = (Publication)pubIt.next();
	              if (subPublication != null) {
	                // Children get this publication's id as parent and the extended path, e.g.
	                // "/A_10" becomes "/A_10/B_11"; they reuse em so they never commit on their
	                // own.
	                result = importPublication(sessionID, subPublication, newid, em, pubPath + "/" + singlePucName);
	              }
	            }
	          }

	          List documentList = publication.getDocuments();
	          // Existing documents of this publication are fetched once, before the loop, and each
	          // XML document is checked against that array by foreign key.
	          PucDocument[] documents = this.cometData.getPucDocuments(sessionID, "", newid, "");
	          if ((documentList != null) && (documentList.size() > 0)) {
	            for (Iterator docIt = documentList.iterator(); docIt.hasNext(); ) {
	              Document doc = (Document)docIt.next();
	              if (doc != null) {
	                boolean docExist = false;
	                if ((documents != null) && (documents.length > 0)) {
	                  for (int index = 0; index < documents.length; index++) {
	                    PucDocument docu = documents[index];
	                    if ((docu != null) && (docu.getForeignsystemkey() != null) &&

	                      (docu.getForeignsystemkey().equals(doc.getForeignsystemkey()))) {
	                      docExist = true;
	                      break;
	                    }

	                  }

	                }

	                if (!docExist) {
	                  // Documents already present under this publication with the same foreign key
	                  // are skipped; the duplicate check is per publication, not global.
	                  result = importDocument(sessionID, doc, newid, em, pubPath + "/" + singlePucName);
	                }
	                else {
	                  LOGGER.info("PublicationImportBean document foreignSystemID=\"" + doc.getForeignsystemkey() + "\" was imported earlier");
	                }

	              }

	            }

	          }

	        }

	        // Only the call that opened the transaction commits it; nested calls leave it open for
	        // the top level.
	        if ((inTransaction) && (et != null)) {
	          et.commit();
	        }
	      }

	    }
	    catch (Exception ex)
	    {
	      // When et is null (a nested call sharing the parent's manager) the rollback goes through
	      // em's current transaction instead, then the error is rethrown so outer levels roll back
	      // too.
	      if ((et != null) && (et.isActive())) {
	        et.rollback();
	      }
	      else {
	        et = em.getTransaction();
	        if ((et != null) && (et.isActive())) {
	          et.rollback();
	        }
	      }
	      result = false;
	      ex.printStackTrace();
	      throw new ServerException(2, "PublicationImportBean", "Exception: " + ex.getMessage(), ex);
	    }



	    return result;
	  }

	  /**
	   * Creates one document under a publication: resolves its master document by name, copies the
	   * master's first file into the publication folder, persists the PucDocument and its PucFile
	   * row, and records it for later duplication.
	   */
	  private boolean importDocument(String sessionID, Document document, String parentPublicationID, EntityManager em, String publicationPath)
	          throws ServerException
	  {
	    boolean result = true;
	    EntityTransaction et = null;
	    boolean inTransaction = false;
	    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
	    try {
	      LOGGER.error("PublicationImportBean method:importPublication; 1");
	      if (document != null)
	      {
	        if (em == null) {
	          em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	          inTransaction = true;
	          et = em.getTransaction();
	          if (et != null) {
	            et.begin();
	          }
	        }
	        if (em != null)
	        {
	          String masterDocID = "";


	          // The master is found among all documents by label, ignoring case, against the XML's
	          // master document name; the first match wins.
	          PucDocument[] documents = this.cometData.getPucDocuments(sessionID, "", "", "");
	          if ((documents != null) && (documents.length > 0)) {
	            for (int docIndex = 0; docIndex < documents.length; docIndex++) {
	              PucDocument sinDoc = documents[docIndex];
	              if ((sinDoc != null) && (sinDoc.getLabel().equalsIgnoreCase(document.getMasterdocumentName()))) {
	                masterDocID = sinDoc.getId();
	                break;
	              }

	            }

	          }

	          // Without a matching master nothing is created and only an error is logged.
	          if (!masterDocID.equals(""))
	          {
	            LOGGER.error("PublicationImportBean method:importPublication; 2");

	            String parentDirPath = this.settings.getDocumentRootPath();
	            // Backslashes in the root path are turned into slashes before the publication path
	            // is appended, so "C:\docs" plus "/A_10" becomes "C:/docs/A_10".
	            parentDirPath = parentDirPath.replace("\\", "/");
	            String newFilePath = parentDirPath + publicationPath;

	            File dir = new File(newFilePath);
	            // Missing folders, including all parents, are created and given full permissions
	            // through CASUtils.chmod777.
	            if (!dir.exists()) {
	              dir.mkdirs();
	              CASUtils.chmod777(dir);
	            }

	            newFilePath = dir.getAbsolutePath();

	            String newDocumentName = document.getName();
	            if (document != null) {
	              PucFile[] files = this.cometData.getPucFiles(sessionID, "", "", masterDocID);
	              if ((files != null) && (files.length > 0)) {
	                PucFile fileSource = files[0];
	                if (fileSource != null) {
	                  // An empty document name falls back to the master's stored file name.
	                  if (newDocumentName.equals("")) {
	                    newDocumentName = fileSource.getFilename();
	                  }
	                  File fx = new File(newFilePath + "/" + newDocumentName);
	                  // Names such as "../x.indd" that resolve outside the publication folder, or
	                  // to the folder itself, are refused with an IOException, which rolls the
	                  // transaction back.
	                  if (!isInsideDirectory(dir, fx)) {
	                    throw new IOException("Document name \"" + newDocumentName + "\" leads outside of " + newFilePath);
	                  }
	                  // The master's first PucFile supplies the source path and file name for the
	                  // copy.
	                  CASUtils.copyFile(new File(fileSource.getFilepath() + "/" + fileSource.getFilename()), fx, 65535);
	                  CASUtils.chmod666(fx);
	                }
	              }
	            }
	            Integer newId = this.cometServer.getNextID("ids", sessionInfo);
	            String newid = newId.toString();

	            PucDocument doc = new PucDocument();
	            doc.setId(newid);
	            doc.setLabel(document.getName());
	            doc.setDescription(document.getDescription());
	            doc.setForeignsystemkey(document.getForeignsystemkey());
	            doc.setSort(document.getSort());
	            doc.setActive(document.getActive());
	            doc.setDeleted(document.getDeleted());
	            // The document's document id is set to its own new id.
	            doc.setDocumentId(newid);

	            doc.setContainerId("0");
	            doc.setHandlingkey("");

	            doc.setMasterDocument(masterDocID);
	            PucPublication parentPublication = em.find(PucPublication.class, parentPublicationID);
	            if (parentPublication != null) {
	              doc.setPublicationId(parentPublication);
	            }
	            else {
	              LOGGER.error("PublicationImportBean method:importPublication; Can't find publication id=" + parentPublicationID);
	            }

	            doc.setCreatedby(sessionInfo.getLogin());
	            doc.setCreatedon(CASUtils.getFormattedActualDate(true));
	            doc.setUpdatedby(sessionInfo.getLogin());
	            doc.setUpdatedon(CASUtils.getFormattedActualDate(true));

	            em.persist(doc);
	            em.flush();

	            this.repository.findOpenedDocument(DocumentInfo.getQualifiedID(sessionID, newid));
	            // file points at the folder, so file.getName() below yields its last segment, e.g.
	            // "B_11" for ".../A_10/B_11".
	            File file = new File(newFilePath);
	            String fileDbID = "";

	            PucFile[] pucFiles = this.cometData.getPucFiles(sessionID, "", "", masterDocID);
	            PucFile pucFile = null;
	            if ((pucFiles != null) && (pucFiles.length > 0)) {
	              pucFile = pucFiles[0];
	            }
	            // With a master file the record keeps its path and name as the master reference;
	            // otherwise "-" is stored for both.
	            if (pucFile != null) {
	              String masterPath = pucFile.getFilepath();
	              String masterFileName = pucFile.getFilename();
	              fileDbID = this.cometData.insertUpdatePucFile(sessionID, "-1", newDocumentName, file.getName(), newDocumentName, newFilePath, masterFileName, masterPath, "doc", "pub:" + parentPublicationID, newid, em);
	            }
	            else
	            {
	              fileDbID = this.cometData.insertUpdatePucFile(sessionID, "-1", newDocumentName, file.getName(), newDocumentName, newFilePath, "-", "-", "doc", "pub:" + parentPublicationID, newid, em);
	            }

	            // Recorded here but duplicated only after the whole import commits, in
	            // importPublications.
	            docToMasterHash.put(doc, masterDocID);

	            if ((inTransaction) && (et != null)) {
	              et.commit();
	            }
	          }
	          else {
	            LOGGER.error("PublicationImportBean method:importPublication; masterDocumentname is empty");
	          }
	        }

	      }

	    }
	    catch (Exception ex)
	    {
	      // Unlike the other methods this rolls back whenever et is non-null, without checking
	      // isActive first.
	      if (et != null) {
	        et.rollback();
	      }
	      else {
	        et = em.getTransaction();
	        if ((et != null) && (et.isActive())) {
	          et.rollback();
	        }
	      }
	      result = false;
	      ex.printStackTrace();
	      throw new ServerException(2, "PublicationImportBean", "Exception: " + ex.getMessage(), ex);
	    }


	    return result;
	  }

	  /**
	   * Both paths are made canonical first, resolving ".." and symbolic links, so the check
	   * applies to where the file really lands.
	   */
	  private static boolean isInsideDirectory(File dir, File file)
	          throws IOException
	  {
	    File base = dir.getCanonicalFile();
	    File target = file.getCanonicalFile();
	    // Path.startsWith compares whole name elements, so "/docs/A_10x" is not inside
	    // "/docs/A_10", and the folder itself is rejected by the equality test.
	    return !target.equals(base) && target.toPath().startsWith(base.toPath());
	  }

	  /**
	   * Runs in its own entity manager and transaction per document, so each duplicated document
	   * commits independently of the others.
	   */
	  private boolean duplicateDocument(String sessionID, String masterID, PucDocument doc)
	          throws ServerException
	  {
	    boolean result = true;
	    EntityTransaction et = null;
	    boolean inTransaction = false;
	    EntityManager em = null;
	    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
	    try
	    {
	      if (em == null) {
	        em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
	        inTransaction = true;
	        et = em.getTransaction();
	        if (et != null) {
	          et.begin();
	        }
	      }
	      if (em != null) {
	        // documentLocal.duplicate copies the master into the new document id; both documents
	        // are then closed through closeSynchronized.
	        this.documentLocal.duplicate(sessionID, masterID, doc.getId());


	        this.documentLocal.closeSynchronized(sessionID, doc.getId());
	        this.documentLocal.closeSynchronized(sessionID, masterID);

	        // Every spread of the master is copied onto the new document, keeping the source
	        // spread's start page and passing the new id as both document arguments.
	        PucSpread[] spreads = this.cometData.getPucSpreads(sessionID, "", masterID);
	        if ((spreads != null) && (spreads.length > 0)) {
	          for (int i = 0; i < spreads.length; i++) {
	            PucSpread s1 = spreads[i];
	            if (s1 != null) {
	              duplicateSpread(sessionID, s1, doc.getId(), doc.getId(), s1.getStartpage(), "", em);
	            }
	          }

	        }

	        if ((inTransaction) && (et != null)) {
	          et.commit();
	        }
	      }

	    } catch (Exception e) {
	      if ((et != null) && (et.isActive())) {
	        et.rollback();
	      }
	      else {
	        et = em.getTransaction();
	        if ((et != null) && (et.isActive())) {
	          et.rollback();
	        }
	      }
	      result = false;
	      e.printStackTrace();
	      throw new ServerException(2, "PublicationImportBean", "Exception: " + e.getMessage(), e);
	    }



	    return result;
	  }

	  /**
	   * Copies one spread, its first preview and its pages to a document and returns the page
	   * number of the last page written, or 0 if none was written.
	   */
	  private Integer duplicateSpread(String sessionID, PucSpread s, String documentDbID, String newDocumentID, String spreadStartPage, String masterPageName, EntityManager em)
	          throws ServerException
	  {
	    Integer result = new Integer(0);
	    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
	    try {
	      // A null or empty start page falls back to the source spread's own start page.
	      if ((spreadStartPage == null) || (spreadStartPage.equals(""))) {
	        spreadStartPage = s.getStartpage();
	      }
	      // Start page and page count are parsed as integers; a non-numeric value throws
	      // NumberFormatException, reported as ServerException 35.
	      Integer spreadSort = Integer.parseInt(CASUtils.ifnull(Integer.valueOf(s.getSort()), "0"));
	      if (s != null) {
	        String spreadDbID = this.cometData.insertUpdatePucSpread(sessionID, "-1", s.getLabel(), s.getDescription(), spreadStartPage, Integer.parseInt(CASUtils.ifnull(s.getPagecount(), "0")), newDocumentID, documentDbID, spreadSort, s.getPreviewType(), em, s.getWidthPt(), s.getHeightPt());


	        // Only the first preview of the source spread is copied; when there is none, or it is
	        // null, an empty preview is generated by ScaleJPG.makeEmptySpreadPreview with fixed
	        // arguments and stored as JPEG.
	        PucPreview[] pucPrev = this.cometData.getPucPreviews(sessionID, "", s.getId(), "spread", "");
	        if (pucPrev != null) {
	          if (pucPrev.length > 0) {
	            PucPreview singlePrev = pucPrev[0];
	            if (singlePrev != null) {
	              this.cometData.insertUpdatePucPreview(sessionID, "-1", singlePrev.getPreview(), singlePrev.getFsize(), singlePrev.getKind(), "0", spreadDbID, singlePrev.getFktype(), singlePrev.getPreviewtype(), singlePrev.getProportion(), em);
	            }
	            else
	            {
	              byte[] preview = ScaleJPG.makeEmptySpreadPreview(980, 700, 2);
	              this.cometData.insertUpdatePucPreview(sessionID, "-1", preview, preview.length + "", "JPEG", "0", spreadDbID, "spread", "small 50.0 dpi", Double.valueOf(1.4D), em);
	            }
	          }
	          else
	          {
	            byte[] preview = ScaleJPG.makeEmptySpreadPreview(980, 700, 2);
	            this.cometData.insertUpdatePucPreview(sessionID, "-1", preview, preview.length + "", "JPEG", "0", spreadDbID, "spread", "small 50.0 dpi", Double.valueOf(1.4D), em);
	          }
	        }
	        else
	        {
	          byte[] preview = ScaleJPG.makeEmptySpreadPreview(980, 700, 2);
	          this.cometData.insertUpdatePucPreview(sessionID, "-1", preview, preview.length + "", "JPEG", "0", spreadDbID, "spread", "small 50.0 dpi", Double.valueOf(1.4D), em);
	        }


	        // Pages are looked up by the source spread id alone.
	        PucPage[] pages = this.cometData.getPucPages(sessionID, "", "", s.getId() + "");
	        if ((pages != null) && (pages.length > 0)) {
	          for (int pageIndex = 0; pageIndex < pages.length; pageIndex++)
	          {
	            PucPage singlePage = pages[pageIndex];
	            Integer sort = Integer.valueOf(pageIndex);
	            result = Integer.valueOf(sort.intValue() + Integer.parseInt(CASUtils.ifnull(spreadStartPage, "0")));
	            this.cometData.insertUpdatePucPage(sessionID, "-1", singlePage.getLabel(), result, newDocumentID, 0, spreadDbID, singlePage.getPageTemplateId(), singlePage.getWidth(), singlePage.getHeight(), singlePage.getLeft(), singlePage.getRight(), singlePage.getTop(), singlePage.getBottom(), singlePage.getMasterPageName(), sort, singlePage.getForeingnsystemkey(), em);
	          }
	        }
	        else {
	          // With no source pages two placeholder pages labelled "page" are written at start
	          // and start+1; the master page name depends on whether the session language is "de".
	          String emptyMuster = "A-Mustervorlage";
	          if (!sessionInfo.getLanguage().toLowerCase().equals("de")) {
	            emptyMuster = "A-Master";
	          }
	          for (int i = 0; i < 2; i++) {
	            result = Integer.valueOf(Integer.valueOf(i).intValue() + Integer.parseInt(CASUtils.ifnull(spreadStartPage, "0")));
	            this.cometData.insertUpdatePucPage(sessionID, "-1", "page", result, newDocumentID, 0, spreadDbID, Integer.valueOf(0), Float.valueOf(0.0F), Float.valueOf(0.0F), Float.valueOf(0.0F), Float.valueOf(0.0F), Float.valueOf(0.0F), Float.valueOf(0.0F), emptyMuster, Integer.valueOf(i), "", em);
	          }
	        }

	      }
	      else
	      {
	        // This branch builds a default two-page spread with a generated preview and
	        // placeholder pages, using the same page numbering as above.
	        String spreadDbID = this.cometData.insertUpdatePucSpread(sessionID, "-1", "Spread [0]0-1", "", spreadStartPage, Integer.valueOf(2), newDocumentID, documentDbID, Integer.valueOf(0), "center", em, Float.valueOf(0.0F), Float.valueOf(0.0F));



	        byte[] preview = ScaleJPG.makeEmptySpreadPreview(980, 700, 2);
	        this.cometData.insertUpdatePucPreview(sessionID, "-1", preview, preview.length + "", "JPEG", "0", spreadDbID, "spread", "small 50.0 dpi", Double.valueOf(1.4D), em);

	        String emptyMuster = "A-Mustervorlage";
	        if (!sessionInfo.getLanguage().toLowerCase().equals("de")) {
	          emptyMuster = "A-Master";
	        }
	        for (int i = 0; i < 2; i++) {
	          result = Integer.valueOf(Integer.valueOf(i).intValue() + Integer.parseInt(CASUtils.ifnull(spreadStartPage, "0")));
	          this.cometData.insertUpdatePucPage(sessionID, "-1", "page", result, newDocumentID, 0, spreadDbID, Integer.valueOf(0), Float.valueOf(0.0F), Float.valueOf(0.0F), Float.valueOf(0.0F), Float.valueOf(0.0F), Float.valueOf(0.0F), Float.valueOf(0.0F), emptyMuster, Integer.valueOf(i), "", em);
	        }
	      }


	    }
	    catch (Exception e)
	    {
	      throw new ServerException(35, "PublicationImportBean", "Exception: " + e.getMessage(), e);
	    }

	    return result;
	  }
}
