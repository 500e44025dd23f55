package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

public class PathPoint implements Serializable{
	private static final long serialVersionUID = 8314977160141397510L;
	private int num;
	private String type;
	private float t1X;
	private float t1Y;
	private float x;
	private float y;
	private float t2X;
	private float t2Y;
	
	public int getNum() {
		return num;
	}
	public void setNum(final int num) {
		this.num = num;
	}
	public String getType() {
		return type;
	}
	public void setType(final String type) {
		this.type = type;
	}
	public float getT1X() {
		return t1X;
	}
	public void setT1X(final float t1x) {
		t1X = t1x;
	}
	public float getT1Y() {
		return t1Y;
	}
	public void setT1Y(final float t1y) {
		t1Y = t1y;
	}
	public float getX() {
		return x;
	}
	public void setX(final float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(final float y) {
		this.y = y;
	}
	public float getT2X() {
		return t2X;
	}
	public void setT2X(final float t2x) {
		t2X = t2x;
	}
	public float getT2Y() {
		return t2Y;
	}
	public void setT2Y(final float t2y) {
		t2Y = t2y;
	}
	
	public String toXML(){
		//<pathpoint num="3" type="cusp" t1_x="0.000000" t1_y="0.000000" x="29.921255" y="206.299210" t2_x="0.000000" t2_y="0.000000" />
	    return "<pathpoint num=\""+CASUtils.string2attribute(CASUtils.ifnull(getNum(),"1"))+"\" " +
	    		"type=\""+CASUtils.string2attribute(CASUtils.ifnull(getType(),"point"))+"\" " +
	    		"t1_x=\""+CASUtils.string2attribute(CASUtils.ifnull(getT1X(),"0.0"))+"\" " +
	    		"t1_y=\""+CASUtils.string2attribute(CASUtils.ifnull(getT1Y(),"0.0"))+"\" " +
	    		"x=\""+CASUtils.string2attribute(CASUtils.ifnull(getX(),"0.0"))+"\" " +
	    		"y=\""+CASUtils.string2attribute(CASUtils.ifnull(getY(),"0.0"))+"\" " +
	    		"t2_x=\""+CASUtils.string2attribute(CASUtils.ifnull(getT2X(),"0.0"))+"\" " +
	    		"t2_y=\""+CASUtils.string2attribute(CASUtils.ifnull(getT2Y(),"0.0"))+"\" />\n";
	}
	
}
