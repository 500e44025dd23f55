package com.velmedex.server.soap.comet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for modifyGroup. Field names are the element names and propOrder fixes their
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modifyGroup", propOrder = {
	"path",
	"scope",
	"parentID",
	"targets",
	"command",
	"options"
})
public class ModifyGroup {

    protected String path;
    protected int scope;
    // A missing scope or parentID element leaves 0, and a missing command or options element
    // leaves null.
    protected int parentID;
    // Because the element is nillable, single targets can be xsi:nil and arrive as null Integers.
    // Unboxing them to int throws NullPointerException.
    @XmlElement(nillable = true)
    protected List<Integer> targets;
    protected String command;
    protected String options;

    public String getPath() {
	return this.path;
    }

    public void setPath(String value) {
	this.path = value;
    }

    public int getScope() {
	return this.scope;
    }

    public void setScope(int value) {
	this.scope = value;
    }

    public int getParentID() {
	return this.parentID;
    }

    public void setParentID(int value) {
	this.parentID = value;
    }

    /**
     * 
     * Gets the value of the targets property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the targets property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTargets().add(newItem);
     * </pre>
     */
    public List<Integer> getTargets() {
	// The list is created on first access, so callers never see null. An empty list sends no
	// targets elements.
	if (this.targets == null) {
	    this.targets = new ArrayList<Integer>();
	}
	return this.targets;
    }

    public String getCommand() {
	return this.command;
    }

    public void setCommand(String value) {
	this.command = value;
    }

    public String getOptions() {
	return this.options;
    }

    public void setOptions(String value) {
	this.options = value;
    }

}
