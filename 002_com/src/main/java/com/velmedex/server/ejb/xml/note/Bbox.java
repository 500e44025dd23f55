/*
 * Holds a note frame's values and writes them as one bbox element. Position, size, stroke,
 * stroke-width, fillindex and opacity become attributes of the start tag. The eight transform
 * values follow as child elements, then the fill, edges, insets, text frame and stroke nodes, each
 * only when it is set. Float fields stay null until set, and toXML then writes the default that it
 * passes to CASUtils.ifnull.
 */
package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.ejb.xml.base.Fill;
import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

/**
 * Frame of a note: position and size, stroke and fill, transform values, and the optional fill,
 * edges, insets, text frame and stroke nodes.
 */
public class Bbox implements Serializable {
	private static final long serialVersionUID = -4493618020924436562L;
	/**
	 * Wrapper Floats stay null until set. toXML gives ifnull "0.0" for each of them, except
	 * opacity, whose default is "50.0".
	 */
	private Float x;
	private Float y;
	private Float width;
	private Float height;
	private String stroke;
	private Float strokeWidth;
	/**
	 * Index into the configured note colours; -1 when none is chosen.
	 */
	private int fillIndex = -1;
	private Float opacity;
	private Float scaleX;
	private Float scaleY;
	private Float angle;
	private Float angleRefX;
	private Float angleRefY;
	private Float skew;
	private Float skewRefX;
	private Float skewRefY;
	/**
	 * Fill is imported from the base package; Edges, Insets, TextFrame and Stroke resolve in this
	 * note package.
	 */
	private Fill fill;
	private Edges edges;
	private Insets insets;
	private TextFrame textframe;
	/**
	 * The stroke child node; the stroke attribute is kept apart in stroke.
	 */
	private Stroke strokeNode;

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
	public Float getWidth() {
		return width;
	}
	public void setWidth(final Float width) {
		this.width = width;
	}
	public Float getHeight() {
		return height;
	}
	public void setHeight(final Float height) {
		this.height = height;
	}
	public String getStroke() {
		return stroke;
	}
	public void setStroke(final String stroke) {
		this.stroke = stroke;
	}
	public Float getStrokeWidth() {
		return strokeWidth;
	}
	public void setStrokeWidth(final Float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	public int getFillIndex() {
		return fillIndex;
	}
	public void setFillIndex(final int fillIndex) {
		this.fillIndex = fillIndex;
	}
	public Float getOpacity() {
		return opacity;
	}
	public void setOpacity(final Float opacity) {
		this.opacity = opacity;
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
	public Fill getFill() {
		return fill;
	}
	public void setFill(final Fill fill) {
		this.fill = fill;
	}
	public Edges getEdges() {
		return edges;
	}
	public void setEdges(final Edges edges) {
		this.edges = edges;
	}
	public Insets getInsets() {
		return insets;
	}
	public void setInsets(final Insets insets) {
		this.insets = insets;
	}
	public TextFrame getTextframe() {
		return textframe;
	}
	public void setTextframe(final TextFrame textframe) {
		this.textframe = textframe;
	}
	public Stroke getStrokeNode() {
		return strokeNode;
	}
	public void setStrokeNode(final Stroke strokeNode) {
		this.strokeNode = strokeNode;
	}

	public String toXML(){
		StringBuffer res = new StringBuffer();
		// The bbox start tag is indented with two tabs, matching Area's area element. Each
		// attribute value goes through ifnull and then string2attribute.
		res.append("\t\t<bbox x=\""+CASUtils.string2attribute(CASUtils.ifnull(getX(),"0.0"))+"\" ");
		res.append("y=\""+CASUtils.string2attribute(CASUtils.ifnull(getY(),"0.0"))+"\" ");
		res.append("width=\""+CASUtils.string2attribute(CASUtils.ifnull(getWidth(),"0.0"))+"\" ");
		res.append("height=\""+CASUtils.string2attribute(CASUtils.ifnull(getHeight(),"0.0"))+"\" ");
		// The stroke attribute defaults to "", so a frame without a stroke colour is written with
		// stroke="".
		res.append("stroke=\""+CASUtils.string2attribute(CASUtils.ifnull(getStroke(),""))+"\" ");
		res.append("stroke-width=\""+CASUtils.string2attribute(CASUtils.ifnull(getStrokeWidth(),"0.0"))+"\" ");
		// fillIndex is a primitive int, so it needs no ifnull or string2attribute and is written
		// as is: -1 when no colour is chosen.
		res.append("fillindex=\""+getFillIndex()+"\" ");
		// This append also closes the start tag with ">". Any new attribute must therefore be
		// appended before this line, or it would land in the element content.
		res.append("opacity=\""+CASUtils.string2attribute(CASUtils.ifnull(getOpacity(),"50.0"))+"\">\n");
		// The transform children go through string2xml, not string2attribute, and carry no leading
		// tabs, unlike the bbox tags. Their names and order match those in Image.toXML.
		res.append("<scale_x>"+CASUtils.string2xml(CASUtils.ifnull(getScaleX(),"0.0"))+"</scale_x>\n");
		res.append("<scale_y>"+CASUtils.string2xml(CASUtils.ifnull(getScaleY(),"0.0"))+"</scale_y>\n");
		res.append("<angle>"+CASUtils.string2xml(CASUtils.ifnull(getAngle(),"0.0"))+"</angle>\n");
		res.append("<angle_ref_x>"+CASUtils.string2xml(CASUtils.ifnull(getAngleRefX(),"0.0"))+"</angle_ref_x>\n");
		res.append("<angle_ref_y>"+CASUtils.string2xml(CASUtils.ifnull(getAngleRefY(),"0.0"))+"</angle_ref_y>\n");
		res.append("<skew>"+CASUtils.string2xml(CASUtils.ifnull(getSkew(),"0.0"))+"</skew>\n");
		res.append("<skew_ref_x>"+CASUtils.string2xml(CASUtils.ifnull(getSkewRefX(),"0.0"))+"</skew_ref_x>\n");
		res.append("<skew_ref_y>"+CASUtils.string2xml(CASUtils.ifnull(getSkewRefY(),"0.0"))+"</skew_ref_y>\n");
		// The optional nodes follow the transform values in this fixed order. Each one is skipped
		// when null and otherwise writes its own element, such as the edges element from
		// Edges.toXML.
		if (fill != null) res.append(fill.toXML());
		if (edges != null) res.append(edges.toXML());
		if (insets != null) res.append(insets.toXML());
		if (textframe != null) res.append(textframe.toXML());
		// The stroke child node is written apart from the stroke attribute above, so one bbox can
		// carry both.
		if (strokeNode != null) res.append(strokeNode.toXML());
		res.append("\t\t</bbox>\n");
		return res.toString();
	}
}
