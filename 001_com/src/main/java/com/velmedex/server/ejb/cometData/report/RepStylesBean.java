/*
 * Serves report text styles stored as RepStyles entities. It lists them by type ("paragraph" or
 * "character"), edits, creates and deletes single styles, and reads or replaces the set of styles
 * linked to a publication through PucPublicationxstyles rows. Each method first checks the session
 * with SessionInfo.requireNormalSession, then works through the EntityManager the persistence bean
 * gives for that session's data set. Writers take an addTransaction flag: when it is true they
 * begin a transaction, roll back and drop it on failure, and commit after the try block. New rows
 * get ids from the comet server's "ids" sequence.
 */
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.PucPublicationxstyles;
import com.velmedex.server.entities.cometStandard.report.RepStyles;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless
public class RepStylesBean implements RepStylesLocal {

  private static final Logger LOGGER = LoggerFactory.getLogger(RepStylesBean.class);

  private final static String errorPrefix = "RepStylesBean";

  /**
   * Supplies new primary keys through getNextID("ids", ...) for styles and publication links.
   */
  @EJB
  private CometServer cometServer;
  /**
   * Hands out the EntityManager bound to a session id and data set; every method here goes through
   * it.
   */
  @EJB
  private CometPersistenceLocal persistence;

  /**
   * Returns every style whose type is "paragraph" through the named query RepStyles.findByType.
   * Only ServerException, such as a rejected session, is caught, logged and rethrown; other
   * failures pass up unlogged.
   */
  @SuppressWarnings("unchecked")
  @Override
  public List<RepStyles> getAllParagraphStyles(String sessionID) throws ServerException {
    LOGGER.info("getAllParagraphStyles ()");
    try {
      SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      Query q = em.createNamedQuery("RepStyles.findByType");
      q.setParameter("type", "paragraph");

      return q.getResultList();
    } catch (ServerException e) {
      LOGGER.error("getAllParagraphStyles (String sessionID) error: " + e.getMessage());
      throw e;
    }
  }

  /**
   * Same query as getAllParagraphStyles but with type "character".
   */
  @SuppressWarnings("unchecked")
  @Override
  public List<RepStyles> getAllCharacterStyles(String sessionID) throws ServerException {
    LOGGER.info("getAllCharacterStyles()");
    List<RepStyles> result = null;
    try {
      SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      Query q = em.createNamedQuery("RepStyles.findByType");
      q.setParameter("type", "character");
      result = q.getResultList();
    } catch (ServerException e) {
      LOGGER.error("getAllCharacterStyles(String sessionID) error: " + e.getMessage());
      throw e;
    }
    return result;
  }

