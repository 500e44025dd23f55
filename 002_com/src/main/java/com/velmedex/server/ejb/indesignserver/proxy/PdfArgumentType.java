/*
 * Kinds of value a PdfArgument declares for its command-line option.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

/**
 * Enumerations for PdfArgumentTypes
 *
 */
public enum PdfArgumentType {
	
	STRING,
	INTEGER,
	TMPFILE,
	FILE,
	EXISTINGFILE,
	EMPTY

}
