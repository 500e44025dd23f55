package com.velmedex.cas.server.importmodule;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.CometServerBean;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.stagingarea.CometAttribute;
import com.velmedex.server.entities.stagingarea.CometContainer;
import com.velmedex.server.entities.stagingarea.CometInfoobject;
import com.velmedex.server.entities.stagingarea.result.CometAttributeComparisonResult;
import com.velmedex.server.entities.stagingarea.result.CometContainerComparisonResult;
import com.velmedex.server.entities.stagingarea.result.CometInfoobjectComparisonResult;
import com.velmedex.server.exception.ServerException;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Compares rows of an import in the staging area (emSource) with the rows in the data source of a
 * session (emTarget). It covers containers, infoobjects and attributes, and it can also merge the
 * keynames found on both sides.
 */
@Stateless(name = "ComparisonBean", mappedName = "ComparisonBean")
@Local(ComparisonLocal.class)
public class ComparisonBean implements CometServerBeanInterface,
		Serializable, ComparisonLocal {

	private static final Logger LOGGER = LoggerFactory.getLogger(ComparisonBean.class);
	private static final long serialVersionUID = -7370765418826266947L;

	@EJB
	CometPersistenceLocal persistence;
	@EJB
	CometServer cometServer;

	/**
	 * Every ServerException thrown by this bean carries this prefix.
	 */
	private static final String errorPrefix = "COMP";

	private static String rowKey(Object id, Object keyname, Object lang, Object country) {
		return id + "\u0000" + keyname + "\u0000" + lang + "\u0000" + country;
	}

	@Override
	public String getComponentName() {
		return "ImportBean";
	}

	@Override
	public String getVersion() {
		return "1.0.1";
	}

	@Override
	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX";
	}

	@Override
	public String getProvider() {
		return "Example Vendor";
	}

	@Override
	public String getID() {
		return CometServerBean.class.getSimpleName();
	}

	@Override
	public String getInfoString() {
		return "http://www.vendor.example";
	}

	@Override
	public boolean isLicenseValid() throws ServerException {
		// This always returns true, so the license checks in the methods below never throw code 7.
		return true;
	}

	/**
	 * The bean is registered under the component name and serial number returned above.
	 */
	@Override
	public void registerBean() {
		// register this bean in server object
		CometServerLicense.registerCometBean(getComponentName(),
				getSerialNumber());
	}

	@Override
	public String getBeanInfo() {
		// Builds a multi-line text block. The labels are padded so that their colons line up.
		String retVal = "Comet Server Bean Info:";
		retVal += "\n     Name: " + getComponentName();
		retVal += "\n Provider: " + getProvider();
		retVal += "\n  Version: " + getVersion();
		retVal += "\n       ID: " + getID();
		retVal += "\n       SN: " + getSerialNumber();
		retVal += "\nInfo:\n" + getInfoString();

		return retVal;
	}

	/**
	 * Classifies one staging infoobject against the active rows of the target. A null input gives
	 * "deleted". No active match gives "added". Otherwise the names decide between "equals" and
	 * "different". emTarget belongs to the caller and is not closed here.
	 */
	@Override
	public ComparisonResult simpleCompInfoobject(CometInfoobject cometInfoobject, EntityManager emTarget) {
		ComparisonResult comparisonResult = new ComparisonResult();

		try {
			List<CometInfoobject> targetDBInfoobjects;
			CometInfoobject cometInfoobject2 = null;
			Query q = null;

			// A null argument means the object exists only on the other side, so no query is run.
			if (cometInfoobject != null) {
				LOGGER.info(cometInfoobject.getCountry());
				LOGGER.info(cometInfoobject.getKeyname());
				LOGGER.info(cometInfoobject.getLang());
				LOGGER.info(cometInfoobject.getCometInfoobjectPK().getId());
				// The match uses id, keyname, lang and country, and only rows with active = 1 are
				// considered. An inactive copy in the target therefore counts as "added".
				q = emTarget.createQuery("SELECT ci FROM CometInfoobject ci " +
						"WHERE ci.cometInfoobjectPK.id = :id " +
						"AND ci.keyname = :keyname " +
						"AND ci.lang = :lang " +
						"AND ci.country = :country " +
						"AND ci.active = 1");
				q.setParameter("id", cometInfoobject.getCometInfoobjectPK().getId());
				q.setParameter("keyname", cometInfoobject.getKeyname());
				q.setParameter("lang", cometInfoobject.getLang());
				q.setParameter("country", cometInfoobject.getCountry());
				targetDBInfoobjects = null;
				targetDBInfoobjects = (List<CometInfoobject>) q.getResultList();
				cometInfoobject2 = null;
				// If several active rows match, only the first one returned is compared.
				if (targetDBInfoobjects != null && !targetDBInfoobjects.isEmpty())
					cometInfoobject2 = targetDBInfoobjects.get(0);
				if (cometInfoobject2 == null) {
					comparisonResult.setNamedStatus("added");
				} else {
					// Only the name is compared. A null name in the source throws here, and the
					// catch below logs it.
					if (!cometInfoobject.getName().equals(
							cometInfoobject2.getName()))
						comparisonResult.setNamedStatus("different");
					else
						comparisonResult.setNamedStatus("equals");
				}
			} else {
				comparisonResult.setNamedStatus("deleted");
			}
		} catch (Exception e) {
			// Any exception, including a query failure, is logged and swallowed. The result is
			// returned with only the status set before the failure, or with none if the failure
			// came before any status was set.
			LOGGER.error("ServerException: ",
					e);
		}
		return comparisonResult;
	}

	/**
	 * Classifies one staging container against the active rows of the target, using the same
	 * statuses as simpleCompInfoobject. The caller owns emTarget.
	 */
	@Override
	public ComparisonResult simpleCompContainer(CometContainer container, EntityManager emTarget) {
		ComparisonResult comparisonResult = new ComparisonResult();

		try {
			List<CometContainer> targetDBContainers;
			Query q = null;
			CometContainer container2 = null;
			if (container != null) {
				// Containers match on id, lang and country plus active = 1. Keyname plays no part
				// here, unlike infoobjects and attributes.
				q = emTarget.createQuery("SELECT cc FROM CometContainer cc " +
						"WHERE cc.cometContainerPK.id = :id " +
						"AND cc.lang = :lang " +
						"AND cc.country = :country " +
						"AND cc.active = 1");
				q.setParameter("id", container.getCometContainerPK().getId());
				q.setParameter("lang", container.getLang());
				q.setParameter("country", container.getCountry());
				targetDBContainers = null;
				targetDBContainers = (List<CometContainer>) q.getResultList();
				container2 = null;
				if (targetDBContainers != null && !targetDBContainers.isEmpty())
					container2 = targetDBContainers.get(0);
				// For labels, null and "" count as the same. So null vs "" gives "equals", "A" vs
				// "A" gives "equals", and "A" vs null gives "different".
				if (container2 == null) {
					comparisonResult.setNamedStatus("added");
				} else if ((container.getLabel() == null || container.getLabel().equals("")) && (container2.getLabel() == null || container2.getLabel().equals(""))) {
					comparisonResult.setNamedStatus("equals");
				} else if ((container.getLabel() != null && container2.getLabel() != null) &&
						(container.getLabel().equals(container2.getLabel()))) {
					comparisonResult.setNamedStatus("equals");
				} else {
					comparisonResult.setNamedStatus("different");
				}
			} else {
				comparisonResult.setNamedStatus("deleted");
			}

		} catch (Exception e) {
			// Exceptions are logged and swallowed, as in simpleCompInfoobject.
			LOGGER.error("ServerException: ",
					e);
		}
		return comparisonResult;

	}

	/**
	 * Classifies one staging attribute against the active rows of the target. When a match exists,
	 * the target row and its display value are also returned, so the caller can show both sides.
	 */
	@Override
	public ComparisonAttributeResult simpleCompAttribute(CometAttribute cometAttribute, EntityManager emTarget) {
		ComparisonAttributeResult comparisonResult = new ComparisonAttributeResult();

		try {
			if (cometAttribute == null) {
				comparisonResult.setNamedStatus("deleted");
			} else {
				List<CometAttribute> targetDBAttributes;
				Query q = null;
				CometAttribute cometAttribute2 = null;

				// The keyname, lang and country parameters come from the composite key of the
				// attribute, not from plain fields.
				q = emTarget.createQuery("SELECT ca FROM CometAttribute ca WHERE " +
						"ca.cometAttributePK.id = :id " +
						"AND  ca.cometAttributePK.keyname = :keyname " +
						"AND ca.cometAttributePK.lang = :lang " +
						"AND ca.cometAttributePK.country = :country " +
						"AND ca.active = 1");
				q.setParameter("id", cometAttribute.getCometAttributePK().getId());
				q.setParameter("keyname", cometAttribute.getCometAttributePK().getKeyname());
				q.setParameter("lang", cometAttribute.getCometAttributePK().getLang());
				q.setParameter("country", cometAttribute.getCometAttributePK().getCountry());

				targetDBAttributes = null;
				targetDBAttributes = (List<CometAttribute>) q.getResultList();
				cometAttribute2 = null;
				// Only the first active match is compared.
				if (targetDBAttributes != null && !targetDBAttributes.isEmpty())
					cometAttribute2 = targetDBAttributes.get(0);

				if (cometAttribute2 == null) {
					comparisonResult.setNamedStatus("added");
				} else {
					// These two fields are set only for a match. For "added" and "deleted" they
					// keep their defaults.
					comparisonResult.setNewValueDisplay(cometAttribute2
							.getValueDisplay());

					comparisonResult.setCometAttributeTarget(cometAttribute2);

					// All three must hold for "equals". The value numbers must be equal, or null on both sides.
					// The value string must be equal or empty on both sides. The value text must
					// be equal or empty on both sides. For both strings, null and "" count as
					// equal, so "" vs null passes, while "x" vs null fails.
					boolean compare = false;
					if (Objects.equals(cometAttribute.getValueNumber(), cometAttribute2.getValueNumber()) &&
							((cometAttribute.getValueString() == null || cometAttribute.getValueString().equals("")) && (cometAttribute2.getValueString() == null || cometAttribute2.getValueString().equals("")) ||
							(cometAttribute.getValueString() != null && cometAttribute2.getValueString() != null) && (cometAttribute.getValueString().equals(cometAttribute2.getValueString()))) &&
							((cometAttribute.getValueText() == null || cometAttribute.getValueText().equals("")) && (cometAttribute2.getValueText() == null || cometAttribute2.getValueText().equals("")) ||
							(cometAttribute.getValueText() != null && cometAttribute2.getValueText() != null) && (cometAttribute.getValueText().equals(cometAttribute2.getValueText()))))
						compare = true;
					if (compare == true) {
						comparisonResult.setNamedStatus("equals");
					} else {
						comparisonResult.setNamedStatus("different");
					}
				}
			}
		} catch (Exception e) {
			// Failures are logged and the partly filled result is returned.
			LOGGER.error("ServerException: ", e);
		}
		return comparisonResult;
	}

	/**
	 * Returns one merged result per sub-attribute of the attribute id. Staging rows of importId
	 * carry their status from simpleCompAttribute. Target rows that no staging row covers get
	 * status 1. Array order follows the HashMap and is unspecified.
	 */
	@Override
	public CometAttributeComparisonResult[] getAttributesOfAttribute(
			String sessionID, String id, String importId, String dataSourceName,
			String persistenceUnitName) throws ServerException {
		EntityManager emSource = null;
		EntityManager emTarget = null;
		// The key combines id, keyname, lang and country of the attribute's composite key. Two
		// entries with the same key can't coexist, so the later put wins.
		HashMap<String, CometAttributeComparisonResult> comparisonResults = new HashMap<>();
		CometAttributeComparisonResult[] attributeResults = null;

		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();

			// Both managers are borrowed from the persistence bean's cache and stay open for its
			// next callers.
			emTarget = persistence.getEntityManager(sessionID, dataSourceName);
			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;
			List<CometAttribute> cometAttributes;
			CometAttributeComparisonResult attributeResult = null;
			ComparisonAttributeResult comparisonResult = null;

			// Only the staging side is filtered by importId. The target query below matches on
			// attributesId alone.
			q = emSource.createQuery("SELECT ca FROM CometAttribute ca WHERE ca.attributesId=:attributesId AND ca.cometAttributePK.importId=:importId");
			q.setParameter("attributesId", id);
			q.setParameter("importId", importId);

			List<CometAttribute> cometSubAttributes = (List<CometAttribute>) q
					.getResultList();
			CometAttribute cometSubAttribute;
			for (int i = 0; i < cometSubAttributes.size(); i++) {
				cometSubAttribute = cometSubAttributes.get(i);

				attributeResult = new CometAttributeComparisonResult();
				attributeResult.setValues(cometSubAttribute);

				comparisonResult = simpleCompAttribute(cometSubAttribute, emTarget);
				attributeResult.setStatus(comparisonResult.getStatus());
				attributeResult.setCometAttributeTarget(comparisonResult.getCometAttributeTarget());

				// If two staging rows share id, keyname, lang and country, the later one replaces
				// the earlier one.
				comparisonResults.put(rowKey(attributeResult.getCometAttributePK().getId(),
						attributeResult.getCometAttributePK().getKeyname(),
						attributeResult.getCometAttributePK().getLang(),
						attributeResult.getCometAttributePK().getCountry()),
						attributeResult);
			}

			q = emTarget
					.createNamedQuery("CometAttribute.findByAttributesId");
			q.setParameter("attributesId", id);

			List<CometAttribute> cometSubAttributesTarget = (List<CometAttribute>) q
					.getResultList();
			CometAttribute cometSubAttributeTarget;
			for (int i = 0; i < cometSubAttributesTarget.size(); i++) {
				cometSubAttributeTarget = cometSubAttributesTarget.get(i);
				String key = rowKey(cometSubAttributeTarget.getCometAttributePK().getId(),
						cometSubAttributeTarget.getCometAttributePK().getKeyname(),
						cometSubAttributeTarget.getCometAttributePK().getLang(),
						cometSubAttributeTarget.getCometAttributePK().getCountry());
				// A target row counts as already covered only when id, keyname, lang and country
				// all match the staging entry. Otherwise it gets its own status-1 entry. A null
				// keyname, lang or country on the staging entry throws here.
				if (comparisonResults.containsKey(key) &&
						comparisonResults.get(key).getCometAttributePK().getKeyname().equals(cometSubAttributeTarget.getCometAttributePK().getKeyname()) &&
						comparisonResults.get(key).getCometAttributePK().getLang().equals(cometSubAttributeTarget.getCometAttributePK().getLang()) &&
						comparisonResults.get(key).getCometAttributePK().getCountry().equals(cometSubAttributeTarget.getCometAttributePK().getCountry())) {
					continue;
				} else {
					attributeResult = new CometAttributeComparisonResult();
					attributeResult.setValues(cometSubAttributeTarget);
					attributeResult.setStatus(1);
					comparisonResults.put(key, attributeResult);
				}
			}

			attributeResults = new CometAttributeComparisonResult[comparisonResults.size()];
			Collection<CometAttributeComparisonResult> col = comparisonResults.values();
			col.toArray(attributeResults);
			return attributeResults;
		} catch (ServerException se) {
			// The original code (7, -20, ...) is replaced by -20, and only the message survives.
			// Exceptions other than ServerException are not caught and pass through unwrapped.
			throw new ServerException(-20, errorPrefix,
					se.getMessage());
		} finally {
		}

	}

	/**
	 * Returns merged results for the infoobjects whose infoobjectId equals id. Staging rows of
	 * importId are classified by simpleCompInfoobject, and target-only rows get status 1. Same key
	 * rules as getAttributesOfAttribute.
	 */
	@Override
	public CometInfoobjectComparisonResult[] getInfoobjectsOfInfoobject(
			String sessionID, String id, String importId, String dataSourceName,
			String persistenceUnitName) throws ServerException {

		EntityManager emSource = null;
		EntityManager emTarget = null;
		CometInfoobjectComparisonResult subInfoobjectResult, subInfoobjectTargetResult;
		HashMap<String, CometInfoobjectComparisonResult> comparisonResults = new HashMap<>();
		CometInfoobjectComparisonResult[] infoobjectResults = null;

		try {
			emSource = persistence.getStagingAreaEntityManager();

			emTarget = persistence.getEntityManager(sessionID, dataSourceName);

			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;
			ComparisonResult comparisonSubResult = null;
			CometInfoobject subInfoobjectTarget;
			// Staging rows are limited to importId. The named query on the target below uses
			// infoobjectId alone.
			q = emSource.createQuery("SELECT ci FROM CometInfoobject ci WHERE ci.infoobjectId = :infoobjectId AND ci.cometInfoobjectPK.importId = :importId");
			q.setParameter("infoobjectId", id);
			q.setParameter("importId", importId);

			List<CometInfoobject> cometSubInfoobjects = (List<CometInfoobject>) q
					.getResultList();
			CometInfoobject cometSubInfoobject;
			for (int i = 0; i < cometSubInfoobjects.size(); i++) {
				cometSubInfoobject = cometSubInfoobjects.get(i);

				comparisonSubResult = simpleCompInfoobject(cometSubInfoobject, emTarget);

				subInfoobjectResult = new CometInfoobjectComparisonResult();
				subInfoobjectResult.setValues(cometSubInfoobject);
				subInfoobjectResult.setStatus(comparisonSubResult.getStatus());

				// The key combines id, keyname, lang and country, so a later staging row with the
				// same values replaces an earlier one.
				comparisonResults.put(rowKey(cometSubInfoobject.getCometInfoobjectPK().getId(),
						cometSubInfoobject.getKeyname(), cometSubInfoobject.getLang(),
						cometSubInfoobject.getCountry()), subInfoobjectResult);
			}

			q = emTarget.createNamedQuery("CometInfoobject.findByInfoobjectId");
			q.setParameter("infoobjectId", id);

			List<CometInfoobject> cometSubInfoobjectsTarget = (List<CometInfoobject>) q.getResultList();
			for (int i = 0; i < cometSubInfoobjectsTarget.size(); i++) {
				subInfoobjectTarget = cometSubInfoobjectsTarget.get(i);

				String key = rowKey(subInfoobjectTarget.getCometInfoobjectPK().getId(),
						subInfoobjectTarget.getKeyname(), subInfoobjectTarget.getLang(),
						subInfoobjectTarget.getCountry());
				// Skips target rows that match the staging entry on id, keyname, country and lang.
				// Any other target row gets its own entry with status 1.
				if (comparisonResults.containsKey(key) &&
						comparisonResults.get(key).getKeyname().equals(subInfoobjectTarget.getKeyname()) &&
						comparisonResults.get(key).getCountry().equals(subInfoobjectTarget.getCountry()) &&
						comparisonResults.get(key).getLang().equals(subInfoobjectTarget.getLang())) {
					continue;
				} else {
					subInfoobjectTargetResult = new CometInfoobjectComparisonResult();
					subInfoobjectTargetResult.setValues(subInfoobjectTarget);
					subInfoobjectTargetResult.setStatus(1);
					comparisonResults.put(key, subInfoobjectTargetResult);
				}
			}

			infoobjectResults = new CometInfoobjectComparisonResult[comparisonResults.size()];
			comparisonResults.values().toArray(infoobjectResults);
			return infoobjectResults;

		} catch (ServerException se) {
			throw new ServerException(-20, errorPrefix,
					se.getMessage());
		} finally {
		}
	}

	/**
	 * Returns merged results for the sub-containers whose containerId equals id. Staging rows of
	 * importId are classified by simpleCompContainer, and target-only rows get status 1.
	 */
	@Override
	public CometContainerComparisonResult[] getContainersOfContainer(
			String sessionID, String id, String importId, String dataSourceName,
			String persistenceUnitName) throws ServerException {
		CometContainerComparisonResult subContainerResult, subTargetContainerResult;
		CometContainerComparisonResult[] containerResults = null;
		EntityManager emSource = null;
		EntityManager emTarget = null;
		HashMap<String, CometContainerComparisonResult> comparisonResults = new HashMap<>();

		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();

			emTarget = persistence.getEntityManager(sessionID, dataSourceName);

			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;
			q = emSource.createQuery("SELECT c FROM CometContainer c WHERE c.containerId=:containerId AND c.cometContainerPK.importId=:importId");
			q.setParameter("containerId", id);
			q.setParameter("importId", importId);

			List<CometContainer> subContainers = (List<CometContainer>) q.getResultList();
			CometContainer subContainer;
			for (int i = 0; i < subContainers.size(); i++) {
				subContainer = subContainers.get(i);

				ComparisonResult subComparison = simpleCompContainer(subContainer, emTarget);

				subContainerResult = new CometContainerComparisonResult();
				subContainerResult.setValues(subContainer);
				subContainerResult.setStatus(subComparison.getStatus());
				comparisonResults.put(rowKey(subContainer.getCometContainerPK().getId(), null,
						subContainer.getLang(), subContainer.getCountry()), subContainerResult);

			}

			// The target side is filtered by containerId only, with no importId.
			q = emTarget.createQuery("SELECT c FROM CometContainer c WHERE c.containerId=:containerId");
			q.setParameter("containerId", id);
			List<CometContainer> subTargetContainers = (List<CometContainer>) q
					.getResultList();
			CometContainer subTargetContainer;
			for (int i = 0; i < subTargetContainers.size(); i++) {
				subTargetContainer = subTargetContainers.get(i);

				String key = rowKey(subTargetContainer.getCometContainerPK().getId(), null,
						subTargetContainer.getLang(), subTargetContainer.getCountry());
				// For containers, id, country and lang decide coverage, matching the keys used in
				// simpleCompContainer.
				if (comparisonResults.containsKey(key) &&
						comparisonResults.get(key).getCountry().equals(subTargetContainer.getCountry()) &&
						comparisonResults.get(key).getLang().equals(subTargetContainer.getLang())) {
					continue;
				} else {
					subTargetContainerResult = new CometContainerComparisonResult();
					subTargetContainerResult.setValues(subTargetContainer);
					subTargetContainerResult.setStatus(1);
					comparisonResults.put(key, subTargetContainerResult);
				}
			}

			containerResults = comparisonResults.values().toArray(new CometContainerComparisonResult[comparisonResults.size()]);
			return containerResults;
		} catch (ServerException e) {
			e.printStackTrace();
			throw new ServerException(-20, errorPrefix,
					e.getMessage());
		} finally {
		}

	}

	/**
	 * Returns merged attribute results for the container id, built the same way as in
	 * getAttributesOfAttribute.
	 */
	@Override
	public CometAttributeComparisonResult[] getAttributesOfContainer(
			String sessionID, String id, String importId, String dataSourceName,
			String persistenceUnitName) throws ServerException {

		EntityManager emSource = null;
		EntityManager emTarget = null;
		HashMap<String, CometAttributeComparisonResult> comparisonResults = new HashMap<>();
		CometAttributeComparisonResult[] attributeResults = null;

		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();

			emTarget = persistence.getEntityManager(sessionID, dataSourceName);

			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;
			CometAttributeComparisonResult attributeResult;
			ComparisonAttributeResult comparisonResult;

			// The staging side is limited to importId. The named query on the target below uses
			// containerId alone.
			q = emSource.createQuery("SELECT ca FROM CometAttribute ca WHERE ca.containerId=:containerId AND ca.cometAttributePK.importId = :importId");
			q.setParameter("containerId", id);
			q.setParameter("importId", importId);

			List<CometAttribute> cometAttributes = (List<CometAttribute>) q
					.getResultList();
			CometAttribute cometAttribute;

			for (int i = 0; i < cometAttributes.size(); i++) {
				cometAttribute = cometAttributes.get(i);

				comparisonResult = simpleCompAttribute(cometAttribute, emTarget);
				attributeResult = new CometAttributeComparisonResult();
				attributeResult.setValues(cometAttribute);
				attributeResult.setStatus(comparisonResult.getStatus());

				attributeResult.setCometAttributeTarget(comparisonResult.getCometAttributeTarget());

				comparisonResults.put(rowKey(cometAttribute.getCometAttributePK().getId(),
						cometAttribute.getCometAttributePK().getKeyname(), cometAttribute.getCometAttributePK().getLang(),
						cometAttribute.getCometAttributePK().getCountry()), attributeResult);

			}

			q = emTarget
					.createNamedQuery("CometAttribute.findByContainerId");
			q.setParameter("containerId", id);

			List<CometAttribute> cometAttributesTarget = (List<CometAttribute>) q
					.getResultList();
			CometAttribute cometAttributeTarget;
			for (int i = 0; i < cometAttributesTarget.size(); i++) {
				cometAttributeTarget = cometAttributesTarget.get(i);
				String key = rowKey(cometAttributeTarget.getCometAttributePK().getId(),
						cometAttributeTarget.getCometAttributePK().getKeyname(), cometAttributeTarget.getCometAttributePK().getLang(),
						cometAttributeTarget.getCometAttributePK().getCountry());
				// A target row that differs in keyname, lang or country gets its own entry.
				if (comparisonResults.containsKey(key) &&
						comparisonResults.get(key).getCometAttributePK().getKeyname().equals(cometAttributeTarget.getCometAttributePK().getKeyname()) &&
						comparisonResults.get(key).getCometAttributePK().getLang().equals(cometAttributeTarget.getCometAttributePK().getLang()) &&
						comparisonResults.get(key).getCometAttributePK().getCountry().equals(cometAttributeTarget.getCometAttributePK().getCountry())) {
					continue;
				} else {
					attributeResult = new CometAttributeComparisonResult();
					attributeResult.setValues(cometAttributeTarget);
					attributeResult.setStatus(1);
					// Target-only entries here also carry the target row itself, which
					// getAttributesOfAttribute and getAttributesOfInfoobject leave unset.
					attributeResult.setCometAttributeTarget(cometAttributeTarget);
					comparisonResults.put(key, attributeResult);
				}
			}

			attributeResults = new CometAttributeComparisonResult[comparisonResults.size()];
			Collection<CometAttributeComparisonResult> col = comparisonResults.values();
			col.toArray(attributeResults);
			return attributeResults;
		} catch (ServerException se) {
			throw new ServerException(-20, errorPrefix,
					se.getMessage());
		} finally {
		}
	}

	/**
	 * Returns merged attribute results for the infoobject id, built the same way as in
	 * getAttributesOfAttribute.
	 */
	@Override
	public CometAttributeComparisonResult[] getAttributesOfInfoobject(
			String sessionID, String id, String importId, String dataSourceName,
			String persistenceUnitName) throws ServerException {

		EntityManager emSource = null;
		EntityManager emTarget = null;
		HashMap<String, CometAttributeComparisonResult> comparisonResults = new HashMap<>();
		CometAttributeComparisonResult[] attributeResults = null;

		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();

			emTarget = persistence.getEntityManager(sessionID, dataSourceName);

			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;

			CometAttributeComparisonResult attributeResult;
			ComparisonAttributeResult comparisonResult;

			// The staging side is limited to importId. The named query on the target below uses
			// infoobjectId alone.
			q = emSource.createQuery("SELECT ca FROM CometAttribute ca WHERE ca.infoobjectId=:infoobjectId AND ca.cometAttributePK.importId = :importId");
			q.setParameter("infoobjectId", id);
			q.setParameter("importId", importId);

			List<CometAttribute> cometAttributes = (List<CometAttribute>) q
					.getResultList();
			CometAttribute cometAttribute;

			for (int i = 0; i < cometAttributes.size(); i++) {
				cometAttribute = cometAttributes.get(i);

				comparisonResult = simpleCompAttribute(cometAttribute, emTarget);
				attributeResult = new CometAttributeComparisonResult();
				attributeResult.setValues(cometAttribute);
				attributeResult.setStatus(comparisonResult.getStatus());

				attributeResult.setCometAttributeTarget(comparisonResult.getCometAttributeTarget());

				comparisonResults.put(rowKey(cometAttribute.getCometAttributePK().getId(),
						cometAttribute.getCometAttributePK().getKeyname(), cometAttribute.getCometAttributePK().getLang(),
						cometAttribute.getCometAttributePK().getCountry()), attributeResult);
			}

			q = emTarget.createNamedQuery("CometAttribute.findByInfoobjectId");
			q.setParameter("infoobjectId", id);

			List<CometAttribute> cometAttributesTarget = (List<CometAttribute>) q
					.getResultList();
			CometAttribute cometAttributeTarget;
			for (int i = 0; i < cometAttributesTarget.size(); i++) {
				cometAttributeTarget = cometAttributesTarget.get(i);
				String key = rowKey(cometAttributeTarget.getCometAttributePK().getId(),
						cometAttributeTarget.getCometAttributePK().getKeyname(), cometAttributeTarget.getCometAttributePK().getLang(),
						cometAttributeTarget.getCometAttributePK().getCountry());
				// Coverage needs a match on id, keyname, lang and country. Otherwise the target row
				// gets its own status-1 entry.
				if (comparisonResults.containsKey(key) &&
						comparisonResults.get(key).getCometAttributePK().getKeyname().equals(cometAttributeTarget.getCometAttributePK().getKeyname()) &&
						comparisonResults.get(key).getCometAttributePK().getLang().equals(cometAttributeTarget.getCometAttributePK().getLang()) &&
						comparisonResults.get(key).getCometAttributePK().getCountry().equals(cometAttributeTarget.getCometAttributePK().getCountry())) {
					continue;
				} else {
					attributeResult = new CometAttributeComparisonResult();
					attributeResult.setValues(cometAttributeTarget);
					attributeResult.setStatus(1);
					comparisonResults.put(key, attributeResult);

				}
			}
			attributeResults = new CometAttributeComparisonResult[comparisonResults.size()];
			Collection<CometAttributeComparisonResult> col = comparisonResults.values();
			col.toArray(attributeResults);
			return attributeResults;

		} catch (ServerException se) {
			throw new ServerException(-20, errorPrefix,
					se.getMessage());
		} finally {
		}

	}

	/**
	 * Returns merged infoobject results for a container. An empty infoobjectKeyname selects by
	 * container id through CometContainerobject links. Otherwise the selection is by infoobject
	 * keyname within containers whose typeName equals containerKeyname. A null infoobjectKeyname
	 * throws before any query runs.
	 */
	@Override
	public CometInfoobjectComparisonResult[] getInfoobjectsOfContainer(
			String sessionID, String id, String infoobjectKeyname, String containerKeyname,
			String importId, String dataSourceName, String persistenceUnitName)
			throws ServerException {

		EntityManager emSource = null;
		EntityManager emTarget = null;
		HashMap<String, CometInfoobjectComparisonResult> comparisonResults = new HashMap<>();
		CometInfoobjectComparisonResult[] infoobjectResults;
		Connection conn = null;

		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();

			emTarget = persistence.getEntityManager(sessionID, dataSourceName);

			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;
			List<CometInfoobject> infoobjects;
			CometInfoobject infoobject, infoobjectTarget;
			CometInfoobjectComparisonResult infoobjectResult, infoobjectTargetResult;
			ComparisonResult comparisonResult;

			// This branch uses id as the container id. The keyname branch below ignores id.
			if (infoobjectKeyname.equals("")) {
				// return all Infoobjects of container
				q = emSource.createQuery("SELECT DISTINCT ci FROM CometInfoobject ci, CometContainerobject cco " +
						"WHERE ci.cometInfoobjectPK.id = cco.infoobjectId AND cco.containerId=:containerId AND " +
						"cco.cometContainerobjectPK.importId=:ccoImportId AND ci.cometInfoobjectPK.importId=:importId");
				// JPQL needs distinct parameter names, so the same importId is bound to both the
				// link row and the infoobject.
				q.setParameter("containerId", id);
				q.setParameter("ccoImportId", importId);
				q.setParameter("importId", importId);

				infoobjects = (List<CometInfoobject>) q.getResultList();
				for (int i = 0; i < infoobjects.size(); i++) {
					infoobject = infoobjects.get(i);

					comparisonResult = simpleCompInfoobject(infoobject, emTarget);

					infoobjectResult = new CometInfoobjectComparisonResult();
					infoobjectResult.setValues(infoobject);
					infoobjectResult.setStatus(comparisonResult.getStatus());
					comparisonResults.put(rowKey(infoobject.getCometInfoobjectPK().getId(), infoobject.getKeyname(),
							infoobject.getLang(), infoobject.getCountry()), infoobjectResult);
				}

				// The target side follows the links by container id only, with no importId filter.
				q = emTarget.createQuery("SELECT DISTINCT ci FROM CometInfoobject ci, CometContainerobject cco " +
						"WHERE ci.cometInfoobjectPK.id = cco.infoobjectId AND cco.containerId=:containerId");
				q.setParameter("containerId", id);
				List<CometInfoobject> infoobjectsTarget = (List<CometInfoobject>) q
						.getResultList();

				for (int i = 0; i < infoobjectsTarget.size(); i++) {
					infoobjectTarget = infoobjectsTarget.get(i);
					String key = rowKey(infoobjectTarget.getCometInfoobjectPK().getId(), infoobjectTarget.getKeyname(),
							infoobjectTarget.getLang(), infoobjectTarget.getCountry());
					// Matching on id, keyname, country and lang counts as covered. Anything else
					// becomes a status-1 entry of its own.
					if (comparisonResults.containsKey(key) &&
							comparisonResults.get(key).getKeyname().equals(infoobjectTarget.getKeyname()) &&
							comparisonResults.get(key).getCountry().equals(infoobjectTarget.getCountry()) &&
							comparisonResults.get(key).getLang().equals(infoobjectTarget.getLang())) {
						continue;
					} else {
						infoobjectTargetResult = new CometInfoobjectComparisonResult();
						infoobjectTargetResult.setValues(infoobjectTarget);
						infoobjectTargetResult.setStatus(1);
						comparisonResults.put(key, infoobjectTargetResult);
					}
				}

				infoobjectResults = new CometInfoobjectComparisonResult[comparisonResults.size()];
				comparisonResults.values().toArray(infoobjectResults);

			} else {
				// return all Infoobjects of container
				// with keyname
				q = emSource.createQuery("SELECT DISTINCT ci FROM CometInfoobject ci WHERE ci.cometInfoobjectPK.id IN " +
						"(SELECT cco.infoobjectId FROM CometContainerobject cco" + " WHERE cco.containerId IN " +
						"(SELECT co.cometContainerPK.id FROM CometContainer co WHERE co.typeName=:_typename AND " +
						"co.cometContainerPK.importId=:coImportId)" + " AND " +
						"cco.cometContainerobjectPK.importId=:ccoImportId) " +
						"AND ci.cometInfoobjectPK.importId=:ciImportId " +
						"AND ci.keyname =:_infobjectKeyname");
				// The containers are chosen by type name, not by id.
				q.setParameter("_typename", containerKeyname);
				q.setParameter("ccoImportId", importId);
				q.setParameter("ciImportId", importId);
				q.setParameter("coImportId", importId);
				q.setParameter("_infobjectKeyname", infoobjectKeyname);

				infoobjects = (List<CometInfoobject>) q.getResultList();

				for (int i = 0; i < infoobjects.size(); i++) {
					infoobject = infoobjects.get(i);

					comparisonResult = simpleCompInfoobject(infoobject, emTarget);

					infoobjectResult = new CometInfoobjectComparisonResult();
					infoobjectResult.setValues(infoobject);
					infoobjectResult.setStatus(comparisonResult.getStatus());
					comparisonResults.put(rowKey(infoobject.getCometInfoobjectPK().getId(), infoobject.getKeyname(),
							infoobject.getLang(), infoobject.getCountry()), infoobjectResult);
				}

				// Unlike the other target queries, this one also filters by importId at all three
				// levels, with the same bindings as the staging query.
				q = emTarget.createQuery("SELECT DISTINCT ci FROM CometInfoobject ci WHERE ci.cometInfoobjectPK.id IN " +
						"(SELECT cco.infoobjectId FROM CometContainerobject cco" + " WHERE cco.containerId IN " +
						"(SELECT co.cometContainerPK.id FROM CometContainer co WHERE co.typeName=:_typename AND " +
						"co.cometContainerPK.importId=:coImportId)" + " AND " +
						"cco.cometContainerobjectPK.importId=:ccoImportId) " +
						"AND ci.cometInfoobjectPK.importId=:ciImportId " +
						"AND ci.keyname =:_infobjectKeyname");
				q.setParameter("_typename", containerKeyname);
				q.setParameter("ccoImportId", importId);
				q.setParameter("ciImportId", importId);
				q.setParameter("coImportId", importId);
				q.setParameter("_infobjectKeyname", infoobjectKeyname);

				List<CometInfoobject> infoobjectsTarget = (List<CometInfoobject>) q
						.getResultList();

				for (int i = 0; i < infoobjectsTarget.size(); i++) {
					infoobjectTarget = infoobjectsTarget.get(i);
					String key = rowKey(infoobjectTarget.getCometInfoobjectPK().getId(), infoobjectTarget.getKeyname(),
							infoobjectTarget.getLang(), infoobjectTarget.getCountry());
					// Same coverage rule as in the first branch.
					if (comparisonResults.containsKey(key) &&
							comparisonResults.get(key).getKeyname().equals(infoobjectTarget.getKeyname()) &&
							comparisonResults.get(key).getCountry().equals(infoobjectTarget.getCountry()) &&
							comparisonResults.get(key).getLang().equals(infoobjectTarget.getLang())) {
						continue;
					} else {
						infoobjectTargetResult = new CometInfoobjectComparisonResult();
						infoobjectTargetResult.setValues(infoobjectTarget);
						infoobjectTargetResult.setStatus(1);
						comparisonResults.put(key, infoobjectTargetResult);
					}
				}

				infoobjectResults = new CometInfoobjectComparisonResult[comparisonResults.size()];
				comparisonResults.values().toArray(infoobjectResults);
			}

			return infoobjectResults;

		} catch (ServerException se) {
			throw new ServerException(-20, errorPrefix,
					se.getMessage());
		} finally {

			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the union of the distinct attribute keynames under a container. The staging side is
	 * limited to importId, and the target side is not. The HashSet removes duplicates, and the
	 * array order is unspecified.
	 */
	@Override
	public String[] getAttributeKeynamesOfContainer(String sessionID, String id /* containerId */,
			String importId, String dataSourceName, String persistenceUnitName) throws ServerException {
		EntityManager emSource = null;
		EntityManager emTarget = null;
		Set<String> keynames = new HashSet<>();
		String[] keynamesResult = null;
		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();

			emTarget = persistence
					.getEntityManager(sessionID, dataSourceName);

			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;
			// DISTINCT already removes duplicates within one side. The set also removes them
			// across both sides.
			q = emSource.createQuery("SELECT DISTINCT ca.cometAttributePK.keyname FROM CometAttribute ca WHERE ca.containerId=:containerId AND ca.cometAttributePK.importId = :importId");
			q.setParameter("containerId", id);
			q.setParameter("importId", importId);

			List<String> keynamesList = (List<String>) q.getResultList();
			for (int i = 0; i < keynamesList.size(); i++) {
				String keyname = keynamesList.get(i);
				keynames.add(keyname);
			}

			// The target side is filtered by containerId only.
			q = emTarget.createQuery("SELECT DISTINCT ca.cometAttributePK.keyname FROM CometAttribute ca WHERE " +
					"ca.containerId=:containerId");
			q.setParameter("containerId", id);
			List<String> keynamesListTarget = (List<String>) q
					.getResultList();
			for (int i = 0; i < keynamesListTarget.size(); i++) {
				String keynameTarget = keynamesListTarget.get(i);
				keynames.add(keynameTarget);
			}

			keynamesResult = keynames.toArray(new String[keynames.size()]);
			return keynamesResult;

		} catch (ServerException se) {
			throw new ServerException(-20,
					errorPrefix, se.getMessage());
		} finally {
		}

	}

	/**
	 * Returns the union of the attribute keynames from staging and target. A non-empty
	 * infoobjectID selects by that infoobject, and both keyname arguments are ignored. Otherwise
	 * an empty containerKeyname selects by infoobjectKeyname alone, and a non-empty one adds the
	 * container type as a second filter. A null infoobjectID or containerKeyname throws before any
	 * query runs.
	 */
	@Override
	public String[] getAttributeKeynamesOfInfoobject(String sessionID,
													 String infoobjectID, String infoobjectKeyname, String containerKeyname, String importId,
													 String dataSourceName, String persistenceUnitName)
			throws ServerException {

		EntityManager emSource = null;
		EntityManager emTarget = null;
		Set<String> keynamesSet = new HashSet<>();
		String[] keynamesResult = null;

		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();

			emTarget = persistence
					.getEntityManager(sessionID, dataSourceName);

			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;

			// infoobjectID takes precedence over both keyname arguments.
			if (!infoobjectID.equals("")) {
				q = emSource
						.createQuery("SELECT DISTINCT ca.cometAttributePK.keyname FROM CometAttribute ca WHERE " +
								"ca.infoobjectId=:infoobjectId AND ca.cometAttributePK.importId = :importId");
				q.setParameter("infoobjectId", infoobjectID);
				q.setParameter("importId", importId);

				List<String> keynamesList = (List<String>) q
						.getResultList();
				for (int i = 0; i < keynamesList.size(); i++) {
					String keyname = keynamesList.get(i);
					keynamesSet.add(keyname);
				}

				// The target side matches on infoobjectId alone.
				q = emTarget
						.createQuery("SELECT DISTINCT ca.cometAttributePK.keyname FROM CometAttribute ca WHERE " +
								"ca.infoobjectId=:infoobjectId");
				q.setParameter("infoobjectId", infoobjectID);
				List<String> keynamesList2 = (List<String>) q
						.getResultList();
				for (int i = 0; i < keynamesList2.size(); i++) {
					String keyname = keynamesList2.get(i);
					keynamesSet.add(keyname);
				}

				keynamesResult = keynamesSet.toArray(new String[keynamesSet
						.size()]);

			} else if (containerKeyname.equals("")) {
					// only infoobjectKeyname
					q = emSource
							.createQuery("SELECT DISTINCT ca.cometAttributePK.keyname FROM CometAttribute ca WHERE " +
									"ca.infoobjectId IN " +
									"(SELECT ci.cometInfoobjectPK.id FROM CometInfoobject ci " +
									"WHERE ci.keyname=:_infoobjectKeyname AND ci.cometInfoobjectPK.importId=:_importID1) " +
									"AND ca.cometAttributePK.importId=:_importID2");
					q.setParameter("_infoobjectKeyname", infoobjectKeyname);
					q.setParameter("_importID1", importId);
					q.setParameter("_importID2", importId);

					List<String> keynamesList3 = (List<String>) q
							.getResultList();

					for (int i = 0; i < keynamesList3.size(); i++) {
						String keyname = keynamesList3.get(i);
						keynamesSet.add(keyname);
					}

					q = emTarget
							.createQuery("SELECT DISTINCT ca.cometAttributePK.keyname FROM CometAttribute ca WHERE " +
									"ca.infoobjectId IN " +
									"(SELECT ci.cometInfoobjectPK.id FROM CometInfoobject ci " +
									"WHERE ci.keyname=:_infoobjectKeyname AND ci.cometInfoobjectPK.importId=:_importID1) " +
									"AND ca.cometAttributePK.importId=:_importID2");
					q.setParameter("_infoobjectKeyname", infoobjectKeyname);
					q.setParameter("_importID1", importId);
					q.setParameter("_importID2", importId);

					List<String> keynamesList2 = (List<String>) q
							.getResultList();

					for (int i = 0; i < keynamesList2.size(); i++) {
						String keyname = keynamesList2.get(i);
						keynamesSet.add(keyname);
					}

					keynamesResult = keynamesSet.toArray(new String[keynamesSet
							.size()]);
				} else {
					// both containerKeyname and infoobjectKeyname
					q = emSource
							.createQuery("SELECT DISTINCT ca.cometAttributePK.keyname FROM CometAttribute ca WHERE " +
									"ca.infoobjectId IN " +
									"(SELECT ci.cometInfoobjectPK.id FROM CometInfoobject ci WHERE ci.keyname=:_infoobjectKeyname AND " +
									"ci.cometInfoobjectPK.importId=:_importID1 " +
									"AND ci.cometInfoobjectPK.id IN (SELECT cco.infoobjectId FROM CometContainerobject cco WHERE " +
									"cco.containerId IN (SELECT co.cometContainerPK.id FROM CometContainer co WHERE " +
									"co.typeName=:_containerKeyname AND co.cometContainerPK.importId=:_importID4) " +
									"AND cco.cometContainerobjectPK.importId=:_importID3)) " +
									"AND ca.cometAttributePK.importId=:_importID2");
					q.setParameter("_infoobjectKeyname", infoobjectKeyname);
					q.setParameter("_importID1", importId);
					q.setParameter("_importID2", importId);
					q.setParameter("_importID3", importId);
					q.setParameter("_importID4", importId);
					q.setParameter("_containerKeyname", containerKeyname);

					List<String> keynamesList = (List<String>) q
							.getResultList();
					for (int i = 0; i < keynamesList.size(); i++) {
						String keyname = keynamesList.get(i);
						keynamesSet.add(keyname);
					}

					q = emTarget
							.createQuery("SELECT DISTINCT ca.cometAttributePK.keyname FROM CometAttribute ca WHERE " +
									"ca.infoobjectId IN " +
									"(SELECT ci.cometInfoobjectPK.id FROM CometInfoobject ci WHERE ci.keyname=:_infoobjectKeyname AND " +
									"ci.cometInfoobjectPK.importId=:_importID1 " +
									"AND ci.cometInfoobjectPK.id IN (SELECT cco.infoobjectId FROM CometContainerobject cco WHERE " +
									"cco.containerId IN (SELECT co.cometContainerPK.id FROM CometContainer co WHERE " +
									"co.typeName=:_containerKeyname AND co.cometContainerPK.importId=:_importID4) " +
									"AND cco.cometContainerobjectPK.importId=:_importID3)) " +
									"AND ca.cometAttributePK.importId=:_importID2");
					q.setParameter("_infoobjectKeyname", infoobjectKeyname);
					q.setParameter("_importID1", importId);
					q.setParameter("_importID2", importId);
					q.setParameter("_importID3", importId);
					q.setParameter("_importID4", importId);
					q.setParameter("_containerKeyname", containerKeyname);

					List<String> keynamesList2 = (List<String>) q
							.getResultList();
					for (int i = 0; i < keynamesList2.size(); i++) {
						String keyname = keynamesList2.get(i);
						keynamesSet.add(keyname);
					}

					keynamesResult = keynamesSet.toArray(new String[keynamesSet
							.size()]);
				}
			return keynamesResult;
		} catch (ServerException se) {
			throw new ServerException(-20, errorPrefix,
					se.getMessage());
		} finally {
		}

	}

	/**
	 * Returns the union of the distinct keynames of the sub-attributes of attribute id. The
	 * staging side is limited to importId, and the target side is not.
	 */
	@Override
	public String[] getAttributesKeynamesOfAttribute(String sessionID,
													 String id, String importId, String dataSourceName,
													 String persistenceUnitName) throws ServerException {
		EntityManager emSource = null;
		EntityManager emTarget = null;
		Set<String> keynamesSet = new HashSet<>();
		String[] keynamesResult = null;
		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();

			emTarget = persistence.getEntityManager(sessionID,
					dataSourceName);

			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;
			q = emSource.createQuery("SELECT DISTINCT ca.cometAttributePK.keyname FROM CometAttribute ca WHERE ca.attributesId=:attributesId AND ca.cometAttributePK.importId=:importId");
			q.setParameter("attributesId", id);
			q.setParameter("importId", importId);

			List<String> keynamesList = (List<String>) q.getResultList();
			for (int i = 0; i < keynamesList.size(); i++) {
				String attributeKeyname = keynamesList.get(i);
				keynamesSet.add(attributeKeyname);
			}
			// The target side is filtered by attributesId only.
			q = emTarget.createQuery("SELECT DISTINCT ca.cometAttributePK.keyname FROM CometAttribute ca WHERE ca.attributesId=:attributesId");
			q.setParameter("attributesId", id);

			List<String> keynamesListTarget = (List<String>) q
					.getResultList();
			for (int i = 0; i < keynamesListTarget.size(); i++) {
				String attributeKeynameTarget = keynamesListTarget.get(i);
				keynamesSet.add(attributeKeynameTarget);
			}

			keynamesResult = keynamesSet.toArray(new String[keynamesSet
					.size()]);

			return keynamesResult;
		} catch (ServerException se) {
			throw new ServerException(-20, errorPrefix,
					se.getMessage());
		} finally {
		}

	}

	/**
	 * Returns the union of the distinct keynames of the infoobjects linked to container id. The
	 * staging side is limited to importId for both the link and the infoobject, and the target
	 * side is not.
	 */
	@Override
	public String[] getInfoobjectKeynamesOfContainer(String sessionID,
			String id, String importId, String dataSourceName,
			String persistenceUnitName) throws ServerException {

		EntityManager emSource = null;
		EntityManager emTarget = null;
		Set<String> keynames = new HashSet<>();
		String[] keynamesResult = null;
		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();

			emTarget = persistence
					.getEntityManager(sessionID, dataSourceName);
			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;

			q = emSource.createQuery("SELECT DISTINCT ci.keyname FROM CometInfoobject ci, CometContainerobject cco " +
					"WHERE ci.cometInfoobjectPK.id = cco.infoobjectId AND cco.containerId=:containerId AND " +
					"cco.cometContainerobjectPK.importId=:ccoImportId AND ci.cometInfoobjectPK.importId=:importId");
			q.setParameter("containerId", id);
			q.setParameter("ccoImportId", importId);
			q.setParameter("importId", importId);

			List<String> keynamesList = (List<String>) q.getResultList();
			for (int i = 0; i < keynamesList.size(); i++) {
				String keyname = keynamesList.get(i);
				keynames.add(keyname);
			}

			// The target side follows the links by container id only.
			q = emTarget.createQuery("SELECT DISTINCT ci.keyname FROM CometInfoobject ci, CometContainerobject cco " +
					"WHERE ci.cometInfoobjectPK.id = cco.infoobjectId AND cco.containerId=:containerId");
			q.setParameter("containerId", id);

			List<String> keynamesListTarget = q.getResultList();
			for (int i = 0; i < keynamesListTarget.size(); i++) {
				String keyname = keynamesListTarget.get(i);
				keynames.add(keyname);
			}

			keynamesResult = keynames.toArray(new String[keynames.size()]);

			return keynamesResult;

		} catch (ServerException se) {
			throw new ServerException(
					-20, errorPrefix,
					se.getMessage());
		} finally {
		}

	}

	/**
	 * Returns the union of the distinct keynames of the infoobjects whose infoobjectId equals id.
	 * The staging side is limited to importId.
	 */
	@Override
	public String[] getInfoobjectKeynamesOfInfoobject(String sessionID,
													  String id, String importId, String dataSourceName,
													  String persistenceUnitName) throws ServerException {

		EntityManager emSource = null;
		EntityManager emTarget = null;
		Set<String> keynamesSet = new HashSet<>();
		String[] keynamesResult = null;
		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();

			emTarget = persistence
					.getEntityManager(sessionID, dataSourceName);

			if (emTarget == null)
				throw new ServerException(
						-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;

			q = emSource
					.createQuery("SELECT DISTINCT ci.keyname FROM CometInfoobject ci WHERE " +
							"ci.infoobjectId = :infoobjectId AND ci.cometInfoobjectPK.importId = :importId");
			q.setParameter("infoobjectId", id);
			q.setParameter("importId", importId);

			List<String> keynamesList = (List<String>) q.getResultList();
			for (int i = 0; i < keynamesList.size(); i++) {
				String infoobjectKeyname = keynamesList.get(i);
				keynamesSet.add(infoobjectKeyname);
			}

			// The target side matches on infoobjectId alone.
			q = emTarget.createQuery("SELECT DISTINCT ci.keyname FROM CometInfoobject ci WHERE " +
					"ci.infoobjectId = :infoobjectId");
			q.setParameter("infoobjectId", id);

			List<String> keynamesListTarget = (List<String>) q
					.getResultList();
			for (int i = 0; i < keynamesListTarget.size(); i++) {
				String keynameTarget = keynamesListTarget.get(i);
				keynamesSet.add(keynameTarget);
			}

			keynamesResult = keynamesSet.toArray(new String[keynamesSet.size()]);
			return keynamesResult;
		} catch (ServerException se) {
			throw new ServerException(-20, errorPrefix,
					se.getMessage());
		} finally {
		}
	}

	/**
	 * Reads the container type names from staging through JPA, and from the comet_container table
	 * through a JDBC connection of a second login on dataSourceName. No target EntityManager is
	 * used.
	 */
	public String[] getContainerKeynamesOfContainer_JDBC(String sessionID, String id,
														 String importId, String dataSourceName, String persistenceUnitName) throws ServerException {
		EntityManager emSource = null;

		Set<String> keynamesSet = new HashSet<>();
		String[] keynamesResult = null;
		LOGGER.info("coc");
		Connection conn = null;
		int t = 0;
		// This runs before the try, so whatever it throws reaches the caller without the -20
		// rewrap.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());

		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			// second login on the data source in mode 4
			Result login2Result = cometServer.login(sessionInfo.getLogin(), sessionInfo.getPassword(), dataSourceName, 4);
			// The connection comes from the session created by the second login, not from the
			// caller's session.
			SessionInfo sessionInfo2 = SessionInfo.requireNormalSession(login2Result.sessionID, this.getClass().getName());
			Result dbResult = new Result();
			conn = sessionInfo2.getConn(dbResult, null);

			emSource = persistence.getStagingAreaEntityManager();

			Query q = null;
			q = emSource.createQuery("SELECT DISTINCT c.typeName FROM CometContainer c WHERE c.containerId=:containerId AND c.cometContainerPK.importId=:importId");
			q.setParameter("containerId", id);
			q.setParameter("importId", importId);

			// With AUTO, pending changes in emSource are flushed before the query runs, so the
			// results include them.
			q.setFlushMode(FlushModeType.AUTO);

			List<String> keynamesList = (List<String>) q.getResultList();
			for (int i = 0; i < keynamesList.size(); i++) {
				String containerKeyname = keynamesList.get(i);
				keynamesSet.add(containerKeyname);
				LOGGER.info("coc dddddd2" + keynamesSet.size());

			}

			// The column order is import_id first, then container_id. The bind indexes below
			// must follow it. Closing the statement closes its result set.
			try (PreparedStatement ps = conn.prepareStatement("select distinct type_name from comet_container where import_id = ? and container_id = ?")) {
				ps.setString(1, importId);
				ps.setString(2, id);
				ResultSet r = ps.executeQuery();
				while (r.next())
					keynamesSet.add(r.getString(1));
			} catch (SQLException se) {
				// SQL failures become code 20 here. The outer catch then rewraps them as -20.
				throw new ServerException(20, errorPrefix, se.getMessage());
			}

			keynamesResult = keynamesSet.toArray(new String[keynamesSet.size()]);
			LOGGER.info("coc 3 s1:" + keynamesSet.size() + " s2:" + t);
			return keynamesResult;

		} catch (ServerException e) {
			e.printStackTrace();
			throw new ServerException(-20, errorPrefix, e.getMessage());
		} finally {
			// The JDBC connection is closed in its own try, so a failure to close it is only
			// printed and does not hide the result or the original exception.
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns distinct container type names for the sub-containers of container id.
	 */
	@Override
	public String[] getContainerKeynamesOfContainer(String sessionID, String id,
			String importId, String dataSourceName, String persistenceUnitName)
			throws ServerException {

		EntityManager emSource = null;
		EntityManager emTarget = null;
		Set<String> keynamesSet = new HashSet<>();
		String[] keynamesResult = null;
		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();
			emTarget = persistence.getEntityManager(sessionID,
					dataSourceName);

			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			// Staging area
			Query q = null;
			// The staging side is limited to importId.
			q = emSource.createQuery("SELECT DISTINCT c.typeName FROM CometContainer c WHERE c.containerId=:containerId AND c.cometContainerPK.importId=:importId");
			q.setParameter("containerId", id);
			q.setParameter("importId", importId);

			List<String> keynamesList = (List<String>) q.getResultList();
			for (int i = 0; i < keynamesList.size(); i++) {
				String containerKeyname = keynamesList.get(i);
				keynamesSet.add(containerKeyname);
			}

			// Target
			q = emTarget.createQuery("SELECT DISTINCT c.typeName FROM CometContainer c WHERE c.containerId=:containerId");

			q.setParameter("containerId", id);

			List<String> keynamesListTarget = (List<String>) q
					.getResultList();
			for (int i = 0; i < keynamesListTarget.size(); i++) {
				String keynameTarget = keynamesListTarget.get(i);
				keynamesSet.add(keynameTarget);
			}
			keynamesResult = keynamesSet.toArray(new String[keynamesSet.size()]);
			return keynamesResult;

		} catch (ServerException e) {
			e.printStackTrace();
			throw new ServerException(-20, errorPrefix, e.getMessage());
		} finally {
		}
	}


	/**
	 * Returns the union of the distinct infoobject keynames across every container whose typeName
	 * equals containerKeyname, reached through CometContainerobject links.
	 */
	@Override
	public String[] getInfoobjectKeynamesOfContainerKeyname(
			String sessionID, String containerKeyname, String importId, String dataSourceName,
			String persistenceUnitName) throws ServerException {
		EntityManager emSource = null;
		EntityManager emTarget = null;
		Set<String> keynames = new HashSet<>();
		String[] keynamesResult = null;
		try {
			// Check if the license is valid.
			if (isLicenseValid() == false)
				throw new ServerException(7, errorPrefix,
						"Invalid License of " + getComponentName() + "module.");

			emSource = persistence.getStagingAreaEntityManager();
			emTarget = persistence
					.getEntityManager(sessionID, dataSourceName);
			if (emTarget == null)
				throw new ServerException(-20, errorPrefix,
						"There is no such an entityManager");

			Query q = null;
			// Infoobject keynames of all containers with the given type name
			q = emSource.createQuery("SELECT DISTINCT ci.keyname FROM CometInfoobject ci WHERE ci.cometInfoobjectPK.id IN " +
					"(SELECT cco.infoobjectId FROM CometContainerobject cco WHERE " +
					"cco.containerId IN " + "(SELECT co.cometContainerPK.id FROM CometContainer co WHERE " +
					"co.typeName=:_typename AND co.cometContainerPK.importId=:coImportId)" + " AND " +
					"cco.cometContainerobjectPK.importId=:ccoImportId) " +
					"AND ci.cometInfoobjectPK.importId=:ciImportId");

			// One importId is bound under three names, one for each level of the nested query.
			q.setParameter("_typename", containerKeyname);
			q.setParameter("ccoImportId", importId);
			q.setParameter("ciImportId", importId);
			q.setParameter("coImportId", importId);

			List<String> keynamesList = (List<String>) q.getResultList();
			for (int i = 0; i < keynamesList.size(); i++) {
				String keyname = keynamesList.get(i);
				keynames.add(keyname);
			}

			// The target query uses the same importId filters as the staging one, so target rows
			// from other imports are excluded.
			q = emTarget.createQuery("SELECT DISTINCT ci.keyname FROM CometInfoobject ci WHERE ci.cometInfoobjectPK.id IN " +
					"(SELECT cco.infoobjectId FROM CometContainerobject cco WHERE " +
					"cco.containerId IN " +
					"(SELECT co.cometContainerPK.id FROM CometContainer co WHERE " +
					"co.typeName=:_typename AND co.cometContainerPK.importId=:coImportId)" +
					" AND " +
					"cco.cometContainerobjectPK.importId=:ccoImportId) " +
					"AND ci.cometInfoobjectPK.importId=:ciImportId");

			q.setParameter("_typename", containerKeyname);
			q.setParameter("ccoImportId", importId);
			q.setParameter("ciImportId", importId);
			q.setParameter("coImportId", importId);

			List<String> keynamesListTarget = (List<String>) q
					.getResultList();
			for (int i = 0; i < keynamesListTarget.size(); i++) {
				String keyname = keynamesListTarget.get(i);
				keynames.add(keyname);
			}

			keynamesResult = keynames.toArray(new String[keynames.size()]);
			return keynamesResult;

		} catch (ServerException se) {
			// The caller sees -20 whatever the original code was, with the original message kept.
			throw new ServerException(-20, errorPrefix,
					se.getMessage());
		} finally {
		}
	}

}
