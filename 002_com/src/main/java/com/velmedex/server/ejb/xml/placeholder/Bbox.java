/*
 * Serializable holder for a single Svg value, used by Placeholder for both its bbox and its area.
 */
package com.velmedex.server.ejb.xml.placeholder;

import java.io.Serializable;

public class Bbox implements Serializable{
	private static final long serialVersionUID = -6039926686343383392L;
	
	private Svg svg;

	public Svg getSvg() {
		return svg;
	}

	public void setSvg(Svg svg) {
		this.svg = svg;
	}

}
