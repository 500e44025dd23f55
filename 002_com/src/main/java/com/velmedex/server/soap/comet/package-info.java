/**
 * Puts every JAXB-mapped type in this package under one XML namespace.
 */
@XmlSchema(namespace = "http://comet.soap.server.velmedex.com/")
package com.velmedex.server.soap.comet;

import javax.xml.bind.annotation.XmlSchema;
