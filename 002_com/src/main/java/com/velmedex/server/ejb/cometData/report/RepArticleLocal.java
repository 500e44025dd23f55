package com.velmedex.server.ejb.cometData.report;

import com.velmedex.server.entities.cometStandard.report.RepArticle;
import com.velmedex.server.entities.cometStandard.report.RepArticleVersions;
import com.velmedex.server.entities.cometStandard.report.RepParagraph;
import com.velmedex.server.entities.cometStandard.report.result.CockpitTodoResult;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.exception.ServerException;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local
public interface RepArticleLocal {
	/**
	 * Returns a List even though one articleId is passed, so callers must not assume exactly one
	 * element; an empty list is a possible result.
	 */
	List<RepArticle> getArticleById(String userId, String articleId, EntityManager em) throws ServerException;
	void saveArticle(String userId,RepArticle article, boolean doCommit ) throws ServerException;
	List<RepParagraph> getParagraphsByArticleId(String userId, String articleId) throws ServerException;	
	List<RepParagraph> getAssetsByArticleId(String userId, String articleId, String paragraphType, EntityManager em) throws ServerException;
	List<RepParagraph> getAssetsByArticleIdAndStatusId(String userId, String articleId, String paragraphType, String statusId, EntityManager em) throws ServerException;
	/**
	 * Unlike the image, table and note adders, which return a String, this one returns the
	 * RepParagraph entity itself.
	 */
	RepParagraph addParagraphToArticle(String userId,String articleId, String paragraphTypeId, String paragraphText, String styleId, boolean doCommit) throws ServerException;
	String addImageToArticle(String userId, String articleId, String contentType, String imageData, String fileName, String styleId, String fileDataId, boolean doCommit) throws ServerException;
	String addTableToArticle(String userId, String articleId, String contentType, String ttData, String htmlData, String styleId, String tableDataId, String caption, String footer, boolean doCommit) throws ServerException;
	String addNoteToArticle(String userId, String articleId, String contentType, String noteData, String styleId, String fileDataId, String assigneeId, boolean doCommit) throws ServerException;
	/**
	 * Takes the same arguments as addNoteToArticle plus assigneeName and targetDate; targetDate is
	 * a plain String, so its expected format is set by the implementation, not by this signature.
	 */
	String addNoteToArticle2(String userId, String articleId, String contentType, String noteData, String styleId, String fileDataId, String assigneeId, String assigneeName, String targetDate, boolean doCommit) throws ServerException;
	void deleteParagraph(String userId, String paragraphId, boolean doCommit) throws ServerException;
	String updateArticleTable(String userId, String articleId, String paragraphId, String paragraphType, String paragraphText, String htmlText, String styleId, String captionText, String footer, boolean doCommit) throws ServerException;
	void updateArticleNote(String userId, String paragraphId, String paragraphText, String styleId, String targetDate, boolean doCommit) throws ServerException;
	
	RepArticle getHTMLArticleText(String userId, String articleId) throws ServerException;
	void saveHTMLArticleText(String userId,String articleId, String paragraphType, String paragraphId, boolean doCommit) throws ServerException;
	RepArticle addArticleText(String userId, String articleId, String text, boolean doCommit) throws ServerException;
	void updateArticleText(String userId, String articleId, String contentType, String text, boolean doCommit) throws ServerException;
	
	List<WfmPerson> getProofReaders(String userId, String articleId) throws ServerException;
	List<WfmPerson> getCoAuthors(String userId, String articleId) throws ServerException;
	
	/**
	 * Co-author and proofreader ids arrive as a List, so the argument itself may repeat an id;
	 * compare setLoadedParagraphs, which takes a Set.
	 */
	void addCoauthors2Article(String userId , String artiicleId, List<String> coauthorIds, boolean doCommit) throws ServerException;
	List<WfmPerson> getNotAssignedCoAuthors(String userId, String articleId) throws ServerException;
	
	void addProofReaders2Article( String userId, String articleId, List<String> proofReaderIds, boolean doCommit ) throws ServerException;
	List<WfmPerson> getNotAssignedProofReaders(String userId, String articleId) throws ServerException;
	void updateImageFileData(String userId,String fileDataId, String path, String contentType, boolean doCommit) throws ServerException;

	/**
	 * Because the ids come as a Set, this argument can never hold the same paragraph id twice.
	 */
	void setLoadedParagraphs(String userId, String articleId, Set<String> loadedParagraphsIds, boolean doCommit) throws ServerException;
	
	List<String> getPersonsForTodo(String userId, String todoId, String personId) throws ServerException;
	/**
	 * Takes many person ids at once and returns a String-to-String HashMap rather than a single
	 * id.
	 */
	HashMap<String, String> addTodoToPersonArticle(String userId, List<String> persons, String articleId, String todoId, String remark, boolean doCommit) throws ServerException;
	
	void updateArticleTableHtml(String userId, String paragraphId, String tableHtml, String styleId, String articleId, boolean doCommit) throws ServerException;
	
	/**
	 * Locking comes in one form that returns a String. Unlocking has four forms: by article and
	 * person, by person, with no target argument, and by a list of article ids through
	 * unlockArticleById.
	 */
	String lockArticle4Person(String userId, String articleId, String personId, boolean doCommit) throws ServerException;
	void unlockArticle4Person(String userId, String articleId, String personId, boolean doCommit) throws ServerException;
	void unlockAllArticle4Person(String userId, String personId, boolean doCommit) throws ServerException;
	void unlockAllArticle(String userId, boolean doCommit) throws ServerException;
	
	/**
	 * candidateOrAssignee is a plain int; which values are accepted is not fixed by this
	 * signature.
	 */
	List<CockpitTodoResult> getWorkitemXtodosByDocumentId(String userId, String documentId, int candidateOrAssignee) throws ServerException;
	
	List<RepArticleVersions> getArticleVersionByArticleId(String userId, String articleId) throws ServerException;
	String getStatusTypeByDocumentId(String userId, String DocumentId, EntityManager em) throws ServerException;
	
	/**
	 * These three methods put doCommit before the caller's EntityManager, so positional arguments
	 * must follow this order.
	 */
	void deleteParagraphsByArticleId(String userId, String articleId, boolean doCommit, EntityManager em) throws ServerException;
	void deleteArticleVersionByArticleId(String userId, String articleId, boolean doCommit, EntityManager em) throws ServerException;
	void removePersonFromArticle( String userId, String articleId, boolean doCommit, EntityManager em) throws ServerException;
	
	List<RepParagraph> getNoteByArticleIdAndActionId(String userId, String articleId, String actionId, String actionType, EntityManager em) throws ServerException;
	List<RepArticle> getAllLockedArticle(String userId, EntityManager em) throws ServerException;
	void unlockArticleById(String userId, List<String> articleIds, boolean doCommit) throws ServerException;
}
