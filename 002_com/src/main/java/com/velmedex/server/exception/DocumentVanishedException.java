/*
 * Reports a document that has vanished by passing the fixed DOCUMENT_VANISHED code, along with the
 * module and message, upward.
 */
package com.velmedex.server.exception;

public class DocumentVanishedException extends ServerException {
	private static final long serialVersionUID = -9206225291370416306L;

	public DocumentVanishedException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_VANISHED, serverModule, errorMessage);
	}

}
