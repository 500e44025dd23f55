/*
 * Declares an import service whose first two operations are exposed as web methods under published
 * parameter names that differ from the Java names; for example, id_profile is published as
 * sessionID. It also lists the data sources of an import catalog.
 */
package com.velmedex.cas.server.importmodule;

import javax.jws.WebMethod;
import javax.jws.WebParam;

public interface partImportLocal {

    @WebMethod(operationName = "getListForTree")
    public com.velmedex.cas.server.standarddb.ListResult getListForTree(@WebParam(name = "sessionID") java.lang.String id_profile, @WebParam(name = "panelstatmentID") java.lang.String id_Panelstatement, @WebParam(name = "id1") java.lang.String parentid_id, @WebParam(name = "id2") java.lang.String grandparentID, @WebParam(name = "id3") java.lang.String id_attribute_container, @WebParam(name = "stringID") java.lang.String node, @WebParam(name = "filterID") java.lang.String filterstring, @WebParam(name = "db") java.lang.String db, @WebParam(name = "importID") java.lang.String id_impcatalog) throws com.velmedex.server.exception.ServerException;

    @WebMethod(operationName = "getKeynames")
    public java.lang.String[] getKeynames(@WebParam(name = "sessionID") java.lang.String sessionID, @WebParam(name = "profileID") java.lang.String id_profiles, @WebParam(name = "nodeType") java.lang.String node) throws com.velmedex.server.exception.ServerException;

    /**
     * Unlike the two methods above, this one carries no web annotations.
     */
    public com.velmedex.server.entities.stagingarea.result.ImpDatasourceResult[] getDataSources(java.lang.String sessionID, java.lang.String id_impcatalog) throws com.velmedex.server.exception.ServerException;

}
