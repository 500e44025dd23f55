/*
 * Local EJB contract for Pub planner context-menu plugins. It covers a label per language, the GUI
 * parameters to ask for, and an exec that receives those parameters together with the nodes
 * selected in the publication tree and answers with a list of GUI parameters.
 */
package com.velvilia.pubserver.plugins.pubplanner.integration;

import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velmedex.server.entities.cometStandard.report.result.PublicationTreeSelection;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface PubPlannerContextMenu {

  public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params);

  public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang);

  public List<GuiParameter> exec(@PubServerMethodParameter(name = "params") final Map<String, Object> params,
          @PubServerMethodParameter(name = "selection") final List<PublicationTreeSelection> selection) throws ServerException;

}
