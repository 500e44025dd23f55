/*
 * Reads placeholders and placeholder groups from the Comet bridge and returns them as a list, as a
 * map keyed by id, or as the groups object. Each public method reaches the bridge through
 * getCometBridgeLocal, which does a JNDI lookup on every call but reuses one InitialContext per
 * bean instance. Bridge and lookup failures are wrapped in ServerException, with code 1 for
 * placeholder reads and code 2 for group reads.
 */
package com.velmedex.server.ejb.placeholderV40;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velvilia.pubserver.comet3.entity.Placeholders;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashMap;

import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

@Stateless
public class PlaceholderV40Bean implements PlaceholderV40Local {
	
    /**
     * Null until the first bridge lookup, then kept and reused for later lookups by the same bean
     * instance.
     */
    private InitialContext initialContext = null;

    /**
     * Looks up the bridge under its fixed global JNDI name on every call. A failed lookup is
     * printed and then rethrown unchanged, so callers still receive the NamingException.
     */
    private CometBridgeLocal getCometBridgeLocal() throws NamingException{
		CometBridgeLocal result = null;
		try{
			if (this.initialContext == null) this.initialContext = new InitialContext();	
	Object obj = initialContext.lookup("java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal");
               
			return result = (CometBridgeLocal)obj;
		} catch (NamingException e) {
			e.printStackTrace();
			throw e;
		}
        }
 
    
    
    /**
     * This function returns an array of placeholder items
     * @param sessionID
     * @return the placeholders, or null if the bridge returned none
     * @throws ServerException
     */
    public ArrayList<Placeholder> getPlaceholders(String sessionID) 
    																throws ServerException{
      
        Placeholders placeholder = null;	
        ArrayList<Placeholder> result = null;

         placeholder = getPlaceholdersFromCometBridge(sessionID);
        if(placeholder != null){
       
			// The bridge's list is copied into a new ArrayList, so adding to or removing from the
			// returned list leaves the list held by Placeholders unchanged.
			result = new ArrayList<Placeholder>(placeholder.getList());
		}
		
		
      return result;
    }
    
    /**
     * Shared by getPlaceholders and getPlaceholdersAsHashMap, so both report a failure the same
     * way: ServerException code 1 carrying the cause's localized message.
     */
    private Placeholders getPlaceholdersFromCometBridge(String sessionID) throws ServerException {
		Placeholders result = null;
		try {			
			result = getCometBridgeLocal().getPlaceholders();
		} catch (CometException | InvalidSessionException | NamingException e) {
			throw new ServerException(1,  this.getClass().getName(), e.getLocalizedMessage());
		}
                
		return result;
	}
    
    /**
     * Returns the placeholders keyed by their id.
     */
    public HashMap<String, Placeholder> getPlaceholdersAsHashMap(String sessionID) throws ServerException {
	// Starts as an empty map, so a null answer from the bridge gives an empty map here, whereas
	// getPlaceholders returns null in that case.
	HashMap<String, Placeholder> result = new HashMap<String, Placeholder>();
	Placeholders placeholders = getPlaceholdersFromCometBridge(sessionID);
	if(placeholders != null){
		for(Placeholder pla : placeholders){
			// Keys are the decimal text of the id, so id 17 is stored under "17". A later
			// placeholder with the same id replaces the earlier one.
			result.put(Integer.toString(pla.getId()), pla);
		}
	}
	return result;
    }
    
    
    
    public PlaceholderGroups getPlaceholderGroups(String sessionID) throws ServerException{
    	 PlaceholderGroups result = null;
    	try {
    		result = getCometBridgeLocal().getPlaceholderGroups();
		} catch (CometException | InvalidSessionException | NamingException e) {
			throw new ServerException(2,  this.getClass().getName(), e.getLocalizedMessage());
		}
		return result;
    }
    
}
