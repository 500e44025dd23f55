/*
 * Fixes the code to INVALID_PARAMETER_FORMAT (1229) and forwards the caller's module name and
 * message to ServerException.
 */
package com.velmedex.server.exception;

public class InvalidParameterFormatException extends ServerException {
	private static final long serialVersionUID = 7272318434397988939L;

	public InvalidParameterFormatException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.INVALID_PARAMETER_FORMAT , serverModule, errorMessage);
	}
}
