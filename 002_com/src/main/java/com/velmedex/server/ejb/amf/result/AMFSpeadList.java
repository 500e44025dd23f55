/*
 * Serializable bean that carries one spread's data together with fields of its document: ids,
 * labels, sort keys, size, page data, a preview image and availability flags. It holds no logic,
 * and every accessor reads or writes a single field directly. Some accessor names differ from
 * their field names, and the bean's property names follow the accessors.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFSpeadList implements Serializable
{

	private static final long	serialVersionUID	= -5155446782795164693L;

	private String				id;
	private String				publicationID;
	private String				documentID;
	private String				label;
	private String				description;
	/**
	 * The numeric fields use wrapper types (Integer, Float), so they stay null until set, while
	 * the two boolean fields start false. Code that unboxes these getters must handle null first.
	 */
	private Integer				sort;
	private String				documentName;
	private Float				width;
	private Float				height;
	/**
	 * Proportion is stored on its own and never computed from width and height here, so whoever
	 * sets it must keep it consistent with them.
	 */
	private Float				proportion;
	private Integer				firstPageSEQ;
	/**
	 * The preview array is stored and returned as the same reference, so changes the caller makes
	 * to that array show up in this object.
	 */
	private byte[]				preview;
	private Integer				pageCount;
	private String				previewType;
	private String				colourDoc;
	private String				documentLabel;
	private boolean				documentExist;
	private boolean				documentIsAvaliable;
	/**
	 * This field is exposed through getUpdateOn and setUpdateOn, so the property name seen by
	 * callers is updateOn.
	 */
	private String				updatedOn;
	private String				documentName2;
	private Integer				docSort;

	
	/**
	 * @return the updateOn
	 */
	public String getUpdateOn()
	{
		return updatedOn;
	}

	/**
	 * @param updatedOn the updateOn to set
	 */
	public void setUpdateOn(String updatedOn)
	{
		this.updatedOn = updatedOn;
	}

	public boolean isDocumentExist()
	{
		return documentExist;
	}

	public void setDocumentExist(boolean documentExist)
	{
		this.documentExist = documentExist;
	}

	public boolean isDocumentIsAvaliable()
	{
		return documentIsAvaliable;
	}

	/**
	 * The argument named locked is stored unchanged, not inverted, so passing true marks the
	 * document as available.
	 */
	public void setDocumentIsAvaliable(boolean locked)
	{
		this.documentIsAvaliable = locked;
	}

	public String getId()
	{
		return this.id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getPublicationID()
	{
		return this.publicationID;
	}

	public void setPublicationID(String publicationID)
	{
		this.publicationID = publicationID;
	}

	public String getDocumentID()
	{
		return this.documentID;
	}

	public void setDocumentID(String documentID)
	{
		this.documentID = documentID;
	}

	public String getLabel()
	{
		return this.label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Integer getSort()
	{
		return this.sort;
	}

	public void setSort(Integer sort)
	{
		this.sort = sort;
	}

	public String getDocumentName()
	{
		return this.documentName;
	}

	public void setDocumentName(String documentName)
	{
		this.documentName = documentName;
	}

	public byte[] getPreview()
	{
		return this.preview;
	}

	public void setPreview(byte[] preview)
	{
		this.preview = preview;
	}

	public Float getWidth()
	{
		return this.width;
	}

	public void setWidth(Float width)
	{
		this.width = width;
	}

	public Float getHeight()
	{
		return this.height;
	}

	public void setHeight(Float height)
	{
		this.height = height;
	}

	public Float getProportion()
	{
		return this.proportion;
	}

	public void setProportion(Float proportion)
	{
		this.proportion = proportion;
	}

	public Integer getFirstPageSEQ()
	{
		return this.firstPageSEQ;
	}

	public void setFirstPageSEQ(Integer firstPageSEQ)
	{
		this.firstPageSEQ = firstPageSEQ;
	}

	public Integer getPageCount()
	{
		return this.pageCount;
	}

	public void setPageCount(Integer pageCount)
	{
		this.pageCount = pageCount;
	}

	public String getPreviewType()
	{
		return this.previewType;
	}

	public void setPreviewType(String previewType)
	{
		this.previewType = previewType;
	}

	public String getColourDoc()
	{
		return this.colourDoc;
	}

	public void setColourDoc(String colourDoc)
	{
		this.colourDoc = colourDoc;
	}

	public String getDocumentLabel()
	{
		return this.documentLabel;
	}

	public void setDocumentLabel(String inDocLabel)
	{
		documentLabel = inDocLabel;
	}

	public String getDocumentName2()
	{
		return documentName2;
	}

	public void setDocumentName2(String outDocName)
	{
		this.documentName2 = outDocName;
	}

	/**
	 * The docSort field is exposed as the documentSort property. It is separate from sort, which
	 * has its own accessors.
	 */
	public Integer getDocumentSort()
	{
		return docSort;
	}

	public void setDocumentSort(Integer inSort)
	{
		this.docSort = inSort;
	}


}
