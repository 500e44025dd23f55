/*
 * Reports an error under a caller-supplied code; note that the module comes before the code in
 * this constructor.
 */
package com.velmedex.server.exception;

public class CometVelviliaException extends ServerException {
	private static final long serialVersionUID = -7019021403511777602L;

	public CometVelviliaException(final String serverModule, final int errorCode, final String errorMessage) {
		super(errorCode, serverModule, errorMessage);
	}

}
