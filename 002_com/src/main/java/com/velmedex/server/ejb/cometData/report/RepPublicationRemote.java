/*
 * Adds no members, so it shares every method and JNDI_NAME of RepPublicationLocal.
 */
package com.velmedex.server.ejb.cometData.report;

public interface RepPublicationRemote extends RepPublicationLocal {
}
