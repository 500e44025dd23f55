/*
 * Fixes the code to INVALID_BOUNDS (538635) and forwards the caller's module name and message to
 * ServerException.
 */
package com.velmedex.server.exception;

public class InvalidBoundsException extends ServerException {
	private static final long serialVersionUID = 4675273966126401317L;
	public InvalidBoundsException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.INVALID_BOUNDS , serverModule, errorMessage);
	}
}
