package com.velvilia.pubserver.plugin.entitydata;

/**
 * A reference of a planning to cords.
 */
public class CordPlanningReference extends PlanningReference {

  private static final long serialVersionUID = -1998190291479824981L;
}
