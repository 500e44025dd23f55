package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

public class ParentInfo implements Serializable{

	private static final long serialVersionUID = 140622325498145429L;
	private String frame;
	private String group;
	private String page;
	private String spread;
	private String document;
	private String layer;
	private String layerName;

	public String getFrame() {
		return frame;
	}
	public String getGroup() {
		return group;
	}
	public String getPage() {
		return page;
	}
	public String getSpread() {
		return spread;
	}
	public String getDocument() {
		return document;
	}
	public String getLayer() {
		return layer;
	}
	public String getLayerName() {
		return layerName;
	}

	
	public void setFrame(final String frame) {
		this.frame = frame;
	}
	public void setGroup(final String group) {
		this.group = group;
	}
	public void setPage(final String page) {
		this.page = page;
	}
	public void setSpread(final String spread) {
		this.spread = spread;
	}
	public void setDocument(final String document) {
		this.document = document;
	}
	public void setLayer(String layer) {
		this.layer = layer;
	}
	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}
	public String toLightXML(){
		StringBuffer res = new StringBuffer();
		res.append("<frame>"+CASUtils.string2xml(CASUtils.ifnull(getFrame(),""))+"</frame>\n");	
		res.append("<group>"+CASUtils.string2xml(CASUtils.ifnull(getGroup(),""))+"</group>\n");	
		res.append("<page>"+CASUtils.string2xml(CASUtils.ifnull(getPage(),""))+"</page>\n");	
		res.append("<spread>"+CASUtils.string2xml(CASUtils.ifnull(getSpread(),""))+"</spread>\n");
		res.append("<document>"+CASUtils.string2xml(CASUtils.ifnull(getDocument(),""))+"</document>\n");
		res.append("<layer>"+CASUtils.string2xml(CASUtils.ifnull(getLayer(),""))+"</layer>\n");
		res.append("<layer_name>"+CASUtils.string2xml(CASUtils.ifnull(getLayerName(),""))+"</layer_name>\n");
		return res.toString();
	}
	
	public String toXML(final String nodeName){
		return toXML(nodeName, "");
	}
	
	public String toXML(final String nodeName, final String notifyDefaultLayerName){
		StringBuffer res = new StringBuffer();
		res.append("<"+nodeName);
		res.append(" frame=\""+CASUtils.string2attribute(CASUtils.ifnull(getFrame(),""))+"\"");	
		res.append(" group=\""+CASUtils.string2attribute(CASUtils.ifnull(getGroup(),""))+"\"");	
		res.append(" page=\""+CASUtils.string2attribute(CASUtils.ifnull(getPage(),""))+"\"");	
		res.append(" spread=\""+CASUtils.string2attribute(CASUtils.ifnull(getSpread(),""))+"\"");
		res.append(" document=\""+CASUtils.string2attribute(CASUtils.ifnull(getDocument(),""))+"\"");
		res.append(" layer=\""+CASUtils.string2attribute(CASUtils.ifnull(getLayer(),""))+"\"");
		res.append(" layer_name=\""+CASUtils.string2attribute(CASUtils.ifnull(getLayerName(),CASUtils.string2attribute(CASUtils.ifnull(notifyDefaultLayerName,""))))+"\" />\n");
		return res.toString();		
	}

}
