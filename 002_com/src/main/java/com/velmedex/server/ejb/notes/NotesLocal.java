package com.velmedex.server.ejb.notes;

import com.velmedex.server.ejb.xml.base.Fill;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.exception.ServerException;

import java.util.Vector;

/**
 * Note operations keyed by user name and document ID. changeNoteValue takes the comment ID as a
 * String, while changeNoteComment takes it as an int, so callers must pass the form each method
 * declares. addNote takes many adjacent String parameters by position, so their order must match
 * the declaration exactly. applyChanges accepts added, modified and deleted notes in one array.
 * refreshNotesFromDocument is the only method here that declares no ServerException, so callers do
 * not need to catch one from it.
 */
public interface NotesLocal {

    /**
     * Portable global JNDI name in the form java:global/application/module/bean!interface. It must
     * change with the application, module or bean name, or with this interface's package.
     */
    public static final String JNDI_NAME =
            "java:global/CometServerLight/CometServer/NotesBean!com.velmedex.server.ejb.notes.NotesLocal";

    /**
     *
     * Returns all notes for a given pageID from a document.
     *
     * @param username
     * @param idDocument
     * @param pageId
     * @return vector of note objects
     * @throws ServerException
     */
    Vector<Note> getNotes(final String username, final String idDocument, final String pageId) throws ServerException;

    /**
     *
     * Saves the notes of the given document back to the document.
     *
     * @param username
     * @param idDocument
     * @return success status
     * @throws ServerException
     */
    boolean saveNotes(final String username, final String idDocument) throws ServerException;

    /**
     *
     * Deletes a note from a document.
     *
     * @param username
     * @param idDocument
     * @param idNote
     * @return number of deleted items
     * @throws ServerException
     */
    int deleteNote(final String username, final String idDocument, final String idNote) throws ServerException;

    /**
     *
     * Changes the note value for a note in a document.
     *
     * @param username
     * @param idDocument
     * @param idNote
     * @param idComment
     * @param value
     * @return modified note or null
     * @throws ServerException
     */
    Note changeNoteValue(final String username, final String idDocument, final String idNote, final String idComment, final String value)
            throws ServerException;

    /**
     *
     * Adds a new note to a document.
     *
     * @param username
     * @param idDocument
     * @param pageId
     * @param author
     * @param title
     * @param text
     * @param color
     * @param font
     * @param fontStyle
     * @param fontSize
     * @param lineSpacing
     * @param noteuid
     * @param authorid
     * @param avatar
     * @param noteType
     * @param x
     * @param y
     * @param storyId
     * @param frameId
     * @param layerName
     * @param rank
     * @param fill
     * @return new note
     * @throws ServerException
     */
    Note addNote(String username, String idDocument, String pageId, String author, String title, String text, String color,
            String font, String fontStyle, String fontSize, String lineSpacing, String noteuid, String authorid, String avatar,
            int noteType, float x, float y, String storyId, String frameId, String layerName, int rank, Fill fill) throws ServerException;

    /**
     *
     * Returns XML for the notes of a document.
     *
     * @param username
     * @param idDocument
     * @return XML
     * @throws ServerException
     */
    String toXML(final String username, final String idDocument) throws ServerException;

    /**
     *
     * Returns the notes metadata of the given document.
     *
     * @param username
     * @param idDocument
     * @return metadata serialized to XML snippet
     * @throws ServerException
     */
    String getNotesFromMetadata(final String username, final String idDocument) throws ServerException;

    /**
     * Saves the given notes metadata to the document.
     *
     * @param username
     * @param idDocument
     * @param metadata
     * @throws ServerException
     */
    void saveMetadataNotes(final String username, final String idDocument, final String metadata) throws ServerException;

    /**
     *
     * Removes any notes metadata from given document.
     *
     * @param username
     * @param idDocument
     * @return success status
     * @throws ServerException
     */
    boolean deleteNotesMetadata(String username, String idDocument) throws ServerException;

    /**
     *
     * Changes the comment on a note of a document.
     *
     * @param username
     * @param idDocument
     * @param idNote
     * @param idComment
     * @param value
     * @return modified note or <code>null</code>
     * @throws ServerException
     */
    Note changeNoteComment(String username, String idDocument, String idNote, int idComment, String value) throws ServerException;

    /**
     *
     * Applies a list of note changes to the given document.
     * Each note in the provided array may be either an added, modified or deleted note.
     *
     * @param username
     * @param idDocument
     * @param arrNotes
     * @return the modified notes
     * @throws ServerException
     */
    Vector<Note> applyChanges(String username, String idDocument, Note[] arrNotes) throws ServerException;

    /**
     * Refresh Notes from Metadata
     *
     * @param username
     * @param idDocument
     */
    void refreshNotesFromDocument(String username, String idDocument);
}
