/*
 * Stores and retrieves report articles, their paragraph assets (text, image, table and note rows),
 * their saved text versions, the persons linked to them as coauthors or proofreaders, their edit
 * locks, and the workflow task data shown for a document. Most write methods follow one pattern:
 * check the session with SessionInfo.requireNormalSession, take a caller-supplied EntityManager or
 * get one for the session's data set, and begin a resource-local transaction only when
 * addTransaction is true. After the work, the method rolls back on an exception and commits only
 * if the transaction reference is still set. New primary keys come from
 * cometServer.getNextID("ids", ...). When callers pass addTransaction false together with their
 * own EntityManager, several of these operations join one outer transaction;
 * deleteParagraphsByArticleId does this with deleteParagraph, and saveHTMLArticleText does it with
 * addArticleVersion.
 */
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmProcessLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmRuleLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkfolderLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkitemLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.RepArticle;
import com.velmedex.server.entities.cometStandard.report.RepArticleVersions;
import com.velmedex.server.entities.cometStandard.report.RepArticlexperson;
import com.velmedex.server.entities.cometStandard.report.RepParagraph;
import com.velmedex.server.entities.cometStandard.report.result.CockpitTodoResult;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmRule;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkfolder;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless local session bean exposed through RepArticleLocal. Its instance fields are all
 * injected beans, so no caller state is kept between calls; every call re-derives its session,
 * EntityManager and transaction from its arguments.
 */
@Local(RepArticleLocal.class)
@Stateless(name = "RepArticleBean", mappedName = "RepArticleBean")
public class RepArticleBean implements RepArticleLocal
{
	private final static Logger LOGGER = LoggerFactory.getLogger(RepArticleBean.class);
	/**
	 * Passed to every SessionInfo.requireNormalSession call in this bean as the error prefix for
	 * session failures.
	 */
	private static final String errorPrefix = "RepArticleBean";

	@EJB
	private WfmTodosLocal todosLocal;

	@EJB
	private WfmActionLocal actions;

	/**
	 * Workitem lookup and deletion keyed by the object id of an article or paragraph.
	 */
	@EJB
	private WfmWorkfolderLocal wFolder;

	@EJB
	private WfmRuleLocal rule;
	/**
	 * Person lookups by id and by team, used to turn stored person ids into WfmPerson objects.
	 */
	@EJB
	private WfmPersonLocal wfmPerson;

	@EJB
	private CometServer cometServer;

	/**
	 * Hands out the EntityManager for a session and its data set name; methods fall back to it
	 * when no manager is passed in.
	 */
	@EJB
	private CometPersistenceLocal persistence;
	@EJB
	private WfmPersonLocal person;
	/**
	 * Process lookup used to read the status type of the process behind a document's first task.
	 */
	@EJB
	private WfmProcessLocal processLocal;

	@EJB
	private WfmWorkitemLocal workItem;

	@EJB
	private WfmActionLocal actionLocal;

	@EJB
	private WfmStatusLocal statusLocal;

	/**
	 * Keeps the status-of-object rows in step: saveArticle writes one for each saved article, and
	 * deleteParagraph removes the one belonging to a paragraph.
	 */
	@EJB
	private WorkflowLocal statusOfObjectLocal;
	
	@EJB
	private MailLocal mailLocal;
	
	@EJB
	private InDesignServerSettings settings;
	
	@EJB
	private WfmTeamXpersonLocal teamXperson;
	

	@EJB
	private NewWorkflowLocal newWorkflowLocal;

	
	
	/**
	 * Returns the articles matching the id through the named query RepArticle.findById, normally
	 * zero or one element. A ServerException from the session check is rethrown. Any other
	 * exception is logged at info level and gives a null return, so callers must handle both null
	 * and an empty list.
	 */
	@Override
	public List<RepArticle> getArticleById(String sessionID, String id, EntityManager em) throws ServerException
	{
		List<RepArticle> l = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);

