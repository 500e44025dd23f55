/*
 * Carries one page template as a serializable bean: page size and number, margins, its links to an
 * opposite template and a successor, master pages, element templates, a preview image and a
 * document name. Every numeric field is boxed, so a value that was never sent stays null rather
 * than reading as 0.
 */
package com.velmedex.server.ejb.amf.input;

import java.io.Serializable;

public class PageTemplateAMF implements Serializable {

	/**
	 * Fixed serialization id: changing it breaks the reading of serialized templates.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Integer or Float that was never set is null, and unboxing it, for example into an
	 * int, throws NullPointerException. Callers must therefore check these fields before doing
	 * arithmetic with them.
	 */
	private Integer id;
	private Integer ownerID;
	private Float pageWidth;
	private Float pageHeight;
	private Integer pageNum;
	private Float marginLeft;
	private Float marginTop;
	private Float marginRight;
	private Float marginBottom;
	/**
	 * active is an Integer, not a boolean, and no setter limits its range.
	 */
	private Integer active;
	private String name;
	private Integer pageType;
	private Integer barrier;
	/**
	 * opositeID and successorID are plain ids. Nothing here checks that they name existing
	 * templates, and autoOposite and autoSuccessor beside them are stored as Integers with no
	 * meaning given in this class.
	 */
	private Integer opositeID;
	private Integer successorID;
	/**
	 * masterpages is one string, and this class does not split or parse any list inside it.
	 */
	private String masterpages;
	private Integer autoOposite;
	private Integer autoSuccessor;
	/**
	 * getTemplates and setTemplates pass the array itself, so a caller's later changes to it show
	 * in this bean.
	 */
	private PageTemplateElementAMF[] templates;
	/**
	 * The preview bytes are stored as given, without copying and without any format check.
	 */
	private byte[] preview;
	private String docName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getOwnerID() {
		return ownerID;
	}

	public void setOwnerID(Integer ownerID) {
		this.ownerID = ownerID;
	}

	public Float getPageWidth() {
		return pageWidth;
	}

	public void setPageWidth(Float pageWidth) {
		this.pageWidth = pageWidth;
	}

	public Float getPageHeight() {
		return pageHeight;
	}

	public void setPageHeight(Float pageHeight) {
		this.pageHeight = pageHeight;
	}

	public Integer getPageNum() {
		return pageNum;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public Float getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(Float marginLeft) {
		this.marginLeft = marginLeft;
	}

	public Float getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(Float marginTop) {
		this.marginTop = marginTop;
	}

	public Float getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(Float marginRight) {
		this.marginRight = marginRight;
	}

	public Float getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(Float marginBottom) {
		this.marginBottom = marginBottom;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getPageType() {
		return pageType;
	}

	public void setPageType(Integer pageType) {
		this.pageType = pageType;
	}

	public Integer getBarrier() {
		return barrier;
	}

	public void setBarrier(Integer barrier) {
		this.barrier = barrier;
	}

	public Integer getOpositeID() {
		return opositeID;
	}

	public void setOpositeID(Integer opositeID) {
		this.opositeID = opositeID;
	}

	public Integer getSuccessorID() {
		return successorID;
	}

	public void setSuccessorID(Integer successorID) {
		this.successorID = successorID;
	}

	public String getMasterpages() {
		return masterpages;
	}

	public void setMasterpages(String masterpages) {
		this.masterpages = masterpages;
	}

	public Integer getAutoOposite() {
		return autoOposite;
	}

	public void setAutoOposite(Integer autoOposite) {
		this.autoOposite = autoOposite;
	}

	public Integer getAutoSuccessor() {
		return autoSuccessor;
	}

	public void setAutoSuccessor(Integer autoSuccessor) {
		this.autoSuccessor = autoSuccessor;
	}

	public PageTemplateElementAMF[] getTemplates() {
		return templates;
	}

	public void setTemplates(PageTemplateElementAMF[] templates) {
		this.templates = templates;
	}

	public byte[] getPreview() {
		return preview;
	}

	public void setPreview(byte[] preview) {
		this.preview = preview;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}
}
