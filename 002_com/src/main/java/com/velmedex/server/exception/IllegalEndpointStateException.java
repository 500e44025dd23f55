/*
 * Both constructors fix the code to ILLEGAL_ENDPOINT_STATE (1224); the second also forwards a
 * Throwable cause through InDesignServerStatusException, so a catch on that base type receives
 * this class.
 */
package com.velmedex.server.exception;

public class IllegalEndpointStateException extends InDesignServerStatusException {
	private static final long serialVersionUID = -5493126742907847505L;
	public IllegalEndpointStateException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.ILLEGAL_ENDPOINT_STATE , serverModule, errorMessage);
	}
	public IllegalEndpointStateException(String serverModule, String errorMessage, Throwable cause) {
		super(ErrorCodes.ILLEGAL_ENDPOINT_STATE, serverModule, errorMessage, cause);
	}
}
