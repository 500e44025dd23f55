/*
 * Local EJB contract in two groups. The five calls that log in or create a session declare only
 * CometException. Every call after them also declares InvalidSessionException, so a session has to
 * exist before the configuration, statement and product calls are used. Some later calls take an
 * explicit sessionId and the rest take none, so callers must know which form a method has before
 * they change how they pass the session.
 */
package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.comet3.entity.ConditionMenues;
import com.velvilia.pubserver.comet3.entity.Conditions;
import com.velvilia.pubserver.comet3.entity.Domain;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.comet3.entity.PanelStatements;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velvilia.pubserver.comet3.entity.Placeholders;
import com.velvilia.pubserver.comet3.entity.PreviewStatements;
import com.velvilia.pubserver.exception.InvalidSessionException;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * The comet bridge: logs sessions in to the publishing server and hands out the comet
 * configuration (actions, page templates, page items, placeholders, statements, conditions, products) of the session's
 * project. Calls without a session id work for the current session of the calling thread.
 */
@Local
public interface CometBridgeLocal {

  /** The session attribute that holds the persistence resource of the session's project. */
  String RESOURCE = "comet::resource";

  /**
   * Suite login that takes a user, a password, a dataSetName and a context string, and returns a
   * String.
   */
  String loginFromVelviliaSuite(String user, String password, String dataSetName, String context) throws CometException;

  /**
   * Same arguments as the suite login above, except that a secret takes the place of the password.
   */
  String loginLocalFromVelviliaSuite(String user, String secret, String dataSetName, String context) throws CometException;

  /**
   * Remote login that takes a language where the suite logins take a context.
   */
  String loginFromRemote(String user, String password, String dataSetName, String language) throws CometException;

  /**
   * Takes over an existing session.
   *
   * @return the session's properties, among them "sessionId" and "user"
   */
  Map<String, String> loginWithSession(String sessionId) throws CometException;

  /**
   * Needs only a user and an int timeout, with no password or dataSetName.
   */
  String createAnonymousSession(String user, int timeout) throws CometException;

  /**
   * Writes all properties of the session named by sessionId in one call, including the remote flag
   * that no login method takes.
   */
  void setSessionProperties(String sessionId, String user, String password, String dataSetName, String language, boolean remote)
          throws CometException, InvalidSessionException;

  /**
   * Takes no session id, so the attribute goes to the calling thread's current session. RESOURCE
   * is one such key.
   */
  void setSessionAttribute(String key, Object value) throws CometException, InvalidSessionException;

  /**
   * Takes an explicit session id together with a project identifier, like getProjectClientName
   * below.
   */
  String getProjectModelIdentifier(String sessionId, String projectIdentifier) throws CometException, InvalidSessionException;

  String getProjectClientName(String sessionId, String projectIdentifier) throws CometException, InvalidSessionException;

  Actions getActions() throws CometException, InvalidSessionException;

  Placeholders getPlaceholders() throws CometException, InvalidSessionException;

  PlaceholderGroups getPlaceholderGroups() throws CometException, InvalidSessionException;

  PageTemplates getPageTemplates() throws CometException, InvalidSessionException;

  /**
   * Returns raw preview bytes for the one page template chosen by its int id. getPageItemPreview
   * works the same way for page items.
   */
  byte[] getPageTemplatePreview(int pageTemplateId) throws CometException, InvalidSessionException;

  PageItems getPageItems() throws CometException, InvalidSessionException;

  byte[] getPageItemPreview(int pageItemId) throws CometException, InvalidSessionException;

  List<Domain> getDomains() throws CometException, InvalidSessionException;

  FindStatements getFindStatements() throws CometException, InvalidSessionException;

  /**
   * This getter and the next three take an explicit sessionId, unlike getActions through
   * getFindStatements above.
   */
  PanelStatements getPanelStatements(String sessionId) throws CometException, InvalidSessionException;

  Conditions getConditions(String sessionId) throws CometException, InvalidSessionException;

  ConditionMenues getConditionMenues(String sessionId) throws CometException, InvalidSessionException;

  PreviewStatements getPreviewStatements(String sessionId) throws CometException, InvalidSessionException;

  /**
   * Top level of the product tree, narrowed by searchString.
   */
  List<Product> getRootBuckets(String searchString) throws CometException, InvalidSessionException;

  /**
   * Children of the bucket named by stringId, narrowed by searchString.
   */
  List<Product> getChildBuckets(String stringId, String searchString) throws CometException, InvalidSessionException;

  /**
   * Takes the statement as an int id, four separate search strings and a documentId passed as a
   * String.
   */
  List<Product> findProducts(int statementId, String searchString1, String searchString2, String searchString3, String searchString4,
          String documentId) throws CometException, InvalidSessionException;
}
