package com.velmedex.cas.server.importmodule.csv.standard;

public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;
}
