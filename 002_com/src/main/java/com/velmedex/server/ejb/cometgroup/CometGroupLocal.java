/*
 * Local view that inherits every comet group operation from the remote interface unchanged.
 */
package com.velmedex.server.ejb.cometgroup;

public interface CometGroupLocal extends CometGroupRemote {

}
