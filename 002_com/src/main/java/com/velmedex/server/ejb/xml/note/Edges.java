package com.velmedex.server.ejb.xml.note;

import java.io.Serializable;

/**
 * Corner effects of a note frame: one for all corners, or one per corner (left top, right top,
 * left bottom, right bottom). Corners left null are not written.
 */
public class Edges implements Serializable {
	private static final long serialVersionUID = 5316296403683931208L;
	private Edge all;
	private Edge lt;
	private Edge rt;
	private Edge lb;
	private Edge rb;

	public Edge getAll() {
		return all;
	}
	public void setAll(final Edge all) {
		this.all = all;
	}
	public Edge getLt() {
		return lt;
	}
	public void setLt(final Edge lt) {
		this.lt = lt;
	}
	public Edge getRt() {
		return rt;
	}
	public void setRt(final Edge rt) {
		this.rt = rt;
	}
	public Edge getLb() {
		return lb;
	}
	public void setLb(final Edge lb) {
		this.lb = lb;
	}
	public Edge getRb() {
		return rb;
	}
	public void setRb(final Edge rb) {
		this.rb = rb;
	}

	public String toXML(){
		StringBuffer res = new StringBuffer();
		res.append("<edges>\n");
		if (all != null) res.append(all.toXML("all"));
		if (lt != null) res.append(lt.toXML("lt"));
		if (rt != null) res.append(rt.toXML("rt"));
		if (lb != null) res.append(lb.toXML("lb"));
		if (rb != null) res.append(rb.toXML("rb"));
		res.append("</edges>\n");
		return res.toString();
	}
}
