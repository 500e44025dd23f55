/*
 * Fixes the code to IDS_TIMEOUT (1248); because it extends ServerException directly, catching
 * InDesignServerStatusException does not catch it.
 */
package com.velmedex.server.exception;

public class InDesignServerTimeoutException extends ServerException {
	
	private static final long serialVersionUID = 4689537521626333077L;

	public InDesignServerTimeoutException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.IDS_TIMEOUT, serverModule, errorMessage);
	}
}
