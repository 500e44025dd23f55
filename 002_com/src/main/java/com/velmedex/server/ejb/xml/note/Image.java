/*
 * Holds a note image as two strings, path and content, and ten Float placement values, all null
 * until set. toXML is its only logic: it writes an image element with one child per field in a
 * fixed order. Each value passes through CASUtils.ifnull, with "" as the default for the strings
 * and "0.0" for the numbers, and then through string2xml. Comment.toXML appends this output inside
 * its comment element when an image is set.
 */
package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

/**
 * Image of a note comment with its placement; every value is written as a child element.
 */
public class Image implements Serializable {
	private static final long serialVersionUID = 1259713626893640152L;
	private String path;
	private String content;
	/**
	 * Wrapper Floats let an unset value stay null; toXML then passes "0.0" to ifnull for it.
	 */
	private Float x;
	private Float y;
	private Float scaleX;
	private Float scaleY;
	private Float angle;
	private Float angleRefX;
	private Float angleRefY;
	private Float skew;
	private Float skewRefX;
	private Float skewRefY;

	public String getPath() {
		return path;
	}
	public void setPath(final String path) {
		this.path = path;
	}
	public String getContent() {
		return content;
	}
	public void setContent(final String content) {
		this.content = content;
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
	public Float getScaleX() {
		return scaleX;
	}
	public void setScaleX(final Float scaleX) {
		this.scaleX = scaleX;
	}
	public Float getScaleY() {
		return scaleY;
	}
	public void setScaleY(final Float scaleY) {
		this.scaleY = scaleY;
	}
	public Float getAngle() {
		return angle;
	}
	public void setAngle(final Float angle) {
		this.angle = angle;
	}
	public Float getAngleRefX() {
		return angleRefX;
	}
	public void setAngleRefX(final Float angleRefX) {
		this.angleRefX = angleRefX;
	}
	public Float getAngleRefY() {
		return angleRefY;
	}
	public void setAngleRefY(final Float angleRefY) {
		this.angleRefY = angleRefY;
	}
	public Float getSkew() {
		return skew;
	}
	public void setSkew(final Float skew) {
		this.skew = skew;
	}
	public Float getSkewRefX() {
		return skewRefX;
	}
	public void setSkewRefX(final Float skewRefX) {
		this.skewRefX = skewRefX;
	}
	public Float getSkewRefY() {
		return skewRefY;
	}
	public void setSkewRefY(final Float skewRefY) {
		this.skewRefY = skewRefY;
	}

	public String toXML(){
		StringBuffer res = new StringBuffer();
		// Unlike Bbox, the image element has no attributes and no leading tabs, so every value,
		// including the position, is a child element.
		res.append("<image>\n");
		res.append("<path>"+CASUtils.string2xml(CASUtils.ifnull(getPath(),""))+"</path>\n");
		// Content is written as element text through string2xml, the same way as the path.
		res.append("<content>"+CASUtils.string2xml(CASUtils.ifnull(getContent(),""))+"</content>\n");
		res.append("<x>"+CASUtils.string2xml(CASUtils.ifnull(getX(),"0.0"))+"</x>\n");
		res.append("<y>"+CASUtils.string2xml(CASUtils.ifnull(getY(),"0.0"))+"</y>\n");
		// The eight transform children use the same names and order as in Bbox.toXML, from scale_x
		// to skew_ref_y.
		res.append("<scale_x>"+CASUtils.string2xml(CASUtils.ifnull(getScaleX(),"0.0"))+"</scale_x>\n");
		res.append("<scale_y>"+CASUtils.string2xml(CASUtils.ifnull(getScaleY(),"0.0"))+"</scale_y>\n");
		res.append("<angle>"+CASUtils.string2xml(CASUtils.ifnull(getAngle(),"0.0"))+"</angle>\n");
		res.append("<angle_ref_x>"+CASUtils.string2xml(CASUtils.ifnull(getAngleRefX(),"0.0"))+"</angle_ref_x>\n");
		res.append("<angle_ref_y>"+CASUtils.string2xml(CASUtils.ifnull(getAngleRefY(),"0.0"))+"</angle_ref_y>\n");
		res.append("<skew>"+CASUtils.string2xml(CASUtils.ifnull(getSkew(),"0.0"))+"</skew>\n");
		res.append("<skew_ref_x>"+CASUtils.string2xml(CASUtils.ifnull(getSkewRefX(),"0.0"))+"</skew_ref_x>\n");
		res.append("<skew_ref_y>"+CASUtils.string2xml(CASUtils.ifnull(getSkewRefY(),"0.0"))+"</skew_ref_y>\n");
		res.append("</image>\n");
		return res.toString();
	}
}
