package com.velmedex.server.ejb.indesignserver.cscripts;

import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents a C-Script with certain parameters
 * ready to run.
 */
public class CScript {

	private static final Logger LOGGER = LoggerFactory.getLogger(CScript.class);

	// The script code to use
	private String script = "int main() {return 0;}";
	
	// The id of the document to run the script on
	private final String documentID;
	
	// An array of parameters for inserting into the script
	// those are inserted directly into the script code replacing 
	// place holders of the form <n>.
	// n = parameter position counting from 0
	private final String[] params;
	
	// The comet server object to use
	private final Comet comet;
	
	/**
	 * Constructor with comet server object
	 * 
	 * @param docID 
	 * 		The id of the document to execute the script on
	 * @param script
	 * 		The script that should be executed on the specified document
	 * @param params 
	 * 		An array containing the parameter values to insert into the script.
	 * 		Those values will be inserted directly into the script replacing the special
	 * 		value placeholders.<br>
	 * 		Placeholders are of the form <n>. Places holders will be replaced accordingly. So
	 * 		if parameters for place holder <2> exist, the array should be of size of at least 3 with a valid
	 * 		entry.
	 *  
	 * @param comet 
	 * 		The comet object to use
	 */
	public CScript(String docID, String script, String[] params, Comet comet) {
		documentID = docID;
		this.script = script;
		this.params = params;
		this.comet = comet;
	}

	
	/**
	 * Execute the script contained in this object on the document 
	 * specified in the constructor of this class.
	 * 
	 * @throws ServerException
	 * @return the result of executing the script code
	 */
	public String execScript() throws ServerException {
		// Placeholders are filled in on every call, so the same object can be executed repeatedly.
		// The document id is passed both as the target and as the last argument.
		return comet.execCScriptCode(null, documentID, prepareScript(params), "", "",Comet.DEFAULT_PDF_PROFILE, documentID);
	}
	
	
	/**
	 * Fills in the parameters into the script replacing the place holders.
	 * @param params the parameter values, may be null
	 * @return the script code with the place holders replaced
	 */
	private String prepareScript(String[] params) {
		String result = script;
		String tmp;
		
		// With null params the script is returned as stored and nothing is logged.
		if (params == null) {
			return result;
		}
		
		// Tokens are replaced in ascending order, so a value for <0> that itself contains "<1>" is
		// then replaced by params[1].
		for(int i= 0; i < params.length; i++) {
			// For i = 2 the token is "<2>"; placeholders at or beyond params.length stay in the
			// script verbatim.
			tmp = "<" + i +">";
			result = CASUtils.replaceAll(result,tmp, params[i],1000);	
		}
		// Logs the whole script, including the substituted parameter values, at info level.
		LOGGER.info("prepareScript():\n" + result);
		return result;
	}
}
