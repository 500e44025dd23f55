/*
 * Holds the string ids of the import categories, numbered "1" to "10". They are Strings, so
 * compare them with equals and not with ==.
 */
package com.velmedex.cas.server.importmodule;

public final class ImportConstants {

	/**
	 * The private constructor keeps this constants holder from being instantiated.
	 */
	private ImportConstants() {
	}

	/**
	 * Technische Merkmale
	 */
	public static final String catTechnischeMerkmale = "1";

	/**
	 * Bestellinformationen
	 */
	public static final String catBestellinformationen = "2";

	/**
	 * Features
	 */
	public static final String catFeatures = "3";

	public static final String catUSP = "4";

	public static final String catBeschreibungstexte = "5";

	public static final String catHinweistexte = "6";

	public static final String catBestellhinweise = "7";

	public static final String catProduktbilder = "8";

	public static final String catPreis = "9";

	public static final String catAdress = "10";

}
