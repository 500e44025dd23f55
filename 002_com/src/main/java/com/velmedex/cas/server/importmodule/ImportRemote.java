/*
 * Declares the SOAP contract of the import module, covering import sets, their tasks, data
 * sources, import methods, profiles, DTDs and their profile links, logs, run details and
 * scheduling, plus login and component info. Apart from the info getters, login, hello and
 * getForTreegrid, every operation takes a session ID first. Almost every argument is a String,
 * IDs, flags and dates included, so parsing and validation fall to the implementing bean; the data
 * operations declare ServerException. Several wire names differ from the Java parameter names, and
 * clients must send the wire names.
 */
package com.velmedex.cas.server.importmodule;

import com.velmedex.cas.server.Result;
import com.velmedex.server.entities.stagingarea.ImpDtd;
import com.velmedex.server.entities.stagingarea.ImpDtdxprofile;
import com.velmedex.server.entities.stagingarea.ImpImportset;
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
import com.velmedex.server.utils.ProgressInfo;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface ImportRemote {



    /**
     * These identity getters, up to getBeanInfo, take no session argument and share their names
     * with the getters of CometServer.
     */
    @WebMethod(operationName = "getComponentName")
    String getComponentName();

    @WebMethod(operationName = "getVersion")
    String getVersion();

    @WebMethod(operationName = "getSerialNumber")
    String getSerialNumber();

    @WebMethod(operationName = "getProvider")
    String getProvider();

    @WebMethod(operationName = "getID")
    String getID();

    @WebMethod(operationName = "getInfoString")
    String getInfoString();

    @WebMethod(operationName = "getBeanInfo")
    String getBeanInfo();

    /**
     * Each of the three steps gets a start and a stop String; the text format of these times, as
     * of every date in this interface, is left to the implementation. The returned String is the
     * method's only output.
     */
    @WebMethod(operationName = "insertUpdateRunDetails")
    String insertUpdateRunDetails(@WebParam(name = "sessionID") final String sessionID,
                                   @WebParam(name = "id") final String id,
                                   @WebParam(name = "importID") final String importID,
                                   @WebParam(name = "start1step") final String start1step,
                                   @WebParam(name = "stop1step") final String stop1step,
                                   @WebParam(name = "start2step") final String start2step,
                                   @WebParam(name = "stop2step") final String stop2step,
                                   @WebParam(name = "start3step") final String start3step,
                                   @WebParam(name = "stop3step") final String stop3step,
                                   @WebParam(name = "login") final String login,
                                   @WebParam(name = "description") final String description) throws ServerException;

    /**
     * Unlike CometServer.login, this takes no type argument; it declares no checked exception, so
     * the outcome comes back only in the returned Result.
     */
    @WebMethod(operationName = "login")
    Result login(@WebParam(name = "user") final String user, @WebParam(name = "password") final String password, @WebParam(name = "db") final String db);

    /**
     * The wire name profileID binds to the Java parameter profile_id; CometServer.login2 instead
     * takes a db name and a type.
     */
    @WebMethod(operationName = "login2")
    Result login2(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "profileID") final String profile_id);

    /**
     * logoutSession and getMenu keep the CometServer signatures but are separate operations of
     * this service.
     */
    @WebMethod(operationName = "logoutSession")
    Result logoutSession(@WebParam(name = "sessionID") final String sessionID);

    @WebMethod(operationName = "getMenu")
    Result getMenu(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "moduleName") final String moduleName);

    /**
     * From here on most session parameters are named sesssionID on the wire, with three s, while
     * the Java name is sessionID; clients must send the element exactly as spelled in the
     * annotation.
     */
    @WebMethod(operationName = "getImportSet")
    ImpImportsetResult[] getImportSet(@WebParam(name = "sesssionID") final String sessionID,
                                        @WebParam(name = "id") final String id,
                                        @WebParam(name = "filter_id") final String filter_id) throws ServerException;

    /**
     * Returns an array of ImpTaskResult, so callers must handle zero or many entries even when
     * they ask for one id.
     */
    @WebMethod(operationName = "getTask")
    ImpTaskResult[] getTask(@WebParam(name = "sesssionID") final String sessionID,
                                   @WebParam(name = "importSetId") final String importSetId,
                                   @WebParam(name = "id") final String id) throws ServerException;

    /**
     * export arrives as text, like every flag in this interface; which values count as set is
     * decided by the implementation.
     */
    @WebMethod(operationName = "getDatasource")
    ImpDatasourceResult[] getDatasource(@WebParam(name = "sesssionID") final String sessionID,
                                               @WebParam(name = "id") final String id,
                                               @WebParam(name = "export") final String export) throws ServerException;

    @WebMethod(operationName = "getImpmethod")
    ImpImpmethodResult[] getImpmethod(@WebParam(name = "sesssionID") final String sessionID,
                                               @WebParam(name = "id") final String id) throws ServerException;

    /**
     * importtask_id is the same key that insertLog takes, so entries written there can be listed
     * here per task.
     */
    @WebMethod(operationName = "getLog")
    ImpLogResult[] getLog(@WebParam(name = "sesssionID") final String sessionID,
                                         @WebParam(name = "importtask_id") final String importtask_id) throws ServerException;

    /**
     * rows is a primitive int, so it cannot be sent as null and must always carry a value;
     * getImportLogsFromFile takes the same three arguments.
     */
    String getXMLLog(@WebParam(name = "sesssionID") final String sessionID,
                                     @WebParam(name = "logID") final String logID, @WebParam(name = "rows") final int rows) throws ServerException;

    /**
     * importID is the same key that CometServer.progressInfo takes, along with a label, a percent
     * and a finished flag.
     */
    ProgressInfo[] getProgress(@WebParam(name = "sesssionID") final String sessionID,
                                          @WebParam(name = "importID") final String importID) throws ServerException;

    /**
     * The wire name datasource binds to the Java parameter impdatasource; firstEmpty is another
     * text flag.
     */
    @WebMethod(operationName = "getProfile")
    ImpProfileResult[] getProfile(@WebParam(name = "sesssionID") final String sessionID,
                                    @WebParam(name = "id") final String id,
                                    @WebParam(name = "client_id") final String client_id,
                                    @WebParam(name = "datasource") final String impdatasource,
                                    @WebParam(name = "firstEmpty") final String firstEmpty)throws ServerException;

    @WebMethod(operationName = "getLanguage")
    LanguagesResult[] getLanguage(@WebParam(name = "sesssionID") final String sessionID,
                                     @WebParam(name = "id") final String id)throws ServerException;

    /**
     * getClient also takes firstEmpty, so the profile and client lists share that option.
     */
    @WebMethod(operationName = "getClient")
    ClientResult[] getClient(@WebParam(name = "sesssionID") final String sessionID,
                                         @WebParam(name = "id") final String id,
                                         @WebParam(name = "firstEmpty") final String firstEmpty)throws ServerException;

    @WebMethod(operationName = "getCountry")
    CountriesResult[] getCountry(@WebParam(name = "sesssionID") final String sessionID,
                                         @WebParam(name = "id") final String id)throws ServerException;

    /**
     * Three text flags steer the deletion; deleteFromTargetDB is also the name of a separate
     * operation declared further down.
     */
    @WebMethod(operationName = "deleteImportSet")
    void deleteImportSet(@WebParam(name = "sesssionID") final String sessionID,
                                         @WebParam(name = "id") final String id,
                                         @WebParam(name = "deleteData") final String deleteData,
                                         @WebParam(name = "deleteFromTargetDB") final String deleteFromTargetDB,
                                         @WebParam(name = "deleteOnlyInactive") final String deleteOnlyInactive)throws ServerException;

    /**
     * closeconn is a text flag as well, and importSet_id is passed alongside the task id.
     */
    @WebMethod(operationName = "deleteTask")
    void deleteTask(@WebParam(name = "sesssionID") final String sessionID,
                                       @WebParam(name = "id") final String id,
                                       @WebParam(name = "importSet_id") final String importSet_id,
                                       @WebParam(name = "closeconn") final String closeconn)throws ServerException;

    @WebMethod(operationName = "deleteDatasource")
    void deleteDatasource(@WebParam(name = "sesssionID") final String sessionID,
                                       @WebParam(name = "id") final String id)throws ServerException;

    @WebMethod(operationName = "deleteImpmethod")
    void deleteImpmethod(@WebParam(name = "sesssionID") final String sessionID,
                          @WebParam(name = "id") final String id) throws ServerException;

    /**
     * Removing a profile needs client_id in addition to id; getProfile also takes client_id.
     */
    @WebMethod(operationName = "deleteProfile")
    void deleteProfile(@WebParam(name = "sesssionID") final String sessionID,
                       @WebParam(name = "id") final String id,
                       @WebParam(name = "client_id") final String client_id) throws ServerException;

    /**
     * The wire name onlyInactive binds to the Java parameter onlyChangedData, so clients send
     * onlyInactive; the target database is picked by dbName, a name and not an id.
     */
    @WebMethod(operationName = "deleteFromTargetDB")
    public void deleteFromTargetDB(@WebParam(name = "sessionID") final String sessionID,
                                   @WebParam(name = "dbName") final String dbName,
                                   @WebParam(name = "importID") final String importID,
                                   @WebParam(name = "onlyInactive") final String onlyChangedData)throws ServerException;

    /**
     * Returns the resulting ImpImportsetResult, while insertChangeTask, insertChangeDatasource and
     * insertChangeimpmethod return nothing; start_imm, start_date and start_time arrive as three
     * separate Strings, and publicationID is the key that getImportSetForPublication looks up by.
     */
    @WebMethod(operationName = "insertChangeImportSet")
    ImpImportsetResult insertChangeImportSet(@WebParam(name = "sesssionID") final String sessionID,
                                     @WebParam(name = "id") final String id,
                                     @WebParam(name = "description") final String description,
                                     @WebParam(name = "language") final String language,
                                     @WebParam(name = "client") final String client,
                                     @WebParam(name = "dependent_task") final String dependent_task,
                                     @WebParam(name = "start_imm") final String start_imm,
                                     @WebParam(name = "start_date") final String start_date,
                                     @WebParam(name = "start_time") final String start_time,
                                     @WebParam(name = "country") final String country,
                                     @WebParam(name = "profile_id") final String profile_id,
                                     @WebParam(name = "publicationID") final String publicationID) throws ServerException;

    /**
     * Besides the profile fields, it takes the task fields of insertChangeTask, though the target
     * data source is named target_data_source_id here and target_source_id there; its imp_ fields
     * line up by name with insertChangeImportSet's language, country, description, dependent task
     * and start values.
     */
    @WebMethod(operationName = "insertChangeProfile")
    String insertChangeProfile(@WebParam(name = "sesssionID") final String sessionID,
                                 @WebParam(name = "id") final String id,
                                 @WebParam(name = "client_id") final String client_id,
                                 @WebParam(name = "description") final String description,
                                 @WebParam(name = "imp_language") final String imp_language,
                                 @WebParam(name = "imp_country") final String imp_country,
                                 @WebParam(name = "imp_description") final String imp_description,
                                 @WebParam(name = "task_name") final String task_name,
                                 @WebParam(name = "file_name") final String file_name,
                                 @WebParam(name = "data_source_id") final String data_source_id,
                                 @WebParam(name = "target_data_source_id") final String target_data_source_id,
                                 @WebParam(name = "import_method_id") final String import_method_id,
                                 @WebParam(name = "sort") final String sort,
                                 @WebParam(name = "status") final String status,
                                 @WebParam(name = "imp_dependent_task") final String imp_dependent_task,
                                 @WebParam(name = "imp_start_imm") final String imp_start_imm,
                                 @WebParam(name = "start_date") final String start_date,
                                 @WebParam(name = "start_time") final String start_time,
                                 @WebParam(name = "label") final String label) throws ServerException;

    /**
     * Returns nothing, so a caller that needs the saved task reads it back with getTask.
     */
    @WebMethod(operationName = "insertChangeTask")
    void insertChangeTask(@WebParam(name = "sesssionID") final String sessionID,
                                              @WebParam(name = "id") final String id,
                                              @WebParam(name = "import_id") final String import_id,
                                              @WebParam(name = "data_source_id") final String data_source_id,
                                              @WebParam(name = "file_name") final String file_name,
                                              @WebParam(name = "import_method_id") final String import_method_id,
                                              @WebParam(name = "sort") final String sort,
                                              @WebParam(name = "status") final String status,
                                              @WebParam(name = "task_name") final String task_name,
                          @WebParam(name = "target_source_id") final String target_source_id) throws ServerException;

    /**
     * Parameter names are wire names and must be sent as spelled, conection_type included; imp_exp
     * is a text value whose meaning the implementation decides.
     */
    @WebMethod(operationName = "insertChangeDatasource")
    void insertChangeDatasource(@WebParam(name = "sesssionID") final String sessionID,
                              @WebParam(name = "id") final String id,
                              @WebParam(name = "name") final String name,
                              @WebParam(name = "connection_string") final String connection_string,
                              @WebParam(name = "user") final String user,
                              @WebParam(name = "password") final String password,
                              @WebParam(name = "db_name") final String db_name,
                              @WebParam(name = "imp_exp") final String imp_exp,
                              @WebParam(name = "conection_type") final String conection_type,
                              @WebParam(name = "client_language") final String client_language,
                              @WebParam(name = "client") final String client) throws ServerException;

    /**
     * The operation name has a lowercase i, insertChangeimpmethod; one step class String is given
     * per step, three in all, matching the three step time pairs of insertUpdateRunDetails.
     */
    @WebMethod(operationName = "insertChangeimpmethod")
    void insertChangeimpmethod(@WebParam(name = "sesssionID") final String sessionID,
                                @WebParam(name = "id") final String id,
                                @WebParam(name = "name") final String name,
                                @WebParam(name = "step1class") final String step1class,
                                @WebParam(name = "step2class") final String step2class,
                                @WebParam(name = "step3class") final String step3class) throws ServerException;

    /**
     * log_type is free text here, and the written entries are keyed by importtask_id.
     */
    @WebMethod(operationName = "insertLog")
    void insertLog(@WebParam(name = "sesssionID") final String sessionID,
                               @WebParam(name = "log_data") final String log_data,
                               @WebParam(name = "log_type") final String log_type,
                               @WebParam(name = "importtask_id") final String importtask_id) throws ServerException;

    /**
     * getXML returns the XML for one importID as a single String.
     */
    @WebMethod(operationName = "getXML")
    String getXML(@WebParam(name = "sesssionID") final String sessionID,
                               @WebParam(name = "importID") final String importID) throws ServerException;

    /**
     * Takes no session argument; the wire names nodeID and fromLevel bind to the Java parameters
     * NodeID and fromLev.
     */
    @WebMethod(operationName = "getForTreegrid")
    TreeGridElement[] getForTreegrid(@WebParam(name = "nodeID") final String NodeID,
                                      @WebParam(name = "fromLevel") final String fromLev) throws ServerException;

    /**
     * hello takes two free Strings and no session, and declares no exception.
     */
    @WebMethod(operationName = "hello")
    Result hello(@WebParam(name = "p1") final String p1, @WebParam(name = "p2") final String p2);

    /**
     * onlyLast is a text flag; the result is an array either way.
     */
    @WebMethod(operationName = "getRunDetails")
    ImpRunDetailResult[] getRunDetails(@WebParam(name = "sessionID") final String sessionID,
                                       @WebParam(name = "importID") final String importID,
                                       @WebParam(name = "onlyLast") final String onlyLast) throws ServerException;

    /**
     * Looks up by data source name rather than id, and returns the XML as one String.
     */
    @WebMethod(operationName = "getXMLfromDB")
    String getXMLfromDB(@WebParam(name = "sessionID") final String sessionID,
                        @WebParam(name = "dataSourceName") final String dataSourceName)throws ServerException;

    /**
     * Takes the same arguments as getXMLLog, but the log comes back as ImportLogFromFile entries
     * instead of one String.
     */
    @WebMethod(operationName = "getImportLogsFromFile")
    ImportLogFromFile[] getImportLogsFromFile(@WebParam(name = "sesssionID") final String sessionID,
                                      @WebParam(name = "logID") final String logID, @WebParam(name = "rows") final int rows)throws ServerException;

    @WebMethod(operationName = "getImportSetForPublication")
    ImpImportsetResult[] getImportSetForPublication(@WebParam(name = "sesssionID") final String sessionID,
                                                        @WebParam(name = "publicationID") final String publicationID) throws ServerException;

    /**
     * The DTD text travels whole in the dtd String; the returned String is the only output.
     */
    @WebMethod(operationName = "insertChangeImpDtd")
    String insertChangeImpDtd(@WebParam(name = "sesssionID") final String sessionID,
                              @WebParam(name = "id") final String id,
                              @WebParam(name = "dtd_name") final String dtd_name,
                              @WebParam(name = "dtd") final String dtd) throws ServerException;

    @WebMethod(operationName = "getImpDtd")
    ImpDtd[] getImpDtd(@WebParam(name = "sesssionID") final String sessionID,
                                               @WebParam(name = "id") final String id) throws ServerException;

    /**
     * The operation name and the Java name both read deleteeImpDtd, so clients call it by that
     * spelling; apart from ServerException, the boolean is the only report of the outcome.
     */
    @WebMethod(operationName = "deleteeImpDtd")
    boolean deleteeImpDtd(@WebParam(name = "sesssionID") final String sessionID,
                         @WebParam(name = "id") final String id)throws ServerException;

    /**
     * Links one profile to one DTD by their ids and returns the link entity itself, not a result
     * class.
     */
    @WebMethod(operationName = "insertChangeImpDtdXprofile")
    ImpDtdxprofile insertChangeImpDtdXprofile(@WebParam(name = "sesssionID") final String sessionID,
                                        @WebParam(name = "profileId") final String profileId,
                                        @WebParam(name = "dtdID") final String dtdID) throws ServerException;

    @WebMethod(operationName = "getImpDtdXprofile")
    ImpDtdxprofile[] getImpDtdXprofile(@WebParam(name = "sesssionID") final String sessionID,
                              @WebParam(name = "profileId") final String profileId,
                              @WebParam(name = "dtdID") final String dtdID)throws ServerException;

    /**
     * Removal of a link is keyed on the same pair of ids and reports its outcome through a
     * boolean.
     */
    @WebMethod(operationName = "deleteImpDtdXprofile")
    boolean deleteImpDtdXprofile(@WebParam(name = "sesssionID") final String sessionID,
                          @WebParam(name = "profileId") final String profileId,
                          @WebParam(name = "dtdID") final String dtdID)throws ServerException;

    /**
     * The return type is a boxed Boolean, so a SOAP reply can carry null as well as true or false;
     * email is passed through as text.
     */
    @WebMethod(operationName = "scheduleImport")
    Boolean scheduleImport(@WebParam(name = "sessionID") String sessionID,
                           @WebParam(name = "importProfileID") final String importProfileID,
                           @WebParam(name = "importFileName") final String importFileName,
                           @WebParam(name = "publicationID") final String publicationID,
                           @WebParam(name = "email") final String email) throws ServerException;

    /**
     * Returns a List of the ImpImportset entity, while the other list queries return arrays of
     * result classes.
     */
    @WebMethod(operationName = "getSheduledImports")
    List<ImpImportset> getSheduledImports(@WebParam(name = "sessionID") String sessionID) throws ServerException;

    /**
     * The operation name sheduledImport differs from the Java name importSchedule; SOAP clients
     * call sheduledImport.
     */
    @WebMethod(operationName = "sheduledImport")
    Boolean importSchedule(@WebParam(name = "sessionID") String sessionID,
                           @WebParam(name = "importSetID") final String importSetID,
                           @WebParam(name = "publicationID") final String publicationID) throws ServerException;

    /**
     * Clears the import log by import set id, not by the task id that getLog and insertLog use.
     */
    @WebMethod(operationName = "deleteImportlog")
    void deleteImportlog(@WebParam(name = "sessionID") String sessionID,
                         @WebParam(name = "importSetID") final String importSetID) throws ServerException;


}
