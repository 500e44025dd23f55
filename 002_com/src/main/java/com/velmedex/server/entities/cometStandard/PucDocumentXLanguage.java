/*
 * Maps the quoted table puc_document_x_language. Each row links a document ID and a language ID,
 * both held as strings, and carries an int defaultUse value; JAXB writes id as an XML attribute.
 * The setters for documentId and languageId reject null or empty strings with
 * NullArgumentException, but the constructors assign fields without that check. Equality and
 * hashing use only the String id.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

@Cache(type = CacheType.SOFT,
coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_document_x_language\"")
@NamedQueries({
	// findByDocumentId and findByLanguageId compare plain string columns, not relations;
	// findByDefault1 filters on defaultUse.
	@NamedQuery(name = "PucDocumentXLanguage.findAll", query = "SELECT p FROM PucDocumentXLanguage p"),
	@NamedQuery(name = "PucDocumentXLanguage.findById", query = "SELECT p FROM PucDocumentXLanguage p WHERE p.id = :id"),
	@NamedQuery(name = "PucDocumentXLanguage.findByDocumentId", query = "SELECT p FROM PucDocumentXLanguage p WHERE p.documentId = :documentId"),
	@NamedQuery(name = "PucDocumentXLanguage.findByLanguageId", query = "SELECT p FROM PucDocumentXLanguage p WHERE p.languageId = :languageId"),
	@NamedQuery(name = "PucDocumentXLanguage.findByDefault1", query = "SELECT p FROM PucDocumentXLanguage p WHERE p.defaultUse = :defaultUse")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucDocumentXLanguage implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
	
	// String key with no generator, so it must be set before persisting, for example through the
	// one-argument constructor.
	@XmlAttribute
	@Id
	@Column(name = "\"ID\"")
	private String id;
	
	@Column(name = "\"DOCUMENT_ID\"", nullable = false)
	private String documentId;
	
	@Column(name = "\"LANGUAGE_ID\"", length = 45, nullable = false)
	private String languageId;
	
	// Stored as a non-null int that stays 0 unless set.
	@Column(name = "\"DEFAULT_USE\"", nullable = false)
	private int defaultUse=0;
	
	public PucDocumentXLanguage() {
	}
	
	public PucDocumentXLanguage(String id) {
		this.id = id;
	}
	
	// Assigns all four fields directly, so a null or empty documentId or languageId passed here is
	// kept, whereas the setters would reject it.
	public PucDocumentXLanguage(String id, String documentId, String languageId, int defaultUse) {
		this.id = id;
		this.documentId = documentId;
		this.languageId = languageId;
		this.defaultUse = defaultUse;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getDocumentId() {
		return documentId;
	}
	
	// Throws NullArgumentException naming the field for null or "". A blank string such as " "
	// passes, because only isEmpty is checked.
	public void setDocumentId(String documentId) {
		if (documentId != null && !documentId.isEmpty())
			this.documentId = documentId;
		else
			throw new NullArgumentException("PucDocumentXLanguage.documentId", mustNotBeEmptyOrNull);
	}
	
	public String getLanguageId() {
		return languageId;
	}
	
	public void setLanguageId(String languageId) {
		if (languageId != null && !languageId.isEmpty())
			this.languageId = languageId;
		else
			throw new NullArgumentException("PucDocumentXLanguage.languageId", mustNotBeEmptyOrNull);
	}
	
	public int getDefaultUse() {
		return defaultUse;
	}
	
	public void setDefaultUse(int defaultUse) {
		this.defaultUse = defaultUse;
	}
	
	@Override
	public int hashCode() {
		// A null id hashes to 0; otherwise the result equals id.hashCode().
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}
	
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof PucDocumentXLanguage)) {
			return false;
		}
		PucDocumentXLanguage other = (PucDocumentXLanguage) object;
		// Returns unequal when exactly one id is null, or when both are set and differ. Two
		// instances whose ids are both null therefore compare equal.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		return "com.velmedex.server.entities.cometStandard.PucDocumentXLanguage[id=" + id + "]";
	}
	
}
