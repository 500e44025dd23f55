/*
 * Keeps each document's notes as a Vector of Note objects in a static map keyed by document ID,
 * shared by every instance of the bean. getNotesFromDocument fills a missing entry by parsing XML
 * from the document service, and refreshNotesFromDocument refills it from InDesign Server.
 * addNote, deleteNote and applyChanges change the cached Vector and then call putDocumentNotes,
 * which stores the Vector and writes the whole cache entry as notes.xml into the document's
 * ".meta" folder and into its DocumentMetadata. saveNotes sends renumbered XML back through the
 * document service, and parseSingleNote turns one note XML string into a Note.
 */
package com.velmedex.server.ejb.notes;

import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.xml.base.Fill;
import com.velmedex.server.ejb.xml.note.Area;
import com.velmedex.server.ejb.xml.note.BasicUserInfo;
import com.velmedex.server.ejb.xml.note.Bbox;
import com.velmedex.server.ejb.xml.note.Comment;
import com.velmedex.server.ejb.xml.note.Image;
import com.velmedex.server.ejb.xml.note.Log;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.ejb.xml.note.NoteUtils;
import com.velmedex.server.ejb.xml.note.ParentInfo;
import com.velmedex.server.ejb.xml.note.PathPoint;
import com.velmedex.server.ejb.xml.note.Reference;
import com.velmedex.server.ejb.xml.note.UserInfo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.ParamUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

/**
 * Stateless bean whose own fields hold only injected references, so the per-document note state
 * lives in the static documentNotes map and is seen by every pooled instance.
 */
