/*
 * Stateless local bean that reads and maintains workflow statuses (WfmStatus) and status types
 * (WfmStatustype). Lookups by id and first-of-type first ask StatusesParser for a configured
 * definition and build an unsaved WfmStatus from it; only when no definition matches do they fall
 * back to JPA named queries. Every public method validates the session with
 * SessionInfo.requireNormalSession before its try block, so a session failure propagates as
 * thrown. When a caller passes no EntityManager, one is fetched from persistence for the session's
 * data set. Passing one in lets several calls share a persistence context. Write methods take an
 * addTransaction flag: when true they begin, roll back or commit their own transaction; when false
 * the caller owns it. Failures inside the body are mostly logged or printed and turned into null,
 * an empty list, false or "-1"; insertUpdateStatusType instead rethrows them as ServerException.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.xml.statuses.Status;
import com.velmedex.server.ejb.xml.statuses.StatusesParser;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean with no per-caller fields; the injected references are the only state and are
 * shared by every call.
 */
@Stateless(name = "WfmStatusBean", mappedName = "WfmStatusBean")
@Local(WfmStatusLocal.class)
public class WfmStatusBean implements WfmStatusLocal{

    private static final Logger LOGGER = LoggerFactory.getLogger(WfmStatusBean.class);
    
    /**
     * Supplies new entity ids through getNextID("ids", sessionInfo) in addStatusType, addStatus
     * and insertUpdateStatusType.
     */
    @EJB
    private CometServer cometServer;
    
    /**
     * Source of the EntityManager for the session's data set whenever the caller passes none, and
     * for the write methods that always open their own.
     */
    @EJB
    private CometPersistenceLocal persistence;
    
    @EJB
    private WfmPersonLocal peronLocal;
    
