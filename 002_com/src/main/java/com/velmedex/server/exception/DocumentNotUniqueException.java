/*
 * Reports a document that is not unique by passing the fixed DOCUMENT_NOT_UNIQUE code, along with
 * the module and message, upward.
 */
package com.velmedex.server.exception;

public class DocumentNotUniqueException extends ServerException {
	private static final long serialVersionUID = -1608073320852522755L;

	public DocumentNotUniqueException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_NOT_UNIQUE, serverModule, errorMessage);
	}

}
