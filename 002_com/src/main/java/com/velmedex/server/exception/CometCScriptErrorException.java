/*
 * Reports a script error by passing the fixed COMET_CSCRIPT_ERROR code, along with the module and
 * message, to the base exception.
 */
package com.velmedex.server.exception;

public class CometCScriptErrorException extends ServerException {

	private static final long serialVersionUID = 6718442742222169967L;

	public CometCScriptErrorException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.COMET_CSCRIPT_ERROR, serverModule, errorMessage);
	}

}
