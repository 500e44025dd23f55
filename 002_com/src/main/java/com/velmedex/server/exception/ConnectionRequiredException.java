/*
 * Reports that a connection is needed by passing the fixed CONNECTION_REQUIRED code, along with
 * the module and message, to the base exception.
 */
package com.velmedex.server.exception;

public class ConnectionRequiredException extends ServerException {
	private static final long serialVersionUID = 7404368957072691247L;

	public ConnectionRequiredException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.CONNECTION_REQUIRED, serverModule, errorMessage);
	}

}
