/*
 * Declares the local EJB contract for publications and their content: publication and language
 * lookup, articles and paragraphs, master documents and their links to publications, printout
 * HTML, and deleting articles together with their workflow. Many lookups take only the ids they
 * filter by and no userId, while most changing calls start with userId. The JNDI_NAME constant
 * names the bean view of this interface. Three methods return a Boolean or HashMap and declare no
 * checked exception; every other method declares ServerException.
 */
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.server.ejb.publication.DocumentListResult;
import com.velmedex.server.entities.cometStandard.PucAttribute;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.report.RepArticle;
import com.velmedex.server.entities.cometStandard.report.RepParagraph;
import com.velmedex.server.exception.ServerException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local
public interface RepPublicationLocal {
	/**
	 * Interface fields are implicitly public static final, so the three concatenated literals fold
	 * into one compile-time constant. It follows the portable
	 * java:global/application/module/bean!interface form, here CometServerLight, CometServer and
	 * RepPublicationBean with this interface's full name. Renaming the bean, module or package
	 * requires changing this string too.
	 */
	public final String JNDI_NAME = "java:global/CometServerLight/CometServer" + "/RepPublicationBean!com.velmedex.server.ejb."+ "cometData.report.RepPublicationLocal";
	
		
	/**
	 * Overloaded by getAllPublications(String userId) further down; both take only Strings, so the
	 * argument count alone picks between them.
	 */
	List<PucPublication> getAllPublications(String projectId, String lang) throws ServerException;
	PucPublication getPublicationById(String publicationId, String parentPublicationId) throws ServerException;
	Map<String, PucAttribute> getAttributesOfPublication(String parentPublicationId, String projectId) throws ServerException;
	List<RepArticle> getArticles(String parentPublicationId, String lang) throws ServerException;
	List<RepParagraph> getParagraphs(String articleId, String status) throws ServerException;
	String getParagraphText(String paragraphId, String paragraphType) throws ServerException;
	void setParagraphText(String userId,String paragraphId, String paragraphText, boolean doCommit) throws ServerException;
	/**
	 * Ends in duplicateParagraph rather than doCommit and returns a String.
	 */
	String addParagraph(String userId,String articleId,String paragraphContent, String paragraphType, boolean duplicateParagraph) throws ServerException;
	void deleteParagraph(String userId,String paragraphId, boolean doCommit) throws ServerException;
	void editParagraph(String userId,RepParagraph paragraph, boolean doCommit) throws ServerException;
	void deleteArticle(String userId, String articleId, boolean doCommit) throws ServerException;
	/**
	 * addArticle is overloaded: this form takes a publicationId and an articleType, while the
	 * other takes a RepArticle and then a publicationId; both return a String.
	 */
	String addArticle(String userId, String publicationId, String articleType, boolean doCommit) throws ServerException;
	String addArticle2Person(String userId, String publicationId, RepArticle article, List<String> personIds, boolean doCommit) throws ServerException;
	void editArticle(String userId, String articleId, String status, String articleType, String remark,
			String startdate, String enddate, String from, boolean doCommit ) throws ServerException;
	String addPublication(String userId,PucPublication publication, String parentPublicationId, boolean doCommit) throws ServerException;
	void deletePublication(String userId,String parentId, boolean doCommit) throws ServerException;
	void editPublication(String userId,PucPublication publication, boolean doCommit) throws ServerException;
	String addArticle(String userId,RepArticle article, String publicationId, boolean doCommit) throws ServerException;
	List<PucPublicationtype> getLanguages(String type) throws ServerException;
	PucPublicationtype getLanguageByName(String languageName, String role) throws ServerException;
	List<RepArticle> getAllArticles(String languageTypeId, String chapterTypeId) throws ServerException;
	List<PucDocument> getDocumentsByPublication(String publicationId, String parentPublicationId) throws ServerException;
	/**
	 * userId comes fourth here, not first, so callers must keep these positional String arguments
	 * in exactly this order.
	 */
	String insertDocument(String parentPublicationId,String publicationId, String masterDocumentId, String userId, boolean doCommit) throws ServerException;
	PucDocument getDocumentById(String publicationId, String documentId) throws ServerException;
	void linkArticleToDocument(String userId, String parentArticleId, String parentDocumentId, boolean doCommit) throws ServerException;
	List<RepArticle> getArticlesForDocument(String documentId, String parentArticleId) throws ServerException;
	
	/**
	 * Declares no ServerException and returns a map of String to Object, so failures can reach
	 * callers only as unchecked exceptions, and callers must cast the values they read.
	 */
	HashMap<String, Object> getPrintoutHtmlTextForPublicationOrChapter( String publicationId, String edition, String paragraphText, String lang );
	void editDocument(String userId,String documentId,Integer version,String editDate, String editBy, boolean updChildren, String workflowDocmumentid) throws ServerException;
	List<DocumentListResult> getAllMasterDocument(String type) throws ServerException;
	List<DocumentListResult> getMasterDocumentByPublicationID(String publicationId, String type) throws ServerException;
	
	/**
	 * Like addPublicationToMasterDocument, this reports only through a Boolean and declares no
	 * checked exception; it also takes the caller's EntityManager and both updChildren and
	 * updDocuments flags.
	 */
	Boolean addMasterDocumentToPublication( String userId, String publicationId, List<String> documentIds, boolean updChildren, boolean updDocuments, EntityManager em , boolean doCommit);
	
	/**
	 * Takes a version Integer and updChildren but no doCommit flag.
	 */
	void deleteDocument(String userId,String documentId, Integer version, boolean updChildren) throws ServerException;
	List<PucPublication> getAllPublications(String userId) throws ServerException;
	List<DocumentListResult> getPublicationsByMasterDocument(String masterdocId, String lang) throws ServerException;
	
	/*
	 * Add publications to an existing master document
	 */
	Boolean addPublicationToMasterDocument(String userId, String masterDocumentId, List<String> publicationIds, boolean updDocuments, EntityManager em, boolean doCommit);
	
	/**
	 * Pairs with the four-argument overload below, whose boolean is named checkCommit instead of
	 * doCommit.
	 */
	void deleteArticleWithWorlflow(String userId, String articleId, boolean doCommit) throws ServerException;
	
//	The second version takes the entityManager instance of its parent method.
	void deleteArticleWithWorlflow(String userId, String articleId, boolean checkCommit, EntityManager em ) throws ServerException;
}
