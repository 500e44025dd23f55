/*
 * Declares no methods, only two lookup constants for this local bean interface: its portable
 * java:global JNDI name and its mapped name.
 */
package com.velvilia.pubserver.plugins.interfaces;

import javax.ejb.Local;

@Local
public
interface EntityModelCheckLocal {


public static final String JNDINAME = "java:global/EntityModel/EntityModelCheckLocal!com.velvilia.pubserver.plugins.interfaces.EntityModelCheckLocal";
public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.interfaces.EntityModelCheckLocal";

}
