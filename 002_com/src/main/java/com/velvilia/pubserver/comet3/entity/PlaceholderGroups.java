package com.velvilia.pubserver.comet3.entity;

public class PlaceholderGroups extends EntityList<PlaceholderGroup> {

  private static final long serialVersionUID = 1L;
}
