/*
 * Thrown when XML cannot be parsed as well-formed; it carries the MALFORMED_XML code and the
 * module name.
 */
package com.velmedex.server.exception;

public class MalformedXMLException extends ServerException {

	private static final long serialVersionUID = 4103699919502049510L;

	public MalformedXMLException(final String serverModule,
			final String errorMessage) {
		super(ErrorCodes.MALFORMED_XML, serverModule, errorMessage);
	}

}
