/*
 * Reports a connector error during document check-in by passing the fixed
 * DOCUMENT_CHECKIN_CONNECTOR_ERROR code, along with the module and message, upward.
 */
package com.velmedex.server.exception;

public class DocumentCheckinConnectorException extends ServerException {
	private static final long serialVersionUID = -114849788595346899L;

	public DocumentCheckinConnectorException(final String serverModule, final String errorMessage) {
		super(ErrorCodes.DOCUMENT_CHECKIN_CONNECTOR_ERROR, serverModule, errorMessage);
	}
}
