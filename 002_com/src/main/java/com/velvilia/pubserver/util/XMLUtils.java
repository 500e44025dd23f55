package com.velvilia.pubserver.util;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Converts JAXB-bound objects to XML text and back.
 */
public final class XMLUtils {

  private XMLUtils() {
  }

  /**
   * @param classes the classes the JAXB context is built from, the object's class among them
   */
  public static String objectToXML(final Object object, final Class<?>... classes) throws JAXBException {
    final Marshaller marshaller = JAXBContext.newInstance(classes).createMarshaller();
    marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
    final StringWriter writer = new StringWriter();
    marshaller.marshal(object, writer);
    return writer.toString();
  }

  public static Object objectFromXML(final String xml, final Class<?>... classes) throws JAXBException {
    return JAXBContext.newInstance(classes).createUnmarshaller().unmarshal(new StringReader(xml));
  }
}
