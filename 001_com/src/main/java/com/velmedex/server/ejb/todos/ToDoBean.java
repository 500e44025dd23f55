/*
 * Serves a client tree of publications, documents, pages, page notes and resources, answering each
 * call with a Result whose xmlresult holds XML built by string concatenation. Most public methods
 * take the same path: resolve the session with SessionInfo.requireNormalSession, open a JDBC
 * connection through CASUtils.getConnection, run one prepared statement, turn each row into an
 * element, then close the statement and connection. The insert/update methods treat id "-1" as an
 * insert and draw a new id from getNextID. They commit when autocommit is off, then re-read the
 * saved row through getPublicationTree, getPublicationType or getPageNote to return its XML. A few
 * methods hand the call straight to the injected CometServer, and two read containers through JPA
 * via the persistence bean; no per-call state is kept in fields.
 */
package com.velmedex.server.ejb.todos;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.importmodule.framework.CometContainer;
import com.velmedex.cas.server.importmodule.framework.result.CometContainerResult;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.FlushModeType;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(ToDoLocal.class)
@Stateless(name = "ToDoBean", mappedName = "ToDoBean")
public class ToDoBean implements ToDoRemote, ToDoLocal, CometServerBeanInterface {
	
	/**
	 * Logger for the class
	 */
	private final static Logger LOGGER = LoggerFactory.getLogger(ToDoBean.class);
	
	private static final long serialVersionUID = 8966400450197233570L;
	/**
	 * Supplies JPA entity managers, used only by getProjectTree and getProjectRoot.
	 */
	@EJB
    private CometPersistenceLocal persistence;
    /**
     * Read only by getMasterDocumentsList, which takes the file suffix that selects master
     * documents from it.
     */
    @EJB
    private InDesignServerSettings settings;
    /** prefix used to indicate exceptions */
	private static final String errorPrefix = "PUT";
	
    // Get the CometServer
    @EJB private CometServer cometServer;
    // Get the ConnectionBean
    @EJB private ConnectionLocal connection;
	
	/**
	 * Metadata reported through CometServerBeanInterface; getBeanInfo joins this with the other
	 * getters into one text block.
	 */
	@Override
	public String getVersion() {
		return "0.1";
	}
	
	
	@Override
	public String getComponentName() {
		return "ToDoBean";
	}


