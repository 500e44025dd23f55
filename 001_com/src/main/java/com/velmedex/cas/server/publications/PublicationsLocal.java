/*
 * Local view of PublicationsRemote; it declares no methods of its own.
 */
package com.velmedex.cas.server.publications;

public interface PublicationsLocal extends PublicationsRemote{

}
