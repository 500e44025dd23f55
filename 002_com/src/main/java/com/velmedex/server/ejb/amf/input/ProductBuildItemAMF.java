/*
 * Holds the identifiers of one item (its own and parent id, three numbered ids, a string id and a
 * page item id) together with a panel statement id and a label, and writes them out as an XML item
 * element. toXML creates a new buffer and hands it to append2Buffer. Callers can also pass one
 * shared buffer to append2Buffer repeatedly to build a run of elements, each ending with a
 * newline. panelStatementID and label are not written to the XML; they appear only in toString.
 */
package com.velmedex.server.ejb.amf.input;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

public class ProductBuildItemAMF implements Serializable {
	private static final long serialVersionUID = -1206137244800661969L;
	/**
	 * itemID and parentItemID are written only as the id and parent attributes, so they are
	 * dropped when append2Buffer is called with withNodeAttribute false.
	 */
	private String itemID,parentItemID;
	private String id1,id2,id3,stringID,pageItemID;
	//label for printed page item in page element list
	private String panelStatementID,label;
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getPanelStatementID() {
		return panelStatementID;
	}
	public void setPanelStatementID(String panelStatementID) {
		this.panelStatementID = panelStatementID;
	}
	public String getItemID() {
		return itemID;
	}
	public void setItemID(String itemID) {
		this.itemID = itemID;
	}
	public String getParentItemID() {
		return parentItemID;
	}
	public void setParentItemID(String parentItemID) {
		this.parentItemID = parentItemID;
	}
	public String getId1() {
		return id1;
	}
	public void setId1(String id1) {
		this.id1 = id1;
	}
	public String getId2() {
		return id2;
	}
	public void setId2(String id2) {
		this.id2 = id2;
	}
	public String getId3() {
		return id3;
	}
	public void setId3(String id3) {
		this.id3 = id3;
	}
	/**
	 * @return StringID of an Item
	 */
	public String getStringID() {
		return stringID;
	}
	/** 
	 * @param stringID StringID of an Item
	 */
	public void setStringID(String stringID) {
		this.stringID = stringID;
	}
	/**
	 * @return PageItemID if Item is a PagedItem otherwise null
	 */
	public String getPageItemID() {
		return pageItemID;
	} 
	/** 
	 * @param pageItemID PageItemID if Item is a PagedItem otherwise null
	 */
	public void setPageItemID(String pageItemID) {
		this.pageItemID = pageItemID;
	}
	public String toXML(boolean withNodeAttribute){
		StringBuffer bufRes = new StringBuffer();
		append2Buffer(bufRes,withNodeAttribute);
		return bufRes.toString();
	}
	/**
	 * Appends one complete item element to bufRes and returns that same buffer, so calls can be
	 * chained. A null buffer is returned as is and nothing is appended.
	 */
	public StringBuffer append2Buffer(StringBuffer bufRes, boolean withNodeAttribute){
		if(bufRes != null){
			// With the flag set, itemID "7" and parentItemID "3" give <item id="7" parent="3">;
			// without it the tag carries no attributes.
			if(withNodeAttribute)
				bufRes.append("<item id=\"").append(getItemID()).append("\" parent=\"").append(getParentItemID()).append("\">");
			else
				bufRes.append("<item>");
			// These values are appended unchanged, so a null field is written as the text "null"
			// inside its element.
			bufRes.append("<ID>").append(getId1()).append("</ID>");
			bufRes.append("<ID2>").append(getId2()).append("</ID2>");
			bufRes.append("<ID3>").append(getId3()).append("</ID3>");
			// Of all the values, only stringID goes through CASUtils.string2xml before it is
			// appended.
			bufRes.append("<stringID>").append(CASUtils.string2xml(getStringID())).append("</stringID>");
			bufRes.append("<pageitemID>").append(getPageItemID()).append("</pageitemID>");
			bufRes.append("</item>\n");			
		}
		return bufRes;
	}
	@Override
	public String toString() {
		final StringBuffer sb=new StringBuffer();
		sb.append("itemID:").append(itemID);
		sb.append("|parentItemID:").append(parentItemID);
		sb.append("|id:").append(id1);
		sb.append("|id2:").append(id2);
		sb.append("|id3:").append(id3);
		sb.append("|stringID:").append(stringID);
		sb.append("|pageItemID:").append(pageItemID);
		sb.append("|panelStatementID:").append(panelStatementID);
		sb.append("|label:").append(label);
		return sb.toString();
	}
}
