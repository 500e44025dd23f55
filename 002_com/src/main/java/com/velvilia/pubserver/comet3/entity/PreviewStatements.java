package com.velvilia.pubserver.comet3.entity;

/**
 * The preview statements of the comet configuration.
 */
public class PreviewStatements extends EntityList<PreviewStatement> {

  private static final long serialVersionUID = -8542949134077531780L;
}
