/*
 * Abstract base that only forwards a code, module name, message and optional cause to
 * ServerException; it cannot be created directly, so a catch on it receives subclasses such as
 * InDesignServerWasDownException.
 */
package com.velmedex.server.exception;

public abstract class InDesignServerStatusException extends ServerException {
	private static final long serialVersionUID = -1382316811251723847L;
	public InDesignServerStatusException(final int errorCode, final String serverModule, final String errorMessage) {
		super(errorCode, serverModule, errorMessage);
	}
	public InDesignServerStatusException(final int errorCode, final String serverModule, final String errorMessage, 
			Throwable cause) {
		super(errorCode, serverModule, errorMessage, cause);
	}
}
