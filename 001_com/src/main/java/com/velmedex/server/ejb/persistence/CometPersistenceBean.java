/*
 * Hands out JPA EntityManagers cached in a static map keyed by session id, persistence unit name
 * and calling thread id. Each manager is built from one shared EntityManagerFactory per unit.
 * getEntityManager and the staging-area getters all go through getUniversalEntityManager, which
 * reuses an open cached manager, replaces one the sweep has marked closing, and gives a separate
 * uncached manager while the cached one is in a transaction. A timer runs clearEntityManagers each
 * minute to close and remove managers that have been idle over five minutes and whose owning
 * thread no longer exists. Creating a manager also records the unit's driver name for
 * getDatabaseDriverName.
 */
package com.velmedex.server.ejb.persistence;

import com.velvilia.pubserver.connector.jpa.api.DatabaseUtils;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.exception.ServerException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.FlushModeType;
import javax.persistence.Persistence;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless Session Bean for all pubserver Datasource Persistences and for AdminSession
 * <br> Manages Multiple Datasource Connections
 */
@Stateless(name = "CometPersistenceBean", mappedName = "CometPersistenceBean")
@Local(CometPersistenceLocal.class)
public class CometPersistenceBean implements CometPersistenceLocal, CometPersistenceRemote {

    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CometPersistenceBean.class);
    /**
     * Used here only to read and store the persistence resource recorded for a data source name.
     */
    @EJB
    AdminLocal adminlocal;

    /**
     * Pairs a cached manager with its last-use time and a closing flag, both guarded by lock. The
     * sweep sets closing before it tears a manager down. A requestAccess that then sees the flag
     * returns false, so the request path builds a new manager instead of reusing one that may be
     * about to close.
     */
    private static class EntityManagerHandle {
        private EntityManager em;
        private long lastUse;
        private String key;
        private Object lock = new Object();
        boolean closing;

        public EntityManagerHandle (String key, EntityManager em) {
            this.key = key;
            this.em = em;
            this.lastUse = System.currentTimeMillis();
            closing = false;
        }

        public long getLastUse () {
            synchronized (lock) {
                return lastUse;
            }
        }

        /**
         * Returns false without touching lastUse while the handle is marked closing. Otherwise it
         * stamps the current time, which the sweep rereads right after setClosing to catch a use
         * that raced with it.
         */
        public boolean requestAccess () {
            synchronized (lock) {
                if (closing) {
                    return false;
                }                
                lastUse = System.currentTimeMillis();
            }
            return true;
        }

        /**
         * When no transaction is active, the persistence context is cleared on every call.
         * Entities loaded by an earlier caller therefore come back detached, and each caller
         * starts from an empty context. Inside a transaction the context is kept.
         */
        public EntityManager getEntityManager () {
            if (em.getTransaction() != null && !em.getTransaction().isActive()) {
                em.clear();
            }
            return em;
        }

        /**
         * The sweep calls this with null once the handle has left the map.
         */
        public void setEntityManager (EntityManager em) {
            this.em = em;
        }

        public String getKey () {
            return key;
        }

        /**
         * requestAccess reads closing under lock only, so the write must also hold lock; the extra
         * monitor on the handle itself does not exclude requestAccess.
         */
        public synchronized void setClosing () {
            synchronized (lock) {
                closing = true;
            }
        }

        public synchronized void setNotClosing () {
            synchronized (lock) {
                closing = false;
            }
        }
    }

    /**
     * Idle limit for the sweep in milliseconds, 300 000. A handle last used at t = 0 first becomes
     * a candidate at a sweep where now exceeds 300 000. Because the sweep runs each minute, that
     * happens at most about six minutes after the last use.
     */
    private static long emtimeout = 5 * 60 * 1000;   // 5 minutes
    /**
     * Static, so it is shared by every pooled instance, and it stays true after the first init.
     */
    private static Boolean initDone = false;
    private static Object initSync = new Object();

    /**
     * Persistence-Unit for Admin Connection
     */
    @PersistenceContext(unitName = "admin")
    private EntityManager admin;

    /**
     * Reports whether init has run in any instance; nothing resets it.
     */
    public boolean initialized () {
        return initDone;
    }

    /**
     * Marks the bean as initialized
     */
    @PostConstruct
    public void init () {

        synchronized(initSync) {
            if (!initDone) {
                initDone = true;
            }
        }
    }

    /**
     * Returns the persistence resource of the first property stored for dataSourceName. It returns
     * an empty string when the list is null or empty, or when the lookup throws; in that case the
     * exception is only printed.
     */
    public String getPersistenceUnitNameFromProperies (String sessionID, String dataSourceName) {
        String result = "";
        try {
            List<Persistenceproperty> list = adminlocal.getPersistenceProperty(dataSourceName, "");

            if (list != null && list.size() > 0) {
                    result = list.get(0).getPersistenceResource();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

      return result;
    }

    /**
     * Unlike the getter, a failure here is printed and then rethrown as EJBException, which the
     * container treats as a system exception.
     */
    public void setPersistenceUnitNameToDataSource (String sessionID, String dataSourceName, String persistenceUnitName) {

       try {
          adminlocal.insertUpdatePersistenceProperty(sessionID,dataSourceName,persistenceUnitName);
       } catch (Exception e) {
          e.printStackTrace();
          throw new EJBException(e);
       }
    }

    /**
     * True once the container has injected the admin persistence context.
     */
    public boolean isReadyToUse () {
        return admin != null;
    }

    /**
     * Both staging getters end in the same call with an empty session id. Every session on one
     * thread therefore shares the manager cached under "_stagingarea_template_" plus the thread
     * id.
     */
    @Override
    public EntityManager getStagingAreaEntityManager() {
        return getStagingAreaEntityManagerFormFactory();
    }

    @Override
    public EntityManager getStagingAreaEntityManagerFormFactory() {
        return getUniversalEntityManager("stagingarea_template", "");
    }

    /**
     * Key example: session "s1", unit "stagingarea_template" and thread 42 give
     * "s1_stagingarea_template_42". Because the thread id is part of the key, two threads in one
     * session never receive the same cached manager. If no manager is cached under the key, or the
     * cached one is closed, a new one is created and stored.
     */
    private EntityManager getUniversalEntityManager (String persistenceUnitName, String sessionID) {

        String key = sessionID + "_" + persistenceUnitName + "_" + Thread.currentThread().getId();
        EntityManagerHandle emh = emhm.get(key);
        if (emh != null && emh.getEntityManager().isOpen()) {
            // a running transaction gets an own, uncached entity manager
            EntityTransaction et = emh.getEntityManager().getTransaction();
            // While the cached manager is in a transaction, a new manager is built from the unit's
            // shared factory and returned without entering the map. The cached manager and its transaction stay
            // untouched.
            if (et.isActive()) {
                // This handle is never put into emhm, so the sweep never sees this manager, and
                // nothing in this class closes it.
                EntityManagerFactory emf = getEntityManagerFactory(persistenceUnitName);
                EntityManager em = emf.createEntityManager();
                em.setFlushMode(FlushModeType.COMMIT);
                emh = new EntityManagerHandle(key, em);
            } else {
                if (persistenceUnitName.equals("stagingarea_template")) {
                    emh.getEntityManager().clear();
                }
                // False means the sweep has marked the handle closing. The replacement is stored
                // under the same key and takes the old handle's place in the map.
                if (!emh.requestAccess()) {
                    emh = createNewInstanceOfEM(persistenceUnitName, key);
                }
            }
        } else {
            emh = createNewInstanceOfEM(persistenceUnitName, key);
        }

        // Stamps lastUse on whichever handle was chosen; for a handle just created, this repeats
        // the constructor's stamp.
        emh.requestAccess();
        return emh.getEntityManager();
    }

    /**
     * Reuses one factory per persistence unit and stores the handle under key, replacing any earlier
     * one. It also records the unit's driver name for getDatabaseDriverName. Returns null only
     * when createEntityManager returns null.
     */
    private EntityManagerHandle createNewInstanceOfEM (String persistenceUnitName, String key) {
        EntityManager em = null;
        EntityManagerHandle emh = null;
        EntityManagerFactory emf = getEntityManagerFactory(persistenceUnitName);
        em = emf.createEntityManager();
        if (em == null) {
            LOGGER.error("Cannot find Entity Manager for dataSorce=" + persistenceUnitName);
        } else {
            em.setFlushMode(FlushModeType.COMMIT);
            emh = new EntityManagerHandle(key, em);
            emhm.put(key, emh);
            // cache db vendor names
            if (null == hmDBvendor) {
                hmDBvendor = new ConcurrentHashMap<String, String>();
            }
            // Overwrites the unit's entry each time a manager is created. Entries are never
            // removed, so later driver-name lookups can be answered without a new manager.
            hmDBvendor.put(persistenceUnitName, DatabaseUtils.getDatabaseDriverName(em));
        }
        return emh;
    }

    /**
     * <pre>
     * key: persistence unit name
     * value: database driver name
     * </pre>
     */
    private static ConcurrentHashMap<String, String> hmDBvendor = new ConcurrentHashMap<String, String>();
    /**
     * key: persistence unit name, value: shared factory of that unit
     */
    private static final ConcurrentHashMap<String, EntityManagerFactory> emfm = new ConcurrentHashMap<String, EntityManagerFactory>();

    /**
     * Looking up and creating under the emfm monitor stops two threads from each building a
     * factory for the same unit, and a cached factory that has been closed is replaced. The name
     * must match a persistence unit the provider can find, such as those PersistenceXMLGenerator
     * writes.
     */
    public static EntityManagerFactory getEntityManagerFactory (String persistenceUnitName) {
        synchronized (emfm) {
            EntityManagerFactory emf = emfm.get(persistenceUnitName);
            if (emf == null || !emf.isOpen()) {
                emf = Persistence.createEntityManagerFactory(persistenceUnitName);
                emfm.put(persistenceUnitName, emf);
            }
            return emf;
        }
    }
    /**
     * Hashmap for usage of Universal-Entitys
     * <br>Key sessionID + "_" + persistenceUnitName + "_" + threadID
     * <br>value EntityManagerHandle
     */
    private static final ConcurrentHashMap<String, EntityManagerHandle> emhm = new ConcurrentHashMap<String, EntityManagerHandle>();

    /**
     * Any exception while building the manager is printed and ends in the same ServerException
     * with code 77 as a null result, so callers never see the original cause.
     */
    @Override
    public EntityManager getEntityManager (String sessionID, String dataSourceName) throws ServerException {
        try {
            EntityManager res;
            res = getUniversalEntityManager(dataSourceName, sessionID);
            if (res == null) {
                throw new ServerException(77, "PersistenceBean",
                        Constants.getTranslate(sessionID, "exColon") + "Can't create entity connection. Call admin");
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new ServerException(77, "PersistenceBean",
                Constants.getTranslate(sessionID, "exColon") + "Can't create entity connection. Call admin");
    }

    /**
     * Fires at every minute of every hour; the count returned by clearEntityManagers is discarded.
     */
    @Schedule(minute = "*/1", hour = "*")
    public void gcUnusedEMs () {
        clearEntityManagers();
    }

    /**
     * Returns how many handles it removed and detached. Live thread ids are collected first as
     * strings so they can be compared with the key suffix. For each handle idle beyond emtimeout,
     * it sets closing and then rereads lastUse. If a requestAccess got in before the flag was set,
     * the newer time shows up, and the handle is released untouched.
     */
    private int clearEntityManagers () {
        int result = 0;
        if (!emhm.isEmpty()) {
            Set<String> threads = new HashSet<String>();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                threads.add(String.valueOf(thread.getId()));
            }
            for (String entityManagerKey : emhm.keySet()) {
                EntityManagerHandle emh = emhm.get(entityManagerKey);
                if (emh.getLastUse() < System.currentTimeMillis() - emtimeout) {
                    emh.setClosing();
                    if (emh.getLastUse() > System.currentTimeMillis() - emtimeout) {
                        emh.setNotClosing();
                        continue;
                    }
                    try {
                        // the key ends with the id of the owning thread
                        String threadId = entityManagerKey.substring(entityManagerKey.lastIndexOf("_") + 1);
                        // Key "s1_stagingarea_template_42" gives "42"; because the last underscore
                        // is used, underscores in the session id or unit name do not matter. A
                        // handle whose thread is still alive has closing reset and lastUse
                        // refreshed, so it waits another full timeout before it is checked again.
                        if (!threads.contains(threadId)) {
                            removeEntityManager(entityManagerKey);
                            // removeEntityManager keeps an entry whose manager is in an active
                            // transaction. That handle then stays in the map still marked closing,
                            // so the next request for its key builds a new manager in its place.
                            if (emhm.get(entityManagerKey) != emh) {
                                emh.setEntityManager( null );
                                result++;
                            }
                        } else {
                            emh.setNotClosing();
                            emh.requestAccess();
                        }
                    } catch (Exception e) {
                        LOGGER.warn("Error in clearEntityManagers(): {}", e.getMessage(), e);
                        emh.setNotClosing();
                    }
                }
                emh = null;
            }
        }

        return result;
    }

    /**
     * @param entityManagerKey EntityManager hash-map key
     */
    private void removeEntityManager (String entityManagerKey) {

       // There are three outcomes. A closed manager is just dropped from the map. An open one
       // without an active transaction is cleared, closed and dropped. One in an active
       // transaction is left in place. Reading it through getEntityManager already clears its
       // context when no transaction is active. Errors are logged at warn, and the entry stays in
       // the map unless the remove already ran.
       EntityManager em = emhm.get(entityManagerKey) != null ? emhm.get(entityManagerKey).getEntityManager() : null;
       if (em != null) {
           boolean removed = false;
           try {
               if (!em.isOpen()) {
                   emhm.remove(entityManagerKey);
                   removed = true;
               } else if (!em.getTransaction().isActive()) {
                   em.clear();
                   em.close();
                   emhm.remove(entityManagerKey);
                   removed = true;
               }
               if (removed) {
                   LOGGER.trace("removeEntityManager(): {} {}", entityManagerKey, em);
               }
           } catch (Exception e) {
               LOGGER.warn("Error in removeEntityManager(): {}", e.getMessage(), e);
           }
       }
    }

    /**
     * Answers from the driver-name cache when it can. On a miss it asks for a manager, which
     * records the unit's driver name if a new one gets created, and then checks the cache again.
     * "unknown" is returned only when the name is still missing, and a failing getEntityManager
     * passes its ServerException to the caller.
     */
    @Override
    public String getDatabaseDriverName(String sessionID, String dataSetName) throws ServerException {
        // cache db vendor names
        if (hmDBvendor != null && hmDBvendor.containsKey(dataSetName)) {
            return hmDBvendor.get(dataSetName);
        }
        EntityManager em = getEntityManager(sessionID, dataSetName);
        if (em != null && hmDBvendor != null && hmDBvendor.containsKey(dataSetName)) {
            return hmDBvendor.get(dataSetName);
        }
        return "unknown";
    }
}
