/*
 * Declares the local EJB calls for reading page items, one item's preview bytes and the domain
 * list, each scoped by a session ID and able to fail with ServerException.
 */
package com.velmedex.server.ejb.pageitems;

import com.velvilia.pubserver.comet3.entity.Domain;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Local;

@Local
public interface PageItemsLocal {

	/**
	 * The compiler infers T at the call site and does not link it to the unbounded outputFormat
	 * class, so callers must keep the two consistent themselves.
	 */
	public <T> ArrayList<T> getPageItems(String sessionID, boolean includeInvisible, String pageTemplateNumber, String rowFilter, Class<?> outputFormat) throws ServerException;

	public <T> ArrayList<T> getPageItemsUnfiltered(String sessionID, final boolean includeInvisible, String pageTemplateID, String sqlFilter, Class<?> outputFormat) throws ServerException;

	public PageItem getPageItem(String sessionID, int pageItemID) throws ServerException;

	public byte[] getPageItemPreview(String sessionID, final int pageItemID) throws ServerException;

	public ArrayList<Domain> getDomains(String sessionID) throws ServerException;

}
