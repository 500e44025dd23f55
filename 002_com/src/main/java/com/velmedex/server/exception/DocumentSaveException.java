/*
 * Reports a failed document save by passing the fixed DOCUMENT_SAVE_ERROR code, along with the
 * module and message, to the base exception.
 */
package com.velmedex.server.exception;

public class DocumentSaveException extends ServerException {
	private static final long serialVersionUID = 4240814317661665353L;

	public DocumentSaveException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_SAVE_ERROR, serverModule, errorMessage);
	}

}
