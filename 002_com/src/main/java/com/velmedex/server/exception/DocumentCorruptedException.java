/*
 * Reports a corrupted document by passing the fixed DOCUMENT_CORRUPTED code, along with the module
 * and message, to the base exception.
 */
package com.velmedex.server.exception;

public class DocumentCorruptedException extends ServerException {
	private static final long serialVersionUID = -589665496138170611L;

	public DocumentCorruptedException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_CORRUPTED, serverModule, errorMessage);
	}

}
