/*
 * Bean that carries two string identifiers and an absolute left/top position, with the coordinates
 * also held as strings rather than numbers; every field starts null, no setter checks or converts
 * its value, and code that reads absLeft and absTop must parse them itself.
 */
package com.velmedex.server.ejb.amf.input;

import java.io.Serializable;

public class ElementMoveInputAMF implements Serializable {

    private static final long serialVersionUID = 5371232820942128896L;
    private String spreadID;
    private String elementID;
    private String absLeft;
    private String absTop;

    public String getSpreadID() {
        return spreadID;
    }

    public void setSpreadID(String spreadID) {
        this.spreadID = spreadID;
    }

    public String getElementID() {
        return elementID;
    }

    public void setElementID(String elementID) {
        this.elementID = elementID;
    }

    public String getAbsLeft() {
        return absLeft;
    }

    public void setAbsLeft(String absLeft) {
        this.absLeft = absLeft;
    }

    public String getAbsTop() {
        return absTop;
    }

    public void setAbsTop(String absTop) {
        this.absTop = absTop;
    }
}
