package com.velmedex.server.ejb.amf;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.NoteInputAMF;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.result.AMFActions;
import com.velmedex.server.ejb.amf.result.AMFElementPreview;
import com.velmedex.server.ejb.amf.result.AMFRights;
import com.velmedex.server.ejb.amf.result.AMFimgList;
import com.velmedex.server.ejb.cometConfig.CometConfigLocal;
import com.velmedex.server.ejb.cometgroup.CometGroupLocal;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.element.ElementLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.ParamUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Facade for the AMF client that delegates to the specialised beans. ServerExceptions are rethrown
 * with a per-method code from 46 to 64 and a message prefixed by the exColon translation.
 */
@Interceptors(AMFBeanInterceptor.class)
@Local(AMFLocal.class)
@EJB(name = "AMFLocal", beanInterface = AMFLocal.class)
@Stateless(name = "AMFBean", mappedName = "AMFBean")
public class AMFBean implements AMFLocal, AMFRemote
{
    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);

    /** Beans für den lokalen Remote-Zugriff */
    @EJB
    private AdminLocal admin;
    @EJB
    private DocumentLocal document;
    @EJB
    private SpreadLocal spread;
    @EJB
    private CometConfigLocal cometConfig;
    @EJB
    private PageLocal page;
    @EJB
    private NotesLocal notes;
    @EJB
    private CometGroupLocal cometGroup;
    @EJB
    private ElementLocal element;
    @EJB
    private PublicationsDBLocal publicationsDB;

    /**
     * Supplies the temporary directory for generated PDFs and the preview defaults.
     */
    @EJB
    private InDesignServerSettings settings;


    /**
     * PDF File generieren
     *
     * @param sessionID
     */
    public AMFimgList documentGeneratePDF(String sessionID, String documentID, String pdfProfileName, String pageRange) throws ServerException
    {
        AMFimgList result = new AMFimgList();
        try
        {
            byte[] pdf = null;
            DataHandler data = null;
            String options = "";

            // The id found by getPucFileIdByFilename_WORKAROUND is used, with the given documentID
            // as the ifnull fallback. The other methods resolve the document the same way.
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            /* Prüfen ob pdfProfileName reingekomme ist. Wenn nicht Standart-PDF-Optionen gesetzt werden*/
            if (pdfProfileName != null && !pdfProfileName.equals("\"\""))
            {
                data = document.generatePDF(sessionID, theDocumentID, pdfProfileName, options);
            } else
            {
                // Reached for a null profile name or one consisting of just two double-quote
                // characters. Both fall back to an empty profile name.
                data = document.generatePDF(sessionID, theDocumentID, "", options);
            }

            if (data != null)
            {
                pdf = CASUtils.getBytes(data);
                File dir = new File(settings.getTmpPath());
                // The file is named after the session, so a later PDF from the same session
                // replaces the earlier file.
                File aFile = new File(dir.getPath() + "/" + sessionID + ".pdf");
                // If data is null or saving fails, the result stays without name and path instead
                // of raising an error.
                if (CASUtils.saveBytes(aFile, pdf))
                {    /* Alle Daten in das return Objekt schreiben: */
                    result.setName(sessionID + ".pdf");
                    result.setPath(aFile.getPath());
                }
            }
        } catch (ServerException e)
        {
            // Only ServerException is rewrapped, and any other exception leaves the method as it
            // is.
            throw new ServerException(46, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Delivers a preview image for the given element
     *
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param resolution
     * @return AMFElementPreview
     * @throws ServerException
     */
    public AMFElementPreview elementGetPreview(String sessionID, String documentID, String elementID, String resolution) throws ServerException
    {
        AMFElementPreview res = new AMFElementPreview();
        res.setElementID(elementID);
        byte[] prv = null;

        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            // settings.getPreviewRes() is handed over as the default for the resolution, together
            // with the configured preview options.
            DataHandler preview = element.getPreview(sessionID, theDocumentID, ParamUtils.parseInt(elementID, false), ParamUtils.parseDouble(resolution, true, settings.getPreviewRes()), settings.getPreviewOptionsString());

            if (preview == null || preview.getDataSource() == null)
            {
                // This is thrown inside the try, so the catch below rewraps it as code 47. The
                // message then carries the exColon prefix twice.
                throw new ServerException(180, "AMFBean", admin.getTranslation(sessionID, "exColon") + " " + admin.getTranslation(sessionID, "elementHasNoAnyPreview"));
            }

            prv = CASUtils.getBytes(preview);
            res.setPreview(prv);
        } catch (ServerException e)
        {
            // The original exception is not passed as cause here, so only its message survives.
            throw new ServerException(47, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }

        return res;
    }

    /**
     * Converts the user supplied reorganization level to its corresponding constant value
     *
     * @param level
     * @return <code>Comet.ReorganizeLevel</code>
     */
    private static Comet.ReorganizeLevel getReorganizationLevel(String level)
    {
        // Matching ignores case and surrounding blanks, so " Page " gives PAGE. Null, blank or
        // unknown text such as "pages" gives NONE.
        if (level != null && !level.trim().equals(""))
        {
            if (level.trim().toLowerCase().equals("page"))
            {
                return Comet.ReorganizeLevel.PAGE;
            } else if (level.trim().toLowerCase().equals("full"))
            {
                return Comet.ReorganizeLevel.FULL;
            } else if (level.trim().toLowerCase().equals("none"))
            {
                return Comet.ReorganizeLevel.NONE;
            } else if (level.trim().toLowerCase().equals("subsequent"))
            {
                return Comet.ReorganizeLevel.SUBSEQUENT;
            } else if (level.trim().toLowerCase().equals("unknown"))
            {
                return Comet.ReorganizeLevel.UNKNOWN;
            }
        }
        return Comet.ReorganizeLevel.NONE;
    }

    /**
     * Deletes the given group from the layout of the given InDesign document
     *
     * @param sessionID
     * @param documentID   der path zum publication file
     * @param groupUID
     * @param reorganize   ('none', 'page', 'full', 'subsequent' or 'unknown')
     * @param pageID
     * @return <code>boolean</code> if the group was successfully deleted
     * @throws ServerException
     */
    public boolean deleteGroup(String sessionID, String documentID, String groupUID, String reorganize, String pageID) throws ServerException
    {
        boolean result = false;
        try
        {
            String options = "combine-groups:true;";

            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            cometGroup.deleteGroup(sessionID, theDocumentID, ParamUtils.parseInt(groupUID, false), getReorganizationLevel(reorganize), options);

            // Runs only after the group deletion returned without exception. The group UID is
            // passed with an empty element id.
            synchronizeUpdateDeletePlaceholderHIstory(sessionID, groupUID, "", theDocumentID);

            // Failures surface only as ServerException, so a completed call always returns true.
            result = true;
        } catch (ServerException e)
        {
            result = false;
            throw new ServerException(48, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Adds the given notes to the given document
     *
     * @param sessionID
     * @param documentID
     * @param newNotes
     * @return the added notes
     * @throws ServerException
     */
    public Note[] addNote(String sessionID, String documentID, NoteInputAMF[] newNotes) throws ServerException
    {
        Note[] result = null;
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            // A null or empty array returns null, not an empty array. One failing note aborts the
            // loop, and nothing here undoes the notes added before it.
            if (newNotes != null && newNotes.length > 0)
            {
                result = new Note[newNotes.length];
                for (int index = 0; index < newNotes.length; index++)
                {
                    NoteInputAMF singleNote = newNotes[index];
                    // Null plain comments are sent as an empty string. The last two arguments are
                    // always -1 and null.
                    Note singleRes = notes.addNote(sessionID, theDocumentID, singleNote.getTitle(), singleNote.getType(), singleNote.getParentUIDS_frame(), singleNote.getParentUIDS_group(), singleNote.getParentIDS_page(), singleNote.getParentIDS_spread(), singleNote.getCreated_role(), singleNote.getResponsible_role(), singleNote.getResponsible_user(), singleNote.getChanged_role(), singleNote.getChanged_state(), singleNote.getReference_type(), singleNote.getReference_uid(), singleNote.getX(), singleNote.getY(), CASUtils.ifnull(singleNote.getComments_plain(), ""), singleNote.getParentUIDS_page(), singleNote.getParentUIDS_spread(), -1, null);
                    result[index] = singleRes;
                }
            }

        } catch (ServerException e)
        {
            result = null;
            throw new ServerException(49, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }


    /**
     * Deletes the note with the given id
     *
     * @param sessionID
     * @param documentID
     * @param noteID
     * @return result of the deletion
     * @throws ServerException
     */
    public int deleteNote(String sessionID, String documentID, String noteID) throws ServerException
    {
        int result = -1;
        try
        {
            // The document id is passed as given, without the getPucFileIdByFilename_WORKAROUND
            // lookup the other note methods use.
            result = notes.deleteNote(sessionID, documentID, noteID);
        } catch (ServerException e)
        {
            throw new ServerException(50, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Initiates saving of the notes of the given document
     *
     * @param sessionID
     * @param documentID
     * @return <code>boolean</code> if the saving was successful
     * @throws ServerException
     */
    public boolean saveNotes(String sessionID, String documentID) throws ServerException
    {
        boolean result = false;
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            result = notes.saveNotes(sessionID, theDocumentID);
        } catch (ServerException e)
        {
            throw new ServerException(51, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;

    }

    /**
     * Applies the properties of the given notes to the given document
     *
     * @param sessionID
     * @param documentID
     * @param arrayOfNotes
     * @return <code>Vector<Note></code>
     * @throws ServerException
     */
    public Vector<Note> notes_applyChanges(String sessionID, String documentID, Note[] arrayOfNotes) throws ServerException
    {
        Vector<Note> result = new Vector<Note>();
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            result = notes.applyChanges(sessionID, theDocumentID, arrayOfNotes);
        } catch (ServerException e)
        {
            throw new ServerException(52, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Moves or imports a group into a spread of the given document
     *
     * @param sessionID    sessionID
     * @param documentID   id der publication file
     * @param fromDocument document the group comes from
     * @param groupID      id of the group
     * @param spreadIndex  index of the spread
     * @param x            new x position
     * @param y            new y position
     * @return result of the move, or id of the imported group
     * @throws ServerException serverException
     */
    public String spreadImportGroup(String sessionID, String documentID, String fromDocument, int groupID, int spreadIndex, double x, double y) throws ServerException
    {
        String result = "";
        try
        {
            /* Pruefen ob es sich um einen InDesign-internen-Datei-move (documentID==fromDocument) handelt.
             * Wenn dies der Fall ist wird spread.moveCometGroupTo(..) verwendet */
            if (CASUtils.ifnull(documentID, "").equals(CASUtils.ifnull(fromDocument, "")))
            {
                String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
                String options = "combine-groups:true;";
                // The "-1" fallbacks can never apply, because Integer.valueOf always yields a
                // non-null value. A move within the same document returns "true" or "false", while
                // an import returns the new group id as text. Callers must tell the two apart by
                // whether both document arguments match.
                boolean res = spread.moveCometGroupTo(sessionID, theDocumentID, Integer.parseInt(CASUtils.ifnull(Integer.valueOf(spreadIndex), "-1")), Integer.parseInt(CASUtils.ifnull(Integer.valueOf(groupID), "-1")), ParamUtils.parseDouble(x, true, 0.0), ParamUtils.parseDouble(y, true, 0.0), options);
                result = "" + res;
            }
            /* Wenn es sich um einen datei-übergreifenden-Move handelt (documentID!=fromDocument), wird spread.importGroup(..) verwendet */
            else if (!CASUtils.ifnull(documentID, "").equals(CASUtils.ifnull(fromDocument, "")))
            {
                String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
                String fromDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, fromDocument), fromDocument);
                int groupid = spread.importGroup(sessionID, theDocumentID, fromDocumentID, spreadIndex, groupID, x, y);
                result = "" + groupid;
            }
        } catch (ServerException e)
        {
            throw new ServerException(53, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }


    /**
     * Delivers the actions of the given class and type, sorted by sequence number
     *
     * @param sessionID sessionID
     * @param classID   class of the actions
     * @param typeID    type of the actions
     * @return AMFActions[]
     * @throws ServerException serverException
     */
    public AMFActions[] getCScripts(String sessionID, Integer classID, Integer typeID) throws ServerException
    {
        AMFActions[] result = null;
        try
        {
            // The argument order differs from this method's own parameters. typeID goes before
            // classID, and the leading 0 is passed as a fixed value.
            Actions res = cometConfig.getActions(sessionID, 0, typeID, classID);
            if (res != null && !res.isEmpty())
            {
                // Liste sortieren => sequence field:
                Collections.sort(res.getList(), new Comparator<Action>()
                {
                    @Override
                    public int compare(Action o1, Action o2)
                    {
                        // Integer.compare avoids the overflow that subtracting two large sequence
                        // numbers could cause.
                        return Integer.compare(o1.getSequenceNo(), o2.getSequenceNo());
                    }
                });

                // The array follows the order res.get yields after the sort. If getActions returns
                // null or an empty list, the method returns null rather than an empty array.
                result = new AMFActions[res.size()];
                for (int index = 0; index < res.size(); index++)
                {
                    Action singleActions = res.get(index);

                    AMFActions singleRes = new AMFActions();

                    singleRes.setId(singleActions.getId());
                    singleRes.setLabel(singleActions.getName());

                    result[index] = singleRes;
                }
            }
        } catch (ServerException e)
        {
            throw new ServerException(54, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }

        return result;
    }

    /**
     * Introduces option xmlversion:2.9 into options concatination string
     *
     * @param o options
     */
    private String convertOptionsToV29(String o)
    {
        // Any text containing "xmlversion" is left unchanged, whatever version it names. Otherwise
        // the option is appended: "a:1" becomes "a:1;xmlversion:2.9;" and "" becomes
        // ";xmlversion:2.9;". A null argument throws NullPointerException.
        if (o.contains("xmlversion"))
        {
            return o;
        }
        o += ";xmlversion:2.9;";
        return o;
    }

    /**
     * Places a template to the specified page
     * at position x and y
     *
     * @param sessionID          sessionID
     * @param documentID         id of document in publication database
     * @param pageID             index of page
     * @param recordID           ID of record
     * @param templateID         ID of templaste
     * @param x                  new x position
     * @param y                  new y position
     * @param reorganizeLevel    reorgranize level
     * @param panelStatementID   ID of panel statement
     * @param options            options
     * @return int returns id of placed template
     */
    public int pagePlaceTemplate(String sessionID, String documentID, String pageID, String recordID, String templateID, String x, String y, String reorganizeLevel, String panelStatementID, String path, String label, String options) throws ServerException
    {
        int result = 0;
        try
        {
            int pageIndex = ParamUtils.parseInt(pageID, false);
            RecordID recID = ParamUtils.parseRecordID(recordID, false);
            int templID = ParamUtils.parseInt(templateID, false);
            float posX = ParamUtils.parseFloat(x, false, 0.0);
            float posY = ParamUtils.parseFloat(y, false, 0.0);

            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            result = page.placeTemplate(sessionID, theDocumentID, pageIndex, recID, templID, posX, posY, getReorganizationLevel(reorganizeLevel), convertOptionsToV29(options));

        } catch (Exception e)
        {
            throw new ServerException(55, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Registers the given document in the publication database of its publication
     *
     * @param sessionID
     * @param documentID
     * @return <code>boolean</code> if registering was successful
     * @throws ServerException
     * @throws DocumentLockedException
     */
    @Override
    public boolean publicationDB_registerInPublicationDB(String sessionID, String documentID) throws ServerException, DocumentLockedException
    {
        try
        {
            LOGGER.info("Register in publication DB is running");
            // Registers with the document's own publication id, "0" as master document id, and
            // empty master flag, path and file name.
            return publicationDB_registerInPublicationDB(sessionID, documentID, document_getPublicationID(sessionID, documentID), "0", "", "", "");
        } catch (DocumentLockedException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new ServerException(56, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * Registers the given document in the publication database and creates a document entry for it
     *
     * @param sessionID
     * @param documentID     = the file given by the user using the open dialogue (may be copied elsewhere)
     * @param publicationID  = publication id
     * @param masterDocID    = the master document to which the file belongs
     * @param isMaster       = "1"/"0" is master
     * @param masterFilePath = the master's path
     * @param masterFileName = the master document's file name
     * @return <code>boolean</code> if registering was successful
     * @throws ServerException
     */
    private boolean publicationDB_registerInPublicationDB(String sessionID, String documentID, String publicationID, String masterDocID, String isMaster, String masterFilePath, String masterFileName) throws ServerException, DocumentLockedException
    {
        // This lookup runs outside the try, so a ServerException it throws reaches the caller
        // without code 57.
        String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

        boolean result = false;
        String newDocumentId = "-1";
        try
        {
            newDocumentId = publicationsDB.registerInPublicationsDatabase(sessionID, theDocumentID, publicationID, masterDocID, isMaster, masterFilePath, masterFileName, theDocumentID, "", "", "", Boolean.TRUE);
            // "-1" is the only value reported as failure. A null id would throw
            // NullPointerException here, which the catch below turns into code 57.
            if (newDocumentId.equals("-1"))
            {
                result = false;
            } else
            {
                result = true;
            }

        } catch (Exception e)
        {
            // ServerException and DocumentLockedException are rethrown as they are, and only other
            // exceptions get code 57.
            if (e instanceof ServerException)
                throw (ServerException) e;
            if (e instanceof DocumentLockedException)
                throw (DocumentLockedException) e;
            throw new ServerException(57, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
        return result;
    }


    /**
     * Verschiebt ein Element i.e. Zeichnungselement
     *
     * @param sessionID
     * @param documentID
     * @param spreadID   index of the spread
     * @param elementID
     * @param absLeft
     * @param absTop
     * @return <code>boolean</code> if the element was moved
     * @throws ServerException
     */
    public boolean spreadMoveElementTo(String sessionID, String documentID, String spreadID, String elementID, String absLeft, String absTop) throws ServerException
    {
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            // A null spreadID or elementID becomes -1. Non-numeric text throws
            // NumberFormatException, reported as code 58.
            boolean result = spread.moveElementTo(sessionID, theDocumentID, Integer.parseInt(CASUtils.ifnull(spreadID, "-1")), Integer.parseInt(CASUtils.ifnull(elementID, "-1")), ParamUtils.parseDouble(absLeft, true, 0.0), ParamUtils.parseDouble(absTop, true, 0.0));
            if (result)
            {
                // Only a move that reported success updates the placeholder history. The element
                // id is passed as the raw string.
                synchronizeUpdateDeletePlaceholderHIstory(sessionID, "", elementID, theDocumentID);
            }
            return result;
        } catch (Exception e)
        {
            LOGGER.error("spreadMoveElementTo Exception: " + e.getMessage());
            throw new ServerException(58, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }

    public boolean documentReorganize(String sessionID, String documentID, String pageID, String reorganize) throws ServerException
    {
        boolean result = false;
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            result = document.reorganize(sessionID, theDocumentID, ParamUtils.parseInt(pageID, true), getReorganizationLevel(reorganize));
        } catch (ServerException e)
        {
            result = false;
            throw new ServerException(59, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
        return result;
    }

    public boolean spreadReorganize(String sessionID, String documentID, int spreadIndex, String reorganize) throws ServerException
    {
        boolean result = false;
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            result = spread.reorganize(sessionID, theDocumentID, spreadIndex, getReorganizationLevel(reorganize));
        } catch (ServerException e)
        {
            result = false;
            throw new ServerException(60, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
        return result;
    }

    /**
     * Löschen eines User-Properties of a user/workspace combination.
     *
     * @param sessionID     <code>String</code> The current session to use.
     * @param workspaceName <code>String</code> the workspace
     * @return <code>boolean</code>
     * @throws ServerException
     */
    public boolean deleteUserProperty(String sessionID, String workspaceName) throws ServerException
    {
        boolean result = false;
        try
        {
            result = admin.deleteUserProperty(sessionID, workspaceName);

        } catch (ServerException e)
        {
            result = false;
            throw new ServerException(61, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
        return result;
    }

    /**
     * Löscht ein Element
     *
     * @param sessionID
     * @param documentID
     * @param elementID
     * @return <code>boolean</code> if the element was deleted
     * @throws ServerException
     */
    public boolean elementDelete(String sessionID, String documentID, String elementID) throws ServerException
    {
        // Outside InDesign mode the method returns false without touching the document or the
        // placeholder history.
        if (!admin.isWithIndesignMode(sessionID))
        {
            return false;
        }
        boolean result = false;
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            // A non-numeric elementID throws NumberFormatException. The catch below does not
            // handle it, so it leaves this method unwrapped.
            result = element.deleteElement(sessionID, theDocumentID, Integer.parseInt(elementID));

            // The history is synchronized even when deleteElement returned false.
            // spreadMoveElementTo synchronizes only after a successful move.
            synchronizeUpdateDeletePlaceholderHIstory(sessionID, "", elementID, theDocumentID);
        } catch (ServerException e)
        {
            result = false;
            throw new ServerException(62, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
        return result;
    }

    public boolean elementsDelete(String sessionID, String documentID, SimpleRecordAMF[] elements) throws ServerException
    {
        try
        {
            // A null array throws NullPointerException, reported as code 63. The loop stops at the
            // first failure, and elements deleted before it stay deleted.
            for (int i = 0; i < elements.length; i++)
            {
                String elementID = elements[i].getValue();
                elementDelete(sessionID, documentID, elementID);
            }
            // True is returned even when single deletions returned false, for example outside
            // InDesign mode.
            return true;
        } catch (Exception e)
        {
            LOGGER.error("elementsDelete Exception: " + e.getMessage());
            throw new ServerException(63, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }

    public String[] deleteGroups(String sessionID, String documentID, SimpleRecordAMF[] groups, String reorganize) throws ServerException
    {
        String[] result = null;
        try
        {
            if (groups != null && groups.length > 0)
            {
                result = new String[groups.length];
                for (int i = 0; i < groups.length; i++)
                {
                    // Each record carries the group UID as key and the page id as value.
                    String pageID = groups[i].getValue();
                    String groupUID = groups[i].getKey();
                    // deleteGroup either returns true or throws, so every slot gets its UID or the
                    // whole call fails as code 64. A null or empty array returns null.
                    if (deleteGroup(sessionID, documentID, groupUID, reorganize, pageID))
                    {
                        result[i] = groupUID;
                    }
                }
            }
            return result;
        } catch (Exception e)
        {
            LOGGER.error("deleteGroups Exception: " + e.getMessage());
            throw new ServerException(64, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }

    /**
     * HashMap zur Speicherung der schon einmal abgefragten Zugriffsrechte
     */
    private final static HashMap<String, AMFRights[]> accesRights = new HashMap<String, AMFRights[]>();

    /**
     * The map is static and keyed by string only, so this clears the cached rights of every
     * session at once. It always returns true.
     */
    public static final boolean cleanAccesRights()
    {
        accesRights.clear();
        return true;
    }
}
