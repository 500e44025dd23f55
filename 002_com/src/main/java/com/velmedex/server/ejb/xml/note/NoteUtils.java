/*
 * Converts a notes XML string into a Vector of Note objects in two stages: the text is normalized
 * and built into a JDOM tree, and then the tree is walked. The root is either a psc-prefixed
 * notelist element that wraps a notes child, or a bare notes element. Each note child becomes one
 * Note, built from its attributes and from nested elements: parent ids, creator and changer info,
 * a state log, comments with optional images, and one reference with an optional box and path.
 * Failures in the build stage become ServerException codes 1 to 3, and any failure during the walk
 * becomes code 4. All of them carry errorPrefix. No state besides the logger outlives a call.
 */
package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.ejb.xml.base.Fill;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Holder for the notes parser. Every working value lives in locals of parseXML, and the only
 * static members are the logger and the error prefix, so separate calls share nothing but log
 * output.
 */
public class NoteUtils 
{
	/**
	 * Used only by the three catch blocks of the build stage. Failures during the tree walk are
	 * rethrown without a log entry.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(NoteUtils.class);

	/**
	 * Parse XML notes
	 * @param documentID document id
	 * @param xml xml notes as string
	 * @return vector of parsed notes
	 * @throws ServerException
	 */
	public static final Vector<Note> parseXML(final String documentID, final String xml) throws ServerException
	{
		// Filled in document order with one Note per accepted note element. It stays empty when
		// the input holds no notes, so a blank string or an unrecognized root yields an empty
		// vector rather than an exception.
		Vector<Note> notes 						= new Vector<Note>();
		Document xmlDoc 						= null;
		// A new builder is made on every call and configured before build, so the resolver is
		// already in place when a DOCTYPE is read.
		SAXBuilder builder 						= new SAXBuilder();
		// never resolve external entities or DTDs
		builder.setEntityResolver(new EntityResolver() {
			// Every public or system id gets an empty input source. A DOCTYPE that points at an
			// external DTD therefore still parses, with no file or network read and no
			// declarations taken from it.
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		HashMap<String, HashMap<String, String>> headerAttribs = new HashMap<String, HashMap<String,String>>();
		try 
		{
			String xmlText = xml;
			// Null, empty and a lone closing tag are all mapped to an empty root. That parses to a
			// notes element with no children, and so to an empty result vector instead of a parse
			// error.
			if (xmlText == null || xmlText.isEmpty() || xmlText.equals("</notes>")) xmlText = "<notes/>";

			// fix ill-formed XML strings by dropping leading non-word characters before the first tag
			xmlText = xmlText.trim().replaceFirst("^([\\W]+)<", "<");

			// As a worked case, after trim the text "--><notes/>" becomes "<notes/>". The pattern
			// needs at least one non-word character directly before a "<", so text that already
			// starts with "<", including an XML declaration, is left unchanged.
			StringReader reader    = new StringReader(xmlText);
			xmlDoc = builder.build(reader);
		} 
		catch (JDOMException je) 
		{
			// The error codes separate the failure kinds: 1 for XML that JDOM rejects, 2 for read
			// errors, and 3 for anything else. Each log line holds the raw xml argument, not the
			// trimmed text that was actually parsed.
			LOGGER.error("NotesBean.parseXML[\n"+xml+"\n] -> JDOMException: "+je.getLocalizedMessage());
			throw new ServerException(1, NoteUtils.errorPrefix, "JDOMException: "+je.getMessage());
		} 
		catch (IOException ioe) 
		{
			LOGGER.error("NotesBean.parseXML[\n"+xml+"\n] -> IOException: "+ioe.getLocalizedMessage());
			throw new ServerException(2, NoteUtils.errorPrefix, "IOException: "+ioe.getMessage());
		}
		catch (Exception ex) 
		{
			LOGGER.error("NotesBean.parseXML[\n"+xml+"\n] -> Exception: "+ex.getLocalizedMessage());
			throw new ServerException(3, NoteUtils.errorPrefix, "Exception: "+ex.getMessage());
		}

		// Any exception from here on ends the whole call with code 4. This includes a
		// NumberFormatException from the unguarded parseInt and parseFloat calls below, so one bad
		// numeric value discards every note already built.
		try 
		{			
				Element root = xmlDoc.getRootElement();
				if (root != null) 
				{
					List<Element> notesList = null;
					// The wrapped form is a root named notelist in any case with the psc prefix.
					// Its attributes are gathered per documentID and its notes come from a notes
					// child. A root with another prefix falls through to the bare check below.
					if (root.getName().toLowerCase().trim().equals("notelist") && root.getNamespacePrefix().toLowerCase().trim().equals("psc")) 
					{
						// getChild without a namespace argument matches only a child in no
						// namespace, and here the name must be exactly "notes", unlike the
						// case-insensitive root test.
						Element trueRootElement 				= root.getChild("notes");
						List<Attribute> headerAttributeList 	= root.getAttributes();
						HashMap<String, String> headerAttrib 	= new HashMap<String, String>();
						Iterator<Attribute> itAtt 				= headerAttributeList.iterator();
						while (itAtt.hasNext()) 
						{
							Attribute singleAtt = itAtt.next();
							if (singleAtt != null) 
							{
								headerAttrib.put(singleAtt.getName(), singleAtt.getValue());
							}
						}
						if (!headerAttrib.isEmpty()) 
						{
							headerAttribs.put(documentID, headerAttrib);
						}
						// Without a notes child, notesList stays null and the call returns an
						// empty vector.
						if (trueRootElement != null) notesList = trueRootElement.getChildren();
					} 
					else if (root.getName().toLowerCase().trim().equals("notes")) 
					{
						// In the bare form the root itself, named notes in any case and with any
						// prefix, holds the notes. Any other root name leaves notesList null and
						// returns an empty vector without an error.
						notesList = root.getChildren();
					} 
					if (notesList != null) 
					{
						Iterator itNotes = notesList.iterator();
						while (itNotes.hasNext()) 
						{
							Element singleNoteElement = (Element)itNotes.next();
							// Only children named note, in any case, become Note objects. Other
							// siblings are skipped silently.
							if (singleNoteElement.getName().toLowerCase().trim().equals("note")) 
							{
								Note singleNote = new Note();
								// String attributes go through CASUtils.ifnull with "" as the
								// fallback argument. The same call with "0", "0.0" or another
								// literal supplies the defaults throughout the rest of the walk.
								singleNote.setId(CASUtils.ifnull(singleNoteElement.getAttributeValue("id"), ""));
								singleNote.setType(CASUtils.ifnull(singleNoteElement.getAttributeValue("type"), ""));
								// These numeric note attributes are optional. A missing attribute
								// makes parseInt(null) throw NumberFormatException, and so does a
								// non-numeric value. The empty catch then skips the setter, so
								// customerID="12" sets 12 while customerID="abc" leaves the Note's
								// initial value in place.
								try {singleNote.setCustomerID(Integer.parseInt(singleNoteElement.getAttributeValue("customerID")));} catch (Exception e) {}
								try {singleNote.setCustomerID2(Integer.parseInt(singleNoteElement.getAttributeValue("customerID2")));} catch (Exception e) {}
								try {singleNote.setCustomerID3(Integer.parseInt(singleNoteElement.getAttributeValue("customerID3")));} catch (Exception e) {}
								singleNote.setCustomerStringID(CASUtils.ifnull(singleNoteElement.getAttributeValue("customerStringID"), ""));	 
								singleNote.setCustomerData1(CASUtils.ifnull(singleNoteElement.getAttributeValue("customerData1"), ""));	
								singleNote.setCustomerData2(CASUtils.ifnull(singleNoteElement.getAttributeValue("customerData2"), ""));		 
								try {singleNote.setShowTitle(Integer.parseInt(singleNoteElement.getAttributeValue("show_title")));} catch (Exception e) {}
								try {singleNote.setShowState(Integer.parseInt(singleNoteElement.getAttributeValue("show_state")));} catch (Exception e) {}									
								try {singleNote.setShowConnect(Integer.parseInt(singleNoteElement.getAttributeValue("show_connect")));} catch (Exception e) {}									
								try {singleNote.setVisible(Integer.parseInt(singleNoteElement.getAttributeValue("visible")));} catch (Exception e) {}
								// The title is found only under the exact child name "title",
								// whereas the property loop below lowercases names. A missing
								// title gives "".
								Element titleElement = singleNoteElement.getChild("title");
								if (titleElement != null) {
									singleNote.setTitle(CASUtils.ifnull(titleElement.getText(), ""));
								} else {
									singleNote.setTitle("");
								}
								// Every child of the note is visited, including title, which
								// matches no branch. Names are trimmed and lowercased, so
								// ParentUIDs matches parentuids. For single-valued properties a
								// repeated element overwrites the earlier one, while log entries
								// and comments accumulate.
								List<Element> propertyList = singleNoteElement.getChildren();
								if (propertyList != null) 
								{
									Iterator itProperty = propertyList.iterator();
									while (itProperty.hasNext()) 
									{
										Element singlePropertyElement = (Element)itProperty.next();
										String propertyName = singlePropertyElement.getName().trim().toLowerCase();
										if (propertyName.equals("parentuids")) 
										{
											// parentuids also reads layer and layer_name, on top
											// of the five fields that the parentids branch reads.
											ParentInfo parentUIDs = new ParentInfo();
											parentUIDs.setDocument(CASUtils.ifnull(singlePropertyElement.getAttributeValue("document"), ""));
											parentUIDs.setFrame(CASUtils.ifnull(singlePropertyElement.getAttributeValue("frame"), ""));
											parentUIDs.setGroup(CASUtils.ifnull(singlePropertyElement.getAttributeValue("group"), ""));
											parentUIDs.setPage(CASUtils.ifnull(singlePropertyElement.getAttributeValue("page"), ""));
											parentUIDs.setSpread(CASUtils.ifnull(singlePropertyElement.getAttributeValue("spread"), ""));
											parentUIDs.setLayer(CASUtils.ifnull(singlePropertyElement.getAttributeValue("layer"), ""));
											parentUIDs.setLayerName(CASUtils.ifnull(singlePropertyElement.getAttributeValue("layer_name"), ""));
											singleNote.setParentUIDs(parentUIDs);
										} 
										else if (propertyName.equals("parentids")) 
										{
											ParentInfo parentIDs = new ParentInfo();
											parentIDs.setDocument(CASUtils.ifnull(singlePropertyElement.getAttributeValue("document"), ""));
											parentIDs.setFrame(CASUtils.ifnull(singlePropertyElement.getAttributeValue("frame"), ""));
											parentIDs.setGroup(CASUtils.ifnull(singlePropertyElement.getAttributeValue("group"), ""));
											parentIDs.setPage(CASUtils.ifnull(singlePropertyElement.getAttributeValue("page"), ""));
											parentIDs.setSpread(CASUtils.ifnull(singlePropertyElement.getAttributeValue("spread"), ""));
											singleNote.setparentIDs(parentIDs);
										} 
										else if (propertyName.equals("created")) 
										{
											// created is a BasicUserInfo holding only on, role and
											// user. The changed branch below uses UserInfo, which
											// also carries state.
											BasicUserInfo created = new BasicUserInfo();
											created.setOn(CASUtils.ifnull(singlePropertyElement.getAttributeValue("on"), ""));
											created.setRole(CASUtils.ifnull(singlePropertyElement.getAttributeValue("role"), ""));
											created.setuser(CASUtils.ifnull(singlePropertyElement.getAttributeValue("user"), ""));			 
											singleNote.setCreated(created);
										} 
										else if (propertyName.equals("changed")) 
										{
											// This object is also the source for the lone-comment
											// fallback after the loop, so its on, user and role
											// can end up in that comment.
											UserInfo changed = new UserInfo();
											changed.setOn(CASUtils.ifnull(singlePropertyElement.getAttributeValue("on"), ""));
											changed.setRole(CASUtils.ifnull(singlePropertyElement.getAttributeValue("role"), ""));
											changed.setState(CASUtils.ifnull(singlePropertyElement.getAttributeValue("state"), ""));
											changed.setuser(CASUtils.ifnull(singlePropertyElement.getAttributeValue("user"), ""));			 
											singleNote.setChanged(changed);
										} 
										else if (propertyName.equals("log")) 
										{
											// Only statechange children, in any case, become Log
											// entries. They are appended in document order, with
											// the old and new values stored as given.
											List<Element> logList = singlePropertyElement.getChildren();
											if (logList != null) 
											{
												Iterator itLogs = logList.iterator();
												while (itLogs.hasNext()) 
												{
													Element singleLogElement = (Element)itLogs.next();
													if (singleLogElement != null) 
													{
														if (singleLogElement.getName().toLowerCase().trim().equals("statechange")) 
														{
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
										} 
										else if (propertyName.equals("responsible")) 
										{
											BasicUserInfo responsible	= new BasicUserInfo();
											responsible.setRole(CASUtils.ifnull(singlePropertyElement.getAttributeValue("role"), ""));
											responsible.setuser(CASUtils.ifnull(singlePropertyElement.getAttributeValue("user"), ""));
											responsible.setOn(CASUtils.ifnull(singlePropertyElement.getAttributeValue("on"), ""));
											singleNote.setResponsible(responsible);
										} 
										else if (propertyName.equals("comments")) 
										{
											try 
											{
												// show_titles is handled like the note-level
												// numbers: a missing or non-numeric value leaves the
												// setter uncalled.
												singleNote.setCommentsShowTitles(Integer.parseInt(singlePropertyElement.getAttributeValue("show_titles")));
											} 
											catch (Exception e) 
											{
												/* do nothing - this is an optional value */
											}
											List<Element> commentList = singlePropertyElement.getChildren();
											if (commentList != null)
											{
												Iterator itComments = commentList.iterator();
												while (itComments.hasNext()) 
												{
													Element singleCommentElement = (Element)itComments.next();
													if (singleCommentElement != null) 
													{
														// Children of comments other than comment, matched
														// in any case, are ignored.
														if (singleCommentElement != null && singleCommentElement.getName().trim().toLowerCase().equals("comment")) 
														{
															Comment singleComment = new Comment();
															singleComment.setOn(CASUtils.ifnull(singleCommentElement.getAttributeValue("on"), ""));
															// num defaults to "0" when absent, but unlike the
															// note-level numbers it is not guarded. num="x"
															// throws here, and the whole parse fails with code
															// 4.
															singleComment.setNum(Integer.parseInt(CASUtils.ifnull(singleCommentElement.getAttributeValue("num"), "0")));
															singleComment.setRole(CASUtils.ifnull(singleCommentElement.getAttributeValue("role"), ""));
															singleComment.setuser(CASUtils.ifnull(singleCommentElement.getAttributeValue("user"), ""));
															
															// plain and tagged are looked up by exact child name
															// and read as element text. A missing child gives
															// "".
															if (singleCommentElement.getChild("plain") != null) 
															{
																singleComment.setPlain(CASUtils.ifnull(singleCommentElement.getChild("plain").getText(), ""));
															} 
															else 
															{
																singleComment.setPlain("");
															}
															if (singleCommentElement.getChild("tagged") != null) 
															{
																singleComment.setTagged(CASUtils.ifnull(singleCommentElement.getChild("tagged").getText(), ""));
															} 
															else 
															{
																singleComment.setTagged("");
															}
															if (singleCommentElement.getChild("image") != null) 
															{
																// Image values come from child element text rather
																// than attributes. A missing child gives 0.0, and no
																// comma conversion is applied, so a value of "1,5"
																// here fails the parse with code 4.
																Element singleImageElement = singleCommentElement.getChild("image");
																Image singleImage = new Image();
																if (singleImageElement.getChild("path") != null) 
																{
																	singleImage.setPath(CASUtils.ifnull(singleImageElement.getChild("path").getText(), ""));
																} 
																else 
																{
																	singleImage.setPath("");
																}
																if (singleImageElement.getChild("content") != null) 
																{
																	singleImage.setContent(CASUtils.ifnull(singleImageElement.getChild("content").getText(), ""));
																} 
																else 
																{
																	singleImage.setContent("");
																}
																if (singleImageElement.getChild("x") != null) 
																{
																	singleImage.setX(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("x").getText(), "0.0")));
																} 
																else 
																{
																	singleImage.setX(new Float(0.0F));
																}
																if (singleImageElement.getChild("y") != null) 
																{
																	singleImage.setY(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("y").getText(), "0.0")));
																} 
																else 
																{
																	singleImage.setY(new Float(0.0F));
																}
																if (singleImageElement.getChild("scale_x") != null) 
																{
																	singleImage.setScaleX(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("scale_x").getText(), "0.0")));
																} 
																else 
																{
																	singleImage.setScaleX(new Float(0.0F));
																}
																if (singleImageElement.getChild("scale_y") != null) 
																{
																	singleImage.setScaleY(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("scale_y").getText(), "0.0")));
																} 
																else 
																{
																	singleImage.setScaleY(new Float(0.0F));
																}
																if (singleImageElement.getChild("angle") != null) 
																{
																	singleImage.setAngle(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("angle").getText(), "0.0")));
																} 
																else 
																{
																	singleImage.setAngle(new Float(0.0F));
																}
																if (singleImageElement.getChild("angle_ref_x") != null) 
																{
																	singleImage.setAngleRefX(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("angle_ref_x").getText(), "0.0")));
																} 
																else 
																{
																	singleImage.setAngleRefX(new Float(0.0F));
																}
																if (singleImageElement.getChild("angle_ref_y") != null) 
																{
																	singleImage.setAngleRefY(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("angle_ref_y").getText(), "0.0")));
																} 
																else 
																{
																	singleImage.setAngleRefY(new Float(0.0F));
																}
																if (singleImageElement.getChild("skew") != null) 
																{
																	singleImage.setSkew(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("skew").getText(), "0.0")));
																} 
																else 
																{
																	singleImage.setSkew(new Float(0.0F));
																}
																if (singleImageElement.getChild("skew_ref_x") != null) 
																{
																	singleImage.setSkewRefX(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("skew_ref_x").getText(), "0.0")));
																} 
																else 
																{
																	singleImage.setSkewRefX(new Float(0.0F));
																}
																if (singleImageElement.getChild("skew_ref_y") != null) 
																{
																	singleImage.setSkewRefY(Float.parseFloat(CASUtils.ifnull(singleImageElement.getChild("skew_ref_y").getText(), "0.0")));
																} 
																else 
																{
																	singleImage.setSkewRefY(new Float(0.0F));
																}																																							
																
																singleComment.setImage(singleImage);
															} 
															else 
															{
																// Without an image child, the comment's image is set
																// to null explicitly.
																singleComment.setImage(null);
															}
															// Comments are appended in document order. The num
															// attribute is stored but does not change their
															// order in this method.
															singleNote.addComment(singleComment);
														}
													}
												}
											}
										} 
										else if (propertyName.equals("reference")) 
										{
											// Only one reference is kept per note. A second
											// reference element replaces the first through
											// setReference below.
											Reference singleRef = new Reference();
											singleRef.setId(CASUtils.ifnull(singlePropertyElement.getAttributeValue("id"), ""));
											singleRef.setType(CASUtils.ifnull(singlePropertyElement.getAttributeValue("type"), ""));
											// uid defaults to "0" when absent but, like num, is
											// not guarded against non-numeric text.
											singleRef.setUid(Integer.parseInt(CASUtils.ifnull(singlePropertyElement.getAttributeValue("uid"), "0")));
											// comma decimal separators are accepted for coordinates
											singleRef.setX(Float.parseFloat(CASUtils.ifnull(singlePropertyElement.getAttributeValue("x"), "0.0").replace(",", ".")));
											singleRef.setY(Float.parseFloat(CASUtils.ifnull(singlePropertyElement.getAttributeValue("y"), "0.0").replace(",", ".")));
											singleRef.setStart(CASUtils.ifnull(singlePropertyElement.getAttributeValue("start"), ""));
											singleRef.setEnd(CASUtils.ifnull(singlePropertyElement.getAttributeValue("end"), ""));
											
											Element bboxElement = singlePropertyElement.getChild("bbox");
											if (bboxElement != null) 
											{
												Bbox bbox = new Bbox();
												// The box geometry and stroke-width come from
												// attributes, with commas converted, so x="12,5"
												// gives 12.5. fillindex defaults to -1. Opacity
												// defaults to 50.0 and gets no comma conversion.
												bbox.setX(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("x"), "0.0").replace(",", ".")));
												bbox.setY(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("y"), "0.0").replace(",", ".")));
												bbox.setWidth(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("width"), "0.0").replace(",", ".")));
												bbox.setHeight(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("height"), "0.0").replace(",", ".")));
												bbox.setStroke(CASUtils.ifnull(bboxElement.getAttributeValue("stroke"), ""));
												bbox.setStrokeWidth(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("stroke-width"), "0.0").replace(",", ".")));
												bbox.setFillIndex(Integer.parseInt(CASUtils.ifnull(bboxElement.getAttributeValue("fillindex"), "-1")));
												bbox.setOpacity(Float.parseFloat(CASUtils.ifnull(bboxElement.getAttributeValue("opacity"), "50.0")));
																								
												// The box transform values come from child element
												// text. A missing child gives 0.0, and no comma
												// conversion is applied.
												if (bboxElement.getChild("scale_x") != null) 
												{
													bbox.setScaleX(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("scale_x").getText(), "0.0")));
												} 
												else 
												{
													bbox.setScaleX(new Float(0.0F));
												}
												if (bboxElement.getChild("scale_y") != null) 
												{
													bbox.setScaleY(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("scale_y").getText(), "0.0")));
												} 
												else 
												{
													bbox.setScaleY(new Float(0.0F));
												}
												if (bboxElement.getChild("angle") != null) 
												{
													bbox.setAngle(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("angle").getText(), "0.0")));
												} 
												else 
												{
													bbox.setAngle(new Float(0.0F));
												}
												if (bboxElement.getChild("angle_ref_x") != null) 
												{
													bbox.setAngleRefX(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("angle_ref_x").getText(), "0.0")));
												} 
												else 
												{
													bbox.setAngleRefX(new Float(0.0F));
												}
												if (bboxElement.getChild("angle_ref_y") != null) 
												{
													bbox.setAngleRefY(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("angle_ref_y").getText(), "0.0")));
												} 
												else 
												{
													bbox.setAngleRefY(new Float(0.0F));
												}
												if (bboxElement.getChild("skew") != null) 
												{
													bbox.setSkew(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("skew").getText(), "0.0")));
												} 
												else 
												{
													bbox.setSkew(new Float(0.0F));
												}
												if (bboxElement.getChild("skew_ref_x") != null) 
												{
													bbox.setSkewRefX(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("skew_ref_x").getText(), "0.0")));
												} 
												else 
												{
													bbox.setSkewRefX(new Float(0.0F));
												}
												if (bboxElement.getChild("skew_ref_y") != null) 
												{
													bbox.setSkewRefY(Float.parseFloat(CASUtils.ifnull(bboxElement.getChild("skew_ref_y").getText(), "0.0")));
												} 
												else 
												{
													bbox.setSkewRefY(new Float(0.0F));
												}													
												// Fill is optional. Without a fill child, the box
												// fill is null. With one, name and space default to
												// "" and each colour component and the tint default
												// to 0.0.
												if (bboxElement.getChild("fill") != null) 
												{	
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
												}
												else
												{
													bbox.setFill(null);
												}													
												
												// Edges
												if (bboxElement.getChild("edges") != null) 
												{
													Element edgesElement = bboxElement.getChild("edges");
													
													Edges edges = new Edges();
													// Each child named all, lt, rt, lb or rb, in any
													// case, fills that slot. Type defaults to "nothing",
													// radius to 0.0, and the element text becomes the
													// value. Other names are ignored, a repeated name
													// overwrites the earlier one, and an edges element
													// with no children still attaches an empty Edges.
													List<Element> edgeElements = edgesElement.getChildren();
													if (edgeElements != null && edgeElements.size() > 0){
														Iterator<Element> edIt = edgeElements.iterator();
														while(edIt.hasNext()){
															Element edgeElement = edIt.next();
															if (edgeElement != null) {
										                         	if(edgeElement.getName().equalsIgnoreCase("all")){
										                         		Edge edge = new Edge();
										                         		edge.setType(CASUtils.ifnull(edgeElement.getAttributeValue("type"), "nothing"));
										                         		edge.setRadius(Float.parseFloat(CASUtils.ifnull(edgeElement.getAttributeValue("radius"), "0.0")));
										                         		edge.setValue(CASUtils.ifnull(edgeElement.getText(), ""));
										                         		edges.setAll(edge);
										                         	} else if(edgeElement.getName().equalsIgnoreCase("lt")){
										                         		Edge edge = new Edge();
										                         		edge.setType(CASUtils.ifnull(edgeElement.getAttributeValue("type"), "nothing"));
										                         		edge.setRadius(Float.parseFloat(CASUtils.ifnull(edgeElement.getAttributeValue("radius"), "0.0")));
										                         		edge.setValue(CASUtils.ifnull(edgeElement.getText(), ""));
										                         		edges.setLt(edge);
										                         	} else if(edgeElement.getName().equalsIgnoreCase("rt")){
										                         		Edge edge = new Edge();
																		edge.setType(CASUtils.ifnull(edgeElement.getAttributeValue("type"), "nothing"));
																		edge.setRadius(Float.parseFloat(CASUtils.ifnull(edgeElement.getAttributeValue("radius"), "0.0")));
																		edge.setValue(CASUtils.ifnull(edgeElement.getText(), ""));
																		edges.setRt(edge);
										                         	} else if(edgeElement.getName().equalsIgnoreCase("lb")){
										                         		Edge edge = new Edge();
										                         		edge.setType(CASUtils.ifnull(edgeElement.getAttributeValue("type"), "nothing"));
										                         		edge.setRadius(Float.parseFloat(CASUtils.ifnull(edgeElement.getAttributeValue("radius"), "0.0")));
										                         		edge.setValue(CASUtils.ifnull(edgeElement.getText(), ""));
										                         		edges.setLb(edge);
										                         	} else if(edgeElement.getName().equalsIgnoreCase("rb")){
										                         		Edge edge = new Edge();
										                         		edge.setType(CASUtils.ifnull(edgeElement.getAttributeValue("type"), "nothing"));
										                         		edge.setRadius(Float.parseFloat(CASUtils.ifnull(edgeElement.getAttributeValue("radius"), "0.0")));
										                         		edge.setValue(CASUtils.ifnull(edgeElement.getText(), ""));
										                         		edges.setRb(edge);
										                         	}
										                        }
														}
													}
													
													bbox.setEdges(edges);																										
												}	
												else
												{
													bbox.setEdges(null);
												}
												
												// insets
												if (bboxElement.getChild("insets") != null) 
												{														
													// When the insets element is present, a missing
													// attribute defaults to 10.0 for top and 4.0 for the
													// other sides. When it is absent, the box gets a
													// default-constructed Insets rather than null,
													// unlike fill, edges, textframe and stroke.
													Element insetsElement = bboxElement.getChild("insets");
													Insets insets = new Insets();													
													insets.setTop(Float.parseFloat(CASUtils.ifnull(insetsElement.getAttributeValue("top"), "10.0")));
													insets.setLeft(Float.parseFloat(CASUtils.ifnull(insetsElement.getAttributeValue("left"), "4.0")));
													insets.setRight(Float.parseFloat(CASUtils.ifnull(insetsElement.getAttributeValue("right"), "4.0")));
													insets.setBottom(Float.parseFloat(CASUtils.ifnull(insetsElement.getAttributeValue("bottom"), "4.0")));
													insets.setValue(CASUtils.ifnull(insetsElement.getText(), ""));
													bbox.setInsets(insets);												
												}	
												else
												{
													bbox.setInsets(new Insets());
												}
												
												// Textframe
												if (bboxElement.getChild("textframe") != null) 
												{
													Element textframeElement = bboxElement.getChild("textframe");
													TextFrame textFrame = new TextFrame();													
													// valign defaults to 0, and the element text becomes
													// the value. An absent textframe element leaves the
													// box textframe null.
													textFrame.setValign(Integer.parseInt(CASUtils.ifnull(textframeElement.getAttributeValue("valign"), "0")));
													textFrame.setValue(CASUtils.ifnull(textframeElement.getText(), ""));
													bbox.setTextframe(textFrame);																										
												} else {
													bbox.setTextframe(null);
												}
												
												// Stroke
												if (bboxElement.getChild("stroke") != null) 
												{
													Element strokeElement = bboxElement.getChild("stroke");
													Stroke stroke = new Stroke();													
													// The integer attributes here are parsed without a
													// guard, so a non-numeric type or join fails the
													// parse. There are two separate colour sets, col_
													// and gap_. Their names default to "None", their
													// spaces to "", and their numbers to 0.0.
													stroke.setWeight(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("weight"), "0.0")));
													stroke.setType(Integer.parseInt(CASUtils.ifnull(strokeElement.getAttributeValue("type"), "0")));
													stroke.setStartType(Integer.parseInt(CASUtils.ifnull(strokeElement.getAttributeValue("start_type"), "0")));
													stroke.setEndtype(Integer.parseInt(CASUtils.ifnull(strokeElement.getAttributeValue("end_type"), "0")));
													stroke.setMiter(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("miter"), "0.0")));
													stroke.setAlignment(Integer.parseInt(CASUtils.ifnull(strokeElement.getAttributeValue("alignment"), "0")));
													stroke.setJoin(Integer.parseInt(CASUtils.ifnull(strokeElement.getAttributeValue("join"), "0")));
													stroke.setCap(Integer.parseInt(CASUtils.ifnull(strokeElement.getAttributeValue("cap"), "0")));
													stroke.setColSpace(CASUtils.ifnull(strokeElement.getAttributeValue("col_space"), ""));
													stroke.setColName(CASUtils.ifnull(strokeElement.getAttributeValue("col_name"), "None"));
													stroke.setColC1(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("col_c1"), "0.0")));
													stroke.setColC2(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("col_c2"), "0.0")));
													stroke.setColC3(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("col_c3"), "0.0")));
													stroke.setColC4(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("col_c4"), "0.0")));
													stroke.setColTint(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("col_tint"), "0.0")));
													stroke.setGapSpace(CASUtils.ifnull(strokeElement.getAttributeValue("gap_space"), ""));
													stroke.setGapName(CASUtils.ifnull(strokeElement.getAttributeValue("gap_name"), "None"));
													stroke.setGapC1(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("gap_c1"), "0.0")));
													stroke.setGapC2(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("gap_c2"), "0.0")));
													stroke.setGapC3(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("gap_c3"), "0.0")));
													stroke.setGapC4(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("gap_c4"), "0.0")));
													stroke.setGapTint(Float.parseFloat(CASUtils.ifnull(strokeElement.getAttributeValue("gap_tint"), "0.0")));
													stroke.setValue(CASUtils.ifnull(strokeElement.getText(), ""));
													bbox.setStrokeNode(stroke);													
												} else {
													bbox.setStrokeNode(null);
												}
												
												singleRef.setBbox(bbox);
											} 
											else 
											{
												singleRef.setBbox(null);
											}											
										
											// line/path
											Element areaElement = singlePropertyElement.getChild("area");
											if (areaElement != null) 
											{
												Area area = new Area();
												List<Element> pathPointElements = areaElement.getChildren();
												if (pathPointElements != null)
												{
													Iterator<Element> pathPointsIt = pathPointElements.iterator();
													while (pathPointsIt.hasNext())
													{
														Element pathPointElement = pathPointsIt.next();
														if (pathPointElement != null && pathPointElement.getName().toLowerCase().trim().equals("pathpoint"))
														{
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
											else
											{
												singleRef.setArea(null);
											}
											
											// Set once all of the reference's parts are built. A
											// later reference element in the same note replaces
											// this one.
											singleNote.setReference(singleRef);
										}
									}
								}
								// check if we have only one comment that does not have the needed infos for created events
								if (singleNote.getComments() != null
										&& singleNote.getComments().size() == 1
										&& singleNote.getChanged() != null) 
								{
									// This fallback runs only when there is exactly one comment
									// and a changed element exists, and blank or whitespace-only
									// fields count as missing. For example, with changed on="T"
									// user="u" role="r" and a lone comment that has none of these
									// attributes, the comment receives T, u and r. With two
									// comments, nothing is copied.
									Comment comment = singleNote.getComments().lastElement();
									if (comment.getOn() == null || comment.getOn().trim().equals("")) 
									{
										comment.setOn(singleNote.getChanged().getOn());
									}
									if (comment.getUser() == null || comment.getUser().trim().equals("")) 
									{
										comment.setuser(singleNote.getChanged().getUser());
									}
									if (comment.getRole() == null || comment.getRole().trim().equals("")) 
									{
										comment.setRole(singleNote.getChanged().getRole());
									}
								}
								// The note is added only after all its children and the fallback
								// have been processed, so a failure part-way never leaves a
								// half-built note in the vector.
								notes.add(singleNote);
							}
						}
					}
				}
			// The result holds one entry per accepted note element, in document order, and is
			// empty when none were found.
			return notes;
		} 
		catch (Exception e) 
		{
			// Code 4 carries only the underlying message, such as a NumberFormatException text for
			// a bad num, and nothing is logged for it.
			throw new ServerException(4, NoteUtils.errorPrefix, "Exception: "+e.getMessage());
		}
	}	
	
	/**
	 * Passed as the second argument of every ServerException that parseXML throws.
	 */
	public static final String errorPrefix = "Notes";
	
	
	public static void main(String[] args) 
	{
		Float f = Float.parseFloat("NaN");
		System.out.println(f);
		// Prints the value returned by Float.parseFloat("NaN"), then the string produced by
		// passing that value through CASUtils.ifnull with "4.000000" and then
		// CASUtils.string2attribute.
		System.out.println(CASUtils.string2attribute(CASUtils.ifnull(f, "4.000000")));
	}
}
