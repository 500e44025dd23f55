/*
 * Local view of the element operations, adding nothing to ElementRemote.
 */
package com.velmedex.server.ejb.element;

public interface ElementLocal extends ElementRemote {
	
}
