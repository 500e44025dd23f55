package com.velvilia.pubserver.comet3.entity;

/**
 * The condition menus of the comet configuration.
 */
public class ConditionMenues extends EntityList<ConditionMenue> {

  private static final long serialVersionUID = -8798967872610251241L;
}
