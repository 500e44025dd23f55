/*
 * Thrown when a requested PDF profile is not recognised; it uses code UNKNOWN_PDF_PROFILE with the
 * module and message.
 */
package com.velmedex.server.exception;

public class UnknownPDFProfileException extends ServerException {

	private static final long serialVersionUID = -6822535785401608043L;

	public UnknownPDFProfileException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.UNKNOWN_PDF_PROFILE, serverModule, errorMessage);
	}

}
