package com.velvilia.comet.common;

import java.io.Serializable;

/**
 * The session of an outside connector that a server session stands for.
 */
public class SessionInfo implements Serializable {

  private static final long serialVersionUID = 3526400158927165733L;

}
