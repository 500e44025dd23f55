/**
 * Sets the default XML namespace for this package's JAXB-bound classes.
 */
@XmlSchema(namespace = "http://pdfremote.comet.pubserver.velvilia.com/")
package com.velvilia.pubserver.comet.pdfremote.client;

import javax.xml.bind.annotation.XmlSchema;
