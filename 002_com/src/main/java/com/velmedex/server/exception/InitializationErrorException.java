/*
 * Fixes the code to INITIALIZATION_ERROR (538627) and forwards the caller's module name and
 * message to ServerException.
 */
package com.velmedex.server.exception;

public class InitializationErrorException extends ServerException {
	private static final long serialVersionUID = 7512271425792444074L;
	public InitializationErrorException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.INITIALIZATION_ERROR , serverModule, errorMessage);
	}
}
