/*
 * Opens publishing-server sessions through Shiro in one of three ways: password login, local login
 * checked against a fixed value, or reuse of an already authenticated session id. After login,
 * initSession stores the persistence resource, project, user, language and context as attributes
 * through the session manager, which is looked up in JNDI. Most entity getters find the session on
 * the calling thread, read its RESOURCE attribute, open jdbc/<resource> and map rows into comet
 * entities with Rows; the list-based getters use an explicit session id instead. Project metadata
 * lookups go to jdbc/admin. Every call opens and closes its own connections, and a session must
 * have a resource stored before any entity getter can succeed.
 */
package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.comet3.entity.Condition;
import com.velvilia.pubserver.comet3.entity.ConditionMenue;
import com.velvilia.pubserver.comet3.entity.ConditionMenues;
import com.velvilia.pubserver.comet3.entity.Conditions;
import com.velvilia.pubserver.comet3.entity.Domain;
import com.velvilia.pubserver.comet3.entity.EntityList;
import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.comet3.entity.PanelStatement;
import com.velvilia.pubserver.comet3.entity.PanelStatements;
import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroup;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velvilia.pubserver.comet3.entity.Placeholders;
import com.velvilia.pubserver.comet3.entity.PreviewStatement;
import com.velvilia.pubserver.comet3.entity.PreviewStatements;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.session.SessionManagerLocal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.UnavailableSecurityManagerException;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs sessions in to the publishing server and answers the comet configuration of the session's
 * project from the project's database. A project is a data set: its row in persistenceproperty
 * (jdbc/admin) names the persistence resource, whose data source jdbc/&lt;resource&gt; holds the
 * project's tables. The project and user of a session are kept in its attributes.
 */
