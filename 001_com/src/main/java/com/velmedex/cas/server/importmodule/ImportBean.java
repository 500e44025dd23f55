/*
 * Stateless bean, also published as a web service, that manages import configuration in the
 * staging-area database: import sets, their tasks, data sources, import methods, profiles, DTDs
 * and DTD-to-profile links, run details and logs. Most public methods follow one pattern. They run
 * a license check and often a SessionInfo.requireNormalSession check, then either a query or a
 * begin, persist-or-merge, flush and commit sequence on the staging entity manager. Any failure is
 * rethrown as a ServerException with the "IMP" prefix and a numeric code. Entities are copied
 * field by field into result objects, new records get ids from cometServer.getNextID, and an id of
 * "-1" selects insert over update. Other methods export tables as XML strings, delete imported
 * rows from target databases over JDBC, and schedule an import by copying a file into an upload
 * folder and creating an import set with a SCHEDULED task.
 */
package com.velmedex.cas.server.importmodule;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.CometServerBean;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.Filters;
import com.velmedex.server.entities.FiltersPos;
import com.velmedex.server.entities.stagingarea.Client;
import com.velmedex.server.entities.stagingarea.CometAttribute;
import com.velmedex.server.entities.stagingarea.CometAttributeLabel;
import com.velmedex.server.entities.stagingarea.CometAttributeType;
import com.velmedex.server.entities.stagingarea.CometContainer;
import com.velmedex.server.entities.stagingarea.CometContainerobject;
import com.velmedex.server.entities.stagingarea.CometFormatter;
import com.velmedex.server.entities.stagingarea.CometInfoobject;
import com.velmedex.server.entities.stagingarea.CometInfoobjectlink;
import com.velmedex.server.entities.stagingarea.CometPlaceholderWizard;
import com.velmedex.server.entities.stagingarea.CometPreview;
import com.velmedex.server.entities.stagingarea.CometSetting;
import com.velmedex.server.entities.stagingarea.Countries;
import com.velmedex.server.entities.stagingarea.ImpDatasource;
import com.velmedex.server.entities.stagingarea.ImpDtd;
import com.velmedex.server.entities.stagingarea.ImpDtdxprofile;
import com.velmedex.server.entities.stagingarea.ImpImpmethod;
import com.velmedex.server.entities.stagingarea.ImpImportset;
import com.velmedex.server.entities.stagingarea.ImpLog;
import com.velmedex.server.entities.stagingarea.ImpProfile;
import com.velmedex.server.entities.stagingarea.ImpRunDetail;
import com.velmedex.server.entities.stagingarea.ImpTask;
import com.velmedex.server.entities.stagingarea.Languages;
import com.velmedex.server.entities.stagingarea.result.ClientResult;
import com.velmedex.server.entities.stagingarea.result.CountriesResult;
import com.velmedex.server.entities.stagingarea.result.ImpDatasourceResult;
import com.velmedex.server.entities.stagingarea.result.ImpImpmethodResult;
import com.velmedex.server.entities.stagingarea.result.ImpImportsetResult;
import com.velmedex.server.entities.stagingarea.result.ImpLogResult;
import com.velmedex.server.entities.stagingarea.result.ImpProfileResult;
import com.velmedex.server.entities.stagingarea.result.ImpRunDetailResult;
import com.velmedex.server.entities.stagingarea.result.ImpTaskResult;
import com.velmedex.server.entities.stagingarea.result.ImportLogFromFile;
import com.velmedex.server.entities.stagingarea.result.LanguagesResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.ImportJob;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.LogInfo;
import com.velmedex.server.utils.ProgressInfo;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.jws.WebService;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.FlushModeType;
import javax.persistence.Query;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered under the name ImportBean, reachable locally through ImportLocal and as a SOAP
 * endpoint through ImportRemote. Being stateless, it holds no per-caller state between calls, so
 * every method takes the session id it needs as an argument.
 */
