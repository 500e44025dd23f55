/*
 * Signals a cancellation and passes the caller-chosen error code, module and message straight to
 * the base exception.
 */
package com.velmedex.server.exception;

public class CancelException extends ServerException {
	private static final long serialVersionUID = 7272318434397988939L;

	public CancelException(final int errorCode, final String serverModule, final String message) {
		super(errorCode, serverModule, message);
	}

}
