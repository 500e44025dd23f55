/*
 * Reports a network error during document check-in by passing the fixed
 * DOCUMENT_CHECKIN_NETWORK_ERROR code, along with the module and message, upward.
 */
package com.velmedex.server.exception;

public class DocumentCheckinNetworkError extends ServerException {
	private static final long serialVersionUID = -114849788595346899L;

	public DocumentCheckinNetworkError(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_CHECKIN_NETWORK_ERROR, serverModule, errorMessage);
	}
}
