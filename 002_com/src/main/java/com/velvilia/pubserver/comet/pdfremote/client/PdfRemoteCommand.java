package com.velvilia.pubserver.comet.pdfremote.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for pdfRemoteCommand.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="pdfRemoteCommand">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="EXECCSCRIPT"/>
 *     &lt;enumeration value="EXECCSCRIPTCODE"/>
 *     &lt;enumeration value="GET_PDF_PROFILES"/>
 *     &lt;enumeration value="RENDER"/>
 *     &lt;enumeration value="SETITEMS"/>
 *     &lt;enumeration value="APICALL"/>
 *     &lt;enumeration value="APICALL_READFROMTMP"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "pdfRemoteCommand")
@XmlEnum
public enum PdfRemoteCommand {

    EXECCSCRIPT,
    EXECCSCRIPTCODE,
    GET_PDF_PROFILES,
    RENDER,
    SETITEMS,
    APICALL,
    APICALL_READFROMTMP;

    /**
     * value() and fromValue() both use the constant name itself, so renaming a constant changes
     * its XML value.
     */
    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown string and NullPointerException for
     * null.
     */
    public static PdfRemoteCommand fromValue(String v) {
        return valueOf(v);
    }

}
