package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

public class Action implements Serializable {

  private static final long serialVersionUID = 1L;
}