			// A caller's EntityManager is reused so the lookup sees that caller's uncommitted
			// changes; only when none is passed is a fresh one taken for the session's data set.
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			// Only logs: a still-null manager fails at createNamedQuery below, and that
			// NullPointerException lands in the generic catch, producing a null result.
			if (em == null)
			{
				LOGGER.error(">>> RepArtikelBean: EntityManager = NULL");
			}
			Query q = em.createNamedQuery("RepArticle.findById");
			q.setParameter("id", id);
			if (q.getResultList() != null)
			{
				l = q.getResultList();
			}
		}
		catch (ServerException se)
		{
			se.printStackTrace();
			throw se;
		}
		catch (Exception e)
		{
			LOGGER.info(e.getMessage());
		}
		return l;
	}

	
	/**
	 * Same pattern as getArticleById but runs RepArticle.findAllLockedArticle with no parameters.
	 * It returns null when a non-session exception occurs.
	 */
	public List<RepArticle> getAllLockedArticle(String sessionID, EntityManager em) throws ServerException
	{
		List<RepArticle> l = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);

			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if (em == null)
			{
				LOGGER.error(">>> RepArtikelBean: EntityManager = NULL");
			}
			Query q = em.createNamedQuery("RepArticle.findAllLockedArticle");

			if (q.getResultList() != null)
			{
				l = q.getResultList();
			}
		}
		catch (ServerException se)
		{
			se.printStackTrace();
			throw se;
		}
		catch (Exception e)
		{
			LOGGER.info(e.getMessage());
		}
		return l;
	}

	/**
	 * Merges the given article and then records its status in the status-of-object table under the
	 * object type "rep_article". The status write receives this em and false, so it joins the same
	 * transaction rather than opening its own. Every exception, including a failed session check,
	 * is printed and swallowed, so the caller cannot tell that the save failed.
	 */
	@Override
	public void saveArticle(String sessionID, RepArticle art, boolean addTransaction) throws ServerException
	{
		EntityTransaction trans = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			em.merge(art);
			statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, art.getId(), art.getStatusId(), "rep_article", em, false);
		}
		catch (Exception e)
		{
			// Clearing trans after the rollback is what stops the commit below from running on the
			// failure path.
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}
		// Reached on both paths; trans is non-null here only if the try block finished without an
		// exception.
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
	}

	/**
	 * Loads the article entity first because RepParagraph.findByRepArticleid binds the article
	 * object, not its id string. An unknown id leaves an empty list, so get(0) throws
	 * IndexOutOfBoundsException, which the inner catch logs, and the method returns null. Only the
	 * session check's ServerException reaches the outer catch and is rethrown.
	 */
	public List<RepParagraph> getParagraphsByArticleId(String sessionID, String id) throws ServerException
	{
		try
		{
			List<RepParagraph> l = null;
			List<RepArticle> lArt = null;

			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			try
			{
				EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
				if (em == null)
					LOGGER.error(">>> RepArtikelBean: EntityManager = NULL");

				Query q = em.createNamedQuery("RepArticle.findById");
				q.setParameter("id", id);
				if (q.getResultList() != null)
				{
					lArt = q.getResultList();
				}
				Query q2 = em.createNamedQuery("RepParagraph.findByRepArticleid");
				q2.setParameter("repArticleid", lArt.get(0));
				if (q2.getResultList() != null)
				{
					l = q2.getResultList();
				}
			}
			catch (Exception e)
			{
				LOGGER.info(e.getMessage());
			}
			return l;
		}
		catch (ServerException e)
		{
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Builds the JPQL at run time so either filter can be left out by passing an empty string.
	 * Example: id "42" and type "" give "SELECT r FROM RepParagraph r  WHERE r.repArticleid.id =
	 * :_repArticleid ", and two empty strings select every paragraph in the data set. A null id or
	 * type throws at equals, and the generic catch returns null.
	 */
	public List<RepParagraph> getAssetsByArticleId(String sessionID, String id, String type, EntityManager em) throws ServerException
	{
		List<RepParagraph> result = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);

			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if (em == null)
			{
				LOGGER.error(">>> RepArtikelBean: EntityManager = NULL");
			}

			String queryStr = "SELECT r FROM RepParagraph r ";
			// WHERE is added only when at least one filter is present, and AND only when both are,
			// so the query text is valid for all four combinations.
			if (!id.equals("") || !type.equals(""))
				queryStr = queryStr + " WHERE ";

			if (!id.equals(""))
				queryStr = queryStr + "r.repArticleid.id = :_repArticleid ";

			if (!id.equals("") && !type.equals(""))
				queryStr = queryStr + " AND ";

			if (!type.equals(""))
				queryStr = queryStr + " r.asset = :_asset ";

			// Each parameter is bound under the same condition that added it to the query text;
			// binding a name that is not in the query would make setParameter fail.
			Query q = em.createQuery(queryStr);
			if (!id.equals(""))
				q.setParameter("_repArticleid", id);
			if (!type.equals(""))
				q.setParameter("_asset", type);

			if (q.getResultList() != null)
			{
				result = q.getResultList();
				LOGGER.info(">>> Result: " + result.size());
			}

		}
		catch (ServerException se)
		{
			se.printStackTrace();
			throw se;
		}
		catch (Exception e)
		{
			LOGGER.info(e.getMessage());
		}
		return result;
	}

	/**
	 * Finds the note paragraphs of an article in one status whose imageName column holds the given
	 * action id; for notes that column stores an action id, not a file name. Notes created by
	 * addNoteToArticle and addNoteToArticle2 store "0" there, so they match only actionId "0".
	 * Errors other than the session check give a null result.
	 */
	public List<RepParagraph> getNoteByArticleIdAndActionId(String sessionID, String articleId, String actionId, String statusId, EntityManager em) throws ServerException
	{
		List<RepParagraph> result = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);

			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			RepArticle articleEntity = em.find(RepArticle.class, articleId);

			Query q = em.createQuery("SELECT r FROM RepParagraph r WHERE r.repArticleid.id = :articleId AND r.asset = :asset AND r.statusId = :statusId AND r.imageName = :imageName");

			q.setParameter("articleId", articleId);
			q.setParameter("asset", "note");
			q.setParameter("statusId", statusId);
			q.setParameter("imageName", actionId);

			if (q.getResultList() != null)
			{
				result = q.getResultList();
			}

		}
		catch (ServerException se)
		{
			se.printStackTrace();
			throw se;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LOGGER.error("getAssetsByArticleIdAndStatusId(String id, String type, String statusId) >> " + e.getMessage());
		}
		return result;
	}

	/**
	 * Selects the paragraphs of one article with the given asset type and status id, all three as
	 * exact matches. Unlike getAssetsByArticleId, empty strings are bound as values here, not
	 * treated as "no filter". Errors other than the session check are logged and give a null
	 * result.
	 */
	public List<RepParagraph> getAssetsByArticleIdAndStatusId(String sessionID, String articleId, String type, String statusId, EntityManager em) throws ServerException
	{
		List<RepParagraph> result = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);

			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			RepArticle articleEntity = em.find(RepArticle.class, articleId);

			Query q = em.createQuery("SELECT r FROM RepParagraph r WHERE r.repArticleid.id = :repArticleid AND r.asset = :asset AND r.statusId = :statusId");

			q.setParameter("repArticleid", articleId);
			q.setParameter("asset", type);
			q.setParameter("statusId", statusId);

			result = q.getResultList();

		}
		catch (ServerException se)
		{
			se.printStackTrace();
			throw se;
		}
		catch (Exception e)
		{
			LOGGER.error("getAssetsByArticleIdAndStatusId(String id, String type, String statusId) >> " + e.getMessage());
		}

		return result;
	}

	public RepArticle addArticleText(String sessionID, String name, String text, boolean addTransaction) throws ServerException
	{
		return null;
	}

	/**
	 * Returns the single article with this id, or null when there is no matching row or any
	 * non-session error occurs.
	 */
	public RepArticle getHTMLArticleText(String sessionID, String id) throws ServerException
	{
		RepArticle article = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);

			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (em == null)
			{
				LOGGER.error(">>> RepArtikelBean: EntityManager = NULL");
			}
			Query q = em.createNamedQuery("RepArticle.findById");
			q.setParameter("id", id);
			if (q.getResultList() != null)
			{
				// getResultList returns a list even when nothing matches, so this branch runs for
				// an unknown id too; getSingleResult then throws NoResultException and the method
				// returns null.
				article = (RepArticle) q.getSingleResult();
			}
		}
		catch (ServerException se)
		{
			se.printStackTrace();
			throw se;
		}
		catch (Exception e)
		{
			LOGGER.info(e.getMessage());
		}
		return article;
	}

	/**
	 * Saves new HTML and tagged text on an article, bumps its timestamp counter, and appends a
	 * version row when the HTML differs from the newest stored version. The version insert gets
	 * this em and false, so it commits or rolls back together with the article update. Any
	 * exception rolls back an owned transaction and is swallowed.
	 */
	public void saveHTMLArticleText(String sessionID, String id, String text, String taggedtext, boolean addTransaction) throws ServerException
	{

		RepArticle article = null;
		Integer versionNr = 0;
		EntityTransaction trans = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);

			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (em == null)
			{
				LOGGER.error(">>>1 RepArtikelBean: EntityManager = NULL");
			}
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			Query q = em.createNamedQuery("RepArticle.findById");
			q.setParameter("id", id);
			if (q.getResultList() != null)
			{
				article = (RepArticle) q.getSingleResult();
				// The timestamp is a change counter, not a time: null becomes 0 and any other
				// value is incremented, so 5 becomes 6.
				Integer timestamp = article.getTimestamp();
				LOGGER.info("timestamp:" + timestamp);
				if (timestamp == null)
					timestamp = 0;
				else
					timestamp++;

				LOGGER.info("timestamp:" + timestamp);
				article.setTimestamp(timestamp);
				article.setText(text);
				article.setTaggedText(taggedtext);

				em.merge(article);

				// insert RepArticleVersion (database statistics)

				Query q2 = em.createNamedQuery("RepArticleVersions.findAllOrderByVersionNr");
				q2.setParameter("articleId", id);

				// The last element of this ordered list is treated as the current version.
				// Example: versions 1, 2, 3 with version 3 holding "A": saving "B" adds version 4,
				// while saving "A" again adds nothing. An article with no versions gets version 1.
				if (q2.getResultList() != null && q2.getResultList().size() > 0)
				{
					List<RepArticleVersions> listOfVersion = q2.getResultList();
					RepArticleVersions articleVersion = listOfVersion.get(listOfVersion.size() - 1);
					versionNr = articleVersion.getVersionNr();

					// if HTML inhalt did change
					if (!text.equals(articleVersion.getText()))
					{
						// addArticleVersion stamps the current time itself, so the "date" string
						// passed here does not reach the stored row.
						addArticleVersion(sessionID, article.getId(), article.getStatusId(), text, "date", versionNr + 1, em, false);
					}
				}
				else
				{
					LOGGER.info("there is no old version.Adding version to rep_article_version  ");
					addArticleVersion(sessionID, article.getId(), article.getStatusId(), text, "date", 1, em, false);
				}
			}
			else
			{
				LOGGER.info(">>> NOT FOUND ");
			}
		}
		catch (Exception se)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			se.printStackTrace();
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
	}

	/**
	 * Inserts one RepArticleVersions row with a fresh id, the given version number and the current
	 * time, and returns the new id as a string. The em must be supplied because there is no
	 * fallback to persistence. The date parameter is not read. The result is "-1" if the failure
	 * happens before an id is drawn. Exceptions inside the inner try are swallowed, and only the
	 * session check's ServerException is rethrown.
	 */
	public String addArticleVersion(String sessionID, String articleId, String statusId, String text, String date, Integer verionNr, EntityManager em, boolean addTransaction)
			throws ServerException
	{
		LOGGER.info(">>>>>>>>>>>>>addArticleVersion : " + articleId);
		String newId = "-1";
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);

			EntityTransaction trans = null;
			try
			{
				if (addTransaction)
				{
					trans = em.getTransaction();
					if (trans != null)
						trans.begin();
				}

				LOGGER.info(">>>>>>>>>>>>> Id of article is : " + articleId);
				newId = "-1";
				Integer iNewId = -1;
				iNewId = cometServer.getNextID("ids", sessionInfo);
				newId = iNewId.toString();
				LOGGER.info(">>>>>>>>>>>>> Id of articleVersions is : " + newId);
				RepArticleVersions articleVersions = new RepArticleVersions(iNewId, verionNr);

				articleVersions.setText(text);
				articleVersions.setStatusId(statusId);
				articleVersions.setArticleId(articleId);
				articleVersions.setDate(CASUtils.getRAWDate(new Date()));
				em.persist(articleVersions);
			}
			catch (Exception e)
			{

				if (addTransaction && trans != null)
				{
					trans.rollback();
					trans = null;
				}
				e.printStackTrace();
			}
			if (addTransaction && trans != null)
			{
				trans.commit();
			}
			LOGGER.info(">>>>>>>>>>>>>addArticleVersion After flush!");
			return newId;
		}
		catch (ServerException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	public void updateArticleText(String sessionID, String id, String name, String text, boolean addTransaction) throws ServerException
	{
	}
	
	

	/**
	 * Creates a paragraph of the given asset type under the article, with loaded and timestamp set
	 * to 0, and returns the entity. The result is null when the failure comes before the object is
	 * built, for example when the article id is unknown and article.getId() throws. All exceptions
	 * are swallowed after an owned transaction is rolled back.
	 */
	public RepParagraph addParagraphToArticle(String sessionID, String articleId, String name, String type, String statusId, boolean addTransaction) throws ServerException
	{
		LOGGER.info(">>>>>>>>>>>>>ddd Id of article is : " + articleId);
		String newId = "-1";
		EntityTransaction trans = null;
		RepParagraph paragraph=null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			RepArticle article = em.find(RepArticle.class, articleId);
			LOGGER.info(">>>>>>>>>>>>> Id of article is : " + article.getId());

			newId = "-1";
			Integer iNewId = -1;
			iNewId = cometServer.getNextID("ids", sessionInfo);
			newId = iNewId.toString();
			LOGGER.info(">>>>>>>>>>>>> Id of paragraph is : " + newId);
			 paragraph = new RepParagraph(newId, article);

			paragraph.setName(name);
			paragraph.setAsset(type);
			paragraph.setStatusId(statusId);
			paragraph.setLoaded(0);
			paragraph.setTimestamp(0);

			em.persist(paragraph);
		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}
		
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
		return paragraph;
	}

	/**
	 * Creates an image paragraph holding the file name and path and returns its new id. Unlike the
	 * other add methods it rethrows both RuntimeException and ServerException after rolling back.
	 * Because every failure path throws, newId can stay without an initial value and is always
	 * assigned when the method returns normally.
	 */
	public String addImageToArticle(String sessionID, String articleId, String name, String imageName, String imagePath, String type, String statusId, boolean addTransaction)
			throws ServerException
	{
		LOGGER.info("addImageToArticle(String articleId, String name, String imageName, String imagePath,  String type,String statusId)");

		LOGGER.info(">>>>>>>>>>>>>ddd Id of article is : " + articleId);
		EntityTransaction trans = null;
		String newId;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			RepArticle article = em.find(RepArticle.class, articleId);
			LOGGER.info(">>>>>>>>>>>>> Id of article is : " + article.getId());

			Integer iNewId = cometServer.getNextID("ids", sessionInfo);
			newId = iNewId.toString();
			LOGGER.info(">>>>>>>>>>>>> Id of paragraph is : " + newId);
			RepParagraph paragraph = new RepParagraph(newId, article);
			paragraph.setName(name);
			paragraph.setImageName(imageName);
			paragraph.setImagePath(imagePath);
			paragraph.setAsset(type);
			paragraph.setStatusId(statusId);
			paragraph.setLoaded(0);
			paragraph.setTimestamp(0);

			em.persist(paragraph);
		}
		catch (RuntimeException e)
		{
			// trans need not be cleared here because the method leaves by rethrowing, so the
			// commit below cannot run.
			if (addTransaction && trans != null)
				trans.rollback();
			throw e;
		}
		catch (ServerException e)
		{

			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}

			e.printStackTrace();
			throw e;
		}

		if (addTransaction && trans != null)
		{
			trans.commit();
		}
		return newId;
	}

	/**
	 * Creates a table paragraph and returns its new id, or "-1" if the failure comes before an id
	 * is drawn. Exceptions are swallowed after rollback.
	 */
	public String addTableToArticle(String sessionID, String articleId, String name, String type, String statusId, String tableName, String tableHtml, String startCell, String endCell,
			boolean addTransaction) throws ServerException
	{
		LOGGER.info(">>>>>>>>>>>>>ddd Id of article is : " + articleId + " startCell=" + startCell + " endCell=" + endCell);
		String newId = "-1";
		EntityTransaction trans = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			RepArticle article = em.find(RepArticle.class, articleId);
			LOGGER.info(">>>>>>>>>>>>> Id of article is : " + article.getId());
			persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			Integer iNewId = -1;

			iNewId = cometServer.getNextID("ids", sessionInfo);
			newId = iNewId.toString();
			LOGGER.info(">>>>>>>>>>>>> Id of paragraph is : " + newId);

			RepParagraph paragraph = new RepParagraph(newId, article);
			// The client sends table markup carrying the placeholder SEQ_GEN_PARAGRAPH_TABLE_ID;
			// it is replaced with the new paragraph id so the table's id attribute matches this
			// row. updateArticleTable relies on that match when it rewrites the article text.
			// replaceAll treats the placeholder as a regex, which is harmless because it holds
			// only letters and underscores.
			tableHtml = tableHtml.replaceAll("SEQ_GEN_PARAGRAPH_TABLE_ID", newId);
			paragraph.setName(name);
			paragraph.setAsset(type);
			paragraph.setStatusId(statusId);
			paragraph.setTableName(tableName);
			paragraph.setTableHtml(tableHtml);
			paragraph.setStartCell(startCell);
			paragraph.setEndCell(endCell);
			paragraph.setLoaded(0);
			paragraph.setTimestamp(0);
			em.persist(paragraph);

		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
		return newId;
	}

	/**
	 * Updates a table paragraph, then rebuilds the owning article's HTML so the table with the
	 * same id carries the new markup, and returns that rebuilt HTML. It returns "" when the
	 * paragraph is not found, the article is missing or an error occurs; errors are only logged
	 * after an owned transaction is rolled back.
	 */
	public String updateArticleTable(String sessionID, String tableId, String name, String type, String statusId, String tableName, String tableHtml, String startCell, String endCell,
			boolean addTransaction) throws ServerException
	{

		String newHtmlArticleText = "";
		RepParagraph table = null;
		LOGGER.info(">>>Start  RepArtikelBean.updateArticleTable id =" + tableId + " startCell=" + startCell + " endCell=" + endCell);
		EntityTransaction trans = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if (em == null)
			{
				LOGGER.error(">>>1 RepArtikelBean: EntityManager = NULL");
			}
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			// The placeholder is replaced with the existing table id, so the stored markup and the
			// article text carry the same id attribute.
			tableHtml = tableHtml.replaceAll("SEQ_GEN_PARAGRAPH_TABLE_ID", tableId);

			Query q = em.createNamedQuery("RepParagraph.findById");
			q.setParameter("id", tableId);
			if (q.getResultList() != null)
			{
				table = (RepParagraph) q.getSingleResult();

				table.setTableHtml(tableHtml);
				table.setStartCell(startCell);
				table.setEndCell(endCell);
				table.setName(name);
				table.setTableName(tableName);

				em.merge(table);

				RepArticle repArticle = table.getRepArticleid();
				if (repArticle != null)
				{
					// Rebuilding keeps only top-level p and table elements in document order, and
					// other content is dropped. Example: with tableId "7", "<p>a</p><table
					// id=\"7\">old</table><div>x</div>" becomes "<p>a</p>" followed by the new
					// table HTML; the div is not copied, but a p nested inside a div would still
					// be copied.
					Source oldSource = new Source(repArticle.getText() != null ? repArticle.getText() : "");

					List allElements = oldSource.getAllElements();
					StringBuilder newHtml = new StringBuilder();
					int copiedEnd = 0;

					for (Object e : allElements)
					{
						Element element = (Element) e;
						// getAllElements also lists nested elements, so anything starting before
						// the end of an element already copied is skipped. Example: if a table
						// spans positions 10 to 200, copiedEnd becomes 200 and a p inside one of
						// its cells at position 50 is not copied a second time.
						if (element.getBegin() < copiedEnd)
							continue;

						if (element.getName().equals("p"))
							newHtml.append(element.toString());

						if (element.getName().equals("table"))
						{
							// Tables without an id attribute are not managed paragraphs and are
							// copied unchanged; only the table whose id equals tableId gets the
							// new markup.
							if (element.getAttributeValue("id") == null)
								newHtml.append(element.toString());
							else
							{
								if (tableId.equals(element.getAttributeValue("id")))
									newHtml.append(tableHtml);
								else
									newHtml.append(element.toString());
							}

						}
						// copiedEnd advances only past copied p and table elements, so elements
						// nested in other tags, such as a div, are still reached.
						if (element.getName().equals("p") || element.getName().equals("table"))
							copiedEnd = element.getEnd();

					}
					repArticle.setText(newHtml.toString());
					newHtmlArticleText = newHtml.toString();
					em.merge(repArticle);
				}
				else
				{
					LOGGER.error("repArticle NULL");
				}

				LOGGER.info("Success update record  " + tableId);
			}
			else
			{
				LOGGER.info("RepParagrapd  NOT FOUND ");
			}
		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			LOGGER.error(e.getMessage());
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
		return newHtmlArticleText;
	}

	/**
	 * Creates a note paragraph with text, author person id and a creation date converted by
	 * CASUtils.convertStringDate2RawDate, and returns its id or "-1" on an early failure.
	 * imageName is set to "0", the action id that getNoteByArticleIdAndActionId matches for notes
	 * not tied to an action.
	 */
	public String addNoteToArticle(String sessionID, String articleId, String name, String text, String statusId, String personId, String createdOn, boolean addTransaction) throws ServerException
	{
		LOGGER.info(">>>>>>>>>>>>>addNoteToArticlef article =: " + articleId + " name=" + name);
		String newId = "-1";
		EntityTransaction trans = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			RepArticle article = em.find(RepArticle.class, articleId);
			LOGGER.info(">>>>>>>>>>>>> Id of article is : " + article.getId());
			Integer iNewId = -1;
			iNewId = cometServer.getNextID("ids", sessionInfo);
			newId = iNewId.toString();
			LOGGER.info(">>>>>>>>>>>>> Id of paragraph is : " + newId);
			RepParagraph paragraph = new RepParagraph(newId, article);

			paragraph.setName(name);
			paragraph.setAsset("note");
			paragraph.setStatusId(statusId);
			paragraph.setText(text);
			paragraph.setPersonId(personId);
			paragraph.setCreatedOn(CASUtils.convertStringDate2RawDate(createdOn));

			paragraph.setImageName("0");
			em.persist(paragraph);
		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
		return newId;
	}

	/**
	 * Same as addNoteToArticle, but also stores cssName in the tableHtml column and a sort
	 * position. sort must be a decimal integer string; otherwise parseInt throws, an owned
	 * transaction rolls back, and no paragraph is stored.
	 */
	public String addNoteToArticle2(String sessionID, String articleId, String name, String text, String statusId, String personId, String createdOn, String cssName, String sort,
			boolean addTransaction) throws ServerException
	{
		LOGGER.info(">>>>>>>>>>>>>addNoteToArticlef article is : " + articleId + " name=" + name);
		String newId = "-1";
		EntityTransaction trans = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			RepArticle article = em.find(RepArticle.class, articleId);
			LOGGER.info(">>>>>>>>>>>>> Id of article is : " + article.getId());
			Integer iNewId = -1;

			iNewId = cometServer.getNextID("ids", sessionInfo);
			newId = iNewId.toString();

			LOGGER.info(">>>>>>>>>>>>> Id of paragraph is : " + newId);
			RepParagraph paragraph = new RepParagraph(newId, article);
			paragraph.setName(name);
			paragraph.setAsset("note");
			paragraph.setStatusId(statusId);
			paragraph.setText(text);

			paragraph.setTableHtml(cssName);
			paragraph.setSort(Integer.parseInt(sort));
			paragraph.setPersonId(personId);
			paragraph.setCreatedOn(CASUtils.convertStringDate2RawDate(createdOn));
			paragraph.setImageName("0");

			em.persist(paragraph);
		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
		return newId;
	}

	/**
	 * Convenience overload; passing a null em makes the full version acquire its own
	 * EntityManager.
	 */
	@Override
	public void deleteParagraph(String sessionID, String paragraphId, boolean addTransaction) throws ServerException
	{
		deleteParagraph(sessionID, paragraphId, addTransaction, null);
	}

	/**
	 * Deletes a paragraph in a fixed order: first its workitems, then its status-of-object row,
	 * then the paragraph itself, all on one em so they share the transaction. An unknown id still
	 * clears any workitems and status row and then skips the remove. With an owned transaction,
	 * errors are rolled back and swallowed. Without one, they are rethrown as RuntimeException so
	 * an enclosing caller sees the failure.
	 */
	public void deleteParagraph(String sessionID, String paragraphId, boolean addTransaction, EntityManager em) throws ServerException
	{
		EntityTransaction trans = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);

			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			// alle Workitems löschen
			wFolder.deleteWorkitemByObjectID(sessionID, paragraphId, false, em);

			// Statuseintag für diesen Paragraph löschen
			statusOfObjectLocal.deleteStatusOfObjectByObjectId(sessionID, paragraphId, em, false);

			RepParagraph paragraph = em.find(RepParagraph.class, paragraphId);

			if (em != null && paragraph != null)
			{
				em.remove(paragraph);
				// flush sends the DELETE now, so a constraint violation is raised inside this try
				// and handled by the rules above rather than surfacing later at the caller's
				// commit.
				em.flush();
			}

		}
		catch (Exception se)
		{
			LOGGER.error(">>> RepArtikelBean: " + se.getMessage());
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			se.printStackTrace();
			if (!addTransaction)
				throw new RuntimeException(se);
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}

	}

	/**
	 * Variant of deleteParagraph that uses the wFolder overload taking no EntityManager and leaves
	 * the status-of-object row in place. It also swallows every error, whether or not it owns the
	 * transaction.
	 */
	public void deleteParagraphWithWorkflow(String sessionID, String paragraphId, boolean addTransaction, EntityManager em) throws ServerException
	{
		EntityTransaction trans = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);

			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			wFolder.deleteWorkitemByObjectID(sessionID, paragraphId, false);
			RepParagraph paragraph = em.find(RepParagraph.class, paragraphId);

			if (em != null && paragraph != null)
			{
				em.remove(paragraph);
				em.flush();
			}
		}
		catch (Exception se)
		{
			LOGGER.error(">>> RepArtikelBean: " + se.getMessage());
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			se.printStackTrace();
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}

	}

	public HashMap<String,String> addTodoToPersonArticle(String sessionID, List<String> personListIDs,String todoId, String articleId, String description, boolean addTransaction) throws ServerException
	{
		String newId = "-1";
		EntityTransaction trans = null;
		WfmWorkitemsxtodos wfmWorkitemsxtodos=null;
		HashMap<String,String >personXtodos=new HashMap<String,String>();
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}

			RepArticle article = em.find(RepArticle.class, articleId);
			newId = "0";
			WfmWorkfolder workFolder = null;
			WfmWorkitem workItem = null;
			WfmAction action = null;
			WfmAction newAction = null;
			String workItemId = "0";
			
			
				workItem = wFolder.getWorkitemByObjectID(sessionID, articleId, em);
				workItemId = workItem.getId();
				workFolder = workItem.getWfmWorkFolder();

				newAction = actions.getFirstAction(sessionID, todoId, em);

				String actionId = newAction.getId();
				Integer iNewSetId = cometServer.getNextID("ids", sessionInfo);
				String setId = iNewSetId.toString();
				
				
				for (String personId : personListIDs)
				{
					wfmWorkitemsxtodos = todosLocal.addTodoToWorkitem(sessionID, articleId, "Artikel", description, actionId, personId,

							workItemId, todoId, workFolder, setId, newAction.getEmailtext(), em, false,"0");
					
					personXtodos.put(personId, wfmWorkitemsxtodos.getId());;

				}
			}
		
		catch (Exception se)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			se.printStackTrace();
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}

		return personXtodos;
	}
	
	/**
	 * Overwrites name, text and status of an existing note paragraph and flushes immediately. An
	 * unknown id throws in getSingleResult, which is logged and swallowed after rollback.
	 */
	public void updateArticleNote(String sessionID, String nodeId, String name, String text, String statusId, boolean addTransaction) throws ServerException
	{
		RepParagraph table = null;
		LOGGER.info(">>>Start  RepArtikelBean.updateArticleNote id =" + nodeId);
		EntityTransaction trans = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			if (em == null)
			{
				LOGGER.error(">>>1 RepArtikelBean: EntityManager = NULL");
			}
			Query q = em.createNamedQuery("RepParagraph.findById");
			q.setParameter("id", nodeId);
			if (q.getResultList() != null)
			{
				table = (RepParagraph) q.getSingleResult();
				table.setName(name);
				table.setText(text);
				table.setStatusId(statusId);
				
				em.merge(table);

				em.flush();

				LOGGER.info("Success update record  " + nodeId);
			}
			else
			{
				LOGGER.info("?RepParagrapd  NOT FOUND ");
			}
		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			LOGGER.error(e.getMessage());
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}

	}
	
	@Override
	public List<String> getPersonsForTodo(String sessionID, String toDoId, String objectId) throws ServerException
	{
		try
		{
			WfmTodo todo = this.todosLocal.getTodoById(sessionID, toDoId);
			if (todo!=null)
				LOGGER.info(">>>>>> getPersonsForTodo: todo: ID:" + todo.getId()+ " teamid="+todo.getTeamId());

			List<String> l = new ArrayList<String>();
			RepArticle article = null;
			List<WfmRule> rules = null;
			List<WfmPerson> proofreaders = null;
			rules = rule.getRuleByTodoId(sessionID, toDoId);
			for (int i = 0; i < rules.size(); i++)
			{
				WfmRule rul = rules.get(i);
				if (rul.getName().equals("ArtikelAutoren"))
				{
					// The author and proofreader branches add ids without a contains check, so the
					// same person can appear twice. Example: author p1 who is also a proofreader
					// yields [p1, p1].
					article = this.getArticleById(sessionID, objectId, null).get(0);
					article.getAuthorid();
					l.add(article.getAuthorid());
					LOGGER.info(">>>>>> getPersonsForTodo: ArtikelAutoren: " + article.getAuthorid());

				}
				if (rul.getName().equals("ArtikelLektoren"))
				{
					// getProofReaders always returns a list, possibly empty, so the null branch
					// only logs.
					proofreaders = getProofReaders(sessionID,objectId);
					if (proofreaders!=null)
						LOGGER.info(">>>>>>RepArtikelBean proofreaders size:"+ proofreaders.size());
					else
						LOGGER.info(">>>>>>RepArtikelBean proofreaders = null");
					
					for (int j = 0; j < proofreaders.size(); j++)
					{
						l.add(proofreaders.get(j).getId());
						LOGGER.info(">>>>>> getPersonsForTodo: ArtikelLektoren: " + proofreaders.get(j).getId());

					}

				}
				if (rul.getName().equals("AuftraggeberBild"))
				{

					List<WfmWorkitemsxtodos> todolist = todosLocal.getTodosByObjectID(sessionID, objectId);
					for (int j = 0; j < todolist.size(); j++)
					{
						if (todolist.get(j).getObjectType().equals("Artikel"))
							if (!l.contains(todolist.get(j).getPersonId()))
							{
								l.add(todolist.get(j).getPersonId());
								LOGGER.info(">>>>>> getPersonsForTodo: AuftraggeberBild: " + todolist.get(j).getPersonId() + " todoid: " + todolist.get(j).getId());

							}
					}
				}
			}
			if (todo != null && todo.getTeamId() != null)
			{
				
				List<WfmPerson> listOfPerson = wfmPerson.getPersonsByTeamId(sessionID, todo.getTeamId());
				if (listOfPerson != null && listOfPerson.size() > 0)
				{
					for (WfmPerson item : listOfPerson)
					{
						if (!l.contains(item.getId()))
						{
							l.add(item.getId());
							LOGGER.info(">>>>>> getPersonsForTodo: Add Person From TeamToDss: " + item.getId() + " todoid: " + item.getName());

						}
					}

				}
			}
			return l;
		}
		catch (ServerException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	
	
	/**
	 * Resolves each proofreader link of the article to a WfmPerson through
	 * wfmPerson.getPersonById. A ServerException is logged and swallowed, so the caller gets an
	 * empty or partial list rather than an error.
	 */
	public List<WfmPerson> getProofReaders(String sessionID,String articleId) throws ServerException
	{
		LOGGER.info("RepArticleBean getProofReaders(String articleId) " + articleId);
		
		List<WfmPerson> result = new ArrayList<WfmPerson>();
		try
		{
			LOGGER.info("RepArticleBean getProofReaders(String articleId) 1A");
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			LOGGER.info("RepArticleBean getProofReaders(String articleId) 2A");
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			LOGGER.info("RepArticleBean getProofReaders(String articleId) 3A");
			result = new ArrayList<WfmPerson>();
			Query q = em.createQuery("SELECT r FROM RepArticlexperson r WHERE r.articleId = :articleId AND r.type=:type");
			q.setParameter("articleId", articleId);
			q.setParameter("type", "proofreader");
			if (q != null && q.getResultList() != null)
			{
				LOGGER.info("RepArticleBean getProofReaders(String articleId) " + q.getResultList().size());
				for (RepArticlexperson articleXPerson : (List<RepArticlexperson>) q.getResultList())
				{
					WfmPerson person = wfmPerson.getPersonById(sessionID, articleXPerson.getPersonId());
					result.add(person);

				}
				LOGGER.info("RepArticleBean getProofReaders(String articleId) END LOOP");

			}
			else
			{
				LOGGER.info("RepArticleBean getProofReaders(String articleId) result set is null");
			}
		}
		catch (ServerException e)
		{
			LOGGER.info("RepArticleBean Error " + e.getMessage());
			e.printStackTrace();
		}
		
		return result;

	}

	/**
	 * Like getProofReaders but selects only the person id column of the coauthor links, and
	 * rethrows ServerException.
	 */
	public List<WfmPerson> getCoAuthors(String sessionID, String articleId) throws ServerException
	{
		LOGGER.info("getCoAuthors(String articleId)");
		List<WfmPerson> result = new ArrayList<WfmPerson>();

		try {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,errorPrefix);
		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		
		
		Query q = em.createQuery("SELECT r.personId FROM RepArticlexperson r WHERE r.type = :type AND r.articleId=:articleId");
		q.setParameter("type", "coauthor");
		q.setParameter("articleId", articleId);
		for (String coAuthorId : (List<String>) q.getResultList())
		{
				WfmPerson person = wfmPerson.getPersonById(sessionID, coAuthorId);
				result.add(person);
		}
		} catch (ServerException e)
		{
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * Returns every person not already linked to the article as a coauthor, using a NOT IN
	 * subquery over the link table.
	 */
	public List<WfmPerson> getNotAssignedCoAuthors(String sessionID, String articleId) throws ServerException
	{
		LOGGER.info("getNotAssignedCoAuthors(String articleId)");
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			
			Query q = em.createQuery("SELECT p FROM WfmPerson p " + "WHERE (p.id NOT IN " + "(SELECT axp.personId FROM RepArticlexperson axp WHERE axp.articleId=:articleId AND axp.type=:type))");
			q.setParameter("articleId", articleId);
			q.setParameter("type", "coauthor");
			return q.getResultList();
		}
		catch (ServerException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	
	

	/**
	 * Replaces the article's coauthor set: all existing coauthor links are removed and one new
	 * link is persisted per given id. An empty list removes all coauthors, and duplicate ids
	 * produce duplicate links. Errors are printed and swallowed after rollback.
	 */
	@Override
	public void addCoauthors2Article(String sessionID,String articleId, List<String> coauthorsIDs, boolean addTransaction) throws ServerException
	{
		LOGGER.info("addCoauthors2Article(String articleId, List<String> coauthorsIDs)");
		EntityTransaction trans = null;
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			
			
				
			Query q = em.createQuery("SELECT r FROM RepArticlexperson r WHERE r.articleId=:articleId AND r.type=:type");
			q.setParameter("articleId", articleId);
			q.setParameter("type", "coauthor");
			for (RepArticlexperson articleXPerson : (List<RepArticlexperson>) q.getResultList())
			{
				em.remove(articleXPerson);
			}
			
			for (String coauthorId : coauthorsIDs)
			{
				Integer iNewId = cometServer.getNextID("ids", sessionInfo);
				String newArticleXPersonId = iNewId.toString();
				RepArticlexperson articleXPerson = new RepArticlexperson(newArticleXPersonId, articleId, coauthorId, "coauthor");
				em.persist(articleXPerson);
			}
			
			} catch (Exception e)
			{
				if (addTransaction && trans != null)
				{
					trans.rollback();
					trans = null;
				}
				e.printStackTrace();
			}
			if (addTransaction && trans != null)
			{
				trans.commit();
			}
		
	}

	/**
	 * Replaces the article's proofreader links in the same way as addCoauthors2Article, removing
	 * the old ones and inserting one per given id.
	 */
	public void addProofReaders2Article(String sessionID,String articleId, List<String> proofReaderIDs, boolean addTransaction) throws ServerException
	{
		EntityTransaction trans = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}

			Query q = em.createQuery("SELECT r FROM RepArticlexperson r WHERE r.articleId = :articleId AND r.type='proofreader'");
			q.setParameter("articleId", articleId);
			for (RepArticlexperson articleXPerson : (List<RepArticlexperson>) q.getResultList())
			{
				em.remove(articleXPerson);
			}
			// flush sends the deletes to the database before the new links are persisted, so old
			// and new proofreader rows are never pending in the same flush.
			em.flush();
			LOGGER.info("addProofReaders2Article beginning");
			for (String proofReaderIds : proofReaderIDs)
			{
				Integer iNewId = cometServer.getNextID("ids", sessionInfo);
				String newIdArticleXPerson = iNewId.toString();
				LOGGER.info("newIdArticleXPerson: "+newIdArticleXPerson+" artID="+articleId+" proofReaderIds="+proofReaderIds);
				RepArticlexperson articleXPerson = new RepArticlexperson(newIdArticleXPerson, articleId, proofReaderIds, "proofreader");
				em.persist(articleXPerson);
			}
		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
	}
	
	/**
	 * Lists the persons who belong to the team with id '3' and are not yet proofreaders of the
	 * article; p=x.personId joins the person to its team membership row. There is no try block, so
	 * any exception reaches the caller.
	 */
	@Override
	public List<WfmPerson> getNotAssignedProofReaders(String sessionID, String articleId) throws ServerException
	{
		LOGGER.info("getNotAssignedProofReaders(String articleId) ");
		
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			Query q = em.createQuery("SELECT p FROM WfmPerson p, WfmTeamxperson x WHERE " + "(p.id NOT IN " + "(SELECT a.personId FROM RepArticlexperson a WHERE a.articleId=:articleId AND a.type=:type))" + " AND x.teamId='3' AND p=x.personId");
			q.setParameter("articleId", articleId);
			q.setParameter("type", "proofreader");
			
			return q.getResultList();
	}
	
	
	/**
	 * Sets the file name and path on an image paragraph and flushes. The session check and
	 * EntityManager lookup happen before the try, so their ServerException propagates; later
	 * errors are logged and swallowed.
	 */
	public void updateImageFileData(String sessionID, String imageId, String fileName, String filePath, boolean addTransaction) throws ServerException
	{
		RepParagraph image = null;
		LOGGER.info(">>>Start  RepArtikelBean.updateImageFileData id =" + imageId + " fileName="+fileName +" filePath="+filePath);
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		EntityTransaction trans = null;
		try
		{
			if (em == null)
			{
				LOGGER.error(">>>1 RepArtikelBean: EntityManager = NULL");
			}
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			Query q = em.createNamedQuery("RepParagraph.findById");
			q.setParameter("id", imageId);
			if (q.getResultList() != null)
			{
				image = (RepParagraph) q.getSingleResult();

				image.setImageName(fileName);
				image.setImagePath(filePath);
				em.merge(image);
				em.flush();
				LOGGER.info("Success update record imageId=  " + imageId);
			}
			else
			{
				LOGGER.info("?RepParagrapd  NOT FOUND ");
			}
		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			LOGGER.error(e.getMessage());
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
	}

	/**
	 * Marks which of an article's paragraphs are loaded: loaded becomes 1 for ids in the set and 0
	 * for all others. Example: paragraphs 10, 11 and 12 with set {11} leave 11 at 1 and 10 and 12
	 * at 0. A null set, or a null paragraph list from a failed query, throws inside the try and is
	 * only logged.
	 */
	public void setLoadedParagraphs(String sessionID, String articleId, Set<String> loadedParagraphsSet, boolean addTransaction) throws ServerException
	{
		LOGGER.info("setLoadedParagraphs(String articleId," + articleId + " Set<String> loadedParagraphsSet)" + loadedParagraphsSet);
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		EntityTransaction trans = null;
		try
		{
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			// The type "" selects every asset type. Passing this em keeps the loaded paragraphs
			// managed by the same transaction that merges them.
			List<RepParagraph> paragraphList = this.getAssetsByArticleId(sessionID, articleId, "", em);
			if (paragraphList != null)
			{
				LOGGER.info("setLoadedParagraphs paragraphList=" + paragraphList.size());
			}
			else
				LOGGER.info("setLoadedParagraphs paragraphList=null");

			for (RepParagraph paragraph : paragraphList)
			{
				LOGGER.info("setLoadedParagraphs(String articleId, Set<String> loadedParagraphsSet) >> paragraph.getId(): " + paragraph.getId());

				if (loadedParagraphsSet.contains(paragraph.getId()))
				{
					paragraph.setLoaded(new Integer(1));
					em.merge(paragraph);
				}
				else
				{
					paragraph.setLoaded(new Integer(0));
					em.merge(paragraph);
					em.flush();
				}
			}
		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			LOGGER.error(e.getMessage());
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
	}

	/**
	 * Updates only the stored table paragraph (markup, names, loaded set to 1) after the same
	 * placeholder replacement as updateArticleTable. The article HTML is left unchanged.
	 */
	public void updateArticleTableHtml(String sessionID, String tableId, String name, String tableName, String tableHtml, boolean addTransaction) throws ServerException
	{
		RepParagraph table = null;
		LOGGER.info(">>>Start  RepArtikelBean.updateArticleTable id =" + tableId);
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		EntityTransaction trans = null;
		try
		{
			if (em == null)
			{
				LOGGER.error(">>>1 RepArtikelBean: EntityManager = NULL");
			}
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			tableHtml = tableHtml.replaceAll("SEQ_GEN_PARAGRAPH_TABLE_ID", tableId);

			Query q = em.createNamedQuery("RepParagraph.findById");
			q.setParameter("id", tableId);
			if (q.getResultList() != null)
			{
				table = (RepParagraph) q.getSingleResult();

				table.setTableHtml(tableHtml);
				table.setTableName(tableName);
				table.setName(name);
				table.setLoaded(1);
				em.merge(table);

				LOGGER.info("Success update record  " + tableId);
			}
			else
			{
				LOGGER.info("RepParagrapd  NOT FOUND ");
			}
		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			LOGGER.error(e.getMessage());
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
	}

	/**
	 * Tries to lock the article for personId and returns the previous holder; "0" means the caller
	 * now holds the lock. Example: unlocked (null or "0") gives lock personId and return "0"; held
	 * by p7 leaves it unchanged and returns "p7". If the caller already holds it, its own id comes
	 * back. Failures, including an unknown article id, are rolled back and rethrown as
	 * RuntimeException.
	 */
	public String lockArticle4Person(String sessionID, String articleId, String personId, boolean addTransaction) throws ServerException
	{
		String lockedByPersonId = "0";
		LOGGER.info("lockArticle4Person articleId=" + articleId + " ,personId=" + personId + " addTransaction " + addTransaction);
		RepArticle article = null;
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		EntityTransaction trans = null;
		try
		{
			if (em == null)
			{
				LOGGER.error(">>>1 RepArtikelBean: EntityManager = NULL");
			}
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}

			Query q = em.createNamedQuery("RepArticle.findById");
			q.setParameter("id", articleId);
			if (q.getResultList() != null)
			{
				article = (RepArticle) q.getSingleResult();
				lockedByPersonId = article.getLockedByPersonId();
				if (lockedByPersonId == null)
					lockedByPersonId = "0";
				if (lockedByPersonId.equals("0"))
				{
					article.setLockedByPersonId(personId);
					em.merge(article);
				}
			}
		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			LOGGER.error(e.getMessage());
			throw new RuntimeException(e);
		}
		if (addTransaction && trans != null)
		{

			LOGGER.info("RepArticleBean lockArticle2Person addTransaction commit");
			trans.commit();
			LOGGER.info("RepArticleBean lockArticle2Person addTransaction commit");
		}
		return lockedByPersonId;
	}

	public void unlockAllArticle(String sessionID, boolean addTransaction) throws ServerException
	{
	}

	/**
	 * Releases every lock held by the person by setting lockedByPersonId to "0" on the articles
	 * from RepArticle.findAllLockedArticle4Person. Sessions whose data set name is "import", in
	 * any letter case, skip the whole method.
	 */
	public void unlockAllArticle4Person(String sessionID, String personId, boolean addTransaction) throws ServerException
	{
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
		if (!sessionInfo.getDataSetName().toLowerCase().equals("import"))
		{
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			EntityTransaction trans = null;
			List<RepArticle> listOfArticle = null;

			try
			{
				if (em == null)
				{
					LOGGER.error(">>>1 RepArtikelBean: EntityManager = NULL");
				}
				if (addTransaction)
				{
					trans = em.getTransaction();
					if (trans != null)
						trans.begin();
				}
				Query q = em.createNamedQuery("RepArticle.findAllLockedArticle4Person");
				q.setParameter("personid", personId);
				if (q.getResultList() != null)
				{
					listOfArticle = q.getResultList();
					if (listOfArticle != null)
					{
						for (RepArticle article : listOfArticle)
						{
							article.setLockedByPersonId("0");
							em.merge(article);

						}
					}

				}
			}
			catch (Exception e)
			{
				if (addTransaction && trans != null)
				{
					trans.rollback();
					trans = null;
				}
				LOGGER.error(e.getMessage());
			}
			if (addTransaction && trans != null)
			{
				trans.commit();
			}
		}
	}

	/**
	 * Sets lockedByPersonId to "0" for each listed article. An unknown id makes getSingleResult
	 * throw, which stops the loop; when the transaction is owned, this rolls back the unlocks
	 * already done in this call.
	 */
	public void unlockArticleById(String sessionID, List<String> articleIDs, boolean addTransaction) throws ServerException
	{
		LOGGER.info("unlockArticleById articleIDs=" + articleIDs);
		RepArticle article = null;
		Query q = null;
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		EntityTransaction trans = null;
		try
		{
			if (em == null)
			{
				LOGGER.error(">>>1 RepArtikelBean: EntityManager = NULL");
			}
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}

			for (String articleId : articleIDs)
			{
				q = em.createNamedQuery("RepArticle.findById");
				q.setParameter("id", articleId);
				if (q.getResultList() != null)
				{
					article = (RepArticle) q.getSingleResult();
					article.setLockedByPersonId("0");
					em.merge(article);
				}
			}
		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			LOGGER.error(e.getMessage());
		}

		if (addTransaction && trans != null)
		{
			trans.commit();
		}
	}

	/**
	 * Clears the article's lock to "0" whoever holds it; personId appears only in the log line.
	 */
	public void unlockArticle4Person(String sessionID, String articleId, String personId, boolean addTransaction) throws ServerException
	{
		LOGGER.info("unlockArticle4Person articleId=" + articleId + " ,personId=" + personId);
		RepArticle article = null;
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		EntityTransaction trans = null;
		try
		{
			if (em == null)
			{
				LOGGER.error(">>>1 RepArtikelBean: EntityManager = NULL");
			}
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}

			Query q = em.createNamedQuery("RepArticle.findById");
			q.setParameter("id", articleId);
			if (q.getResultList() != null)
			{
				article = (RepArticle) q.getSingleResult();
				article.setLockedByPersonId("0");
				em.merge(article);
			}

		}
		catch (Exception e)
		{
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
			LOGGER.error(e.getMessage());
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}

	}

	@Override
	public String getStatusTypeByDocumentId(String sessionID, String documentID, EntityManager em) throws ServerException
	{
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);

		String result = "document";
		try
		{
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if (em != null)
			{
				List<WfmWorkitemsxtodos> tasks = newWorkflowLocal.getAllTasksByObject(sessionID, documentID);
				if (tasks != null && tasks.size()>0 && tasks.get(0)!=null && tasks.get(0).getTodoId() != null)
				{
					WfmTodo wfmTodo = todosLocal.getTodoById(sessionID, tasks.get(0).getTodoId());
					if (wfmTodo != null && wfmTodo.getProcessId() != null)
					{
						WfmProcess wfmProcess = processLocal.getProcessessById(sessionID, wfmTodo.getProcessId());
						if (wfmProcess != null && wfmProcess.getStatustype() != null)
						{
							result = wfmProcess.getStatustype().equals("") ? "document" : wfmProcess.getStatustype();
						}

					}
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	
	@Override
	public List<CockpitTodoResult> getWorkitemXtodosByDocumentId(String sessionID, String documentID, int calculateWarrningColor) throws ServerException
	{
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
		List<WfmWorkitemsxtodos> witodos = null;
		List<CockpitTodoResult> result = new ArrayList<CockpitTodoResult>();
	
		try
		{
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (em != null)
			{
				PucDocument pucDocument = em.find(PucDocument.class, documentID);
				String objectName="";
				if (pucDocument!=null && pucDocument.getLabel()!=null)
					objectName=pucDocument.getLabel();
				
				// label2, when non-empty, overrides label as the displayed object name; a missing
				// document leaves the name "".
				if (pucDocument!=null && pucDocument.getLabel2()!=null && !pucDocument.getLabel2().isEmpty())
					objectName=pucDocument.getLabel2();
				
				witodos = newWorkflowLocal.getAllTasksByObject(sessionID, documentID);
				if (witodos != null)
				{
					for (WfmWorkitemsxtodos witodo : witodos)
					{
						
						CockpitTodoResult singleResult=new CockpitTodoResult();
						singleResult.setId(witodo.getId());
						singleResult.setDescription(witodo.getEmailText()!=null?witodo.getEmailText():"");
						singleResult.setObjectName(objectName);
						singleResult.setFinishedDate(witodo.getFinisheddate());
						singleResult.setTodoId(witodo.getTodoId());
						
						WfmTodo todo = todosLocal.getTodoById(sessionID, witodo.getTodoId());
						if (todo != null)
						{
							singleResult.setTodoName(todo.getName());
							if (todo.getTodoType()!=null && todo.getTodoType().intValue()==1)
								singleResult.setIsServerJob(true);
							else
								singleResult.setIsServerJob(false);
						}
						
						
						singleResult.setActionId(witodo.getActionId());
						// The action name also serves as the status name; when the action row is
						// missing, the status name falls back to "".
						WfmAction singleAction= em.find(WfmAction.class, witodo.getActionId());
						if (singleAction!=null)
						{
							singleResult.setActionName(singleAction.getName());
							singleResult.setStatusName(singleAction.getName());
						}
						
						singleResult.setObjectId(witodo.getObjectId());
						singleResult.setObjectType(witodo.getObjecttype());
						if (singleAction == null)
							singleResult.setStatusName("");
						singleResult.setPersonId("0");
						singleResult.setPersonName("admin");
						singleResult.setTeamId("0");
						singleResult.setTargetDate(witodo.getEnddate());
						
						singleResult.setStartDate(witodo.getStartdate());

						// Traffic-light colour: red when overdue or dates are missing, yellow once the
						// remaining time falls below calculateWarrningColor percent of the whole span
						if (witodo.getEnddate() != null && !witodo.getEnddate().equals(""))
						{
							Date currentDate=new Date();
							Date endDate=CASUtils.getDate(witodo.getEnddate());
							// Being past the end date is checked first, so an overdue task is red
							// whatever its start date.
							if (currentDate.after(endDate))
							{
								singleResult.setTodoStatusColor("red");
							}
							else
							{
								if (witodo.getStartdate() != null && !witodo.getStartdate().equals(""))
								{
									Date startDate=CASUtils.getDate(witodo.getStartdate());
									// Yellow when the remaining time is smaller than
									// calculateWarrningColor percent of the whole span. Example:
									// span 10 days at 30 percent gives a 3-day threshold. With 2
									// days left the row is yellow, and with 5 days left it is
									// green. A value of 0 never turns yellow, and 100 turns yellow
									// as soon as the task has started.
									if (( endDate.getTime()-startDate.getTime())* calculateWarrningColor * 0.01>(endDate.getTime()-currentDate.getTime()))
									{
										singleResult.setTodoStatusColor("yellow");
									}
									else
									{
										singleResult.setTodoStatusColor("green");
									}
								}
								else
								{
									singleResult.setTodoStatusColor("red");
								}
							}
							
						}
						else
						{
							singleResult.setTodoStatusColor("red");
						}
						

						result.add(singleResult);
					}
				}
			}
			else
			{
				LOGGER.info("getWorkitemXtodosByDocumentId() 0.4 ");

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	
	/**
	 * Removes every person link of the article, coauthors and proofreaders alike, since the named
	 * query filters by article id only. Errors are logged, an owned transaction is rolled back,
	 * and nothing is rethrown.
	 */
	@Override
	public void removePersonFromArticle(String sessionID, String articleId, boolean addTransaction, EntityManager em) throws ServerException
	{
		LOGGER.info("RepArticleBean removePersonFromArticle(String articleId) " + articleId);
		EntityTransaction trans = null;
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,errorPrefix);
			if (em == null)
			{
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			}
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			
			Query q = em.createNamedQuery("RepArticlexperson.findByArticleId");
			q.setParameter("articleId", articleId);
			if (q != null && q.getResultList() != null)
			{
				for (RepArticlexperson articleXPerson : (List<RepArticlexperson>) q.getResultList())
				{
					em.remove(articleXPerson);

				}
							} 
		}
		catch (Exception e)
		{
			LOGGER.error(">>> RepArtikelBean: " + e.getMessage());
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
		
	}
	
	/**
	 * Removes all stored text versions of the article. A null EntityManager from persistence skips
	 * the work silently, and errors are logged and swallowed after rollback.
	 */
	@Override
	public void deleteArticleVersionByArticleId(String sessionID, String articleId, boolean addTransaction, EntityManager em) throws ServerException
	{
		LOGGER.info("DeleteArticleVersionByArticleId  articleId: "+ articleId);
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
		
		List<RepArticleVersions> result= new ArrayList<RepArticleVersions>();
		EntityTransaction trans = null;
		try
		{
			if (em == null)
			{
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			}
			if (em != null)
			{
				if (addTransaction)
				{
					trans = em.getTransaction();
					if (trans != null)
						trans.begin();
				}
				
				Query q = em.createNamedQuery("RepArticleVersions.findByArticleId");
				
				q.setParameter("articleId", articleId);
				
				if (q.getResultList() != null)
				{
					result=q.getResultList() ;
					if (result!=null)
					{
						for (RepArticleVersions repArticleVersions : result)
						{
							em.remove(repArticleVersions);
							
						}
						
					}
				}
				
			}
		}
		catch (Exception e)
		{
			LOGGER.error(">>> RepArtikelBean: " + e.getMessage());
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
	}
	
	
	/**
	 * Deletes each paragraph of the article through deleteParagraph with false and this em. Every
	 * paragraph's workitems and status row therefore go in the same transaction. Because
	 * deleteParagraph rethrows in that mode, one failing paragraph reaches this catch and, when
	 * the transaction is owned, rolls back all deletions made so far.
	 */
	@Override
	public void deleteParagraphsByArticleId(String sessionID, String articleId, boolean addTransaction, EntityManager em) throws ServerException
	{
		List<RepParagraph> l = null;

		LOGGER.info(">>> deleteParagraphsByArticleId "+articleId);
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
		EntityTransaction trans = null;
		try
		{
			if (em == null)
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			if (em == null)
			{
				LOGGER.error(">>> RepArtikelBean: EntityManager = NULL");
			}
			if (addTransaction)
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}
			// This named query binds the article id string as "articleid", unlike
			// RepParagraph.findByRepArticleid, which binds the article entity.
			Query q2 = em.createNamedQuery("RepParagraph.findByArticleid");
			q2.setParameter("articleid", articleId);
			if (q2.getResultList() != null)
			{
				l = q2.getResultList();
				if (l!=null)
				{
					for (RepParagraph repParagraph : l)
					{
						this.deleteParagraph(sessionID, repParagraph.getId(), false, em);
					}
				}
			}
		}
		catch (Exception e)
		{
			LOGGER.error(">>> RepArtikelBean: " + e.getMessage());
			if (addTransaction && trans != null)
			{
				trans.rollback();
				trans = null;
			}
		}
		if (addTransaction && trans != null)
		{
			trans.commit();
		}
	}

	/**
	 * Returns all stored versions of the article in a new list that is never null: it is empty
	 * when nothing matches, when no EntityManager is available, or when the query fails.
	 */
	public List<RepArticleVersions> getArticleVersionByArticleId(String sessionID, String articleId) throws ServerException
	{	
		LOGGER.info("getArticleVersionByArticleId  articleId: "+ articleId);
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, errorPrefix);
		List<RepArticleVersions> result= new ArrayList<RepArticleVersions>();
		try
		{
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (em != null)
			{
				Query q = em.createNamedQuery("RepArticleVersions.findByArticleId");
				
				q.setParameter("articleId", articleId);
				
				if (q.getResultList() != null)
				{
					LOGGER.info("getArticleVersionByArticleId  getResultList: "+ q.getResultList().size());
					result.addAll(q.getResultList()) ;
				}
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}



}
