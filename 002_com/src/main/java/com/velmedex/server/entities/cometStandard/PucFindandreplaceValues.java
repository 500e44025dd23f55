/*
 * Maps one row of the puc_findandreplace_values table to a JPA entity, which EclipseLink caches
 * with soft references and invalidates in coordinated caches when it changes, and which JAXB
 * marshals field by field with its id as an XML attribute. Each row holds a find string, an
 * optional replacement, and a language and country code, and it points to one PucFindandreplace
 * parent. The setters for the find string, language and country refuse null or empty input, but
 * the constructors assign fields directly. Equality, hashing and toString use only the id.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * The PUC_FINDANDREPLACE_VALUES record describes which language values are
 * used for Find&Replace functionality.
 * <p>
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_findandreplace_values\"")
@NamedQueries({
    // Each named query selects whole entities where one field equals a single bound parameter, so
    // callers pass exactly one value under the placeholder's name; no query here filters by
    // language, country or parent.
    @NamedQuery(name = "PucFindandreplaceValues.findAll", query = "SELECT p FROM PucFindandreplaceValues p"),
    @NamedQuery(name = "PucFindandreplaceValues.findById", query = "SELECT p FROM PucFindandreplaceValues p WHERE p.id = :id"),
    @NamedQuery(name = "PucFindandreplaceValues.findByFindstring", query = "SELECT p FROM PucFindandreplaceValues p WHERE p.findstring = :findstring"),
    @NamedQuery(name = "PucFindandreplaceValues.findByReplacestring", query = "SELECT p FROM PucFindandreplaceValues p WHERE p.replacestring = :replacestring"),
    @NamedQuery(name = "PucFindandreplaceValues.findByCreatedby", query = "SELECT p FROM PucFindandreplaceValues p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucFindandreplaceValues.findByCreatedon", query = "SELECT p FROM PucFindandreplaceValues p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucFindandreplaceValues.findByUpdatedby", query = "SELECT p FROM PucFindandreplaceValues p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucFindandreplaceValues.findByUpdatedon", query = "SELECT p FROM PucFindandreplaceValues p WHERE p.updatedon = :updatedon")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucFindandreplaceValues implements Serializable {
	private static final long serialVersionUID = -7687586515122839093L;
	// Message suffix shared by the three validating setters, which pass it to
	// NullArgumentException together with the field's qualified name.
	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
	@XmlAttribute
	@Id
	@Column(name = "\"ID\"")
	private Integer id;
	// The column is not null and allows up to 2000 characters; setFindstring refuses empty
	// strings, but nothing in this class checks the length.
	@Column(name = "\"FINDSTRING\"", length = 2000, nullable = false)
	private String findstring;
	@Column(name = "\"REPLACESTRING\"", length = 2000)
	private String replacestring;
	@Column(name = "\"CREATEDBY\"", length = 50)
	private String createdby;
	// The creation and update stamps are plain strings of at most 14 characters, not date types,
	// so this entity does no parsing or ordering of them.
	@Column(name = "\"CREATEDON\"", length = 14)
	private String createdon;
	@Column(name = "\"UPDATEDBY\"", length = 50)
	private String updatedby;
	@Column(name = "\"UPDATEDON\"", length = 14)
	private String updatedon;
	// Language and country codes are at most three characters and are not null in the table; their
	// setters also refuse the empty string.
	@Column(name = "\"LANGUAGE_ID\"", length = 3, nullable = false)
	private String languageID;
	@Column(name = "\"COUNTRY_ID\"", length = 3, nullable = false)
	private String countryID;
	// Required link to the parent PucFindandreplace through FINDANDREPLACE_ID; because of
	// @XmlIDREF, JAXB writes only the parent's ID rather than nesting the parent object.
	@JoinColumn(name = "\"FINDANDREPLACE_ID\"", referencedColumnName = "id", nullable = false)
	@ManyToOne(optional = false)
	@XmlIDREF
	private PucFindandreplace findAndReplaceID;

	// JPA and JAXB need this no-argument constructor to create the instance before they fill its
	// fields.
	public PucFindandreplaceValues() {
	}

	public PucFindandreplaceValues(Integer id) {
		this.id = id;
	}

	// Assigns the required fields as given, so the null and empty checks that the setters perform
	// are not applied to these arguments.
	public PucFindandreplaceValues(Integer id, String findstring, String languageID, String countryID) {
		this.id = id;
		this.findstring = findstring;
		this.languageID = languageID;
		this.countryID = countryID;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFindstring() {
		return findstring;
	}

	public void setFindstring(String findstring) {
		// Null and "" both throw, but a blank string such as " " is not empty and is stored.
		if ((findstring == null) || (findstring.isEmpty()))
			throw new NullArgumentException("PucFindandreplaceValues.findstring", mustNotBeEmptyOrNull);
		else
			this.findstring = findstring;
	}

	public String getReplacestring() {
		return replacestring;
	}

	public void setReplacestring(String replacestring) {
		this.replacestring = replacestring;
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

	public String getLanguageID() {
		return languageID;
	}

	public void setLanguageID(String languageID) {
		if ((languageID == null) || (languageID.isEmpty()))
			throw new NullArgumentException("PucFindandreplaceValues.languageID", mustNotBeEmptyOrNull);
		else
			this.languageID = languageID;
	}

	public String getCountryID() {
		return countryID;
	}

	public void setCountryID(String countryID) {
		if ((countryID == null) || (countryID.isEmpty()))
			throw new NullArgumentException("PucFindandreplaceValues.countryID", mustNotBeEmptyOrNull);
		else
			this.countryID = countryID;
	}

	public PucFindandreplace getFindAndReplaceID() {
		return findAndReplaceID;
	}

	public void setFindAndReplaceID(PucFindandreplace findAndReplaceID) {
		this.findAndReplaceID = findAndReplaceID;
	}

	@Override
	public int hashCode() {
		// The hash comes from the id alone, so an instance with a null id hashes to 0, and its
		// hash changes once an id is assigned.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);

		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof PucFindandreplaceValues)) {
			return false;
		}
		PucFindandreplaceValues other = (PucFindandreplaceValues) object;
		// The result is false only when exactly one id is null or when the ids differ by
		// Integer.equals; for example, ids 5 and 5 are equal even if every other field differs,
		// and two null ids are also equal.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.cometStandard.PucFindandreplaceValues[id=" + id + "]";
	}

}
