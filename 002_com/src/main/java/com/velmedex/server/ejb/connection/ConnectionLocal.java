/*
 * Declares the session lifecycle: several login variants that each return a SessionInfo,
 * per-session calls keyed by a session ID, and logout or clearSession to end a session. The
 * interface carries no EJB annotation itself, and the remote interface extends it.
 */
package com.velmedex.server.ejb.connection;

import com.velmedex.server.exception.ServerException;

import java.io.File;
import java.util.Vector;

public interface ConnectionLocal {
  /**
   * login and soapLogin take a password, while loginLocal and loginAdminLocal take only a user
   * name plus a checkRealLogin flag.
   */
  SessionInfo login(String userName, String password, String dataSetName, String workspaceName, String customerID, String optionalServer, String clientInfo, int connectionTimeout, boolean ignoreSessionCount, String context)
      throws ServerException;

  SessionInfo initSessionInfo(String userName, String password, String dataSetName, String workspaceName, String user_ip, String customerID, String clientInfo, String origin, int sessionTimeout, String context)
      throws ServerException;

  SessionInfo loginLocal(String dataSetName, String workspaceName, String customerID, String user, String userIP, boolean checkRealLogIn, String optionalServer, int connectionTimeout, String context)
      throws ServerException;

  SessionInfo loginAdminLocal(String user, String dataSetName, String workspaceName, String customerID, boolean checkRealLogin, String optionalServer, int connectionTimeout, String context)
      throws ServerException;

  void logout(String sessionID) throws ServerException;

  boolean setOptions(String sessionID, String options) throws ServerException;

  /**
   * ping is the only method here that declares no checked exception.
   */
  void ping(String sessionID);

  File[] getUploadedImg(String aSessionID) throws ServerException;

  boolean setUserProperty(String sessionID, String dataSetName, String userName) throws ServerException;

  /**
   * Builds a session from the dataset and workspace alone. discardLocalTmpSession takes the
   * SessionInfo that this method returns.
   */
  SessionInfo createLocalTmpSession(String dataSetName, String workspaceName, int sessionTimeout)
      throws ServerException;

  void discardLocalTmpSession(SessionInfo session) throws ServerException;

  /**
   * getNewChildSession returns one SessionInfo and getChildSession returns a Vector of them, both
   * from the same String argument.
   */
  SessionInfo getNewChildSession(final String aSessionInfoBytes) throws ServerException;

  /**
   * The timeout here is in seconds, while the login variants take connectionTimeout or
   * sessionTimeout ints with no unit stated.
   */
  SessionInfo verifySession(String aSessionID, String aClientInfo, int aServerSessionTimeoutSeconds) throws ServerException;

  Vector<SessionInfo> getChildSession(final String aSessionInfoBytes) throws ServerException;

  SessionInfo loginWithSession(String aLanguage, String aClientIP, String aSessionInfo) throws ServerException;

  void clearSession(final SessionInfo aSessionInfo) throws ServerException;

  SessionInfo soapLogin(String dataSetName, String workspaceName, String user, String password, String userIP, String customerID, String environment, int sessionTimeout, boolean ignoreSessionCount) throws ServerException;
}
