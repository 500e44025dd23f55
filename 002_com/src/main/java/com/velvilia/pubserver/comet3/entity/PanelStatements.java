package com.velvilia.pubserver.comet3.entity;

public class PanelStatements extends EntityList<PanelStatement> {

  private static final long serialVersionUID = 1L;
}
