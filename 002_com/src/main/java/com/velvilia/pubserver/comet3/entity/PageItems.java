package com.velvilia.pubserver.comet3.entity;

public class PageItems extends EntityList<PageItem> {

  private static final long serialVersionUID = 1L;
}
