/*
 * Serves filter-control definitions, keyed by window id and user name, and the name/value
 * properties attached to each control, all stored in the staging-area persistence unit. The read
 * operations query entities and copy them into result objects. The write operations open a
 * resource-local transaction, draw new ids from the injected CometServer, and roll back through
 * rollbackIfActive on failure. Every operation first passes the license check and wraps errors in
 * ServerException with the FLC prefix and a per-operation code. The remaining methods supply
 * descriptor text and license registration for the bean.
 */
package com.velmedex.cas.server.filtercontrols;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.CometServerBean;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.stagingarea.FilterControls;
import com.velmedex.server.entities.stagingarea.FilterControlsPos;
import com.velmedex.server.entities.stagingarea.result.FilterControlsPosResult;
import com.velmedex.server.entities.stagingarea.result.FilterControlsResult;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.FlushModeType;
import javax.persistence.Query;

/**
 * Stateless bean exposed locally through FilterControlLocal; it keeps no per-call state beyond its
 * injected references.
 */
@Stateless(name = "FilterControlBean", mappedName = "FilterControlBean")
@Local(FilterControlLocal.class)
public class FilterControlBean implements FilterControlRemote,
		FilterControlLocal, CometServerBeanInterface {

	private static final long serialVersionUID = 5041316829246070489L;

	/**
	 * Supplies new entity ids through getNextID, used only by the two write methods.
	 */
	@EJB
	private CometServer cometServer;

	/**
	 * Source of the staging-area EntityManager used by every query and write here.
	 */
	@EJB
	private CometPersistenceLocal persistence;

	/**
	 * Prefix for every ServerException raised here, paired with a numeric code: 1 for license, 2
	 * or 4 for reads, 9 for setControlProp, 10 for setFilterControl.
	 */
	private static final String errorPrefix = "FLC";

	/**
	 * Lists the filter controls of a window, optionally narrowed to one user, copying id, window,
	 * type, user name and description in query order; sessionID is not read.
	 */
	public FilterControlsResult[] getFilterControls(String sessionID,
			String windowID, String user_name) throws ServerException {

		if (!isLicenseValid())
			throw new ServerException(1, errorPrefix,
					"Invalid License of " + getComponentName() + "module.");
		Query q;
		FilterControlsResult[] result = null;
		try {

			// An empty user_name returns every user's controls for the window, while a null
			// user_name throws here and is reported as an error.
			if (user_name.equals("")) {
				q = persistence.getStagingAreaEntityManager()
						.createQuery(
								"SELECT OBJECT(u) FROM FilterControls u WHERE u.windowId=:windowID");
				q.setParameter("windowID", windowID);
			} else {
				q = persistence.getStagingAreaEntityManager()
						.createQuery(
								"SELECT OBJECT(u) FROM FilterControls u WHERE u.windowId=:windowID and u.userName=:userName");
				q.setParameter("windowID", windowID);
				q.setParameter("userName", user_name);
			}
			try {
				q.setFlushMode(FlushModeType.AUTO);
				List<FilterControls> l = q.getResultList();
				Object[] objects = l.toArray();
				result = new FilterControlsResult[objects.length];

				// A null list element still yields a result object with no fields set, so the
				// array length always equals the row count.
				for (int i = 0; i < objects.length; i++) {
					FilterControls filterControls = (FilterControls) objects[i];
					FilterControlsResult filterControlsResult = new FilterControlsResult();
					if (filterControls != null) {

						filterControlsResult.setId(filterControls.getId());
						filterControlsResult.setWindowId(filterControls
								.getWindowId());
						filterControlsResult.setControlType(filterControls
								.getControlType());
						filterControlsResult.setUserName(filterControls
								.getUserName());
						filterControlsResult.setDescription(filterControls
								.getDescription());
					}
					result[i] = filterControlsResult;
				}

			} catch (Exception e) {

				// Failures while running the query or copying rows get code 4; anything else
				// thrown in the outer block gets code 2.
				throw new ServerException(4, errorPrefix,
						"Exception: " + e.getMessage());
			}
			return result;
		} catch (Exception e) {

			throw new ServerException(2, errorPrefix,
					"Exception: " + e.getMessage());
		} finally {

		}

	}

	/**
	 * Returns every property row whose filterControlsId equals ID, copying all five fields, with
	 * no transaction; the array is empty when nothing matches.
	 */
	public FilterControlsPosResult[] getcontrolProp(String sessionID, String ID)
			throws ServerException {

		if (!isLicenseValid())
			throw new ServerException(1, errorPrefix,
					"Invalid License of " + getComponentName() + "module.");
		Query q;
		FilterControlsPosResult[] result = null;
		try {

			// ------------------------------------
			// This webMethode dosen't need a Session
			// ------------------------------------

			q = persistence.getStagingAreaEntityManager().createQuery(
					"SELECT OBJECT(u) FROM FilterControlsPos u WHERE u.filterControlsId=:_id");

			q.setParameter("_id", ID);

			q.setFlushMode(FlushModeType.AUTO);
			List<FilterControlsPos> l = q.getResultList();
			Object[] objects = l.toArray();
			result = new FilterControlsPosResult[objects.length];

			for (int i = 0; i < objects.length; i++) {
				FilterControlsPos filterControlsPos = (FilterControlsPos) objects[i];
				FilterControlsPosResult filterControlsPosResult = new FilterControlsPosResult();

				filterControlsPosResult.setFilterControlsId(filterControlsPos
						.getFilterControlsId());
				filterControlsPosResult.setId(filterControlsPos.getId());
				filterControlsPosResult
						.setPropertyDescription(filterControlsPos
								.getPropertyDescription());
				filterControlsPosResult.setPropertyName(filterControlsPos
						.getPropertyName());
				filterControlsPosResult.setPropertyValue(filterControlsPos
						.getPropertyValue());

				result[i] = filterControlsPosResult;
			}

			return result;
		} catch (Exception e) {

			throw new ServerException(4, errorPrefix,
					"Exception: " + e.getMessage());
		} finally {

		}
	}

	public String getComponentName() {
		return "FilterControlBean";
	}

	public String getID() {
		return CometServerBean.class.getSimpleName();
	}

	public String getInfoString() {
		return "http://www.vendor.example";
	}

	public String getProvider() {
		return "Example Vendor Ltd";
	}

	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX";
	}

	public String getVersion() {
		return "1.0.1";
	}

	/**
	 * Always returns true, so the license guard at the start of each operation never throws.
	 */
	public boolean isLicenseValid() throws ServerException {
		return true;
	}

	/**
	 * Registers this component's name and serial number with the CometServerLicense registry.
	 */
	public void registerBean() {
		CometServerLicense.registerCometBean(getComponentName(),
				getSerialNumber());
	}

	/**
	 * Builds a multi-line, label-aligned summary from the other descriptor getters.
	 */
	public String getBeanInfo() {
		return "Comet Server Bean Info:" + "\n     Name: "
				+ this.getComponentName() + "\n Provider: " + this.getProvider()
				+ "\n  Version: " + this.getVersion() + "\n       ID: "
				+ this.getID() + "\n       SN: " + this.getSerialNumber()
				+ "\n" + "Info:\n" + this.getInfoString();
	}

	/**
	 * Rolls back only a transaction that was begun and not yet committed, and swallows runtime
	 * errors from the rollback so the caller's original exception is the one reported.
	 */
	private static void rollbackIfActive(EntityTransaction et) {
		if (et != null && et.isActive()) {
			try {
				et.rollback();
			} catch (RuntimeException ignored) {
			}
		}
	}

	/**
	 * Sets one named property of a control inside a single transaction, inserting a row when none
	 * matches the control id and property name and otherwise overwriting the first match.
	 */
	public void setControlProp(String sessionID, String controlID,
			String propertyName, String propertyValue) throws ServerException {

		if (!isLicenseValid())
			throw new ServerException(1, errorPrefix,
					"Invalid License of " + getComponentName() + "module.");
		Query q;
		EntityTransaction et = null;
		// Resolved before the try block, so a session failure is not wrapped with code 9; the
		// session is needed later only for id generation.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getComponentName());
		try {

			EntityManager em = persistence.getStagingAreaEntityManager();
			et = em.getTransaction();
			et.begin();
			q = em.createQuery(
					"SELECT OBJECT(u) FROM FilterControlsPos u WHERE u.filterControlsId=:_id and u.propertyName=:_propname");

			q.setParameter("_id", controlID);

			q.setParameter("_propname", propertyName);

			q.setFlushMode(FlushModeType.AUTO);
			List<FilterControlsPos> l = q.getResultList();
			Object[] objects = l.toArray();

			// Example: controlID 12 and propertyName width with no stored row creates a row with
			// the next "ids" value; a second call with the same pair updates that row instead.
			if (objects.length == 0 || objects == null) { // no existing property

				// request new Id
				// and persist

				Integer newId = cometServer.getNextID("ids", sessionInfo);
				String newid = newId.toString();

				FilterControlsPos filterControlsPos = new FilterControlsPos();
				filterControlsPos.setId(newid);
				filterControlsPos.setFilterControlsId(controlID);
				filterControlsPos.setPropertyName(propertyName);
				filterControlsPos.setPropertyValue(propertyValue);

				em.persist(filterControlsPos);
				em.flush();
			}

			else {

				// use merge to replace the existing result

				FilterControlsPos filterControlsPos = (FilterControlsPos) objects[0];
				// If several rows match, only the first one returned is changed.
				filterControlsPos.setFilterControlsId(controlID);
				filterControlsPos.setPropertyName(propertyName);
				filterControlsPos.setPropertyValue(propertyValue);
				em.merge(filterControlsPos);
				em.flush();

			}
			et.commit();

		} catch (Exception e) {
			// Any failure, including id generation, undoes the whole insert or update before code
			// 9 is raised.
			rollbackIfActive(et);

			throw new ServerException(9, errorPrefix,
					"Exception: " + e.getMessage());
		} finally {

		}
	}

	/**
	 * Creates a control when ID is "-1", otherwise updates the stored control with that id, and
	 * returns the saved values read back from the entity after commit.
	 */
	public FilterControlsResult setFilterControl(String sessionID, String ID,
			String controlType, String description, String searchFilterFlag,
			String sort, String windowID, String user_name)
			throws ServerException {

		if (!isLicenseValid())
			throw new ServerException(1, errorPrefix,
					"Invalid License of " + getComponentName() + "module.");
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getComponentName());
		EntityTransaction et = null;
		try {

			FilterControls filterControl = null;
			FilterControlsResult result = new FilterControlsResult();
			EntityManager em = persistence.getStagingAreaEntityManager();
			et = em.getTransaction();
			et.begin();

			// ID=-1 -> create new one

			if (ID.equals("-1")) {

				filterControl = new FilterControls();

				// Request new id and set the parameters

				Integer newId = cometServer.getNextID("ids", sessionInfo);
				String newid = newId.toString();

				filterControl.setId(newid);
				filterControl.setDescription(description);
				filterControl.setControlType(controlType);

				filterControl.setUserName(user_name);
				filterControl.setWindowId(windowID);
				// merge inserts a managed copy; filterControl keeps the same values, and the
				// result is built from it.
				em.merge(filterControl);
				em.flush();

			}

			else {

				// An id with no stored control leaves filterControl null; the transaction then
				// commits with no change, and reading the result fails with code 10.
				filterControl = em.find(FilterControls.class, ID);

				if (filterControl != null) {

					filterControl.setDescription(description);
					filterControl.setControlType(controlType);
					filterControl.setUserName(user_name);
					filterControl.setWindowId(windowID);

					em.persist(filterControl);
					em.flush();

				}

			}
			et.commit();

			// Values are copied only after a successful commit, so the caller never receives data
			// that was rolled back.
			result.setId(filterControl.getId());
			result.setDescription(filterControl.getDescription());
			result.setControlType(filterControl.getControlType());
			result.setUserName(filterControl.getUserName());
			result.setWindowId(filterControl.getWindowId());

			return result;
		} catch (Exception e) {
			rollbackIfActive(et);

			throw new ServerException(10, errorPrefix,
					"Exception: " + e.getMessage());
		} finally {

		}

	}
}
