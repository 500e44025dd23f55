/*
 * Fixes the code to INVALID_GRID_ID (538646) and forwards the caller's module name and message to
 * ServerException.
 */
package com.velmedex.server.exception;

public class InvalidGridIDException  extends ServerException{
	private static final long serialVersionUID = -7906823402581750342L;
	public InvalidGridIDException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.INVALID_GRID_ID , serverModule, errorMessage);
	}
}
