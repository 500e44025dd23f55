package com.velvilia.pubserver.comet3.entity;

public class PreviewStatements extends EntityList<PreviewStatement> {

  private static final long serialVersionUID = 1L;
}
