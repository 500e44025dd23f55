package com.velvilia.pubserver.comet3.entity;

public class Placeholders extends EntityList<Placeholder> {

  private static final long serialVersionUID = 1L;
}
