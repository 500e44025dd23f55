/*
 * Asks the user to check the configuration by passing the fixed PLEASE_CHECK_CONFIGURATION code,
 * with module and message, upward.
 */
package com.velmedex.server.exception;

public class CheckConfigurationException extends ServerException {
	private static final long serialVersionUID = -1908951542799302216L;

	public CheckConfigurationException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.PLEASE_CHECK_CONFIGURATION, serverModule, errorMessage);
	}
}
