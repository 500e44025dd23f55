package com.velvilia.pubserver.session;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.session.exception.SessionManagerException;

import java.util.Map;

import javax.ejb.Local;

import org.apache.shiro.subject.Subject;

/**
 * The kernel's session manager, deployed as java:global/PubServerKernel/SessionManager. It keeps
 * the Shiro sessions of all applications and the attributes stored in them.
 */
@Local
public interface SessionManagerLocal {

  /**
   * @return the sessions of the comet server, by session id
   */
  Map<String, ?> getCometServerSessions();

  Subject getShiroSubject(String sessionID) throws InvalidSessionException;

  Object getSessionAttribute(String sessionID, String key) throws InvalidSessionException;

  void setSessionAttribute(String sessionID, String key, Object value) throws InvalidSessionException;

  /**
   * Creates a new session for the same subject with the given timeout in milliseconds.
   * @return the id of the new session
   */
  String cloneSession(String sessionID, long timeout) throws SessionManagerException;

  /**
   * Resets the idle time of the session.
   */
  void prolongSession(String sessionID) throws SessionManagerException;

  void logout(String sessionID);
}
