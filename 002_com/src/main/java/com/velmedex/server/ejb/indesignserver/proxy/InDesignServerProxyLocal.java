/*
 * Local view of the proxy; it adds no members of its own and inherits everything from
 * InDesignServerProxyRemote.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

public interface InDesignServerProxyLocal extends InDesignServerProxyRemote {

	
}
