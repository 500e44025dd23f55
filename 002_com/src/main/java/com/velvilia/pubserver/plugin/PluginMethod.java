package com.velvilia.pubserver.plugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A method a plugin offers, as the plugin manager lists it: the plugin's mapped name, the method
 * name, its kind and its parameters.
 */
public class PluginMethod implements Serializable {

  private static final long serialVersionUID = 3342551878245471027L;

  public enum MethodType {
    GENERIC, WORKFLOW_JOB, PUBLICATION_WORKFLOW_JOB, PUB_PLANNER_DOWNLOAD, PUB_PLANNER_PARAMETER_CHANGED
  }

  /**
   * A parameter of the method: its name and the name of its type.
   */
  public static class Parameter implements Serializable {

    private static final long serialVersionUID = -5174016946180343150L;

    private final String name;
    private final String type;

    public Parameter(final String name, final String type) {
      this.name = name;
      this.type = type;
    }

    public String getName() {
      return name;
    }

    public String getType() {
      return type;
    }
  }

  private final String pluginMappedName;
  private final String methodName;
  private final MethodType type;
  private String label;
  private final List<Parameter> parameters = new ArrayList<Parameter>();

  public PluginMethod(final String pluginMappedName, final String methodName, final MethodType type, final String label) {
    this.pluginMappedName = pluginMappedName;
    this.methodName = methodName;
    this.type = type;
    this.label = label;
  }

  public String getPluginMappedName() {
    return pluginMappedName;
  }

  public String getMethodName() {
    return methodName;
  }

  public MethodType getType() {
    return type;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
  }

  public List<Parameter> getParameters() {
    return parameters;
  }
}