@Local(NotesLocal.class)
@Stateless(name = "NotesBean", mappedName = "NotesBean")
public class NotesBean implements NotesLocal, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger (NotesBean.class);

	@EJB
	private DocumentLocal document;
	@EJB
	private RepositoryLocal repository;
	@EJB
	private AdminLocal admin;
	@EJB
	private InDesignServerProxyLocal indesignServer;
	@EJB
	private InDesignServerSettings settings;
	private static String utf8BOM = "\uFEFF";
	
	private static final long				serialVersionUID	= -6073753870671011462L;

	// In-memory notes cache, keyed by document ID
	public static ConcurrentHashMap<String, Vector<Note>> documentNotes = new ConcurrentHashMap<String, Vector<Note>>();

	/**
	 * Returns true only when a Vector is cached for the ID, even an empty one; a null ID returns
	 * false before the map is read, since ConcurrentHashMap rejects null keys.
	 */
	public static final boolean isDocumentInCache(String documentID)
	{
		if (documentID != null)
			return documentNotes.get(documentID) != null;
		else
			return false;
	}
	/**
	 * Builds a Note from a single note XML string and returns null when the root element isn't a
	 * note. Missing text attributes become "", and missing numbers become 0 or 0.0. A value that
	 * isn't a number throws NumberFormatException out of this method rather than a
	 * ServerException.
	 */
	private Note parseSingleNote(String noteXML) throws ServerException
	{
		SAXBuilder saxBuilder = new SAXBuilder();
		// Do not resolve external entities
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		Document xmlNote;

		try {
			InputSource in = new InputSource(new StringReader(noteXML));
			xmlNote = saxBuilder.build(in);
		} catch (JDOMException je) {
			// Malformed XML is reported as ServerException code 1, and read errors from the reader
			// as code 2 below.
			je.printStackTrace();
			throw new ServerException(1, "Notes", "Exception: " + je.getMessage());
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
			throw new ServerException(2, "Notes", "Exception: " + ioe.getMessage());
		}

		Element singleNoteElement = xmlNote.getRootElement();
		// The root name is trimmed and lower-cased before the test, so "Note" or " NOTE" are
		// accepted; any other root falls through to the null return.
		if (singleNoteElement.getName().toLowerCase().trim().equals("note") == true) {
			Note singleNote = new Note();

			singleNote.setId(CASUtils.ifnull(singleNoteElement.getAttributeValue("id"), ""));
			singleNote.setType(CASUtils.ifnull(singleNoteElement.getAttributeValue("type"), ""));

			Element titleElement = singleNoteElement.getChild("title");
			if (titleElement != null) {
				singleNote.setTitle(CASUtils.ifnull(titleElement.getText(), ""));
			}
			else {
				singleNote.setTitle("");
			}

			// Each child is recognised by its trimmed, lower-cased name, and unrecognised children
			// such as title are ignored here. A repeated single-valued property replaces the
			// earlier one, while log and comments entries accumulate on the note.
			List<Element> propertyList = singleNoteElement.getChildren();
			if (propertyList != null) {
				Iterator itProperty = propertyList.iterator();
				while (itProperty.hasNext()) {
					Element singlePropertyElement = (Element)itProperty.next();

					String propertyName = singlePropertyElement.getName().trim().toLowerCase();

					// parentuids and parentids carry the same five attributes but fill separate
					// ParentInfo slots on the note.
					if (propertyName.equals("parentuids") == true) {
						ParentInfo parentUIDs = new ParentInfo();

						parentUIDs.setDocument(CASUtils.ifnull(singlePropertyElement.getAttributeValue("document"), ""));
						parentUIDs.setFrame(CASUtils.ifnull(singlePropertyElement.getAttributeValue("frame"), ""));
						parentUIDs.setGroup(CASUtils.ifnull(singlePropertyElement.getAttributeValue("group"), ""));
						parentUIDs.setPage(CASUtils.ifnull(singlePropertyElement.getAttributeValue("page"), ""));
						parentUIDs.setSpread(CASUtils.ifnull(singlePropertyElement.getAttributeValue("spread"), ""));

						singleNote.setParentUIDs(parentUIDs);
					}
					else if (propertyName.equals("parentids") == true) {
						ParentInfo parentIDs = new ParentInfo();

						parentIDs.setDocument(CASUtils.ifnull(singlePropertyElement.getAttributeValue("document"), ""));
						parentIDs.setFrame(CASUtils.ifnull(singlePropertyElement.getAttributeValue("frame"), ""));
						parentIDs.setGroup(CASUtils.ifnull(singlePropertyElement.getAttributeValue("group"), ""));
						parentIDs.setPage(CASUtils.ifnull(singlePropertyElement.getAttributeValue("page"), ""));
						parentIDs.setSpread(CASUtils.ifnull(singlePropertyElement.getAttributeValue("spread"), ""));

						singleNote.setparentIDs(parentIDs);
					}
					else if (propertyName.equals("created") == true) {
						BasicUserInfo created = new BasicUserInfo();

						created.setOn(CASUtils.ifnull(singlePropertyElement.getAttributeValue("on"), ""));
						created.setRole(CASUtils.ifnull(singlePropertyElement.getAttributeValue("role"), ""));
						created.setuser(CASUtils.ifnull(singlePropertyElement.getAttributeValue("user"), ""));

						singleNote.setCreated(created);
					}
					else if (propertyName.equals("changed") == true) {
						// Unlike created and responsible, the changed entry also carries the
						// note's state.
						UserInfo changed = new UserInfo();

						changed.setOn(CASUtils.ifnull(singlePropertyElement.getAttributeValue("on"), ""));
						changed.setRole(CASUtils.ifnull(singlePropertyElement.getAttributeValue("role"), ""));
						changed.setState(CASUtils.ifnull(singlePropertyElement.getAttributeValue("state"), ""));
						changed.setuser(CASUtils.ifnull(singlePropertyElement.getAttributeValue("user"), ""));

						singleNote.setChanged(changed);
					}
					else if (propertyName.equals("log") == true) {
						// Only statechange children become Log entries; other children of log are
						// skipped.
						List<Element> logList = singlePropertyElement.getChildren();

						if (logList != null) {
							Iterator itLogs = logList.iterator();

							while (itLogs.hasNext() == true) {
								Element singleLogElement = (Element)itLogs.next();
								if (singleLogElement != null && singleLogElement.getName().toLowerCase().trim().equals("statechange") == true) {
									Log singleLog = new Log();

									singleLog.setOn(CASUtils.ifnull(singleLogElement.getAttributeValue("on"), ""));
									singleLog.setRole(CASUtils.ifnull(singleLogElement.getAttributeValue("role"), ""));
									singleLog.setuser(CASUtils.ifnull(singleLogElement.getAttributeValue("user"), ""));
									singleLog.setNew(CASUtils.ifnull(singleLogElement.getAttributeValue("new"), ""));
									singleLog.setOld(CASUtils.ifnull(singleLogElement.getAttributeValue("old"), ""));

									singleNote.addLog(singleLog);
								}
							}
						}
					}
					else if (propertyName.equals("responsible") == true) {
						BasicUserInfo responsible = new BasicUserInfo();

						responsible.setRole(CASUtils.ifnull(singlePropertyElement.getAttributeValue("role"), ""));
						responsible.setuser(CASUtils.ifnull(singlePropertyElement.getAttributeValue("user"), ""));
						responsible.setOn(CASUtils.ifnull(singlePropertyElement.getAttributeValue("on"), ""));

						singleNote.setResponsible(responsible);
					}
					else if (propertyName.equals("comments") == true) {
						List<Element> commentList = singlePropertyElement.getChildren();

						if (commentList != null) {
							Iterator itComments = commentList.iterator();

							while (itComments.hasNext() == true) {
								Element singleCommentElement = (Element)itComments.next();

								if (singleCommentElement != null) {
									// Only children named comment are turned into Comment objects.
									if (singleCommentElement != null && singleCommentElement.getName().trim().toLowerCase().equals("comment") == true) {
										Comment singleComment = new Comment();

										singleComment.setOn(CASUtils.ifnull(singleCommentElement.getAttributeValue("on"), ""));
										// A missing num becomes 0; a non-numeric num throws
										// NumberFormatException.
										singleComment.setNum(Integer.parseInt(CASUtils.ifnull(singleCommentElement.getAttributeValue("num"), "0")));
										singleComment.setRole(CASUtils.ifnull(singleCommentElement.getAttributeValue("role"), ""));
										singleComment.setuser(CASUtils.ifnull(singleCommentElement.getAttributeValue("user"), ""));

										if (singleCommentElement.getChild("plain") != null) {
											singleComment.setPlain(CASUtils.ifnull(singleCommentElement.getChild("plain").getText(), ""));
										}
										else {
											singleComment.setPlain("");
										}

										if (singleCommentElement.getChild("tagged") != null) {
											singleComment.setTagged(CASUtils.ifnull(singleCommentElement.getChild("tagged").getText(), ""));
										}
										else {
											singleComment.setTagged("");
										}

										// The image is optional, and a comment without one gets a
										// null image. Each numeric child defaults to 0.0 only when
										// it is absent, because an empty element yields "" from
										// getText and parseFloat then throws.
										if (singleCommentElement.getChild("image") != null) {
											Element singleImageElement = singleCommentElement.getChild("image");

											Image singleImage = new Image();

											if (singleImageElement.getChild("path") != null) {
												singleImage.setPath(CASUtils.ifnull(singleImageElement.getChild("path").getText(), ""));
											}
											else {
												singleImage.setPath("");
											}

											if (singleImageElement.getChild("content") != null) {
												singleImage.setContent(CASUtils.ifnull(singleImageElement.getChild("content").getText(), ""));
											}
											else {
												singleImage.setContent("");
											}

											if (singleImageElement.getChild("x") != null) {
												singleImage.setX(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("x").getText(), "0.0")));
											}
											else {
												singleImage.setX(new Float(0.0f));
											}

											if (singleImageElement.getChild("y") != null) {
												singleImage.setY(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("y").getText(), "0.0")));
											}
											else {
												singleImage.setY(new Float(0.0f));
											}

											if (singleImageElement.getChild("scale_x") != null) {
												singleImage.setScaleX(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("scale_x").getText(), "0.0")));
											}
											else {
												singleImage.setScaleX(new Float(0.0f));
											}

											if (singleImageElement.getChild("scale_y") != null) {
												singleImage.setScaleY(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("scale_y").getText(), "0.0")));
											}
											else {
												singleImage.setScaleY(new Float(0.0f));
											}

											if (singleImageElement.getChild("angle") != null) {
												singleImage.setAngle(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("angle").getText(), "0.0")));
											}
											else {
												singleImage.setAngle(new Float(0.0f));
											}

											if (singleImageElement.getChild("angle_ref_x") != null) {
												singleImage.setAngleRefX(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("angle_ref_x").getText(), "0.0")));
											}
											else {
												singleImage.setAngleRefX(new Float(0.0f));
											}

											if (singleImageElement.getChild("angle_ref_y") != null) {
												singleImage.setAngleRefY(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("angle_ref_y").getText(), "0.0")));
											}
											else {
												singleImage.setAngleRefY(new Float(0.0f));
											}

											if (singleImageElement.getChild("skew") != null) {
												singleImage.setSkew(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("skew").getText(), "0.0")));
											}
											else {
												singleImage.setSkew(new Float(0.0f));
											}

											if (singleImageElement.getChild("skew_ref_x") != null) {
												singleImage.setSkewRefX(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("skew_ref_x").getText(), "0.0")));
											}
											else {
												singleImage.setSkewRefX(new Float(0.0f));
											}

											if (singleImageElement.getChild("skew_ref_y") != null) {
												singleImage.setSkewRefY(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("skew_ref_y").getText(), "0.0")));
											}
											else {
												singleImage.setSkewRefY(new Float(0.0f));
											}

											singleComment.setImage(singleImage);
										}
										else {
											singleComment.setImage(null);
										}

										singleNote.addComment(singleComment);
									}
								}
							}
						}
					}
					else if (propertyName.equals("reference") == true) {
						Reference singleRef = new Reference();

						singleRef.setId(CASUtils.ifnull(singlePropertyElement.getAttributeValue("id"), ""));
						singleRef.setType(CASUtils.ifnull(singlePropertyElement.getAttributeValue("type"), ""));	
						singleRef.setUid(Integer.parseInt(CASUtils.ifnull(singlePropertyElement.getAttributeValue("uid"), "0")));
						// Commas are turned into dots before parsing, so x="12,5" is read as 12.5;
						// the same replacement is applied to the bbox x, y, width, height and
						// stroke-width attributes.
						singleRef.setX(Float.parseFloat(CASUtils.ifnull(singlePropertyElement.getAttributeValue("x"), "0.0").replace(",", ".")));
						singleRef.setY(Float.parseFloat(CASUtils.ifnull(singlePropertyElement.getAttributeValue("y"), "0.0").replace(",", ".")));
						singleRef.setStart(CASUtils.ifnull(singlePropertyElement.getAttributeValue("start"), ""));
						singleRef.setEnd(CASUtils.ifnull(singlePropertyElement.getAttributeValue("end"), ""));

						Element bboxElement = singlePropertyElement.getChild("bbox");
						if (bboxElement != null) {
							Bbox bbox = new Bbox();

							bbox.setX(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("x"), "0.0").replace(",", ".")));
							bbox.setY(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("y"), "0.0").replace(",", ".")));

							bbox.setWidth(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("width"), "0.0").replace(",", ".")));
							bbox.setHeight(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("height"), "0.0").replace(",", ".")));

							bbox.setStroke(CASUtils.ifnull(bboxElement.getAttributeValue("stroke"), ""));
							bbox.setStrokeWidth(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("stroke-width"), "0.0").replace(",", ".")));
						
							// A missing fillindex gives -1, and a missing opacity gives 50.0
							// rather than 0.
							bbox.setFillIndex(Integer.parseInt(CASUtils.ifnull(bboxElement.getAttributeValue("fillindex"), "-1")));
							bbox.setOpacity(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("opacity"), "50.0")));
							
							// The bbox transform values come from child element text, not from
							// attributes as the position and size do.
							if (bboxElement.getChild("scale_x") != null) {
								bbox.setScaleX(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("scale_x").getText(), "0.0")));
							}
							else {
								bbox.setScaleX(new Float(0.0f));
							}

							if (bboxElement.getChild("scale_y") != null) {
								bbox.setScaleY(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("scale_y").getText(), "0.0")));
							}
							else {
								bbox.setScaleY(new Float(0.0f));
							}

							if (bboxElement.getChild("angle") != null) {
								bbox.setAngle(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("angle").getText(), "0.0")));
							}
							else {
								bbox.setAngle(new Float(0.0f));
							}

							if (bboxElement.getChild("angle_ref_x") != null) {
								bbox.setAngleRefX(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("angle_ref_x").getText(), "0.0")));
							}
							else {
								bbox.setAngleRefX(new Float(0.0f));
							}

							if (bboxElement.getChild("angle_ref_y") != null) {
								bbox.setAngleRefY(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("angle_ref_y").getText(), "0.0")));
							}
							else {
								bbox.setAngleRefY(new Float(0.0f));
							}

							if (bboxElement.getChild("skew") != null) {
								bbox.setSkew(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("skew").getText(), "0.0")));
							}
							else {
								bbox.setSkew(new Float(0.0f));
							}

							if (bboxElement.getChild("skew_ref_x") != null) {
								bbox.setSkewRefX(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("skew_ref_x").getText(), "0.0")));
							}
							else {
								bbox.setSkewRefX(new Float(0.0f));
							}

							if (bboxElement.getChild("skew_ref_y") != null) {
								bbox.setSkewRefY(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("skew_ref_y").getText(), "0.0")));
							}
							else {
								bbox.setSkewRefY(new Float(0.0f));
							}

							// The fill is optional and left null when absent; its colour
							// components default to 0.0.
							if (bboxElement.getChild("fill") != null) {
								Element fillElement = bboxElement.getChild("fill");
									
								Fill fill = new Fill();
								fill.setName(CASUtils.ifnull(fillElement.getAttributeValue("name"), ""));
								fill.setSpace(CASUtils.ifnull(fillElement.getAttributeValue("space"), ""));
								fill.setC1(Float.parseFloat(CASUtils.ifnull(fillElement.getAttributeValue("c1"), "0.0")));
								fill.setC2(Float.parseFloat(CASUtils.ifnull(fillElement.getAttributeValue("c2"), "0.0")));
								fill.setC3(Float.parseFloat(CASUtils.ifnull(fillElement.getAttributeValue("c3"), "0.0")));
								fill.setC4(Float.parseFloat(CASUtils.ifnull(fillElement.getAttributeValue("c4"), "0.0")));
								fill.setTint(Float.parseFloat(CASUtils.ifnull(fillElement.getAttributeValue("tint"), "0.0")));
								
								bbox.setFill(fill);
							} else {
								bbox.setFill(null);
							}
							
							singleRef.setBbox(bbox);
						}
						else {
							singleRef.setBbox(null);
						}

						Element areaElement = singlePropertyElement.getChild("area");
						if (areaElement != null) {
							Area area = new Area();

							// Only pathpoint children are added, in document order; their num
							// attribute is stored but does not reorder the points.
							List<Element> pathPointElements = areaElement.getChildren();
							if (pathPointElements != null) {
								Iterator<Element> pathPointsIt = pathPointElements.iterator();
								while (pathPointsIt.hasNext() == true) {
									Element pathPointElement = pathPointsIt.next();
									if (pathPointElement != null && pathPointElement.getName().toLowerCase().trim().equals("pathpoint") == true) {
										PathPoint singlePathPoint = new PathPoint();

										singlePathPoint.setNum(Integer.parseInt(CASUtils.ifnull(pathPointElement.getAttributeValue("num"), "0")));
										singlePathPoint.setType(CASUtils.ifnull(pathPointElement.getAttributeValue("type"), ""));
										singlePathPoint.setT1X(Float.parseFloat(CASUtils.ifnull(pathPointElement.getAttributeValue("t1_x"), "0.0")));
										singlePathPoint.setT1Y(Float.parseFloat(CASUtils.ifnull(pathPointElement.getAttributeValue("t1_y"), "0.0")));
										singlePathPoint.setX(Float.parseFloat(CASUtils.ifnull(pathPointElement.getAttributeValue("x"), "0.0")));
										singlePathPoint.setY(Float.parseFloat(CASUtils.ifnull(pathPointElement.getAttributeValue("y"), "0.0")));
										singlePathPoint.setT2X(Float.parseFloat(CASUtils.ifnull(pathPointElement.getAttributeValue("t2_x"), "0.0")));
										singlePathPoint.setT2Y(Float.parseFloat(CASUtils.ifnull(pathPointElement.getAttributeValue("t2_y"), "0.0")));

										area.addPathPoint(singlePathPoint);
									}
								}
							}

							singleRef.setArea(area);
						}
						else {
							singleRef.setArea(null);
						}

						singleNote.setReference(singleRef);
					}

				}
			}

			return singleNote;
		}

		return null;
	}

	// Next ID is one above the highest numeric note ID of the document
	private String getNoteNextID(String sessionID, String documentID)
	{
		// Non-numeric IDs are skipped by the empty catch. For IDs "1", "3" and "x" the maximum is
		// 3, so "4" is returned; with no notes or no document ID the result is "1". Reading the
		// notes may load and persist the document's cache as a side effect.
		int id = 0;

		if (documentID != null && documentID.equals("") == false) {
			String options = "";
			Vector<Note> notes = getNotesFromDocument(sessionID, documentID, options); 
			if (notes != null && notes.size() > 0) {
				for (int i = 0; i < notes.size(); i++) {
					Note note = notes.get(i);
					if (note != null) {
						if (note.getId() != null) {
							try {
								int currentID = Integer.parseInt(note.getId());
								id = Math.max(id, currentID);
							}
							catch (Exception e) {
							}
						}
					}
				}
			}
		}
		id++;

		return id + "";
	}

	/**
	 * Prepends a fixed tagged-text header and normalises line breaks to <nl>. "a\r\nb" becomes
	 * "a\n\nb", then "a\nb", and ends as "a<nl>b". Because replaceAll does not overlap matches,
	 * "a\n\n\nb" keeps two breaks: "a<nl><nl>b".
	 */
	public static String convert2Tagged(String comment)
	{
		String result = "%!TT<ParaStyle:NormalParagraphStyle>" + comment;

		result = result.replaceAll("\r", "\n");
		result = result.replaceAll("\n\n", "\n");
		result = result.replaceAll("\n", "<nl>");

		return result;
	}

	@Override
	public Note addNote(String sessionID, String documentID, String title, String type, String frame, String group, String page, String spread,
			String createdRole, String responsibleRole, String responsibleUser, String changedRole, String state,
			String referenceType, int referenceUID, float x, float y, String comment, String pageUID, String spreadUID, int fillIndex, Fill fill
			) throws ServerException
	{
    	// The session supplies the login recorded as creator and last changer of the new note.
    	SessionInfo session=SessionInfo.requireNormalSession (sessionID, getClass().getName());
		// The class-wide lock covers the whole sequence from choosing the next ID to storing the
		// note, so two concurrent addNote calls cannot compute the same ID.
		synchronized (NotesBean.class) {
		String id = getNoteNextID(sessionID, documentID);
		String currentDate = CASUtils.getFormattedActualDate(true);

		// The configured default is a floor: with a default of 2, a requested -1 gives 2 and a
		// requested 5 gives 5.
		int fillIndex2 = Math.max(settings.getNotifyDefaultFillIndex(), fillIndex); 
		
		Note note = new Note(id,fillIndex2);
		note.setTitle(title);
		note.setType(type);
		
		if (fill != null) note.getReference().getBbox().setFill(fill);

		// The text becomes comment number 1 of the new note.
		note.changeNoteComment (sessionID, id, 1, comment);

		// Both parent records share document, frame and group, but parentIDs takes page and spread
		// while parentUIDs takes pageUID and spreadUID.
		ParentInfo pi = note.getParentIDs();

		pi.setDocument(documentID);
		pi.setFrame(frame);
		pi.setGroup(group);
		pi.setPage(page);
		pi.setSpread(spread);

		ParentInfo piu = note.getParentUIDs();

		piu.setDocument(documentID);
		piu.setFrame(frame);
		piu.setGroup(group);
		piu.setPage(pageUID);
		piu.setSpread(spreadUID);

		BasicUserInfo created = note.getCreated();

		created.setRole(createdRole);
		created.setuser(session.getLogin());
		created.setOn(currentDate);

		BasicUserInfo responsible = note.getResponsible();

		responsible.setRole(responsibleRole);
		responsible.setuser(responsibleUser);
		responsible.setOn(currentDate);

		UserInfo changed = note.getChanged();

		changed.setOn(currentDate);
		changed.setRole(changedRole);
		changed.setState(state);
		changed.setuser(session.getLogin());

		Reference ref = note.getReference();

		ref.setType(referenceType);
		ref.setUid(referenceUID);
		ref.setX(x);
		ref.setY(y);

		Bbox bbox = ref.getBbox();

		// The bounding box starts at the same point as the reference.
		bbox.setX(x);
		bbox.setY(y);

		String options = "";
		// Without a document ID the note is built and returned but neither cached nor written to
		// metadata.
		if (documentID != null && documentID.equals("") == false) {
			Vector<Note> notes = getNotesFromDocument(sessionID, documentID, options);
			if (notes == null)
				notes = new Vector<Note>();

			notes.add(note);
			putDocumentNotes(sessionID, documentID, notes);
		}

		return note;
		}
	}

	@Override
	public int deleteNote(String sessionID, String documentID, String noteID) throws ServerException
	{
		// Removes only the first note whose ID matches and returns 1, or 0 when none matches. The
		// cached Vector is changed in place, and metadata is rewritten only when something was
		// removed.
		int res = 0;

		if (isLicenseValid() == false) {
			throw new ServerException(7, "Notes", "Invalid License of " + getComponentName() + "module.");
		}

		String options = "";
		Vector<Note> notes = getNotesFromDocument(sessionID, documentID, options);

		if (notes != null) {
			for (int i = 0; i < notes.size(); i++) {
				Note note = notes.get(i);
				if (note != null) {
					if (note.getId() != null && note.getId().equals(noteID) == true) {
						notes.removeElementAt(i);

						res++;
						LOGGER.error ("deleteNote: docid=" + documentID+", noteid=" + noteID + ", title=" + note.getTitle());
						break;
					}
				}
			}

			if (res > 0) {
				putDocumentNotes(sessionID, documentID, notes);
			}
		}

		return res;
	}
	
	

	/**
	 * The map must be updated first because cache2xml reads the notes back from documentNotes.
	 * Metadata write failures are printed and swallowed, so the cache can hold changes that did
	 * not reach notes.xml.
	 */
	private void putDocumentNotes(String sessionID, String documentID, Vector<Note> notes) {
		if (documentID != null) {
			documentNotes.put(documentID, notes);
			String notifyDefaultLayerName = settings.getNotifyDefaultLayerName();
			try {
				saveMetadataNotes(sessionID, documentID,cache2xml(documentID,notifyDefaultLayerName));
			}
			catch (ServerException e) {
				e.printStackTrace ();
			}

		}
	}

	/**
	 * A null, "" or "-1" note ID returns the cached Vector itself, so callers that change it
	 * change the cache. Otherwise a new one-element Vector holds the matching note, compared after
	 * trimming the stored ID. It returns null when nothing matches or the document has no notes.
	 */
	@Override
	public Vector<Note> getNotes(String sessionID, String documentID, String noteID) throws ServerException
	{
		String options = "";
		Vector<Note> notes = getNotesFromDocument (sessionID, documentID, options);
	
		if (notes != null) {
			if (noteID == null || noteID.equals("") == true || noteID.equals("-1") == true)
				return notes;

			if (notes != null) {
				boolean isFind = false;
				for (int i = 0; i < notes.size() && isFind == false; i++) {
					Note singleNote = notes.get(i);
					if (singleNote.getId().trim().equals(noteID) == true) {
						notes = new Vector<Note>(1);
						notes.add(singleNote);
						return notes;
					}
				}
			}

		}

		return null;
	}

	/**
	 * Dropping the entry makes the next read reload the notes from the document service.
	 */
	public static final void cleanNotes (String documentID)
	{
		if (documentID == null)
			return;

		Vector<Note> res = documentNotes.remove(documentID);

		if(res != null) {
			LOGGER.info("NotesBean-> cleanNotes: docid=" + documentID + " -> removed ("+res.size()+" notes).");
		}
		else {
			LOGGER.info("NotesBean-> cleanNotes: docid=" + documentID + " -> not removed (not found).");
		}
	}

	/**
	 * A cached entry is returned as is. On a miss, responses that are null, empty or exactly
	 * "</notes>" are not parsed or cached, so such documents are fetched again on every call.
	 * Parsed notes are cached and written to metadata. A ServerException is rethrown wrapped in
	 * EJBException, and the finally block logs the count either way.
	 */
	private Vector<Note> getNotesFromDocument(String sessionID, String documentID, String options)
	{
		if (documentID == null) return null;

		Vector<Note> notes = documentNotes.get(documentID);
		if (notes == null) {
			try {
				String xml = document.getNotes(sessionID, documentID, options);
				if (xml != null && xml.isEmpty()==false && xml.equals("</notes>")== false) {
					notes = NoteUtils.parseXML(documentID,xml);
					if (notes != null) {
						putDocumentNotes (sessionID, documentID, notes);
					}
				}
			}
			catch (ServerException e) {
				e.printStackTrace();
				throw new EJBException(e);
			}finally {
				if (notes == null)
					LOGGER.info("getNotesFromDocument: docid=" + documentID + " -> 0 notes.");
				else
					LOGGER.info("getNotesFromDocument: docid=" + documentID + " -> " + notes.size() + " notes.");
			}
		}

		return notes;
	}

	@Override
	public boolean saveNotes(String sessionID, String documentID) throws ServerException
	{
		if (isLicenseValid() == false) {
			throw new ServerException(7, "Notes", "Invalid License of " + getComponentName() + "module.");
		}

		String xml = toXML(sessionID, documentID);
	
		try {
			document.setNotes(sessionID, documentID, xml);
			return true;
		}
		catch (ServerException e) {
			throw e;
		}
	}

	/**
	 * Uses the same wrapper as toXML but with each note's light form, no layer attribute and no ID
	 * renumbering.
	 */
	public String toLightXML(String sessionID, String documentID) throws ServerException
	{
		StringBuffer res = new StringBuffer();

		res.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		res.append("<notes>");

		Vector<Note> notesLists = getNotes(sessionID, documentID, "");
		if (notesLists != null) {
			for (int i = 0; i < notesLists.size(); i++) {
				res.append(notesLists.get(i).toLightXML());
			}
		}

		res.append("</notes>");

		return res.toString();
	}

	/**
	 * Reads only the cache and does not load it, so an uncached document gives null. Null entries
	 * are skipped, and IDs are written as they stand.
	 */
	public static final String cache2xml(String documentID, String notifyDefaultLayerName) 
	{
		if (documentID != null) {
			Vector<Note> notes = NotesBean.documentNotes.get(documentID);

			if(notes != null) {
				StringBuffer res = new StringBuffer();
				res.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
				res.append("<notes>\n");
	
				for (int i = 0; i < notes.size(); i++) {
					Note singleNote = notes.get(i);
					if (singleNote != null) {
						res.append(singleNote.toXML (notifyDefaultLayerName));
					}
				}
				res.append("</notes>\n");
	
				return res.toString();
			}
		}

		return null;
	}
	/**
	 * Renumbers the cached notes 1..n in list order before serialising, so IDs "2", "5", "7"
	 * become "1", "2", "3". The change sticks in the cache, and later getNoteNextID results
	 * continue from n + 1.
	 */
	public final String toXML(String sessionID, String documentID) throws ServerException
	{
		String notifyDefaultLayerName = settings.getNotifyDefaultLayerName();
		StringBuffer res = new StringBuffer();

		res.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		res.append("<notes default-layer-name=\"" + notifyDefaultLayerName + "\">");

		Vector<Note> notesLists = getNotes(sessionID, documentID, "");
		if (notesLists != null) {
			for (int i = 0; i < notesLists.size(); i++) {
				notesLists.get(i).setId("" + (i + 1));
				res.append(notesLists.get(i).toXML(notifyDefaultLayerName));
			}
		}

		res.append("</notes>");


		return res.toString();
	}

	
	
	public String getBeanInfo() { return null; }

	public String getComponentName() { return null; }

	public String getID() { return null; }

	public String getInfoString() { return null; }

	public String getProvider() { return null; }

	public String getSerialNumber() { return null; }

	public String getVersion() { return null; }

	public boolean isLicenseValid() throws ServerException
	{
		return true;
	}

	public void registerBean() {
		CometServerLicense.registerCometBean(getComponentName(),getSerialNumber() );
	}

	/**
	 * The note is looked up through getNotes, so a null, "" or "-1" ID picks the document's first
	 * note. An unknown ID makes getNotes return null and raises the "has not any Notes" error. The
	 * Note object is the cached one, so the change and the changed stamp update the cache without
	 * writing notes.xml.
	 */
	public Note changeNoteValue(String sessionID, String documentID, String noteID, String key, String value) throws ServerException 
	{
		SessionInfo session=SessionInfo.requireNormalSession (sessionID, getComponentName());
		
		Vector<Note> notes = getNotes (sessionID, documentID, noteID);
		if (notes != null && notes.size() > 0) {
			Note note = notes.get(0);
			if (note != null) {
				boolean res = note.changeNoteValue(sessionID, documentID,noteID, key, value);
				// The changed date and user are stamped only when Note.changeNoteValue reports
				// that it changed something.
				if (res == true) {
					String currentDate = CASUtils.getFormattedActualDate(true);
					UserInfo changed = note.getChanged();
					changed.setOn(currentDate);
					changed.setuser(session.getLogin());
				}

				return note;
			}
			else
				throw new ServerException(-1, "Notes", "Note " + noteID + " in Document " + documentID + " has not be found.");
		}
		else
			throw new ServerException(-1, "Notes", "Document " + documentID + " has not any Notes.");
	}
	
	/**
	 * Deletes notes.xml in the ".meta" folder and in the older per-document subfolder, leaving the
	 * cache untouched. It returns false only when an exception is thrown; missing files still give
	 * true.
	 */
	public boolean deleteNotesMetadata(String sessionID, String documentID) throws ServerException {
		boolean result = Boolean.TRUE;

		try {
			DocumentInfo info = repository.getRefreshedDocumentInfo(sessionID, documentID);
					
			if (info != null) {
				String path = info.getLocalPath()  + ".meta.zip";
				String metaPath = info.getLocalPath()  + ".meta";

				File notesFile = new File(metaPath+File.separator+"notes.xml");
				File notesFile_Old = new File(metaPath+File.separator+documentID+File.separator+"notes.xml");
				
				LOGGER.info("NotesBean-> deleteNotesMetadata path=\""+metaPath + "/" + documentID + "/" + "notes.xml"+"\"");
				
				if (notesFile_Old != null && notesFile != null) {
					
					LOGGER.info("NotesBean-> deleteNotesMetadata is not NULL (OK)");
					
					if (notesFile.exists()) {
						notesFile.delete ();
					}
					if (notesFile_Old.exists()) {
						notesFile_Old.delete ();
					}
				}
				else {
					LOGGER.info("NotesBean-> deleteNotesMetadata is NULL");
				}
			}
		} 
		catch (Exception e) {
			result = Boolean.FALSE;
			e.printStackTrace ();
		}

		return result;
	}

	/**
	 * A "diamant" connector, matched case-insensitively, gets an empty notes document without any
	 * disk access; a session without a connector property counts as "comet". Otherwise the method
	 * returns null when the document info or its document is missing, or when notes.xml is empty
	 * or unreadable.
	 */
	@Override
	public String getNotesFromMetadata(String sessionID, String documentID) throws ServerException
	{

	    SessionInfo session=SessionInfo.requireNormalSession(sessionID, getClass().getName());
        String connector=session.getSessionProperty("connector");
        if(connector==null) connector="comet";
        
        String notes = null;
        if(connector!=null && connector.toLowerCase().equals("diamant")) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><notes></notes>";
        }
		
		DocumentInfo info = repository.getRefreshedDocumentInfo(sessionID, documentID);
				
		if (info != null && info.getDocument() != null) {
			String metaPath = info.getLocalPath()  + ".meta";
			File metaDir = new File(metaPath);
			// The folder is created even on a read, so a later saveMetadataNotes finds it in
			// place.
			if (metaDir.exists() == false)
				metaDir.mkdirs ();
			if (metaDir.exists() == true) {
		        CASUtils.chmod777(metaDir.getAbsoluteFile());
		        
				// The newer top-level notes.xml is preferred.
				File notesFile = new File(metaPath+File.separator+"notes.xml");

				// Fall back to the older per-document location
				if(notesFile.exists() == false) {
					notesFile = new File(metaPath+File.separator+documentID+File.separator+"notes.xml");
				}
				
		        // The bytes are decoded as UTF-8, the same encoding saveMetadataNotes writes.
		        byte[] bytes = CASUtils.getBytes(notesFile);
		        if (bytes != null && bytes.length > 0) {
		        	try {
		        		notes = new String (bytes, "UTF-8");
		        	}
		        	catch (Exception e) {
		        		e.printStackTrace ();
		        	}
		        }
			}
			else 
				notes = null;
		}
		return notes;
	}
	
	/**
	 * Writes only the top-level notes.xml, never the older per-document location, and passes the
	 * same XML to the document's in-memory metadata when one is returned.
	 */
	@Override
	public synchronized void saveMetadataNotes(String sessionID, String documentID, String notes) throws ServerException
	{
		DocumentInfo info = repository.getRefreshedDocumentInfo(sessionID, documentID);
		if (info != null) {
			String metaPath = info.getLocalPath()  + ".meta";
			File metaDir = new File(metaPath);
			if (metaDir.exists() == false)
				metaDir.mkdirs ();

			if (metaDir.exists() == true) {
				CASUtils.chmod777(metaDir.getAbsoluteFile());
		        
				CASUtils.saveBytes (new File(metaPath+File.separator+"notes.xml"), notes.getBytes(StandardCharsets.UTF_8));
			}
			else {
				LOGGER.info("It was not possible to access Metadata folder ("+metaPath+") of document " + info.getLocalPath());
			}
			
	        DocumentMetadata metadata = DocumentMetadata.getDocumentMetadata(info, false);
	        
	        if (metadata != null)
	        	metadata.setNotesXML(notes);
		}
	}

	
	/**
	 * Works like changeNoteValue, with the same lookup and error rules, but edits comment number
	 * num through Note.changeNoteComment.
	 */
	public Note changeNoteComment(String sessionID, String documentID, String noteID, int num, String comment) throws ServerException {
		SessionInfo session=SessionInfo.requireNormalSession (sessionID, getClass().getName());

		Vector<Note> notes = getNotes(sessionID, documentID, noteID);
		if (notes != null && notes.size() > 0) {
			Note note = notes.get(0);
			if (note != null) {
				boolean res = note.changeNoteComment(sessionID, noteID, num, comment);
				if (res == true) {
					String currentDate = CASUtils.getFormattedActualDate(true);
					UserInfo changed = note.getChanged();
					changed.setOn(currentDate);
					changed.setuser(session.getLogin());
				}

				return note;
			}
			else
				throw new ServerException(-1, "Notes", "Note " + noteID + " in Document " + documentID + " has not be found.");
		}
		else
			throw new ServerException(-1, "Notes", "Document " + documentID + " has not any Notes.");
	}

	/**
	 * Applies client notes in array order by status string, and unrecognised statuses are ignored.
	 * Deleted notes are removed and persisted at once. New notes go through addNote, which gives
	 * them a fresh server ID rather than the client's. Changed notes replace the cached note with
	 * the same ID. The whole cache entry is written once more at the end.
	 */
	@Override
	public Vector<Note> applyChanges(String sessionID, String documentID, Note[] arrayOfNotes) throws ServerException {
		SessionInfo session=SessionInfo.requireNormalSession (sessionID, getClass().getName());
		Vector<Note> documentNotes = null;
		Vector<Note> result = new Vector<Note>();
		String currentDate = CASUtils.getFormattedActualDate(true);

		for(Note note : arrayOfNotes) {
			if (note.getStatus().equals("STATUS_DELETED")){
				
				deleteNote(sessionID,documentID,note.getId());
				
			} else if (note.getStatus().equals("STATUS_NEW")) {
				
				// Frame and both parentUIDs values come from parentUIDs, while group and the plain
				// page and spread come from parentIDs.
				String frame = note.getParentUIDs() != null ? note.getParentUIDs().getFrame() : "";
				String group = note.getParentIDs() != null ? note.getParentIDs().getGroup() : "";
				String parentUIDs_page = note.getParentUIDs() != null ? note.getParentUIDs().getPage() : "";
				String parentUIDs_spread = note.getParentUIDs() != null ? note.getParentUIDs().getSpread() : "";
				String parent_page = note.getParentIDs() != null ? note.getParentIDs().getPage() : "";
				String parent_spread = note.getParentIDs() != null ? note.getParentIDs().getSpread() : "";
				String created_role = note.getCreated() != null ? note.getCreated().getRole() : "";
				String responsible_role = note.getResponsible() != null ? note.getResponsible().getRole() : "";
				String responsible_user = note.getResponsible() != null ? note.getResponsible().getUser() : "";
				String changed_role = note.getChanged() != null ? note.getChanged().getRole() : "";
				String changed_state = note.getChanged() != null ? note.getChanged().getState() : "";
				String reference_type = note.getReference() != null ? note.getReference().getType() : "";
				int reference_uid = note.getReference() != null ? note.getReference().getUid() : 0;
				float noteX = note.getReference() != null ? note.getReference().getX() : 0;
				float noteY = note.getReference() != null ? note.getReference().getY() : 0;
				String comment = "";
				if (note.getSingleComment() != null) {
					
					comment = note.getSingleComment().getPlain();
					
				}
								
				// Without a reference or bbox the fill index is -1, which addNote raises to the
				// configured default.
				Note addedNote = addNote(sessionID, documentID, note.getTitle(), note.getType(), frame, group, parent_page, parent_spread, created_role, responsible_role, responsible_user, changed_role, changed_state,
						reference_type, reference_uid, noteX, noteY, comment, parentUIDs_page, parentUIDs_spread,
						note.getReference() != null ?  note.getReference().getBbox() != null ? note.getReference().getBbox().getFillIndex() : -1 : -1,
						note.getReference() != null ?  note.getReference().getBbox() != null ? note.getReference().getBbox().getFill() : null : null
						); 
				result.add(addedNote);
			} else if (note.getStatus().equals("STATUS_CHANGED")) {
				// Loaded once per call with an empty note ID, this is the cached Vector itself, so
				// setElementAt below replaces the note inside the cache.
				if(documentNotes == null) {
					documentNotes = getNotes(sessionID,documentID,"");
				}
				for (int i = 0; i < documentNotes.size(); i++) {
					Note tmpNote = documentNotes.get(i);
					if(tmpNote.getId().equals(note.getId())) {
						if(note.getChanged() == null) {
							note.setChanged(new UserInfo());
						}
						note.getChanged().setOn(currentDate);
						note.getChanged().setuser(session.getLogin());
						// responsible.on is refreshed only when both responsible users are present
						// and differ; for example, a change from "a" to "b" stamps the current
						// date, while a missing user on either side leaves it alone.
						if(	note.getResponsible() != null && note.getResponsible().getUser() != null &&
							tmpNote.getResponsible() != null && tmpNote.getResponsible().getUser() != null &&
							!tmpNote.getResponsible().getUser().equals(note.getResponsible().getUser())){
							note.getResponsible().setOn(currentDate);
						}
						documentNotes.setElementAt(note,i);
						if (note.getSingleComment() != null) {
							// changeNoteComment finds the client object that was just put into the
							// cache, so it edits and returns that same note.
							note = changeNoteComment(sessionID, documentID, note.getId(), note.getSingleComment().getNum(),note.getSingleComment().getPlain());
						}
						result.add(note);
						
					}
				}
			}
		}
		// The final write covers all changed notes, whose in-place edits are not persisted
		// anywhere else in this method.
		String options = "";
		Vector<Note> notes = getNotesFromDocument(sessionID, documentID, options);
		if (notes != null)
        putDocumentNotes(sessionID, documentID, notes);

		return result;
	}

	
	// Reloads the cached notes of a document from InDesign Server
	public void refreshNotesFromDocument(String sessionID, String documentID) {
		if (documentID == null) return;
		
		Vector<Note> notes = null;
		try { 
	        SessionInfo session=SessionInfo.requireNormalSession (sessionID, getClass().getName());

	        // The entry is removed before the fetch, so if the fetch fails the next read reloads
	        // from the document service. A successful reload is cached only, without writing
	        // notes.xml as putDocumentNotes does.
	        documentNotes.remove(documentID);
	        
        	
			String xml= indesignServer.getNotes( session,
					ParamUtils.parseString(documentID, false, null),
					Comet.Scope.DOCUMENT, 0, null );
			
			if (xml != null) {
				notes = NoteUtils.parseXML(documentID,xml);
				if (notes != null) {
					documentNotes.put(documentID,notes);
				}
			}
        }
		catch (ServerException e) {
			// A failure is printed and not rethrown, so callers get no signal beyond the logged
			// zero-note count.
			e.printStackTrace();

		}finally {
			if (notes == null)
				LOGGER.info("NotesBean-> refreshNotesFromDocument: docid=" + documentID + " -> 0 notes.");
			else
				LOGGER.info("NotesBean-> refreshNotesFromDocument: docid=" + documentID + " -> " + notes.size() + " notes.");
		}

	}
	
	
	
}
