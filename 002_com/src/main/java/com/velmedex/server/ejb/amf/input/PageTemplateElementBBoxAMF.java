/*
 * Serializable bean holding a bounding box as four string edges, left, top, right and bottom, each
 * starting as an empty string. toXML writes them as one BBox element with child elements in that
 * order, and PageTemplateElementAMF.toXML embeds the result inside its template element.
 */
package com.velmedex.server.ejb.amf.input;

import java.io.Serializable;

/**
 * A POJO for PageTemplateElementBBoxAMF data, which is used in 
 * FlashBuilder client-server AMF communication.
 */
public class PageTemplateElementBBoxAMF implements Serializable{

	private static final long serialVersionUID = -1554841825920985171L;
	private String left;
    private String top;
    private String right;
    private String bottom;
	public PageTemplateElementBBoxAMF() {
		super();
		this.left = "";
        this.top = "";
        this.right = "";
        this.bottom = "";
	}
	
	public String getLeft() {
		return left;
	}
	public void setLeft(String left) {
		this.left = left;
	}
	public String getTop() {
		return top;
	}
	public void setTop(String top) {
		this.top = top;
	}
	public String getRight() {
		return right;
	}
	public void setRight(String right) {
		this.right = right;
	}
	public String getBottom() {
		return bottom;
	}
	public void setBottom(String bottom) {
		this.bottom = bottom;
	}

	/**
	 * Values are appended as stored without passing through escaping, and a null edge set through
	 * a setter is written as the text null.
	 */
	public String toXML() {
		StringBuffer res = new StringBuffer();
		res.append("<BBox>");
		
		res.append("<Left>");
		res.append(left);
		res.append("</Left>\n");
		
		res.append("<Top>");
		res.append(top);
		res.append("</Top>\n");
		
		res.append("<Right>");
		res.append(right);
		res.append("</Right>\n");
		
		res.append("<Bottom>");
		res.append(bottom);
		res.append("</Bottom>\n");
		res.append("</BBox>");
		return res.toString();
	}
    
}
