package com.velvilia.pubserver.appserver;

import com.sun.appserv.server.LifecycleEvent;
import com.sun.appserv.server.LifecycleListener;
import com.sun.appserv.server.ServerLifecycleException;

/**
 * Lifecycle module of the application server. It records the phase the server has reached, so that
 * the applications can wait with their work until the server is READY.
 * <p>
 * The applications read the phase through the static {@link #getPubServerPhase()}, so they must see
 * the same class as the server: the module is registered without a class path of its own and the
 * shared library that holds it lies in the domain's lib folder.
 */
public class PubServerLifeCycleModule implements LifecycleListener {

  public enum PubServerLifeCyclePhase {
    NOT_STARTED, INIT, STARTUP, READY, SHUTDOWN, TERMINATION
  }

  private static volatile PubServerLifeCyclePhase pubServerPhase = PubServerLifeCyclePhase.NOT_STARTED;

  public static PubServerLifeCyclePhase getPubServerPhase() {
    return pubServerPhase;
  }

  @Override
  public void handleEvent(final LifecycleEvent event) throws ServerLifecycleException {
    switch (event.getEventType()) {
      case LifecycleEvent.INIT_EVENT:
        pubServerPhase = PubServerLifeCyclePhase.INIT;
        break;
      case LifecycleEvent.STARTUP_EVENT:
        pubServerPhase = PubServerLifeCyclePhase.STARTUP;
        break;
      case LifecycleEvent.READY_EVENT:
        pubServerPhase = PubServerLifeCyclePhase.READY;
        break;
      case LifecycleEvent.SHUTDOWN_EVENT:
        pubServerPhase = PubServerLifeCyclePhase.SHUTDOWN;
        break;
      case LifecycleEvent.TERMINATION_EVENT:
        pubServerPhase = PubServerLifeCyclePhase.TERMINATION;
        break;
      default:
        return;
    }
    if (event.getLifecycleEventContext() != null) {
      event.getLifecycleEventContext().log("PubServerLifeCycleModule: phase " + pubServerPhase.name());
    }
  }
}
