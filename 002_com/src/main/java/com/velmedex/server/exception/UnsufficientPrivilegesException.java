/*
 * Thrown when the caller lacks the rights for an action; it carries the UNSUFFICIENT_PRIVILEGES
 * code and the module name.
 */
package com.velmedex.server.exception;

public class UnsufficientPrivilegesException extends ServerException {

	private static final long serialVersionUID = 911199198369178891L;

	public UnsufficientPrivilegesException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.UNSUFFICIENT_PRIVILEGES, serverModule, errorMessage);
	}
}
