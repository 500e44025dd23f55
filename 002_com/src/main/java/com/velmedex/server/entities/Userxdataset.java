package com.velmedex.server.entities;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * JPA entity class for the table userxdataset.
 * 
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name="\"userxdataset\"")
@NamedQueries({
		// Key fields are addressed by path through the embedded key. findByUserAndDataset matches
		// the whole key, so it yields at most one row.
		@NamedQuery(name = "Userxdataset.findByLogin", query = "SELECT u FROM Userxdataset u WHERE u.userxdatasetPK.login = :login"),
		@NamedQuery(name = "Userxdataset.findByDataset", query = "SELECT u FROM Userxdataset u WHERE u.userxdatasetPK.dataset = :dataset"),
		@NamedQuery(name = "Userxdataset.findByDefaultval", query = "SELECT u FROM Userxdataset u WHERE u.defaultval = :defaultval"),
		@NamedQuery(name = "Userxdataset.findByUserAndDataset", query = "SELECT u FROM Userxdataset u WHERE u.userxdatasetPK.login = :login AND u.userxdatasetPK.dataset = :dataset") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Userxdataset implements Serializable {
	private static final long serialVersionUID = 1L;

	// Message suffix for the NullArgumentException thrown by setDefaultval.
	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

	@XmlElement
	@EmbeddedId
	public UserxdatasetPK userxdatasetPK;

	// Non-null, one-character column, initialised to "0" so rows built without a value still have
	// one.
	@Column(name = "\"DEFAULTVAL\"", length = 1, nullable = false)
	private String defaultval = "0";

	/**
	 * Creates an instance with an empty key.
	 * 
	 */
	public Userxdataset() {
	}

	/**
	 * Creates an instance with the specified key.
	 * 
	 * @param userxdatasetPK Primary key
	 */
	public Userxdataset(UserxdatasetPK userxdatasetPK) {
		this.userxdatasetPK = userxdatasetPK;
	}

	/**
	 * Creates an instance with the specified key and default value.
	 * 
	 * @param userxdatasetPK Primary key
	 * @param defaultval Default value
	 */
	public Userxdataset(UserxdatasetPK userxdatasetPK, String defaultval) {
		this.userxdatasetPK = userxdatasetPK;
		// Stored as given; the null-or-empty check runs only in setDefaultval.
		this.defaultval = defaultval;
	}

	/**
	 * Creates an instance, setting the primary key values.
	 * 
	 * @param login Login
	 * @param dataset Dataset
	 */
	public Userxdataset(String login, String dataset) {
		this.userxdatasetPK = new UserxdatasetPK(login, dataset);
	}

	/**
	 * Returns the primary key.
	 * 
	 * @return Primary key
	 */
	public UserxdatasetPK getUserxdatasetPK() {
		return userxdatasetPK;
	}

	/**
	 * Sets the primary key.
	 * 
	 * @param userxdatasetPK Primary key
	 */
	public void setUserxdatasetPK(UserxdatasetPK userxdatasetPK) {
		this.userxdatasetPK = userxdatasetPK;
	}

	/**
	 * Returns the default value.
	 * 
	 * @return Default value.
	 */
	public String getDefaultval() {
		return defaultval;
	}

	/**
	 * Sets the default value.
	 * 
	 * @param defaultval Default value.
	 */
	public void setDefaultval(String defaultval) {
		// Null or empty is rejected here, not replaced by "0" as for customers. The exception
		// names the field as Userxdataset.defaultval.
		if (defaultval == null || defaultval.isEmpty()) {
			throw new NullArgumentException(Userxdataset.class.getSimpleName() + ".defaultval",
					mustNotBeEmptyOrNull);
		}
		this.defaultval = defaultval;
	}

	// Hashing and equality use only the key, so rows differing only in defaultval are equal.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (userxdatasetPK != null ? userxdatasetPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Userxdataset)) {
			return false;
		}
		Userxdataset other = (Userxdataset) object;
		// Null keys equal each other and nothing else.
		if ((this.userxdatasetPK == null && other.userxdatasetPK != null)
				|| (this.userxdatasetPK != null && !this.userxdatasetPK.equals(other.userxdatasetPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.Userxdataset[userxdatasetPK=" + userxdatasetPK + "]";
	}

}