@Stateless(name = "CometBridge")
public class CometBridge implements CometBridgeLocal {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometBridge.class);

	/**
	 * Looked up again on every getSessionManager call; this stateless bean keeps no reference to
	 * the session manager.
	 */
	private static final String SESSION_MANAGER = "java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal";
	private static final String LOCAL_LOGIN_SECRET = "<LOCAL_LOGIN_SECRET>";

	/**
	 * Keys of the session attributes written by initSession and setSessionProperties; they are
	 * package-visible, so other classes in this package can read the same attributes.
	 */
	static final String USER = "comet::user";
	static final String PROJECT = "comet::project";
	static final String LANGUAGE = "comet::language";
	static final String CONTEXT = "comet::context";
	/**
	 * Written only by setSessionProperties, as a Boolean.
	 */
	static final String REMOTE = "comet::remote";

	@Override
	public String loginFromVelviliaSuite(String user, String password, String dataSetName, String context) throws CometException {
		// login throws before any session exists when the password is wrong, so initSession only
		// runs for an authenticated session; suite logins store a context but no language.
		String sessionID = login(user, password);
		initSession(sessionID, user, dataSetName, null, context);
		return sessionID;
	}

	@Override
	public String loginLocalFromVelviliaSuite(String user, String secret, String dataSetName, String context) throws CometException {
		// Calling equals on the constant means a null secret is refused with a CometException
		// instead of causing a NullPointerException.
		if (!LOCAL_LOGIN_SECRET.equals(secret)) {
			throw new CometException(this, "Local login refused for user '" + user + "'", null);
		}
		// No password is checked here; startSession builds a subject that is marked authenticated
		// directly.
		String sessionID = startSession(user).getId().toString();
		initSession(sessionID, user, dataSetName, null, context);
		return sessionID;
	}

	@Override
	public String loginFromRemote(String user, String password, String dataSetName, String language) throws CometException {
		String sessionID = login(user, password);
		// Remote logins store a language but leave the context null.
		initSession(sessionID, user, dataSetName, language, null);
		return sessionID;
	}

	@Override
	public Map<String, String> loginWithSession(String sessionId) throws CometException {
		SessionManagerLocal sessionManager = getSessionManager();
		try {
			Subject subject = sessionManager.getShiroSubject(sessionId);
			// A session id that the manager no longer resolves to an authenticated subject counts
			// as expired, and gets the same message as an InvalidSessionException below, so
			// callers see a single exception type.
			if (subject == null || !subject.isAuthenticated()) {
				throw new CometException(this, "The session has expired: '" + sessionId + "'", null);
			}
			Map<String, String> result = new HashMap<String, String>();
			result.put("sessionId", sessionId);
			// String.valueOf turns a null principal into the text "null" instead of throwing.
			result.put("user", String.valueOf(subject.getPrincipal()));
			// Project and language can be null here, for example in a session from
			// createAnonymousSession, which stores no attributes.
			result.put("dataSetName", (String) sessionManager.getSessionAttribute(sessionId, PROJECT));
			result.put("language", (String) sessionManager.getSessionAttribute(sessionId, LANGUAGE));
			return result;
		} catch (InvalidSessionException e) {
			throw new CometException(this, "The session has expired: '" + sessionId + "'", e);
		}
	}

	@Override
	public String createAnonymousSession(String user, int timeout) throws CometException {
		Session session = startSession(user);
		// Shiro takes the timeout in milliseconds, so 60000 gives one minute. The new session has
		// no project, so entity getters fail with "The session has no project" until
		// setSessionProperties stores a data set.
		session.setTimeout(timeout);
		return session.getId().toString();
	}

	/**
	 * Empty values keep what the session holds.
	 */
	@Override
	public void setSessionProperties(String sessionId, String user, String password, String dataSetName, String language, boolean remote)
			throws CometException, InvalidSessionException {
		SessionManagerLocal sessionManager = getSessionManager();
		// A null or empty value leaves the attribute the session already holds.
		if (user != null && !user.isEmpty()) {
			sessionManager.setSessionAttribute(sessionId, USER, user);
		}
		if (dataSetName != null && !dataSetName.isEmpty()) {
			// The resource is resolved before anything is written, so an unknown data set throws a
			// CometException and leaves the session's old resource and project pair unchanged.
			sessionManager.setSessionAttribute(sessionId, RESOURCE, getPersistenceResource(dataSetName));
			sessionManager.setSessionAttribute(sessionId, PROJECT, dataSetName);
		}
		if (language != null && !language.isEmpty()) {
			sessionManager.setSessionAttribute(sessionId, LANGUAGE, language);
		}
		// Unlike the other values, the remote flag is written on every call, so omitting it stores
		// false.
		sessionManager.setSessionAttribute(sessionId, REMOTE, Boolean.valueOf(remote));
	}

	@Override
	public void setSessionAttribute(String key, Object value) throws CometException, InvalidSessionException {
		// Writes into the session bound to the calling thread, found by getCurrentSession, not
		// into a session named by id.
		getCurrentSession().setAttribute(key, value);
	}

	@Override
	public String getProjectModelIdentifier(String sessionId, String projectIdentifier) throws CometException, InvalidSessionException {
		return getProjectValue(sessionId, projectIdentifier, "MODEL_IDENTIFIER");
	}

	@Override
	public String getProjectClientName(String sessionId, String projectIdentifier) throws CometException, InvalidSessionException {
		return getProjectValue(sessionId, projectIdentifier, "CLIENT_NAME");
	}

	@Override
	public Actions getActions() throws CometException, InvalidSessionException {
		Actions result = new Actions();
		// The private query overload opens a connection for the current session's project and
		// closes it once the rows are read.
		result.setList(query("SELECT id, name, sequenceNo, classId, typeId, statementType FROM actions ORDER BY id", Action.class, null));
		return result;
	}

	@Override
	public Placeholders getPlaceholders() throws CometException, InvalidSessionException {
		Placeholders result = new Placeholders();
		result.setList(query("SELECT id, name, description, domain, type, sync, syncStateInvisible FROM placeholder ORDER BY id", Placeholder.class, null));
		return result;
	}

	@Override
	public PlaceholderGroups getPlaceholderGroups() throws CometException, InvalidSessionException {
		PlaceholderGroups result = new PlaceholderGroups();
		// One connection serves the group query and every per-group query. Rows.query reads the
		// groups into a list and closes their result set before the loop starts, so the statements
		// never overlap an open result set.
		try (Connection conn = getProjectConnection()) {
			for (PlaceholderGroup group : Rows.query(conn, "SELECT id, name, user, color FROM placeholdergroups ORDER BY id", PlaceholderGroup.class)) {
				PlaceholderGroup.Placeholders placeholders = new PlaceholderGroup.Placeholders();
				// The alias id makes Rows call setId on each placeholder reference.
				placeholders.setList(Rows.query(conn, "SELECT placeholderId AS id FROM placeholdergroupxplaceholder WHERE groupId = ? ORDER BY placeholderId",
						PlaceholderGroup.Placeholder.class, group.getId()));
				group.setPlaceholders(placeholders);
				result.add(group);
			}
		} catch (SQLException e) {
			throw new CometException(this, "Cannot read the placeholder groups: " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Each page template comes with the templates placed on it; opposite and successor are the
	 * page templates of the list their ids name.
	 */
	@Override
	public PageTemplates getPageTemplates() throws CometException, InvalidSessionException {
		PageTemplates result = new PageTemplates();
		// Maps each template id to its oppositeId and successorId. The ids are collected while the
		// rows are read because a template can only be linked to another once all templates exist.
		Map<Integer, Integer[]> links = new HashMap<Integer, Integer[]>();
		try (Connection conn = getProjectConnection()) {
			result.setList(Rows.query(conn, "SELECT id, ownerId, name, docName, active, pageType, pageNum, barrier, pageWidth, pageHeight, marginLeft,"
					+ " marginTop, marginRight, marginBottom, masterpages, oppositeId, successorId, autoOpposite, autoSuccessor FROM pagetemplates ORDER BY id",
					PageTemplate.class, (template, rs) -> {
						// getObject with Integer.class keeps SQL NULL as null; getInt would turn
						// it into 0.
						links.put(template.getId(), new Integer[] { rs.getObject("oppositeId", Integer.class), rs.getObject("successorId", Integer.class) });
					}));
			for (PageTemplate template : result) {
				PageTemplate.Templates templates = new PageTemplate.Templates();
				// SELECT * lets Rows set every column that matches a setter of the placed
				// template; the four bbox columns have no such setter and are gathered into a BBox
				// by the callback.
				templates.setList(Rows.query(conn, "SELECT * FROM pagetemplatexpageitem WHERE pageTemplateId = ? ORDER BY sequ", PageTemplate.Template.class,
						(placed, rs) -> {
							PageTemplate.BBox bbox = new PageTemplate.BBox();
							bbox.setLeft(rs.getDouble("bboxLeft"));
							bbox.setTop(rs.getDouble("bboxTop"));
							bbox.setRight(rs.getDouble("bboxRight"));
							bbox.setBottom(rs.getDouble("bboxBottom"));
							placed.setBbox(bbox);
						}, template.getId()));
				template.setTemplates(templates);
			}
		} catch (SQLException e) {
			throw new CometException(this, "Cannot read the page templates: " + e.getMessage(), e);
		}
		// This second pass runs after the connection is closed and replaces ids with templates
		// from the same list. For example, a template with oppositeId 4 gets the list's template
		// whose id is 4; a null id, or one that names no template, gives null.
		for (PageTemplate template : result) {
			Integer[] ids = links.get(template.getId());
			template.setOpposite(findPageTemplate(result, ids[0]));
			template.setSuccessor(findPageTemplate(result, ids[1]));
		}
		return result;
	}

	@Override
	public byte[] getPageTemplatePreview(int pageTemplateId) throws CometException, InvalidSessionException {
		// Gives null when no page template has the id; see Rows.bytes.
		return preview("SELECT preview FROM pagetemplates WHERE id = ?", pageTemplateId);
	}

	@Override
	public PageItems getPageItems() throws CometException, InvalidSessionException {
		PageItems result = new PageItems();
		// The LEFT JOIN keeps items that have no domain, with domainId and domainName as NULL.
		result.setList(query("SELECT p.id, p.name, p.description, p.leftpos, p.toppos, p.rightpos, p.bottompos, p.mirrored, p.domainId, d.name AS domainName,"
				+ " p.spreadContinue, p.rightItem, p.stateValue, p.typeName FROM pageitems p LEFT JOIN domain d ON d.id = p.domainId ORDER BY p.id",
				PageItem.class, (item, rs) -> {
					// The domain is only set when domainId is present, because getInt would give 0
					// for NULL.
					if (rs.getObject("domainId") != null) {
						Domain domain = new Domain();
						domain.setId(rs.getInt("domainId"));
						domain.setName(rs.getString("domainName"));
						item.setDomain(domain);
					}
					PageItem.Spread spread = new PageItem.Spread();
					// Spread, state and type are always created; getInt reads NULL as 0 and
					// getString reads it as null.
					spread.setContinue(rs.getInt("spreadContinue"));
					spread.setRightitem(rs.getInt("rightItem"));
					item.setSpread(spread);
					PageItem.State state = new PageItem.State();
					state.setValue(rs.getString("stateValue"));
					item.setState(state);
					PageItem.Type type = new PageItem.Type();
					type.setName(rs.getString("typeName"));
					item.setType(type);
				}));
		return result;
	}

	@Override
	public byte[] getPageItemPreview(int pageItemId) throws CometException, InvalidSessionException {
		return preview("SELECT preview FROM pageitems WHERE id = ?", pageItemId);
	}

	@Override
	public List<Domain> getDomains() throws CometException, InvalidSessionException {
		return query("SELECT id, name FROM domain ORDER BY id", Domain.class, null);
	}

	@Override
	public FindStatements getFindStatements() throws CometException, InvalidSessionException {
		FindStatements result = new FindStatements();
		// Sorted by sequenceNo, with id deciding between equal sequence numbers.
		result.setList(query("SELECT * FROM findstatements ORDER BY sequenceNo, id", FindStatement.class, null));
		return result;
	}

	@Override
	public PanelStatements getPanelStatements(String sessionId) throws CometException, InvalidSessionException {
		// Reads the RESOURCE attribute of the given session rather than the session bound to the
		// thread.
		return list(sessionId, new PanelStatements(), "SELECT id, statement, hasStringIds FROM panelstatements ORDER BY id", PanelStatement.class);
	}

	@Override
	public Conditions getConditions(String sessionId) throws CometException, InvalidSessionException {
		return list(sessionId, new Conditions(), "SELECT id, typeid, value FROM conditions ORDER BY id", Condition.class);
	}

	@Override
	public ConditionMenues getConditionMenues(String sessionId) throws CometException, InvalidSessionException {
		return list(sessionId, new ConditionMenues(), "SELECT id, name FROM conditionmenues ORDER BY id", ConditionMenue.class);
	}

	@Override
	public PreviewStatements getPreviewStatements(String sessionId) throws CometException, InvalidSessionException {
		return list(sessionId, new PreviewStatements(), "SELECT * FROM previewstatements ORDER BY sequenceNo, id", PreviewStatement.class);
	}

	/**
	 * @param searchString matched against the first column of the products, empty for all
	 */
	@Override
	public List<Product> getRootBuckets(String searchString) throws CometException, InvalidSessionException {
		// Root buckets are products whose parentStringId is NULL or empty. The search string is
		// wrapped by like, so "ab" matches any column1 containing ab, and null or empty matches
		// every product.
		return query(PRODUCTS + "(p.parentStringId IS NULL OR p.parentStringId = '') AND p.column1 LIKE ? ORDER BY p.column1", Product.class, null,
				like(searchString));
	}

	@Override
	public List<Product> getChildBuckets(String stringId, String searchString) throws CometException, InvalidSessionException {
		// Child buckets are the products whose parentStringId equals the given stringId, filtered
		// by column1 in the same way as the root buckets.
		return query(PRODUCTS + "p.parentStringId = ? AND p.column1 LIKE ? ORDER BY p.column1", Product.class, null, stringId, like(searchString));
	}

	/**
	 * Runs the statement of the find statement on the project's database. Its parameters take, in
	 * order, the four search strings and the document id; each row is a product.
	 */
	@Override
	public List<Product> findProducts(int statementId, String searchString1, String searchString2, String searchString3, String searchString4,
			String documentId) throws CometException, InvalidSessionException {
		Object[] values = { searchString1, searchString2, searchString3, searchString4, documentId };
		try (Connection conn = getProjectConnection()) {
			List<FindStatement> statements = Rows.query(conn, "SELECT * FROM findstatements WHERE id = ?", FindStatement.class, statementId);
			if (statements.isEmpty()) {
				throw new CometException(this, "Find statement " + statementId + " does not exist", null);
			}
			// Only the first matching row's statement text is used.
			String sql = statements.get(0).getStatement();
			// Counts the ? characters from the drop in length when they are removed, and binds
			// only that many values in the fixed order. For example, "... WHERE name LIKE ? AND no
			// = ?" has two, so searchString1 and searchString2 are bound; the count is capped at
			// the five values.
			int count = sql.length() - sql.replace("?", "").length();
			return Rows.query(conn, sql, Product.class, java.util.Arrays.copyOf(values, Math.min(count, values.length)));
		} catch (SQLException e) {
			throw new CometException(this, "Cannot run find statement " + statementId + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Every product query starts with this prefix and appends its own conditions after WHERE. The
	 * hasChildren column is true when some product names this one as its parent.
	 */
	private static final String PRODUCTS = "SELECT p.*, EXISTS (SELECT 1 FROM products c WHERE c.parentStringId = p.stringId) AS hasChildren FROM products p WHERE ";

	private static String like(String searchString) {
		// Wraps the search string for a contains match, for example "ab" becomes "%ab%" and null
		// becomes "%".
		return "%" + (searchString == null ? "" : searchString) + "%";
	}

	private static PageTemplate findPageTemplate(PageTemplates templates, Integer id) {
		for (PageTemplate template : templates) {
			// A null id never matches, so the method returns null for it.
			if (id != null && template.getId() == id) {
				return template;
			}
		}
		return null;
	}

	private <T> List<T> query(String sql, Class<T> type, Rows.Nested<T> nested, Object... values) throws CometException, InvalidSessionException {
		// The connection opened here passes to the other overload, which closes it.
		return query(getProjectConnection(), sql, type, nested, values);
	}

	/**
	 * Fills the list with the rows the query gives in the database of the given session's project.
	 */
	private <T, L extends EntityList<T>> L list(String sessionId, L result, String sql, Class<T> type) throws CometException, InvalidSessionException {
		// A session without a RESOURCE attribute makes connect throw "The session has no project".
		result.setList(query(connect((String) getSessionManager().getSessionAttribute(sessionId, RESOURCE)), sql, type, null));
		return result;
	}

	private <T> List<T> query(Connection project, String sql, Class<T> type, Rows.Nested<T> nested, Object... values) throws CometException {
		// Takes ownership of the given connection and closes it on success and on failure.
		try (Connection conn = project) {
			return Rows.query(conn, sql, type, nested, values);
		} catch (SQLException e) {
			// The message names the entity type, for example "Cannot read the Action entries of
			// the project: ...".
			throw new CometException(this, "Cannot read the " + type.getSimpleName() + " entries of the project: " + e.getMessage(), e);
		}
	}

	private byte[] preview(String sql, int id) throws CometException, InvalidSessionException {
		try (Connection conn = getProjectConnection()) {
			return Rows.bytes(conn, sql, id);
		} catch (SQLException e) {
			throw new CometException(this, "Cannot read preview " + id + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Reads a column of the project's row in the kernel table project (jdbc/admin).
	 */
	private String getProjectValue(String sessionId, String projectIdentifier, String column) throws CometException, InvalidSessionException {
		getSessionManager().getSessionAttribute(sessionId, PROJECT);
		// The column name is part of the SQL text because a parameter can only stand for a value;
		// the project identifier is bound as the single parameter.
		return getAdminValue("SELECT " + column + " FROM project WHERE IDENTIFIER = ?", projectIdentifier);
	}

	/**
	 * Checks the user's password and opens a session for him.
	 */
	private String login(String user, String password) throws CometException {
		// Each login builds a fresh subject that is not bound to the calling thread; the session
		// id it returns is the only handle callers keep.
		Subject subject = new Subject.Builder(getSecurityManager()).buildSubject();
		try {
			subject.login(new UsernamePasswordToken(user, password));
		} catch (AuthenticationException e) {
			throw new CometException(this, "Invalid login or password for user '" + user + "'", e);
		}
		return subject.getSession().getId().toString();
	}

	/**
	 * Opens a session logged in as the given user without a password, for the server's own
	 * logins.
	 */
	private Session startSession(String user) throws CometException {
		// The principal is tied to the realm name "local", and authenticated(true) marks the
		// subject logged in without any credentials.
		Subject subject = new Subject.Builder(getSecurityManager()).principals(new SimplePrincipalCollection(user, "local"))
				.authenticated(true).buildSubject();
		return subject.getSession();
	}

	/**
	 * Stores project, user, language and context of a new session; a session whose project is
	 * unknown is ended.
	 */
	private void initSession(String sessionID, String user, String dataSetName, String language, String context) throws CometException {
		SessionManagerLocal sessionManager = getSessionManager();
		try {
			// The resource is resolved first: if the data set is unknown, getPersistenceResource
			// throws a CometException before any attribute is written, and the catch below ends
			// the new session so it does not remain without a project.
			sessionManager.setSessionAttribute(sessionID, RESOURCE, getPersistenceResource(dataSetName));
			sessionManager.setSessionAttribute(sessionID, PROJECT, dataSetName);
			sessionManager.setSessionAttribute(sessionID, USER, user);
			sessionManager.setSessionAttribute(sessionID, LANGUAGE, language);
			sessionManager.setSessionAttribute(sessionID, CONTEXT, context);
		} catch (InvalidSessionException e) {
			// Session problems reach the caller as a CometException carrying the same message.
			throw new CometException(this, e.getMessage(), e);
		} catch (CometException e) {
			sessionManager.logout(sessionID);
			throw e;
		}
	}

	/**
	 * @return the persistence resource of the project
	 * @throws CometException when persistenceproperty holds no row for it
	 */
	private String getPersistenceResource(String dataSetName) throws CometException {
		// The data set name is matched against JDBC_RESOURCE, and the PERSISTENCE_RESOURCE
		// returned is later looked up as jdbc/<resource>.
		return getAdminValue("SELECT PERSISTENCE_RESOURCE FROM persistenceproperty WHERE JDBC_RESOURCE = ?", dataSetName);
	}

	/**
	 * @return the first column of the first row the query gives in jdbc/admin for the project
	 * @throws CometException when it gives no row
	 */
	private String getAdminValue(String query, String project) throws CometException {
		// Opens a new jdbc/admin connection for every lookup; try-with-resources closes it and the
		// statement.
		try (Connection conn = getDataSource("jdbc/admin").getConnection();
				PreparedStatement ps = conn.prepareStatement(query)) {
			ps.setString(1, project);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					// Only the first row counts. A row whose column is SQL NULL returns null
					// rather than throwing.
					return rs.getString(1);
				}
			}
		} catch (SQLException e) {
			throw new CometException(this, "Cannot read the projects: " + e.getMessage(), e);
		}
		// Reached only when the query gives no row.
		throw new CometException(this, "The project couldn't be found or is corrupted: '" + project + "'", null);
	}

	/**
	 * @return the session of the subject bound to the calling thread or, failing that, the session
	 *         a plugin call set for the thread
	 */
	public static Session getCurrentSession() throws CometException, InvalidSessionException {
		Subject subject = ThreadContext.getSubject();
		// Falls back to the plugin's session id only when the thread has no subject, or one that
		// is not authenticated.
		if ((subject == null || !subject.isAuthenticated()) && PluginControlDefault.getSessionId() != null) {
			subject = new Subject.Builder(getSecurityManager()).sessionId(PluginControlDefault.getSessionId()).buildSubject();
		}
		// getSession(false) never creates a session, so a subject without a session ends up in the
		// exception below.
		Session session = subject == null ? null : subject.getSession(false);
		if (session == null || !subject.isAuthenticated()) {
			throw new InvalidSessionException(CometBridge.class, "No logged in session is bound to the calling thread", null);
		}
		return session;
	}

	/**
	 * @return a connection to the database of the current session's project
	 */
	public static Connection getProjectConnection() throws CometException, InvalidSessionException {
		return connect((String) getCurrentSession().getAttribute(RESOURCE));
	}

	private static Connection connect(String resource) throws CometException {
		if (resource == null) {
			throw new CometException(CometBridge.class, "The session has no project", null);
		}
		try {
			// The resource is prefixed with "jdbc/", so the resource "shop" is looked up as
			// "jdbc/shop".
			return getDataSource("jdbc/" + resource).getConnection();
		} catch (SQLException e) {
			throw new CometException(CometBridge.class, "Cannot connect to project '" + resource + "': " + e.getMessage(), e);
		}
	}

	static DataSource getDataSource(String name) throws CometException {
		try {
			// Uses a new InitialContext for each lookup.
			return (DataSource) new InitialContext().lookup(name);
		} catch (NamingException e) {
			throw new CometException(CometBridge.class, "Data source " + name + " not found", e);
		}
	}

	private static SecurityManager getSecurityManager() throws CometException {
		try {
			return SecurityUtils.getSecurityManager();
		} catch (UnavailableSecurityManagerException e) {
			throw new CometException(CometBridge.class, "The publishing server is not ready", e);
		}
	}

	private SessionManagerLocal getSessionManager() throws CometException {
		try {
			return (SessionManagerLocal) new InitialContext().lookup(SESSION_MANAGER);
		} catch (NamingException e) {
			// Logged as well as thrown, because this failure means the kernel's session manager is
			// not deployed.
			LOGGER.error("Session manager not found: " + e.getMessage());
			throw new CometException(this, "The publishing server is not ready: session manager not found", e);
		}
	}
}
