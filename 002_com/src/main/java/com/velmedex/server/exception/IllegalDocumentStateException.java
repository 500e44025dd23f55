/*
 * Hands ServerException a caller-chosen code through the three-argument constructor, or
 * ILLEGAL_DOCUMENT_STATE (538629) through the two-argument one, with module name and message
 * either way.
 */
package com.velmedex.server.exception;

public class IllegalDocumentStateException extends ServerException {
	private static final long serialVersionUID = -218943525790154472L;
	public IllegalDocumentStateException(final int errorCode, final String serverModule, final String errorMessage) {
		super(errorCode , serverModule, errorMessage);
	}
	public IllegalDocumentStateException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.ILLEGAL_DOCUMENT_STATE , serverModule, errorMessage);
	}
}
