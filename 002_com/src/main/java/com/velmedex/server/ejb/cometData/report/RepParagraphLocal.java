/*
 * Declares the local EJB contract for single report paragraphs: lookup, deletion, image and table
 * reads, and rewriting table text, table HTML and notes. Each call takes userId first and declares
 * ServerException.
 */
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.server.entities.cometStandard.report.RepParagraph;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local
public interface RepParagraphLocal {
	RepParagraph getParagraphById(String userId, String paragraphId, String status, EntityManager em) throws ServerException;
	/**
	 * This overload is chosen by argument count: the three-String form takes a publicationId and
	 * lang and returns a List, while the four-argument form returns one paragraph and uses the
	 * caller's EntityManager.
	 */
	List<RepParagraph> getParagraphById(String userId, String publicationId, String lang) throws ServerException;
	void deleteParagraph(String userId, String paragraphId, boolean doCommit) throws ServerException;
	RepParagraph getImageByTodoId(String userId, String todoId) throws ServerException;
	RepParagraph getTableById(String userId, String paragraphId) throws ServerException;
	void editImage(String userId, RepParagraph paragraph, boolean doCommit) throws ServerException;
	void updateTableTT(String userId, String paragraphId, String txt, boolean doCommit) throws ServerException;
	void updateTableHtml(String userId, String paragraphId, String html, boolean doCommit) throws ServerException;
	void updateNote(String userId, String paragraphId, String txt, boolean doCommit) throws ServerException;
	
}
