/*
 * Stores saved filters, and the positions (column conditions) that belong to them, per user,
 * window and data set, and offers create, read, update and delete over them through one injected
 * EntityManager. Every public operation first checks isLicenseValid. All operations except
 * deleteFilterPos and getFilterPos then require a normal session through SessionInfo, whose login
 * and data set label supply defaults and scope the queries. Writes are flushed at once, and the
 * bulk JPQL deletes also clear the persistence context so that later reads see the database.
 * Creating a new filter keeps only the five newest filters per window, user and data set, and
 * removes older ones together with their positions through deleteFilterPos. Failures inside each
 * operation's try block are wrapped into a ServerException tagged with the FLT prefix and a
 * numeric code.
 */
package com.velmedex.cas.server.filters;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.CometServerBean;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.Filters;
import com.velmedex.server.entities.FiltersPos;
import com.velmedex.server.entities.stagingarea.ImpTask;
import com.velmedex.server.entities.stagingarea.result.FiltersPosResult;
import com.velmedex.server.entities.stagingarea.result.FiltersResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides server functions from filters page part
 */

@Stateless(name = "FilterBean", mappedName = "FilterBean")
@Local({ FilterLocal.class })
public class FilterBean implements FilterRemote, FilterLocal, CometServerBeanInterface {
	private static final Logger LOGGER = LoggerFactory.getLogger(FilterBean.class);
	private static final long serialVersionUID = -6869715950074682821L;
	// Named-parameter keys that match the :_dbName, :_window and :_user placeholders in the JPQL
	// strings below, so renaming one means changing every query that uses it.
	final String dbNameString = "_dbName";

	final String windowString = "_window";

	final String userString = "_user";

	// The one persistence context (unit admin) behind every query and write in this bean; the bulk
	// deletes clear it, which detaches any entities loaded before them.
	@PersistenceContext(unitName = "admin")
	private EntityManager admin;

	// Supplies new numeric ids through getNextID for newly created filters and positions.
	@EJB
	private CometServer cometServer;

	@EJB
	private CometPersistenceLocal persistence;

	// Passed with a numeric code to each ServerException: 7 license, 1 deleteFilter, 2
	// deleteFilterPos, 3 getFilterPos, 4 getFilters, 5 insertUpdateFilter, 6 insertUpdateFilterPos
	// and missing records.
	private static final String errorPrefix = "FLT";

	@Override
	public String getComponentName() {
		return "FilterControlBean";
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
	public String getProvider() {
		return "Example Vendor Ltd";
	}

	@Override
	public String getSerialNumber() {
		return "SERIAL-NUMBER-PLACEHOLDER";
	}

	@Override
	public String getVersion() {
		return "1.0.1";
	}

	// Returns true unconditionally, so the license guard at the top of each operation never throws
	// code 7.
	@Override
	public boolean isLicenseValid() throws ServerException {
		return true;
	}

	@Override
	public void registerBean() {
		CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
	}

	@Override
	public String getBeanInfo() {
		return "Comet Server Bean Info:" + "\n" + "     Name: " + getComponentName() + "\n" + " Provider: " + getProvider() + "\n" + "  Version: " + getVersion() + "\n"
				+ "       ID: " + getID() + "\n" + "       SN: " + getSerialNumber() + "\n" + "Info:" + "\n" + getInfoString();
	}

	// Removes a filter and all of its positions. The positions go first through deleteFilterPos,
	// so no FiltersPos row is left pointing at the removed Filters row. The bulk delete bypasses
	// the persistence context, hence the flush and clear afterwards. An empty filterID deletes
	// nothing, and a null one fails inside the try and surfaces as code 1.
	@Override
	public void deleteFilter(String sessionID, String filterID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		}

		SessionInfo.requireNormalSession(sessionID, getComponentName());
		EntityManager em = admin;
		try {
			if (!filterID.equals("")) {
				deleteFilterPos(sessionID, filterID, "");

				Query q = em.createQuery("DELETE FROM Filters u WHERE u.id=:_filtersID");
				q.setParameter("_filtersID", filterID);
				q.executeUpdate();

				em.flush();
				em.clear();
			} else {
				// With both ids empty, deleteFilterPos only flushes and clears, so this branch
				// just brings the context in line with the database.
				em.flush();
				em.clear();

				deleteFilterPos(sessionID, "", "");
			}
		} catch (Exception e) {
			throw new ServerException(1, errorPrefix, "Exception: " + e.getMessage());
		}
	}

