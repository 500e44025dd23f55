/*
 * Serializable pair that links a page id to a template id, both kept as strings and null until
 * set.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFPageTemplateInfo implements Serializable {

	private static final long serialVersionUID = 4693617159662460763L;
	private String pageID;
	private String templateID;
	public String getPageID() {
		return pageID;
	}
	public void setPageID(String pageID) {
		this.pageID = pageID;
	}
	public String getTemplateID() {
		return templateID;
	}
	public void setTemplateID(String templateID) {
		this.templateID = templateID;
	}
	
	
}
