package com.velmedex.server.ejb.xml.base;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

/**
 * Fill color definition.
 */
public class Fill implements Serializable {
	// Serial UID.
	private static final long serialVersionUID = 3569693085880895896L;

	/**
	 * Color space.
	 */
	private String space;

	/**
	 * Color swatch name.
	 */
	private String name;

	/**
	 * Color space coefficient 1.
	 */
	private Float c1;

	/**
	 * Color space coefficient 2.
	 */
	private Float c2;

	/**
	 * Color space coefficient 3.
	 */
	private Float c3;

	/**
	 * Color space coefficient 4.
	 */
	private Float c4;

	/**
	 * Tint.
	 */
	private Float tint;

	/**
	 * @return the space
	 */
	public String getSpace() {
		return this.space;
	}

	/**
	 * @param space
	 *            the space to set
	 */
	public void setSpace(final String space) {
		this.space = space;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @return the c1
	 */
	public Float getC1() {
		return this.c1;
	}

	/**
	 * @param c1
	 *            the c1 to set
	 */
	public void setC1(final Float c1) {
		this.c1 = c1;
	}

	/**
	 * @return the c2
	 */
	public Float getC2() {
		return this.c2;
	}

	/**
	 * @param c2
	 *            the c2 to set
	 */
	public void setC2(final Float c2) {
		this.c2 = c2;
	}

	/**
	 * @return the c3
	 */
	public Float getC3() {
		return this.c3;
	}

	/**
	 * @param c3
	 *            the c3 to set
	 */
	public void setC3(final Float c3) {
		this.c3 = c3;
	}

	/**
	 * @return the c4
	 */
	public Float getC4() {
		return this.c4;
	}

	/**
	 * @param c4
	 *            the c4 to set
	 */
	public void setC4(final Float c4) {
		this.c4 = c4;
	}

	/**
	 * @return the tint
	 */
	public Float getTint() {
		return this.tint;
	}

	/**
	 * @param tint
	 *            the tint to set
	 */
	public void setTint(final Float tint) {
		this.tint = tint;
	}

	/**
	 * Create XML representation of this object.
	 * @return XML presentation.
	 */
	public String toXML() {

		// Every attribute value goes through string2attribute before it is placed between the
		// quotes, and the attributes are always written in the order space, name, c1 to c4, tint.
		final StringBuilder result = new StringBuilder();

		result.append("<fill ");
		result.append("space=\"");
		// The space falls back to "RGB" and the name to an empty string.
		result.append(CASUtils.string2attribute(CASUtils.ifnull(this.getSpace(), "RGB")));
		result.append("\" ");

		result.append("name=\"");
		result.append(CASUtils.string2attribute(CASUtils.ifnull(this.getName(), "")));
		result.append("\" ");

		result.append("c1=\"");
		// The number fallbacks are written as given, so c4 is written as "-1.000000" while c1 to
		// c3 use "-1.0".
		result.append(CASUtils.string2attribute(CASUtils.ifnull(this.getC1(), "-1.0")));
		result.append("\" ");

		result.append("c2=\"");
		result.append(CASUtils.string2attribute(CASUtils.ifnull(this.getC2(), "-1.0")));
		result.append("\" ");

		result.append("c3=\"");
		result.append(CASUtils.string2attribute(CASUtils.ifnull(this.getC3(), "-1.0")));
		result.append("\" ");

		result.append("c4=\"");
		result.append(CASUtils.string2attribute(CASUtils.ifnull(this.getC4(), "-1.000000")));
		result.append("\" ");

		result.append("tint=\"");
		result.append(CASUtils.string2attribute(CASUtils.ifnull(this.getTint(), "100.000000")));
		result.append("\" />\n");

		return result.toString();

	}

	/**
	 * Create {@link Fill} object from RGB color represented as hex string
	 * @param fillColorRGB RGB color.
	 * @return new {@link Fill} object, or <code>null</code> if the color is not a 6 character string.
	 */

	public static Fill createFillRGB(String fillColorRGB) {
		// Only a bare six-digit hex string is accepted. "#FF8000" has seven characters and gives
		// null. A six-character string with non-hex characters makes parseInt throw
		// NumberFormatException.
		if (fillColorRGB != null && fillColorRGB.length() == 6) {
			Fill result = new Fill();
			result.setSpace("RGB");
			// The name is the hex string itself.
			result.setName(fillColorRGB);
			result.setC4(0.0f);
			result.setTint(100.0f);
			int R = Integer.parseInt(fillColorRGB.substring(0, 2), 16);
			int G = Integer.parseInt(fillColorRGB.substring(2, 4), 16);
			int B = Integer.parseInt(fillColorRGB.substring(4, 6), 16);
			// Components keep the 0 to 255 scale. Example: "FF8000" gives c1 255, c2 128, c3 0.
			result.setC1((float) (R * 1.0));
			result.setC2((float) (G * 1.0));
			result.setC3((float) (B * 1.0));
			return result;
		}
		return null;
	}
}
