/*
 * Reports an empty document by passing the fixed DOCUMENT_EMPTY code, along with the module and
 * message, to the base exception.
 */
package com.velmedex.server.exception;

public class DocumentEmptyException extends ServerException {
	private static final long serialVersionUID = -3153014641095853614L;

	public DocumentEmptyException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_EMPTY, serverModule, errorMessage);
	}
}
