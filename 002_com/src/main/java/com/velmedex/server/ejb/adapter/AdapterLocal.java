package com.velmedex.server.ejb.adapter;

/**
 * This interace contains methods for communicating with the adapter inside InDesign.
 * @see AdapterRemote
 * @see AdapterLocal
 */
public interface AdapterLocal extends AdapterRemote
{
}
