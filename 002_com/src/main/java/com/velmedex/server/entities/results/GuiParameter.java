/*
 * Describes one field or container of a generated form as a serializable value: a FieldType kind,
 * a label, an identifier, a string value, a size in characters and a few flags. Static factories
 * build each kind and fill only what that kind needs. Every other field keeps its default: 40
 * wide, 1 high, not mandatory, editable, canChangeGUI false and an empty translations map. Nested
 * layouts come from passing lists of GuiParameter as panel children or grid rows, which are stored
 * by reference. Each field also has a setter for changes after a factory call.
 */
package com.velmedex.server.entities.results;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuiParameter implements Serializable {

	private static final long serialVersionUID = -4249876982737308546L;

	/**
	 * The kind decides which list the factories fill: lovValues only for COMBOBOX, rows only for
	 * GRID, and children only for the two panel kinds.
	 */
	public enum FieldType {
		TEXTFIELD,
		TEXTAREA,
		COMBOBOX,
		CHECKBOX,
		GRID, 
		LABEL,
		HTML, 
		HORIZONTALPANEL,
		VERTICALPANEL
	}
		
	private String label;
	private String identifier;
	private String value;
	private FieldType type;
	/**
	 * Null for every kind except the one built by getComboBox, unless setLovValues is called.
	 */
	private List<GuiParameterComboBoxItem> lovValues;
	private List<GuiParameter> children;
	/**
	 * No factory sets the group; it stays null until setGroup is called.
	 */
	private String group;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public FieldType getType() {
		return type;
	}

	public void setType(FieldType type) {
		this.type = type;
	}

	public List<GuiParameterComboBoxItem> getLovValues() {
		return lovValues;
	}

	public void setLovValues(List<GuiParameterComboBoxItem> lovValues) {
		this.lovValues = lovValues;
	}	

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getWidthInChars() {
		return widthInChars;
	}

	public void setWidthInChars(int widthInChars) {
		this.widthInChars = widthInChars;
	}

	public int getHeightInChars() {
		return heightInChars;
	}

	public void setHeightInChars(int heightInChars) {
		this.heightInChars = heightInChars;
	}

	/**
	 * These defaults apply wherever a factory does not override them. For example, getTextField
	 * yields a field 40 characters wide and 1 high.
	 */
	private int widthInChars = 40;
	private int heightInChars = 1;
	private boolean mandatory = false;
	private boolean editable = true;
	private boolean canChangeGUI = false;
	
	/**
	 * Starts as an empty map, not null. The getter returns this same map, so entries a caller adds
	 * are kept.
	 */
	private Map<String, String> translations = new HashMap<String, String>();
	/**
	 * Null unless built by getGrid or set through setRows.
	 */
	private List<GuiParameter> rows = null;
	
	/**
	 * The overload without canChangeGUI passes false. The same pattern holds for the text area,
	 * combo box, check box and HTML factories.
	 */
	public static final GuiParameter getTextField(String label, String identifier, String value, boolean canChangeGUI) {
		GuiParameter res = new GuiParameter();
		res.canChangeGUI = canChangeGUI;
		res.label = label;
		res.identifier = identifier;
		res.value = value;
		res.type = FieldType.TEXTFIELD;
		return res;			
	}
	
	public static final GuiParameter getTextField(String label, String identifier, String value) {
		return getTextField(label, identifier, value, false);
	}
	
	public static final GuiParameter getTextArea(String label, String identifier, String value, int lines, boolean canChangeGUI) {
		GuiParameter res = new GuiParameter();
		res.canChangeGUI = canChangeGUI;
		res.label = label;
		res.identifier = identifier;
		res.value = value;
		// Height is at least 3 lines: lines = 1 gives 3, and lines = 8 gives 8. Width stays at the
		// default 40.
		res.heightInChars = Math.max(lines, 3);
		res.type = FieldType.TEXTAREA;
		return res;			
	}
	
	public static final GuiParameter getTextArea(String label, String identifier, String value, int lines) {
		return getTextArea(label, identifier, value, lines, false);
	}
	
	public static final GuiParameter getComboBox(String label, String identifier, String value, List<GuiParameterComboBoxItem> lovValues, boolean canChangeGUI) {
		GuiParameter res = new GuiParameter();
		res.canChangeGUI = canChangeGUI;
		res.label = label;
		res.identifier = identifier;
		res.value = value;
		res.type = FieldType.COMBOBOX;
		res.lovValues = lovValues;
		return res;			
	}
	
	public static final GuiParameter getComboBox(String label, String identifier, String value, List<GuiParameterComboBoxItem> lovValues) {
		return getComboBox(label, identifier, value, lovValues, false);
	}
	
	public static final GuiParameter getCheckBox(String label, String identifier, boolean value, boolean canChangeGUI) {
		GuiParameter res = new GuiParameter();
		res.canChangeGUI = canChangeGUI;
		res.label = label;
		res.identifier = identifier;
		// Because value is a String, the boolean is stored as the text TRUE or FALSE.
		res.value = value?"TRUE":"FALSE";
		res.type = FieldType.CHECKBOX;
		return res;			
	}
	
	public static final GuiParameter getCheckBox(String label, String identifier, boolean value) {
		return getCheckBox(label, identifier, value, false);		
	}
	
	/**
	 * The label also becomes the value. canChangeGUI stays false because this factory has no
	 * parameter for it.
	 */
	public static final GuiParameter getLabel(String label, String identifier) {
		GuiParameter res = new GuiParameter();
		res.label = label;
		res.identifier = identifier;
		res.value = label;
		res.type = FieldType.LABEL;
		return res;			
	}
	
	public static final GuiParameter getHTML(String label, String identifier, String value, int lines, int widthInChars, boolean canChangeGUI) {
		GuiParameter res = new GuiParameter();
		res.canChangeGUI = canChangeGUI;
		res.label = label;
		res.identifier = identifier;
		res.value = value;
		res.type = FieldType.HTML;
		// Unlike getTextArea, the line count is taken as given, with no minimum.
		res.heightInChars = lines;
		res.widthInChars = widthInChars;
		// Set to true, the same as the default, so an HTML field stays editable.
		res.editable = true;
		return res;			
	}
	
	public static final GuiParameter getHTML(String label, String identifier, String value, int lines, int widthInChars) {
		return getHTML(label, identifier, value, lines, widthInChars, false);				
	}
	
	/**
	 * Sets no value and leaves canChangeGUI false. The rows list is kept by reference through
	 * setRows.
	 */
	public static final GuiParameter getGrid(String label, String identifier, List<GuiParameter> rows, int lines, int widthInChars) {
		GuiParameter res = new GuiParameter();
		res.label = label;
		res.identifier = identifier;
		res.setRows(rows);
		res.type = FieldType.GRID;
		res.heightInChars = lines;
		res.widthInChars = widthInChars;
		return res;			
	}
	
	/**
	 * Panels get no label or value, only an identifier and the children list, which is kept by
	 * reference.
	 */
	public static final GuiParameter getHorizontalPanel(String identifier, List<GuiParameter> children) {
		GuiParameter res = new GuiParameter();
		res.identifier = identifier;
		res.type = FieldType.HORIZONTALPANEL;
		res.children = children;
		return res;
	}
	
	public static final GuiParameter getVerticalPanel(String identifier, List<GuiParameter> children) {
		GuiParameter res = new GuiParameter();
		res.identifier = identifier;
		res.type = FieldType.VERTICALPANEL;
		res.children = children;
		return res;
	}
	
	public Map<String, String> getTranslations() {
		return translations;
	}

	public void setTranslations(Map<String, String> translations) {
		this.translations = translations;
	}
	
	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}
	
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public List<GuiParameter> getRows() {
		return rows;
	}

	public void setRows(List<GuiParameter> rows) {
		this.rows = rows;
	}

	public List<GuiParameter> getChildren() {
		return children;
	}

	public void setChildren(List<GuiParameter> children) {
		this.children = children;
	}

	public boolean isCanChangeGUI() {
		return canChangeGUI;
	}

	public void setCanChangeGUI(boolean canChangeGUI) {
		this.canChangeGUI = canChangeGUI;
	}

}
