/*
 * Fixes the code to INVALID_TEMPLATE_ID (538641) and forwards the caller's module name and message
 * to ServerException.
 */
package com.velmedex.server.exception;

public class InvalidTemplateIDException extends ServerException {
	private static final long serialVersionUID = -6333924791815333511L;
	public InvalidTemplateIDException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.INVALID_TEMPLATE_ID , serverModule, errorMessage);
	}
}
