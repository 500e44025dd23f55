package com.velmedex.cas.server.importmodule.csv.standard;

/**
 * Thrown when the import configuration (csvimport.xml) cannot be read or is not valid.
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ValidationException(String message) {
		super(message);
	}

	public ValidationException(Throwable cause) {
		super(cause);
	}
}
