package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

public class TextFrame implements Serializable{
    public TextFrame() {
        super();
    }
	private static final long serialVersionUID = 9109335272033783987L;
	private int valign = 0;
	private String value;
    /**
     * @return the valign
     */
    public int getValign() {
        return valign;
    }
    /**
     * @param valign the valign to set
     */
    public void setValign(int valign) {
        this.valign = valign;
    }
    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }
    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String toXML(){
        StringBuffer res = new StringBuffer();
        res.append("<textframe valign=\""+CASUtils.string2attribute(CASUtils.ifnull(getValign(),"0"))+"\">\n");
        res.append(CASUtils.string2xml(CASUtils.ifnull(getValue(),"")));
        res.append("</textframe>\n");
        return res.toString();
    }

	
}
