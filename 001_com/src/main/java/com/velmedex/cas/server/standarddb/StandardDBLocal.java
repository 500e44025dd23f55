/*
 * Local view that adds nothing and inherits every StandardDBRemote operation.
 */
package com.velmedex.cas.server.standarddb;

public interface StandardDBLocal extends StandardDBRemote {
}
