/*
 * Declares the server contract for identity getters, generation of numeric and mask-based IDs,
 * session login and logout, menu and SQL access that answer with a Result, database settings
 * looked up by import profile, and log and progress reporting. Session-based methods take the
 * session ID as a string, while the numeric ID generators take a SessionInfo object instead.
 */
package com.velmedex.cas.server;

import com.velmedex.server.ejb.connection.SessionInfo;

import javax.jws.WebParam;

public interface CometServer {

    public String getComponentName();

    public String getVersion();

    public String getSerialNumber();

    public String getProvider();

    public String getID();

    public String getInfoString();

    public String getBeanInfo();

    /**
     * getExternalBean returns a plain Object, so callers cast it to whatever type they expect for
     * beanName.
     */
    public Object getExternalBean(String beanName);

    /**
     * The three numeric generators differ in input: getNextID takes a sequence name, getNextID2
     * adds a block size and a table name, and getNextIDs adds a pool size; each returns a single
     * int.
     */
    public int getNextID(String sequenceName, SessionInfo sessionInfo);

    /**
     * getUniqueID builds a String identifier from a mask instead of returning an int.
     */
    public String getUniqueID(String mask);

    public int getNextID2(int block, String name, SessionInfo sessionInfo, String tableName);

    public Result login(@WebParam(name = "user") final String user, @WebParam(name = "password") final String password, @WebParam(name = "db") final String db, @WebParam(name = "type") final int type);

    public Result loginLocal(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "db") final String db);

    public Result login2(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "db") final String db, @WebParam(name = "type") final int type);

    public Result logoutSession(@WebParam(name = "sessionID") final String sessionID);

    public Result getMenu(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "moduleName") final String moduleName);

    public Result getUpdatedOn(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "objectName") final String objectName, @WebParam(name = "id") final String id);

    /**
     * Both SQL methods take the statement as raw text plus an operationType; Result has an
     * operationType field, though Result.toXML does not write it.
     */
    public Result execDMLSQL(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "sql") final String sql, @WebParam(name = "operationType") final String operationType);

    public Result getSQLResultsAsXML(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "sql") final String sql, @WebParam(name = "operationType") final String operationType);

    public String getDBNameFromImportProfile(final String importProfile);

    public String getConnectionStringFromImportProfile(final String importProfile);

    public String getUserNameFromImportProfile(final String importProfile);

    public void logError(@WebParam(name = "module") final String module, @WebParam(name = "error") final String error, @WebParam(name = "e") final Exception e, @WebParam(name = "sessionID") final String sessionID, @WebParam(name = "logID") final String logID);

    public void logInfo(@WebParam(name = "module") final String module, @WebParam(name = "info") final String info, @WebParam(name = "sessionID") final String sessionID, @WebParam(name = "logID") final String logID);

    /**
     * progressPercent and finished are boxed types, so the signature admits null for either.
     */
    public void progressInfo(@WebParam(name = "importID") final String importID, @WebParam(name = "progressLabel") final String progressLabel, @WebParam(name = "progressPercent") final Float progressPercent, @WebParam(name = "finished") final Boolean finished);
    
    public int getNextIDs(@WebParam(name = "sequence_name") final String sequence_name, @WebParam(name = "sessionInfo") final SessionInfo sessionInfo, @WebParam(name = "poolSize") final int poolSize);
}
