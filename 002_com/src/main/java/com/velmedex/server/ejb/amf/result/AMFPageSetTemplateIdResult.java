/*
 * Result of setting a page's template: the page index, the template id and a boolean outcome.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFPageSetTemplateIdResult implements Serializable {
	private static final long serialVersionUID = 3749616520838988766L;
	private int pageIndex,pagetTemplateID;
	/**
	 * res starts false and the two ints start at 0 until their setters are called.
	 */
	private boolean res;
	
	public boolean isRes() {
		return res;
	}
	public void setRes(boolean res) {
		this.res = res;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public int getPagetTemplateID() {
		return pagetTemplateID;
	}
	public void setPagetTemplateID(int pagetTemplateID) {
		this.pagetTemplateID = pagetTemplateID;
	}
}
