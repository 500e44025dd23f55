/*
 * Reports a data pool failure and passes the caller-chosen error code, module and message straight
 * to the base exception.
 */
package com.velmedex.server.exception;

public class CometDatapoolException extends ServerException {
	private static final long serialVersionUID = -4361145019687328392L;

	public CometDatapoolException(final int errorCode, final String serverModule, final String errorMessage) {
		super(errorCode, serverModule, errorMessage);
	}

}
