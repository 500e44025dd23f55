package com.velmedex.server.ejb.cometData;

/**
 * CometDataLocal is a local business Ejb interface to handle CometServer data read and write access.
 * @see CometDataRemote
 *
 */
public interface CometDataLocal extends CometDataRemote {

    /**
     * Portable java:global name in the form application/module/bean!interface; renaming the bean,
     * module or interface breaks lookups that use this constant.
     */
    public static final String JNDI_NAME = "java:global/CometServerLight/CometServer/CometDataBean!com.velmedex.server.ejb.cometData.CometDataLocal";

}
