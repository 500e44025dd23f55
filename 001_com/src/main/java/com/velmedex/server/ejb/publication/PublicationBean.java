/*
 * Serves a publication panel's data from SQL text stored as numbered panel statements. Each query
 * method loads a statement, turns its markers into JDBC parameters with expandStatement, binds
 * them with bindValues, runs the query on a session connection and maps each row into result
 * objects by column position. getDocumentList runs statement 36 for the top-level rows and then a
 * per-row statement 37 for their details. getDocumentSubList and getDocumentToPreview load child
 * rows of a parent, the latter recursing through the tree on one shared connection, while getTree
 * and getSpread fill tree and spread lists. addSpreads coordinates the document, spread,
 * comet-data and AMF beans to insert spreads. Most query methods log SQL failures and return null
 * instead of throwing, but getSpread returns the rows it had already read.
 */
package com.velmedex.server.ejb.publication;

import com.velvilia.pubserver.comet3.entity.Condition;
import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velvilia.pubserver.comet3.entity.PanelStatement;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.result.AMFSpeadList;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.condition.ConditionLocal;
import com.velmedex.server.ejb.condition.menues.ConditionMenuesLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentStatus;
import com.velmedex.server.ejb.panelstatement.PanelstatementLocal;
import com.velmedex.server.ejb.products.ProductsLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(PublicationLocal.class)
@Stateless(name="PublicationBean", mappedName="PublicationBean")
public class PublicationBean implements PublicationLocal, PublicationRemote,CometServerBeanInterface{

	private static final Logger LOGGER = LoggerFactory.getLogger(PublicationBean.class);
	private static final long serialVersionUID = -5496146619486201247L;
	/**
	 * Passed as the second argument of every ServerException this bean throws.
	 */
	private static final String errorPrefix = "publicationBean";
	/**
	 * Used for document existence checks in the list methods and for saving and closing documents
	 * in addSpreads.
	 */
	@EJB
	private DocumentLocal document;
	/**
	 * Answers the two mode questions that decide how addSpreads proceeds.
	 */
	@EJB
	private AdminLocal adminLocal;
	/**
	 * Adds spreads to the document first in addSpreads' server-side mode; its boolean result gates
	 * every later step there.
	 */
	@EJB
	private SpreadLocal spread;
	
	/**
	 * Supplies the current spreads for the behind-last-spread case and records added spreads in
	 * both modes of addSpreads.
	 */
	@EJB
	private CometDataLocal cometData;
	
	@EJB
	private AMFLocal amfLocal;
	
	@EJB
	private ConditionMenuesLocal conditionMenues;
	
	@EJB
	private ConditionLocal condition;
	
	/**
	 * Loads panel statements by numeric ID for getScope, getDocumentToPreview, getTree and
	 * getSpread.
	 */
	@EJB
	private PanelstatementLocal panelStatementLocal;
 
	/**
	 * Supplies find statements when getTree is called with isFindStatement set.
	 */
	@EJB
	private ProductsLocal products;
	
 
	
/**
 * Hex colour strings handed to getSpread rows, one per new document in row order; the index is
 * taken modulo the array length, so colours repeat once the list is used up.
 */
public static String[] colorsArray = {"#7fFFD4","#DEB887","#5F9EA0","#7FFF00","#D2691E","#FF7F50","#6495ED","#00BFFF","#8470FF","#FF00FF","#DCDCDC","#FFD700","#DAA520","#ADFF2F","#FF69B4","#F0E68C","#E6E6FA","#7CFC00","#ADD8E6","#F08080","#90EE90","#D3D3D3","#FFB6C1","#FFA07A","#87CEFA","#B0C4DE","#00FF00","#FFDEAD","#FFA500","#FF4500","#DA70D6","#EEE8AA","#98FB98","#AFEEEE","#DB7093","#CD853F","#FFC0CB","#DDA0DD","#B0E0E6","#FA8072","#F4A460","#C0C0C0","#87CEEB","#00FF7F","#D2B48C","#D8BFD8","#FF6347","#40E0D0","#EE82EE","#FFFF00"};
 
/**
 * Runs panel statement 38 for the session's customer and turns each row's first two columns
 * (numeric ID, name) into a ScopeResult. Session, SQL, number-format and null-pointer failures are
 * logged and yield null, while a query with no rows yields a zero-length array.
 */
public ScopeResult[] getScope(String sessionID) throws ServerException
{
		ScopeResult[] result = null;
		try
		{
		
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			
			// request PanelStatement for this request
			PanelStatement panelStmt = panelStatementLocal.getPanelStatement(sessionID, 38);
			String stmd = panelStmt.getStatement();
			
			String customerID = sessionInfo.getCustomerID();
			
			// An empty customer ID becomes "0" so Integer.valueOf does not fail on it; any other
			// non-numeric ID still raises NumberFormatException, which is logged below and leaves
			// the result null.
			if (customerID.equals(""))
				customerID = "0";
			
			Connection conn = null;
			PreparedStatement ps = null; // prepare statement for building SQL query
			
			Vector<ScopeResult> scopers = new Vector<ScopeResult>();
			
			try
			{
				conn = sessionInfo.getConn(new Result(), null);
				
				ps = conn.prepareStatement(stmd);
				
				// Statement 38 takes the same customer ID at both parameter positions 1 and 2.
				ps.setInt(1, Integer.valueOf(customerID));
	
				
				ps.setInt(2, Integer.valueOf(customerID));
				
				ResultSet rs = ps.executeQuery();
				// takes all datasets from database
				while (rs.next())
				{
					int id = rs.getInt(1);
					String name = rs.getString(2);
					
					ScopeResult scoper = new ScopeResult( id, name);
					scopers.add(scoper);
				}
				
				if (rs != null)
				{
					rs.close();
					rs = null;
				}
				
				// Copies the collected rows into an array in query order; no rows gives a
				// zero-length array.
				result = new ScopeResult[scopers.size()];
				
				for (int i = 0; i < scopers.size(); i++)
				{
					result[i] = scopers.get(i);
				}
				
				
			}
			catch (SQLException sqle)
			{
				LOGGER.error("SQLException =" + sqle);
			}
			catch (NumberFormatException nfe)
			{
				LOGGER.error("customerID from sessionInfo is not a number [ps.setInt()] =" + nfe);
			}
			finally
			{
				try
				{
					if (conn != null)
					{
						conn.close();
						conn = null;
					}
					if (ps != null)
					{
						ps.close();
						ps = null;
					}
				}
				catch (SQLException sqle)
				{
					LOGGER.error("Cannot close connection =" + sqle);
				} 
			}
			
		}
		catch (ServerException se)
		{
			LOGGER.error("ServerException =" + se);
		}
		catch (NullPointerException npe)
		{
			LOGGER.error("NullPointerException =" + npe);
		}
		return result;
	}

