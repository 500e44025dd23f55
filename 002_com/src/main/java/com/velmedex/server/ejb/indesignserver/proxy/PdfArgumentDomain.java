package com.velmedex.server.ejb.indesignserver.proxy;

/**
 * Enumerations of the different PdfArgument domains
 *
 *
 */
public enum PdfArgumentDomain {
	
	/**
	 * SYSTEM is used among the shown constants only by PdfArgument.NONE.
	 */
	USER,
	CONFIG,
	SYSTEM

}
