/*
 * Maps one row of the quoted comet_placeholder_wizard table to a JPA entity that JAXB can also
 * bind by field, with ID as an XML attribute. The persistence layer builds instances through the
 * no-argument constructor and fills the fields, and callers find rows through the named queries:
 * one per column, plus findAll. Identity for equals and hashCode rests on id alone. toXML builds a
 * separate hand-written XML fragment from the getters, and that fragment leaves out some persisted
 * columns. The placeholderType and keyname setters refuse null or empty input, but the
 * constructors assign these fields without that check.
 */
package com.velmedex.server.entities.stagingarea;

import com.velvilia.pubserver.exception.NullArgumentException;
import com.velmedex.server.utils.CASUtils;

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
 * The persistent class for the comet_placeholder_wizard database table.
 * 
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_placeholder_wizard\"")
@NamedQueries({ @NamedQuery(name = "CometPlaceholderWizard.findAll", query = "SELECT c FROM CometPlaceholderWizard c"),
		@NamedQuery(name = "CometPlaceholderWizard.findById", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.id = :id"),
		@NamedQuery(name = "CometPlaceholderWizard.findByClientId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.clientId = :clientId"),
		@NamedQuery(name = "CometPlaceholderWizard.findByCreatedby", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.createdby = :createdby"),
		@NamedQuery(name = "CometPlaceholderWizard.findByCreatedon", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.createdon = :createdon"),
		@NamedQuery(name = "CometPlaceholderWizard.findByUpdatedby", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.updatedby = :updatedby"),
		@NamedQuery(name = "CometPlaceholderWizard.findByUpdatedon", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.updatedon = :updatedon"),
		@NamedQuery(name = "CometPlaceholderWizard.findByTypeId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.typeId = :typeId"),
		@NamedQuery(name = "CometPlaceholderWizard.findByAttributeId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.attributeId = :attributeId"),
		@NamedQuery(name = "CometPlaceholderWizard.findByBasedOnInfoobject", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.basedOnInfoobject = :basedOnInfoobject"),
		@NamedQuery(name = "CometPlaceholderWizard.findByBasedOnContainer", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.basedOnContainer = :basedOnContainer"),
		@NamedQuery(name = "CometPlaceholderWizard.findByBasedOnAttribute", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.basedOnAttribute = :basedOnAttribute"),
		@NamedQuery(name = "CometPlaceholderWizard.findByLanguageHandlingType", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.languageHandlingType = :languageHandlingType"),
		@NamedQuery(name = "CometPlaceholderWizard.findByActive", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.active = :active"),
		@NamedQuery(name = "CometPlaceholderWizard.findByContentType", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.contentType = :contentType"),
		@NamedQuery(name = "CometPlaceholderWizard.findByRecreatePlaceholder", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.recreatePlaceholder = :recreatePlaceholder"),
		@NamedQuery(name = "CometPlaceholderWizard.findByLoadScript", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.loadScript = :loadScript"),
		@NamedQuery(name = "CometPlaceholderWizard.findBySyncScript", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.syncScript = :syncScript"),
		@NamedQuery(name = "CometPlaceholderWizard.findByStoreScript", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.storeScript = :storeScript"),
		@NamedQuery(name = "CometPlaceholderWizard.findByFormatterId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.formatterId = :formatterId"),
		@NamedQuery(name = "CometPlaceholderWizard.findByTemplatePlaceholderId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.templatePlaceholderId = :templatePlaceholderId"),
		@NamedQuery(name = "CometPlaceholderWizard.findByPlaceholderType", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.placeholderType = :placeholderType"),
		@NamedQuery(name = "CometPlaceholderWizard.findByPlaceholderId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.placeholderId = :placeholderId"),
		@NamedQuery(name = "CometPlaceholderWizard.findByKeyname", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.keyname = :keyname"),
		@NamedQuery(name = "CometPlaceholderWizard.findByChanged", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.changed = :changed") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometPlaceholderWizard implements Serializable {
	// Fixed serial version. Changing it makes instances serialized before the change fail to
	// deserialize.
	private static final long serialVersionUID = 1L;
	
	// Shared message text for the two setters that reject null or empty input. It is passed as the
	// second argument of NullArgumentException, after the qualified field name.
	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
	
	// Primary key, and the only field that JAXB writes as an XML attribute; the other fields bind
	// as child elements because access is by field. It starts as an empty string rather than null.
	// As a result, objects made with the no-argument constructor all share one non-null id and
	// compare equal to each other.
	@XmlAttribute
	@Id
	@Column(name = "\"ID\"")
	private String id = "";

	// Plain string column with no length or nullability given here. findByClientId filters on it,
	// and toXML writes it as client_id.
	@Column(name = "\"CLIENT_ID\"")
	private String clientId;

	// The four audit columns hold strings. Their lengths (45 for createdby, 20 for createdon, 45
	// for updatedby, 45 for updatedon) are declared only in the mapping, and the setters never
	// check them.
	@Column(name = "\"CREATEDBY\"", length = 45)
	private String createdby;

	@Column(name = "\"CREATEDON\"", length = 20)
	private String createdon;

	@Column(name = "\"UPDATEDBY\"", length = 45)
	private String updatedby;

	@Column(name = "\"UPDATEDON\"", length = 45)
	private String updatedon;

	@Column(name = "\"TYPE_ID\"")
	private String typeId;

	@Column(name = "\"ATTRIBUTE_ID\"")
	private String attributeId;

	// This and the other Integer columns below, except changed, have no initial value, so they are
	// null on a new object until set or loaded.
	@Column(name = "\"BASED_ON_INFOOBJECT\"")
	private Integer basedOnInfoobject;

	@Column(name = "\"BASED_ON_CONTAINER\"")
	private Integer basedOnContainer;

	@Column(name = "\"BASED_ON_ATTRIBUTE\"")
	private Integer basedOnAttribute;

	@Column(name = "\"LANGUAGE_HANDLING_TYPE\"")
	private Integer languageHandlingType;

	@Column(name = "\"ACTIVE\"")
	private Integer active;

	@Column(name = "\"CONTENT_TYPE\"")
	private Integer contentType;

	@Column(name = "\"RECREATE_PLACEHOLDER\"")
	private Integer recreatePlaceholder;

	@Column(name = "\"LOAD_SCRIPT\"")
	private Integer loadScript;

	@Column(name = "\"SYNC_SCRIPT\"")
	private Integer syncScript;

	@Column(name = "\"STORE_SCRIPT\"")
	private Integer storeScript;

	@Column(name = "\"FORMATTER_ID\"")
	private String formatterId;

	@Column(name = "\"TEMPLATE_PLACEHOLDER_ID\"")
	private Integer templatePlaceholderId;

	// Declared non-null in the mapping, yet the no-argument and one-argument constructors leave it
	// null, so it has to be set before the row is written.
	@Column(name = "\"PLACEHOLDER_TYPE\"", nullable = false)
	private String placeholderType;

	@Column(name = "\"PLACEHOLDER_ID\"")
	private String placeholderId;

	// Like placeholderType, this is a non-null column that only the three-argument constructor or
	// the checking setter fills.
	@Column(name = "\"KEYNAME\"", nullable = false)
	private String keyname;

	// Starts at 0 so that a new object meets the non-null CHANGED column without an explicit set.
	// setChanged still accepts null.
	@Column(name = "\"CHANGED\"", nullable = false)
	private Integer changed = 0;

	// Required by JPA and JAXB, which create the object empty and then fill its fields.
	public CometPlaceholderWizard() {
	}

	// Sets only the key; the required placeholderType and keyname stay null.
	public CometPlaceholderWizard(String id) {
		this.id = id;
	}

	// Assigns the two required columns directly and skips the null and empty check in their
	// setters, so null or empty values pass through here unchecked.
	public CometPlaceholderWizard(String id, String placeholderType, String keyname) {
		this.id = id;
		this.placeholderType = placeholderType;
		this.keyname = keyname;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClientId() {
		return this.clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getCreatedby() {
		return this.createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public String getCreatedon() {
		return this.createdon;
	}

	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}

	public String getUpdatedby() {
		return this.updatedby;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public String getUpdatedon() {
		return this.updatedon;
	}

	public void setUpdatedon(String updatedon) {
		this.updatedon = updatedon;
	}

	public String getTypeId() {
		return this.typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getAttributeId() {
		return this.attributeId;
	}

	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
	}

	public Integer getBasedOnInfoobject() {
		return this.basedOnInfoobject;
	}

	public void setBasedOnInfoobject(Integer basedOnInfoobject) {
		this.basedOnInfoobject = basedOnInfoobject;
	}

	public Integer getBasedOnContainer() {
		return this.basedOnContainer;
	}

	public void setBasedOnContainer(Integer basedOnContainer) {
		this.basedOnContainer = basedOnContainer;
	}

	public Integer getBasedOnAttribute() {
		return this.basedOnAttribute;
	}

	public void setBasedOnAttribute(Integer basedOnAttribute) {
		this.basedOnAttribute = basedOnAttribute;
	}

	public Integer getLanguageHandlingType() {
		return this.languageHandlingType;
	}

	public void setLanguageHandlingType(Integer languageHandlingType) {
		this.languageHandlingType = languageHandlingType;
	}

	public Integer getActive() {
		return this.active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public Integer getContentType() {
		return this.contentType;
	}

	public void setContentType(Integer contentType) {
		this.contentType = contentType;
	}

	public Integer getRecreatePlaceholder() {
		return this.recreatePlaceholder;
	}

	public void setRecreatePlaceholder(Integer recreatePlaceholder) {
		this.recreatePlaceholder = recreatePlaceholder;
	}

	public Integer getLoadScript() {
		return this.loadScript;
	}

	public void setLoadScript(Integer loadScript) {
		this.loadScript = loadScript;
	}

	public Integer getSyncScript() {
		return this.syncScript;
	}

	public void setSyncScript(Integer syncScript) {
		this.syncScript = syncScript;
	}

	public Integer getStoreScript() {
		return this.storeScript;
	}

	public void setStoreScript(Integer storeScript) {
		this.storeScript = storeScript;
	}

	public String getFormatterId() {
		return this.formatterId;
	}

	public void setFormatterId(String formatterId) {
		this.formatterId = formatterId;
	}

	public Integer getTemplatePlaceholderId() {
		return this.templatePlaceholderId;
	}

	public void setTemplatePlaceholderId(Integer templatePlaceholderId) {
		this.templatePlaceholderId = templatePlaceholderId;
	}

	public String getPlaceholderType() {
		return this.placeholderType;
	}

	public void setPlaceholderType(String placeholderType) {
		// Rejects both null and the empty string. For example, setPlaceholderType("") throws and
		// the earlier value stays in place, because the assignment only runs after the check
		// passes.
		if(placeholderType == null || placeholderType.isEmpty()){
			throw new NullArgumentException("CometPlaceholderWizard.placeholderType", mustNotBeEmptyOrNull);
		}
		this.placeholderType = placeholderType;
	}

	public String getPlaceholderId() {
		return this.placeholderId;
	}

	public void setPlaceholderId(String placeholderId) {
		this.placeholderId = placeholderId;
	}

	public String getKeyname() {
		return this.keyname;
	}

	public void setKeyname(String keyname) {
		// Same rule as setPlaceholderType: a null or empty name throws before the field is
		// touched.
		if(keyname == null || keyname.isEmpty()){
			throw new NullArgumentException("CometPlaceholderWizard.keyname", mustNotBeEmptyOrNull);
		}
		this.keyname = keyname;
	}

	public Integer getChanged() {
		return this.changed;
	}

	public void setChanged(Integer changed) {
		this.changed = changed;
	}

	// The hash comes from id alone, matching equals, and a null id hashes to 0. If id changes
	// after the object is put in a hash-based set or map, lookups miss it, because it stays filed
	// under its old hash.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof CometPlaceholderWizard)) {
			return false;
		}
		CometPlaceholderWizard other = (CometPlaceholderWizard) object;
		// Returns false when exactly one id is null, or when both are set and differ. Two null ids
		// fall through to true. Example: two objects with id X are equal even if every other field
		// differs.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.stagingarea.CometPlaceholderWizard[id=" + id + "]";
	}

	// Builds a placeholder_wizard fragment by string concatenation rather than through JAXB, so
	// the element names come from this code and not from the field names.
	public String toXML() {

		// Each value goes to CASUtils.ifnull with "" as the fallback, then to string2attribute for
		// the id or string2xml for element text. active is the one element that skips string2xml.
		// placeholderType, placeholderId and keyname are never written.
		return "<placeholder_wizard " + " id=\"" + CASUtils.string2attribute(CASUtils.ifnull(getId(), ""))
				+ "\">\n <client_id>" + (CASUtils.string2xml(CASUtils.ifnull(getClientId(), "")))
				+ "</client_id>\n<createdby>" + (CASUtils.string2xml(CASUtils.ifnull(getCreatedby(), "")))
				+ "</createdby>\n<createdon>" + (CASUtils.string2xml(CASUtils.ifnull(getCreatedon(), "")))
				+ "</createdon>\n<updatedby>" + (CASUtils.string2xml(CASUtils.ifnull(getUpdatedby(), "")))
				+ "</updatedby>\n<updatedon>" + (CASUtils.string2xml(CASUtils.ifnull(getUpdatedon(), "")))
				+ "</updatedon>\n<type_id>" + (CASUtils.string2xml(CASUtils.ifnull(getTypeId(), "")))
				+ "</type_id>\n<attribute_id>" + (CASUtils.string2xml(CASUtils.ifnull(getAttributeId(), "")))
				+ "</attribute_id>\n<based_on_infoobject>"
				+ (CASUtils.string2xml(CASUtils.ifnull(getBasedOnInfoobject(), "")))
				+ "</based_on_infoobject>\n<based_on_container>"
				+ (CASUtils.string2xml(CASUtils.ifnull(getBasedOnContainer(), "")))
				+ "</based_on_container>\n<based_on_attribute>"
				+ (CASUtils.string2xml(CASUtils.ifnull(getBasedOnAttribute(), "")))
				+ "</based_on_attribute>\n<language_handling_type>"
				+ (CASUtils.string2xml(CASUtils.ifnull(getLanguageHandlingType(), ""))) + "</language_handling_type>"
				+ "\n<active>" + (CASUtils.ifnull(getActive(), "")) + "</active>"
				+ "\n<content_type>" + (CASUtils.string2xml(CASUtils.ifnull(getContentType(), ""))) + "</content_type>" 
				+ "\n<recreate_placeholder>" + (CASUtils.string2xml(CASUtils.ifnull(getRecreatePlaceholder(), ""))) + "</recreate_placeholder>" 
				+ "\n<load_script>" + (CASUtils.string2xml(CASUtils.ifnull(getLoadScript(), ""))) + "</load_script>" 
				+ "\n<sync_script>" + (CASUtils.string2xml(CASUtils.ifnull(getSyncScript(), ""))) + "</sync_script>" 
				+ "\n<store_script>" + (CASUtils.string2xml(CASUtils.ifnull(getStoreScript(), ""))) + "</store_script>" 
				+ "\n<formatter_id>" + (CASUtils.string2xml(CASUtils.ifnull(getFormatterId(), ""))) + "</formatter_id>" 
				+ "\n<template_placeholder_id>" + (CASUtils.string2xml(CASUtils.ifnull(getTemplatePlaceholderId(), ""))) + "</template_placeholder_id>" 
				+ "\n<changed>" + (CASUtils.string2xml(CASUtils.ifnull(getChanged(), ""))) + "</changed>\n</placeholder_wizard>\n";

	}

}
