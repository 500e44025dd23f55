/*
 * Local EJB view of the filter-control operations, identical to the remote contract.
 */
package com.velmedex.cas.server.filtercontrols;

public interface FilterControlLocal extends FilterControlRemote {
}