    @Override
    public boolean isStatusUsed(String sessionID, String id, EntityManager em) throws ServerException{
        // Verify the session
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmAction> l = null;
        boolean retValue = false;
        try{
            if(em==null){
                em=persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }
            if(em==null){
                LOGGER.error(">>> WfmPersonBean.isStatusUsed: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("WfmAction.findByObjectStatus");
            q.setParameter("objectStatus", id);
            if(q.getResultList()!=null){
                l = (List<WfmAction>)q.getResultList();
                // A non-empty result is the only case that yields true; an empty list leaves the
                // default false.
                if(l!=null && l.size()> 0){
                    retValue=true;
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(),e);
        }
        return retValue;
    }
    
    @Override
    public WfmStatus getStatusById(String sessionID, String id, EntityManager em) throws ServerException{
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        WfmStatus wfmStatus = null;
        try{
            Status status = StatusesParser.getStatusByID(id);
            if(status!=null){
                // Audit fields are set to empty strings and defaultStatus to "0" because the
                // object is built from a definition, not loaded from a stored row.
                wfmStatus = new WfmStatus();
                wfmStatus.setCreatedby("");
                wfmStatus.setCreatedon("");
                wfmStatus.setDefaultStatus("0");
                wfmStatus.setId(id);
                // With no session language the definition's default name becomes both label and
                // name. Otherwise the name is read from getLangNames() under the lowercased
                // language code, so a session language "DE" is looked up as "de".
                if(sessionInfo==null || sessionInfo.getLanguage().equals("")){
                    String defaultName = status.getDefaultName();
                    wfmStatus.setLabel(defaultName);
                    wfmStatus.setName(defaultName);
                }else{
                    String label = StatusesParser.getStatusByID(status.getId()).getLangNames().get(sessionInfo.getLanguage().toLowerCase());
                    wfmStatus.setLabel(label);
                    wfmStatus.setName(label);
                }
                wfmStatus.setKeyname(status.getStatusType());
                // keynameOfEntity is derived from the type text, case-insensitively, and
                // "document" is checked first. Examples: "DocumentReview" gives "document",
                // "LibraryApproval" gives "library", "DocumentLibrary" gives "document", and
                // "task" is copied unchanged.
                if(status.getStatusType().toLowerCase().contains("document")){
                    wfmStatus.setKeynameOfEntity("document");
                }else if(status.getStatusType().toLowerCase().contains("library")){
                    wfmStatus.setKeynameOfEntity("library");
                }else{
                    wfmStatus.setKeynameOfEntity(status.getStatusType());
                }
                wfmStatus.setSort(status.getSort());
                wfmStatus.setStatustype(status.getStatusType());
                wfmStatus.setUpdatedby("");
                wfmStatus.setUpdatedon("");
            }else{
                // No definition exists for this id, so the stored row is used instead; the first
                // row returned wins, and null stays when none is found.
                wfmStatus=null;
                if(em==null){
                    em=persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
                }
                if(em==null){
                    LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
                }
                Query q = em.createNamedQuery("WfmStatus.findById");
                q.setParameter("id", id);
                if(q.getResultList()!=null){
                    List<WfmStatus> l = q.getResultList();
                    if(q.getResultList().size()>0){
                        wfmStatus=l.get(0);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(),e);
        }
        return wfmStatus;
    }
    
    @Override
    public List<WfmStatus> getStatusByType(String sessionID, String type, EntityManager em) throws ServerException{
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmStatus> l = null;
        try{
            if(em == null){
                em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
            }
            if(em==null){
                LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("WfmStatus.findByType");
            q.setParameter("statustype", type);
            if(q.getResultList()!=null){
                l=q.getResultList();
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(),e);
        }
        return l;
    }
    
    @Override
    public WfmStatus getFirstStatusByType(String sessionID, String type, EntityManager em) throws ServerException{
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        WfmStatus wfmStatus = null;
        try{
            List<Status> statuses = StatusesParser.getStatusesByType(type);
            if(statuses != null && statuses.size() > 0){
                Status status = statuses.get(0);
                for(Status stat : statuses){
                    if(stat != null && stat.getSort() < status.getSort())
                        status = stat;
                }
                // The definition is turned into an unsaved WfmStatus exactly as in getStatusById,
                // including the language-dependent label and the keynameOfEntity derivation.
                if(status!=null){
                    wfmStatus = new WfmStatus();
                    wfmStatus.setCreatedby("");
                    wfmStatus.setCreatedon("");
                    wfmStatus.setDefaultStatus("0");
                    wfmStatus.setId(status.getId());
                    if(sessionInfo==null || sessionInfo.getLanguage().equals("")){
                        String defaultName = status.getDefaultName();
                        wfmStatus.setLabel(defaultName);
                        wfmStatus.setName(defaultName);
                    }else{
                        String label = StatusesParser.getStatusByID(status.getId()).getLangNames().get(sessionInfo.getLanguage().toLowerCase());
                        wfmStatus.setLabel(label);
                        wfmStatus.setName(label);
                    }
                    wfmStatus.setKeyname(status.getStatusType());
                    if(status.getStatusType().toLowerCase().contains("document")){
                        wfmStatus.setKeynameOfEntity("document");
                    }else if(status.getStatusType().toLowerCase().contains("library")){
                        wfmStatus.setKeynameOfEntity("library");
                    }else{
                        wfmStatus.setKeynameOfEntity(status.getStatusType());
                    }
                    wfmStatus.setSort(status.getSort());
                    wfmStatus.setStatustype(status.getStatusType());
                    wfmStatus.setUpdatedby("");
                    wfmStatus.setUpdatedon("");
                }else{
                    // Reached only when status is still null after the scan; the database is then
                    // queried by type and its first row is taken.
                    if(em==null){
                        em=persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
                    }
                    if(em==null){
                        LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
                    }
                    Query q = em.createNamedQuery("WfmStatus.findByType");
                    q.setParameter("statustype", type);
                    if(q.getResultList()!=null && q.getResultList().size()>0){
                        List<WfmStatus> l = q.getResultList();
                        wfmStatus = l.get(0);
                    }
                }
            }else{
                // No definitions for this type, so the first row of the findByType query is used;
                // null if that query returns nothing.
                if(em==null){
                    em=persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
                }
                if(em==null){
                    LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
                }
                Query q = em.createNamedQuery("WfmStatus.findByType");
                q.setParameter("statustype", type);
                if(q.getResultList()!=null && q.getResultList().size()>0){
                    List<WfmStatus> l = q.getResultList();
                    wfmStatus = l.get(0);
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(),e);
        }
        return wfmStatus;
    }
    
    @Override
    public WfmStatus getStatusByNameAndType(String sessionID, String name, String type, EntityManager em) throws ServerException{
        SessionInfo sessionInfo= SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmStatus> l = null;
        WfmStatus stat=null;
        try{
            if(em==null){
                em=persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }
            if(em==null){
                LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("WfmStatus.findByNameType");
            q.setParameter("name", name);
            q.setParameter("statustype", type);
            if(q.getResultList()!=null && q.getResultList().size()>0){
                l = q.getResultList();
                stat=l.get(0);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(),e);
        }
        return stat;
    }
    
    @Override
    public List<WfmStatus> getStatusesByName(String sessionID, String name, EntityManager em) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmStatus> statuses = null;
        try{
            if(em==null){
                em=persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
            }
            if(em==null){
                LOGGER.error(">>> WfmPersonBean: EntityManager = NULL");
            }
            Query q = em.createNamedQuery("WfmStatus.findByName");
            q.setParameter("name", name);
            if(q.getResultList()!=null && q.getResultList().size()>0){
                statuses = q.getResultList();
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(),e);
        }
        return statuses;
    }

    @Override
    public List<WfmStatus> getAllStatus(String sessionID, EntityManager em) throws ServerException {
         SessionInfo sessionInfo= SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
         List<WfmStatus> result = null;
         try {
             if(em == null){
                 em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
             }
             Query q = em.createQuery("SELECT w FROM WfmStatus w ORDER BY w.sort");
             result = q.getResultList();
         } catch (Exception ex) {
             ex.printStackTrace();
         }
         return result;
    }
    
    @Override
    public List<WfmStatus> getAllUniqueStatusForDocument(String sessionID, EntityManager em) throws ServerException {
        SessionInfo sessionInfo= SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmStatus> result =new ArrayList<WfmStatus>();
         try {
             if(em == null){
                 em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
             }
             Query q = em.createQuery("SELECT DISTINCT w FROM WfmStatus w WHERE w.keynameOfEntity ='document' ORDER BY w.name");
             // Names already added; set membership is what keeps only the first row per name.
             Set<String> hm = new HashSet<String>();
             if(q!=null && q.getResultList()!=null){
                for(WfmStatus wfmStatus : (List<WfmStatus>)q.getResultList()){
                   if(wfmStatus.getName()!=null && !wfmStatus.getName().isEmpty()){
                       if(!hm.contains(wfmStatus.getName())){
                            result.add(wfmStatus);
                            hm.add(wfmStatus.getName());
                       }
                   }
                }
             }
         } catch (Exception ex) {
             ex.printStackTrace();
         }
         return result;
    }
    
    @Override
    public List<WfmStatus> getAllStatusKeyname(String sessionID, EntityManager em) throws ServerException {
         SessionInfo sessionInfo= SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
         List<WfmStatus> result = null;
         try {
             if(em == null){
                 em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
             }
             Query q = em.createQuery("SELECT DISTINCT w.keyname,w.keynameOfEntity FROM WfmStatus w ORDER BY w.sort");
             result = q.getResultList();
             System.out.println("result "+result);
              System.out.println("result "+result.getClass());
         } catch (Exception ex) {
             ex.printStackTrace();
         }
         return result;
    }

    /**
     * Looks up a status type by its statustype key, the lowercase text that addStatusType derives
     * from the name, and returns the first match. Returns null when there is no match or the
     * lookup fails.
     */
    public WfmStatustype getStatusTypeByStatusType(String sessionID, EntityManager em, String statusType) throws ServerException{
         SessionInfo sessionInfo   = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
         List<WfmStatustype> result = null;
         WfmStatustype wfmStatustype = null;
         try {
             if(em == null){
                 em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
             } 
             TypedQuery <WfmStatustype> q = em.createNamedQuery("WfmStatustype.findByStatustype", WfmStatustype.class);            
             q.setParameter("statustype", statusType);                       
             result = q.getResultList();            
             if(result != null && result.size() > 0){
                wfmStatustype = result.get(0);
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
         return wfmStatustype;
    }
    
    @Override
    public  List<WfmStatustype> getAllStatusType(String sessionID, EntityManager em) throws ServerException{
         SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
         List<WfmStatustype> result = null;
         try {
             if(em == null){
                 em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
             }
             Query q = em.createQuery("SELECT w FROM WfmStatustype w ORDER BY w.name");
             result = q.getResultList();
        } catch (Exception e) {
            e.printStackTrace();
        }
         return result;
    }
    
    @Override
    public void editStatusType(String sessionID, String id, String name, boolean addTransaction) throws ServerException{
         SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
         EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
         EntityTransaction trans = null;
         try {
             if(addTransaction){
                trans = em.getTransaction();
                if(trans != null){
                    trans.begin();
                }
             }
             // For an unknown id find returns null and setName then throws. The exception is
             // caught, printed and rolled back, and the caller gets no error.
             WfmStatustype statusType = em.find(WfmStatustype.class, id);
             statusType.setName(name);
             em.merge(statusType);
         } catch (Exception e) {
            if(addTransaction){
                if(trans != null){
                    trans.rollback();
                    // Clearing trans after a rollback is what keeps the commit below from running
                    // on a transaction that was already rolled back.
                    trans = null;
                }
             }
             e.printStackTrace();
         }
         // Commit happens outside the try, so it runs only on the success path or when no
         // transaction was opened here.
         if(addTransaction){
            if(trans != null){
                trans.commit();
            }
        }
    }
    
    @Override
    public void editStatus(String sessionID, String id, String name, Integer sort, boolean addTransaction) throws ServerException{
          SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
          EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
          EntityTransaction trans = em.getTransaction();
          try {
              if(addTransaction){
                 trans = em.getTransaction();
                 if(trans != null){
                     trans.begin();
                 }
              }
              WfmStatus status = em.find(WfmStatus.class, id);
              status.setName(name);
              if(sort != null)
                  status.setSort(sort);
              em.merge(status);
          } catch (Exception e) {
             if(addTransaction){
                 if(trans != null){
                     trans.rollback();
                     trans = null;
                 }
              }
              e.printStackTrace();
          }
          // Only a transaction begun by this call is committed, even though trans was already
          // fetched above.
          if(addTransaction){
            if(trans != null){
                trans.commit();
            }
         }
    }
    
     @Override
    public void deleteStatusType(String sessionID, String id, boolean addTransaction) throws ServerException{
          SessionInfo sessionInfo =SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
          EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
          EntityTransaction trans = null;
          try {
              if(addTransaction){
                 trans = em.getTransaction();
                 if(trans != null){
                     trans.begin();
                 }
              }
              WfmStatustype statusType = em.find(WfmStatustype.class, id);
              Query q = em.createQuery("SELECT w FROM WfmStatus w WHERE w.statustype = :statustype");
              q.setParameter("statustype", statusType.getStatustype());
              // The query result is cast to WfmStatus, since the JPQL selects whole WfmStatus
              // rows.
              for(WfmStatus status : (List<WfmStatus>)q.getResultList()){
                  em.remove(status);
              }
              em.remove(statusType);
          } catch (Exception e) {
              if(addTransaction){
                 if(trans != null){
                     trans.rollback();
                     trans = null;
                 }
              }
              e.printStackTrace();
          }
          if(addTransaction){
            if(trans != null){
                trans.commit();
            }
         }
    }
    
    @Override
    public void deleteStatus(String sessionID, String id, boolean addTransaction) throws ServerException{
        SessionInfo sessionInfo=SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
            if(addTransaction){
               trans = em.getTransaction();
               if(trans != null){
                   trans.begin();
               }
            }
            em.remove(em.find(WfmStatus.class, id));
            Query qAction = em.createQuery("SELECT w FROM WfmAction w WHERE w.objectStatus = :statusId");
            qAction.setParameter("statusId", id);
            // Actions are found by the raw id string, so the search does not depend on the status
            // removed just above.
            for(WfmAction actionEntity : (List<WfmAction>)qAction.getResultList()){
                actionEntity.setObjectStatus(null);
                em.merge(actionEntity);
            }
        } catch (Exception e) {
            if(addTransaction){
                if(trans != null){
                    trans.rollback();
                    trans = null;
                }
             }
             e.printStackTrace();
        }
        if(addTransaction){
           if(trans != null){
               trans.commit();
           }
        }
    }
    
    @Override
    public String addStatusType(String sessionID, String name, String keynameOfEntity, boolean addTransaction) throws ServerException{
        SessionInfo sessionInfo   = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        String newID = "-1";
        Integer iNewID = -1;
        EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
            if(addTransaction){
               trans = em.getTransaction();
               if(trans != null){
                   trans.begin();
               }
            }
            // The id comes from the shared "ids" counter. "-1" is returned when drawing the id or
            // adding the type fails.
            iNewID = cometServer.getNextID("ids", sessionInfo);
            newID = iNewID.toString();
            WfmStatustype statusType = new WfmStatustype(newID);
            statusType.setName(name);
            statusType.setStatustype(name.toLowerCase());
            statusType.setKeynameOfEntity(keynameOfEntity);
            em.persist(statusType);
        } catch (Exception e) {
            // Any failure, including one after the id was drawn, resets the result so the caller
            // sees "-1" and nothing persisted.
            newID = "-1";
            if(addTransaction){
                if(trans != null){
                    trans.rollback();
                    trans = null;
                }
             }
             e.printStackTrace();
        }
        if(addTransaction){
           if(trans != null){
               trans.commit();
           }
        }
        return newID;
    }
    
    @Override
    public String addStatusType(String sessionID, String name,  boolean addTransaction) throws ServerException{
        SessionInfo sessionInfo   = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        String newID = "-1";
        Integer iNewID = -1;
        EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        try {
            if(addTransaction){
               trans = em.getTransaction();
               if(trans != null){
                   trans.begin();
               }
            }
            iNewID = cometServer.getNextID("ids", sessionInfo);
            newID = iNewID.toString();
            WfmStatustype statusType = new WfmStatustype(newID);
            statusType.setName(name);
            statusType.setStatustype(name.toLowerCase());
            em.persist(statusType);
        } catch (Exception e) {
            newID = "-1";
            if(addTransaction){
                if(trans != null){
                    trans.rollback();
                    trans = null;
                }
             }
             e.printStackTrace();
        }
        if(addTransaction){
           if(trans != null){
               trans.commit();
           }
        }
        return newID;
    }
    
    @Override
    public WfmStatus addStatus(String sessionID, String name, String statusType, String keyname, String keynameOfEntity, boolean addTransaction, EntityManager em)throws ServerException{
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        String newID = "-1";
        Integer iNewID = -1;
        WfmStatus status = null;
        int sort=0;
        // The EntityManager is resolved before the transaction begins, so that the same manager
        // and transaction serve both the count query and the persist.
        if(em==null){
            em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
        }
        EntityTransaction trans = null;
         try {
             if(addTransaction){
               trans = em.getTransaction();
               if(trans != null){
                   trans.begin();
               }
            }
             // Passing em means the count sees statuses added earlier in the same persistence
             // context.
             List<WfmStatus> listOfStatuses = getStatusByType(sessionID,statusType,em);
             if(listOfStatuses != null){
                 sort = listOfStatuses.size() + 1;
             }
             iNewID = cometServer.getNextID("ids", sessionInfo);
             newID = iNewID.toString();
             status = new WfmStatus(newID);
             status.setName(name);
             status.setStatustype(statusType);
             status.setDefaultStatus("0");
             status.setKeyname(keyname);
             status.setKeynameOfEntity(keynameOfEntity);
             status.setSort(sort);
             em.persist(status);
         } catch (Exception e) {
             // On failure the half-built entity is discarded so the caller cannot mistake it for a
             // persisted status.
             status = null;
             if(addTransaction){
                if(trans != null){
                    trans.rollback();
                    trans = null;
                }
             }
             e.printStackTrace();
         }
         if(addTransaction){
            if(trans != null){
                trans.commit();
            }
         }
        return status;
    }
    
    @Override
    public WfmStatus addStatus(String sessionID, String name, String statusType, String keyname, String keynameOfEntity, boolean addTransaction)throws ServerException{
        // Lets addStatus obtain its own EntityManager from the session.
        return addStatus(sessionID, name, statusType, keyname, keynameOfEntity, addTransaction,null);
    }

    public List<WfmStatus> getStatusByType(String sesionID, String type) throws ServerException {
        return null;
    }
    
    @Override
    public List<WfmStatus> getAllStatusForProcess(String sessionID, EntityManager em, String processID) throws ServerException{
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        List<WfmStatus> result =new ArrayList<WfmStatus>();
         try {
             if(em == null){
                 em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
             }
             Query q = em.createQuery("SELECT DISTINCT s FROM WfmStatus s, WfmTodo t, WfmAction a "
                     + "WHERE s.keynameOfEntity ='document' "
                     + "AND t.id= a.todoId "
                     + "AND a.objectStatus = s.id "
                     + "AND a.deleted = '0' "
                     + "AND t.deleted =0 "
                     + "AND t.processId=:_processID ORDER BY s.name");
             q.setParameter("_processID", processID);
             Set<String> hm = new HashSet<String>();
             if(q!=null && q.getResultList()!=null){
                for(WfmStatus wfmStatus : (List<WfmStatus>)q.getResultList()){
                   if(wfmStatus.getName()!=null && !wfmStatus.getName().isEmpty()){
                       if(!hm.contains(wfmStatus.getName())){
                            result.add(wfmStatus); 
                            hm.add(wfmStatus.getName());
                       }
                   }
                }
             }
         } catch (Exception ex) {
             ex.printStackTrace();
         }
        return result;
    }
    
    @Override
    public String insertUpdateStatusType(String sessionID, WfmStatustype statusType, boolean addTransaction) throws ServerException{
        String result ="";
        SessionInfo sessionInfo   = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
        EntityTransaction trans = null;
        if(statusType.getName().length()<=30){
             try {
                if(addTransaction){
                   trans = em.getTransaction();
                   if(trans != null){
                       trans.begin();
                   }
                }
                if(null != statusType){                
                    // An id of "-1" marks a new type. Its fields are copied onto a fresh entity
                    // whose id comes from the counter, and that new id is returned. Any other id
                    // updates the stored row and returns the given id.
                    if(statusType.getId().equals("-1")){
                        WfmStatustype persistStatusType = new WfmStatustype();              
                        persistStatusType.setGroupName(statusType.getGroupName());
                        Integer iNewID = cometServer.getNextID("ids", sessionInfo);             
                        persistStatusType.setId(iNewID.toString());                
                        persistStatusType.setKeynameOfEntity(statusType.getKeynameOfEntity());               
                        persistStatusType.setName(statusType.getName());              
                        persistStatusType.setNotShowInStatusOverView(statusType.getNotShowInStatusOverView());
                        persistStatusType.setShortName(statusType.getShortName());              
                        // Here statustype is taken as given, unlike addStatusType, which derives
                        // it from the lowercased name.
                        persistStatusType.setStatustype(statusType.getStatustype());     
                        em.persist(persistStatusType);
                        result = iNewID.toString();
                    }else{
                        // Loading the stored row and copying fields onto it keeps the caller's
                        // object detached. An unknown id makes find return null, and the failure
                        // is rethrown as ServerException.
                        WfmStatustype mergedSatusType = em.find(WfmStatustype.class,statusType.getId());            
                        mergedSatusType.setGroupName( statusType.getGroupName());
                        mergedSatusType.setKeynameOfEntity(statusType.getKeynameOfEntity());              
                        mergedSatusType.setName(statusType.getName());               
                        mergedSatusType.setNotShowInStatusOverView( statusType.getNotShowInStatusOverView());                
                        mergedSatusType.setShortName( statusType.getShortName());             
                        mergedSatusType.setStatustype(statusType.getStatustype());          
                        em.merge(mergedSatusType);
                        result = statusType.getId();
                    }
                }
            } catch(Exception e) {            
                   if(addTransaction){
                      if(trans != null){
                          trans.rollback();
                          trans = null;
                      }
                   }
                   e.printStackTrace();
                   // The rollback has already run, so the exception reaches the caller with
                   // nothing persisted.
                   throw new ServerException(1,WfmStatusBean.class,e.getLocalizedMessage());
            }
            if(addTransaction){
               if(trans != null){
                   trans.commit();
               }
            } 
        }else{
             // Raised before any database work, so nothing needs to be rolled back.
             throw new ServerException(1,WfmStatusBean.class,"The name of the workflow is too long. 30 characters are allowed.");
         }
        return result;
    }
}
