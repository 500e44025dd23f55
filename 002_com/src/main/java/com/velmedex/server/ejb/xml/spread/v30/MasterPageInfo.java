/*
 * Holds one master page's name, id and used flag, which init reads from the attributes of a JDOM
 * element, along with the text XMLUtils.convertDOM2XML produces for that element. The setters fill
 * or override the same fields directly.
 */
package com.velmedex.server.ejb.xml.spread.v30;

import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.XMLUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public class MasterPageInfo implements Serializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(MasterPageInfo.class);

	private static final long serialVersionUID = -1851924221265073695L;

	private String name;
	private String id;
	private boolean isUsed;
	private String xml;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public boolean getUsed() {
		return isUsed;
	}
	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}
	
	/**
	 * A null element leaves every field untouched. Otherwise the XML is stored first, so it is
	 * kept even if reading the attributes then fails and the exception is only printed.
	 */
	public void init(Element masterPage) {
		if (masterPage != null) {
    	    setXML(XMLUtils.convertDOM2XML(masterPage));
    	    try {
    	    	List<Attribute> attList = (List<Attribute>) masterPage.getAttributes();
    	    	if(attList != null && attList.size()>0)	{
    	    		Iterator<Attribute> attIterator = attList.iterator();
    	    		while (attIterator.hasNext()) {
						Attribute attribute = attIterator.next();
						if(attribute != null) {
	    	    			// Attribute names match case-insensitively, so NAME and Name both fill
	    	    			// name. An attribute the element lacks leaves its field at its
	    	    			// previous value.
	    	    			if(attribute.getName().equalsIgnoreCase("name")) {
	    	    				name = CASUtils.ifnull(attribute.getValue(),"");
	    	    			} else if(attribute.getName().equalsIgnoreCase("id")) {
	    	    				id = CASUtils.ifnull(attribute.getValue(),"");
	    	    			} else if(attribute.getName().equalsIgnoreCase("used")) {
	    	    				// Boolean.parseBoolean yields true only for "true" in any case, so
	    	    				// "yes" or "1" leave the page marked unused.
	    	    				isUsed = Boolean.parseBoolean(CASUtils.ifnull(attribute.getValue(),"false"));
	    	    			} else {
	    	    				LOGGER.warn("Unknown attribute name = " + attribute.getName());
	    	    			}
						}
					}
    	    	}
    	    } catch (Exception e) {
				e.printStackTrace();
			}
    	}
	}
	public void setXML(String xml) {
		this.xml = xml;
	}

	    
}
