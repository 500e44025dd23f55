package com.velvilia.pubserver.comet3.entity;

/**
 * The find statements of the comet configuration.
 */
public class FindStatements extends EntityList<FindStatement> {

  private static final long serialVersionUID = -7012750867562628502L;
}
