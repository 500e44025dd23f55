/*
 * Holds one publication to import as a mutable serializable bean. Its documents list holds
 * Document beans, and its subPublications list holds further Publication beans, each with its own
 * documents, rights and subpublications. Together they form a tree that callers walk through the
 * getters.
 */
package com.velmedex.server.ejb.xml.publicationImport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Publication to import with its documents and subpublications. The fields follow the publication
 * elements listed in Structure.
 */
public class Publication implements Serializable {

	/**
	 * Fixed serialization id: changing it makes Publication objects serialized with the current id
	 * unreadable.
	 */
	private static final long serialVersionUID = 7709382815126484736L;

	private String foreignsystemkey;
	private String label;
	private String description;
	private String publicationType;
	private int sort;
	/**
	 * Defaults to 1, so a publication counts as active unless set otherwise, while sort and
	 * deleted default to 0.
	 */
	private int active = 1;
	private int deleted;
	/**
	 * This field and its accessors are spelled startdate in lower case, unlike endDate. Code that
	 * maps by property name must therefore use getStartdate and setStartdate.
	 */
	private String startdate;
	private String endDate;
	private String status;
	/**
	 * The three lists start empty rather than null, so a new publication can be filled by adding
	 * to the lists the getters return. Those getters return the lists themselves, not copies.
	 */
	private List<Right> rights = new ArrayList<Right>();
	private List<Document> documents = new ArrayList<Document>();
	/**
	 * Each entry is a full Publication, so nesting can go to any depth the caller builds.
	 */
	private List<Publication> subPublications = new ArrayList<Publication>();

	public String getForeignsystemkey() {
		return foreignsystemkey;
	}

	public void setForeignsystemkey(String foreignsystemkey) {
		this.foreignsystemkey = foreignsystemkey;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPublicationType() {
		return publicationType;
	}

	public void setPublicationType(String publicationType) {
		this.publicationType = publicationType;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Right> getRights() {
		return rights;
	}

	public void setRights(List<Right> rights) {
		this.rights = rights;
	}

	public List<Document> getDocuments() {
		return documents;
	}

	public void setDocuments(List<Document> documents) {
		this.documents = documents;
	}

	public List<Publication> getSubPublications() {
		return subPublications;
	}

	public void setSubPublications(List<Publication> subPublications) {
		this.subPublications = subPublications;
	}
}
