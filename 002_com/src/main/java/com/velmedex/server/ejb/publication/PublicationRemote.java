package com.velmedex.server.ejb.publication;

/**
 *
 * facade bean
 * 
 */
public interface PublicationRemote extends PublicationLocal {


}
