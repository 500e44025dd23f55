package com.velmedex.server.entities;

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
 * JPA entity class for the user - customer relation table
 *
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"userxcustomer\"")
@NamedQueries({
		// These queries reach the key fields by path through the embedded key, so renaming login
		// or customer in UserxcustomerPK breaks them when they are parsed.
		@NamedQuery(name = "Userxcustomer.findByLogin", query = "SELECT u FROM Userxcustomer u WHERE u.userxcustomerPK.login = :login"),
		@NamedQuery(name = "Userxcustomer.findByCustomer", query = "SELECT u FROM Userxcustomer u WHERE u.userxcustomerPK.customer = :customer"),
		@NamedQuery(name = "Userxcustomer.findByDefaultval", query = "SELECT u FROM Userxcustomer u WHERE u.defaultval = :defaultval") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Userxcustomer implements Serializable {
	private static final long serialVersionUID = 1L;

	// The key is a public field and also a JAXB element, so XML output carries login and customer
	// through it.
	@XmlElement
	@EmbeddedId
	public UserxcustomerPK userxcustomerPK;

	// Non-null, one-character column. The field starts at "0" so rows built without a value still
	// fill it.
	@Column(name = "\"DEFAULTVAL\"", length = 1, nullable = false)
	private String defaultval = "0";

	/**
	 * Creates an instance with empty primary key.
	 *
	 */
	public Userxcustomer() {
	}

	/**
	 * Creates an instance with the specified key.
	 *
	 * @param userxcustomerPK Primary key
	 */
	public Userxcustomer(UserxcustomerPK userxcustomerPK) {
		this.userxcustomerPK = userxcustomerPK;
	}

	/**
	 * Creates an instance with the specified key and default value.
	 *
	 * @param userxcustomerPK Primary key
	 * @param defaultval Default value
	 */
	public Userxcustomer(UserxcustomerPK userxcustomerPK, String defaultval) {
		this.userxcustomerPK = userxcustomerPK;
		// Stored as given; only setDefaultval turns null or empty into "0".
		this.defaultval = defaultval;
	}

	/**
	 * Creates an instance with the specified primary key values.
	 * @param login Login
	 * @param customer Customer
	 */
	public Userxcustomer(String login, String customer) {
		this.userxcustomerPK = new UserxcustomerPK(login, customer);
	}

	/**
	 * Returns the primary key.
	 *
	 * @return Primary key
	 */
	public UserxcustomerPK getUserxcustomerPK() {
		return userxcustomerPK;
	}

	/**
	 * Sets the primary key.
	 *
	 * @param userxcustomerPK Primary key
	 */
	public void setUserxcustomerPK(UserxcustomerPK userxcustomerPK) {
		this.userxcustomerPK = userxcustomerPK;
	}

	/**
	 * Returns the default value.
	 * @return Default value
	 */
	public String getDefaultval() {
		return defaultval;
	}

	/**
	 * Sets the default value.
	 * @param defaultval Default value
	 */
	public void setDefaultval(String defaultval) {
		// Null or empty falls back to "0" rather than failing, keeping the not-null, length-1
		// column filled.
		if (defaultval == null || defaultval.isEmpty()) {
			defaultval = "0";
		}
		this.defaultval = defaultval;
	}

	// Identity rests on the key alone, so defaultval affects neither hashing nor equality,
	// matching equals.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (userxcustomerPK != null ? userxcustomerPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Userxcustomer)) {
			return false;
		}
		Userxcustomer other = (Userxcustomer) object;
		// Two instances with null keys count as equal; a null key never equals a non-null one.
		if ((this.userxcustomerPK == null && other.userxcustomerPK != null)
				|| (this.userxcustomerPK != null && !this.userxcustomerPK.equals(other.userxcustomerPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.Userxcustomer[userxcustomerPK=" + userxcustomerPK + "]";
	}

}
