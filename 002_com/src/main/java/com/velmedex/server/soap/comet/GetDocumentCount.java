/*
 * Empty JAXB type getDocumentCount; with no fields, it marshals to an element without children.
 */
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDocumentCount")
public class GetDocumentCount {


}