  /**
   * Null for name, type, font, fontsize, bold, italic or underline keeps the stored value, but the
   * six colour fields are always written. A null foreground channel becomes 0 and a null
   * background channel becomes 255, so colorR=10 with every other colour null stores 10,0,0 and
   * background 255,255,255. Exceptions leave through rethrow.
   */
  @Override
  public void editStyle(final String sessionID, final String id, final String name, final String type, final String font, final String fontsize, final Integer bold, final Integer italic, final Integer underline, final Integer colorR,
      final Integer colorG, final Integer colorB, final Integer colorBgR, final Integer colorBgG, final Integer colorBgB, final boolean addTransaction) throws ServerException {

    LOGGER.info("editStyle(String id, String name, String type, String font, String fontsize, String format)");
    LOGGER.info("colorR:" + colorR);
    LOGGER.info("colorG:" + colorG);
    LOGGER.info("colorB:" + colorB);


    EntityTransaction trans = null;
    try {
      SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      // The transaction is fetched even when addTransaction is false, but it is begun and
      // committed only when the flag is true.
      trans = em.getTransaction();
      if (addTransaction) {
        trans = em.getTransaction();
        if (trans != null) {
          trans.begin();
        }
      }
      RepStyles styleEntity = em.find(RepStyles.class, id);
      if (name != null) {
        styleEntity.setName(name);
      }
      if (type != null) {
        styleEntity.setType(type);
      }
      if (font != null) {
        styleEntity.setFont(font);
      }
      if (fontsize != null) {
        styleEntity.setFontsize(fontsize);
      }
      if (bold != null) {
        styleEntity.setBold(bold);
      }
      if (italic != null) {
        styleEntity.setItalic(italic);
      }
      if (underline != null) {
        styleEntity.setUnderline(underline);
      }

      if (colorR != null) {
        styleEntity.setColorR(colorR);
      } else {
        styleEntity.setColorR(0);
      }

      if (colorG != null) {
        styleEntity.setColorG(colorG);
      } else {
        styleEntity.setColorG(0);
      }

      if (colorB != null) {
        styleEntity.setColorB(colorB);
      } else {
        styleEntity.setColorB(0);
      }

      if (colorBgR != null) {
        styleEntity.setColorBgR(colorBgR);
      } else {
        styleEntity.setColorBgR(255);
      }

      if (colorBgG != null) {
        styleEntity.setColorBgG(colorBgG);
      } else {
        styleEntity.setColorBgG(255);
      }

      if (colorBgB != null) {
        styleEntity.setColorBgB(colorBgB);
      } else {
        styleEntity.setColorBgB(255);
      }

      LOGGER.info("editStyle(String id, String name, String type, String font, String fontsize, String format) >> new name: " + styleEntity.getName());
      em.merge(styleEntity);


    } catch (Exception e) {
      // Failures are logged and rethrown to the caller. Clearing trans here keeps the commit
      // below from running after a rollback.
      if (addTransaction && trans != null) {
        trans.rollback();
        trans = null;
      }
      LOGGER.error("editStyle(String id, String name, String type, String font, String fontsize, String format) error: " + e.getMessage());
      rethrow(e);

    }
    if (addTransaction && trans != null) {
      trans.commit();
    }

  }

  /**
   * Creates a style with a fresh id from the "ids" sequence and returns that id as a string. Every
   * exception, including a rejected session, is caught, printed and turned into the return value
   * "-1", so callers must test for it instead of expecting a ServerException.
   */
  @Override
  public String addStyle(final String sessionID, final String type, final String name, final boolean addTransaction) throws ServerException {
    LOGGER.info("RepStylesBean.addStyle(String type, String name)");
    String newId = "-1";
    Integer iNewId = -1;
    System.out.println("addStyle sessionID=" + sessionID);

    EntityTransaction trans = null;
    try {
      SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      if (addTransaction) {
        trans = em.getTransaction();
        if (trans != null) {
          trans.begin();
        }
      }
      iNewId = this.cometServer.getNextID("ids", sessionInfo);
      newId = iNewId.toString();
      RepStyles style = new RepStyles(newId, name, type, "", "", "");
      style.setType(type);
      style.setName(name);
      em.persist(style);
      // flush sends the insert to the database now, so an insert error is raised inside the try
      // and ends as "-1".
      em.flush();


    } catch (Exception e1) {
      if (addTransaction && trans != null) {
        trans.rollback();
        trans = null;
      }
      newId = "-1";
      e1.printStackTrace();
    }
    if (addTransaction && trans != null) {
      trans.commit();
    }
    System.out.println("addStyle newId" + newId);
    // "-1" comes back on any failure.
    return newId;
  }

  /**
   * Removes the style with the given id; an unknown id changes nothing and the transaction still
   * commits. This method deletes no PucPublicationxstyles rows.
   */
  @Override
  public void deleteStyle(final String sessionID, final String id, final boolean addTransaction) throws ServerException {
    LOGGER.info("deleteStyle(String id) ");
    EntityTransaction trans = null;
    try {
      SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      if (addTransaction) {
        trans = em.getTransaction();
        if (trans != null) {
          trans.begin();
        }
      }

      RepStyles styleEntity = em.find(RepStyles.class, id);
      if (styleEntity != null) {
        em.remove(styleEntity);
      }
    } catch (Exception e) {
      if (addTransaction && trans != null) {
        trans.rollback();
        trans = null;
      }
      e.printStackTrace();
      rethrow(e);
    }
    if (addTransaction && trans != null) {
      trans.commit();
    }
  }

