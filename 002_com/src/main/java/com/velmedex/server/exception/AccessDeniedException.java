/*
 * Reports a denied access by passing the fixed ACCESS_DENIED code, plus the caller's module and
 * message, to the base exception.
 */
package com.velmedex.server.exception;

public class AccessDeniedException extends ServerException {
	private static final long serialVersionUID = 3231155338682647855L;

	public AccessDeniedException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.ACCESS_DENIED, serverModule, errorMessage);
	}

}
