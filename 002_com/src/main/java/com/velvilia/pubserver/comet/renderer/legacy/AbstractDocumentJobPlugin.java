/*
 * Base for plugins that hand a document job to the rendering server. A subclass builds the
 * DocumentJob from the workflow parameters, and exec looks up the rendering server plugin and
 * passes both to it. The label and GUI-parameter methods give fixed answers (the class name and an
 * empty list), so a subclass only has to supply the job.
 */
package com.velvilia.pubserver.comet.renderer.legacy;

import com.velvilia.pubserver.comet.renderer.DocumentJob;
import com.velvilia.pubserver.comet.renderer.RenderingServerLocal;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velmedex.server.ejb.rendering.RenderingPlugin;
import com.velmedex.server.entities.results.GuiParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractDocumentJobPlugin extends PluginControlDefault implements RenderingPlugin {

  @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
  public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
    // The lang argument is ignored; the label is always the fully qualified name of the concrete
    // subclass.
    return this.getClass().getName();
  }

  @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
  public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
    List<GuiParameter> result = new ArrayList<GuiParameter>();

    // no parameters needed

    return result;
  }

  /**
   * tries to get a valid documentId from the parameters
   */
  public String getDocumentId(final Map<String, Object> parameters) {
    // There are three outcomes. A null map or a missing "<DOCUMENT_ID>" key gives null, a key
    // mapped to null gives an empty string, and any other value gives its toString. Callers can
    // therefore tell a missing key from an empty one.
    if (parameters != null && parameters.containsKey("<DOCUMENT_ID>")) {
      Object id = parameters.get("<DOCUMENT_ID>");
      return id == null ? "" : id.toString();
    } else {
      return null;
    }
  }

  public abstract DocumentJob getDocumentJob(Map<String, Object> parameters);

  @PubServerMethod(label = "AbstractDocumentJobPlugin.exec", type = PluginMethod.MethodType.WORKFLOW_JOB)
  public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws PubServerException {
    // The rendering server is looked up on each call under the current session id. getDocumentJob
    // is then called once, and its job is passed along with the same parameter map.
    RenderingServerLocal renderer = (RenderingServerLocal) PluginUtils.getPlugin("com.velvilia.pubserver.comet.renderer.RenderingServer", getSessionId(), RenderingServerLocal.class);
    renderer.execDocumentJob(parameters, getDocumentJob(parameters));
  }
}