  /**
   * Returns the styles linked to a publication, ordered by style name, keeping only the types the
   * two flags ask for. With both flags false the list is always empty; a null EntityManager is
   * logged and also yields an empty list.
   */
  @SuppressWarnings("unchecked")
  @Override
  public List<RepStyles> getStylesByPublicationID(String sessionID, String publicationID, boolean getCharacterStyles, boolean getParagraphStyles) throws ServerException {

    LOGGER.info("getStylesByPublicationID ()");
    List<RepStyles> result = new ArrayList<RepStyles>();
    try {
      SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      if (em != null) {
        // The query returns link rows, joined to RepStyles only to sort by s.name and to drop
        // links whose style no longer exists, so each style is loaded again with em.find below.
        String queryStr = "SELECT OBJECT(u) FROM PucPublicationxstyles u,RepStyles s WHERE u.styleId=s.id AND u.publicationId=:_publicationID ORDER BY s.name";
        Query q = em.createQuery(queryStr);
        q.setParameter("_publicationID", publicationID);
        List<PucPublicationxstyles> mainList = q.getResultList();
        if ((mainList != null) && (mainList.size() > 0)) {
          for (PucPublicationxstyles subCross : mainList) {
            if (subCross != null) {
              RepStyles singleStyle = em.find(RepStyles.class, subCross.getStyleId());
              if (singleStyle != null) {
                // A type equals at most one of "character" and "paragraph", so these two checks
                // never add the same style twice; a style linked twice to the publication does
                // appear twice.
                if (getCharacterStyles && singleStyle.getType().equals("character")) {
                  result.add(singleStyle);
                }
                if (getParagraphStyles && singleStyle.getType().equals("paragraph")) {
                  result.add(singleStyle);
                }
              }
            }
          }
        }
      } else {
        LOGGER.error("Entity manager is equals NULL");
      }
      return result;
    } catch (ServerException e) {
      LOGGER.error("getStylesByPublicationID (String sessionID) error: " + e.getMessage());
      throw e;
    }
  }

  /**
   * Replaces the publication's whole style set: every existing link row is removed, then one link
   * with a new id is persisted per entry of styles. An empty list leaves the publication with no
   * styles, and duplicate entries give duplicate links. Nothing in the try is thrown: any failure,
   * including a rejected session, is printed and false is returned; result becomes true only after
   * the insert loop has finished.
   */
  @Override
  public Boolean addStylesToPub(String sessionID, String publicationID, List<String> styles, boolean addTransaction) {
    Boolean result = false;
    EntityTransaction trans = null;
    try {
      SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
      EntityManager em = this.persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
      if (addTransaction) {
        trans = em.getTransaction();
        if (trans != null) {
          trans.begin();
        }
      }
      // When addTransaction is true, removals and inserts share one transaction, so a failed
      // insert also rolls back the removals.
      Query q = em.createQuery("SELECT OBJECT(u) FROM PucPublicationxstyles u WHERE u.publicationId=:_publicationID");
      q.setParameter("_publicationID", publicationID);
      for (PucPublicationxstyles toRemCrossStyle : (List<PucPublicationxstyles>) q.getResultList()) {
        em.remove(toRemCrossStyle);
      }
      for (String toInsStyle : styles) {
        Integer iNewId = this.cometServer.getNextID("ids", sessionInfo);
        String newID = iNewId.toString();
        PucPublicationxstyles singleInsert = new PucPublicationxstyles(newID, publicationID, toInsStyle);
        em.persist(singleInsert);
      }
      result = true;

    } catch (Exception ex) {
      if (addTransaction && trans != null) {
        trans.rollback();
        trans = null;
      }
      ex.printStackTrace();
    }
    if (addTransaction && trans != null) {
      trans.commit();
    }
    return result;
  }

  /**
   * Passes a ServerException through unchanged and wraps any other exception in the unchecked
   * EJBException, so methods that catch Exception can still declare only ServerException.
   */
  private static void rethrow(final Exception e) throws ServerException {
    if (e instanceof ServerException) {
      throw (ServerException) e;
    }
    throw new EJBException(e);
  }

}
