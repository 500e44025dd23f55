/*
 * Reports an offline condition by passing the fixed OFFLINE_ERROR code, along with the module and
 * message, to the base exception.
 */
package com.velmedex.server.exception;

public class CometOfflineException extends ServerException {
	private static final long serialVersionUID = -1740535485562043022L;

	public CometOfflineException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.OFFLINE_ERROR, serverModule, errorMessage);
	}

}