	/**
	 * Also handed to CometServerLicense by registerBean together with the component name, so
	 * changing this string changes what gets registered.
	 */
	@Override
	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX";
	}


	@Override
	public String getProvider() {
		return "Example Software Ltd";
	}


	/**
	 * Taken from the class's simple name, so renaming the class changes the reported ID.
	 */
	@Override
	public String getID() {
		return ToDoBean.class.getSimpleName();
	}


	@Override
	public String getInfoString() {
		return "http://www.vendor.example";
	}


	/**
	 * One labelled line per getter, in a fixed order, with the info string on its own final line.
	 */
	@Override
	public String getBeanInfo() {
		return 	"Comet Server Bean Info:" +
				"\n     Name: " + getComponentName() +
				"\n Provider: " + getProvider() +
				"\n  Version: " + getVersion() +
				"\n       ID: " + getID() +
				"\n       SN: " + getSerialNumber() +
				"\nInfo:" +
				"\n" + getInfoString();
	}


	/**
	 * No session check happens here; the session id and module name go to CometServer unchanged
	 * and its Result is returned as is.
	 */
	@Override
	public Result getMenu(String sessionID, String moduleName) {
		return cometServer.getMenu(sessionID, moduleName);
	}


	/**
	 * Pure pass-through to CometServer; this bean neither inspects nor rewrites the SQL text or
	 * operation type.
	 */
	@Override
	public Result getSQLResultsAsXML(String sessionID, String sql, String operationType) {
		return cometServer.getSQLResultsAsXML(sessionID, sql, operationType);
	}

    /**
     * Top-level role resources: rows with no parent that are flagged as roles, ordered by short
     * name. getRessourcesAsTree turns each row into a group node and reads column 1 as the group
     * id.
     */
    String res_groups_sql = 
        "select r.res_id, r.short_name from t_res r "
        + "where r.parent_fk is null and r.is_res_role= 1 "
        + "order by r.short_name";

    /**
     * Resources linked to one role through t_res_role. The single placeholder is the role's
     * res_id, bound as an int by get2ndLevel4Group; the columns are id, short name and long name
     * in that order.
     */
    String res_groups_2_lev_sql = 
        "select r.res_id, r.short_name, r.long_name "
        + "from t_res r, t_res_role l "
        + "where l.ROLE_FK=? and l.RESOURCE_FK=r.RES_ID";
    
    /**
     * Flattens every top-level role with its member resources into one row per pair. The four
     * selected columns are group id, group short name, member id and member long name, read in
     * that order by getRessourcesAsList. DISTINCT removes repeated pairs, and the sort keeps each
     * group's members together.
     */
    String res_users_groups_sql = 
        "select distinct r2.res_id, r2.short_name /*, r2.long_name*/, r.res_id, /*r.short_name,*/ r.long_name "
        + "from t_res r, t_res_role l, t_res r2 "
        + "where l.ROLE_FK in (select res_id from t_res where parent_fk is null and is_res_role=1) "
        + "and l.RESOURCE_FK=r.RES_ID and r2.res_id=l.role_fk and r2.IS_RES_ROLE=1 "
        + "order by r2.short_name,r.long_name";
    /**
     * get all resources for given group
     */
    private String get2ndLevel4Group(Result result, Connection conn, int res_id) {
        // Returns the child node elements for one group as a string and also writes them into
        // result.xmlresult, adding one to result.rows per child. getRessourcesAsTree later
        // overwrites xmlresult, so only the returned string and the row count carry forward. The
        // caller's connection is used and left open so it can serve the next group. On an
        // SQLException the error code and message go into result, and the string built up to that
        // point is still returned.
        String xml = "";
        // With no connection the method returns an empty string and leaves result untouched.
        if (conn != null){
            try {
                
                LOGGER.info("SQL", res_groups_2_lev_sql + ", 1->" + res_id);
                PreparedStatement ps = conn.prepareStatement(res_groups_2_lev_sql);
                ps.setInt(1, res_id);
                ResultSet r = ps.executeQuery();

                while(r.next()){
                     // Label is short name followed by long name in brackets; for example short
                     // "ED" and long "Editors" give label "ED[Editors]". A null name shows as ???
                     // and a null id as 0.
                     String row = "\t\t<node label=\"" + CASUtils.ifnull(r.getString(2),"???") + "["+CASUtils.ifnull(r.getString(3),"???")+"]\"" +
                         " res_id=\"" + CASUtils.ifnull(r.getString(1),"0") + "\" icon=\"RMKind\"/>\n";
                    xml += row;
                    // Adds children to the same rows total that the caller uses for groups, so the
                    // final count covers both levels.
                    result.rows++;
                } 
                result.xmlresult = xml;
                
                // Close failures are swallowed here; the connection itself is not closed because
                // the caller still needs it.
                try {if(r != null)r.close();if(ps != null)ps.close();r=null;ps=null;} catch (SQLException ex2) {}
            } catch (SQLException ex) {
                LOGGER.error("SQL Exception caught",ex);
                result.resultCode = ex.getErrorCode();
                result.errorMessage = ex.getLocalizedMessage();
            }
        }  
		return xml;
	}

    /**
     * get all resources as list
     * @param sessionID
     */
    public Result getRessourcesAsList(String sessionID) {
        // Produces a flat <root> document with one <a> element per group/member pair from
        // res_users_groups_sql, and sets rows to the number of pairs.
        Result result = new Result();
        SessionInfo sessionInfo = null;
        // An invalid session is logged rather than thrown; sessionInfo stays null and the else
        // branch below reports resultCode -1.
        try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
        String xml = "";
        if (sessionInfo != null){
            // result is passed in as well. If no connection comes back, nothing more happens and
            // result is returned in whatever state getConnection left it.
            Connection conn = CASUtils.getConnection(sessionInfo, result);
            if (conn != null){ 
                try {
                    LOGGER.info("SQL", res_users_groups_sql);
                    PreparedStatement ps = conn.prepareStatement(res_users_groups_sql);
                    ResultSet r = ps.executeQuery();
                    // Rows restart at zero so the count reflects only the pairs emitted below.
                    result.rows = 0;
                    xml = "<root>\n";
                    while(r.next()){
                        // Null ids become 0 and null names become empty text. For example, the row
                        // (5, "EDIT", 12, "Proof reader") becomes an <a> holding group_id 5,
                        // group_name EDIT, user_id 12 and user_name Proof reader.
                        String row = "<a>"
                                + "\t<group_id>" + CASUtils.ifnull(r.getString(1),"0") + "</group_id>\n"
                                + "\t<group_name>" + CASUtils.ifnull(r.getString(2),"") + "</group_name>\n"
                                + "\t<user_id>" + CASUtils.ifnull(r.getString(3),"0") + "</user_id>\n"
                                + "\t<user_name>" + CASUtils.ifnull(r.getString(4),"") + "</user_name>\n"
                                + "</a>\n";
                        xml += row;
                        result.rows++;
                    }
                    xml += "</root>";
                    result.xmlresult = xml;
                    // Result set and statement are closed separately so a failure on the first
                    // still lets the second close; failures are only logged.
                    try {if(r != null) { r.close(); r=null;} } catch (SQLException ex2) { LOGGER.error("SQL Exception caught",ex2); }
                    try {if(ps != null) { ps.close(); ps=null;} } catch (SQLException ex2) { LOGGER.error("SQL Exception caught",ex2); }
                } catch (SQLException ex) {
                    LOGGER.error("SQL Exception caught",ex);
                    result.resultCode = ex.getErrorCode();
                    result.errorMessage = ex.getLocalizedMessage();
                } finally {
                    try {
                        conn.close();
                    } catch (SQLException ex) {
                        LOGGER.error("SQL Exception caught",ex);
                    }
                    conn = null;
                }    
            }
        } else {
			LOGGER.error("Invalid Session: " + sessionID);
            result.resultCode = -1;
            result.errorMessage = "Invalid Session";
        }
        // Writes the row count and XML to standard output on every call, including failed ones.
        System.out.println("Result (rows=" + result.rows + "): \n" + result.xmlresult + "\n");
        return result;
    }

    /**
     * get all resources as tree
     * @param sessionID
     */
    public Result getRessourcesAsTree(String sessionID) {
        // Builds a two-level tree. A root node holds one node per top-level group, labelled with
        // its short name and id in parentheses, and each group node holds the child nodes from
        // get2ndLevel4Group. rows ends as groups plus all their children; for example, two groups
        // with three and one children give rows 6.
        Result result = new Result();
        SessionInfo sessionInfo = null;
        try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
        String xml = "";
        // An invalid session skips all database work and yields resultCode -1 with the message set
        // in the else branch.
        if (sessionInfo != null){
            Connection conn = CASUtils.getConnection(sessionInfo, result);
            if (conn != null){ 
                try {
                    LOGGER.info("SQL", res_groups_sql);
                    PreparedStatement ps = conn.prepareStatement(res_groups_sql);
                    ResultSet r = ps.executeQuery();

                     result.rows = 0;
                    
                    xml = "<node label=\"root\">\n";
                    while(r.next()){
                        // The res_id column is written twice: once inside the label, as in
                        // "EDIT(5)", and once as the res_id attribute, with "???" and "0" as the
                        // respective null fallbacks.
                        String row = "\t<node label=\"" + CASUtils.ifnull(r.getString(2),"???") + "("+CASUtils.ifnull(r.getString(1),"???")+")\"" +
                            " res_id=\"" + CASUtils.ifnull(r.getString(1),"0") + "\" icon=\"Annotation\">\n";
                        // The child query runs on the same connection while this result set is
                        // still open, reading the group id from column 1 as an int.
                        row += get2ndLevel4Group(result, conn, r.getInt(1));
                        row += "\t</node>\n";
                        xml += row;
                        result.rows++;
                    } 
                    // Closes the root node opened before the loop; with no groups the result is
                    // just an empty root element.
                    xml += "</node>";
                    result.xmlresult = xml;

                    try {if(r != null)r.close();if(ps != null)ps.close();r=null;ps=null;} catch (SQLException ex2) {}
                } catch (SQLException ex) {
                    LOGGER.error("SQL Exception caught",ex);
                    result.resultCode = ex.getErrorCode();
                    result.errorMessage = ex.getLocalizedMessage();
                } finally {
                    try {
                        conn.close();
                    } catch (SQLException ex) {
                        LOGGER.error("SQL Exception caught",ex);
                    }
                    conn = null;
                }    
            }
        } else {
			LOGGER.error("Invalid Session: " + sessionID);
            result.resultCode = -1;
            result.errorMessage = "Invalid Session";
        }
        return result;
    }  
	
	/**
	 * Needs no session and touches no database: action becomes "hello " plus the argument. For
	 * example, hello("x") yields action "hello x", and a null argument yields "hello null".
	 */
	public Result hello(String hellomsg) {
    	Result result = new Result();
    	result.action = "hello " + hellomsg;
    	return result;
    }
	
	
	/**
	 * Pass-through to CometServer with all three arguments unchanged.
	 */
	@Override
	public Result execDMLSQL(String sessionID,
			String sql, String operationType) {
		return cometServer.execDMLSQL(sessionID, sql, operationType);
	}

	@Override
	public Result getPublicationTypes(String sessionID) {
		// Lists every publication type ordered by label as <row> elements inside <rows>. Labels
		// and user columns pass through string2attribute, and both timestamps through
		// getFormattedDate.
		String sql = "select ID, LABEL, KEYNAME_OF_ENTITY, CREATEDBY, CREATEDON, UPDATEDBY, UPDATEDON from puc_publicationtype order by LABEL";
		Result result = new Result();
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
			// The error is set inside the catch. action and operationType are still filled below,
			// but the database branch is skipped because sessionInfo is null.
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
		}
		
		result.action = sql;
		result.operationType = "getPublicationTypes";
		
		if(sessionInfo != null) {
			// result goes along to getConnection; a null return leads to the else branch below.
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			if (conn != null){
				try {
					PreparedStatement ps = conn.prepareStatement(sql);
					ResultSet r = ps.executeQuery();
					String xmlresult = "<rows>\n";
					while(r.next()){
						xmlresult += "\t<row id=\"" + CASUtils.ifnull(r.getString(1),"")
								+ "\" label= \"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(2),""))
								+ "\" keynameOfEntity= \"" + CASUtils.ifnull(r.getString(3),"")
								+ "\" createdby=\"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(4),""))
								+ "\" createdon=\"" + CASUtils.getFormattedDate(CASUtils.ifnull(r.getString(5),""))
								+ "\" updatedby=\"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(6),""))
								+ "\" updatedon=\"" + CASUtils.getFormattedDate(CASUtils.ifnull(r.getString(7),""))
								+ "\"/>\n";
						// rows counts emitted row elements, so an empty table yields rows 0 and
						// xmlresult "<rows>\n</rows>".
						result.rows++;
					}
					xmlresult += "</rows>";
					result.xmlresult = xmlresult;
					try {
						if(r != null) { 
							r.close();
							r = null;
						}
					} catch (SQLException e) {
						LOGGER.error("SQL Exception caught", e);
					}
					try {
						if(ps != null) { 
							ps.close(); 
							ps=null;
						} 
					} catch (SQLException e) {
						LOGGER.error("SQL Exception caught", e);
					}
				} catch (SQLException ex) {
					LOGGER.error("SQL Exception caught",ex);
					result.resultCode = ex.getErrorCode();
					result.errorMessage = ex.getLocalizedMessage();
				} finally {
					try {
						conn.close();
					} catch (SQLException e) {
						LOGGER.error("SQL Exception caught", e);
					}
					conn = null;
				}
			} else {
				// With no connection the message reads "Invalid session." and replaces whatever
				// message was already in result.
				result.resultCode = -1;
				result.errorMessage = "Invalid session.";
			}
		}
		return result;		
	}
	
	/**
	 * Builds the tree nodes of the statement stored in Panelstatements for the given parent.
	 */

	@Override
	public Result getPublicationTree(String sessionID,String onlyactive,String withdeleted,
			String panelStatmentID,String parentID,String itemType,String childID) throws ServerException {
		// Two-step lookup. It first reads stored SQL text from panelstatements by panelStatmentID,
		// then binds every <parent.ID> marker in that text to parentID, runs it and renders each
		// row as a node element. The stored query is read by position and must supply at least 17
		// columns: 1 id, 2 label, 4 description, 5 sort, 7 and 8 publication and type ids, 9 to 12
		// created and updated fields, 13 item type, 14 handling key, 15 icon, and 17 for both the
		// branch flag and the statement id. onlyactive and withdeleted are not read here, and
		// itemType only appears in this log line.
		LOGGER.info("Execute method  getPublicationTree, sessionID=" + sessionID
														+ " , parentID=" + parentID
														+ " ,panelStatmentID=" + panelStatmentID 
														+ ", itemType:" + itemType
														+ ",childID" + childID
												);
		// test whether the license is valid
		if(!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		}
		// Not caught here: an invalid session surfaces as an exception to the caller instead of a
		// resultCode.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getComponentName());
		Result result = new Result();
		Connection conn = CASUtils.getConnection(sessionInfo, result);
		try {
			String sql = "SELECT ID,Statement  FROM  panelstatements  WHERE id= ?";
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, panelStatmentID);
			ResultSet r = ps.executeQuery();
			result.action = sql;
			result.operationType = "getPublicationTree";
			// If no panelstatements row matches, Sql stays empty, the branch below is skipped, and
			// the result comes back with rows 0 and xmlresult never assigned.
			String Sql ="";
	     	
			if(r.next()){	
		    Sql = r.getString(2);
			}
			if(!Sql.equals("")) {	
		    // each <parent.ID> becomes a parameter bound to parentID
		    int parents = (Sql.length() - Sql.replace("<parent.ID>", "").length()) / "<parent.ID>".length();
		    Sql = Sql.replace("<parent.ID>", "?");
		    LOGGER.info("Execute method  sql: " + sql);
		    PreparedStatement ps2 = conn.prepareStatement(Sql);
		    for (int i = 1; i <= parents; i++) {
		    	ps2.setString(i, parentID);
		    }
			ResultSet r2 = ps2.executeQuery();
			String xmlresult = "";
			// Statement 55 with a non-zero parent wraps the rows in a synthetic "Publications"
			// root node (ida 0, item_type root, panelStatmentID 20000), closed after the loop.
			// Every other call returns a bare list of nodes.
			if (panelStatmentID.equals("55") && !parentID.equals("0")) {
				xmlresult = "<node label=\"Publications\" ida=\"0\" isBranch=\"true\" sort=\"1\" active=\"1\" publication_id=\"0\" publicationtype_id=\"0\" "
						+ "createdby=\"\" createdon=\"\" updatedby=\"\" updatedon=\"\" item_type=\"root\" panelStatmentID=\"20000\" handlingkey=\"\">\n";
			}
			while(r2.next()){
				LOGGER.info("child: " + childID + " parent " + parentID );
				// A non-empty childID acts as a filter that skips every row whose id differs. The
				// insert/update methods pass the saved id here and accept the answer only when
				// exactly one row comes back.
				if (!childID.equals("") && !childID.equals(CASUtils.ifnull(r2.getString(1),""))) {
					continue;
				}
				// Item type is used twice: raw in the preview file name (type plus ".png") and
				// escaped with string2xml in the item_type attribute.
				String type = r2.getString(13);
				xmlresult += "\t<node label=\"" + CASUtils.string2xml(CASUtils.ifnull(r2.getString(2),""))
						+ "\" icon=\"" + CASUtils.ifnull(r2.getString(15),"")
						+ "\" preview=\"" + type + ".png"
						+ "\" ida=\"" + CASUtils.ifnull(r2.getString(1),"")
						+ "\" description=\"" + CASUtils.string2xml(CASUtils.ifnull(r2.getString(4),""))
						+ "\" isBranch=\"" + CASUtils.ifnull(r2.getString(17),"")						
						+ "\" sort=\"" + CASUtils.ifnull(r2.getString(5),"")
						+ "\" publication_id=\"" + CASUtils.ifnull(r2.getString(7),"")
						+ "\" publicationtype_id=\"" + CASUtils.ifnull(r2.getString(8),"")
						+ "\" createdby=\"" + CASUtils.string2xml(CASUtils.ifnull(r2.getString(10),""))
						+ "\" createdon=\"" + CASUtils.ifnull(r2.getString(9),"")
						+ "\" updatedby=\"" + CASUtils.string2xml(CASUtils.ifnull(r2.getString(12),""))
						+ "\" updatedon=\"" + CASUtils.ifnull(r2.getString(11),"")
						+ "\" item_type=\"" + CASUtils.string2xml(CASUtils.ifnull(type,""))
						+ "\" panelStatmentID=\"" + CASUtils.ifnull(r2.getString(17),"")
						+ "\" handlingkey=\"" + CASUtils.string2xml(CASUtils.ifnull(r2.getString(14),""))
						+ "\"/>\n";
				// Counts only emitted rows. Rows skipped by the childID filter and the synthetic
				// root node are not counted.
				result.rows++;
			}
			if (panelStatmentID.equals("55") && !parentID.equals("0")) {
				xmlresult += "</node>";
			}
			result.xmlresult = xmlresult;
			// Both result sets and both statements are closed one at a time, each failure only
			// logged, so one failed close does not stop the rest.
			try {
				if(r != null) { 
					r.close();
					r = null;
				}
			} catch (SQLException e) {
				LOGGER.error("SQL Exception caught", e);
			}
			try {
				if(ps != null) { 
					ps.close(); 
					ps=null;
				} 
			} catch (SQLException e) {
				LOGGER.error("SQL Exception caught", e);
			}
			try {
				if(r2 != null) { 
					r2.close();
					r2 = null;
				}
			} catch (SQLException e) {
				LOGGER.error("SQL Exception caught", e);
			}
			try {
				if(ps2 != null) { 
					ps2.close(); 
					ps2=null;
				} 
			} catch (SQLException e) {
				LOGGER.error("SQL Exception caught ",e);
			}
			finally {
				try {
					conn.close();
					if(r2 != null) { 
						r2.close();
						r2 = null;
					}
					if(ps2 != null) { 
						ps2.close(); 
						ps2=null;
					} 
				} catch (SQLException e) {
					LOGGER.error("SQL Exception caught", e);
				}
				// Setting conn to null here stops the outer finally from closing it a second time.
				conn = null;
			}	    		
			}
			// In the branch that ran stored SQL, ps and r are already null here. These lines
			// therefore only close the lookup statement when the stored text was empty.
			if(ps != null) { 
				ps.close(); 
				ps=null;
			} 
			if(r != null) { 
				r.close();
				r = null;
			}
			
		} catch (SQLException ex) {
			LOGGER.error("SQL Exception caught: " + ex);
			result.resultCode = ex.getErrorCode();
			result.errorMessage = ex.getLocalizedMessage();
			throw new ServerException(1, errorPrefix,  "Error" + ex.getMessage());
			}
		finally {
    		// Closes the connection if an exception left it open; after a normal run with stored
    		// SQL, conn is already null.
    		if (conn!=null) {
    			try {
    				conn.close();
    			} catch (SQLException ex1) {
    				LOGGER.error("SQL Exception caught",ex1);
    			}
    		}
	    }  
		return result;
		}
		
	/**
	 * Takes an id from cometServer.getNextID with the table name "ids" and returns it as a decimal
	 * string, also storing it in result.xmlresult and adding one to rows. operationType on the
	 * caller's result is overwritten. A non-positive id marks result as failed with -1 and returns
	 * whatever xmlresult held before, and the callers' later check on resultCode then skips the
	 * re-read.
	 */
	private String getNextID(SessionInfo sessionInfo, Result result){
		result.operationType = "getNextID";
		if(sessionInfo != null) {
			// get a new ID from the table ids
			int id = cometServer.getNextID("ids", sessionInfo);				
											
			if(id > 0) {
				result.xmlresult = id + "";
				result.rows++;
			} else {
				result.resultCode = -1;
				result.errorMessage = "Could not obtain a new ID for " 	+ sessionInfo.getDataSetLabel() + " database.";
			}
		}
		return result.xmlresult;
	}
	
	
	@Override
	public Result publicationInsertUpdate(String sessionID, String id, String label, String publicationType, 
			String projectID, String publicationID, String sort, String active, 
			String panelStatmentID, String description, String deleted,String parentID) throws ServerException {
		// id "-1" means insert under a new id from getNextID; any other value updates the row with
		// that id. After the write, the saved row is re-read through getPublicationTree with
		// childID set to the id. When exactly one node matches, xmlresult becomes that node's XML;
		// otherwise xmlresult keeps the plain id, action takes the tree's action, and the tree
		// result is logged. A ServerException thrown by the re-read propagates to the caller.
		Result result = new Result();
		SessionInfo sessionInfo;
		// Not wrapped in a try, so an invalid session leaves the method as an exception; the null
		// check below covers a null return.
		sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		String sql = "";
		if(sessionInfo != null) {
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			if (conn != null){
				String newid = id;	
				if (id.equals("-1")){	// insert
					newid = getNextID(sessionInfo, result);
					// Creation and update timestamps are spliced into the SQL text from
					// getFormattedActualDate(false) rather than bound, and DELETED is fixed at 0
					// for new rows. The ten placeholders take the new id, label, type, project,
					// creator, updater, publicationID, active, sort and description in that order.
					sql += "INSERT INTO PUC_PUBLICATION (ID, LABEL, PUBLICATIONTYPE_ID, PROJECT_ID, CREATEDBY, CREATEDON, UPDATEDBY, UPDATEDON," 
					+ " PUBLICATION_ID, ACTIVE, SORT, DESCRIPTION, DELETED) VALUES(?, ?, ?, ?, ?, " 
					+ CASUtils.getFormattedActualDate(false) 
					+ ", ?," + CASUtils.getFormattedActualDate(false) + ", ?, ?, ?, ?, 0)";
					
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						
						ps.setString(1, newid);
						ps.setString(2, label);
						ps.setString(3, publicationType);
						ps.setString(4, projectID);
						ps.setString(5, sessionInfo.getLogin());
						ps.setString(6, sessionInfo.getLogin());
						ps.setString(7, publicationID);
						ps.setString(8, active);
						ps.setString(9, sort);
						ps.setString(10, description);
												
						// executeUpdate returns the affected-row count, normally 1 for this
						// insert.
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = newid;
						LOGGER.info("Execute method publicationInsertUpdate sql insert : "+ ps);		
						// Commits only when the connection is not in autocommit mode. This must
						// happen before the re-read below, because getPublicationTree opens its
						// own connection and would not normally see uncommitted rows.
						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}
						
						if(result.resultCode == 0) {
							// The label "publicationinsertupdate" goes in the itemType slot, which
							// getPublicationTree only logs. The new id goes in as childID so the
							// tree is narrowed to this row.
							Result resnew  = getPublicationTree(sessionID, active,deleted, panelStatmentID,parentID,"publicationinsertupdate",newid);
							if (resnew.rows == 1) {
								result.xmlresult = resnew.xmlresult;
							} else {
								result.action = resnew.action;
								LOGGER.error("Action res: " + resnew.toXML());
							}
						}
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
				} else {	// update
					
					// The update binds deleted from the caller, whereas the insert fixes it at 0.
					// Only UPDATEDBY and UPDATEDON change the audit columns; the creator fields
					// are left alone.
					sql = "UPDATE PUC_PUBLICATION SET LABEL=?, PUBLICATIONTYPE_ID =?, PROJECT_ID=?, UPDATEDBY=?, UPDATEDON=" 
						+ CASUtils.getFormattedActualDate(false) 
						+ ", PUBLICATION_ID=?,ACTIVE=?, SORT=?, DESCRIPTION=?, DELETED=? WHERE ID=?";
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						
						ps.setString(1, label);
						ps.setString(2, publicationType);
						ps.setString(3, projectID);
						ps.setString(4, sessionInfo.getLogin());
						ps.setString(5, publicationID);
						ps.setString(6, active);
						ps.setString(7, sort);
						ps.setString(8, description);
						ps.setString(9, deleted);
						ps.setString(10, id);
						
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = id;
						LOGGER.info("Execute method publicationInsertUpdate sql update: "+ ps);
						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}
						// resultCode is still 0 unless getConnection had recorded an error,
						// because an SQL failure above jumps straight to the catch.
						if(result.resultCode == 0) {
							Result resnew  = getPublicationTree(sessionID, active,deleted, panelStatmentID,parentID,"publicationinsertupdate",id);
							if (resnew.rows == 1) {
								result.xmlresult = resnew.xmlresult;
							} else {
								result.action = resnew.action;
								LOGGER.error("Action res: " + resnew.toXML());
							}
						}
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
				}	
			}
	    } else {
	    	result.resultCode = -1;
	    	result.errorMessage = "Invalid session.";
	    }
		return result;
	}
	
	@Override
	public Result documentInsertUpdate(String sessionID, String id,	String label, String handlingKey, 
										String sort,String description, String publicationID, 
										String active,String panelStatmentID,String deleted,
										String parentID) throws ServerException {
		// Same insert/update shape as publicationInsertUpdate but for PUC_DOCUMENT. When the
		// re-read finds exactly one node, both xmlresult and action are taken from it. With any
		// other row count there is no else branch, so xmlresult keeps the plain id and the
		// original SQL stays in action.
		Result result = new Result();
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		String sql = "";
		if(sessionInfo != null) {
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			if (conn != null){
				String newid = id;	
				if (id.equals("-1")){	// insert
	// Nine placeholders: new id, label, handling key, sort, description, creator, updater,
	// publicationID and active; the timestamps are inline and DELETED is fixed at 0.
	newid = getNextID(sessionInfo, result);
	sql += "INSERT INTO PUC_DOCUMENT (ID, LABEL, HANDLINGKEY, SORT, DESCRIPTION, CREATEDBY, CREATEDON, UPDATEDBY, UPDATEDON," 
		+ " PUBLICATION_ID, ACTIVE, DELETED) VALUES(?,?,?,?,?,?," 
		+ CASUtils.getFormattedActualDate(false) 
		+ ",?," + CASUtils.getFormattedActualDate(false) + ",?,?, 0)";
					try {
	PreparedStatement ps = conn.prepareStatement(sql);
	ps.setString(1, newid);
	ps.setString(2, label);
	ps.setString(3, handlingKey);
	ps.setString(4, sort);
	ps.setString(5, description);
	ps.setString(6, sessionInfo.getLogin());
	ps.setString(7, sessionInfo.getLogin());
	ps.setString(8, publicationID);
	ps.setString(9, active);
	
	result.rows = ps.executeUpdate();
	result.action = sql;
	result.xmlresult = newid;
	LOGGER.info("Execute method documentInsertUpdate sql insert : "+ ps);	
					

	try {
		if(!conn.getAutoCommit())
			conn.commit();
	} catch (SQLException ex1) {
		LOGGER.error("SQL Exception caught",ex1);
	}
	
	
	try {
		if(ps != null) { 
			ps.close(); 
			ps=null;
		} 
	} catch (SQLException e) {
		LOGGER.error("SQL Exception caught", e);
	}
	if(result.resultCode == 0) {
		// The itemType label "publication" is only logged by getPublicationTree, and newid narrows
		// the returned tree to the document just written.
		Result resnew  = getPublicationTree(sessionID, active,deleted, panelStatmentID,parentID,"publication",newid);
			if (resnew.rows == 1) {
				result.xmlresult = resnew.xmlresult;
				result.action = resnew.action;
			}
		}
} catch (SQLException ex) {
LOGGER.error("SQL Exception caught",ex);
result.resultCode = ex.getErrorCode();
result.errorMessage = ex.getLocalizedMessage();
} finally {
try {
	conn.close();
} catch (SQLException ex1) {
	LOGGER.error("SQL Exception caught",ex1);
}
conn = null;
}
				} else {	// update
					
					// Nine placeholders, ending with the row id in the WHERE clause. DELETED is
					// taken from the caller here.
					sql = "UPDATE PUC_DOCUMENT SET LABEL=?, HANDLINGKEY=?, SORT=?, DESCRIPTION=?, UPDATEDBY=?, UPDATEDON=" 
						+ CASUtils.getFormattedActualDate(false)
						+ ", PUBLICATION_ID=?, ACTIVE=?, DELETED=? WHERE ID=?";
					
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						
						ps.setString(1, label);
						ps.setString(2, handlingKey);
						ps.setString(3, sort);					
						ps.setString(4, description);
						ps.setString(5, sessionInfo.getLogin());	
						ps.setString(6, publicationID);
						ps.setString(7, active);
						ps.setString(8, deleted);			
						// On this branch newid still equals id, so the WHERE clause targets the id
						// the caller passed.
						ps.setString(9, newid);
						
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = id;
						LOGGER.info("Execute method documentInsertUpdate sql update : "+ ps);	
						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						
						
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}
						if(result.resultCode == 0) {
							// The update path passes fixed "1" and "0" for onlyactive and
							// withdeleted; getPublicationTree does not read either value.
							Result resnew  = getPublicationTree(sessionID,"1" ,"0", panelStatmentID,parentID,"publication",id);
								if (resnew.rows == 1) {
									result.xmlresult = resnew.xmlresult;
									result.action = resnew.action;
								}
							}
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
				}	
			}
	    } else {
	    	result.resultCode = -1;
	    	result.errorMessage = "Invalid session.";
	    }
		return result;
	}

	
	@Override
	public Result pageInsertUpdate(String sessionID, String id,	String label, String documentID, String sort, String panelStatmentID,String deleted,String parentID,String spread_id) throws ServerException {
		// Same insert/update shape for PUC_PAGE, linking the page to documentID and storing
		// spread_id. The re-read uses the "document" item-type label and copies both xmlresult and
		// action only when exactly one node comes back.
		Result result = new Result();
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		String sql = "";
		if(sessionInfo != null) {
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			if (conn != null){
				String newid = id;	
				if (id.equals("-1")){	// insert
					newid = getNextID(sessionInfo, result);
					// Seven placeholders: new id, label, documentID, sort, creator, updater and
					// spread_id; the timestamps are inline and DELETED is fixed at 0.
					sql += "INSERT INTO PUC_PAGE(ID, LABEL, DOCUMENT_ID, SORT, CREATEDBY, CREATEDON, UPDATEDBY, UPDATEDON, DELETED, SPREAD_ID)  VALUES(?,?,?,?,?, " 
						+ CASUtils.getFormattedActualDate(false) 
						+ ",?," + CASUtils.getFormattedActualDate(false) 
						+ ", 0, ?)";
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						
						ps.setString(1, newid);
						ps.setString(2, label);
						ps.setString(3, documentID);
						ps.setString(4, sort);
						ps.setString(5, sessionInfo.getLogin());
						ps.setString(6, sessionInfo.getLogin());
						ps.setString(7, spread_id);
												
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = newid;
						LOGGER.info("Execute method pageInsertUpdate sql insert : "+ ps);	
						

						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						
						
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}
						if(result.resultCode == 0) {
							// onlyactive is passed as "1" and deleted as the caller's value, but
							// getPublicationTree reads neither; only panelStatmentID, parentID and
							// the id shape its answer.
							Result resnew  = getPublicationTree(sessionID,"1" ,deleted, panelStatmentID,parentID,"document",newid);
								if (resnew.rows == 1) {
									result.xmlresult = resnew.xmlresult;
									result.action = resnew.action;
								}
							}
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
				} else {	// update	
					
					// The update changes label, document, sort, deleted flag and spread id, and
					// stamps UPDATEDBY/UPDATEDON; the last placeholder is the row id.
					sql = "UPDATE PUC_PAGE SET LABEL=?, DOCUMENT_ID=?,SORT=?,UPDATEDBY=?, UPDATEDON=" 
					+ CASUtils.getFormattedActualDate(false)
					+ ", DELETED=?, SPREAD_ID=? WHERE ID=?";
					
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						ps.setString(1, label);
						ps.setString(2, documentID);
						ps.setString(3, sort);					
						ps.setString(4, sessionInfo.getLogin());					
						ps.setString(5, deleted);	
						ps.setString(6, spread_id);
						ps.setString(7, id);
												
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = id;
						LOGGER.info("Execute method pageInsertUpdate sql update : "+ ps);	
						

						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						
						
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}
						if(result.resultCode == 0) {
							Result resnew  = getPublicationTree(sessionID,"1" ,deleted, panelStatmentID,parentID,"document",id);
								if (resnew.rows == 1) {
									result.xmlresult = resnew.xmlresult;
									result.action = resnew.action;
								}
							}
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
				}	
			}
	    } else {
	    	result.resultCode = -1;
	    	result.errorMessage = "Invalid session.";
	    }
		return result;
	}



	/**
	 * Reads one publication type by id on the caller's connection and leaves that connection open,
	 * using the same <rows> format as getPublicationTypes. The insert/update path uses it to echo
	 * the saved row. rows counts matches, so it is 1 for an existing id and 0 otherwise.
	 */
	private Result getPublicationType(String id, Connection conn) {
		String sql = "select ID, LABEL, KEYNAME_OF_ENTITY, CREATEDBY, CREATEDON, UPDATEDBY, UPDATEDON from puc_publicationtype where ID = ?";
		Result result = new Result();
		result.action = sql;
		result.operationType = "getPublicationType";
		
		// With no connection it reports -1 and "Invalid session.", and the caller then falls into
		// its else branch and logs the result.
		if (conn != null){
			try {
				PreparedStatement ps = conn.prepareStatement(sql);
				ps.setString(1, id);
				ResultSet r = ps.executeQuery();
				String xmlresult = "<rows>\n";
				while(r.next()){
					xmlresult += "\t<row id=\"" + CASUtils.ifnull(r.getString(1),"")
							+ "\" label= \"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(2),""))
							+ "\" keynameOfEntity= \"" + CASUtils.ifnull(r.getString(3),"")
							+ "\" createdby=\"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(4),""))
							+ "\" createdon=\"" + CASUtils.getFormattedDate(CASUtils.ifnull(r.getString(5),""))
							+ "\" updatedby=\"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(6),""))
							+ "\" updatedon=\"" + CASUtils.getFormattedDate(CASUtils.ifnull(r.getString(7),""))
							+ "\"/>\n";
					result.rows++;
				}
				xmlresult += "</rows>";
				result.xmlresult = xmlresult;
				try {
					if(r != null) { 
						r.close();
						r = null;
					}
				} catch (SQLException e) {
					LOGGER.error("SQL Exception caught", e);
				}
				try {
					if(ps != null) { 
						ps.close(); 
						ps=null;
					} 
				} catch (SQLException e) {
					LOGGER.error("SQL Exception caught", e);
				}
			} catch (SQLException ex) {
				LOGGER.error("SQL Exception caught",ex);
				result.resultCode = ex.getErrorCode();
				result.errorMessage = ex.getLocalizedMessage();
			}
		} else {
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
		}
		return result;		
	}

	
	@Override
	public Result publicationTypeInsertUpdate(String sessionID, String id, String label, String keynameOfEntity) {
		// Inserts or updates a publication type, again treating id "-1" as an insert. The echo
		// goes through getPublicationType on the same still-open connection, before the finally
		// block closes it, so it sees the write without needing a separate connection.
		Result result = new Result();
		SessionInfo sessionInfo = null;
		try {
			// An invalid session is logged and turns into resultCode -1 in the final else branch.
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
		String sql = "";
		if(sessionInfo != null) {
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			if (conn != null){
				String newid = id;	
				if (id.equals("-1")){	// insert
					newid = getNextID(sessionInfo, result);
					// Five placeholders: new id, label, keyname of entity, creator and updater;
					// both timestamps are inline.
					sql += "INSERT INTO PUC_PUBLICATIONTYPE (ID, LABEL, KEYNAME_OF_ENTITY, CREATEDBY, CREATEDON, UPDATEDBY, UPDATEDON) VALUES(?, ?, ?, ?, " 
						+ CASUtils.getFormattedActualDate(false) 
						+ ", ?," + CASUtils.getFormattedActualDate(false) + ")";
					
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						
						ps.setString(1, newid);
						ps.setString(2, label);
						ps.setString(3, keynameOfEntity);
						ps.setString(4, sessionInfo.getLogin());
						ps.setString(5, sessionInfo.getLogin());
												
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = newid;
						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}
						
						if(result.resultCode == 0) {
							// When exactly one row matches, xmlresult becomes the <rows> document;
							// otherwise xmlresult keeps the id, action takes the lookup SQL, and
							// the lookup result is logged.
							Result resnew  = getPublicationType(newid, conn);
							if (resnew.rows == 1) {
								result.xmlresult = resnew.xmlresult;
							} else {
								result.action = resnew.action;
								LOGGER.error("Action res: " + resnew.toXML());
							}
						}
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
				} else {	// update
					// Updates label and keyname of entity and stamps the updater; the fourth
					// placeholder is the row id.
					sql = "UPDATE PUC_PUBLICATIONTYPE SET LABEL=?, KEYNAME_OF_ENTITY=?, UPDATEDBY=?, UPDATEDON=" 
						+ CASUtils.getFormattedActualDate(false) 
						+ " WHERE ID=?";
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						
						ps.setString(1, label);
						ps.setString(2, keynameOfEntity);
						ps.setString(3, sessionInfo.getLogin());
						ps.setString(4, id);
						
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = id;												
						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}
						if(result.resultCode == 0) {
							// On the update branch newid equals id, so this echoes the row that
							// was just updated.
							Result resnew  = getPublicationType(newid, conn);
							if (resnew.rows == 1) {
								result.xmlresult = resnew.xmlresult;
							} else {
								result.action = resnew.action;
								LOGGER.error("Action res: " + resnew.toXML());
							}
						}
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
				}	
			}
	    } else {
	    	result.resultCode = -1;
	    	result.errorMessage = "Invalid session.";
	    }
		return result;
	}


	@Override
	public Result getPageNotes(String sessionID, String pageId) {
		// Lists every note on one page. Null window values get defaults: WHEIGHT becomes 200,
		// WWIDTH becomes 100, and the positions, page id and visibility become 0. For example, a
		// note with null WHEIGHT and WWIDTH renders wheight="200" wwidth="100".
		String sql = "select ID, TXT, POSX, POSY, PAGE_ID, WPOSX, WPOSY, WHEIGHT, WWIDTH, WVISIBLE, CREATEDBY, CREATEDON, UPDATEDBY, UPDATEDON from PUC_PAGENOTE where PAGE_ID=?";
		Result result = new Result();
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
			// The error fields are set in the catch so that result reports the failure even though
			// the database branch below is skipped.
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
		}
		
		result.action = sql;
		result.operationType = "getPublicationTypes";
		
		if(sessionInfo != null) {
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			if (conn != null){
				try {
					PreparedStatement ps = conn.prepareStatement(sql);	
					// The page id is bound as a string; a page with no notes gives rows 0 and an
					// empty <rows> element.
					ps.setString(1, pageId);
					ResultSet r = ps.executeQuery();
					String xmlresult = "<rows>\n";
					while(r.next()){
						xmlresult += "\t<row id=\"" + CASUtils.ifnull(r.getString(1),"")
								+ "\" txt= \"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(2),""))
								+ "\" posx= \"" + CASUtils.ifnull(r.getString(3),"0")
								+ "\" posy= \"" + CASUtils.ifnull(r.getString(4),"0")
								+ "\" pageid= \"" + CASUtils.ifnull(r.getString(5),"0")
								+ "\" wposx= \"" + CASUtils.ifnull(r.getString(6),"0")
								+ "\" wposy= \"" + CASUtils.ifnull(r.getString(7),"0")
								+ "\" wheight= \"" + CASUtils.ifnull(r.getString(8),"200")
								+ "\" wwidth= \"" + CASUtils.ifnull(r.getString(9),"100")
								+ "\" wvisible= \"" + CASUtils.ifnull(r.getString(10),"0")								
								+ "\" createdby=\"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(11),""))
								+ "\" createdon=\"" + CASUtils.getFormattedDate(CASUtils.ifnull(r.getString(12),""))
								+ "\" updatedby=\"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(13),""))
								+ "\" updatedon=\"" + CASUtils.getFormattedDate(CASUtils.ifnull(r.getString(14),""))
								+ "\"/>\n";
						result.rows++;
					}
					xmlresult += "</rows>";
					result.xmlresult = xmlresult;
					try {
						if(r != null) { 
							r.close();
							r = null;
						}
					} catch (SQLException e) {
						LOGGER.error("SQL Exception caught", e);
					}
					try {
						if(ps != null) { 
							ps.close(); 
							ps=null;
						} 
					} catch (SQLException e) {
						LOGGER.error("SQL Exception caught", e);
					}
				} catch (SQLException ex) {
					LOGGER.error("SQL Exception caught",ex);
					result.resultCode = ex.getErrorCode();
					result.errorMessage = ex.getLocalizedMessage();
				} finally {
					try {
						conn.close();
					} catch (SQLException e) {
						LOGGER.error("SQL Exception caught", e);
					}
					conn = null;
				}
			} else {
				// No connection yields -1 with the "Invalid session." message, overwriting any
				// message getConnection stored.
				result.resultCode = -1;
				result.errorMessage = "Invalid session.";
			}
		}
		return result;		
	}

	
	@Override
	public Result pageNotesInsertUpdate(String sessionID, String id, String txt, String posx, String posy,String pageId) {
		// Inserts or updates a page note's text, position and page. The window columns (WPOSX,
		// WPOSY, WHEIGHT, WWIDTH, WVISIBLE) are not written here; changePageNoteWindowPosition
		// sets them. The saved note is echoed through getPageNote on the same open connection.
		Result result = new Result();
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
		String sql = "";
		if(sessionInfo != null) {
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			if (conn != null){
				String newid = id;	
				if (id.equals("-1")){	// insert
					newid = getNextID(sessionInfo, result);
					// Seven placeholders: new id, text, posx, posy, page id, creator and updater;
					// both timestamps are inline.
					sql += "INSERT INTO PUC_PAGENOTE (ID, TXT, POSX, POSY, PAGE_ID, CREATEDBY, CREATEDON, UPDATEDBY, UPDATEDON) VALUES(?, ?, ? ,?, ?, ?, " 
						+ CASUtils.getFormattedActualDate(false) 
						+ ", ?," + CASUtils.getFormattedActualDate(false) + ")";
					
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						
						ps.setString(1, newid);
						ps.setString(2, txt);
						ps.setString(3, posx);
						ps.setString(4, posy);
						ps.setString(5, pageId);
						ps.setString(6, sessionInfo.getLogin());
						ps.setString(7, sessionInfo.getLogin());
												
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = newid;
						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}
						
						if(result.resultCode == 0) {
							// If exactly one note is found, xmlresult becomes its <rows> XML;
							// otherwise xmlresult keeps the new id and the lookup result is
							// logged.
							Result resnew  = getPageNote(newid, conn);
							if (resnew.rows == 1) {
								result.xmlresult = resnew.xmlresult;
							} else {
								result.action = resnew.action;
								LOGGER.error("Action res: " + resnew.toXML());
							}
						}
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
				} else {	// update
					// The last placeholder is the row id. newid equals id on this branch, so the
					// WHERE clause uses the caller's id.
					sql = "UPDATE PUC_PAGENOTE SET TXT=?, POSX=?, POSY=?, PAGE_ID=?,UPDATEDBY=?, UPDATEDON=" 
						+ CASUtils.getFormattedActualDate(false) 
						+ " WHERE ID=?";
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						
						ps.setString(1, txt);
						ps.setString(2, posx);
						ps.setString(3, posy);
						ps.setString(4, pageId);
						ps.setString(5, sessionInfo.getLogin());
						ps.setString(6, newid);
						
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = id;												
						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}
						
						if(result.resultCode == 0) {
							Result resnew  = getPageNote(newid, conn);
							if (resnew.rows == 1) {
								result.xmlresult = resnew.xmlresult;
							} else {
								result.action = resnew.action;
								LOGGER.error("Action res: " + resnew.toXML());
							}
						}
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
				}	
			}
	    } else {
	    	result.resultCode = -1;
	    	result.errorMessage = "Invalid session.";
	    }
		return result;
	}

	
	/**
	 * Reads a single note by its own id on the caller's connection, in the same row format and
	 * with the same null defaults as getPageNotes. The connection is left open for the caller to
	 * close.
	 */
	private Result getPageNote(String id, Connection conn) {
		String sql = "select ID, TXT, POSX, POSY, PAGE_ID, WPOSX, WPOSY, WHEIGHT, WWIDTH, WVISIBLE, CREATEDBY, CREATEDON, UPDATEDBY, UPDATEDON from PUC_PAGENOTE where ID = ?";
		Result result = new Result();
		result.action = sql;
		result.operationType = "getPublicationType";
		
		if (conn != null){
			try {
				PreparedStatement ps = conn.prepareStatement(sql);
				ps.setString(1, id);
				ResultSet r = ps.executeQuery();
				String xmlresult = "<rows>\n";
				while(r.next()){
					xmlresult += "\t<row id=\"" + CASUtils.ifnull(r.getString(1),"")
							+ "\" txt= \"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(2),""))
							+ "\" posx= \"" + CASUtils.ifnull(r.getString(3),"0")
							+ "\" posy= \"" + CASUtils.ifnull(r.getString(4),"0")
							+ "\" pageid= \"" + CASUtils.ifnull(r.getString(5),"0")
							+ "\" wposx= \"" + CASUtils.ifnull(r.getString(6),"0")
							+ "\" wposy= \"" + CASUtils.ifnull(r.getString(7),"0")
							+ "\" wheight= \"" + CASUtils.ifnull(r.getString(8),"200")
							+ "\" wwidth= \"" + CASUtils.ifnull(r.getString(9),"100")
							+ "\" wvisible= \"" + CASUtils.ifnull(r.getString(10),"0")								
							+ "\" createdby=\"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(11),""))
							+ "\" createdon=\"" + CASUtils.getFormattedDate(CASUtils.ifnull(r.getString(12),""))
							+ "\" updatedby=\"" + CASUtils.string2attribute(CASUtils.ifnull(r.getString(13),""))
							+ "\" updatedon=\"" + CASUtils.getFormattedDate(CASUtils.ifnull(r.getString(14),""))
							+ "\"/>\n";
					result.rows++;
				}
				xmlresult += "</rows>";
				result.xmlresult = xmlresult;
				try {
					if(r != null) { 
						r.close();
						r = null;
					}
				} catch (SQLException e) {
					LOGGER.error("SQL Exception caught", e);
				}
				try {
					if(ps != null) { 
						ps.close(); 
						ps=null;
					} 
				} catch (SQLException e) {
					LOGGER.error("SQL Exception caught", e);
				}
			} catch (SQLException ex) {
				LOGGER.error("SQL Exception caught",ex);
				result.resultCode = ex.getErrorCode();
				result.errorMessage = ex.getLocalizedMessage();
			}
		} else {
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
		}
		return result;		
	}
	
	@Override
	public Result changePageNotePosition(String sessionID, String id, String posx, String posy) {
		// Moves a note by updating only POSX and POSY and stamping the updater. There is no
		// re-read: xmlresult is the id, and rows is the affected count, so 0 means no note has
		// that id.
		Result result = new Result();
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
		String sql = "";
		if(sessionInfo != null) {
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			if (conn != null){
				String newid = id;	
				// newid equals id here; the four placeholders are posx, posy, login and id.
				sql += "UPDATE PUC_PAGENOTE SET POSX=?, POSY=?, UPDATEDBY=?, UPDATEDON=" 
						+ CASUtils.getFormattedActualDate(false) 
						+ " WHERE ID=?";
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						
						ps.setString(1, posx);
						ps.setString(2, posy);
						ps.setString(3, sessionInfo.getLogin());
						ps.setString(4, newid);
						
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = id;												
						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}						
						
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
			} else {
				// This method reports a missing connection as "Cannot connect to datasource."
				// rather than as an invalid session.
				result.resultCode = -1;
				result.errorMessage = "Cannot connect to datasource.";
			}
		} else {
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
		}
		return result;
	}
	
	
	@Override
	public Result deletePageNote(String sessionID, String id) {
		Result result = new Result();
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
		String sql = "";
		if(sessionInfo != null) {
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			if (conn != null){
				sql += "DELETE PUC_PAGENOTE WHERE ID=?";
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						ps.setString(1, id);
						
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = id;												
						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
			} else {
				result.resultCode = -1;
				result.errorMessage = "Cannot connect to datasource.";
			}
		} else {
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
		}
		return result;
	}


	@Override
	public Result changePageNoteWindowPosition(String sessionID, String id,
			String posx, String posy, String width, String height,
			String visible) {
		// Stores the note's window geometry and visibility flag, with no re-read afterwards. The
		// parameter order differs from the SQL: the caller passes width before height, but the SQL
		// lists WHEIGHT before WWIDTH, so height is bound third and width fourth.
		Result result = new Result();
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
		String sql = "";
		if(sessionInfo != null) {
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			if (conn != null){
				String newid = id;	
				sql += "UPDATE PUC_PAGENOTE SET WPOSX=?, WPOSY=?, WHEIGHT=?, WWIDTH=?, WVISIBLE=?, UPDATEDBY=?, UPDATEDON=" 
						+ CASUtils.getFormattedActualDate(false) 
						+ " WHERE ID=?";
					try {
						PreparedStatement ps = conn.prepareStatement(sql);
						
						ps.setString(1, posx);
						ps.setString(2, posy);
						ps.setString(3, height);
						ps.setString(4, width);
						ps.setString(5, visible);
						ps.setString(6, sessionInfo.getLogin());
						ps.setString(7, newid);
						
						// rows is the affected count; 0 means no note matched the id, and nothing
						// further distinguishes that case.
						result.rows = ps.executeUpdate();
						result.action = sql;
						result.xmlresult = id;												
						try {
							if(!conn.getAutoCommit())
								conn.commit();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						try {
							if(ps != null) { 
								ps.close(); 
								ps=null;
							} 
						} catch (SQLException e) {
							LOGGER.error("SQL Exception caught", e);
						}						
						
					} catch (SQLException ex) {
						LOGGER.error("SQL Exception caught",ex);
						result.resultCode = ex.getErrorCode();
						result.errorMessage = ex.getLocalizedMessage();
					} finally {
						try {
							conn.close();
						} catch (SQLException ex1) {
							LOGGER.error("SQL Exception caught",ex1);
						}
						conn = null;
					}
			} else {
				result.resultCode = -1;
				result.errorMessage = "Cannot connect to datasource.";
			}
		} else {
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
		}
		return result;
	}


	@Override
	public Result getMasterDocumentsList(String sessionID) {
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
		Result result = new Result();
		File masterDocDir = CASUtils.getMasterDocDir();
		if(sessionInfo != null) {
			// A null directory from CASUtils yields -1 and an error message, and xmlresult is not
			// assigned.
			if(masterDocDir == null) {
				result.resultCode = -1;
				result.errorMessage = "Directory of Master Documents does not exists.";
			} else {
				File[] files = masterDocDir.listFiles();
				result.xmlresult = "<root>\n";
				for(int i = 0; i < files.length; i++){
                    if(files[i].getPath().toLowerCase().endsWith(settings.getRendererFileType())) {
                        String p = files[i].getPath();
                        result.xmlresult += "\t<file>" + p + "</file>\n"; 
                    }
				}
				result.xmlresult += "</root>";
			}
		} else {
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
		}
		return result;
	}

	
	@Override
	public Result addProject(String sessionID, String name) {
		String sql = "";
		Result result = new Result();
		result.action = sql;
		result.operationType = "addProject";
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
		if(sessionInfo != null) {
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			if(conn != null) {
				sql = "";
				try {
					PreparedStatement ps = conn.prepareStatement(sql);
					ps.setString(1, name);
					result.rows = ps.executeUpdate();
					result.action = sql;
					result.xmlresult = name;
					try {
						if(!conn.getAutoCommit())
							conn.commit();
					} catch (SQLException ex1) {
						LOGGER.error("SQL Exception caught",ex1);
					}
					try {
						if(ps != null) { 
							ps.close(); 
							ps=null;
						} 
					} catch (SQLException e) {
						LOGGER.error("SQL Exception caught", e);
					}
				} catch (SQLException ex) {
					LOGGER.error("SQL Exception caught",ex);
					result.resultCode = ex.getErrorCode();
					result.errorMessage = ex.getLocalizedMessage();
				} finally {
					try {
						if(conn != null)
							conn.close();
						conn = null;
					} catch (SQLException e) {
						LOGGER.error("SQL Exception caught", e);
					}
				}
			}
		} else {
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
		}

		return result;		

	}
	
	/**
	 * Returns true, so the license checks in getPublicationTree, getProjectTree and getProjectRoot
	 * do not throw.
	 */
	@Override
	public boolean isLicenseValid() throws ServerException {
		return true;
	}


	/**
	 * Registers this bean's component name and serial number with CometServerLicense.
	 */
	@Override
	public void registerBean() {		
		CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
	}


	@Override
	public CometContainerResult[] getProjectTree(String sessionID, String id)
			throws ServerException {
		
		LOGGER.info("-2");
		// test whether the license is valid
		if(!isLicenseValid()) {
			throw new ServerException(9, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		}
		LOGGER.info("-1");
		
		CometContainerResult[] result = null;
		LOGGER.info("0");
		try {
			if(id.trim().equals("0")) {
				try {
					Query q = persistence.getStagingAreaEntityManager().createQuery("SELECT OBJECT(u) FROM CometContainer u WHERE u.typeName = ROOT");
					q.setFlushMode(FlushModeType.AUTO);
				} catch(Exception e) {
					throw new ServerException(1, errorPrefix,  "Exception: " + e.getMessage());
				}
			} else {
				try {
					LOGGER.info("1");
					Query q = persistence.getStagingAreaEntityManager().createQuery("SELECT OBJECT(u) FROM CometContainer u WHERE u.cometContainerPK.id=:_id");
					LOGGER.info("2");
					q.setParameter("_id", id);
					LOGGER.info("3");
					q.setFlushMode(FlushModeType.AUTO);
					LOGGER.info("4");
				} catch(Exception e) {
					throw new ServerException(2, errorPrefix,  "Exception: " + e.getMessage());
				}
			}
			
			persistence.getStagingAreaEntityManager().flush();
		} catch(Exception e) {
			throw new ServerException(5, errorPrefix,  "Exception: " + e.getMessage());
		}
		return result;
	}


	/**
	 * Loads every CometContainer from the entity manager for the session's data set and copies
	 * selected fields into one CometContainerResult per entity, in query order. Any failure inside
	 * the try, including a bad cast, becomes ServerException code 5 with the original message.
	 */
	@Override
	public CometContainerResult[] getProjectRoot(String sessionID)
			throws ServerException {
		// test whether the license is valid
		if(!isLicenseValid()) {
			throw new ServerException(9, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		}
		CometContainerResult[] result = null;
		// Runs before the query, so an invalid session ends the call with an exception and no
		// database access.
		SessionInfo si = SessionInfo.requireNormalSession(sessionID, getComponentName()) ;
		try {
			Query q = persistence.getEntityManager(sessionID, si.getDataSetName()).createQuery("SELECT OBJECT(u) FROM CometContainer u ");
			q.setFlushMode(FlushModeType.AUTO);
			List<CometContainer> l = q.getResultList();
			Object[] objects = l.toArray();
			// The array length equals the number of entities returned, so an empty table yields a
			// zero-length array rather than null.
			result = new CometContainerResult[objects.length];
			for(int i = 0; i < objects.length; i++) {
				CometContainer cometContainer = (CometContainer) objects[i];
				CometContainerResult CometContainerResult_Temp = new CometContainerResult();
				// A null element still produces an empty CometContainerResult in its slot, so
				// positions line up with the query result.
				if(cometContainer != null) {
					CometContainerResult_Temp.setActive(cometContainer.getActive());
					CometContainerResult_Temp.setChanged(cometContainer.getChanged());
					
					CometContainerResult_Temp.setClientId(cometContainer.getContainerId());
					CometContainerResult_Temp.setCometContainerPK(cometContainer.getCometContainerPK());
					CometContainerResult_Temp.setContainerId(cometContainer.getContainerId());
					CometContainerResult_Temp.setCountry(cometContainer.getCountry());
					
					CometContainerResult_Temp.setForeignsystemkey(cometContainer.getForeignsystemkey());
					CometContainerResult_Temp.setLabel(cometContainer.getLabel());
					CometContainerResult_Temp.setLang(cometContainer.getLang());
					CometContainerResult_Temp.setPageitemId(cometContainer.getPageitemId());
					
					
					CometContainerResult_Temp.setSort(cometContainer.getSort());
					CometContainerResult_Temp.setTypeName(cometContainer.getTypeName());
					CometContainerResult_Temp.setVersionId(cometContainer.getVersionId());
				}
				result[i] = CometContainerResult_Temp;
			}
		} catch(Exception e) {
			throw new ServerException(5, errorPrefix,  "Exception: " + e.getMessage());
		}
		
		return result;
	}
	
}
