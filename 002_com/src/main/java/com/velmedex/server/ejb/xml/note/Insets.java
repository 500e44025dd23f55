/*
 * Holds four float margins and a free text value, and writes them out as one insets XML element.
 * The margins become attributes and the text becomes the element's content.
 */
package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

public class Insets implements Serializable{

	private static final long serialVersionUID = -7293120643761893985L;

    private float left;
    private float right;
    private float top;
    private float bottom;
    private String value;
    

    
    /**
     * The defaults are 4 for left, right and bottom and 10 for top. These match the fallback
     * strings that toXML passes to ifnull.
     */
    public Insets (){
        left = 4 ;
        right = 4;
        top =  10;
        bottom = 4;
    }
    
    public float getLeft() {
        return left;
    }
    public void setLeft(float left) {
        this.left = left;
    }
    public float getRight() {
        return right;
    }
    public void setRight(float right) {
        this.right = right;
    }
    public float getTop() {
        return top;
    }
    public void setTop(float top) {
        this.top = top;
    }
    public float getBottom() {
        return bottom;
    }
    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    
    /**
     * Each margin goes through ifnull and string2attribute before it is written as an attribute.
     * The text value is escaped with string2xml and placed between the tags, and a null value
     * gives an empty body. The result ends with a newline after the closing tag.
     */
    public String toXML() {
        StringBuffer res = new StringBuffer();
        
        res.append("<insets left=\""+CASUtils.string2attribute(CASUtils.ifnull(getLeft(), "4.000000")) + "\" ");
        res.append("right=\""+CASUtils.string2attribute(CASUtils.ifnull(getRight(), "4.000000")) + "\" ");
        res.append("top=\""+CASUtils.string2attribute(CASUtils.ifnull(getTop(), "10.000000")) + "\" " );
        res.append("bottom=\""+CASUtils.string2attribute(CASUtils.ifnull(getBottom(), "4.000000")) + "\" " + ">\n");
        res.append(CASUtils.string2xml(CASUtils.ifnull(getValue(), "")));
        res.append("</insets>\n");

        return res.toString();
     }
    
}
