package com.velvilia.pubserver.plugin.entitydata;

/**
 * A reference of a planning to prices.
 */
public class PricePlanningReference extends PlanningReference {

  private static final long serialVersionUID = -7152003227511351836L;
}
