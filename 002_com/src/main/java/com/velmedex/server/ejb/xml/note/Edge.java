package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

/**
 * Corner (edge) effect of a note frame: its type, such as "nothing", and its radius.
 */
public class Edge implements Serializable {
	private static final long serialVersionUID = -8848471000549640727L;
	private String type = "nothing";
	private float radius;
	private String value;

	public String getType() {
		return type;
	}
	public void setType(final String type) {
		this.type = type;
	}
	public float getRadius() {
		return radius;
	}
	public void setRadius(final float radius) {
		this.radius = radius;
	}
	public String getValue() {
		return value;
	}
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * nodeName is the corner: all, lt, rt, lb or rb.
	 */
	public String toXML(final String nodeName){
		return "<"+nodeName+" type=\""+CASUtils.string2attribute(CASUtils.ifnull(getType(),"nothing"))+"\" radius=\""+CASUtils.string2attribute(CASUtils.ifnull(getRadius(),"0.0"))+"\">"
				+CASUtils.string2xml(CASUtils.ifnull(getValue(),""))+"</"+nodeName+">\n";
	}
}
