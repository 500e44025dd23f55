/*
 * Reports a bad position by passing the fixed BAD_POSITION code, along with the module and
 * message, to the base exception.
 */
package com.velmedex.server.exception;

public class BadPositionException extends ServerException {
	private static final long serialVersionUID = 2433870823456942903L;

	public BadPositionException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.BAD_POSITION, serverModule, errorMessage);
	}

}
