package com.velmedex.server.ejb.snippet;

import com.velmedex.server.exception.ServerException;

public interface SnippetLocal {
	/**
	 * Create snippet.
	 * 
	 * @param sessionID			ID of the current session.
	 * @param keyname			Keyname of the INDD document to create snippet from.
	 * @param spreadID       	ID of spread. 
	 * @param pageUIDs			UIDs of the pages.
	 * @param name               Name of the snippet.
	 * @param description      Description for the snippet.
	 * @return                   Snippet-file
	 * @throws ServerException
	 */
	public byte[] putDocument(String sessionID, String keyname, int spreadID, int pageUIDs[], String name, String description) throws ServerException;
	
}
