/*
 * Maps one row of the comet_placeholder_wizard table to a JPA entity that JAXB can also marshal to
 * XML. Most columns are plain fields with pass-through getters and setters. Only placeholderType
 * and keyname are guarded: their setters reject null or empty strings, matching their non-nullable
 * columns. Identity rests on id alone, since equals, hashCode and toString read no other field.
 * The named queries let callers fetch rows by any single column.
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

/**
 * EclipseLink holds instances in a soft-referenced cache, which the garbage collector may clear
 * under memory pressure. Under cache coordination, a committed change invalidates that object in
 * the other coordinated caches instead of sending its new state. Every named query except findAll
 * matches one field by equality, and its parameter is named after that field. The quoted table and
 * column names keep their exact case in the generated SQL.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_placeholder_wizard\"")
@NamedQueries({@NamedQuery(name = "CometPlaceholderWizard.findAll", query = "SELECT c FROM CometPlaceholderWizard c"), @NamedQuery(name = "CometPlaceholderWizard.findById", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.id = :id"), @NamedQuery(name = "CometPlaceholderWizard.findByClientId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.clientId = :clientId"), @NamedQuery(name = "CometPlaceholderWizard.findByCreatedby", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.createdby = :createdby"), @NamedQuery(name = "CometPlaceholderWizard.findByCreatedon", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.createdon = :createdon"), @NamedQuery(name = "CometPlaceholderWizard.findByUpdatedby", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.updatedby = :updatedby"), @NamedQuery(name = "CometPlaceholderWizard.findByUpdatedon", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.updatedon = :updatedon"), @NamedQuery(name = "CometPlaceholderWizard.findByTypeId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.typeId = :typeId"), @NamedQuery(name = "CometPlaceholderWizard.findByAttributeId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.attributeId = :attributeId"), @NamedQuery(name = "CometPlaceholderWizard.findByBasedOnInfoobject", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.basedOnInfoobject = :basedOnInfoobject"), @NamedQuery(name = "CometPlaceholderWizard.findByBasedOnContainer", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.basedOnContainer = :basedOnContainer"), @NamedQuery(name = "CometPlaceholderWizard.findByBasedOnAttribute", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.basedOnAttribute = :basedOnAttribute"), @NamedQuery(name = "CometPlaceholderWizard.findByLanguageHandlingType", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.languageHandlingType = :languageHandlingType"), @NamedQuery(name = "CometPlaceholderWizard.findByActive", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.active = :active"), @NamedQuery(name = "CometPlaceholderWizard.findByContentType", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.contentType = :contentType"), @NamedQuery(name = "CometPlaceholderWizard.findByRecreatePlaceholder", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.recreatePlaceholder = :recreatePlaceholder"), @NamedQuery(name = "CometPlaceholderWizard.findByLoadScript", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.loadScript = :loadScript"), @NamedQuery(name = "CometPlaceholderWizard.findBySyncScript", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.syncScript = :syncScript"), @NamedQuery(name = "CometPlaceholderWizard.findByStoreScript", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.storeScript = :storeScript"), @NamedQuery(name = "CometPlaceholderWizard.findByFormatterId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.formatterId = :formatterId"), @NamedQuery(name = "CometPlaceholderWizard.findByTemplatePlaceholderId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.templatePlaceholderId = :templatePlaceholderId"), @NamedQuery(name = "CometPlaceholderWizard.findByPlaceholderType", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.placeholderType = :placeholderType"), @NamedQuery(name = "CometPlaceholderWizard.findByPlaceholderId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.placeholderId = :placeholderId"), @NamedQuery(name = "CometPlaceholderWizard.findByKeyname", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.keyname = :keyname"), @NamedQuery(name = "CometPlaceholderWizard.findByChanged", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.changed = :changed")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometPlaceholderWizard implements Serializable {
	// A fixed value keeps instances serialized by one build readable by another, as long as this
	// field is left unchanged.
	private static final long	serialVersionUID							= 1L;

	// Message suffix that both guarded setters pass to NullArgumentException, together with the
	// qualified field name.
	private static final String	mustNotBeEmptyOrNull						= "must not be empty or null.";

	// Primary key, written as an XML attribute; under FIELD access the other instance fields
	// become child elements. It starts as the empty string rather than null, so an entity built
	// with the no-argument constructor already has a non-null id.
	@XmlAttribute
	@Id
	@Column(name = "\"ID\"")
	private String				id											= "";
	@Column(name = "\"CLIENT_ID\"")
	private String				clientId;
	// Audit values are plain strings with no date parsing. The columns allow 45 characters, except
	// createdon, which allows 20.
	@Column(name = "\"CREATEDBY\"", length = 45)
	private String				createdby;
	@Column(name = "\"CREATEDON\"", length = 20)
	private String				createdon;
	@Column(name = "\"UPDATEDBY\"", length = 45)
	private String				updatedby;
	@Column(name = "\"UPDATEDON\"", length = 45)
	private String				updatedon;
	@Column(name = "\"TYPE_ID\"")
	private String				typeId;
	@Column(name = "\"ATTRIBUTE_ID\"")
	private String				attributeId;
	// These Integer columns may be null, and no getter substitutes a default. Callers that unbox
	// them to int must check for null first, or they get a NullPointerException.
	@Column(name = "\"BASED_ON_INFOOBJECT\"")
	private Integer				basedOnInfoobject;
	@Column(name = "\"BASED_ON_CONTAINER\"")
	private Integer				basedOnContainer;
	@Column(name = "\"BASED_ON_ATTRIBUTE\"")
	private Integer				basedOnAttribute;
	@Column(name = "\"LANGUAGE_HANDLING_TYPE\"")
	private Integer				languageHandlingType;
	@Column(name = "\"ACTIVE\"")
	private Integer				active;
	@Column(name = "\"CONTENT_TYPE\"")
	private Integer				contentType;
	@Column(name = "\"RECREATE_PLACEHOLDER\"")
	private Integer				recreatePlaceholder;
	@Column(name = "\"LOAD_SCRIPT\"")
	private Integer				loadScript;
	@Column(name = "\"SYNC_SCRIPT\"")
	private Integer				syncScript;
	@Column(name = "\"STORE_SCRIPT\"")
	private Integer				storeScript;
	@Column(name = "\"FORMATTER_ID\"")
	private String				formatterId;
	@Column(name = "\"TEMPLATE_PLACEHOLDER_ID\"")
	private Integer				templatePlaceholderId;
	// The column is declared not null, but the field starts as null. It gets a value only through
	// setPlaceholderType or the three-argument constructor.
	@Column(name = "\"PLACEHOLDER_TYPE\"", nullable = false)
	private String				placeholderType;
	@Column(name = "\"PLACEHOLDER_ID\"")
	private String				placeholderId;
	// Declared not null like placeholderType. It starts as null until setKeyname or the
	// three-argument constructor assigns it.
	@Column(name = "\"KEYNAME\"", nullable = false)
	private String				keyname;
	// Defaults to 0, so a new entity meets the not-null column without an explicit set. setChanged
	// itself still accepts null.
	@Column(name = "\"CHANGED\"", nullable = false)
	private Integer				changed										= 0;

	// JPA and JAXB need this constructor to create instances. It leaves id as the empty string and
	// the guarded fields as null.
	public CometPlaceholderWizard() {
	}

	public CometPlaceholderWizard(String id) {
		this.id = id;
	}

	// Assigns placeholderType and keyname directly, so the non-empty checks in their setters do
	// not run here.
	public CometPlaceholderWizard(String id, String placeholderType, String keyname) {
		this.id = id;
		this.placeholderType = placeholderType;
		this.keyname = keyname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public String getCreatedon() {
		return createdon;
	}

	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}

	public String getUpdatedby() {
		return updatedby;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public String getUpdatedon() {
		return updatedon;
	}

	public void setUpdatedon(String updatedon) {
		this.updatedon = updatedon;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
	}

	public Integer getBasedOnInfoobject() {
		return basedOnInfoobject;
	}

	public void setBasedOnInfoobject(Integer basedOnInfoobject) {
		this.basedOnInfoobject = basedOnInfoobject;
	}

	public Integer getBasedOnContainer() {
		return basedOnContainer;
	}

	public void setBasedOnContainer(Integer basedOnContainer) {
		this.basedOnContainer = basedOnContainer;
	}

	public Integer getBasedOnAttribute() {
		return basedOnAttribute;
	}

	public void setBasedOnAttribute(Integer basedOnAttribute) {
		this.basedOnAttribute = basedOnAttribute;
	}

	public Integer getLanguageHandlingType() {
		return languageHandlingType;
	}

	public void setLanguageHandlingType(Integer languageHandlingType) {
		this.languageHandlingType = languageHandlingType;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public Integer getContentType() {
		return contentType;
	}

	public void setContentType(Integer contentType) {
		this.contentType = contentType;
	}

	public Integer getRecreatePlaceholder() {
		return recreatePlaceholder;
	}

	public void setRecreatePlaceholder(Integer recreatePlaceholder) {
		this.recreatePlaceholder = recreatePlaceholder;
	}

	public Integer getLoadScript() {
		return loadScript;
	}

	public void setLoadScript(Integer loadScript) {
		this.loadScript = loadScript;
	}

	public Integer getSyncScript() {
		return syncScript;
	}

	public void setSyncScript(Integer syncScript) {
		this.syncScript = syncScript;
	}

	public Integer getStoreScript() {
		return storeScript;
	}

	public void setStoreScript(Integer storeScript) {
		this.storeScript = storeScript;
	}

	public String getFormatterId() {
		return formatterId;
	}

	public void setFormatterId(String formatterId) {
		this.formatterId = formatterId;
	}

	public Integer getTemplatePlaceholderId() {
		return templatePlaceholderId;
	}

	public void setTemplatePlaceholderId(Integer templatePlaceholderId) {
		this.templatePlaceholderId = templatePlaceholderId;
	}

	public String getPlaceholderType() {
		return placeholderType;
	}

	// Null or the empty string throws and leaves the current value unchanged. A whitespace-only
	// value such as " " has length 1, passes isEmpty, and is stored.
	public void setPlaceholderType(String placeholderType) {
		if (placeholderType != null && !placeholderType.isEmpty())
			this.placeholderType = placeholderType;
		else
			throw new NullArgumentException("CometPlaceholderWizard.placeholderType", mustNotBeEmptyOrNull);
	}

	public String getPlaceholderId() {
		return placeholderId;
	}

	public void setPlaceholderId(String placeholderId) {
		this.placeholderId = placeholderId;
	}

	public String getKeyname() {
		return keyname;
	}

	// Same rule as setPlaceholderType: null or "" throws, and any other string, whitespace
	// included, is stored.
	public void setKeyname(String keyname) {
		if (keyname != null && !keyname.isEmpty())
			this.keyname = keyname;
		else
			throw new NullArgumentException("CometPlaceholderWizard.keyname", mustNotBeEmptyOrNull);
	}

	public Integer getChanged() {
		return changed;
	}

	public void setChanged(Integer changed) {
		this.changed = changed;
	}

	@Override
	public int hashCode() {
		// Hashes id alone, which keeps it consistent with equals. A null id gives 0, and so does
		// an id of "", because String.hashCode of an empty string is 0. If id changes while the
		// entity sits in a hash-based collection, it stays in the bucket for its old hash.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// The instanceof test also returns false for null and accepts subclasses of this entity.
		if (!(object instanceof CometPlaceholderWizard))
			return false;
		CometPlaceholderWizard other = (CometPlaceholderWizard) object;
		// Two entities are equal when both ids are null or both ids are equal strings; no other
		// field is compared. For example, two instances made with the no-argument constructor both
		// hold "" and compare equal, even if their keynames differ.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Prints the fully qualified class name and id only, e.g. an id of "abc" yields
		// ...CometPlaceholderWizard[id=abc].
		return "com.velmedex.server.entities.cometStandard.CometPlaceholderWizard[id=" + id + "]";
	}

}
