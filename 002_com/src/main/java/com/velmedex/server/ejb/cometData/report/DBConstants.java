/*
 * Holds five string codes, "1" to "5", for the publication, language version, chapter, article and
 * paragraph types.
 */
package com.velmedex.server.ejb.cometData.report;

public class DBConstants {

	public static final String PUBLICATION_TYPE = "1";
	public static final String PUBLICATION_LANG_VERSION_TYPE = "2";
	public static final String PUBLICATION_CHAPTER_TYPE = "3";
	public static final String ARTICLE_TYPE = "4";
	public static final String PARAGRAPH_TYPE = "5";
	
	
}
