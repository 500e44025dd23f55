/*
 * Builds a ServerException subtype whose code is fixed, with only the module name and message
 * supplied by the caller.
 */
package com.velmedex.server.exception;

/**
 * Carries INVALID_SESSION (1200), not VELVILIA_INVALID_SESSION (2).
 */
public class InvalidSessionException extends ServerException {
	private static final long serialVersionUID = -8345835839202584178L;
	public InvalidSessionException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.INVALID_SESSION , serverModule, errorMessage);
	}
}
