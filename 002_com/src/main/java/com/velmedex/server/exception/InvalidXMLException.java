/*
 * Thrown when XML is judged invalid; it carries the INVALID_XML code and the reporting module's
 * name.
 */
package com.velmedex.server.exception;

public class InvalidXMLException extends ServerException {

	private static final long serialVersionUID = 4284269345643724146L;

	public InvalidXMLException(final String serverModule,
			final String errorMessage) {
		super(ErrorCodes.INVALID_XML, serverModule, errorMessage);
	}
}
