/*
 * Serializable reply object of the server methods, with public mutable fields that toXML writes
 * out as a small XML document.
 */
package com.velmedex.cas.server;

import java.io.Serializable;
import java.util.Date;

public class Result implements Serializable {

    private static final long serialVersionUID = 5520048854984023501L;

    public int resultCode = 0;
    public String errorMessage = ""; //CDATA string message
    public String xmlresult = "";
    public String action = ""; //CDATA string message
    public String sessionID = "";
    public int rows = 0;
    public String operationType = "";

    public Result() {
    }

    public Result(String errorMessage, int resultCode) {
        this.errorMessage = errorMessage;
        this.resultCode = resultCode;
    }

    /**
     * Returns v when s is null, so a field set to null prints as empty text: ifnull(null, "")
     * gives "".
     */
    private static String ifnull(String s, String v) {
        if (s == null) {
            return v;
        } else {
            return s;
        }
    }

    /**
     * action, sessionID and errorMessage are wrapped in CDATA, but xmlresult goes in raw, so it
     * must itself be well-formed XML; operationType is not written, and the timestamp is taken at
     * each call.
     */
    public String toXML() {
        return
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<Result>" + "\n" +
                "<resultCode>" + resultCode + "</resultCode>" + "\n" +
                "<action><![CDATA[" + ifnull(action, "") + "]]></action>" + "\n" +
                "<sessionID><![CDATA[" + ifnull(sessionID, "") + "]]></sessionID>" + "\n" +
                "<rows>" + rows + "</rows>" + "\n" +
                "<timestamp>" + new Date().toString() + "</timestamp>" + "\n" +
                "<errorMessage><![CDATA[" + ifnull(errorMessage, "") + "]]></errorMessage>" + "\n" +
                "<xmlresult>" + ifnull(xmlresult, "") + "</xmlresult>" + "\n" +
                "</Result>";

    }

}
