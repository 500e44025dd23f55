/*
 * Local view of the filter operations, adding nothing to FilterRemote.
 */
package com.velmedex.cas.server.filters;

public abstract interface FilterLocal extends FilterRemote {

}
