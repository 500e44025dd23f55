/*
 * Reports that closing a document timed out by passing the fixed DOCUMENT_CLOSE_TIMEOUT code,
 * along with the module and message, upward.
 */
package com.velmedex.server.exception;

public class DocumentCloseTimeoutException extends ServerException {
	private static final long serialVersionUID = -114849788595346899L;

	public DocumentCloseTimeoutException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_CLOSE_TIMEOUT, serverModule, errorMessage);
	}
}
