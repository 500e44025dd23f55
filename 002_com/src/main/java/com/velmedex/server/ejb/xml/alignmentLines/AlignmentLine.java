package com.velmedex.server.ejb.xml.alignmentLines;

import java.io.Serializable;

import org.jdom.Element;

/**
 * One alignment line (guide) of a spread or page, read from a child of a "guides" element, or a
 * margin line built by AlignmentLinesUtils. Absent numeric attributes default to 0.
 */
public class AlignmentLine implements Serializable {

	private static final long serialVersionUID = -4170954460322675198L;

	private String origin;
	private String direction;
	private Double x;
	private Double y;
	private Double width;
	private Double height;
	private String color;
	/**
	 * "true" for a line drawn on its page only, as text.
	 */
	private String shortline;

	/**
	 * Leaves every field null, because no element is given.
	 */
	public AlignmentLine() {
		this(null);
	}

	public AlignmentLine(Element line) {
		super();
		if (line != null) {
			// Absent attributes parse as 0, but a present non-numeric value throws
			// NumberFormatException.
			setOrigin(line.getAttributeValue("origin", ""));
			setDirection(line.getAttributeValue("direction", ""));
			setX(Double.parseDouble(line.getAttributeValue("x", "0")));
			setY(Double.parseDouble(line.getAttributeValue("y", "0")));
			setWidth(Double.parseDouble(line.getAttributeValue("width", "0")));
			setHeight(Double.parseDouble(line.getAttributeValue("height", "0")));
			setColor(line.getAttributeValue("color"));
			setShortline(line.getAttributeValue("short", "false"));
		}
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

	public Double getWidth() {
		return width;
	}

	public void setWidth(Double width) {
		this.width = width;
	}

	public Double getHeight() {
		return height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getShortline() {
		return shortline;
	}

	public void setShortline(String shortline) {
		this.shortline = shortline;
	}

}
