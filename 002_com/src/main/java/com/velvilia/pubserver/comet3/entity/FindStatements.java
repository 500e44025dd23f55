package com.velvilia.pubserver.comet3.entity;

public class FindStatements extends EntityList<FindStatement> {

  private static final long serialVersionUID = 1L;
}
