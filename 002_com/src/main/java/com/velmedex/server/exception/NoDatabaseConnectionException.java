/*
 * Reports a missing database connection under the NO_DATABASE_CONNECTION code, with the module
 * name and a caller-written message attached.
 */
package com.velmedex.server.exception;

public class NoDatabaseConnectionException extends ServerException {

	private static final long serialVersionUID = 6657478476591955375L;

	public NoDatabaseConnectionException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.NO_DATABASE_CONNECTION, serverModule, errorMessage);
	}

}
