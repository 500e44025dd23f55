package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

public class FindStatement implements Serializable {

  private static final long serialVersionUID = 1L;
}
