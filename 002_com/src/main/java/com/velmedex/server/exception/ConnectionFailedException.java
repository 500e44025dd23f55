/*
 * Reports a failed connection by passing the fixed CONNECTION_FAILED code, along with the module
 * and message, to the base exception.
 */
package com.velmedex.server.exception;

public class ConnectionFailedException extends ServerException {
	private static final long serialVersionUID = -7834716492108784804L;

	public ConnectionFailedException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.CONNECTION_FAILED, serverModule, errorMessage);
	}

}
