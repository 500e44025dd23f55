/*
 * Holds string constants that name item types and publication object types, several of them
 * sharing the same value. The private constructor keeps the class from being instantiated.
 */
package com.velmedex.server;

public final class CASConstants {

	public static final String ITEM_TYPE_DOCUMENT = "document";
	public static final String ITEM_TYPE_PUBLICATION = "publication";
	public static final String ITEM_TYPE_PUBLICATION_INSERTUPDATE = "publicationinsertupdate";
	
			
	// Publication object types
	public static final String PUB_OBJ_PUBLICATION = "publication";
	public static final String PUB_OBJ_DOCUMENT = "document";
	public static final String PUB_OBJ_PAGE = "page";
	public static final String PUB_OBJ_PAGENOTE = "pagenote";
	
	private  CASConstants() {
		// empty constructor
	}
}
