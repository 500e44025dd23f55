/*
 * Declares the local EJB calls for page templates: listing them for a session, fetching one
 * template or its preview bytes, and turning a template's elements into PageTemplateElementAMF or
 * BBox lists.
 */
package com.velmedex.server.ejb.pagetemplates;

import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velmedex.server.ejb.amf.input.PageTemplateElementAMF;
import com.velmedex.server.ejb.xml.base.BBox;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;

import javax.ejb.Local;

@Local
public interface PageTemplatesLocal {

	/**
	 * get pageTemplateElements as PageTemplateElementAMF
	 * @param template
	 */
	public ArrayList<PageTemplateElementAMF>  getPageTemplateElementAMF(PageTemplate.Templates template) throws ServerException;

	/**
	 * get pageTemplateElements as BBox
	 * @param template
	 */
	public ArrayList<BBox> getPageTemplateElements(PageTemplate.Templates template) throws ServerException;

	public PageTemplates getPageTemplates(String sessionID) throws ServerException;

	/**
	 * The pageTemplateID parameter is a boxed Integer, so callers may pass null. As with the other
	 * generic lookups here, the compiler does not check T against outputFormat.
	 */
	public <T> ArrayList<T> getPageTemplates(String sessionID, final Integer pageTemplateID, String[] elements, Class<?> outputFormat) throws ServerException;


	/**
	 * Takes the same PageTemplate.Templates argument as getPageTemplateElementAMF and yields the
	 * same element type.
	 */
	public ArrayList<PageTemplateElementAMF> convertTemplatesToPageTemplateElementAMF(PageTemplate.Templates ts) throws ServerException;

	public byte[] getPageTemplatePreview (final String sessionID, final int pageTemplateID) throws ServerException;

	public PageTemplate getPageTemplate(String sessionID, final int pageTemplateID) throws ServerException;
}
