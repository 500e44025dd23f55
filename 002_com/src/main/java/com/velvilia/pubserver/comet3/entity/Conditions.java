package com.velvilia.pubserver.comet3.entity;

public class Conditions extends EntityList<Condition> {

  private static final long serialVersionUID = 1L;
}
