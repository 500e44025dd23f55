package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentStatus;
import com.velmedex.server.ejb.indesignserver.proxy.CometOfflineConnector;
import com.velmedex.server.ejb.publication.PublicationLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.HashMap;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean that builds tree rows for publications, their documents and the spreads of a
 * document, and resolves the file that a document points to.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

    @EJB
    private DocumentLocal document;

    @EJB
    private SpreadLocal spread;

    @EJB
    private PublicationLocal publication;

    @EJB
    private RepositoryLocal repository;

    @Override
    public ListResult[] getTree(String sessionID, String elementID, String elementType, int level, String rootID, String likeNamePub,
                                boolean isFindStatement, int panelStatementID, String s1, String s2, String s3, String s4) throws ServerException {
        ListResult[] result = null;
        try {
            // Holds publications for the current ID (elementID)
            PucPublication[] publications;

            // A null elementID is treated as the root "0", so the root and an explicit "0" list
            // the same rows.
            if (elementID == null) {
                elementID = "0";
            }

            if (elementType.trim().toLowerCase().equals("publication")) {
                publications = this.getPucPublications(sessionID, "0", "", elementID, likeNamePub, "");

                PucDocument[] documents = null;
                int pubSize = 0;
                // At the root only publications are listed. Documents are loaded only below a real
                // publication.
                if (!elementID.equals("0")) {
                    documents = this.getPucDocuments(sessionID, "", elementID, "");
                }

                int index = 0;

                // Calculate the required size for the result array
                pubSize = 0;
                if (publications != null) {
                    pubSize = publications.length;
                }

                int resultSize = 0;
                if (publications != null && pubSize > 0) {
                    resultSize += pubSize;
                }

                if (documents != null) {
                    resultSize += documents.length;
                }

                // The array is sized from the raw array lengths, including null entries. Null
                // entries are skipped, so their slots stay null at the end of the array.
                result = new ListResult[resultSize];

                // One counter is shared by both loops, so documents follow the publications with
                // no gaps between them.
                int addedIndex = 0;
                // Iterate over all publications to add them into the result list
                if (publications != null) {
                    for (; index < publications.length; index++) {
                        final PucPublication publication = publications[index];

                        if (publication != null) {
                            boolean isBranch = true;

                            ListResult singleResult = new ListResult();
                            singleResult.setBranch(isBranch);

                            singleResult.setCreatedBy(CASUtils.ifnull(publication.getCreatedby(), ""));
                            singleResult.setCreatedOn(CASUtils.ifnull(publication.getCreatedon(), ""));
                            singleResult.setArchivePlaceholder(publication.getPlaceholderHistory());
                            singleResult.setDescription(CASUtils.ifnull(publication.getDescription(), ""));
                            singleResult.setDocumentID("");
                            singleResult.setIcon("publication.ico");
                            singleResult.setId(CASUtils.ifnull(publication.getId(), ""));
                            singleResult.setItemType("publication");
                            singleResult.setLabel(CASUtils.ifnull(publication.getLabel(), ""));
                            singleResult.setForeignSystemKey(publication.getForeignsystemkey());
                            singleResult.setLevel(level + 1);
                            singleResult.setPublicationID(CASUtils.ifnull(elementID, ""));
                            singleResult.setPublicationTypeID(CASUtils.ifnull(publication.getPublicationtypeId(), ""));
                            if (publication.getPublicationtypeId() != null && !"".equals(publication.getPublicationtypeId())) {
                                // The type label comes from the first matching publication type. A
                                // missing type id, no match or a null entry gives an empty label.
                                PucPublicationtype[] types = this.getPucPublicationTypes(sessionID, publication.getPublicationtypeId(), "", "");
                                if (types != null && types.length > 0) {
                                    PucPublicationtype type = types[0];
                                    if (type != null) {
                                        singleResult.setPublicationTypeLabel(CASUtils.ifnull(type.getLabel(), ""));
                                    } else {
                                        singleResult.setPublicationTypeLabel("");
                                    }
                                } else {
                                    singleResult.setPublicationTypeLabel("");
                                }
                            } else {
                                singleResult.setPublicationTypeLabel("");
                            }

                            singleResult.setSort(publication.getSort());
                            singleResult.setUpdatedOn(CASUtils.ifnull(publication.getUpdatedon(), ""));
                            singleResult.setUpdatedBy(CASUtils.ifnull(publication.getUpdatedby(), ""));
                            singleResult.setExist(true);
                            singleResult.setIsOpen(false);
                            singleResult.setFileID("0");
                            singleResult.setOpened("false");
                            singleResult.setPanelStatementID(0);

                            // A root publication starts its own path with its id. Deeper rows
                            // append the parent to the caller's path, e.g. rootID "5" and
                            // elementID "12" give "5|12".
                            if (elementID.equals("0")) {
                                singleResult.setRootID(singleResult.getId());
                                singleResult.setIconID("2019");
                            } else {
                                singleResult.setRootID(rootID + "|" + singleResult.getPublicationID());
                                singleResult.setIconID("2020");
                            }
                            singleResult.setHasMetadata(Boolean.TRUE);

                            result[addedIndex] = singleResult;
                            addedIndex++;
                        }
                    }
                }

                int docIndex = 0;

                // Check if there are documentss to add to the result list
                if (documents != null) {
                    // Built lazily, so the repository is asked for opened documents at most once
                    // per call, and only if some document exists.
                    HashMap<String, DocumentInfo> documentInfos = null;

                    // Iteriere über alle Dokumente für die die aktuelle publication
                    for (; docIndex < documents.length; docIndex++) {
                        final PucDocument documentSingle = documents[docIndex];
                        if (documentSingle != null) {
                            ListResult singleResult = new ListResult();

                            boolean isBranch = false;

                            singleResult.setSpreadCount(0);
                            singleResult.setLink(false);
                            singleResult.setPanelStatementID(0);

                            singleResult.setBranch(isBranch);
                            singleResult.setCreatedBy(CASUtils.ifnull(documentSingle.getCreatedby(), ""));
                            singleResult.setCreatedOn(CASUtils.ifnull(documentSingle.getCreatedon(), ""));
                            singleResult.setDescription(CASUtils.ifnull(documentSingle.getDescription(), ""));
                            singleResult.setArchivePlaceholder(documentSingle.getPlaceholderHistory());
                            singleResult.setIcon("document.ico");
                            singleResult.setId(CASUtils.ifnull(documentSingle.getId(), ""));
                            singleResult.setItemType("document");
                            singleResult.setPublicationTypeLabel("document");
                            singleResult.setLabel2(CASUtils.ifnull(documentSingle.getLabel2(), ""));
                            singleResult.setLabel(CASUtils.ifnull(documentSingle.getLabel(), ""));
                            singleResult.setSourceDocumentID(CASUtils.ifnull(documentSingle.getSourcedocumentId(), ""));
                            singleResult.setLevel(level + 1);
                            singleResult.setPublicationID(elementID);
                            singleResult.setPublicationTypeID("");
                            singleResult.setSort(documentSingle.getSort());
                            singleResult.setUpdatedOn(CASUtils.ifnull(documentSingle.getUpdatedon(), ""));
                            singleResult.setUpdatedBy(CASUtils.ifnull(documentSingle.getUpdatedby(), ""));
                            singleResult.setForeignSystemKey(documentSingle.getForeignsystemkey());
                            singleResult.setExist(false);
                            singleResult.setFileID("");
                            singleResult.setFileName("");
                            singleResult.setFilePath("");
                            // A failed file lookup is only printed. The row keeps the empty file
                            // id, name and path set above, and the listing goes on.
                            try {
                                final PucFile[] fileList = this.getPucFiles(sessionID, "", "", documentSingle.getId());
                                if (fileList != null && fileList.length > 0) {
                                    // Only the first file of the document is used.
                                    singleResult.setFileID(CASUtils.ifnull(fileList[0].getId(), ""));
                                    singleResult.setFileName(CASUtils.ifnull(fileList[0].getFilename(), ""));
                                    singleResult.setFilePath(CASUtils.ifnull(fileList[0].getFilepath(), ""));
                                    singleResult.setMasterDocumentFileName(CASUtils.ifnull(fileList[0].getMasterfilename(), ""));
                                    singleResult.setMasterDocumentFilePath(CASUtils.ifnull(fileList[0].getMasterfilepath(), ""));
                                }
                            } catch (Exception ex) {
                                System.err.println("setFileID ERROR -> " + ex.getMessage());
                            }

                            singleResult.setDocumentID(documentSingle.getId());

                            DocumentStatus docStatus = null;

                            // A failed status query is recorded on the row instead of aborting the
                            // whole listing.
                            try {
                                docStatus = document.getDetailedDocumentStatus(sessionID, singleResult.getId(), false);
                            } catch (Exception ex) {
                                singleResult.setHasException(true);
                                singleResult.setExceptionMessage(ex.getLocalizedMessage());
                            }

                            // When a status is present, the final existence flag depends only on
                            // the file at filePath/fileName being present and non-empty. The
                            // status value is overridden either way. Without a status the flag
                            // stays false.
                            if (docStatus != null) {
                                singleResult.setExist(docStatus.exists());

                                if (singleResult.getExist() == true) {
                                    final File file = new File(singleResult.getFilePath() + "/" + singleResult.getFileName());
                                    if (file.exists() && file.length() != 0) {
                                        // if available
                                    } else {
                                        singleResult.setExist(false);
                                    }
                                } else {

                                    final File file = new File(singleResult.getFilePath() + "/" + singleResult.getFileName());
                                    if (file.exists() && file.length() != 0) {
                                        singleResult.setExist(true);
                                    } else {
                                        singleResult.setExist(false);
                                    }

                                }
                                singleResult.setOpenOnServer(Boolean.FALSE);
                                singleResult.setOpenOnDesktop(Boolean.FALSE);

                                // Write access and the remote/server open flags are taken only
                                // when a status was returned. Otherwise they are left unset.
                                singleResult.setIsAvaliable(docStatus.hasWriteAccess());
                                singleResult.setOpenOnDesktop(docStatus.isOpenedRemote());
                                singleResult.setOpenOnServer(docStatus.isOpenedOnServer());
                            } else {
                                LOGGER.info("getTree docStatus does not exist!!!");
                            }

                            // Check if the document exists
                            if (singleResult.getExist() == true) {
                                // If the document exists. Check if it is opened inside a server
                                // session
                                try {
                                    // The map is assigned before it is filled. If
                                    // getOpenedDocuments fails, the map stays empty or partly
                                    // filled and is not retried for later documents, which then
                                    // show as not opened.
                                    if (documentInfos == null) {
                                        documentInfos = new HashMap<String, DocumentInfo>();

                                        final DocumentInfo[] documentsInfo = repository.getOpenedDocuments();
                                        for (int j = 0; j < documentsInfo.length; j++) {
                                            final DocumentInfo di = documentsInfo[j];
                                            if (di != null) {
                                                documentInfos.put(di.getDocumentID(), di);
                                            }
                                        }

                                    }

                                    singleResult.setOpened("false");
                                    // The lookup is keyed by document id. Only the last
                                    // DocumentInfo per id survives the fill loop.
                                    DocumentInfo di = documentInfos.get(singleResult.getId());
                                    if (di != null) {
                                        singleResult.setOpened("true");
                                        final AdmDocument doc = di.getDocument();
                                        if (doc != null) {
                                            singleResult.setIsOpenByWho(doc.getOpenedby() != null ? doc.getOpenedby() : "");
                                            singleResult.setOpenedOn(doc.getOpenedon() != null ? doc.getOpenedon() : "");
                                        }
                                    }

                                } catch (Exception ex) {
                                    singleResult.setOpened("false");
                                }
                            } else {
                                // isLinked if file not exist (This means document is linked)

                                final File file = this.checkDocumentLinkedExist(sessionID, singleResult.getId());
                                if (file != null) {
                                    singleResult.setLink(true);
                                }

                                singleResult.setOpened("false");
                            }

                            singleResult.setRootID(rootID + "|" + singleResult.getPublicationID());
                            singleResult.setIsOpen(false);

                            singleResult.setIconID("2036");
                            singleResult.setHasMetadata(Boolean.TRUE);
                            // The metadata flag defaults to true and is queried per row only while
                            // the offline connector reports it is working.
                            if (CometOfflineConnector.isWorking()) {
                                singleResult.setHasMetadata(document.hasDocumentMetadata(sessionID, singleResult.getId()));
                            }
                            result[addedIndex] = singleResult;
                            addedIndex++;
                        }
                    }
                }

            } else if (elementType.trim().toLowerCase().equals("document")) {
                // A null spread array leaves the result null rather than empty.
                PucSpread[] spreads = this.getPucSpreads(sessionID, "", elementID);

                if (spreads != null) {
                    result = new ListResult[spreads.length];

                    for (int index = 0; index < spreads.length; index++) {
                        final PucSpread spread = spreads[index];

                        ListResult singleResult = new ListResult();

                        singleResult.setBranch(false);
                        singleResult.setCreatedBy(CASUtils.ifnull(spread.getCreatedby(), ""));
                        singleResult.setCreatedOn(CASUtils.ifnull(spread.getCreatedon(), ""));
                        // The spread index is the position in the returned array, not the spread's
                        // sort value.
                        singleResult.setSpreadIndex(index);

                        singleResult.setDescription(CASUtils.ifnull(spread.getDescription(), ""));
                        singleResult.setDocumentID(spread.getDocumentId());
                        singleResult.setForeignSystemKey(spread.getForeignsystemkey());
                        singleResult.setIcon("spread.ico");
                        singleResult.setId(CASUtils.ifnull(spread.getId(), ""));
                        singleResult.setItemType("spread");
                        singleResult.setPublicationTypeLabel("spread");
                        singleResult.setLabel(CASUtils.ifnull(spread.getLabel(), ""));
                        singleResult.setLevel(level + 1);
                        singleResult.setPublicationID("");
                        singleResult.setPublicationTypeID("");
                        // A spread without a preview type is shown as "center".
                        singleResult.setSpreadType(CASUtils.ifnull(spread.getPreviewType(), "center"));
                        singleResult.setSort(spread.getSort());

                        singleResult.setUpdatedOn(CASUtils.ifnull(spread.getUpdatedon(), ""));
                        singleResult.setUpdatedBy(CASUtils.ifnull(spread.getUpdatedby(), ""));
                        singleResult.setExist(true);
                        singleResult.setIsOpen(false);
                        // Spread paths append the owning document id to the caller's path.
                        singleResult.setRootID(rootID + "|" + singleResult.getDocumentID());
                        singleResult.setPanelStatementID(0);
                        singleResult.setHasMetadata(Boolean.TRUE);
                        if (CometOfflineConnector.isWorking()) {
                            singleResult.setHasMetadata(document.hasDocumentMetadata(sessionID, singleResult.getDocumentID()));
                        }

                        result[index] = singleResult;
                    }
                }

            }

            return result;

        } catch (Exception e) {
            LOGGER.error(e.getLocalizedMessage());
            throw new ServerException(41, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * Resolves the file behind a linked document. It returns the first file of the source document
     * if that file exists and is non-empty. Otherwise it returns the master file of this
     * document's first file if that exists and is non-empty. It returns null for a null or empty
     * id and when nothing is found. Errors become ServerException 41 without a cause.
     */
    private File checkDocumentLinkedExist(String sessionID, String documentID) throws ServerException {
        File result = null;
        try {
            if (documentID != null && !"".equals(documentID)) {
                PucDocument[] docs = this.getPucDocuments(sessionID, documentID, "", "");
                if (docs != null && docs.length > 0) {
                    PucDocument doc = docs[0];
                    if (doc != null) {
                        if (doc.getSourcedocumentId() != null && !"".equals(doc.getSourcedocumentId())) {
                            PucFile[] files = this.getPucFiles(sessionID, "", "", doc.getSourcedocumentId());
                            if (files != null && files.length > 0) {
                                PucFile sourceFile = files[0];
                                // check if sourcefile exist
                                if (sourceFile != null) {
                                    File file = new File(sourceFile.getFilepath() + "/" + sourceFile.getFilename());
                                    if (file.exists() && file.length() > 0) {
                                        result = file;
                                    }
                                }
                            }
                        }

                        // The master file is checked only when no usable source file was found, so
                        // a source file always wins.
                        if (result == null) {
                            PucFile[] files = this.getPucFiles(sessionID, "", "", documentID);
                            if (files != null && files.length > 0) {
                                PucFile pucFile = files[0];
                                // check if pucFile exist
                                if (pucFile != null) {
                                    File masterFile = new File(pucFile.getMasterfilepath() + "/" + pucFile.getMasterfilename());
                                    if (masterFile.exists() && masterFile.length() > 0) {
                                        result = masterFile;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(41, "", Constants.getTranslate(sessionID, "exColon") + e.getMessage());
        }
    }

    /**
     * Returns true only for a document without a source document whose file has neither a master
     * file name nor a master path. A value that is null, empty or "-" counts as unset. A
     * ServerException is printed and gives false.
     */
    private boolean checkIfDocumentIsUploaded(String sessionId, String documentId) {
        boolean showUseMasterDocument = false;

        try {
            final PucDocument[] documents = getPucDocuments(sessionId, documentId, "", "");
            if (null != documents && documents.length > 0) {
                final PucDocument doc = documents[0];
                if (doc != null && (doc.getSourcedocumentId() == null || doc.getSourcedocumentId().isEmpty())) {

                    // Only documents that are not linked to a source are checked.
                    final PucFile file = getPucFile(sessionId, "", doc.getId());
                    if (null != file && ((file.getMasterfilename() == null || file.getMasterfilename().isEmpty()
                            || file.getMasterfilename().trim().equals("-"))) && ((file.getMasterfilepath() == null
                            || file.getMasterfilepath().isEmpty() || file.getMasterfilepath().trim().equals("-")))) {
                        showUseMasterDocument = true;
                    }
                }
            }
        } catch (ServerException e) {
            e.printStackTrace();
        }
        return showUseMasterDocument;
    }

}
