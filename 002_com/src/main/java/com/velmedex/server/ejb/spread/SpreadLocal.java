/*
 * Local view that exposes every SpreadRemote operation without adding members.
 */
package com.velmedex.server.ejb.spread;

public interface SpreadLocal extends SpreadRemote {
}
