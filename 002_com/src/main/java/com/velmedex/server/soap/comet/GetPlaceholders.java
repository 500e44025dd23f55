/*
 * Holds the values of a getPlaceholders element: a path, scope and parentID, two boolean switches
 * and options. JAXB writes them in propOrder sequence by direct field access. The accessors add no
 * checks, and the booleans use the is prefix for their getters.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPlaceholders", propOrder = {
	"path",
	"scope",
	"parentID",
	"evaluateSyncState",
	"markChanges",
	"options"
})
public class GetPlaceholders {

    protected String path;
    protected int scope;
    protected int parentID;
    // Both flags are primitive booleans. An absent element therefore reads as false and can never
    // be null, so a caller cannot tell an omitted flag from an explicit false.
    protected boolean evaluateSyncState;
    protected boolean markChanges;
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

    public boolean isEvaluateSyncState() {
	return this.evaluateSyncState;
    }

    public void setEvaluateSyncState(boolean value) {
	this.evaluateSyncState = value;
    }

    public boolean isMarkChanges() {
	return this.markChanges;
    }

    public void setMarkChanges(boolean value) {
	this.markChanges = value;
    }

    public String getOptions() {
	return this.options;
    }

    public void setOptions(String value) {
	this.options = value;
    }

}
