package com.velvilia.pubserver.plugin.entitydata;

/**
 * A reference of a planning to key-value pairs.
 */
public class KeyValuePlanningReference extends PlanningReference {

  private static final long serialVersionUID = -3658411364124193282L;
}
