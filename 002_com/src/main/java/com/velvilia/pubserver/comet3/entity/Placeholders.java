package com.velvilia.pubserver.comet3.entity;

/**
 * The placeholders of the comet configuration.
 */
public class Placeholders extends EntityList<Placeholder> {

  private static final long serialVersionUID = -4730716614262722116L;
}
