/*
 * Reads and edits Preferences entities for a session's dataset. Each method first checks the
 * session with SessionInfo.requireNormalSession, then gets an EntityManager from
 * CometPersistenceLocal for that session id and dataset name, and runs one query or update. Menu
 * entries are Preferences of type "menu" whose prefId points to their parent, which is what
 * getPreferencesMenu and hasChildren filter on. A ServerException from any step is printed and
 * rethrown unchanged.
 */
package com.velmedex.server.ejb.admin;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.admin.Preferences;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EJB(name = "RepAdminBean", beanInterface = RepAdminLocal.class)
@Stateless
@Local(RepAdminLocal.class)
public class RepAdminBean implements RepAdminLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(RepAdminBean.class);

    @EJB
    private CometPersistenceLocal persistence;   



    @Override
    public List<Preferences> getPreferencesMenu(String sessionID, String parentId) throws ServerException{
        SessionInfo sessionInfo;  
        try{      
            LOGGER.info("getPreferencesMenu(String parentId) ");   
            sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());         
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            Query q = em.createQuery("SELECT p FROM Preferences p WHERE p.type = :type AND p.prefId = :prefId");
            q.setParameter("type", "menu");
            q.setParameter("prefId", parentId);
            return q.getResultList();
        }catch(ServerException e){
            e.printStackTrace();
            throw e;
        }  

    }

        @Override
    public List<Preferences> getPreferencesByPrefId(String sessionID, String prefId) throws ServerException{
        SessionInfo sessionInfo;
        try{      
            LOGGER.info("getPreferencesByPrefId(String prefId)");   
            sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());   
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName()); 

            Query q = em.createNamedQuery("Preferences.findByPrefId");
            q.setParameter("prefId", prefId);
                    return  q.getResultList();
            
        }catch(ServerException e){
            e.printStackTrace();
            throw e;
        }        
    }

    @Override
    public void editPreference(String sessionID, String id, String label, String value, String prefId)throws ServerException{
        SessionInfo sessionInfo;
        EntityTransaction tr = null;
        try{
            sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            tr = em.getTransaction();
            if (tr != null) {
            tr.begin();
            // An unknown id leaves preference null, so the next line throws a
            // NullPointerException. That exception is not a ServerException, so it passes the
            // catch, and the finally block rolls back the begun transaction.
            Preferences preference = em.find(Preferences.class, id);
    
            preference.setLabel(label);
            preference.setValue(value);
            preference.setPrefId(prefId);
            em.merge(preference);
            // The flush sends the label, value and prefId changes to the database before commit,
            // so a constraint error surfaces while the transaction is still active.
            em.flush();
            tr.commit();
        }
        }catch(ServerException e){
            e.printStackTrace();
            throw e;
        }finally{
            
            // A transaction still active here means the body threw after begin, so it is rolled back.
            if (tr != null && tr.isActive()) {
                tr.rollback();
            }
        }  
    }

    @Override
    public boolean hasChildren(String sessionID, String id) throws ServerException{
        SessionInfo sessionInfo;
        try{
            LOGGER.info("getPreferencesByPrefId(String prefId)"); 
            sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
            EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            Query q = em.createQuery("SELECT p FROM Preferences p WHERE p.prefId = :prefId AND p.type = :type");
            q.setParameter("prefId", id);
            q.setParameter("type", "menu");
            if(q.getResultList() != null && q.getResultList().size() > 0){
                return true;
            }else {
                return false;
            }     
        }catch(ServerException e){
            e.printStackTrace();
            throw e;
        } 
    }


   
    
}
