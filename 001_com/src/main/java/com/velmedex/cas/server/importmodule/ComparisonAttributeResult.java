package com.velmedex.cas.server.importmodule;

/**
 * Die Ergebnisklasse des Vergleichs zweier Attribute, die bei jedem Vergleich benötigt wird.
 * Hier ist zusätzlich ein Feld dazugekommen. Wenn die beiden Attribute nicht gleich sind, wird
 * hier ein neues Ziel-Attribut abgelegt, das später per Im-/Export erzeugt wird.
 */
public class ComparisonAttributeResult extends ComparisonResult {

	/**
	 * new value in Display format
	 */
	private java.lang.String newValueDisplay = "";

	/**
	 * @return the newValueDisplay
	 */
	public java.lang.String getNewValueDisplay() {
		// Starts as an empty string rather than null; the setter stores whatever it is given, null
		// included.
		return newValueDisplay;
	}

	/**
	 * @param newValueDisplay the newValueDisplay to set
	 */
	public void setNewValueDisplay(java.lang.String newValueDisplay) {
		this.newValueDisplay = newValueDisplay;
	}

	/**
	 * Ziel des Kometenattributs
	 */
	private com.velmedex.server.entities.stagingarea.CometAttribute cometAttributeTarget = null;

	/**
	 * @return the cometAttributeTarget
	 */
	public com.velmedex.server.entities.stagingarea.CometAttribute getCometAttributeTarget() {
		// Null until set; per the class comment only attributes that differ get a target.
		return cometAttributeTarget;
	}

	/**
	 * @param cometAttributeTarget the cometAttributeTarget to set
	 */
	public void setCometAttributeTarget(com.velmedex.server.entities.stagingarea.CometAttribute cometAttributeTarget) {
		this.cometAttributeTarget = cometAttributeTarget;
	}

}
