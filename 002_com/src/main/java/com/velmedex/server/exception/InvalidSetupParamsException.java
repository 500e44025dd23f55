/*
 * Fixes the code to INVALID_SETUP_PARAMS (538642) and forwards the caller's module name and
 * message to ServerException.
 */
package com.velmedex.server.exception;

public class InvalidSetupParamsException extends ServerException {
	private static final long serialVersionUID = 267692967348190726L;
	public InvalidSetupParamsException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.INVALID_SETUP_PARAMS , serverModule, errorMessage);
	}
}
