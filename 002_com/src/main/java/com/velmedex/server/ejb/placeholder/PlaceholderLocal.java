/*
 * A local view that adds nothing to PlaceholderRemote and inherits all of its operations.
 */
package com.velmedex.server.ejb.placeholder;

public interface PlaceholderLocal extends PlaceholderRemote {

}
