/*
 * Carries whatever error code its caller supplies, with a module name and message, straight to
 * ServerException.
 */
package com.velmedex.server.exception;

public class GenericBuildErrorException extends ServerException {

	private static final long serialVersionUID = 8408963936829216586L;

	public GenericBuildErrorException(final int errorCode, final String serverModule, final String errorMessage) {
		super(errorCode, serverModule, errorMessage);
	}

}
