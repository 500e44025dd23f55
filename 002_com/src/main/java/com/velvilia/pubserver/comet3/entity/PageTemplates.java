package com.velvilia.pubserver.comet3.entity;

/**
 * The page templates of the comet configuration.
 */
public class PageTemplates extends EntityList<PageTemplate> {

  private static final long serialVersionUID = 8294230279532052832L;
}
