package com.velvilia.pubserver.comet3.entity;

/**
 * The placeholder groups of the comet configuration.
 */
public class PlaceholderGroups extends EntityList<PlaceholderGroup> {

  private static final long serialVersionUID = 461384418779658970L;
}
