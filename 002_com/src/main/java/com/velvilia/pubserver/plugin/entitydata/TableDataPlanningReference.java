package com.velvilia.pubserver.plugin.entitydata;

/**
 * A reference of a planning to table data.
 */
public class TableDataPlanningReference extends PlanningReference {

  private static final long serialVersionUID = 5286040252079201171L;
}
