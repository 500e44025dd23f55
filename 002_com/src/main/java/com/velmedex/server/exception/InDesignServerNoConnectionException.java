/*
 * Fixes the code to IDS_NO_CONNECTION (1249) and sits under InDesignServerStatusException, so a
 * catch on that base type receives it.
 */
package com.velmedex.server.exception;

public class InDesignServerNoConnectionException extends InDesignServerStatusException {
	
	private static final long serialVersionUID = -6498914734781961258L;
	
	public InDesignServerNoConnectionException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.IDS_NO_CONNECTION , serverModule, errorMessage);
	}
}
