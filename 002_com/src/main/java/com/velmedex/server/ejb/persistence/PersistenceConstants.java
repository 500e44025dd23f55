/*
 * Holds JPA refresh query-hint names. JPA_REFRESH is non-final and defaults to the EclipseLink
 * key.
 */
package com.velmedex.server.ejb.persistence;

public class PersistenceConstants {
	
	public final static String TOPLINK_REFRESH = "toplink.refresh";
	public final static String ECLIPSELINIK_REFRESH = "eclipselink.refresh";
	
	public static String JPA_REFRESH = ECLIPSELINIK_REFRESH;
}
