/*
 * Reports an unregistered document by passing the fixed DOCUMENT_NOT_REGISTERED code, along with
 * the module and message, to the base exception.
 */
package com.velmedex.server.exception;

public class DocumentNotRegisteredException extends ServerException {
	private static final long serialVersionUID = -5838937979463738075L;

	public DocumentNotRegisteredException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_NOT_REGISTERED, serverModule, errorMessage);
	}

}