@Stateless(name = "ImportBean", mappedName = "ImportBean")
@Local(ImportLocal.class)
@WebService(endpointInterface = "com.velmedex.cas.server.importmodule.ImportRemote")
public class ImportBean implements ImportRemote, ImportLocal,
		CometServerBeanInterface {
	/**
	 * Shared by all instances; also used by the static initializer before any instance is
	 * injected.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(ImportBean.class);
	private static final long serialVersionUID = -2966347714208649911L;

	/**
	 * Delegate for login, logout, menus, error logging and id allocation; every new record id in
	 * this bean comes from its getNextID("ids", ...).
	 */
	@EJB
	private CometServer cometServer;

	/**
	 * Supplies the staging-area entity manager used by nearly every method, plus session-specific
	 * entity managers for filter lookup and the full-database export.
	 */
	@EJB
	private CometPersistenceLocal persistence;

	/**
	 * Only its upload directory is read, as the parent of the per-import-set folders named imp_
	 * followed by the set id.
	 */
	@EJB
	private InDesignServerSettings settings;

	@EJB
	private ConnectionLocal connection;

	/**
	 * error prefix for this module
	 */
	private static final String errorPrefix = "IMP";

	static {
		// Runs once when the class is loaded. It builds a throwaway instance only to log the
		// descriptive block, so getBeanInfo and the getters it calls must not touch injected
		// fields, which are still null on that instance.
		LOGGER.info(new ImportBean().getBeanInfo());
	}

	public String getComponentName() {
		return "ImportBean";
	}

	public String getVersion() {
		return "1.0.1";
	}

	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX";
	}

	public String getProvider() {
		return "Example Software GmbH";
	}

	/**
	 * Returns the simple name of CometServerBean rather than of this class, so the ID line of
	 * getBeanInfo shows that name.
	 */
	public String getID() {
		return CometServerBean.class.getSimpleName();
	}

	public String getInfoString() {
		return "http://www.vendor.example";
	}

	/**
	 * Joins the component getters into one multi-line block with right-aligned captions; the
	 * static initializer logs it at class load.
	 */
	public String getBeanInfo() {
		return "Comet Server Bean Info:\n" + "     Name: "
				+ getComponentName() + "\n" + " Provider: " + getProvider()
				+ "\n" + "  Version: " + getVersion() + "\n" + "       ID: "
				+ getID() + "\n" + "       SN: " + getSerialNumber() + "\n"
				+ "Info:\n" + getInfoString();
	}
	/**
	 * login to Comet IF
	 * 
	 * @param user
	 * @param password
	 * @param db
	 * @return
	 */
	public Result login(String user, String password, String db) {
		// Delegates to cometServer.login with the fixed fourth argument 4; login2 and
		// deleteAllInactive pass the same value.
		return cometServer.login(user, password, db, 4);
	}

	/**
	 * secondary login to comet IF
	 * 
	 * @param sessionID
	 *            - session ID of superuser
	 * @param profileID
	 *            - profile ID how will login as
	 * @return
	 */
	public Result login2(String sessionID, String profileID) {
		// The superuser session identified by sessionID logs in as the given profile; the same
		// fixed 4 is passed as in login.
		return cometServer.login2(sessionID, profileID, 4);
	}

	/**
	 * logout from Comet IF
	 * 
	 * @param sessionID
	 *            - session ID
	 * @return
	 */
	public Result logoutSession(String sessionID) {
		return cometServer.logoutSession(sessionID);
	}

	/**
	 * test method
	 * 
	 * @param first
	 * @param second
	 * @return
	 */
	public Result hello(String first, String second) {
		// Test method: logs at error level and returns a Result whose only set field is action.
		LOGGER.error("hello");
		Result result = new Result();
		result.action = "hello ";
		return result;
	}

	/**
	 * generic method for returning menu
	 * 
	 * @param sessionID
	 *            - session id
	 * @param moduleName
	 *            - requesting module name
	 * @return
	 */
	@Override
	public Result getMenu(String sessionID, String moduleName) {
		// Menu building is left entirely to cometServer; this bean adds nothing to the result.
		return cometServer.getMenu(sessionID, moduleName);
	}

	/**
	 * Turns the FiltersPos rows of one saved filter into a JPQL query on ImpImportset,
	 * post-filters the rows by task status, and enriches each set the same way getImportSet does.
	 * Finally it stamps the filter's updatedon. Filter rows and the stamp go through a session
	 * entity manager for "admin", while the import sets come from the staging-area entity manager.
	 * Every failure, including the ServerExceptions raised inside, leaves as code 12345.
	 */
	private ImpImportsetResult[] getFilteredImpImportSet(String filterID,
			String sessionID) throws ServerException {
		try {
			EntityManager em = persistence.getEntityManager(
					sessionID, "admin");
			// Set when a STATUS row is found; that row adds no query condition and is applied
			// afterwards to each set's tasks.
			Boolean checkStatus = false;
			String result = "SELECT OBJECT(u) FROM ImpImportset u";
			// Holds the STATUS row once seen; the default instance only fills the variable until
			// then.
			FiltersPos statusFilterPos = new FiltersPos();
			Query positionQuery = em
					.createQuery("SELECT OBJECT (u) FROM FiltersPos u "
							+ "WHERE u.filters.id=:_filterID");
			positionQuery.setParameter("_filterID", filterID);
			positionQuery.setFlushMode(FlushModeType.AUTO);

			List<FiltersPos> positionList = (List<FiltersPos>) positionQuery
					.getResultList();
			Object[] positionObjects = positionList.toArray();
			// i is shared by every loop below; after the copy loop it equals the number of query
			// rows, which sizes the result when no STATUS filter is present.
			int i = 0;
			for (i = 0; i < positionObjects.length; i++) {
				FiltersPos filterPos = (FiltersPos) positionObjects[i];
				//STATUS filter is applied to the tasks after the query
				if (filterPos.getColumnName().trim().equals("STATUS")) {
					checkStatus = true;
					statusFilterPos = filterPos;
				} else {
					// A createdon row becomes a lower bound; its value is a relative period that
					// the parameter loop below resolves to a date.
					if (filterPos.getColumnName().trim().equals("createdon")) {
						// WHERE is written only for the row at position 0, or at position 1 when a
						// STATUS row was already seen; every other row gets AND. Example: rows
						// [STATUS, description] give " WHERE u.description like :_1"; rows
						// [description, STATUS, id] give " WHERE u.description like :_0 AND u.id
						// like :_2".
						if ((i == 0 && !checkStatus)
								|| (i == 1 && checkStatus)) {
							result = result + " WHERE ";
						} else if (i < positionObjects.length) {
							result = result + " AND ";
						}

						// Parameter names carry the row position (_0, _1, and so on), so the
						// second loop can bind each row under the same name.
						result = result + "u." + filterPos.getColumnName()
								+ " >=:_" + i;
					} else if (filterPos.getColumnName().trim().equals("id")
							|| filterPos.getColumnName().trim()
									.equals("description")) {
						// id and description are matched as substrings; the % wildcards are added
						// when the parameter is bound.
						if ((i == 0 && !checkStatus)
								|| (i == 1 && checkStatus)) {
							result = result + " WHERE ";
						} else if (i < positionObjects.length) {
							result = result + " AND ";
						}
						// Same WHERE/AND rule as the createdon branch, followed by a like
						// comparison.
						result = result + "u." + filterPos.getColumnName()
								+ " like :_" + i + "";
					} else {
						if ((i == 0 && !checkStatus)
								|| (i == 1 && checkStatus)) {
							result = result + " WHERE ";
						} else if (i < positionObjects.length) {
							result = result + " AND ";
						}
						// Any other column is compared for equality with the raw filter value,
						// bound unchanged below.
						result = result + "u." + filterPos.getColumnName()
								+ " =:_" + i;
					}
				}
			}

			// Newest sets first; the order survives the status post-filter because kept sets are
			// copied in query order.
			result = result + " ORDER BY u.createdon DESC";

			LOGGER.info("1 " + result);

			// The import sets come from the staging-area entity manager, not the admin session one
			// used for the filter rows.
			EntityManager em1 = persistence.getStagingAreaEntityManager();
			Query q;

			q = em1.createQuery(result);

			// Binds one parameter per non-STATUS row and repeats the column tests of the first
			// loop, so names and value shapes match the query text.
			for (i = 0; i < positionObjects.length; i++) {
				FiltersPos filterPos = (FiltersPos) positionObjects[i];
				if (!filterPos.getColumnName().trim().equals("STATUS")) {
					if (filterPos.getColumnName().trim()
							.equals("createdon")) {
						// Starts from now. Recognised periods, compared after lower-casing and
						// trimming, shift the date back, and any other value keeps today. Example:
						// "Last Week" moves back 7 days; then hour, minute and millisecond are set
						// to 0 before CASUtils.getRAWDate produces the bound value.
						Calendar calendar = Calendar.getInstance();
						if (filterPos.getValue().toLowerCase().trim()
								.equals("yesterday")) {
							calendar.add(Calendar.DAY_OF_MONTH, -1);
						} else if (filterPos.getValue().toLowerCase()
								.trim().equals("last week")) {
							calendar.add(Calendar.DAY_OF_MONTH, -7);
						} else if (filterPos.getValue().toLowerCase()
								.trim().equals("last month")) {
							calendar.add(Calendar.MONTH, -1);
						} else if (filterPos.getValue().toLowerCase()
								.trim().equals("last year")) {
							calendar.add(Calendar.YEAR, -1);
						}
						calendar.set(Calendar.HOUR_OF_DAY, 0);
						calendar.set(Calendar.MINUTE, 0);
						calendar.set(Calendar.MILLISECOND, 0);
						Date date = calendar.getTime();
						q.setParameter("_" + i, CASUtils.getRAWDate(date));
					} else if (filterPos.getColumnName().trim()
							.equals("id")
							|| filterPos.getColumnName().trim()
									.equals("description")) {
						// Example: value "abc" binds "%abc%", matching any id or description that
						// contains abc.
						q.setParameter("_" + i,
								"%" + filterPos.getValue() + "%");
					} else {
						q.setParameter("_" + i, filterPos.getValue());
					}
				}
			}

			q.setFlushMode(FlushModeType.AUTO);

			List<ImpImportset> l = (List<ImpImportset>) q.getResultList();

			Object[] objects = l.toArray();

			// Sized for the case where every set passes. With a STATUS filter the unused tail
			// stays null and is cut off by sizing res from j.
			ImpImportset[] impImportSetTmps = new ImpImportset[objects.length];

			// j counts the sets kept by the status filter and is also the next free slot in
			// impImportSetTmps.
			int j = 0;
			for (i = 0; i < objects.length; i++) {
				ImpImportset importSet = (ImpImportset) objects[i];
				// A set passes when any of its tasks matches; the first matching task adds it
				// once, and the break stops further checks for that set.
				if (checkStatus) {
					Collection<ImpTask> tasks = importSet
							.getImpTaskCollection();
					Iterator taskIterator = tasks.iterator();
					while (taskIterator.hasNext()) {
						ImpTask impTask = (ImpTask) taskIterator.next();
						// Exact match of the status text, ignoring case and surrounding spaces;
						// for example, filter "waiting" matches task status " WAITING ".
						if (impTask
								.getStatus()
								.trim()
								.toLowerCase()
								.equals(statusFilterPos.getValue().trim()
										.toLowerCase())) {
							impImportSetTmps[j] = importSet;
							j++;
							break;
						} else if (statusFilterPos.getValue().trim()
								.toLowerCase().equals("with errors")
								&& impTask
										.getStatus()
										.trim()
										.toLowerCase()
										.contains(
												"exception".trim()
														.toLowerCase())) {
							// The special filter value "with errors" instead keeps a set that has
							// any task whose lower-cased status contains "exception", for example
							// a status of "NullPointerException".
							impImportSetTmps[j] = importSet;
							j++;
							break;
						}
					}

				} else {
					// Without a status filter every row is kept at its own position, so no gaps
					// occur.
					impImportSetTmps[i] = importSet;
				}
			}

			// Delete NULL from ArrayList
			ImpImportsetResult[] res;
			// With a status filter j gives the kept count; otherwise i, left at objects.length by
			// the loop above, keeps every row.
			if (checkStatus) {
				res = new ImpImportsetResult[j];
			} else {
				res = new ImpImportsetResult[i];
			}

			// Copies each kept entity into a result, then enriches it in this order: last run,
			// status, client label, profile name.
			for (i = 0; i < res.length; i++) {
				ImpImportset importSet = impImportSetTmps[i];
				ImpImportsetResult impRes = new ImpImportsetResult();
				impRes.setId(importSet.getId());
				impRes.setDescription(importSet.getDescription());
				impRes.setLanguage(importSet.getLanguage());
				impRes.setClientId(importSet.getClientId());
				impRes.setDependentTask(importSet.getDependentTask());
				impRes.setCreatedon(importSet.getCreatedon());
				impRes.setUpdatedon(importSet.getUpdatedon());
				impRes.setCreatedby(importSet.getCreatedby());
				impRes.setUpdatedby(importSet.getUpdatedby());
				impRes.setStartImm(importSet.getStartImm());
				impRes.setStartDate(importSet.getStartDate());
				impRes.setStartTime(importSet.getStartTime());
				impRes.setCountry(importSet.getCountry());
				impRes.setProfileId(importSet.getProfileId());
				impRes.setImpTaskCollection(importSet
						.getImpTaskCollection());

				// set last run - run detail
				try {
					// Asks getRunDetails for only the latest run detail; its start1step becomes
					// lastRun, and a missing detail gives an empty string. Errors here are only
					// printed, and the set is still returned.
					ImpRunDetailResult[] dr = getRunDetails(sessionID,
							impRes.getId(), "1");
					if (dr != null && dr.length > 0) {
						if (dr[0] != null) {
							ImpRunDetailResult idr = dr[0];
							impRes.setLastRun(idr.getStart1step());
						} else {
							impRes.setLastRun("");
						}
					} else {
						impRes.setLastRun("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// set status from first task
				try {
					// The status shown for the set is that of the first task in its collection's
					// iteration order.
					if (impRes.getImpTaskCollection() != null
							&& impRes.getImpTaskCollection().size() > 0) {
						ImpTask[] tasks = new ImpTask[impRes
								.getImpTaskCollection().size()];
						tasks = impRes.getImpTaskCollection().toArray(
								tasks);
						if (tasks[0] != null) {
							impRes.setStatus(tasks[0].getStatus());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// refresh reloads the client so that a label changed elsewhere is shown. A
					// failure aborts the whole call as code 50, which the outer catch rewraps.
					Client client = em1.find(Client.class,
							importSet.getClientId());
					if (client != null) {
						em1.refresh(client);
						impRes.setClientLabel(client.getLabel());
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw new ServerException(50, errorPrefix,
							"Exception: " + e.getMessage());
				}

				try {
					// The profile label becomes profileName; a failure becomes code 500 and is
					// likewise rewrapped by the outer catch.
					ImpProfile impProfile = em1.find(
							ImpProfile.class, importSet.getProfileId());
					if (impProfile != null) {
						em1.refresh(impProfile);
						impRes.setProfileName(impProfile.getLabel());
					}
				} catch (Exception e) {
					throw new ServerException(500, errorPrefix,
							"Exception: " + e.getMessage());
				}

				res[i] = impRes;

			}
			
			//set current filter updatedon date
			Filters currFilter = em.find(Filters.class, filterID);
			// The stamp goes through the admin session entity manager that read the filter rows
			// and is flushed at once; a filter id with no Filters row skips it without error.
			if(currFilter != null){
				currFilter.setUpdatedon(CASUtils.getFormattedActualDate(true));
				em.merge(currFilter);
				em.flush();
			}
			
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including the ServerExceptions above, leaves as code 12345 with the
			// original message appended.
			throw new ServerException(12345, errorPrefix, "Exception: "
					+ e.getMessage());
		}

	}

	/**
	 * getImportSet[GET]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            Import set id
	 * @return
	 */
	@Override
	public ImpImportsetResult[] getImportSet(String sessionID, String id,
			String filter_id) throws ServerException {
		// Any filter_id other than "-1" goes to getFilteredImpImportSet, which reads only the
		// filter. With "-1", a non-blank id selects that set and a blank or null id lists all
		// sets, newest first. Each result also gets a client label, profile name, last run and
		// first-task status.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		ImpImportsetResult[] result = null;
		try {
			// filter_id must not be null, because equals is called on it directly.
			if (!filter_id.equals("-1")) {
				result = getFilteredImpImportSet(filter_id, sessionID);
			} else {
				EntityManager em = persistence
						.getStagingAreaEntityManager();
				if (em != null) {
					Query q = null;

					// A blank id falls back to the full listing instead of returning nothing.
					if (id != null && !id.trim().equals("")) {
						q = em.createQuery("SELECT OBJECT(u) FROM ImpImportset u WHERE u.id=:_id");
						q.setParameter("_id", id);
					} else {
						q = em.createQuery("SELECT OBJECT(u) FROM ImpImportset u ORDER BY u.createdon DESC");
					}

					q.setFlushMode(FlushModeType.AUTO);
					List<ImpImportset> l = (List<ImpImportset>) q.getResultList();

					Object[] objects = l.toArray();

					result = new ImpImportsetResult[objects.length];

					for (int i = 0; i < objects.length; i++) {
						ImpImportset impImportset = (ImpImportset) objects[i];
						ImpImportsetResult impImportsetResult = new ImpImportsetResult();
						// A null element yields a result object with no fields set, so the array
						// keeps one slot per row.
						if (impImportset != null) {
							impImportsetResult.setId(impImportset.getId());
							impImportsetResult.setDescription(impImportset
									.getDescription());
							impImportsetResult.setLanguage(impImportset
									.getLanguage());
							impImportsetResult.setClientId(impImportset
									.getClientId());
							impImportsetResult.setDependentTask(impImportset
									.getDependentTask());
							impImportsetResult.setCreatedon(impImportset
									.getCreatedon());
							impImportsetResult.setUpdatedon(impImportset
									.getUpdatedon());
							impImportsetResult.setCreatedby(impImportset
									.getCreatedby());
							impImportsetResult.setUpdatedby(impImportset
									.getUpdatedby());
							impImportsetResult.setStartImm(impImportset
									.getStartImm());
							impImportsetResult.setStartDate(impImportset
									.getStartDate());
							impImportsetResult.setStartTime(impImportset
									.getStartTime());
							impImportsetResult.setCountry(impImportset
									.getCountry());
							impImportsetResult.setProfileId(impImportset
									.getProfileId());
							impImportsetResult.setImpTaskCollection(impImportset
									.getImpTaskCollection());

							// Client and profile lookup failures abort the call as code 50 or 500,
							// and the outer catch then rewraps them as code 9.
							try {
								Client client = em.find(Client.class,
										impImportset.getClientId());
								if (client != null) {
									impImportsetResult.setClientLabel(client
											.getLabel());
								}
							} catch (Exception e) {
								e.printStackTrace();
								throw new ServerException(50, errorPrefix,
										"Exception: " + e.getMessage());
							}

							try {
								ImpProfile impProfile = em.find(
										ImpProfile.class,
										impImportset.getProfileId());
								if (impProfile != null) {
									impImportsetResult.setProfileName(impProfile.getLabel());
								}
							} catch (Exception e) {
								e.printStackTrace();
								throw new ServerException(500, errorPrefix,
										"Exception: " + e.getMessage());
							}

							// Run-detail and status failures fall into the empty catches, so
							// lastRun or status stays unset while the listing still returns.
							try {
								ImpRunDetailResult[] dr = getRunDetails(sessionID, 
										impImportset.getId(), "1" );
								if( dr != null && dr.length>0){
									if( dr[0]!=null ){
										ImpRunDetailResult idr = dr[0];
										impImportsetResult.setLastRun(idr.getStart1step());
									}
									else{
										impImportsetResult.setLastRun("");
									}
								}
								else{
									impImportsetResult.setLastRun(""); 
								}
							} catch (Exception e) {

							}

							try {
								if (impImportsetResult.getImpTaskCollection() != null
										&& impImportsetResult
												.getImpTaskCollection().size() > 0) {
									ImpTask[] tasks = new ImpTask[impImportsetResult
											.getImpTaskCollection().size()];
									tasks = impImportsetResult
											.getImpTaskCollection().toArray(
													tasks);
									if (tasks[0] != null) {
										impImportsetResult.setStatus(tasks[0]
												.getStatus());
									}
								}
							} catch (Exception e) {

							}

						}
						result[i] = impImportsetResult;
					}

				} else {
					// A null entity manager is only logged; result stays null and is returned to
					// the caller.
					LOGGER.error("EM is null in getImportSet(sessionID="
							+ sessionID + ",id=" + id+ ",filter_id=" + filter_id + ")");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including the ServerExceptions from the label lookups, is rewrapped
			// as code 9.
			throw new ServerException(9, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * get Import method[GET]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            Import method id
	 * @return ImportMethod (imp_impmethod)
	 */
	@Override
	public ImpImpmethodResult[] getImpmethod(String sessionID, String id)
			throws ServerException {
		// Returns one import method by non-blank id, or all of them, copying name, the three step
		// class names and audit fields. A null list leaves the result null; a null element leaves
		// a null slot.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		ImpImpmethodResult[] result = null;
		try {
			EntityManager em = persistence.getStagingAreaEntityManager();

			Query q;
			if (id != null && !id.trim().equals("")) {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpImpmethod u WHERE u.id=:_id");
				q.setParameter("_id", id);
			} else {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpImpmethod u");
			}

			q.setFlushMode(FlushModeType.AUTO);
			List<ImpImpmethod> l = (List<ImpImpmethod>) q.getResultList();

			if (l != null) {

				Object[] objects = l.toArray();

				result = new ImpImpmethodResult[objects.length];

				for (int i = 0; i < objects.length; i++) {
					ImpImpmethod impImpmethod = (ImpImpmethod) objects[i];
					if (impImpmethod != null) {
					
						// refresh re-reads the row from the database, replacing any state the
						// entity manager had cached from earlier calls.
						em.refresh(impImpmethod);
						
						ImpImpmethodResult impImpmethodResult = new ImpImpmethodResult();
						impImpmethodResult.setId(impImpmethod.getId());
						impImpmethodResult.setName(impImpmethod.getName());
						impImpmethodResult
								.setStep1class(impImpmethod.getStep1class());
						impImpmethodResult.setStep2class(impImpmethod
								.getStep2class());
						impImpmethodResult.setStep3class(impImpmethod
								.getStep3class());
						impImpmethodResult.setCreatedby(impImpmethod
								.getCreatedby());
						impImpmethodResult.setCreatedon(impImpmethod
								.getCreatedon());
						impImpmethodResult.setUpdatedby(impImpmethod
								.getUpdatedby());
						impImpmethodResult.setUpdatedon(impImpmethod
								.getUpdatedon());
						result[i] = impImpmethodResult;
					}
				}
			}
		} catch (Exception e) {
			// Failures become code 5 carrying only the message.
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * get client result [GET]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            tasks client id
	 * @return
	 */
	@Override
	public ClientResult[] getClient(String sessionID, String id, String firstEmpty)
			throws ServerException {
		// Lists clients, either all of them or by id, optionally preceded by a placeholder.
		// firstEmpty must be non-null; with "1" the array is one slot longer, and slot 0 holds id
		// "-1" labelled "-- SELECT --".
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		ClientResult[] result = null;
		try {
			EntityManager em = persistence.getStagingAreaEntityManager();

			Query q;
			// The blank test runs before the null test, so id must not be null; a blank id selects
			// every client.
			if (id.trim().equals("") || id == null) {
				q = em.createQuery("SELECT OBJECT(u) FROM Client u");
			} else {
				q = em.createQuery("SELECT OBJECT(u) FROM Client u WHERE u.id=:_id");
				q.setParameter("_id", id);
			}

			q.setFlushMode(FlushModeType.AUTO);
			List<Client> l = (List<Client>) q.getResultList();

			Object[] objects = l.toArray();

			int i = 0;
			// shift is 0 or 1: the offset of real clients behind the optional placeholder.
			int shift = 0;
			
			// This array is replaced by a one-slot-longer array when the placeholder is requested.
			result = new ClientResult[objects.length];

			if (firstEmpty.equals("1")) {
				result = new ClientResult[(objects.length + 1)];
				ClientResult clientResult = new ClientResult();
				clientResult.setId("-1");
				clientResult.setLabel("-- SELECT --");
				result[0] = clientResult;
				shift = 1;
			}

			// The condition reduces to i < objects.length; shift only moves the write position.
			// Example: 2 clients with firstEmpty "1" fill slots 1 and 2 of a 3-slot array.
			for (; (i + shift) < (objects.length + shift); i++) {
				Client client = (Client) objects[i];
				if (client != null) {
					// refresh re-reads each client so the label reflects the current row.
					em.refresh(client);
				}
				ClientResult clientResult = new ClientResult();
				clientResult.setId(client.getId());
				clientResult.setLabel(client.getLabel());
				result[i + shift] = clientResult;
			}
		} catch (Exception e) {
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * get language result [GET]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            tasks language id
	 * @return
	 */
	@Override
	public LanguagesResult[] getLanguage(String sessionID, String id)
			throws ServerException {
		// Returns all languages, or the one with the given id, copying id and language name. id
		// must not be null, because trim runs before the null test.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		LanguagesResult[] result = null;
		try {
			EntityManager em = persistence.getStagingAreaEntityManager();

			Query q;
			if (id.trim().equals("") || id == null) {
				q = em.createQuery("SELECT OBJECT(u) FROM Languages u");
			} else {
				q = em.createQuery("SELECT OBJECT(u) FROM Languages u WHERE u.id=:_id");
				q.setParameter("_id", id);
			}

			q.setFlushMode(FlushModeType.AUTO);
			List<Languages> l = (List<Languages>) q.getResultList();

			Object[] objects = l.toArray();

			result = new LanguagesResult[objects.length];

			for (int i = 0; i < objects.length; i++) {
				Languages language = (Languages) objects[i];
				LanguagesResult languageResult = new LanguagesResult();
				languageResult.setId(language.getId());
				languageResult.setLanguage(language.getLanguage());
				result[i] = languageResult;
			}
		} catch (Exception e) {
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * get country result [GET]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            tasks country id
	 * @return
	 */
	@Override
	public CountriesResult[] getCountry(String sessionID, String id)
			throws ServerException {
		// Returns all countries, or the one with the given id, copying id and label; id must be
		// non-null for the same reason as in getLanguage.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		CountriesResult[] result = null;

		try {
			EntityManager em = persistence.getStagingAreaEntityManager();

			Query q;
			if (id.trim().equals("") || id == null) {
				q = em.createQuery("SELECT OBJECT(u) FROM Countries u");
			} else {
				q = em.createQuery("SELECT OBJECT(u) FROM Countries u WHERE u.id=:_id");
				q.setParameter("_id", id);
			}

			q.setFlushMode(FlushModeType.AUTO);
			List<Countries> l = (List<Countries>) q.getResultList();

			Object[] objects = l.toArray();

			result = new CountriesResult[objects.length];

			for (int i = 0; i < objects.length; i++) {
				Countries country = (Countries) objects[i];
				CountriesResult countryResult = new CountriesResult();
				countryResult.setId(country.getId());
				countryResult.setLabel(country.getLabel());
				result[i] = countryResult;
			}
		} catch (Exception e) {
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * get data source result [GET]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            imp_datasource id
	 * @return
	 */
	@Override
	public ImpDatasourceResult[] getDatasource(String sessionID, String id,
			String export) throws ServerException {
		// Returns data sources filtered by id and by the import/export flag. export "1" selects
		// impExp true, any other non-blank value selects false, and a blank export leaves the flag
		// unfiltered.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		// Unlike the other listings, this one also requires a normal session for sessionID.
		SessionInfo.requireNormalSession(sessionID, getComponentName());

		ImpDatasourceResult[] result = null;

		try {
			EntityManager em = persistence.getStagingAreaEntityManager();

			Query q;
			// Traced branches: id and export both non-blank give id plus flag; a non-blank export
			// with a blank id gives the flag only; both blank give every data source; a non-blank
			// id with a blank export gives id only. Example: id "" and export "0" list every
			// source whose impExp is false.
			if (!id.trim().equals("") && id != null && !export.trim().equals("")
					&& export != null) {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpDatasource u WHERE u.id = :_id AND u.impExp = :imp_exp");
				q.setParameter("_id", id);
				q.setParameter("imp_exp", export != null && export.equals("1"));
			} else if ((export != null && !export.trim().equals(""))
					&& (id.trim().equals("") || id == null)) {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpDatasource u WHERE u.impExp = :imp_exp");
				q.setParameter("imp_exp", export != null && export.equals("1"));
			} else if ((export != null && !export.trim().equals(""))
					|| id == null || id.trim().equals("")) {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpDatasource u");
			} else {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpDatasource u WHERE u.id = :_id");
				q.setParameter("_id", id);
			}

			q.setFlushMode(FlushModeType.AUTO);
			List<ImpDatasource> l = (List<ImpDatasource>) q.getResultList();

			if (l != null) {
				Object[] objects = l.toArray();
				result = new ImpDatasourceResult[objects.length];

				for (int i = 0; i < objects.length; i++) {
					ImpDatasource impDatasource = (ImpDatasource) objects[i];
					ImpDatasourceResult impDatasourceResult = new ImpDatasourceResult();
					// Every column is copied into the result, including the stored user and
					// password.
					impDatasourceResult.setId(impDatasource.getId());
					impDatasourceResult.setClient(impDatasource.getClient());
					impDatasourceResult.setClientLanguage(impDatasource
							.getClientLanguage());
					impDatasourceResult
							.setConnectionString(impDatasource
									.getConnectionString());
					impDatasourceResult.setConnectionType(impDatasource
							.getConnectionType());
					impDatasourceResult.setCreatedby(impDatasource
							.getCreatedby());
					impDatasourceResult.setCreatedon(impDatasource
							.getCreatedon());
					impDatasourceResult.setDbName(impDatasource.getDbName());
					impDatasourceResult.setImpExp(impDatasource.getImpExp());
					impDatasourceResult.setName(impDatasource.getName());
					impDatasourceResult.setPassword(impDatasource.getPassword());
					impDatasourceResult
							.setUpdatedby(impDatasource.getUpdatedby());
					impDatasourceResult
							.setUpdatedon(impDatasource.getUpdatedon());
					impDatasourceResult.setUser(impDatasource.getUser());
					result[i] = impDatasourceResult;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * get Task result [GET]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param importSetId
	 *            import set id
	 * @param id
	 *            task id
	 * @return
	 */
	@Override
	public ImpTaskResult[] getTask(String sessionID, String importSetId,
			String id) throws ServerException {
		// Returns the tasks of one import set in sort order, or one task by id within that set,
		// with data source and target source names resolved. While a transaction is open on the
		// staging entity manager, no query runs; the answer comes from ImportJob.impTaskHM
		// instead.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		ImpTaskResult[] result = null;

		try {
			EntityManager em = persistence.getStagingAreaEntityManager();
			EntityTransaction trans = em.getTransaction();
			// In this branch the task is taken from the in-memory map ImportJob.impTaskHM, keyed
			// by import set id, and at most one result is returned. A missing entry returns null,
			// and the id argument plays no part.
			if (trans != null && trans.isActive()) {
				LOGGER.info("[IMP->getTask(importSetId="
						+ importSetId
						+ ", id="
						+ id
						+ ") -> Method is in Tansaction!!!");
				trans = null;

				ImpTask impTask = ImportJob.impTaskHM
						.get(importSetId);

				if (impTask == null) {
					return null;
				}

				result = new ImpTaskResult[1];
				ImpTaskResult impTaskResult = new ImpTaskResult();

				impTaskResult.setCreatedby(impTask.getCreatedby());
				impTaskResult.setCreatedon(impTask.getCreatedon());
				impTaskResult.setDataSourceId(impTask.getDataSourceId());
				impTaskResult.setFileName(impTask.getFileName());
				impTaskResult.setId(impTask.getId());
				impTaskResult.setImportId(impTask.getImportId());
				impTaskResult.setImportMethodId(impTask.getImportMethodId());
				impTaskResult.setSort(impTask.getSort());
				impTaskResult.setStatus(impTask.getStatus());
				impTaskResult.setTargetSourceId(impTask.getTargetSourceId());
				impTaskResult.setTaskName(impTask.getTaskName());
				impTaskResult.setUpdatedby(impTask.getUpdatedby());
				impTaskResult.setUpdatedon(impTask.getUpdatedon());

				// Data source and target names are looked up by id; a missing row leaves the name
				// unset.
				ImpDatasource impDatasource = em.find(
						ImpDatasource.class, impTask.getDataSourceId());

				if (impDatasource != null) {
					impTaskResult.setDataSourceName(impDatasource.getName());
				}

				ImpDatasource imptargetSource = em.find(
						ImpDatasource.class, impTask.getTargetSourceId());

				if (imptargetSource != null) {
					impTaskResult.setTargetSourceName(imptargetSource.getName());
				}

				result[0] = impTaskResult;
				return result;
			}

			Query q;
			// id must be non-null, because trim runs before the null test; a blank id lists every
			// task of the set.
			if (!id.trim().equals("") && id != null) {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.id = :_id AND u.importId.id = :import_id ORDER BY u.sort");
				q.setParameter("_id", id);
				q.setParameter("import_id", importSetId);
			} else {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
				q.setParameter("import_id", importSetId);
			}

			// COMMIT flush mode keeps this query from flushing the entity manager's pending
			// changes before it runs.
			q.setFlushMode(FlushModeType.COMMIT);
			List<ImpTask> l = (List<ImpTask>) q.getResultList();

			Object[] objects = l.toArray();

			result = new ImpTaskResult[objects.length];

			for (int i = 0; i < objects.length; i++) {
				ImpTask impTask = (ImpTask) objects[i];
				ImpTaskResult impTaskResult = new ImpTaskResult();

				impTaskResult.setCreatedby(impTask.getCreatedby());
				impTaskResult.setCreatedon(impTask.getCreatedon());
				impTaskResult.setDataSourceId(impTask.getDataSourceId());
				impTaskResult.setFileName(impTask.getFileName());
				impTaskResult.setId(impTask.getId());
				impTaskResult.setImportId(impTask.getImportId());
				impTaskResult.setImportMethodId(impTask.getImportMethodId());
				impTaskResult.setSort(impTask.getSort());
				impTaskResult.setStatus(impTask.getStatus());
				impTaskResult.setTargetSourceId(impTask.getTargetSourceId());
				impTaskResult.setTaskName(impTask.getTaskName());
				impTaskResult.setUpdatedby(impTask.getUpdatedby());
				impTaskResult.setUpdatedon(impTask.getUpdatedon());

				ImpDatasource impDatasource = em.find(
						ImpDatasource.class, impTask.getDataSourceId());

				if (impDatasource != null) {
					impTaskResult.setDataSourceName(impDatasource.getName());
				}

				ImpDatasource imptargetSource = em.find(
						ImpDatasource.class, impTask.getTargetSourceId());

				if (imptargetSource != null) {
					impTaskResult.setTargetSourceName(imptargetSource.getName());
				}

				result[i] = impTaskResult;
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * insert or change Import set [POST]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            Import Set ID, id = "-1" if new
	 * @param description
	 *            Import set description
	 * @param language
	 *            Import set language id
	 * @param client
	 *            Client id
	 * @param dependent_task
	 *            dependent task
	 * @param start_imm
	 *            start immediatly
	 * @param start_date
	 *            start date
	 * @param start_time
	 *            start imp task
	 * @return
	 */
	@Override
	public ImpImportsetResult insertChangeImportSet(String sessionID, String id,
			String description, String language, String client,
			String dependent_task, String start_imm, String start_date,
			String start_time, String country, String profile_id,
			String publicationID) throws ServerException {
		// Creates an import set when id is "-1", or updates the existing one, inside one
		// transaction, and returns a result copied from the saved entity. dependent_task and
		// start_imm must be non-null. createdby and createdon are set only on insert; updatedby
		// and updatedon are set on both paths.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		// The session supplies the login written to the audit fields and is passed on to
		// getNextID.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getComponentName());
		ImpImportsetResult result = new ImpImportsetResult();
		
		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			// Begins only when the entity manager hands out a transaction object; the same null
			// check guards commit and rollback.
			if (et != null) {
				et.begin();
			}

			Boolean depTask = false;
			// Example: "1" gives true; "0", "true" or "" give false.
			if (dependent_task.equals("1")) {
				depTask = true;
			}

			Boolean startImm = false;
			if (start_imm.equals("1")) {
				startImm = true;
			}

			if (id.equals("-1")) {
				// New ids come from the shared "ids" sequence of cometServer and are stored as
				// decimal strings.
				Integer newId = cometServer.getNextID("ids", sessionInfo);
				String newid = newId.toString();
				ImpImportset impImportset = new ImpImportset();
				impImportset.setId(newid);
				impImportset.setDescription(description);
				impImportset.setLanguage(language);
				impImportset.setClientId(client);
				impImportset.setDependentTask(depTask);
				impImportset.setStartImm(startImm);
				impImportset.setStartDate(start_date);
				impImportset.setStartTime(start_time);
				impImportset.setCountry(country);
				impImportset.setProfileId(profile_id);
				impImportset.setCreatedby(sessionInfo.getLogin());
				impImportset.setUpdatedby(sessionInfo.getLogin());
				// Both timestamps are strings from CASUtils.getFormattedActualDate; an update
				// later changes only updatedon.
				impImportset.setCreatedon(CASUtils.getFormattedActualDate(true));
				impImportset.setUpdatedon(CASUtils.getFormattedActualDate(true));
				impImportset.setPublicationID(publicationID);
				// flush writes the insert now, so a constraint failure surfaces inside the try and
				// triggers the rollback below.
				em.persist(impImportset);
				em.flush();

				result.setId(impImportset.getId());
				result.setDescription(impImportset.getDescription());
				result.setLanguage(impImportset.getLanguage());
				result.setClientId(impImportset.getClientId());
				result.setDependentTask(impImportset.getDependentTask());
				result.setCreatedon(impImportset.getCreatedon());
				result.setUpdatedon(impImportset.getUpdatedon());
				result.setCreatedby(impImportset.getCreatedby());
				result.setUpdatedby(impImportset.getUpdatedby());
				result.setStartImm(impImportset.getStartImm());
				result.setStartDate(impImportset.getStartDate());
				result.setStartTime(impImportset.getStartTime());
				result.setCountry(impImportset.getCountry());
				result.setProfileId(impImportset.getProfileId());
				// publicationID is copied from the argument, while the other result fields are
				// read back from the entity.
				result.setPublicationID(publicationID);
			} else {
				ImpImportset impImportset = em.find(
						ImpImportset.class, id);
				// A missing set throws inside the try, so the catch rolls back and rewraps it as
				// code 5.
				if (impImportset == null) {
					throw new ServerException(6, errorPrefix, "ImportSet " + id
							+ " does not exist.");
				}
				impImportset.setDescription(description);
				impImportset.setLanguage(language);
				impImportset.setClientId(client);
				impImportset.setDependentTask(depTask);
				impImportset.setStartImm(startImm);
				impImportset.setStartDate(start_date);
				impImportset.setStartTime(start_time);
				impImportset.setCountry(country);
				impImportset.setProfileId(profile_id);
				impImportset.setUpdatedby(sessionInfo.getLogin());
				impImportset.setUpdatedon(CASUtils.getFormattedActualDate(true));
				impImportset.setPublicationID(publicationID);
				em.merge(impImportset);
				em.flush();
				
				result.setId(impImportset.getId());
				result.setDescription(impImportset.getDescription());
				result.setLanguage(impImportset.getLanguage());
				result.setClientId(impImportset.getClientId());
				result.setDependentTask(impImportset.getDependentTask());
				result.setCreatedon(impImportset.getCreatedon());
				result.setUpdatedon(impImportset.getUpdatedon());
				result.setCreatedby(impImportset.getCreatedby());
				result.setUpdatedby(impImportset.getUpdatedby());
				result.setStartImm(impImportset.getStartImm());
				result.setStartDate(impImportset.getStartDate());
				result.setStartTime(impImportset.getStartTime());
				result.setCountry(impImportset.getCountry());
				result.setProfileId(impImportset.getProfileId());
				result.setPublicationID(publicationID);
			}
			em.flush();

			if (et != null) {
				et.commit();
			}

		} catch (Exception e) {
			// Rolls back only an active transaction, so a failure after the commit skips rollback.
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {		
		}
		return result;
	}

	/**
	 * insert or change datasource [POST]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            Data source id
	 * @param name
	 *            Label
	 * @param connection_string
	 *            Connection string
	 * @param user
	 *            DB user
	 * @param password
	 *            DB password
	 * @param db_name
	 *            DB name
	 * @param imp_exp
	 *            Import export deffinition
	 * @param connection_type
	 *            Connection type
	 * @param client_language
	 *            Client language
	 * @param client
	 *            client id
	 */
	@Override
	public void insertChangeDatasource(String sessionID, String id, String name,
			String connection_string, String user, String password,
			String db_name, String imp_exp, String connection_type,
			String client_language, String client) throws ServerException {
		// Inserts a data source when id is "-1", otherwise updates the existing one, in one
		// transaction. imp_exp "1" sets impExp to true and anything else to false. Failures,
		// including an unknown id, become code 5 after rollback.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getComponentName());

		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			if (et != null) {
				et.begin();
			}
			Boolean impExp = false;
			if (imp_exp.equals("1")) {
				impExp = true;
			}

			// "-1" is the only id that inserts; any other id must already exist.
			if (id.equals("-1")) {
				Integer newId = cometServer.getNextID("ids", sessionInfo);
				String newid = newId.toString();
				// Here the new id goes through the constructor, while the import set path uses
				// setId.
				ImpDatasource impDatasource = new ImpDatasource(newid);
				impDatasource.setName(name);
				impDatasource.setConnectionString(connection_string);
				impDatasource.setUser(user);
				impDatasource.setPassword(password);
				impDatasource.setDbName(db_name);
				impDatasource.setImpExp(impExp);
				impDatasource.setConnectionType(connection_type);
				impDatasource.setClientLanguage(client_language);
				impDatasource.setClient(client);
				impDatasource.setCreatedby(sessionInfo.getLogin());
				impDatasource.setUpdatedby(sessionInfo.getLogin());
				impDatasource.setCreatedon(CASUtils.getFormattedActualDate(true));
				impDatasource.setUpdatedon(CASUtils.getFormattedActualDate(true));
				em.persist(impDatasource);
				em.flush();
			} else {
				ImpDatasource impDatasource = em.find(
						ImpDatasource.class, id);
				if (impDatasource == null) {
					throw new ServerException(6, errorPrefix,
							"ImportDatasource " + id + " does not exist.");
				}
				impDatasource.setName(name);
				impDatasource.setConnectionString(connection_string);
				impDatasource.setUser(user);
				impDatasource.setPassword(password);
				impDatasource.setDbName(db_name);
				impDatasource.setImpExp(impExp);
				impDatasource.setConnectionType(connection_type);
				impDatasource.setClientLanguage(client_language);
				impDatasource.setClient(client);
				impDatasource.setUpdatedby(sessionInfo.getLogin());
				impDatasource.setUpdatedon(CASUtils.getFormattedActualDate(true));
				em.merge(impDatasource);
				em.flush();
			}
			em.flush();

			if (et != null) {
				et.commit();
			}

		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {		
		}
	}

	/**
	 * insert or change Import Task [POST]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            Importetask ID
	 * @param import_id
	 *            Import ID
	 * @param data_source_id
	 *            Data source ID
	 * @param file_name
	 *            File name to be imported
	 * @param import_method_id
	 *            import method id
	 * @param sort
	 *            sorting
	 * @param status
	 *            status of importTask
	 * @param task_name
	 *            importTask Label
	 * @param target_source_id
	 *            target source
	 * @throws ServerException
	 */
	@Override
	public void insertChangeTask(String sessionID, String id, String import_id,
			String data_source_id, String file_name, String import_method_id,
			String sort, String status, String task_name, String target_source_id)
			throws ServerException {
		// Inserts or updates an import task in one transaction. The import method must exist, but
		// the import set need not: a missing set is replaced by an ImpImportset carrying only the
		// id. sort must parse as a decimal int, and a blank or null status becomes "WAITING".
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getComponentName());

		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			if (et != null) {
				et.begin();
			}

			ImpImportset importset = em.find(ImpImportset.class,
					import_id);
			// A missing set is only logged. The task then points at an ImpImportset built from
			// import_id alone, which this method does not persist.
			if (importset == null) {
				LOGGER.error("Warning in insertChangeTask(" + sessionID + "," + id + "," + import_id + "): Import does not exists.");
				importset = new ImpImportset(import_id);
			}

			// This check and the one below throw inside the try, so the catch rolls back and
			// rewraps them as code 5, replacing code 8.
			if (import_method_id == null) {
				throw new ServerException(8, errorPrefix,
						"Cannot save a Task beacuse an Import Method ID is null.");
			}

			ImpImpmethod importmethod = em.find(
					ImpImpmethod.class, import_method_id);
			if (importmethod == null) {
				throw new ServerException(8, errorPrefix,
						"Cannot save a Task beacuse an Import Method [id="
								+ import_method_id + "] does not exist.");
			}

			ImpTask impTask = null;
			if (id.equals("-1")) {
				Integer newId = cometServer.getNextID("ids", sessionInfo);
				String newid = newId.toString();
				impTask = new ImpTask(newid);
				impTask.setImportId(importset);
				impTask.setDataSourceId(data_source_id);
				impTask.setFileName(file_name);
				impTask.setImportMethodId(importmethod);
				// Integer.parseInt accepts only decimal text: "10" gives 10, while "" or "x" throw
				// NumberFormatException, which ends as code 5.
				impTask.setSort(Integer.parseInt(sort));
				if (status != null && !status.trim().equals("")) {
					impTask.setStatus(status);
				} else {
					impTask.setStatus("WAITING");
				}
				impTask.setTaskName(task_name);
				impTask.setTargetSourceId(target_source_id);
				impTask.setCreatedby(sessionInfo.getLogin());
				impTask.setUpdatedby(sessionInfo.getLogin());
				impTask.setCreatedon(CASUtils.getFormattedActualDate(true));
				impTask.setUpdatedon(CASUtils.getFormattedActualDate(true));
				em.persist(impTask);
				em.flush();

				// Adds the new task to the set's collection, creating a Vector if there is none,
				// then merges the set so both sides of the relation agree in this persistence
				// context.
				if (importset.getImpTaskCollection() == null) {
					Collection<ImpTask> impTaskColl = new Vector<ImpTask>();
					impTaskColl.add(impTask);
					importset.setImpTaskCollection(impTaskColl);
				} else {
					importset.getImpTaskCollection().add(impTask);
				}

				em.merge(importset);
				em.flush();

			} else {
				// Update path: every field is overwritten from the arguments, including the set
				// and method references; createdby and createdon keep their stored values.
				impTask = em.find(ImpTask.class, id);
				if (impTask == null) {
					throw new ServerException(6, errorPrefix,
							"ImportDatasource " + id + " does not exist.");
				}
				impTask.setImportId(importset);
				impTask.setDataSourceId(data_source_id);
				impTask.setFileName(file_name);
				impTask.setImportMethodId(importmethod);
				impTask.setSort(Integer.parseInt(sort));
				if (status != null && !status.trim().equals("")) {
					impTask.setStatus(status);
				} else {
					impTask.setStatus("WAITING");
				}
				impTask.setTaskName(task_name);
				impTask.setTargetSourceId(target_source_id);
				impTask.setUpdatedby(sessionInfo.getLogin());
				impTask.setUpdatedon(CASUtils.getFormattedActualDate(true));
				em.merge(impTask);
				em.flush();
			}

			// Task insert, set merge and update commit together, so a failure at any step leaves
			// neither the task nor the set changed.
			if (et != null) {
				et.commit();
			}

		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
	}

	/**
	 * insert or change Import Profile
	 * 
	 * @param sessionID
	 * @param id
	 * @param client_id
	 * @param description
	 * @param imp_language
	 * @param imp_country
	 * @param imp_description
	 * @param task_name
	 * @param file_name
	 * @param data_source_id
	 * @param target_data_source_id
	 * @param import_method_id
	 * @param sort
	 * @param status
	 * @param imp_dependent_task
	 * @param imp_start_imm
	 * @param start_date
	 * @param start_time
	 * @return
	 * @throws ServerException
	 */
	@Override
	public String insertChangeProfile(String sessionID, String id,
			String client_id, String description, String imp_language,
			String imp_country, String imp_description, String task_name,
			String file_name, String data_source_id,
			String target_data_source_id, String import_method_id,
			String sort, String status, String imp_dependent_task,
			String imp_start_imm, String start_date, String start_time,
			String label) throws ServerException {
		// Inserts or updates an import profile and returns its id. sort goes through
		// Integer.decode and the two flags through Short.decode, so all three must be non-null
		// numbers; decode also reads prefixes, so "0x10" gives 16 and "010" gives 8.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getComponentName());
		String result = "";

		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			if (et != null) {
				et.begin();
			}

			// The returned id is the generated one on insert and the argument on update; a failure
			// throws instead of returning.
			if (id.equals("-1")) {
				Integer newId = cometServer.getNextID("ids", sessionInfo);
				String newid = newId.toString();
				result = newid;
				ImpProfile impProfile = new ImpProfile(newid);
				impProfile.setClientId(client_id);
				impProfile.setDescription(description);
				impProfile.setImpLanguage(imp_language);
				impProfile.setImpCountry(imp_country);
				impProfile.setImpDescription(imp_description);
				impProfile.setTaskName(task_name);
				impProfile.setFileName(file_name);
				impProfile.setDataSourceId(data_source_id);
				impProfile.setTargetDataSourceId(target_data_source_id);
				impProfile.setImportMethodId(import_method_id);
				// A value that decode cannot read throws NumberFormatException, which ends as code
				// 5 after rollback.
				impProfile.setSort(Integer.decode(sort));
				impProfile.setStatus(status);
				impProfile
						.setImpDependentTask(Short.decode(imp_dependent_task));
				impProfile.setImpStartImm(Short.decode(imp_start_imm));
				impProfile.setStartDate(start_date);
				impProfile.setStartTime(start_time);
				impProfile.setLabel(label);
				impProfile.setCreatedby(sessionInfo.getLogin());
				impProfile.setUpdatedby(sessionInfo.getLogin());
				impProfile.setCreatedon(CASUtils.getFormattedActualDate(true));
				impProfile.setUpdatedon(CASUtils.getFormattedActualDate(true));
				em.persist(impProfile);
				em.flush();
			} else {
				ImpProfile impProfile = em.find(ImpProfile.class,
						id);
				if (impProfile == null) {
					throw new ServerException(6, errorPrefix,
							"ImportDatasource " + id + " does not exist.");
				}
				result = id;
				impProfile.setClientId(client_id);
				impProfile.setDescription(description);
				impProfile.setImpLanguage(imp_language);
				impProfile.setImpCountry(imp_country);
				impProfile.setImpDescription(imp_description);
				impProfile.setTaskName(task_name);
				impProfile.setFileName(file_name);
				impProfile.setDataSourceId(data_source_id);
				impProfile.setTargetDataSourceId(target_data_source_id);
				impProfile.setImportMethodId(import_method_id);
				impProfile.setSort(Integer.decode(sort));
				impProfile.setStatus(status);
				impProfile
						.setImpDependentTask(Short.decode(imp_dependent_task));
				impProfile.setImpStartImm(Short.decode(imp_start_imm));
				impProfile.setStartDate(start_date);
				impProfile.setStartTime(start_time);
				impProfile.setLabel(label);
				impProfile.setUpdatedby(sessionInfo.getLogin());
				impProfile.setUpdatedon(CASUtils.getFormattedActualDate(true));
				em.merge(impProfile);
				em.flush();
			}
			em.flush();

			if (et != null) {
				et.commit();
			}

		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * insert or change import method [POST]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            import method id
	 * @param name
	 *            Label of method
	 * @param step1class
	 *            1 step - class
	 * @param step2class
	 *            2. step class
	 * @param step3class
	 *            3. step class
	 */
	@Override
	public void insertChangeimpmethod(String sessionID, String id, String name,
			String step1class, String step2class, String step3class)
			throws ServerException {
		// Inserts or updates an import method's name and three step class names in one
		// transaction; id "-1" inserts with a new id from getNextID.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getComponentName());
		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			if (et != null) {
				et.begin();
			}

			if (id.equals("-1")) {
				Integer newId = cometServer.getNextID("ids", sessionInfo);
				String newid = newId.toString();
				ImpImpmethod impImpmethod = new ImpImpmethod(newid);
				impImpmethod.setName(name);
				impImpmethod.setStep1class(step1class);
				impImpmethod.setStep2class(step2class);
				impImpmethod.setStep3class(step3class);
				impImpmethod.setCreatedby(sessionInfo.getLogin());
				impImpmethod.setUpdatedby(sessionInfo.getLogin());
				impImpmethod.setCreatedon(CASUtils.getFormattedActualDate(true));
				impImpmethod.setUpdatedon(CASUtils.getFormattedActualDate(true));
				em.persist(impImpmethod);
				em.flush();
			} else {
				ImpImpmethod impImpmethod = em.find(
						ImpImpmethod.class, id);
				if (impImpmethod == null) {
					throw new ServerException(6, errorPrefix,
							"ImportDatasource " + id + " does not exist.");
				}
				impImpmethod.setName(name);
				impImpmethod.setStep1class(step1class);
				impImpmethod.setStep2class(step2class);
				impImpmethod.setStep3class(step3class);
				impImpmethod.setUpdatedby(sessionInfo.getLogin());
				impImpmethod.setUpdatedon(CASUtils.getFormattedActualDate(true));
				em.merge(impImpmethod);
				em.flush();
			}
			em.flush();

			if (et != null) {
				et.commit();
			}

		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
	}

	/**
	 * inset logs to DB
	 * 
	 * @param sessionID
	 *            session id
	 * @param log_data
	 *            log_data
	 * @param log_type
	 *            log_type, one of:error,warning,info
	 * @param importtask_id
	 *            tasks id
	 * @throws ServerException
	 */
	@Override
	public void insertLog(String sessionID, String log_data, String log_type,
			String importtask_id) throws ServerException {
		// Stores one log entry for an import task, with a new id and a creation time, in its own
		// transaction.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getComponentName());
		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			if (et != null) {
				et.begin();
			}

			// Only the id is filled in; the log row references the task by that key without
			// loading it first.
			ImpTask impTask = new ImpTask(importtask_id);

			Integer newId = cometServer.getNextID("ids", sessionInfo);
			String newid = newId.toString();
			ImpLog impLog = new ImpLog(newid);
			impLog.setLogData(log_data);
			impLog.setLogType(log_type);
			impLog.setImporttaskId(impTask);
			impLog.setCreatedon(CASUtils.getFormattedActualDate(true));
			em.persist(impLog);
			em.flush();

			if (et != null) {
				et.commit();
			}

		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
	}

	/**
	 * delete import method [POST]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            Import method id
	 */
	@Override
	public void deleteImpmethod(String sessionID, String id)
			throws ServerException {
		// Removes one import method by id in its own transaction. An unknown id raises code 6
		// inside the try, which is rewrapped as code 5 after rollback; no session check is made
		// here.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}
		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			if (et != null) {
				et.begin();
			}
			ImpImpmethod impImpmethod = em.find(
					ImpImpmethod.class, id);
			if (impImpmethod == null) {
				throw new ServerException(6, errorPrefix, "ImportMethod " + id
						+ " does not exist.");
			}

			em.remove(impImpmethod);
			em.flush();

			if (et != null) {
				et.commit();
			}
		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
	}

	/**
	 * delete data from targed DB
	 * 
	 * @param sessionID
	 *            session
	 * @param dbName
	 *            data source name, looked up as jdbc/dbName
	 * @param importID
	 *            importID
	 * @param onlyInActive
	 *            delete all or only inactive
	 * @throws ServerException
	 */
	@Override
	public void deleteFromTargetDB(String sessionID, String dbName,
			String importID, String onlyInActive) throws ServerException {
		// Deletes imported rows with plain JDBC from a target database found under the JNDI name
		// "jdbc/" plus dbName. It runs six DELETE statements with the same WHERE suffix, on
		// comet_attribute, comet_container, comet_containerobject, comet_infoobject,
		// comet_attribute_label and comet_infoobjectlink, in that order.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}
		SessionInfo.requireNormalSession(sessionID, getComponentName());
		Connection targetDB = null;
		PreparedStatement ps = null;
		DataSource ds = null;

		try {
			LOGGER.info("ax1=" + sessionID + "," + dbName + "," + importID
					+ "," + onlyInActive);
			try {
				// A lookup or connection failure becomes code 100. That exception is caught by the
				// general handler further down and passed to cometServer.logError, so it does not
				// reach the caller. If the lookup returns null, targetDB stays null and the first
				// prepareStatement fails the same way.
				InitialContext initCtx = new InitialContext();
				String resourceName = dbName;
				ds = (DataSource) initCtx.lookup("jdbc/"
						+ resourceName);
				if (ds != null) {
					targetDB = ds.getConnection();
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServerException(100, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			// importID "-1" means every import, and onlyInActive "true" limits the delete to
			// active = 0. Example: importID "42" with "true" gives " WHERE import_id =? AND active
			// = 0"; importID "-1" with "false" gives no suffix and empties each table.
			String extendedSQL = "";

			if (!importID.equals("-1")) {
				extendedSQL = " WHERE import_id =?";
				if (onlyInActive.equals("true")) {
					extendedSQL = extendedSQL + " AND active = 0";
				}
			} else {
				if (onlyInActive.equals("true")) {
					extendedSQL = " WHERE active= 0";
				}
			}

			String delSQL = "DELETE FROM comet_attribute" + extendedSQL;
			ps = targetDB.prepareStatement(delSQL);
			// The placeholder exists only when importID is not "-1", so binding uses the same
			// test.
			if (!importID.equals("-1")) {
				ps.setString(1, importID);
			}
			int deleted = ps.executeUpdate();
			LOGGER.info("delete attributes, rows=" + deleted);
			// Each statement is closed before ps is reused for the next table.
			ps.close();

			delSQL = "DELETE FROM comet_container" + extendedSQL;
			ps = targetDB.prepareStatement(delSQL);
			if (!importID.equals("-1")) {
				ps.setString(1, importID);
			}
			deleted = ps.executeUpdate();
			LOGGER.info("delete containers, rows=" + deleted);
			ps.close();

			delSQL = "DELETE FROM comet_containerobject" + extendedSQL;
			ps = targetDB.prepareStatement(delSQL);
			if (!importID.equals("-1")) {
				ps.setString(1, importID);
			}
			deleted = ps.executeUpdate();
			LOGGER.info("delete containerobjects, rows=" + deleted);
			ps.close();

			delSQL = "DELETE FROM comet_infoobject" + extendedSQL;
			ps = targetDB.prepareStatement(delSQL);
			if (!importID.equals("-1")) {
				ps.setString(1, importID);
			}
			deleted = ps.executeUpdate();
			LOGGER.info("delete infoobjects, rows=" + deleted);
			ps.close();

			delSQL = "DELETE FROM comet_attribute_label" + extendedSQL;
			ps = targetDB.prepareStatement(delSQL);
			if (!importID.equals("-1")) {
				ps.setString(1, importID);
			}
			deleted = ps.executeUpdate();
			LOGGER.info("delete data CometAttributeLabel, rows=" + deleted);
			ps.close();

			delSQL = "DELETE FROM comet_infoobjectlink" + extendedSQL;
			ps = targetDB.prepareStatement(delSQL);
			if (!importID.equals("-1")) {
				ps.setString(1, importID);
			}
			deleted = ps.executeUpdate();
			ps.close();
			LOGGER.info("delete data CometinfoobjectLinks, rows=" + deleted);

		} catch (SQLException e) {
			e.printStackTrace();
			// SQL errors reach the caller as code 5; every other exception is only printed and
			// logged below.
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			if (cometServer != null) {
				cometServer.logError("DeleteAllInactive",
						"error in DeleteAllInactive()", e, sessionID, importID);
			}
		} finally {
			// The connection is closed on every path, and a failure while closing is only printed.
			if (targetDB != null) {
				try {
					targetDB.close();
					targetDB = null;
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

			if (ds != null) {
				try {
					ds = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * DeleteImportSet and all data
	 * 
	 * @param sessionID
	 * @param importID
	 * @param deleteFromTargetDB
	 * @param onlyInActive
	 * @throws ServerException
	 */
	private void deleteDataImportSet(String sessionID, String importID,
			String deleteFromTargetDB, String onlyInActive)
			throws ServerException {
		// Deletes every staging row tagged with importID from six entity types in one transaction.
		// If asked, it then repeats the deletion in the target database. The target is found
		// through the first task of the set in sort order: that task's targetSourceId names an
		// ImpDatasource whose dbName becomes the JNDI suffix for deleteFromTargetDB.
		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			if (et != null) {
				et.begin();
			}

			Query q = null;
			// JPQL bulk deletes bypass the persistence context, so no managed entity notices them.
			q = em.createQuery("DELETE FROM CometAttribute u WHERE u.cometAttributePK.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();

			q = em.createQuery("DELETE FROM CometContainer u WHERE u.cometContainerPK.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();

			q = em.createQuery("DELETE FROM CometContainerobject u WHERE u.cometContainerobjectPK.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();

			q = em.createQuery("DELETE FROM CometInfoobject u WHERE u.cometInfoobjectPK.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();

			q = em.createQuery("DELETE FROM CometInfoobjectlink u WHERE u.cometInfoobjectlinkPK.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();

			q = em.createQuery("DELETE FROM CometAttributeLabel u WHERE u.importId=:importId");
			q.setParameter("importId", importID);
			q.executeUpdate();

			// clear after the flush drops any managed copies of the rows just deleted, so later
			// finds in this entity manager go back to the database.
			em.flush();
			em.clear();

			if (et != null) {
				et.commit();
			}

			// delete data from target DB (true=only inactive,false=all)
			if (deleteFromTargetDB.equals("true")) {
				// This runs after the commit, so the staging rows are already gone even if the
				// target deletion fails. The tasks are not among the deleted types and are still
				// readable here.
				q = em.createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
				q.setParameter("import_id", importID);
				q.setFlushMode(FlushModeType.AUTO);
				List<ImpTask> listTask = (List<ImpTask>) q.getResultList();
				Object[] objects = listTask.toArray();
				// A set without tasks skips the target deletion silently.
				if (objects.length > 0) {
					ImpTask impTask = (ImpTask) objects[0];
					ImpDatasource datasource = em.find(
							ImpDatasource.class, impTask.getTargetSourceId());
					// If the target source id matches no ImpDatasource, datasource is null here,
					// and the resulting exception is rewrapped as code 10.
					String dbName = datasource.getDbName();
					if (onlyInActive.equals("true")) {
						deleteFromTargetDB(sessionID, dbName, importID, "true");
					} else {
						deleteFromTargetDB(sessionID, dbName, importID, "false");
					}
				}
			}

		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			// Errors after the commit, such as those from deleteFromTargetDB, find no active
			// transaction and are rewrapped as code 10 without a rollback.
			throw new ServerException(10, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {

		}
	}

	/**
	 * delete importset and all its import_tasks [POST]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            import set id
	 * @throws ServerException
	 */
	@Override
	public void deleteImportSet(String sessionID, String id, String deleteData,
			String deleteFromTargetDB, String deleteOnlyInactive)
			throws ServerException {
		// Deletes an import set, its tasks and its upload folder, and can delete its imported data
		// first. deleteData "" or "0" skips the data step. Any other non-null value runs
		// deleteDataImportSet, which commits its own transaction before this method begins its
		// own.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}
		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			// delete data from DB, while the set's tasks still name the target data source
			if (!(deleteData.equals("") || deleteData.equals("0"))) {
				deleteDataImportSet(sessionID, id, deleteFromTargetDB,
						deleteOnlyInactive);
			}

			if (et != null) {
				et.begin();
			}

			ImpImportset impImportset = em.find(
					ImpImportset.class, id);
			if (impImportset == null) {
				throw new ServerException(6, errorPrefix, "ImportSet " + id
						+ " does not exist.");
			}
			// Tasks are removed one by one, each flushed immediately, before the set itself, so no
			// task row is left pointing at a removed set.
			Collection<ImpTask> tasks = impImportset.getImpTaskCollection();
			if (tasks != null) {
				Iterator<ImpTask> iterator = tasks.iterator();
				while (iterator.hasNext()) {
					ImpTask impTask = iterator.next();
					if (impTask != null) {
						em.remove(impTask);
						em.flush();
					}
				}
			}
			em.remove(impImportset);
			em.flush();

			if (et != null) {
				et.commit();
			}

			// delete directory and files
			File impDir = new File(settings.getUploadDirectory() + "/imp_"
					+ id);
			// The folder name matches the one scheduleImport creates. It is removed only after the
			// commit, so a failed database delete keeps the files.
			if (impDir.exists()) {
				CASUtils.deleteDirectory(impDir, false);
			}

		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
	}

	/**
	 * delete datasource [POST]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            Data source id
	 */
	@Override
	public void deleteDatasource(String sessionID, String id)
			throws ServerException {
		// Removes one data source by id in its own transaction; an unknown id ends as code 5 after
		// rollback.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}
		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			if (et != null) {
				et.begin();
			}
			ImpDatasource impDatasource = em.find(
					ImpDatasource.class, id);
			if (impDatasource == null) {
				throw new ServerException(6, errorPrefix, "ImportDatasource "
						+ id + " does not exist.");
			}
			em.remove(impDatasource);
			em.flush();

			if (et != null) {
				et.commit();
			}
		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
	}

	/**
	 * delete task [POST]
	 * 
	 * @param sessionID
	 * @param id
	 * @param importSet_id
	 * @param closeconn
	 * @throws ServerException
	 */
	@Override
	public void deleteTask(String sessionID, String id, String importSet_id,
			String closeconn) throws ServerException {
		// Removes one task by id in its own transaction; only id selects the row.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}
		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		
		try {
			if (et != null) {
				et.begin();
			}
			ImpTask impTask = em.find(ImpTask.class, id);
			if (impTask == null) {
				throw new ServerException(6, errorPrefix, "ImpTask " + id
						+ " does not exist.");
			}
			em.remove(impTask);
			em.flush();

			if (et != null) {
				et.commit();
			}
		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
		
	}

	/**
	 * delete importProfile[POST]
	 * 
	 * @param sessionID
	 * @param id
	 * @param client_id
	 * @throws ServerException
	 */
	@Override
	public void deleteProfile(String sessionID, String id, String client_id)
			throws ServerException {
		// Deletes one profile by id when client_id is blank, otherwise every profile of that
		// client, all in one transaction. client_id must not be null, because trim runs before the
		// null test.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}
		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			if (et != null) {
				et.begin();
			}
			// if there is parameter for deleting all for client
			// else delete specific by id
			if (client_id.trim().equals("") || client_id == null) {
				ImpProfile impProfile = em.find(ImpProfile.class,
						id);
				if (impProfile == null) {
					throw new ServerException(6, errorPrefix, "ImpTask " + id
							+ " does not exist.");
				}
				em.remove(impProfile);
				em.flush();
			} else {
				// Each profile of the client is removed and flushed in turn; a client with no
				// profiles commits without any change.
				Query qProfile = em.createQuery("SELECT OBJECT(u) FROM ImpProfile u WHERE u.clientId=:clientID");
				qProfile.setParameter("clientID", client_id);
				qProfile.setFlushMode(FlushModeType.AUTO);
				List<ImpProfile> l = (List<ImpProfile>) qProfile
						.getResultList();
				Object[] objects = l.toArray();
				for (int i = 0; i < objects.length; i++) {
					ImpProfile impProfile = (ImpProfile) objects[i];
					if (impProfile == null) {
						throw new ServerException(6, errorPrefix, "ImpTask "
								+ id + " does not exist.");
					}
					em.remove(impProfile);
					em.flush();
				}
			}

			if (et != null) {
				et.commit();
			}
		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
	}

	/**
	 * get Import profile [GET]
	 * 
	 * @param sessionID
	 * @param id
	 * @param client_id
	 * @return
	 */
	@Override
	public ImpProfileResult[] getProfile(String sessionID, String id,
			String client_id, String datasource, String firstEmpty)
			throws ServerException {
		// Returns profiles selected by id and client, optionally restricted by whether a data
		// source id is set. Names are resolved for client, data source, target, method, language
		// and country. With firstEmpty "1", a placeholder with id "-1" and label "-- SELECT --"
		// comes first. id, client_id and firstEmpty must be non-null.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		ImpProfileResult[] result = null;
		String query = "";
		try {
			EntityManager em = persistence.getStagingAreaEntityManager();
			String fileORdata = "";

			// datasource "0" keeps profiles whose dataSourceId equals the empty string, "1" keeps
			// those whose dataSourceId differs from it, and any other value adds nothing.
			if (datasource != null && !datasource.trim().equals("")) {
				if (datasource.equals("0"))
				{
					fileORdata = " AND u.dataSourceId=\"\"";
				} else if (datasource.equals("1"))
				{
					fileORdata = " AND u.dataSourceId<>\"\"";
				} else
				{
					fileORdata = "";
				}
			}

			Query qProfile;
			// Traced branches: id and client both non-blank select by both; client alone selects
			// by client; both blank select every profile without the datasource restriction; id
			// alone selects by id. Example: id "7" with client_id "" takes the last branch, the
			// id-only query plus the datasource suffix.
			if (!id.trim().equals("") && id != null
					&& !client_id.trim().equals("") && client_id != null) {
				query = "SELECT OBJECT(u) FROM ImpProfile u WHERE u.id=:_id and u.clientId = :clientID "
						+ fileORdata;
				// The trailing number in each of these log lines shows which branch built the
				// query.
				LOGGER.info(query + ", id=<" + id + ">, clientid=<" + client_id
						+ ">, datasource=<" + datasource + "> 1");
				qProfile = em.createQuery(query);
				qProfile.setParameter("_id", id);
				qProfile.setParameter("clientID", client_id);
			} else {
				if (!client_id.trim().equals("") && client_id != null
						&& (id.trim().equals("") || id == null)) {
					query = "SELECT OBJECT(u) FROM ImpProfile u WHERE u.clientId = :clientID "
							+ fileORdata;
					LOGGER.info(query + ", id=<" + id + ">, clientid=<"
							+ client_id + ">, datasource=<" + datasource
							+ "> 2");
					qProfile = em.createQuery(query);
					qProfile.setParameter("clientID", client_id);
				} else if ((!client_id.trim().equals("") && client_id != null)
						|| (id.trim().equals("") || id == null)) {
					query = "SELECT OBJECT(u) FROM ImpProfile u ";
					LOGGER.info(query + ", id=<" + id + ">, clientid=<"
							+ client_id + ">, datasource=<" + datasource
							+ "> 4");
					qProfile = em.createQuery(query);
				} else {
					query = "SELECT OBJECT(u) FROM ImpProfile u WHERE u.id=:_id "
							+ fileORdata;
					LOGGER.info(query + ", id=<" + id + ">, clientid=<"
							+ client_id + ">, datasource=<" + datasource
							+ "> 3");
					qProfile = em.createQuery(query);
					qProfile.setParameter("_id", id);
				}
			}

			qProfile.setFlushMode(FlushModeType.AUTO);

			List<ImpProfile> l = (List<ImpProfile>) qProfile.getResultList();

			if (l != null) {

				Object[] objects = l.toArray();

				int i = 0;
				int shift = 0;
				
				result = new ImpProfileResult[objects.length];
				
				if (firstEmpty.equals("1")) {
					result = new ImpProfileResult[(objects.length + 1)];
					ImpProfileResult impProfileResult = new ImpProfileResult();
					impProfileResult.setId("-1");
					impProfileResult.setLabel("-- SELECT --");
					result[0] = impProfileResult;
					shift = 1;
				}

				// The loop runs once per profile; i + shift is the write slot, behind the optional
				// placeholder.
				for (; (i + shift) < (objects.length + shift); i++) {
					ImpProfile impProfile = (ImpProfile) objects[i];
					ImpProfileResult impProfileResult = new ImpProfileResult();

					impProfileResult.setClientId(impProfile.getClientId());
					impProfileResult.setCreatedby(impProfile.getCreatedby());
					impProfileResult.setCreatedon(impProfile.getCreatedon());
					impProfileResult
							.setDataSourceId(impProfile.getDataSourceId());
					impProfileResult.setDescription(impProfile.getDescription());
					impProfileResult.setFileName(impProfile.getFileName());
					impProfileResult.setId(impProfile.getId());
					impProfileResult.setImpCountry(impProfile.getImpCountry());
					impProfileResult.setImpDependentTask(impProfile
							.getImpDependentTask());
					impProfileResult.setImpDescription(impProfile
							.getImpDescription());
					impProfileResult
							.setImpLanguage(impProfile.getImpLanguage());
					impProfileResult.setImportMethodId(impProfile
							.getImportMethodId());
					impProfileResult.setImpStartImm(impProfile.getImpStartImm());
					impProfileResult.setLabel(impProfile.getLabel());
					impProfileResult.setSort(impProfile.getSort());
					impProfileResult.setStartDate(impProfile.getStartDate());
					impProfileResult.setStartTime(impProfile.getStartTime());
					impProfileResult.setStatus(impProfile.getStatus());
					impProfileResult.setTargetDataSourceId(impProfile.getTargetDataSourceId());
					impProfileResult.setTaskName(impProfile.getTaskName());
					impProfileResult.setUpdatedby(impProfile.getUpdatedby());
					impProfileResult.setUpdatedon(impProfile.getUpdatedon());

					// Lookups run for every profile. A failure in any of them aborts the call with
					// its own code (50, 500, 5000 or 50000), and the outer catch then rewraps it
					// as code 5.
					if (impProfile != null) {
						try {
							Client client = em.find(Client.class,
									impProfile.getClientId());
							if (client != null) {
								impProfileResult.setClientLabel(client.getLabel());
							}
						} catch (Exception e) {
							e.printStackTrace();
							LOGGER.info(query + ", id=<" + id + ">, clientid=<"
									+ client_id + ">, datasource=<"
									+ datasource + "> EX " + e.getCause());
							throw new ServerException(50, errorPrefix,
									"Exception: " + e.getMessage());
						}

						// A null id yields an empty name, while a non-null id with no matching row
						// leaves the name unset.
						if (impProfile.getDataSourceId() != null) {
							try {
								ImpDatasource impDatasource = em.find(ImpDatasource.class, impProfile.getDataSourceId());
								if (impDatasource != null) {
									impProfileResult.setDataSourceName(impDatasource.getName());
								}
							} catch (Exception e) {
								e.printStackTrace();
								LOGGER.info(query + ", id=<" + id
										+ ">, clientid=<" + client_id
										+ ">, datasource=<" + datasource
										+ "> EX " + e.getCause());
								throw new ServerException(500, errorPrefix,
										"Exception: " + e.getMessage());
							}
						} else {
							impProfileResult.setDataSourceName("");
						}

						if (impProfile.getTargetDataSourceId() != null) {
							try {
								ImpDatasource impTargetsource = em.find(
										ImpDatasource.class,
										impProfile.getTargetDataSourceId());
								if (impTargetsource != null) {
									impProfileResult.setTargetSourceName(impTargetsource.getName());
								}
							} catch (Exception e) {
								e.printStackTrace();
								LOGGER.info(query + ", id=<" + id
										+ ">, clientid=<" + client_id
										+ ">, datasource=<" + datasource
										+ "> EX " + e.getCause());
								throw new ServerException(5000, errorPrefix,
										"Exception: " + e.getMessage());
							}
						} else {
							impProfileResult.setTargetSourceName("");
						}

						try {
							ImpImpmethod impImpmethod = em.find(ImpImpmethod.class, impProfile.getImportMethodId());
							if (impImpmethod != null) {
								impProfileResult.setImportMethodName(impImpmethod.getName());
							}
						} catch (Exception e) {
							e.printStackTrace();
							LOGGER.info(query + ", id=<" + id
									+ ">, clientid=<" + client_id
									+ ">, datasource=<" + datasource + "> EX "
									+ e.getCause());
							throw new ServerException(50000, errorPrefix,
									"Exception: " + e.getMessage());
						}

						try {
							Languages language = em.find(Languages.class, impProfile.getImpLanguage());
							if (language != null) {
								impProfileResult.setLanguageName(language.getLanguage());
							}
						} catch (Exception e) {
							e.printStackTrace();
							LOGGER.info(query + ", id=<" + id
									+ ">, clientid=<" + client_id
									+ ">, datasource=<" + datasource + "> EX "
									+ e.getCause());
							throw new ServerException(50000, errorPrefix,
									"Exception: " + e.getMessage());
						}

						try {
							Countries country = em.find(Countries.class, impProfile.getImpCountry());
							if (country != null) {
								impProfileResult.setCountryName(country.getLabel());
							}
						} catch (Exception e) {
							e.printStackTrace();
							LOGGER.info(query + ", id=<" + id
									+ ">, clientid=<" + client_id
									+ ">, datasource=<" + datasource + "> EX "
									+ e.getCause());
							throw new ServerException(50000, errorPrefix,
									"Exception: " + e.getMessage());
						}

					}

					result[i+shift] = impProfileResult;
				}
			}
		} catch (Exception e) {
			LOGGER.info(query + ", id=<" + id + ">, clientid=<" + client_id
					+ ">, datasource=<" + datasource + "> EX " + e.getCause());
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	public boolean isLicenseValid() throws ServerException {
		// Always true, so every license check in this bean passes and the code 7 and code 9
		// branches are never taken.
		return true;
	}

	public void registerBean() {
		// Registers this component's name and serial number with CometServerLicense.
		CometServerLicense.registerCometBean(getComponentName(),
				getSerialNumber());
	}

	/**
	 * creates the XMLExportFile for the server
	 * 
	 * @param sessionID
	 * @param importID
	 * @throws ServerException
	 */
	public String getXML(String sessionID, String importID)
			throws ServerException {
		// Builds one XML document as a String for a single import. Clients, attribute types,
		// formatters, placeholder wizards and settings are written in full. Attribute labels,
		// containers, container objects, info objects, links and previews are limited to importID.
		// Each row renders through its own toXML. Section failures carry codes 17 down to 13 and
		// are then rewrapped by the outer catch as code 12.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		String result = null;
		EntityManager em = null;
		try {
			em = persistence.getStagingAreaEntityManager();

			// The root element carries fixed namespace, schema location and version attributes;
			// its closing tag is appended last.
			result = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";
			result = result
					+ "<ct:content xmlns:ct=\"http://comet.vendor.example\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://comet.vendor.example content.xsd\" db_version=\"1.0\" plugin_version=\"2.1\">\n";

			// GET CLIENTS
			result = result + "<clients>\n";
			Query q = em.createQuery("SELECT OBJECT(u) FROM Client u");
			q.setFlushMode(FlushModeType.AUTO);
			List<Client> Clients = (List<Client>) q.getResultList();
			Object[] clients = Clients.toArray();
			for (int i = 0; i < clients.length; i++) {
				Client client = (Client) clients[i];
				result = result + client.toXML();
			}
			result = result + "</clients>\n";

			// CHECK ATTRIBUTES (they are not written to the export)
			try {
				// Only the empty attributes element is written. Each row is still checked, and a
				// null row or a null toXML aborts the export with code 17.
				result = result + "<attributes>\n";
				q = em.createQuery("SELECT OBJECT(u) FROM CometAttribute u WHERE u.cometAttributePK.importId = :importId");
				q.setParameter("importId", importID);
				q.setFlushMode(FlushModeType.AUTO);

				if (q.getResultList() == null) {
					throw new ServerException(17, errorPrefix, "Exception: zero");
				}

				List<CometAttribute> cometAttributes = (List<CometAttribute>) q
						.getResultList();
				Object[] CometAttributes = cometAttributes.toArray();
				int i = 0;
				for (; i < CometAttributes.length; i++) {
					CometAttribute cometAttribute = (CometAttribute) CometAttributes[i];
					if (cometAttribute == null) {
						throw new ServerException(17, errorPrefix,
								"comet == null");
					}

					if (cometAttribute.toXML() == null) {
						throw new ServerException(17, errorPrefix,
								"comet.toxml == null");
					}
				}

				result = result + "</attributes>\n";

			} catch (Exception e) {
				throw new ServerException(17, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			try {
				// This section and the ones below follow one pattern: open tag, one toXML string
				// per row, close tag.
				result = result + "<attribute_labels>";
				q = em.createQuery("SELECT OBJECT(u) FROM CometAttributeLabel u WHERE u.importId = :importId");
				q.setParameter("importId", importID);
				q.setFlushMode(FlushModeType.AUTO);
				List<CometAttributeLabel> cometAttributeLabels = (List<CometAttributeLabel>) q
						.getResultList();
				Object[] CometAttributeLabels = cometAttributeLabels.toArray();
				int i = 0;
				for (; i < CometAttributeLabels.length; i++) {
					CometAttributeLabel cometAttributeLabel = (CometAttributeLabel) CometAttributeLabels[i];
					result = result + cometAttributeLabel.toXML();
				}
				result = result + "</attribute_labels>\n";

			} catch (Exception e) {
				throw new ServerException(16, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			try {
				result = result + "<attribute_types>";
				q = em.createQuery("SELECT OBJECT(u) FROM CometAttributeType u");
				q.setFlushMode(FlushModeType.AUTO);
				List<CometAttributeType> cometAttributeTypes = (List<CometAttributeType>) q
						.getResultList();
				Object[] CometAttributeTypes = cometAttributeTypes.toArray();
				int i = 0;
				for (; i < CometAttributeTypes.length; i++) {
					CometAttributeType cometAttributeType = (CometAttributeType) CometAttributeTypes[i];
					result = result + cometAttributeType.toXML();
				}
				result = result + "</attribute_types>\n";

			} catch (Exception e) {
				throw new ServerException(15, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			// GET CONTAINERS
			try {
				result = result + "<containers>";
				q = em.createQuery("SELECT OBJECT(u) FROM CometContainer u WHERE u.cometContainerPK.importId = :importId");
				q.setParameter("importId", importID);
				q.setFlushMode(FlushModeType.AUTO);
				List<CometContainer> cometContainers = (List<CometContainer>) q
						.getResultList();
				Object[] CometContainers = cometContainers.toArray();
				int i = 0;
				for (; i < CometContainers.length; i++) {
					CometContainer cometContainer = (CometContainer) CometContainers[i];
					result = result + cometContainer.toXML();
				}
				result = result + "</containers>\n";

			} catch (Exception e) {
				throw new ServerException(14, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			// GET CONTAINER-OBJECTS & FORMATTERS & INFO OBJECTS & INFO OBJECT LINKS
			try {
				// Container objects, formatters, info objects and links share one try, so a
				// failure in any of them is reported as code 13.
				result = result + "<containerobjects>";
				q = em.createQuery("SELECT OBJECT(u) FROM CometContainerobject u WHERE u.cometContainerobjectPK.importId = :importId");
				q.setParameter("importId", importID);
				q.setFlushMode(FlushModeType.AUTO);
				List<CometContainerobject> cometContainerobjects = (List<CometContainerobject>) q
						.getResultList();
				Object[] CometContainerobjects = cometContainerobjects
						.toArray();
				int i = 0;

				for (; i < CometContainerobjects.length; i++) {
					CometContainerobject cometContainerobject = (CometContainerobject) CometContainerobjects[i];
					result = result + cometContainerobject.toXML();
				}

				result = result + "</containerobjects>\n";

				result = result + "<formatters>";
				// Formatters are not filtered by importID; every formatter is exported.
				q = em.createQuery("SELECT OBJECT(u) FROM CometFormatter u ");
				q.setFlushMode(FlushModeType.AUTO);
				List<CometFormatter> cometFormatters = (List<CometFormatter>) q
						.getResultList();
				Object[] CometFormatters = cometFormatters.toArray();
				i = 0;
				for (; i < CometFormatters.length; i++) {
					CometFormatter cometFormatter = (CometFormatter) CometFormatters[i];
					result = result + cometFormatter.toXML();
				}

				result = result + "</formatters>\n";

				result = result + "<infoobjects>";
				q = em.createQuery("SELECT OBJECT(u) FROM CometInfoobject u WHERE u.cometInfoobjectPK.importId = :importId");
				q.setParameter("importId", importID);
				q.setFlushMode(FlushModeType.AUTO);
				List<CometInfoobject> cometInfoobjects = (List<CometInfoobject>) q
						.getResultList();
				Object[] CometInfoobjects = cometInfoobjects.toArray();
				i = 0;
				for (; i < CometInfoobjects.length; i++) {
					CometInfoobject cometInfoobject = (CometInfoobject) CometInfoobjects[i];
					result = result + cometInfoobject.toXML();
				}

				result = result + "</infoobjects>\n";

				result = result + "<infoobjectlinks>";
				q = em.createQuery("SELECT OBJECT(u) FROM CometInfoobjectlink u WHERE u.cometInfoobjectlinkPK.importId =:importId");
				q.setParameter("importId", importID);
				q.setFlushMode(FlushModeType.AUTO);
				List<CometInfoobjectlink> cometInfoobjectlinks = (List<CometInfoobjectlink>) q
						.getResultList();
				Object[] CometInfoobjectlinks = cometInfoobjectlinks.toArray();
				i = 0;
				for (; i < CometInfoobjectlinks.length; i++) {
					CometInfoobjectlink cometInfoobjectlink = (CometInfoobjectlink) CometInfoobjectlinks[i];
					result = result + cometInfoobjectlink.toXML();
				}

				result = result + "</infoobjectlinks>\n";

			} catch (Exception e) {
				throw new ServerException(13, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			// GET PLACEHOLDER WIZARDS
			result = result + "<placeholder_wizards>";
			// The sections from here to the end have no inner try, so their failures go straight
			// to the outer catch as code 12.
			q = em.createQuery("SELECT OBJECT(u) FROM CometPlaceholderWizard u");
			q.setFlushMode(FlushModeType.AUTO);
			List<CometPlaceholderWizard> cometPlaceholderWizards = (List<CometPlaceholderWizard>) q
					.getResultList();
			Object[] CometPlaceholderWizards = cometPlaceholderWizards.toArray();
			int i = 0;
			for (; i < CometPlaceholderWizards.length; i++) {
				CometPlaceholderWizard cometPlaceholderWizard = (CometPlaceholderWizard) CometPlaceholderWizards[i];
				result = result + cometPlaceholderWizard.toXML();
			}

			result = result + "</placeholder_wizards>\n";

			// GET COMET PREVIEWS
			result = result + "<previews>";
			q = em.createQuery("SELECT OBJECT(u) FROM CometPreview u WHERE u.importId =:importId");
			q.setParameter("importId", importID);
			q.setFlushMode(FlushModeType.AUTO);
			List<CometPreview> cometPreviews = (List<CometPreview>) q
					.getResultList();
			Object[] CometPreviews = cometPreviews.toArray();
			i = 0;
			for (; i < CometPreviews.length; i++) {
				CometPreview cometPreview = (CometPreview) CometPreviews[i];
				result = result + cometPreview.toXML();
			}

			result = result + "</previews>\n";

			// GET COMET_SETTING
			result = result + "<settings>";
			q = em.createQuery("SELECT OBJECT(u) FROM CometSetting u");
			q.setFlushMode(FlushModeType.AUTO);
			List<CometSetting> cometSettings = (List<CometSetting>) q
					.getResultList();
			Object[] CometSettings = cometSettings.toArray();
			i = 0;
			for (; i < CometSettings.length; i++) {
				CometSetting cometSetting = (CometSetting) CometSettings[i];
				result = result + cometSetting.toXML();
			}
			result = result + "</settings>\n";

			result = result + "</ct:content>";

		} catch (Exception e) {
			throw new ServerException(12, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * give content of all tables as result for export
	 * 
	 * @param sessionID
	 * @param dataSourceName
	 *            - name of the database to export
	 * @throws ServerException
	 */
	public String getXMLfromDB(String sessionID, String dataSourceName)
			throws ServerException {
		// Exports every row of the same tables as getXML, without an import filter, from the
		// database named by dataSourceName. Unlike getXML, attribute rows are written too. Rows
		// are appended to one StringBuffer, so the whole document is held in memory, and progress
		// is logged every 100, 500 or 1000 rows depending on the table.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		StringBuffer result = new StringBuffer();
		// This entity manager is obtained for the session and dataSourceName rather than the
		// staging area, and this method closes it in finally.
		EntityManager em = persistence.getEntityManager(sessionID, dataSourceName);

		try {
			result.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
			result.append("<ct:content xmlns:ct=\"http://comet.vendor.example\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://comet.vendor.example content.xsd\" db_version=\"1.0\" plugin_version=\"2.1\">\n");

			// The reads run in one transaction committed at the end. If a section fails, the
			// commit is skipped and no rollback is issued before the entity manager is closed.
			EntityTransaction et = em.getTransaction();
			if (et != null) {
				et.begin();
			}

			// GET CLIENTS
			try {
				result.append("<clients>\n");
				Query q = em.createQuery("SELECT OBJECT(u) FROM Client u");
				q.setFlushMode(FlushModeType.AUTO);
				List<Client> Clients = (List<Client>) q.getResultList();
				Object[] clients = Clients.toArray();
				for (int i = 0; i < clients.length; i++) {
					Client client = (Client) clients[i];
					result.append(client.toXML());
				}
				result.append("</clients>\n");
			} catch (Exception e) {
				throw new ServerException(171, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			// GET ATTRIBUTES
			try {
				result.append("<attributes>\n");
				Query q = em.createQuery("SELECT OBJECT(u) FROM CometAttribute u");
				q.setFlushMode(FlushModeType.AUTO);

				// The query runs twice here: once for the null test and once for the rows.
				if (q.getResultList() == null) {
					throw new ServerException(17, errorPrefix, "Exception: zero");
				}

				List<CometAttribute> cometAttributes = (List<CometAttribute>) q
						.getResultList();
				Object[] CometAttributes = cometAttributes.toArray();
				int i = 0;

				LOGGER.info("Start  save comet_attribute");
				for (; i < CometAttributes.length; i++) {
					CometAttribute cometAttribute = (CometAttribute) CometAttributes[i];
					if (cometAttribute == null) {
						throw new ServerException(17, errorPrefix,
								"comet == null");
					}

					if (cometAttribute.toXML() == null) {
						throw new ServerException(17, errorPrefix,
								"comet.toxml == null");
					}

					// Each row is rendered by toXML twice, once for the null test above and once
					// here.
					result.append(cometAttribute.toXML());
					// Here i is the index before increment, so the logs fall at rows 1001, 2001
					// and so on, counting from one. The later sections increment first and log at
					// exact multiples: a 250-row container table logs nothing, and a 1200-row
					// label table logs at 100 through 1200.
					if (i % 1000 == 0 && i != 0) {
						LOGGER.info("Save comet_attribute, count=" + i);
					}
				}
				result.append("</attributes>\n");
				LOGGER.info("Finish save all " + i + " comet_attribute");
			} catch (Exception e) {
				throw new ServerException(17, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			try {
				result.append("<attribute_labels>");
				Query q = em.createQuery("SELECT OBJECT(u) FROM CometAttributeLabel u");
				q.setFlushMode(FlushModeType.AUTO);

				List<CometAttributeLabel> cometAttributeLabels = (List<CometAttributeLabel>) q
						.getResultList();
				Object[] CometAttributeLabels = cometAttributeLabels.toArray();
				int i = 0;

				LOGGER.info("Start save comet_attribute_label");
				// From here on, each table loop increments i before the progress test, so the
				// final log shows the true row count.
				while (i < CometAttributeLabels.length) {
					CometAttributeLabel cometAttributeLabel = (CometAttributeLabel) CometAttributeLabels[i];
					result.append(cometAttributeLabel.toXML());
					i++;
					if (i % 100 == 0 && i != 0) {
						LOGGER.info("Save comet_attribute_label, count=" + i);
					}
				}

				result.append("</attribute_labels>\n");
				LOGGER.info("Finish save all " + i + " comet_attribute_label");
			} catch (Exception e) {
				throw new ServerException(16, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			try {
				result.append("<attribute_types>");
				Query q = em.createQuery("SELECT OBJECT(u) FROM CometAttributeType u");
				q.setFlushMode(FlushModeType.AUTO);
				List<CometAttributeType> cometAttributeTypes = (List<CometAttributeType>) q
						.getResultList();
				Object[] CometAttributeTypes = cometAttributeTypes.toArray();
				int i = 0;

				LOGGER.info("Start save comet_attribute_label");
				while (i < CometAttributeTypes.length) {
					CometAttributeType cometAttributeType = (CometAttributeType) CometAttributeTypes[i];
					result.append(cometAttributeType.toXML());
					i++;
					if (i % 100 == 0 && i != 0) {
						LOGGER.info("Save comet_attribute_type, count=" + i);
					}
				}
				result.append("</attribute_types>\n");
				LOGGER.info("Finish save all " + i + " comet_attribute_type");
			} catch (Exception e) {
				throw new ServerException(15, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			try {
				result.append("<containers>");
				Query q = em.createQuery("SELECT OBJECT(u) FROM CometContainer u");
				q.setFlushMode(FlushModeType.AUTO);

				List<CometContainer> cometContainers = (List<CometContainer>) q
						.getResultList();
				Object[] CometContainers = cometContainers.toArray();
				int i = 0;

				LOGGER.info("Start save comet_container");
				while (i < CometContainers.length) {
					CometContainer cometContainer = (CometContainer) CometContainers[i];
					result.append(cometContainer.toXML());
					i++;
					if (i % 500 == 0 && i != 0) {
						LOGGER.info("Save comet_container, count=" + i);
					}
				}
				result.append("</containers>\n");

				LOGGER.info("Finish save all " + i + " comet_container");
			} catch (Exception e) {
				throw new ServerException(14, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			try {
				result.append("<containerobjects>");
				Query q = em.createQuery("SELECT OBJECT(u) FROM CometContainerobject u");
				q.setFlushMode(FlushModeType.AUTO);

				List<CometContainerobject> cometContainerobjects = (List<CometContainerobject>) q
						.getResultList();
				Object[] CometContainerobjects = cometContainerobjects.toArray();
				int i = 0;

				LOGGER.info("Start save comet_containerObject");
				while (i < CometContainerobjects.length) {
					CometContainerobject cometContainerobject = (CometContainerobject) CometContainerobjects[i];
					result.append(cometContainerobject.toXML());
					i++;
					if (i % 500 == 0 && i != 0) {
						LOGGER.info("Save comet_container_object, count=" + i);
					}
				}
				result.append("</containerobjects>\n");
				LOGGER.info("Finish save all " + i + " comet_container_object");
			} catch (Exception e) {
				// Container objects, formatters and info objects share code 14 with containers, so
				// the code alone does not tell which failed; the Start and Finish log lines around
				// each section do.
				throw new ServerException(14, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			try {
				result.append("<formatters>");
				Query q = em.createQuery("SELECT OBJECT(u) FROM CometFormatter u ");
				q.setFlushMode(FlushModeType.AUTO);
				List<CometFormatter> cometFormatters = (List<CometFormatter>) q
						.getResultList();
				Object[] CometFormatters = cometFormatters.toArray();
				int i = 0;

				LOGGER.info("Start save comet_formatter");
				while (i < CometFormatters.length) {
					CometFormatter cometFormatter = (CometFormatter) CometFormatters[i];
					result.append(cometFormatter.toXML());
					i++;
					if (i % 100 == 0 && i != 0) {
						LOGGER.info("Save comet_formatter, count=" + i);
					}
				}
				result.append("</formatters>\n");
				LOGGER.info("Finish save all " + i + " comet_formatter");
			} catch (Exception e) {
				throw new ServerException(14, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			try {
				result.append("<infoobjects>");
				Query q = em.createQuery("SELECT OBJECT(u) FROM CometInfoobject u");
				q.setFlushMode(FlushModeType.AUTO);
				List<CometInfoobject> cometInfoobjects = (List<CometInfoobject>) q
						.getResultList();
				Object[] CometInfoobjects = cometInfoobjects.toArray();
				int i = 0;

				LOGGER.info("Start save comet_infoobject");
				while (i < CometInfoobjects.length) {
					CometInfoobject cometInfoobject = (CometInfoobject) CometInfoobjects[i];
					result.append(cometInfoobject.toXML());
					i++;
					if (i % 500 == 0 && i != 0) {
						LOGGER.info("Save comet_infoobject, count=" + i);
					}
				}
				result.append("</infoobjects>\n");
				LOGGER.info("Finish save all " + i + " comet_infoobjects");
			} catch (Exception e) {
				throw new ServerException(14, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			try {
				result.append("<infoobjectlinks>");
				Query q = em.createQuery("SELECT OBJECT(u) FROM CometInfoobjectlink u");
				q.setFlushMode(FlushModeType.AUTO);
				List<CometInfoobjectlink> cometInfoobjectlinks = (List<CometInfoobjectlink>) q
						.getResultList();
				Object[] CometInfoobjectlinks = cometInfoobjectlinks.toArray();
				int i = 0;

				LOGGER.info("Start save comet_infoobjectLink");
				while (i < CometInfoobjectlinks.length) {
					CometInfoobjectlink cometInfoobjectlink = (CometInfoobjectlink) CometInfoobjectlinks[i];
					result.append(cometInfoobjectlink.toXML());
					i++;
					if (i % 100 == 0 && i != 0) {
						LOGGER.info("Save comet_infoobjectLink, count=" + i);
					}
				}
				result.append("</infoobjectlinks>\n");
				LOGGER.info("Finish save all " + i + " comet_infoobjectsLinks");
			} catch (Exception e) {
				throw new ServerException(131, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			// GET PLACEHOLDER WIZARDS
			try {
				result.append("<placeholder_wizards>");
				Query q = em.createQuery("SELECT OBJECT(u) FROM CometPlaceholderWizard u");
				q.setFlushMode(FlushModeType.AUTO);
				List<CometPlaceholderWizard> cometPlaceholderWizards = (List<CometPlaceholderWizard>) q
						.getResultList();
				Object[] CometPlaceholderWizards = cometPlaceholderWizards
						.toArray();
				int i = 0;

				LOGGER.info("Start save comet_placeholder_wizard");
				while (i < CometPlaceholderWizards.length) {
					CometPlaceholderWizard cometPlaceholderWizard = (CometPlaceholderWizard) CometPlaceholderWizards[i];
					result.append(cometPlaceholderWizard.toXML());
					i++;
					if (i % 100 == 0 && i != 0) {
						LOGGER.info("Save comet_placeholder_wizard, count="
								+ i);
					}
				}
				result.append("</placeholder_wizards>\n");
				LOGGER.info("Finish save all " + i + " comet_placeholder_wizard");
			} catch (Exception e) {
				throw new ServerException(132, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			try {
				result.append("<previews>");
				Query q = em.createQuery("SELECT OBJECT(u) FROM CometPreview u");
				q.setFlushMode(FlushModeType.AUTO);
				List<CometPreview> cometPreviews = (List<CometPreview>) q
						.getResultList();
				Object[] CometPreviews = cometPreviews.toArray();
				int i = 0;

				LOGGER.info("Start save comet_preview");
				while (i < CometPreviews.length) {
					CometPreview cometPreview = (CometPreview) CometPreviews[i];
					result.append(cometPreview.toXML());
					i++;
					if (i % 100 == 0 && i != 0) {
						LOGGER.info("Save comet_preview, count=" + i);
					}
				}
				result.append("</previews>\n");
				LOGGER.info("Finish save all " + i + " comet_previews");
			} catch (Exception e) {
				throw new ServerException(133, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			try {
				result.append("<settings>");
				Query q = em.createQuery("SELECT OBJECT(u) FROM CometSetting u");
				q.setFlushMode(FlushModeType.AUTO);

				List<CometSetting> cometSettings = (List<CometSetting>) q
						.getResultList();
				Object[] CometSettings = cometSettings.toArray();
				int i = 0;

				LOGGER.info("Start save comet_setting");
				while (i < CometSettings.length) {
					CometSetting cometSetting = (CometSetting) CometSettings[i];
					result.append(cometSetting.toXML());
					i++;
					if (i % 100 == 0 && i != 0) {
						LOGGER.info("Save comet_setting, count=" + i);
					}
				}
				result.append("</settings>\n");
				LOGGER.info("Finish save all " + i + " comet_settings");
			} catch (Exception e) {
				throw new ServerException(134, errorPrefix, "Exception: "
						+ e.getMessage());
			}

			result.append("</ct:content>");

			if (et != null) {
				et.commit();
			}

		} catch (Exception e) {
			// Every section error, already a ServerException, is rewrapped as code 12 with an
			// "Export DB Exception" message.
			throw new ServerException(12, errorPrefix, "Export DB Exception: "
					+ e.getMessage());
		} finally {
			if (em != null) {
				em.close();
			}
		}

		// The logged length counts the buffer's characters, not encoded bytes.
		LOGGER.info("Export Finished, XML[bytes]=" + result.length());

		return result.toString();
	}

	/**
	 * get logs from DataBase for one individual importTask
	 * 
	 * @param sessionID
	 * @param importtask_id
	 * @return
	 * @throws ServerException
	 */
	@Override
	public ImpLogResult[] getLog(String sessionID, String importtask_id)
			throws ServerException {
		// Returns the log entries of one import task, or of every task when importtask_id is
		// empty. importtask_id must not be null, because equals runs before the null test. No
		// ORDER BY is given, so the row order is whatever the database returns.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		ImpLogResult[] result = null;
		try {
			EntityManager em = persistence.getStagingAreaEntityManager();
		
			String Qlog = "SELECT OBJECT(u) FROM ImpLog u";
			if (!importtask_id.equals("") && importtask_id != null) {
				Qlog = Qlog + " WHERE u.importtaskId.id = :importtaskID";
			}

			LOGGER.info(Qlog);
			Query q = em.createQuery(Qlog);

			if (!importtask_id.equals("") && importtask_id != null) {
				q.setParameter("importtaskID", importtask_id);
			}
			q.setFlushMode(FlushModeType.AUTO);
			List<ImpLog> l = (List<ImpLog>) q.getResultList();
			Object[] objects = l.toArray();
			result = new ImpLogResult[objects.length];
			for (int i = 0; i < objects.length; i++) {
				ImpLog impLog = (ImpLog) objects[i];
				ImpLogResult impLogResult = new ImpLogResult();
				impLogResult.setId(impLog.getId());
				impLogResult.setImporttaskId(impLog.getImporttaskId());
				impLogResult.setLogData(impLog.getLogData());
				impLogResult.setLogType(impLog.getLogType());
				impLogResult.setCreatedon(impLog.getCreatedon());
				result[i] = impLogResult;
			}
		} catch (Exception e) {
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * get import log as XML
	 * 
	 * @param logID
	 * @return
	 * @throws ServerException
	 */
	public String getXMLLog(String sessionID, String logID, int rows)
			throws ServerException {
		// Delegates to LogInfo.get(logID).getXMLLog(rows), passing rows unchanged; any exception
		// from the lookup or rendering becomes code 6.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}
		String result = "";
		try {
			result = LogInfo.get(logID).getXMLLog(rows);
		} catch (Exception e) {
			throw new ServerException(6, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * get import status
	 * 
	 * @param sessionID
	 * @param importID
	 * @return
	 */
	@Override
	public ProgressInfo[] getProgress(String sessionID, String importID)
			throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		ProgressInfo[] result = null;

		// Holds the ProgressInfo class lock while reading, so the read does not interleave with
		// other code synchronized on that same lock.
		synchronized (ProgressInfo.class) {
			try {
				result = ProgressInfo.getProgress(importID);
			} catch (Exception e) {
				throw new ServerException(6, errorPrefix, "Exception: "
						+ e.getMessage());
			} finally {
			}
		}

		return result;
	}

	/**
	 * Delete all objects for a import not active
	 * 
	 * @param sessionID
	 * @param importID
	 * @return
	 */
	public Result deleteAllInactive(String sessionID, String dbName,
			String importID, Boolean onlyActive) throws ServerException {
		// Deletes comet_attribute rows in the database dbName through a second login. The caller's
		// login and password open a session on that database, the session's connection runs the
		// DELETE, and the session is logged out in finally. importID "0" means every import, and
		// onlyActive true restricts the delete to rows with active = 0.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		Connection targetDB = null;
		PreparedStatement ps = null;

		SessionInfo s = SessionInfo.requireNormalSession(sessionID,
				getComponentName());

		Result login2Result = null;
		try {
			// The second login reuses the caller's stored credentials with dbName as the target,
			// so the caller must be able to log in there; its session provides the JDBC connection
			// used below.
			login2Result = cometServer.login(s.getLogin(),
					s.getPassword(), dbName, 4);
			SessionInfo sessionInfo2 = SessionInfo.requireNormalSession(
					login2Result.sessionID, this.getClass().getName());

			targetDB = sessionInfo2.getConn(new Result(), null);
			String sql = "DELETE FROM comet_attribute ";
			// Example: importID "0" with onlyActive true gives "DELETE FROM comet_attribute WHERE
			// active = 0 "; importID "42" with false gives "... WHERE import_id = ?" with 42
			// bound.
			if (importID.equals("0")) {
				if (onlyActive) {
					sql = sql + "WHERE active = 0 ";
				}
				ps = targetDB.prepareStatement(sql);
			} else
			{
				sql = sql + "WHERE import_id = ?";
				if (onlyActive) {
					sql = sql + " AND active = 0";
				}

				ps = targetDB.prepareStatement(sql);
				ps.setString(1, importID);
			}

			int deleted = ps.executeUpdate();
			LOGGER.info("delete attributes, rows=" + deleted);
			ps.close();
		} catch (SQLException e) {
			if (cometServer != null) {
				cometServer.logError("DeleteAllInactive", "error in DeleteAllInactive()", e, sessionID, importID);
			}
		} catch (Exception e) {
			if (cometServer != null) {
				cometServer.logError("DeleteAllInactive", "error in DeleteAllInactive()", e, sessionID, importID);
			}
		} finally {
			if (targetDB != null) {
				try {
					targetDB.close();
					targetDB = null;
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			// Logs out the second session even when the delete failed, so it does not stay open.
			if (login2Result != null && login2Result.sessionID != null) {
				cometServer.logoutSession(login2Result.sessionID);
			}
		}

		// Always null, whether the delete succeeded or not; failures are reported only through
		// cometServer.logError.
		return null;
	}

	/**
	 * get elements for treegrid view
	 * 
	 * @param nodeID
	 * @param fromLevel
	 * @return
	 */
	public TreeGridElement[] getForTreegrid(String nodeID, String fromLevel)
			throws ServerException {
		// Returns fixed generated nodes for a tree grid, not stored data. The root request (nodeID
		// "0", fromLevel "0") gives six level-1 nodes with ids 1 to 6. fromLevel "1" gives four
		// branch nodes under nodeID, and any other request gives five leaf nodes with ids 3_1 to
		// 3_5 at level 3.
		TreeGridElement[] result = new TreeGridElement[1];
		try {
			// generate data
			if (nodeID.trim().equals("0") && fromLevel.trim().equals("0")) {
				result = new TreeGridElement[6];

				for (Integer i = 1; i < 7; i++) {
					TreeGridElement oneElement = new TreeGridElement();
					oneElement.setID(i.toString());
					// Nodes 3 and 6 are leaves because i % 3 is 0 for them; the other four are
					// branches.
					if (i % 3 == 0) {
						oneElement.setIsBranch(false);
					} else {
						oneElement.setIsBranch(true);
					}
					oneElement.setLabel("Parent element " + i.toString());
					oneElement.setLevel("1");
					oneElement.setParentID("0");
					result[i - 1] = oneElement;
				}
			} else {
				if (fromLevel.equals("1")) {
					Integer count = 4;
					result = new TreeGridElement[count];
					// toId is count + 1, that is 5, so the children get ids 5_1 to 5_4 whatever
					// nodeID is.
					Integer toId = count + 1;
					for (Integer i = 1; i <= count; i++) {
						TreeGridElement oneElement = new TreeGridElement();
						oneElement.setID(toId.toString() + "_" + i.toString());
						oneElement.setIsBranch(true);
						oneElement.setLabel("level is 1, id is "
								+ oneElement.getID());
						oneElement.setLevel("2");
						oneElement.setParentID(nodeID);
						result[i - 1] = oneElement;
					}
				} else {
					result = new TreeGridElement[5];
					for (Integer i = 1; i < 6; i++) {
						TreeGridElement oneElement = new TreeGridElement();
						oneElement.setID("3" + "_" + i.toString());
						oneElement.setIsBranch(false);
						oneElement.setLabel("level is 6, id is "
								+ oneElement.getID());
						oneElement.setLevel("3");
						oneElement.setParentID(nodeID);
						result[i - 1] = oneElement;
					}
				}
			}
		} catch (Exception e) {
			throw new ServerException(6, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * get the RunDetails[GET]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param importID
	 *            Import set id
	 * @param onlyLast
	 * @return ImpRunDetailResult
	 */
	@Override
	public ImpRunDetailResult[] getRunDetails(String sessionID,
			String importID, String onlyLast) throws ServerException {
		// Returns the run details of one import, or of every import for a blank importID, in
		// descending id order; a non-empty onlyLast keeps only the first row. No rows give null
		// rather than an empty array, which getImportSet turns into an empty lastRun. A license
		// failure here uses code 9, and a null entity manager uses code -6.
		if (!isLicenseValid()) {
			throw new ServerException(9, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		SessionInfo s = SessionInfo.requireNormalSession(sessionID,
				getComponentName());

		ImpRunDetailResult[] result = null;
		try { 
			EntityManager em = persistence.getStagingAreaEntityManager();
			if (em != null) {
				Query q;
				// importID must be non-null, because trim runs before the null test.
				if (!importID.trim().equals("") && importID != null) {
					q = em.createQuery("SELECT OBJECT(u) FROM ImpRunDetail u WHERE u.importId=:_importID ORDER BY u.id DESC");
					if (q == null)
						return null;
					q.setParameter("_importID", importID);
				} else {
					q = em.createQuery("SELECT OBJECT(u) FROM ImpRunDetail u ORDER BY u.id DESC");
				}

				if (q != null) {
					q.setFlushMode(FlushModeType.AUTO);
					List<ImpRunDetail> l = (List<ImpRunDetail>) q
							.getResultList();
					if (l != null) {
						Object[] objects = l.toArray();

						int i = 0;
						int objectsCounter = objects.length;
						// Example: with 3 rows, onlyLast "1" returns only the first in descending
						// id order; onlyLast "" or null returns all 3.
						if (onlyLast != null && !onlyLast.equals("")) {
							objectsCounter = 1;
						}

						// Keeps onlyLast from asking for one row out of an empty list.
						if (objects.length == 0) {
							objectsCounter = 0;
						}

						if (objectsCounter > 0) {
							result = new ImpRunDetailResult[objectsCounter];
							for (; i < objectsCounter; i++) {
								ImpRunDetail oneDetail = (ImpRunDetail) objects[i];
								ImpRunDetailResult detailResult = new ImpRunDetailResult();
								// A null row still yields an entry, with its position as id, the
								// caller's import id and the session login.
								if (oneDetail == null) {
									detailResult.setId(i + "");
									detailResult.setImportId(importID);
									detailResult.setLogin(s.getLogin());
									detailResult.setDescription("");
								} else {
									detailResult.setId(oneDetail.getId());
									detailResult.setImportId(oneDetail
											.getImportId());
									detailResult.setLogin(oneDetail.getLogin());
									detailResult.setDescription(oneDetail
											.getDescription());
									detailResult.setStart1step(oneDetail
											.getStart1step());
									detailResult.setStart2step(oneDetail
											.getStart2step());
									detailResult.setStart3step(oneDetail
											.getStart3step());
									detailResult.setStop1step(oneDetail
											.getStop1step());
									detailResult.setStop2step(oneDetail
											.getStop2step());
									detailResult.setStop3step(oneDetail
											.getStop3step());
								}
								result[i] = detailResult;
							}
						}
					}
				}

			} else {
				String error = "EM is null in getRunDetails(sessionID=" + sessionID
						+ ", importID=" + importID + ", onlyLast" + onlyLast
						+ ")";
				LOGGER.error(error);
				throw new ServerException(-6, errorPrefix, error);
			}
		} catch (ServerException se) {
			LOGGER.error("Exception: " + se.getMessage());
			throw se;
		} catch (Exception se) {
			LOGGER.error("Exception[6]: " + se.getMessage());
			throw new ServerException(6, errorPrefix, "Exception: "
					+ se.getMessage());
		} finally {

		}

		return result;
	}

	/**
	 * insert or update the Run Details[POST]
	 * 
	 * @param sessionID
	 *            User session id
	 * @param id
	 *            Run detail id
	 * @param importID
	 *            Import set id
	 * @start1step
	 * @stop1step
	 * @start2step
	 * @stop2step
	 * @start3step
	 * @stop3step
	 * @param login
	 *            login
	 * @param description
	 *            description
	 */
	@Override
	public String insertUpdateRunDetails(String sessionID, String id,
			String importID, String start1step, String stop1step,
			String start2step, String stop2step, String start3step,
			String stop3step, String login, String description)
			throws ServerException {
		// Inserts a run detail with a new id when id is "-1", otherwise overwrites every field of
		// the existing one, and returns the id. All step times are stored as the given strings.
		// This method makes no license check of its own.
		String result = "";

		SessionInfo session = SessionInfo.requireNormalSession(sessionID,
				getComponentName());
		EntityManager em = persistence.getStagingAreaEntityManager();
		try {
			em.getTransaction().begin();

			if (id.equals("-1")) {
				Integer newId = cometServer.getNextID("ids", session);
				String newid = newId.toString();
				result = newid;
				ImpRunDetail impRunDetail = new ImpRunDetail();

				impRunDetail.setId(newid);
				impRunDetail.setImportId(importID);
				impRunDetail.setLogin(login);

				impRunDetail.setDescription(description);
				impRunDetail.setStart1step(start1step);
				impRunDetail.setStart2step(start2step);
				impRunDetail.setStart3step(start3step);

				impRunDetail.setStop1step(stop1step);
				impRunDetail.setStop2step(stop2step);
				impRunDetail.setStop3step(stop3step);

				// The bracketed letters mark progress points in the log: [e] and [f] around the
				// insert, [g] before the update lookup, [h] after the commit.
				LOGGER.info("[e]");
				em.persist(impRunDetail);
				em.flush();
				LOGGER.info("[f]");
			} else {
				LOGGER.info("[g]");
				ImpRunDetail impRunDetail = em.find(ImpRunDetail.class, id);

				if (impRunDetail == null) {
					throw new ServerException(6, errorPrefix, "ImportDatasource " + id + " does not exist.");
				}

				result = id;
				impRunDetail.setImportId(importID);
				impRunDetail.setLogin(login);
				impRunDetail.setDescription(description);

				impRunDetail.setStart1step(start1step);
				impRunDetail.setStart2step(start2step);
				impRunDetail.setStart3step(start3step);

				impRunDetail.setStop1step(stop1step);
				impRunDetail.setStop2step(stop2step);
				impRunDetail.setStop3step(stop3step);
				em.merge(impRunDetail);
				em.flush();
			}
			em.getTransaction().commit();
			LOGGER.info("[h]");
		} catch (Exception e) {
			// Rolls back only if the transaction is still active; every failure, including an
			// unknown id, becomes code 555.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			throw new ServerException(555, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}

		return result;
	}

	/**
	 * get import logs from files
	 * 
	 * @param logID
	 * @return
	 * @throws ServerException
	 */
	@Override
	public ImportLogFromFile[] getImportLogsFromFile(String sessionID,
			String logID, int rows) throws ServerException {
		// Delegates to LogInfo.get(logID).getLogs(rows), passing rows unchanged; any exception
		// becomes code 6.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}
		ImportLogFromFile result[] = null;
		try {
			result = LogInfo.get(logID).getLogs(rows);
		} catch (Exception e) {
			throw new ServerException(6, errorPrefix, "Exception: "
					+ e.getMessage());
		}

		return result;
	}

	/**
	 * get import set by publicationID
	 * 
	 * @param sessionID
	 *            of user
	 * @param publicationID
	 *            - id of publication
	 * @throws ServerException
	 */
	@Override
	public ImpImportsetResult[] getImportSetForPublication(String sessionID,
			String publicationID) throws ServerException {

		// Lists the import sets linked to one publication through the named query
		// ImpImportset.findByPublicationID. Each set is enriched as in the unfiltered getImportSet
		// path: client label, profile name, last run and first-task status. Null elements become
		// empty result objects, and a null entity manager is only logged before null is returned.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		ImpImportsetResult[] result = null;
		
		try { 
			EntityManager em = persistence.getStagingAreaEntityManager();
			if (em != null) {
				Query q;
				q = em.createNamedQuery("ImpImportset.findByPublicationID");
				q.setParameter("publicationID", publicationID);

				q.setFlushMode(FlushModeType.AUTO);
				List<ImpImportset> l = (List<ImpImportset>) q.getResultList();

				Object[] objects = l.toArray();

				result = new ImpImportsetResult[objects.length];

				for (int i = 0; i < objects.length; i++) {
					ImpImportset impImportset = (ImpImportset) objects[i];
					ImpImportsetResult impImportsetResult = new ImpImportsetResult();
					if (impImportset != null) {
						impImportsetResult.setId(impImportset.getId());
						impImportsetResult.setDescription(impImportset
								.getDescription());
						impImportsetResult.setLanguage(impImportset
								.getLanguage());
						impImportsetResult
								.setClientId(impImportset.getClientId());
						impImportsetResult.setDependentTask(impImportset
								.getDependentTask());
						impImportsetResult.setCreatedon(impImportset
								.getCreatedon());
						impImportsetResult.setUpdatedon(impImportset
								.getUpdatedon());
						impImportsetResult.setCreatedby(impImportset
								.getCreatedby());
						impImportsetResult.setUpdatedby(impImportset
								.getUpdatedby());
						impImportsetResult.setStartImm(impImportset
								.getStartImm());
						impImportsetResult.setStartDate(impImportset
								.getStartDate());
						impImportsetResult.setStartTime(impImportset
								.getStartTime());
						impImportsetResult.setCountry(impImportset.getCountry());
						impImportsetResult.setProfileId(impImportset
								.getProfileId());
						impImportsetResult
								.setImpTaskCollection(impImportset
										.getImpTaskCollection());
						try {
							Client client = em.find(
									Client.class, impImportset.getClientId());
							if (client != null) {
								impImportsetResult.setClientLabel(client
										.getLabel());
							}
						} catch (Exception e) {
							e.printStackTrace();
							throw new ServerException(50, errorPrefix,
									"Exception: " + e.getMessage());
						}

						try {
							ImpProfile impProfile = em
									.find(ImpProfile.class, impImportset.getProfileId());
							if (impProfile != null) {
								impImportsetResult.setProfileName(impProfile.getLabel());
							}
						} catch (Exception e) {
							throw new ServerException(500, errorPrefix,
									"Exception: " + e.getMessage());
						}

						// Run-detail and status failures are swallowed, so a set whose details
						// cannot be read still appears with those fields unset.
						try {
							ImpRunDetailResult[] dr = getRunDetails(sessionID,
									impImportset.getId(), "1");
							if (dr != null && dr.length > 0) {
								if (dr[0] != null) {
									ImpRunDetailResult idr = dr[0];
									impImportsetResult.setLastRun(idr
											.getStart1step());
								} else {
									impImportsetResult.setLastRun("");
								}
							} else {
								impImportsetResult.setLastRun("");
							}
						} catch (Exception e) {

						}

						try {
							if (impImportsetResult.getImpTaskCollection() != null
									&& impImportsetResult
											.getImpTaskCollection().size() > 0) {
								ImpTask[] tasks = new ImpTask[impImportsetResult
										.getImpTaskCollection().size()];
								tasks = impImportsetResult
										.getImpTaskCollection().toArray(tasks);
								if (tasks[0] != null) {
									impImportsetResult.setStatus(tasks[0]
											.getStatus());
								}
							}
						} catch (Exception e) {

						}

					}
					result[i] = impImportsetResult;
				}

			} else {
				LOGGER.error("EM is null in getImportSet(sessionID=" + sessionID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Label lookup failures (codes 50 and 500) are rewrapped here as code 9.
			throw new ServerException(9, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * Methods for DTD
	 */
	// delete ImpDtdxprofile
	@Override
	public boolean deleteImpDtdXprofile(String sessionID, String profileId,
			String dtdID) throws ServerException {
		// Deletes DTD-to-profile links in one transaction. Returns true on success; a failure
		// throws instead, so false never reaches the caller.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		boolean result = true;
		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			if (et != null) {
				et.begin();
			}

			// A non-empty profileId removes the single link keyed by that profile id. An empty one
			// runs a JPQL bulk delete of every link whose dtdId equals dtdID.
			if (!profileId.equals("")) {
				ImpDtdxprofile res = em.find(
						ImpDtdxprofile.class, profileId);
				if (res == null) {
					throw new ServerException(6, errorPrefix,
							"ImpDtdxprofile " + profileId + " does not exist.");
				}
				em.remove(res);
				em.flush();
			} else {
				String queryStr = "DELETE FROM ImpDtdxprofile u WHERE u.dtdId=:_dtdID";
				Query q = em.createQuery(queryStr);
				q.setParameter("_dtdID", dtdID);
				q.executeUpdate();
				em.flush();
			}

			if (et != null) {
				et.commit();
			}
		} catch (Exception e) {
			if (et != null)
				et.rollback();
			result = false;
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	// delete ImpDTD
	@Override
	public boolean deleteeImpDtd(String sessionID, String id)
			throws ServerException {
		// Removes a DTD and then its profile links. The DTD removal commits first, and the links
		// are deleted in a second transaction opened by deleteImpDtdXprofile.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}
		boolean result = true;
		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			if (et != null) {
				et.begin();
			}
			ImpDtd impdtd = em.find(ImpDtd.class, id);
			if (impdtd == null) {
				throw new ServerException(6, errorPrefix, "ImpTask " + id
						+ " does not exist.");
			}
			em.remove(impdtd);
			em.flush();

			if (et != null) {
				et.commit();
			}

			// An empty profileId makes deleteImpDtdXprofile delete by DTD id. If that step fails,
			// the DTD stays deleted, the rollback check below finds no active transaction, and
			// code 5 is thrown.
			deleteImpDtdXprofile(sessionID, "", id);

		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			result = false;
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	// get ImpDTD
	@Override
	public ImpDtd[] getImpDtd(String sessionID, String id)
			throws ServerException {
		// Returns the ImpDtd entities themselves rather than result copies, for one non-blank id
		// or all of them; a null element leaves a null slot.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		ImpDtd[] result = null;
		try {
			EntityManager em = persistence.getStagingAreaEntityManager();

			Query q;
			if (id != null && !id.trim().equals("")) {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpDtd u WHERE u.id=:_id");
				q.setParameter("_id", id);
			} else {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpDtd u");
			}

			q.setFlushMode(FlushModeType.AUTO);
			List<ImpDtd> l = (List<ImpDtd>) q.getResultList();
			if (l != null) {
				Object[] objects = l.toArray();
				result = new ImpDtd[objects.length];
				for (int i = 0; i < objects.length; i++) {
					ImpDtd impDtd = (ImpDtd) objects[i];
					if (impDtd != null) {
						result[i] = impDtd;
					}
				}
			}
		} catch (Exception e) {
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	// gets ImpDtdxprofile
	@Override
	public ImpDtdxprofile[] getImpDtdXprofile(String sessionID,
			String profileId, String dtdID) throws ServerException {
		// Returns link entities for a non-blank profileId, otherwise every link; the entities are
		// returned as loaded, not copied.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}
		ImpDtdxprofile[] result = null;
		try {
			EntityManager em = persistence.getStagingAreaEntityManager();
			Query q;
			if (profileId != null && !profileId.trim().equals("")) {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpDtdxprofile u WHERE u.profileId=:_profileId");
				q.setParameter("_profileId", profileId);
			} else {
				q = em.createQuery("SELECT OBJECT(u) FROM ImpDtdxprofile u");
			}

			q.setFlushMode(FlushModeType.AUTO);
			List<ImpDtdxprofile> l = (List<ImpDtdxprofile>) q.getResultList();
			if (l != null) {
				Object[] objects = l.toArray();
				result = new ImpDtdxprofile[objects.length];
				for (int i = 0; i < objects.length; i++) {
					ImpDtdxprofile impDtdxprofile = (ImpDtdxprofile) objects[i];
					if (impDtdxprofile != null) {
						result[i] = impDtdxprofile;
					}
				}
			}
		} catch (Exception e) {
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	// insert or update ImpDTD
	@Override
	public String insertChangeImpDtd(String sessionID, String id,
			String dtdName, String dtd) throws ServerException {
		// Inserts or updates a DTD's name and content and returns its id.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getComponentName());

		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		String result = "";
		try {
			if (et != null) {
				et.begin();
			}

			// Both "-1" and the empty string insert with a new id from getNextID.
			if (id.equals("-1") || id.equals("")) {
				Integer newId = cometServer.getNextID("ids", sessionInfo);
				String newid = newId.toString();
				result = newid;
				ImpDtd impDtd = new ImpDtd(newid);
				impDtd.setDtdName(dtdName);
				impDtd.setDtd(dtd);
				em.persist(impDtd);
				em.flush();
			} else {
				ImpDtd impDtd = em.find(ImpDtd.class, id);
				if (impDtd == null) {
					throw new ServerException(6, errorPrefix,
							"ImportDatasource " + id + " does not exist.");
				}
				result = id;
				impDtd.setDtdName(dtdName);
				impDtd.setDtd(dtd);
				em.merge(impDtd);
				em.flush();
			}
			em.flush();

			if (et != null) {
				et.commit();
			}

		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	// insert or update ImpDtdxprofile
	@Override
	public ImpDtdxprofile insertChangeImpDtdXprofile(String sessionID,
			String profileId, String dtdID) throws ServerException {
		// Upserts the link for one profile and returns the managed entity.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		EntityManager em = persistence.getStagingAreaEntityManager();
		EntityTransaction et = em.getTransaction();
		ImpDtdxprofile result = null;

		try {
			if (et != null) {
				et.begin();
			}

			// The link is looked up by profileId as its key, so each profile holds at most one
			// DTD: an existing link gets the new dtdID, otherwise a new link is persisted.
			ImpDtdxprofile impXDtd = em.find(
					ImpDtdxprofile.class, profileId);
			if (impXDtd != null) {
				impXDtd.setDtdId(dtdID);
				em.merge(impXDtd);
				em.flush();
				result = impXDtd;
			} else {
				impXDtd = new ImpDtdxprofile(profileId, dtdID);
				em.persist(impXDtd);
				em.flush();
				result = impXDtd;
			}
			em.flush();
			if (et != null) {
				et.commit();
			}

		} catch (Exception e) {
			if (et != null && et.isActive()) {
				et.rollback();
			}
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		} finally {
		}
		return result;
	}

	/**
	 * Methods for right Scheduler
	 */
	// schedule the import after user clicks on "scheduler" button
	public Boolean scheduleImport(String sessionID, String importProfileID,
			String importFileName, String publicationID, String email)
			throws ServerException {
		// Schedules an import of a file already on the server. It loads the profile by id and
		// creates a new import set from it, carrying the publication id. It then adds one
		// SCHEDULED task named after the file and copies the file into the set's upload folder. A
		// missing file or profile throws code 5.
		Boolean result = false;

		// importFileName is a server-side path; only its last name part is stored on the task.
		File importFile = new File(importFileName);

		if (importFile.exists()) {
			// Empty client, datasource and firstEmpty make getProfile select by id alone, with no
			// datasource restriction and no placeholder entry.
			ImpProfileResult[] profiles = getProfile(sessionID,
					importProfileID,
					"",
					"", "");

			if (profiles != null && profiles.length > 0) {
				ImpProfileResult profile = profiles[0];

				String description = profile.getImpDescription();
				// Example: description "Daily" with email "a@b" gives "Daily; send email to:a@b";
				// an email without @ is not appended.
				if (email != null && !email.equals("") && email.contains("@")) {
					description += "; send email to:" + email;
				}

				// The Short flags become strings here: 1 becomes "1", which insertChangeImportSet
				// reads as true, and any other value reads as false.
				ImpImportsetResult importSet = insertChangeImportSet(
						sessionID,
						"-1",
						description,
						profile.getImpLanguage(),
						profile.getClientId(),
						profile.getImpDependentTask() + "",
						profile.getImpStartImm() + "",
						profile.getStartDate(),
						profile.getStartTime(),
						profile.getImpCountry(),
						profile.getId(),
						publicationID);

				// insertChangeImportSet throws instead of returning null, so this branch runs
				// after every successful insert.
				if (importSet != null) {
					// create task
					insertChangeTask(sessionID, "-1", importSet.getId(),
							profile.getDataSourceId(), importFile.getName(),
							profile.getImportMethodId(), profile.getSort() + "",
							"SCHEDULED",
							profile.getTaskName(),
							profile.getTargetDataSourceId()
							);

					// folder of the import set
					File dir = new File(settings.getUploadDirectory()
							+ "/imp_" + importSet.getId());
					// create folder if dont exists
					if (!dir.exists()) {
						// A new folder gets open permissions through CASUtils.chmod777; an
						// existing folder is reused as it is.
						dir.mkdirs();
						CASUtils.chmod777(dir);
					}

					// copy file to imp_
					CASUtils.copyFile(importFile, new File(
							dir.getAbsolutePath() + "/" + importFile.getName()),
							64 * 1024);

					// Becomes true only after the task insert and the copy, which uses a 64 KiB
					// buffer, both return without an exception.
					result = true;
				}
			} else {
				throw new ServerException(5, errorPrefix, "Exception: "
						+ "scheduleImport can not found any profile");
			}
		} else {
			throw new ServerException(5, errorPrefix, "Exception: "
					+ "Exception: scheduleImport can not found file:" + importFile);
		}

		return result;
	}

	// provide ImportSets that has Tasks as Status Scheduled
	@Override
	public List<ImpImportset> getSheduledImports(String sessionID)
			throws ServerException {

		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}

		try {
			EntityManager em = persistence.getStagingAreaEntityManager();

			// Returns the import sets that own at least one SCHEDULED task, ordered by set id. The
			// query yields the set once per matching task, so a set with two scheduled tasks
			// appears twice.
			Query q = em.createQuery("SELECT u.importId FROM ImpTask u WHERE u.status=:_status ORDER BY u.importId.id");
			q.setParameter("_status", "SCHEDULED");
			return (List<ImpImportset>) q.getResultList();

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(5, errorPrefix, "Exception: "
					+ e.getMessage());
		}
	}

	// set the first task of the import set to Status Scheduled
	@Override
	public Boolean importSchedule(String sessionID, String importSetID, String publicationID)
			throws ServerException {

		// Marks the first task of an import set SCHEDULED by rewriting it through insertChangeTask
		// with all other fields unchanged. Returns false when no task references the set or the
		// set has no tasks, and true after the update. There is no license check here;
		// insertChangeTask performs one.
		Boolean result = false;
		try {
			EntityManager em = persistence.getStagingAreaEntityManager();

			// The set is reached through its tasks, so a set with no tasks returns false right
			// away; only the first returned copy of the set is used.
			Query q = em.createQuery("SELECT u.importId FROM ImpTask u WHERE u.importId.id=:_impID");
			q.setParameter("_impID", importSetID);

			List<ImpImportset> l = (List<ImpImportset>) q.getResultList();

			if (null == l || l.isEmpty()) {
				return result;
			}

			if (l.size() > 0) {
				ImpImportset impSet = l.get(0);
				if(impSet == null){
					return result;
				}else if(impSet.getImpTaskCollection() == null){
					return result;
				}else if(impSet.getImpTaskCollection().isEmpty()){
					return result;
				}else{
					ImpTask[] tasks = new ImpTask[impSet.getImpTaskCollection().size()];
					tasks = impSet.getImpTaskCollection().toArray(tasks);
					if(null != tasks[0]){
						ImpTask impTask = tasks[0];
						if (null != impTask) {
							// Passing the task's own id makes insertChangeTask take its update
							// path, and the sort number is turned back into a string for its
							// parseInt.
							insertChangeTask(sessionID, impTask.getId(), importSetID,
									impTask.getDataSourceId(), 
									impTask.getFileName(), 
									impTask.getImportMethodId().getId(),
									impTask.getSort() + "", 
									"SCHEDULED",
									impTask.getTaskName(),
									impTask.getTargetSourceId());
							result = true;
						}
					}
				}
			}
			return result;

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(6, errorPrefix, "Exception: "
					+ e.getMessage());
		}
	}

	/*
	 * Delete the logs from the import server for that specific import task
	 */
	@Override
	public void deleteImportlog(String sessionID, String logID) throws ServerException {
		// Removes the log kept under logID by LogInfo. get runs first, so any exception it raises
		// for that id stops the call as code 6 before delete is reached.
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of "
					+ getComponentName() + "module.");
		}
		
		try {
			LogInfo.get(logID);
			LogInfo.delete(logID);
		} catch (Exception e) {
			throw new ServerException(6, errorPrefix, "Exception: "+e.getMessage());
		} finally {
			
		}
	}
	
}
