package com.velvilia.pubserver.plugin;

/**
 * Base of the plugin beans. The session a plugin works for is bound to the calling thread: whoever
 * hands out or calls a plugin for a session sets it, and the plugin and the code it calls on the
 * same thread read it.
 */
public abstract class PluginControlDefault {

  private static final ThreadLocal<String> SESSION_ID = new ThreadLocal<String>();

  public static String getSessionId() {
    return SESSION_ID.get();
  }

  public static void setSessionId(final String sessionId) {
    SESSION_ID.set(sessionId);
  }
}
