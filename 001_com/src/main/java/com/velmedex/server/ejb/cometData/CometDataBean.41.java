package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(value = {CometDataLocal.class})
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private final static Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

    @EJB
    private CometPersistenceLocal persistence;

    @EJB
    private PublicationsDBLocal publicationsDB;

    @EJB
    private InDesignServerSettings indesignServerSettingslocal;

    @Override
    public Boolean changeForActualPathSystem(String sessionID) throws ServerException {
        boolean result = Boolean.TRUE;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        HashMap<String, String> pubPathHash = new HashMap();
        try {
            String loggerText = "changeForActualPathSystem Transformation \" %s \" files";
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            LOGGER.info("changeForActualPathSystem START");
            if (null != em) {
                String queryStr = "SELECT OBJECT(u) FROM PucFile u";
                Query qFile = em.createQuery(queryStr);
                List<PucFile> lFile = qFile.getResultList();
                Object[] objectsFile = lFile.toArray();
                if ((objectsFile != null) && (objectsFile.length > 0)) {
                    LOGGER.info(loggerText.replace("%s", String.valueOf(objectsFile.length)));
                    // log progress roughly every percent; at least every file for small lists
                    int logindex = Math.max(1, objectsFile.length / 100);
                    for (int index = 0; index < objectsFile.length; index++) {
                        if (index % logindex == 0) {
                            LOGGER.info(loggerText.replace("%s", String.valueOf(index)));
                        }
                        PucFile file = (PucFile) objectsFile[index];
                        if (file != null) {
                            //load Document
                            Query qDoc = em.createNamedQuery("PucDocument.findById");
                            qDoc.setParameter("id", file.getDocumentId().getId());
                            List<PucDocument> lDocs = qDoc.getResultList();
                            Object[] objectsDocs = lDocs.toArray();
                            if ((objectsDocs != null) && (objectsDocs.length > 0)) {
                                PucDocument doc = (PucDocument) objectsDocs[0];
                                if (doc != null) {
                                    //load Publication
                                    if ((doc.getPublicationId() != null) && (doc.getPublicationId().getId() != null)
                                            && !"".equals(doc.getPublicationId().getId())
                                            && !doc.getPublicationId().getId().equals("0")) {
                                        Query qPub = em.createNamedQuery("PucPublication.findById");
                                        qPub.setParameter("id", doc.getPublicationId().getId());
                                        List<PucPublication> lPubs = qPub.getResultList();
                                        Object[] objectsPubs = lPubs.toArray();
                                        if ((objectsPubs != null) && (objectsPubs.length > 0)) {
                                            PucPublication pub = (PucPublication) objectsPubs[0];
                                            if (pub != null) {
                                                if (!pubPathHash.containsKey("0")) {
                                                    //create Masterpath
                                                    String parentDirPath = indesignServerSettingslocal.getDocumentRootPath().replace("\\","/");
                                                    if (!parentDirPath.endsWith("/")) {
                                                        parentDirPath = parentDirPath + "/";
                                                    }
                                                    String newMasterPath= parentDirPath + sessionInfo.getDataSetLabel()+"/master_documents/";
                                                    File f = new File(newMasterPath);
                                                    String newPath = f.getAbsolutePath();
                                                    pubPathHash.put("0", newPath + "/");

                                                }
                                                if (pubPathHash.containsKey(pub.getId())) {
                                                    //set New Pathname
                                                    if (!"".equals(file.getMasterfilename()) && !file.getMasterfilename().equals("-")
                                                            && !"".equals(file.getMasterfilepath()) && !"".equals(file.getMasterfilepath())) {
                                                        insertUpdatePucFile(sessionID, file.getId(),
                                                                file.getLabel(),
                                                                file.getDescription(),
                                                                file.getFilename(),
                                                                pubPathHash.get(pub.getId()),
                                                                file.getMasterfilename(),
                                                                pubPathHash.get("0"),
                                                                file.getFiletype(),
                                                                file.getForeignsystemkey(),
                                                                file.getDocumentId().getId(), null);
                                                    } else {
                                                        insertUpdatePucFile(sessionID, file.getId(),
                                                                file.getLabel(),
                                                                file.getDescription(),
                                                                file.getFilename(),
                                                                pubPathHash.get(pub.getId()),
                                                                file.getMasterfilename(),
                                                                file.getMasterfilepath(),
                                                                file.getFiletype(),
                                                                file.getForeignsystemkey(),
                                                                file.getDocumentId().getId(), null);
                                                    }

                                                } else {
                                                    //Load Path and set to File and hashmap
                                                    String parentDirPath = indesignServerSettingslocal.getDocumentRootPath().replace("\\","/");
                                                    if (!parentDirPath.endsWith("/")) {
                                                    }
                                                    String newPathBefore = parentDirPath + publicationsDB.getPublicationPath(sessionID, pub.getId());
                                                    File f = new File(newPathBefore);
                                                    String newPath = f.getAbsolutePath();

                                                    // insert File
                                                    if (!"".equals(file.getMasterfilename()) && !file.getMasterfilename().equals("-")
                                                            && !"".equals(file.getMasterfilepath()) && !"".equals(file.getMasterfilepath())) {
                                                        insertUpdatePucFile(sessionID, file.getId(),
                                                                file.getLabel(),
                                                                file.getDescription(),
                                                                file.getFilename(),
                                                                newPath,
                                                                file.getMasterfilename(),
                                                                pubPathHash.get("0"),
                                                                file.getFiletype(),
                                                                file.getForeignsystemkey(),
                                                                file.getDocumentId().getId(), null);
                                                    } else {
                                                        insertUpdatePucFile(sessionID, file.getId(),
                                                                file.getLabel(),
                                                                file.getDescription(),
                                                                file.getFilename(),
                                                                newPath,
                                                                file.getMasterfilename(),
                                                                file.getMasterfilepath(),
                                                                file.getFiletype(),
                                                                file.getForeignsystemkey(),
                                                                file.getDocumentId().getId(), null);
                                                    }
                                                    pubPathHash.put(pub.getId(), newPath);
                                                }
                                            }
                                        }
                                    } else {

                                        if (pubPathHash.containsKey("0")) {
                                            insertUpdatePucFile(sessionID, file.getId(),
                                                    file.getLabel(),
                                                    file.getDescription(),
                                                    file.getFilename(),
                                                    pubPathHash.get("0"),
                                                    file.getMasterfilename(),
                                                    file.getMasterfilepath(),
                                                    file.getFiletype(),
                                                    file.getForeignsystemkey(),
                                                    file.getDocumentId().getId(), null);
                                        } else {
                                            String parentDirPath = indesignServerSettingslocal.getDocumentRootPath().replace("\\","/");
                                            if (!parentDirPath.endsWith("/")) {
                                                parentDirPath += "/";
                                            }

                                            String newMasterPath = parentDirPath + sessionInfo.getDataSetLabel()+"/master_documents/";

                                            File f = new File(newMasterPath);
                                            String newPath = f.getAbsolutePath();

                                            insertUpdatePucFile(sessionID, file.getId(),
                                                    file.getLabel(),
                                                    file.getDescription(),
                                                    file.getFilename(),
                                                    newPath,
                                                    file.getMasterfilename(),
                                                    file.getMasterfilepath(),
                                                    file.getFiletype(),
                                                    file.getForeignsystemkey(),
                                                    file.getDocumentId().getId(), null);
                                            pubPathHash.put("0", newPath + "/");
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                LOGGER.error("changeForActualPathSystem: EntityManager is null !!!!!!!!!!!!!!");
            }

        } catch (Exception ex) {
            result = Boolean.FALSE;
            throw new ServerException(172, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
        LOGGER.info("changeForActualPathSystem Finish");
        return result;
    }

    @Override
    public Boolean checkMasterDocExist(String sessionID, String path, String nameOrID) throws ServerException {
        boolean result = Boolean.FALSE;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        try {
            if ("".equals(path)) {
                EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
                if (null != em) {
                    Query qDoc = em.createNamedQuery("PucDocument.findById");
                    qDoc.setParameter("id", nameOrID);
                    List<PucDocument> lDocs = qDoc.getResultList();
                    Object[] objectsDocs = lDocs.toArray();
                    if ((objectsDocs != null) && (objectsDocs.length > 0)) {
                        PucDocument doc = (PucDocument) objectsDocs[0];
                        if ((doc != null) && (doc.getMasterDocument().equals("1"))) {
                            Query qFile = em.createNamedQuery("PucFile.findByDocID");
                            qFile.setParameter("docID", doc.getId());
                            List<PucFile> lFiles = qFile.getResultList();
                            Object[] objectsFiles = lFiles.toArray();
                            if ((objectsFiles != null) && (objectsFiles.length > 0)) {
                                PucFile file = (PucFile) objectsFiles[0];
                                if (file != null) {
                                    String myPath = file.getFilepath().replace("\\", "/");
                                    if (!myPath.endsWith("/")) {
                                        myPath = myPath + "/";
                                    }
                                    File f = new File(myPath + file.getFilename());
                                    if (f.exists() && !f.isDirectory() && f.length() > 0L) {
                                        result = Boolean.TRUE;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    LOGGER.error("EM is null !!!!!!!!!");
                }
            } else {
                path = path.replace("\\", "/");
                if (!path.endsWith("/")) {
                    path = path + "/";
                }
                File f = new File(path + nameOrID);
                if (f.exists() && !f.isDirectory() && f.length() > 0L) {
                    result = Boolean.TRUE;
                }
            }

        } catch (Exception ex) {
            result = Boolean.FALSE;
            throw new ServerException(173, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
        }
        return result;
    }

}
