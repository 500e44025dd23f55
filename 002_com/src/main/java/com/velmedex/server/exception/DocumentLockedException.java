/*
 * Reports a locked document by passing the fixed DOCUMENT_LOCKED code, along with the module and
 * message, to the base exception.
 */
package com.velmedex.server.exception;

public class DocumentLockedException extends ServerException {
	private static final long serialVersionUID = 1390777480014576055L;

	public DocumentLockedException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_LOCKED, serverModule, errorMessage);
	}
}
