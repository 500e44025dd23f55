package com.velmedex.server.entities.results;

import java.io.Serializable;

/**
 * One entry of a combo box GuiParameter: the label shown and the value stored.
 */
public class GuiParameterComboBoxItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private String value;

	public GuiParameterComboBoxItem() {
	}

	public GuiParameterComboBoxItem(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
