package com.velmedex.server.ejb.xml.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class NoteUtilsTest {

	static final String XML = "<notes><note id=\"n1\" type=\"hint\" customerID=\"4\">"
			+ "<title>Check price</title>"
			+ "<created user=\"anna\" role=\"operator\" on=\"20260101\"/>"
			+ "<comments show_titles=\"1\"><comment num=\"1\" user=\"ben\" role=\"proof_reader\" on=\"20260102\">"
			+ "<plain>Too high</plain><image><path>/img/a.jpg</path><x>1.5</x></image></comment>"
			+ "<comment num=\"2\" user=\"anna\"><plain>Fixed</plain></comment></comments>"
			+ "<reference type=\"pageindex\" uid=\"3\" x=\"12,5\" y=\"7\">"
			+ "<bbox x=\"12,5\" y=\"7\" width=\"120\" height=\"80\" fillindex=\"2\"><scale_x>1</scale_x>"
			+ "<edges><lt type=\"round\" radius=\"4\"/></edges></bbox>"
			+ "<area><pathpoint num=\"1\" type=\"cusp\" x=\"1\" y=\"2\"/></area></reference>"
			+ "</note></notes>";

	@Test
	public void notesXmlBecomesNotes() throws Exception {
		Note note = NoteUtils.parseXML("doc1", XML).get(0);
		check(note);
		assertEquals("operator", note.getCreated().getRole());
		assertEquals(50f, note.getReference().getBbox().getOpacity(), 0f);
		assertNull(note.getComments().get(1).getImage());
	}

	@Test
	public void noteWrittenByToXmlReadsBackTheSame() throws Exception {
		Note note = NoteUtils.parseXML("doc1", XML).get(0);
		Vector<Note> again = NoteUtils.parseXML("doc1", "<notes>" + note.toXML() + "</notes>");
		check(again.get(0));
		assertEquals("anna", again.get(0).getCreated().getUser());
	}

	@Test
	public void emptyNoteListGivesNoNotes() throws Exception {
		assertTrue(NoteUtils.parseXML("doc1", "<psc:notelist xmlns:psc=\"http://comet.werk-ii.com/psc_notes\"/>").isEmpty());
	}

	private static void check(Note note) {
		assertEquals("Check price", note.getTitle());
		assertEquals(2, note.getComments().size());
		Comment comment = note.getComments().get(0);
		assertEquals("ben", comment.getUser());
		assertEquals("Too high", comment.getPlain());
		assertEquals("/img/a.jpg", comment.getImage().getPath());
		assertEquals(1.5f, comment.getImage().getX(), 0f);
		Bbox bbox = note.getReference().getBbox();
		assertEquals(12.5f, bbox.getX(), 0f);
		assertEquals(2, bbox.getFillIndex());
		assertEquals(1f, bbox.getScaleX(), 0f);
		assertEquals("round", bbox.getEdges().getLt().getType());
		assertEquals(4f, bbox.getEdges().getLt().getRadius(), 0f);
		assertNull(bbox.getEdges().getAll());
		assertEquals(1, note.getReference().getArea().getPathPoints().size());
		assertEquals(2f, note.getReference().getArea().getPathPoints().get(0).getY(), 0f);
	}
}
