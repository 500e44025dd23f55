/*
 * Reports a missing licence by passing a fixed literal code, not a named constant, with module and
 * message.
 */
package com.velmedex.server.exception;

public class CometNoLicenseException extends ServerException {
	private static final long serialVersionUID = -59500339573416677L;

	public CometNoLicenseException(final String serverModule, final String errorMessage) {
		// The code is written as a bare number here, so a search for ErrorCodes constants will not
		// find it.
		super(538625, serverModule, errorMessage);
	}

}
