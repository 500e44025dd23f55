/*
 * Thrown when a requested spread cannot be found; it carries the SPREAD_NOT_FOUND code and the
 * reporting module's name.
 */
package com.velmedex.server.exception;

public class SpreadNotFoundException extends ServerException {

	private static final long serialVersionUID = -3784553803971684651L;

	public SpreadNotFoundException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.SPREAD_NOT_FOUND, serverModule, errorMessage);
	}
}
