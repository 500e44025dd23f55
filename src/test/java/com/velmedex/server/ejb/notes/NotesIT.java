/*
 * Each test logs in, registers a fresh document through DocumentIT.register and then adds, saves,
 * lists or deletes that document's notes by AMF calls. The class rule starts a server with
 * LocalCallServlet, so one test can trigger the server-side note refresh through an HTTP job.
 * note() builds the input object that addNote receives.
 */
package com.velmedex.server.ejb.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.ejb.document.DocumentIT;

import flex.messaging.io.amf.ASObject;

/**
 * Notes of a document over AMF: added, saved with the document's metadata, listed after closing
 * it, and deleted; saved notes read back from the document (refreshNotesFromDocument, in the server).
 */
public class NotesIT {

	@ClassRule
	public static final InServer SERVER = new InServer("NotesIT", "com.velmedex.server.LocalCallServlet");

	/** A note on page 0 as the client adds it. */
	private static ASObject note(String title) {
		// The class name given to the ASObject lets the server map the properties onto that input
		// type; x and y go in as floats.
		ASObject note = new ASObject("com.velmedex.server.ejb.amf.input.NoteInputAMF");
		note.put("title", title);
		note.put("type", "note");
		note.put("reference_type", "page");
		note.put("parentIDS_spread", "0");
		note.put("parentIDS_page", "0");
		note.put("x", 5f);
		note.put("y", 6f);
		return note;
	}

	@Test
	public void addListAndDeleteANote() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			List<?> added = (List<?>) amf.call("addNote", s, d, new Object[] { note("check price") });
			// addNote answers a list of maps, and the id of its first entry is what the later
			// delete uses.
			String id = (String) ((Map<?, ?>) added.get(0)).get("id");
			assertEquals(true, amf.call("saveNotes", s, d));
			amf.call("documentClose", s, d);
			// the saved note is read back from the document's metadata
			List<?> notes = (List<?>) amf.call("notes_getNotes", s, d, "", false);
			assertEquals(1, notes.size());
			assertEquals("check price", ((Map<?, ?>) notes.get(0)).get("title"));
			// deleteNote answers the number of notes removed: 0 for an id that matches nothing, 1
			// for the note added above.
			assertEquals("an unknown note deletes nothing", 0, ((Number) amf.call("deleteNote", s, d, "unknown")).intValue());
			assertEquals(1, ((Number) amf.call("deleteNote", s, d, id)).intValue());
			Object left = amf.call("notes_getNotes", s, d, "", false);
			// Once the last note is gone, both a null answer and an empty list pass.
			assertTrue(String.valueOf(left), left == null || ((List<?>) left).isEmpty());
		}
	}

	@Test
	public void anEmptyBatchOnADocumentWithoutNotesChangesNothing() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// An empty Object[] batch must come back as an empty list, not null, so the cast and
			// isEmpty need a list.
			Object changed = amf.call("notes_applyChanges", amf.sessionId(), DocumentIT.register(amf), new Object[0]);
			assertTrue(String.valueOf(changed), ((List<?>) changed).isEmpty());
		}
	}

	@Test
	public void savedNotesAreReadBackFromTheDocument() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			amf.call("addNote", s, d, new Object[] { note("kept") });
			assertEquals(true, amf.call("saveNotes", s, d));
			// The refreshNotes job answers an empty body when it succeeds; any other text fails
			// this assertion and shows what the server reported.
			assertEquals("", SERVER.get("local?job=refreshNotes&sessionId=" + s + "&documentID=" + d));
			List<?> notes = (List<?>) amf.call("notes_getNotes", s, d, "", false);
			assertEquals(1, notes.size());
			assertEquals("kept", ((Map<?, ?>) notes.get(0)).get("title"));
		}
	}
}
