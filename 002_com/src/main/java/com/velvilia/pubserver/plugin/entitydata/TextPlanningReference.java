package com.velvilia.pubserver.plugin.entitydata;

/**
 * A reference of a planning to texts.
 */
public class TextPlanningReference extends PlanningReference {

  private static final long serialVersionUID = 3706475419583559022L;
}
