package com.velvilia.pubserver.comet3.entity;

/**
 * The search conditions of the comet configuration.
 */
public class Conditions extends EntityList<Condition> {

  private static final long serialVersionUID = 6730743659866952936L;
}
