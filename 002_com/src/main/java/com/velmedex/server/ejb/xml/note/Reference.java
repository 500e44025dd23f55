package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

public class Reference implements Serializable{
	private static final long serialVersionUID = -1359141758254017646L;
	private String type;
	private int uid;
	private String id;
	private String start;
	private String end;
	private Float x;
	private Float y;
	private Bbox bbox;
	private Area area;
	
	public void init(int fillIndex){
		bbox = new Bbox();
		area = new Area();
		
		start = "0";
		end = "-1";//bis zum ende
		x = new Float(1);
		y = new Float(1);
		
		bbox.setX(1f);
		bbox.setY(1f);
		bbox.setHeight(80f);
		bbox.setWidth(120f);
		bbox.setFillIndex(fillIndex);
		bbox.setStroke("");
		bbox.setStrokeWidth(1f);
		bbox.setScaleX(new Float(1d));
		bbox.setScaleY(new Float(1d));
		bbox.setOpacity(50f);
		
		type = "pageindex";
		uid = 0;
	}
	
	public Area getArea() {
		return area;
	}
	public void setArea(final Area area) {
		this.area = area;
	}
	public Bbox getBbox() {
		return bbox;
	}
	public void setBbox(final Bbox bbox) {
		this.bbox = bbox;
	}
	public Float getX() {
		return x;
	}
	public void setX(final Float x) {
		this.x = x;
	}
	public Float getY() {
		return y;
	}
	public void setY(final Float y) {
		this.y = y;
	}
	
	public String getType() {
		return type;
	}
	public int getUid() {
		return uid;
	}
	public String getId() {
		return id;
	}
	public String getStart() {
		return start;
	}
	public String getEnd() {
		return end;
	}
	
	public void setType(final String type) {
		this.type = type;
	}
	public void setUid(final int uid) {
		this.uid = uid;
	}
	public void setId(final String id) {
		this.id = id;
	}
	public void setStart(final String start) {
		this.start = start;
	}
	public void setEnd(final String end) {
		this.end = end;
	}

	public String toLightXML(){
		 StringBuffer res = new StringBuffer();
		 res.append("\t<type>"+ CASUtils.string2xml(CASUtils.ifnull(getType(),""))+"</type>\n");
		 res.append("\t<x>"+ CASUtils.string2xml(CASUtils.ifnull(getX(),""))+"</x>\n");
		 res.append("\t<y>"+ CASUtils.string2xml(CASUtils.ifnull(getY(),""))+"</y>\n");
		 return res.toString();
	}
	
	public String toXML(){	
		StringBuffer res = new StringBuffer();
		res.append("\t<reference type=\""+
				CASUtils.string2attribute(CASUtils.ifnull(getType(),""))+
				"\" uid=\""+
				CASUtils.string2attribute(CASUtils.ifnull(getUid(),""))+"\" ");
		res.append("id=\""+CASUtils.string2attribute(CASUtils.ifnull(getId(),""))+"\" ");
		res.append("x=\""+CASUtils.string2attribute(CASUtils.ifnull(getX(),""))+"\" ");
		res.append("y=\""+CASUtils.string2attribute(CASUtils.ifnull(getY(),""))+"\" ");
		res.append("start=\""+CASUtils.string2attribute(CASUtils.ifnull(getStart(),""))+"\" ");
		res.append("end=\""+CASUtils.string2attribute(CASUtils.ifnull(getEnd(),""))+"\" >\n");
		
		if (bbox!=null){
			res.append(getBbox().toXML());
		}else{
			res.append("\t\t<bbox></bbox>");
		}
		
		if (area!=null){
			res.append(getArea().toXML());
		}else{
			res.append("\t\t<area></area>");
		}
		
		res.append("\t</reference>");
		return res.toString();
	}
}
