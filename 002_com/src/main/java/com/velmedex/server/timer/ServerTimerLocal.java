/*
 * Local view of the timer bean, naming its global JNDI lookup name.
 */
package com.velmedex.server.timer;

public interface ServerTimerLocal extends ServerTimerRemote {

	public final static String JNDI_NAME = "java:global/CometServerLight/CometServer/ServerTimer!com.velmedex.server.timer.ServerTimerLocal";

}
