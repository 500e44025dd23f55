package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.input.PageTemplateAMF;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.DlPlanning;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean that reads DlPlanning records from the data set of the caller's session, guarded
 * by a module license check.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface
{
	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
	@EJB
	private CometPersistenceLocal persistence;
	@EJB
	private AMFLocal amfLocal;

	/**
	 * Raw method, get all DlPlanning entries matching the given criteria.
	 * 
	 * @param sessID Session Id
	 * @return Array of {@link DlPlanning}
	 * @throws ServerException
	 */
	public DlPlanning[] getDigitalPlaningsRAW(String sessID, String id, String label, String type, int id1, int id2, int id3, String stringid, int rootId1, int rootId2, int rootId3, String rootStringid, int parentId1, int parentId2, int parentId3, String parentStringid, Integer panelstatement, int pageitemId, String pageelementId, String pageId, String documentId, int mainimage, int sort, String pagetemplateId, String path, Float eLeft, Float eRight, Float eTop, Float eBottom, Integer snippetId, Float imgX, Float imgY, Integer imgWidth, Integer imgHeight, Integer deleted, String imagesettings, String templateID, String dlplanningID)
			throws ServerException
	{
		// Ensure valid license
		if (!isLicenseValid())
		{
			// The license is checked before the session, so an invalid license is reported even
			// for an unusable session id.
			throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessID, "moduleDot"));
		}
		SessionInfo sess = SessionInfo.requireNormalSession(sessID, getClass().getName());
		// Stays null, not an empty array, when nothing matches, em is null, or every match was
		// deleted.
		DlPlanning[] o = null;
		try
		{
			final HashMap<String, String> pagetemplatesHash = new HashMap<>();
			if (!(documentId == null || "".equals(documentId)))
			{
				// get pagetemplates for document
				final PageTemplateAMF[] pts = amfLocal.getPagetemplates4document(sessID, null, documentId);
				// If the document yields no page templates, the set stays empty. Every planning
				// found below is then deleted, and null is returned.
				if (pts != null && pts.length > 0)
				{
					for (int i = 0; i < pts.length; i++)
					{
						final PageTemplateAMF pt = pts[i];
						if (pt != null)
						{
							// Keys are the string forms of template ids (42 becomes "42"), so they
							// compare with getPagetemplateId() + "" below.
							pagetemplatesHash.put(pt.getId() + "", pt.getId() + "");
						}

					}
				}
			}
			// Establish connection to persistent storage if possible
			final EntityManager em = persistence.getEntityManager(sessID, sess.getDataSetName());
			if (null != em)
			{
				// Only "" or "0" selects the search branch. Any other id, null included, is a
				// primary-key lookup that ignores every other filter except the document check.
				if (!"".equals(id) && !"0".equals(id)) // Return object if id is given
				{
					final DlPlanning digitalPlanning = (DlPlanning) em.find(DlPlanning.class, id);
					if (digitalPlanning != null)
					{
						// When documentId is set, a planning whose page template is not in the
						// document's set is deleted through deleteDigitalPlanings instead of
						// returned, so this read can remove rows.
						if (!(documentId == null || "".equals(documentId)))
						{
							// check pagetemplate
							if (pagetemplatesHash.containsKey(digitalPlanning.getPagetemplateId() + ""))
							{
								o = new DlPlanning[1];
								// refresh reloads the entity from the database, so the caller sees
								// current column values rather than state held in the persistence
								// context.
								em.refresh(digitalPlanning);
								o[0] = digitalPlanning;
							}
							else
							{
								// pagetemplate no longer belongs to the document --> delete the planning
								deleteDigitalPlanings(sessID, digitalPlanning.getId(), "", "", 0, 0, 0, "", 0, 0, 0, "", 0, 0, 0, "", 0, 0, "", "", documentId, 0, 0, "", "", null, null, null, null, 0, null, null, null, null, 0, "", "", "");
							}
						}
						else
						{

							o = new DlPlanning[1];
							em.refresh(digitalPlanning);
							o[0] = digitalPlanning;
						}
					}
				}
				else
				// Find all objects matching the criteria, return array
				{

					Query q = null;
					// The base condition lets every optional filter be appended starting with "
					// AND".
					String theQuery = "SELECT OBJECT(u) FROM DlPlanning u WHERE u.id>0";
					// String filters are skipped only for "". Null still adds the clause and binds
					// null.
					if (!("".equals(label)))
					{
						theQuery += " AND label=:_label";
					}
					if (!("".equals(type)))
					{
						theQuery += " AND u.type=:_type";
					}
					// Numeric filters treat a negative value as "ignore". Zero is a real value:
					// id1 = 0 matches rows with id1 0, while -1 drops the clause.
					if (id1 >= 0)
					{
						theQuery += " AND u.id1=:_id1";
					}
					if (id2 >= 0)
					{
						theQuery += " AND u.id2=:_id2";
					}
					if (id3 >= 0)
					{
						theQuery += " AND u.id3=:_id3";
					}
					if (!("".equals(stringid)))
					{
						theQuery += " AND u.stringid=:_stringid";
					}
					if (parentId1 >= 0)
					{
						theQuery += " AND u.parentId1=:_parentId1";
					}
					if (parentId2 >= 0)
					{
						theQuery += " AND u.parentId2=:_parentId2";
					}
					if (parentId3 >= 0)
					{
						theQuery += " AND u.parentId3=:_parentId3";
					}
					if (!("".equals(parentStringid)))
					{
						theQuery += " AND u.parentStringid=:_parentStringid";
					}
					if (rootId1 >= 0)
					{
						theQuery += " AND u.rootId1=:_rootId1";
					}
					if (rootId2 >= 0)
					{
						theQuery += " AND u.rootId2=:_rootId2";
					}
					if (rootId3 >= 0)
					{
						theQuery += " AND u.rootId3=:_rootId3";
					}
					if (!("".equals(rootStringid)))
					{
						theQuery += " AND u.rootStringid=:_rootStringid";
					}
					if ((panelstatement != null) && (panelstatement != 0))
					{
						theQuery += " AND u.panelstatement=:_panelstatement";
					}
					if (pageitemId >= 0)
					{
						theQuery += " AND u.pageitemId=:_pageitemId";
					}
					if (!("".equals(pageelementId)))
					{
						theQuery += " AND u.pageelementId=:_pageelementId";
					}
					if (!("".equals(pageId)))
					{
						theQuery += " AND u.pageId=:_pageId";
					}
					// Here a null documentId becomes a filter value, while the page-template check
					// below treats null like "" and is skipped.
					if (!("".equals(documentId)))
					{
						theQuery += " AND u.documentId=:_documentId";
					}
					if (mainimage >= 0)
					{
						theQuery += " AND u.mainimage=:_mainimage";
					}
					if (sort >= 0)
					{
						theQuery += " AND u.sort=:_sort";
					}
					if (!("".equals(pagetemplateId)))
					{
						theQuery += " AND u.pagetemplateId=:_pagetemplateId";
					}
					if (!("".equals(path)))
					{
						theQuery += " AND u.path=:_path";
					}
					// eLeft, eRight, eTop, eBottom, snippetId, imgX, imgY, imgWidth, imgHeight and
					// deleted are unboxed in these comparisons. Null for any of them throws
					// NullPointerException, which surfaces as ServerException 147; only
					// panelstatement is null-checked.
					if (eLeft >= 0.0f)
					{
						theQuery += " AND u.eLeft=:_eLeft";
					}
					if (eRight >= 0.0f)
					{
						theQuery += " AND u.eRight=:_eRight";
					}
					if (eTop >= 0.0f)
					{
						theQuery += " AND u.eTop=:_eTop";
					}
					if (eBottom >= 0.0f)
					{
						theQuery += " AND u.eBottom=:_eBottom";
					}
					if (snippetId >= 0)
					{
						theQuery += " AND u.snippetId=:_snippetId";
					}
					if (imgX >= 0.0f)
					{
						theQuery += " AND u.imgX=:_imgX";
					}
					if (imgY >= 0.0f)
					{
						theQuery += " AND u.imgY=:_imgY";
					}
					if (imgWidth >= 0)
					{
						theQuery += " AND u.imgWidth=:_imgWidth";
					}
					if (imgHeight >= 0)
					{
						theQuery += " AND u.imgHeight=:_imgHeight";
					}
					if (deleted >= 0)
					{
						theQuery += " AND u.deleted=:_deleted";
					}
					if (!("".equals(imagesettings)))
					{
						theQuery += " AND u.imagesettings=:_imagesettings";
					}
					if (!("".equals(templateID)))
					{
						theQuery += " AND u.templateID=:_templateID";
					}
					if (!("".equals(dlplanningID)))
					{
						theQuery += " AND u.dlPlanningId=:_dlplanningID";
					}
					// Each condition here must mirror one in the builder above. A clause without
					// its parameter, or a parameter without its clause, makes the query fail.
					q = em.createQuery(theQuery);
					if (!("".equals(label)))
					{
						q.setParameter("_label", label);
					}
					if (!("".equals(type)))
					{
						q.setParameter("_type", type);
					}
					if (id1 >= 0)
					{
						q.setParameter("_id1", id1);
					}
					if (id2 >= 0)
					{
						q.setParameter("_id2", id2);
					}
					if (id3 >= 0)
					{
						q.setParameter("_id3", id3);
					}
					if (!("".equals(stringid)))
					{
						q.setParameter("_stringid", stringid);
					}
					if (parentId1 >= 0)
					{
						q.setParameter("_parentId1", parentId1);
					}
					if (parentId2 >= 0)
					{
						q.setParameter("_parentId2", parentId2);
					}
					if (parentId3 >= 0)
					{
						q.setParameter("_parentId3", parentId3);
					}
					if (!("".equals(parentStringid)))
					{
						q.setParameter("_parentStringid", parentStringid);
					}
					if (rootId1 >= 0)
					{
						q.setParameter("_rootId1", rootId1);
					}
					if (rootId2 >= 0)
					{
						q.setParameter("_rootId2", rootId2);
					}
					if (rootId3 >= 0)
					{
						q.setParameter("_rootId3", rootId3);
					}
					if (!("".equals(rootStringid)))
					{
						q.setParameter("_rootStringid", rootStringid);
					}
					if ((panelstatement != null) && (panelstatement != 0))
					{
						q.setParameter("_panelstatement", panelstatement);
					}
					if (pageitemId >= 0)
					{
						q.setParameter("_pageitemId", pageitemId);
					}
					if (!("".equals(pageelementId)))
					{
						q.setParameter("_pageelementId", pageelementId);
					}
					if (!("".equals(pageId)))
					{
						q.setParameter("_pageId", pageId);
					}
					if (!("".equals(documentId)))
					{
						q.setParameter("_documentId", documentId);
					}
					if (mainimage >= 0)
					{
						q.setParameter("_mainimage", mainimage);
					}
					if (sort >= 0)
					{
						q.setParameter("_sort", sort);
					}
					if (!("".equals(pagetemplateId)))
					{
						q.setParameter("_pagetemplateId", pagetemplateId);
					}
					if (!("".equals(path)))
					{
						q.setParameter("_path", path);
					}
					if (eLeft >= 0.0f)
					{
						q.setParameter("_eLeft", eLeft);
					}
					if (eRight >= 0.0f)
					{
						q.setParameter("_eRight", eRight);
					}
					if (eTop >= 0.0f)
					{
						q.setParameter("_eTop", eTop);
					}
					if (eBottom >= 0.0f)
					{
						q.setParameter("_eBottom", eBottom);
					}
					if (snippetId >= 0)
					{
						q.setParameter("_snippetId", snippetId);
					}
					if (imgX >= 0.0f)
					{
						q.setParameter("_imgX", imgX);
					}
					if (imgY >= 0.0f)
					{
						q.setParameter("_imgY", imgY);
					}
					if (imgWidth >= 0)
					{
						q.setParameter("_imgWidth", imgWidth);
					}
					if (imgHeight >= 0)
					{
						q.setParameter("_imgHeight", imgHeight);
					}
					if (deleted >= 0)
					{
						q.setParameter("_deleted", deleted);
					}
					if (!("".equals(imagesettings)))
					{
						q.setParameter("_imagesettings", imagesettings);
					}
					if (!("".equals(templateID)))
					{
						q.setParameter("_templateID", templateID);
					}
					if (!("".equals(dlplanningID)))
					{
						q.setParameter("_dlplanningID", dlplanningID);
					}
					final List<DlPlanning> resList = q.getResultList();
					if (!(documentId == null || "".equals(documentId)))
					{
						final List<DlPlanning> res = new ArrayList<>();
						if (resList != null && !resList.isEmpty())
						{
							for (final DlPlanning dlPlanning : resList)
							{
								if (dlPlanning != null)
								{
									// Same rule as the single lookup: matches outside the
									// document's page templates are deleted and left out of the
									// result.
									if (pagetemplatesHash.containsKey(dlPlanning.getPagetemplateId() + ""))
									{
										res.add(dlPlanning);
									}
									else
									{
										// pagetemplate no longer belongs to the document --> delete the planning
										deleteDigitalPlanings(sessID, dlPlanning.getId(), "", "", 0, 0, 0, "", 0, 0, 0, "", 0, 0, 0, "", 0, 0, "", "", documentId, 0, 0, "", "", null, null, null, null, 0, null, null, null, null, 0, "", "", "");
									}
								}
							}
							if (res != null && !res.isEmpty())
							{
								o = new DlPlanning[res.size()];
								o = res.toArray(o);
							}
						}
					}
					else
					{
						if (resList != null && !resList.isEmpty())
						{
							o = new DlPlanning[resList.size()];
							for (int i = 0; i < resList.size(); i++)
							{
								final DlPlanning dlPlanning = resList.get(i);
								o[i] = dlPlanning;
							}
							o = resList.toArray(o);
						}
					}

				}
			}
			else
			{
				// Without an entity manager the call logs and returns null instead of throwing.
				LOGGER.error("EM is null !");
			}

		}
		catch (final Exception e)
		{
			// Any failure inside, including a ServerException from deleteDigitalPlanings, is
			// rewrapped with code 147. License and session failures above are not wrapped.
			throw new ServerException(147, "CometDataBean", Constants.getTranslate(sessID, "exColon") + e.getMessage(), e);
		}
		return o;
	}

}
