/*
 * Declares a two-method local EJB contract for report colors: listing all RepColors, or reading
 * the RepColors for one person id.
 */
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.server.entities.cometStandard.report.RepColors;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RepColorsLocal {
	List<RepColors> getAllColors(String userId) throws ServerException;
	RepColors getColorFromPerson(String userId, String personId) throws ServerException;
}
