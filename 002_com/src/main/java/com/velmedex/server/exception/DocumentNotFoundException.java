/*
 * Reports a missing document by passing the fixed DOCUMENT_NOT_FOUND code, along with the module
 * and message, to the base exception.
 */
package com.velmedex.server.exception;

public class DocumentNotFoundException extends ServerException {
	private static final long serialVersionUID = -1071986596287688520L;

	public DocumentNotFoundException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_NOT_FOUND, serverModule, errorMessage);
	}

}
