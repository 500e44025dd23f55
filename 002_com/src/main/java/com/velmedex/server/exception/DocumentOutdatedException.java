/*
 * Reports an outdated document by passing the fixed DOCUMENT_OUTDATED code, along with the module
 * and message, to the base exception.
 */
package com.velmedex.server.exception;

public class DocumentOutdatedException extends ServerException {
	private static final long serialVersionUID = 7306336683737936233L;

	public DocumentOutdatedException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_OUTDATED, serverModule, errorMessage);
	}
}
