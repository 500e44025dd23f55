package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.cometData.result.SimpleDocStatusResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentStatus;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.IOException;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean for document and publication metadata. It keeps database rows and the files or
 * directories on disk in step when documents and publications are renamed.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {
    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
  @EJB
  private CometPersistenceLocal persistence;

  @EJB
  private DocumentLocal document;

  @EJB
  private PublicationsDBLocal publicationsDB;

  @EJB
  private InDesignServerSettings indesignServerSettingslocal;

  @EJB
  private WorkflowLocal statusOfObjectLocal;

  @Override
  public SimpleDocStatusResult getDocStatus(String sessionID, String documentID) throws ServerException {
       SimpleDocStatusResult result = new SimpleDocStatusResult();
      try {
          result.setDocumentID(documentID);
          DocumentStatus docStatus = null;
          try {
              docStatus = document.getDetailedDocumentStatus(sessionID, documentID, false);
          } catch (Exception e) {
           // This exception is caught by the outer handler below and rethrown as code 155, with
           // this message appended.
           throw new ServerException(124, "CometDataBean", com.velmedex.cas.server.Constants.getTranslate(sessionID, "exColon") + e.getMessage());

          }
          if (docStatus != null) {
              String fileName = "";
              String filePath = "";
              try {
                  PucFile[] fileList = getPucFiles(sessionID, "", "", documentID);
                  if (fileList != null && fileList.length > 0) {
                      fileName = CASUtils.ifnull(fileList[0].getFilename(), "");
                      filePath = CASUtils.ifnull(fileList[0].getFilepath(), "");

                      // When a file row exists, the result's document ID is replaced by the stored
                      // file name.
                      result.setDocumentID(fileName);
                  }
              } catch (Exception e) {
                  // A failed file lookup is only printed, so the status is still returned, just
                  // without disk checks.
                  System.err.println("setFileID ERROR -> " + e.getMessage());
              }

              result.setExist(docStatus.exists());
              // If the status says the document exists and a name and path are known, the file
              // must also be on disk and non-empty. Otherwise the disk file alone decides.
              if (result.isExist() && !"".equals(fileName) && !"".equals(filePath)) {
                  File file = new File(filePath + "/" + fileName);

                  if (!file.exists() || file.length() == 0) {
                      result.setExist(false);
                  }
              } else {
                  File file = new File(filePath + "/" + fileName);

                  if (file.exists() && file.length() != 0) {
                      result.setExist(true);
                  } else {
                      result.setExist(false);
                  }
              }
              // Available means not open on the server, or open by this same session.
              result.setAvailable(!docStatus.isOpenedOnServer() || docStatus.isOpenedBySession(sessionID));
          }
          return result;
        } catch (Exception ex) {
            throw new ServerException(155, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
    }


  @Override
  public String getDBName(String sessionID) throws com.velmedex.server.exception.ServerException {
      String result = "";
      // This runs outside the try, so a session failure reaches the caller unwrapped.
      SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      try {
          // Aus Verbindungsinformationen die Datenbank auslesen
          result = sessionInfo.getDataSetLabel();
          return result;
      } catch (Exception ex) {
          throw new ServerException(156, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
      }
  }


  @Override
  public boolean documentChangeName(String sessionID, String documentID, String newName, String label2) throws ServerException {
    boolean result = Boolean.TRUE;
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    EntityTransaction trans = null;
    try {
      EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      PucDocument documentEntity = em.find(PucDocument.class, documentID);
      // A missing document is not an error: nothing changes and true is returned.
      if (documentEntity != null) {
        trans = em.getTransaction();
        if (trans != null) {
          trans.begin();
        }
        documentEntity.setLabel(newName);
        documentEntity.setLabel2(label2);
        documentEntity.setUpdatedby(sessionInfo.getLogin());
        documentEntity.setUpdatedon(CASUtils.getFormattedActualDate(true));
        em.merge(documentEntity);
        // Only the first file row of the document is renamed.
        PucFile[] pucFiles = getPucFiles(sessionID, "", "", documentID);
        if (pucFiles != null && pucFiles.length > 0) {
          PucFile pucFile = pucFiles[0];
          if (pucFile != null) {
            File directory = new File(pucFile.getFilepath() + File.separator);
            // The new name must resolve to a direct child of the file's directory, both bare and
            // with ".meta". For example, "../x" or "sub/x" resolve elsewhere and are rejected
            // before any file is touched.
            if (!isInsideDirectory(directory, new File(pucFile.getFilepath() + File.separator + newName))
                || !isInsideDirectory(directory, new File(pucFile.getFilepath() + File.separator + newName + ".meta"))) {
              throw new IllegalArgumentException("Invalid document name: " + newName);
            }
            File file = new File(pucFile.getFilepath() + File.separator + pucFile.getFilename());
            if (file.exists()) {
              File destinationFile = new File(pucFile.getFilepath() + File.separator + newName);
              File metaFile = new File(pucFile.getFilepath() + File.separator + pucFile.getFilename() + ".meta");
              // The ".meta" sidecar is renamed first, so it keeps the same base name as the
              // document file.
              if (metaFile.exists()) {
                File metaDestinationFile = new File(pucFile.getFilepath() + File.separator + newName + ".meta");
                metaFile.renameTo(metaDestinationFile);
              }
              file.renameTo(destinationFile);
            }
            // The row gets the new name even when the file was not on disk.
            pucFile.setFilename(newName);
            pucFile.setLabel(newName);
            pucFile.setUpdatedby(sessionInfo.getLogin());
            pucFile.setUpdatedon(CASUtils.getFormattedActualDate(true));
            em.merge(pucFile);
          }
        }
        if (trans != null) {
          trans.commit();
        }
        // The cached path is dropped only after the commit, so the next lookup reads the new file
        // name.
        publicationsDB.removeDocumentPathFromCache(sessionID, documentID);
      }
    } catch (Exception ex) {
      result = Boolean.FALSE;
      if (trans != null) {
        trans.rollback();
        trans = null;
      }
      throw new ServerException(157, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
    }
    return result;
  }

  /**
   * Compares canonical paths, so "..", "." and links are resolved first. A candidate with no
   * parent is never inside.
   */
  private static boolean isInsideDirectory(File directory, File candidate) throws IOException {
    File parent = candidate.getCanonicalFile().getParentFile();
    return parent != null && parent.equals(directory.getCanonicalFile());
  }

  /**
   * Recursively points the first file of every document in the publication at pathPrefix, then
   * does the same for each child publication under pathPrefix/<label>_<id>. It uses the caller's
   * EntityManager and does not open its own transaction, so the caller's commit or rollback covers
   * every row.
   */
  private boolean setPublicationPath(String sessionID, String pathPrefix, String publicationID, EntityManager em) throws ServerException {
    boolean result = Boolean.TRUE;
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    try {
      File pubDirectory = new File(pathPrefix);
      if (!pubDirectory.exists()) {
        // mkdir creates one level only. The parent comes from the previous recursion level or from
        // the caller.
        pubDirectory.mkdir();
      }
      PucDocument[] documents = getPucDocuments(sessionID, "", publicationID, "");
      if (documents != null && documents.length > 0) {
        for (int index = 0; index < documents.length; index++) {
          PucDocument doc = documents[index];
          LOGGER.info( "setPublicationPath publicationID=" + publicationID + " found=" + documents.length + " documents");
          if (doc != null) {
            PucFile[] pucFiles = getPucFiles(sessionID, "", "", doc.getId());
            if (pucFiles != null && pucFiles.length > 0) {
              LOGGER.info( "setPublicationPath publicationID=" + publicationID + " documentID=" + doc.getId() + " found=" + pucFiles.length + " pucFiles");
              PucFile pucFile = pucFiles[0];
              if (pucFile != null) {
                pucFile.setFilepath(pathPrefix);
                pucFile.setUpdatedby(sessionInfo.getLogin());
                pucFile.setUpdatedon(CASUtils.getFormattedActualDate(true));
                em.merge(pucFile);
              }
            } else {
              LOGGER.info( "setPublicationPath publicationID=" + publicationID + " documentID=" + doc.getId() + " found=0 pucFiles");
            }
            // The cache is cleared for every document, even one with no file row.
            publicationsDB.removeDocumentPathFromCache(sessionID, doc.getId());
          }
        }
      } else {
        LOGGER.info( "setPublicationPath publicationID=" + publicationID + " found 0 documents");
      }

      PucPublication[] publications = getPucPublications(sessionID, "", "", publicationID, "", "");
      if (publications != null && publications.length > 0) {
        for (int index = 0; index < publications.length; index++) {
          PucPublication pub = publications[index];
          if (pub != null) {
            // Same naming rule as publicationChangeName, so directories built here match renamed
            // ones. Each character outside 0-9, A-Z, a-z and '_' becomes '_'. For example, label
            // "Spring Cat./A" with id "17" gives "Spring_Cat__A_17".
            String singlePucName = pub.getLabel() + "_" + pub.getId();
            String replacePubName = "";
            for (int index2 = 0; index2 < singlePucName.length(); index2++) {
              char s = singlePucName.charAt(index2);
              if (s >= '0' && s <= '9' || s >= 'A' && s <= 'Z' || s >= 'a' && s <= 'z' || s == '_') {
                replacePubName += s;
              } else {
                replacePubName += "_";
              }
            }
            singlePucName = replacePubName;
            String newPath = pathPrefix + File.separator + singlePucName;
            result = setPublicationPath(sessionID, newPath, pub.getId(), em);
          }
        }
      }
        } catch (Exception ex) {
            result = Boolean.FALSE;
            throw new ServerException(158, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
    return result;
  }

    public boolean publicationChangeName(String sessionID, String publicationID, String newName) throws ServerException {
        boolean result = Boolean.TRUE;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityTransaction trans = null;
        try {
            // The rename is refused unless no document in this publication or any sub-publication
            // is locked by someone else. Any error from the check is replaced by the same generic
            // message.
            if (!preCheckPublicationChangeName(sessionID, publicationID)) {
                throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + " " + Constants.getTranslate(sessionID, "cannotChangePubName"));
            }
        } catch (ServerException ex) {
            throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + " " + Constants.getTranslate(sessionID, "cannotChangePubName"));
        }

        // If all is fine continue with the intended action of renaming the publication path.
        try {
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
          PucPublication pub = em.find(PucPublication.class, publicationID);
          if (pub != null) {
            trans = em.getTransaction();
            if (trans != null) {
              trans.begin();
            }
            // The label changes in every case. Directories move only in TREE presentation and only
            // when a stored path exists.
            pub.setLabel(newName);
            pub.setUpdatedby(sessionInfo.getLogin());
            pub.setUpdatedon(CASUtils.getFormattedActualDate(true));
            em.merge(pub);
          String parentDirPath = indesignServerSettingslocal.getDocumentRootPath();
          // Get the path of the publication
          String publicationPath = publicationsDB.getPublicationPath(sessionID, publicationID);
                if (!"".equals(publicationPath) && "TREE".equals(indesignServerSettingslocal.getPhysicalPublicationPresentation())) {
              // Add the configured path to the parent directory
              publicationPath = parentDirPath + publicationPath;
              File oldDirectory = new File(publicationPath);
              if (oldDirectory.exists()) {
                // Rename directory
                publicationPath = publicationPath.replace("\\", "/");
                String singlePucName = newName + "_" + pub.getId();
                String replacePubName = "";
                for (int index = 0; index < singlePucName.length(); index++) {
                  char s = singlePucName.charAt(index);
                  if (s >= '0' && s <= '9' || s >= 'A' && s <= 'Z' || s >= 'a' && s <= 'z' || s == '_') {
                    replacePubName += s;
                  } else {
                    replacePubName += "_";
                  }
                }
                singlePucName = replacePubName;
                File newDirectory = new File(publicationPath.substring(0, publicationPath.lastIndexOf("/") + 1) + singlePucName);
                oldDirectory.renameTo(newDirectory);
                // If the rename did not happen, an empty directory is created so the paths written
                // below point to something that exists.
                if (!newDirectory.exists()) {
                  newDirectory.mkdir();
                }
                // Rewrites the stored file paths of the whole subtree inside the same transaction
                // as the label change.
                result = setPublicationPath(sessionID, newDirectory.getAbsolutePath(), pub.getId(), em);
              }
            }
            if (trans != null) {
              trans.commit();
            }
          }
        } catch (Exception ex) {
          result = Boolean.FALSE;
          if (trans != null) {
            trans.rollback();
            trans = null;
          }
            throw new ServerException(159, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage());
        }
        return result;

    }

  /**
   * Recursive lock check over a publication and all sub-publications. A document blocks the change
   * when it is opened remotely, or opened on the server by another session. A failed status lookup
   * also blocks. Both loops stop at the first false.
   */
  private boolean preCheckPublicationChangeName(String sessionID, String publicationID) throws ServerException {
    boolean result = Boolean.TRUE;
    try {
      PucDocument[] documents = getPucDocuments(sessionID, "", publicationID, "");
      if (documents != null && documents.length > 0) {
        for (int index = 0; index < documents.length && result; index++) {
          PucDocument doc = documents[index];
          if (doc != null) {
            DocumentStatus docStatus = null;
            try {
              docStatus = document.getDetailedDocumentStatus(sessionID, doc.getId(), false);
            } catch (Exception e) {
              result = false;
            }
            if (docStatus != null) {
              result = !docStatus.isOpenedRemote() && (!docStatus.isOpenedOnServer() || docStatus.isOpenedBySession(sessionID));
            }
          }
        }
      }
      if (result) {
        PucPublication[] pubs = getPucPublications(sessionID, "", "", publicationID, "", "");
        if (pubs != null && pubs.length > 0) {
          for (int index = 0; index < pubs.length && result; index++) {
            PucPublication pub = pubs[index];
            if (pub != null) {
              result = preCheckPublicationChangeName(sessionID, pub.getId());
            }
          }
        }
      }
    } catch (Exception ex) {
      result = Boolean.FALSE;
      throw new ServerException(159, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
    }
    return result;
  }


  @Override
  public boolean setPublicationNameAndTypeAndStatus(String sessionID, String publicationID, String label, String typeID, String statusId, String description) throws ServerException {
    boolean result = Boolean.TRUE;
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
    try {
          EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
          PucPublication pub = em.find(PucPublication.class, publicationID);
          boolean isSave = Boolean.FALSE;
          if (pub != null) {
            // A type change saves the type and description together, so the description-only save
            // below is skipped in that case.
            if (!pub.getPublicationtypeId().equals(typeID)) {
            insertUpdatePucPublication(sessionID, pub.getId(), pub.getLabel(), description, pub.getForeignsystemkey(), typeID, pub.getProjectId(), pub.getSort(), pub.getActive(), pub.getDeleted(), pub.getDocumentId(), pub.getPublicationId().getId(),
                      false, false, false, false, false, false, false,true);
              isSave = Boolean.TRUE;
            }

            // The description must not be null here, or equals throws and the call fails with code
            // 160.
            if (!isSave && !description.equals(pub.getDescription())) {
            insertUpdatePucPublication(sessionID, pub.getId(), pub.getLabel(), description, pub.getForeignsystemkey(), pub.getPublicationtypeId(), pub.getProjectId(), pub.getSort(), pub.getActive(), pub.getDeleted(), pub.getDocumentId(), pub.getPublicationId().getId(),
                      false, false, false, false, false, false, false,true);
            }
            if (!pub.getLabel().equals(label)) {
              // Label changes go through publicationChangeName, so its lock check and directory
              // rename apply.
              result = publicationChangeName(sessionID, publicationID, label);
            }
            // A null or empty status ID leaves the workflow status unchanged.
            if (statusId != null && !"".equals(statusId)) {
            statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, publicationID, statusId, "puc_publication", em, true);
            }

        }
      } catch (Exception ex) {
      result = Boolean.FALSE;
      throw new ServerException(160, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
    }
    return result;
  }

  public boolean deleteUserProperty(String sessionID, String key) throws ServerException {
    boolean result = false;
    return result;
  }

  public com.velmedex.server.entities.cometStandard.AdmUserProperty getUserProperty(String sessionID, String key) throws ServerException {
    if (!isLicenseValid()) {
       throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
    }
      SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());
      com.velmedex.server.entities.cometStandard.AdmUserProperty result = null;
    try {
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      // Returns null both when the key has no row and when no EntityManager is available.
      if (null != em) {
          com.velmedex.server.entities.cometStandard.AdmUserProperty property = em.find(com.velmedex.server.entities.cometStandard.AdmUserProperty.class, key);
        if (property != null) {
          result = property;
        }
      } else {
        LOGGER.error("EM is null !!!!!!!!!!!!!!");
      }

    } catch (Exception e) {
       throw new ServerException(153, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage());
    }
    return result;
  }

  public boolean setUserProperty(String sessionID, String key, String value) throws ServerException {
    if (!isLicenseValid()) {
       throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
    }
    SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      boolean result = true;
    EntityTransaction et = null;
    try {
        EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      if (null != em) {
          et = em.getTransaction();
          if (et != null) {
            et.begin();
          // The lookup runs inside the transaction, so the update-or-insert commits as one unit.
          com.velmedex.server.entities.cometStandard.AdmUserProperty property = em.find(com.velmedex.server.entities.cometStandard.AdmUserProperty.class, key);
            if (property != null) {
              property.setValue(value);
              em.merge(property);
            } else {
            com.velmedex.server.entities.cometStandard.AdmUserProperty newProperty = new com.velmedex.server.entities.cometStandard.AdmUserProperty(key, value);

              em.persist(newProperty);
            }
            et.commit();
          } else {
            LOGGER.error("Entity Transaction is null !!!!!!!!!!!!!!");
          }
      } else {
        LOGGER.error("EM is null !!!!!!!!!!!!!!");
      }
    } catch (Exception e) {
      result = false;
      if (et != null) {
        et.rollback();
      }
       throw new ServerException(149, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
    }
    return result;
  }

  @Override
  public boolean preCheckTreeElement(String sessionID, String nodeID, boolean recursive) throws ServerException {
    boolean result = Boolean.TRUE;
    try {
      PucDocument[] documents = getPucDocuments(sessionID, "", nodeID, "");
      boolean isForPub = false;
      if (documents != null && documents.length > 0) {
         isForPub = true;
        for (int index = 0; index < documents.length && result; index++) {
          PucDocument doc = documents[index];
          if (doc != null) {
            DocumentStatus docStatus = null;
            try {
              docStatus = document.getDetailedDocumentStatus(sessionID, doc.getId(), false);
            } catch (Exception e) {
              result = false;
            }
            if (docStatus != null) {
              result = !docStatus.isOpenedRemote() && (!docStatus.isOpenedOnServer() || docStatus.isOpenedBySession(sessionID));
            }
          }
        if (!result) {
          break;
        }
        }
      } else {
         // In non-recursive mode, a node that is neither a publication with documents nor a
         // document is an error. That error is rethrown by the outer handler as code 162.
         if (!recursive) {
        PucDocument[] documents2 = getPucDocuments(sessionID, nodeID, "", "");
         if (documents2 != null && documents2.length > 0) {
             PucDocument doc = documents2[0];
            if (doc != null) {
                 DocumentStatus docStatus = null;
              try {
                   docStatus = document.getDetailedDocumentStatus(sessionID, doc.getId(), false);
              } catch (Exception e) {
                    result = false;
                 }
                 if (docStatus != null) {
                  result = !docStatus.isOpenedRemote() && (!docStatus.isOpenedOnServer() || docStatus.isOpenedBySession(sessionID));
            }
          }
         } else {
           result =  false;
           throw new ServerException(161, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + " " + Constants.getTranslate(sessionID, "noDocuments"));
         }

      }
      }
      // For a document node this check runs again in non-recursive mode. In recursive mode it is
      // the only document check, and a node with no match is accepted.
      if (result && !isForPub) {
      PucDocument[] documents2 = getPucDocuments(sessionID, nodeID, "", "");
         if (documents2 != null && documents2.length > 0) {
             PucDocument doc = documents2[0];
            if (doc != null) {
                 DocumentStatus docStatus = null;
              try {
                   docStatus = document.getDetailedDocumentStatus(sessionID, doc.getId(), false);
              } catch (Exception e) {
                    result = false;
                 }
                 if (docStatus != null) {
                  result = !docStatus.isOpenedRemote() && (!docStatus.isOpenedOnServer() || docStatus.isOpenedBySession(sessionID));
                 }
          }
        }
      }
      
      // Recursive mode also requires every child publication subtree to pass the same lock check
      // used for renaming.
      if (result && recursive) {
      PucPublication[] pubs = getPucPublications(sessionID, "", "", nodeID, "", "");
        if (pubs != null && pubs.length > 0) {
          for (int index = 0; index < pubs.length && result; index++) {
            PucPublication pub = pubs[index];
            if (pub != null) {
              result = preCheckPublicationChangeName(sessionID, pub.getId());
              if (!result) {
                return result;
              }
            }
          }
        }
      }
    } catch (Exception ex) {
      result = Boolean.FALSE;
      throw new ServerException(162, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
    }
    return result;
  }

}
