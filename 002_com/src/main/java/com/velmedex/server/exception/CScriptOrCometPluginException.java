/*
 * Forwards whatever error code the caller supplies, with module and message, so a single type can
 * carry several numeric codes.
 */
package com.velmedex.server.exception;

public class CScriptOrCometPluginException extends ServerException {
	private static final long serialVersionUID = -6895101107613559212L;

	public CScriptOrCometPluginException(final int errorCode, final String serverModule, final String errorMessage) {
		super(errorCode, serverModule, errorMessage);
	}

}
