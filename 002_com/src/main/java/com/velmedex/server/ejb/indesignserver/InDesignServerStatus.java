package com.velmedex.server.ejb.indesignserver;

import java.io.Serializable;

/**
 * data-bean transmitting status informations
 * about the InDesignServer SingletonBean
 */
public class InDesignServerStatus implements Serializable {
	
	/**
	 * This class has no fields, so a transmitted instance carries no state beyond its type.
	 */
	private static final long serialVersionUID = -5095050315317458877L;

}
