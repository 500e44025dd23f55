package com.velvilia.pubserver.comet3.entity;

/**
 * The panel statements of the comet configuration.
 */
public class PanelStatements extends EntityList<PanelStatement> {

  private static final long serialVersionUID = 4174011509778452610L;
}
