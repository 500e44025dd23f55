/*
 * Serializable bean for a group position: an int spread index and group identifier, a double
 * absolute left/top and a free-form options string. The primitive fields read as 0 or 0.0 when
 * never set, so an unset coordinate cannot be told apart from a real zero; only options can be
 * null, and each setter stores its argument as given.
 */
package com.velmedex.server.ejb.amf.input;

import java.io.Serializable;

public class GroupMoveInputAMF implements Serializable {

    private static final long serialVersionUID = 6137461906441083512L;
    private int spreadIndex;
    private int groupID;
    private double absLeft;
    private double absTop;
    private String options;

    public int getSpreadIndex() {
        return spreadIndex;
    }

    public void setSpreadIndex(int spreadIndex) {
        this.spreadIndex = spreadIndex;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public double getAbsLeft() {
        return absLeft;
    }

    public void setAbsLeft(double absLeft) {
        this.absLeft = absLeft;
    }

    public double getAbsTop() {
        return absTop;
    }

    public void setAbsTop(double absTop) {
        this.absTop = absTop;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