	/**
	 * Builds the top-level document list in two stages. Statement 36, taken from panelStatements
	 * under key "36", selects each row's IDs; statement 37, prepared again for every row, fetches
	 * that row's name, state and other details. Up to three search conditions from the conditions
	 * map are spliced into statement 36 at its $1, $2 and $3 markers. Any exception is logged and
	 * null is returned, including one raised part way through the rows.
	 */
	public ListResult[] getDocumentList(String sessionID, String panelstatmentID, String conditionID1, 
			String searchValue1, String conditionID2, String searchValue2, String conditionID3, String searchValue3,
			String domainID, String maxRownum, String platform, HashMap<String, Condition> conditions, HashMap<String, PanelStatement> panelStatements) 
			throws ServerException
	{
		ListResult[] result = null;
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
	
			PanelStatement panelStatement36 = panelStatements.get("36");
			String stmd = panelStatement36.getStatement();
			
			
			// Counts the '?' characters of the raw statement 36 before any condition fragment goes
			// in. This count chooses which fixed parameters the switch below binds, and it equals
			// the number of positions expandStatement records in ps36Index.
			int ps36ParameterNumber = 0;
			int hasStringID = panelStatement36.getHasStringIds();
		
			for (int i = 0; i < stmd.length() ; i++)
			{
				char sign = stmd.charAt(i);
				if (sign == '?')
				{
					ps36ParameterNumber++;
				}
			}
			String stmc = "";
			// A marker whose condition ID is missing or empty is removed before expansion, so
			// nothing is inserted there.
			if (conditionID1 == null || conditionID1.equals("")){
				stmd=stmd.replace("$1", "");
			}
			if (conditionID2 == null || conditionID2.equals("")){
				stmd=stmd.replace("$2", "");
			}
			if (conditionID3 == null || conditionID3.equals("")){
				stmd=stmd.replace("$3", "");
			}
			Condition condition=null;
			String stmc1 = "", stmc2 = "", stmc3 = "";
			String value1 = null, value2 = null, value3 = null;
			
			// The condition type decides how the search value reaches the SQL. Types 1 and 3 keep
			// the fragment's '?' and bind the text later. Type 2 writes the value, parsed as a
			// float, into the fragment text, so "12" becomes "12.0". A non-numeric type-2 value
			// throws NumberFormatException and the method returns null.
			if (conditionID1 != null && !conditionID1.equals("") && conditions.get(conditionID1)!=null){
				condition=conditions.get(conditionID1);
				stmc=condition.getValue();
				int typeID=condition.getTypeid();
				if(typeID==1){
					value1=searchValue1;
				}
				else if(typeID==2){
					stmc=stmc.replace("?",String.valueOf(Float.parseFloat(searchValue1)));
				}
				else if (typeID==3){
					value1=searchValue1;
				}
				stmc1=stmc;
			}
			condition=null;
			if (conditionID2 != null && !conditionID2.equals("") && conditions.get(conditionID2)!=null){
				condition=conditions.get(conditionID2);
				stmc=condition.getValue();
				int typeID=condition.getTypeid();
				if(typeID==1){
					value2=searchValue2;
				}
				else if(typeID==2){
					stmc=stmc.replace("?",String.valueOf(Float.parseFloat(searchValue2)));
				}
				else if (typeID==3){
					value2=searchValue2;
				}
				stmc2=stmc;
			}
			condition=null;
			if (conditionID3 != null && !conditionID3.equals("") && conditions.get(conditionID3)!=null){
				condition=conditions.get(conditionID3);
				stmc=condition.getValue();
				int typeID=condition.getTypeid();
				if(typeID==1){
					value3=searchValue3;
				}
				else if(typeID==2){
					stmc=stmc.replace("?",String.valueOf(Float.parseFloat(searchValue3)));
				}
				else if (typeID==3){
					value3=searchValue3;
				}
				stmc3=stmc;
			}	 
		
			// Inserts the condition fragments and collects their values into ps36Values in '?'
			// order, recording in ps36Index the 1-based positions of statement 36's own '?'. For
			// "x=? and $1 and y=?" with fragment "n like ?" and value "ab", ps36Values becomes
			// [null, "ab", null] and ps36Index becomes [1, 3].
			List<String> ps36Values = new ArrayList<String>();
			List<Integer> ps36Index = new ArrayList<Integer>();
			stmd = expandStatement(stmd, new String[] {"$1", "$2", "$3"}, new String[] {stmc1, stmc2, stmc3},
					new String[] {value1, value2, value3}, ps36Values, ps36Index);
			stmd=stmd.replace("$1", "");
			stmd=stmd.replace("$2", "");
			stmd=stmd.replace("$3", ""); 
			
			// request PanelStatement for this request
			PanelStatement panelStatement37 = panelStatements.get("37");
			String stmd37 = panelStatement37.getStatement();
	        // When true, the row's first column is bound below to statement 37's first own
	        // parameter.
	        boolean hasStmt37Param = stmd37.contains("?");
			
			
			Connection conn = null;
			PreparedStatement ps = null ;// prepare statement for building SQL query
			PreparedStatement ps2 = null ;// prepare statement for building SQL query
			ResultSet result37=null;
			
			try
			{
			
				
				conn = sessionInfo.getConn(new Result(), null);
				ps = conn.prepareStatement(stmd);
				LOGGER.error("PS36 -> " + stmd);
				
				// Binds statement 36's fixed parameters at their recorded positions, counting down
				// from the highest. With five, the fifth gets platform, the fourth maxRownum, the
				// third and second domainID, and the first 0. With four or three the higher cases
				// are skipped, and with one only the 0 is bound. Any other non-zero count is only
				// logged. A non-numeric platform, maxRownum or domainID ends the method with null.
				switch (ps36ParameterNumber)
				{
					case 5:
						ps.setInt(ps36Index.get(4), Integer.valueOf(platform));
						// fall through intended!
					case 4:
						ps.setInt(ps36Index.get(3), Integer.valueOf(maxRownum));
						// fall through intended!
					case 3:
						ps.setInt(ps36Index.get(2), Integer.valueOf(domainID));
						ps.setInt(ps36Index.get(1), Integer.valueOf(domainID));
						// fall through intended!
					case 1:
						ps.setInt(ps36Index.get(0), 0);
						break;
					default:
						if (ps36ParameterNumber != 0)
						LOGGER.error("PS36 has unsupported number of params, stmd36 = " + stmd);
						break;
				}
				// Condition values occupy positions the fixed parameters never use, so binding
				// them after the switch overwrites nothing.
				bindValues(ps, ps36Values);
				// get sql result
				ResultSet sqlResult = ps.executeQuery();
				Vector<ListResult> resultTemp = new Vector<ListResult>();
				
			
				// Each row expands statement 37 from this untouched copy, because stmd37 is
				// replaced on every iteration.
				String origStmd37 = stmd37;
				
				// iterate sql results and put them into listresult
				while (sqlResult.next())
				{
					ListResult singleResult = new ListResult(); // listresult of a single result row
					
					singleResult.setLevel(1);

					// get essential ids
					singleResult.setId1(sqlResult.getInt(1));
					singleResult.setId2(sqlResult.getInt(2));
					singleResult.setId3(sqlResult.getInt(3));
					
					if (hasStringID == 1)
						singleResult.setStringID(sqlResult.getString(4));
					
					singleResult.setParentId1(0);
					singleResult.setParentId2(0);
					singleResult.setParentId3(0);
					// get non-essential results
					
					List<String> ps37Values = new ArrayList<String>();
					List<Integer> ps37Index = new ArrayList<Integer>();
					// Each <StringID> marker becomes a '?' bound to the row's string ID, and
					// ps37Index receives the positions of the statement's own '?' characters.
					stmd37 = expandStatement(origStmd37, new String[] {"<StringID>"}, new String[] {"?"},
							new String[] {String.valueOf(singleResult.getStringID())}, ps37Values, ps37Index);
					// Closes the previous row's result set and statement before preparing a new
					// one, so only one pair is open at a time; the last pair is closed after the
					// loop and in finally.
					if (result37 != null)
						result37.close();
					if (ps2 != null)
						ps2.close();
					ps2 = conn.prepareStatement(stmd37);
					LOGGER.error("PS37 -> " + stmd37);
					bindValues(ps2, ps37Values);
					// The flag is true exactly when the original statement 37 contains a '?'. No
					// marker contains one, so ps37Index then has at least one entry for get(0).
					if (hasStmt37Param)
					{
						ps2.setString(ps37Index.get(0), sqlResult.getString(1));
					}
					// get sql result
					result37 = ps2.executeQuery();
					
					// Only the first detail row is read; if there is none, no detail setter runs
					// for this row.
					if (result37.next())
					{

						// Column 2 holds the state and column 3 the document info, the reverse of
						// their order in getDocumentSubList.
						singleResult.setName(result37.getString(1));
						singleResult.setDocumentInfo(result37.getString(3));
						
						singleResult.setState(result37.getString(2));
						singleResult.setInfo1(result37.getString(4));
						singleResult.setInfo2(result37.getString(5));
						singleResult.setDomain(result37.getString(6));
						singleResult.setMarket(result37.getString(7));
						singleResult.setPath(result37.getString(8));
						singleResult.setUrl(result37.getString(9));
						singleResult.setCanOverrideURL(result37.getBoolean(10));
						singleResult.setCanOverrideLocal(result37.getBoolean(11));
						singleResult.setSubStatementID(result37.getInt(12));
						singleResult.setIconID(result37.getInt(13));
						
					}
			
					
					// check if doc already exists
					if (singleResult.getState() != null && singleResult.getState().toLowerCase().equals("document"))
					{
						// The elapsed milliseconds of the documentExists call replace the second
						// ID read from column 2, even when the call fails.
						long time = System.currentTimeMillis();
						try
						{
							if (document.documentExists(sessionID, singleResult.getName()))
							{
								singleResult.setExists(true);
							} 
						}
						catch(Exception e)
						{
							System.err.println("document.documentExists ERROR -> "+e.getMessage());
						}
						finally
						{
							time = System.currentTimeMillis() - time;
							singleResult.setId2(time); // used to track performance
						}
					} 
					resultTemp.add(singleResult);
				}
				

	 
				// create array of listresults (documentlist)
				result = new ListResult[resultTemp.size()];
				result = resultTemp.toArray(result);
				
				// close result sets
				if (sqlResult != null)
				{
					sqlResult.close();
					sqlResult = null;
				}
				
				if (result37 != null){
					result37.close();				
				}
				result37 = null;
							
			}
			catch (SQLException sqle)
			{
				LOGGER.error("sqlexception = ", sqle);
			}
			finally
			{
				try
				{
					if (conn != null)
					{
						conn.close();
						conn = null;
					}
					if (ps != null)
					{
						ps.close();
						ps = null;
					}
					if(ps2!=null){
						ps2.close();
					}
					ps2 = null;
				}
				catch (SQLException sqle)
				{
					LOGGER.error("Cannot close connection = ", sqle);
				} 
			}
		}
		catch (NumberFormatException nfe)
		{
			LOGGER.error("NumberFormatException", nfe); 
		
		}
		catch (Exception e)
		{
			LOGGER.error("Exception = ", e);
		}
		return result;
	}
	
	/**
	 * Loads the children of one list row. The statement comes from panelStatements under
	 * panelstatementID, and null is returned when it is absent. Its <parent.ID>, <parent.ID2>,
	 * <parent.ID3> and <parent.StringID> markers become '?' bound to the parent's values as
	 * strings. Each row is read through a running column index and gets level+1 and the parent's
	 * IDs. A ServerException from the session check reaches the caller, while number-format and
	 * SQL failures are logged and give null.
	 */
	public ListResult[] getDocumentSubList(String sessionID, String panelstatementID, String id1, String id2, String id3, String stringID,
								 String level, HashMap<String, PanelStatement> panelStatements) throws ServerException
	{
		Connection conn = null;
		PreparedStatement ps = null; // prepare statement for building SQL query
		ListResult[] result = null;
		 
		PanelStatement panelStatement;
		String stmd;
		
		try 
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
				
			panelStatement = panelStatements.get(panelstatementID);
			if (panelStatement == null)
				return null;
			
			int hasStringID = 0;
			// check if ps has a stringid
			hasStringID = panelStatement.getHasStringIds();
			// Any positive flag counts as 1, so exactly one string-ID column is read after the
			// three numeric IDs.
			if (hasStringID > 0)
				hasStringID = 1;
			
			stmd = panelStatement.getStatement();
			
			// replace parents
			List<String> values = new ArrayList<String>();
			// A '?' already present in the statement gets a null entry, and bindValues leaves that
			// position unbound.
			stmd = expandStatement(stmd, new String[] {"<parent.ID>", "<parent.ID2>", "<parent.ID3>", "<parent.StringID>"},
					new String[] {"?", "?", "?", "?"},
					new String[] {String.valueOf(id1), String.valueOf(id2), String.valueOf(id3), String.valueOf(stringID)},
					values, new ArrayList<Integer>());
			 
			
			LOGGER.info("stmd = "+stmd);
			
			conn = sessionInfo.getConn(new Result(), null);
			ps = conn.prepareStatement(stmd);
			bindValues(ps, values);
			
			ResultSet resultPS = ps.executeQuery();
			Vector<ListResult> resultTemp = new Vector<ListResult>();
			
			while (resultPS.next())
			{
				// Restarts at column 1 for each row; the optional string-ID column shifts every
				// later column by one.
				int index = 1;
				ListResult singleResult = new ListResult();
				
				// A non-numeric level throws NumberFormatException, which ends the method with
				// null.
				singleResult.setLevel(Integer.valueOf(level).intValue() + 1);
				
				// get essential ids
				singleResult.setId1(resultPS.getInt(index++));
				singleResult.setId2(resultPS.getInt(index++));
				singleResult.setId3(resultPS.getInt(index++));
				
				if (hasStringID == 1)
					singleResult.setStringID(resultPS.getString(index++));
				
				// Long.valueOf throws NumberFormatException for an empty or non-numeric parent ID,
				// so the method returns null.
				singleResult.setParentId1(Long.valueOf(id1));
				singleResult.setParentId2(Long.valueOf(id2));
				singleResult.setParentId3(Long.valueOf(id3));
				
				singleResult.setParentStringID(stringID);
				
				// get non-essential results 
				singleResult.setName(resultPS.getString(index++));
				singleResult.setDocumentInfo(resultPS.getString(index++));
				singleResult.setState(resultPS.getString(index++));
				
				singleResult.setInfo1(resultPS.getString(index++));
				singleResult.setInfo2(resultPS.getString(index++));
				singleResult.setDomain(resultPS.getString(index++));
				// here the path column comes before the market column
				singleResult.setMarket(resultPS.getString(index + 1));
				singleResult.setPath(resultPS.getString(index));
				index += 2;
				singleResult.setUrl(resultPS.getString(index++));
				singleResult.setCanOverrideURL(resultPS.getBoolean(index++));
				singleResult.setCanOverrideLocal(resultPS.getBoolean(index++));
				singleResult.setSubStatementID(resultPS.getInt(index++));
				singleResult.setIconID(resultPS.getInt(index++));
				// check if doc already exists
				if (singleResult.getState() != null && singleResult.getState().toLowerCase().equals("document"))
				{
					// Times the documentExists call; in the finally block the elapsed milliseconds
					// replace the row's second ID, even when the call fails.
					long time = System.currentTimeMillis();
					try
					{
						if (document.documentExists(sessionID, singleResult.getName()))
						{
							singleResult.setExists(true);
						} 
					}
					catch(Exception e)
					{
						System.err.println("document.documentExists ERROR -> "+e.getMessage());
					}
					finally
					{
						time = System.currentTimeMillis() - time;
						singleResult.setId2(time); // used to track performance
					
					}
				}	
				resultTemp.add(singleResult);
			}
			// create array of listresults (documentlist)
			result = new ListResult[resultTemp.size()];
			result = resultTemp.toArray(result);
			
			
			// close result set
			if (resultPS != null)
			{
				resultPS.close();
				resultPS = null;
			}
		}	
		catch (NumberFormatException nfe)
		{
			LOGGER.error("Number format exception [panelstatementID] = ", nfe);
		}
		catch (SQLException sqle)
		{
			LOGGER.error("SQLException = ", sqle);
		} 
		finally
		{
			try
			{
				if (conn != null)
				{
					conn.close();
					conn = null;
				}
				if (ps != null)
				{
					ps.close();
					ps = null;
				}
			}
			catch (SQLException sqle)
			{
				LOGGER.error("SQLException = ", sqle);
			} 
		} 
		return result;
	}
	
	/**
	 * Flattens a subtree depth first for preview. It loads statement panelstatementID through
	 * panelStatementLocal and reads child rows like getDocumentSubList, except that market comes
	 * before path here. It keeps rows whose state is set and is not spread or page. For each kept
	 * non-document row with a sub-statement, it calls itself with that sub-statement, the row's
	 * IDs and level+1, and places the returned rows right after their parent. Every level uses the
	 * caller's connection, which is closed only by a call whose level string is "1".
	 */
	public ListResult[] getDocumentToPreview(String sessionID, String panelstatementID, String id1, String id2, String id3,
											String stringID, String level, Connection conn) 
											throws ServerException
	{
		PreparedStatement ps = null; // prepare statement for building SQL query
		ListResult[] result = null;
		 
		PanelStatement panelStatement;
		String stmd;
		
		try 
		{
			SessionInfo.requireNormalSession(sessionID, getClass().getName());
				
			panelStatement = panelStatementLocal.getPanelStatement(sessionID,Integer.valueOf(panelstatementID));
			if (panelStatement == null)
				return null;
			
			int hasStringID = 0;
			// check if ps has a stringid
			hasStringID = panelStatement.getHasStringIds();
			// Any positive flag counts as 1, adding a single string-ID column after the numeric
			// IDs.
			if (hasStringID > 0)
				hasStringID = 1;
			
			stmd = panelStatement.getStatement();
			
			// replace parents
			List<String> values = new ArrayList<String>();
			// Binds the parent values to the markers; '?' characters already in the statement get
			// null entries that bindValues skips.
			stmd = expandStatement(stmd, new String[] {"<parent.ID>", "<parent.ID2>", "<parent.ID3>", "<parent.StringID>"},
					new String[] {"?", "?", "?", "?"},
					new String[] {String.valueOf(id1), String.valueOf(id2), String.valueOf(id3), String.valueOf(stringID)},
					values, new ArrayList<Integer>());
			 
			
			LOGGER.info("level = "+level);
			
			ps = conn.prepareStatement(stmd);
			bindValues(ps, values);
			
			ResultSet resultPS = ps.executeQuery();
			Vector<ListResult> resultTemp = new Vector<ListResult>();
			int index;
			int index2=0;
			while (resultPS.next())
			{
				index2++;
				 index = 1;
				ListResult singleResult = new ListResult();
				
				singleResult.setLevel(Integer.valueOf(level).intValue() + 1);
				
				// get essential ids
				singleResult.setId1(resultPS.getInt(index++));
				singleResult.setId2(resultPS.getInt(index++));
				singleResult.setId3(resultPS.getInt(index++));
				
				if (hasStringID == 1)
					singleResult.setStringID(resultPS.getString(index++));
				
				singleResult.setParentId1(Long.valueOf(id1));
				singleResult.setParentId2(Long.valueOf(id2));
				singleResult.setParentId3(Long.valueOf(id3));
				
				singleResult.setParentStringID(stringID);
				
				// get non-essential results 
				singleResult.setName(resultPS.getString(index++));
				singleResult.setDocumentInfo(resultPS.getString(index++));
				singleResult.setState(resultPS.getString(index++));
				
				singleResult.setInfo1(resultPS.getString(index++));
				singleResult.setInfo2(resultPS.getString(index++));
				singleResult.setDomain(resultPS.getString(index++));
				singleResult.setMarket(resultPS.getString(index++));
				singleResult.setPath(resultPS.getString(index++));
				singleResult.setUrl(resultPS.getString(index++));
				singleResult.setCanOverrideURL(resultPS.getBoolean(index++));
				singleResult.setCanOverrideLocal(resultPS.getBoolean(index++));
				singleResult.setSubStatementID(resultPS.getInt(index++));
				singleResult.setIconID(resultPS.getInt(index++));
				
				
				// check if doc already exists
				if (singleResult.getState() != null && singleResult.getState().toLowerCase().equals("document"))
				{
					try
					{
						if (document.documentExists(sessionID, singleResult.getName()))
						{
							singleResult.setExists(true);
						} 
					}
					catch(Exception e)
					{
						System.err.println("document.documentExists ERROR -> "+e.getMessage());
					}
				}
				
				// spreads and pages are skipped; containers other than documents are expanded recursively
				if(singleResult.getState()!=null  && !singleResult.getState().equals("") && !singleResult.getState().toLowerCase().equals("spread") && !singleResult.getState().toLowerCase().equals("page")){
					resultTemp.add(singleResult);
					// Documents and rows whose sub-statement ID is 0 are leaves. Otherwise the
					// next level is the current one plus one, so level "2" passes "3".
					if(!singleResult.getState().toLowerCase().equals("document") && singleResult.getSubStatementID()!=0){
						String nextLevel=(Integer.parseInt(level) + 1) + "";
						
						LOGGER.info("state = " + singleResult.getState().toLowerCase() + " sub="+String.valueOf(singleResult.getSubStatementID()));
						ListResult[] inerRecursiveList=null;
						// A failing nested call logs its own error and returns null, which adds no
						// rows; it closes the shared connection only if its level is "1".
						inerRecursiveList=getDocumentToPreview(sessionID, String.valueOf(singleResult.getSubStatementID()),
								String.valueOf( CASUtils.ifnull(singleResult.getId1(),""))  ,
										String.valueOf( CASUtils.ifnull(singleResult.getId2(),""))  ,
												String.valueOf(CASUtils.ifnull(singleResult.getId3(),""))  , 
														singleResult.getStringID(), 
														nextLevel, conn);
						if(inerRecursiveList!=null ){
							for(int index1 =0; index1 < inerRecursiveList.length; index1++){
								resultTemp.add(inerRecursiveList[index1]);
							}
						}
					}
				}
				LOGGER.info("in while state"+(singleResult.getState() != null ? singleResult.getState().toLowerCase() : null));
			}
			LOGGER.info("after while ");
			// create array of listresults (documentlist)
			result = new ListResult[resultTemp.size()];
			result = resultTemp.toArray(result);
			
			
			// close result set
			if (resultPS != null)
			{
				resultPS.close();
				resultPS = null;
			}
		}	
		catch (NumberFormatException nfe)
		{
			LOGGER.error("Number format exception [panelstatementID] = ", nfe);
		}
		catch (SQLException sqle)
		{
			LOGGER.error("SQLException = ", sqle);
		} catch (ServerException se)
		{
			LOGGER.error("ServerException = ", se);
		}
		finally
		{
			try
			{
				// the connection is only closed by the top level call
				if (conn != null && level.equals("1"))
				{
					conn.close();
					conn = null;
				}
				if (ps != null)
				{
					ps.close();
					ps = null;
				}
			}
			catch (SQLException sqle)
			{
				LOGGER.error("SQLException = ", sqle);
			} 
		} 
		return result;
	}
	
	/**
	 * Scans stmd from left to right, trying the markers in array order at each position. The first
	 * marker that starts there is replaced by its fragment, and each '?' in that fragment adds the
	 * marker's value to parameters. Any other '?' adds a null to parameters and its 1-based
	 * position to statementParameters, so parameters lists every '?' of the result in order.
	 * Example: "a=? and $1" with marker $1, fragment "b=?" and value "x" gives "a=? and b=?",
	 * parameters [null, "x"] and statementParameters [1].
	 */
	private static String expandStatement(String stmd, String[] markers, String[] fragments, String[] values,
			List<String> parameters, List<Integer> statementParameters)
	{
		StringBuilder sql = new StringBuilder();
		int i = 0;
		while (i < stmd.length())
		{
			int marker = -1;
			// Earlier markers take precedence when two would match at the same position.
			for (int m = 0; m < markers.length && marker < 0; m++)
			{
				if (stmd.startsWith(markers[m], i))
					marker = m;
			}
			if (marker >= 0)
			{
				String fragment = fragments[marker];
				for (int j = 0; j < fragment.length(); j++)
				{
					// A fragment with several '?' binds the same value to each one; a fragment
					// with none adds no parameter.
					if (fragment.charAt(j) == '?')
						parameters.add(values[marker]);
				}
				sql.append(fragment);
				i += markers[marker].length();
			}
			else
			{
				if (stmd.charAt(i) == '?')
				{
					parameters.add(null);
					// The list size right after the add is this '?' character's 1-based JDBC
					// index.
					statementParameters.add(parameters.size());
				}
				sql.append(stmd.charAt(i));
				i++;
			}
		}
		return sql.toString();
	}

	/**
	 * Sets each non-null entry as a string at list position + 1. Null entries mark the statement's
	 * own '?' and are left for the caller to bind, either before or after this call.
	 */
	private static void bindValues(PreparedStatement ps, List<String> parameters) throws SQLException
	{
		for (int i = 0; i < parameters.size(); i++)
		{
			if (parameters.get(i) != null)
				ps.setString(i + 1, parameters.get(i));
		}
	}

	/**
	 * This name labels the bean in getBeanInfo and registerBean and is passed to getTree's session
	 * check.
	 */
	public String getComponentName() {
		return "PublicationsPalette";
	}

	public String getVersion() {
		return "1.0.0";
	}

	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX";
	}

	public String getProvider() {
		return "Sample Vendor";
	}
	
	public String getID() {
		return PublicationBean.class.getSimpleName();
	}

	
	public String getInfoString() {
		return "http://www.vendor.example";
	}
	

	/**
	 * Builds a multi-line text with one labelled field per line, followed by the info string on
	 * its own line.
	 */
	public String getBeanInfo() {
		return "Comet Server Bean Info:\n" + 
		       "     Name: " + getComponentName() + "\n" +
		       " Provider: " + getProvider() + "\n" + 
		       "  Version: " + getVersion() + "\n" +
		       "       ID: " + getID() + "\n"+
		       "       SN: " + getSerialNumber() + "\n" +
		       "Info:\n" + getInfoString();
	}
	
	/**
	 * Always returns true, so the license check at the start of getSpread never throws.
	 */
	public boolean isLicenseValid() throws ServerException{
		return true;
	}
	
	/**
	 * registers bean for this component on serverlicense bean for ui version information
	 */
	public void registerBean() {
		CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
		
	}

	/**
	 * Inserts numberOfSpreads spreads behind spread behindSpread of a document. When
	 * adminLocal.isWithIndesignMode is true, the spreads are first added through the spread bean,
	 * and that path requires adminLocal.isRunningIDS. Only if spread.addSpreads succeeds are they
	 * recorded in the comet data, the document saved, closed when open on the server or in this
	 * session, and registered through amfLocal. Otherwise only the comet data changes. The method
	 * returns true whenever it returns, and every exception is rethrown as a ServerException with
	 * code 33 and the message prefixed "Exception: ".
	 */
	@Override
	public boolean addSpreads(String sessionID,
            String documentID, 
            int behindSpread,
            int numberOfSpreads,
            String masterpageName,
            String options) throws ServerException {
      Boolean result = true;
      try{   
        
        document.isDocumentOpenedOnServer(sessionID,documentID);
        boolean shouldBeClosed=false;
        
         //check for last spread
        if(behindSpread==-2){
            PucSpread[] spreads=cometData.getPucSpreads(sessionID, "", documentID);
            if(spreads!=null && spreads.length>0){
                behindSpread=spreads[spreads.length-1].getSort();
            }else{
                behindSpread=-1;
            }
        }
        //check for mode
        if(adminLocal.isWithIndesignMode(sessionID)){
          if(adminLocal.isRunningIDS(sessionID)){
              if(spread.addSpreads(sessionID, documentID, behindSpread, numberOfSpreads, masterpageName, options)){
                   cometData.addSpreads(sessionID, documentID, behindSpread, numberOfSpreads, masterpageName, options);
                  document.save(sessionID, documentID);
                  DocumentStatus docStatus=document.getDetailedDocumentStatus(sessionID, documentID, false);
                  if(docStatus!=null){
                    // The document is closed again if the status reports it open on the server or
                    // opened by this session; a null status leaves it open.
                    shouldBeClosed=((docStatus.isOpenedOnServer())||(docStatus.isOpenedBySession(sessionID)));
                  }                    
                  if(shouldBeClosed){
                    document.closeSynchronized(sessionID, documentID);
                  }
                  amfLocal.publicationDB_registerInPublicationDB(sessionID, documentID);
              }
          }
          else{  
            // This exception is caught below and wrapped again, so the caller sees its message
            // after a second "Exception: " prefix.
            throw new ServerException(33,errorPrefix,"Exception: No indesignServer instance running");  
          }
        }
        else{
          cometData.addSpreads(sessionID, documentID, behindSpread, numberOfSpreads, masterpageName, options);
        }
      }
      catch (Exception ex){
        result=false;
        throw new ServerException(33,errorPrefix,"Exception: "+ex.getMessage());  
      }
      return result;
    }
		
		/**
		 * Runs a find statement from the products bean, or a panel statement, depending on
		 * isFindStatement. <elementID> and the search markers are bound as parameters, and each
		 * row's 29 columns are mapped by position into tree list results at level 1. Each
		 * <searchvalueN> gets a trailing '%', while <searchvalueN_nopercent> is bound unchanged,
		 * so s1 "Ab" binds "Ab%" and "Ab". The method returns null when no statement is found, the
		 * statement is empty, no rows come back, or an SQLException is logged.
		 */
		public com.velmedex.server.ejb.cometData.ListResult [] getTree(String sessionID, String elementID, boolean isFindStatement, int panelStatementID, String s1, String s2, String s3, String s4)
		throws ServerException {
	
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
	
	
		com.velmedex.server.ejb.cometData.ListResult[] result = null;
		List<com.velmedex.server.ejb.cometData.ListResult> listRes = new ArrayList<com.velmedex.server.ejb.cometData.ListResult>();
		
		// Opened before the try so the finally block can close it whatever path the query takes.
		Connection conn = CASUtils.getConnection(sessionInfo, null);
	
		try
		{
			int hasStringID = 1;
			PanelStatement panelStatement = null;
			FindStatement findStatement = null;
			String stmd = "";
			
			if (isFindStatement)
			{
				findStatement = products.getFindStatement(sessionID, panelStatementID);  
				if (findStatement != null)
				{
					stmd = findStatement.getStatement();
					hasStringID = findStatement.getHasStringIds();
				}
			}
			else
			{
				panelStatement = panelStatementLocal.getPanelStatement(sessionID, panelStatementID);
				if (panelStatement != null)
				{
					stmd = panelStatement.getStatement();
					hasStringID = panelStatement.getHasStringIds();
				}
			}
			
			if (!(stmd.equals("")))
			{
				List<String> values = new ArrayList<String>();
				
				String[] markers = {"<elementID>", "<searchvalue1>", "<searchvalue2>", "<searchvalue3>", "<searchvalue4>",
						"<searchvalue1_nopercent>", "<searchvalue2_nopercent>", "<searchvalue3_nopercent>", "<searchvalue4_nopercent>"};
				
				String[] searchValues = {String.valueOf(elementID), s1 + "%", s2 + "%", s3 + "%", s4 + "%",
						String.valueOf(s1), String.valueOf(s2), String.valueOf(s3), String.valueOf(s4)};
				stmd = expandStatement(stmd, markers, new String[] {"?", "?", "?", "?", "?", "?", "?", "?", "?"},
						searchValues, values, new ArrayList<Integer>());
	
				PreparedStatement ps2 = conn.prepareStatement(stmd);
				bindValues(ps2, values);
				 
				ResultSet resultSet2 = ps2.executeQuery();
				while (resultSet2.next())
				{
						com.velmedex.server.ejb.cometData.ListResult singleResult = new com.velmedex.server.ejb.cometData.ListResult();
						singleResult.setId(resultSet2.getString(1));
						singleResult.setCreatedBy(resultSet2.getString(2));
						singleResult.setCreatedOn(resultSet2.getString(3));
						singleResult.setUpdatedBy(resultSet2.getString(4));
						singleResult.setUpdatedOn(resultSet2.getString(5));
						singleResult.setDescription(resultSet2.getString(6));
						singleResult.setLabel(resultSet2.getString(7));
						singleResult.setPublicationTypeID(resultSet2.getString(8));
						singleResult.setPublicationTypeLabel(resultSet2.getString(9));
						singleResult.setRootID(resultSet2.getString(10));
						singleResult.setPublicationID(resultSet2.getString(11));
						singleResult.setDocumentID(resultSet2.getString(12));
						// Boolean.parseBoolean returns true only for the text "true" in any letter
						// case; any other text gives false.
						singleResult.setBranch(Boolean.parseBoolean(CASUtils.ifEmpty(resultSet2.getString(13),"false")));
						singleResult.setIcon(resultSet2.getString(14));
						singleResult.setItemType(resultSet2.getString(15));
						singleResult.setFileID(resultSet2.getString(16));
						singleResult.setOpened(resultSet2.getString(17));
						singleResult.setIsOpen(Boolean.parseBoolean(CASUtils.ifEmpty(resultSet2.getString(18),"false")));
						singleResult.setExist(Boolean.parseBoolean(CASUtils.ifEmpty(resultSet2.getString(19),"false")));
						singleResult.setSort(Integer.parseInt(CASUtils.ifEmpty(resultSet2.getString(20),"0")));
						singleResult.setFileName(resultSet2.getString(21));
						singleResult.setFilePath(resultSet2.getString(22));
						singleResult.setIsAvaliable(Boolean.parseBoolean(CASUtils.ifEmpty(resultSet2.getString(23),"false")));
						singleResult.setSpreadType(resultSet2.getString(24));
						singleResult.setLevel(1);
						singleResult.setPanelStatementID(resultSet2.getInt(25));
						singleResult.setWmm(resultSet2.getFloat(26));
						singleResult.setHmm(resultSet2.getFloat(27));
						singleResult.setPages(resultSet2.getInt(28));
						singleResult.setFirstPqSeq(resultSet2.getInt(29));
		    		listRes.add(singleResult);
		    	}
		    	 
		    	// With no rows the result stays null rather than becoming a zero-length array.
		    	if (listRes != null && listRes.size() > 0)
		    	{
		    		result = new com.velmedex.server.ejb.cometData.ListResult[listRes.size()];
		    		result = listRes.toArray(result);
		    	}
		    	
		   
		    	// close resources
		    	try
		    	{
		    		if (resultSet2 != null)
		    		{
		    			resultSet2.close();
		    			resultSet2 = null;
		    		}
		    	}
		    	catch (java.sql.SQLException e)
		    	{
		    		LOGGER.error("SQL Exception caught", e);
		    	}
		    	try
		    	{
		    		if (ps2 != null)
		    		{
		    			ps2.close();
		    			ps2 = null;
		    		}
		    	}
		    	catch (java.sql.SQLException e)
		    	{
		    		LOGGER.error("SQL Exception caught ", e);
		    	}
			}
		}
		catch (java.sql.SQLException e)
		{
			LOGGER.error("SQL Exception caught ", e);
		}
		finally
		{
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (java.sql.SQLException e)
			{
				LOGGER.error("SQL Exception caught", e);
			}
			conn = null;
		}
		
		return result;
	}

	

	/**
	 * Lists the spreads of a publication or document from one of panel statements 152 to 155 and
	 * colours them by document. The <publicationID> and <spreadID> markers are both bound to
	 * publicationID, and <documentID> to documentID. The array is built in finally, so after an
	 * SQLException the rows read so far are still returned, and null comes back when there are
	 * none. Any other exception becomes a ServerException with code 2.
	 */
	@Override
	public AMFSpeadList[] getSpread(String sessionID,String publicationID, String documentID,boolean forGallery) throws ServerException {
		if (!isLicenseValid())
			throw new ServerException(1,errorPrefix,"Invalid License of " + getComponentName() + "module."); 
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		Connection conn = CASUtils.getConnection(sessionInfo, null);
		
		AMFSpeadList[] result = null;
		
		List<AMFSpeadList> resList = new ArrayList<AMFSpeadList>();
		
		String stmd = "";
		int panelStatementID=0;
		 
				 
		try
		{
			// choose the panel statement depending on which of publicationID and documentID are given
			if (!publicationID.equals(documentID)) {
				if (!(publicationID.equals(""))) { //Both != ""
					panelStatementID=152;	
					if (forGallery){
						panelStatementID=153;	
					}
				}
				else{
					if (!documentID.equals("")) {
						panelStatementID=154;
					}
				}
			}
			else {
				panelStatementID=155;					
			}
			 
			if(panelStatementID!=0){
				PanelStatement panelStatement = panelStatementLocal.getPanelStatement(sessionID, panelStatementID);
				if (panelStatement != null) {
					stmd = panelStatement.getStatement();
					List<String> values = new ArrayList<String>();
					stmd = expandStatement(stmd, new String[] {"<publicationID>", "<documentID>", "<spreadID>"},
							new String[] {"?", "?", "?"},
							new String[] {publicationID, documentID, publicationID}, values, new ArrayList<Integer>());
					
					PreparedStatement ps = conn.prepareStatement(stmd);
					bindValues(ps, values);
	
					ResultSet resultSet = ps.executeQuery();
					// Starting at -1 lets the first document move the index to 0 and take the
					// first colour. The index advances whenever column 4 differs from the previous
					// non-publication row, so documents A, A, B, A get colours 0, 0, 1, 2.
					int index=-1;
					String colorDocID="";
					
					while (resultSet.next()) {
						// every new document gets the next colour
						if (!(colorDocID.equals(resultSet.getString(4))) && !(resultSet.getString(7).equals("publication"))) {
							index = index + 1;
							colorDocID = resultSet.getString(4);
						}
						AMFSpeadList singleRes = new AMFSpeadList();
	
						// get essential ids
						singleRes.setId(resultSet.getString(1));
						singleRes.setLabel(resultSet.getString(2));
						singleRes.setDescription(resultSet.getString(3));
						singleRes.setDocumentID(resultSet.getString(4));
						singleRes.setDocumentLabel(resultSet.getString(5));
						singleRes.setSort(resultSet.getInt(6)); 
						singleRes.setPreviewType(resultSet.getString(7));
						// Publication rows are always white and never advance the colour index;
						// column 8 is not read.
						if (!(resultSet.getString(7).equals("publication"))) {
							singleRes.setColourDoc(colorsArray[index % colorsArray.length]);
						} else {
							singleRes.setColourDoc("white");
						}
						singleRes.setWidth(resultSet.getFloat(9));
						singleRes.setHeight(resultSet.getFloat(10));
						singleRes.setPageCount(resultSet.getInt(11));
						// Column 12 is read as text, and a null or non-numeric value falls back to
						// 0.
						try {
							singleRes.setFirstPageSEQ(Integer.parseInt(resultSet.getString(12)));
						} catch (Exception e) {
							singleRes.setFirstPageSEQ(0);
						}
						resList.add(singleRes);
					}
					LOGGER.error("getSpread" + " publicationID|SpreadID:"
							+ publicationID + ", documentID:" + documentID);
					LOGGER.error("in PS " + panelStatementID + ", SQL:" + "\n" + stmd);
					
					try
					{
						if (resultSet != null)
						{
							resultSet.close();
							resultSet = null;
						}
					}
					catch (java.sql.SQLException e)
					{
						LOGGER.error("SQL Exception caught", e); 
					}
					try
					{
						if (ps != null)
						{
							ps.close();
							ps = null;
						}
					}
					catch (java.sql.SQLException e)
					{
						LOGGER.error("SQL Exception caught ", e);
					}
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			LOGGER.error("SQL Exception caught ", e);
			LOGGER.error("in PS " + panelStatementID + ", SQL: " + stmd);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ServerException(2,errorPrefix,"getSpreads error:" + e.getMessage(),e);
		}
		finally
		{ 
			// Runs even when an exception is being thrown, so the connection is closed on every
			// path.
			try {
				if (resList.size() > 0) {
					result = new AMFSpeadList[resList.size()];
					result = resList.toArray(result);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new ServerException(2, errorPrefix,
						"getSpreads error:" + ex.getMessage());
			} finally {
				try {
					if (conn != null) {
						conn.close();
					}
				}

				catch (java.sql.SQLException e) {
					LOGGER.error("SQL Exception caught", e);
				}
				conn = null;
			}
		}
		return result;
	}
}
