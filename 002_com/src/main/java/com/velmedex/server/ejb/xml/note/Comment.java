/*
 * Serializable note comment with two XML forms. toLightXML writes only the number and the plain
 * text. toXML writes the number together with user, role and on as attributes, then plain and
 * tagged children, and the image when one is set.
 */
package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

/**
 * One numbered comment of a note, as plain and tagged text, with an optional image; user, role and
 * on are inherited from BasicUserInfo.
 */
public class Comment extends BasicUserInfo implements Serializable {
	private static final long serialVersionUID = -2717030442914961507L;
	private int num;
	private String plain;
	private String tagged;
	private Image image;

	public int getNum() {
		return num;
	}
	public void setNum(final int num) {
		this.num = num;
	}
	public String getPlain() {
		return plain;
	}
	public void setPlain(final String plain) {
		this.plain = plain;
	}
	public String getTagged() {
		return tagged;
	}
	public void setTagged(final String tagged) {
		this.tagged = tagged;
	}
	public Image getImage() {
		return image;
	}
	public void setImage(final Image image) {
		this.image = image;
	}

	/**
	 * The light form leaves out user, role, on, the tagged text and the image. num is an int, so
	 * it is written without escaping.
	 */
	public String toLightXML(){
		return "<comment num=\""+getNum()+"\">"+CASUtils.string2xml(CASUtils.ifnull(getPlain(),""))+"</comment>\n";
	}

	public String toXML(){
		StringBuffer res = new StringBuffer();
		// User, role and on are written here as attributes of the comment element itself, not
		// through BasicUserInfo.toXML, which would produce a separate element.
		res.append("<comment num=\""+getNum()+"\" ");
		res.append("user=\""+CASUtils.string2attribute(CASUtils.ifnull(getUser(),""))+"\" ");
		res.append("role=\""+CASUtils.string2attribute(CASUtils.ifnull(getRole(),""))+"\" ");
		res.append("on=\""+CASUtils.string2attribute(CASUtils.ifnull(getOn(),""))+"\">\n");
		res.append("<plain>"+CASUtils.string2xml(CASUtils.ifnull(getPlain(),""))+"</plain>\n");
		res.append("<tagged>"+CASUtils.string2xml(CASUtils.ifnull(getTagged(),""))+"</tagged>\n");
		// Plain and tagged are always written, with "" as their ifnull default. The image child
		// appears only when an image is set.
		if (image != null){
			res.append(image.toXML());
		}
		res.append("</comment>\n");
		return res.toString();
	}
}
