/*
 * Empty serializable type with no fields beyond its serialVersionUID constant.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFLibrary implements Serializable {

	private static final long serialVersionUID = 1L;


}
