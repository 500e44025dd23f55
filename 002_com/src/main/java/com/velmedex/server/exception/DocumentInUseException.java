/*
 * Reports a document that is in use by passing the fixed DOCUMENT_IN_USE code, along with the
 * module and message, upward.
 */
package com.velmedex.server.exception;

public class DocumentInUseException extends ServerException {
	private static final long serialVersionUID = -5735581736059453562L;

	public DocumentInUseException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_IN_USE, serverModule, errorMessage);
	}

}
