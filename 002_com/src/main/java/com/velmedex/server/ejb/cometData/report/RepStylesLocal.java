/*
 * Declares the local EJB contract for report styles: listing paragraph and character styles by
 * filter text, adding, editing and deleting a style, and reading or attaching the styles of a
 * publication.
 */
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.server.entities.cometStandard.report.RepStyles;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RepStylesLocal {
	List<RepStyles> getAllParagraphStyles(String filterText) throws ServerException;
	List<RepStyles> getAllCharacterStyles(String filterText) throws ServerException;
	/**
	 * Every formatting value is a separate positional argument, and the numeric ones are boxed
	 * Integers, so the type allows null for any of them.
	 */
	void editStyle(String userId, String styleId, String styleName, String styleType, String fontName, String fontColor, Integer fontSize, Integer spaceBefore, Integer spaceAfter, Integer indent, Integer lineSpacing, Integer alignment, Integer definedBackground, Integer borderStyle, Integer includedBorders, boolean doCommit) throws ServerException;
	String addStyle(String userId, String styleName, String type, boolean doCommit) throws ServerException;
	void deleteStyle(String userId, String styleId, boolean doCommit) throws ServerException;
	List<RepStyles> getStylesByPublicationID(String publicationId, String compty, boolean performEntityManagerOperations, boolean status) throws ServerException;
	/**
	 * Declares no ServerException and reports its outcome only through the Boolean.
	 */
	Boolean addStylesToPub(String userId, String publicationId, List<String> styleIds, boolean doCommit);
	
}
