package com.velmedex.server.ejb.download;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * This is a local EJB view: it is callable only within the same application, and arguments are
 * passed by reference. Each argument is bound by the name in its annotation.
 */
@Local
public interface PubPlannerDownloadLocal {
	
	/**
	 * Download plugin for the Publication Planner.
	 * 
	 * @param params
	 *            parameters of the download
	 * @param documents
	 *            documents to download
	 * 
	 * @return the download as byte array
	 * 
	 * @throws PubServerException
	 *             occurred exception
	 */
	public byte[] exec ( @PubServerMethodParameter ( name = "params" ) final Map < String, Object > params,
			@PubServerMethodParameter ( name = "documents" ) final List < String > documents )
			throws PubServerException;
}
