package com.velvilia.pubserver.comet3.entity;

public class PageTemplates extends EntityList<PageTemplate> {

  private static final long serialVersionUID = 1L;
}
