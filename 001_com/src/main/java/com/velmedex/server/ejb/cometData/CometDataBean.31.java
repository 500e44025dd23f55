package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean that reads the PucParam, PucParamDropdown, PucParamDropdownValue and
 * PucParamDdLanguageValue entities and rewrites PucParam sort values. Each public method checks
 * the license first, then requires a normal session, and then works on the entity manager for that
 * session's data set.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	/**
	 * The container injects this. It supplies the entity manager for a given session and data set
	 * name.
	 */
	@EJB
	private CometPersistenceLocal persistence;

	/*
	 * PucParam
	 * 
	 * An id other than -1 and 0 loads a single entry; otherwise every
	 * non-empty / non-zero argument is added as a filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public PucParam[] getPucParam(
		String sessionID,
		int id,
		String name,
		String groupname,
		String identifier,
		int type,
		int height,
		int width,
		int mountofTextfields,
		String defaultTextValue,
		String defaultTextValue2,
		String defaultTextValue3,
		Integer defaultCheckbox,
		String helptext,
		int pucparamdropdownID,
		Integer pucparamDefaultDDValueID,
		String createdby,
		String createdon,
		String updatedby,
		String updatedon,
		int deleted)
		throws ServerException {
		// The license is checked before the session, so an invalid license throws code 1 even when
		// the session ID is bad.
		if (!isLicenseValid()) {
			throw new ServerException(
				1,
				"CometDataBean",
				Constants.getTranslate(sessionID, "invalidLicenseOf")
					+ " "
					+ getComponentName()
					+ " "
					+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo sessionInfo =
			SessionInfo.requireNormalSession(
				sessionID,
				this.getClass().getName());

		// This stays null when no entity manager is available, so callers must treat null as
		// different from an empty array.
		PucParam[] result = null;
		try {
			EntityManager em =
				persistence.getEntityManager(sessionID, sessionInfo
					.getDataSetName());
			if (null != em) {
				// Both -1 and 0 mean "search by filters". Any other id, negative ones included, is
				// looked up directly with find.
				if (id == -1 || id == 0) {
					// "u.id>0" leaves out rows with non-positive ids and gives every appended
					// clause a WHERE to follow.
					String queryStr = "SELECT OBJECT(u) FROM PucParam u WHERE u.id>0 ";
					// A string filter is skipped only for "". A null argument still adds the
					// clause and binds null, and "= null" matches no row, so pass "" to leave a
					// filter out.
					if (!"".equals(name)) {
						queryStr = queryStr + " AND u.name=:_name";
					}
					if (!"".equals(groupname)) {
						queryStr = queryStr + " AND u.groupname=:_groupname";
					}
					if (!"".equals(identifier)) {
						queryStr = queryStr + " AND u.identifier=:_identifier";
					}
					// For int filters, 0 means "no filter", so a search for the value 0 itself is
					// not possible.
					if (type != 0) {
						queryStr = queryStr + " AND u.type=:_type";
					}
					if (height != 0) {
						queryStr = queryStr + " AND u.height=:_height";
					}
					if (width != 0) {
						queryStr = queryStr + " AND u.width=:_width";
					}
					if (mountofTextfields != 0) {
						queryStr = queryStr + " AND u.mountofTextfields=:_mountofTextfields";
					}
					if (!"".equals(defaultTextValue)) {
						queryStr = queryStr + " AND u.defaultTextValue=:_defaultTextValue";
					}
					if (!"".equals(defaultTextValue2)) {
						queryStr = queryStr + " AND u.defaultTextValue2=:_defaultTextValue2";
					}
					if (!"".equals(defaultTextValue3)) {
						queryStr = queryStr + " AND u.defaultTextValue3=:_defaultTextValue3";
					}
					// For the boxed filters, both null and 0 mean "no filter".
					if (defaultCheckbox != null && defaultCheckbox.intValue() != 0) {
						queryStr = queryStr + " AND u.defaultCheckbox=:_defaultCheckbox";
					}
					if (!"".equals(helptext)) {
						queryStr = queryStr + " AND u.helptext=:_helptext";
					}
					if (pucparamdropdownID != 0) {
						queryStr = queryStr + " AND u.pucparamdropdownID=:_pucparamdropdownID";
					}
					if (pucparamDefaultDDValueID != null && pucparamDefaultDDValueID.intValue() != 0) {
						queryStr = queryStr + " AND u.pucparamDefaultDDValueID=:_pucparamDefaultDDValueID";
					}
					if (!"".equals(createdby)) {
						queryStr = queryStr + " AND u.createdby=:_createdby";
					}
					if (!"".equals(createdon)) {
						queryStr = queryStr + " AND u.createdon=:_createdon";
					}
					if (!"".equals(updatedby)) {
						queryStr = queryStr + " AND u.updatedby=:_updatedby";
					}
					if (!"".equals(updatedon)) {
						queryStr = queryStr + " AND u.updatedon=:_updatedon";
					}
					// deleted has three states. A positive value returns only deleted rows, 0
					// returns only live rows, and a negative value returns both. The value is
					// written as a literal, so nothing is bound for it below.
					if (deleted > 0) {
						queryStr = queryStr + " AND u.deleted=1";
					} else if (deleted == 0) {
						queryStr = queryStr + " AND u.deleted=0";
					}
					// Each binding below must use the same condition as its clause above. A clause
					// with no bound parameter, or a parameter with no clause, makes the query
					// fail, and that failure surfaces as code 34.
					Query q = em.createQuery(queryStr);
					if (!"".equals(name)) {
						q.setParameter("_name", name);
					}
					if (!"".equals(groupname)) {
						q.setParameter("_groupname", groupname);
					}
					if (!"".equals(identifier)) {
						q.setParameter("_identifier", identifier);
					}
					if (type != 0) {
						q.setParameter("_type", Integer.valueOf(type));
					}
					if (height != 0) {
						q.setParameter("_height", Integer.valueOf(height));
					}
					if (width != 0) {
						q.setParameter("_width", Integer.valueOf(width));
					}
					if (mountofTextfields != 0) {
						q.setParameter("_mountofTextfields", Integer.valueOf(mountofTextfields));
					}
					if (!"".equals(defaultTextValue)) {
						q.setParameter("_defaultTextValue", defaultTextValue);
					}
					if (!"".equals(defaultTextValue2)) {
						q.setParameter("_defaultTextValue2", defaultTextValue2);
					}
					if (!"".equals(defaultTextValue3)) {
						q.setParameter("_defaultTextValue3", defaultTextValue3);
					}
					if (defaultCheckbox != null && defaultCheckbox.intValue() != 0) {
						q.setParameter("_defaultCheckbox", defaultCheckbox);
					}
					if (!"".equals(helptext)) {
						q.setParameter("_helptext", helptext);
					}
					if (pucparamdropdownID != 0) {
						q.setParameter("_pucparamdropdownID", Integer.valueOf(pucparamdropdownID));
					}
					if (pucparamDefaultDDValueID != null && pucparamDefaultDDValueID.intValue() != 0) {
						q.setParameter("_pucparamDefaultDDValueID", pucparamDefaultDDValueID);
					}
					if (!"".equals(createdby)) {
						q.setParameter("_createdby", createdby);
					}
					if (!"".equals(createdon)) {
						q.setParameter("_createdon", createdon);
					}
					if (!"".equals(updatedby)) {
						q.setParameter("_updatedby", updatedby);
					}
					if (!"".equals(updatedon)) {
						q.setParameter("_updatedon", updatedon);
					}
					// There is no ORDER BY here, so the order of the results is whatever the
					// database returns.
					List<PucParam> l = q.getResultList();
					Object[] objects = l.toArray();
					result = new PucParam[objects.length];
					for (int index = 0; index < objects.length; index++) {
						PucParam externalComponent =
							(PucParam)objects[index];
						result[index] = externalComponent;
					}
				} else {
					// find returns null for an id with no row, so the result is then an array of
					// length 1 that holds null.
					PucParam e =
						(PucParam)em.find(
							PucParam.class,
							Integer.valueOf(id));
					result = new PucParam[1];
					result[0] = e;
				}
			} else {
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			// Every failure, query errors included, is rethrown as code 34 with the translated
			// prefix, the cause's message and the cause itself.
			throw new ServerException(
				34,
				"CometDataBean",
				Constants.getTranslate(sessionID, "exColon")
					+ e.getMessage(),
				e);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public PucParam[] getAllPucParam(String sessionID)
		throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(
				1,
				"CometDataBean",
				Constants.getTranslate(sessionID, "invalidLicenseOf")
					+ " "
					+ getComponentName()
					+ " "
					+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo sessionInfo =
			SessionInfo.requireNormalSession(
				sessionID,
				this.getClass().getName());

		PucParam[] result = null;
		try {
			EntityManager em =
				persistence.getEntityManager(sessionID, sessionInfo
					.getDataSetName());
			if (null != em) {
				// The same id>0 rule applies here, with the results sorted by name.
				String queryStr =
					"SELECT OBJECT(u) FROM PucParam u WHERE u.id>0 ORDER BY u.name";
				Query q = em.createQuery(queryStr);
				List<PucParam> l = q.getResultList();
				// An empty result leaves the return value null rather than an empty array, unlike
				// getPucParam.
				if (l != null && !l.isEmpty()) {
					result = new PucParam[l.size()];
					result = l.toArray(result);
				}
			} else {
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			throw new ServerException(
				34,
				"CometDataBean",
				Constants.getTranslate(sessionID, "exColon")
					+ e.getMessage(),
				e);
		}
		return result;
	}

	/*
	 * PucParamDdLanguageValue
	 */
	@SuppressWarnings("unchecked")
	@Override
	public PucParamDdLanguageValue[] getPucParamDdLanguageValue(
		String sessionID,
		int id,
		String value,
		String value2,
		String value3,
		int paramDropDownValueID,
		String languageID,
		String countryID,
		String createdby,
		String createdon,
		String updatedby,
		String updatedon)
		throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(
				1,
				"CometDataBean",
				Constants.getTranslate(sessionID, "invalidLicenseOf")
					+ " "
					+ getComponentName()
					+ " "
					+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo sessionInfo =
			SessionInfo.requireNormalSession(
				sessionID,
				this.getClass().getName());

		PucParamDdLanguageValue[] result = null;
		try {
			EntityManager em =
				persistence.getEntityManager(sessionID, sessionInfo
					.getDataSetName());
			if (null != em) {
				// Same id rule as getPucParam: -1 or 0 searches, any other id is found directly
				// and may come back as a single null entry.
				if (id == -1 || id == 0) {
					String queryStr = "SELECT OBJECT(u) FROM PucParamDdLanguageValue u WHERE u.id>0 ";
					if (!"".equals(value)) {
						queryStr = queryStr + " AND u.value=:_value";
					}
					if (!"".equals(value2)) {
						queryStr = queryStr + " AND u.value2=:_value2";
					}
					if (!"".equals(value3)) {
						queryStr = queryStr + " AND u.value3=:_value3";
					}
					if (paramDropDownValueID != 0) {
						// This filters through the association to the dropdown value's id, not
						// through a plain column.
						queryStr = queryStr + " AND u.pucParamDropdownValue.id=:_paramDropDownValueID";
					}
					if (!"".equals(languageID)) {
						queryStr = queryStr + " AND u.languageID=:_languageID";
					}
					if (!"".equals(countryID)) {
						queryStr = queryStr + " AND u.countryID=:_countryID";
					}
					if (!"".equals(createdby)) {
						queryStr = queryStr + " AND u.createdby=:_createdby";
					}
					if (!"".equals(createdon)) {
						queryStr = queryStr + " AND u.createdon=:_createdon";
					}
					if (!"".equals(updatedby)) {
						queryStr = queryStr + " AND u.updatedby=:_updatedby";
					}
					if (!"".equals(updatedon)) {
						queryStr = queryStr + " AND u.updatedon=:_updatedon";
					}
					Query q = em.createQuery(queryStr);
					if (!"".equals(value)) {
						q.setParameter("_value", value);
					}
					if (!"".equals(value2)) {
						q.setParameter("_value2", value2);
					}
					if (!"".equals(value3)) {
						q.setParameter("_value3", value3);
					}
					if (paramDropDownValueID != 0) {
						q.setParameter("_paramDropDownValueID", Integer.valueOf(paramDropDownValueID));
					}
					if (!"".equals(languageID)) {
						q.setParameter("_languageID", languageID);
					}
					if (!"".equals(countryID)) {
						q.setParameter("_countryID", countryID);
					}
					if (!"".equals(createdby)) {
						q.setParameter("_createdby", createdby);
					}
					if (!"".equals(createdon)) {
						q.setParameter("_createdon", createdon);
					}
					if (!"".equals(updatedby)) {
						q.setParameter("_updatedby", updatedby);
					}
					if (!"".equals(updatedon)) {
						q.setParameter("_updatedon", updatedon);
					}
					List<PucParamDdLanguageValue> l =
						q.getResultList();
					Object[] objects = l.toArray();
					result = new PucParamDdLanguageValue[objects.length];
					for (int index = 0; index < objects.length; index++) {
						PucParamDdLanguageValue externalComponent =
							(PucParamDdLanguageValue)objects[index];
						result[index] = externalComponent;
					}
				} else {
					PucParamDdLanguageValue e =
						(PucParamDdLanguageValue)em.find(
							PucParamDdLanguageValue.class,
							Integer.valueOf(id));
					result = new PucParamDdLanguageValue[1];
					result[0] = e;
				}
			} else {
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			throw new ServerException(
				34,
				"CometDataBean",
				Constants.getTranslate(sessionID, "exColon")
					+ e.getMessage(),
				e);
		}
		return result;
	}

	/*
	 * PucParamDropDown
	 */
	@SuppressWarnings("unchecked")
	@Override
	public PucParamDropdown[] getPucParamDropDown(
		String sessionID,
		int id,
		String name,
		String helptext,
		String createdby,
		String createdon,
		String updatedby,
		String updatedon)
		throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(
				1,
				"CometDataBean",
				Constants.getTranslate(sessionID, "invalidLicenseOf")
					+ " "
					+ getComponentName()
					+ " "
					+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo sessionInfo =
			SessionInfo.requireNormalSession(
				sessionID,
				this.getClass().getName());

		PucParamDropdown[] result = null;
		try {
			EntityManager em =
				persistence.getEntityManager(sessionID, sessionInfo
					.getDataSetName());
			if (null != em) {
				if (id == -1 || id == 0) {
					String queryStr = "SELECT OBJECT(u) FROM PucParamDropdown u WHERE u.id>0 ";
					if (!"".equals(name)) {
						queryStr = queryStr + " AND u.name=:_name";
					}
					if (!"".equals(helptext)) {
						queryStr = queryStr + " AND u.helptext=:_helptext";
					}
					if (!"".equals(createdby)) {
						queryStr = queryStr + " AND u.createdby=:_createdby";
					}
					if (!"".equals(createdon)) {
						queryStr = queryStr + " AND u.createdon=:_createdon";
					}
					if (!"".equals(updatedby)) {
						queryStr = queryStr + " AND u.updatedby=:_updatedby";
					}
					if (!"".equals(updatedon)) {
						queryStr = queryStr + " AND u.updatedon=:_updatedon";
					}
					Query q = em.createQuery(queryStr);
					if (!"".equals(name)) {
						q.setParameter("_name", name);
					}
					if (!"".equals(helptext)) {
						q.setParameter("_helptext", helptext);
					}
					if (!"".equals(createdby)) {
						q.setParameter("_createdby", createdby);
					}
					if (!"".equals(createdon)) {
						q.setParameter("_createdon", createdon);
					}
					if (!"".equals(updatedby)) {
						q.setParameter("_updatedby", updatedby);
					}
					if (!"".equals(updatedon)) {
						q.setParameter("_updatedon", updatedon);
					}
					List<PucParamDropdown> l = q.getResultList();
					Object[] objects = l.toArray();
					result = new PucParamDropdown[objects.length];
					for (int index = 0; index < objects.length; index++) {
						PucParamDropdown externalComponent =
							(PucParamDropdown)objects[index];
						result[index] = externalComponent;
					}
				} else {
					PucParamDropdown e =
						(PucParamDropdown)em.find(
							PucParamDropdown.class,
							Integer.valueOf(id));
					result = new PucParamDropdown[1];
					result[0] = e;
				}
			} else {
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			throw new ServerException(
				34,
				"CometDataBean",
				Constants.getTranslate(sessionID, "exColon")
					+ e.getMessage(),
				e);
		}
		return result;
	}

	/*
	 * PucParamDropdownValue
	 */
	@SuppressWarnings("unchecked")
	@Override
	public PucParamDropdownValue[] getPucParamDropDownValue(
		String sessionID,
		int id,
		String iValue,
		String iValue2,
		String iValue3,
		int iParamDropDownID,
		int sort,
		String createdby,
		String createdon,
		String updatedby,
		String updatedon)
		throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(
				1,
				"CometDataBean",
				Constants.getTranslate(sessionID, "invalidLicenseOf")
					+ " "
					+ getComponentName()
					+ " "
					+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo sessionInfo =
			SessionInfo.requireNormalSession(
				sessionID,
				this.getClass().getName());

		PucParamDropdownValue[] result = null;
		try {
			EntityManager em =
				persistence.getEntityManager(sessionID, sessionInfo
					.getDataSetName());
			if (null != em) {
				if (id == -1 || id == 0) {
					// Same id rule and the same meaning of "" and 0 as in getPucParam.
					String queryStr = "SELECT OBJECT(u) FROM PucParamDropdownValue u WHERE u.id>0 ";
					if (!"".equals(iValue)) {
						queryStr = queryStr + " AND u.iValue=:_iValue";
					}
					if (!"".equals(iValue2)) {
						queryStr = queryStr + " AND u.iValue2=:_iValue2";
					}
					if (!"".equals(iValue3)) {
						queryStr = queryStr + " AND u.iValue3=:_iValue3";
					}
					if (iParamDropDownID != 0) {
						// This filters through the association to the owning dropdown's id.
						queryStr = queryStr + " AND u.pucParamDropdown.id=:_iParamDropDownID";
					}
					if (sort != 0) {
						queryStr = queryStr + " AND u.sort=:_sort";
					}
					if (!"".equals(createdby)) {
						queryStr = queryStr + " AND u.createdby=:_createdby";
					}
					if (!"".equals(createdon)) {
						queryStr = queryStr + " AND u.createdon=:_createdon";
					}
					if (!"".equals(updatedby)) {
						queryStr = queryStr + " AND u.updatedby=:_updatedby";
					}
					if (!"".equals(updatedon)) {
						queryStr = queryStr + " AND u.updatedon=:_updatedon";
					}
					// ORDER BY has to be appended after every AND clause. Adding a filter after
					// this line would produce invalid JPQL.
					queryStr = queryStr + " ORDER BY u.sort";
					Query q = em.createQuery(queryStr);
					if (!"".equals(iValue)) {
						q.setParameter("_iValue", iValue);
					}
					if (!"".equals(iValue2)) {
						q.setParameter("_iValue2", iValue2);
					}
					if (!"".equals(iValue3)) {
						q.setParameter("_iValue3", iValue3);
					}
					if (iParamDropDownID != 0) {
						q.setParameter("_iParamDropDownID", Integer.valueOf(iParamDropDownID));
					}
					if (sort != 0) {
						q.setParameter("_sort", Integer.valueOf(sort));
					}
					if (!"".equals(createdby)) {
						q.setParameter("_createdby", createdby);
					}
					if (!"".equals(createdon)) {
						q.setParameter("_createdon", createdon);
					}
					if (!"".equals(updatedby)) {
						q.setParameter("_updatedby", updatedby);
					}
					if (!"".equals(updatedon)) {
						q.setParameter("_updatedon", updatedon);
					}
					List<PucParamDropdownValue> l =
						q.getResultList();
					Object[] objects = l.toArray();
					result = new PucParamDropdownValue[objects.length];
					for (int index = 0; index < objects.length; index++) {
						PucParamDropdownValue externalComponent =
							(PucParamDropdownValue)objects[index];
						result[index] = externalComponent;
					}
				} else {
					PucParamDropdownValue e =
						(PucParamDropdownValue)em.find(
							PucParamDropdownValue.class,
							Integer.valueOf(id));
					result = new PucParamDropdownValue[1];
					result[0] = e;
				}
			} else {
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			throw new ServerException(
				34,
				"CometDataBean",
				Constants.getTranslate(sessionID, "exColon")
					+ e.getMessage(),
				e);
		}
		return result;
	}

	/*
	 * Sets the sort value of each parameter whose id is a key of sortInfo.
	 */
	@Override
	public boolean updateParametersSort(
		String sessionID,
		Map<Integer, Integer> sortInfo)
		throws ServerException {
		boolean result = Boolean.TRUE;
		if (!isLicenseValid()) {
			throw new ServerException(
				1,
				"CometDataBean",
				Constants.getTranslate(sessionID, "invalidLicenseOf")
					+ " "
					+ getComponentName()
					+ " "
					+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo sessionInfo =
			SessionInfo.requireNormalSession(
				sessionID,
				this.getClass().getName());
		// Declared outside the try so the catch can roll back.
		EntityTransaction et = null;
		try {
			EntityManager em =
				persistence.getEntityManager(sessionID, sessionInfo
					.getDataSetName());
			if (null != em) {
				et = em.getTransaction();
				// With no transaction available, nothing is written and true is still returned.
				if (et != null) {
					// The transaction begins before the map is checked, so a null or empty map
					// commits an empty transaction and returns true.
					et.begin();
					if (null != sortInfo && !sortInfo.isEmpty()) {
						for (Integer id : sortInfo.keySet()) {

							PucParam param =
								em.find(PucParam.class, id);
							// Ids with no row are skipped without notice, and the caller learns
							// nothing about how many rows changed.
							if (param != null) {
								param.setSort(sortInfo.get(id));
								em.merge(param);
							}
						}
					}
					// A write error from flush or commit goes to the catch, which rolls back every
					// sort change made in this call and throws code 152.
					em.flush();
					et.commit();
				}
			} else {
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			if (et != null) {
				et.rollback();
			}
			result = Boolean.FALSE;
			throw new ServerException(
				152,
				"CometDataBean",
				Constants.getTranslate(sessionID, "exColon")
					+ e.getMessage(),
				e);
		}
		return result;
	}

	/**
	 * Returns the next free sort number in a group: one more than the highest sort among its
	 * parameters, deleted ones included (deleted = -1). For example, sorts 2, 5 and 3 give 6, and
	 * a group with no parameters gives 1. An empty groupName drops the group filter, so all
	 * parameters are counted.
	 */
	private Integer getNextParamSort(String sessionID, String groupName)
		throws ServerException {
		Integer result = 1;

		PucParam[] params =
			getPucParam(
				sessionID,
				0,
				"",
				groupName,
				"",
				0,
				0,
				0,
				0,
				"",
				"",
				"",
				0,
				"",
				0,
				0,
				"",
				"",
				"",
				"",
				-1);
		if (null != params && params.length > 0) {
			for (int index = 0; index < params.length; index++) {
				PucParam p = params[index];
				if (null != p) {
					// This keeps the running maximum plus one. A sort below the current result
					// leaves it unchanged.
					if (result <= p.getSort()) {
						result = p.getSort() + 1;
					}
				}
			}
		}
		return result;
	}

}
