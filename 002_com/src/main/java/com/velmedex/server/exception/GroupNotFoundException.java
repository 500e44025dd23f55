/*
 * Fixes the error code to GROUP_NOT_FOUND (538637) and passes the caller's module name and message
 * to ServerException.
 */
package com.velmedex.server.exception;

public class GroupNotFoundException extends ServerException {
	private static final long serialVersionUID = -4413025190344394775L;
	public GroupNotFoundException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.GROUP_NOT_FOUND , serverModule, errorMessage);
	}
}
