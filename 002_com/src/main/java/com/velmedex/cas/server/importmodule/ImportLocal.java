/*
 * Local view of ImportRemote's operations, plus the JNDI name used to look it up.
 */
package com.velmedex.cas.server.importmodule;

public interface ImportLocal extends ImportRemote {
    final String JNDI_NAME = "java:global/CometServerLight/CometServer/ImportBean!com.velmedex.cas.server.importmodule.ImportLocal";
    
}
