/*
 * Reports that a document already exists by passing the fixed DOCUMENT_EXISTS code, along with the
 * module and message, upward.
 */
package com.velmedex.server.exception;

public class DocumentExistsException extends ServerException {
	private static final long serialVersionUID = 3367522021791134083L;

	public DocumentExistsException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_EXISTS, serverModule, errorMessage);
	}

}
