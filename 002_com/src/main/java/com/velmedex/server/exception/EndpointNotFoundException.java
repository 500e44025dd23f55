/*
 * Reports a missing endpoint under the fixed ENDPOINT_NOT_FOUND code, extending
 * InDesignServerStatusException rather than ServerException directly.
 */
package com.velmedex.server.exception;

public class EndpointNotFoundException extends InDesignServerStatusException {
	private static final long serialVersionUID = -6498914734781961258L;

	public EndpointNotFoundException(String serverModule, String errorMessage) {
		super(ErrorCodes.ENDPOINT_NOT_FOUND, serverModule, errorMessage);
	}
}
