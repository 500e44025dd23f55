/*
 * Describes one page, either taken from a SpreadPageInfo or from a PucPage entity, or filled in
 * through setters after the no-argument constructor. The SpreadPageInfo constructor copies the
 * string fields directly and parses the numeric ones from text. Each parse sits in its own try
 * block, so one bad value leaves only that field at its default. The PucPage constructor reads
 * numbers directly and sets fewer fields. String fields start as "" and numeric fields as 0, and
 * the field initializers run before either constructor body, so any field a constructor does not
 * touch keeps that start value.
 */
package com.velmedex.server.ejb.amf.result;

import com.velmedex.server.ejb.xml.alignmentLines.AlignmentLine;
import com.velmedex.server.ejb.xml.spread.v30.SpreadPageInfo;
import com.velmedex.server.entities.cometStandard.PucPage;
import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;
import java.util.List;

public class AMFPageInfo implements Serializable {
	private static final long serialVersionUID = -9124873967297826369L;

	public AMFPageInfo() {
		super();
	}
 
	/**
	 * The string fields and alignment lines are copied unchecked, so a null from pi replaces the
	 * "" default with null. The alignment line list is stored as the same reference pi returns.
	 */
	public AMFPageInfo(SpreadPageInfo pi) {
		super();
		this.number = pi.getNumber();
		this.id = pi.getId();
		this.type = pi.getType();
		this.masterpage = pi.getMasterpage();
		this.pagetemplate_id = pi.getPagetemplate_id();
		this.pagetemplate_name = pi.getPagetemplate_name();
		this.setAlignmentLines(pi.getAlignmentLines());
		
		// If the uid lookup throws, the exception is swallowed and uid keeps its initial "".
		try{
			this.uid = CASUtils.ifnull(pi.getUid(), "");
		}catch(Exception ex){}
		// A dimension of "abc" throws NumberFormatException and a null throws
		// NullPointerException. Both are caught, so the field stays at 0.0 or 0 and the remaining
		// fields are still parsed.
		try{			
			this.width = Double.parseDouble(pi.getDimensions_width());
		}catch(Exception ex){}
		try{			
			this.height = Double.parseDouble(pi.getDimensions_height());
		}catch(Exception ex){}
		try{
			this.left = Double.parseDouble(pi.getLeft());
		}catch(Exception ex){}
		try{
			this.right = Double.parseDouble(pi.getRight());
		}catch(Exception ex){}
		try{
			this.top = Double.parseDouble(pi.getTop());
		}catch(Exception ex){}
		try{
			this.bottom = Double.parseDouble(pi.getBottom());
		}catch(Exception ex){}
		try{
			this.record_id = Integer.parseInt(pi.getRecord_id());
		}catch(Exception ex){}
		try{
			this.record_id2 = Integer.parseInt(pi.getRecord_id2());
		}catch(Exception ex){}
		try{
			this.record_id3 = Integer.parseInt(pi.getRecord_id3());
		}catch(Exception ex){}
		
		// Unlike the parsed fields, record_sid gets no default substitution, so a null from pi
		// ends up stored here.
		this.record_sid = pi.getRecord_sid();
	}
	
	/**
	 * uid and id both come from pp.getId(). The sort number and template id become strings by
	 * concatenation, so a sort of 3 gives "3". type, masterpage, pagetemplate_name, the record ids
	 * and alignmentLines keep their defaults.
	 */
	public AMFPageInfo(PucPage pp) {
		super();
		this.setUID(pp.getId());
		this.number = pp.getSort() + "";
		this.id = pp.getId();
		this.pagetemplate_id = pp.getPageTemplateId() + "";
		// Each dimension passes through floatValue before being widened to double, so precision is
		// limited to float. For example, 0.1 is stored as 0.10000000149011612. Unlike the other
		// constructor there is no try block here, so a null dimension throws out of the
		// constructor.
		this.width = pp.getWidth().floatValue();
		this.height = pp.getHeight().floatValue();
		this.left = pp.getLeft().floatValue();
		this.right = pp.getRight().floatValue();
		this.top = pp.getTop().floatValue();
		this.bottom = pp.getBottom().floatValue();
	}
	
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMasterpage() {
		return masterpage;
	}

	public void setMasterpage(String masterpage) {
		this.masterpage = masterpage;
	}

	public String getPagetemplate_id() {
		return pagetemplate_id;
	}

	public void setPagetemplate_id(String pagetemplate_id) {
		this.pagetemplate_id = pagetemplate_id;
	}

	public String getPagetemplate_name() {
		return pagetemplate_name;
	}

	public void setPagetemplate_name(String pagetemplate_name) {
		this.pagetemplate_name = pagetemplate_name;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getLeft() {
		return left;
	}

	public void setLeft(double left) {
		this.left = left;
	}

	public double getRight() {
		return right;
	}

	public void setRight(double right) {
		this.right = right;
	}

	public double getTop() {
		return top;
	}

	public void setTop(double top) {
		this.top = top;
	}

	public double getBottom() {
		return bottom;
	}

	public void setBottom(double bottom) {
		this.bottom = bottom;
	}

	public int getRecord_id() {
		return record_id;
	}

	public void setRecord_id(int record_id) {
		this.record_id = record_id;
	}

	public int getRecord_id2() {
		return record_id2;
	}

	public void setRecord_id2(int record_id2) {
		this.record_id2 = record_id2;
	}

	public int getRecord_id3() {
		return record_id3;
	}

	public void setRecord_id3(int record_id3) {
		this.record_id3 = record_id3;
	}

	public String getRecord_sid() {
		return record_sid;
	}

	public void setRecord_sid(String record_sid) {
		this.record_sid = record_sid;
	}
	
	/**
	 * The uid field's accessors are named with UID in capitals, so bean-style tools expose the
	 * property under that name rather than as uid.
	 */
	public void setUID(String uid){
		this.uid = uid;
	}
	
	public String getUID(){
		return uid;
	}
	
	public List<AlignmentLine> getAlignmentLines() {
		return alignmentLines;
	}

	public void setAlignmentLines(List<AlignmentLine> alignmentLines) {
		this.alignmentLines = alignmentLines;
	}
	
	/**
	 * The fields are declared after the methods, but their initializers still run before any
	 * constructor body.
	 */
	private String uid = "";
	private String number = "";
	private String id = "";
	private String type = "";
	private String masterpage = "";
	private String pagetemplate_id = "";
	private String pagetemplate_name = "";
	private double width;
	private double height;
	private double left;
	private double right;
	private double top;
	private double bottom;
	private int record_id = 0;
	private int record_id2 = 0;
	private int record_id3 = 0;
	private String record_sid = "";
	private List<AlignmentLine> alignmentLines;
	
}
