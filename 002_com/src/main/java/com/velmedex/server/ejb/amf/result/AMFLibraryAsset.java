/*
 * Serializable class holding no state; instances carry only their type.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFLibraryAsset implements Serializable {

	private static final long serialVersionUID = 1L;


}
