package com.velmedex.server.ejb.cometConfig;

/**
 * CometConfigLocal is a local business Ejb interface to handle CometServer configuration read and write
 * access.
 * @see CometConfigRemote
 */
public interface CometConfigLocal extends CometConfigRemote {
}
