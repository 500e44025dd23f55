/*
 * Base for plugins that run a publication job on the rendering server, either as a workflow step
 * or as a Pub planner download. Both exec overloads look up the rendering server plugin for the
 * current session, ask the subclass for a PublicationJob built from the parameters, and pass both
 * to execPublicationJob. The download variant also zips the returned result into a byte array. The
 * label and GUI-parameter methods answer with the class name and an empty list.
 */
package com.velvilia.pubserver.comet.renderer.legacy;

import com.velvilia.pubserver.comet.renderer.PublicationJob;
import com.velvilia.pubserver.comet.renderer.RenderingServerLocal;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.util.Zip;
import com.velmedex.server.ejb.download.PubPlannerDownloadLocal;
import com.velmedex.server.ejb.rendering.RenderingPlugin;
import com.velmedex.server.entities.results.GuiParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractPublicationJobPlugin extends PluginControlDefault implements RenderingPlugin,PubPlannerDownloadLocal {

  @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
  public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
    // Ignores lang and returns the fully qualified name of the concrete subclass.
    return this.getClass().getName();
  }

  @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
  public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
    List<GuiParameter> result = new ArrayList<GuiParameter>();

    // no parameters needed

    return result;
  }
  
  
  /**
   * tries to get a valid publicationId from the parameters
   */
  public String getPublicationId(final Map<String, Object> parameters) {
    // Reads the "<DOCUMENT_ID>" key, the same key the document plugin reads. A null map or absent
    // key gives null, a null value gives an empty string, and anything else gives the value's
    // toString.
    if (parameters != null && parameters.containsKey("<DOCUMENT_ID>")) {
      Object id = parameters.get("<DOCUMENT_ID>");
      return id == null ? "" : id.toString();
    } else {
      return null;
    }
  }

  public abstract PublicationJob getPublicationJob(Map<String, Object> parameters);

  @PubServerMethod(label = "Workflow method AbstractPublicationJobPlugin", type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_JOB, description = "Plugin method called to start a workflow job")
  public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws PubServerException {
    // Workflow variant: whatever execPublicationJob returns is not kept here.
    RenderingServerLocal renderer = (RenderingServerLocal) PluginUtils.getPlugin("com.velvilia.pubserver.comet.renderer.RenderingServer", getSessionId(), RenderingServerLocal.class);
    renderer.execPublicationJob(parameters, getPublicationJob(parameters));
  }
  
  
  @Override
  @PubServerMethod(label = "Download method AbstractPublicationJobPlugin", type = PluginMethod.MethodType.PUB_PLANNER_DOWNLOAD, description = "Plugin method called to start download job")
  public byte[] exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters,
          @PubServerMethodParameter(name = "documents") final List<String> documents) throws PubServerException {
    // Download variant: the lookup and job creation match the workflow exec, but the rendering
    // result goes through Zip.getBytes so the download interface receives a byte array.
    RenderingServerLocal renderer = (RenderingServerLocal) PluginUtils.getPlugin("com.velvilia.pubserver.comet.renderer.RenderingServer", getSessionId(), RenderingServerLocal.class);
    return Zip.getBytes(renderer.execPublicationJob(parameters, getPublicationJob(parameters)));
  }
}
