/*
 * Reports an authorization failure by passing the fixed AUTHORIZATION_ERROR code, along with the
 * module and message, to the base exception.
 */
package com.velmedex.server.exception;

public class AuthorizationErrorException extends ServerException {
	private static final long serialVersionUID = 6225252941768360490L;

	public AuthorizationErrorException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.AUTHORIZATION_ERROR, serverModule, errorMessage);
	}
}
