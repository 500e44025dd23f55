/*
 * Declares no fields or methods; serialization writes only the class descriptor.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFLibraryXDocument implements Serializable {

	private static final long serialVersionUID = 1L;


}
