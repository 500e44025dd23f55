package com.velmedex.server.ejb.xml.cometgroup;

import java.io.Serializable;
import java.util.Vector;

/**
 * Spread of a comet group with the pages the group covers.
 */
public class Spread implements Serializable {

	private static final long serialVersionUID = -8271360483301926641L;

	private int id;
	private Vector<Page> pages;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Vector<Page> getPages() {
		return pages;
	}

	public void setPages(Vector<Page> pages) {
		this.pages = pages;
	}
}
