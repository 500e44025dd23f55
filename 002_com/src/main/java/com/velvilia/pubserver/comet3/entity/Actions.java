package com.velvilia.pubserver.comet3.entity;

public class Actions extends EntityList<Action> {

  private static final long serialVersionUID = 1L;
}
