/*
 * Declares the web-service contract shared by the remote and local views, with two read operations
 * and two write operations on filter controls and their properties, each reporting failures as
 * ServerException.
 */
package com.velmedex.cas.server.filtercontrols;

import com.velmedex.server.entities.stagingarea.result.FilterControlsPosResult;
import com.velmedex.server.entities.stagingarea.result.FilterControlsResult;
import com.velmedex.server.exception.ServerException;

public interface FilterControlRemote {

    /**
     * Operation names here are the published wire names; the session parameter is published as
     * sesssionID in every operation, so clients must send that exact name.
     */
    @javax.jws.WebMethod(operationName = "getFilterControls")
    public FilterControlsResult[] getFilterControls(
            @javax.jws.WebParam(name = "sesssionID") java.lang.String sessionID, 
            @javax.jws.WebParam(name = "windowID") java.lang.String windowID, 
            @javax.jws.WebParam(name = "user_name") java.lang.String user_name)
            throws ServerException;

    /**
     * Lists all properties stored for the control with the given ID.
     */
    @javax.jws.WebMethod(operationName = "getcontrolProp")
    public FilterControlsPosResult[] getcontrolProp(
            @javax.jws.WebParam(name = "sesssionID") java.lang.String sessionID,
            @javax.jws.WebParam(name = "ID") java.lang.String ID) throws ServerException;

    /**
     * Passing "-1" as ID creates a new control; any other value updates the control with that id.
     */
    @javax.jws.WebMethod(operationName = "setFilterControl")
    public FilterControlsResult setFilterControl(
            @javax.jws.WebParam(name = "sesssionID") java.lang.String sessionId, 
            @javax.jws.WebParam(name = "ID") java.lang.String ID, 
            @javax.jws.WebParam(name = "controlType") java.lang.String controlType, 
            @javax.jws.WebParam(name = "description") java.lang.String description, 
            @javax.jws.WebParam(name = "searchFilterFlag") java.lang.String searchFilterFlag, 
            @javax.jws.WebParam(name = "sort") java.lang.String sort, 
            @javax.jws.WebParam(name = "windowID") java.lang.String windowID, 
            @javax.jws.WebParam(name = "user_name") java.lang.String user_name)
            throws ServerException;

    /**
     * Adds or replaces one property of a control, keyed by control id and property name, and
     * returns nothing on success.
     */
    @javax.jws.WebMethod(operationName = "setControlProp")
    public void setControlProp(
            @javax.jws.WebParam(name = "sesssionID") java.lang.String sessionID, 
            @javax.jws.WebParam(name = "controlID") java.lang.String controlID,
            @javax.jws.WebParam(name = "propertyName") java.lang.String propertyName, 
            @javax.jws.WebParam(name = "propertyValue") java.lang.String propertyValue)
            throws ServerException;

}
