/*
 * Reports a document that is not open by passing the fixed DOCUMENT_NOT_OPENED code, along with
 * the module and message, upward.
 */
package com.velmedex.server.exception;

public class DocumentNotOpenedException extends ServerException {
	private static final long serialVersionUID = 1651360591831755017L;

	public DocumentNotOpenedException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_NOT_OPENED, serverModule, errorMessage);
	}

}
