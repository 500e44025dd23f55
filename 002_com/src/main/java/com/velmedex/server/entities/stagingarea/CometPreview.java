/*
 * Maps one row of the quoted comet_preview table to a JPA entity that holds a binary preview as a
 * Lob, along with client, import and version references and a changed counter. Instances come from
 * the no-argument constructor and the five named queries. Equality and hashing rest on id alone.
 * toXML writes a hand-built preview fragment whose bytes element carries the preview encoded by
 * CASUtils.getBase64Encoded.
 */
package com.velmedex.server.entities.stagingarea;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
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
 * The persistent class for the comet_preview database table.
 * 
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_preview\"")
@NamedQueries({ @NamedQuery(name = "CometPreview.findById", query = "SELECT c FROM CometPreview c WHERE c.id = :id"),
		@NamedQuery(name = "CometPreview.findByClientId", query = "SELECT c FROM CometPreview c WHERE c.clientId = :clientId"),
		@NamedQuery(name = "CometPreview.findByImportId", query = "SELECT c FROM CometPreview c WHERE c.importId = :importId"),
		@NamedQuery(name = "CometPreview.findByVersionId", query = "SELECT c FROM CometPreview c WHERE c.versionId = :versionId"),
		@NamedQuery(name = "CometPreview.findByChanged", query = "SELECT c FROM CometPreview c WHERE c.changed = :changed") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometPreview implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// Primary key, written as an XML attribute. Unlike CometPlaceholderWizard, it starts as null,
	// so two instances built empty compare equal through the null-id branch of equals.
	@XmlAttribute
	@Id
	@Column(name = "\"ID\"")
	private String id;

	// Large binary column. The getter and setter pass the array reference itself, so changing the
	// array's contents afterwards changes the entity's state.
	@Lob
	@Column(name = "\"PREVIEW\"")
	private byte[] preview;

	@Column(name = "\"CLIENT_ID\"")
	private String clientId;

	@Column(name = "\"IMPORT_ID\"")
	private String importId;

	@Column(name = "\"VERSION_ID\"")
	private String versionId;

	// Starts at 0 to meet the non-null CHANGED column.
	@Column(name = "\"CHANGED\"", nullable = false)
	private Integer changed = 0;

	public CometPreview() {
	}

	public CometPreview(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public byte[] getPreview() {
		return this.preview;
	}

	public void setPreview(byte[] preview) {
		this.preview = preview;
	}

	public String getClientId() {
		return this.clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getImportId() {
		return this.importId;
	}

	public void setImportId(String importId) {
		this.importId = importId;
	}

	public String getVersionId() {
		return this.versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public Integer getChanged() {
		return this.changed;
	}

	public void setChanged(Integer changed) {
		this.changed = changed;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	// Two objects are equal when both ids are null or when the ids are equal; all other fields are
	// ignored.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof CometPreview)) {
			return false;
		}
		CometPreview other = (CometPreview) object;
		// Returns false when only one side has an id, or when the ids differ.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.stagingarea.CometPreview[id=" + id + "]";
	}

	// Concatenates the fragment by hand. The path element is always written empty, and the preview
	// goes to getBase64Encoded without the ifnull fallback that every other value gets.
	public String toXML() {
		
		return "<preview" + " id=\"" + CASUtils.string2attribute(CASUtils.ifnull(getId(), ""))
				+ "\">\n\t<bytes>" + CASUtils.getBase64Encoded(getPreview())
				+ "</bytes>\n\t<path></path>\n\t<client_id>" + (CASUtils.string2xml(CASUtils.ifnull(getClientId(), "")))
				+ "</client_id>\n\t<import_id>" + (CASUtils.string2xml(CASUtils.ifnull(getImportId(), "")))
				+ "</import_id>\n\t<version_id>" + (CASUtils.string2xml(CASUtils.ifnull(getVersionId(), "")))
				+ "</version_id>\n\t<changed>" + (CASUtils.string2xml(CASUtils.ifnull(getChanged(), "")))
				+ "</changed>\n</preview>\n";

		/**
		 * <preview id="ID280">
		 * 	<bytes>base64 encoded image data</bytes>
		 * 	<path></path>
		 * 	<client_id></client_id>
		 * 	<import_id></import_id>
		 * 	<version_id></version_id>
		 * 	<changed></changed>
		 * </preview>
		 */

	}

}
