package com.velvilia.pubserver.plugin.interfaces;

import java.util.HashMap;

/**
 * A job a plugin offers to the server's scheduler and import steps.
 */
public interface CometServer4Job {

  /**
   * The outcome of a job run; resultCode 0 means success.
   */
  public static class Result extends com.velmedex.cas.server.Result {

    private static final long serialVersionUID = -6906524420367725329L;
  }

  Result startJob(HashMap<String, Object> params) throws Exception;
}
