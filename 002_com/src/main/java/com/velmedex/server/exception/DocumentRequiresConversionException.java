/*
 * Reports that a document needs conversion by passing the fixed REQUIRES_CONVERSION code, along
 * with the module and message, upward.
 */
package com.velmedex.server.exception;

public class DocumentRequiresConversionException extends ServerException {
	private static final long serialVersionUID = 89817922465449281L;

	public DocumentRequiresConversionException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.REQUIRES_CONVERSION, serverModule, errorMessage);
	}
}
