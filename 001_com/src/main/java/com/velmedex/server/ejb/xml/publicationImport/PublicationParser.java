/*
 * Turns an XML string into a list of Publication objects, each with its documents, rights and
 * nested subpublications. parse builds a JDOM tree with SAXBuilder, checks that the root is named
 * publications and hands each publication child to parsePublication. parsePublication maps child
 * element names, compared ignoring case, to setters and recurses for subpublications. parseRights
 * reads the team, person and mask attributes of each right element, and parseDocuments reads
 * document children like publication children and reuses parseRights. Unknown nodes are logged and
 * skipped, while parse and number errors are printed and rethrown as ServerException with codes 1
 * to 4.
 */
package com.velmedex.server.ejb.xml.publicationImport;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PublicationParser {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PublicationParser.class);
	
	/**
	 * Passed as the prefix of every ServerException thrown here.
	 */
	public static final String errorPrefix = "Publication Parser";
	
	/**
	 * Returns an empty list, not an exception, when the root has another name or no publication
	 * children; for example "<catalog/>" yields an empty list and an error log entry. A null xml
	 * throws NullPointerException from the StringReader constructor, outside the catch blocks.
	 */
	public static List<Publication> parse(String xml) throws ServerException{
		List<Publication> result = new ArrayList<Publication>();
		
		org.jdom.Document xmlDoc = null;
		SAXBuilder builder = new SAXBuilder();
		// keep external entities and DTDs out of the parsed input
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try {
			StringReader reader = new StringReader(xml);
			// Malformed XML surfaces as JDOMException, rethrown with code 1; read failures become
			// code 2.
			xmlDoc = builder.build( reader );
		} catch(JDOMException je) {
			je.printStackTrace();
			throw new ServerException(1,errorPrefix, "Exception: " + je.getMessage());
		} catch(IOException ioe) {
			ioe.printStackTrace();
			throw new ServerException(2,errorPrefix, "Exception: " + ioe.getMessage());
		}
		
		try {
			Element root = xmlDoc.getRootElement();
			
			if(root != null){
				// Only the root name is trimmed before comparison; nested names are compared as
				// given.
				if(root.getName().trim().equalsIgnoreCase("publications")){
					List<Element> publicationsList = root.getChildren();
					if(publicationsList != null && publicationsList.size() > 0){
						Iterator<Element> pubIt = publicationsList.iterator();
						while(pubIt.hasNext()){
							Element pubEl = pubIt.next();
							// Top-level children with other names are skipped without a log entry,
							// unlike the nested checks below.
							if(pubEl != null && pubEl.getName().equalsIgnoreCase("publication")){
								result.add(parsePublication(pubEl));
							}
						}
					}
				}else {
					LOGGER.error("Can't find node \"publications\" !");
				}
			}else{
				LOGGER.error("Can't find root node");
			}
			
			
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ServerException(4,errorPrefix, "Exception: " + ex.getMessage());
		}
	}
	
	/**
	 * Each recognised child overwrites the matching field, so when a tag appears twice the later
	 * one wins; for example two label elements "A" then "B" leave label "B".
	 */
	private static Publication parsePublication(Element pubElement) throws ServerException{
		Publication result = new Publication();
		
		try {
			if(pubElement != null){
				if(pubElement.getName().equalsIgnoreCase("publication")){
					List<Element> pubDetailList = pubElement.getChildren();
					if(pubDetailList != null && pubDetailList.size() > 0){
						Iterator<Element> detailIt = pubDetailList.iterator();
						while(detailIt.hasNext()){
							Element detailEl = detailIt.next();
							if(detailEl != null){
								if(detailEl.getName().equalsIgnoreCase("foreignsystemkey")){
									// JDOM getValue returns the text of the element and all its
									// descendants joined, so nested markup inside a field is
									// flattened into one string.
									result.setForeignsystemkey(detailEl.getValue());
								}else if(detailEl.getName().equalsIgnoreCase("label")){
									result.setLabel(detailEl.getValue());
								}else if(detailEl.getName().equalsIgnoreCase("description")){
									result.setDescription(detailEl.getValue());
								}else if(detailEl.getName().equalsIgnoreCase("publicationtype")){
									result.setPublicationType(detailEl.getValue());
								}else if(detailEl.getName().equalsIgnoreCase("sort")){
									// Sort, active and deleted are parsed as integers, with "0",
									// "1" and "0" handed to CASUtils.ifEmptyOrNull as the
									// defaults. A value such as "yes" makes Integer.parseInt throw
									// NumberFormatException, which the catch below rethrows with
									// code 2.
									result.setSort(Integer.parseInt(CASUtils.ifEmptyOrNull(detailEl.getValue(),"0")));
								}else if(detailEl.getName().equalsIgnoreCase("active")){
									result.setActive(Integer.parseInt(CASUtils.ifEmptyOrNull(detailEl.getValue(),"1")));
								}else if(detailEl.getName().equalsIgnoreCase("deleted")){
									result.setDeleted(Integer.parseInt(CASUtils.ifEmptyOrNull(detailEl.getValue(),"0")));
								}else if(detailEl.getName().equalsIgnoreCase("startdate")){
									result.setStartdate(detailEl.getValue());
								}else if(detailEl.getName().equalsIgnoreCase("enddate")){
									result.setEndDate(detailEl.getValue());
								}else if(detailEl.getName().equalsIgnoreCase("status")){
									result.setStatus(detailEl.getValue());
								}else if(detailEl.getName().equalsIgnoreCase("rights")){
									// A second rights or documents element replaces the list from
									// the first rather than adding to it.
									result.setRights(parseRights(detailEl));
								}else if(detailEl.getName().equalsIgnoreCase("documents")){
									result.setDocuments(parseDocuments(detailEl));
								}else if(detailEl.getName().equalsIgnoreCase("subpublications")){
									// Subpublications are parsed by recursion, so nesting depth is
									// bounded only by the call stack; an empty subpublications
									// element still sets an empty list.
									List<Publication> subPublicationlist = new ArrayList<Publication>();
									List<Element> subPublicationElList = detailEl.getChildren();
									if(subPublicationElList != null && subPublicationElList.size() > 0){
										for(Element subPublication: subPublicationElList){
											if(subPublication != null){
												if(subPublication.getName().equalsIgnoreCase("publication")){
													subPublicationlist.add(parsePublication(subPublication));
												}else{
													// Children of subpublications with other names are
													// logged and left out of the list.
													LOGGER.error("recursive unknown node \""+subPublication.getName()+"\"");
												}
											}else{
												LOGGER.error("recursive node \"publication\" is NULL");
											}
											
										}
									}
									result.setSubPublications(subPublicationlist);
								}else{
									LOGGER.error("not supported node \""+detailEl.getName()+"\"");
								}
							}
							
						}
					}
				}else{
					LOGGER.error("unknown node \""+pubElement.getName()+"\"");
				}
			}else{
				LOGGER.error("node \"publication\" is NULL");
			}
			
			
			return result;	
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(2, errorPrefix, "Exception: " + e.getMessage());
		}
		
	}
	
	
	/**
	 * Reads only the attributes of each right element and ignores its text and children; a null or
	 * misnamed rights element gives an empty list.
	 */
	private static List<Right> parseRights(Element rightsEl) throws ServerException{
		List<Right> result = new ArrayList<Right>();
		try {
			if(rightsEl != null){
				if(rightsEl.getName().equalsIgnoreCase("rights")){
					List<Element> rightsList = rightsEl.getChildren();
					if(rightsList != null && rightsList.size() > 0){
						for(Element rightElement: rightsList){
							if(rightElement != null){
								if(rightElement.getName().equalsIgnoreCase("right")){
									List<Attribute> rightDetails = rightElement.getAttributes();
									// A right with no attributes is still added, with whatever
									// defaults Right has.
									Right singleResult = new Right();
									if(rightDetails != null && rightDetails.size() > 0){
										for(Attribute att: rightDetails){
											if(att != null){
												if(att.getName().equalsIgnoreCase("team")){
													// CASUtils.ifnull is given "" as the alternative for
													// team, person and mask values.
													singleResult.setTeam(CASUtils.ifnull(att.getValue(), ""));
												}else if(att.getName().equalsIgnoreCase("person")){
													singleResult.setPerson(CASUtils.ifnull(att.getValue(), ""));
												}else if(att.getName().equalsIgnoreCase("mask")){
													singleResult.setMask(CASUtils.ifnull(att.getValue(), ""));
												}else{
													LOGGER.error("not supported attribute \""+att.getName()+"\" in right node");
												}
											}
										}
									}
									result.add(singleResult);
								}else{
									LOGGER.error("not supported node \""+rightElement.getName()+"\"");
								}
							}
						}
					}
					
				}else{
					LOGGER.error("not supported node \""+rightsEl.getName()+"\"");
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(3, errorPrefix, "Exception: " + e.getMessage());
		}
	}

	/**
	 * Walks document elements as parsePublication walks publication children, but without
	 * recursion. parseDocuments and parseRights both rethrow failures with code 3, so the code
	 * alone does not tell which of them failed.
	 */
	private static List<Document> parseDocuments(Element documentsElement) throws ServerException{
		List<Document> result = new ArrayList<Document>();
		try {
			if(documentsElement != null){
				if(documentsElement.getName().equalsIgnoreCase("documents")){
					List<Element> documentList = documentsElement.getChildren();
					if(documentList != null && documentList.size() > 0){
						for(Element documentElement: documentList){
							if(documentElement != null){
								if(documentElement.getName().equalsIgnoreCase("document")){
									// A document element with no recognised children still adds
									// one Document to the list.
									Document singleResult = new Document();
									List<Element> documentDetailList = documentElement.getChildren();
									if(documentDetailList != null && documentDetailList.size() > 0){
										Iterator<Element> docDetailIt = documentDetailList.iterator();
										while(docDetailIt.hasNext()){
											Element documentDetailEl = docDetailIt.next();
											if(documentDetailEl != null){
												if(documentDetailEl.getName().equalsIgnoreCase("foreignsystemkey")){
													singleResult.setForeignsystemkey(documentDetailEl.getValue());
												}else if(documentDetailEl.getName().equalsIgnoreCase("name")){
													singleResult.setName(documentDetailEl.getValue());
												}else if(documentDetailEl.getName().equalsIgnoreCase("description")){
													singleResult.setDescription(documentDetailEl.getValue());
												}else if(documentDetailEl.getName().equalsIgnoreCase("masterdocumentname")){
													singleResult.setMasterdocumentName(documentDetailEl.getValue());
												}else if(documentDetailEl.getName().equalsIgnoreCase("sort")){
													singleResult.setSort(Integer.parseInt(CASUtils.ifEmptyOrNull(documentDetailEl.getValue(),"0")));
												}else if(documentDetailEl.getName().equalsIgnoreCase("active")){
													singleResult.setActive(Integer.parseInt(CASUtils.ifEmptyOrNull(documentDetailEl.getValue(),"1")));
												}else if(documentDetailEl.getName().equalsIgnoreCase("deleted")){
													singleResult.setDeleted(Integer.parseInt(CASUtils.ifEmptyOrNull(documentDetailEl.getValue(),"0")));
												}else if(documentDetailEl.getName().equalsIgnoreCase("startdate")){
													singleResult.setStartDate(documentDetailEl.getValue());
												}else if(documentDetailEl.getName().equalsIgnoreCase("enddate")){
													singleResult.setEndDate(documentDetailEl.getValue());
												}else if(documentDetailEl.getName().equalsIgnoreCase("status")){
													singleResult.setStatus(documentDetailEl.getValue());
												}else if(documentDetailEl.getName().equalsIgnoreCase("rights")){
													// Document rights are parsed by the same method as
													// publication rights, so they accept the same right
													// attributes.
													singleResult.setRights(parseRights(documentDetailEl));
												}else{
													LOGGER.error("not supported node \""+documentDetailEl.getName()+"\"");
												}
											}
										}
									}
									result.add(singleResult);
								}else{
									LOGGER.error("not supported node \""+documentElement.getName()+"\"");
								}
							}
						}	
					}
					
				}else{
					LOGGER.error("not supported node \""+documentsElement.getName()+"\"");
				}
				
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(3, errorPrefix, "Exception: " + e.getMessage());
		}
	}
	
}
