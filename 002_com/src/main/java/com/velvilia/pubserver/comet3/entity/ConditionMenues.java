package com.velvilia.pubserver.comet3.entity;

public class ConditionMenues extends EntityList<ConditionMenue> {

  private static final long serialVersionUID = 1L;
}
