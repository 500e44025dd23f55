/*
 * Thrown when a requested service is not recognised; it carries the UNKNOWN_SERVICE code and the
 * module name and message.
 */
package com.velmedex.server.exception;

public class UnknownServiceException extends ServerException {

	private static final long serialVersionUID = 2811835896353908616L;

	public UnknownServiceException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.UNKNOWN_SERVICE, serverModule, errorMessage);
	}

}
