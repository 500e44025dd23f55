/*
 * JAXB adapter between an Integer and its XML Schema int text form, using DatatypeConverter;
 * unmarshal throws when the text is not an integer.
 */
package com.velmedex.server.entities;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlIDIntegerAdapter extends XmlAdapter<String, Integer> {
	 @Override
	 public Integer unmarshal(String value) throws Exception {
	  return DatatypeConverter.parseInt(value);
	 }
	 @Override
	 public String marshal(Integer value) throws Exception {
	  return DatatypeConverter.printInt(value);
	 }
	}