	// Bulk-deletes positions. A non-empty filterID removes every position of that filter and takes
	// precedence over posID; otherwise a non-empty posID removes that single position; with both
	// empty nothing is deleted, only flushed and cleared. No session is looked up here.
	@Override
	public void deleteFilterPos(String sessionID, String filterID, String posID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		}
		EntityManager em = admin;
		try {
			if (!filterID.equals("")) {
				Query q = em.createQuery("DELETE FROM FiltersPos u WHERE u.filters.id=:_filtersID");
				q.setParameter("_filtersID", filterID);
				q.executeUpdate();
				em.flush();

				em.clear();
			} else {
				if (!posID.equals("")) {
					Query q = em.createQuery("DELETE FROM FiltersPos u WHERE u.id=:_ID");
					q.setParameter("_ID", posID);
					q.executeUpdate();
					em.flush();

					em.clear();
				} else {
					em.flush();

					em.clear();
				}
			}
		} catch (Exception e) {
			throw new ServerException(2, errorPrefix, "Exception: " + e.getMessage());
		}
	}

	// Returns copies of positions as FiltersPosResult objects: all positions when filterID is null
	// or blank, otherwise only those of that filter. No match gives a zero-length array rather
	// than null. Each result carries the parent Filters entity itself, when the position has one,
	// as well as its id string.
	@Override
	public FiltersPosResult[] getFilterPos(String sessionID, String filterID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		}
		FiltersPosResult[] result = null;
		try {
			EntityManager em = admin;

			Query q;

			if ((filterID == null) || (filterID.trim().equals(""))) {
				q = em.createQuery("SELECT OBJECT(u) FROM FiltersPos u");
			} else {
				q = em.createQuery("SELECT OBJECT(u) FROM FiltersPos u WHERE u.filters.id=:_filterID");
				q.setParameter("_filterID", filterID);
			}
			// AUTO flush mode lets pending writes in this context reach the database before the
			// query runs.
			q.setFlushMode(FlushModeType.AUTO);
			List<ImpTask> l = q.getResultList();

			Object[] objects = l.toArray();
			result = new FiltersPosResult[objects.length];
			for (int i = 0; i < objects.length; i++) {
				FiltersPos filterPos = (FiltersPos) objects[i];
				FiltersPosResult filterPosResult = new FiltersPosResult();
				filterPosResult.setId(filterPos.getId());
				filterPosResult.setColumnName(filterPos.getColumnName());
				filterPosResult.setDescription(filterPos.getDescription());
				if (filterPosResult.getFilters() == null) {
					Filters filter = filterPos.getFilters();
					if (filter != null) {
						filterPosResult.setFilters(filter);
					}
				}

				filterPosResult.setFiltersId(filterPos.getFiltersId());
				filterPosResult.setOperator(filterPos.getOperator());
				filterPosResult.setSort(filterPos.getSort());
				filterPosResult.setTableName(filterPos.getTableName());
				filterPosResult.setValue(filterPos.getValue());

				result[i] = filterPosResult;
			}
		} catch (Exception e) {
			throw new ServerException(3, errorPrefix, "Exception: " + e.getMessage());
		}

		return result;
	}

	// Lists the session data set's saved filters, newest updatedon first. A user_name of -1 stands
	// for the session login. A blank or null windowID or user_name drops that condition, which
	// gives four query shapes.
	@Override
	public FiltersResult[] getFilters(String sessionID, String windowID, String user_name) throws ServerException {
		if (!isLicenseValid())
			throw new ServerException(7, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		final SessionInfo currentSession = SessionInfo.requireNormalSession(sessionID, getComponentName());
		FiltersResult[] result = null;
		try {
			EntityManager em = admin;

			if ("-1".equals(user_name)) {
				user_name = currentSession.getLogin();
			}

			Query q;
			// Each branch binds only the parameters its JPQL names, because setParameter with a
			// name the query lacks throws.
			if ((windowID != null) && (!windowID.trim().equals("")) && (user_name != null) && (!user_name.trim().equals(""))) {
				q = em.createQuery("SELECT OBJECT(u) FROM Filters u WHERE u.userName=:_user AND u.windowId=:_window AND u.dbName=:_dbName ORDER BY u.updatedon DESC");
				q.setParameter(userString, user_name);
				q.setParameter(windowString, windowID);
				q.setParameter(dbNameString, currentSession.getDataSetLabel());
			} else if (((windowID == null) || (windowID.trim().equals(""))) && (user_name != null) && (!user_name.trim().equals(""))) {
				q = em.createQuery("SELECT OBJECT(u) FROM Filters u WHERE u.userName=:_user AND u.dbName=:_dbName ORDER BY u.updatedon DESC");
				q.setParameter(userString, user_name);
				q.setParameter(dbNameString, currentSession.getDataSetLabel());
			} else if ((windowID != null) && (!windowID.trim().equals("")) && ((user_name == null) || user_name.trim().equals(""))) {
				q = em.createQuery("SELECT OBJECT(u) FROM Filters u WHERE u.windowId=:_window AND u.dbName=:_dbName ORDER BY u.updatedon DESC");
				q.setParameter(windowString, windowID);
				q.setParameter(dbNameString, currentSession.getDataSetLabel());
			} else {
				q = em.createQuery("SELECT OBJECT(u) FROM Filters u WHERE u.dbName=:_dbName ORDER BY u.updatedon DESC");
				q.setParameter(dbNameString, currentSession.getDataSetLabel());
			}

			q.setFlushMode(FlushModeType.AUTO);

			List<ImpTask> l = q.getResultList();

			Object[] objects = l.toArray();
			int i = 0;
			// If the window or the user narrows the query, at most the five newest filters are
			// returned; for example, eight matches for one user yield the first five of the sorted
			// list. A user_name of -1 counts as given, since it was replaced by the login above.
			// With neither set, every filter of the data set is returned.
			if (((windowID != null) && (!windowID.trim().equals(""))) || ((user_name != null) && (!user_name.trim().equals("")))) {
				if (objects.length >= 5) {
					result = new FiltersResult[5];
				} else {
					result = new FiltersResult[objects.length];
				}
			} else {
				result = new FiltersResult[objects.length];
			}

			for (; i < result.length; i++) {
				// dbName is not copied into this result, unlike the results built in
				// insertUpdateFilter.
				Filters filter = (Filters) objects[i];
				FiltersResult filterResult = new FiltersResult();
				filterResult.setId(filter.getId());
				filterResult.setCreatedby(filter.getCreatedby());
				filterResult.setCreatedon(filter.getCreatedon());
				filterResult.setDescription(filter.getDescription());
				filterResult.setLabel(filter.getLabel());
				filterResult.setUpdatedby(filter.getUpdatedby());
				filterResult.setUpdatedon(filter.getUpdatedon());
				filterResult.setUserName(filter.getUserName());
				filterResult.setWindowId(filter.getWindowId());

				LOGGER.info(i + " " + filterResult.getLabel());

				result[i] = filterResult;
			}
		} catch (Exception e) {
			throw new ServerException(4, errorPrefix, "Exception: " + e.getMessage());
		}
		return result;
	}

	// Creates, touches or updates a filter. A filterID of -1 means find-or-create by label,
	// window, user and data set label. Any other value must name an existing filter, whose label,
	// description, user, window and data set are then overwritten with the given values.
	@Override
	public FiltersResult insertUpdateFilter(String sessionID, String filterID, String label, String description, String window, String user) throws ServerException {
		if (!isLicenseValid())
			throw new ServerException(7, errorPrefix, "Invalid License of " + getComponentName() + "module.");

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
		EntityManager em = admin;
		FiltersResult filtersResult = new FiltersResult();

		// This check runs before the try, so an exception here propagates without being wrapped
		// into a ServerException.
		if (user.equals("")) {
			user = sessionInfo.getLogin();
		}
		try {
			if (filterID.equals("-1")) {

				Query q = em.createQuery("SELECT OBJECT(u) FROM Filters u WHERE u.label=:_label AND u.windowId=:_window AND u.userName=:_user AND u.dbName=:_dbName");
				q.setParameter("_label", label);
				q.setParameter(windowString, window);
				q.setParameter(userString, user);
				q.setParameter(dbNameString, sessionInfo.getDataSetLabel());
				q.setFlushMode(FlushModeType.AUTO);

				List<Filters> l = q.getResultList();

				Object[] objects = l.toArray();
				Filters filterCheck = null;
				if (objects.length > 0) {
					filterCheck = (Filters) objects[0];
				}
				// An existing filter with the same label is only touched: its updatedon is set to
				// now and persisted, and the passed description is not applied.
				if (filterCheck != null) {
					filtersResult.setId(filterCheck.getId());
					filtersResult.setCreatedby(filterCheck.getCreatedby());
					filtersResult.setCreatedon(filterCheck.getCreatedon());
					filtersResult.setDescription(filterCheck.getDescription());
					filtersResult.setLabel(filterCheck.getLabel());
					filtersResult.setUpdatedby(filterCheck.getUpdatedby());
					filtersResult.setUpdatedon(CASUtils.getFormattedActualDate(true));
					filtersResult.setUserName(filterCheck.getUserName());
					filtersResult.setWindowId(filterCheck.getWindowId());
					filtersResult.setDbName(sessionInfo.getDataSetLabel());

					// Copying the value from the result keeps the returned timestamp and the
					// stored one identical.
					filterCheck.setUpdatedon(filtersResult.getUpdatedon());
					em.persist(filterCheck);
					em.flush();
				} else {
					// New id from cometServer.getNextID under the name ids, turned into the string
					// key that Filters uses.
					Integer newId = cometServer.getNextID("ids", sessionInfo);
					String newid = newId.toString();
					Filters filter = new Filters(newid);

					filter.setCreatedby(sessionInfo.getLogin());
					filter.setCreatedon(CASUtils.getFormattedActualDate(true));
					filter.setDescription(description);
					filter.setLabel(label);
					filter.setUpdatedby(sessionInfo.getLogin());
					filter.setUpdatedon(CASUtils.getFormattedActualDate(true));
					filter.setUserName(user);
					filter.setWindowId(window);
					filter.setDbName(sessionInfo.getDataSetLabel());

					em.persist(filter);
					em.flush();
					filtersResult.setId(filter.getId());
					filtersResult.setCreatedby(filter.getCreatedby());
					filtersResult.setCreatedon(filter.getCreatedon());
					filtersResult.setDescription(filter.getDescription());
					filtersResult.setLabel(filter.getLabel());
					filtersResult.setUpdatedby(filter.getUpdatedby());
					filtersResult.setUpdatedon(filter.getUpdatedon());
					filtersResult.setUserName(filter.getUserName());
					filtersResult.setWindowId(filter.getWindowId());
					filtersResult.setDbName(sessionInfo.getDataSetLabel());

					// After the insert, only the five newest filters for this window, user and
					// data set are kept. The list is ordered newest first, so indices 5 and up are
					// removed: with seven filters, entries 5 and 6 go, together with their
					// positions.
					q = em.createQuery("SELECT OBJECT(u) FROM Filters u WHERE u.windowId=:_window AND u.userName=:_user AND u.dbName=:_dbName ORDER BY u.updatedon DESC");
					q.setParameter(windowString, window);
					q.setParameter(userString, user);
					q.setParameter(dbNameString, sessionInfo.getDataSetLabel());
					q.setFlushMode(FlushModeType.AUTO);

					List<Filters> l1 = q.getResultList();

					Object[] objects1 = l1.toArray();
					if (objects1.length > 5) {
						for (int i = 5; i < objects1.length; i++) {
							Filters oldestFilter = (Filters) objects1[i];
							// merge is needed because deleteFilterPos clears the context on each
							// pass, which detaches the remaining listed filters before their turn
							// comes.
							em.remove(em.merge(oldestFilter));
							em.flush();
							// Here the filter row is removed before its positions, the reverse of
							// the order in deleteFilter.
							deleteFilterPos(sessionID, oldestFilter.getId(), "");
						}
					}
				}
			} else {
				// Update path: a missing id raises code 6, which the catch below rewraps as code
				// 5, keeping the original message after the Exception: prefix.
				Filters filter = em.find(Filters.class, filterID);
				if (filter == null) {
					throw new ServerException(6, errorPrefix, "Filter " + filterID + " does not exist.");
				}

				filter.setDescription(description);
				filter.setLabel(label);
				filter.setUpdatedby(sessionInfo.getLogin());
				filter.setUpdatedon(CASUtils.getFormattedActualDate(true));
				filter.setUserName(user);
				filter.setWindowId(window);
				filter.setDbName(sessionInfo.getDataSetLabel());

				em.merge(filter);
				em.flush();

				filtersResult.setId(filter.getId());
				filtersResult.setCreatedby(filter.getCreatedby());
				filtersResult.setCreatedon(filter.getCreatedon());
				filtersResult.setDescription(filter.getDescription());
				filtersResult.setLabel(filter.getLabel());
				filtersResult.setUpdatedby(filter.getUpdatedby());
				filtersResult.setUpdatedon(filter.getUpdatedon());
				filtersResult.setUserName(filter.getUserName());
				filtersResult.setWindowId(filter.getWindowId());
				filtersResult.setDbName(sessionInfo.getDataSetLabel());
			}
		} catch (Exception e) {
			throw new ServerException(5, errorPrefix, "Exception: " + e.getMessage());
		}

		return filtersResult;
	}

	// Creates or updates one filter position. With posID -1, a position that matches in filter,
	// table, operator, sort, description, column and value is reused instead of being inserted a
	// second time. Otherwise posID must exist, and all of its fields are replaced. sort must parse
	// as an int; a NumberFormatException ends up as code 6.
	@Override
	public FiltersPosResult insertUpdateFilterPos(String sessionID, String posID, String filterID, String tableName, String columnName, String operator, String value, String sort,
			String description) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		}
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
		EntityManager em = admin;
		FiltersPosResult filtersPosResult = new FiltersPosResult();

		try {
			if (posID.equals("-1")) {
				FiltersPos filterPos = null;

				Query q = em.createQuery(
						"SELECT OBJECT(u) FROM FiltersPos u WHERE u.filters.id =:_filterID AND u.tableName=:_tableName AND u.operator =:_opertator AND u.sort=:_sort AND "
								+ "u.description=:_description AND u.columnName =:_columnName AND u.value=:_value");
				q.setParameter("_filterID", filterID);
				q.setParameter("_tableName", tableName);
				q.setParameter("_opertator", operator);
				q.setParameter("_sort", Integer.parseInt(sort));
				q.setParameter("_description", description);
				q.setParameter("_columnName", columnName);
				q.setParameter("_value", value);
				q.setFlushMode(FlushModeType.AUTO);

				List<FiltersPos> l = q.getResultList();
				Object[] objects = l.toArray();

				if (objects.length == 0) {
					Integer newId = cometServer.getNextID("ids", sessionInfo);
					String newid = newId.toString();
					filterPos = new FiltersPos(newid);

					filterPos.setColumnName(columnName);
					filterPos.setDescription(description);
					// The parent filter is checked only when a new position is created, and a
					// missing parent raises code 6.
					Filters filter = em.find(Filters.class, filterID);
					if (filter != null) {
						filterPos.setFilters(filter);
						filterPos.setFiltersId(filterID);
						filterPos.setOperator(operator);
						filterPos.setSort(Integer.parseInt(sort));
						filterPos.setTableName(tableName);
						filterPos.setValue(value);
						em.persist(filterPos);
						em.flush();
					} else {
						throw new ServerException(6, errorPrefix, "Filter " + filterID + " does not exist.");
					}
				} else {
					filterPos = (FiltersPos) objects[0];
				}
				filtersPosResult.setId(filterPos.getId());
				filtersPosResult.setColumnName(filterPos.getColumnName());
				filtersPosResult.setDescription(filterPos.getDescription());
				// The parent is looked up again so that the result carries the Filters entity even
				// when an existing position was reused.
				Filters filter = em.find(Filters.class, filterID);
				if ((filtersPosResult.getFilters() == null) && (filter != null)) {
					filtersPosResult.setFilters(filter);
				}
				filtersPosResult.setFiltersId(filterPos.getFiltersId());
				filtersPosResult.setOperator(filterPos.getOperator());
				filtersPosResult.setSort(filterPos.getSort());
				filtersPosResult.setTableName(filterPos.getTableName());
				filtersPosResult.setValue(filterPos.getValue());
			} else {
				// The update path checks both the position and the target filter, so passing
				// another filter's id moves the position to that filter.
				FiltersPos filterPos = em.find(FiltersPos.class, posID);
				if (filterPos == null) {
					throw new ServerException(6, errorPrefix, "Filter position " + posID + " does not exist.");
				}
				filterPos.setColumnName(columnName);
				filterPos.setDescription(description);
				Filters filter = em.find(Filters.class, filterID);
				if (filter == null) {
					throw new ServerException(6, errorPrefix, "Filter " + filterID + " does not exist.");
				}
				filterPos.setFilters(filter);
				filterPos.setFiltersId(filterID);
				filterPos.setOperator(operator);
				filterPos.setSort(Integer.parseInt(sort));
				filterPos.setTableName(tableName);
				filterPos.setValue(value);
				em.merge(filterPos);
				em.flush();

				filtersPosResult.setId(filterPos.getId());
				filtersPosResult.setColumnName(filterPos.getColumnName());
				filtersPosResult.setDescription(filterPos.getDescription());
				if ((filtersPosResult.getFilters() == null) && (filter != null)) {
					filtersPosResult.setFilters(filter);
				}
				filtersPosResult.setFiltersId(filterPos.getFiltersId());
				filtersPosResult.setOperator(filterPos.getOperator());
				filtersPosResult.setSort(filterPos.getSort());
				filtersPosResult.setTableName(filterPos.getTableName());
				filtersPosResult.setValue(filterPos.getValue());
			}
			// This is the only flush on the reuse path, which writes nothing itself.
			em.flush();
		} catch (Exception e) {
			throw new ServerException(6, errorPrefix, "Exception: " + e.getMessage());
		}

		return filtersPosResult;
	}

}
