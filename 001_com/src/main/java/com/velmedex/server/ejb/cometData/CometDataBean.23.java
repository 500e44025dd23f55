package com.velmedex.server.ejb.cometData;
import com.velvilia.pubserver.comet3.entity.PanelStatement;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.input.ProductInfo;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.panelstatement.PanelstatementLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.RightPub;
import com.velmedex.server.entities.cometStandard.RightPubPK;
import com.velmedex.server.exception.ServerException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean: no per-client state is kept between calls. Each method resolves the session and
 * its entity manager or connection again.
 */
@Stateless(name="CometDataBean", mappedName="CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal,CometDataRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);
	
	private @EJB CometPersistenceLocal persistence;
	private @EJB PanelstatementLocal panelstatementLocal;
	
    @Override
    public boolean setAttributeActive(String sessionID,ProductInfo recordID,int active) throws ServerException
    {
        SessionInfo sessionInfo = (SessionInfo)SessionInfo.requireNormalSession(sessionID, this.getComponentName());
        boolean result = Boolean.TRUE.booleanValue();
        Result res = new Result();
        Connection conn = null;
        try {
                // If no statement is configured under this ID, nothing is executed and the method
                // still returns true.
                PanelStatement panelStatement = panelstatementLocal.getPanelStatement(sessionID, 3001);
                if( panelStatement != null )
                    {
                        String stmd = panelStatement.getStatement();
                        // values are bound as string parameters in place of the placeholders of the configured statement
                        String[] tags = new String[] {"<ID1>", "<ID2>", "<ID3>", "<stringID>", "<active>"};
                        String[] values = new String[] {
                                String.valueOf(recordID.getId1()),
                                String.valueOf(recordID.getId2()),
                                String.valueOf(recordID.getId3()),
                                String.valueOf(recordID.getStringID()),
                                String.valueOf(active)};
                        conn = sessionInfo.getConn(res,"");
                        if( conn == null )
                            {
                                // This is thrown inside the try block, so the caller receives it
                                // wrapped as error 36, not as 131.
                                throw new ServerException(131, "CometDataBean", Constants.getTranslate(sessionID, "exColon")+" "+ Constants.getTranslate(sessionID,"connectionIsNull"));
                            }
                        // The connection is closed in the finally block whether or not the update
                        // succeeds.
                        PreparedStatement preparedStatement = prepareWithPlaceholders(conn, stmd, tags, values);
                        preparedStatement.executeUpdate();
                        preparedStatement.close();
                    }
            }
        catch(Exception ex)
            {
                result = Boolean.FALSE.booleanValue();
                throw new ServerException(36, "CometDataBean", Constants.getTranslate(sessionID, "exColon")+ex.getMessage(), ex);
            }
        finally
            {
                try {
                        // Clearing the reference after closing keeps the null check meaningful if
                        // this block is reached again.
                        if( conn != null ) {conn.close(); conn=null;}
                    }
                catch(SQLException e)
                    {
                        // A failure while closing is reported as error 124, and that replaces an
                        // exception already on its way out of the try or catch block.
                        throw new ServerException(124, "CometDataBean", Constants.getTranslate(sessionID, "exColon")+e.getMessage(), e);
                    }
            }
        return result;
    }

    /**
     * Scans the statement left to right and replaces each tag with a JDBC "?" placeholder. It
     * records the tag's value in the same order, so parameter index N gets the value of the Nth
     * tag found. A tag used twice is bound twice. For example, "UPDATE t SET a=<active> WHERE
     * id=<ID1>" becomes "UPDATE t SET a=? WHERE id=?" with the bindings [active, id1].
     */
    private static PreparedStatement prepareWithPlaceholders(Connection conn, String stmd, String[] tags, String[] values) throws SQLException
    {
        StringBuilder sql = new StringBuilder();
        List<String> bound = new ArrayList<String>();
        int pos = 0;
        while( pos < stmd.length() )
            {
                int found = -1;
                for( int t = 0; t < tags.length; t++ )
                    {
                        // Tags are tried in array order and the first match wins. A tag is
                        // replaced wherever its text appears, including inside quoted SQL
                        // literals.
                        if( stmd.startsWith(tags[t], pos) ) { found = t; break; }
                    }
                if( found >= 0 )
                    {
                        sql.append('?');
                        bound.add(values[found]);
                        pos += tags[found].length();
                    }
                else
                    {
                        sql.append(stmd.charAt(pos));
                        pos++;
                    }
            }
        PreparedStatement preparedStatement = conn.prepareStatement(sql.toString());
        for( int index = 0; index < bound.size(); index++ )
            {
                // Every value is bound as a string, so any conversion to the column types is left
                // to the driver and the database.
                preparedStatement.setString(index + 1, bound.get(index));
            }
        return preparedStatement;
    }

    public Boolean changeSortForSpread (String sessionID, String spreadID, String documentID,String oldSort,String newSort) throws ServerException {
        Boolean result = new Boolean(true);
        SessionInfo.requireNormalSession(sessionID,this.getComponentName());

        return result;
    }
    
    public String importPublication(String sessionID,String xml) throws ServerException {
        String result = "";
        
        return result;
    }
    
    /**
     * Depth-first: each sub-publication's own subtree is cleared before its own rows. The
     * recursion ends only at a level where no publications are returned.
     */
    private boolean deleteRecursiveRightPub(String sessionID,String publicationID,String teamID,String personID) throws ServerException
    {
        boolean result=true;
        try {
            PucPublication[] pubs=this.getPucPublications(sessionID,"","",publicationID, "", "");
            if( pubs != null && pubs.length > 0 )
                {
                    for( int index = 0; index < pubs.length; index++ )
                        {
                            PucPublication pub = pubs[index];
                            if( pub != null )
                                {
                                    deleteRecursiveRightPub(sessionID, pub.getId(),teamID,personID);
                                    // Passes false so that only this method drives the recursion
                                    // and each level is visited once.
                                    deleteRightPub(sessionID, pub.getId(), teamID,personID,false);
                                }
                        }
                }
        } catch (Exception e) {
            result = Boolean.FALSE.booleanValue();
            throw new ServerException(19, "CometDataBean", Constants.getTranslate(sessionID, "exColon")+e.getMessage(), e);
        } //catch()
        return result;
    }    
    
    @Override
    public boolean deleteRightPub(String sessionID,String publicationID,String teamID,String personID,boolean recursiveForSubPublications) throws ServerException
    {
        // The license is checked before the session is resolved, so an invalid license fails the
        // call even when the session ID is also invalid.
        if( !this.isLicenseValid() )
            {
                throw new ServerException(1,"CometDataBean",Constants.getTranslate(sessionID,"invalidLicenseOf")+" "+this.getComponentName()+" "+Constants.getTranslate(sessionID,"moduleDot"));
            }
        SessionInfo sessionInfo = (SessionInfo)SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
        boolean result = Boolean.TRUE.booleanValue();

        EntityTransaction et = null;
        try {
            // Sub-publications are processed before this publication's own transaction begins.
            // Their deletes commit on their own, so they are not undone if the delete below fails.
            if (recursiveForSubPublications) {
                deleteRecursiveRightPub(sessionID,publicationID,teamID,personID);
            }//if 
            EntityManager em = (EntityManager) persistence.getEntityManager (sessionID, sessionInfo.getDataSetName());
            // When there is no entity manager, the call only logs the problem and returns its
            // default result; nothing is deleted.
            if (null != em) {
                et = em.getTransaction ();
                if (et != null) {et.begin ();}//if
                String queryStr = "DELETE FROM RightPub u";
                boolean useWhere = Boolean.FALSE.booleanValue();
                // A null, empty or "0" ID adds no condition. If all three IDs are like that, the
                // statement has no WHERE clause and matches every RightPub row.
                if( publicationID != null && !"".equals(publicationID) && !publicationID.equals("0") )
                    {
                    	queryStr += " WHERE u.rightPubPK.publicationID=:_publicationID";
                        useWhere = Boolean.TRUE.booleanValue();
                    }
                if( teamID != null && !"".equals(teamID) && !teamID.equals("0") )
                	{
		            	if( !useWhere )
		                    {
		                    	queryStr += " WHERE ";
		                        useWhere = Boolean.TRUE.booleanValue();
		                    }
		                else
		                    {
		                    	queryStr += " AND ";
		                    }
		                queryStr += "u.rightPubPK.teamID=:_teamID";
                	}
                if( personID != null && !"".equals(personID) && !personID.equals("0") )
	                {
		            	if( !useWhere )
		                    {
		                    	queryStr += " WHERE ";
		                        useWhere = Boolean.TRUE.booleanValue();
		                    }
		                else
		                    {
		                    	queryStr += " AND ";
		                    }
		                queryStr += "u.rightPubPK.personID=:_personID";
                }//if
                
                // The parameters set below must use exactly the same emptiness tests as the
                // clauses appended above. If a parameter is set that the query does not name, or a
                // named one is left unset, the query fails.
                Query q = em.createQuery(queryStr);
                if( publicationID != null && !"".equals(publicationID) && !publicationID.equals("0") )
                    {
                    	q.setParameter("_publicationID",publicationID);
                    }//if
                if( teamID != null && !"".equals(teamID) && !teamID.equals("0") )
                	{
	            		q.setParameter("_teamID",teamID);
                	}//if
                if( personID != null && !"".equals(personID) && !personID.equals("0") )
	                {
	            		q.setParameter("_personID",personID);
	                }//if
                q.executeUpdate();
                em.flush();
                // The transaction is committed only after the flush, so a flush failure reaches
                // the catch block and is rolled back.
                if (et != null) {et.commit ();}//if
            } //if
            else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            } // else
        } catch (Exception e) {
            if (et != null) {et.rollback();}//if
            result = Boolean.TRUE.booleanValue();
            throw new ServerException(133, "CometDataBean", Constants.getTranslate(sessionID, "exColon")+e.getMessage(), e);            
        } //catch()        
        return result;
    }

    /**
     * Returns the matching entities unconverted, for setRightPub's update path. Returns null
     * rather than an empty array when nothing matches or when there is no entity manager.
     */
    private RightPub[] getRawRightPub (String sessionID, String publicationID, String teamID, String personID) throws ServerException {
        if( !this.isLicenseValid() )
            {
                throw new ServerException(1,"CometDataBean",Constants.getTranslate(sessionID,"invalidLicenseOf")+" "+this.getComponentName()+" "+Constants.getTranslate(sessionID,"moduleDot"));
            }
        SessionInfo sessionInfo = (SessionInfo)SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
        RightPub[] result = null;

        try {
            EntityManager em = (EntityManager)persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em)
                {
                    String queryStr = "SELECT OBJECT(u) FROM RightPub u";
                    boolean useWhere = Boolean.FALSE.booleanValue();
                    // Same filter rules as in deleteRightPub: a null, empty or "0" ID adds no
                    // condition.
                    if( publicationID != null && !"".equals(publicationID) && !publicationID.equals("0") )
                        {
                        	queryStr += " WHERE u.rightPubPK.publicationID=:_publicationID";
                            useWhere = Boolean.TRUE.booleanValue();
                        }
                    if( teamID != null && !"".equals(teamID) && !teamID.equals("0") )
                    	{
	                    	if( !useWhere )
	                            {
	                            	queryStr += " WHERE ";
	                                useWhere = Boolean.TRUE.booleanValue();
	                            }
	                        else
	                            {
	                            	queryStr += " AND ";
	                            }
	                        queryStr += "u.rightPubPK.teamID=:_teamID";
                    	}
                    if( personID != null && !"".equals(personID) && !personID.equals("0") )
     	                {
     		            	if( !useWhere )
     		                    {
     		                    	queryStr += " WHERE ";
     		                        useWhere = Boolean.TRUE.booleanValue();
     		                    }
     		                else
     		                    {
     		                    	queryStr += " AND ";
     		                    }
     		                queryStr += "u.rightPubPK.personID=:_personID";
                    }//if
                    
                    Query q = em.createQuery(queryStr);
                    if( publicationID != null && !"".equals(publicationID) && !publicationID.equals("0") )
                        {
                        	q.setParameter("_publicationID",publicationID);
                        }//if
                    if( teamID != null && !"".equals(teamID) && !teamID.equals("0") )
                    	{
	                		q.setParameter("_teamID",teamID);
                    	}//if
                    if( personID != null && !"".equals(personID) && !personID.equals("0") )
    	                {
    	            		q.setParameter("_personID",personID);
    	                }//if
                    List<RightPub> l = (List<RightPub>)q.getResultList();
                    Object[] objects = (Object[])l.toArray();
                    if( objects != null && objects.length > 0 )
                        {
                            result = new RightPub[objects.length];
                            for( int index = 0; index < objects.length; index++ )
                                {
                                    RightPub sinRight = (RightPub)objects[index];
                                    result[index] = sinRight;
                                }//for
                        }//if (l.length>0)
                }//if (EntityManager em!=null)
            else
                {
                    LOGGER.error("EM is null !!!!!!!!!!!!!!");
                }//else EntityManager em
        }//try()
        catch(Exception e)
            {
            	throw new ServerException(134, "CometDataBean", Constants.getTranslate(sessionID, "exColon")+e.getMessage(), e);
            }//catch()
        return result;
    }

    /**
     * Returns null, not an empty array, when no row matches or the entity manager is missing.
     */
    @Override
    public PublicationRightResult[] getRightPub(String sessionID,String publicationID,String teamID,String personID) throws ServerException
    {
        if( !this.isLicenseValid() )
            {
                throw new ServerException(1,"CometDataBean",Constants.getTranslate(sessionID,"invalidLicenseOf")+" "+this.getComponentName()+" "+Constants.getTranslate(sessionID,"moduleDot"));
            }
        SessionInfo sessionInfo = (SessionInfo)SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
        PublicationRightResult[] result = null;

        try {
            EntityManager em = (EntityManager)persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            if (null != em)
                {
                    String queryStr = "SELECT OBJECT(u) FROM RightPub u";
                    boolean useWhere = Boolean.FALSE.booleanValue();
                    // Same filter rules as in deleteRightPub. The WHERE/AND choice depends on
                    // which earlier filters were added.
                    if( publicationID != null && !"".equals(publicationID) && !publicationID.equals("0") )
                        {
                        	queryStr += " WHERE u.rightPubPK.publicationID=:_publicationID";
                            useWhere = Boolean.TRUE.booleanValue();
                        }
                    if( teamID != null && !"".equals(teamID) && !teamID.equals("0") )
                    	{
	                    	if( !useWhere )
	                            {
	                            	queryStr += " WHERE ";
	                                useWhere = Boolean.TRUE.booleanValue();
	                            }
	                        else
	                            {
	                            	queryStr += " AND ";
	                            }
	                        queryStr += "u.rightPubPK.teamID=:_teamID";
                    	}
                    if( personID != null && !"".equals(personID) && !personID.equals("0") )
     	                {
     		            	if( !useWhere )
     		                    {
     		                    	queryStr += " WHERE ";
     		                        useWhere = Boolean.TRUE.booleanValue();
     		                    }
     		                else
     		                    {
     		                    	queryStr += " AND ";
     		                    }
     		                queryStr += "u.rightPubPK.personID=:_personID";
                    }//if
                    
                    Query q = em.createQuery(queryStr);
                    if( publicationID != null && !"".equals(publicationID) && !publicationID.equals("0") )
                        {
                        	q.setParameter("_publicationID",publicationID);
                        }//if
                    if( teamID != null && !"".equals(teamID) && !teamID.equals("0") )
                    	{
	                		q.setParameter("_teamID",teamID);
                    	}//if
                    if( personID != null && !"".equals(personID) && !personID.equals("0") )
    	                {
    	            		q.setParameter("_personID",personID);
    	                }//if
                    List<RightPub> l = (List<RightPub>)q.getResultList();
                    Object[] objects = (Object[])l.toArray();
                    if( objects != null && objects.length > 0 )
                        {
                            result = new PublicationRightResult[objects.length];
                            for( int index = 0; index < objects.length; index++ )
                                {
                                    RightPub sinRight = (RightPub)objects[index];
                                    PublicationRightResult sinRes =new PublicationRightResult();
                                    sinRes.setPublicationID(sinRight.getRightPubPK().getPublicationID());
                                    sinRes.setPersonID(sinRight.getRightPubPK().getPersonID());
                                    sinRes.setTeamID(sinRight.getRightPubPK().getTeamID());
                                    // The rights are stored as ints. Only the value 1 maps to
                                    // true; any other value reads as false.
                                    sinRes.setRead(sinRight.getReadRight()==1?Boolean.TRUE.booleanValue():Boolean.FALSE.booleanValue());
                                    sinRes.setWrite(sinRight.getWriteRight()==1?Boolean.TRUE.booleanValue():Boolean.FALSE.booleanValue());
                                    sinRes.setDelete(sinRight.getDeleteRight()==1?Boolean.TRUE.booleanValue():Boolean.FALSE.booleanValue());
                                    sinRes.setWorkflow(sinRight.getWorkflowRight()==1?Boolean.TRUE.booleanValue():Boolean.FALSE.booleanValue());
                                    result[index] = sinRes;
                                }//for
                        }//if (l.length>0)
                }//if (EntityManager em!=null)
            else
                {
                    LOGGER.error("EM is null !!!!!!!!!!!!!!");
                }//else EntityManager em
        }//try()
        catch(Exception e)
            {
            	throw new ServerException(135, "CometDataBean", Constants.getTranslate(sessionID, "exColon")+e.getMessage(), e);
            }//catch()
        return result;
    }    

    /**
     * Depth-first, like the delete helper: a child's subtree is written before the child itself.
     * The recursion ends only where a level returns no publications.
     */
    private boolean setRecursiveRightPub (String sessionID, String publicationID, String teamID, String personID,boolean read,boolean write,boolean delete,boolean workflow) throws ServerException
    {
        boolean result=true;
        try {
            PucPublication[] pubs=this.getPucPublications(sessionID,"","",publicationID, "", "");
            if( pubs != null && pubs.length > 0 )
                {
                    for( int index = 0; index < pubs.length; index++ )
                        {
                            PucPublication pub = pubs[index];
                            if( pub != null )
                                {
                                    setRecursiveRightPub(sessionID,pub.getId(),teamID,personID,read,write,delete,workflow);
                                    // Empty team or person IDs are turned into "0" here.
                                    // setRightPub's lookup treats "" and "0" alike, so the rows it
                                    // matches are the same.
                                    setRightPub(sessionID, pub.getId(), !"".equals(teamID) ? teamID:"0", !"".equals(personID) ? personID:"0",read,write,delete,workflow,false);
                                }
                        }
                }
        } catch (Exception e) {
            result = Boolean.FALSE.booleanValue();
            throw new ServerException(136, "CometDataBean", Constants.getTranslate(sessionID, "exColon")+e.getMessage(), e);
        } //catch()
        return result;
    }
    
    @Override
    public boolean setRightPub(String sessionID,String publicationID,String teamID,String personID,boolean read,boolean write,boolean delete,boolean workflow,boolean recursiveForSubPublications) throws ServerException
    {
        if( !this.isLicenseValid() )
            {
                throw new ServerException(1,"CometDataBean",Constants.getTranslate(sessionID,"invalidLicenseOf")+" "+this.getComponentName()+" "+Constants.getTranslate(sessionID,"moduleDot"));
            }
        SessionInfo sessionInfo = (SessionInfo)SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
        boolean result = Boolean.TRUE.booleanValue();

        EntityTransaction et = null;
        try {
            // Sub-publication rights are written and committed before this publication's row is
            // touched. A later failure here does not roll them back.
            if (recursiveForSubPublications) {
                this.setRecursiveRightPub (sessionID, publicationID, teamID, personID,read,write,delete,workflow);
            }//if
            EntityManager em = (EntityManager) persistence.getEntityManager (sessionID, sessionInfo.getDataSetName());
            // When there is no entity manager, nothing is written and the method returns true
            // after logging.
            if (null != em) {
                // The lookup treats an empty, null or "0" team or person ID as a wildcard, but the
                // insert below stores "0". For example, publication "12", team "" and person "7"
                // updates every existing row for publication 12 and person 7, whatever its team.
                // Only when no row matches is a new row (12, "0", "7") created.
                RightPub[] crosses = this.getRawRightPub(sessionID,publicationID, teamID, personID);
                // Null and an empty array both mean that no row matched, because getRawRightPub
                // returns null when there are no results.
                if ((crosses == null) || ((crosses != null) && (crosses.length == 0))) {
                    et = em.getTransaction ();
                    if (et != null) {
                        et.begin();
                        RightPub rightPub = new RightPub();
                        // An empty team or person ID is stored as "0", the same value the filters
                        // treat as "any".
                        RightPubPK rightPK = new RightPubPK(publicationID, !"".equals(teamID) ? teamID:"0", !"".equals(personID) ? personID:"0");
                        rightPub.setRightPubPK(rightPK);
                        // Flags are stored as 1 or 0, which getRightPub reads back as true or
                        // false.
                        rightPub.setReadRight(read?1:0);
                        rightPub.setWriteRight(write?1:0);
                        rightPub.setDeleteRight(delete?1:0);
                        rightPub.setWorkflowRight(workflow?1:0);
                        em.persist(rightPub);
                        et.commit ();
                    }//if
                } //if
                else {
                    if (crosses != null) {
                        // Each matching row is updated in its own begin/commit pair. A failure
                        // part-way leaves the rows before it already committed.
                        for (int index=0;index<crosses.length;index++) {
                            RightPub rightPubX = crosses[index];
                            if (rightPubX != null) {
                                RightPub rightPubMerge = (RightPub)em.find (RightPub.class, rightPubX.getRightPubPK());
                                if (rightPubMerge != null) {
                                    et = em.getTransaction ();
                                    if (et != null) {
                                        et.begin ();
                                        rightPubMerge.setReadRight(read?1:0);
                                        rightPubMerge.setWriteRight(write?1:0);
                                        rightPubMerge.setDeleteRight(delete?1:0);
                                        rightPubMerge.setWorkflowRight(workflow?1:0);                                        
                                        em.merge (rightPubMerge);
                                        et.commit ();
                                    }//if
                                }//if
                            }//if
                        } //for
                    }//if
                }//else
            }//if
            else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            } //else
        } //try()
        catch(Exception e) {
        	result = Boolean.FALSE.booleanValue();
            if (et != null) { et.rollback (); }//if
            throw new ServerException(137, "CometDataBean", Constants.getTranslate(sessionID, "exColon")+e.getMessage(), e);
        } //catch()
        return result;
    }    

    /**
     * Only the first document returned for the ID is changed. The flag is stored as 1 or 0.
     */
    public boolean setDocumentPlaceholderArchive (String sessionID, String documentID, boolean active) throws ServerException {
        if (!this.isLicenseValid()) {
            throw new ServerException(1,"CometDataBean",Constants.getTranslate(sessionID,"invalidLicenseOf")+" "+this.getComponentName()+" "+Constants.getTranslate(sessionID,"moduleDot"));
        } //if
        SessionInfo sessionInfo = (SessionInfo)SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
        boolean result = Boolean.TRUE.booleanValue();
        EntityTransaction et = null;
        try {
            EntityManager em = (EntityManager) persistence.getEntityManager (sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // With no matching document, nothing is written and the method returns true.
                PucDocument[] docs = this.getPucDocuments (sessionID, documentID, "", "");
                if (docs != null && docs.length > 0) {
                    PucDocument doc = docs[0];
                    if (doc != null) {
                        et = em.getTransaction ();
                        if (et != null) {
                            et.begin();
                            doc.setPlaceholderHistory (active?1:0);                            
                            em.merge(doc);
                            et.commit ();
                        } //if
                    } //if
                } //if
            } //if
            else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            } //else
        } //try()
        catch(Exception e) {
        	result = Boolean.FALSE.booleanValue();
        	if (et != null) { et.rollback(); }//if
            throw new ServerException(138, "CometDataBean", Constants.getTranslate(sessionID, "exColon")+e.getMessage(), e);
        } //catch()
        return result;
    }    
    
    /**
     * The value is stored exactly as given; no mapping to 1 or 0 is done here. Only the first
     * publication returned is changed.
     */
    public boolean setPublicationPlaceholderArchive (String sessionID, String publicationID, int active) throws ServerException {
        if (!this.isLicenseValid()) {
            throw new ServerException(1,"CometDataBean",Constants.getTranslate(sessionID,"invalidLicenseOf")+" "+this.getComponentName()+" "+Constants.getTranslate(sessionID,"moduleDot"));
        } //if
        SessionInfo sessionInfo = (SessionInfo)SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
        boolean result = Boolean.TRUE.booleanValue();
        EntityTransaction et = null;
        try {
            EntityManager em = (EntityManager) persistence.getEntityManager (sessionID, sessionInfo.getDataSetName());
            if (null != em) {
                // Passes the ID in the first filter position, unlike the recursive helpers, which
                // pass it in the fourth.
                PucPublication[] pubs = this.getPucPublications (sessionID, publicationID, "", "", "", "");
                if (pubs != null && pubs.length > 0) {
                    PucPublication pub = pubs[0];
                    if (pub != null) {
                        et = em.getTransaction ();
                        if (et != null) {
                            et.begin();
                            pub.setPlaceholderHistory (active);                            
                            em.merge(pub);
                            et.commit ();
                        } //if
                    } //if
                } //if
            } //if
            else {
                LOGGER.error("EM is null !!!!!!!!!!!!!!");
            } //else
        } //try()
        catch(Exception e) {
        	result = Boolean.FALSE.booleanValue();
        	if (et != null) { et.rollback(); }//if
            throw new ServerException(139, "CometDataBean", Constants.getTranslate(sessionID, "exColon")+e.getMessage(), e);
        } //catch()
        return result;
    }    
    
}
