/*
 * Local view of the job queue, adding nothing to the remote contract.
 */
package com.velmedex.server.timer;

public interface ServerJobQueueLocal extends com.velmedex.server.timer.ServerJobQueueRemote {

}
