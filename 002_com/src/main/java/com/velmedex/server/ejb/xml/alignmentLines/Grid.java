/*
 * Holds a layout grid read from a JDOM element: horizontal and vertical division and subdivision
 * values plus a color, each behind a plain getter and setter. The constructor parses the numeric
 * attributes, using "0" when one is absent.
 */
package com.velmedex.server.ejb.xml.alignmentLines;

import java.io.Serializable;

import org.jdom.Element;

public class Grid implements Serializable {
	
	private static final long serialVersionUID = 6254488509465916683L;

	/**
	 * Delegates with null, so every field, including the numeric ones, stays null rather than 0.
	 */
	public Grid() {
		this(null);
	}
	
	public Grid(Element grid) {
		super();
		if (grid!=null) {
			// A present but non-numeric attribute makes this constructor throw
			// NumberFormatException. The color has no default and is null when its attribute is
			// missing.
			setHorizontalDivision(Double.parseDouble(grid.getAttributeValue("horizontal-division","0")));
			setVerticalDivision(Double.parseDouble(grid.getAttributeValue("vertical-division","0")));
			setHorizontalSubdivisions(Double.parseDouble(grid.getAttributeValue("horizontal-subdivisions","0")));
			setVerticalSubdivisions(Double.parseDouble(grid.getAttributeValue("vertical-subdivisions","0")));
			setColor(grid.getAttributeValue("color"));
		}	
	}
	
	private Double horizontalDivision;

	public Double getHorizontalDivision() {
		return horizontalDivision;
	}

	public void setHorizontalDivision(Double horizontalDivision) {
		this.horizontalDivision = horizontalDivision;
	}

	public Double getVerticalDivision() {
		return verticalDivision;
	}

	public void setVerticalDivision(Double verticalDivision) {
		this.verticalDivision = verticalDivision;
	}

	public Double getHorizontalSubdivisions() {
		return horizontalSubdivisions;
	}

	public void setHorizontalSubdivisions(Double horizontalSubdivisions) {
		this.horizontalSubdivisions = horizontalSubdivisions;
	}

	public Double getVerticalSubdivisions() {
		return verticalSubdivisions;
	}

	public void setVerticalSubdivisions(Double verticalSubdivisions) {
		this.verticalSubdivisions = verticalSubdivisions;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * These fields are declared after the accessors. Like horizontalDivision, they start null and
	 * are set only by the element constructor or the setters.
	 */
	private Double verticalDivision;
	private Double horizontalSubdivisions;
	private Double verticalSubdivisions;
	private String color;

}
