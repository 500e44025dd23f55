package com.velmedex.server.ejb.placeholderV40;

import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashMap;

import javax.ejb.Local;

/**
 * Local interface used to get placeholder-data from the database.
 */
@Local
public interface PlaceholderV40Local {

    /**
     * Returns a PlaceholderGroups object having all related data to groups 
     * @return  PlaceholderGroups object having allgroup-data from database
     * @throws ServerException
     */
    public PlaceholderGroups getPlaceholderGroups(String sessionID) throws ServerException;

    /**
     * Returns an ArrayList having all related data to the placeholders 
     * @return  ArrayList having allplaceholder-data from database
     * @throws ServerException
     */
    public ArrayList<Placeholder> getPlaceholders(String sessionID) throws ServerException;
    
    /**
     * Returns all related data to the placeholders 
     * the return-object is a HashMap 
     * HashMap key: placeholder.PlaceholderID 
     * HashMap obj: placeholder-data from database
     * 
     * @return  HashMap<String, Placeholder> having allplaceholder-data from database
     * @throws ServerException
     */

    public HashMap<String, Placeholder> getPlaceholdersAsHashMap(String sessionID) throws ServerException;
    


}
