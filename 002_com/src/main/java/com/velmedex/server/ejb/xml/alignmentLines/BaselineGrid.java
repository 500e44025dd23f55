/*
 * Holds the start, increment and color of a baseline grid, read from a JDOM element's attributes
 * by the constructor or set afterwards.
 */
package com.velmedex.server.ejb.xml.alignmentLines;

import java.io.Serializable;

import org.jdom.Element;

/**
 * Baseline grid settings read from a "baseline-grid" element. Any numeric attribute that is absent
 * defaults to 0.
 */
public class BaselineGrid implements Serializable {

	private static final long serialVersionUID = 2905874615720934401L;

	private Double start;
	private Double increment;
	private String color;

	public BaselineGrid() {
		this(null);
	}

	public BaselineGrid(Element baselineGrid) {
		super();
		// A null element, as the no-argument constructor passes, leaves every field null rather
		// than 0.
		if (baselineGrid != null) {
			// A present but non-numeric attribute makes parseDouble throw NumberFormatException
			// out of the constructor.
			setStart(Double.parseDouble(baselineGrid.getAttributeValue("start", "0")));
			setIncrement(Double.parseDouble(baselineGrid.getAttributeValue("increment", "0")));
			// Color has no default, so an absent attribute leaves it null.
			setColor(baselineGrid.getAttributeValue("color"));
		}
	}

	public Double getStart() {
		return start;
	}

	public void setStart(Double start) {
		this.start = start;
	}

	public Double getIncrement() {
		return increment;
	}

	public void setIncrement(Double increment) {
		this.increment = increment;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

}
